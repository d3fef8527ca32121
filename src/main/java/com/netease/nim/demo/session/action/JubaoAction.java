/*
 * Shows a dialog with a report hotline number and opens the phone dialer with that number when the
 * user chooses to call.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;
import android.net.Uri;

import com.example.baselibrary.independent.SimpleDialog;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class JubaoAction extends BaseAction {

    public JubaoAction() {
        super(R.drawable.btn_jb, R.string.jubao_action);
    }

    @Override
    public void onClick() {
        // The button labelled 确定 fills the dialog's cancel slot, and 取消 fills the enter slot. As a
        // result dialogCancel, not dialogEnsure, is the callback that dials.
        SimpleDialog.Builder simple = new SimpleDialog.Builder(getActivity())
                .setTitleText("拨打举报投诉电话：400 - 123 - 4567")
                .setBackId(R.drawable.back_corner10_solidffffff)
                .setCancelText("确定")
                .setCancelColor(0xffff5200)
                .setEnterText("取消")
                .setEnterColor(0xff000000)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {

                    }

                    @Override
                    public void dialogCancel() {
                        // ACTION_DIAL only fills the number into the dialer, so no call permission
                        // is needed and the user still places the call.
                        Intent jbTel = new Intent(Intent.ACTION_DIAL);
                        jbTel.setData(Uri.parse("tel:" + "4001234567"));
                        getActivity().startActivity(jbTel);
                    }

                });

        simple.create().show();

    }

}
