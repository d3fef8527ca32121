/*
 * Shows a paged, searchable list of report records from a remote list endpoint, and uses a second
 * request's reply to decide whether the hosting activity shows a right-hand button. getListData
 * sends one parameter map to both endpoints. The list callback passes the reply's content list to
 * handler, which appends it to dataTemp, the list the adapter draws from. The other callback
 * stores the reply's content map and calls showRightBtn. Refresh, search (Enter or the clear icon)
 * and some resumes clear dataTemp, reset page to 1 and reload, while load-more increments page.
 * Views are looked up in initView from onViewCreated, so nothing may touch them earlier.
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
import android.util.Log;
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
import com.miretia.agent.activity.HiReportActivity;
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

public class HiVReportFragment extends Fragment {
    private RecyclerView rvReport;
    private BaseSwipeRefreshLayout baseRefresh;
    /**
     * The adapter is built over this same list object, so clearing or appending here and then
     * calling notifyDataSetChanged is how the screen updates.
     */
    private List<Map<String,Object>> dataTemp = new ArrayList<>();
    private final static int GET_LIST_DATA = 0;
    private SharedPreferences userSP;
    private VReportAdapter adapter;
    private ImageView ivReportSearch;

    /**
     * Page sent with the next request; a failed list request steps it back by one when above 1, so
     * a failed load-more retries the same page.
     */
    public Integer page = 1;
    private ImageView ivDelete;
    private EditText etSearch;
    /**
     * Content map from the isIntermediary reply; it stays null until that reply arrives, and
     * showRightBtn does nothing while it is null.
     */
    private Map<String,Object> map;
    /**
     * Last requested visibility, kept so the isIntermediary callback can apply it once map
     * arrives.
     */
    private boolean isShowRightBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceStatem) {
        View view = inflater.inflate(R.layout.fragment_hi_v_report, null);
        // getListData later reads "sessionId" from these preferences.
        userSP = getActivity().getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Searches the fragment's root view, so it works only after onCreateView has returned a view.
     */
    private <T extends View> T findViewById(int res) {
        return getView().findViewById(res);
    }

    private void initView() {//初始化控件和列表
        rvReport = findViewById(R.id.rv_report);
        baseRefresh = findViewById(R.id.base_refresh);
        ivReportSearch = findViewById(R.id.iv_report_search);
        etSearch = findViewById(R.id.et_search);
        ivDelete = findViewById(R.id.iv_delete);


        rvReport.setLayoutManager(new LinearLayoutManager(getActivity()));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(30);
        rvReport.addItemDecoration(itemDecoration);

        // Refresh clears rows before reloading page 1 so stale rows vanish at once; load-more
        // requests the next page of 30, and the handler appends what comes back.
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                dataTemp.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getListData(etSearch.getText().toString().trim(), page,30);
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getListData(etSearch.getText().toString().trim(), page,30);
                baseRefresh.setLoadMore(false);
            }
        });

    }
    /**
     * Does the same steps as the swipe-refresh listener; it reads etSearch and baseRefresh, so it
     * must not run before onViewCreated.
     */
    public void OnFresh() {
        dataTemp.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        page = 1;
        getListData(etSearch.getText().toString().trim(), page,30);
        baseRefresh.setRefreshing(false);
    }

    /**
     * Both requests get the same map, e.g. page 2 and pagesize 30 for the second load-more step;
     * sessionId is added only when the user has logged in before.
     */
    public void getListData(String etSearch, Integer page, Integer pagesize){

        HashMap<String,Object> param = new HashMap<>();
        param.put("arg0", etSearch);
        param.put("mobile", UserHelper.getMobile(getActivity()));
        param.put("page",page);//显示第几页
        param.put("pagesize",pagesize);//每页显示的条数
        if (UserHelper.isLoggedInBefore(getActivity())) {
            param.put("sessionId", userSP.getString("sessionId", "") );
        }
        RequestHelper.httpRequire(getActivity(), param, "https://agent-api.example/jsbapi/v2/viewMyReportList", projectNameList, false);

        //查询列表 右上角数据的接口
        RequestHelper.httpRequire(getActivity(), param, "https://agent-api.example/jsbapi/v2/isIntermediary", shopStatisticsCallBack, false);
    }


    /**
     * The flag is stored before the null check so a reply that arrives later can still apply it.
     * The button is shown with intermediaryId only when the flag is true and
     * isIntermediaryStatistics is "1"; any other case hides the right text. Both branches cast the
     * activity to HiReportActivity.
     */
    public void showRightBtn(boolean isShowRightBtn) {
        this.isShowRightBtn=isShowRightBtn;
        if (map==null) {
            return;
        }
        String intermediaryId=(String) map.get("intermediaryId");
        String isIntermediaryStatistics=(String)map.get("isIntermediaryStatistics");
        // 若isIntermediaryStatistics为1，显示报备数据按钮

        if (getActivity()!=null) {


            if (isShowRightBtn && isIntermediaryStatistics.equals("1")) {
                Log.e("TAG", "");
                ((HiReportActivity)getActivity()).showRightButton(intermediaryId);
            }else {
                ((HiReportActivity)getActivity()).hideRightText(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceStatem) {
        super.onViewCreated(view, savedInstanceStatem);
        ButterKnife.bind(this, view);
        initView();



        // The clear icon is shown only while the trimmed text is non-empty; typing alone does not
        // reload the list.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Runs for every key event with the Enter code, so a press and its release each
                // start a search; returning false leaves the event to the text field's own
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchAction();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    /**
     * Restarts at page 1 and resets the page field, so a later load-more continues from page 2.
     */
    private void searchAction() {
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getListData(etSearch.getText().toString().trim(), 1, 30);
    }

    /**
     * Reloads page 1 only when CommonUtil.accountXrb returns true; otherwise the rows already
     * shown are kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        if (CommonUtil.accountXrb(getActivity(), -1)) {
            dataTemp.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            page = 1;
            getListData(etSearch.getText().toString().trim(), 1, 30);
        }
    }

    /**
     * Stores the reply's content map, then reapplies the last requested button visibility to it.
     */
    RequestHelper.RequestCallback shopStatisticsCallBack =  new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            map = (Map<String, Object>) result.get("content");

            showRightBtn(isShowRightBtn);


        }

        @Override
        public void doFail(int error) {

        }
    };


    /**
     * Handles list replies by handing the content list to handler instead of touching dataTemp
     * here.
     */
    RequestHelper.RequestCallback projectNameList = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            List<Map<String, Object>> list =  (List<Map<String, Object>>) result.get("content");
            Message message = new Message();
            message.what = GET_LIST_DATA;
            message.obj = list;
            handler.sendMessage(message);
        }

        @Override
        public void doFail(int error) {
            // Undoes the page++ of a failed load-more; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }
    };


    /**
     * Created without a Looper argument, so messages run on the thread that built the fragment.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_LIST_DATA) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) msg.obj;
                // For an empty reply the "no more" prompt appears only when rows already exist,
                // that is, when a later page came back empty.
                if (list == null || list.size() == 0) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (adapter != null) {
                        // 若dataTemp为空，表示第一页没数据，不提示
                        if (dataTemp != null && dataTemp.size() != 0) {
                            PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The first non-empty reply into an empty list builds a new adapter over
                    // dataTemp and attaches it.
                    if (dataTemp.size() == 0) {
                        adapter = new VReportAdapter(getActivity(), dataTemp);
                        rvReport.setAdapter(adapter);
                    }

                    // A reply with the same size and first id as the current list is taken as a
                    // repeat, for example a repeated first-page reply, and is dropped so rows
                    // are not duplicated.
                    if (dataTemp.size() == list.size() && dataTemp.get(0).get("id").equals(list.get(0).get("id"))) {
                        return;
                    }

                    // Rows from page 2 onward are appended after earlier pages.
                    dataTemp.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
    }


    /**
     * Clears the text, then reloads page 1 with an empty filter.
     */
    @OnClick(R.id.iv_delete)
    public void onClick() {

        etSearch.setText("");
        searchAction();

    }
}
