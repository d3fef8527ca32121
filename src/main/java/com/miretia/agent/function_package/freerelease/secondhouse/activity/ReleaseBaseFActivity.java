/*
 * Base screen for the listing release forms: it builds the whole layout in code (a scrolling list
 * of rows, picture grids, a flow strip with an agreement box, and a submit bar) and moves pictures
 * through upload to a single submit map. Pictures live in the ImageItemKeeper singleton, which
 * holds one working list at a time, so every read or write must come after setImageType has picked
 * the group. Taps on picture tiles go through dealClick, then the camera or album result, then
 * showImage, which redraws the tiles from the keeper. postImage starts one upload per group, and
 * checkImage joins the three replies and hands the result to submitAllData. Subclasses supply
 * hooks such as backCheck, saveDraft, delDraft, getTypeList, imageClick and submitAllData.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.SoftKeyboardStateHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.SelectImagePopupTool;
import com.miretia.agent.function_package.freerelease.util.UtilsF;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.function_package.tool.OSSTool;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布页面基础类
 */
public class ReleaseBaseFActivity extends BaseActivity implements OnDismissListener {

    /**
     * Pixel sizes filled by initSupperData from the dimension resources with matching names. Each
     * stays 0 until onCreate has run, so any view built before then gets zero margins and sizes.
     */
    protected int dip2, dip3, dip5, dip6, dip7, dip8, dip9, dip10, dip11;
    protected int dip20, dip30, dip13, dip12, dip15, dip25, dip16, dip18;
    protected int dip86,dip14;
    protected int dip72, dip280;
    protected int dip40, dip45, dip35, dip47, dip49, dip54, dip55,dip160;

    /**
     * Ready-made note texts that a subclass can pass as imageNote to createItemSelectImage;
     * nothing in this class reads them.
     */
    public final static String IMAGE_DESC_SIMPLE = "为了更好展示您的房源，请选择大于450x450像素的图片";
    public final static String IMAGE_DESC_COMPLETE = "1.房源照片不少于4张，须带有室内图片\n2.您上传的首张图片将作为封面图，建议选择室内图片\n3.图片不能带有外站的水印\n4.为了更好展示您的房源，请选择大于450x450像素的图片";
    public final static String IMAGE_SHOP_DESC_COMPLETE = "1.房源照片不少于1张，须带有室内图片\n2.您上传的首张图片将作为封面图，建议选择室内图片\n3.图片不能带有外站的水印\n4.为了更好展示您的房源，请选择大于450x450像素的图片";
    /**
     * Picture group whose add tile was tapped last. dealClick sets it, and onActivityResult and
     * queryPicture redraw this group when the camera or album returns, because by then the keeper
     * may be switched to another list.
     */
    private int addImageType = IMAGE_HOUSE_TYPE;
    private int delImageType = IMAGE_HOUSE_TYPE;
    private int showImageType = IMAGE_HOUSE_TYPE;
    //部分活动含有隐私政策提示
    protected CheckBox myCheck;
    private TextView submitText;
    private String filePhotoPath;
    /**
     * Handler bound to the thread that constructs the activity, which is the main thread;
     * queryPicture uses it to redraw shortly after a captured picture is stored.
     */
    private Handler handler = new Handler();
    /**
     * Side length in px of every square picture tile. initSupperData computes it and setImageWidth
     * may replace it; createItemSelectImage reads it only when a grid is built, so grids that
     * already exist keep their old size.
     */
    private int imageWidth;
    /**
     * Loading dialogs opened by prepareFormFiles, one for each non-empty group upload. Entries are
     * never removed, and onDestroy dismisses any still showing.
     */
    private List<Dialog> dialogs = new ArrayList<>();

    /**
     * Request codes. onActivityResult here handles only the capture and album codes; subclasses
     * compare against the others.
     */
    public static final int IMAGE_CAPTURE_REQUEST = 68;
    public static final int IMAGE_ALBUM_REQUEST = 69;
    public static final int BUSINESS_HISTORY_REQUEST = 101;
    public static final int HOUSE_DETAIL_REQUEST = 99;

    public static final int TITLE_INPUT_REQUEST = 80;
    public static final int SELL_POINT_INPUT_REQUEST = 85;
    public static final int SERVICE_INTRDUCE_REQUEST = 89;
    public static final int ADDRESS_REQUEST = 100;

    /**
     * The three picture groups. Each value minus 5 gives its slot in the imagesUrl array of
     * postImage and checkImage (house type 0, indoor 1, village 2), and setImageType maps each one
     * to a keeper list.
     */
    public static final int IMAGE_HOUSE_TYPE = 5;
    public static final int IMAGE_INDOOR_FIGURE = 6;
    public static final int IMAGE_VILLAGE_FIGURE = 7;


    /**
     * Runs initSupperData right after the platform onCreate. A subclass that builds its layout
     * after calling super.onCreate therefore finds the sizes and imageWidth already set and the
     * keeper's three lists already emptied.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSupperData();
    }

    /**
     * Lets backCheck decide how back behaves. Mode 1: confirm saves the draft and cancel deletes
     * it, and both then finish, so either button leaves. Mode 2: confirm leaves and cancel keeps
     * editing. Any other non-zero value shows nothing and the screen stays. Mode 0, and the
     * update-image screen whatever its mode, fall through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        int checkMode = backCheck();
        if (!(this instanceof ReleaseUpdateImageFActivity) && 0 != checkMode) {
            if (1 == checkMode) {
                draftDialog("是否保存当前信息为草稿\n以便下次继续编辑", new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        saveDraft();
                        finish();
                    }

                    @Override
                    public void dialogCancel() {
                        delDraft();
                        finish();
                    }
                });
            } else if (2 == checkMode) {
                draftDialog("确定要放弃本次编辑的信息?", new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        finish();
                    }

                    @Override
                    public void dialogCancel() {

                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a new two-button dialog with the given title on each call; what the buttons do comes
     * entirely from back. It uses dip40, dip55 and dip280, so initSupperData must have run first.
     */
    private void draftDialog(String title, SimpleDialog.SimpleDialogBack back) {
        new SimpleDialog.Builder(this).setBackId(R.drawable.back_corner15_solidffffff).setTitleTopMargin(dip40)
                .setTitleColor(0xff545454).setTitleSize(15).setTitleText(title).setTextGravity(Gravity.CENTER).setLineTopMargin(dip40)
                .setMenuHeight(dip55).setCancelSize(15).setCancelColor(0xff222222).setCancelText("取消")
                .setCancelBoldText(true).setEnterSize(15).setEnterColor(0xff222222).setEnterText("确定")
                .setEnterBoldText(true).setDialogWidth(dip280).setBack(back).create().show();
    }

    private void initSupperData() {
        // getDimension returns a float already scaled to the screen density, and the cast drops
        // the fraction, so 40.5 px becomes 40.
        dip2 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        dip7 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_7);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip9 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip11 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_11);

        dip12 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_12);
        dip13 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_13);
        dip14 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_14);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_16);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);

        dip30 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        dip25 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25);
        dip35 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_35);
        dip40 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        dip45 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_45);
        dip47 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_47);
        dip49 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_49);

        dip54 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_54);
        dip55 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_55);
        dip72 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_72);
        dip86 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_86);
        dip160=(int) getResources().getDimension(com.example.zxing.R.dimen.dip_160);

        dip280  =(int) getResources().getDimension(com.example.zxing.R.dimen.dip_280);

        int screenWidth = UtilsF.getScreenWidth(ReleaseBaseFActivity.this);
        // Four tiles per row, with the side padding and three gaps taken out. For example, a 1080
        // px screen with dip15 = 45 and dip9 = 27 gives (1080 - 90 - 81) / 4 - 1 = 227 - 1 = 226
        // px.
        imageWidth = (screenWidth - 2 * dip15 - 3 * dip9) / 4 - 1;
        // The keeper is a shared singleton, so the working lists are emptied on entry to keep
        // pictures from a previous screen from showing up. The update-image screen (and one whose
        // keepsPictures() answers true) keeps them.
        if (!(this instanceof ReleaseUpdateImageFActivity) && !keepsPictures()) {
            // Each block switches first because getWorkingList returns the list of the current
            // group. A null list is skipped.
            setImageType(IMAGE_HOUSE_TYPE);
            List<ImageItem> workingList = ImageItemKeeper.getInstance().getWorkingList();
            if (workingList != null) {
                workingList.clear();
            }
            setImageType(IMAGE_INDOOR_FIGURE);
            workingList = ImageItemKeeper.getInstance().getWorkingList();
            if (workingList != null) {
                workingList.clear();
            }
            setImageType(IMAGE_VILLAGE_FIGURE);
            workingList = ImageItemKeeper.getInstance().getWorkingList();
            if (workingList != null) {
                workingList.clear();
            }
        }

        // Same decision as onBackPressed, for the title bar's back button. The mode-0 and
        // update-image path calls finish() directly instead of the default back handling.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkMode = backCheck();
                if (!(ReleaseBaseFActivity.this instanceof ReleaseUpdateImageFActivity) && 0 != checkMode) {
                    if (1 == checkMode) {
                        draftDialog("是否保存当前信息为草稿\n以便下次继续编辑", new SimpleDialog.SimpleDialogBack() {
                            @Override
                            public void dialogEnsure() {
                                saveDraft();
                                finish();
                            }

                            @Override
                            public void dialogCancel() {
                                delDraft();
                                finish();
                            }
                        });
                    } else if (2 == checkMode) {
                        draftDialog("确定要放弃本次编辑的信息?", new SimpleDialog.SimpleDialogBack() {
                            @Override
                            public void dialogEnsure() {
                                finish();
                            }

                            @Override
                            public void dialogCancel() {

                            }
                        });
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * true where the screen keeps the pictures that the screen before it collected.
     */
    protected boolean keepsPictures() {
        return false;
    }

    /**
     * Called from the mode-1 dialog's cancel path just before finish; empty here.
     */
    protected void delDraft() {

    }

    /**
     * Called from the mode-1 dialog's confirm path just before finish; empty here.
     */
    protected void saveDraft() {

    }

    /**
     * 0-直接退出；1-有保存草稿功能；2-退出时提示
     */
    protected int backCheck() {
        // Returning 0 makes the base screen leave without asking. A subclass that returns anything
        // other than 0, 1 or 2 makes back do nothing.
        return 0;
    }

    /**
     * Receives the map that checkImage builds, always on the UI thread, with the keys imgvalue and
     * showtuindex; empty here.
     */
    protected void submitAllData(Map<String, Object> params) {
    }

    /**
     * Must return the tile list built for imageType, such as the one createItemSelectImage stored
     * in its imageMap. A null here, as in the base class, makes showImage draw nothing.
     */
    protected List<ViewGroup> getTypeList(int imageType) {
        return null;
    }

    /**
     * Called by dealClick when a filled picture tile is tapped, with the group and the tile index;
     * empty here.
     */
    protected void imageClick(int imageType, int position) {

    }

    /**
     * Affects only grids built after the call, because createItemSelectImage copies the value into
     * each tile's layout params.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * 底层依附的布局
     */
    protected View[] createRootLayout(View.OnClickListener submitClickListener) {

        // The root is focusable in touch mode so that it can take focus away from an EditText when
        // the keyboard closes.
        final RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(0xfff7f7f7);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The submit bar is added first so that its generated id exists for the scroll view's
        // ABOVE rule; the scroll view then fills everything above the bar.
        View submitLayout = createSubmitLayout(rootLayout, submitClickListener);

        ScrollView itemScrollView = new ScrollView(this);
        itemScrollView.setVerticalScrollBarEnabled(false);
        itemScrollView.setBackgroundColor(0xfff7f7f7);
        // fillViewport stretches the item list to the full visible height even when the form is
        // shorter.
        itemScrollView.setFillViewport(true);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollViewParams.addRule(RelativeLayout.ABOVE, submitLayout.getId());
        rootLayout.addView(itemScrollView, scrollViewParams);

        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemScrollView.addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rootLayout);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                rootLayout.setFocusable(true);
                rootLayout.setFocusableInTouchMode(true);
                rootLayout.requestFocus();
            }
        });

        // Fixed order: root, item list, submit bar. Rows are meant to be added to the LinearLayout
        // at index 1.
        return new View[]{rootLayout, itemLayout, submitLayout};
    }

    /**
     * @param bottomMode 0:不带底边距; 1:带底边距
     */
    protected View[] createItemView(LinearLayout itemLayout, String title, String hint, String extend, int bottomMode, View.OnClickListener onClickListener) {
        // A leftMargin of -1 places the value right after the title, and the value is
        // right-aligned and vertically centered.
        return createItemView(itemLayout,title,hint,extend,-1,Gravity.RIGHT|Gravity.CENTER_VERTICAL,bottomMode,onClickListener);
    }

    /**
     * @param itemLayout 列表布局
     * @param title 标题
     * @param hint 提示文字
     * @param extend 右侧的额外说明; 有extend则右侧显示说明文字和输入框,否则显示箭头
     * @param leftMargin 小于0时内容紧跟标题右侧
     * @param bottomMode 0:不带底边距; 1:带底边距
     */
    protected View[] createItemView(LinearLayout itemLayout, String title, String hint, String extend,
                                    int leftMargin,int gravity, int bottomMode, View.OnClickListener onClickListener) {
        // Every row is dip49 tall and white. bottomMode 1 adds a dip10 gap below it, which shows
        // the scroll view's grey background.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(0xffffffff);
        relativeLayout.setPadding(dip18, 0, dip18, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip49);
        if (1 == bottomMode) {
            layoutParams.bottomMargin = dip10;
        }
        itemLayout.addView(relativeLayout, layoutParams);

        TextView titleText = new TextView(this);
        titleText.setTextSize(14);
        titleText.setTextColor(0xff222222);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setText(title);
        titleText.setId(ToolHelper.generateViewId());

        RelativeLayout.LayoutParams titleRelative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleRelative.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(titleText, titleRelative);

        View extendView;
        TextView hintText;
        // With no extend text the row is a tap-to-pick entry: an arrow icon, a read-only TextView
        // for the value, and the whole row gets onClickListener. With extend text the right side
        // shows that text, the value becomes an EditText, and onClickListener is not attached
        // anywhere.
        if (TextUtils.isEmpty(extend)) {
            ImageView detailIcon = new ImageView(this);
            detailIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            detailIcon.setImageResource(com.netease.nim.demo.R.drawable.act_personal_right_icon);
            extendView = detailIcon;

            hintText = new TextView(this);
            relativeLayout.setOnClickListener(onClickListener);
        } else {
            TextView extendText = new TextView(this);
            extendText.setTextSize(14);
            extendText.setTextColor(0xff222222);
            extendText.setText(extend);
            extendView = extendText;

            EditText contentEdit = new EditText(this);
            contentEdit.setPadding(0, 0, 0, 0);
            contentEdit.setBackground(null);
            hintText = contentEdit;
        }
        // The id is needed because the value view is placed LEFT_OF this view.
        extendView.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams detailRelative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailRelative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        detailRelative.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(extendView, detailRelative);

        hintText.setHint(hint);
        hintText.setTextSize(14);
        hintText.setHintTextColor(0xffababab);
        hintText.setTextColor(0xff222222);
        // Long values stay on one line and end with an ellipsis rather than growing the
        // fixed-height row.
        hintText.setMaxLines(1);
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        hintText.setGravity(gravity);

        RelativeLayout.LayoutParams editRelative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editRelative.addRule(RelativeLayout.LEFT_OF, extendView.getId());
        editRelative.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A negative leftMargin puts the value after the title with a dip16 gap. Zero or more
        // measures from the row's left padding instead, so several rows can line up at one column
        // whatever the title length.
        if(0 > leftMargin) {
            editRelative.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
            editRelative.leftMargin = dip16;
        }else{
            editRelative.leftMargin = leftMargin;
        }

        // An EditText sits dip3 from the extend text, while a TextView sits dip7 from the arrow
        // icon.
        if(hintText instanceof EditText) {
            editRelative.rightMargin = dip3;
        }else{
            editRelative.rightMargin = dip7;
        }
        relativeLayout.addView(hintText, editRelative);

        View spaceView = new View(this);
        spaceView.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams spaceRelative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        spaceRelative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relativeLayout.addView(spaceView, spaceRelative);

        // Returns the row and the value view. Index 1 is an EditText only when extend was given,
        // so casting it in the other case fails.
        return new View[]{relativeLayout, hintText};
    }

    /**
     * Adds a bold title, a four-column grid and a dip15-inset divider to the list, and returns the
     * grid. No adapter is set here.
     */
    protected MyGridViewForScrollView createTypeSelectView(LinearLayout itemLayout, String title) {

        TextView titleText = new TextView(this);
        titleText.setTextSize(14);
        titleText.setTextColor(0xff000000);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setPadding(dip15, dip20, 0, dip16);
        titleText.setText(title);
        titleText.setBackgroundColor(0xffffffff);

        LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayout.addView(titleText, titleLayout);

        MyGridViewForScrollView typeGridView = new MyGridViewForScrollView(this);
        typeGridView.setColumnWidth(4);
        typeGridView.setNumColumns(4);
        typeGridView.setHorizontalSpacing(dip8);
        typeGridView.setBackgroundColor(0xffffffff);
        typeGridView.setPadding(dip15, 0, dip15, dip11);
        LinearLayout.LayoutParams typeLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayout.addView(typeGridView, typeLayout);

        View typeSpaceView = new View(this);
        typeSpaceView.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams spaceLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        spaceLayout.leftMargin = dip15;
        spaceLayout.rightMargin = dip15;
        itemLayout.addView(typeSpaceView, spaceLayout);
        return typeGridView;
    }

    protected View createSubmitLayout(RelativeLayout rootLayout, View.OnClickListener submitClickListener) {
        LinearLayout submitLayout = new LinearLayout(this);
        submitLayout.setOrientation(LinearLayout.VERTICAL);
        submitLayout.setPadding(0, dip10, 0, dip18);
        // The generated id lets createRootLayout anchor the scroll view above this bar.
        submitLayout.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams submitRelative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitRelative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        rootLayout.addView(submitLayout, submitRelative);

        // Left empty here. Because it is added before the button, anything a subclass puts in it
        // shows above the button.
        LinearLayout ruleLayout = new LinearLayout(this);
        ruleLayout.setOrientation(LinearLayout.HORIZONTAL);
        ruleLayout.setGravity(Gravity.CENTER_VERTICAL);
        ruleLayout.setPadding(dip14, 0, dip18, 0);
        submitLayout.addView(ruleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //提交按钮
        submitText = new TextView(this);
        submitText.setTextSize(16);
        submitText.setTextColor(0xffffffff);
        submitText.setGravity(Gravity.CENTER);
        submitText.setText("发布");
        submitText.setBackgroundResource(com.example.zxing.R.drawable.back_corner_solidff6f28);
        // The listener fires on every tap. Checks such as checkProtocol and checkImageNum are left
        // to it.
        submitText.setOnClickListener(submitClickListener);
        LinearLayout.LayoutParams submitTextLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip45);
        submitTextLayout.topMargin = dip12;
        submitTextLayout.leftMargin = dip18;
        submitTextLayout.rightMargin = dip18;
        submitLayout.addView(submitText, submitTextLayout);

        return submitLayout;
    }

    /*
    *检测发布规则的同意状态
    * */
    private void checkStatus() {
        final SharedPreferences sp = getSharedPreferences("permission", MODE_PRIVATE);
        String station = sp.getString("ReleaseRules", "");
        //判断是否为可 可选  不可选状态
        if (TextUtils.isEmpty(station)) {
            myCheck.setChecked(false);
        } else {
            myCheck.setChecked(true);
        }
        myCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击了同意规则
                    sp.edit().putString("ReleaseRules", "210422").commit();
                }
            }
        });
    }

    /**
     * Unchecks the agreement box every time the screen comes to the foreground, including the
     * first time after onCreate. The user must tick it again before checkProtocol passes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != myCheck) {
            myCheck.setChecked(false);
        }
    }

    protected void createItemSelectImage(LinearLayout itemLayout, String imageTitle, String imageNote, int imageNumber, int imageType, Map<Integer, List<ViewGroup>> imageMap, View.OnClickListener onClickListener) {
        // Mode 0 shows the title without the orange asterisk.
        createItemSelectImage(itemLayout, imageTitle, imageNote, imageNumber, imageType, 0, imageMap, onClickListener);
    }

    protected void createItemSelectImage(LinearLayout itemLayout, String imageTitle, String imageNote, int imageNumber, int imageType, int mode, Map<Integer, List<ViewGroup>> imageMap, View.OnClickListener onClickListener) {
        TextView imageTitleText = new TextView(this);
        imageTitleText.setTextSize(14);
        imageTitleText.setTextColor(0xff000000);
        imageTitleText.getPaint().setFakeBoldText(true);
        imageTitleText.setPadding(dip18, dip18, 0, dip5);
        imageTitleText.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams imageTitleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayout.addView(imageTitleText, imageTitleLayout);
        // Mode 1 appends "*" and colours only that character. For the title "Photos" (length 6)
        // the span covers 6 to 7, the added star.
        if(1 == mode) {
            SpannableString spannableString = new SpannableString(imageTitle +"*");
            spannableString.setSpan(new ForegroundColorSpan(0xffff6f28), imageTitle.length(), imageTitle.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            imageTitleText.setText(spannableString);
        }else{
            imageTitleText.setText(imageTitle);
        }

        TextView imageDescText = new TextView(this);
        imageDescText.setTextSize(12);
        imageDescText.setTextColor(0xff545454);
        imageDescText.setText(imageNote);
        imageDescText.setPadding(dip18, 0, dip18, dip12);
        imageDescText.setLineSpacing(dip3, 1);
        imageDescText.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams imageDesLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayout.addView(imageDescText, imageDesLayout);

        List<ViewGroup> imageList = new ArrayList<ViewGroup>();
        LinearLayout lineLayout = null;
        // For example, imageNumber 9 starts new rows at i = 0, 4 and 8, so there are three rows
        // holding 4, 4 and 1 tiles.
        for (int i = 0; i < imageNumber; i++) {
            if (null == lineLayout || 0 == i % 4) {
                lineLayout = createImageLayout(itemLayout);
            }
            // The fourth tile in a row has no right margin, so four tiles and three dip9 gaps fill
            // the width that imageWidth was computed from.
            if (3 == i % 4) {
                // The caption under the add icon reads i/imageNumber, for example "0/9" for the
                // first tile of nine.
                ViewGroup imageUnit = createImageUnit(lineLayout, imageWidth, dip2, dip9, 0, i + "/" + imageNumber, onClickListener);
                imageList.add(imageUnit);
            } else {
                ViewGroup imageUnit = createImageUnit(lineLayout, imageWidth, dip2, dip9, dip9, i + "/" + imageNumber, onClickListener);
                imageList.add(imageUnit);
            }
        }
        // Every tile starts GONE, so only the first is shown and an empty group shows one add
        // tile; after that, showImage controls visibility. imageNumber must be at least 1, or
        // get(0) throws.
        imageList.get(0).setVisibility(View.VISIBLE);
        // Stored under imageType, which replaces any list stored earlier for the same group.
        imageMap.put(imageType, imageList);

        View imageSpaceView = new View(this);
        imageSpaceView.setBackgroundColor(0xffffffff);
        itemLayout.addView(imageSpaceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip9));

        View typeSpaceView = new View(this);
        typeSpaceView.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams spaceLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        spaceLayout.leftMargin = dip18;
        spaceLayout.rightMargin = dip18;
        itemLayout.addView(typeSpaceView, spaceLayout);
    }

    /**
     * Builds one tile whose child order (0 picture, 1 delete button, 2 add area) is read by
     * dealClick and showImage through getChildAt. The tile, picture and delete button start GONE;
     * the add area is visible but inside the hidden tile. All three clickable children share
     * onClickListener, and dealClick tells them apart by id.
     */
    protected ViewGroup createImageUnit(LinearLayout lineLayout, int width, int topMargin, int bottomMargin, int rightMargin, String desc, View.OnClickListener onClickListener) {
        RelativeLayout imageUnitLayout = new RelativeLayout(this);
        imageUnitLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams unitLayout = new LinearLayout.LayoutParams(width, width);
        unitLayout.bottomMargin = bottomMargin;
        unitLayout.rightMargin = rightMargin;
        lineLayout.addView(imageUnitLayout, unitLayout);

        RoundAngleImageView imageUnitImage = new RoundAngleImageView(this);
        imageUnitImage.setRoundHeight(dip3);
        imageUnitImage.setRoundWidth(dip3);
        imageUnitImage.isAngle(true, true, true, true);
        imageUnitImage.setVisibility(View.GONE);
        imageUnitImage.setId(ToolHelper.generateViewId());
        imageUnitImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageUnitImage.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(width, width);
        imageUnitLayout.addView(imageUnitImage, imageLayout);

        ImageView imageUnitDelete = new ImageView(this);
        imageUnitDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageUnitDelete.setImageResource(R.drawable.page_button_delete_default);
        imageUnitDelete.setId(ToolHelper.generateViewId());
        // The delete button and the add area carry the tile as their tag, so a listener can get
        // from the tapped child to its tile.
        imageUnitDelete.setTag(imageUnitLayout);
        // The icon gets padding on every side; topMargin is used here as the top and right
        // padding, not as a margin.
        imageUnitDelete.setPadding(dip5, topMargin, topMargin, dip5);
        imageUnitDelete.setVisibility(View.GONE);
        imageUnitDelete.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams deleteLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imageUnitLayout.addView(imageUnitDelete, deleteLayout);

        LinearLayout imageAddLayout = new LinearLayout(this);
        imageAddLayout.setOrientation(LinearLayout.VERTICAL);
        imageAddLayout.setGravity(Gravity.CENTER);
        imageAddLayout.setId(ToolHelper.generateViewId());
        imageAddLayout.setTag(imageUnitLayout);
        imageAddLayout.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams addLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageUnitLayout.addView(imageAddLayout, addLayout);

        ImageView imageAddImage = new ImageView(this);
        imageAddImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageAddImage.setImageResource(com.example.zxing.R.drawable.page_fb_btn_addimg);
        imageAddLayout.addView(imageAddImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView imageAddText = new TextView(this);
        imageAddText.setTextSize(10);
        imageAddText.setTextColor(0xff999999);
        imageAddText.setText(desc);
        // An empty desc hides the caption, leaving only the add icon centered in the tile.
        if (TextUtils.isEmpty(desc)) {
            imageAddText.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams countLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countLayout.topMargin = dip9;
        imageAddLayout.addView(imageAddText, countLayout);

        return imageUnitLayout;
    }

    /**
     * A white, horizontal row with dip18 side padding; tiles are added to it left to right.
     */
    protected LinearLayout createImageLayout(LinearLayout itemLayout) {
        LinearLayout lineLayout = new LinearLayout(this);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setBackgroundColor(0xffffffff);
        lineLayout.setPadding(dip18, 0, dip18, 0);
        itemLayout.addView(lineLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return lineLayout;
    }

    protected void createFlowView(LinearLayout itemLayout) {
        LinearLayout flowLayout = new LinearLayout(this);
        flowLayout.setOrientation(LinearLayout.VERTICAL);
        flowLayout.setBackgroundColor(0xffffffff);
        itemLayout.addView(flowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView flowTitle = new TextView(this);
        flowTitle.setTextSize(16);
        flowTitle.setGravity(Gravity.CENTER_VERTICAL);
        flowTitle.setText("发布流程  房源认证后才可展示。");
        flowTitle.getPaint().setFakeBoldText(true);
        flowTitle.setBackgroundColor(0xffffffff);
        flowTitle.setPadding(dip18, 0, 0, 0);

        // This spannable replaces the plain text set above. Spans 0 to 4 (the first four
        // characters) are dark at 16sp, and 4 to 15 (the space and the note, up to the end of the
        // 15-character string) are orange at 14sp.
        SpannableString spannableString = new SpannableString("发布流程 房源认证后才可展示。");
        ForegroundColorSpan titleSpan = new ForegroundColorSpan(0xff222222);
        ForegroundColorSpan noteSpan = new ForegroundColorSpan(0xffff6521);
        AbsoluteSizeSpan titleSize = new AbsoluteSizeSpan(16, true);
        AbsoluteSizeSpan noteSize = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(titleSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(titleSize, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(noteSpan, 4, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(noteSize, 4, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        flowTitle.setText(spannableString);
        flowLayout.addView(flowTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip49));

        LinearLayout flowContent = new LinearLayout(this);
        flowContent.setBackgroundResource(R.drawable.back_solidffffff_strokee0e0e0);
        flowContent.setOrientation(LinearLayout.HORIZONTAL);
        flowContent.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip72);
        contentParams.leftMargin = dip18;
        contentParams.rightMargin = dip18;
        contentParams.bottomMargin = dip8;
        flowLayout.addView(flowContent, contentParams);
        // Three steps of equal width. The last passes mode 1 so that no arrow follows it.
        createFlowItemView(flowContent, R.drawable.page_icon_informa_black_new, "填写信息", 0);
        createFlowItemView(flowContent, R.drawable.page_icon_confirm_new, "房源审核", 0);
        createFlowItemView(flowContent, R.drawable.page_icon_exhi_new, "房产展示", 1);


        LinearLayout myCheckLayout = new LinearLayout(this);
        myCheckLayout.setOrientation(LinearLayout.HORIZONTAL);
        myCheckLayout.setPadding(dip18, 0, dip18, dip8);

        flowLayout.addView(myCheckLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        myCheck = new CheckBox(this);
        myCheck.setButtonDrawable(R.drawable.selector_login);
        myCheck.setPadding(dip2, 0, dip2, dip2);
        // Checked at creation, but onResume runs after onCreate and unchecks it, so a box built
        // during onCreate shows unchecked.
        myCheck.setChecked(true);
        LinearLayout.LayoutParams checkLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myCheckLayout.addView(myCheck, checkLayout);

        TextView ruleText = new TextView(this);
        ruleText.setTextSize(12);
        ruleText.setTextColor(0xffababab);
        ruleText.setPadding(0, 0, 0, dip10);
        LinearLayout.LayoutParams ruleTextLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myCheckLayout.addView(ruleText, ruleTextLayout);
        // Spans: 0 to 7, the leading phrase, toggles the box; 7 to 18, the first bracketed title,
        // is orange and opens the service agreement page; the character at 18 stays plain; 19 to
        // the end, the second bracketed title, is orange and opens the privacy page.
        SpannableString spannableString1 = new SpannableString("我已阅读并同意《安宅通用户服务协议》及《安宅通网隐私政策》");
        //ClickableSpan 设置局部文本的点击事件, 参数用来判断点击了哪一段
        ProtocolCheckClick mProtocolCheckClick = new ProtocolCheckClick(ProtocolCheckClick.DEFAULT);
        spannableString1.setSpan(mProtocolCheckClick, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//点击前半句切换勾选
        spannableString1.setSpan(new ForegroundColorSpan(0xffff6928), 7, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//服务协议的颜色
        ProtocolCheckClick serviceProtocol = new ProtocolCheckClick(ProtocolCheckClick.SERVICE_PROTOCOL);//服务协议的点击
        spannableString1.setSpan(serviceProtocol, 7, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(0xffff6928), 19, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//隐私政策的颜色
        ProtocolCheckClick mPrivacy = new ProtocolCheckClick(ProtocolCheckClick.PRIVACY);
        spannableString1.setSpan(mPrivacy, 19, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置点击的颜色
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
        ruleText.setHighlightColor(0xFFF7F7F7);
        ruleText.setText(spannableString1);
    }

    /**
     * An inner class, so each span reaches myCheck and starts activities through the enclosing
     * screen. The type string is compared with equals against the three constants, and any other
     * value makes a tap do nothing.
     */
    class ProtocolCheckClick extends ClickableSpan {
        public static final String DEFAULT = "default";
        public static final String SERVICE_PROTOCOL = "《安宅通用户服务协议》";
        public static final String PRIVACY = "《安宅通网隐私政策》";

        private String type;

        public ProtocolCheckClick(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the theme's link colour and underline are never applied; the
            // colour comes only from the ForegroundColorSpans set in createFlowView.
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            if (DEFAULT.equals(type)) {
                myCheck.setChecked(!myCheck.isChecked());
            } else if (SERVICE_PROTOCOL.equals(type)) {
                // Opens the in-app web page screen with the extras jty, title, url and share; the
                // privacy page passes a visible title, and the service page passes only spaces.
                Intent intent = new Intent(ReleaseBaseFActivity.this, HtmlShowActivity.class);
                intent.putExtra("jty", "1");
                intent.putExtra("title", "  ");
                intent.putExtra("url", "https://m.housing-portal.example/static/protocol.htm");
                intent.putExtra("share", "2");
                startActivity(intent);
            } else if (PRIVACY.equals(type)) {
                Intent intent = new Intent(ReleaseBaseFActivity.this, HtmlShowActivity.class);
                intent.putExtra("jty", "1");
                intent.putExtra("title", "安宅通网隐私政策");
                intent.putExtra("url", "https://m.housing-portal.example/static/newMPrivacy.htm");
                intent.putExtra("share", "2");
                startActivity(intent);
            }
        }
    }

    /**
     * Each step takes weight 1 of the strip. The arrow is added to the strip, not to the step, so
     * it sits between two steps at a fixed 56dp width with an 11dp bottom margin. mode 1 leaves
     * out the arrow.
     */
    private void createFlowItemView(LinearLayout flowContent, int icon, String title, int mode) {
        LinearLayout flowItemLayout = new LinearLayout(this);
        flowItemLayout.setOrientation(LinearLayout.VERTICAL);
        flowItemLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams flowItemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowItemParams.weight = 1;
        flowContent.addView(flowItemLayout, flowItemParams);

        ImageView flowItemIcon = new ImageView(this);
        flowItemIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        flowItemIcon.setImageResource(icon);
        flowItemLayout.addView(flowItemIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView flowItemTitle = new TextView(this);
        flowItemTitle.setTextSize(13);
        flowItemTitle.setTextColor(0xff161616);
        flowItemTitle.setText(title);
        flowItemTitle.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams flowItemTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowItemTitleParams.topMargin = dip11;
        flowItemLayout.addView(flowItemTitle, flowItemTitleParams);

        if (1 != mode) {
            ImageView routeIcon = new ImageView(this);
            routeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            routeIcon.setImageResource(R.drawable.icon_process_new);
            Log.e("TAG", "ScreenUtil.dip2px(56)" + ScreenUtil.dip2px(56));
            LinearLayout.LayoutParams routeParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(56), ViewGroup.LayoutParams.WRAP_CONTENT);
            routeParams.setMargins(0, 0, 0, ScreenUtil.dip2px(11));
            flowContent.addView(routeIcon, routeParams);
        }
    }

    @Override
    public void onDismiss(Object object) {
    }

    protected void prepareNetImageItemF(List<Map<String, String>> ids, String fileField) {
        // Runs only when the first entry has a non-empty value under fileField. Otherwise the
        // keeper lists stay as they were, even if later entries carry paths.
        if (ids != null && !ids.isEmpty() && ids.get(0) != null && !TextUtils.isEmpty(ids.get(0).get(fileField))) {
            List<ImageItem> houseImage = new ArrayList<>();
            List<ImageItem> indoorImage = new ArrayList<>();
            List<ImageItem> villageImage = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                ImageItem imageItemF = new ImageItem();
                imageItemF.imagePath = ids.get(i).get(fileField);
                // Only the exact string "1" marks a picture as index; a missing key leaves isIndex
                // at its default.
                if ("1".equals(ids.get(i).get("isdefault"))) {
                    imageItemF.isIndex = true;
                }
                // pictype "255" goes to the house-type group. Any other value, including a missing
                // one, goes to indoor. The village group is never filled here.
                if ("255".equals((String) ids.get(i).get("pictype"))) {
                    houseImage.add(imageItemF);
                } else {
                    indoorImage.add(imageItemF);
                }

            }
            // Both groups are replaced, even when one of the new lists is empty, because addAll
            // clears before adding.
            setImageType(IMAGE_HOUSE_TYPE);
            addAll(houseImage);
            setImageType(IMAGE_INDOOR_FIGURE);
            addAll(indoorImage);
        }
    }

    private void addAll(List<ImageItem> imageItemF) {
        // Writes to whichever list the keeper currently has, so the caller switches first. A null
        // working list makes this do nothing; the size check only skips clearing a list that is
        // already empty.
        List<ImageItem> workingList = ImageItemKeeper.getInstance().getWorkingList();
        if (workingList != null) {
            if (0 < workingList.size()) {
                workingList.clear();
            }
            workingList.addAll(imageItemF);
        }
    }

    protected String getName(Map<String, Object> dataMap, String mode1, String mode2, String mode3) {
        // dataMap holds Integer indices under select1 to select3 and matching lists under "1" to
        // "3". Each chosen level appends its value under mode1 to mode3 with no separator. For
        // example, select1 = 0 with "1" = [{name: A}] and select3 = 1 with "3" = [x, {name: C}]
        // gives "AC". A missing key appends "null", and a wrong type throws ClassCastException.
        Integer select1 = (Integer) dataMap.get("select1");
        Integer select2 = (Integer) dataMap.get("select2");
        Integer select3 = (Integer) dataMap.get("select3");
        StringBuffer nameBuffer = new StringBuffer();
        if (null != select1) {
            List<Map<String, Object>> datas = (List<Map<String, Object>>) dataMap.get("1");
            nameBuffer.append(datas.get(select1).get(mode1));
        }
        if (null != select2) {
            List<Map<String, Object>> datas = (List<Map<String, Object>>) dataMap.get("2");
            nameBuffer.append(datas.get(select2).get(mode2));
        }
        if (null != select3) {
            List<Map<String, Object>> datas = (List<Map<String, Object>>) dataMap.get("3");
            nameBuffer.append(datas.get(select3).get(mode3));
        }
        return nameBuffer.toString();
    }

    protected String[] getSelectId(Map<String, Object> dataMap) {
        Integer select1 = (Integer) dataMap.get("select1");
        Integer select2 = (Integer) dataMap.get("select2");
        Integer select3 = (Integer) dataMap.get("select3");
        // Each slot stays null when its level has no selection; otherwise it takes that item's
        // "id", read from the flat list of the same level.
        String[] selectId = new String[]{null, null, null};
        if (null != select1) {
            List<Map<String, String>> datas = (List<Map<String, String>>) dataMap.get("1");
            selectId[0] = datas.get(select1).get("id");
        }
        if (null != select2) {
            List<Map<String, String>> datas = (List<Map<String, String>>) dataMap.get("2");
            selectId[1] = datas.get(select2).get("id");
        }
        if (null != select3) {
            List<Map<String, String>> datas = (List<Map<String, String>>) dataMap.get("3");
            selectId[2] = datas.get(select3).get("id");
        }
        return selectId;
    }

    protected String getLinkageName(Map<String, Object> dataMap, String mode1, String mode2, String mode3) {
        // Cascading lists: "2" is indexed first by the level-1 choice and "3" by the level-1 and
        // level-2 choices. A level is read only when every level above it is chosen. For example,
        // select1 = 1, select2 = 0 and select3 null give name("1"[1]) + name("2"[1][0]).
        Integer select1 = (Integer) dataMap.get("select1");
        Integer select2 = (Integer) dataMap.get("select2");
        Integer select3 = (Integer) dataMap.get("select3");
        StringBuffer nameBuffer = new StringBuffer();
        if (null != select1) {
            List<Map<String, Object>> datas = (List<Map<String, Object>>) dataMap.get("1");
            Object city = datas.get(select1).get(mode1);
            nameBuffer.append(city);
            if (null != select2) {
                List<List<Map<String, Object>>> datas2 = (List<List<Map<String, Object>>>) dataMap.get("2");
                Object area = datas2.get(select1).get(select2).get(mode2);
                nameBuffer.append(area);
                if (null != select3) {
                    List<List<List<Map<String, Object>>>> datas3 = (List<List<List<Map<String, Object>>>>) dataMap.get("3");
                    Object circle = datas3.get(select1).get(select2).get(select3).get(mode3);
                    nameBuffer.append(circle);
                }
            }
        }
        return nameBuffer.toString();
    }

    protected String[] getLinkageSelectId(Map<String, Object> dataMap) {
        Integer select1 = (Integer) dataMap.get("select1");
        Integer select2 = (Integer) dataMap.get("select2");
        Integer select3 = (Integer) dataMap.get("select3");
        // Same cascade as getLinkageName, but reading "id". A gap stops it, so select1 null with
        // select2 set still returns three nulls.
        String[] selectId = new String[]{null, null, null};
        if (null != select1) {
            List<Map<String, String>> datas = (List<Map<String, String>>) dataMap.get("1");
            String cityId = datas.get(select1).get("id");
            selectId[0] = cityId;
            if (null != select2) {
                List<List<Map<String, String>>> datas2 = (List<List<Map<String, String>>>) dataMap.get("2");
                String areaId = datas2.get(select1).get(select2).get("id");
                selectId[1] = areaId;
                if (null != select3) {
                    List<List<List<Map<String, String>>>> datas3 = (List<List<List<Map<String, String>>>>) dataMap.get("3");
                    String circleId = datas3.get(select1).get(select2).get(select3).get("id");
                    selectId[2] = circleId;
                }
            }
        }
        return selectId;
    }

    protected void checkDataNum(List<Map<String, Object>> viewItems, int num) {
        // Calls onDismiss(null) once viewItems holds at least num entries; with num 3, three items
        // call it and two do not. A null viewItems throws.
        if (num <= viewItems.size()) {
            onDismiss(null);
        }
    }

    /**
     * 处理图片格子的点击：查看、删除、添加
     */
    protected void dealClick(List<ViewGroup> imageList, int clickId, int imageType) {
        // Matches clickId against children 0, 1 and 2 of each tile. Every child has a generated
        // id, so at most one matches.
        for (int i = 0; i < imageList.size(); i++) {
            View showView = imageList.get(i).getChildAt(0);
            View deleteView = imageList.get(i).getChildAt(1);
            View addImageView = imageList.get(i).getChildAt(2);
            // A picture tap does not break, but no later tile can match the same id.
            if (clickId == showView.getId()) {
                imageClick(imageType, i);
            } else if (clickId == deleteView.getId()) {
                setImageType(imageType);
                List<ImageItem> workingItems = ImageItemKeeper.getInstance().getWorkingList();
                // Removes the picture at the tile's index and redraws, which shifts later pictures
                // one tile left. With three pictures and the second deleted, tiles 0 and 1 show
                // pictures, tile 2 becomes the add tile, and tile 3 is hidden.
                if (i < workingItems.size()){
                    workingItems.remove(i);
                    showImage(imageType);
                }
                break;
            } else if (clickId == addImageView.getId()) {
                // Remembers the group for the camera or album result and gives the capture a
                // unique name from the current time, which queryPicture later looks up in
                // MediaStore by display name.
                addImageType = imageType;
                setImageType(imageType);
                fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                SelectImagePopupTool.selectImagePopup(ReleaseBaseFActivity.this, getBottomLine(), fileName);
                break;
            }
        }
    }

    /**
     * Maps picture types to the keeper's list numbers: indoor -> 1, house type -> 6, village -> 7.
     */
    protected void setImageType(int imageType) {
        // Any other value leaves the keeper on its current list, so later reads and writes go to
        // that list.
        switch (imageType) {
            case IMAGE_INDOOR_FIGURE:
                ImageItemKeeper.getInstance().switchWorkList(1);
                break;
            case IMAGE_HOUSE_TYPE:
                ImageItemKeeper.getInstance().switchWorkList(6);
                break;
            case IMAGE_VILLAGE_FIGURE:
                ImageItemKeeper.getInstance().switchWorkList(7);
                break;
        }
    }

    /**
     * Display name handed to the picker in dealClick. queryPicture matches MediaStore's
     * DISPLAY_NAME against it and then clears it to null.
     */
    private String fileName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked; resultCode and data are not read. Codes 242 and 243 take
        // the same paths as capture and album. The album path only redraws from whatever the
        // keeper's list holds for addImageType.
        switch (requestCode) {
            case IMAGE_CAPTURE_REQUEST:
            case 242:
                queryPicture();
                break;
            case IMAGE_ALBUM_REQUEST:
            case 243:
                showImage(addImageType);
                break;
            default:
                break;
        }
    }

    /**
     * 根据相片路径，显示相片
     */
    protected void showImage(int imageType) {
        // The switch comes first so that getWorkingList returns this group's list.
        setImageType(imageType);
        ImageItem item;
        ImageView houseView, deleteView;
        List<ViewGroup> imageList = getTypeList(imageType);
        List<ImageItem> workingItems = ImageItemKeeper.getInstance().getWorkingList();
        // When either list is null, nothing is drawn and no tile changes.
        if (null == imageList || null == workingItems)
            return;
        for (int i = 0; i < workingItems.size(); i++) {
             item = workingItems.get(i);
            if (i < imageList.size()) {
                ViewGroup layout =  imageList.get(i);
                layout.setVisibility(View.VISIBLE);
                houseView = (ImageView) layout.getChildAt(0);
                houseView.setVisibility(View.VISIBLE);
                deleteView =  (ImageView) layout.getChildAt(1);
                deleteView.setVisibility(View.VISIBLE);
                layout.getChildAt(2).setVisibility(View.GONE);
                // A network path is loaded with the screen as context, and a local path is loaded
                // from a File.
                if(item.isNetFile()) {
                    DownloadPictureHelper.getInstance().downPic(ReleaseBaseFActivity.this, item.imagePath,houseView);
                }else{
                    DownloadPictureHelper.getInstance().downPic(new File(item.imagePath),houseView);
                }
            } else {
                // Pictures beyond the tile count are never drawn.
                break;
            }
        }
        // When there is room, the next free tile becomes the add tile and every tile after it is
        // hidden. With 3 pictures and 9 tiles, tiles 0 to 2 show pictures, tile 3 shows the add
        // area, and tiles 4 to 8 are GONE. When the group is full, no add tile appears.
        if (workingItems.size() < imageList.size()) {
            ViewGroup layout = imageList.get(workingItems.size());
            layout.setVisibility(View.VISIBLE);
            layout.getChildAt(0).setVisibility(View.GONE);
            layout.getChildAt(1).setVisibility(View.GONE);
            layout.getChildAt(2).setVisibility(View.VISIBLE);
            for (int i = workingItems.size() + 1; i < imageList.size(); i++) {
                imageList.get(i).setVisibility(View.GONE);
            }
        }
    }

    public boolean checkProtocol() {
        // Shows a prompt and returns false while the box is unticked; myCheck must be non-null.
        if (!myCheck.isChecked()) {
            PromptHelper.displayMessage(ReleaseBaseFActivity.this, "请仔细阅读并同意房源发布规则");
            return false;
        }
        return true;
    }

    private void queryPicture() {
        try {
            // Looks up the capture by the display name chosen in dealClick; a null fileName or no
            // saved file yields no rows and adds nothing.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=? ", new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long pictureId = cursor.getLong(0);
                    Uri photoUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictureId);
                    InputStream stream = getContentResolver().openInputStream(photoUri);
                    // The full-size image is decoded and a copy is saved through FileManager; the
                    // item keeps the saved copy's path, not the MediaStore one.
                    Bitmap photoFront = BitmapFactory.decodeStream(stream);
                    String path = FileManager.saveImageFiles(ReleaseBaseFActivity.this, photoFront);

                    ImageItem item = new ImageItem();
                    item.imagePath = path;
                    // Every captured picture is marked as index.
                    item.isIndex = true;
                    // Adds to the keeper's current list, which is addImageType's list as long as
                    // nothing has switched it since dealClick.
                    ImageItemKeeper.getInstance().add(item);
                    // Redraws addImageType 50 ms later, posting once for each matching row.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showImage(addImageType);
                        }
                    }, 50);
                } while (cursor.moveToNext());
            }
            // Reached only when no exception occurs. After an exception the name stays set and the
            // exception is printed and dropped.
            fileName = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void postImage() {
        // Nothing uploads and nothing is submitted unless the indoor group holds at least one
        // picture.
        if(!checkImageNum())
            return;
        // The type must be switched before each prepareFormFiles call, because that call reads
        // size and files from the keeper's current working list.
        setImageType(IMAGE_INDOOR_FIGURE);
        // A null slot means that group's reply is still pending. Each reply writes its slot (""
        // for an empty group) and calls checkImage, and only the call that finds all three filled
        // submits. Replies can come at once (empty group, or nothing to upload) or later from the
        // upload; with indoor and house done and village pending, checkImage just returns.
        final String[] imagesUrl = new String[3];
        prepareFormFiles(new AllReplyClicklistener() {
            @Override
            public void reply(Object returnObject) {
                if (null == returnObject) {
                    imagesUrl[IMAGE_INDOOR_FIGURE - 5] = "";
                } else {
                    imagesUrl[IMAGE_INDOOR_FIGURE - 5] = (String) returnObject;
                }
                checkImage(imagesUrl);
            }
        }, IMAGE_INDOOR_FIGURE);
        setImageType(IMAGE_HOUSE_TYPE);
        prepareFormFiles(new AllReplyClicklistener() {
            @Override
            public void reply(Object returnObject) {
                if (null == returnObject) {
                    imagesUrl[IMAGE_HOUSE_TYPE - 5] = "";
                } else {
                    imagesUrl[IMAGE_HOUSE_TYPE - 5] = (String) returnObject;
                }
                checkImage(imagesUrl);
            }
        }, IMAGE_HOUSE_TYPE);
        setImageType(IMAGE_VILLAGE_FIGURE);
        prepareFormFiles(new AllReplyClicklistener() {
            @Override
            public void reply(Object returnObject) {
                if (null == returnObject) {
                    imagesUrl[IMAGE_VILLAGE_FIGURE - 5] = "";
                } else {
                    imagesUrl[IMAGE_VILLAGE_FIGURE - 5] = (String) returnObject;
                }
                checkImage(imagesUrl);
            }
        }, IMAGE_VILLAGE_FIGURE);
    }

    protected void checkImage(String[] imagesUrl) {

        // The array must have at least three slots, one per group; anything less throws.
        if (null == imagesUrl || 3 > imagesUrl.length)
            throw new RuntimeException("数组为空或者小于规定值");
        for (int i = 0; i < imagesUrl.length; i++) {
            // Any pending slot stops here, so earlier replies do nothing and the last one carries
            // on.
            if (null == imagesUrl[i]) {
                return;
            }
        }
        StringBuffer imagesBuffer = new StringBuffer();
        // The group codes are indoor "0", house type "255" and village "256", joined in that
        // order.
        jointImage(imagesBuffer, imagesUrl[IMAGE_INDOOR_FIGURE - 5], "0");
        jointImage(imagesBuffer, imagesUrl[IMAGE_HOUSE_TYPE - 5], "255");
        jointImage(imagesBuffer, imagesUrl[IMAGE_VILLAGE_FIGURE - 5], "256");
        // When every group is empty the buffer stays empty and submitAllData is never called.
        if(0 >= imagesBuffer.length())
            return;
        // Drops the trailing comma that jointImage leaves after the last entry.
        String imageStr = imagesBuffer.substring(0, imagesBuffer.length() - 1);
        final Map<String, Object> finalSubmitMap = new HashMap<>();
        finalSubmitMap.put("imgvalue", imageStr);
        finalSubmitMap.put("showtuindex", 0);
        // submitAllData always runs on the UI thread, whichever thread the last reply came on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                submitAllData(finalSubmitMap);
            }
        });
    }

    protected boolean checkImageNum() {
        // Counts only the indoor group and leaves the keeper switched to indoor.
        setImageType(IMAGE_INDOOR_FIGURE);
        return 1 <= ImageItemKeeper.getInstance().size();
    }

    /**
     * @param shortNameValue 以";"分隔的图片路径
     * @param index 图片类别: 0;255;256
     * @return 拼接的图片数量
     */
    protected int jointImage(StringBuffer imagesBuffer, String shortNameValue, String index) {
        if (null == imagesBuffer)
            throw new RuntimeException("保存图片链接的类StringBuffer为空");
        if(TextUtils.isEmpty(shortNameValue))
            return 0;
        String[] split = shortNameValue.split(";");
        if (null == split || 0 >= split.length)
            return 0;
        int realLength = 0;
        // For example, "a;b" with index "0" appends "WU_FILE_0|a;0,WU_FILE_1|b;0," and returns 2.
        for (int i = 0; i < split.length; i++) {
            if (TextUtils.isEmpty(split[i]))
                continue;
            realLength++;
            // The number is the position in the split array and restarts at 0 on each call.
            // Skipped empty parts leave gaps: "a;;b" gives WU_FILE_0 and WU_FILE_2.
            imagesBuffer.append("WU_FILE_").append(i).append("|").append(split[i]).append(";").append(index).append(",");
        }
        return realLength;
    }

    protected void prepareFormFiles(AllReplyClicklistener allReplyClicklistener, int showType) {

        // Reads the keeper's current list, so the caller must have switched to showType first. An
        // empty group replies null at once, and postImage turns that into "".
        int size = ImageItemKeeper.getInstance().size();
        if (0 < size) {
            Dialog dialog = PromptHelper.createLoadingDialog(ReleaseBaseFActivity.this, "");
            // Recorded so that onDestroy can dismiss it if the screen closes mid-upload.
            dialogs.add(dialog);
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }

            File[] simpleCompressedFiles = ImageItemKeeper.getInstance().generateCompressedFileArray(ReleaseBaseFActivity.this);
            // When no compressed files come back, the string is built from what the keeper already
            // holds, with an empty upload result, and is passed on before this method returns.
            if (null == simpleCompressedFiles || 0 >= simpleCompressedFiles.length) {
                // Commas become semicolons because jointImage splits each group's value on ";".
                String imagePathSimpleString = ImageItemKeeper.getInstance().regenerateUploadedString("","esf/fy").replace(',', ';');
                allReplyClicklistener.reply(imagePathSimpleString);
                try {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.cancel();
                    }
                } catch (Exception e) {

                }
            } else {
                OSSTool.getInstance(ReleaseBaseFActivity.this, "ossTypePic").uploadSecndFiles(simpleCompressedFiles,
                        new AllReplyClicklistener() {

                            @Override
                            public void reply(Object returnObject) {
                                try {
                                    if (null != dialog && dialog.isShowing()) {
                                        dialog.cancel();
                                    }
                                } catch (Exception e) {

                                }
                                // Only a String result moves on. For any other result the dialog
                                // closes but this group's reply never comes, so its slot in
                                // postImage stays null and nothing is submitted.
                                if (returnObject instanceof String) {

                                    String imagePath;
                                    // The working list must be switched back to showType because
                                    // postImage switched it to the other groups after this upload
                                    // started. The keeper's monitor is held while it switches,
                                    // rebuilds the string and clears uploadPath.
                                    synchronized (ImageItemKeeper.getInstance()) {
                                        setImageType(showType);
                                        // 保存压缩后生成的服务器图片路径
                                        imagePath = ImageItemKeeper.getInstance().regenerateUploadedString((String) returnObject, "esf/fy").replace(',', ';');

                                        List<ImageItem> workingItems = ImageItemKeeper.getInstance().getWorkingList();
                                        for (int i = 0; i < workingItems.size(); i++) {
                                            ImageItem item = workingItems.get(i);
                                            // 把图片上传结果清空，下次再次上传
                                            item.uploadPath = null;
                                        }
                                    }
                                    // The compressed copies are deleted only after the path string
                                    // has been rebuilt.
                                    for (int i = 0; i < simpleCompressedFiles.length; i++) {
                                        // 把压缩图片删除
                                        simpleCompressedFiles[i].delete();
                                    }
                                    allReplyClicklistener.reply(imagePath);
                                }
                            }
                        });
            }
        } else {
            allReplyClicklistener.reply(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses every recorded loading dialog still showing, so none outlives the screen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if(dialogs.get(i) != null && dialogs.get(i).isShowing())
                dialogs.get(i).dismiss();
        }
    }
}
