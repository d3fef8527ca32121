package com.miretia.agent.backend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** What the backend tests do as the user or the app does: type, find views by text or hint, wait for the server. */
final class Steps {

    /** The seeded agent (password 123456). */
    static final String PHONE = "13800000001";

    private Steps() {
    }

    /**
     * Each test runs as a fresh start of the app, but Robolectric keeps static fields from test to test: drop the
     * login's cached preferences (they would belong to the previous test's application) and the "请重新登录" dialog.
     */
    static void freshStart() {
        try {
            Field sp = UserHelper.class.getDeclaredField("userSP");
            sp.setAccessible(true);
            sp.set(null, null);
            Field dialog = PromptHelper.class.getDeclaredField("accountOccuptiedDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Backend.start();
        Backend.reset();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Runs the app until the value is there (20 s at most). */
    static <T> T await(AppFlow flow, Supplier<T> value, String what) {
        long end = System.currentTimeMillis() + 20_000;
        for (T v = value.get(); ; v = value.get()) {
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            flow.settle(200);
        }
    }

    static void toast(AppFlow flow, String text) {
        await(flow, () -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
    }

    /** The first view under root that passes. */
    static View find(View root, Predicate<View> p) {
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
            return false;
        });
        return out;
    }

    static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static TextView hint(View root, String hint) {
        return (TextView) find(root, v -> v instanceof TextView && hint.equals(String.valueOf(((TextView) v).getHint())));
    }

    static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The seeded agent signed in with the password login's own call; returns the session id the app keeps. */
    static String signIn(AppFlow flow, Activity host) {
        UserHelper.login(host, PHONE, "123456", new UserHelper.LoginListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        }, false, false);
        return await(flow, () -> UserHelper.isLoggedInBefore(host) ? UserHelper.getSessionId(host) : null, "login");
    }

    /** A form posted with RequestHelper.httpRequire (loopj); the answer of status 1, else an AssertionError. */
    static Map<String, Object> call(AppFlow flow, Activity host, String url, Map<String, Object> form) {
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
        Object answer = await(flow, () -> got[0], url);
        if (!(answer instanceof Map)) throw new AssertionError(url + " failed: " + answer);
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) answer;
        return map;
    }
}
