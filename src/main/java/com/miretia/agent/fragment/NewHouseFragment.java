/*
 * Shows a paged list of new-house projects with two filter columns and a row of toggleable feature
 * chips. Every list request is built from the shared mParam map, which holds the session, page,
 * page size and any filters, and is sent either by refreshList or by the load-more callback.
 * Responses return through httpData, which passes each one to newHouseList or hallMark according
 * to its request type. The filter fragment, the search and the chips only edit mParam and then
 * call refreshList, so page 1 is fetched again with all current filters combined. Views are bound
 * in onViewCreated, and loading starts afterwards in onActivityCreated.
 */
package com.miretia.agent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.NewHouseAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseFragment extends Fragment implements ScreenFragment.ScreenItemBack, View.OnClickListener{
    /**
     * Current page number. refreshList resets it to 1, each load-more adds 1 before its request,
     * and the value is copied into mParam as "page".
     */
    private int page = 1;

    private LinearLayout noMsg;
    private RecyclerView act_manage_rent_house;

    private int dip0, dip15, dip20, dip50;
    private NewHouseAdapter adapter;

    private BaseSwipeRefreshLayout act_manage_refresh_list;
    private ScreenFragment screenFragment;
    /**
     * Parameters shared by every list request. Filter selections, search text and chip selections
     * build up here until they are overwritten or removed.
     */
    private HashMap<String, Object> mParam = new HashMap<>();
    /**
     * Rows collected across pages. refreshList clears it, newHouseList appends each non-empty
     * page, and the adapter is built on it.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();

    private LinearLayout hallMarkLayout;
    /**
     * Chip entries from the hallmark response. Each entry also gets a generated view id under
     * "ids" and a flag "select" ("0" or "1"). Its index matches the chip's position in
     * hallMarkLayout.
     */
    private List<Map<String, Object>> hallList;

    /**
     * Looks views up through getView(), so it works only after onCreateView has returned a view.
     * The cast type is inferred from the caller.
     */
    private <T> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * 装载布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_manage_house, container, false);
    }

    /**
     * 初始化控件
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 初始化数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        noMsg = (LinearLayout) findViewById(R.id.list_no_house_msg_root);
        act_manage_refresh_list = (BaseSwipeRefreshLayout) findViewById(R.id.act_manage_refresh_list);
        act_manage_rent_house = (RecyclerView) findViewById(R.id.fragment_manage_house);
        hallMarkLayout = (LinearLayout) findViewById(R.id.new_list_hallmark_layout);
    }



    /**
     * 初始化数据
     */
    private void initData() {
        // Dimensions are converted to pixels and truncated to int. dip0 and dip20 are the chip
        // padding used in hallMark.
        dip0 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_0);
        dip15 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip20 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        dip50 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_50);
        screenView();

        //sessionId
        if (UserHelper.isLoggedInBefore(getActivity())){
            mParam.put("sessionId",UserHelper.getSessionId(getActivity()));
        } else{
            // A logged-out user still sends the key, with an empty value.
            mParam.put("sessionId","");
        }
        //条数
        mParam.put("pagesize", 10);
    }

    private void getData() {
        // Pull-to-refresh starts again at page 1. Load-more asks for the next page with the same
        // filters, and newHouseList appends the result.
        act_manage_refresh_list.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The indicator is cleared as soon as the request is issued, not in the response
                // handler.
                act_manage_refresh_list.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page number rises before the request, for example from 1 to 2 on the first
                // load-more, and is written back so the request carries the new value.
                page += 1;
                mParam.put("page", page);
                httpData("https://api.example/jsbapi/v3/viewJsbaoProjectInfosList", mParam, UrlType.NEW_HOUSE_LIST);
                act_manage_refresh_list.setLoadMore(false);
            }
        });
        refreshList();
        // Chip data is requested once here, with no parameters.
        httpData("https://api.example/jsbapi/v2/getHallmarkFilter", null, UrlType.NEW_HOUSE_LIST_HALLMARK);
    }

    private void screenView() {

        screenFragment = new ScreenFragment();
        ScreenBean bean = new ScreenBean();
        // These three arrays are parallel, with one element per filter column: region and project
        // type, under the keys "region" and "projectType".
        bean.setInts(new int[]{ScreenKeys.NEW_JS_REGION, ScreenKeys.NEW_HOUSE_TYPE});
        bean.setKeys(new String[]{"region", "projectType"});
        bean.setvKeys(new String[]{"id", "id"});
        screenFragment.title( bean);
        screenFragment.setItemBack(this);
        // The filter fragment is placed in the activity's container under the tag "screen". Its
        // selections come back through callBack and moreCallBack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.common_list_filter_ll, screenFragment, "screen").commit();
    }


    /**
     * The search text stays in mParam for all later requests until it is replaced.
     */
    public void addSearch(String text) {
        mParam.put("projectName",text);
        refreshList();
    }
    public void refreshList(){
        page = 1;
        mParam.put("page", page);
        // Old rows are dropped and the adapter is notified before the request, so the list stays
        // empty until page 1 arrives.
        dataTemp.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // 日志中不输出 sessionId
        Map<String, Object> logParam = new HashMap<>(mParam);
        logParam.remove("sessionId");
        Log.e("TAG", "海南"+ JSON.toJSONString(logParam));
        httpData("https://api.example/jsbapi/v3/viewJsbaoProjectInfosList", mParam, UrlType.NEW_HOUSE_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills in the session id only if the key is missing from mParam.
        if (!mParam.containsKey("sessionId")) {
            if (UserHelper.isLoggedInBefore(getActivity())){
                mParam.put("sessionId",UserHelper.getSessionId(getActivity()));
            } else{
                mParam.put("sessionId","");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void callBack(Map<String, Object> map) {
        // New filter values are merged over the existing ones, then page 1 is reloaded with every
        // filter applied.
        mParam.putAll(map);
        refreshList();
    }

    @Override
    public void moreCallBack(Map<String, Object> map) {
        mParam.putAll(map);
        // The value becomes a string by concatenation, so only an empty-string value removes the
        // key. A missing key gives "null", and the key is kept.
        String myKey =""+ map.get("projectType");
        if (TextUtils.isEmpty(myKey)) {
            mParam.remove("projectType");
        }
        String myKey1 =""+ map.get("houseTrait");
        if (TextUtils.isEmpty(myKey1)) {
            mParam.remove("houseTrait");
        }
        refreshList();
    }
    /**
     * 处理新房列表数据
     */
    private void newHouseList(Map<String, Object> info) {
        // The adapter and layout manager are set up on the first list response, not in initView.
        if (adapter == null) {
            adapter = new NewHouseAdapter(getActivity(), dataTemp);
            act_manage_rent_house.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            act_manage_rent_house.setAdapter(adapter);
        }
        List<Map<String, Object>> content = (List) info.get("content");

        // For an empty page: if there are no rows at all, the empty-state view and no_info are
        // shown. If earlier rows exist, paging has ended and no_more_messages is shown.
        if (content == null || content.size() == 0) {
            if (dataTemp == null || dataTemp.size() == 0) {
                noMsg.setVisibility(View.VISIBLE);
                PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
            } else {
                noMsg.setVisibility(View.GONE);
                PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
            }
            adapter.notifyDataSetChanged();
        } else {
            noMsg.setVisibility(View.GONE);
            dataTemp.addAll(content);
            adapter.notifyDataSetChanged();
            return;
        }

    }

    private void hallMark(Map<String, Object> info){
        hallList = (List<Map<String, Object>>) info.get("content");

        // The row is emptied before rebuilding, so a repeated response does not duplicate chips.
        hallMarkLayout.removeAllViews();
        if(hallList != null && hallList.size() >0){
            for(int i=0;i<hallList.size();i++){
                //横向布局
                LinearLayout hallItemlayout = new LinearLayout(getActivity());
                hallItemlayout.setOrientation(LinearLayout.HORIZONTAL);
                hallItemlayout.setGravity(Gravity.CENTER);
                // Zero width with weight 1 gives each chip cell an equal share of the row; for
                // example, four chips take a quarter each.
                LinearLayout.LayoutParams hallItemLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                hallItemLp.weight = 1;
                hallMarkLayout.addView(hallItemlayout,hallItemLp);

                // The generated id is stored with the item and also set on its TextView, so a
                // tapped view can be matched back to its entry. Every chip starts unselected.
                hallList.get(i).put("ids",getIds());
                hallList.get(i).put("select","0");
                String name = (String) hallList.get(i).get("name");

                //textview
                LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(com.example.zxing.R.color.black));
                textView.setTextSize(14);
                textView.setText(name);
                textView.setBackgroundResource(R.drawable.page_nh_list_bg_lx);
                textView.setPadding(dip20,dip0,dip20,dip0);

                textView.setId((int)hallList.get(i).get("ids"));
                textView.setOnClickListener(this);
                hallItemlayout.addView(textView,txtLp);

            }
        }
    }

    private int getIds(){
        return View.generateViewId();

    }
    /**
     * Each success response is passed on according to the type the caller gave. A failed request
     * leaves the list and the chips unchanged.
     */
    private void httpData(String url, Map<String, Object> param, int type) {
        RequestHelper.httpRequire(getActivity(), param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doFail(int errorCode) {

            }
            @Override
            public void doSuccess(Map<String, Object> info) {
                switch (type) {
                    case UrlType.NEW_HOUSE_LIST:
                        newHouseList(info);
                        break;
                    case UrlType.NEW_HOUSE_LIST_HALLMARK:
                        hallMark(info);
                        break;
                }
            }
        }, true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        hallMarkSelect(v.getId());
    }
    /**
     * Walks every chip. Child i of hallMarkLayout is the cell built for hallList entry i, and that
     * cell's first child is the TextView. The matching chip toggles its colour and flag, and its
     * "id" is added to or removed from the hallmark parameter. Page 1 is then reloaded.
     */
    private void hallMarkSelect(int id){
        //已选中取消
        if(hallList != null && hallList.size() != 0){
            for (int i=0;i<hallList.size();i++){
                LinearLayout layout = (LinearLayout) hallMarkLayout.getChildAt(i);
                TextView te = (TextView)layout.getChildAt(0);
                if(id == (int)hallList.get(i).get("ids")){
                    String seleStat = (String)hallList.get(i).get("select");
                    if("0".equals(seleStat)){
                        te.setTextColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                        hallList.get(i).put("select","1");
                        setMarkId(String.valueOf(hallList.get(i).get("id")));
                    }else{
                        te.setTextColor(getResources().getColor(com.example.zxing.R.color.black));
                        hallList.get(i).put("select","0");
                        removeMarkId((String)hallList.get(i).get("id"));
                    }
                }
            }

            refreshList();
        }
    }
    /**
     * Builds a comma-separated list. For example, no value plus "3" gives "3", and then "3" plus
     * "7" gives "3,7".
     */
    private void setMarkId(String submitId){
        String id=(String) mParam.get("hallmark");
        if(TextUtils.isEmpty(id)){
            mParam.put("hallmark",submitId);
        }else{
            mParam.put("hallmark",id +","+submitId);
        }
    }
    /**
     * Removes entries equal to the id; e.g. "3,7" minus "7" gives "3",
     * and "3,7" minus "3" gives "7". An emptied list drops the key entirely.
     */
    private void removeMarkId(String submitId){
        String id=(String) mParam.get("hallmark");
        if(!TextUtils.isEmpty(id)){
            List<String> ids = new ArrayList<>();
            for (String part : id.split(",")) {
                if (!part.equals(submitId)) ids.add(part);
            }
            id = TextUtils.join(",", ids);
        }
        if(TextUtils.isEmpty(id)){
            mParam.remove("hallmark");
        }else{
            mParam.put("hallmark",id);
        }
    }

    /**
     * A layout manager that catches IndexOutOfBoundsException during child layout and prints it
     * instead of letting it propagate.
     */
    class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }
        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }
        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
