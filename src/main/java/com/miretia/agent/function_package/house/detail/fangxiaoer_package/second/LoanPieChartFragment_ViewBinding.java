/*
 * Copies LoanPieChartFragment's ButterKnife-annotated views from an inflated layout into its
 * fields, and clears them again. The constructor resolves each id with Utils.findRequiredView or
 * findRequiredViewAsType, which throw if a view is missing or has the wrong type. unbind nulls the
 * same fields and the stored target, so a second unbind throws IllegalStateException.
 * fragment_see_detail is not handled here, because the fragment finds it itself.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

import lecho.lib.hellocharts.view.PieChartView;

public class LoanPieChartFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks the bindings as already cleared.
     */
    private LoanPieChartFragment target;

    public LoanPieChartFragment_ViewBinding(LoanPieChartFragment target, View source) {
        this.target = target;

        // The quoted field description is what the lookup reports in its error if the view cannot
        // be found or cast.
        target.fragment_loan_pie_chart_title = Utils.findRequiredViewAsType(source, R.id.fragment_loan_pie_chart_title, "field 'fragment_loan_pie_chart_title'", LinearLayout.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chartView'", PieChartView.class);
        target.fragment_total_price = Utils.findRequiredViewAsType(source, R.id.fragment_total_price, "field 'fragment_total_price'", TextView.class);
        target.fragment_interest_rata_price = Utils.findRequiredViewAsType(source, R.id.fragment_interest_rata_price, "field 'fragment_interest_rata_price'", TextView.class);
        target.fragment_interest_rata_data = Utils.findRequiredViewAsType(source, R.id.fragment_interest_rata_data, "field 'fragment_interest_rata_data'", TextView.class);
        target.fragment_accumulation_fund_interest_data_tv = Utils.findRequiredViewAsType(source, R.id.fragment_accumulation_fund_interest_data_tv, "field 'fragment_accumulation_fund_interest_data_tv'", TextView.class);
        target.fragment_first_month_price = Utils.findRequiredViewAsType(source, R.id.fragment_first_month_price, "field 'fragment_first_month_price'", TextView.class);

        // Bound as a plain View, so no type check is made.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.simple_list_untiprice = Utils.findRequiredViewAsType(source, R.id.simple_list_untiprice, "field 'simple_list_untiprice'", TextView.class);
    }

    @Override
    public void unbind() {
        LoanPieChartFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields keeps the fragment from holding onto the old view hierarchy after
        // unbinding.
        target.fragment_loan_pie_chart_title = null;
        target.chartView = null;
        target.fragment_total_price = null;
        target.fragment_interest_rata_price = null;
        target.fragment_interest_rata_data = null;
        target.fragment_accumulation_fund_interest_data_tv = null;
        target.fragment_first_month_price = null;


        target.line = null;
        target.simple_list_untiprice = null;
    }
}
