/*
 * Holds one static Context, shared across the app, that stays null until some code assigns it.
 */
package com.example.baselibrary.independent;

import android.content.Context;

/**
 * Values shared across the app. mContext is the entry screen (splash or login) that set itself
 * last; callers cast it to Activity.
 */
public class OverallVariable {

    public static Context mContext;
}
