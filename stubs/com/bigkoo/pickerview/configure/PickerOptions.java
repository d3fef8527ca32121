// Stand-in for Android-PickerView's PickerOptions (not served): the settings an OptionsPickerView is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int type;

    public Context context;
    /** Where the picker is shown; the activity's content view when null. */
    public ViewGroup decorView;
    /** The picker's layout; it holds WheelViews (ids options1..options4), the first four in layout order are used. */
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    /** Whether a tap outside the picker closes it. */
    public boolean cancelable = true;

    public int option1;
    public int option2;
    public int option3;
    public int option4;

    public float lineSpacingMultiplier = 1.6f;
    /** Text size of the wheels, in sp. */
    public int textSizeContent = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int itemVisible = 9;
    public boolean textBoldCenter = true;

    public PickerOptions(int buildType) {
        this.type = buildType;
    }
}
