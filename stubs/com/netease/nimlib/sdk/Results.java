// Stand-in part of the NetEase IM SDK (not served): a request of the in-memory IM cloud that answers its callback on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public final class Results<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean success;
    private final T value;
    private final int code;
    private boolean aborted;

    private Results(boolean success, T value, int code) {
        this.success = success;
        this.value = value;
        this.code = code;
    }

    public static <T> Results<T> success(T value) {
        return new Results<>(true, value, ResponseCode.RES_SUCCESS);
    }

    public static <T> Results<T> failure(int code) {
        return new Results<>(false, null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (success) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
