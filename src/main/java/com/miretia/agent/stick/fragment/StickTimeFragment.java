/*
 * Lets the user pick a stick time for a house and pay for it, either from a list of
 * immediate-stick prices or from a seven-day schedule of half-day and full-day prices. After the
 * view is built it requests the account balance, and only when that succeeds does it request the
 * price data chosen by stickType. Picks from the list adapter arrive either through a
 * SelectPosition callback or through a Handler message. Both paths update the shared fields money,
 * body and integralMoney, then setPayStates. The pay button checks money and the agreement box,
 * builds a request map and passes it to MftPay, so setDate and setStatus must be called before the
 * view is created and before paying.
 */
package com.miretia.agent.stick.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.bean.OrderStickBean;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.MyToggleButton;
import com.miretia.agent.function_package.custom.viewing.TimePopupWindow;
import com.miretia.agent.function_package.mainpage.mine.RechargeActivity;
import com.miretia.agent.pay.MftPay;
import com.miretia.agent.stick.StickTimeActivity;
import com.miretia.agent.stick.adapter.StickTimeAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StickTimeFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        MyToggleButton.OnToggleChanged {

    private ListView listView;                                                  //listview
    private LinearLayout head_stick_time_plan_click;                            //选择起始时间
    private TextView head_stick_time_plan_date;                                 //显示选择的时间
    /**
     * Copied into StickTimeActivity.status when payment starts; nothing else here reads it.
     */
    public int status;
    private LinearLayout comment_pay_alipay_ll;
    private LinearLayout comment_pay_wxpay_ll;
    private LinearLayout comment_pay_balance_pay_ll;

    private ImageView comment_pay_alipay;
    private ImageView comment_pay_wxpay;
    private ImageView comment_pay_balance_pay;

    private TextView comment_pay_balance;
    private Button comment_pay_btn;
    private TextView comment_pay_money;

    private CheckBox comment_pay_read;                                          // 阅读协议
    /**
     * Follows the agreement checkbox. The pay button refuses to proceed while this is false.
     */
    private boolean pay_read_flag = false;

    private String houseId;                                                     // 房屋id
    private String houseType;                                                   // 房屋类型
    private TextView comment_pay_integral;
    private MyToggleButton comment_pay_toggle;

    /**
     * 1 and 2 belong to the first two payment rows, 4 to balance payment, and 99 to balance
     * payment that cannot cover the price, shown as a recharge button; it starts at 4 to match
     * oldBoxNo 2.
     */
    private int payStates = 4;

    private TextView comment_pay_balance_prompt;

    /**
     * Holds the sum of the three balances as a two-decimal string; it stays "0" until the balance
     * request returns, so toBePaid compares against zero before then.
     */
    private String balance = "0";
    private TextView comment_pay_recharge;                                      //充值按钮
    /**
     * Price of the current selection as a string; "0", "0.0" or "0.00" means nothing is selected,
     * and the pay button rejects those.
     */
    private String money = "0";
    private String stickId;

    /**
     * Payment description handed to MftPay; it is rebuilt on each selection and once more when the
     * pay button is clicked.
     */
    private String body;

    private TextView comment_pay_rule;                                          //查看规则

    /**
     * Index into boxes of the highlighted payment icon; 2 is the third box, matching the default
     * payStates of 4.
     */
    private int oldBoxNo = 2;
    private ImageView[] boxes;
    private String stickType;
    private String stickOrderType;                                              //1即时排期 2预排期
    /**
     * Comma-joined information strings of the selected schedule days, sent as stickTimeList in
     * schedule mode.
     */
    private String orderDate = "";
    /**
     * Earliest start day of the schedule, read once when the schedule request is made; picked
     * dates before it are raised to it.
     */
    private long longCurrentTime;                                               // 当前时间的毫秒数
    /**
     * Set to 0.0 when the half price cannot be parsed; the Handler also compares each day's price
     * against it to tell full-day picks from half-day picks.
     */
    private Double halfM;                                                       // 一半的价格
    private Double allM;                                                        // 全部的价格
    private Double mMoney;                                                      //总共的费用
    /**
     * Holds the seven schedule beans; timeContent clears and refills this same list so
     * orderAdapter keeps pointing at it.
     */
    private List<OrderStickBean> orderList;
    /**
     * Each adapter is created once, on the first response of its mode, and reused afterwards.
     */
    private StickTimeAdapter adapter, orderAdapter;
    /**
     * Points are turned into money by dividing by this, e.g. 250 points / 100 = 2.5.
     */
    private double ratio = 100;                                                 // 积分换算比率
    /**
     * Money the points can offset; toBePaid adds it to the balance only while the toggle tag is
     * true.
     */
    private double integralMoney;                                               // 积分可抵消的钱
    private int immediateScore;
    private double immediateCash;
    private int totalScore;
    private double halfScore, allScore;                                         // 积分价格
    private double allCash, halfCash;                                           // 积分现金

    /**
     * Gives two decimals and at least one integer digit, e.g. 12.5 becomes "12.50" and 0.456
     * becomes "0.46".
     */
    private DecimalFormat df = new DecimalFormat("#########0.00");

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * initView must run before initDate, because the request callbacks write into views that
     * initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stick_time, null);
        initView(view);
        initDate();
        return view;
    }

    /**
     * Must be called before onCreateView, since initView and stickOrderData branch on stickType.
     */
    public void setDate(String houseId, String houseType, String stickType) {
        this.houseId = houseId;
        this.houseType = houseType;
        this.stickType = stickType;
    }

    /**
     * The header depends on stickType: "is_stick" shows a notice, and "order_stick" shows the date
     * row and its picker. The footer holds every payment control.
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.fragment_list);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_stick_time, null);
        if ("is_stick".equals(stickType)) { // 即时排期
            TextView tv = (TextView) headView.findViewById(R.id.head_stick_time_tv);
            tv.setVisibility(View.VISIBLE);
        } else if ("order_stick".equals(stickType)) { //预排期
            LinearLayout head_stick_time_date = (LinearLayout) headView.findViewById(R.id.head_stick_time_date);
            RelativeLayout rl = (RelativeLayout) headView.findViewById(R.id.head_stick_time_rl);
            head_stick_time_plan_date = (TextView) headView.findViewById(R.id.head_stick_time_plan_date);
            head_stick_time_plan_click = (LinearLayout) headView.findViewById(R.id.head_stick_time_plan_click);
            head_stick_time_plan_click.setOnClickListener(this);
            rl.setVisibility(View.VISIBLE);
            head_stick_time_date.setVisibility(View.VISIBLE);
        }
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_pay, null);
        comment_pay_recharge = (TextView) footView.findViewById(R.id.comment_pay_recharge);
        comment_pay_recharge.setOnClickListener(this);

        comment_pay_integral = (TextView) footView.findViewById(R.id.comment_pay_integral);

        comment_pay_alipay_ll = (LinearLayout) footView.findViewById(R.id.comment_pay_alipay_ll);
        comment_pay_wxpay_ll = (LinearLayout) footView.findViewById(R.id.comment_pay_wxpay_ll);
        comment_pay_balance_pay_ll = (LinearLayout) footView.findViewById(R.id.comment_pay_balance_pay_ll);
        //查看规则
        comment_pay_rule = (TextView) footView.findViewById(R.id.comment_pay_rule);
        comment_pay_rule.setOnClickListener(this);

        comment_pay_alipay_ll.setOnClickListener(this);
        comment_pay_wxpay_ll.setOnClickListener(this);
        comment_pay_balance_pay_ll.setOnClickListener(this);

        comment_pay_balance_prompt = (TextView) footView.findViewById(R.id.comment_pay_balance_prompt);

        comment_pay_money = (TextView) footView.findViewById(R.id.comment_pay_money);
        comment_pay_balance = (TextView) footView.findViewById(R.id.comment_pay_balance);
        comment_pay_btn = (Button) footView.findViewById(R.id.comment_pay_btn);
        comment_pay_toggle = (MyToggleButton) footView.findViewById(R.id.comment_pay_toggle);
        comment_pay_toggle.setOnToggleChanged(this);
        // The toggle's tag is cast to boolean in onClick and toBePaid, so it has to hold a Boolean
        // before either runs; it starts off and disabled.
        comment_pay_toggle.setTag(false);
        comment_pay_toggle.setEnabled(false);
        comment_pay_toggle.setToggleOff();

        comment_pay_btn.setOnClickListener(this);

        comment_pay_alipay = (ImageView) footView.findViewById(R.id.comment_pay_alipay);
        comment_pay_wxpay = (ImageView) footView.findViewById(R.id.comment_pay_wxpay);
        comment_pay_balance_pay = (ImageView) footView.findViewById(R.id.comment_pay_balance_pay);

        comment_pay_read = (CheckBox) footView.findViewById(R.id.comment_pay_read);
        comment_pay_read.setOnCheckedChangeListener(this);

        // Order must match the indexes isBoxes is called with: 0, 1 and 2 for the three payment
        // rows.
        boxes = new ImageView[]{comment_pay_alipay, comment_pay_wxpay, comment_pay_balance_pay};

        // Header and footer are added here, before any adapter is set; the adapters are only set
        // later in the request callbacks.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);

    }

    /**
     * Sends only the balance request; the price request is chained from its success, so totalScore
     * and balance are already known when prices are first shown.
     */
    private void initDate() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        //余额
        RequestHelper.httpRequire(getActivity(), map, "https://ltapi.stickhouse.example/apiv1/house/viewBalance",
                getBalance, false);
    }

    /**
     * On success it fills the balance fields, then starts the price request. doFail does nothing,
     * so no price data loads after a failed balance call.
     */
    RequestHelper.RequestCallback getBalance = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> map) {
            Map<String, Object> resultPackage = (Map<String, Object>) map.get("content");
            aboutBalance(resultPackage);
            //排期数据
            stickOrderData();
        }

        @Override
        public void doFail(int code) {

        }

    };

    /**
     * Adds money, coupon and gift balances, e.g. 10.5 + 2 + 0.3 gives 12.8, which df turns into
     * "12.80". The split fallback runs only if that string cannot be parsed.
     */
    private void aboutBalance(Map<String, Object> resultPackage) {
        balance = (String) resultPackage.get("couponBalance");
        Double moneyBalance = CommonUtil.stringToDouble((String) resultPackage.get("moneyBalance"));
        Double giveBalance = CommonUtil.stringToDouble((String) resultPackage.get("giveBalance"));
        Double couponBalance = CommonUtil.stringToDouble(balance);
        balance = (moneyBalance + couponBalance + giveBalance) + "";
        try {
            double dou = Double.valueOf(balance);
            balance = df.format(dou);
        } catch (Exception e) {
            try {
                if (!TextUtils.isEmpty(balance) && balance.contains("\\.")) {
                    String[] value = balance.split("\\.");
                    if (value[1].length() > 2) {
                        value[1] = value[1].substring(0, 2);
                        balance = value[0] + "." + value[1];
                    }
                }
            } catch (Exception el) {
                el.toString();
            }
        }
        comment_pay_balance.setText(getString(R.string.avaliable_balance) + PromptHelperB.removeZero(balance) + "币");

        // A missing or non-numeric totalScore becomes 0, which makes later point offsets 0.
        try {
            totalScore = Integer.parseInt((String) resultPackage.get("totalScore"));
        } catch (Exception e) {
            totalScore = 0;
        }

        // In immediate mode this label is written later by immediateScoreControl instead.
        if (!"is_stick".equals(stickType))
            comment_pay_integral.setText("可用" + totalScore + "积分");
    }

    /**
     * Sets stickOrderType ("1" immediate, "2" schedule), which is sent with the payment. The
     * schedule branch records longCurrentTime before its request so the callback can build days
     * from it.
     */
    private void stickOrderData() {
        if ("is_stick".equals(stickType)) {//即时排期
            Map<String, Object> map = new HashMap<>();
            stickOrderType = "1";
            RequestHelper.httpRequire(getActivity(), map,
                    "https://ltapi.stickhouse.example/apiv1/house/viewStickTimeMoneyDiscount",
                    callback, false);
        } else {
            stickOrderType = "2";
            longCurrentTime = CommonUtil.systemDate(getActivity());
            Map<String, Object> map = new HashMap<>();
            CommonUtil.addId(getActivity(), map);
            RequestHelper.httpRequire(getActivity(), map, "https://ltapi.stickhouse.example/apiv1/house/viewRefreshStickMoneyType2",
                    callbackOrderMoney, false);
        }
    }

    /**
     * Handles immediate-stick prices. The first entry is taken as the default selection for money,
     * stickId, body, points and pay state, and an empty or missing list leaves everything
     * unchanged.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> resultPackage = (List<Map<String, Object>>) map.get("content");
            if (resultPackage == null || resultPackage.size() == 0)
                return;
            // The adapter is built only on the first response; later responses reuse it with its
            // original content.
            if (adapter == null) {
                money = (String) resultPackage.get(0).get("money");
                adapter = new StickTimeAdapter(getActivity());
                adapter.immediateContent(resultPackage);
            }
            listView.setAdapter(adapter);
            money = (String) resultPackage.get(0).get("money");
            stickId = (String) resultPackage.get(0).get("id");
            new BigDecimal(money).multiply(new BigDecimal("1")).toPlainString();
            comment_pay_money.setText(PromptHelperB.removeZero(money) + "元（" + PromptHelperB.removeZero(money) + "小二币" + "）");
            body = (String) resultPackage.get(0).get("time") + money + getString(R.string.yuan);
            String discount = (String) resultPackage.get(0).get("discount");
            // A discount of "0" means no discount text is added to body.
            if (!"0".equals(discount))
                body += getString(R.string._discount) + discount + getString(R.string.discount);

            String score = (String) resultPackage.get(0).get("score");
            immediateScore = Integer.parseInt(score);
            String cash = (String) resultPackage.get(0).get("cash");
            immediateCash = Double.parseDouble(cash);
            // Point offset is worked out before setPayStates, because toBePaid reads
            // integralMoney.
            immediateScoreControl();
            setPayStates();

            // Runs the same steps as the default selection for whichever entry the user picks.
            adapter.setSelectPosition(new SelectPosition() {
                @Override
                public void select(Map<String, Object> map) {
                    stickId = (String) map.get("id");
                    money = (String) map.get("money");
                    new BigDecimal(money).multiply(new BigDecimal("1")).toPlainString();
                    comment_pay_money.setText(PromptHelperB.removeZero(money) + "元（" + PromptHelperB.removeZero(money) + "小二币" + "）");
                    body = (String) map.get("time") + money + getString(R.string.yuan);
                    String discount = (String) map.get("discount");
                    if (!"0".equals(discount))
                        body += getString(R.string._discount) + discount + getString(R.string.discount);

                    String score = (String) map.get("score");
                    immediateScore = Integer.parseInt(score);
                    String cash = (String) map.get("cash");
                    immediateCash = Double.parseDouble(cash);
                    immediateScoreControl();
                    setPayStates();
                }
            });
        }

        @Override
        public void doFail(int code) {

        }

    };

    /**
     * Reads the half-day and full-day price, points and cash. If a parse fails partway, only the
     * price is reset to 0.0 and the fields parsed before it keep their values. It then builds the
     * seven-day list.
     */
    RequestHelper.RequestCallback callbackOrderMoney = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            Map<String, Object> resultPackage = (Map<String, Object>) map.get("content");

            Map<String, Object> cutDownHalf = (Map<String, Object>) resultPackage.get("half");
            Map<String, Object> cutDownAll = (Map<String, Object>) resultPackage.get("all");

            try {
                halfM = Double.parseDouble((String) cutDownHalf.get("money"));
                halfScore = Double.parseDouble((String) cutDownHalf.get("score"));
                halfCash = Double.parseDouble((String) cutDownHalf.get("cash"));
            } catch (Exception e) {
                halfM = 0.0;
            }

            try {
                allM = Double.parseDouble((String) cutDownAll.get("money"));
                allScore = Double.parseDouble((String) cutDownAll.get("score"));
                allCash = Double.parseDouble((String) cutDownAll.get("cash"));
            } catch (Exception e) {
                allM = 0.0;
            }

            timeContent(longCurrentTime);
        }

        @Override
        public void doFail(int code) {

        }

    };

    /**
     * If the price needs more points than the user has, the offset is all of their points at
     * ratio, e.g. 500 needed and 250 held gives 2.5. Otherwise it is the server's cash figure.
     */
    private void immediateScoreControl() {
        if (immediateScore > totalScore) {
            integralMoney = totalScore / ratio;
            comment_pay_integral.setText("可用" + totalScore + "积分抵用" + integralMoney + "元");
        } else {
            integralMoney = immediateCash;
            comment_pay_integral.setText("可用" + immediateScore + "积分抵用" + integralMoney + "元");
        }
    }

    /**
     * Takes the summed points and cash of the selected days. It compares the summed cash with
     * totalScore, using totalScore / ratio when cash is larger and cash itself otherwise.
     */
    private void orderScoreControl(int score, double cash) {
        if (cash > totalScore) {
            integralMoney = totalScore / ratio;
            comment_pay_integral.setText("可用" + totalScore + "积分抵用" + integralMoney + "元");
        } else {
            integralMoney = cash;
            comment_pay_integral.setText("可用" + score + "积分抵用" + integralMoney + "元");
        }
    }

    /**
     * Moves the selected icon from oldBoxNo to newBoxNo; tapping the row that is already selected
     * changes nothing.
     */
    private void isBoxes(int newBoxNo) {
        if (newBoxNo != oldBoxNo) {
            boxes[newBoxNo].setImageResource(R.drawable.page_cfbj_list_btn_sle);
            boxes[oldBoxNo].setImageResource(R.drawable.page_cjfb_list_btn_circle);
            oldBoxNo = newBoxNo;
        }
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.comment_pay_rule:
                it = new Intent(getActivity(), HtmlShowActivity.class);
                it.putExtra("type", getActivity().getResources().getString(R.string.spread_rule));
                it.putExtra("url", "https://m.stickhouse.example/about/stick.html?jty=1");
                getActivity().startActivity(it);
                break;
            case R.id.comment_pay_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.head_stick_time_plan_click:
                setTime(v);
                break;
            // The two non-balance rows clear the shortfall prompt and force the points toggle off,
            // so those payments never carry a point offset.
            case R.id.comment_pay_alipay_ll:
                isBoxes(0);
                comment_pay_btn.setText(getString(R.string.immediate_pay));
                comment_pay_balance_prompt.setText("");
                payStates = 1;
                comment_pay_toggle.setTag(false);
                comment_pay_toggle.setToggleOff();
                comment_pay_toggle.setEnabled(false);
                break;
            case R.id.comment_pay_wxpay_ll:
                isBoxes(1);
                comment_pay_btn.setText(getString(R.string.immediate_pay));
                comment_pay_balance_prompt.setText("");
                payStates = 2;
                comment_pay_toggle.setTag(false);
                comment_pay_toggle.setToggleOff();
                comment_pay_toggle.setEnabled(false);
                break;
            // Balance payment calls setPayStates to check coverage, which may turn payStates into
            // 99.
            case R.id.comment_pay_balance_pay_ll:
                isBoxes(2);
                payStates = 4;
                comment_pay_toggle.setEnabled(false);
                setPayStates();
                break;
            case R.id.comment_pay_btn:
                if ("0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.please_select_stick_time));
                    return;
                }
                if (!pay_read_flag) {
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.please_read_rules));
                    return;
                }
                // Safe to cast because initView and onToggle only ever store Booleans in the tag.
                boolean toggleFlag = (boolean) comment_pay_toggle.getTag();
                Map<String, Object> map = new HashMap<>();
                CommonUtil.addId(getActivity(), map);
                map.put("houseId", houseId);
                map.put("houseType", houseType);
                map.put("payType", payStates);
                map.put("deviceType", "5");
                // Immediate mode sends the chosen stickId, and schedule mode sends the joined day
                // list instead.
                if ("is_stick".equals(stickType)) {
                    map.put("stickId", stickId);
                } else {
                    map.put("stickTimeList", orderDate);
                }
                map.put("stickOrderType", stickOrderType);

                body = getString(R.string.pay_prompt_one) + money + "元";
                // The points discount is described in body only for balance payment with the
                // toggle on; isScore is sent as "0" either way.
                if (payStates == 4 && toggleFlag) {
                    body += ",积分优惠" + integralMoney + "元";
                }
                map.put("isScore", "0");
                MftPay mftPay = new MftPay(getActivity(), payStates, money, body);
                // These static fields are set before start, so the activity can read them once
                // payment finishes.
                StickTimeActivity.status = status;
                StickTimeActivity.payStatus = payStates;
                mftPay.start(map, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a date picker. A new date clears money and orderDate, because rebuilding the list
     * drops earlier picks. The date goes through the y_m_d pattern and back to millis, and is
     * raised to longCurrentTime if it is earlier.
     */
    private void setTime(View v) {
        TimePopupWindow pwTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = new SimpleDateFormat(getString(R.string.y_m_d), Locale.CHINA).format(date);
                long timeLong = CommonUtil.changeDateToTime(time, getString(R.string.y_m_d));
                comment_pay_money.setText("0元（0小二币）");
                money = "0";
                orderDate = "";
                if (timeLong < longCurrentTime)
                    timeContent(longCurrentTime);
                else
                    timeContent(timeLong);
            }
        });
        pwTime.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds seven beans, one per day from newLongTime, each carrying both prices. Day 0's
     * yyyy-MM-dd string is split into year, month and day and joined with string resources for the
     * header.
     */
    private void timeContent(long newLongTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat MDformat = new SimpleDateFormat(getString(R.string.m_d));
        SimpleDateFormat format = new SimpleDateFormat("E");
        if (orderList == null)
            orderList = new ArrayList<>();
        else
            orderList.clear();
        // 从起始日起列出 7 天，每次加一天的毫秒数
        for (int i = 0; i < 7; i++, newLongTime += 86400000L) {
            OrderStickBean bean = new OrderStickBean();
            Date date = new Date(newLongTime);
            String startTime = MDformat.format(date);
            String week = format.format(date);
            String allDate = dateFormat.format(date);
            if (i == 0) {
                String[] all = allDate.split("-");
                String headDate = all[0] + getString(R.string.year) + all[1] + getString(R.string.month) + all[2] + getString(R.string.sun);

                head_stick_time_plan_date.setText(headDate);
            }
            bean.setA(allM);
            bean.setH(halfM);
            bean.setDate(startTime);
            bean.setWeek(week);
            bean.setAllDate(allDate);
            orderList.add(bean);
        }

        // The adapter is attached only once; later rebuilds refill the same orderList and just
        // notify.
        if (orderAdapter == null) {
            orderAdapter = new StickTimeAdapter(getActivity());
            orderAdapter.orderContent(orderList, handler);
            listView.setAdapter(orderAdapter);
        }
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * On message 291 it rebuilds the totals from every bean with non-empty information. A price
     * above halfM counts as full day, otherwise half day. E.g. with halfM 5 and days picked at 10
     * and 5, mMoney is 15 and points are allScore + halfScore.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                mMoney = 0.0;
                orderDate = "";
                int score = 0;
                double cash = 0.0;
                for (int i = 0; i < orderList.size(); i++) {
                    if (!TextUtils.isEmpty(orderList.get(i).getInformation())) {
                        if (!TextUtils.isEmpty(orderDate)) {
                            orderDate += ",";
                        }
                        orderDate += orderList.get(i).getInformation();
                        double price = orderList.get(i).getPrice();
                        mMoney += price;
                        if (price - halfM > 0) { //全价
                            score += allScore;
                            cash += allCash;
                        } else { //半价
                            score += halfScore;
                            cash += halfCash;
                        }
                    }
                }
                orderAdapter.notifyDataSetChanged();
                orderScoreControl(score, cash);
                orderMoney();
            }
        }
    };

    /**
     * Formats mMoney with DFOnePont and adds a leading "0" when the text starts with a dot, e.g.
     * ".5" becomes "0.5". It then refreshes the label and body, and checks coverage again.
     */
    private void orderMoney() {
        money = CommonUtil.DFOnePont(mMoney);
        if (!TextUtils.isEmpty(money)) { // 过滤小数点开头。。。。。
            if (money.startsWith(".")) {
                money = "0" + money;
            }
        }
        new BigDecimal(money).multiply(new BigDecimal("1")).toPlainString();
        comment_pay_money.setText(PromptHelperB.removeZero(money) + "元（" + PromptHelperB.removeZero(money) + "小二币" + "）");

        body = getString(R.string.order_stick) + money + getString(R.string.yuan);
        setPayStates();
    }

    /**
     * True when money is at most the balance, plus integralMoney while the toggle is on. E.g.
     * money 12, balance 10 and offset 2.5 gives true with the toggle on and false with it off. Any
     * exception is logged and yields false.
     */
    private boolean toBePaid() {
        boolean toBePaid = false;
        try {
            double payMoney = CommonUtil.stringToDouble(money);
            double minBalance = CommonUtil.stringToDouble(balance);
            boolean isScore = (boolean) comment_pay_toggle.getTag();
            if (isScore) {
                minBalance += integralMoney;
            }
            if (payMoney - minBalance <= 0) {
                toBePaid = true;
            }
        } catch (Exception e) {
            Log.e("StickTimeFragment", "toBePaid-->" + e.toString());
        }
        return toBePaid;
    }

    /**
     * Only the agreement checkbox is handled; its state gates the pay button.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.comment_pay_read:
                pay_read_flag = isChecked;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the state in the tag, which toBePaid and the pay click read. The pay state is not
     * recomputed here.
     */
    @Override
    public void onToggle(boolean on) {
        comment_pay_toggle.setTag(on);
    }

    /**
     * 1 and 2 only reset the button text. 4 and 99 both check coverage again, moving to 4 with a
     * pay button or to 99 with a recharge button and a shortfall prompt. Any other value becomes
     * 99.
     */
    private void setPayStates() {
        comment_pay_balance_prompt.setText("");
        switch (payStates) {
            case 1:
                comment_pay_btn.setText(getString(R.string.immediate_pay));
                break;
            case 2:
                comment_pay_btn.setText(getString(R.string.immediate_pay));
                break;
            case 4:
                if (toBePaid()) {
                    payStates = 4;
                    comment_pay_btn.setText(getString(R.string.immediate_pay));
                } else {
                    comment_pay_balance_prompt.setText("(" + getString(R.string.user_balance_less) + ")");
                    payStates = 99;
                    comment_pay_btn.setText(getString(R.string.balance_recharge));
                }
                break;
            default:
                if (payStates == 99) {
                    if (toBePaid()) {
                        payStates = 4;
                        comment_pay_btn.setText(getString(R.string.immediate_pay));
                    } else {
                        comment_pay_balance_prompt.setText("(" + getString(R.string.user_balance_less) + ")");
                        payStates = 99;
                        comment_pay_btn.setText(getString(R.string.balance_recharge));
                    }
                } else {
                    payStates = 99;
                    comment_pay_btn.setText(getString(R.string.balance_recharge));
                }
                break;
        }
    }

}
