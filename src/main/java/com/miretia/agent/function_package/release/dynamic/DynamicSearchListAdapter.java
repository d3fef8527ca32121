/*
 * Displays search results as a list of maps in a RecyclerView and hands the tapped item back to
 * the hosting Activity. setItemList or addItemList filters out rows without a projectName;
 * onBindViewHolder then renders the title through showSearch and records the row position in the
 * holder's click listener. A tap first stores the item in a capped JSON history in
 * SharedPreferences, then returns a copy as the Activity result and finishes. setSearchStr must be
 * called before binding any row with a non-empty name, because showSearch splits searchStr, and
 * the Context must be an Activity.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DynamicSearchListAdapter extends RecyclerView.Adapter<DynamicSearchListAdapter.SearchViewHolder> {
    /**
     * Keeps the caller's own list object, so filtering, appending and clearing all change the list
     * the caller passed in.
     */
    private List<Map<String,Object>> itemList;
    private String searchStr;
    private int dip49;
    /**
     * Starts equal to dip55 but is read only in createItemView, so setLeftMargin affects only
     * holders created after the call.
     */
    private int leftMargin;
    private int dip55;
    private int dip8;

    private Context mContext;

    public DynamicSearchListAdapter(Context context){
        this.mContext = context;
        initAdapter();
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates them, so 49.5px becomes 49.
     */
    private int getDimenById(int dimenId) {
        return (int)mContext.getResources().getDimension(dimenId);
    }

    private void initAdapter(){
        dip8 = getDimenById(R.dimen.dip_8);
        dip49 = getDimenById(R.dimen.dip_49);
        leftMargin = dip55 = getDimenById(R.dimen.dip_55);
    }

    public void setItemList(List<Map<String,Object>> itemList){
        this.itemList = itemList;
        removeEmptyNames(this.itemList);
        notifyDataSetChanged();
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException; entries whose
     * projectName is missing, null or "" are dropped.
     */
    private void removeEmptyNames(List<Map<String,Object>> list){
        if(list == null) return;
        Iterator<Map<String,Object>> it = list.iterator();
        while(it.hasNext()){
            if(TextUtils.isEmpty((String) it.next().get("projectName"))) it.remove();
        }
    }
    /**
     * With no list yet, the argument itself is adopted; otherwise a null or empty argument changes
     * nothing and triggers no refresh.
     */
    public void addItemList(List<Map<String,Object>> itemList){
        if(this.itemList==null){
            setItemList(itemList);
        } else {
            if(itemList != null && itemList.size() > 0){
                this.itemList.addAll(itemList);
                removeEmptyNames(this.itemList);
                notifyDataSetChanged();
            }
        }
    }

    public void setLeftMargin(int leftMargin){
        this.leftMargin = leftMargin;
    }

    public void setSearchStr(String searchStr){
        this.searchStr = searchStr;
    }

    /**
     * Clearing in place also empties the list that was given to setItemList; nothing is refreshed
     * when it is already empty.
     */
    public void clearData(){
        if(itemList!=null && itemList.size()>0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same view type, so a single layout is built for each holder.
        return new SearchViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        // A row whose projectName is empty is dropped from the backing list when the list is set
        // or appended; this mutates the caller's list passed to setItemList.
        String projectName = (String) itemList.get(position).get("projectName");
        // Recycled holders keep their old text, so an empty name clears it instead of leaving
        // stale content.
        if(TextUtils.isEmpty(projectName)){
            holder.itemText.setText("");
            holder.clickListener.setInfo(position);
            return;
        }
        // fromHtml turns markup and entities into plain text before highlighting, so "a&amp;b" is
        // searched as "a&b".
        showSearch(Html.fromHtml(projectName).toString(), holder.itemText);
        holder.clickListener.setInfo(position);
    }

    // Highlights the first occurrence of each character of the search string
    private void showSearch(String word, TextView titleText){
        if(TextUtils.isEmpty(word)){
            titleText.setText("");
            return;
        }
        SpannableString ss = new SpannableString(word);
        // split("") produces one-character strings; any leading empty element is skipped by the
        // isEmpty check.
        String[] strings = searchStr.split("");
        for(int i=0;i<strings.length;i++){
            if(!TextUtils.isEmpty(strings[i])){
                // Only the first occurrence of each character is colored: for word "banana" and
                // search "an", indices 1 and 2 are highlighted.
                int index = word.indexOf(strings[i]);
                if(-1 != index) ss.setSpan(new ForegroundColorSpan(0xffff6f28), index, index+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        titleText.setText(ss);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Copying into a HashMap gives putExtra a Serializable value, which the Map interface alone
     * does not guarantee.
     */
    private void result(Map<String,Object> itemData){
        HashMap<String,Object> map = new HashMap<>();
        map.putAll(itemData);
        Intent intent = new Intent();
        intent.putExtra("searchItemData",map);
        ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity)mContext).finish();
    }

    /**
     * The holder is non-static so its listener can read the adapter's current itemList.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder{
        private final TextView itemText;
        private final SearchClickListener clickListener;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout itemView1 = (RelativeLayout) itemView;
            // Index 1 is the title because createItemView adds the icon, title and divider in that
            // order, so reordering them breaks this cast.
            itemText = (TextView) itemView1.getChildAt(1);
            // One listener is created per holder and reused, with its position updated on every
            // bind.
            clickListener = new SearchClickListener();
            itemView.setOnClickListener(clickListener);
        }

        class SearchClickListener implements View.OnClickListener {
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // History is saved before result(), because result() finishes the Activity.
                Map<String, Object> map = itemList.get(position);
                saveHistory(map, "dynamicHistory", 20);
                result(map);
            }
        }
    }

    private View createItemView(){
        RelativeLayout root = new RelativeLayout(mContext);
        root.setBackgroundColor(0xffffffff);
        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dip49
        );
        root.setLayoutParams(itemParams);

        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setImageResource(com.miretia.agency_im.R.drawable.page_dynamic_search_list);
        // The generated id is needed for the title's RIGHT_OF rule.
        icon.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconParams.leftMargin = leftMargin;
        root.addView(icon, iconParams);

        TextView title = new TextView(mContext);
        title.setTextColor(0xff333333);
        title.setTextSize(14);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        titleParams.leftMargin = dip8;
        root.addView(title, titleParams);

        View view = new View(mContext);
        view.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        );
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        root.addView(view, lineParams);
        return root;
    }

    /**
     * Keeps the newest entry at the end: an earlier entry with the same non-empty projectId is
     * removed first, then the oldest entries are trimmed from the front; with 20 stored and a new
     * id, the list reaches 21 and index 0 is dropped. Gson reads stored numbers back as Double.
     */
    private void saveHistory(Map<String, Object> itemData, String saveName, int maxNum){
        List<Map<String, Object>> datalist;
        SharedPreferences share = mContext.getSharedPreferences(saveName, Context.MODE_PRIVATE);
        String data = share.getString(saveName, "");
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(data)){
            datalist = gson.fromJson(data, new TypeToken<List<Map<String,Object>>>(){}.getType());
            String id = (String) itemData.get("projectId");
            for(int i=0; i<datalist.size(); i++){
                Map<String, Object> map = datalist.get(i);
                String storedId = (String)map.get("projectId");
                if(!TextUtils.isEmpty(id) && id.equals(storedId)){
                    datalist.remove(i);
                    break;
                }
            }
            datalist.add(itemData);
            while (datalist.size() > maxNum){
                datalist.remove(0);
            }
        }else{
            datalist = new ArrayList<>();
            datalist.add(itemData);
        }

        // commit() writes synchronously, so the history is persisted before the Activity finishes.
        share.edit().putString(saveName, gson.toJson(datalist)).commit();
    }

}
