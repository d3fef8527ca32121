/*
 * Test helpers that act on a running app: they walk view trees to find views by text, hint or
 * class, fill EditTexts, build request forms, and post a form through the app's RequestHelper. A
 * posted form blocks on AppFlow until the callback has stored an answer. find is the one tree
 * walk; all, text and hint are predicates fed to it. freshStart puts the test backend back to its
 * seed data.
 */
package com.miretia.agent.backend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** What the backend tests do as the user or the app does: type, find views by text or hint, wait for the server. */
final class Steps {

    private Steps() {
    }

    /** Each test starts from the seeded data (AppFlow gives it a fresh app). */
    static void freshStart() {
        Backend.start();
        Backend.reset();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The first view under root that passes. */
    static View find(View root, Predicate<View> p) {
        // Pre-order depth-first: root is tested before its children, and a group's children in
        // index order, so the first match is the earliest in layout order; null when nothing
        // passes.
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Every view of that class under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        find(root, v -> {
            if (cls.isInstance(v)) out.add(cls.cast(v));
            // Returning false keeps find from ever stopping, so every view is visited and the
            // predicate serves only to collect.
            return false;
        });
        return out;
    }

    static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static TextView hint(View root, String hint) {
        // String.valueOf turns the CharSequence hint into a String, so a styled hint still
        // compares by its characters.
        return (TextView) find(root, v -> v instanceof TextView && hint.equals(String.valueOf(((TextView) v).getHint())));
    }

    static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Pairs run key, value, key, value: form("a", 1) gives {a=1}. A repeated key keeps its
        // last value, an odd count throws ArrayIndexOutOfBoundsException and a non-String key
        // throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A form posted with RequestHelper.httpRequire (loopj); the answer of status 1, else an AssertionError. */
    static Map<String, Object> call(AppFlow flow, Activity host, String url, Map<String, Object> form) {
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals; success stores the answer map, failure stores the Integer code.
        Object[] got = new Object[1];
        RequestHelper.httpRequire(host, form, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> answer) {
                got[0] = answer;
            }

            @Override
            public void doFail(int code) {
                got[0] = code;
            }
        }, false);
        Object answer = flow.await(() -> got[0], url);
        // A failure code is the only non-Map the callbacks store, so it ends up in the message,
        // e.g. "url failed: 500".
        if (!(answer instanceof Map)) throw new AssertionError(url + " failed: " + answer);
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) answer;
        return map;
    }
}
