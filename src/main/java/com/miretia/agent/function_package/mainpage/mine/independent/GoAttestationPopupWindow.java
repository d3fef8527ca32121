/*
 * Shows a slide-in popup where the user attaches a credential photo and enters a number, then
 * submits both for attestation. initView builds and wires the views with submit disabled.
 * initData2 resets image work list 7 and fills the form from jsonMap unless state is "2". The
 * photo comes from the camera or the album picker started by popupCameraWindow, which packs the
 * request code so onPopupResult can tell the two apart; a camera shot is then found in the media
 * store by its file name in queryPicture. On submit, the prepared URLs go to
 * covertAndSendUploadedUrls, which posts through httpData; on success httpData opens the result
 * popup and closes this one.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SoftKeyboardStateHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.release.house.utils.AnimationUtil;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 跳转到认证弹窗
 * 去第三方认证
 * */
public class GoAttestationPopupWindow extends BasePopupwindow implements View.OnClickListener {
    /**
     * Low byte of every request code this popup starts. onPopupResult masks with 0xff, so the
     * value must stay below 256, as 0x90 does.
     */
    public static final int GO_PHOTO = 0x90;

    /**
     * Permission explanation panel inside the picker sheet. It is reassigned each time
     * popupCameraWindow inflates a new sheet.
     */
    public LinearLayout llCameraPermission;
    private ScrollView scrollView;
    //图片
    private Bitmap bitmap;
    //证件图片
    private ImageView credentialImage;
    //上传图片布局
    private LinearLayout addLayout;

    private TextView updateText;
    //编号
    private EditText codeEdit;
    //提交布局
    private LinearLayout submitLayout;

    /**
     * Not read or written anywhere in this class.
     */
    private String[] filePhotoPath = new String[1];
    /**
     * A one-element array so the camera click listener in popupCameraWindow can store the
     * generated file name and queryPicture can later read the same slot. It is null whenever no
     * capture is pending.
     */
    private String[] fileName = new String[1];
    //身份参数
    private Map<String,Object> jsonMap;
    //认证状态
    private String state;
    //已有的证件图片地址
    private String pic;

    /**
     * Forwarded to the result popup after a successful submit. It is left out when null.
     */
    private AllReplyClicklistener clicklistener;

    public GoAttestationPopupWindow(Context mContext) {
        super(mContext);
    }

    public void setJsonMap(Map<String, Object> jsonMap) {
        this.jsonMap = jsonMap;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    protected View initView() {
        // Inflated with a null parent, so the root's own layout params are not applied here.
        View inflate = LayoutInflater.from(getmContext()).inflate(R.layout.popup_attestation_go, null);
        scrollView = (ScrollView) inflate.findViewById(R.id.go_attestation_scroll);
        //身份认证证件照
        credentialImage = (ImageView) inflate.findViewById(R.id.credential_image);
        addLayout = (LinearLayout) inflate.findViewById(R.id.credential_add_layout);
        //更新图片
        updateText = (TextView) inflate.findViewById(R.id.update_image_text);
        //第三方编号
        codeEdit = (EditText) inflate.findViewById(R.id.attestation_code_edit);
        //提交修改布局
        submitLayout = (LinearLayout) inflate.findViewById(R.id.submit_layout);
        // Submit starts faded and disabled. It is only enabled once a picture exists, either from
        // the server in attestationInfo or from a camera or album result.
        submitLayout.setBackgroundResource(R.drawable.back_corner3_solid55ff5200);
        submitLayout.setEnabled(false);
        //返回
        inflate.findViewById(com.example.zxing.R.id.back_layout).setOnClickListener(this);
        //上传图片
        inflate.findViewById(R.id.image_layout).setOnClickListener(this);
        //提交布局
        submitLayout.setOnClickListener(this);
        //更新图片
        updateText.setOnClickListener(this);
        return inflate;
    }

    @Override
    protected void initData2() {
        // The work list is switched and cleared before attestationInfo runs. attestationInfo may
        // add the existing server picture, so clearing afterwards would drop it.
        super.initData2();
        //切入
        setAnimationStyle(R.style.popwin_anim_right_left);
        ImageItemKeeper.getInstance().switchWorkList(7);
        ImageItemKeeper.getInstance().getWorkingList().clear();

        /**设置界面*/
        attestationInfo(jsonMap);
        //软键盘监听
        setStateListener(stateListener);
        //数字输入
        codeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**展示第三方身份的信息*/
    private void attestationInfo(Map<String,Object> jsonMap){
        // Prefill only happens when jsonMap has entries and state is not "2". Otherwise the form
        // stays in its empty, submit-disabled state from initView.
        if((jsonMap != null && jsonMap.size() != 0) && !"2".equals(state)){
            //认证信息
            Map<String,Object> attestationMap  = (Map<String, Object>) jsonMap.get("content");
            //可能存在第三方没有开启认证的情况，所以出现null异常
            if(attestationMap == null) {
                addLayout.setVisibility(View.VISIBLE);
                credentialImage.setVisibility(View.GONE);
                updateText.setVisibility(View.GONE);
                //提交修改布局
                submitLayout.setBackgroundResource(R.drawable.back_corner3_solid55ff5200);
                submitLayout.setEnabled(false);
                return;
            }
            // A null or empty Pic leads to the upload placeholder branch. A null AgentBusinessNum
            // leaves the number field untouched.
            String picUrl = (String) attestationMap.get("Pic");
            String agentBusinessNum = (String) attestationMap.get("AgentBusinessNum");
            if(!TextUtils.isEmpty(picUrl)){
                DownloadPictureHelper.downPic(getmContext(), picUrl,credentialImage);

                addLayout.setVisibility(View.GONE);
                credentialImage.setVisibility(View.VISIBLE);

                //更新图片
                updateText.setVisibility(View.VISIBLE);
                submitLayout.setBackgroundResource(R.drawable.back_corner3_solidff5200);
                submitLayout.setEnabled(true);
                // Kept as a fallback, so covertAndSendUploadedUrls can resubmit this URL when no
                // new upload URL comes back.
                pic = picUrl;

                // The work list is switched to 7 again so the server picture is added there. The
                // zoom popup then reads it as the index item.
                ImageItemKeeper.getInstance().switchWorkList(7);
                ImageItem imageItem = new ImageItem();
                imageItem.imagePath = picUrl;
                ImageItemKeeper.getInstance().add(imageItem);
            }else{
                addLayout.setVisibility(View.VISIBLE);
                credentialImage.setVisibility(View.GONE);
                updateText.setVisibility(View.GONE);
                //提交修改布局
                submitLayout.setBackgroundResource(R.drawable.back_corner3_solid55ff5200);
                submitLayout.setEnabled(false);
            }
            if (!TextUtils.isEmpty(agentBusinessNum)){
                codeEdit.setText(agentBusinessNum);
                // Places the cursor after the prefilled number. For example, "12345" puts it at
                // position 5.
                codeEdit.setSelection(agentBusinessNum.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.example.zxing.R.id.back_layout:
                //返回关闭
                dismissPopup();
                break;
            case R.id.image_layout:
                //查看放大图片，没有图片时继续走选取图片
                if(credentialImage.getVisibility() != View.GONE){
                    ImageShowPopupWindow imageShowPopupWindow = new ImageShowPopupWindow(getmContext());
                    imageShowPopupWindow.setBitmap(bitmap);
                    imageShowPopupWindow.setPic(pic);
                    // getIndexItem is only called when the keeper holds at least one item.
                    // Otherwise only the bitmap and pic are passed to the zoom popup.
                    if(ImageItemKeeper.getInstance().size()>0){
                        ImageItem indexItem = ImageItemKeeper.getInstance().getIndexItem();
                        imageShowPopupWindow.setImagePath(indexItem.imagePath);
                        imageShowPopupWindow.setThumbnailPath(indexItem.thumbnailPath);
                    }
                    // The cast requires the context to be a BaseActivity. The popup is anchored to
                    // that activity's bottom line view.
                    imageShowPopupWindow.showPopup(((BaseActivity)getmContext()).getBottomLine());
                    break;
                }
            case R.id.update_image_text:
                //更新图片
                popupCameraWindow(getmContext(), 7, GO_PHOTO, fileName);
                break;
            case R.id.submit_layout:
                //提交认证
                ToolHelper.prepareFormFiles(getmContext(), new String[]{null, "图片上传失败"}, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object object) {
                        String urls = (String) object;
                        covertAndSendUploadedUrls(urls);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**相机、相册返回图片*/
    @Override
    public void onPopupResult(int rsync, int resultCode, Intent data) {
        super.onPopupResult(rsync, resultCode, data);
        // Unpacks the code built in popupCameraWindow. The low 8 bits give the caller's code, for
        // example 0x90 for GO_PHOTO. The upper bits give RESULT_CODE_CAP_PICTURE for the camera or
        // RESULT_CODE_TAKE_PHOTOTS for the album.
        int type = rsync & 0xff;
        int requestCode = rsync >>> 8;
        Log.e("TAG","onPopupResult"+type+"requestBase"+requestCode);
        if (type == GO_PHOTO) {
            //相机
            if (requestCode == RESULT_CODE_CAP_PICTURE) {
                // Only queries when the camera button recorded a file name. queryPicture clears it
                // again after a normal pass.
                if (!TextUtils.isEmpty(fileName[0])) {
                    queryPicture();
                }
                //相册
            } else if (requestCode == RESULT_CODE_TAKE_PHOTOTS) {
                // The album picker leaves its choice in the image keeper. An item flagged as a
                // network file is loaded by URL, and a local one by File.
                if (ImageItemKeeper.getInstance().size()>0){
                    ImageItem indexItem = ImageItemKeeper.getInstance().getIndexItem();
                    if(indexItem.isNetFile()){
                        DownloadPictureHelper.downPic(getmContext(), indexItem.imagePath,credentialImage);
                    }else{
                        DownloadPictureHelper.downPic(getmContext(), new File(indexItem.imagePath),credentialImage);
                    }

                    addLayout.setVisibility(View.GONE);
                    credentialImage.setVisibility(View.VISIBLE);
                    //更新图片
                    updateText.setVisibility(View.VISIBLE);
                    submitLayout.setBackgroundResource(R.drawable.back_corner3_solidff5200);
                    submitLayout.setEnabled(true);
                }
            }
        }
    }

    /**图片为空时无法上传数据*/
    protected void covertAndSendUploadedUrls(String urls) {
        // Submission needs a new upload URL or the existing server picture. If both are empty, the
        // user is asked to upload an image and nothing is sent.
        if(!TextUtils.isEmpty(urls) || !TextUtils.isEmpty(pic)){
            //确定按钮点击
            Map<String,Object> jsonMap = new HashMap<>();
            jsonMap.put("sessionId", UserHelper.getSessionId(getmContext()));
            if(TextUtils.isEmpty(urls)){
                urls = pic;
            }
            // Only the first comma-separated entry is sent, so "a.jpg,b.jpg" sends "a.jpg". A
            // string made only of commas splits into an empty array, and then the raw string is
            // sent.
            String[] split = urls.split(",");
            if(split != null && split.length>0){
                jsonMap.put("pic", split[0]);
            }else{
                jsonMap.put("pic", urls);
            }
            // picType is always 2, and the number is trimmed of surrounding spaces before sending.
            jsonMap.put("picType", 2);
            jsonMap.put("agentBusinessNum",codeEdit.getText().toString().trim());

            httpData("https://api.agent-service.example/apiv1/other/applyAgentCard",jsonMap, UrlType.ATTESTATION_UPDATE_INFO);
        }else{
            PromptHelperB.displayMessage(getmContext(), "请上传图片");
        }
    }

    /**软键盘拉起*/
    SoftKeyboardStateHelper.SoftKeyboardStateListener stateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyBoardHeight) {
            // Shrinks the scroll area by the keyboard height. Closing the keyboard passes 0, which
            // restores the full height.
            setpopupWindowHeight(keyBoardHeight);
        }

        @Override
        public void onSoftKeyboardClosed() {//软键盘收起还原
            setpopupWindowHeight(0);
        }
    };
    /**原生窗口高度 跟随软键盘变化的布局*/
    public void setpopupWindowHeight(int keyboardHeight) {
        // The cast requires the scroll view's parent to be a LinearLayout. Otherwise the layout
        // params are of another type and the cast throws.
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)params;
        // Inherited height minus barHeight minus the keyboard height. For example, 1920 - 60 - 800
        // gives a scroll height of 1060.
        params1.height= height -barHeight- keyboardHeight;
        scrollView.setLayoutParams(params1);
    }

    /**网络请求*/
    protected void httpData(String url, Map<String, Object> jsonMap, int requestType) {
        // Without a context no request is made.
        if (getmContext() == null) {
            return;
        }
        RequestHelper.httpRequire(getmContext(), jsonMap, url,  new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String,Object> resultMap) {
                    // Only the attestation update type is handled. The result popup is shown on
                    // the activity's bottom line before this popup is dismissed.
                    if(requestType == UrlType.ATTESTATION_UPDATE_INFO){
                        //调起结果界面
                        AttestationResultPopupWindow attestationResultPopupWindow = new AttestationResultPopupWindow(getmContext());
                        //设置监听
                        if(clicklistener != null){
                            attestationResultPopupWindow.setClicklistener(clicklistener);
                        }

                        attestationResultPopupWindow.showPopup(((BaseActivity)getmContext()).getBottomLine());
                        //关闭弹窗
                        dismissPopup();
                    }
                }

                @Override
                public void doFail(int errorCode) {

                }
        }, true);
    }

    private void queryPicture() {
        try {
            ContentResolver cr = getmContext().getContentResolver();
            String[] proj = new String[]{MediaStore.Images.Media._ID};
            // Looks up media-store images whose display name equals the name given to the camera
            // output in popupCameraWindow.
            Cursor cCur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_display_name=? ", new String[]{
                    fileName[0]
            }, null);
            // Each matching row is decoded. When several rows match, the last one that passes the
            // size check wins, because each replaces the list contents and the preview.
            if (cCur != null && cCur.moveToFirst()) {
                do {
                    long id = cCur.getLong(0);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                    ContentResolver cresolver = getmContext().getContentResolver();
                    InputStream is = cresolver.openInputStream(uri);
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    /**此处判断图片大小暂时根据图像像素(450*450以上)，无法直接判断图片大小*/
                    if (bmp != null) {
                        int imageWidth = bmp.getWidth();
                        int imageHeight = bmp.getHeight();
                        // Both sides must exceed 450 pixels. 451x451 is accepted, but 450x800 is
                        // rejected with a message.
                        if (imageWidth > 450 && imageHeight > 450) {
                            // The decoded bitmap is saved as a new file, and that file's path is
                            // what the image item and preview use.
                            String savedImagePath = FileManager.saveImageFiles(getmContext(), bmp);
                            addLayout.setVisibility(View.GONE);
                            credentialImage.setVisibility(View.VISIBLE);

                            ImageItem imageItem = new ImageItem();
                            imageItem.imagePath = savedImagePath;
                            imageItem.isIndex = true;
                            // Work list 7 is emptied so only this capture remains. add goes to the
                            // working list, which the camera button switched to imageType.
                            ImageItemKeeper.getInstance().getWorkList(7).clear();
                            ImageItemKeeper.getInstance().add(imageItem);
                            //更新图片
                            updateText.setVisibility(View.VISIBLE);
                            submitLayout.setBackgroundResource(R.drawable.back_corner3_solidff5200);
                            submitLayout.setEnabled(true);

                            DownloadPictureHelper.downPic(getmContext(), new File(savedImagePath),credentialImage);
                            // Kept for the zoom popup opened from the image_layout click.
                            bitmap = bmp;
                        } else {
                            PromptHelperB.displayMessage(getmContext(), "抱歉照片不合要求，请您上传（450*450像素以上）照片");
                        }
                    }
                } while (cCur.moveToNext());
            }
            // Cleared only after the query finishes without throwing. An exception skips this line
            // and leaves the name set.
            fileName[0] = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**切入方式 调起系统相机 相册选取图片*/
    public void popupCameraWindow(Context mContext, int imageType, int requestCode, final String[] fileName) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_simple_camera_window, null);
        // A full-width sheet whose height wraps its content. showAtLocation below places it at the
        // bottom.
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Animation animation = AnimationUtils.loadAnimation(mContext, com.example.zxing.R.anim.widget_rotate);
        animation.setFillAfter(true);

        LinearLayout photographPopupLiner = popupView.findViewById(R.id.popup_taking_photos_ll);
        LinearLayout albumPopupLiner = popupView.findViewById(R.id.popup_choose_from_album_ll);
        RelativeLayout popupWindow = popupView.findViewById(R.id.simple_root);
        TextView popupCancel = popupView.findViewById(R.id.popup_cancel_tv);
        // These ids come from another module's R class, so the picker layout must contain them.
        this.llCameraPermission = popupView.findViewById(com.netease.nim.demo.R.id.ll_camera_perssion);
        TextView tvTitle = popupView.findViewById(com.netease.nim.demo.R.id.tv_title);
        TextView tvIllustrate = popupView.findViewById(com.netease.nim.demo.R.id.tv_illustrate);

        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.setAnimation(AnimationUtil.moveToViewLocation());

        photographPopupLiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断相机权限
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.CAMERA}, 110);
                    //调起自定义弹窗 说明相机权限怎么打开
                    llCameraPermission.setVisibility(View.VISIBLE);
                    tvTitle.setText("相机权限使用说明");
                    tvIllustrate.setText("为了上传照片或视频 认证服务,请允许卖房通访问相机");
                    return;
                }
                // Switched before the capture so queryPicture's add lands in the list for this
                // image type.
                ImageItemKeeper.getInstance().switchWorkList(imageType);
                //有权限相机打开
                String name = "IMG_" + System.currentTimeMillis() + ".jpg";
                // Writes into the caller's array. onClick passes the field itself, so the name
                // reaches onPopupResult.
                fileName[0] = name;

                // This directory is only used on the pre-29 branch below, where the full file path
                // is given in DATA.
                File path=new File(Environment.getExternalStorageDirectory(),"J");
                if(!path.exists()){
                    path.mkdir();
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName[0]);
                // From API 29 the location is given as a relative DCIM/Camera path instead of an
                // absolute path.
                if (Build.VERSION.SDK_INT >= 29) {
                    contentValues
                            .put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                } else {
                    contentValues.put(MediaStore.MediaColumns.DATA, path.getAbsolutePath()+"/"+fileName[0]);
                }
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // The inserted row's URI is handed to the camera as EXTRA_OUTPUT, so the photo is
                // written into that media-store entry.
                final Uri imageUri = mContext.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                Log.e("TAG", "RESULT_CODE_CAP_PICTURE242");
                Log.e("TAG", "req61952request" + requestCode);
                //高位 242 表示相机返回
                int req = requestCode + (RESULT_CODE_CAP_PICTURE << 8);
                Log.e("TAG", "req" + req);
                ((Activity) mContext).startActivityForResult(imageIntent, req);

                // The sheet is hidden and dismissed right after the camera is launched. The result
                // arrives later through onPopupResult.
                popupWindow.setVisibility(View.GONE);
                popupWindow.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();
            }
        });
        albumPopupLiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The album needs storage write permission. A missing grant shows the storage
                // explanation instead of opening the picker.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                    llCameraPermission.setVisibility(View.VISIBLE);
                    tvTitle.setText("手机存储权限使用说明");
                    tvIllustrate.setText("为了正常展示或上传图片及视频 , 请开启设备上的照片 ,媒体内容和文件授权");
                    return;
                }
                // Switched so the picker's choice goes into the list for this image type.
                // onPopupResult reads its index item from there.
                ImageItemKeeper.getInstance().switchWorkList(imageType);
                // 有权限去相册选择
                Intent intent = new Intent(mContext, ChoosePhotosActivity.class);

                Log.e("TAG", "RESULT_CODE_CAP_PICTURE242");
                Log.e("TAG", "req62208request" + requestCode);
                //高位 243 表示相册返回
                int req = requestCode + (RESULT_CODE_TAKE_PHOTOTS << 8);
                Log.e("TAG", "req" + req);
                ((Activity) mContext).startActivityForResult(intent, req);
                popupWindow.setVisibility(View.GONE);
                popupWindow.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();
            }
        });

        popupCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides and dismisses the sheet. fileName and the work list are left
                // as they were.
                popupWindow.setVisibility(View.GONE);
                popupWindow.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();

            }
        });
        // Focusable so the sheet takes focus from the window underneath while it is shown.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));//弹窗弹出背景颜色
        // Requires mContext to be a BaseActivity, whose bottom line view anchors the sheet at the
        // screen bottom.
        window.showAtLocation(((BaseActivity)mContext).getBottomLine(), Gravity.BOTTOM, 0, 0);
        // 设置PopupWindow的View在底部出现
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    public void setView(View mainView, View bgView, View animView) {
    }
}
