// Stand-in for the NetEase IM UIKit's NimUIKit (not served): opens chats and keeps which view holder shows which attachment.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

public final class NimUIKit {
    private static final List<Class<? extends MsgAttachment>> attachments = new ArrayList<>();
    private static final List<Class<? extends MsgViewHolderBase>> holders = new ArrayList<>();
    private static SessionCustomization p2pCustomization;

    private NimUIKit() {
    }

    public static synchronized void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        int i = attachments.indexOf(attach);
        if (i >= 0) {
            holders.set(i, viewHolder);
        } else {
            attachments.add(attach);
            holders.add(viewHolder);
        }
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }

    public static void startP2PSession(Context context, String account, SessionCustomization customization) {
        // In this stub, a customization given here replaces the common one for every later chat,
        // whereas the UIKit hands it to the opened chat only.
        if (customization != null) {
            p2pCustomization = customization;
        }
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 0 for an attachment with no registered holder, else 1 + its place. */
    public static synchronized int viewTypeOf(Class<?> attachmentClass) {
        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i).isAssignableFrom(attachmentClass)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static synchronized MsgViewHolderBase newViewHolder(int viewType, BaseMultiItemFetchLoadAdapter adapter) {
        if (viewType <= 0 || viewType > holders.size()) {
            return null;
        }
        try {
            return holders.get(viewType - 1).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + holders.get(viewType - 1), e);
        }
    }
}
