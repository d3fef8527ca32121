/*
 * Shows the picture named by the "pic" extra through DownloadPictureHelper and, when allowed, lets
 * the user replace it either through ChoosePhotosActivity or with a camera shot, then uploads the
 * replacement. The replace button works only when "modify" is non-empty and "pictype" is not "1".
 * Both choices first clear the shared ImageItemKeeper and switch it to work list 6.
 * onActivityResult then puts the new image's file path into imagePath, and prepareFormFiles
 * uploads that file with the user's phone number, "filetype" and "reportid".
 */
package com.miretia.agent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.UserHelper;

import java.io.File;
import java.util.Map;

/**
 * 查看图片详细消息
 */
public class SeeSamplePhotoActivity extends BaseActivity {
    @BindView(R.id.iv_sample_photo)
    ImageView ivSamplePhoto;
    /**
     * Request codes telling the two results apart: 4 for ChoosePhotosActivity and 5 for the
     * camera.
     */
    protected static final int USER_PHOTOTS         = 4;//多张图片
    protected static final int USER_PICTURE         = 5;//单张图片
    private String mUploadedImageUrls;
    private String mobile;
    private String filetype;
    private String pic;
    private String reportid;
    private String modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_sample_photo);
        setTitleText("图片详情");
        ButterKnife.bind(this);

        mobile = UserHelper.getPhoneNum(this);

        Intent intent = getIntent();
        pic = intent.getStringExtra("pic");
        filetype = intent.getStringExtra("filetype");
        reportid = intent.getStringExtra("reportid");
        modify = intent.getStringExtra("modify");
        String pictype = intent.getStringExtra("pictype");
        // When "pictype" is "1", modify is set to null, so the check below hides the button
        // whatever "modify" held.
        if (!TextUtils.isEmpty(pictype) && "1".equals(pictype)) {
            tvUpdatePic.setVisibility(View.GONE);
            modify = null;
        } else {
            tvUpdatePic.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(modify) ){
            tvUpdatePic.setVisibility(View.VISIBLE);
            tvUpdatePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both storage write and camera permission must already be granted. Otherwise
                    // both are requested under code 110, and this tap does nothing more.
                    if (ContextCompat.checkSelfPermission(SeeSamplePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(SeeSamplePhotoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Emptying the keeper first means only the new choice can reach the
                        // upload.
                        ImageItemKeeper.getInstance().clearAll();
                        PromptHelperB.showPhotoWay(SeeSamplePhotoActivity.this, getString(R.string.please_select_way), new PromptHelperB.OnDialogClick() {
                            @Override
                            public void dialogInnerSure() {//多张图片
                                switchImageKeeper(6);
                                Intent intent = new Intent(SeeSamplePhotoActivity.this, ChoosePhotosActivity.class);
                                intent.putExtra("avatar", true);
                                startActivityForResult(intent, USER_PHOTOTS);
                            }

                            @Override
                            public void dialogInnerBack() {//单张图片
                                switchImageKeeper(6);
                                // With no output location given, the camera app returns a small
                                // Bitmap in the "data" extra, which the result handler reads.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, USER_PICTURE);
                            }
                        });
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    }
                }
            });
        }else{
            tvUpdatePic.setVisibility(View.GONE);
        }
        DownloadPictureHelper.downPic(SeeSamplePhotoActivity.this,pic,ivSamplePhoto);
    }

    /**
     * Selects the work list of the singleton keeper; both choices pass 6.
     */
    protected void switchImageKeeper(int flag){
        ImageItemKeeper.getInstance().switchWorkList(flag);
    }

    /**
     * File path of the replacement image, set by both result branches before prepareFormFiles
     * reads it.
     */
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch needs non-null data and RESULT_OK. The picker branch below runs on
        // request code alone and relies on the keeper being non-empty, so a cancelled pick with an
        // empty keeper uploads nothing.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                String selectedPhotos = data.getStringExtra("selected");
                String selectedPhotosDeleted = data.getStringExtra("id");
                if (requestCode == USER_PICTURE) {
                    // The returned bitmap is shown and saved to a file, and the keeper is emptied
                    // and given just this item, so its size is 1 and the upload proceeds.
                    Bitmap bit = (Bitmap) data.getExtras().get("data");
                    ivSamplePhoto.setImageBitmap(bit);
                    ImageItem currentBitmap = new ImageItem();
                    imagePath = FileManager.saveImageFiles(SeeSamplePhotoActivity.this,bit);
                    currentBitmap.imagePath = FileManager.saveImageFiles(SeeSamplePhotoActivity.this,bit);
                    if(ImageItemKeeper.getInstance()!=null) {
                        ImageItemKeeper.getInstance().clearAll();
                    }
                    ImageItemKeeper.getInstance().add(currentBitmap);
                    prepareFormFiles();
                }
            }
        }
        if (requestCode == USER_PHOTOTS) {//多张图片
            if (ImageItemKeeper.getInstance().size() > 0) {
                // The keeper's index item supplies both the file to upload and the thumbnail shown
                // in the view.
                ImageItem currentBitmap = ImageItemKeeper.getInstance().getIndexItem();
                imagePath = currentBitmap.imagePath;
                LocalBmpLoader loader = LocalBmpLoader.getInstance();
                loader.bindBmp(ivSamplePhoto, currentBitmap.thumbnailPath, currentBitmap.imagePath);
                prepareFormFiles();
            }
        }
    }

    /**
     * Uploads imagePath only when the keeper holds at least one item and mUploadedImageUrls is
     * empty. A loading dialog covers the request and is dismissed on both success and failure, and
     * only success shows a confirmation.
     */
    protected void prepareFormFiles() {
        if (ImageItemKeeper.getInstance().size() > 0 && TextUtils.isEmpty(mUploadedImageUrls)) {
            final Dialog dialog = PromptHelperB.createLoadingDialog(this, "");
            dialog.show();
            RequestHelper.postJsImage(this, new File(imagePath), mobile, filetype, reportid, new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String, Object> content) {
                    dialog.dismiss();
                    PromptHelperB.displayMessage(SeeSamplePhotoActivity.this, "上传成功");
                }

                @Override
                public void doFail(int returnCode) {
                    dialog.dismiss();
                }
            });
        }
    }
}
