/*
 * Runs a live search screen: each change to the input text clears the results and requests page 1
 * from a search endpoint, pull-to-refresh restarts at page 1, and load-more fetches the next page,
 * 15 entries per page. A sequence counter, bumped whenever a search starts over, lets the request
 * callback drop responses for an older query. The "key" extra sets the mode: mode "1" picks a
 * different result adapter and adds a no-results panel. Other extras set the hint, an endpoint
 * override and the type that decides whether the button returns the query with result code 27.
 */
package com.miretia.agent.function_package.house.search_house;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.MyTextWatcher;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchHouseActivity extends FragmentActivity {

    @BindView(R.id.rv_search_house)
    RecyclerView rvSearchHouse;
    @BindView(R.id.refresh_search_house)
    BaseSwipeRefreshLayout refreshSearchHouse;
    @BindView(R.id.act_input_house_name)
    EditText actInputHouseName;
    @BindView(R.id.act_cancel)
    TextView actCancel;
    @BindView(R.id.search_house_clean_all)
    ImageView cleanBtn;
    @BindView(R.id.search_house_root_layout)
    LinearLayout rootLayout;

    /**
     * Created on the first non-empty response and bound to list itself, so later pages only need
     * addAll and a notify.
     */
    private HeaderViewRecyclerAdapter adapter;
    /**
     * 1-based page index used by load-more.
     */
    private int page = 1;
    /**
     * Bumped whenever the query starts over; getListData captures it so a response arriving after
     * the bump is ignored.
     */
    private int requestSeq = 0;
    private List<Map<String, Object>> list = new ArrayList<>();
    private String url = "https://api.listing-portal.example/apiv1/base/search";
    /**
     * Read from the "type" extra and -1 when absent; only -1 lets the search label return the
     * typed query, and 13 together with mode "5" changes the button text on entry.
     */
    private int type = -1;
    private Intent intent;
    private String houseType;//由上一页面通过 key 传入
    /**
     * Set by the first request; until then scrolling the list does not hide the keyboard.
     */
    private boolean isSoftShow = false;

    private LinearLayout noMsgLayout;
    private int dip20,dip73;//控制noMsgLayout的间距
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_house);
        ButterKnife.bind(this);
        intent = getIntent();
        houseType = intent.getStringExtra("key");
        String title = intent.getStringExtra("title");
        // A non-empty "url" extra replaces the default search endpoint for every request from this
        // screen.
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        this.type = intent.getIntExtra("type", -1);
        if(SECOND_HOUSE.equals(houseType)){
            // Dimensions must be read before createNoMsgView, which uses them as margins; if
            // lookup fails they stay 0 and the panel gets no spacing.
            try {
                dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
                dip73 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_73);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            //提示暂无相关内容的layout
            createNoMsgView(rootLayout);
        }

        //设置hint
        if (!TextUtils.isEmpty(title)) {
            actInputHouseName.setHint(title);
        }

        if (this.type == 13 && NEW_HOUSE.equals(houseType)) {
            actCancel.setText("取消");
        }
        rvSearchHouse.setLayoutManager(new LinearLayoutManager(SearchHouseActivity.this));
        refreshSearchHouse.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                // Bumping the counter discards any page still loading for the old list, and
                // clearing list makes the next non-empty response create a fresh adapter; the
                // spinner stops immediately rather than when data arrives.
                requestSeq++;
                list.clear();
                if (!TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                    getListData(actInputHouseName.getText().toString().trim(), page, 15);
                }
                refreshSearchHouse.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more keeps the sequence number, so pages requested in quick succession are
                // all accepted and appended in arrival order.
                page += 1;
                if (!TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                    getListData(actInputHouseName.getText().toString().trim(), page, 15);
                }
                refreshSearchHouse.setLoadMore(false);
            }
        });
        // Opens the keyboard for the input field 300 ms after creation; the task runs once on the
        // Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) actInputHouseName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(actInputHouseName, 0);
            }
        }, 300);

        actInputHouseName.addTextChangedListener(new MyTextWatcher(actInputHouseName) {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Modes "1" and "5" keep a fixed button label; other modes show the search label
                // in orange when the trimmed text is non-blank and the cancel label in gray
                // otherwise, and the click handler branches on that label.
                if (!SECOND_HOUSE.equals(SearchHouseActivity.this.houseType) && !NEW_HOUSE.equals(SearchHouseActivity.this.houseType)) {
                    if (TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                        actCancel.setTextColor(Color.rgb(102, 102, 102));
                        actCancel.setText("取消");
                    } else {
                        actCancel.setText("搜索");
                        actCancel.setTextColor(Color.rgb(255, 82, 40));
                    }
                }
                // The clear icon and result list follow the raw length, so whitespace-only text
                // still shows them although no request is sent.
                if (charSequence.length() > 0) {
                    cleanBtn.setVisibility(View.VISIBLE);
                    refreshSearchHouse.setVisibility(View.VISIBLE);
                } else {
                    cleanBtn.setVisibility(View.INVISIBLE);
                    refreshSearchHouse.setVisibility(View.GONE);
                    if(noMsgLayout!=null){
                        noMsgLayout.setVisibility(View.GONE);
                    }
                }
                // Each keystroke with non-blank text sends a new page-1 request; responses to
                // requests made before the latest text change are dropped.
                page = 1;
                requestSeq++;
                if (!TextUtils.isEmpty(actInputHouseName.getText().toString().trim())) {
                    list.clear();
                    getListData(actInputHouseName.getText().toString().trim(), 1, 15);
                } else {
                    // Blank text empties the shown list without sending a request.
                    list.clear();
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        });

        actCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a mode set, the search label returns the trimmed query as "projectName"
                // with result code 27 only when type is -1, and otherwise does nothing; any other
                // label returns an empty "projectName" with the same code. Without a mode, the
                // screen closes only when the label reads as cancel.
                if (!TextUtils.isEmpty(houseType)) {
                    if ("搜索".equals(actCancel.getText().toString().trim())) {
                        if (type == -1) {
                            intent.putExtra("projectName", actInputHouseName.getText().toString().trim());
                            setResult(27,intent);
                            finish();
                        }
                    } else {
                        intent.putExtra("projectName", "");
                        setResult(27,intent);
                        finish();
                    }
                } else {
                    if("0".equals(houseType)){
                    }else{
                        if("取消".equals(actCancel.getText().toString().trim()))
                            finish();
                    }
                }

                // Runs after every branch, including after finish(); if no view has focus,
                // getCurrentFocus() is null and the exception is caught and printed.
                InputMethodManager manager = ((InputMethodManager) SearchHouseActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager.isActive()) {
                    try {
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Clearing the text fires the text watcher, which empties the list and hides the result
        // views.
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actCancel.setTextColor(Color.rgb(102, 102, 102));
                actInputHouseName.setText("");
            }
        });

        rvSearchHouse.addOnScrollListener(listener);

        // The search key only hides the keyboard and consumes the action; results already come
        // from the text watcher.
        actInputHouseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View localView = getWindow().peekDecorView();
                    if (localView != null) {
                        try {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 创建没有内容的提示layout
     */
    private void createNoMsgView(LinearLayout rootLayout) {
        // Built only in mode "1": a hidden white panel with an image and a message whose last four
        // characters form a link that clears the input. It is appended to the root layout after
        // its XML children, with dip73 above it and dip20 between image and text.
        noMsgLayout = new LinearLayout(SearchHouseActivity.this);
        noMsgLayout.setBackgroundColor(Color.WHITE);
        noMsgLayout.setOrientation(LinearLayout.VERTICAL);
        noMsgLayout.setGravity(Gravity.CENTER);
        noMsgLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams noMsgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        noMsgParams.topMargin = dip73;
        rootLayout.addView(noMsgLayout,noMsgParams);

        ImageView noMsgImg = new ImageView(SearchHouseActivity.this);
        noMsgImg.setImageResource(R.drawable.page_search_img_wnr_icon);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        noMsgLayout.addView(noMsgImg,imgParams);

        TextView noMsgTv = new TextView(SearchHouseActivity.this);
        noMsgTv.setTextSize(14f);
        noMsgTv.setTextColor(0xFF999999);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        msgParams.topMargin = dip20;
        noMsgLayout.addView(noMsgTv,msgParams);

        SpannableString spannableString = new SpannableString("暂无相关内容，可进行清空条件");
        NoMsgClickableSpan clickableSpan = new NoMsgClickableSpan();
        spannableString.setSpan(clickableSpan,spannableString.length() - 4,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the span's onClick receive taps; a white highlight hides the
        // press colour against the white panel.
        noMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
        noMsgTv.setHighlightColor(Color.WHITE);
        noMsgTv.setText(spannableString);


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every Enter key event, both down and up, before any view sees it, so Enter only
        // hides the keyboard.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            try {
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    protected void onPause() {
        // Zero resources turn off the window transition animation when the screen is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }


    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Hides the keyboard on any vertical scroll once a search has been sent.
            if (isSoftShow)
                if (dy != 0) {
                    hideInput();
                }
        }
    };

    public void getListData(String name, Integer page, Integer pageSize) {
        isSoftShow = true;
        // Captured at send time and compared with requestSeq in the callback.
        final int seq = requestSeq;
        Map<String, Object> map = new HashMap<>();
        // The query and page size are each sent under two parameter names, alongside the mode in
        // "key" and the user's session id.
        map.put("search", name);
        map.put("projectName", name);
        map.put("key", houseType);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("pagesize", pageSize);
        map.put("sessionId", UserHelper.getSessionId(SearchHouseActivity.this));

        RequestHelper.httpRequire(SearchHouseActivity.this, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // A newer search or refresh has started since this request, so these results would
                // belong to a stale list.
                if (seq != requestSeq) {
                    return;
                }
                List<Map<String, Object>> contentList = (List<Map<String, Object>>) map.get("content");
                if (contentList != null && contentList.size() != 0) {
                    //表示查询到数据
                    if(noMsgLayout != null){
                        noMsgLayout.setVisibility(View.GONE);
                    }
                    refreshSearchHouse.setVisibility(View.VISIBLE);

                    // An empty list means a fresh query: the adapter is recreated around list,
                    // choosing SearchNewHouseAdapter for mode "1" and SearchHouseAdapter
                    // otherwise.
                    if (list.size() == 0) {
                        if (SECOND_HOUSE.equals(houseType)) {
                            adapter = new SearchNewHouseAdapter(list, SearchHouseActivity.this);
                        } else {
                            adapter = new SearchHouseAdapter(SearchHouseActivity.this, list);
                        }
                        rvSearchHouse.setAdapter(adapter);
                    }
                    list.addAll(contentList);
                    adapter.notifyDataSetChanged();
                } else if (adapter != null && list.size() != 0) {
                    refreshSearchHouse.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    // No results at all: mode "1" shows the no-results panel and every mode hides
                    // the list; noMsgLayout exists only in mode "1".
                    if(SECOND_HOUSE.equals(houseType)){
                        noMsgLayout.setVisibility(View.VISIBLE);
                    }
                    refreshSearchHouse.setVisibility(View.GONE);
                    //提示：无数据
                }
            }

            // Failures are ignored; the list keeps whatever it showed.
            @Override
            public void doFail(int stateCode) {

            }
        }, false);
    }

    /**
     * 软件盘隐藏
     */

    protected void hideInput() {
        try {
            // Uses the decor view's token, so this works even when no view has focus.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String SECOND_HOUSE = "1";
    private static final String NEW_HOUSE = "5";

    /**
     * 清空查询条件字体点击
     */
    class NoMsgClickableSpan extends ClickableSpan{

        /**
         * Draws the link underlined in blue instead of the default link colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            ds.setColor(0xFF377BDD);
        }

        @Override
        public void onClick(View widget) {
            // Clearing the input fires the text watcher, which hides this panel and the list.
            actInputHouseName.setText("");
        }
    }

}
