// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig (not served): how new messages would be announced.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean showBadge = true;
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
}
