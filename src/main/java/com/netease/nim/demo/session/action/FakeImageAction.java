/*
 * Lets the user pick photos from the album, handing both the picking and the result handling to
 * the shared ImageAction singleton. onClick first makes sure that singleton writes into this
 * action's container, then sendImage builds picker options and launches PickImageActivity. Results
 * come back through onActivityResult, which passes each one to the shared ImageAction or
 * VideoAction by its raw request code.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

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
 * 相册图片选取
 */

public class FakeImageAction extends BaseAction {


    public FakeImageAction() {
        super(R.drawable.page_im_chat_btn_photo, R.string.input_panel_photo);
    }

    /**
     * If the shared ImageAction holds a different container, give it this one so it can deliver the picked
     * images into this session.
     */
    @Override
    public void onClick() {
        // 启动前需要更新 container
        if (ImageAction.getImageAction().getContainer() != getContainer()) {
            ImageAction.getImageAction().setContainer(getContainer());
        }

        sendImage();
    }

    public static final String JPG = ".jpg";
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * Sets the most images one pick may return when multi-select is on, and is passed to the
     * picker as its max count.
     */
    private static final int PICK_IMAGE_COUNT = 9;

    // 图片裁剪宽度
    private static final int PORTRAIT_IMAGE_WIDTH = 720;

    /**
     * Only builds an options object and shows no UI. crop is always set to false, so the 720 by
     * 720 crop size is read only by the crop branch in sendImage.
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
     * Each call yields a new temp-storage path named with a UUID string plus ".jpg", so every pick
     * gets its own output file.
     */
    private String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    public void sendImage() {
        // The request code is built from this action's index and the tag 4. The returned result
        // must carry the same code to be matched.
        int requestCode = ImageAction.getImageAction().makeRequestCode(getIndex(), 4);

        PickImageHelper.PickImageOption option = showSelector(getTitleId(), requestCode,
                ImageAction.getImageAction().isMultiSelect(),
                tempFile());
        // showSelector always sets crop to false, so this first branch runs. Multi-select follows
        // ImageAction.isMultiSelect(), and the limit is PICK_IMAGE_COUNT, which is 9.
        if (!option.crop) {
            PickImageActivity.start(getActivity(), requestCode, 1, option.outputPath,
                    option.multiSelect, option.multiSelectMaxCount, true, false, 0, 0);
        } else {
            // 启动裁剪界面
            PickImageActivity.start(getActivity(), requestCode, 1, option.outputPath,
                    false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first for every result. Code 2 then goes to the shared VideoAction, 4 goes to
        // the shared ImageAction, and any other code is ignored.
        switch (requestCode) {
            case 2:
                VideoAction.getVideoAction().onActivityResult(requestCode, resultCode, data);
                break;
            case 4:
                ImageAction.getImageAction().onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }
}
