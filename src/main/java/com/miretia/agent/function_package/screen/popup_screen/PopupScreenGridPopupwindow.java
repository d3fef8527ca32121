/*
 * Shows a full-screen popup where the user picks values level by level from a tree of options,
 * each level a row of tappable cells, and hands the picks back through an AllReplyClicklistener.
 * The constructor builds the view and window at once. A show call then loads a root option map,
 * either passed in or looked up in PopupScreenLocalData from a JSON list of local entries, and
 * popupListData gives it to PopupListAdapter before the window appears. The outer adapter keeps
 * one row per level plus a selectMap of choices; the inner grid adapter reads that map to
 * highlight cells and writes it on taps, adding or dropping child rows. On confirm the picks are
 * merged into param, which lives as long as this object and seeds the highlighted choices the next
 * time data is set.
 */
package com.miretia.agent.function_package.screen.popup_screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.function_package.tool.ToolHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupScreenGridPopupwindow implements View.OnClickListener {

    private Context mContext;
    private PopupWindow window;

    private Gson gson;
    /**
     * One key per level, split from the comma-separated screenKeys, so index i names the value
     * picked in row i; for example "shopType2,shopType" gives two levels. The adapter holds the
     * same array, set through setScreenKey in popupListData.
     */
    private String[] screenKey;
    /**
     * Filter values confirmed so far, keyed by screenKey entries and their "Name" companions. It
     * is not cleared between shows: setSelected reads it to pre-select cells, paramJudge removes
     * keys the new pick drops, and onClick merges the new pick in.
     */
    private Map<String, String> param = new HashMap<>();
    private String listUrl;
    /**
     * This manager, not the one created inline in popupListData, ends up on the list, because it
     * is set last.
     */
    private LinearLayoutManager linearLayoutManager;

    private RecyclerView listRL;
    private PopupListAdapter listAdapter;
    private RelativeLayout root;
    private TextView enterBtn;
    private AllReplyClicklistener allReplyClicklistener;
    private GridLayoutManager gridLayoutManager;

    /**
     * Builds the view and window right away, so the context must be able to inflate layouts and
     * supply the window service; nothing is shown until a show overload supplies data.
     */
    public PopupScreenGridPopupwindow(Context context) {
        mContext = context;
        popupCreate();
    }

    public void setAllReplyClicklistener(AllReplyClicklistener allReplyClicklistener) {
        this.allReplyClicklistener = allReplyClicklistener;
    }

    //弹窗创建
    public void popupCreate() {
        // The steps run in this order because createPopup wraps the view that initView inflates,
        // and initData sets listAdapter to null so the first popupListData call after a rebuild
        // makes a fresh adapter for the new RecyclerView.
        initData();
        final View view = initView();
        getData();
        createPopup(view);
    }

    private void initData() {
        gson = new Gson();
        linearLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager = new GridLayoutManager(mContext,3);
        listAdapter = null;
    }

    private View initView() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.popup_grid_resource_housing_rob, null);
        enterBtn = view.findViewById(R.id.enter_btn);
        listRL = view.findViewById(R.id.popup_list_resource_housing_rl);
        root = view.findViewById(R.id.popup_list_resource_housing_root);
        root.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        return view;
    }

    /**
     * The MATCH_PARENT sizes given to the constructor are replaced with the display width and
     * height, so the window covers the whole screen and the root view acts as a tap-to-close
     * backdrop.
     */
    private void createPopup(View view) {
        final WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final int width = manager.getDefaultDisplay().getWidth();
        final int higth = manager.getDefaultDisplay().getHeight();
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(width);
        window.setHeight(higth);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // An empty drawable gives the window a non-null background, which older platform versions
        // need before the focusable window closes on outside touches and the back key.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.popup_anim_like_dialog);
        // With clipping off the window may extend past the screen bounds, so the full display
        // height is kept even when it is shown as a drop-down below an anchor.
        window.setClippingEnabled(false);
    }

    /**
     * The popup can only be placed once the anchor has a window token; with one it drops down
     * below the anchor at once, and a call while it is already showing changes nothing.
     */
    public void show(final View view) {
        if (view.getWindowToken() != null) {
            if (window != null && !window.isShowing()) {
                window.showAsDropDown(view);
            }
        } else {
            // Before attachment the show is deferred to the first attach that brings a token, and
            // the listener then removes itself, so later re-attachments do not show the popup
            // again.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        if (window != null && !window.isShowing()) {
                            window.showAsDropDown(view);
                        }
                        v.removeOnAttachStateChangeListener((this));
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
    }

    /**
     * listUrl is expected to be a JSON array of strings, the form PopupScreenIndex.getDataOriginal
     * builds for the grid type. Each entry with the LOCAL prefix is resolved to a bundled data map
     * and shown. Entries without the prefix are skipped, and nothing is shown when the array
     * parses to null.
     */
    public void show(final View view, String listUrl,Bitmap bitmap,String screenKeys) {
        this.listUrl = listUrl;
        screenKey = screenKeys.split(",");
        Type type = new TypeToken<List<String>>(){}.getType();
        List<String> objectList = gson.fromJson(listUrl,type);
        if (objectList != null){
            for (int i = 0;i < objectList.size();i++){
                if (objectList.get(i).contains(PopupScreenIndex.LOCAL)){
                    // For the entry "local:8" the prefix is stripped to "8" and parsed to 8, and
                    // PopupScreenLocalData.getLocalData(8) supplies the map; a non-numeric
                    // remainder makes parseInt throw NumberFormatException.
                    Integer integer = Integer.parseInt(objectList.get(i).replace(PopupScreenIndex.LOCAL,""));
                    Map<String,Object> map = PopupScreenLocalData.getLocalData(integer);
                    // The value under rootKey is the first-level map with "selectName" and
                    // "selection". Several matching entries each call show in turn and each
                    // replaces the adapter's rows, so the last one is what stays on screen.
                    show(view,bitmap,screenKeys, (Map<String,Object>) map.get(PopupScreenLocalData.rootKey));
                }
            }
        }
    }

    /**
     * screenKeys is split again here because this overload can also be called directly, without
     * going through the listUrl one.
     */
    public void show(final View view, Bitmap bitmap,String screenKeys,Map<String,Object> map) {
        screenKey = screenKeys.split(",");
        if (bitmap != null) {
            root.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
        } else {
            // Without a bitmap the backdrop is white at alpha 0xa0, which is 160 of 255, about 63%
            // opaque.
            root.setBackgroundColor(0xa0ffffff);
        }

        popupListData(map,view);
    }

    /**
     * Shared by both show paths and the request callback; the adapter is created on the first data
     * and reused after that.
     */
    private void popupListData(Map<String,Object> map,View view){
        // A null or empty root map stops here with an unchecked exception, and no empty popup is
        // shown.
        if (map == null || map.size() == 0){
            throw new RuntimeException("数据不能为空");
        }
        if (listAdapter == null) {
            listAdapter = new PopupListAdapter();
            listRL.setLayoutManager(new LinearLayoutManager(mContext));
            listRL.setAdapter(listAdapter);
            listRL.setLayoutManager(linearLayoutManager);
        }
        // screenKey must reach the adapter before setItems, because setItems calls setSelected,
        // which walks screenKey; in the other order it would read a null or stale array.
        listAdapter.setScreenKey(screenKey);
        listAdapter.setItems(map);
        // show(view) does nothing while the window is open, so new data arriving then only
        // refreshes the list.
        show(view);
    }

    private void getData() {
    }

    /**
     * When the context is gone the popup is closed and no request is made. A successful response
     * of the list type goes through popupListData like local data, and a failure gets no action.
     */
    private void httpData(String url, Map<String, Object> paramMap, final int type, final View view) {
        if (mContext == null) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            return;
        }
        RequestHelper.httpRequire(mContext, paramMap, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                if (type == UrlType.ROB_SCREEN_POPUP_LIST) {
                    popupListData(data,view);
                }
            }

            @Override
            public void doFail(int responseCode) {

            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // The confirm button reports the pick and the backdrop discards it; both close the window.
        // The backdrop gets the click because root fills the full-screen window.
        switch (v.getId()) {
            case R.id.enter_btn:
                if (allReplyClicklistener != null) {
                    // listAdapter exists only once data has been shown, so the confirm button
                    // relies on a show call having run first.
                    Map<String, String> childMap = listAdapter.getSelected();
                    // A reply is sent only when paramJudge finds a difference. By then paramJudge
                    // has already removed from param the keys the new pick drops, so putAll adds
                    // or overwrites the rest.
                    if (!paramJudge(param, childMap)) {
                        // getSelected returns the adapter's live selectMap, so its composite
                        // "key:parentId" entries are copied into param along with the flat keys.
                        param.putAll(childMap);
                        allReplyClicklistener.reply(param);
                    }
                }
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                break;
            case R.id.popup_list_resource_housing_root:
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                break;
        }
    }

    /**
     * Returns true when, for every screen key, neither map has it or both hold values that
     * checkDifferent reports as not different; any other key makes it false. It also edits
     * parentMap: a key present there that the child lacks is removed with its "Name" companion.
     * Example: screenKey {"shopType2","shopType"}, parent {shopType2:"1", shopType:"3"}, child
     * {shopType2:"1"}. shopType2 matches and is skipped; shopType is only in the parent, so
     * shopType and shopTypeName are removed and the result is false.
     */
    private boolean paramJudge(Map<String, String> parentMap, Map<String, String> childMap) {
        boolean sction = true;
        for (int i = 0; i < screenKey.length; i++) {
            if (parentMap.containsKey(screenKey[i]) || childMap.containsKey(screenKey[i])) {
                if (parentMap.containsKey(screenKey[i]) && childMap.containsKey(screenKey[i])) {
                    if (!ToolHelper.checkDifferent(parentMap.get(screenKey[i]), childMap.get(screenKey[i]))) {
                        continue;
                    }
                }
                sction = false;
                if (parentMap.containsKey(screenKey[i])
                        && (!childMap.containsKey(screenKey[i]) || TextUtils.isEmpty(screenKey[i]))) {
                    parentMap.remove(screenKey[i]);
                    parentMap.remove(screenKey[i] + "Name");
                }
            }
        }
        return sction;
    }


    /**
     * Holds one row per selection level: row 0 is the root map, and each chosen option that has a
     * child appends that child map as the next row. Each row map carries "selectName" as its title
     * and "selection" as its option list. From row 1 on it also carries "thisKey", which names
     * where its choice is stored in selectMap.
     */
    private class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.ListViewHolder> {

        private List<Map<String, Object>> items;
        private Map<String, Object> gridItem;
        private int dip20;
        private String[] screenKey;
        /**
         * Choices are keyed so that deeper levels depend on the parent pick: row 0 stores under
         * screenKey[0] and row k under "screenKey[k]:parentId", each with a "Name" twin. Because
         * the parent id is part of the key, a choice made under one parent is no longer
         * highlighted after the parent changes.
         */
        private Map<String, String> selectMap = new HashMap<>();

        public PopupListAdapter() {
            initAdapter();
        }

        public void setScreenKey(String[] screenKey) {
            this.screenKey = screenKey;
        }

        /**
         * The list is replaced by the single root row, so child rows from an earlier show are
         * dropped; getView adds them back for pre-selected parents.
         */
        public void setItems(Map<String, Object> gridItem) {
            this.gridItem = gridItem;
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            items.add(gridItem);
            setSelected();
            notifyDataSetChanged();
        }

        public Map<String, Object> getGridItem() {
            return gridItem;
        }

        /**
         * Rebuilds selectMap from param and stops at the first level param lacks or whose parent
         * value is empty. Example: screenKey {"shopType2","shopType"} and param {shopType2:"2",
         * shopType:"5"} give {shopType2:"2", "shopType:2":"5"}. Name entries are not rebuilt here;
         * getView highlights by id alone.
         */
        private void setSelected() {

            selectMap.clear();
            String value = null;
            for (int i = 0; i < screenKey.length; i++) {
                //第一级的相关处理
                if (!param.containsKey(screenKey[i])) {
                    return;
                }
                if (i == 0) {
                    value = param.get(screenKey[0]);
                    selectMap.put(screenKey[0], value);
                } else {
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    String keys = screenKey[i] + ":" + value;
                    value = param.get(screenKey[i]);
                    selectMap.put(keys, value);
                }
            }
        }

        /**
         * Copies each chained choice to its flat key, so the caller can read values by screenKey
         * alone, and returns selectMap itself rather than a copy. Example: {shopType2:"2",
         * "shopType:2":"5", "shopType:2Name":"B"} gains shopType:"5" and shopTypeName:"B". The
         * walk stops early when a level has no choice.
         */
        public Map<String, String> getSelected() {
            String value = null;
            for (int i = 0; i < screenKey.length; i++) {
                //第一级的相关处理
                if (i == 0) {
                    value = selectMap.get(screenKey[0]);
                } else {
                    if (TextUtils.isEmpty(value)) {
                        return selectMap;
                    }
                    String keys = screenKey[i] + ":" + value;
                    if (!selectMap.containsKey(keys)) {
                        return selectMap;
                    }
                    value = selectMap.get(keys);
                    selectMap.put(screenKey[i], value);
                    selectMap.put(screenKey[i] + "Name", selectMap.get(keys + "Name"));
                }
            }
            return selectMap;
        }

        private void initAdapter() {
            dip20 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_grid_adapter_screen, null);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            // The row title comes from "selectName" and the cells from "selection", each cell a
            // map read for "name" and "id".
            holder.titleText.setText((CharSequence) items.get(position).get("selectName"));
            // A new grid adapter is made on each bind and given the row position as its level, so
            // each grid knows which screen key and which row its taps belong to.
            PopupScreenGridAdapter adapter = new PopupScreenGridAdapter(mContext,(List<Map<String, Object>> ) items.get(position).get("selection"),position);
            holder.gridView.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleText;
            private final MyGridViewForScrollView gridView;

            public ListViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.adapter_grid_screen_title);
                gridView = itemView.findViewById(R.id.adapter_grid_screen_gridview);
            }
        }

        class PopupScreenGridAdapter extends BaseAdapter {

            private List<Map<String, Object>> items;
            private Context mContext;
            private int keyPosition;
            private PopupScreenGridAdapter.FeaturesHolder featuresHolder;

            public PopupScreenGridAdapter(Context context, List<Map<String, Object>> list,int position) {
                this.mContext = context;
                this.items = list;
                keyPosition = position;
            }

            @Override
            public int getCount() {
                return this.items == null ? 0 : this.items.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                int position = i;
                Map<String, Object> item = items.get(position);
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.comprehensive_gridview_item, null);
                    featuresHolder = new PopupScreenGridAdapter.FeaturesHolder(view);
                    view.setTag(featuresHolder);
                } else {
                    featuresHolder = (PopupScreenGridAdapter.FeaturesHolder) view.getTag();
                }
                String name = (String) item.get("name");
                String id = (String) item.get("id");
                featuresHolder.features.setText(name);
                // Row 0 has no "thisKey", so its choice is stored under screenKey[0]; deeper rows
                // read the composite key put on them when they were appended.
                String thisKey = (String) PopupListAdapter.this.items.get(keyPosition).get("thisKey");
                if (TextUtils.isEmpty(thisKey) && keyPosition == 0) {
                    thisKey = screenKey[keyPosition];
                }
                // A cell is highlighted when its id is the stored choice for this row, so entries
                // placed by setSelected show up on the first layout.
                if (selectMap.containsKey(thisKey) && id.equals(selectMap.get(thisKey))) {
                    featuresHolder.features.setBackgroundResource(R.drawable.back_corner2_strokeff5200);
                    featuresHolder.features.setTextColor(Color.parseColor("#FF5200"));
                    // A highlighted option with a child level needs its child as the next row;
                    // this is how a choice restored from param unfolds its lower levels again.
                    if (item.containsKey("childLevel") && item.get("childLevel") != null) {
                        // Nothing is done when the next row already equals this option's child,
                        // which keeps the posted refresh from appending it again on every layout
                        // pass.
                        if (!(PopupListAdapter.this.items.size() - 1 == keyPosition) && (item.get("child").equals(PopupListAdapter.this.items.get(keyPosition + 1)))) {

                        } else {
                            if (PopupListAdapter.this.items.size() - 1 > keyPosition) {
                                int j = keyPosition + 1;
                                // j stays at keyPosition + 1 and the list shrinks with each
                                // remove, so the loop clears every row below this one and then
                                // ends.
                                while (j < PopupListAdapter.this.items.size()) {
                                    PopupListAdapter.this.items.remove(j);
                                }
                            }
                            Map<String, Object> child = (Map<String, Object>) item.get("child");
                            // Example: screenKey {"shopType2","shopType"}, row 0 and option id "2"
                            // give "shopType:2", the same key setSelected builds for that choice.
                            String childKey = screenKey[keyPosition+1]+":"+id;
                            item.put("childKey", childKey);
                            child.put("thisKey", childKey);
                            PopupListAdapter.this.items.add(child);
                            // The rows change while the list lays this row out, so the list is
                            // told once that pass is over.
                            listRL.post(new Runnable() {
                                @Override
                                public void run() {
                                    PopupListAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } else {
                    featuresHolder.features.setBackgroundResource(R.drawable.back_solidf6f7f6);
                    featuresHolder.features.setTextColor(Color.parseColor("#000000"));
                }
                // Recycled cells keep their listener, so the position it reports is refreshed on
                // every bind.
                featuresHolder.clicklistener.setClickInfo(position);
                return view;
            }

            /**
             * Built once for each inflated cell and kept as the view's tag.
             */
            private class FeaturesHolder {
                public TextView features;
                private final MyGridClicklistener clicklistener;

                public FeaturesHolder(View v) {
                    this.features = v.findViewById(R.id.features);
                    clicklistener = new MyGridClicklistener();
                    features.setOnClickListener(clicklistener);
                }

                private class MyGridClicklistener implements View.OnClickListener {
                    private int position;

                    public void setClickInfo(int position) {
                        this.position = position;
                    }

                    /**
                     * A tap updates selectMap and the row list, then refreshes the whole outer
                     * list, which re-creates each row's grid adapter.
                     */
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> item = items.get(position);
                        String id = (String) item.get("id");
                        Object childLevel = item.get("childLevel");
                        String thisKey = (String) PopupListAdapter.this.items.get(keyPosition).get("thisKey");
                        if (TextUtils.isEmpty(thisKey) && keyPosition == 0) {
                            thisKey = PopupListAdapter.this.screenKey[keyPosition];
                        }
                        // A leaf option ends the chain: its choice is stored and any rows for
                        // deeper levels are cut off.
                        if (childLevel == null) {
                            selectMap.put(thisKey, id);
                            selectMap.put(thisKey + "Name", (String) item.get("name"));
                            // Every row below this one is removed; each remove shifts the next
                            // row up to keyPosition + 1.
                            for (int j = keyPosition + 1;j < screenKey.length;j++){
                                if (PopupListAdapter.this.items.size() > keyPosition + 1){
                                    PopupListAdapter.this.items.remove(keyPosition + 1);

                                }
                            }
                        } else {
                            // The check looks up this row's key (thisKey), under which its choice
                            // is stored.
                            if (!selectMap.containsKey(thisKey)) {
                                // The first choice made in this row appends the option's child as
                                // the next row.
                                selectMap.put(thisKey, id);
                                selectMap.put(thisKey + "Name", (String) item.get("name"));
                                String childKey = screenKey[keyPosition+1]+":"+id;
                                Map<String, Object> child = (Map<String, Object>) item.get("child");
                                // The composite key is attached to an option and its child only
                                // once, so a child map keeps the same thisKey each time it is
                                // appended again.
                                if (!item.containsKey("childKey")) {
                                    item.put("childKey", childKey);
                                    child.put("thisKey", childKey);
                                }
                                PopupListAdapter.this.items.add(child);
                            } else {
                                // Picking a different option replaces the stored choice, drops the
                                // rows below and appends the new option's child. Tapping the
                                // option already chosen leaves rows and choices unchanged.
                                if (!selectMap.get(thisKey).equals(item.get("id"))) {
                                    selectMap.put(thisKey, id);
                                    selectMap.put(thisKey + "Name", (String) item.get("name"));
                                    for (int j = keyPosition + 1;j < screenKey.length;j++){
                                        if (PopupListAdapter.this.items.size() > keyPosition + 1){
                                            PopupListAdapter.this.items.remove(keyPosition + 1);

                                        }
                                    }
                                    String childKey = screenKey[keyPosition+1]+":"+id;
                                    Map<String, Object> child = (Map<String, Object>) item.get("child");
                                    if (!item.containsKey("childKey")) {
                                        item.put("childKey", childKey);
                                        child.put("thisKey", childKey);
                                    }
                                    PopupListAdapter.this.items.add(child);
                                }
                            }
                        }
                        PopupListAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        }

    }

}
