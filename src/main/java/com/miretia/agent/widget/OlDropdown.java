/*
 * A dropdown selector: a header row shows the current choice and an arrow, and clicking the view
 * opens a PopupWindow below it that holds a ListView of strings. setData builds a DropDownAdapter
 * that keeps the chosen string. Item clicks update that choice, the header text and the listener,
 * then close the popup. showDropDown swaps the header styling and shows or dismisses the window,
 * and isDropDown records the open state that each click flips. setData must run before
 * setSelected, because setSelected reads the adapter.
 */
package com.miretia.agent.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;

import java.util.ArrayList;

public class OlDropdown extends RelativeLayout {
    @BindView(R.id.ol_spinner_selected_tv)
    TextView selected;
    @BindView(R.id.ol_spinner_indicator)
    ImageView indicator;
    @BindView(R.id.ol_spinner)
    RelativeLayout spinner;

    /**
     * Null until setData runs; setSelected and the item-click handler both read it.
     */
    DropDownAdapter mAdapter;
    ListView mDropList;
    PopupWindow window;
    /**
     * Records whether the popup is showing; each click on this view or on an item passes its
     * negation to showDropDown.
     */
    boolean isDropDown = false;

    OnSelectListener listener;

    public OlDropdown(Context context) {
        super(context);
        initView();
    }

    public OlDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OlDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Item clicks pass the chosen string, but setSelected and setOnSelectListener pass null as
     * data.
     */
    public interface OnSelectListener {
        void onSelect(int position, String data);
    }

    /**
     * Each call replaces the adapter, so the selection resets to the first entry (or an empty
     * string for an empty list) and the header shows it; a null list makes the adapter throw.
     */
    public void setData(ArrayList<String> list) {
        mAdapter = new DropDownAdapter(getContext(), list);
        mDropList.setAdapter(mAdapter);
        mDropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored as the string, so the row highlight comes from indexOf;
                // with duplicate strings the first match is highlighted.
                mAdapter.setSelected(position);
                mAdapter.notifyDataSetChanged();
                if (listener != null)
                    listener.onSelect(position, mAdapter.getSelected());
                selected.setText(mAdapter.getSelected());
                // The list is clickable only while the popup is open, so passing the negation
                // closes it after a choice.
                showDropDown(!isDropDown);
            }
        });
        selected.setText(mAdapter.getSelected());
    }

    /**
     * The position must lie within the list, or data.get throws; the listener gets the position
     * but a null string.
     */
    public void setSelected(int position) {
        mAdapter.setSelected(position);
        selected.setText(mAdapter.getSelected());
        if (listener != null)
            listener.onSelect(position, null);
    }

    /**
     * Fires the listener at once with position 0 and a null string, whatever the current selection
     * is.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        if (listener != null)
            listener.onSelect(0, null);
    }

    /**
     * Inflates and binds the header first, so selected, indicator and spinner are set before
     * setData or showDropDown use them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ol_dropdown_view, this, true);
        ButterKnife.bind(this);
        //initView to spinner; initView dropdown PopupWindow
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(layoutParams);
        mDropList = new ListView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The list is inset by dip_15 on the left and right and dip_5 on top.
        int margin = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        layoutParams2.setMargins(margin, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5), margin, 0);
        mDropList.setLayoutParams(layoutParams2);
        mDropList.setBackgroundResource(R.drawable.pin_gray_line_white_bg_corner5);
        mDropList.setDivider(new ColorDrawable(getContext().getResources().getColor(com.netease.nim.demo.R.color.gray7)));
        mDropList.setDividerHeight(1);
        layout.addView(mDropList);
        // The popup wraps the LinearLayout rather than the ListView, so the list's margins have a
        // parent to apply in; it spans the full width and wraps its height.
        window = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //initView clickListener
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown(!isDropDown);
            }
        });
    }

    /**
     * The argument is the state to enter. false restores the grey-bordered header with red text
     * and a down arrow and dismisses the popup. true uses the red header with white text and an up
     * arrow and anchors the popup below spinner. The field is updated last.
     */
    public void showDropDown(boolean isDropDown) {
        if (!isDropDown) {
            spinner.setBackgroundResource(R.drawable.pin_gray_line_white_bg_corner5);
            selected.setTextColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
            indicator.setImageResource(R.drawable.ol_arrow_down);
            window.dismiss();
        } else {
            spinner.setBackgroundResource(R.drawable.pin_wilte_line_red_bg_corner5);
            selected.setTextColor(getResources().getColor(com.example.zxing.R.color.white));
            indicator.setImageResource(R.drawable.ol_arrow_up);
            window.showAsDropDown(spinner);
        }
        this.isDropDown = isDropDown;
    }

    public static class DropDownAdapter extends BaseAdapter {

        ArrayList<String> data;
        Context context;
        String selected;

        public DropDownAdapter(Context context, ArrayList<String> list) {
            if (list == null)
                throw new RuntimeException("DropDownAdapter could not process null data");
            this.context = context;
            data = list;
            // An empty list selects an empty string, which indexOf reports as -1, so no row is
            // highlighted.
            selected = list.size() == 0 ? "" : list.get(0);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // Inflated with no parent, so the item root's layout params are not applied;
                // recycled views skip this and are refilled below.
                v = LayoutInflater.from(context).inflate(R.layout.ol_dropdown_item, null);
            }
            TextView textTextView = (TextView) v.findViewById(R.id.ol_item_text);
            TextView indicatorTextView = (TextView) v.findViewById(R.id.ol_item_indicator);
            textTextView.setText(data.get(position));
            // Example: data [a, b, a] with a selected gives position 0, so only row 0 shows the
            // indicator in orange and rows 1 and 2 stay grey.
            if (getSelectedPosition() == position) {
                indicatorTextView.setVisibility(VISIBLE);
                textTextView.setTextColor(0xFFFF5200);
            } else {
                indicatorTextView.setVisibility(INVISIBLE);
                textTextView.setTextColor(0xFF999999);
            }
            return v;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(int index) {
            // An index outside the list throws IndexOutOfBoundsException.
            selected = data.get(index);
        }

        /**
         * A linear search on every call, and getView calls it once per row.
         */
        public int getSelectedPosition() {
            return data.indexOf(selected);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
