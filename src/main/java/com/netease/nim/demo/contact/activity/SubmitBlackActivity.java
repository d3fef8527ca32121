/*
 * Lets the user write a reason for blocking an account, attach up to five photos and submit the
 * report. onCreate reads the type and account extras, measures the tile size and builds five
 * square photo slots in rows of three. Each slot's add tile opens an image picker with a freshly
 * named file. onActivityResult looks that name up in MediaStore, keeps photos larger than 450
 * pixels on both sides in the shared ImageItemKeeper, and redraws the slots through showImage. On
 * submit a non-empty reason is required; kept photos go through a file post first, then
 * submitBlack sends the report and its callback adds the account to the NIM blacklist and finishes
 * with RESULT_OK.
 */
package com.netease.nim.demo.contact.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.callproject.base.ResultBack;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.example.baselibrary.independent.MyLinearLayout;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SelectImagePopupTool;
import com.example.baselibrary.independent.ToolHelperB;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.CallProjectTool;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.RoundAngleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubmitBlackActivity extends UI implements View.OnClickListener {
    /**
     * Report category read from the "type" intent extra and sent unchanged as the "type" field in
     * submitBlack.
     */
    private String type;
    /**
     * Account id from the "account" intent extra; it is added to the NIM blacklist only once the
     * report request calls back.
     */
    private String account;
    /**
     * Name of the photo file handed to the picker popup by dealClick; queryPicture searches
     * MediaStore for it and then sets it to null, and onActivityResult skips the lookup while it
     * is empty.
     */
    private String fileName;
    private String filePhotoPath;

    private TextView imageNum;
    /**
     * Five slot containers in display order, each holding children at fixed indexes: 0 the photo,
     * 1 the delete icon and 2 the add tile. dealClick and showImage look them up by those indexes.
     */
    private List<ViewGroup> imageLayoutList;
    private EditText etSubmitBlack;
    private TextView tvSubmitContentNum;
    private LinearLayout imageShowLayout;
    private MyLinearLayout editLayout;
    private View baseBottomLine;

    /**
     * Side of each square slot in pixels, set in initData before initView uses it.
     */
    private int imageWidth;
    private int dip3;
    private int dip5;
    private int dip6;
    private int dip9;
    private int dip18;

    public static final int REQUEST_BLACK_ACCOUNT = 0x34;

    /**
     * Reads the EXIF orientation of the file at src and, for 90, 180 or 270, returns a rotated
     * copy and recycles the passed bitmap, so callers must use only the returned one. Any other
     * orientation, a missing tag (-1), a null bitmap or an IOException returns the input
     * unchanged.
     */
    public static Bitmap degreeBP(String src,Bitmap bitmap){
        try {
            ExifInterface exifInterface =new ExifInterface(src);
            int orientation=  exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,-1);
            int degree=0;
            if(orientation==ExifInterface.ORIENTATION_ROTATE_90){
                degree=90;
            }else if (orientation==ExifInterface.ORIENTATION_ROTATE_180){
                degree=180;
            }else if(orientation==ExifInterface.ORIENTATION_ROTATE_270){
                degree=270;
            }
            if (degree!=0&&bitmap!=null){
                Matrix matrix =new Matrix();
                matrix.postRotate(degree);
                // The final true asks for filtering while the rotation matrix is applied.
                Bitmap bmp= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                bitmap.recycle();
                return bmp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Decodes the file at path and turns it upright through degreeBP. Any exception, such as a
     * missing file, yields null, and an undecodable file gives null from decodeStream, which
     * degreeBP passes through.
     */
    public static  Bitmap getLocalBitmap(String path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);

            return degreeBP(path,bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initData() {
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip9 = (int) getResources().getDimension(R.dimen.dip_9);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Three tiles share the row once the row's left and right padding (dip18 each) and the two
        // gaps between tiles (dip6 each) are removed. For example, with a 1080 px screen, dip18 =
        // 54 and dip6 = 18, the result is (1080 - 108 - 36) / 3 - 1 = 311.
        imageWidth = (screenWidth - dip18 * 2 - dip6 * 2) / 3 - 1;
    }

    private void initView() {
        ScrollView mainScrollLayout = (ScrollView) findViewById(R.id.main_scroll_layout);
        editLayout = (MyLinearLayout) findViewById(R.id.edit_layout);
        etSubmitBlack = (EditText) findViewById(R.id.et_submit_black);
        tvSubmitContentNum = (TextView) findViewById(R.id.tv_submit_content_num);
        imageNum = (TextView) findViewById(R.id.select_num_text);
        imageShowLayout = (LinearLayout) findViewById(R.id.image_show_layout);
        baseBottomLine =  findViewById(R.id.base_bottom_line);


        editLayout.setParentScrollview(mainScrollLayout);
        editLayout.setEditeText(etSubmitBlack);

        findViewById(R.id.ll_submit_black).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        imageLayoutList = new ArrayList<>();
        LinearLayout imageShowTemp = null;
        // Builds five slots in rows of three. A new row starts at i = 0 and i = 3, so the first
        // row gets slots 0 to 2 and the second gets 3 and 4.
        for (int i = 0; i < 5; i++) {
            if (imageShowTemp == null||i%3==0) {
                imageShowTemp = createImageLayout(imageShowLayout);
            }
            // The third slot of a row (i = 2) gets no right margin, so only the two gaps counted
            // in imageWidth carry a margin.
            if (2 == i % 3) {
                imageLayoutList.add(createImageUnit(imageShowTemp, imageWidth, dip5, dip6, 0, "", this));
            } else {
                imageLayoutList.add(createImageUnit(imageShowTemp, imageWidth, dip5, dip6, dip6, "", this));
            }

        }
        // createImageUnit leaves every slot hidden. Showing the first one, whose photo and delete
        // icon are still hidden, leaves only its add tile visible before any photo is chosen.
        imageLayoutList.get(0).setVisibility(View.VISIBLE);

        etSubmitBlack.addTextChangedListener(new MyTextWatcher(etSubmitBlack) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200; the counter only reports and does not cut
                // the text.
                tvSubmitContentNum.setText(s.length() + "/200");

            }

        });
    }

    private void postImage() {
    }

    /**
     * Runs after the picker returns and finds images whose display name equals fileName. Each one
     * is decoded, and only those wider and taller than 450 pixels are kept. A kept image is copied
     * through FileManager, its saved path is added to ImageItemKeeper, and showImage is posted 50
     * ms later on a new Handler. An 800 by 450 image is rejected because its height is not above
     * 450, and a message is shown instead.
     */
    private void queryPicture() {
        Cursor imagecursor = null;
        try {
            imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=? ", new String[]{fileName}, null);

            if (imagecursor != null && imagecursor.moveToFirst()) {   //当不为空时
                do {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    Bitmap mBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    if (mBitmap != null) {
                        int width = mBitmap.getWidth();
                        int height = mBitmap.getHeight();
                        if (width > 450 && height > 450) {
                            String filePathSave = FileManager.saveImageFiles(this, mBitmap);
                            ImageItem imageItem = new ImageItem();
                            imageItem.imagePath = filePathSave;
                            imageItem.isIndex = true;
                            ImageItemKeeper.getInstance().add(imageItem);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showImage();
                                }
                            }, 50);

                        } else {

                            PromptHelperB.displayMessage(this, "抱歉照片不合要求，请您上传450*450像素以上照片");
                        }
                    }

                } while (imagecursor.moveToNext());
            }
            // Clearing the name stops a later result from adding the same photo again; this step
            // is skipped if an exception is thrown first.
            fileName = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a white horizontal row with dip18 padding on both sides to parentLayout and returns it
     * so the following slots can be placed in it.
     */
    public LinearLayout createImageLayout(LinearLayout parentLayout) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dip18, 0, dip18, 0);
        LinearLayout.LayoutParams layoutParamsLinear = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayout.addView(layout, layoutParamsLinear);
        return layout;
    }

    /**
     * Builds one hidden slot of width by width inside parentLayout and returns it. The children
     * are added in the order photo, delete icon, add tile, which fixes the child indexes used
     * elsewhere. height serves only as padding on the delete icon, and botMragin and rightMargin
     * become the slot's margins. The three clickable children share onClickListener and get
     * generated ids so clicks can be told apart.
     */
    public ViewGroup createImageUnit(LinearLayout parentLayout, int width, int height,
                                     int botMragin, int rightMargin, String text, View.OnClickListener onClickListener) {
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundResource(R.drawable.back_corner3_solidf5f5f5);
        mainLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.bottomMargin = botMragin;
        layoutParams.rightMargin = rightMargin;
        parentLayout.addView(mainLayout, layoutParams);

        RoundAngleImageView imageView = new RoundAngleImageView(this);
        imageView.setRoundHeight(dip3);
        imageView.setRoundWidth(dip3);
        imageView.isAngle(true, true, true, true);
        imageView.setVisibility(View.GONE);
        imageView.setId(ToolHelperB.generateViewId());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(onClickListener);
        mainLayout.addView(imageView, new RelativeLayout.LayoutParams(width, width));

        ImageView deleteImageView = new ImageView(this);
        deleteImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        deleteImageView.setImageResource(R.drawable.page_fb_btn_deleteimg);
        deleteImageView.setId(ToolHelperB.generateViewId());
        // The delete icon and the add tile both carry their slot as tag.
        deleteImageView.setTag(mainLayout);
        // Padding grows the icon's clickable area beyond its drawable; with the call from initView
        // height is dip5, so all four sides get dip5.
        deleteImageView.setPadding(dip5, height, height, dip5);
        deleteImageView.setVisibility(View.GONE);
        deleteImageView.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams layoutParamsDelete = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mainLayout.addView(deleteImageView, layoutParamsDelete);

        LinearLayout addImagelayout = new LinearLayout(this);
        addImagelayout.setOrientation(LinearLayout.VERTICAL);
        addImagelayout.setGravity(Gravity.CENTER);
        addImagelayout.setId(ToolHelperB.generateViewId());
        addImagelayout.setTag(mainLayout);
        addImagelayout.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams layoutTempParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutTempParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainLayout.addView(addImagelayout, layoutTempParams);

        ImageView imageIcon = new ImageView(this);
        imageIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageIcon.setImageResource(R.drawable.page_fb_btn_addimg);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addImagelayout.addView(imageIcon, imgParams);

        TextView tvSelectPictype = new TextView(this);
        tvSelectPictype.setTextSize(10);
        tvSelectPictype.setTextColor(0xff999999);
        tvSelectPictype.setText(text);
        // The caption under the add icon is hidden when text is empty, as in every call from
        // initView.
        if (TextUtils.isEmpty(text)) {
            tvSelectPictype.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dip9;
        addImagelayout.addView(tvSelectPictype, textParams);
        return mainLayout;
    }

    /**
     * 判断当前点击的是哪个view
     * @param imageLayoutList
     */
    public void dealClick(List<ViewGroup> imageLayoutList, int id) {
        // Walks the slots to find which child has the clicked id. A match on child 1, the delete
        // icon, removes the item at the same index from the keeper's working list and redraws, so
        // later photos shift down one slot. A match on child 2, the add tile, makes a new
        // timestamped file name and opens the picker popup anchored on baseBottomLine. A click on
        // the photo itself matches neither and changes nothing.
        for (int i = 0; i < imageLayoutList.size(); i++) {
            ViewGroup vg = imageLayoutList.get(i);
            View imgeView = vg.getChildAt(1);
            View addlayout = vg.getChildAt(2);
            if (id == imgeView.getId()) {
                List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
                // The bound check leaves the list unchanged when the slot has no matching item.
                if (i < imageItems.size()) {
                    imageItems.remove(i);
                }
                showImage();
                break;
            }

            if (id == addlayout.getId()) {
                fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                SelectImagePopupTool.selectImagePopup(this, baseBottomLine, fileName);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 68 triggers the MediaStore lookup only while a name from dealClick is
        // pending, and 69 only redraws the slots from the keeper; resultCode is not checked for
        // either.
        if (requestCode == 68) {
            if (!TextUtils.isEmpty(fileName)) {
                queryPicture();
            }
        } else if (requestCode == 69) {
            showImage();
        }
    }

    @Override
    public void onClick(View v) {
        // The two fixed ids close the screen or submit; any other id is taken to be a slot child
        // created with this listener.
        int id = v.getId();
        if (id == R.id.ll_submit_black) {
            finish();
        } else if (id == R.id.btn_submit) {
            // A blank or whitespace-only reason stops the submit with a prompt and sends no
            // request.
            if(TextUtils.isEmpty(etSubmitBlack.getText().toString().trim())){
                PromptHelperB.displayMessage(this,"请填写相关拉黑原因和证据");
                return;
            }

            prepareFormFiles(new AllReplyClicklistener() {
                @Override
                public void reply(Object StringData) {
                    submitBlack((String) StringData);
                }
            });
        } else {
            // The working list is switched before dealClick so that removals act on the same list
            // that showImage reads.
            ImageItemKeeper.getInstance().switchWorkList(9);
            dealClick(imageLayoutList, v.getId());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_black);
        type=getIntent().getStringExtra("type");
        account=getIntent().getStringExtra("account");
        // initData must run before initView because the slot size and dip values it sets are used
        // to build the slots.
        initData();
        initView();
    }

    /**
     * Passes a result to clicklistener in both cases. With photos in the keeper it posts a file
     * request and forwards the callback's object; otherwise it calls back at once with null, which
     * makes submitBlack leave out imgUrl.
     */
    public void prepareFormFiles(AllReplyClicklistener clicklistener) {
        if (ImageItemKeeper.getInstance().size() > 0) {
             CallProjectTool.getProjectTool().httpPostFileRequest(this, "", "", new HashMap<>(), new ResultBack() {
                @Override
                public Object result(Object o) {

                    clicklistener.reply(o);
                    return null;
                }
            });

        } else {
            clicklistener.reply(null);
        }
    }

    /**
     * Redraws the slots from the keeper's working list. Each item, up to the slot count, gets a
     * visible slot showing photo and delete icon, loaded from the network or from local paths. The
     * slot right after the last item shows the add tile, and every later slot is hidden. For
     * example, with 2 items slots 0 and 1 show photos, slot 2 shows the add tile and slots 3 and 4
     * are hidden; with 5 items no add tile remains.
     */
    public void showImage() {
        List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
        if (imageLayoutList != null && imageItems != null) {
            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem imageItem = imageItems.get(i);
                if (i >= imageLayoutList.size()) {
                    break;
                }
                ViewGroup vg = imageLayoutList.get(i);
                vg.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) vg.getChildAt(0);
                imageView.setVisibility(View.VISIBLE);
                (vg.getChildAt(1)).setVisibility(View.VISIBLE);
                (vg.getChildAt(2)).setVisibility(View.GONE);
                if (imageItem.isNetFile()) {
                    DownloadPictureHelper.downPic(this, imageItem.imagePath, imageView);
                } else {
                    LocalBmpLoader.getInstance().bindBmp(imageView, imageItem.thumbnailPath, imageItem.imagePath);
                }
            }
            if (imageItems.size() < imageLayoutList.size()) {
                //增加图片提示文字
                ViewGroup vg = imageLayoutList.get(imageItems.size());
                vg.setVisibility(View.VISIBLE);
                (vg.getChildAt(0)).setVisibility(View.GONE);
                (vg.getChildAt(1)).setVisibility(View.GONE);
                (vg.getChildAt(2)).setVisibility(View.VISIBLE);
                for (int j = imageItems.size() + 1; j < imageLayoutList.size(); j++) {
                    vg = imageLayoutList.get(j);
                    vg.setVisibility(View.GONE);
                }
            }
        }
        // The label shows the five-photo limit when the list is empty and a count such as (2/5)
        // otherwise.
        if (imageItems == null || imageItems.size() == 0) {
            imageNum.setText("(限5张)");
        } else {
            imageNum.setText("(" + imageItems.size() + "/5)");
        }
    }

    /**
     * Builds the report from the session id stored under "sessionId" in the "TEL_NUM" preferences
     * (empty string if absent), the type, the trimmed reason and the phone from CallProjectTool.
     * imgUrl is added only for a non-empty url.
     */
    public void submitBlack(String url) {
        HashMap<String,Object> map = new HashMap<>();
        SharedPreferences sp = getSharedPreferences("TEL_NUM",Context.MODE_PRIVATE);
        map.put("sessionId",sp.getString("sessionId",""));
        map.put("type",type);
        map.put("reason",etSubmitBlack.getText().toString().trim());
        if (!TextUtils.isEmpty(url)){
            map.put("imgUrl",url);
        }
        map.put("mobile", CallProjectTool.getProjectTool().getPhone());
        // The callback ignores its argument: it adds the account to the NIM blacklist, shows a
        // message, returns RESULT_OK to the caller and closes the screen.
        CallProjectTool.getProjectTool().httpRequest(this, "/apiv1/other/addReportReason", map, new ResultBack() {
            @Override
            public Object result(Object o) {
                NIMClient.getService(FriendService.class).addToBlackList(account);
                Log.d("SubmitBlackActivity", "账号的id："+account);
                PromptHelperB.displayMessage(SubmitBlackActivity.this,"提交成功!");
                setResult(Activity.RESULT_OK);
                finish();
                return null;
            }
        });
    }
}
