/*
 * Feeds a RecyclerView of online subscription orders, each held as a string-keyed map, and binds
 * each row's order details and status. Rows whose status carries a deadline get a per-second
 * countdown. The running CountDownTimer and the row's bound position are kept in a two-slot Object
 * array in the countdown view's tag. When the countdown ends, the row is either removed or marked
 * expired. One click listener per holder dispatches on view id to submit the order, open the
 * agreement page, open the order details or dial the member's phone.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class OnlineSubscriptionListAdapter extends RecyclerView.Adapter<OnlineSubscriptionListAdapter.SubscriptionViewHolder>{

    /**
     * Used both to inflate rows and to start activities from row clicks, so it must be an Activity
     * rather than a plain Context.
     */
    private android.app.Activity mContext;
    /**
     * The backing list is held by reference; the adapter appends to it, clears it and removes
     * expired rows from it in place. Each map needs the keys read in onBindViewHolder.
     */
    private List<Map<String,Object>> itemList;
    /**
     * Supplied by the hosting fragment and handed on to each verification tool created by the
     * submit button, so its replies reach the fragment.
     */
    private AllReplyClicklistener clicklistener;

    public void setClicklistener(AllReplyClicklistener clicklistener){
        this.clicklistener = clicklistener;
    }

    public OnlineSubscriptionListAdapter(Activity mContext){
        this.mContext = mContext;
        initAdapter();
    }


    private void initAdapter(){
        //在这里可以进行一些相关的配置
    }

    /**
     * Replaces the list reference and redraws every row; a null list simply shows zero rows, as
     * getItemCount checks for it.
     */
    public void setItemList(List<Map<String,Object>> itemList){
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * The first call adopts the given list itself; later calls append its entries to the list
     * already held. Null or empty input after the first call changes nothing.
     */
    public void addItemList(List<Map<String,Object>> itemList){
        if(this.itemList == null){
            this.setItemList(itemList);
        }else {
            if(null != itemList && 0 < itemList.size()){
                this.itemList.addAll(itemList);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the held list in place, so a later addItemList appends to this same list instead of
     * adopting a new one.
     */
    public void clearData(){
        if(null != itemList && 0 < itemList.size()){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_list_subscription_online,parent,false);
        return new SubscriptionViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        // The casts require each value to have exactly the stored type; "payMoney" in particular
        // must be a boxed Double, or the unboxing cast fails.
        Map<String,Object> map = itemList.get(position);
        String orderId = (String) map.get("orderId");           //编号
        String name = (String) map.get("memberName");           //姓名
        String mobile = (String) map.get("mobile");             //手机号
        String houseType = (String) map.get("showHouse");       //户型
        String statusValue = (String) map.get("orderStatusValue"); //订单状态
        double signedPrice = (double) map.get("payMoney");            //签约总价
        String addTime = (String) map.get("addTime");
        String fixedTime = (String) map.get("createTime");

        //设置两个小数点
        signedPrice = PromptHelperB.getRound(signedPrice,2);
        // Pads to exactly two decimals with no grouping separator, e.g. 1234.5 becomes "1234.50".
        DecimalFormat format = new DecimalFormat("0.00");
        String price = format.format(signedPrice);

        //开始赋值
        holder.orderNum.setText("订单编号："+orderId);
        holder.namePhone.setText(name+"-"+mobile);
        holder.houseType.setText(houseType);
        // A missing creation time shows the label with nothing after it, instead of the text
        // "null".
        holder.createTime.setText("订单生成时间："+(TextUtils.isEmpty(fixedTime)?"":fixedTime));
        holder.signedPrice.setText(price+"元");
        holder.statusSigned.setText(statusValue);
        // Holders are recycled, so the optional buttons and the countdown are hidden first and
        // only the matching status case turns them back on.
        holder.orderSubmit.setVisibility(View.GONE);
        holder.lookAgreement.setVisibility(View.GONE);
        holder.lostTime.setVisibility(View.INVISIBLE);
        // A recycled countdown view may still own a timer started for another row; it is cancelled
        // and its slot cleared so it cannot overwrite this row's text or finish on the other row's
        // behalf.
        Object[] oldTag = (Object[]) holder.lostTime.getTag();
        if(null != oldTag && oldTag[0] instanceof CountDownTimer){
            ((CountDownTimer) oldTag[0]).cancel();
            oldTag[0] = null;
        }

        // Each status is matched both by its text label and by its numeric code. A null status
        // value would make the string switch throw.
        switch (statusValue){
            case "待验证": //待验证
            case "1":
            case "待支付": //待支付
            case "2":
                //显示倒计时数字
                holder.statusSigned.setTextColor(0xFFF22222);
                // Awaiting-verification and unpaid orders count down 15 minutes from their
                // creation time and show no submit button.
                checkTime(fixedTime,null,holder.lostTime,15,position);
                break;
            case "待提交": //待提交
            case "0":
                //显示倒计时数字和提交订单的按钮
                holder.statusSigned.setTextColor(0xFFF22222);
                // Orders still to be submitted count down 5 minutes from their add time, and the
                // submit button stays visible while time remains.
                checkTime(addTime,holder.orderSubmit,holder.lostTime,5,position);
                break;
            case "待签署": //待签署
            case "3":
                holder.statusSigned.setTextColor(0xFFF22222);
                break;
            // Only signed orders offer the view-agreement button.
            case "已签署": //已签署
            case "4":
                holder.statusSigned.setTextColor(0xFF43AC3B);
                holder.lookAgreement.setVisibility(View.VISIBLE);
                break;
            case "已失效": //已失效
            case "5":
            case "已退款": //已退款
            case "6":
                holder.statusSigned.setTextColor(0xFF999999);
                break;
        }

        //设置绑定点击事件
        holder.clickListener.setInfo(position);
    }


    /**
     * Returns hour2 minus the parsed hour, or -100 when the text is not an integer.
     */
    private int isAgo(String hour,int hour2){
        int rt = 0;
        try{
            rt =  hour2 - Integer.parseInt(hour);
        }catch (NumberFormatException e){
            e.printStackTrace();
            rt = -100;
        }
        return rt;
    }

    /**
     * 判断是否超过最大的分钟数
     *
     */
    private void checkTime(String beginTime, TextView submit,TextView showLost,int margin,int position){
        // beginTime must look like "yyyy-MM-dd HH:mm:ss"; it is split on the space, the dashes and
        // the colons. A null, or text with missing parts, throws before any view changes.
        long currentTime = System.currentTimeMillis();
        String[] sptime = (beginTime).split(" ");
        String[] datas = sptime[0].split("-");
        String[] times = sptime[1].split(":");
        // Built in the device's default time zone. With margin 15, the window is 15*60*1000 =
        // 900000 ms; if begin was 10 minutes ago, 300000 ms are left and a 05:00 countdown starts.
        long begin = new DateTime(Integer.parseInt(datas[0]),Integer.parseInt(datas[1]),Integer.parseInt(datas[2]),
                                    Integer.parseInt(times[0]),Integer.parseInt(times[1]),Integer.parseInt(times[2])).getMillis();

        //意向金失效时间
        long allow = margin*60*1000;
        //结束时间
        long endTime = begin+allow;
        //获取剩余时间
        allow = endTime - currentTime;
        // When the deadline has already passed, nothing runs. Any timer already stored in the
        // view's tag was cancelled when the row was bound.
        if(0>=allow){
            // Past the deadline, the submit button, when one was passed, stays hidden and the
            // countdown text stays invisible.
            if(null != submit) submit.setVisibility(View.GONE);
            showLost.setVisibility(View.INVISIBLE);
        }else{
            if(0<allow){
                //允许倒计时
                Object[] tag = (Object[]) showLost.getTag();
                // Each countdown view gets one two-slot array the first time it counts down. Slot
                // 0 holds the timer and slot 1 the row position, which counter and onFinish rely
                // on.
                if(null == tag) tag = new Object[2];
                //显示倒计时
                if(null != submit) submit.setVisibility(View.VISIBLE);
                // The position is refreshed on every bind, so onFinish acts on whichever row last
                // bound this view.
                tag[1] = position;
                showLost.setTag(tag);
                counter(showLost,allow);
            }

        }
    }



    /**
     * 此方法单独实现倒计时,通用方法
     */
    private void counter(final TextView timer, long cha){
        //判断是否有倒计时
        if(null == timer){
            // Callers must pass a view whose tag already holds the array set up in checkTime;
            // otherwise the checks below throw.
            throw new RuntimeException("倒计时的控件不能为空");
        }
        timer.setVisibility(View.VISIBLE);
        //先取出原来的计时器，然后重新设置
        Object[] tag = (Object[]) timer.getTag();
        if(2>tag.length) throw new RuntimeException("数组元素的数量不能小于2");
        Object tt = tag[0];
        // Any earlier timer stored in slot 0 is stopped before a new one replaces it, so only one
        // timer ever updates this view.
        if(null != tt && tt instanceof CountDownTimer){
            CountDownTimer timer1 = (CountDownTimer) tt;
            try{
                timer1.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //重新生成
        CountDownTimer mTimeCount = new CountDownTimer(cha, 1000) {
            @Override
            public void onTick(long msn) {
                //((msn + 999) / 1000) 向上舍入秒数
                long senconds = (msn + 999) / 1000;
                // Rounding up keeps the first tick at the full value: 299400 ms gives
                // (299400+999)/1000 = 300 seconds, so m = 5 and s = 0, shown as "05:00" with the
                // expiry suffix. Minutes are not wrapped at 60.
                long s = senconds % 60;
                int ss = (int) s;
                long m = senconds / 60;
                int mm = (int) m;
                String stringMinute = "";
                // Each of minutes and seconds gets a leading zero below 10, giving a fixed mm:ss
                // form that the submit click parses back.
                if (10 > mm && 10 > ss) {
                    stringMinute = "0" + mm + ":0" + ss + "后失效";
                } else if (10 > ss) {
                    stringMinute = mm + ":0" + ss + "后失效";
                } else if (10 > mm) {
                    stringMinute = "0" + mm + ":" + ss + "后失效";
                } else {
                    stringMinute = mm + ":" + ss + "后失效";
                }
                timer.setText(stringMinute);
            }

            @Override
            public void onFinish() {
                // The position comes from the tag when the timer ends, not when it starts, and a
                // list that has shrunk since then is left alone.
                Object[] tag = (Object[]) timer.getTag();
                int position = (int) tag[1];
                if(position >= itemList.size()) return;
                Map<String,Object> map = itemList.get(position);
                //移除待提交订单
                String value = (String) map.get("orderStatusValue");
                // Rows whose label is the to-submit text are dropped from the list, and every row
                // is redrawn because positions shift.
                if("待提交".equals(value)){
                    itemList.remove(position);
                    notifyDataSetChanged();
                }else{ //其他订单
                    // Other rows are rewritten in place as expired, with code "5" and the matching
                    // label, and rebinding that row then applies the grey expired style.
                    map.put("orderStatus","5");
                    map.put("orderStatusValue","已失效");
                    notifyItemChanged(position);
                }
            }
        };
        // start() returns the timer itself, which is stored so a later bind or counter call can
        // cancel it.
        tag[0] = mTimeCount.start();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return null == itemList ? 0 : itemList.size();
    }

    /**
     * Looks up every row view once. It wires the four action buttons to a single listener that
     * belongs to this holder.
     */
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder{

        private final TextView orderNum; //订单编号
        private final TextView namePhone; //姓名-手机号 文本
        private final TextView houseType; // 户型
        private final TextView createTime; //创建时间
        private final TextView statusSigned; //订单状态
        private final TextView signedPrice; //签约总价
        private final TextView lostTime; //失效倒计时

        private final TextView orderSubmit; //立即提交
        private final TextView lookAgreement; //查看协议
        private final TextView lookOrder; //查看订单
        private final TextView callPhone; //拨打电话

        private final RelativeLayout rootLayout; //根布局

        /**
         * Shared by all four buttons of this holder; onBindViewHolder updates its position on each
         * bind.
         */
        private SubscriptionClickListener clickListener;

        public SubscriptionViewHolder(View mView){
            super(mView);

            rootLayout = (RelativeLayout) mView.findViewById(R.id.item_root_layout);

            orderNum = (TextView) mView.findViewById(R.id.item_order_num);
            namePhone = (TextView) mView.findViewById(R.id.item_name_phone);
            houseType = (TextView) mView.findViewById(R.id.item_house_type);

            createTime = (TextView) mView.findViewById(R.id.item_order_create_time);
            statusSigned = (TextView) mView.findViewById(R.id.item_status_signed);
            signedPrice = (TextView) mView.findViewById(R.id.item_signed_price);
            lostTime = (TextView) mView.findViewById(R.id.item_lost_time);


            orderSubmit = (TextView) mView.findViewById(R.id.item_order_submit);
            lookAgreement = (TextView) mView.findViewById(R.id.item_look_agreement);
            lookOrder = (TextView) mView.findViewById(R.id.item_look_order);
            callPhone = (TextView) mView.findViewById(R.id.item_call_phone);

            clickListener = new SubscriptionClickListener();

            orderSubmit.setOnClickListener(clickListener);
            lookAgreement.setOnClickListener(clickListener);
            lookOrder.setOnClickListener(clickListener);
            callPhone.setOnClickListener(clickListener);
        }

        /**
         * Keeps the adapter position of the current row so clicks read the matching map from
         * itemList.
         */
        class SubscriptionClickListener implements View.OnClickListener{
            private int position;
            public void setInfo(int position){
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The position is the one stored at the last bind, so the map read here belongs to
                // the row currently shown.
                Map<String,Object> map = itemList.get(position);
                String orderId = (String) map.get("orderId");
                switch (v.getId()){
                    case R.id.item_order_submit: //提交订单
                        OnlineVerificationCodeTool codeTool = new OnlineVerificationCodeTool(mContext,6);
                        codeTool.setClicklistener(clicklistener);
                        // The submit button is only visible while a countdown runs, so the
                        // countdown text has the form mm:ss plus the three-character suffix, which
                        // is cut off before parsing.
                        String time = lostTime.getText().toString();
                        time = time.substring(0,time.length()-3);
                        String m[] = time.split(":");
                        int mm = 0;
                        try{
                            // Converts the remaining time to seconds, e.g. "04:35" gives 4*60 + 35
                            // = 275. If parsing fails partway, the value keeps what was summed so
                            // far, starting from 0.
                            mm = Integer.parseInt(m[0])*60;
                            mm += Integer.parseInt(m[1]);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        code(codeTool,orderId,mm);
                        break;
                    case R.id.item_look_agreement: //查看协议
                        // The agreement page is loaded by order id in the in-app web view, with
                        // title and extra flags passed as intent extras.
                        String url = "https://m.house-portal.example/contactInfo/" + orderId;
                        Intent intent1 = new Intent(mContext, HtmlShowActivity.class);
                        intent1.putExtra("url",url);
                        intent1.putExtra("title","查看协议");
                        intent1.putExtra("orderId",orderId);
                        intent1.putExtra("jty","1");
                        intent1.putExtra("share","2");
                        mContext.startActivity(intent1);
                        break;
                    case R.id.item_look_order: //查看订单
                        Intent intent2 = new Intent(mContext, OnlineSubscriptionOrderDetailActivity.class);
                        //设置数据
                        setStatus(intent2,position);
                        intent2.putExtra("orderId",orderId);
                        mContext.startActivity(intent2);
                        break;
                    case R.id.item_call_phone: //拨打电话
                        String callPhone = (String) map.get("mobile");
                        if(!TextUtils.isEmpty(callPhone)){
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call. Rows with no mobile number do nothing.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + callPhone);
                            intent.setData(data);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 显示验证码对话框
     */
    private void code(OnlineVerificationCodeTool codeTool,String orderId,int time){
        // Starts the verification-code flow for the order with the remaining seconds as its time
        // limit.
        codeTool.getVerificationCode(true,time,orderId);
    }

    /**
     * 去订单详情
     */
    private void setStatus(Intent intent, int position){
        // Maps the row's status, given as a label or a numeric code, to the fragment's status
        // constant under the extra "orderKey". An unknown status adds no extra, and a null status
        // makes the switch throw.
        if(null == intent) throw new RuntimeException("Intent类不能为空");
        Map<String,Object> map = itemList.get(position);
        String statusValue = (String) map.get("orderStatusValue");
        switch (statusValue){
            case "待验证": //待验证
            case "1":
                intent.putExtra("orderKey",OnlineSubscriptionListFragment.STATUS_WAIT_VERIFICATION);
                break;
            case "待支付": //待支付
            case "2":
                intent.putExtra("orderKey",OnlineSubscriptionListFragment.STATUS_UNPAID);
                break;
            case "待提交": //待提交
            case "0":
                intent.putExtra("orderKey",OnlineSubscriptionListFragment.STATUS_TO_SUBMIT);
                break;
            case "待签署": //待签署
            case "3":
                intent.putExtra("orderKey",OnlineSubscriptionListFragment.STATUS_TO_SIGNED);
                break;
            case "已签署": //已签署
            case "4":
                intent.putExtra("orderKey",OnlineSubscriptionListFragment.STATUS_A_SIGNED);
                break;
            case "已失效": //已失效
            case "5":
                intent.putExtra("orderKey",OnlineSubscriptionListFragment.STATUS_LOST_EFFICACY);
                break;
            case "已退款": //已退款
            case "6":
                intent.putExtra("orderKey",OnlineSubscriptionListFragment.STATUS_REFUNDED);
                break;
        }
    }

}
