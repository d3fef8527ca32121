/*
 * Fetches one project by the "id" intent extra and fills labelled text views with its details.
 * onCreate reads the id and calls getListData. The reply comes back through httpBack to setData.
 * Missing or empty values leave their view unchanged. Flag fields are turned into labels, and the
 * features and advancePay lists are joined, with commas, from the entries whose checked value is
 * "1".
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_select_project)
    LinearLayout rlSelectProject;
    @BindView(R.id.tv_website)
    TextView tvWebsite;
    @BindView(R.id.tv_characteristic)
    TextView tvCharacteristic;
    @BindView(R.id.tv_exclusive)
    TextView tvExclusive;
    @BindView(R.id.tv_main_push)
    TextView tvMainPush;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_high_commission)
    TextView tvHighCommission;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_Commission_points)
    TextView tvCommissionPoints;
    @BindView(R.id.tv_Reporting_requirements)
    TextView tvReportingRequirements;

    /**
     * getStringExtra returns null when the extra is absent, and that null is then sent as the
     * request id.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        ButterKnife.bind(this);//绑定注解
        id = getIntent().getStringExtra("id");
        getListData();
    }

    /**
     * 获取项目详情
     */
    public void getListData() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        Log.e("TAG", "param" + JSON.toJSONString(param));
        // The reply is delivered asynchronously to httpBack with this same tag.
        httpData("http://api.example/jsbapi/v3/getProjectDetail", param, UrlType.JSBAPI_V3_GET_PROJECT_DETAIL);
    }


    @Override
    protected void httpBack(Map<String, Object> object, int tag) {
        super.httpBack(object, tag);
        // Other tags get only the base class handling.
        if (tag == UrlType.JSBAPI_V3_GET_PROJECT_DETAIL) {
            setData(object);
        }
    }

    private void setData(Map<String, Object> object) {
        // Expects "content" to be a map. Every field is cast to String, so a value of another type
        // would throw ClassCastException.
        Map<String, Object> content = (Map<String, Object>) object.get("content");
        String name = (String) content.get("projectName");
        String start = (String) content.get("coopStartTime");
        String end = (String) content.get("coopEndTime");
        String tomSiteUrl = (String) content.get("tomSiteUrl");
        String exclusiveMethod = (String) content.get("exclusiveMethod");
        String mainPush = (String) content.get("mainPush");
        String highCommission = (String) content.get("highCommission");
        String isIdCardNum = (String) content.get("isIdCardNum");
        String recommendCommission = (String) content.get("recommendCommission");
        String recommendRule = (String) content.get("recommendRule");
        List<Map<String, Object>> features = (List<Map<String, Object>>) content.get("features");
        List<Map<String, Object>> advancePay = (List<Map<String, Object>>) content.get("advancePay");
        if (!TextUtils.isEmpty(name)) {
            setTitleText(name);
        }
        // Both dates are needed; if only one is present, neither view is filled.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            tvStartTime.setText(start);
            tvEndTime.setText(end);
        }
        if (!TextUtils.isEmpty(tomSiteUrl)) {
            tvWebsite.setText(tomSiteUrl);
        }
        if (!TextUtils.isEmpty(exclusiveMethod)) {
            // Any non-empty value other than "1" shows 否.
            if ("1".equals(exclusiveMethod)) {
                tvExclusive.setText("是");
            } else {
                tvExclusive.setText("否");
            }
        }

        if (!TextUtils.isEmpty(mainPush)) {
            if ("1".equals(mainPush)) {
                tvMainPush.setText("是");
            } else {
                tvMainPush.setText("否");
            }
        }

        if (!TextUtils.isEmpty(highCommission)) {
            // "0" shows 否, "1" shows 高, and any other non-empty value, such as "2", shows 极高.
            if ("0".equals(highCommission)) {
                tvHighCommission.setText("否");
            } else if ("1".equals(highCommission)) {
                tvHighCommission.setText("高");
            } else {
                tvHighCommission.setText("极高");
            }
        }

        if (!TextUtils.isEmpty(isIdCardNum)) {
            if ("1".equals(isIdCardNum)) {
                tvIdCard.setText("是");
            } else {
                tvIdCard.setText("否");
            }
        }

        if (!TextUtils.isEmpty(recommendCommission)) {
            tvCommissionPoints.setText(recommendCommission);
        }

        if (!TextUtils.isEmpty(recommendRule)) {
            tvReportingRequirements.setText(recommendRule);
        }
        Log.e("TAG", "---" + JSON.toJSONString(features));
        StringBuilder sbf = new StringBuilder();
        // Names of checked entries get a trailing comma each. For example, checked A and B give
        // "A,B,", and the substring drops the last comma to give "A,B".
        if (features != null && features.size() > 0) {
            for (int i = 0; i < features.size(); i++) {
                String checked = (String) features.get(i).get("checked");
                String nam = (String) features.get(i).get("name");
                if ("1".equals(checked)) {
                    sbf.append(nam + ",");
                }
            }
            // When no entry is checked the builder is empty and the view is left untouched.
            if (!TextUtils.isEmpty(sbf.toString())) {
                tvCharacteristic.setText(sbf.substring(0, sbf.length() - 1));
            }
        }

        StringBuilder sb = new StringBuilder();
        if (advancePay != null && advancePay.size() > 0) {
            for (int i = 0; i < advancePay.size(); i++) {
                String checked = (String) advancePay.get(i).get("checked");
                String nam = (String) advancePay.get(i).get("name");
                // The name swap happens before the checked test, so a checked "回款结" entry is shown
                // as 无.
                if ("回款结".equals(nam)) {
                    nam = "无";
                }
                if ("1".equals(checked)) {
                    sb.append(nam + ",");
                }
            }
            // Same trailing-comma trim as for features.
            if (!TextUtils.isEmpty(sb.toString())) {
                tvPolicy.setText(sb.substring(0, sb.length() - 1));
            }
        }

    }


}
