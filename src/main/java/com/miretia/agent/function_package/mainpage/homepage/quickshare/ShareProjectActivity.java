/*
 * Shows a searchable, paged list of property projects, built entirely in code, and feeds each page
 * of results into ShareProjectListAdapter. onCreate reads sizes and the agent flag, builds the
 * views, wires the refresh listeners, then requests page 1. Every request goes through getData
 * using the shared params map. The reply comes back in httpBack, which passes it to projectList.
 * Refresh, the search action and the clear button all reset to page 1 through getRefreshData,
 * while load-more increments page so its reply is appended. A picked image returned in
 * onActivityResult has its path handed to ShareCardDialog.
 */
package com.miretia.agent.function_package.mainpage.homepage.quickshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.netease.nim.demo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择楼盘
 */
public class ShareProjectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pixel sizes read from dimension resources in initData. getDimension returns a float already
     * scaled for screen density, and the cast truncates it. They must be set before createView,
     * which uses them for the layout.
     */
    private int dip3, dip5, dip7, dip10, dip16, dip20, dip22;
    private int dip25, dip30, dip36, dip40, dip46, dip50;

    private EditText searchEdit;
    private ImageView searchDel;
    private LinearLayout backLayout;

    /**
     * One-based page index sent with each request. It is reset to 1 on refresh or a new search and
     * advanced by load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Request parameters reused by every list request. page and pageSize are overwritten on each
     * call. projectName stays in the map until a blank search or the clear button removes it, so
     * load-more pages keep the current filter.
     */
    private Map<String, Object> params = new HashMap<>();

    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView rl;
    private ShareProjectListAdapter listAdapter;
    private View noMsgView;

    /**
     * Read from the launching intent's "isAgent" extra, false when absent. It is handed to the
     * adapter when the adapter is first created.
     */
    private boolean isAgent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before createView because the layout sizes come from the dip fields.
        // initData2 comes after, since it registers listeners on refreshLayout, which createView
        // creates.
        initData();
        setContentView(createView());
        initData2();
        getData();
    }

    /**
     * Builds the whole screen in code. The top bar holds the back area and a rounded search box.
     * Below it, a RelativeLayout holds the centred empty-state view and a swipe-refresh layout
     * wrapping the RecyclerView.
     */
    private View createView() {
        LinearLayout viewAll = new LinearLayout(this);
        viewAll.setOrientation(LinearLayout.VERTICAL);
        viewAll.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams paramsAll = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewAll.setLayoutParams(paramsAll);

        LinearLayout topLayout = new LinearLayout(this);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setBackgroundColor(Color.WHITE);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dip46);
        viewAll.addView(topLayout, paramsTop);

        backLayout = new LinearLayout(this);
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setBackgroundColor(0x00FFFFFF);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setOnClickListener(this);
        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(
                dip46,
                LinearLayout.LayoutParams.MATCH_PARENT);
        topLayout.addView(backLayout, paramsImage);

        ImageView backImg = new ImageView(this);
        backImg.setImageResource(R.drawable.page_jjq_nav_btn_rtn1);
        backImg.setPadding(dip10, 0, 0, 0);
        backImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        backLayout.addView(backImg, lParams);

        RelativeLayout searchLayout = new RelativeLayout(this);
        searchLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner10_solidededed);
        LinearLayout.LayoutParams paramsSearch = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dip36);
        paramsSearch.rightMargin = dip25;
        topLayout.addView(searchLayout, paramsSearch);

        ImageView serachImg = new ImageView(this);
        serachImg.setImageResource(com.miretia.agency_im.R.drawable.page_cjss_nav_icon_search);
        serachImg.setScaleType(ImageView.ScaleType.CENTER);
        // Generated ids let the edit text be placed RIGHT_OF the icon and LEFT_OF the clear
        // button.
        serachImg.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams paramsSearchIcon = new RelativeLayout.LayoutParams(
                dip16,
                dip16);
        paramsSearchIcon.leftMargin = dip7;
        paramsSearchIcon.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        searchLayout.addView(serachImg, paramsSearchIcon);

        searchDel = new ImageView(this);
        searchDel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchDel.setImageResource(com.miretia.agency_im.R.mipmap.ease_search_clear_normal);
        searchDel.setId(ToolHelperB.generateViewId());
        // Hidden until the search box has text; ShareTextWatcher toggles it.
        searchDel.setVisibility(View.GONE);
        searchDel.setOnClickListener(this);
        RelativeLayout.LayoutParams paramsSearchDel = new RelativeLayout.LayoutParams(
                dip16,
                dip16);
        paramsSearchDel.rightMargin = dip7;
        paramsSearchDel.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        paramsSearchDel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        searchLayout.addView(searchDel, paramsSearchDel);

        searchEdit = new EditText(this);
        searchEdit.setBackground(null);
        searchEdit.setHint("请输入楼盘名");
        searchEdit.setTextSize(13);
        searchEdit.setSingleLine(true);
        // Puts a search key on the soft keyboard, which actionListener reacts to.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setGravity(Gravity.CENTER_VERTICAL);
        searchEdit.addTextChangedListener(new ShareTextWatcher(searchEdit));
        searchEdit.setOnEditorActionListener(actionListener);
        RelativeLayout.LayoutParams paramsSearchEdit = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsSearchEdit.addRule(RelativeLayout.RIGHT_OF, serachImg.getId());
        paramsSearchEdit.addRule(RelativeLayout.LEFT_OF, searchDel.getId());
        paramsSearchEdit.leftMargin = dip3;
        searchLayout.addView(searchEdit, paramsSearchEdit);

        RelativeLayout middleLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams paramsList = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        viewAll.addView(middleLayout, paramsList);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated without a parent, so its layout params are supplied by addView below.
        noMsgView = mInflater.inflate(com.miretia.agency_im.R.layout.list_no_msg_layout, null);
        TextView noHouse = (TextView) noMsgView.findViewById(com.miretia.agency_im.R.id.list_no_house_msg);
        noHouse.setText("没有找到相应的楼盘");
        noMsgView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramNo = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramNo.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        middleLayout.addView(noMsgView, paramNo);

        // Fills the same area as noMsgView. The empty-state view is made visible only when the
        // adapter has no items.
        refreshLayout = new BaseSwipeRefreshLayout(this);
        RelativeLayout.LayoutParams paramsRefresh = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        middleLayout.addView(refreshLayout, paramsRefresh);

        rl = new RecyclerView(this);
        ViewGroup.LayoutParams rlParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(rl, rlParams);

        return viewAll;
    }

    /**
     * Besides reading sizes, takes the agent flag and calls hideSupperTitleView from BaseActivity
     * before the content view is set.
     */
    private void initData() {
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip7 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_7);
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip16 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_16);
        dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        dip22 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_22);
        dip25 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25);
        dip30 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        dip36 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_36);
        dip40 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        dip46 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_46);
        dip50 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_50);

        isAgent = getIntent().getBooleanExtra("isAgent", false);
        hideSupperTitleView();
    }

    private void initData2() {
        // Keeps the soft keyboard closed when the screen opens, even though the search box can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Pull-to-refresh reloads from page 1; load-more bumps page and requests the next one.
        // Both spinners are switched off right after the request is issued, without waiting for
        // httpBack.
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                getRefreshData();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getData();
                refreshLayout.setLoadMore(false);
            }
        });
    }

    /**
     * Empties the adapter at once so old rows disappear before the response arrives. projectList
     * clears again for page 1.
     */
    private void getRefreshData() {
        page = 1;
        if (listAdapter != null)
            listAdapter.clearData();
        getData();
    }

    /**
     * Writes the current page and size into the shared params and issues the request. The response
     * arrives in httpBack tagged with SHARE_PROJECT_LIST.
     */
    private void getData() {
        params.put("page", page);
        params.put("pageSize", pageSize);
        httpData("https://api.example/apiv1/house/viewProjectInfos", params, UrlType.SHARE_PROJECT_LIST);
    }

    /**
     * The adapter and layout manager are created only on the first response. Page 1 replaces
     * existing rows and later pages append: page 2 with 10 items after 10 gives 20 rows. The
     * empty-state view shows when the total is zero, e.g. a search with no match on page 1.
     */
    private void projectList(Map<String, Object> object) {
        // A missing "content" yields null, which addItemList skips once the adapter already holds
        // a list.
        List<Map<String, Object>> list = (List<Map<String, Object>>) object.get("content");
        if (listAdapter == null) {
            listAdapter = new ShareProjectListAdapter(this);
            listAdapter.setAgent(isAgent);
            rl.setLayoutManager(new LinearLayoutManager(this));
            rl.setAdapter(listAdapter);
        }
        if (1 == page)
            listAdapter.clearData();
        listAdapter.addItemList(list);
        if (listAdapter.getItemCount() == 0)
            noMsgView.setVisibility(View.VISIBLE);
        else
            noMsgView.setVisibility(View.GONE);
    }

    @Override
    protected void httpBack(Map<String, Object> object, int protocol) {
        // BaseActivity's handling runs first. Only the project-list protocol is routed on to
        // projectList; other protocols are not handled here.
        super.httpBack(object, protocol);
        if (protocol == UrlType.SHARE_PROJECT_LIST) {
            projectList(object);
        }
    }

    @Override
    public void onClick(View v) {
        if (backLayout.equals(v)) {
            finish();
        } else if (searchDel.equals(v)) {
            // Clearing the text also fires ShareTextWatcher, which hides the clear button again.
            searchEdit.setText("");
            // Drops the name filter so the reload from page 1 lists projects without it.
            if (params.containsKey("projectName"))
                params.remove("projectName");
            getRefreshData();
        }
    }

    /**
     * Runs a search on the keyboard's search action or on an Enter key event. event can be null
     * for IME actions, hence the null check.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                String name = searchEdit.getText().toString().trim();
                // A blank or whitespace-only entry removes the filter instead of sending an empty
                // name.
                if (TextUtils.isEmpty(name)) {
                    if (params.containsKey("projectName"))
                        params.remove("projectName");
                } else {
                    params.put("projectName", name);
                }
                getRefreshData();
                //隐藏键盘
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the keyboard using the decor view's window token after the search request
                // is sent.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                // true marks the action as handled. Other actions return false so default handling
                // continues.
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 80 is handled here. The first item of ImageItemKeeper's work list 7
        // supplies a local path, preferring imagePath and falling back to thumbnailPath. A
        // non-empty path is passed to ShareCardDialog.setLocalPic.
        if (requestCode == 80) {
            List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(7);
            if (workList != null && workList.size() > 0) {
                String path = workList.get(0).imagePath;
                if (TextUtils.isEmpty(path))
                    path = workList.get(0).thumbnailPath;
                if (!TextUtils.isEmpty(path)) {
                    ShareCardDialog.setLocalPic(path);
                }
            }
        }
    }

    /**
     * Only overrides onTextChanged, showing the clear button whenever the box holds at least one
     * character.
     */
    class ShareTextWatcher extends MyTextWatcher {
        public ShareTextWatcher(TextView textView) {
            super(textView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                searchDel.setVisibility(View.VISIBLE);
            } else {
                searchDel.setVisibility(View.GONE);
            }
        }
    }
}
