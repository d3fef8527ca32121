/*
 * Binds a list of house listing maps to rows of the exclusive listing layout. Each map is read by
 * string keys and its values are cast to String or double. Price and commission go through
 * PromptHelperB, and a value of exactly "0" is replaced by a fallback word. An isDeal of "1"
 * styles the row as available, with an optional label; any other value greys it out and shows a
 * sold-out overlay. Each holder owns one click listener whose house id and deal flag are refreshed
 * on every bind. A click opens the detail screen only for isDeal "1". setItemList, addItemList and
 * clearItem change the data and redraw the whole list.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDetailActivity;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc  : 独家好盘 recyclerView 适配器
 * </pre>
 */

public class ExclusiveAdapter extends RecyclerView.Adapter<ExclusiveAdapter.ExclusiveViewHolder> {

    /**
     * Holds the caller's list itself, so addItemList and clearItem also change the list the caller
     * passed in. While null, the adapter shows zero rows.
     */
    private List<Map<String, Object>> itemList;

    private Context mContext;

    public ExclusiveAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list becomes the backing list, even if it is null or empty. With
     * a list present, a null or empty addition changes nothing and triggers no redraw.
     */
    public void addItemList(List<Map<String, Object>> addList) {
        if (itemList == null) {
            setItemList(addList);
        } else {
            if (addList != null && addList.size() > 0) {
                itemList.addAll(addList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or already empty list is left alone without a redraw.
     */
    public void clearItem() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ExclusiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExclusiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_exclusive, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExclusiveViewHolder holder, int position) {
        // Values for these keys must be Strings or null, or the cast throws ClassCastException.
        Map<String, Object> item = itemList.get(position);
        String houseId = (String) item.get("houseid");
        String shopCategoriesValue = (String) item.get("shopCategoriesValue");
        String officeName = (String) item.get("officename");
        String houseType = (String) item.get("houseType");
        String picUrl = (String) item.get("picurl");
        String title = (String) item.get("title");
        String layout = (String) item.get("layout");
        String room = (String) item.get("room");
        String hall = (String) item.get("hall");
        String toilet = (String) item.get("toilet");
        // buildarea goes through String.valueOf, so any value type works; a missing key yields the
        // text "null".
        String area = String.valueOf(item.get("buildarea"));
        area = PromptHelperB.removeZero(area);
        String subname = (String) item.get("subname");
        // Unboxing requires a non-null Double here. A missing key throws NullPointerException, and
        // any other type throws ClassCastException.
        double saleprice = (double) item.get("saleprice");
        double commission = (double) item.get("commission");
        double mSaleprice = PromptHelperB.getReal(saleprice, 1);
        double mCommission = PromptHelperB.getReal(commission, 1);
        String price = String.valueOf(mSaleprice);
        String commssion = String.valueOf(mCommission);
        // The "0" checks below compare these final strings exactly, so they depend on what getReal
        // and removeZero produce for a zero amount.
        price = PromptHelperB.removeZero(price);
        commssion = PromptHelperB.removeZero(commssion);
        String housetypeValue = (String) item.get("houseTypeValue");
        String isdeal = (String) item.get("isDeal");
        String superSaleType = (String) item.get("superSaleType");

        DownloadPictureHelper.downPic(mContext, picUrl, holder.itemImage);

        holder.itemTitle.setText(title);

        // 居室 > 其他类型
        if (TextUtils.isEmpty(layout)) {
            // Without a given layout, it is built from room and hall. For example room "3" and
            // hall "2" give "3室2厅", room "2" alone gives "2室", and neither gives "".
            layout = (!TextUtils.isEmpty(room) ? room + "室" : "") + (!TextUtils.isEmpty(hall) ? hall + "厅" : "");
        }
        // Only houseType "1" keeps the layout worked out above. "3" replaces it with the shop
        // category. Any other value, null included, uses the office name.
        if ("1".equals(houseType)) {

        } else if ("3".equals(houseType)) {
            layout = shopCategoriesValue;
        } else {
            layout = officeName;
        }

        // For example layout "3室2厅" and area "89" give "3室2厅", then the item_one string, then
        // "89㎡". An empty layout shows only "89㎡".
        if (TextUtils.isEmpty(layout)) {
            holder.itemLayoutArea.setText(area + "㎡");
        } else {
            holder.itemLayoutArea.setText(layout + mContext.getString(R.string.item_one) + area + "㎡");
        }

        // Both branches set text so a recycled row never keeps the previous item's community name.
        if (TextUtils.isEmpty(subname)) {
            holder.plotText.setText("");
        } else {
            holder.plotText.setText(subname);
        }
        // An amount of exactly "0" shows "面议" and hides the unit. Otherwise the unit is shown
        // again, in case a recycled row had hidden it.
        if ("0".equals(price)) {
            holder.priceText.setText("面议");
            holder.priceUnit.setVisibility(View.GONE);
        } else {
            holder.priceText.setText(price);
            holder.priceUnit.setVisibility(View.VISIBLE);
        }

        // The type tag is hidden when there is no house type text.
        if (TextUtils.isEmpty(housetypeValue)) {
            holder.itemType.setVisibility(View.GONE);
        } else {
            holder.itemType.setVisibility(View.VISIBLE);
            holder.itemType.setText(housetypeValue);
        }

        // A commission of exactly "0" shows "无" and hides its unit.
        if ("0".equals(commssion)) {
            holder.itemBrokeragePrice.setText("无");
            holder.itemBrokeragePriceUnit.setVisibility(View.GONE);
        } else {
            holder.itemBrokeragePrice.setText(commssion);
            holder.itemBrokeragePriceUnit.setVisibility(View.VISIBLE);
        }

        // Both branches set every colour and visibility, so a recycled holder never carries the
        // other state over. isDeal "1" gives the available styling. Any other value, null
        // included, gives the grey sold-out styling.
        if ("1".equals(isdeal)) {
            holder.itemTitle.setTextColor(Color.BLACK);
            holder.itemLayoutArea.setTextColor(0xff333333);
            holder.plotText.setTextColor(0xff999999);
            holder.priceText.setTextColor(0xffff9164);
            holder.priceUnit.setTextColor(0xffff9164);
            holder.itemType.setBackgroundResource(R.drawable.back_strokeff5200);
            holder.itemType.setTextColor(0xffff5200);
            holder.itemCommssion.setTextColor(0xffff5200);
            holder.itemBrokeragePrice.setTextColor(0xffff5200);
            holder.itemBrokeragePriceUnit.setTextColor(0xffff5200);
            holder.itemSoldOut.setVisibility(View.GONE);//“已售罄”
            holder.itemSoldOutView.setVisibility(View.GONE);//透明View
            // The label is made visible first, then hidden again below unless superSaleType is
            // "1", "2" or "3".
            holder.labelImage.setVisibility(View.VISIBLE);

            /**
             * superSaleType为【三级必抢的是3】，【跃层是2】，【绝佳的是1】，非上面三个不显示标签
             */
            if ("1".equals(superSaleType)) {
                //绝佳
                holder.labelImage.setImageResource(R.drawable.page_list_jjfy);
            } else if ("2".equals(superSaleType)) {
                //跃层
                holder.labelImage.setImageResource(R.drawable.page_list_zyfy);
            } else if ("3".equals(superSaleType)) {
                //必抢的房源
                holder.labelImage.setImageResource(R.drawable.page_list_jsfy);
            } else {
                holder.labelImage.setVisibility(View.GONE);
            }


        } else {
            holder.itemTitle.setTextColor(0xff999999);
            holder.itemLayoutArea.setTextColor(0xffb8b8b8);
            holder.plotText.setTextColor(0xffd5d5d5);
            holder.priceText.setTextColor(0xffd6d6d6);
            holder.priceUnit.setTextColor(0xffd6d6d6);
            holder.itemType.setBackgroundResource(R.drawable.back_strokec6c6c6);
            holder.itemType.setTextColor(0xffc6c6c6);
            holder.itemCommssion.setTextColor(0xffc6c6c6);
            holder.itemBrokeragePrice.setTextColor(0xffc6c6c6);
            holder.itemBrokeragePriceUnit.setTextColor(0xffc6c6c6);
            holder.itemSoldOut.setVisibility(View.VISIBLE);//“已售罄”
            holder.itemSoldOutView.setVisibility(View.VISIBLE);//透明View
            holder.labelImage.setVisibility(View.GONE);
        }

        // The listener belongs to the holder, not to the item. These fields must be rewritten on
        // every bind, or a recycled row would open the house it showed before.
        holder.clickListener.setHouseId(houseId);
        holder.clickListener.setIsDeal(isdeal);
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Caches the row's child views and attaches one listener to the whole row when it is created.
     */
    public class ExclusiveViewHolder extends RecyclerView.ViewHolder {

        private final ImageView itemImage;
        private final TextView itemTitle;
        private final TextView itemLayoutArea;
        private final TextView plotText;
        private final TextView priceText;
        private final TextView priceUnit;
        private final TextView itemType;
        private final TextView itemBrokeragePrice;
        private final TextView itemBrokeragePriceUnit;
        private final ImageView itemSoldOut;
        private final TextView itemCommssion;
        private final View itemSoldOutView;
        private final ImageView labelImage;
        private final MyClickListener clickListener;

        public ExclusiveViewHolder(View itemView) {
            super(itemView);

            itemImage = (ImageView) itemView.findViewById(R.id.exclusive_item_image);
            itemTitle = (TextView) itemView.findViewById(R.id.exclusive_item_title);
            itemLayoutArea = (TextView) itemView.findViewById(R.id.exclusive_item_layout_area);
            plotText = (TextView) itemView.findViewById(R.id.exclusive_item_plot_text);
            priceText = (TextView) itemView.findViewById(R.id.exclusive_item_price_text);
            priceUnit = (TextView) itemView.findViewById(R.id.exclusive_item_price_unit);
            itemType = (TextView) itemView.findViewById(R.id.exclusive_item_type);
            itemBrokeragePrice = (TextView) itemView.findViewById(R.id.exclusive_item_brokerage_price);
            itemBrokeragePriceUnit = (TextView) itemView.findViewById(R.id.exclusive_item_brokerage_price_unit);
            itemSoldOut = (ImageView) itemView.findViewById(R.id.exclusive_item_sold_out);
            itemCommssion = (TextView) itemView.findViewById(R.id.exclusive_item_commssion);
            itemSoldOutView = itemView.findViewById(R.id.exclusive_item_sold_out_view);
            labelImage = (ImageView) itemView.findViewById(R.id.exclusive_label_image);

            clickListener = new MyClickListener();
            itemView.setOnClickListener(clickListener);
        }

        /**
         * Keeps the house id and deal flag from the most recent bind of its row.
         */
        class MyClickListener implements View.OnClickListener {

            private String houseId;
            private String isDeal;

            public void setHouseId(String houseId) {
                this.houseId = houseId;
            }

            public void setIsDeal(String isDeal) {
                this.isDeal = isDeal;
            }

            @Override
            public void onClick(View v) {
                // Rows whose flag is not "1", including null, ignore clicks. The house id is
                // passed as the "houseId" extra and may be null.
                if ("1".equals(isDeal)) {
                    Intent mIntent = new Intent(mContext, ExclusiveHouseDetailActivity.class);
                    mIntent.putExtra("houseId", houseId);
                    mContext.startActivity(mIntent);
                }
            }
        }
    }

}
