// Stand-in for the old support library's ViewCompat, which hellocharts 1.5.8 and slidinguppanel 3.4.0 (served) call and which can't be linked beside androidx: the members they call.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
