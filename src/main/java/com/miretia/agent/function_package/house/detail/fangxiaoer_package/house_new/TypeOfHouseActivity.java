/*
 * Shows a housing project's floor-plan screen. For project types "1" and "3" it loads room-count
 * filter tabs first, then the layout list, then the pictures of the chosen layout, with each HTTP
 * callback starting the next request. The chosen layout's map fills the title, sale-state badge,
 * description, parameter fragment, picture pager and voice clip. Adapter clicks return through
 * reply() as {kind, position} int arrays. A shared AudioPlayer plays the clip while a Runnable
 * polls it every 200 ms to drive a 0–1000 SeekBar, and tempList holds the current pictures, with
 * any panorama entry appended last.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.showimage.TypeHousePicAdapter;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.tool.AudioPlayer;
import com.miretia.agent.utils.ViewAddTool;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 户型图显示主页面
 */
public class TypeOfHouseActivity extends BaseActivity implements View.OnClickListener, AllReplyClicklistener {
    /**
     * Kind codes carried in element 0 of the int[] passed to reply(). HALL selects a layout,
     * HABITABLE selects a room filter, PICPAGER opens a picture, and MEDIP_STOP pauses audio.
     */
    public static final int HALL = 1;
    public static final int HABITABLE = 2;
    public static final int PICPAGER = 3;
    public static final int MEDIP_STOP = 4;
    private RecyclerView habitableRL, hall;
    private ViewPager picPager;
    private TextView name;
    private LinearLayout analysisLayout, moreLayout;
    private TextView analysisText, moreAnalysis, bannerNum, musicDuration, musicDurationPlayed;
    private ImageView topAnalysis, startVoice;
    private String projectId, projectType, phone, voice, projectName, room, photoId, houseType, projectValue, priceType;
    private long startTime = 0;
    /**
     * roomType stays "" until a filter tab is matched or tapped; getDate sends it as-is and the
     * share URL omits the room segment while it is empty.
     */
    private String layId, roomType = "", title, regionName;
    private Double area;
    private TypeHouseNumAdapter numAdapter;
    private TypeHouseHallAdapter hallAdapter;
    private TypeHousePicAdapter picAdapter;
    private int selectPosition = 0;//主要为了记录户型图Viewpager当前的位置
    /**
     * numMap holds the filter tabs, tempMap the layouts and tempList the current layout's
     * pictures; each is replaced wholesale by the latest response content and is null before the
     * first success.
     */
    private List<Map<String, Object>> numMap, tempMap, tempList;
    /**
     * Counts only plan pictures; an appended panorama entry is excluded, so the counter never
     * includes it.
     */
    private int totalPicNum;//用来显示户型图Viewpager当前当前总共有多少项
    /**
     * newHouseType fills this with two TextViews, index 0 for the plan tab and index 1 for the
     * panorama tab; code that indexes it relies on that order.
     */
    private ArrayList<View> pointArray = new ArrayList<>();//记录 户型图/全景 切换按钮
    private boolean isPlayer = false;
    private AudioPlayer audioPlayer;
    private TypeHouseParamFragment paramFragment;
    private int dip65, dip70;
    private LinearLayout llBannerNum, llIsNoticeLayout, llTypePic;
    private SeekBar playSeek;
    private RelativeLayout rlLayout;
    /**
     * 播放方法
     */
    private AudioPlayer.AudioOnClick audioOnClick = new AudioPlayer.AudioOnClick() {
        @Override
        public void isStatus(int option) {
            // Only the prepared, paused and completed statuses change the UI; any other status is
            // ignored.
            switch (option) {
                case AudioPlayer.STATUS_PREPARED:
                    //显示音频总时长
                    musicDuration.setText(makeTimeString(audioPlayer.getMediaPlayer().getDuration()));
                    break;
                case AudioPlayer.STATUS_PAUSED:
                    //恢复播放按钮图标
                    startVoice.setImageResource(R.drawable.page_hshhxt_list_btn_play);
                    break;
                case AudioPlayer.STATUS_COMPLETED:
                    //音频播放完成后回调
                    startVoice.setImageResource(R.drawable.page_hshhxt_list_btn_play);
                    playSeek.setProgress(0);
                    musicDurationPlayed.setText("00:00");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 进度调方法
     */
    private Runnable mUpdateProgress = new Runnable() {
        public void run() {
            //播放中每0.2秒轮询一次，更新进度条和已播放时间；未在播放时停止轮询
            if (playSeek != null) {
                // Any exception here is swallowed, and because the repost is then skipped, polling
                // stops until one of the start paths posts it again.
                try {
                    long position = audioPlayer.getMediaPlayer().getCurrentPosition();
                    long duration = audioPlayer.getMediaPlayer().getDuration();
                    // The update is skipped unless the duration is positive and below a fixed
                    // limit, which also keeps the division below away from zero.
                    if (duration > 0 && duration < 627080716 && audioPlayer.getMediaPlayer().isPlaying()) {
                        // Progress is per-mille to match setMax(1000): 30000 ms played of 120000
                        // ms gives 1000*30000/120000 = 250.
                        long pos = 1000 * position / duration;
                        playSeek.setProgress((int) pos);
                        musicDurationPlayed.setText(makeTimeString(position));
                    }
                    //判断是否播放中
                    if (audioPlayer.getMediaPlayer().isPlaying()) {
                        playSeek.postDelayed(mUpdateProgress, 200);
                    } else {
                        //如果暂停播放 关闭轮休方法
                        playSeek.removeCallbacks(mUpdateProgress);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView's findViewById calls, and initData must run
        // before the branch below because it reads projectType from the Intent.
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.type_house));
        enableImageButton(R.drawable.page_esf_detail_more_btn_share, this);
        setContentView(R.layout.activity_house_of_type);
        initData();
        initView();
        addSeek();
        //获取二级筛选并加载默认户型
        if ("1".equals(projectType) || "3".equals(projectType)) {
            getRoomNum();
        } else {
            //其他类型不显示二级筛选，直接加载户型
            habitableRL.setVisibility(View.GONE);
            getDate();
        }
        //初始化户型图详情
        paramFragment = new TypeHouseParamFragment();
        paramFragment.setReplyClicklistener(TypeOfHouseActivity.this);
        getSupportFragmentManager().beginTransaction().replace(R.id.type_house_price_param, paramFragment).commit();
        //初始化户型的recyclerView
        habitableRL.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        numAdapter = new TypeHouseNumAdapter(this);
        numAdapter.setClicklistener(this);
        habitableRL.setAdapter(numAdapter);
        hall.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hallAdapter = new TypeHouseHallAdapter(this);
        hallAdapter.setClicklistener(this);
        hall.setAdapter(hallAdapter);
        //初始化户型图Pager
        picAdapter = new TypeHousePicAdapter(this);
        picAdapter.setOrigin(true);
        // Picture taps reach reply() through this listener, where PICPAGER is handled.
        picAdapter.setClicklistener(this);
        picPager.setAdapter(picAdapter);
        //监听viewPager的变化 以观察当前position
        picPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // selectPosition is read by the plan/panorama tab listeners to tell which kind of
                // page is showing.
                selectPosition = position;
            /*从适配器获取数据来刷新当前界面显示信息
            1.判断下面显示的效果（户型图还是全景）
            2.显示或隐藏户型图数量
             */
                if (pointArray.size() > 0) {
                    // A page counts as a panorama when its PanImageUrl is non-empty. The
                    // visibility checks avoid re-applying the tab state on every swipe. The
                    // counter is 1-based: page index 2 of 4 pictures shows "3/4". On the appended
                    // panorama page the number would exceed totalPicNum, but the counter is hidden
                    // there.
                    if (TextUtils.isEmpty((String) tempList.get(position).get("PanImageUrl"))) {
                        //显示户型图数量
                        if (llBannerNum.getVisibility() != View.VISIBLE) {
                            llBannerNum.setVisibility(View.VISIBLE);
                            pointArray.get(0).setSelected(true);
                            pointArray.get(1).setSelected(false);
                            ((TextView) pointArray.get(0)).setTextColor(Color.parseColor("#ffffffff"));
                            ((TextView) pointArray.get(1)).setTextColor(Color.parseColor("#ff000000"));
                        }
                    } else {
                        //展示全景
                        //隐藏户型图数量
                        if (llBannerNum.getVisibility() != View.GONE) {
                            pointArray.get(0).setSelected(false);
                            pointArray.get(1).setSelected(true);
                            llBannerNum.setVisibility(View.GONE);
                            ((TextView) pointArray.get(0)).setTextColor(Color.parseColor("#ff000000"));
                            ((TextView) pointArray.get(1)).setTextColor(Color.parseColor("#ffffffff"));
                        }
                    }
                }
                //更换张数
                bannerNum.setText((position + 1) + "/" + totalPicNum);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Every extra may be absent; room and photoId only preselect a filter tab and a layout,
        // and voice is overwritten by setDate.
        projectId = intent.getStringExtra("projectId");
        projectType = intent.getStringExtra("projectType");
        phone = intent.getStringExtra("phone");
        projectName = intent.getStringExtra("projectName");
        room = intent.getStringExtra("room");
        photoId = intent.getStringExtra("photoId");
        regionName = intent.getStringExtra("regionName");
        voice = intent.getStringExtra("voice");
        projectValue = intent.getStringExtra("projectValue");
        // One player instance serves this screen, and its status callbacks update the play icon
        // and duration labels.
        audioPlayer = AudioPlayer.getInstance(this, "typeHouse");
        //是否单一播放true 或者 序列播放false
        audioPlayer.setSingle(true);
        audioPlayer.setAudioOnClick(audioOnClick);
        //起始时间
        startTime = System.currentTimeMillis();
        // The dimensions come from another module's resources and are converted to whole pixels by
        // the int cast.
        dip65 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_65);
        dip70 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_70);
    }

    /**
     * 初始化View
     */
    public void initView() {
        habitableRL = findViewById(R.id.type_house_habitable);
        hall = findViewById(R.id.type_house_hall);
        llBannerNum = findViewById(R.id.ll_banner_num);//导航栏布局显示整体
        picPager = findViewById(R.id.pic_view_pager);
        name = findViewById(R.id.type_house_name);
        analysisLayout = findViewById(R.id.type_house_analysis_layout);
        analysisText = findViewById(R.id.type_house_analysis);
        moreLayout = findViewById(R.id.analysis_more_layout);
        moreAnalysis = findViewById(R.id.tv_more_analysis);
        topAnalysis = findViewById(R.id.iv_top_analysis);
        bannerNum = findViewById(R.id.banner_num);//导航栏数字显示
        //音频相关
        llIsNoticeLayout = findViewById(R.id.ll_is_notice_layout);//音频播放显示
        musicDurationPlayed = findViewById(R.id.music_duration_played);//当前播放音频时间字符串
        playSeek = findViewById(R.id.play_seek);//进度条
        llTypePic = findViewById(R.id.ll_type_pic);//户型图/全景 切换栏
        // A range of 0–1000 matches the per-mille values computed in mUpdateProgress and in
        // addSeek's seek handler.
        playSeek.setMax(1000);
        startVoice = findViewById(R.id.iv_start_voice);//开始和停止按钮
        musicDuration = findViewById(R.id.music_duration);//音频分钟数
        rlLayout = findViewById(R.id.rl_layout);

        moreLayout.setOnClickListener(this);
        startVoice.setOnClickListener(this);

        // The toolbar back button pauses any playing clip before finishing, matching onBackPressed
        // for the system back key.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                finish();
            }
        });
    }

    /**
     * 获取户型图
     *
     * @param layId 户型图标识
     */
    public void getPic(final String layId, final Map<String, Object> mMap) {
        // mMap is the layout's VRInfo map; when it is non-empty it is appended as the last pager
        // page, which is where the panorama tab jumps.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("layId", layId);
        RequestHelper.httpRequire(this, params, "https://ltapi.house-portal.example/apiv1/house/viewLayoutPicDetail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                // tempList is the response list itself, so the appended VRInfo map lives in that
                // same list.
                tempList = (List<Map<String, Object>>) result.get("content");
                if (mMap != null && mMap.size() != 0) {
                    tempList.add(mMap);
                }
                picAdapter.setPagers(tempList);
                picAdapter.notifyDataSetChanged();
                // Each new picture set starts at its first page.
                picPager.setCurrentItem(0, true);
                picAdapter.notifyDataSetChanged();
                if (mMap == null || mMap.size() == 0) {
                    // With 3 pictures plus a VRInfo map the list holds 4 entries, but totalPicNum
                    // is 3 and the counter reads "1/3".
                    totalPicNum = tempList.size();
                } else {
                    totalPicNum = tempList.size() - 1;
                }
                bannerNum.setText("1/" + totalPicNum);

            }

            @Override
            public void doFail(int error) {

            }
        }, false);
    }

    /**
     * 获取户型图列表
     */
    public void getDate() {
        // Filters layouts by the current roomType; getRoomNum and the HABITABLE tab both call this
        // after setting it.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("projectType", projectType);
        params.put("roomType", roomType);
        RequestHelper.httpRequire(this, params, "https://ltapi.house-portal.example/apiv1/house/viewLayoutInfo", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                tempMap = (List<Map<String, Object>>) result.get("content");
                // The photoId extra preselects only once: it is cleared after a match, so later
                // reloads after a filter change fall back to the first layout. If no layout
                // matches, nothing is selected and setDate is not called.
                if (!TextUtils.isEmpty(photoId)) {
                    for (int i = 0; i < tempMap.size(); i++) {
                        if (photoId.equals(tempMap.get(i).get("layId"))) {
                            hallAdapter.setSelectPosition(i);
                            setDate(tempMap.get(i));
                            photoId = null;
                            break;
                        }
                    }
                } else if (!tempMap.isEmpty()) {
                    // Without a photoId, the first layout is used when the list is non-empty.
                    setDate(tempMap.get(0));
                    hallAdapter.setSelectPosition(0);
                }
                // The items are set after the selected position, so the adapter receives both
                // together.
                hallAdapter.setItems(tempMap);
            }

            @Override
            public void doFail(int error) {
            }
        }, true);
    }

    /**
     * 设置数据
     *
     * @param map map
     */
    public void setDate(Map<String, Object> map) {
        // Fills the whole screen from one layout map and starts its picture and voice loading; it
        // runs on the initial load and on each HALL selection.
        layId = (String) map.get("layId");
        title = (String) map.get("title");
        // price arrives as a String and is parsed, while trueArea must already be a Double; if
        // either is missing, the total-price line throws.
        Double price = Double.valueOf((String) map.get("price"));
        area = (Double) map.get("trueArea");
        String freeArea = (String) map.get("freeArea");
        String roomTypo = (String) map.get("roomType");
        String hallType = (String) map.get("hallType");
        String guardType = (String) map.get("guardType");
        String huXingTpe = (String) map.get("houseType");
        String houseTypeStr = (String) map.get("houseTypeStr");
        String forwardTypeName = (String) map.get("forwardTypeName");
        String building = (String) map.get("building");
        String state = (String) map.get("state");
        String analysis = (String) map.get("description");
        Map<String, Object> picMap = (Map<String, Object>) map.get("VRInfo");
        // Without VRInfo the plan/panorama tabs are hidden; with it they are rebuilt for this
        // layout.
        if (picMap == null || picMap.size() == 0) {
            llTypePic.setVisibility(View.GONE);
        } else {
            newHouseType();
        }
        // Area times unit price, divided by 10000 and truncated by the int cast: 89.5 × 12000 =
        // 1074000, giving 107.
        int price_total = (int) (area * price / 10000);
        String price_totals = String.valueOf(price_total);
        name.setText(title);
        Drawable drawable = null;
        // Only the three known sale states get a badge; any other value leaves no badge, and a
        // null state throws in the string switch.
        switch (state) {
            case "在售":
                drawable = getResources().getDrawable(R.drawable.page_xf_detail_fy_img_zs);
                break;
            case "待售":
                drawable = getResources().getDrawable(R.drawable.page_xf_detail_fy_img_ds);
                break;
            case "售罄":
                drawable = getResources().getDrawable(R.drawable.page_xf_detail_fy_img_sq);
                break;
            default:
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's bounds, so they must be set first or
            // the badge would not show at its size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(null, null, drawable, null);
        }
        ViewAddTool.showIntro(this, analysisText, analysis, analysisLayout, moreLayout);
        /***
         * 拼接 室 厅 卫 文字
         */
        houseType = roomTypo + "室" + hallType + "厅" + guardType + "卫";
        priceType = (String) map.get("priceType");
        // Types "1" and "3" pass price and total price, with type "3" passing null for the
        // orientation; other types use the shorter overload without prices.
        if ("1".equals(projectType)) {
            paramFragment.startView(String.valueOf(price), price_totals, houseType, houseTypeStr, String.valueOf(area), forwardTypeName, freeArea, building, projectValue, priceType, projectName, projectId, projectType);

        } else if ("3".equals(projectType)) {
            paramFragment.startView(String.valueOf(price), price_totals, houseType, houseTypeStr, String.valueOf(area), null, freeArea, building, projectValue, priceType, projectName, projectId, projectType);

        } else {
            paramFragment.startView(houseType, houseTypeStr, String.valueOf(area), freeArea, projectValue, projectName, projectId, projectType);
        }
        //根据户型图ID进行筛选更改户型配图
        getPic(layId, picMap);
        Map<String, Object> voiceMap = (Map<String, Object>) map.get("voiceInfo");

        // The layout's own voiceInfo replaces any voice passed in the Intent; the player row is
        // shown only when the clip URL is non-empty.
        if (voiceMap != null && voiceMap.size() > 0) {
            voice = (String) voiceMap.get("voice");
            //如果音频存在播放的时候进行展示，不存在则不展示
            if (!TextUtils.isEmpty(voice)) {
                rlLayout.setVisibility(View.VISIBLE);
            } else {
                rlLayout.setVisibility(View.GONE);
            }
        } else {
            voice = "";
            rlLayout.setVisibility(View.GONE);
        }
        if (audioPlayer != null) {
            if (!TextUtils.isEmpty(voice)) {
                // Switching to a layout that has a clip starts it at once, keyed by layId, and
                // restarts the progress poll; switching to one without a clip pauses playback.
                audioPlayer.forePlayClick(layId, voice);
                startVoice.setImageResource(R.drawable.page_hshhxt_list_btn_stop);
                //调用轮休方法
                playSeek.postDelayed(mUpdateProgress, 200);
            } else {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            }
        }
        //刷新播放起始时间
        startTime = 0;
    }

    /**
     * 获取户型图标签
     */
    public void getRoomNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("projectType", projectType);
        RequestHelper.httpRequire(this, params, "https://ltapi.house-portal.example/apiv1/house/viewLayoutTypeFilter", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                numMap = (List<Map<String, Object>>) result.get("content");
                // An empty filter list hides the filter row; both branches go on to load layouts.
                if (numMap.size() > 0) {
                    //如果户型图Id不为空 检测并获取对应的角标位置
                    if (!TextUtils.isEmpty(room)) {
                        // If the room extra matches no tab id, no tab is selected and roomType
                        // stays "", so layouts load unfiltered.
                        for (int i = 0; i < numMap.size(); i++) {
                            if (room.equals(numMap.get(i).get("id"))) {
                                numAdapter.setSelectPosition(i);
                                roomType = room;
                                break;
                            }
                        }
                    }
                    numAdapter.setItems(numMap);
                    getDate();
                } else {
                    habitableRL.setVisibility(View.GONE);
                    getDate();
                }
            }

            @Override
            public void doFail(int error) {
            }
        }, true);
    }


    @Override
    public void onClick(View v) {
        int i1 = v.getId();

        // The current label text decides the direction. Collapsing restores the line count stored
        // as an Integer in the description view's tag, so that tag must be set before this toggle
        // is used.
        if (i1 == R.id.analysis_more_layout) {
            if ("查看全部".equals(moreAnalysis.getText().toString().trim())) {
                moreAnalysis.setText("收起");
                topAnalysis.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
                analysisText.setMaxLines(Integer.MAX_VALUE);
            } else {
                moreAnalysis.setText("查看全部");
                topAnalysis.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
                analysisText.setMaxLines((Integer) analysisText.getTag());
            }

        } else if (i1 == R.id.iv_start_voice) {
            // Playback starts only when a clip exists and nothing is playing. Otherwise the tap
            // pauses, so with no clip it just leaves the play icon showing.
            if (audioPlayer != null && !TextUtils.isEmpty(voice) && !audioPlayer.isPlaying()) {
                audioPlayer.playClick(layId, voice);
                startVoice.setImageResource(R.drawable.page_hshhxt_list_btn_stop);
                //调用轮休方法
                playSeek.postDelayed(mUpdateProgress, 200);
            } else {
                startVoice.setImageResource(R.drawable.page_hshhxt_list_btn_play);
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            }

        } else if (i1 == R.id.supper_image_button_iv) {
            String room = "";
            // The room segment is "r" plus the filter id when a filter is active, and empty
            // otherwise.
            if (!TextUtils.isEmpty(roomType)) {
                room = "r" + roomType;
            }
            String url = "https://m.house-portal.example/fang1/" + projectId + "-" + projectType + "/layout/" + room + "-pid" + projectId + "-pt" + projectType + "-l" + layId;
            // The share thumbnail is the first picture's imageUrl, or null when the picture list
            // has not loaded.
            String imUrl = tempList != null && !tempList.isEmpty() ? (String) tempList.get(0).get("imageUrl") : null;
            ShareFunctionUtil.share(this, url, projectName, houseType + "," + PromptHelperB.removeZero(String.valueOf(area)) + "㎡" + "," + projectName + "-" + regionName, imUrl, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void reply(Object o) {
        // array[1] indexes the list matching the kind: tempMap for HALL, numMap for HABITABLE and
        // tempList for PICPAGER.
        int[] array = (int[]) o;
        switch (array[0]) {
            case HALL:
                //户型选择回调
                setDate(tempMap.get(array[1]));
                break;
            case HABITABLE:
                //居室筛选切换回调
                roomType = (String) numMap.get(array[1]).get("id");
                // Changing the filter reloads layouts, and that load selects the first one because
                // photoId has already been cleared or was empty.
                getDate();
                break;
            case PICPAGER:
                //选择大图
                int position = array[1];
                //获取全景界面地址
                if (!TextUtils.isEmpty((String) tempList.get(position).get("PanImageUrl"))) {
                    String title = "【全景看房】" + projectName;
                    String subTitle = tempList.get(position).get("ProjectName") + "|" + tempList.get(position).get("BuildArea") + "㎡|" + tempList.get(position).get("LayName");
                    Intent intent = new Intent(this, HtmlShowActivity.class);
                    intent.putExtra("pic", (String) tempList.get(position).get("PanImageUrl"));
                    intent.putExtra("title", projectName);
                    intent.putExtra("wxSubTitle", title);
                    intent.putExtra("subTitle", subTitle);
                    intent.putExtra("url", (String) tempList.get(position).get("NewPanUrl"));
                    intent.putExtra("panUrl",(String) tempList.get(position).get("NewPanUrl"));
                    //打开就把音乐关掉
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    }
                    startActivity(intent);
                } else {
                    //直接打开户型图
                    Intent intent = new Intent(this, TypeHousePhotoActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("projectType", projectType);
                    intent.putExtra("dynamicTitle", false);
                    intent.putExtra("picList", (Serializable) tempList);
                    if (llTypePic.getVisibility() == View.VISIBLE) {
                        intent.putExtra("hasQJ", true);
                    }
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                break;
            case MEDIP_STOP:
                //暂停音频
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    startVoice.setImageResource(R.drawable.page_hshhxt_list_btn_play);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 通过音频时间轴 加入拖动功能的方法
     */
    private void addSeek() {
        //调用轮休方法
        playSeek.postDelayed(mUpdateProgress, 200);
        // setProgress from the poll also fires onProgressChanged, so only user drags seek. The
        // target is progress × duration / 1000, so 500 of a 180000 ms clip seeks to 90000 ms.
        playSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int seekPosition = (progress * audioPlayer.getMediaPlayer().getDuration()) / 1000;
                if (fromUser) {
                    // SEEK_CLOSEST exists from API 26 and seeks to the exact position; older
                    // versions use the single-argument seekTo.
                    if (26 <= Build.VERSION.SDK_INT) {
                        audioPlayer.getMediaPlayer().seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        audioPlayer.getMediaPlayer().seekTo(seekPosition);
                    }
                    musicDurationPlayed.setText(makeTimeString(seekPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 根据long类型的时长 确定 音频学的时间
     *
     * @param mills 时长
     * @return 时长字符串
     */
    public String makeTimeString(long mills) {
        StringBuffer sb = new StringBuffer();
        // The first field is whole minutes and the second is the remaining whole seconds: 125000
        // ms gives 2 and 5, so "02:05". Values of 10 or more are not padded, so 600000 ms gives
        // "10:00".
        long hour = mills / (60 * 1000);
        sb.append(hour < 10 ? "0" + hour : hour).append(":");
        long minute = (mills % (60 * 1000)) / 1000;
        sb.append(minute < 10 ? "0" + minute : minute);
        return sb.toString();
    }

    /**
     * 全景效果 与户型图联动
     */
    public void newHouseType() {
        // Clearing both the layout and pointArray lets this run on every layout switch without
        // stacking duplicate tabs.
        llTypePic.setVisibility(View.VISIBLE);
        llTypePic.removeAllViews();
        pointArray.clear();
        //---------------户型图
        final TextView videoText = new TextView(this);
        videoText.setTextColor(Color.parseColor("#ffffff"));
        videoText.setTextSize(10);
        videoText.setText("户型图");
        videoText.setGravity(Gravity.CENTER);
        videoText.setBackgroundResource(R.drawable.layout_banner_left);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.rightMargin = (int) getResources().getDimension(com.example.zxing.R.dimen.filter_line_height);
        videoText.setLayoutParams(viewParams);
        llTypePic.addView(videoText);
        pointArray.add(videoText);
        //---------------全景
        final TextView picText = new TextView(this);
        picText.setTextColor(Color.parseColor("#222222"));
        picText.setTextSize(10);
        picText.setText("全景");
        picText.setGravity(Gravity.CENTER);
        picText.setBackgroundResource(R.drawable.layout_banner_right);
        viewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        picText.setLayoutParams(viewParams);
        llTypePic.addView(picText);
        pointArray.add(picText);
        //默认选中户型图
        videoText.setSelected(true);
        picText.setSelected(false);
        //户型图 与 全景 切换监听
        videoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan tab acts only while a panorama page is showing and the counter is
                // hidden, and it jumps to page 0.
                if (!TextUtils.isEmpty((String) tempList.get(selectPosition).get("PanImageUrl"))) {
                    if (llBannerNum.getVisibility() == View.GONE) {
                        picPager.setCurrentItem(0, true);
                        videoText.setSelected(true);
                        picText.setSelected(false);
                        ((TextView) pointArray.get(0)).setTextColor(Color.parseColor("#ffffffff"));
                        ((TextView) pointArray.get(1)).setTextColor(Color.parseColor("#ff000000"));
                    }
                }


            }
        });

        //户型图 与 全景 切换监听
        picText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panorama tab acts only from a plan page; it jumps to the last page, where
                // getPic appended the VRInfo map.
                if (TextUtils.isEmpty((String) tempList.get(selectPosition).get("PanImageUrl"))) {
                    //如果上方viewPager在全景图的时候 不能显示数字
                    if (llBannerNum.getVisibility() == View.VISIBLE) {
                        picPager.setCurrentItem(tempList.size() - 1, true);
                        picText.setSelected(true);
                        videoText.setSelected(false);
                        ((TextView) pointArray.get(0)).setTextColor(Color.parseColor("#ff000000"));
                        ((TextView) pointArray.get(1)).setTextColor(Color.parseColor("#ffffffff"));
                    }
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Audio is paused before the activity closes, as the toolbar back button does.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        super.onBackPressed();
    }
}
