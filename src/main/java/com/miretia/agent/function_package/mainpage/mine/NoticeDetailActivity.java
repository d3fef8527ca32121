/*
 * Shows one announcement fetched by the id passed in the intent, and can open a linked second-hand
 * house listing when the announcement has one. onCreate looks up and configures the views in
 * initView, then initData sends the view request. The callback for that request fills in the title
 * and date, stores tab, type and anId on the activity, and shows the body either as cleaned HTML
 * in the WebView or as plain text in a TextView. A delete path runs from a confirmation dialog to
 * a delete request, and its callback closes the screen.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.MyDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.SecondHandDetailActivity;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NoticeDetailActivity extends BaseActivity {

    /**
     * Holds the first record of the last view response; the local map in initData shadows it and
     * is a separate object.
     */
    private Map<String, Object> map;
    private TextView activity_notice_detail_date;
    private TextView activity_notice_detail_title;
    private WebView noticeWeb;
    private TextView activity_notice_detail_describe;
    private LinearLayout llDealBg;
    /**
     * The house id from the response "Tab" field. When non-empty it makes the listing row visible,
     * and it is sent as "houseId" when that row is tapped.
     */
    private String tab;
    private String type;
    /**
     * Starts as the intent's "anId" and is then replaced by the id in the view response, so a
     * later delete sends the server's value.
     */
    private String anId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setTitleText(R.string.notice_title);

        // initView must run before initData because the request callback writes to the views that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        anId = intent.getStringExtra("anId");
        String dealTitle = intent.getStringExtra("dealTitle");
        // An empty or missing dealTitle keeps the resource title set in onCreate.
        if (!TextUtils.isEmpty(dealTitle)) {
            setTitleText(dealTitle);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        CommonUtil.addId(this, map);
        map.put("anId", anId);
        map.put("type", "1");
        RequestHelper.httpRequire(this, map, "https://ltapi.agency.example/apiv1/news/viewAnnouncements", callback, true);
    }

    private void initView() {
        llDealBg = (LinearLayout) findViewById(R.id.ll_deal_bg);
        activity_notice_detail_title = (TextView) findViewById(R.id.activity_notice_detail_title);
        activity_notice_detail_date = (TextView) findViewById(R.id.activity_notice_detail_date);
        activity_notice_detail_describe = (TextView) findViewById(R.id.activity_notice_detail_describe);
        noticeWeb = (WebView) findViewById(R.id.notice_detail_webview);
        //是否可以使用javascript
        noticeWeb.getSettings().setJavaScriptEnabled(true);
        //设置可以支持缩放
        noticeWeb.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放按钮
        noticeWeb.getSettings().setDisplayZoomControls(false);
        noticeWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        noticeWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        noticeWeb.getSettings().setBlockNetworkImage(false); //解决图片不显示
        noticeWeb.setWebChromeClient(new WebChromeClient());
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an outside browser.
        noticeWeb.setWebViewClient(new WebViewClient());

        // 设置 WebView 加载混合模式
        noticeWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // tab is null until the view response arrives, and the row is only made visible once tab
        // is known to be non-empty.
        llDealBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeDetailActivity.this, SecondHandDetailActivity.class);
                intent.putExtra("houseId", tab);
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog shows only a message: the right button deletes and dismisses, and the left button
     * only dismisses.
     */
    private void addDialog() {
        final MyDialog dialog = new MyDialog(this, R.style.MyDialogBackgroundBlack);
        dialog.setData(null, "确定要删除该公告吗？", null, null);
        dialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                // This only sends the request; the screen is closed later by the deleteNotice
                // callback, not here.
                deleteNotice();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteNotice() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(this, map);
        map.put("anId", anId);
        RequestHelper.httpRequire(this, map, "https://ltapi.agency.example/apiv1/news/announceDel", deleteNotice, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles the view request. Only the first element of "content" is used, and a null or empty
     * list leaves the screen as it was.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
            if (null != list && list.size() != 0) {
                NoticeDetailActivity.this.map = list.get(0);
                String readState = (String) NoticeDetailActivity.this.map.get("readstate");
                String Title = (String) NoticeDetailActivity.this.map.get("Title");
                tab = (String) NoticeDetailActivity.this.map.get("Tab");
                type = (String) NoticeDetailActivity.this.map.get("type");
                String Content = (String) NoticeDetailActivity.this.map.get("Content");
                String startTime = (String) NoticeDetailActivity.this.map.get("startTime");
                anId = (String) NoticeDetailActivity.this.map.get("anId");

                // The date is reformatted only for linked announcements. A startTime with at least
                // three dash-separated parts becomes first年second月third日, and any parts after the
                // third are dropped. With fewer parts, or with no tab, the raw string is shown.
                if (!TextUtils.isEmpty(tab)) {
                    llDealBg.setVisibility(View.VISIBLE);
                    String[] split = startTime.split("-");
                    if (null != split) {
                        if (3 <= split.length) {
                            startTime = split[0] + "年" + split[1] + "月" + split[2] + "日";
                        }
                    }
                } else {
                    llDealBg.setVisibility(View.GONE);
                }

                String richTxt = (String) NoticeDetailActivity.this.map.get("richTxt");
                activity_notice_detail_title.setText(Title);
                activity_notice_detail_date.setText(startTime);
                //内容填充
                if (!TextUtils.isEmpty(richTxt)) {
                    noticeWeb.loadDataWithBaseURL(null, getNewContent(richTxt), "text/html", "utf-8", null);
                    activity_notice_detail_describe.setVisibility(View.GONE);
                    noticeWeb.setVisibility(View.VISIBLE);
                } else {
                    activity_notice_detail_describe.setText(Content);
                    activity_notice_detail_describe.setVisibility(View.VISIBLE);
                    noticeWeb.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void doFail(int requesFailed) {

        }
    };

    /**
     * Handles the delete request. Any success response shows a message and finishes the activity,
     * whatever the map contains.
     */
    RequestHelper.RequestCallback deleteNotice = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            PromptHelperB.displayMessage(NoticeDetailActivity.this, "删除成功");
            NoticeDetailActivity.this.finish();
        }

        @Override
        public void doFail(int requesFailed) {

        }
    };

    /**
     * Jsoup wraps the fragment in a full html/head/body document, removes every script element,
     * and gives every img width 100% and height auto so images scale to the WebView width. The
     * whole serialized document is returned.
     */
    private String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        doc.getElementsByTag("script").remove();
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        return doc.toString();
    }
}
