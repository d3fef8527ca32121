/*
 * Binds each reply map to a holder. The layout and holder creation go through the base adapter,
 * and this class only reads the reply's keys into the holder's four views.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.detail.adapter.MapListAdapter;

import java.util.List;
import java.util.Map;

/**
 * All replies on the detail page of one owner's review: the replier's picture and name, the reply
 * and its time ("yyyy-MM-dd HH:mm" shown as "yyyy.MM.dd HH:mm").
 */
public class ProprietorReviewDetailAdapter extends MapListAdapter<ProprietorReviewDetailAdapter.Holder> {

    public ProprietorReviewDetailAdapter(Context context, List<Map<String, Object>> replies) {
        super(context, replies, R.layout.proprietor_review_detail_item);
    }

    @Override
    protected Holder holder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Map<String, Object> item = items.get(position);
        String name = text(item.get("agentName"));
        // A reply with a missing or empty name shows the anonymous label instead.
        holder.name.setText(TextUtils.isEmpty(name) ? "匿名" : name);
        holder.content.setText(text(item.get("replyContent")));
        String time = text(item.get("addTime"));
        // Keeps the first 16 characters, the length of "yyyy-MM-dd HH:mm", which drops any
        // seconds. A value in "yyyy-MM-dd HH:mm:ss" form loses ":ss", and a shorter value is shown
        // whole.
        if (time.length() >= 16) {
            time = time.substring(0, 16);
        }
        // Every hyphen in the text is replaced, not only those in the date.
        holder.time.setText(time.replace("-", "."));
        String pic = text(item.get("agentPic"));
        // With no picture, the default head image is set explicitly, so a recycled holder does not
        // keep the previous replier's picture.
        if (TextUtils.isEmpty(pic)) {
            holder.head.setImageResource(R.drawable.page_pj_img_tx_none);
        } else {
            DownloadPictureHelper.downPic(context, pic, holder.head);
        }
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView content;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.review_detail_reply_head);
            name = itemView.findViewById(R.id.review_detail_reply_name);
            content = itemView.findViewById(R.id.review_detail_reply_content);
            time = itemView.findViewById(R.id.review_detail_reply_time);
        }
    }
}
