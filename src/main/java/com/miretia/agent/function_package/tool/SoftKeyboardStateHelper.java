/*
 * Gives the base library's soft keyboard watcher a class in this package; it adds nothing and
 * passes the root view to the parent constructor.
 */
package com.miretia.agent.function_package.tool;

import android.view.View;

/**
 * The keyboard watcher of {@link com.example.baselibrary.independent.SoftKeyboardStateHelper}
 * (listeners hear the soft keyboard open with its height, and close) under this package's name.
 */
public class SoftKeyboardStateHelper extends com.example.baselibrary.independent.SoftKeyboardStateHelper {

    public SoftKeyboardStateHelper(View activityRootView) {
        super(activityRootView);
    }
}
