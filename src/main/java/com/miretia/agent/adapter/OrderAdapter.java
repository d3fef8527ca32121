/*
 * Shows up to fifteen rows built from maps, each with a time, an interval and a count, in a
 * HeaderViewRecyclerAdapter that has no header or footer. addData stores the list, and selectItem
 * stores a parallel status array with one entry per position that decides each row's action
 * button. Neither call refreshes the view by itself. Each row's edit button opens
 * SettingModelActivity with the row's fields. Its action button hands the button and the row map
 * to the CommentOnClick set through setOnClickCheck.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.SettingModelActivity;
import com.miretia.agent.callback.CommentOnClick;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> dataTemp;

    public OrderAdapter(Context context) {
        this.context = context;

    }

    /**
     * 设置订单数据集合
     */
    public void addData(List<Map<String, Object>> dataTemp) {
        // The list is held as given and read directly by getItemViewCount and
        // onBindItemViewHolder.
        this.dataTemp = dataTemp;
    }

    public CommentOnClick getOnClickCheck() {
        return onClickCheck;
    }

    public void setOnClickCheck(CommentOnClick onClickCheck) {
        this.onClickCheck = onClickCheck;
    }

    /**
     * Must be set before any action button is tapped, because the click calls it directly.
     */
    public CommentOnClick onClickCheck;
    /**
     * Indexed by adapter position. It must be set through selectItem and cover every shown row
     * before binding, because onBindItemViewHolder reads status[position].
     */
    private String[] status;

    public void selectItem(String[] status) {
        this.status = status;
    }

    @Override
    public int getItemViewCount() {
        // Capped at 15: a list of 20 shows 15 rows, a list of 8 shows 8, and null shows none.
        return dataTemp == null ? 0 : dataTemp.size() > 15 ? 15 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are not built here; this and the footer method return null,
        // and both header and footer counts are 0.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }


    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {

        return null;
    }


    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root's layout attributes from the XML are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_order, null);
        final OrderHolder orderHolder = new OrderHolder(inflate);
        return orderHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final Map<String, Object> map = dataTemp.get(position);
        final OrderHolder holder = (OrderHolder) viewHolder;
        final String number = (String) map.get("number");
        String sth = (String) map.get("sth");
        String stm = (String) map.get("stm");
        // A single-digit hour or minute gets a leading zero, so sth "9" and stm "5" show "09:05".
        // The edit screen receives these padded values.
        if (!TextUtils.isEmpty(sth) && sth.length() == 1) {
            sth = "0" + sth;
        }
        final String finalSh = sth;
        if (!TextUtils.isEmpty(stm) && stm.length() == 1) {
            stm = "0" + stm;
        }

        final String finalStm = stm;
        final String space = (String) map.get("space");
        final String line = (String) map.get("line");
        final String id = (String) map.get("id");
        holder.adapter_order_time.setText(finalSh + ":" + finalStm);
        // For example, space "30" and number "2" give "间隔30分钟  预约2次".
        holder.adapter_order_detail.setText("间隔" + space + "分钟" + "  " + "预约" + number + "次");
        holder.adapter_order_change.setText("修改");

        // A status of "2" disables the button and greys it; every row first restores the enabled
        // state and default look, so a recycled holder shows its own status.
        holder.adapter_order_refresh.setEnabled(true);
        holder.adapter_order_refresh.setBackground(holder.defaultRefreshBackground);
        holder.adapter_order_refresh.setTextColor(holder.defaultRefreshColors);
        // Empty shows "预约" and "1" shows "取消". For "2" or any other value, the label text is not
        // set here.
        if (TextUtils.isEmpty(status[position])) {
            holder.adapter_order_refresh.setText("预约");
        } else if ("1".equals(status[position])) {
            holder.adapter_order_refresh.setText("取消");

        } else if ("2".equals(status[position])) {
            holder.adapter_order_refresh.setEnabled(false);
            holder.adapter_order_refresh.setBackgroundResource(R.drawable.corner_gray_big);
            holder.adapter_order_refresh.setTextColor(Color.parseColor("#7c7c7c"));

        }
        holder.adapter_order_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SettingModelActivity.class);
                intent.putExtra("number",number);
                intent.putExtra("sth",finalSh);
                intent.putExtra("stm",finalStm);
                intent.putExtra("space",space);
                intent.putExtra("line",line);
                intent.putExtra("id",id);
                context.startActivity(intent);

            }
        });
        // The position is stored as the button's tag, so the CommentOnClick handler, which
        // receives the button, can tell which row was tapped.
        holder.adapter_order_refresh.setTag(position);

        holder.adapter_order_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the button and the row's map, which was captured when the row was bound.
                onClickCheck.moreBtn(holder.adapter_order_refresh, map);
            }
        });
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    public class OrderHolder extends RecyclerView.ViewHolder {

        TextView adapter_order_time;
        TextView adapter_order_detail;
        TextView adapter_order_change;
        TextView adapter_order_refresh;
        Drawable defaultRefreshBackground;
        ColorStateList defaultRefreshColors;

        public OrderHolder(View view) {
            super(view);
            adapter_order_time = (TextView) view.findViewById(R.id.adapter_order_time);
            adapter_order_detail = (TextView) view.findViewById(R.id.adapter_order_detail);
            adapter_order_change = (TextView) view.findViewById(R.id.adapter_order_change);
            adapter_order_refresh = (TextView) view.findViewById(R.id.adapter_order_refresh);
            // Captured once when the holder is built, before any bind greys the button, so every
            // bind can restore the layout's own background and text colours.
            defaultRefreshBackground = adapter_order_refresh.getBackground();
            defaultRefreshColors = adapter_order_refresh.getTextColors();

        }
    }
}
