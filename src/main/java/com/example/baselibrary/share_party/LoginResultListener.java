/*
 * Adds a success callback to ResultListener that carries the ShareType and a map of values keyed
 * by string.
 */
package com.example.baselibrary.share_party;

import java.util.Map;

public interface LoginResultListener extends ResultListener{
    void onResult(ShareType shareType, Map<String,Object> maps);
}
