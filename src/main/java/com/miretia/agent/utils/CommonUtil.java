/*
 * Login helpers all read one private preference file through prefs, so they share what the login
 * code wrote there; logout removes SESSION_KEYS from it and the token kept by SPUtils. Parsers
 * catch failures and hand back 0 or a default instead of throwing. Text helpers treat null, empty
 * and the word "null" alike.
 */
package com.miretia.agent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.TypedValue;

import com.miretia.agent.function_package.release.house.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the screens: the stored login (session id, agent flags, logout), number
 * and date text, and styled text.
 */
public class CommonUtil {

    /** Preference file of the logged-in user (UserHelper writes it at login). */
    private static final String USER_PREFS = "TEL_NUM";
    /** Login keys dropped at logout. */
    private static final String[] SESSION_KEYS = {"sessionId", "normalSessionId", "accid", "token",
            "magpieAgent", "canLoginXerbao", "isReport", "uuidString"};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Puts the stored session id into params (when there is one and params is given) and returns
     * it; "" when not logged in.
     */
    public static String addId(Context context, Map<String, Object> params) {
        // The "" default makes a missing key and an empty stored value both mean not logged in;
        // params is then left as it was.
        String sessionId = prefs(context).getString("sessionId", "");
        if (params != null && !TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return sessionId;
    }

    /** The account (phone number) of the logged-in user. */
    public static String userNum(Context context) {
        SharedPreferences sp = prefs(context);
        String mobile = sp.getString("mobile", "");
        // mobile wins when set; otherwise telNumber is used, and "" when neither is stored.
        return TextUtils.isEmpty(mobile) ? sp.getString("telNumber", "") : mobile;
    }

    /** Whether the logged-in user is an agent of the platform's own network. */
    public static boolean isAgent(Context context) {
        return prefs(context).getBoolean("magpieAgent", false);
    }

    /**
     * The report account link of the user: -1 reads it (true when linked), 1 records a new link
     * and 0 removes it; both return the state stored afterwards.
     */
    public static boolean accountXrb(Context context, int flag) {
        SharedPreferences sp = prefs(context);
        if (flag == 1) {
            // commit writes at once, so the read below sees the new value; any flag but 1 or 0,
            // such as -1, only reads.
            sp.edit().putBoolean("canLoginXerbao", true).commit();
        } else if (flag == 0) {
            sp.edit().putBoolean("canLoginXerbao", false).commit();
        }
        return sp.getBoolean("canLoginXerbao", false);
    }

    /** Drops the stored login of this device: session, IM account and the request token. */
    public static void logout(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : SESSION_KEYS) {
            editor.remove(key);
        }
        // All removals go out in one synchronous commit, so a session check right after logout
        // already finds nothing.
        editor.commit();
        SPUtils.clear(context, "token");
    }

    /**
     * type 2 asks whether the device is logged out: "logout" when no session is stored, else "".
     * Any other type logs out first and returns "logout".
     */
    public static String logout(int type, Context context) {
        if (type != 2) {
            logout(context);
        }
        // After the logout above, sessionId is gone, so types other than 2 get "logout"; type 2
        // gets "" while a session is stored.
        return TextUtils.isEmpty(prefs(context).getString("sessionId", "")) ? "logout" : "";
    }

    /** The current time in milliseconds. */
    public static long systemDate(Context context) {
        return System.currentTimeMillis();
    }

    /** The time in milliseconds as text in the pattern, e.g. "yyyy-MM". */
    public static String backDateByLongTime(long time, String pattern) {
        // A new SimpleDateFormat on every call means no formatter instance is shared between
        // threads; the default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The date text read in the pattern, in milliseconds; 0 when it does not parse. */
    public static long changeDateToTime(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            // parse reads from the start and ignores extra text, so text longer than the pattern
            // still parses by its leading part.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds as "mm:ss". */
    public static String secondToMinutes(int seconds) {
        // Minutes are not folded into hours: 125 gives "02:05" and 3600 gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** True for null, empty or the text "null". */
    public static boolean textIsNull(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /** "" for null or "null", else the text. */
    public static String isNull(String text) {
        return isNull(text, "");
    }

    /** def for null, empty or "null", else the text. */
    public static String isNull(String text, String def) {
        return textIsNull(text) ? def : text;
    }

    public static double stringToDouble(String text) {
        try {
            // A null text throws inside the try and, like unparsable text, yields 0.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float stringToFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The integer in text (a decimal is cut), or def when it does not parse. */
    public static int stringToInt(String text, int def) {
        try {
            // parseInt fails on "12.7", so the double path cuts it to 12, and "-2.9" to -2. A
            // double beyond the int range is clamped, so "3e10" gives 2147483647.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (Exception e1) {
                return def;
            }
        }
    }

    /** A number without trailing zeros ("12.50" -> "12.5", "3.0" -> "3"); other text as it is. */
    public static String modifyNum(String num) {
        // null, "" and "null" are returned as they came.
        if (textIsNull(num)) return num;
        try {
            // toPlainString avoids exponent form, so "100", stripped to 1E+2, still prints as
            // "100".
            return new BigDecimal(num.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /** One decimal place; a value under 1 has no leading zero (0.5 -> ".5"). */
    public static String DFOnePont(Double value) {
        // DecimalFormat rounds half-even and uses the default locale's separator; null prints as
        // ".0" and 0.25 as ".2".
        return new DecimalFormat("#.0").format(value == null ? 0 : value);
    }

    /** Two decimal places (3.1 -> "3.10"). */
    public static String DFTwoPont2(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** first + second + third, with second in color. */
    public static SpannableStringBuilder changeTextColor(String first, String second, String third, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(first == null ? "" : first);
        int start = builder.length();
        builder.append(second == null ? "" : second);
        // Exclusive ends keep the colour from spreading to third, which is appended after the span
        // is set.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(third == null ? "" : third);
        return builder;
    }

    /** text with the characters start to end drawn at sp scaled pixels. */
    public static SpannableString getSizeSpanSpToPx(Context context, String text, int start, int end, int sp) {
        SpannableString span = new SpannableString(text);
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
        // end is cut to the text length, so end 10 on a 3-character text spans to 3.
        span.setSpan(new AbsoluteSizeSpan(px), start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The picture of a base64 text (a "data:image/...;base64," prefix is allowed); null if none. */
    public static Bitmap decodeBase64ToBitmap(String data) {
        if (TextUtils.isEmpty(data)) return null;
        int comma = data.indexOf("base64,");
        // Everything after the first "base64," is decoded, so any data-URL header is dropped; text
        // without the marker is decoded whole.
        String body = comma >= 0 ? data.substring(comma + "base64,".length()) : data;
        try {
            // Bad base64 throws IllegalArgumentException and yields null; bytes that are not an
            // image make decodeByteArray return null.
            byte[] bytes = Base64.decode(body, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Those of the packages that are installed on the device. */
    public static List<String> isInstallApk(Context context, List<String> packages) {
        List<String> installed = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String name : packages) {
            try {
                // NameNotFoundException marks a package as absent; found names keep their input
                // order.
                pm.getPackageInfo(name, 0);
                installed.add(name);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }
}
