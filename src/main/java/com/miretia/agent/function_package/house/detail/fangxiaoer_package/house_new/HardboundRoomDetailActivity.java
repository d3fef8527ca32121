/*
 * Shows the details of one layout entry: a header gallery, several text fields and a horizontal
 * list of brief items, all filled from one request keyed by the projectId and layId intent extras.
 * onCreate binds the views, hides the base title bar, reads the extras and attaches a scroll
 * listener that fades in a custom header, then sends the request. The success handler sets up the
 * gallery fragment, fills the text views and attaches the RecyclerView adapter. The back icon
 * finishes the activity.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.HeadPicGalleryFragment;
import com.miretia.agent.function_package.release.house.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HardboundRoomDetailActivity extends BaseActivity implements View.OnClickListener {

    private String projectId;//楼盘ID
    private String projectName;//楼盘名称
    private String commosionTel;//佣金电话
    private String layId;
    /**
     * Scroll distance over which the header fades in; it is compared directly with the y the
     * scroll listener receives.
     */
    private int ADImgHeight = 130;//确定轮播图的高度，
    private HardboundRoomDetailAdapter adapter;
    @BindView(R.id.house_detail_house_type)
    RecyclerView houseDetailHouseType;
    @BindView(R.id.act_hardbound_room_title)
    TextView actHardboundRoomTitle;


    @BindView(R.id.act_hardbound_room_style)
    TextView actHardboundRoomStyle;
    @BindView(R.id.act_hardbound_room_standard)
    TextView actHardboundRoomStandard;
    @BindView(R.id.act_hardbound_room_layout)
    TextView actHardboundRoomLayout;
    @BindView(R.id.act_hardbound_room_area)
    TextView actHardboundRoomArea;
    @BindView(R.id.act_hardbound_room_describe)
    TextView actHardboundRoomDescribe;
    @BindView(R.id.hardbound_detail_scrollview)
    MyScrollView hardboundDetailScrollview;
    @BindView(R.id.iv_hardbound_house_back)
    ImageView ivHardboundHouseBack;
    @BindView(R.id.hardbound_house_title_tv)
    TextView hardboundHouseTitleTv;
    @BindView(R.id.rl_new_house_title)
    RelativeLayout rlHardboundouseTitle;
    @BindView(R.id.tv_house_detail_house_type)
    TextView tvHouseDetailHouseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardbound_room_detail);
        // Binding must come before initData, which uses the bound header views and scroll view at
        // once.
        ButterKnife.bind(this);
        hideSupperTitleView();//去掉头部标题栏的代码

        initData();

        getHardboundRoomDetailData();//此接口获取精装房户型详情数据
    }

    private void initData() {
        Intent intent = getIntent();
        // projectId is still null on a fresh instance, so both extras are read here.
        if (projectId == null) {
            projectId = intent.getStringExtra("projectId");//楼盘ID
            layId = intent.getStringExtra("layId");//精装房户型ID
        }
        // projectName is not loaded yet, so this sets null text; the success handler sets the
        // title again.
        hardboundHouseTitleTv.setText(projectName);
        //初始化透明度为0
        ivHardboundHouseBack.setAlpha(0);
        hardboundHouseTitleTv.setAlpha(0);
        //设置头部背景色透明度
        rlHardboundouseTitle.getBackground().setAlpha(0);

        //监听滑动的实现
        hardboundDetailScrollview.setScrollViewListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                if (y == 0) {
                    ivHardboundHouseBack.setAlpha(0);
                    hardboundHouseTitleTv.setAlpha(0);
                    //设置头部背景色透明度
                    rlHardboundouseTitle.getBackground().setAlpha(0);
                } else if (y < ADImgHeight && y > 0) {
                    // Alpha grows linearly up to 0xE6, which is 230: at y 65, percent is 0.5 and
                    // alpha is 115, giving the title 115/255, about 0.45. Once y reaches
                    // ADImgHeight, the header jumps to fully opaque.
                    float percent = new Float(y) / new Float(ADImgHeight);
                    int alpha = (int) (0xE6 * percent);
                    ivHardboundHouseBack.setAlpha(alpha);
                    hardboundHouseTitleTv.setAlpha(alpha / 255f);//float类型，0-1之间
                    //设置头部背景色透明度
                    rlHardboundouseTitle.getBackground().setAlpha(alpha);
                } else if (y >= ADImgHeight) {
                    ivHardboundHouseBack.setAlpha(0xff);
                    // The int 1 widens to the float 1.0, full opacity.
                    hardboundHouseTitleTv.setAlpha(1);//float类型，0-1之间
                    //设置头部背景色透明度
                    rlHardboundouseTitle.getBackground().setAlpha(255);
                }
            }
        });

        SPUtils.put(this, "new", "first", "yes");
        // The back icon is the only view registered with this listener, matching the single case
        // in onClick.
        ivHardboundHouseBack.setOnClickListener(this);
    }


    /**
     * 此方法获取精装房户型详情的数据
     */
    public void getHardboundRoomDetailData() {
        Map<String, Object> map = new HashMap<>();
        map.put("layId", layId);
        map.put("projectId", projectId);
        String url = "https://api.property-portal.example/apiv1/house/viewDecorateDetail";
        RequestHelper.httpRequire(this, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {
                Map<String, Object> content = (Map<String, Object>) json.get("content");
                // The gallery list is read under the key laypic, and the gallery is started only
                // when that list is non-empty.
                List<Map<String, Object>> layPic = (List<Map<String, Object>>) content.get("laypic");
                List<Map<String, Object>> array = (List<Map<String, Object>>) content.get("brief");
                String picCount = (String) content.get("picCount");
                HeadPicGalleryFragment headPicFragment = (HeadPicGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.head_pic_fragment);//精装房详情页轮播图Fragment
                headPicFragment.setVisiableBack(0);
                headPicFragment.rlPicTop.setVisibility(View.VISIBLE);
                headPicFragment.ivPicMore.setVisibility(View.GONE);
                headPicFragment.ivPicCollection.setVisibility(View.GONE);

                if (layPic != null && layPic.size() > 0) {//防止没照片爆炸
                    headPicFragment.judgeJz(2);
                    // The flag passed is the same value the photo activity's album branch checks.
                    headPicFragment.startView(layPic, picCount, projectId, "hardbound_room_album", true);
                }

                // buildArea must arrive as a JSON number, since it is cast to Double before being
                // turned into text.
                String area = String.valueOf(((Double) content.get("buildArea")).doubleValue());
                String areaduan = PromptHelperB.removeZero(area);
                actHardboundRoomStandard.setText((String) content.get("decorStandard"));//装修标准
                actHardboundRoomDescribe.setText((String) content.get("decorDesc"));//户型描述
                projectName = (String) content.get("ProjectName");
                commosionTel = (String) content.get("sortelTel");
                actHardboundRoomStyle.setText((String) content.get("decor"));//装修风格
                actHardboundRoomTitle.setText(projectName + "   " + (String) content.get("title"));//户型名称
                actHardboundRoomArea.setText(areaduan + "㎡");//面积
                hardboundHouseTitleTv.setText(projectName);//项目名

                // roomType is joined by string concatenation, so a numeric value such as 3 prints
                // as 3 before the suffix.
                actHardboundRoomLayout.setText(content.get("roomType") + "居室");//居室
                LinearLayoutManager layoutManager = new LinearLayoutManager(HardboundRoomDetailActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                houseDetailHouseType.setLayoutManager(layoutManager);
                //没有户型简介时，不设置适配器
                if (array == null || array.size() == 0) {
                    // The heading of the brief list is hidden too, though the layout manager is
                    // still set.
                    tvHouseDetailHouseType.setVisibility(View.GONE);
                } else {
                    adapter = new HardboundRoomDetailAdapter(array, HardboundRoomDetailActivity.this);
                    houseDetailHouseType.setAdapter(adapter);
                }
            }

            @Override
            public void doFail(int state) {
            }
        }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the layout id read from the intent.
     */
    public String getLayId() {
        return layId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hardbound_house_back:
                finish();
                break;
        }
    }
}
