/*
 * Shows the top-placement details of one listing and offers four actions on it. initDate reads
 * houseType, houseId, stickOrderId and price from the intent and posts a detail request whose
 * callback fills the views. These intent values are kept in fields and reused by every later
 * request, and by the intents that open StickTimeActivity and OrderRefreshActivity. Cancelling
 * goes through a confirmation dialog that reports back via result(boolean); a confirmed cancel
 * posts the change and closes the screen.
 */
package com.miretia.agent.stick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.OrderRefreshActivity;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.dialog.TelDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This activity is the click listener for the four action views and the result target of the
 * cancel dialog.
 */
public class StickDetailActivity extends BaseActivity implements View.OnClickListener, StatusBoolean {

    /**
     * 置顶详情
     */
    private ImageView activity_stick_detail_pic;
    private TextView activity_stick_detail_projectName;
    private TextView activity_stick_detail_date;
    private TextView activity_stick_detail_money;
    private TextView activity_stick_detail_time;
    private TextView activity_stick_detail_start;
    private TextView activity_stick_detail_end;
    private TextView activity_stick_detail_cancel;
    private TextView activity_stick_detail_plan;
    private TextView activity_stick_detail_refresh;
    private TextView activity_stick_detail_order_refresh;

    //置顶订单号
    private String stickOrderId;
    /**
     * Taken from the launching intent; if the extra is absent the field is null and is passed on
     * as null.
     */
    private String houseType;
    private String houseId;
    /**
     * The price shown comes from this intent extra, not from the detail response.
     */
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stick_detail);
        setTitleText(R.string.stick_detail);

        /**
         * 初始化View
         */
        initView();

        /**
         *  初始化数据
         */
        initDate();

    }

    /**
     * 初始化View
     */
    private void initView() {
        activity_stick_detail_pic = findViewById(R.id.activity_stick_detail_pic);
        activity_stick_detail_projectName = findViewById(R.id.activity_stick_detail_projectName);
        activity_stick_detail_date = findViewById(R.id.activity_stick_detail_date);
        activity_stick_detail_money = findViewById(R.id.activity_stick_detail_money);
        activity_stick_detail_time = findViewById(R.id.activity_stick_detail_time);
        activity_stick_detail_start = findViewById(R.id.activity_stick_detail_start);
        activity_stick_detail_end = findViewById(R.id.activity_stick_detail_end);
        activity_stick_detail_cancel = findViewById(R.id.activity_stick_detail_cancel);
        activity_stick_detail_plan = findViewById(R.id.activity_stick_detail_plan);
        activity_stick_detail_refresh = findViewById(R.id.activity_stick_detail_refresh);
        activity_stick_detail_order_refresh = findViewById(R.id.activity_stick_detail_order_refresh);

        activity_stick_detail_cancel.setOnClickListener(this);
        activity_stick_detail_plan.setOnClickListener(this);
        activity_stick_detail_refresh.setOnClickListener(this);
        activity_stick_detail_order_refresh.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        Intent intent = getIntent();
        houseType = intent.getStringExtra("houseType");
        houseId = intent.getStringExtra("houseId");
        stickOrderId = intent.getStringExtra("stickOrderId");
        price = intent.getStringExtra("price");

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("houseId", houseId);
        requestMap.put("houseType", houseType);
        CommonUtil.addId(this, requestMap);

        RequestHelper.httpRequire(this, requestMap, "https://api.house-agent.example/apiv1/house/viewStickDetail", stickDetail, false);
    }

    /**
     * Fills the views from the "content" map of the response. An absent or empty map means the
     * listing is not placed on top, and only a message is shown.
     */
    RequestHelper.RequestCallback stickDetail = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> datas) {
            // The unchecked cast assumes every value in content is a String; a value is only
            // checked when it is read and assigned.
            Map<String, String> data = (Map<String, String>) datas.get("content");
            if (data != null && data.size() != 0) {

                //当前时间
                String currentTime = data.get("currentTime");
                //开始时间
                String start = data.get("stickStartTime");
                //结束时间
                String end = data.get("stickEndTime");
                //置顶时长
                String time = data.get("stickTime");
                //图片
                String pic = data.get("pic");
                //项目名
                String titleName = data.get("title");
                //置顶时间
                String addTime = data.get("addTime");

                activity_stick_detail_start.setText("开始时间：" + start);
                activity_stick_detail_end.setText("结束时间：" + end);
                activity_stick_detail_time.setText("置顶时长：" + time);
                DownloadPictureHelper.downPic(StickDetailActivity.this, pic, activity_stick_detail_pic);
                activity_stick_detail_projectName.setText(titleName);
                activity_stick_detail_date.setText(addTime);

                // The field is overwritten with its removeZero form, so a second response would
                // format an already formatted value.
                price = PromptHelperB.removeZero(price);
                // Empty, zero or 面议 all display 面议. A value that already holds 元 is shown as it
                // is. Anything else gets 万元 appended, so "120" shows as "120万元".
                if ("".equals(price) || "0".equals(price) || "面议".equals(price)) {
                    activity_stick_detail_money.setText("面议");
                } else if (price.contains("元")) {
                    activity_stick_detail_money.setText(price);
                } else {
                    activity_stick_detail_money.setText(price + "万元");
                }
            } else {
                PromptHelperB.displayMessage(StickDetailActivity.this, getString(R.string.not_stick_house));
            }
        }

        // Failures are ignored, and the views keep their layout defaults.
        @Override
        public void doFail(int errorCode) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_stick_detail_cancel:
                cancelStick();

                break;
            case R.id.activity_stick_detail_plan:
                // Opens the scheduling screen for the same listing; no stickOrderId is passed
                // there.
                Intent intent = new Intent(this, StickTimeActivity.class);
                intent.putExtra("houseType", houseType);
                intent.putExtra("houseId", houseId);
                startActivity(intent);

                break;
            case R.id.activity_stick_detail_refresh:
                refresh();
                break;
            case R.id.activity_stick_detail_order_refresh:
                // Unlike the scheduling screen, this one also receives stickOrderId.
                Intent intent1 = new Intent(this, OrderRefreshActivity.class);
                intent1.putExtra("houseId", houseId);
                intent1.putExtra("houseType", houseType);
                intent1.putExtra("stickOrderId", stickOrderId);

                startActivity(intent1);
                break;
        }
    }


    //刷新回调
    RequestHelper.RequestCallback refreshHouseBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> datas) {
            // Only a success message is shown; the displayed details are not reloaded.
            PromptHelperB.displayMessage(StickDetailActivity.this, "立即刷新成功");
        }

        @Override
        public void doFail(int errorCode) {

        }
    };

    /**
     * Posts an immediate refresh for this listing and its placement order id.
     */
    private void refresh() {
        Map<String, Object> requestMap = new HashMap<>();
        CommonUtil.addId(this, requestMap);
        requestMap.put("houseId", houseId);
        requestMap.put("houseType", houseType);
        requestMap.put("stickOrderId", stickOrderId);
        RequestHelper.httpRequire(this, requestMap, "https://api.house-agent.example/apiv1/house/addHouseRefresh", refreshHouseBack, true);
    }

    /**
     * 取消置顶
     */
    private void cancelStick() {

        // The dialog reports its outcome through result(boolean) on this activity.
        TelDialog dialog = new TelDialog(
                StickDetailActivity.this, R.style.MyDialogBackgroundBlack);
        dialog.setContent(getString(R.string.delete_stick_prompt), getString(com.example.zxing.R.string.sure), 1, null);
        dialog.setResultFlag(this);
        dialog.show();
    }

    /**
     * Called by the dialog; false means the user declined, and nothing is sent.
     */
    @Override
    public void result(boolean isTrue) {
        if (!isTrue) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("houseType", houseType);
        requestMap.put("houseId", houseId);
        CommonUtil.addId(this, requestMap);

        // isTrue is always true at this point, so the last argument passes true, the same as in
        // the refresh call.
        RequestHelper.httpRequire(this, requestMap, "https://api.house-agent.example/apiv1/house/updateIsStick", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> datas) {
                toast(getString(R.string.cancel_success));
                // Closes the detail screen once the server confirms the cancel.
                finish();
            }

            @Override
            public void doFail(int errorCode) {

            }
        }, isTrue);
    }

    private void toast(String msg) {
        PromptHelperB.displayMessage(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
