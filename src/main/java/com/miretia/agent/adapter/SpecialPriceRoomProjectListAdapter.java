/*
 * Shows a list of project names, each a map with "name" and "id", and reports taps to a callback
 * set by the caller. Rows are loaded with setItemList or appended with addItemList, and
 * onBindViewHolder passes the tapped row's position, name and id to ItemOnClick.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.helper.PromptHelper;

import java.util.List;
import java.util.Map;

public class SpecialPriceRoomProjectListAdapter extends RecyclerView.Adapter {
    private Activity context;
    /**
     * Null until set, and getItemCount is 0 while null. addItemList adopts the given list when
     * none exists yet, and otherwise appends only a non-empty page.
     */
    private List<Map<String, Object>> itemList;
    private ItemOnClick itemOnClick;

    public SpecialPriceRoomProjectListAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(List<Map<String, Object>> itemList) {
        if(null==this.itemList) {
            setItemList(itemList);

        }else {
            if(null!= itemList && itemList.size()>0) {
                this.itemList.addAll(itemList);
                notifyDataSetChanged();
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_list, parent,false);
        return new MyProjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyProjectHolder myHolder = (MyProjectHolder) holder;
        Map<String, Object> itemData = itemList.get(position);
        // On the first row the top divider is made INVISIBLE rather than GONE, so it still takes
        // up its space.
        if(position==0){
            myHolder.view.setVisibility(View.INVISIBLE);
        }else {
            myHolder.view.setVisibility(View.VISIBLE);
        }
        myHolder.tvContent.setText((String)itemData.get("name"));
        String name = (String) itemData.get("name");
        // The id is turned into text (a missing key gives "null") and passed through
        // PromptHelper.removeZero before it reaches the callback.
        String id = PromptHelper.removeZero(String.valueOf(itemData.get("id")));
        // itemOnClick is used without a null check, so onItemListenterClick must register a
        // callback before any row is tapped.
        myHolder.tvContent.setOnClickListener((v)->{
            itemOnClick.onItemListenterClick(position,name,id);
        });
    }

    public class MyProjectHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private View view;

        public MyProjectHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.tv_content);
            view = itemView.findViewById(R.id.view);
        }
    }
    public interface ItemOnClick{
        void onItemListenterClick(int position,String name,String id);
    }
    public void onItemListenterClick(ItemOnClick itemOnClick){
        this.itemOnClick = itemOnClick ;
    }

}
