/*
 * Binds the five TextViews of the publish-success screen from a root view onto the activity's
 * fields, and nulls them again in unbind. No click listener is bound here, because the activity
 * attaches its own listener.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class PublishedSuccessfullyActivity_ViewBinding implements Unbinder {
    private PublishedSuccessfullyActivity target;

    public PublishedSuccessfullyActivity_ViewBinding(PublishedSuccessfullyActivity target) {
        // Uses the window's decor view as the root, so it works only after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    public PublishedSuccessfullyActivity_ViewBinding(PublishedSuccessfullyActivity target, View source) {
        this.target = target;
        // Throws if the id is missing under source or the view found is not a TextView.
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.tvOnClick = Utils.findRequiredViewAsType(source, R.id.tv_onClick, "field 'tvOnClick'", TextView.class);
        target.title8 = Utils.findRequiredViewAsType(source, R.id.title8, "field 'title8'", TextView.class);
        target.process2 = Utils.findRequiredViewAsType(source, R.id.tv_process2, "field 'process2'", TextView.class);
        target.process3 = Utils.findRequiredViewAsType(source, R.id.tv_process3, "field 'process3'", TextView.class);
    }

    @Override
    public void unbind() {
        PublishedSuccessfullyActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title1 = null;
        target.tvOnClick = null;
        target.title8 = null;
        target.process2 = null;
        target.process3 = null;
    }
}
