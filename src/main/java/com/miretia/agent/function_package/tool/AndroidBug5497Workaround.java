/*
 * Resizes the first child of an activity's content frame so that its height follows the window's
 * visible display frame. The constructor registers a global-layout listener on that child, and
 * each layout pass runs possiblyResizeChildOfContent. That method compares the visible height with
 * the last value it handled and sets the child's layout height to the visible height or to the
 * full root height. The listener keeps the instance reachable, so nothing needs to hold the
 * returned object.
 */
package com.miretia.agent.function_package.tool;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // Example: root 2000 and visible 1200 give a difference of 800, which is over 500, so
            // the height becomes 1200; visible 1800 gives 200, so the height goes back to 2000.
            if (heightDifference > (rootViewHeight/4)) {
                // keyboard probably just became visible (rootViewHeight*0.75 > usableHeightNow)
                // 当软键盘弹出屏幕的1/4时，认为软键盘弹出
                frameLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = rootViewHeight;
            }
            mChildOfContent.requestLayout();
            // Stored only after a resize, so later layout passes with the same visible height do
            // nothing and requestLayout is not called again.
            usableHeightPrevious = usableHeightNow;
        }



    }

    /**
     * 计算当前窗口可见区域的高度
     * @return 可用高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        // 计算可视区域大小
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
