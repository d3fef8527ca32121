// Stand-in for the NetEase IM UIKit's MsgViewHolderBase (not served): shows one message of a chat; subclasses give the
// content layout and fill it.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    /** The bubble of a received message; 0 for none. */
    protected int leftBackground() {
        return 0;
    }

    /** The bubble of a sent message; 0 for none. */
    protected int rightBackground() {
        return 0;
    }

    protected void onItemClick() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Inflates the content into the parent (once) and shows the message in it. */
    public View bind(ViewGroup parent, IMMessage msg) {
        this.message = msg;
        if (view == null) {
            context = parent.getContext();
            view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
            inflateContentView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }
        bindContentView();
        return view;
    }

    public boolean showsHeadImage() {
        return isShowHeadImage();
    }

    public boolean isMiddle() {
        return isMiddleItem();
    }

    /** The bubble drawable for a message sent (mine) or received; 0 for none. */
    public int bubble(boolean mine) {
        return isShowBubble() ? (mine ? rightBackground() : leftBackground()) : 0;
    }
}
