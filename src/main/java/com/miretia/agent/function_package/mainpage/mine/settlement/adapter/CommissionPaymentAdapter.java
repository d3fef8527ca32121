/*
 * Draws one row for each payment map of a bill and numbers the rows from 1. The receipt flag set
 * in the constructor picks the label used in every row: advance receipt when true, returned
 * payment when false. The remark line appears only when the map has a remark.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.helper.PromptHelper;

import java.util.List;
import java.util.Map;

/**
 * Rows of a bill's payment collection: each shows its amount, date and remark. receipt says
 * which section the rows belong to: true for the advance receipts ("preReturn"), false for the
 * returned payments ("payReturn"), and the row labels follow it.
 */
public class CommissionPaymentAdapter extends RecyclerView.Adapter<CommissionPaymentAdapter.PaymentHolder> {
    private final Activity context;
    private final List<Map<String, Object>> itemList;
    private final boolean receipt;

    public CommissionPaymentAdapter(Activity context, List<Map<String, Object>> itemList, boolean receipt) {
        this.context = context;
        this.itemList = itemList;
        this.receipt = receipt;
    }

    @Override
    public PaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commission_payment, parent, false);
        return new PaymentHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        // The flag picks one label for every row, so a single adapter never mixes the two kinds of
        // payment.
        String label = receipt ? "预回款" : "回款";
        // Numbering starts at 1: the third row shows the label followed by 3.
        holder.tvType.setText(label + (position + 1));
        holder.tvAmount.setText(label + "金额：" + PromptHelper.removeZero(String.valueOf(item.get("amount"))) + "元");
        holder.tvTime.setText(label + "时间：" + item.get("time"));
        Object remark = item.get("remark");
        // The remark is hidden when it is missing or an empty string; the text is still set, but
        // it is not shown.
        holder.tvRemark.setVisibility(remark == null || "".equals(remark) ? View.GONE : View.VISIBLE);
        holder.tvRemark.setText("备注：" + remark);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return itemList == null ? 0 : itemList.size();
    }

    public static class PaymentHolder extends RecyclerView.ViewHolder {
        final TextView tvType, tvAmount, tvTime, tvRemark;

        public PaymentHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_payment_type);
            tvAmount = itemView.findViewById(R.id.tv_payment_amount);
            tvTime = itemView.findViewById(R.id.tv_payment_time);
            tvRemark = itemView.findViewById(R.id.tv_payment_remark);
        }
    }
}
