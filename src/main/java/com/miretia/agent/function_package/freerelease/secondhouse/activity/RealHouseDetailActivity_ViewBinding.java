/*
 * Binds the house detail screen's views from a root view onto the activity's fields. Two of them,
 * the down-notice and fresh-notice layouts, are wired to downNotice and freshNotice through
 * debouncing click listeners. Those two views are stored both as fields on the activity and here,
 * so unbind can detach their listeners after nulling every field. The one-argument constructor
 * takes the window's decor view as the root, and unbind works once per instance.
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

public class RealHouseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null afterwards marks this binding as used up.
     */
    private RealHouseDetailActivity target;
    /**
     * Keeps the down-notice view only so unbind can detach its listener.
     */
    private View viewDownNotice;
    /**
     * Keeps the fresh-notice view only so unbind can detach its listener.
     */
    private View viewFreshNotice;

    public RealHouseDetailActivity_ViewBinding(RealHouseDetailActivity target) {
        // Lookups need the layout already inflated into the window, so construct this after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public RealHouseDetailActivity_ViewBinding(final RealHouseDetailActivity target, View source) {
        this.target = target;
        // Any missing id or wrong view class makes a lookup throw, so the layout must contain
        // every id bound in this constructor.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_title_tv, "field 'titleText'", TextView.class);
        target.sharell = Utils.findRequiredViewAsType(source, R.id.real_house_detail_share_ll, "field 'sharell'", LinearLayout.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_address_tv, "field 'addressText'", TextView.class);
        target.visitText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_visit_tv, "field 'visitText'", TextView.class);
        target.focusText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_focus_tv, "field 'focusText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_price_tv, "field 'priceText'", TextView.class);
        target.stateText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_state_tv, "field 'stateText'", TextView.class);
        // Looked up once as a plain View, then cast for the field, so the field and the listener
        // share one view; the quoted text names both for the error message.
        View noticeView = Utils.findRequiredView(source, R.id.real_house_detail_down_notice_ll, "field 'noticell' and method 'downNotice'");
        // Throws if the view found is not a LinearLayout.
        target.noticell = Utils.castView(noticeView, R.id.real_house_detail_down_notice_ll, "field 'noticell'", LinearLayout.class);
        this.viewDownNotice = noticeView;
        // Debouncing stops repeat taps in quick succession from calling downNotice more than once.
        noticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downNotice(v);
            }
        });
        target.spaceText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_space_tv, "field 'spaceText'", TextView.class);
        target.freshStateText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_fresh_state_tv, "field 'freshStateText'", TextView.class);
        // Same pattern as the down-notice view: one lookup feeds both the freshNoticell field and
        // the freshNotice listener.
        View freshView = Utils.findRequiredView(source, R.id.real_house_detail_fresh_notice_ll, "field 'freshNoticell' and method 'freshNotice'");
        target.freshNoticell = Utils.castView(freshView, R.id.real_house_detail_fresh_notice_ll, "field 'freshNoticell'", LinearLayout.class);
        this.viewFreshNotice = freshView;
        // Debouncing stops repeat taps in quick succession from calling freshNotice more than
        // once.
        freshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.freshNotice(v);
            }
        });
        // The views from here to the end are bound as fields only; none gets a listener in this
        // class.
        target.wytjll = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_wytj_ll, "field 'wytjll'", LinearLayout.class);
        target.sxfyll = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_sxfy_ll, "field 'sxfyll'", LinearLayout.class);
        target.xgxxll = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_xgxx_ll, "field 'xgxxll'", LinearLayout.class);
        target.jjpmll = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_jjpm_ll, "field 'jjpmll'", LinearLayout.class);
        target.tzcsll = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_tzcs_ll, "field 'tzcsll'", LinearLayout.class);
        target.scfyll = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_scfy_ll, "field 'scfyll'", LinearLayout.class);
        target.morell = Utils.findRequiredViewAsType(source, R.id.real_house_detail_more_ll, "field 'morell'", LinearLayout.class);
        target.indentityText = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_indentity_tv, "field 'indentityText'", TextView.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.activity_real_house_detail_share_tv, "field 'shareText'", TextView.class);
        target.freshImageView = Utils.findRequiredViewAsType(source, R.id.real_house_detail_fresh_iv, "field 'freshImageView'", ImageView.class);
        target.freshText = Utils.findRequiredViewAsType(source, R.id.real_house_detail_fresh_tv, "field 'freshText'", TextView.class);
        target.changePriceImageView = Utils.findRequiredViewAsType(source, R.id.real_house_change_price_iv, "field 'changePriceImageView'", ImageView.class);
        target.changePriceTextView = Utils.findRequiredViewAsType(source, R.id.real_house_change_price_tv, "field 'changePriceTextView'", TextView.class);
        target.auctionImageView = Utils.findRequiredViewAsType(source, R.id.real_house_detail_auction_iv, "field 'auctionImageView'", ImageView.class);
        target.auctionTextView = Utils.findRequiredViewAsType(source, R.id.real_house_detail_auction_tv, "field 'auctionTextView'", TextView.class);
        target.houseStopImageView = Utils.findRequiredViewAsType(source, R.id.real_house_stop_iv, "field 'houseStopImageView'", ImageView.class);
        target.houseStopTextView = Utils.findRequiredViewAsType(source, R.id.real_house_stop_tv, "field 'houseStopTextView'", TextView.class);
        // rlOnClick is stored as a field only; no listener is attached to it here.
        target.rlOnClick = Utils.findRequiredViewAsType(source, R.id.rl_onclick, "field 'rlOnClick'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RealHouseDetailActivity target = this.target;
        // Throws on a second unbind instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so any later call fails the check above.
        this.target = null;
        target.titleText = null;
        target.sharell = null;
        target.addressText = null;
        target.visitText = null;
        target.focusText = null;
        target.priceText = null;
        target.stateText = null;
        target.noticell = null;
        target.spaceText = null;
        target.freshStateText = null;
        target.freshNoticell = null;
        target.wytjll = null;
        target.sxfyll = null;
        target.xgxxll = null;
        target.jjpmll = null;
        target.tzcsll = null;
        target.scfyll = null;
        target.morell = null;
        target.indentityText = null;
        target.shareText = null;
        target.freshImageView = null;
        target.freshText = null;
        target.changePriceImageView = null;
        target.changePriceTextView = null;
        target.auctionImageView = null;
        target.auctionTextView = null;
        target.houseStopImageView = null;
        target.houseStopTextView = null;
        target.rlOnClick = null;
        // The constructor always sets both stored views before it returns, so they are non-null
        // here. Each anonymous listener holds the activity, and removing them stops the views from
        // keeping it reachable.
        this.viewDownNotice.setOnClickListener(null);
        this.viewDownNotice = null;
        this.viewFreshNotice.setOnClickListener(null);
        this.viewFreshNotice = null;
    }
}
