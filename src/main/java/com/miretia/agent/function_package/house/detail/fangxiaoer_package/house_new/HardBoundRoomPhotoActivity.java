/*
 * Shows a swipeable gallery of images fetched from the server with the layId passed in the intent.
 * onCreate reads the extras, finds the views, then sends the request. The response handler builds
 * one PagerKeeper per image and hands the list to changePage, which installs a fresh
 * ImageTaskPagerAdapter and a listener that keeps the page counter text current. The
 * hardboundRoomFlag extra picks the mode: one album with a title for each image, or clickable tags
 * that switch the pager between the pic and layPic lists. The response handler, the tag clicks and
 * the page listener all share pageNum, page, tArray and photoName.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.gestureimageview.GestureImageView;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.bean.PagerKeeper;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.lib.DensityUtil;
import com.miretia.agent.function_package.house.ImageTaskPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HardBoundRoomPhotoActivity extends BaseActivity {
    public Map<String,Object> jsonTemp = null;
    private LinearLayout photo_navigater;
    private ViewPager viewPager;
    private TextView page_text;// 页数
    /**
     * 1-based number of the page on screen; it is reset to 1 whenever a new list is loaded and set
     * to index + 1 on each swipe.
     */
    public Integer pageNum = 1;// 页数
    /**
     * Image count of the list most recently loaded, used as the denominator of the counter text.
     */
    public Integer page;
    private TextView line;
    private TextView lines;
    private ImageTaskPagerAdapter imageAdapter;
    /**
     * Starting page index from the intent, defaulting to 0; changePage jumps to it each time it
     * installs an adapter, including after tag clicks.
     */
    private Integer position = 0;
    /**
     * Tags in the order they were added to photo_navigater; their positions are the indices
     * clickTextView compares against, and every tag click recolours each entry.
     */
    private List<TextView> tArray = new ArrayList<>();
    private String projectId;
    private String layId;
    private String url = "https://api.property-portal.example/apiv1/house/viewDecorateAlbum";
    private String hardboundRoomFlag;
    /**
     * Album-mode titles, one per image in response order, so entry i names pager page i.
     */
    private List<String> photoName = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_bound_room_photo);
        setTitleText(R.string.page_title_hardbound_room_photo_album);

        // Both init calls must come first: the request sends layId, its handler branches on
        // hardboundRoomFlag, and it writes to page_text, viewPager and photo_navigater.
        initData();
        initView();
        getHardBoundRoomPhoto();
    }

    private void initData() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        layId = intent.getStringExtra("layId");
        position = intent.getIntExtra("position", 0);
        hardboundRoomFlag = intent.getStringExtra("hardboundRoomFlag");

    }

    private void initView() {
        photo_navigater = (LinearLayout) findViewById(R.id.photo_navigater);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        page_text = (TextView) findViewById(R.id.page_text);
        line = (TextView) findViewById(R.id.tv_line);
        lines = (TextView) findViewById(R.id.tv_lines);
        //设置tablayout的背景色透明度
        line.getBackground().setAlpha(50);
        lines.getBackground().setAlpha(50);

    }

    /**
     * 获取精装房样板间/图
     */
    public void getHardBoundRoomPhoto() {
        Map<String, Object> param = new HashMap<>();
        param.put("layId", layId);
        // Only layId is sent, and the handler reads everything from the content map of the reply;
        // doFail does nothing, so a failed request leaves the pager empty.
        RequestHelper.httpRequire(this, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {

                final Map<String,Object> content = (Map<String, Object>) json.get("content");
                if ("hardbound_room_album".equals(hardboundRoomFlag)){
                    // Album mode needs a pic list in the reply, since it is cast and sized with no
                    // null check.
                    final List<Map<String, Object>> pic = (List<Map<String, Object>>) content.get("pic");
                    final TextView  tag =generateTag("样板间", false);

                    // Each outer pass records one title in photoName and rebuilds the whole keeper
                    // list, calling changePage after every addition, so after the last pass the
                    // pager holds all images. With 3 images, photoName ends with 3 titles and the
                    // final adapter holds 3 keepers. An empty list skips both loops: page_text is
                    // never set, but the tag is still added.
                    for (int m = 0;m<pic.size();m++){
                        List<PagerKeeper> array = null;
                        array = new ArrayList<PagerKeeper>();
                        pageNum = 1;
                        page = pic.size();
                        // The counter joins the first image's title with 1/total, so three images
                        // give that title followed by 1/3.
                        page_text.setText((String) pic.get(0).get("title") + pageNum + "/" + page);
                        photoName.add((String) pic.get(m).get("title"));
                        for (int j = 0; j < pic.size(); j++) {
                            View item = getLayoutInflater().inflate(R.layout.house_photo_item, null);
                            GestureImageView image = (GestureImageView) item.findViewById(R.id.pic);
                            String url = pic.get(j).get("url").toString().trim();
                            PagerKeeper h = new PagerKeeper(item, image, url);
                            array.add(h);
                            changePage(array, (String) pic.get(j).get("title"));
                        }
                    }

                    // The album tag gets no click listener; it only labels the gallery.
                    tArray.add(tag);
                    photo_navigater.addView(tag);
                }else if ("hardbound_room_type".equals(hardboundRoomFlag)){
                    // Type mode adds up to two tags, one for pic and one for layPic, each only
                    // when its key is present in the reply.
                    if (content.get("pic")!=null) {
                        final List<Map<String, Object>> pic = (List<Map<String, Object>>) content.get("pic");
                        // Created highlighted because pic is the list loaded first.
                        final TextView tag = generateTag("样板间", true);

                        // Each of the passes rebuilds the same full list, reinstalls it and
                        // replaces the tag's listener, so the end state matches one pass with the
                        // pager at the intent position.
                        for (int k = 0; k < pic.size(); k++) {
                            List<PagerKeeper> array = null;
                            array = new ArrayList<PagerKeeper>();
                            pageNum = 1;
                            page = pic.size();
                            page_text.setText(tag.getText().toString() + pageNum + "/" + page);
                            for (int j = 0; j < pic.size(); j++) {
                                View item = getLayoutInflater().inflate(R.layout.house_photo_item, null);
                                GestureImageView image = (GestureImageView) item.findViewById(R.id.pic);
                                String url = pic.get(j).get("url").toString().trim();
                                PagerKeeper h = new PagerKeeper(item, image, url);
                                array.add(h);
                            }
                            viewPager.setCurrentItem(position);
                            changePage(array, tag.getText().toString());
                            tag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The tag's own index in tArray is used as the tag index here.
                                    clickTextView(tArray.indexOf(tag), pic);
                                }
                            });
                        }

                        // Added before the layPic tag, so it sits at index 0 of tArray; that is
                        // the index its click listener resolves.
                        tArray.add(tag);
                        photo_navigater.addView(tag);
                    }


                    if (content.get("layPic")!=null){
                        List<Map<String, Object>> pic = (List<Map<String, Object>>) content.get("layPic");
                        final List<Map<String, Object>> layPic = pic;
                        // Shown unhighlighted; nothing from layPic is loaded until this tag is
                        // clicked.
                        final TextView  layTag =generateTag("户型图", false);

                        // Each pass sets an equal listener, so one stays attached; if layPic is
                        // empty no listener is set and tapping the tag does nothing.
                        for (int i = 0;i < layPic.size(); i++){
                            layTag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The rebuild is done inline here rather than through
                                    // clickTextView, and the other tags are whitened afterwards.
                                    layTag.setTextColor(Color.parseColor("#EF5200"));

                                    List<PagerKeeper> array = null;
                                    array = new ArrayList<PagerKeeper>();
                                    pageNum = 1;
                                    page = layPic.size();
                                    page_text.setText(layTag.getText().toString() + pageNum + "/" + page);
                                    for (int j = 0; j < layPic.size(); j++) {
                                        View item = getLayoutInflater().inflate(R.layout.house_photo_item, null);
                                        GestureImageView image = (GestureImageView) item.findViewById(R.id.pic);
                                        String url = layPic.get(j).get("url").toString().trim();
                                        PagerKeeper h = new PagerKeeper(item, image, url);
                                        array.add(h);
                                    }
                                    changePage(array, layTag.getText().toString());

                                    for (int k = 0; k < tArray.size(); k++) {
                                        //除当前点击的标签外，其他标签恢复初始颜色
                                        if (tArray.get(k) != layTag) {
                                            tArray.get(k).setTextColor(Color.WHITE);
                                        }
                                    }

                                }
                            });
                        }
                        tArray.add(layTag);
                        photo_navigater.addView(layTag);
                    }
                }

            }

            @Override
            public void doFail(int state) {

            }
        }, false);
    }


    /**
     * Highlights the tag at index, rebuilds the pager from pic with the counter reset to 1 of
     * pic.size(), and turns every other tag white. An index not present in tArray, such as -1,
     * whitens all tags and leaves the pager as it was.
     */
    public void clickTextView(int index, List<Map<String, Object>> pic){
        for (int i = 0; i < tArray.size(); i++) {
            if (index == i){
                tArray.get(i).setTextColor(Color.parseColor("#EF5200"));

                List<PagerKeeper> array = null;
                array = new ArrayList<PagerKeeper>();
                pageNum = 1;
                page = pic.size();
                page_text.setText(tArray.get(i).getText().toString() + pageNum + "/" + page);
                for (int j = 0; j < pic.size(); j++) {
                    View item = getLayoutInflater().inflate(R.layout.house_photo_item, null);
                    GestureImageView image = (GestureImageView) item.findViewById(R.id.pic);
                    String url = pic.get(j).get("url").toString().trim();
                    PagerKeeper h = new PagerKeeper(item, image, url);
                    array.add(h);
                }
                changePage(array,tArray.get(i).getText().toString());
            }else {
                tArray.get(i).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Text longer than 5 characters is cut to its first 5; the height is 30dp converted to pixels
     * while padding and margins are raw pixels; flag chooses the highlight colour over white.
     */
    private TextView generateTag(String app, boolean flag) {

        //判断字符串是否大于5字符
        if (app.length() > 5) {
            app = app.substring(0, 5);
        }
        TextView  tag = new TextView(this);
        tag.setText(app);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(10, 5, 10, 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 30));
        layoutParams.setMargins(8, 8, 8, 8);
        tag.setLayoutParams(layoutParams);
        tag.setSingleLine(true);
        if (flag) {
            tag.setTextColor(Color.parseColor("#EF5200"));
        } else {
            tag.setTextColor(Color.WHITE);
        }
        return tag;
    }


    //分页适配器
    @SuppressWarnings("deprecation")
    public void changePage(List<PagerKeeper> array, String tag){
        // A new adapter is built on every call, replacing the previous one with its pages.
        imageAdapter = new ImageTaskPagerAdapter(this, array);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(position);
        // The label is captured so the listener keeps prefixing the counter with the label of the
        // list installed by this call.
        final String finalTag = tag;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int index) {
                // With page at 4, swiping to index 2 sets pageNum to 3 and the counter ends with
                // 3/4.
                pageNum = index + 1;
                if ("hardbound_room_album".equals(hardboundRoomFlag)){
                    // Album mode looks the index up in photoName so each page shows its own title;
                    // an index past the end of photoName leaves the text unchanged.
                    for (int i = photoName.size()-1; i >= 0; i--) {
                        if (index == i) {
                            page_text.setText(photoName.get(i) + pageNum + "/" + page);
                        }
                    }
                }else if ("hardbound_room_type".equals(hardboundRoomFlag)){
                    page_text.setText(finalTag + pageNum + "/" + page);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }


}
