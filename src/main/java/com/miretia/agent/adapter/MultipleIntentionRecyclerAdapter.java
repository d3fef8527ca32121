/*
 * Renders a list of selectable name tags whose selection state lives outside the adapter, in
 * SubmitReportFragment.positionSet. Each row is styled as checked or unchecked by whether its
 * adapter position is in that shared set. The owner must change the set and re-notify the adapter
 * for a new selection to show. A click only reports the position and name to the listener from
 * setOnItemClickListener. Nothing in this adapter changes the set.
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
import com.miretia.agent.function_package.mainpage.report.SubmitReportFragment;
import com.miretia.agent.widget.CheckableLayout;

import java.util.List;
import java.util.Map;

public class MultipleIntentionRecyclerAdapter extends RecyclerView.Adapter<MultipleIntentionRecyclerAdapter.ViewHolder>{
    private List<Map<String, Object>> mListData;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    public MultipleIntentionRecyclerAdapter(Context context, List<Map<String, Object>> listData){
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context from the constructor is replaced by the parent's, so the getResources
        // calls in onBindViewHolder always have one to use.
        if(mContext==null){
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_multiple_intention, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Selection is keyed by position, not by name, so inserting into or reordering mListData
        // leaves the set marking different rows. Both branches set checked state, text colour and
        // background, because recycled holders would otherwise keep the previous row's look.
        if(SubmitReportFragment.positionSet.contains(position)) {
            holder.rootLayout.setChecked(true);
            holder.itemName.setTextColor(mContext.getResources().getColor(com.example.zxing.R.color.white));
            holder.itemBg.setBackgroundResource(R.drawable.back_corner2_solidff5200);
        }else{
            holder.rootLayout.setChecked(false);
            holder.itemName.setTextColor(mContext.getResources().getColor(R.color.color_ababab));
            holder.itemBg.setBackgroundResource(R.drawable.back_corner2_solidffffff_strok2ababab);
        }
        String name = (String) mListData.get(position).get("name");
        holder.itemName.setText(name);

        // The click handler is attached only while a listener is registered. Rows bound before
        // setOnItemClickListener have no handler until they are bound again.
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than taken from the bind call, so
                    // the reported name comes from the row the holder currently sits at.
                    int pos = holder.getLayoutPosition();
                    String clickName = (String)mListData.get(pos).get("name");
                    itemClickListener.onItemClickListener(holder.itemView,pos,clickName);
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
        void onItemClickListener(View view,int position,String name);
    }
}
