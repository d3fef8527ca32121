/*
 * Shows week and date cells from OrderStickBean items, where a date with allDay equal to 1 is
 * drawn as marked. Tapping an unmarked date moves the mark to it. Every tap then reports the
 * tapped item's full date to a SelectPosition listener. mPosition remembers the marked index, so
 * the old mark can be cleared without scanning the list.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.bean.OrderStickBean;
import com.miretia.agent.callback.SelectPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkTitleAdapter extends RecyclerView.Adapter<MarkTitleAdapter.MyViewHolder> {
    private List<OrderStickBean> orderList;
    private LayoutInflater mInflater;
    /**
     * Index of the marked item; it starts at the last index, so the first tap on another date
     * clears the flag of the last item.
     */
    private int mPosition; // 选中的position
    private SelectPosition selectPosition;

    public SelectPosition getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(SelectPosition selectPosition) {
        this.selectPosition = selectPosition;
    }

    public MarkTitleAdapter(Context context, List<OrderStickBean> orderList) {
        this.orderList = orderList;
        // Calls size() on the list, so the constructor needs a non-null list; an empty list sets
        // the index to -1.
        mPosition = orderList.size()-1;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.adapter_mark_title, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        final OrderStickBean bean =orderList.get(position);

        holder.adapter_mark_title_week.setText(bean.getWeek());
        holder.adapter_mark_title_date.setText(bean.getDate());

        // allDay 1 draws the marked style; any other value resets the background and colour, so a
        // recycled cell does not keep an earlier mark.
        if(bean.getAllDay()==1){
            holder.adapter_mark_title_date.setBackgroundResource(R.drawable.page_lh_list_img_circle);
            holder.adapter_mark_title_date.setTextColor(Color.parseColor("#FF5200"));
        }else {
            holder.adapter_mark_title_date.setBackgroundResource(0);
            holder.adapter_mark_title_date.setTextColor(Color.parseColor("#000000"));

        }

        holder.adapter_mark_title_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the marked date skips the move but still reports it. Example: with the
                // mark at index 6, a tap at index 2 sets item 2 to 1, sets item 6 to 0 and sets
                // mPosition to 2.
                if(bean.getAllDay()==0){
                    bean.setAllDay(1);
                    orderList.get(mPosition).setAllDay(0);
                    mPosition=position;
                }

                Map<String,Object> map=new HashMap<>();
                map.put("time",bean.getAllDate());
                // selectPosition must be set before any date is tapped; the map carries the bean's
                // full date under "time".
                selectPosition.select(map);
                // Rebinds every cell so that both the old and the new mark redraw.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            adapter_mark_title_week = (TextView) itemView.findViewById(R.id.adapter_mark_title_week);
            adapter_mark_title_date = (TextView) itemView.findViewById(R.id.adapter_mark_title_date);

        }

        TextView adapter_mark_title_week, adapter_mark_title_date;

    }

}
