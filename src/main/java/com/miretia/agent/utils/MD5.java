/*
 * GetMD5Code and SHA256.Encrypt both go through digestHex, so they share its UTF-8 encoding and
 * lower-case hex output.
 */
package com.miretia.agent.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of UTF-8 text, as hex. */
public class MD5 {

    /** Lower-case hex. */
    public static String GetMD5Code(String text) {
        return digestHex("MD5", text);
    }

    /** The digest of the given algorithm (e.g. "SHA-256") of UTF-8 text, as lower-case hex. */
    static String digestHex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so this unchecked wrap is not
            // expected to fire for them.
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex. */
    public static String GetBigMD5Code(String text) {
        // Hex digits contain letters a to f only, so upper-casing changes just those.
        return GetMD5Code(text).toUpperCase();
    }
}
