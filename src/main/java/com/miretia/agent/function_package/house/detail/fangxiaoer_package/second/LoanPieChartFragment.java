/*
 * Shows a mortgage summary for a house: total price, total interest, first-month repayment,
 * reference rate, and a two-slice pie chart. Most views are bound by ButterKnife in onCreateView,
 * and fragment_see_detail is found by hand. The host then calls startView, which stores the price,
 * sets which rows are visible and passes the loan map to setLoanData. setLoanData formats the
 * labels and feeds principal and interest to showChartView. The map's totalInterest and total
 * values must be numeric Strings.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class LoanPieChartFragment extends Fragment {

    @BindView(R.id.simple_list_untiprice) TextView simple_list_untiprice;
    @BindView(R.id.fragment_interest_rata_price) TextView fragment_interest_rata_price;
    @BindView(R.id.fragment_first_month_price) TextView fragment_first_month_price;
    @BindView(R.id.fragment_interest_rata_data) TextView fragment_interest_rata_data;
    @BindView(R.id.fragment_accumulation_fund_interest_data_tv) TextView fragment_accumulation_fund_interest_data_tv;
    @BindView(R.id.line) View line;

    @BindView(R.id.fragment_loan_pie_chart_title) LinearLayout fragment_loan_pie_chart_title;
    /**
     * Not annotated, so it is looked up with findViewById before binding.
     */
    TextView fragment_see_detail;

    @BindView(R.id.chart) PieChartView chartView;
    @BindView(R.id.fragment_total_price) TextView fragment_total_price;
    private String price;

    public LoanPieChartFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_pie_chart, null);

        fragment_see_detail = view.findViewById(R.id.fragment_see_detail);
        ButterKnife.bind(this,view);

        return view;
    }

    /**
     * Touches bound views, so it must be called after onCreateView. Only ls and price affect the
     * output here.
     */
    public void startView(Map<String, Object> ls, String name, List<String> ld, List<String> lw, List<String> lj,String price, Double average) {

        this.price = price;
        line.setVisibility(View.GONE);
        fragment_loan_pie_chart_title.setVisibility(View.VISIBLE);
        fragment_see_detail.setVisibility(View.GONE);
        simple_list_untiprice.setVisibility(View.VISIBLE);

        setLoanData(ls,name);
    }


    private void setLoanData(Map<String, Object> ls, String name) {

        fragment_accumulation_fund_interest_data_tv.setVisibility(View.GONE);
        // refRate is concatenated as is, whatever its type, with a percent sign added.
        fragment_interest_rata_data.setText( ls.get("refRate") + "%"  );

        // price is shown with a ten-thousand-yuan unit suffix.
        fragment_total_price.setText(price+"万元");

        //总的利息
        Double totalInterest = Double.parseDouble( (String) ls.get("totalInterest") )/10000;
        // The raw interest is divided by 10000 to match that unit, so "356000" becomes 35.6. It is
        // then passed with 2 to PromptHelperB.getReal.
        fragment_interest_rata_price.setText( PromptHelperB.getReal(totalInterest,2) +"万元"  );

        //首月还款
        String everyMonth = (String) ls.get("everyMonth") +"元/月";
        // The same first-month string fills two labels.
        fragment_first_month_price.setText(everyMonth);
        simple_list_untiprice.setText(everyMonth);


        // Interest is multiplied back by 10000 so both slices use the map's raw unit. With total
        // "1000000" and totalInterest "356000", the interest slice covers 356000/1356000, about
        // 26% of the circle.
        showChartView(
                Double.valueOf( (String) ls.get("total") ), Color.parseColor("#99CC01"),
                totalInterest*10000, Color.parseColor("#FFCC00"));
    }



    /**
     * Builds two float slices; the chart sizes each one by its share of their sum. With labels and
     * the centre circle turned off, it draws a solid unlabeled pie.
     */
    private void showChartView(double totalMoney, int totalColor,
                               double borrow, int detailColor ){

        List<SliceValue> values = new ArrayList<SliceValue>();
        values.add(new SliceValue((float) totalMoney, totalColor));
        values.add(new SliceValue((float) borrow, detailColor ));
        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);   //不显示标签
        data.setHasLabelsOnlyForSelected(false);    //选中时也不单独显示标签
        data.setHasLabelsOutside(false);     //标签不显示在外侧
        data.setHasCenterCircle(false);   //设置是否有中心圆
        chartView.setPieChartData(data);
    }

}
