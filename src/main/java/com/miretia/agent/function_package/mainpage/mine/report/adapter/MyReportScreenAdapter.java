/*
 * Shows a row of filter tags, each a map with "name" and "id", and colors the tag at index pos
 * orange and the rest dark grey. A tap reports the tapped position and id to ItemListenter. The
 * adapter never moves the highlight itself, so the caller must call setPosition to change which
 * tag is marked.
 */
package com.miretia.agent.function_package.mainpage.mine.report.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class MyReportScreenAdapter extends RecyclerView.Adapter<MyReportScreenAdapter.MyViewHolder> {
    private Context context;

    private List<Map<String, Object>> list;
    /**
     * Index of the highlighted tag, 0 until setPosition is called. A value outside the list
     * highlights no tag.
     */
    private int pos = 0;

    private ItemListenter itemListenter;

    public MyReportScreenAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws every row, because both the previously and the newly highlighted tag must repaint.
     */
    public void setPosition(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_screen, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        Map<String, Object> map = list.get(i);
        String name = (String) map.get("name");
        String id = (String) map.get("id");
        viewHolder.tvTag.setText(name);
        if (pos == i) {
            viewHolder.tvTag.setTextColor(Color.parseColor("#FF5200"));
        } else {
            viewHolder.tvTag.setTextColor(Color.parseColor("#333333"));
        }

        // The position is read at tap time, while the id is the one captured at bind.
        // setOnItemClickListener must be called before any tag is tapped.
        viewHolder.tvTag.setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            itemListenter.onItemClick(position, id);
        });

    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must not be null.
        return list.size();

    }

    public void setOnItemClickListener(ItemListenter itemListenter) {
        this.itemListenter = itemListenter;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface ItemListenter {
        void onItemClick(int pos, String id);
    }
}
