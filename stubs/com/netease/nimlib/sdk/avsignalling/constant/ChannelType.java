// Stand-in for the NetEase signalling SDK's ChannelType (not served): the kinds of call channel.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum ChannelType {
    AUDIO(1),
    VIDEO(2),
    CUSTOM(3);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a value; VIDEO for an unknown one. */
    public static ChannelType retrieveType(int value) {
        for (ChannelType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return VIDEO;
    }
}
