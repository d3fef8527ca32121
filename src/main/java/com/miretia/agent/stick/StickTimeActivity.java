/*
 * Hosts two StickTimeFragment instances behind the title bar's two radio tabs: one set up for
 * immediate placement and one for scheduled placement, both for the listing named in the intent.
 * Only the first fragment is added at start; the second is added the first time its tab is chosen.
 * After that, tabs switch by hiding and showing, so each fragment keeps its state. Resume, the
 * back key and the title back button all check the static payment fields; after a completed
 * payment they set the result code from status, reset the fields and finish.
 */
package com.miretia.agent.stick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.stick.fragment.StickTimeFragment;

/**
 * desc   : 置顶
 */
public class StickTimeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Status codes given to the fragments to choose their mode: 30 for immediate and 31 for
     * scheduled.
     */
    public static final int STICK_ACTIVITY_IMMEDIATELY = 30;
    public static final int STICK_ACTIVITY_TIME = 31;
    public static final int STICK = 29;
    /**
     * Static, so these are shared by every instance and outlive this activity; other code sets
     * them, and this activity reads and resets them.
     */
    public static boolean payResult = false;
    /**
     * payStatus 2 together with payResult true is the state that closes this screen with a result.
     */
    public static int payStatus;
    public static int status;

    private StickTimeFragment stickTimeFragment;
    private StickTimeFragment stickOrderFragment;
    /**
     * Index into fragments of the tab now shown; it starts at 0 to match the fragment added in
     * onCreate.
     */
    private int currentTabIndex = 0;//当前tab 索引
    private Fragment[] fragments;
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stick_time);

        // The prompt text takes focus when the screen opens.
        TextView prompt = findViewById(R.id.activity_stick_time_prompt);
        prompt.setFocusable(true);
        prompt.requestFocus();

        Intent intent = getIntent();
        String houseId = intent.getStringExtra("houseId");
        String houseType = intent.getStringExtra("houseType");

        stickTimeFragment = new StickTimeFragment();
        stickTimeFragment.setStatus(STICK_ACTIVITY_IMMEDIATELY);
        stickOrderFragment = new StickTimeFragment();
        stickOrderFragment.setStatus(STICK_ACTIVITY_TIME);

        // Sets up the title bar tabs with the two labels, passing this activity, which implements
        // the checked-change listener.
        enableRadioGroup(StickTimeActivity.this,getString(R.string.now_stick),getString(R.string.order_stick));
        stickTimeFragment.setDate(houseId, houseType, "is_stick");
        stickOrderFragment.setDate(houseId, houseType, "order_stick");

        fragments = new Fragment[]{stickTimeFragment, stickOrderFragment};
        // Only the immediate fragment is added here; the scheduled one is added on demand in
        // onCheckedChanged.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_stick_time_ll, stickTimeFragment)
                .show(stickTimeFragment).commit();

        // Clicks on the title bar back button are handled in onClick.
        setBackListener(StickTimeActivity.this);
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unrecognised id leaves index unchanged, so no switch happens.
        switch (checkedId) {
            case R.id.supper_title_radio_left:
                index = 0;
                break;
            case R.id.supper_title_radio_right:
                index = 1;
                break;
        }
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Each fragment is added once and then only hidden or shown, so switching back does
            // not recreate it.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.activity_stick_time_ll, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are reset before finishing, so the next time this screen opens it does not
        // close at once.
        if (payStatus == 2 && payResult) {
            setResult(status);
            payStatus = -1;
            payResult = false;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (payStatus == 2 && payResult) {
            setResult(status);
            payStatus = -1;
            payResult = false;
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the back key, this button always finishes; it sets the result only after a
        // completed payment.
        if (v.getId() == R.id.supper_back_button_ll){
            if (payStatus == 2 && payResult) {
                setResult(status);
                payStatus = -1;
                payResult = false;
            }
            finish();
        }
    }
}
