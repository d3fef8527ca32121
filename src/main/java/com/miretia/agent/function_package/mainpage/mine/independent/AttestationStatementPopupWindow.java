/*
 * Popup that shows the certification notes page in a WebView, slides up from the bottom and closes
 * from its back row. initView binds the WebView and the back row. initData2 turns on JavaScript,
 * blocks mixed content and loads the fixed https notes page, so it relies on initView having
 * already assigned webView.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agency_im.R;

public class AttestationStatementPopupWindow extends BasePopupwindow implements View.OnClickListener {
    private WebView webView;

    public AttestationStatementPopupWindow(Context _context) {
        super(_context);
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(getmContext()).inflate(R.layout.popup_statement_attestation, null);
        // Kept for initData2, which configures the WebView and loads the page.
        webView = (WebView) view.findViewById(R.id.attestation_statement_webview);//webview
        view.findViewById(com.example.zxing.R.id.back_layout).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData2() {
        super.initData2();
        //修改动画效果
        setAnimationStyle(com.example.zxing.R.style.popwin_anim_bottom_up);
        WebSettings webSettings = webView.getSettings();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 滚动条覆盖在内容内侧
        webSettings.setJavaScriptEnabled(true);// 支持JS
        // MIXED_CONTENT_NEVER_ALLOW keeps http resources from loading inside the
        // https page; this method needs API 21.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //加载认证说明页面
        webView.loadUrl("https://static.example/html/certificationNotes.html");
    }

    @Override
    public void onClick(View v) {
        // The back row id comes from the zxing module's R class, as in the other screens here.
        if (v.getId() == com.example.zxing.R.id.back_layout) {
            dismissPopup();
        }
    }
}
