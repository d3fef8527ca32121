/*
 * Lists the options of one filter category, each row a map, and colors the row that matches a
 * remembered title or id. redTitle supplies both the list and the highlight value, and setVK picks
 * which key holds the display text. A tap returns the row's whole map through ScreenMap.back.
 */
package com.miretia.agent.screen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScreenAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;
    private String title;
    private ScreenMap screenMap;
    private int type;

    public ScreenAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty title becomes "", so getView can compare without a null check; until this is
     * called the list is null and getCount gives 0.
     */
    public void redTitle(String redTitle, List<Map<String, Object>> list) {
        this.title = TextUtils.isEmpty(redTitle) ? "" : redTitle;
        this.list = list;
    }

    public ScreenMap getScreenMap() {
        return screenMap;
    }

    public void setScreenMap(ScreenMap screenMap) {
        this.screenMap = screenMap;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ScreenHolder screenHolder = null;
        final Map<String, Object> map = list.get(position);
        // Turns every non-String value in the row map into a String via PromptHelperB.removeZero,
        // in place in the caller's map, so the (String) casts below on "name", "regionName" and
        // "id" succeed.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            Object value = next.getValue();
            if (value != null && !(value instanceof String)) {
                String removeZero = PromptHelperB.removeZero(String.valueOf(value));
                map.put((String) next.getKey(), removeZero);
            }
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.screen_item, null);
            screenHolder = new ScreenHolder();
            screenHolder.item = view.findViewById(R.id.screen_item);
            view.setTag(screenHolder);
        } else {
            screenHolder = (ScreenHolder) view.getTag();
        }
        String titles;
        // type defaults to 0; only ScreenKeys.NEW_HOUSE_REGION reads the label from "regionName",
        // and all other types read it from "name".
        if (type == ScreenKeys.NEW_HOUSE_REGION) {
            titles = (String) map.get("regionName");
        } else {
            titles = (String) map.get("name");
        }
        String id = (String) map.get("id");
        screenHolder.item.setText(titles);
        // Matches on either the label or the id, e.g. a remembered "3" highlights the row whose id
        // is "3" even if its label differs.
        if (title.equals(titles) || title.equals(id)) {
            screenHolder.item.setTextColor(Color.parseColor("#ff5200"));
        } else {
            screenHolder.item.setTextColor(Color.parseColor("#000000"));
        }
        screenHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenMap.back(map);

            }
        });
        return view;
    }

    public void setVK(int type) {
        this.type = type;
    }

    class ScreenHolder {
        TextView item;
    }

    interface ScreenMap {
        void back(Map<String, Object> map);
    }

}
