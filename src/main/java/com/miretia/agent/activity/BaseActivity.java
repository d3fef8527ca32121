/*
 * Gives every screen a shared frame: onCreate puts the base layout in the window through
 * super.setContentView and looks up its title-bar, status-bar, permission-strip and content views,
 * and the overridden setContentView then puts each subclass's own layout inside the content
 * container rather than over the frame. All title-bar methods act on views found in onCreate, so
 * they work only after super.onCreate has run. onPostCreate adds the bottom tab bar for the top
 * pages, httpData hands replies to the httpBack and httpBackFail hooks unless the screen is
 * finishing, and two static fields hold account state every screen shares.
 */
package com.miretia.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.IntentHelper;
import com.miretia.agent.media.music.XiaoErSuspendLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: a title bar (back button, title or title tabs, search box, right text
 * and icons), a permission-explanation strip and the content container that setContentView fills.
 * Requests made through httpData come back to httpBack / httpBackFail with the caller's code.
 */
public class BaseActivity extends AppCompatActivity {

    /** Latest notice count the home page read; other screens pass it on. */
    public static String notice;
    /**
     * Static, so one value is shared by all screens for the life of the process; setIsAgent sets
     * it and setFake puts it back to false.
     */
    private static boolean isAgent;

    /**
     * Views of the base layout, found once in onCreate and null before it; the methods below use
     * them without null checks, so calling any of them before super.onCreate throws a
     * NullPointerException.
     */
    private FrameLayout supper_root_fl;
    private LinearLayout supper_main_content_ll;
    private LinearLayout supper_status_bar_ll;
    private RelativeLayout supper_title_view_rl;
    private TextView supper_title_tv;
    private RadioGroup supper_title_group;
    private RadioButton supper_title_radio_left;
    private RadioButton supper_title_radio_center;
    private RadioButton supper_title_radio_right;
    private RelativeLayout supper_search_box_ll;
    private EditText supper_search_box_et;
    private ImageView supper_search_clear_img;
    private ImageView search_img;
    private ImageView supper_back_img;
    private ImageView supper_image_button_iv;
    private ImageView supper_image_more_iv;
    private View supper_bottom_line;
    /**
     * Made on demand by getSuspendLayout; it stays null on pages that never ask for it, which is
     * why onResume checks it before use.
     */
    private XiaoErSuspendLayout suspendLayout;
    /**
     * Created lazily by getHandler and bound to the main looper, so its posts run on the UI
     * thread.
     */
    private Handler handler;

    /**
     * Open to subclasses, and the public ones to other classes, for direct changes; assigned in
     * onCreate like the private views above.
     */
    public TextView supper_right_button_tv;
    public LinearLayout supper_back_button_ll;
    protected TextView tvUpdatePic;
    protected LinearLayout llCameraPerssion;
    protected TextView tv_title;
    protected TextView tv_illustrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base layout goes through super.setContentView on purpose: the overrides below add
        // views into supper_main_content_ll, which is still null at this point, so routing through
        // them would fail.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.supper_base_activity);
        supper_root_fl = findViewById(R.id.supper_root_fl);
        supper_main_content_ll = findViewById(R.id.supper_main_content_ll);
        supper_status_bar_ll = findViewById(R.id.supper_status_bar_ll);
        supper_title_view_rl = findViewById(R.id.supper_title_view_rl);
        supper_title_tv = findViewById(R.id.supper_title_tv);
        supper_title_group = findViewById(R.id.supper_title_group);
        supper_title_radio_left = findViewById(R.id.supper_title_radio_left);
        supper_title_radio_center = findViewById(R.id.supper_title_radio_center);
        supper_title_radio_right = findViewById(R.id.supper_title_radio_right);
        supper_search_box_ll = findViewById(R.id.supper_search_box_ll);
        supper_search_box_et = findViewById(R.id.supper_search_box_et);
        supper_search_clear_img = findViewById(R.id.supper_search_clear_img);
        search_img = findViewById(R.id.search_img);
        supper_back_img = findViewById(R.id.supper_back_img);
        supper_image_button_iv = findViewById(R.id.supper_image_button_iv);
        supper_image_more_iv = findViewById(R.id.supper_image_more_iv);
        supper_bottom_line = findViewById(R.id.supper_bottom_line);
        supper_right_button_tv = findViewById(R.id.supper_right_button_tv);
        supper_back_button_ll = findViewById(R.id.supper_back_button_ll);
        tvUpdatePic = findViewById(R.id.tv_update_pic);
        llCameraPerssion = findViewById(R.id.ll_camera_perssion);
        tv_title = findViewById(R.id.tv_title);
        tv_illustrate = findViewById(R.id.tv_illustrate);
        // Default back icon; leftImgResource swaps it.
        supper_back_img.setImageResource(R.drawable.page_jjq_nav_btn_rtn1);

        // Default back action: the soft keyboard is closed first, then IntentHelper.goBack handles
        // leaving the page. setBackListener replaces this whole listener.
        supper_back_button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                IntentHelper.goBack(BaseActivity.this);
            }
        });
        // Shows the clear button only while the search box holds text; an empty text, including
        // the one clear() sets, hides it again.
        supper_search_box_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                supper_search_clear_img.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Routes taps on the clear button through clear(), so a subclass that overrides it to
        // reset its filter also runs on the tap.
        supper_search_clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
    }

    /**
     * The top pages (HomeActivity 0, ReportActivity 1, MineActivity 4) are opened with the
     * "basePageType" extra; they show the bottom tab bar that leads between them, the current one
     * marked. Read after onCreate, since those pages rewrite the extra there.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // getIntExtra gives -1 when the extra is absent, so on every other page the method stops
        // here and leaves the tab bar as the layout has it. A page opened with 1 shows the bar
        // with the report tab marked.
        int pageType = getIntent().getIntExtra("basePageType", -1);
        if (pageType == -1) return;
        findViewById(R.id.supper_tab_bar_ll).setVisibility(View.VISIBLE);
        bindTab(R.id.supper_tab_home_tv, 0, HomeActivity.class, pageType);
        bindTab(R.id.supper_tab_report_tv, 1, ReportActivity.class, pageType);
        bindTab(R.id.supper_tab_mine_tv, 4, MineActivity.class, pageType);
    }

    /**
     * The tab whose type equals pageType is marked selected and gets the first colour, the others
     * the second. A click starts that tab's page with its type in basePageType and
     * FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance of the page forward
     * instead of stacking a new one.
     */
    private void bindTab(int id, final int tabType, final Class<?> page, int pageType) {
        TextView tab = findViewById(id);
        tab.setSelected(tabType == pageType);
        tab.setTextColor(tabType == pageType ? 0xFFFF6F28 : 0xFF333333);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClass() == page) return;
                startActivity(new Intent(BaseActivity.this, page).putExtra("basePageType", tabType)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with the container as parent but not attached gives the XML root its layout
        // params; the View overload then adds it with its own match-parent params, which replace
        // them.
        View view = LayoutInflater.from(this).inflate(layoutResID, supper_main_content_ll, false);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // addView does not remove earlier content, so a second setContentView call adds a second
        // view after the first in the container.
        supper_main_content_ll.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only pages that created the floating player refresh it; its visibility is re-read from
        // XiaoErSuspendLayout.isIsVisible on each resume, so every page applies the current value,
        // and judgePlayStatus is then called on it.
        if (suspendLayout != null) {
            suspendLayout.setVisibility(XiaoErSuspendLayout.isIsVisible() ? View.VISIBLE : View.GONE);
            suspendLayout.judgePlayStatus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The strip is hidden whatever the request code or answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation strip is shown while the system asks; the answer closes it.
        llCameraPerssion.setVisibility(View.GONE);
    }

    /** Shows the fragment in the content container, in place of what was there. */
    public void replaceFragment(Fragment fragment) {
        // The transaction replaces only fragments in the container; views added through
        // setContentView stay. commit() applies the change later on the main thread and throws if
        // called after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.supper_main_content_ll, fragment).commit();
    }

    // ---------------------------------------------------------------- requests

    protected void httpData(String url, Map<String, Object> params, int requestCode) {
        // Short form: always passes showDialog as true.
        httpData(url, params, requestCode, true);
    }

    /**
     * Posts the form; a reply with status 1 goes to httpBack, a failure to httpBackFail, both with
     * requestCode so a screen can tell its requests apart.
     */
    @SuppressWarnings("unchecked")
    protected void httpData(String url, Map<String, ?> params, final int requestCode, boolean showDialog) {
        // The unchecked cast only changes the map's static type for RequestHelper. Both callbacks
        // drop the answer once the activity is finishing, so a closing screen receives neither
        // httpBack nor httpBackFail.
        RequestHelper.httpRequire(this, (Map<String, Object>) params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> bean) {
                if (isFinishing()) return;
                httpBack(bean, requestCode);
            }

            @Override
            public void doFail(int code) {
                if (isFinishing()) return;
                httpBackFail(code, requestCode);
            }
        }, showDialog);
    }

    /**
     * Empty hooks for subclasses, which tell their calls apart by switching on requestCode; code
     * in httpBackFail is the failure code RequestHelper reports.
     */
    protected void httpBack(Map<String, Object> result, int requestCode) {
    }

    protected void httpBackFail(int code, int requestCode) {
    }

    // ---------------------------------------------------------------- title bar

    public void setTitleText(int textResID) {
        // Resolves the resource through getString; an unknown id throws
        // Resources.NotFoundException.
        setTitleText(getString(textResID));
    }

    public void setTitleText(String title) {
        // Also makes the title visible again after enableRadioGroup or enableSearchBox hid it; the
        // tabs or search box are not hidden by this, so both may show.
        supper_title_tv.setVisibility(View.VISIBLE);
        supper_title_tv.setText(title);
    }

    public void hideSupperTitleView() {
        // The status-bar strip is left as it is.
        supper_title_view_rl.setVisibility(View.GONE);
        supper_bottom_line.setVisibility(View.GONE);
    }

    /** true shows the title bar, false hides it. */
    public void hideTitleView(boolean isVisible) {
        supper_title_view_rl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        supper_bottom_line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void titleBackground(int color) {
        supper_title_view_rl.setBackgroundColor(color);
    }

    public void titleBackgroundResource(int resId) {
        supper_title_view_rl.setBackgroundResource(resId);
    }

    /** Colours the status-bar strip and the title bar alike. */
    public void setTitleViewColor(int color) {
        supper_status_bar_ll.setBackgroundColor(color);
        supper_title_view_rl.setBackgroundColor(color);
    }

    public void leftImgResource(int resId) {
        supper_back_img.setImageResource(resId);
    }

    public void setBackListener(View.OnClickListener listener) {
        // Replaces the default listener set in onCreate, so hiding the keyboard and
        // IntentHelper.goBack no longer happen unless the new listener does them.
        supper_back_button_ll.setOnClickListener(listener);
    }

    public void hideTopBackKey() {
        supper_back_button_ll.setVisibility(View.GONE);
    }

    /** Hides the back button but keeps its room, so the title stays in place. */
    public void hideTopBackKey(int v) {
        supper_back_button_ll.setVisibility(View.INVISIBLE);
    }

    public void enableRightButton(String title, View.OnClickListener listener) {
        // Each argument is optional: an empty or null title leaves the current text and
        // visibility, and a null listener keeps the current click action, so the method can attach
        // a listener to a button shown earlier.
        if (!TextUtils.isEmpty(title)) {
            supper_right_button_tv.setText(title);
            supper_right_button_tv.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            supper_right_button_tv.setOnClickListener(listener);
        }
    }

    public void enableRightButton(String title, int textColor, View.OnClickListener listener) {
        // The colour is applied even when title is empty, so this can recolour a text already
        // shown.
        supper_right_button_tv.setTextColor(textColor);
        enableRightButton(title, listener);
    }

    /** true removes the right text from the layout, false keeps its room. */
    public void hideRightText(boolean flag) {
        supper_right_button_tv.setVisibility(flag ? View.GONE : View.INVISIBLE);
    }

    public TextView getRightButton() {
        return supper_right_button_tv;
    }

    /** The second right-hand text of the title bar, hidden until a screen fills it. */
    public TextView getRightText() {
        return tvUpdatePic;
    }

    public ImageView enableImageButton(int img, View.OnClickListener listener) {
        // Shown on each call whatever the listener; the view is returned so the caller can adjust
        // it further. enableMoreImage does the same for the second icon.
        supper_image_button_iv.setVisibility(View.VISIBLE);
        supper_image_button_iv.setImageResource(img);
        supper_image_button_iv.setOnClickListener(listener);
        return supper_image_button_iv;
    }

    public ImageView enableMoreImage(int img, View.OnClickListener listener) {
        supper_image_more_iv.setVisibility(View.VISIBLE);
        supper_image_more_iv.setImageResource(img);
        supper_image_more_iv.setOnClickListener(listener);
        return supper_image_more_iv;
    }

    /**
     * Title tabs in place of the title: two labels give left and right, three give left, centre
     * and right. The first tab starts checked.
     */
    public void enableRadioGroup(RadioGroup.OnCheckedChangeListener listener, String... titles) {
        // With two titles the centre button is skipped and hidden, so the second title goes to the
        // right button; with three or more all three are used and extra titles are ignored.
        // Example: ("A","B") puts A left and B right; ("A","B","C","D") gives A, B, C. A single
        // title fills only the left button, and the right one keeps its layout text.
        RadioButton[] buttons = titles.length >= 3
                ? new RadioButton[]{supper_title_radio_left, supper_title_radio_center, supper_title_radio_right}
                : new RadioButton[]{supper_title_radio_left, supper_title_radio_right};
        supper_title_radio_center.setVisibility(titles.length >= 3 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < buttons.length && i < titles.length; i++) {
            buttons[i].setText(titles[i]);
        }
        // The left tab is checked before the new listener is attached, so that listener is not
        // called for this first check; it replaces any listener set by an earlier call.
        supper_title_group.check(R.id.supper_title_radio_left);
        supper_title_group.setOnCheckedChangeListener(listener);
        supper_title_group.setVisibility(View.VISIBLE);
        supper_title_tv.setVisibility(View.GONE);
    }

    /** Checks the title tab at index (counted over the tabs shown). */
    public void enableRadioGroupSelect(int index) {
        // Counts only the tabs on screen, in their order, so index 1 is the right tab when two are
        // shown and the centre tab when three are; indexes outside the list are ignored.
        List<RadioButton> shown = new ArrayList<>();
        shown.add(supper_title_radio_left);
        if (supper_title_radio_center.getVisibility() == View.VISIBLE) shown.add(supper_title_radio_center);
        shown.add(supper_title_radio_right);
        if (index >= 0 && index < shown.size()) {
            shown.get(index).setChecked(true);
        }
    }

    /** Search box in place of the title; the IME action goes to the listener. */
    public void enableSearchBox(int hintResID, TextView.OnEditorActionListener listener) {
        // 0 means no hint given; the layout's hint stays.
        if (hintResID != 0) {
            supper_search_box_et.setHint(hintResID);
        }
        supper_search_box_ll.setVisibility(View.VISIBLE);
        supper_title_tv.setVisibility(View.GONE);
        supper_search_box_et.setOnEditorActionListener(listener);
    }

    /** As above, with the back button and right text hidden. */
    public void enableSearchBox(int hintResID, TextView.OnEditorActionListener listener, int status) {
        supper_back_button_ll.setVisibility(View.GONE);
        supper_right_button_tv.setVisibility(View.GONE);
        enableSearchBox(hintResID, listener);
    }

    /** A search box that only opens another screen: taps on it go to the listener. */
    public void enableSearchIntent(int hintResID, View.OnClickListener listener) {
        if (hintResID != 0) {
            supper_search_box_et.setHint(hintResID);
        }
        // Not focusable and without a cursor, so a tap does not open the keyboard; the same
        // listener goes on the box and its container, so a tap anywhere on the search area reaches
        // it.
        supper_search_box_et.setFocusable(false);
        supper_search_box_et.setCursorVisible(false);
        supper_search_box_ll.setVisibility(View.VISIBLE);
        supper_title_tv.setVisibility(View.GONE);
        supper_search_box_ll.setOnClickListener(listener);
        supper_search_box_et.setOnClickListener(listener);
    }

    /** Hides the search box. */
    public void supper_search_box_ll() {
        supper_search_box_ll.setVisibility(View.GONE);
    }

    /** Colours of the search hint and text, and the search icon; 0 keeps the current one. */
    public void editHintText(int colorHint, int colorText, int searchImg) {
        if (colorHint != 0) supper_search_box_et.setHintTextColor(colorHint);
        if (colorText != 0) supper_search_box_et.setTextColor(colorText);
        if (searchImg != 0) search_img.setImageResource(searchImg);
    }

    /** Empties the search box; screens that filter on it extend this. */
    public void clear() {
        // setText("") also runs the TextWatcher set in onCreate, which hides the clear button for
        // an empty text as well.
        supper_search_box_et.setText("");
        supper_search_clear_img.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- views and sizes

    /** The line under the title bar, where pop-ups anchor. */
    public View getBottomLine() {
        return supper_bottom_line;
    }

    /** The whole page (title bar and content), for views laid over it. */
    public ViewGroup getBaseContentView() {
        return supper_root_fl;
    }

    /**
     * getBaseContentView, getBaseRootLayout and getSupperRootLayout all return the same root
     * frame.
     */
    public ViewGroup getBaseRootLayout() {
        return supper_root_fl;
    }

    public ViewGroup getSupperRootLayout() {
        return supper_root_fl;
    }

    /**
     * These three give screens the permission strip and its title and text views to fill and show;
     * onRequestPermissionsResult hides the strip again.
     */
    public LinearLayout getCameraPerssion() {
        return llCameraPerssion;
    }

    public TextView getTvitle() {
        return tv_title;
    }

    public TextView getTvIllustrate() {
        return tv_illustrate;
    }

    /** The floating audio player of the page, made on first use. */
    public XiaoErSuspendLayout getSuspendLayout() {
        // Later calls return the same view. Added last to the root frame, it is drawn over the
        // title bar and content at wrap_content size, and its first visibility follows the same
        // flag onResume re-reads.
        if (suspendLayout == null) {
            suspendLayout = new XiaoErSuspendLayout(this);
            suspendLayout.setVisibility(XiaoErSuspendLayout.isIsVisible() ? View.VISIBLE : View.GONE);
            supper_root_fl.addView(suspendLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return suspendLayout;
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public int getDimenById(int id) {
        // getDimension gives pixels for the current density as a float; the cast drops the
        // fraction, so 10.7 px becomes 10.
        return (int) getResources().getDimension(id);
    }

    /** Height of the system status bar, 0 when the platform gives none. */
    public int getSystemBarHeight() {
        // Finds the platform's status_bar_height dimension by name; getIdentifier returns 0 when
        // no such resource exists, which this turns into a height of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public int getBarHeight() {
        return getSystemBarHeight();
    }

    /**
     * Lays the page under a translucent status bar and gives the status-bar strip its height;
     * returns that height.
     */
    public int fitHomeSystemBar() {
        int barHeight = getSystemBarHeight();
        // With no height known the window flag is not set either, so the page stays below the
        // status bar. Otherwise the strip at the top of the base layout takes the bar's height,
        // e.g. 72 px, so the title bar starts just under the translucent bar; requestLayout
        // applies the new height.
        if (barHeight > 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            supper_status_bar_ll.getLayoutParams().height = barHeight;
            supper_status_bar_ll.requestLayout();
        }
        return barHeight;
    }

    /** Dims (alpha below 1) or restores the window behind a pop-up. */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha covers the whole window, e.g. 0.5f half transparent and 1f restored; the
        // changed attributes take effect only when set back with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the focused view; with no focus, nothing is hidden.
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- account state

    public static void setIsAgent(boolean agent) {
        isAgent = agent;
    }

    public static boolean isIsAgent() {
        return isAgent;
    }

    /** Reloads the unread-message count of the current user. */
    public void messageUnRead() {
        ToolHelper.getMessageUnRead(this);
    }

    /** After a forced logout: the page keeps no notice or agent state of the old account. */
    public void setFake() {
        // Both fields are static, so this clears the state for every screen in the process, not
        // just this one.
        notice = null;
        isAgent = false;
    }
}
