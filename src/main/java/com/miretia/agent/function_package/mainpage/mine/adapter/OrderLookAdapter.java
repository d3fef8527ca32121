/*
 * Shows a list of house-viewing appointments, one row per map in dataTemp, with title, booking
 * time, contact name and phone. onBindItemViewHolder reads string values from each map by key and
 * fills the cached views of an OrderLookHolder. It then attaches two click listeners: one opens
 * TelDialog with the row's phone, the other starts DetailActivity unless the house is marked
 * deleted. The list and the Activity passed to the constructor are the only state the rows share.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.TelDialog;
import com.miretia.agent.utils.DialogKeys;

import java.util.List;
import java.util.Map;

public class OrderLookAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {

    private Activity context;
    /**
     * Row data held by reference; each map must hold String values under the keys read in
     * onBindItemViewHolder, since every value is cast with (String).
     */
    private List<Map<String, Object>> dataTemp;

    public OrderLookAdapter(Activity context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as empty rather than failing.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_look, null);
        return new OrderLookHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> map = dataTemp.get(position);
        OrderLookHolder viewHolder = (OrderLookHolder) holder;
        final String houseId = (String) map.get("HouseID");
        final String title = (String) map.get("HouseTitle");
        final String phone = (String) map.get("Phone");
        String date = (String) map.get("AddTime");
        String company = (String) map.get("RealName");
        final String del = (String) map.get("isDel");
        String houseType = (String) map.get("HouseType"); //房源类型
        viewHolder.adapter_order_look_title.setText(title);
        viewHolder.adapter_order_look_date.setText(date);
        // Name and phone are joined with three spaces; string concatenation renders a missing
        // value as the text null.
        viewHolder.adapter_order_look_info.setText(company + "   " + phone);
        String houseLookOrderType;
        // Maps the appointment label to the code sent to DetailActivity as houseType: the four
        // known labels give 1 to 4, and any other label, including null, falls back to 1; for
        // example "租房预约带看" gives "2".
        if ("二手房预约带看".equals(houseType)) {
            houseLookOrderType = "1";
        } else if ("租房预约带看".equals(houseType)) {
            houseLookOrderType = "2";
        } else if ("商铺预约带看".equals(houseType)) {
            houseLookOrderType = "3";
        } else if ("写字楼预约带看".equals(houseType)) {
            houseLookOrderType = "4";
        }else {
            houseLookOrderType = "1";
        }
        final String finalHouseType = houseLookOrderType;
        // Listeners are set on every bind so a recycled holder always acts on the current row's
        // values, captured here as final locals.
        viewHolder.adapter_order_look_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击弹出拨号界面
                TelDialog telDialog = new TelDialog(context, R.style.MyDialogBackgroundBlack);
                telDialog.setContent(phone, DialogKeys.TEL_PHONE);
                telDialog.show();
            }
        });

        viewHolder.adapter_order_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an isDel value of exactly "0" opens the detail page; null or any other
                // value shows the deleted-house message instead.
                if (!"0".equals(del)) {
                    PromptHelperB.displayMessage(OrderLookAdapter.this.context, "已删除房源无法查看详情！");
                } else {
                    // context is the Activity from the constructor, so startActivity needs no
                    // new-task flag.
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("houseType", finalHouseType);//房源类型
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getHeaderViewCount() {
        // Header and footer counts are zero; the matching create methods return null and the bind
        // methods do nothing.
        return 0;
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Looks up the five row views once when the row is inflated, so binding only sets text and
     * listeners.
     */
    public class OrderLookHolder extends RecyclerView.ViewHolder {
        TextView adapter_order_look_title; //房源名称
        TextView adapter_order_look_info; //联系人和电话
        TextView adapter_order_look_date;  // 预约时间
        TextView adapter_order_look_detail;  //查看详情
        ImageView adapter_order_look_tel; //获取电话
        public OrderLookHolder(View itemView) {
            super(itemView);
            adapter_order_look_title = (TextView) itemView.findViewById(R.id.adapter_order_look_title);
            adapter_order_look_info = (TextView) itemView.findViewById(R.id.adapter_order_look_info);
            adapter_order_look_date = (TextView) itemView.findViewById(R.id.adapter_order_look_date);
            adapter_order_look_detail = (TextView) itemView.findViewById(R.id.adapter_order_look_detail);
            adapter_order_look_tel = (ImageView) itemView.findViewById(R.id.adapter_order_look_tel);
        }
    }

}
