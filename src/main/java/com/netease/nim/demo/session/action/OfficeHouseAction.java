/*
 * Opens the "com.miretia.agent.activity.ManageHouseActivity" intent action with houseType "4" and
 * isIM true. The picked listing returns through HouseAction's HOUSE_OK handling and is sent to the
 * session.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.netease.nim.uikit.R;

public class OfficeHouseAction extends HouseAction{

    public OfficeHouseAction(){
        super( R.drawable.page_im_chat_btn_xzl, R.string.office_house_action);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent("com.miretia.agent.activity.ManageHouseActivity");
        intent.putExtra("houseType","4");
        intent.putExtra("isIM",true);
        getActivity().startActivityForResult(intent, makeRequestCode(HOUSE_OK));
    }
}
