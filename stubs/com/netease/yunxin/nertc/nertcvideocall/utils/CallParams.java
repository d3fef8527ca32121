// Stand-in for the NetEase NERTC call kit's CallParams (not served): the extras that describe a call invitation.
package com.netease.yunxin.nertc.nertcvideocall.utils;

public class CallParams {
    public static final String INVENT_REQUEST_ID = "invent_requestId";
    public static final String INVENT_CHANNEL_ID = "invent_channelId";
    public static final String INVENT_FROM_ACCOUNT_ID = "invent_fromAccountId";
    public static final String INVENT_CHANNEL_TYPE = "invent_channel_type";
    public static final String INVENT_CALL_TYPE = "invent_call_type";

    public static final String[] CallParamKeys = {INVENT_REQUEST_ID, INVENT_CHANNEL_ID, INVENT_FROM_ACCOUNT_ID,
            INVENT_CHANNEL_TYPE, INVENT_CALL_TYPE};
}
