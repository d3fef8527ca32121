/*
 * Shows filter options in a staggered grid, with fixed title rows at positions 0, 5 and 35
 * splitting the list into three groups. Each row is a map whose "name" is shown, whose "id" is
 * reported on tap, and whose "po" records selection as "1:" or "0:" plus the row's position.
 * Tapping an option flips "po", swaps the background and calls ItemClick.callData with the group
 * number. Selection state therefore lives in the data maps and survives view recycling.
 */
package com.miretia.agent.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class FilterAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Each map is changed in place by taps, so the caller's list reflects the current selection.
     */
    List<Map<String,Object>> mapList;

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private ItemClick itemClick;
    /**
     * Both arguments are kept by reference; mapList may be null, which shows an empty grid.
     */
    public FilterAdapter(Context context, List<Map<String,Object>> mapList){
        this.context=context;
        this.mapList = mapList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int position) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int position) {
        // Inflated without a parent, so the layout's root params are dropped; bind sets
        // StaggeredGridLayoutManager params on every row instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_filter, null);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The position is used directly as the index into mapList.
        Map<String, Object> map = mapList.get(position);
        ItemViewHolder holder= (ItemViewHolder) holder1;
        // Title rows take the full span and are disabled; only the title text shows, and the
        // option view is hidden so it cannot be tapped.
        if (position==0){
            StaggeredGridLayoutManager.LayoutParams layoutParams=new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setEnabled(false);
            holder.adapter_filter_title.setText(map.get("name")+"");
            holder.adapter_filter_title.setVisibility(View.VISIBLE);
            holder.adapter_filter.setVisibility(View.GONE);
        }else if (position==5){
            holder.adapter_filter_line.setVisibility(View.VISIBLE);
            holder.adapter_filter_title.setVisibility(View.VISIBLE);
            holder.adapter_filter.setVisibility(View.GONE);
            StaggeredGridLayoutManager.LayoutParams layoutParams=new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setEnabled(false);
            holder.adapter_filter_title.setText(map.get("name")+"");
        }else if (position==35){
            StaggeredGridLayoutManager.LayoutParams layoutParams=new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.adapter_filter_title.setText(map.get("name")+"");
            holder.adapter_filter_title.setVisibility(View.VISIBLE);
            holder.adapter_filter.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);
            holder.itemView.setLayoutParams(layoutParams);
        }else {
            // Rows that are not titles must reset the visibility of both views and the span,
            // because holders are recycled between title rows and option rows.
            holder.itemView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT));
            holder.adapter_filter_title.setVisibility(View.GONE);
            holder.adapter_filter.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            holder.adapter_filter.setGravity(Gravity.CENTER);
        }
        // The option text is set even on title rows, where that view is hidden.
        holder.adapter_filter.setText(map.get("name")+"");
        // A row is selected when "po" equals "1:" plus this position, e.g. "1:7" at position 7;
        // "0:7", a missing value or a value stored for another position all render gray.
        if (("1:"+position).equals(map.get("po"))){
            holder.adapter_filter.setBackgroundResource(R.drawable.button_shape_red);
            holder.adapter_filter.setTextColor(Color.parseColor("#ff5200"));
        }else {
            holder.adapter_filter.setBackgroundResource(R.drawable.gray_shape_filter);
            holder.adapter_filter.setTextColor(Color.parseColor("#333333"));
        }

        holder.adapter_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This test runs before "po" is flipped, so a row that was selected turns gray as
                // its state becomes "0:", and the other way round.
                if (("1:"+position).equals(map.get("po"))){
                    holder.adapter_filter.setBackgroundResource(R.drawable.gray_shape_filter);
                    // Storing the position with the flag ties the state to this row index.
                    map.put("po","0:"+position);
                }else {
                    holder.adapter_filter.setBackgroundResource(R.drawable.button_shape_red);
                    map.put("po","1:"+position);
                }
                // Group numbers follow the title positions: 1 to 4 report group 1, 6 to 34 group
                // 2, and 36 onward group 3. setItemClick must have been called first, since
                // itemClick is used without a null check.
                if (position<5){
                    itemClick.callData((String) map.get("id"),position,1);
                }else if (position<35){
                    itemClick.callData((String) map.get("id"),position,2);
                }else {
                    itemClick.callData((String) map.get("id"),position,3);
                }



            }
        });



    }

    @Override
    public int getItemViewCount() {
        return mapList==null?0:mapList.size();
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
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    /**
     * Every row has the title, option and divider views; bind toggles their visibility to turn a
     * row into a title or an option.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView adapter_filter;
        View  adapter_filter_line;
        TextView adapter_filter_title;

        public ItemViewHolder(View view) {
            super(view);
            adapter_filter = view.findViewById(R.id.adapter_filter);
            adapter_filter_title = view.findViewById(R.id.adapter_filter_title);
            adapter_filter_line = view.findViewById(R.id.adapter_filter_line);
        }
    }
    /**
     * Receives the tapped row's id, its position and the group number 1, 2 or 3.
     */
    interface ItemClick {
        void callData(String text,int position,int parent);
    }
}
