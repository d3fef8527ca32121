/*
 * Shows the result of one house valuation. It either asks the server to calculate the price from
 * the flat details passed in the Intent or, when an evaId extra is present, loads a stored result
 * with that id. Both request callbacks overwrite the activity's fields with the server's values,
 * fill the title, description and price views, feed the embedded price-trend chart and build the
 * url used for sharing. The buttons then reuse those fields to share, to open the sell-listing
 * form, or to submit a phone number for a follow-up assessment. Until a request succeeds, those
 * fields hold only the Intent values, or null.
 */
package com.miretia.agent.function_package.price;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterBean;
import com.miretia.agent.function_package.thirdparty.chart.PriceTrendingFragment;
import com.miretia.agent.function_package.tool.FreeCartDialog;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class ValuationResultsActivity extends FragmentActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; none of them may be touched before that call.
     */
    @BindView(R.id.ll_valuation_back)
    LinearLayout llValuationBack;
    @BindView(R.id.et_valuation_phone)
    EditText etValuationPhone;
    @BindView(R.id.tv_valuation_accurate)
    TextView tvValuationAccurate;
    @BindView(R.id.ll_valuation_sell_house)
    LinearLayout llValuationSellHouse;
    @BindView(R.id.ll_valuation_buy_house)
    LinearLayout llValuationBuyHouse;
    @BindView(R.id.tv_valuation_title)
    TextView tvValuationTitle;
    @BindView(R.id.tv_valuation_describe)
    TextView tvValuationDescribe;
    @BindView(R.id.tv_valuation_price)
    TextView tvValuationPrice;
    @BindView(R.id.tv_valuation_unit_price)
    TextView tvValuationUnitPrice;
    @BindView(R.id.ll_valuation_share)
    LinearLayout llValuationShare;
    @BindView(R.id.ll_valuation_title)
    LinearLayout llValuationTitle;
    @BindView(R.id.ll_valuation_price)
    LinearLayout priceLayout;

    private InputMethodManager imm;
    private Dialog popupWindow;
    /**
     * State shared by the two request callbacks, the share listener and onViewClicked. The
     * callbacks replace the Intent values with whatever the server returns.
     */
    private String subId;
    private String subName;
    private String forwardType;
    private String room;
    private String area;
    private String roomId;
    private String totalPrice;
    /**
     * calPrice is the per-square-metre figure shown next to the total; totalPrice is the total
     * used in the share text and in the sell form.
     */
    private String calPrice;
    private PriceTrendingFragment priceTrendingFragment;
    private String evaId;
    private String currentFloor;
    private String totalFloor;
    /**
     * Comes only from a response. It fills the forwardType parameter of the calculated share url
     * and goes to the sell form as its own extra.
     */
    private String forwardId;
    /**
     * Share link, null until a request succeeds; getData and getHistoryData build it differently.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuation_result);
        ButterKnife.bind(this);
        // Seven extras are read, evaId included; subName, room, totalPrice and forwardId are never
        // taken from the Intent, only from a response.
        Intent intent = getIntent();
        evaId = intent.getStringExtra("evaId");
        subId = intent.getStringExtra("subId");
        roomId = intent.getStringExtra("roomId");
        forwardType = intent.getStringExtra("forwardType");
        area = intent.getStringExtra("area");
        currentFloor = intent.getStringExtra("currentFloor");
        totalFloor = intent.getStringExtra("totalFloor");
        // Looked up after setContentView so the fragment in the layout can be found; it receives
        // setLine(8) before either request fills it.
        priceTrendingFragment = (PriceTrendingFragment) getSupportFragmentManager().findFragmentById(R.id.chart_fragment);
        priceTrendingFragment.setLine(8);

        // A non-empty evaId loads a saved valuation using only that id; otherwise the price is
        // calculated from the other extras.
        if (!TextUtils.isEmpty(evaId)) {
            getHistoryData();
        } else {
            getData();
        }

        // Registered after ButterKnife.bind, so it replaces the click listener bound to this view.
        // The text is built from the fields at tap time; for example, totalPrice "150" gives a
        // title ending in "150万".
        llValuationShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareFunctionUtil.share(ValuationResultsActivity.this, url, "我的房源评估价为" + totalPrice + "万", subName + "," + room + "," + area + "㎡," + forwardType + "," + currentFloor + "层/共" + totalFloor + "层", null, null);

            }
        });
    }

    /**
     * Sends the flat details for a fresh calculation with type "1". sessionId is added only for a
     * user who has logged in before, and historyTab is the value saved from an earlier response,
     * or "" if none was saved.
     */
    void getData() {
        Map<String, Object> map = new HashMap<>();
        String historyTab = (String) SPUtils.get(this, "historyTab", "historyTab", "");

        if (UserHelper.isLoggedInBefore(this)) {
            map.put("sessionId", UserHelper.getSessionId(this));
        }
        map.put("subId", subId);
        map.put("historyTab", historyTab);
        map.put("roomId", roomId);
        map.put("forwardType", forwardType);
        map.put("area", area);
        map.put("currentFloor", currentFloor);
        map.put("totalFloor", totalFloor);
        map.put("type", "1");

        RequestHelper.httpRequire(this, map, "https://api.houseprice.example/apiv1/house/calculatePrice", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> returnMap) {
                Map<String, Object> map = (Map) returnMap.get("content");
                String historyTab = (String) map.get("historyTab");
                // A non-empty historyTab from the server is saved so the next calculation sends
                // it; an empty or missing one leaves the saved value unchanged.
                if (!TextUtils.isEmpty(historyTab)) {

                    SPUtils.put(ValuationResultsActivity.this, "historyTab", "historyTab", historyTab);
                }
                subId = (String) map.get("subId");
                subName = (String) map.get("subName");
                tvValuationTitle.setText(subName);
                room = (String) map.get("room");
                area = (String) map.get("area");
                // removeZero runs before area is shown, shared or passed to the sell form, so all
                // three use the same text.
                area = PromptHelperB.removeZero(area);
                forwardType = (String) map.get("forwardType");
                forwardId = (String) map.get("forwardId");
                roomId = (String) map.get("roomId");
                String regionName = (String) map.get("regionName");
                currentFloor = (String) map.get("currentFloor");
                totalFloor = (String) map.get("totalFloor");
                String roomId = (String) map.get("roomId");
                String forwardId = (String) map.get("forwardId");
                // The floors are read straight from the response map, so a missing key is printed
                // as "null" by string concatenation.
                tvValuationDescribe.setText(room + "  |  " + area + "㎡  |  " + forwardType + "  |  " + map.get("currentFloor") + "层/共" + map.get("totalFloor") + "层");
                String rate = (String) map.get("rate");
                totalPrice = (String) map.get("totalPrice");
                calPrice = (String) map.get("calPrice");
                String unitPrice = (String) map.get("unitPrice");
                // Double.parseDouble throws NumberFormatException for text such as "" and
                // NullPointerException for null. A value of exactly zero, such as "0" or "0.00",
                // hides the large price, shows "暂无数据" and moves the price block by the valuation
                // margins.
                if (0.0 == Double.parseDouble(totalPrice)) {
                    tvValuationPrice.setVisibility(View.GONE);
                    tvValuationUnitPrice.setText("暂无数据");
                    // The cast assumes priceLayout sits inside a RelativeLayout. The dimension
                    // values are floats in pixels, and the int cast truncates them.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) priceLayout.getLayoutParams();
                    layoutParams.topMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.valuation_margin_top);
                    layoutParams.leftMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.valuation_margin_left);
                    priceLayout.setLayoutParams(layoutParams);
                } else {
                    tvValuationPrice.setVisibility(View.VISIBLE);
                    // Example: totalPrice "150" and calPrice "30000" display "150" and
                    // "万(30000元/㎡)".
                    tvValuationPrice.setText(totalPrice);
                    tvValuationUnitPrice.setText("万(" + calPrice + "元/㎡)");
                }

                // Base data is set before loadData and showView, the same order used in
                // getHistoryData.
                priceTrendingFragment.setBaseDate(unitPrice, rate, 1);
                priceTrendingFragment.loadData("价格走势", regionName, subName);
                priceTrendingFragment.showView("level");
                // forwardId, not the forwardType text, fills the forwardType parameter. Values are
                // joined into the link as they are, and type=1 matches the request.
                url = "https://m.houseprice.example/housingprice_eva_result?"
                        + "subId=" + subId + "&subName=" + subName + "&area=" + area + "&roomId=" + roomId + "&forwardType=" + forwardId + "&currentFloor=" + currentFloor + "&totalFloor=" + totalFloor + "&type=1";

            }

            @Override
            public void doFail(int failType) {

            }
        }, true);
    }

    /**
     * Loads a saved valuation by evaId alone. The response is unpacked as in getData, except that
     * historyTab is neither sent nor saved and the share url carries only evaId.
     */
    void getHistoryData() {
        Map<String, Object> map = new HashMap<>();
        map.put("evaId", evaId);

        RequestHelper.httpRequire(this, map, "https://api.houseprice.example/apiv1/house/mobilePriceDetail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> returnMap) {
                Map<String, Object> map = (Map) returnMap.get("content");
                subId = (String) map.get("subId");
                subName = (String) map.get("subName");
                room = (String) map.get("room");
                area = (String) map.get("area");
                area = PromptHelperB.removeZero(area);
                forwardType = (String) map.get("forwardType");
                forwardId = (String) map.get("forwardId");
                roomId = (String) map.get("roomId");
                String regionName = (String) map.get("regionName");

                tvValuationTitle.setText(subName);
                currentFloor = (String) map.get("currentFloor");
                totalFloor = (String) map.get("totalFloor");
                tvValuationDescribe.setText(room + "  |  " + area + "㎡  |  " + forwardType + "  |  " + map.get("currentFloor") + "层/共" + map.get("totalFloor") + "层");
                String rate = (String) map.get("rate");
                totalPrice = (String) map.get("totalPrice");
                calPrice = (String) map.get("calPrice");
                String unitPrice = (String) map.get("unitPrice");

                // Same zero check as in getData, with the same exceptions for empty or null text.
                if (0.0 == Double.parseDouble(totalPrice)) {
                    tvValuationPrice.setVisibility(View.GONE);
                    tvValuationUnitPrice.setText("暂无数据");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) priceLayout.getLayoutParams();
                    layoutParams.topMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.valuation_margin_top);
                    layoutParams.leftMargin= (int) getResources().getDimension(com.example.zxing.R.dimen.valuation_margin_left);
                    priceLayout.setLayoutParams(layoutParams);
                } else {
                    tvValuationPrice.setVisibility(View.VISIBLE);
                    tvValuationPrice.setText(totalPrice);
                    tvValuationUnitPrice.setText("万(" + calPrice + "元/㎡)");
                }
                priceTrendingFragment.setBaseDate(unitPrice, rate, 1);
                priceTrendingFragment.loadData("价格走势", regionName, subName);
                priceTrendingFragment.showView("level");
                url = "https://m.houseprice.example/housingprice_result?evaId=" + evaId;
            }

            @Override
            public void doFail(int failType) {

            }
        }, true);
    }

    /**
     * Back returns RESULT_OK to the caller before finishing. The sell button opens
     * ReleaseSecondHouseActivity with the current valuation fields as extras.
     */
    @OnClick({R.id.ll_valuation_back, R.id.ll_valuation_sell_house, R.id.ll_valuation_buy_house, R.id.tv_valuation_accurate,R.id.ll_valuation_share
   })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_valuation_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_valuation_sell_house:
                // The estate id goes under the lowercase key "subid". price and forwardId are null
                // unless a request has succeeded.
                Intent intent= new Intent(this, ReleaseSecondHouseActivity.class);
                intent.putExtra("houseType","sellHouse");
                intent.putExtra("subid",subId);
                intent.putExtra("subName",subName);
                intent.putExtra("area",area);
                intent.putExtra("price",totalPrice);
                intent.putExtra("currentFloor",currentFloor);
                intent.putExtra("totalFloor",totalFloor);
                intent.putExtra("forwardType",forwardType);
                intent.putExtra("forwardId",forwardId);
                startActivity(intent);
                break;
            case R.id.ll_valuation_buy_house:
                FilterBean filterBean = new FilterBean();
                filterBean.subId = subId;


                break;
            case R.id.ll_valuation_share:

                break;
            case R.id.tv_valuation_accurate:
                // Accepted only when the trimmed text is 11 characters long and starts with "1".
                // For example, 10 characters or a leading "2" shows "请输入正确手机号" and sends nothing.
                String phone = etValuationPhone.getText().toString().trim();

                if (!TextUtils.isEmpty(phone)&&11==phone.length()&&"1".equals(phone.substring(0,1))){
                    // Fixed labels for "region", "budget" and "area", plus type "2", go with the
                    // phone. "italy" joins subName, room, area and forwardType with no separator,
                    // and any null part prints as "null".
                    Map map = new HashMap<>();
                    map.put("type","2");
                    map.put("phone",phone);
                    map.put("region","精准评估");
                    map.put("budget","精准评估");
                    map.put("area","免费估价");
                    map.put("italy",subName+room+area+forwardType);

                    // The map and the save endpoint are handed to FreeCartDialog.freeCartShow,
                    // together with dialog texts taken from string resources.
                    FreeCartDialog.freeCartShow(this,getResources().getString(R.string.accurate_assessment),getResources().getString(R.string.submit_successfully),null,getResources().getString(R.string.immediately_evaluate),
                            "https://api.houseprice.example/apiv1/active/saveGuide",map,"评估专家将尽快与您联系，");
                }else {
                    PromptHelperB.displayMessage(this,"请输入正确手机号");
                }
                break;
        }
    }
}
