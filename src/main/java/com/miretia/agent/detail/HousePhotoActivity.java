/*
 * Loads the project's photo groups once, then flattens them into one pager list. A parallel index
 * list, photoGroup, records each photo's group. showPosition uses that index to label the current
 * photo with its group's name and its place within the group. openAll hands the unflattened groups
 * to the all-photos screen, with the group of the current photo as its tab.
 */
package com.miretia.agent.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.showimage.TypeHousePicAdapter;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.HouseAllPicActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All photos of a new-build project, group after group (renderings, real views, floor plans, ...),
 * opened at the photo that was tapped: "position" holds its photoId and "id" its photoType.
 * The count opens the grid of all photos by group.
 */
public class HousePhotoActivity extends BaseActivity {

    private ViewPager mainPager;
    private TextView groupText;
    private TextView countText;
    private TextView positionText;

    private String projectId;
    /**
     * Every group the server sent, in order, including groups without pictures, so an index here
     * matches the tab order on the all-photos screen. It is declared as ArrayList so it can be
     * passed as a Serializable extra.
     */
    private final ArrayList<Map<String, Object>> groups = new ArrayList<>();
    /**
     * All pictures, one group after another. These are the pager's pages.
     */
    private final List<Map<String, Object>> photos = new ArrayList<>();
    /**
     * Parallel to photos: the index into groups of each photo's group. Groups are added in order,
     * so the values never decrease.
     */
    private final List<Integer> photoGroup = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_photo);
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        String projectName = intent.getStringExtra("projectName");
        setTitleText(TextUtils.isEmpty(projectName) ? "楼盘相册" : projectName);

        mainPager = findViewById(R.id.main_pager);
        groupText = findViewById(R.id.h1);
        countText = findViewById(R.id.pictures_count);
        positionText = findViewById(R.id.pic_in_position_text);
        findViewById(R.id.simple_pic_layout).setVisibility(View.VISIBLE);
        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAll();
            }
        });
        // Swipes update the labels. The starting page is labelled directly in showPhotos.
        mainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        getData();
    }

    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("projectId", projectId);
        RequestHelper.httpRequire(this, param, "https://api.housing.example/apiv1/house/viewProjectPhotos",
                new RequestHelper.RequestCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void doSuccess(Map<String, Object> map) {
                        Object content = map.get("content");
                        // When the content is not a list, nothing is cleared and the earlier state
                        // stays.
                        if (!(content instanceof List)) {
                            return;
                        }
                        // The lists are cleared first so that loading again cannot duplicate
                        // photos or shift the parallel indexes.
                        groups.clear();
                        photos.clear();
                        photoGroup.clear();
                        for (Map<String, Object> group : (List<Map<String, Object>>) content) {
                            groups.add(group);
                            List<Map<String, Object>> pics = (List<Map<String, Object>>) group.get("pic");
                            // A group without a "pic" list is still kept in groups but adds no
                            // photos.
                            if (pics == null) {
                                continue;
                            }
                            for (Map<String, Object> pic : pics) {
                                photos.add(pic);
                                // groups.size() - 1 is the index of the group just added.
                                photoGroup.add(groups.size() - 1);
                            }
                        }
                        showPhotos();
                    }

                    @Override
                    public void doFail(int msg) {
                    }
                }, true);
    }

    private void showPhotos() {
        TypeHousePicAdapter adapter = new TypeHousePicAdapter(this, photos);
        adapter.setUrlName("url");
        mainPager.setAdapter(adapter);
        int start = startIndex();
        // The jump has no animation, and showPosition is called directly so the labels are right
        // even if no page change is reported for the starting page.
        mainPager.setCurrentItem(start, false);
        showPosition(start);
    }

    /**
     * The photo with the tapped photoId, else the first of the tapped type, else the first.
     */
    private int startIndex() {
        Intent intent = getIntent();
        // A missing extra gives -1, which the photoId >= 0 check below turns into "no match". The
        // search then falls back to the type.
        double photoId = intent.getDoubleExtra("position", -1);
        String type = intent.getStringExtra("id");
        for (int i = 0; i < photos.size(); i++) {
            Object id = photos.get(i).get("photoId");
            if (id != null && photoId >= 0
                    && PromptHelperB.removeZero(String.valueOf(id)).equals(PromptHelperB.removeZero(String.valueOf(photoId)))) {
                return i;
            }
        }
        if (!TextUtils.isEmpty(type)) {
            for (int i = 0; i < photos.size(); i++) {
                if (type.equals(photos.get(i).get("photoType"))) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void showPosition(int position) {
        // Guards the call that comes before data has arrived, or when there are no photos.
        if (position < 0 || position >= photos.size()) {
            return;
        }
        int group = photoGroup.get(position);
        // Because the values never decrease, a group's photos form one run. For example, with
        // photoGroup [0,0,0,1,1], position 4 has group 1, first 3 and inGroup 2, and shows "name
        // 2/2".
        int first = photoGroup.indexOf(group);
        int inGroup = photoGroup.lastIndexOf(group) - first + 1;
        Object name = groups.get(group).get("name");
        groupText.setText(name == null ? "" : name.toString());
        positionText.setText((name == null ? "" : name + " ") + (position - first + 1) + "/" + inGroup);
        countText.setText("共" + photos.size() + "张");
    }

    private void openAll() {
        if (groups.isEmpty()) {
            return;
        }
        // Copying the starting intent passes projectId and the other extras on to the next screen.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, HouseAllPicActivity.class);
        intent.putExtra("picData", (Serializable) groups);
        int current = mainPager.getCurrentItem();
        // Falls back to tab 0 when the current index has no photo.
        intent.putExtra("selectTab", current < photoGroup.size() ? photoGroup.get(current) : 0);
        startActivity(intent);
    }
}
