/*
 * Lists search matches for second-hand or rental housing, chosen by houseTypes "2" or "3", and on
 * a tap either opens the plot's detail page or returns the selection to the calling Activity.
 * onBindItemViewHolder parses the listing counts out of each item's summary to decide which, and
 * saveSearchData records the tapped item in a per-type history kept as JSON in the
 * "saveSRSearchData" preferences. The preferences handle sp is set in onCreateItemViewHolder,
 * which runs before any row can be bound or tapped, so saveSearchData can rely on it.
 */
package com.miretia.agent.function_package.house.sr_search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent.CommonDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SRSearchHistoryDataAdapter extends HeaderViewRecyclerAdapter {

    private List<Map<String, Object>> items;
    private Context context;
    Intent intent = null;
    /**
     * "2" uses the second-hand count and history key "second", "3" the rental count and key
     * "rent"; with any other value rows get neither text nor a click handler.
     */
    private String houseTypes;
    private SharedPreferences sp;
    private Gson gson = new Gson();

    public SRSearchHistoryDataAdapter(Context context, List<Map<String, Object>> items, String houType) {
        this.context = context;
        this.items = items;
        this.houseTypes = houType;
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
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_project_searchsr_adapter, null);
        // Opens the history preferences that saveSearchData reads and writes.
        sp = context.getSharedPreferences("saveSRSearchData", Context.MODE_PRIVATE);
        return new DataVH(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DataVH vh = (DataVH) viewHolder;
        final Map<String, Object> item = items.get(position);
        final String title = (String) item.get("title");
        final String summary = (String) item.get("summary");
        // The summary holds the rental part before the first comma: for "租房5套,二手房12套" the part
        // before the comma is "租房5套", and stripping "租房" and "套" leaves "5".
        final String zfCount = summary.substring(0, summary.indexOf(",")).
                replaceAll("租房", "").replaceAll("套", "");

        // Removing the rental part from the same summary leaves ",二手房12套", and stripping "二手房",
        // the comma and "套" leaves "12".
        final String esfCount = summary.replaceAll(summary.substring(0, summary.indexOf(",")), "")
                .replaceAll("二手房", "").replaceAll(",", "")
                .replaceAll("套", "");
        final String projectId = (String) item.get("tableId");
        if ("2".equals(houseTypes)) {
            vh.tvItemProjectName.setText(title);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no second-hand listings the plot detail page opens; otherwise the title
                    // and id go back to the caller with result code 1.
                    if ("0".equals(esfCount)) {
                        Intent intent = new Intent(context, CommonDetailActivity.class);
                        intent.putExtra("houseId", projectId);
                        intent.putExtra("pageType", CommonDetailActivity.PAGE_TYPE_PLOT);
                        saveSearchData("second",title,items.get(position));
                        context.startActivity(intent);
                    } else {
                        // Reuses the Activity's own launching Intent as the result data.
                        Intent view = ((Activity) context).getIntent();
                        view.putExtra("title", title);
                        view.putExtra("id", projectId);
                        saveSearchData("second",title,items.get(position));
                        ((Activity) context).setResult(1, view);
                        ((Activity) context).finish();
                    }

                }
            });
        } else if ("3".equals(houseTypes)) {
            vh.tvItemProjectName.setText(title);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no rentals the plot detail page opens; otherwise only the title goes
                    // back to the caller with result code 12.
                    if ("0".equals(zfCount)) {
                        Intent intent = new Intent(context, CommonDetailActivity.class);
                        intent.putExtra("houseId", projectId);
                        intent.putExtra("pageType", CommonDetailActivity.PAGE_TYPE_PLOT);
                        saveSearchData("rent",title,items.get(position));
                        context.startActivity(intent);
                    } else {
                        Intent view = ((Activity) context).getIntent();
                        view.putExtra("title", title);
                        ((Activity) context).setResult(12, view);
                        saveSearchData("rent",title,items.get(position));
                        ((Activity) context).finish();
                    }

                }
            });
        }
    }

    /**
     * Reads the JSON list stored under key; if nothing is stored yet, the history starts as just
     * this item. Otherwise entries with the same title are dropped, the list is trimmed, and the
     * item is appended, so the newest entry always sits at the end.
     */
    private void saveSearchData(String key, String name, Map<String, Object> item) {
        String sv = sp.getString(key, "");
        List<Map<String, Object>> mList;
        if (TextUtils.isEmpty(sv) && sv.length() == 0) {
            mList = new ArrayList<>();
            mList.add(item);
        } else {
            mList = gson.fromJson(sv, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (int i = 0; i < mList.size(); i++) {
                // Entries whose "title" equals name are removed, so the tapped item moves to the
                // end instead of being stored twice.
                if (name.equals(mList.get(i).get("title"))) {
                    mList.remove(i);
                }
            }
            // keep at most ten entries, dropping the oldest
            if (mList.size() > 9) {
                mList.remove(0);
            }
            mList.add(item);
        }
        // The list is serialised back to JSON, and commit writes it synchronously on the calling
        // thread.
        sp.edit().putString(key, gson.toJson(mList)).commit();
    }


    @Override
    public int getFooterViewCount() {
        // No footer rows, so the footer holder methods stay empty.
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
     * Holder whose two text views are filled in by ButterKnife.bind through the matching view
     * binding; only the name view is set during binding.
     */
    class DataVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_project_name)
        TextView tvItemProjectName;
        @BindView(R.id.search_img_enter)
        TextView tvCounts;

        public DataVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
