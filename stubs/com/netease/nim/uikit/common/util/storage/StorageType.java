// Stand-in for the NetEase IM UIKit's StorageType (not served): the folders the kit writes to.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_FILE("file/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
