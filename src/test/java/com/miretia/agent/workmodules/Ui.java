/*
 * Static helpers for the Robolectric UI tests. Two of them search the view tree depth first: one
 * for a shown TextView by its whole text, one for a view of a class that passes a test. The helper
 * that taps text uses the first search and hands the view to AppFlow's click. Sign-in and waiting
 * go straight to AppFlow. The record helpers parse Backend's JSON with Gson, and the last two read
 * Robolectric's latest dialog and toast.
 */
package com.miretia.agent.workmodules;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Small steps the work-modules tests share: sign in through the app's login call, find and tap by text, wait. */
@SuppressWarnings("unchecked")
final class Ui {

    private Ui() {
    }

    /** Signs in with the app's own password login (UserHelper.login). */
    static void login(AppFlow flow, String phone, String pwd) {
        flow.signIn(phone, pwd);
    }

    /** Runs the app until the condition holds (at most 20 s). */
    static void waitUntil(AppFlow flow, BooleanSupplier condition) {
        flow.waitFor(condition, "the screen");
    }

    /** The shown TextView under root whose whole text is the given text, or null. */
    static TextView exact(View root, String text) {
        // A view that is not shown ends the search for its whole subtree, so views on hidden
        // screens are never matched.
        if (root == null || !root.isShown()) return null;
        // Only the whole text counts: "Save" does not match "Save draft". String.valueOf turns
        // styled CharSequence text into plain text for the compare.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Children are searched in index order, depth first, so the first match in that order
            // wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = exact(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the text (or the nearest ancestor that listens for taps), as a finger on it would. */
    static void tapText(AppFlow flow, View root, String text) {
        View v = exact(root, text);
        if (v == null) throw new AssertionError("no text " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // When no ancestor has a click listener, the loop stops at the topmost View of the window,
        // and that view gets the click.
        flow.click(v);
    }

    /** The first view under root of that class passing the test, or null. */
    static <T extends View> T find(View root, Class<T> cls, java.util.function.Predicate<T> test) {
        // Unlike exact, hidden views are not skipped here, and the root is tested before its
        // children.
        if (cls.isInstance(root) && test.test(cls.cast(root))) return cls.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), cls, test);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return AppFlow.shows(a, text);
    }

    /** The server's records of a kind. */
    static List<Map<String, Object>> records(String kind) {
        // Gson maps the numbers of this untyped map to Double, so a numeric field stored as 7
        // reads back as 7.0.
        Map<String, Object> answer = new Gson().fromJson(Backend.records(kind), new TypeToken<Map<String, Object>>() {
        }.getType());
        return (List<Map<String, Object>>) answer.get("content");
    }

    /** The first of the server's records of a kind whose field has that value, or null. */
    static Map<String, Object> record(String kind, String field, String value) {
        // Fields compare as text. A numeric field read as 7.0 needs the value "7.0", and a record
        // without the field compares as "null".
        for (Map<String, Object> r : records(kind)) if (value.equals(String.valueOf(r.get(field)))) return r;
        return null;
    }

    /** A verified agent's first guarded action shows the four-page ID-card guide: tap through it. True if it showed. */
    static boolean passIdCardGuide(AppFlow flow) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only the latest dialog Robolectric recorded is checked. Another dialog opened after the
        // guide, or a guide already closed, gives false without any tap. Otherwise the loop taps
        // the guide image until the dialog no longer shows, with no limit on taps.
        if (!(d instanceof com.miretia.agent.dialog.IdCardGuideDialog) || !d.isShowing()) return false;
        while (d.isShowing()) flow.click(d.findViewById(com.miretia.agency_im.R.id.id_card_guide_image));
        return true;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
