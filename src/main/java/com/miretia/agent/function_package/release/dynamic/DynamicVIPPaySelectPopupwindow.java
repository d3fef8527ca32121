/*
 * Builds a white, code-made popup that lists three payment options and a cancel row, and reports
 * which option was tapped. initData must run before initView, because initView sizes its rows and
 * the separator from the dimension fields that initData fills; until then they are zero. Every
 * option row and the cancel text share this class as their click listener. onClick turns a tapped
 * row into its child index in rootLayout and hands it to the overridable selectIndex, then closes
 * the popup.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agency_im.R;

/**
 * 动态，vip交易选择
 */
public class DynamicVIPPaySelectPopupwindow extends BasePopupwindow implements View.OnClickListener{

    /**
     * 3dp
     */
    private int dip3;
    /**
     * 9dp
     */
    private int dip9;
    /**
     * 49dp
     */
    private int dip49;

    /**
     * 整个弹出视图
     */
    private LinearLayout rootLayout;
    /**
     * 取消
     */
    private TextView cancelText;

    public DynamicVIPPaySelectPopupwindow(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        // Child order in this layout matters, because onClick uses a row's position here as the
        // index it reports.
        rootLayout = new LinearLayout(getmContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(layoutParams1);

        // Each call appends one clickable row, so the three options get indices 0, 1 and 2 in this
        // order.
        createItemView(rootLayout, R.drawable.page_dynamic_weixinzhifu, "微信支付");
        createItemView(rootLayout, R.drawable.page_dynamic_zhifubao_pay, "支付宝支付");
        createItemView(rootLayout, R.drawable.page_dynamic_xiaoerbi, "小二币支付");

        // This grey separator sits at index 3 and has no click listener, so it never reaches
        // selectIndex.
        View view2 = new View(getmContext());
        view2.setBackgroundColor(0xfff7f7f7);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip3);
        rootLayout.addView(view2, layoutParams3);

        // The cancel row ends up at index 4, but onClick handles it before the index search.
        cancelText = new TextView(getmContext());
        cancelText.setTextSize(15);
        cancelText.setTextColor(0xff222222);
        cancelText.setText("取消");
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip49);
        rootLayout.addView(cancelText, layoutParams2);
        return rootLayout;
    }

    /**
     * 创建item
     * @param linearLayout
     * @param resId
     * @param content
     */
    private void createItemView(LinearLayout linearLayout, int resId, String content){
        // This outer container is the child added to the root and the view that gets the click
        // listener, so it is the view onClick compares against.
        LinearLayout selectView = new LinearLayout(getmContext());
        selectView.setOrientation(LinearLayout.VERTICAL);
        selectView.setGravity(Gravity.CENTER);
        selectView.setOnClickListener(this);
        linearLayout.addView(selectView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout2 = new LinearLayout(getmContext());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER);
        // A fixed 49dp row holds the icon and label, centred; the outer container wraps this row
        // plus the divider.
        selectView.addView(linearLayout2,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip49));

        ImageView headImg = new ImageView(getmContext());
        headImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        headImg.setImageResource(resId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = dip9;
        linearLayout2.addView(headImg, layoutParams);

        TextView nameText = new TextView(getmContext());
        nameText.setTextSize(15);
        nameText.setTextColor(0xff222222);
        nameText.setText(content);
        linearLayout2.addView(nameText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A divider of height 1 in raw pixels, not dp, under every option.
        View view1 = new View(getmContext());
        view1.setBackgroundColor(0xfff0f0f0);
        selectView.addView(view1,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
    }

    @Override
    protected void initData() {
        super.initData();
        // The dimensions come from another module's resources; initView depends on them being
        // loaded here first.
        dip3 = getDimenById(com.example.zxing.R.dimen.dip_3);
        dip9 = getDimenById(com.example.zxing.R.dimen.dip_9);
        dip49 = getDimenById(com.example.zxing.R.dimen.dip_49);
        setDefaultHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData2() {
        super.initData2();
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the popup without calling selectIndex.
        if(v.equals(cancelText)){
            dismissPopup();
            return;
        }
        // Example: tapping the Alipay row matches child 1, so selectIndex(1) is called; tapping
        // WeChat gives 0.
        for(int i = 0;i < rootLayout.getChildCount();i++){
            if(v.equals(rootLayout.getChildAt(i))){
                selectIndex(i);
                break;
            }
        }
        // Closes the popup after any other tap, even if no child matched.
        dismissPopup();
    }

    /**
     * 点击支付方式后回调
     * @param index 被点击项在根布局中的位置
     */
    protected void selectIndex(int index){

    }
}
