/*
 * Shows a paged list of reports to process, loaded from the server with a free-text customer
 * search and project and state filters, and uploads an image for one list item. When opened from a
 * push notification, it first checks login. If the user is not logged in, it goes through the
 * login screen and reopens itself with source "pushAndLogin". Otherwise it acknowledges the push
 * and loads data. Every list load goes through getList, which writes the shared request map and
 * appends the results to itemList, the list the adapter renders. Each restart path clears itemList
 * and sets page to 1 first. The first response also fills the option lists that the filter
 * fragment reads through customFilterData.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.adapter.ReportProcessAdapter;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterFragment;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterUtil;
import com.miretia.agent.function_package.screen.xiaoer_filter.PageType;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报备处理页面
 */

public class ReportProcessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    @BindView(R.id.refresh_report)
    BaseSwipeRefreshLayout refreshReport;
    @BindView(R.id.list_no_house_msg_root)
    LinearLayout noMsgLayout;
    @BindView(R.id.shop_statistics_search)
    EditText shopStatisticsSearch;
    @BindView(R.id.shop_statistics_search_delete)
    ImageView shopStaticticsSearchDelete;
    @BindView(R.id.back_button_ll)
    LinearLayout backButtonLl;

    /**
     * Request parameters reused by every getList call. Filter keys merged here stay until a null
     * filter result removes projectId and state. sessionId, page, customerInfo and pagesize are
     * overwritten on each call.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The adapter holds this same list. Pages are appended to it, so it must be cleared before
     * page 1 is reloaded, or rows would repeat.
     */
    private List<Map<String, Object>> itemList = new ArrayList<>();
    /**
     * Created on the first non-empty response and null before that. onActivityResult, uploadPic
     * and queryPicture dereference it, so they depend on a list having been shown.
     */
    private ReportProcessAdapter reportProcessAdapter;
    /**
     * Number of the last requested page, starting at 1. OnMore raises it before requesting, and a
     * failed request lowers it again.
     */
    private int page;

    /**
     * Key descriptor handed to the filter listener together with projectList. Its last two entries
     * name the id field and the label field of each project map.
     */
    private static final String[] REPORT_PROJECT_LIST = new String[]{
            "", "", "list", "id", "projectName"};

    /**
     * Same shape as REPORT_PROJECT_LIST, but labels come from the "name" field of each state map.
     */
    private static final String[] REPORT_STATE_LIST = new String[]{
            "", "", "list", "id", "name"};

    /**
     * Filled from the first successful response, with a leading "全部项目" entry. While it is null,
     * the filter gets no options.
     */
    private List<Map<String, Object>> projectList;
    private List<Map<String, Object>> reportStateList;

    /**
     * Value of the "startSource" extra. "push" and "pushAndLogin" leave data loading to
     * initSource.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_process);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so MessageMsg events can trigger a reload
        // only while the page exists.
        EventBus.getDefault().register(this);
        hideTitleView(false);
        // Must run before the check below. For push launches it either loads data itself or
        // finishes for login, so calling initData here as well would load twice.
        initSource();
        if (!"push".equals(source)
                && !"pushAndLogin".equals(source)) {
            initData();
        }
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg messageMsg) {
        // Only the "reporting_processing" message reloads the list from page 1. Other messages are
        // ignored.
        if (messageMsg.getmMsg().equals("reporting_processing")) {
            Log.e("TAG", "EventConstants刷新报备处理 驻场操作列表");
            freshOrMoreListener.OnFresh();
            itemList.clear();
            Log.e("TAG", "局部刷新");
        }
    }

    private void initListener() {
        shopStatisticsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the trimmed text is non-empty, so
                // whitespace alone keeps it hidden.
                if (TextUtils.isEmpty(shopStatisticsSearch.getText().toString().trim())) {
                    shopStaticticsSearchDelete.setVisibility(View.GONE);
                } else {
                    shopStaticticsSearchDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        shopStatisticsSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN makes one Enter press trigger one search rather
                // than two (down and up).
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //点击搜索按钮
                    searchAction();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the key unconsumed, so the EditText still runs its own
                // key handling.
                return false;
            }
        });
        shopStaticticsSearchDelete.setOnClickListener(this);
        backButtonLl.setOnClickListener(this);
    }

    /**
     * Non-push launches pass through untouched, and onCreate loads their data instead.
     */
    private void initSource() {
        Intent intent = getIntent();
        source = intent.getStringExtra("startSource");
        String messageTaskId = intent.getStringExtra("taskId");
        String messageId = intent.getStringExtra("messageId");
        if ("push".equals(source)
                || "pushAndLogin".equals(source)) {
            // The original extras go to the login flow with startSource rewritten to
            // "pushAndLogin", so this activity is reopened as a push launch after login. This
            // instance finishes without loading anything.
            if (!UserHelper.isLoggedInBefore(this)) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("startSource", "pushAndLogin");
                CodeLoginActivity.startLogin(this, ReportProcessActivity.class, bundle);
                finish();
            } else {
                // Push feedback is sent only when both taskId and messageId were passed, and its
                // result is only logged.
                if (!TextUtils.isEmpty(messageTaskId) && !TextUtils.isEmpty(messageId)) {
                    boolean b = PushManager.getInstance().sendFeedbackMessage(this, messageTaskId, messageId, 90010);
                    Log.d("MessagCenterActivity", "call sendFeedbackMessage = " + (b ? "success" : "failed"));
                }
                initData();
            }
        }
    }

    /**
     * Adds the filter fragment, hooks up pull-to-refresh and loads page 1 with a size of 10. Each
     * call adds another FilterFragment, so it must run once per instance.
     */
    private void initData() {
        setTitleText("报备处理");
        initFilterFragment();
        refreshReport.setOnFreshOrMoreListener(freshOrMoreListener);
        page = 1;
        getList(page, 10);
    }

    private void initFilterFragment() {
        FilterFragment filterFragment = new FilterFragment();
        // Option lists are pulled from customFilterData, and selections are pushed back through
        // filterChangeListener.
        filterFragment.setKind(PageType.CONTENT_PAGE_REPORT_PROCESS, null);
        filterFragment.setFilterListener(filterChangeListener);
        filterFragment.setCustomFilterData(customFilterData);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.report_process_frame_layout, filterFragment).commit();
    }


    /**
     * Used by both the swipe layout and the adapter. OnFresh restarts from page 1 with an empty
     * list, and OnMore requests the next page and appends it.
     */
    BaseSwipeRefreshLayout.OnFreshOrMoreListener freshOrMoreListener = new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
        @Override
        public void OnFresh() {
            page = 1;
            itemList.clear();
            getList(page, 10);
            // The refresh spinner is reset right after the request is issued, not when its
            // response arrives.
            refreshReport.setRefreshing(false);
        }

        @Override
        public void OnMore() {
            // Example: with page 2 loaded, OnMore requests page 3. If that fails, doFail sets page
            // back to 2, so the next OnMore asks for page 3 again.
            page = page + 1;
            getList(page, 10);
            refreshReport.setLoadMore(false);
        }
    };


    FilterFragment.OnFilterChangeListener filterChangeListener = new FilterFragment.OnFilterChangeListener() {
        @Override
        public void onSelected(FilterFragment.FilterRecorder fr, Map<String, Object> retParam) {
            // A null result removes both filter keys, so the next request is unfiltered. Otherwise
            // putAll overwrites matching keys, and keys absent from retParam keep their earlier
            // values.
            if (retParam == null) {
                map.remove("projectId");
                map.remove("state");
            } else
                map.putAll(retParam);
            page = 1;
            itemList.clear();
            getList(page, 10);
        }
    };


    FilterUtil.CustomFilterData customFilterData = new FilterUtil.CustomFilterData() {
        @Override
        public void getCustomFilterData(int type, FilterUtil.OnFilterAdapterLoadedListener listener, String areaId) {
            // Options are served only once projectList has been filled by the first response.
            // Before that, the listener receives null data with the default keys. Once the lists
            // exist, types other than 89 and 90 get no callback.
            if (listener != null) {
                if (projectList != null) {
                    if (type == 89) {  //项目
                        listener.onLoad(projectList, REPORT_PROJECT_LIST, areaId, type);
                    } else if (type == 90) {  //状态
                        listener.onLoad(reportStateList, REPORT_STATE_LIST, areaId, type);
                    }
                } else {
                    listener.onLoad(null, FilterUtil.DEFAULT_PARAM_KEYS, areaId, type);
                }
            }
        }
    };

    /**
     * The page parameter hides the field of the same name, which is why doFail names
     * ReportProcessActivity.this.page explicitly.
     */
    void getList(Integer page, Integer pagSize) {
        String ss = shopStatisticsSearch.getText().toString().trim();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("page", page);
        map.put("customerInfo", ss);
        map.put("pagesize", pagSize);
        RequestHelper.httpRequire(this, map, "http://agent-api.example/jsbapi/v2/onsiteReportProjectList", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> ret) {
                // The response is read as a content map carrying reportList, projectList and
                // reportState. It is cast without checks.
                Map<String, Object> content = (Map<String, Object>) ret.get("content");
                List<Map<String, Object>> reportList = (List<Map<String, Object>>) content.get("reportList");
                // Effectively runs once: both lists are non-null afterwards, even when the server
                // sent none, so later responses never change the filter options.
                if (projectList == null || reportStateList == null) {
                    projectList = (List<Map<String, Object>>) content.get("projectList");
                    reportStateList = (List<Map<String, Object>>) content.get("reportState");
                    if (projectList == null) {
                        projectList = new ArrayList<>();
                    }
                    Map<String, Object> nProject = new HashMap<>();
                    nProject.put("projectName", "全部项目");
                    nProject.put("id", "");
                    // Both branches put the "all" entry at index 0. For example, a server list [A,
                    // B] becomes [全部项目, A, B], and an empty one becomes [全部项目].
                    if (projectList.size() == 0) {
                        projectList.add(nProject);
                    } else {
                        projectList.add(0, nProject);
                    }

                    if (reportStateList == null) {
                        reportStateList = new ArrayList<>();
                    }
                    Map<String, Object> nReportState = new HashMap<>();
                    nReportState.put("name", "全部状态");
                    nReportState.put("id", "");
                    if (reportStateList.size() == 0) {
                        reportStateList.add(nReportState);
                    } else {
                        reportStateList.add(0, nReportState);
                    }
                }
                if (reportList != null && reportList.size() > 0) {
                    noMsgLayout.setVisibility(View.GONE);
                    rvReport.setVisibility(View.VISIBLE);
                    // The adapter is built on the first page that has rows and is given itemList
                    // itself, so appending below and calling notifyDataSetChanged is enough to
                    // redraw.
                    if (reportProcessAdapter == null) {
                        rvReport.setLayoutManager(new LinearLayoutManager(ReportProcessActivity.this));
                        reportProcessAdapter = new ReportProcessAdapter(ReportProcessActivity.this, itemList);
                        reportProcessAdapter.setFreshOrMoreListener(freshOrMoreListener);
                        rvReport.setAdapter(reportProcessAdapter);
                    }
                    itemList.addAll(reportList);
                    reportProcessAdapter.notifyDataSetChanged();
                } else if (itemList.size() == 0) {
                    noMsgLayout.setVisibility(View.VISIBLE);
                    rvReport.setVisibility(View.GONE);
                }
            }

            @Override
            public void doFail(int errorMsg) {
                // Page 1 is never lowered, so a failed first load stays at 1.
                if (ReportProcessActivity.this.page > 1) ReportProcessActivity.this.page--;
            }
        }, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 68 runs the media lookup only when the adapter has recorded a photo file name. Code
        // 69 uploads on RESULT_OK.
        if (requestCode == 68) {
            if (!TextUtils.isEmpty((reportProcessAdapter.getFilePhotoPath()))) {
                queryPicture();
            }
        } else if (requestCode == 69) {
            if (resultCode == Activity.RESULT_OK) {
                uploadPic();
            } else {
                // On any other result for 69, the shared working image list is emptied, so images
                // left from that pick are not uploaded later.
                ImageItemKeeper imageItemKeeper = ImageItemKeeper.getInstance();
                List<ImageItem> imageItemList = imageItemKeeper.getWorkingList();
                if (imageItemList != null && imageItemList.size() > 0) {
                    imageItemList.clear();
                }
            }
        }

    }

    /**
     * Uploads only the first image in the shared working list, tagged with the id of the adapter's
     * current item. On success it shows the server's content text, reloads from page 1 and empties
     * the working list. On failure the list is left as it is.
     */
    private void uploadPic() {
        ImageItemKeeper imageItemKeeper = ImageItemKeeper.getInstance();
        final List<ImageItem> imageItems = imageItemKeeper.getWorkingList();
        if (imageItems != null && imageItems.size() > 0) {
            String reportId = (String) reportProcessAdapter.getItemData().get("id");
            Map<String, Object> param = new HashMap<>();
            param.put("sessionId", UserHelper.getSessionId(this));
            param.put("reportId", reportId);
            File pFile = new File(imageItems.get(0).imagePath);
            RequestHelper.postJsImage(ReportProcessActivity.this, "http://agent-api.example/jsbapi/v2/arrictVisitPicUpload", pFile, param, new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String, Object> ret) {
                    String result = (String) ret.get("content");
                    PromptHelperB.displayMessage(ReportProcessActivity.this, result);
                    freshOrMoreListener.OnFresh();
                    imageItems.clear();
                }

                @Override
                public void doFail(int errorMsg) {

                }
            });
        }

    }

    private void queryPicture() {
        try {
            // Matches images whose DISPLAY_NAME equals the file name the adapter recorded, and
            // reads only their _ID column.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DISPLAY_NAME + "=? ",
                    new String[]{reportProcessAdapter.getFilePhotoPath()}, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Builds each match's content URI from the _ID in column 0, then decodes the
                    // image through the content resolver.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    Bitmap originalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));

                    if (originalBitmap != null) {
                        int width = originalBitmap.getWidth();
                        int height = originalBitmap.getHeight();
                        // Both sides must exceed 450. For example, 1080x1920 passes, but 450x800
                        // is rejected because 450 is not greater than 450.
                        if (width > 450 && height > 450) {
                            // An accepted image is saved as a file, queued in the working list as
                            // the index image and uploaded immediately.
                            String imagePath = FileManager.saveImageFiles(ReportProcessActivity.this, originalBitmap);
                            ImageItemKeeper imageItemKeeper = ImageItemKeeper.getInstance();
                            ImageItem imageItem = new ImageItem();
                            imageItem.imagePath = imagePath;
                            imageItem.isIndex = true;
                            imageItemKeeper.add(imageItem);
                            uploadPic();
                        } else {
                            PromptHelperB.displayMessage(ReportProcessActivity.this, "抱歉照片不合要求，请您上传450*450像素以上照片");
                        }
                    }
                } while (cursor.moveToNext());
            }
            // Clearing the recorded name keeps a later result for code 68 from querying the same
            // file again. An exception above skips this step.
            reportProcessAdapter.setFilePhotoPath(null);
        } catch (Exception e) {
            // Any failure in the lookup, decode or save is printed and swallowed, so the user sees
            // no message.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button_ll:
                finish();
                break;
            case R.id.shop_statistics_search_delete:
                // Clearing the text reloads from page 1 without a customer search term.
                shopStatisticsSearch.setText("");
                searchAction();
                break;
            default:
                break;
        }
    }

    /**
     * Restarts from page 1 using the current search text, keeping the filter keys already in map.
     */
    private void searchAction() {
        itemList.clear();
        page = 1;
        getList(page, 10);
    }
}
