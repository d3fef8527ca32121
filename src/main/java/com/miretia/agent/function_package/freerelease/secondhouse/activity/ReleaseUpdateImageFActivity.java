/*
 * Screen for attaching photos to a property listing: an indoor section with eight slots and a
 * house-type (floor plan) section with three, all built in code. The slot views live in imageMap
 * by type, while the image data lives in the shared ImageItemKeeper singleton; setImageType must
 * switch its working list before that list is read or changed. When isOld is 0, the screen also
 * asks the server for matching floor-plan pictures and shows them in a horizontal list. Picking
 * one in a preview popup adds it to the house-type list. Saving requires four indoor images, while
 * the back paths return RESULT_OK without that check.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlTypeF;
import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.function_package.freerelease.pop.ReleaseShowFloorPopupwindowF;
import com.miretia.agent.function_package.freerelease.pop.ReleaseShowImgPopupwindowF;
import com.miretia.agent.function_package.freerelease.util.UtilsF;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.tool.ToolHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图像上传
 */
public class ReleaseUpdateImageFActivity extends ReleaseBaseFActivity implements View.OnClickListener {
    /**
     * Pixel sizes named after their dip value, resolved once in initData from dimension resources.
     * The int cast drops any fractional pixel, and every layout call below reads these fields, so
     * they must be filled before createView runs.
     */
    private int dip1;
    private int dip2;
    private int dip4;
    private int dip5;
    private int dip6;
    private int dip9;
    private int dip10;
    private int dip11;
    private int dip12;
    private int dip13;
    private int dip14;
    private int dip15;
    private int dip16;
    private int dip18;
    private int dip21;
    private int dip23;
    private int dip25;
    private int dip27;
    private int dip40;
    private int dip47;
    private int dip49;
    private int dip50;
    private int dip64;
    private int dip109;
    private int dip213;

    public static final int REQUEST_UPDATE_IMAGE = 0x25;

    /**
     * Maps an image type (IMAGE_INDOOR_FIGURE or IMAGE_HOUSE_TYPE) to that section's slot views in
     * display order. createImageItemView fills it, getTypeList hands it to the base class, and
     * onClick passes its lists to dealClick. Both keys exist only after createView.
     */
    private Map<Integer, List<ViewGroup>> imageMap = new HashMap<>();
    /**
     * Side length in pixels of one square image slot, sized so four slots fit across a row; the
     * derivation is in initData.
     */
    private int imageWidth;

    private ImageView backImage;
    private TextView completeText;
    private LinearLayout figureLayout;
    private TextView figureText;
    private ImageView figureImage;

    private TextView indoorView;
    private TextView houseTypeView;
    private RelativeLayout floorPlanLayout;
    private TextView floorPlanTitleText;
    private RecyclerView floorPlanRL;

    /**
     * subId and roomTypeData come from the launching Intent and are only sent to the server, in
     * getData.
     */
    private String subId;
    private String[] roomTypeData;
    /**
     * Defaults to 1, so a missing "isOld" extra skips the floor-plan request; only 0 triggers it.
     */
    private int isOld = 1;

    /**
     * The order of these calls matters. initData fills the sizes and imageWidth that createView
     * needs. The two showImage calls come after createView because they rewrite the count labels
     * built there. getData runs last, since its reply populates floorPlanLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        View view = createView();
        setContentView(view);

        showImage(IMAGE_HOUSE_TYPE);
        showImage(IMAGE_INDOOR_FIGURE);

        getData();
    }

    private void initData() {
        dip1 = (int) getResources().getDimension(R.dimen.dip_1);
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip9 = (int) getResources().getDimension(R.dimen.dip_9);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip11 = (int) getResources().getDimension(R.dimen.dip_11);
        dip12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip13 = (int) getResources().getDimension(R.dimen.dip_13);
        dip14 = (int) getResources().getDimension(R.dimen.dip_14);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip21 = (int) getResources().getDimension(R.dimen.dip_21);
        dip23 = (int) getResources().getDimension(R.dimen.dip_23);
        dip25 = (int) getResources().getDimension(R.dimen.dip_25);
        dip27 = (int) getResources().getDimension(R.dimen.dip_27);
        dip40 = (int) getResources().getDimension(R.dimen.dip_40);
        dip47 = (int) getResources().getDimension(R.dimen.dip_47);
        dip49 = (int) getResources().getDimension(R.dimen.dip_49);
        dip50 = (int) getResources().getDimension(R.dimen.dip_50);
        dip64 = (int) getResources().getDimension(R.dimen.dip_64);
        dip109 = (int) getResources().getDimension(R.dimen.dip_109);
        dip213 = (int) getResources().getDimension(com.miretia.agency_im.R.dimen.dip_213);

        // Four slots share the screen width minus two dip15 side gaps and three dip10 gaps between
        // slots, minus one pixel of slack. For example, with a 1080 px screen, dip15 = 45 and
        // dip10 = 30: (1080 − 90 − 90) / 4 − 1 = 224 px. Integer division floors the quotient.
        imageWidth = (UtilsF.getScreenWidth(this) - dip15 * 2 - dip10 * 3) / 4 - 1;
        // Also handed to the base class, so its own slot handling uses the same size.
        setImageWidth(imageWidth);

        setTitleViewColor(Color.WHITE);

        Intent intent = getIntent();
        subId = intent.getStringExtra("subId");
        roomTypeData = intent.getStringArrayExtra("roomTypeData");
        // Any value other than 0, including the default 1 when the extra is absent, leaves the
        // floor-plan section hidden.
        isOld = intent.getIntExtra("isOld", 1);
    }

    private View createView() {
        // The base class's title bar is hidden; the custom title row built below takes its place.
        hideSupperTitleView();
        //大框架
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //顶部标题栏
        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setBackgroundColor(Color.WHITE);
        // Ids are assigned before any RelativeLayout rule refers to them; the scroll view's ABOVE
        // and BELOW rules need this id and the save bar's id.
        titleLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip50);
        mainLayout.addView(titleLayout, titleLayoutParams);

        backImage = new ImageView(this);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setPadding(dip15, 0, dip16, 0);
        backImage.setImageResource(R.drawable.supper_gray_back_img);
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleLayout.addView(backImage, backImageParams);

        TextView viewText = new TextView(this);
        viewText.setTextSize(17.0f);
        viewText.setTextColor(0xff222222);
        viewText.getPaint().setFakeBoldText(true);
        viewText.setText("图像上传");
        RelativeLayout.LayoutParams viewTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleLayout.addView(viewText, viewTextParams);

        //底部完成框架
        LinearLayout completeLine = new LinearLayout(this);
        completeLine.setOrientation(LinearLayout.VERTICAL);
        completeLine.setBackgroundColor(Color.WHITE);
        completeLine.setId(ToolHelperB.generateViewId());
        completeLine.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams completeLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip64);
        completeLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        completeLineParams.leftMargin = dip15;
        completeLineParams.rightMargin = dip15;
        mainLayout.addView(completeLine, completeLineParams);

        //完成文本
        completeText = new TextView(this);
        completeText.setTextSize(16.0f);
        completeText.setTextColor(Color.WHITE);
        completeText.setText("保存");
        completeText.setGravity(Gravity.CENTER);
        completeText.setOnClickListener(this);
        completeText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_gradientff692b_ff9925);
        LinearLayout.LayoutParams completeTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip47);
        completeLine.addView(completeText, completeTextParams);

        //图像上传部分
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setFillViewport(true);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scroll view fills only the gap between the title row and the bottom save bar, so the
        // bar stays fixed while the content scrolls.
        scrollViewParams.addRule(RelativeLayout.ABOVE, completeLine.getId());
        scrollViewParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        mainLayout.addView(scrollView, scrollViewParams);

        //灰色背景
        View greyLine = new View(this);
        greyLine.setBackgroundResource(com.miretia.agency_im.R.drawable.back_gradient80f0f0f0_80ffffff);
        RelativeLayout.LayoutParams greyLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip40);
        greyLineParams.addRule(RelativeLayout.ABOVE, completeLine.getId());
        // Added after the scroll view, so RelativeLayout draws this fading band on top of the
        // scroll content, just above the save bar.
        mainLayout.addView(greyLine, greyLineParams);

        LinearLayout mainView = new LinearLayout(this);
        mainView.setOrientation(LinearLayout.VERTICAL);

        scrollView.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //看图技巧部分
        figureLayout = new LinearLayout(this);
        figureLayout.setOrientation(LinearLayout.HORIZONTAL);
        figureLayout.setGravity(Gravity.CENTER);
        figureLayout.setBackgroundColor(0x33ff6f28);
        figureLayout.setOnClickListener(this);
        LinearLayout.LayoutParams figureLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip40);
        mainView.addView(figureLayout, figureLayoutParams);

        TextView seeText = new TextView(this);
        seeText.setTextSize(14.0f);
        seeText.setTextColor(0xffff6f28);
        seeText.setText("看");
        LinearLayout.LayoutParams seeTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        figureLayout.addView(seeText, seeTextParams);

        figureText = new TextView(this);
        figureText.setTextSize(14.0f);
        figureText.setTextColor(Color.WHITE);
        figureText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff6f28);
        figureText.setText("传图技巧");
        figureText.setPadding(dip4, 0, dip4, 0);
        figureText.setGravity(Gravity.CENTER);
        figureText.setOnClickListener(this);
        LinearLayout.LayoutParams figureTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip23);
        figureTextParams.leftMargin = dip4;
        figureTextParams.rightMargin = dip4;
        figureLayout.addView(figureText, figureTextParams);

        TextView figureText2 = new TextView(this);
        figureText2.setTextSize(14.0f);
        figureText2.setTextColor(0xffff6f28);
        figureText2.setText(",让房子卖的更快");
        LinearLayout.LayoutParams figureTextParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        figureLayout.addView(figureText2, figureTextParams2);

        figureImage = new ImageView(this);
        figureImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        figureImage.setImageResource(com.miretia.agency_im.R.drawable.txsc_btn_yjt);
        figureImage.setPadding(0, dip1, 0, 0);
        LinearLayout.LayoutParams figureImageParams = new LinearLayout.LayoutParams(dip15, dip16);
        figureImageParams.leftMargin = dip2;
        figureLayout.addView(figureImage, figureImageParams);

        //室内图
        indoorView = createImageItemView(mainView, "室内图", "至少上传4张", 8, IMAGE_INDOOR_FIGURE, imageMap, 1, this);
        //户型图
        houseTypeView = createImageItemView(mainView, "户型图", "建议上传一张", 3, IMAGE_HOUSE_TYPE, imageMap, 0, this);

        //看看下方的楼盘户型图
        floorPlanLayout = new RelativeLayout(this);
        // Hidden until plateData receives a non-empty list of layout pictures.
        floorPlanLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams floorPlanLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainView.addView(floorPlanLayout, floorPlanLayoutParams);

        floorPlanTitleText = new TextView(this);
        floorPlanTitleText.setTextSize(12.0f);
        floorPlanTitleText.setTextColor(0xff222222);
        floorPlanTitleText.setText("看看下方是否有符合的户型图");
        floorPlanTitleText.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams floorPlanTitleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floorPlanTitleTextParams.leftMargin = dip18;
        floorPlanLayout.addView(floorPlanTitleText, floorPlanTitleTextParams);

        floorPlanRL = new RecyclerView(this);
        floorPlanRL.setId(ToolHelper.generateViewId());
        // A horizontal list, so the candidate floor plans scroll sideways, matching the slide hint
        // placed under it.
        floorPlanRL.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RelativeLayout.LayoutParams floorPlanRLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floorPlanRLParams.addRule(RelativeLayout.BELOW, floorPlanTitleText.getId());
        floorPlanRLParams.leftMargin = dip18;
        floorPlanRLParams.topMargin = dip12;
        floorPlanLayout.addView(floorPlanRL, floorPlanRLParams);

        // Slide hint sits under the list, aligned to the right edge.
        LinearLayout slideLine = new LinearLayout(this);
        slideLine.setOrientation(LinearLayout.HORIZONTAL);
        slideLine.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams slideLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slideLineParams.addRule(RelativeLayout.BELOW, floorPlanRL.getId());
        slideLineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        slideLineParams.rightMargin = dip18;
        slideLineParams.topMargin = dip13;
        slideLineParams.bottomMargin = dip13;
        floorPlanLayout.addView(slideLine, slideLineParams);

        TextView slideText = new TextView(this);
        slideText.setTextSize(12.0f);
        slideText.setTextColor(0xff666666);
        slideText.setText("滑动查看更多");
        LinearLayout.LayoutParams slideTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slideLine.addView(slideText, slideTextParams);

        ImageView rightImage = new ImageView(this);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImage.setImageResource(com.miretia.agency_im.R.drawable.jbxx_btn_more);
        LinearLayout.LayoutParams rightImageParams = new LinearLayout.LayoutParams(dip14, dip14);
        rightImageParams.leftMargin = dip4;
        slideLine.addView(rightImage, rightImageParams);

        return mainLayout;
    }

    /**
     * 创建图片添加项
     */
    private TextView createImageItemView(LinearLayout imageLayout, String title, String needDesc, int imageCount,
                                         int imageType, Map<Integer, List<ViewGroup>> imageMap, int flag,
                                         View.OnClickListener onClickListener) {
        // Builds one titled section into imageLayout: a header row with the title and a count
        // hint, then imageCount slots laid out four per row. The slots are stored under imageType
        // in imageMap, and the count label is returned. imageCount must be at least 1, because the
        // first slot is read unconditionally below.
        RelativeLayout floor1Layout = new RelativeLayout(this);
        floor1Layout.setBackgroundColor(Color.WHITE);
        imageLayout.addView(floor1Layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //标题
        TextView floor1Text = new TextView(this);
        floor1Text.setGravity(Gravity.CENTER_VERTICAL);
        floor1Text.setPadding(dip18, 0, 0, 0);
        floor1Text.setTextSize(14.0f);
        floor1Text.setTextColor(0xff222222);
        floor1Text.getPaint().setFakeBoldText(true);
        floor1Text.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams floor1TextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floor1TextParams.topMargin = dip14;
        floor1TextParams.bottomMargin = dip9;
        floor1Layout.addView(floor1Text, floor1TextParams);

        // Flag 0 shows the title plain. Any other value appends "*" and colours only that last
        // character, using a span from length−1 to length.
        if (flag == 0) {
            floor1Text.setText(title);
        } else {
            SpannableString ssb = new SpannableString(title + "*");
            ssb.setSpan(new ForegroundColorSpan(0xffff6f28), ssb.length() - 1, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            floor1Text.setText(ssb);
        }

        //上传数量提示
        TextView at4Text = new TextView(this);
        at4Text.setTextSize(13.0f);
        at4Text.setTextColor(0xff545454);
        // The initial count reads 0 of imageCount; showImage later overwrites this text with its
        // own fixed totals.
        at4Text.setText(needDesc + "（0/" + imageCount + "）");
        RelativeLayout.LayoutParams at4TextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        at4TextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        at4TextParams.addRule(RelativeLayout.ALIGN_BOTTOM, floor1Text.getId());
        at4TextParams.rightMargin = dip15;
        floor1Layout.addView(at4Text, at4TextParams);

        LinearLayout floor1ImageLayout = new LinearLayout(this);
        floor1ImageLayout.setOrientation(LinearLayout.VERTICAL);
        floor1ImageLayout.setBackgroundColor(Color.WHITE);
        floor1ImageLayout.setPadding(0, 0, 0, dip10);
        imageLayout.addView(floor1ImageLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewGroup layout1 = null;
        List<ViewGroup> layoutList = new ArrayList<>();
        // A new row starts at every fourth slot, and layout1 is null only on the first pass. With
        // imageCount 8, rows start at i = 0 and i = 4, giving two full rows; with 3, one row holds
        // three slots.
        for (int i = 0; i < imageCount; i++) {
            if (layout1 == null || i % 4 == 0) {
                layout1 = createImageLayout(floor1ImageLayout);
                layout1.setPadding(dip15, 0, 0, 0);
            }

            if (3 == i % 4) {
                layoutList.add(createImageUnit((LinearLayout) layout1, imageWidth, dip5, dip10, dip10, "添加图片", onClickListener));
            } else {
                layoutList.add(createImageUnit((LinearLayout) layout1, imageWidth, dip5, dip10, dip10,
                        "添加图片", onClickListener));
            }
        }

        // Only the first slot is made visible here; the others keep whatever visibility
        // createImageUnit gave them.
        layoutList.get(0).setVisibility(View.VISIBLE);
        // Storing the list under imageType replaces any earlier list for the same type.
        imageMap.put(imageType, layoutList);

        return at4Text;
    }

    /**
     * Restyles the base slot for this screen: square corners, a frame sized imageWidth1 plus extra
     * padding, and a grey placeholder with a camera icon. It depends on the base slot being a
     * RelativeLayout inside a LinearLayout row. Its children 0, 1 and 2 must be the rounded image,
     * the delete button and the placeholder; any other order makes the casts throw
     * ClassCastException.
     */
    @Override
    protected ViewGroup createImageUnit(LinearLayout layout1, int imageWidth1, int rightPadding, int leftPadding, int imagePadding,
                                        String desc, View.OnClickListener onClickListener) {
        RelativeLayout layout1Unit = (RelativeLayout) super.createImageUnit(layout1, imageWidth1, rightPadding, leftPadding, imagePadding, desc, onClickListener);

        //添加图片框架
        LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) layout1Unit.getLayoutParams();
        frameParams.rightMargin = 0;
        frameParams.bottomMargin = 0;
        // Here leftPadding and imagePadding both arrive as dip10, so the frame is imageWidth1 +
        // dip10 in each direction, e.g. 224 + 30 = 254 px, while the image and placeholder stay
        // imageWidth1.
        frameParams.height = leftPadding + imageWidth1;
        frameParams.width = imagePadding + imageWidth1;
        layout1Unit.setLayoutParams(frameParams);

        //图片布局
        RoundAngleImageView frameImageView = (RoundAngleImageView) layout1Unit.getChildAt(0);
        // All four corners are turned off, so images show square.
        frameImageView.isAngle(false, false, false, false);
        RelativeLayout.LayoutParams frameImageParams = (RelativeLayout.LayoutParams) frameImageView.getLayoutParams();
        frameImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        frameImageView.setLayoutParams(frameImageParams);

        //删除按钮
        ImageView deleteImage = (ImageView) layout1Unit.getChildAt(1);
        deleteImage.setPadding(dip5, 0, rightPadding, dip5);

        //默认布局
        LinearLayout defaultLayout = (LinearLayout) layout1Unit.getChildAt(2);
        defaultLayout.setBackgroundColor(0xfff5f5f5);
        RelativeLayout.LayoutParams defaultLayoutParams = (RelativeLayout.LayoutParams) defaultLayout.getLayoutParams();
        defaultLayoutParams.width = imageWidth1;
        defaultLayoutParams.height = imageWidth1;
        // Center-in-parent is removed before center-vertical is added; otherwise the placeholder
        // would also stay horizontally centred in the wider frame instead of sitting at its left
        // edge.
        defaultLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        defaultLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        defaultLayout.setLayoutParams(defaultLayoutParams);

        //照相机图标
        ImageView cameraImage = (ImageView) defaultLayout.getChildAt(0);
        cameraImage.setImageResource(com.miretia.agency_im.R.drawable.page_icon_camer);

        //添加图片文本
        TextView addText = (TextView) defaultLayout.getChildAt(1);
        addText.setTextSize(12.0f);
        addText.setTextColor(0xffb0b0b0);
        LinearLayout.LayoutParams addTextParams = (LinearLayout.LayoutParams) addText.getLayoutParams();
        addTextParams.topMargin = dip5;
        addText.setLayoutParams(addTextParams);

        return layout1Unit;
    }

    /**
     * 获取数据接口
     */
    private void getData() {
        //isOld 为 0 时请求户型图
        if (isOld == 0) {
            // Requests floor plans matching this listing: subId plus the room, hall and toilet
            // counts from roomTypeData positions 0, 1 and 2. The array must therefore hold at
            // least three entries whenever isOld is 0. The reply is routed to plateData by its
            // type.
            Map<String, Object> map = new HashMap<>();
            map.put("subId", subId);
            map.put("room", roomTypeData[0]);
            map.put("hall", roomTypeData[1]);
            map.put("toilet", roomTypeData[2]);
            httpDataS("https://api.house-app.example/apiv1/house/viewLayoutPicsByHouse", map, UrlTypeF.RELEASE_PIC_PLATE);
        }
    }

    /**
     * Base-class hook that returns the slot views for a type, or null for a type
     * createImageItemView never registered.
     */
    @Override
    protected List<ViewGroup> getTypeList(int type) {
        return imageMap.get(type);
    }

    /**
     * After the base refresh, rewrites the matching count label from the size of ImageItemKeeper's
     * current working list. The number is right only when that list is the one for type, and a
     * null list counts as 0. The totals are fixed text (3 and 8), matching the slot counts given
     * in createView; any other type changes no label.
     */
    @Override
    protected void showImage(int type) {
        super.showImage(type);

        //刷新数量
        List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
        switch (type) {
            case IMAGE_HOUSE_TYPE:
                houseTypeView.setText("建议上传1张（" + (list != null ? list.size() : 0) + "/3）");
                break;
            case IMAGE_INDOOR_FIGURE:
                indoorView.setText("至少上传4张（" + (list != null ? list.size() : 0) + "/8）");
                break;
        }
    }

    /**
     * RESULT_OK is set before super, so it is in place when the activity finishes; leaving by back
     * never checks the indoor count.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Back and save are matched by identity, and save finishes only when checkImageNum passes. Any
     * other clicked view falls through to dealClick for both sections with its id, so slot taps in
     * either grid are resolved by the base class.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(backImage)) {
            setResult(RESULT_OK);
            this.finish();
        } else if (v.equals(completeText)) {
            if (checkImageNum()) {
                setResult(RESULT_OK);
                this.finish();
            }
        } else if (v.equals(figureText) || v.equals(figureLayout)) {
            // A fresh tips popup is built on every tap and anchored at the base class's bottom
            // line.
            FigurePopupWindow figurePopupWindow = new FigurePopupWindow(this);
            figurePopupWindow.showPopup(getBottomLine());
        } else {
            dealClick(imageMap.get(IMAGE_HOUSE_TYPE), v.getId(), IMAGE_HOUSE_TYPE);
            dealClick(imageMap.get(IMAGE_INDOOR_FIGURE), v.getId(), IMAGE_INDOOR_FIGURE);
        }
    }

    /**
     * Opens the preview popup on the tapped image. setImageType first switches the shared keeper
     * to this section's list, so the popup receives that list. On dismissal the popup calls
     * showImage(type), so the count label matches the list after the popup closes.
     */
    @Override
    protected void imageClick(final int type, int position) {
        super.imageClick(type, position);

        setImageType(type);
        final List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
        ReleaseShowImgPopupwindowF<ImageItem> showImgPopupwindowF = new ReleaseShowImgPopupwindowF<ImageItem>(this, list) {
            @Override
            protected void extraDismiss() {
                super.extraDismiss();
                ReleaseUpdateImageFActivity.this.showImage(type);
            }

            @Override
            public String getImagePath(List<ImageItem> list, int position) {
                // Returns null for a null list or a position past the end, rather than throwing.
                if (list != null && position < list.size()) {
                    return list.get(position).imagePath;
                }
                return null;
            }
        };
        showImgPopupwindowF.setPosition(position);
        if (type == IMAGE_INDOOR_FIGURE) {
            // Only the indoor preview sets a surface position of 0; the house-type preview keeps
            // the popup's default.
            showImgPopupwindowF.setSurfacePosition(0);
        }
        showImgPopupwindowF.showPopup(getBottomLine());
    }

    /**
     * Switches the keeper to the indoor list and refuses to save, with a prompt, while it holds
     * fewer than four items; e.g. 3 items fails and 4 passes. The working list stays on the indoor
     * list afterwards.
     */
    @Override
    protected boolean checkImageNum() {
        //至少上传4张室内图
        setImageType(IMAGE_INDOOR_FIGURE);
        if (4 > ImageItemKeeper.getInstance().size()) {
            PromptHelperB.displayMessage(this, "至少上传4张室内图片");
            return false;
        }

        return true;
    }

    /**
     * Maps a section type to the index passed to ImageItemKeeper.switchWorkList, and any other
     * type selects index 1. Every getWorkingList and size() call in this class reads whichever
     * list this last selected.
     */
    @Override
    protected void setImageType(int type) {
        switch (type) {
            case IMAGE_HOUSE_TYPE:
                ImageItemKeeper.getInstance().switchWorkList(7);
                break;
            case IMAGE_INDOOR_FIGURE:
                ImageItemKeeper.getInstance().switchWorkList(5);
                break;
            default:
                ImageItemKeeper.getInstance().switchWorkList(1);
                break;
        }
    }

    /**
     * 看图技巧弹出页
     */
    private class FigurePopupWindow extends BasePopupwindow {

        /**
         * Full-screen tips popup: a black panel with a guide image above a close button at the
         * bottom, which dismisses it. It reads the outer activity's pixel sizes.
         */
        public FigurePopupWindow(Context mContext) {
            super(mContext);
        }

        /**
         * Applies the dialog animation style after the base setup.
         */
        @Override
        protected void initData2() {
            super.initData2();
            setAnimationStyle(com.miretia.agency_im.R.style.default_dialog_anim);
        }

        @Override
        protected View initView() {
            //大框架
            RelativeLayout mainLayout = new RelativeLayout(getmContext());
            mainLayout.setBackgroundColor(0xff000000);
            // A bottom padding of two dip15 keeps the close button off the screen edge.
            mainLayout.setPadding(0, 0, 0, ReleaseUpdateImageFActivity.this.dip15 * 2);
            mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            //关闭
            ImageView closeImage = new ImageView(getmContext());
            closeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            closeImage.setImageResource(com.miretia.agency_im.R.drawable.btn_close);
            closeImage.setId(ToolHelper.generateViewId());
            RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            closeImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            closeImageParams.topMargin = ReleaseUpdateImageFActivity.this.dip10;
            mainLayout.addView(closeImage, closeImageParams);

            //图片
            ImageView figureImage = new ImageView(getmContext());
            figureImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            figureImage.setImageResource(com.miretia.agency_im.R.drawable.img_all);
            figureImage.setId(ToolHelper.generateViewId());
            RelativeLayout.LayoutParams figureImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            figureImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Anchored above the close button, so the guide image never covers it.
            figureImageParams.addRule(RelativeLayout.ABOVE, closeImage.getId());
            mainLayout.addView(figureImage, figureImageParams);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });

            return mainLayout;
        }
    }

    /**
     * 开始拉取数据之后的处理
     */
    private void plateData(Map<String, Object> result) {
        // Expects the server result to hold a list of maps under "content". A missing or empty
        // list keeps the floor-plan section hidden. Otherwise the title shows the count, e.g. 5
        // items gives "（5张可选）", and a new adapter is attached with that list.
        final List<Map<String, Object>> dataList = (List<Map<String, Object>>) result.get("content");
        if (null == dataList || dataList.size() == 0) {
            floorPlanLayout.setVisibility(View.GONE);
        } else {
            floorPlanTitleText.setText("看看下方是否有符合的户型图（" + dataList.size() + "张可选）");
            floorPlanLayout.setVisibility(View.VISIBLE);
            FloorPlanAdapter floorPlanAdapter = new FloorPlanAdapter();
            floorPlanAdapter.setItemList(dataList);
            floorPlanRL.setAdapter(floorPlanAdapter);
        }
    }

    /**
     * Sends paramMap to url through RequestHelper and routes a successful reply by type. Only
     * RELEASE_PIC_PLATE is handled, and failures do nothing, so the floor-plan section simply
     * stays hidden.
     */
    private void httpDataS(final String url, Map<String, Object> paramMap, final int type) {
        RequestHelper.httpRequire(this, paramMap, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                switch (type) {
                    case UrlTypeF.RELEASE_PIC_PLATE:
                        plateData(result);
                        break;
                }
            }

            @Override
            public void doFail(int status) {
            }
        }, false);
    }

    /**
     * 户型列表适配器
     */
    private class FloorPlanAdapter extends RecyclerView.Adapter<FloorPlanAdapter.FloorViewHolder> {
        /**
         * The same list plateData passed in. The selection popup is built over this list, and the
         * chosen entry is read back from it by index.
         */
        private List<Map<String, Object>> itemList;

        public void setItemList(List<Map<String, Object>> itemList) {
            this.itemList = itemList;

            // Redraws all rows after the list reference changes.
            notifyDataSetChanged();
        }

        @Override
        public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FloorViewHolder(createFloorItemView());
        }

        @Override
        public void onBindViewHolder(final FloorViewHolder holder, final int position) {
            // Each row loads its "layoutPic" path into the image view. The click listener's
            // position is reset on every bind because holders are reused for different rows.
            String imagePath = (String) itemList.get(position).get("layoutPic");
            DownloadPictureHelper.getInstance().downPic(ReleaseUpdateImageFActivity.this, imagePath, holder.itemImage);
            holder.clickListener.setInfo(position);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return itemList == null ? 0 : itemList.size();
        }

        /**
         * 创建图标框
         */
        private View createFloorItemView() {
            // One row: a 213 dip square image with an 18 dip gap on its right.
            RelativeLayout mainView = new RelativeLayout(ReleaseUpdateImageFActivity.this);
            mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView imageView = new ImageView(ReleaseUpdateImageFActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(dip213, dip213);
            imageViewParams.rightMargin = dip18;
            mainView.addView(imageView, imageViewParams);

            return mainView;
        }

        /**
         * 点击项布局
         */
        public class FloorViewHolder extends RecyclerView.ViewHolder {
            private final ImageView itemImage;
            private final FloorClickListener clickListener;

            public FloorViewHolder(View itemView) {
                super(itemView);
                // Relies on createFloorItemView putting the image at child 0 of a RelativeLayout.
                itemImage = (ImageView) ((RelativeLayout) itemView).getChildAt(0);
                // One listener per holder, created once and then updated through setInfo on each
                // bind rather than recreated per row.
                clickListener = new FloorClickListener();
                itemView.setOnClickListener(clickListener);
            }

            class FloorClickListener implements View.OnClickListener {
                private int position;

                public void setInfo(int position) {
                    this.position = position;
                }

                @Override
                public void onClick(View v) {
                    // Opens a preview of all candidate floor plans, starting at the tapped one;
                    // the choice is applied only when the popup is dismissed.
                    ReleaseShowFloorPopupwindowF<Map<String, Object>> popupwindowF = new ReleaseShowFloorPopupwindowF<Map<String, Object>>(ReleaseUpdateImageFActivity.this, itemList) {

                        @Override
                        protected void extraDismiss() {
                            super.extraDismiss();
                            // -1 means the popup closed without a selection, so nothing changes.
                            int position1 = getSelectPosition();

                            if (-1 != position1) {
                                String imagePath = (String) FloorPlanAdapter.this.itemList.get(position1).get("layoutPic");

                                //设置为户型图
                                ReleaseUpdateImageFActivity.this.setImageType(IMAGE_HOUSE_TYPE);
                                //获取户型图列表
                                List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
                                // A single pass both checks for duplicates and drops every item
                                // with a non-empty uploadPath; i-- keeps the index on the element
                                // that slid into the removed slot. Picking a path already present
                                // shows a prompt and returns at once, keeping any removals made
                                // earlier in the pass and skipping the count refresh. Example:
                                // with [A local, B with uploadPath], picking C removes B (size 1)
                                // and adds C, giving [A, C].
                                for (int i = 0; i < list.size(); i++) {
                                    ImageItem imageItemF = list.get(i);

                                    if (!TextUtils.isEmpty(imageItemF.imagePath) && imageItemF.imagePath.equals(imagePath)) {
                                        PromptHelperB.displayMessage(ReleaseUpdateImageFActivity.this, "您已选择了此户型图");
                                        return;
                                    }
                                    //删除网络图片
                                    if (!TextUtils.isEmpty(imageItemF.uploadPath)) {
                                        list.remove(i--);
                                    }
                                }
                                // The cap of three matches the house-type slot count. If three
                                // items without an uploadPath remain after the removals, the pick
                                // is refused with a prompt.
                                if (list.size() >= 3) {
                                    PromptHelperB.displayMessage(ReleaseUpdateImageFActivity.this, "只能选择3张");
                                } else {
                                    //添加网络图片
                                    ImageItem newImageItem = new ImageItem();
                                    newImageItem.imagePath = imagePath;
                                    newImageItem.uploadPath = imagePath;
                                    list.add(newImageItem);
                                }

                                // Refreshes the house-type count label from the list as it now
                                // stands; the working list is already the house-type one.
                                ReleaseUpdateImageFActivity.this.showImage(IMAGE_HOUSE_TYPE);
                            }
                        }

                        @Override
                        public String getImagePath(List<Map<String, Object>> list, int position) {
                            if (list != null && position < list.size()) {
                                return (String) list.get(position).get("layoutPic");
                            }
                            return null;
                        }
                    };
                    // Opens at the tapped row's position, which setInfo keeps current across
                    // rebinding.
                    popupwindowF.setPosition(position);
                    popupwindowF.showPopup(getBottomLine());
                }
            }
        }
    }
}
