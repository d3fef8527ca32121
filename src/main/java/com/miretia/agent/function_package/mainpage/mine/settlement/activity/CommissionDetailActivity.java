/*
 * Shows the settlement of one commission bill: a header with the settled total, and a list of the
 * individual settlement payments. The total comes straight from the intent. The payments are
 * fetched by billId into payList, which SettlePayAdapter shares, so one refresh of that list and a
 * notify update the screen. A row with a receipt id shows a button that opens
 * CommissionReceiptActivity with that id.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settlement of one commission bill (the "billId" extra): the settled total handed over by the
 * project list ("settleAmount") and each settlement payment, whose remittance receipt opens in
 * CommissionReceiptActivity.
 */
public class CommissionDetailActivity extends BaseActivity {

    @BindView(R.id.commission_detail_total_pay)
    TextView commissionDetailTotalPayTv;
    @BindView(R.id.commission_detail_pay_rv)
    RecyclerView commissionDetailPayRv;

    /**
     * The same list instance is handed to SettlePayAdapter, so changes made here are what the
     * adapter draws.
     */
    private final List<Map<String, Object>> payList = new ArrayList<>();
    private SettlePayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        setTitleText("结算详情");
        ButterKnife.bind(this);
        String settleAmount = getIntent().getStringExtra("settleAmount");
        // A missing extra is shown as a zero total instead of passing null to removeZero.
        commissionDetailTotalPayTv.setText("结算总额：" + PromptHelper.removeZero(settleAmount == null ? "0" : settleAmount) + "元");
        adapter = new SettlePayAdapter(this, payList);
        commissionDetailPayRv.setLayoutManager(new LinearLayoutManager(this));
        commissionDetailPayRv.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        Map<String, Object> param = new HashMap<>();
        // The bill id comes straight from the intent; no check is made for a missing extra.
        param.put("billId", getIntent().getStringExtra("billId"));
        RequestHelper.httpRequire(this, param, "https://agent-api.example/jsbapi/v3/viewSettlementDetail",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
                        // The list is cleared first, so a reload replaces the rows. A null
                        // "content" leaves the list empty.
                        payList.clear();
                        if (content != null) {
                            payList.addAll(content);
                        }
                        // The list is changed in place, so the adapter has to be told to redraw
                        // it.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void doFail(int code) {
                    }
                }, true);
    }

    /**
     * One row a settlement payment: time, amount and account, with a receipt button where the
     * payment has one.
     */
    static class SettlePayAdapter extends RecyclerView.Adapter<SettlePayAdapter.Holder> {
        private final Activity context;
        private final List<Map<String, Object>> items;

        SettlePayAdapter(Activity context, List<Map<String, Object>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_commission_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Each row is a raw response map; its "settleAmount", "settleTime", "cardNum" and
            // "receiptId" keys feed the row's views.
            Map<String, Object> item = items.get(position);
            Object amount = item.get("settleAmount");
            holder.time.setText("结算时间：" + item.get("settleTime"));
            holder.amount.setText("结算金额：" + PromptHelper.removeZero(String.valueOf(amount)) + "元");
            holder.account.setText("收款账户：" + item.get("cardNum"));
            // A null or empty receipt id hides the button. The click listener is still set, but a
            // hidden view never receives the tap.
            final String receiptId = (String) item.get("receiptId");
            holder.receipt.setVisibility(TextUtils.isEmpty(receiptId) ? View.GONE : View.VISIBLE);
            holder.receipt.setOnClickListener(v -> {
                Intent intent = new Intent(context, CommissionReceiptActivity.class);
                // The receipt screen gets the id under the key "id".
                intent.putExtra("id", receiptId);
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The row count always follows the shared list, which requestData keeps up to date.
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView time, amount, account, receipt;

            Holder(View itemView) {
                super(itemView);
                time = itemView.findViewById(R.id.tv_settle_time);
                amount = itemView.findViewById(R.id.tv_settle_amount);
                account = itemView.findViewById(R.id.tv_settle_account);
                receipt = itemView.findViewById(R.id.tv_view_receipt);
            }
        }
    }
}
