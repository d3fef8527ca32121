/*
 * Builds the editable room list for one house and then moves on to CreatePanoramaImageActivity.
 * onCreate reads the layout counts and keys from the Intent, looks up the PanoramaData for this
 * house, and builds three adapter rows: a header, the room/hall/toilet items and the other-space
 * items. Each item is a String[4]. Slot 0 holds an int code whose low four bits are an ordinal and
 * bits 4–7 a subtype, with 0x100 marking base items and 0x200 other items. Slot 1 holds the label.
 * Picker and popup callbacks rewrite these lists in place and refresh the adapter, and other-space
 * edits are also written back into PanoramaData.
 */
package com.miretia.agent.function_package.house.panorama;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePanoramaBaseInfoActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView baseInfoRL;
    private TextView nextText;

    /**
     * The adapter shows the list objects held in baseItemList, so in-place edits to those lists
     * need notifyDataSetChanged to appear.
     */
    private CreatePanoramaBaseInfoAdapter baseInfoAdapter;

    private String room;
    private String hall;
    private String toilet;
    private String houseType;
    private String rentType;
    private String houseId;
    private String subName;
    private String from;
    private String nextTextText;
    /**
     * permissions[0] is checked in onClick together with CAMERA.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * For each two-label menu, the last label is repeated with a number suffix once the count
     * exceeds the menu length (see getItem).
     */
    private final String[] menuRoom = {"主卧", "次卧"};
    private final String[] menuHall = {"餐厅", "客厅"};
    private final String[] menuToilet = {"主卫", "客卫"};
    private final String[] menuOtherDefault = {"厨房", "玄关", "阳台", "过道"};

    /**
     * Per-house store fetched by key in initData and set to null in onDestroy.
     */
    private PanoramaData data;
    /**
     * Always holds three rows: index 0 header, index 1 with key "base", and index 2 with key
     * "other". Other methods read the rows by these fixed indices.
     */
    private List<Map<String, Object>> baseItemList;

    private PanoramaBasePickerCustomListener customListener;
    private PickerOptions mPickerOptions;
    /**
     * Index in the base list of the item whose type picker is open; changType removes and
     * reinserts the item at this index.
     */
    private int baseSelectorPosition = 0;
    /**
     * Picker row of that item's current type; a selection equal to it is ignored.
     */
    private int selectorTypePosition = 0;

    private PanoramaOtherSelectPopupwindow otherSelectPopupwindow;
    /**
     * When 1, changType appends the edited item and sorts. Nothing in this class changes it from
     * 0, so the item goes back to its old index.
     */
    private int isSort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("创建全景");
        setContentView(R.layout.activity_base_info_panorama);
        // initData must run first, because getData hands the adapter the baseItemList built there.
        initData();
        initView();
        getData();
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
        from = intent.getStringExtra("from");
        nextTextText = intent.getStringExtra("nextText");
        // The key joins subName, houseType and houseId; the cast expects a PanoramaData object
        // under that key.
        data = (PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass, subName + houseType + houseId);
        data.setmContext(this);
        // createBaseItemList reads room, hall, toilet, from and data, so it runs only after these
        // are set.
        baseItemList = createBaseItemList();
        initPicker();
        setBackListener(this);
    }

    private void initView() {
        baseInfoRL = findViewById(R.id.panorama_base_info_rl);
        nextText = findViewById(R.id.create_next_text);
        nextText.setOnClickListener(this);
        // The layout's own button text stays when the extra is absent or empty.
        if (!TextUtils.isEmpty(nextTextText)) {
            nextText.setText(nextTextText);
        }
    }

    private void getData() {
        baseInfoRL.setLayoutManager(new LinearLayoutManager(this));
        baseInfoAdapter = new CreatePanoramaBaseInfoAdapter(this);
        baseInfoAdapter.setClicklistener(clicklistener);
        baseInfoAdapter.addItemList(baseItemList);
        baseInfoRL.setAdapter(baseInfoAdapter);
    }

    private void initPicker() {
        customListener = new PanoramaBasePickerCustomListener();
        // The options are handed to customListener, which shows the picker; selections come back
        // through selectListener, and the picker cannot be cancelled.
        mPickerOptions = new PickerOptions(1);
        mPickerOptions.context = this;
        mPickerOptions.optionsSelectListener = selectListener;
        mPickerOptions.layoutRes = R.layout.layout_custom_picker_base_panorama;
        mPickerOptions.customListener = customListener;
        mPickerOptions.cancelable = false;
        mPickerOptions.lineSpacingMultiplier = 2.25f;
        customListener.setOptions(mPickerOptions);
    }

    @Override
    public void onBackPressed() {
        // The caller gets MUST_REFRESH unless this screen was opened from "reminder"; onClick
        // applies the same rule for the back button.
        if (!"reminder".equals(from)) {
            setResult(PanoramaDraftActivity.MUST_REFRESH);
        }
        super.onBackPressed();
    }

    private List<Map<String, Object>> createBaseItemList() {
        List<Map<String, Object>> allItemsList = new ArrayList<>();
        Map<String, Object> nextMap = new HashMap<>();
        nextMap.put("itemType", CreatePanoramaBaseInfoAdapter.BASE_INFO);
        allItemsList.add(nextMap);
        Map<String, Object> map = new HashMap<>();
        map.put("itemType", CreatePanoramaBaseInfoAdapter.HOUSE_INFO);
        map.put("layout", room + "室" + hall + "厅" + toilet + "卫");
        List<String[]> baseList = null;
        // From "reminder", the stored service data list is cleared and the lists are rebuilt from
        // the counts; otherwise stored items are reused and topped up.
        if (!"reminder".equals(from)) {
            baseList = checkBaseHouseList();
        } else {
            data.setServiceDataList(null);
        }
        // checkBaseHouseList returns a list, so baseList is null here only on the reminder path.
        if (null == baseList) {
            baseList = createBaseHouseList();
        }
        map.put("base", baseList);
        allItemsList.add(map);
        Map<String, Object> oterMap = new HashMap<>();
        oterMap.put("itemType", CreatePanoramaBaseInfoAdapter.OTHER_HOUSE);
        List<String[]> otherList = null;
        if (!"reminder".equals(from)) {
            otherList = data.getItemData(PanoramaData.OTHER_INFO);
        }
        if (null == otherList) {
            otherList = createOtherHouseList();
        }
        otherList = data.sortData(otherList);
        oterMap.put("other", otherList);
        allItemsList.add(oterMap);

        // data is emptied and refilled with exactly the two lists being shown, so it matches the
        // adapter.
        data.clearData();
        data.addDataList((List<String[]>) allItemsList.get(1).get("base"));
        data.addDataList((List<String[]>) allItemsList.get(2).get("other"));
        return allItemsList;
    }

    /** 检测存储数据是否有效 */
    private List<String[]> checkBaseHouseList() {
        // For room, hall and toilet in turn, takes the items already in data and tops them up to
        // the Intent count. A stored list longer than the count is kept whole, and a count of 0
        // adds nothing beyond any stored items.
        List<String[]> baseList = new ArrayList<>();
        int mRoom = Integer.parseInt(room);
        int mHall = Integer.parseInt(hall);
        int mToilet = Integer.parseInt(toilet);

        /** 分别根据卧、厅、卫对存在data中的数据进行处理，如果不存在创建该数据 */
        List<String[]> roomList = data.getItemTypeData(0, 16);
        if (mRoom > 0 && (null == roomList || mRoom > roomList.size())) {
            if (null == roomList) roomList = new ArrayList<>();
            createSelectItem(roomList, mRoom, menuRoom, 16);
        }
        if (null != roomList) baseList.addAll(roomList);

        // A single hall is one item with code 368, that is (96 + 16) | 0x100, labelled with the
        // second menuHall entry. This is the code getItem gives index 1.
        List<String[]> hallList = data.getItemTypeData(80, 112);
        if (mHall > 0 && (null == hallList || mHall > hallList.size())) {
            if (null == hallList) hallList = new ArrayList<>();
            if (1 == mHall) {
                String[] mItem = new String[4];
                mItem[0] = String.valueOf(368);
                mItem[1] = menuHall[1];
                mItem[3] = String.valueOf(1024);
                hallList.add(mItem);
            } else {
                // When growing from the single-hall item, code 352 (96 | 0x100) is inserted in
                // front, giving [352, 368]. For mHall 3, createSelectItem then reads nibble 0,
                // sets oldPosition 1 and adds code 369 labelled menuHall[1] + "2".
                if (1 == hallList.size() && String.valueOf(368).equals(hallList.get(0)[0])) {
                    String[] mItem = new String[4];
                    mItem[0] = String.valueOf(96 | 0x100);
                    mItem[1] = menuHall[0];
                    mItem[3] = String.valueOf(1024);
                    hallList.add(0, mItem);
                }
                createSelectItem(hallList, mHall, menuHall, 96);
            }
        }
        if (null != hallList) baseList.addAll(hallList);

        List<String[]> toiletList = data.getItemTypeData(112, 144);
        if (mToilet > 0 && (null == toiletList || mToilet > toiletList.size())) {
            if (null == toiletList) toiletList = new ArrayList<>();
            createSelectItem(toiletList, mToilet, menuToilet, 128);
        }
        if (null != toiletList) baseList.addAll(toiletList);
        return baseList;
    }

    private void createSelectItem(List<String[]> selectDataList, int maxSize, String[] menuType, int initialType) {
        int oldPosition = 0;
        int dataSize = selectDataList.size();
        if (dataSize > 0) {
            // The masked value is 0–15, so oldPosition becomes the last ordinal + 1 and new
            // suffixes continue from there. For example, a last code of 289 gives nibble 1, so the
            // next item gets ordinal 2 and suffix 3.
            int lastData = Integer.parseInt(selectDataList.get(selectDataList.size() - 1)[0]) & 0xf;
            oldPosition = lastData >= 0 ? lastData + 1 : 0;
        }
        getItem(selectDataList, selectDataList.size(), maxSize, oldPosition, menuType, initialType);
    }

    private List<String[]> createBaseHouseList() {
        List<String[]> baseArray = new ArrayList<>();
        try {
            // On a non-numeric count the message is shown and whatever was built before the
            // failure is returned.
            getItem(baseArray, Integer.parseInt(room), menuRoom, 16);
            int count = Integer.parseInt(hall);
            if (1 == count) {
                String[] mItem = new String[4];
                mItem[0] = String.valueOf(368);
                mItem[1] = menuHall[1];
                mItem[3] = String.valueOf(1024);
                baseArray.add(mItem);
            } else {
                getItem(baseArray, count, menuHall, 96);
            }
            getItem(baseArray, Integer.parseInt(toilet), menuToilet, 128);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            PromptHelperB.displayMessage(this, "数据创建失败，请重新进入该界面");
        }
        return baseArray;
    }

    private void getItem(List<String[]> baseArray, int count, String[] menuType, int type) {
        getItem(baseArray, 0, count, 0, menuType, type);
    }

    /**
     * Adds items for indices index to count-1. For example, room 3 with type 16 gives 272 with the
     * first label, 288 with menuRoom[1] + "1", and 289 with menuRoom[1] + "2".
     */
    private void getItem(List<String[]> baseArray, int index, int count, int oldPosition, String[] menuType, int type) {
        for (int i = index; i < count; i++) {
            String[] mItem = new String[4];
            if (i < menuType.length - 1) {
                mItem[0] = String.valueOf((i << 4) + type | 0x100);
                mItem[1] = menuType[i];
            } else if (i < menuType.length) {
                mItem[0] = String.valueOf((i << 4) + type | 0x100 | oldPosition);
                // The last menu label gets a suffix only when more items follow, so two rooms
                // leave the second label plain.
                if (i < count - 1) {
                    oldPosition += 1;
                    mItem[1] = menuType[i] + oldPosition;
                } else {
                    mItem[1] = menuType[i];
                }
            } else {
                // Indices past the menu reuse the last menu's subtype; only the ordinal in the low
                // four bits and the suffix grow.
                mItem[0] = String.valueOf(((menuType.length - 1) << 4) + type | 0x100 | oldPosition);
                oldPosition += 1;
                mItem[1] = menuType[menuType.length - 1] + oldPosition;
            }
            mItem[3] = String.valueOf(1024);
            baseArray.add(mItem);
        }
    }

    /** 当数据不存在时创建默认数据 */
    private List<String[]> createOtherHouseList() {
        // Default codes are 528 (0x210) and then ((i + 2) << 4) | 0x200, which gives 560, 576 and
        // 592. Addition binds before the shift, and the shift before the OR.
        List<String[]> otherArray = new ArrayList<>();
        for (int i = 0; i < menuOtherDefault.length; i++) {
            String[] mItem = new String[4];
            if (0 == i) {
                mItem[0] = String.valueOf(528);
            } else {
                mItem[0] = String.valueOf(i + 2 << 4 | 0x200);
            }
            mItem[1] = menuOtherDefault[i];
            mItem[3] = String.valueOf(1024);
            otherArray.add(mItem);
        }
        return otherArray;
    }

    /**
     * Merges the popup's selection into the current other items. Each currentList item gives a
     * subtype in bits 4–7 and a wanted count in its low nibble. Returns null for a null or empty
     * selection.
     */
    private List<String[]> contrastOtherData(List<String[]> beforeList, List<String[]> currentList) {
        if (null == currentList || 0 == currentList.size()) return null;
        List<String[]> afterList = new ArrayList<>();
        List<String[]> typeOtherDatas = null;
        for (int i = 0; i < currentList.size(); i++) {
            try {
                String[] mItem = currentList.get(i);
                int currentData = Integer.parseInt(mItem[0]);
                /** 获取子类型 */
                int currentSubType = currentData & 0xf0;
                /** 获取属性类型，数值 */
                int currentValue = currentData & 0xf;
                if (null != beforeList) {
                    typeOtherDatas = new ArrayList<>();
                    // Matching items are removed from beforeList itself, with j-- keeping the
                    // index valid, so the list in row 2 loses them. Items with an empty slot 2 are
                    // dropped rather than kept or passed to addDel.
                    for (int j = 0; j < beforeList.size(); j++) {
                        int beforeData = Integer.parseInt(beforeList.get(j)[0]);
                        /** 找出与当前子类型相同的对象 */
                        if (currentSubType == (beforeData & 0xf0)) {
                            String[] beforeItem = beforeList.remove(j);
                            if (!TextUtils.isEmpty(beforeItem[2])) typeOtherDatas.add(beforeItem);
                            j--;
                        }
                    }
                }
                if (null != typeOtherDatas) {
                    // Equal counts keep the old items unchanged. A smaller count trims from the
                    // end, and a larger count relabels the kept items and fills the gap.
                    if (currentValue == typeOtherDatas.size()) {
                        // 相同时将之前数据加入afterList中
                        afterList.addAll(typeOtherDatas);
                    } else if (currentValue < typeOtherDatas.size()) {
                        // 数量较多时将多出的数据移除并交给 data 保存
                        while (currentValue < typeOtherDatas.size()) {
                            // Surplus items go to data.addDel. For example, a count of 1 with 3
                            // kept removes two, and the survivor takes the plain label; a count of
                            // 0 removes all.
                            String[] delArray = typeOtherDatas.remove(typeOtherDatas.size() - 1);
                            data.addDel(delArray);
                        }
                        if (1 == typeOtherDatas.size()) {
                            typeOtherDatas.get(0)[1] = mItem[1];
                        }
                        afterList.addAll(typeOtherDatas);
                    } else {
                        // 数量较少时从 data 保存的已删除数据中补足，仍不足时新建
                        for (int n = 0; n < typeOtherDatas.size(); n++) {
                            typeOtherDatas.get(n)[1] = mItem[1] + (n + 1);
                        }
                        afterList.addAll(typeOtherDatas);
                        // The shortfall is first filled from data's deleted items, and fresh items
                        // take the remaining ordinals. For example, count 3 with 1 kept and 1
                        // restored creates one item with code subtype | 0x200 | 2 and suffix 3.
                        List<String[]> delLists = data.getDelTypeList(currentSubType, currentValue - typeOtherDatas.size());
                        afterList.addAll(delLists);
                        for (int m = typeOtherDatas.size() + delLists.size(); m < currentValue; m++) {
                            String[] newItem = new String[4];
                            newItem[0] = String.valueOf(currentSubType | 0x200 | m);
                            newItem[1] = mItem[1] + (currentValue == 1 ? "" : (m + 1));
                            newItem[3] = String.valueOf(1024);
                            afterList.add(newItem);
                        }
                        /** 释放 typeOtherDatas */
                        typeOtherDatas = null;
                    }
                } else {
                    // Without old items, every entry is new; a single one gets no suffix.
                    for (int m = 0; m < currentValue; m++) {
                        String[] newItem = new String[4];
                        newItem[0] = String.valueOf(currentSubType | 0x200 | m);
                        newItem[1] = mItem[1] + (currentValue == 1 ? "" : (m + 1));
                        newItem[3] = String.valueOf(1024);
                        afterList.add(newItem);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return afterList;
    }

    /**
     * Dispatches on the payload type: the String "other" opens the popup, an Integer opens the
     * type picker for that base position, and a List is the popup's result. The popup is given
     * this same listener, so its List results arrive here.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object object) {
            if (object instanceof String) {
                if ("other".equals(object)) {
                    if (null == otherSelectPopupwindow) {
                        otherSelectPopupwindow = new PanoramaOtherSelectPopupwindow(CreatePanoramaBaseInfoActivity.this);
                        otherSelectPopupwindow.setClicklistener(this);
                    }
                    List<String[]> otherItemList = (List<String[]>) baseItemList.get(2).get("other");
                    // The popup gets the live row-2 list, not a copy made here.
                    otherSelectPopupwindow.setSelectData(otherItemList);
                    otherSelectPopupwindow.showPopup(getBottomLine());
                }
            } else if (object instanceof Integer) {
                List<String[]> mBaseLists = (List<String[]>) baseItemList.get(1).get("base");
                baseSelectorPosition = (int) object;
                String[] item = mBaseLists.get((int) object);
                try {
                    int id = Integer.parseInt(item[0]);
                    // key is the subtype nibble. Below 6 selects the room picker (row key-1), 6–7
                    // the hall picker (row key-6), and 8 and up the toilet picker (row key-8). For
                    // example, code 289 gives key 2 and room row 1.
                    int key = (id & 0xf0) >>> 4;
                    if (6 > key) {
                        customListener.showPicker(Arrays.asList(PanoramaData.menuBaseAllRoom), key - 1);
                        selectorTypePosition = key - 1;
                    } else if (8 > key) {
                        customListener.showPicker(Arrays.asList(PanoramaData.menuBaseHall), key - 6);
                        selectorTypePosition = key - 6;
                    } else {
                        customListener.showPicker(Arrays.asList(PanoramaData.menuBaseToilet), key - 8);
                        selectorTypePosition = key - 8;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (object instanceof List) {
                List<String[]> newOthers = (List<String[]>) object;
                List<String[]> oldOthers = (List<String[]>) baseItemList.get(2).get("other");
                // contrastOtherData empties matched entries out of oldOthers as it works.
                List<String[]> resultOthers = contrastOtherData(oldOthers, newOthers);
                data.sortData(resultOthers);
                baseItemList.get(2).put("other", resultOthers);
                baseInfoAdapter.notifyDataSetChanged();
                // data.removeSelectData is called with 512, the 0x200 flag of other items, before
                // the merged list is added, so data stays in step with row 2.
                data.removeSelectData(512);
                data.addDataList(resultOthers);
            }
        }
    };

    OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
            if (selectorTypePosition == options1) return;
            // Picker entries hold a subtype value in slot 0, compared with code & 0xf0 in
            // changType, and a label in slot 1.
            String[] target = customListener.getPickerDataList().get(options1);
            String[] source = customListener.getPickerDataList().get(selectorTypePosition);
            changType(target, source);
        }
    };

    /**
     * Moves the item at baseSelectorPosition from the source type to the target type and renumbers
     * both groups. Note that sourceList collects target-type items and targetList collects
     * source-type items.
     */
    private void changType(String[] target, String[] source) {
        List<String[]> mBaseLists = (List<String[]>) baseItemList.get(1).get("base");
        try {
            int targetType = Integer.parseInt(target[0]);
            int sourceType = Integer.parseInt(source[0]);
            List<String[]> sourceList = new ArrayList<>();
            List<String[]> targetList = new ArrayList<>();
            String[] mItem = mBaseLists.remove(baseSelectorPosition);
            for (int i = 0; i < mBaseLists.size(); i++) {
                int key = Integer.parseInt(mBaseLists.get(i)[0]) & 0xf0;
                if (targetType == key) sourceList.add(mBaseLists.get(i));
                if (sourceType == key) targetList.add(mBaseLists.get(i));
            }
            // If the target type already has one item, the moved item gets ordinal 1 and suffix 2,
            // and the loop below relabels the existing item to ordinal 0 with suffix 1.
            mItem[0] = String.valueOf(0x100 | targetType | sourceList.size());
            if (sourceList.size() == 0) {
                mItem[1] = target[1];
            } else {
                mItem[1] = target[1] + (sourceList.size() + 1);
            }
            // The removal shrank the list, so an index at or past the new size is appended
            // instead.
            if (1 == isSort || baseSelectorPosition >= mBaseLists.size()) {
                mBaseLists.add(mItem);
            } else {
                mBaseLists.add(baseSelectorPosition, mItem);
            }
            for (int i = sourceList.size() - 1; i >= 0; i--) {
                sourceList.get(i)[0] = String.valueOf(targetType | 0x100 | i);
                sourceList.get(i)[1] = target[1] + (i + 1);
            }
            // A source type left with one item goes back to ordinal 0 and the plain label. With
            // more, they are renumbered from 0 with suffixes from 1; with none, nothing changes.
            if (1 == targetList.size()) {
                targetList.get(0)[0] = String.valueOf(sourceType | 0x100);
                targetList.get(0)[1] = source[1];
            } else {
                for (int i = targetList.size() - 1; i >= 0; i--) {
                    targetList.get(i)[0] = String.valueOf(sourceType | 0x100 | i);
                    targetList.get(i)[1] = source[1] + (i + 1);
                }
            }
            if (1 == isSort) data.sortData(mBaseLists);
            baseInfoAdapter.notifyDataSetChanged();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        data = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false swallows every touch while the popup is showing, so the screen behind it
        // cannot react.
        if (null != otherSelectPopupwindow && otherSelectPopupwindow.isShowing()) return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the request code used for CreatePanoramaImageActivity; its RESULT_OK is passed up
        // and this screen closes.
        if (112 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.create_next_text) {
            // Both storage and camera are needed. If either is missing, both are requested with
            // code 110 and this tap does nothing more.
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
            } else {
                Intent intent = new Intent(this, CreatePanoramaImageActivity.class);
                // Forwards all extras of this screen's Intent unchanged.
                intent.putExtras(getIntent());
                startActivityForResult(intent, 112);
            }
        } else if (id == R.id.supper_back_button_ll) {
            if (!"reminder".equals(from)) {
                setResult(PanoramaDraftActivity.MUST_REFRESH);
            }
            finish();
        }
    }

}
