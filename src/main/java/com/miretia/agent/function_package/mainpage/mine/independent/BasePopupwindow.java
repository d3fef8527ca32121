/*
 * Base for bottom popups that belong to an Activity: a subclass supplies the content view, and
 * popupCreate builds a PopupWindow around it, then runs the data hooks before each show. Every
 * instance is recorded in a static map keyed by its Context, so the Activity can route
 * onActivityResult to whichever popups are showing. Showing a popup dims the host window, and
 * dismissing it restores full opacity through the dismiss listener. Helpers open a camera/album
 * chooser with packed request codes, stage images in the shared ImageItemKeeper, and compress and
 * upload them, passing the resulting URL string to covertAndSendUploadedUrls.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.utils.AnimationUtil;
import com.miretia.agent.function_package.tool.SoftKeyboardStateHelper;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePopupwindow {
    private Context mContext;

    /**
     * Rebuilt by every popupCreate call, so it refers to the window from the latest showPopup;
     * null until the first creation.
     */
    private PopupWindow window;

    /**
     * Read in initData and used as the y offset of showAtLocation in showPopup, which lifts the
     * popup above the navigation bar.
     */
    private int VirtualBarHeight = 0;

    /**
     * Set in createPopup from the status_bar_height system dimension (0 when absent), and
     * subtracted from the screen height for the computed popup height.
     */
    protected int barHeight;
    protected int height;

    /**
     * Attached to the content view in createPopup; setStateListener needs it, so listeners can
     * only be added after popupCreate.
     */
    private SoftKeyboardStateHelper mHelper;

    /**
     * Registration runs here, before any subclass field initialisers, so the instance is in
     * popupMap even if it is never shown.
     */
    public BasePopupwindow(Context context) {
        mContext = context;
        register();
    }

    /**
     * Shared by all popups; lazily created on first registration, and each Context owns a list
     * without duplicates. Entries stay until unRegister is called for that Context.
     */
    private static Map<Context, List<BasePopupwindow>> popupMap;

    private void register() {
        if (popupMap == null) {
            popupMap = new HashMap<Context, List<BasePopupwindow>>();
        }
        List<BasePopupwindow> list = null;
        if (popupMap.containsKey(mContext)) {
            list = popupMap.get(mContext);
        } else {
            list = new ArrayList<>();
            popupMap.put(mContext, list);
        }
        if (!list.contains(this)) {
            list.add(this);
        }
    }

    // 设置外触突不突变暗
    public void setOutTouch(boolean outTouch) {
        // Read only inside createPopup, so it must be set before showPopup to affect the next
        // window.
        this.outTouch = outTouch;
    }

    /**
     * Drops the whole list for the Context, so later results for it reach no popup; a later
     * constructor with the same Context starts a new list.
     */
    public static void unRegister(Context context) {
        if (popupMap == null) // 尚未开启
            return;
        if (popupMap.containsKey(context)) {
            popupMap.remove(context);
        }
    }

    /**
     * Forwards a result to each popup registered under opThis that is showing at that moment;
     * hidden popups of the same Activity receive nothing.
     */
    public static void onPopupResultJudeg(Context opThis, int requestCode,
                                          int resultCode, Intent data) {
        if (popupMap == null) // 尚未开启
            return;
        // 所有弹窗都进行了结果操作
        if (popupMap.containsKey(opThis)) {
            List<BasePopupwindow> list = popupMap.get(opThis);
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isShowing()) // 需要走
                {
                    list.get(i).onPopupResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void onPopupResult(int requestCode, int resultCode, Intent data) {
        // 方法留空，不一定是唯一调用点，子类若想使用就重载后启用。
    }

    /**
     * Order matters: initData fills VirtualBarHeight before the window exists, createPopup needs
     * the view from initView, and the two data hooks run only once the window is built.
     */
    public void popupCreate() {
        initData();
        View view = initView();
        createPopup(view);
        getData();
        initData2();

    }

    protected Context getmContext() {
        return mContext;
    }

    /**
     * 配置数据
     */
    protected void initData() {
        VirtualBarHeight = ToolHelper
                .getVirtualBarHeight(mContext);
    }

    /**
     * 获取网络数据
     */
    protected void getData() {
    }

    /**
     * 适配打开就显示的网络数据
     */
    protected void initData2() {
    }

    /**
     * 配置视图
     */
    protected abstract View initView();

    /**
     * 网络数据返回接收，如无下层不需重载
     *
     * @param map
     * @param type
     */
    protected void httpDataBack(Map<String, Object> map, int type) {
    }

    /**
     * Both start at -1, and createPopup replaces the computed size whenever the value is not 0; so
     * unless a setter is called, the PopupWindow gets -1 for each side, which it takes as
     * MATCH_PARENT.
     */
    private int defaultWidth = -1;
    private int defaultHeight = -1;

    /**
     * 创建popup
     */
    private void createPopup(View popunView) {
        // Width and height come from the default display in pixels; height is kept in the
        // protected field for subclasses.
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        barHeight = getBarHeight();
        int w = width; // 得到宽度
        int h = height - barHeight; // 得到高度
        // Example: with setDefaultHeight(600) the window is 600 px high; with setDefaultHeight(0)
        // it falls back to screen height minus barHeight, e.g. 1920 - 72 = 1848.
        if (defaultWidth != 0)
            w = defaultWidth;
        if (defaultHeight != 0)
            h = defaultHeight;
        window = new PopupWindow(popunView, w, h);
        // A background drawable plus focus makes outside touches and Back dismiss the popup; with
        // outTouch false neither is set, so the popup must be closed through dismissPopup.
        if (outTouch) {
            window.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
            window.setFocusable(true);
        } else {
            window.setFocusable(false);
            window.setOutsideTouchable(false);
        }
        // 设置动画效果
        window.setAnimationStyle(R.style.popwin_anim_bottom_up);
        // 解决 输入框遮挡问题
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set just above, so only ADJUST_RESIZE takes effect.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The listener runs for every dismissal path, so extraDismiss restores the background
        // alpha however the popup closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                extraDismiss();
            }
        });
        mHelper = new SoftKeyboardStateHelper(popunView);

    }

    // 设置默认宽度
    public void setDefaultWidth(int width) {
        defaultWidth = width;
    }

    public void setDefaultHeight(int height) {
        defaultHeight = height;
    }

    /**
     * Null listeners are ignored; mHelper is set by createPopup, so call this after popupCreate.
     */
    protected void setStateListener(SoftKeyboardStateHelper.SoftKeyboardStateListener listener) {
        if (listener != null)
            mHelper.addSoftKeyboardStateListener(listener);
    }

    /**
     * Acts on the current window, so it has to follow popupCreate; the next popupCreate resets the
     * style to the default bottom-up animation.
     */
    public void setAnimationStyle(@StyleRes int animationStyle) {
        window.setAnimationStyle(animationStyle);
    }

    private int getBarHeight() {
        Resources resources = mContext.getResources();
        // Looks up the platform dimension by name; a resourceId of 0 means the system has none,
        // giving a bar height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 需要暗背景
     */
    private boolean outTouch = true;

    /**
     * 显示popupwindow
     */
    public void showPopup(final View view) {
        // A window token exists only once the anchor is attached; PopupWindow cannot be shown from
        // a view without one.
        if (view.getWindowToken() != null) {
            popupCreate();
            if (window != null && !window.isShowing()) {
                // 默认所有的显示是底部弹出
                window.showAtLocation(view, Gravity.BOTTOM, 0, VirtualBarHeight);
                extraShow();
            }
        } else {
            // Unattached case: creation and showing wait until attachment, and this path shows the
            // popup as a drop-down under the anchor instead of at the bottom; the listener removes
            // itself after the first attachment that has a token.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupCreate();
                        if (window != null && !window.isShowing()) {
                            window.showAsDropDown(view);
                            extraShow();
                        }
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
    }

    /**
     * Subclasses overriding this or extraDismiss take over the dimming; calling super keeps the
     * 0.5 alpha behaviour.
     */
    protected void extraShow() {
        backgroundAlpha(0.5f);
    }

    /**
     * 取消显示
     */
    protected void dismissPopup() {
        // Safe to call before creation or when already hidden; dismissal triggers extraDismiss
        // through the listener.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    protected void extraDismiss() {
        backgroundAlpha(1f);
    }

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
    };

    /**
     * 判定显示
     *
     * @return
     */
    public boolean isShowing() {
        // False before the first popupCreate, since window is still null.
        if (window != null && window.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Responses come back through httpDataBack with the same type so one subclass can tell several
     * requests apart; failures reach no hook.
     */
    protected void httpData(String url, Map<String, Object> map, final int type) {
        if (mContext == null) {
            return;
        }
        RequestHelper.httpRequire(mContext, map, url,
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        httpDataBack(map, type);
                    }

                    @Override
                    public void doFail(int state) {

                    }
                }, true);
    }

    /**
     * Shifted left by 8 and added to the caller's request in popupCameraWindow, so the low byte
     * carries that request.
     */
    public static final int RESULT_PHOTO = 0xf1;

    public static final int RESULT_CODE_CAP_PICTURE = 0xf2;
    public static final int RESULT_CODE_TAKE_PHOTOTS = 0xf3;
    /**
     * Set when the camera is launched; a subclass's onPopupResult can read it to find the captured
     * file.
     */
    public String filePhotoPath;

    /**
     * Holds the last URL string handed to covertAndSendUploadedUrls; prepareFormFiles resends it
     * when ImageKeeper has no images.
     */
    private String mUploadedImageUrls;
    protected void covertAndSendUploadedUrls(String urls) {

    }
    /**
     * type selects the ImageItemKeeper work list, request is packed into the result code, a
     * non-empty picPath hides the picture row and its toggle, and showReminder controls the hint
     * block. mContext must be an Activity, and a BaseActivity for the anchor.
     */
    protected void popupCameraWindow(final int type, String picPath, boolean showReminder,
                                     final int request) {
        // 权限检查
        if (!ToolHelperB.checkPermission(mContext, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA})) {
            // Without both permissions the method returns without showing anything.
            return;
        }

        // This chooser is a separate PopupWindow held in a local variable, so it does not replace
        // the field window or join popupMap.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.popup_camera_window, null);
        final PopupWindow window = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // fillAfter keeps the arrow in its rotated position after each toggle.
        final Animation rotate = AnimationUtils.loadAnimation(mContext, com.example.zxing.R.anim.widget_rotate);
        rotate.setFillAfter(true);

        final ImageView popup_button_img = (ImageView) rootView.findViewById(R.id.popup_button_img);
        final LinearLayout popup_picture_ll = (LinearLayout) rootView.findViewById(R.id.popup_picture_ll);
        RelativeLayout popupButtonLl = (RelativeLayout) rootView.findViewById(R.id.popup_button_ll);

        if (!TextUtils.isEmpty(picPath)) {
            popup_picture_ll.setVisibility(View.GONE);
            popup_button_img.setVisibility(View.GONE);
            popup_button_img.setEnabled(false);
            popupButtonLl.setEnabled(false);
        } else {
            popup_picture_ll.setVisibility(View.VISIBLE);
            popup_button_img.setVisibility(View.VISIBLE);
            popup_button_img.setEnabled(true);
            popupButtonLl.setEnabled(true);
        }

        //提示信息，如有
        if (!showReminder) {
            // The reminder block is only hidden here, never shown, so its layout default decides
            // the visible case.
            rootView.findViewById(R.id.reminder_layout).setVisibility(View.GONE);
        }

        //按钮
        LinearLayout takingPhotosLl = (LinearLayout) rootView.findViewById(R.id.popup_taking_photos_ll);
        LinearLayout chooseAlbumLl = (LinearLayout) rootView.findViewById(R.id.popup_choose_from_album_ll);
        final RelativeLayout popup_bottom_window = (RelativeLayout) rootView.findViewById(R.id.popup_bottom_window);
        TextView cancelTv = (TextView) rootView.findViewById(R.id.popup_cancel_tv);

        // The bottom panel slides in each time this method builds the chooser.
        popup_bottom_window.setVisibility(View.VISIBLE);
        popup_bottom_window.setAnimation(AnimationUtil.moveToViewLocation());

        // Toggles the picture row and swaps the arrow image; isPicVisibile is an instance field,
        // so the state carries over to the next chooser built by the same popup.
        popupButtonLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPicVisibile) {
                    popup_button_img.startAnimation(rotate);
                    popup_button_img.setImageResource(R.mipmap.page_fb_photo_img_down);
                    popup_picture_ll.setVisibility(View.GONE);
                    popup_picture_ll.setAnimation(AnimationUtil.moveToViewBottom());
                    isPicVisibile = false;
                } else {
                    popup_button_img.startAnimation(rotate);
                    popup_picture_ll.setVisibility(View.VISIBLE);
                    popup_button_img.setImageResource(R.mipmap.page_fb_photo_img_up);
                    popup_picture_ll.setAnimation(AnimationUtil.moveToViewLocation());
                    isPicVisibile = true;
                }
            }
        });

        takingPhotosLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Switch the work list before leaving the screen, so the returned images land in
                // the list chosen by type.
                switchImageKeeper(type);

                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                ContentValues values = new ContentValues(2);
                // The output path is inserted into MediaStore and the returned Uri is passed as
                // EXTRA_OUTPUT, so the camera writes the full image to filePhotoPath instead of a
                // thumbnail.
                filePhotoPath = FileManager.getCameraPath(mContext);
                values.put(MediaStore.Images.Media.DATA, filePhotoPath);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = mContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Example: with request 3 the code is (0xf2 << 8) + 3 = 0xf203, i.e. 61955; the
                // result handler reads the high part to tell camera from album, and the low 8 bits
                // to get the caller's request.
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // request码分开
                ((Activity) mContext).startActivityForResult(i, (RESULT_CODE_CAP_PICTURE << 8) + request);
                popup_bottom_window.setVisibility(View.GONE);
                popup_bottom_window.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();

            }
        });

        // Same packing as the camera path, with 0xf3 in the high part, e.g. 0xf303 for request 3.
        chooseAlbumLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switchImageKeeper(type);

                Intent i = new Intent(mContext, ChoosePhotosActivity.class);
                ((Activity) mContext).startActivityForResult(i, (RESULT_CODE_TAKE_PHOTOTS << 8) + request);
                popup_bottom_window.setVisibility(View.GONE);
                popup_bottom_window.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();

            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel resets the toggle flag to true, while the two launch buttons leave it as
                // it is.
                isPicVisibile = true;
                popup_bottom_window.setVisibility(View.GONE);
                popup_bottom_window.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();
            }
        });

        // Focus and a background let outside touches and Back close the chooser; the 0xb0 alpha
        // tints its transparent area dark.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        window.showAtLocation(((BaseActivity) mContext).getBottomLine(), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });

    }

    // 图片处理逻辑，使用ImageKeeper
    private boolean isPicVisibile = true;

    /**
     * Selects which list of the shared ImageItemKeeper singleton the following add, size and
     * compress calls use.
     */
    protected void switchImageKeeper(int type) {
        ImageItemKeeper.getInstance().switchWorkList(type);
    }

    // 压缩图片后上传
    protected void prepareFormFiles() {
        // Work happens only when the current keeper list has items; otherwise earlier URLs are
        // resent, or a prompt asks for an image.
        if (ImageItemKeeper.getInstance().size() > 0) {
            final Dialog dialog = PromptHelperB.createLoadingDialog(mContext, "");
            if (dialog != null && !dialog.isShowing())
                dialog.show();
            // Compression is asynchronous; pressBack gets the compressed files, and the loading
            // dialog is closed first whatever the result.
            ImageItemKeeper.getInstance().compressedFileArray(mContext, new ImageItemKeeper.ImagePressBack() {
                @Override
                public void pressBack(final File[] files) {
                    try {
                        if (dialog != null && dialog.isShowing())
                            dialog.cancel();
                    } catch (Exception e) {
                        // 关闭对话框失败时忽略
                    }
                    // No compressed files: the keeper rebuilds the URL string from
                    // mUploadedImageUrls with the "esf/fy" tag, and it is sent without uploading.
                    if (files == null || files.length <= 0) {
                        mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString(mUploadedImageUrls, "esf/fy");
                        covertAndSendUploadedUrls(mUploadedImageUrls);
                    } else {
                        // 只上传第一个文件
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("sessionId", UserHelper.getSessionId(mContext));
                        map.put("picType", "qt/agent");
                        map.put("photoType", "qt/agent");
                        // Only files[0] is posted, together with the session id and the type
                        // fields.
                        RequestHelper.postImages(
                                (Activity) mContext,
                                "https://api.upload-service.example/apiv1/base/upload",
                                null,
                                files[0],
                                map,
                                new RequestHelper.RequestCallback() {

                                    @Override
                                    public void doSuccess(Map<String, Object> map) {
                                        // The dialog was already cancelled in pressBack; this
                                        // second dismiss runs on the same dialog object.
                                        dialog.dismiss();
                                        // Every compressed file is deleted after the upload
                                        // succeeds, including those after the first that were not
                                        // posted.
                                        for (int i = 0; i < files.length; i++) {
                                            if (files[i].exists())
                                                files[i].delete();
                                        }
                                        // The server's "content" value is merged by the keeper
                                        // with the "qt/agent" tag, and the merged string is both
                                        // stored and sent to the subclass.
                                        mUploadedImageUrls = (String) map.get("content");
                                        mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString(mUploadedImageUrls, "qt/agent");
                                        covertAndSendUploadedUrls(mUploadedImageUrls);
                                    }

                                    @Override
                                    public void doFail(int state) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                }
            });
        } else {
            if(!(TextUtils.isEmpty(mUploadedImageUrls))){
                covertAndSendUploadedUrls(mUploadedImageUrls);
            }else {
                PromptHelperB.displayMessage(mContext, "请上传图片");
            }
        }
    }
    /**
     * Loads server image maps into the current keeper list; fieldName names the URL key in each
     * map.
     */
    protected void prepareNetImageItem(List<Map<String, String>> list, String fieldName) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the first entry is checked for null and an empty URL; once it passes, later entries
        // are added as they are, even when their URL is missing.
        if (list.get(0) == null) {
            return;
        }
        String curUrl = list.get(0).get(fieldName);
        if (TextUtils.isEmpty(curUrl)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ImageItem item = new ImageItem();
            item.imagePath = list.get(i).get(fieldName);
            // An entry whose "isdefault" value is exactly "1" becomes the index image; any other
            // value leaves isIndex as it was.
            if ("1".equals(list.get(i).get("isdefault"))) {
                item.isIndex = true;
            }
            ImageItemKeeper.getInstance().add(item);
        }
    }
    /**
     * Alpha is 0.0 for fully transparent up to 1.0 for opaque; a non-Activity Context has no
     * window here, so the call does nothing.
     */
    public void backgroundAlpha(float bgAlpha) {
        // 0.0-1.0
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                    .getAttributes();
            lp.alpha = bgAlpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

}
