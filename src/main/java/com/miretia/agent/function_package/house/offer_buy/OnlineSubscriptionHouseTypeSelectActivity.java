/*
 * Shows the house types passed in through the Intent as a horizontal strip of tabs above a large
 * square image, and returns the chosen one to the caller. onCreate reads the extras and sizes,
 * builds the view tree in code, then fills the strip. Tapping a tab reloads the title and image
 * through showType. Tapping the button sends layId and the title text back with RESULT_OK. layId
 * and selectTitle hold whatever showType last loaded, so the button returns the type currently on
 * display.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class OnlineSubscriptionHouseTypeSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for starting this screen for a result; it is not read inside this class.
     */
    public static final int REQUEST_HOUSE_TYPE_SELECT = 68;

    private RecyclerView rl;

    private ArrayList<Map<String, Object>> roomList;
    private String layId, buildTypeId;
    private int dip2, dip7, dip10, dip16, dip17, dip19, dip20, dip27, dip45, imageWidth;

    private RoundAngleImageView typeImage;
    private TextView typeTitle, selectText;
    private OnlineSubscriptionHouseTypeSelectAdapter typeSelectAdapter;
    private String selectTitle;

    /**
     * Index into roomList of the type on display, initialised from the "index" extra.
     */
    private int selected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择户型");
        // initData must run before createView, which needs imageWidth, and createView must run
        // before roomType, which writes into rl and typeTitle.
        initData();
        setContentView(createView());
        roomType();
    }

    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized extra; a missing extra leaves roomList null, which
        // roomType reports as having no house types.
        roomList = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("roomList");
        selected = intent.getIntExtra("index", 0);
        buildTypeId = intent.getStringExtra("buildType");
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip7 = (int) getResources().getDimension(R.dimen.dip_7);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip19 = (int) getResources().getDimension(R.dimen.dip_19);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip27 = (int) getResources().getDimension(R.dimen.dip_27);
        dip45 = (int) getResources().getDimension(R.dimen.dip_45);
        // The image area is a square as wide as the screen minus 16dp on each side.
        imageWidth = Utils.getScreenWidth(this) - dip16 * 2;
    }

    private View createView() {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setBackgroundColor(0xffffffff);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams mainLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLP);

        rl = new RecyclerView(this);
        LinearLayout.LayoutParams rlLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlLP.leftMargin = rlLP.topMargin = dip16;
        mainLayout.addView(rl, rlLP);

        typeTitle = new TextView(this);
        typeTitle.setTextSize(18);
        typeTitle.setTextColor(0xff000000);
        typeTitle.getPaint().setFakeBoldText(true);
        typeTitle.setGravity(Gravity.CENTER);
        typeTitle.setText("");
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLP.topMargin = dip20;
        titleLP.bottomMargin = dip10;
        mainLayout.addView(typeTitle, titleLP);

        RelativeLayout imageLayout = new RelativeLayout(this);
        imageLayout.setPadding(dip2, dip2, dip2, dip2);
        imageLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner7_solidffffff_strokef5f5f5_width2);
        mainLayout.addView(imageLayout, new LinearLayout.LayoutParams(imageWidth, imageWidth));

        typeImage = new RoundAngleImageView(this);
        typeImage.setRoundWidth(dip7);
        typeImage.setRoundHeight(dip7);
        typeImage.isAngle(true, true, true, true);
        typeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        typeImage.setImageResource(R.drawable.page_list_img_psz);
        RelativeLayout.LayoutParams typeImageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageLayout.addView(typeImage, typeImageLP);

        selectText = new TextView(this);
        selectText.setTextSize(16);
        selectText.setTextColor(0xffffffff);
        selectText.setGravity(Gravity.CENTER);
        selectText.setText("选择此户型");
        selectText.setOnClickListener(this);
        selectText.setBackgroundResource(R.drawable.back_corner_solidff6f28);
        LinearLayout.LayoutParams selectLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip45);
        selectLP.topMargin = dip17;
        selectLP.leftMargin = selectLP.rightMargin = dip16;
        mainLayout.addView(selectText, selectLP);
        return mainLayout;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(selectText)) {
            // layId is still null when roomList was empty, or otherwise holds what the shown map
            // held. A null or empty id shows a hint instead of returning, and buildTypeId "6"
            // selects the wording about a building number.
            if (TextUtils.isEmpty(layId)) {
                String tip = "";
                if ("6".equals(buildTypeId)) {
                    tip = "您选择的楼号没有对应的户型信息";
                } else {
                    tip = "您选择的建筑类型没有对应的户型信息";
                }
                PromptHelperB.displayMessage(this, tip);
            } else {
                // The caller receives the same title string that is shown above the image,
                // together with the layId.
                Intent intent = new Intent();
                intent.putExtra("selectTitle", selectTitle);
                intent.putExtra("layId", layId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * The RecyclerView and adapter are configured only once, so a repeated call just reloads the
     * data.
     */
    private void roomType() {
        if (roomList == null || roomList.size() <= 0) {
            PromptHelperB.displayMessage(this, "您选择的建筑类型没有对应的户型信息");
            return;
        }
        if (typeSelectAdapter == null) {
            rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            typeSelectAdapter = new OnlineSubscriptionHouseTypeSelectAdapter(this);
            typeSelectAdapter.setClickListener(new SelectClickListener());
            rl.setAdapter(typeSelectAdapter);
        }
        // Order matters here: setItemList resets the adapter's selection to 0, so setSelected must
        // follow it to restore the index from the Intent. The click listener was set before
        // setAdapter because the adapter's holders attach it only when they are created.
        showType(roomList.get(selected));
        typeSelectAdapter.setItemList(roomList);
        typeSelectAdapter.setSelected(selected);
    }

    /**
     * Builds a title from the map's room, hall, bathroom and area strings, with any missing value
     * appearing as null in the text. The image URL is handed to DownloadPictureHelper with
     * typeImage as the target.
     */
    private void showType(Map<String, Object> map) {
        layId = (String) map.get("layId");
        String imageUrl = (String) map.get("imageUrl");
        selectTitle = (String) map.get("roomType") + "室" + (String) map.get("hallType") + "厅 " +
                (String) map.get("guardType") + "卫" + (String) map.get("buildArea") + "㎡";
        typeTitle.setText(selectTitle);
        DownloadPictureHelper.downPic(this, imageUrl, typeImage);
    }

    class SelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The tag is the adapter position stored in onBindViewHolder; tapping the tab already
            // shown does nothing, and a tag outside roomList is ignored.
            int tag = (int) view.getTag();
            if (selected != tag) {
                if (roomList == null || tag >= roomList.size()) {
                    return;
                }
                showType(roomList.get(tag));
                selected = tag;
                // The adapter redraws only the old tab and the new tab.
                typeSelectAdapter.setSelected(selected);
            }
        }
    }
}
