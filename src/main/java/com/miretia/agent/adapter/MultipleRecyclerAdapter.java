/*
 * Lists brokers from item_all_brokers rows as selectable tags, with selection held in the shared
 * ShopStatisticsActivity.positionSet. Binding marks a row checked when its position is in that set
 * and unchecked otherwise. A click reports the view, position, numeric user id and name to the
 * listener set through setOnItemClickListener. It is up to that listener to change the set and
 * refresh the adapter, since this class only reads the set.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.ShopStatisticsActivity;
import com.miretia.agent.widget.CheckableLayout;

import java.util.List;
import java.util.Map;

public class MultipleRecyclerAdapter extends RecyclerView.Adapter<MultipleRecyclerAdapter.ViewHolder>{
    private List<Map<String, Object>> mListData;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    public MultipleRecyclerAdapter(Context context, List<Map<String, Object>> listData){
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context when the constructor received null, so resource lookups during
        // binding have a context.
        if(mContext==null){
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_brokers, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Selection is by position, so inserting or reordering brokers makes the set mark other
        // rows. Checked state, text colour and background are all reset in both branches so a
        // recycled holder does not keep the last row's style.
        if(ShopStatisticsActivity.positionSet.contains(position)) {
            holder.rootLayout.setChecked(true);
            holder.itemName.setTextColor(mContext.getResources().getColor(com.example.zxing.R.color.white));
            holder.itemBg.setBackgroundResource(R.drawable.bg_shape_c_ff6f28_cor2);
        }else{
            holder.rootLayout.setChecked(false);
            holder.itemName.setTextColor(mContext.getResources().getColor(com.netease.nim.demo.R.color.color_black_333333));
            holder.itemBg.setBackgroundResource(R.drawable.bg_shape_c_f7f7f7_cor2);
        }
        // Captured here so the click handler can read this row's user_id later.
        final Map map = mListData.get(position);
        String name = (String) map.get("name");
        holder.itemName.setText(name);

        // Rows bound before a listener is registered get no click handler until rebound.
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    String clickName = (String)mListData.get(pos).get("name");
                    // The value is turned into text, parsed as a double and truncated. For
                    // example, a stored 15.0 or "15" both give 15. A missing user_id becomes the
                    // text "null", which Double.valueOf rejects with NumberFormatException.
                    Integer clickUserId = Double.valueOf(""+map.get("user_id")).intValue();
                    itemClickListener.onItemClickListener(holder.itemView,pos,clickUserId,clickName);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListData!=null?mListData.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CheckableLayout rootLayout;
        LinearLayout itemBg;
        TextView itemName;
        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (CheckableLayout)itemView.findViewById(R.id.root_layout);
            itemBg = (LinearLayout)itemView.findViewById(R.id.item_bg);
            itemName = (TextView)itemView.findViewById(R.id.item_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClick){
        this.itemClickListener = itemClick;
    }

    public interface OnItemClickListener{
        void onItemClickListener(View view,int position,int id,String name);
    }
}
