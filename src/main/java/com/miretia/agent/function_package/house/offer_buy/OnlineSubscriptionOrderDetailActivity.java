/*
 * Shows the detail page of one online subscription order, whose status code comes in the launching
 * Intent and picks both the page title and which rows get built. The layout is built in code: each
 * row creation appends to one vertical LinearLayout, so call order is screen order, and the value
 * TextViews are kept in fields. Once the layout exists, getData requests the detail, and httpBack
 * passes the reply to orderDetail, which fills those fields. For unpaid or awaiting-verification
 * orders, checkTime also starts a fifteen-minute payment countdown in a reminder bar. When the
 * countdown ends, the title changes and the detail is fetched again, so checkTime then finds no
 * time left and marks the order expired.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 描述: 在线认购订单详情
 */
public class OnlineSubscriptionOrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the order status code; when it is absent, initData falls back to
     * STATUS_WAIT_VERIFICATION.
     */
    public static final String ORDER_KEY = "orderKey";
    //orderType:0-未支付 1-待验证 2-待支付 3-待签署 4-已签署 5-已失效 6-已退款

    private int orderType;
    /**
     * Read from the Intent's "orderId" extra and sent as the only request parameter in getData.
     */
    private String orderId;

    /**
     * Pixel sizes from dimension resources, truncated to int; initData fills them before any view
     * is built.
     */
    private int dip1, dip2, dip3, dip5, dip10, dip16, dip18, dip19, dip20, dip21, dip29, dip234;
    private LinearLayout rootLayout;
    /**
     * Exist only for unpaid or awaiting-verification orders and stay null otherwise, so checkTime
     * may run only for those two statuses.
     */
    private LinearLayout reminderLayout;
    private TextView reminderText;

    private TextView housesName, orderNum, analysisHouse, houseArea, fundName, homeBuyerName, phoneNum,
            idCardNum, contactAddress, mailAddress, fundPriceNum, orderStatus, propertyConsultant, orderCreateTime;
    /**
     * Created only by createPaidView, for signed, to-sign and refunded orders; null for every
     * other status.
     */
    private TextView payPriceNum, payMode, payTime;

    /**
     * Whole area row, kept so orderDetail can hide it for some build types.
     */
    private RelativeLayout houseAreaLayout;

    /**
     * Countdown started last by payCounter; cancelled in onDestroy so it cannot keep ticking or
     * refetch after the page is gone.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because the title and layout depend on orderType and the dip
        // sizes; the content is set before getData so the fields exist when the reply arrives.
        initData();
        setTitleText(getTitleText());
        setContentView(createView());
        getData();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        orderType = intent.getIntExtra(ORDER_KEY, OnlineSubscriptionListFragment.STATUS_WAIT_VERIFICATION);
        orderId = intent.getStringExtra("orderId");

        dip1 = (int) getResources().getDimension(R.dimen.dip_1);
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip19 = (int) getResources().getDimension(R.dimen.dip_19);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip21 = (int) getResources().getDimension(R.dimen.dip_21);
        dip29 = (int) getResources().getDimension(R.dimen.dip_29);
        dip234 = (int) getResources().getDimension(R.dimen.dip_234);
    }

    /**
     * Builds a ScrollView holding one vertical LinearLayout that every row is appended to;
     * fillViewport stretches that layout to at least the screen height.
     */
    private View createView() {
        ScrollView sView = new ScrollView(this);
        sView.setFillViewport(true);
        sView.setBackgroundColor(0xfff7f7f7);
        sView.setVerticalScrollBarEnabled(false);
        sView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sView.addView(rootLayout, vlp);

        // The reminder bar is added first so it sits above all order rows.
        if ((OnlineSubscriptionListFragment.STATUS_UNPAID == orderType || OnlineSubscriptionListFragment.STATUS_WAIT_VERIFICATION == orderType)) {
            View[] views = createReminderView();
            reminderLayout = (LinearLayout) views[0];
            reminderText = (TextView) views[1];
        }

        // This status set must match the one orderDetail checks before filling the payment rows,
        // because those fields exist only when createPaidView runs. Passing 1 ends the order group
        // with bottom padding and a gap before the payment rows; passing 0 leaves a divider under
        // the last row.
        if ((OnlineSubscriptionListFragment.STATUS_A_SIGNED == orderType || OnlineSubscriptionListFragment.STATUS_TO_SIGNED == orderType || OnlineSubscriptionListFragment.STATUS_REFUNDED == orderType)) {
            //已签署或待签署或退款的订单
            createLostOrderView(1);
            createPaidView();
        } else {
            //未支付订单、待验证、待支付
            createLostOrderView(0);
        }
        return sView;
    }

    /**
     * Returns {bar, text}: a bar 29dip high with a centred icon followed by the text 5dip to its
     * right; the text stays empty until payCounter ticks.
     */
    private View[] createReminderView() {
        //添加提示支付的视图
        LinearLayout rl = new LinearLayout(this);
        rl.setOrientation(LinearLayout.HORIZONTAL);
        rl.setGravity(Gravity.CENTER);
        rl.setBackgroundColor(0xfffff2dd);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip29);
        rootLayout.addView(rl, rlp);


        ImageView iw = new ImageView(this);
        iw.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iw.setImageResource(com.miretia.agency_im.R.drawable.page_qrdd_img_recall);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addView(iw, lp);

        TextView tv = new TextView(this);
        tv.setTextSize(12);
        tv.setTextColor(0xfff49702);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.leftMargin = dip5;
        rl.addView(tv, tlp);

        return new View[]{rl, tv};
    }

    /**
     * Only the last row, the creation time, takes its style from scribeType; the row types of the
     * others are fixed.
     */
    private void createLostOrderView(int scribeType) {
        //楼盘名称
        housesName = createItemView("楼盘名称", 0);
        //订单编号
        orderNum = createItemView("订单编号", 0);
        //意向房源
        analysisHouse = createItemView("意向房源", 0);
        //建筑面积（TextView，RelativeLayout）
        View[] views = createItemView(0, "建筑面积");
        houseArea = (TextView) views[0];
        houseAreaLayout = (RelativeLayout) views[1];
        //款项名称
        fundName = createItemView("款项名称", 1);
        //购房者姓名
        homeBuyerName = createItemView("购房者姓名", 0);
        //电话号码
        phoneNum = createItemView("电话号码", 0);
        //身份证号码
        idCardNum = createItemView("身份证号码", 0);
        //通信地址
        contactAddress = createItemView("通信地址", 0);
        //电子邮箱
        mailAddress = createItemView("电子邮箱", 1);
        //款项金额
        fundPriceNum = createItemView("款项金额", 0);
        //订单状态
        orderStatus = createItemView("订单状态", 1);
        //专属置业顾问
        propertyConsultant = createItemView("专属置业顾问", 0);
        //订单生成时间
        orderCreateTime = createItemView("订单生成时间", scribeType);

        //款项金额
        fundPriceNum.setTextColor(0xffff6f28);
        fundPriceNum.getPaint().setFakeBoldText(true);
    }

    /**
     * Appends three payment rows after the order rows and highlights the amount in the same style
     * as the order amount.
     */
    private void createPaidView() {
        //付款金额
        payPriceNum = createItemView("付款金额", 0);
        //支付方式
        payMode = createItemView("支付方式", 0);
        //支付时间
        payTime = createItemView("支付时间", 0);

        //付款金额
        payPriceNum.setTextColor(0xffff6f28);
        payPriceNum.getPaint().setFakeBoldText(true);
    }

    //===============创建条目===================
    private TextView createItemView(String s, int type) {
        // Convenience form that keeps only the value TextView from the row.
        return (TextView) createItemView(type, s)[0];
    }

    //0-TextView，1-RelativeLayout
    private View[] createItemView(int type, String title) {
        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (0 == type) {
            rl.setPadding(dip16, dip18, dip16, 0);
        } else {
            rl.setPadding(dip16, dip18, dip16, dip18);
            rlp.bottomMargin = dip10;
        }
        rootLayout.addView(rl, rlp);

        TextView tv = new TextView(this);
        tv.setTextSize(14);
        tv.setTextColor(0xff000000);
        tv.getPaint().setFakeBoldText(true);
        tv.setText(title);
        tv.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addView(tv, lp);

        TextView tv2 = new TextView(this);
        tv2.setTextSize(13);
        tv2.setTextColor(0xff333333);
        tv2.setMaxWidth(dip234);

        tv2.setLineSpacing(dip3, 1.0f);
        tv2.setGravity(Gravity.RIGHT);
        // The generated id is needed because the divider's BELOW rule refers to the value view.
        tv2.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rl.addView(tv2, rlp3);

        if (0 == type) {
            //画一条线
            View v = new View(this);
            v.setBackgroundColor(0xffeeeeee);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // The divider is anchored under the value, not the title, so a value that wraps onto
            // several lines pushes it down.
            rp.addRule(RelativeLayout.BELOW, tv2.getId());
            rp.topMargin = dip19;
            rl.addView(v, rp);
        }
        return new View[]{tv2, rl};
    }

    /**
     * Counts down from time ms in one-second ticks, writing the remaining minutes and seconds into
     * textView; each call replaces the timer field.
     */
    private void payCounter(final TextView textView, long time) {
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int minuteTime = 0, secondTime = 0;
                // Rounds up to whole seconds so that a tick slightly below a full second, such as
                // 669990 ms, shows 670 s (11:10) and not 11:09.
                long totalSecond = (millisUntilFinished + 999) / 1000;
                secondTime = (int) (totalSecond % 60);//剩余多少秒
                minuteTime = (int) (totalSecond / 60);
                String text;
                // The four branches zero-pad minutes and seconds below 10 separately, e.g. 65 s
                // gives 1 and 5 → "01:05", and 605 s gives "10:05".
                if (10 > minuteTime && 10 > secondTime) {
                    text = "在0" + minuteTime + ":0" + secondTime + "之前支付有效";
                } else {
                    if (10 > secondTime) {
                        text = "在" + minuteTime + ":0" + secondTime + "之前支付有效";
                    } else {
                        if (10 > minuteTime) {
                            text = "在0" + minuteTime + ":" + secondTime + "之前支付有效";
                        } else {
                            text = "在" + minuteTime + ":" + secondTime + "之前支付有效";
                        }
                    }
                }
                textView.setText(text);
            }

            @Override
            public void onFinish() {
                // The reminder bar is not hidden here; the reply to the refetch reaches checkTime
                // again, which hides it.
                OnlineSubscriptionOrderDetailActivity.this.setTitleText("未支付订单");
                getData();
            }
        }.start();
    }

//===========网络获取==========
    private void getData() {
        // The reply comes back through httpBack with the ONLINE_ORDER_DETATI code.
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("orderId", orderId);
        httpData("https://api.estate.example/apiv1/other/viewEarnestOrderDetail", keyMap, UrlType.ONLINE_ORDER_DETATI);
    }

    //=========自定义逻辑================
    private String getTitleText() {
        // Codes not listed below leave the title empty.
        String text = "";
        switch (orderType) {
            case OnlineSubscriptionListFragment.STATUS_TO_SUBMIT:
            case OnlineSubscriptionListFragment.STATUS_LOST_EFFICACY:
                text = "未支付订单";
                break;
            case OnlineSubscriptionListFragment.STATUS_WAIT_VERIFICATION:
            case OnlineSubscriptionListFragment.STATUS_UNPAID:
                text = "确认订单";
                break;
            case OnlineSubscriptionListFragment.STATUS_TO_SIGNED:
            case OnlineSubscriptionListFragment.STATUS_A_SIGNED:
                text = "已支付订单";
                break;
            case OnlineSubscriptionListFragment.STATUS_REFUNDED:
                text = "退款订单";
                break;
        }
        return text;
    }

    /**
     * Sets the status value's text and colour; an unlisted code leaves it untouched. It runs
     * before checkTime, so an expiry found there overrides it.
     */
    private void setPropertyByOrderType(TextView orderStatus) {
        switch (orderType) {
            case OnlineSubscriptionListFragment.STATUS_TO_SUBMIT:
                //未支付
                orderStatus.setTextColor(0xfff22222);
                orderStatus.setText("待提交");
                break;
            case OnlineSubscriptionListFragment.STATUS_WAIT_VERIFICATION:
                //待验证
                orderStatus.setTextColor(0xfff22222);
                orderStatus.setText("待验证");
                break;
            case OnlineSubscriptionListFragment.STATUS_UNPAID:
                //待支付
                orderStatus.setTextColor(0xfff22222);
                orderStatus.setText("待支付");
                break;
            case OnlineSubscriptionListFragment.STATUS_TO_SIGNED:
                orderStatus.setTextColor(0xfff22222);
                orderStatus.setText("待签署");
                break;
            case OnlineSubscriptionListFragment.STATUS_A_SIGNED:
                orderStatus.setTextColor(0xff43ac3b);
                orderStatus.setText("已签署");
                break;
            case OnlineSubscriptionListFragment.STATUS_LOST_EFFICACY:
                //已失效
                orderStatus.setTextColor(0xff999999);
                orderStatus.setText("已失效");
                break;
            case OnlineSubscriptionListFragment.STATUS_REFUNDED:
                //已退款
                orderStatus.setTextColor(0xff999999);
                orderStatus.setText("已退款");
                break;
        }
    }

    /**
     * Returns time minus the parsed number, or -100 when agoTime is not an integer; e.g.
     * isAgo("58", 2) gives -56. Minute and second differences stay between -59 and 59, so -100
     * there can only mean a parse failure.
     */
    private int isAgo(String agoTime, int time) {
        int value = -100;
        try {
            value = Integer.parseInt(agoTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return value;
        }
        return time - value;
    }

    /**
     * createTime must hold a date and a time separated by a space, split by "-" into year, month,
     * day and by ":" into hour, minute, second; with fewer parts the indexing throws. It is
     * compared with the device clock, with blankTime as the payment window in minutes.
     */
    private void checkTime(String createTime, final TextView tv, int blankTime) {
        long blankMillis = 60 * 1000 * blankTime;//间隔毫秒数

        long timeMillis = System.currentTimeMillis();
        DateTime dateTime = new DateTime(timeMillis);
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();
        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();
        int second = dateTime.getSecondOfMinute();

        String[] time = createTime.split(" ");
        String[] agoDate = time[0].split("-");
        String[] agoTime = time[1].split(":");

        // Only an order created in the current or the previous clock hour can still be unpaid. Any
        // other date or hour falls to the expired branch.
        DateTime lastHour = dateTime.minusHours(1);
        // Matching the full date of one hour ago also covers an hour boundary that crosses
        // midnight or a month end.
        int hourOffset = 0;
        if (0 == isAgo(agoDate[0], lastHour.getYear()) && 0 == isAgo(agoDate[1], lastHour.getMonthOfYear()) && 0 == isAgo(agoDate[2], lastHour.getDayOfMonth()) && 0 == isAgo(agoTime[0], lastHour.getHourOfDay())) {
            hourOffset = 60;
        }
        if (60 == hourOffset || (0 == isAgo(agoDate[0], year) && 0 == isAgo(agoDate[1], month) && 0 == isAgo(agoDate[2], day) && 0 == isAgo(agoTime[0], hour))) {
            int agoMinuet = isAgo(agoTime[1], minute);
            int agoSecond = isAgo(agoTime[2], second);

            // If the minutes or seconds fail to parse, the bar is hidden but the title and status
            // are left unchanged.
            if (-100 == agoMinuet || -100 == agoSecond) {
                reminderLayout.setVisibility(View.GONE);
                return;
            }
            // For the previous hour, adding 60 turns the difference into elapsed minutes: created
            // 10:58:20, now 11:02:10 gives -56+60 = 4 minutes and -10 seconds, i.e. 3:50 elapsed.
            agoMinuet += hourOffset;

            long l = -100;
            if (blankTime > agoMinuet) {
                //blankTime(5)：在5分钟内支付  agoMinuet(4)：4分钟后
                l = blankMillis - (agoMinuet * 60 + agoSecond) * 1000;
            } else {
                //超出15分钟，支付金已失效
                if (blankTime == agoMinuet && 0 > agoSecond) {
                    //agoMinuet(5)：5分钟后   agoSecond(-30)：现在是30秒
                    l = (0 - agoSecond) * 1000;
                } else {
                    // Anything else means the window has already passed.
                    l = 0;
                }
            }

            // A remaining time of zero shows the order as expired instead of starting a countdown.
            if (0 < l) {
                payCounter(tv, l);
            } else {
                reminderLayout.setVisibility(View.GONE);
                setTitleText("未支付订单");
                orderStatus.setText("已失效");
                orderStatus.setTextColor(0xff999999);
            }
        } else {
            // The creation hour matches neither the current hour nor the previous one, so the
            // order is shown as expired.
            reminderLayout.setVisibility(View.GONE);
            setTitleText("未支付订单");
            orderStatus.setText("已失效");
            orderStatus.setTextColor(0xff999999);
        }
    }

    /**
     * Reads the "content" map of the reply, casting each field to its expected type (payMoney must
     * be a Double), and fills every row created by createView.
     */
    private void orderDetail(Map<String, Object> result) {
        Map<String, Object> data = (Map<String, Object>) result.get("content");
        String orderStatusValue = (String) data.get("orderStatusValue");
        String buildType = (String) data.get("buildType");
        String createTime = (String) data.get("createTime");
        String payTimeValue = (String) data.get("payTime");
        String projectName = (String) data.get("projectName");
        String orderId = (String) data.get("orderId");
        String showHouse = (String) data.get("showHouse");
        String area = PromptHelperB.removeZero(String.valueOf(data.get("area")));
        String memberName = (String) data.get("memberName");
        String mobile = (String) data.get("mobile");
        String IDcard = (String) data.get("IDcard");
        double payMoney = (Double) data.get("payMoney");
        String payTypeValue = (String) data.get("payTypeValue");
        String agentName = (String) data.get("agentName");
        String agentMobile = (String) data.get("agentMobile");
        String address = (String) data.get("address");
        String email = (String) data.get("email");

        setPropertyByOrderType(orderStatus);
        // Same status set as in createView, because reminderLayout and reminderText exist only for
        // these statuses.
        if ((OnlineSubscriptionListFragment.STATUS_UNPAID == orderType || OnlineSubscriptionListFragment.STATUS_WAIT_VERIFICATION == orderType)) {
            //提示待支付，包含待确认、未支付
            checkTime(createTime, reminderText, 15);
        }

        housesName.setText(projectName);
        orderNum.setText(orderId);
        analysisHouse.setText(showHouse);

        // Build types "10" and "11" hide the area row; the others show the area with a ㎡ suffix,
        // or empty text when it is blank.
        if ("10".equals(buildType) || "11".equals(buildType)) {
            houseAreaLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(area)) {
                houseArea.setText("");
            } else {
                houseArea.setText(area + "㎡");
            }
        }

        fundName.setText("诚意金");
        homeBuyerName.setText(memberName);
        phoneNum.setText(mobile);

        // Keeps the first 10 characters and everything from index 14 on, replacing indexes 10 to
        // 13 with four asterisks, so an 18-character number shows 10 characters, then ****, then
        // the last 4; the string needs at least 14 characters.
        String partOne = IDcard.substring(0, 10);
        String partTwo = IDcard.substring(14);
        idCardNum.setText(partOne + "****" + partTwo);

        contactAddress.setText(TextUtils.isEmpty(address) ? "" : address);
        mailAddress.setText(TextUtils.isEmpty(email) ? "" : email);

        // Rounded to two decimals and then printed with exactly two, e.g. 5000.0 → "5000.00元"; the
        // payment rows reuse the same text.
        double over2Num = PromptHelperB.getRound(payMoney, 2);
        DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
        String temp = mDecimalFormat.format(over2Num);
        fundPriceNum.setText(temp + "元");

        propertyConsultant.setText(agentName + "-" + agentMobile);
        orderCreateTime.setText(TextUtils.isEmpty(createTime) ? "" : createTime);

        // Must match the createView condition, since the payment fields are null for other
        // statuses.
        if (OnlineSubscriptionListFragment.STATUS_A_SIGNED == orderType || OnlineSubscriptionListFragment.STATUS_TO_SIGNED == orderType || OnlineSubscriptionListFragment.STATUS_REFUNDED == orderType) {
            payPriceNum.setText(temp + "元");
            payMode.setText(payTypeValue);
            payTime.setText(payTimeValue);
        }
    }

    @Override
    protected void httpBack(Map<String, Object> result, int typeCode) {
        // The superclass is called first; only ONLINE_ORDER_DETATI is handled, and other codes are
        // ignored here.
        super.httpBack(result, typeCode);
        switch (typeCode) {
            case UrlType.ONLINE_ORDER_DETATI:
                orderDetail(result);
                break;
        }
    }
}
