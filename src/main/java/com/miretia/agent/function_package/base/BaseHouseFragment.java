/*
 * Shared base for the house publishing screens: a bottom popup to take a photo or pick one from
 * the album, option grids loaded from the server into FeaturesGridViewAdapter, title fields
 * tracked as the user types, and image upload before publishing. Images live in the
 * ImageItemKeeper singleton; switchImageKeeper selects its work list before the camera or album
 * opens. prepareFormFiles compresses and uploads those images, and covertAndSendUploadedUrls
 * builds the imgvalue and showtuindex entries handed to publishInformation. Subclasses override
 * publishInformation, changeTitle and changeFirstTitle to receive these results.
 */
package com.miretia.agent.function_package.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.adapter.FeaturesGridViewAdapter;
import com.miretia.agent.function_package.release.house.utils.AnimationUtil;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.function_package.tool.OSSTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布房源页面基类
 *
 */

public abstract class BaseHouseFragment extends Fragment {
    /**
     * Adapters built by getConfiguration and getSpecial once their requests succeed; null until
     * then.
     */
    protected FeaturesGridViewAdapter featureGridViewAdapter = null;
    protected FeaturesGridViewAdapter specialGridViewAdapter = null;

    /**
     * Request codes for startActivityForResult; the popup uses 101 for the album picker and 102
     * for the camera.
     */
    public static final int RESULT_CODE_TAKE_PHOTOTS = 101;
    public static final int RESULT_CODE_CAP_PICTURE = 102;
    public static final int RESULT_CODE_SREARCE_PLOT = 103;
    public static final int RESULT_CODE_SHOPS_REGION = 104;

    private AlertDialog.Builder dialog;
    private String userName;
    /**
     * Image string from the last upload; once set, prepareFormFiles reuses it instead of uploading
     * again.
     */
    private String mUploadedImageUrls;
    /**
     * Filled by getTitleData, one slot per watched field, so at most four fields can be watched.
     */
    private String[] title=new String[4];
    /**
     * Two slots filled by getTitleFirst, one per watched field.
     */
    private String[] plotName = new String[2];
    /**
     * Whether the popup's picture section counts as shown; it lives on the fragment, so it carries
     * over between popups unless Cancel resets it to true.
     */
    private boolean isPicVisibile = true;
    /**
     * Key of the option list inside the response maps read by getConfiguration and getSpecial.
     */
    private String urlKey = "content";

    protected String mTempSession;

    /**
     * Shows the photo popup anchored at the bottom of the activity view with the given id, and
     * shows nothing when the storage or camera permission check fails. type selects the
     * ImageItemKeeper work list; a non-empty url hides the picture section and disables its
     * toggle.
     */
    protected void popupCameraWindow(final int type, int id, String url) {
        if(!ToolHelperB.checkPermission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vvvv = layoutInflater.inflate(R.layout.popup_camera_window, null);
        final PopupWindow window = new PopupWindow(vvvv, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final Animation rotate = AnimationUtils.loadAnimation(getActivity(),
                com.example.zxing.R.anim.widget_rotate);
        rotate.setFillAfter(true);

        final ImageView button_img = (ImageView) vvvv.findViewById(R.id.popup_button_img);
        final LinearLayout picture_ll = (LinearLayout) vvvv.findViewById(R.id.popup_picture_ll);
        final RelativeLayout buttonLayout = (RelativeLayout) vvvv.findViewById(R.id.popup_button_ll);

        if(!TextUtils.isEmpty(url)){
            picture_ll.setVisibility(View.GONE);
            button_img.setVisibility(View.GONE);
            button_img.setEnabled(false);
            buttonLayout.setEnabled(false);
        } else {
            picture_ll.setVisibility(View.VISIBLE);
            button_img.setVisibility(View.VISIBLE);
            button_img.setEnabled(true);
            buttonLayout.setEnabled(true);
        }

        LinearLayout cameraTakePhoto = (LinearLayout) vvvv
                .findViewById(R.id.popup_taking_photos_ll);
        LinearLayout cameraChooseAlbum  = (LinearLayout) vvvv
                .findViewById(R.id.popup_choose_from_album_ll);
        final RelativeLayout bottom_window = (RelativeLayout) vvvv
                .findViewById(R.id.popup_bottom_window);
        TextView cancel = (TextView) vvvv.findViewById(R.id.popup_cancel_tv);
        bottom_window.setVisibility(View.VISIBLE);
        bottom_window.setAnimation(AnimationUtil.moveToViewLocation());

        //隐藏或显示图片
        buttonLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The same rotation runs on every tap while the arrow image and section visibility
                // flip, so two taps return to the starting state.
                if(isPicVisibile){
                    button_img.startAnimation(rotate);
                    button_img.setImageResource(R.mipmap.page_fb_photo_img_down);
                    picture_ll.setVisibility(View.GONE);
                    picture_ll.setAnimation(AnimationUtil.moveToViewBottom());
                    isPicVisibile = false;
                }else{
                    button_img.startAnimation(rotate);
                    picture_ll.setVisibility(View.VISIBLE);
                    button_img.setImageResource(R.mipmap.page_fb_photo_img_up);
                    picture_ll.setAnimation(AnimationUtil.moveToViewLocation());
                    isPicVisibile = true;
                }
            }

        });

        //拍照
        cameraTakePhoto.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // The work list is switched first so the captured photo is tied to the list chosen
               // by type.
               switchImageKeeper(type);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A MediaStore row is inserted with the target file path and JPEG type, and its
                // Uri is passed as EXTRA_OUTPUT so the camera writes the full image there; the
                // path stays in filePhotoPath.
                ContentValues values = new ContentValues(2);
                filePhotoPath = FileManager.getCameraPath(getActivity());
                values.put(MediaStore.Images.ImageColumns.DATA, filePhotoPath);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                Uri imageUri = getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, RESULT_CODE_CAP_PICTURE);

                bottom_window.setVisibility(View.GONE);
                bottom_window.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();
            }

        });

        //从相册上传照片
        cameraChooseAlbum.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                 // As with the camera, the work list is switched before the picker opens with code
                 // 101.
                 switchImageKeeper(type);
                Intent intent = new Intent(getActivity(), ChoosePhotosActivity.class);
                startActivityForResult(intent, RESULT_CODE_TAKE_PHOTOTS);
                bottom_window.setVisibility(View.GONE);
                bottom_window.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();
            }

        });

        //点击取消
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Resetting here makes the next popup treat the picture section as visible again.
                isPicVisibile = true;
                bottom_window.setVisibility(View.GONE);
                bottom_window.setAnimation(AnimationUtil.moveToViewBottom());
                window.dismiss();
            }
        });

        // Focusable together with a background drawable lets the popup receive Back and outside
        // touches; the translucent background is set before it is shown.
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation((View) getActivity().findViewById(id), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }
    /**
     * Selects the work list for type in the ImageItemKeeper singleton before photos are taken or
     * picked.
     */
    protected void switchImageKeeper(int type) {
        ImageItemKeeper imageItemKeeper = ImageItemKeeper.getInstance();
        imageItemKeeper.switchWorkList(type);
    }
    /**
     * 获取格局等信息
     * @param url
     * @param mSelected
     */
    protected void getConfiguration(final Context context, final MyGridViewForScrollView mGridView, String url, final int mSelected, final String arrays){

        RequestHelper.httpRequire(getActivity(), null, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String,Object>> list = (List<Map<String,Object>>) map.get(urlKey);
                int size ;
                //写一个带全部的默认值
                if(mSelected == 1){
                    Map<String, Object> moren = new HashMap<>();
                    moren.put("id", "");
                    moren.put("name", "全部");
                    list.add(moren);
                    size = -1;
                }else if(mSelected == 2){
                    size = 5;
                    List<Map<String,Object>> liss = null;
                    for(int h = 0;h<list.size();h++){
                        if("houseTrait".equals(list.get(h).get("selectId"))){
                            liss = (List<Map<String,Object>>) list.get(h).get("selection");
                        }
                    }
                    list = liss;
                }else{
                    // Any other mode passes the full list size.
                    size = list.size();
                }
                List<String> objects = new ArrayList<>();
                if(!TextUtils.isEmpty(arrays)){
                    // Arrays.asList gives a fixed-size list backed by the split array.
                    objects = Arrays.asList(arrays.split(","));
                }
                featureGridViewAdapter = new FeaturesGridViewAdapter(context, list, size, objects);
                mGridView.setAdapter(featureGridViewAdapter);
            }

            @Override
            public void doFail(int code) {
                // Failure here shows a network message, while getSpecial ignores failures.
                PromptHelperB.displayMessage(context, "网络不稳定");
            }
        }, false);
    }
    /**
     * 获取特色等信息
     * @param url
     * @param mSelected
     */
    protected void getSpecial(final Context context, final MyGridViewForScrollView mGridView, String url, final int mSelected, final String arrays){
        RequestHelper.httpRequire(context, null, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String,Object>> list = (List<Map<String,Object>>) map.get(urlKey);
                int size;
                //写一个带全部的默认值
                if(mSelected == 1){
                    Map<String, Object> moren = new HashMap<String, Object>();
                    moren.put("id", "");
                    moren.put("name", "全部");
                    list.add(moren);
                    size = -1;
                }else if(mSelected == 2){
                    size =3;
                }else if(mSelected == 4){
                    size =4;
                }else if(mSelected == 5){
                    size =5;
                }else{
                    size = list.size();
                }
                List<String> objects = new ArrayList<>();
                if(!TextUtils.isEmpty(arrays)){
                    objects = Arrays.asList(arrays.split(","));
                }
                specialGridViewAdapter = new FeaturesGridViewAdapter(context, list, size, objects);
                mGridView.setAdapter(specialGridViewAdapter);

            }
            @Override
            public void doFail(int code) { }
        }, false);
    }

    /**
     * Hook that receives the image map from covertAndSendUploadedUrls; empty here, so subclasses
     * override it to publish.
     */
    public void publishInformation(Map<String, Object> mapC){
    }
    /**
     * 获取主标题，次标题a
     * @param mPubTitleA
     */
    protected void getTitleData(final EditText[] mPubTitleA){
        for(int h = 0;h<mPubTitleA.length ;h++ ){
            final int po = h;
            mPubTitleA[h].addTextChangedListener(new TextWatcher() {
                 
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                 
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }
                 
                @Override
                public void afterTextChanged(Editable s) {
                    title[po] = mPubTitleA[po].getText().toString();
                    changeTitle(title);
                    
                }
            }); 
            
        }
    }
     
    /**
     * 根据标题动态生成最终的标题
     * @param title
     * @param unit
     * @return
     */
    protected String getTitle(String [] title,String [] unit){
        // Concatenates title[h] + unit[h] in order and stops at the first null title, so unit
        // needs at least as many entries as there are leading non-null titles. For example, title
        // {"3","2",null,...} with unit {"a","b",...} gives "3a2b".
        String result = "";
        for(int h = 0;h<title.length;h++ ){
            if(title[h] == null){
                return result;
            }
            result += title[h] + unit[h];
        }
        return result;
    }
    protected void changeTitle(String[] result){
    }
    /**
     * 获取第一个标题名称
     * @param mPubTitleA
     */
    protected void getTitleFirst(final TextView[] mPubTitleA){
        // Stores each field's text in plotName as it changes, but only while field 0 is not
        // showing the 请输入小区名 prompt; at most two fields fit, and unlike getTitleData no callback
        // is made.
        for(int h = 0;h<mPubTitleA.length ;h++ ){
            final int po = h;
            mPubTitleA[h].addTextChangedListener(new TextWatcher() {
                 
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!"请输入小区名".equals(mPubTitleA[0].getText().toString())){
                        plotName[po] = mPubTitleA[po].getText().toString();
                    }
                }
                 
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }
                 
                @Override
                public void afterTextChanged(Editable s) {
                    
                }
            }); 
        }
    }
    protected void changeFirstTitle(String[] result){
    }

    /**
     * Takes one of three paths. With images in the keeper and no prior upload, it compresses,
     * uploads and then publishes. With an earlier upload string, it publishes again using that
     * string. Otherwise it prompts for at least one image.
     */
    protected void prepareFormFiles(Context context) {
        if (ImageItemKeeper.getInstance().size() > 0 && TextUtils.isEmpty(mUploadedImageUrls)) {
            final Dialog dialog = PromptHelperB.createLoadingDialog(getActivity(), "");
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }

            ImageItemKeeper.getInstance().compressedFileArray(getActivity(), new ImageItemKeeper.ImagePressBack() {
                @Override
                public void pressBack(final File[] files) {
                    // Errors while cancelling the loading dialog are ignored so the upload still
                    // proceeds.
                    try{
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }catch (Exception e){}
                    if (files != null && files.length > 0) {
                        OSSTool.getInstance(BaseHouseFragment.this.getActivity(), "ossTypePic").uploadSecndFiles(files, new AllReplyClicklistener() {
                            @Override
                            public void reply(Object cloudName) {
                                // Only a String reply is handled. It is passed with esf/fy to
                                // regenerateUploadedString and the compressed files are deleted.
                                // Publishing is then posted to the UI thread unless the fragment
                                // has been detached.
                                if (cloudName instanceof String) {
                                    mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString((String) cloudName, "esf/fy");
                                    for (int i = 0; i < files.length; i++) {
                                        if (files[i].exists()) {
                                            files[i].delete();
                                        }
                                    }

                                    final Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            covertAndSendUploadedUrls(mUploadedImageUrls);
                                        }
                                    });
                                }
                            }
                        });
                    } else {//没有一张图片时
                        // With no compressed files the string is rebuilt from the upload value,
                        // which is empty on this path, and covertAndSendUploadedUrls prompts if
                        // the result is empty.
                        mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString(mUploadedImageUrls, "esf/fy");
                        covertAndSendUploadedUrls(mUploadedImageUrls);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(mUploadedImageUrls)) {//重新发布信息时
            covertAndSendUploadedUrls(mUploadedImageUrls);
        } else {
            PromptHelperB.displayMessage(getActivity(), "请上传图片最少一张");
        }
    }
    /**
     * Converts ';' separators to ',' in mUploadedImageUrls, finds the cover picture's position and
     * passes imgvalue plus showtuindex to publishInformation.
     */
    protected void covertAndSendUploadedUrls(String cloudName) {
        if (TextUtils.isEmpty(cloudName)) {
            PromptHelperB.displayMessage(getActivity(), "请上传图片最少一张");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        mUploadedImageUrls = mUploadedImageUrls.replace(";", ",");
        //记录封面图片在图片列表中的位置
        try {
            // The cover is the stored entry at the keeper's index position, and its position in
            // cloudName becomes showtuindex. For example, stored "a;b;c" with index 1 gives cover
            // b and showtuindex "1". Any exception, such as an index past the end, leaves
            // showtuindex out.
            String coverUrl = mUploadedImageUrls.split(",")[ImageItemKeeper.getInstance().getIndexPosition()];
            String[] showTuUrlsArray = cloudName.replace(";", ",").split(",");
            for (int i = 0; i < showTuUrlsArray.length; i++) {
                if (coverUrl.equals(showTuUrlsArray[i])) {
                    map.put("showtuindex", i + "");
                    break;
                }
            }
        } catch (Exception e) {

        }

        // imgvalue comes from the stored field, not from cloudName.
        map.put("imgvalue", mUploadedImageUrls);
        publishInformation(map);
    }

    //把照片信息存入imageitem
    protected void prepareNetImageItem(List<Map<String, String>> listPic, String key) {
        // Adds server pictures to the keeper only when the first entry has a non-empty value for
        // key. Each entry becomes an ImageItem, marked as the cover when isdefault is "1". Items
        // are appended to any already in the keeper.
        if (listPic == null || listPic.isEmpty() || listPic.get(0) == null || TextUtils.isEmpty(listPic.get(0).get(key))) {
            return;
        }
        ImageItem item;
        for (int i = 0; i < listPic.size(); i++) {
            item = new ImageItem();
            item.imagePath = listPic.get(i).get(key);
            if ("1".equals(listPic.get(i).get("isdefault"))) {
                item.isIndex = true;
            }
            ImageItemKeeper.getInstance().add(item);
        }
    }
    /**
     * Path given to the camera by the popup's take-photo action.
     */
    public String filePhotoPath;
    /**
     * With at least one image, hides indexLayout, shows showLayout, loads the cover from the
     * network or a local file, and puts the count in mConTP; with none, swaps the two layouts
     * back.
     */
    protected void refreshImagView(RelativeLayout indexLayout, View showLayout, TextView mConTP, ImageView mCoverPic){
        int picSize = ImageItemKeeper.getInstance().size();

        if(picSize > 0 ){
            indexLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);

            ImageItem item = ImageItemKeeper.getInstance().getIndexItem();
            if(item.isNetFile()){
                DownloadPictureHelper.downPic(getActivity(), item.imagePath, mCoverPic);
            } else {
                LocalBmpLoader.getInstance().bindBmp(mCoverPic, item.thumbnailPath, item.imagePath);
            }
            mConTP.setText(picSize + "");
        } else {
            indexLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        }
    }

}
