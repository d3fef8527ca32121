// Stand-in for the NetEase signalling SDK's InvitedEvent (not served): someone calls this account.
package com.netease.nimlib.sdk.avsignalling.event;

import java.io.Serializable;

public class InvitedEvent implements Serializable {
    private final String channelId;
    private final String fromAccountId;
    private final String requestId;

    public InvitedEvent(String channelId, String fromAccountId, String requestId) {
        this.channelId = channelId;
        this.fromAccountId = fromAccountId;
        this.requestId = requestId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getRequestId() {
        return requestId;
    }
}
