/*
 * Shows whether an agent counts as a good agent. onCreate binds the two panels, reads agentId from
 * the intent and calls getData. getData requests the agent's index data and shows exactly one
 * panel depending on memberTop.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class GoodAgentShowActivity extends BaseActivity {

    /**
     * Exactly one of these two panels is made visible after a successful response.
     */
    @BindView(R.id.ll_no_good)
    LinearLayout llNoGood;
    @BindView(R.id.ll_is_good)
    LinearLayout llIsGood;

    private String agentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_agent_show);
        // Bound after setContentView so both panels exist before getData's callback touches them.
        ButterKnife.bind(this);
        setTitleText("优秀经纪人说明");
        agentId = getIntent().getStringExtra("agentId");
        getData();
    }

    void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", agentId);

        RequestHelper.httpRequire(this, map, "https://api.housing-agent.example/apiv1/house/viewAgentMemberIndex",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> data) {
                        Map<String, Object> content = (Map) data.get("content");
                        // Requires content to hold memberTop as a Double. 0 shows llNoGood, and
                        // any other value, such as 1.0, shows llIsGood.
                        double memberTop = (double) content.get("memberTop");

                        if (0 == memberTop) {
                            llIsGood.setVisibility(View.GONE);
                            llNoGood.setVisibility(View.VISIBLE);
                        } else {
                            llIsGood.setVisibility(View.VISIBLE);
                            llNoGood.setVisibility(View.GONE);
                        }
                    }
                    // Empty, so on failure both panels keep their layout visibility.
                    @Override
                    public void doFail(int errorCode) {
                    }
                }, false);
    }
}
