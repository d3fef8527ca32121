package com.miretia.agent.function_package.price;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

/**
 * ButterKnife binder of ValuationResultsActivity (ButterKnife.bind finds it by name): fills the
 * @BindView fields from the layout and sends the @OnClick views to onViewClicked.
 */
public class ValuationResultsActivity_ViewBinding implements Unbinder {
    private ValuationResultsActivity target;
    private View[] clickViews;

    public ValuationResultsActivity_ViewBinding(ValuationResultsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ValuationResultsActivity_ViewBinding(final ValuationResultsActivity target, View source) {
        this.target = target;

        target.llValuationBack = Utils.findRequiredViewAsType(source, R.id.ll_valuation_back, "field 'llValuationBack'", LinearLayout.class);
        target.etValuationPhone = Utils.findRequiredViewAsType(source, R.id.et_valuation_phone, "field 'etValuationPhone'", EditText.class);
        target.tvValuationAccurate = Utils.findRequiredViewAsType(source, R.id.tv_valuation_accurate, "field 'tvValuationAccurate'", TextView.class);
        target.llValuationSellHouse = Utils.findRequiredViewAsType(source, R.id.ll_valuation_sell_house, "field 'llValuationSellHouse'", LinearLayout.class);
        target.llValuationBuyHouse = Utils.findRequiredViewAsType(source, R.id.ll_valuation_buy_house, "field 'llValuationBuyHouse'", LinearLayout.class);
        target.tvValuationTitle = Utils.findRequiredViewAsType(source, R.id.tv_valuation_title, "field 'tvValuationTitle'", TextView.class);
        target.tvValuationDescribe = Utils.findRequiredViewAsType(source, R.id.tv_valuation_describe, "field 'tvValuationDescribe'", TextView.class);
        target.tvValuationPrice = Utils.findRequiredViewAsType(source, R.id.tv_valuation_price, "field 'tvValuationPrice'", TextView.class);
        target.tvValuationUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_valuation_unit_price, "field 'tvValuationUnitPrice'", TextView.class);
        target.llValuationShare = Utils.findRequiredViewAsType(source, R.id.ll_valuation_share, "field 'llValuationShare'", LinearLayout.class);
        target.llValuationTitle = Utils.findRequiredViewAsType(source, R.id.ll_valuation_title, "field 'llValuationTitle'", LinearLayout.class);
        target.priceLayout = Utils.findRequiredViewAsType(source, R.id.ll_valuation_price, "field 'priceLayout'", LinearLayout.class);

        // The views of @OnClick({back, sell, buy, accurate, share}) all call onViewClicked.
        clickViews = new View[]{target.llValuationBack, target.llValuationSellHouse, target.llValuationBuyHouse,
                target.tvValuationAccurate, target.llValuationShare};
        for (View view : clickViews) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        ValuationResultsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;

        target.llValuationBack = null;
        target.etValuationPhone = null;
        target.tvValuationAccurate = null;
        target.llValuationSellHouse = null;
        target.llValuationBuyHouse = null;
        target.tvValuationTitle = null;
        target.tvValuationDescribe = null;
        target.tvValuationPrice = null;
        target.tvValuationUnitPrice = null;
        target.llValuationShare = null;
        target.llValuationTitle = null;
        target.priceLayout = null;
    }
}
