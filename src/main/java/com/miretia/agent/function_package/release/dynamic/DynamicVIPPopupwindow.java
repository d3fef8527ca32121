/*
 * Builds the VIP purchase popup: a header with an avatar and the user's phone number over a
 * background image, a price section built by DynamicVIPView into the same root layout, and links
 * to the service agreement and the privacy policy. The price list must be set before initView
 * runs, because initView passes the field to vipView only once. The head picture must be set
 * before initData2, which uses it to choose between the placeholder and the downloaded avatar.
 * showPopup hands the anchor view to vipView. A success result of type 0x001 from vipView closes
 * this popup and is forwarded to the overridable isSuccess.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.List;
import java.util.Map;

/**
 * 动态，vip弹出框
 */
public class DynamicVIPPopupwindow extends BasePopupwindow implements View.OnClickListener{

    /**
     * 1dp
     */
    private int dip1;
    /**
     * 5dp
     */
    private int dip5;
    /**
     * 9dp
     */
    private int dip9;
    /**
     * 12dp
     */
    private int dip12;
    /**
     * 15dp
     */
    private int dip15;
    /**
     * 18dp
     */
    private int dip18;
    /**
     * 20dp
     */
    private int dip20;
    /**
     * 23dp
     */
    private int dip23;
    /**
     * 55dp
     */
    private int dip55;

    /**
     * 头像
     */
    private ImageView headImage;
    /**
     * 圆形头像显示
     */
    private CircleImageView circleHeadImage;
    /**
     * 手机号
     */
    private TextView phoneText;
    /**
     * vip视图
     */
    private DynamicVIPView vipView;
    /**
     * 用户服务协议
     */
    private TextView serviceText;
    /**
     * 隐私协议
     */
    private TextView privacyText;

    /**
     * 头像地址
     */
    private String headPic;
    /**
     * 价格列表
     */
    private List<Map<String, Object>> priceTypeList;

    public DynamicVIPPopupwindow(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        // The root layout has a white background rounded at the top; every section below is
        // stacked into it in order.
        LinearLayout rootLayout = new LinearLayout(getmContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundResource(R.drawable.back_corner15top_solidffffff);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(layoutParams);

        // The header is 55dp tall, and its children are centred vertically inside it.
        RelativeLayout imageLayout = new RelativeLayout(getmContext());
        rootLayout.addView(imageLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip55));
        // The header background is cropped to fill the area, with corners rounded at a 15dp radius
        // on both axes.
        RoundAngleImageView imageView = new RoundAngleImageView(getmContext());
        imageView.setImageResource(R.drawable.page_dynamic_pay_top_bg);
        imageView.setRoundHeight(dip15);
        imageView.setRoundWidth(dip15);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.isAngle(true, false, true, false);
        imageView.setId(ToolHelperB.generateViewId());
        imageLayout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The placeholder head gets a generated id, because phoneText is placed RIGHT_OF it.
        headImage = new ImageView(getmContext());
        headImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        headImage.setImageResource(R.drawable.page_dynamic_pay_head);
        headImage.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headLayoutParams.leftMargin = dip18;
        imageLayout.addView(headImage, headLayoutParams);

        // The round avatar sits in the same spot at 23dp square and starts hidden; initData2
        // decides which of the two images is shown.
        circleHeadImage = new CircleImageView(getmContext());
        circleHeadImage.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams circleHeadLayoutParams = new RelativeLayout.LayoutParams(dip23, dip23);
        circleHeadLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        circleHeadLayoutParams.leftMargin = dip18;
        imageLayout.addView(circleHeadImage, circleHeadLayoutParams);

        // The phone number is read once when the view is built. Because initData2 hides headImage
        // with INVISIBLE rather than GONE, the image keeps its space and this text stays in place
        // when the round avatar is shown.
        phoneText = new TextView(getmContext());
        phoneText.setTextSize(15);
        phoneText.setTextColor(0xff999999);
        phoneText.setText(UserHelper.getPhoneNum(getmContext()));
        RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.leftMargin = dip9;
        phoneLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        phoneLayoutParams.addRule(RelativeLayout.RIGHT_OF, headImage.getId());
        imageLayout.addView(phoneText, phoneLayoutParams);

        // The anonymous subclass intercepts vipView's result. Only type 0x001 closes this popup
        // and reaches this class's isSuccess; other types run only the base behaviour.
        vipView = new DynamicVIPView(getmContext()){

            @Override
            public void isSuccess(int type) {
                super.isSuccess(type);
                if(0x001 == type){
                    DynamicVIPPopupwindow.this.dismissPopup();
                    DynamicVIPPopupwindow.this.isSuccess(type);
                }
            }
        };
        vipView.setPriceTypeList(priceTypeList);
        // createVIPView appends the price section to rootLayout, between the header and the
        // agreement links.
        vipView.createVIPView(rootLayout);

        LinearLayout linearLayout = new LinearLayout(getmContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(linearLayout, layoutParams1);

        serviceText = new TextView(getmContext());
        serviceText.setTextSize(11);
        serviceText.setTextColor(0xffff5300);
        // The trailing spaces here and the leading spaces in the privacy text, with the uneven
        // padding, put a gap on each side of the 1dp by 12dp bar between the two links.
        serviceText.setText("用户服务协议   ");
        serviceText.setPadding(dip5, dip18, 0, dip20);
        serviceText.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(serviceText, layoutParams2);

        View view1 = new View(getmContext());
        view1.setBackgroundColor(0xffff5300);
        linearLayout.addView(view1, new LinearLayout.LayoutParams(dip1, dip12));

        privacyText = new TextView(getmContext());
        privacyText.setTextSize(11);
        privacyText.setTextColor(0xffff5300);
        privacyText.setText("   隐私政策");
        privacyText.setPadding(0, dip18, dip5, dip20);
        privacyText.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(privacyText, layoutParams3);

        return rootLayout;
    }

    @Override
    protected void initData() {
        super.initData();
        dip1 = getDimenById(com.example.zxing.R.dimen.dip_1);
        dip5 = getDimenById(com.example.zxing.R.dimen.dip_5);
        dip9 = getDimenById(com.example.zxing.R.dimen.dip_9);
        dip12 = getDimenById(com.example.zxing.R.dimen.dip_12);
        dip15 = getDimenById(com.example.zxing.R.dimen.dip_15);
        dip18 = getDimenById(com.example.zxing.R.dimen.dip_18);
        dip20 = getDimenById(com.example.zxing.R.dimen.dip_20);
        dip23 = getDimenById(com.example.zxing.R.dimen.dip_23);
        dip55 = getDimenById(com.example.zxing.R.dimen.dip_55);

        // The popup height wraps its content instead of a fixed value.
        setDefaultHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * vipView's initData2 is called first, so the price section finishes initialising together
     * with this popup.
     */
    @Override
    protected void initData2() {
        super.initData2();
        vipView.initData2();

        // A null or empty headPic shows the placeholder. Otherwise the round avatar is shown and
        // loaded from the address, with the placeholder drawable passed as its default.
        if(TextUtils.isEmpty(headPic)){
            headImage.setVisibility(View.VISIBLE);
            circleHeadImage.setVisibility(View.INVISIBLE);
        }else {
            headImage.setVisibility(View.INVISIBLE);
            circleHeadImage.setVisibility(View.VISIBLE);
            DownloadPictureHelper.downPic(getmContext(), headPic, circleHeadImage, R.drawable.page_dynamic_pay_head);
        }
    }

    /**
     * This value is read only in initData2, so it must be set before that call.
     */
    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**
     * This list only reaches vipView if it is set before initView runs; a later call does not
     * update the price section.
     */
    public void setPriceTypeList(List<Map<String, Object>> priceTypeList) {
        this.priceTypeList = priceTypeList;
    }

    /**
     * Both links open HtmlShowActivity with the same extras except the address and title; the
     * service link passes an empty title. Taps on any other view are ignored, and the popup stays
     * open.
     */
    @Override
    public void onClick(View v) {
        if(v.equals(serviceText)){
            Intent intent = new Intent(getmContext(), HtmlShowActivity.class);
            intent.putExtra("jty", "1");
            intent.putExtra("url", "https://static.agent-site.example/html/mftprotocol.html");
            intent.putExtra("title", "");
            intent.putExtra("share", "2");
            getmContext().startActivity(intent);
        }else if(v.equals(privacyText)){
            Intent intent = new Intent(getmContext(), HtmlShowActivity.class);
            intent.putExtra("jty", "1");
            intent.putExtra("url", "https://static.agent-site.example/html/mftPrivacy.html");
            intent.putExtra("title", "卖房通隐私政策");
            intent.putExtra("share", "2");
            getmContext().startActivity(intent);
        }
    }

    /**
     * The anchor view reaches vipView only after the base class has shown the popup.
     */
    @Override
    public void showPopup(View view) {
        super.showPopup(view);
        vipView.setBaseView(view);
    }

    /**
     * 开通结果回调
     * @param type 1是成功
     */
    public void isSuccess(int type) {}
}
