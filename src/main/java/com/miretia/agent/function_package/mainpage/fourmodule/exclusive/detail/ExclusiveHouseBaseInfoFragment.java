/*
 * Shows a house's headline info: a bold title, an address with a grey label, and then either a
 * listing-price row or a deal block with deal price, deal time, listing price and deal cycle.
 * initData loads pixel sizes, and createView builds the whole view tree in code from those sizes,
 * keeping references to the value TextViews. getData later fills those views from a map. The
 * status value in the map picks which of the two price blocks is visible and sets the other to
 * GONE. getData writes straight into the views that createView made, so createView must run first.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseFragment;

import java.util.Map;

public class ExclusiveHouseBaseInfoFragment extends BasePackFragment {

    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView addressText;

    // 挂牌
    private TextView priceNum;
    private TextView priceUnit;
    private LinearLayout priceLayout;

    // 成交
    private RelativeLayout infoLayout;
    private TextView dealPriceText;
    private TextView dealTimeText;
    private TextView listPriceText;
    private TextView listPriceUnitText;
    private TextView dealWeekText;

    /**
     * Pixel sizes read in initData from the dimen whose name carries the same number, truncated to
     * int.
     */
    private int dip1;
    private int dip2;
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip10;
    private int dip15;
    private int dip17;
    private int dip18;
    private int dip20;

    public static final int EXCLUSIVE_DEAL = 9;
    public static final int EXCLUSIVE_DETAIL = 10;
    private int exclusiveStatus = EXCLUSIVE_DETAIL;


    @Override
    protected void initData() {
        super.initData();
        // getDimension returns density-scaled pixels as a float. These fields must be set before
        // createView, because its paddings and margins read them and would be 0 otherwise.
        dip1 = (int) getResources().getDimension(R.dimen.dip_1);
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The root is a vertical stack: title, address, then the price row and the deal block, in
        // the order they are added below.
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(dip15, dip17, dip15, dip17);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(layoutParams);

        titleText = new TextView(getActivity());
        titleText.setTextSize(18f);
        titleText.setTextColor(Color.BLACK);
        titleText.setText("");
        // Fake bold thickens the glyph strokes through the paint instead of switching to a bold
        // typeface.
        titleText.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(titleText, params);


        addressText = new TextView(getActivity());
        addressText.setTextSize(14f);
        addressText.setTextColor(0xff333333);
        // Adds dip2 pixels between wrapped address lines and keeps the normal line-height
        // multiplier.
        addressText.setLineSpacing(dip2, 1.0f);
        addressText.setText("");
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip8;
        rootLayout.addView(addressText, params);

        // Both price blocks are always built. getData then shows one of them and hides the other.
        createPriceView();
        createDealInfoView();
        return rootLayout;
    }

    /**
     * Builds the listing-price row: the number followed by a unit label. Gravity.BOTTOM lines up
     * their bottom edges, so the smaller unit text sits level with the foot of the larger number.
     */
    private void createPriceView() {
        priceLayout = new LinearLayout(getActivity());
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        priceLayout.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip5;
        rootLayout.addView(priceLayout, params);

        priceNum = new TextView(getActivity());
        priceNum.setTextSize(18f);
        priceNum.setTextColor(0xffff6f28);
        priceNum.getPaint().setFakeBoldText(true);
        priceNum.setText("");
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayout.addView(priceNum, params);

        priceUnit = new TextView(getActivity());
        priceUnit.setTextSize(14f);
        priceUnit.setTextColor(0xffff6f28);
        priceUnit.setText("万");
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayout.addView(priceUnit, params);
    }

    /**
     * Builds the deal block as a two-row, two-column RelativeLayout. The left column holds the
     * deal price on the first row and the listing price on the second. The right column starts at
     * the horizontal center and holds the deal time, then the deal cycle. Rules refer to siblings
     * by id, so each view used as an anchor gets an id from generateViewId before any rule names
     * it; views that nothing anchors to get no id.
     */
    private void createDealInfoView() {
        infoLayout = new RelativeLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip5;
        rootLayout.addView(infoLayout, params);

        // An invisible 1x1 marker centered horizontally. The right-column labels are placed
        // RIGHT_OF it, so that column starts just past mid-width whatever the left values'
        // lengths.
        View placeView = new View(getActivity());
        placeView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(1, 1);
        int w = RelativeLayout.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT is -1, the same value RelativeLayout uses as its true flag, so this turns
        // horizontal centering on.
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL, w);
        infoLayout.addView(placeView, rp);

        TextView dealText = new TextView(getActivity());
        dealText.setTextSize(14f);
        dealText.setTextColor(0xff757575);
        dealText.setText("成交价");
        dealText.setId(ToolHelperB.generateViewId());
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.topMargin = dip2 * 2;
        infoLayout.addView(dealText, rp);

        dealPriceText = new TextView(getActivity());
        dealPriceText.setTextSize(18f);
        dealPriceText.setTextColor(0xffff6f28);
        dealPriceText.getPaint().setFakeBoldText(true);
        dealPriceText.setId(ToolHelperB.generateViewId());
        dealPriceText.setText("");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, dealText.getId());
        rp.leftMargin = dip8;
        infoLayout.addView(dealPriceText, rp);

        TextView wan = new TextView(getActivity());
        wan.setTextSize(14f);
        wan.setTextColor(0xffff6f28);
        wan.setText("万");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, dealPriceText.getId());
        // The unit follows the larger bold value but takes its bottom edge from the smaller label,
        // so it stays level with the first row's text.
        rp.addRule(RelativeLayout.ALIGN_BOTTOM, dealText.getId());
        infoLayout.addView(wan, rp);

        TextView dealTime = new TextView(getActivity());
        dealTime.setTextSize(14f);
        dealTime.setTextColor(0xff757575);
        dealTime.setId(ToolHelperB.generateViewId());
        dealTime.setText("成交时间");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, placeView.getId());
        // Aligning to dealText's bottom keeps the right column's first row level with the left
        // column's.
        rp.addRule(RelativeLayout.ALIGN_BOTTOM, dealText.getId());
        infoLayout.addView(dealTime, rp);

        dealTimeText = new TextView(getActivity());
        dealTimeText.setTextSize(14f);
        dealTimeText.setTextColor(0xffff6f28);
        dealTimeText.setText("");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, dealTime.getId());
        rp.addRule(RelativeLayout.ALIGN_BOTTOM, dealTime.getId());
        rp.leftMargin = dip8;
        infoLayout.addView(dealTimeText, rp);

        TextView hangText = new TextView(getActivity());
        hangText.setTextSize(14f);
        hangText.setTextColor(0xff757575);
        hangText.setId(ToolHelperB.generateViewId());
        hangText.setText("挂牌价");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // BELOW dealText starts the second row. The value and unit that follow also anchor to
        // dealText and hangText so they stay on this row.
        rp.addRule(RelativeLayout.BELOW, dealText.getId());
        rp.topMargin = dip5;
        infoLayout.addView(hangText, rp);

        listPriceText = new TextView(getActivity());
        listPriceText.setTextSize(18f);
        listPriceText.setTextColor(0xffff6f28);
        listPriceText.getPaint().setFakeBoldText(true);
        listPriceText.setId(ToolHelperB.generateViewId());
        listPriceText.setText("");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, hangText.getId());
        rp.addRule(RelativeLayout.BELOW, dealText.getId());
        rp.leftMargin = dip8;
        rp.topMargin = dip2;
        infoLayout.addView(listPriceText, rp);

        listPriceUnitText = new TextView(getActivity());
        listPriceUnitText.setTextSize(14f);
        listPriceUnitText.setTextColor(0xffff6f28);
        listPriceUnitText.setText("万");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, listPriceText.getId());
        rp.addRule(RelativeLayout.ALIGN_BOTTOM, hangText.getId());
        infoLayout.addView(listPriceUnitText, rp);

        TextView dealWeek = new TextView(getActivity());
        dealWeek.setTextSize(14f);
        dealWeek.setTextColor(0xff757575);
        dealWeek.setId(ToolHelperB.generateViewId());
        dealWeek.setText("成交周期");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same column anchor as the deal time label, so both right-column labels start at the same
        // x.
        rp.addRule(RelativeLayout.RIGHT_OF, placeView.getId());
        rp.addRule(RelativeLayout.ALIGN_BOTTOM, hangText.getId());
        infoLayout.addView(dealWeek, rp);

        dealWeekText = new TextView(getActivity());
        dealWeekText.setTextSize(14f);
        dealWeekText.setTextColor(0xffff6f28);
        dealWeekText.setText("");
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, dealWeek.getId());
        rp.addRule(RelativeLayout.ALIGN_BOTTOM, dealWeek.getId());
        rp.leftMargin = dip8;
        infoLayout.addView(dealWeekText, rp);
    }

    @Override
    protected void initView() {

    }


    @Override
    public void getData(Object... object) {
        Map<String, Object> map = (Map<String, Object>) object[0];
        int type = (int)object[1];
        String title = "";
        String address = "";

        String price = "";
        String status = "";
        String dealPrice = "";
        String dealTime = "";
        String dealWeek = "";

        if (type == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
            title = (String) map.get("title");
            address = (String) map.get("address");
            // A missing price becomes "", which later shows as 面议. A present value is turned into
            // text and passed through removeZero.
            price = map.get("price") == null ? "" : PromptHelperB.removeZero(String.valueOf(map.get("price")));
            status = (String) map.get("saleState");
            dealPrice = PromptHelperB.removeZero(String.valueOf(map.get("dealPrice")));
            dealTime = (String) map.get("dealTime");
            if (!TextUtils.isEmpty(dealTime)) {
                // Only this branch cuts the deal time at its first space, so "X Y" becomes "X".
                // The other branch shows the full value.
                int index = dealTime.indexOf(" ");
                if (-1 != index) {
                    dealTime = dealTime.substring(0, index);
                }
            }
            dealWeek = (String) map.get("dealCycle");
            titleText.setText(title);
        } else {
            // 出售：标题后面带上类型和面积
            title = (String) map.get("title");
            address = (String) map.get("address");

            String recepnum = (String) map.get("shopTypeName");
            String acreage = PromptHelperB.removeZero(String.valueOf(map.get("area")));
            price = map.get("price") == null ? "" : PromptHelperB.removeZero(String.valueOf(map.get("price")));
            status = (String) map.get("shopState");
            dealTime = (String) map.get("dealTime");
            dealPrice = PromptHelperB.removeZero(String.valueOf(map.get("dealPrice")));
            dealWeek = (String) map.get("dealCycle");
            // The title gets a (出售) prefix and a type-and-area suffix. With title "A", type "B"
            // and acreage "90", the text is "(出售)A B90㎡".
            titleText.setText("(出售)" + title + " " + recepnum + acreage + "㎡");
        }

        // Without this, a null address would be joined into the text as the word null.
        if (TextUtils.isEmpty(address)) {
            address = "";
        }

        // 地址前面需要加上特殊颜色
        SpannableString addressSp = new SpannableString("地址：" + address);
        // Indices 0 to 3 cover exactly the three-character label 地址：, so only the label takes the
        // grey color and the address keeps the view's own color.
        addressSp.setSpan(new ForegroundColorSpan(0xff757575), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        addressText.setText(addressSp);

        // Any status other than "4", including null, shows the listing-price row. Only "4" shows
        // the deal block. The literal-first equals keeps a null status from throwing.
        if (!"4".equals(status)) {
            priceLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            // An empty or "0" price shows 面议 and hides the unit. For example, price "0" shows 面议
            // with no 万, while "120" shows 120 followed by 万.
            if (TextUtils.isEmpty(price) || "0".equals(price)) {
                priceNum.setText("面议");
                priceUnit.setVisibility(View.GONE);
            } else {
                priceNum.setText(price);
                priceUnit.setVisibility(View.VISIBLE);
            }

        } else {
            priceLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            dealPriceText.setText(dealPrice);
            dealTimeText.setText(dealTime);
            // Same rule as the listing row, applied to the deal block's listing-price field, so
            // both blocks show an unpriced house the same way.
            if (TextUtils.isEmpty(price) || "0".equals(price)) {
                listPriceText.setText("面议");
                listPriceUnitText.setVisibility(View.GONE);
            } else {
                listPriceText.setText(price);
                listPriceUnitText.setVisibility(View.VISIBLE);
            }
            // The day suffix is added only to a non-empty cycle. "30" becomes "30天", while a null
            // or "" cycle leaves the field blank.
            if (!TextUtils.isEmpty(dealWeek)) {
                dealWeek = dealWeek + "天";
            }
            dealWeekText.setText(dealWeek);
        }

    }

}
