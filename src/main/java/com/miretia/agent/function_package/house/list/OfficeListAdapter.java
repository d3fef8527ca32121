/*
 * Shows office listings, each given as a map of string keys to values, as RecyclerView rows, with
 * an optional header row holding the result count. The constructor reads two padding sizes and
 * loads the shop IDs stored by earlier row clicks from the "saveHouseReferData" preferences.
 * Binding uses those IDs to grey the titles of rows already opened. A row click opens
 * OfficeDetailActivity and moves that shopId to the end of the stored list. The in-memory list is
 * refreshed only by getSearchRecordsList, so a click does not change title colours until that
 * method runs again.
 */
package com.miretia.agent.function_package.house.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.office.OfficeDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 写字楼列表adapter
 */
public class OfficeListAdapter extends HeaderViewRecyclerAdapter {
    private Context context;
    private List<Map<String, Object>> items;
    private boolean isAgent = false;//为true时不显示经纪人信息
    private boolean isSingle = false;//是否显示推荐标识
    private int maxItem = 0;//最多显示条数，0为不限
    /**
     * Turns on the two status labels set in onBindItemViewHolder; while it is false, neither label
     * text is shown.
     */
    private boolean isAuction = true;
    /**
     * Shown in the header row; an empty or null value also removes the header, through
     * getHeaderViewCount.
     */
    private String mHouseCount;//列表结果
    /**
     * Pixel sizes for tag padding and tag spacing, read once in initAdapter.
     */
    private int dip3, dip5;
    private Gson gson = new Gson();
    private SharedPreferences sp;
    /**
     * Shop IDs stored by earlier clicks, in click order. It stays null until a non-empty stored
     * value is found.
     */
    private List<String> dataList;

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public void setAuction(boolean auction) {
        isAuction = auction;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * A value of 0 or less means no limit; see getItemViewCount.
     */
    public void setMaxItem(int maxItem) {
        this.maxItem = maxItem;
    }

    public OfficeListAdapter(Context context, List<Map<String, Object>> items, String mHouseCount) {
        this.context = context;
        this.items = items;
        this.mHouseCount = mHouseCount;
        // If the dimension lookup throws a NullPointerException, dip3 and dip5 stay 0 and the tags
        // get no padding or margin.
        try {
            initAdapter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        getSearchRecordsList();
    }

    private void initAdapter() {
        dip3 = (int) context.getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
    }

    @Override
    public int getItemViewCount() {
        // The limit applies only when it is positive and no larger than the list. With 8 items,
        // maxItem 5 gives 5, maxItem 10 gives 8, and maxItem 0 gives 8.
        return maxItem > 0 && maxItem <= items.size() ? maxItem : items.size();
    }

    @Override
    public int getHeaderViewCount() {
        // One header row while there is a count to show, otherwise none.
        return !TextUtils.isEmpty(mHouseCount) ? 1 : 0;
    }

    @Override
    public int getFooterViewCount() {
        // No footer rows, so onCreateFooterViewHolder and onBindFooterViewHolder have nothing to
        // build.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied to the row.
        return new OfficeVH(LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.adapter_office_list, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.common_list_search_result, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.mSearchCount.setText(mHouseCount);
        headerViewHolder.mSearchType.setText("个符合条件的房源");
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfficeVH vh = (OfficeVH) holder;
        Map<String, Object> map = items.get((position));
        // Every visibility is set in both branches because holders are reused across positions.
        if (!TextUtils.isEmpty((String) map.get("PanID"))) {
            vh.officeSwqj.setVisibility(View.VISIBLE);
        } else {
            vh.officeSwqj.setVisibility(View.GONE);
        }
        String media_id = (String) map.get("mediaID");
        // Besides null and empty, the literal text "null" also counts as no media ID.
        if (TextUtils.isEmpty(media_id)||"null".equals(media_id)){
            vh.officeVideo.setVisibility(View.GONE);
        }else{
            vh.officeVideo.setVisibility(View.VISIBLE);
        }

        // firstItemImage is touched only in single mode; otherwise it keeps whatever visibility
        // the layout or a previous bind gave it.
        if (isSingle) {
            if ("1".equals(map.get("isRecommended"))){
                vh.firstItemImage.setVisibility(View.VISIBLE);
            }else {
                vh.firstItemImage.setVisibility(View.GONE);
            }
        }
        final String pic = (String) map.get("pic");
        final String title = (String) map.get("title");
        final String auction = (String) map.get("auction");
        final String shopId = (String) map.get("shopId");
        final String plateId = (String) map.get("plateId");
        final String officeName = (String) map.get("officeName");
        final String regionName = (String) map.get("regionName");
        final String plateName = (String) map.get("plateName");
        final String shopTypeName = (String) map.get("shopTypeName");
        // Each cast unboxes an Object to double, so these three keys must hold Double values; a
        // missing key throws a NullPointerException. The removeZero output is what the later "0"
        // checks compare against.
        String unitPrice = PromptHelperB.removeZero(String.valueOf((double) map.get("unitPrice")));
        final String area = PromptHelperB.removeZero(String.valueOf((double) map.get("area")));
        final String price = PromptHelperB.removeZero(String.valueOf((double) map.get("price")));
        final String fitmentType = (String) map.get("fitmentType");
        DownloadPictureHelper.downPic(context, pic, vh.ivPic);

        // 喜雀扶持图标
        String isXiQue = (String) map.get("isXiQue");
        // "-1" 置顶
        final String stickOrder = (String) map.get("stickOrder");
        // Agent details show only for the memberType value "经纪人", and only while isAgent is false.
        // The name line joins houseOwner and IntermediaryName with a space.
        if ("经纪人".equals((String) map.get("memberType")) && !isAgent) {
            vh.llAgentInfo.setVisibility(View.VISIBLE);
            String avatar = (String) map.get("Avatar");
            String IntermediaryName = (String) map.get("IntermediaryName");
            String houseOwner = (String) map.get("houseOwner");
            DownloadPictureHelper.downPic(context, avatar, vh.ivOfficeAgent, com.miretia.agency_im.R.drawable.page_mine_list_img_head);
            vh.tvAgentName.setText(houseOwner + " " + IntermediaryName);
        } else {
            vh.llAgentInfo.setVisibility(View.GONE);
            vh.tvAgentName.setText("");
        }

        // Visibility is reset first because holders are recycled. If auction is not "1" and
        // stickOrder is null, the label is cleared and hidden.
        vh.tvOfficeState.setVisibility(View.VISIBLE);
        // An auction value of "1" takes precedence. A stickOrder of "-1" is checked only after
        // that, and both labels also need isAuction.
        if ("1".equals(auction) && isAuction) {
            vh.tvOfficeState.setText("精选好房");
        } else if (map.get("stickOrder") != null) {
            if ("-1".equals(map.get("stickOrder")) && isAuction) {
                vh.tvOfficeState.setText("置顶好房");
            }else {
                vh.tvOfficeState.setText("");
                vh.tvOfficeState.setVisibility(View.GONE);
            }
        } else {
            vh.tvOfficeState.setText("");
            vh.tvOfficeState.setVisibility(View.GONE);
        }

        // The area is always appended with "㎡". For example, officeName "A座" with area "200" gives
        // "A座 200㎡", and an empty officeName gives "200㎡".
        String show_title = !TextUtils.isEmpty(officeName) ? officeName + " " + area + "㎡" : area + "㎡";
        show_title = show_title.trim();

        if (!TextUtils.isEmpty(show_title)) {
            vh.tvArea.setVisibility(View.VISIBLE);
            vh.tvArea.setText(show_title);
        } else vh.tvArea.setVisibility(View.GONE);

        vh.tvFitment.setText(fitmentType);
        vh.tvTitle.setText(title);
        // Title colour is set only while stored IDs exist. Opened shops get grey, others black;
        // with no stored IDs, the colour is left untouched.
        if (dataList != null && dataList.size() > 0) {
            if (dataList.contains(shopId)) {
                vh.tvTitle.setTextColor(Color.parseColor("#919496"));
            } else {
                vh.tvTitle.setTextColor(Color.parseColor("#000000"));
            }
        }

        final String shopType = (String) map.get("shopType");
        // 租售价格
        if ("0".equals(price)) {
            vh.tvUnit.setText("面议");
            vh.tvUnit.setTextColor(Color.parseColor("#FE5000"));
            vh.tvUnit.setTextSize(15);
            vh.tvUnit.getPaint().setFakeBoldText(true);
            vh.tvPrice.setVisibility(View.GONE);
        } else {
            if ("5".equals(shopType)) {
                vh.tvPrice.setText(price);
                vh.tvUnit.setText("万");
            } else if ("4".equals(shopType)) {
                vh.tvPrice.setText(price);
                vh.tvUnit.setText("元/月");
            }
            vh.tvUnit.getPaint().setFakeBoldText(false);
            vh.tvUnit.setTextColor(Color.parseColor("#FF7C3E"));
            vh.tvUnit.setTextSize(10);
            vh.tvPrice.setVisibility(View.VISIBLE);
        }

        // 单价元/㎡·天
        if ("0".equals(unitPrice)) {
            vh.tvUnitPrice.setVisibility(View.GONE);
        } else {
            vh.tvUnitPrice.setVisibility(View.VISIBLE);

            if ("5".equals(shopType))
                vh.tvUnitPrice.setText(unitPrice + "元/㎡");
            else vh.tvUnitPrice.setText(unitPrice + "元/㎡·天");
        }

        String tag = (String) map.get("houseTraits");
        // Tags added by a previous bind of this recycled holder are cleared before new ones are
        // added.
        vh.llOfficeLeable.removeAllViews();
        if (TextUtils.isEmpty(tag) || tag.length() == 0) {
        } else {
            String[] tagStr = tag.split(",");

            for (int i = 0; i < tagStr.length; i++) {
                if (TextUtils.isEmpty(tagStr[i])) continue;
                // Only indices 0 to 2 of the split tags can show, and an empty entry still uses up
                // its index. For example, "a,,b,c" shows "a" and "b": index 1 is empty and index 3
                // is past the limit.
                if (i >= 3) continue;
                TextView tv = new TextView(context);
                tv.setText(tagStr[i]);
                tv.setTextSize(10);
                tv.setBackgroundColor(0xFFF4F5F7);
                tv.setTextColor(Color.parseColor("#545454"));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(dip3, 0, dip3, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = dip5;
                vh.llOfficeLeable.addView(tv, lp);
            }
        }

        // The tag row collapses when no tag was added, whether the text was empty or every tag was
        // skipped.
        if (vh.llOfficeLeable.getChildCount() == 0) {
            vh.llOfficeLeable.setVisibility(View.GONE);
        } else {
            vh.llOfficeLeable.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's final locals, so each click sends the IDs of the row
        // bound at that moment.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OfficeDetailActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("plateId", plateId);
                intent.putExtra("officename", officeName);
                intent.putExtra("shopTypeName", shopTypeName);
                intent.putExtra("region", regionName);
                intent.putExtra("plateName", plateName);
                context.startActivity(intent);
                // The ID is stored under the key "projectId", the same key getSearchRecordsList
                // reads back.
                saveSearchData("projectId", shopId);
            }
        });

        if ("1".equals(isXiQue)) {
            vh.officeHousePurchaseImg.setVisibility(View.VISIBLE);
        } else vh.officeHousePurchaseImg.setVisibility(View.GONE);
    }

    /**
     * Views are looked up once per holder; tvPrice also gets the bold Arial font from resources.
     */
    class OfficeVH extends RecyclerView.ViewHolder {
        LinearLayout llOfficeLeable;
        TextView tvOfficeState, tvUnitPrice, tvUnit, tvTitle, tvFitment, tvArea, tvAgentName, tvPrice;
        LinearLayout llAgentInfo;
        ImageView ivPic, officeHousePurchaseImg,officeSwqj,officeVideo;
        CircleImageView ivOfficeAgent;
        private final ImageView firstItemImage;

        public OfficeVH(View itemView) {
            super(itemView);
            llOfficeLeable = itemView.findViewById(com.miretia.agency_im.R.id.ll_office_item_label);
            tvOfficeState = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_state);
            tvUnitPrice = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_unit_price);
            tvUnit = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_unit);
            ivPic = itemView.findViewById(com.miretia.agency_im.R.id.iv_office_picture);
            officeHousePurchaseImg = itemView.findViewById(com.miretia.agency_im.R.id.office_house_purchase_img);
            tvTitle = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_title);
            tvFitment = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_fitment);
            tvArea = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_area);
            tvAgentName = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_agent_name);
            tvPrice = itemView.findViewById(com.miretia.agency_im.R.id.tv_office_price);
            ivOfficeAgent = itemView.findViewById(com.miretia.agency_im.R.id.iv_office_agent_name);
            firstItemImage = itemView.findViewById(com.miretia.agency_im.R.id.agent_single_first_item_image);
            llAgentInfo = itemView.findViewById(com.miretia.agency_im.R.id.ll_agent_info);
            officeSwqj = itemView.findViewById(com.miretia.agency_im.R.id.swqj_image_office);
            officeVideo = itemView.findViewById(com.miretia.agency_im.R.id.video_image_office);
            Typeface arialBold = ResourcesCompat.getFont(context, com.miretia.agency_im.R.font.arialbd);
            tvPrice.setTypeface(arialBold);
        }
    }

    /**
     * The first parameter is the preference key. The ID is removed from the decoded JSON list and
     * then appended, so the most recent click is last. For example, ["a","b"] with a click on "a"
     * becomes ["b","a"]. commit writes synchronously.
     */
    private void saveSearchData(String projectId, String shopId) {
        sp = context.getSharedPreferences("saveHouseReferData", Context.MODE_PRIVATE);
        String shop_id_sp = sp.getString(projectId, "");
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(shop_id_sp) || shop_id_sp.length() == 0) {
            list.add(shopId);
        } else {
            list = gson.fromJson(shop_id_sp, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                if (shopId.equals(list.get(i))) {
                    list.remove(i);
                }
            }
            list.add(shopId);
        }
        sp.edit().putString(projectId, gson.toJson(list)).commit();
    }

    /**
     * Reloads dataList from the same preference file and key that saveSearchData writes. An empty
     * stored value leaves dataList as it was.
     */
    public void getSearchRecordsList() {//获取保存的房源编号的list
        Gson gson = new Gson();
        sp = context.getSharedPreferences("saveHouseReferData", Context.MODE_PRIVATE);
        String shop_id_sp = sp.getString("projectId", "");
        if (!TextUtils.isEmpty(shop_id_sp)) {
            List<String> list = gson.fromJson(shop_id_sp, new TypeToken<List<String>>() {
            }.getType());
            dataList = list;
        }
    }

    /**
     * Holds the header's count text and the fixed label set in onBindHeaderViewHolder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mSearchCount;
        TextView mSearchType;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            mSearchCount = itemView.findViewById(com.miretia.agency_im.R.id.common_sreach_result_tv);
            mSearchType = itemView.findViewById(com.miretia.agency_im.R.id.common_sreach_type_tv);
        }
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
