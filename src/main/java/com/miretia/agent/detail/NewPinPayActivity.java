/*
 * Loads the earlier stick order first and keeps the pay button disabled until the order gives a
 * non-empty price. The price string stored in money then goes into both the label and the payment,
 * so both show the same amount. A payment is started from the button with the same house and order
 * ids that were used to load the order.
 */
package com.miretia.agent.detail;

import static com.miretia.agent.detail.adapter.MapListAdapter.text;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.pay.MftPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sticks a house on top again with the choices of an earlier stick order ("stickOrderId"): shows
 * the house, the chosen periods and the price, and pays from the agent's balance.
 */
public class NewPinPayActivity extends BaseActivity implements View.OnClickListener {

    /** balance pay, as the stick pay page calls it */
    private static final int PAY_BALANCE = 4;

    /**
     * Filled from the loaded order in getOrder.
     */
    private ImageView picImage;
    private TextView titleText;
    private TextView detailText;
    private TextView priceText;
    private Button payButton;

    private String houseId;
    private String stickOrderId;
    /**
     * The price as shown, after removeZero. It is empty until the order loads, and the pay button
     * stays disabled while it is empty.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pin_pay);
        setTitleText("重新置顶");
        houseId = getIntent().getStringExtra("houseId");
        stickOrderId = getIntent().getStringExtra("stickOrderId");
        picImage = findViewById(R.id.new_pin_pay_pic);
        titleText = findViewById(R.id.new_pin_pay_title);
        detailText = findViewById(R.id.new_pin_pay_detail);
        priceText = findViewById(R.id.new_pin_pay_price);
        payButton = findViewById(R.id.new_pin_pay_btn);
        payButton.setOnClickListener(this);
        // Disabled until getOrder finds a price, so there is never a payment without an amount.
        payButton.setEnabled(false);
        getOrder();
    }

    private void getOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseId", houseId);
        map.put("stickOrderId", stickOrderId);
        RequestHelper.httpRequire(this, map, "https://api.listings.example/apiv1/house/viewHouseStickOrderDetail",
                new RequestHelper.RequestCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void doSuccess(Map<String, Object> result) {
                        Object content = result.get("content");
                        // A response without a map leaves the page blank and the button disabled.
                        if (!(content instanceof Map)) {
                            return;
                        }
                        Map<String, Object> order = (Map<String, Object>) content;
                        titleText.setText(text(order.get("title")));
                        DownloadPictureHelper.downPic(NewPinPayActivity.this, text(order.get("pic")), picImage);
                        StringBuilder detail = new StringBuilder();
                        Object choices = order.get("orderDetail");
                        if (choices instanceof List) {
                            for (Object choice : (List<Object>) choices) {
                                if (choice instanceof Map) {
                                    // The separator goes only between names, never first. For
                                    // example, two choices A and B give "A、B". Entries that are
                                    // not maps are skipped.
                                    if (detail.length() > 0) {
                                        detail.append("、");
                                    }
                                    detail.append(text(((Map<String, Object>) choice).get("chooseKeyName")));
                                }
                            }
                        }
                        detailText.setText(detail.toString());
                        // The same string is used for the label and the payment, so both show the
                        // same amount.
                        money = PromptHelperB.removeZero(text(order.get("needPayPrice")));
                        priceText.setText(money + "元");
                        payButton.setEnabled(!TextUtils.isEmpty(money));
                    }

                    @Override
                    public void doFail(int status) {
                    }
                }, true);
    }

    @Override
    public void onClick(View v) {
        // money is checked again here as well as through the button's enabled state.
        if (v == payButton && !TextUtils.isEmpty(money)) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", UserHelper.getSessionId(this));
            map.put("houseId", houseId);
            map.put("stickOrderId", stickOrderId);
            // These are the request fields for the payment. The house and order ids are the same
            // ones used to load the order.
            map.put("payType", PAY_BALANCE);
            map.put("deviceType", "5");
            map.put("isScore", "0");
            // The pay helper gets the balance pay type, the shown price and a description built
            // from that price.
            MftPay mftPay = new MftPay(this, PAY_BALANCE, money, "置顶推广支付" + money + "元");
            mftPay.start(map, 0);
        }
    }
}
