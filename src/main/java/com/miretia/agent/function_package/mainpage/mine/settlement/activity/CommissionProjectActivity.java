/*
 * Search page for deals. The user fills up to four criteria, and the search button sends them
 * trimmed to the server. The callback then shows one of two placeholders or a count line plus a
 * result list. The reset button clears the inputs and hides the results. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy. While registered, a
 * "commission_project_list_refresh" message repeats the search with the current inputs.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.CommissionProjectAdapter;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查找项目页面
 */
public class CommissionProjectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.commission_detail_project_name_input)
    EditText commissionDetailProjectNameEdit;
    @BindView(R.id.commission_detail_customer_input)
    EditText commissionDetailCustomerEdit;
    @BindView(R.id.commission_detail_phone_input)
    EditText commissionDetailPhoneEdit;
    @BindView(R.id.commission_detail_agency_input)
    EditText commissionDetailAgencyEdit;
    @BindView(R.id.commission_detail_reset_tv)
    TextView commissionDetailResetTv;
    @BindView(R.id.commission_detail_search_tv)
    TextView commissionDetailSearchTv;
    @BindView(R.id.commission_detail_search_result_tv)
    TextView commissionDetailSearchResultTv;
    @BindView(R.id.commission_detail_project_rv)
    RecyclerView commissionDetailProjectRv;
    @BindView(R.id.commission_detail_placeholder_img)
    ImageView placeHolderImage;
    @BindView(R.id.commission_detail_placeholder_des)
    TextView placeHolderDes;
    @BindView(R.id.commission_detail_placeholder)
    LinearLayout placeHolderLayout;


    /**
     * Holds the adapter of the latest non-empty result. It stays set after later searches detach
     * it from the list, and reset and refresh still call it.
     */
    private CommissionProjectAdapter adapter;

    /**
     * Overwritten by every response's "msg" value before it is checked. "0" and "-1" are the two
     * special outcomes.
     */
    private String msg = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_project);
        this.setTitleText("查找项目");
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy. Without that pairing the bus
        // would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        commissionDetailResetTv.setOnClickListener(this);
        commissionDetailSearchTv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        if (msg.getmMsg().equals("commission_project_list_refresh")) {
            if (adapter != null) {
                adapter.reloadDataSource();
            }
            searchProjectData();
        }
    }

    /**
     * Maps the response to the screen. For msg "0" it shows a not-found placeholder, and for "-1"
     * a too-many-results placeholder. Any other value takes "content" as the result list and shows
     * its count.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            CommissionProjectActivity.this.msg = (String) map.get("msg");
            Log.d("TAG", "doSuccess: " + map);
            List<Map<String, Object>> contentMapList = new ArrayList<>();
            // In both placeholder branches contentMapList stays the empty list created above, so
            // the code below also detaches the adapter.
            if (CommissionProjectActivity.this.msg.equals("0")) {
                placeHolderLayout.setVisibility(View.VISIBLE);
                commissionDetailSearchResultTv.setVisibility(View.GONE);
                placeHolderImage.setImageResource(R.drawable.commission_search_faild);
                placeHolderDes.setText("对不起您搜索的成交不存在");
            } else if (("-1").equals(CommissionProjectActivity.this.msg)) {
                placeHolderLayout.setVisibility(View.VISIBLE);
                commissionDetailSearchResultTv.setVisibility(View.GONE);
                placeHolderImage.setImageResource(R.drawable.commission_search_more);
                placeHolderDes.setText("您查到的成交数据过多\n请输入更精确的信息进行搜索");
            } else {
                contentMapList = (List<Map<String, Object>>) map.get("content");//查询结果数组
                // The count is highlighted in color. For example, 3 entries produce the text
                // 已为您搜到您名下有 3 条符合条件的成交信息, and a null list counts as 0.
                SpannableStringBuilder spBuilder = CommonUtil.changeTextColor("已为您搜到您名下有 ", String.valueOf(contentMapList == null ? 0 : contentMapList.size()), " 条符合条件的成交信息", Color.parseColor("#2666C7"));
                commissionDetailSearchResultTv.setText(spBuilder);
                commissionDetailSearchResultTv.setVisibility(View.VISIBLE);
            }
            // A success response with a null or empty list shows the placeholder with whatever
            // image and text it had before, because only the two msg branches set them.
            if (contentMapList == null || contentMapList.size() == 0) {
                placeHolderLayout.setVisibility(View.VISIBLE);
                commissionDetailProjectRv.setAdapter(null);
            } else {
                placeHolderLayout.setVisibility(View.GONE);
                // A fresh adapter is made for each non-empty result, replacing the field that
                // reset and refresh use.
                adapter = new CommissionProjectAdapter(CommissionProjectActivity.this, contentMapList);
                commissionDetailProjectRv.setLayoutManager(new LinearLayoutManager(CommissionProjectActivity.this, RecyclerView.VERTICAL, false));
                commissionDetailProjectRv.setAdapter(adapter);
            }
        }

        @Override
        public void doFail(int i) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset clears all inputs and hides both result indicators. Any adapter still attached
            // to the list is not removed here.
            case R.id.commission_detail_reset_tv:
                commissionDetailProjectNameEdit.setText("");
                commissionDetailCustomerEdit.setText("");
                commissionDetailPhoneEdit.setText("");
                commissionDetailAgencyEdit.setText("");
                placeHolderLayout.setVisibility(View.GONE);
                commissionDetailSearchResultTv.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.reloadDataSource();
                }
                break;
            case R.id.commission_detail_search_tv:
                searchProjectData(); //查询项目接口
                break;
        }
    }

    private void searchProjectData() {
        // The check runs on untrimmed text. An input of only spaces passes the check, but is sent
        // as an empty string after the trims below.
        if (TextUtils.isEmpty(commissionDetailProjectNameEdit.getText()) && TextUtils.isEmpty(commissionDetailCustomerEdit.getText()) && TextUtils.isEmpty(commissionDetailPhoneEdit.getText()) && TextUtils.isEmpty(commissionDetailAgencyEdit.getText())) {
            PromptHelperB.displayMessage(CommissionProjectActivity.this, "请填写搜索信息");
            return;
        }
        InputMethodManager inputMana = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before searching. The catch absorbs failures such as having no
        // focused view, where getCurrentFocus() returns null.
        if (inputMana.isActive()) {//如果当前输入法开启了
            try {
                inputMana.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All four keys are always sent. Blank fields go as empty strings rather than being left
        // out.
        Map<String, Object> map = new HashMap<>();
        map.put("projectName", commissionDetailProjectNameEdit.getText().toString().trim());
        map.put("customerName", commissionDetailCustomerEdit.getText().toString().trim());
        map.put("customerPhone", commissionDetailPhoneEdit.getText().toString().trim());
        map.put("channelName", commissionDetailAgencyEdit.getText().toString().trim());
        Log.e("TAG", "搜索参数" + JSON.toJSONString(map));
        RequestHelper.httpRequire(CommissionProjectActivity.this, map,
                "https://agent-api.example/jsbapi/v3/searchDeal", callback, false);
    }
}
