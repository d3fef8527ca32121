/*
 * Shows a swipeable header gallery for a house detail screen, mixing picture pages with optional
 * video, panorama and trailing "more" pages, and overlays tab labels or dots, a page counter, and
 * back, share, favorite and comparison-count controls. The host must let onCreateView run, then
 * call one of the startView or startSecondView overloads. These store the data, clear the label
 * views and call generateView, which fills pageArray with PagerKeeper pages and pointArray with
 * labels or dots, wraps the pages for endless scrolling, and installs the adapter and touch and
 * page listeners. mPosition and selectPosition track the visible page for the counter and for
 * taps. Favorite status is re-queried through CollectionHouseUtil on every onResume.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.ad.ImageTaskAdapter;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.bean.PagerKeeper;
import com.miretia.agent.detail.HousePhotoActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.ChildViewPager;
import com.miretia.agent.function_package.house.SinglePhotoActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.HardBoundRoomPhotoActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.HardboundRoomDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.office.OfficeDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent.CommonDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.SecondHandDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.shop.ShopsDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingDetailActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.tool.AudioPlayer;
import com.miretia.agent.function_package.tool.CollectionHouseUtil;
import com.miretia.agent.function_package.tool.WifiStatusTool;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.shake.VideoPlayerActivity;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most behaviour branches on the concrete type of getActivity(), so the same fragment builds
 * different page sets and opens different photo viewers depending on which detail screen hosts it.
 */
public class HeadPicGalleryFragment extends Fragment implements View.OnClickListener {
    private ChildViewPager mViewPager;
    private TextView mCountTV;
    private LinearLayout mNaviLayout;
    /**
     * Picture entries. generateView reads each entry's URL from "url", "pic" or "middleUrl", and
     * also reads "mediaId" and "photoType"; tap handling also reads "photoId" as a Double.
     */
    private List<Map<String, Object>> mPicMap;
    private String mHouseId;
    /**
     * One-based index of the current page with the wrap copies mapped back to their real page. It
     * is shown as "mPosition/mCount" and passed to photo viewers as mPosition - 1.
     */
    private int mPosition = 1;
    private boolean mIsNewHouse;
    private ImageView ivPicBack;
    public ImageView ivPicCollection;
    public ImageView ivPicMore;
    private ImageView ivDeal;
    private List<String> mSecondPic = new ArrayList<String>();
    public RelativeLayout rlPicTop;
    private LinearLayout page_number;
    Dialog btnDialog;
    private RelativeLayout relaTypeContrast;
    private TextView houseTypeContrastText;
    private SharedPreferences sp;
    /**
     * Recreated on each generateView; morePager only notifies it when it already exists.
     */
    private ImageTaskAdapter imageAdapter;
    private String mCount;
    private String videoUrl, panTab;
    /**
     * Tab labels and navigation dots, in the order they were added to mNaviLayout. A label's tag
     * is the page type it selects, so pages and labels are matched by comparing pageArray types
     * with these tags.
     */
    private ArrayList<View> pointArray = new ArrayList<View>();
    private int mHouseType;
    /**
     * Last favorite status reported by checkNewCollection. The favorite button's listener uses it
     * to choose between adding and removing.
     */
    private boolean collectionState = false;
    private CollectionHouseUtil collectionHouseUtil;
    /**
     * Panorama data read for "panImageUrl", "panID" (a Double), "panUrl", "title" and
     * "shareTitle"; only startSecondView with a map sets it.
     */
    private Map<String, Object> housePan;
    /**
     * Raw ViewPager index of the current page, wrap copies included. It is set to 1 when pages are
     * wrapped and updated on every page change; single taps use it to read the current page type.
     */
    private int selectPosition = 0;
    /**
     * Pages handed to ImageTaskAdapter. Each carries a url and a type tag: "spkf" for video pages,
     * "swqj" for panorama pages, and "" for plain pictures. morePager adds a page that holds a
     * view instead.
     */
    private List<PagerKeeper> pageArray = new ArrayList<PagerKeeper>();
    private int flag;
    private List<Map<String, String>> searchRecordsList;

    private String projectType;
    private String projectName;
    private RelativeLayout headLayout;
    private ImageView headNumImage;
    private boolean isNewHouse = false;

    private String agentId;
    /**
     * 0 until the AgentInfo reply arrives, then 1. newHouseShare only requests agent info while it
     * is 0, so at most one request is made.
     */
    private int isQuest = 0;

    private String area, imgUrl;
    private String regionName;

    /**
     * Ignores calls made before onCreateView, because headLayout is still null then, and ignores
     * non-positive heights.
     */
    public void setHeight(int height) {
        if (headLayout != null && height > 0)
            headLayout.getLayoutParams().height = height;
    }

    /**
     * Needs the view created and an attached activity. The 12dp horizontal and 3dp vertical
     * padding is set after the background because a background drawable that has its own padding
     * can replace the view's padding.
     */
    public void setPageNumBackground(int id) {
        page_number.setBackgroundResource(id);
        page_number.setPadding((int) getActivity().getResources().getDimension(R.dimen.dip_12), (int) getActivity().getResources().getDimension(R.dimen.dip_3), (int) getActivity().getResources().getDimension(R.dimen.dip_12), (int) getActivity().getResources().getDimension(R.dimen.dip_3));
    }


    /**
     * When true, the next checkCollection that finds the house not favorited on a
     * SecondHandDetailActivity host clicks the favorite button once, then clears this flag.
     */
    public void setCollectionLogion(boolean isCollectionLogion) {
        this.isCollectionLogion = isCollectionLogion;
    }

    /**
     * Has an effect only after judgeCollection has set the favorite button's click listener.
     * onCreateView does not register one for that button.
     */
    public void collectionPerformClick() {
        ivPicCollection.performClick();
    }

    /**
     * Full setup used with video, panorama and the trailing "more" page. getView() must already be
     * non-null. A null or empty list hides the whole fragment and leaves the earlier state
     * untouched. Only the label views are cleared here; pageArray and pointArray keep whatever
     * earlier calls added.
     */
    public void startView(List<Map<String, Object>> mPicMap, String mCount, String mHouseId, boolean mIsNewHouse, String projectType, String projectName, int flag, String videoUrl, String panTab, String imgUrl, String area,String regionName) {
        if (mPicMap == null || mPicMap.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }
        this.mPicMap = mPicMap;
        this.mHouseId = mHouseId;
        this.mCount = mCount;
        this.mIsNewHouse = mIsNewHouse;
        this.projectType = projectType;
        this.projectName = projectName;
        this.flag = flag;
        this.videoUrl = videoUrl;
        this.panTab = panTab;
        this.area = area;
        this.imgUrl = imgUrl;
        this.regionName = regionName;

        mNaviLayout.removeAllViews();
        // The video page and label are added before generateView adds pictures, so the video
        // becomes the first real page. Its label is also the first one created, so it starts out
        // selected.
        if (!TextUtils.isEmpty(videoUrl)) {
            addPage(pageArray, videoUrl, "spkf");
            createTypeText("视频", "spkf");
        }

        // Adds only a label. Its "swqj" pages come from generateView, which tags pictures whose
        // photoType is "swqj" when the host is NewHouseTypeActivity.
        if (!TextUtils.isEmpty(panTab) && !"0".equals(panTab)) {
            createTypeText("全景", "swqj");
        }

        // generateView wraps the pages and sets the adapter first. morePager then appends the
        // "more" page after any wrap copies and notifies the adapter, so that page becomes the
        // last index.
        generateView();
        morePager();

        headNumImage.setVisibility(View.GONE);

    }

    /**
     * Helper that appends a URL-backed page of the given type tag to the given list.
     */
    private void addPage(List<PagerKeeper> list, String url, String type) {
        PagerKeeper keeper = new PagerKeeper();
        keeper.url = url;
        keeper.type = type;
        list.add(keeper);
    }

    /**
     * Builds a page from a layout drawn into a bitmap, shown centred on a white background. The
     * page holds the view itself instead of a URL. For NewHouseTypeActivity, reaching this last
     * index is what opens the full photo screen in onPageSelected.
     */
    public void morePager() {
        View appOne = LayoutInflater.from(getActivity()).inflate(com.miretia.agency_im.R.layout.head_pic_right_more, null);
        Bitmap bitmap = convertViewToBitmap(appOne);
        LinearLayout mainLayout = new LinearLayout(getActivity());
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageOne = new ImageView(getActivity());
        imageOne.setImageBitmap(bitmap);
        imageOne.setBackgroundColor(Color.parseColor("#ffffff"));
        imageOne.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageOne.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.addView(imageOne);
        pageArray.add(new PagerKeeper(mainLayout, imageOne, null));
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the detached view takes its natural size, then lays it
     * out at the origin. Without that layout the drawing cache would have no size. The returned
     * bitmap is the view's own drawing cache, not a copy.
     */
    public Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * Creates a 37x20dp label with a 15dp right margin. It is added to mNaviLayout and to
     * pointArray together, so their orders stay aligned. The default text is replaced by
     * createTypeText.
     */
    private TextView addTypeView() {
        TextView view = new TextView(getActivity());
        view.setTextColor(Color.parseColor("#ffffff"));
        view.setTextSize(10);
        view.setText("视频");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(com.miretia.agency_im.R.drawable.back_banner_type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) getActivity().getResources().getDimension(R.dimen.dip_15);
        params.width = (int) getActivity().getResources().getDimension(R.dimen.dip_37);
        params.height = (int) getActivity().getResources().getDimension(R.dimen.dip_20);
        view.setLayoutParams(params);
        mNaviLayout.addView(view);
        pointArray.add(view);
        return view;
    }

    /**
     * Shorter setup with no video, panorama or "more" page. It keeps the previous values of
     * panTab, videoUrl and housePan.
     */
    public void startView(List<Map<String, Object>> mPicMap, String mCount, String mHouseId, boolean mIsNewHouse) {
        if (mPicMap == null || mPicMap.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }
        this.mPicMap = mPicMap;
        this.mHouseId = mHouseId;
        this.mCount = mCount;
        this.mIsNewHouse = mIsNewHouse;
        mNaviLayout.removeAllViews();
        generateView();
    }

    /**
     * Setting housePan here makes generateView put a panorama page first when panID is non-zero
     * and panUrl is non-empty.
     */
    public void startSecondView(List<Map<String, Object>> mPicMap, String mCount, String mHouseId, String projectName, Map<String, Object> housePan, boolean mIsNewHouse) {
        if (mPicMap == null || mPicMap.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }
        this.projectName = projectName;
        this.mPicMap = mPicMap;
        this.mHouseId = mHouseId;
        this.mCount = mCount;
        this.mIsNewHouse = mIsNewHouse;
        this.housePan = housePan;
        mNaviLayout.removeAllViews();
        generateView();
    }

    /**
     * Shows the ivDeal marker only for a non-empty deal string. mIsNewHouse is not assigned, so it
     * keeps its earlier value, false by default.
     */
    public void startView(List<Map<String, Object>> mPicMap, String mCount, String mHouseId, String deal) {
        if (mPicMap == null || mPicMap.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }
        this.mPicMap = mPicMap;
        this.mHouseId = mHouseId;
        this.mCount = mCount;
        if (!TextUtils.isEmpty(deal)) {
            ivDeal.setVisibility(View.VISIBLE);
        } else {
            ivDeal.setVisibility(View.GONE);
        }
        mNaviLayout.removeAllViews();
        generateView();
    }

    /**
     * hardboundRoomFlag is forwarded to HardBoundRoomPhotoActivity when a
     * HardboundRoomDetailActivity host is tapped.
     */
    public void startView(List<Map<String, Object>> mPicMap, String mCount, String mHouseId, String hardboundRoomFlag, boolean mIsNewHouse) {
        if (mPicMap == null || mPicMap.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }
        this.mPicMap = mPicMap;
        this.mHouseId = mHouseId;
        this.mCount = mCount;
        this.hardboundRoomFlag = hardboundRoomFlag;
        this.mIsNewHouse = mIsNewHouse;
        mNaviLayout.removeAllViews();
        generateView();
    }

    /**
     * Stores a list of plain URL strings in mSecondPic. generateView still builds pages from
     * mPicMap.
     */
    public void startSecondView(List<String> mSecondPic, String mCount, String mHouseId) {
        if (mSecondPic == null || mSecondPic.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }
        this.mSecondPic = mSecondPic;
        this.mHouseId = mHouseId;
        this.mCount = mCount;
        mNaviLayout.removeAllViews();
        generateView();
    }

    /**
     * Increments the comparison badge. For example, a visible "3" becomes "4". While the badge is
     * hidden, its old text is ignored and the count restarts at 1.
     */
    public void addContrast() {
        int houseTypeContrast;
        if (houseTypeContrastText.getVisibility() == View.VISIBLE) {
            houseTypeContrast = Integer.valueOf(houseTypeContrastText.getText().toString().trim()) + 1;
        } else {
            houseTypeContrast = 1;
            houseTypeContrastText.setVisibility(View.VISIBLE);
        }
        houseTypeContrastText.setText(houseTypeContrast + "");
    }

    /**
     * A hidden badge is left alone. Otherwise the count drops by one, so "1" becomes "0" and the
     * badge is then hidden.
     */
    public void subContrast() {
        if (houseTypeContrastText.getVisibility() == View.GONE) {
            return;
        }
        int houseTypeContrast = Integer.valueOf(houseTypeContrastText.getText().toString().trim());
        houseTypeContrast = houseTypeContrast - 1;
        houseTypeContrastText.setText(houseTypeContrast + "");
        if (houseTypeContrast <= 0) {
            houseTypeContrastText.setVisibility(View.GONE);
        }
    }

    /**
     * A size of zero or less still writes the number but hides the badge. A later addContrast then
     * restarts from 1.
     */
    public void setContrast(int size) {
        if (size > 0) {
            houseTypeContrastText.setVisibility(View.VISIBLE);
            houseTypeContrastText.setText(size + "");
        } else {
            houseTypeContrastText.setText(size + "");
            houseTypeContrastText.setVisibility(View.GONE);
        }
    }

    public void setGoneContrast() {
        houseTypeContrastText.setText(0 + "");
        houseTypeContrastText.setVisibility(View.GONE);
    }

    /**
     * Applies one visibility to the comparison button and the more, back and favorite buttons. It
     * also records the house type sent with favorite requests.
     */
    public void setVisiableContrast(int visiable, int mHouseType) {
        this.mHouseType = mHouseType;
        relaTypeContrast.setVisibility(visiable);
        ivPicMore.setVisibility(visiable);
        ivPicBack.setVisibility(visiable);
        ivPicCollection.setVisibility(visiable);
    }

    /**
     * Records the house type and toggles only the back button.
     */
    public void setVisiableSecond(int visiable, int mHouseType) {
        this.mHouseType = mHouseType;
        ivPicBack.setVisibility(visiable);
    }

    public void setmHouseType(int mHouseType) {
        this.mHouseType = mHouseType;
    }

    public void setVisiableBack(int visiable) {
        ivPicBack.setVisibility(visiable);
    }

    /**
     * Replaces the more button's icon and always makes it visible.
     */
    public void setShowMore(int resId) {
        ivPicMore.setImageResource(resId);
        ivPicMore.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates without a parent, so the layout's root parameters are not applied. It binds the
     * views every later method touches, so no other public method is usable before this runs. The
     * favorite button gets its listener later, in judgeCollection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.miretia.agency_im.R.layout.head_gallery_fragment_layout, null);
        headLayout = (RelativeLayout) contentView.findViewById(com.miretia.agency_im.R.id.head_layout);
        mViewPager = (ChildViewPager) contentView.findViewById(com.miretia.agency_im.R.id.big_picture_vp);
        mCountTV = (TextView) contentView.findViewById(com.miretia.agency_im.R.id.picture_count_tv);
        page_number = (LinearLayout) contentView.findViewById(com.miretia.agency_im.R.id.page_number);
        mNaviLayout = (LinearLayout) contentView.findViewById(com.miretia.agency_im.R.id.navi_point);
        ivPicBack = (ImageView) contentView.findViewById(com.miretia.agency_im.R.id.iv_pic_back);
        ivPicCollection = (ImageView) contentView.findViewById(com.miretia.agency_im.R.id.iv_pic_collection);
        ivPicMore = (ImageView) contentView.findViewById(com.miretia.agency_im.R.id.iv_pic_more);
        ivDeal = (ImageView) contentView.findViewById(com.miretia.agency_im.R.id.iv_deal);
        rlPicTop = (RelativeLayout) contentView.findViewById(com.miretia.agency_im.R.id.rl_pic_top);
        relaTypeContrast = (RelativeLayout) contentView.findViewById(com.miretia.agency_im.R.id.rela_new_house_type_contrasts);
        houseTypeContrastText = (TextView) contentView.findViewById(com.miretia.agency_im.R.id.new_house_type_contrast_text);
        headNumImage = (ImageView) contentView.findViewById(com.miretia.agency_im.R.id.head_num_image);
        // Created here because judgeCollection, which runs from onResume, needs it.
        collectionHouseUtil = new CollectionHouseUtil();
        ivPicBack.setOnClickListener(this);

        // Both click targets go to onClick, which has branches for the back and more buttons.
        ivPicMore.setOnClickListener(this);
        relaTypeContrast.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sp = getActivity().getSharedPreferences("contrastData",
                Context.MODE_PRIVATE);
    }


    public void judgeJz(int flag) {
        this.flag = flag;
    }

    /**
     * The first label added is shown selected in white and later ones in dark grey. On a tap it
     * returns at once if the current page already has this type. Otherwise it clears every label,
     * jumps with animation to the first page of the matching type and selects itself. For example,
     * with pages [C-copy, video, p1, p2, video-copy], tapping the label with tag "" goes to index
     * 2.
     */
    private void createTypeText(String s, final String type) {
        mNaviLayout.setVisibility(View.VISIBLE);
        final TextView view = addTypeView();
        view.setText(s);
        view.setTag(type);

        if (pointArray.size() == 1) {
            view.setTextColor(Color.WHITE);
            view.setSelected(true);
        } else {
            view.setTextColor(0xff222222);
            view.setSelected(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager == null) {
                    return;
                }
                // Reads the type of the page currently shown, wrap copies included.
                if (type.equals(pageArray.get(mViewPager.getCurrentItem()).type)) {
                    return;
                } else {
                    for (int i = 0; i < pointArray.size(); i++) {
                        pointArray.get(i).setSelected(false);
                        ((TextView) pointArray.get(i)).setTextColor(0xff222222);
                    }
                    for (int i = 0; i < pageArray.size(); i++) {
                        // When not a new house, index 0 is treated as the leading copy of the last
                        // page, so the search starts at index 1.
                        if (!mIsNewHouse && i == 0) {
                            continue;
                        }
                        if (type.equals(pageArray.get(i).type)) {
                            mViewPager.setCurrentItem(i, true);
                            break;
                        }
                    }
                    view.setSelected(true);
                    view.setTextColor(Color.WHITE);
                }
            }
        });
    }

    /**
     * Keeps the mediaId of the last picture that has one; taps on a video page pass it to getSPKF.
     */
    private String medeaId;
    private String hardboundRoomFlag;

    /**
     * Builds the page list and the overlays from the stored fields, then installs the adapter and
     * listeners. It is called by every start method after they store their data and clear the
     * label views.
     */
    private void generateView() {
        // Both branches give the dot row a 15dp bottom margin; new houses also give the counter a
        // 15dp margin.
        if (mIsNewHouse) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page_number.getLayoutParams();
            params.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.dip_15);
            page_number.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mNaviLayout.getLayoutParams();
            params2.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.dip_15);
            mNaviLayout.setLayoutParams(params2);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNaviLayout.getLayoutParams();
            params.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.dip_15);
            mNaviLayout.setLayoutParams(params);
        }
        // The panorama page is added before any picture, so after wrapping it sits at index 1 and
        // its copy at the last index. The single-tap handler relies on exactly those two indexes.
        if (housePan != null && housePan.size() > 0) {
            String panImageUrl = (String) housePan.get("panImageUrl");
            double panId = (Double) housePan.get("panID");
            String panUrl = (String) housePan.get("panUrl");
            if (panId != 0 && !TextUtils.isEmpty(panUrl)) {
                PagerKeeper pagerKeeper = new PagerKeeper();
                pagerKeeper.url = panImageUrl;
                pagerKeeper.type = "swqj";
                pageArray.add(pagerKeeper);
                createTypeText("全景", "swqj");
            }
        }

        for (int i = 0; i < mPicMap.size(); i++) {
            String url;
            // The picture URL is taken from "url", then "pic", then "middleUrl".
            if (mPicMap.get(i).containsKey("url")) {
                url = (String) mPicMap.get(i).get("url");
            } else if (mPicMap.get(i).containsKey("pic")) {
                url = (String) mPicMap.get(i).get("pic");
            } else {
                url = (String) mPicMap.get(i).get("middleUrl");
            }
            String mediaId = (String) mPicMap.get(i).get("mediaId");
            // A picture with a mediaId becomes a video page and adds another video label. Two such
            // pictures therefore give two labels with the same tag.
            if (!TextUtils.isEmpty(mediaId)) {
                medeaId = mediaId;
                addPage(pageArray, url, "spkf");
                createTypeText("视频", "spkf");
            } else {
                String room = (String) mPicMap.get(i).get("photoType");
                // In NewHouseTypeActivity with an active panTab, pictures whose photoType is
                // "swqj" become panorama pages, so the panorama label can jump to them.
                if ((getActivity() instanceof NewHouseTypeActivity)
                        && !TextUtils.isEmpty(panTab) && !"0".equals(panTab) && "swqj".equals(room)) {
                    addPage(pageArray, url, "swqj");
                } else {
                    addPage(pageArray, url, "");
                }
            }
            // With neither video nor panorama on NewHouseTypeActivity, each picture gets a dot
            // instead of labels. The argument 8 is only checked for being non-zero.
            if ((getActivity() instanceof NewHouseTypeActivity)
                    && TextUtils.isEmpty(videoUrl)
                    && (TextUtils.isEmpty(panTab) || "0".equals(panTab))) {
                setPicDate(8);
            }
        }

        // The picture label is added last with tag "", matching plain picture pages. Its right
        // margin is zeroed because nothing follows it. NewHouseTypeActivity gets this label only
        // when it also has video or panorama.
        if (pointArray.size() > 0 && (!(getActivity() instanceof NewHouseTypeActivity)
                || !TextUtils.isEmpty(videoUrl)
                || (!TextUtils.isEmpty(panTab) && !"0".equals(panTab)))) {
            createTypeText("图片", "");
            ((LinearLayout.LayoutParams) pointArray.get(pointArray.size() - 1).getLayoutParams()).rightMargin = 0;
        }

        // The new-house counter reads "共" + mCount + "张". It is shown only when there are at least
        // two pictures and mCount parses to a non-zero number, for example "12" gives 12.0.
        if (mIsNewHouse && mPicMap != null
                && mPicMap.size() > 1
                && Double.valueOf(mCount) != 0) {
            page_number.setVisibility(View.VISIBLE);
            mNaviLayout.setVisibility(View.VISIBLE);
            mCountTV.setText("共" + mCount + "张");
            if (TextUtils.isEmpty(videoUrl) && getActivity() instanceof NewHouseTypeActivity) {
                // In dot mode the disabled dot marks the current page; onPageSelected re-enables
                // all dots and disables the new current one.
                pointArray.get(0).setEnabled(false);
            }
        } else {
            page_number.setVisibility(View.GONE);
            mNaviLayout.setVisibility(View.GONE);
        }

        // For other houses the counter starts as "1/N" only when there are no labels. With labels
        // it stays hidden until the picture label becomes active.
        if (!mIsNewHouse) {
            page_number.setVisibility(View.VISIBLE);
            if (mNaviLayout.getChildCount() > 0) {
                mNaviLayout.setVisibility(View.VISIBLE);
            } else {
                mNaviLayout.setVisibility(View.GONE);
            }
            if (pointArray.size() > 0) {
                page_number.setVisibility(View.GONE);
            } else {
                mCountTV.setText(mPosition + "/" + mCount);
            }
        }


        // Wrap the pages with copies of the last and first page for endless scrolling
        if (pageArray.size() > 1 && !(getActivity() instanceof NewHouseTypeActivity)) {
            selectPosition = 1;
            pageArray.add(pageArray.get(0));
            pageArray.add(0, pageArray.get(pageArray.size() - 2));


        } else {
            selectPosition = 0;
        }
        imageAdapter = new ImageTaskAdapter(getActivity(), pageArray);

        mViewPager.setAdapter(imageAdapter);
        // Opens on the first real page rather than on the leading copy.
        if (!(getActivity() instanceof NewHouseTypeActivity) && pageArray.size() > 1) {
            mViewPager.setCurrentItem(1);
        }

        // A single tap opens a viewer chosen by host activity type; each branch sends that viewer
        // the extras it reads.
        mViewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

            @Override
            public void onSingleTouch() {
                if (getActivity() instanceof NewHouseTypeActivity) {
                    // -1 is sent when no picture has photoType "swqj"; otherwise it is the photoId
                    // of the first such picture.
                    double swPhotoId = -1;
                    for (int i = 0; i < mPicMap.size(); i++) {
                        String room = (String) mPicMap.get(i).get("photoType");
                        if ("swqj".equals(room)) {
                            swPhotoId = (Double) mPicMap.get(i).get("photoId");
                            break;
                        }
                    }
                    Intent intent = new Intent(getActivity(), HousePhotoActivity.class);
                    intent.putExtra("projectId", mHouseId);
                    intent.putExtra("propertyType", projectType);
                    intent.putExtra("projectName", projectName);
                    intent.putExtra("phone", ((NewHouseTypeActivity) getActivity()).getCommosionTel());
                    intent.putExtra("regionName", ((NewHouseTypeActivity) getActivity()).getRegionName());
                    final int currentItem = mViewPager.getCurrentItem();
                    // With a video, page 0 is the video and every picture is shifted by one. For
                    // example, pager item 3 reads mPicMap index 2. Without a video, pager items
                    // and mPicMap indexes match, because NewHouseTypeActivity is never wrapped.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        if (currentItem == 0) {
                            intent.putExtra("id", "spkf");
                        } else {
                            intent.putExtra("position", (Double) mPicMap.get(mViewPager.getCurrentItem() - 1).get("photoId"));
                            intent.putExtra("id", (String) mPicMap.get(mViewPager.getCurrentItem() - 1).get("photoType"));
                        }
                    } else {
                        intent.putExtra("position", (Double) mPicMap.get(mViewPager.getCurrentItem()).get("photoId"));
                        intent.putExtra("id", (String) mPicMap.get(mViewPager.getCurrentItem()).get("photoType"));
                    }

                    intent.putExtra("swPhotoId", swPhotoId);

                    startActivity(intent);
                } else if (getActivity() instanceof SecondHandDetailActivity
                        || getActivity() instanceof CommonDetailActivity
                        || getActivity() instanceof ShopsDetailActivity
                        || getActivity() instanceof OfficeDetailActivity
                        || (getActivity() instanceof ExclusiveHouseDetailActivity)) {
                    // The panorama opens as a web page only when a panorama page is at index 1 or
                    // at the last index, which are the places generateView puts it.
                    if (housePan != null && housePan.size() > 0 && (selectPosition == 1 || selectPosition == pageArray.size() - 1)
                            && "swqj".equals(pageArray.get(selectPosition).type)) {
                        String title = (String) housePan.get("title");
                        String panUrl = (String) housePan.get("panUrl");
                        String panImageUrl = (String) housePan.get("panImageUrl");
                        String shareTitle = (String) housePan.get("shareTitle");
                        Intent intent = new Intent(getActivity(), HtmlShowActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", panUrl);
                        intent.putExtra("shareLocal", true);
                        intent.putExtra("localTitle", shareTitle);
                        intent.putExtra("localDescription", "720°全方位看房，好房尽收眼底");
                        intent.putExtra("pic", panImageUrl);
                        startActivity(intent);
                    } else {

                        // A video page asks about Wi-Fi first. PLAY plays once, PLAY_ALWAYS also
                        // sets MyApp.playInFlow before playing, and CANCEL does nothing.
                        if ("spkf".equals(pageArray.get(selectPosition).type)) {
                            WifiStatusTool.isWifi(getActivity(), getString(com.miretia.agency_im.R.string.wifi_status_msg), new AllReplyClicklistener() {

                                @Override
                                public void reply(Object obj) {
                                    int type = (int) obj;
                                    switch (type) {
                                        case WifiStatusTool.PLAY:
                                            getSPKF(medeaId);
                                            break;
                                        case WifiStatusTool.CANCEL:
                                            break;
                                        case WifiStatusTool.PLAY_ALWAYS:
                                            MyApp.playInFlow = true;
                                            getSPKF(medeaId);
                                            break;
                                    }
                                }
                            });
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    SinglePhotoActivity.class);
                            intent.putExtra("houseId", mHouseId);
                            // The viewer type is 1 for second-hand houses and exclusive type 1,
                            // the page's own type for CommonDetailActivity, and 5 for shops,
                            // offices and exclusive type 3. Type 5 also carries the whole picture
                            // list.
                            if (getActivity() instanceof SecondHandDetailActivity || (getActivity() instanceof ExclusiveHouseDetailActivity && ((ExclusiveHouseDetailActivity) getActivity()).getExclusiveType() == 1)) {
                                intent.putExtra("type", 1);
                            } else if (getActivity() instanceof CommonDetailActivity) {
                                intent.putExtra("type", ((CommonDetailActivity) getActivity()).getPageType());
                            } else if (getActivity() instanceof ShopsDetailActivity || getActivity() instanceof OfficeDetailActivity || (getActivity() instanceof ExclusiveHouseDetailActivity && ((ExclusiveHouseDetailActivity) getActivity()).getExclusiveType() == 3)) {
                                intent.putExtra("type", 5);
                                intent.putExtra("list", (Serializable) mPicMap);
                            }
                            intent.putExtra("mediaID", medeaId);
                            intent.putExtra("housePan", (Serializable) housePan);
                            // mPosition is one-based, so it is reduced by one for the viewer.
                            intent.putExtra("position", mPosition - 1);
                            startActivity(intent);
                        }

                    }
                } else if (getActivity() instanceof HardboundRoomDetailActivity) {
                    Intent intent = new Intent(getActivity(),
                            HardBoundRoomPhotoActivity.class);
                    intent.putExtra("layId", ((HardboundRoomDetailActivity) getActivity()).getLayId());
                    intent.putExtra("hardboundRoomFlag", hardboundRoomFlag);
                    intent.putExtra("projectId", mHouseId);
                    intent.putExtra("position", mPosition - 1);
                    startActivity(intent);
                } else if (getActivity() instanceof ShopsDetailActivity || (getActivity() instanceof RobHousingDetailActivity && mHouseType == 3)) {
                    Intent intent = new Intent(getActivity(),
                            SinglePhotoActivity.class);
                    intent.putExtra("houseId", mHouseId);
                    intent.putExtra("type", 5);
                    intent.putExtra("list", (Serializable) mPicMap);
                    intent.putExtra("position", mPosition - 1);
                    startActivity(intent);
                } else if (getActivity() instanceof OfficeDetailActivity || (getActivity() instanceof RobHousingDetailActivity && mHouseType == 4)) {
                    Intent intent = new Intent(getActivity(),
                            SinglePhotoActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("list", (Serializable) mPicMap);
                    intent.putExtra("position", mPosition - 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(),
                            SinglePhotoActivity.class);
                    intent.putExtra("houseId", mHouseId);
                    // RobHousingDetailActivity maps house type 1 to viewer type 1 and type 2 to
                    // viewer type 3. Other house types send no type extra.
                    if (getActivity() instanceof RobHousingDetailActivity) {
                        if (mHouseType == 1) {
                            intent.putExtra("type", 1);
                        } else if (mHouseType == 2) {
                            intent.putExtra("type", 3);
                        }
                    } else {
                        intent.putExtra("type", ((CommonDetailActivity) getActivity()).getPageType());
                    }
                    intent.putExtra("position", mPosition - 1);
                    startActivity(intent);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Maps the wrap copies back to real pages. With [C,A,B,C,A] (size 5), position 0
                // gives 3 (C), position 4 gives 1 (A), and positions 1 to 3 keep their own value.
                if (position == 0) {
                    mPosition = pageArray.size() - 2;
                } else if (position == pageArray.size() - 1) {
                    mPosition = 1;
                } else {
                    mPosition = position;
                }
                selectPosition = position;

                if (mIsNewHouse) {
                    mCountTV.setText("共" + mCount + "张");
                } else {
                    mCountTV.setText(mPosition + "/" + mCount);
                }
                // Dot mode: every dot is re-enabled and the one at selectPosition is disabled. The
                // bounds check skips the trailing "more" page, whose index is past the last dot.
                if ((getActivity() instanceof NewHouseTypeActivity)
                        && TextUtils.isEmpty(videoUrl)
                        && (TextUtils.isEmpty(panTab) || "0".equals(panTab))) {
                    for (int i = 0; i < pointArray.size(); i++) {
                        pointArray.get(i).setEnabled(true);
                    }
                    if (selectPosition < pointArray.size())
                        pointArray.get(selectPosition).setEnabled(false);

                } else {
                    // Label mode: the label whose tag equals the page type is selected and the
                    // others are cleared. Only the picture label, the last one, shows the counter,
                    // offset by the non-picture labels before it. For example, with labels [video,
                    // picture], page 2 shows (2 - 2 + 1) = "1/N".
                    String clickType = pageArray.get(position).type;
                    if (pointArray.size() > 0 && clickType != null) {
                        for (int i = 0; i < pointArray.size(); i++) {
                            if (clickType.equals(pointArray.get(i).getTag())) {
                                if (!pointArray.get(i).isSelected()) {
                                    pointArray.get(i).setSelected(true);
                                    ((TextView) pointArray.get(i)).setTextColor(Color.WHITE);
                                }
                                if (!mIsNewHouse) {
                                    if (i == pointArray.size() - 1) {
                                        page_number.setVisibility(View.VISIBLE);
                                        mCountTV.setText((mPosition - pointArray.size() + 1) + "/" + mCount);
                                    } else {
                                        page_number.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (pointArray.get(i).isSelected()) {
                                    pointArray.get(i).setSelected(false);
                                    ((TextView) pointArray.get(i)).setTextColor(0xff222222);
                                }
                            }
                        }
                    }
                }

                // On NewHouseTypeActivity the last page is the "more" page. Reaching it opens the
                // photo screen and scrolls back one page, so returning does not leave the user on
                // it. The "id" extra is empty when there is a video, otherwise the first picture's
                // photoType.
                if (getActivity() instanceof NewHouseTypeActivity) {
                    if (position == pageArray.size() - 1) {
                        Intent intent = new Intent(getActivity(), HousePhotoActivity.class);
                        intent.putExtra("propertyType", projectType);
                        intent.putExtra("projectId", mHouseId);
                        intent.putExtra("projectName", projectName);
                        intent.putExtra("phone", ((NewHouseTypeActivity) getActivity()).getCommosionTel());
                        intent.putExtra("regionName", ((NewHouseTypeActivity) getActivity()).getRegionName());
                        if (!TextUtils.isEmpty(videoUrl)) {
                            intent.putExtra("id", "");
                        } else {
                            intent.putExtra("id", (String) mPicMap.get(0).get("photoType"));
                        }
                        startActivity(intent);
                        mViewPager.setCurrentItem(pageArray.size() - 2);
                    }
                } else {
                    // Landing on a wrap copy triggers a jump without animation to its real page:
                    // last index to 1, index 0 to size - 2. The 200 ms delay lets the pager settle
                    // on the copy before the jump.
                    if (position == pageArray.size() - 1 || position == 0) {
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (position == pageArray.size() - 1) {
                                    mViewPager.setCurrentItem(1, false);
                                } else if (position == 0) {
                                    mViewPager.setCurrentItem(pageArray.size() - 2, false);
                                }
                            }
                        }, 200);
                    }
                }
            }
        });

        // The favorite listener is installed here only for SecondHandDetailActivity; onResume
        // installs it for every host anyway.
        if (getActivity() instanceof SecondHandDetailActivity) {
            judgeCollection();
        }
    }

    /**
     * Pauses all audio, then requests the playable path for the media id. It opens the first entry
     * of content.videoPath in VideoPlayerActivity, and a failed request is ignored.
     */
    private void getSPKF(String string) {
        AudioPlayer.pauseAll();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mediaId", string);
        RequestHelper.httpRequire(getActivity(), map,
                "https://api.estate.example/apiv1/house/getVideoPath", new RequestHelper.RequestCallback() {

                    @Override
                    public void doSuccess(Map<String, Object> backJsonMap) {

                        Map<String, Object> content = (Map<String, Object>) backJsonMap.get("content");
                        String url = String.valueOf(((List) content.get("videoPath")).get(0));
                        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                        intent.putExtra("url", url);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void doFail(int type) {
                    }
                }, true);
    }


    /**
     * Adds one navigation dot sized by ad_nav_point_size. setMargins takes pixels, so the 4-pixel
     * side margins do not scale with density. It appends to pointArray and mNaviLayout in step
     * with the labels.
     */
    public void setPicDate(int point) {
        if (point != 0) {
            ImageView navPoint = new ImageView(getActivity());
            navPoint.setImageResource(com.miretia.agency_im.R.drawable.point);
            navPoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
            navPoint.setEnabled(true);
            int dimen = (int) getResources().getDimension(R.dimen.ad_nav_point_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen, dimen);
            params.setMargins(4, 0, 4, 0);

            navPoint.setLayoutParams(params);
            pointArray.add(navPoint);
            mNaviLayout.addView(navPoint);
        }
    }

    /**
     * isQuest is set to 1 before the type check, so even a reply that is not a map stops further
     * agent requests. A map reply stores agentId and re-enters newHouseShare.
     */
    AllReplyAbstract replyAbstract = new AllReplyAbstract() {
        @Override
        public void reply(Object object) {
            isQuest = 1;
            if (object instanceof Map) {
                Map<String, Object> BackJsonMap = (Map<String, Object>) object;
                agentId = (String) BackJsonMap.get("agentId");
                newHouseShare();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 楼盘分享
     */
    private void newHouseShare() {
        if (!UserHelper.isLoggedInBefore(getActivity())) {
            try {
                CodeLoginActivity.startLogin(getActivity(),
                        getActivity().getClass(), getActivity().getIntent()
                                .getExtras());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // If the reply carried no agentId, the flag is already 1, so this returns without sharing
        // and without another request.
        if (TextUtils.isEmpty(agentId)) {
            if (isQuest == 0) {
                AgentInfo.getAgentInfo(getActivity()).getInfoMap(replyAbstract);
            }
            return;
        }

        String url = "https://m.estate.example/shareHouse/" + mHouseId
                + "_" + agentId + ".htm";
        ShareFunctionUtil.share(getActivity(), url, projectName, "点击查看更多项目信息!",
                imgUrl, null);
    }

    /**
     * Back finishes the host activity. More shares directly on NewHouseTypeActivity and opens the
     * action dialog everywhere else.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.miretia.agency_im.R.id.iv_pic_back) {
            getActivity().finish();
        } else if (id == com.miretia.agency_im.R.id.iv_pic_more) {
            if (getActivity() instanceof NewHouseTypeActivity) {
                newHouseShare();
            } else {
                showSeconndDialog();
            }
        }
    }

    /**
     * Reinstalls the favorite listener and re-queries the status on every resume, so login changes
     * made on other screens are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        judgeCollection();
    }

    /**
     * One Dialog is reused across calls while its content view is inflated fresh each time. With
     * TOP|RIGHT gravity, x counts from the right edge. For example, a 1080-pixel screen with
     * ivPicMore ending at 1040 gives x = 40, so the dialog's right edge lines up with the icon's
     * right edge, and its top is at rlPicTop's top.
     */
    private void showSeconndDialog() {
        View convertView = LayoutInflater.from(getActivity()).inflate(
                com.miretia.agency_im.R.layout.btn_second_dialog, null);
        LinearLayout mDialog_btn_message = (LinearLayout) convertView
                .findViewById(com.miretia.agency_im.R.id.dialog_btn_message);
        LinearLayout mDialog_btn_share = (LinearLayout) convertView
                .findViewById(com.miretia.agency_im.R.id.dialog_btn_share);

        if (btnDialog == null) {
            btnDialog = new Dialog(getActivity(), com.miretia.agency_im.R.style.DialogStyle);
        }
        mDialog_btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        HomeActivity.class).putExtra(
                        "basePageType", 0));
            }
        });
        // Shares the listing page with the fxr_mft_ string prefixed to projectName as both title
        // and text, then closes the dialog.
        mDialog_btn_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "https://m.estate.example/fang2/" + mHouseId + ".htm";
                ShareFunctionUtil.share(getActivity(), url, getActivity().getString(com.miretia.agency_im.R.string.fxr_mft_)
                        + projectName, getActivity().getString(
                        com.miretia.agency_im.R.string.fxr_mft_) + projectName, "", "");
                btnDialog.dismiss();
            }
        });
        Window mWindow = btnDialog.getWindow();
        WindowManager wm = getActivity().getWindowManager();
        int mScreenWidth = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        params.y = rlPicTop.getTop();
        params.x = mScreenWidth - ivPicMore.getRight();
        mWindow.setAttributes(params);
        btnDialog.setContentView(convertView);
        btnDialog.show();
    }

    /**
     * Shared request map for checking and removing favorites, refilled by addParam before each
     * use. Adding a favorite builds its own map instead.
     */
    Map<String, Object> stateParam = new HashMap<String, Object>();
    private boolean isCollectionLogion = false;

    /**
     * A tap from a logged-out user does nothing. When not favorited, the house is added and
     * checkCollection refreshes the status. When favorited, it is removed, re-checked, and the new
     * status is reported to a SecondHandDetailActivity host.
     */
    private void judgeCollection() {
        ivPicCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.isLoggedInBefore(getActivity())) {
                    return;
                }
                if (!collectionState) {
                    Map<String, Object> addParam = new HashMap<String, Object>();
                    addParam.put("sessionId", UserHelper.getSessionId(getActivity()));
                    addParam.put("houseId", mHouseId);
                    addParam.put("type", mHouseType);

                    collectionHouseUtil.addCollection(getActivity(), addParam, new CollectionHouseUtil.OnOperationCollectionSuccessed() {
                        @Override
                        public void onOperationSuccessed() {
                            checkCollection();
                        }
                    });

                } else {
                    // Aborts the removal when there is no house id yet.
                    if (!addParam()) {
                        return;
                    }
                    collectionHouseUtil.removeCollection(getActivity(), stateParam, new CollectionHouseUtil.OnOperationCollectionSuccessed() {
                        @Override
                        public void onOperationSuccessed() {
                            collectionHouseUtil.checkNewCollection(getActivity(), stateParam, ivPicCollection, new CollectionHouseUtil.OnCollectionStatus() {
                                @Override
                                public void onChangeStatus(boolean isCollection) {
                                    collectionState = isCollection;
                                    if (getActivity() instanceof SecondHandDetailActivity) {
                                        ((SecondHandDetailActivity) getActivity()).judgeCollection(isCollection);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        // Queries the current status right away so the icon and collectionState match the server
        // before the first tap.
        checkCollection();
    }

    /**
     * Runs only for logged-in users with a house id. If a favorite requested at login is still
     * pending and the house is not favorited on a SecondHandDetailActivity, the flag is cleared
     * before the click so the automatic add happens only once. Otherwise the status is passed to
     * that host.
     */
    private void checkCollection() {
        if (UserHelper.isLoggedInBefore(getActivity())) {
            if (!addParam()) {
                return;
            }
            collectionHouseUtil.checkNewCollection(getActivity(), stateParam, ivPicCollection, new CollectionHouseUtil.OnCollectionStatus() {
                @Override
                public void onChangeStatus(boolean isCollection) {
                    collectionState = isCollection;
                    if (isCollectionLogion && !collectionState) {
                        if (getActivity() instanceof SecondHandDetailActivity) {
                            collectionState = false;
                            isCollectionLogion = false;
                            ivPicCollection.performClick();
                        }
                    } else {
                        if (getActivity() instanceof SecondHandDetailActivity) {
                            ((SecondHandDetailActivity) getActivity()).judgeCollection(isCollection);
                        }
                    }
                }
            });
        }
    }

    /**
     * Session and house id are written before the check, and the type only after it. An empty
     * house id returns false so callers skip the request.
     */
    private boolean addParam() {
        stateParam.put("sessionId", UserHelper.getSessionId(getActivity()));
        stateParam.put("houseId", mHouseId);
        if (TextUtils.isEmpty(mHouseId)) {
            return false;
        }
        stateParam.put("type", mHouseType);
        return true;
    }


    /**
     * Created with the fragment and bound to that thread's looper; it runs the delayed jump off
     * the wrap copies.
     */
    private Handler handler = new Handler();
    private Gson gson = new Gson();

    /**
     * Sends the URL to the share-count endpoint; both success and failure callbacks do nothing.
     */
    void sendShare(String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", url);
        RequestHelper.httpRequire(getActivity(), map,
                "https://api.estate.example/apiv1/other/appNewsShare", new RequestHelper.RequestCallback() {

                    @Override
                    public void doSuccess(Map<String, Object> backJsonMap) {

                    }

                    @Override
                    public void doFail(int type) {
                    }
                }, false);
    }

}
