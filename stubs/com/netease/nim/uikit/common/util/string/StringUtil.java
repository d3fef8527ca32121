// Stand-in for the NetEase IM UIKit's StringUtil (not served): string helpers.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public final class StringUtil {
    private StringUtil() {
    }

    /** A random UUID as 32 hex characters. */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
