/*
 * Binds ProjectDetailsActivity's views. The constructor finds each required view by id under a
 * root view and assigns it to the activity's package-private field. unbind sets the same fields
 * back to null.
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class ProjectDetailsActivity_ViewBinding implements Unbinder {
    private ProjectDetailsActivity target;

    /**
     * Takes the window's decor view as the root, so it must be called after setContentView has
     * inflated the layout.
     */
    public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different class,
        // naming the quoted field in the message.
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.rlSelectProject = Utils.findRequiredViewAsType(source, R.id.rl_select_project, "field 'rlSelectProject'", LinearLayout.class);
        target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
        target.tvCharacteristic = Utils.findRequiredViewAsType(source, R.id.tv_characteristic, "field 'tvCharacteristic'", TextView.class);
        target.tvExclusive = Utils.findRequiredViewAsType(source, R.id.tv_exclusive, "field 'tvExclusive'", TextView.class);
        target.tvMainPush = Utils.findRequiredViewAsType(source, R.id.tv_main_push, "field 'tvMainPush'", TextView.class);
        target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
        target.tvHighCommission = Utils.findRequiredViewAsType(source, R.id.tv_high_commission, "field 'tvHighCommission'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
        target.tvCommissionPoints = Utils.findRequiredViewAsType(source, R.id.tv_Commission_points, "field 'tvCommissionPoints'", TextView.class);
        target.tvReportingRequirements = Utils.findRequiredViewAsType(source, R.id.tv_Reporting_requirements, "field 'tvReportingRequirements'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectDetailsActivity target = this.target;
        // Calling unbind twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, so the activity stops referencing its views.
        target.tvProject = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.rlSelectProject = null;
        target.tvWebsite = null;
        target.tvCharacteristic = null;
        target.tvExclusive = null;
        target.tvMainPush = null;
        target.tvPolicy = null;
        target.tvHighCommission = null;
        target.tvIdCard = null;
        target.tvCommissionPoints = null;
        target.tvReportingRequirements = null;
    }
}
