/*
 * Fetches one announcement and fills the detail screen from the reply. onCreate finds the views
 * and sends a single request tagged UrlType.ANNOUCEMENT_BYID. httpBack passes only that reply to
 * setDetail, which reads the "content" map, writes the four text views from its "announcement" map
 * and rebuilds the picture strip from "imageList". Absent values show as empty text through
 * text().
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.DownloadPictureHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only view of one special-price room announcement, loaded by the "anId" extra: project,
 * valid period of the rooms, display period, content and the pictures.
 */
public class SpecialPriceRoomDetailActivity extends BaseActivity {

    private TextView tvProject;
    private TextView tvValidTime;
    private TextView tvShowTime;
    private TextView tvContent;
    private LinearLayout llImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialpriceroom_detail);
        setTitleText("特价房详情");
        tvProject = findViewById(R.id.tv_project);
        tvValidTime = findViewById(R.id.tv_valid_time);
        tvShowTime = findViewById(R.id.tv_show_time);
        tvContent = findViewById(R.id.tv_content);
        llImages = findViewById(R.id.ll_images);
        Map<String, Object> params = new HashMap<>();
        // A missing extra puts null under "anId", and the request is still sent.
        params.put("anId", getIntent().getStringExtra("anId"));
        httpData(Urls.URL_GET_ANNOUCEMENT_BYID, params, UrlType.ANNOUCEMENT_BYID);
    }

    @Override
    protected void httpBack(Map<String, Object> result, int typeHttp) {
        super.httpBack(result, typeHttp);
        if (typeHttp == UrlType.ANNOUCEMENT_BYID) {
            setDetail(result);
        }
    }

    private void setDetail(Map<String, Object> result) {
        // Without "content" the screen keeps its empty views, pictures included.
        Map<String, Object> map = (Map<String, Object>) result.get("content");
        if (map == null) {
            return;
        }
        Map<String, Object> announcement = (Map<String, Object>) map.get("announcement");
        if (announcement != null) {
            tvProject.setText(text(announcement.get("jsbaoProjectName")));
            tvValidTime.setText("有效期：" + text(announcement.get("houseStartTimeStr")) + " - " + text(announcement.get("houseEndTimeStr")));
            tvShowTime.setText("展示期：" + text(announcement.get("startTimeStr")) + " - " + text(announcement.get("endTimeStr")));
            tvContent.setText(text(announcement.get("content")));
        }
        // Old pictures are removed before any are added, so a second reply replaces the strip
        // instead of doubling it. With no "imageList" the strip stays empty.
        llImages.removeAllViews();
        List<String> imageList = (List<String>) map.get("imageList");
        if (imageList == null) {
            return;
        }
        // 200 dp converted to pixels and truncated, so at density 3.0 each picture is 600 px tall.
        int height = (int) (getResources().getDisplayMetrics().density * 200);
        for (String url : imageList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // The gap is a twentieth of the height, so 30 px at 600 px, and the first picture gets
            // it too.
            params.topMargin = height / 20;
            llImages.addView(imageView, params);
            // The view is added to the strip before its picture is requested, so the slots keep
            // the order of imageList.
            DownloadPictureHelper.downPic(this, url, imageView);
        }
    }

    /**
     * Null becomes an empty string, and any other value is shown through String.valueOf.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
