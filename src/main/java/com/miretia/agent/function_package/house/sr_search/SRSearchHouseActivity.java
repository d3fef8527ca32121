/*
 * Runs a house search screen. Text in the query box drives paged requests whose rows fill one
 * result list. An empty box instead shows recent searches, read as JSON from shared preferences
 * under a key derived from the launching intent's extras. Each edit resets the page and the list
 * and sends a page-1 request, and swipe refresh and load-more reuse the same request method.
 * Leaving through the action label, Enter or back puts the query (or an empty string) into the
 * "title" extra and sets result code 1 when houseTypes is "2", otherwise 12.
 */
package com.miretia.agent.function_package.house.sr_search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SRSearchHouseActivity extends BaseActivity {
    /**
     * Page counter for load-more. It goes back to 1 on refresh and whenever the query is edited.
     */
    private int page = 1;

    /**
     * Prefilled query taken from the "hintText" extra; when non-empty it is searched immediately
     * on create.
     */
    private String hintText;
    @BindView(R.id.search_house_clean_all)
    ImageView cleanBtn;
    @BindView(R.id.act_cancel)
    TextView actCancel;
    @BindView(R.id.act_input_house_name)
    EditText actInputHouseName;
    @BindView(R.id.rv_search_house)
    RecyclerView rvSearchHouse;
    @BindView(R.id.refresh_search_house)
    BaseSwipeRefreshLayout refreshSearchHouse;
    // 最近搜索
    @BindView(R.id.act_recent_search_list)
    RecyclerView recentSearchList;
    @BindView(R.id.act_recent_search_ll)
    LinearLayout recentSearchLL;
    @BindView(R.id.act_empty_search_history)
    TextView emptySearchHistory;
    private SharedPreferences sp;
    /**
     * History rows parsed from preferences; replaced on every reload and shown in reverse of
     * stored order.
     */
    private List<Map<String, Object>> dataList;
    private SRSearchHistoryDataAdapter searchHistotyAdapter;
    private SRSearchHouseAdapter adapter;
    /**
     * Backing list shared with the result adapter, so clearing or appending here followed by
     * notifyDataSetChanged updates the screen.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Value of the "key" extra, sent as the "key" request parameter and used by getKey to pick the
     * history key.
     */
    private String houseType;
    /**
     * Value of the "houseTypes" extra; it picks the result code (1 for "2", else 12) and the
     * history key when houseType is "5".
     */
    private String houseTypes;
    /**
     * The launching intent is reused as the result intent, so its incoming extras are returned
     * along with "title".
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_house);
        ButterKnife.bind(this);
        hideSupperTitleView();
        intent = getIntent();
        houseType = intent.getStringExtra("key");
        houseTypes = intent.getStringExtra("houseTypes");
        hintText = intent.getStringExtra("hintText");
        // The prefilled text is set before the text watcher is attached below, so setText here
        // does not fire a second request.
        if (!TextUtils.isEmpty(hintText) && hintText.length() > 0) {
            getListData(hintText, 1, 15);
            actInputHouseName.setText(hintText);
            actInputHouseName.setSelection(hintText.length());
            cleanBtn.setVisibility(View.VISIBLE);
            recentSearchLL.setVisibility(View.GONE);
            refreshSearchHouse.setVisibility(View.VISIBLE);
            actCancel.setText("搜索");
            actCancel.setTextColor(Color.rgb(255, 82, 40));
        }
        rvSearchHouse.setLayoutManager(new LinearLayoutManager(this));
        recentSearchList.setLayoutManager(new LinearLayoutManager(this));
        refreshSearchHouse.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Refresh stops the spinner immediately, without waiting for the response.
                page = 1;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                    getListData(actInputHouseName.getText().toString().trim(), page, 15);
                }
                refreshSearchHouse.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is advanced before the request and is not rolled back when that page
                // comes back empty; load-more asks for 20 rows where refresh asks for 15.
                page += 1;
                if (!TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                    getListData(actInputHouseName.getText().toString().trim(), page, 20);
                }
                refreshSearchHouse.setLoadMore(false);
            }
        });

        // 输入法
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) actInputHouseName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Runs 300 ms later on the Timer's thread to open the soft keyboard on the query
                // box.
                inputManager.showSoftInput(actInputHouseName, 0);
            }
        }, 300);

        actInputHouseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label uses the trimmed text while the visibility switch below uses the raw
                // length; with two spaces typed the label stays grey, the result area is shown and
                // no request is sent.
                if (!TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                    actCancel.setText("搜索");
                    actCancel.setTextColor(Color.rgb(255, 82, 40));
                } else {
                    actCancel.setTextColor(Color.rgb(102, 102, 102));
                    actCancel.setText("取消");
                }
                if (s.length() > 0) {
                    cleanBtn.setVisibility(View.VISIBLE);
                    recentSearchLL.setVisibility(View.GONE);
                    refreshSearchHouse.setVisibility(View.VISIBLE);
                } else {
                    cleanBtn.setVisibility(View.INVISIBLE);
                    recentSearchLL.setVisibility(View.VISIBLE);
                    refreshSearchHouse.setVisibility(View.GONE);
                    getSearchRecordsList();
                }
                // Every keystroke clears the rows and fires a fresh page-1 request. Responses can
                // arrive out of order; only responses for the current query are kept.
                page = 1;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                    getListData(actInputHouseName.getText().toString().trim(), 1, 15);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        actCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the outcome: in the search state the trimmed query is
                // returned, otherwise an empty title.
                if ("搜索".equals(actCancel.getText().toString().trim())) {
                    intent.putExtra("title", actInputHouseName.getText().toString().trim());
                    if ("2".equals(houseTypes)) {
                        setResult(1, intent);
                    } else {
                        setResult(12, intent);
                    }
                    finish();

                } else {
                    intent.putExtra("title", "");
                    if ("2".equals(houseTypes)) {
                        setResult(1, intent);
                    } else {
                        setResult(12, intent);
                    }
                    finish();
                }
                // This runs after finish(), which only requests closing; getCurrentFocus can
                // return null, and the resulting exception is caught.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        emptySearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwriting the key with an empty string makes the next parse return null, so
                // the history section hides; an empty key skips the write entirely.
                sp = getSharedPreferences("saveSRSearchData", Context.MODE_PRIVATE);
                String key = getKey();
                if (!TextUtils.isEmpty(key)) {
                    sp.edit().putString(key, "").commit();
                }
                if (searchHistotyAdapter != null) {
                    dataList.clear();
                    searchHistotyAdapter.notifyDataSetChanged();
                }
                getSearchRecordsList();
                recentSearchLL.setVisibility(View.GONE);
                PromptHelperB.displayMessage(SRSearchHouseActivity.this, getString(R.string.search_history_delete_seccuss));
            }
        });
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actInputHouseName.setText("");
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Enter finishes with the trimmed query as the title whatever the label shows, and
            // returning true stops the event here.
            case KeyEvent.KEYCODE_ENTER:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                intent.putExtra("title", actInputHouseName.getText().toString().trim());
                if ("2".equals(houseTypes)) {
                    setResult(1, intent);
                } else {
                    setResult(12, intent);
                }
                finish();
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSearchRecordsList();
    }

    /**
     * Maps houseType to a preferences key: "1" gives news, "4" message, "" home, and "5" splits
     * further on houseTypes ("2", "3", "5"); any other value returns an empty key.
     */
    private String getKey() {
        String key = "";
        switch (houseType) {
            case "1":
                key = "news";
                break;
            case "4":
                key = "message";
                break;
            case "5":
                switch (houseTypes) {
                    case "2":
                        key = "second";
                        break;
                    case "3":
                        key = "rent";
                        break;
                    case "5":
                        key = "plot";
                        break;
                }
                break;
            case "":
                key = "home";
                break;
        }
        return key;
    }

    /**
     * Reloaded on resume, on clearing history and whenever the box becomes empty. Gson yields null
     * for an empty string, which hides the section.
     */
    private void getSearchRecordsList() {
        Gson gson = new Gson();
        sp = getSharedPreferences("saveSRSearchData", Context.MODE_PRIVATE);
        String key = getKey();

        String agentmsgSP = sp.getString(key, "");
        dataList = gson.fromJson(agentmsgSP, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (dataList != null && dataList.size() > 0) {
            recentSearchLL.setVisibility(View.VISIBLE);
            // Reversal puts the last stored entry first; a new adapter is built on each non-empty
            // load.
            Collections.reverse(dataList);
            searchHistotyAdapter = new SRSearchHistoryDataAdapter(this, dataList, houseTypes);
            recentSearchList.setAdapter(searchHistotyAdapter);
        } else {
            recentSearchLL.setVisibility(View.GONE);
        }
        // When the list is empty the previous adapter is kept, and notifying it refreshes it
        // against the list it already holds.
        if (searchHistotyAdapter != null) {
            searchHistotyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the title, houseType, page and pageSize through RequestHelper and appends the
     * "content" rows from the response. Failures are ignored and leave the list as it is.
     */
    public void getListData(String title, Integer page, Integer pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("search", title);
        map.put("key", houseType);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestHelper.httpRequire(this, map, "https://search-api.example/apiv1/base/search", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> returnMap) {
                // Drops responses for an older query; typing "a" then "ab" sends two requests, and
                // the "a" response is discarded because the box now reads "ab".
                if (!title.equals(actInputHouseName.getText().toString().trim())) {
                    return;
                }
                List datas = (List) returnMap.get("content");
                // An empty page changes nothing, so earlier rows and the current visibility stay.
                if (datas == null || datas.size() == 0) {
                    return;
                } else {
                    recentSearchLL.setVisibility(View.GONE);
                    refreshSearchHouse.setVisibility(View.VISIBLE);
                }
                // This page is the method parameter captured by the callback, not the field, so a
                // late page-1 response still clears the list.
                if (page == 1) {
                    list.clear();
                }
                // A fresh adapter is attached whenever the list is empty at this point, including
                // right after the clear above.
                if (list.size() == 0) {
                    adapter = new SRSearchHouseAdapter(SRSearchHouseActivity.this, list, houseTypes);
                    rvSearchHouse.setAdapter(adapter);
                }
                list.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void doFail(int code) {
            }
        }, false);
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the transition animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Outside the search state an empty title is set before finishing; in the search state no
        // result is set here, and the default back handling still runs below.
        if (!"搜索".equals(actCancel.getText().toString().trim())) {

            intent.putExtra("title", "");
            if ("2".equals(houseTypes)) {
                setResult(1, intent);
            } else {
                setResult(12, intent);
            }
            finish();

        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }
}
