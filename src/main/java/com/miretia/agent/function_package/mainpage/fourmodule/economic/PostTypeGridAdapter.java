/*
 * Feeds a grid of tappable labels from a list of maps, each giving a "name" to show and an "id" to
 * match against the single current selection. Callers supply the list through the constructor or
 * setItemList, and toggle the selection with setSelectId. Both setters call notifyDataSetChanged,
 * after which getView restyles each cell so that only the cell whose id equals selectId carries
 * the highlighted style.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class PostTypeGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, Object>> itemList;

    /**
     * Id of the highlighted item, or null when nothing is selected; only one id is held, so the
     * grid is single-select.
     */
    private String selectId;

    public PostTypeGridAdapter(Context context) {
        mContext = context;
    }

    public PostTypeGridAdapter(Context context, List<Map<String, Object>> itemList) {
        mContext = context;
        this.itemList = itemList;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Toggles the selection. Passing the id already selected clears it and returns false; any
     * other id replaces it and returns true. Example: with "3" selected, setSelectId("3") leaves
     * null and returns false, and a later setSelectId("5") selects "5" and returns true.
     */
    public boolean setSelectId(String selectId) {
        boolean reselect = true;
        if (!TextUtils.isEmpty(this.selectId) && this.selectId.equals(selectId)) {
            this.selectId = null;
            reselect = false;
        } else {
            this.selectId = selectId;
        }
        notifyDataSetChanged();
        return reselect;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PostTypeGridViewHolder holder;
        // Reuses the offered cell and the holder stored in its tag, inflating a new cell only when
        // none is offered.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_grid_type_post, parent, false);
            holder = new PostTypeGridViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PostTypeGridViewHolder) view.getTag();
        }
        String name = (String) itemList.get(position).get("name");
        String id = (String) itemList.get(position).get("id");
        holder.text.setText(name);
        // Non-matching cells must be reset to the plain style explicitly, because a recycled cell
        // may still show the highlight from another position.
        if (!TextUtils.isEmpty(selectId)) {
            if (selectId.equals(id)) {
                holder.text.setBackgroundResource(R.drawable.back_shape_corner2_solidff6600);
                holder.text.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.text.setBackgroundResource(R.drawable.back_shape_corner2_strokee0e0e0_solidf7f7f7);
                holder.text.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            holder.text.setBackgroundResource(R.drawable.back_shape_corner2_strokee0e0e0_solidf7f7f7);
            holder.text.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }

    private class PostTypeGridViewHolder {
        private View itemView;
        private final TextView text;

        public PostTypeGridViewHolder(View view) {
            itemView = view;
            text = view.findViewById(R.id.post_type_grid_item_text);
        }
    }
}
