/*
 * Renders a message-center notice as a middle list item with a title line and a body line, and
 * routes taps by the notice's type. bindContentView casts the message's attachment and keeps it in
 * a field that onItemClick reads later, so a tap relies on an earlier bind. Both lines go through
 * setTextMsg, which swaps empty text for a fixed placeholder. MsgViewHolderHouse also uses the
 * PROJECT_* keys when it starts a project activity.
 */
package com.netease.nim.demo.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.netease.nim.demo.R;
import com.netease.nim.demo.session.extension.MessageCenterAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgCenterViewHolder extends MsgViewHolderBase {
    private MessageCenterAttachment messageCenterFragment;
    private TextView tvTitle;
    private TextView tvContent;

    public static final String PROJECT_ID = "projectId";
    public static final String PROJECT_NAME = "projectName";
    public static final String PROJECT_TYPE = "projectType";

    public MsgCenterViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * This holder returns false here and in isShowBubble, and true in isMiddleItem, so the base
     * holder is told to draw it without an avatar or a bubble.
     */
    @Override
    public boolean isShowHeadImage() {
        return false;
    }


    @Override
    public boolean isShowBubble() {
        return false;
    }

    @Override
    public int getContentResId() {
        return R.layout.message_center_item;
    }

    @Override
    public void inflateContentView() {
        tvTitle = (TextView) findViewById(R.id.tv_message_center_title);
        tvContent = (TextView) findViewById(R.id.tv_message_center_content);

    }

    @Override
    public void bindContentView() {
        MessageCenterAttachment attachment = (MessageCenterAttachment) message.getAttachment();
        // Kept so that onItemClick can read the notice type, agent type and member id of the last
        // bound message.
        messageCenterFragment = attachment;

        setTextMsg(tvTitle, attachment.getTitle());
        setTextMsg(tvContent, messageCenterFragment.getContent());
    }


    /**
     * Empty or null text shows a fixed placeholder. Otherwise every occurrence of a fixed prompt
     * phrase is removed before display, so a body that ends in that phrase is shown without it.
     */
    public void setTextMsg(TextView textView, String msg) {
        if (TextUtils.isEmpty(msg)) {
            textView.setText("暂无资料");
        } else {
            if (msg.contains("，点击查看动态详情")) {
                textView.setText(msg.replaceAll("，点击查看动态详情", ""));
            } else {
                textView.setText(msg);
            }
        }
    }


    @Override
    public void onItemClick() {
        super.onItemClick();
        Intent intent = new Intent();
        String noticeType = messageCenterFragment.getNoticeType();
        Log.e("TAG", "=====" + noticeType);
        // A null or non-integer notice type is ignored; only 4 and 0 do anything.
        int i;
        try {
            i = Integer.parseInt(noticeType);
        } catch (NumberFormatException e) {
            return;
        }
        switch (i) {
            case 4:
                Log.e("TAG", "点击4");
                String action = "com.miretia.consultant.ConsultantHomeActivity";
                // Only an agent type of exactly "2" keeps the consultant home action. Any other
                // value, null included, switches to the self-media action. Both are implicit
                // intents resolved by action name.
                if (!"2".equals(messageCenterFragment.getAgentType())) {
                    action = "com.miretia.consultant.SelfMediaActivity";
                }
                intent.putExtra("memberId", messageCenterFragment.getMemberId());
                intent.setAction(action);
                context.startActivity(intent);

                break;
            case 0:
                Log.e("TAG", "点击0");
                PromptHelperB.displayMessage(context, "任务系统已下线");

                break;
            default:
                break;
        }

    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
