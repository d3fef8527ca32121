/*
 * Collects loan inputs, builds a month-by-month repayment schedule and passes the totals and
 * per-month lists to a child chart fragment. The host calls setType before the view is built: type
 * 3 shows a second amount field and hides the down payment row, while types 1 and 2 show one total
 * price plus a down payment picker. Picker rows open a filter page, and onActivityResult stores
 * the chosen label and ID; LoanCalculatorUtil turns those IDs into years, down payment tenths and
 * rates. The calculate button runs checkInfo and then calculateData, which clears and refills the
 * shared lists, fills loanData and calls startView on the chart. Choosing a repayment method
 * clears all inputs and results.
 */
package com.miretia.agent.mine.LoanCalulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.mine.LoanCalulator.ComputedResultActivity.LoanPieChartFragment;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.releasehouse.utils.FilterUtil;
import com.miretia.agent.releasehouse.widget.CommonFilterActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanCalculatorFragment extends Fragment {

    /**
     * 借款类型，3为组合贷款
     */
    private int mLoanType;
    /**
     * 固定本息
     */
    private LinearLayout fragment_eq_interest_ll;
    /**
     * 固定本金
     */
    private LinearLayout fragment_eq_capital_ll;
    /**
     * 固定本息选择
     */
    private RadioButton framgnet_eq_interest_rb;
    /**
     * 固定本金选择
     */
    private RadioButton framgnet_eq_capital_rb;
    /**
     * 借款总额和公积金贷款总额
     */
    private EditText fragment_total_money;
    /**
     * 商业贷款总额
     */
    private EditText fragment_commercial_loan_total_money;
    /**
     * 首付比例
     */
    private LinearLayout fragment_down_payment_rl;
    /**
     * Shows the chosen down payment label; checkInfo tests this text for emptiness, not
     * downPaymentId.
     */
    private TextView fragment_loan_down_payment_tv;
    /**
     * 贷款年数
     */
    private RelativeLayout fragment_years_rl;
    /**
     * Shows the chosen years label; checkInfo and the rate picker both require it to be non-empty.
     */
    private TextView fragment_loan_years_tv;
    /**
     * 利率
     */
    private RelativeLayout fragment_interest_rate_rl;
    /**
     * Shows the chosen rate label; cleared whenever the repayment method changes.
     */
    private TextView fragment_loan_interest_rate_tv;
    /**
     * 商贷
     */
    private LinearLayout fragment_commercial_loan_rl;
    /**
     * 借款或贷款总额
     */
    private TextView fragment_loan_price_tv;
    /**
     * 计算按钮
     */
    private Button fragment_calculate_btn;
    /**
     * 还款计算详情
     */
    private LinearLayout fragmentcalculate_detail_ll;
    /**
     * Looked up by ID in the child fragment manager, so it must be declared in the inflated
     * layout; calculateData hands it every result.
     */
    private LoanPieChartFragment chartFragment;
    /**
     * 公积金每月还款，商贷每月还款
     */
    private List<String> monthPrice = new ArrayList<String>(), monthPriceSY = new ArrayList<String>();
    /**
     * 月还款数组，月利息数组，总本金数组
     */
    private List<String> myhkList = new ArrayList<String>(), mylxList = new ArrayList<String>(), zbjList = new ArrayList<String>();
    /**
     * 首付比例,ID
     */
    private String downPayment, downPaymentId;
    /**
     * 贷款年数,ID
     */
    private String loanYears, loanYearsId;
    /**
     * 利率,ID
     */
    private String interestRata, interestRataId;

    /**
     * Totals from the last calculateData run, kept in units of 10000 because every formula divides
     * its raw amounts by 10000.
     */
    private double mHkze = 0, mDkze = 0, mZflx = 0;
    private String mDkys;
    /**
     * Formats with at most two decimals and no grouping, so 3.14159 becomes "3.14" and 5.0 becomes
     * "5"; the equal-principal type 3 branch parses these strings back into numbers.
     */
    private DecimalFormat df = new DecimalFormat("#0.##");
    /**
     * One map reused across runs; each calculateData call overwrites the same seven keys before
     * passing it to the chart.
     */
    private Map<String, Object> loanData = new HashMap<String, Object>();
    /**
     * 利率变化TV
     */
    private TextView fragment_interest_rata_tv;

    /**
     * Binds every view, routes all clicks through the shared listener l, and shows or hides rows
     * by mLoanType, so setType must already have been called; any other type value leaves the
     * layout's own visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root the layout's own root layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_loan_calculator, null);
        fragment_eq_interest_ll = (LinearLayout) view.findViewById(R.id.fragment_eq_interest_ll);
        fragment_eq_capital_ll = (LinearLayout) view.findViewById(R.id.fragment_eq_capital_ll);
        framgnet_eq_interest_rb = (RadioButton) view.findViewById(R.id.framgnet_eq_interest_rb);
        framgnet_eq_capital_rb = (RadioButton) view.findViewById(R.id.framgnet_eq_capital_rb);
        fragment_total_money = (EditText) view.findViewById(R.id.fragment_total_money);
        fragment_commercial_loan_total_money = (EditText) view.findViewById(R.id.fragment_commercial_loan_total_money);
        fragment_down_payment_rl = (LinearLayout) view.findViewById(R.id.fragment_down_payment_rl);
        fragment_loan_down_payment_tv = (TextView) view.findViewById(R.id.fragment_loan_down_payment_tv);
        fragment_years_rl = (RelativeLayout) view.findViewById(R.id.fragment_years_rl);
        fragment_loan_years_tv = (TextView) view.findViewById(R.id.fragment_loan_years_tv);
        fragment_interest_rate_rl = (RelativeLayout) view.findViewById(R.id.fragment_interest_rate_rl);
        fragment_loan_interest_rate_tv = (TextView) view.findViewById(R.id.fragment_loan_interest_rate_tv);
        fragment_commercial_loan_rl = (LinearLayout) view.findViewById(R.id.fragment_commercial_loan_rl);
        fragment_loan_price_tv = (TextView) view.findViewById(R.id.fragment_loan_price_tv);
        fragment_calculate_btn = (Button) view.findViewById(R.id.fragment_calculate_btn);
        fragmentcalculate_detail_ll = (LinearLayout) view.findViewById(R.id.fragmentcalculate_detail_ll);
        fragment_interest_rata_tv = (TextView) view.findViewById(R.id.fragment_interest_rata_tv);
        chartFragment = (LoanPieChartFragment) getChildFragmentManager().findFragmentById(R.id.chart_list_fragment);

        fragment_eq_interest_ll.setOnClickListener(l);
        fragment_eq_capital_ll.setOnClickListener(l);
        fragment_down_payment_rl.setOnClickListener(l);
        fragment_years_rl.setOnClickListener(l);
        fragment_interest_rate_rl.setOnClickListener(l);
        fragment_calculate_btn.setOnClickListener(l);

        // Type 3 takes a second amount instead of a down payment, so that row is hidden and the
        // first field gets a different label.
        if(mLoanType ==3){
            fragment_commercial_loan_rl.setVisibility(View.VISIBLE);
            fragment_down_payment_rl.setVisibility(View.GONE);
            fragment_loan_price_tv.setText(R.string.accumulation_fund_loan);
        }else if(mLoanType ==1 || mLoanType ==2){
            fragment_commercial_loan_rl.setVisibility(View.GONE);
            fragment_down_payment_rl.setVisibility(View.VISIBLE);
            fragment_loan_price_tv.setText(R.string.loan_total_price);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    /**
     * 设置借款类型
     *
     * @param loanType
     */
    public void setType(int loanType) {
        // Read when the view is created, by the rate picker and by calculateData; a value other
        // than 1, 2 or 3 skips both formula branches.
        this.mLoanType = loanType;
    }

    /**
     * Tests fields in a fixed order and shows a message only for the first empty one; the down
     * payment is skipped for type 3 because that row is hidden there, and the second amount field
     * is checked last and only for type 3.
     */
    private boolean checkInfo() {
        if ("".equals(fragment_total_money.getText().toString()) && mLoanType != 3) {
            PromptHelper.displayMessage(getActivity(), getString(R.string.fill_total_price));
        } else if ("".equals(fragment_total_money.getText().toString()) && mLoanType == 3) {
            PromptHelper.displayMessage(getActivity(), getString(R.string.fill_provident_fund_loans));
        } else if ("".equals(fragment_loan_down_payment_tv.getText().toString()) && mLoanType != 3) {
            PromptHelper.displayMessage(getActivity(), getString(R.string.select_payment_requirements));
        } else if ("".equals(fragment_loan_years_tv.getText().toString())) {
            PromptHelper.displayMessage(getActivity(), getString(R.string.select_mortgage_years));
        } else if ("".equals(fragment_loan_interest_rate_tv.getText().toString())) {
            PromptHelper.displayMessage(getActivity(), getString(R.string.select_rate));
        } else if ("".equals(fragment_commercial_loan_total_money.getText().toString()) && mLoanType == 3) {
            PromptHelper.displayMessage(getActivity(), getString(R.string.fill_commercial_loan));
        } else {
            return true;
        }
        return false;
    }

    private void initData() {

    }

    private void initView() {

    }

    /**
     * Recomputes everything from the current inputs: amounts are multiplied by 10000, rates
     * divided by 1200 give a monthly fraction, and the term gives 12 times years payments.
     */
    public void calculateData() {
        String pirce = fragment_total_money.getText().toString();
        fragmentcalculate_detail_ll.setVisibility(View.VISIBLE);
        // Clearing first keeps each list at exactly one entry per month for this run.
        monthPrice.clear();
        monthPriceSY.clear();
        myhkList.clear();
        mylxList.clear();
        zbjList.clear();
        double pirceTemp = 0, ll = 0, dkze = 0, sfbl = 0, yll = 0, ajns = 0, syll = 0;
        String monthlyFirstPrice = "";
        // A null or unmatched years ID gives 0, which makes the month count 0.
        ajns = LoanCalculatorUtil.loanYearsCount(loanYearsId);
        if (mLoanType == 3) {
            // For type 3 the two rates come straight from the rate ID, not from
            // LoanCalculatorUtil; any other ID leaves both at 0.
            if ("65".equals(interestRataId)) {
                ll = 3.03;
                syll = 5.22;
            } else if ("66".equals(interestRataId)) {
                ll = 2.75;
                syll = 4.75;
            }
            fragment_interest_rata_tv.setText(R.string.commercial_interest_rates);
            // Text that does not parse as a number throws NumberFormatException here, since
            // checkInfo tests only for empty text.
            double pirceGjj = Double.valueOf(pirce) * 10000;
            double pirceSy = Double.valueOf(fragment_commercial_loan_total_money.getText().toString()) * 10000;
            double yllGjj = ll / 1200;
            double yllSy = syll / 1200;
            if (framgnet_eq_interest_rb.isChecked()) {
                // Equal-payment formula M = P·r·(1+r)^n / ((1+r)^n − 1), applied to each part
                // separately; for P = 10000, r = 0.01, n = 12, (1.01)^12 ≈ 1.126825, so M ≈ 100 ×
                // 1.126825 / 0.126825 ≈ 888.49.
                double myhkGjj = pirceGjj * yllGjj * Math.pow(1 + yllGjj, 12 * ajns) / (Math.pow(1 + yllGjj, 12 * ajns) - 1);
                double myhkSy = pirceSy * yllSy * Math.pow(1 + yllSy, 12 * ajns) / (Math.pow(1 + yllSy, 12 * ajns) - 1);
                // The principal cancels, so this equals the combined total paid over all months
                // divided by 10000.
                mHkze = (pirceGjj + pirceSy) / 10000 + ((myhkSy + myhkGjj) * ajns * 12 - pirceGjj - pirceSy) / 10000; //还款总额（万元）
                mDkze = (pirceGjj + pirceSy) / 10000; //贷款总额（万元）
                mZflx = (((myhkSy + myhkGjj) * ajns * 12) - pirceGjj - pirceSy) / 10000; //总付利息（万元）
                double temp = 0, tempYr = pirceGjj + pirceSy;

                // Month i (from 0) has interest (P·r − M)(1+r)^i + M for each part, summed; at i =
                // 0 this reduces to P·r, the first month's interest.
                for (int i = 0; i < 12 * ajns; i++) {
                    //月利息
                    temp = (pirceGjj * yllGjj - myhkGjj) * Math.pow(1 + yllGjj, i) + myhkGjj
                            + (pirceSy * yllSy - myhkSy) * Math.pow(1 + yllSy, i) + myhkSy;
                    myhkList.add(df.format(myhkGjj + myhkSy));
                    // Subtracting the principal share (payment minus interest) gives the balance
                    // after this month; with the 888.49 example the balance after month one is
                    // 10000 − 788.49 = 9211.51.
                    tempYr = tempYr - myhkGjj - myhkSy + temp;
                    mylxList.add(df.format(temp));
                    zbjList.add(df.format(tempYr));
                }
                // Only this branch appends the per-month unit string; the other three store the
                // bare number.
                monthlyFirstPrice = df.format(myhkGjj+myhkSy) + getString(R.string.price_month_unit);
            } else if (framgnet_eq_capital_rb.isChecked()) {
                // Equal principal: each month repays P/(12·years) plus interest on the balance
                // still owed, so payments shrink; for P = 120000 over one year at r = 0.004, month
                // 0 pays 10000 + 480 = 10480 and month 1 pays 10000 + 440 = 10440.
                double mybjGjj = pirceGjj / (12 * ajns);
                double mybjSy = pirceSy / (12 * ajns);
                double hkzeGjj = 0, hkzeSy = 0;
                for (int i = 0; i < (12 * ajns); i++) {
                    double yhkGjj = mybjGjj + (pirceGjj - i * mybjGjj) * yllGjj;
                    hkzeGjj += yhkGjj;
                    monthPrice.add(df.format(yhkGjj));
                }
                for (int i = 0; i < (12 * ajns); i++) {
                    double yhkSy = mybjSy + (pirceSy - i * mybjSy) * yllSy;
                    hkzeSy += yhkSy;
                    monthPriceSY.add(df.format(yhkSy));
                }

                // This loop reads back the strings formatted above, so monthPrice and monthPriceSY
                // must hold exactly this run's entries. They are cleared at the start of each
                // calculateData run.
                for (int i = 0; i < (12 * ajns); i++) {
                    // Because the per-part values are read back from formatted strings, the
                    // combined payment carries the two-decimal rounding of each part.
                    double current = Double.valueOf(monthPrice.get(i)) + Double.valueOf(monthPriceSY.get(i));
                    myhkList.add(df.format(current));
                    // Interest is the combined payment minus the combined principal share for one
                    // month.
                    mylxList.add(df.format(current - (pirceGjj + pirceSy) / (12 * ajns)));
                    // Balance left after month i+1, falling in equal steps to 0 at the last month.
                    zbjList.add(df.format(pirceGjj + pirceSy - (i + 1) * ((pirceGjj + pirceSy) / (12 * ajns))));
                }
                mHkze = (pirceGjj + pirceSy) / 10000 + (hkzeGjj + hkzeSy - pirceGjj - pirceSy) / 10000;//还款总额（万元）
                mDkze = (pirceGjj + pirceSy) / 10000;//贷款总额（万元）
                mZflx = (hkzeGjj + hkzeSy - pirceGjj - pirceSy) / 10000;//总付利息（万元）
                // The first month is the largest payment under equal principal.
                monthlyFirstPrice = myhkList.get(0).toString();
            }
        } else if (mLoanType == 1 || mLoanType == 2) {
            pirceTemp = Double.parseDouble(pirce) * 10000;
            // Types 1 and 2 share the formulas; they differ only in which rate list the picker
            // opens.
            ll = LoanCalculatorUtil.interestRateCount(interestRataId);
            yll = ll / 1200;
            fragment_interest_rata_tv.setText(getString(R.string.interest_rate));
            sfbl = LoanCalculatorUtil.downPaymentCount(downPaymentId);
            // The loan is (10 − tenths)/10 of the price, truncated down to a whole 10000; a price
            // of 85 with tenths 3 gives 850000 × 7/10 = 595000, which becomes 590000.
            dkze = (int) ((pirceTemp * (10 - sfbl) / 10) / 10000) * 10000;
            if (framgnet_eq_interest_rb.isChecked()) {
                Double myhk = dkze * yll * Math.pow(1 + yll, 12 * ajns) / (Math.pow(1 + yll, 12 * ajns) - 1); //每月月供
                // Every month pays the same amount, so the total paid is that payment times the
                // number of months.
                mHkze = (myhk * ajns * 12) / 10000; //还款总额（万元）
                mZflx = (((myhk * ajns * 12) - dkze)) / 10000; //总付利息（万元）
                mDkze = dkze / 10000; //贷款总额（万元）
                double temp = 0, tempYr = dkze;
                for (int i = 0; i < 12 * ajns; i++) {
                    // Same interest-for-month-i formula as the type 3 branch, for one loan only.
                    temp = myhk + (dkze * yll - myhk) * Math.pow(1 + yll, i);
                    myhkList.add(df.format(myhk));
                    tempYr = tempYr - myhk + temp;
                    mylxList.add(df.format(temp));
                    zbjList.add(df.format(tempYr));
                }
                monthlyFirstPrice = df.format(myhk);
            } else if (framgnet_eq_capital_rb.isChecked()) {
                dkze = (int) (dkze / 10000) * 10000;
                double mybj = dkze / (12 * ajns);
                double hkze = 0;
                for (int i = 0; i < 12 * ajns; i++) {
                    // Payment for month i is the fixed principal share plus interest on the
                    // balance before this month.
                    double yhk = mybj + (dkze - i * mybj) * yll;
                    hkze += yhk;
                    myhkList.add(df.format(yhk));
                    mylxList.add(df.format(yhk - mybj));
                    zbjList.add(df.format(dkze - (i + 1) * mybj));
                }
                mHkze = hkze / 10000;//还款总额（万元）
                mDkze = dkze / 10000;//贷款总额（万元）
                mZflx = (hkze - dkze) / 10000;//总付利息（万元）
                monthlyFirstPrice = myhkList.get(0).toString();
            }
        }

        // Holds the label text from the years picker, as shown, not a number of months.
        mDkys = loanYears;

        loanData.put("reimbursementAmount", df.format(mHkze));//还款总额
        loanData.put("totalLending", df.format(mDkze));//借款总额
        loanData.put("interestPayment", df.format(mZflx));//支付利息
        loanData.put("loansMonths", mDkys);//贷款时间
        // Only the type 3 branch sets syll, so types 1 and 2 send "0.0" here.
        loanData.put("interestRate", String.valueOf(syll));
        loanData.put("monthlyPayments", monthlyFirstPrice);
        // For types 1 and 2 this is the only rate; for type 3 it is the first of the two rates.
        loanData.put("accumulationRate", String.valueOf(ll));


        // The lists are cleared at the start of calculateData and then appended to. The chart
        // receives only this run's entries.
        chartFragment.startView(loanData, "calculator", myhkList, mylxList, zbjList);
    }

    /**
     * Shared by all six clickable views and dispatched on the view ID.
     */
    protected View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Switching the method clears every input and result list; stored IDs stay set,
                // but checkInfo tests the cleared text views, so each picker must be used again
                // before calculating.
                case R.id.fragment_eq_interest_ll:
                    framgnet_eq_interest_rb.setChecked(true);
                    framgnet_eq_capital_rb.setChecked(false);
                    fragmentcalculate_detail_ll.setVisibility(View.GONE);
                    fragment_total_money.setText("");
                    fragment_loan_down_payment_tv.setText("");
                    fragment_loan_interest_rate_tv.setText("");
                    fragment_loan_years_tv.setText("");
                    fragment_commercial_loan_total_money.setText("");
                    monthPrice.clear();
                    monthPriceSY.clear();
                    myhkList.clear();
                    mylxList.clear();
                    zbjList.clear();
                    break;
                case R.id.fragment_eq_capital_ll:
                    framgnet_eq_interest_rb.setChecked(false);
                    framgnet_eq_capital_rb.setChecked(true);
                    fragmentcalculate_detail_ll.setVisibility(View.GONE);
                    fragment_total_money.setText("");
                    fragment_loan_down_payment_tv.setText("");
                    fragment_loan_interest_rate_tv.setText("");
                    fragment_loan_years_tv.setText("");
                    fragment_commercial_loan_total_money.setText("");
                    monthPrice.clear();
                    monthPriceSY.clear();
                    myhkList.clear();
                    mylxList.clear();
                    zbjList.clear();
                    break;
                // The filter type doubles as the request code that onActivityResult matches on;
                // the current label is passed along with it.
                case R.id.fragment_down_payment_rl:
                    CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_DOWN_PAYMENT_LIST, downPayment);
                    break;
                case R.id.fragment_years_rl:
                    CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_LOAN_YEARS_LIST, loanYears);
                    break;
                case R.id.fragment_interest_rate_rl:
                    // The years must be chosen first because the term selects the rate list: up to
                    // 5 years and longer terms use different lists for types 1 and 2, while type 3
                    // uses one list for both.
                    if ("".equals(fragment_loan_years_tv.getText().toString())) {
                        PromptHelper.displayMessage(getActivity(), getString(R.string.select_interest_rates_year_mortgage));
                    } else {
                        if (LoanCalculatorUtil.loanYearsCount(loanYearsId) <= 5) {
                            if (mLoanType == 3) {
                                CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_COMBINATION_INTEREST_RATA_LIST, interestRata);
                            } else if (mLoanType == 1) {
                                CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_INTEREST_RATA_LIST, interestRata);
                            } else if (mLoanType == 2) {
                                CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_HOUSING_PROVIDENT_FUND_INTEREST_RATA_LIST, interestRata);
                            }

                        } else {
                            if (mLoanType == 3) {
                                CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_COMBINATION_INTEREST_RATA_LIST, interestRata);
                            } else if (mLoanType == 1) {
                                CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_LONG_YEAR_INTEREST_RATA_LIST, interestRata);
                            } else if (mLoanType == 2) {
                                CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_LONG_YEAR_HOUSING_PROVIDENT_FUND_LIST, interestRata);
                            }
                        }
                    }


                    break;
                case R.id.fragment_calculate_btn:
                    // Calculation runs only when every required field is filled.
                    if (checkInfo()) {
                        calculateData();
                    }
                    break;
            }
        }
    };

    /**
     * Reads the "selected" label and "id" extras, stores them in the pair for the picker that
     * matches the request code, and shows the label; all five rate request codes store to the same
     * interest rate pair.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            TextView textView = fragment_loan_down_payment_tv;
            String value = data.getStringExtra("selected");
            String id = data.getStringExtra("id");
            switch (requestCode) {
                case FilterUtil.FILTER_TYPE_DOWN_PAYMENT_LIST:
                    downPayment = value;//首付比例
                    downPaymentId = id;
                    textView = fragment_loan_down_payment_tv;
                    break;
                case FilterUtil.FILTER_TYPE_LOAN_YEARS_LIST:
                    loanYears = value;//贷款年数
                    loanYearsId = id;
                    textView = fragment_loan_years_tv;
                    break;
                case FilterUtil.FILTER_TYPE_INTEREST_RATA_LIST:
                case FilterUtil.FILTER_TYPE_HOUSING_PROVIDENT_FUND_INTEREST_RATA_LIST:
                case FilterUtil.FILTER_TYPE_COMBINATION_INTEREST_RATA_LIST:
                case FilterUtil.FILTER_TYPE_LONG_YEAR_INTEREST_RATA_LIST:
                case FilterUtil.FILTER_TYPE_LONG_YEAR_HOUSING_PROVIDENT_FUND_LIST:
                    interestRata = value;//利率
                    interestRataId = id;
                    textView = fragment_loan_interest_rate_tv;
                    break;
                default:
                    break;
            }
            if (value != null) {
                textView.setText(value);
            }

        }
    }
}
