// Stand-in for the HeyTap (OPPO) push SDK's DataMessage (not served): one pushed message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String title;
    private String content;

    public DataMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{title=" + title + ", content=" + content + "}";
    }
}
