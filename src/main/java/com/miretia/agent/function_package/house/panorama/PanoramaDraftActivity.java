/*
 * Shows a house's panorama drafts in three tabs (to upload, under review, upload complete), each
 * backed by a PanoramaDraftFragment stacked in one frame and shown or hidden. The intent extras
 * pick the shared PanoramaData instance, and onResume copies its pano id and status back into the
 * intent before getData clicks the matching tab. tabClick passes the intent to the visible
 * fragment, so changes made to the extras are how fragments see the new state. Fragments call back
 * through reply, either to re-check after a delete or to open a picture preview.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.galvitro.sample.v2sc.PreviewActivity;

import java.util.List;

public class PanoramaDraftActivity extends BaseActivity implements View.OnClickListener, AllReplyClicklistener {
    private String room;       // 室
    private String hall;       // 厅
    private String toilet;     // 卫
    private String houseId;    // 房源id
    private String houseType;
    private String panStatus;  // 全景图状态，1表示已完成
    private String subName;
    private String panoId;     // 全景图标记，0和空表示没有草稿
    private String rentType;

    /**
     * Index 0 to 2 of these arrays and of draftFragments refer to the same tab.
     */
    private TextView[] tabText;
    private View[] tabView;
    private PanoramaDraftFragment[] draftFragments;
    /**
     * The fragment currently shown; it stays null until the first tabClick.
     */
    private PanoramaDraftFragment draftTempFragment;

    private PanoramaData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();

        setContentView(R.layout.activity_draft_panorama);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.draft_back_layout).setOnClickListener(this);
        toUploadLayout = (RelativeLayout) findViewById(R.id.to_upload_layout);
        toUploadText = (TextView) findViewById(R.id.to_upload_text);
        toUploadView = findViewById(R.id.to_upload_view);

        underReviewLayout = (RelativeLayout) findViewById(R.id.under_review_layout);
        underReviewText = (TextView) findViewById(R.id.under_review_text);
        underReviewView = findViewById(R.id.under_review_view);

        uploadCompleteLayout = (RelativeLayout) findViewById(R.id.upload_complete_layout);
        uploadCompleteText = (TextView) findViewById(R.id.upload_complete_text);
        uploadCompleteView = findViewById(R.id.upload_complete_view);

        toUploadLayout.setOnClickListener(this);
        underReviewLayout.setOnClickListener(this);
        uploadCompleteLayout.setOnClickListener(this);

        tabText = new TextView[]{toUploadText, underReviewText, uploadCompleteText};
        tabView = new View[]{toUploadView, underReviewView, uploadCompleteView};
        initFragment();
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager already holds the fragments under
        // these tags, so they are reused and hidden instead of being added a second time. This
        // relies on all three having been added together.
        PanoramaDraftFragment restored = (PanoramaDraftFragment) manager.findFragmentByTag("draft_0");
        if (null != restored) {
            draftFragments = new PanoramaDraftFragment[]{restored,
                    (PanoramaDraftFragment) manager.findFragmentByTag("draft_1"),
                    (PanoramaDraftFragment) manager.findFragmentByTag("draft_2")};
            manager.beginTransaction().hide(draftFragments[0]).hide(draftFragments[1]).hide(draftFragments[2])
                    .commit();
            return;
        }
        PanoramaDraftFragment toUploadFragment = new PanoramaDraftFragment();
        PanoramaDraftFragment underReviewFragment = new PanoramaDraftFragment();
        PanoramaDraftFragment uploadCompleteFragment = new PanoramaDraftFragment();
        draftFragments = new PanoramaDraftFragment[]{toUploadFragment, underReviewFragment, uploadCompleteFragment};

        // All three start hidden; onResume then shows one through getData.
        getSupportFragmentManager().beginTransaction().add(R.id.draft_panorama_frame, toUploadFragment, "draft_0")
                .add(R.id.draft_panorama_frame, underReviewFragment, "draft_1")
                .add(R.id.draft_panorama_frame, uploadCompleteFragment, "draft_2")
                .hide
                        (toUploadFragment).hide(underReviewFragment).hide(uploadCompleteFragment).commit();
    }

    private void initData() {
        Intent intent = getIntent();
        room = intent.getStringExtra("room");
        hall = intent.getStringExtra("hall");
        toilet = intent.getStringExtra("toilet");
        houseType = intent.getStringExtra("houseType");
        rentType = intent.getStringExtra("rentType");
        houseId = intent.getStringExtra("houseId");
        subName = intent.getStringExtra("subName");
        panoId = intent.getStringExtra("panoId");
        panStatus = intent.getStringExtra("panStatus");

        // The key joins the three extras, so each house has its own draft instance, and reply
        // recomputes the same key.
        data = (PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass, subName + houseType +
                houseId);
        // Passing 1 forces a reload from local storage even when the instance already holds rows.
        data.setmContext(this, 1);
    }

    private RelativeLayout toUploadLayout;
    private TextView toUploadText;
    private View toUploadView;

    private RelativeLayout underReviewLayout;
    private TextView underReviewText;
    private View underReviewView;

    private RelativeLayout uploadCompleteLayout;
    private TextView uploadCompleteText;
    private View uploadCompleteView;

    private void getData() {
        // No draft, or pano id "0", opens tab 0; a draft whose status is not "1" opens tab 1, and
        // only "1" opens tab 2.
        if (TextUtils.isEmpty(panoId) || "0".equals(panoId)) toUploadLayout.performClick();
        else {
            if (!"1".equals(panStatus)) underReviewLayout.performClick();
            else uploadCompleteLayout.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String panoId = data.getPanoId();
        int status = data.getStatus();
        Intent intent = getIntent();
        // A submitted draft records its id in the intent with "wait" set and drops the audit
        // extras; the null panStatus then sends getData to the under-review tab.
        if (1 == status && !TextUtils.isEmpty(panoId)) {
            intent.putExtra("panoId", panoId);
            intent.putExtra("wait", true);
            intent.removeExtra("panAuditInfo");
            intent.removeExtra("panStatus");

            this.panoId = panoId;
            panStatus = null;
        } else if (2 == status) {
            intent.removeExtra("panoId");
            this.panoId = null;
        }
        getData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.draft_back_layout:
                finish();
                break;
            case R.id.to_upload_layout:
                tabClick(0);
                break;
            case R.id.under_review_layout:
                tabClick(1);
                break;
            case R.id.upload_complete_layout:
                tabClick(2);
                break;
        }
    }

    private void tabClick(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding the previous fragment before showing the new one keeps exactly one tab visible in
        // the shared frame.
        if (null != draftTempFragment) transaction.hide(draftTempFragment);
        transaction.show(draftFragments[index]);
        transaction.commit();
        // The fragment reloads on every tab click, using the current intent extras and this
        // activity as its reply listener.
        draftFragments[index].getData(getIntent(), index, this);
        draftTempFragment = draftFragments[index];

        for (int i = 0; i < tabText.length; i++) {
            tabText[i].setTextColor(0xff333333);
            tabView[i].setVisibility(View.INVISIBLE);
        }
        tabText[index].setTextColor(0xffff5200);
        tabView[index].setVisibility(View.VISIBLE);
    }

    /**
     * Request code for the upload screen; onActivityResult treats MUST_REFRESH as a result code.
     */
    public static final int TO_UPLOAD = 0x0060;

    public static final int MUST_REFRESH = 0x0080;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TO_UPLOAD == requestCode) {
            if (MUST_REFRESH == resultCode) {
                // Only the to-upload tab is refreshed, and only when it is the one shown;
                // RESULT_OK closes this screen instead.
                if (draftTempFragment.equals(draftFragments[0])) draftTempFragment.getData(getIntent(), 0, this);
            } else if (RESULT_OK == resultCode) finish();
        }
    }

    @Override
    public void reply(Object serializableData) {
        if (serializableData instanceof String) {
            // After a fragment deletes something, re-reads the shared draft and repeats the
            // onResume tab choice. Unlike onResume, it leaves the "panStatus" extra in place and
            // clears only the field.
            if ("delete".equals(serializableData)) {
                Intent intent = getIntent();
                String subName = intent.getStringExtra("subName");
                String houseType = intent.getStringExtra("houseType");
                String houseId = intent.getStringExtra("houseId");

                PanoramaData data = (PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass,
                        subName + houseType + houseId);

                String panoId = data.getPanoId();
                int status = data.getStatus();

                if (1 == status && !TextUtils.isEmpty(panoId)) {
                    intent.putExtra("panoId", panoId);
                    intent.putExtra("wait", true);
                    intent.removeExtra("panAuditInfo");
                    this.panoId = panoId;
                    panStatus = null;
                } else if (2 == status) {
                    intent.removeExtra("panoId");
                    this.panoId = null;
                }
                getData();
            }
        } else if (serializableData instanceof int[]) {
            // values[0] selects the fragment's picture group and values[1] selects a row in it;
            // row element 1 is the title, 2 the image address, and 3 a number holding the scene
            // index.
            int[] values = (int[]) serializableData;
            if (null == draftTempFragment) return;
            List<String[]> tempDatas = draftTempFragment.getPicData(values[0]);

            // An index past the end of the list, or a null list, opens nothing.
            if (null != tempDatas && values[1] < tempDatas.size()) {
                String imageAddress = tempDatas.get(values[1])[2];
                if (TextUtils.isEmpty(imageAddress)) return;
                // Remote addresses (case-insensitive "http") are replaced by the viewer link for
                // this draft, while local addresses are passed through unchanged.
                if (imageAddress.toLowerCase().contains("http")) {
                    String tmp = tempDatas.get(values[1])[3];
                    int remainder = 0;
                    try {
                        // Bits 16 to 23 hold the scene; for example, "196608" (3 << 16) gives
                        // startscene=3, and an unparsable value gives 0.
                        remainder = (Integer.parseInt(tmp) >>> 16) & 0x00ff;
                        remainder = remainder < 0 ? 0 : remainder;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Uses the activity's data field, so the link comes from the instance loaded
                    // in initData.
                    imageAddress = "https://pano.viewer.example" + data.getPanoLookUrl() + "?startscene=" +
                            remainder;
                }

                Intent intent = new Intent(this, PreviewActivity.class);
                intent.putExtra("previewType", PreviewActivity.PREVIEW_DRAFT_PICTURE);
                intent.putExtra("title", tempDatas.get(values[1])[1]);
                intent.putExtra("imageAddress", imageAddress);
                startActivity(intent);
            }
        }
    }
}
