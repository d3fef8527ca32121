/*
 * Integer codes for the app's state: 1 means normal and -1 means recycled.
 */
package com.miretia.agent.utils;

public class AppStatus {

    public static final int STATUS_NORMAL = 1;//正常
    public static final int STATUS_RECYCLE = -1;//回收
}
