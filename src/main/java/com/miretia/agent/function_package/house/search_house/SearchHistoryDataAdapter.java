/*
 * Shows saved search-history entries as one-line rows and records the news entries the user opens.
 * Each row is a map with title, category, pic and tableId values. Binding shortens the title and,
 * only for the news category literal, sets a click handler that writes the tapped map back into
 * history and opens a web page for it. History is kept as a JSON list in shared preferences under
 * "home" or "message", chosen by whether setType got a non-empty value. The preferences handle is
 * fetched in onCreateItemViewHolder, so saving relies on a row having been created first.
 */
package com.miretia.agent.function_package.house.search_house;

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
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchHistoryDataAdapter extends HeaderViewRecyclerAdapter {
    private Gson gson = new Gson();
    /**
     * Shared by every row's click handler; each click replaces it with a new Intent before
     * starting it.
     */
    Intent intent = null;
    private Context context;
    private List<Map<String, Object>> items;
    private SharedPreferences sp;
    /**
     * Set by the caller; "1" shows titles without the category suffix, and an empty or null value
     * selects the "home" history key instead of "message".
     */
    private String type;
    private static final String SECOND_HOUSE = "1";
    private static final String NEW_HOUSE = "5";
    private static final String NEWS = "6";
    private static final String RESIDENTIAL_QUARTERS = "9";
    private static final String RENT_HOUSE = "2";

    public SearchHistoryDataAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    public void setType (String type){
        this.type = type;
    }

    @Override
    public int getItemViewCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DataVH vh = (DataVH) viewHolder;
        final Map<String, Object> map = items.get(position);
        // Titles longer than 16 characters are cut to 16 plus "...", so a 20-character title
        // becomes its first 16 characters followed by the ellipsis; an empty or null title is
        // passed through unchanged.
        String title = (String) map.get("title");
        String name = title;
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 16) {
                name = title.substring(0,16) + "...";
            } else {
                name = title;
            }
        }
        String type = (String) map.get("category");
        final String pic = (String) map.get("pic");
        final String projectId = (String) map.get("tableId");
        if (SECOND_HOUSE.equals(this.type)) {
            vh.tvItemProjectName.setText(name);
        } else {
            vh.tvItemProjectName.setText(name + "-" + type);
        }
        String projectType = (String) map.get("projectType");

        // Rows of any other category get their click handler removed, since a recycled holder may
        // still carry one from an earlier news row.
        if("资讯".equals(type)){
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(context, HtmlShowActivity.class);
                    intent.putExtra("url", "https://m.listing-portal.example/need/news/" + projectId);
                    intent.putExtra("jty", "1");
                    intent.putExtra("pic", pic);
                    intent.putExtra("title", context.getString(R.string.information_details));
                    intent.putExtra("shareTitle", title);
                    items.get(position).put("category","资讯");
                    if (TextUtils.isEmpty(SearchHistoryDataAdapter.this.type)) {
                        saveSearchData("home", projectId, items.get(position));
                    } else {
                        saveSearchData("message", projectId, items.get(position));
                    }
                    context.startActivity(intent);
                }
            });
        } else {
            vh.itemView.setOnClickListener(null);
        }
    }

    /**
     * Loads the list stored under key, drops entries whose tableId equals the given id, trims the
     * oldest entry when more than nine remain, then appends map as the newest entry and writes the
     * list back with a blocking commit. Example: ten stored entries with no match lose index 0,
     * leaving nine, and the new map makes ten again.
     */
    private void saveSearchData(String key, String tableId, Map<String, Object> map) {
        String json = sp.getString(key,"");
        List<Map<String, Object>> list = new ArrayList<>();
        // Nothing stored yet (the lookup default is ""), so history starts with just this entry.
        if (TextUtils.isEmpty(json) && json.length() == 0) {
            list.add(map);
        } else {
            list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>(){}.getType());
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> itemMap = list.get(i);
                Object itemTableId = itemMap.get("tableId");
                if (tableId.equals(itemTableId)) {
                    list.remove(i);
                    continue;
                }
            }
            if (list.size() > 9) {
                list.remove(0);
            }
            list.add(map);
        }
        sp.edit().putString(key, gson.toJson(list)).commit();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_search_adapter, null);
        // Refetched for every new holder; saveSearchData reads this field, so it must be set
        // before any row click is handled.
        sp = context.getSharedPreferences("saveSearchData", Context.MODE_PRIVATE);
        return new DataVH(view);
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    class DataVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_project_name)
        TextView tvItemProjectName;

        public DataVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
