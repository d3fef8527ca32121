/*
 * Fills NoticeFragment's four view fields by looking up ids in the inflated view, and sets them
 * back to null on unbind.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class NoticeFragment_ViewBinding implements Unbinder {
    private NoticeFragment target;

    @UiThread
    public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
        target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
        target.llNoticeGone = Utils.findRequiredViewAsType(source, R.id.ll_notice_gone, "field 'llNoticeGone'", LinearLayout.class);
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NoticeFragment target = this.target;
        // The target is set to null below, so a second unbind call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, NoticeFragment's null check on llNoticeGone drops replies that
        // arrive after onDestroyView.
        target.commonRecycler = null;
        target.baseRefresh = null;
        target.llNoticeGone = null;
        target.tvNoticeContent = null;
    }
}
