/*
 * Runs the screen for composing and publishing a post made of text, up to nine images or one
 * video, one label and one linked item chosen in DynamicRelevanceActivity. The views are built in
 * code, and click handling depends on the child order inside each image cell and the video box.
 * With no draft, the media picker opens at once. Its choices come back through onActivityResult
 * and through static data held on DynamicMediaSelectActivity. Publishing either compresses and
 * uploads the images, or uploads the video and registers it with the server, and then posts the
 * dynamic through postDynamicInfo. Drafts leaving the screen are stored as Gson JSON in
 * SharedPreferences under "dynamicEdit".
 */
package com.miretia.agent.function_package.release.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.MyLinearLayout;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.release.dynamic.DynamicMediaSelectActivity.MediaItem;
import com.miretia.agent.function_package.release.dynamic.videoedit.ExtractVideoInfoUtil;
import com.miretia.agent.function_package.release.house.ReleaseShowImgPopupwindow;
import com.miretia.agent.function_package.tool.OSSTool;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Images and video never coexist: showVideo clears the image selection, and picking images clears
 * selectVideoPath, so a non-empty selectVideoPath is what makes the publish button take the video
 * path.
 */
public class DynamicReleaseEditActivity extends Activity implements View.OnClickListener {
    /**
     * Public request code for starting this screen; a caller gets RESULT_OK back only after
     * releaseData has run for a successful publish.
     */
    public static final int REQUEST_RELEASE_EDIT = 0x34;

    private View rootParentLayout;

    private TextView cancelText, rightReleaseText;
    private View bottomLineView;
    private EditText editInput;
    private RelativeLayout videoLayout;
    private ImageView videoCloseImage;
    /**
     * Nine fixed grid cells in display order. Each cell's child 0 is the thumbnail, 1 the delete
     * icon and 2 the add button. Cell i shows selectList entry i, which is what lets clickImage
     * use the cell index as a list index.
     */
    private List<ViewGroup> imageLayoutList;
    private LinearLayout labelLayout;
    private RelativeLayout roomTypeLayout;
    private TextView roomTypeText;
    private ImageView roomTypeImage;
    private LinearLayout ruleLayout;
    private TextView ruleText;

    /**
     * Side length of each square image cell in pixels, worked out once in initData.
     */
    private int imageWidth;
    private int dip2, dip4, dip5, dip6, dip8, dip10, dip12, dip13, dip14, dip15,
            dip17, dip18, dip19, dip27, dip30, dip34, dip35, dip42, dip46, dip49, dip55, dip99, dip134;
    private int hashDevice;
    //标签
    private String labelType;
    private String projectName;
    private String projectId;
    /**
     * Item returned by DynamicRelevanceActivity. postDynamicInfo reads its name, id, projectId and
     * projectType keys, and checkInfo refuses to publish while it is null.
     */
    private HashMap<String, Object> selectMap;
    /**
     * Value labelType had when selectMap was chosen. Comparing it with the current labelType tells
     * whether the selection still fits the highlighted label.
     */
    private String selectType;
    private Map<String, Object> backInfoMap;
    //media
    private List<MediaItem> itemList;
    /**
     * Number of images the picker reported as chosen. It caps createSelect and sets how many
     * renumberings resetSelectNum does.
     */
    private int selectNum;
    /**
     * Selected images sorted by itemNO, which runs 1..n. It is shared with
     * DynamicMediaSelectActivity through its static setter, so the picker starts from the current
     * selection.
     */
    private List<MediaItem> selectList;

    //video
    private String videoId;
    /**
     * Local path of the chosen video. It is non-empty only in video mode and is cleared whenever
     * the video is removed or images are picked.
     */
    private String selectVideoPath;
    private int videoWidth, videoHeight;
    private ExtractVideoInfoUtil videoInfoUtil;
    private int horWidth, horHeight;
    /**
     * Index 0 holds the portrait box size and index 1 the landscape one. showVideo picks between
     * them from the shape of the cover frame.
     */
    private int[] width, height;

    /**
     * Draft handed in through the "localInfo" intent extra. When it is empty or absent, the picker
     * opens on start, and when present, labelData restores it once the labels have loaded.
     */
    private Map<String, Object> infoMap;//草稿箱

    /**
     * Loading dialog shown during the video upload. It is kept in a field so the upload reply and
     * a failed request can both close it through dismissVideoProgress.
     */
    private Dialog videoProgress;

    /**
     * Passed to OSSTool.uploadVideoFiles in postVideo. A message with what == 1 carries the
     * currentSize and totalSize longs in its data bundle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                Long currSize = bundle.getLong("currentSize");
                Long totalSize = bundle.getLong("totalSize");
            }
        }
    };

    /**
     * initData must run before createView, because the view builder uses the pixel sizes it
     * computes. getData runs in both branches, so the labels are always requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        rootParentLayout = createView();
        setContentView(rootParentLayout);

        // A fresh post with no draft goes straight to the media picker. A draft instead shows the
        // form and is restored after the labels arrive.
        if (infoMap == null || infoMap.size() == 0) {
            // Keeps the empty form invisible behind the picker; onActivityResult sets alpha back
            // to 1 for every result.
            rootParentLayout.setAlpha(0);
            final Intent addMedia = new Intent(this, DynamicMediaSelectActivity.class);
            addMedia.putExtra("fromList", 1);
            // The picker reads its starting selection and count from these static setters rather
            // than from intent extras, so they must be set before it starts.
            DynamicMediaSelectActivity.setItemDataList(selectList);
            DynamicMediaSelectActivity.setSelectDataNum(null == selectList ? 0 : selectList.size());
            // Starts the picker after a 50 ms delay instead of directly inside onCreate. The
            // request code 102 is the one onActivityResult treats as a media result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(addMedia, 102);
                }
            }, 50);
        }
        // The response arrives in httpBack as DYNAMIC_EDIT_ENUM and is passed to labelData, which
        // builds the label row.
        getData();
    }

    /**
     * Reads the draft and converts each dimension resource to whole pixels, then derives the grid
     * cell size and the two video box sizes from the screen width.
     */
    private void initData() {
        infoMap = (Map<String, Object>) getIntent().getSerializableExtra("localInfo");

        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip13 = (int) getResources().getDimension(R.dimen.dip_13);
        dip14 = (int) getResources().getDimension(R.dimen.dip_14);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip19 = (int) getResources().getDimension(R.dimen.dip_19);
        dip27 = (int) getResources().getDimension(R.dimen.dip_27);
        dip30 = (int) getResources().getDimension(R.dimen.dip_30);
        dip34 = (int) getResources().getDimension(R.dimen.dip_34);
        dip35 = (int) getResources().getDimension(R.dimen.dip_35);
        dip42 = (int) getResources().getDimension(R.dimen.dip_42);
        dip46 = (int) getResources().getDimension(R.dimen.dip_46);
        dip49 = (int) getResources().getDimension(R.dimen.dip_49);
        dip55 = (int) getResources().getDimension(R.dimen.dip_55);
        dip99 = (int) getResources().getDimension(R.dimen.dip_99);
        dip134 = (int) getResources().getDimension(R.dimen.dip_134);

        int screenWidth = Utils.getScreenWidth(this);
        // Three cells share the width left after the dip18 side padding on each side and two dip5
        // gaps (dip10 in total), minus one pixel. For example, with a screen width of 1080, dip18
        // = 54 and dip10 = 30, this gives (1080 - 108 - 30) / 3 - 1 = 313.
        imageWidth = ((screenWidth - dip18 * 2) - dip10) / 3 - 1;   //图片宽度

        //展示视频大小参数
        videoWidth = (screenWidth - dip18 * 2) * 3 / 5;
        // The portrait box is three fifths of the usable width with a 2:3 width-to-height ratio.
        // For a usable width of 972, the width is 972 * 3 / 5 = 583 and the height is 583 * 3 / 2
        // = 874.
        videoHeight = videoWidth * 3 / 2;
        // When the portrait height fits inside the usable width, the landscape box swaps the
        // portrait sides. Continuing the example, 874 is not above 972, so the landscape box is
        // 874 wide and 583 tall.
        if (videoHeight > (screenWidth - dip18 * 2)) {
            horWidth = screenWidth - dip18 * 2;             //横屏视频时，宽度是屏幕减去左右边距
            horHeight = horWidth * 2 / 3;
        } else {
            horWidth = videoHeight;
            horHeight = videoWidth;
        }

        // Pairs the sizes by orientation so showVideo can index them: 0 for portrait and 1 for
        // landscape.
        width = new int[]{videoWidth, horWidth};
        height = new int[]{videoHeight, horHeight};
    }

    /**
     * Builds the whole screen in code: a title bar, a scrolling body with the text input, image
     * grid, video box, label row and link row, then a fixed rules row and a one-pixel anchor line
     * at the bottom.
     */
    private View createView() {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setBackgroundColor(0xffffffff);
        rootView.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootParams);

        //标题栏,发布栏
        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(ToolHelperB.generateViewId());
        titleLayout.setBackgroundColor(0xfff7f7f7);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip46);
        rootView.addView(titleLayout, layoutParams);

        //取消
        cancelText = new TextView(this);
        cancelText.setTextColor(0xff000000);
        cancelText.setTextSize(14);
        cancelText.setPadding(dip15, 0, dip15, 0);
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setOnClickListener(this);
        cancelText.setText("取消");
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayout.addView(cancelText, rLayoutParams);

        //发布
        rightReleaseText = new TextView(this);
        rightReleaseText.setText("发布");
        rightReleaseText.setGravity(Gravity.CENTER);
        rightReleaseText.setTextSize(14);
        rightReleaseText.setTextColor(0xffffffff);
        rightReleaseText.setPadding(dip10, 0, dip10, 0);
        rightReleaseText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidff6f28);
        rightReleaseText.setOnClickListener(this);
        rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip27);
        rLayoutParams.rightMargin = dip15;
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        titleLayout.addView(rightReleaseText, rLayoutParams);

        //可滑动布局
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(0xffffffff);
        scrollView.setPadding(dip18, 0, dip18, 0);
        // A height of 0 with weight 1 lets the scroll area take all the height the title bar and
        // the rules row leave free.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        rootView.addView(scrollView, layoutParams);

        //content
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //输入
        MyLinearLayout myLinearLayout = new MyLinearLayout(this);
        myLinearLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip134);
        contentLayout.addView(myLinearLayout, layoutParams);

        editInput = new EditText(this);
        editInput.setBackground(null);
        editInput.setHint("再说点什么吧...");
        editInput.setTextSize(15);
        editInput.setHintTextColor(0xff999999);
        editInput.setTextColor(0xff4a4f54);
        editInput.setLineSpacing(dip2, 1);
        editInput.setGravity(Gravity.TOP);
        editInput.addTextChangedListener(new InputTitleWatcher(editInput));
        editInput.setPadding(0, dip14, 0, 0);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        myLinearLayout.addView(editInput, layoutParams);

        // The wrapper gets both the scroll view and the edit text it contains; how it uses them
        // lives in MyLinearLayout.
        myLinearLayout.setParentScrollview(scrollView);
        myLinearLayout.setEditeText(editInput);

        //图片、视频布局
        LinearLayout mediaLayout = new LinearLayout(this);
        mediaLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dip18;
        contentLayout.addView(mediaLayout, layoutParams);

        LinearLayout tempLayout = null;
        if (null == imageLayoutList) {
            imageLayoutList = new ArrayList<>();
        }
        imageLayoutList.clear();
        // Starts a new row at every multiple of three, so nine cells form three rows: i = 0..2,
        // 3..5 and 6..8.
        for (int i = 0; i < 9; i++) {
            if (null == tempLayout || 0 == (i % 3)) {
                tempLayout = createImageLayout(mediaLayout);
            }
            // The third cell in each row gets no right margin, so each row's width comes out to
            // the three cells plus two dip5 gaps used in imageWidth.
            if ((i % 3 == 2)) {
                imageLayoutList.add(createImageUnit(tempLayout, imageWidth, dip2, dip5, 0, this));
            } else {
                imageLayoutList.add(createImageUnit(tempLayout, imageWidth, dip2, dip5, dip5, this));
            }
        }
        //第一个显示“加号”图片
        ViewGroup imageLayout = imageLayoutList.get(0);
        imageLayout.setVisibility(View.VISIBLE);
        //video
        videoLayout = (RelativeLayout) createVideoUnit(mediaLayout, this);
        // clickImage and onClick compare clicked views against this reference, so it must point at
        // child 2, the close icon.
        videoCloseImage = (ImageView) videoLayout.getChildAt(2);//0 封面,1 播放键,2 关闭

        View lineView = new View(this);
        lineView.setBackgroundColor(0xffe0e0e0);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.topMargin = dip30;
        contentLayout.addView(lineView, layoutParams);

        //标题
        LinearLayout labelTitleLayout = new LinearLayout(this);
        labelTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dip19;
        contentLayout.addView(labelTitleLayout, layoutParams);

        ImageView labelTitleImage = new ImageView(this);
        labelTitleImage.setImageResource(com.miretia.agency_im.R.drawable.page_dtfb_bjfb_img_tjbq);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = dip6;
        labelTitleLayout.addView(labelTitleImage, layoutParams);

        TextView labelTitleText = new TextView(this);
        labelTitleText.setTextSize(14);
        labelTitleText.setTextColor(0xff000000);
        labelTitleText.setText("添加标签");
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelTitleLayout.addView(labelTitleText, layoutParams);

        // The labels sit in a horizontal scroll so a row wider than the screen can still be
        // reached.
        HorizontalScrollView labelScrollView = new HorizontalScrollView(this);
        labelScrollView.setFillViewport(true);
        labelScrollView.setHorizontalScrollBarEnabled(false);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dip13;
        contentLayout.addView(labelScrollView, layoutParams);

        labelLayout = new LinearLayout(this);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams paramsViewGroup = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelScrollView.addView(labelLayout, paramsViewGroup);

        //
        lineView = new View(this);
        lineView.setBackgroundColor(0xffe0e0e0);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.topMargin = dip19;
        contentLayout.addView(lineView, layoutParams);
        //布局
        roomTypeLayout = new RelativeLayout(this);
        roomTypeLayout.setOnClickListener(this);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(roomTypeLayout, layoutParams);
        //
        roomTypeImage = new ImageView(this);
        roomTypeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        roomTypeImage.setImageResource(com.miretia.agency_im.R.drawable.page_dtfb_bjfb_img_glhx);
        roomTypeImage.setId(ToolHelperB.generateViewId());
        rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        rLayoutParams.rightMargin = dip6;
        roomTypeLayout.addView(roomTypeImage, rLayoutParams);
        //
        ImageView arrowImage = new ImageView(this);
        arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        arrowImage.setImageResource(com.netease.nim.demo.R.drawable.act_personal_right_icon);
        arrowImage.setId(ToolHelperB.generateViewId());
        rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        roomTypeLayout.addView(arrowImage, rLayoutParams);
        //
        roomTypeText = new TextView(this);
        roomTypeText.setGravity(Gravity.CENTER_VERTICAL);
        roomTypeText.setTextSize(14);
        roomTypeText.setTextColor(0xff000000);
        roomTypeText.setPadding(0, dip19, 0, dip19);
        roomTypeText.setText("关联户型");
        roomTypeText.setMaxLines(1);
        roomTypeText.setEllipsize(TextUtils.TruncateAt.END);
        rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchoring the text between the icon and the arrow lets a long name be cut with an
        // ellipsis instead of covering the arrow.
        rLayoutParams.addRule(RelativeLayout.RIGHT_OF, roomTypeImage.getId());
        rLayoutParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
        roomTypeLayout.addView(roomTypeText, rLayoutParams);
        //
        lineView = new View(this);
        lineView.setBackgroundColor(0xffe0e0e0);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.bottomMargin = dip13;
        contentLayout.addView(lineView, layoutParams);

        //使用规范与展示规则
        ruleLayout = new LinearLayout(this);
        ruleLayout.setOrientation(LinearLayout.HORIZONTAL);
        ruleLayout.setPadding(0, dip15, 0, dip15);
        ruleLayout.setGravity(Gravity.CENTER);
        ruleLayout.setOnClickListener(this);
        ruleLayout.setId(ToolHelperB.generateViewId());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(ruleLayout, layoutParams);
        //
        ruleText = new TextView(this);
        ruleText.setTextSize(12);
        ruleText.setTextColor(0xff333333);
        ruleText.setText("使用规范与展示规则");
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ruleLayout.addView(ruleText, layoutParams);
        //
        ImageView ruleImage = new ImageView(this);
        ruleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ruleImage.setImageResource(com.miretia.agency_im.R.drawable.page_dynamic_edit_wenhao);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dip10;
        ruleLayout.addView(ruleImage, layoutParams);

        //线
        bottomLineView = new View(this);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        rootView.addView(bottomLineView, layoutParams);

        return rootView;
    }

    //创建容纳图片的线性布局
    private LinearLayout createImageLayout(LinearLayout parent) {
        // Adds an empty horizontal row to the media area and returns it, so the grid loop can fill
        // it with three cells.
        LinearLayout mediaLayout = new LinearLayout(this);
        mediaLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(mediaLayout, layoutParams);
        return mediaLayout;
    }

    //创建视频缩略图
    private ViewGroup createVideoUnit(LinearLayout parent, View.OnClickListener onClickListener) {
        // Hidden until showVideo runs. Children are added in the order cover (0), play icon (1)
        // and close icon (2); onClick and showVideo depend on that order.
        RelativeLayout videoLayout = new RelativeLayout(this);
        videoLayout.setOnClickListener(onClickListener);
        videoLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoWidth, videoHeight);
        layoutParams.bottomMargin = dip5;
        parent.addView(videoLayout, layoutParams);
        //封面
        RoundAngleImageView videoImage = new RoundAngleImageView(this);
        videoImage.setRoundHeight(dip4);
        videoImage.setRoundWidth(dip4);
        videoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoLayout.addView(videoImage, rLayoutParams);
        //播放键
        ImageView playImage = new ImageView(this);
        playImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        playImage.setImageResource(com.miretia.agency_im.R.drawable.page_icon_action_default);
        rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        videoLayout.addView(playImage, rLayoutParams);
        //关闭
        ImageView closeImage = new ImageView(this);
        closeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeImage.setImageResource(R.drawable.page_fb_btn_deleteimg);
        closeImage.setId(ToolHelperB.generateViewId());
        closeImage.setPadding(dip5, dip2, dip2, dip5);
        closeImage.setVisibility(View.GONE);
        closeImage.setOnClickListener(onClickListener);
        rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        videoLayout.addView(closeImage, rLayoutParams);

        return videoLayout;
    }

    //创建单个图片
    protected ViewGroup createImageUnit(LinearLayout parent, int mWidth, int padding, int marginBottom, int marginRight, View.OnClickListener onClickListener) {
        // Builds one square grid cell, hidden at first, with three children whose order (image,
        // delete, add) is read by clickImage and showImageView. The same listener is attached to
        // the image, the delete icon and the add button.
        RelativeLayout mediaUnitLayout = new RelativeLayout(this);
        mediaUnitLayout.setBackgroundResource(R.drawable.back_corner3_solidf5f5f5);
        mediaUnitLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mWidth);
        params.bottomMargin = marginBottom;
        params.rightMargin = marginRight;
        parent.addView(mediaUnitLayout, params);

        // Clicking it opens the preview popup; showImageView makes it visible and loads the
        // thumbnail.
        RoundAngleImageView roundAngleImageView = new RoundAngleImageView(this);
        roundAngleImageView.setVisibility(View.GONE);
        roundAngleImageView.setId(ToolHelperB.generateViewId());

        roundAngleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        roundAngleImageView.setOnClickListener(onClickListener);
        roundAngleImageView.setRoundWidth(dip4);
        roundAngleImageView.setRoundHeight(dip4);
        RelativeLayout.LayoutParams paramsRelativeLayout = new RelativeLayout.LayoutParams(mWidth, mWidth);
        mediaUnitLayout.addView(roundAngleImageView, paramsRelativeLayout);


        ImageView mediaCloseImage = new ImageView(this);
        mediaCloseImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mediaCloseImage.setImageResource(R.drawable.page_fb_btn_deleteimg);
        mediaCloseImage.setId(ToolHelperB.generateViewId());
        // Both the delete icon and the add button carry their cell as a tag. clickImage instead
        // finds the cell by scanning imageLayoutList.
        mediaCloseImage.setTag(mediaUnitLayout);
        mediaCloseImage.setPadding(dip5, padding, padding, dip5);
        mediaCloseImage.setVisibility(View.GONE);
        mediaCloseImage.setOnClickListener(onClickListener);
        paramsRelativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsRelativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mediaUnitLayout.addView(mediaCloseImage, paramsRelativeLayout);

        //添加媒体按钮
        LinearLayout addMediaLayout = new LinearLayout(this);
        // Covers the whole cell and is shown only in the cell at index selectList.size(), after
        // the last image.
        addMediaLayout.setOrientation(LinearLayout.VERTICAL);
        addMediaLayout.setGravity(Gravity.CENTER);
        addMediaLayout.setId(ToolHelperB.generateViewId());
        addMediaLayout.setTag(mediaUnitLayout);
        addMediaLayout.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mediaUnitLayout.addView(addMediaLayout, addParams);

        ImageView addImage = new ImageView(this);
        addImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addImage.setImageResource(com.miretia.agency_im.R.drawable.page_dtfb_bjfb_btn_add);
        addImage.setBackgroundColor(0xfff2f4f7);
        addMediaLayout.addView(addImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return mediaUnitLayout;
    }

    //创建标签
    private void createLabelUnit(LinearLayout parentLayout, String labelString, int isLast, int isSelected, String tag) {
        // Adds one label chip. Its tag carries the label id, which becomes labelType when the chip
        // is clicked, so tags must be unique for setlocalInfo's lookup to work.
        TextView labelText = new TextView(this);
        labelText.setTextSize(12);
        labelText.setGravity(Gravity.CENTER);
        labelText.setPadding(dip12, 0, dip12, 0);
        labelText.setText(labelString);
        labelText.setOnClickListener(this);
        labelText.setTag(tag);

        if (1 == isSelected) {
            labelText.setTextColor(0xffffffff);
            labelText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solid2f3133);
        } else {
            labelText.setTextColor(0xff545454);
            labelText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidf2f4f7);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip34);
        // The last chip has no right margin; computeLabel later replaces the margins of every chip
        // before it.
        if (1 != isLast) {
            layoutParams.rightMargin = dip8;
        }
        parentLayout.addView(labelText, layoutParams);
    }

    //生成已经选择的图片数据
    private void createSelect() {
        // Rebuilds selectList from the picker's item list. It takes only images (mediaType 1) with
        // a positive itemNO, stops once selectNum are collected, then sorts by itemNO and redraws
        // the grid. Without itemList it does nothing, leaving the grid as it was.
        if (null == itemList)
            return;

        if (null == selectList) {
            selectList = new ArrayList<>();
        } else {
            selectList.clear();
        }
        int itemNO = 0;
        for (int i = 0; i < itemList.size(); i++) {
            MediaItem item = itemList.get(i);
            if (0 < item.itemNO && 1 == item.mediaType) {
                selectList.add(item);
                itemNO++;
                // Stops once selectNum matches are found; a selectNum of 0 still admits the first
                // match, because the check runs after adding it.
                if (itemNO >= selectNum) {
                    break;
                }
            }
        }
        // The picker's list order is not the selection order, so sorting by itemNO restores it.
        // For example, items with itemNO 3, 1 and 2 end up as 1, 2, 3, which lines them up with
        // grid cells 0, 1, 2.
        Collections.sort(selectList, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem mediaItem, MediaItem t1) {
                // Only the sign of the difference is returned. Selection numbers are small
                // positive ints, so the subtraction cannot overflow.
                int itemNO = mediaItem.itemNO - t1.itemNO;
                if (0 > itemNO) {
                    return -1;
                } else if (0 < itemNO) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        showImageView(0);
    }

    //获取标签
    private void getData() {
        // The label request only needs the session id. The same request path later carries the
        // publish and video-save calls, and httpBack tells them apart by type.
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));

        httpData("https://api.example/apiv1/news/normalLabelFilter", map, UrlType.DYNAMIC_EDIT_ENUM, true);
    }

    private Map<String, Object> getLocalInfo() {
        // Reads the JSON draft that backReminder writes and parses it with Gson into a map. It
        // returns null when nothing is stored (an empty string) or when parsing throws. Gson turns
        // JSON numbers in such a map into Double.
        Map<String, Object> map = null;
        SharedPreferences preferences = this.getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        String infoString = preferences.getString("dynamicEdit", "");
        if (!TextUtils.isEmpty(infoString)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                map = gson.fromJson(infoString, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    //标签展示
    private void labelData(Map<String, Object> map) {
        // Expects the response's "content" to be a list of maps with string name and id. An empty
        // or missing list leaves the label row empty, and no draft is restored.
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        if (null != list && 0 < list.size()) {
            for (int i = 0; i < list.size(); i++) {
                String name = (String) list.get(i).get("name");
                String id = (String) list.get(i).get("id");
                // The first chip is drawn selected and the last one gets no trailing margin.
                int isSelect = i == 0 ? 1 : 0;
                int isLast = i == list.size() - 1 ? 1 : 0;
                createLabelUnit(labelLayout, name, isLast, isSelect, id);
            }
            // Spreads the chips across the row once they have been measured.
            computeLabel(list);
            // The click goes through onClick to clickLabel, which sets labelType and the link text
            // for the first label. A draft restored next may select a different chip.
            if (0 < labelLayout.getChildCount()) {
                labelLayout.getChildAt(0).performClick();
            }
            // The draft is restored only after the chips exist, because setlocalInfo selects a
            // label by matching chip tags.
            if (null != infoMap && 0 < infoMap.size()) {
                setlocalInfo(infoMap);
            }
        }
    }

    //计算标签间距
    private void computeLabel(final List<Map<String, Object>> list) {
        // Chip widths are known only after layout, so the measuring runs in a posted runnable. If
        // fewer chips exist than list entries, it posts itself again until all are present.
        labelLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.d("DynamicReleaseEditActiv", "标签有几个： " + labelLayout.getChildCount());
                if (list.size() > labelLayout.getChildCount()) {
                    computeLabel(list);
                } else {
                    int allWidth = 0;   //总宽度
                    for (int i = 0; i < labelLayout.getChildCount(); i++) {
                        View view = labelLayout.getChildAt(i);
                        allWidth += view.getWidth();
                    }
                    //两边的边距
                    int margin = Utils.getScreenWidth(DynamicReleaseEditActivity.this) - allWidth - dip18 - dip18;
                    // If the chips already fill the row, or there is only one chip, their margins
                    // stay as createLabelUnit set them.
                    if (0 >= margin || labelLayout.getChildCount() < 2) {
                        return;
                    }
                    // Splits the spare width over the gaps between chips. Continuing the example
                    // with 4 chips, 272 / 3 = 90 pixels goes to the right margin of each of the
                    // first three.
                    margin = margin / (labelLayout.getChildCount() - 1);
                    for (int j = 0; j < labelLayout.getChildCount() - 1; j++) {
                        View view = labelLayout.getChildAt(j);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.rightMargin = margin;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    //发布反馈信息
    private void releaseData(Map<String, Object> map) {
        // On a successful publish, clears the stored draft, deletes the temp folder, returns
        // RESULT_OK and closes the screen. The response contents are not read.
        SharedPreferences preferences = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        preferences.edit().putString("dynamicEdit", "").commit();
        delTemp();
        setResult(Activity.RESULT_OK);
        PromptHelperB.displayMessage(this, "发布成功");
        finish();
    }

    //视频返回数据
    private void videoInfo(Map<String, Object> map) {
        // Takes the videoId from the video-save response's content and posts the dynamic with
        // dynamicType "0". The videoId is added only when it is non-empty.
        Map<String, Object> temp = (Map<String, Object>) map.get("content");
        videoId = (String) temp.get("videoId");
        Map<String, Object> imgMap = new HashMap<>();
        imgMap.put("dynamicType", "0");
        if (!TextUtils.isEmpty(videoId)) {
            imgMap.put("videoId", videoId);
        }
        postDynamicInfo(imgMap);
    }

    protected void httpBack(Map<String, Object> map, int type) {
        // Routes each finished request by the type it was sent with. 147 is the type postVideo
        // uses for the video-save call.
        switch (type) {
            case UrlType.DYNAMIC_EDIT_ENUM:
                labelData(map);
                break;
            case UrlType.DYNAMIC_RELEASE:   //发布
                releaseData(map);
                break;
            case 147:   //视频
                // The video flow turns the publish button off in postVideo, and this success
                // branch is where it comes back on.
                rightReleaseText.setClickable(true);
                videoInfo(map);
                break;
            default:
                break;
        }
    }

    private void delTemp() {
        // Deletes the "test" folder under external storage when it exists. This runs after a
        // publish, after the video is removed, and after the draft is discarded.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "test" + File.separator;
        File file = new File(path);
        if (file.exists()) {
            ToolHelperB.deleteFolderFile(path, true);
        }
    }

    @Override
    public void onClick(View v) {
        //判断是点击类型
        if (v.equals(cancelText)) {
            Map<String, Object> map = editInfo();
            if (0 < map.size()) {
                backInfoMap = map;
                backReminder();
            } else {
                finish();
            }
        } else if (v.equals(rightReleaseText)) {    //发布
            // checkInfo shows its own message when it fails, so nothing further is done here in
            // that case.
            if (checkInfo()) {
                if (!TextUtils.isEmpty(selectVideoPath)) {   //视频
                    postVideo();
                } else {    //照片
                    postImage();
                }
            }
        } else if (v.equals(roomTypeLayout)) {  //选择关联项目或户型
            Intent roomTypeIntent = new Intent(this, DynamicRelevanceActivity.class);
            // Any label other than "2" opens the chooser with type "1". The earlier choice is
            // passed back for resuming only when it was made under the same label.
            if (!"2".equals(labelType)) {   //项目
                roomTypeIntent.putExtra("type", "1");
                if (!TextUtils.isEmpty(labelType) && labelType.equals(selectType) && null != selectMap) {
                    roomTypeIntent.putExtra("selectName", (String) selectMap.get("name"));
                    roomTypeIntent.putExtra("isResume", 1);
                    roomTypeIntent.putExtra("projectName", projectName);
                    roomTypeIntent.putExtra("projectId", projectId);
                }
            } else {
                // For label "2", the previous choice is resumed only if it was made under "2". No
                // "type" extra is set in this branch.
                if ("2".equals(selectType)) {
                    roomTypeIntent.putExtra("selectName", (String) selectMap.get("name"));
                    roomTypeIntent.putExtra("isResume", 1);
                    roomTypeIntent.putExtra("projectName", projectName);
                    roomTypeIntent.putExtra("projectId", projectId);
                }
            }
            // The result comes back in onActivityResult under REQUEST_DYNAMIC_RELEVANCE, where
            // selectMap and selectType are updated.
            startActivityForResult(roomTypeIntent, DynamicRelevanceActivity.REQUEST_DYNAMIC_RELEVANCE);
            overridePendingTransition(R.anim.no_anoim, R.anim.no_anoim);
        } else if (v.equals(videoLayout)) { //进入视频展示
            Intent playVideo = new Intent(this, DynamicVideoPreviewActivity.class);
            playVideo.putExtra("videoPath", selectVideoPath);
            startActivityForResult(playVideo, DynamicVideoPreviewActivity.REQUEST_PREVIEW_VIDEO);
        } else if (v.equals(videoCloseImage)) { //删除视频
            // Returns to an empty image grid: the video box is hidden and cell 0 shows only its
            // add button. The other cells stay hidden, as showVideo left them.
            videoLayout.setVisibility(View.GONE);
            ViewGroup viewGroup = imageLayoutList.get(0);
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.getChildAt(0).setVisibility(View.GONE);
            viewGroup.getChildAt(1).setVisibility(View.GONE);
            viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
            selectVideoPath = null;
            delTemp();
        } else if (v.equals(ruleLayout)) {  //使用规范与展示规则
            Intent intent = new Intent(DynamicReleaseEditActivity.this, HtmlShowActivity.class);
            intent.putExtra("jty", "1");
            intent.putExtra("url", "https://m.example/static/dynamic_notice.htm");
            intent.putExtra("share", "2");
            intent.putExtra("title","使用规范与展示规则");
            startActivity(intent);
        } else {
            // Views that match nothing above are passed to both helpers. Each one scans its own
            // views and ignores anything it does not own, so a chip click or an image-cell click
            // reaches the right handler.
            clickLabel(v);
            clickImage(v);
        }
    }

    private void setlocalInfo(Map<String, Object> map) {
        // Restores a draft in the order text, images, video, then label. A draft with both images
        // and a video ends up with only the video, because showVideo clears selectList and
        // selectNum.
        String title = (String) map.get("title");
        if (!TextUtils.isEmpty(title)) {
            editInput.setText(title);
            // Puts the cursor after the restored text.
            editInput.setSelection(title.length());
        }
        String pic = (String) map.get("selectedPic");
        if (!TextUtils.isEmpty(pic)) {
            // Pictures are stored as one comma-joined string of paths, the format editInfo writes.
            String[] mPic = pic.split(",");
            if (null == selectList) {
                selectList = new ArrayList<>();
            } else {
                selectList.clear();
            }

            for (int i = 0; i < mPic.length; i++) {
                MediaItem temp = new MediaItem();
                // Numbers the restored items 1..n in saved order and marks them as images,
                // matching what createSelect would produce.
                temp.itemNO = i + 1;
                temp.mediaType = 1;
                temp.imagePath = mPic[i];
                selectList.add(temp);
            }
            selectNum = selectList.size();
            showImageView(0);
        }
        String video = (String) map.get("selectedVideo");
        if (!TextUtils.isEmpty(video)) {
            selectVideoPath = video;
            showVideo(selectVideoPath);
        }

        String label = (String) map.get("labelType");
        if (!TextUtils.isEmpty(label)) {
            // The link fields are restored before any chip is clicked, because clickLabel reads
            // selectMap and selectType to decide what roomTypeText shows.
            labelType = label;
            selectType = (String) map.get("selectType");
            projectName = (String) map.get("projectName");
            projectId = (String) map.get("projectId");
            Map<String, Object> temp = (Map<String, Object>) map.get("selectMap");
            if (null != temp && 0 < temp.size()) {
                selectMap = new HashMap<>();
                selectMap.putAll(temp);
            }
            int i = 0;
            // Clicks the chip whose tag equals the saved label. i is declared outside the loop so
            // the following check can tell whether a match was found.
            for (i = 0; i < labelLayout.getChildCount(); i++) {
                View view = labelLayout.getChildAt(i);
                if (label.equals(view.getTag())) {
                    view.performClick();
                    break;
                }
            }
            // If the saved label is no longer offered, the first chip is selected instead.
            if (i >= labelLayout.getChildCount()) {
                if (0 < labelLayout.getChildCount()) {
                    labelLayout.getChildAt(0).performClick();
                }
            }
        } else {
            if (0 < labelLayout.getChildCount()) {
                labelLayout.getChildAt(0).performClick();
            }
        }
    }

    private Map<String, Object> editInfo() {
        // Clears backInfoMap first, so the callers that assign the result afterwards are the only
        // source of a kept draft. Every key is optional, and an empty map means nothing is worth
        // keeping.
        backInfoMap = null;
        Map<String, Object> map = new HashMap<>();
        String title = editInput.getText().toString().trim();
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (null != selectList && 0 < selectList.size()) {
            StringBuffer pic = new StringBuffer();
            for (int i = 0; i < selectList.size(); i++) {
                pic.append(selectList.get(i).imagePath).append(",");
            }
            // Drops the trailing comma from the join. For example, paths a.jpg and b.jpg give
            // "a.jpg,b.jpg," and then "a.jpg,b.jpg".
            if (0 < pic.length()) {
                String temp = pic.substring(0, pic.length() - 1);
                if (!TextUtils.isEmpty(temp)) {
                    map.put("selectedPic", temp);
                }
            }
        }
        if (!TextUtils.isEmpty(selectVideoPath)) {
            map.put("selectedVideo", selectVideoPath);
        }

        // Label and link data are saved only once an item has been chosen, which is when
        // selectType is set.
        if (!TextUtils.isEmpty(selectType)) {
            map.put("labelType", labelType);
            map.put("selectType", selectType);
            if (null != selectMap) {
                map.put("selectMap", selectMap);
            }
            if (!TextUtils.isEmpty(projectName)) {
                map.put("projectName", projectName);
            }
            if (!TextUtils.isEmpty(projectId)) {
                map.put("projectId", projectId);
            }
        }

        return map;
    }

    private boolean checkInfo() {
        // Runs three checks in order and shows only the first failure's message: media present, a
        // trimmed text of at least 7 characters, and a link choice that fits the label.
        boolean isPush = true;
        String title = editInput.getText().toString().trim();
        if ((null == selectList || 0 == selectList.size()) && TextUtils.isEmpty(selectVideoPath)) {
            PromptHelperB.displayMessage(this, "请选择图片或者视频");
            isPush = false;
        } else if (TextUtils.isEmpty(title) || 7 > title.length()) {
            PromptHelperB.displayMessage(this, "写点文字描述一下吧，不能少于7个字哦");
            isPush = false;
        } else if ("2".equals(labelType) && !"2".equals(selectType) || !"2".equals(labelType) && "2".equals(selectType) || selectMap == null) {
            PromptHelperB.displayMessage(this, "请选择正确的关联项目或户型");
            isPush = false;
        }
        return isPush;
    }

    //发布动态信息
    private void postDynamicInfo(Map<String, Object> map) {
        // Requires a non-null selectMap, which checkInfo guarantees before any upload starts. The
        // caller supplies dynamicType and any media keys, and this adds the shared fields.
        String type = (String) selectMap.get("name");
        String typeId = (String) selectMap.get("id");
        String nid = (String) selectMap.get("projectId");
        String selectLabel = (String) selectMap.get("projectType");

        String title = editInput.getText().toString().trim();

        String url = "";
        // Builds contentUrl from projectId and projectType. For label "2", it also appends the
        // chosen item's id.
        if (!"2".equals(labelType)) {
            url = "https://m.example/fang1/" + nid + "-" + selectLabel + ".htm";
        } else {
            url = "https://m.example/fang1/" + nid + "-" + selectLabel + "/layout/-pid" + nid + "-pt" + selectLabel + "-l" + typeId;
        }

        // type is always "2", and contentLabel records the highlighted label id.
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("type", "2");
        map.put("projectId", nid);
        map.put("contentLabel", labelType);
        map.put("contentUrl", url);
        map.put("contentUrlTitle", type);
        // Only label "2" sends the chosen item's id as contentRelativeId.
        if ("2".equals(labelType)) {    //户型
            map.put("contentRelativeId", typeId);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }

        httpData("https://api.example/apiv1/news/newSaveDyInfo", map, UrlType.DYNAMIC_RELEASE, true);
    }

    //上传图片
    private void postImage() {
        // Collects the selected paths in display order. With none, it posts at once with
        // dynamicType "1"; otherwise it compresses and uploads them first.
        List<String> uploadList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).imagePath;
            uploadList.add(path);
        }
        final Map<String, Object> imgMap = new HashMap<>();
        imgMap.put("dynamicType", "1");
        if (uploadList.size() == 0) {
            //没有需要上传的图片 直接发布
            postDynamicInfo(imgMap);
        } else {
            final Dialog progress = PromptHelperB.createLoadingDialog(this, "");
            progress.show();
            // ImageItemKeeper returns the files to upload, which may be compressed copies. An
            // empty or null array skips the upload and publishes without images.
            ImageItemKeeper.getInstance().pressCheck(this, uploadList, new ImageItemKeeper.ImagePressBack() {
                @Override
                public void pressBack(final File[] files) {
                    if (null != files && 0 < files.length) {
                        OSSTool ossTool = OSSTool.getInstance(DynamicReleaseEditActivity.this, "ossTypePic");
                        ossTool.uploadSecndFiles(files, new AllReplyClicklistener() {
                            @Override
                            public void reply(Object data) {
                                if (null != progress && progress.isShowing()) {
                                    progress.dismiss();
                                }
                                if (data instanceof String) {
                                    for (int i = 0; i < files.length; i++) {
                                        // Deletes only files inside
                                        // ImageItemKeeper.pressImagePath, so the user's original
                                        // pictures are left alone.
                                        if (files[i].exists() && files[i].getPath().contains(ImageItemKeeper.pressImagePath)) {
                                            files[i].delete();
                                        }
                                    }
                                    final String mUploadedImageUrls = (String) data;
                                    // The upload reply is a ';'-separated list, turned here into a
                                    // comma-joined one. For example, "u1;u2;" becomes "u1,u2", and
                                    // empty pieces are skipped.
                                    String[] urls = mUploadedImageUrls.split(";");
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i = 0; i < urls.length; i++) {
                                        if (!TextUtils.isEmpty(urls[i])) {
                                            stringBuffer.append(urls[i]).append(",");
                                        }
                                    }
                                    // If no non-empty piece was found, the raw reply is sent
                                    // unchanged.
                                    final String finalMUploadedImageUrls = stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : mUploadedImageUrls;
                                    // The request and the map changes are moved to the UI thread,
                                    // because the upload reply is delivered through a callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imgMap.put("images", finalMUploadedImageUrls);
                                            if (!TextUtils.isEmpty(finalMUploadedImageUrls)) {
                                                imgMap.put("imageIndex", 0);
                                            }
                                            postDynamicInfo(imgMap);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Without files to upload, the dialog still has to be closed before
                        // publishing.
                        if (null != progress && progress.isShowing()) {
                            progress.dismiss();
                        }
                        postDynamicInfo(imgMap);
                    }
                }
            });
        }
    }

    //上传视频
    private void postVideo() {
        // Blocks repeat taps while the upload runs. The loading dialog is kept so it can be
        // dismissed when the upload replies.
        rightReleaseText.setClickable(false);
        videoProgress = PromptHelperB.createLoadingDialog(this, "");
        videoProgress.show();

        // The video uploader takes an array, so the single chosen video is wrapped in a
        // one-element array.
        File[] files = new File[1];
        File videoFile = new File(selectVideoPath);
        files[0] = videoFile;
        OSSTool ossTool = OSSTool.getInstance(this, "ossTypeVideo");
        // On success, the chain continues through the video-save request (type 147), then
        // httpBack, videoInfo and postDynamicInfo.
        ossTool.uploadVideoFiles(handler, files, new AllReplyClicklistener() {
            @Override
            public void reply(Object data) {
                String mUploadedImageUrls = (String) data;
                // An empty reply is treated as a failed upload: the dialog closes and the publish
                // button comes back on, both on the UI thread.
                if (TextUtils.isEmpty(mUploadedImageUrls)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissVideoProgress();
                            rightReleaseText.setClickable(true);
                            PromptHelperB.displayMessage(DynamicReleaseEditActivity.this, "视频上传失败，请重试");
                        }
                    });
                    return;
                }
                // Drops one trailing separator. For example, "v1;" becomes "v1".
                if (mUploadedImageUrls.endsWith(";"))
                    mUploadedImageUrls = mUploadedImageUrls.substring(0, mUploadedImageUrls.length() - 1);

                final String finalMUploadedImageUrls = mUploadedImageUrls;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissVideoProgress();
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", finalMUploadedImageUrls);
                        map.put("sessionId", UserHelper.getSessionId(DynamicReleaseEditActivity.this));
                        // Registers the uploaded video URL. The response carries the videoId that
                        // videoInfo reads.
                        httpData("https://api.example/apiv1/news/saveVideoFromApp", map, 147, true);
                    }
                });
            }
        });
    }

    private void dismissVideoProgress() {
        // Can be called more than once. Clearing the field makes later calls, such as from doFail,
        // do nothing.
        if (null != videoProgress && videoProgress.isShowing()) {
            videoProgress.dismiss();
        }
        videoProgress = null;
    }

    //静态的九张图
    private void clickImage(View view) {
        int index = -1;
        // Finds which cell owns the clicked view and handles a thumbnail, delete or add click,
        // then stops scanning. A view owned by no cell leaves everything unchanged.
        for (int i = 0; i < imageLayoutList.size(); i++) {
            ViewGroup viewGroup = imageLayoutList.get(i);
            ImageView imageView = (ImageView) viewGroup.getChildAt(0);
            ImageView closeImage = (ImageView) viewGroup.getChildAt(1);
            LinearLayout addLayout = (LinearLayout) viewGroup.getChildAt(2);
            if (view.equals(imageView)) {    //大图
                index = i;
                // Opens a preview over selectList at the clicked position, anchored to the bottom
                // line view.
                ReleaseShowImgPopupwindow<MediaItem> popupwindow = new ReleaseShowImgPopupwindow<MediaItem>(this, selectList) {
                    @Override
                    public String getImagePath(List<MediaItem> mediaItemList, int index) {
                        // Returns null for an index beyond the list, so the popup is never given a
                        // path it cannot look up.
                        if (null != mediaItemList && index < mediaItemList.size()) {
                            MediaItem selectItem = mediaItemList.get(index);
                            return selectItem.imagePath;
                        }
                        return null;
                    }

                    @Override
                    protected void extraDismiss() {
                        super.extraDismiss();
                        showImageView(0);
                        // After the popup closes, the grid is redrawn and itemNO is renumbered
                        // 1..n in list order, so numbering stays in step with the cells.
                        for (int j = 0; j < selectList.size(); j++) {
                            selectList.get(j).itemNO = j + 1;
                        }
                    }
                };
                popupwindow.setPosition(index);
                popupwindow.showPopup(bottomLineView);
                break;
            } else if (view.equals(closeImage)) {     //删除
                // The cell index equals the list index because cell i always shows selectList
                // entry i.
                MediaItem mediaItem = selectList.remove(i);
                resetSelectNum(mediaItem.itemNO);
                // Only the removed position and later cells change. For example, with items 1..4
                // and cell 1 deleted, the list becomes [1,3,4] and is renumbered [1,2,3]; cells 1
                // and 2 are redrawn, cell 3 shows the add button, and cells 4 to 8 are hidden.
                showImageView(mediaItem.itemNO - 1);
                break;
            } else if (view.equals(addLayout)) {  //添加图片或视频
                // Opens the picker with the current selection, just as onCreate does, and uses
                // request code 102 for the result.
                Intent addMedia = new Intent(this, DynamicMediaSelectActivity.class);
                DynamicMediaSelectActivity.setItemDataList(selectList);
                DynamicMediaSelectActivity.setSelectDataNum(null == selectList ? 0 : selectList.size());
                startActivityForResult(addMedia, 102);
                break;
            }
        }

    }

    private void clickLabel(View view) {
        if (0 < labelLayout.getChildCount()) {
            // Highlights the clicked chip, stores its tag in labelType, and updates roomTypeText.
            // A view that is not a chip leaves everything unchanged.
            int index = -1;
            for (int i = 0; i < labelLayout.getChildCount(); i++) {
                View childView = labelLayout.getChildAt(i);
                if (view.equals(childView)) {
                    index = i;
                    break;
                }
            }

            if (-1 != index) {
                // Resets every chip to the unselected style first, so exactly one chip stays
                // highlighted.
                for (int i = 0; i < labelLayout.getChildCount(); i++) {
                    TextView textView = (TextView) labelLayout.getChildAt(i);
                    textView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidf2f4f7);
                    textView.setTextColor(0xff545454);
                }

                TextView textView = (TextView) labelLayout.getChildAt(index);
                textView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solid2f3133);
                textView.setTextColor(0xffffffff);

                labelType = (String) textView.getTag();
                // This local holds selectMap's name and hides the projectName field of the same
                // name.
                String projectName = null;
                if (null != selectMap) {
                    projectName = (String) selectMap.get("name");
                }
                // For label "2", the chosen name is shown only when the choice was made under "2";
                // otherwise the placeholder text for that kind is shown.
                if ("2".equals(labelType)) {
                    if (labelType.equals(selectType) && !TextUtils.isEmpty(projectName)) {
                        roomTypeText.setText(projectName);
                    } else {
                        roomTypeText.setText("关联户型");
                    }
                } else {
                    // For other labels, a choice made under "2", or a missing name, falls back to
                    // the project placeholder.
                    if ("2".equals(selectType) || TextUtils.isEmpty(projectName)) {
                        roomTypeText.setText("关联项目");
                    } else {
                        roomTypeText.setText(projectName);
                    }
                }
            }
        }
    }

    private void showImageView(int startIndex) {
        // Redraws the cells from startIndex on. Each cell with a selected image shows its
        // thumbnail and delete icon, the first cell after the images shows the add button, and the
        // remaining cells are hidden. For example, 3 images fill cells 0 to 2, cell 3 holds the
        // add button, and cells 4 to 8 are hidden.
        for (int i = startIndex; i < imageLayoutList.size(); i++) {
            if (i < selectList.size()) {
                ViewGroup viewGroup = imageLayoutList.get(i);
                viewGroup.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                ImageView closeImage = (ImageView) viewGroup.getChildAt(1);
                LinearLayout addLayout = (LinearLayout) viewGroup.getChildAt(2);
                imageView.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                File file = new File(selectList.get(i).imagePath);
                DownloadPictureHelper.localPic(file, imageView, imageWidth, imageWidth);
            } else if (i == selectList.size()) {
                ViewGroup viewGroup = imageLayoutList.get(i);
                viewGroup.setVisibility(View.VISIBLE);
                viewGroup.getChildAt(0).setVisibility(View.GONE);
                viewGroup.getChildAt(1).setVisibility(View.GONE);
                viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
            } else {
                // Cells past the add button are hidden so the grid shows only one free slot.
                ViewGroup viewGroup = imageLayoutList.get(i);
                viewGroup.setVisibility(View.GONE);
            }
        }
    }

    //获取到删除项目的编号后，更改后几个已选的编号
    private void resetSelectNum(int itemNumber) {
        // After deleting selection number itemNumber, lowers each later number by one, stopping
        // after selectNum - itemNumber changes. For example, with selectNum 4 and item 2 deleted,
        // cutTime is 2, so 3 becomes 2 and 4 becomes 3.
        int cutTime = selectNum - itemNumber;   //移动多少次
        int moveTime = 0;
        for (int i = 0; i < selectList.size(); i++) {    //选中列表
            MediaItem item = selectList.get(i);
            if (itemNumber < item.itemNO) {
                item.itemNO = item.itemNO - 1;
                moveTime++;
                if (moveTime >= cutTime) {
                    break;
                }
            }
        }
    }

    private void backReminder() {
        // Asks whether to keep the edit. Callers put the draft in backInfoMap just before this,
        // and each dialog button ends by closing the screen.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
        builder.setBackId(com.miretia.agency_im.R.drawable.back_corner4_solidffffff)
                .setTitleText("将此次编辑保留？")
                .setTitleSize(15)
                .setTitleColor(0xff000000)
                .setTitleTopMargin(dip49)
                .setLineTopMargin(dip42)
                .setCancelSize(15)
                .setCancelBoldText(true)
                .setCancelColor(0xff000000)
                .setCancelText("不保留")
                .setEnterBoldText(true)
                .setEnterColor(0xff377bdd)
                .setEnterSize(15)
                .setEnterText("保留")
                .setMenuHeight(dip55)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        // Keeps the draft as Gson JSON under "dynamicEdit", which getLocalInfo
                        // parses back. With a null backInfoMap, the dialog's keep choice does
                        // nothing, and the screen stays open.
                        if (null != backInfoMap) {
                            SharedPreferences preferences = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
                            Gson gson = new Gson();
                            String string = gson.toJson(backInfoMap);
                            if (!TextUtils.isEmpty(string)) {
                                preferences.edit().putString("dynamicEdit", string).commit();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void dialogCancel() {
                        // Discarding writes an empty string, which getLocalInfo reads as no draft,
                        // and also removes the temp folder.
                        SharedPreferences preferences = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
                        preferences.edit().putString("dynamicEdit", "").commit();
                        delTemp();
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Limits the text to 200 characters by cutting the part of the latest insert that goes over
     * the limit, while keeping the text after it.
     */
    class InputTitleWatcher extends MyTextWatcher {
        public InputTitleWatcher(TextView textView) {
            super(textView);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            super.onTextChanged(charSequence, start, before, count);
            // Resetting the text calls this method again, but the new length is at most 200, so
            // the branch does not repeat.
            int length = charSequence.length();
            int maxTextLength = 200;
            if (maxTextLength < length) {
                // Keeps only as much of the insert as fits. For example, with 198 characters and 5
                // pasted at position 10, the length is 203 and endIndex is 5 - 3 + 10 = 12. The
                // result is the first 10 original characters, 2 pasted ones and the remaining 188
                // original ones: 200 in total, with the cursor at 12.
                int endIndex = count - (length - maxTextLength) + start;
                CharSequence backCS = charSequence.subSequence(0, endIndex);
                CharSequence nextCS = charSequence.subSequence(start + count, charSequence.length());
                String textString = backCS.toString() + nextCS;
                // mTextView is the view handed to the MyTextWatcher constructor, here the edit
                // text.
                mTextView.setText(textString);
                ((EditText) mTextView).setSelection(endIndex);
            }
        }
    }

    private void showVideo(String path) {
        // Switches the form to video mode for an existing file: it shows the video box, hides all
        // image cells, sizes the box from the cover frame, and drops any image selection. A path
        // whose file is missing changes nothing.
        File file = new File(path);
        if (file.exists()) {
            videoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < imageLayoutList.size(); i++) {
                imageLayoutList.get(i).setVisibility(View.GONE);
            }
            ImageView videoImage = (ImageView) videoLayout.getChildAt(0);
            Bitmap bitmap = null;
            // Reuses the existing frame extractor when the same video is shown again; a new path
            // replaces both selectVideoPath and the extractor.
            if (path.equals(selectVideoPath) && null != videoInfoUtil) {
                bitmap = videoInfoUtil.extractFrame();
            } else {
                selectVideoPath = path;
                videoInfoUtil = new ExtractVideoInfoUtil(path);
                bitmap = videoInfoUtil.extractFrame();
            }
            RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) videoImage.getLayoutParams();
            // A frame at least as tall as it is wide, squares included, gets the portrait size
            // (index 0); a wider frame gets the landscape size (index 1).
            if (null != bitmap) {
                videoImage.setImageBitmap(bitmap);
                //竖屏视频
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    rLayoutParams.width = width[0];
                    rLayoutParams.height = height[0];
                } else {
                    rLayoutParams.width = width[1];
                    rLayoutParams.height = height[1];
                }
            } else {
                // Without a frame, a placeholder image is shown at the portrait size.
                videoImage.setImageResource(com.miretia.agency_im.R.drawable.dynamic_video_nomsg);
                rLayoutParams.width = width[0];
                rLayoutParams.height = height[0];
            }
            videoImage.setLayoutParams(rLayoutParams);
            // The outer box is resized to the cover's size, so the close icon, which is aligned
            // right, sits on the visible video.
            ViewGroup.LayoutParams lParams = videoLayout.getLayoutParams();
            lParams.width = rLayoutParams.width;
            lParams.height = rLayoutParams.height;
            videoLayout.setLayoutParams(lParams);

            // Image and video selections exclude each other, so the video clears the image count
            // and list.
            selectNum = 0;
            if (null != selectList)
                selectList.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Undoes the alpha 0 set in onCreate, so the form becomes visible after whatever screen
        // returns.
        rootParentLayout.setAlpha(1);
        if (requestCode == 102) {   //添加图片视频
            Log.e("TAG", "11111");
            if (resultCode == DynamicMediaSelectActivity.RESULT_IMAGES) {    //添加图片
                Log.e("TAG", "22222");
                // The picker hands back its selection through static getters; createSelect then
                // rebuilds selectList from them.
                selectNum = DynamicMediaSelectActivity.getSelectDataNum();
                itemList = DynamicMediaSelectActivity.getItemDataList();
                createSelect();
                // Picking images ends video mode by clearing the path that decides between video
                // and image publishing.
                selectVideoPath = null;
            } else if (resultCode == DynamicMediaSelectActivity.RESULT_VIDEO) {  //添加视频
                Log.e("TAG", "33333");
                if (null != data) {
                    String videoPath = data.getStringExtra("videoPath");
                    Log.e("TAG", "截取完视频接收数据" + videoPath);
                    if (!TextUtils.isEmpty(videoPath)) {
                        //视频展示
                        showVideo(videoPath);
                    }
                }
            } else if (resultCode == DynamicMediaSelectActivity.RESULT_EXIT ) {    //直接退出
                Log.e("TAG", "44444");
                // Closing the picker this way also closes this screen, which matters when the
                // picker was opened automatically with no draft.
                finish();
            }

        } else if (requestCode == DynamicRelevanceActivity.REQUEST_DYNAMIC_RELEVANCE) { //关联项目户型
            Log.e("TAG", "55555");
            if (resultCode == RESULT_OK && null != data) {
                Log.e("TAG", "66666");
                // The returned item and names replace the earlier choice. A null item leaves
                // roomTypeText and selectType as they were.
                selectMap = (HashMap) data.getSerializableExtra("relevanceItem");
                projectName = data.getStringExtra("projectName");
                projectId = data.getStringExtra("projectId");
                if (null != selectMap) {
                    // Records which label the choice was made under, which checkInfo and
                    // clickLabel compare against labelType.
                    selectType = labelType;
                    String title = (String) selectMap.get("name");
                    roomTypeText.setText(title);
                }
            }
        } else if (requestCode == DynamicVideoPreviewActivity.REQUEST_PREVIEW_VIDEO) { //预览视频
            Log.e("TAG", "77777");
            if (resultCode == RESULT_OK && null != data) {
                Log.e("TAG", "88888");
                // A "del" extra of 1 from the preview removes the video and returns to the empty
                // image grid, the same as the close branch in onClick.
                int delete = data.getIntExtra("del", 0);
                if (1 == delete) {  //删除视频
                    videoLayout.setVisibility(View.GONE);
                    ViewGroup viewGroup = imageLayoutList.get(0);
                    viewGroup.setVisibility(View.VISIBLE);
                    viewGroup.getChildAt(0).setVisibility(View.GONE);
                    viewGroup.getChildAt(1).setVisibility(View.GONE);
                    viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                    selectVideoPath = null;
                    delTemp();
                }
            }
        }
    }

    //监听返回按钮
    @Override
    public void onBackPressed() {
        // Back behaves like the cancel text: any content leads to the keep-or-discard dialog, and
        // an empty form closes normally.
        Map<String, Object> map = editInfo();
        if (0 < map.size()) {
            backInfoMap = map;
            backReminder();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A failed save or publish request clears the loading dialog, re-enables the publish button and
     * shows a message. Other failures leave the screen as it was.
     */
    protected void httpData(String url, Map<String, Object> paramMap, final int type, boolean progress) {//请求网络
        // Every request goes through RequestHelper with the given progress flag; success hands the
        // response map and the original type to httpBack.
        RequestHelper.httpRequire(this, paramMap, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                httpBack(map, type);
            }

            @Override
            public void doFail(int errorCode) {
                if (147 == type || UrlType.DYNAMIC_RELEASE == type) {
                    dismissVideoProgress();
                    rightReleaseText.setClickable(true);
                    PromptHelperB.displayMessage(DynamicReleaseEditActivity.this, "发布失败，请重试");
                }
            }
        }, progress);
    }
}
