/*
 * The text is set once in the constructor and only read back through getmMsg.
 */
package com.miretia.agent.utils.event;

/** EventBus event telling the screens which list or page to refresh (e.g. "report_list_refresh"). */
public class MessageMsg {

    private final String mMsg;

    public MessageMsg(String msg) {
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
