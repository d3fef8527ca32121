/*
 * Drives a sequence of option pickers built on the Android-PickerView OptionsPickerView, one per
 * map in pickerDataList. Each map holds a title, a column count under selectNum, up to four column
 * lists under the keys "1" to "4", an optional linkage flag and the selected indexes under select1
 * to select4. The constructor fills one shared PickerOptions; showPicker builds the picker from it
 * once, then reloads the title and columns of the map at showPosition on each call. When the
 * picker hands back a choice, selectListener writes the wheel indexes into that same map, so the
 * maps carry the user's choices, and getName, getSelectId and their linkage forms turn those
 * indexes back into text or id values. In the custom title bar, the arrows step between maps,
 * confirm stores the choice and closes, and cancel only closes.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.tencent.mm.opensdk.utils.Log;

import java.util.List;
import java.util.Map;

/**
 * Acts both as the custom-layout hook that fills the picker's title bar and as the click handler
 * for the views it finds or creates there.
 */
public class ReleasePickerCustomListener implements CustomListener, View.OnClickListener {

    private Context mContext;
    private ImageView leftArrow;          //左箭头
    private ImageView rightArrow;         //右箭头
    private TextView title;               //标题
    private TextView submit;              //确定按钮
    private View view;

    private TextView btnCancel;

    private OptionsPickerView<IPickerViewData> pickerView;
    private OnDismissListener dismissListener;

    /**
     * A value of 0 puts step arrows into the title bar, and any other value wires btnCancel
     * instead; it is read only in customLayout, which runs when the picker is first built, so it
     * must be set before the first showPicker.
     */
    private int titleType = 0;

    private PickerOptions mPickerOptions;

    private List<Map<String, Object>> pickerDataList;//选择器 json List
    private int showPosition = 0;//控制显示那个选择器 0：第一个
    /**
     * One-element holder: onClick copies showPosition into slot 0 before passing it to isLast or
     * isNext, and reads slot 0 back to compute the next index.
     */
    private int[] positions = new int[1];//0数组0位置保存showPosition

    private int dip9;
    private int dip16;
    private int dip18;

    /**
     * The context must be a BaseActivity, since initOptions casts it to take the decor view; the
     * list is kept by reference, so the select indexes written during use show up in the caller's
     * own maps.
     */
    public ReleasePickerCustomListener(Context context, List<Map<String, Object>> pickerDataList, OnDismissListener dismissListener) {
        this.mContext = context;
        this.pickerDataList = pickerDataList;
        this.dismissListener = dismissListener;
        initData();
        initOptions(context);
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    private void initData() {
        // Read once as pixels and truncated to int; these pad the arrow images in customLayout.
        dip9 = (int) mContext.getResources().getDimension(R.dimen.dip_9);
        dip16 = (int) mContext.getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) mContext.getResources().getDimension(R.dimen.dip_18);
    }

    /**
     * Writes into the shared options from which showPicker builds the picker on its first call,
     * replacing the decor view taken from the BaseActivity.
     */
    public void setDecorView(ViewGroup decorView) {
        if (mPickerOptions != null) {
            mPickerOptions.decorView = decorView;
        }
    }

    public void setOnOptionsSelectChangeListener(OnOptionsSelectChangeListener optionsSelectChangeListener) {
        if (mPickerOptions != null) {

            mPickerOptions.optionsSelectChangeListener = optionsSelectChangeListener;

        }
    }

    public View getWheelView() {
        return view;
    }

    private void initOptions(Context context) {

        mPickerOptions = new PickerOptions(1);

        mPickerOptions.context = context;
        // selectListener is a field initializer, so it is already assigned here even though
        // initOptions runs from the constructor; it is the path by which the picker's result
        // reaches the current map.
        mPickerOptions.optionsSelectListener = selectListener;
        mPickerOptions.decorView = ((BaseActivity) context).getBaseContentView();

        //设置自定义的布局
        mPickerOptions.layoutRes = com.miretia.agency_im.R.layout.pickerview_options_custom_subscription_online;
        // With customListener set, building the picker calls customLayout on the inflated
        // layoutRes, which is where title, submit and the arrows get assigned.
        mPickerOptions.customListener = this;

        //是否可以取消即点击其他区域是否消失
        mPickerOptions.cancelable = true;

        mPickerOptions.lineSpacingMultiplier = 2.8F;

        mPickerOptions.textSizeContent = 16;

        //设置未选中文字的颜色
        mPickerOptions.textColorOut = 0xFF545454;

        //设置选中文字的颜色
        mPickerOptions.textColorCenter = 0xFFFF6F28;

        //设置选中的间隔线颜色
        mPickerOptions.dividerColor = 0xFFF5F5F5;

        //设置显示的条目
        mPickerOptions.itemVisible = 9;
    }

    /**
     * 第一列选中
     */
    public void setOption1(Integer option1, Integer def1) {
        // Precedence is the stored select index, then the default, then 0; for example select1
        // null and def1 2 opens column one at index 2. The setters for columns two to four follow
        // the same rule.
        if (option1 != null) {
            mPickerOptions.option1 = option1;
        } else {
            if (def1 != null) {
                mPickerOptions.option1 = def1;
            } else {
                mPickerOptions.option1 = 0;
            }
        }
    }

    /**
     * 第二列选中
     */
    public void setOption2(Integer option2, Integer def2) {
        if (option2 != null) {
            mPickerOptions.option2 = option2;
        } else {
            if (def2 != null) {
                mPickerOptions.option2 = def2;
            } else {
                mPickerOptions.option2 = 0;
            }
        }
    }

    /**
     * 第三列选中
     */
    public void setOption3(Integer option3, Integer def3) {
        if (option3 != null) {
            mPickerOptions.option3 = option3;
        } else {
            if (def3 != null) {
                mPickerOptions.option3 = def3;
            } else {
                mPickerOptions.option3 = 0;
            }
        }
    }

    /**
     * 第四列选中
     */
    public void setOption4(Integer option4, Integer def4) {
        if(option4 != null) {
            mPickerOptions.option4 = option4;
        }else{
            if (def4 != null) {
                mPickerOptions.option4 = def4;
            } else {
                mPickerOptions.option4 = 0;
            }
        }
    }

    //设置选中
    public void showPicker(int showPosition) {
        //初始化时需要传入options1,options2,options3的数据源
        // options1是第一级的数据源，options2是第二级的数据，options3是第三级的数据源
        if (pickerView == null) {
            // Built only once and reused for every map; constructing it runs customLayout, so
            // title and the buttons are non-null from here on.
            pickerView = new OptionsPickerView<>(mPickerOptions);
            pickerView.setOnDismissListener(dismissListener);
        }

        Log.e("TAG", "pickerDataList.size()" + pickerDataList.size());
        Log.e("TAG", "showPosition" + JSON.toJSONString(pickerDataList));

        // An index at or past the end leaves showPosition and the picker unchanged and does not
        // show it.
        if (showPosition >= pickerDataList.size()) {
            return;
        }
        this.showPosition = showPosition;
        //取出当前选择器所有数据
        Map<String, Object> map = pickerDataList.get(showPosition);

        int linkage = 0;  //0:非联动 1：联动
        // A missing linkage key means independent columns; when present, the value must be an
        // Integer or the cast fails.
        if(map.containsKey("linkage"))  linkage = ((Integer) map.get("linkage"));

        String titleStr = (String) map.get("title");    //当前选择器标题
        // selectNum must be present, since unboxing a null here throws; a value outside 1 to 4
        // loads no columns in either switch below.
        int selectNum = (Integer) map.get("selectNum"); //列数
        Integer option1 = (Integer) map.get("select1"); //选择第几列位置
        Integer option2 = (Integer) map.get("select2"); //选择第几列位置
        Integer option3 = (Integer) map.get("select3"); //选择第几列位置
        Integer option4 = (Integer) map.get("select4"); //选择第几列位置

        Integer def1 = (Integer) map.get("def1");
        Integer def2 = (Integer) map.get("def2");
        Integer def3 = (Integer) map.get("def3");
        Integer def4 = (Integer) map.get("def4");

        // The start indexes go into the shared options before the columns are loaded below, so
        // each map opens on its own saved or default choice.
        setOption1(option1,def1);
        setOption2(option2,def2);
        setOption3(option3,def3);
        setOption4(option4,def4);

        if(TextUtils.isEmpty(titleStr)) title.setText("");
        else title.setText(titleStr);

        // Independent columns go to setNPicker as flat lists; linked columns go to setPicker,
        // where each later list is nested by the earlier selections, the same shape that
        // getLinkageName and getLinkageSelectId read.
        if (linkage == 0) {
            Log.e("TAG", "linkage" + linkage);
            switch (selectNum) {
                case 4:
                    pickerView.setNPicker((List) map.get("1"), (List) map.get("2"), (List) map.get("3"), (List) map.get("4"));
                    break;
                case 3:
                    pickerView.setNPicker((List) map.get("1"), (List) map.get("2"), (List) map.get("3"), null);
                    break;
                case 2:
                    pickerView.setNPicker((List) map.get("1"), (List) map.get("2"), null, null);
                    break;
                case 1:
                    pickerView.setNPicker((List) map.get("1"), null, null, null);
                    break;
            }
        } else {
            Log.e("TAG", "联动linkage" + linkage+selectNum);
            switch (selectNum) {
                case 4:
                    pickerView.setPicker((List) map.get("1"), (List) map.get("2"), (List) map.get("3"), (List) map.get("4"));
                    break;
                case 3:
                    pickerView.setPicker((List) map.get("1"), (List) map.get("2"), (List) map.get("3"), null);
                    break;
                case 2:
                    pickerView.setPicker((List) map.get("1"), (List) map.get("2"), null, null);
                    break;
                case 1:
                    pickerView.setPicker((List) map.get("1"), null, null, null);
                    break;
            }
        }
        if (mContext instanceof BaseActivity) ((BaseActivity) mContext).hideInput();
        pickerView.show();
    }

    //返回当前选中名字
    public String getName(Map<String, Object> map, String key1, String key2, String key3, String key4) {
        // Each set select index picks one item from the flat list of its column and appends that
        // item's value under the given key, with no separator; for example select1 0 over
        // [{name:A}] and select2 1 over [{name:X},{name:B}] with key name gives AB. Columns whose
        // index is absent are skipped.
        Integer option1 = (Integer) map.get("select1");//选择第几列
        Integer option2 = (Integer) map.get("select2");//选择第几列
        Integer option3 = (Integer) map.get("select3");//选择第几列
        Integer option4 = (Integer) map.get("select4");//选择第几列

        StringBuffer stringBuffer = new StringBuffer();
        if (option1 != null) {
            Map<String, Object> selectData1 = ((List<Map<String, Object>>) map.get("1")).get(option1);//第一列选中数据
            stringBuffer.append(selectData1.get(key1));
        }
        if (option2 != null) {
            Map<String, Object> selectData2 = ((List<Map<String, Object>>) map.get("2")).get(option2);//第二列选中数据
            stringBuffer.append(selectData2.get(key2));
        }
        if (option3 != null) {
            Map<String, Object> selectData3 = ((List<Map<String, Object>>) map.get("3")).get(option3);//第三列选中数据
            stringBuffer.append(selectData3.get(key3));
        }
        if (option4 != null) {
            Map<String, Object> selectData4 = ((List<Map<String, Object>>) map.get("4")).get(option4);//第四列选中数据
            stringBuffer.append(selectData4.get(key4));
        }
        return stringBuffer.toString();
    }

    //返回当前选中值id
    public String[] getSelectId(Map<String, Object> map) {
        Integer option1 = (Integer) map.get("select1");//选择第几列
        Integer option2 = (Integer) map.get("select2");//选择第几列
        Integer option3 = (Integer) map.get("select3");//选择第几列
        Integer option4 = (Integer) map.get("select4");//选择第几列
        // Slots follow columns one to four; a slot stays null when its select index is absent, and
        // each item is read under the fixed key id.
        String[] ids = new String[4];
        if (option1 != null) {
            List<Map<String, String>> list1 = (List<Map<String, String>>) map.get("1");
            Map<String, String> selectData1 = list1.get(option1);//第一列选中数据
            ids[0] = selectData1.get("id");
        }
        if (option2 != null) {
            List<Map<String, String>> list2 = (List<Map<String, String>>) map.get("2");
            Map<String, String> selectData2 = list2.get(option2);//第二列选中数据
            ids[1] = selectData2.get("id");
        }
        if (option3 != null) {
            List<Map<String, String>> list3 = (List<Map<String, String>>) map.get("3");
            Map<String, String> selectData3 = list3.get(option3);//第三列选中数据
            ids[2] = selectData3.get("id");
        }
        if (option4 != null) {
            List<Map<String, String>> list4 = (List<Map<String, String>>) map.get("4");
            Map<String, String> selectData4 = list4.get(option4);//第四列选中数据
            ids[3] = selectData4.get("id");
        }
        return ids;
    }

    //返回当前选中名字
    public String getLinkageName(Map<String, Object> map, String key1, String key2, String key3) {
        Integer option1 = (Integer) map.get("select1");//选择第几列
        Integer option2 = (Integer) map.get("select2");//选择第几列
        Integer option3 = (Integer) map.get("select3");//选择第几列

        StringBuffer stringBuffer = new StringBuffer();
        // Indexes nest as in a linked picker: column two is list2[option1][option2] and column
        // three is list3[option1][option2][option3], so a later column is read only when every
        // earlier index is set. For select1 1 and select2 0, the second value comes from
        // list2.get(1).get(0).
        if (option1 != null) {
            Map<String, Object> selectData1 = ((List<Map<String, Object>>) map.get("1")).get(option1);//第一列选中数据
            stringBuffer.append(selectData1.get(key1));
            if (option2 != null) {
                List<List<Map<String, Object>>> list2 = (List<List<Map<String, Object>>>) map.get("2");
                List<Map<String, Object>> selectData2 = list2.get(option1);//第一列选中项对应的第二列数据
                Map<String, Object> selectData22 = selectData2.get(option2);//第二列选中数据
                stringBuffer.append(selectData22.get(key2));
                if (option3 != null) {
                    List<List<List<Map<String, Object>>>> list3 = (List<List<List<Map<String, Object>>>>) map.get("3");
                    List<List<Map<String, Object>>> selectData3 = list3.get(option1);//第一列选中项对应的第三列数据
                    List<Map<String, Object>> selectData33 = selectData3.get(option2);
                    Map<String, Object> selectData333 = selectData33.get(option3);
                    stringBuffer.append(selectData333.get(key3));
                }
            }
        }
        return stringBuffer.toString();
    }

    //返回当前选中值id
    public String[] getLinkageSelectId(Map<String, Object> map) {
        // Uses the key id at all three levels.
        return getLinkageSelectId(map, "id", "id", "id");
    }

    //返回当前选中值id
    public String[] getLinkageSelectId(Map<String, Object> map, String key1, String key2, String key3) {
        Integer option1 = (Integer) map.get("select1");//选择第几列
        Integer option2 = (Integer) map.get("select2");//选择第几列
        Integer option3 = (Integer) map.get("select3");//选择第几列

        // Three slots for the three linked levels; a level that is not reached stays null.
        String[] ids = new String[3];
        if (option1 != null) {
            List<Map<String, String>> list1 = (List<Map<String, String>>) map.get("1");
            Map<String, String> selectData1 = list1.get(option1);//第一列选中数据
            ids[0] = selectData1.get(key1);
            if (option2 != null) {
                List<List<Map<String, String>>> list2 = (List<List<Map<String, String>>>) map.get("2");
                List<Map<String, String>> selectData2 = list2.get(option1);//第一列选中项对应的第二列数据
                Map<String, String> selectData22 = selectData2.get(option2);//第二列选中数据
                ids[1] = selectData22.get(key2);
                if (option3 != null) {
                    List<List<List<Map<String, String>>>> list3 = (List<List<List<Map<String, String>>>>) map.get("3");
                    List<List<Map<String, String>>> selectData3 = list3.get(option1);//第一列选中项对应的第三列数据
                    List<Map<String, String>> selectData33 = selectData3.get(option2);
                    Map<String, String> selectData333 = selectData33.get(option3);
                    ids[2] = selectData333.get(key3);
                }
            }
        }
        return ids;
    }

    @Override   //获取选中列表，改变显示下标，再进行重新初始化
    public void onClick(View v) {
        if (v.equals(leftArrow)) {
            if (pickerView != null && pickerView.isShowing()) {
                // returnData comes first so that selectListener saves the current wheels into the
                // map at the old showPosition; moving the index before it would store them in the
                // neighbouring map.
                pickerView.returnData();   //先获取选中列表，再初始化 leftarrow
                positions[0] = showPosition;
                // Steps back only from an index above 0 and only when isLast allows it.
                if (positions[0] > 0 && isLast(positions)) {
                    showPosition = positions[0] - 1;
                    showPicker(showPosition);  //显示选择器
                }
            }
        } else if (v.equals(rightArrow)) {
            if (pickerView != null && pickerView.isShowing()) {
                pickerView.returnData();   //先获取选中列表，再初始化 rightArrow
                positions[0] = showPosition;
                // Steps forward only while a later map exists; with 3 maps, showPosition 2 stays
                // where it is.
                if (pickerDataList.size() - 1 > showPosition && isNext(positions)) {
                    showPosition = positions[0] + 1;
                    showPicker(showPosition);  //显示选择器
                }
            }
        } else if (v.equals(submit)) {
            if (pickerView != null && pickerView.isShowing()) {
                // Saves the current wheels into the map before closing, so the caller can read the
                // choice afterwards.
                pickerView.returnData();    //获取选中列表
                dismiss();
            }
        } else if (v.equals(btnCancel)) {
            // Cancel closes without returnData, so the map keeps the indexes it had before the
            // picker opened.
            dismiss();
        }
    }

    //校验前面选择框，默认通过
    public boolean isLast(int[] positions) {
        // Always true here, so backward steps are limited only by the index check in onClick.
        return true;
    }

    //校验后面一个选择框，默认通过
    public boolean isNext(final int[] positions) {
        // Always true here, so forward steps are limited only by the list size check in onClick.
        return true;
    }

    public void dismiss() {
        // Nothing happens when the picker was never built or is already hidden.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }


    OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
            // Writes into the map at showPosition, which is why onClick must call returnData
            // before changing the index.
            Map<String, Object> map = pickerDataList.get(showPosition);
            int num = (int) map.get("selectNum");
            // Cases fall through: for selectNum 3 it stores select3, select2 and select1 and
            // ignores options4, and a count outside 1 to 4 stores nothing.
            switch (num) {
                case 4:
                    map.put("select4", options4);
                case 3:
                    map.put("select3", options3);
                case 2:
                    map.put("select2", options2);
                case 1:
                    map.put("select1", options1);
            }
        }
    };

    @Override
    public void customLayout(View v) {//自定义布局
        // Runs once, when the picker is first built; the view is kept for getWheelView.
        view = v;
        RelativeLayout topLayout = (RelativeLayout) view.findViewById(com.miretia.agency_im.R.id.picker_title_layout);
        if (titleType == 0) {
            // Drops the first child of the title layout and inserts the two arrows at indexes 0
            // and 1, both aligned to the bottom of tvTitle.
            topLayout.removeViewAt(0);
            leftArrow = new ImageView(mContext);
            leftArrow.setBackgroundColor(Color.WHITE);
            leftArrow.setImageResource(com.miretia.agency_im.R.drawable.page_fb_btn_arrow_left);
            leftArrow.setPadding(dip16, dip18, dip9, 0);
            leftArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A generated id is needed so the right arrow can be placed RIGHT_OF the left one.
            leftArrow.setId(ToolHelperB.generateViewId());
            RelativeLayout.LayoutParams leftarrowparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftarrowparams.addRule(RelativeLayout.ALIGN_BOTTOM, com.miretia.agency_im.R.id.tvTitle);
            topLayout.addView(leftArrow, 0, leftarrowparams);

            rightArrow = new ImageView(mContext);
            rightArrow.setImageResource(com.miretia.agency_im.R.drawable.page_fb_btn_arrow_right);
            rightArrow.setPadding(dip9, dip18, dip16, 0);
            rightArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams rightarrowparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightarrowparams.addRule(RelativeLayout.ALIGN_BOTTOM, com.miretia.agency_im.R.id.tvTitle);
            rightarrowparams.addRule(RelativeLayout.RIGHT_OF, leftArrow.getId());
            topLayout.addView(rightArrow, 1, rightarrowparams);

            leftArrow.setOnClickListener(this);
            rightArrow.setOnClickListener(this);
        } else {
            // btnCancel is wired only in this branch; with titleType 0 it stays null and never
            // matches in onClick.
            btnCancel = (TextView) view.findViewById(com.miretia.agency_im.R.id.btnCancel);
            btnCancel.setOnClickListener(this);
        }
        title = (TextView) view.findViewById(com.miretia.agency_im.R.id.tvTitle);
        submit = (TextView) view.findViewById(com.miretia.agency_im.R.id.btnSubmit);
        submit.setOnClickListener(this);
    }
}
