/*
 * Runs the "more filters" panel for job listings. It loads four filter groups from a
 * SharedPreferences cache, or fetches them from four endpoints when the cache is missing or does
 * not parse to four groups. It puts an empty-id unlimited option at the front of each group and
 * shows the groups through EconomicMoreScreenAdapter, seeded with the last confirmed selection.
 * initData must run, from onActivityCreated, before startScreen, because loading uses the sp and
 * gson it creates. Confirming passes the adapter's selection map to the registered listener and
 * hides the panel.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EconomicMoreScreenFragment extends Fragment implements View.OnClickListener {
    private View moreView;
    private TextView screenEnter;
    private ImageView exitScreen;
    private ListView screenList;
    private EconomicMoreScreenAdapter comprehensiveAdapter;
    /**
     * The last confirmed selection, used to seed each new adapter. It starts with the four group
     * keys mapped to "" and can become null after a confirm with nothing selected, which the
     * adapter constructor accepts.
     */
    private Map<String, Object> selectComprehensive;
    private AllReplyClicklistener clicklistener;

    private Gson gson;
    private SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_screen_more_economic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        moreView = view.findViewById(R.id.more_screen_view);
        screenEnter = view.findViewById(R.id.more_screen_enter);
        exitScreen = view.findViewById(R.id.exit_more_screen);
        screenList = view.findViewById(R.id.more_screen_rl);

        // Clicks on this view reach onClick but match neither branch, so they are only consumed.
        moreView.setOnClickListener(this);

        screenEnter.setOnClickListener(this);
        exitScreen.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    private void initData() {
        sp = getActivity().getSharedPreferences("ECONOMIC_SCREEN", Context.MODE_PRIVATE);
        gson = new Gson();
        if ( selectComprehensive == null ) {
            selectComprehensive = new HashMap<>();
            // Through the adapter constructor, "" becomes [""], which highlights each group's
            // empty-id unlimited option by default.
            selectComprehensive.put("jobRegion", "");
            selectComprehensive.put("jobSalaryRange", "");
            selectComprehensive.put("jobWelfareType", "");
            selectComprehensive.put("jobWorkingLifeType", "");
        }
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public void startScreen() {

        getView().setVisibility(View.VISIBLE);

        // 4 is the expected number of filter groups; a cache holding any other count is ignored.
        getScreenInfo(4);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_screen_enter) {
            // If no adapter has been built yet, confirming only hides the panel.
            if (comprehensiveAdapter != null) {
                selectComprehensive = comprehensiveAdapter.getSelectedFeature();

                clicklistener.reply(selectComprehensive);
            }

            getView().setVisibility(View.GONE);
        } else if (id == R.id.exit_more_screen) {
            getView().setVisibility(View.GONE);
        }
    }

    private void getScreenInfo(final int size) {
        String screenInfo = sp.getString("economic", "");

        if ( !TextUtils.isEmpty(screenInfo) ) {
            List<Map<String, Object>> screenList = null;

            // Parse failures leave screenList null, which sends the load to the network.
            try {
                screenList = gson.fromJson(screenInfo, new TypeToken<List<Map<String, Object>>>(){}.getType());
            } catch (ClassCastException e) {
            } catch (JsonSyntaxException e) {
            }

            if ( screenList != null && screenList.size() == size ) {
                for ( int i = 0; i < screenList.size(); i++ ) {
                    // The cached JSON is stored before the unlimited options are added, so they
                    // are added again on each cache load; addUnlimited skips lists that already
                    // start with one.
                    addUnlimited((List<Map<String, Object>>) screenList.get(i).get("selection"));
                }

                comprehensiveAdapter = new EconomicMoreScreenAdapter(getActivity(), screenList, selectComprehensive);
                this.screenList.setAdapter(comprehensiveAdapter);
            } else {
                getConnectInfo();
            }
        } else {
            getConnectInfo();
        }
    }

    /**
     * 请求网络获展示界面数据
     */
    private void getConnectInfo() {
        // One slot per group, in display order; a slot stays null until its response arrives.
        final Map<String, Object>[] moreList = new Map[4];

        // The four requests run independently, and each callback fills only its own slot.
        getMoreInfo(moreList, "就职区域", "jobRegion", "https://api.listing-service.example/apiv1/house/viewRegions", 0, 4, "economic");
        getMoreInfo(moreList, "期望薪资", "jobSalaryRange", "https://api.listing-service.example/apiv1/other/jobsalaryRangeFilter", 1, 4, "economic");
        getMoreInfo(moreList, "福利待遇", "jobWelfareType", "https://api.listing-service.example/apiv1/other/jobWelfareFilter", 2, 4, "economic");
        getMoreInfo(moreList, "工作年限", "jobWorkingLifeType", "https://api.listing-service.example/apiv1/other/workingLifeFilter", 3, 4, "economic");
    }

    private void getMoreInfo(final Map<String, Object>[] moreList, final String title, final String id, String url, final int position, final int allPosition, final String keyName) {
        RequestHelper.httpRequire(getActivity(), null, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> mapData) {
                List<Map<String, Object>> data = (List<Map<String, Object>>) mapData.get("content");

                Map<String, Object> map = new HashMap<>();
                map.put("selectName", title);
                map.put("selectId", id);
                map.put("selection", data);

                moreList[position] = map;

                // 所有筛选项都返回后才缓存并展示
                for (int i = 0; i < moreList.length; i++) {
                    if (moreList[i] == null) {
                        return;
                    }

                    if (i == moreList.length - 1) {
                        List<Map<String, Object>> screenList = Arrays.asList(moreList);

                        // commit writes synchronously, storing the server lists before the
                        // unlimited options are inserted.
                        sp.edit().putString(keyName, gson.toJson(screenList)).commit();

                        for ( int it = 0; it < screenList.size(); it++ ) {
                            addUnlimited((List<Map<String, Object>>) screenList.get(it).get("selection"));
                        }

                        comprehensiveAdapter = new EconomicMoreScreenAdapter(getActivity(), screenList, selectComprehensive);
                        EconomicMoreScreenFragment.this.screenList.setAdapter(comprehensiveAdapter);
                    }
                }
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }

    /**
     * Inserts a "不限" option with an empty id at index 0 unless the list is null, empty or already
     * starts with it; the list must be mutable.
     */
    private void addUnlimited(List<Map<String, Object>> moreList) {
        if ( moreList == null || moreList.size() == 0 ) {
            return;
        }

        if ( "不限".equals(moreList.get(0).get("name")) ) {
            return;
        }

        Map<String, Object> unlimited = new HashMap<>();
        unlimited.put("name", "不限");
        unlimited.put("id", "");

        moreList.add(0, unlimited);
    }
}
