package com.miretia.agent.releasehouse.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.miretia.agent.R;
import com.miretia.agent.helper.PromptHelper;

/**
 * The older release forms' base: {@link com.miretia.agent.function_package.base.BaseHouseFragment}
 * with the checks that run while a floor or a building number is typed.
 */
public abstract class BaseHouseFragment extends com.miretia.agent.function_package.base.BaseHouseFragment {

    /** Highest floor a form takes. */
    public static final int MAX_FLOOR = 99;
    /** Longest building (0) and room (1) number a form takes. */
    public static final int[] MAX_BUILDING_LENGTH = {10, 10};

    /**
     * Floors are 1 to 99: a typed character that leaves the number outside takes itself back
     * out, with a tip.
     */
    protected void setFloorLimitTip(Editable editable, EditText editText) {
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int floor;
        try {
            floor = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            floor = -1;
        }
        if (floor < 1 || floor > MAX_FLOOR) {
            String kept = text.substring(0, text.length() - 1);
            editText.setText(kept);
            editText.setSelection(kept.length());
            PromptHelper.displayMessage(getActivity(), getString(R.string.several_floors_limit));
        }
    }

    /**
     * Building (type 0) and room (type 1) numbers: text past the longest length taken is cut off.
     */
    protected void setFloorBuilding(Editable editable, EditText editText, int type) {
        int max = MAX_BUILDING_LENGTH[type == 1 ? 1 : 0];
        if (editable.length() > max) {
            String kept = editable.toString().substring(0, max);
            editText.setText(kept);
            editText.setSelection(kept.length());
            PromptHelper.displayMessage(getActivity(), "最多输入" + max + "个字");
        }
    }
}
