/*
 * Shows the nearby-facility and service sections of a second-hand house page. ButterKnife binds
 * the views in onCreateView and releases them in onDestroyView. startView builds index-aligned
 * lists of containers, text views, headings and texts for six facility categories and four service
 * items. It hands each group, with its expand button, to ViewAddTool.judgeAndShow, and passes a
 * separate intro text to ViewAddTool.showIntro. Three click listeners toggle expansion, and
 * setLayoutMargin changes divider margins in three containers.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.utils.ViewAddTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondOtherInfoFragment extends BaseInfoFragment {
    /**
     * The estate lists share one index per category: traffic, school, shops, medical, bank, other.
     * Nothing here clears them; they are only appended to, so the slots line up after one
     * startView pass.
     */
    private List<ViewGroup> estateLinearList = new ArrayList<>();
    private List<TextView> estateViewList = new ArrayList<>();
    private List<String> estateStrings = new ArrayList<>();
    private List<String> estateHeadStrings = new ArrayList<>();
    /**
     * The service lists share one index per item in the order we-are, promise, process,
     * suggestion. addView, addHeadString and generateView fill them.
     */
    private List<ViewGroup> serviceLinearList = new ArrayList<>();
    private List<TextView> serviceViewList = new ArrayList<>();
    private List<String> serviceStrings = new ArrayList<>();
    private List<String> serviceHeadStrings = new ArrayList<>();
    private String serviceIntro;
    private String weAre;
    private String servicePromise;
    /**
     * Set in onCreateView; onDestroyView uses it to release the bindings, after which ButterKnife
     * sets the bound fields to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_more)
    TextView seeMore;
    @BindView(R.id.iv_top)
    ImageView toTop;
    @BindView(R.id.tv_more_service)
    TextView tvMoreService;
    @BindView(R.id.tv_more_safe)
    TextView tvMoreSafe;
    @BindView(R.id.iv_top_safe)
    ImageView ivTopSafe;
    @BindView(R.id.iv_top_service)
    ImageView ivTopService;

    //=============TextView对象===============
    @BindView(R.id.tv_second_other_info_traffic)
    TextView tvSecondOtherInfoTraffic;       //交通
    @BindView(R.id.tv_second_other_info_school)
    TextView tvSecondOtherInfoSchool;        //学校
    @BindView(R.id.tv_second_other_info_shops)
    TextView tvSecondOtherInfoShops;         //商场
    @BindView(R.id.tv_second_other_info_medical)
    TextView tvSecondOtherInfoMedical;       //医疗
    @BindView(R.id.tv_second_other_info_bank)
    TextView tvSecondOtherInfoBank;          //银行
    @BindView(R.id.tv_second_other_info_other)
    TextView tvSecondOtherInfoOther;         //其他
    //=============RelativeLayout父布局 start==================
    @BindView(R.id.ll_second_other_info_traffic)
    RelativeLayout llSecondOtherInfoTraffic;          //交通
    @BindView(R.id.ll_second_other_info_school)
    RelativeLayout llSecondOtherInfoSchool;           //学校
    @BindView(R.id.ll_second_other_info_shops)
    RelativeLayout llSecondOtherInfoShops;            //商场
    @BindView(R.id.ll_second_other_info_medical)
    RelativeLayout llSecondOtherInfoMedical;          //医疗
    @BindView(R.id.ll_second_other_info_bank)
    RelativeLayout llSecondOtherInfoBank;             //银行
    @BindView(R.id.ll_second_other_info_other)
    RelativeLayout llSecondOtherInfoOther;            //其他
    //=============RelativeLayout父布局 end==================

    //---------------服务简介 TextView start-----------
    @BindView(R.id.tv_second_other_info_suggestion)
    TextView tvSecondOtherInfoSuggestion;            //建议
    @BindView(R.id.tv_second_other_info_we_are)
    TextView tvSecondOtherInfoWeAre;            //   我们是谁
    @BindView(R.id.tv_second_other_info_promise)
    TextView tvSecondOtherInfoPromise;            //  我的承诺
    @BindView(R.id.tv_second_other_info_process)
    TextView tvSecondOtherInfoProcess;            //  服务流程
    @BindView(R.id.tv_second_other_info_security)
    TextView tvSecondOtherInfoSecurity;            //  安全保证
    //---------------服务简介 TextView end-----------

    //---------------服务简介 布局 start-----------
    @BindView(R.id.ll_second_other_info_suggestion)
    RelativeLayout llSecondOtherInfoSuggestion;            //建议
    @BindView(R.id.ll_second_other_info_we_are)
    LinearLayout llSecondOtherInfoWeAre;            //   我们是谁
    @BindView(R.id.ll_second_other_info_promise)
    RelativeLayout llSecondOtherInfoPromise;            //  我的承诺
    @BindView(R.id.ll_second_other_info_precess)
    RelativeLayout llSecondOtherInfoPrecess;            //  服务流程
    @BindView(R.id.ll_second_other_info_security)
    LinearLayout llSecondOtherInfoSecurity;            //  安全保证
    @BindView(R.id.ll_second_other_info_iam)
    RelativeLayout llSecondOtherInfoIam;            //   我是谁
    @BindView(R.id.ll_second_other_info_style)
    LinearLayout llSecondOtherInfoStyle;            //   服务项目 分割线
    @BindView(R.id.expand_check_all_ll_service)
    LinearLayout checkAllService;            //全部展开key
    @BindView(R.id.expand_check_all_ll_safe)
    LinearLayout checkAllSafe;            //展开所有数据
    @BindView(R.id.expand_check_all_ll)
    LinearLayout mBtnCheckAllLL;   //全部展开key
    //---------------服务简介 布局 end-----------
    String mContentString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_other_info, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Uses bound views, so it works only between onCreateView and onDestroyView. In each of the
     * three containers that has more than two children, every child except the last two gets the
     * given left and right margin; with five children, indexes 0 to 2 change. The cast relies on
     * each child carrying LinearLayout.LayoutParams, as children of these LinearLayouts do.
     */
    public void setLayoutMargin(int margin) {
        //======================服务项目分割线间距替换 (最后两个子布局除外)==============
        int i;
        if ((i = llSecondOtherInfoStyle.getChildCount()) > 2) {
            for (int j = 0; j < (i - 2); j++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSecondOtherInfoStyle.getChildAt(j).getLayoutParams();
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
            }
        }

        //====================我们是谁 分割线替换=====================
        if ((i = llSecondOtherInfoWeAre.getChildCount()) > 2) {
            for (int j = 0; j < (i - 2); j++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSecondOtherInfoWeAre.getChildAt(j).getLayoutParams();
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
            }
        }

        //===================安全保证 分割线替换====================
        if ((i = llSecondOtherInfoSecurity.getChildCount()) > 2) {
            for (int j = 0; j < (i - 2); j++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSecondOtherInfoSecurity.getChildAt(j).getLayoutParams();
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
            }
        }
    }


    /**
     * The order matters: addView and addHeadString fill the view and heading lists, and
     * generateView fills the text lists. Only then are the lists handed to ViewAddTool, with six
     * entries in each estate list and four in each service list.
     */
    @Override
    public void startView(Map<String, Object> jsonMap) {
        this.mJsonMap = jsonMap;
        addView();
        addHeadString();
        generateView();
        // 设置交通、学校等
        ViewAddTool.judgeAndShow(getActivity(), estateLinearList, estateViewList, estateHeadStrings, estateStrings, mBtnCheckAllLL, llSecondOtherInfoStyle);
        // seeMore and toTop are the label and arrow passed to ViewAddTool.expandAll for the
        // facility section.
        mBtnCheckAllLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAddTool.expandAll(getActivity(), seeMore, toTop, estateLinearList, estateViewList);
            }
        });

        //设置 - 服务简介
        ViewAddTool.showIntro(getActivity(), tvSecondOtherInfoWeAre, serviceIntro, llSecondOtherInfoWeAre, checkAllService);
        //设置展开
        checkAllService.setOnClickListener(new View.OnClickListener() {
            // showIntro put serviceIntro into tvSecondOtherInfoWeAre, the view whose line limit
            // this click toggles.
            @Override
            public void onClick(View v) {
                expandServiceAll();
            }
        });
        //设置 - 安全保证
        ViewAddTool.judgeAndShow(getActivity(), serviceLinearList, serviceViewList, serviceHeadStrings, serviceStrings, checkAllSafe, llSecondOtherInfoSecurity);
        //点击展开
        checkAllSafe.setOnClickListener(new View.OnClickListener() {
            // The service group is expanded with tvMoreSafe and ivTopSafe as its label and arrow.
            @Override
            public void onClick(View v) {
                ViewAddTool.expandAll(getActivity(), tvMoreSafe, ivTopSafe, serviceLinearList, serviceViewList);
            }
        });
    }

    /**
     * The label's own text is the toggle state. If it reads see_all, the intro gets unlimited
     * lines, an up arrow and the pack_up label; otherwise it goes back to four lines and a down
     * arrow.
     */
    private void expandServiceAll() {
        if (getString(R.string.see_all).equals(tvMoreService.getText().toString())) {
            tvMoreService.setText(getString(R.string.pack_up));
            ivTopService.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
            tvSecondOtherInfoWeAre.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvMoreService.setText(getString(R.string.see_all));
            ivTopService.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
            tvSecondOtherInfoWeAre.setMaxLines(4);
        }
    }

    /**
     * Nothing is put into viewMap; this fragment reaches its views through the ButterKnife fields.
     */
    @Override
    public void prepareViewMap(SparseArray<TextView> viewMap) {

    }

    private void addHeadString() {
        // Headings keep their trailing spaces and are added in the same order as estateViewList
        // and serviceViewList.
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

    private void addView() {
        // Each category's text view and container go in at the same index. The first service text
        // view is tvSecondOtherInfoSecurity, paired with llSecondOtherInfoIam and the 我们是谁
        // heading.
        estateViewList.add(tvSecondOtherInfoTraffic);
        estateViewList.add(tvSecondOtherInfoSchool);
        estateViewList.add(tvSecondOtherInfoShops);
        estateViewList.add(tvSecondOtherInfoMedical);
        estateViewList.add(tvSecondOtherInfoBank);
        estateViewList.add(tvSecondOtherInfoOther);
        estateLinearList.add(llSecondOtherInfoTraffic);
        estateLinearList.add(llSecondOtherInfoSchool);
        estateLinearList.add(llSecondOtherInfoShops);
        estateLinearList.add(llSecondOtherInfoMedical);
        estateLinearList.add(llSecondOtherInfoBank);
        estateLinearList.add(llSecondOtherInfoOther);
        //添加服务简介的LinearView
        serviceLinearList.add(llSecondOtherInfoIam);
        serviceLinearList.add(llSecondOtherInfoPromise);
        serviceLinearList.add(llSecondOtherInfoPrecess);
        serviceLinearList.add(llSecondOtherInfoSuggestion);
        //添加服务简介的ViewList;
        serviceViewList.add(tvSecondOtherInfoSecurity);
        serviceViewList.add(tvSecondOtherInfoPromise);
        serviceViewList.add(tvSecondOtherInfoProcess);
        serviceViewList.add(tvSecondOtherInfoSuggestion);
    }

    /**
     * 根据字符串判断是否需要隐藏
     *
     * @param str 传入的字符串
     */
    private void addString(String str) {
        // A null value still adds an empty entry, so later categories keep their index; other text
        // goes through ViewAddTool.deleteN first.
        if (str == null) {
            estateStrings.add("");
            return;
        }
        str = ViewAddTool.deleteN(str);
        estateStrings.add(str);
    }

    /**
     * 根据字符串判断是否需要隐藏
     *
     * @param str 传入的字符串
     */
    private void addServiceString(String str) {
        // Null and empty both add "", which keeps the service lists aligned.
        if (str == null) {
            serviceStrings.add("");
            return;
        }
        if (str.isEmpty()) {
            serviceStrings.add("");
        } else {
            // from is taken before the trailing trim. At most one trailing and one leading newline
            // are removed: "\nA\n" becomes "A", "\n\nA" becomes "\nA" and "\n" alone becomes "".
            int from = str.indexOf("\n");
            int last = str.lastIndexOf("\n");
            if (last == str.length() - 1) {
                str = str.substring(0, str.length() - 1);
            }
            if (from == 0 && !str.isEmpty()) {
                str = str.substring(1);
            }
            serviceStrings.add(str);
        }
    }


    /**
     * Each key must map to a String or be absent, or the cast throws. Values are read in one order
     * but added in estate-list order, with education second.
     */
    @Override
    protected void generateView() {
        //获取交通详情
        String traffic = (String) mJsonMap.get("traffic");
        //商场
        String market = (String) mJsonMap.get("market");
        //教育信息
        String education = (String) mJsonMap.get("education");
        //其他设施
        String otherSettings = (String) mJsonMap.get("othersettings");
        //医院
        String hospital = (String) mJsonMap.get("hospital");
        //银行
        String bank = (String) mJsonMap.get("bank");
        addString(traffic);  //交通
        addString(education);//教育
        addString(market);   //商场
        addString(hospital);  //医疗
        addString(bank);      //银行
        addString(otherSettings);  //其他

        //服务简介部分
        serviceIntro = (String) mJsonMap.get("serviceIntro");
        // serviceIntro goes only to showIntro; weAre, servicePromise, serviceProcess and
        // suggestion fill the four service slots.
        weAre = (String) mJsonMap.get("weAre");
        servicePromise = (String) mJsonMap.get("servicePromise");
        String suggestion = (String) mJsonMap.get("suggestion");
        String serviceProcess = (String) mJsonMap.get("serviceProcess");
        //服务项目
        addServiceString(weAre);
        addServiceString(servicePromise);
        addServiceString(serviceProcess);
        addServiceString(suggestion);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so setLayoutMargin and startView must not be
        // called again on this view.
        unbinder.unbind();
    }
}
