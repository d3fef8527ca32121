// Stand-in for the NetEase NERTC call kit's UIService (not served): which screens and icons calls use.
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.app.Activity;

public interface UIService {
    Class<? extends Activity> getOneToOneVideoChat();

    Class<? extends Activity> getOneToOneAudioChat();

    Class<? extends Activity> getGroupVideoChat();

    int getNotificationIcon();

    int getNotificationSmallIcon();
}
