/*
 * Configures and shows a single-list options picker from the pickerview library with a custom
 * layout, and handles that layout's buttons. The constructor fills PickerOptions, and the picker
 * is built from them on the first showPicker, then reused. The library passes the inflated layout
 * to customLayout, which binds the title and the two buttons. Submit hands the selection to the
 * listener given to the constructor and closes the picker; cancel only closes it.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

import java.util.List;

/**
 * 描述: 自定义布局pickerView
 */
public class OnlineSubscriptionPickerCustomListener implements CustomListener, View.OnClickListener {
    private PickerOptions mPickerOptions;
    private TextView cancel,title, submit;
    private OptionsPickerView<IPickerViewData> pickerView;
    private View view, showView;

    public OnlineSubscriptionPickerCustomListener(Context context, OnOptionsSelectListener onOptionsSelectListener) {
        initOptions(context, onOptionsSelectListener);
    }

    private void initOptions(Context context, OnOptionsSelectListener onOptionsSelectListener) {
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        mPickerOptions.context = context;
        mPickerOptions.optionsSelectListener = onOptionsSelectListener;
        // The context must be a BaseActivity, because its content view serves as the picker's
        // decor view.
        mPickerOptions.decorView = ((BaseActivity) context).getBaseContentView();
        mPickerOptions.layoutRes = R.layout.pickerview_options_custom_subscription_online;
        mPickerOptions.customListener = this;

        //===========设置样式==============
        mPickerOptions.cancelable = false;
        mPickerOptions.lineSpacingMultiplier = 2.8f;
        mPickerOptions.textSizeContent = 16;
        //非选中项字体颜色
        mPickerOptions.textColorOut = 0xff545454;
        //选中项字体颜色
        mPickerOptions.textColorCenter = 0xffff6f28;
        //分割线颜色
        mPickerOptions.dividerColor = 0xfff5f5f5;
        //一页显示多少条
        mPickerOptions.itemVisible = 9;
    }

    public void setOption1(int checkPosition) {
        // Only stored in the options the picker is built from.
        mPickerOptions.option1 = checkPosition;
    }

    public void showPicker(List<IPickerViewData> list, String text, View view) {
        // title is bound in customLayout, so setting its text relies on building the picker having
        // already run customLayout.
        if (null == pickerView) {
            pickerView = new OptionsPickerView<>(mPickerOptions);
        }
        title.setText(text);
        showView = view;
        pickerView.setPicker(list);
        pickerView.show(view);
    }

    //================接口方法=============
    @Override
    public void customLayout(View view) {
        this.view=view;
        cancel = (TextView) view.findViewById(R.id.btnCancel);
        title = (TextView) this.view.findViewById(R.id.tvTitle);
        submit = (TextView) this.view.findViewById(R.id.btnSubmit);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(submit)) {
            // Acts only while the picker is showing; returnData passes the current selection to
            // the listener given to the constructor.
            if (null != pickerView && pickerView.isShowing()) {
                //提交选中项
                pickerView.returnData();
                dismiss();
            }
        } else if (v.equals(cancel)) {
            dismiss();
        }
    }

    public void dismiss() {
        if (null != pickerView && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }
}
