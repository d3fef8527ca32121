// Stand-in for the Getui assist SDK's MessageManger (not served): keeps the phone makers' tokens and messages reported to Getui.
package com.igexin.assist.action;

import com.igexin.assist.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageManger {
    private static final MessageManger INSTANCE = new MessageManger();
    private final List<MessageBean> messages = Collections.synchronizedList(new ArrayList<MessageBean>());

    public static MessageManger getInstance() {
        return INSTANCE;
    }

    public void addMessage(MessageBean bean) {
        if (bean != null) {
            messages.add(bean);
        }
    }
}
