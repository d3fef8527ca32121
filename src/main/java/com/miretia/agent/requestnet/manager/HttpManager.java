/*
 * Holds the app's single OkHttpClient and Retrofit-created RequestService, built lazily on the
 * first getInstance call. The constructor adds the static interceptors list to a builder that
 * already carries default timeouts and the TimeOutInterceptor. addInterceptor later extends that
 * same builder and rebuilds both client and service. Callers should fetch the service from
 * getService after any addInterceptor call, since a reference taken earlier keeps the previous
 * client.
 */
package com.miretia.agent.requestnet.manager;

import com.miretia.agent.requestnet.RequestService;
import com.miretia.agent.requestnet.interceptor.TimeOutInterceptor;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static final int USER_KEEP_LIMIT=120*1000;
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile HttpManager ourInstance;
    //缓存
    private static final int CACHE_MAX_SIZE = 50 * 1024 * 1024;


    private OkHttpClient client;

    public OkHttpClient getClient() {
        return client;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    private RequestService requestService;

    //默认超时
    public static final int DEFAULT_TIMEOUT = 10 * 1000;
    //文件上传与下载超时
    public static final int UPLOAD_DOWNLOAD_TIMEOUT = 20 * 1000;

    /**
     * Read once by the constructor, so entries added after the first getInstance call are ignored
     * unless passed to addInterceptor.
     */
    public static List<Interceptor> interceptors=new ArrayList<>();
    private OkHttpClient.Builder okHttpBuilder=new OkHttpClient.Builder().connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .followRedirects(true)//重定向
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .addInterceptor(new TimeOutInterceptor())//超时
            ;


    private HttpManager() {
        for (Interceptor interceptor : interceptors) {
            okHttpBuilder.addInterceptor(interceptor);
        }
        // The client is built here; addInterceptor builds it again with the added interceptor.
        client = okHttpBuilder.build();
        // Raises OkHttp's limit on concurrently running requests to 100.
        client.dispatcher().setMaxRequests(100);//最大并发
        Retrofit retrofit= new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.agent.example/services/appraise/")
                .build();
        requestService = retrofit.create(RequestService.class);
    }


    public static HttpManager getInstance() {

        // The unsynchronized check skips locking once the instance exists; the second check inside
        // the lock stops two threads that both saw null from each building one.
        if (ourInstance == null) {
            synchronized (HttpManager.class) {
                if (ourInstance == null) {
                    ourInstance = new HttpManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Adds the interceptor to the builder and rebuilds the client and the service from it, so the
     * interceptor runs on later requests.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (okHttpBuilder!=null) {
            okHttpBuilder.addInterceptor(interceptor);
            client = okHttpBuilder.build();
            client.dispatcher().setMaxRequests(100);//最大并发
            requestService = new Retrofit.Builder()
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("https://api.agent.example/services/appraise/")
                    .build()
                    .create(RequestService.class);
        }
    }

    /**
     * Identity function for RxJava map steps; it passes each item through unchanged.
     */
    public static class HttpRequestFunc<T> implements Function<T, T> {

        @Override
        public T apply(T t) {
            return t;
        }
    }

    public RequestService getService() {
        return requestService;
    }
}
