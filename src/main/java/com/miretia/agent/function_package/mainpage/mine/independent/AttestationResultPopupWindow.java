/*
 * Popup with one result button: a tap on it sends 41 to the listener set through setClicklistener,
 * if one is set, and then closes the popup. The attestation screens in this package refetch their
 * records when their listener receives 41.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agency_im.R;

public class AttestationResultPopupWindow extends BasePopupwindow implements View.OnClickListener {
    private AllReplyClicklistener clicklistener;

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public AttestationResultPopupWindow(Context _context) {
        super(_context);
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(getmContext()).inflate(R.layout.popup_result, null);
        view.findViewById(R.id.result_btn_text).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData2() {
        super.initData2();
        //修改动画效果
        setAnimationStyle(R.style.popwin_anim_right_left);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.result_btn_text) {
            if (null != clicklistener) {
                clicklistener.reply(41);
            }
            // The popup closes whether or not a listener was set.
            dismissPopup();
        }
    }
}
