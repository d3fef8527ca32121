/*
 * Binds a list of shop listings, each a map from string keys to values, to RecyclerView rows, with
 * an optional header row that shows a result count. Row binding reads each field by key, sets
 * badge and label visibility, builds up to three trait tags, formats the price with a unit, and
 * grays the title when the shop id is in a browsing history kept in SharedPreferences. Clicking a
 * row opens ShopsDetailActivity and appends that id to the same history. The history is read only
 * in the constructor or on an explicit getSearchRecordsList call, so ids saved by clicks gray
 * titles only after a reload. The setters change rows bound after they are called.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.shop.ShopsDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills the HeaderViewRecyclerAdapter hooks: no footers, a header only when a count string is
 * given, and one shop_item row per listing.
 */
public class ShopListAdapter extends HeaderViewRecyclerAdapter {
    private Context context;
    /**
     * Held by reference, not copied. Each map must hold "area" and "price" as Double and the other
     * keys read in binding as String, or a cast throws ClassCastException.
     */
    private List<Map<String, Object>> mItems;
    /**
     * Text of the header count; null or empty means no header row at all.
     */
    private String mHouseCount;
    /**
     * Pixel sizes read from dimension resources in initAdapter; dip5 and dip7 become row top
     * margins during binding.
     */
    private int dip3;
    private int dip5;
    private int dip7;
    private int dip10;
    private SharedPreferences sp;
    /**
     * Shop ids from the click history; stays null until the store holds a non-empty value.
     */
    private List<String> dataList;
    private boolean isAgent = false;
    private boolean isSingle = false;
    /**
     * Upper limit on rows; 0 or a value above the list size means every item is shown.
     */
    private int maxItem = 0;
    /**
     * Defaults to true; when false, neither the auction label nor the stickOrder label is shown.
     */
    private boolean isAuction = true;
    private Gson gson = new Gson();

    /**
     * getDimension returns a float pixel value, and the int cast truncates it, so 7.5 px becomes
     * 7.
     */
    private void initAdapter() {
        dip3 = (int) context.getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
        dip7 = (int) context.getResources().getDimension(R.dimen.dip_7);
        dip10 = (int) context.getResources().getDimension(R.dimen.dip_10);
    }
    public void setAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }
    public void setAuction(boolean auction) {
        isAuction = auction;
    }
    public void setSingle(boolean single) {
        isSingle = single;
    }
    public void setMaxItem(int maxItem) {
        this.maxItem = maxItem;
    }


    /**
     * The history is loaded before the dimensions. Only the initAdapter call is wrapped, so a
     * NullPointerException there is printed and the dip fields stay 0.
     */
    public ShopListAdapter(Context context, List<Map<String, Object>> items, String houseCount) {
        this.context = context;
        mItems = items;
        mHouseCount = houseCount;
        getSearchRecordsList();
        try {
            initAdapter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override

    public int getItemViewCount() {
        // maxItem caps the count only when it is positive and not above the list size: 5 with 8
        // items gives 5; 5 with 3 items gives 3.
        if (maxItem > 0 && maxItem <= mItems.size()) {
            return maxItem;
        }
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns no holder; this pairs with getFooterViewCount returning 0.
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // do nothing
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        // One header when the count text is non-empty, otherwise none.
        return !TextUtils.isEmpty(mHouseCount) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View convertView = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.shop_item, null);
        return new ShopListViewHolder(convertView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.common_list_search_result, null);
        return new HeaderViewHolder(convertView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.mSearchCount.setText(mHouseCount);
        // A fixed label is shown beside the count text set just above.
        headerHolder.mSearchType.setText("个符合条件的房源");
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into mItems.
        final Map<String, Object> map = mItems.get(position);
        ShopListViewHolder viewHolder = (ShopListViewHolder) holder;

        // Reset to visible because rows are recycled; the end of binding may hide it again when no
        // tags are shown.
        viewHolder.relaShopItemFour.setVisibility(View.VISIBLE);
        //VR 物业全景徽章
        if (!TextUtils.isEmpty((String) map.get("PanID"))) {
            viewHolder.shopsSwqj.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopsSwqj.setVisibility(View.GONE);
        }
        //视频  徽章
        String mediaId = (String) map.get("mediaID");
        // The literal text "null" is also treated as no video, so only a real id shows the badge.
        if (!TextUtils.isEmpty(mediaId) && !"null".equals(mediaId)) {
            viewHolder.shopsVideo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopsVideo.setVisibility(View.GONE);
        }
        //精选好房标签背景
        if (isSingle) {
            if ("1".equals(map.get("isRecommended"))) {
                viewHolder.firstItemImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.firstItemImage.setVisibility(View.GONE);
            }
        }
        final String shopId = (String) map.get("shopId");
        final String title = (String) map.get("title");
        final String memberType = (String) map.get("memberType");
        //经纪人信息
        if ("经纪人".equals(memberType) && !isAgent) {
            viewHolder.agentInfoLayout.setVisibility(View.VISIBLE);
            String agentLogo = (String) map.get("Avatar");
            String agentName = (String) map.get("IntermediaryName");
            String agentUserName = (String) map.get("houseOwner");
            if (!TextUtils.isEmpty(agentLogo)) {
                DownloadPictureHelper.downPic(context, agentLogo, viewHolder.ivShopAgentName);
            }
            viewHolder.tvShopAgentName.setText(agentUserName + " " + agentName);
        } else {
            viewHolder.agentInfoLayout.setVisibility(View.GONE);
            viewHolder.tvShopAgentName.setText("");
        }
        final String regionName = (String) map.get("regionName");
        final String plateName = (String) map.get("plateName");
        // The Double is turned into text such as "120.0" and then passed to
        // PromptHelperB.removeZero; a missing or non-Double value throws here.
        String area = String.valueOf(((Double) map.get("area")).doubleValue());
        area = PromptHelperB.removeZero(area);
        String shopCategoriesName = (String) map.get("shopCategoriesName");
        final String shopTypeName = (String) map.get("shopTypeName");
        // With a category the text reads area, unit, two spaces, category; without one only area
        // and unit.
        if(TextUtils.isEmpty(shopCategoriesName)||shopCategoriesName.length()==0){
            viewHolder.shop_item_area.setText(area + "㎡");
        }else {
            viewHolder.shop_item_area.setText(area + "㎡" + "  "+shopCategoriesName);
        }


        final String address = (String) map.get("address");
        String houseTrait = (String) map.get("houseTrait");
        // Formatted later: trailing zeros are trimmed, then the text is compared with "0" and
        // possibly scaled to ten-thousands.
        String priceYuan = String.valueOf(((Double) map.get("price")).doubleValue());
        // Clears tags added by an earlier bind of this recycled row before new ones are built.
        viewHolder.ll_shop_item_label.removeAllViews();
        // 房源标签：精装修，低总价等
        if (!TextUtils.isEmpty(houseTrait) && houseTrait.length() != 0) {
            viewHolder.ll_shop_item_label.setVisibility(View.VISIBLE);
            // Only pieces at index 0 to 2 are used, and empty ones are skipped: "a,,b,c" splits to
            // [a, "", b, c] and gives the two tags a and b.
            String[] stringSplit = houseTrait.split(",");
            for (int i = 0; i < stringSplit.length; i++) {
                TextView textView = null;
                if (!TextUtils.isEmpty(stringSplit[i]) && i < 3) {
                    textView = new TextView(context);
                    textView.setText(stringSplit[i]);
                    textView.setTextSize(10);
                    textView.setTextColor(Color.parseColor("#545454"));
                    textView.setBackgroundResource(com.miretia.agency_im.R.drawable.content_bg_second_house);
                    textView.setGravity(Gravity.CENTER);
                    // Padding and margins are raw pixels, not scaled by density.
                    textView.setPadding(8, 0, 8, 3);
                    LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParmas.setMargins(5, 2, 5, 2);
                    viewHolder.ll_shop_item_label.addView(textView, layoutParmas);
                }
            }

            //         隐藏标签
            if (viewHolder.ll_shop_item_label.getChildCount() == 0) {
                viewHolder.ll_shop_item_label.setVisibility(View.GONE);
            }

        } else {
            viewHolder.ll_shop_item_label.removeAllViews();
            viewHolder.ll_shop_item_label.setVisibility(View.GONE);
        }

        // The anchored regex removes every trailing zero, then a dangling dot: "1500.0" to "1500."
        // to "1500", "12.50" to "12.5", and "0.0" to "0", which the price branches below treat as
        // negotiable.
        if (priceYuan.indexOf(".") > 0) {
            priceYuan = priceYuan.replaceAll("0+?$", "");//去掉多余的0
            priceYuan = priceYuan.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        final String paymentName = (String) map.get("paymentName");
        final String shopType = (String) map.get("shopType");
        final String headPic = (String) map.get("pic");
        final String isXiQue = (String) map.get("isXiQue");
        final String auction = (String) map.get("auction");
        // Made visible first, then hidden again by the branches that have no text to show.
        viewHolder.tv_shop_state.setVisibility(View.VISIBLE);
        // An auction value of "1" takes priority over stickOrder; stickOrder is compared as the
        // string "-1", and both labels need isAuction.
        if ("1".equals(auction) && isAuction) {//拍卖
            viewHolder.tv_shop_state.setText("精选好房");
        } else {
            // When stickOrder is absent the state text is cleared and hidden, because the view is
            // recycled.
            if (map.get("stickOrder") != null) {
                if ("-1".equals(map.get("stickOrder")) && isAuction) {
                    viewHolder.tv_shop_state.setText("置顶好房");
                } else {
                    viewHolder.tv_shop_state.setText("");
                    viewHolder.tv_shop_state.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_shop_state.setText("");
                viewHolder.tv_shop_state.setVisibility(View.GONE);
            }
        }
        // shopType "1" shows the trimmed price with the wan unit. "2" and "3" scale amounts of
        // 10000 or more. Any other value leaves the money and unit text from the last bind of this
        // row.
        if ("1".equals(shopType)) { // 计量单位万
            // Compares the trimmed text, so a stored price of 0.0 shows the negotiable string with
            // no unit.
            if ("0".equals(priceYuan)) {
                viewHolder.shop_item_money.setText(com.miretia.agency_im.R.string.negotiable);
                viewHolder.shop_item_unit.setText("");
            } else {
                viewHolder.shop_item_money.setText(priceYuan);
                viewHolder.shop_item_unit.setText(context.getString(com.miretia.agency_im.R.string.wan));
            }
        } else if ("2".equals(shopType)) {
            if ("0".equals(priceYuan)) {
                viewHolder.shop_item_money.setText(com.miretia.agency_im.R.string.negotiable);
                viewHolder.shop_item_unit.setText("");
            } else {
                // dPriceYuan keeps the unscaled amount for the unit checks below. For 25000 the
                // shown value is getRound(2.5, 2) and the unit gets the 万 prefix.
                double dPriceYuan = Double.parseDouble(priceYuan);
                if (10000 <= dPriceYuan) {
                    priceYuan = String.valueOf(PromptHelperB.getRound(dPriceYuan / 10000, 2));
                }
                // Type 2 uses the monthly unit when paymentName contains the bet string or equals
                // the negotiable string; otherwise it uses the plain price unit.
                if (paymentName.contains(context.getString(com.miretia.agency_im.R.string.bet))
                        || context.getString(com.miretia.agency_im.R.string.negotiable).equals(paymentName)) {
                    viewHolder.shop_item_money.setText(PromptHelperB.removeZero(priceYuan));
                    if (10000 <= dPriceYuan) {
                        viewHolder.shop_item_unit.setText("万" + context.getString(com.miretia.agency_im.R.string.price_month_unit));
                    } else {
                        viewHolder.shop_item_unit.setText(context.getString(com.miretia.agency_im.R.string.price_month_unit));
                    }
                } else {
                    viewHolder.shop_item_money.setText(PromptHelperB.removeZero(priceYuan));
                    if (10000 <= dPriceYuan) {
                        viewHolder.shop_item_unit.setText("万" + context.getString(com.miretia.agency_im.R.string.price_unit));
                    } else {
                        viewHolder.shop_item_unit.setText(context.getString(com.miretia.agency_im.R.string.price_unit));
                    }

                }
            }
        } else if ("3".equals(shopType)) {
            if ("0".equals(priceYuan)) {
                viewHolder.shop_item_money.setText(com.miretia.agency_im.R.string.negotiable);
                viewHolder.shop_item_unit.setText("");
            } else {
                double dPriceYuan = Double.parseDouble(priceYuan);
                if (10000 <= dPriceYuan) {
                    priceYuan = String.valueOf(PromptHelperB.getRound(dPriceYuan / 10000, 2));
                }
                // Unlike type 2, only the contains check on the bet string picks the monthly unit
                // here.
                if (paymentName.contains(context.getString(com.miretia.agency_im.R.string.bet))) {
                    viewHolder.shop_item_money.setText(PromptHelperB.removeZero(priceYuan));
                    if (10000 <= dPriceYuan) {
                        viewHolder.shop_item_unit.setText("万" + context.getString(com.miretia.agency_im.R.string.price_month_unit));
                    } else {
                        viewHolder.shop_item_unit.setText(context.getString(com.miretia.agency_im.R.string.price_month_unit));
                    }
                } else {
                    viewHolder.shop_item_money.setText(PromptHelperB.removeZero(priceYuan));
                    if (10000 <= dPriceYuan) {
                        viewHolder.shop_item_unit.setText("万" + context.getString(com.miretia.agency_im.R.string.price_unit));
                    } else {
                        viewHolder.shop_item_unit.setText(context.getString(com.miretia.agency_im.R.string.price_unit));
                    }

                }
            }
        }
        // A placeholder drawable replaces any recycled image when the listing has no pic.
        if (!TextUtils.isEmpty(headPic)) {
            DownloadPictureHelper.downPic(context, headPic, viewHolder.shop_picture);
        } else {
            viewHolder.shop_picture.setImageResource(R.drawable.page_list_img_jzz);
        }


        viewHolder.shop_item_title.setText(title);
//         若已存在历史记录中，则在标题部分变为灰色
        if (null != dataList && dataList.size() > 0) {
            if (dataList.contains(shopId)) {
                viewHolder.shop_item_title.setTextColor(Color.parseColor("#919496"));
            } else {
                viewHolder.shop_item_title.setTextColor(Color.BLACK);
            }
        }

        viewHolder.shop_item_decribe.setText(regionName + "  " + plateName);
        // The listener captures this bind's final locals, and each rebind replaces it, so a click
        // always uses the row's current listing.
        viewHolder.shop_item_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopsDetailActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("region", regionName);
                intent.putExtra("categoryId", shopTypeName);
                intent.putExtra("plateName", plateName);
                context.startActivity(intent);
                // Saved under "projectId", the key getSearchRecordsList reads, after the activity
                // is started.
                saveSearchData("projectId", shopId);
            }
        });

        // The purchase badge shows only when isXiQue is "1".
        if ("1".equals(isXiQue)) {
            viewHolder.shopsHousePurchaseImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopsHousePurchaseImg.setVisibility(View.GONE);

        }

        // The layout params are changed in place and then set again so the new margins take
        // effect.
        RelativeLayout.LayoutParams relaShopItemTwoParams = (RelativeLayout.LayoutParams) viewHolder.relaShopItemTwo.getLayoutParams();
        RelativeLayout.LayoutParams relaShopItemThreeParams = (RelativeLayout.LayoutParams) viewHolder.relaShopItemThree.getLayoutParams();
        //其实若房源标签不包含则不显示第四个item
        if (viewHolder.ll_shop_item_label.getVisibility() != View.VISIBLE) {
            viewHolder.relaShopItemFour.setVisibility(View.GONE);
            relaShopItemTwoParams.topMargin = dip5;
            relaShopItemThreeParams.topMargin = dip5;
        } else {
            relaShopItemTwoParams.topMargin = dip7;
            relaShopItemThreeParams.topMargin = dip7;
        }
        viewHolder.relaShopItemTwo.setLayoutParams(relaShopItemTwoParams);
        viewHolder.relaShopItemThree.setLayoutParams(relaShopItemThreeParams);
    }

//   点击后保存 数据
    private void saveSearchData(String tag, String searchCriteria) {
        // Replaces the shared sp field on each call; getSearchRecordsList opens the same file.
        sp = context.getSharedPreferences("saveHouseReferData", context.MODE_PRIVATE);
        String searchContent = sp.getString(tag, "");
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(searchContent) && searchContent.length() == 0) {
            list.add(searchCriteria);
        } else {
            list = gson.fromJson(searchContent, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                if (searchCriteria.equals(list.get(i))) {
                    list.remove(i);
                }
            }
            list.add(searchCriteria);
        }
        // commit writes synchronously on the calling thread, here the click handler's thread.
        sp.edit().putString(tag, gson.toJson(list)).commit();
    }

//    获取数据
    public void getSearchRecordsList() {
        // A local Gson hides the field of the same name; both parse the same JSON list format.
        Gson gson = new Gson();
        sp = context.getSharedPreferences("saveHouseReferData", context.MODE_PRIVATE);
        String searchContent = sp.getString("projectId", "");
        if (!TextUtils.isEmpty(searchContent)) {
            dataList = gson.fromJson(searchContent, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    /**
     * Looks up each row view once, at creation. As an inner class it reads the adapter's context
     * to load the font.
     */
    public class ShopListViewHolder extends RecyclerView.ViewHolder {
        TextView tvShopAgentName;
        TextView tv_shop_state;
        CircleImageView ivShopAgentName;
        TextView shop_item_decribe;
        TextView shop_item_unit;
        TextView shop_item_money;
        TextView shop_item_title;
        RoundAngleImageView shop_picture;
        LinearLayout shop_item_ll;
        LinearLayout ll_shops_money;
        LinearLayout ll_shop_item_label;
        TextView shop_item_area;
        ImageView shopsHousePurchaseImg;
        private final ImageView firstItemImage;
        ImageView shopsVideo;
        ImageView shopsSwqj;
        private final RelativeLayout relaShopItemFour;
        private final RelativeLayout relaShopItemThree;
        private final LinearLayout relaShopItemTwo;
        private final LinearLayout agentInfoLayout;
        private final LinearLayout choicenessHouseLayout;

        public ShopListViewHolder(View rootView) {
            super(rootView);
            tvShopAgentName = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.tv_shop_agent_name);
            tv_shop_state = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.tv_shop_state);
            ivShopAgentName = (CircleImageView) rootView.findViewById(com.miretia.agency_im.R.id.iv_shop_agent_name);
            shop_item_decribe = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.shop_item_decribe);
            shop_item_unit = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.shop_item_unit);
            shop_item_money = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.shop_item_money);
            shop_item_title = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.shop_item_title);
            shop_picture = (RoundAngleImageView) rootView.findViewById(com.miretia.agency_im.R.id.shop_picture);
            shop_item_ll = (LinearLayout) rootView.findViewById(com.miretia.agency_im.R.id.shop_item_ll);
            ll_shops_money = (LinearLayout) rootView.findViewById(com.miretia.agency_im.R.id.ll_shops_money);
            ll_shop_item_label = (LinearLayout) rootView.findViewById(com.miretia.agency_im.R.id.ll_shop_item_label);
            shop_item_area = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.shop_item_area);
            shopsHousePurchaseImg = (ImageView) rootView.findViewById(com.miretia.agency_im.R.id.shops_house_purchase_img);
            firstItemImage = (ImageView) rootView.findViewById(com.miretia.agency_im.R.id.agent_single_first_item_image);
            shopsSwqj = (ImageView) rootView.findViewById(com.miretia.agency_im.R.id.swqj_image_shops);
            shopsVideo = (ImageView) rootView.findViewById(com.miretia.agency_im.R.id.video_image_shops);

            relaShopItemFour = (RelativeLayout) rootView.findViewById(com.miretia.agency_im.R.id.rela_shop_item_four);
            relaShopItemThree = (RelativeLayout) rootView.findViewById(com.miretia.agency_im.R.id.rela_shop_item_three);
            relaShopItemTwo = (LinearLayout) rootView.findViewById(com.miretia.agency_im.R.id.rela_shop_item_two);
            agentInfoLayout = (LinearLayout) rootView.findViewById(com.miretia.agency_im.R.id.ll_agent_info);
            choicenessHouseLayout = (LinearLayout) rootView.findViewById(com.miretia.agency_im.R.id.choiceness_house_layout);
            // Loads the arialbd font resource and applies it only to the price text.
            Typeface mTypeface = ResourcesCompat.getFont(context, com.miretia.agency_im.R.font.arialbd);
            shop_item_money.setTypeface(mTypeface);
        }
    }

    /**
     * Holds the two header text views: count first, fixed label second.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mSearchCount;
        TextView mSearchType;

        public HeaderViewHolder(View rootView) {
            super(rootView);
            mSearchCount = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.common_sreach_result_tv);
            mSearchType = (TextView) rootView.findViewById(com.miretia.agency_im.R.id.common_sreach_type_tv);
        }
    }

}
