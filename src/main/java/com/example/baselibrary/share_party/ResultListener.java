/*
 * Cancel and error callbacks, each told which ShareType was involved.
 */
package com.example.baselibrary.share_party;

public interface ResultListener {

    void onCancel(ShareType shareType);

    void onError(ShareType shareType);
}
