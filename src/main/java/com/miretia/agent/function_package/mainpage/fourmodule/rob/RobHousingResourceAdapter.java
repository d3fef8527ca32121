/*
 * Shows housing listings that an agent can claim, and runs the claim flow from each row's status
 * button. Rows are maps. onBindViewHolder formats price, layout and area according to houseType,
 * lists earlier claims, and then loads the row's id, status and types into the holder's
 * HousingClickListener. A click either opens RobHousingDetailActivity or posts a claim through
 * httpData, whose callback routes the reply to robClick or robInfo by UrlType. robClick reads the
 * server state and may refresh the row, open the detail screen, or show a dialog whose confirm
 * button re-posts a paid claim or opens recharge. houseType, agentType and isAgent are read at
 * bind and click time, so set them before rows are shown.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.rob;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.mine.RechargeActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobHousingResourceAdapter extends RecyclerView.Adapter<RobHousingResourceAdapter.HousingViewHolder> {
    /**
     * Codes passed as showDialog's type. dialogEnsure acts only on PAY, which re-posts the claim,
     * and RECHARGE, which opens RechargeActivity; with any other code the confirm button does
     * nothing.
     */
    private static final int ALREADY_ROB = 2;//已被抢
    private static final int ALREADY_ROB_BY_SELF = 4;//检索到已抢
    private static final int PHONE_CALL = 6;//检索到已抢_联系方式
    private static final int PAY = 8;//请求抢资源
    private static final int RECHARGE = 10;//充值
    private Activity mContext;
    /**
     * Pixel sizes read once in initAdapter from dimension resources; getDimension returns a float
     * in pixels and the cast drops the fraction.
     */
    private int dip2, dip5, dip6, dip15, dip20;
    /**
     * Rows keyed by server field names. The adapter holds the caller's list object itself, so
     * addItemList and clearData change that same list, and robInfo changes the row maps in place.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Expected to be "1", "2" or "3". It picks the text layout in onBindViewHolder and is the
     * houseType sent to the server, remapped for shops.
     */
    private String houseType;
    /**
     * Compared with "1" before any claim or view. replyAbstract can overwrite it with the value
     * from the server's reply.
     */
    private String agentType;
    /**
     * Checked on click after agentType; while false (the default), portPastDialog is shown instead
     * of acting.
     */
    private boolean isAgent;

    /**
     * An Activity rather than a plain Context is needed, because the detail screen is started with
     * startActivityForResult on it.
     */
    public RobHousingResourceAdapter(Activity context) {
        this.mContext = context;
        initAdapter();
    }

    private void initAdapter() {
        dip2 = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Keeps the given list by reference, so later changes to it show here. A null list means zero
     * rows. All rows are rebound.
     */
    public void setItemList(List<Map<String, Object>> list) {
        itemList = list;
        notifyDataSetChanged();
    }

    /**
     * With no list held yet, the given list is adopted as it is, even if null. Otherwise a null or
     * empty list changes nothing, and other items are appended to the held list and all rows
     * rebound.
     */
    public void addItemList(List<Map<String, Object>> list) {
        if (itemList == null) setItemList(list);
        else if (list != null && list.size() > 0) {
            itemList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null instead of throwing when no list is set or the position is negative or past the
     * end.
     */
    public Map<String, Object> getItemData(int position) {
        if (itemList != null && position < itemList.size() && position >= 0) {
            return itemList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Empties the held list in place, so the list the caller passed in is emptied too. Nothing is
     * refreshed when it is already empty or null.
     */
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public HousingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView adds the view itself.
        View v = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.adapter_resource_housing_rob_temp, parent, false);
        return new HousingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HousingViewHolder holder, int position) {
        String pic, subName, price, room, hall, toilet, area, publicationDate, houseId, myhouseId, shopType, regionName, payment;
        String canCache;//是否可抢  0可抢
        List<Map<String, Object>> cacheList;
        // The first row gets a smaller top padding (dip5) than later rows (dip15). Both branches
        // set it because holders are reused across positions.
        if (position == 0) {
            holder.itemRoot.setPadding(dip20, dip5, dip20, 0);
        } else {
            holder.itemRoot.setPadding(dip20, dip15, dip20, 0);
        }
        Map<String, Object> map = itemList.get(position);
        pic = (String) map.get("pic");//图片地址
        subName = (String) map.get("subName");//小区名
        // Numeric fields may arrive as numbers, so they are turned into text with String.valueOf
        // before PromptHelperB.removeZero.
        price = PromptHelperB.removeZero(String.valueOf(map.get("price")));//金额
        room = PromptHelperB.removeZero(String.valueOf(map.get("room")));//几室
        hall = PromptHelperB.removeZero(String.valueOf(map.get("hall")));//几厅
        toilet = PromptHelperB.removeZero(String.valueOf(map.get("toilet")));//几卫
        area = PromptHelperB.removeZero(String.valueOf(map.get("area")));//面积
        publicationDate = (String) map.get("publicationDate2");//发布时间
        canCache = (String) map.get("canCache");//状态
        houseId = PromptHelperB.removeZero(String.valueOf(map.get("houseId")));//房源id
        myhouseId = PromptHelperB.removeZero(String.valueOf(map.get("myhouseId")));//房源MYhid
        shopType = PromptHelperB.removeZero(String.valueOf(map.get("shopType")));//商铺类型  1（商铺出售），2（商铺出租），3（商铺出兑），4（写字楼出租），5（写字楼出售）
        regionName = (String) map.get("regionName");//区域
        // Unchecked cast: each record is taken as a map whose cacheTime, intermediaryName,
        // realName and sort values are strings.
        cacheList = (List<Map<String, Object>>) map.get("cachesort");//被抢记录
        payment = PromptHelperB.removeZero(String.valueOf(map.get("payment")));//出租房付款方式

        DownloadPictureHelper.downPic(mContext, pic, holder.itemImage);

        // judgeEmpty drops a part that is empty or "0". For example, room "3", hall "2" and toilet
        // "0" give "3室", "2厅" and "". The toilet suffix already carries the " | " separator.
        room = judgeEmpty(room, "", "室");
        hall = judgeEmpty(hall, "", "厅");
        toilet = judgeEmpty(toilet, "", "卫 | ");


        String title, desc;

        desc = room + hall + toilet;
        area = judgeEmpty(area, "", "㎡");

        // Adds a separator between layout and area only when both exist and the layout does not
        // already end with one. For example, "3室2厅" with "89㎡" becomes "3室2厅 | ", and later "120万
        // | 3室2厅 | 89㎡".
        if (!TextUtils.isEmpty(desc) && !desc.endsWith(" | ") && !TextUtils.isEmpty(area)) {
            desc = desc + " | ";
        }

        if ("1".equals(houseType)) {//二手房
            title = subName;
            holder.itemTitle.setText(title);
            price = judgeEmpty(price, "面议 | ", "万 | ");
            // When neither layout nor area is known, only the price is shown and its trailing " |
            // " (3 characters) is cut. Price "0" gives "面议 | " and then "面议"; price "120" gives
            // "120万".
            if (TextUtils.isEmpty(desc + area)) {
                desc = price.substring(0, price.length() - 3);
            } else {
                desc = price + desc + area;
            }
            holder.itemDesc.setText(desc);
        } else if ("2".equals(houseType)) {//租房
            title = subName;
            holder.itemTitle.setText(title);
            // Same steps as the resale branch with a monthly rent unit, for example "3500元/月 |
            // 2室1厅1卫 | 60㎡".
            price = judgeEmpty(price, "面议 | ", "元/月 | ");
            if (TextUtils.isEmpty(desc + area)) {
                desc = price.substring(0, price.length() - 3);
            } else {
                desc = price + desc + area;
            }
            holder.itemDesc.setText(desc);
        } else if ("3".equals(houseType)) {//商铺
            String unit;
            holder.itemTitle.setPadding(0, 0, 0, 0);
            if (TextUtils.isEmpty(regionName)) regionName = "";
            // Payment codes "50", "100" and "110" select the yearly unit. Any other value,
            // including the text "null" from a missing field, selects monthly.
            if ("50".equals(payment) || "100".equals(payment) || "110".equals(payment)) {//按年
                unit = "元/年";
            } else {//按月
                unit = "元/月";
            }
            // Sale types 1 and 5 are priced in 万, and rental types 2, 3 and 4 use the unit chosen
            // above. An unknown shopType shows no price.
            switch (shopType) {
                case "1":
                    title = "（商铺出售）" + regionName;
                    holder.itemTitle.setText(title);
                    price = judgeEmpty(price, "面议 | ", "万 | ");
                    break;
                case "2":
                    title = "（商铺出租）" + regionName;
                    holder.itemTitle.setText(title);
                    price = judgeEmpty(price, "面议 | ", unit + " | ");
                    break;
                case "3":
                    title = "（商铺出兑）" + regionName;
                    holder.itemTitle.setText(title);
                    price = judgeEmpty(price, "面议 | ", unit + " | ");
                    break;
                case "4":
                    title = "（写字楼出租）" + regionName;
                    holder.itemTitle.setText(title);
                    price = judgeEmpty(price, "面议 | ", unit + " | ");
                    break;
                case "5":
                    title = "（写字楼出售）" + regionName;
                    holder.itemTitle.setText(title);
                    price = judgeEmpty(price, "面议 | ", "万 | ");
                    break;
                default:
                    price = "";
                    break;
            }
            // Shop rows show no room layout: the description is price plus area, for example
            // "8000元/年 | 120㎡".
            if (!TextUtils.isEmpty(area)) {
                desc = price + area;
            } else {
                // With no area, the trailing " | " added by judgeEmpty is cut from the price, so
                // a non-empty price text must end in those 3 chars here.
                desc = TextUtils.isEmpty(price) ? "" : price.substring(0, price.length() - 3);
            }
            holder.itemDesc.setText(desc);
        }

        holder.itemTime.setText(publicationDate);

        // infoDesc becomes "查看房源" only if a claim record has sort "1"; it decides the status
        // below.
        String infoDesc = "";
        int status;//状态

        // Builds one line per record, separated by newlines. Lines for sort "2" and "3" name the
        // other agent, and a missing intermediaryName is printed as empty.
        if (cacheList != null && cacheList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cacheList.size(); i++) {
                String cacheTime = (String) cacheList.get(i).get("cacheTime");
                String intermediaryName = (String) cacheList.get(i).get("intermediaryName");
                String realName = (String) cacheList.get(i).get("realName");
                String sort = (String) cacheList.get(i).get("sort");
                if (!TextUtils.isEmpty(sb)) sb.append("\n");
                if ("1".equals(sort)) {//自己
                    sb.append(cacheTime + " 被 \"我\" 抢过");
                    infoDesc = "查看房源";
                } else if ("2".equals(sort)) {//同店
                    sb.append(cacheTime + " 被同店经纪人 " + realName + "抢走");
                } else if ("3".equals(sort)) {//异店
                    sb.append(cacheTime + " 被" + (TextUtils.isEmpty(intermediaryName) ? "" : intermediaryName) + " " + realName + "抢过");
                }
            }
            holder.itemInfo.setPadding(dip5, dip6, dip5, dip6);
            holder.itemInfo.setVisibility(View.VISIBLE);
            holder.itemInfo.setText(sb);
        } else {
            holder.itemInfo.setVisibility(View.GONE);
        }

        // Status is 0 when canCache is "0", otherwise 1 when one of the agent's own claims is in
        // the records, otherwise 2. The status drives both the button look and what a click does.
        if ("0".equals(canCache)) {
            status = 0;
            holder.itemStatus.setText("抢我");
            holder.itemStatus.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff5200);
        } else {
            if ("查看房源".equals(infoDesc)) {
                status = 1;
                holder.itemStatus.setText("查看房源");
                holder.itemStatus.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff5200);
            } else {
                status = 2;
                holder.itemStatus.setText("已被抢");
                holder.itemStatus.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidd3d3d3);
            }
        }

        // Rebound on every bind so a reused holder clicks with the current row's data. The title
        // is read back from the TextView, so for shops it includes the type prefix set above.
        holder.clickListener.setInfo(houseId, String.valueOf(status), position, holder.itemTitle.getText().toString(), houseType, shopType, myhouseId);

    }

    /**
     * Returns s1 for an empty or "0" value, otherwise the value followed by s2. For example,
     * judgeEmpty("120", "面议 | ", "万 | ") gives "120万 | ".
     */
    private String judgeEmpty(String content, String s1, String s2) {
        if (TextUtils.isEmpty(content) || "0".equals(content)) {
            return s1;
        } else {
            return content + s2;
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Builds and shows a two-button dialog. extend carries the row position as a boxed Integer for
     * PAY and is null otherwise; type picks the confirm action, and cancel does nothing.
     */
    private void showDialog(String title, String text, String cancel, String enter, Object extend, final int type) {

        new SimpleDialog.Builder(mContext)
                .setBackId(R.drawable.back_corner8_solidffffff)
                .setTitleText(title)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTextText(text)
                .setTextSize(14)
                .setTextColor(0xff666666)
                .setCancelText(cancel)
                .setCancelSize(16)
                .setCancelColor(0xff333333)
                .setEnterText(enter)
                .setEnterSize(16)
                .setEnterColor(0xffff5200)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        switch (type) {
                            case ALREADY_ROB_BY_SELF:
                                break;
                            case PAY:
                                // extend is the row position handed over by robClick, so houseId
                                // and shopType are read again from the list at that index.
                                String shopType = PromptHelperB.removeZero(String.valueOf(itemList.get((Integer) extend).get("shopType")));
                                Map<String, Object> payment = new HashMap<>();
                                payment.put("infoId", PromptHelperB.removeZero(String.valueOf(itemList.get((Integer) extend).get("houseId"))));
                                payment.put("deviceType", 3);
                                // This repeat of the claim differs from the first one in onClick
                                // in that payType is 2 rather than 1.
                                payment.put("payType", 2);
                                // Shops are sent as houseType "4" for office types 4 and 5 and as
                                // "3" for other shop types. For example, houseType "3" with
                                // shopType "5" sends "4"; houseType "1" or "2" is sent unchanged.
                                // The same mapping is repeated in onClick and robClick.
                                if ("3".equals(houseType)) {
                                    if ("4".equals(shopType) || "5".equals(shopType)) {
                                        payment.put("houseType", "4");
                                    } else {
                                        payment.put("houseType", "3");
                                    }
                                } else {
                                    payment.put("houseType", houseType);
                                }
                                payment.put("sessionId", UserHelper.getSessionId(mContext));
                                httpData("https://api.housing.example/apiv1/house/rushHousePassengerNewOrigin", payment, UrlType.ROB_HOUSE_ROB, (int) extend);
                                break;
                            case PHONE_CALL:
                                break;
                            case RECHARGE:
                                mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void dialogCancel() {

                    }
                })
                .create().show();
    }

    /**
     * Holds the row views and one click listener created with the holder; only the status button
     * gets the listener.
     */
    public class HousingViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemRoot;
        private final ImageView itemImage;
        private final TextView itemTitle, itemDesc, itemTime, itemStatus, itemInfo;
        private final View bottomLine;
        private final HousingClickListener clickListener;

        public HousingViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(com.miretia.agency_im.R.id.housing_rob_item_root);
            itemImage = itemView.findViewById(com.miretia.agency_im.R.id.housing_rob_item_image);
            itemTitle = itemView.findViewById(com.miretia.agency_im.R.id.housing_rob_item_title);
            itemDesc = itemView.findViewById(com.miretia.agency_im.R.id.housing_rob_item_desc);
            itemTime = itemView.findViewById(com.miretia.agency_im.R.id.housing_rob_item_time);
            itemStatus = itemView.findViewById(com.miretia.agency_im.R.id.housing_rob_item_status);
            itemInfo = itemView.findViewById(com.miretia.agency_im.R.id.housing_rob_item_info);
            bottomLine = itemView.findViewById(com.miretia.agency_im.R.id.bottom_line_view);
            clickListener = new HousingClickListener();
            itemStatus.setOnClickListener(clickListener);

        }

        /**
         * Stores the bound row's data so a click needs no lookup into itemList. setInfo from
         * onBindViewHolder must run before the first click.
         */
        class HousingClickListener implements View.OnClickListener {
            private String housingId, clickType, title, houseType, shopType, myhouseId;
            private int position;

            /**
             * clickType is the status as text: "0", "1" or "2".
             */
            public void setInfo(String housingId, String clickType, int position, String title, String houseType, String shopType, String myhouseId) {
                this.housingId = housingId;
                this.clickType = clickType;
                this.position = position;
                this.title = title;
                this.houseType = houseType;
                this.shopType = shopType;
                this.myhouseId = myhouseId;
            }

            @Override
            public void onClick(View v) {
                // For any status other than "2", agentType must be "1" and isAgent true; otherwise
                // an account-selection dialog or portPastDialog is shown and nothing more happens.
                // Status "2" does nothing at all.
                if (!"2".equals(clickType)) {
                    if (!"1".equals(agentType)) {
                        PromptHelper.showAccountSelectDialog(mContext, null);
                        return;
                    }
                    if (!isAgent) {
                        PromptHelper.portPastDialog(mContext);
                        return;
                    }
                }

                if ("2".equals(clickType)) {//已抢

                } else if ("1".equals(clickType)) {
                    // Status "1" opens the detail screen with request code 55. The result goes to
                    // the hosting Activity's onActivityResult, not to this adapter.
                    Intent intent = new Intent(mContext, RobHousingDetailActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("houseId", housingId);
                    intent.putExtra("houseType", houseType);
                    intent.putExtra("shopType", shopType);
                    intent.putExtra("myhouseId", myhouseId);
                    intent.putExtra("position", position);
                    mContext.startActivityForResult(intent, 55);
                } else if ("0".equals(clickType)) {
                    // Status "0" posts a first claim with payType 1, and robClick handles the
                    // reply.
                    Map<String, Object> payment = new HashMap<>();
                    payment.put("infoId", housingId);
                    payment.put("deviceType", 3);
                    payment.put("payType", 1);
                    if ("3".equals(houseType)) {
                        if ("4".equals(shopType) || "5".equals(shopType)) {
                            payment.put("houseType", "4");
                        } else {
                            payment.put("houseType", "3");
                        }
                    } else {
                        payment.put("houseType", houseType);
                    }
                    payment.put("sessionId", UserHelper.getSessionId(mContext));
                    if (TextUtils.isEmpty(agentType)) {
                        payment.put("position", position);
                        replyAbstract.setParam(payment);
                        AgentInfo.getAgentInfo(mContext).reStoreInfo(replyAbstract);
                    } else if (!"1".equals(agentType)) {
                        PromptHelper.portPastDialog(mContext);
                    } else {
                        httpData("https://api.housing.example/apiv1/house/rushHousePassengerNewOrigin", payment, UrlType.ROB_HOUSE_ROB, position);
                    }

                }
            }
        }
    }

    /**
     * Handles the server's answer to a claim; content null shows portPastDialog. For every state
     * except "2000" and "3000", including unknown ones, it also requests the row's current details
     * for robInfo to merge in. "0000" opens the detail screen, "1000" shows msg with only a close
     * button, "2000" asks to pay paybi, "3000" offers recharge, and "1100" and other states show
     * nothing.
     */
    private void robClick(Map<String, Object> map, int position) {
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        if (content == null) {
            PromptHelper.portPastDialog(mContext);
            return;
        }
        String state = (String) content.get("state");
        String infoId = (String) content.get("infoId");
        String paybi = (String) content.get("paybi");
        String msg = (String) map.get("msg");
        String shopType = PromptHelperB.removeZero(String.valueOf(itemList.get(position).get("shopType")));
        if (!"2000".equals(state)
                && !"3000".equals(state)) {//以上两种状态因刷新房源状态弹窗，不再进入详情界面
            Map<String, Object> detail = new HashMap<>();
            detail.put("sessionId", UserHelper.getSessionId(mContext));
            detail.put("houseId", PromptHelperB.removeZero(String.valueOf(itemList.get(position).get("houseId"))));
            if ("3".equals(houseType)) {
                if ("4".equals(shopType) || "5".equals(shopType)) {
                    detail.put("houseType", "4");
                } else {
                    detail.put("houseType", "3");
                }
            } else {
                detail.put("houseType", houseType);
            }
            httpData("https://api.housing.example/apiv1/house/viewAgentRushHouseCachedById", detail, UrlType.ROB_ITEM_INFO, position);
        }

        if ("0000".equals(state)) {//可进入详情界面
            String title;
            // Rebuilds the title the same way onBindViewHolder does, because only the position
            // travels with the request. For example, shopType "2" gives "（商铺出租）" followed by the
            // region name.
            if (!"3".equals(houseType)) {
                title = (String) itemList.get(position).get("subName");
            } else {
                String regionName = (String) itemList.get(position).get("regionName");
                if ("1".equals(shopType)) {
                    title = "（商铺出售）" + regionName;
                } else if ("2".equals(shopType)) {
                    title = "（商铺出租）" + regionName;
                } else if ("3".equals(shopType)) {
                    title = "（商铺出兑）" + regionName;
                } else if ("4".equals(shopType)) {
                    title = "（写字楼出租）" + regionName;
                } else if ("5".equals(shopType)) {
                    title = "（写字楼出售）" + regionName;
                } else {
                    title = "";
                }
            }
            String houseId = PromptHelperB.removeZero(String.valueOf(itemList.get(position).get("houseId")));
            String myhouseId = PromptHelperB.removeZero(String.valueOf(itemList.get(position).get("myhouseId")));
            Intent intent = new Intent(mContext, RobHousingDetailActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("houseId", houseId);
            intent.putExtra("houseType", houseType);
            intent.putExtra("shopType", shopType);
            intent.putExtra("myhouseId", myhouseId);
            intent.putExtra("position", position);
            mContext.startActivityForResult(intent, 55);
        } else {
            if ("1000".equals(state)) {//己方已抢
                showDialog("提示", msg, "关闭", null, null, ALREADY_ROB_BY_SELF);
            } else if ("1100".equals(state)) {//同店已抢
            } else if ("2000".equals(state)) {//需要支付
                // The position is passed as extend so that confirming resends the claim for the
                // same row.
                showDialog("抢房源", "需支付" + paybi + "小二币", "取消", "支付", position, PAY);
            } else if ("3000".equals(state)) {//小二币不足
                showDialog("提示", msg, "取消", "去充值", null, RECHARGE);
            }
        }

    }

    /**
     * Callback for AgentInfo.reStoreInfo. It detaches itself from AgentInfo, stores the agentType
     * from the reply, and when that is "1" sends the saved claim params. position is removed from
     * the map first so it is not posted to the server; the (int) cast needs it to be present.
     */
    AllReplyAbstract replyAbstract = new AllReplyAbstract() {
        @Override
        public void reply(Object object) {
            AgentInfo.getAgentInfo(mContext).removeClickListener(this);
            Map<String, Object> reTemp = (Map<String, Object>) object;
            agentType = (String) reTemp.get("agentType");//1代表是经纪人
            if (!"1".equals(agentType)) {
                PromptHelper.portPastDialog(mContext);
            } else {
                Map<String, Object> parameters = (Map<String, Object>) getParam();
                int position = (int) parameters.remove("position");
                httpData("https://api.housing.example/apiv1/house/rushHousePassengerNewOrigin", parameters, UrlType.ROB_HOUSE_ROB, position);
            }
        }
    };

    /**
     * Copies the refreshed fields into the row's map, overwriting keys of the same name, and
     * rebinds all rows. A missing or empty content leaves the row unchanged.
     */
    private void robInfo(Map<String, Object> map, int position) {
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        if (content != null && content.size() > 0) {
            itemList.get(position).putAll(content);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends one request and routes a success map by type: ROB_HOUSE_ROB to robClick and
     * ROB_ITEM_INFO to robInfo; other types and failures cause no change here. position is an
     * index into itemList taken when the request starts, so the list should not be replaced or
     * shortened while a request is in flight.
     */
    private void httpData(String url, Map<String, Object> parameters, int type, int position) {
        RequestHelper.httpRequire(mContext, parameters, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                switch (type) {
                    case UrlType.ROB_HOUSE_ROB:
                        robClick(map, position);
                        break;
                    case UrlType.ROB_ITEM_INFO:
                        robInfo(map, position);
                        break;
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, true);
    }
}
