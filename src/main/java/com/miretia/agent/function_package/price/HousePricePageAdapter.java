/*
 * Fills a ViewPager with up to five valuation cards, each built from one map in the list. A card
 * shows the building name, a line of room, area, direction and floor details, the total and unit
 * price, and the rate of change with a colour and arrow for its sign. Tapping a card opens the
 * valuation result screen for that entry's evaId. The space between the price block and the rate
 * block is set for each card so that both fit in the screen width less dip_50.
 */
package com.miretia.agent.function_package.price;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * Function : 看房价 -- viewPagerAdapter
 *
 */
public class HousePricePageAdapter extends PagerAdapter {

    private Context mContext;
    private List<Map<String,Object>> items;
    /**
     * Upper limit for the gap between the price block and the rate block.
     */
    private int dip43;
    /**
     * Width available to a card's content: the screen width minus dip_50.
     */
    private int showWidth;
    private int dip50;
    private int screenWidth;
    public HousePricePageAdapter(Context context,List<Map<String,Object>> items){
        this.mContext = context;
        this.items = items;
        // Any failure in initAdapter, such as a context that is not a FragmentActivity, is only
        // printed, and the size fields then stay 0.
        try {
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter(){
        dip43 = (int) mContext.getResources().getDimension(R.dimen.dip_43);
        dip50 = (int) mContext.getResources().getDimension(R.dimen.dip_50);
        screenWidth = Utils.getScreenWidth((FragmentActivity) mContext);

        showWidth = screenWidth - dip50;
    }
    @Override
    public int getCount() {
        // Lists longer than five are cut to their first five entries; a null list gives zero
        // pages.
        return items == null ? 0 :
                items.size() >= 5 ? 5 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so the key and the
        // view are compared directly.
        return object == view;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.adapter_page_house_price,null);

        LinearLayout llValuationPrice = view.findViewById(com.miretia.agency_im.R.id.ll_valuation_price);
        LinearLayout llPriceRate = view.findViewById(com.miretia.agency_im.R.id.price_rate_layout);

        TextView tvTitle = view.findViewById(com.miretia.agency_im.R.id.tv_valuation_title);
        TextView tvDescribe = view.findViewById(com.miretia.agency_im.R.id.tv_valuation_describe);
        TextView tvTotalPrice = view.findViewById(com.miretia.agency_im.R.id.tv_valuation_price);
        TextView tvUnitPrice = view.findViewById(com.miretia.agency_im.R.id.tv_valuation_unit_price);
        TextView tvRate = view.findViewById(com.miretia.agency_im.R.id.tv_valuation_rate);
        ImageView imageView = view.findViewById(com.miretia.agency_im.R.id.iv_valuation_rate);
        LinearLayout elValuation = view.findViewById(com.miretia.agency_im.R.id.ll_valuation);

        Map<String, Object> map = items.get(position);
        String buildingName = (String) map.get("subName");
        final String  evaId = (String) map.get("evaId");
        tvTitle.setText(buildingName);
        String direction = (String) map.get("forwardType");
        String describe = (String) map.get("room")
                + " | " + PromptHelperB.removeZero((String) map.get("area"))
                + "㎡ | " + direction
                + " | " + (String) map.get("currentFloor")
                + "层/共" + (String) map.get("totalFloor") + "层";
        tvDescribe.setText(describe);
        String rate = (String) map.get("rate");//涨跌幅
        String totalPrice = (String) map.get("totalPrice");//总价
        String calPrice = (String) map.get("calPrice");//单价
        // A total price of zero hides the total and puts a placeholder text in the unit price
        // field instead of the price.
        if(0.0 == Double.parseDouble(totalPrice)){
            tvTotalPrice.setText("");
            tvTotalPrice.setVisibility(View.INVISIBLE);
            tvUnitPrice.setText("暂无数据");
        }else {
            tvTotalPrice.setVisibility(View.VISIBLE);
            tvTotalPrice.setText(totalPrice);
            tvUnitPrice.setText("万(" + calPrice + "元/㎡)");
        }
        // A rate with a minus sign is shown without the sign, in green with the green arrow; for
        // example "-1.5" is shown as "1.5%". Any other non-zero rate is shown in red with the red
        // arrow, and zero is shown as "----" with the arrow hidden.
        if(rate.contains("-")){
            imageView.setVisibility(View.VISIBLE);
            tvRate.setTextColor(Color.parseColor("#669934"));
            rate = rate.replace("-","") + "%";
            tvRate.setText(rate);
            imageView.setImageResource(com.miretia.agency_im.R.drawable.page_fj_index_img_arrow_green_big);
        }else {
            if(0.0 != Double.parseDouble(rate)){
                imageView.setVisibility(View.VISIBLE);
                tvRate.setTextColor(Color.parseColor("#f74448"));
                rate = rate + "%";
                tvRate.setText(rate);
                imageView.setImageResource(com.miretia.agency_im.R.drawable.page_fj_index_img_arrow_red_big);
            }else {
                imageView.setVisibility(View.INVISIBLE);
                tvRate.setText("----");
                tvRate.setTextColor(mContext.getResources().getColor(com.miretia.agency_im.R.color.check_price_week));
            }
        }
        elValuation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ValuationResultsActivity.class)
                        .putExtra("evaId",evaId));
            }
        });
        //计算价格layout长度，使layout等于或小于指定长度
        llValuationPrice.measure(0,0);
        int valuationPriceWidth = llValuationPrice.getMeasuredWidth();
        llPriceRate.measure(0,0);
        int priceRateWidth = llPriceRate.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPriceRate.getLayoutParams();
        // The margin is the smaller of dip43 and the leftover width. For example, with showWidth
        // 310, dip43 43 and blocks of 200 and 50, the leftover 60 is above 43, so the margin is
        // 43; with blocks of 200 and 90 the leftover is 20, which becomes the margin.
        if(showWidth - valuationPriceWidth - priceRateWidth > dip43){
            layoutParams.leftMargin = dip43;
        }else{
            layoutParams.leftMargin = showWidth - valuationPriceWidth - priceRateWidth;
        }
        llPriceRate.setLayoutParams(layoutParams);

        // The view is added to the container here because PagerAdapter leaves adding a page's view
        // to instantiateItem, and destroyItem removes it again.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
