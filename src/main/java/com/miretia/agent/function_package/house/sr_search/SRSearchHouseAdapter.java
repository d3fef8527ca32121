/*
 * Shows community search results as list rows and handles a tap on one. Each row's summary string
 * is split into a rent count and a second-hand count, and the houseTypes string picks which count
 * matters: "2" for second-hand, "3" for rent. If the relevant count is zero, the tap opens the
 * community detail page. Otherwise the title and id are returned to the calling activity with a
 * result code, and that activity finishes. In both cases the tapped row is first stored at the end
 * of a capped recent-search list in SharedPreferences.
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

public class SRSearchHouseAdapter extends HeaderViewRecyclerAdapter {
    private List<Map<String, Object>> items;
    private Context context;
    private SharedPreferences sp;
    private Gson gson = new Gson();
    private String houseTypes;
    Intent intent = null;

    public SRSearchHouseAdapter(Context context, List<Map<String, Object>> items, String houseTypes) {
        this.context = context;
        this.items = items;
        this.houseTypes = houseTypes;
    }

    @Override
    public int getItemViewCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_searchsr_adapter, null);
        // The preferences handle is only set here, so saveSearchData depends on at least one view
        // holder having been created before any click.
        sp = context.getSharedPreferences("saveSRSearchData", Context.MODE_PRIVATE);
        return new DataVH(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataVH dataVH = (DataVH) holder;
        Map<String, Object> map = items.get(position);
        final String title = (String) map.get("title");
        String summary = (String) map.get("summary");
        // The part before the comma carries the rent count, the rest the second-hand count
        String projectIds = summary.substring(0, summary.indexOf(","));
        // Worked example: with summary "租房3套,二手房0套", projectIds is "租房3套" and beUseds becomes
        // ",二手房0套". The later replacements give zfCount "3" and esfCount "0". The summary must
        // contain a comma, or substring(0, -1) throws.
        String beUseds = summary.replaceAll(projectIds, "");
        final String zfCount = projectIds.replaceAll("租房", "").replaceAll("套", "");
        final String esfCount = beUseds.replaceAll("二手房", "").replaceAll(",", "").replaceAll("套", "");
        final String projectId = (String) map.get("tableId");

        // Any houseTypes value other than "2" or "3" leaves the row's text and click listener
        // unset.
        if ("2".equals(houseTypes)) {
            dataVH.tvItemProjectName.setText(title);
            dataVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The esfCount value is captured at bind time. "0" means no second-hand
                    // listings exist, so the tap goes straight to the community detail page
                    // instead of returning a selection.
                    if ("0".equals(esfCount)) {
                        Intent intent = new Intent(context, CommonDetailActivity.class);
                        intent.putExtra("houseId", projectId);
                        intent.putExtra("pageType", CommonDetailActivity.PAGE_TYPE_PLOT);
                        saveSearchData("second", title, items.get(position));
                        context.startActivity(intent);
                    } else {
                        // The extras are put on the intent that started this activity, and it is
                        // handed back with result code 1 (12 in the rent branch). The caller uses
                        // that code to tell which list the selection came from.
                        Intent intent = ((Activity) context).getIntent();
                        intent.putExtra("title", title);
                        intent.putExtra("id", projectId);
                        saveSearchData("second", title, items.get(position));
                        ((Activity) context).setResult(1, intent);
                        ((Activity) context).finish();
                    }
                }
            });
        } else if ("3".equals(houseTypes)) {
            dataVH.tvItemProjectName.setText(title);
            dataVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(zfCount)) {
                        Intent intent = new Intent(context, CommonDetailActivity.class);
                        intent.putExtra("houseId", projectId);
                        intent.putExtra("pageType", CommonDetailActivity.PAGE_TYPE_PLOT);
                        saveSearchData("rent", title, items.get(position));
                        context.startActivity(intent);
                    } else {
                        Intent intent = ((Activity) context).getIntent();
                        intent.putExtra("title", title);
                        intent.putExtra("id", projectId);
                        saveSearchData("rent", title, items.get(position));
                        ((Activity) context).setResult(12, intent);
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    /**
     * Keeps a per-type recent list as JSON under the key "second" or "rent". Entries with the same
     * title are dropped, then the oldest entry is trimmed if more than nine remain, and the new
     * entry is appended. The newest entry therefore ends up last.
     */
    private void saveSearchData(String houseType, String title, Map<String, Object> saveMap) {
        String searchString = sp.getString(houseType, "");
        List<Map<String, Object>> searchList = new ArrayList<>();

        if (TextUtils.isEmpty(searchString) && searchString.length() == 0) {
            searchList.add(saveMap);
        } else {
            searchList = gson.fromJson(searchString, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (int i = 0; i < searchList.size(); i++) {
                if (title.equals(searchList.get(i).get("title"))) {
                    searchList.remove(i);
                }
            }
            // Example: with ten stored entries and no title match, index 0 is removed, leaving
            // nine, and the append brings the list back to ten.
            if (searchList.size() > 9) {
                searchList.remove(0);
            }
            searchList.add(saveMap);
        }
        // The commit() call writes synchronously on the calling (UI) thread and returns only after
        // the write.
        sp.edit().putString(houseType, gson.toJson(searchList)).commit();
    }

    /**
     * The adapter reports no footer or header rows, so the header and footer hooks below build and
     * bind nothing.
     */
    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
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
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Both fields are filled by ButterKnife through the generated view binding when the holder is
     * constructed.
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
