/*
 * Lists either money records or points records under one header row. The type passed at
 * construction decides both the header text and how each row map is read, by comparing it with the
 * BALANCE and INTEGRAL constants of IntegralBalanceFragment. Money rows show the signed sum of
 * sourceMoney and sourceBalance with a description and time; points rows show intvalue, a title
 * and a time.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.mainpage.mine.fragment.IntegralBalanceFragment;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class IntegralBalanceAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> dataTemp;
    /**
     * Set once in the constructor; there is no setter, so a different record kind needs a new
     * adapter.
     */
    private int type;//1是佣金记录  0是积分获得记录

    public IntegralBalanceAdapter(Context context, List<Map<String, Object>> data, int type) {
        this.context = context;
        this.dataTemp = data;
        this.type=type;
    }

    @Override
    public int getHeaderViewCount() {
        return 1;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as empty.
        return dataTemp==null? 0 :dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_integral_balance, null);
        return new IntegralBalanceHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.simple_item, null);
        return new IntegralBalanceHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegralBalanceHeaderHolder balanceHolder = (IntegralBalanceHeaderHolder) holder;
        //1佣金记录  0积分记录
        if(IntegralBalanceFragment.BALANCE==type){
            balanceHolder.simple_item_tv.setText("明细");
        }else if(IntegralBalanceFragment.INTEGRAL==type){
            balanceHolder.simple_item_tv.setText("积分记录");
        }

        balanceHolder.simple_item_tv.setTextColor(Color.BLACK);

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        IntegralBalanceHolder balanceHolder = (IntegralBalanceHolder) holder;
        Map<String, Object> data =dataTemp.get(position);
        //1佣金记录  0积分记录
        if(IntegralBalanceFragment.BALANCE==type){
            try {
                // A value that is not a String throws ClassCastException here, and the title falls
                // back to empty.
                String description = (String) data.get("description");
                balanceHolder.adapter_integral_balance_title.setText(description);

            }catch (Exception e){
                balanceHolder.adapter_integral_balance_title.setText("");
            }
            String time = (String) data.get("addTime");
            balanceHolder.adapter_integral_balance_time.setText(time);

            String sourceMoney = (String) dataTemp.get(position).get("sourceMoney");
            String sourceBalance = (String) dataTemp.get(position).get("sourceBalance");

            // Missing or empty amounts count as zero, so the sum below always adds two numbers.
            sourceMoney=TextUtils.isEmpty(sourceMoney)?"0":sourceMoney;
            sourceBalance=TextUtils.isEmpty(sourceBalance)?"0":sourceBalance;

            // Worked example: sourceMoney "12.5" and sourceBalance "-2" give 10.5, shown as "+"
            // followed by removeZero("10.5"). A sum of exactly zero also gets the plus sign.
            double twoMoney = CommonUtil.stringToDouble(sourceMoney) + CommonUtil.stringToDouble(sourceBalance);

            if(twoMoney>=0){
                balanceHolder.adapter_integral_balance_count.setText("+" + PromptHelperB.removeZero(String.valueOf(twoMoney)));
            }else { //不能加 因为负数 他自己带了-
                balanceHolder.adapter_integral_balance_count.setText("" + PromptHelperB.removeZero(String.valueOf(twoMoney)));
            }

        }else if (IntegralBalanceFragment.INTEGRAL==type){
            String intTime = (String) data.get("addTime");
            // The concatenation turns a missing intvalue into the text "null", which fails to
            // parse and leaves value at 0.
            String intValue = data.get("intvalue")+"";
            String intTitle = (String) data.get("inttitle");

            double value = 0;
            try{
                value=Double.parseDouble(intValue);
            }catch (Exception e){
                e.toString();
            }
            // Unlike the money branch, only positive values get a plus sign here, and zero does
            // not. The displayed text is the original intValue string, not the parsed number.
            if(value>0){
                balanceHolder.adapter_integral_balance_count.setText("+" + PromptHelperB.removeZero(intValue));
            }else {
                balanceHolder.adapter_integral_balance_count.setText(PromptHelperB.removeZero(intValue));
            }

            balanceHolder.adapter_integral_balance_title.setText(intTitle);
            balanceHolder.adapter_integral_balance_time.setText(intTime);
        }
    }



    /**
     * Holds the single text view of the simple_item header layout, whose text depends on type.
     */
    public class IntegralBalanceHeaderHolder extends RecyclerView.ViewHolder {
        TextView simple_item_tv;
        public IntegralBalanceHeaderHolder(View itemView) {
            super(itemView);
            simple_item_tv = (TextView) itemView.findViewById(R.id.simple_item_tv);
        }
    }

    /**
     * Caches the title, time and amount views that both record kinds fill.
     */
    public class IntegralBalanceHolder extends RecyclerView.ViewHolder {
        TextView adapter_integral_balance_title, adapter_integral_balance_time, adapter_integral_balance_count;

        public IntegralBalanceHolder(View itemView) {
            super(itemView);
            adapter_integral_balance_title = (TextView) itemView.findViewById(R.id.adapter_integral_balance_title);
            adapter_integral_balance_time = (TextView) itemView.findViewById(R.id.adapter_integral_balance_time);
            adapter_integral_balance_count = (TextView) itemView.findViewById(R.id.adapter_integral_balance_count);
        }
    }
}
