/*
 * Binds sixteen views of MaintenancePaymentActivity by resource id into the activity's
 * package-visible fields and sets them to null again on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. The activity's header
 * arrays and listeners, built right after binding, need every one of these fields to be non-null.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class MaintenancePaymentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; clearing it lets a second unbind be detected.
     */
    private MaintenancePaymentActivity target;

    @UiThread
    public MaintenancePaymentActivity_ViewBinding(MaintenancePaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintenancePaymentActivity_ViewBinding(MaintenancePaymentActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time, with an exception quoting the field description, if the
        // id is missing from the layout or the view has a different type.
        target.shopStatisticsSearch = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search, "field 'shopStatisticsSearch'", EditText.class);
        target.maintenancePaymentRv = Utils.findRequiredViewAsType(source, R.id.maintenance_payment_rv, "field 'maintenancePaymentRv'", RecyclerView.class);
        // The field is spelled shopStaticticsSearchDelete while the id is
        // shop_statistics_search_delete; renaming either one means updating this line and the
        // quoted description to match.
        target.shopStaticticsSearchDelete = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search_delete, "field 'shopStaticticsSearchDelete'", ImageView.class);
        target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
        target.screenFirstTv = Utils.findRequiredViewAsType(source, R.id.screen_first_tv, "field 'screenFirstTv'", TextView.class);
        target.screenSecondTv = Utils.findRequiredViewAsType(source, R.id.screen_second_tv, "field 'screenSecondTv'", TextView.class);
        target.screenFirstiv = Utils.findRequiredViewAsType(source, R.id.screen_first_iv, "field 'screenFirstiv'", ImageView.class);
        target.screenSecondiv = Utils.findRequiredViewAsType(source, R.id.screen_second_iv, "field 'screenSecondiv'", ImageView.class);
        target.screenFirstll = Utils.findRequiredViewAsType(source, R.id.screen_first_ll, "field 'screenFirstll'", LinearLayout.class);
        target.screenSecondll = Utils.findRequiredViewAsType(source, R.id.screen_second_ll, "field 'screenSecondll'", LinearLayout.class);
        target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
        target.lvState = Utils.findRequiredViewAsType(source, R.id.lv_state, "field 'lvState'", ListView.class);
        // screenView only has to exist; it is stored as a plain View without a type check.
        target.screenView = Utils.findRequiredView(source, R.id.screen_view, "field 'screenView'");
        target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
        target.noOrderRoot = Utils.findRequiredViewAsType(source, R.id.no_order_root, "field 'noOrderRoot'", TextView.class);
        target.tvAddAccount = Utils.findRequiredViewAsType(source, R.id.tv_add_account, "field 'tvAddAccount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaintenancePaymentActivity target = this.target;
        // A second unbind throws rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every bound field to null drops the activity's references to its views, so any
        // listener that runs afterward and reads one of these fields gets null.
        target.shopStatisticsSearch = null;
        target.maintenancePaymentRv = null;
        target.shopStaticticsSearchDelete = null;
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
        target.lvType = null;
        target.noOrderRoot = null;
        target.tvAddAccount = null;
    }
}
