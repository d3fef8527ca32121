/*
 * Builds a code-made header card showing the three steps of the exclusive-release flow: base info,
 * upload property proof and set commission. Each step is an icon above a grey label, with an arrow
 * icon between neighbouring steps. createView lays them out and keeps references; initView groups
 * them into arrays in step order. getData(n) then marks the first n steps with selected icons and
 * darker text, and lights each arrow whose right-hand step is done. The dimension fields must be
 * loaded before createView uses them, and initView's arrays must exist before getData is called.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BasePackFragment;

public class SettingBrokerageStatusFragment extends BasePackFragment {

    private int dip6;
    private int dip8;
    private int dip15;
    private int dip16;
    private int dip18;
    /**
     * Indexed by step, parallel to flowImages.
     */
    private int[] imageIds = new int[] { // 选中
            R.drawable.page_icon_informa_selected,
            R.drawable.page_icon_up_selectde,
            R.drawable.page_icon_money_selected,
    };

    private ImageView baseInfoImage;
    private ImageView settingNextImage;
    private ImageView updateImage;
    private ImageView updateNextImage;
    private ImageView settingImage;

    private TextView baseInfoText;
    private TextView settingText;
    private TextView updateText;

    private ImageView[] flowImages;
    private TextView[] flowTexts;
    private ImageView[] nextImages;

    @Override
    protected void initData() {
        super.initData();
        // getDimension returns pixels as a float, truncated here to int.
        dip6 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_16);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(0xFFFFFFFF);
        // Extra bottom padding (16 against 15) leaves room below the labels.
        linearLayout.setPadding(dip15, dip15, dip15, dip16);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView summaryText = new TextView(getActivity());
        summaryText.setTextSize(14f);
        summaryText.setTextColor(0xFF000000);
        summaryText.getPaint().setFakeBoldText(true);
        summaryText.setText("独家房源发布流程");
        linearLayout.addView(summaryText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout flowLinear = new LinearLayout(getActivity());
        flowLinear.setOrientation(LinearLayout.HORIZONTAL);
        flowLinear.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flowParams.topMargin = dip16;
        linearLayout.addView(flowLinear, flowParams);
        // 填写房源基础信息
        View[] flowViews = createFlowView(flowLinear, R.drawable.page_icon_informa_normal, "填写房源基础信息");
        baseInfoImage = (ImageView) flowViews[0];
        baseInfoText = (TextView) flowViews[1];
        settingNextImage = createNextImage(flowLinear);
        // 上传房产证明
        flowViews = createFlowView(flowLinear, R.drawable.page_icon_up_normal, "上传房产证明");
        updateImage = (ImageView) flowViews[0];
        updateText = (TextView) flowViews[1];
        updateNextImage = createNextImage(flowLinear);
        // 设置佣金
        flowViews = createFlowView(flowLinear, R.drawable.page_icon_money_normal, "设置佣金");
        settingImage = (ImageView) flowViews[0];
        settingText = (TextView) flowViews[1];
        return linearLayout;
    }

    private ImageView createNextImage(LinearLayout group) {
        ImageView baseInfoNext = new ImageView(getActivity());
        baseInfoNext.setImageResource(R.drawable.page_icon_right_logo_normal);
        baseInfoNext.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        group.addView(baseInfoNext, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return baseInfoNext;
    }

    private View[] createFlowView(LinearLayout group, int imageRes, String infoName) {
        LinearLayout baseInfoLinear = new LinearLayout(getActivity());
        baseInfoLinear.setOrientation(LinearLayout.VERTICAL);
        baseInfoLinear.setGravity(Gravity.CENTER);
        // Zero width with weight 1 splits the space left after the arrows equally among the three
        // step columns.
        LinearLayout.LayoutParams baseInfoLinearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        baseInfoLinearParams.weight = 1;
        group.addView(baseInfoLinear, baseInfoLinearParams);
        ImageView baseInfoImage = new ImageView(getActivity());
        baseInfoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        baseInfoImage.setImageResource(imageRes);
        baseInfoLinear.addView(baseInfoImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView baseInfoText = new TextView(getActivity());
        baseInfoText.setTextSize(12f);
        baseInfoText.setTextColor(0xFF999999);
        baseInfoText.setText(infoName);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dip6;
        baseInfoLinear.addView(baseInfoText, layoutParams);
        // Returns the icon first and the label second; createView casts them by that order.
        return new View[]{baseInfoImage, baseInfoText};
    }

    @Override
    protected void initView() {
        flowImages = new ImageView[] { baseInfoImage, updateImage, settingImage };
        flowTexts = new TextView[] { baseInfoText, updateText, settingText };
        // nextImages[0] sits between steps 0 and 1, and nextImages[1] between steps 1 and 2.
        nextImages = new ImageView[]{ settingNextImage, updateNextImage };
    }

    @Override
    public void getData(Object ...args){ // 传入已完成的步骤数
        // args[0] must be an Integer; a count above 3 indexes past flowImages and throws
        // ArrayIndexOutOfBoundsException.
        int size = (int) args[0];
        for(int i =0; i<size; i++){
            flowImages[i].setImageResource(imageIds[i]);
            flowTexts[i].setTextColor(0xFF333333);
            // For getData(3): i=0 marks step 0, i=1 also lights arrow 0, and i=2 lights arrow 1.
            // getData(1) lights no arrow.
            if(i>0 && i-1<nextImages.length) nextImages[i-1].setImageResource(R.drawable.page_icon_right_logo_selected);
        }
    }
}
