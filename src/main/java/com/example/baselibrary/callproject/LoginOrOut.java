/*
 * A SendParam handler for login state, with its IS_LOGIN key.
 */
package com.example.baselibrary.callproject;

import com.example.baselibrary.callproject.base.SendParam;

public interface LoginOrOut extends SendParam {
    String IS_LOGIN = "isLogin";
}
