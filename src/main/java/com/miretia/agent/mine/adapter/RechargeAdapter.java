/*
 * Shows recharge amounts as tappable buttons, one per map in dataTemp, each labelled with the
 * map's "name" plus "元". The row whose "id" equals the id passed to setItem gets the red selected
 * style and white text; every other row gets the orange style. Tapping a row hands its whole map
 * to the SelectPosition callback. Moving the highlight is left to the caller, through setItem and
 * a refresh.
 */
package com.miretia.agent.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.callback.SelectPosition;

import java.util.List;
import java.util.Map;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataTemp;
    private SelectPosition onItemClick;
    /**
     * Id of the highlighted amount. It is null until setItem is called, so at first no row matches
     * it.
     */
    private String id;

    public SelectPosition getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(SelectPosition onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Only stores the id. Rows already on screen keep their old style until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setItem(String id){
        this.id = id;
    }

    public RechargeAdapter(Context context, List<Map<String, Object>> dataTemp){
        mInflater = LayoutInflater.from(context);
        this.dataTemp = dataTemp;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.adapter_recharge, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Map<String, Object> map = dataTemp.get(position);
        holder.adapter_recharge_item.setText((String)map.get("name")+"元");
        String mId = (String) map.get("id");
        if(mId.equals(id)){
            holder.adapter_recharge_item.setBackgroundResource(R.drawable.corner_red);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            holder.adapter_recharge_item.setTextColor(-1);
        }else {
            holder.adapter_recharge_item.setBackgroundResource(R.drawable.corners_orange);
            holder.adapter_recharge_item.setTextColor(Color.parseColor("#ff5200"));
        }
        // A new listener is set on each bind, replacing the one from the recycled row's previous
        // position. It reads onItemClick when the row is clicked, not when it is bound.
        holder.adapter_recharge_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.select(map);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataTemp == null ? 0 : dataTemp.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView adapter_recharge_item;

        public MyViewHolder(View view){
            super(view);
            adapter_recharge_item = (TextView) view.findViewById(R.id.adapter_recharge_item);
        }
    }
}
