// Stand-in for the NetEase IM UIKit's ImageAction (not served): sends the pictures picked with PickImageActivity to the chat.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.util.ArrayList;

public class ImageAction extends BaseAction {
    private static ImageAction imageAction;

    private ImageAction() {
        super(0, 0);
    }

    public static synchronized ImageAction getImageAction() {
        if (imageAction == null) {
            imageAction = new ImageAction();
        }
        return imageAction;
    }

    public boolean isMultiSelect() {
        return true;
    }

    public int makeRequestCode(int index, int requestCode) {
        return BaseAction.requestCodeOf(index, requestCode);
    }

    /**
     * Clicking this entry does nothing in this stub, unlike the UIKit's ImageAction, which opens a
     * picture picker. Pictures arrive only through onActivityResult.
     */
    @Override
    public void onClick() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Container container = getContainer();
        if (resultCode != Activity.RESULT_OK || data == null || container == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(PickImageActivity.RESULT_PATHS);
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            sendMessage(MessageBuilder.createImageMessage(container.account, container.sessionType, new File(path)));
        }
    }
}
