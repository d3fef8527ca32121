package com.example.baselibrary.callproject.base;

/**
 * Single entry point for cross-module calls; implementations decide what requestType means.
 */
public interface SendParam {
    String CONTEXT="context";//上下文
    /**
     * @param requestType 请求参数的类型
     * @param resultBack 请求的结果
     */
    void sendParam(Object requestType, ResultBack resultBack);
}
