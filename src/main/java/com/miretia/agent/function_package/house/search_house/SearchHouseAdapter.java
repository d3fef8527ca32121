/*
 * Shows search results as a list in which each row displays a shortened title and its category,
 * and tapping a row hands the chosen item back to the Activity that opened this screen.
 * onCreateItemViewHolder builds rows and onBindItemViewHolder fills them from the shared items
 * list, while the header and footer sections stay empty. The context must be an Activity, since
 * the click handler casts it to hide the keyboard and finish that screen with a result.
 */
package com.miretia.agent.function_package.house.search_house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.price.HousePriceMapInfoActivity;

import java.util.List;
import java.util.Map;

public class SearchHouseAdapter extends HeaderViewRecyclerAdapter {

    /**
     * Each map is read for the keys "title", "category" and "tableId"; the list is kept as passed
     * in, so the count and the rows follow whatever the caller puts in it.
     */
    private List<Map<String, Object>> items;
    private Context context;

    public SearchHouseAdapter(Context context, List<Map<String, Object>> date) {
        this.context = context;
        this.items = date;
    }

    @Override
    public int getHeaderViewCount() {
        // No header rows, so the header holder methods have nothing to build or bind.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewCount() {
        // One row per map in items.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_project_search_adapter, null);
        return new DataVH(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final DataVH vh = (DataVH) viewHolder;
        final Map<String, Object> item = items.get(position);
        final String title = (String) item.get("title");
        String subName = title;
        // Titles longer than 16 characters are cut for display only: a 20-character title shows
        // its first 16 characters plus "...", while the full title still goes back in the result.
        if (!TextUtils.isEmpty(title))
            if (title.length() > 16)
                subName = title.substring(0, 16) + "...";
        String priceStr = (String) item.get("category");
        final String tableId = (String) item.get("tableId");
        // Row text joins the display name and the category with a hyphen.
        vh.tvItemProjectName.setText(subName + "-" + priceStr);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before leaving, then returns the full title as "subName"
                // and tableId as "projectId" under RESULT_CODE_SERCH_COMMUNITY and finishes the
                // Activity.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getWindowToken(), 0);
                Intent view = new Intent();
                view.putExtra("subName", title);
                view.putExtra("projectId", tableId);
                ((Activity) context).setResult(HousePriceMapInfoActivity.RESULT_CODE_SERCH_COMMUNITY, view);
                ((Activity)context).finish();
            }
        });
    }

    @Override
    public int getFooterViewCount() {
        // No footer rows either, so the footer holder methods stay empty.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holder whose single text view is filled in by ButterKnife.bind through the matching view
     * binding.
     */
    class DataVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_project_name)
        TextView tvItemProjectName;

        public DataVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
