/*
 * Passes messages from shared library code to a handler that the host app installs. One lazily
 * created instance holds the SendParam, and callMessage forwards each name and callback to it.
 */
package com.example.baselibrary.callproject;

import com.example.baselibrary.callproject.base.ResultBack;
import com.example.baselibrary.callproject.base.SendParam;

public class CallMainPresenter {
    private static CallMainPresenter callMainPresenter;
    private SendParam sendParam;//接口
    public static final String CALL_TYPE="callType";

    private CallMainPresenter() {
    }
    public static CallMainPresenter getCallMainPresenter() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (callMainPresenter == null) {
            synchronized (CallMainPresenter.class){
                if (callMainPresenter == null) {
                    callMainPresenter = new CallMainPresenter();
                }
            }
        }
        return callMainPresenter;
    }

    public void setSendParam(SendParam sendParam) {
        this.sendParam = sendParam;
    }
    //发送数据
    public void callMessage(Object name, ResultBack resultBack){
        // With no handler set, the message is dropped and resultBack is never called.
        if (sendParam != null) {
            sendParam.sendParam(name,resultBack);
        }
    };

    public enum CallType{
        logOut
    }
}
