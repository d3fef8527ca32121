/*
 * Shows customer leads in a RecyclerView list and runs the grab workflow from each row's button.
 * onBindViewHolder reads a row's map, fills labeled texts, masks or shows the phone, and gives the
 * holder's click listener a status code. The listener either opens a dial dialog or sends a grab
 * request through httpData. Its answer goes to robClick, which picks a dialog by state code and
 * may request row details, which robInfo merges back into itemList by position before a rebind.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.rob;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.RechargeActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   抢客资源列表的适配器
 */
public class RobCustomerResourceAdapter extends RecyclerView.Adapter<RobCustomerResourceAdapter.CustomerViewHolder> {

    /**
     * Dialog type codes for showDialog; on confirm only PHONE_CALL, PAY and RECHARGE do something,
     * any other type just closes the dialog.
     */
    private final static int ALREADY_ROB = 2;
    private final static int ALREADY_ROB_BY_SELF = 4;
    private final static int PHONE_CALL = 6;
    private final static int PAY = 8;
    private final static int RECHARGE = 10;
    private int [] types = {ALREADY_ROB, ALREADY_ROB_BY_SELF, PHONE_CALL, PAY, RECHARGE};
    private List<Map<String, Object>> itemList;
    private Activity mContext;
    private int dip2, dip5, dip6;
    /**
     * A single span instance is shared by every label built in setText, so all value parts get the
     * same color.
     */
    private ForegroundColorSpan colorSpan;
    private boolean isAgent;
    public RobCustomerResourceAdapter(Activity context){
        mContext = context;
        initAdapter();
    }

    private void initAdapter(){
        // Pixel sizes are read once here; dip5 and dip6 pad the grab-history text on every bind.
        dip2 = (int)mContext.getResources().getDimension(R.dimen.dip_2);
        dip5 = (int)mContext.getResources().getDimension(R.dimen.dip_5);
        dip6 = (int)mContext.getResources().getDimension(R.dimen.dip_6);
        colorSpan = new ForegroundColorSpan(0xFF333333);
    }

    public void setAgent(boolean isAgent){
        this.isAgent = isAgent;
    }

    public void setHasHouseNum(boolean hasHouseNum){
        this.hasHouseNum = hasHouseNum;
    }

    /**
     * The caller's list is kept by reference, not copied, so clearData, addItemList and robInfo
     * change that same list; a null list gives a count of zero.
     */
    public void setItemList(List<Map<String, Object>> list){
        itemList = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet the incoming list becomes the backing list itself; otherwise its rows are
     * appended, and null or empty input is ignored without a refresh.
     */
    public void addItemList(List<Map<String, Object>> list){
        if (itemList == null){
            setItemList(list);
        }else {
            if (list != null && list.size() > 0) {
                itemList.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears in place, so the list first handed to setItemList is emptied too; nothing happens
     * when the list is null or already empty.
     */
    public void clearData(){
        if (itemList != null && itemList.size() > 0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewRoot = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.adapter_resource_customer_rob, parent,false);
        return new CustomerViewHolder(viewRoot);
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        // The row is used exactly as stored; values read with a plain cast must be Strings or
        // null.
        Map<String, Object> map = itemList.get(position);
        //canCache  0:可抢   其他:已被抢
        String hasHouseNum = (String)map.get("canCache");
        //2购  12租  14按shopType区分
        String sources = PromptHelperB.removeZero(String.valueOf(map.get("sources")));
        // sources, shopType and id go through String.valueOf first, so non-String values are
        // accepted, and removeZero runs before they are compared with codes such as "2" or "14".
        String shopType = PromptHelperB.removeZero(String.valueOf(map.get("shopType")));
        String mobile = (String)map.get("mobile"); //手机号
        String custType = (String)map.get("custType");
        String regionValue = (String)map.get("regionValue"); //区域
        String addTime = (String)map.get("addTime"); //推送时间
        String budgetValue = (String)map.get("budgetValue"); //价格
        String roomValue = (String)map.get("roomValue"); //户型
        String describe = (String)map.get("describe"); //需求
        String areaValue = (String)map.get("areaValue"); //面积
        String infoId = PromptHelperB.removeZero(String.valueOf(map.get("id"))); //ID
        // Each record in cachesort describes one earlier grab, with keys sort, cacheTime, realName
        // and intermediaryName; together they make the history text.
        List<Map<String,String>> cacheSorts = (List<Map<String, String>>) map.get("cachesort");
        //点击状态  0---抢客   1---拨打电话   2---已被抢
        String status = "2";
        // sources "2" and "12" show a room-layout line and a fixed buy or rent tag; "14" shows
        // area instead and takes the tag from shopType, with "1" for rent and "2" or "3" for buy.
        if ("2".equals(sources)){
            holder.itemType.setText("购");
            //户型
            setText(holder.itemArea, "户型 : ", roomValue);
        }else if ("12".equals(sources)){
            holder.itemType.setText("租");
            //户型
            setText(holder.itemArea, "户型 : ", roomValue);
        }else if ("14".equals(sources)){
            //面积
            setText(holder.itemArea, "面积 : ", areaValue);
            if ("1".equals(shopType)){
                holder.itemType.setText("租");
            }else if ("2".equals(shopType) || "3".equals(shopType)){
                holder.itemType.setText("购");
            }
        }
        //体验客户类型
        if (TextUtils.isEmpty(custType)){
            holder.itemExperienceType.setVisibility(View.GONE);
        }else {
            holder.itemExperienceType.setVisibility(View.VISIBLE);
            holder.itemExperienceType.setText(custType);
            // Only these four known texts get a colored tag; any other value hides it. The branch
            // for rows that can't be grabbed hides it again no matter what.
            switch (custType){
                case "新上客户":
                    holder.itemExperienceType.setBackgroundColor(0xFF60CA32);
                    break;
                case "频繁看房":
                    holder.itemExperienceType.setBackgroundColor(0xFFB341F2);
                    break;
                case "资深客户":
                    holder.itemExperienceType.setBackgroundColor(0xFF3D9DFF);
                    break;
                case "主动咨询":
                    holder.itemExperienceType.setBackgroundColor(0xFFFF9812);
                    break;
                default:
                    holder.itemExperienceType.setVisibility(View.GONE);
                    break;
            }
        }
        //区域
        setText(holder.itemRegion, "区域 : ", regionValue);
        //推送时间
        setText(holder.itemPushTime, "推送时间 : ", addTime);
        //价格
        setText(holder.itemPrice, "价格 : ", budgetValue);
        //需求
        setText(holder.itemRequire, "需求 : ", describe);
        // sb collects one line per grab record. content becomes "拨打电话" only when some record has
        // sort "1", and that later turns a taken row's button into a call button.
        StringBuilder sb= new StringBuilder();
        String content=  "";
        if(cacheSorts!=null&& cacheSorts.size()!=0){

            holder.itemRobInfo.setVisibility(View.VISIBLE);
        //抢客描述
         for(int i=0; i<cacheSorts.size(); i++){
             String sort= cacheSorts.get(i).get("sort");
             String time= cacheSorts.get(i).get("cacheTime");
             String name= cacheSorts.get(i).get("realName");
             String storeName= cacheSorts.get(i).get("intermediaryName");
             // A newline is added only once text exists, so the history never starts with a blank
             // line.
             if(!TextUtils.isEmpty(sb)){
                 sb.append("\n");
             }
             // sort "1" is the user's own grab, "2" a same-store agent and "3" another store; any
             // other sort adds no text.
             if ("1".equals(sort)) {
                 sb.append(time + " 被 \"我\" 抢过");
                 content= "拨打电话";
             } else if ("2".equals(sort)) {
                 sb.append(time + " 被同店经纪人 " + name + "抢走");
             } else if ("3".equals(sort)) {
                 // A null store name would print as "null" in concatenation, so it is swapped for
                 // an empty string.
                 storeName= TextUtils.isEmpty(storeName)? "": storeName;
                 sb.append(time + " 被" + storeName +" "+ name + "抢过");
             }
         }}else {

            holder.itemRobInfo.setVisibility(View.GONE);
        }
        // canCache "0" marks a row that can be grabbed, and a missing value counts as taken.
        // Masking needs a non-null mobile of at least seven characters; for example "13812345678"
        // becomes "138" + "****" + "5678".
        if ("0".equals(hasHouseNum)) {
            holder.robMe.setText("抢我");
            holder.robMe.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff5200);
            //显示前三位和后四位
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            // A grabbable row keeps the custType decision above: the tag shows only for a known type.
            status= "0";
        } else {
            // A taken row that the user grabbed keeps the full number and gets status "1", so a
            // click dials. Rows taken by others are greyed, masked and get status "2", so clicks
            // are ignored.
            if("拨打电话".equals(content)){
                holder.robMe.setText("拨打电话");
                holder.robMe.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff5200);
                status= "1";
            }else{
            holder.robMe.setText("已被抢");
            holder.robMe.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidd3d3d3);
            //显示前三位和后四位
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);}
            holder.itemExperienceType.setVisibility(View.GONE);
        }
        // The number shown here is the same one handed to the listener, so a dial dialog, which
        // appears only for status "1", always uses the unmasked number.
        holder.itemPhone.setText(mobile);
        holder.itemRobInfo.setText(sb);
        holder.itemRobInfo.setPadding(dip5, dip6, dip5, dip6);
        // The holder's single listener is reset on every bind, so after recycling it always points
        // to the row now shown.
        holder.clickListener.setInfo(infoId, mobile, status, position);
    }

    /**
     * A null or empty value becomes "暂无资料". The span covers only the text after the title; for "区域
     * : " (five characters) coloring starts at index 5 and runs to the end.
     */
    private void setText(TextView textView, String title, String content){
        if (TextUtils.isEmpty(content)) content = "暂无资料";
        SpannableString spannableString = new SpannableString(title + content);
        spannableString.setSpan(colorSpan, title.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * extend must be a phone String for PHONE_CALL and an Integer position for PAY, because
     * dialogEnsure casts it to match. Other types may pass null, and cancel does nothing.
     */
    private void showDialog(String title, String content, String cancel, String enter, Object extend, int type){
        new SimpleDialog.Builder(mContext).setBackId(R.drawable.back_corner8_solidffffff).setTitleText(title)
                .setTitleSize(17).setTitleColor(0xFF333333).setTextText(content).setTextSize(14).setTextColor(0xFF666666)
                .setCancelText(cancel).setCancelSize(16).setCancelColor(0xFF333333).setEnterText(enter).setEnterSize(16)
                .setEnterColor(0xFFFF5200).setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        switch (type){
                            case PHONE_CALL:
                                String phone = (String)extend;
                                if(!TextUtils.isEmpty(phone)) {
                                    Intent dialIntent = new Intent();
                                    dialIntent.setAction(Intent.ACTION_DIAL);
                                    // In a tel: URI a comma is a dial pause, so digits after "转"
                                    // are sent after two pauses. ACTION_DIAL only opens the dialer
                                    // and does not place the call.
                                    String replacePhone = phone.replace("转", ",,");
                                    dialIntent.setData(Uri.parse("tel:" + replacePhone));
                                    mContext.startActivity(dialIntent);
                                }
                                break;
                            case PAY:
                                Map<String, Object> paramMap = new HashMap<>();
                                // The row id is read from itemList by position when the user
                                // confirms. This request differs from the first grab click only by
                                // payType 2, and its answer goes back into robClick.
                                paramMap.put("infoId", PromptHelperB.removeZero(String.valueOf(itemList.get((int)extend).get("id"))));
                                paramMap.put("deviceType", 3);
                                paramMap.put("payType", 2);
                                paramMap.put("sessionId", UserHelper.getSessionId(mContext));
                                httpData("https://api.agent-house.example/apiv1/house/rushPassengerOrigin", paramMap, UrlType.ROB_CUSTOMER_ROB_CLICK, (int)extend);
                                break;
                            case RECHARGE:
                                mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                break;
                        }
                    }
                    @Override
                    public void dialogCancel() {

                    }
                }).create().show();
    }

    /**
     * A missing content shows portPastDialog and stops. Every state other than "2000" and "3000",
     * including unknown ones, requests the row's details again so robInfo can refresh it. After
     * that the state picks the dialog: for "0000" the full number from itemList is offered for
     * dialing and the free count is updated, and for "2000" confirming the price in paybi sends a
     * PAY request.
     */
    private void robClick(Map<String, Object> map, int position){
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        if (content == null) {
            PromptHelper.portPastDialog(mContext);return;
        }
        String state = (String) content.get("state");
        String infoId = (String) content.get("infoId");
        String paybi = (String) content.get("paybi");
        String msg = (String) map.get("msg");
        if (!"2000".equals(state) && !"3000".equals(state)){
            //需要再次网络请求
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("sessionId", UserHelper.getSessionId(mContext));
            paramMap.put("infoId", PromptHelperB.removeZero(String.valueOf(itemList.get(position).get("id"))));
            httpData("https://api.agent-house.example/apiv1/house/viewAgentDemandHouseCachedById", paramMap, UrlType.ROB_GET_ROB_INFO, position);
        }
        if ("0000".equals(state)){
            //免费操作   拨打电话
            String mobile = (String) itemList.get(position).get("mobile");
            showDialog("提示", "拨打电话 : " + mobile, "取消", "呼叫", mobile, PHONE_CALL);
            //更新页面上的次数
            String houseNum = (String) content.get("freeChange");
            // The remaining-count update reaches the screen only when the adapter is hosted by
            // RobCustomerResourceActivity.
            if (mContext instanceof RobCustomerResourceActivity){
                ((RobCustomerResourceActivity) mContext).setCount(houseNum);
            }
        }else if ("1000".equals(state)){
            //提示服务器返回的消息
            showDialog("提示", msg, "关闭", null, null, ALREADY_ROB_BY_SELF);
        }else if ("1100".equals(state)){
            //不弹框，只刷新详情
        }else if ("2000".equals(state)){
            //付费操作   查看电话
            showDialog("查看电话", "需支付" + paybi + "小二币", "取消", "支付", position, PAY);
        }else if ("3000".equals(state)){
            //小二币不足，跳转充值页面
            showDialog("提示", msg, "取消", "去充值", null, RECHARGE);
        }
    }

    /**
     * Keys in the answer's content, such as canCache or cachesort if returned, replace the row's
     * old values. The full rebind then changes the button to its new state. Null or empty content
     * leaves the row as it was.
     */
    private void robInfo(Map<String, Object> map, int position){
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        if (content != null && content.size() > 0){
            itemList.get(position).putAll(content);
            notifyDataSetChanged();
        }
    }
    private boolean hasHouseNum;
    /**
     * type picks which handler gets the answer, and position is captured so the handler updates
     * the row that was clicked. doFail is empty, so a failed request leaves everything unchanged.
     */
    private void httpData(String url, Map<String, Object> map, final int type, final int position){
        RequestHelper.httpRequire(mContext, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                switch (type){
                    case UrlType.ROB_CUSTOMER_ROB_CLICK: //点击     抢客判断
                        robClick(map, position);
                        break;
                    case UrlType.ROB_GET_ROB_INFO:    //抢客资源详情
                        robInfo(map, position);
                        break;
                }
            }

            @Override
            public void doFail(int i) {

            }
        }, true);
    }

    /**
     *   客户item被点击监听事件
     */
    class CustomerClickListener implements View.OnClickListener{
        /**
         * The state for the row currently bound to this holder, filled by setInfo during
         * onBindViewHolder.
         */
        private String infoId, phone;
        private String clickType;
        private int position;

        public void setInfo(String infoId, String phone, String clickType, int position){
            this.infoId = infoId;
            this.phone = phone;
            this.clickType = clickType;
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            // clickType "2" and any unknown value do nothing. "1" dials the stored full number,
            // and "0" sends the grab request with payType 1.
            if ("2".equals(clickType)){
                //已被抢，不处理
            }else if ("1".equals(clickType)){
                //拨打电话
                showDialog("提示", "拨打电话 : " + phone, "取消", "呼叫", phone, PHONE_CALL);
            }else if ("0".equals(clickType)){
                //点击     抢客判断
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("infoId", infoId);
                paramMap.put("deviceType", 3);
                paramMap.put("payType", 1);
                paramMap.put("sessionId", UserHelper.getSessionId(mContext));
                httpData("https://api.agent-house.example/apiv1/house/rushPassengerOrigin", paramMap, UrlType.ROB_CUSTOMER_ROB_CLICK, position);
            }
        }
    }

    /**
     *   客户holder
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder{

        /**
         * Views are looked up once per holder; only robMe gets the click listener.
         */
        private final TextView itemType;
        private final TextView itemPhone;
        private final TextView itemExperienceType;
        private final TextView robMe;
        private final TextView itemRegion;
        private final TextView itemPushTime;
        private final TextView itemPrice;
        private final TextView itemArea;
        private final TextView itemRequire;
        private final TextView itemRobInfo;
        private final CustomerClickListener clickListener;

        public CustomerViewHolder(View viewRoot){
            super(viewRoot);
            itemType = (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_type);
            itemPhone= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_phone);
            itemExperienceType= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_experience_type);
            robMe= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_rob_me);
            itemRegion= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_region);
            itemPushTime= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_push_time);
            itemPrice= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_price);
            itemArea= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_area);
            itemRequire= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_require);
            itemRobInfo= (TextView) viewRoot.findViewById(com.miretia.agency_im.R.id.customer_item_rob_info);
            clickListener = new CustomerClickListener();
            robMe.setOnClickListener(clickListener);
        }
    }
}
