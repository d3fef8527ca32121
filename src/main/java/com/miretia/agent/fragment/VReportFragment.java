/*
 * Lists the user's reports page by page (30 rows), filtered by the search box text sent as arg0,
 * and tells the host ReportActivity whether to show its right button. getListData sends two
 * requests with the same parameters. The list result is passed through handler and appended to
 * dataTemp. The second result is stored in map and applied by showRightBtn. Views are looked up in
 * onViewCreated through initView, so OnFresh, getListData and searchAction need the view to exist.
 * onResume reloads page 1 without clearing, and relies on the repeat check in handleMessage.
 */
package com.miretia.agent.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.adapter.VReportAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已上报的客源
 */

public class VReportFragment extends Fragment {
    /**
     * Message code that handleMessage uses to recognise list results.
     */
    private static final int GET_LIST_DATA = 0;
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    public Integer page = 1;
    private EditText etSearch;
    private VReportAdapter adapter;
    private boolean isAnswer = true;
    private SharedPreferences userSP;
    private RecyclerView rvReport;
    private BaseSwipeRefreshLayout baseRefresh;
    private ImageView ivReportSearch;
    private ImageView ivDelete;
    private boolean isEdit = false;
    private Map<String, Object> map;
    /**
     * Last flag given to showRightBtn, kept so the statistics callback can reapply it when map
     * arrives.
     */
    private boolean isShowRightBtn;
    /**
     * Set only by OnMore, so doFail rolls back the page only for a failed load-more, not for a
     * refresh or search.
     */
    private boolean isLoadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_v_report, null);
        // Source of the sessionId that getListData adds for users who have logged in.
        userSP = getActivity().getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Searches the fragment's root view, which getView only returns once onCreateView has
     * finished, so this works from onViewCreated onward.
     */
    private <T extends View> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    private void initView() {
        rvReport = findViewById(R.id.rv_report);
        baseRefresh = findViewById(R.id.base_refresh);
        ivReportSearch = findViewById(R.id.iv_report_search);
        etSearch = findViewById(R.id.et_search);
        ivDelete = findViewById(R.id.iv_delete);

        rvReport.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvReport.addItemDecoration(new SpacesItemDecoration(30));

        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Clearing before the request makes handleMessage see an empty list and attach a
                // new adapter.
                dataTemp.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                page = 1;
                getListData(etSearch.getText().toString().trim(), page, 30);
                baseRefresh.setRefreshing(false);

            }

            @Override
            public void OnMore() {
                isLoadingMore = true;
                page++;
                getListData(etSearch.getText().toString().trim(), page, 30);
                baseRefresh.setLoadMore(false);
            }
        });
    }

    /**
     * Same steps as the pull-to-refresh handler, for callers outside; etSearch and baseRefresh
     * must already be set by initView.
     */
    public void OnFresh() {
        dataTemp.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        page = 1;
        getListData(etSearch.getText().toString().trim(), page, 30);
        baseRefresh.setRefreshing(false);
    }

    RequestHelper.RequestCallback projectNameList = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> resultMap) {
            List<Map<String, Object>> content = (List<Map<String, Object>>) resultMap.get("content");
            // The list goes through handler, so the list and adapter are changed on the Looper of
            // the thread that created this fragment.
            isLoadingMore = false;

            Message msg = new Message();
            msg.what = GET_LIST_DATA;
            msg.obj = content;
            handler.sendMessage(msg);
        }

        @Override
        public void doFail(int errorCode) {
            if (isLoadingMore) {
                isLoadingMore = false;
                if (page > 1) {
                    page--;
                }
            }
        }
    };

    RequestHelper.RequestCallback shopStatisticsCallBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> resultMap) {
            // Replaced on each load, after which the right button is decided again with the last
            // stored flag.
            map = (Map<String, Object>) resultMap.get("content");

            showRightBtn(isShowRightBtn);

        }

        @Override
        public void doFail(int errorCode) {

        }
    };


    public void getListData(String projectName, Integer currentPage, Integer pageSize) {
        HashMap<String, Object> projectNameList = new HashMap<>();
        projectNameList.put("arg0", projectName);
        projectNameList.put("mobile", UserHelper.getMobile(getActivity()));
        projectNameList.put("page", currentPage);
        projectNameList.put("pagesize", pageSize);
        // Without an earlier login, no sessionId key is sent at all.
        if (UserHelper.isLoggedInBefore(getActivity())) {
            projectNameList.put("sessionId", userSP.getString("sessionId", ""));
        }

        // Both requests share one parameter map, so each page load also refreshes the statistics
        // that drive the right button.
        RequestHelper.httpRequire(getActivity(), projectNameList, "https://report.agency.example/jsbapi/v2/viewMyReportList", VReportFragment.this.projectNameList, false);
        //获取客源统计信息
        RequestHelper.httpRequire(getActivity(), projectNameList, "https://report.agency.example/jsbapi/v2/isIntermediary", shopStatisticsCallBack, false);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_LIST_DATA) {
                List<Map<String, Object>> content = (List<Map<String, Object>>) msg.obj;
                if (content != null && content.size() != 0) {
                    // First non-empty page after a clear: a new adapter over dataTemp is attached.
                    if (dataTemp.size() == 0) {
                        adapter = new VReportAdapter(getActivity(), dataTemp);
                        rvReport.setAdapter(adapter);
                    }
                    // onResume reloads page 1 without clearing the list. If the incoming page is no
                    // larger than the current list and has its first id, it is treated as a repeat
                    // and dropped, so rows are not appended twice. The ids are read as Strings.
                    if (dataTemp.size() >= content.size() && ((String) dataTemp.get(0).get("id")).equals((String) content.get(0).get("id"))) {
                        return;
                    }
                    dataTemp.addAll(content);
                    adapter.notifyDataSetChanged();
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    // With no adapter yet, an empty result changes nothing. With rows loaded,
                    // no_more_messages is shown, but an empty list gets no prompt.
                    if (adapter != null) {
                        if (dataTemp == null || dataTemp.size() == 0) {
                        } else {
                            PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    public void showRightBtn(boolean isShowRightBtn) {
        this.isShowRightBtn = isShowRightBtn;
        // Nothing is decided until the statistics response has filled map.
        if (map == null) {
            return;
        }
        String intermediaryId = (String) map.get("intermediaryId");
        String isIntermediaryStatistics = (String) map.get("isIntermediaryStatistics");

        if (getActivity() != null) {
            // The button shows only when the flag is true and the server value is "1"; otherwise
            // the host hides its right text. The host must be a ReportActivity for these casts.
            if (isShowRightBtn && isIntermediaryStatistics.equals("1")) {
                ((ReportActivity) getActivity()).showRightButton(intermediaryId);
            } else {
                ((ReportActivity) getActivity()).hideRightText(true);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @OnClick handler for iv_delete to the created view.
        ButterKnife.bind(this, view);

        // Must come before the listeners below, because etSearch and ivDelete are assigned here.
        initView();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds non-blank text.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {//监听回车键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter arrives for both key down and key up, so a press can search twice. The
                // second page-1 response is then dropped by the repeat check, because its first id
                // matches. Returning false lets the key event continue.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchAction();
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    /**
     * 搜索按钮动作
     */
    private void searchAction() {
        dataTemp.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        page = 1;
        getListData(etSearch.getText().toString().trim(), 1, 30);
    }

    @OnClick(R.id.iv_delete)
    public void onClick() {
        // Clearing the text and searching reloads the unfiltered list from page 1.
        etSearch.setText("");
        searchAction();
    }

    @Override
    public void onResume() {
        super.onResume();


        if (getActivity() == null) {
            return;
        }


        // Reloads page 1 without clearing dataTemp or resetting page; the repeat check in
        // handleMessage keeps rows already shown from being added again.
        if (CommonUtil.accountXrb(getActivity(), -1)) {
            getListData(etSearch.getText().toString().trim(), 1, 30);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
    }
}
