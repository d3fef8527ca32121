/*
 * Lists license rows showing the building description, the time and the license number. A size
 * setting collapses the list to its first item or expands it to show all items.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class BasicInfoAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    private List<Map<String, Object>> items;
    /**
     * A size of 1 means collapsed, which is the starting state.
     */
    private int size = 1;

    public BasicInfoAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * notifyDataSetChanged is needed so the RecyclerView picks up the new item count.
     */
    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    /**
     * Shows a single item while size is 1, otherwise all items.
     */
    @Override
    public int getItemViewCount() {
        // Any size other than 1 shows every item, so setSize(2) and setSize(10) behave the same.
        // With size 1 and an empty list, no row is shown.
        return size != 1 ? items.size() : Math.min(size, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_basic_info, parent, false);
        return new BasicViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BasicViewHolder basicViewHolder = (BasicViewHolder) holder;
        Map<String, Object> map = items.get(position);
        String licenseId = (String) map.get("licenseId");
        String licenseTime = (String) map.get("dyTime");
        String licenseCn = (String) map.get("dyDesc");

        // The license text is split after the first "第", so "AB第12号" becomes "AB第" and "12号" on
        // two lines. Without "第", indexOf gives -1, so the text keeps its full value with a
        // leading line break. A null value throws NullPointerException.
        licenseId = licenseId.substring(0, licenseId.indexOf("第") + 1) + "\n" + licenseId.substring(licenseId.indexOf("第") + 1);
        basicViewHolder.tvBuild.setText(licenseCn);
        basicViewHolder.tvTime.setText(licenseTime);
        basicViewHolder.tvLicense.setText(licenseId);
    }

    /**
     * Holds the three text views of one license row, found once when the row is inflated.
     */
    class BasicViewHolder extends RecyclerView.ViewHolder{

        TextView tvBuild,tvTime,tvLicense;
        public BasicViewHolder(View itemView) {
            super(itemView);
            tvBuild = (TextView) itemView.findViewById(R.id.tv_build);
            tvLicense = (TextView) itemView.findViewById(R.id.tv_license);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
