/*
 * Binds a list of rental listings, each a map of string keys to values, to a RecyclerView with an
 * optional result-count header and no footer. The constructor loads dimensions, a title icon and
 * the stored history of opened house IDs. onBindItemViewHolder then fills a RentItemHolder from
 * one map, turning its flags into icon visibility, a title span, a state tag, a price text and up
 * to three label views. A click opens CommonDetailActivity and appends the house ID to a JSON list
 * in SharedPreferences. getSearchRecordsList reads that list back into dataList, which decides the
 * colour of each title.
 */
package com.miretia.agent.function_package.house.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.example.baselibrary.custom_view.CenterAlignImageSpan;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent.CommonDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentListAdapter extends HeaderViewRecyclerAdapter  {

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, Object>> mItems;
    /**
     * Only when true does onBindItemViewHolder touch firstItemImage, driven by the isRecommended
     * flag.
     */
    private boolean isSingle = false;//是否是单页列表;
    /**
     * Text shown in the header; an empty or null value removes the header entirely (see
     * getHeaderViewCount).
     */
    private String mHouseCount;
    /**
     * Icon drawn in place of the placeholder word at the start of titles whose anXuan flag is
     * "-1".
     */
    private Bitmap anXuanBP;
    /**
     * Gates both state tags: when false, neither the auction tag nor the stickOrder tag is shown.
     */
    private boolean isAuction = true;
    /**
     * Pixel sizes read once in initAdapter and used for label padding, label spacing and the price
     * row's top margin.
     */
    private int dip1,dip3,dip5,dip6;
    // 反序列化
    private Gson gson = new Gson();
    private SharedPreferences sp;
    /**
     * House IDs opened from this list, as read by getSearchRecordsList; null until a stored list
     * exists.
     */
    private List<String> dataList;

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * The list is kept by reference, not copied. If initAdapter throws NullPointerException,
     * construction still continues with the dip fields at 0 and anXuanBP null.
     */
    public RentListAdapter(Context context, List<Map<String, Object>> items, String houseCount) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
        this.mHouseCount = houseCount;
        try{
            initAdapter();
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        getSearchRecordsList();
    }

    private void initAdapter() {
        dip1 = (int) context.getResources().getDimension(R.dimen.dip_1);
        dip3 = (int) context.getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) context.getResources().getDimension(R.dimen.dip_6);
        anXuanBP = BitmapFactory.decodeResource(context.getResources(), com.miretia.agency_im.R.drawable.page_esf_list_img_ax);
    }

    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getHeaderViewCount() {
        // One header row exists only when a count text was supplied.
        return !TextUtils.isEmpty(mHouseCount) ? 1 : 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setAuction(boolean isAuction) {
        this.isAuction = isAuction;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.rent_list_item_layout, parent,false);
        return new RentItemHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.common_list_search_result, null);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.mSearchCount.setText(mHouseCount);
        headerViewHolder.mSearchType.setText("个符合条件的房源");
    }



    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String,Object> item = mItems.get(position);
        final RentItemHolder itemHolder = (RentItemHolder) holder;
        String no = (String) item.get("PanID");
        // The map value is unboxed as a double, so "area" must hold a Double; a missing entry
        // throws here. removeZero from PromptHelperB then formats it for the size text.
        final String areaStr = PromptHelperB.removeZero(String.valueOf(((double)item.get("area"))));
        if(!TextUtils.isEmpty(no)){
            itemHolder.rentSwqj.setVisibility(View.VISIBLE);
        }else {
            itemHolder.rentSwqj.setVisibility(View.GONE);
        }
        String mediaId = (String) item.get("mediaID");
        // The literal text "null" is treated the same as an absent media ID.
        if(!TextUtils.isEmpty(mediaId) && !"null".equals(mediaId)){
            itemHolder.rentVideo.setVisibility(View.VISIBLE);
        }else{
            itemHolder.rentVideo.setVisibility(View.GONE);
        }
        final String isGoodHouse = (String) item.get("isGoodHouse");//是否为优质房源
        if (isSingle) {
            String isRecommend = (String) item.get("isRecommended");
            if ("1".equals(isRecommend)) {
                itemHolder.firstItemImage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.firstItemImage.setVisibility(View.GONE);
            }
        }
        itemHolder.rentPriceType.setVisibility(View.VISIBLE);
        String houseId = (String) item.get("houseId");
        String aaXuan = (String) item.get("anXuan");
        String title = (String) item.get("title");
        SpannableString spanStr;
        if ("-1".equals(aaXuan)) {
            spanStr = new SpannableString("icon " + title);
            // The span covers characters 0 to 4, the placeholder word only, so the following space
            // stays as a gap between icon and title.
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(context, anXuanBP);
            //替换掉用来占位的字符
            spanStr.setSpan(imageSpan, 0, "icon".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            spanStr = new SpannableString(title);
        }
        itemHolder.rentTitle.setText(spanStr);
        // Titles of houses already in the opened-ID history get a different colour from the rest.
        if(dataList != null && dataList.size() > 0){
            if(dataList.contains(houseId)){
                itemHolder.rentTitle.setTextColor(Color.parseColor("#919496"));
            }else{
                itemHolder.rentTitle.setTextColor(Color.BLACK);
            }
        }

        String rentTypeName = (String) item.get("rentTypeName");
        String regionName = (String) item.get("regionName");
        String plateName = (String) item.get("plateName");
        String subName = (String) item.get("subName");
        // Names longer than 9 characters keep their first 8 plus "..."; a 10-character name
        // becomes 8 characters and "...", while a 9-character name is shown whole.
        if (!TextUtils.isEmpty(subName) && subName.length() > 9) {
            subName = subName.substring(0, 8) + "...";
        }
        String houseTrait = (String) item.get("houseTrait");
        String room = (String) item.get("room");
        String hall = (String) item.get("hall");
        itemHolder.rentType.setText(room + "室" + hall + "厅" + areaStr + "㎡  " + subName);
        itemHolder.rentAddress.setText(regionName + " | " + plateName);
        String auction = (String) item.get("auction");
        // The state tag is shown first and hidden when neither the auction nor the stickOrder
        // label applies.
        itemHolder.tv_rent_state.setVisibility(View.VISIBLE);
        if ("1".equals(auction) && isAuction) {
            itemHolder.tv_rent_state.setText("精选好房");
        } else if (item.get("stickOrder") != null) {
            if ("-1".equals(item.get("stickOrder")) && isAuction) {
                itemHolder.tv_rent_state.setText("置顶好房");
            } else {
                itemHolder.tv_rent_state.setText("");
                itemHolder.tv_rent_state.setVisibility(View.GONE);
            }
        } else {
            itemHolder.tv_rent_state.setText("");
            itemHolder.tv_rent_state.setVisibility(View.GONE);
        }
        // The cast needs a Double in the map, so integral numbers would have to be stored as
        // Double.
        Double price = 0.00;
        try {
            price = (Double) item.get("price");
        } catch (NumberFormatException e) {
        }
        // The fraction is dropped before testing, so 0.5 counts as zero and shows the negotiable
        // text with the unit hidden, while 2500.8 is shown as "2500".
        if (price.intValue() == 0) {
            itemHolder.rentPriceType.setVisibility(View.GONE);
            itemHolder.rentPrice.setText(context.getString(com.miretia.agency_im.R.string.negotiable));
        } else {
            itemHolder.rentPrice.setText("" + price.intValue());
        }

        if ("1".equals((String) item.get("isXiQue"))) {
            itemHolder.purchaseImg.setVisibility(View.VISIBLE);
        }else{
            itemHolder.purchaseImg.setVisibility(View.GONE);
        }
        String url = "";
        // "pic" is preferred over "logo"; with neither, the placeholder drawable is shown.
        if (item.get("pic") != null) {
            url = item.get("pic").toString();
        } else if (item.get("logo") != null) {
            url = item.get("logo").toString();
        }
        if (!TextUtils.isEmpty(url)) {
            DownloadPictureHelper.downPic(context, url, itemHolder.rentPic);
        } else {
            itemHolder.rentPic.setImageResource(R.drawable.page_list_img_jzz);
        }
        // Labels are rebuilt on every bind because the holder may be recycled from another row.
        itemHolder.rentLabel.removeAllViews();
        itemHolder.rentLabel.setVisibility(View.VISIBLE);
        if ("-1".equals(isGoodHouse)) {
            ImageView imageView1 = new ImageView(context);
            imageView1.setImageResource(com.miretia.agency_im.R.drawable.page_esf_list_img_yz);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(4, 2, 4, 0);
            itemHolder.rentLabel.addView(imageView1, param);
        }
        if(!TextUtils.isEmpty(houseTrait) && houseTrait.length() != 0){
            String[] houseTraitList = houseTrait.split(",");
            for (int k = 0; k < houseTraitList.length; k++) {
                // The limit counts every child, the quality icon included, and empty entries are
                // skipped. So "a,,b,c" with isGoodHouse "-1" yields the icon, "a" and "b", and "c"
                // is dropped.
                if(!TextUtils.isEmpty(houseTraitList[k]) && itemHolder.rentLabel.getChildCount() < 3){
                    TextView textView = new TextView(context);
                    textView.setText(houseTraitList[k]);
                    textView.setTextSize(10);
                    textView.setTextColor(Color.parseColor("#545454"));
                    textView.setBackgroundResource(com.miretia.agency_im.R.drawable.content_bg_second_house);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(dip3, dip1, dip3, dip1);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.rightMargin = dip5;
                    itemHolder.rentLabel.addView(textView, param);
                }
            }
        }

        if(itemHolder.rentLabel.getChildCount() == 0){
            itemHolder.rentLabel.setVisibility(View.GONE);
        }
        // Moves the price row down further when the label row is visible: dip6 with labels and
        // dip3 without.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemHolder.priceLayout.getLayoutParams();
        if(itemHolder.rentLabel.getVisibility() == View.VISIBLE){
            lp.topMargin = dip6;
        }else{
            lp.topMargin = dip3;
        }
        itemHolder.priceLayout.setLayoutParams(lp);
        itemHolder.house_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetailActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("subName", (String) item.get("subName"));
                intent.putExtra("pageType", CommonDetailActivity.PAGE_TYPE_RENT);
                context.startActivity(intent);
                // Stored under "projectId", the key getSearchRecordsList reads. dataList itself is
                // not refreshed here, so the new colour appears only after the list is reloaded.
                saveSearchData("projectId", houseId);
            }
        });
    }

    /**
     * Keeps a JSON array of IDs under tag, with the newest last. An earlier copy of keyword is
     * removed before appending, so ["a","b"] plus "a" becomes ["b","a"]. commit writes
     * synchronously.
     */
    private void saveSearchData(String tag,String keyword) {
        sp = context.getSharedPreferences("saveHouseReferData", context.MODE_PRIVATE);
        String string = sp.getString(tag, "");
        List<String> dataList = new ArrayList<>();
        // With no stored list yet, the new list is just the single keyword.
        if (TextUtils.isEmpty(string) || string.length() == 0){
            dataList.add(keyword);
        } else {
            //把获取到的以Json的形式存储的String 转回去
            dataList = gson.fromJson(string, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < dataList.size(); i++) {
                if (keyword.equals(dataList.get(i))){
                    dataList.remove(i);
                }
            }
            dataList.add(keyword);
        }
        sp.edit().putString(tag, gson.toJson(dataList)).commit();
    }

    /**
     * Replaces dataList with the stored history. When nothing is stored, the field keeps its
     * previous value.
     */
    public void getSearchRecordsList() {
        Gson gson = new Gson();
        sp = context.getSharedPreferences("saveHouseReferData", context.MODE_PRIVATE);
        String string = sp.getString("projectId", "");
        if(!TextUtils.isEmpty(string)){
            dataList = gson.fromJson(string, new TypeToken<List<String>>() {}.getType());
        }
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Looks up every view once per holder, so binding only sets content. It also gives the price
     * text the bold font resource.
     */
    public class RentItemHolder extends RecyclerView.ViewHolder {

        ImageView rentPic,rentVideo,rentSwqj;
        TextView rentType, rentTitle, rentAddress;
        TextView rentPrice, rentPriceType, tv_rent_state;
        LinearLayout rentLabel, house_container;
        ImageView purchaseImg;
        private final ImageView firstItemImage;
        private final LinearLayout priceLayout;

        public RentItemHolder(View itemView) {
            super(itemView);

            rentPic = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.rent_big_picture_iv);
            rentTitle = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.rent_title_tv);
            tv_rent_state = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.tv_rent_state);
            rentAddress = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.rent_address_tv);
            rentPrice = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.rent_price_tv);
            rentPriceType = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.rent_price_type_tv);
            rentLabel = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.ll_rent_label);
            house_container = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.house_container);
            purchaseImg = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.house_purchase_img);
            rentType = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.rent_type_tv);
            firstItemImage = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.agent_single_first_item_image);
            rentVideo = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.video_image_rent);
            rentSwqj = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.swqj_image_rent);
            priceLayout = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.rent_price_layout);
            Typeface tf = ResourcesCompat.getFont(context, com.miretia.agency_im.R.font.arialbd);
            rentPrice.setTypeface(tf);
        }
    }


    /**
     * Holds the count text and the fixed suffix text that onBindHeaderViewHolder sets after it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mSearchCount;
        TextView mSearchType;

        public HeaderViewHolder(View viewHeader) {
            super(viewHeader);
            mSearchCount = (TextView) viewHeader.findViewById(com.miretia.agency_im.R.id.common_sreach_result_tv);
            mSearchType = (TextView) viewHeader.findViewById(com.miretia.agency_im.R.id.common_sreach_type_tv);
        }
    }

}
