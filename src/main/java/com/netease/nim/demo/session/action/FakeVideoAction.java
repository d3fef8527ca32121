/*
 * Takes a photo with the camera through PickImageActivity and hands the result to the shared
 * ImageAction. onClick needs both external-storage write and camera permissions. If either is
 * missing, it asks for both and does not shoot, and this method does not retry once they are
 * granted. Otherwise it points ImageAction at this action's container and calls shootImage. That
 * builds options, as FakeImageAction does, and launches the picker with a tag-6 request code.
 */
package com.netease.nim.demo.session.action;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 拍照图片选取
 */

public class FakeVideoAction extends BaseAction {


    public FakeVideoAction() {
        super(R.drawable.page_im_chat_btn_camera, R.string.input_panel_video);
    }

    @Override
    public void onClick() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){

            // Request code 110 identifies this permission request, and both permissions are asked
            // for even when only one is missing.
            getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);

        } else {
            // 启动前需要更新 container
            if (ImageAction.getImageAction().getContainer() != getContainer()) {
                ImageAction.getImageAction().setContainer(getContainer());
            }
            shootImage();
        }

    }

    public static final String JPG = ".jpg";
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * Stored in the options, but shootImage passes a count of 1 on both branches, so it does not
     * limit the camera flow.
     */
    private static final int PICK_IMAGE_COUNT = 9;

    // 图片裁剪宽度
    private static final int PORTRAIT_IMAGE_WIDTH = 720;

    /**
     * Builds picker options only and shows no UI. crop is always set to false, so the 720 by 720
     * crop size is read only on the crop branch of shootImage.
     */
    private PickImageHelper.PickImageOption showSelector(int titleResId, int requestCode, boolean multiSelect, String outputPath) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = titleResId;
        option.multiSelect = multiSelect;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.crop = false;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        option.outputPath = outputPath;

        return option;
    }

    /**
     * Each call returns a new temp-storage path named with a UUID string plus ".jpg".
     */
    private String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    public void shootImage(){
        // Tag 6 differs from FakeImageAction's 4, so the camera request code is built differently
        // from the album one for the same index.
        int requestCode = ImageAction.getImageAction().makeRequestCode(getIndex(), 6);

        PickImageHelper.PickImageOption option = showSelector(getTitleId(), requestCode,
                ImageAction.getImageAction().isMultiSelect(),
                tempFile());
        // crop is always false, so this branch runs. It passes 2 as the picker's third argument,
        // where FakeImageAction passes 1, and allows one image.
        if (!option.crop) {
            PickImageActivity.start(getActivity(), requestCode, 2, option.outputPath,
                    option.multiSelect, 1, true, false, 0, 0);
        } else {
            // 启动裁剪界面
            PickImageActivity.start(getActivity(), requestCode, 2, option.outputPath,
                    false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the raw code after super runs. Code 1 goes to VideoAction, codes 6 and 4 both go
        // to ImageAction so camera and album results are handled alike, and any other code is
        // ignored.
        switch (requestCode) {
            case 1:
                VideoAction.getVideoAction().onActivityResult(requestCode, resultCode, data);
                break;
            case 6:
            case 4:
                ImageAction.getImageAction().onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }
}
