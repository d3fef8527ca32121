/*
 * Opens AddBlackActivity for the current session's account, which is passed as the "account"
 * extra, and waits for a result.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.netease.nim.demo.contact.activity.AddBlackActivity;
import com.netease.nim.uikit.R;

public class AddBlackAction extends HouseAction{

    public AddBlackAction(){
        super( R.drawable.page_im_chat_btn_hmd, R.string.add_black_list);
    }

    @Override
    public void onClick() {
        String account = getAccount();
        Intent intent = new Intent(getActivity(), AddBlackActivity.class);
        intent.putExtra("account", account);
        // Passes AddBlackActivity.REQUEST_ADD_BLACK as the request code directly, not through
        // makeRequestCode as the house actions do.
        getActivity().startActivityForResult(intent, AddBlackActivity.REQUEST_ADD_BLACK);
    }
}
