/*
 * Collects the certificate kind and its pictures for one exclusive listing, then starts
 * SettingBrokerageActivity with the step-one fields plus the chosen kind. onCreate reads the
 * intent extras and builds the view, and restore then fills the kind picker and the type-7 picture
 * list from houseMap, the house being edited, or the saved draft. onClick checks both inputs
 * before starting the next screen for a result, and a RESULT_OK from it closes this screen with
 * the same result. Backing out of a new listing merges the kind and the picture paths into the
 * shared-preferences draft kept for this houseType.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.release.house.ReleasePickerCustomListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 独家房源发布流程第二步「上传房产证明」: the certificate kind and its pictures (picture type 7,
 * sent as "picList" by SettingBrokerageActivity). Takes houseType, houseMap (the fields of step
 * one), houseId and houseData, and hands them on with "certificateType" to step three. The
 * pictures of step one stay in the image keeper; all are uploaded together in the last step.
 */
public class HouseCertificateActivity extends ExclusiveBaseActivity implements View.OnClickListener {

    /**
     * Only compared in onActivityResult, to tell the next step's result apart from results of
     * other requests.
     */
    private static final int REQUEST_BROKERAGE = 32;
    /** 0: 房本 (property certificate); 4: 购房合同 (purchase contract). */
    private static final String[][] CERTIFICATE_TYPES = {{"房产证", "0"}, {"购房合同", "4"}};

    /**
     * Kept as "1" unless the intent carries a non-empty houseType; it also picks the draft key
     * "exclusiveDraft" + houseType.
     */
    private String houseType = "1";
    /**
     * A non-empty houseId marks an existing house, so no draft is read or written for it.
     */
    private String houseId;
    private HashMap<String, Object> houseMap;
    /**
     * May stay null; it is only passed on when present, and only a non-empty map is read in
     * restore.
     */
    private HashMap<String, Object> houseData;

    private SettingBrokerageStatusFragment statusFragment;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private TextView submitText;
    private TextView maxImageNumText;
    /**
     * Keyed by picture type; only key 7 is filled here, with the picture slots built in
     * createView.
     */
    private final Map<Integer, List<ViewGroup>> imageMap = new HashMap<>();
    /**
     * Holds exactly one picker column description, always read at index 0.
     */
    private final List<Map<String, Object>> pickerDataList = new ArrayList<>();
    private ReleasePickerCustomListener pickerCustomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pictures chosen in step one must survive this screen's start.
        setPicNeedInit(0);
        super.onCreate(savedInstanceState);
        setTitleText("上传房产证明");
        titleBackground(0xfff7f7f7);
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("houseType"))) {
            houseType = intent.getStringExtra("houseType");
        }
        houseId = intent.getStringExtra("houseId");
        // The null fallback below lets restore and onClick use houseMap without checks.
        houseMap = (HashMap<String, Object>) intent.getSerializableExtra("houseMap");
        if (houseMap == null) {
            houseMap = new HashMap<>();
        }
        houseData = (HashMap<String, Object>) intent.getSerializableExtra("houseData");
        // restore has to run after the view exists, because onDismiss and showImage write into
        // typeText and maxImageNumText.
        setContentView(createView());
        restore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Steps one and two are done or under way.
        if (statusFragment != null && statusFragment.getView() != null) {
            statusFragment.getData(2);
        }
    }

    private View createView() {
        View[] rootLayout = createRootLayout(this);
        RelativeLayout root = (RelativeLayout) rootLayout[0];
        LinearLayout content = (LinearLayout) rootLayout[1];
        // Index 2 is a container whose first child is the submit button; onClick compares views
        // against it.
        submitText = (TextView) ((ViewGroup) rootLayout[2]).getChildAt(0);

        FrameLayout statusLayout = new FrameLayout(this);
        // The fragment transaction needs a real container id, so one is generated for the frame.
        statusLayout.setId(ToolHelperB.generateViewId());
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.bottomMargin = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        content.addView(statusLayout, statusParams);
        statusFragment = new SettingBrokerageStatusFragment();
        // commit is asynchronous, which is why onResume checks that the fragment's view exists
        // before asking it for data.
        getSupportFragmentManager().beginTransaction().add(statusLayout.getId(), statusFragment).commit();

        View[] typeViews = createItemView(content, "证件类型", "请选择证件类型", "", 1, this);
        typeLayout = (RelativeLayout) typeViews[0];
        typeText = (TextView) typeViews[1];

        // The 8 and the 7 are the slot count and the picture type; imageMap is filled here and
        // read back through getTypeList.
        View imageView = createItemSelectImageExclusive(content, "房产证明", "请上传房产证或购房合同照片", 8, 7, imageMap, this);
        maxImageNumText = (TextView) imageView.findViewById(com.miretia.agency_im.R.id.max_image_num_text);
        return root;
    }

    @Override
    protected List<ViewGroup> getTypeList(int type) {
        // Returns null for any type other than 7, which callers such as showImage guard against.
        return imageMap.get(type);
    }

    /** The certificate kind and pictures of the house being edited, or of the draft. */
    private void restore() {
        // A kind already in houseMap wins over the one from houseData or the draft, because the
        // fallback below only runs when this is empty.
        String certificateType = (String) houseMap.get("certificateType");
        List<Map<String, Object>> pics = null;
        Map<String, Object> cooperation = null;
        if (houseData != null && houseData.size() > 0) {
            cooperation = (Map<String, Object>) houseData.get("cooperation");
        } else if (TextUtils.isEmpty(houseId)) {
            SharedPreferences sp = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
            Map<String, Object> draft = new Gson().fromJson(sp.getString("exclusiveDraft" + houseType, ""),
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            if (draft != null) {
                cooperation = (Map<String, Object>) draft.get("cooperation");
            }
        }
        if (cooperation != null) {
            if (TextUtils.isEmpty(certificateType) && cooperation.get("certificateType") != null) {
                // Gson reads numbers in a Map<String, Object> as Double, so String.valueOf gives a
                // text such as "4.0"; it passes through removeZero before being matched against
                // the ids "0" and "4".
                certificateType = PromptHelperB.removeZero(String.valueOf(cooperation.get("certificateType")));
            }
            pics = (List<Map<String, Object>>) cooperation.get("pics");
        }

        List<ProjectDataMap<String, String>> typeList = new ArrayList<>();
        Integer select = null;
        for (int i = 0; i < CERTIFICATE_TYPES.length; i++) {
            ProjectDataMap<String, String> map = new ProjectDataMap<>("name");
            map.put("name", CERTIFICATE_TYPES[i][0]);
            map.put("id", CERTIFICATE_TYPES[i][1]);
            typeList.add(map);
            // For example, certificateType "4" matches i = 1, so select becomes 1; a null or
            // unknown kind matches nothing and select stays null.
            if (CERTIFICATE_TYPES[i][1].equals(certificateType)) {
                select = i;
            }
        }
        Map<String, Object> typeData = new HashMap<>();
        typeData.put("title", "请选择证件类型");
        typeData.put("selectNum", 1);
        typeData.put("1", typeList);
        if (select != null) {
            // Without this key the picker opens with no preselected row.
            typeData.put("select1", select);
        }
        pickerDataList.add(typeData);
        pickerCustomListener = new ReleasePickerCustomListener(this, pickerDataList, this);
        pickerCustomListener.setTitleType(1);
        // Passing null writes the preselected name, or an empty text when nothing matched, into
        // typeText.
        onDismiss(null);

        // The certificate list starts from the house's (or the draft's) pictures, never from
        // those of an earlier release.
        setImageType(7);
        ImageItemKeeper.getInstance().getWorkingList().clear();
        prepareNetImage(pics, 7, "url");
        showImage(7);
    }

    @Override
    public void onDismiss(Object providerBack) {
        super.onDismiss(providerBack);
        // Reads the current selection of the single picker column; an empty text means no kind is
        // chosen.
        typeText.setText(getName(pickerDataList.get(0), "name", "", ""));
    }

    @Override
    protected void showImage(int showType, int initPosition) {
        super.showImage(showType, initPosition);
        List<ViewGroup> typeList = getTypeList(showType);
        List list = ImageItemKeeper.getInstance().getWorkingList();
        if (showType == 7 && maxImageNumText != null && typeList != null && list != null) {
            // With 3 pictures in the working list and 8 slots in imageMap for type 7, the counter
            // reads "（3/8）".
            maxImageNumText.setText("（" + list.size() + "/" + typeList.size() + "）");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(typeLayout)) {
            pickerCustomListener.showPicker(0);
        } else if (v.equals(submitText)) {
            // An empty first id means no kind was chosen in the picker.
            String certificateType = pickerCustomListener.getSelectId(pickerDataList.get(0))[0];
            // Called before the keeper's size is read, the same order as in backExtend.
            setImageType(7);
            // The kind is checked before the pictures, so only one message shows per tap.
            if (TextUtils.isEmpty(certificateType)) {
                PromptHelperB.displayMessage(this, "请选择证件类型");
            } else if (ImageItemKeeper.getInstance().size() < 1) {
                PromptHelperB.displayMessage(this, "请上传房产证明");
            } else {
                // The chosen kind travels inside houseMap, so the next screen receives it together
                // with the step-one fields.
                houseMap.put("certificateType", certificateType);
                Intent intent = new Intent(this, SettingBrokerageActivity.class);
                intent.putExtra("houseType", houseType);
                intent.putExtra("houseMap", houseMap);
                if (!TextUtils.isEmpty(houseId)) {
                    intent.putExtra("houseId", houseId);
                }
                if (houseData != null) {
                    intent.putExtra("houseData", houseData);
                }
                startActivityForResult(intent, REQUEST_BROKERAGE);
            }
        } else {
            // Every other click is handed to the shared picture handling for the type-7 slots.
            dealClick(imageMap.get(7), v.getId(), 7);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The house was released in step three: the earlier steps close too.
        if (requestCode == REQUEST_BROKERAGE && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** A new listing keeps the certificate kind in its draft, beside the other steps' fields. */
    @Override
    public void backExtend() {
        // An existing house has no draft, so nothing is saved for it.
        if (!TextUtils.isEmpty(houseId)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        // The whole draft is read and merged so that the fields saved by the other steps under the
        // same key stay in place.
        Map<String, Object> draft = new Gson().fromJson(sp.getString("exclusiveDraft" + houseType, ""),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        if (draft == null) {
            draft = new HashMap<>();
        }
        Map<String, Object> cooperation = (Map<String, Object>) draft.get("cooperation");
        if (cooperation == null) {
            cooperation = new HashMap<>();
            draft.put("cooperation", cooperation);
        }
        // Saved even when empty, so a cleared choice also replaces the kind stored earlier.
        cooperation.put("certificateType", pickerCustomListener.getSelectId(pickerDataList.get(0))[0]);
        setImageType(7);
        List<Map<String, Object>> pics = new ArrayList<>();
        for (ImageItem item : ImageItemKeeper.getInstance().getWorkingList()) {
            Map<String, Object> pic = new HashMap<>();
            // Each item's imagePath is stored under "url", the key restore passes to
            // prepareNetImage when the draft is loaded again.
            pic.put("url", item.imagePath);
            pics.add(pic);
        }
        cooperation.put("pics", pics);
        // commit writes synchronously, so the draft is on disk before the screen goes away.
        sp.edit().putString("exclusiveDraft" + houseType, new Gson().toJson(draft)).commit();
    }
}
