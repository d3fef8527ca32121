/*
 * Shows either a points total or a money balance above a paged pull-to-refresh history list,
 * chosen by the type set through setType before the view is created. initData picks the labels,
 * the visible recharge and coupon rows and the history URL from that type, and onResume then loads
 * the totals and page 1 of the history. The totals callback shows totalScore for points, or for
 * money the sum of three balance fields formatted to two decimals. The history adapter is created
 * on the first non-empty page, and redeeming a coupon code reloads both the totals and the
 * history.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.RechargeActivity;
import com.miretia.agent.function_package.mainpage.mine.WithdrawalsActivity;
import com.miretia.agent.function_package.mainpage.mine.adapter.IntegralBalanceAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额和积分
 */
public class IntegralBalanceFragment extends Fragment implements View.OnClickListener {
    /**
     * Page index. refreshList sets it to 1, OnMore increments it before requesting, and a failed
     * history request steps it back down, never below 1.
     */
    private int page = 0;
    private String mSessionId;
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private IntegralBalanceAdapter adapter;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;
    private LinearLayout fragment_integral_balance_ll;
    private LinearLayout fragment_integral_balance_coupon_ll;
    Map<String, Object> mParam;
    private TextView fragment_integral_balance_text, fragment_integral_balance_notice, fragment_integral_balance_count, fragment_integral_balance_recharge,
            fragment_integral_balance_withdrawals,fragment_integral_balance_submit;
    /**
     * Recharge and withdrawal buttons in that order; changeColor indexes 0 and 1 into it.
     */
    private TextView[] balanceTv;
    private EditText fragment_integral_balance_coupon;
    /**
     * History endpoint chosen by initData from type; it stays null if type is neither INTEGRAL nor
     * BALANCE.
     */
    private String url;
    public static final int INTEGRAL = 0;
    public static final int BALANCE = 1;
    /**
     * Defaults to 0, which equals INTEGRAL, so a fragment whose setType is never called shows
     * points.
     */
    private int type;
    /**
     * Always two decimals, at least one integer digit and no grouping: 12.5 becomes "12.50", 0.3
     * becomes "0.30", 3.456 becomes "3.46".
     */
    private DecimalFormat df = new DecimalFormat("#########0.00");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_integral_balance, null);
        initView(view);
        // initData needs the views bound by initView, so these two calls must run in this order.
        initData();
        return view;
    }

    private void initData() {
        if (type == BALANCE) {
            fragment_integral_balance_text.setText("当前余额");
            fragment_integral_balance_notice.setText("余额说明");
            fragment_integral_balance_ll.setVisibility(View.VISIBLE);
            url = "https://api.agency.example/apiv1/house/viewXiaoerWallet";
            fragment_integral_balance_coupon_ll.setVisibility(View.VISIBLE);
        } else if (type == INTEGRAL) {
            fragment_integral_balance_text.setText("当前积分");
            fragment_integral_balance_notice.setText("积分说明");
            fragment_integral_balance_ll.setVisibility(View.GONE);
            url = "https://api.agency.example/apiv1/other/viewProcess";
            fragment_integral_balance_coupon_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before onCreateView, since type is read by initData only there; a later
     * change does not update the labels or url.
     */
    public void setType(int type) {
        this.type = type;
    }

    private void initView(View view) {
        fragment_integral_balance_ll = (LinearLayout) view.findViewById(R.id.fragment_integral_balance_ll);
        fragment_integral_balance_text = (TextView) view.findViewById(R.id.fragment_integral_balance_text);
        fragment_integral_balance_notice = (TextView) view.findViewById(R.id.fragment_integral_balance_notice);
        fragment_integral_balance_count = (TextView) view.findViewById(R.id.fragment_integral_balance_count);
        fragment_integral_balance_recharge = (TextView) view.findViewById(R.id.fragment_integral_balance_recharge);
        fragment_integral_balance_withdrawals = (TextView) view.findViewById(R.id.fragment_integral_balance_withdrawals);
        fragment_integral_balance_coupon_ll = (LinearLayout) view.findViewById(R.id.fragment_integral_balance_coupon_ll);
        fragment_integral_balance_coupon = (EditText) view.findViewById(R.id.fragment_integral_balance_coupon);
        fragment_integral_balance_submit = (TextView) view.findViewById(R.id.fragment_integral_balance_submit);
        fragment_integral_balance_submit.setOnClickListener(this);
        fragment_integral_balance_notice.setOnClickListener(this);
        fragment_integral_balance_recharge.setOnClickListener(this);
        fragment_integral_balance_withdrawals.setOnClickListener(this);
        balanceTv = new TextView[]{
                fragment_integral_balance_recharge, fragment_integral_balance_withdrawals
        };
        common_swipe_refresh = (BaseSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        common_recycler = (RecyclerView) view.findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getRefreshData(page, 10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        balanceCount();
        refreshList();
    }

    private void balanceCount() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        RequestHelper.httpRequire(getActivity(), map, "https://api.agency.example/apiv1/house/viewBalance", getBalance, false);
    }
    RequestHelper.RequestCallback getBalance = new RequestHelper.RequestCallback(){

        @Override
        public void doSuccess(Map<String, Object> map) {
            Map<String, Object> content = (Map<String, Object>) map.get("content");
            String coupon = (String)content.get("couponBalance");
            Double money = CommonUtil.stringToDouble((String) content.get("moneyBalance"));
            Double give = CommonUtil.stringToDouble((String) content.get("giveBalance"));
            Double coupons = CommonUtil.stringToDouble(coupon);
            // Example: moneyBalance "10", couponBalance "0" and giveBalance "2.5" add to 12.5, so
            // temp is "12.5" here and is shown as "¥ 12.50" after formatting below.
            String temp = "" + (money + coupons + give);
            String temps = "";
            // totalScore may arrive as a String or a Double. The String cast throws
            // ClassCastException for a Double, so the inner block reads it as Double, and any
            // other type falls back to "0".
            try{
                temps = (String) content.get("totalScore");
            }catch (Exception e){
                try {
                    Double tempD = (Double)content.get("totalScore");
                    temps = "" + tempD;
                }catch (Exception ee){
                    temps = "0";
                }
            }
            // Points show totalScore as it is; the money sum is computed anyway but shown only for
            // the balance type.
            if(type == INTEGRAL){
                fragment_integral_balance_count.setText(temps);
            }else {
                try {
                    // Parsing temp back to a double lets df apply the two-decimal format; the
                    // catch path runs only when parsing throws.
                    Double temp_double = Double.valueOf(temp);
                    temp = df.format(temp_double);
                }catch (Exception e){
                    try {
                        if(!TextUtils.isEmpty(temp)){
                            if(temp.contains("\\.")){
                                   String[] ss = temp.split("\\.");
                                   if(ss[1].length()>2){
                                       ss[1] = ss[1].substring(0,2);
                                       temp = ss[0] + "." + ss[1];
                                   }
                            }
                        }
                    }catch (Exception ee){
                        ee.toString();
                    }

                }
                fragment_integral_balance_count.setText("¥ " + temp);
            }
        }

        @Override
        public void doFail(int code) {
            // On failure the count shows zero in the format of the current type instead of keeping
            // an earlier value.
            if(type == INTEGRAL){
                fragment_integral_balance_count.setText("0");
            }else {
                fragment_integral_balance_count.setText("¥ 0");
            }
        }
    };
    public void refreshList() {
        // Only the history is reloaded here; onResume and couponBack also call balanceCount for
        // the totals.
        page = 1;
        dataTemp.clear();
        // adapter stays null until a non-empty page has arrived, so before that there is nothing
        // to notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 10);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
            // With no adapter yet nothing has been loaded, so that branch always shows no_info.
            // With an adapter, loaded rows mean no_more_messages and an empty list means no_info.
            if (content == null || content.size() == 0) {
                if(adapter!=null){
                    if (dataTemp != null && dataTemp.size() != 0) {
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
                    } else {
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                }
            } else {
                // The adapter is built lazily with the current type and the shared dataTemp list,
                // so the rows added just after appear once notified.
                if(adapter == null){
                    adapter = new IntegralBalanceAdapter(getActivity(), dataTemp,type);
                    common_recycler.setAdapter(adapter);
                }
                dataTemp.addAll(content);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int code) {
            // Undo the OnMore increment so the next pull retries the same page; page 1 stays at 1.
            if (page > 1) page--;
        }
    };

    public void getRefreshData(int page, int pageNum) {
        if (mParam == null) {
            mParam = new HashMap<String, Object>();
        }

        //请求参数
        CommonUtil.addId(getActivity(), mParam);
        // Only the balance history sends typeId 0; for points this method never adds the key to
        // the reused map.
        if (BALANCE == type) {
            mParam.put("typeId", 0);
        }
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);
        // url is set by initData, so this relies on onCreateView having run first.
        RequestHelper.httpRequire(getActivity(), mParam, url, callback, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_integral_balance_notice:
                // The help page is chosen from the label text set by initData, not from type; a
                // label matching neither leaves the url extra empty.
                String str = fragment_integral_balance_notice.getText().toString();
                Intent intent = new Intent(getActivity(), HtmlShowActivity.class);
                String temp = "";
                if ("积分说明".equals(str)) {
                    intent.putExtra("type", "积分说明");
                    temp = "https://m.agency.example/static/integral.htm";
                } else if ("余额说明".equals(str)) {
                    intent.putExtra("type", "余额说明");
                    temp = "https://m.agency.example/static/balances.htm";
                }
                intent.putExtra("url", temp);
                startActivity(intent);
                break;
            case R.id.fragment_integral_balance_recharge:
                // Gives the pressed button the filled style and the other the outlined style, then
                // opens the screen.
                changeColor(0);
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.fragment_integral_balance_submit:
                coupon();
            break;
            case R.id.fragment_integral_balance_withdrawals:
                changeColor(1);
                Intent t = new Intent(getActivity(), WithdrawalsActivity.class);
                t.putExtra("status", "balance");
                startActivity(t);

                break;
        }
    }
    private void coupon(){
        String code = fragment_integral_balance_coupon.getText().toString();
        // An empty code is rejected with a prompt and no request is sent.
        if(TextUtils.isEmpty(code)){
            PromptHelperB.displayMessage(getActivity(),"请输入优惠券兑换码！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        map.put("couponCode",code);
        map.put("deviceType","5");
        RequestHelper.httpRequire(getActivity(), map, "https://api.agency.example/apiv1/house/updateAgentCoupon", couponBack, true);
    }
    RequestHelper.RequestCallback couponBack = new RequestHelper.RequestCallback(){

        @Override
        public void doSuccess(Map<String, Object> map) {
            PromptHelperB.displayMessage(getActivity(),"兑换成功！");
            // After a successful redemption the input is cleared, and the totals and page 1 of the
            // history are both requested again.
            fragment_integral_balance_coupon.setText("");
            balanceCount();
            refreshList();
        }

        @Override
        public void doFail(int code) {

        }
    };
    /**
     * Position 0 gives recharge the filled red style and withdrawal the outlined style; any other
     * position swaps them.
     */
    private void changeColor(int position) {
        if (position == 0) {
            balanceTv[0].setTextColor(Color.parseColor("#ffffff"));
            balanceTv[0].setBackgroundResource(R.drawable.corner_red_big);
            balanceTv[1].setTextColor(Color.parseColor("#ff5200"));
            balanceTv[1].setBackgroundResource(R.drawable.corner_red_line_big);
        } else {
            balanceTv[0].setTextColor(Color.parseColor("#ff5200"));
            balanceTv[0].setBackgroundResource(R.drawable.corner_red_line_big);
            balanceTv[1].setTextColor(Color.parseColor("#ffffff"));
            balanceTv[1].setBackgroundResource(R.drawable.corner_red_big);
        }
    }
}
