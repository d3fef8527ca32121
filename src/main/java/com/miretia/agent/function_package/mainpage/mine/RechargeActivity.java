/*
 * Lets the user pick a top-up amount from a server-supplied list and a payment method, then hands
 * the order to MftPay. initView builds the list with a header and a payment-method footer, sets up
 * the agreement check and requests the amounts. The callback creates the adapter once, appends
 * rows to dataTemp and registers the row listener that sets money and moneyId. Confirm needs both
 * a chosen amount and a checked agreement. The two method rows switch payType and redraw the
 * selection icons.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.adapter.RechargeAdapter;
import com.miretia.agent.function_package.secure_protocol.ProtocolCheckTool;
import com.miretia.agent.pay.MftPay;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView activity_recharge_price;
    private ListView activity_recharge_list;
    private TextView activity_recharge_confirm;
    private LinearLayout recharge_alipay_ll, recharge_wxpay_ll;
    private ImageView recharge_alipay, recharge_wxpay;
    /**
     * Starts at 2 without a call to payView, so the first icons come from the footer layout
     * itself.
     */
    private int payType = 2;            //支付方式：1、支付宝；2、微信
    /**
     * The price text taken from the chosen row's "name"; it stays "0" until a row is tapped.
     */
    private String money = "0";
    private String moneyId;
    private RechargeAdapter adapter;
    /**
     * The same list object is given to the adapter. Rows are only appended and never cleared, so
     * each non-empty response adds to what is shown.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private ProtocolCheckTool checkTool;
    /**
     * Index 0 belongs to the first method row and index 1 to the second, matching payType 1 and 2
     * in payView.
     */
    private ImageView[] payViews;
    /**
     * Limits the empty-response retry to one per activity instance.
     */
    private boolean emptyRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitleText(R.string.recharge);

        initView();
    }

    private void initView() {
        activity_recharge_price = (TextView) findViewById(R.id.activity_recharge_price);
        activity_recharge_list = (ListView) findViewById(R.id.activity_recharge_list);
        View header = LayoutInflater.from(this).inflate(R.layout.recharge_head, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.recharge_pay, null);
        recharge_alipay_ll = (LinearLayout) footer.findViewById(R.id.recharge_alipay_ll);
        recharge_wxpay_ll = (LinearLayout) footer.findViewById(R.id.recharge_wxpay_ll);
        recharge_alipay = (ImageView) footer.findViewById(R.id.recharge_alipay);
        recharge_wxpay = (ImageView) footer.findViewById(R.id.recharge_wxpay);
        // The header and footer are attached here, before the callback calls setAdapter.
        activity_recharge_list.addHeaderView(header);
        activity_recharge_list.addFooterView(footer);
        activity_recharge_confirm = (TextView) findViewById(R.id.activity_recharge_confirm);
        activity_recharge_confirm.setOnClickListener(this);
        recharge_alipay_ll.setOnClickListener(this);
        recharge_wxpay_ll.setOnClickListener(this);
        payViews = new ImageView[]{recharge_alipay, recharge_wxpay};

        // agreement_root is looked up in the activity layout, not in the footer view.
        checkTool = new ProtocolCheckTool(this, findViewById(R.id.agreement_root));

        rechargeMoney();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_recharge_confirm) {
            // Amount is checked before the agreement, so with neither set only the amount prompt
            // appears.
            if (TextUtils.isEmpty(moneyId)) {
                PromptHelperB.displayMessage(RechargeActivity.this, "请选择充值金额");
                return;
            }
            if (!checkTool.isCheck()) {
                return;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            CommonUtil.addId(this, map);
            map.put("payType", payType);
            map.put("moneyId", moneyId);
            map.put("deviceType", "5");
            // The message includes the displayed amount, so a chosen "100" ends in "100元".
            String payMsg = "卖房通充值" + money + "元";
            MftPay mftPay = new MftPay(RechargeActivity.this, payType, money, payMsg);
            mftPay.start(map, 1);
        } else if (id == R.id.recharge_alipay_ll) {
            payType = 1;
            payView();
        } else if (id == R.id.recharge_wxpay_ll) {
            payType = 2;
            payView();
        }
    }

    /**
     * Any payType other than 1 is drawn as the second method selected.
     */
    private void payView() {
        if (payType == 1) {
            payViews[0].setImageResource(R.drawable.page_cz_list_btn_sle);
            payViews[1].setImageResource(R.drawable.page_cz_list_btn_circle);
        } else {
            payViews[1].setImageResource(R.drawable.page_cz_list_btn_sle);
            payViews[0].setImageResource(R.drawable.page_cz_list_btn_circle);
        }
    }

    private void rechargeMoney() {
        // Sent with no parameter map; the reply goes to callback.
        RequestHelper.httpRequire(this, null, "https://ltapi.agency.example/apiv1/other/getXiaoerWalletPayMoney", callback, false);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
            if (null != list && list.size() != 0) {
                // The adapter and its row listener are created once, on the first non-empty
                // response; later responses only add rows.
                if (null == adapter) {
                    adapter = new RechargeAdapter(RechargeActivity.this, dataTemp);
                    activity_recharge_list.setAdapter(adapter);
                    adapterBack();
                }
                dataTemp.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty or missing list triggers one more request, and only once per screen.
                // Failures in doFail do not retry.
                if (!emptyRetried) {
                    emptyRetried = true;
                    rechargeMoney();
                }
            }
        }

        @Override
        public void doFail(int requesFailed) {

        }
    };

    private void adapterBack() {
        adapter.setOnItemClick(new SelectPosition() {
            @Override
            public void select(Map<String, Object> map) {
                // setItem tells the adapter which id to mark as selected, and notifyDataSetChanged
                // redraws the rows.
                money = (String) map.get("name");
                activity_recharge_price.setText("￥" + money);
                moneyId = (String) map.get("id");
                adapter.setItem(moneyId);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
