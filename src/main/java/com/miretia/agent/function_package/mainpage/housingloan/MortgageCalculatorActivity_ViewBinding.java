/*
 * Connects MortgageCalculatorActivity's view fields to the views in its layout and disconnects
 * them again. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor resolves every id through ButterKnife's Utils helpers. findRequiredViewAsType also
 * checks the view's class, and the quoted "field '...'" text only labels the error raised when an
 * id is absent or has the wrong type. unbind() nulls every bound field and can run only once per
 * binding object.
 */
package com.miretia.agent.function_package.mainpage.housingloan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class MortgageCalculatorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() also uses it as a one-shot flag.
   */
  private MortgageCalculatorActivity target;

  public MortgageCalculatorActivity_ViewBinding(MortgageCalculatorActivity target) {
    // Passing the decor view lets the lookups reach any view in the activity's window, not just
    // the content area.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id listed below must exist in the searched hierarchy, otherwise construction fails at
   * the first missing one and the fields after it stay unassigned.
   */
  public MortgageCalculatorActivity_ViewBinding(MortgageCalculatorActivity target, View source) {
    this.target = target;

    target.ivTotalLoans = Utils.findRequiredViewAsType(source, R.id.iv_total_loans, "field 'ivTotalLoans'", ImageView.class);
    target.tvTotalLoans = Utils.findRequiredViewAsType(source, R.id.tv_total_loans, "field 'tvTotalLoans'", TextView.class);
    target.ivHousePrice = Utils.findRequiredViewAsType(source, R.id.iv_house_price, "field 'ivHousePrice'", ImageView.class);
    target.tvHousePrice = Utils.findRequiredViewAsType(source, R.id.tv_house_price, "field 'tvHousePrice'", TextView.class);
    target.tvLpr = Utils.findRequiredViewAsType(source, R.id.tv_lpr, "field 'tvLpr'", TextView.class);
    // The field name and the resource id differ here; the id drives the lookup, and the quoted
    // label only needs to match the field for the error text.
    target.tvBasinPoint = Utils.findRequiredViewAsType(source, R.id.tv_basic_point, "field 'tvBasinPoint'", TextView.class);
    target.rlProportion = Utils.findRequiredViewAsType(source, R.id.rl_proportion, "field 'rlProportion'", RelativeLayout.class);
    target.rlHousePrice = Utils.findRequiredViewAsType(source, R.id.rl_house_price, "field 'rlHousePrice'", RelativeLayout.class);
    target.tvLoansType1 = Utils.findRequiredViewAsType(source, R.id.tv_loans_type1, "field 'tvLoansType1'", TextView.class);
    target.tvLoansType2 = Utils.findRequiredViewAsType(source, R.id.tv_loans_type2, "field 'tvLoansType2'", TextView.class);
    target.tvLoansType3 = Utils.findRequiredViewAsType(source, R.id.tv_loans_type3, "field 'tvLoansType3'", TextView.class);
    // These three are plain View lookups with no type check, so any view class with these ids is
    // accepted.
    target.viewType1 = Utils.findRequiredView(source, R.id.view_type1, "field 'viewType1'");
    target.viewType2 = Utils.findRequiredView(source, R.id.view_type2, "field 'viewType2'");
    target.viewType3 = Utils.findRequiredView(source, R.id.view_type3, "field 'viewType3'");
    target.rlProvidentFundLoan = Utils.findRequiredViewAsType(source, R.id.rl_provident_fund_loan, "field 'rlProvidentFundLoan'", RelativeLayout.class);
    target.rlAccumulationFundPeriod = Utils.findRequiredViewAsType(source, R.id.rl_accumulation_fund_period, "field 'rlAccumulationFundPeriod'", RelativeLayout.class);
    target.tvAccumulationFundPeriod = Utils.findRequiredViewAsType(source, R.id.tv_accumulation_fund_period, "field 'tvAccumulationFundPeriod'", TextView.class);
    target.rlProvidentFundInterestrate = Utils.findRequiredViewAsType(source, R.id.rl_provident_fund_interestrate, "field 'rlProvidentFundInterestrate'", RelativeLayout.class);
    // The field crudeview is resolved from the id R.id.view; renaming either side means updating
    // this line and the matching null assignment in unbind().
    target.crudeview = Utils.findRequiredView(source, R.id.view, "field 'crudeview'");
    target.rlCommercialLoan = Utils.findRequiredViewAsType(source, R.id.rl_commercial_loan, "field 'rlCommercialLoan'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // lpr and accumulationFundLrp are TextViews, distinct from the rlLpr container bound further
    // down.
    target.lpr = Utils.findRequiredViewAsType(source, R.id.lpr, "field 'lpr'", TextView.class);
    target.accumulationFundLrp = Utils.findRequiredViewAsType(source, R.id.accumulation_fund_lrp, "field 'accumulationFundLrp'", TextView.class);
    target.rlYearsCommercialLoan = Utils.findRequiredViewAsType(source, R.id.rl_years_commercial_loan, "field 'rlYearsCommercialLoan'", RelativeLayout.class);
    target.tvYearsCommercialLoan = Utils.findRequiredViewAsType(source, R.id.tv_years_commercial_loan, "field 'tvYearsCommercialLoan'", TextView.class);
    target.tvBusinessLoanInterestRates = Utils.findRequiredViewAsType(source, R.id.tv_business_loan_interest_rates, "field 'tvBusinessLoanInterestRates'", TextView.class);
    // The input EditTexts are bound like the labels, so the activity reads loan amount, basic
    // point, down payment, fund and commercial loan and house price from these fields.
    target.etLoanAmount = Utils.findRequiredViewAsType(source, R.id.et_loan_amount, "field 'etLoanAmount'", EditText.class);
    target.etBasicPoint = Utils.findRequiredViewAsType(source, R.id.et_basic_point, "field 'etBasicPoint'", EditText.class);
    target.etDownPayments = Utils.findRequiredViewAsType(source, R.id.et_down_payments, "field 'etDownPayments'", EditText.class);
    target.etProvidentFundLoan = Utils.findRequiredViewAsType(source, R.id.et_provident_fund_loan, "field 'etProvidentFundLoan'", EditText.class);
    target.etCommercialLoan = Utils.findRequiredViewAsType(source, R.id.et_commercial_loan, "field 'etCommercialLoan'", EditText.class);
    target.etHousePrice = Utils.findRequiredViewAsType(source, R.id.et_house_price, "field 'etHousePrice'", EditText.class);
    // tvSumit is bound by the id R.id.tv_sumit; click handling is not set up here.
    target.tvSumit = Utils.findRequiredViewAsType(source, R.id.tv_sumit, "field 'tvSumit'", TextView.class);
    target.viewInterestrate = Utils.findRequiredView(source, R.id.view_interestrate, "field 'viewInterestrate'");
    target.rlLpr = Utils.findRequiredViewAsType(source, R.id.rl_lpr, "field 'rlLpr'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and cleared before the views are released, so a second unbind() sees
    // null and throws instead of silently running again.
    MortgageCalculatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here in the same order. A field added to the
    // constructor needs a matching line here, or the activity keeps that view reference after
    // unbinding.
    target.ivTotalLoans = null;
    target.tvTotalLoans = null;
    target.ivHousePrice = null;
    target.tvHousePrice = null;
    target.tvLpr = null;
    target.tvBasinPoint = null;
    target.rlProportion = null;
    target.rlHousePrice = null;
    target.tvLoansType1 = null;
    target.tvLoansType2 = null;
    target.tvLoansType3 = null;
    target.viewType1 = null;
    target.viewType2 = null;
    target.viewType3 = null;
    target.rlProvidentFundLoan = null;
    target.rlAccumulationFundPeriod = null;
    target.tvAccumulationFundPeriod = null;
    target.rlProvidentFundInterestrate = null;
    target.crudeview = null;
    target.rlCommercialLoan = null;
    target.llBottom = null;
    target.lpr = null;
    target.accumulationFundLrp = null;
    target.rlYearsCommercialLoan = null;
    target.tvYearsCommercialLoan = null;
    target.tvBusinessLoanInterestRates = null;
    target.etLoanAmount = null;
    target.etBasicPoint = null;
    target.etDownPayments = null;
    target.etProvidentFundLoan = null;
    target.etCommercialLoan = null;
    target.etHousePrice = null;
    target.tvSumit = null;
    target.viewInterestrate = null;
    target.rlLpr = null;
    target.tvDate = null;
  }
}
