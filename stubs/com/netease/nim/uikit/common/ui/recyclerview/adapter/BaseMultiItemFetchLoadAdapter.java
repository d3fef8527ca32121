// Stand-in for the NetEase IM UIKit's BaseMultiItemFetchLoadAdapter (not served): the chat's message list; text and picture
// messages are shown plainly, messages with an app attachment by the view holder registered for it.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Row> {
    private final List<IMMessage> messages;

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> messages) {
        this.messages = messages;
    }

    static final class Row extends RecyclerView.ViewHolder {
        final LinearLayout line;
        final TextView who;
        final FrameLayout content;
        MsgViewHolderBase holder;

        Row(LinearLayout itemView) {
            super(itemView);
            line = itemView;
            who = (TextView) itemView.getChildAt(0);
            content = (FrameLayout) itemView.getChildAt(1);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage m = messages.get(position);
        return m.getAttachment() == null ? 0 : NimUIKit.viewTypeOf(m.getAttachment().getClass());
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout line = new LinearLayout(parent.getContext());
        line.setOrientation(LinearLayout.VERTICAL);
        line.setPadding(24, 12, 24, 12);
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView who = new TextView(parent.getContext());
        who.setTextColor(0xFF999999);
        who.setTextSize(12);
        line.addView(who);
        line.addView(new FrameLayout(parent.getContext()));
        Row row = new Row(line);
        row.holder = NimUIKit.newViewHolder(viewType, this);
        return row;
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        IMMessage m = messages.get(position);
        boolean mine = m.getFromAccount() != null && m.getFromAccount().equals(NimCloud.currentAccount());
        row.content.removeAllViews();
        boolean middle = false;
        boolean head = true;
        row.content.setBackgroundResource(0);
        if (row.holder != null) {
            row.content.addView(row.holder.bind(row.content, m));
            row.content.setBackgroundResource(row.holder.bubble(mine));
            middle = row.holder.isMiddle();
            head = row.holder.showsHeadImage();
        } else if (m.getAttachment() instanceof FileAttachment) {
            ImageView image = new ImageView(row.content.getContext());
            image.setAdjustViewBounds(true);
            image.setMaxHeight(400);
            image.setImageBitmap(BitmapFactory.decodeFile(((FileAttachment) m.getAttachment()).getPath()));
            row.content.addView(image);
        } else {
            TextView text = new TextView(row.content.getContext());
            text.setTextColor(0xFF333333);
            text.setTextSize(16);
            text.setText(m.getContent());
            row.content.addView(text);
        }
        row.who.setText(head ? m.getFromAccount() : "");
        row.who.setVisibility(head ? android.view.View.VISIBLE : android.view.View.GONE);
        row.line.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (mine ? Gravity.END : Gravity.START));
    }
}
