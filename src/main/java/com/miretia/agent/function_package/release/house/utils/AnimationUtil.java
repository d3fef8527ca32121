/*
 * Builds 300 ms vertical slide animations measured in the view's own height. One brings a view up
 * from a full height below into place, and the other moves it down by its full height.
 */
package com.miretia.agent.function_package.release.house.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for bottom panels: in from below its own height, out to below it.
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /** 从控件下方移动到控件所在位置 */
    public static TranslateAnimation moveToViewLocation() {
        // The view moves from 1.0 of its height below its place up to its place, and X never
        // moves.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /** 从控件所在位置移动到控件下方 */
    public static TranslateAnimation moveToViewBottom() {
        // The reverse path runs from 0.0 to 1.0 of the view's height, ending one full height
        // below.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
