/*
 * Binds the share-poster activity's views from a root view onto the activity's fields and routes
 * taps on the save-picture view to onDownloadClick through a debouncing listener. The one-argument
 * constructor takes the window's decor view as that root. unbind clears every field the
 * constructor set and detaches the listener. It may run only once per binding, because a second
 * call finds target already null and throws.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class HouseDetailShareActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity's fields; nulled in unbind, which marks this binding
     * as spent.
     */
    private HouseDetailShareActivity target;
    /**
     * Kept only so unbind can remove the click listener attached below; no field on the activity
     * holds this view.
     */
    private View viewSavePic;

    public HouseDetailShareActivity_ViewBinding(HouseDetailShareActivity target) {
        // The decor view holds the inflated layout only after setContentView, so this must be
        // constructed after it, or every required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    public HouseDetailShareActivity_ViewBinding(final HouseDetailShareActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.real_house_poster_rl, "field 'relativeLayout'", RelativeLayout.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.real_house_address_tv, "field 'addressText'", TextView.class);
        target.housePicImage = Utils.findRequiredViewAsType(source, R.id.real_house_pic_iv, "field 'housePicImage'", ImageView.class);
        target.houseTitleText = Utils.findRequiredViewAsType(source, R.id.real_house_title_tv, "field 'houseTitleText'", TextView.class);
        target.houseTraitll = Utils.findRequiredViewAsType(source, R.id.real_house_housetrait_ll, "field 'houseTraitll'", LinearLayout.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.real_house_layout_tv, "field 'layoutText'", TextView.class);
        target.areaText = Utils.findRequiredViewAsType(source, R.id.real_house_area_tv, "field 'areaText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.real_house_price_tv, "field 'priceText'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.real_house_code, "field 'imageView'", ImageView.class);
        // Fetched as a plain View because the activity keeps no field for it; the quoted text
        // names the click method for the error message.
        View view = Utils.findRequiredView(source, R.id.real_house_save_pic_tv, "method 'onDownloadClick'");
        this.viewSavePic = view;
        // The debouncing listener keeps rapid repeat taps from calling onDownloadClick more than
        // once in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HouseDetailShareActivity target = this.target;
        // A second unbind throws here rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else is what makes any later call fail the check above.
        this.target = null;
        target.relativeLayout = null;
        target.addressText = null;
        target.housePicImage = null;
        target.houseTitleText = null;
        target.houseTraitll = null;
        target.layoutText = null;
        target.areaText = null;
        target.priceText = null;
        target.imageView = null;
        // The anonymous listener holds the activity, so removing it stops this view from keeping
        // the activity reachable.
        this.viewSavePic.setOnClickListener(null);
        this.viewSavePic = null;
    }
}
