/*
 * Shows a house's pictures in a swipeable pager, with an optional panorama page and video page in
 * front. The intent's "type" chooses the source. Types 1, 2 and 3 fetch a list from the server.
 * Types 5, 7 and 9 use the list passed in "list". Any other value shows nothing. Each type also
 * picks which map key holds the picture URL. showPicViewPager turns the list into PagerKeeper
 * pages and opens the pager at the requested position.
 */
package com.miretia.agent.function_package.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.gestureimageview.GestureImageView;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.bean.PagerKeeper;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*二手房看图界面***/
public class SinglePhotoActivity extends BaseActivity {
    /**
     * Counts only the picture entries, not the video or panorama pages added in front.
     */
    public int page;//图片数量
    private List<Map<String, Object>> picList;
    private List<Map<String, Object>> layoutItems;
    private ViewPager viewPager;
    private int position = 0;
    private String houseId;
    private String selection;
    private String mediaID;/*视频看房Id*/
    /**
     * Key read from every picture map for its URL. Type 2 keeps the default "pic"; the other types
     * overwrite it before pages are built.
     */
    private String mPicKey = "pic";
    private ImageTaskPagerAdapter imageAdapter;
    private Map<String, Object> housePan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_photo);
        setTitleText(R.string.page_title_second_house_photo);
        initView();
        showLayout();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(com.example.zxing.R.id.main_pager);
    }

    public void showLayout() {
        int type = getIntent().getIntExtra("type", 1);
        picList = (List<Map<String, Object>>) getIntent().getSerializableExtra("list");
        houseId = getIntent().getStringExtra("houseId");
        // Applied to the final page list after the extra pages are prepended, so with both a
        // panorama and a video, position 2 is the first photo.
        position = getIntent().getIntExtra("position", 0);
        selection = getIntent().getStringExtra("selection");
        mediaID = getIntent().getStringExtra("mediaID");
        housePan = (Map<String, Object>) getIntent().getSerializableExtra("housePan");
        Map<String, Object> map = new HashMap<>();
        switch (type) {
            case 1:
                map.put("houseId", houseId);
                mPicKey = "url";
                RequestHelper.httpRequire(this, map, "https://api.house-agent.example/apiv1/house/viewHouseAlbum", callback, true);
                break;
            case 2:  //小区图片
                map.put("subId", houseId);
                setTitleText("小区图片");
                RequestHelper.httpRequire(this, map, "https://api.house-agent.example/apiv1/house/viewDistrictPics", callback, true);
                break;
            case 3://租房图片
                mPicKey = "url";
                map.put("houseId", houseId);
                RequestHelper.httpRequire(this, map, "https://api.house-agent.example/apiv1/house/viewRentAlbum", callback, true);
                break;
            case 5:
                mPicKey = "pic";
                setTitleText(R.string.page_title_second_house_photo);
                showPicViewPager(picList);
                break;
            case 7: /*标准图*/
                mPicKey = "url";
                setTitleText("标准图");
                showPicViewPager(picList);
                break;
            case 9:
                mPicKey = "middleUrl";
                showPicViewPager(picList);
                break;
        }
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> data) {
            // The selection filter is an exact match on photoName; with no selection, all returned
            // items are shown.
            layoutItems = (List<Map<String, Object>>) data.get("content");
            if (!TextUtils.isEmpty(selection)) {
                List<Map<String, Object>> picLists = new ArrayList<>();
                for (int a = 0; a < layoutItems.size(); a++) {
                    if (selection.equals(layoutItems.get(a).get("photoName"))) {
                        picLists.add(layoutItems.get(a));
                    }
                }
                showPicViewPager(picLists);//图片展示
            } else {
                showPicViewPager(layoutItems);//图片展示
            }
        }

        // A failed request leaves the pager without an adapter.
        @Override
        public void doFail(int error) {
        }
    };


    public void showPicViewPager(List<Map<String, Object>> layoutItems) {
        List<PagerKeeper> viewLists = new ArrayList<PagerKeeper>();  /*创建图片的集合*/
        // Every map must have a value under mPicKey, because toString is called on it.
        page = layoutItems.size();
        for (int a = 0; a < layoutItems.size(); a++) {/*遍历图片集合*/
            View view = getLayoutInflater().inflate(com.example.zxing.R.layout.house_photo_item, null);
            GestureImageView viewGestureImageView = (GestureImageView) view.findViewById(com.example.zxing.R.id.pic);
            String picUrl = layoutItems.get(a).get(mPicKey).toString().trim();/*key在此确定*/
            ImageView video = (ImageView) view.findViewById(com.example.zxing.R.id.video_image);/*视频标识*/
            PagerKeeper pagerKeeper = new PagerKeeper(view, viewGestureImageView, picUrl, video);
            pagerKeeper.otherId = (String) layoutItems.get(a).get("photoId");//photoId
            viewLists.add(pagerKeeper);/*保存图片集合*/
        }
        if (!TextUtils.isEmpty(mediaID)) {/*视频看房***/
            View view = getLayoutInflater().inflate(com.example.zxing.R.layout.house_photo_item, null);
            GestureImageView viewGestureImageView = (GestureImageView) view.findViewById(com.example.zxing.R.id.pic);
            // The video page borrows the first image as its cover, or has none when the list is empty.
            String picUrl = layoutItems.isEmpty() ? "" : layoutItems.get(0).get(mPicKey).toString().trim();/*key在此确定*/
            ImageView video = (ImageView) view.findViewById(com.example.zxing.R.id.video_image);/*视频标识*/
            video.setVisibility(View.VISIBLE);
            PagerKeeper pagerKeeper = new PagerKeeper(view, viewGestureImageView, picUrl, null, mediaID, null, "spkf");
            // Inserted at index 0, so the video page comes before every picture. It is tagged
            // "spkf", so the adapter resolves it as video.
            viewLists.add(0, pagerKeeper);
        }
        if (housePan != null && housePan.size() > 0) {/*全景看房*/
            View view = getLayoutInflater().inflate(com.example.zxing.R.layout.house_photo_item, null);
            GestureImageView viewGestureImageView = (GestureImageView) view.findViewById(com.example.zxing.R.id.pic);
            String picUrl = (String) housePan.get("panImageUrl");/*key在此确定-详情大图*/
            String panUrl = (String) housePan.get("panUrl");/*key在此确定-跳转网址*/
            String title = (String) housePan.get("title");
            PagerKeeper pagerKeeper = new PagerKeeper(view, viewGestureImageView, picUrl, panUrl, null, title, "swqj");
            // Also inserted at index 0, after the video page, so the final order is panorama,
            // video, then pictures.
            viewLists.add(0, pagerKeeper);
        }
        if (housePan == null || housePan.size() == 0) {/*无全景*/
            imageAdapter = new ImageTaskPagerAdapter(this, viewLists);
        } else {
            // The map is passed along so panorama taps can carry its share title and image.
            imageAdapter = new ImageTaskPagerAdapter(this, viewLists, housePan);
        }

        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(position);
    }

}
