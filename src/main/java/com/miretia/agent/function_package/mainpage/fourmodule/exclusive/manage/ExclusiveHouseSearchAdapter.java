/*
 * Lists search suggestions as rows whose names have the typed characters colored, and on a tap
 * records the chosen entry in a local history before opening the result list. Each row comes from
 * a map holding subName and subId. onBindItemViewHolder paints the name through showSearch, using
 * the text set by setStr. Its click handler calls saveSearchData, which rewrites a JSON list kept
 * in the private preferences file opened in the constructor, and then starts the result screen
 * with the type given to setExclusiveType. setStr must be called before rows bind, because
 * showSearch splits searchStr.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseFragment;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseSearchResultListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExclusiveHouseSearchAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    /**
     * Held by reference and not copied; getItemViewCount reports its current size.
     */
    private List<Map<String, Object>> items;
    private String searchStr;
    /**
     * Preferences file named secondHistory; a tap also uses that same name as the key inside it.
     */
    private SharedPreferences sp;
    private Gson gson=new Gson();

    /**
     * Sent as the exclusiveType extra on each tap, and stays 0 until setExclusiveType is called.
     */
    private int exclusiveType;

    public ExclusiveHouseSearchAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        sp = context.getSharedPreferences("secondHistory", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemViewCount() {
        return items.size();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewHolder) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemVierHolder) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_exclusive_house, parent, false);
        return new SearchVH(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewHolder) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headVH, int position) {
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder itemVH, int position) {
        SearchVH vh = (SearchVH) itemVH;
        Map<String, Object> item = items.get(position);
        final String subName = (String) item.get("subName");
        final String subId = (String) item.get("subId");
        showSearch(subName, vh.textView);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data=new HashMap<>();
                data.put("tableId",subId);
                data.put("tableName",subName);
                // The saved history entry always records the second-hand constant, while the
                // launched screen gets the exclusiveType field.
                data.put("exclusiveType",ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND);
                // Saves under the key secondHistory with a size limit of 30, before navigating.
                saveSearchData("secondHistory",subId,30,data);
                context.startActivity(new Intent(context,ExclusiveHouseSearchResultListActivity.class)
                        .putExtra("subId",subId).putExtra("title",subName).putExtra("exclusiveType",exclusiveType));
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder footerVH, int position) {
    }


    class SearchVH extends RecyclerView.ViewHolder {
        TextView textView;

        public SearchVH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_project_name);
        }
    }

    public void setExclusiveType(int exclusiveType) {
        this.exclusiveType = exclusiveType;
    }

    public void setStr(String searchStr) {
        this.searchStr = searchStr;
    }
    /**
     * Reads the JSON history under key and removes entries whose tableId matches the new one. It
     * drops the first entry only when more than size entries remain, then appends data at the end
     * and writes the list back synchronously with commit. When nothing is stored yet, it starts a
     * one-element list.
     */
    private void saveSearchData(String key, String tableId, int size, Map<String, Object> data) {
        String string = sp.getString(key, "");
        List<Map<String, Object>> histories;
        if (!TextUtils.isEmpty(string) && string.length() != 0) {
            histories = gson.fromJson(string, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (int i = 0; i < histories.size(); i++) {
                if (tableId.equals(histories.get(i).get("tableId"))) {
                    histories.remove(i);
                }
            }
            int l = histories.size();
            if (l > size) {
                histories.remove(0);
            }
            histories.add(data);
        } else {
            histories = new ArrayList<>();
            histories.add(data);
        }
        string = gson.toJson(histories);
        sp.edit().putString(key, string).commit();
    }
    /**
     * For each character of searchStr, colors the first place that character occurs in houseName,
     * one character wide. For example, searchStr "ab" on the name "cab" colors positions 1 and 2.
     * Characters not found in the name are skipped, and a repeated character colors the same
     * position again.
     */
    private void showSearch(String houseName, TextView textView) {
        // A null or empty name clears the text, so a reused row shows nothing left over from an
        // earlier bind.
        if (TextUtils.isEmpty(houseName)) {
            textView.setText("");
            return;
        }
        SpannableString spannableString = new SpannableString(houseName);
        String[] strs = searchStr.split("");
        for (int i = 0; i < strs.length; i++) {
            if (!TextUtils.isEmpty(strs[i])) {
                int start = houseName.indexOf(strs[i]);
                if (-1 != start) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(com.example.zxing.R.color.color_ff6f28));
                    spannableString.setSpan(colorSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(spannableString);
    }

}
