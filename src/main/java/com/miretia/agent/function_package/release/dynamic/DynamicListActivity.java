package com.miretia.agent.function_package.release.dynamic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍客说 (my dynamics): the dynamics of the agent "memberId", page by page, and 发布 to write one.
 * Writing takes the dynamic permission ("dynamicPdi" 1); without it 发布 offers the membership
 * that gives it.
 */
public class DynamicListActivity extends BaseActivity implements View.OnClickListener {

    private static final int PAGE_SIZE = 10;
    private static final int LIST_REQUEST = 141;
    private static final int PAY_TYPE_REQUEST = 144;

    private String dynamicPdi;
    private String headPic;
    private String memberId;
    private int page = 1;
    private final List<Map<String, Object>> dataList = new ArrayList<>();

    private BaseSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private DynamicListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        dynamicPdi = intent.getStringExtra("dynamicPdi");
        headPic = intent.getStringExtra("headPic");
        memberId = intent.getStringExtra("memberId");
        setTitleText("拍客说");
        enableRightButton("发布", this);
        setContentView(createView());
        refreshList();
    }

    private View createView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xfff7f7f7);
        swipeRefresh = new BaseSwipeRefreshLayout(this);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicListAdapter(this);
        adapter.setMemberId(memberId);
        adapter.setItemList(dataList);
        recyclerView.setAdapter(adapter);
        // While the list flies only the click targets are bound; it is drawn again once it stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    adapter.setIsScrolling(1);
                } else if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    adapter.setIsScrolling(0);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        swipeRefresh.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
            }

            @Override
            public void OnMore() {
                page++;
                getData(page);
            }
        });
        root.addView(swipeRefresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        emptyText = new TextView(this);
        emptyText.setTextSize(14);
        emptyText.setTextColor(0xff999999);
        emptyText.setText("还没有动态，点击右上角发布");
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    private void refreshList() {
        page = 1;
        getData(page);
    }

    private void getData(int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("memberId", memberId);
        map.put("page", pageIndex);
        map.put("pageSize", PAGE_SIZE);
        httpData(Urls.URL_DYNAMIC_LIST, map, LIST_REQUEST, false);
    }

    @Override
    protected void httpBack(Map<String, Object> result, int requestCode) {
        super.httpBack(result, requestCode);
        if (LIST_REQUEST == requestCode) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setLoadMore(false);
            List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("content");
            if (1 == page) {
                dataList.clear();
            } else if (null == list || list.isEmpty()) {
                page--;
                PromptHelperB.displayMessage(this, "没有更多了");
            }
            if (null != list) {
                dataList.addAll(list);
            }
            adapter.setItemList(dataList);
            emptyText.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (PAY_TYPE_REQUEST == requestCode) {
            showVipPopup((List<Map<String, Object>>) result.get("content"));
        }
    }

    @Override
    protected void httpBackFail(int code, int requestCode) {
        super.httpBackFail(code, requestCode);
        if (LIST_REQUEST == requestCode) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setLoadMore(false);
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(supper_right_button_tv)) {
            if ("1".equals(dynamicPdi)) {
                releaseDynamic();
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("sessionId", UserHelper.getSessionId(this));
                httpData(Urls.URL_DYNAMIC_PAY_TYPE, map, PAY_TYPE_REQUEST);
            }
        }
    }

    /** Opens the editor, with the draft kept from last time when there is one. */
    private void releaseDynamic() {
        Intent intent = new Intent(this, DynamicReleaseEditActivity.class);
        SharedPreferences preferences = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        String draft = preferences.getString("dynamicEdit", "");
        if (!TextUtils.isEmpty(draft)) {
            try {
                Map<String, Object> map = new Gson().fromJson(draft, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (null != map && !map.isEmpty()) {
                    intent.putExtra("localInfo", new HashMap<>(map));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startActivityForResult(intent, DynamicReleaseEditActivity.REQUEST_RELEASE_EDIT);
    }

    private void showVipPopup(List<Map<String, Object>> priceTypeList) {
        DynamicVIPPopupwindow popupwindow = new DynamicVIPPopupwindow(this) {
            @Override
            public void isSuccess(int type) {
                if (0x001 == type) {
                    dynamicPdi = "1";
                }
            }
        };
        popupwindow.setHeadPic(headPic);
        popupwindow.setPriceTypeList(priceTypeList);
        popupwindow.showPopup(getBottomLine());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DynamicReleaseEditActivity.REQUEST_RELEASE_EDIT == requestCode && RESULT_OK == resultCode) {
            refreshList();
        }
    }
}
