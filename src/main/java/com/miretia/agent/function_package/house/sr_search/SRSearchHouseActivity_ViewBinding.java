/*
 * Connects the activity's view fields to the views in its layout and releases them again. Each
 * field is looked up by id in the source view (the window's decor view by default) and cast to its
 * declared type. Unbinding clears every field.
 */
package com.miretia.agent.function_package.house.sr_search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class SRSearchHouseActivity_ViewBinding implements Unbinder {
    private SRSearchHouseActivity target;

    public SRSearchHouseActivity_ViewBinding(SRSearchHouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SRSearchHouseActivity_ViewBinding(SRSearchHouseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.actCancel = Utils.findRequiredViewAsType(source, R.id.act_cancel, "field 'actCancel'", TextView.class);
        target.actInputHouseName = Utils.findRequiredViewAsType(source, R.id.act_input_house_name, "field 'actInputHouseName'", EditText.class);
        target.rvSearchHouse = Utils.findRequiredViewAsType(source, R.id.rv_search_house, "field 'rvSearchHouse'", RecyclerView.class);
        target.refreshSearchHouse = Utils.findRequiredViewAsType(source, R.id.refresh_search_house, "field 'refreshSearchHouse'", BaseSwipeRefreshLayout.class);
        target.recentSearchList = Utils.findRequiredViewAsType(source, R.id.act_recent_search_list, "field 'recentSearchList'", RecyclerView.class);
        target.recentSearchLL = Utils.findRequiredViewAsType(source, R.id.act_recent_search_ll, "field 'recentSearchLL'", LinearLayout.class);
        target.emptySearchHistory = Utils.findRequiredViewAsType(source, R.id.act_empty_search_history, "field 'emptySearchHistory'", TextView.class);
        target.cleanBtn = Utils.findRequiredViewAsType(source, R.id.search_house_clean_all, "field 'cleanBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        SRSearchHouseActivity target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actCancel = null;
        target.actInputHouseName = null;
        target.rvSearchHouse = null;
        target.refreshSearchHouse = null;
        target.recentSearchList = null;
        target.recentSearchLL = null;
        target.emptySearchHistory = null;
        target.cleanBtn = null;
    }
}
