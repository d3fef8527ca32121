/*
 * Lists the agent's reports in pages of ten, filtered by the search box and a date-range choice.
 * onCreate wires the views, starts the date-filter request and hands paging to the base class
 * through initPaging. Each page request in getListData reads the current search text and
 * dateHorizonType, so every filter change only stores its value and calls reload. The date filters
 * arrive once, asynchronously, and fill a three-column grid that tvScreen opens and closes.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.PagedListActivity;
import com.miretia.agent.function_package.mainpage.mine.report.adapter.MyReportAdapter;
import com.miretia.agent.function_package.mainpage.mine.report.adapter.MyReportScreenAdapter;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报备: the agent's reports, ten a page from getReportListByAgent, searched by customer or
 * project and narrowed to a report date range picked from getReportDateHorizonFilter. A
 * confirmed visit's "upload visit form" opens ReportUploadActivity (type "1"); its
 * "report_list_refresh" event reloads the list from page 1.
 */
public class MyReportActivity extends PagedListActivity {

    private EditText etSearch;
    private TextView tvScreen;
    private RecyclerView rvScreen;
    private MyReportAdapter adapter;
    private MyReportScreenAdapter screenAdapter;
    /**
     * Filter id sent with every page request; it starts as "0" until an entry in the date grid is
     * picked, then holds that entry's id.
     */
    private String dateHorizonType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        setTitleText("我的报备");
        etSearch = findViewById(R.id.shop_statistics_search);
        tvScreen = findViewById(R.id.tv_screen);
        rvScreen = findViewById(R.id.rv_screen);
        RecyclerView rvReport = findViewById(R.id.rv_report);

        adapter = new MyReportAdapter(this, findViewById(R.id.base_bottom_line));
        // Only reportId is used; the extra key is spelt "peportId", the same key
        // UploadMaterialsActivity and ViewMaterialsActivity read.
        adapter.setOnItemUploadClickListener((pos, reportId, state) -> {
            Intent intent = new Intent(this, ReportUploadActivity.class);
            intent.putExtra("peportId", reportId);
            intent.putExtra("type", "1");
            startActivity(intent);
        });
        rvReport.setLayoutManager(new LinearLayoutManager(this));
        rvReport.setAdapter(adapter);
        rvScreen.setLayoutManager(new GridLayoutManager(this, 3));

        // Search runs on the keyboard's search action or on a hardware Enter; the ACTION_DOWN test
        // keeps one key press (down and up) from reloading twice. Returning true consumes the
        // event.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                reload();
                return true;
            }
            return false;
        });
        // Clearing the box also reloads, so the list returns to its unfiltered state at once.
        findViewById(R.id.shop_statistics_search_delete).setOnClickListener(v -> {
            etSearch.setText("");
            reload();
        });
        // Toggles the grid: it opens when hidden and closes otherwise.
        tvScreen.setOnClickListener(v -> showScreen(rvScreen.getVisibility() != View.VISIBLE));
        getReportScreenType();
        // Comes last because getListData reads etSearch and the adapter, which must exist before
        // paging starts.
        initPaging(findViewById(R.id.base_refresh), findViewById(R.id.no_order_root), adapter, adapter::clearData, "report_list_refresh");
    }

    private void showScreen(boolean show) {
        // The label turns orange while the grid is open and dark grey when it is closed.
        rvScreen.setVisibility(show ? View.VISIBLE : View.GONE);
        tvScreen.setTextColor(Color.parseColor(show ? "#FF5200" : "#333333"));
    }

    private void getReportScreenType() {
        // Sent with an empty parameter map. If the answer has no entries, screenAdapter stays null
        // and the grid has no adapter, so opening it shows nothing.
        RequestHelper.httpRequire(this, new HashMap<>(), Urls.URL_REPORT_DATE_HORIZON_FILTER, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
                if (list == null || list.isEmpty()) {
                    return;
                }
                screenAdapter = new MyReportScreenAdapter(MyReportActivity.this, list);
                // Marks the chosen entry and closes the grid, then stores its id before reload so
                // the new request carries it.
                screenAdapter.setOnItemClickListener((position, id) -> {
                    screenAdapter.setPosition(position);
                    showScreen(false);
                    dateHorizonType = id;
                    reload();
                });
                rvScreen.setAdapter(screenAdapter);
            }

            @Override
            public void doFail(int code) {
            }
        }, false);
    }

    @Override
    protected void getListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("searchWords", etSearch.getText().toString().trim());
        map.put("dateHorizonType", dateHorizonType);
        map.put("page", page);
        map.put("pageSize", 10);
        RequestHelper.httpRequire(this, map, Urls.URL_MYREPORT_LIST, pageBack(adapter::addItemList), false);
    }
}
