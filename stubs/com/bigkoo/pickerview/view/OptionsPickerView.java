// Stand-in for Android-PickerView's OptionsPickerView (not served): shows up to four option wheels over the screen and returns the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final PickerOptions options;
    private final FrameLayout rootView;
    private final FrameLayout contentContainer;
    private final WheelView[] wheels = new WheelView[4];
    private OnDismissListener onDismissListener;
    private View clickView;

    private List<T> items1;
    private final List<?>[] moreItems = new List<?>[3];
    /** setPicker: each wheel's items depend on the wheels before it; setNPicker: all independent. */
    private boolean linkage;

    public OptionsPickerView(PickerOptions pickerOptions) {
        this.options = pickerOptions;
        Context context = pickerOptions.context;
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelable) {
                    dismiss();
                }
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (options.layoutRes != 0) {
            LayoutInflater.from(context).inflate(options.layoutRes, contentContainer);
        } else {
            // With no layout given, this stub builds only a row of four bare wheels. The library's
            // default layout has confirm and cancel buttons and a title, so here returnData is
            // reached only when the app calls it.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 4; i++) {
                row.addView(new WheelView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            contentContainer.addView(row);
        }
        List<WheelView> found = new ArrayList<>();
        collectWheels(contentContainer, found);
        for (int i = 0; i < wheels.length && i < found.size(); i++) {
            final int level = i;
            WheelView wheel = found.get(i);
            wheels[i] = wheel;
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setDividerColor(options.dividerColor);
            wheel.setItemsVisibleCount(options.itemVisible);
            wheel.setTextBoldCenter(options.textBoldCenter);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (linkage) {
                        refreshFrom(level + 1);
                    }
                    if (options.optionsSelectChangeListener != null) {
                        int[] c = getCurrentItems();
                        options.optionsSelectChangeListener.onOptionsSelectChanged(c[0], c[1], c[2], c[3]);
                    }
                }
            });
        }
        if (options.customListener != null) {
            options.customListener.customLayout(contentContainer);
        }
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null, null);
    }

    /**
     * Linked wheels: options2Items.get(i1) are the second wheel's items, options3Items.get(i1).get(i2) the third's,
     * and so on. A level whose entries are not lists is shown as it is.
     */
    public void setPicker(List<T> options1Items, List<?> options2Items, List<?> options3Items, List<?> options4Items) {
        linkage = true;
        setData(options1Items, options2Items, options3Items, options4Items);
    }

    /** Independent wheels, one list each. */
    public void setNPicker(List<T> options1Items, List<?> options2Items, List<?> options3Items, List<?> options4Items) {
        linkage = false;
        setData(options1Items, options2Items, options3Items, options4Items);
    }

    private void setData(List<T> o1, List<?> o2, List<?> o3, List<?> o4) {
        items1 = o1;
        moreItems[0] = o2;
        moreItems[1] = o3;
        moreItems[2] = o4;
        reSetCurrentItems();
    }

    public void setSelectOptions(int option1) {
        options.option1 = option1;
        reSetCurrentItems();
    }

    private void reSetCurrentItems() {
        int[] selected = {options.option1, options.option2, options.option3, options.option4};
        for (int level = 0; level < wheels.length; level++) {
            if (wheels[level] == null) {
                continue;
            }
            List<?> items = itemsOf(level);
            if (items == null) {
                wheels[level].setAdapter(null);
                wheels[level].setVisibility(View.GONE);
                continue;
            }
            wheels[level].setVisibility(View.VISIBLE);
            wheels[level].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[level].setCurrentItem(selected[level]);
        }
    }

    /** After a linked wheel moves: the wheels from the given level on take the items under the new choice. */
    private void refreshFrom(int from) {
        for (int level = from; level < wheels.length; level++) {
            if (wheels[level] == null || moreItems[level - 1] == null) {
                continue;
            }
            List<?> items = itemsOf(level);
            if (items == null) {
                items = new ArrayList<>();
            }
            wheels[level].setAdapter(new ArrayWheelAdapter<>(items));
            if (wheels[level].getCurrentItem() >= items.size() || items.isEmpty()) {
                wheels[level].setCurrentItem(Math.max(0, items.size() - 1));
            }
        }
    }

    private List<?> itemsOf(int level) {
        if (level == 0) {
            return items1;
        }
        List<?> items = moreItems[level - 1];
        if (!linkage || items == null) {
            return items;
        }
        // descend through the choices of the wheels before this one
        Object node = items;
        for (int up = 0; up < level; up++) {
            if (!(node instanceof List)) {
                break;
            }
            List<?> list = (List<?>) node;
            if (list.isEmpty() || !(list.get(0) instanceof List)) {
                break;
            }
            int choice = wheels[up] == null ? 0 : wheels[up].getCurrentItem();
            node = choice < list.size() ? list.get(choice) : null;
        }
        return node instanceof List ? (List<?>) node : null;
    }

    private int[] getCurrentItems() {
        int[] current = new int[4];
        for (int i = 0; i < wheels.length; i++) {
            current[i] = wheels[i] == null ? 0 : wheels[i].getCurrentItem();
        }
        return current;
    }

    public OptionsPickerView<T> setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = options.decorView;
        if (decor == null && options.context instanceof Activity) {
            decor = ((Activity) options.context).findViewById(android.R.id.content);
        }
        if (decor != null) {
            decor.addView(rootView);
            rootView.requestFocus();
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /** Hands the wheels' current indexes, and the view the picker was shown for, to the select listener. */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            int[] c = getCurrentItems();
            options.optionsSelectListener.onOptionsSelect(c[0], c[1], c[2], c[3], clickView);
        }
    }
}
