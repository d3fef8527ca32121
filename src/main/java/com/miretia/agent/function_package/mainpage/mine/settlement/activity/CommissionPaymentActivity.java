/*
 * Shows the payment collection details for one bill. onCreate binds the views and then calls
 * requestData(), which sends the "billId" intent extra to the server with callback as the handler.
 * The callback reads two lists from the response's "content" map. Each list fills its own vertical
 * RecyclerView, and a list's section is hidden when that list is empty.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.CommissionPaymentAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommissionPaymentActivity extends BaseActivity {

    @BindView(R.id.commission_payment_Ll)
    LinearLayout commissionPaymentLl;
    @BindView(R.id.commission_receipt_rv)
    RecyclerView commissionReceiptRv;
    @BindView(R.id.commission_receipt_Ll)
    LinearLayout commissionReceiptLl;
    @BindView(R.id.commission_payment_rv)
    RecyclerView commissionPaymentRv;

    /**
     * Fills both sections from one response. It needs the views already bound, which onCreate
     * ensures by binding before it requests data.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            Map<String, Object> contentMap = (Map<String, Object>) map.get("content");
            Log.d("TAG", "doSuccess: " + contentMap);

            // The variable names do not match the keys: payReturnList holds the "preReturn"
            // entries and feeds the receipt section, and planReturnList holds the "payReturn"
            // entries and feeds the payment section.
            List<Map<String, Object>> payReturnList = (List<Map<String, Object>>) (contentMap.get("preReturn"));
            List<Map<String, Object>> planReturnList = (List<Map<String, Object>>) (contentMap.get("payReturn"));
            // A zero-length list sets its container to GONE, so the section takes no space. The
            // adapter is still attached with the empty list.
            commissionReceiptLl.setVisibility(payReturnList.size() > 0 ? View.VISIBLE : View.GONE);
            // Both sections use the same adapter class. The boolean is true for the receipt list
            // and false for the payment list.
            CommissionPaymentAdapter receiptAdapter = new CommissionPaymentAdapter(CommissionPaymentActivity.this, payReturnList, true);
            commissionReceiptRv.setLayoutManager(new LinearLayoutManager(CommissionPaymentActivity.this, RecyclerView.VERTICAL, false));
            commissionReceiptRv.setAdapter(receiptAdapter);

            commissionPaymentLl.setVisibility(planReturnList.size() > 0 ? View.VISIBLE : View.GONE);
            CommissionPaymentAdapter paymentAdapter = new CommissionPaymentAdapter(CommissionPaymentActivity.this, planReturnList, false);
            commissionPaymentRv.setLayoutManager(new LinearLayoutManager(CommissionPaymentActivity.this, RecyclerView.VERTICAL, false));
            commissionPaymentRv.setAdapter(paymentAdapter);
        }

        @Override
        public void doFail(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_payment);
        this.setTitleText("回款详情");
        // Must come before requestData() so the callback finds non-null view fields when the
        // response arrives.
        ButterKnife.bind(this);
        requestData();
    }

    private void requestData() {
        Intent intent = getIntent();
        // The bill id comes from the launching intent. If the extra is absent, the request carries
        // a null "billId".
        String id = intent.getStringExtra("billId");
        Map<String, Object> bodyDataMapOne = new HashMap<>();
        bodyDataMapOne.put("billId", id);
        RequestHelper.httpRequire(this, bodyDataMapOne,
                "https://agent-api.example/jsbapi/v3/showPaymentCollection", callback, false);
    }
}
