/*
 * Shows one office listing from a key/value map. startView stores the map, mPic and mShopId, then
 * generateView reads each key, formats the numbers, dates and description, and fills the
 * ButterKnife-bound views. Whether shopType is "4" picks the price suffix and the describe-line
 * wording, and decides whether the payment and segmentation rows appear. generateView also sends a
 * request. Its callback, together with EquipAdapter, splits the mIndustry string saved just before
 * the request, then fills the grid and marks each returned item by whether its id is in that comma
 * list. Views exist only between onCreateView and onDestroyView, so the display methods work only
 * in that window.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.office;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.base.CommonMapListAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.utils.ViewAddTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfficeInfoFragment extends BaseInfoFragment {
    @BindView(R.id.tv_office_title)
    TextView tvOfficeTitle;
    @BindView(R.id.tv_office_price)
    TextView tvOfficePrice;
    @BindView(R.id.tv_office_time)
    TextView tvOfficeTime;
    @BindView(R.id.tv_office_address)
    TextView tvOfficeAddress;
    @BindView(R.id.ll_office_info_label)
    LinearLayout llOfficeInfoLabel;
    @BindView(R.id.tv_office_name)
    TextView tvOfficeName;
    @BindView(R.id.tv_office_floor)
    TextView tvOfficeFloor;
    @BindView(R.id.tv_office_type)
    TextView tvOfficeType;
    @BindView(R.id.tv_office_area)
    TextView tvOfficeArea;
    @BindView(R.id.tv_office_decorate)
    TextView tvOfficeDecorate;
    @BindView(R.id.tv_office_property)
    TextView tvOfficeProperty;
    @BindView(R.id.tv_office_segmentation)
    TextView tvOfficeSegmentation;
    @BindView(R.id.office_feature_gridview)
    MyGridViewForScrollView officeFeatureGridview;
    @BindView(R.id.office_house_configuration)
    LinearLayout officeHouseConfiguration;
    @BindView(R.id.tv_office_describe)
    TextView tvOfficeDescribe;
    @BindView(R.id.tv_office_more)
    TextView tvOfficeMore;
    @BindView(R.id.iv_office_top)
    ImageView ivOfficeTop;
    @BindView(R.id.ll_office_all)
    LinearLayout llOfficeAll;
    @BindView(R.id.iv_office_ok)
    ImageView ivOfficeOk;
    @BindView(R.id.tv_office_info_describe)
    TextView tvOfficeInfoDescribe;
    @BindView(R.id.tv_office_payment)
    TextView tvOfficePayment;
    @BindView(R.id.ll_office_payment)
    LinearLayout llOfficePayment;
    @BindView(R.id.ll_office_segmentation)
    LinearLayout llOfficeSegmentation;
    @BindView(R.id.ll_office_property)
    LinearLayout llOfficeProperty;
    Unbinder unbinder;

    /**
     * Cleaned description text, overwritten on every generateView run.
     */
    private String description;
    /**
     * Comma-separated id list read from the map; it is set before the request is sent because both
     * the callback and EquipAdapter split it.
     */
    private String mIndustry;
    private String mPic, mShopId;
    /**
     * Icons for grid items whose id appears in mIndustry, chosen by grid position, not by id; the
     * grid has six icon slots.
     */
    private int[] btnImg = {R.drawable.page_xzl_detail_img_kt, R.drawable.page_xzl_detail_img_ht, R.drawable.page_xzl_detail_img_tcw,
            R.drawable.page_zf_detail_img_nq, R.drawable.page_zf_detail_img_kt, R.drawable.page_xzl_detail_img_wl};
    /**
     * Alternative icon for each position, used when the item's id is not in mIndustry; it must
     * stay index-aligned with btnImg.
     */
    private int[] btnImg2 = {R.drawable.page_xzl_detail_img_kt_wu, R.drawable.page_xzl_detail_img_ht_wu, R.drawable.page_xzl_detail_img_tcw_wu,
            R.drawable.page_zf_detail_img_nq_wu, R.drawable.page_zf_detail_img_kt_wu, R.drawable.page_xzl_detail_img_wl_wu};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container's layout params are not applied, and binds the
        // views before the view is returned.
        return init(inflater.inflate(R.layout.fragment_office_info, null));
    }

    private View init(View inflate) {
        // Binding must happen before anything touches the @BindView fields; the returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Call only after onCreateView, since generateView writes to the bound views at once; mPic and
     * mShopId are only stored here.
     */
    public void startView(Map<String, Object> mJsonMap, String mPic, String mShopId) {
        this.mJsonMap = mJsonMap;
        this.mPic = mPic;
        this.mShopId = mShopId;
        // prepareViewMap has an empty body in this class, so viewMap receives nothing before
        // generateView runs.
        prepareViewMap(viewMap);
        generateView();
    }

    /**
     * Returns the displayed text with its suffix, e.g. "120万" or "面议", not the raw number.
     */
    public String getPrices() {
        return tvOfficePrice.getText().toString().trim();
    }

    @Override
    protected void generateView() {
        officeFeatureGridview.setFocusable(false);
        String title = getStringFromMap("title");
        String price = String.valueOf(getDoubleFromMap("price"));
        //去掉多余的0
        price = PromptHelperB.removeZero(price);
        // 发布时间
        String updateTime = getStringFromMap("updateTime");
        // The time falls back to addTime when updateTime is empty. A value such as "yyyy-MM-dd
        // HH:mm:ss" is cut to its first 10 characters, and later every '-' becomes '.'. A shorter
        // value is kept whole, and null becomes "".
        String time;
        if (TextUtils.isEmpty(updateTime)) {
            time = getStringFromMap("addTime");
        } else {
            time = updateTime;
        }
        //  截取时间
        String subTime = time == null ? "" : (time.length() > 10 ? time.substring(0, 10) : time);
        // 特色标签
        String houseTrait = getStringFromMap("houseTrait");
        // 地址
        String address = getStringFromMap("address");
        // 楼盘名称
        String officeName = getStringFromMap("officeName");
        // 楼层
        String floorDesc = getStringFromMap("floorDesc");
        // 类型
        String shopCategoriesName = getStringFromMap("shopCategoriesName");
        // 面积
        String area = String.valueOf(getDoubleFromMap("area"));
        //去掉多余的0
        area = PromptHelperB.removeZero(area);
        // 装修
        String fitmentTypeName = getStringFromMap("fitmentTypeName");
        //出租还是出售
        String shopType = getStringFromMap("shopType");
        String containFeeName = getStringFromMap("containFeeName");
        String isRegist = getStringFromMap("isRegist");
        //是否验真 1：已验证
        if ("1".equals(isRegist)) {
            ivOfficeOk.setVisibility(View.VISIBLE);
        } else {
            ivOfficeOk.setVisibility(View.GONE);
        }
        String unitPrice = String.valueOf(getDoubleFromMap("unitPrice"));
        unitPrice = PromptHelperB.removeZero(unitPrice);
        // An empty or "0" unit price leaves out the bracketed price. Otherwise type "4" shows it
        // per ㎡ per day, with containFeeName: unitPrice 3.5 and fee name X give "(3.5元/㎡·天 )  X
        // 出租". Other types show it per ㎡.
        if (TextUtils.isEmpty(unitPrice) || "0".equals(unitPrice)) {
            if ("4".equals(shopType)) {
                tvOfficeInfoDescribe.setText(containFeeName + "  " + "出租");
            } else {
                tvOfficeInfoDescribe.setText("出售");
            }
        } else {
            if ("4".equals(shopType)) {
                tvOfficeInfoDescribe.setText("(" + unitPrice + "元/㎡·天 )" + "  " + containFeeName + "  " + "出租");
            } else {
                tvOfficeInfoDescribe.setText("(" + unitPrice + "元/㎡ )" + "  " + "出售");
            }
        }
        getStringFromMap("isXiQue");
        String propertyFee = String.valueOf(getDoubleFromMap("propertyFee"));
        propertyFee = PromptHelperB.removeZero(propertyFee);
        // 房源描述
        description = getStringFromMap("description");
        if (!TextUtils.isEmpty(description)) {
            // Cleanup example: "  a   b \r\n\r\n c" is split into "  a   b ", "" and " c".
            // Trimming and collapsing whitespace gives "a b", "" and "c". Empty lines are skipped,
            // and the last newline is removed, leaving "a b\nc".
            Pattern p = Pattern.compile("\\s+");
            description = description.replaceAll("\r\n", "\n");
            String[] strArray = description.split("\n");
            StringBuilder buffer = new StringBuilder();
            if (strArray != null) {
                for (int i = 0; i < strArray.length; i++) {
                    String str = strArray[i].trim();
                    Matcher m = p.matcher(str);
                    strArray[i] = m.replaceAll(" ");
                    if (!TextUtils.isEmpty(strArray[i])) {
                        buffer.append(strArray[i]).append("\n");
                    }
                }
            }
            if (buffer.length() > 0) {
                // Removes only the one newline appended after the last kept line, so inner line
                // breaks survive.
                if (buffer.lastIndexOf("\n") == buffer.length() - 1) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            }
            description = buffer.toString();
        }
        ViewAddTool.showIntro(getContext(), tvOfficeDescribe, description, null, llOfficeAll);
        // A tap anywhere on the llOfficeAll row toggles the description through expandAll.
        llOfficeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandAll();
            }
        });
        mIndustry = getStringFromMap("mIndustry");
        // The callback reads mIndustry, assigned on the line above. doFail is empty, so after a
        // failed request the grid section keeps whatever visibility it already had.
        RequestHelper.httpRequire(getActivity(), null, "https://api.example/apiv1/house/officeIndustryFilter", callback, false);
        tvOfficeTitle.setText(title);
        // After removeZero, a price of "0" shows 面议 instead of a number.
        if (!TextUtils.isEmpty(price) && "0".equals(price)) {
            tvOfficePrice.setText("面议");
        } else {
            // Type "4" gets a monthly 元/月 suffix; any other type gets 万.
            if ("4".equals(shopType)) {
                tvOfficePrice.setText(price+ "元/月");
            }else {
                tvOfficePrice.setText(price + "万");
            }
        }
        // Both branches set visibility explicitly, so calling startView again with a different
        // type updates these rows.
        if ("4".equals(shopType)) {
            llOfficePayment.setVisibility(View.VISIBLE);
            llOfficeSegmentation.setVisibility(View.VISIBLE);
            String isCutName = getStringFromMap("isCutName");
            String paymentName = getStringFromMap("paymentName");
            tvOfficePayment.setText(paymentName);
            tvOfficeSegmentation.setText(isCutName);
        }else {
            llOfficePayment.setVisibility(View.GONE);
            llOfficeSegmentation.setVisibility(View.GONE);
        }
        tvOfficeTime.setText(getString(R.string.update_time) + subTime.replace("-", "."));
        tvOfficeAddress.setText("地址:" + address);
        // Cleared first, so repeated generateView calls don't stack duplicate labels.
        llOfficeInfoLabel.removeAllViews();
        if (!TextUtils.isEmpty(houseTrait) && houseTrait.length() != 0) {
            String[] array = houseTrait.split(",");
            for (int i = 0; i < array.length; i++) {
                // i < 6 limits by position, so empty entries still use up slots. For example,
                // "a,,b,c,d,e,f" gives five labels (a through e), and f at index 6 is dropped.
                if (!TextUtils.isEmpty(array[i]) && i < 6) {
                    TextView textView = new TextView(getActivity());
                    textView.setText(array[i]);
                    textView.setTextSize(10);
                    textView.setTextColor(Color.parseColor("#FF5200"));
                    textView.setBackgroundResource(R.drawable.content_bg_second_green);
                    textView.setGravity(Gravity.CENTER);
                    // setPadding and setMargins take raw pixels; setTextSize(10) is in sp.
                    textView.setPadding(8, 3, 8, 3);
                    LinearLayout.LayoutParams marginMold = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    marginMold.setMargins(4, 2, 4, 12);
                    llOfficeInfoLabel.addView(textView, marginMold);
                }
            }
        } else {
            llOfficeInfoLabel.removeAllViews();
        }
        // Treats the literal text "null" the same as a missing name.
        if (!TextUtils.isEmpty(officeName) && !"null".equals(officeName)) {
            tvOfficeName.setText(officeName);
        } else {
            tvOfficeName.setText("暂无资料");
        }
        tvOfficeFloor.setText(floorDesc);
        tvOfficeType.setText(shopCategoriesName);
        tvOfficeArea.setText(area + "㎡");
        tvOfficeDecorate.setText(fitmentTypeName);
        // A fee of "0" hides the row; 2.5 shows "2.5元/㎡·月".
        if (!"0".equals(propertyFee)) {
            tvOfficeProperty.setText(propertyFee + "元/㎡·月");
            llOfficeProperty.setVisibility(View.VISIBLE);//物业费
        }else{
            llOfficeProperty.setVisibility(View.GONE);//物业费
        }
    }

    @Override
    public void prepareViewMap(SparseArray<TextView> viewMap) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void expandAll() {
        // The expanded state is read from the label text. see_all means collapsed, so a tap
        // removes the line limit; any other text collapses back to 4 lines.
        if (getString(R.string.see_all).equals(tvOfficeMore.getText())) {
            tvOfficeMore.setText(getString(R.string.pack_up));
            tvOfficeDescribe.setMaxLines(Integer.MAX_VALUE);
            ivOfficeTop.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
        } else {
            tvOfficeDescribe.setMaxLines(4);
            tvOfficeMore.setText(getString(R.string.see_all));
            ivOfficeTop.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
        }
    }

    //  行业标签
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> requestResult) {
            // The response's content list goes to the adapter unchanged; the grid shows one cell
            // per entry.
            List<Map<String, Object>> content = (List<Map<String, Object>>) requestResult.get("content");
            String[] split = mIndustry.split(",");
            if (split == null || split.length == 0) {
                officeHouseConfiguration.setVisibility(View.GONE);
            } else {
                // Finds the first non-empty entry. For example, "" splits to [""], so i ends at 1
                // and the section is hidden, while ",5" stops at i=1 and shows the grid. A string
                // such as ",," splits to an empty array and is caught by the check above.
                int i = 0;
                for (i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        break;
                    }
                }
                if (i >= split.length) {
                    officeHouseConfiguration.setVisibility(View.GONE);
                } else {
                    officeHouseConfiguration.setVisibility(View.VISIBLE);
                    officeFeatureGridview.setAdapter(new EquipAdapter(getActivity(), content));
                }
            }

        }

        @Override
        public void doFail(int flag) {
        }
    };

    /**
     * Builds the id list once, in the constructor, from mIndustry; every getView checks the item's
     * "id" against it.
     */
    private class EquipAdapter extends CommonMapListAdapter {
        List<String> establish = new ArrayList<>();

        public EquipAdapter(Context context, List<Map<String, Object>> items) {
            super(context, items);
            String[] array = mIndustry.split(",");
            for (String hstr : array) {
                establish.add(hstr);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Reuses convertView when possible, with the Holder caching the ImageView so
            // findViewById runs once per cell.
            Map<String, Object> map = getItems().get(position);
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.rent_equip_item, null);
                holder = new Holder();
                holder.checked = (ImageView) convertView.findViewById(R.id.item_checked);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The id is cast to String, and contains compares with equals, so "5" matches when
            // mIndustry is "3,5". The icon itself still comes from the item's position.
            String id = (String) map.get("id");
            if (establish.contains(id)) {
                holder.checked.setImageResource(btnImg[position]);
            } else {
                holder.checked.setImageResource(btnImg2[position]);
            }
            return convertView;
        }

        /**
         * Only checked is filled in getView.
         */
        private class Holder {
            TextView item;
            ImageView checked;
        }
    }
}
