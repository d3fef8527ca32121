/*
 * Search screen for exclusive listings with two tabs, second-type and shop, each keeping its own
 * search history as a JSON list in SharedPreferences. While the field is empty, the current tab's
 * history is read, reversed to newest first and laid out as wrapping rows of tags. While the field
 * has text, the history is hidden and, on the second-type tab only, matching names are fetched
 * (page 1, 15 per page) into the list the adapter shows. The keyboard's search action opens
 * ExclusiveHouseSearchResultListActivity with the typed text and appends it to the history; a
 * history tag opens that screen with its stored tableId as subId. Tab selection sets exclusiveType
 * and searchKey and reloads history, which also sets sp, and saving history relies on sp.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveHouseSearchAdapter;
import com.miretia.agent.function_package.release.house.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ExclusiveHouseSearchActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences sp;
    /**
     * Used both as the SharedPreferences file name and as the key inside it. It stays "" until a
     * tab is selected through onClick.
     */
    private String searchKey;
    private Gson gson;
    private List<View> historyView;

    private RelativeLayout tabSecondLayout;
    private LinearLayout llHomeSearchHistory;
    private View tabSecondView;
    private TextView tabSecondText;
    private RelativeLayout tabShopLayout;
    private View tabShopView;
    private TextView tabShopText;
    private LinearLayout backLayout;
    private EditText searchEditText;
    private ImageView searchClearImg;
    private RecyclerView searchRL;
    private LinearLayout noMsgRoot;
    private TextView noMsgText;
    private RelativeLayout homeHistoryLayout;
    private LinearLayout clearDataLayout;
    private ImageView emptySearchHistory;
    /**
     * Resource dimension in pixels. The tag layout subtracts it when deciding whether an item
     * still fits on the current row.
     */
    private int dip12;
    private String searchTab;
    private String searchContent;
    private List<Map<String, Object>> dataList;
    /**
     * This is the same list object the adapter is built with, so clearing it or adding to it
     * followed by notifyDataSetChanged changes what the RecyclerView shows.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<Map<String, Object>>();  //设置过滤数据
    private ExclusiveHouseSearchAdapter adapter;
    private int exclusiveType = ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND;

    /**
     * The default state is "second-type" via exclusiveType's initializer, with no history key
     * until a tab click sets one.
     */
    public ExclusiveHouseSearchActivity() {
        gson = new Gson();
        searchKey = "";
        historyView = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        setContentView(R.layout.activity_search_house_exclusive);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        searchTab = intent.getStringExtra("searchTab");
        searchContent = intent.getStringExtra("searchContent");
        dip12 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_12);
    }

    private void initView() {
        tabSecondLayout = (RelativeLayout) findViewById(R.id.exclusive_tab_second_layout);
        llHomeSearchHistory = (LinearLayout) findViewById(R.id.ll_home_search_history);
        tabSecondView = findViewById(R.id.exclusive_tab_second_view);
        tabSecondText = (TextView) findViewById(R.id.exclusive_tab_second_text);
        tabShopLayout = (RelativeLayout) findViewById(R.id.exclusive_tab_shop_layout);
        tabShopView = findViewById(R.id.exclusive_tab_shop_view);
        tabShopText = (TextView) findViewById(R.id.exclusive_tab_shop_text);
        backLayout = (LinearLayout) findViewById(R.id.exclusive_search_back_layout);
        searchEditText = (EditText) findViewById(R.id.exclusive_search_edit_text);
        searchClearImg = (ImageView) findViewById(R.id.supper_search_clear);
        searchRL = (RecyclerView) findViewById(R.id.exclusive_search_rl);
        noMsgRoot = (LinearLayout) findViewById(R.id.list_no_house_msg_root);
        noMsgText = (TextView) findViewById(R.id.list_no_house_msg);
        homeHistoryLayout = (RelativeLayout) findViewById(R.id.search_home_history_layout);
        clearDataLayout = (LinearLayout) findViewById(R.id.exclusive_clear_data_layout);
        emptySearchHistory = (ImageView) findViewById(R.id.act_empty_search_history);
        // The text is set before the TextWatcher is attached further down, so prefilled content
        // does not trigger a live request or hide the history.
        if (!TextUtils.isEmpty(searchContent)){
            searchEditText.setText(searchContent);
        }
        searchRL.setLayoutManager(new LinearLayoutManager(this));
        // The task runs once on the Timer's own thread, 300 ms after setup, to bring up the
        // keyboard for the search field.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {//设置任务
            @Override
            public void run() {
                //当run调用此方法时输入法设置为可用状态
                InputMethodManager inputManager = (InputMethodManager) searchEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEditText, 0);
            }
        }, 300);
        // 输入监听
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
                // Any text, even spaces only, switches from the history view to the results list.
                // Clearing the field shows history again and rereads it from storage.
                if (ss.length() > 0) {
                    llHomeSearchHistory.setVisibility(View.GONE);
                    homeHistoryLayout.setVisibility(View.GONE);
                    searchClearImg.setVisibility(View.VISIBLE);
                    searchRL.setVisibility(View.VISIBLE);
                } else {
                    searchClearImg.setVisibility(View.INVISIBLE);
                    llHomeSearchHistory.setVisibility(View.VISIBLE);
                    homeHistoryLayout.setVisibility(View.VISIBLE);
                    searchRL.setVisibility(View.GONE);
                    getSearchRecordsList();
                }
                // Live results are requested only on the second-type tab. On the shop tab typing
                // only toggles which views are visible.
                if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
                    if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        // Clearing before each request keeps results from earlier keystrokes out
                        // of the list. Replies for text no longer in the field are ignored.
                        dataTemp.clear();
                        getListData(searchEditText.getText().toString().trim(), 1, 15);
                    } else {
                        // Whitespace-only input lands here because of trim. The results area is
                        // visible but the list is emptied.
                        dataTemp.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Wipes the stored history for both tabs, not just the current one, then shows the
        // no-history message.
        emptySearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.clear(ExclusiveHouseSearchActivity.this, "secondHistory");
                SPUtils.clear(ExclusiveHouseSearchActivity.this, "shopHistory");
                llHomeSearchHistory.setVisibility(View.GONE);
                homeHistoryLayout.setVisibility(View.GONE);
                PromptHelperB.displayMessage(ExclusiveHouseSearchActivity.this, getString(R.string.search_history_delete_seccuss));
                noMsgRoot.setVisibility(View.VISIBLE);
                noMsgText.setText("暂无历史搜索");
            }
        });
        // Listeners must be registered before the performClick calls below, otherwise those clicks
        // would not reach onClick and no tab would be set up.
        tabSecondLayout.setOnClickListener(this);
        tabShopLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchClearImg.setOnClickListener(this);
        clearDataLayout.setOnClickListener(this);
        // "1" selects the second-type tab and "3" the shop tab; each click runs onClick, which
        // sets exclusiveType and searchKey and loads that tab's history. Any other value leaves
        // searchKey empty.
        if ("1".equals(searchTab)) {
            tabSecondLayout.performClick();
        } else if ("3".equals(searchTab)) {
            tabShopLayout.performClick();
        }
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the search action is handled. Returning true consumes it, while other
                // actions return false so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The intent carries the untrimmed field text as title but no subId.
                    Intent intent = new Intent(ExclusiveHouseSearchActivity.this, ExclusiveHouseSearchResultListActivity.class);
                    intent.putExtra("exclusiveType", exclusiveType);
                    intent.putExtra("title", searchEditText.getText().toString());
                    startActivity(intent);
                    Map<String, Object> map = new HashMap<>();
                    // History entries from the search key have an empty tableId. The
                    // saveSearchData call below passes "" as searchTerm, so earlier entries with
                    // an empty tableId and the same tableName are removed.
                    map.put("tableId", "");
                    map.put("tableName", searchEditText.getText().toString());
                    map.put("exclusiveType", exclusiveType);
                    // Keeps up to about 30 entries under the current tab's key. This relies on sp
                    // already pointing at that tab's preferences, set by the last
                    // getSearchRecordsList call.
                    saveSearchData(searchKey, "", 30, map);
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only reloads history when the field is empty. The reload is posted to the main thread 50
        // ms later instead of running inline.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) { // 为空时
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSearchRecordsList();
                }
            }, 50);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab branch acts only when its underline is not yet visible, so tapping the
            // already selected tab does not restyle it or reload its history.
            case R.id.exclusive_tab_second_layout:
                // 当前选择点击
                if (tabSecondView.getVisibility() != View.VISIBLE) {
                    tabSecondView.setVisibility(View.VISIBLE);
                    tabSecondText.setTextSize(15);
                    tabSecondText.setTextColor(0xFF000000);
                    tabSecondText.getPaint().setFakeBoldText(true);
                    tabShopView.setVisibility(View.INVISIBLE);
                    tabShopText.setTextSize(13);
                    tabShopText.setTextColor(0xFF545454);
                    tabShopText.getPaint().setFakeBoldText(false);
                    exclusiveType = ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND;
                    searchKey = "secondHistory";
                    getSearchRecordsList();

                }
                break;
            case R.id.exclusive_tab_shop_layout:
                if (tabShopView.getVisibility() != View.VISIBLE) {
                    tabShopView.setVisibility(View.VISIBLE);
                    tabShopText.setTextSize(15);
                    tabShopText.setTextColor(0xFF000000);
                    tabShopText.getPaint().setFakeBoldText(true);
                    tabSecondView.setVisibility(View.INVISIBLE);
                    tabSecondText.setTextSize(13);
                    tabSecondText.setTextColor(0xFF545454);
                    tabSecondText.getPaint().setFakeBoldText(false);
                    exclusiveType = ExclusiveHouseFragment.EXCLUSIVE_TYPE_SHOP;
                    searchKey = "shopHistory";
                    getSearchRecordsList();
                }
                break;
            case R.id.exclusive_search_back_layout:
                finish();
                break;
            // Clearing the text goes through the TextWatcher with an empty string, which shows the
            // history again and empties the results list.
            case R.id.supper_search_clear:
            case R.id.exclusive_clear_data_layout:
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Posts subName, page and pageSize to the name-lookup endpoint. The caller clears dataTemp
     * first, and each non-empty reply is appended to it.
     */
    public void getListData(final String subName, final Integer page, final Integer pageSize) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("subName", subName);
        requestBody.put("page", page);
        requestBody.put("pageSize", pageSize);
        RequestHelper.httpRequire(this, requestBody, "https://api.listing.example/apiv1/house/subByName", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> datas) {
                if (!subName.equals(searchEditText.getText().toString().trim())) {
                    return;
                }
                List<Map<String, Object>> listDatas = (List<Map<String, Object>>) datas.get("content");
                if (listDatas != null && listDatas.size() != 0) {
                    noMsgRoot.setVisibility(View.GONE);
                    // The adapter is created lazily on the first non-empty reply; its type and
                    // highlight string are set only at that moment.
                    if (adapter == null) {
                        adapter = new ExclusiveHouseSearchAdapter(ExclusiveHouseSearchActivity.this, dataTemp);
                        adapter.setExclusiveType(exclusiveType);
                        adapter.setStr(subName);
                        searchRL.setAdapter(adapter);
                    }
                    dataTemp.addAll(listDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    // The "no houses found" message appears only when nothing is listed yet, so an
                    // empty reply never hides rows already shown.
                    if (adapter == null || dataTemp.size() == 0) {
                        noMsgRoot.setVisibility(View.VISIBLE);
                        noMsgText.setText("没有找到相应的房源");
                    }
                }
            }

            @Override
            public void doFail(int errorID) {

            }
        }, false);
    }

    /**
     * Reads the JSON list stored under searchKey in the preferences file of the same name and
     * keeps that file in sp for later saves.
     */
    private void getSearchRecordsList() {
        sp = getSharedPreferences(searchKey, Context.MODE_PRIVATE);
        String searchHistoryDatas = sp.getString(searchKey, "");
        dataList = new Gson().fromJson(searchHistoryDatas, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (dataList != null && dataList.size() > 0) {
            llHomeSearchHistory.setVisibility(View.VISIBLE);
            homeHistoryLayout.setVisibility(View.VISIBLE);
            // Entries are stored oldest first, so reversing puts the newest at the top. With the
            // 20-tag cap below, only the 20 most recent are shown.
            Collections.reverse(dataList);
            hotHistorySearchCreate(dataList);
            // 有历史数据时隐藏无数据提示
            noMsgRoot.setVisibility(View.GONE);
        } else {
            llHomeSearchHistory.setVisibility(View.GONE);
            homeHistoryLayout.setVisibility(View.GONE);
            // 无历史数据时显示无数据提示
            noMsgRoot.setVisibility(View.VISIBLE);
            noMsgText.setText("暂无历史搜索");
        }

    }

    // 生成历史搜索标签
    private void hotHistorySearchCreate(List<Map<String, Object>> dataList) {
        historyView.clear(); // 清空原有的缓存的填充
        llHomeSearchHistory.removeAllViews(); // 清空之前的view，重新添加新的
        // If the container has not been measured yet this is 0, and every tag wider than dip12
        // then goes onto a new row of its own.
        int onWidth = llHomeSearchHistory.getMeasuredWidth();
        LinearLayout layoutTemp = createHorHotLayout(llHomeSearchHistory); // 创建新的childLayout

        int curWidth = 0; // 当前HorLayout中控件的总宽度
        for (int i = 0; i < dataList.size(); i++) {
            // 最多显示20条记录
            if (i >= 20) {
                break;
            }
            final String tableName = (String) dataList.get(i).get("tableName");
            // Entries saved from the search key have an empty tableId, so their tag opens the
            // result screen with an empty subId.
            final String subId = (String) dataList.get(i).get("tableId");
            LayoutInflater inflater = LayoutInflater.from(this);
            final View item = inflater.inflate(R.layout.adapter_search_hot_item, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ExclusiveHouseSearchActivity.this, ExclusiveHouseSearchResultListActivity.class).putExtra("subId", subId).putExtra("exclusiveType", exclusiveType).putExtra("title", tableName));

                }
            });

            TextView tvHotProject = (TextView) item.findViewById(R.id.tv_hot_project);
            tvHotProject.setText(tableName);
            // A measure spec of 0 is UNSPECIFIED, so w is the tag's natural width regardless of
            // the row's space.
            item.measure(0, 0);
            int w = item.getMeasuredWidth();
            // Example with onWidth 600 and dip12 36: curWidth 500 plus w 120 gives 620, and 620
            // minus 36 is 584, so the tag stays on the row without its right margin. A further w
            // 100 gives 684 after subtracting, so it starts a new row with curWidth 100.
            if (w + curWidth > onWidth) {
                /**
                 * 可能的换行时机：item的宽度加上当前layout的宽度大于总的宽度
                 * 第一种情况：去掉dip_12的边距后仍放不下，则换成新的一行
                 * 第二种情况：去掉右边dip_12的边距后能放下，则留在当前行
                 */
                if (w + curWidth - dip12 > onWidth) { // 第一种情况
                    /**
                     * 创建新行并将新的View添加进去
                     */
                    layoutTemp = createHorHotLayout(llHomeSearchHistory); // 换行
                    layoutTemp.addView(item); // 添加item
                    curWidth = item.getMeasuredWidth(); // 测量第一个view的宽度
                } else {
                    // 第二种情况，去掉item_layout的右边距
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) item.findViewById(R.id.item_layout).getLayoutParams();
                    itemParams.rightMargin = 0;
                    layoutTemp.addView(item); // 添加item
                    curWidth += item.getMeasuredWidth(); // 当前行的宽度
                }

            } else {
                layoutTemp.addView(item);
                curWidth += item.getMeasuredWidth(); // 当前行的宽度
            }

            historyView.add(item);
        }
    }

    // 创建横向布局
    private LinearLayout createHorHotLayout(LinearLayout llParentLayout) {
        // Each row spans the container's width and wraps its content height. Rows are stacked in
        // the vertical history container in the order they are created.
        LinearLayout tempLayout = new LinearLayout(this);
        tempLayout.setBackgroundColor(0xFFFFFFFF);
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        llParentLayout.addView(tempLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return tempLayout;
    }

    /**
     * A new entry is appended at the end, so the list stays oldest first. Before appending,
     * entries whose tableId equals searchTerm and whose tableName equals the new entry's are
     * removed and at most one oldest entry is dropped.
     * Because of that, a list already over the limit can keep growing.
     */
    private void saveSearchData(String spTypeString, String searchTerm, int listMaxSize, Map<String, Object> dataMap) {
        // Works on the preferences in sp, not on searchKey's file directly, so sp must have been
        // set for the same tab.
        List<Map<String, Object>> dataList;
        String dataListString = sp.getString(spTypeString, "");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };

        // With nothing stored yet, the list starts with just this entry, and the duplicate and
        // size checks are skipped.
        if (TextUtils.isEmpty(dataListString) && dataListString.length() == 0) {
            dataList = new ArrayList<>();
            dataList.add(dataMap);
        } else {
            // 拿到之前的数据进行操作
            dataList = gson.fromJson(dataListString, typeToken.getType());
            // 先遍历判断之前是否已经搜索过了。如果搜索过了，就删除之前的搜索条目
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> map = dataList.get(i);
                // An entry matches only if both its tableId equals searchTerm and its tableName
                // equals the new name, converted with String.valueOf.
                if (searchTerm.equals(map.get("tableId")) && String.valueOf(dataMap.get("tableName")).equals(map.get("tableName"))) { // 如果搜索过了，就删除之前的搜索条目
                    dataList.remove(i);
                }
            }
            // 现在的数据量和最大数据量对比
            if (dataList.size() > listMaxSize) {
                // With a limit of 30 and no duplicate removed, a stored list of 30 is not trimmed
                // and becomes 31; at 31 the oldest is dropped and the new one added, leaving 31.
                dataList.remove(0); // 达到最大的条目数
            }
            dataList.add(dataMap);
        }
        // commit writes synchronously before returning, so the next getSearchRecordsList sees the
        // new entry.
        sp.edit().putString(spTypeString, gson.toJson(dataList)).commit();

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideInput();
    }
}
