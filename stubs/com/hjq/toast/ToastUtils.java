// Stand-in for the hjq Toast library's ToastUtils (not served): shows texts through one reused system Toast.
package com.hjq.toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Toast toast;

    private ToastUtils() {
    }

    /** The one Toast every text is shown in, made on first use from the running application. */
    public static synchronized Toast getToast() {
        if (toast == null) {
            Application app = Utils.getApp();
            toast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void show(final CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast t = getToast();
                t.setText(text);
                t.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
