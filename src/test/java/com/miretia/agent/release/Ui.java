/*
 * Finds and taps views on the top screen by their visible text or hint for the release tests,
 * leaving waiting, clicking and toasts to AppFlow. Lookups walk the decor view depth first and
 * skip views that are not shown, so a match in a hidden subtree never counts. text polls until its
 * deadline; exact, first, edit and firstEdit look once and either return null or throw with the
 * top screen named.
 */
package com.miretia.agent.release;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Photos;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the user does on the release screens: sign in, tap what a text shows, type into a titled row, and pick the form's options (photos: testsupport.Photos). */
final class Ui {

    /**
     * Only static helpers; no instances.
     */
    private Ui() {
    }

    /** Signs the seeded agent in through the app's password login (UserHelper.login) and waits for the session. */
    static void signIn(AppFlow flow) {
        flow.signIn();
        Photos.allow();
    }

    /** Runs the app until the condition holds (20 s at most). */
    static void waitFor(AppFlow flow, BooleanSupplier cond, String what) {
        flow.waitFor(cond, what);
    }

    /** Runs the app until that screen is on top; a failure names the last toast the app showed. */
    static <T extends Activity> T until(AppFlow flow, Class<T> cls) {
        try {
            return flow.until(cls);
        } catch (AssertionError e) {
            // The original failure stays the cause, so its stack trace is kept alongside the toast
            // text.
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Waits for a toast with that text. */
    static void toast(AppFlow flow, String text) {
        flow.toast(text);
    }

    /** The shown TextView whose whole text is that, waiting for the app up to 20 s. */
    static TextView text(AppFlow flow, String text) {
        // Deadline in wall-clock time; each miss lets the app run for 200 ms through settle before
        // the tree is searched again.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            TextView t = exact(flow.top().getWindow().getDecorView(), text);
            if (t != null) return t;
            flow.settle(200);
        }
        // The failure names the top screen, which tells whether navigation went elsewhere.
        throw new AssertionError("no \"" + text + "\" on " + flow.top());
    }

    /**
     * Depth-first search for a TextView whose trimmed text equals the given one exactly, so " 删除 "
     * matches 删除 but 删除模板 does not; the first match in child order wins, and a view that is not
     * shown excludes its whole subtree.
     */
    static TextView exact(View v, String text) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = exact(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first shown view of that class on the top screen. */
    static <T extends View> T first(AppFlow flow, Class<T> cls) {
        // The first match in pre-order, so a parent of the class is returned before any of its
        // children.
        T found = first(flow.top().getWindow().getDecorView(), cls);
        if (found == null) throw new AssertionError("no " + cls.getSimpleName() + " on " + flow.top());
        return found;
    }

    static <T extends View> T first(View v, Class<T> cls) {
        if (v == null || !v.isShown()) return null;
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the clickable view that shows the text (the text itself or the row around it), once it shows. */
    static void tap(AppFlow flow, String text) {
        // text waits for the label to appear; Photos.tap then does the tap on the found view.
        Photos.tap(flow, text(flow, text));
    }

    /** The shown input whose hint is that. */
    static EditText edit(AppFlow flow, String hint) {
        EditText e = byHint(flow.top().getWindow().getDecorView(), hint);
        if (e == null) throw new AssertionError("no input \"" + hint + "\" on " + flow.top());
        return e;
    }

    private static EditText byHint(View v, String hint) {
        if (v == null || !v.isShown()) return null;
        // The hint must match exactly, with no trimming, unlike exact.
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = byHint(((ViewGroup) v).getChildAt(i), hint);
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Taps the view showing the text inside the given part of the screen (e.g. one row of a list). */
    static void tapIn(AppFlow flow, View root, String text) {
        View v = exact(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + root);
        while (!v.hasOnClickListeners() && v != root && v.getParent() instanceof View) v = (View) v.getParent();
        flow.click(v);
    }

    /** Taps a button of the dialog showing now. */
    static void dialog(AppFlow flow, String text) {
        // Only the latest dialog is checked; if that one has been dismissed the call fails rather
        // than looking at older dialogs.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : exact(d.getWindow().getDecorView(), text);
        if (t == null) throw new AssertionError("no dialog button " + text);
        flow.click(t);
    }

    /** Types into the input of the form row titled so. */
    static void type(AppFlow flow, String rowTitle, String value) {
        TextView t = text(flow, rowTitle);
        // The input is searched in the title's parent row; firstEdit does not check visibility, so
        // a hidden input there would still be typed into.
        EditText e = firstEdit((ViewGroup) t.getParent());
        if (e == null) throw new AssertionError("row \"" + rowTitle + "\" has no input");
        e.setText(value);
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Confirms the option picker showing now with the wheels where they stand. */
    static void confirmPicker(AppFlow flow) {
        // The picker's submit button is found in the top activity's own view tree and must be
        // shown, or no picker is open.
        View submit = flow.top().findViewById(com.miretia.agency_im.R.id.btnSubmit);
        if (submit == null || !submit.isShown()) throw new AssertionError("no picker on " + flow.top());
        flow.click(submit);
    }
}
