/*
 * Builds one p2p SessionCustomization on first use and hands it to NimUIKit for every one-to-one
 * chat this helper opens. That first build also registers the view holders that draw
 * HouseAttachment, DynamicAttachment and MessageCenterAttachment messages. Those messages
 * therefore render once any chat has been started through startP2PSession. The lazily made
 * customization is the only state, and the class lock guards it.
 */
package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.demo.session.action.AddBlackAction;
import com.netease.nim.demo.session.action.FakeImageAction;
import com.netease.nim.demo.session.action.FakeVideoAction;
import com.netease.nim.demo.session.action.JubaoAction;
import com.netease.nim.demo.session.action.OfficeHouseAction;
import com.netease.nim.demo.session.action.RentHouseAction;
import com.netease.nim.demo.session.action.SecondHouseAction;
import com.netease.nim.demo.session.action.ShopHouseAction;
import com.netease.nim.demo.session.extension.DynamicAttachment;
import com.netease.nim.demo.session.extension.HouseAttachment;
import com.netease.nim.demo.session.extension.MessageCenterAttachment;
import com.netease.nim.demo.session.viewholder.MsgCenterViewHolder;
import com.netease.nim.demo.session.viewholder.MsgViewHolderDynamic;
import com.netease.nim.demo.session.viewholder.MsgViewHolderHouse;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * Opens one-to-one chats with the app's own chat actions (pictures, camera, house cards, report and
 * blacklist) and the view holders of its custom attachments.
 */
public class SessionHelper {

    /**
     * Null until the first getP2pCustomization call; from then on every session gets this same
     * object.
     */
    private static SessionCustomization p2pCustomization;

    /**
     * Synchronized so that two callers racing on first use cannot register the view holders twice
     * or build two customizations.
     */
    private static synchronized SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            // Each custom attachment class is tied to the holder that draws it; an attachment type
            // left out here has no view holder registered by this helper.
            NimUIKit.registerMsgItemViewHolder(HouseAttachment.class, MsgViewHolderHouse.class);
            NimUIKit.registerMsgItemViewHolder(DynamicAttachment.class, MsgViewHolderDynamic.class);
            NimUIKit.registerMsgItemViewHolder(MessageCenterAttachment.class, MsgCenterViewHolder.class);

            p2pCustomization = new SessionCustomization();
            // The chat panel actions: the image and video actions, four house-card actions, then
            // JubaoAction and AddBlackAction.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new FakeImageAction());
            actions.add(new FakeVideoAction());
            actions.add(new SecondHouseAction());
            actions.add(new RentHouseAction());
            actions.add(new ShopHouseAction());
            actions.add(new OfficeHouseAction());
            actions.add(new JubaoAction());
            actions.add(new AddBlackAction());
            p2pCustomization.actions = actions;
            // Also registered as the UIKit's common p2p customization, in addition to being passed
            // per session in startP2PSession.
            NimUIKit.setCommonP2PSessionCustomization(p2pCustomization);
        }
        return p2pCustomization;
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account, getP2pCustomization());
    }
}
