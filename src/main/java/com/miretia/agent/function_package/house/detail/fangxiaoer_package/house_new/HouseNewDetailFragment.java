/*
 * Shows the detail page of one new-house project inside a NewHouseTypeActivity host and wires its
 * sections to child fragments and adapters. Once the host has created its view, three requests
 * start together: owner reviews, consulting questions, and the project detail. The project type
 * picks the detail endpoint. The detail response fills the header gallery, sales news, unit
 * layouts, basic info, map, decorated-room, and school sections, and sends a summary to the host
 * through its Handler. The host also calls into this fragment to scroll to sections, to measure
 * section offsets for its tab menu, and to pass on the contrast count and the branch phone.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.custom.viewing.HeightListView;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.HeadPicGalleryFragment;
import com.miretia.agent.function_package.thirdparty.map.baidu.HouseBaiduMapActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls made before the detail response arrives are stored in fields and applied once the child
 * fragments have been found. This covers the contrast count, the hide-contrast request, the branch
 * phone and the project name for the review adapter.
 */
public class HouseNewDetailFragment extends BaseInfoFragment {

    private RecyclerView house_detail_house_type;//户型展示
    private LinearLayout act_ll_map;//地图展示
    private LinearLayout mainUnitLayout;
    private LinearLayout reviewsLayout;

    /**
     * projectId and projectType must be set through getData, or restored from saved state, before
     * initDetail runs, because every request is keyed by them.
     */
    private String projectId, projectName, projectPhone, regionName, projectType;
    /**
     * These are kept as strings because the map fragment takes them that way. For type "1" the
     * server sends strings; for the other types the numbers are turned into strings.
     */
    String longitude, latitude;
    private String orderActivity;
    private String imgUrl;//图片背景
    private LinearLayout ll_new_house_evaluation, ll_new_house_consulting;
    private RecyclerView rv_new_house_evaluation, rv_new_house_consulting;
    private TextView tv_all_evaluation, consulting_more_all;
    public MyScrollView house_detail_scrollview;
    private LinearLayout house_detail_school_ll, hardbound_room_ll;
    private HeightListView house_detail_school;
    private boolean hasEvaluation, hasConsulting;

    private NewHouseInfoFragment houseInfoFragment;
    private NewMapItemFragment mapFragment;
    private HeadPicGalleryFragment picFragment;
    private SalesDataFragment salesDataFragment;//项目销售信息
    private LinearLayout askLayout;
    private AskListAdapter myAdapter;
    private String commosionTel;
    private String areaInfo;
    private Handler mHandler;
    /**
     * This is the raw "content" map of the detail response. It stays null until that response
     * succeeds, and getTitle depends on that.
     */
    private Map<String, Object> json;
    private NewHouseTypeActivity newHouseTypeActivity;
    private ImageView evaluationMoreImage;//查看全部箭头
    private ImageView consultingMoreImage;//查看全部箭头
    /**
     * These hold contrast changes that arrive before picFragment exists. visiable starts at 0,
     * which is the value of View.VISIBLE, so only an explicit setGoneContrast makes the replay
     * hide the contrast.
     */
    private int addContrast = 0, subContrast = 0, numContrast = 0, visiable = 0;
    private LinearLayout typeHouseLayout;

    /**
     * These are screen and scroll positions in pixels, overwritten each time one of the scroll or
     * measure helpers runs.
     */
    int mapLocation;
    int reviewsLocation;
    int detail_typeY;
    int statusBarHeight;
    /**
     * These are pixel values read once in onActivityCreated. The cast truncates the fraction. They
     * are subtracted from every scroll target so that the section lands below the host's top bars.
     */
    private int dip46, dip30;

    public HouseNewDetailFragment() {
    }

    /**
     * Before the detail response has located picFragment, only the latest positive count is kept
     * and replayed. A count of 0 given early is never applied.
     */
    public void setContrast(int num) {
        if (picFragment == null) {
            numContrast = num;
        } else {
            picFragment.setContrast(num);
        }
    }

    /**
     * Before the gallery exists the request is stored as View.GONE. The detail callback then calls
     * setGoneContrast on the gallery once it has been found.
     */
    public void setGoneContrast() {
        if (picFragment == null) {
            visiable = View.GONE;
        } else {
            picFragment.setGoneContrast();
        }
    }

    @Override
    protected void generateView() {
    }

    @Override
    public void prepareViewMap(SparseArray<TextView> textViewMap) {

    }

    /**
     * The host's listener receives every scroll change of the detail scroll view; while it is
     * null, changes are simply not forwarded.
     */
    public ScrollOnClick scrollOnClick;

    /**
     * The arguments are the new and old horizontal and vertical scroll offsets, in the same order
     * as the scroll view reports them.
     */
    public interface ScrollOnClick {
        void scro(int l, int t, int oldl, int oldt);
    }

    public void setScrollOnClick(ScrollOnClick scrollOnClick) {
        this.scrollOnClick = scrollOnClick;
    }

    /**
     * This reads the scroll view created in onCreateView, so it must not be called before the view
     * exists.
     */
    public int getScrollY() {
        return house_detail_scrollview.getScrolY();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a NewHouseTypeActivity host gets its phone button shown and routed to
        // clickListener, which dials projectPhone.
        if (activity instanceof NewHouseTypeActivity) {
            LinearLayout linearLayout = activity.findViewById(R.id.phone_call_button);
            linearLayout.setOnClickListener(clickListener);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only projectId and projectType come back from saved state. That is enough for initDetail
        // to request the page again after the fragment is recreated.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectId");
            projectType = savedInstanceState.getString("projectType");
        }

        // Inflating without a parent means the root's layout params come from the container that
        // the fragment manager adds it to.
        View view = inflater.inflate(R.layout.activity_house_new_detail, null);

        ll_new_house_evaluation = view.findViewById(R.id.ll_new_house_evaluation);
        ll_new_house_consulting = view.findViewById(R.id.ll_new_house_consulting);

        //户型
        house_detail_house_type = view.findViewById(R.id.house_detail_house_type);

        //点评
        rv_new_house_evaluation = view.findViewById(R.id.rv_new_house_evaluation);
        //咨询
        rv_new_house_consulting = view.findViewById(R.id.rv_new_house_consulting);

        askLayout = view.findViewById(R.id.ask_layout);
        //学校
        house_detail_school = view.findViewById(R.id.house_detail_school);
        house_detail_school_ll = view.findViewById(R.id.house_detail_school_ll);
        house_detail_scrollview = view.findViewById(R.id.house_detail_scrollview);
        hardbound_room_ll = view.findViewById(R.id.hardbound_room_ll);

        act_ll_map = view.findViewById(R.id.act_ll_map);
        //点评布局
        reviewsLayout = view.findViewById(R.id.reviews_layout);
        consulting_more_all = view.findViewById(R.id.consulting_more_all);
        tv_all_evaluation = view.findViewById(R.id.tv_all_evaluation);
        mainUnitLayout = view.findViewById(R.id.main_unit_layout);
        evaluationMoreImage = view.findViewById(R.id.evaluation_more_image);
        consultingMoreImage = view.findViewById(R.id.consulting_more_image);
        typeHouseLayout = view.findViewById(R.id.type_house_title_layout);

        // Nested scrolling is turned off so the review and question lists scroll as part of the
        // outer scroll view and don't capture the gesture themselves.
        rv_new_house_evaluation.setNestedScrollingEnabled(false);
        rv_new_house_consulting.setNestedScrollingEnabled(false);
        ll_new_house_evaluation.setOnClickListener(clickListener);
        ll_new_house_consulting.setOnClickListener(clickListener);
        typeHouseLayout.setOnClickListener(clickListener);


        // A new view starts at the top. Any scroll change after this is passed to scrollOnClick,
        // if one is set.
        house_detail_scrollview.smoothScrollTo(0, 0);
        house_detail_scrollview.setScrollViewListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
                if (scrollOnClick != null) {
                    scrollOnClick.scro(l, t, oldl, oldt);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These dimensions are read before initDetail, because the scroll helpers that the host
        // may call later subtract them.
        dip30 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        dip46 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_46);
        initDetail();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // orderActivity is saved here, but onCreateView reads back only projectId and projectType.
        outState.putString("projectId", projectId);
        outState.putString("projectType", projectType);
        outState.putString("orderActivity", orderActivity);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the first three arguments are stored. The call must happen before onActivityCreated,
     * where initDetail reads projectId and projectType.
     */
    public void getData(String projectId, String projectType, String orderActivity, String houseType, String contractNumer) {
        this.projectId = projectId;
        this.projectType = projectType;
        this.orderActivity = orderActivity;
    }

    /**
     * If the sales fragment is already found, the phone is forwarded now. Otherwise the detail
     * callback applies the stored value when it sets up that fragment.
     */
    public void setCommosionTel(String tel) {
        this.commosionTel = tel;
        if (salesDataFragment != null) {
            salesDataFragment.setCommosionTel(commosionTel);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a NewHouseTypeActivity; any other host fails here. The
        // host's Handler later receives the summary message built in initDetail.
        newHouseTypeActivity = (NewHouseTypeActivity) context;
        mHandler = newHouseTypeActivity.getNewHandler();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The review and question requests start before the detail request and their replies can
     * arrive in any order. For that reason, each callback that uses projectName checks whether the
     * other part has already arrived.
     */
    public void initDetail() {
        getHouseEvaluation();
        getHouseconsulting();

        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        // sessionId is sent only when a user has logged in before; otherwise the request carries
        // only projectId.
        if (UserHelper.isLoggedInBefore(getActivity())) {
            params.put("sessionId", UserHelper.getSessionId(getActivity()));
        }
        String url = "";
        // The type picks the endpoint: "1" residence, "2" villa, "3" office. Any other value
        // leaves url empty.
        if ("1".equals(projectType)) {
            url = "https://api.house.example/apiv1/house/viewResidenceDetail";

        } else if ("2".equals(projectType)) {
            url = "https://api.house.example/apiv1/house/viewVillaDetail";

        } else if ("3".equals(projectType)) {
            url = "https://api.house.example/apiv1/house/viewOfficeDetail";

        }

        RequestHelper.httpRequire(getActivity(), params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                // Later reads in this callback cast values directly from this map. If "content" is
                // absent, json is null and the first get fails.
                json = (Map<String, Object>) response.get("content");

                regionName = (String) json.get("regionName");
                projectPhone = (String) json.get("sortelTel");

                String projectAddress = (String) json.get("projectAdderss");
                String videoTabId = (String) json.get("videoTabId");
                String videoPic = (String) json.get("videoPic");
                String videoPicTemp = null;
                // A null videoTabId also passes this test. The video picture becomes the header
                // image unless the tab id is exactly "0".
                if (!"0".equals(videoTabId)) {
                    videoPicTemp = videoPic;
                }

                if (json.get("areaInfo") != null) {
                    Map<String, Object> areaInfos = (Map<String, Object>) json.get("areaInfo");

                    // Both bounds must be present. For example, 80.0 and 120.5 become "80.0" and
                    // "120.5" through String.valueOf, each is passed through removeZero, and the
                    // two are joined with "-" and followed by ㎡.
                    if (areaInfos.get("minArea") != null && areaInfos.get("maxArea") != null) {
                        double minArea = (Double) areaInfos.get("minArea");
                        double maxArea = (Double) areaInfos.get("maxArea");
                        areaInfo = PromptHelperB.removeZero(String.valueOf(minArea)) + "-" +
                                PromptHelperB.removeZero(String.valueOf(maxArea)) + "㎡";
                    }
                }
                projectName = json.get("projectName").toString();
                // If the reviews reply came first, its adapter gets the name now. If it comes
                // later, getHouseEvaluation sets the name from this field.
                if (proprietorReviewsListAdapter != null) {
                    proprietorReviewsListAdapter.setProjectName(projectName);
                }
                newHouseTypeActivity.setProjectName(projectName);
                List<Map<String, Object>> pic = (List<Map<String, Object>>) json.get("pic");
                // Without a video picture, the header image is the first picture whose photoType
                // is not "swqj". Its "url" key is used if present, otherwise its "pic" key. The
                // loop stops at that first match.
                if (pic != null && TextUtils.isEmpty(videoPicTemp)) {
                    for (int i = 0; i < pic.size(); i++) {
                        if (!"swqj".equals(pic.get(i).get("photoType"))) {
                            if (pic.get(i).containsKey("url")) {
                                imgUrl = (String) pic.get(i).get("url");
                            } else {
                                imgUrl = (String) pic.get(i).get("pic");
                            }
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(videoPicTemp)) {
                    imgUrl = videoPicTemp;
                }
                // The gallery is a child fragment declared in the layout. From here on,
                // setContrast and setGoneContrast call it directly instead of storing values.
                picFragment = (HeadPicGalleryFragment) getChildFragmentManager().findFragmentById(R.id.head_pic_fragment);
                // This applies the contrast calls that the host made before this response, then
                // resets the stored count so it is not applied twice.
                if (numContrast > 0) {
                    picFragment.setContrast(numContrast);
                    numContrast = 0;
                }
                if (visiable == View.GONE) {
                    picFragment.setGoneContrast();
                }
                if (addContrast > 0) {
                    for (int i = 0; i < addContrast; i++) {
                        picFragment.addContrast();
                    }
                    addContrast = 0;
                }
                if (subContrast > 0) {
                    for (int i = 0; i < subContrast; i++) {
                        picFragment.subContrast();
                    }
                    subContrast = 0;
                }

                picFragment.setVisiableContrast(View.GONE, View.INVISIBLE);
                picFragment.setVisiableBack(View.VISIBLE);
                picFragment.setShowMore(R.drawable.page_xf_btn_share_circle);
                picFragment.rlPicTop.setVisibility(View.VISIBLE);
                // A non-empty modelPicList passes mode 1 to the gallery. A missing or empty list
                // passes mode 2. The remaining arguments are the same in all three calls.
                if (json.get("modelPicList") != null) {

                    List<Map<String, Object>> modelPic = (List<Map<String, Object>>) json.get("modelPicList");
                    if (modelPic.size() > 0 && !modelPic.isEmpty()) {
                        picFragment.startView(pic, (String) json.get("picCount"), projectId, true, projectType, projectName, 1, videoPicTemp, (String) json.get("panTab"), imgUrl, areaInfo, regionName);
                    } else {
                        picFragment.startView(pic, (String) json.get("picCount"), projectId, true, projectType, projectName, 2, videoPicTemp, (String) json.get("panTab"), imgUrl, areaInfo, regionName);
                    }
                } else {
                    picFragment.startView(pic, (String) json.get("picCount"), projectId, true, projectType, projectName, 2, videoPicTemp, (String) json.get("panTab"), imgUrl, areaInfo, regionName);
                }

                //项目销售信息Fragment
                List<Map<String, Object>> dyNews = (List<Map<String, Object>>) json.get("dyNews");
                salesDataFragment = (SalesDataFragment) getChildFragmentManager().findFragmentById(R.id.sales_data_fragment);
                // A null or empty dyNews list hides the whole sales section; otherwise the section
                // is shown and filled.
                if (dyNews == null || dyNews.size() == 0) {
                    salesDataFragment.getView().setVisibility(View.GONE);
                } else {
                    salesDataFragment.getView().setVisibility(View.VISIBLE);
                    salesDataFragment.startView(dyNews, projectId, projectName, projectType);
                }
                // A branch phone set before this point overrides the sales fragment's own number.
                if (!TextUtils.isEmpty(commosionTel)) {//如果有网点电话，优先使用网点电话
                    salesDataFragment.setCommosionTel(commosionTel);
                }

                List<Map<String, Object>> layout = (List<Map<String, Object>>) json.get("layout");
                // Unit layouts scroll sideways in one row. With none, the whole main-unit section
                // is hidden.
                if (layout != null && layout.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    house_detail_house_type.setLayoutManager(linearLayoutManager);
                    LayoutItemAdapter layoutItemAdapter = new LayoutItemAdapter(getActivity(), layout, projectId);
                    layoutItemAdapter.setHouseParam(projectName, regionName);
                    house_detail_house_type.setAdapter(layoutItemAdapter);
                } else {
                    mainUnitLayout.setVisibility(View.GONE);
                }
                // The field is set here, so projectValue returns null until this line has run.
                houseInfoFragment = (NewHouseInfoFragment) getChildFragmentManager().findFragmentById(R.id.house_info_fragment);
                // The type is set before startView so the info fragment knows the project type
                // when it renders.
                houseInfoFragment.setType(projectType);
                houseInfoFragment.startView(json, projectId, projectName);

                //以下是地图

                if ("1".equals(projectType)) {
                    longitude = (String) json.get("longitude");
                    latitude = (String) json.get("latitude");
                } else {
                    // Non-residence types must send both coordinates as numbers, because they are
                    // unboxed from Double before being turned into strings.
                    double lon = (Double) json.get("longitude");
                    double lat = (Double) json.get("latitude");
                    longitude = String.valueOf(lon);
                    latitude = String.valueOf(lat);
                }
                mapFragment = (NewMapItemFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
                // Any exception from the map setup is printed and skipped, so the later sections
                // are still filled in.
                try {
                    mapFragment.getData(longitude, latitude, projectId, projectName, projectAddress, house_detail_scrollview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When modelPicList is missing, the decorated-room section keeps the visibility it
                // has in the layout.
                if (json.get("modelPicList") != null) {

                    List<Map<String, Object>> modelPic = (List<Map<String, Object>>) json.get("modelPicList");
                    if (modelPic.size() > 0 && !modelPic.isEmpty()) {
                        hardbound_room_ll.setVisibility(View.VISIBLE);
                        // This is a local variable, so the houseInfoFragment field keeps the
                        // NewHouseInfoFragment that projectValue reads.
                        HardboundRoomInfoFragment houseInfoFragment = (HardboundRoomInfoFragment) getChildFragmentManager().findFragmentById(R.id.hardbound_room_fragment);
                        houseInfoFragment.startView(json, projectId, projectName);
                    } else {
                        hardbound_room_ll.setVisibility(View.GONE);
                    }
                }
                String soretelTel = (String) json.get("sortelTel");
                String projectStatus = (String) json.get("projectStatus");
                // The page is reported to Baidu Mobile Stats under the project name.
                StatService.onPageStart(getActivity(), projectName);
                List<Map<String, Object>> school = (List<Map<String, Object>>) json.get("school");
                // Schools are shown only when the list is non-empty and projectStatus is not "3".
                // Otherwise the section keeps its layout visibility.
                if (school != null && school.size() > 0 && !("3".equals(projectStatus))) {
                    house_detail_school_ll.setVisibility(View.VISIBLE);
                    OtherItemAdapter otherItemAdapter = new OtherItemAdapter(getActivity(), school);
                    house_detail_school.setAdapter(otherItemAdapter);
                }
                // The host's handler gets message what 0 with a five-element array in this order:
                // name, sales phone, project id, header image URL, region. The message is sent
                // only when both name and phone are present. imgUrl and regionName can still be
                // null.
                if (projectName != null && soretelTel != null) {
                    String[] strings = new String[5];
                    strings[0] = projectName;
                    strings[1] = soretelTel;
                    strings[2] = projectId;
                    strings[3] = imgUrl;
                    strings[4] = regionName;
                    Message message = new Message();
                    message.what = 0;
                    message.obj = strings;
                    mHandler.sendMessage(message);
                }


            }

            // A failed detail request changes nothing, so the sections keep the state they have in
            // the layout.
            @Override
            public void doFail(int rspCode) {

            }
        }, false);

    }

    /**
     * If the reviews section was hidden because the reviews reply was empty, there is nothing to
     * scroll to.
     */
    public void toInfoLocationEvaluation() {
        if (View.GONE == reviewsLayout.getVisibility()) {
            return;
        }

        Rect frame = new Rect();
        // The top of the visible display frame is used as the status bar height, which is removed
        // from the target along with the two bar offsets.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        // This is posted so that layout has run before positions are read. The target is the
        // current scroll plus the section's screen Y, minus the offsets. For example, with scroll
        // 200, section Y 900, status bar 60, dip46 138 and dip30 90, the view scrolls to 812.
        house_detail_scrollview.post(new Runnable() {
            @Override
            public void run() {
                int detav_loc = house_detail_scrollview.getScrolY();
                int[] reviewsLoc = new int[2];
                reviewsLayout.getLocationOnScreen(reviewsLoc);
                reviewsLocation = reviewsLoc[1];

                house_detail_scrollview.scrollTo(0, detav_loc + reviewsLocation - dip46 - statusBarHeight - dip30);
            }
        });
    }

    public void toTop() {
        house_detail_scrollview.scrollTo(0, 0);
    }

    /**
     * This uses the same formula as the reviews scroll, applied to the map block's screen
     * position. The map block is not checked for visibility.
     */
    public void toInfoLocation() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

        house_detail_scrollview.post(new Runnable() {
            @Override
            public void run() {
                int detav_loc = house_detail_scrollview.getScrolY();
                int[] locationXY = new int[2];
                act_ll_map.getLocationOnScreen(locationXY);
                mapLocation = locationXY[1];
                house_detail_scrollview.scrollTo(0, detav_loc + mapLocation - dip46 - statusBarHeight - dip30);

            }
        });

    }

    /**
     * This uses the same formula, applied to the main-unit section. It runs even when that section
     * was hidden because there were no layouts.
     */
    public void toInfoLayout() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        house_detail_scrollview.post(new Runnable() {
            @Override
            public void run() {
                int detav_loc = house_detail_scrollview.getScrolY();
                int[] locationXY = new int[2];
                mainUnitLayout.getLocationOnScreen(locationXY);
                detail_typeY = locationXY[1];
                house_detail_scrollview.scrollTo(0, detail_typeY + detav_loc - dip46 - statusBarHeight - dip30);

            }
        });
    }

    /**
     * This fills only indexes 1 to 3 of menuTabHeight: layouts, reviews and map. Index 0 is left
     * for the caller. The array needs at least four slots and menuTabLayouts at least three. The
     * values are written later on the UI thread, so the caller must read them after the posted
     * task has run.
     */
    public void computeMenuTabHeight(final int[] menuTabHeight, final RelativeLayout[] menuTabLayouts) {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        house_detail_scrollview.post(new Runnable() {
            @Override
            public void run() {

                int detav_loc = house_detail_scrollview.getScrolY();
                int[] locationXY = new int[2];
                mainUnitLayout.getLocationOnScreen(locationXY);
                detail_typeY = locationXY[1];
                menuTabHeight[1] = detail_typeY + detav_loc - dip46 - statusBarHeight - dip30;

                // When reviews are hidden, the reviews tab is hidden and its offset is 0.
                // Otherwise its offset uses the same formula as the other tabs.
                if (reviewsLayout.getVisibility() == View.VISIBLE) {
                    reviewsLayout.getLocationOnScreen(locationXY);
                    reviewsLocation = locationXY[1];
                    menuTabHeight[2] = reviewsLocation + detav_loc - dip46 - statusBarHeight - dip30;
                } else {
                    menuTabLayouts[2].setVisibility(View.GONE);
                    menuTabHeight[2] = 0;
                }


                act_ll_map.getLocationOnScreen(locationXY);
                mapLocation = locationXY[1];
                menuTabHeight[3] = detav_loc + mapLocation - dip46 - statusBarHeight - dip30;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            // Each "more" action opens its screen only after its reply has found entries. The has
            // flags start false, so taps before or without data do nothing. The layout title
            // always opens the unit list.
            switch (view.getId()) {
                case R.id.phone_call_button:
                    //拨打电话
                    if (!TextUtils.isEmpty(projectPhone)) {
                        intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL fills in the dialer without placing the call. Each
                        // occurrence of that character becomes two commas, which dialers read as
                        // pauses before the digits that follow.
                        intent.setData(Uri.parse("tel:" + projectPhone.replace("\u8f6c", ",,")));
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_new_house_consulting://点击更多咨询
                    if (hasConsulting) {
                        intent = new Intent(getActivity(), AskActivity.class);
                        intent.putExtra("projectId", projectId);
                        intent.putExtra("projectName", projectName);
                        intent.putExtra("tel", commosionTel);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_new_house_evaluation:
                    if (hasEvaluation) {
                        intent = new Intent(getActivity(), ProprietorReviewsActivity.class);
                        intent.putExtra("projectId", projectId);
                        intent.putExtra("projectName", projectName);
                        intent.putExtra("tel", commosionTel);
                        startActivity(intent);
                    }
                    break;
                case R.id.type_house_title_layout://点击查看更多户型
                    intent = new Intent(getActivity(), TypeOfHouseActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("projectType", projectType);
                    // The phone sent here comes from the host activity, not from this fragment's
                    // commosionTel. projectValue may be null if the detail reply has not arrived
                    // yet.
                    intent.putExtra("phone", ((NewHouseTypeActivity) getActivity()).getCommosionTel());
                    intent.putExtra("projectName", projectName);
                    intent.putExtra("regionName", regionName);
                    intent.putExtra("projectValue", projectValue());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private ProprietorReviewsListAdapter proprietorReviewsListAdapter;

    /**
     * This stays null until the detail response has both area bounds.
     */
    public String getArea() {
        return areaInfo;
    }

    //获取业主点评
    private void getHouseEvaluation() {
        // Only the first three reviews are requested for this preview; the full list opens in
        // ProprietorReviewsActivity.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("page", 1);
        params.put("pageSize", 3);
        RequestHelper.httpRequire(getActivity(), params, "https://api.house.example/apiv1/other/viewComments", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                List<Map<String, Object>> evaluation = (List<Map<String, Object>>) response.get("content");
                // A null or empty list hides the entire reviews section. Because of that,
                // toInfoLocationEvaluation and computeMenuTabHeight skip it.
                if (evaluation == null || evaluation.size() == 0) {
                    reviewsLayout.setVisibility(View.GONE);
                    hasEvaluation = false;
                } else {
                    rv_new_house_evaluation.setVisibility(View.VISIBLE);
                    rv_new_house_evaluation.setLayoutManager(new LinearLayoutManager(getActivity()));
                    proprietorReviewsListAdapter = new ProprietorReviewsListAdapter(getActivity(), evaluation, false, projectId, null);
                    // The name is set here only if the detail reply has already arrived; otherwise
                    // the detail callback sets it on this adapter.
                    if (!TextUtils.isEmpty(projectName)) {
                        proprietorReviewsListAdapter.setProjectName(projectName);
                    }
                    rv_new_house_evaluation.setAdapter(proprietorReviewsListAdapter);
                    evaluationMoreImage.setVisibility(View.VISIBLE);
                    tv_all_evaluation.setVisibility(View.VISIBLE);
                    hasEvaluation = true;
                }

            }

            @Override
            public void doFail(int status) {

            }
        }, false);
    }

    private void getHouseconsulting() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("page", 1);
        // One question is requested as a preview, and the rest opens in AskActivity.
        params.put("pageSize", 1);
        RequestHelper.httpRequire(getActivity(), params, "https://api.house.example/apiv1/other/viewAskDetail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> rst) {
                List<Map<String, Object>> fragmentData = (List<Map<String, Object>>) rst.get("content");
                // An empty reply hides the ask section and leaves hasConsulting false, so the
                // "more" tap stays inactive.
                if (fragmentData == null || fragmentData.size() == 0) {
                    askLayout.setVisibility(View.GONE);
                    hasConsulting = false;
                } else {
                    rv_new_house_consulting.setVisibility(View.VISIBLE);
                    rv_new_house_consulting.setLayoutManager(new LinearLayoutManager(getActivity()));
                    myAdapter = new AskListAdapter(getActivity(), fragmentData, false);
                    // projectName is still null here if this reply arrives before the detail
                    // reply.
                    myAdapter.setProject(projectId, projectName);
                    rv_new_house_consulting.setAdapter(myAdapter);
                    consultingMoreImage.setVisibility(View.VISIBLE);
                    consulting_more_all.setVisibility(View.VISIBLE);
                    hasConsulting = true;
                }
            }

            @Override
            public void doFail(int status) {

            }
        }, false);
    }

    /**
     * Until the detail response has found the map fragment, this does nothing.
     */
    public void map() {
        if (mapFragment != null) {
            mapFragment.nextBigMap(HouseBaiduMapActivity.MapType.project);
        }
    }

    /**
     * This depends on houseInfoFragment, which is set only after the detail response arrives;
     * until then it is null.
     */
    public String projectValue() {
        return houseInfoFragment == null ? null : houseInfoFragment.getProjectValue();
    }

    /**
     * Before the detail reply this returns an empty string; afterwards it returns the name from
     * the stored response.
     */
    public String getTitle() {
        if (json == null)
            return "";
        return (String) json.get("projectName");
    }
}
