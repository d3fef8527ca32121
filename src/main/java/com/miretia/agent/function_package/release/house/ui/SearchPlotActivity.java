/*
 * Searches communities by name as the user types. Each text change stores the trimmed text as
 * subName and restarts paging at page 1. Pages are appended to dataTemp, which a list adapter
 * shows. searchSeq drops success responses from searches that were already replaced. Picking a row
 * returns its subId and subName (and newSub when isOldMode is 0) as RESULT_OK. The cancel button
 * returns the typed text with an empty id.
 */
package com.miretia.agent.function_package.release.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPlotActivity extends BaseActivity implements View.OnClickListener {

    private EditText act_search_such_edt;
    private ImageView    act_search_plot_back;
    private TextView     act_search_plot_cancel;
    /**
     * Starts at 0. refreshList sets it to 1 and load-more adds one per page.
     */
    private int page = 0;
    //刷新控件
    private BaseSwipeRefreshLayout common_swipe_refresh;
    //列表
    private RecyclerView common_recycler;
    //数据源
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    /**
     * Created on the first non-empty page and bound to dataTemp, so appending and notifying
     * updates the rows.
     */
    private com.miretia.agent.function_package.release.house.adapter.SearchPlotListAdapter adapter;
    //获取列表接口
    private String listUrl;
    /**
     * Shared by all requests: subName stays until the next search, while page and pageSize are
     * overwritten on each call.
     */
    private Map<String, Object> mParam = new HashMap<>();
    /**
     * The launching intent, reused as the result intent, so the caller's own extras go back with
     * the picked values.
     */
    private Intent in;
    /**
     * Default 1. Only 0 switches to the caller's listUrl and adds newSub to the result.
     */
    private int isOldMode = 1;
    // Incremented on each new search so responses from earlier searches are ignored.
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_plot);
        in = getIntent();
        hideSupperTitleView();
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Read after initView, so the views exist before the text watcher is attached.
        isOldMode = intent.getIntExtra("isOldMode", 1);
        listUrl = intent.getStringExtra("listUrl");

        act_search_such_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                      // Every edit starts a new search; empty text only shows a prompt.
                      searchVillage();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    private void initView() {
        act_search_plot_back = (ImageView)findViewById(R.id.act_search_plot_back);
        act_search_plot_back.setOnClickListener(this);
        act_search_such_edt = (EditText)findViewById(R.id.act_search_such_edt);
        act_search_plot_cancel = (TextView)findViewById(R.id.act_search_plot_cancel);
        act_search_plot_cancel.setOnClickListener(this);
        common_swipe_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Restarts at page 1. The spinner is hidden at once rather than when the response
                // arrives.
                refreshList();
                common_swipe_refresh.setRefreshing(false);

            }

            @Override
            public void OnMore() {

                // Incremented before the request; doFail steps it back if the page is above 1.
                page++;
                getRefreshData(page, 25);
                common_swipe_refresh.setLoadMore(false);

            }
        });
    }

    /**
     * 刷新列表数据
     */
    public void refreshList() {
        page = 1;
        // Bumping the sequence makes success responses of the previous search fail the check in
        // getRefreshData.
        searchSeq++;
        // Cleared first, so rows of the old search vanish before new results come.
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 25);
    }

    /**
     * 发送请求获取刷新数据
     *
     * @param page     请求页
     * @param pageSize 每页请求大小
     */
    public void getRefreshData(int page, int pageSize) {

        // The caller's listUrl is used only when isOldMode is 0 and listUrl is non-empty;
        // otherwise the fixed subByName endpoint is used.
        String url = (isOldMode == 0 && !TextUtils.isEmpty(listUrl)) ? listUrl : "https://api.housing.example/apiv1/house/subByName";

        mParam.put("page", page);
        mParam.put("pageSize", pageSize);
        String s = act_search_such_edt.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            PromptHelperB.displayMessage(this,"请输入小区名或关键字");
            return;
        }
        // Captured per request and compared on success, so only the latest search's pages are
        // shown.
        final int seq = searchSeq;
        RequestHelper.httpRequire(this, mParam, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (seq == searchSeq) {
                    callback.doSuccess(map);
                }
            }

            @Override
            public void doFail(int type) {
                // Failures are forwarded without the sequence check.
                callback.doFail(type);
            }
        }, false);

    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
            // An empty page says "no info" when nothing is listed yet and "no more" when earlier
            // pages exist.
            if (list == null || list.size() == 0) {
                if (adapter != null) {
                    if (dataTemp == null || dataTemp.size() == 0) {
                        PromptHelperB.displayMessage(SearchPlotActivity.this, getString(R.string.no_info));
                    } else {
                        PromptHelperB.displayMessage(SearchPlotActivity.this, getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    PromptHelperB.displayMessage(SearchPlotActivity.this, getString(R.string.no_info));
                }
                return;
            }
            // The first non-empty page creates the adapter and installs the row click handler.
            if (adapter == null) {
                adapter = new com.miretia.agent.function_package.release.house.adapter.SearchPlotListAdapter(SearchPlotActivity.this,dataTemp);
                common_recycler.setAdapter(adapter);
                 adapterBack();
            }
            // Appends, so page 2 follows page 1 until the next refreshList clears the list.
            dataTemp.addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void doFail(int type) {
            // Undoes the load-more increment: page 3 returns to 2, while page 1 stays 1.
            if (page > 1) page--;
        }
    };

    private void adapterBack() {
        adapter.setOnItemClick(new SelectPosition() {
            @Override
            public void select(Map<String, Object> map) {
                // subId and subName must be Strings, or the cast throws.
                in.putExtra("id", (String) map.get("subId"));
                in.putExtra("selected", (String) map.get("subName"));
                if (isOldMode == 0) {
                    in.putExtra("newSub", (String) map.get("newSub"));
                }
                setResult(RESULT_OK, in);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_search_plot_back:
                // 隐藏软件盘
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                finish();
                break;
            case R.id.act_search_plot_cancel:
                // Returns the typed text as a free entry with an empty id; empty text shows a
                // prompt and keeps the screen open.
                String selected = act_search_such_edt.getText().toString().trim();
                if (TextUtils.isEmpty(selected)) {
                    PromptHelperB.displayMessage(this,"请输入小区名或关键字");
                    return;
                }
                in.putExtra("id", "");
                in.putExtra("selected", selected);
                setResult(RESULT_OK, in);
                finish();
                break;
        }
    }

    private void searchVillage() {

        String s = act_search_such_edt.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            PromptHelperB.displayMessage(this,"请输入小区名或关键字");
            return;
        }
        // Stored for the requests that refreshList starts.
        mParam.put("subName", s);
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
