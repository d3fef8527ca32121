/*
 * Adds a success callback to ResultListener that carries only the ShareType.
 */
package com.example.baselibrary.share_party;

public interface ShareResultListener extends ResultListener{

    void onResult(ShareType shareType);
}
