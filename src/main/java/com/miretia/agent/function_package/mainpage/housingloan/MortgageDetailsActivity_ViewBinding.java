/*
 * Looks up each view this binding needs in MortgageDetailsActivity's layout and stores it in the
 * activity's fields through ButterKnife's Utils helpers. The same fields are set back to null when
 * unbind runs.
 */
package com.miretia.agent.function_package.mainpage.housingloan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class MortgageDetailsActivity_ViewBinding implements Unbinder {
    private MortgageDetailsActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set, since every lookup below is required.
     */
    public MortgageDetailsActivity_ViewBinding(MortgageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MortgageDetailsActivity_ViewBinding(MortgageDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is missing from
        // the layout, or if the view is not of the given class.
        target.tvLoansType1 = Utils.findRequiredViewAsType(source, R.id.tv_loans_type1, "field 'tvLoansType1'", TextView.class);
        target.tvLoansType2 = Utils.findRequiredViewAsType(source, R.id.tv_loans_type2, "field 'tvLoansType2'", TextView.class);
        target.viewType1 = Utils.findRequiredView(source, R.id.view_type1, "field 'viewType1'");
        target.viewType2 = Utils.findRequiredView(source, R.id.view_type2, "field 'viewType2'");
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.pictrue = Utils.findRequiredViewAsType(source, R.id.pictrue, "field 'pictrue'", TextView.class);
        target.iconTitle = Utils.findRequiredViewAsType(source, R.id.icon_title, "field 'iconTitle'", TextView.class);
        target.rlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent_layout, "field 'rlParentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are, so a second unbind call hits the null check
        // and throws instead of running again.
        MortgageDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoansType1 = null;
        target.tvLoansType2 = null;
        target.viewType1 = null;
        target.viewType2 = null;
        target.rv = null;
        target.pictrue = null;
        target.iconTitle = null;
        target.rlParentLayout = null;
    }
}
