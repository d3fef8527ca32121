package com.example.baselibrary.callproject.base;

/**
 * 比如：http返回成功
 */
public interface ResultBack {
    /**
     * result 一般会实现这个接口：
     *  //（1）返回数据
     *  //（2）回传数据
     */
    Object result(Object name);
}
