/*
 * Shows search results as rows of each item's projectName with a divider at the bottom, and turns
 * a row tap into the hosting activity's result. The list of maps is handed in through addItemList
 * and emptied through clearData, and each change redraws every row with notifyDataSetChanged. Each
 * view holder owns one click listener that is told the bound position on every bind; on a tap it
 * reads id and projectName from that entry, returns them as RESULT_OK extras and finishes the
 * activity.
 */
package com.miretia.agent.function_package.mainpage.mine.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;

import java.util.List;
import java.util.Map;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder>{

    private Context mContext;
    /**
     * The list given first is kept itself, not copied, so later appends and clears change that
     * same list object.
     */
    private List<Map<String,Object>> itemList;

    private int dip49;

    public TextItemAdapter(Context mContext) {
        this.mContext = mContext;
        initAdapter();
    }

    private void initAdapter(){
        dip49 = (int) mContext.getResources().getDimension(R.dimen.dip_49);
    }

    /**
     * Replaces the list reference and redraws; a null list shows zero rows through getItemCount.
     */
    public void setItemList(List<Map<String,Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }
    public void addItemList(List<Map<String,Object>> itemList){
        // The first call adopts the given list, even an empty one; later calls append only
        // non-empty lists.
        if(this.itemList == null){
            setItemList(itemList);
        }else{
            if(itemList != null && itemList.size() > 0){
                this.itemList.addAll(itemList);
                notifyDataSetChanged();
            }
        }

    }
    /**
     * Clears in place, so the same list object is kept for later addItemList appends.
     */
    public void clearData(){
        if(itemList != null && itemList.size() > 0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }
    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull final TextViewHolder holder, int position) {
        // projectName must be a String or absent; a missing value shows an empty row.
        String itemStr = (String) itemList.get(position).get("projectName");
        holder.itemText.setText(itemStr);
        // The listener is reused across binds, so it must get the position each time a holder
        // shows a new row.
        holder.clickListener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    private View createItemView(){
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setBackgroundColor(Color.WHITE);
        // Each row is dip49 high; horizontal inset comes from the RecyclerView's padding.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip49));

        RelativeLayout.LayoutParams layoutParams;

        // Must stay the first child, since TextViewHolder finds it with getChildAt(0).
        TextView textView = new TextView(mContext);
        textView.setTextSize(15);
        textView.setTextColor(0xff222222);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        layout.addView(textView,layoutParams);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(0xffe0e0e0);
        // A 1-pixel line pinned to the row bottom acts as the divider.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        layout.addView(lineView,layoutParams);
        return layout;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder{
        private final TextView itemText;
        private final TextClickListener clickListener;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup rLayout = (ViewGroup) itemView;
            // Relies on createItemView adding the TextView before the divider.
            itemText = (TextView) rLayout.getChildAt(0);
            clickListener = new TextClickListener();
            itemView.setOnClickListener(clickListener);
        }

        class TextClickListener implements View.OnClickListener{
            private int position;

            public void setInfo(int position){
                this.position = position;
            }
            @Override
            public void onClick(View v) {
                // Uses the position stored at bind; notifyDataSetChanged rebinds all rows, keeping
                // it in step with the list.
                Map<String,Object> map = itemList.get(position);
                String id = (String) map.get("id");
                String projectName = (String) map.get("projectName");

                // mContext must be an Activity, as SearchProjectActivity passes itself, because
                // the tap sets RESULT_OK with these extras and finishes it.
                Intent intent = new Intent();
                intent.putExtra("id",id);
                intent.putExtra("projectName",projectName);

                ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                ((Activity)mContext).finish();
            }
        }
    }
}
