/*
 * Shows a paged list of houses with their push status, together with a filter panel, a search hook
 * and a bottom bar of batch actions. onCreateView first places the filter fragment and then binds
 * the views, and onResume asks for the push counts and reloads page one. Filter picks, search text
 * and paging all collect in the shared mParam map that the list request sends. The adapter holds
 * the same dataTemp list and the headMap from the count request. Each batch button takes the
 * adapter's selected ids, and a successful refresh or cancel asks for the counts again.
 */
package com.miretia.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.OrderRefreshActivity;
import com.miretia.agent.adapter.PushAdapter;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.dialog.MyDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushFragment extends Fragment implements ScreenFragment.ScreenItemBack, View.OnClickListener, StatusBoolean {

    private LinearLayout fragment_push_all_ll;

    private LinearLayout fragment_push_batch;

    private BaseSwipeRefreshLayout fragment_push_swipe;

    private RecyclerView fragment_push_recycler;

    private LinearLayout lgBg;

    private ImageView fragment_push_all_ck;

    private PushAdapter adapter;

    private TextView fragment_push_refresh;

    private TextView fragment_push_orderRefresh;

    private TextView fragment_push_cancelPush;

    /**
     * The same list instance is handed to the adapter, so clearing it or appending to it and then
     * calling notifyDataSetChanged is how the rows change.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>(); // 数据源

    /**
     * Load-more raises this by one and refreshList sets it back to 1, so pages build up in
     * dataTemp until the next refresh.
     */
    private Integer page = 1; // 当前页码

    private String manageHouseType = "1"; //房源的类型1:二手房,2:租房,3:商铺

    /**
     * Only the immediate-refresh request sends this; callBack sets it from the chosen house type.
     */
    private String linkTable = "SaleHouseInfo"; //库存表英文名字

    private ScreenFragment screenFragment;

    /**
     * Kept for the fragment's lifetime and changed in place, so filter keys, searchTitle and
     * paging values stay in every later list request until they are overwritten; no key is ever
     * removed.
     */
    private Map<String, Object> mParam = new HashMap<>();

    /**
     * Replaced as a whole by the "content" of each push-count response and passed to the adapter
     * along with the rows.
     */
    private Map<String, Object> headMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push, null);
        // The filter fragment is added through the activity's fragment manager, so its container
        // id must exist in the host activity's layout and not in this fragment's view.
        screenView();
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Seeds the list query with the default house type before any filter pick.
        mParam.put("houseType", manageHouseType);
        fragment_push_all_ll = (LinearLayout) view.findViewById(R.id.fragment_push_all_ll);
        fragment_push_all_ll.setOnClickListener(this);
        fragment_push_batch = (LinearLayout) view.findViewById(R.id.fragment_push_batch);
        fragment_push_swipe = (BaseSwipeRefreshLayout) view.findViewById(R.id.fragment_push_swipe);
        fragment_push_recycler = (RecyclerView) view.findViewById(R.id.fragment_push_recycler);
        fragment_push_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragment_push_swipe.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Pull-to-refresh reloads page one and the counts, then stops the spinner here
                // whether or not the requests succeed.
                refreshList();
                // 重新获取推送数量
                pushCount();
                fragment_push_swipe.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Asks for the next page of 10 rows, which doSuccess of callback appends to
                // dataTemp.
                page = page + 1;
                getRefreshData(page, 10);
                fragment_push_swipe.setLoadMore(false);
            }
        });
        lgBg = (LinearLayout) view.findViewById(R.id.ll_bg);
        fragment_push_all_ck = (ImageView) view.findViewById(R.id.fragment_push_all_ck);
        // The tag holds the select-all state as a Boolean; onClick and result() read and update it
        // together with the icon.
        fragment_push_all_ck.setTag(false);
        fragment_push_refresh = (TextView) view.findViewById(R.id.fragment_push_refresh);
        fragment_push_orderRefresh = (TextView) view.findViewById(R.id.fragment_push_orderRefresh);
        fragment_push_cancelPush = (TextView) view.findViewById(R.id.fragment_push_cancelPush);
        fragment_push_refresh.setOnClickListener(batchClickListener);
        fragment_push_orderRefresh.setOnClickListener(batchClickListener);
        fragment_push_cancelPush.setOnClickListener(batchClickListener);
        // 实例化 适配器
        if (adapter == null) {
            adapter = new PushAdapter(getActivity());
            adapter.setType(dataTemp, headMap);
            fragment_push_recycler.setAdapter(adapter);
            adapter.setStatusBack(this);
        }
    }

    /**
     * 初始化请求
     * 刷新页面
     */
    public void refreshList() {
        // 重置页码
        page = 1;
        // 清空数据源
        dataTemp.clear();
        // Notifying right after clearing removes the old rows at once, before the first page comes
        // back.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // 发起请求
        getRefreshData(page, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取推送数量
        pushCount();
        refreshList();
    }

    /**
     * 获取推送数量
     */
    private void pushCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseType", manageHouseType);
        // Count requests build a fresh map with only houseType plus whatever CommonUtil.addId
        // adds, so filter and search keys in mParam do not affect the counts.
        CommonUtil.addId(getActivity(), map);
        RequestHelper.httpRequire(getActivity(), map, "https://api.realty.example/apiv1/house/viewAutoRefreshCountAll", pushCount, true);
    }

    RequestHelper.RequestCallback pushCount = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            // A missing "content" leaves headMap null and skips the adapter update; the next list
            // page then passes that null to setType.
            headMap = (Map<String, Object>) map.get("content");
            if (headMap==null)return;
            adapter.setType(dataTemp, headMap);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void doFail(int getWhat) {

        }
    };

    /**
     * 获取刷新后的数据
     */
    public void getRefreshData(int page, int pageNum) {
        // Writes formId, page and pageNum into the shared mParam, so they stay there together with
        // the filter keys.
        mParam.put("formId", "1");
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);
        CommonUtil.addId(getActivity(), mParam);
        RequestHelper.httpRequire(getActivity(), mParam, "https://api.realty.example/apiv1/house/viewHouseInfoList", callback, true);
    }

    /**
     * 请求返回值
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> map) {
            // The empty case prompts differently by state. After a refresh dataTemp is empty, so
            // an empty reply shows the no-info page. On page 3 with 20 rows already loaded, an
            // empty reply keeps the rows and only reports that there is nothing more.
            List<Map<String, Object>> dataTemps = (List<Map<String, Object>>) map.get("content");
            // A missing "content" list is handled as an empty page.
            if (dataTemps == null || dataTemps.size() == 0) {
                if (adapter == null) {
                    // 显示提示页面
                    lgBg.setVisibility(View.VISIBLE);
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                } else {
                    if (dataTemp == null || dataTemp.size() == 0) {
                        // 显示提示页面
                        lgBg.setVisibility(View.VISIBLE);
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                    } else {
                        // 隐藏提示页面
                        lgBg.setVisibility(View.GONE);
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // 隐藏提示页面
                dataTemp.addAll(dataTemps);
                adapter.setType(dataTemp, headMap);
                lgBg.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int getWhat) {
        }
    };

    /**
     * 底部 批量操作按钮监听
     */
    View.OnClickListener batchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three batch buttons share this check: with no row selected, nothing is sent and
            // the user is asked to pick houses first.
            String houseIds = adapter.getSelectedItem();
            if (TextUtils.isEmpty(houseIds)) {
                PromptHelperB.displayMessage(getActivity(), "请选择房源后再进行批量操作！");
                return;
            }
            switch (v.getId()) {
                case R.id.fragment_push_refresh: // 刷新
                    refresh();
                    break;
                case R.id.fragment_push_orderRefresh: // 预约刷新

                    // Order refresh is handed to OrderRefreshActivity with the selected ids and
                    // the current house type; this fragment does not wait for a result from it.
                    Intent intent = new Intent(getActivity(), OrderRefreshActivity.class);
                    intent.putExtra("houseId", houseIds);
                    intent.putExtra("houseType", manageHouseType);
                    getActivity().startActivity(intent);
                    break;
                case R.id.fragment_push_cancelPush: // 取消推送
                    // Cancelling a push needs a confirmation in a dialog before any request goes
                    // out.
                    cancelPushDialog();
                    break;
            }
        }
    };

    /**
     * 打开取消推送 弹窗
     */
    private void cancelPushDialog() {
        MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialogBackgroundBlack);
        dialog.setData(null, "是否要进行取消推送操作", null, null);
        dialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
            @Override
            public void leftClick() {
                // The left button only closes the dialog; the selection is kept.
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                dialog.dismiss();
                // 请求取消推送
                cancelPush();
            }
        });
        dialog.show();
    }

    /**
     * 取消推送 请求
     */
    private void cancelPush() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        // The selection is read again when the user confirms, not when the button was pressed.
        map.put("houseIds", adapter.getSelectedItem());
        map.put("houseType", manageHouseType);
        RequestHelper.httpRequire(getActivity(), map, "https://api.realty.example/apiv1/house/deletePush", cancelPushBack, true);
    }

    /**
     * 取消推送  请求返回值
     */
    RequestHelper.RequestCallback cancelPushBack = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> map) {
            PromptHelperB.displayMessage(getActivity(), "取消推送成功！");
            // On success the checks are cleared before the list reloads from page one, then the
            // counts are asked for again.
            adapter.clearCheck();
            refreshList();
            // 请求推送条数
            pushCount();
        }

        @Override
        public void doFail(int getWhat) {
        }
    };


    /**
     * 发起刷新
     */
    private void refresh() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        map.put("houseIds", adapter.getSelectedItem());
        // Immediate refresh names the stock table through linkTable instead of sending houseType.
        map.put("linkTable", linkTable);
        RequestHelper.httpRequire(getActivity(), map, "https://api.realty.example/apiv1/house/forthwithAutoRefresh", refreshHouseBack, true);
    }

    /**
     * 立即刷新 请求返回值
     */
    RequestHelper.RequestCallback refreshHouseBack = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> map) {
            // Only the counts are asked for again; the list and the selection stay as they are.
            PromptHelperB.displayMessage(getActivity(), "立即刷新成功");
            // 重新获取 推送的数量
            pushCount();
        }

        @Override
        public void doFail(int getWhat) {
        }
    };

    /**
     * 创建筛选
     */
    private void screenView() {
        screenFragment = new ScreenFragment();
        ScreenBean screenBean = new ScreenBean();
        // Two filter columns, house type and region; the keys and vKeys arrays list their entries
        // in the same order as these constants.
        screenBean.setInts(new int[]{ScreenKeys.HOUSE_TYPE_ALL, ScreenKeys.HOUSE_REGION_LIST});
        screenBean.setKeys(new String[]{"houseType", "regionId"});
        screenBean.setvKeys(new String[]{"id", "id"});
        screenFragment.title(screenBean);
        screenFragment.setItemBack(this);
        screenFragment.setClicklistener(new AllReplyClicklistener() {
            @Override
            public void reply(Object data) {
                // The reply callback resets the first column's label to "二手房", the label that goes
                // with the default house type "1".
                screenFragment.setSelet(0, "二手房");
            }
        });
        // Tagged "screen" and swapped in with replace, so calling this again swaps out any filter
        // fragment already in that container.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.common_list_filter_ll, screenFragment, "screen").commit();
    }

    /**
     * 取消筛选菜单选择
     */
    public void cancelScreen() {
        // Closes any open filter menu; screenFragment exists only after onCreateView has run.
        screenFragment.forceFinish();
    }

    /**
     * 设置是否展示批量操作框
     */
    public void patch(boolean patch) {
        // Shows or hides the batch bar and switches the adapter in or out of batch mode, then
        // redraws the rows.
        if (patch) {
            fragment_push_batch.setVisibility(View.VISIBLE);
        } else {
            fragment_push_batch.setVisibility(View.GONE);
        }
        adapter.isPatch(patch);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加查询条件，并请求列表
     */
    public void addSearch(String s) {
        // The search title stays in mParam and goes with every later list request until another
        // search replaces it.
        mParam.put("searchTitle", s);
        refreshList();
    }

    @Override
    public void callBack(Map<String, Object> mapCallBack) {
        // The test looks at the map's text, so it passes when any key or value contains
        // "houseType". For {houseType=2}, linkTable becomes RentHouseInfo; a value other than "1",
        // "2" or "3" leaves linkTable unchanged.
        if (mapCallBack.toString().contains("houseType")) {
            manageHouseType = (String) mapCallBack.get("houseType");
            if ("2".equals(manageHouseType)) {
                linkTable = "RentHouseInfo";
            } else if ("1".equals(manageHouseType)) {
                linkTable = "SaleHouseInfo";
            } else if ("3".equals(manageHouseType)) {
                linkTable = "Shops";
            }
        }
        // 重置选择 状态
        if (fragment_push_batch.getVisibility() == View.VISIBLE) {
            adapter.clearCheck();
            fragment_push_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
        }
        // The filter result is merged into mParam after the type handling, so it also overwrites
        // houseType and any other key it carries.
        mParam.putAll(mapCallBack);
        refreshList();
        // 请求推送条数
        pushCount();
    }

    @Override
    public void moreCallBack(Map<String, Object> mapCallBack) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_push_all_ll:
                // Toggles select-all from the stored tag: false selects every row with 1, true
                // clears them with 0, and the icon and tag are flipped to match.
                boolean all = (boolean) fragment_push_all_ck.getTag();
                if (!all) {
                    adapter.selectAll(1, true);
                    fragment_push_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_select);
                } else {
                    adapter.selectAll(0, true);
                    fragment_push_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
                }
                fragment_push_all_ck.setTag(!all);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void result(boolean status) {
        // Called by the adapter through StatusBoolean; it keeps the select-all icon and tag in
        // line with the row checks.
        if (status) {
            fragment_push_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_select);
        } else {
            fragment_push_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
        }
        fragment_push_all_ck.setTag(status);
        adapter.notifyDataSetChanged();
    }
}
