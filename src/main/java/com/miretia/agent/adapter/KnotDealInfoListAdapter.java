/*
 * Shows a timeline of deal progress entries, each a map holding a time string, a state value and a
 * description. setItemList swaps in the whole list and asks the RecyclerView to redraw every row.
 * Until setItemList is called, the adapter reports zero rows. Each holder looks up its four views
 * once, and onBindViewHolder fills them. Only the row at position 0 gets the orange icon and
 * darker text; every later row is shown in gray.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class KnotDealInfoListAdapter extends RecyclerView.Adapter<KnotDealInfoListAdapter.InfoListViewHolder> {
    private Context mContext;//上下文对象
    /**
     * Each row is read by the keys "timeStr", "stateValue" and "contents". Every value is cast to
     * String, so a value of another type under one of these keys throws ClassCastException.
     */
    private List<Map<String, Object>> itemList;

    public KnotDealInfoListAdapter(Context context) {
        mContext = context;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public InfoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_list_info_deal_knot, parent, false);
        InfoListViewHolder holder = new InfoListViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(InfoListViewHolder holder, int position) {
        Map<String, Object> map = itemList.get(position);
        String time = (String) map.get("timeStr");
        String stateValue = (String) map.get("stateValue");
        String contents = (String) map.get("contents");

        // Each space becomes a line break, so a value such as "a b" shows as two lines in the time
        // view.
        time = time.replace(" ", "\n");
        holder.listTime.setText(time);
        holder.infoStatus.setText(stateValue);
        holder.statusDesc.setText(contents);

        // Both branches set the icon and all three text colours because holders are recycled.
        // Without that, a row scrolled into position 0's old holder would keep the highlight.
        if (position == 0) {
            holder.listImage.setImageResource(R.drawable.page_wdfy_img_jd_orange);
            holder.listTime.setTextColor(0xFF545454);
            holder.infoStatus.setTextColor(0xFF000000);
            holder.statusDesc.setTextColor(0xFF545454);
        } else {
            holder.listImage.setImageResource(R.drawable.page_wdfy_img_jd_gray);
            holder.listTime.setTextColor(0xFF919496);
            holder.infoStatus.setTextColor(0xFF919496);
            holder.statusDesc.setTextColor(0xFF919496);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setItemList runs, counts as zero rows.
        return itemList == null ? 0 : itemList.size();
    }

    public class InfoListViewHolder extends RecyclerView.ViewHolder {
        private final TextView listTime;//时间
        private final ImageView listImage;//图标
        private final TextView infoStatus;//当前状态详情
        private final TextView statusDesc;//状态说明

        public InfoListViewHolder(View itemView) {
            super(itemView);

            listTime = (TextView) itemView.findViewById(R.id.info_list_time);
            listImage = (ImageView) itemView.findViewById(R.id.info_list_image);
            infoStatus = (TextView) itemView.findViewById(R.id.info_status_text);
            statusDesc = (TextView) itemView.findViewById(R.id.info_status_desc);
        }
    }
}
