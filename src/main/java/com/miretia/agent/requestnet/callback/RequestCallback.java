/*
 * Adapts Retrofit responses emitted through RxJava into two callbacks: onSuccess for status 200
 * and onError(ApiException) for everything else. Non-200 responses and stream errors both end in
 * the ApiException overload, so subclasses handle failure in one place.
 */
package com.miretia.agent.requestnet.callback;

import android.util.Log;

import com.miretia.agent.requestnet.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public abstract class RequestCallback<T> implements Observer<Response<T>> {
    @Override
    public void onSubscribe(Disposable d) {

    }
    @Override
    public void onNext(Response<T> tResponse) {
        Log.e("TAG", "onNext-->onSuccess" + tResponse.code());
        // Only exactly 200 counts as success; a 201 or 204 goes to onError with its code and
        // message.
        if (tResponse.code() == 200) {
            onSuccess(tResponse);
        } else {
            onError(new ApiException(tResponse.code(), tResponse.message()));
        }
    }

    /**
     * Transport errors arrive here and are passed on to onError(ApiException).
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else {
            onError(new ApiException(-1, e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(Response<T> tResponse);

    public abstract void onError(ApiException e);
}
