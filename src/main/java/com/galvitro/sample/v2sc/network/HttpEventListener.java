/*
 * Callbacks reporting a shot's progress: repeated status checks, the newly stored file's id,
 * completion, or an error message.
 */
package com.galvitro.sample.v2sc.network;

/**
 * Told how a shot on the camera goes.
 */
public interface HttpEventListener {
    /** After each status check: true once the shot is done. */
    void onCheckStatus(boolean newStatus);

    /** The camera stored a new file. */
    void onObjectChanged(String latestFileId);

    void onCompleted();

    void onError(String errorMessage);
}
