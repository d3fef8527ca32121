/*
 * Shows one agent's houses of a single type as a server-paged list, with a filter panel, title
 * search, a batch mode for refresh, scheduled refresh and cancel-stick actions, and two dialogs
 * built in code. The host calls setType first; that sets houseType and linkTable. onCreateView
 * then reads the intent extras, builds the filter panel, wires the views and the adapter, and
 * loads page 1 unless the "edit" extra is set. Filter callbacks, search and pull-to-refresh all go
 * through refreshList. refreshList resets page and the shared dataTemp and visitNums, then asks
 * for 10 rows. The list callback appends each page to dataTemp, and getVisitNum fills visitNums
 * per house for the adapter to read.
 */
package com.miretia.agent.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.activity.OrderRefreshActivity;
import com.miretia.agent.adapter.CommentListAdapter;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.detail.vedio.InterimDetailActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.release.house.ReleaseOfficeHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseRentHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShopHouseActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.utils.CommonUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManageHouseFragment extends Fragment implements ScreenFragment.ScreenItemBack,View.OnClickListener{
    private BaseSwipeRefreshLayout act_manage_refresh_list;
    private RecyclerView act_manage_rent_house;
    private LinearLayout fragment_manage_house_all_ll,imNoMessage,hallMarkLayout,noMsg,fragment_manage_house_batch;
    private ImageView fragment_manage_house_all_ck;
    private TextView fragment_manage_house_refresh, fragment_manage_house_orderRefresh, fragment_manage_house_cancelStick,wantToPublish;

    private CommentListAdapter adapter;
    private RelativeLayout rent_bg;
    /**
     * One-based page number of the last requested page. refreshList sets it to 1, OnMore raises it
     * before a request, and the list callback's doFail lowers it again when it is above 1.
     */
    private int page=1;
    /**
     * Request parameters kept across requests: filter values from callBack and searchTitle stay
     * until a later value overwrites the key, and nothing here removes a key. getRentHouseList
     * then overwrites the paging and session keys on every call.
     */
    private HashMap<String, Object> mParam=new HashMap<>();
    private ScreenFragment screenFragment;
    /**
     * Rows of all loaded pages, handed by reference to the adapter, so every change must be
     * followed by a notify call before the list shows it.
     */
    private List<Map<String, Object>> dataTemp=new ArrayList<>();
    /**
     * Maps a house id to its two visit labels, total then last, filled by getVisitNum and shared
     * by reference with the adapter through setVisitMap.
     */
    private Map<String, String[]> visitNums=new HashMap<>();
    private SharedPreferences userSp;
    /**
     * The default table name matches houseType "1". linkTable is sent with batch refresh, and
     * onResume shows the guide only when it equals "SaleHouseInfo".
     */
    private String houseType ,accountType,linkTable="SaleHouseInfo";
    /**
     * Set from the "isIM" intent extra. It removes the state filter and forces state "3" on every
     * list request.
     */
    private boolean isIM=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the root view's layout attributes are not applied against a
        // container.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_manage_house, null);
        // isIM and accountType must be read before screenView and initView, because both use them
        // to pick the filter set and the request values.
        isIM=getActivity().getIntent().getBooleanExtra("isIM",false);
        accountType = getActivity().getIntent().getStringExtra("accountType");
        screenView(inflate);
        initView(inflate);
        return inflate;
    }

    /**
     * Maps the house type code to the table name used by batch refresh: "1" sale, "2" rent, "3"
     * shops, "4" offices. Any other value leaves linkTable unchanged. If it is not called before
     * onCreateView, houseType is null, screenView falls to its last else branch and the adapter is
     * built with null.
     */
    public void setType(String houseType){
        this.houseType=houseType;
        if("4".equals(houseType)) {
            linkTable="Offices";
        }else if("2".equals(houseType)) {
            linkTable = "RentHouseInfo";
        }else if("1".equals(houseType)) {
            linkTable = "SaleHouseInfo";
        }else if("3".equals(houseType)) {
            linkTable = "Shops";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so hallMarkLayout has already been found by initView.
        initData();
    }

    private void initData() {
        // The cast needs the banner's parent to be a RelativeLayout. Height 0 hides the banner but
        // keeps it in the layout.
        RelativeLayout.LayoutParams mainHallLayoutParams = (RelativeLayout.LayoutParams) hallMarkLayout.getLayoutParams();
        mainHallLayoutParams.height = 0;
        hallMarkLayout.setLayoutParams(mainHallLayoutParams);
    }

    private void initView(View inflate) {
        userSp = getContext().getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        fragment_manage_house_all_ll =inflate.findViewById(R.id.fragment_manage_house_all_ll);
        fragment_manage_house_all_ll.setOnClickListener(this);
        fragment_manage_house_all_ck=inflate.findViewById(R.id.fragment_manage_house_all_ck);
        // The select-all state lives in the view tag as a Boolean. onClick casts it without a null
        // check, so it must be set before any click can arrive.
        fragment_manage_house_all_ck.setTag(false);
        fragment_manage_house_refresh=inflate.findViewById(R.id.fragment_manage_house_refresh);
        fragment_manage_house_orderRefresh=inflate.findViewById(R.id.fragment_manage_house_orderRefresh);
        fragment_manage_house_cancelStick=inflate.findViewById(R.id.fragment_manage_house_cancelStick);
        fragment_manage_house_refresh.setOnClickListener(this);
        fragment_manage_house_orderRefresh.setOnClickListener(this);
        fragment_manage_house_cancelStick.setOnClickListener(this);

        rent_bg=inflate.findViewById(R.id.rent_bg);
        fragment_manage_house_batch =inflate.findViewById(R.id.fragment_manage_house_batch);
        act_manage_refresh_list=inflate.findViewById(R.id.act_manage_refresh_list);
        act_manage_rent_house=inflate.findViewById(R.id.fragment_manage_house);
        imNoMessage=inflate.findViewById(R.id.im_nomessage_layout);
        wantToPublish=inflate.findViewById(R.id.want_to_publish);
        hallMarkLayout = inflate.findViewById(R.id.new_list_hallmark_layout);
        noMsg=inflate.findViewById(R.id.list_no_house_msg_root);
        wantToPublish.setOnClickListener(this);
        act_manage_rent_house.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The swipe layout and the adapter share one listener, so a pull and an adapter-side
        // load-more both end in refreshList or OnMore.
        act_manage_refresh_list.setOnFreshOrMoreListener(freshOrMoreListener);

        // The adapter gets dataTemp itself and, below, visitNums itself, which is why later code
        // mutates those collections in place instead of replacing them.
        adapter=new CommentListAdapter(getActivity(),dataTemp,houseType);
        adapter.setFreshOrMoreListener(freshOrMoreListener);
        adapter.setVisitMap(visitNums);
        act_manage_rent_house.setAdapter(adapter);
        // selectAll dereferences adapter, so it must follow the adapter's creation.
        selectAll();
        // When "edit" is true the first load is left to onResume, which also runs after creation
        // and calls refreshList there; this way page 1 is requested once in either case.
        if (!getActivity().getIntent().getBooleanExtra("edit",false))
            refreshList();
    }




    //筛选条目
    private void screenView(View inflate){
        // Builds the filter bar. Each branch gives ints (which filter widgets), keys (the request
        // parameter each widget fills) and vKeys the same length, position by position. The "4"
        // branch uses office filters, "1" sale, "2" rent, and everything else, including a null
        // type, shop filters.
        screenFragment=new ScreenFragment();
        ScreenBean screenBean=new ScreenBean();

        // Outside IM mode each set ends with a state (publish status) filter. In IM mode the state
        // filter is dropped because getRentHouseList forces state "3".
        if (!isIM) {
            if("4".equals(houseType)){
                /*商用类型 regionId 商圈 officeArea 面积  state 发布状态*/
                screenBean.setInts(new int[]{ScreenKeys.OFFICE_SAD,ScreenKeys.OFFICE_REGION,ScreenKeys.OFFICE_AREA,ScreenKeys.OFFICE_STATUS});
                screenBean.setKeys(new String[]{"shopType","regionId","officeArea","state"});
                screenBean.setvKeys(new String[]{"id","id","id","id"});
            }else if("1".equals(houseType)){
                /*regionId 商圈 area 面积，price 价格 state 发布状态*/
                screenBean.setInts(new int[]{ScreenKeys.HOUSE_REGION_LIST,ScreenKeys.MANAGE_FILTER_AREA,ScreenKeys.MANAGE_FILTER_PRICE,ScreenKeys.MANAGE_HOUSE_STATUS});
                screenBean.setKeys(new String[]{"regionId","trueArea","shopPrice","state"});
                screenBean.setvKeys(new String[]{"id","id","id","id"});
            }else if("2".equals(houseType)){
                /*整租 合租 rentType  regionId 商圈  state 状态*/
                screenBean.setInts(new int[]{ScreenKeys.RENT_REGION_TYPE,ScreenKeys.HOUSE_REGION_LIST,ScreenKeys.MANAGE_HOUSE_STATUS});
                screenBean.setKeys(new String[]{"rentType","regionId","state"});
                screenBean.setvKeys(new String[]{"id","id","id"});
            }else{
                /*商铺类型 regionId 商圈 trueArea 面积   state 发布状态*/
                screenBean.setInts(new int[]{ScreenKeys.SHOP_REGION_TYPE,ScreenKeys.HOUSE_REGION_LIST,ScreenKeys.MANAGE_FILTER_AREA,ScreenKeys.MANAGE_HOUSE_STATUS});
                screenBean.setKeys(new String[]{"shopType","regionId","trueArea","state"});
                screenBean.setvKeys(new String[]{"id","id","id","id"});
            }
        }else {
            if("4".equals(houseType)){
                /*商用类型 regionId 商圈 officeArea 面积*/
                screenBean.setInts(new int[]{ScreenKeys.OFFICE_SAD,ScreenKeys.OFFICE_REGION,ScreenKeys.OFFICE_AREA});
                screenBean.setKeys(new String[]{"shopType","regionId","officeArea"});
                screenBean.setvKeys(new String[]{"id","id","id"});
            }else if("1".equals(houseType)){
                /*regionId 商圈 area 面积，price 价格*/
                screenBean.setInts(new int[]{ScreenKeys.HOUSE_REGION_LIST,ScreenKeys.MANAGE_FILTER_AREA,ScreenKeys.MANAGE_FILTER_PRICE});
                screenBean.setKeys(new String[]{"regionId","trueArea","shopPrice"});
                screenBean.setvKeys(new String[]{"id","id","id"});
            }else if("2".equals(houseType)){
                /*整租 合租 rentType  regionId 商圈*/
                screenBean.setInts(new int[]{ScreenKeys.RENT_REGION_TYPE,ScreenKeys.HOUSE_REGION_LIST});
                screenBean.setKeys(new String[]{"rentType","regionId"});
                screenBean.setvKeys(new String[]{"id","id"});
            }else{
                /*商铺类型 regionId 商圈 trueArea 面积*/
                screenBean.setInts(new int[]{ScreenKeys.SHOP_REGION_TYPE,ScreenKeys.HOUSE_REGION_LIST,ScreenKeys.MANAGE_FILTER_AREA});
                screenBean.setKeys(new String[]{"shopType","regionId","trueArea"});
                screenBean.setvKeys(new String[]{"id","id","id"});
            }
        }


        screenFragment.title(screenBean);
        screenFragment.setItemBack(this);
        // The panel is put into the host activity's container under the tag "screen". Its callBack
        // and moreCallBack come back to this fragment through setItemBack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.common_list_filter_ll, screenFragment, "screen").commit();
    }

    public void cancelScreen(){
        screenFragment.forceFinish();
    }

    /**
     *
     * 是否是编辑状态
     * @param isPatch
     */
    public void patch(boolean isPatch){
        // Shows or hides the batch action bar and switches the adapter's edit mode to match. The
        // adapter may not exist yet, hence the null check.
        if (isPatch){
            fragment_manage_house_batch.setVisibility(View.VISIBLE);
        }else{
            fragment_manage_house_batch.setVisibility(View.GONE);
        }
        if (adapter!=null)
        adapter.editH(isPatch);
    }

    /**
     *
     *添加搜索条件
     * @param etSearch
     */
    public void addSearch(String etSearch){
        // The search title stays in mParam for later refreshes and filter changes until addSearch
        // is called again.
        mParam.put("searchTitle", etSearch);
        refreshList();
    }

    private void getRentHouseList(int page,int pageNumber){
        // publishType is sent only for sale houses: "1" for a "new" account, "0" for anything
        // else, including a null accountType.
        if ("1".equals(houseType)) {
            if("new".equals(accountType)){
                mParam.put("publishType","1");
            }else {
                mParam.put("publishType","0");
            }
        }
        mParam.put("houseType", houseType);
        mParam.put("formId", "0");
        // page and pageNum are rewritten on every call, so a leftover value from an earlier
        // request never leaks into this one.
        mParam.put("page", page);
        mParam.put("pageNum", pageNumber);
        mParam.put("sessionId",UserHelper.getSessionId(getActivity()));
        // In IM mode state is forced to "3" after any filter values, so it always wins.
        if(isIM)
            mParam.put("state", "3");
        // A copy is logged so the session id never reaches the log, while mParam itself keeps it
        // for the request.
        Map<String, Object> logParam = new HashMap<>(mParam);
        logParam.remove("sessionId");
        Log.e("TAG","测试员参"+ JSON.toJSONString(logParam));
        // The reply goes to the shared callback field below, which appends to the list and handles
        // empty pages.
        RequestHelper.httpRequire(getActivity(),mParam,"https://api.house-agent.example/apiv1/house/viewHouseInfoList",callback,true);
    }

    RequestHelper.RequestCallback callback=new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            // A non-empty page shows the list and appends the rows. An empty page with rows
            // already loaded means the end of paging: only a toast, and the list stays. An empty
            // result with no rows shows the IM or normal empty view and hides the list.
            List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
            if (content!=null &&content.size()!=0) {
                noMsg.setVisibility(View.GONE);
                imNoMessage.setVisibility(View.GONE);
                act_manage_rent_house.setVisibility(View.VISIBLE);
                // Rebuilds the adapter over the same shared collections if it is missing. The
                // freshOrMoreListener is not reattached here.
                if (adapter==null){
                    adapter=new CommentListAdapter(getActivity(),dataTemp,houseType);
                    adapter.setVisitMap(visitNums);
                    act_manage_rent_house.setAdapter(adapter);
                    selectAll();
                }
                // Visit counts are requested only for the new page's houses. Their replies land in
                // visitNums asynchronously, after the rows below are already shown.
                getVisitNum(content);
                // Appending works for page 1 too, because refreshList has already emptied dataTemp
                // before the request.
                dataTemp.addAll(content);
                adapter.notifyDataSetChanged();
            }else{
                if (adapter!=null && dataTemp!=null && dataTemp.size()!=0){
                    imNoMessage.setVisibility(View.GONE);
                    PromptHelperB.displayMessage(getActivity(),getString(R.string.no_more_messages));
                    noMsg.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }else{
                    if (isIM){
                        imNoMessage.setVisibility(View.VISIBLE);
                        noMsg.setVisibility(View.GONE);
                    }else
                        noMsg.setVisibility(View.VISIBLE);
                    act_manage_rent_house.setVisibility(View.GONE);
                    PromptHelperB.displayMessage(getActivity(),getString(R.string.no_info));
                }
            }
        }

        @Override
        public void doFail(int code) {
            // Undoes OnMore's increment so the next load-more asks for the same page again. The
            // guard keeps page from dropping below 1.
            if (page > 1) page--;
        }
    };


    /**
     * Sends one click-info request per house, with houseId and houseType in the query string.
     * requestTime is a one-element array so the anonymous callbacks can share and raise one
     * counter. Each success or failure adds 1, and checkTime refreshes the adapter once when the
     * count reaches the page size. For a page of 10 houses, the adapter is notified after the
     * tenth reply.
     */
    public void getVisitNum(List<Map<String, Object>> content){
        final int[] requestTime = {0};
        for (int i = 0; i < content.size(); i++) {
            String fIds="https://api.house-agent.example/apiv1/house/getHouseClickInfo?houseId="+(String) content.get(i).get("houseId")+"&houseType="+houseType;
            RequestHelper.httpRequire(getActivity(), null, fIds, new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String, Object> map) {
                    // The map key is the houseId in the response, not the id used to build the
                    // request.
                    Map<String, Object> resultMaps = (Map<String, Object>) map.get("content");

                    String allVisit = PromptHelperB.removeZero(String.valueOf(resultMaps.get("allVisit")));
                    String lastVisit = PromptHelperB.removeZero(String.valueOf(resultMaps.get("lastVisit")));
                    // Both counts get the same suffix rule before they are stored as {total,
                    // last}.
                    lastVisit=judgeVisit(lastVisit);
                    allVisit=judgeVisit(allVisit);
                    String houseId = (String) resultMaps.get("houseId");
                    visitNums.put(houseId, new String[]{allVisit, lastVisit});

                    requestTime[0]++;
                    checkTime(requestTime,content.size());
                }

                @Override
                public void doFail(int code) {
                    requestTime[0]++;
                    checkTime(requestTime,content.size());
                }
            },true);
        }
    }

    /**
     * matches() anchors the pattern at both ends, so the count suffix is appended only when the
     * whole string fits the pattern, as "5" becoming "5次". Any other string comes back unchanged.
     */
    public String judgeVisit(String visit){
        Pattern pattern = Pattern.compile("^[-+]?[0-9]");
        Matcher matcher = pattern.matcher(visit);
        boolean isNum= matcher.matches();
        if(isNum){
            visit+="次";
        }
        return visit;
    }

    private void checkTime(int[] time,int total) {
        // Equality, not "at least", so the refresh fires exactly once, on the reply that completes
        // the batch.
        if (time[0] == total ) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter reports whether every row is now selected. Keeping the icon and the tag in step
     * lets the next select-all click toggle from the right state.
     */
    private void selectAll(){
        adapter.setSelectOnclick(new StatusBoolean() {
            @Override
            public void result(boolean isdo) {
                if (isdo) {
                    fragment_manage_house_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_select);
                } else {
                    fragment_manage_house_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
                }

                fragment_manage_house_all_ck.setTag(isdo);
            }
        });
    }
    // 刷新列表
    public void refreshList() {
        // Resets paging and drops the old rows and visit labels before page 1 is requested, so the
        // loaded rows and the page counter cannot drift apart.
        page = 1;
        dataTemp.clear();
        visitNums.clear();
        // Notifying at once stops the list from drawing rows that were just removed from dataTemp
        // while the request is in flight.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
     // Every page request asks for 10 rows, here and in OnMore.
     getRentHouseList(page,10);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The stick guide is offered only on the sale-house list.
        if ("SaleHouseInfo".equals(linkTable))
            checkShowGuide();
        // Coming back with "edit" set reloads the list, then clears the extra on the activity's
        // intent so later resumes do not reload again. Sale houses also get the success dialog.
        if (getActivity().getIntent().getBooleanExtra("edit",false)) {
            refreshList();
            getActivity().getIntent().putExtra("edit",false);
            if ("1".equals(houseType))
                showSecondRelease();
        }
    }





    private void showSecondRelease() {
        // Dimension resources are turned into whole pixel counts for the code-built layout.
        int padding = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        int buttonHeight = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_35);
        int buttonWidth= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_106);
        int width = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_280);
        LinearLayout contentLayout = new LinearLayout(getActivity());

        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.back_corner15_solidffffff);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The card is 280dp wide; the same width is applied to the dialog window after show.
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView release = new ImageView(getActivity());
        release.setImageResource(R.drawable.page_fb_chenggong);
        release.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams releaseParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        releaseParams.topMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        contentLayout.addView(release,releaseParams);

        TextView release1 = new TextView(getActivity());
        release1.setTextSize(18);
        release1.setTextColor(0xFF545454);
        release1.setText("发布成功");
        LinearLayout.LayoutParams releaseParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        releaseParams1.topMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_24);
        contentLayout.addView(release1,releaseParams1);

        TextView release2 = new TextView(getActivity());
        release2.setText("悄悄告诉你增加房源曝光度的方法");
        release2.setTextSize(15);
        release2.setTextColor(0xFF545454);
        contentLayout.addView(release2,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout release3 = new LinearLayout(getActivity());
        release3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams releaseParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        releaseParams3.topMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_28);
        contentLayout.addView(release3,releaseParams3);

        TextView release4 = new TextView(getActivity());
        release4.setBackgroundResource(R.drawable.back_corner_solidffffff_strokeff5200);
        release4.setGravity(Gravity.CENTER);
        release4.setTextSize(15);
        release4.setTextColor(0xFFFF5200);
        // The left button only dismisses the dialog.
        release4.setText("暂不需要");
        release3.addView(release4,new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        TextView release5 = new TextView(getActivity());
        release5.setBackgroundResource(R.drawable.back_corner_solidff5200);
        release5.setGravity(Gravity.CENTER);
        release5.setTextSize(15);
        release5.setTextColor(0xFFFFFFFF);
        release5.setText("上传视频");
        LinearLayout.LayoutParams releaseParams5 = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        releaseParams5.leftMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_29);
        release3.addView(release5,releaseParams5);



        // 最后一栏
        TextView release6 = new TextView(getActivity());
        release6.setGravity(Gravity.CENTER);
        release6.setTextSize(10);
        release6.setTextColor(0xFFFF5200);
        release6.setText("房源审核通过后上传全景图也有助增加曝光度");
        release6.setPadding(0,padding,0,padding);
        contentLayout.addView(release6,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.example.zxing.R.style.MyDialogStyles);
        builder.setView(contentLayout);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        release4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        release5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The house id comes from "houseId", or from "myhouseId" when that is empty. With
                // neither present, the click does nothing and the dialog stays open.
                String houseId = getActivity().getIntent().getStringExtra("houseId");
                if (TextUtils.isEmpty(houseId))
                    houseId=getActivity().getIntent().getStringExtra("myhouseId");
                if (TextUtils.isEmpty(houseId))
                    return;
                Intent intent=new Intent(getActivity(), InterimDetailActivity.class);
                intent.putExtra("accountType", accountType);
                intent.putExtra("houseId", houseId);
                intent.putExtra("houseType", houseType);
                // The detail screen is opened with the video flag set.
                intent.putExtra("video", true);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // show can fail with BadTokenException when the activity window is no longer valid. The
        // error is printed and the method carries on to set the window width.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Window attributes are set after show so the dialog window takes the card's width instead
        // of its default.
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        attrs.width = width;
        dialog.getWindow().setAttributes(attrs);
    }

    @Override
    public void callBack(Map<String, Object> listObjects) {
        // Filter values merge into mParam, overwriting keys of the same name, then the list
        // reloads from page 1.
        mParam.putAll(listObjects);
        // In batch mode old selections are cleared and the select-all icon is reset, because the
        // reload replaces the rows they pointed to.
        if (fragment_manage_house_batch.getVisibility()== View.VISIBLE) {
            adapter.clearCheck();
            fragment_manage_house_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
        }
        refreshList();
    }

    @Override
    public void moreCallBack(Map<String, Object> listObjects) {

    }

    @Override
    public void onClick(View view) {
        // The selection is read for every click, including ones that ignore it. houseStatus splits
        // it on commas, so it is a comma-separated id list.
        String houseId = adapter.getSelectedItem();
        switch (view.getId()) {
            case R.id.fragment_manage_house_all_ll: //全选
                // A true tag leads to checkAll(2, true) and the cancel icon; false leads to
                // checkAll(1, true) and the select icon. The tag is then flipped to match.
                boolean ck = (boolean) (fragment_manage_house_all_ck.getTag());
                if (ck) {
                    adapter.checkAll(2,true);
                    fragment_manage_house_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
                }else{
                    adapter.checkAll(1,true);
                    fragment_manage_house_all_ck.setImageResource(com.example.zxing.R.drawable.page_list_btn_select);
                }
                fragment_manage_house_all_ck.setTag(!ck);
                break;
            case R.id.fragment_manage_house_refresh: // 批量刷新
                // Batch refresh runs only if houseStatus accepts every loaded selected house in
                // refresh mode.
                if(houseStatus(houseId, 0))
                    refresh();
                break;
            case R.id.fragment_manage_house_orderRefresh: // 定时刷新
                // Scheduled refresh passes the same check, then hands the id list and type to the
                // scheduling screen.
                if(!houseStatus(houseId, 0))
                    return;
                Intent intent = new Intent(getActivity(), OrderRefreshActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("houseType",houseType);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_manage_house_cancelStick:// 取消置顶
                houseStatus(houseId, 1);
                break;
            case R.id.want_to_publish:// 发布房源
                // Each house type opens its own publish screen with different extras. Shops get
                // accountType and rentType "1" only for a "new" account.
                switch (houseType) {
                    case "1":
                        Intent release = new Intent(getActivity(), ReleaseSecondHouseActivity.class);
                        release.putExtra("houseType", "" + 1);
                        release.putExtra("accountType",accountType);
                        startActivity(release);
                        break;
                    case "2":
                        Intent release1 = new Intent(getActivity(), ReleaseRentHouseActivity.class);
                        release1.putExtra("houseType", "" + 2);
                        startActivity(release1);
                        break;
                    case "3":
                        Intent release2 = new Intent(getActivity(), ReleaseShopHouseActivity.class);
                        if("new".equals(accountType)) {
                            release2.putExtra("accountType", accountType);
                            release2.putExtra("rentType","1");
                        }
                        startActivity(release2);
                        break;
                    case "4":
                        Intent release3 = new Intent(getActivity(), ReleaseOfficeHouseActivity.class);
                        release3.putExtra("accountType", accountType);
                        startActivity(release3);
                        break;
                }

                break;
        }
    }


    /*
   * 批量刷新*/
    private void refresh() {
        // The selected ids go out as one comma-separated string, together with the table name
        // chosen by setType.
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        map.put("houseIds", adapter.getSelectedItem());
        map.put("linkTable",linkTable);
        RequestHelper.httpRequire(getActivity(), map, "https://api.house-agent.example/apiv1/house/forthwithAutoRefresh", refreshHouseBack, true);
    }
    /**
     *
     * @param orders
     * @param type 0 刷新前检测 ，1 取消置顶检测
     */
    private boolean houseStatus(String orders,int type) {
        // An empty selection is refused with a toast before any row is checked.
        if (TextUtils.isEmpty(orders)){
            PromptHelperB.displayMessage(getActivity(), "请选择房源后再进行批量操作！");
            return false;
        }

        // Each selected id is matched against the loaded rows. Type 0 refuses the whole batch as
        // soon as one matching row has push "0"; type 1 refuses it when one matching row has an
        // empty stickOrderId. For "a,b" where b has push "0", type 0 shows the toast and returns
        // false. Ids with no loaded row are not checked.
        String[] c1s = orders.split(",");
        for (int i = 0; i < c1s.length; i++) {
            for (int j = 0; j < dataTemp.size(); j++) {
                if (c1s[i].equals(dataTemp.get(j).get("houseId"))) {
                    if(type == 0){
                        if("0".equals(dataTemp.get(j).get("push"))){
                            PromptHelperB.displayMessage(getActivity(),getString(R.string.please_select_push_house));
                            return false;
                        }
                    }else if(1 == type){
                        if(TextUtils.isEmpty((String) dataTemp.get(j).get("stickOrderId"))){
                            PromptHelperB.displayMessage(getActivity(),getString(R.string.please_select_stick_house));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     *
     * 立即刷新回调
     */
    RequestHelper.RequestCallback refreshHouseBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            // Success only shows a toast and does not reload the list. Failure does nothing here.
            PromptHelperB.displayMessage(getActivity(),"立即刷新成功");
        }

        @Override
        public void doFail(int code) {

        }
    };

    public void refreshData(int pos){
        // Removes a row only when pos is in range for both the adapter and dataTemp. Out-of-range
        // or negative positions are ignored.
        if (adapter!=null && pos<adapter.getItemCount() && dataTemp!=null && dataTemp.size()>pos && pos>=0){
            dataTemp.remove(pos);
            adapter.notifyDataSetChanged();
        }
    }
    public void refreshData(int pos,Map<String, Object> item){
        if (dataTemp!=null){
            if (dataTemp.size()<= pos){
                dataTemp.add(item);
                refreshData(dataTemp.size()-1);
            }else{
                // Inserting at pos pushes the old row to pos+1, and the call below removes it, so
                // the new item replaces the row. For 5 rows and pos 2, the new item takes index 2,
                // the old one moves to 3 and is removed, leaving 5 rows.
                dataTemp.add(pos, item);
                refreshData(pos+1);
            }
        }
    }

    BaseSwipeRefreshLayout.OnFreshOrMoreListener freshOrMoreListener =new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
        @Override
        public void OnFresh() {
            // The spinner is stopped as soon as the request is sent, not when the reply arrives.
            refreshList();
            act_manage_refresh_list.setRefreshing(false);
        }

        // page is advanced before the request. A failed load rolls it back in the callback's
        // doFail, so the next load-more asks for that page again.
        @Override
        public void OnMore() {
            // Load-more does not wait for the previous page. The spinner stops right after the
            // request is sent.
            page++;
            getRentHouseList(page,10);
            act_manage_refresh_list.setLoadMore(false);
        }
    };
    private void checkShowGuide(){
        // The guide has two gates: the stored "secondStick" flag, which lasts across launches, and
        // MyApp.isSecondGuide, which lasts for the process. The static flag is set before the
        // dialog is built, so even a failed show is not retried in this process.
        final SharedPreferences sp = getActivity().getSharedPreferences("house_guide", Context.MODE_PRIVATE);
        String isNoShow =sp.getString("secondStick","");
        if("isShowGuide".equals(isNoShow))
            return;
        if (MyApp.isSecondGuide)
            return;
        MyApp.isSecondGuide=true;
        int padding1 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        int bottom = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_14);
        int padding = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        int padding2 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        int top2 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        int bottom2 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_60);

        RelativeLayout globalLayout = new RelativeLayout(getActivity());
        globalLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout contentLayout = new RelativeLayout(getActivity());
        // Generated ids let the RelativeLayout rules below refer to sibling views.
        contentLayout.setId(ToolHelperB.generateViewId());

        RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        globalLayout.addView(contentLayout,content);


//        top背景
        ImageView topBg=new ImageView(getActivity());
        topBg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        topBg.setId(ToolHelperB.generateViewId());
        topBg.setImageResource(R.drawable.page_second_list_guide_bg);
        contentLayout.addView(topBg,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

//        占位center
        View center = new View(getActivity());
        center.setId(ToolHelperB.generateViewId());
        // A 1x1 view aligned to the background's bottom edge acts as an anchor. The button and the
        // close icon sit above it, and the "don't show" row sits above the button.
        RelativeLayout.LayoutParams centerParms=new RelativeLayout.LayoutParams(1,1);
        centerParms.addRule(RelativeLayout.ALIGN_BOTTOM, topBg.getId());
        contentLayout.addView(center,centerParms);

//       top 图标
        ImageView topImg=new ImageView(getActivity());
        topImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        topImg.setImageResource(R.drawable.page_second_list_guide_txt);
        RelativeLayout.LayoutParams imgParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        imgParams.topMargin=top2;
        contentLayout.addView(topImg,imgParams);



//  前往查看
        TextView to = new TextView(getActivity());
        to.setTextColor(0xFF78482F);
        to.setTextSize(18);
        to.setGravity(Gravity.CENTER);
        to.setText("前往查看");
        to.setId(ToolHelperB.generateViewId());
        to.setBackgroundResource(R.drawable.page_second_list_guide_btn);
        RelativeLayout.LayoutParams toParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        toParams.addRule(RelativeLayout.ABOVE,center.getId());
        toParams.bottomMargin=bottom2;
        contentLayout.addView(to,toParams);

//        不再提示
        LinearLayout noShowLayout = new LinearLayout(getActivity());
        noShowLayout.setOrientation(LinearLayout.HORIZONTAL);
        noShowLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams noShowParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noShowParams.addRule(RelativeLayout.ABOVE,to.getId());
        noShowParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        noShowParams.bottomMargin=bottom;
        contentLayout.addView(noShowLayout,noShowParams);

        // 左边图标

        final ImageView noCheckImage = new ImageView(getActivity());
        noCheckImage.setImageResource(R.drawable.page_second_list_guide_unselect);
        noCheckImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        noShowLayout.addView(noCheckImage,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView noShowTv = new TextView(getActivity());
        noShowTv.setTextSize(12);
        noShowTv.setTextColor(0xFFFFFFFF);
        noShowTv.setText("不再提示");
        LinearLayout.LayoutParams noShowTvParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noShowTvParams.leftMargin=padding1;
        noShowLayout.addView(noShowTv,noShowTvParams);

        //关闭 图标
        ImageView close = new ImageView(getActivity());
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        close.setImageResource(R.drawable.page_second_list_guide_close);
        close.setPadding(padding,padding,padding,0);
        RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ABOVE,center.getId());
        contentLayout.addView(close,closeParams);



        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), com.example.zxing.R.style.MyDialogStyles).setView(globalLayout).create();
        dialog.setCanceledOnTouchOutside(false);
        // Checkbox state, 0 unticked and 1 ticked, kept in an array so the click listeners can
        // change it. Only the close icon reads it.
        final int[] selectStatus = {0};
        noShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (0==selectStatus[0]) {
                    selectStatus[0] = 1;
                    noCheckImage.setImageResource(R.drawable.page_second_list_guide_select);
                }else{
                    selectStatus[0] = 0;
                    noCheckImage.setImageResource(R.drawable.page_second_list_guide_unselect);
                }
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent temp =new Intent(getActivity(), HtmlShowActivity.class);
                temp.putExtra("hideTitle", "1");
                temp.putExtra("url", "https://static.house-agent.example/html/topGuide.html");
                startActivity(temp);
                // Opening the guide page always stores the never-show flag, whether or not the box
                // is ticked.
                sp.edit().putString("secondStick","isShowGuide").commit();
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stores the never-show flag only when the box is ticked. Otherwise the
                // guide can return in a later process.
                if(1==selectStatus[0])
                    sp.edit().putString("secondStick","isShowGuide").commit();
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        if (dialog==null)
            return;
        // Guards against a second show of the same dialog.
        if (dialog.isShowing())
            return;
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After show, the window is centred and its height wraps the code-built content.
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialogParams.gravity=Gravity.CENTER;
        dialogParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogParams);
    }
}
