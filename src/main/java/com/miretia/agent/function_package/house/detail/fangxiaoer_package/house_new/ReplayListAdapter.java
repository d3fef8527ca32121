/*
 * The list view asks for at most showCount rows because getCount is capped by it. getView reads
 * each reply map's name and text into its row.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CommonMapListAdapter;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * The replies under an owner's review: "name: reply". Unless showAll, only the first three show
 * until updateShowCount(-1); isHiderEnable tells whether some are hidden that way.
 */
public class ReplayListAdapter extends CommonMapListAdapter {

    private static final int FOLDED = 3;
    private int showCount;

    public ReplayListAdapter(Context context, List<Map<String, Object>> items, boolean showAll) {
        super(context, items);
        // -1 means no cap, and FOLDED shows the first three replies.
        showCount = showAll ? -1 : FOLDED;
    }

    public boolean isHiderEnable() {
        // This compares the full count from the base adapter, not the capped count, so it stays
        // true after unfolding. For example, 5 replies give true whether 3 or 5 are shown.
        return super.getCount() > FOLDED;
    }

    /**
     * A count below 0 shows every reply.
     */
    public void updateShowCount(int showCount) {
        this.showCount = showCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int all = super.getCount();
        // For example, showCount 3 gives 3 rows for 5 replies and 2 rows for 2 replies, and -1
        // gives all 5.
        return showCount < 0 ? all : Math.min(showCount, all);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.reply_list_item, parent, false);
        }
        Map<String, Object> item = getItems().get(position);
        TextView name = convertView.findViewById(R.id.reply_list_name);
        TextView content = convertView.findViewById(R.id.reply_list_content);
        // A missing name and an empty name both show the anonymous label, followed by a full-width
        // colon.
        String replier = item.get("agentName") == null ? "" : String.valueOf(item.get("agentName"));
        name.setText((TextUtils.isEmpty(replier) ? "匿名" : replier) + "：");
        Object text = item.get("replyContent");
        content.setText(text == null ? "" : String.valueOf(text));
        return convertView;
    }
}
