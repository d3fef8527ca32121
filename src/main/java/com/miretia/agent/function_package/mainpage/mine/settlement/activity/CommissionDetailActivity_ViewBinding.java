/*
 * Finds the commission total text view and payment list by id under a root view, stores them in a
 * CommissionDetailActivity's fields, and clears those fields on unbind. Binding needs the layout
 * already in place, because a required view that is absent makes the lookup throw; unbind works
 * only once.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class CommissionDetailActivity_ViewBinding implements Unbinder {
    private CommissionDetailActivity target;

    public CommissionDetailActivity_ViewBinding(CommissionDetailActivity target) {
        // Uses the window's decor view as the root, so both ids must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public CommissionDetailActivity_ViewBinding(CommissionDetailActivity target, View source) {
        this.target = target;

        target.commissionDetailTotalPayTv = Utils.findRequiredViewAsType(source, R.id.commission_detail_total_pay, "field 'commissionDetailTotalPayTv'", TextView.class);
        target.commissionDetailPayRv = Utils.findRequiredViewAsType(source, R.id.commission_detail_pay_rv, "field 'commissionDetailPayRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommissionDetailActivity target = this.target;
        // The first unbind nulls target, so any later call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commissionDetailTotalPayTv = null;
        target.commissionDetailPayRv = null;
    }
}
