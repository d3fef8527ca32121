/*
 * Lets the user pick a recharge amount and one of two payment options, then starts the payment. On
 * create it requests the list of amounts. The first non-empty response creates the RechargeAdapter
 * over dataTemp and registers adapterBack's item listener, which stores the chosen item's "name"
 * as money and its "id" as moneyId. The two option rows set payType to 1 or 2 and swap the check
 * images. The confirm button builds a request map from these fields and hands it, with the amount,
 * to MftPay.
 */
package com.miretia.agent.mine;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.mine.adapter.RechargeAdapter;
import com.miretia.agent.network.RequestHelper;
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

    private LinearLayout activity_recharge_alipay_ll;
    private LinearLayout activity_recharge_wxpay_ll;
    private ImageView activity_recharge_alipay;
    private ImageView activity_recharge_wxpay;
    /**
     * Index 0 is the image for payType 1 and index 1 the image for payType 2; payView relies on
     * this order.
     */
    private ImageView[] payViews;
    /**
     * Starts at 1, the value set by the activity_recharge_alipay_ll row, so confirming without
     * touching either row uses that option.
     */
    private int payType = 1;
    private RecyclerView activity_recharge_recycler;
    private TextView activity_recharge_confirm;
    /**
     * Taken from the selected item's "name" field; used only for the payment description and the
     * MftPay constructor.
     */
    private String money = "0";
    /**
     * Null until an amount is picked; confirm refuses to go on while it is empty.
     */
    private String moneyId;
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private RechargeAdapter adapter;
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");

            if (mapTemp == null || mapTemp.size() == 0) {
                // With no amounts returned, the adapter is never created, so nothing can be
                // selected and confirm keeps showing its prompt.
                return;

            } else {
                if (adapter==null){
                    adapter=new RechargeAdapter(RechargeActivity.this,dataTemp);
                    activity_recharge_recycler.setAdapter(adapter);
                    // Registered once, right after creation, because the listener calls setItem on
                    // the adapter and needs it non-null.
                    adapterBack();
                }
                dataTemp.addAll(mapTemp);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int result) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitleText(R.string.recharge);
        initView();
    }

    private void initView() {
        activity_recharge_recycler = (RecyclerView) findViewById(R.id.activity_recharge_recycler);
        activity_recharge_alipay_ll = (LinearLayout) findViewById(R.id.activity_recharge_alipay_ll);
        activity_recharge_wxpay_ll = (LinearLayout) findViewById(R.id.activity_recharge_wxpay_ll);
        activity_recharge_alipay = (ImageView) findViewById(R.id.activity_recharge_alipay);
        activity_recharge_wxpay = (ImageView) findViewById(R.id.activity_recharge_wxpay);
        activity_recharge_confirm = (TextView) findViewById(R.id.activity_recharge_confirm);
        activity_recharge_confirm.setOnClickListener(this);
        activity_recharge_alipay_ll.setOnClickListener(this);
        activity_recharge_wxpay_ll.setOnClickListener(this);
        // Three columns; the second argument is StaggeredGridLayoutManager's vertical orientation
        // constant.
        activity_recharge_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        payViews = new ImageView[]{activity_recharge_alipay, activity_recharge_wxpay};
        rechargeMoney();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recharge_alipay_ll:
                payType = 1;
                payView();

                break;
            case R.id.activity_recharge_wxpay_ll:
                payType = 2;
                payView();
                break;
            case R.id.activity_recharge_confirm:
                // Stops here with a prompt until an amount has been selected.
                if (TextUtils.isEmpty(moneyId)){
                    PromptHelper.displayMessage(RechargeActivity.this,"请选择充值金额");
                    return;
                }
                // The map is built fresh on each tap, so every confirm sends the current payType
                // and moneyId.
                Map<String, Object> map = new HashMap<>();
                CommonUtil.addId(this, map);
                map.put("payType", payType);
                map.put("moneyId", moneyId);
                map.put("deviceType", "5");
                // Joins a fixed prefix, the amount and the yuan suffix, e.g. money "50" gives the
                // prefix followed by "50元".
                String body = "卖房通充值" + money + "元";
                MftPay mftPay = new MftPay(this, payType, money, body);
                mftPay.start(map,1);
                break;


        }

    }

    private void payView() {
        // Any payType other than 1 marks the second image as selected and the first as unselected.
        if (payType == 1) {
            payViews[0].setImageResource(R.drawable.page_ljzd_img_dj);
            payViews[1].setImageResource(R.drawable.page_ljzd_img_wdj);
        } else {
            payViews[1].setImageResource(R.drawable.page_ljzd_img_dj);
            payViews[0].setImageResource(R.drawable.page_ljzd_img_wdj);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void rechargeMoney() {
        String url = "http://api.agency.example/apiv1/other/getWalletPayMoney";
        // Called once from initView with no parameter map; onResume does not reload the list.
        RequestHelper.httpRequire(this, null, url, callback, false);
    }
    private void adapterBack(){
        adapter.setOnItemClick(new SelectPosition() {
            @Override
            public void select(Map<String, Object> mMap) {
                // Both values are cast to String from the item map; setItem with the id lets the
                // adapter mark the chosen item before the redraw.
                money = (String) mMap.get("name");
                moneyId=(String)mMap.get("id");
                adapter.setItem(moneyId);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
