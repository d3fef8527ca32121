/*
 * Carries a shared dynamic item (id, picture, label, title and link) as a custom message
 * attachment, passing type code 11 to the base class. packData writes the fields under the key
 * constants, and parseData reads them back through getObj, which yields null for absent keys. Both
 * methods catch every exception, so bad input leaves fields unset instead of failing the caller.
 */
package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.example.baselibrary.independent.PromptHelperB;

public class DynamicAttachment extends CustomAttachment {

    public static final String DYNAMIC_ID = "dynamicId";
    public static final String PIC = "default_pic";
    public static final String LABEL_VALUE = "labelValue";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String TYPE = "type";

    private String id; //id
    private String pic;
    private String labelValue; //标签名
    private String title; //title
    private String url; //跳转路径
    private int type;

    public DynamicAttachment() {
        super(11);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();

        try {
            data.put(DYNAMIC_ID, id);
            data.put(PIC, pic);
            data.put(LABEL_VALUE, labelValue);
            data.put(TITLE, title);
            data.put(URL, url);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // String.valueOf turns a numeric id into text before removeZero; a missing key yields
            // the literal string "null" here, not a null.
            id = PromptHelperB.removeZero(String.valueOf(getObj(data, DYNAMIC_ID)));
            // A value that is not a string makes the cast throw; the catch then leaves this field
            // and every field after it unchanged.
            pic = (String) getObj(data, PIC);
            labelValue = (String)getObj(data, LABEL_VALUE);
            title = (String)getObj(data, TITLE);
            url = (String)getObj(data, URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value stored under key, or null when the key is absent; a null data object
     * throws inside the try and also ends in null.
     */
    public Object getObj(JSONObject data, String key) {
        try {
            return data.containsKey(key) ? data.get(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
