/*
 * Builds a white detail section entirely in code, with three titled blocks: commission rate,
 * cooperation info and basic house info. It then fills them from a detail map. createView lays out
 * fixed rows through createTitleView, createLineView and createItemView, chaining each view below
 * the previous one with RelativeLayout rules keyed by generated view ids. getData(Object...)
 * stores the map and type, then shows either a login prompt or the commission rows, depending on
 * login state. It also fills the cooperation rows and adds house rows to the left and right
 * columns for the two handled types. getData() asks for an agent flag when logged in and replays
 * the stored map; onClick sends the user to login.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseFragment;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.Map;

public class ExclusiveHouseOtherInfoFragment extends BasePackFragment implements View.OnClickListener {
    /**
     * Outer container returned by createView; getData(Object...) later adds the blue-label address
     * row directly to it.
     */
    private RelativeLayout rootLayout;
    private TextView subNameText;
    private TextView areaText;
    private TextView blueAddressText;
    private TextView buildYearText;
    private TextView forwardText;
    private TextView cooperationPeriodText;
    private TextView signPartText;
    private TextView provedText;
    private TextView brokerageConditionText;
    private TextView roomTypeText;
    private TextView fitmentText;
    private TextView commisionTypeText;
    private TextView brokerageText;
    private TextView periodText;

    /**
     * Holds the login image, hint and button, and also brokerageLayout, all overlapping in one
     * RelativeLayout; getData(Object...) flips their visibility so only one set shows.
     */
    private RelativeLayout loginLayout;

    /**
     * Left and right halves of the house info block, split at dividingLineView; getData(Object...)
     * fills them with rows because the rows depend on exclusiveType.
     */
    private RelativeLayout leftInfoLayout;
    private RelativeLayout rightInfoLayout;
    private TextView unitNameText;
    private TextView floorText;
    private RelativeLayout brokerageLayout;
    private ImageView loginImage;
    private TextView loginHintText;
    private TextView gotoLogin;

    /**
     * Overwritten by every getData(Object...) call; only EXCLUSIVE_TYPE_SECOND and
     * EXCLUSIVE_TYPE_SHOP produce house rows, and any other value leaves both columns empty.
     */
    private int exclusiveType = ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND;//独家房类型，1和3展示不同的房源基本信息
    /**
     * Set from the Boolean passed back by ToolHelper.getHousePort in getData().
     */
    private boolean isAgent = false;//是否是经纪人
    /**
     * Kept so that the getHousePort callback in getData() can redraw with the last map received.
     */
    private Map<String, Object> detailMap;//独家房详情

    /**
     * Pixel widths measured in initData and used as the label column width, so every value in a
     * group starts at the same x position.
     */
    private int leftMarginFive;//14sp下五个汉字的宽度
    private int leftMarginSeven;//14sp下七个汉字的宽度
    /**
     * Pixel sizes read from dimension resources in initData; createView reads them, so if they
     * were unset every margin and the divider height would be zero.
     */
    private int dip20;
    private int dip18;
    private int dip15;
    private int dip12;
    private int dip10;
    private int dip8;
    private int dip6;
    private int dip4;
    private int dip22;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();

        // getDimension returns a float in pixels, and the int cast truncates it, so 15.75 becomes
        // 15.
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip22 = (int) getResources().getDimension(R.dimen.dip_22);

        // A throwaway TextView gives a paint at 14sp, the same size as the item labels, so the
        // measured widths match the label text; for example, at 42 px per glyph, five glyphs
        // measure 210 and seven measure 294.
        TextView textView = new TextView(getActivity());
        textView.setTextSize(14);
        TextPaint paint = textView.getPaint();

        leftMarginFive = (int) paint.measureText("测试测试测");
        leftMarginSeven = (int) paint.measureText("测试测试测试测");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.WHITE);
        // The bottom padding keeps space under the last row, which is the blue-label address when
        // one is added.
        rootLayout.setPadding(0, 0, 0, dip20);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(layoutParams);

        //佣金点位
        TextView brokerageTitleText = createTitleView(rootLayout, 0, "佣金点位");
        //是否登陆的提示布局
        loginLayout = new RelativeLayout(getActivity());
        // The id is needed because spaceView2 is positioned BELOW this layout.
        loginLayout.setId(ToolHelperB.generateViewId());
        loginLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginLayoutParams.topMargin = dip8;
        loginLayoutParams.addRule(RelativeLayout.BELOW, brokerageTitleText.getId());
        rootLayout.addView(loginLayout, loginLayoutParams);
        //未登录的状态图
        loginImage = new ImageView(getActivity());
        loginImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the login layout, and the hint and button are centred vertically on top
        // of it because they share the same RelativeLayout.
        loginImage.setImageResource(com.miretia.agency_im.R.drawable.page_difyxqy_noogged_bg);
        loginImage.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams loginImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginImageLayoutParams.leftMargin = dip15;
        loginImageLayoutParams.rightMargin = dip15;
        loginLayout.addView(loginImage, loginImageLayoutParams);
        //登录提示
        loginHintText = new TextView(getActivity());
        loginHintText.setTextSize(15);
        loginHintText.setTextColor(0xFFFF6F28);
        loginHintText.setText("登录后可查看佣金点");
        loginHintText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams loginHintLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The hint's margin is the image inset (dip15) plus dip22, so the text sits inside the
        // image's left edge.
        loginHintLayoutParams.leftMargin = dip22 + dip15;
        loginHintLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        loginLayout.addView(loginHintText, loginHintLayoutParams);
        //去登陆
        gotoLogin = new TextView(getActivity());
        gotoLogin.setGravity(Gravity.CENTER);
        gotoLogin.setTextSize(15);
        gotoLogin.setTextColor(0xFFFF6F28);
        gotoLogin.getPaint().setFakeBoldText(true);
        gotoLogin.setText("去登录");
        gotoLogin.setVisibility(View.VISIBLE);
        // Clicks are handled in onClick, which compares the view against gotoLogin.
        gotoLogin.setOnClickListener(this);
        gotoLogin.setBackgroundResource(com.miretia.agency_im.R.drawable.page_difyxqy_noogged_btn_bg);
        RelativeLayout.LayoutParams gotoLoginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gotoLoginLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        gotoLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // This mirrors the hint: the image's dip15 inset plus dip12, keeping the button inside the
        // image's right edge.
        gotoLoginLayoutParams.rightMargin = dip12 + dip15;
        loginLayout.addView(gotoLogin, gotoLoginLayoutParams);
        //登录后的布局
        brokerageLayout = new RelativeLayout(getActivity());
        // Hidden until getData(Object...) finds the user logged in; because it sits in
        // loginLayout, the divider below loginLayout moves with whichever set is visible.
        brokerageLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams brokerageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginLayout.addView(brokerageLayout, brokerageLayoutParams);
        //佣金点位结算
        TextView brokerageLabel = (TextView) createItemView(brokerageLayout, 0, leftMarginSeven, 0,
                "佣金点位结算");
        // createItemView returns the value view, so the parent's first child is this row's label,
        // the first view added to brokerageLayout. getData(Object...) rewrites that label by
        // commission type, for example commissionType "2" shows the fixed-amount label.
        commisionTypeText = (TextView) ((ViewGroup) brokerageLabel.getParent()).getChildAt(0);
        brokerageText = brokerageLabel;
        //佣金有效期
        periodText = (TextView) createItemView(brokerageLayout, dip4, leftMarginSeven,
                brokerageLabel.getId(), "佣金有效期");
        //设置颜色
        brokerageLabel.setTextColor(getResources().getColor(R.color.xiaoer_red, getActivity().getTheme()));
        // Both commission value views are coloured red; the labels keep the grey colour set in
        // createItemView.
        periodText.setTextColor(getResources().getColor(R.color.xiaoer_red, getActivity().getTheme()));

        //分割线
        View spaceView2 = createLineView(rootLayout, loginLayout.getId());
        //合作信息
        TextView cooperationTitleText = createTitleView(rootLayout, spaceView2.getId(), "合作信息");
        //合作有效期
        cooperationPeriodText = (TextView) createItemView(rootLayout, dip8, leftMarginSeven,
                cooperationTitleText.getId(), "合作有效期");
        //签约备件
        signPartText = (TextView) createItemView(rootLayout, dip4, leftMarginSeven,
                cooperationPeriodText.getId(), "签约备件");
        //房屋证明
        provedText = (TextView) createItemView(rootLayout, dip4, leftMarginSeven,
                signPartText.getId(), "房屋证明");
        //结佣条件
        brokerageConditionText = (TextView) createItemView(rootLayout, dip4, leftMarginSeven,
                provedText.getId(), "结佣条件");

        //分割线
        View spaceView3 = createLineView(rootLayout, brokerageConditionText.getId());
        //房源基本信息
        TextView houseBasicTitleText = createTitleView(rootLayout, spaceView3.getId(),
                "房源基本信息");

        // A 1x1 invisible view centred horizontally; leftInfoLayout is LEFT_OF it and
        // rightInfoLayout is RIGHT_OF it, splitting the width in half. Only its horizontal
        // position matters.
        View dividingLineView = new View(getActivity());
        dividingLineView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        rootLayout.addView(dividingLineView, params);
        //房屋基本信息的左侧
        leftInfoLayout = new RelativeLayout(getActivity());
        // The id lets the blue-label address row in getData(Object...) be placed below the left
        // column.
        leftInfoLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams leftInfoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftInfoLayoutParams.addRule(RelativeLayout.BELOW, houseBasicTitleText.getId());
        leftInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, dividingLineView.getId());
        leftInfoLayoutParams.leftMargin = dip15;
        rootLayout.addView(leftInfoLayout, leftInfoLayoutParams);
        //房屋基本信息的右侧
        rightInfoLayout = new RelativeLayout(getActivity());
        // This layout has no id, so nothing can be anchored below it; MATCH_PARENT together with
        // RIGHT_OF and ALIGN_PARENT_RIGHT pins both of its edges.
        RelativeLayout.LayoutParams rightInfoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightInfoLayoutParams.addRule(RelativeLayout.BELOW, houseBasicTitleText.getId());
        rightInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rightInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, dividingLineView.getId());
        rightInfoLayoutParams.rightMargin = dip15;
        rightInfoLayoutParams.leftMargin = dip15;
        rootLayout.addView(rightInfoLayout, rightInfoLayoutParams);

        return rootLayout;
    }

    /**
     * 初始点位，合作，独家基本信息的标题
     */
    private TextView createTitleView(RelativeLayout rootLayout, int topRuleViewId, String title) {
        // Bold 16sp title inset dip15 from the left and dip18 below its anchor.
        TextView titleView = new TextView(getActivity());
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF000000);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(title);
        titleView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.topMargin = dip18;
        titleViewLayoutParams.leftMargin = dip15;
        // An anchor id of 0 means there is no view above it, so the title stays at the top of the
        // parent.
        if (0 != topRuleViewId)
            titleViewLayoutParams.addRule(RelativeLayout.BELOW, topRuleViewId);
        rootLayout.addView(titleView, titleViewLayoutParams);

        return titleView;
    }

    /**
     * 初始化各个部分的分割线
     */
    private View createLineView(RelativeLayout rootLayout, int topRuleViewId) {
        // A full-width light grey band dip10 tall, placed dip18 below its anchor, separating two
        // blocks.
        View spaceView = new View(getActivity());
        spaceView.setBackgroundColor(0xFFF7F7F7);
        spaceView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams spaceViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip10);
        spaceViewLayoutParams.addRule(RelativeLayout.BELOW, topRuleViewId);
        spaceViewLayoutParams.topMargin = dip18;
        rootLayout.addView(spaceView, spaceViewLayoutParams);

        return spaceView;
    }

    /**
     * 初始化各个item,包括该部分左侧的标题和右侧的内容
     *
     * @return 初始化每个item后, 值部分的TextView
     */
    private View createItemView(RelativeLayout parentView, int topMargin, int labelWidth, int topRuleViewId,
                                String labelText) {
        // Uses dip15 as the label's left margin, which matches the titles' inset inside rootLayout
        // and brokerageLayout.
        return createItemView(parentView, topMargin, labelWidth, dip15, topRuleViewId, labelText);
    }

    /**
     * 初始化各个item,包括该部分左侧的标题和右侧的内容
     *
     * @return 初始化每个item后, 值部分的TextView
     */
    private View createItemView(RelativeLayout parentView, int topMargin, int labelWidth, int leftMargin, int topRuleViewId,
                                String labelText) {
        // Adds a grey label and a black value view to parentView; the value is offset by
        // labelWidth past the label's start. For example, with leftMargin 45 and labelWidth 294
        // the value starts at x = 339.
        TextView labelTextView = new TextView(getActivity());
        labelTextView.setTextSize(14);
        labelTextView.setTextColor(0xFF757575);
        labelTextView.setText(labelText);
        labelTextView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout treats an anchor id of 0 as no anchor, so the first row of a column sits
        // at its top.
        labelLayoutParams.addRule(RelativeLayout.BELOW, topRuleViewId);
        labelLayoutParams.topMargin = topMargin;
        labelLayoutParams.leftMargin = leftMargin;
        parentView.addView(labelTextView, labelLayoutParams);

        TextView valueTextView = new TextView(getActivity());
        valueTextView.setTextSize(14);
        valueTextView.setTextColor(0xFF000000);
        valueTextView.setId(ToolHelperB.generateViewId());
        valueTextView.setText("");
        valueTextView.setMaxLines(1);
        // Values are single-line and end in an ellipsis when they are too long; callers wanting
        // wrapping, such as the blue-label address, raise maxLines afterwards.
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams valueLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The value is top-aligned with its label, and the next row is anchored BELOW the returned
        // value view, so rows stack one line apart plus their top margin.
        valueLayoutParams.addRule(RelativeLayout.ALIGN_TOP, labelTextView.getId());
        valueLayoutParams.leftMargin = labelWidth + leftMargin;
        // The right margin equals the left margin so a long value ellipsizes before the parent's
        // edge.
        valueLayoutParams.rightMargin = leftMargin;
        parentView.addView(valueTextView, valueLayoutParams);
        return valueTextView;
    }

    @Override
    protected void getData() {
        // Only logged-in users trigger the agent query; the reply casts data to Boolean, so a null
        // reply would throw while unboxing.
        super.getData();
        if (UserHelper.isLoggedInBefore(getActivity())) {
            ToolHelper.getHousePort(getActivity(), new AllReplyClicklistener() {
                @Override
                public void reply(Object data) {
                    isAgent = (Boolean) data;
                    // If the reply arrives before getData(Object...) has supplied a map, nothing
                    // is redrawn; otherwise the stored map and type are replayed.
                    if (detailMap != null)
                        ExclusiveHouseOtherInfoFragment.this.getData(detailMap, exclusiveType);
                }
            });
        }
    }

    @Override
    public void getData(Object... objects) {
        // Expects objects[0] to be the detail map and objects[1] an Integer type; fewer than two
        // arguments throws ArrayIndexOutOfBoundsException.
        detailMap = (Map<String, Object>) objects[0];
        exclusiveType = (int) objects[1];
        // The cooperation sub-map holds the commission, cooperation period, build year and
        // blue-label fields.
        Map<String, Object> cooperationtMap = (Map<String, Object>) detailMap.get("cooperation");
        if (null == cooperationtMap) {
            // A missing cooperation map shows a message and stops, leaving all rows as they were.
            PromptHelperB.displayMessage(getActivity(), "cooperation数据为空");
            return;
        }
        //合作信息
        String addTime = (String) cooperationtMap.get("addTime");
        String endTime = (String) cooperationtMap.get("endTime");
        String commissionBeginTime = (String) cooperationtMap.get("commissionBeginTime");
        String commissionEndTime = (String) cooperationtMap.get("commissionEndTime");
        String commissionTypeName = (String) cooperationtMap.get("commissionTypeName");
        // String.valueOf turns a missing value into the text "null", so the rate label then falls
        // to the default branch.
        String commissionType = PromptHelperB.removeZero(String.valueOf(cooperationtMap.get("commissionType")));
        String tarName = (String) cooperationtMap.get("taxName");
        String contactTypeName = (String) cooperationtMap.get("contactTypeName");
        String certificateTypeName = (String) cooperationtMap.get("certificateTypeName");
        String commissionConditionName = (String) cooperationtMap.get("commissionConditionName");

        // Login state is checked on every call, so the section switches to the commission rows
        // once the user is logged in and the data is reloaded.
        if (UserHelper.isLoggedInBefore(getActivity())) {
            loginImage.setVisibility(View.GONE);
            loginHintText.setVisibility(View.GONE);
            gotoLogin.setVisibility(View.GONE);
            brokerageLayout.setVisibility(View.VISIBLE);
            //佣金点位
            if ("2".equals(commissionType))
                commisionTypeText.setText("固定金额结算");
            else
                commisionTypeText.setText("佣金点位结算");
            brokerageText.setText(commissionTypeName);
            // Plain concatenation means a missing start or end date appears as the word "null" in
            // the period.
            periodText.setText(commissionBeginTime + "-" + commissionEndTime);
        } else {
            loginImage.setVisibility(View.VISIBLE);
            loginHintText.setVisibility(View.VISIBLE);
            gotoLogin.setVisibility(View.VISIBLE);
            brokerageLayout.setVisibility(View.GONE);
        }

        //合作信息
        cooperationPeriodText.setText(addTime + "-" + endTime);
        signPartText.setText(contactTypeName);
        provedText.setText(certificateTypeName);
        brokerageConditionText.setText(commissionConditionName);

        // House rows are created here because the set of rows depends on the type; each call
        // creates and adds a new set of views to the two columns and rootLayout.
        if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
            //小区名称
            subNameText = (TextView) createItemView(leftInfoLayout, dip8, leftMarginFive, 0, 0,
                    "小区名称");
            //面积
            areaText = (TextView) createItemView(leftInfoLayout, dip4, leftMarginFive, 0,
                    subNameText.getId(), "面积");
            //朝向
            forwardText = (TextView) createItemView(leftInfoLayout, dip4, leftMarginFive, 0,
                    areaText.getId(), "朝向");
            //单元号
            unitNameText = (TextView) createItemView(leftInfoLayout, dip4, leftMarginFive, 0,
                    forwardText.getId(), "单元号");

            //建筑年代
            buildYearText = (TextView) createItemView(rightInfoLayout, dip8, leftMarginFive, 0, 0,
                    "建筑年代");
            //户型
            roomTypeText = (TextView) createItemView(rightInfoLayout, dip4, leftMarginFive, 0,
                    buildYearText.getId(), "户型");
            //装修
            fitmentText = (TextView) createItemView(rightInfoLayout, dip4, leftMarginFive, 0,
                    roomTypeText.getId(), "装修");
            //楼层
            floorText = (TextView) createItemView(rightInfoLayout, dip4, leftMarginFive, 0,
                    fitmentText.getId(), "楼层");
            //蓝牌地址
            blueAddressText = (TextView) createItemView(rootLayout, dip4, leftMarginFive, dip15,
                    leftInfoLayout.getId(), "蓝牌地址");
            // The blue-label address row spans rootLayout below the left column and may wrap to
            // any number of lines, unlike the single-line defaults.
            blueAddressText.setMaxLines(Integer.MAX_VALUE);

            //房屋基本信息
            String subName = (String) detailMap.get("subName");
            // The area text goes through removeZero and then gets the square-metre suffix
            // appended.
            String area = PromptHelperB.removeZero(String.valueOf(detailMap.get("area")));
            String room = (String) detailMap.get("room");
            String hall = (String) detailMap.get("hall");
            String toilet = (String) detailMap.get("toilet");
            // The build year and blue label come from the cooperation map, while the other house
            // fields come from the top-level detail map.
            String buildYear = PromptHelperB.removeZero(String.valueOf(cooperationtMap.get("buildYear")));
            String forward = (String) detailMap.get("forward");
            String fitmentTypeName = (String) detailMap.get("fitmentTypeName");
            String unit = (String) detailMap.get("unit");
            String blueLabel = (String) cooperationtMap.get("blueLabel");
            String floor = (String) detailMap.get("floor");

            subNameText.setText(subName);
            areaText.setText(area + "㎡");
            // An empty or null orientation shows the no-data placeholder instead of blank text.
            forwardText.setText(TextUtils.isEmpty(forward) ? "暂无数据" : forward);
            // A non-empty year gets the year suffix, for example "2005" plus the suffix; an empty
            // one shows the placeholder.
            buildYearText.setText(TextUtils.isEmpty(buildYear) ? "暂无数据" : buildYear + "年");
            // The layout text is built from three parts, for example room 3, hall 2 and toilet 1
            // give 3室2厅1卫; a missing part appears as "null".
            roomTypeText.setText(room + "室" + hall + "厅" + toilet + "卫");
            fitmentText.setText(TextUtils.isEmpty(fitmentTypeName) ? "暂无数据" : fitmentTypeName);
            unitNameText.setText(unit);
            blueAddressText.setText(blueLabel);
            floorText.setText(floor);
        } else if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SHOP) {
            //面积
            areaText = (TextView) createItemView(leftInfoLayout, dip8, leftMarginFive, 0, 0,
                    "面积");
            //建筑年代
            buildYearText = (TextView) createItemView(rightInfoLayout, dip8, leftMarginFive, 0, 0,
                    "建筑年代");
            //蓝牌地址
            blueAddressText = (TextView) createItemView(rootLayout, dip4, leftMarginFive, dip15,
                    leftInfoLayout.getId(), "蓝牌地址");
            blueAddressText.setMaxLines(Integer.MAX_VALUE);

            // The shop type shows only the area, build year and blue-label address, leaving the
            // other row fields untouched.
            String area = PromptHelperB.removeZero(String.valueOf(detailMap.get("area")));
            String buildYear = PromptHelperB.removeZero(String.valueOf(cooperationtMap.get("buildYear")));
            String blueLabel = (String) cooperationtMap.get("blueLabel");

            areaText.setText(area + "㎡");
            buildYearText.setText(TextUtils.isEmpty(buildYear) ? "暂无数据" : buildYear + "年");
            blueAddressText.setText(blueLabel);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the button by identity; no other view registers this fragment as its listener.
        if (v.equals(gotoLogin)) {
            //去登录
            Bundle bundle = getActivity().getIntent().getExtras();
            CodeLoginActivity.startLogin(getActivity(), ExclusiveHouseDetailActivity.class, bundle);
            getActivity().finish();
        }
    }
}
