/*
 * Outer adapter for HouseAllPicActivity, with one row per photo group. Each row is a vertical
 * LinearLayout built in code, holding a title TextView and a nested RecyclerView in a three-column
 * grid backed by HouseAllPicItemAdapter. Binding sets the title from "name", passes the "pic" list
 * to the row's item adapter and adjusts the title's top margin. setmIntent must be called before
 * the first holder is created, because each holder passes on the Intent present at that moment.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;

import java.util.List;
import java.util.Map;

public class HouseAllPicAdapter extends RecyclerView.Adapter<HouseAllPicAdapter.AllPicViewHolder> {
    private Context mContext;
    private List<Map<String, Object>> itemList;
    /**
     * Pixel margins read once from dimension resources by initAdapter.
     */
    private int dip3, dip13, dip15, dip24;
    private Intent mIntent;

    public void setmIntent(Intent intent) {
        mIntent = intent;
    }

    public HouseAllPicAdapter(Context mContext, List<Map<String, Object>> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
        initAdapter();
    }

    private void initAdapter() {
        dip3 = (int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip13 = (int) mContext.getResources().getDimension(R.dimen.dip_13);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip24 = (int) mContext.getResources().getDimension(R.dimen.dip_24);
    }

    @Override
    public AllPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllPicViewHolder(createView());
    }

    @Override
    public void onBindViewHolder(AllPicViewHolder holder, int position) {
        Map<String, Object> itemMap = itemList.get(position);
        String titleText = (String) itemMap.get("name");
        List<Map<String, Object>> picList = (List<Map<String, Object>>) itemMap.get("pic");
        holder.title.setText(titleText);
        // The "pic" value must be a non-null list since size() is called on it; the cache size
        // matches it so every grid cell can stay cached.
        holder.rl.setItemViewCacheSize(picList.size());
        // Rows are recycled, so the holder's existing item adapter receives the new group's list
        // on each bind.
        holder.itemAdapter.setItemList(picList);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
        // Set on every bind because a recycled holder may keep another position's margin: the
        // first row gets dip15, the rest dip24.
        if (position == 0)
            params.topMargin = dip15;
        else
            params.topMargin = dip24;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }


    public class AllPicViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RecyclerView rl;
        private final HouseAllPicItemAdapter itemAdapter;

        /**
         * Relies on createView's child order: the title at index 0 and the grid at index 1.
         */
        public AllPicViewHolder(View itemView) {
            super(itemView);
            LinearLayout linearLayout = (LinearLayout) itemView;
            title = (TextView) linearLayout.getChildAt(0);
            rl = (RecyclerView) linearLayout.getChildAt(1);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);

            rl.setLayoutManager(manager);
            itemAdapter = new HouseAllPicItemAdapter(mContext);
            // Reads mIntent as it is now; a later setmIntent does not reach holders already
            // created.
            itemAdapter.setmIntent(mIntent);
            rl.setAdapter(itemAdapter);
        }
    }

    private View createView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

        TextView textView = new TextView(mContext);
        textView.setTextSize(14);
        textView.setTextColor(0xff000000);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dip3;
        linearLayout.addView(textView, params);

        RecyclerView recyclerView = new RecyclerView(mContext);
        params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dip13;
        linearLayout.addView(recyclerView, params);

        return linearLayout;
    }
}
