/*
 * Shows a selectable filter list and hands the chosen item back to the screen that opened it.
 * startFilterPage launches this page for a result, using the filter type as the request code.
 * onCreate binds the views, then initView reads the extras and asks FilterUtil to build the list,
 * installing a FilterListAdapter when the data arrives. Tapping an item sets RESULT_OK with that
 * item's name and id and closes the page.
 */
package com.miretia.agent.releasehouse.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.miretia.agent.R;
import com.miretia.agent.releasehouse.adapter.FilterListAdapter;
import com.miretia.agent.releasehouse.utils.FilterUtil;

import java.util.List;
import java.util.Map;

/**
 * 通用筛选页面
 */

public class CommonFilterActivity extends Activity {

    private ListView mList;
    /**
     * Falls back to 0 when the intent carries no "filterType" extra.
     */
    private int mFilterType = 0;
    /**
     * Overwritten in initView by the "selected" extra, which is null if the caller omitted it.
     */
    private String mSelectedKey = "";
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filter);
        mList = (ListView) findViewById(R.id.common_filter_list);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // initView must run after both views are found, because the load callback uses mList and
        // mProgressBar.
        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        mSelectedKey = intent.getStringExtra("selected");
        mFilterType = intent.getIntExtra("filterType", 0);
        FilterUtil.generateFilterAdapter(this, mFilterType, mSelectedKey, null, new FilterUtil.OnFilterAdapterLoadedListener() {
            @Override
            public void onLoad(List<Map<String, Object>> resultMaps, String[] keys, String selected, int filterType) {
                // On a null result the progress bar stays visible and the list stays empty.
                if (resultMaps != null) {
                    FilterListAdapter mAdapter = new FilterListAdapter(CommonFilterActivity.this, resultMaps, selected, keys);
                    // The filterType handed back by the loader, not mFilterType, is what the
                    // adapter receives.
                    mAdapter.setItemClickListener(listener, filterType);
                    mList.setAdapter(mAdapter);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        switch (mFilterType) {
            default:
                return;
        }
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when the adapter is
     * built; x and y are ignored.
     */
    FilterListAdapter.ItemClickListener listener = new FilterListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(String id, String name, int position, double x, double y) {
            Intent intent = new Intent();
            // The name goes under "selected", the same key the caller used to pass in the current
            // choice, so the result can be fed straight back into startFilterPage.
            intent.putExtra("selected", name);
            intent.putExtra("id", id);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * 选择后返回的值 是id+name
     *
     * @param context
     * @param filterType
     * @param selected
     */
    public static void startFilterPage(Context context, int filterType, String selected) {
        // context must be an Activity, since it is cast to one to start for a result; the caller's
        // onActivityResult receives filterType as the requestCode.
        Intent intent = new Intent(context, CommonFilterActivity.class);
        intent.putExtra("filterType", filterType);
        intent.putExtra("selected", selected);
        ((Activity) context).startActivityForResult(intent, filterType);
    }

}
