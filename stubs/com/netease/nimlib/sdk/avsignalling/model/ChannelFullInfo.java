// Stand-in for the NetEase signalling SDK's ChannelFullInfo (not served): a call channel and who is in it.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelFullInfo implements Serializable {
    private final String channelId;
    private final List<MemberInfo> members;

    public ChannelFullInfo(String channelId, List<MemberInfo> members) {
        this.channelId = channelId;
        this.members = new ArrayList<>(members);
    }

    public String getChannelId() {
        return channelId;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }
}
