/*
 * Binds a list of house listings, each a map of string fields, into RecyclerView rows that show a
 * picture, title, area, price, review and display status, visit counts and badges, and it wires up
 * each row's clicks. The hosting Activity supplies the context and the "isIM" and "accountType"
 * intent extras, and it also receives results: tapping a row opens the detail screen for a result,
 * while in IM mode a push button hands the house back to the caller and finishes the Activity. The
 * list of ticked house ids is shared by edit mode, select-all and getSelectedItem, and the owner
 * learns through selectOnclick when every row is ticked. Re-listing a taken-down house posts to
 * the server and then asks freshOrMoreListener to reload. houseType, from "1" to "4", decides
 * which status field, labels, share text and page paths apply.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.zxing.R;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.detail.vedio.InterimDetailActivity;
import com.miretia.agent.dialog.AuditingDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holders are recycled between rows, so a bind must reset any view that an earlier bind may have
 * changed; several blocks in onBindItemViewHolder hide or reset views first for that reason.
 */
public class CommentListAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private String houseType;
    /**
     * Maps a houseId to a two-element array: index 0 is shown as the total visit count and index 1
     * as the last visit count. A null map, or a house missing from it, shows "0次" for both.
     */
    private Map<String, String[]> visitMap;
    /**
     * Receives true when a checkbox click makes the selection size equal the list size, and false
     * otherwise. It must be set before edit mode is used, because the checkbox handler calls it
     * without a null check.
     */
    private StatusBoolean selectOnclick;
    private int checkAll;
    /**
     * Pixel sizes resolved once in initAdapter from dimension resources. getDimension returns a
     * float and the int cast truncates it, so 5.7px becomes 5.
     */
    private int dip2;
    private int dip5;
    private int dip30;
    private int dip55;

    public void removeItemData(int att) {

    }


    private String accountType;
    private String area;
    private String houseState;
    /**
     * Called with OnFresh after a successful re-list request so the owner can reload the list. It
     * may stay null, and then a success changes nothing on screen.
     */
    private BaseSwipeRefreshLayout.OnFreshOrMoreListener freshOrMoreListener;

    public void setFreshOrMoreListener(BaseSwipeRefreshLayout.OnFreshOrMoreListener freshOrMoreListener) {
        this.freshOrMoreListener = freshOrMoreListener;
    }

    /**
     * The reference is stored, not copied, and it is read on every bind and row click; rows
     * already on screen show new counts only after they are bound again.
     */
    public void setVisitMap(Map<String, String[]> visitMap) {
        this.visitMap = visitMap;
    }

    public void setSelectOnclick(StatusBoolean selectOnclick) {
        this.selectOnclick = selectOnclick;
    }

    /**
     * Drops the selection without redrawing, so visible checkboxes keep their icons until the next
     * bind.
     */
    public void clearCheck() {
        selectId.clear();
    }

    /**
     * Stores the select-all flag and, when isAllCheck is 1, adds the houseId of every row to the
     * selection, then redraws so the checkboxes match. With fromAllService true the previous
     * selection is dropped first. Any other isAllCheck value adds nothing, so 0 together with
     * fromAllService true clears the selection. Example: 3 rows, isAllCheck 1 and fromAllService
     * true leave exactly those 3 ids selected.
     */
    public void checkAll(int isAllCheck, boolean fromAllService) {
        checkAll = isAllCheck;
        // 清空所有ID  然后重新赋值
        if (fromAllService)
            selectId.clear();
        // 代表全选
        if (isAllCheck == 1) {
            for (int i = 0; i < dataTemp.size(); i++) {
                String houseId = (String) dataTemp.get(i).get("houseId");
                selectId.add(houseId);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the selected ids joined by commas, or null when nothing is selected. The loop writes
     * a comma after every id and the last one is deleted afterwards: ids "12" and "34" build
     * "12,34," and return "12,34". The order follows the order in which the ids were ticked.
     */
    public String getSelectedItem() {
        if (selectId.size() == 0)
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (String itemId : selectId) {
            stringBuilder.append(itemId).append(',');
        }
        // 删除最后一个逗号
        if (stringBuilder.length() == 0)
            return null;
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * In edit mode each row swaps its normal trailing view for a checkbox. selectId holds the
     * houseId strings of ticked rows and is matched against each row's houseId on bind.
     */
    private boolean isEdit = false;
    private List<String> selectId = new ArrayList<>();

    /**
     * Switching edit mode in either direction discards the current selection and rebinds every
     * row, so checkboxes appear or disappear.
     */
    public void editH(boolean isEdit) {
        this.isEdit = isEdit;
        selectId.clear();
        notifyDataSetChanged();
    }

    /**
     * The backing rows are held by reference. Each map is read by key, such as "houseId", "state",
     * "price" and "title", and most values are cast to String, so a non-string value under one of
     * those keys throws ClassCastException during bind.
     */
    private List<Map<String, Object>> dataTemp;
    private Map<String, String> remarks = new HashMap<>();
    /**
     * True when the hosting Activity was started with the "isIM" extra. In that case every row
     * shows the push button that hands the house back to the caller.
     */
    private boolean isIM = false;

    /**
     * The context must be an Activity, because its launching intent is read here and in
     * initAdapter; any other Context throws ClassCastException.
     */
    public CommentListAdapter(Context context, List<Map<String, Object>> data, String houseType) {
        this.context = context;
        this.dataTemp = data;
        this.houseType = houseType;
        isIM = ((Activity) context).getIntent().getBooleanExtra("isIM", false);
        initAdapter();
    }

    /**
     * Caches the dimensions and picks the map key that holds the on-shelf state: "2" reads
     * "rentState", "1" reads "saleState", and "3" or any other type, including "4", reads
     * "shopState".
     */
    private void initAdapter() {
        dip2 = (int) context.getResources().getDimension(R.dimen.dip_2);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
        dip30 = (int) context.getResources().getDimension(R.dimen.dip_30);
        dip55 = (int) context.getResources().getDimension(R.dimen.dip_55);
        accountType = ((Activity) context).getIntent().getStringExtra("accountType");
        Log.e("TAG", "毛毛" + accountType + "   " + houseType);
        //根据房源类型确定状态字段
        if ("2".equals(houseType)) {
            houseState = "rentState";
        } else if ("1".equals(houseType)) {
            houseState = "saleState";
        } else if ("3".equals(houseType)) {
            houseState = "shopState";
        } else {
            houseState = "shopState";
        }
    }

    /**
     * No header or footer rows are reported, so the row count equals the data size, and the header
     * and footer hooks below return null or do nothing.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // A null list shows as empty instead of failing.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates comment_list_item. The holder looks up all child views once, so a bind
        // does not search the view tree again.
        View view = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.comment_list_item, null);
        return new CommentListHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Fills one row from dataTemp.get(position) and attaches its six click handlers. Each handler
     * captures this row's values in final locals, so it acts on the house bound at this moment.
     * Every handler is replaced on each bind, so a recycled holder never fires clicks for the
     * house it showed before.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Map<String, Object> map = dataTemp.get(position);
        final CommentListHolder holder2 = (CommentListHolder) holder;
        final String pic = (String) map.get("pic");
        DownloadPictureHelper.downCirclePic(context, pic, holder2.comment_list_item_pic);
        final String stateId = (String) map.get("state");
        final String stickOrderId = (String) map.get("stickOrderId");
        final String hasRefreshed = (String) map.get("hasRefreshed");
        // The status value is read under the key chosen in initAdapter, for example "rentState"
        // when houseType is "2".
        final String saleState = (String) map.get(houseState);
        String area;
        // The displayed area prefers buildArea over trueArea, while the push and share handlers
        // prefer trueArea. area keeps the chosen value for the detail screen and stays null when
        // neither key is present, leaving only "昨日" on screen.
        if (map.get("buildArea") != null) {
            holder2.tv_area.setText((String) map.get("buildArea") + "㎡ 昨日");
            area = (String) map.get("buildArea");
        } else if (map.get("trueArea") != null) {
            holder2.tv_area.setText((String) map.get("trueArea") + "㎡ 昨日");
            area = (String) map.get("trueArea");
        } else {
            holder2.tv_area.setText("昨日");
            area = null;
        }
        final String title = (String) map.get("title");
        // 安选标志
        String anxuanState = (String) map.get("anxuanState");
        // The badge shows only for anxuanState "3"; a missing or empty value hides it.
        if (!TextUtils.isEmpty(anxuanState) && "3".equals(anxuanState)) {
            holder2.iv_house_ax.setVisibility(View.VISIBLE);
        } else {
            holder2.iv_house_ax.setVisibility(View.GONE);
        }
        // The date label falls back to addTime when updateTime is empty or missing.
        String time = (String) map.get("updateTime");
        if (TextUtils.isEmpty(time)) {
            time = (String) map.get("addTime");
        }
        String price = (String) map.get("price");
        final String houseIdForClick = (String) map.get("houseId");
        String rentType = (String) map.get("rentType");
        String shopTypeTem = (String) map.get("shopType");
        final String shopType = shopTypeTem;
        String push = (String) map.get("push");
        // String concatenation turns a missing value into the text "null", so auctionState is
        // never empty. Rows without this key pass the emptiness test further down and hide the
        // badge in its inner else branch.
        String auctionState = "" + map.get("auctionState");

        //打开之IM推荐的房源
        if (isIM) {
            holder2.imHousePush.setVisibility(View.VISIBLE);
        } else {
            holder2.imHousePush.setVisibility(View.GONE);
        }
        // Visit counts come from visitMap by houseId. The row click repeats the same fallback, so
        // the detail screen receives the same values the row shows.
        if (visitMap != null && visitMap.containsKey(houseIdForClick)) {
            holder2.allVisit.setText(visitMap.get(houseIdForClick)[0]);
            holder2.lastVisit.setText(visitMap.get(houseIdForClick)[1]);
        } else {
            holder2.allVisit.setText("0次");
            holder2.lastVisit.setText("0次");
        }

        // Only type "1" rows update the refresh label and icon. A missing hasRefreshed key gives
        // the orange "刷新"; any value, even an empty one, gives the grey "已刷新".
        if ("1".equals(houseType)) {
            if (hasRefreshed == null) {
                holder2.refreshText.setText("刷新");
                holder2.refreshText.setTextColor(0xFFFF5200);
                holder2.refreshImage.setImageResource(com.miretia.agency_im.R.drawable.page_btn_renovate_default);
            } else {
                holder2.refreshText.setText("已刷新");
                holder2.refreshText.setTextColor(0xFF999999);
                holder2.refreshImage.setImageResource(com.miretia.agency_im.R.drawable.page_btn_renovate_presseed);
            }

        }


        // In edit mode the checkbox replaces comment_list_item_view, and its icon reflects whether
        // this houseId is in selectId.
        if (isEdit) {
            holder2.comment_list_item_view.setVisibility(View.GONE);
            holder2.comment_list_item_check.setVisibility(View.VISIBLE);
            if (selectId.contains(houseIdForClick)) {
                holder2.comment_list_item_check.setImageResource(R.drawable.page_list_btn_select);
            } else {
                holder2.comment_list_item_check.setImageResource(R.drawable.page_list_btn_cancel);
            }
        } else {
            holder2.comment_list_item_view.setVisibility(View.VISIBLE);
            holder2.comment_list_item_check.setVisibility(View.GONE);
        }
        // Toggles this house in the selection and then compares sizes. With 10 rows, ticking the
        // tenth distinct id reports true, and unticking any id reports false. All rows are redrawn
        // so the icons match.
        holder2.comment_list_item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectId.contains(houseIdForClick)) {
                    selectId.remove(houseIdForClick);
                } else {
                    selectId.add(houseIdForClick);
                }
                // 判断是否相等 回调全选接口
                if (selectId.size() == dataTemp.size()) {
                    selectOnclick.result(true);
                } else {
                    selectOnclick.result(false);
                }
                notifyDataSetChanged();
            }
        });
        // 获取审核状态


        holder2.putawayLayout.setVisibility(View.GONE);
        // The re-list button and the push label are both hidden before the status branches,
        // because a recycled holder may still show them from another house. Only the taken-down
        // and on-display branches turn them back on.
        holder2.itemPushText.setVisibility(View.GONE);
        // State "1" shows "未审核", "3" shows the on-shelf status, and "4" shows "审核未通过". Only state
        // "3" rows may show the share button.
        if (("1".equals(stateId))) {
            holder2.comment_list_item_status.setText("未审核");
            holder2.comment_list_item_status.setCompoundDrawables(null, null, null, null);
            holder2.comment_list_item_status.setTextColor(Color.parseColor("#999999"));
            holder2.shareImage.setVisibility(View.GONE);
        } else if ("3".equals(stateId)) {
            // For types "1" and "2", a row counts as on display when its state value is "2"; for
            // every other type, it counts as on display when the value is "0". Any other value is
            // shown as "已下架" with the re-list button. Example: type "2" with rentState "1" shows
            // "已下架" and the re-list button.
            if ("1".equals(houseType) || "2".equals(houseType)) {
                if ("2".equals(saleState)) {
                    holder2.comment_list_item_status.setText("展示中");
                    holder2.shareImage.setVisibility(View.VISIBLE);
                    holder2.comment_list_item_status.setCompoundDrawables(null, null, null, null);
                    // The push label needs type "1" and a push value other than "0", so a missing
                    // push key also shows it.
                    if ("1".equals(houseType) && !"0".equals(push)) {
                        holder2.itemPushText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder2.comment_list_item_status.setText("已下架");
                    holder2.shareImage.setVisibility(View.GONE);
                    holder2.putawayLayout.setVisibility(View.VISIBLE);
                    Drawable mDrawable = context.getResources().getDrawable(com.miretia.agency_im.R.drawable.page_tl_house_list_icon_yy);
                    // setCompoundDrawables draws nothing useful without bounds, so the bounds are
                    // set from the drawable's own minimum size first.
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder2.comment_list_item_status.setCompoundDrawables(null, null, mDrawable, null);
                }
            } else {
                if ("0".equals(saleState)) {
                    holder2.comment_list_item_status.setText("展示中");
                    holder2.shareImage.setVisibility(View.VISIBLE);
                    holder2.comment_list_item_status.setCompoundDrawables(null, null, null, null);
                } else {
                    holder2.comment_list_item_status.setText("已下架");
                    holder2.shareImage.setVisibility(View.GONE);
                    holder2.putawayLayout.setVisibility(View.VISIBLE);
                    Drawable mDrawable = context.getResources().getDrawable(com.miretia.agency_im.R.drawable.page_tl_house_list_icon_yy);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder2.comment_list_item_status.setCompoundDrawables(null, null, mDrawable, null);
                }
            }
            // Every state "3" row uses the orange text colour, whatever its on-shelf state.
            holder2.comment_list_item_status.setTextColor(Color.parseColor("#ff5200"));
        } else if ("4".equals(stateId)) {
            holder2.comment_list_item_status.setText("审核未通过 ");
            holder2.comment_list_item_status.setTextColor(Color.parseColor("#999999"));
            Drawable mDrawable = context.getResources().getDrawable(com.miretia.agency_im.R.drawable.page_tl_house_list_icon_yy);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            holder2.comment_list_item_status.setCompoundDrawables(null, null, mDrawable, null);
            holder2.shareImage.setVisibility(View.GONE);

        }

        final String remark = (String) map.get("remark");

        // Tapping the status explains it. A state "4" house with a non-empty remark shows that
        // remark. A state "3" house that counts as taken down shows the fixed re-listing message.
        // Every other case does nothing.
        holder2.comment_list_item_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (("4".equals(stateId) && !TextUtils.isEmpty(remark))) {
                    AuditingDialog auditingDialog = new AuditingDialog(context, com.miretia.agency_im.R.style.MyDialogBackgroundBlack, remark);
                    auditingDialog.show();
                    return;
                }
                if (!"3".equals(stateId)) return;
                // This repeats the on-shelf test of the display branch, but the shop-side half
                // applies only to types "3" and "4".
                if ((("1".equals(houseType) || "2".equals(houseType)) && !"2".equals(saleState)) || (("3".equals(houseType) || "4".equals(houseType)) && !"0".equals(saleState))) {
                    String message = "此房源久未更新已过期自动下架，可点击“上架”按钮使房源重新恢复展示，修改房源信息审核通过后也会重新展示。";
                    AuditingDialog auditingDialog = new AuditingDialog(context, com.miretia.agency_im.R.style.MyDialogBackgroundBlack, message);
                    auditingDialog.show();
                    return;

                }
            }
        });

        String homeId = (String) map.get("homeId");

        // The pinned badge needs both a non-empty stickOrderId and state "3".
        if (!TextUtils.isEmpty(stickOrderId) && "3".equals(stateId)) {
            holder2.comment_list_item_stick.setVisibility(View.VISIBLE);
        } else {
            holder2.comment_list_item_stick.setVisibility(View.GONE);
        }


        holder2.comment_list_item_projectName.setText(title + " ");
        if (!TextUtils.isEmpty(auctionState) && "3".equals(stateId)) {
            holder2.comment_list_item_bidding.setVisibility(View.VISIBLE);

            if ("1".equals(auctionState)) {
                holder2.comment_list_item_bidding.setImageResource(com.miretia.agency_im.R.drawable.page_fylb_img_j);
            } else if ("0".equals(auctionState)) {
                holder2.comment_list_item_bidding.setImageResource(com.miretia.agency_im.R.drawable.page_fylb_img_j_gray);
            } else {
                holder2.comment_list_item_bidding.setVisibility(View.GONE);
            }
        } else {
            holder2.comment_list_item_bidding.setVisibility(View.GONE);
        }


        holder2.comment_list_item_date.setText(time);
        // The price text is split into a number and a unit. money is what getNumFromStr returns,
        // and unit is whatever follows the first money.length() characters, so unit is the real
        // suffix only when that number starts the price text.
        String money = PromptHelperB.getNumFromStr(price);
        String unit = price.substring(money.length());
        holder2.priceUnit.setVisibility(View.VISIBLE);
        // Shows "面议" and hides the unit when no number was extracted, when the number reduces to
        // "0" through removeZero, or when the price text is itself "面议".
        if (TextUtils.isEmpty(money) || "0".equals(PromptHelperB.removeZero(money)) || "面议".equals(price)) {
            holder2.comment_list_item_money.setText("面议");
            holder2.priceUnit.setVisibility(View.GONE);
        } else {
            // shopType and shopTypeTem hold the same value, so this applies to shopType "2" or
            // "3". Only then are amounts of 10000 or more rescaled to 万. Example: money "25000"
            // with unit "元/月" divides to 2.5, which is rounded to two places and passed through
            // removeZero. It is then shown with the unit "万元/月", and price is rewritten as that
            // number plus "万元/月" for the click and share handlers.
            if ("2".equals(shopType) || "3".equals(shopTypeTem)) {
                double dou = Double.parseDouble(money);
                if (10000 > dou) {
                    holder2.comment_list_item_money.setText(money);
                    holder2.priceUnit.setText(unit);
                } else {
                    dou = dou / 10000;
                    money = PromptHelperB.removeZero(String.valueOf(PromptHelperB.getRound(dou, 2)));
                    holder2.comment_list_item_money.setText(money);
                    holder2.priceUnit.setText("万" + unit);
                    price = money + "万" + unit;
                }

            } else {
                holder2.comment_list_item_money.setText(money);
                holder2.priceUnit.setText(unit);
            }

        }

        // The line count is known only after the TextView has been laid out, so the check is
        // posted. A price that wraps to two or more lines sets the status layout's top margin to
        // 0, and a single line keeps dip5.
        holder2.comment_list_item_money.post(new Runnable() {
            @Override
            public void run() {
                //获取当前行数
                int currenttextline = holder2.comment_list_item_money.getLineCount();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder2.statusLayout.getLayoutParams();
                if (currenttextline > 1) {
                    layoutParams.topMargin = 0;
                } else {
                    layoutParams.topMargin = dip5;
                }
                holder2.statusLayout.setLayoutParams(layoutParams);
            }
        });

        final String finalArea = area;

        // The confirm text says rent ("出租") unless the house is for sale: type "1", type "3" with
        // shopType "1" or "3", or type "4" with shopType "5". Confirming calls houseStand with
        // state 1, which means put back on shelf.
        holder2.putawayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "确定要上架出租此房源吗？";
                if ("1".equals(houseType) || ("3".equals(houseType) && ("1".equals(shopType) || "3".equals(shopType))) || ("4".equals(houseType) && "5".equals(shopType))) {
                    msg = "确定要上架出售此房源吗？";
                }
                msgShowDialog("取消", "确定", msg, new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        houseStand(houseIdForClick, 1);
                    }

                    @Override
                    public void dialogCancel() {

                    }
                });
            }
        });

        final String finalRentType = rentType;
        final String shopType1 = shopTypeTem;
        // price may have been rewritten to the 万 form above. Because it is reassigned, it is
        // copied into a final local so the inner handlers can capture it.
        final String finalPrice = price;
        // Opens the detail screen for this row with request code 34, passing the row's fields and
        // the whole map. The Serializable cast throws ClassCastException if the map's runtime
        // class does not implement Serializable.
        holder2.comment_list_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InterimDetailActivity.class);

                intent.putExtra("accountType", accountType);
                intent.putExtra("houseId", houseIdForClick);
                intent.putExtra("area", finalArea);
                intent.putExtra("houseType", houseType);
                intent.putExtra("title", title);
                intent.putExtra("pic", pic);
                intent.putExtra("position", position);
                // The "rentType" extra carries rentType for type "2" and the shop type for types
                // "3" and "4"; type "1" sends none.
                if ("2".equals(houseType)) {
                    intent.putExtra("rentType", finalRentType);
                } else if ("3".equals(houseType)) {
                    intent.putExtra("rentType", shopType1);
                } else if ("4".equals(houseType)) {
                    intent.putExtra("rentType", shopType1);
                }


                if (visitMap != null && visitMap.containsKey(houseIdForClick)) {
                    intent.putExtra("allVisit", visitMap.get(houseIdForClick)[0]);
                    intent.putExtra("lastVisit", visitMap.get(houseIdForClick)[1]);
                } else {
                    intent.putExtra("allVisit", "0次");
                    intent.putExtra("lastVisit", "0次");
                }
                intent.putExtra("stateId", stateId);
                intent.putExtra("homeId", homeId);
                intent.putExtra("item", (Serializable) map);
                // The static field is set before launch, and this cast requires the hosting
                // Activity to be a ManageHouseActivity.
                InterimDetailActivity.mcontext = (ManageHouseActivity) context;
                ((Activity) context).startActivityForResult(intent, 34);
            }
        });

        // Hands this house back to whoever started the Activity with RESULT_OK (-1) and closes it.
        // Extras vary by type: a community or region name as subName, a room layout or category
        // label as hallRoom, the area with "㎡", and a site-relative page path as linkUrl.
        // Integer.valueOf requires houseType to be numeric.
        holder2.imHousePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", Integer.valueOf(houseType));
                intent.putExtra("houseId", houseIdForClick);
                intent.putExtra("housePic", pic);
                String h5HouseUrl = null;
                switch (houseType) {
                    case "1":
                        intent.putExtra("subName", (String) map.get("subName"));
                        String room = (String) map.get("room");
                        String hall = (String) map.get("hall");
                        String toilet = (String) map.get("toilet");
                        intent.putExtra("hallRoom", room + "室" + hall + "厅" + toilet + "卫");
                        String trueArea = (String) map.get("trueArea");
                        // This area prefers trueArea and falls back to buildArea, the reverse of
                        // the order used for the row display.
                        if (TextUtils.isEmpty(trueArea)) {
                            trueArea = (String) map.get("buildArea");
                        }
                        intent.putExtra("area", trueArea + "㎡");
                        h5HouseUrl = "/salehouse/" + houseIdForClick + ".htm";
                        break;
                    case "2":
                        String regionName = (String) map.get("regionName");
                        String subName = (String) map.get("subName");
                        intent.putExtra("subName", regionName + "-" + subName);
                        String room1 = (String) map.get("room");
                        String hall2 = (String) map.get("hall");
                        String toilet2 = (String) map.get("toilet");
                        intent.putExtra("hallRoom", room1 + "室" + hall2 + "厅" + toilet2 + "卫");
                        String trueArea1 = (String) map.get("trueArea");
                        if (TextUtils.isEmpty(trueArea1)) {
                            trueArea1 = (String) map.get("buildArea");
                        }
                        intent.putExtra("area", trueArea1 + "㎡");
                        h5HouseUrl = "/rent/" + houseIdForClick + ".htm";
                        break;
                    case "3":
                        String regionName2 = (String) map.get("regionName");
                        String plateName2 = (String) map.get("plateName");
                        intent.putExtra("subName", regionName2 + "-" + (plateName2));
                        String shopType = (String) map.get("shopType");
                        String mshopType = null;
                        // shopType values other than "1" to "3" leave hallRoom null.
                        switch (shopType) {
                            case "1":
                                mshopType = "出售";
                                break;
                            case "2":
                                mshopType = "出租";
                                break;
                            case "3":
                                mshopType = "出兑";
                                break;
                        }
                        intent.putExtra("hallRoom", mshopType);
                        String trueArea2 = (String) map.get("trueArea");
                        if (TextUtils.isEmpty(trueArea2)) {
                            trueArea2 = (String) map.get("buildArea");
                        }
                        intent.putExtra("area", trueArea2 + "㎡");
                        h5HouseUrl = "/shop/" + houseIdForClick + ".htm";
                        break;

                    // Office rows use officeName as subName, falling back to the listing title,
                    // and also pass the region name, plate name and plate id.
                    case "4":
                        String regionName3 = (String) map.get("regionName");
                        String plateName3 = (String) map.get("plateName");
                        String plateId = (String) map.get("plateId");
                        String officeName = (String) map.get("officeName");
                        if (!TextUtils.isEmpty(officeName)) {
                            intent.putExtra("subName", officeName);
                        } else {
                            intent.putExtra("subName", title);
                        }
                        String shopCategories = (String) map.get("shopCategories");
                        String type = null;
                        // shopCategories values outside "1" to "4" leave hallRoom null.
                        switch (shopCategories) {
                            case "1":
                                type = "写字楼";
                                break;
                            case "2":
                                type = "商住公寓";
                                break;
                            case "3":
                                type = "商业综合体楼";
                                break;
                            case "4":
                                type = "酒店写字楼";
                                break;
                        }
                        intent.putExtra("hallRoom", type);
                        String trueArea3 = (String) map.get("trueArea");
                        if (TextUtils.isEmpty(trueArea3)) {
                            trueArea3 = (String) map.get("buildArea");
                        }
                        intent.putExtra("area", trueArea3 + "㎡");
                        h5HouseUrl = "/scriptorium/" + houseIdForClick + ".htm";
                        intent.putExtra("regionName", regionName3);
                        intent.putExtra("plateName", plateName3);
                        intent.putExtra("plateId", plateId);
                        break;
                }
                intent.putExtra("linkUrl", h5HouseUrl);

                // Finds the first number in finalPrice. The first alternative needs a decimal
                // point, so "2.5万元" yields "2.5"; "3500元/月" fails it, and the second alternative
                // yields "3500". With no digits, find() fails and group() throws
                // IllegalStateException. That exception is caught, priceStr stays "0", and the
                // price is sent as "面议".
                Pattern p = Pattern.compile("(\\d*[.]\\d*)|\\d+");// 匹配的模式
                Matcher m = p.matcher(finalPrice);
                m.find();
                String priceStr = "0";
                try {
                    priceStr = m.group();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                if (!"0".equals(PromptHelperB.removeZero(priceStr)) && !"面议".equals(finalPrice)) {
                    intent.putExtra("price", finalPrice);
                    // The unit is whatever follows the matched number's length, for example "万元"
                    // after "2.5".
                    String unit = finalPrice.substring(priceStr.length());
                    intent.putExtra("unit", unit);
                } else {
                    intent.putExtra("price", "面议");
                    intent.putExtra("unit", "");
                }
                ((Activity) context).setResult(-1, intent);
                ((Activity) context).finish();
            }
        });

        // 分享图片的时候才调用
        holder2.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a share title from the region, area and price for each type and passes it
                // to ShareFunctionUtil.share with a mobile page address, a short description and
                // the row picture. Every case returns right after sharing, and types outside "1"
                // to "4" share nothing.
                final String regionName = (String) map.get("regionName");
                String areaTemp = (String) map.get("trueArea");
                if (TextUtils.isEmpty(areaTemp)) {
                    areaTemp = (String) map.get("buildArea");
                }
                String title ;
                String desp;
                String houseUrl;
                String shareType = null;
                switch (houseType) {
                    case "1":
                        // A sale price of exactly "0万" appears as "面议" in the title.
                        title = (String) map.get("subName") + " | " + regionName + " | " + (String) map.get("room") + "室" + (String) map.get("hall") +
                                "厅" + (String) map.get("toilet") + "卫" + " | " + areaTemp + "㎡" + " | " +
                                ("0万".equals(finalPrice) ? "面议" : finalPrice);
                        houseUrl = "https://m.house-portal.example/fang2/" + houseIdForClick + ".htm";
                        desp = "二手房出售";
                        ShareFunctionUtil.share(context, houseUrl, title, desp, pic, null);
                        return;
                    case "2":
                        String room1 = (String) map.get("room");
                        String hall2 = (String) map.get("hall");
                        String toilet = (String) map.get("toilet");
                        String fitmenttype = (String) map.get("fitmenttype");
                        title = regionName + " | " + room1 + "室" + hall2 + "厅" + toilet + "卫";
                        // The fit-out type is added to the title only when present.
                        if (!TextUtils.isEmpty(fitmenttype)) {
                            title = title + " | " + fitmenttype;
                        }
                        title = title + " | " + areaTemp + "㎡" + " | " + finalPrice;
                        houseUrl = "https://m.house-portal.example/fang3/" + houseIdForClick + ".htm";
                        desp = "二手房出租";
                        ShareFunctionUtil.share(context, houseUrl, title, desp, pic, null);
                        return;
                    case "3":
                        // shopType values outside "1" to "3" leave the description null.
                        switch (shopType) {
                            case "1":
                                shareType = "商铺出售";
                                break;
                            case "2":
                                shareType = "商铺出租";
                                break;
                            case "3":
                                shareType = "商铺出兑";
                                break;
                        }
                        title = regionName + " | " + areaTemp + "㎡ | " + finalPrice;
                        houseUrl = "https://m.house-portal.example/fang4/" + houseIdForClick + ".htm";
                        desp = shareType;
                        ShareFunctionUtil.share(context, houseUrl, title, desp, pic, null);
                        return;
                    case "4":
                        // Office shopType "4" is described as a rental, and every other value as a
                        // sale.
                        if ("4".equals(shopType)) {
                            shareType = "写字楼出租";
                        } else {
                            shareType = "写字楼出售";
                        }
                        title = regionName + " | " + areaTemp + "㎡ | " + finalPrice;
                        houseUrl = "https://m.house-portal.example/fang5/" + houseIdForClick + ".htm";
                        desp = shareType;
                        ShareFunctionUtil.share(context, houseUrl, title, desp, pic, null);
                        return;
                }

            }
        });

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holds a row's child views, found once in the constructor and then read directly by
     * onBindItemViewHolder on every bind.
     */
    public class CommentListHolder extends RecyclerView.ViewHolder {


        ImageView comment_list_item_check;
        ImageView comment_list_item_pic;
        ImageView iv_house_ax;
        ImageView comment_list_item_bidding;
        ImageView comment_list_item_stick;
        TextView comment_list_item_projectName;
        TextView comment_list_item_date;
        TextView comment_list_item_status;
        TextView comment_list_item_money;
        LinearLayout comment_list_item_ll;
        View comment_list_item_view;
        private final LinearLayout visitLayout;
        private final TextView allVisit;
        private final TextView lastVisit;
        private final LinearLayout statusLayout;
        private final TextView priceUnit;
        private final TextView imHousePush;
        //分享的
        private final LinearLayout shareImage;
        private final TextView refreshText;
        private final ImageView refreshImage;
        private final LinearLayout putawayLayout;
        private final TextView itemPushText;
        private final TextView tv_area;

        public CommentListHolder(View itemView) {
            super(itemView);
            tv_area = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.tv_area);
            comment_list_item_check = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_check);
            comment_list_item_bidding = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_bidding);
            comment_list_item_pic = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_pic);
            iv_house_ax = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.iv_house_ax);
            comment_list_item_stick = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_stick);
            comment_list_item_projectName = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_projectName);
            comment_list_item_date = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_date);
            comment_list_item_status = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_status);
            comment_list_item_money = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_money);
            comment_list_item_ll = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_ll);
            comment_list_item_view = itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_view);
            lastVisit = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.last_visit);
            allVisit = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.all_visit);
            visitLayout = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.visit_layout);
            // The visit block is made visible once here, and binding never hides it.
            visitLayout.setVisibility(View.VISIBLE);
            imHousePush = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.im_house_push);
            shareImage = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.share_ll);
            //状态布局
            statusLayout = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_status_layout);
            priceUnit = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.comment_list_item_unit);
            refreshText = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.refresh_item_text);
            refreshImage = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.refresh_item_image);
            putawayLayout = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.putaway_item_layout);
            itemPushText = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.item_push_text);
        }
    }


    // 1代表上架
    private void houseStand(final String houseId, int state) {
        // Sends houseId as an int, the target state, the session id and houseType to the on/off
        // endpoint. On success the listener is asked to reload so the row shows its new status; a
        // failure is ignored. Integer.parseInt throws NumberFormatException for a non-numeric id
        // before any request is sent.
        final Map<String, Object> map = new HashMap<>();
        map.put("houseId", Integer.parseInt(houseId));
        map.put("state", state);
        map.put("sessionId", UserHelper.getSessionId(context));
        map.put("type", houseType);
        RequestHelper.httpRequire(context, map, "https://api.house-portal.example/apiv1/house/houseOnOrOff", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                if (freshOrMoreListener != null)
                    freshOrMoreListener.OnFresh();
            }

            @Override
            public void doFail(int errorCode) {

            }
        }, true);
    }

    /**
     * Shows a centred two-button confirmation dialog sized with the pixel values cached in
     * initAdapter. cancelStr and enterStr label the cancel and confirm buttons, and back receives
     * the user's choice.
     */
    private void msgShowDialog(final String cancelStr, final String enterStr, String msg,
                               SimpleDialog.SimpleDialogBack back) {
        new SimpleDialog.Builder(context)
                .setBackId(com.miretia.agency_im.R.drawable.back_corner10_solidffffff)
                .setTitleTopMargin(dip30)
                .setTitleColor(0xff545454)
                .setTitleSize(15)
                .setTitleLineSpace(dip5)
                .setTitleText(msg)
                .setTextGravity(Gravity.CENTER)
                .setLineTopMargin(dip30)
                .setMenuHeight(dip55)
                .setCancelSize(15)
                .setCancelColor(0xff222222)
                .setCancelText(cancelStr)
                .setCancelBoldText(true)
                .setEnterSize(15)
                .setEnterColor(0xff222222)
                .setEnterText(enterStr)
                .setEnterBoldText(true)
                .setBack(back).create().show();
    }


}
