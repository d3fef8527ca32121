/*
 * Lists reports awaiting payment as cards with project, customer, phone, sex and status, and each
 * card can expand a nested list built from its infoList. Expansion is stored per adapter position
 * in showList; bind reads it, and the details button flips it. A KnotDealInfoListAdapter is
 * created lazily for each nested RecyclerView and refilled on each expand. The upload button opens
 * SettleCommissionActivity with the report id; tapping the phone asks for confirmation and then
 * opens the dialer, and a long press shows TelDialog.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.SettleCommissionActivity;
import com.miretia.agent.dialog.TelDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待打款报备
 */
public class KnotDealAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Activity used for inflation, dialogs, starting activities and the nested lists' layout
     * managers.
     */
    private Activity context;
    private List<Map<String, Object>> items;
    /**
     * Expansion flag by adapter position, 1 for expanded and 0 for collapsed; it is keyed by
     * position, not by report id, so it stays with the slot when rows shift.
     */
    private List<Integer> showList = new ArrayList<>();

    public KnotDealAdapter(Activity context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // items is read without a null check, so it must be non-null.
        return items.size();
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, layout params from the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.reward_adapter, null);
        return new VReportViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder hold, final int position) {
        // Fields are cast directly to String; infoList is cast to a list of maps and may be null,
        // which the expand logic checks.
        Map<String, Object> map = items.get(position);
        final String customerName = (String) map.get("customername");
        String projectName = (String) map.get("projectname");
        final String customerPhone = (String) map.get("customerphone");
        String auditStatus = (String) map.get("stateValue");
        // 审核状态
        final String state = (String) map.get("state");
        final String reportId = (String) map.get("reportId");
        String sex = (String) map.get("sex");
        final List<Map<String, Object>> infoList = (List<Map<String, Object>>) map.get("infoList");
        final VReportViewHolder holder = (VReportViewHolder) hold;
        holder.tvProjectName.setText(projectName);
        holder.tvCustomerName.setText(customerName);
        holder.tvCustomerPhone.setText(customerPhone);
        // 添加长按
        holder.tvCustomerPhone.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The dialog gets the raw phone value and 0; returning false leaves the long press
                // unconsumed.
                TelDialog callDialog = new TelDialog(context, R.style.MyDialogBackgroundBlack);
                callDialog.setContent(customerPhone, 0);
                callDialog.show();
                return false;
            }
        });
        // Only "1" shows 男; null, empty or any other value shows 女.
        if (!TextUtils.isEmpty(sex) && "1".equals(sex)) {
            holder.tvReportSex.setText("男");
        } else {
            holder.tvReportSex.setText("女");
        }
        holder.tvAuditStatus.setText(auditStatus);
        holder.rewardData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettleCommissionActivity.class);
                // The extra key is the lowercase "reportid".
                intent.putExtra("reportid", reportId);
                context.startActivity(intent);
            }
        });
        holder.tvCustomerPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PromptHelperB.showReturnDialog(context, "是否呼叫电话?", new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        // The number is read from the TextView and trimmed at confirm time; empty
                        // text does nothing, and ACTION_DIAL opens the dialer with the number
                        // without placing the call.
                        if (!TextUtils.isEmpty(holder.tvCustomerPhone.getText().toString().trim())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + holder.tvCustomerPhone.getText().toString().trim()));
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void dialogInnerBack() {

                    }
                });

            }
        });
        // The list is padded with 0 up to the bound position, so a jump past several unseen
        // positions is covered as well.
        while (position >= showList.size()) {
            showList.add(0);
        }
        // A stored 1 expands the row only when infoList has entries; otherwise the slot is reset
        // to 0 and the section is hidden.
        if (1 == showList.get(position) && infoList != null && infoList.size() > 0) { // 展开列表
            holder.rewardLine.setVisibility(View.VISIBLE);
            holder.rewardStatusRL.setVisibility(View.VISIBLE);
            showList.set(position, 1);
            // Refilled on every expanded bind because a recycled nested list may still show
            // another row's entries.
            showItemListData(holder.rewardStatusRL, infoList);
        } else { // 隐藏列表
            showList.set(position, 0);
            holder.rewardLine.setVisibility(View.GONE);
            holder.rewardStatusRL.setVisibility(View.GONE);
        }

        holder.showStatusData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collapsed row with entries expands and returns early; every other case,
                // including a collapsed row with no entries, falls through to collapse. Example:
                // tapping a collapsed row with 3 entries sets the flag to 1 and the label to 详情收起;
                // the next tap sets the flag back to 0 and the label to 查看详情.
                if (0 == showList.get(position)) {
                    if (infoList != null && infoList.size() > 0) {
                        holder.rewardLine.setVisibility(View.VISIBLE);
                        holder.rewardStatusRL.setVisibility(View.VISIBLE);
                        showList.set(position, 1);
                        showItemListData(holder.rewardStatusRL, infoList);
                        holder.showStatusData.setText("详情收起");
                        return;
                    }

                }
                showList.set(position, 0);
                holder.rewardLine.setVisibility(View.GONE);
                holder.rewardStatusRL.setVisibility(View.GONE);
                holder.showStatusData.setText("查看详情");
            }
        });
    }


    public class VReportViewHolder extends RecyclerView.ViewHolder {
        private TextView tvProjectName, tvAuditStatus, tvCustomerName, tvCustomerPhone, tvReportSex;
        private final TextView rewardData;
        private final TextView showStatusData;
        private final View rewardLine;
        private final RecyclerView rewardStatusRL;


        public VReportViewHolder(View itemView) {
            super(itemView);
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            tvAuditStatus = (TextView) itemView.findViewById(R.id.tv_audit_status);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tvCustomerPhone = (TextView) itemView.findViewById(R.id.tv_customer_phone);
            tvReportSex = (TextView) itemView.findViewById(R.id.tv_customer_sex);
            rewardData = itemView.findViewById(R.id.upload_reward_data);
            showStatusData = itemView.findViewById(R.id.show_status_data);
            rewardLine = itemView.findViewById(R.id.reward_line);
            rewardStatusRL = itemView.findViewById(R.id.reward_status_rl);
            // Each holder gets its own vertical LinearLayoutManager once, at creation, before any
            // adapter is attached.
            rewardStatusRL.setLayoutManager(new LinearLayoutManager(context));

        }
    }


    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void showItemListData(RecyclerView reportStatusRL, List<Map<String, Object>> itemList) {
        // Reuses the nested adapter when the holder already has one, so only the first expand of a
        // holder creates it.
        KnotDealInfoListAdapter statusListAdapter = (KnotDealInfoListAdapter) reportStatusRL.getAdapter();
        if (statusListAdapter == null) {
            statusListAdapter = new KnotDealInfoListAdapter(context);
            reportStatusRL.setAdapter(statusListAdapter);

        }

        // The whole infoList is handed to the nested adapter on every expand.
        statusListAdapter.setItemList(itemList);
    }

}
