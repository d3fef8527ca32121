/*
 * Shows a payment receipt identified by the "id" intent extra. onCreate binds the views and then
 * calls requestData(), which posts the id with callback as the handler. The callback shows the
 * "picList" pictures in a three-column grid, a receipt-type name resolved by
 * getReciptTypeWithMap() and the state text as sent.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.CommissionReceiptAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommissionReceiptActivity extends BaseActivity {


    @BindView(R.id.commission_picture_rv)
    RecyclerView commissionPictureRv;
    @BindView(R.id.commission_receipt_type_tv)
    TextView commissionReceiptTypeTv;
    @BindView(R.id.commission_receipt_state_tv)
    TextView commissionReceiptStateTv;
    /**
     * Everything is read from the response's "content" map, which is expected to hold "picList",
     * "receiptStateValue", "receiptType" and "receiptTypeFilter".
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            Map<String, Object> contentList = (Map<String, Object>) map.get("content");
            Log.d("TAG", "doSuccess: " + JSON.toJSONString(contentList));

            List<String> receiptList = (List<String>) contentList.get("picList");
            String receiptStateValue = (String) contentList.get("receiptStateValue");

            CommissionReceiptAdapter adapter = new CommissionReceiptAdapter(CommissionReceiptActivity.this, receiptList);
            // Three columns, so pictures fill rows of three in the order of the list.
            commissionPictureRv.setLayoutManager(new GridLayoutManager(CommissionReceiptActivity.this, 3));
            commissionPictureRv.setAdapter(adapter);
            commissionReceiptTypeTv.setText(getReciptTypeWithMap(contentList));
            commissionReceiptStateTv.setText(receiptStateValue);
        }

        @Override
        public void doFail(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_receipt);
        this.setTitleText("打款回执");
        ButterKnife.bind(this);
        requestData();
    }

    private void requestData() {
        Intent intent = getIntent();
        String receiptId = intent.getStringExtra("id");
        Map<String, Object> bodyDataMapOne = new HashMap<>();
        bodyDataMapOne.put("id", receiptId);
        RequestHelper.httpRequire(this, bodyDataMapOne,
                "https://agent-api.example/jsbapi/v3/viewPayReceipt", callback, false);
    }

    /**
     * Resolves the receipt type to its display name. It compares "receiptType" with the "id" of
     * every entry in "receiptTypeFilter". The loop does not stop at a match, so the last matching
     * entry wins. For example, type "2" with entries {id "1", name "A"} and {id "2", name "B"}
     * gives "B", and no match leaves "暂无数据".
     */
    private String getReciptTypeWithMap(Map<String, Object> map) {
        List<Map<String, String>> receiptTypeFilter = (List<Map<String, String>>) map.get("receiptTypeFilter");
        String receiptType = (String) map.get("receiptType");
        String typeString = "暂无数据";
        for (Map<String, String> typeMap : receiptTypeFilter) {
            if (receiptType.equals(typeMap.get("id"))) {
                typeString = typeMap.get("name");
            }
        }
        return typeString;
    }
}
