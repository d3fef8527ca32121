/*
 * Shows one filter list as a compact dialog-style screen and returns the tapped entry to the
 * calling screen. The caller passes a filter type and the current label; FilterUtil builds the
 * rows and reports them through onLoad, which binds a FilterListAdapter, hides the progress bar
 * and shrinks the window to fit. A tap sends back the entry's key as id and its value as selected.
 */
package com.miretia.agent.function_package.release.house.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.miretia.agency_im.R;
import com.miretia.agent.releasehouse.utils.FilterUtil;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterListAdapter;

import java.util.List;
import java.util.Map;

public class CommonFilterActivity extends Activity {

    private ListView mList;
    private ProgressBar mProgressBar;

    /**
     * 0 is used when the intent carries no filterType extra.
     */
    private int mFilterType = 0;
    private String mSelectedKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filter);
        mList = (ListView) findViewById(R.id.common_filter_list);
        // The progress bar id comes from the zxing library's R class, so the layout has to contain
        // a view with that id.
        mProgressBar = (ProgressBar) findViewById(com.example.zxing.R.id.progress_bar);
        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        mSelectedKey = intent.getStringExtra("selected");
        mFilterType = intent.getIntExtra("filterType", 0);

        FilterUtil.generateFilterAdapter(this, mFilterType, mSelectedKey, null, new FilterUtil.OnFilterAdapterLoadedListener() {
            @Override
            public void onLoad(List<Map<String, Object>> result, String[] keys, String selectedKey, int seletedPostion) {
                // A null result leaves the progress bar spinning and the list empty.
                if (result == null) {
                    return;
                }
                FilterListAdapter adapter = new FilterListAdapter(CommonFilterActivity.this, result, selectedKey, keys);
                adapter.setItemClickListener(listener, seletedPostion);
                mList.setAdapter(adapter);
                mProgressBar.setVisibility(View.GONE);
                // Width and height become wrap content only once rows are bound, so the window
                // sizes itself to the filled list.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(params);
            }
        });
    }


    FilterListAdapter.ItemClickListener listener = new FilterListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(String key, String value, int position, double start, double end) {
            Intent intent = new Intent();
            intent.putExtra("selected", value);
            intent.putExtra("id", key);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * The filter type doubles as the request code, so the caller's onActivityResult can tell which
     * filter answered; context has to be an Activity or the cast throws ClassCastException.
     */
    public static void startFilterPage(Context context, int filterType, String filterTitle) {
        Intent intent = new Intent(context, CommonFilterActivity.class);
        intent.putExtra("filterType", filterType);
        intent.putExtra("selected", filterTitle);
        ((Activity) context).startActivityForResult(intent, filterType);
    }
}
