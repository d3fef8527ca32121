// Stand-in for the Getui assist SDK's MessageBean (not served): a phone maker's push token or message for Getui.
package com.igexin.assist;

import android.content.Context;

public class MessageBean {
    private final String messageType;
    private final String messageSource;

    public MessageBean(Context context, String messageType, String messageSource) {
        this.messageType = messageType;
        this.messageSource = messageSource;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageSource() {
        return messageSource;
    }
}
