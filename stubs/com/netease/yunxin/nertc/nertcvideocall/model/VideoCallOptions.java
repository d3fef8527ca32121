// Stand-in for the NetEase NERTC call kit's VideoCallOptions (not served): the screens and user source of the call engine.
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.yunxin.nertc.model.ProfileManager;

public class VideoCallOptions {
    final Object notificationConfig;
    final UIService uiService;
    final ProfileManager profileManager;

    public VideoCallOptions(Object notificationConfig, UIService uiService, ProfileManager profileManager) {
        this.notificationConfig = notificationConfig;
        this.uiService = uiService;
        this.profileManager = profileManager;
    }

    public UIService getUiService() {
        return uiService;
    }
}
