/*
 * Builds the management page, binds every entry to this activity's onClick, and hands the house's
 * row to setItemDate from onPostCreate, which runs after a subclass's onCreate. The row is kept in
 * itemData, shared with subclasses, and read through itemText when an entry starts another screen.
 * The id and type are always read from the launching intent. Subclasses fill loadItem,
 * setItemDate, dealHouseClick and editHouse; here those are empty or only store the row.
 */
package com.miretia.agent.detail.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.OrderRefreshActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.house.panorama.PanoramaReminderActivity;
import com.miretia.agent.stick.StickTimeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The page between a list of the agent's own houses and the house's detail: the house's card on
 * top, then what the agent can do with it (see the detail, upload the property certificate, stick
 * it on top, book refreshes), the panorama and deal entries, and a bottom bar to edit it. The row
 * of the list comes as "item" (with "houseId" and "houseType"); subclasses fill the card in
 * setItemDate and act on the deal and edit taps.
 */
public class InterimDetailBaseActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout houseItemLayout;
    private LinearLayout detailListLayout;
    private LinearLayout bottomMenuLayout;
    private LinearLayout panoramaLayout;
    private LinearLayout enterDealLayout;

    private LinearLayout detailItem;
    private LinearLayout uploadCardItem;
    private LinearLayout stickItem;
    private LinearLayout refreshItem;

    protected HashMap<String, Object> itemData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interim_detail);
        setTitleText("房源管理");
        houseItemLayout = findViewById(R.id.interim_house_item_layout);
        detailListLayout = findViewById(R.id.interim_detail_list_layout);
        bottomMenuLayout = findViewById(R.id.interim_bottom_menu_layout);
        panoramaLayout = findViewById(R.id.panorama_layout);
        enterDealLayout = findViewById(R.id.enter_deal_house_layout);
        detailItem = findViewById(R.id.interim_detail_item);
        uploadCardItem = findViewById(R.id.interim_upload_card_item);
        stickItem = findViewById(R.id.interim_stick_item);
        refreshItem = findViewById(R.id.interim_refresh_item);

        detailItem.setOnClickListener(this);
        uploadCardItem.setOnClickListener(this);
        stickItem.setOnClickListener(this);
        refreshItem.setOnClickListener(this);
        panoramaLayout.setOnClickListener(this);
        enterDealLayout.setOnClickListener(this);
        // The edit button is held in no field, so onClick matches it by id.
        findViewById(R.id.interim_edit_text).setOnClickListener(this);
    }

    /**
     * The row is handed over once the subclass has built its views in its onCreate.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The row from the list is copied, so changes on this page leave the map in the intent as
        // it was.
        Map<String, Object> item = (Map<String, Object>) getIntent().getSerializableExtra("item");
        if (item != null) {
            setItemDate(getIntent(), new HashMap<>(item));
        } else {
            // When no row was passed, the subclass fetches one; the base version does nothing,
            // which leaves itemData null.
            loadItem();
        }
    }

    /**
     * Called when the page was opened without the row: fetch it and hand it to setItemDate.
     */
    protected void loadItem() {
    }

    /**
     * Puts the card of the house on top of the page.
     */
    protected void setHouseItemLayout(View itemView) {
        // Removing the old views first lets the card be set again without stacking copies.
        houseItemLayout.removeAllViews();
        houseItemLayout.addView(itemView);
    }

    /**
     * Called with the row of the house once it is known.
     */
    protected void setItemDate(Intent intent, HashMap<String, Object> itemData) {
        // Subclasses call this first, so itemData holds the row before they draw from it.
        this.itemData = itemData;
    }

    protected void setPanoramaVisible(int visibility) {
        panoramaLayout.setVisibility(visibility);
    }

    protected void setListLayoutVisible(int visibility) {
        detailListLayout.setVisibility(visibility);
    }

    protected void setBottomMenuLayout(int visibility) {
        bottomMenuLayout.setVisibility(visibility);
    }

    /**
     * The deal entry was tapped.
     */
    protected void dealHouseClick(View view) {
    }

    /**
     * The edit button was tapped.
     */
    protected void editHouse(View view) {
    }

    protected String getHouseId() {
        return getIntent().getStringExtra("houseId");
    }

    protected String getHouseType() {
        return getIntent().getStringExtra("houseType");
    }

    private String itemText(String key) {
        Object value = itemData == null ? null : itemData.get(key);
        // Returns null rather than "" for a missing field, or when no row has arrived yet, so
        // callers can tell absence apart.
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view == detailItem) {
            intent = new Intent(this, DetailActivity.class);
            intent.putExtra("houseId", getHouseId());
            intent.putExtra("houseType", getHouseType());
            intent.putExtra("title", itemText("title"));
            intent.putExtra("pic", itemText("pic"));
            // A row without "state", or no row at all, passes "3" as stateId.
            intent.putExtra("stateId", itemText("state") == null ? "3" : itemText("state"));
            startActivity(intent);
        } else if (view == uploadCardItem) {
            // Copies the launching intent, so extras such as houseId, houseType and rentType go on
            // to the upload screen together with the row.
            intent = new Intent(getIntent());
            intent.setClass(this, UploadHouseCardActivity.class);
            if (itemData != null) {
                intent.putExtra("item", itemData);
                intent.putExtra("subName", itemText("subName"));
            }
            // Started for a result, so a subclass can react in onActivityResult when the upload
            // succeeds.
            startActivityForResult(intent, UploadHouseCardActivity.REQUEST_UPLOAD_HOUSE_CARD);
        } else if (view == stickItem) {
            intent = new Intent(this, StickTimeActivity.class);
            intent.putExtra("houseId", getHouseId());
            intent.putExtra("houseType", getHouseType());
            startActivity(intent);
        } else if (view == refreshItem) {
            intent = new Intent(this, OrderRefreshActivity.class);
            intent.putExtra("houseId", getHouseId());
            intent.putExtra("houseType", getHouseType());
            // stickOrderId is null when the row has none or has not arrived yet.
            intent.putExtra("stickOrderId", itemText("stickOrderId"));
            startActivity(intent);
        } else if (view == panoramaLayout) {
            intent = new Intent(this, PanoramaReminderActivity.class);
            intent.putExtra("houseId", getHouseId());
            intent.putExtra("houseType", getHouseType());
            // rentType comes from the intent, while the room layout fields come from the row.
            intent.putExtra("rentType", getIntent().getStringExtra("rentType"));
            intent.putExtra("subName", itemText("subName"));
            intent.putExtra("room", itemText("room"));
            intent.putExtra("hall", itemText("hall"));
            intent.putExtra("toilet", itemText("toilet"));
            startActivity(intent);
        } else if (view == enterDealLayout) {
            // Left to subclasses; the base does nothing on the deal tap.
            dealHouseClick(view);
        } else if (view.getId() == R.id.interim_edit_text) {
            editHouse(view);
        }
    }
}
