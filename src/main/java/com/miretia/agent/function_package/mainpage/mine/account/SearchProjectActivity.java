/*
 * Lets the user pick a project by name: a search bar with a cancel button sits above a paged list,
 * and an empty-state view covers the same area when nothing is found. On start the view is built
 * in code. Then either the passed-in search text is put into the field, which fires
 * SearchProjectWatcher, or a first unfiltered page is asked for. Every request goes through
 * searchProjects with the shared param map, whose page and projectName entries the watcher and the
 * refresh/load-more listener change before each call. Replies come back as request code 21 through
 * httpBack or httpBackFail and fill or empty TextItemAdapter, whose row tap returns the choice to
 * the caller.
 */
package com.miretia.agent.function_package.mainpage.mine.account;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProjectActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancelText;
    private EditText searchInput;
    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView searchProjectRL;
    private LinearLayout noMsgLayout;

    /**
     * Pixel sizes read once in initData; the float from getDimension is truncated by the int cast.
     */
    private int dip8,dip10,dip15,dip26,dip28,dip35,dip40,dip50;
    /**
     * Search text handed in by the caller under SEARCH_INPUT; null or empty means start with an
     * unfiltered list.
     */
    private String input;

    private TextItemAdapter itemAdapter;

    /**
     * Page to ask for next, starting at 1; the watcher and OnFresh reset it, OnMore raises it and
     * httpBackFail lowers it again after a failed load-more.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Parameters shared by every searchProjects call; entries are overwritten in place, so
     * projectName, once put, is sent with every later page until the watcher replaces it.
     */
    private Map<String, Object> param = new HashMap<>();
    /**
     * Trimmed term from the latest watcher run, null until the field first holds non-blank text;
     * searchProjects compares each reply's term with it.
     */
    private String tempInput;

    public static final int REQUEST_PROJECT_SEARCH = 0x54;
    /**
     * Intent extra key read in initData to pre-fill the search field.
     */
    public static final String SEARCH_INPUT = "searchInput";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before createView, which sizes views from the dip fields; getData runs
        // last because it writes to searchInput and refreshLayout.
        initData();
        setContentView(createView());
        getData();
    }

    private void initData(){
        hideSupperTitleView();

        Resources resources = getResources();

        dip8 = (int) resources.getDimension(R.dimen.dip_8);
        dip10 = (int) resources.getDimension(R.dimen.dip_10);
        dip15 = (int) resources.getDimension(R.dimen.dip_15);
        dip26 = (int) resources.getDimension(R.dimen.dip_26);
        dip28 = (int) resources.getDimension(R.dimen.dip_28);
        dip35 = (int) resources.getDimension(R.dimen.dip_35);
        dip40 = (int) resources.getDimension(R.dimen.dip_40);
        dip50 = (int) resources.getDimension(R.dimen.dip_50);


        input = getIntent().getStringExtra(SEARCH_INPUT);
    }

    private View createView(){
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams layoutParams;

        RelativeLayout searchLayout = new RelativeLayout(this);
        // The search bar needs an id so refreshLayout and noMsgLayout can be placed BELOW it.
        int id = ToolHelperB.generateViewId();
        searchLayout.setId(id);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip50);
        layoutParams.leftMargin = dip15;
        layout.addView(searchLayout,layoutParams);

        cancelText = new TextView(this);
        cancelText.setTextSize(15);
        cancelText.setTextColor(0xff222222);
        cancelText.setText("取消");
        // The cancel id lets backView and searchInput stop at the cancel text's left edge through
        // LEFT_OF rules.
        int cancelId = ToolHelperB.generateViewId();
        cancelText.setId(cancelId);
        cancelText.setPadding(dip15,0,dip15,0);
        cancelText.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        searchLayout.addView(cancelText,layoutParams);

        // Added before searchImg and searchInput, so it is drawn under them as the field
        // background, stretching from the bar's left edge to the cancel text.
        View backView = new View(this);
        backView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solidf5f5f5);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip35);
        layoutParams.addRule(RelativeLayout.LEFT_OF, cancelId);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        searchLayout.addView(backView,layoutParams);

        ImageView searchImg = new ImageView(this);
        searchImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchImg.setImageResource(com.miretia.agency_im.R.drawable.page_nav_icon_search_default);
        searchImg.setId(ToolHelperB.generateViewId());
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        layoutParams.leftMargin = dip10;
        searchLayout.addView(searchImg,layoutParams);

        searchInput = new EditText(this);
        searchInput.setTextSize(12);
        searchInput.setTextColor(0xff222222);
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        // Removing the EditText's default background leaves backView as the only visible field
        // box.
        searchInput.setBackground(null);
        searchInput.setHintTextColor(0xffababab);
        searchInput.setHint("请输入所属楼盘");
        searchInput.setPadding(dip8,0,0,0);
        // The watcher must be attached before getData, whose setText relies on it to start the
        // first filtered search.
        searchInput.addTextChangedListener(new SearchProjectWatcher(searchInput));
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,searchImg.getId());
        layoutParams.addRule(RelativeLayout.LEFT_OF,cancelId);
        searchLayout.addView(searchInput,layoutParams);

        refreshLayout = new BaseSwipeRefreshLayout(this);
        refreshLayout.setBackgroundColor(Color.WHITE);
        refreshLayout.setIsHeadEnable(false);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW,searchLayout.getId());
        layout.addView(refreshLayout,layoutParams);

        searchProjectRL = new RecyclerView(this);
        searchProjectRL.setPadding(dip15,0,dip15,0);
        searchProjectRL.setLayoutManager(new LinearLayoutManager(this));
        ViewGroup.LayoutParams rLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(searchProjectRL,rLayoutParams);

        noMsgLayout = new LinearLayout(this);
        noMsgLayout.setBackgroundColor(Color.WHITE);
        noMsgLayout.setOrientation(LinearLayout.VERTICAL);
        noMsgLayout.setGravity(Gravity.CENTER);
        // Hidden until projectListData gets an empty first page.
        noMsgLayout.setVisibility(View.GONE);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW,searchLayout.getId());
        // Added after refreshLayout with the same BELOW rule, so when visible it is drawn over the
        // list.
        layout.addView(noMsgLayout,layoutParams);

        ImageView nMsgImg = new ImageView(this);
        nMsgImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        nMsgImg.setImageResource(com.miretia.agency_im.R.drawable.page_img_floor_default);
        LinearLayout.LayoutParams lMLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        noMsgLayout.addView(nMsgImg,lMLayoutParams);

        TextView hintText = new TextView(this);
        hintText.setTextSize(15);
        hintText.setTextColor(0xff333333);
        lMLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lMLayoutParams.topMargin = dip26;
        noMsgLayout.addView(hintText,lMLayoutParams);

        // the trailing "清空条件" part is a clickable link that clears the search input
        String string = "暂无相关内容，可进行清空条件";
        SpannableString sString = new SpannableString(string);
        // Index 10 is where the last four characters of this 14-character string begin, so both
        // spans cover only that trailing part.
        sString.setSpan(new ForegroundColorSpan(0xff243fe5),10,sString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sString.setSpan(new ClearSearchData(),10,sString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to get taps; the white highlight
        // keeps the tapped part from being tinted on the white background.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        hintText.setHighlightColor(Color.WHITE);
        hintText.setText(sString);
        return layout;
    }

    private void getData(){
        // With a passed-in term, setText fires SearchProjectWatcher, which puts page and
        // projectName and makes the request. Without one, no projectName is set, so searchProjects
        // sends null and null tempInput matches it.
        if(!TextUtils.isEmpty(input)){
            searchInput.setText(input);
        }else{
            param.put("page",page);
            param.put("pagesize",pageSize);
            searchProjects();
        }
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // A refresh restarts at page 1 and clears shown rows so the reply is not appended
                // after the old list.
                page = 1;
                param.put("page",page);
                if(itemAdapter != null){
                    itemAdapter.clearData();
                }
                searchProjects();
                // The refresh indicator is stopped right away, not when the reply arrives.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page is raised before the request. A failed one steps it back in httpBackFail,
                // so the next load-more asks for that page again.
                page++;
                param.put("page",page);
                searchProjects();
                // As with refresh, the load-more state is ended at once rather than in the
                // callback.
                refreshLayout.setLoadMore(false);
            }
        });
    }

    /**
     * Asks viewProjectInfosList with param. A reply whose search term is no longer the current
     * one is dropped, so an outdated search is not added to the list after the watcher cleared it.
     */
    private void searchProjects(){
        // The term is captured at send time because the watcher may replace projectName while this
        // request is pending. Example: typing "a" then "ab" sends two requests; the reply for "a"
        // has sent "a" but tempInput "ab", so it is dropped.
        final String sent = (String) param.get("projectName");
        RequestHelper.httpRequire(this, param, "http://agent-api.example/jsbapi/v3/viewProjectInfosList", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> bean) {
                // isFinishing stops a late reply from touching views of an activity that is
                // closing.
                if(!isFinishing() && TextUtils.equals(sent, tempInput)) httpBack(bean, 21);
            }

            @Override
            public void doFail(int code) {
                if(!isFinishing() && TextUtils.equals(sent, tempInput)) httpBackFail(code, 21);
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if(v.equals(cancelText)){
            finish();
        }
    }


    @SuppressWarnings("unchecked")
    private void projectListData(Map<String, Object> jsonMap) {
        // The reply is expected to hold a list of maps under "content"; any other type there fails
        // this unchecked cast when the list is used.
        List<Map<String,Object>> list = (List<Map<String, Object>>) jsonMap.get("content");
        // An empty first page clears the list and shows the empty view. An empty page from a
        // load-more past the last page keeps the rows already shown.
        if(list == null || list.size() == 0){
            // Example: with 20 rows shown, load-more asks page 2; an empty page 2 returns here and
            // the 20 rows stay. On page 1 the list is cleared and the empty view shown.
            if(page > 1){
                return;
            }
            if(itemAdapter != null){
                itemAdapter.clearData();
            }
            noMsgLayout.setVisibility(View.VISIBLE);
            return;
        }
        noMsgLayout.setVisibility(View.GONE);
        // The adapter is made on the first non-empty page, so earlier clearData calls are skipped
        // by the null checks.
        if(itemAdapter == null){
            itemAdapter = new TextItemAdapter(this);
            searchProjectRL.setAdapter(itemAdapter);
        }
        itemAdapter.addItemList(list);
    }

    @Override
    protected void httpBack(Map<String, Object> jsonMap, int requestCode) {
        super.httpBack(jsonMap, requestCode);
        switch (requestCode){
            case 21:projectListData(jsonMap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void httpBackFail(int code, int requestCode) {
        super.httpBackFail(code, requestCode);
        // A failed first page keeps page at 1; only a failed load-more steps back.
        if(requestCode == 21 && page > 1) page--;
    }
    class SearchProjectWatcher extends MyTextWatcher{

        public SearchProjectWatcher(TextView view) {
            super(view);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Trimming makes " a" and "a" the same term, so added spaces do not start a new
            // search.
            String input = s.toString().trim();
            // Examples: null tempInput and blank field does nothing; "a" to "ab" searches; "ab" to
            // blank searches with projectName ""; "a" to " a" does nothing.
            if((!TextUtils.isEmpty(input) || !TextUtils.isEmpty(tempInput)) && !input.equals(tempInput)){
                // A new term restarts paging and clears shown rows before the request so results
                // for different terms never mix.
                tempInput = input;
                page = 1;
                param.put("page",page);
                param.put("projectName",tempInput);
                if(itemAdapter != null){
                    itemAdapter.clearData();
                }
                searchProjects();
            }
        }
    }
    class ClearSearchData extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super keeps the ForegroundColorSpan colour instead of the default link
            // colour, and drops the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // When a term was set, the watcher sees the now-empty text and searches again with
            // projectName "".
            searchInput.setText("");
        }
    }
}
