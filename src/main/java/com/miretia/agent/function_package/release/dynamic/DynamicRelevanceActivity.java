/*
 * Shows the labels linked to a chosen project and returns the one the user taps. When isResume is
 * 0, the page is hidden and a project search screen opens first. That screen's result fills the
 * search text, resets paging and calls getData, which builds the request map and passes it to
 * httpData. httpData tags each request with a sequence number, so only the newest reply reaches
 * httpBack and relevanceList, which feed the adapter. The page, loading and requestSeq fields are
 * shared by load-more, the result handler and the request callbacks.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicRelevanceActivity extends Activity implements View.OnClickListener {
    public static final int REQUEST_DYNAMIC_RELEVANCE = 119;
    /**
     * Result code the search screen is checked against: onActivityResult closes this screen as
     * well if the user backs out of the first, automatic search.
     */
    public static final int RESULT_BACK = 68;
    private View rootLayout;
    private ImageView backImage;
    private TextView searchEdit;
    private ImageView searchClearImage;
    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView relevanceRL;
    private DynamicRelevanceAdapter relevanceAdapter;
    private View noMsgView;
    /**
     * 0 means this screen must run the project search itself on open. onActivityResult sets it to
     * 1 once a result with data arrives, and after that backing out of search no longer closes
     * this screen.
     */
    private int isResume = 0;
    private String type;
    private String selectName;
    /**
     * 1-based page sent with each request. Load-more raises it, a newly picked project resets it
     * to 1, and a failed page above 1 is rolled back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Raised by every httpData call. A callback whose captured number differs from it belongs to
     * an older request and returns without doing anything.
     */
    private int requestSeq = 0;
    /**
     * True from httpData until the newest request's callback runs, so OnMore ignores pulls in
     * between. Dropped callbacks never clear it, but the newer request's own callback does.
     */
    private boolean loading = false;
    private String projectName;
    private String projectId;
    /**
     * Pixel sizes read once from dimension resources and truncated to int, then used for margins,
     * paddings and heights in createView.
     */
    private int dip1,dip5,dip7,dip10,dip11,dip13,dip15,dip16,dip18,dip26,dip31,dip46;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before createView because the layout uses the dip sizes. initData2
        // must come after it because it uses refreshLayout, searchEdit and rootLayout.
        initData();
        rootLayout = createView();
        setContentView(rootLayout);
        initData2();
    }

    /**
     * Reads the dimension sizes and the launch extras. A missing string extra stays null, and a
     * missing isResume counts as 0.
     */
    private void initData(){
        dip1= (int) getResources().getDimension(R.dimen.dip_1);
        dip5= (int) getResources().getDimension(R.dimen.dip_5);
        dip7= (int) getResources().getDimension(R.dimen.dip_7);
        dip10= (int) getResources().getDimension(R.dimen.dip_10);
        dip11= (int) getResources().getDimension(R.dimen.dip_11);
        dip13= (int) getResources().getDimension(R.dimen.dip_13);
        dip15= (int) getResources().getDimension(R.dimen.dip_15);
        dip16= (int) getResources().getDimension(R.dimen.dip_16);
        dip18= (int) getResources().getDimension(R.dimen.dip_18);
        dip26= (int) getResources().getDimension(R.dimen.dip_26);
        dip31= (int) getResources().getDimension(R.dimen.dip_31);
        dip46= (int) getResources().getDimension(R.dimen.dip_46);
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        selectName=intent.getStringExtra("selectName");
        projectName=intent.getStringExtra("projectName");
        projectId=intent.getStringExtra("projectId");
        isResume=intent.getIntExtra("isResume", 0);
    }

    /**
     * Wires load-more and, when a project name came with the intent, shows it and loads page 1 at
     * once.
     */
    private void initData2(){
        if(isResume==0) {
            final Intent intent=new Intent(DynamicRelevanceActivity.this,DynamicSearchProjectActivity.class);
            // Makes the page fully transparent so only the search screen is seen. onActivityResult
            // sets alpha back to 1 whatever the result.
            rootLayout.setAlpha(0);
            // The search screen starts 50 ms later from a main-thread Handler rather than directly
            // inside onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(intent,DynamicSearchProjectActivity.REQUEST_SEARCH_PROJECT);
                }
            },50);
        }
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
            }

            @Override
            public void OnMore() {
                // The page number goes up before the request, so page 2 is fetched after the first
                // load. A failed request rolls it back, so the next pull asks for that page again.
                // A pull while a request is still in flight is ignored.
                if(!loading) {
                    page++;
                    getData();
                }
                // This clears the load-more state straight away without waiting for the reply.
                refreshLayout.setLoadMore(false);
            }
        });
        // With a project name from the intent, the list loads without waiting for a search.
        // Without one, the list stays empty until a search result arrives.
        if(!TextUtils.isEmpty(projectName)){
            searchEdit.setText(projectName);
            searchClearImage.setVisibility(View.VISIBLE);
            getData();
        }
    }

    /**
     * Builds the whole page in code: a grey title bar with a back arrow and a search row, a swipe
     * layout holding the list below it, and an empty-list view added last over the full page, so
     * it draws on top when visible.
     */
    private View createView(){
        RelativeLayout relativeLayout=new RelativeLayout(this);
        relativeLayout.setBackgroundColor(0xFFffffff);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout titleLayout=new RelativeLayout(this);
        titleLayout.setBackgroundColor(0xfff5f5f5);
        titleLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams relativeLayout_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip46);
        relativeLayout.addView(titleLayout,relativeLayout_params);

        backImage=new ImageView(this);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setPadding(dip15,0,dip7,0);
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        backImage.setId(ToolHelperB.generateViewId());
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams backImage_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayout.addView(backImage,backImage_params);

        LinearLayout searchLayout=new LinearLayout(this);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidebebeb);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams searchLayout_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip31);
        // The search row sits right of the back arrow, fills the rest of the bar minus the right
        // margin, and is vertically centred.
        searchLayout_params.addRule(RelativeLayout.RIGHT_OF, backImage.getId());
        searchLayout_params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        searchLayout_params.rightMargin=dip18;
        titleLayout.addView(searchLayout,searchLayout_params);

        ImageView searchImage=new ImageView(this);
        searchImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchImage.setBackgroundResource(com.miretia.agency_im.R.drawable.page_dynamic_search_default);
        LinearLayout.LayoutParams searchImage_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        searchImage_params.leftMargin=dip15;
        searchImage_params.rightMargin=dip7;
        searchLayout.addView(searchImage,searchImage_params);

        // A plain TextView, not an input field. Tapping it opens the search screen, and its text
        // is sent as searchKey.
        searchEdit=new TextView(this);
        searchEdit.setGravity(Gravity.CENTER_VERTICAL);
        searchEdit.setTextSize(13);
        searchEdit.setHintTextColor(0xff999999);
        searchEdit.setTextColor(0xff333333);
        searchEdit.setMaxLines(1);
        searchEdit.setEllipsize(TextUtils.TruncateAt.END);
        searchEdit.setHint("请输入要查找的楼盘名称");
        searchEdit.setPadding(0,0,0,0);
        searchEdit.setBackground(null);
        searchEdit.setOnClickListener(this);
        // Zero width with weight 1 makes the text take all the space left between the search icon
        // and the clear icon.
        LinearLayout.LayoutParams searchEdit_params=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        searchEdit_params.weight=1;
        searchLayout.addView(searchEdit,searchEdit_params);

        searchClearImage=new ImageView(this);
        searchClearImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchClearImage.setPadding(dip5,0,dip16,0);
        searchClearImage.setImageResource(com.miretia.agency_im.R.drawable.page_nav_btn_delete_default);
        searchClearImage.setVisibility(View.GONE);
        searchClearImage.setOnClickListener(this);
        LinearLayout.LayoutParams searchClearImage_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        searchLayout.addView(searchClearImage,searchClearImage_params);

        refreshLayout=new BaseSwipeRefreshLayout(this);
        refreshLayout.setBackgroundColor(0xffffffff);
        // The pull-to-refresh header is off; only load-more at the bottom is used.
        refreshLayout.setIsHeadEnable(false);
        RelativeLayout.LayoutParams refreshLayout_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout_params.leftMargin=dip18;
        refreshLayout_params.rightMargin=dip18;
        refreshLayout_params.addRule(RelativeLayout.BELOW,titleLayout.getId());
        relativeLayout.addView(refreshLayout,refreshLayout_params);

        relevanceRL=new RecyclerView(this);
        relevanceRL.setLayoutManager(new LinearLayoutManager(this));
        ViewGroup.LayoutParams relevanceRL_params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(relevanceRL,relevanceRL_params);

        // Inflated with the root as parent so its layout params come out as RelativeLayout params,
        // which the cast on the next line depends on.
        noMsgView= LayoutInflater.from(this).inflate(com.miretia.agency_im.R.layout.list_no_msg_layout,relativeLayout,false);
        relativeLayout_params = (RelativeLayout.LayoutParams) noMsgView.getLayoutParams();
        relativeLayout_params.height =ViewGroup.LayoutParams.MATCH_PARENT;
        noMsgView.setLayoutParams(relativeLayout_params);
        relativeLayout.addView(noMsgView);
        TextView noHouseMsg=noMsgView.findViewById(com.miretia.agency_im.R.id.list_no_house_msg);
        noHouseMsg.setText("没有相关楼盘");
        return relativeLayout;
    }

    /**
     * Builds the request from the session id, the shown text as searchKey, the project id, the
     * launch type, the page and the page size. Empty values are left out, and a projectId of "-1"
     * is also left out. For example, projectId "-1", text "A" and page 2 send sessionId, searchKey
     * "A", page 2 and pageSize 20, plus type if one was given.
     */
    private void getData(){
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("sessionId", UserHelper.getSessionId(this));
        String keyWord = null;
        if(searchEdit!=null){
            keyWord =searchEdit.getText().toString();
        }
        if(!TextUtils.isEmpty(keyWord)){
            valueMap.put("searchKey", keyWord);
        }
        if(!TextUtils.isEmpty(projectId)&&!"-1".equals(projectId)){
            valueMap.put("projectId", projectId);
        }
        if(!TextUtils.isEmpty(type)) {
            valueMap.put("type", type);
        }
        valueMap.put("page", page);
        valueMap.put("pageSize", pageSize);
        String url="https://api.housing.example/apiv1/news/viewSearchLabelDetail";
        // The last argument is the error flag that httpData passes on unchanged to RequestHelper.
        httpData(url,valueMap,UrlType.DYNAMIC_RELEVANCE,false);
    }

    /**
     * Reads the "content" list from the reply. The adapter is created on the first reply and given
     * selectName so the matching label can be highlighted.
     */
    private void relevanceList(Map<String,Object> valueMap){
        List<Map<String, Object>> contentViews = (List<Map<String, Object>>)valueMap.get("content");
        if(relevanceAdapter == null){
            relevanceAdapter = new DynamicRelevanceAdapter(DynamicRelevanceActivity.this);
            relevanceAdapter.setSelectName(selectName);
            relevanceRL.setAdapter(relevanceAdapter);
        }
        // A non-empty page is appended, so later pages extend the list. The adapter also receives
        // the current project so it can send it back with the chosen item.
        if(contentViews!=null&&contentViews.size()!=0) {
            noMsgView.setVisibility(View.GONE);
            relevanceAdapter.setProjectName(projectName);
            relevanceAdapter.setProjectId(projectId);
            relevanceAdapter.addItemList(contentViews);
        }else{
            // An empty reply for page 1 clears the list and shows the empty view. An empty later
            // page leaves the list as it is.
            if(1==page) {
                relevanceAdapter.setItemList(null);
                noMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Routes a reply by request type. Only DYNAMIC_RELEVANCE is handled, so replies of any other
     * type are dropped.
     */
    protected void httpBack(Map<String, Object> valueMap, int requestType) {
        if(requestType==UrlType.DYNAMIC_RELEVANCE){
            relevanceList(valueMap);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.equals(backImage)){
            finish();
        }else if(v.equals(searchClearImage)){
            Intent intent=new Intent(DynamicRelevanceActivity.this,DynamicSearchProjectActivity.class);
            startActivityForResult(intent,DynamicSearchProjectActivity.REQUEST_SEARCH_PROJECT);
            searchEdit.setText("");
            projectName=null;
            if(relevanceAdapter!=null){
                relevanceAdapter.setItemList(null);
            }
            searchClearImage.setVisibility(View.GONE);
        }else if(v.equals(searchEdit)){
            // The trimmed text is passed as projectName only when it is non-blank, so the search
            // screen can start with it filled in.
            String keyWord=searchEdit.getText().toString().trim();
            Intent intent=new Intent(DynamicRelevanceActivity.this,DynamicSearchProjectActivity.class);
            if(!TextUtils.isEmpty(keyWord)) {
                intent.putExtra("projectName",keyWord);
            }
            startActivityForResult(intent,DynamicSearchProjectActivity.REQUEST_SEARCH_PROJECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Undoes the hiding done in initData2, whichever request or result this is.
        rootLayout.setAlpha(1);
        if(requestCode==DynamicSearchProjectActivity.REQUEST_SEARCH_PROJECT){
            // Backing out of the first, automatic search leaves nothing to show, so this screen
            // closes too. Once isResume is 1, RESULT_BACK is handled like any other result and
            // acts only if data came back.
            if(resultCode==RESULT_BACK&&isResume==0){
                finish();
            }else if(data!=null) {
                isResume=1;
                // The pick comes back as a map of strings under searchItemData. An empty
                // projectName leaves the current list and page untouched.
                Map<String,String> itemData= (Map<String, String>) data.getSerializableExtra("searchItemData");
                if(itemData!=null) {
                    projectName=itemData.get("projectName");
                    projectId=itemData.get("projectId");
                    if (!TextUtils.isEmpty(projectName)) {
                        searchEdit.setText(projectName);
                        searchClearImage.setVisibility(View.VISIBLE);
                        // A new project restarts at page 1 and empties the adapter before getData,
                        // so relevanceList appends to an empty list.
                        page=1;
                        if(relevanceAdapter!=null){
                            relevanceAdapter.clearData();
                        }
                        getData();
                    }
                }
            }
        }
    }

    protected void httpData(String url, Map<String, Object> valueMap, final int type, boolean error) {
        // Each request captures its own number. If requestSeq has since moved on, for example seq
        // 3 while requestSeq is 4 because a new project was picked mid-load, both callbacks return
        // early.
        final int seq=++requestSeq;
        loading=true;
        RequestHelper.RequestCallback requestCallback=new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> valueMap) {
                // Only the latest request's reply counts, so an older page or project is dropped.
                if(seq!=requestSeq){
                    return;
                }
                loading=false;
                httpBack(valueMap, type);
            }

            @Override
            public void doFail(int value) {
                if(seq!=requestSeq){
                    return;
                }
                loading=false;
                // On a failed list page above 1, the page goes back by one so the next pull
                // retries it. Page 1 never drops below 1.
                if (type == UrlType.DYNAMIC_RELEVANCE && page > 1) {
                    page--;
                }
            }
        };
        RequestHelper.httpRequire(DynamicRelevanceActivity.this,valueMap,url,requestCallback,error);
    }
}
