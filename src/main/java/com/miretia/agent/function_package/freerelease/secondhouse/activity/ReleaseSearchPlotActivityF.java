package com.miretia.agent.function_package.freerelease.secondhouse.activity;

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
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.freerelease.secondhouse.adapter.ReleaseSearchPlotAdapterF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布房源 搜索小区: the estates whose name holds what is typed, page by page. A row answers
 * "searchInput", "subName", "subId" and "newSub" (through ReleaseSearchPlotAdapterF); 确定 answers
 * the typed name alone, for an estate that is not in the list.
 */
public class ReleaseSearchPlotActivityF extends BaseActivity implements View.OnClickListener {

    public static final String SEARCH_URL = "https://api.housing.example/apiv1/house/subByName";
    private static final int PAGE_SIZE = 25;

    private EditText searchEdit;
    private ImageView backImage;
    private TextView sureText;
    private BaseSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ReleaseSearchPlotAdapterF adapter;
    private final List<Map<String, Object>> dataList = new ArrayList<>();
    private final Map<String, Object> param = new HashMap<>();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_plot);
        hideSupperTitleView();
        initView();
    }

    private void initView() {
        backImage = (ImageView) findViewById(R.id.act_search_plot_back);
        backImage.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.act_search_such_edt);
        sureText = (TextView) findViewById(R.id.act_search_plot_cancel);
        sureText.setText("确定");
        sureText.setOnClickListener(this);
        swipeRefresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.common_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReleaseSearchPlotAdapterF(this);
        adapter.setSelectId(getIntent().getStringExtra("subId"));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getData(page);
                swipeRefresh.setLoadMore(false);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshList();
            }
        });
    }

    /** Starts the search again from page 1 with what is typed. */
    private void refreshList() {
        page = 1;
        dataList.clear();
        String input = searchEdit.getText().toString().trim();
        adapter.setInput(input);
        adapter.setItemList(dataList);
        if (!TextUtils.isEmpty(input)) {
            getData(page);
        }
    }

    private void getData(final int pageIndex) {
        final String input = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        param.put("subName", input);
        param.put("page", pageIndex);
        param.put("pageSize", PAGE_SIZE);
        RequestHelper.httpRequire(this, param, SEARCH_URL, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // An answer for text that has changed since is dropped.
                if (!input.equals(searchEdit.getText().toString().trim())) {
                    return;
                }
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
                if (list == null || list.isEmpty()) {
                    if (pageIndex > 1) {
                        PromptHelperB.displayMessage(ReleaseSearchPlotActivityF.this, getString(R.string.no_more_messages));
                    }
                    return;
                }
                dataList.addAll(list);
                adapter.setItemList(dataList);
            }

            @Override
            public void doFail(int code) {
                if (page > 1) page--;
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backImage)) {
            hideKeyboard();
            finish();
        } else if (v.equals(sureText)) {
            String input = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                PromptHelperB.displayMessage(this, "请输入小区名或关键字");
                return;
            }
            hideKeyboard();
            Intent intent = new Intent();
            intent.putExtra("searchInput", input);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
