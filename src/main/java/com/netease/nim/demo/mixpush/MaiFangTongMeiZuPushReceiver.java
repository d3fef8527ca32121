/*
 * Subclasses the SDK's Meizu push receiver without adding any behavior.
 */
package com.netease.nim.demo.mixpush;

import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;

public class MaiFangTongMeiZuPushReceiver extends MeiZuPushReceiver {
}
