/*
 * Shows the extra sections of a rental listing: nearby facilities, the agency's service texts and
 * one expert interpretation card. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, so both startView overloads must be called between those two. startView(String)
 * stores the community id and requests one expert record; setZJData then fills the card.
 * startView(Map, String) reads text fields from the map into index-aligned lists of headers,
 * texts, row containers and text views. ViewAddTool renders those lists and attaches expand and
 * collapse handlers.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.expert_interpretation.ImageInterpretationAdapter;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.expert_interpretation.PlotExpertInterpretationActivity;
import com.miretia.agent.function_package.tool.PhoneUtil;
import com.miretia.agent.utils.ViewAddTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as its own click listener, but only the interpretation card is registered with it, in
 * onCreateView.
 */
public class RentOtherInfoFragment extends BaseInfoFragment implements View.OnClickListener {

    @BindView(R.id.tv_rent_other_info_traffic)
    TextView tvRentOtherInfoTraffic;

    @BindView(R.id.tv_rent_other_info_school)
    TextView tvRentOtherInfoSchool;

    @BindView(R.id.tv_rent_other_info_shops)
    TextView tvRentOtherInfoShops;

    @BindView(R.id.tv_rent_other_info_medical)
    TextView tvRentOtherInfoMedical;

    @BindView(R.id.tv_rent_other_info_bank)
    TextView tvRentOtherInfoBank;

    @BindView(R.id.tv_rent_other_info_other)
    TextView tvRentOtherInfoOther;

    @BindView(R.id.ll_rent_other_info_traffic)
    RelativeLayout llRentOtherInfoTraffic;

    @BindView(R.id.ll_rent_other_info_school)
    RelativeLayout llRentOtherInfoSchool;

    @BindView(R.id.ll_rent_other_info_shops)
    RelativeLayout llRentOtherInfoShops;

    @BindView(R.id.ll_rent_other_info_medical)
    RelativeLayout llRentOtherInfoMedical;

    @BindView(R.id.ll_rent_other_info_bank)
    RelativeLayout llRentOtherInfoBank;

    @BindView(R.id.ll_rent_other_info_other)
    RelativeLayout llRentOtherInfoOther;

    @BindView(R.id.tv_rent_other_info_we_are)
    TextView tvRentOtherInfoWeAre;

    @BindView(R.id.tv_rent_other_info_commitment)
    TextView tvRentOtherInfoCommitment;

    @BindView(R.id.tv_rent_other_info_advice)
    TextView tvRentOtherInfoAdvice;

    @BindView(R.id.tv_rent_other_info_process)
    TextView tvRentOtherInfoProcess;

    @BindView(R.id.ll_rent_other_info_we_are)
    RelativeLayout llRentOtherInfoWeAre;

    @BindView(R.id.ll_rent_other_info_commitment)
    RelativeLayout llRentOtherInfoCommitment;

    @BindView(R.id.ll_rent_other_info_advice)
    RelativeLayout llRentOtherInfoAdvice;

    @BindView(R.id.ll_rent_other_info_process)
    RelativeLayout llRentOtherInfoProcess;

    @BindView(R.id.tv_rent_other_info_service)
    TextView tvRentOtherInfoService;

    @BindView(R.id.ll_rent_other_info_service)
    LinearLayout llRentOtherInfoService;

    @BindView(R.id.expand_check_all_ll_safe)
    LinearLayout checkAllSafe;

    @BindView(R.id.expand_check_all_ll_service)
    LinearLayout checkAllService;

    @BindView(R.id.expand_check_all_ll)
    LinearLayout checkAllLinear;

    @BindView(R.id.iv_top_safe)
    ImageView ivTopSafe;

    @BindView(R.id.iv_top_service)
    ImageView ivTopService;

    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.tv_more_safe)
    TextView tvMoreSafe;

    @BindView(R.id.tv_more_service)
    TextView tvMoreService;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.ll_rent_other_info_security)
    LinearLayout llRentOtherInfoSecurity;

    @BindView(R.id.ll_rent_other_info_style)
    LinearLayout llRentOtherInfoStyle;


    @BindView(R.id.interpretation_layout)
    LinearLayout interpretationLayout;

    @BindView(R.id.simple_list_check_all_ll)
    LinearLayout interpretationTitle;

    @BindView(R.id.exper_show_all)
    ImageView experShowAll;

    @BindView(R.id.tv_item_plot_exper_department)
    TextView tvExperDepartment;

    @BindView(R.id.tv_item_plot_exper_name)
    TextView tvExperName;

    @BindView(R.id.iv_item_plot_exper_pic)
    ImageView ivExperPic;

    @BindView(R.id.exper_image_recycler)
    RecyclerView experImageRL;

    @BindView(R.id.exper_estate)
    TextView tvExperEstate;

    @BindView(R.id.exper_school)
    TextView tvExperSchool;

    @BindView(R.id.exper_other)
    TextView tvExperOther;

    @BindView(R.id.exper_house_type)
    TextView tvExperHouseType;

    @BindView(R.id.exper_traffic)
    TextView tvExperTraffic;

    @BindView(R.id.exper_live)
    TextView tvExperLive;

    @BindView(R.id.iv_item_plot_exper_call)
    ImageView ivExperCall;

    /**
     * Holds the ButterKnife binding created in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    @BindView(R.id.exper_estate_layout)
    RelativeLayout experEstateLayout;
    @BindView(R.id.exper_school_layout)
    RelativeLayout experSchoolLayout;
    @BindView(R.id.exper_house_type_layout)
    RelativeLayout experHouseTypeLayout;
    @BindView(R.id.exper_live_layout)
    RelativeLayout experLiveLayout;
    @BindView(R.id.exper_traffic_layout)
    RelativeLayout experTrafficLayout;
    @BindView(R.id.exper_other_layout)
    RelativeLayout experOtherLayout;
    @BindView(R.id.exper_line)
    View experLine;
    /**
     * Set by startView(String). It is sent as the request parameter in getInterpretationData and
     * as the "subId" extra when the interpretation card is tapped.
     */
    private String subId;

    /**
     * The six expert rows, in the same order setZJData passes them to setTypeItem. The array is
     * only built in startView(String), and the show-all handler in setZJData iterates it.
     */
    RelativeLayout[] layouts;

    /**
     * Filled by generateView from the "serviceIntro" key and handed to ViewAddTool.showIntro in
     * startView(Map, String).
     */
    private String serviceIntro;
    /**
     * Four parallel lists for the facilities section, read together by ViewAddTool.judgeAndShow
     * and expandAll. The same index in each list refers to one row: container, text view, header
     * and text.
     */
    private List<ViewGroup> estateLinearList = new ArrayList<>();
    private List<TextView> estateViewList = new ArrayList<>();
    private List<String> estateStrings = new ArrayList<>();
    private List<String> estateHeadStrings = new ArrayList<>();

    /**
     * Parallel lists for the service section, consumed the same way as the facilities lists above.
     */
    private List<ViewGroup> serviceLinearList = new ArrayList<>();
    private List<TextView> serviceViewList = new ArrayList<>();
    private List<String> serviceStrings = new ArrayList<>();
    private List<String> serviceHeadStrings = new ArrayList<>();
    /**
     * Listing type from startView(Map, String). Only "2", "3" and "4" change what the facilities
     * section shows.
     */
    private String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rent_other_info, null);
        // Binding must happen before the listener below is set, because interpretationLayout is
        // null until then.
        unbinder = ButterKnife.bind(this, rootView);
        interpretationLayout.setOnClickListener(this);
        return rootView;
    }

    /**
     * Applies the given pixel value as left and right margin to every child of the three
     * containers except the last two. A container with two or fewer children is left alone. For
     * example, with five children the margins change on indexes 0, 1 and 2.
     */
    public void setLayoutMargin(int px) {
        if (llRentOtherInfoStyle.getChildCount() > 2) {
            for (int i = 0; i < llRentOtherInfoStyle.getChildCount() - 2; i++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRentOtherInfoStyle.getChildAt(i).getLayoutParams();
                layoutParams.leftMargin = px;
                layoutParams.rightMargin = px;
            }
        }

        if (llRentOtherInfoService.getChildCount() > 2) {
            for (int i = 0; i < llRentOtherInfoService.getChildCount() - 2; i++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRentOtherInfoService.getChildAt(i).getLayoutParams();
                layoutParams.leftMargin = px;
                layoutParams.rightMargin = px;
            }
        }

        if (llRentOtherInfoSecurity.getChildCount() > 2) {
            for (int i = 0; i < llRentOtherInfoSecurity.getChildCount() - 2; i++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRentOtherInfoSecurity.getChildAt(i).getLayoutParams();
                layoutParams.leftMargin = px;
                layoutParams.rightMargin = px;
            }
        }
    }


    /**
     * Always hides the facilities container first. An empty id returns early without touching the
     * interpretation card's visibility. Otherwise the card is shown before the request, and the
     * network callback later hides it if no record comes back.
     */
    public void startView(String subId) {
        this.subId = subId;
        llRentOtherInfoStyle.setVisibility(View.GONE);
        if (TextUtils.isEmpty(subId)) return;
        interpretationLayout.setVisibility(View.VISIBLE);
        // A tag of true means the extra expert rows are collapsed. The show-all click handler
        // casts this tag to boolean, so it must be set before that handler can run.
        experShowAll.setTag(true);
        layouts = new RelativeLayout[]{experTrafficLayout, experSchoolLayout, experEstateLayout, experLiveLayout, experHouseTypeLayout, experOtherLayout};
        getInterpretationData();
    }

    /**
     * addView, addHeadString and generateView must run first. The ViewAddTool calls below read the
     * lists these three methods fill.
     */
    public void startView(Map<String, Object> jsonMap, final String type) {
        this.mType = type;
        this.mJsonMap = jsonMap;
        addView();
        addHeadString();
        generateView();

        // Type "2" renders the facilities rows and wires the check-all toggle. Types "3" and "4"
        // hide both the toggle and the section. Any other type leaves their visibility as the
        // layout set it.
        if ("2".equals(this.mType)) {
            ViewAddTool.judgeAndShow(getActivity(), estateLinearList, estateViewList, estateHeadStrings, estateStrings, checkAllLinear, llRentOtherInfoStyle);
            checkAllLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAddTool.expandAll(getActivity(), tvMore, ivTop, estateLinearList, estateViewList);
                }
            });
        } else if ("3".equals(this.mType) || "4".equals(this.mType)) {
            checkAllLinear.setVisibility(View.GONE);
            llRentOtherInfoStyle.setVisibility(View.GONE);
        }
        // The service intro is rendered for every type, with checkAllService as its toggle.
        ViewAddTool.showIntro(getActivity(), tvRentOtherInfoService, serviceIntro, llRentOtherInfoService, checkAllService);

        checkAllService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandServiceAll();
            }
        });

        // The service rows are also rendered for every type, using checkAllSafe as their toggle.
        ViewAddTool.judgeAndShow(getActivity(), serviceLinearList, serviceViewList, serviceHeadStrings, serviceStrings, checkAllSafe, llRentOtherInfoSecurity);

        checkAllSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAddTool.expandAll(getActivity(), tvMoreSafe, ivTopSafe, serviceLinearList, serviceViewList);
            }
        });
    }

    @Override
    public void prepareViewMap(SparseArray<TextView> preparedViewMap) {
    }

    /**
     * A null value becomes an empty string so the text list keeps one entry per header and stays
     * index-aligned with the view lists. Non-null text is passed through ViewAddTool.deleteN
     * first.
     */
    private void addServiceString(String payType) {
        if (payType == null) {
            serviceStrings.add("");
        } else {
            payType = ViewAddTool.deleteN(payType);
            serviceStrings.add(payType);

        }
    }

    /**
     * Same null-to-empty rule as addServiceString, applied to the facilities texts.
     */
    private void addEstateString(String payType) {
        if (payType == null) {
            estateStrings.add("");
        } else {
            payType = ViewAddTool.deleteN(payType);
            estateStrings.add(payType);
        }
    }

    /**
     * Headers are appended in the order generateView appends the matching texts. The trailing
     * spaces separate each header from its text when they are shown together.
     */
    private void addHeadString() {
        estateHeadStrings.add("交通   ");
        estateHeadStrings.add("学校   ");
        estateHeadStrings.add("商场   ");
        estateHeadStrings.add("医疗   ");
        estateHeadStrings.add("银行   ");
        estateHeadStrings.add("其他   ");

        serviceHeadStrings.add("我们是谁    ");
        serviceHeadStrings.add("我的承诺    ");
        serviceHeadStrings.add("服务流程    ");
        serviceHeadStrings.add("服务建议    ");
    }

    /**
     * Appends the bound views in fixed order. Since each call appends, the lists grow again if
     * startView(Map, String) is called more than once.
     */
    private void addView() {
        estateLinearList.add(llRentOtherInfoTraffic);
        estateLinearList.add(llRentOtherInfoSchool);
        estateLinearList.add(llRentOtherInfoShops);
        estateLinearList.add(llRentOtherInfoMedical);
        estateLinearList.add(llRentOtherInfoBank);
        estateLinearList.add(llRentOtherInfoOther);

        estateViewList.add(tvRentOtherInfoTraffic);
        estateViewList.add(tvRentOtherInfoSchool);
        estateViewList.add(tvRentOtherInfoShops);
        estateViewList.add(tvRentOtherInfoMedical);
        estateViewList.add(tvRentOtherInfoBank);
        estateViewList.add(tvRentOtherInfoOther);

        serviceLinearList.add(llRentOtherInfoWeAre);
        serviceLinearList.add(llRentOtherInfoCommitment);
        serviceLinearList.add(llRentOtherInfoAdvice);
        serviceLinearList.add(llRentOtherInfoProcess);

        serviceViewList.add(tvRentOtherInfoWeAre);
        serviceViewList.add(tvRentOtherInfoCommitment);
        serviceViewList.add(tvRentOtherInfoAdvice);
        serviceViewList.add(tvRentOtherInfoProcess);
    }

    /**
     * Uses the toggle label itself as the state. If it currently reads see_all, the intro is
     * expanded to unlimited lines and the arrow flips up. Otherwise the intro returns to four
     * lines.
     */
    private void expandServiceAll() {
        if (getString(R.string.see_all).equals(tvMoreService.getText().toString())) {
            tvMoreService.setText(getString(R.string.pack_up));
            ivTopService.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
            tvRentOtherInfoService.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvMoreService.setText(getString(R.string.see_all));
            ivTopService.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
            tvRentOtherInfoService.setMaxLines(4);
        }
    }

    /**
     * Each value is cast to String. A map value of any other type would throw ClassCastException
     * here, while a missing key yields null, which the add methods turn into an empty string.
     */
    @Override
    protected void generateView() {
        // The service texts are appended in this order: weAre, servicePromise, serviceProcess,
        // suggestion.
        String weAre = (String) mJsonMap.get("weAre");
        String promise = (String) mJsonMap.get("servicePromise");
        String process = (String) mJsonMap.get("serviceProcess");
        String advice = (String) mJsonMap.get("suggestion");
        serviceIntro = (String) mJsonMap.get("serviceIntro");
        addServiceString(weAre);
        addServiceString(promise);
        addServiceString(process);
        addServiceString(advice);

        // The facilities texts are appended as traffic, education, market, hospital, bank,
        // othersettings. This matches the views added in addView and the headers in addHeadString.
        String mTraffic = (String) mJsonMap.get("traffic");
        String mMarket = (String) mJsonMap.get("market");
        String mEducation = (String) mJsonMap.get("education");
        String mOther = (String) mJsonMap.get("othersettings");
        String mHospital = (String) mJsonMap.get("hospital");
        String mBank = (String) mJsonMap.get("bank");
        addEstateString(mTraffic);
        addEstateString(mEducation);
        addEstateString(mMarket);
        addEstateString(mHospital);
        addEstateString(mBank);
        addEstateString(mOther);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields. Late callbacks, such as the one in
        // getInterpretationData, therefore check for null before touching views.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the full interpretation screen for the same community id that the preview
            // request used.
            case R.id.interpretation_layout:
                Intent intent = new Intent(getContext(), PlotExpertInterpretationActivity.class);
                intent.putExtra("subId", subId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests page 1 with a page size of 1, so at most the first expert record is shown in the
     * card.
     */
    public void getInterpretationData() {
        Map<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        params.put("page", 1);
        params.put("pageSize", 1);
        RequestHelper.httpRequire(getContext(), params, "https://api.example/apiv1/other/viewExpertSubdistricts", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // The response can arrive after onDestroyView has unbound the views. In that case
                // interpretationLayout is null and the callback stops here.
                if (interpretationLayout == null) return;
                List<Map<String, Object>> mData = (List) map.get("content");
                // A missing or empty "content" list hides the whole card. Otherwise the first
                // record fills it.
                if (mData == null || mData.size() == 0) {
                    interpretationLayout.setVisibility(View.GONE);
                } else {
                    interpretationLayout.setVisibility(View.VISIBLE);
                    Map<String, Object> jsonMap = mData.get(0);
                    setZJData(jsonMap);
                }
            }

            @Override
            public void doFail(int errorCode) {

            }
        }, true);
    }

    /**
     * Returns the count of non-empty items seen so far and tags each row with its state: -1 for no
     * text, 0 for shown, 1 for hidden until expanded. For example, with traffic empty and school,
     * estate and live filled: traffic gets -1 and index stays 0. School gets 0 and index becomes
     * 1. Estate gets 0 and index becomes 2. Live gets 1 and index becomes 3.
     */
    public int setTypeItem(String title, String text, TextView textView, View relativeLayout, int index) {
        if (TextUtils.isEmpty(text)) {
            relativeLayout.setTag(-1);
            relativeLayout.setVisibility(View.GONE);
        } else {
            // The title and text are joined with three spaces into a single line.
            textView.setText(title + "   " + text);
            if (index >= 2) {
                relativeLayout.setTag(1);
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setTag(0);
                relativeLayout.setVisibility(View.VISIBLE);
            }
            index++;
        }
        return index;
    }

    /**
     * Every field is cast from the map. "pic" is expected to be a list of maps, which is passed
     * unchanged to ImageInterpretationAdapter.
     */
    public void setZJData(Map<String, Object> jsonMap) {
        String name = (String) jsonMap.get("realName");
        String intermediaryName = (String) jsonMap.get("intermediaryName");
        String pic = (String) jsonMap.get("avatar");
        String traffic = (String) jsonMap.get("traffic");//交通
        String school = (String) jsonMap.get("school");//学校
        String estate = (String) jsonMap.get("facilities");//小区
        String live = (String) jsonMap.get("matching");//周边配套
        String houseType = (String) jsonMap.get("layout");//户型
        String other = (String) jsonMap.get("other");//其他
        final String telNumber = (String) jsonMap.get("mobile");
        final List<Map<String, Object>> pics = (List<Map<String, Object>>) jsonMap.get("pic");
        //加载数据
        DownloadPictureHelper.downPic(getContext(), pic, ivExperPic);
        tvExperName.setText(name);
        tvExperDepartment.setText(intermediaryName);
        int index = 0;

        // The call order fixes which two non-empty rows stay visible at first: the first two in
        // the order traffic, school, estate, live, layout, other.
        index = setTypeItem("交通情况", traffic, tvExperTraffic, experTrafficLayout, index);
        index = setTypeItem("周边学校", school, tvExperSchool, experSchoolLayout, index);
        //小区
        index = setTypeItem("小区配套", estate, tvExperEstate, experEstateLayout, index);
        //周边配套
        index = setTypeItem("生活氛围", live, tvExperLive, experLiveLayout, index);
        //户型
        index = setTypeItem("户型特点", houseType, tvExperHouseType, experHouseTypeLayout, index);
        //其他
        index = setTypeItem("其他", other, tvExperOther, experOtherLayout, index);

        // The arrow only appears when more than two rows have text, which means at least one row
        // carries tag 1.
        if (index > 2) {
            experShowAll.setVisibility(View.VISIBLE);
        } else {
            experShowAll.setVisibility(View.GONE);
        }
        experShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows tagged 1 change. Empty rows (tag -1) stay hidden and the first two
                // rows (tag 0) stay visible in both states. The tag and arrow image flip together
                // so the next tap reverses the change.
                boolean flag = (boolean) experShowAll.getTag();
                if (flag) {
                    for (int i = 0; i < layouts.length; i++) {
                        int state = (int) layouts[i].getTag();
                        if (state == 1) {
                            layouts[i].setVisibility(View.VISIBLE);
                        }
                    }
                    experShowAll.setTag(false);
                    experShowAll.setImageResource(R.drawable.page_pj_btn_arrow_up);
                } else {
                    for (int i = 0; i < layouts.length; i++) {
                        int state = (int) layouts[i].getTag();
                        if (state == 1) {
                            layouts[i].setVisibility(View.GONE);
                        }
                    }
                    experShowAll.setTag(true);
                    experShowAll.setImageResource(R.drawable.page_pj_btn_arrow_down);
                }
            }
        });
        // A four-column grid with scrolling disabled in both directions, so the image grid does
        // not scroll on its own.
        experImageRL.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        ImageInterpretationAdapter adapter = new ImageInterpretationAdapter(getContext(), pics);
        experImageRL.setAdapter(adapter);
        // The phone number is captured from the record when the card is filled and passed to
        // PhoneUtil.getTel on tap.
        ivExperCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.getTel(getActivity(), telNumber);
            }
        });
    }
}
