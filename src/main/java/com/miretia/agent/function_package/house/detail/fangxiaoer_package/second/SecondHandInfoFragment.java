/*
 * Fills a second-hand house detail page from a map of listing data. onCreateView inflates the
 * layout and caches its views. startView then stores the map, picture and house id, registers the
 * ids in textViewId into the inherited viewMap, and calls generateView. generateView works out the
 * price, unit price, down payment, area, layout, floor, location and listing time locally, and
 * adds at most five feature tags. It also sends a loan request whose reply handler writes the
 * monthly payment. startView must run after onCreateView, because prepareViewMap looks views up in
 * mView.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SecondHandInfoFragment extends BaseInfoFragment implements View.OnClickListener {
    private View mView;
    private TextView ll_second_report;
    private TextView house_detail_address;
    private TextView house_detail_floor;
    private TextView house_detail_main_pay;
    private TextView house_detail_month_pay;
    private TextView tv_house_second_region;
    private TextView tv_house_second_residential;
    private TextView tv_house_second_plate;
    private LinearLayout house_detail_feature;
    private TextView house_detail_layout_hall;
    private TextView house_detail_layout_toilet;
    private TextView house_detail_prices_unit;
    private String mHouseId;
    private String mPic;
    /**
     * Holds the "content" map of the latest loan reply; only the request callback writes it.
     */
    private Map<String, Object> dateTemp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because prepareViewMap later resolves every textViewId entry against
        // it.
        mView = inflater.inflate(R.layout.sencodhand_info_fragment_layout, null);
        //获取特色标签布局对象
        house_detail_feature = mView.findViewById(R.id.house_detail_feature);
        //获取 举报二手房 TextView对象
        ll_second_report = mView.findViewById(R.id.ll_second_report);
        //房源地址
        house_detail_address = mView.findViewById(R.id.house_detail_address);
        //楼层
        house_detail_floor = mView.findViewById(R.id.house_detail_floor);

        //首付额
        house_detail_main_pay = mView.findViewById(R.id.house_detail_main_pay);
        //月供
        house_detail_month_pay = mView.findViewById(R.id.house_detail_month_pay);
        //价格单位(万元)
        house_detail_prices_unit = mView.findViewById(R.id.house_detail_prices_unit);
        //二手房区域
        tv_house_second_region = (TextView)mView.findViewById(R.id.tv_house_second_region);
        //二手房小区
        tv_house_second_residential = (TextView)mView.findViewById(R.id.tv_house_second_residential);
        //二手房交易板块
        tv_house_second_plate = (TextView)mView.findViewById(R.id.tv_house_second_plate);
        //房厅
        house_detail_layout_hall = (TextView)mView.findViewById(R.id.house_detail_layout_hall);
        //卫
        house_detail_layout_toilet = (TextView)mView.findViewById(R.id.house_detail_layout_toilet);

        // Only the plate and report labels get this listener; onClick has a case for the plate id
        // only, so a report click does nothing there.
        tv_house_second_plate.setOnClickListener(this);
        ll_second_report.setOnClickListener(this);
        return mView;
    }

    /**
     * The order matters: viewMap is filled before generateView binds text by id, and both need
     * mView from onCreateView.
     */
    public void startView(Map<String, Object> mJsonMap, String pic, String houseId) {
        this.mJsonMap = mJsonMap;
        this.mPic = pic;
        this.mHouseId = houseId;
        prepareViewMap(viewMap);
        generateView();
    }

    @Override
    protected void generateView() {
        bindTextWithKey(R.id.house_detail_protect_name, "title");
        // A finite Double's toString contains a decimal point, so the two replacements below turn
        // "85.0" into "85" and "0.0" into "0", the text tested against "0" further down.
        String price = getDoubleFromMap("price") + "";
        //删除 尾部 小数点"."和小数点后的0的代码
        if(price.indexOf(".") > 0){
            price = price.replaceAll("0+?$", "");//去掉多余的0
            price = price.replaceAll("[.]$", "");//如最后一位是.则去掉
            bindTextWithContent(R.id.house_detail_prices, price);
        }
        //对特色标签进行拆分并且加入控件
        String[] featureStrings = getStringFromMap("houseTrait").split(",");
        // Tags come from the comma-separated houseTrait value; i also counts empty entries, so
        // ",a,b,c,d,e" shows a to d and drops e.
        for (int i = 0; i < featureStrings.length; i++) {
            //如果为空跳过
            if (TextUtils.isEmpty(featureStrings[i])) {
                continue;
            }
            if (i < 5) {
                //创建控件
                TextView textView = new TextView(getActivity());
                textView.setText(featureStrings[i]);
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#FF5200"));
                textView.setBackgroundResource(R.drawable.content_bg_second_green);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(8, 3, 8, 3);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 2, 4, 2);
                house_detail_feature.addView(textView, layoutParams);
            }
        }

        //贷款计算器
        Double price2 = getDoubleFromMap("price");
        // The loan amount sent is 70 percent of the price with the fraction cut off, not rounded;
        // a price of 85 gives "59".
        String priceString = ((double) price2 * 0.7) + "";
        priceString = priceString.substring(0, priceString.indexOf("."));

        Double houseAreaString = getDoubleFromMap("area");
        // Unit price per square metre; the price is scaled by 10000 before dividing by area, so
        // price 85 and area 100 show 8500 after Math.round.
        double abc = (((Double) (getDoubleFromMap("price") * 10000))
                / houseAreaString);
        Map<String, Object> moneyMap = new HashMap<>();
        moneyMap.put("priceA", priceString);
        // The reply handler sets house_detail_month_pay by itself; an everyMonth value that
        // PromptHelperB.removeZero turns into "0" shows 面议. doFail is empty, so a failure leaves
        // the field as it was.
        RequestHelper.httpRequire(getActivity(), moneyMap, "https://api.example/apiv1/other/loan", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> resultMap) {
                dateTemp = (Map<String, Object>) resultMap.get("content");
                String moneys = PromptHelperB.removeZero((String) dateTemp.get("everyMonth"));
                if ("0".equals(moneys)) {
                    house_detail_month_pay.setText("面议");
                } else {
                    house_detail_month_pay.setText(moneys + "元/月");
                }
            }

            @Override
            public void doFail(int error) {

            }
        }, true);

        //价格/面积
        bindTextWithContent(R.id.house_detail_unit_price, Math.round(abc) + getString(R.string.price_of_area));
        //首付额
        Double priceA3 = getDoubleFromMap("price");
        // The down payment is the price minus the truncated loan amount above; 85 - 59 = 26.0 is
        // shown as "26万".
        String priceB = ((double) priceA3 - (int) (priceA3 * 0.7)) + "";

        house_detail_main_pay.setText(priceB.substring(0, priceB.indexOf(".")) + "万");
        // Runs after the lines above, so a price of exactly "0" replaces their price, down
        // payment, monthly and unit texts with the negotiable string and hides the unit.
        if ("0".equals(price)) {
            bindTextWithContent(R.id.house_detail_prices, getString(R.string.negotiable));
            house_detail_prices_unit.setVisibility(View.GONE);
            //首付额
            bindTextWithContent(R.id.house_detail_main_pay, getString(R.string.negotiable));
            //月贷款
            bindTextWithContent(R.id.house_detail_month_pay, getString(R.string.negotiable));
            bindTextWithContent(R.id.house_detail_unit_price, getString(R.string.negotiable));
        }
        // Only the digits before the decimal point are kept, with no rounding: 89.6 shows as "89".
        String area = String.valueOf(houseAreaString);
        bindTextWithContent(R.id.house_detail_area_size, area.substring(0, area.indexOf(".")));
        //房屋 房厅卫
        bindTextWithContent(R.id.house_detail_layout, getStringFromMap("room"));
        house_detail_layout_hall.setText(getStringFromMap("hall"));
        house_detail_layout_toilet.setText(getStringFromMap("toilet"));

        bindTextWithKey(R.id.house_detail_forward, "forward");
        bindTextWithKey(R.id.house_detail_year, "buildDate");
        bindTextWithKey(R.id.house_detail_decorate, "fitmentTypeName");
        getStringFromMap("floor");
        String floors2 = getStringFromMap("floorDesc");

        String totalFloors = getStringFromMap("totleFloorNumber");

        // Reads as floorDesc, a slash, the total floor count and 层.
        house_detail_floor.setText(floors2 + "/" + totalFloors + "层");
        String floorHouse = getStringFromMap("address");
        String region = getStringFromMap("regionName");
        String resident = getStringFromMap("subName");
        //二手房交易板块
        String platId = getStringFromMap("platName");

        tv_house_second_plate.setText(platId);
        tv_house_second_region.setText(region);
        tv_house_second_residential.setText(resident);
        // An empty address hides the row instead of showing the label alone.
        if (TextUtils.isEmpty(floorHouse) || floorHouse.length() == 0) {
            house_detail_address.setVisibility(View.GONE);
        } else {
            house_detail_address.setText(getString(R.string.address) + floorHouse);
        }

        // The time key wins; addTime is used only when time is empty.
        String time = getStringFromMap("time");
        if (TextUtils.isEmpty(time)) {
            time = getStringFromMap("addTime");
        }
        // Text that parses as a date plus hours, minutes and seconds is reformatted to the date
        // alone; on ParseException the text before the first space is kept.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if(!TextUtils.isEmpty(time)) {
            time = time.trim();


            //将传入的时间转换为统一的格式
            Date date = null;
            try {
                date = sdf.parse(time);
                time = sdf1.format(date);
            }catch (ParseException e){
              time = time.split(" ")[0];
            }
        }
        // Dashes become dots, so a year-month-day date is shown as year.month.day.
        bindTextWithContent(R.id.house_detail_in_time, time.replace("-", "."));
    }



    @Override
    public void prepareViewMap(SparseArray<TextView> viewMap) {
        // Pairs each textViewId entry with its view. Every id that generateView passes to
        // bindTextWithKey or bindTextWithContent is listed in the array.
        for (int i = 0; i < textViewId.length; i++) {
            TextView textView = (TextView) mView.findViewById(textViewId[i]);
            viewMap.append(textViewId[i], textView);
        }
    }


    private int[] textViewId = {R.id.house_detail_protect_name, R.id.house_detail_prices,
            R.id.house_detail_unit_price, R.id.house_detail_main_pay,
            R.id.house_detail_month_pay, R.id.house_detail_area_size,
            R.id.house_detail_layout, R.id.house_detail_forward,
            R.id.house_detail_in_time, R.id.house_detail_decorate,
            R.id.house_detail_year};

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.tv_house_second_plate:
            // Copies platId into a new FilterBean only when it is non-empty; the bean lives only
            // in this case.
            String str = (String) mJsonMap.get("platId");
            FilterBean filterBean = new FilterBean();
            if(!TextUtils.isEmpty(str)) {
                filterBean.plateId = str;
            }
            break;
    }
    }


}
