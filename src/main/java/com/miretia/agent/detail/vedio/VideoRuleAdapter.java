/*
 * Shows an array of rule strings as a numbered list, one row per entry, reusing rows through a
 * holder kept in each view's tag. The array can be swapped later with setDate.
 */
package com.miretia.agent.detail.vedio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretia.agency_im.R;

public class VideoRuleAdapter extends BaseAdapter {
    private Context mContext;
    private String[] date;
    public VideoRuleAdapter(Context context, String[] date) {
        mContext = context;
        this.date = date;
    }
    /**
     * Replaces the array and notifies observers so the list redraws; passing null is allowed and
     * empties the list.
     */
    public void setDate(String[] date) {
        this.date = date;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null array counts as zero rows, so getView is never asked to index it.
        return date == null ? 0 : date.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null and 0 for every row; callers must read the array directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VideoRuleViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rule_video, viewGroup, false);
            holder = new VideoRuleViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (VideoRuleViewHolder) view.getTag();
        }
        // Addition runs before concatenation, left to right, so the zero-based index shows
        // one-based: i = 2 gives 3 + "." = "3.".
        holder.position.setText(i + 1 + ".");
        holder.rule.setText(date[i]);
        return view;
    }

    class VideoRuleViewHolder {
        private final TextView position;
        private final TextView rule;

        public VideoRuleViewHolder(View view) {
            position = view.findViewById(R.id.adapter_rule_video_position);
            rule = view.findViewById(R.id.adapter_rule_video_rule);
        }
    }
}
