/*
 * Binds each house-type record of a project to a row: the picture is loaded by URL, the title is
 * joined with the room count, and the area is cleaned and given its unit. Every field passes
 * through text(), so a missing one becomes empty.
 */
package com.miretia.agent.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * The house types of a new-build project in a row: the plan's picture, its title and rooms, and
 * its floor area.
 */
public class layoutItemAdapter extends MapListAdapter<layoutItemAdapter.Holder> {

    public layoutItemAdapter(Context context, List<Map<String, Object>> layouts) {
        super(context, layouts, R.layout.adapter_layout_item_agent);
    }

    @Override
    protected Holder holder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Map<String, Object> item = items.get(position);
        // A missing "pic" hands an empty URL to the loader.
        DownloadPictureHelper.downPic(context, text(item.get("pic")), holder.pic);
        String title = text(item.get("title"));
        String room = text(item.get("room"));
        // Title "A" with room "3" gives "A 3室"; with no room, only the title shows.
        holder.title.setText(room.isEmpty() ? title : title + " " + room + "室");
        String area = PromptHelperB.removeZero(text(item.get("buildArea")));
        // An empty area leaves the cell blank rather than showing the unit alone.
        holder.area.setText(area.isEmpty() ? "" : area + "㎡");
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView area;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.layout_item_agent_pic);
            title = itemView.findViewById(R.id.layout_item_agent_title);
            area = itemView.findViewById(R.id.layout_item_agent_area);
        }
    }
}
