// Stand-in for the NetEase IM UIKit's ProjectSendMessage (not served): a text the next chat opened sends first.
package com.netease.nim.uikit;

public class ProjectSendMessage {
    private static final ProjectSendMessage INSTANCE = new ProjectSendMessage();
    private String text;

    public static ProjectSendMessage getInstance() {
        return INSTANCE;
    }

    public synchronized void setText(String text) {
        this.text = text;
    }

    /** The text set, once; null when there is none. */
    public synchronized String takeText() {
        String t = text;
        text = null;
        return t;
    }
}
