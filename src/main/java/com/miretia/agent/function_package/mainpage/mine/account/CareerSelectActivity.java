/*
 * Lets the user pick one of three career types before registering, then opens RegisterActivity
 * carrying the chosen type. The whole layout is built in code: initData first measures the screen
 * and derives the image margins and height, and createView then stacks a back button, a title and
 * three option images, with a "next" button pinned to the bottom. Tapping an option swaps every
 * image to its selected or normal drawable and writes that option's account type into a shared
 * Intent. The "next" button refuses to proceed until one option has been chosen.
 */
package com.miretia.agent.function_package.mainpage.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.utils.Utils;

public class CareerSelectActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage, agentImage, propertyImage, mediaImage;
    private TextView submitBtn;

    // 是否选择职业
    private int isSelect = 0,
            // 间距
            space,
            // 图片高度
            imageHeight;
    // 宽高占位
    private int dip9, dip12, dip14, dip18, dip23, dip25, dip28, dip30, dip32, dip35, dip47;

    // 未选中状态下的ImageId
    private int[] unSelectIds = {R.drawable.page_port_img_agent_normal, R.drawable.page_port_img_adviser_normal, R.drawable.page_port_img_media_normal},
            // 选中状态下的ImageId
            selectIds = {R.drawable.page_port_img_agent_default, R.drawable.page_port_img_adviser_default, R.drawable.page_port_img_media_default},
            // 职业类型
            accountType = {RegisterActivity.ACCOUNT_TYPE_AGENT, RegisterActivity.ACCOUNT_TYPE_PROPERTY, RegisterActivity.ACCOUNT_TYPE_MEDIA};

    /**
     * Holds the three option views in index order 0 to 2, matching unSelectIds, selectIds and
     * accountType, so selectClick can use one index across all four arrays.
     */
    private ImageView[] images;

    /**
     * One Intent is reused for the whole screen, so each new selection overwrites the same
     * "accountType" extra and only the last choice is sent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createView, because createView reads the dip fields, space and
        // imageHeight; without it every size and margin would be 0.
        initData();

        setContentView(createView());

        // Built only after createView has assigned the three image fields; earlier they would
        // still be null and selectClick would fail.
        images = new ImageView[]{agentImage, propertyImage, mediaImage};
        intent = new Intent(this, RegisterActivity.class);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        hideSupperTitleView();

        // getDimension returns a float in pixels, and the int cast truncates it.
        dip9 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_9));
        dip12 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_12));
        dip14 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_14));
        dip18 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_18));
        dip23 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_23));
        dip25 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_25));
        dip28 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_28));
        dip30 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_30));
        dip32 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_32));
        dip35 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_35));
        dip47 = ((int) getResources().getDimension(com.example.zxing.R.dimen.dip_47));

        // Available width is the screen width minus a dip28 margin on each side.
        int width = Utils.getScreenWidth(this) - dip28 * 2;
        // Scales a 774-unit width onto the available width. For example, a 1080 px screen with
        // dip28 = 84 gives width 912 and rate ≈ 1.178, so space = (int)(84 − 29 × 1.178 / 2) = 66
        // and imageHeight = (int)(278 × 1.178) = 327.
        float rate = width * 1.0f / 774;
        // 期望间距
        space = (int) (dip28 - ((803 * rate) - (774 * rate)) / 2);
        // 长宽按照比例缩放
        imageHeight = (int) (rate * 278);
    }

    private View createView(){
        // Children are placed with BELOW rules that point at generated ids, so each view must get
        // its id before any later view refers to it.
        RelativeLayout rv = new RelativeLayout(this);
        rv.setBackgroundColor(Color.WHITE);
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backImage = new ImageView(this);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        backImage.setPadding(dip18, dip12, dip18, dip18);
        // The title is placed BELOW this id.
        backImage.setId(ToolHelperB.generateViewId());
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rv.addView(backImage, layoutParams);

        // 下一步按钮
        submitBtn = new TextView(this);
        submitBtn.setBackgroundResource(R.drawable.back_corner4_gradientff6f28_ff9925);
        submitBtn.setTextSize(16);
        submitBtn.setTextColor(Color.WHITE);
        submitBtn.setText("下一步");
        submitBtn.setGravity(Gravity.CENTER);
        submitBtn.setOnClickListener(this);
        submitBtn.setId(ToolHelperB.generateViewId());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip47);
        layoutParams.leftMargin = dip18;
        layoutParams.rightMargin = dip18;
        layoutParams.bottomMargin = dip9;
        // Anchored to the parent bottom rather than to the image stack, so it stays at the foot of
        // the screen whatever the image heights are.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rv.addView(submitBtn, layoutParams);

        // 标题文本
        TextView title = new TextView(this);
        title.setTextSize(24);
        title.setTextColor(Color.BLACK);
        title.getPaint().setFakeBoldText(true);
        title.setText("请选择您的职业");
        title.setId(ToolHelperB.generateViewId());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dip18;
        layoutParams.leftMargin = dip25;
        layoutParams.bottomMargin = dip25;
        layoutParams.addRule(RelativeLayout.BELOW, backImage.getId());
        rv.addView(title, layoutParams);

        // 经纪公司
        agentImage = new ImageView(this);
        agentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        agentImage.setImageResource(R.drawable.page_port_img_agent_normal);
        agentImage.setId(ToolHelperB.generateViewId());
        agentImage.setOnClickListener(this);
        // Each option fills the width between the derived space margins, and its height comes from
        // the same scale factor.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        layoutParams.leftMargin = space;
        layoutParams.rightMargin = space;
        layoutParams.addRule(RelativeLayout.BELOW, title.getId());
        rv.addView(agentImage, layoutParams);

        // 地产顾问
        propertyImage = new ImageView(this);
        propertyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        propertyImage.setImageResource(R.drawable.page_port_img_adviser_normal);
        propertyImage.setId(ToolHelperB.generateViewId());
        propertyImage.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        layoutParams.leftMargin = space;
        layoutParams.rightMargin = space;
        // Vertical gaps of dip14 separate the stacked options; the first option sits directly
        // under the title's bottom margin.
        layoutParams.topMargin = dip14;
        layoutParams.addRule(RelativeLayout.BELOW, agentImage.getId());
        rv.addView(propertyImage, layoutParams);

        // 媒体公司
        mediaImage = new ImageView(this);
        mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaImage.setImageResource(R.drawable.page_port_img_media_normal);
        mediaImage.setId(ToolHelperB.generateViewId());
        mediaImage.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        layoutParams.leftMargin = space;
        layoutParams.rightMargin = space;
        layoutParams.topMargin = dip14;
        layoutParams.addRule(RelativeLayout.BELOW, propertyImage.getId());
        rv.addView(mediaImage, layoutParams);

        return rv;
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so these checks compare identity against the views
        // created in createView.
        if (v.equals(backImage)){
            finish();
        } else if (v.equals(agentImage)){
            // 选择经纪公司
            selectClick(0);
        } else if (v.equals(propertyImage)){
            // 选择地产顾问
            selectClick(1);
        } else if (v.equals(mediaImage)){
            // 选择媒体公司
            selectClick(2);
        } else if (v.equals(submitBtn)){
            // 下一步提交按钮点击
            if (isSelect == 0){
                // isSelect stays 0 until the first option tap and is never reset, so this prompt
                // appears only before any choice has been made.
                PromptHelperB.displayMessage(this, "请选择您的职业");
                return;
            }

            // The Intent already holds the extra set by the most recent selectClick call.
            startActivity(intent);
        }
    }

    /**
     * what is the tapped option's index, 0 to 2. The method marks that a choice exists, shows the
     * selected drawable for that index and the normal drawable for the others, and stores that
     * option's account type in the Intent.
     */
    private void selectClick(int what){
        isSelect = 1;
        // Loops over selectIds.length, so images, unSelectIds and accountType must each have at
        // least that many entries in the same order.
        for (int i = 0; i < selectIds.length; i++){
            if (i == what){
                images[i].setImageResource(selectIds[i]);
                intent.putExtra("accountType", accountType[i]);
            } else {
                images[i].setImageResource(unSelectIds[i]);
            }
        }
    }
}
