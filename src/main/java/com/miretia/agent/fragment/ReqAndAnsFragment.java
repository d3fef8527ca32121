/*
 * Shows either a list of questions or, when an askId is given, one question with its header and a
 * paged list of replies. starView must run before the first list request, because it sets both the
 * request URL and askId. onActivityCreated sends the question-count request, sets up the layout
 * for the mode, wires pull-to-refresh and load-more, and fetches page one. Every page is appended
 * to the shared itemData list. The adapter is created on the first non-empty page, with its type
 * chosen by askId.
 */
package com.miretia.agent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.base.BaseHouseFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.release.house.ui.AnsAndReqAnsAdapter;
import com.miretia.agent.function_package.release.house.ui.AnsAndReqReqAdapter;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReqAndAnsFragment extends BaseHouseFragment {

    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView rl;
    private LinearLayout ansLinear;
    private TextView request, reqTime, returnNum;
    private RelativeLayout ansZero;
    /**
     * Handed to the adapter by reference, so appending pages here and notifying is how the rows
     * grow.
     */
    private List<Map<String, Object>> itemData = new ArrayList<>();
    /**
     * Null means question-list mode; a value switches generateList and the layout to
     * single-question mode with replies.
     */
    private String askId = null;
    private int page = 1;
    private int pageSize = 10;
    private HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> adapter;

    /**
     * Parameters for the count request, filled once by initData.
     */
    private Map<String, Object> counts = new HashMap<>();
    /**
     * Stays null until starView is called with viewType 1, 2 or 3; generateList sends whatever is
     * stored here.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_req_ans, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.ans_req_refresh);
        rl = view.findViewById(R.id.ans_req_recycler);
        ansLinear = view.findViewById(R.id.ans_req_ans_linear);
        request = view.findViewById(R.id.ans_req_request);
        reqTime = view.findViewById(R.id.ans_req_time);
        returnNum = view.findViewById(R.id.ans_req_return_num);
        ansZero = view.findViewById(R.id.ans_req_ans_zero);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rl.setLayoutManager(manager);
    }

    /**
     * The session id is added only for a user who has logged in before; isClick is always set to
     * "1".
     */
    private void initData() {
        if (UserHelper.isLoggedInBefore(getActivity())) {
            counts.put("sessionId", UserHelper.getSessionId(getActivity()));
        }
        counts.put("isClick", "1");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // 请求 问答，请求统计
        httpData("https://api.realty.example/apiv1/other/getAskInfoCountNumber", counts, UrlType.HOME_COUNT_ASKINFO);
        // Without an askId the question header is hidden and the list takes the full area, with
        // zero margins and its own background.
        if (askId == null) {
            ansLinear.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            refreshLayout.setLayoutParams(layoutParams);
            refreshLayout.setBackgroundResource(R.drawable.shape_ans_req_right);
        } else {
            ansLinear.setVisibility(View.VISIBLE);
        }
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // A refresh restarts at page one and empties itemData; the adapter is not notified
                // until the new page arrives.
                page = 1;
                itemData.clear();
                generateList();
                // 请求 问答，请求统计
                httpData("https://api.realty.example/apiv1/other/getAskInfoCountNumber", counts, UrlType.HOME_COUNT_ASKINFO);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more asks for the next page; doFail rolls the number back if the request
                // fails.
                page = page + 1;
                generateList();
                refreshLayout.setLoadMore(false);
            }
        });
        generateList();
    }

    @Override
    protected void changeTitle(String[] title) {
    }

    @Override
    public void changeFirstTitle(String[] title) {

    }

    @Override
    public void publishInformation(Map<String, Object> params) {

    }

    /**
     * 根据类型设置列表请求地址
     */
    public void starView(int viewType, String askId) {
        this.askId = askId;
        switch (viewType) {
            case 1:
                url = "https://api.realty.example/apiv1/other/getAskListByAddtime";
                break;
            case 2:
                url = "https://api.realty.example/apiv1/other/queryHotAskList";
                break;
            case 3:
                url = "https://api.realty.example/apiv1/other/viewAskSubdistricDetail";
                break;
        }
    }

    /**
     * 请求列表数据
     */
    public void generateList() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        // In single-question mode the request also carries askId and platform "m".
        if (askId != null) {
            param.put("askId", askId);
            param.put("platform", "m");
        }
        RequestHelper.httpRequire(getContext(), param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                List<Map<String, Object>> list;
                String count = "";
                // The reply shapes differ: in list mode "content" is the row list, and in question
                // mode it is a map with header fields and a "reply" list.
                if (askId == null) {
                    list = (List<Map<String, Object>>) result.get("content");
                } else {
                    Map<String, Object> content = (Map<String, Object>) result.get("content");
                    // The header fields and count are read only on page one, so on later pages
                    // count stays "". On page one a count of "5" shows as "回复5".
                    if (page <= 1) {
                        String subName = (String) content.get("subName");
                        String askContent = (String) content.get("askContent");
                        String askTime = (String) content.get("askTime");
                        count = (String) content.get("count");
                        request.setText("【" + subName + "】" + askContent);
                        reqTime.setText(askTime);
                        returnNum.setText("回复" + count);
                    }
                    list = (List<Map<String, Object>>) content.get("reply");
                }
                if (list == null || list.size() == 0) {
                    // The "nothing found" case is an empty first page, or any empty page before an
                    // adapter exists. The list is hidden, question mode shows the zero-replies
                    // view, and list mode prompts instead. An empty later page only reports that
                    // there is no more.
                    if (adapter == null || itemData.size() == 0) {
                        rl.setVisibility(View.GONE);
                        if (askId != null) {
                            rl.setVisibility(View.GONE);
                            ansZero.setVisibility(View.VISIBLE);
                        }
                        if (askId == null) {
                            PromptHelperB.displayMessage(getActivity(), getString(R.string.no_find_relevant_information));
                        }
                    } else {
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more));
                    }
                } else {
                    // The adapter type is fixed on the first non-empty page: question rows without
                    // askId, reply rows with it, and the reply adapter gets the page-one count.
                    if (adapter == null) {
                        if (askId == null) {
                            adapter = new AnsAndReqReqAdapter(getActivity(), itemData);
                        } else {
                            adapter = new AnsAndReqAnsAdapter(getActivity(), itemData);
                            ((AnsAndReqAnsAdapter) adapter).setCount(count);
                        }
                        rl.setAdapter(adapter);
                    }
                    rl.setVisibility(View.VISIBLE);
                    if (askId != null) {
                        ansZero.setVisibility(View.GONE);
                    }
                    itemData.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void doFail(int getWhat) {
                // Rolling the page back on failure lets the next load-more ask for the same page
                // again; page one is never lowered.
                if (page > 1) page--;
            }
        }, true);
    }

    /**
     * @param url 请求地址
     */
    private void httpData(String url, Map<String, Object> task, int getWhat) {
        // Fires the request with a callback that ignores both success and failure.
        RequestHelper.httpRequire(getActivity(), task, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
            }

            @Override
            public void doFail(int getWhat) {

            }
        }, true);
    }
}
