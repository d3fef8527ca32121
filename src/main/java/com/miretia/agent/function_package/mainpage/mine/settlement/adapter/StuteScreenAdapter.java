/*
 * ListView adapter that shows a list of name entries and marks one of them as selected. getView
 * reuses convertView through a tag holder, and the index pos, starting at 0, decides which row
 * gets the highlight color and a visible marker image. Callers move the selection with
 * setPosition, which redraws the list.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class StuteScreenAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is marked before any
     * selection, and a value outside the list highlights nothing.
     */
    private int pos = 0;
    public StuteScreenAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the row Map itself, while the position doubles as the item id.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Map<String, Object> map = list.get(i);
        ScreenLeftHolder screenLeftHolder;
        // Builds the holder only for a fresh view; a recycled view brings its holder through the
        // tag, so findViewById runs once per view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.screen_left_item, null);
            screenLeftHolder = new ScreenLeftHolder();
            screenLeftHolder.item = view.findViewById(R.id.screen_item);
            screenLeftHolder.itemIv = view.findViewById(R.id.adapter_report_image);
            view.setTag(screenLeftHolder);
        } else {
            screenLeftHolder = (ScreenLeftHolder) view.getTag();
        }
        String name = (String) map.get("name");
        String id = (String) map.get("id");
        screenLeftHolder.item.setText(name);
        // Both branches set the color and the image, so a recycled view never keeps the highlight
        // of the row it showed before; INVISIBLE keeps the image's space so names stay aligned.
        if(pos==i){
            screenLeftHolder.item.setTextColor(Color.parseColor("#ff5200"));
            screenLeftHolder.itemIv.setVisibility(View.VISIBLE);
        }else{
            screenLeftHolder.item.setTextColor(Color.parseColor("#333333"));
            screenLeftHolder.itemIv.setVisibility(View.INVISIBLE);
        }


        return view;
    }
    /**
     * Moves the highlight and redraws every visible row.
     */
    public void setPosition(int i){
        pos = i;
        notifyDataSetChanged();
    }
    class ScreenLeftHolder {
        TextView item;
        ImageView itemIv;
    }

    interface ScreenMap {
        void back(Map<String, Object> map);
    }
}
