/*
 * Drives a single-column options picker whose header bar (title, cancel, confirm) is a custom
 * layout that the picker library hands to customLayout. showPicker takes rows of String arrays,
 * shows element 1 of each row as a wheel label and moves the wheel to the requested index. The
 * picker is created on first use from the options given to setOptions and reused after that.
 * Confirm returns the selection through the picker library and then closes the picker, while
 * cancel only closes it.
 */
package com.miretia.agent.function_package.house.panorama;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.miretia.agency_im.R;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PanoramaBasePickerCustomListener implements CustomListener, View.OnClickListener {
    private View view;
    private RelativeLayout rvTopbarLayout;
    private TextView barCancel;
    private TextView barEnter;
    private TextView barTitle;

    private OptionsPickerView<String> pickerView;
    private WheelView wheelView;
    private PickerOptions options;
    private List<String> pickerDataList = new ArrayList<>();
    private List<String[]> dataList;


    /**
     * Returns the list from the latest showPicker call, not the label list, and it is stored even
     * when it is null or empty.
     */
    public List<String[]> getPickerDataList() {
        return dataList;
    }

    public void setOptions(PickerOptions options) {
        this.options = options;
    }

    public void showPicker(List<String[]> dataList, int showPosition) {
        this.dataList = dataList;
        // An empty or null list leaves the picker unbuilt and hidden.
        if(dataList == null || dataList.size()==0) return;

        Log.e("TAG", "pickerDataList.size()" + showPosition);
        Log.e("TAG", "showPosition" + JSON.toJSONString(dataList));
        this.pickerDataList.clear();
        for(int i = 0 ; i < dataList.size(); i++){
            String[] strings = dataList.get(i);
            pickerDataList.add(strings[1]);
        }

        // setOptions must be called before the first showPicker, because the options are read only
        // here.
        if (this.pickerView == null) {
            this.pickerView = new OptionsPickerView<>(this.options);
        }
        this.pickerView.setPicker(this.pickerDataList);
        this.pickerView.show();
        // wheelView is assigned in customLayout, so the custom layout must already be inflated
        // before an index can be applied. An index past the end is ignored and the wheel keeps its
        // current item.
        if (showPosition < this.pickerDataList.size()) {
            wheelView.setCurrentItem(showPosition);
        }
    }

    @Override
    public void customLayout(View view) {
        this.view = view;

        rvTopbarLayout = findViewById(R.id.picker_bar_layout);
        barCancel = findViewById(R.id.picker_bar_cancel);
        barEnter = findViewById(R.id.picker_bar_enter);
        barTitle = findViewById(R.id.picker_bar_title);
        wheelView = findViewById(R.id.options1);


        barTitle.setText("请选择房间类型");

        barCancel.setOnClickListener(this);
        barEnter.setOnClickListener(this);
    }

    private <T> T findViewById(int id) {
        return (T) this.view.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_bar_cancel:
                dismiss();
                break;
            case R.id.picker_bar_enter:
                // The selection is handed back before dismissing, and only while the picker is
                // actually showing.
                if (this.pickerView != null && this.pickerView.isShowing()) {

                    pickerView.returnData();

                    dismiss();
                }
                break;
        }
    }

    public void dismiss() {
        if (this.pickerView != null && this.pickerView.isShowing()) {
            this.pickerView.dismiss();
        }
    }
}
