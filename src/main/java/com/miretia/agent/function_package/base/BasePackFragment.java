/*
 * Adds a fixed lifecycle order on top of BaseHouseFragment. onCreateView runs initData and
 * inflates getLayoutId, onViewCreated runs initView, and onActivityCreated runs initData2 then
 * getData(). Network calls go through httpData, and results return to httpDataBack or httpDataFail
 * together with the caller's type.
 */
package com.miretia.agent.function_package.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.Map;

public abstract class BasePackFragment extends BaseHouseFragment{

    protected abstract void initView();
    protected void initData(){}
    protected void initData2(){}
    protected void getData(){}
    public abstract void getData(Object... args);
    /**
     * The default -1 is not a layout id, so subclasses must override this or createView.
     */
    protected int getLayoutId(){
        return -1;
    }

    /**
     * Reads from getView(), so it works only after onCreateView has returned a view, for example
     * from initView onward.
     */
    protected <T extends View>T findViewById(int viewId){
        return (T)this.getView().findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initData runs before inflation, so no views exist yet.
        initData();

        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initData2();
        getData();
    }

    /**
     * 创建View
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 组合service
     * @param urls 要引用的服务
     * @param map 要组合成url的信息
     * @param type 服务的类型，用来在service返回的时候作区别
     */
    protected void httpData(String urls, Map<String, Object> map, final int type){
        // Same as the four-argument form with isLoading set to true.
        httpData(urls, map, type, true);
    }

    /**
     * Exits quietly when detached. A failure goes to httpDataFail, and type is echoed back so
     * httpDataBack and httpDataFail can tell requests apart.
     */
    protected void httpData(String urls, Map<String, Object> map, final int type, boolean isLoading){
        if(getActivity() == null){
            return;
        }
        RequestHelper.httpRequire(getActivity(), map, urls, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                httpDataBack(map, type);
            }

            @Override
            public void doFail(int code) {
                httpDataFail(code, type);
            }
        }, isLoading);
    }

    /**
     * 网络请求成功后的回调
     *
     * @param type 根据type自行处理map数据
     */
    protected void httpDataBack(Map<String, Object> map, int type) {

    }

    /**
     * 网络请求失败后的回调
     *
     * @param type 请求时传入的type
     */
    protected void httpDataFail(int code, int type) {

    }
}
