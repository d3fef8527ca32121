/*
 * Opens the "url" extra in a WebView with JavaScript and DOM storage turned on and shows the
 * "title" extra in the header. Back steps through the page history before the screen is left.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miretia.agency_im.R;

/**
 * Plain web page for the agreements and the filing record ("url", "title" extras). It is opened
 * from the agreement screen before the user has agreed, so it starts none of the app's services:
 * no login state, push, statistics or sharing. An empty title takes the page's own title.
 */
public class SDKActivity extends AppCompatActivity {

    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk);
        ImageView back = findViewById(R.id.sdk_back);
        titleView = findViewById(R.id.sdk_title);
        webView = findViewById(R.id.sdk_webview);
        // Final so the chrome client below can read it. A non-empty extra is never replaced by
        // page titles.
        final String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when no history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy(). The null check covers a destroy that happens
            // before webView was assigned.
            webView.destroy();
        }
        super.onDestroy();
    }
}
