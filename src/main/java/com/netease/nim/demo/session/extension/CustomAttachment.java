/*
 * Subclasses supply a type number and fill parseData and packData. The base class wraps packData's
 * result into the sent JSON in toJson and hands a received data object to parseData in fromJson.
 */
package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom IM attachments: a type number and a "data" object, sent as
 * {"type": type, "data": {...}}.
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Loads the attachment from its "data" object; a null object leaves it empty. */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("type", getType());
        JSONObject data = packData();
        // When packData returns null, the "data" key is left out and the JSON carries only the
        // type, e.g. {"type":5}.
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

    public abstract void parseData(JSONObject data);

    public abstract JSONObject packData();
}
