/*
 * Shows the detail page of one listing (sale, rent, office or shop, picked by a type code), fills
 * its price, description and info grids from a detail request, and offers push, stick, bidding and
 * bargain actions. The host calls idType, and optionally isBargain and setHideBottomBtn, before
 * the view exists. onCreateView binds the views. Each onResume then requests the push/stick state
 * (only when isDone is true), the listing detail, and the bargain detail when isBargain is
 * non-empty. The fields isDone, isBargain and typeId are shared between these response callbacks
 * and the click handlers. Button clicks open dialogs whose confirm steps call the request methods,
 * and the request callbacks then relabel the buttons.
 */
package com.miretia.agent.function_package.house.detail.detail_agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.SubmitBargainActivity;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.detail.adapter.AllocationAdapter;
import com.miretia.agent.detail.adapter.InfoAdapter;
import com.miretia.agent.detail.adapter.SecondHouseAdapter;
import com.miretia.agent.detail.adapter.ShopDetailAdapter;
import com.miretia.agent.detail.fragment.HeadPicGalleryFragment;
import com.miretia.agent.dialog.BiddingDialog;
import com.miretia.agent.dialog.CommentDialog;
import com.miretia.agent.dialog.MyDialog;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.utils.SplitWordsUtil;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.stick.StickTimeActivity;
import com.miretia.agent.utils.CommonUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SelectPosition so that the push-days CommentDialog, which receives this fragment as
 * its listener, can hand the chosen option back through select().
 */
public class RentDetailFragment extends Fragment implements View.OnClickListener, SelectPosition {
    /**
     * Built in onClick just before a bargain flow starts, then filled with extras by
     * toSubmitBargain; for the start-bargain button it is created before ofSubmit(0), so it
     * already exists when the dialog's confirm button runs.
     */
    Intent bargain;
    private TextView fragment_rent_sell_describe, fragment_rent_detail_read, fragment_rent_sell_price, fragment_rent_sell_price_sqm, bargain_rent_unit;
    private TextView fragment_rent_sell_unit;
    private LinearLayout fragment_rent_detail_bidding, fragment_rent_detail_bargain, fragment_rent_detail_bargain_ll;
    /**
     * Five feature-tag views; the length matches the five ids bound in initView and the cap of
     * five applied in rentCondition, so index i always has a view.
     */
    private TextView[] configureView = new TextView[5];
    /**
     * Bargain state text, set by the host through isBargain() and replaced by the "state" field in
     * bargainData. Null or empty means the listing is not in a bargain; "3" additionally keeps the
     * bargain action row hidden in initView.
     */
    private String isBargain;
    private TextView rent_detail_bargain_cancel, rent_detail_bargain_edit;
    private LinearLayout fragment_rent_sell_configure;
    private TextView describeDesc, serviceTitle;
    private TextView describe_house_detail, service;//房源详情,服务详情
    private RecyclerView describe_house_recycler, describe_house_allocation;//基本信息，配套设施
    /**
     * Filled by idType (ids, url, linkTable, GPKey) and by the detail response (title, addTime).
     * url is the detail endpoint used by initData, linkTable goes into the push request, GPKey is
     * the key read for the planned price in bargainData, and title/addTime are forwarded to the
     * bargain activity.
     */
    private String houseId, houseType, url, linkTable, title, headPic, GPKey, addTime;
    private HeadPicGalleryFragment picFragment;
    /**
     * Gate for every click in onClick and for the state request in onResume. It starts from
     * idType's bargaining flag, is set true when the detail's state is "3" or when bargainData
     * finishes, and is set false after a detail load only while isBargain is empty.
     */
    private boolean isDone;
    /**
     * A pattern with no decimal point formats with zero fraction digits, rounding half-even, so
     * 12345.6 becomes "12346"; it is used for the yuan-per-square-metre unit prices.
     */
    private DecimalFormat df = new DecimalFormat("########");
    /**
     * Read only inside initView, so setHideBottomBtn has to be called before the view is created
     * to have any effect.
     */
    private boolean hideBottomBtn = false;
    private TextView fragment_new_detail_address;

    private TextView bargain_describe_area, bargain_describe_price_name, bargain_describe_price, bargain_describe_univalent,
            bargain_describe_date, bargain_describe_plan_unit, bargain_describe_plan_price, bargain_describe_day, bargain_describe_person, describe_house_range, describe_house_purpose, describe_house_age;
    //底部功能按钮
    private LinearLayout fragment_rent_detail_function;
    private TextView fragment_rent_detail_push, fragment_rent_detail_stick;

    private GetNetData data;
    private TextView describe_house_allocation_tv;
    /**
     * Comma-separated facility ids taken from an office response; ConfigFacility splits it to
     * decide which icons show as selected. It starts as "" and is reset to "" there if the
     * response left it null.
     */
    private String mIndustry = "";
    private LinearLayout describe_house_allocation_ll;

    /**
     * Sub-type of the listing: rentTypeId for rent listings (set in rentBasicInfo) or shopType for
     * shops (set in shopOrdinary). toSubmitBargain uses it to choose the "type" extra for shops;
     * it stays null until a detail response arrives.
     */
    private String typeId;

    /**
     * Created once, on the first ofSubmit call; later calls reuse it, so its message and the mode
     * its listener acts on are the ones from that first call.
     */
    private MyDialog myDialog;
    private View bargainTopLine;

    //推送
    private String pushDays;
    private View detailServiceLine;
    private View detailDescribLine;
    private ImageView ivTop;
    private TextView tvMore;
    private LinearLayout llarea;

    private LinearLayout redLinear;
    private View rentLine;
    private LinearLayout describe_house_transaction_ll;
    private LinearLayout fragment_rent_plan_price;
    private LinearLayout bargain_describe_house;
    private LinearLayout bargain_describe_house_sell;
    /**
     * The whole bargain-detail content map, kept by bargainData and passed unchanged to the
     * bargain activity as a Serializable extra; it stays null until a bargain detail has loaded.
     */
    private Map<String, Object> mapBargainTemp;
    private LinearLayout describe_house_range_ll;
    private LinearLayout describe_house_purpose_ll;
    private LinearLayout describe_house_age_ll;


    /**
     * Public no-argument constructor, which the Fragment framework needs in order to re-create the
     * fragment.
     */
    public RentDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the container argument is not used; initView then binds
        // every view and applies the bargain and hide-button flags that are already set.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rent_detail, null);
        initView(view);
        return view;
    }


    //设置房源id，房源类型 1卖房；2租房；4写字楼；其他为商铺
    public void idType(String houseId, String houseType, boolean bargaining, String headPic) {
        this.headPic = headPic;
        isDone = bargaining;
        this.houseId = houseId;
        this.houseType = houseType;

        if ("2".equals(houseType)) {//租房基本信息
            url = "https://api.house-portal.example/apiv1/house/viewRentHouseDetail";
            linkTable = "RentHouseInfo";
            GPKey = "RentPrice";
        } else if ("1".equals(houseType)) {
            url = "https://api.house-portal.example/apiv1/house/viewHouseDetail";
            linkTable = "SaleHouseInfo";
            GPKey = "SalePrice";
        } else if ("4".equals(houseType)) {
            url = "https://api.house-portal.example/apiv1/house/viewOffice";
            linkTable = "Offices";

        } else {
            url = "https://api.house-portal.example/apiv1/house/viewShopDetail";
            linkTable = "Shops";
            GPKey = "price";
        }
    }

    //隐藏底部操作按钮
    public void setHideBottomBtn(boolean hideBottomBtn) {

        this.hideBottomBtn = hideBottomBtn;
    }

    /**
     * Returns null until a rent or shop detail response has set typeId; sale and office responses
     * never set it.
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * Shop ("3") and office ("4") requests send the id as shopId, all others as houseId. The
     * callback fills the picture gallery and area, runs the branch for the listing type, and then
     * handles the parts common to all types: features, visit count, isDone, service text and the
     * bargain divider.
     */
    public void initData() {
        Map<String, Object> map = new HashMap<>();
        if ("3".equals(houseType) || "4".equals(houseType)) {//营业房和写字楼
            map.put("shopId", houseId);
        } else {
            map.put("houseId", houseId);
        }
        RequestHelper.httpRequire(getActivity(), map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Assumes the response carries a "content" map; every field below is read from it.
                final Map<String, Object> content = (Map<String, Object>) map.get("content");

                List<Map<String, Object>> picList = (List<Map<String, Object>>) content.get("pic");
                // Falls back to the "picValue" list when "pic" is missing or empty, since the
                // listing types return their pictures under different keys.
                if (picList == null || picList.size() == 0) {
                    picList = (List<Map<String, Object>>) content.get("picValue");
                }
                // The gallery fragment is kept across reloads. onResume calls initData every time,
                // and the isAdded check keeps it from being added to the container a second time.
                if (picFragment == null) {
                    picFragment = new HeadPicGalleryFragment();
                }
                int size = 0;
                if (picList != null) {
                    size = picList.size();//判断图片没有
                }
                addTime = (String) content.get("addTime");
                // The picture count is passed as a string; it is "0" when neither key holds a
                // list.
                picFragment.startNewView(picList, size + "", houseId, houseType);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (!picFragment.isAdded())
                    transaction.add(R.id.fragment_rent_detail_ll, picFragment).commit();

                //租房描述
                if (content.get("area") != null) {
                    // The area value is cast straight to Double, so the response has to send it as
                    // a number.
                    String removeZero = PromptHelperB.removeZero(String.valueOf(((Double) content.get("area"))));
                    bargain_describe_area.setText(removeZero + "㎡");
                }

                // The key for the visit count differs: "visitNum" for rent, shop and office
                // listings, "visitedNum" for sale listings.
                String visitedNum = "";
                if ("2".equals(houseType)) {//租房详情
                    title = (String) content.get("title");
                    fragment_rent_sell_describe.setText(title);

                    // Two-column vertical grid with vertical scrolling turned off, so the info
                    // list does not scroll on its own and its rows are laid out in place.
                    describe_house_recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    //租房
                    rentOrdinary(content);
                    //房源基本信息
                    rentBasicInfo(content);
                    //配套设施数据
                    rentAllocation(content);
                    visitedNum = content.get("visitNum") + "";
                } else if ("1".equals(houseType)) {//普通卖房
                    title = (String) content.get("title");
                    fragment_rent_sell_describe.setText(title);
                    visitedNum = content.get("visitedNum") + "";
                    describe_house_recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // Sale listings have no facility section, so its whole block is hidden.
                    describe_house_allocation_ll.setVisibility(View.GONE);
                    //房源基本信息
                    secondBasicInfo(content);
                    //售房文字信息
                    sellOrdinary(content);
                } else if ("3".equals(houseType)) {//沿街
                    describe_house_allocation_ll.setVisibility(View.GONE);
                    //房源基本信息
                    shopBasicInfo(content);
                    //沿街文字信息
                    shopOrdinary(content);
                    visitedNum = content.get("visitNum") + "";
                } else if ("4".equals(houseType)) {//写字楼
                    redLinear.setVisibility(View.GONE);
                    // Unlike the other branches, this cast gives null rather than the text "null"
                    // when the key is absent; the check further down treats both as "0".
                    visitedNum = (String) content.get("visitNum");
                    describe_house_recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    //房源基本信息
                    officeBasicInfo(content);
                    mIndustry = (String) content.get("mIndustry");
                    describe_house_allocation_tv.setText("配置设施");
                    // The facility list is requested only when mIndustry holds real ids; the texts
                    // "null" and "<null>" count as missing. Otherwise the section is hidden.
                    // callbackConfig fills the grid once the filter list arrives.
                    if (mIndustry != null && !"".equals(mIndustry) && !"null".equals(mIndustry) && !"<null>".equals(mIndustry)) {
                        RequestHelper.httpRequire(getActivity(), null, "https://api.house-portal.example/apiv1/house/officeIndustryFilter", callbackConfig, false);
                    } else {
                        describe_house_allocation_ll.setVisibility(View.GONE);
                    }

                    //房源描述
                    String describe = (String) content.get("description");
                    // When the description is null or a null placeholder, the text, its heading
                    // and its divider are hidden together.
                    if (describe == null || "null".equals(describe) || "<null>".equals(describe)) {
                        describe_house_detail.setVisibility(View.GONE);
                        describeDesc.setVisibility(View.GONE);
                        detailDescribLine.setVisibility(View.GONE);
                    } else {
                        describe_house_detail.setText(describe);
                    }
                    title = (String) content.get("title");
                    fragment_rent_sell_describe.setText(title);
                    String shopType = (String) content.get("shopType");//4:写字楼出租 5：写字楼出售
                    if ("4".equals(shopType)) {
                        String removeZero = PromptHelperB.removeZero(String.valueOf(getDoubleFromMap(content, "price")));
                        String sellOther = (String) content.get("paymentName");
                        // A price of "0" shows the negotiable text "面议" and hides both the
                        // per-area text and the unit. Otherwise the price is shown with the
                        // paymentName text beside it.
                        if (removeZero == null || "0".equals(removeZero)) {
                            fragment_rent_sell_price.setText("面议");
                            fragment_rent_sell_price_sqm.setVisibility(View.GONE);
                            fragment_rent_sell_unit.setVisibility(View.GONE);
                        } else {
                            fragment_rent_sell_unit.setVisibility(View.VISIBLE);
                            fragment_rent_sell_price.setText(removeZero);
                            fragment_rent_sell_price_sqm.setText("   " + sellOther);
                            if ("4".equals(shopType)) {
                                fragment_rent_sell_unit.setText("元/月");
                            } else {
                                fragment_rent_sell_unit.setText("万");
                            }
                        }

                        bargain_describe_house_sell.setVisibility(View.GONE);
                    } else if ("5".equals(shopType)) {
                        bargain_describe_house_sell.setVisibility(View.VISIBLE);
                        fragment_rent_plan_price.setVisibility(View.GONE);

                        // Unit price = price in units of ten thousand yuan × 10000 ÷ area.
                        // Example: price 150 and area 100 give 1,500,000 ÷ 100 = 15000, shown as
                        // "15000元/㎡". A price of 0 over a non-zero area gives 0, which shows "面议".
                        double aDouble = toDouble(content.get("area") + "");
                        double aDouble1 = toDouble(content.get("price") + "");
                        double v = aDouble1 * 10000;
                        double v1 = v / aDouble;
                        if (v1 == 0) {
                            bargain_describe_univalent.setText("面议");
                        } else {
                            bargain_describe_univalent.setText(df.format(v1) + "元/㎡");
                        }

                        bargain_describe_price_name.setText("价格");
                        // Cast straight to Double, so an office sale needs a numeric price field.
                        String removeZero1 = PromptHelperB.removeZero(String.valueOf((Double) content.get("price")));
                        if ("0".equals(removeZero1)) {
                            bargain_describe_price.setText("面议");
                        } else {
                            bargain_describe_price.setText(removeZero1 + "万");
                        }
                    }
                    String address = (String) content.get("address");
                    // A missing address, an empty one or the null placeholders show the "no data"
                    // text instead.
                    if (address == null || "".equals(address) || "null".equals(address) || "<null>".equals(address)) {
                        fragment_new_detail_address.setText("地址：暂无资料");
                    } else {
                        fragment_new_detail_address.setText("地址：" + address);
                    }
                    // Office listings restyle the push and stick buttons and hide the rent
                    // divider; the other types keep the layout's styling.
                    fragment_rent_detail_push.setTextColor(getResources().getColor(com.example.zxing.R.color.white));
                    fragment_rent_detail_push.setBackgroundColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                    fragment_rent_detail_stick.setTextColor(getResources().getColor(com.example.zxing.R.color.white));
                    fragment_rent_detail_stick.setBackgroundColor(getResources().getColor(R.color.black_deep));
                    rentLine.setVisibility(View.GONE);
                }
                //房源特色
                String houseTrait = (String) content.get("houseTrait");
                // Applies to every listing type; rentCondition shows at most five of the
                // comma-separated features.
                if (!TextUtils.isEmpty(houseTrait)) {
                    rentCondition(houseTrait);
                }
                // Concatenating a missing value with "" gives the text "null", which is why that
                // text is checked along with empty; in all these cases the count shows "0".
                if (TextUtils.isEmpty(visitedNum) || "null".equals(visitedNum) || "<null>".equals(visitedNum))
                    visitedNum = "0";
                fragment_rent_detail_read.setText(visitedNum);

                // Concatenation with "" lets a numeric or text state both match "3". Any other
                // state clears isDone only while isBargain is empty, so a listing in a bargain
                // keeps the value set earlier by idType or bargainData.
                if ("3".equals("" + content.get("state"))) {
                    isDone = true;
                } else {
                    if (TextUtils.isEmpty(isBargain))//未参与议价
                        isDone = false;
                }
                //房源服务
                String serviceStr = (String) content.get("serviceIntro");
                // The service heading, text and divider are hidden together when there is no
                // service text.
                if (!TextUtils.isEmpty(serviceStr) && !"null".equals(serviceStr) && !"<null>".equals(serviceStr)) {
                    service.setText(serviceStr);
                } else {
                    serviceTitle.setVisibility(View.GONE);
                    service.setVisibility(View.GONE);
                    detailServiceLine.setVisibility(View.GONE);
                }
                // Outside a bargain, the top divider only makes sense above the sale price block,
                // so it is hidden when that block is gone.
                if (TextUtils.isEmpty(isBargain)) {
                    if (bargain_describe_house_sell.getVisibility() == View.GONE) {
                        bargainTopLine.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void doFail(int id) {

            }
        }, true);
    }

    private void expandServiceAll() {
        // The state is read from the label itself: while it reads see_all the description expands
        // to unlimited lines, and otherwise it collapses back to 5 lines and the label and arrow
        // swap back.
        if (getString(R.string.see_all).equals(tvMore.getText().toString())) {
            tvMore.setText(getString(R.string.pack_up));
            ivTop.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
            describe_house_detail.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvMore.setText(getString(R.string.see_all));
            ivTop.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
            describe_house_detail.setMaxLines(5);
        }
    }

    /**
     * Builds seven display strings for an office and hands them to InfoAdapter with type "4"; the
     * order of the array is the order the adapter receives.
     */
    private void officeBasicInfo(Map<String, Object> content) {
        String officeTitle = (String) content.get("officeName");
        String area = PromptHelperB.removeZero(String.valueOf(getDoubleFromMap(content, "area"))) + "㎡";
        String floor = (String) content.get("floorDesc");
        String officeTotalFloor = (String) content.get("totalFloorNumber");
        String floorWithTotal = floor + "/" + officeTotalFloor + "层";
        String officeShopType = (String) content.get("shopCategoriesName");
        String facility = (String) content.get("fitmentTypeName");
        String feeStr = PromptHelperB.removeZero(String.valueOf(getDoubleFromMap(content, "propertyFee")));
        feeStr = feeStr + "元/㎡·月";

        String address = (String) content.get("address");
        String[] baseMessages = {officeTitle, area, floor, officeShopType, facility, feeStr, address};
        InfoAdapter infoAdapter = new InfoAdapter(getActivity(), baseMessages, "4");
        describe_house_recycler.setAdapter(infoAdapter);
    }

    /**
     * Returns 0 when the key is absent; a present value is cast to Double, so it has to be stored
     * as a Double.
     */
    private Double getDoubleFromMap(Map<String, Object> map, String key) {
        double price = 0;
        if (map.get(key) != null) {
            price = (Double) map.get(key);
        }
        return price;
    }

    /**
     * Fills the header price for a shop and, depending on shopType, either the sale block with a
     * per-area price (type "1") or a rental unit taken from paymentName. The header price is
     * written only while not in a bargain, because bargainData writes it in that case.
     */
    private void shopOrdinary(Map<String, Object> content) {
        String price = "" + content.get("price");
        price = CommonUtil.modifyNum(price);

        if (TextUtils.isEmpty(isBargain)) {
            if ("0".equals(price)) {
                fragment_rent_sell_price.setText(getString(R.string.negotiable));
                fragment_rent_sell_unit.setVisibility(View.GONE);
            } else {
                fragment_rent_sell_price.setText(price);
                if (TextUtils.isEmpty(price)) {
                    fragment_rent_sell_unit.setVisibility(View.GONE);
                    fragment_rent_sell_price_sqm.setVisibility(View.GONE);
                } else {
                    fragment_rent_sell_unit.setVisibility(View.VISIBLE);
                }
            }
        }
        String describe = (String) content.get("description");
        title = (String) content.get("title");
        String address = (String) content.get("address");
        if (TextUtils.isEmpty(describe)) {
            describe = "暂无资料";
        }
        // The text goes through SplitWordsUtil.getWords before display; the "no data" text is used
        // when the description is empty.
        describe = SplitWordsUtil.getWords(describe);
        describe_house_detail.setText(describe);

        fragment_rent_sell_describe.setText(title);
        if (TextUtils.isEmpty(address)) {
            fragment_new_detail_address.setVisibility(View.INVISIBLE);
        } else {
            fragment_new_detail_address.setVisibility(View.VISIBLE);
            if (address == null || "".equals(address) || "null".equals(address) || "<null>".equals(address)) {
                fragment_new_detail_address.setText("地址：暂无资料");
            } else {
                fragment_new_detail_address.setText("地址：" + address);
            }
        }
        // shopType is stored as typeId so that toSubmitBargain can later map it to the bargain
        // "type" extra.
        typeId = (String) content.get("shopType");
        if ("1".equals(typeId)) {
            double aDouble = toDouble("" + content.get("area"));
            // Same formula as the office sale. Example: area 50 and price 80 give 800000 ÷ 50 =
            // 16000, shown as "   16000元/㎡" with the unit "万元".
            double aDouble1 = toDouble(String.valueOf(content.get("price"))) * 10000;
            double v1 = aDouble1 / aDouble;
            fragment_rent_sell_price_sqm.setText("   " + df.format(v1) + "元/㎡");
            fragment_rent_sell_unit.setText("万元");

            String bidingStr = df.format(v1);
            String v1Str = bidingStr;
            if (!TextUtils.isEmpty(isBargain)) {
                describe_house_transaction_ll.setVisibility(View.VISIBLE);
            } else {
                if (CommonUtil.textIsNull(price) || "0".equals(price)) {
                    bargain_describe_price.setText(getString(R.string.negotiable));
                    bargain_describe_univalent.setText(getString(R.string.negotiable));
                } else {
                    // The size span covers the two characters after the number. Example: "80"
                    // gives "80万元", span 2 to 4, so "万元" is drawn at size 12. The next span covers
                    // the three characters of "元/㎡".
                    SpannableString spannableString = CommonUtil.getSizeSpanSpToPx(getActivity(), price + "万元", price.length(), price.length() + 2, 12);
                    bargain_describe_price.setText(spannableString);
                    spannableString = CommonUtil.getSizeSpanSpToPx(getActivity(), v1Str + "元/㎡", v1Str.length(), v1Str.length() + 3, 12);
                    bargain_describe_univalent.setText(spannableString);
                }
                bargain_describe_price_name.setText("价格");
            }
            fragment_rent_plan_price.setVisibility(View.GONE);
            bargain_describe_house_sell.setVisibility(View.VISIBLE);


        } else {
            String sellOther = "" + content.get("paymentName");
            // A payment text that mentions a year or negotiation gets the unit "元/年"; all other
            // texts, including a missing value (which becomes "null"), get "元/月".
            if (!TextUtils.isEmpty(sellOther) && (sellOther.contains("年") || sellOther.contains("面议"))) {
                fragment_rent_sell_unit.setText("元/年");
            } else {
                fragment_rent_sell_unit.setText("元/月");
            }
            fragment_rent_sell_price_sqm.setText("   " + sellOther);
        }
    }

    //售房文字信息
    private void sellOrdinary(Map<String, Object> content) {
        String price = "" + content.get("price");
        price = CommonUtil.modifyNum(price);

        double aDouble = toDouble("" + content.get("area"));
        double aDouble1 = toDouble("" + content.get("price")) * 10000;
        double v1 = aDouble1 / aDouble;

        fragment_rent_sell_price_sqm.setText("   " + df.format(v1) + "元/㎡");
        String v1Str = df.format(v1);
        // An empty or "0" price shows "面议" in both the header and the sale block and hides the
        // unit. Otherwise the price gets "万元" and the two size spans.
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            fragment_rent_sell_unit.setVisibility(View.GONE);
            fragment_rent_sell_price.setText("面议");
            bargain_describe_price.setText("面议");
            bargain_describe_univalent.setText(getString(R.string.negotiable));
        } else {
            fragment_rent_sell_unit.setText("万元");
            fragment_rent_sell_price.setText(price);
            SpannableString spannableString = CommonUtil.getSizeSpanSpToPx(getActivity(), price + "万元", price.length(), price.length() + 2, 12);
            bargain_describe_price.setText(spannableString);
            spannableString = CommonUtil.getSizeSpanSpToPx(getActivity(), v1Str + "元/㎡", v1Str.length(), v1Str.length() + 3, 12);
            bargain_describe_univalent.setText(spannableString);
        }
        String describe = (String) content.get("describe");
        String address = (String) content.get("address");
        if (TextUtils.isEmpty(describe)) {
            describe = "暂无资料";
        }
        describe = SplitWordsUtil.getWords(describe);
        describe_house_detail.setText(describe);
        if (TextUtils.isEmpty(address)) {
            fragment_new_detail_address.setVisibility(View.INVISIBLE);
        } else {
            fragment_new_detail_address.setVisibility(View.VISIBLE);
            if (address == null || "".equals(address) || "null".equals(address) || "<null>".equals(address)) {
                fragment_new_detail_address.setText("地址：暂无资料");
            } else {
                fragment_new_detail_address.setText("地址：" + address);
            }

        }

    }

    /**
     * Returns 0 for empty text, the text "null", or anything Double.parseDouble rejects; the parse
     * exception is swallowed. Example: "120.5" gives 120.5 and "abc" gives 0.
     */
    private double toDouble(String area) {
        double aDouble = 0;
        if (!TextUtils.isEmpty(area) && !"null".equals(area) || "<null>".equals(area)) {
            try {
                aDouble = Double.parseDouble(area);
            } catch (Exception e) {

            }
        }
        return aDouble;
    }

    /**
     * Fills at most five tag views in order. Example: "a,b,c,d,e,f" shows a to e. When there are
     * fewer entries, the remaining views keep the visibility they had before.
     */
    private void rentCondition(String houseTrait) {
        String[] split = houseTrait.split(",");
        int length = split.length <= 5 ? split.length : 5;
        for (int i = 0; i < length; i++) {
            configureView[i].setText(split[i]);
            configureView[i].setVisibility(View.VISIBLE);
        }
    }

    //租房基本信息
    private void rentBasicInfo(Map<String, Object> content) {

        typeId = (String) content.get("rentTypeId");
        String sex = (String) content.get("sexName");
        String bedName = (String) content.get("bedRoomName");
        String bedRoom = (String) content.get("room");
        bedName = bedName + "(" + bedRoom + "室)";
        // Builds the layout text from three fields. Example: room "3", hall "2", toilet "1" give
        // "3室2厅1卫".
        String roomInfo = (String) content.get("room") + "室" + (String) content.get("hall") + "厅" + (String) content.get("toilet") + "卫";
        String fitmentType = (String) content.get("fitmentType");
        String area = String.valueOf(((Double) content.get("area")));
        area = PromptHelperB.removeZero(area);
        String spinnerFloor = "" + content.get("floor");
        String splinnerTotalFloor = "" + content.get("totalFloorNumber");
        String floor = (String) content.get("floorDesc");
        // The floor description is replaced by the "no data" text when either the floor or the
        // total floor count is missing.
        if (CommonUtil.textIsNull(spinnerFloor) || CommonUtil.textIsNull(splinnerTotalFloor)) {
            floor = "暂无资料";
        }
        String rentTypeName = (String) content.get("rentTypeName");
        String forward = (String) content.get("forward");
        String resTypeName = (String) content.get("resTypeName");
        String[] fromInfo = {roomInfo, area + "㎡", fitmentType, floor, rentTypeName, forward, resTypeName};
        String[] shareInfo = {roomInfo, fitmentType, floor, rentTypeName, forward, resTypeName};
        String[] bedInfo = {sex, rentTypeName};

        InfoAdapter infoAdapter = null;
        if ("3".equals(typeId)) {
            infoAdapter = new InfoAdapter(getActivity(), bedInfo, typeId);
        } else if ("1".equals(typeId)) {
            infoAdapter = new InfoAdapter(getActivity(), fromInfo, typeId);
        } else if ("2".equals(typeId)) {
            infoAdapter = new InfoAdapter(getActivity(), shareInfo, typeId);
        }
        describe_house_recycler.setAdapter(infoAdapter);
    }

    //租房文字信息
    private void rentOrdinary(Map<String, Object> content) {
        String describe = (String) content.get("description");
        String other = (String) content.get("paymentName");
        double price = toDouble("" + content.get("price"));
        String address = (String) content.get("address");
        if (TextUtils.isEmpty(describe)) {
            describe = "暂无资料";
        }
        describe = SplitWordsUtil.getWords(describe);
        describe_house_detail.setText(describe);

        fragment_rent_sell_price_sqm.setText("   " + other);

        if (TextUtils.isEmpty(isBargain)) {
            if (0 == price) {
                fragment_rent_sell_price.setText("面议");
                fragment_rent_sell_unit.setVisibility(View.GONE);
            } else {
                // The price is turned into text from a double, so 2500 arrives at modifyNum as
                // "2500.0".
                fragment_rent_sell_price.setText(CommonUtil.modifyNum(price + ""));
                fragment_rent_sell_unit.setVisibility(View.VISIBLE);
            }
            fragment_rent_sell_unit.setText("元/月");
        }

        if (TextUtils.isEmpty(address)) {
            fragment_new_detail_address.setVisibility(View.INVISIBLE);
        } else {
            fragment_new_detail_address.setVisibility(View.VISIBLE);
            if (address == null || "".equals(address) || "null".equals(address) || "<null>".equals(address)) {
                fragment_new_detail_address.setText("地址：暂无资料");
            } else {
                fragment_new_detail_address.setText("地址：" + address);
            }
        }
    }

    //配置设施
    private void rentAllocation(Map<String, Object> content) {
        String otherEstablish = (String) content.get("otherEstablish");
        AllocationAdapter allocationAdapter = new AllocationAdapter(getActivity(), otherEstablish);
        describe_house_allocation.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }
        });
        describe_house_allocation.setAdapter(allocationAdapter);
    }

    //商铺详情(旺铺，营业房)
    private void shopBasicInfo(Map<String, Object> content) {
        String shopType = (String) content.get("shopType");
        String area = "" + content.get("area");
        if (TextUtils.isEmpty(area)) {
            area = "暂无资料";
        } else {
            area = CommonUtil.modifyNum(area) + "㎡";
        }
        String category = (String) content.get("shopCategoriesName");
        String transactionMode = (String) content.get("shopTypeName");
        String monthlyPayment = (String) content.get("tranTypeName");
        String sellingPrice = "" + content.get("tranFee");
        if (TextUtils.isEmpty(sellingPrice) || "null".equals(sellingPrice) || "0.0".equals(sellingPrice) || "<null>".equals(sellingPrice)) {
            sellingPrice = "暂无资料";
            if ("3".equals(shopType)) {
                sellingPrice = "面议";
            }
        } else {
            sellingPrice = CommonUtil.modifyNum(sellingPrice) + "万元";
        }
        String trade = (String) content.get("regionName");
        String dealCircle = (String) content.get("plateName");


        String property = (String) content.get("isCutName");
        String businessArea = (String) content.get("mIndustryName");
        // Multiple business types are shown separated by "|". Example: "a,b" becomes "a|b". The
        // field has to be present, since replace is called on it directly.
        businessArea = businessArea.replace(",", "|");
        String[] shopData = {area, category, transactionMode, monthlyPayment + " " + sellingPrice, trade + "-" + dealCircle, property, businessArea};
        String[] forShopData = {area, category, transactionMode, trade + "-" + dealCircle, property, businessArea};
        String[] needShopDatas = shopData;
        if (!"3".equals(shopType)) {
            needShopDatas = forShopData;
        }

        ShopDetailAdapter shopDetailAdapter = new ShopDetailAdapter(getActivity(), needShopDatas, shopType);
        // Replaces the grid set up earlier with a non-scrolling single-column list for the shop
        // rows.
        describe_house_recycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        describe_house_recycler.setAdapter(shopDetailAdapter);
    }

    //二手房基本信息
    private void secondBasicInfo(Map<String, Object> content) {


        if (!TextUtils.isEmpty(isBargain)) {
            describe_house_transaction_ll.setVisibility(View.VISIBLE);
        } else {
            bargain_describe_price_name.setText("价格");
        }
        fragment_rent_plan_price.setVisibility(View.GONE);
        bargain_describe_house_sell.setVisibility(View.VISIBLE);

        String layout = (String) content.get("layout");
        if (layout == null) {
            layout = content.get("room") + "室" + content.get("hall") + "厅" + content.get("toilet") + "卫";
        }
        if (!TextUtils.isEmpty(layout)) {
            // Normalises the room word. Example: "3居2厅" becomes "3室2厅".
            layout = layout.replace("居", "室");
        }
        String decorateDegree = (String) content.get("fitmentTypeName");
        String totalFloor = "" + content.get("totleFloorNumber");
        String currentFloor = "" + content.get("floor");
        String propertyRight = (String) content.get("housingTypeName");

        String unitNum = "" + content.get("unit");
        String floorNum = "" + content.get("floorNumber");
        // Example: unit "2" and floorNumber "301" give "2单元301室". The "no data" text replaces it
        // when either part is missing.
        String unitFloorType = unitNum + "单元" + floorNum + "室";
        if (CommonUtil.textIsNull(unitNum) || CommonUtil.textIsNull(floorNum)) {
            unitFloorType = "暂无资料";
        }

        String floorPosition = (String) content.get("floorDesc");
        if (CommonUtil.textIsNull(currentFloor) || CommonUtil.textIsNull(totalFloor)) {
            floorPosition = "暂无资料";
        }
        String salesUpType = (String) content.get("saleTypeName");

        String orientation = (String) content.get("forward");

        String[] houseData = {layout, decorateDegree, floorPosition, orientation, unitFloorType, salesUpType};

        SecondHouseAdapter secondHouseAdapter = new SecondHouseAdapter(getActivity(), houseData);
        describe_house_recycler.setAdapter(secondHouseAdapter);
    }


    /**
     * Binds every view and applies the flags set before creation: hideBottomBtn hides the action
     * bar, and a non-empty isBargain shows the bargain views and hides the action bar. A state of
     * "3" keeps the bargain edit/cancel row hidden.
     */
    private void initView(View view) {
        data = new GetNetData(getActivity());

        tvMore = view.findViewById(R.id.tv_more_service);
        ivTop = view.findViewById(R.id.iv_top_service);
        redLinear = view.findViewById(R.id.red_linear);

        rentLine = view.findViewById(R.id.rent_detail_line);
        bargain_rent_unit = (TextView) view.findViewById(R.id.bargain_rent_unit);
        describe_house_allocation_ll = view.findViewById(R.id.describe_house_allocation_ll);
        fragment_rent_sell_unit = (TextView) view.findViewById(R.id.fragment_rent_sell_unit);
        fragment_rent_detail_function = (LinearLayout) view.findViewById(R.id.fragment_rent_detail_function);

        if (hideBottomBtn)
            fragment_rent_detail_function.setVisibility(View.GONE);

        fragment_rent_detail_push = (TextView) view.findViewById(R.id.fragment_rent_detail_push);
        fragment_rent_detail_stick = (TextView) view.findViewById(R.id.fragment_rent_detail_stick);
        fragment_rent_detail_push.setOnClickListener(this);
        fragment_rent_detail_stick.setOnClickListener(this);

        fragment_rent_sell_describe = (TextView) view.findViewById(R.id.fragment_rent_sell_describe);
        fragment_rent_sell_price = (TextView) view.findViewById(R.id.fragment_rent_sell_price);
        fragment_rent_sell_price_sqm = (TextView) view.findViewById(R.id.fragment_rent_sell_price_sqm);
        fragment_new_detail_address = (TextView) view.findViewById(R.id.fragment_new_detail_address);

        fragment_rent_sell_configure = (LinearLayout) view.findViewById(R.id.fragment_rent_sell_configure);
        describe_house_allocation_tv = view.findViewById(R.id.describe_house_allocation_tv);
        describe_house_allocation = (RecyclerView) view.findViewById(R.id.describe_house_allocation);

        describeDesc = (TextView) view.findViewById(R.id.describe_house_desc);
        serviceTitle = (TextView) view.findViewById(R.id.describe_house_service);
        service = (TextView) view.findViewById(R.id.describe_house_service_detail);
        detailServiceLine = view.findViewById(R.id.detail_service_line);
        detailDescribLine = view.findViewById(R.id.detail_describ_line);

        bargainTopLine = view.findViewById(R.id.bargain_top_line);

        // The five ids fill configureView in order, matching its length of five.
        int[] ids = {R.id.fragment_rent_sell_configure1, R.id.fragment_rent_sell_configure2, R.id.fragment_rent_sell_configure3,
                R.id.fragment_rent_sell_configure4, R.id.fragment_rent_sell_configure5};
        for (int i = 0; i < ids.length; i++) {
            TextView configure = (TextView) view.findViewById(ids[i]);
            configureView[i] = configure;
        }
        describe_house_detail = (TextView) view.findViewById(R.id.describe_house_detail);
        describe_house_recycler = (RecyclerView) view.findViewById(R.id.describe_house_recycler);

        bargain_describe_area = view.findViewById(R.id.bargain_describe_area);
        fragment_rent_detail_read = (TextView) view.findViewById(R.id.fragment_rent_detail_read);

        fragment_rent_detail_bidding = (LinearLayout) view.findViewById(R.id.fragment_rent_detail_bidding);
        fragment_rent_detail_bidding.setOnClickListener(this);

        fragment_rent_detail_bargain = (LinearLayout) view.findViewById(R.id.fragment_rent_detail_bargain);
        fragment_rent_detail_bargain.setOnClickListener(this);
        fragment_rent_detail_bargain_ll = (LinearLayout) view.findViewById(R.id.fragment_rent_detail_bargain_ll);

        rent_detail_bargain_cancel = (TextView) view.findViewById(R.id.rent_detail_bargain_cancel);
        rent_detail_bargain_edit = (TextView) view.findViewById(R.id.rent_detail_bargain_edit);
        rent_detail_bargain_edit.setOnClickListener(this);
        rent_detail_bargain_cancel.setOnClickListener(this);

        fragment_rent_plan_price = (LinearLayout) view.findViewById(R.id.fragment_rent_plan_price);

        bargain_describe_house_sell = (LinearLayout) view.findViewById(R.id.bargain_describe_house_sell);
        bargain_describe_house = (LinearLayout) view.findViewById(R.id.bargain_describe_house);
        describe_house_transaction_ll = view.findViewById(R.id.describe_house_transaction_ll);

        describe_house_range = view.findViewById(R.id.describe_house_range);
        describe_house_purpose = view.findViewById(R.id.describe_house_purpose);
        describe_house_age = view.findViewById(R.id.describe_house_age);
        bargain_describe_price_name = view.findViewById(R.id.bargain_describe_price_name);
        bargain_describe_price = view.findViewById(R.id.bargain_describe_price);
        bargain_describe_univalent = view.findViewById(R.id.bargain_describe_univalent);
        bargain_describe_date = view.findViewById(R.id.bargain_describe_date);
        bargain_describe_plan_unit = view.findViewById(R.id.bargain_describe_plan_unit);
        bargain_describe_plan_price = view.findViewById(R.id.bargain_describe_plan_price);
        bargain_describe_day = view.findViewById(R.id.bargain_describe_day);
        bargain_describe_person = view.findViewById(R.id.bargain_describe_person);
        llarea = view.findViewById(R.id.ll_area);
        describe_house_range_ll = view.findViewById(R.id.describe_house_range_ll);
        describe_house_purpose_ll = view.findViewById(R.id.describe_house_purpose_ll);
        describe_house_age_ll = view.findViewById(R.id.describe_house_age_ll);


        if (!TextUtils.isEmpty(isBargain)) {
            bargain_rent_unit.setVisibility(View.VISIBLE);
            bargain_describe_house.setVisibility(View.VISIBLE);
            fragment_rent_detail_function.setVisibility(View.GONE);
            if (!"3".equals(isBargain))
                fragment_rent_detail_bargain_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is refused with a message until isDone is true, including push, stick,
        // bidding and all bargain buttons.
        if (!isDone) {
            PromptHelperB.displayMessage(getActivity(), "审核未通过房源无法进行此操作");
            return;
        }
        switch (view.getId()) {
            case R.id.fragment_rent_detail_push://推送或者取消推送
                // Whether the button pushes or cancels is decided by its current label, which the
                // state request and the push callbacks keep up to date.
                if ("推送".equals(fragment_rent_detail_push.getText().toString())) {
                    //推送
                    CommentDialog commentDialog = new CommentDialog(getActivity(), "name", R.style.MyDialogBackgroundBlack, this, ScreenKeys.PUSH_HOUSE_DAYS);
                    commentDialog.show();
                } else {//取消推送
                    MyDialog cancelPushDialog = new MyDialog(getActivity(), R.style.MyDialogBackgroundBlack);
                    cancelPushDialog.setData(null, "确定要取消推送吗？", null, null);
                    cancelPushDialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
                        @Override
                        public void leftClick() {
                            cancelPushDialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            cancelPushDialog.dismiss();
                            cancelPush();
                        }
                    });
                    cancelPushDialog.show();
                }
                break;
            case R.id.fragment_rent_detail_stick://设置或者取消置顶
                if ("置顶".equals(fragment_rent_detail_stick.getText().toString())) {
                    //设置置顶
                    Intent intent = new Intent(getActivity(), StickTimeActivity.class);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", houseType);
                    startActivity(intent);
                } else {//取消置顶
                    cancelStickDialog();
                }
                break;
            case R.id.fragment_rent_detail_bidding://竞标
                new BiddingDialog(getActivity(), true, houseType, houseId, "", R.style.MyDialogBackgroundBlack).show();
                break;
            case R.id.fragment_rent_detail_bargain://发起议价
                // The intent has to exist before the dialog opens, because the dialog's confirm
                // button calls toSubmitBargain, which fills this intent.
                bargain = new Intent(getActivity(), SubmitBargainActivity.class);
                ofSubmit(0);

                break;
            case R.id.rent_detail_bargain_cancel:
                ofSubmit(1);
                break;
            case R.id.rent_detail_bargain_edit:
                bargain = new Intent(getActivity(), SubmitBargainActivity.class);
                // Marks the bargain activity as editing an existing bargain instead of starting
                // one.
                bargain.putExtra("siEditBargain", "siEditBargain");
                toSubmitBargain(view);
                break;

        }


    }

    //组装议价信息并跳转提交页面
    private void toSubmitBargain(View view) {
        bargain.putExtra("houseId", houseId);
        bargain.putExtra("headPic", headPic);
        bargain.putExtra("title", title);
        bargain.putExtra("addTime", addTime);

        String messmoney = fragment_rent_sell_price.getText().toString();
        if ("0".equals(messmoney)) {
            messmoney = "面议";
        } else {
            messmoney = fragment_rent_sell_price.getText().toString() + fragment_rent_sell_unit.getText().toString();
        }
        if (!"3".equals(houseType)) {
            bargain.putExtra("type", houseType);
        } else {
            String unit = bargain_describe_plan_unit.getText().toString();
            // The shop rental unit follows the planned-price label that bargainData sets: a label
            // that mentions a year gives "元/年", and any other label gives "元/月".
            if (unit.contains("年")) {
                unit = "元/年";
            } else {
                unit = "元/月";
            }
            if ("1".equals(typeId)) {
                bargain.putExtra("type", "3");
                messmoney = bargain_describe_plan_price.getText().toString();
                if (!"0".equals(messmoney)) {
                    messmoney = messmoney + "万元";
                } else {
                    messmoney = "面议";
                }
            } else if ("2".equals(typeId)) {
                bargain.putExtra("type", "4");
                messmoney = bargain_describe_plan_price.getText().toString();
                if (!"0".equals(messmoney)) {
                    messmoney = messmoney + unit;
                } else {
                    messmoney = "面议";
                }
            } else if ("3".equals(typeId)) {
                bargain.putExtra("type", "5");
                messmoney = bargain_describe_plan_price.getText().toString();
                if (!"0".equals(messmoney)) {
                    messmoney = messmoney + unit;
                } else {
                    messmoney = "面议";
                }
            }
        }
        // Runs after the type branch, so for rent listings the planned price replaces the
        // header-based text, unless the start-bargain check below replaces it again.
        if ("2".equals(houseType)) {
            messmoney = bargain_describe_plan_price.getText().toString();
            if ("0".equals(messmoney)) {
                messmoney = "面议";
            } else {
                messmoney = messmoney + "元/月";
            }

        }
        // Starting a bargain always uses the header price and unit, whatever the listing type.
        if (view.getId() == R.id.fragment_rent_detail_bargain) {
            messmoney = fragment_rent_sell_price.getText().toString();
            if ("0".equals(messmoney)) {
                messmoney = "面议";
            } else {
                messmoney = fragment_rent_sell_price.getText().toString() + fragment_rent_sell_unit.getText().toString();
            }
        }
        bargain.putExtra("money", messmoney);
        bargain.putExtra("houseType", houseType);
        if (mapBargainTemp != null)
            bargain.putExtra("mapBargainTemp", (Serializable) mapBargainTemp);
        // Request code 111; onActivityResult only forwards to the base class, so the returned
        // result changes nothing in this fragment.
        startActivityForResult(bargain, 111);
    }


    /**
     * Mode 0 confirms starting a bargain and opens the submit page; mode 1 confirms withdrawing
     * and calls stopBargain. The dialog and its listener are built only on the first call.
     */
    private void ofSubmit(final int stopBargain) {
        if (null == myDialog) {
            myDialog = new MyDialog(getActivity(), R.style.MyDialogBackgroundBlack);
            if (stopBargain == 0) {
                // Three string resources are combined by CommonUtil.changeTextColor with the
                // colour #ff5200 into the confirm message.
                SpannableStringBuilder s = CommonUtil.changeTextColor(getString(R.string.submit_bargain_one), getString(R.string.submit_bargain_two), getString(R.string.submit_bargain_three), Color.parseColor("#ff5200"));
                myDialog.setData(null, s, "取消", "确认");
            } else if (stopBargain == 1) {
                myDialog.setData(null, "确认撤回", "取消", "确认");
            }
            myDialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {

                @Override
                public void leftClick() {
                    myDialog.dismiss();
                }

                @Override
                public void rightClick() {
                    if (stopBargain == 0)
                        toSubmitBargain(fragment_rent_detail_bargain);
                    else if (stopBargain == 1) {
                        stopBargain();
                    }
                    myDialog.dismiss();
                }
            });
        }
        myDialog.show();
        // The content padding is applied after show on every call, reusing the padding_top
        // dimension for all four sides.
        int padding_top = (int) getResources().getDimension(com.example.zxing.R.dimen.padding_top);
        myDialog.getContentView().setPadding(padding_top, padding_top, padding_top, padding_top);
    }

    //取消议价
    private void stopBargain() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("type", houseType);
        CommonUtil.addId(getActivity(), map);
        String url = "https://api.house-portal.example/apiv1/house/cancelDeal";
        RequestHelper.httpRequire(getActivity(), map, url, cancelBargainCallBack, true);
    }

    RequestHelper.RequestCallback cancelBargainCallBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> content) {
            PromptHelperB.displayMessage(getActivity(), "撤销成功！");
            getActivity().finish();
        }

        @Override
        public void doFail(int id) {

        }
    };

    //撤销推送的回调
    RequestHelper.RequestCallback cancelPushBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            PromptHelperB.displayMessage(getActivity(), "取消推送成功！");
            fragment_rent_detail_push.setText("推送");
            data.addLogs("取消推送", "取消推送");
        }

        @Override
        public void doFail(int id) {

        }
    };

    //写字楼配置设施的回调
    RequestHelper.RequestCallback callbackConfig = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
            describe_house_allocation.setAdapter(new ConfigFacility(getActivity(), list));
            describe_house_allocation.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }

        @Override
        public void doFail(int id) {
        }
    };

    /**
     * The id is sent under the plural key houseIds, with the type under houseType.
     */
    private void cancelPush() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        map.put("houseIds", houseId);
        map.put("houseType", houseType);
        RequestHelper.httpRequire(getActivity(), map, "https://api.house-portal.example/apiv1/house/deletePush", cancelPushBack, true);
    }

    /**
     * Confirming dismisses the dialog first and then sends the cancel-stick request; the left
     * button only dismisses.
     */
    private void cancelStickDialog() {
        final MyDialog cancelStick = new MyDialog(getActivity(), R.style.MyDialogBackgroundBlack);
        cancelStick.setData(null, getString(R.string.delete_stick_prompt), null, null);
        cancelStick.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
            @Override
            public void leftClick() {
                cancelStick.dismiss();
            }

            @Override
            public void rightClick() {
                cancelStick.dismiss();
                cancelStick();
            }
        });
        cancelStick.show();
    }

    /**
     * On success the label goes back to "置顶", so the next tap opens StickTimeActivity.
     */
    private void cancelStick() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseType", houseType);
        map.put("houseId", houseId);
        CommonUtil.addId(getActivity(), map);
        RequestHelper.httpRequire(getActivity(), map, "https://api.house-portal.example/apiv1/house/updateIsStick", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                fragment_rent_detail_stick.setText("置顶");
                PromptHelperB.displayMessage(getActivity(), "取消置顶成功!");
            }

            @Override
            public void doFail(int id) {

            }
        }, true);
    }

    /**
     * Runs on every return to the page. It refreshes the push/stick labels (only when isDone is
     * set), picks the description heading ("核心卖点" for sale listings), reloads the detail, and
     * reloads the bargain detail while a bargain is active.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isDone) {
            stickAndPush();
        }
        if ("1".equals(houseType)) {
            describeDesc.setText("核心卖点");
        } else {
            describeDesc.setText("房源详情");
        }
        initData();
        if (!TextUtils.isEmpty(isBargain)) {
            bargainDetail();
        }
    }

    /**
     * Only sale ("1"), rent ("2") and shop ("3") listings have a bargain endpoint. A null content
     * is ignored, and any exception while filling the views is swallowed, which leaves isDone
     * unchanged.
     */
    private void bargainDetail() {
        String url = "";
        if ("2".equals(houseType)) {
            url = "https://api.house-portal.example/apiv1/house/viewDealRentHouseDetail";
        } else if ("1".equals(houseType)) {//卖房
            url = "https://api.house-portal.example/apiv1/house/viewDealSaleHouseDetail";
        } else if ("3".equals(houseType)) {//商铺
            url = "https://api.house-portal.example/apiv1/house/viewDealShopDetail";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        CommonUtil.addId(getActivity(), map);
        RequestHelper.httpRequire(getActivity(), map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                try {
                    Map<String, Object> content = (Map<String, Object>) map.get("content");
                    if (content == null) {
                        return;
                    }
                    bargainData(content);
                } catch (Exception e) {

                }
            }

            @Override
            public void doFail(int id) {

            }
        }, true);
    }

    /**
     * Shows the bargain figures: planned price, interest count, cycle, deal time, deal unit price
     * and deal price, property period, land term and purpose. isBargain is refreshed from "state"
     * only when the gallery fragment exists. isDone is set only if every step succeeds.
     */
    private void bargainData(Map<String, Object> content) {
        mapBargainTemp = content;
        if (picFragment != null) {
            isBargain = (String) content.get("state");
            picFragment.isBargain(isBargain);
        }
        String planPrice = "" + content.get(GPKey);
        // A missing planned price becomes "面议" before modifyNum; a result of "0" is also shown as
        // "面议".
        if (CommonUtil.textIsNull(planPrice)) planPrice = "面议";
        planPrice = CommonUtil.modifyNum(planPrice);
        if ("0".equals(planPrice)) {
            bargain_describe_plan_price.setText("面议");
        } else {
            bargain_describe_plan_price.setText(planPrice);
        }

        String dealCycle = "" + content.get("favorite");
        // Missing interest count shows "0"; a missing cycle below shows "1".
        if (CommonUtil.textIsNull(dealCycle)) dealCycle = "0";
        bargain_describe_person.setText(dealCycle);

        String eventNumber = "" + content.get("cycle");
        if (CommonUtil.textIsNull(eventNumber)) eventNumber = "1";
        bargain_describe_day.setText(eventNumber);

        String dealTime = (String) content.get("dealTime");
        bargain_describe_date.setText("成交时间：" + dealTime);

        String planUnivalent = "" + content.get("dealUnitPrice");
        if (CommonUtil.textIsNull(planUnivalent)) planUnivalent = "0";
        planUnivalent = CommonUtil.modifyNum(planUnivalent);

        String univalentUnit = planUnivalent + "元/㎡";
        // The span starts after the number and ends one character before the end of the text.
        // Example: "15000元/㎡" has length 8, so the span runs from 5 to 7.
        SpannableString spannableString = CommonUtil.getSizeSpanSpToPx(getActivity(), univalentUnit, planUnivalent.length(), univalentUnit.length() - 1, 12);
        if ("0".equals(planUnivalent)) {
            bargain_describe_univalent.setText("面议");
        } else {
            bargain_describe_univalent.setText(spannableString);
        }
        // The deal price is cast straight to Double and multiplied by 1 as a BigDecimal, then
        // written as plain text. Example: 80.5 gives "80.5", shown as "80.5万元" with a span from 4
        // to 5.
        double dealPrice = (Double) content.get("dealPrice");
        BigDecimal bigDecimal = new BigDecimal(dealPrice);

        planUnivalent = CommonUtil.modifyNum(bigDecimal.multiply(new BigDecimal(1)).toPlainString());
        univalentUnit = planUnivalent + "万元";
        spannableString = CommonUtil.getSizeSpanSpToPx(getActivity(), univalentUnit, planUnivalent.length(), univalentUnit.length() - 1, 12);
        bargain_describe_price.setText(spannableString);

        // Values concatenated with "" become "null" when absent, which CommonUtil.textIsNull is
        // used to detect.
        String houseLife = "" + content.get("FiveYearName");
        String originalName = "" + content.get("deadline");
        String propertyName = "" + content.get("HousingType");
        // Shops take the purpose from their category name instead of HousingType.
        if ("3".equals(houseType)) {//商铺
            propertyName = "" + content.get("shopCategoriesName");
        }

        if (CommonUtil.textIsNull(houseLife)) {
            describe_house_range_ll.setVisibility(View.GONE);
        } else {
            describe_house_range_ll.setVisibility(View.VISIBLE);
            describe_house_range.setText(houseLife);
        }
        if (CommonUtil.textIsNull(originalName)) {
            // With no term, a fixed sentence points to the owner's land papers; otherwise the
            // number of years is shown with "年".
            describe_house_age.setText("详见业主土地证明材料或相关政府部门登记文件");
        } else {
            describe_house_age.setText(originalName + "年");
        }
        if (CommonUtil.textIsNull(propertyName)) {
            describe_house_purpose_ll.setVisibility(View.GONE);
        } else {
            describe_house_purpose.setText(propertyName);
        }

        // planUnivalent now holds the deal price text, and it becomes the header price. For shops
        // a fractional value is rounded. Example: "80.5" gives 81. The unit is yearly when the
        // payment text mentions a year or negotiation, and monthly otherwise. Non-shop types
        // always get the monthly unit.
        String sellOther = "" + content.get("paymentName");
        if (!CommonUtil.textIsNull(sellOther)) {
            fragment_rent_sell_price_sqm.setText("   " + sellOther);
            if ("3".equals(houseType)) {
                if (!sellOther.contains("年") && !sellOther.contains("面议")) {//不是年,就按月交租
                    if (planUnivalent.contains(".")) {
                        planUnivalent = Math.round(CommonUtil.stringToFloat(planUnivalent)) + "";
                    }
                    fragment_rent_sell_unit.setText("元/月");
                    bargain_describe_plan_unit.setText("租赁标价(元/月)");
                } else {//按年交租
                    if (planUnivalent.contains(".")) {
                        planUnivalent = Math.round(CommonUtil.stringToFloat(planUnivalent)) + "";
                    }
                    fragment_rent_sell_unit.setText("元/年");
                    bargain_describe_plan_unit.setText("租赁标价(元/年)");
                }
            } else {
                fragment_rent_sell_unit.setText("元/月");
                bargain_describe_plan_unit.setText("租赁标价(元/月)");
            }
            fragment_rent_sell_price.setText(planUnivalent);
        }
        isDone = true;
    }

    /**
     * Requests the current stick and push state; callback then relabels both buttons. onResume
     * calls it only when isDone is true.
     */
    private void stickAndPush() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("houseType", houseType);
        RequestHelper.httpRequire(getActivity(), map, "https://api.house-portal.example/apiv1/house/getHouseState", callback, true);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            Map<String, Object> content = (Map<String, Object>) map.get("content");
            String stickId = "" + content.get("StickOrderId");
            String push = (String) content.get("push");
            // A missing stick order id arrives as the text "null", which textIsNull catches, so
            // the button reads "置顶". Any other id means the listing is stuck, and the button
            // offers to cancel.
            if (CommonUtil.textIsNull(stickId)) {//没有置顶时间返回的是 字符串的null
                fragment_rent_detail_stick.setText("置顶");
            } else {
                fragment_rent_detail_stick.setText("取消置顶");
            }
            // Only a push value of "0" counts as not pushed; any other value, including a missing
            // one, makes the button offer "取消推送".
            if ("0".equals(push)) {
                fragment_rent_detail_push.setText("推送");
            } else {
                fragment_rent_detail_push.setText("取消推送");
            }
        }

        @Override
        public void doFail(int id) {

        }
    };

    /**
     * Called by the push-days dialog. The item's "id" is sent as publisheddays, together with the
     * linkTable chosen in idType and the listing id under houseIds.
     */
    @Override
    public void select(Map<String, Object> item) {
        pushDays = (String) item.get("id");
        Map<String, Object> map1 = new HashMap<>();
        CommonUtil.addId(getActivity(), map1);
        map1.put("linkTable", linkTable);
        map1.put("houseIds", houseId);
        map1.put("publisheddays", pushDays);
        RequestHelper.httpRequire(getActivity(), map1, "https://api.house-portal.example/apiv1/house/newAddPush", pushHouseBack, true);
    }

    RequestHelper.RequestCallback pushHouseBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            PromptHelperB.displayMessage(getActivity(), "推送成功");
            fragment_rent_detail_push.setText("取消推送");
            data.addLogs("推送", "推送");
        }

        @Override
        public void doFail(int id) {

        }
    };

    //获取推送的状态
    public String getIsPush() {
        return fragment_rent_detail_push.getText().toString();
    }


    /**
     * Has to be called before onCreateView for initView to show the bargain views, and before
     * onResume for the bargain detail to be requested.
     */
    public void isBargain(String isBargain) {
        this.isBargain = isBargain;
    }

    //房源配套设施
    public class ConfigFacility extends RecyclerView.Adapter<ConfigFacility.MyViewHolder> {
        private Context mContext;
        private List<Map<String, Object>> allItems;
        //根据数据库数据，显示哪些
        List<String> establish = new ArrayList<>();

        public ConfigFacility(Context context, List<Map<String,
                Object>> items) {
            mContext = context;
            allItems = items;
            if (mIndustry == null)
                mIndustry = "";
            // Example: "1,3" gives the ids ["1","3"]. An empty mIndustry gives [""], so no real id
            // matches.
            String[] mIndustrys = mIndustry.split(",");
            for (String str : mIndustrys)
                establish.add(str);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.rent_equip_item, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The icon comes from the item's position, not from its id. The selected icon is used
            // when the id appears in mIndustry, and the dimmed icon otherwise. Both icon arrays
            // hold six entries, so the list has to stay within six items.
            String id = (String) allItems.get(position).get("id");
            if (establish.contains(id)) {
                holder.image.setImageResource(btnImg[position]);
            } else {
                holder.image.setImageResource(btnImg2[position]);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return null == allItems ? 0 : allItems.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.item_checked);
            }
        }
    }

    /**
     * Selected icons, in the same order as the dimmed icons in btnImg2; the two arrays have to
     * stay aligned index by index, because onBindViewHolder uses the same position in each.
     */
    private int[] btnImg = {R.drawable.page_zfxq_list_img_kt, R.drawable.page_zfxq_list_img_ht, R.drawable.page_zfxq_list_img_tcw, R.drawable
            .page_zfxq_list_img_nq, R.drawable.page_zfxq_list_img_kongt, R.drawable.page_zfxq_list_img_wifi};
    private int[] btnImg2 = {R.drawable.page_zfxq_list_img_ktw, R.drawable.page_zfxq_list_img_htw, R.drawable.page_zfxq_list_img_tcww, R.drawable
            .page_zfxq_list_img_nqw, R.drawable.page_zfxq_list_img_kongw, R.drawable.page_zfxq_list_img_wifiw};

    /**
     * Only forwards to the base class; the result of the bargain activity is not read here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
