// Stand-in for the NetEase IM UIKit's VideoAction (not served): sends a recorded or picked video file to the chat.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.util.ArrayList;

public class VideoAction extends BaseAction {
    private static VideoAction videoAction;

    private VideoAction() {
        super(0, 0);
    }

    public static synchronized VideoAction getVideoAction() {
        if (videoAction == null) {
            videoAction = new VideoAction();
        }
        return videoAction;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Container container = ImageAction.getImageAction().getContainer();
        if (resultCode != Activity.RESULT_OK || data == null || container == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(PickImageActivity.RESULT_PATHS);
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            container.proxy.sendMessage(MessageBuilder.createImageMessage(container.account, container.sessionType, new File(path)));
        }
    }
}
