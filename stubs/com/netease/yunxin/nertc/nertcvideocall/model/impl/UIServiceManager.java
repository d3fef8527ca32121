// Stand-in for the NetEase NERTC call kit's UIServiceManager (not served): keeps the UIService the app set up.
package com.netease.yunxin.nertc.nertcvideocall.model.impl;

import com.netease.yunxin.nertc.nertcvideocall.model.UIService;

public class UIServiceManager {
    private static final UIServiceManager INSTANCE = new UIServiceManager();
    private UIService uiService;

    public static UIServiceManager getInstance() {
        return INSTANCE;
    }

    public UIService getUiService() {
        return uiService;
    }

    public void setUiService(UIService uiService) {
        this.uiService = uiService;
    }
}
