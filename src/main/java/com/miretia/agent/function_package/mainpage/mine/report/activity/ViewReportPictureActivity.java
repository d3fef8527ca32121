/*
 * Loads one sale's picture fields in a single request and passes each field to showSection, which
 * splits it into URLs, fills that section's grid and hides the section when it is empty. The
 * counts showSection returns are summed, so the no-picture label appears only when all three
 * sections are empty.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.AuthorizationProveAdapter;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The documents of one deal (the "salesId" extra), from getMySalesPicInfo: the visit form
 * ("visitPic"), the deal form ("dealPic") and the filing contract ("recordPic"), each a URL or
 * several joined by "|", as ReportUploadActivity uploads them. A section without pictures is
 * hidden.
 */
public class ViewReportPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report_picture);
        setTitleText("查看备件");
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("salesId", getIntent().getStringExtra("salesId"));
        RequestHelper.httpRequire(this, param, Urls.URL_MY_SALES_PIN_INFO, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                Map<String, Object> content = (Map<String, Object>) map.get("content");
                if (content == null) {
                    // A missing content is treated as all three fields absent, so every section
                    // hides and the no-picture label shows.
                    content = new HashMap<>();
                }
                // All three calls always run, since + evaluates each operand; no section is
                // skipped because an earlier one had pictures.
                int shown = showSection((String) content.get("visitPic"), R.id.ll_visit_pic, R.id.rv_visit_pic)
                        + showSection((String) content.get("dealPic"), R.id.ll_deal_pic, R.id.rv_deal_pic)
                        + showSection((String) content.get("recordPic"), R.id.ll_record_pic, R.id.rv_record_pic);
                ((TextView) findViewById(R.id.tv_no_picture)).setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }

    /** Fills one section's grid and returns how many pictures it shows. */
    private int showSection(String pics, int sectionId, int gridId) {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(pics)) {
            // Trailing pipes are stripped, then the rest is split on "|" and blank pieces are
            // dropped: "a.jpg||b.jpg|" gives [a.jpg, b.jpg], and a null or empty field gives no
            // URLs.
            for (String pic : pics.replaceAll("\\|+$", "").split("\\|")) {
                if (!TextUtils.isEmpty(pic)) {
                    urls.add(pic);
                }
            }
        }
        // The whole section container is hidden, not only its grid.
        findViewById(sectionId).setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView grid = findViewById(gridId);
        // The layout manager and a new adapter are set on each call, even for an empty list.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new AuthorizationProveAdapter(this, urls));
        return urls.size();
    }
}
