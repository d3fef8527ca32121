/*
 * Turns a Base64 phone number back into text, e.g. "MTIz" gives "123", and leaves empty or
 * undecodable input as it came.
 */
package com.miretia.agent.function_package.tool;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the phone numbers the server sends encoded: standard Base64 (RFC 4648, with padding) of
 * the number's UTF-8 text.
 */
public class Encryption {

    /** The plain number; empty or null stays as it is, text that is not Base64 is returned unchanged. */
    public static String deEncrypto(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        try {
            return new String(Base64.decode(encoded.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Invalid Base64 makes decode throw, and the input comes back untrimmed.
            return encoded;
        }
    }
}
