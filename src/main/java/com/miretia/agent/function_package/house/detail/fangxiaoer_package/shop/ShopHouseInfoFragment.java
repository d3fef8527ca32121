/*
 * Fills the shop-listing detail panel from a JSON-like map and a facility list fetched from the
 * server. onCreateView inflates the layout and keeps the views it needs; startView then stores the
 * map, registers the text views in the shared viewMap and calls generateView. generateView writes
 * title, fees, area, region, tags, update time and price texts, and shows or hides rows by shop
 * type. It then fires a request whose callback compares the returned facility list with the
 * listing's comma-separated facility ids in otherEstablish, then fills the grid through
 * EquipAdapter or hides the whole configuration block.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.base.CommonMapListAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopHouseInfoFragment extends BaseInfoFragment {
    private View mView;
    private String mPic;
    private String shopId;
    /**
     * Comma-separated facility ids read from "mIndustry" in generateView. The request callback and
     * EquipAdapter both read it later, so it must be set before the request is issued.
     */
    private String otherEstablish;
    private LinearLayout ll_transfer_fee;
    private LinearLayout ll_transfer_is_cut;
    private LinearLayout ll_shop_detail_label;
    private TextView fragment_shop_info_transfer_fee;
    private LinearLayout houseConfiguration;
    /**
     * Every id here is looked up in mView and added to viewMap by prepareViewMap. An id not listed
     * here gets no entry in viewMap.
     */
    private int[] textViewId = new int[]{R.id.fragment_shop_info_title,
            R.id.fragment_shop_info_price,
            R.id.fragment_shop_info_price_type,
            R.id.fragment_info_property_price,
            R.id.fragment_info_area,
            R.id.fragment_info_shopCategories,
            R.id.fragment_shop_info_time,
            R.id.fragment_info_shopType,
            R.id.fragment_shop_info_transfer_fee,
            R.id.fragment_shop_info_address,
            R.id.fragment_shop_info_region,
            R.id.fragment_shop_info_isCutName,
    };
    /**
     * Icons for facilities the listing has, chosen by grid position; btnImg2 holds the "absent"
     * icons in the same order. Both arrays have 11 entries, so the grid position must stay below
     * 11.
     */
    private int[] btnImg = new int[]{
            R.drawable.page_sp_detail_img_trq,
            R.drawable.page_sp_detail_img_dhwl,
            R.drawable.page_sp_detail_img_nq,
            R.drawable.page_sp_detail_img_ss,
            R.drawable.page_sp_detail_img_xs,
            R.drawable.page_sp_detail_img_py,
            R.drawable.page_sp_detail_img_pw,
            R.drawable.page_sp_detail_img_gm,
            R.drawable.page_sp_detail_img_three,
            R.drawable.page_sp_detail_img_kmh,
            R.drawable.page_sp_detail_img_wbq
    };
    private int[] btnImg2 = new int[]{
            R.drawable.page_sp_detail_img_trq_wu,
            R.drawable.page_sp_detail_img_dhwl_wu,
            R.drawable.page_sp_detail_img_nq_wu,
            R.drawable.page_sp_detail_img_ss_wu,
            R.drawable.page_sp_detail_img_xs_wu,
            R.drawable.page_sp_detail_img_py_wu,
            R.drawable.page_sp_detail_img_pw_wu,
            R.drawable.page_sp_detail_img_gm_wu,
            R.drawable.page_sp_detail_img_three_wu,
            R.drawable.page_sp_detail_img_kmh_wu,
            R.drawable.page_sp_detail_img_wbq_wu
    };
    private MyGridViewForScrollView feature_gridview_shops;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout_ attributes are not applied. The
        // references saved here are used by generateView and prepareViewMap, so startView must run
        // only after this method.
        mView = inflater.inflate(R.layout.shop_house_info_fragment_layout, null);
        ll_transfer_fee = mView.findViewById(R.id.ll_transfer_fee);
        ll_transfer_is_cut = mView.findViewById(R.id.ll_transfer_is_cut);
        ll_shop_detail_label = mView.findViewById(R.id.ll_shop_detail_label);
        fragment_shop_info_transfer_fee = mView.findViewById(R.id.fragment_shop_info_transfer_fee);
        feature_gridview_shops = mView.findViewById(R.id.feature_gridview_shops);
        houseConfiguration = mView.findViewById(R.id.house_configuration);
        return mView;
    }

    public void startView(Map<String, Object> jsonMap, String pic, String shopId) {
        this.mJsonMap = jsonMap;
        this.mPic = pic;
        this.shopId = shopId;
        // Fills viewMap before generateView, since the bind helpers used there resolve views by
        // these ids.
        prepareViewMap(viewMap);
        generateView();
    }

    @Override
    protected void generateView() {
        bindTextWithKey(R.id.fragment_shop_info_title, "title");

        bindTextWithKey(R.id.fragment_info_shopCategories, "shopCategoriesName");
        bindTextWithKey(R.id.fragment_info_shopType, "shopTypeName");

        bindTextWithKey(R.id.fragment_shop_info_isCutName, "isCutName");

        String tranTypeName = PromptHelperB.removeZero(getStringFromMap("tranTypeName"));
        double fee = getDoubleFromMap("tranFee");

        otherEstablish = getStringFromMap("mIndustry");
        // A transfer fee of exactly 0 shows the negotiable text after the transfer type; any other
        // value is shown with its trailing zeros removed, followed by the price unit.
        if (fee == 0) {
            fragment_shop_info_transfer_fee.setText(tranTypeName + "  " + getString(R.string.negotiable));
        } else {
            fragment_shop_info_transfer_fee.setText(tranTypeName + "  " + PromptHelperB.removeZero(String.valueOf(fee)) + getString(R.string.shop_price_unit));
        }

        double mArea = getDoubleFromMap("area");
        String mAreaString = String.valueOf(mArea);
        // Trims trailing zeros from the area's text; 85.0 becomes "85" and 62.50 becomes "62.5"
        // before the square-metre sign is added.
        if (mAreaString.indexOf(".") > 0) {
            mAreaString = mAreaString.replaceAll("0+?$","").replaceAll("[.]$","");
        }
        bindTextWithContent(R.id.fragment_info_area,
                mAreaString + "㎡");
        String regionName = getStringFromMap("regionName");
        String mPlateName = getStringFromMap("plateName");
        String mShopTypeName = getStringFromMap("shopTypeName");
        // Only the transfer shop type shows the transfer-fee row. The is-cut row is hidden only
        // for the one shop-type literal compared on the next condition.
        if (getString(R.string.exchange_transfer).equals(mShopTypeName)) {
            ll_transfer_fee.setVisibility(View.VISIBLE);
        } else {
            ll_transfer_fee.setVisibility(View.GONE);
        }
        if ("商铺出售".equals(mShopTypeName)) {
            ll_transfer_is_cut.setVisibility(View.GONE);
        } else {
            ll_transfer_is_cut.setVisibility(View.VISIBLE);
        }

        String houseTrait = getStringFromMap("houseTrait");
        // Clears tags from an earlier call so that a repeated startView does not stack duplicates.
        ll_shop_detail_label.removeAllViews();
        if (!TextUtils.isEmpty(houseTrait) && houseTrait.length()!=0) {
            String[] strings = houseTrait.split(",");
            for (int i = 0; i < strings.length; i++) {
                if(TextUtils.isEmpty(strings[i])){
                    continue;
                }
                // The cap counts positions in the split array, not tags shown, so empty entries
                // use up slots: "a,,b,c,d,e" shows a, b, c and d, because e sits at index 5.
                if(i>=5){
                    break;
                }
                TextView textView = new TextView(getActivity());
                textView.setText(strings[i]);
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#FF5200"));
                textView.setBackgroundResource(R.drawable.content_bg_second_green);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(8, 3, 8, 3);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 2, 4, 2);
                ll_shop_detail_label.addView(textView, params);
            }
        }else{
            ll_shop_detail_label.removeAllViews();
        }
        String mAddress = getStringFromMap("address");
        bindTextWithContent(R.id.fragment_shop_info_region,
                regionName + "-" + mPlateName);
        bindTextWithContent(R.id.fragment_shop_info_address, mAddress);

        String mUpdateTime = getStringFromMap("updateTime");
        if(TextUtils.isEmpty(mUpdateTime)){
            mUpdateTime = getStringFromMap("addTime");
        }
        // Keeps the yyyy-MM-dd part and turns "-" into ".", so "2020-01-05 10:00" becomes
        // "2020.01.05". A value shorter than 10 characters is shown whole.
        if (mUpdateTime.length() > 10) {
            mUpdateTime = mUpdateTime.substring(0,10);
        }
        mUpdateTime = mUpdateTime.replace("-",".");
        bindTextWithContent(R.id.fragment_shop_info_time,
                getString(R.string.update_time) + mUpdateTime);
        //店铺 出售或出租判断
        String shopType = getStringFromMap("shopType");
        Double price = getDoubleFromMap("price");

        //有小数点时去掉末尾多余的0和小数点
        String m = String.valueOf(getDoubleFromMap("price"));
        // Worked cases: 0.0 gives "0", 100.0 gives "100", 12.50 gives "12.5". Doubles of 10^7 or
        // more print as "1.0E7", which the BigDecimal below turns back into "10000000".
        if (m.indexOf(".") > 0) {
            m = m.replaceAll("0+?$","").replaceAll("[.]$","");
        }
        // The price must be exactly zero to show the negotiable text; any nonzero value is written
        // in plain digits.
        if ("0".equals(m)) {//价格为0，价格面议
            bindTextWithContent(R.id.fragment_shop_info_price,
                    getString(R.string.negotiable));
        } else {
            bindTextWithContent(R.id.fragment_shop_info_price,
                    new BigDecimal(m).toPlainString());
        }

        // Sent on every generateView call; the facility list comes back to callback below, which
        // reads otherEstablish.
        RequestHelper.httpRequire(getActivity(), null, "https://api.listing.example/apiv1/house/getMIndustryNewFilter", callback, false);

        // Shop type "1", "2" and "3" select the price-type wording. Any other value, or a zero
        // price, leaves the price-type and per-area texts unchanged.
        if ("1".equals(shopType)) {//出售
            if (!"0".equals(m)) {
                //出售每平米价格
                Double v1 = price * 10000 / Double.valueOf(mArea);
                bindTextWithContent(R.id.fragment_info_property_price,
                        "（" + new DecimalFormat("#").format(v1) + getString(R.string.price_of_area) + "）");
                bindTextWithContent(R.id.fragment_shop_info_price_type,
                        getString(R.string.wan) + getStringFromMap("paymentName"));
            }
        } else if ("2".equals(shopType)) {//出租
            if (!"0".equals(m)) {
                //出租每天价格
                Double dayPrice = price / 30;
                new DecimalFormat("#.00").format(dayPrice);
                // Chooses the monthly unit when the payment name contains the R.string.bet text;
                // otherwise it uses the plain price unit. Type "3" below repeats this same rule.
                if(getStringFromMap("paymentName").contains(getString(R.string.bet))){
                    bindTextWithContent(R.id.fragment_shop_info_price_type,
                            getString(R.string.price_month_unit) + "　" + getStringFromMap("paymentName"));
                } else {
                    bindTextWithContent(R.id.fragment_shop_info_price_type,
                            getString(R.string.price_unit) + "　" + getStringFromMap("paymentName"));
                }
            }

        } else if ("3".equals(shopType)) {//出售+出租
            if (!"0".equals(m)) {
                //出租每天价格
                Double dayPrice = price / 30;
                new DecimalFormat("#.00").format(dayPrice);
                if(getStringFromMap("paymentName").contains(getString(R.string.bet))){
                    bindTextWithContent(R.id.fragment_shop_info_price_type,
                            getString(R.string.price_month_unit) + "　" + getStringFromMap("paymentName"));
                } else {
                    bindTextWithContent(R.id.fragment_shop_info_price_type,
                            getString(R.string.price_unit)  + "　" + getStringFromMap("paymentName"));
                }
            }
        }
    }

    /**
     * Takes the "content" list of facility maps from the result. Its last entry serves as a marker
     * and is removed; the remaining entries feed the grid. A failed request changes nothing.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            List<Map<String, Object>> content = (List<Map<String, Object>>) result.get("content");
            Map<String, Object> remove = content.remove(content.size() - 1);
            String id = (String) remove.get("id");

            // The contains test is a substring match on the whole comma-separated text, not a
            // match on separate ids.
            if(TextUtils.isEmpty(otherEstablish) || otherEstablish.contains(id)){//没有更多设施就隐藏
                houseConfiguration.setVisibility(View.GONE);
                return;
            }

            //如果选中设施没有大于15的就隐藏
            boolean isGone = true;
            // The grid is shown only when at least one id parses to a number above 15. Entries
            // that do not parse are skipped. For "3,12,x" the block is hidden; for "3,18" the grid
            // is filled.
            String[] split = otherEstablish.split(",");
            int index;
            for (index = 0; index < split.length; index++) {
                try {
                    int i = Integer.valueOf(split[index]);
                    if(i>15){
                        isGone = false;
                        break;
                    }
                }catch (Exception e){
                }
            }

            if(isGone&&index>=split.length){
                houseConfiguration.setVisibility(View.GONE);
                return;
            }

            // The adapter gets the list after the removal at the top of this method, so the marker
            // entry is never drawn.
            EquipAdapter equipAdapter = new EquipAdapter(getActivity(), content);
            feature_gridview_shops.setAdapter(equipAdapter);
        }

        @Override
        public void doFail(int failCode) {

        }
    };

    /**
     * Renders one icon per facility map and marks it present or absent by checking whether the
     * map's "id" is among the listing's ids.
     */
    private class EquipAdapter extends CommonMapListAdapter {
        List<String> establish;

        public EquipAdapter(Context context, List<Map<String, Object>> items) {
            super(context, items);
            establish = new ArrayList<>();
            // Splits the same otherEstablish text that the callback tested, so the icons agree
            // with the decision to show the grid.
            for (String s : otherEstablish.split(",")) {
                establish.add(s);
            }
        }

        public EquipAdapter(Context context, List<Map<String, Object>> items, String[] str) {
            super(context, items);
            establish = new ArrayList<>();
            for (String s : str) {
                establish.add(s);
            }
        }

        private class Holder {
            ImageView checked;
            TextView item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, Object> map = getItems().get(position);
            Holder holder = null;
            // Reuses the recycled row's Holder when there is one; only the icon view is looked up
            // and stored.
            if (convertView == null) {
                holder = new Holder();
                convertView = getInflater().inflate(R.layout.rent_equip_item, null);
                holder.checked = (ImageView) convertView.findViewById(R.id.item_checked);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            String id = (String) map.get("id");

            // Here the match is exact against the split ids, unlike the substring test in the
            // callback. The position picks the icon, so the order of the server list must match
            // the order of btnImg.
            if (establish.contains(id)) {
                holder.checked.setImageResource(btnImg[position]);
            } else {
                holder.checked.setImageResource(btnImg2[position]);
            }
            return convertView;
        }
    }

    @Override
    public void prepareViewMap(SparseArray<TextView> viewMap) {
        // Uses mView from onCreateView; calling this before the view is created fails on the null
        // mView.
        for (int i = 0; i < textViewId.length; i++) {
            TextView tv = (TextView) mView.findViewById(textViewId[i]);
            viewMap.append(textViewId[i], tv);
        }
    }
}
