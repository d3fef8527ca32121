/*
 * Binds listing maps to rows for either second-hand houses or shops, as chosen by exclusiveType,
 * and sends every row tap through a member authentication check before the detail screen opens.
 * Each holder's click listener stores the house or shop id when its row is bound. A tap posts the
 * session id to the auth endpoint, and the returned status picks one of three outcomes: open
 * ExclusiveHouseDetailActivity, show the guide dialog, or show the ID-card dialog, whose confirm
 * button opens GoIdentityActivity. exclusiveType must be set before rows bind, because it picks
 * which map keys are read and it is passed on to the detail screen.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDetailActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExclusiveHouseAdapter extends RecyclerView.Adapter<ExclusiveHouseAdapter.SecondViewHolder> implements HomeOcrIdCardDialog.OnDialogClickListener {

    /**
     * Rows arrive as key/value maps. The list is null until first set, and getItemCount reports 0
     * then. The list passed in is stored as given, so addItemList and clearData change the
     * caller's list in place.
     */
    private List<Map<String, Object>> itemList;

    private Activity context;
    /**
     * Any value other than EXCLUSIVE_TYPE_SECOND is handled as shop mode by onBindViewHolder and
     * setInfo.
     */
    private int exclusiveType = ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND;

    public ExclusiveHouseAdapter(Activity context) {
        this.context = context;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Appends one page of rows. When no list is held yet, the given list is adopted, even if it is
     * null. After that, a null or empty page is ignored and causes no redraw.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList == null) {
            setItemList(itemList);
        } else {
            if (itemList == null || itemList.size() <= 0) return;
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * This does not call notifyDataSetChanged, so rows that are already bound keep their old
     * layout until they are rebound.
     */
    public void setExclusiveType(int exclusiveType) {
        this.exclusiveType = exclusiveType;
    }

    /**
     * Empties the held list in place. A missing or already empty list skips the redraw.
     */
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public SecondViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_second_house_exclusive, parent, false);
        SecondViewHolder secondViewHolder = new SecondViewHolder(view);
        return secondViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SecondViewHolder holder, int position) {
        // Most fields are cast straight to String. area and price go through String.valueOf first,
        // so a numeric value still becomes text before removeZero is applied.
        Map<String, Object> item = itemList.get(position);
        String pic = ((String) item.get("pic"));//图片
        String title = (String) item.get("title");//标题
        String roomCount = (String) item.get("room");//户型
        String hallCount = (String) item.get("hall");//厅
        String toiletCount = (String) item.get("toilet");//卫
        String area = PromptHelperB.removeZero(String.valueOf(item.get("area")));//面积
        String forward = (String) item.get("forward");//朝向
        String subName = (String) item.get("subName");//小区名称
        //价格
        String price = PromptHelperB.removeZero(String.valueOf(item.get("price")));
        String address = (String) item.get("address");//地址
        String state = "";
        String videoId = (String) item.get("mediaID");//视频
        String floorCount = (String) item.get("floor");//楼层
        String PanID = (String) item.get("PanID");//实景全景
        DownloadPictureHelper.downPic(context, pic, holder.itemImage);
        holder.itemPrice.setText(price);
        // An empty price or "0" shows a fixed text in place of the number and hides the unit
        // label. For example, "0" hides the unit and "120" shows it.
        if (!TextUtils.isEmpty(price) && !"0".equals(price)) {//判断价格是否为0
            //二手房价格与商铺租售价格
            holder.itemPrice.setText(price);
            holder.itemPriceUnit.setVisibility(View.VISIBLE);
        } else {
            holder.itemPrice.setText("面议");
            holder.itemPriceUnit.setVisibility(View.GONE);
        }
        // Second-hand rows read saleState and build the info line. For example, floor "5", room
        // "3", hall "2", toilet "1", area "89" and forward "S" give "5楼 3室2厅1卫 89㎡ S".
        if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
            holder.itemTitleText.setText(title);
            state = (String) item.get("saleState");
            holder.itemInfoText.setText(floorCount + "楼 " + roomCount + "室" + hallCount + "厅" +
                    toiletCount + "卫 " + area + "㎡ " + forward);
            holder.itemSubNameText.setText(subName);
        } else {//商铺
            // Shop rows put a sale label before the title, show only the area, and place the
            // address where the community name would go.
            holder.itemTitleText.setText("（出售）" + title);
            state = (String) item.get("shopState");
            holder.itemInfoText.setText(area + "㎡");
            holder.itemSubNameText.setText(address);
        }

        // State "4" gives a grey title, shows the deal badge and hides the brokerage icon. Any
        // other state, null included, gets the black title and the brokerage icon. Both branches
        // set every view involved, so a recycled row never keeps the other look.
        if (!("4".equals(state))) {
            holder.itemBrokerageText.setText("查看佣金");
            holder.itemBrokerageImage.setVisibility(View.VISIBLE);
            holder.itemDealImage.setVisibility(View.GONE);
            holder.itemTitleText.setTextColor(Color.BLACK);
        } else {
            holder.itemBrokerageText.setText("查成交");
            holder.itemBrokerageImage.setVisibility(View.GONE);
            holder.itemDealImage.setVisibility(View.VISIBLE);
            holder.itemTitleText.setTextColor(0xFF999999);
        }

        //判断视频是否为空
        if (!TextUtils.isEmpty(videoId) && !"null".equals(videoId)) {
            // The literal text "null" counts as no video, just like null or empty.
            holder.videoImage.setVisibility(View.VISIBLE);
        } else {
            holder.videoImage.setVisibility(View.GONE);
        }

        //判断实景全景是否显示
        if (!TextUtils.isEmpty(PanID)) {
            // Only a null or empty PanID hides the panorama icon. Unlike the video check, the text
            // "null" would still show it.
            holder.swqj.setVisibility(View.VISIBLE);
        } else {
            holder.swqj.setVisibility(View.GONE);
        }
        // Holders are reused for other rows, so each bind must refresh the listener with this
        // row's position and id.
        holder.clickListener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public class SecondViewHolder extends RecyclerView.ViewHolder {
        //二手房图标
        private final RoundAngleImageView itemImage;
        //已成交图标
        private final RoundAngleImageView itemDealImage;
        //标题
        private final TextView itemTitleText;
        //面积、朝向、户型等信息
        private final TextView itemInfoText;
        //小区名称
        private final TextView itemSubNameText;
        //价格
        private final TextView itemPrice;
        //价格单位
        private final TextView itemPriceUnit;
        //佣金图标
        private final ImageView itemBrokerageImage;
        //佣金
        private final TextView itemBrokerageText;
        //实景全景
        private final ImageView swqj;
        private final ImageView videoImage;
        private final ExclusiveListClickListener clickListener;

        public SecondViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            itemDealImage = itemView.findViewById(R.id.item_deal_image);
            itemTitleText = itemView.findViewById(R.id.item_title_text);
            itemInfoText = itemView.findViewById(R.id.item_info_text);
            itemSubNameText = itemView.findViewById(R.id.item_subname_text);
            itemPrice = itemView.findViewById(R.id.exclusive_item_price_text);
            itemPriceUnit = itemView.findViewById(R.id.exclusive_item_price_unit);
            itemBrokerageImage = itemView.findViewById(R.id.item_brokerage_image);
            itemBrokerageText = itemView.findViewById(R.id.item_brokerage_text);
            swqj = itemView.findViewById(R.id.swqj_image);
            // This icon id is read from another library's R class, not from the app's own R.
            videoImage = itemView.findViewById(com.example.zxing.R.id.video_image);
            clickListener = new ExclusiveListClickListener();
            itemView.setOnClickListener(clickListener);
        }

        /**
         * Holds the values captured at bind time, so a tap acts on the row most recently bound to
         * this holder.
         */
        class ExclusiveListClickListener implements View.OnClickListener {

            private int position;
            private String state;
            private String houseId;

            public ExclusiveListClickListener() {
            }

            /**
             * Reads from the row's map at the given position: houseId and saleState in second-hand
             * mode, shopId and shopState otherwise.
             */
            public void setInfo(int position) {
                this.position = position;
                Map map = itemList.get(position);
                if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
                    state = (String) map.get("saleState");
                    houseId = (String) map.get("houseId");
                } else {
                    state = (String) map.get("shopState");
                    houseId = (String) map.get("shopId");
                }
            }

            @Override
            public void onClick(View view) {
                // The listener is attached only to the row view, so this is true for every tap it
                // receives. The stored id is passed into the auth check.
                if (view.equals(itemView)) {

                    getLimitsInfo(houseId);
                }
            }
        }
    }

    //前置判断
    //校验用户的认证状态,跳转到不同的页面
    private void getLimitsInfo(String id) {

        // Only the session id goes into the request. The row id is carried through to the callback
        // instead.
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(context));
        httpLimitsInfo("https://api.estate.example/apiv1/base/checkMemberAuth", params, UrlType.ACCOUNT_LIMITS_INFO, id);
    }

    //获取认证信息
    private void httpLimitsInfo(String url, Map<String, Object> params, final int type, String id) {

        // The request runs asynchronously, so what the tap leads to is decided later in doSuccess.
        RequestHelper.httpRequire(context, params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                //获取权限信息
                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    // authenticationStatus is read from the response's content map, turned into
                    // text with String.valueOf, and passed through removeZero before the string
                    // comparisons below.
                    String authType = PromptHelperB.removeZero(String.valueOf(((Map) map.get("content")).get("authenticationStatus")));

                    // The guide-seen flag is read from the idcard_guide preferences and is empty
                    // when it was never stored.
                    String isRead = context.getSharedPreferences("idcard_guide", Context.MODE_PRIVATE).getString("isRead", "");


                    // Status "10" opens the detail screen only if the flag equals "is_seen";
                    // otherwise it shows the guide dialog and details stay closed. Status "0" or
                    // "2" shows the ID-card dialog, so for example "2" never reaches jumpLogic.
                    // Any other status opens the detail screen.
                    if (authType != null && "10".equals(authType)) {
                        //先判断引导页是否已经被看过
                        if (isRead.equals("is_seen")) {
                            jumpLogic(id);
                        } else {//未看过引导,先弹出引导弹框
                            idCardGuideDialog();
                        }
                    } else if ((authType != null && "0".equals(authType)) || "2".equals(authType)) {
                        ocrIdCardDialog();
                    } else {
                        jumpLogic(id);
                    }
                }

            }

            @Override
            public void doFail(int i) {

            }
        }, false);
    }

    //跳转判断
    private void jumpLogic(String id) {
        // The id is always sent under the key houseId, even for shops, together with the current
        // exclusiveType.
        Intent intent = new Intent(context, ExclusiveHouseDetailActivity.class);
        intent.putExtra("houseId", id);
        intent.putExtra("exclusiveType", exclusiveType);
        context.startActivity(intent);
    }

    //认证弹框
    private void ocrIdCardDialog() {

        // The adapter itself is registered as the listener, so the dialog's confirm action ends in
        // onSureClickListener.
        HomeOcrIdCardDialog dialog = new HomeOcrIdCardDialog(context);
        dialog.show();
        dialog.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        // Starts the identity screen without passing any row id or type.
        Intent identityIntent = new Intent(context, GoIdentityActivity.class);
        context.startActivity(identityIntent);
    }

    private void idCardGuideDialog() {
        // Showing the guide does not go on to the detail screen; nothing in this class writes the
        // is_seen flag.
        IdCardGuideDialog dialog = new IdCardGuideDialog(context);
        dialog.setData();
        dialog.show();
    }

}
