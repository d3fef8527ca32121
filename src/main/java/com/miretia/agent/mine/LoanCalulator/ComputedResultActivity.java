/*
 * Shows the detailed repayment schedule of a loan calculation. The activity receives summary
 * strings and three parallel per-month string lists as Intent extras, gives each month a year
 * number and a month-within-year number, and binds one map per month to a ListView through
 * ComputedResultAdapter. The nested LoanPieChartFragment shows summary figures and a two-slice pie
 * chart from a map of strings; in "calculator" mode its detail text opens this activity with the
 * same extra keys. startView may only be called after onCreateView, because it uses the bound
 * views and getView().
 */
package com.miretia.agent.mine.LoanCalulator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.mine.adapter.CommonMapListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * @描述： 贷款计算器中的详细计算算结果显示
 */
public class ComputedResultActivity extends BaseActivity {

    private TextView act_Reimbursement_amount;
    private TextView act_total_lending;
    private TextView act_interest_payment;
    private TextView act_loans_months;
    private ListView act_computed_result_list;

    private ComputedResultAdapter computedResultAdapter;
    /**
     * These empty lists are replaced in initData by the lists under the "repayment", "interest"
     * and "oddCorpus" extras; initView reads all three at the same index, so the second and third
     * must be at least as long as myhkList.
     */
    private List<String> myhkList = new ArrayList<>();
    private List<String> mylxList = new ArrayList<>();
    private List<String> zbjList = new ArrayList<>();

    /**
     * Filled in initView with one entry per month, in step with myhkList, and read back at the
     * same index when building each row map.
     */
    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    /**
     * One map per month; the adapter is given this list and reads its keys in getView.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();

    private String reimbursementAmount;
    private String totalLending;
    private String interestPayment;
    private String loansMonths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_computed_result);
        setTitleText(R.string.page_title_computed_result);
        // initData must run first, since initView reads the strings and lists it sets.
        initData();
        initView();
    }

    private void initData() {
        Intent in = getIntent();
        reimbursementAmount = in.getStringExtra("reimbursementAmount");
        totalLending = in.getStringExtra("totalLending");
        interestPayment = in.getStringExtra("interestPayment");
        loansMonths = in.getStringExtra("loansMonths");
        // getStringArrayListExtra returns null when the extra is absent, and initView would then
        // fail on myhkList.size().
        myhkList = in.getStringArrayListExtra("repayment");
        mylxList = in.getStringArrayListExtra("interest");
        zbjList = in.getStringArrayListExtra("oddCorpus");
    }

    private void initView() {
        act_Reimbursement_amount = (TextView) findViewById(R.id.act_Reimbursement_amount);
        act_total_lending = (TextView) findViewById(R.id.act_total_lending);
        act_interest_payment = (TextView) findViewById(R.id.act_interest_payment);
        act_loans_months = (TextView) findViewById(R.id.act_loans_months);
        act_computed_result_list = (ListView) findViewById(R.id.act_computed_result_list);

        // The received strings are shown as given, with no number formatting, followed by the unit
        // suffix.
        act_Reimbursement_amount.setText("还款总额　" + reimbursementAmount+"万元");
        act_total_lending.setText("贷款总额　" + totalLending+"万元");
        act_interest_payment.setText("支付利息　" + interestPayment+"万元");
        act_loans_months.setText("贷款月数　" + loansMonths);

        int year = 0;
        int month = 0;

        // month is incremented first and reset to 1 at each new year: i=0 gives year 1 month 1,
        // i=11 gives year 1 month 12, and i=12 gives year 2 month 1.
        for (int i=0;i<myhkList.size();i++){
            month++;
            // (i+1) % 12 == 1 holds exactly when i is a multiple of 12 (0, 12, 24, ...), which
            // marks the first month of each year.
            if ((i+1) % 12 == 1) {
                year++;
                month = 1;
            }
            yearList.add(String.valueOf(year));
            monthList.add(String.valueOf(month));

            // Every value is stored as a String under the keys that getView reads; getView casts
            // "myhk", "mylx" and "sybj" back to String.
            Map<String, Object> mapList = new HashMap<>();
            mapList.put("myhk",myhkList.get(i).toString());
            mapList.put("mylx",mylxList.get(i).toString());
            mapList.put("sybj",zbjList.get(i).toString());
            mapList.put("year", yearList.get(i).toString());
            mapList.put("month", monthList.get(i).toString());
            dataList.add(mapList);
        }

        computedResultAdapter = new ComputedResultAdapter(this, dataList);
        act_computed_result_list.setAdapter(computedResultAdapter);

    }

    /**
     * Renders one schedule row per map and reuses row views through a view holder kept in the
     * view's tag.
     */
    public static class ComputedResultAdapter extends CommonMapListAdapter {

        public ComputedResultAdapter(Context context, List<Map<String, Object>> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, Object> json = (Map) getItems().get(position);
            ComputedResultViewHolder computedResultViewHolder;
            // A new row is inflated and its four TextViews are looked up once; a recycled row gets
            // them back from its tag instead.
            if (convertView == null) {
                computedResultViewHolder = new ComputedResultViewHolder();
                // With a null parent, the layout_ attributes on the item layout's root are not
                // applied.
                convertView = getInflater().inflate(R.layout.computed_result_item, null);
                computedResultViewHolder.computed_result_month = (TextView) convertView.findViewById(R.id.computed_result_month);
                computedResultViewHolder.computed_result_principal_interest = (TextView) convertView.findViewById(R.id.computed_result_principal_interest);
                computedResultViewHolder.computed_result_interest = (TextView) convertView.findViewById(R.id.computed_result_interest);
                computedResultViewHolder.computed_result_principal = (TextView) convertView.findViewById(R.id.computed_result_principal);
                convertView.setTag(computedResultViewHolder);
            } else {
                computedResultViewHolder = (ComputedResultViewHolder) convertView.getTag();
            }

            // Builds the period label from the row's year and month, e.g. year 2 month 1 gives
            // "第2年第1个月".
            computedResultViewHolder.computed_result_month.setText("第"+json.get("year")+"年第"+json.get("month")+"个月");
            computedResultViewHolder.computed_result_principal_interest.setText((String) json.get("myhk"));
            computedResultViewHolder.computed_result_interest.setText((String) json.get("mylx"));
            computedResultViewHolder.computed_result_principal.setText((String) json.get("sybj"));

            return convertView;
        }

        class ComputedResultViewHolder {
            public TextView computed_result_month;
            public TextView computed_result_principal_interest;
            public TextView computed_result_interest;
            public TextView computed_result_principal;
        }
    }



    /**
     * Summary card with a pie chart of total lending against interest paid, filled by startView
     * from a map of strings.
     */
    public static class LoanPieChartFragment  extends Fragment {

        @BindView(R.id.fragment_loan_pie_chart_title)
        LinearLayout fragment_loan_pie_chart_title;
        @BindView(R.id.line)
        View line;

        @BindView(R.id.chart)
        PieChartView chartView;
        /**
         * Not annotated, so ButterKnife leaves it alone; onCreateView looks it up by hand.
         */
        TextView fragment_see_detail;
        @BindView(R.id.fragment_total_price)
        TextView fragment_total_price;
        @BindView(R.id.fragment_interest_rata_price)
        TextView fragment_interest_rata_price;
        @BindView(R.id.fragment_interest_rata_data)
        TextView fragment_interest_rata_data;
        @BindView(R.id.fragment_accumulation_fund_interest_data_tv)
        TextView fragment_accumulation_fund_interest_data_tv;

        @BindView(R.id.fragment_first_month_price)
        TextView fragment_first_month_price;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_loan_pie_chart, null);
            fragment_see_detail = (TextView) view.findViewById(R.id.fragment_see_detail);
            // The annotated fields stay null until this bind runs.
            ButterKnife.bind(this, view);
            return view;
        }

        public void startView(final Map<String,Object> dataMap ,String flag,final List<String> myhkList,final List<String> mylxList,final List<String> zbjList) {
            // The unit price is compared as the exact string "0"; in "calculator" mode the card is
            // never hidden.
            if (!"calculator".equals(flag) && "0".equals(dataMap.get("unitPrice"))) {// 如果单价是0则不会显示饼图
                getView().setVisibility(View.GONE);
            } else {
                // "calculator" mode hides the title row and makes the detail text open the full
                // schedule.
                if ("calculator".equals(flag)){
                    fragment_loan_pie_chart_title.setVisibility(View.GONE);
                    fragment_see_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These extra keys must match the ones read in
                            // ComputedResultActivity.initData.
                            Intent in = new Intent(getActivity(), ComputedResultActivity.class);
                            in.putExtra("reimbursementAmount", (String) dataMap.get("reimbursementAmount"));
                            in.putExtra("totalLending", (String) dataMap.get("totalLending"));
                            in.putExtra("interestPayment", (String) dataMap.get("interestPayment"));
                            in.putExtra("loansMonths", (String) dataMap.get("loansMonths"));
                            // The cast to Serializable only succeeds if the list given to
                            // startView is a serializable implementation such as ArrayList.
                            in.putExtra("repayment", (Serializable) myhkList);
                            in.putExtra("interest", (Serializable) mylxList);
                            in.putExtra("oddCorpus", (Serializable) zbjList);
                            startActivity(in);
                        }
                    });
                }else{
                    // In any other mode the divider is hidden, the title row is shown and the
                    // detail text shows the unit price followed by the price_of_area string.
                    line.setVisibility(View.GONE);
                    fragment_loan_pie_chart_title.setVisibility(View.VISIBLE);
                    fragment_see_detail.setText((String) dataMap.get("unitPrice") + getString(R.string.price_of_area));
                }
                // Both branches end by filling the figures and the chart.
                setLoanData(dataMap,flag);
            }
        }

        private void setLoanData(Map<String,Object> dataMap,String flag) {
            // Double.valueOf throws if "accumulationRate" is missing or not a number.
            double ll = Double.valueOf((String) dataMap.get("accumulationRate"));
            double syll = 0;
            // "interestRate" is only read in "calculator" mode; in any other mode syll stays 0.
            if ("calculator".equals(flag)){
                syll = Double.valueOf((String) dataMap.get("interestRate"));
            }
            // With syll 0 only one rate is shown. Otherwise both are shown, e.g. accumulationRate
            // "3.25" and interestRate "4.90" give "3.25%" and "4.9%", because the parsed doubles
            // are printed back with String.valueOf.
            if (syll == 0) {
                fragment_accumulation_fund_interest_data_tv.setVisibility(View.GONE);
                fragment_interest_rata_data.setText(String.valueOf(ll)+"%");
            } else {
                fragment_accumulation_fund_interest_data_tv.setVisibility(View.VISIBLE);
                fragment_accumulation_fund_interest_data_tv.setText(String.valueOf(ll)+"%");
                fragment_interest_rata_data.setText(String.valueOf(syll)+"%");
            }

            // The amounts are shown as received; only the unit text is added.
            fragment_total_price.setText((String) dataMap.get("totalLending")+"万元");
            fragment_interest_rata_price.setText((String) dataMap.get("interestPayment")+"万元");

            fragment_first_month_price.setText((String) dataMap.get("monthlyPayments")+"元/月");

            // The same two strings are parsed again for the chart, so they must be numeric; the
            // slice colours are fixed.
            showChartView(Double.valueOf((String) dataMap.get("totalLending")), Color.parseColor("#99CC01"),Double.valueOf((String) dataMap.get("interestPayment")), Color.parseColor("#FFCC00"));
        }

        /**
         * 显示饼图
         */
        private void showChartView(double dkze, int dkzeColor, double zfli, int zfliColor) {
            List<SliceValue> values = new ArrayList<>();
            // Slice sizes are relative, so 100 and 50 fill two thirds and one third of the pie.
            values.add(new SliceValue((float) dkze, dkzeColor));
            values.add(new SliceValue((float) zfli, zfliColor));

            PieChartData data = new PieChartData(values);
            // With labels and the centre circle off, the chart is a plain filled pie.
            data.setHasLabels(false);
            data.setHasLabelsOnlyForSelected(false);
            data.setHasLabelsOutside(false);
            data.setHasCenterCircle(false);

            chartView.setPieChartData(data);
        }
    }
}
