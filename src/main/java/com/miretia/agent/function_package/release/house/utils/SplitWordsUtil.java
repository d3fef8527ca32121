/*
 * Removes anchor tags from listing text and keeps the words that were inside them, treating null
 * as empty text.
 */
package com.miretia.agent.function_package.release.house.utils;

import java.util.regex.Pattern;

/**
 * Listing titles and descriptions come back with the site's keyword links (word-library
 * anchors) around some words; getWords takes the links off and keeps their words.
 */
public class SplitWordsUtil {

    /**
     * Matches opening and closing a tags in any case, so "<A href=x>学区</A>房" becomes "学区房";
     * "<abbr>" is left alone because "a" must be followed by whitespace or ">".
     */
    private static final Pattern ANCHOR_TAG = Pattern.compile("(?i)</?a(\\s[^>]*)?>");

    /** 拆词库: the text without its anchor tags; null gives "". */
    public static String getWords(String text) {
        if (text == null) {
            return "";
        }
        return ANCHOR_TAG.matcher(text).replaceAll("");
    }
}
