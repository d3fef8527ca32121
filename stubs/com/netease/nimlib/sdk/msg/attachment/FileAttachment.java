// Stand-in for the NetEase IM SDK's FileAttachment (not served): a picture or file sent in a message.
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {
    private final String path;

    public FileAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":" + com.alibaba.fastjson.JSON.toJSONString(path) + "}";
    }
}
