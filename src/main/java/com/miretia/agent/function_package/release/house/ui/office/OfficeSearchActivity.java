/*
 * Lets the user pick an office building and returns the choice to the calling screen through
 * setResult. On start it requests nearby buildings with the coordinates held by LocationManager,
 * and each non-blank edit of the search box sends a name query instead. Both requests share one
 * callback, which reads the isNearList flag set just before each request to show or hide the
 * nearby heading, then refills the shared list and re-binds the row click listener. The cancel
 * button returns the typed text with an empty id instead.
 */
package com.miretia.agent.function_package.release.house.ui.office;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.ad.LocationManager;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.ui.SearchPlotListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfficeSearchActivity extends BaseActivity {


    private ListView search_plot_list, search_plot_near_me;
    private TextView act_search_plot_cancel;
    private TextView search_plot_tv;
    private EditText act_search_such_edt;
    private SearchPlotListAdapter myAdapter;
    /**
     * Copied once from LocationManager's static fields in initView, before the first nearby
     * request, so later location changes are not picked up here.
     */
    private String longitude, latitude;

    /**
     * Set by getNearPlot and searchPlot before httpRequire is called and read in doSuccess, so it
     * has to be assigned before the request goes out.
     */
    private boolean isNearList = true;//标记 附近列表 还是 搜索列表

    private InputMethodManager imm;

    /**
     * Backing data shared with myAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at the same list.
     */
    private List<Map<String, Object>> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_plot);
        findViewById(R.id.common_ll).setVisibility(View.GONE);
        hideSupperTitleView();
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {

        act_search_such_edt = (EditText) findViewById(R.id.act_search_such_edt);
        act_search_such_edt.setHint("请输入写字楼名称");
        search_plot_near_me = (ListView) findViewById(R.id.search_plot_near_me);
        search_plot_list = (ListView) findViewById(R.id.search_plot_list);
        search_plot_near_me.setVisibility(View.VISIBLE);
        search_plot_list.setVisibility(View.VISIBLE);
        act_search_plot_cancel = (TextView) findViewById(R.id.act_search_plot_cancel);
        search_plot_tv = (TextView) findViewById(R.id.search_plot_tv);
        search_plot_tv.setText("您的附近写字楼");
        act_search_such_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //搜索
                if (!TextUtils.isEmpty(act_search_such_edt.getText().toString().trim())) {
                    // Clearing here also makes doSuccess build a fresh adapter, since it creates
                    // one only when list is empty. Text that trims to empty sends no request, so
                    // deleting the query leaves the last rows on screen.
                    list.clear();
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    searchPlot(act_search_such_edt.getText().toString().trim(), 1, 10);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        act_search_plot_cancel.setOnClickListener(new View.OnClickListener() {//返回输入的写字楼名称
            @Override
            public void onClick(View view) {
                String officeName = act_search_such_edt.getText().toString();
                if ("".equals(officeName)) {

                    PromptHelperB.displayMessage(OfficeSearchActivity.this, "请输入写字楼名称");
                } else {
                    Intent intent = new Intent();
                    // An empty id tells the caller the name was typed by hand rather than picked
                    // from a result row.
                    intent.putExtra("id", "");
                    intent.putExtra("selected", officeName);
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The button's window token works because the button and the edit box share
                    // one window.
                    imm.hideSoftInputFromWindow(act_search_plot_cancel.getWindowToken(), 0); //强制隐藏键盘
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        longitude = LocationManager.sLongitude;
        latitude = LocationManager.sLatitude;
        getNearPlot(1, 100);

    }

    /**
     * 搜索写字楼
     */
    public void searchPlot(String officeName, int page, int pageSize) {
        // An empty name shows the nearby list instead of querying by name.
        if (TextUtils.isEmpty(officeName)) {
            //名称为空时加载附近写字楼
            getNearPlot(1, 100);
        } else {
            //搜索写字楼
            isNearList = false;
            Map<String, Object> params = new HashMap<>();
            params.put("officeName", officeName);
            // The request asks for page 1 with up to 100 rows; the page and pageSize arguments are
            // not read.
            params.put("page", 1);
            params.put("pageSize", 100);
            RequestHelper.httpRequire(OfficeSearchActivity.this, params,
                    "https://api.housing.example/apiv1/house/viewOfficeDictionaryByName",
                    callback, false);

        }
    }

    /**
     * 附近写字楼
     */
    public void getNearPlot(int page, int pageSize) {
        isNearList = true;
        Map<String, Object> params = new HashMap<>();
        params.put("distanceId", "3");
        params.put("page", 1);
        params.put("pageSize", 100);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        RequestHelper.httpRequire(OfficeSearchActivity.this,
                params,
                "https://api.housing.example/apiv1/house/viewOfficeDictionaryList",
                callback, true);

    }

    /**
     * 搜索回调数据
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(final Map<String, Object> result) {
            // Both endpoints are handled alike: "content" is read as the list of office rows.
            final List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) result.get("content");
            if (isNearList) {
                search_plot_tv.setVisibility(View.VISIBLE);

            } else {
                search_plot_tv.setVisibility(View.GONE);
            }
            // With an empty response, an adapter over an empty list shows the no-data message and
            // redraws; an adapter that still has rows only redraws; with no adapter yet only the
            // message shows.
            if (mapTemp.size() == 0) {
                if (myAdapter != null && list.size() == 0) {
                    PromptHelperB.displayMessage(OfficeSearchActivity.this, "没有数据");
                    myAdapter.notifyDataSetChanged();
                } else if (myAdapter != null && list.size() != 0) {
                    myAdapter.notifyDataSetChanged();
                } else {
                    PromptHelperB.displayMessage(OfficeSearchActivity.this, "没有数据");
                }
            } else {//有数据

                // An adapter is created and attached only when list is empty, which holds on the
                // first response and after each clear in onTextChanged; otherwise the existing one
                // is reused.
                if (list.size() == 0) {
                    myAdapter = new SearchPlotListAdapter(OfficeSearchActivity.this, list);
                    search_plot_near_me.setAdapter(myAdapter);
                }
                list.clear();
                list.addAll(mapTemp);
                myAdapter.notifyDataSetChanged();
                // The listener reads mapTemp, this response only; list holds just this response,
                // so the positions match.
                search_plot_near_me.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // A row with a non-empty title returns only that title under "selected";
                        // other rows return regionName under "filterType", an id, and name under
                        // "selected".
                        Intent intent = new Intent();
                        //有title时只返回title
                        if (mapTemp.get(position).get("title") != null && mapTemp.get(position).get("title").toString().length() > 0) {
                            intent.putExtra("selected", mapTemp.get(position).get("title").toString());

                        } else {
                            intent.putExtra("filterType", mapTemp.get(position).get("regionName").toString());
                            //officeId 或 buildingID 作为返回的id
                            if (!TextUtils.isEmpty((String) mapTemp.get(position).get("officeId"))) {
                                intent.putExtra("id", (String) mapTemp.get(position).get("officeId"));
                            }
                            // When both ids are non-empty the second putExtra overwrites the
                            // first, so officeId "a" with buildingID "b" returns id "b".
                            if (!TextUtils.isEmpty((String) mapTemp.get(position).get("buildingID"))) {
                                intent.putExtra("id", (String) mapTemp.get(position).get("buildingID"));
                            }
                            intent.putExtra("selected", mapTemp.get(position).get("name").toString());
                        }

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }

        @Override
        public void doFail(int statusCode) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also happens on finish after a pick, so the keyboard is closed on every way out
        // of the screen.
        hideInput();
    }
}
