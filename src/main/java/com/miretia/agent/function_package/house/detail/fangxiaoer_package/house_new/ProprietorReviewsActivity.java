package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All owners' reviews of a new-build project ("projectId"), with the project's scores on top;
 * a review opens its detail. Further pages load when the list reaches its end.
 */
public class ProprietorReviewsActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;

    private RecyclerView reviewsList;
    private TextView emptyText;
    private ProprietorReviewsListAdapter adapter;
    private final List<Map<String, Object>> reviews = new ArrayList<>();
    private Map<String, Object> score;
    private String projectId;
    private String projectName;
    private int page = 1;
    private boolean loading;
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proprietor_reviews);
        setTitleText("业主点评");
        projectId = getIntent().getStringExtra("projectId");
        projectName = getIntent().getStringExtra("projectName");
        reviewsList = findViewById(R.id.proprietor_reviews_rv);
        emptyText = findViewById(R.id.proprietor_reviews_empty);
        reviewsList.setLayoutManager(new LinearLayoutManager(this));
        reviewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && !loading && !lastPage && !reviews.isEmpty()) {
                    getReviews(page + 1);
                }
            }
        });
        getScore();
    }

    private void getScore() {
        Map<String, Object> param = new HashMap<>();
        param.put("projectId", projectId);
        RequestHelper.httpRequire(this, param, "https://api.house.example/apiv1/other/viewCommentScore",
                new RequestHelper.RequestCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void doSuccess(Map<String, Object> map) {
                        Object content = map.get("content");
                        if (content instanceof Map) {
                            score = (Map<String, Object>) content;
                        }
                        getReviews(1);
                    }

                    @Override
                    public void doFail(int msg) {
                        getReviews(1);
                    }
                }, false);
    }

    private void getReviews(final int pageIndex) {
        loading = true;
        Map<String, Object> param = new HashMap<>();
        param.put("projectId", projectId);
        param.put("page", pageIndex);
        param.put("pageSize", PAGE_SIZE);
        RequestHelper.httpRequire(this, param, "https://api.house.example/apiv1/other/viewComments",
                new RequestHelper.RequestCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void doSuccess(Map<String, Object> map) {
                        loading = false;
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
                        if (list == null || list.isEmpty()) {
                            lastPage = true;
                        } else {
                            page = pageIndex;
                            reviews.addAll(list);
                            lastPage = list.size() < PAGE_SIZE;
                        }
                        show();
                    }

                    @Override
                    public void doFail(int msg) {
                        loading = false;
                        show();
                    }
                }, pageIndex == 1);
    }

    private void show() {
        emptyText.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            adapter = new ProprietorReviewsListAdapter(this, reviews, true, projectId, score);
            if (!TextUtils.isEmpty(projectName)) {
                adapter.setProjectName(projectName);
            }
            reviewsList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
