/*
 * Drives a RecyclerView list of the agent's published house listings, where each row is a map of
 * string values keyed by server field names. onBindViewHolder turns the review code ("state"), the
 * sale code ("saleState") and the real-listing code ("realEstateStatus") into status labels,
 * colours and the set of action buttons that show. Each view holder owns one RealClickListener.
 * Binding calls its setInfo so it caches that row's values, and a tap is routed by view identity
 * to a dialog, another screen or a RequestHelper call. After a server call succeeds, the adapter
 * either edits items in place and calls notifyDataSetChanged, or asks the owning screen to reload
 * through the RefreshData callback, so setRefreshData must be called before those actions. The
 * session id given at construction is sent with most requests.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.custom_view.CenterAlignImageSpan;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.share_party.ShareBoardListener;
import com.example.baselibrary.share_party.ShareType;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.freerelease.activity.RealHouseManageActivity;
import com.miretia.agent.function_package.freerelease.activity.ReleaseSecondActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.AuctionManageHouseActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ContinueCertificationActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.HouseDetailShareActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.RealHouseDetailActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.RoomCertificationActivity;
import com.miretia.agent.function_package.freerelease.tool.RealHouseListTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发布广告管理
 */
public class RealHouseManageAdapter extends RecyclerView.Adapter<RealHouseManageAdapter.RealViewHolder>{

    /**
     * Used for resources, dialogs and starting activities. Some paths cast it to Activity, and the
     * more menu casts it to BaseActivity, so it must be an instance of those.
     */
    private Context mContext;
    private final RealHouseManageActivity activity;
    /**
     * The caller's list is stored as given. refreshItem, adjustPrice and biddingCancel change
     * these maps and the list order directly.
     */
    private List<Map<String,Object>> items;
    private String normalSessionId;
    /**
     * Pixel sizes read in initAdapter and used for dialog spacing and menu height in
     * msgShowDialog.
     */
    private int dip5;
    private int dip30;
    private int dip55;
    /**
     * House type code sent with requests and screen extras. It changes only through setHouseType,
     * and the value "1" enables the real-listing certification actions.
     */
    private String houseType;
    /**
     * Table name chosen in initAdapter from houseType and passed to refreshItem.
     */
    private String linkTable;
    private InputMethodManager imm;
    private Bitmap riseBP;
    private Bitmap lowerBP;
    /**
     * Image spans built in initAdapter from the price-rise, price-lower and certification
     * drawables.
     */
    private CenterAlignImageSpan riseSpan;
    private CenterAlignImageSpan lowerSpan;
    private CenterAlignImageSpan certifySpan;
    /**
     * Bidding dialog, created on the first showPopupWindow call and reused after that with its
     * content view replaced each time. applyAuction dismisses it on success.
     */
    private Dialog popupWindow;
    private RefreshData refreshData;
    /**
     * Labels for the more menu, rebuilt on every tap of the more button.
     */
    private List<String> moreList;

    /**
     * Stores the references and runs initAdapter straight away, so resources and the table name
     * are resolved at construction time.
     */
    public RealHouseManageAdapter(RealHouseManageActivity activity, Context context, List<Map<String,Object>> items, String normalSessionId){
        this.mContext = context;
        this.activity = activity;
        this.items = items;
        this.normalSessionId = normalSessionId;
        initAdapter();
    }

    /**
     * Loads dimensions, the input method service and the bitmaps, then maps houseType to the
     * linked table name: "2" gives RentHouseInfo, "1" gives SaleHouseInfo, "3" gives Shops, and
     * any other value, null included, is turned into "4" with Offices.
     */
    private void initAdapter() {
        // getDimension returns pixels as a float, and the int cast drops the fraction.
        dip5 = (int)mContext.getResources().getDimension(R.dimen.dip_5);
        dip30 = (int)mContext.getResources().getDimension(R.dimen.dip_30);
        dip55 = (int)mContext.getResources().getDimension(R.dimen.dip_55);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        riseBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable.page_price_rise);
        lowerBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable.page_price_lower);
        Bitmap certifyBP = BitmapFactory.decodeResource(mContext.getResources(),com.miretia.agency_im.R.drawable.page_fcgl_img_zfy);
        riseSpan = new CenterAlignImageSpan(mContext,riseBP);
        lowerSpan = new CenterAlignImageSpan(mContext, lowerBP);
        certifySpan = new CenterAlignImageSpan(mContext,certifyBP);
        // 根据房源类型确定关联的表名
        if("2".equals(houseType)){
            houseType = "2";
            linkTable = "RentHouseInfo";
        }else if("1".equals(houseType)){
            houseType = "1";
            linkTable = "SaleHouseInfo";
        }else if("3".equals(houseType)){
            houseType = "3";
            linkTable = "Shops";
        }else{
            houseType = "4";
            linkTable = "Offices";
        }
    }

    /**
     * Must be set before any put-up, take-down or delete succeeds, because those success paths
     * call refreshData on this field.
     */
    public void setRefreshData(RefreshData refreshData) {
        this.refreshData = refreshData;
    }

    /**
     * Only stores the code. The table mapping in initAdapter is not rerun here, so linkTable keeps
     * its earlier value.
     */
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    @Override
    public RealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with attachToRoot false, because RecyclerView adds the view to the
        // parent itself.
        return new RealViewHolder(LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.adapter_real_house_manage,parent,false));
    }

    /**
     * 绑定数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RealViewHolder holder, int position) {
        // Every value is read as a String cast, so a non-String value throws ClassCastException.
        // certifyState, price and originalTime must be non-null wherever they are parsed or
        // dereferenced below.
        Map<String,Object> map = items.get(position);
        String addTime = (String) map.get("originalTime");
        String subName = (String) map.get("subName");
        String room = (String) map.get("room");
        String hall = (String) map.get("hall");
        String toilet = (String) map.get("toilet");
        String buildArea = (String) map.get("buildArea");
        String inspectState = (String) map.get("state");
        String houseState = (String) map.get("saleState");
        String refreshState = (String) map.get("refreshState");
        String certifyState = (String) map.get("realEstateStatus");
        String nature = (String) map.get("forwardTypeValue");
        String hotValue = (String) map.get("freshValue");
        String dayShow = (String) map.get("dayShow");
        // refreshState "0" means the listing has not been refreshed and shows the refresh label.
        // Any other value, null included, shows the already-refreshed label.
        if("0".equals(refreshState)){
            holder.refreshText.setText("刷新");
        }else{
            holder.refreshText.setText("已刷新");
        }
        // Resets to the default blue first. The rejected and verified branches override it, and
        // the reset stops a recycled holder from keeping another row's red.
        holder.saleStateText.setTextColor(0xff2568c7);
        // Becomes true only for a row that passed review and is listed, which is the one case
        // where the freshness value is shown instead of a dash.
        boolean isHotValueShow = false;
        // Review codes "1" and "2" both mean the listing is under review. Of the status extras,
        // only the certify entry stays visible.
        if("1".equals(inspectState) || "2".equals(inspectState)){
            holder.saleStateText.setText("审核中");
            holder.realStateText.setVisibility(View.GONE);
            holder.ivReasonOnClick.setVisibility(View.GONE);
            holder.tvCertifiedRealEstate.setVisibility(View.VISIBLE);
            holder.ivRealListingFailedOnclick.setVisibility(View.GONE);
            holder.realHouseDownLayout.setVisibility(View.GONE);

        }else if("3".equals(inspectState)){
            if("2".equals(houseState)){
                isHotValueShow = true;
                holder.realStateText.setVisibility(View.VISIBLE);
                holder.tvCertifiedRealEstate.setVisibility(View.VISIBLE);
                holder.ivReasonOnClick.setVisibility(View.GONE);
                // parseInt throws on null or non-numeric text. Codes below 5 mean not yet
                // certified, 5 means under review, 100 means verified and 15 means rejected. Other
                // codes match none of these branches, so the visibilities set just above stand.
                if(Integer.parseInt(certifyState) < 5){
                    String unShowReal = "房源展示中(认证真房源可提高10倍曝光率)";
                    SpannableStringBuilder spannableText = new SpannableStringBuilder(unShowReal);
                    // Colours red from index 5 up to index 21, which is the text length. That
                    // covers the whole bracketed note after the first five characters.
                    spannableText.setSpan(new ForegroundColorSpan(0xffff0000),5,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.saleStateText.setText(spannableText);
                    holder.realStateText.setVisibility(View.GONE);
                    holder.tvCertifiedRealEstate.setVisibility(View.VISIBLE);
                    holder.ivRealListingFailedOnclick.setVisibility(View.GONE);
                }else if("5".equals(certifyState)){
                    holder.saleStateText.setText("房源展示中");
                    holder.realStateText.setVisibility(View.VISIBLE);
                    holder.realStateText.setText("真房源审核中");
                    holder.realStateText.setTextColor(0xff222222);
                    holder.tvCertifiedRealEstate.setVisibility(View.GONE);
                    holder.ivRealListingFailedOnclick.setVisibility(View.GONE);
                }else if("100".equals(certifyState)){
                    holder.saleStateText.setTextColor(0xffff0000);
                    holder.saleStateText.setText("真房源高曝光展示中");
                    holder.tvCertifiedRealEstate.setVisibility(View.GONE);
                    holder.realStateText.setVisibility(View.GONE);
                    holder.ivRealListingFailedOnclick.setVisibility(View.GONE);
                }else if("15".equals(certifyState)){
                    holder.saleStateText.setText("房源展示中");
                    holder.saleStateText.setTextColor(0xff2568c7);
                    holder.realStateText.setTextColor(0xffff0000);
                    holder.realStateText.setText("真房源未通过审核");
                    holder.tvCertifiedRealEstate.setVisibility(View.VISIBLE);
                    holder.ivRealListingFailedOnclick.setVisibility(View.VISIBLE);
                }
                // dayShow is compared with 80: a value of 81 shows the takedown notice, 80 hides
                // it, and an empty or null value also hides it. Non-numeric text throws
                // NumberFormatException.
                if(!TextUtils.isEmpty(dayShow)){
                    Integer dayShowInt = Integer.valueOf( Integer.parseInt(dayShow));
                    if(dayShowInt > 80){
                        holder.realHouseDownLayout.setVisibility(View.VISIBLE);
                    }else{
                        holder.realHouseDownLayout.setVisibility(View.GONE);
                    }
                }else{
                    holder.realHouseDownLayout.setVisibility(View.GONE);
                }

            }else{
                // A listing that passed review but is not listed is labelled as taken down, with
                // every status extra hidden.
                holder.saleStateText.setText("下架");
                holder.realStateText.setVisibility(View.GONE);
                holder.tvCertifiedRealEstate.setVisibility(View.GONE);
                holder.ivReasonOnClick.setVisibility(View.GONE);
                holder.realHouseDownLayout.setVisibility(View.GONE);
            }
        }else if("4".equals(inspectState)){
            holder.saleStateText.setText("未通过审核");
            holder.saleStateText.setTextColor(0xffff0000);
            holder.realStateText.setVisibility(View.GONE);
            holder.tvCertifiedRealEstate.setVisibility(View.VISIBLE);
            holder.ivReasonOnClick.setVisibility(View.VISIBLE);
            holder.realHouseDownLayout.setVisibility(View.GONE);
        }

        // The block below runs after this one and sets the same two views again. For review "3"
        // with a sale state other than "2", they end up hidden.
        if("3".equals(inspectState)){
            holder.refreshText.setVisibility(View.VISIBLE);
            holder.adjustPriceText.setVisibility(View.VISIBLE);
        }else{
            holder.refreshText.setVisibility(View.GONE);
            holder.adjustPriceText.setVisibility(View.GONE);
        }
        // Only a listing that passed review and is listed gets the more menu, price adjust and
        // refresh. Every other row gets the direct modify and delete buttons instead.
        if("3".equals(inspectState) && "2".equals(houseState)){
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.adjustPriceText.setVisibility(View.VISIBLE);
            holder.refreshText.setVisibility(View.VISIBLE);
            holder.modifyHouseText.setVisibility(View.GONE);
            holder.delHouseText.setVisibility(View.GONE);
        }else{
            holder.moreImage.setVisibility(View.GONE);
            holder.adjustPriceText.setVisibility(View.GONE);
            holder.refreshText.setVisibility(View.GONE);
            holder.modifyHouseText.setVisibility(View.VISIBLE);
            holder.delHouseText.setVisibility(View.VISIBLE);
        }
        // The put-up button shows only for a listing that passed review and has sale state "1".
        if("3".equals(inspectState)){
            if("1".equals(houseState)){
                holder.houseUpText.setVisibility(View.VISIBLE);
            }else{
                holder.houseUpText.setVisibility(View.GONE);
            }
        }else{
            holder.houseUpText.setVisibility(View.GONE);
        }
        if(isHotValueShow){
            // A switch on a String throws NullPointerException on null, so freshValue must be
            // present whenever isHotValueShow is true. The two matched labels get green and
            // orange, and every other label is red.
            switch (hotValue){
                case "非常高":
                    holder.houseRefreshText.setTextColor(0xff009944);
                    break;
                case "中等":
                    holder.houseRefreshText.setTextColor(0xfff39800);
                    break;
                default:
                    holder.houseRefreshText.setTextColor(0xfff22e3d);
                    break;
            }
            holder.houseRefreshText.setText(hotValue);
        }else{
            holder.houseRefreshText.setTextColor(0xff222222);
            holder.houseRefreshText.setText("——");
        }

        // The price arrives with a 万 unit suffix. "0万" shows as negotiable, and any other price
        // has the suffix stripped, so "120万" shows "120". A null price throws on replace.
        String price = (String) map.get("price");
        if("0万".equals(price)){
            holder.priceText.setText("面议");
        }else{
            holder.priceText.setText(price.replace("万",""));
        }
        String subTitle = "";
        // Names longer than five characters are cut to five plus "...", so a seven-character name
        // keeps its first five. Null or short names pass through unchanged.
        if((!TextUtils.isEmpty(subName)) && (5 < subName.length())){
            subTitle = subName.substring(0,5)+"...";
        }else{
            subTitle = subName;
        }
        holder.subNameText.setText(subTitle);
        // Builds text such as "3室2厅1卫/89㎡/" followed by forwardTypeValue. String concatenation
        // turns a null part into the text "null".
        holder.roomText.setText(room+"室"+hall+"厅"+toilet+"卫/"+buildArea+"㎡/"+nature);
        // Drops everything from the first space on, so only the date portion is formatted.
        int index = addTime.indexOf(" ");
        if(-1 != index){
            addTime = addTime.substring(0,index);
        }
        // With three or more dash-separated parts, the label reads year, month and day with
        // leading zeros trimmed, so "05" becomes "5". Any other shape is shown as received.
        String[] split = addTime.split("-");
        if(3 <= split.length){
            holder.addtimeText.setText("挂牌时间" + split[0] + "年"+ split[1].replaceAll("^0+","") + "月"
                    + split[2].replaceAll("^0+","") + "日");
        }else{
            holder.addtimeText.setText("挂牌时间" + addTime);
        }
        // The listing time shows for every row except those under review ("1", "2") or rejected
        // ("4").
        if(!"1".equals(inspectState) && !"2".equals(inspectState) && !"4".equals(inspectState)){
            holder.addtimeText.setVisibility(View.VISIBLE);
        }else{
            holder.addtimeText.setVisibility(View.GONE);
        }
        // Updates the holder's cached row data. The click listener reads only these cached fields,
        // so this must run on every bind.
        holder.clickListener.setInfo(position);
    }

    /**
     * 获取数据的数量
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * 上下架房源弹窗
     */
    private void upOrDownHouseDialog(String houseId, String houseState){
        // Sale state "2" (listed) asks for confirmation, then sends state 0 to take the house
        // down. Any other sale state sends state 1 to list it again, with no prompt.
        if("2".equals(houseState)){
            msgShowDialog("取消", "确定", "确定要停止出售此房源吗？", new SimpleDialog.SimpleDialogBack() {
                @Override
                public void dialogEnsure() {
                    houseStand(houseId,0);
                }

                @Override
                public void dialogCancel() {
                }
            });
        }else{
            houseStand(houseId, 1);
        }
    }

    /**
     * 修改房源信息，真房源需联系客服修改
     */
    private void modifyHouseDialog(String houseId, String realEstateStatus){
        Log.e("TAG", "@@"+ houseId + "    "+ realEstateStatus);
       // Status "100" marks a verified listing, which is not edited from here. Instead, the
       // confirm button of this dialog opens the dialer with the support number.
       if("100".equals(realEstateStatus)){
           msgShowDialog("取消", "呼叫客服电话", "请联系示例平台客服人员"+"\n"+"修改真房源信息", new SimpleDialog.SimpleDialogBack() {
               @Override
               public void dialogEnsure() {
                   // ACTION_DIAL only fills in the number in the dialer and does not place the
                   // call, so no call permission is needed.
                   Intent intent = new Intent(Intent.ACTION_DIAL);
                   intent.setData(Uri.parse("tel:" + "400-000-0000"));
                   mContext.startActivity(intent);
               }

               @Override
               public void dialogCancel() {

               }
           });
       }else {
           // Listings that are not verified open ReleaseSecondActivity with the house id and the
           // adapter's houseType as extras.
           Intent intent = new Intent(mContext, ReleaseSecondActivity.class);
           intent.putExtra("houseId",houseId);
           intent.putExtra("houseType",houseType);
           Log.e("TAG", "修改房源信息");
           mContext.startActivity(intent);
       }

    }

    /**
     * 删除房源弹窗
     */
    private void delHouseDialog(String houseId){
        // The delete request is sent only from the confirm button. Cancel does nothing.
        msgShowDialog("取消", "确定", "确定要删除此房源吗", new SimpleDialog.SimpleDialogBack() {

            @Override
            public void dialogEnsure() {
                String Url = "https://api.house-app.example/apiv1/house/deleteHouse";
                getData(houseId,Url);
            }

            @Override
            public void dialogCancel() {
            }
        });
    }

    /**
     * 对话框的基本样式配置提取,为了方便下一步的调整
     */
    private void msgShowDialog(String cancelText, String enterText, String title, SimpleDialog.SimpleDialogBack listener){
        // Shared styling for the confirm prompts in this adapter: a centred title, spacing from
        // the dip values set in initAdapter, a bold dark cancel label and a bold orange confirm
        // label. dialogEnsure runs on confirm and dialogCancel on cancel.
        new SimpleDialog.Builder(mContext)
                .setBackId(com.miretia.agency_im.R.drawable.back_corner10_solidffffff)
                .setTitleTopMargin(dip30).setTitleColor(0xFF545454).setTitleSize(15).setTitleLineSpace(dip5)
                .setTitleText(title).setTextGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
                .setLineTopMargin(dip30).setMenuHeight(dip55).setCancelSize(15).setCancelColor(0xff222222)
                .setCancelText(cancelText).setCancelBoldText(true).setEnterSize(15).setEnterColor(0xffff6f28)
                .setEnterText(enterText).setEnterBoldText(true)
                .setBack(listener)
                .create().show();
    }

    /**
     * 房源上下架请求
     */
    private void houseStand(String houseId, int state){
        // houseId is parsed to an int here, so a non-numeric id throws NumberFormatException
        // before any request is sent. A state of 1 lists the house and 0 takes it down.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("houseId", Integer.parseInt(houseId));
        bodyMap.put("type","1");
        bodyMap.put("state", state);
        bodyMap.put("sessionId",normalSessionId);
        String Url = "https://api.house-app.example/apiv1/house/houseOnOrOff";
        RequestHelper.httpRequire(mContext, bodyMap, Url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {
                // Only listing shows a toast. Both directions then ask the owning screen to
                // reload, which needs setRefreshData to have been called.
                if(state == 1){
                    PromptHelper.displayMessage(mContext, "已上架房源，出售中");
                }
                refreshData.refreshData();
            }

            @Override
            public void doFail(int code) {

            }
        },false);
    }

    /**
     * 调整期望价格
     */
    private void adjustPrice(String houseId, double addPrice, int position){
        // Sends the new price as a double with house type "1". On success the row's price is
        // replaced with the value formatted by PromptHelper.removeZero and the list is redrawn,
        // with no reload from the server. The stored value then has no 万 suffix, so binding shows
        // it as it is.
        Map<String,Object> informationMap = new HashMap<>();
        informationMap.put("houseType","1");
        informationMap.put("houseId",houseId);
        informationMap.put("price",addPrice);
        Log.e("TAG", "二手房修改期望售价"+ JSON.toJSONString(informationMap));
        String Url = "https://api.house-app.example/apiv1/house/updateSalePriceByType";
        RequestHelper.httpRequire(mContext, informationMap, Url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {
                items.get(position).put("price", PromptHelper.removeZero(String.valueOf(addPrice)));
                notifyDataSetChanged();
            }

            @Override
            public void doFail(int code) {
            }
        },false);
    }

    /**
     * 取消置顶操作对话框
     */
    private void biddingCancel(Map<String,Object> bodyMap, int position) {
        // Shows a confirmation built from string resources. On confirm it posts the given body,
        // and on success it sets stickOrderId in the row at position to an empty string and
        // redraws. The Activity cast needs mContext to be an Activity.
        PromptHelper.showReturnDialog((Activity) mContext,mContext.getString(com.miretia.agency_im.R.string.cancel_stick_prompt),"确定","",new PromptHelper.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                String Url = "https://api.house-app.example/apiv1/house/updateIsStick";
                RequestHelper.httpRequire(mContext, bodyMap, Url, new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> json) {
                        PromptHelper.displayMessage(mContext,mContext.getString(com.miretia.agency_im.R.string.cancel_stick_success));
                        items.get(position).put("stickOrderId","");
                        notifyDataSetChanged();
                    }

                    @Override
                    public void doFail(int code) {
                    }
                },false);
            }

            @Override
            public void dialogInnerBack() {

            }
        });
    }

    /**
     * 数据更新的方法
     */
    public void getData(String houseId,String url){
        // Posts houseId, the adapter's houseType and the session id to the given url. On success
        // the owner reloads the list and a deletion message is shown, so the message matches only
        // the delete call made from delHouseDialog.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("houseId", houseId);
        bodyMap.put("houseType", houseType);
        bodyMap.put("sessionId",normalSessionId);
        RequestHelper.httpRequire(mContext, bodyMap, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {
                refreshData.refreshData();
                PromptHelper.displayMessage(mContext,"删除成功");
            }

            @Override
            public void doFail(int code) {

            }
        },false);
    }

    /**
     * 适配器内部的HolderView
     */
    class RealViewHolder extends RecyclerView.ViewHolder{

        /**
         * Views of one row, found once in the constructor so binding never repeats findViewById.
         */
        private final ImageView ivRealListingFailedOnclick;
        private final LinearLayout parentLayout;
        private final TextView saleStateText;
        private final LinearLayout llManageSaleState;
        private final ImageView ivReasonOnClick;
        private final TextView realStateText;
        private final TextView tvCertifiedRealEstate;
        private final TextView subNameText;
        private final TextView roomText;
        private final TextView priceText;
        private final TextView addtimeText;
        private final TextView adjustPriceText;
        private final TextView refreshText;
        private final ImageView moreImage;
        private final TextView houseRefreshText;
        private final LinearLayout refreshLayout;
        private final LinearLayout realHouseDownLayout;
        private final TextView delHouseText;
        private final TextView modifyHouseText;
        private final TextView houseUpText;
        private final RealClickListener clickListener;

        /**
         * Wires fourteen views to one listener, and onClick tells them apart by identity. A new
         * clickable view needs both a registration here and a branch in onClick.
         */
        public RealViewHolder(View itemView) {
            super(itemView);
            ivRealListingFailedOnclick = itemView.findViewById(com.miretia.agency_im.R.id.iv_real_listing_failed_onclick);
            parentLayout = itemView.findViewById(com.miretia.agency_im.R.id.adpter_real_house_manage_parent_ll);
            saleStateText = itemView.findViewById(com.miretia.agency_im.R.id.tv_manage_sale_state);
            llManageSaleState = itemView.findViewById(com.miretia.agency_im.R.id.ll_manage_sale_state);
            ivReasonOnClick = itemView.findViewById(com.miretia.agency_im.R.id.iv_reason_onclick);
            realStateText = itemView.findViewById(com.miretia.agency_im.R.id.tv_manage_real_state);
            tvCertifiedRealEstate = itemView.findViewById(com.miretia.agency_im.R.id.tv_certified_real_estate);
            subNameText = itemView.findViewById(com.miretia.agency_im.R.id.tv_mange_subname);
            roomText = itemView.findViewById(com.miretia.agency_im.R.id.tv_mange_layout);
            priceText = itemView.findViewById(com.miretia.agency_im.R.id.tv_mange_price);
            addtimeText = itemView.findViewById(com.miretia.agency_im.R.id.tv_mange_addtime);
            adjustPriceText = itemView.findViewById(com.miretia.agency_im.R.id.tv_mange_pricing);
            refreshText = itemView.findViewById(com.miretia.agency_im.R.id.tv_mange_refresh);
            moreImage = itemView.findViewById(com.miretia.agency_im.R.id.image_manage_more);
            houseRefreshText = itemView.findViewById(com.miretia.agency_im.R.id.adapter_real_house_manage_tv);
            refreshLayout = itemView.findViewById(com.miretia.agency_im.R.id.adapter_real_house_manage_ll);
            realHouseDownLayout = itemView.findViewById(com.miretia.agency_im.R.id.real_house_down_ll);
            delHouseText = itemView.findViewById(com.miretia.agency_im.R.id.tv_manage_del);
            modifyHouseText = itemView.findViewById(com.miretia.agency_im.R.id.tv_manage_modify);
            houseUpText = itemView.findViewById(com.miretia.agency_im.R.id.tv_manage_house_up);

            // Created once per holder and reused across rebinds. setInfo replaces its data instead
            // of making a new listener.
            clickListener = new RealClickListener();
            realStateText.setOnClickListener(clickListener);
            adjustPriceText.setOnClickListener(clickListener);
            saleStateText.setOnClickListener(clickListener);
            refreshText.setOnClickListener(clickListener);
            refreshLayout.setOnClickListener(clickListener);
            moreImage.setOnClickListener(clickListener);
            realHouseDownLayout.setOnClickListener(clickListener);
            parentLayout.setOnClickListener(clickListener);
            delHouseText.setOnClickListener(clickListener);
            modifyHouseText.setOnClickListener(clickListener);
            houseUpText.setOnClickListener(clickListener);
            llManageSaleState.setOnClickListener(clickListener);
            tvCertifiedRealEstate.setOnClickListener(clickListener);
            ivRealListingFailedOnclick.setOnClickListener(clickListener);
        }

        /**
         * 点击事件监听器
         */
        class RealClickListener implements View.OnClickListener{

            /**
             * Copy of the bound row, refreshed by setInfo on each bind. price holds the number
             * used to prefill the adjust-price dialog.
             */
            private String houseId;
            private String subName;
            private String room;
            private String hall;
            private String toilet;
            private String buildArea;
            private double price;
            private String saleState;
            private String hasRefreshed;
            private String realEstateStatus;
            private String stickOrderId;
            private String houseTitle;
            private String housePic;
            /**
             * Position at bind time. adjustPrice, refreshItem and the more menu use it to find the
             * row map.
             */
            private int position;
            private String refreshState;
            private String stateId;
            private String remark;
            private String realEstateFailReason;

            /**
             * Reads the map at position from items and copies the fields that the click branches
             * need.
             */
            public void setInfo(int position) {
                this.position = position;
                Map<String, Object> informationMap = items.get(position);
                houseId = (String) informationMap.get("houseId");
                subName = (String) informationMap.get("subName");
                room = (String) informationMap.get("room");
                hall = (String) informationMap.get("hall");
                toilet = (String) informationMap.get("toilet");
                buildArea = (String) informationMap.get("buildArea");
                String price = (String) informationMap.get("price");
                saleState = (String) informationMap.get("saleState");
                hasRefreshed = (String) informationMap.get("hasRefreshed");
                realEstateStatus = (String) informationMap.get("realEstateStatus");
                houseTitle = (String) informationMap.get("title");
                housePic = (String) informationMap.get("pic");
                refreshState = (String) informationMap.get("refreshState");
                stateId = (String) informationMap.get("state");
                remark = (String) informationMap.get("remark");
                realEstateFailReason = (String) informationMap.get("realEstateFailReason");
                // Takes the first entry returned by PromptHelper.checkNum for the price text and
                // converts it with CommonUtil.stringToDouble. When that list is empty, price is 0.
                List<String> checkNum = PromptHelper.checkNum(price);
                if(checkNum.size() == 0){
                    this.price = 0;
                }else{
                    this.price = CommonUtil.stringToDouble(checkNum.get(0));
                }
                stateId = (String) informationMap.get("state");
                stickOrderId = (String) informationMap.get("stickOrderId");
            }

            /**
             * 点击事件的具体分发方法
             * @param view
             */
            @Override
            public void onClick(View view) {
                // Each branch compares the tapped view with one of the holder's views, and only
                // the first match runs.
                if(view.equals(realStateText)){
                    //真房源跳转认证界面
                    if("1".equals(houseType)){
                        // Real-listing actions apply only to house type "1". Status 5 or below
                        // opens certification with isFirst "1", and status 15 shows the stored
                        // rejection reason. parseInt throws on a null status.
                        if(Integer.parseInt(realEstateStatus)<=5){
                            Intent intent = new Intent(mContext, ContinueCertificationActivity.class);
                            intent.putExtra("houseId",houseId);
                            intent.putExtra("houseType",houseType);
                            intent.putExtra("subName", subName);
                            intent.putExtra("isFirst","1");
                            mContext.startActivity(intent);
                        }else if("15".equals(realEstateStatus)){
                            PromptHelper.showAuditFailureReasonDialog(mContext,"真实房源未通过审核原因",realEstateFailReason);
                        }
                    }
                }else if(view.equals(adjustPriceText)) {//调整房源期望售价
                    // Opens the price dialog prefilled with the cached price and a summary such as
                    // "3室2厅1卫 89㎡". The callback receives the new price as a Double and sends it
                    // with this row's position.
                    RealHouseListTool.adjustPriceDialog(mContext,subName, room+"室"+ hall+"厅"+ toilet+"卫" + " " +buildArea+"㎡", new AllReplyClicklistener() {
                                @Override
                                public void reply(Object object) {
                                    double rise = (double) object;
                                    adjustPrice(houseId,rise,position);
                                }
                            },price);
                }else if(view.equals(refreshText)){
                    // Refresh runs only when the row has no hasRefreshed value and refreshState is
                    // "0". Otherwise the tap is ignored.
                    if(hasRefreshed == null && "0".equals(refreshState)){
                        refreshItem(houseId, linkTable, position);
                    }//刷新
                }else if(view.equals(refreshLayout)){//刷新说明
                    // A tap on the freshness area opens the notice that explains refreshing.
                    PromptHelper.showFreshNoticeDialog(mContext);
                }else if(view.equals(realHouseDownLayout)){
                    // The notice says a listing is displayed for 90 days and then removed
                    // automatically.
                    PromptHelper.showHouseDownDialog(mContext, "房源展示期为90天，超期自动下架");
                }else if(view.equals(saleStateText)) {
                    // The notice opens only when the label's text equals this string exactly.
                    if("展示中".equals(saleStateText.getText())){
                        PromptHelper.showHouseDownDialog(mContext, "房源展示期为90天，超期自动下架");
                    }
                }else if(view.equals(delHouseText)){
                    // The direct delete, modify and put-up buttons open the same dialogs that the
                    // more menu uses.
                    delHouseDialog(houseId);//删除房源时调用
                }else if(view.equals(modifyHouseText)){
                    modifyHouseDialog(houseId, realEstateStatus);//修改房源信息时调用
                }else if(view.equals(houseUpText)){
                    upOrDownHouseDialog(houseId, saleState);//修改上下架状态时调用
                }else if(view.equals(moreImage)){
                    // Labels are added in this order: bidding rank (passed and listed only),
                    // modify, stop selling or list for sale (passed only), delete, and share
                    // (passed and listed only). A passed, listed row gets all five entries, and a
                    // rejected row gets only modify and delete.
                    moreList = new ArrayList<>();
                    if("3".equals(stateId) && "2".equals(saleState)){
                        String biddingText = "竞价排名";
                        moreList.add(biddingText);                    }
                        String moreImage = "修改信息";
                        moreList.add(moreImage);
                    if("3".equals(stateId)){
                        if( "2".equals(saleState)){
                            String houseState = "停止出售";
                            moreList.add(houseState);
                        }else{
                            String houseState = "上架出售";
                            moreList.add(houseState);
                        }
                    }
                    String delHouseImage = "删除房源";
                    moreList.add(delHouseImage);

                    if("3".equals(stateId) & "2".equals(saleState)){
                        String share = "分享房源";
                        moreList.add(share);
                    }
                    // Shows the menu anchored to the BaseActivity's bottom line, so mContext must
                    // be a BaseActivity. The callback receives the index of the tapped entry.
                    RealHouseListTool.moreMenu(mContext, moreList, ((BaseActivity)mContext).getBottomLine(), new AllReplyClicklistener() {
                        @Override
                        public void reply(Object object) {
                            // Indices are handled as fixed slots: 0 bidding, 1 modify, 2 list or
                            // delist, 3 delete, 4 share.
                            int index = (int) object;
                            if(index == 0){
                                showPopupWindow("竞价",houseId,houseType);//竞价排名时调用
                            }else if(1 == index){
                                modifyHouseDialog(houseId, realEstateStatus);//修改房源信息时调用
                            }else if(2 == index){
                                upOrDownHouseDialog(houseId, saleState);//修改上下架状态时调用
                            }else if(3 == index){
                                delHouseDialog(houseId);//删除房源时调用
                            }else if(4 == index){
                                // A click on the share board opens HouseDetailShareActivity with
                                // this house id, whichever ShareType was chosen.
                                ShareBoardListener shareBoardListener = new ShareBoardListener() {
                                    @Override
                                    public void shareBoardClick(ShareType shareType) {
                                        Intent intent = new Intent(mContext, HouseDetailShareActivity.class);
                                        intent.putExtra("houseId",houseId);//房源ID
                                        mContext.startActivity(intent);
                                    }
                                };

                                // The shared page address is built from the house id. The title
                                // and picture come from the cached row.
                                String url = "https://m.house-app.example/fang2/"+houseId+".htm";//分享出去的网址
                                ShareFunctionUtil.showShareWithOther((Activity) mContext, false,true,houseTitle, url,
                                        housePic, 0, "", "分享海报", com.miretia.agency_im.R.drawable.page_btn_fxhb,2,shareBoardListener);//分享房源
                            }
                        }
                    });
                }else if(view.equals(parentLayout)){
                    // A tap on the row opens the detail screen. The type extra is put under the
                    // key "house_type" here, unlike the "houseType" key the other screens get.
                    Intent intent = new Intent(mContext, RealHouseDetailActivity.class);
                    intent.putExtra("houseId",houseId);
                    intent.putExtra("house_type", houseType);
                    mContext.startActivity(intent);
                }else if(view.equals(llManageSaleState)){
                    //房源审核失败原因点击事件
                    if("4".equals(stateId)){
                        // Review code "4" shows the server remark as the rejection reason. Taps in
                        // other states are ignored.
                        PromptHelper.showAuditFailureReasonDialog(mContext,"房源信息未通过审核原因",remark);
                    }
                }else if (view.equals(ivRealListingFailedOnclick)){
                    // The reason icon acts only for status 15.
                    if("15".equals(realEstateStatus)){
                        PromptHelper.showAuditFailureReasonDialog(mContext,"真实房源未通过审核原因",realEstateFailReason);
                    }
                }else if(view.equals(tvCertifiedRealEstate)){
                    // The certify entry opens RoomCertificationActivity only for house type "1".
                    // Other types ignore the tap.
                    if("1".equals(houseType)) {
                        Log.e("TAG", "-二手房认证真房源" + realEstateStatus + "   " + houseId + "   " + houseType + "   " + subName);
                        Intent intent = new Intent(mContext, RoomCertificationActivity.class);
                        intent.putExtra("houseId", houseId);
                        intent.putExtra("subName", subName);
                        intent.putExtra("houseType", houseType);
                        mContext.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 展示发布竞价对话框
     */
    private void showPopupWindow(String title, String houseId, String houseType) {
        // Inflates with a null parent because the view goes into a Dialog, not into the list.
        final View upDialogView = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.pop_bidding_manage, null);
        TextView tvTitlePop = upDialogView.findViewById(com.miretia.agency_im.R.id.tv_title_pop);
        RatingBar ratComPop = upDialogView.findViewById(com.miretia.agency_im.R.id.rat_com_pop);
        RatingBar ratHotPop = upDialogView.findViewById(com.miretia.agency_im.R.id.rat_hot_pop);
        TextView tvComPopPrice = upDialogView.findViewById(com.miretia.agency_im.R.id.tv_com_pop_price);
        TextView tvRegPopPrice = upDialogView.findViewById(com.miretia.agency_im.R.id.tv_reg_pop_price);
        EditText etPricePop = upDialogView.findViewById(com.miretia.agency_im.R.id.et_price_pop);
        CheckBox cbOkPop = upDialogView.findViewById(com.miretia.agency_im.R.id.cb_ok_pop);
        ImageView ivDissmissPop = upDialogView.findViewById(com.miretia.agency_im.R.id.iv_dissmiss_pop);
        Button btnCommitPop = upDialogView.findViewById(com.miretia.agency_im.R.id.btn_commit_pop);
        TextView tvInstructionsPop = upDialogView.findViewById(com.miretia.agency_im.R.id.tv_instructions_pop);

        tvTitlePop.setText(title);

        // Requests bidding data for this house. The commit button's listener is attached only
        // inside the success callback, so until the response arrives, or if it fails, this code
        // gives the button no handler.
        Map<String ,Object> bodyMap = new HashMap<>();
        bodyMap.put("sessionId",normalSessionId);
        bodyMap.put("houseId",houseId);
        bodyMap.put("houseType",houseType);

        String Url = "https://api.house-app.example/apiv1/other/viewHouseForAuction";
        RequestHelper.httpRequire(mContext, bodyMap, Url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {
                // content must carry hotLevel and compare as strings and regionRef and totalRef as
                // Double. A missing key or a different type throws. The amounts are shown through
                // removeZero followed by the 币 unit.
                final Map<String,Object> contentValue = (Map<String, Object>) json.get("content");
                String hotLevel = (String) contentValue.get("hotLevel");//热度
                String compare = (String) contentValue.get("compare");//竞争度
                Double regionRefBd = (Double) contentValue.get("regionRef");
                String regionRef = PromptHelper.removeZero(String.valueOf(regionRefBd.doubleValue()));
                Double totalRefBd = (Double) contentValue.get("totalRef");
                String totalRef = PromptHelper.removeZero(String.valueOf(totalRefBd.doubleValue()));
                tvComPopPrice.setText(totalRef+"币");
                tvRegPopPrice.setText(regionRef+"币");

                // Star ratings come straight from the text, so "3.5" gives three and a half stars.
                // Non-numeric text throws NumberFormatException.
                float hotPrice = Float.parseFloat(hotLevel);//热度
                float comPop = Float.parseFloat(compare);//竞争度
                ratComPop.setRating(comPop);//竞争度星级
                ratHotPop.setRating(hotPrice);//热度星级
                btnCommitPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submitting needs the instructions checkbox ticked and a non-empty bid
                        // field, and the bid is sent trimmed.
                        if(!cbOkPop.isChecked()){
                            PromptHelper.displayMessage(mContext,"请勾选阅读竞价说明");
                            return;
                        }
                        if(!TextUtils.isEmpty(etPricePop.getText().toString())){
                            applyAuction(houseId,etPricePop.getText().toString().trim(),houseType);
                        }else{
                            PromptHelper.displayMessage(mContext,"输入您的出价");
                        }
                    }
                });
            }

            @Override
            public void doFail(int code) {

            }
        },false);

        // Opens the bidding instructions page in HtmlShowActivity with the title set to the
        // instructions label.
        tvInstructionsPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HtmlShowActivity.class);
                intent.putExtra("jty", "1");
                intent.putExtra("share","2");
                intent.putExtra("url", "https://m.house-app.example/static/about_auct.htm");
                intent.putExtra("title", "竞价说明");
                mContext.startActivity(intent);
            }
        });

        // Hides the keyboard against the activity window before dismissing, because the bid field
        // may hold focus.
        ivDissmissPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imm != null){
                    imm.hideSoftInputFromWindow(((Activity)mContext).getWindow().getDecorView().getWindowToken(),0);
                }
                popupWindow.dismiss();
            }
        });
        // One Dialog is created lazily and kept. Each call replaces its content with the freshly
        // inflated view.
        if(popupWindow == null){
            popupWindow = new Dialog(mContext, R.style.Translucent_NoTitle);
        }
        popupWindow.setContentView(upDialogView);
        // show runs after setContentView, so the dialog opens with the new view.
        popupWindow.show();
    }

    /**
     * 竞价操作
     */
    void applyAuction(String houseId,String xeCoin, String houseType){
        // xeCoin carries the bid text as entered. On success a toast is shown, the auction
        // management screen opens and the bidding dialog is dismissed.
        Map<String,Object> informationMap = new HashMap<>();
        informationMap.put("sessionId", normalSessionId);
        informationMap.put("houseId", houseId);
        informationMap.put("houseType", houseType);
        informationMap.put("xeCoin", xeCoin);
        String Url = "https://api.house-app.example/apiv1/other/applyAuction";
        RequestHelper.httpRequire(mContext, informationMap, Url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {
                PromptHelper.displayMessage(mContext,"竞价成功");
                mContext.startActivity(new Intent(mContext, AuctionManageHouseActivity.class));//跳转的竞价管理页面
                popupWindow.dismiss();
            }

            @Override
            public void doFail(int code) {
            }
        },false);
    }

    /**
     * 刷新房源信息，成功后将房源移到列表顶部
     * @param houseId 房源id
     * @param tableName 关联表名
     * @param position 房源的位置
     */
    void refreshItem(String houseId,String tableName,final int position){
        // Asks the server to refresh this house, with type "1" and the session id.
        Map<String,Object> informationMap = new HashMap<>();
        informationMap.put("sessionId",normalSessionId);
        informationMap.put("houseId", houseId);
        informationMap.put("type","1");
        String Url = "https://api.house-app.example/apiv1/house/refreshForHouse";
        RequestHelper.httpRequire(mContext, informationMap, Url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {
                // Moves the refreshed row to the top. It is removed at position, marked with
                // refreshState "1" so binding shows the refreshed label, and inserted at index 0.
                // For example, position 3 in a five-row list becomes row 0 and rows 0 to 2 shift
                // down one. If it was the only row, the list is empty after removal and add
                // restores it as the single row.
                Map<String, Object> remove = items.remove(position);
                remove.put("refreshState","1");
                PromptHelper.displayMessage(mContext,"房源刷新成功");
                if(items.size() > 0){
                    items.add(0,remove);
                }else{
                    items.add(remove);
                }
                // A full redraw rebinds every holder, so each listener's cached position matches
                // the new order.
                notifyDataSetChanged();
            }

            @Override
            public void doFail(int code) {

            }
        },false);
    }

    /**
     * 刷新数据的回调方法
     */
    public interface RefreshData{

        /**
         * Implemented by the owning screen to reload the list after a put-up, take-down or delete.
         */
        void refreshData();
    }
}
