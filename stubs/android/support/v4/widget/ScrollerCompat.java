// Stand-in for the old support library's ScrollerCompat, which hellocharts 1.5.8 and slidinguppanel 3.4.0 (served) call and which can't be linked beside androidx: the members it calls, on the platform's OverScroller.
package android.support.v4.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public final class ScrollerCompat {

    private final OverScroller scroller;

    private ScrollerCompat(Context context, Interpolator interpolator) {
        scroller = new OverScroller(context, interpolator);
    }

    public static ScrollerCompat create(Context context) {
        return new ScrollerCompat(context, null);
    }

    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(context, interpolator);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    public int getFinalX() {
        return scroller.getFinalX();
    }

    public int getFinalY() {
        return scroller.getFinalY();
    }

    public void abortAnimation() {
        scroller.abortAnimation();
    }

    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public int getCurrX() {
        return scroller.getCurrX();
    }

    public int getCurrY() {
        return scroller.getCurrY();
    }
}
