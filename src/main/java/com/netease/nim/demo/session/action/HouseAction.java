/*
 * Base for session actions that let the user pick a listing in another screen and send it as a
 * custom chat message. Subclasses start that screen with makeRequestCode(HOUSE_OK). When a result
 * comes back that is not cancelled and has data, onActivityResult copies the listing extras into a
 * HouseAttachment. It then sends the attachment with sendMessage to the session's account and
 * session type.
 */
package com.netease.nim.demo.session.action;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.demo.session.extension.HouseAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class HouseAction extends BaseAction {

    /**
     * This request tag is shared by every subclass, so all the listing actions reach the same
     * branch in onActivityResult.
     */
    public final static int HOUSE_OK = 200;

    public HouseAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on requestCode, not resultCode. A cancelled result or a null data is ignored
        // before reaching this case.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            return;
        }
        switch (requestCode) {
            case HOUSE_OK:
                // type falls back to 1 when the extra is missing. Each string extra is null when
                // absent and is stored as it is.
                int type = data.getIntExtra("type", 1);
                String id = data.getStringExtra("houseId");//房源ID
                String picUrl = data.getStringExtra("housePic");//房源封面
                String houseInfo = data.getStringExtra("subName");//房源信息
                String houseRoom = data.getStringExtra("hallRoom");//户室
                String area = data.getStringExtra("area");//面积
                String unit = data.getStringExtra("unit");
                String price = data.getStringExtra("price");//价格
                String hrefLink = data.getStringExtra("linkUrl");//房源URL
                String city = data.getStringExtra("regionName");
                String district = data.getStringExtra("plateName");
                String plateId = data.getStringExtra("plateId");
                HouseAttachment houseAttachment = new HouseAttachment();
                // Attachment type 8 is fixed for every message built here, while the picked
                // listing's kind goes separately into houseType.
                houseAttachment.setType(8);
                houseAttachment.setHouseType(type);
                houseAttachment.setHouseId(id);
                houseAttachment.setHousePic(picUrl);
                houseAttachment.setSubName(houseInfo);
                houseAttachment.setHallRoom(houseRoom);
                houseAttachment.setArea(area);
                houseAttachment.setUnit(unit);
                houseAttachment.setPrice(price);
                houseAttachment.setLinkUrl(hrefLink);
                houseAttachment.setRegionName(city);
                houseAttachment.setPlateName(district);
                houseAttachment.setPlateId(plateId);
                // The attachment serves both as the JSON content, through toJson(true), and as the
                // attached object. The push text is a fixed notice for every listing.
                IMMessage houseMsg = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), houseAttachment.toJson(true), houseAttachment);
                houseMsg.setPushContent("发来了房源信息");
                sendMessage(houseMsg);
                break;
            default:
                break;
        }
    }
}
