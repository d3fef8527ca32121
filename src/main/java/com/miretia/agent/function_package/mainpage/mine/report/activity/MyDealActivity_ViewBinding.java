/*
 * ButterKnife view binding for MyDealActivity: the constructor looks up each @BindView id in the
 * source view and assigns it to the matching activity field, and unbind sets those fields back to
 * null. ButterKnife.bind(this) in onCreate finds this class by the activity's name and uses the
 * one-argument constructor, which takes the window's decor view as the source.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class MyDealActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private MyDealActivity target;

    public MyDealActivity_ViewBinding(MyDealActivity target) {
        // The decor view contains the whole content view, so every id inflated by setContentView
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public MyDealActivity_ViewBinding(MyDealActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // named class; the quoted field name appears in that error.
        target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
        target.noOrderRoot = Utils.findRequiredViewAsType(source, R.id.no_order_root, "field 'noOrderRoot'", TextView.class);
        target.myDealRv = Utils.findRequiredViewAsType(source, R.id.mydeal_rv, "field 'myDealRv'", RecyclerView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LinearLayout.class);
        target.backButtonLl = Utils.findRequiredViewAsType(source, R.id.back_button_ll, "field 'backButtonLl'", LinearLayout.class);
        target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
        target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
        target.shopStatisticsSearch = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search, "field 'shopStatisticsSearch'", EditText.class);
        target.shopStaticticsSearchDelete = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search_delete, "field 'shopStaticticsSearchDelete'", ImageView.class);
        target.common_list_filter_ll = Utils.findRequiredViewAsType(source, R.id.common_list_filter_ll, "field 'common_list_filter_ll'", RelativeLayout.class);
        // window_clode and view are declared as plain View, so these lookups need no type cast.
        target.window_clode = Utils.findRequiredView(source, R.id.window_clode, "field 'window_clode'");
        target.rv_screen = Utils.findRequiredViewAsType(source, R.id.rv_screen, "field 'rv_screen'", RecyclerView.class);
        target.view = Utils.findRequiredView(source, R.id.base_bottom_line, "field 'view'");
    }

    @Override
    public void unbind() {
        MyDealActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the view references held by the activity.
        target.baseRefresh = null;
        target.noOrderRoot = null;
        target.myDealRv = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.screen = null;
        target.backButtonLl = null;
        target.tvScreen = null;
        target.ivScreen = null;
        target.shopStatisticsSearch = null;
        target.shopStaticticsSearchDelete = null;
        target.common_list_filter_ll = null;
        target.window_clode = null;
        target.rv_screen = null;
        target.view = null;
    }
}
