/*
 * A lazily created singleton that receives parameter maps through SendParam and acts on their call
 * type. For logOut it shows the account-occupied prompt when a context is supplied.
 */
package com.miretia.agent.function_package.base;

import android.content.Context;

import com.example.baselibrary.callproject.CallMainPresenter;
import com.example.baselibrary.callproject.base.ResultBack;
import com.example.baselibrary.callproject.base.SendParam;
import com.miretia.agent.helper.PromptHelper;

import java.util.Map;

public class MainModulePresenter implements SendParam {

    private static MainModulePresenter presenter = null;

    private MainModulePresenter () {

    }

    public static MainModulePresenter getInstance () {

        //双重检查
        if (presenter == null) {
            // Locking on the class, with a second null check inside, lets only one instance be
            // created when threads race on first use.
            synchronized (MainModulePresenter.class) {
                if (presenter == null) {
                    presenter = new MainModulePresenter();
                }
            }
        }
        return presenter;
    }


    /**
     * 发送参数
     * @param sendparam 发送
     */
    @Override
    public void sendParam(Object sendparam , ResultBack resultBack) {
        // Expects a Map with a Context under "context" and a CallType under "callType"; a null
        // callType makes the switch throw.
        Map<String,Object> map = (Map<String,Object>)sendparam;
        Context context = (Context) map.get("context");
        CallMainPresenter.CallType callType = (CallMainPresenter.CallType) map.get("callType");
        switch (callType) {
            /**
             * 退出当前账户
             */
            case logOut:
                if (context != null) {
                    PromptHelper.displayAccountOccuptied(context);
                }
                break;
        }
    }

}
