// Stand-in part of the NetEase IM SDK's mix-push (not served): the phone makers' push tokens and messages that reached the app, kept in memory.
package com.netease.nimlib.sdk.mixpush;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MixPushMessages {
    private static final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private MixPushMessages() {
    }

    /**
     * Kept here only, whereas the real SDK registers tokens with the IM cloud.
     */
    static void token(String vendor, String token) {
        tokens.add(vendor + ":" + token);
    }

    static void message(String vendor, String text) {
        messages.add(vendor + ":" + text);
    }
}
