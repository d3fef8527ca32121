/*
 * Shows a full-screen PopupWindow holding a single-choice list of options, each a map with "name"
 * and "id". Options come either from the static tables in PopupScreenLocalData, when the url has
 * the form "local:N", or from an HTTP request through RequestHelper whose response is unpacked
 * into a list. Before display a "不限" entry is put at the top unless the list already starts with
 * one. Tapping a row records its id and name in the shared param map under the screen key, passes
 * that map to the AllReplyClicklistener when one is registered, and dismisses the window; tapping
 * the backdrop only dismisses it.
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

public class PopupScreenListPopupwindow implements View.OnClickListener {

    private Context mContext;
    private PopupWindow window;
    private RecyclerView listRL;
    private TextView listTitleText;
    private RelativeLayout root;

    /**
     * Created lazily for the first list shown, so later shows reuse one adapter and keep the
     * RecyclerView's setup.
     */
    private PopupListAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private String listTitle;
    private String listUrl;
    private String screenKey;

    private AllReplyClicklistener allReplyClicklistener;
    /**
     * Keeps every selection made through this popup for its whole life: for screen key K it maps K
     * to the chosen id and K+"Name" to the chosen name. The same map instance goes to the listener
     * on each click, and onBindViewHolder reads it to highlight the current choice when the list
     * is shown again.
     */
    private Map<String, String> param = new HashMap<>(); //返回参数


    /**
     * Builds the view and the window at once, so a show call can follow construction directly.
     */
    public PopupScreenListPopupwindow(Context context) {
        mContext = context;
        popupCreate();
    }

    public void setAllReplyClicklistener(AllReplyClicklistener allReplyClicklistener) {
        this.allReplyClicklistener = allReplyClicklistener;
    }

    /**
     * Order matters: the inflated view must exist before createPopup wraps it in the PopupWindow,
     * and every show call relies on listTitleText and window having been set here.
     */
    public void popupCreate() {
        initData();
        View initView = initView();
        getData();
        createPopup(initView);
    }

    private void initData() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        listAdapter = null;
    }

    private View initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popup_list_resource_housing_rob, null);

        listTitleText = (TextView) inflate.findViewById(R.id.popup_list_resource_housing_title);
        listRL = (RecyclerView) inflate.findViewById(R.id.popup_list_resource_housing_rl);
        root = (RelativeLayout) inflate.findViewById(R.id.popup_list_resource_housing_root);
        root.setOnClickListener(this);

        return inflate;
    }

    private void createPopup(View inflate) {
        // The window is sized to the display's full width and height rather than left at
        // MATCH_PARENT, so the bitmap or translucent backdrop covers the whole screen.
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int w = manager.getDefaultDisplay().getWidth();
        int h = manager.getDefaultDisplay().getHeight();
        window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(w);
        window.setHeight(h);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.popup_anim_like_dialog);
        // With clipping off the window may extend past the screen edges, so a drop-down anchored
        // below v can still take the full display height.
        window.setClippingEnabled(false);
    }

    /**
     * Shows the window as a drop-down under v. A window token exists only once v is attached, so
     * when it is missing a one-shot attach listener defers the showing and removes itself after it
     * fires; the isShowing check keeps a second call from showing the window twice.
     */
    public void show(View v) {
        listTitleText.setText(listTitle);
        if (v.getWindowToken() != null) {
            if (window != null && !window.isShowing()) {
                window.showAsDropDown(v);
            }
        } else {
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v1) {
                    if (v1.getWindowToken() != null) {
                        if (window != null && !window.isShowing()) {
                            window.showAsDropDown(v);
                        }
                        v1.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v1) {

                }
            });
        }
    }


    /**
     * Entry point for a list named by url. "local:4", for example, loses its prefix, parses to 4
     * and loads the publish-time table from PopupScreenLocalData; any other url is fetched
     * asynchronously and shown when the response arrives. A non-numeric suffix after "local:"
     * makes parseInt throw NumberFormatException.
     */
    public void show(View v, String title, String url, Bitmap viewRoot, String screenKey) {
        listTitle = title;
        listUrl = url;
        this.screenKey = screenKey;

        if (url.contains("local:")) {
            int id = Integer.parseInt(url.replace("local:", ""));
            Map<String, Object> localData = PopupScreenLocalData.getLocalData(id);
            // An unknown local id yields null, and then nothing is shown.
            if (localData != null && localData.size() > 0) {
                show(v, title, viewRoot, screenKey, (List<Map<String, Object>>) localData.get(PopupScreenLocalData.rootKey));
            }
            // Returns here because the data overload has already applied the background.
            return;
        } else {
            httpData(url, null, UrlType.ROB_SCREEN_POPUP_LIST, v);
        }
        // In the remote case the background is set now, while the request is still pending;
        // without a bitmap the backdrop is translucent white (alpha 0xa0).
        if (viewRoot != null) {
            root.setBackground(new BitmapDrawable(mContext.getResources(), viewRoot));
        } else {
            root.setBackgroundColor(0xa0ffffff);
        }
    }

    /**
     * 展示明文数据
     * @param title 展示列表的标题
     * @param viewRoot 根视图的Bitmap
     * @param v 视图
     * @param data 明文数据
     */
    public void show(View v, String title, Bitmap viewRoot, String screenKey, List<Map<String, Object>> data) {
        // Unlike the remote path, this route throws when data is null or empty.
        listTitle = title;
        this.screenKey = screenKey;
        if (viewRoot != null) {
            root.setBackground(new BitmapDrawable(mContext.getResources(), viewRoot));
        } else {
            root.setBackgroundColor(0xa0ffffff);
        }
        popupListData(data, v);
    }


    /**
     * Unpacks a server response: "content" is either the option list itself or a map whose
     * "selection" entry holds the list. The first cast throws ClassCastException when content is a
     * map, which sends control to the catch branch. A missing or empty list shows nothing.
     */
    private void popupListData(Map<String, Object> data, View v) {
        List<Map<String, Object>> contentList = null;
        try {
            contentList = (List<Map<String, Object>>) data.get("content");
        } catch (Exception e) {
            Map<String, Object> contentMap = (Map<String, Object>)data.get("content");
            contentList = (List<Map<String, Object>>)contentMap.get("selection");
        }
        if (contentList != null && contentList.size() > 0) {
            if (listAdapter == null) {
                listAdapter = new PopupListAdapter();
                listRL.setAdapter(listAdapter);
                listRL.setLayoutManager(linearLayoutManager);
            }
            // Only the first row is checked, so a list that already starts with the unlimited
            // entry gets no second one; addUnLimit changes the list passed in.
            if (!"不限".equals(contentList.get(0).get("name"))) {
                addUnLimit(contentList);
            }
            listAdapter.setScreenKey(screenKey);
            listAdapter.setItems(contentList);
            show(v);
        }
    }

    /**
     * Inserts at index 0 an entry named "不限" with an empty id, so choosing it stores an empty
     * string under the screen key. The list must allow insertion; the tables from
     * PopupScreenLocalData are fresh ArrayLists on each call.
     */
    private void addUnLimit(List<Map<String, Object>> list) {
        if (list == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", "不限");
        map.put("id","");
        list.add(0, map);
    }

    /**
     * Same flow as the map overload, for data already in list form.
     */
    private void popupListData(List<Map<String, Object>> items, View v) {
        if (items == null || items.size() == 0) {
            throw new RuntimeException("数据不能为空");
        }
        if (listAdapter == null) {
            listAdapter = new PopupListAdapter();
            listRL.setLayoutManager(new LinearLayoutManager(mContext));
            listRL.setAdapter(listAdapter);
        }
        if (!"不限".equals(items.get(0).get("name"))) {
            addUnLimit(items);
        }
        listAdapter.setScreenKey(screenKey);
        listAdapter.setItems(items);
        show(v);
    }

    private void getData() {

    }

    /**
     * Hands the response to popupListData only for the ROB_SCREEN_POPUP_LIST type, the one type
     * show passes here; the request sends no parameters beyond the url.
     */
    private void httpData(String url, Map<String, Object> params, int type, View v) {
        if (mContext == null) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            return;
        }
        RequestHelper.httpRequire(mContext, params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (type == UrlType.ROB_SCREEN_POPUP_LIST) {
                    popupListData(map, v);
                }

            }

            @Override
            public void doFail(int n) {

            }
        }, true);
    }

    /**
     * Only the root layout is registered here; row taps are taken by each row's own listener, so
     * this fires for taps on the backdrop.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popup_list_resource_housing_root) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    }


    /**
     * Holds the list by reference, not a copy, and binds each entry's "name" into a fixed-height
     * centred TextView.
     */
    private class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.ListViewHolder> {

        private String screenKey;
        private List<Map<String, Object>> items;

        private int dip20;
        private int dip40;

        public void setScreenKey(String key) {
            screenKey = key;
        }

        /**
         * notifyDataSetChanged rebinds every row, which also refreshes the highlight from param.
         */
        public void setItems(List<Map<String, Object>> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public PopupListAdapter() {
            initAdapter();
        }

        private void initAdapter() {
            dip20 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_20);
            dip40 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListViewHolder(createItemText());
        }

        /**
         * A row turns orange (0xffff5200) when param already holds a choice for this screen key
         * and the stored name equals this row's name; all other rows are reset to dark grey
         * because recycled holders may still carry orange from an earlier binding.
         */
        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            String s = (String) items.get(position).get("name");
            holder.itemText.setText(s);
            if (!TextUtils.isEmpty(screenKey) && param.containsKey(screenKey)) {
                if (s.equals(param.get(screenKey + "Name"))) {
                    holder.itemText.setTextColor(0xffff5200);
                } else {
                    holder.itemText.setTextColor(0xff333333);
                }
            } else {
                holder.itemText.setTextColor(0xff333333);
            }
            // The click listener is rebound on each bind since a recycled holder moves to a new
            // position.
            holder.clickLener.setClickInfo(position, screenKey);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }


        public class ListViewHolder extends RecyclerView.ViewHolder {

            private final TextView itemText;
            private final ListViewHolderClickLener clickLener;

            /**
             * itemView is the layout from createItemText, whose first child is the TextView.
             */
            public ListViewHolder(ViewGroup itemView) {
                super(itemView);

                itemText = (TextView) itemView.getChildAt(0);

                clickLener = new ListViewHolderClickLener();
                itemText.setOnClickListener(clickLener);
            }

            public class ListViewHolderClickLener implements View.OnClickListener {

                private int position = 0;
                private String screenKey;

                public void setClickInfo(int position, String screenKey) {
                    this.position = position;
                    this.screenKey = screenKey;
                }

                /**
                 * Stores id and name before calling reply, so the listener gets the map with this
                 * choice plus earlier choices under other keys; the window is dismissed even when
                 * no listener is set.
                 */
                @Override
                public void onClick(View v) {
                    if (allReplyClicklistener != null) {
                        String name = (String) items.get(position).get("name");
                        param.put(screenKey, (String) items.get(position).get("id"));
                        param.put(screenKey + "Name", name);
                        allReplyClicklistener.reply(param);
                    }
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    }
                }
            }
        }


        /**
         * Each row is a full-width vertical LinearLayout wrapping a 14sp white TextView whose
         * height is the dip_40 dimension.
         */
        private ViewGroup createItemText() {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView textView = new TextView(mContext);
            textView.setTextSize(14);
            textView.setTextColor(0xff333333);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(0xffffffff);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dip40);
            linearLayout.addView(textView, layoutParams);

            return linearLayout;
        }

    }
}
