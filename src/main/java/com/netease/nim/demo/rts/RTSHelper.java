/*
 * init calls three private setup hooks in order, but every hook has an empty body, so init has no
 * effect.
 */
package com.netease.nim.demo.rts;

public class RTSHelper {

    public static void init() {
        setRtsEventListener();
        setLogUtil();
        setUserInfoProvider();
    }

    private static void setUserInfoProvider() {
    }

    private static void setRtsEventListener() {
    }

    private static void setLogUtil() {
    }



}
