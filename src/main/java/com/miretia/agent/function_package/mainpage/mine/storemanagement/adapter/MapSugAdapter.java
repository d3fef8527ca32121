/*
 * Lists map search suggestions by their key text and hands a tapped key to one optional listener.
 * The list given to the constructor is kept by reference and is never reassigned, so the shown
 * rows change only through that list.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.miretia.agency_im.R;

import java.util.List;

public class MapSugAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SuggestionResult.SuggestionInfo> itemList;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(String keyword);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MapSugAdapter(Context context, List<SuggestionResult.SuggestionInfo> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_sub_list_item, null);
        RecyclerView.ViewHolder holder = new MainTenancePayMentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        // Each suggestion's key is both the text shown and the value passed to the listener.
        SuggestionResult.SuggestionInfo info = itemList.get(pos);
        MainTenancePayMentHolder holder = (MainTenancePayMentHolder) vh;
        holder.tv_title.setText(info.key);
        // The lambda captures this row's info, so a recycled holder reports the key of its latest
        // binding.
        holder.tv_title.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.onItemClickListener(info.key);
            }
        });
    }

    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public MainTenancePayMentHolder(View itemView) {
            super(itemView);
             // The title id is taken from a different package's R class than the layout inflated
             // above.
             tv_title = (TextView)itemView. findViewById(com.netease.nim.demo.R.id.tv_title);
        }

    }
}
