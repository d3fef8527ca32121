/*
 * Binds ItemListActivity's views. The constructor looks up each required view by id under a root
 * view and stores it in the activity's package-private fields. unbind clears the same fields so
 * the activity no longer holds them.
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class ItemListActivity_ViewBinding implements Unbinder {
    private ItemListActivity target;

    /**
     * Uses the window's decor view as the root, so it only finds views after the activity has
     * called setContentView.
     */
    public ItemListActivity_ViewBinding(ItemListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ItemListActivity_ViewBinding(ItemListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field text appears in the error message.
        target.maintenancePaymentRv = Utils.findRequiredViewAsType(source, R.id.maintenance_payment_rv, "field 'maintenancePaymentRv'", RecyclerView.class);
        target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
        target.screenFirstTv = Utils.findRequiredViewAsType(source, R.id.screen_first_tv, "field 'screenFirstTv'", TextView.class);
        target.screenSecondTv = Utils.findRequiredViewAsType(source, R.id.screen_second_tv, "field 'screenSecondTv'", TextView.class);
        target.screenFirstiv = Utils.findRequiredViewAsType(source, R.id.screen_first_iv, "field 'screenFirstiv'", ImageView.class);
        target.screenSecondiv = Utils.findRequiredViewAsType(source, R.id.screen_second_iv, "field 'screenSecondiv'", ImageView.class);
        target.screenFirstll = Utils.findRequiredViewAsType(source, R.id.screen_first_ll, "field 'screenFirstll'", LinearLayout.class);
        target.screenSecondll = Utils.findRequiredViewAsType(source, R.id.screen_second_ll, "field 'screenSecondll'", LinearLayout.class);
        target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
        target.lvState = Utils.findRequiredViewAsType(source, R.id.lv_state, "field 'lvState'", ListView.class);
        // screenView is a plain View field, so it needs no type check or cast.
        target.screenView = Utils.findRequiredView(source, R.id.screen_view, "field 'screenView'");
        target.lvScope = Utils.findRequiredViewAsType(source, R.id.lv_scope, "field 'lvScope'", ListView.class);
        target.noOrderRoot = Utils.findRequiredViewAsType(source, R.id.no_order_root, "field 'noOrderRoot'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemListActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views that were bound in the constructor.
        target.maintenancePaymentRv = null;
        target.baseRefresh = null;
        target.screenFirstTv = null;
        target.screenSecondTv = null;
        target.screenFirstiv = null;
        target.screenSecondiv = null;
        target.screenFirstll = null;
        target.screenSecondll = null;
        target.llScreen = null;
        target.lvState = null;
        target.screenView = null;
        target.lvScope = null;
        target.noOrderRoot = null;
    }
}
