/*
 * Each method builds the full address with UrlManager.getUrl, calls the matching method of the
 * shared service from HttpManager and subscribes the caller's RequestCallback, which receives the
 * outcome. Neither method returns anything.
 */
package com.miretia.agent.api.request;

import com.example.baselibrary.independent.Urls;
import com.miretia.agent.requestnet.callback.RequestCallback;
import com.miretia.agent.requestnet.manager.HttpManager;
import com.miretia.agent.requestnet.manager.UrlManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Posts the complaint and evaluation forms through the appraise service of RequestService. The
 * request runs on the io scheduler and the callback on the main thread, since the callers touch
 * their views there.
 */
public class LoginRequest {

    /** 客户投诉 */
    public static void getComplaints(Map<String, String> params, RequestCallback<Void> callback) {
        // Copies the String map into the Object map the service takes, leaving the caller's map
        // unchanged. A null params throws NullPointerException here.
        Map<String, Object> map = new HashMap<String, Object>(params);
        HttpManager.getInstance().getService()
                .getComplaints(UrlManager.getUrl(Urls.URL_COMPLAINTS_URL), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /** 客户评价 */
    public static void getAppraise(Map<String, Object> params, RequestCallback<Void> callback) {
        // Unlike getComplaints, this passes the caller's map through as is.
        HttpManager.getInstance().getService()
                .getAppraise(UrlManager.getUrl(Urls.URL_APPRAISE_URL), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
