/*
 * Builds a course search screen entirely in code: a search bar, a history header, a paged list
 * inside a swipe-refresh container, and an empty-state message. Each change to the input text
 * starts a first-page request for that text, and an empty input shows the history stored for the
 * current categoryId instead. Responses come back through httpBack into searchList, which fills
 * the one shared adapter in result mode. Tapping a row records it in per-category history in
 * SharedPreferences and opens a web page for it. onCreate must run initData before createView,
 * because the views use the dip fields, and initData2 after it, because it touches those views.
 */
package com.miretia.agent.function_package.mainpage.homepage.commercial_college;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommercialSearchActivity extends BaseActivity implements View.OnClickListener {

    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView searchRL;
    /**
     * One-based page number: the text watcher resets it to 1, OnMore increments it, and searchList
     * uses page > 1 to tell an empty later page from an empty first result.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Reused across requests, so the searchTitle key put by the text watcher stays in place for
     * later load-more calls; getSearchData overwrites page, pageSize and categoryId each time.
     */
    private Map<String, Object> searchParam = new HashMap<>();
    private CommercialSearchAdapter searchAdapter;
    /**
     * Sent as a request parameter and also used as the SharedPreferences key for history, so each
     * category keeps its own history list.
     */
    private String categoryId;
    /**
     * Starts from the intent extra, then the text watcher replaces it with the current input; the
     * adapter uses it to highlight matches.
     */
    private String searchTitle;
    /**
     * Pixel sizes read once in initData; getDimension returns a float that the cast truncates, and
     * they stay 0 until initData runs.
     */
    private int dip7;
    private int dip8;
    private int dip10;
    private int dip15;
    private int dip20;
    private int dip31;
    private int dip46;
    private int dip49;
    private int dip73;
    private TextView searchCancel;
    private ImageView delAllImage;
    private EditText searchInput;
    private ImageView delHistoryImage;
    private RelativeLayout historyTabLayout;
    /**
     * Cached by getSP so the same preferences object is reused.
     */
    private SharedPreferences sp;
    private LinearLayout noMsgLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        // Must come before createView, since every layout param below reads the dip fields.
        initData();
        setContentView(createView());
        // Runs after setContentView because it needs searchRL, refreshLayout and searchInput,
        // which createView creates.
        initData2();
    }

    private void initData() {
        dip7 = (int) getResources().getDimension(R.dimen.dip_7);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip31 = (int) getResources().getDimension(R.dimen.dip_31);
        dip46 = (int) getResources().getDimension(R.dimen.dip_46);
        dip49 = (int) getResources().getDimension(R.dimen.dip_49);
        dip73 = (int) getResources().getDimension(R.dimen.dip_73);

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        searchTitle = intent.getStringExtra("searchTitle");
    }

    private void initData2() {
        searchRL.addOnScrollListener(scrollListener);

        // The header is disabled in createMainView, so only the load-more callback does any work.
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {

            }

            @Override
            public void OnMore() {
                // The page advances before the request; searchParam still holds the same
                // searchTitle, so the next page belongs to the same query.
                page++;
                getSearchData();
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-down is consumed, and only once an adapter exists; all other keys
                // return false so the EditText handles them as usual.
                if (searchAdapter != null &&
                        null != event && KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (historyTabLayout.getVisibility() != View.VISIBLE && historyTabLayout != null) {//历史记录不可见
                        if (searchAdapter.getItemCount() > 0) {  /** 以第一条的标题，模拟点击触发 对方法 */
                            // Returns null when row 0 is not currently laid out, and in that case
                            // nothing happens.
                            CommercialSearchAdapter.CommercialSearchViewHolder holder = (CommercialSearchAdapter.CommercialSearchViewHolder) searchRL.findViewHolderForAdapterPosition(0);
                            if (null != holder && holder.itemTitle != null) {
                                // Goes through SearchClickListener, so the first result is
                                // recorded in history and opened, just as a tap would do.
                                holder.itemTitle.performClick();
                            }
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // With no preset title the screen opens on history; otherwise setText fires the text
        // watcher attached in createSearchTab, and that watcher starts the first search.
        if (TextUtils.isEmpty(searchTitle)) {   //无需模拟搜索时
            getHistoryData();
        } else {
            searchInput.setText(searchTitle);
            // Puts the cursor after the preset text.
            searchInput.setSelection(searchTitle.length());
        }
    }

    private View createView() {
        LinearLayout parentLayout = new LinearLayout(CommercialSearchActivity.this);
        parentLayout.setBackgroundColor(Color.WHITE);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 here and below are MATCH_PARENT and WRAP_CONTENT.
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The order of these calls sets the vertical order: search bar, then history header and
        // list, then the empty view.
        createSearchTab(parentLayout);
        createMainView(parentLayout);
        createNoMsgView(parentLayout);
        return parentLayout;
    }

    private void createSearchTab(LinearLayout parentLayout) {
        RelativeLayout searchTabLayout = new RelativeLayout(CommercialSearchActivity.this);
        searchTabLayout.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        parentLayout.addView(searchTabLayout, new LinearLayout.LayoutParams(-1, dip46));
        /** cancel*/
        searchCancel = new TextView(CommercialSearchActivity.this);
        searchCancel.setTextSize(14);
        searchCancel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // Generated ids are needed because the RelativeLayout rules below (LEFT_OF, RIGHT_OF,
        // ALIGN_BOTTOM) refer to siblings by id.
        searchCancel.setId(ToolHelperB.generateViewId());
        searchCancel.setText("取消");
        searchCancel.setPadding(0, 0, dip15, 0);
        searchCancel.setOnClickListener(this);
        RelativeLayout.LayoutParams params_cancel = new RelativeLayout.LayoutParams(-2, -2);
        // -1 is the value of RelativeLayout.TRUE for verb-only rules.
        params_cancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params_cancel.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        searchTabLayout.addView(searchCancel, params_cancel);
        /** search box*/
        View searchLayout = new View(CommercialSearchActivity.this);
        searchLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solid0a545454);
        RelativeLayout.LayoutParams params_layout = new RelativeLayout.LayoutParams(-1, dip31);
        params_layout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params_layout.addRule(RelativeLayout.LEFT_OF, searchCancel.getId());
        params_layout.leftMargin = dip15;
        params_layout.rightMargin = dip7;
        searchTabLayout.addView(searchLayout, params_layout);
        /** search img*/
        ImageView searchImage = new ImageView(CommercialSearchActivity.this);
        searchImage.setImageResource(com.miretia.agency_im.R.drawable.page_sxyseach_nav_img_ss);
        searchImage.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams params_image = new RelativeLayout.LayoutParams(-2, -2);
        params_image.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // dip15 + dip10 puts the icon inside the background, which itself starts at dip15.
        params_image.leftMargin = dip15 + dip10;
        searchTabLayout.addView(searchImage, params_image);
        /** del all*/
        delAllImage = new ImageView(CommercialSearchActivity.this);
        delAllImage.setImageResource(com.miretia.agency_im.R.drawable.page_search_font_btn_empty);
        delAllImage.setId(ToolHelperB.generateViewId());
        delAllImage.setPadding(0, dip7, dip10, dip7);
        // Hidden until the text watcher sees non-empty text.
        delAllImage.setVisibility(View.GONE);
        delAllImage.setOnClickListener(this);
        RelativeLayout.LayoutParams params_del = new RelativeLayout.LayoutParams(-2, -2);
        params_del.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params_del.addRule(RelativeLayout.LEFT_OF, searchCancel.getId());
        params_del.rightMargin = dip7;
        searchTabLayout.addView(delAllImage, params_del);
        /** input*/
        searchInput = new EditText(CommercialSearchActivity.this);
        searchInput.setTextSize(13);
        searchInput.setHintTextColor(Color.rgb(0x99, 0x99, 0x99));
        searchInput.setTextColor(Color.BLACK);
        searchInput.setPadding(dip7, 0, dip7, 0);
        searchInput.setSingleLine();
        searchInput.setBackground(null);
        searchInput.setHint("请输入课程名称");
        // Attached here, before initData2 sets a preset title, so that setText triggers a search.
        searchInput.addTextChangedListener(new CommercialSearchTextWatcher(searchInput));
        RelativeLayout.LayoutParams params_edit = new RelativeLayout.LayoutParams(-1, -2);
        // The input spans the space between the search icon and the clear button.
        params_edit.addRule(RelativeLayout.LEFT_OF, delAllImage.getId());
        params_edit.addRule(RelativeLayout.RIGHT_OF, searchImage.getId());
        params_edit.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        searchTabLayout.addView(searchInput, params_edit);
    }

    /** 历史和搜索展示列表 处于内容的下方*/
    private void createMainView(LinearLayout parentLayout) {
        // Holds only the history header; history rows go into the same RecyclerView as search
        // results.
        historyTabLayout = new RelativeLayout(CommercialSearchActivity.this);
        historyTabLayout.setPadding(dip15, 0, 0, dip8);
        historyTabLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        parentLayout.addView(historyTabLayout, layoutParams3);
        /** 历史记录标题*/
        TextView historyTitle = new TextView(CommercialSearchActivity.this);
        historyTitle.setTextSize(16);
        historyTitle.setTextColor(Color.BLACK);
        historyTitle.getPaint().setFakeBoldText(true);
        historyTitle.setText("历史记录");
        historyTitle.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(-2, -2);
        titleLayout.topMargin = dip15;
        historyTabLayout.addView(historyTitle, titleLayout);
         /** 删除历史数据标识图*/
        delHistoryImage = new ImageView(CommercialSearchActivity.this);
        delHistoryImage.setImageResource(com.miretia.agency_im.R.drawable.page_search_lsjl_btn_empty);
        delHistoryImage.setPadding(dip15, dip10, dip15, 0);
        delHistoryImage.setOnClickListener(this);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-2, -2);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layout.addRule(RelativeLayout.ALIGN_BOTTOM, historyTitle.getId());
        historyTabLayout.addView(delHistoryImage, layout);
        /** 刷新容器*/
        refreshLayout = new BaseSwipeRefreshLayout(CommercialSearchActivity.this);
        // Pull-to-refresh is off; the footer is turned on and off by getSearchData, getHistoryData
        // and searchList.
        refreshLayout.setIsHeadEnable(false);
        LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(-1, -1);
        // The empty view is added after this container, and showEmptyLayout hides this container
        // whenever it shows that view.
        parentLayout.addView(refreshLayout, layout1);
        /** 展示列表*/
        searchRL = new RecyclerView(CommercialSearchActivity.this);
        ViewGroup.LayoutParams layout2 = new ViewGroup.LayoutParams(-1, -1);
        // The layout manager and adapter are attached lazily by initList.
        refreshLayout.addView(searchRL, layout2);
    }

    private void createNoMsgView(LinearLayout parentLayout) {
        noMsgLayout = new LinearLayout(CommercialSearchActivity.this);
        noMsgLayout.setBackgroundColor(Color.WHITE);
        noMsgLayout.setOrientation(LinearLayout.VERTICAL);
        noMsgLayout.setGravity(Gravity.CENTER);
        noMsgLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams params_msg = new LinearLayout.LayoutParams(-1, -2);
        params_msg.topMargin = dip73;
        parentLayout.addView(noMsgLayout, params_msg);
        /** 图标*/
        ImageView msgImage = new ImageView(CommercialSearchActivity.this);
        msgImage.setImageResource(com.miretia.agency_im.R.drawable.page_search_img_wnr_icon);
        LinearLayout.LayoutParams params_img = new LinearLayout.LayoutParams(-2, -2);
        noMsgLayout.addView(msgImage, params_img);
        /** 内容*/
        TextView msgTitle = new TextView(CommercialSearchActivity.this);
        msgTitle.setTextSize(14);
        msgTitle.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        LinearLayout.LayoutParams params_title = new LinearLayout.LayoutParams(-2, -2);
        params_title.topMargin = dip20;
        noMsgLayout.addView(msgTitle, params_title);

        SpannableString ss = new SpannableString("暂无相关内容，可进行清空条件");
        // The string has 14 characters, so the span covers indices 10 to 14: the last four
        // characters, which act as the clear link handled by NoMsgClickableSpan.
        ss.setSpan(new NoMsgClickableSpan(), ss.length() - 4, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpan only gets clicks with LinkMovementMethod; a white highlight keeps the tap
        // highlight invisible on the white background.
        msgTitle.setMovementMethod(LinkMovementMethod.getInstance());
        msgTitle.setHighlightColor(Color.WHITE);
        msgTitle.setText(ss);
    }


    /** 搜索数据*/
    private void getSearchData() {
        // Re-enabled for each request so load-more can fire again; searchList turns it off when a
        // later page comes back empty.
        refreshLayout.setIsFootEnable(true);
        searchParam.put("page", page);
        searchParam.put("pageSize", pageSize);
        searchParam.put("categoryId", categoryId);
        String url = "https://api.company.example/apiv1/news/viewSecondNews";
        // The response comes back through httpBack under UrlType.COMMERCIAL_LIST.
        httpData(url, searchParam, UrlType.COMMERCIAL_LIST, false);
    }

    /** 隐藏历史记录和列表，显示空布局*/
    private void showEmptyLayout() {
        // Used when the input is non-empty but there are neither results nor history; only
        // searchList with content makes the list visible again.
        historyTabLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        noMsgLayout.setVisibility(View.VISIBLE);
    }

    /** 获取历史数据*/
    private void getHistoryData() {
        sp = getSP();
        // History is a JSON array of item maps stored oldest first under categoryId; an empty
        // string means none.
        String historyInfoStr = sp.getString(categoryId, "");
        if (searchAdapter != null) {
            // Cleared first so old results disappear even when there is no history to show.
            searchAdapter.clearData();
        }
        // History is not paged, so load-more is disabled.
        refreshLayout.setIsFootEnable(false);
        if (!TextUtils.isEmpty(historyInfoStr)) {    //从保存的信息中，Gson解析获取history列表
            List<Map<String, Object>> history_list = new Gson().fromJson(historyInfoStr, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            if (history_list != null && history_list.size() > 0) {
                initList();
                // Newest first on screen: stored [A, B, C] is shown as C, B, A.
                Collections.reverse(history_list);
                searchAdapter.clearData();
                // History mode turns off title highlighting in onBindViewHolder.
                searchAdapter.setIsHistory(1);
                searchAdapter.addItemList(history_list);
                historyTabLayout.setVisibility(View.VISIBLE);
            } else {
                historyTabLayout.setVisibility(View.GONE);
                // With empty input and no history, the screen just shows the emptied list; the
                // empty view appears only for a non-empty query.
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    showEmptyLayout();
                }
            }
        } else {
            if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                showEmptyLayout();
            }
        }
    }

    /** 记录历史信息动作*/
    private void setHistoryData(Map<String, Object> item_map) {
        // Null or empty maps are ignored, so nothing is written.
        if (null != item_map && item_map.size() != 0) {
            sp = getSP();
            List<Map<String, Object>> history_list;
            String historyInfoStr = sp.getString(categoryId, "");
            if (TextUtils.isEmpty(historyInfoStr)) {
                history_list = new ArrayList<>();
            } else {
                history_list = new Gson().fromJson(historyInfoStr, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
                if (null != history_list) {
                    String item_id = (String) item_map.get("id");
                    // Removes only the first entry with a matching id, so the item is re-added as
                    // the newest.
                    for (int i = 0; i < history_list.size(); i++) { // 判断本次数据是否在历史记录中，有则移除，再作添加，成为最新的数据
                        Map<String, Object> listMap = history_list.get(i);
                        String id = (String) listMap.get("id");
                        if (id.equals(item_id)) {
                            history_list.remove(i);
                            break;
                        }
                    }
                } else {
                    history_list = new ArrayList<>();
                }
            }
            history_list.add(item_map);
            // Keeps at most five entries by dropping the oldest: [A, B, C, D, E] plus F gives [B,
            // C, D, E, F], and tapping B on [A, B, C, D, E] gives [A, C, D, E, B].
            while (5 < history_list.size()) {
                history_list.remove(0);
            }
            // commit writes synchronously, so the history is saved before the detail screen
            // starts.
            sp.edit().putString(categoryId, new Gson().toJson(history_list)).commit();
        }
    }

    private void initList() {
        // Creates the adapter once; later calls reuse it, and its mode is switched with
        // setIsHistory.
        if (searchAdapter == null) {
            searchRL.setLayoutManager(new LinearLayoutManager(CommercialSearchActivity.this));
            searchAdapter = new CommercialSearchAdapter();
            searchRL.setAdapter(searchAdapter);
        }
    }

    private SharedPreferences getSP() {
        if (sp == null) {
            // One preferences file for all categories; entries are keyed by categoryId.
            sp = getSharedPreferences("CommercialSerch", Context.MODE_PRIVATE);
        }
        return sp;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(searchCancel)) {
            finish();
        } else if (view.equals(delAllImage)) {
            // Clearing the text fires the watcher, which switches the screen back to history.
            searchInput.setText("");
        } else if (view.equals(delHistoryImage)) {
            sp = getSP();
            // Writes an empty string instead of removing the key; getHistoryData treats that the
            // same as no history.
            sp.edit().putString(categoryId, "").commit();
            if (searchAdapter != null) {
                searchAdapter.clearData();
            }
            historyTabLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                showEmptyLayout();
            }
        }
    }

    private void searchList(Map<String, Object> resultMap) {
        // Results are expected as a list of maps under the content key of the response map.
        List<Map<String, Object>> content = (List<Map<String, Object>>) resultMap.get("content");
        if (null == content || content.size() == 0) {
            // An empty later page only stops load-more and keeps the rows already shown.
            if (page > 1) {
                refreshLayout.setIsFootEnable(false);
                return;
            }
            // An empty first page falls back to history, which shows the empty view when the input
            // is non-empty and no history exists.
            getHistoryData();
        } else {
            initList();
            noMsgLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Switches to result mode so titles highlight searchTitle.
            searchAdapter.setIsHistory(0);
            historyTabLayout.setVisibility(View.GONE);
            searchAdapter.setSearchStr(searchTitle);
            // Appends; the watcher clears the adapter on each new text, so rows pile up only
            // across pages of the same query.
            searchAdapter.addItemList(content);
        }
    }

    @Override
    protected void httpBack(Map<String, Object> paramMap, int getWhat) {
        super.httpBack(paramMap, getWhat);
        if (getWhat == UrlType.COMMERCIAL_LIST) {
            searchList(paramMap);
        }
    }

    /** adapter*/
    class CommercialSearchAdapter extends RecyclerView.Adapter<CommercialSearchAdapter.CommercialSearchViewHolder> {

        /**
         * Null means no rows; setItemList keeps the caller's list object itself, and addItemList
         * later appends into it.
         */
        private List<Map<String, Object>> itemList;
        private String searchStr;
        /**
         * 1 marks history rows and 0 search results; it only controls highlighting.
         */
        private int isHistory = 0;

        public void setItemList(List<Map<String, Object>> itemList) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }

        public void addItemList(List<Map<String, Object>> childList) {
            if (itemList == null) {
                // The first batch is adopted as the list; later non-empty batches are appended,
                // and an empty batch is ignored.
                setItemList(childList);
            } else {
                if (childList != null && childList.size() > 0) {
                    itemList.addAll(childList);
                    notifyDataSetChanged();
                }
            }
        }

        public void clearData() {
            if (itemList != null) {
                // Sets the list to null rather than emptying it, so the next addItemList adopts a
                // fresh list.
                itemList = null;
                notifyDataSetChanged();
            }
        }

        public void setIsHistory(int isHistory) {
            // Does not notify; it takes effect on the next bind, and callers follow it with
            // addItemList, which notifies.
            this.isHistory = isHistory;

        }

        public void setSearchStr(String searchStr) {
            this.searchStr = searchStr;
        }

        @Override
        public CommercialSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommercialSearchViewHolder(createItemView());
        }

        @Override
        public void onBindViewHolder(@NonNull CommercialSearchViewHolder holder, int position) {
            Map<String, Object> itemMap = itemList.get(position);
            String description = (String) itemMap.get("description");
            String title = (String) itemMap.get("title");
            String id = (String) itemMap.get("id");
            String pic = (String) itemMap.get("pic");
            // Highlights only the first, case-sensitive match: title "Sales basics" with searchStr
            // "basic" gives indexOf 6 and colours characters 6 to 11.
            if (isHistory == 0 && !TextUtils.isEmpty(searchStr)) {
                int indexOf = title.indexOf(searchStr);
                if (-1 != indexOf) {
                    SpannableString ss = new SpannableString(title);
                    ss.setSpan(new ForegroundColorSpan(Color.rgb(0x37, 0x7b, 0xdd)), indexOf, indexOf + searchStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.itemTitle.setText(ss);
                } else {
                    holder.itemTitle.setText(title);
                }
            } else {
                holder.itemTitle.setText(title);
            }
            // Rebound on every bind because holders are recycled across positions.
            holder.clickListener.setInfo(pic, title, description, id, position);
        }

        @Override
        public int getItemCount() {
            return itemList == null ? 0 : itemList.size();
        }


        /**
         * Builds one row: a single-line, end-ellipsized title filling a dip49-high row, with a
         * divider along the bottom.
         */
        private View createItemView() {
            RelativeLayout parentLayout = new RelativeLayout(CommercialSearchActivity.this);
            parentLayout.setBackgroundColor(Color.WHITE);
            parentLayout.setPadding(dip15, 0, dip15, 0);
            parentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, dip49));
            /** 标题*/
            TextView titleTV = new TextView(CommercialSearchActivity.this);
            titleTV.setTextSize(15);
            titleTV.setTextColor(Color.rgb(0x54, 0x54, 0x54));
            titleTV.setMaxLines(1);
            titleTV.setEllipsize(TextUtils.TruncateAt.END);
            titleTV.setGravity(Gravity.CENTER_VERTICAL);
            // The title must be the first child, because the view holder reads it with
            // getChildAt(0).
            parentLayout.addView(titleTV, new RelativeLayout.LayoutParams(-1, -1));

            /** 底部线条*/
            View underLineView = new View(CommercialSearchActivity.this);
            underLineView.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
            // Height 1 is one pixel, not one dp.
            RelativeLayout.LayoutParams params_underline = new RelativeLayout.LayoutParams(-1, 1);
            params_underline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            parentLayout.addView(underLineView, params_underline);

            return parentLayout;
        }

        public class CommercialSearchViewHolder extends RecyclerView.ViewHolder {
            private final TextView itemTitle;
            private final SearchClickListener clickListener;

            public CommercialSearchViewHolder(View itemView) {
                super(itemView);
                ViewGroup layout = (ViewGroup) itemView;
                itemTitle = (TextView) layout.getChildAt(0);
                clickListener = new SearchClickListener();
                itemTitle.setOnClickListener(clickListener);
            }

            class SearchClickListener implements View.OnClickListener {
                /**
                 * Holds the data of the row this holder is currently bound to, which setInfo
                 * replaces on each bind.
                 */
                private String pic;
                private String title;
                private String description;
                private String id;
                private int position;

                public void setInfo(String pic, String title, String description, String id, int position) {
                    this.pic = pic;
                    this.title = title;
                    this.description = description;
                    this.id = id;
                    this.position = position;
                }

                @Override
                public void onClick(View view) {
                    // Rows without an id show a message and are neither recorded nor opened.
                    if (TextUtils.isEmpty(id)) {
                        PromptHelperB.displayMessage(CommercialSearchActivity.this, "id为空");
                    } else {
                        // Stores the whole item map at the bound position, so history rows keep
                        // pic, title, description and id.
                        setHistoryData(itemList.get(position));  //相关信息，记录到历史记录中
                        Intent intent = new Intent(CommercialSearchActivity.this, HtmlShowActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("pic", pic);
                        // The page address is built from the item id and the current session id
                        // from UserHelper.
                        intent.putExtra("url", "https://m.company.example/kcnews/" + id + ".htm?jty=1&sessionId=" + UserHelper.getSessionId(CommercialSearchActivity.this));
                        startActivity(intent);
                    }
                }
            }
        }
    }

    class NoMsgClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the clear link underlined in the same blue used for search highlights.
            ds.setUnderlineText(true);
            ds.setColor(Color.rgb(0x37, 0x7b, 0xdd));
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Emptying the input fires the watcher, which loads history.
            searchInput.setText("");
            // Hidden here because getHistoryData leaves the empty view alone when the input is
            // empty.
            noMsgLayout.setVisibility(View.GONE);
        }
    }

    /** 监听输入信息*/
    class CommercialSearchTextWatcher extends MyTextWatcher {

        public CommercialSearchTextWatcher(TextView contentTV) {
            super(contentTV);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            /** 搜索条件为空时展示历史记录，非空时从第一页开始查询*/
            if (s.length() > 0) {
                delAllImage.setVisibility(View.VISIBLE);
                page = 1;
                if (searchAdapter != null) {
                    searchAdapter.clearData();
                }
                searchTitle = s.toString();
                // Stored in searchParam so that load-more requests keep using this query.
                searchParam.put("searchTitle", searchTitle);
                getSearchData();
            } else {
                delAllImage.setVisibility(View.GONE);
                getHistoryData();
            }
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            /** 滑动的时候隐藏键盘*/
            if (dy != 0) {
                hideInput();
            }
        }
    };
}
