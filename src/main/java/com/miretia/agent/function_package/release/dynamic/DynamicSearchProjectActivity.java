/*
 * Runs a screen that searches projects by name and hands the chosen item back to the calling
 * screen. Each time the screen resumes, it requests hot-search ads and reads saved history from
 * SharedPreferences, then lays both out as rows of tag views. Typing sends paged name searches
 * through RequestHelper. Each reply reaches httpBack and then quickSearch(Map), which feeds a
 * DynamicSearchListAdapter. Tapping a tag or submitting the typed text saves the entry to history,
 * capped at max, and finishes with a "searchItemData" result. The fields page and search, and the
 * index match between each tag list and its data list, are shared by these paths.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicSearchProjectActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_SEARCH_PROJECT = 85;
    /**
     * Serves as both the SharedPreferences file name and the entry key, whose value is the history
     * list as one JSON string.
     */
    private String key = "dynamicHistory";
    /**
     * Limit on saved history entries. saveHistory drops entries from the front, which holds the
     * oldest, once the list grows past this.
     */
    private int max = 20;
    private View rootLayout;
    private RelativeLayout titleLayout;
    private ImageView backImage, searchImage, clearImage, historyDelImage;
    private EditText searchEdit;
    private TextView searchText;
    private LinearLayout hotSearchLayout, hotLabelLayout, historySearchLayout, historyLabelLayout;
    private RecyclerView searchRL;
    private DynamicSearchListAdapter listAdapter;
    private BaseSwipeRefreshLayout refreshLayout;
    /**
     * Each tag list holds its views in the same order as projectAd or historyList. itemClick turns
     * a tapped view's index into its data entry this way.
     */
    private List<TextView> hotTextList = new ArrayList<>();
    private List<TextView> historyTextList = new ArrayList<>();
    /**
     * page counts from 1 and is sent with pageSize on every search request.
     */
    private int page = 1, pageSize = 20;
    private int leftMargin;// 搜索图标的左外边距
    /**
     * search is the last query sent by quickSearch(String). OnMore reuses it, and it is passed to
     * the adapter with each batch.
     */
    private String search, projectName;
    /**
     * historyList is read from preferences and reversed, so it is newest first.
     */
    private List<Map<String, Object>> projectAd, historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before createView, which sizes views with the dip values. initData2
        // runs after, because it wires listeners onto the views createView built.
        initData();
        setContentView(rootLayout = createView());
        initData2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hot searches and history are reloaded on every return to this screen. httpBack handles
        // the ad reply under the SEARCH_ADVERETISE id.
        httpData("https://ltapi.agency.example/apiv1/base/searchAdvertise", null, UrlType.SEARCH_ADVERETISE);
        getSearchHistory();
    }

    private void initData() {
        dip1 = getDimenById(R.dimen.dip_1);
        dip5 = getDimenById(R.dimen.dip_5);
        dip7 = getDimenById(R.dimen.dip_7);
        dip9 = getDimenById(R.dimen.dip_9);
        dip10 = getDimenById(R.dimen.dip_10);
        dip11 = getDimenById(R.dimen.dip_11);
        dip12 = getDimenById(R.dimen.dip_12);
        dip13 = getDimenById(R.dimen.dip_13);
        dip15 = getDimenById(R.dimen.dip_15);
        dip16 = getDimenById(R.dimen.dip_16);
        dip18 = getDimenById(R.dimen.dip_18);
        dip20 = getDimenById(R.dimen.dip_20);
        dip31 = getDimenById(R.dimen.dip_31);
        dip46 = getDimenById(R.dimen.dip_46);
        // Rows of tags may use the screen width less dip18 on each side. For example, with dip18
        // at 54 px on a 1080 px screen, maxWidth is 972.
        maxWidth = Utils.getScreenWidth(this) - dip18 - dip18;
        // A passed name is put into the box at the end of initData2, so the search starts at once.
        projectName = getIntent().getStringExtra("projectName");
    }

    private void initData2() {
        searchEdit.setOnEditorActionListener(actionListener);
        searchEdit.addTextChangedListener(new SearchTextWatcher(searchEdit));

        // The icon's screen position is only known after layout, so the code waits for the first
        // global layout. The listener then removes itself, so this runs once.
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                searchImage.getLocationOnScreen(location);

                // The results list has dip18 of side padding, so the icon's x is made relative to
                // the list content. For example, an icon at x 160 with dip18 at 54 gives 106.
                leftMargin = location[0] - dip18;
                // If no reply has come yet, the adapter does not exist. quickSearch(Map) then
                // applies leftMargin when it creates the adapter.
                if (null != listAdapter) {
                    listAdapter.setLeftMargin(leftMargin);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {

            }

            @Override
            public void OnMore() {
                // Loading more asks for the next page with the last query. Results are appended to
                // the adapter, a failed load steps page back in httpBackFail, and a new query resets
                // page to 1.
                page++;
                quickSearch(search);
                refreshLayout.setLoadMore(false);
            }
        });
        refreshLayout.setLoadMore(false);

        // This runs after the watcher is added, so setText fires it and starts a search for the
        // passed name.
        if (!TextUtils.isEmpty(projectName)) {
            searchEdit.setText(projectName);
        }
    }

    /**
     * 创建view
     */
    private View createView() {
        hideSupperTitleView();
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleLayout = new RelativeLayout(this);
        titleLayout.setBackgroundColor(0xfff5f5f5);
        // Generated ids let the input row sit RIGHT_OF the back arrow, and let both content
        // layouts sit BELOW the title bar.
        titleLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip46);
        rootLayout.addView(titleLayout, titleParams);

        backImage = new ImageView(this);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setPadding(dip15, 0, dip7, 0);
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        backImage.setId(ToolHelperB.generateViewId());
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayout.addView(backImage, params);

        LinearLayout inputLayout = new LinearLayout(this);
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        inputLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidebebeb);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip31);
        params.addRule(RelativeLayout.RIGHT_OF, backImage.getId());
        // -1 is RelativeLayout.TRUE, so this turns vertical centring on.
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params.rightMargin = dip18;
        titleLayout.addView(inputLayout, params);

        searchImage = new ImageView(this);
        searchImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchImage.setBackgroundResource(com.miretia.agency_im.R.drawable.page_dynamic_search_default);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = dip15;
        params2.rightMargin = dip7;
        inputLayout.addView(searchImage, params2);

        // 输入框
        searchEdit = new EditText(this);
        // One-line box whose keyboard shows a search key. actionListener handles that key.
        searchEdit.setGravity(Gravity.CENTER_VERTICAL);
        searchEdit.setTextSize(13f);
        searchEdit.setHintTextColor(0xff999999);
        searchEdit.setTextColor(0xff333333);
        searchEdit.setHint("请输入要查找的楼盘名称");
        searchEdit.setPadding(0, 0, 0, 0);
        searchEdit.setBackground(null);
        searchEdit.setMaxLines(1);
        searchEdit.setEllipsize(TextUtils.TruncateAt.END);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);// 设置键盘的搜索按钮
        params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 1f;
        inputLayout.addView(searchEdit, params2);

        // 清除按钮
        clearImage = new ImageView(this);
        // Stays hidden until the watcher sees non-blank text.
        clearImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clearImage.setPadding(dip5, 0, dip13, 0);
        clearImage.setImageResource(com.miretia.agency_im.R.drawable.page_nav_btn_delete_default);
        clearImage.setVisibility(View.GONE);
        clearImage.setOnClickListener(this);
        params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inputLayout.addView(clearImage, params2);

        // 挂线
        View lineView = new View(this);
        lineView.setBackgroundColor(0xffd3d3d3);
        inputLayout.addView(lineView, new LinearLayout.LayoutParams(dip1, dip11));

        // 搜索文字
        searchText = new TextView(this);
        searchText.setTextSize(12f);
        searchText.setText("搜索");
        searchText.setTextColor(0xff999999);
        searchText.setGravity(Gravity.CENTER);
        searchText.setPadding(dip13, 0, dip15, 0);
        searchText.setOnClickListener(this);
        params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inputLayout.addView(searchText, params2);

        // 默认显示的布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated against rootLayout without attaching it. This gives it
        // RelativeLayout.LayoutParams from the XML, which the next line's cast relies on.
        View searchLayout = inflater.inflate(com.miretia.agency_im.R.layout.layout_project_search_dynamic, rootLayout, false);
        params = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, titleLayout.getId());
        searchLayout.setLayoutParams(params);
        rootLayout.addView(searchLayout, params);

        hotSearchLayout = (LinearLayout) searchLayout.findViewById(com.miretia.agency_im.R.id.hot_search_layout);
        hotLabelLayout = (LinearLayout) searchLayout.findViewById(com.miretia.agency_im.R.id.hot_search_label_layout);
        historySearchLayout = (LinearLayout) searchLayout.findViewById(com.miretia.agency_im.R.id.history_search_layout);
        historyLabelLayout = (LinearLayout) searchLayout.findViewById(com.miretia.agency_im.R.id.history_search_label_layout);

        historyDelImage = (ImageView) searchLayout.findViewById(com.miretia.agency_im.R.id.project_search_history_del);
        historyDelImage.setOnClickListener(this);

        // 搜索结果布局
        refreshLayout = new BaseSwipeRefreshLayout(this);
        // This is added after the default layout and shares its BELOW rule. Once visible, its
        // white background covers the hot and history sections.
        refreshLayout.setBackgroundColor(Color.WHITE);
        refreshLayout.setIsHeadEnable(false);
        refreshLayout.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleLayout.getId());
        rootLayout.addView(refreshLayout, params);

        searchRL = new RecyclerView(this);
        searchRL.setLayoutManager(new LinearLayoutManager(this));
        searchRL.setBackgroundColor(Color.WHITE);
        searchRL.setPadding(dip18, 0, dip18, 0);
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(searchRL, listParams);

        return rootLayout;
    }

    private int dip1, dip5, dip7, dip9, dip10, dip11, dip12, dip13, dip15, dip16, dip18, dip20, dip31, dip46;
    private int maxWidth;// 标签行的最大宽度


    /**
     * Puts one tag into the last row of parentLayout if childNum plus its width fits maxWidth,
     * otherwise into a new row. Callers must create the first row beforehand. It returns the row's
     * new used width, or 0 when parentMaxNum rows already exist (-1 means no limit). For example,
     * with maxWidth 972, childNum 600 and width 300, 900 fits, and a dip10 of 30 makes it 930. A
     * following 100-wide tag needs 1030, so it starts a new row at 100.
     */
    private int createItemView(LinearLayout parentLayout, String content, List<TextView> textList, int childNum, int parentMaxNum) {
        TextView textView = new TextView(this);
        textView.setTextSize(13f);
        textView.setTextColor(0xff666666);
        textView.setGravity(Gravity.CENTER);
        textView.setText(content);
        textView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidf4f4f4);
        textView.setPadding(dip12, dip7, dip12, dip7);
        textView.setOnClickListener(this);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.topMargin = dip10;
        textView.setLayoutParams(params3);
        // Measuring with two zero specs (UNSPECIFIED) gives the tag's natural width, padding
        // included, before it is attached.
        textView.measure(0, 0);
        int width = textView.getMeasuredWidth();
        if (maxWidth >= childNum + width) {
            childNum += width;
            parentLayout = (LinearLayout) parentLayout.getChildAt(parentLayout.getChildCount() - 1);
        } else {
            if (-1 != parentMaxNum && parentMaxNum <= parentLayout.getChildCount()) return 0;

            parentLayout = createHorLayout(parentLayout);
            childNum = width;
        }

        // Spacing is added only while room remains, so the last tag in a row never pushes past
        // maxWidth.
        if (maxWidth >= childNum + dip10) {
            params3.rightMargin = dip10;
            childNum += dip10;
        }

        parentLayout.addView(textView);
        textList.add(textView);
        return childNum;
    }

    /**
     * 创建水平方向的线性布局
     */
    private LinearLayout createHorLayout(LinearLayout parentLayout) {
        // Adds a new full-width row of wrap-content height to the end of parentLayout.
        // createItemView fills it from the right end of the list.
        LinearLayout horLayout = new LinearLayout(this);
        horLayout.setOrientation(LinearLayout.HORIZONTAL);
        horLayout.setBackgroundColor(Color.WHITE);
        parentLayout.addView(horLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return horLayout;
    }

    @Override
    public void onBackPressed() {
        // RESULT_BACK lets the caller tell backing out apart from a pick. The back arrow in
        // onClick sends the same code.
        setResult(DynamicRelevanceActivity.RESULT_BACK);
        super.onBackPressed();
    }

    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's search action and the Enter key-down event are handled. Other actions
            // return false and are left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String name = searchEdit.getText().toString().trim();
                searchClick(name);
                return true;
            }

            return false;
        }
    };

    @Override
    public void onClick(View v) {
        if (v.equals(backImage)) {
            setResult(DynamicRelevanceActivity.RESULT_BACK);
            finish();
        } else if (v.equals(clearImage)) {
            // The empty text fires the watcher's else branch, which hides results and reloads
            // history.
            searchEdit.setText("");
        } else if (v.equals(searchText)) {
            String search = searchEdit.getText().toString().trim();
            searchClick(search);
        } else if (v.equals(historyDelImage)) {
            SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
            // An empty string counts as no history in both getSearchHistory and saveHistory.
            sp.edit().putString(key, "").commit();
            historySearchLayout.setVisibility(View.GONE);
        } else {
            // Tags go to both handlers. Only the list holding v finds an index, and the other one
            // gets -1 and does nothing.
            itemClick(v, hotTextList, projectAd);
            itemClick(v, historyTextList, historyList);
        }
    }

    private void itemClick(View v, List<TextView> textViewList, List<Map<String, Object>> dataList) {
        int index = -1;
        for (int i = 0; i < textViewList.size(); i++) {
            if (v.equals(textViewList.get(i))) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            Map<String, Object> map = dataList.get(index);
            // The entry is saved even without a projectId, but the screen only returns a result
            // when the id is non-empty.
            saveHistory(map, key, max);
            String projectId = (String) map.get("projectId");
            if (!TextUtils.isEmpty(projectId)) result(map);
        }
    }

    /**
     * 设置返回的数据
     */
    private void result(Map<String, Object> map) {
        // The entries are copied into a HashMap, which is Serializable, so putExtra can carry the
        // map.
        HashMap<String, Object> itemMap = new HashMap<>();
        itemMap.putAll(map);

        Intent intent = new Intent();
        intent.putExtra("searchItemData", itemMap);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 热搜数据
     */
    private void hotData(Map<String, Object> backMap) {
        // The reply must hold a "content" object with a "projectAd" list, and the casts here rely
        // on that.
        Map<String, Object> content = (Map<String, Object>) backMap.get("content");
        projectAd = (List<Map<String, Object>>) content.get("projectAd");

        if (null != projectAd && 0 != projectAd.size()) {
            hotSearchLayout.setVisibility(View.VISIBLE);

            // Old tags and views are dropped first, so reloading on each resume does not add
            // duplicates.
            hotLabelLayout.removeAllViews();
            hotTextList.clear();
            createHorLayout(hotLabelLayout);

            int childNum = 0;
            for (int i = 0; i < projectAd.size(); i++) {
                Map<String, Object> map = projectAd.get(i);
                String name = (String) map.get("projectName");
                // Hot tags are limited to three rows. Once a tag cannot fit, the loop ends.
                // hotTextList then covers only the first ads, but its indices still match
                // projectAd.
                childNum = createItemView(hotLabelLayout, name, hotTextList, childNum, 3);
                if (childNum == 0) break;
            }

            judgePadding();
        } else {
            hotSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 快速搜索
     */
    private void quickSearch(Map<String, Object> backMap) {
        // For search replies, "content" is the result list itself. The adapter is made on the
        // first reply. The stored leftMargin is used only if the layout pass has already set it,
        // and the scroll listener is added once here.
        List<Map<String, Object>> list = (List<Map<String, Object>>) backMap.get("content");
        if (null == listAdapter) {
            listAdapter = new DynamicSearchListAdapter(this);
            searchRL.setAdapter(listAdapter);
            if (0 < leftMargin) listAdapter.setLeftMargin(leftMargin);
            searchRL.addOnScrollListener(scrollListener);
        }
        listAdapter.setSearchStr(search);
        // Batches are appended. Page 1 follows the watcher's clearData, so it starts fresh.
        listAdapter.addItemList(list);

        if (null != list && 0 != list.size()) refreshLayout.setVisibility(View.VISIBLE);
        else if (0 == listAdapter.getItemCount() || 1 == page) {
            listAdapter.clearData();
            refreshLayout.setVisibility(View.GONE);
            getSearchHistory();
        }
    }

    /**
     * When both sections show, only the lower history section gets dip20 of bottom padding. A
     * single visible section gets it alone. If neither shows, nothing changes.
     */
    private void judgePadding() {
        if (hotSearchLayout.getVisibility() == View.VISIBLE && historySearchLayout.getVisibility() == View.VISIBLE) {
            hotSearchLayout.setPadding(0, dip16, 0, 0);
            historySearchLayout.setPadding(0, dip16, 0, dip20);
            hotSearchLayout.postInvalidate();
            historySearchLayout.postInvalidate();
        } else if (hotSearchLayout.getVisibility() == View.VISIBLE) {
            hotSearchLayout.setPadding(0, dip16, 0, dip20);
            hotSearchLayout.postInvalidate();
        } else if (historySearchLayout.getVisibility() == View.VISIBLE) {
            historySearchLayout.setPadding(0, dip16, 0, dip20);
            historySearchLayout.postInvalidate();
        }
    }

    @Override
    protected void httpBack(Map<String, Object> backMap, int requestId) {
        super.httpBack(backMap, requestId);
        if (requestId == UrlType.SEARCH_ADVERETISE) {
            // 热搜数据
            hotData(backMap);
        } else if (requestId == UrlType.DYNAMIC_SEARCH_PROJECT) {
            // 快速搜索后的数据
            quickSearch(backMap);
        }
    }

    @Override
    protected void httpBackFail(int code, int requestId) {
        super.httpBackFail(code, requestId);
        // A failed next-page load steps back, so the next OnMore asks for the same page again.
        // Page never goes below 1.
        if (requestId == UrlType.DYNAMIC_SEARCH_PROJECT && page > 1) page--;
    }

    /**
     * 获取搜索历史数据
     */
    private void getSearchHistory() {
        SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
        String json = sp.getString(key, "");
        // The list is cleared first, so saved data that is gone or empty leaves no stale entries.
        historyList = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            historyList = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        }

        if (null != historyList && 0 != historyList.size()) {
            // saveHistory appends new entries at the end, so reversing puts the newest first.
            Collections.reverse(historyList);
            historySearchLayout.setVisibility(View.VISIBLE);

            historyLabelLayout.removeAllViews();
            historyTextList.clear();
            createHorLayout(historyLabelLayout);

            int childNum = 0;
            for (int i = 0; i < historyList.size(); i++) {
                Map<String, Object> map = historyList.get(i);
                String name = (String) map.get("projectName");
                // Entries without a name are removed from historyList too, and i steps back so the
                // next entry is not skipped. This keeps historyList index-matched with
                // historyTextList.
                if (TextUtils.isEmpty(name)) {
                    historyList.remove(i);
                    i--;
                    continue;
                }

                // Only the label is stripped to plain text through Html.fromHtml. The stored map
                // keeps the name as saved.
                name = Html.fromHtml(name).toString();

                childNum = createItemView(historyLabelLayout, name, historyTextList, childNum, -1);
            }

            judgePadding();
        } else {
            historySearchLayout.setVisibility(View.GONE);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any vertical scroll of the results hides the soft keyboard.
            if (dy != 0)
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        }
    };

    /**
     * 输入控件的监听
     */
    class SearchTextWatcher extends MyTextWatcher {

        /**
         * Drives the screen from the box's text. Non-blank text searches from page 1. Blank text
         * returns to the hot and history view.
         */
        public SearchTextWatcher(TextView edi) {
            super(edi);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            String id = s.toString().trim();
            if (!TextUtils.isEmpty(id)) {
                // Each text change resets paging and clears old results before the new request, and
                // quickSearch drops replies to earlier queries, so results from different queries do
                // not mix.
                page = 1;
                // The adapter may not exist yet if no reply has come.
                if (null != listAdapter) listAdapter.clearData();
                quickSearch(id);
                clearImage.setVisibility(View.VISIBLE);
                searchText.setTextColor(0xffff5200);
            } else {
                // Text made only of spaces is cleared. That fires the watcher again with empty
                // text.
                if (!TextUtils.isEmpty(s)) {
                    searchEdit.setText("");
                }
                searchText.setTextColor(0xff999999);
                clearImage.setVisibility(View.GONE);

                refreshLayout.setVisibility(View.GONE);
                getSearchHistory();
            }
        }
    }

    /**
     * 快速搜索
     */
    private void quickSearch(String search) {
        // The query is kept for OnMore and for the adapter, and sent with the current page.
        this.search = search;

        Map<String, Object> map = new HashMap<>();
        map.put("projectName", search);
        map.put("page", page);
        map.put("pageSize", pageSize);

        // A reply whose search term is no longer the box's text is dropped, so an outdated search
        // is not added to the list after the watcher cleared it.
        final String sent = search;
        RequestHelper.httpRequire(this, map, "https://ltapi.agency.example/apiv1/house/projectByName", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> bean) {
                // isFinishing keeps a late reply from updating a screen that is closing.
                if (!isFinishing() && sent.equals(searchEdit.getText().toString().trim())) httpBack(bean, UrlType.DYNAMIC_SEARCH_PROJECT);
            }

            @Override
            public void doFail(int code) {
                if (!isFinishing() && sent.equals(searchEdit.getText().toString().trim())) httpBackFail(code, UrlType.DYNAMIC_SEARCH_PROJECT);
            }
        }, false);
    }

    /**
     * 搜索点击事件
     */
    private void searchClick(String search) {
        // A blank query does nothing, so the screen stays open.
        if (TextUtils.isEmpty(search)) return;

        Map<String, Object> map = new HashMap<>();
        map.put("projectName", search);
        // Typed searches all carry projectId "-1". saveHistory matches on that id, so a new typed
        // search replaces the previous typed entry. Because the id is non-empty, result is still
        // returned.
        map.put("projectId", "-1");
        saveHistory(map, key, max);

        result(map);
    }

    /**
     * 保存搜索历史记录
     */
    private void saveHistory(Map<String, Object> map, String key_s, int hdiumMax) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // The keyboard is hidden before the screen returns. The stored JSON is a list ordered
        // oldest first.
        SharedPreferences sp = getSharedPreferences(key_s, Context.MODE_PRIVATE);
        String jsonStr = sp.getString(key_s, "");
        List<Map<String, Object>> recentSearch2 = null;
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(jsonStr)) // 历史搜索已保存过数据
        {
            recentSearch2 = gson.fromJson(jsonStr, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            String id = (String) map.get("projectId");
            for (int i = 0; i < recentSearch2.size(); i++) {
                Map<String, Object> m = recentSearch2.get(i);
                String id2 = (String) m.get("projectId");
                // Only the first entry with the same non-empty projectId is removed. Entries with
                // no id are never matched, so they can repeat.
                if (!TextUtils.isEmpty(id) && id.equals(id2)) {
                    recentSearch2.remove(i);// 移除历史搜索相同记录
                    break;
                }
            }
            // The newest entry goes at the end, and the oldest are then removed from the front
            // down to hdiumMax. For example, 20 entries plus one with hdiumMax 20 drops index 0.
            recentSearch2.add(map);
            while (recentSearch2.size() > hdiumMax) recentSearch2.remove(0);
        } else // 第一次保存
        {
            recentSearch2 = new ArrayList<>();
            recentSearch2.add(map);
        }

        // commit writes synchronously, so a later getSearchHistory reads the new list.
        sp.edit().putString(key_s, gson.toJson(recentSearch2)).commit();
    }
}
