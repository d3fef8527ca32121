/*
 * Declares the Retrofit calls for the complaint and appraisal services: each posts the map as form
 * fields to a URL the caller gives and emits the Retrofit Response with a Void body.
 */
package com.miretia.agent.requestnet;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RequestService {

    //客户投诉服务
    @POST
    @FormUrlEncoded
    public Observable<Response<Void>> getComplaints(@Url String url, @FieldMap Map<String, Object> map);

    //客户评价申请
    @POST
    @FormUrlEncoded
    public Observable<Response<Void>> getAppraise(@Url String url, @FieldMap Map<String, Object> map);

}
