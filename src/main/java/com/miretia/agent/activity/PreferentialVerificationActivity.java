/*
 * Lists coupon write-off records page by page and lets the user search them or open a QR scanner
 * to write off a coupon. Every load goes through getListData, whether it comes from the first
 * open, the Enter key, the search button, pull-to-refresh, load-more or the
 * "write_off_list_refresh" event. getListData sends the keyword and page, the reply arrives in
 * httpBack, and setList appends it to the adapter. The field page is the shared cursor: paths that
 * start over clear the adapter and set it to 1, while load-more increments it, so the adapter
 * holds every page fetched since the last reset.
 */
package com.miretia.agent.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.zxing.qrcode.CaptureActivity;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.WriteOffListAdapter;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;
import com.miretia.agent.widget.WreteOffSpacesItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreferentialVerificationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The typed text is sent as searchKey on every load, so refresh and load-more keep the current
     * filter.
     */
    @BindView(R.id.shop_statistics_search)
    EditText shopStatisticsSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;
    @BindView(R.id.rv_PreferentialVerification)
    RecyclerView rvPreferentialVerification;
    @BindView(R.id.no_order_root)
    TextView noOrderRoot;//暂无订单
    /**
     * Holds only the rows of the latest reply; the adapter keeps the accumulated list.
     */
    private List<Map<String, Object>> itemList;
    private WriteOffListAdapter adapter;
    /**
     * One-based page number of the latest request; it is set back to 1 before a fresh search or
     * refresh.
     */
    private int page = 1;//分页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_verification);
        // Binding must come before initData, which attaches listeners and reads the search text
        // through these fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so refresh events are handled only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initBase();
        initData();
    }


    private void initData(){
        // Spacing for the item decoration, converted from dimension resources to whole pixels by
        // truncation.
        final int smallSpace = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        final int largeSpace = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        tvSearch.setOnClickListener(this);
        shopStatisticsSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter triggers, so one key press runs one search rather
                // than one for down and another for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {     //修改回车键功能
                    searchAction();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal handling.
                return false;
            }
        });
        getListData(page);
        adapter = new WriteOffListAdapter(PreferentialVerificationActivity.this);
        rvPreferentialVerification.addItemDecoration(new WreteOffSpacesItem(smallSpace, largeSpace));
        rvPreferentialVerification.setLayoutManager(new LinearLayoutManager(PreferentialVerificationActivity.this));
        rvPreferentialVerification.setAdapter(adapter);
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                getListData(page);
                // The spinner stops as soon as the request is sent, not when the reply arrives.
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The next page is fetched and appended; for example, with pages 1 and 2 shown, a
                // swipe asks for page 3.
                page++;
                getListData(page);
                baseRefresh.setLoadMore(false);
            }
        });
    }

    private void searchAction() {
        // page is reset only when the adapter exists; otherwise the current page is requested
        // again with the new keyword.
        if (adapter != null) {
            adapter.clearData();
            page = 1;
        }
        getListData(page);
    }

    private void initBase() {
        setContentView(R.layout.common_fragment);
        setTitleText("优惠核销");
        setTitleViewColor(Color.WHITE);
        enableImageButton(R.drawable.page_index_nav_btn_sys_black, this);
    }
    /**
     * Builds the request body: searchKey from the box (an empty string when nothing is typed),
     * page as a number and pageSize as the string "10". The UrlType code tags the request so that
     * httpBack can route its reply.
     */
    public void getListData(Integer page) {
        Map<String, Object> map = new HashMap<>();
        map.put("searchKey", shopStatisticsSearch.getText().toString());
        map.put("page", page);
        map.put("pageSize", "10");
        Log.e("TAG", "param" + JSON.toJSONString(map));
        httpData("https://jsbao.agency.example/jsbapi/v3/viewProjectCouponList", map, UrlType.JSBAPI_V3_VIEW_PROJECTCOUPON_LIST);
    }

    // 设置条目
    @Override
    protected void httpBack(Map<String, Object> bodyMap, int httpCode) {
        super.httpBack(bodyMap, httpCode);
        // Only the coupon list reply is handled here; other codes get just the base handling done
        // by super.
        switch (httpCode) {
            case UrlType.JSBAPI_V3_VIEW_PROJECTCOUPON_LIST:
                setList(bodyMap);
                break;
        }
    }

    private void setList(Map<String, Object> bodyMap) {
        // The reply's "content" entry is read as a list of row maps and appended, not swapped in,
        // so earlier pages stay on screen.
        itemList = (List<Map<String, Object>>) bodyMap.get("content");
        adapter.addItemList(itemList);
        // The empty notice depends on the adapter's total count, so an empty later page leaves
        // existing rows visible; the notice shows only when nothing has loaded since the last
        // reset.
        if (adapter.getItemCount() == 0) {
            noOrderRoot.setVisibility(View.VISIBLE);
        } else {
            noOrderRoot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches the activity while it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the adapter and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        // Any other message text is ignored; this one restarts the list from page 1.
        if (msg.getmMsg().equals("write_off_list_refresh")) {
            if (adapter != null) {
                adapter.clearData();
            }
            page = 1;
            getListData(page);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supper_image_button_iv:// 扫描
                // A user who has never logged in goes to the login screen, with basePageType 0 and
                // HomeActivity as the destination, instead of the scanner.
                if (!UserHelper.isLoggedInBefore(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("basePageType", 0);
                    CodeLoginActivity.startLogin(this, HomeActivity.class, bundle);
                } else {
                    // The scanner opens only when both storage write and camera are granted. If
                    // either is missing, both are requested together with request code 110, and
                    // the user must tap again after granting.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {// 先判断有没有权限
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 110);
                    } else {
                        // Starts the scanner in write-off mode and passes along the current
                        // session id.
                        startActivity(new Intent(this, CaptureActivity.class)
                                .putExtra("writeOff", "1").putExtra("sessionId", UserHelper.getSessionId(this)));
                    }
                }
                break;
            case R.id.tv_search:
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // isActive tells whether the input method is active at all. Hiding needs the
                // focused view's window token; if no view has focus, the lookup throws inside the
                // try, the exception is printed and the search still runs.
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    //强制隐藏键盘
                    try {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getListData(page);
                break;
        }
    }
}
