/*
 * Shows a full-screen popup holding a vertical list of filter options, filled either from bundled
 * local data (when the url starts with "local:") or from a network request through RequestHelper.
 * The constructor builds the inflated view and the PopupWindow once. Each show overload stores the
 * title and screenKey, sets the background and hands a list to popupListData, which appends a "不限"
 * row if missing, loads the adapter and drops the window below the anchor view. The shared param
 * map carries chosen values: a row click writes into it and passes it to the
 * AllReplyClicklistener, and binding reads it to highlight the current choice.
 */
package com.miretia.agent.function_package.screen.popup_screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.Context.WINDOW_SERVICE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class PopupScreenDescribPopupwindow implements View.OnClickListener{

    private Context mContext;

    private PopupWindow window;

    private TextView listTitleText;
    private RelativeLayout root;
    private RecyclerView listRL;
    private PopupListAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager  gridLayoutManager;

    private String listTitle;
    private String listUrl;
    private String screenKey;


    private AllReplyClicklistener allReplyClicklistener;

    /**
     * Accumulates selections across calls and screen keys: for each screenKey it holds the chosen
     * item's id under screenKey and its name under screenKey + "Name". The same map instance is
     * handed to the listener on every click.
     */
    private Map<String, String> param = new HashMap<>();


    public PopupScreenDescribPopupwindow(Context context) {
        this.mContext = context;

        popupCreate();
    }

    public void setAllReplyClicklistener(AllReplyClicklistener allReplyClicklistener) {
        this.allReplyClicklistener = allReplyClicklistener;
    }

    /**
     * Order matters: initData must run before the window is built, and it resets listAdapter to
     * null so the first list load creates a fresh adapter. Calling this again replaces the view,
     * the window and the adapter.
     */
    public void popupCreate() {
        initData();
        View popupView = initView();
        getData();
        createPopup(popupView);
    }

    //  init data
    private void initData() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager  = new GridLayoutManager(mContext, 3);

        // A null adapter is the signal both popupListData overloads use to create and attach one
        // lazily.
        listAdapter = null;
    }



    //  init view
    private View initView() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_list_resource_housing_rob, null);
        listTitleText = popupView.findViewById(R.id.popup_list_resource_housing_title);
        listRL = popupView.findViewById(R.id.popup_list_resource_housing_rl);
        root = popupView.findViewById(R.id.popup_list_resource_housing_root);
        root.setOnClickListener(this);
        return popupView;
    }

    //  create popup
    private void createPopup(View popupView) {
        // Display width and height replace the MATCH_PARENT sizes passed to the constructor, so
        // the popup covers the whole display.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
        int weith = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        window = new PopupWindow(popupView, MATCH_PARENT, MATCH_PARENT);
        // 设置宽度
        window.setWidth(weith);
        // 设置高度
        window.setHeight(height);

        // 设置可获取焦点
        window.setFocusable(true);
        // 设置点击popupwindow外使之消失
        window.setOutsideTouchable(true);

        // 设置背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置窗口进入动画
        window.setAnimationStyle(R.style.popup_anim_like_dialog);

        // With clipping disabled, the window may extend past the screen edges instead of being
        // pushed inside them.
        window.setClippingEnabled(false);
    }

    //  展示可排列方式
    public void show(final View view) {
        // Title is refreshed on every show, so it reflects whatever the last overload stored in
        // listTitle.
        listTitleText.setText(listTitle);

        // A view without a window token is not attached yet, and showing a popup against it would
        // fail, so showing waits for the attach callback.
        if (view.getWindowToken() == null) {
            // 视图尚未附加到窗口时，等附加后再弹出
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        if (window != null && !window.isShowing()) {
                            window.showAsDropDown(view);
                        }
                        // The listener removes itself once the popup has been shown, so later
                        // re-attachments of the same view do not pop it up again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) { }
            });
        } else {
            // The isShowing check keeps repeated show calls from showing the same window twice.
            if (window != null && !window.isShowing()) {
                window.showAsDropDown(view);
            }
        }
    }

    /**
     * Example: url "local:2" strips the prefix to id 2, reads PopupScreenLocalData.getLocalData(2)
     * and passes the list stored under rootKey to the list overload. Any other url is requested
     * over the network, and the list is shown later from the response callback.
     */
    public void show(final View view, String title, String url, Bitmap backgroup, String screenKey) {
        this.listTitle = title;
        this.listUrl = url;
        this.screenKey = screenKey;

        if (url.contains("local:")) {
            int id = Integer.parseInt(url.replace("local:", ""));
            Map<String, Object> result = PopupScreenLocalData.getLocalData(id);

            if (result != null && result.size() > 0) {
                // The background for this path is set inside the called overload, not here.
                show(view, title, backgroup, screenKey, (List<Map<String, Object>>) result.get(PopupScreenLocalData.rootKey));
            }
        } else {
            //  存在接口地址直接请求接口获取
            httpData(url, null, UrlType.ROB_SCREEN_POPUP_LIST, view);

            //  设置背景图片
            if (backgroup != null) {
                // On the network path the background is applied right away, before the response
                // arrives.
                root.setBackground(new BitmapDrawable(mContext.getResources(), backgroup));
            } else {
                // With no bitmap the root falls back to a semi-transparent white (alpha 0xa0).
                root.setBackgroundColor(0xa0ffffff);
            }
        }
    }

    public void show(final View view, String title, Bitmap backgroup, String screenKey, List<Map<String, Object>> data) {
        this.listTitle = title;
        this.screenKey = screenKey;

        //  设置背景图片
        if (backgroup != null) {
            root.setBackground(new BitmapDrawable(mContext.getResources(), backgroup));
        } else {
            root.setBackgroundColor(0xa0ffffff);
        }

        // Shows the given list directly, without any request.
        popupListData(data, view);
    }

    //  popup手动创建列表展示
    private void popupListData(Map<String, Object> backData, View view) {
        //  1、数据处理
        List<Map<String, Object>> listData = null;
        // The response's "content" is normally the list itself. When it is a map, the cast to List
        // throws and the list is read from its "selection" entry instead.
        try {
            listData = (List<Map<String, Object>>) backData.get("content");
        } catch (Exception e) {
            listData = (List<Map<String, Object>>) ((Map)backData.get("content")).get("selection");
        }

        // An empty or missing list returns silently, so nothing is shown. The list overload below
        // throws in the same case.
        if (listData == null || listData.size() <= 0) return;

        if (listAdapter == null) {
            listAdapter = new PopupListAdapter();
            listRL.setAdapter(listAdapter);
            listRL.setLayoutManager(linearLayoutManager);
        }

        // Only the last element is checked: a list already ending in a "不限" row is left as is,
        // otherwise one is appended to the list passed in.
        if (!"不限".equals(listData.get(listData.size() - 1).get("name"))) {
            addUnLimit(listData);
        }

        listAdapter.setScreenKey(screenKey);
        listAdapter.setItems(listData);

        show(view);
    }

    /**
     * Appends, in place, a catch-all row named "不限" with an empty id, so choosing it stores "" for
     * the screen key.
     */
    private void addUnLimit(List<Map<String, Object>> list) {
        if (list == null) return;
        Map<String, Object> item = new HashMap<>();
        item.put("name", "不限");
        item.put("id", "");

        list.add(list.size(), item);
    }

    //  根据数据源类型创建不同的列表展示数据
    private void popupListData(List<Map<String, Object>> listData, View view) {
        // Unlike the map overload, an empty list here is an error and throws a RuntimeException.
        if (listData == null || listData.size() == 0) {
            throw new RuntimeException("数据不能为空");
        }

        if (listAdapter == null) {
            listAdapter = new PopupListAdapter();
            listRL.setLayoutManager(new LinearLayoutManager(mContext));
            listRL.setAdapter(listAdapter);
            listRL.setLayoutManager(linearLayoutManager);
        }

        if (!"不限".equals(listData.get(listData.size() - 1).get("name"))) {
            addUnLimit(listData);
        }

        listAdapter.setScreenKey(screenKey);
        listAdapter.setItems(listData);

        show(view);
    }


    private void getData() {
    }


    //  数据请求
    private void httpData(String url, Map<String,Object> param, final int type, final View view) {
        // Without a context no request can be made, so any visible popup is dismissed instead.
        if (mContext == null) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            return;
        }
        RequestHelper.httpRequire(mContext, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                // Only responses for ROB_SCREEN_POPUP_LIST are turned into the list; other type
                // values are ignored.
                if (type == UrlType.ROB_SCREEN_POPUP_LIST) {
                    popupListData(result, view);
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // A tap on the root, which surrounds the list, closes the popup without touching param or
        // calling the listener.
        if (v.getId() == R.id.popup_list_resource_housing_root) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    }

    /**
     * Binds rows from items, a list of maps read by the keys "name", "describ" and "id". Row views
     * are built in code by createItemText, not inflated.
     */
    private class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.ListViewHolder> {
        private List<Map<String, Object>> items;
        private String screenKey;

        /**
         * Pixel sizes read once from dimension resources. getDimension returns pixels as a float,
         * and the int cast truncates the fraction.
         */
        private int dip10, dip17, dip20, dip40, dip71, dip185;

        public PopupListAdapter() {
            initAdapter();
        }

        public void setScreenKey(String screenKey) {
            this.screenKey = screenKey;
        }

        /**
         * Keeps a reference to the caller's list rather than a copy, and redraws every row.
         */
        public void setItems(List<Map<String, Object>> listDatas) {
            this.items = listDatas;
            notifyDataSetChanged();
        }

        private void initAdapter() {
            dip10 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_10);
            dip17 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_17);
            dip20 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_20);
            dip40 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_40);
            dip71 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_71);
            dip185 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_185);
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListViewHolder(createItemText());
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            String title = (String) items.get(position).get("name");
            String describ = (String) items.get(position).get("describ");
            holder.itemTitle.setText(title);
            holder.itemDescrib.setText(describ);

            // Highlighting needs both a screenKey and an existing entry for it in param. Otherwise
            // every row gets the default dark grey title and lighter grey description.
            if (TextUtils.isEmpty(screenKey) || !param.containsKey(screenKey)) {
                holder.itemTitle.setTextColor(0xff333333);
                holder.itemDescrib.setTextColor(0xff666666);
            } else {
                // Rows are matched by name, not id. Example: after a click stored param "typeName"
                // = "A", the row named "A" turns orange (0xffff5200) while the others keep the
                // default colours.
                if (title.equals(param.get(screenKey + "Name"))) {
                    holder.itemTitle.setTextColor(0xffff5200);
                    holder.itemDescrib.setTextColor(0xffff5200);
                } else {
                    holder.itemTitle.setTextColor(0xff333333);
                    holder.itemDescrib.setTextColor(0xff666666);
                }
            }
            // Reuses the inner box's existing LinearLayout params, so the margin change below
            // affects the holder's own layout.
            LinearLayout.LayoutParams linearRootLayoutParams = (LinearLayout.LayoutParams) holder.itemRoot.getLayoutParams();

            // Only a trailing "不限" row loses its description and bottom margin. Every other row,
            // including a reused view, gets both restored.
            if (position == items.size() - 1 && "不限".equals(title)) {
                holder.itemDescrib.setVisibility(View.GONE);
                linearRootLayoutParams.bottomMargin = 0;
            } else {
                holder.itemDescrib.setVisibility(View.VISIBLE);
                linearRootLayoutParams.bottomMargin = dip10;
            }

            // Position and key are stored at bind time because the click listener is created once
            // per holder and reused as rows are recycled.
            holder.clickLener.setClickInfo(position, screenKey);
        }

        @Override
        public int getItemCount() {
            // Before setItems is called items is null, so the list reports zero rows.
            return items == null ? 0 : items.size();
        }

        /**
         * Builds a full-width white outer row holding a dip185 × dip71 grey box with dip20 side
         * padding. The title and the description are stacked inside the box. ListViewHolder
         * depends on this exact child order.
         */
        private ViewGroup createItemText() {
            LinearLayout rootLinear = new LinearLayout(mContext);
            rootLinear.setOrientation(LinearLayout.VERTICAL);
            rootLinear.setGravity(Gravity.CENTER);
            rootLinear.setBackgroundColor(0xffffffff);

            ViewGroup.LayoutParams rootLinearLayoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            rootLinear.setLayoutParams(rootLinearLayoutParams);

            LinearLayout itemRootLinear = new LinearLayout(mContext);
            itemRootLinear.setOrientation(LinearLayout.VERTICAL);
            itemRootLinear.setGravity(Gravity.CENTER);
            itemRootLinear.setBackgroundColor(0xfff6f6f6);
            itemRootLinear.setPadding(dip20, 0, dip20, 0);
            LinearLayout.LayoutParams itemLinearLayoutParams = new LinearLayout.LayoutParams(dip185, dip71);
            itemLinearLayoutParams.bottomMargin = dip10;

            rootLinear.addView(itemRootLinear, itemLinearLayoutParams);

            TextView textView = new TextView(mContext);
            textView.setTextSize(14f);
            textView.setTextColor(0xff333333);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

            itemRootLinear.addView(textView, titleLayoutParams);

            TextView describ = new TextView(mContext);
            describ.setTextSize(14f);
            describ.setTextColor(0xff333333);
            describ.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams describLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            itemRootLinear.addView(describ, describLayoutParams);
            return rootLinear;
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            private final View itemView;
            private final LinearLayout itemRoot;
            private final TextView itemTitle;
            private final TextView itemDescrib;
            final private ListViewHolderClickLener clickLener;
            public ListViewHolder(ViewGroup itemView) {
                super(itemView);
                this.itemView = itemView;
                // Child 0 of the outer row is the grey box, and its children 0 and 1 are title and
                // description. Reordering createItemText breaks these casts.
                itemRoot = (LinearLayout) itemView.getChildAt(0);
                itemTitle = (TextView) itemRoot.getChildAt(0);
                itemDescrib = (TextView) itemRoot.getChildAt(1);

                clickLener = new ListViewHolderClickLener();
                // The listener is on the whole outer row, so a tap anywhere on the row, margin
                // included, selects it.
                itemView.setOnClickListener(clickLener);
            }

            public class ListViewHolderClickLener implements View.OnClickListener {
                private int position = 0;
                private String screenKey;

                public void setClickInfo(int position, String screenKey) {
                    this.position = position;
                    this.screenKey = screenKey;
                }

                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing: param is not updated and the
                    // popup stays open.
                    if (allReplyClicklistener != null) {
                        String clickString = (String) items.get(position).get("name");

                        // Example: screenKey "type", clicked item id "3" and name "A" give param
                        // "type" = "3" and "typeName" = "A". Entries for other screen keys from
                        // earlier picks stay in the map.
                        param.put(screenKey, (String) items.get(position).get("id"));
                        param.put(screenKey + "Name", clickString);

                        allReplyClicklistener.reply(param);
                        if (window!=null&&window.isShowing()) {
                            window.dismiss();
                        }
                    }
                }
            }
        }
    }
}
