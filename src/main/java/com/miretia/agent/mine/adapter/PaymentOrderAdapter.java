/*
 * Fills order rows in a RecyclerView from a list of string-keyed maps, one row per map. The
 * adapter reports item rows only: the header and footer counts are zero, and their create and bind
 * hooks return null or do nothing. onCreateItemViewHolder inflates the row layout, and
 * PaymentOrderHolder looks up its child views once. onBindItemViewHolder then reads the map at the
 * row's position. It picks the status text and whether the money row shows from the "status"
 * value, and displays the sum of the paid and coupon amounts.
 */
package com.miretia.agent.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class PaymentOrderAdapter extends HeaderViewRecyclerAdapter{

    private Context context;
    /**
     * Held by reference, not copied. Each map is read with String casts in onBindItemViewHolder,
     * so its values must be Strings or null, or the cast throws ClassCastException.
     */
    private List<Map<String, Object>> dataTemp;
    /**
     * Status codes are compared against the row's "status" string with equals, so a null status
     * falls through to the final else branch.
     */
    private static final String PAY_SUCCESS = "1", WAIT_PAY = "2", PAY_LOSE_EFFICACY = "3";

    public PaymentOrderAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null);
        PaymentOrderHolder vh = new PaymentOrderHolder(inflate);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = dataTemp.get(position);
        PaymentOrderHolder itemHolder = (PaymentOrderHolder)holder;
        // Views are recycled, so visibility is reset on each bind. The money row is hidden for
        // paid and waiting statuses and shown for all others.
        itemHolder.adapter_order_expired.setVisibility(View.VISIBLE);
        itemHolder.adapter_order_item_time.setVisibility(View.VISIBLE);
        String orderId = (String) map.get("orderId");
        String houseType = (String) map.get("houseType");
        String houseId = (String) map.get("houseId");
        String status = (String) map.get("status");
        String addTime = (String) map.get("addTime");
        String stickStartTime = (String) map.get("stickStartTime");
        String stickEndTime = (String) map.get("stickEndTime");
        String title = (String) map.get("title");
        //金额的各种情况
        String payMoney = (String) map.get("payMoney");
        String payCoupon = (String) map.get("payCoupon");
        // Null or empty amounts become "0", so the sum below has a value to convert for each part.
        if(TextUtils.isEmpty(payMoney)){
            payMoney = "0";
        }
        if(TextUtils.isEmpty(payCoupon)){
            payCoupon = "0";
        }
        // The sum is a Double, and concatenating a Double keeps its decimal point. So if the
        // strings convert to 10 and 5, the money line below shows "¥15.0", not "¥15".
        Double price = CommonUtil.stringToDouble(payMoney) + CommonUtil.stringToDouble(payCoupon);
        String stickOrderId = (String) map.get("stickOrderId");
        // The order number is appended directly to the localized order_code label, with no
        // separator added here.
        itemHolder.adapter_order_item_code.setText(context.getString(R.string.order_code)+orderId);
        if(PAY_SUCCESS.equals(status)){
            itemHolder.adapter_order_expired.setText(context.getString(R.string.pay_success));
            itemHolder.adapter_order_item_money_ll.setVisibility(View.GONE);
        }else if(WAIT_PAY.equals(status)){
            itemHolder.adapter_order_expired.setText(context.getString(R.string.wait_pay));
            itemHolder.adapter_order_item_money_ll.setVisibility(View.GONE);
        }else {
            // Status "3" and unknown values both show the same text, and the money row is shown.
            itemHolder.adapter_order_expired.setText(context.getString(R.string.pay_other));
            itemHolder.adapter_order_item_money_ll.setVisibility(View.VISIBLE);
        }
        // The balance view is hidden on every bind, whatever the status.
        itemHolder.adapter_order_item_balance.setVisibility(View.GONE);
        itemHolder.adapter_order_item_money.setText("¥"+price);
        itemHolder.adapter_order_item_time.setText(addTime);
        itemHolder.adapter_order_item_projectName.setText(title);
        // The title colour is set to black on each bind, so a recycled row never keeps a different
        // colour from an earlier use.
        itemHolder.adapter_order_item_projectName.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Caches the row's child views by id once per holder, so each bind only sets text and
     * visibility.
     */
    public class PaymentOrderHolder extends RecyclerView.ViewHolder{
        TextView adapter_order_item_code, adapter_order_expired, adapter_order_item_projectName, adapter_order_item_time
                ,adapter_order_item_money,adapter_order_item_money_time,adapter_order_item_delete,adapter_order_item_balance;
        LinearLayout adapter_order_item_money_ll,adapter_order_item_ll;


        public PaymentOrderHolder(View itemView) {
            super(itemView);
            adapter_order_item_code = (TextView) itemView.findViewById(R.id.adapter_order_item_code);
            adapter_order_expired = (TextView) itemView.findViewById(R.id.adapter_order_expired);
            adapter_order_item_projectName = (TextView) itemView.findViewById(R.id.adapter_order_item_projectName);
            adapter_order_item_time = (TextView) itemView.findViewById(R.id.adapter_order_item_time);
            adapter_order_item_money = (TextView) itemView.findViewById(R.id.adapter_order_item_money);
            adapter_order_item_money_time = (TextView) itemView.findViewById(R.id.adapter_order_item_money_time);
            adapter_order_item_delete = (TextView) itemView.findViewById(R.id.adapter_order_item_delete);
            adapter_order_item_balance = (TextView) itemView.findViewById(R.id.adapter_order_item_balance);
            adapter_order_item_money_ll = (LinearLayout)itemView.findViewById(R.id.adapter_order_item_money_ll);
            adapter_order_item_ll = (LinearLayout)itemView.findViewById(R.id.adapter_order_item_ll);
        }
    }
}
