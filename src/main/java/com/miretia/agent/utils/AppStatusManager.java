/*
 * One instance, built when the class loads, holds an int that starts at STATUS_RECYCLE and changes
 * only through setAppStatus.
 */
package com.miretia.agent.utils;

/** The process state (AppStatus.STATUS_NORMAL once the splash screen ran, STATUS_RECYCLE before). */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int appStatus = AppStatus.STATUS_RECYCLE;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
