// Stand-in for the NetEase signalling SDK's InviteParamBuilder (not served): names one call invitation.
package com.netease.nimlib.sdk.avsignalling.builder;

import java.io.Serializable;

public class InviteParamBuilder implements Serializable {
    private final String channelId;
    private final String account;
    private final String requestId;

    public InviteParamBuilder(String channelId, String account, String requestId) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAccount() {
        return account;
    }

    public String getRequestId() {
        return requestId;
    }
}
