/*
 * Fetches the report's pictures once in onCreate, turns the rows into a URL list with
 * UploadMaterialsActivity.pictureUrls and shows them in a three-column grid, or shows the
 * no-materials label when none come back.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.AuthorizationProveAdapter;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the materials (pictures) uploaded for one report, the "peportId" extra, from
 * viewReportPic; a tapped picture opens full size.
 */
public class ViewMaterialsActivity extends BaseActivity {

    private RecyclerView rvMaterials;
    private TextView tvNoMaterials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_materials);
        setTitleText("查看材料");
        rvMaterials = findViewById(R.id.rv_materials);
        tvNoMaterials = findViewById(R.id.tv_no_materials);
        // The layout manager is set up front; the adapter arrives only when the answer does.
        rvMaterials.setLayoutManager(new GridLayoutManager(this, 3));
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(this));
        // Read with the same "peportId" key that the report screens put into the intent.
        param.put("reportId", getIntent().getStringExtra("peportId"));
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V2_VIEWREPORTPIC, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                showPictures(UploadMaterialsActivity.pictureUrls((List<Map<String, Object>>) map.get("content")));
            }

            @Override
            public void doFail(int code) {
                // A failed request is shown the same way as a report with no pictures.
                showPictures(new ArrayList<>());
            }
        }, true);
    }

    private void showPictures(List<String> urls) {
        // The label and the grid are set together, and a new adapter is made for each list; an
        // empty list leaves the grid blank under the visible label.
        tvNoMaterials.setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
        rvMaterials.setAdapter(new AuthorizationProveAdapter(this, urls));
    }
}
