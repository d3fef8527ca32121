/*
 * Lists houses of one type through a ManageHouseFragment and lets the user search, toggle an edit
 * mode, open a release screen for that type, and report a house id back when leaving. The three
 * intent extras read in init drive everything: houseType selects the fragment's content and the
 * release screen, accountType is passed on to some release screens, and myhouseId is returned with
 * result code 300. Results from a detail screen for request code 34 update fragment rows and may
 * record house ids in idList. The back button and onBackPressed both check idList before deciding
 * what myhouseId to return.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.detail.vedio.InterimDetailActivity;
import com.miretia.agent.fragment.ManageHouseFragment;
import com.miretia.agent.function_package.release.house.ReleaseOfficeHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseRentHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShopHouseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageHouseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * House type string from the "houseType" extra; it is handed to the fragment and switched on
     * when the image button is tapped.
     */
    private String type;
    private ManageHouseFragment fragment;
    /**
     * Id from the "myhouseId" extra that is returned to the caller on leaving; it becomes "0" when
     * idList holds it.
     */
    private String myhouseId;
    /**
     * House ids reported by the detail screen together with a myhouseId of "0"; created lazily, so
     * null means none were reported yet.
     */
    private List<String> idList;
    private String accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        addSearchBox(R.string.page_title_house_price);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        type = intent.getStringExtra("houseType");
        myhouseId = intent.getStringExtra("myhouseId");
        accountType = intent.getStringExtra("accountType");
        Log.e("TAG", "----------" + type + "      " + myhouseId + "      " + accountType);
        // Looks up a fragment already restored under the same tag after recreation, so that a
        // second copy is not added to the container.
        fragment = (ManageHouseFragment) getSupportFragmentManager().findFragmentByTag("ManageHouseFragment");
        boolean isNewFragment = fragment == null;
        if (isNewFragment)
            fragment = new ManageHouseFragment();
        fragment.setType(type);
        // Added only when no instance was restored; the fragment field always points at the
        // instance shown in the container.
        if (isNewFragment)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_fragment, fragment, "ManageHouseFragment")
                    .commit();
        // The image button opens the release screen; its width and height are set from dimension
        // resources after it is created.
        View imageButton = enableImageButton(R.drawable.page_management_list_fb, this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        layoutParams.height = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        // Routes back-button clicks into onClick, where the supper_back_button_ll branch handles
        // them.
        setBackListener(this);
    }

    private void addSearchBox(int id) {
        enableSearchBox(id, new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts on the keyboard's search action or on an Enter key event; anything else
                // returns false so the editor handles it normally.
                if ((actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
                    return false;
                }
                String keyword = v.getText().toString();
                if (TextUtils.isEmpty(keyword))
                    keyword = "";
                // The keyword goes straight to the fragment, and an empty box sends "".
                fragment.addSearch(keyword);
                return true;
            }
        });
    }

    @Override
    public void clear() {
        super.clear();
        // Clearing the search box also resets the fragment's search to the empty keyword.
        fragment.addSearch("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.supper_back_button_ll) {
            // Same steps as onBackPressed, so keep both in step. Example: opened with myhouseId
            // "12", and a detail result reported houseId "12" with myhouseId "0", so idList holds
            // "12" and the caller receives "0" with result 300.
            if (!TextUtils.isEmpty(myhouseId) && idList != null && idList.contains(myhouseId))
                myhouseId = "0";
            if (!TextUtils.isEmpty(myhouseId)) {
                Intent intent = new Intent();
                intent.putExtra("myhouseId", myhouseId);
                setResult(300, intent);
            }
            finish();
        } else if (v instanceof TextView) {
            TextView editButton = (TextView) v;
            String text = editButton.getText().toString();
            fragment.cancelScreen();
            if (getString(R.string.edit).equals(text)) {
                editButton.setText(getString(R.string.complete));
                fragment.patch(true);
            } else {
                editButton.setText(getString(R.string.edit));
                fragment.patch(false);
            }
        } else if (v.getId() == R.id.supper_image_button_iv) {

            Log.e("TAG", "++++++++" + accountType);
            // type must be non-null here, since a switch on a null String throws
            // NullPointerException; values other than "1" to "4" start nothing. Only the "1" and
            // "4" screens always get accountType, and the "3" screen gets it, with rentType "1",
            // only when it is "new".
            switch (type) {
                case "1":    //民用二手房
                    Intent intent1 = new Intent(this, ReleaseSecondHouseActivity.class);
                    intent1.putExtra("houseType", "1");
                    intent1.putExtra("accountType", accountType);
                    startActivity(intent1);
                    break;
                case "2":        //租房
                    Intent intent2 = new Intent(this, ReleaseRentHouseActivity.class);
                    intent2.putExtra("houseType", "2");
                    startActivity(intent2);
                    break;
                case "3":    //商铺
                    Intent intent3 = new Intent(this, ReleaseShopHouseActivity.class);
                    if ("new".equals(accountType)) {
                        intent3.putExtra("accountType", accountType);
                        intent3.putExtra("rentType", "1");
                    }
                    startActivity(intent3);
                    break;
                case "4": //写字楼
                    Intent intent4 = new Intent(this, ReleaseOfficeHouseActivity.class);
                    intent4.putExtra("accountType", accountType);
                    startActivity(intent4);
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extras; the fields
        // filled in init are not read again here.
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees every result first, before the activity's own handling below.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen's item result for request 34 is handled; data is read without a
        // null check, so that result must carry an intent.
        if (requestCode == 34 && resultCode == InterimDetailActivity.RESULT_ITEM) {
            Map<String, Object> bean = (Map<String, Object>) data.getSerializableExtra("item");
            String resultHouseId = data.getStringExtra("myhouseId");
            String houseId = data.getStringExtra("houseId");
            // -1 means no position was sent, and every refreshData call below is skipped for it.
            int position = data.getIntExtra("position", -1);
            String pressRefresh = data.getStringExtra("pressRefresh");
            // A myhouseId of "0" refreshes the row at position by index alone and records houseId
            // in idList, which later turns this activity's own myhouseId into "0" when it is
            // leaving.
            if ("0".equals(resultHouseId)) {
                if (position != -1)
                    fragment.refreshData(position);
                if (!TextUtils.isEmpty(resultHouseId)) {
                    if (idList == null)
                        idList = new ArrayList<>();
                    idList.add(houseId);
                }
            } else if ("pressRefresh".equals(pressRefresh)) {
                if (bean != null && -1 != position) {
                    fragment.refreshData(position);
                    fragment.refreshData(0,bean);
                }
            } else {
                // Otherwise the returned item is passed to the fragment together with its
                // position.
                if (bean != null && -1 != position)
                    fragment.refreshData(position, bean);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-button branch of onClick before the default back handling finishes the
        // activity.
        if (!TextUtils.isEmpty(myhouseId) && idList != null && idList.contains(myhouseId))
            myhouseId = "0";
        if (!TextUtils.isEmpty(myhouseId)) {
            Intent intent = new Intent();
            intent.putExtra("myhouseId", myhouseId);
            setResult(300, intent);
        }
        super.onBackPressed();
    }
}
