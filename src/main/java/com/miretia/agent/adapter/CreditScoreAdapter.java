/*
 * Shows a credit-score history as one header followed by one row per score change. The header
 * shows the score total, an "LV" label, an icon and badge background picked by level, and the
 * selected date, with a fixed label when no date is set. Each row shows its time and description,
 * plus its point change with a sign and with a colour picked by its type. headData, addDate and
 * setItem only store values and never call notifyDataSetChanged, so the caller must refresh the
 * adapter after using them. The calendar icon starts CalendarActivity for a result with request
 * code 111, which the hosting Activity has to handle.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.CalendarActivity;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreditScoreAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Row maps, one per score change. The list starts empty so the count is 0 before setItem runs.
     * setItem replaces it with the caller's list itself and does not copy it.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private Context context;
    private Map<String, Object> headMap;
    private String creditCount;
    private String level;
    private String range;
    private StatusBoolean statusBack;
    private String date;

    public CreditScoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the raw header strings. CommonUtil.modifyNum is applied to them only when the header
     * is bound.
     */
    public void headData(String creditCount, String range, String level) {
        this.creditCount = creditCount;
        this.range = range;
        this.level = level;
    }

    /**
     * A null date makes the header show its fixed label in place of a date.
     */
    public void addDate(String date) {
        this.date = date;
    }


    /**
     * A null list is allowed: getItemViewCount then reports 0 rows.
     */
    public void setItem(List<Map<String, Object>> listMap) {
        this.dataTemp = listMap;
    }


    @Override
    public int getItemViewCount() {
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Unlike the header, the row is inflated without a parent, so the layout_ attributes on
        // the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_credit_score, null);
        ViewHolder itemHolder = new ViewHolder(view);

        return itemHolder;
    }

    @Override
    public int getHeaderViewCount() {
        // Always exactly one header, so the header is bound even when there are no rows.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.head_credit_score, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = dataTemp.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        String type = (String) map.get("type");
        String addTime = (String) map.get("addTime");
        String discription = (String) map.get("discription");
        String creditPoint = (String) map.get("creditPoint");




        // Type "1" gets one colour. Every other value, null included, gets the other colour.
        if ("1".equals(type)) {
            viewHolder.credit_score_count.setTextColor(Color.parseColor("#ff5200"));

        } else {
            viewHolder.credit_score_count.setTextColor(Color.parseColor("#33b16b"));
        }
        viewHolder.credit_score_date.setText(addTime);

        // A value containing "-" is shown as it is, and anything else gets a "+" prefix, e.g. "5"
        // becomes "+5" and "-3" stays "-3".
        if (creditPoint.contains("-")){
            viewHolder.credit_score_count.setText(creditPoint);
        }else {
            viewHolder.credit_score_count.setText("+"+creditPoint);
        }

        viewHolder.credit_score_name.setText(discription);

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        HeaderViewHolder holderView = (HeaderViewHolder) holder;
        holderView.credit_stick_count.setText(CommonUtil.modifyNum(creditCount));

        holderView.credit_stick_date.setText(date==null?"全部":date);
        // The badge text is "LV" followed by the modifyNum result for range, not for level.
        holderView.credit_stick_level.setText("LV" + CommonUtil.modifyNum(range));
        // The level field is overwritten with the modifyNum result, so each rebind runs modifyNum
        // again on the value from the previous bind. A level other than "1", "2" or "3" leaves the
        // icon and badge background as they already were.
        level = CommonUtil.modifyNum(level);
        if ("1".equals(level)) {
            holderView.credit_stick_img.setImageResource(R.drawable.page_xyz_img_xin);
            holderView.credit_stick_level.setBackgroundResource(R.drawable.corner_heart);
        } else if ("2".equals(level)) {
            holderView.credit_stick_img.setImageResource(R.drawable.page_xyz_img_zs);
            holderView.credit_stick_level.setBackgroundResource(R.drawable.corner_blue);
        } else if ("3".equals(level)) {
            holderView.credit_stick_img.setImageResource(R.drawable.page_xyz_img_hg);
            holderView.credit_stick_level.setBackgroundResource(R.drawable.corner_yellow);
        }

        // A new listener is set on each bind. Casting context to Activity means the adapter must
        // be built with an Activity context.
        holderView.credit_stick_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, CalendarActivity.class);
                ((Activity)context).startActivityForResult(intent,111);
            }
        });



    }


    /**
     * Holds the header's views, looked up once when the holder is created.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView credit_stick_count;
        TextView credit_stick_level;
        ImageView credit_stick_img;
        ImageView credit_stick_calendar;
        TextView credit_stick_date;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            credit_stick_count = (TextView) itemView.findViewById(R.id.credit_stick_count);
            credit_stick_level = (TextView) itemView.findViewById(R.id.credit_stick_level);
            credit_stick_img = (ImageView) itemView.findViewById(R.id.credit_stick_img);
            credit_stick_calendar = (ImageView) itemView.findViewById(R.id.credit_stick_calendar);
            credit_stick_date = (TextView) itemView.findViewById(R.id.credit_stick_date);
        }
    }

    /**
     * Holds the three views of one score row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView credit_score_name;
        TextView credit_score_date;
        TextView credit_score_count;
        public ViewHolder(View itemView) {
            super(itemView);
            credit_score_name = itemView.findViewById(R.id.credit_score_name);// 内容
            credit_score_date = itemView.findViewById(R.id.credit_score_date);// 时间
            credit_score_count = itemView.findViewById(R.id.credit_score_count);// 分数
        }
    }


}
