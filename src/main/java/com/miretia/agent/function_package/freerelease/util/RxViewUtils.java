/*
 * Turns a view's taps into an Observable and throttles it, so the given Consumer runs for the
 * first tap in each one-second window and drops the later taps in that window.
 */
package com.miretia.agent.function_package.freerelease.util;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * Click listeners that pass the first click of each second on to an Rx Consumer, so a fast
 * double tap does not run the action twice.
 */
public class RxViewUtils {

    /** Clicks within this many milliseconds of a passed click are dropped. */
    public static final long WINDOW_MILLIS = 1000;

    private RxViewUtils() {
    }

    public static void setOnClickListeners(final View view, Consumer<View> action) {
        // The click listener is set only when the chain is subscribed at the end of this
        // statement. throttleFirst then passes one click and drops every click for WINDOW_MILLIS
        // after it. For example, clicks at 0, 400 and 1100 ms pass 0 and 1100.
        Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final ObservableEmitter<View> emitter) {
                // This replaces any click listener the view already had.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(v);
                        }
                    }
                });
            }
        }).throttleFirst(WINDOW_MILLIS, TimeUnit.MILLISECONDS).subscribe(action);
    }
}
