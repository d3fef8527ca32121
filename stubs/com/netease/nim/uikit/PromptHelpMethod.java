// Stand-in for the NetEase IM UIKit's PromptHelpMethod (not served): how the chat kit asks the app for prompts and checks.
package com.netease.nim.uikit;

import com.example.baselibrary.callproject.base.SendParam;

public interface PromptHelpMethod extends SendParam {
    /** Key of the MethodType in the map sent. */
    String MOTHOD_TYPE = "methodType";
    /** Key of the IM StatusCode in the map sent with kickOut. */
    String STATUS_CODE = "statusCode";

    enum MethodType {
        kickOut,
        isReport,
        isAgent,
        portPast,
        canDynamic,
        kickOtherIM
    }
}
