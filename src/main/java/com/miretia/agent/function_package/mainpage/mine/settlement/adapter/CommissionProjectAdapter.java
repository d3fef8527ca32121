/*
 * Shows commission settlement records in a RecyclerView, one row per record, and opens detail
 * screens from the row's buttons. Each record is a map from string keys to values.
 * onBindViewHolder reads nineteen keys and turns amounts into text with a 元 suffix, or into status
 * words depending on whether the amount is above zero. It hides the view-payment and
 * view-settlement buttons when their amounts are not above zero. Every click handler starts an
 * activity through the Activity given to the constructor, passing the record's id or its
 * agentIntermediaryId as an extra. The list is shared with the caller, and reloadDataSource
 * empties that same list.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionDetailActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionPayInfoPicActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionPaymentActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.MaintenancePaymentActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.ManageInvoicesActivity;

import java.util.List;
import java.util.Map;

public class CommissionProjectAdapter extends RecyclerView.Adapter {


    /**
     * Used both to inflate rows and to start every activity launched from a row.
     */
    private Activity context;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear only after a
     * notify call on this adapter.
     */
    private List<Map<String, Object>> itemList;


    public CommissionProjectAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too, then tells the
     * RecyclerView to redraw with zero rows. Does nothing when the list is null.
     */
    public void reloadDataSource() {
        if (itemList != null) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates with a null parent, so the layout root's layout_* attributes are not turned into
     * layout params for the row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 实例化展示的view
        View v = LayoutInflater.from(context).inflate(R.layout.item_commission_project, null);
        // 实例化viewholder
        CommissionProjectHolder commissionProjectHolder = new CommissionProjectHolder(v);
        return commissionProjectHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The record is read as a raw Map. Each value below is cast to String or Double, so every
        // key must hold that type or be absent.
        Map item = itemList.get(i);
        Log.d("TAG", "onBindViewHolder: " + item);
        // The cast holds because onCreateViewHolder only creates CommissionProjectHolder rows.
        CommissionProjectHolder commissionProjectHolder = (CommissionProjectHolder) viewHolder;

        String projectName = (String) item.get("projectName");
        String stateValue = (String) item.get("stateValue");
        String channelName = (String) item.get("channelName");
        String reportName = (String) item.get("reportName");
        String customerNames = (String) item.get("customerNames");
        String customerPhone = (String) item.get("customerPhone");
        String actualSettleDate = (String) item.get("actualSettleDate");
        String buildingNum = (String) item.get("buildingNum");
        // dealReward, paymentAmount, intermediarySettlement and settleAmount are compared with > 0
        // below, which unboxes them, so those four must be present. The other amounts are only
        // concatenated into text.
        Double realTotalPrice = (Double) item.get("realTotalPrice");
        Double devPrice = (Double) item.get("devPrice");
        Double dealReward = (Double) item.get("dealReward");
        // prePayment is a String flag: only "0" reads as not applied. Any other value, including
        // null, shows as applied.
        String prePayment = (String) item.get("prePayment");
        Double paymentAmount = (Double) item.get("paymentAmount");
        Double intermediarySettlement = (Double) item.get("intermediarySettlement");
        Double ivTotal = (Double) item.get("ivTotal");
        Double settleAmount = (Double) item.get("settleAmount");
        // The bill id. It and the other locals are captured by the click listeners below, so each
        // listener uses the values of the record it was bound with. Rebinding a recycled row
        // replaces the listeners.
        String id = (String) item.get("id");
        String agentIntermediaryId = (String) item.get("agentIntermediaryId");
        String paysettlementPic = (String) item.get("paysettlementPic");

        commissionProjectHolder.commissionItemProjectNameTv.setText(projectName);
        commissionProjectHolder.commissionItemProjectStateTv.setText(stateValue); //交易状态
        commissionProjectHolder.commissionItemAgencyTv.setText(channelName); //渠道机构
        commissionProjectHolder.commissionItemAgentTv.setText(reportName); //报备经纪人
        commissionProjectHolder.commissionItemCustomerTv.setText(customerNames); //客户姓名
        commissionProjectHolder.commissionItemPhoneTv.setText(customerPhone); //联系电话
        commissionProjectHolder.commissionItemDealTv.setText(actualSettleDate); //成交时间
        commissionProjectHolder.commissionItemHouseNumberTv.setText(buildingNum); //楼栋单元房号
        // Double concatenation prints Java's default form: 1200000.0 gives "1200000.0元", while
        // 12000000.0 gives "1.2E7元".
        commissionProjectHolder.commissionItemTotalPriceTv.setText(realTotalPrice + "元");  //成交总价
        commissionProjectHolder.commissionItemCommissionTv.setText(devPrice + "元");   //成交佣金
        // For example, a dealReward of 0.0 or a negative value shows "无", and 500.0 shows
        // "500.0元".
        String rewardText = dealReward > 0 ? dealReward + "元" : "无";
        commissionProjectHolder.commissionItemRewardTv.setText(rewardText);

        //预垫资申请
        commissionProjectHolder.commissionItemPrePaymentTv.setText("0".equals(prePayment) ? "未申请" : "已申请");

        //回款状态
        commissionProjectHolder.commissionItemPaymentTv.setText(paymentAmount > 0 ? "已回款" : "未回款");
        //回款金额
        commissionProjectHolder.commissionItemPaymentTotalTv.setText(paymentAmount + "元");
        //查看回款按钮
        commissionProjectHolder.commissionItemPaymentbtn.setVisibility(paymentAmount > 0 ? View.VISIBLE : View.GONE);

        //中介已结算
        commissionProjectHolder.commissionItemPriceTv.setText(intermediarySettlement > 0 ? intermediarySettlement + "元" : "暂无资料");
        //已开发票金额
        commissionProjectHolder.commissionItemReceiptTv.setText(ivTotal + "元");
        //结算
        commissionProjectHolder.commissionItemSettleTv.setText(settleAmount > 0 ? "已结算" : "未结算");
        //结算金额
        commissionProjectHolder.commissionItemTotalTv.setText(settleAmount + "元");
        //查看结算按钮
        commissionProjectHolder.commissionItemCommissionBtn.setVisibility(settleAmount > 0 ? View.VISIBLE : View.GONE);

        //点击了查看回款按钮
        commissionProjectHolder.commissionItemPaymentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommissionPaymentActivity.class);
                intent.putExtra("billId", id);
                context.startActivity(intent);
            }
        });
        //点击了查看结算按钮
        commissionProjectHolder.commissionItemCommissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommissionDetailActivity.class);
                intent.putExtra("billId", id);
                // The amount travels as its String form, so 300.0 becomes "300.0".
                intent.putExtra("settleAmount", String.valueOf(settleAmount));
                context.startActivity(intent);
            }
        });

        commissionProjectHolder.commissionManageReceiptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ManageInvoicesActivity.class);
                intent.putExtra("billId", id);
                // Starts a copy made with the Intent copy constructor. The copy carries the same
                // target activity and billId extra.
                context.startActivity(new Intent(intent));
            }
        });

        commissionProjectHolder.commissionEditAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, this one passes agentIntermediaryId rather than the
                // bill id.
                Intent intent = new Intent(context, MaintenancePaymentActivity.class);
                intent.putExtra("agentIntermediaryId", agentIntermediaryId);
                context.startActivity(intent);
            }
        });

        // An empty picture string shows the upload label, and any other value shows the view
        // label. paysettlementPic must be non-null here and in the listener below.
        commissionProjectHolder.commissionPayIntroTv.setText(paysettlementPic.isEmpty() ? "上传" : "查看");


        commissionProjectHolder.commissionPayIntroTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommissionPayInfoPicActivity.class);
                // The record's id is sent under the key agentIntermediaryBankId, not billId.
                intent.putExtra("agentIntermediaryBankId", id);
                intent.putExtra("paysettlementPic", paysettlementPic);
                // type is "newadd" when paysettlementPic is empty and "maintain" otherwise,
                // matching the label set above.
                if (paysettlementPic.isEmpty())
                    intent.putExtra("type", "newadd");
                else
                    intent.putExtra("type", "maintain");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per map. The list must be non-null, since size is called without a check.
        return itemList.size();
    }


    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class CommissionProjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commission_item_project_name_tv)
        TextView commissionItemProjectNameTv;
        @BindView(R.id.commission_item_project_state_tv)
        TextView commissionItemProjectStateTv;
        @BindView(R.id.commission_item_agency_tv)
        TextView commissionItemAgencyTv;
        @BindView(R.id.commission_item_agent_tv)
        TextView commissionItemAgentTv;
        @BindView(R.id.commission_item_customer_tv)
        TextView commissionItemCustomerTv;
        @BindView(R.id.commission_item_phone_tv)
        TextView commissionItemPhoneTv;
        @BindView(R.id.commission_item_deal_tv)
        TextView commissionItemDealTv;
        @BindView(R.id.commission_item_house_number_tv)
        TextView commissionItemHouseNumberTv;
        @BindView(R.id.commission_item_total_price_tv)
        TextView commissionItemTotalPriceTv;
        @BindView(R.id.commission_item_commission_tv)
        TextView commissionItemCommissionTv;
        @BindView(R.id.commission_item_reward_tv)
        TextView commissionItemRewardTv;
        @BindView(R.id.commission_item_pre_payment_tv)
        TextView commissionItemPrePaymentTv;
        @BindView(R.id.commission_item_payment_tv)
        TextView commissionItemPaymentTv;
        @BindView(R.id.commission_item_payment_total_tv)
        TextView commissionItemPaymentTotalTv;
        @BindView(R.id.commission_item_payment_btn)
        TextView commissionItemPaymentbtn;
        @BindView(R.id.commission_item_price_tv)
        TextView commissionItemPriceTv;
        @BindView(R.id.commission_item_receipt_tv)
        TextView commissionItemReceiptTv;
        @BindView(R.id.commission_item_settle_tv)
        TextView commissionItemSettleTv;
        @BindView(R.id.commission_item_total_tv)
        TextView commissionItemTotalTv;
        @BindView(R.id.commission_item_commission_btn)
        TextView commissionItemCommissionBtn;
        @BindView(R.id.commission_manage_receipt)
        TextView commissionManageReceiptBtn;
        @BindView(R.id.commission_edit_account)
        TextView commissionEditAccountBtn;
        @BindView(R.id.commission_pay_intro_tv)
        TextView commissionPayIntroTv;

        public CommissionProjectHolder(View view) {
            super(view);
            // Fills the @BindView fields above from view. Every listed id must be present in the
            // row layout, or binding throws.
            ButterKnife.bind(this, view);
        }
    }
}
