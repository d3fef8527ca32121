/*
 * Shows a paged, searchable list from one endpoint, with views bound by ButterKnife. Every edit of
 * the search text, every resume and every pull-to-refresh clears rows, resets page to 1 and
 * reloads with a page size of 10; load-more increments page. getListData writes into the shared
 * param field. The success callback reads "page" back from it, clears old rows when it is 1, and
 * then posts the list to handler, which appends it. A failed request lowers page by one when above
 * 1.
 */
package com.miretia.agent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.KnotDealAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnotDealFragment extends Fragment {
    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;
    private List<Map<String,Object>> dataTemp = new ArrayList<>();
    private final static int GET_LIST_DATA = 0;

    private KnotDealAdapter adapter;
    @BindView(R.id.iv_report_search)
    ImageView ivReportSearch;

    public Integer page = 1;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Reused by every request and never cleared, so it always holds the last request's values;
     * projectNameList reads "page" from it.
     */
    private HashMap<String, Object> param = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceStatem) {
        View view = inflater.inflate(R.layout.fragment_v_report, null);
        ButterKnife.bind(this, view);
        return view;
    }




    private void initView() {//初始化列表和刷新监听

        rvReport.setLayoutManager(new LinearLayoutManager(getActivity()));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(20);
        rvReport.addItemDecoration(itemDecoration);

        // Refresh reloads page 1 of 10 rows after clearing; load-more asks for the next page,
        // which the handler appends.
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                dataTemp.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                page = 1;
                getListData(etSearch.getText().toString().trim(), page,10);
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getListData(etSearch.getText().toString().trim(), page,10);
                baseRefresh.setLoadMore(false);
            }
        });

    }

    /**
     * Overwrites the same four keys on each call, so param reflects only the most recent request.
     */
    public void getListData(String etSearch, Integer page, Integer pagesize){
        param.put("sessionId", UserHelper.getSessionId(getActivity()));
        param.put("paramsValue", etSearch);
        param.put("page",page);//显示第几页
        param.put("pagesize",pagesize);//每页显示的条数
        RequestHelper.httpRequire(getActivity(), param, "https://agent-api.example/jsbapi/v2/viewNewReportFenYongList", projectNameList, false);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceStatem) {
        super.onViewCreated(view, savedInstanceStatem);
        ButterKnife.bind(this, view);
        initView();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any text change reloads page 1, so typing "ab" sends two requests; both branches
            // reload in the same way and differ only in the clear icon's visibility.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                page = 1;
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivDelete.setVisibility(View.GONE);
                    dataTemp.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    getListData(etSearch.getText().toString().trim(), 1, 10);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    // 不判断改成每次都请求接口
                        dataTemp.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        getListData(etSearch.getText().toString().trim(), 1, 10);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard, because the search already ran on each text
                // change.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    /**
     * Reloads page 1 on every resume, with the current search text.
     */
    @Override
    public void onResume() {
        super.onResume();
        dataTemp.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        page = 1;
        getListData(etSearch.getText().toString().trim(), page,10);
    }

    RequestHelper.RequestCallback projectNameList = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("content");
            Message message = new Message();
            message.what = GET_LIST_DATA;
            message.obj = list;
            // 请求的是第一页时先清空旧数据
            if (param != null && 1 == (int) param.get("page")) {
                dataTemp.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            handler.sendMessage(message);
        }

        @Override
        public void doFail(int error) {
            // Undoes the page++ of a failed load-more so the next attempt asks for the same page.
            if (page > 1) page--;
        }
    };



    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_LIST_DATA) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) msg.obj;
                // For an empty reply, the fixed no-data text is shown when there are no rows or no
                // adapter yet; the "no more" message is shown when earlier pages exist.
                if (list == null || list.size() == 0) {

                    if (adapter != null) {
                        if (dataTemp==null || dataTemp.size() == 0) {
                            PromptHelperB.displayMessage(getActivity(), "暂无相关数据");
                        } else {
                            PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));

                        }
                    }else{
                        PromptHelperB.displayMessage(getActivity(), "暂无相关数据");
                    }
                } else {

                    // The adapter is created once over dataTemp and attached again only when the
                    // RecyclerView holds a different one.
                    if (adapter == null) {

                        adapter = new KnotDealAdapter(getActivity(), dataTemp);
                    }
                    if (rvReport.getAdapter() != adapter) {
                        rvReport.setAdapter(adapter);
                    }


                    dataTemp.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Clearing the text fires onTextChanged, which reloads page 1, so no reload is needed here.
     */
    @OnClick(R.id.iv_delete)
    public void onClick() {

        etSearch.setText("");

    }
}
