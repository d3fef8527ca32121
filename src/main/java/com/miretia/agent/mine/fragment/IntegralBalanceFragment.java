/*
 * Shows either the points total or the money balance, with a paged history list below it,
 * depending on the type passed to setType before the view is created. onCreateView finds the views
 * and wires listeners in initView, then initData sets the labels, the button rows and the list URL
 * for that type. Every onResume fetches the totals through balanceCount and reloads page one
 * through refreshList. Pull-to-refresh and load-more share page, mParam and dataTemp with those
 * calls. In balance mode the user can also redeem a coupon code, recharge or withdraw, and a
 * successful redemption reloads both the totals and the list.
 */
package com.miretia.agent.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.mine.RechargeActivity;
import com.miretia.agent.mine.WithdrawalsActivity;
import com.miretia.agent.function_package.mainpage.mine.adapter.IntegralBalanceAdapter;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralBalanceFragment extends Fragment implements View.OnClickListener {

    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;// 列表
    /**
     * Current page number. refreshList sets it to 1 and load-more increments it before requesting,
     * so requested pages start at 1.
     */
    private int page = 0;
    private IntegralBalanceAdapter adapter;
    // 存储所有加载的数据
    private List<Map<String, Object>> dataTemp = new ArrayList<Map<String, Object>>();
    private LinearLayout fragment_integral_balance_ll,fragment_integral_balance_coupon_ll;
    private EditText fragment_integral_balance_coupon;
    private TextView fragment_integral_balance_text, fragment_integral_balance_notice
            , fragment_integral_balance_count,fragment_integral_balance_recharge,fragment_integral_balance_withdrawals,fragment_integral_balance_submit;
    /**
     * Defaults to 0, which equals INTEGRAL. It must be set before onCreateView because initData
     * reads it there; the callbacks read it again each time they run.
     */
    private int type;
    private String url, mSessionId;
    /**
     * Reused for every list request. page and pageNum are overwritten on each call, and typeId
     * stays in the map once it has been added.
     */
    Map<String, Object> mParam;
    public static final int INTEGRAL = 0, BALANCE = 1;
    /**
     * Index 0 is the recharge button and index 1 the withdrawals button, the order that
     * changeColor relies on.
     */
    private TextView[] balanceTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_integral_balance, null);
        // initView must run first, because initData writes to the views that initView finds.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // A type other than BALANCE or INTEGRAL matches neither branch, which leaves the layout's
        // own labels and a null url.
        if(type == BALANCE){
            fragment_integral_balance_text.setText("当前余额");
            fragment_integral_balance_notice.setText("余额说明");
            fragment_integral_balance_ll.setVisibility(View.VISIBLE);
            url = "https://api.example/apiv1/house/viewXiaoerWallet";
            fragment_integral_balance_coupon_ll.setVisibility(View.VISIBLE);
        }else if(type == INTEGRAL){
            fragment_integral_balance_text.setText("当前积分");
            fragment_integral_balance_notice.setText("积分说明");
            fragment_integral_balance_ll.setVisibility(View.GONE);
            url = "https://api.example/apiv1/other/viewProcess";
            fragment_integral_balance_coupon_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only if called before onCreateView, since the labels and url are chosen once,
     * in initData.
     */
    public void setType(int type){
        this.type = type;
    }

    private void initView(View view) {
        fragment_integral_balance_ll = (LinearLayout)view.findViewById(R.id.fragment_integral_balance_ll);
        fragment_integral_balance_text = (TextView)view.findViewById(R.id.fragment_integral_balance_text);
        fragment_integral_balance_notice = (TextView)view.findViewById(R.id.fragment_integral_balance_notice);
        fragment_integral_balance_count = (TextView)view.findViewById(R.id.fragment_integral_balance_count);
        fragment_integral_balance_recharge = (TextView)view.findViewById(R.id.fragment_integral_balance_recharge);
        fragment_integral_balance_withdrawals = (TextView)view.findViewById(R.id.fragment_integral_balance_withdrawals);
        fragment_integral_balance_coupon_ll = (LinearLayout)view.findViewById(R.id.fragment_integral_balance_coupon_ll);
        fragment_integral_balance_coupon = (EditText)view.findViewById(R.id.fragment_integral_balance_coupon);
        fragment_integral_balance_submit = (TextView)view.findViewById(R.id.fragment_integral_balance_submit);
        fragment_integral_balance_submit.setOnClickListener(this);
        fragment_integral_balance_notice.setOnClickListener(this);
        fragment_integral_balance_recharge.setOnClickListener(this);
        fragment_integral_balance_withdrawals.setOnClickListener(this);
        balanceTv = new TextView[]{fragment_integral_balance_recharge, fragment_integral_balance_withdrawals};

        common_swipe_refresh = (BaseSwipeRefreshLayout)view. findViewById(R.id.common_swipe_refresh);
        common_recycler = (RecyclerView) view.findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener(){
            @Override
            public void OnFresh() {
                refreshList();
                // The refresh spinner is cleared right after the request call returns, not from
                // the list callback.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Example: after a refresh, page is 1, so a load-more asks for page 2. If that
                // request fails, doFail moves page back to 1, and the next load-more asks for page
                // 2 again.
                page++;
                getRefreshData(page, 10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, such as after the recharge or
        // withdrawal screens close, so the totals and page one are fetched again.
        balanceCount();
        refreshList();
    }

    /**
     * 统计余额、积分
     */
    private void balanceCount() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        RequestHelper.httpRequire(getActivity(), map, "https://api.example/apiv1/house/viewBalance", getBalance, false);
    }

    RequestHelper.RequestCallback getBalance = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            Map<String, Object> map = (Map<String, Object>) jsonMap.get("content");
            String balance = (String)map.get("couponBalance");
            Double moneyBalance = CommonUtil.stringToDouble((String)map.get("moneyBalance"));
            Double giveBalance = CommonUtil.stringToDouble((String)map.get("giveBalance"));
            Double couponBalance = CommonUtil.stringToDouble(balance);
            // Example: moneyBalance "100", couponBalance "20" and giveBalance "5" sum to 125.0,
            // which balance mode shows as "¥ 125.0".
            balance = ""+(moneyBalance+couponBalance+giveBalance);
            String totalScore = "0";
            // totalScore may arrive as a String or as a Double. The String cast throws
            // ClassCastException for a Double, so the second try formats the Double instead; if
            // both fail, the "0" default stays. A missing key passes the first cast as null.
            try{
                totalScore = (String)map.get("totalScore");
            }catch (Exception e){
                try {
                    totalScore = ""+(Double)map.get("totalScore");
                }catch (Exception e1){

                }
            }
            if(type == INTEGRAL){
                fragment_integral_balance_count.setText(totalScore);
            }else {
                fragment_integral_balance_count.setText("¥ "+balance);
            }
        }

        // On failure the count shows zero, in the format of the current type.
        @Override
        public void doFail(int result) {
            if(type == INTEGRAL){
                fragment_integral_balance_count.setText("0");
            }else {
                fragment_integral_balance_count.setText("¥ 0");
            }
        }
    };

    public void refreshList() {
        // Resets to page 1 and empties the list, notifying any existing adapter so the old rows
        // disappear before the new page arrives.
        page = 1;
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 10);
    }

    //获取列表
    public void getRefreshData(int pageIndex, int pageNum) {
        // mParam is created once and then kept, so keys from earlier calls persist.
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        //获取id并加到map中
        CommonUtil.addId(getActivity(), mParam);
        //余额列表需带上类型
        if(BALANCE == type){
            mParam.put("typeId", 0);
        }
        mParam.put("page", pageIndex);
        mParam.put("pageNum", pageNum);
        RequestHelper.httpRequire(getActivity(), mParam, url, callback, true);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");
            // An empty or missing page leaves page unchanged and only shows a prompt: no_info when
            // nothing has loaded yet, and no_more_messages when earlier pages are already shown.
            if(mapTemp == null || mapTemp.size() == 0){
                if(adapter != null){
                    if(dataTemp == null || dataTemp.size() == 0){
                        PromptHelper.displayMessage(getActivity(), getString(R.string.no_info));
                    }else {
                        PromptHelper.displayMessage(getActivity(), getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    PromptHelper.displayMessage(getActivity(), getString(R.string.no_info));
                }
                return;
            }
            // The adapter is built on the first non-empty page, with the dataTemp list and the
            // type. Later pages are appended to dataTemp, and the adapter is then notified.
            if(adapter == null){
                adapter = new IntegralBalanceAdapter(getActivity(), dataTemp,type);
                common_recycler.setAdapter(adapter);
            }
            dataTemp.addAll(mapTemp);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void doFail(int result) {
            // Rolls back the load-more increment so the same page is retried. The guard keeps page
            // from dropping below 1.
            if (page > 1) page--;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_integral_balance_submit:
                coupon();
                break;
            case R.id.fragment_integral_balance_notice:
                // Which help page opens depends on the label text that initData set. Any other
                // text sends an empty url.
                String text = fragment_integral_balance_notice.getText().toString();
                Intent in = new Intent(getActivity(), HtmlShowActivity.class);
                String url = "";
                if("积分说明".equals(text)){
                    in.putExtra("type", "积分说明");
                    url = "http://m.example/static/integral.htm";
                }else if("余额说明".equals(text)){
                    in.putExtra("type", "余额说明");
                    url = "http://m.example/static/balances.htm";
                }
                in.putExtra("url", url);
                startActivity(in);
                break;
            case R.id.fragment_integral_balance_recharge:
                // Highlights the pressed button before opening the next screen. Nothing resets the
                // highlight when the user comes back.
                changeColor(0);
                Intent in1 = new Intent(getActivity(), RechargeActivity.class);
                startActivity(in1);
                break;
            case R.id.fragment_integral_balance_withdrawals:
                changeColor(1);
                Intent intent = new Intent(getActivity(), WithdrawalsActivity.class);
                intent.putExtra("status", "balance");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 兑换
     */
    private void coupon() {
        // An empty code only shows a prompt, and no request is sent. Otherwise the code is sent as
        // typed, along with what CommonUtil.addId adds and deviceType "5".
        String coupon = fragment_integral_balance_coupon.getText().toString();
        if(TextUtils.isEmpty(coupon)){
            PromptHelper.displayMessage(getActivity(), "请输入优惠券兑换码！");
        }else {
            Map<String, Object> map = new HashMap<>();
            CommonUtil.addId(getActivity(), map);
            map.put("couponCode", coupon);
            map.put("deviceType", "5");
            RequestHelper.httpRequire(getActivity(), map, "https://api.example/apiv1/house/updateAgentCoupon", couponBack, true);
        }
    }

    /**
     * On success, the input is cleared and both the totals and the list are reloaded. A failure
     * does nothing here.
     */
    RequestHelper.RequestCallback couponBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            PromptHelper.displayMessage(getActivity(), "兑换成功！");
            fragment_integral_balance_coupon.setText("");
            balanceCount();
            refreshList();
        }

        @Override
        public void doFail(int result) {}
    };

    /**
     * Index 0 styles recharge as selected (white text on the filled drawable) and withdrawals as
     * outlined in #ff5200. Any other index swaps the two styles.
     */
    private void changeColor(int index){
        if(index == 0){
            balanceTv[0].setTextColor(Color.parseColor("#ffffff"));
            balanceTv[0].setBackgroundResource(R.drawable.corner_red_big);
            balanceTv[1].setTextColor(Color.parseColor("#ff5200"));
            balanceTv[1].setBackgroundResource(R.drawable.corner_red_line_big);
        }else {
            balanceTv[0].setTextColor(Color.parseColor("#ff5200"));
            balanceTv[0].setBackgroundResource(R.drawable.corner_red_line_big);
            balanceTv[1].setTextColor(Color.parseColor("#ffffff"));
            balanceTv[1].setBackgroundResource(R.drawable.corner_red_big);
        }
    }

}
