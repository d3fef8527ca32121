package com.galvitro.sample.v2sc.network;

/**
 * Told how a picture download from the camera goes.
 */
public interface HttpDownloadListener {
    /** The size of the whole file in bytes, once known. */
    void onTotalSize(long totalSize);

    /** Another part of the file has arrived. */
    void onDataReceived(int dataSize);
}
