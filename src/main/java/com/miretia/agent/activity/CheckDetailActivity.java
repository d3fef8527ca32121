/*
 * Lists trade verification records page by page, ten per request, filtered by a screen fragment
 * (house type and status) and by a mobile-number search. All filters and paging values accumulate
 * in the shared mParam map that goes with every request. refreshList resets to page 1 and clears
 * the list, pull-up asks for the next page, and each response appends to dataTemp. The adapter is
 * built on the first non-empty response after a reset, and tapping a row opens CheckHouseDialog,
 * which can trigger a full reload.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.CheckDetailAdapter;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.dialog.CheckHouseDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 核验详情
 */

public class CheckDetailActivity extends BaseActivity implements
        TextView.OnEditorActionListener, ScreenFragment.ScreenItemBack {

    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;
    private CheckDetailAdapter adapter;
    private CheckHouseDialog checkHouseDialog;
    private ScreenFragment screenFragment;

    /**
     * Handed to the adapter as its backing list, so clearing or appending here changes what the
     * list shows.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private int page = 1;

    /**
     * Entries are only added or overwritten, never removed, so a filter or mobile number once set
     * stays in every later request.
     */
    private Map<String, Object> mParam = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_detail);
        screenView();
        initView();
        addSearchBox(R.string.please_phone);
    }

    private void addSearchBox(int searchHint) {
        enableSearchBox(searchHint, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search fires on the IME search action or the Enter key. An invalid number shows
                // a message and leaves any earlier mobile filter in mParam.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String mobile = v.getText().toString();
                    if (!TextUtils.isEmpty(mobile) && MatcherHelper.isMobileNO(mobile)) {
                        mParam.put("mobile", mobile);
                        refreshList();
                        return true;
                    } else {
                        PromptHelperB.displayMessage(CheckDetailActivity.this, R.string.mobile_number_invalid);
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    private void screenView() {
        screenFragment = new ScreenFragment();
        ScreenBean screenBean = new ScreenBean();
        // These three arrays line up by index: the first screen feeds request key houseType and
        // the second feeds status, each taking its value from the item's "id".
        screenBean.setInts(new int[]{ScreenKeys.CHECK_HOUSE_TYPE, ScreenKeys.CHECK_HOUSE_STATUS});
        screenBean.setKeys(new String[]{"houseType", "status"});
        screenBean.setvKeys(new String[]{"id", "id"});
        screenFragment.title(screenBean);
        screenFragment.setItemBack(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_check_detail_ll, screenFragment, "screen").commit();
    }

    @Override
    public void callBack(Map<String, Object> map) {
        // Merges rather than replaces: keys in map overwrite earlier values and absent keys keep
        // them.
        mParam.putAll(map);
        refreshList();
    }

    @Override
    public void moreCallBack(Map<String, Object> map) {

    }

    private void initView() {
        common_swipe_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(CheckDetailActivity.this));

        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The spinner is cleared as soon as the request is issued, not when the response
                // arrives.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page counter is advanced before the request returns and is rolled back on
                // failure but not on an empty page, so a pull-up after an empty page asks for the
                // next page again.
                page++;
                getRefreshData(page, 10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on every return to the screen, so the list reloads from page 1
        // each time.
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Rows are cleared and the adapter notified before the request, so stale rows never point at
     * the emptied list.
     */
    public void refreshList(){
        page = 1;
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(1, 10);
    }

    public void getRefreshData(int page, int pageSize) {
        CommonUtil.addId(this, mParam);
        // Written into the shared map, so each request overwrites the previous page and page-size
        // values; pageNum carries the page size.
        mParam.put("page", page);
        mParam.put("pageNum", pageSize);
        RequestHelper.httpRequire(this, mParam, "https://api.example/apiv1/house/viewTradeVerificationList", callback, true);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> data) {
            List<Map<String,Object>> list = (List<Map<String, Object>>) data.get("content");
            if (list!=null && list.size()!=0){
                // An empty list means this is the first data after a reset, so a fresh adapter and
                // item-click handler replace any earlier ones.
                if (dataTemp.size()==0){
                    adapter = new CheckDetailAdapter(CheckDetailActivity.this, dataTemp);
                    common_recycler.setAdapter(adapter);
                    adapterBack();
                }
                dataTemp.addAll(list);
                adapter.notifyDataSetChanged();
            }else {
                if (adapter!=null){
                    if (dataTemp==null||dataTemp.size()==0) {
                        PromptHelperB.displayMessage(CheckDetailActivity.this, getString(R.string.no_info));
                    }else {
                        PromptHelperB.displayMessage(CheckDetailActivity.this, getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    PromptHelperB.displayMessage(CheckDetailActivity.this, getString(R.string.no_info));
                }
            }
        }

        @Override
        public void doFail(int code) {
            // A failure on page 3 sets page back to 2, so the next pull-up retries page 3; page
            // never drops below 1.
            if (page > 1) page--;
        }
    };

    private void adapterBack() {
        // A new dialog is built each time the adapter is rebuilt.
        checkHouseDialog = new CheckHouseDialog(CheckDetailActivity.this, R.style.MyDialogBackgroundBlack);
        adapter.setOnItemClick(new SelectPosition() {
            @Override
            public void select(Map<String, Object> map) {
                checkHouseDialog.dialogData(map,new StatusBoolean(){
                    @Override
                    public void result(boolean refresh) {
                        // A true result reloads everything from page 1 with the current filters.
                        if (refresh)
                            refreshList();
                    }
                });
                checkHouseDialog.show();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Applies the same validation and reload rule as the search box listener in addSearchBox.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String mobile = v.getText().toString();
            if (!TextUtils.isEmpty(mobile) && MatcherHelper.isMobileNO(mobile)) {
                mParam.put("mobile", mobile);
                refreshList();
                return true;
            } else {
                PromptHelperB.displayMessage(CheckDetailActivity.this, R.string.mobile_number_invalid);
                return false;
            }
        } else {
            return false;
        }
    }
}
