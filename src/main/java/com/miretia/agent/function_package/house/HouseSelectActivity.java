/*
 * Builds a screen in code that lets the user pick between a new-house card and a second-hand-house
 * card, then opens HousesActivity for the chosen kind. The "type" intent extra sets the title,
 * decides whether a back button exists, and is passed on to the next screen. A tap checks the
 * cached agentType: if it is empty, AgentInfo.reStoreInfo is called with replyAbstract, and reply
 * caches the returned map and repeats the same checks. New houses need agentType "2" and
 * second-hand houses need "1", and either also needs housePort "1". onPause hands replyAbstract to
 * removeClickListener.
 */
package com.miretia.agent.function_package.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.helper.PromptHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 类注释：房源发布选择（新房，二手房）
 */
public class HouseSelectActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;// 返回
    private RelativeLayout newHouseLayout;// 新房
    private RelativeLayout secondHouseLayout;// 二手房
    /**
     * Page mode from the intent. Only "release" gives the 房源发布 title and a back button; any other
     * value, null included, gives 房源管理 with no back button.
     */
    private String type;// 页面类型，传递给房源页
    /**
     * Null until reply stores it, so the first tap on either card always goes through reStoreInfo.
     * "2" permits new houses and "1" permits second-hand houses.
     */
    private String agentType;
    /**
     * Last map received in reply, forwarded whole to HousesActivity as a Serializable extra under
     * "baseInfoMap".
     */
    private HashMap<String, Object> baseInfoMap;

    /**
     * True only when the map's housePort equals "1"; a missing or null housePort gives false.
     */
    private boolean isAgent = false;

    // 界面大小尺寸变量
    private int dip5;
    private int dip10;
    private int dip12;
    private int dip21;
    private int dip22;
    private int dip25;
    private int dip30;
    private int dip32;
    private int dip38;
    private int dip46;
    private int dip50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before createView, because createView reads type and every dip field;
        // otherwise they would still be null and 0, and the title bar would be 0 px tall.
        super.onCreate(savedInstanceState);

        this.hideSupperTitleView();

        this.initData();

        this.setContentView(this.createView());
    }

    private void initData() {// 初始化数据，大小尺寸
        // getDimension returns a float pixel size for the current density, and the int cast
        // truncates it, so 10.5 becomes 10.
        dip5 = (int) this.getResources().getDimension(R.dimen.dip_5);
        dip10 = (int) this.getResources().getDimension(R.dimen.dip_10);
        dip12 = (int) this.getResources().getDimension(R.dimen.dip_12);
        dip21 = (int) this.getResources().getDimension(R.dimen.dip_21);
        dip22 = (int) this.getResources().getDimension(R.dimen.dip_22);
        dip25 = (int) this.getResources().getDimension(R.dimen.dip_25);
        dip30 = (int) this.getResources().getDimension(R.dimen.dip_30);
        dip32 = (int) this.getResources().getDimension(R.dimen.dip_32);
        dip38 = (int) this.getResources().getDimension(R.dimen.dip_38);
        dip46 = (int) this.getResources().getDimension(R.dimen.dip_46);
        dip50 = (int) this.getResources().getDimension(R.dimen.dip_50);

        // Read once here. A missing extra gives null, which later fails the "release" checks.
        type = this.getIntent().getStringExtra("type");
        AgentInfo.getAgentInfo(this);
    }

    private View createView() {// 创建界面
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView titleTextView = new TextView(this);// 标题
        if ("release".equals(type)) {
            titleTextView.setText("房源发布");
        } else {
            titleTextView.setText("房源管理");
        }
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(0xFF333333);
        titleTextView.setBackgroundColor(0xFFF7F7F7);
        // The generated id is needed for the BELOW rule that places the content area under the
        // title.
        titleTextView.setId(ToolHelperB.generateViewId());
        titleTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dip46);
        mainLayout.addView(titleTextView, titleViewLayoutParams);
        // The back control is created only in release mode, so backLayout stays null otherwise. In
        // onClick, v.equals(null) is then false and that branch never matches.
        if ("release".equals(type)) {// 返回按钮布局
            backLayout = new LinearLayout(this);
            backLayout.setOrientation(LinearLayout.VERTICAL);
            backLayout.setGravity(Gravity.CENTER_VERTICAL);
            backLayout.setOnClickListener(this);
            // No position rule is added, so it sits at the top-left over the left end of the title
            // bar. It is added after the title, so it is drawn on top and gets the taps there.
            RelativeLayout.LayoutParams addressViewLayoutParams = new RelativeLayout.LayoutParams(
                    dip50, dip46);
            mainLayout.addView(backLayout, addressViewLayoutParams);

            ImageView backImageView = new ImageView(this);// 返回按钮
            backImageView.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
            backImageView.setScaleType(ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams backImageViewLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, dip22);
            backImageViewLayoutParams.leftMargin = dip10;
            backLayout.addView(backImageView, backImageViewLayoutParams);

        }

        // Vertical column holding the prompt texts and both cards, anchored below the title by the
        // rule at 125.
        LinearLayout mContentLayout = new LinearLayout(this);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams mContentLayoutLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentLayoutLayoutParams.addRule(RelativeLayout.BELOW, titleTextView.getId());
        mainLayout.addView(mContentLayout, mContentLayoutLayoutParams);

        TextView mFirstTextView = new TextView(this);// 请选择您的发布类型
        mFirstTextView.setText("请选择您的发布类型");
        mFirstTextView.setTextSize(24);
        mFirstTextView.setTextColor(Color.BLACK);
        mFirstTextView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams mFirstTextViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mFirstTextViewLayoutParams.leftMargin = dip30;
        mFirstTextViewLayoutParams.topMargin = dip38;
        mContentLayout.addView(mFirstTextView, mFirstTextViewLayoutParams);

        TextView mSecondTextView = new TextView(this);// 更多选项，尽在其中
        mSecondTextView.setText("更多选项，尽在其中");
        mSecondTextView.setTextSize(14);
        mSecondTextView.setTextColor(0xFF545454);
        LinearLayout.LayoutParams mSecondTextViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mSecondTextViewLayoutParams.leftMargin = dip30;
        mSecondTextViewLayoutParams.topMargin = dip5;
        mContentLayout.addView(mSecondTextView, mSecondTextViewLayoutParams);

        // Card layout: the image fills the width and, with WRAP_CONTENT, sets the card height. The
        // label is centred vertically over it, dip32 from the left edge.
        newHouseLayout = new RelativeLayout(this);// 新房布局
        newHouseLayout.setOnClickListener(this);
        LinearLayout.LayoutParams newHouseLayoutLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        newHouseLayoutLayoutParams.leftMargin = dip25;
        newHouseLayoutLayoutParams.rightMargin = dip25;
        newHouseLayoutLayoutParams.topMargin = dip21;
        mContentLayout.addView(newHouseLayout, newHouseLayoutLayoutParams);

        ImageView newHouseLayoutImage = new ImageView(this);// 新房图片
        newHouseLayoutImage.setScaleType(ScaleType.CENTER_CROP);
        newHouseLayoutImage.setImageResource(com.miretia.agency_im.R.drawable.page_dkgl_img_xfbg);
        RelativeLayout.LayoutParams newHouseLayoutImageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        newHouseLayout.addView(newHouseLayoutImage, newHouseLayoutImageLayoutParams);

        TextView newHouseTextView = new TextView(this);// 新房
        newHouseTextView.setTextSize(19);
        newHouseTextView.setTextColor(Color.WHITE);
        newHouseTextView.getPaint().setFakeBoldText(true);
        newHouseTextView.setText("新房");
        RelativeLayout.LayoutParams newHouseTextViewLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newHouseTextViewLayoutParams.leftMargin = dip32;
        newHouseTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        newHouseLayout.addView(newHouseTextView, newHouseTextViewLayoutParams);

        // Mirrors the new-house card, with a smaller top gap (dip12) because it follows the first
        // card.
        secondHouseLayout = new RelativeLayout(this);// 二手房布局
        secondHouseLayout.setOnClickListener(this);
        LinearLayout.LayoutParams secondHouseLayoutLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        secondHouseLayoutLayoutParams.leftMargin = dip25;
        secondHouseLayoutLayoutParams.rightMargin = dip25;
        secondHouseLayoutLayoutParams.topMargin = dip12;
        mContentLayout.addView(secondHouseLayout, secondHouseLayoutLayoutParams);

        ImageView secondHouseLayoutImage = new ImageView(this);// 二手房图片
        secondHouseLayoutImage.setScaleType(ScaleType.CENTER_CROP);
        secondHouseLayoutImage.setImageResource(com.miretia.agency_im.R.drawable.page_dkgl_img_esfbg);
        RelativeLayout.LayoutParams secondHouseLayoutImageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondHouseLayout.addView(secondHouseLayoutImage, secondHouseLayoutImageLayoutParams);

        TextView secondHouseTextView = new TextView(this);// 二手房
        secondHouseTextView.setTextSize(19);
        secondHouseTextView.setTextColor(Color.WHITE);
        secondHouseTextView.getPaint().setFakeBoldText(true);
        secondHouseTextView.setText("二手房");
        RelativeLayout.LayoutParams secondHouseTextViewLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondHouseTextViewLayoutParams.leftMargin = dip32;
        secondHouseTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        secondHouseLayout.addView(secondHouseTextView, secondHouseTextViewLayoutParams);

        return mainLayout;
    }

    @Override
    public void onClick(View v) {
        // View.equals is identity here, so each comparison matches only the exact view instance
        // created in createView.
        if (v.equals(newHouseLayout)) {// 新房
            // With no cached agentType, the card kind is stored as the callback param before
            // asking AgentInfo. reply reads it back with getParam to know which card started the
            // request.
            if (TextUtils.isEmpty(agentType)) {
                replyAbstract.setParam("new");
                AgentInfo.getAgentInfo(this).reStoreInfo(replyAbstract);
            } else {
                // Example: agentType "2" with housePort "1" opens HousesActivity with accountType
                // "new". agentType "2" with housePort "0" shows portPastDialog. agentType "1"
                // shows showAccountSelectDialog.
                if ("2".equals(agentType)) {
                    if (isAgent) {
                        Intent intent = new Intent(this, HousesActivity.class);
                        intent.putExtra("accountType", "new");
                        intent.putExtra("type", type);// 页面类型
                        intent.putExtra("baseInfoMap", baseInfoMap);
                        this.startActivity(intent);
                    } else {
                        PromptHelper.portPastDialog(this);
                    }
                } else {
                    PromptHelper.showAccountSelectDialog(this);
                }
            }
        } else if (v.equals(secondHouseLayout)) {// 二手房
            if (TextUtils.isEmpty(agentType)) {
                replyAbstract.setParam("second");
                AgentInfo.getAgentInfo(this).reStoreInfo(replyAbstract);
            } else {
                // Same check as the new-house branch, but needing agentType "1". For example,
                // agentType "2" here shows the account-select dialog.
                if ("1".equals(agentType)) {
                    if (isAgent) {
                        Intent intent = new Intent(this, HousesActivity.class);
                        intent.putExtra("accountType", "second");
                        intent.putExtra("type", type);// 页面类型
                        intent.putExtra("baseInfoMap", baseInfoMap);
                        this.startActivity(intent);
                    } else {
                        PromptHelper.portPastDialog(this);
                    }
                } else {
                    PromptHelper.showAccountSelectDialog(this);
                }
            }
        } else if (v.equals(backLayout)) {// 返回
            this.finish();
        }
    }

    /**
     * A single callback serves both cards. Its param is overwritten just before each reStoreInfo
     * call, so a reply reflects the most recent tap.
     */
    AllReplyAbstract replyAbstract = new AllReplyAbstract() {
        @Override
        public void reply(Object data) {
            // This local type shadows the page-type field and holds "new" or "second". That is why
            // the page type is read again from the intent at 266 and 280.
            String type = (String) this.getParam();

            // Data that is not a Map is ignored and the fields stay unchanged. If agentType is
            // still empty, the next tap fetches again.
            if (data instanceof Map) {
                // Unchecked cast: a Map that is not a HashMap, or a non-String agentType or
                // housePort, throws ClassCastException here.
                baseInfoMap = (HashMap<String, Object>) data;
                agentType = (String) baseInfoMap.get("agentType");
                String housePort = (String) baseInfoMap.get("housePort");
                isAgent = "1".equals(housePort) ? true : false;
                // Any param other than "new", including null, falls into the second-hand branch.
                if ("new".equals(type)) {
                    if ("2".equals(agentType)) {
                        if (isAgent) {
                            Intent intent = new Intent(HouseSelectActivity.this, HousesActivity.class);
                            intent.putExtra("accountType", type);
                            // Same value as the type field set in initData, read from the intent
                            // because the local type hides that field.
                            intent.putExtra("type", getIntent().getStringExtra("type"));// 页面类型
                            intent.putExtra("baseInfoMap", baseInfoMap);
                            startActivity(intent);
                        } else {
                            PromptHelper.portPastDialog(HouseSelectActivity.this);
                        }
                    } else {
                        PromptHelper.showAccountSelectDialog(HouseSelectActivity.this);
                    }
                } else {
                    if ("1".equals(agentType)) {
                        if (isAgent) {
                            Intent intent = new Intent(HouseSelectActivity.this, HousesActivity.class);
                            intent.putExtra("accountType", type);
                            intent.putExtra("type", getIntent().getStringExtra("type"));// 页面类型
                            intent.putExtra("baseInfoMap", baseInfoMap);
                            startActivity(intent);
                        } else {
                            PromptHelper.portPastDialog(HouseSelectActivity.this);
                        }
                    } else {
                        PromptHelper.showAccountSelectDialog(HouseSelectActivity.this);
                    }
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the same replyAbstract instance given to reStoreInfo. It is handed over again
        // only on a later tap made while agentType is still empty.
        AgentInfo.getAgentInfo(this).removeClickListener(replyAbstract);
    }
}
