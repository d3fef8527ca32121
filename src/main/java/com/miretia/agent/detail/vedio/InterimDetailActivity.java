/*
 * Fills the base page's card for one of the agent's own houses and keeps a changed flag that
 * decides whether finish sends the row back. The row arrives through setItemDate, either from the
 * "item" extra or from loadItem's request. onResume checks the shared biddingMap for a bid on this
 * house; if one is there, it marks the row as in auction and redraws the card. Opening the edit
 * screen, a successful certificate upload or a bid each set changed, and finish then returns the
 * possibly updated row with result 300.
 */
package com.miretia.agent.detail.vedio;

import static com.miretia.agent.detail.adapter.MapListAdapter.text;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.ReleaseOfficeHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseRentHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShopHouseActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The page of one house of the agent's house management (houseType 1 sale, 2 rent, 3 shop,
 * 4 office). The row of the list comes as "item", or is fetched by "houseId" when the page is
 * opened from elsewhere. A bid placed meanwhile (BiddingDialog writes it into biddingMap) marks
 * the row; on leaving, the row goes back to the list (result 300 with "item" and "position").
 */
public class InterimDetailActivity extends InterimDetailBaseActivity {

    /**
     * The result code finish sets when the row has changed; the caller reads "item" and "position"
     * from it.
     */
    public static final int RESULT_ITEM = 300;

    /**
     * The house bid on while this page is open: "type", "id" and "bid".
     */
    public static HashMap<String, Object> biddingMap;
    /**
     * The house-management screen that opened this page.
     */
    public static ManageHouseActivity mcontext;

    private View itemView;
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh map is made each time the page is created, so a bid left from an earlier page is
        // not seen here.
        biddingMap = new HashMap<>();
        super.onCreate(savedInstanceState);
        String houseType = getHouseType();
        // Deals are entered on the exclusive listings only; panoramas are shot for homes.
        setBottomMenuLayout(View.VISIBLE);
        findViewById(R.id.enter_deal_house_layout).setVisibility(View.GONE);
        if ("3".equals(houseType) || "4".equals(houseType)) {
            setPanoramaVisible(View.GONE);
        }
    }

    @Override
    protected void loadItem() {
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("houseId", getHouseId());
        param.put("houseType", getHouseType());
        // Asks for the house's row with the session, id and type; only a map under "content" is
        // used, and it is copied into this page's own HashMap.
        RequestHelper.httpRequire(this, param, "https://api.house-portal.example/apiv1/house/viewManageHouseItem",
                new RequestHelper.RequestCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void doSuccess(Map<String, Object> map) {
                        Object content = map.get("content");
                        if (content instanceof Map) {
                            // getIntent() is passed so that extras such as "title" and "pic" still
                            // win over the fetched fields.
                            setItemDate(getIntent(), new HashMap<>((Map<String, Object>) content));
                        }
                    }

                    @Override
                    public void doFail(int msg) {
                    }
                }, true);
    }

    @Override
    protected void setItemDate(Intent intent, HashMap<String, Object> itemData) {
        // Calling super first stores the row in itemData, which onResume and finish rely on.
        super.setItemDate(intent, itemData);
        // The card is inflated once and then reused, so a redraw from onResume updates the same
        // views.
        if (itemView == null) {
            itemView = LayoutInflater.from(this).inflate(R.layout.interim_house_item, null);
            setHouseItemLayout(itemView);
        }
        ImageView pic = itemView.findViewById(R.id.interim_house_pic);
        TextView title = itemView.findViewById(R.id.interim_house_title);
        TextView price = itemView.findViewById(R.id.interim_house_price);
        TextView visit = itemView.findViewById(R.id.interim_house_visit);
        TextView bid = itemView.findViewById(R.id.interim_house_bid);

        // For both the title and the picture, an intent extra wins over the row's field.
        String titleText = intent.getStringExtra("title");
        if (TextUtils.isEmpty(titleText)) {
            titleText = text(itemData.get("title"));
        }
        title.setText(titleText);
        String picUrl = intent.getStringExtra("pic");
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = text(itemData.get("pic"));
        }
        // Only the first of several ';'-separated picture URLs is loaded, so "a.jpg;b.jpg" shows
        // "a.jpg".
        int end = picUrl.indexOf(";");
        if (end != -1) {
            picUrl = picUrl.substring(0, end);
        }
        DownloadPictureHelper.downPic(this, picUrl, pic);
        String priceText = text(itemData.get("price"));
        // An empty price or "0" shows "面议".
        price.setText(TextUtils.isEmpty(priceText) || "0".equals(priceText) ? "面议" : priceText);
        String allVisit = intent.getStringExtra("allVisit");
        String lastVisit = intent.getStringExtra("lastVisit");
        // The visit counts show only when the opener passed "allVisit".
        if (allVisit == null) {
            visit.setVisibility(View.GONE);
        } else {
            visit.setVisibility(View.VISIBLE);
            visit.setText("总浏览 " + allVisit + "  昨日浏览 " + lastVisit);
        }
        // The bid mark shows only when auctionState is "1", which onResume sets after a bid.
        bid.setVisibility("1".equals(text(itemData.get("auctionState"))) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // It needs both a "bid" entry equal to the string "true" and an "id" equal to this house,
        // so a bid on another house leaves this row as it is.
        if (itemData != null && biddingMap != null && "true".equals(biddingMap.get("bid"))
                && getHouseId() != null && getHouseId().equals(biddingMap.get("id"))) {
            itemData.put("auctionState", "1");
            // Clearing the map stops the same bid from redrawing the card on each later resume.
            biddingMap.clear();
            changed = true;
            setItemDate(getIntent(), itemData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful certificate upload marks the row as changed, so finish returns it.
        if (requestCode == UploadHouseCardActivity.REQUEST_UPLOAD_HOUSE_CARD && resultCode == RESULT_OK) {
            changed = true;
        }
    }

    @Override
    protected void editHouse(View view) {
        super.editHouse(view);
        String houseType = getHouseType();
        String rentType = getIntent().getStringExtra("rentType");
        Intent intent = new Intent();
        if ("1".equals(houseType)) {
            intent.setClass(this, ReleaseSecondHouseActivity.class);
        } else if ("2".equals(houseType)) {
            intent.setClass(this, ReleaseRentHouseActivity.class);
        } else if ("4".equals(houseType)) {
            intent.setClass(this, ReleaseOfficeHouseActivity.class);
        } else {
            intent.setClass(this, ReleaseShopHouseActivity.class);
        }
        intent.putExtra("houseId", getHouseId());
        intent.putExtra("houseType", houseType);
        intent.putExtra("rentType", rentType);
        startActivity(intent);
        // Set as soon as the form opens, so leaving this page later returns the row even if the
        // edit was dropped.
        changed = true;
    }

    @Override
    public void finish() {
        // With no change, or with no row because loading never delivered one, no result is set and
        // the caller gets its default.
        if (changed && itemData != null) {
            Intent data = new Intent();
            data.putExtra("item", itemData);
            data.putExtra("houseId", getHouseId());
            // The same id goes under both "houseId" and "myhouseId".
            data.putExtra("myhouseId", getHouseId());
            // This is -1 when the opener gave no position.
            data.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(RESULT_ITEM, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are cleared so they keep neither this page's bid data nor the screen that
        // opened it once the page is gone.
        biddingMap = null;
        mcontext = null;
    }
}
