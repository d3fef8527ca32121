/*
 * Lists screen categories, given as integer keys turned into titles through ScreenKeys.getTitle,
 * and highlights the one at the position set by addTag. A tap hands the title and position to the
 * OnClickItem listener.
 */
package com.miretia.agent.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretia.agency_im.R;

import java.util.List;

public class MoreScreenAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> integers;
    /**
     * Starts at 0, so the first row is highlighted until addTag sets another position.
     */
    private int mPosition;
    private OnClickItem onClickItem;

    public MoreScreenAdapter(Context context, List<Integer> integers) {
        this.context = context;
        this.integers = integers;
    }

    /**
     * Only stores the position; the highlight changes once the list redraws its rows.
     */
    public void addTag(int i) {
        this.mPosition = i;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public int getCount() {
        return integers == null ? 0 : integers.size();
    }

    @Override
    public Object getItem(int i) {
        return integers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A fresh holder is made on each call but is replaced by the tagged one when a view is
        // recycled, so only new views use it.
        MoreHolder holder = new MoreHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.screen_item, null);
            holder.item = convertView.findViewById(R.id.screen_item);
            convertView.setTag(holder);
        } else {
            holder = (MoreHolder) convertView.getTag();
        }
        String title = ScreenKeys.getTitle(integers.get(position));
        Log.d("MoreScreenAdapter","title:"+title+"position:"+position);
        // #ff5200 marks the chosen row; every other row is reset to black because recycled views
        // keep their old color.
        if (position == mPosition) {
            holder.item.setTextColor(Color.parseColor("#ff5200"));
        } else {
            holder.item.setTextColor(Color.parseColor("#000000"));
        }
        holder.item.setText(title);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickItem must be called before any tap, as the listener is used without a
                // null check.
                onClickItem.onItemClick(title,position);
            }
        });
        return convertView;
    }

    public interface OnClickItem {
        void onItemClick(String title,int position);
    }

    class MoreHolder {
        TextView item;
    }
}
