package com.miretia.agent.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Format checks of user input. */
public class MatcherHelper {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LETTERS_DIGITS = Pattern.compile("^[A-Za-z0-9]+$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]+$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /** Letters and digits only (user names and verification codes). */
    public static boolean isUserName(String name) {
        return !TextUtils.isEmpty(name) && LETTERS_DIGITS.matcher(name).matches();
    }

    /** Letters, digits and underscores only; the length is checked by the caller. */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }
}
