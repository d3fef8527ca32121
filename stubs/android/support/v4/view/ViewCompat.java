// Stand-in for the old support library's ViewCompat, which hellocharts 1.5.8 (served) calls and which can't be linked beside androidx: the one member it calls.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
