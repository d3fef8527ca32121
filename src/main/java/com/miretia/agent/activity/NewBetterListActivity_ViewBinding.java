/*
 * Binds and releases the three views that NewBetterListActivity marks with @BindView: the refresh
 * layout, the RecyclerView and the empty view. ButterKnife.bind(activity) uses the one-argument
 * constructor, which searches the window's decor view. unbind nulls those fields and throws if it
 * is called twice.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class NewBetterListActivity_ViewBinding implements Unbinder {
    private NewBetterListActivity target;

    @UiThread
    public NewBetterListActivity_ViewBinding(NewBetterListActivity target) {
        // The decor view holds the content view, so the activity's setContentView must have run
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewBetterListActivity_ViewBinding(NewBetterListActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pin_manage_refresh_list, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.pin_manage_house_list, "field 'listView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.pin_manage_house_empty_ll, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewBetterListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.listView = null;
        target.emptyView = null;
    }
}
