/*
 * Shows one exclusive listing as a styled summary card in the base activity's detail screen, and
 * routes taps to the full detail, deal detail or edit screens. onCreate reads houseType and
 * houseId from the intent. initView then reorders the inherited list and finds the card's views by
 * child position. setItemDate fills those views from the item map and picks the labels, colors and
 * visible sections from the review state and sale state. map must be set by setItemDate before
 * dealHouseClick runs.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.ExclusiveHouseDetailActivity;
import com.miretia.agent.detail.vedio.InterimDetailBaseActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDealDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveSecondActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity;

import java.util.HashMap;

public class ExclusiveInterimDetailActivity extends InterimDetailBaseActivity implements View.OnClickListener {

    /**
     * Type code from the intent: the branches below handle "1" and "3", and onResume also checks
     * "4".
     */
    private String houseType;
    private String houseId;
    private View itemView;
    /**
     * Item data from setItemDate; it stays null until that runs, and dealHouseClick copies it.
     */
    private HashMap<String, Object> map;
    private ImageView houseImage;
    private TextView titleText;
    private TextView roomText;
    private TextView areaText;
    private TextView priceText;
    private TextView priceUnitText;
    private ImageView moreImage;
    private TextView delText;
    private TextView houseStateText;
    private TextView dealPoliteText;
    private TextView editText;
    private LinearLayout moreLayout;
    private ImageView helpShowImage;
    private ImageView shadowImage;
    private ImageView helpImage;

    private ForegroundColorSpan colorSpan;
    private LinearLayout enterDealLayout;
    private LinearLayout panoramaLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the panorama entry through the base class each time the screen resumes, for types
        // 3 and 4.
        if ("3".equals(houseType) || "4".equals(houseType)) {
            setPanoramaVisible(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        houseType = intent.getStringExtra("houseType");
        houseId = intent.getStringExtra("houseId");
        // One red span, reused for the rejection reason in setItemDate.
        colorSpan = new ForegroundColorSpan(0xFFDD0000);
    }

    private void initView() {
        LinearLayout detailListLayout = (LinearLayout) findViewById(R.id.interim_detail_list_layout);
        enterDealLayout = (LinearLayout) findViewById(R.id.enter_deal_house_layout);
        panoramaLayout = (LinearLayout) findViewById(R.id.panorama_layout);

        // Moves the second child of the detail list to the top, so children a, b, c become b, a,
        // c. Index 2 still refers to the same child afterwards, and for type 3 that child is
        // hidden.
        LinearLayout helpLayout = (LinearLayout) detailListLayout.getChildAt(1);

        detailListLayout.removeViewAt(1);
        detailListLayout.addView(helpLayout, 0);
        if ("3".equals(houseType)) {
            detailListLayout.getChildAt(2).setVisibility(View.GONE);
        }

        ExclusiveManageListItemView manageListItemView = ExclusiveManageListItemView.getInstance(this);
        itemView = manageListItemView.createItemView(this);
        setHouseItemLayout(itemView);
        RelativeLayout rlyt = (RelativeLayout) itemView;

        // Card views are found by child index, so these casts depend on the child order
        // createItemView builds: 0 image, 1 to 3 texts, 4 price group, 5 state group, 6 edit and
        // delete group, 7 help image, and 9 shadow mask.
        houseImage = (ImageView) rlyt.getChildAt(0);
        titleText = (TextView) rlyt.getChildAt(1);
        roomText = (TextView) rlyt.getChildAt(2);
        areaText = (TextView) rlyt.getChildAt(3);
        RelativeLayout priceLayout = (RelativeLayout) rlyt.getChildAt(4);
        priceText = (TextView) priceLayout.getChildAt(0);
        priceUnitText = (TextView) priceLayout.getChildAt(1);
        moreImage = (ImageView) priceLayout.getChildAt(2);
        // The more button and the deal text are hidden here, and setItemDate never shows them
        // again.
        moreImage.setVisibility(View.GONE);

        RelativeLayout checkStateLayout = (RelativeLayout) rlyt.getChildAt(5);
        houseStateText = (TextView) checkStateLayout.getChildAt(0);
        helpImage = (ImageView) checkStateLayout.getChildAt(1);
        dealPoliteText = (TextView) checkStateLayout.getChildAt(2);
        dealPoliteText.setVisibility(View.GONE);

        moreLayout = (LinearLayout) rlyt.getChildAt(6);
        editText = (TextView) moreLayout.getChildAt(0);
        delText = (TextView) moreLayout.getChildAt(1);
        helpShowImage = (ImageView) rlyt.getChildAt(7);

        shadowImage = (ImageView) rlyt.getChildAt(9);
        // Tapping the card opens the full detail screen through onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    protected void setItemDate(Intent intent, HashMap<String, Object> itemData) {
        super.setItemDate(intent, itemData);
        map = itemData;
        String houseTitle = (String) map.get("title");
        String houseImageUrl = (String) map.get("pic");
        String housePrice = (String) map.get("price");
        String houseArea = (String) map.get("buildArea");
        String houseHall = (String) map.get("hall");
        String houseRoom = (String) map.get("room");
        String houseToilet = (String) map.get("toilet");
        String houseState = (String) map.get("state");

        String houseRemarks = (String) map.get("remark");
        String houseDealRemarks = (String) map.get("remarkDeal");

        // When buildArea is empty, trueArea is used instead.
        if (TextUtils.isEmpty(houseArea)) {
            houseArea = (String) map.get("trueArea");
        }
        // Keeps only the first image of a semicolon-separated list, so "a.jpg;b.jpg" becomes
        // "a.jpg". pic must be non-null.
        int start = houseImageUrl.indexOf(";");
        if (-1 != start) {
            houseImageUrl = houseImageUrl.substring(0, start);
        }
        // Sale state comes from saleState for type 1 and from shopState for type 3. Other types
        // leave it null, so no branch below treats them as sold.
        String houseSaleState = null;
        if ("1".equals(houseType)) {
            houseSaleState = (String) map.get("saleState");
        } else if ("3".equals(houseType)) {
            houseSaleState = (String) map.get("shopState");
        }
        DownloadPictureHelper.downPic(this, houseImageUrl, houseImage);
        // When the value from getNumFromStr is empty or "0", a fixed label replaces the price and
        // the unit is hidden.
        String priceValue = PromptHelperB.getNumFromStr(housePrice);
        if (!TextUtils.isEmpty(priceValue) && !"0".equals(priceValue)) {
            priceText.setText(priceValue);
            priceUnitText.setVisibility(View.VISIBLE);
        } else {
            priceText.setText("面议");
            priceUnitText.setVisibility(View.GONE);
        }
        if ("1".equals(houseType)) {
            titleText.setText(houseTitle);
            areaText.setText(houseArea + "㎡");
            roomText.setText(houseRoom + "室" + houseHall + "厅" + houseToilet + "卫");
        } else if ("3".equals(houseType)) {
            // For shops the area goes into the title and the room line, so the separate area view
            // is hidden.
            titleText.setText("(出售)" + houseTitle + " 商铺出售 " + houseArea + "㎡");
            roomText.setText(houseArea + "㎡");
            areaText.setVisibility(View.GONE);
        }
        // Resets the mask, colors and section visibility to their defaults before the state
        // branches, so each branch changes only what differs.
        shadowImage.setVisibility(View.GONE);

        titleText.setTextColor(0xFF000000);
        roomText.setTextColor(0xFF333333);
        areaText.setTextColor(0xFF333333);
        priceText.setTextColor(0xFFFF6F28);
        priceUnitText.setTextColor(0xFFFF6F28);

        setListLayoutVisible(View.VISIBLE);
        setBottomMenuLayout(View.VISIBLE);
        enterDealLayout.setVisibility(View.VISIBLE);
        panoramaLayout.setVisibility(View.VISIBLE);
        //审核状态：1.未审核，3.审核通过，4.审核未通过
        //销售状态：4.成交
        if ("1".equals(houseState)) {
            //未审核,已成交-审核中
            if ("4".equals(houseSaleState)) {
                houseStateText.setText("成交待审核");
            } else {
                //未审核且未成交时不显示入成交和全景
                houseStateText.setText("未审核");
                enterDealLayout.setVisibility(View.GONE);
                panoramaLayout.setVisibility(View.GONE);
            }
            // Both the dealt and the unreviewed wording use the same grey.
            houseStateText.setTextColor(0xFF666666);
        } else if ("3".equals(houseState)) {
            // Approved and dealt: the card is greyed and masked, and both the list and the bottom
            // menu are removed.
            if ("4".equals(houseSaleState)) {
                //已成交,显示蒙版,隐藏底部菜单和列表,文字变灰
                shadowImage.setVisibility(View.VISIBLE);
                houseStateText.setText("已成交");
                titleText.setTextColor(0xFF999999);
                roomText.setTextColor(0xFF999999);
                areaText.setTextColor(0xFF999999);
                houseStateText.setTextColor(0xFF999999);
                priceText.setTextColor(0xFF999999);
                priceUnitText.setTextColor(0xFF999999);
                setBottomMenuLayout(View.GONE);
                setListLayoutVisible(View.GONE);
            } else {
                houseStateText.setText("审核通过");
                houseStateText.setTextColor(0xFFFF6F28);
            }
        } else if ("4".equals(houseState)) {
            if ("4".equals(houseSaleState)) {
                String msg = "成交审核未通过：" + houseDealRemarks;
                SpannableString spannableString = new SpannableString(msg);
                // Colors only the text after the full-width colon, which is the remark. In "X：abc"
                // the colon is at index 1, so the span runs from index 2 to the end. A null remark
                // appears as the text "null".
                spannableString.setSpan(colorSpan, msg.indexOf("：") + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                houseStateText.setText(spannableString);
            } else {
                //审核未通过,根据是否成交显示不同的原因字段
                String msg = "审核未通过：" + houseRemarks;
                SpannableString spannableString = new SpannableString(msg);
                spannableString.setSpan(colorSpan, msg.indexOf("：") + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                houseStateText.setText(spannableString);
                // Only a plain rejection hides the list; a rejected deal keeps it.
                setListLayoutVisible(View.GONE);
            }
            houseStateText.setTextColor(0xFF666666);
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the card view are handled.
        if (view.equals(itemView)) {
            Intent intent = new Intent(this, ExclusiveHouseDetailActivity.class);
            intent.putExtra("houseType", houseType);
            intent.putExtra("houseId", houseId);
            startActivity(intent);
        }
    }

    @Override
    protected void dealHouseClick(View view) {
        super.dealHouseClick(view);
        // Sends a copy of map as itemData together with houseType and houseId, and throws if
        // setItemDate has not yet set map.
        HashMap<String, Object> itemData = new HashMap<>();
        itemData.putAll(map);
        Intent intent = new Intent(this, ExclusiveHouseDealDetailActivity.class);
        intent.putExtra("houseType", houseType);
        intent.putExtra("houseId", houseId);
        intent.putExtra("itemData", itemData);
        startActivity(intent);
    }

    @Override
    protected void editHouse(View view) {
        super.editHouse(view);
        Intent intent = new Intent();
        // Any type other than "1" opens the shop editor.
        if ("1".equals(houseType)) {
            intent.setClass(this, ExclusiveSecondActivity.class);
        } else {
            intent.setClass(this, ExclusiveShopActivity.class);
        }
        intent.putExtra("houseId", houseId);
        startActivity(intent);
    }
}
