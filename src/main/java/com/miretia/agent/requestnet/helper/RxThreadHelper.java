/*
 * Supplies one shared transformer that moves subscription, disposal and observation onto the IO
 * scheduler, so results arrive on a background thread rather than the main thread.
 */
package com.miretia.agent.requestnet.helper;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public class RxThreadHelper {
    public final static ObservableTransformer observable = (ObservableTransformer) tObservable -> tObservable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io());

    /*省去new对象的过程*/
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable;
    }
}
