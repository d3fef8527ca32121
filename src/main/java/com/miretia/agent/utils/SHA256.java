/*
 * Reuses MD5.digestHex, so any text gives 64 lower-case hex characters.
 */
package com.miretia.agent.utils;

/** SHA-256 digest of UTF-8 text, as lower-case hex. */
public class SHA256 {

    public static String Encrypt(String text) {
        return MD5.digestHex("SHA-256", text);
    }
}
