/*
 * Holds the steps the personal-page tests share: a test server started once per class and reset
 * before each test, a fresh AppFlow that runs the app, sign-in, and polling helpers. The polling
 * helpers let the app run until a view, toast or server record appears. Every wait loops on its
 * condition and calls flow.settle(200) between checks. It throws an AssertionError after about 10
 * seconds, so a test fails with the name of what it waited for instead of hanging. View lookups
 * walk the view tree recursively, and the server's state is read back as JSON through
 * Backend.records and parsed with Gson for assertions.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.function_package.mainpage.mine.JsbFeatureListActivity;
import com.squareup.picasso.PicassoProvider;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared steps of the mine part's tests: fresh server data, the app's own password login, waiting for answers. */
@Config(qualifiers = "w400dp-h1600dp") // a tall screen, so the lists lay out more than their first row
public abstract class MineTestBase {

    /**
     * Replaced in freshData before each test, so no test reuses another test's app.
     */
    protected AppFlow flow;

    @BeforeClass
    public static void server() {
        // Started once per class; freshData only resets its data.
        Backend.start();
    }

    @Before
    public void freshData() {
        // The reset comes first, so each test sees the same server records that figures such as
        // the 35.5 balance depend on.
        Backend.reset();
        // The system creates the Picasso AAR's provider at start (its manifest entry); Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        flow = new AppFlow(null); // a fresh app: AppFlow drops what earlier tests left in the app's statics
    }

    /** Logs in through UserHelper.login (the app's password login), as 张伟 (13800000001 / 123456). */
    protected void login() {
        login("13800000001", "123456");
    }

    protected void login(String phone, String pwd) {
        flow.signIn(phone, pwd);
        // signIn returns once the session is kept; the IM sign-in that follows must land in this test, or its callback
        // lands in the next one (UserHelper.userSP pointing at this test's preferences, their dead session sent)
        waitFor("IM sign-in", () -> !RuntimeEnvironment.getApplication().getSharedPreferences("TEL_NUM", 0).getString("accid", "").isEmpty());
    }

    /** Logs in and opens the personal page (the running MineFragment) with the member's data loaded. */
    protected MineActivity mine() {
        login();
        MineActivity mine = open(MineActivity.class, null);
        // The page counts as loaded once the member's name shows in it.
        text(mine, "张伟");
        return mine;
    }

    /** Logs in, then the personal page's 佣金结算 entry (shown once the server grants it) opens the feature list. */
    protected JsbFeatureListActivity features() {
        login();
        View entry = open(MineActivity.class, null).findViewById(com.miretia.agency_im.R.id.tv_commission_settlement);
        // The entry becomes visible only after the server's answer, so it is polled instead of
        // tapped at once.
        waitFor("entry shown", () -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        return until(JsbFeatureListActivity.class);
    }

    /** The identity guide shows before the gated entries of the personal page until it has been read through. */
    protected void readIdentityGuide() {
        int id = com.miretia.agency_im.R.id.id_card_guide_image;
        android.app.Dialog guide = flow.await(() -> shown(id), "identity guide");
        // Taps the guide image until the dialog closes, at most four times, so a guide that closes
        // sooner stops the loop early.
        for (int i = 0; i < 4 && guide.isShowing(); i++) click(guide.findViewById(id));
    }

    /** The showing dialog that holds a view with that id, or null. */
    protected static android.app.Dialog shown(int id) {
        android.app.Dialog found = null;
        // The loop does not stop at a match, so when several shown dialogs hold the id, the last
        // one listed is returned.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    /** Opens a screen as its caller does, then lets the app load it. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return flow.launch(cls, intent);
    }

    /** Runs the app until the condition holds (10 s of waiting at most). */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            // The deadline is checked only after a failed check, so a condition that already holds
            // returns without any settle.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            flow.settle(200);
        }
    }

    /** The screen on top once it is of that class. */
    protected <T extends Activity> T until(Class<T> cls) {
        return flow.until(cls);
    }

    protected TextView text(Activity a, String s) {
        TextView t = flow.waitForText(a, s);
        // On failure the message lists every shown text of the screen, which helps tell a wrong
        // screen from a slow one.
        if (t == null) throw new AssertionError(a.getClass().getSimpleName() + " does not show " + s + "; shows " + texts(a.getWindow().getDecorView()));
        return t;
    }

    protected void click(View v) {
        flow.click(v);
    }

    protected void toast(String s) {
        long end = System.currentTimeMillis() + 10_000;
        // String.valueOf turns a missing toast's null text into a string, so the loop keeps
        // waiting instead of throwing. contains lets the expected text be part of a longer
        // message.
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).contains(s)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no toast " + s + "; last: " + ShadowToast.getTextOfLatestToast());
            flow.settle(200);
        }
    }

    /** Types the text into the field, taps the button and waits for the toast the app answers with. */
    protected void submit(android.widget.EditText field, String text, View button, String answer) {
        // The field is set before the tap so the app reads the new text when it handles the click.
        field.setText(text);
        click(button);
        toast(answer);
    }

    /** Taps the row of the latest popup menu (MenuListTool and kin) that shows the text. */
    protected void pickInPopup(String s) {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup shows", p);
        View row = find(p.getContentView(), s);
        assertNotNull("popup row " + s, row);
        click(row);
    }

    /** Taps the row (the nearest clickable parent of the text) of the latest popup window, for menus whose rows hold the listener. */
    protected void pickInPopupRow(String s) {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup shows", p);
        TextView t = find(p.getContentView(), s);
        assertNotNull("popup row " + s, t);
        // Climbs to the nearest ancestor with a click listener and stops when the parent is no
        // longer a View. The click then reaches the row's listener even when the text view has
        // none.
        View row = t;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        click(row);
    }

    /** The first TextView (shown or not) under v whose text is exactly s. */
    protected static TextView find(View v, String s) {
        // The view itself is checked before its children, so the search is depth-first in layout
        // order. Hidden views count too, unlike in texts.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String texts(View v) {
        // Only shown TextViews contribute, each one in brackets, for example [35.5][签到]. That
        // gives text's failure message a list of what is on screen.
        if (v instanceof TextView) return v.isShown() ? "[" + ((TextView) v).getText() + "]" : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
        }
        return sb.toString();
    }

    /** The content of a {"status":1,"content":...} answer, as JSON text. */
    protected static String content(String json) {
        // The key "content": is 10 characters long, so the value starts right after it, and the
        // last character, the answer's closing brace, is dropped. For {"status":1,"content":[1]}
        // this gives [1]; with no content key the result is empty.
        int i = json.indexOf("\"content\":");
        return i < 0 ? "" : json.substring(i + 10, json.length() - 1).trim();
    }

    /** The laid-out row of a list that shows the text, scrolling the list to each position in turn (10 s at most). */
    protected View row(androidx.recyclerview.widget.RecyclerView rv, String text) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // The item count is read again on each round, so rows that load during the wait are
            // also searched.
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int p = 0; p < n; p++) {
                // After scrolling, the main looper runs and the list is measured and laid out
                // again at its own size. Only then do its laid-out children include the row at
                // that position.
                rv.scrollToPosition(p);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                for (int i = 0; i < rv.getChildCount(); i++) {
                    // A row matches on an exact TextView text or on AppFlow's own text search.
                    if (find(rv.getChildAt(i), text) != null || com.miretia.agent.testsupport.AppFlow.findText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
                }
            }
            flow.settle(200);
        }
        throw new AssertionError("no row " + text);
    }

    /** The server's records of a kind. */
    @SuppressWarnings("unchecked")
    protected static java.util.List<java.util.Map<String, Object>> records(String kind) {
        // The answer parses into plain maps and lists, and its content entry holds the list of
        // records.
        java.util.Map<String, Object> m = new com.google.gson.Gson().fromJson(Backend.records(kind), java.util.Map.class);
        return (java.util.List<java.util.Map<String, Object>>) m.get("content");
    }

    /** The server's record of a kind whose field has that value, or null. */
    protected static java.util.Map<String, Object> record(String kind, String field, String value) {
        // Values are compared as text through String.valueOf, and the first matching record is
        // returned.
        for (java.util.Map<String, Object> r : records(kind)) if (value.equals(String.valueOf(r.get(field)))) return r;
        return null;
    }

    protected static void assertHolds(String json, String... parts) {
        // Each part is checked on its own, and the failure message shows the whole JSON.
        for (String p : parts) assertTrue(json + " holds " + p, json.contains(p));
    }
}
