/*
 * Binds a list of second-hand house records, each a string-keyed map, into rows of the
 * second_house_list_pbl layout, and opens SecondHandDetailActivity with the house id when a row is
 * tapped. The constructor prepares what every row shares, once: two pixel sizes, the two badge
 * bitmaps drawn before titles, and the "isrecommend" preference that decides whether promoted
 * labels may show. onBindViewHolder reads each field from the map, falling back between alternate
 * keys. Most checks set visibility in both branches because RecyclerView reuses holders and a row
 * must not keep the previous house's state. MyViewHolder caches the child views and sets the price
 * font.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.example.zxing.R;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.SecondHandDetailActivity;

import java.util.List;
import java.util.Map;

/**
 * 二手房列表适配器
 */
public class FragmentSecondHouseAdapter extends RecyclerView.Adapter<FragmentSecondHouseAdapter.MyViewHolder> {

    /**
     * Used to inflate rows, load pictures, read strings and start the detail activity.
     */
    private Context mContext;

    /**
     * Kept by reference, not copied, and a null list gives zero rows. Every value read with a
     * (String) cast must be a String or null, or binding throws ClassCastException.
     */
    private List<Map<String, Object>> mItems;
    /**
     * When true, isRecommended controls firstItemImage; when false, binding leaves that image's
     * visibility as it was.
     */
    private boolean isSingle = false;
    /**
     * Must be true for either the auction label or the stickOrder label to show.
     */
    private boolean isAuction = true;

    /**
     * 实景bitmap
     */
    private Bitmap zhenshiBP;
    /**
     * 安选bitmap
     */
    private Bitmap anxuanBP;


    /**
     * Dimensions, bitmaps and the preference are read through the application context rather than
     * the passed one, and only once. A later change to the "isrecommend" preference therefore does
     * not reach an existing adapter. An unset preference reads as an empty string, which lets
     * promoted labels show.
     */
    public FragmentSecondHouseAdapter(Context mContext, List<Map<String, Object>> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
        dip3 = (int) MyApp.mContext.getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) MyApp.mContext.getResources().getDimension(R.dimen.dip_5);
        // Decoded once here and shared by every row's title span instead of being decoded on each
        // bind.
        anxuanBP = BitmapFactory.decodeResource(MyApp.mContext.getResources(), com.miretia.agency_im.R.drawable.page_esf_list_img_ax);
        zhenshiBP = BitmapFactory.decodeResource(MyApp.mContext.getResources(), com.miretia.agency_im.R.drawable.page_icon_img_sale_default);
        isrecommend = MyApp.mContext.getSharedPreferences("recommend", Context.MODE_PRIVATE).getString("isrecommend", "");
    }

    @Override
    public FragmentSecondHouseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the root's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.second_house_list_pbl, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Map<String, Object> item = mItems.get(position);
        String regionName = (String) item.get("regionName");
        String PanID = (String) item.get("PanID");
        String anXuan = (String) item.get("anXuan");
        String realEstateStatus = (String) item.get("realEstateStatus");
        // The swqj icon shows whenever PanID is non-empty.
        if (!TextUtils.isEmpty(PanID)) {
            holder.swqj.setVisibility(View.VISIBLE);
        } else {
            holder.swqj.setVisibility(View.GONE);
        }
        String isGoodHouse = (String) item.get("isGoodHouse");
        String mediaID = (String) item.get("mediaID");
        holder.regionText.setText(regionName);
        // The literal string "null" counts as a missing media id, so the video marker shows only
        // for a real value.
        if (!TextUtils.isEmpty(mediaID) && !"null".equals(mediaID)) {
            holder.videoImage.setVisibility(View.VISIBLE);
        } else {
            holder.videoImage.setVisibility(View.GONE);
        }
        if (isSingle) {
            if ("1".equals(item.get("isRecommended"))) {
                holder.firstItemImage.setVisibility(View.VISIBLE);
            } else {
                holder.firstItemImage.setVisibility(View.GONE);
            }

        }
        final String houseId = (String) item.get("houseId");
        String houseTraitValue = (String) item.get("houseTraitValue");
        // Traits come from houseTraitValue, or from houseTrait when that is empty or missing.
        if (TextUtils.isEmpty(houseTraitValue)) {
            houseTraitValue = (String) item.get("houseTrait");
        }
        String auction = (String) item.get("auction");
        String pic = (String) item.get("pic");
        // Without a picture URL the row gets the page_list_img_jzz placeholder; this is needed so
        // a reused row does not keep an old photo.
        if (!TextUtils.isEmpty(pic)) {
            DownloadPictureHelper.downPic(mContext, pic, holder.picture);
        } else {
            holder.picture.setImageResource(R.drawable.page_list_img_jzz);
        }

        //是否是急售图片
        String isXiQue = (String) item.get("isXiQue");
        if ("1".equals(isXiQue)) {
            holder.purchaseImg.setVisibility(View.VISIBLE);
        } else {
            holder.purchaseImg.setVisibility(View.GONE);
        }

        String title = (String) item.get("title");

        // String concatenation accepts any value type, and a missing price becomes "null".
        // Trailing zeros are stripped only when a dot appears after the first character. "120.500"
        // becomes "120.5", and "120.000" becomes "120." and then "120", while "100" is left alone.
        String priceString = "" + item.get("price");
        if (priceString.indexOf(".") > 0) {
            priceString = priceString.replaceAll("0+?$", "");//去掉多余的0
            priceString = priceString.replaceAll("[.]$", "");//如最后一位是.则去掉
            holder.price.setText(priceString);
        } else {
            holder.price.setText(priceString);
        }
        String subName = (String) item.get("subName");
        // Sub-names longer than 11 characters are cut to their first 11 plus "...". The detail
        // intent still receives the full name read from the map.
        if (!TextUtils.isEmpty(subName) && subName.length() > 11) {
            subName = subName.substring(0, 11) + "...";
        }
        holder.subName.setText(subName);
        // Runs after trimming, so "0", "0.0" and "0.00" all show the negotiable text and hide the
        // price unit; this overwrites the price text set above.
        if ("0".equals(priceString)) {
            holder.price.setText(mContext.getString(com.miretia.agency_im.R.string.negotiable));
            holder.priceUnit.setVisibility(View.GONE);
        } else {
            holder.price.setText(priceString);
            holder.priceUnit.setVisibility(View.VISIBLE);
        }

        String layout1 = (String) item.get("layout");
        String areaString = "" + item.get("area");
        if (areaString.indexOf(".") > 0) {
            areaString = areaString.replaceAll("0+?$", "");//去掉多余的0
            areaString = areaString.replaceAll("[.]$", "");//如最后一位是.则去掉
        } else {
            areaString = "" + item.get("area");
        }
        String str1 = (String) item.get("forward");
        if (TextUtils.isEmpty(str1)) {
            str1 = (String) item.get("forwardTypeValue");
        }
        if (TextUtils.isEmpty(str1)) {
            str1 = (String) item.get("forwardTypeName");
        }
        // The detail line is the layout string, or room and hall built as N室M厅 when layout is
        // missing. Then come the trimmed area with ㎡ and the first non-empty of forward,
        // forwardTypeValue and forwardTypeName. For example, room 3, hall 2, area 89.50 and no
        // forward values give 3室2厅89.5㎡ followed by two spaces.
        holder.detail.setText((layout1 == null ? (item.get("room") + "室" + (String) item.get("hall") + "厅") : layout1) + areaString + "㎡  " + (TextUtils.isEmpty(str1) ? "" : str1));

        // Cleared first because a reused holder may still contain tags from an earlier row.
        holder.favourate.removeAllViews();
        // A "-1" isGoodHouse adds the orange 优质好房 tag first, and that tag counts toward the
        // three-tag limit below.
        if ("-1".equals(isGoodHouse)) {
            TextView favourateText = new TextView(mContext);
            favourateText.setTextSize(10);
            favourateText.setTextColor(0xFFFF6F28);
            favourateText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner1_solidfff1eb);
            favourateText.setGravity(Gravity.CENTER);
            favourateText.setText("优质好房");
            favourateText.setPadding(dip3, 0, dip3, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dip5;
            holder.favourate.addView(favourateText, params);

        }
        // Traits are comma-separated, empty pieces are skipped, and adding stops once the
        // container has three children. For example, with isGoodHouse "-1" and traits "a,,b,c",
        // the row shows 优质好房, a and b, and c is dropped.
        if (!TextUtils.isEmpty(houseTraitValue) && houseTraitValue.length() != 0) {
            String strArray[] = houseTraitValue.split(",");
            for (int i = 0; i < strArray.length; i++) {
                // 最多显示3个标签
                if (!TextUtils.isEmpty(strArray[i]) && holder.favourate.getChildCount() < 3) {
                    TextView favourateText = new TextView(mContext);
                    favourateText.setText(strArray[i]);

                    favourateText.setTextSize(10);
                    favourateText.setTextColor(Color.parseColor("#545454"));
                    favourateText.setBackgroundResource(com.miretia.agency_im.R.drawable.content_bg_second_house);
                    favourateText.setGravity(Gravity.CENTER);
                    favourateText.setPadding(dip3, 0, dip3, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = dip5;
                    holder.favourate.addView(favourateText, params);
                }
            }
        }
        // The tag row is hidden when it ended up empty, so no blank space is left.
        if (holder.favourate.getChildCount() == 0) {
            holder.singleFour.setVisibility(View.GONE);
        } else {
            holder.singleFour.setVisibility(View.VISIBLE);
        }

        // The label reads 精选好房 for auction "1"; otherwise it reads 置顶好房 for a stickOrder equal to
        // the string "-1". Either label is hidden together with the ad image when the stored
        // preference is "norecommend".
        if ("1".equals(auction) && isAuction) {
            holder.tvSecondState.setText("精选好房");
            if ("norecommend".equals(isrecommend)) {
                holder.houseAdImageView.setVisibility(View.GONE);
                holder.tvSecondState.setVisibility(View.GONE);
            } else {
                holder.houseAdImageView.setVisibility(View.VISIBLE);
                holder.tvSecondState.setVisibility(View.VISIBLE);
            }
        } else if (item.get("stickOrder") != null) {
            if ("-1".equals(item.get("stickOrder")) && isAuction) {
                holder.tvSecondState.setText("置顶好房");
                if ("norecommend".equals(isrecommend)) {
                    holder.houseAdImageView.setVisibility(View.GONE);
                    holder.tvSecondState.setVisibility(View.GONE);
                } else {
                    holder.houseAdImageView.setVisibility(View.VISIBLE);
                    holder.tvSecondState.setVisibility(View.VISIBLE);
                }

            } else {
                // Any other stickOrder clears the label text as well as hiding it.
                holder.tvSecondState.setText("");
                holder.tvSecondState.setVisibility(View.GONE);
                holder.houseAdImageView.setVisibility(View.GONE);
            }
        } else {
            holder.tvSecondState.setVisibility(View.GONE);
            holder.houseAdImageView.setVisibility(View.GONE);
        }
        SpannableString spannableString = null;
        // The image span covers the four characters of "icon", and the following space separates
        // the badge from the title. anXuan "-1" takes precedence over realEstateStatus "100"; with
        // neither, the plain title is used.
        if ("-1".equals(anXuan)) {
            spannableString = new SpannableString("icon " + title);
            spannableString.setSpan(new CenterAlignImageSpan(mContext, anxuanBP), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if ("100".equals(realEstateStatus)) {
            spannableString = new SpannableString("icon " + title);
            spannableString.setSpan(new CenterAlignImageSpan(mContext, zhenshiBP), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(title);
        }
        holder.name.setText(spannableString);

        // The listener is replaced on every bind, so it always carries the current row's houseId
        // and map.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SecondHandDetailActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("subName", (String) item.get("subName"));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Looks up each child once per inflated row, so binding does not search the view tree. Every
     * id comes from the agency_im R class except video_image, which comes from the imported R.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;
        private final ImageView picture;
        private final ImageView swqj;
        private final ImageView houseAdImageView;
        private final TextView name;
        private final TextView price;
        private final TextView detail;
        private final LinearLayout favourate;
        private final TextView subName;
        private final TextView priceUnit;
        private final ImageView purchaseImg;
        private final ImageView firstItemImage;
        private final ImageView videoImage;
        private final TextView regionText;
        private final TextView tvSecondState;
        private final RelativeLayout singleThree;
        private final RelativeLayout singleFour;
        private final RelativeLayout singleTwo;


        public MyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.miretia.agency_im.R.id.house_container);
            picture = itemView.findViewById(com.miretia.agency_im.R.id.house_big_picture);
            swqj = itemView.findViewById(com.miretia.agency_im.R.id.swqj_image);
            houseAdImageView = itemView.findViewById(com.miretia.agency_im.R.id.house_item_ad_tag);
            name = itemView.findViewById(com.miretia.agency_im.R.id.house_name);
            price = itemView.findViewById(com.miretia.agency_im.R.id.house_price);
            detail = itemView.findViewById(com.miretia.agency_im.R.id.house_detail);
            favourate = itemView.findViewById(com.miretia.agency_im.R.id.house_feature);
            subName = itemView.findViewById(com.miretia.agency_im.R.id.house_sub_name);
            priceUnit = itemView.findViewById(com.miretia.agency_im.R.id.second_house_price_unit);
            purchaseImg = itemView.findViewById(com.miretia.agency_im.R.id.house_purchase_img);
            firstItemImage = itemView.findViewById(com.miretia.agency_im.R.id.agent_single_first_item_image);
            videoImage = itemView.findViewById(R.id.video_image);
            regionText = itemView.findViewById(com.miretia.agency_im.R.id.house_region);
            tvSecondState = itemView.findViewById(com.miretia.agency_im.R.id.tv_rent_state);
            singleTwo = itemView.findViewById(com.miretia.agency_im.R.id.esf_item_single_two);
            singleThree = itemView.findViewById(com.miretia.agency_im.R.id.esf_item_single_three);
            singleFour = itemView.findViewById(com.miretia.agency_im.R.id.esf_item_single_four);
            // The bold price font is applied once per holder here rather than on every bind.
            price.setTypeface(ResourcesCompat.getFont(mContext, com.miretia.agency_im.R.font.arialbd));
        }
    }

    /**
     * Set in the constructor: dip3 and dip5 are the pixel sizes used for tag padding and spacing,
     * and isrecommend holds the stored preference value.
     */
    private int dip3;
    private int dip5;
    private String isrecommend;
}
