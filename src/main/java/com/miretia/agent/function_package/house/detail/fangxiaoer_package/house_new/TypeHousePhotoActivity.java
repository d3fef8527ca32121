/*
 * Pages through house-type pictures that arrive in the intent as a serializable list of maps.
 * onCreate reads the extras, computes the total shown in the position counter and attaches
 * TypeHousePicAdapter. A page-change listener then keeps the counter, the optional title and the
 * position field in step with the selected page. A toolbar button saves the image currently held
 * by the adapter through SavePicTool.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.showimage.TypeHousePicAdapter;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.tool.SavePicTool;

import java.util.ArrayList;
import java.util.Map;

public class TypeHousePhotoActivity extends BaseActivity {

    private TypeHousePicAdapter picAdapter;
    private ViewPager mainPager;
    private int position;
    /**
     * The total shown in the counter text; it stays 0 when picList is null or empty, which gives a
     * counter such as "1/0".
     */
    private int totalNum = 0;
    private boolean dynamicTitle = true;
    private ArrayList<Map<String, Object>> picList;
    private RelativeLayout housePhotoTop;
    private TextView positionText;
    /**
     * When true, one entry is left out of the count: six entries with hasQJ set give a total of 5.
     */
    private boolean hasQuanJing = false;
    private String projectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title1 = intent.getStringExtra("title");
        // An unchecked cast; if the extra is missing, picList stays null and is still handed to
        // the adapter.
        picList = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("picList");
        dynamicTitle = intent.getBooleanExtra("dynamicTitle", true);
        hasQuanJing = intent.getBooleanExtra("hasQJ", false);
        position = intent.getIntExtra("position", 0);
        projectType = intent.getStringExtra("projectType");
        // The layout must be set before any findViewById call that follows.
        setContentView(R.layout.activity_house_photo);
        housePhotoTop = findViewById(R.id.house_photo_top);
        housePhotoTop.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title1))
            setTitleText(title1);
        else
            setTitleText(com.miretia.agency_im.R.string.page_title_hardbound_room_photo_album);

        if (picList != null && picList.size() > 0) {
            if (hasQuanJing) {
                totalNum = picList.size() - 1;
            } else {
                totalNum = picList.size();
            }
        }
        findViewById(R.id.simple_pic_layout).setVisibility(View.VISIBLE);
        positionText = findViewById(R.id.pic_in_position_text);
        mainPager = findViewById(R.id.main_pager);
        findViewById(R.id.h1).setVisibility(View.GONE);
        findViewById(R.id.pictures_count).setVisibility(View.GONE);
        findViewById(R.id.tv_line).setVisibility(View.GONE);
        findViewById(R.id.tv_lines).setVisibility(View.GONE);

        picAdapter = new TypeHousePicAdapter(this, picList);
        picAdapter.setHasQJ(hasQuanJing);
        mainPager.setAdapter(picAdapter);
        // The listener is added only after this call, so no callback fires for the first page.
        // That is why the counter is written by hand below, and why the dynamic title is not
        // applied to the first page.
        mainPager.setCurrentItem(position, true);

        positionText.setText("户型图 " + (position + 1) + "/" + totalNum);
        mainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (dynamicTitle) {
                    // The page index is used directly as the picList index, and the "description"
                    // value must be a String or the cast throws.
                    setTitleText((String) picList.get(position).get("description"));
                }
                positionText.setText("户型图 " + (position + 1) + "/" + totalNum);
                // Records the selected page in the field, which shadows the callback parameter
                // name.
                TypeHousePhotoActivity.this.position = position;
            }
        });
        enableImageButton(com.miretia.agency_im.R.drawable.page_hxt_nav_btn_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's current view must be an ImageView holding a BitmapDrawable;
                // anything else throws ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) picAdapter.getView()).getDrawable()).getBitmap();
                SavePicTool.savePic(TypeHousePhotoActivity.this, bitmap);
            }
        });

    }

}
