/*
 * Shows search results as a RecyclerView list of text rows, one per map in dataTemp, each showing
 * its "subName" value. Header and footer counts are zero, so their create methods return null and
 * their bind methods do nothing. Clicking a row passes that row's whole map to the SelectPosition
 * set through setOnItemClick. That listener must be set before any click, because it is called
 * without a null check.
 */
package com.miretia.agent.function_package.release.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.callback.SelectPosition;

import java.util.List;
import java.util.Map;

public class SearchPlotListAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> dataTemp;
    public SelectPosition onItemClick;

    public SelectPosition getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(SelectPosition onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SearchPlotListAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as no rows.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(context).inflate(R.layout.search_plot_list,null);
        return new SearchPlotListHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The map is captured as final so the click listener reports the row it was bound to.
        final Map<String, Object> item = dataTemp.get(position);
        SearchPlotListHolder plotHolder = (SearchPlotListHolder) holder;
        plotHolder.search_plot_list_name.setText((String) item.get("subName"));

        plotHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces this listener, so a recycled view always reports the row it
                // currently shows.
                onItemClick.select(item);
            }
        });

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public class SearchPlotListHolder extends RecyclerView.ViewHolder {
        TextView search_plot_list_name;

        public SearchPlotListHolder(View itemView) {
            super(itemView);
            search_plot_list_name = (TextView) itemView.findViewById(R.id.search_plot_list_name);
        }
    }
}
