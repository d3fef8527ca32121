/*
 * Opens the "com.miretia.agent.activity.ManageHouseActivity" intent action with houseType "2" and
 * isIM true. The picked listing returns through HouseAction's HOUSE_OK handling and is sent to the
 * session.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.netease.nim.uikit.R;

public class RentHouseAction extends HouseAction {

    public RentHouseAction() {
        super(R.drawable.page_im_chat_btn_zu, R.string.rent_house_action);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent("com.miretia.agent.activity.ManageHouseActivity");
        intent.putExtra("houseType", "2");
        intent.putExtra("isIM", true);
        getActivity().startActivityForResult(intent, makeRequestCode(HOUSE_OK));
    }
}
