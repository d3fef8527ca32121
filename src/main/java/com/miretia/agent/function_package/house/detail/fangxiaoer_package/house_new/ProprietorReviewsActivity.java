/*
 * Reads the project id and name from the intent and asks for the score summary first. The first
 * page of reviews is loaded only after that answer, so the score is known before the list adapter
 * is built. Reviews go into a PagedList whose items list is handed to the adapter as is. Every
 * answer, success or failure, calls show(), which toggles the empty text and then either creates
 * the adapter or refreshes it.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * All owners' reviews of a new-build project ("projectId"), with the project's scores on top;
 * a review opens its detail. Further pages load when the list reaches its end.
 */
public class ProprietorReviewsActivity extends BaseActivity {

    private RecyclerView reviewsList;
    private TextView emptyText;
    private ProprietorReviewsListAdapter adapter;
    private PagedList reviews;
    private Map<String, Object> score;
    private String projectId;
    private String projectName;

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
        // The anonymous subclass sends only projectId besides the paging fields. Its shown() sends
        // every answer to show().
        reviews = new PagedList(this, "https://api.house.example/apiv1/other/viewComments", reviewsList) {
            @Override
            Map<String, Object> params() {
                Map<String, Object> param = new HashMap<>();
                param.put("projectId", projectId);
                return param;
            }

            @Override
            void shown() {
                show();
            }
        };
        // Reviews are not loaded here; getScore starts them whether its request succeeds or fails.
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
                        // When content is not a map, score stays null and the adapter is built
                        // without a score.
                        if (content instanceof Map) {
                            score = (Map<String, Object>) content;
                        }
                        reviews.load(1);
                    }

                    @Override
                    public void doFail(int msg) {
                        // A failed score request still loads the reviews, only without the score.
                        reviews.load(1);
                    }
                }, false);
    }

    private void show() {
        emptyText.setVisibility(reviews.items.isEmpty() ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            // The adapter is built on the first answer, not in onCreate, because the score must be
            // passed in at construction. It shares reviews.items, so later pages only need a
            // refresh.
            adapter = new ProprietorReviewsListAdapter(this, reviews.items, true, projectId, score);
            if (!TextUtils.isEmpty(projectName)) {
                adapter.setProjectName(projectName);
            }
            reviewsList.setAdapter(adapter);
        } else {
            // reviews.items is the same list the adapter holds, so pages appended since the last
            // answer show up on this refresh.
            adapter.notifyDataSetChanged();
        }
    }
}
