/*
 * Mortgage calculator screen that collects a loan amount (typed directly, or derived from a house
 * price and a down-payment percentage), a loan type, terms and rates, then packs them into a map
 * and starts MortgageDetailsActivity with it. onCreate starts two network requests: one fills the
 * provident-fund base rate (rate2) and its rate picker, the other fills the current and historical
 * LPR figures. Text watchers keep the commercial and provident parts of a combined loan summing to
 * the total. Pickers share one dismiss callback, and the field check records which picker was
 * opened so onDismiss knows which config map to read. loanType, modeType and check are the shared
 * state that onClick sets and the watchers, onDismiss and submit read.
 */
package com.miretia.agent.function_package.mainpage.housingloan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.CommonUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 房贷计算器
 */
public class MortgageCalculatorActivity extends BaseActivity implements View.OnClickListener, OnDismissListener {

    /**
     * Term picker built in createYears over pickerDataList; its four config maps are addressed by
     * index 0 to 3, matching check values 0 to 3.
     */
    private ReleasePickerCustomListener pickerCustomListener;
    /**
     * Provident-fund rate picker, rebuilt by createRate each time a base rate arrives, or built
     * lazily on first click if none has arrived yet.
     */
    private ReleasePickerCustomListener pickerRate2CustomListener;
    /**
     * Four config maps that share one year list but each keep their own "select1" index, which
     * onDismiss reads back.
     */
    private List<Map<String, Object>> pickerDataList = new ArrayList<>();
    /**
     * Holds the same config map twice, so picker indices 0 and 1 share one "select1" value.
     */
    private List<Map<String,Object>> pickerRate2DataList = new ArrayList<>();
    @BindView(R.id.iv_total_loans) ImageView ivTotalLoans;
    @BindView(R.id.tv_total_loans) TextView tvTotalLoans;
    @BindView(R.id.iv_house_price) ImageView ivHousePrice;
    @BindView(R.id.tv_house_price) TextView tvHousePrice;
    @BindView(R.id.tv_loans_type1) TextView tvLoansType1;
    @BindView(R.id.view_type1) View viewType1;
    @BindView(R.id.tv_loans_type2) TextView tvLoansType2;
    @BindView(R.id.view_type2) View viewType2;
    @BindView(R.id.tv_loans_type3) TextView tvLoansType3;
    @BindView(R.id.view_type3) View viewType3;
    @BindView(R.id.et_loan_amount) EditText etLoanAmount;
    @BindView(R.id.et_down_payments) EditText etDownPayments;
    @BindView(R.id.et_house_price) EditText etHousePrice;
    @BindView(R.id.tv_years_commercial_loan) TextView tvYearsCommercialLoan;
    @BindView(R.id.tv_accumulation_fund_period) TextView tvAccumulationFundPeriod;
    @BindView(R.id.tv_sumit) TextView tvSumit;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    @BindView(R.id.rl_proportion) RelativeLayout rlProportion;
    @BindView(R.id.rl_house_price) RelativeLayout rlHousePrice;
    @BindView(R.id.lpr) TextView lpr;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_lpr) TextView tvLpr;
    @BindView(R.id.rl_lpr) RelativeLayout rlLpr;
    @BindView(R.id.tv_basic_point) TextView tvBasinPoint;
    @BindView(R.id.et_basic_point) EditText etBasicPoint;
    @BindView(R.id.tv_business_loan_interest_rates) TextView tvBusinessLoanInterestRates;
    @BindView(R.id.view_interestrate) View viewInterestrate;
    @BindView(R.id.accumulation_fund_lrp) TextView accumulationFundLrp;
    @BindView(R.id.rl_commercial_loan) RelativeLayout rlCommercialLoan;
    @BindView(R.id.rl_provident_fund_loan) RelativeLayout rlProvidentFundLoan;
    @BindView(R.id.et_provident_fund_loan) EditText etProvidentFundLoan;
    @BindView(R.id.et_commercial_loan) EditText etCommercialLoan;
    @BindView(R.id.view) View crudeview;
    @BindView(R.id.rl_years_commercial_loan) RelativeLayout rlYearsCommercialLoan;
    @BindView(R.id.rl_accumulation_fund_period) RelativeLayout rlAccumulationFundPeriod;
    @BindView(R.id.rl_provident_fund_interestrate) RelativeLayout rlProvidentFundInterestrate;
    /**
     * Values from the last element of the LPR history list; used only by the LPR dialog opened
     * from rl_lpr.
     */
    private String lprLaseOne,lprLaseFive,lasePubdate;
    /**
     * lprOne, lprFive, basicPoint and pubdate come from the first element of the history list;
     * lprOne and lprFive stay null until that request succeeds, and calculateInterestRate does
     * nothing while either is null.
     */
    private String lprOne,lprFive,basicPoint,lpr5,lpr1,pubdate;
    private double rates;
    /**
     * The second tab (tv_loans_type2) sets loanType 3 and the third tab (tv_loans_type3) sets
     * loanType 2, so tab order differs from these codes.
     */
    private int loanType = 1;  //1 商业贷款  2 公积金贷款  3 组合贷款
    private Context mContext;
    private DecimalFormat decimalFormat;
    /**
     * 0 means the loan amount is typed directly; checkAll and the split-field click handlers
     * require etLoanAmount to have text in mode 0 and etHousePrice in mode 1.
     */
    private int modeType = 0;//1代表房价反算贷款
    /**
     * Which picker was opened last: 0 to 3 are term pickers, 4 and 5 are rate pickers; onDismiss
     * branches on it.
     */
    private int check = 0;
    /**
     * Base provident-fund rate; "3.1" is used until lprLoanRate succeeds, and a failed request
     * leaves the previous value. submit compares the rate label against text built from this
     * value.
     */
    private String rate2 = "3.1",rate1;
    /**
     * 1.1 times rate2 as formatted text; recomputed in createRate.
     */
    private String rate211 = "3.41";

    /**
     * Views must be bound before the request callbacks and listeners touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgage_calculator);
        ButterKnife.bind(this);
        setTitleText(R.string.page_title_counter);
        mContext = this;
        // 360 months corresponds to the default 30-year term shown in both term rows.
        lprLoanRate(MortgageCalculatorActivity.this,"360");
        // When this succeeds it sets etBasicPoint, whose watcher then computes the displayed
        // commercial rate.
        lprloansRate2(mContext);
        decimalFormat=new DecimalFormat("0.00");
        ivTotalLoans.setOnClickListener(this);
        tvTotalLoans.setOnClickListener(this);
        ivHousePrice.setOnClickListener(this);
        tvHousePrice.setOnClickListener(this);
        rlLpr.setOnClickListener(this);
        tvBasinPoint.setOnClickListener(this);
        tvLoansType1.setOnClickListener(this);
        tvLoansType2.setOnClickListener(this);
        tvLoansType3.setOnClickListener(this);
        rlYearsCommercialLoan.setOnClickListener(this);
        rlAccumulationFundPeriod.setOnClickListener(this);
        rlProvidentFundInterestrate.setOnClickListener(this);
        tvSumit.setOnClickListener(this);
        // Watchers are installed before createYears; createYears only builds picker data and
        // touches no views.
        onChangeLis();
        createYears();
    }

    /**
     * Installs the click handlers and text watchers that derive the loan amount from price and
     * down payment and keep the commercial/provident split consistent with the total.
     */
    private void onChangeLis() {

        // Tapping a split field makes it editable by touch only once the base input for the
        // current mode has text; otherwise a prompt dialog is shown and the field stays
        // unfocusable.
        etProvidentFundLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(modeType==0){
                   if (etLoanAmount.getText().toString().isEmpty()){
                       PromptHelper.showInputPriceDialog(mContext);
                   }else {
                       etProvidentFundLoan.setFocusableInTouchMode(true);
                   }
               }else {
                   if(etHousePrice.getText().toString().isEmpty()){
                       PromptHelper.showInputHousePriceDialog(mContext);
                   }else {
                       etProvidentFundLoan.setFocusableInTouchMode(true);

                   }
               }

            }
        });
        etCommercialLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(modeType==0){
                  if (etLoanAmount.getText().toString().isEmpty()){
                      PromptHelper.showInputPriceDialog(mContext);
                  }else {
                      etCommercialLoan.setFocusableInTouchMode(true);
                  }
              }else {
                  if(etHousePrice.getText().toString().isEmpty()){
                      PromptHelper.showInputHousePriceDialog(mContext);
                  }else {
                      etCommercialLoan.setFocusableInTouchMode(true);
                  }
              }


            }
        });

        // Runs for every loanType. In each branch the total is split with at most 40 going to the
        // provident part and the rest to the commercial part; an empty total resets both to "0"
        // and locks them. Writing the split fields triggers their own watchers below.
        etLoanAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
              if(loanType==3 && modeType==0){
                  if (s.toString().trim().isEmpty()){
                      etCommercialLoan.setFocusableInTouchMode(false);
                      etProvidentFundLoan.setFocusableInTouchMode(false);
                      etCommercialLoan.setText("0");
                      etProvidentFundLoan.setText("0");
                  }else{
                      etCommercialLoan.setFocusableInTouchMode(true);
                      etProvidentFundLoan.setFocusableInTouchMode(true);
                      // Example: total 100 gives provident "40" and commercial "60"; total 25
                      // gives provident "25" and commercial "0". The text is parsed as an int, so
                      // the split is done in whole units.
                      if(Integer.parseInt(s.toString())<=40){
                          etProvidentFundLoan.setText(s.toString());
                          etCommercialLoan.setText("0");
                      }else {
                          etProvidentFundLoan.setText("40");
                          int totalLoan = Integer.parseInt(s.toString());
                          int pl = totalLoan - 40;
                          etCommercialLoan.setText(pl + "");
                      }

                  }
              }else if (loanType==3&&modeType==1){
                  if (etLoanAmount.getText().toString().isEmpty()){
                      etCommercialLoan.setFocusableInTouchMode(false);
                      etProvidentFundLoan.setFocusableInTouchMode(false);
                      etCommercialLoan.setText("0");
                      etProvidentFundLoan.setText("0");
                  }else{
                      etCommercialLoan.setFocusableInTouchMode(true);
                      etProvidentFundLoan.setFocusableInTouchMode(true);
                      if(Integer.parseInt(etLoanAmount.getText().toString())<=40){
                          etProvidentFundLoan.setText(etLoanAmount.getText().toString());
                          etCommercialLoan.setText("0");
                      }else {
                          etProvidentFundLoan.setText("40");
                          int totalLoan = Integer.parseInt(etLoanAmount.getText().toString());
                          int pl = totalLoan - 40;
                          etCommercialLoan.setText(pl + "");
                      }
                  }
              }else {
                  if (etLoanAmount.getText().toString().isEmpty()){
                      etCommercialLoan.setFocusableInTouchMode(false);
                      etProvidentFundLoan.setFocusableInTouchMode(false);
                      etCommercialLoan.setText("0");
                      etProvidentFundLoan.setText("0");
                  }else{
                      etCommercialLoan.setFocusableInTouchMode(true);
                      etProvidentFundLoan.setFocusableInTouchMode(true);
                      if(Integer.parseInt(etLoanAmount.getText().toString())<=40){
                          etProvidentFundLoan.setText(etLoanAmount.getText().toString());
                          etCommercialLoan.setText("0");
                      }else {
                          etProvidentFundLoan.setText("40");
                          int totalLoan = Integer.parseInt(etLoanAmount.getText().toString());
                          int pl = totalLoan - 40;
                          etCommercialLoan.setText(pl + "");
                      }
                  }
              }
            }
        });

        // Recomputes the provident part as total minus commercial. The watcher removes itself
        // while writing so its own setText calls do not re-enter it; the provident watcher still
        // fires and recomputes commercial as total minus provident, which gives back the typed
        // value.
        etCommercialLoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etCommercialLoan.removeTextChangedListener(this);
                // Clearing the commercial part puts the whole total into the provident part.
                if (s.toString().trim().isEmpty()){
                    String str = etLoanAmount.getText().toString();
                    etProvidentFundLoan.setText(str);
                }else {
                    if (!etLoanAmount.getText().toString().isEmpty()){
                        int totalLoan = Integer.parseInt(etLoanAmount.getText().toString());
                        // Example: total 100, commercial 70 gives provident 30. A commercial value
                        // at or above the total is clamped to the total and the provident part is
                        // blanked, which in turn makes the provident watcher write the total back
                        // into commercial.
                        if(Integer.parseInt(etCommercialLoan.getText().toString())<totalLoan){
                            int pl = Integer.parseInt(s.toString().trim());
                            int i = totalLoan - pl;
                            etProvidentFundLoan.setText(i + "");
                        }else {
                            etCommercialLoan.setText(totalLoan + "");
                            etProvidentFundLoan.setText("");
                        }
                    }
                }
                etCommercialLoan.addTextChangedListener(this);
            }
        });

        // Mirror of the commercial watcher: commercial becomes total minus provident, and it
        // removes itself while writing for the same reason.
        etProvidentFundLoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etProvidentFundLoan.removeTextChangedListener(this);
                if (s.toString().trim().isEmpty()){
                    String str = etLoanAmount.getText().toString();
                    etCommercialLoan.setText(str);
                }else{
                    if(!etLoanAmount.getText().toString().isEmpty()){
                        int totalLoan = Integer.parseInt(etLoanAmount.getText().toString());
                        // Example: total 100, provident 120 clamps provident to "100" and blanks
                        // commercial.
                        if(Integer.parseInt(etProvidentFundLoan.getText().toString())<totalLoan){
                            int gl = Integer.parseInt(s.toString().trim());
                            int i = totalLoan - gl;
                            etCommercialLoan.setText(i + "");
                        }else {
                            etProvidentFundLoan.setText(totalLoan + "");
                            etCommercialLoan.setText("");
                        }
                    }
                }
                etProvidentFundLoan.addTextChangedListener(this);
            }
        });

        // Recomputes the displayed commercial rate when the basis-point input changes. An empty
        // input shows the LPR plus zero.
        etBasicPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()){
                    tvBusinessLoanInterestRates.setText(lpr.getText().toString() + "  +  0‱ = " + lpr.getText().toString());
                }else {
                    String cyl = tvYearsCommercialLoan.getText().toString();
                    // "1年" or "30年" is passed only to select the one-year or five-year LPR; any
                    // term up to 5 years uses the one-year rate. Nothing is recomputed if the term
                    // text lacks 年.
                    if (cyl.contains("年")){
                        int parseInt = Integer.parseInt(cyl.replace("年", ""));
                        if(parseInt<=5){
                            calculateInterestRate("1年");
                        }else {
                            calculateInterestRate("30年");
                        }
                    }
                }
            }
        });

        // Both branches do the same work: loan = price × (100 − down payment) / 100, rounded up to
        // a whole number when it has a fraction. An empty price sets the loan to "0"; an empty
        // down payment makes the loan equal to the price.
        etHousePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(loanType==3 && modeType==1){
                    if (s.toString().isEmpty()){
                        etLoanAmount.setText("0");
                    }else {
                        if(etDownPayments.getText().toString().isEmpty()){
                            etLoanAmount.setText(etHousePrice.getText().toString());
                        }else {
                            double fc = Double.valueOf(s.toString());//房价
                            double i = fc / 100 * (100 - Double.valueOf((etDownPayments.getText().toString().trim())));
                            // A zero remainder modulo 1 means the product is whole. Example: price
                            // 123, down payment 30 gives 86.1, shown as 87.
                            if (i % 1 == 0){
                                int i1 = new Double(i).intValue();
                                etLoanAmount.setText(i1 + "");
                            }else {
                                int i1 = new Double(i).intValue();
                                etLoanAmount.setText((i1 + 1) + "");
                            }
                        }
                    }
                }else {
                    if (s.toString().isEmpty()){
                        etLoanAmount.setText("0");
                    }else {
                        if(etDownPayments.getText().toString().isEmpty()){
                            etLoanAmount.setText(etHousePrice.getText().toString());
                        }else {
                            double fc = Double.valueOf(s.toString());//房价
                            double i = fc / 100 * (100 - Double.valueOf((etDownPayments.getText().toString().trim())));
                            if (i % 1 == 0){
                                int i1 = new Double(i).intValue();
                                etLoanAmount.setText(i1 + "");
                            }else {
                                int i1 = new Double(i).intValue();
                                etLoanAmount.setText((i1 + 1) + "");
                            }
                        }
                    }
                }
            }
        });

        // Recomputes the loan when the down-payment percentage changes; nothing happens while the
        // house price is empty.
        etDownPayments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()){
                    if (etHousePrice.getText().toString().isEmpty()){
                        return;
                    }else {
                        etLoanAmount.setText(etHousePrice.getText().toString()+"");
                    }
                }else {
                    if (etHousePrice.getText().toString().isEmpty()){
                        return;
                    }else {
                        // Unlike the price watcher, this path truncates. Example: price 123, down
                        // payment 30 gives 86.1, shown as 86; an empty percentage makes the loan
                        // equal to the price.
                        double bl = Double.valueOf(s.toString());// 首付比例
                        double fc = (Double.valueOf(etHousePrice.getText().toString().trim())) / 100 * (100 - bl);
                        int i1 = new Double(fc).intValue();
                        etLoanAmount.setText(i1 + "");
                    }
                }
            }
        });
    }



    /**
     * 判断是否是数字
     * @param str 要判断的字符串
     * @return true为数字，false则相反。
     */
    private boolean isNumeric(String str){
        // Matches digits with at most one decimal point and requires a digit at the end: "12",
        // "0.5" and ".5" match, while "5.", "", and any signed value do not.
        Pattern pattern = Pattern.compile("[0-9]*\\.?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 加载年限数据
     */
    private void createYears() {
        // Builds "0年" through "30年", drops "0年" and reverses the list, so index 0 is "30年" and the
        // last item is "1年"; select1 starts at 0, the 30-year default.
        List<Map<String, Object>> data1 = new ArrayList<>();
        Integer index1 = 0;
        for (int i = 0; i < 31; i++) {
            com.miretia.agent.function_package.house.offer_buy.ProjectDataMap map = new com.miretia.agent.function_package.house.offer_buy.ProjectDataMap("year");
            map.put("year", i + "年");
            data1.add(map);
        }
        data1.remove(0);
        Collections.reverse(data1);
        // All four maps point at the same data1 list. "selectNum" is 1 (one column) and the
        // column's list is stored under key "1".
        Map<String, Object> pickerData1 = new HashMap();
        pickerData1.put("title", "请选择贷款年限");
        pickerData1.put("selectNum", 1);
        pickerData1.put("1", data1);
        pickerData1.put("select1", index1);

        Map<String, Object> pickerData2 = new HashMap();
        pickerData2.put("title", "请选择贷款年限");
        pickerData2.put("selectNum", 1);
        pickerData2.put("1", data1);
        pickerData2.put("select1", index1);

        Map<String, Object> pickerData3 = new HashMap();
        pickerData3.put("title", "请选择贷款年限");
        pickerData3.put("selectNum", 1);
        pickerData3.put("1", data1);
        pickerData3.put("select1", index1);

        Map<String, Object> pickerData4 = new HashMap();
        pickerData4.put("title", "请选择贷款年限");
        pickerData4.put("selectNum", 1);
        pickerData4.put("1", data1);
        pickerData4.put("select1", index1);

        pickerDataList.add(pickerData1);
        pickerDataList.add(pickerData2);
        pickerDataList.add(pickerData3);
        pickerDataList.add(pickerData4);
        // The activity is passed as the listener, so closing any of these pickers calls onDismiss.
        pickerCustomListener = new ReleasePickerCustomListener(this, pickerDataList, MortgageCalculatorActivity.this);
        pickerCustomListener.setTitleType(1);
        pickerCustomListener.setTextBoldCenter(true);
    }

    /**
     * 公积金贷款基准利率
     */
    public void lprLoanRate(Context context, String months){
        // The term is sent as a month count in string form, e.g. "360" for 30 years.
        Map<String, Object> map = new HashMap<>();
        map.put("month",months+"");
        Log.e("TAG","月数"+JSON.toJSONString(map));
        RequestHelper.httpRequire(this, map,
                "https://api.example/apiv1/other/getLPRLoanRate", new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        // The response "content" is read as a string map with the rate under
                        // "rate2". The label text set here is the exact text submit compares
                        // against to choose discount "1".
                        Map<String,String> content= (Map<String, String>) map.get("content");
                        rate2 = content.get("rate2");
                        accumulationFundLrp.setText("最新基准利率" + rate2 + "%");
                        createRate(rate2);
                    }

                    // On failure rate2, the label and the rate picker keep their previous values.
                    @Override
                    public void doFail(int statusCode) {
                    }
                }, false);
    }

    /**
     * Rebuilds the two-option rate picker from a base rate: option 0 is the base rate and option 1
     * is 1.1 times it.
     */
    public void createRate(String rate2){
        // Cleared first so that repeated responses do not add more entries.
        pickerRate2DataList.clear();
        List data1 = new ArrayList<>();
        ProjectDataMap<String, String> m1 = new ProjectDataMap<>("data");
        ProjectDataMap<String, String> m2 = new ProjectDataMap<>("data");
        //计算基准利率的1.1倍
        rate211 = CommonUtil.DFTwoPont2(Double.parseDouble(rate2) * 1.1);
        // This label must equal the text lprLoanRate puts on accumulationFundLrp, because submit
        // sends discount "1" only on an exact match.
        m1.put("data","最新基准利率"+rate2+"%");
        m2.put("data","基准利率1.1倍率"+rate211+"%");
        data1.add(m1);
        data1.add(m2);
        Map<String, Object> pickerData1 = new HashMap();
        pickerData1.put("title","请选择公积金贷款利率");
        pickerData1.put("selectNum",1);
        pickerData1.put("1",data1);
        pickerData1.put("select1",0);
        // The same map is added twice so that index 0 (combined loan) and index 1 (provident-only
        // loan) use identical options and one shared selection.
        pickerRate2DataList.add(pickerData1);
        pickerRate2DataList.add(pickerData1);
        pickerRate2CustomListener = new ReleasePickerCustomListener(this,pickerRate2DataList, MortgageCalculatorActivity.this);
        pickerRate2CustomListener.setTitleType(1);
        pickerRate2CustomListener.setTextBoldCenter(true);
    }

    /**
     * 历史LPR的贷款利率
     */
    public void lprloansRate2(Context context){
        // Sends an empty parameter map. The response content is a list; the first element feeds
        // the current rates shown on screen and the last feeds the history dialog. An empty or
        // missing list leaves everything unchanged.
        Map<String, Object> map = new HashMap<>();
        RequestHelper.httpRequire(this, map,
                "https://api.example/apiv1/other/viewLPRHistoryInfo", new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        Log.e("TAG","JSON"+ JSON.toJSONString(map));
                        List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
                        if (content==null || content.size()==0) return;
                        Map<String, Object> ret = content.get(0);
                        // lprOne and lprFive are assigned before etBasicPoint is set below, so the
                        // basic-point watcher's call to calculateInterestRate gets past its null
                        // check.
                        lprOne = PromptHelper.removeZero(String.valueOf(ret.get("lprOne")));
                        lprFive = PromptHelper.removeZero(String.valueOf(ret.get("lprFive")));
                        basicPoint = PromptHelper.removeZero(String.valueOf(ret.get("basicPoint")));
                        // The five-year rate is shown first because the default term is 30 years.
                        lpr.setText(lprFive + "%");
                        etBasicPoint.setText(basicPoint + "");
                        pubdate = (String) ret.get("pubdate");
                        if (!TextUtils.isEmpty(pubdate)) {
                            // One is added to element 1 of the returned array, as with a
                            // zero-based Calendar month, and the result is shown as month-day with
                            // element 2.
                            int[] ints = TimeUtil.String2ToCalendar(pubdate);
                            tvDate.setText((ints[1] + 1) + "-" + ints[2]);
                        }
                        tvLpr.setText("一年期" + lprOne + "%，五年期以上" + lprFive + "%");
                        Map<String, Object> ret2 = content.get(content.size()-1);
                        lprLaseOne = PromptHelper.removeZero(String.valueOf(ret2.get("lprOne")));
                        lprLaseFive = PromptHelper.removeZero(String.valueOf(ret2.get("lprFive")));
                        lasePubdate = (String) ret2.get("pubdate");
                    }

                    @Override
                    public void doFail(int statusCode) {
                    }
                }, false);
    }

    /**
     * 各按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        // The icon and text of each mode option run identical code.
        switch (v.getId()){
            case R.id.iv_total_loans:
                ivTotalLoans.setImageResource(R.drawable.btn_selected);
                ivHousePrice.setImageResource(R.drawable.btn_unselected);
                modeType = 0;
                rlProportion.setVisibility(View.GONE);
                rlHousePrice.setVisibility(View.GONE);
                etLoanAmount.setHint("请输入贷款金额");
                // Clearing the amount also runs the amount watcher, which resets both split fields
                // and locks them.
                etLoanAmount.setText("");
                etLoanAmount.setEnabled(true);
                etCommercialLoan.setFocusableInTouchMode(false);
                etProvidentFundLoan.setFocusableInTouchMode(false);
                etCommercialLoan.setText("0");
                etProvidentFundLoan.setText("0");
                etCommercialLoan.clearFocus();
                etProvidentFundLoan.clearFocus();
                break;
            case R.id.tv_total_loans:
                ivTotalLoans.setImageResource(R.drawable.btn_selected);
                ivHousePrice.setImageResource(R.drawable.btn_unselected);
                modeType = 0;
                rlProportion.setVisibility(View.GONE);
                rlHousePrice.setVisibility(View.GONE);
                etLoanAmount.setHint("请输入贷款金额");
                etLoanAmount.setText("");
                etLoanAmount.setEnabled(true);
                etCommercialLoan.setFocusableInTouchMode(false);
                etProvidentFundLoan.setFocusableInTouchMode(false);
                etCommercialLoan.setText("0");
                etProvidentFundLoan.setText("0");
                etCommercialLoan.clearFocus();
                etProvidentFundLoan.clearFocus();
                break;
            case R.id.iv_house_price:
                ivHousePrice.setImageResource(R.drawable.btn_selected);
                ivTotalLoans.setImageResource(R.drawable.btn_unselected);
                // House-price mode: the amount becomes read-only and is derived by the price and
                // down-payment watchers.
                modeType = 1;
                rlProportion.setVisibility(View.VISIBLE);
                rlHousePrice.setVisibility(View.VISIBLE);
                // The amount is set to "0" before the price is cleared; the price watcher then
                // writes "0" again, and the down payment of 30 is ignored by its watcher while the
                // price is empty.
                etLoanAmount.setText("0");
                etLoanAmount.setEnabled(false);
                etHousePrice.setText("");
                etCommercialLoan.setFocusableInTouchMode(false);
                etProvidentFundLoan.setFocusableInTouchMode(false);
                etCommercialLoan.setText("0");
                etProvidentFundLoan.setText("0");
                etDownPayments.setText("30");
                etCommercialLoan.clearFocus();
                etProvidentFundLoan.clearFocus();
                break;
            case R.id.tv_house_price:
                ivHousePrice.setImageResource(R.drawable.btn_selected);
                ivTotalLoans.setImageResource(R.drawable.btn_unselected);
                modeType = 1;
                rlProportion.setVisibility(View.VISIBLE);
                rlHousePrice.setVisibility(View.VISIBLE);
                etLoanAmount.setText("0");
                etLoanAmount.setEnabled(false);
                etHousePrice.setText("");
                etCommercialLoan.setFocusableInTouchMode(false);
                etProvidentFundLoan.setFocusableInTouchMode(false);
                etCommercialLoan.setText("0");
                etProvidentFundLoan.setText("0");
                etDownPayments.setText("30");
                etCommercialLoan.clearFocus();
                etProvidentFundLoan.clearFocus();
                break;
            case R.id.rl_lpr:
                PromptHelper.showLprDialog(mContext, lprLaseOne+"%", lprLaseFive+"%", lasePubdate);
                break;
            case R.id.tv_basic_point:
                PromptHelper.showBasicPointDialog(mContext);
                break;
            // Picker index 0 serves commercial-only loans and index 1 the commercial part of a
            // combined loan; for loanType 2 this row does nothing.
            case R.id.rl_years_commercial_loan:
                if(loanType==1){
                    check = 0;
                    pickerCustomListener.showPicker(0,tvYearsCommercialLoan.getText().toString());
                }else if(loanType==3){
                    check = 1;
                    pickerCustomListener.showPicker(1,tvYearsCommercialLoan.getText().toString());
                }
                break;
            // Picker index 2 serves the provident part of a combined loan and index 3 the
            // provident-only loan; for loanType 1 this row does nothing.
            case R.id.rl_accumulation_fund_period:
                if(loanType==3){
                    check = 2;
                    pickerCustomListener.showPicker(2,tvAccumulationFundPeriod.getText().toString());
                }else if(loanType==2){
                    check = 3;
                    pickerCustomListener.showPicker(3,tvAccumulationFundPeriod.getText().toString());
                }
                break;
            // Commercial-only tab: hides the provident rows, resets the term to 30 years, restores
            // the latest five-year LPR and basis point, and recomputes the displayed rate.
            case R.id.tv_loans_type1:
                tvLoansType1.setTextColor(Color.parseColor("#FF6F28"));
                tvLoansType2.setTextColor(Color.parseColor("#222222"));
                tvLoansType3.setTextColor(Color.parseColor("#222222"));
                viewType1.setVisibility(View.VISIBLE);
                viewType2.setVisibility(View.INVISIBLE);
                viewType3.setVisibility(View.INVISIBLE);
                rlProvidentFundLoan.setVisibility(View.GONE);
                rlAccumulationFundPeriod.setVisibility(View.GONE);
                rlProvidentFundInterestrate.setVisibility(View.GONE);
                crudeview.setVisibility(View.GONE);
                rlCommercialLoan.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                viewInterestrate.setVisibility(View.VISIBLE);
                loanType = 1;
                tvYearsCommercialLoan.setText("30"+"年");
                lpr.setText(lprFive+"%");
                etBasicPoint.setText(basicPoint+"");
                calculateInterestRate("30"+"年");
                break;
            // Combined-loan tab (loanType 3): shows both split fields, resets both terms to 30
            // years and re-requests the base rate for 360 months, which also rebuilds the rate
            // picker.
            case R.id.tv_loans_type2:
                tvLoansType2.setTextColor(Color.parseColor("#FF6F28"));
                tvLoansType1.setTextColor(Color.parseColor("#222222"));
                tvLoansType3.setTextColor(Color.parseColor("#222222"));
                viewType2.setVisibility(View.VISIBLE);
                viewType1.setVisibility(View.INVISIBLE);
                viewType3.setVisibility(View.INVISIBLE);
                rlProvidentFundLoan.setVisibility(View.VISIBLE);
                rlAccumulationFundPeriod.setVisibility(View.VISIBLE);
                rlProvidentFundInterestrate.setVisibility(View.VISIBLE);
                crudeview.setVisibility(View.VISIBLE);
                rlCommercialLoan.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                viewInterestrate.setVisibility(View.GONE);
                loanType = 3;
                tvYearsCommercialLoan.setText("30"+"年");
                tvAccumulationFundPeriod.setText("30"+"年");
                accumulationFundLrp.setText("最新基准利率" + rate2 + "%");
                calculateInterestRate("30"+"年");
                lprLoanRate(mContext,"360");
                break;
            // Provident-only tab (loanType 2): hides the split fields and the bottom block, and
            // re-requests the base rate for a 30-year term.
            case R.id.tv_loans_type3:
                tvLoansType3.setTextColor(Color.parseColor("#FF6F28"));
                tvLoansType1.setTextColor(Color.parseColor("#222222"));
                tvLoansType2.setTextColor(Color.parseColor("#222222"));
                viewType3.setVisibility(View.VISIBLE);
                viewType1.setVisibility(View.INVISIBLE);
                viewType2.setVisibility(View.INVISIBLE);
                rlProvidentFundLoan.setVisibility(View.GONE);
                rlAccumulationFundPeriod.setVisibility(View.VISIBLE);
                rlProvidentFundInterestrate.setVisibility(View.VISIBLE);
                crudeview.setVisibility(View.GONE);
                rlCommercialLoan.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                viewInterestrate.setVisibility(View.VISIBLE);
                loanType = 2;
                tvYearsCommercialLoan.setText("30"+"年");
                tvAccumulationFundPeriod.setText("30"+"年");
                accumulationFundLrp.setText("最新基准利率" + rate2 + "%");
                lprLoanRate(mContext,"360");
                break;
            case R.id.rl_provident_fund_interestrate:
                // The picker is built lazily from the current rate2 if no rate response has
                // arrived yet.
                if (pickerRate2CustomListener == null) createRate(rate2);
                // Index 0 serves the combined loan and index 1 the provident-only loan; both
                // entries refer to the same config map.
                if(loanType==3){
                    pickerRate2CustomListener.showPicker(0,accumulationFundLrp.getText().toString());
                    check =4;
                }else if (loanType==2){
                    check = 5;
                    pickerRate2CustomListener.showPicker(1,accumulationFundLrp.getText().toString());
                }
                break;
            case R.id.tv_sumit:
                checkAll();
                break;
        }
    }

    private void checkAll() {
        // Checks the base input for the current mode (amount in mode 0, price in mode 1) before
        // building the request.
        if (modeType==0){
            if (etLoanAmount.getText().toString().isEmpty()){
                PromptHelper.showInputPriceDialog(mContext);
            }else {
                submit();
            }
        }else {
            if(etHousePrice.getText().toString().isEmpty()){
                PromptHelper.showInputHousePriceDialog(mContext);
            }else {
                submit();
            }
        }
    }

    @Override
    public void onDismiss(Object o) {
        // Each branch takes the config map that matches check, reads its "select1" index and uses
        // it to pick an item from the list stored under "1".
        if(check==0){
            Map<String, Object> map = pickerDataList.get(0);
            Integer index = (Integer) map.get("select1");
            List<Map<String,Object>> data = (List<Map<String, Object>>) map.get("1");
            Map<String, Object> ret = data.get(index);
            String years = (String) ret.get("year");
            tvYearsCommercialLoan.setText(years);
            // Updates the commercial term and recomputes the rate, which switches between the
            // one-year and five-year LPR at the 5-year boundary.
            calculateInterestRate(years);
        }else if(check ==1){
            Map<String, Object> map = pickerDataList.get(1);
            Integer index = (Integer) map.get("select1");
            List<Map<String,Object>> data = (List<Map<String, Object>>) map.get("1");
            Map<String, Object> ret = data.get(index);
            String years = (String) ret.get("year");
            tvYearsCommercialLoan.setText(years);
            calculateInterestRate(years);
        }else if(check ==2){
            Map<String, Object> map = pickerDataList.get(2);
            Integer index = (Integer) map.get("select1");
            List<Map<String,Object>> data = (List<Map<String, Object>>) map.get("1");
            Map<String, Object> ret = data.get(index);
            String years = (String) ret.get("year");
            // gz is the previous provident term and y is the new one. The base rate is
            // re-requested only when the choice crosses the 5-year boundary. Example: 30年 to 5年
            // requests "60" months; 10年 to 20年 only updates the text.
            Integer y = Integer.parseInt(years.replace("年", ""));
            Integer gz = Integer.parseInt(tvAccumulationFundPeriod.getText().toString().replace("年", ""));
            if (gz>5&&y>5){
                tvAccumulationFundPeriod.setText(years);
            }else if (gz>5&&y<=5){
                tvAccumulationFundPeriod.setText(years);
                if(years.contains("年")){
                    int r = Integer.parseInt(years.replace("年", ""));
                    int m = r * 12;
                    lprLoanRate(MortgageCalculatorActivity.this,m+"");
                }
            }else if (gz<=5&&y<=5){
                tvAccumulationFundPeriod.setText(years);
            }else if (gz<=5&&y>5){
                tvAccumulationFundPeriod.setText(years);
                if(years.contains("年")){
                    int r = Integer.parseInt(years.replace("年", ""));
                    int m = r * 12;
                    lprLoanRate(MortgageCalculatorActivity.this,m+"");
                }
            }
        }else if(check ==3){
            // Same logic as check 2, reading the provident-only picker's config map.
            Map<String, Object> map = pickerDataList.get(3);
            Integer index = (Integer) map.get("select1");
            List<Map<String,Object>> data = (List<Map<String, Object>>) map.get("1");
            Map<String, Object> ret = data.get(index);
            String years = (String) ret.get("year");
            Integer y = Integer.parseInt(years.replace("年", ""));
            Integer gz = Integer.parseInt(tvAccumulationFundPeriod.getText().toString().replace("年", ""));
            if (gz>5&&y>5){
                tvAccumulationFundPeriod.setText(years);
            }else if (gz>5&&y<=5){
                tvAccumulationFundPeriod.setText(years);
                if(years.contains("年")){
                    int r = Integer.parseInt(years.replace("年", ""));
                    int m = r * 12;
                    lprLoanRate(MortgageCalculatorActivity.this,m+"");
                }
            }else if (gz<=5&&y<=5){
                tvAccumulationFundPeriod.setText(years);
            }else if (gz<=5&&y>5){
                tvAccumulationFundPeriod.setText(years);
                if(years.contains("年")){
                    int r = Integer.parseInt(years.replace("年", ""));
                    int m = r * 12;
                    lprLoanRate(MortgageCalculatorActivity.this,m+"");
                }
            }
        }else if (check==4){
            // Copies the chosen option's label into the rate row; submit derives the discount from
            // that text.
            Map<String, Object> map = pickerRate2DataList.get(0);
            Integer index = (Integer) map.get("select1");
            List<Map<String,Object>> data = (List<Map<String, Object>>) map.get("1");
            Map<String, Object> ret = data.get(index);
            String rates = (String) ret.get("data");
            accumulationFundLrp.setText(rates);
        }else if (check ==5){
            Map<String, Object> map = pickerRate2DataList.get(1);
            Integer index = (Integer) map.get("select1");
            List<Map<String,Object>> data = (List<Map<String, Object>>) map.get("1");
            Map<String, Object> ret = data.get(index);
            String rates = (String) ret.get("data");
            accumulationFundLrp.setText(rates);
        }
    }

    /**
     * Packs the inputs into a map for MortgageDetailsActivity. month1, basePoint and priceA
     * describe the commercial part; month2, priceB and discount describe the provident part. Which
     * keys are present depends on loanType.
     */
    private void submit(){
        Map<String, Object> map = new HashMap();
        map.put("loanType",loanType);//贷款类型
        if(loanType==1){
            String cyl = tvYearsCommercialLoan.getText().toString();
            // The term text is cut before 年 and converted to months: "30年" becomes 360. An empty
            // basis point is sent as "0".
            int ycl = Integer.parseInt(cyl.substring(0, cyl.indexOf("年")))*12;
            String priceA = "0";
            if(!etBasicPoint.getText().toString().trim().isEmpty()){
                priceA = etBasicPoint.getText().toString().trim();
            }

            // For a commercial-only loan the whole amount goes into priceA.
            String priceB = etLoanAmount.getText().toString().trim(); //总贷款金额
            map.put("month1",ycl);
            map.put("basePoint",priceA);
            map.put("priceA",priceB);
        }else if (loanType == 3) {
            String cyl = tvYearsCommercialLoan.getText().toString();
            int ycl = Integer.parseInt(cyl.substring(0, cyl.indexOf("年"))) * 12;
            String basicPoint = "0";
            if(!etBasicPoint.getText().toString().trim().isEmpty()){
                basicPoint = etBasicPoint.getText().toString().trim();
            }

            String priceA = "0";
            if(!etCommercialLoan.getText().toString().trim().isEmpty()){
                priceA = etCommercialLoan.getText().toString().trim();
            }

            String gz = tvAccumulationFundPeriod.getText().toString();
            int yh = Integer.parseInt(gz.substring(0, gz.indexOf("年"))) * 12;

            String priceB = "0";
            if(!etProvidentFundLoan.getText().toString().trim().isEmpty()){
                priceB = etProvidentFundLoan.getText().toString().trim();
            }

            map.put("month1",ycl);
            map.put("basePoint",basicPoint);
            map.put("priceA",priceA);
            map.put("month2",yh);
            map.put("priceB",priceB);

            // Any label other than the exact base-rate text, including the 1.1 option, sends
            // discount "1.1".
            if (accumulationFundLrp.getText().toString().equals("最新基准利率" + rate2 + "%")) {
                map.put("discount", "1");
            }else {
                map.put("discount", "1.1");
            }
        }else if (loanType == 2) {
            String priceB = etLoanAmount.getText().toString().trim();

            String gz = tvAccumulationFundPeriod.getText().toString();
            int yh = Integer.parseInt(gz.substring(0, gz.indexOf("年"))) * 12;
            map.put("month2",yh);
            map.put("priceB",priceB);
            if (accumulationFundLrp.getText().toString().equals("最新基准利率" + rate2 + "%")) {
                map.put("discount", "1");
            }else {
                map.put("discount", "1.1");
            }
        }
        // loanType is passed both as its own extra and inside the map; the HashMap is passed as a
        // Serializable extra.
        startActivity(new Intent(this,MortgageDetailsActivity.class).putExtra("loanType",loanType).putExtra("map", (Serializable) map));
    }

    /**
     * 计算商贷利率
     */
    private void calculateInterestRate(String str) {
        // Returns early until the LPR history request has filled lprOne and lprFive.
        if (lprOne == null || lprFive == null) return;
        // Terms up to 5 years use the one-year LPR and longer terms use the five-year LPR; text
        // without 年 leaves the current LPR shown.
        if (str.contains("年")) {
            int parseInt = Integer.parseInt(str.replace("年", ""));
            if (parseInt <= 5) {
                lpr.setText(lprOne + "%");
            } else {
                lpr.setText(lprFive + "%");
            }
        }

        if(etBasicPoint.getText().toString().trim().isEmpty()){
            tvBusinessLoanInterestRates.setText(lpr.getText().toString() + "  +  0" + "‱ = " + lpr.getText().toString());
        }else {
            String bps = etBasicPoint.getText().toString().trim();

            // Basis points (‱) are divided by 100 to get percent. Example: LPR 4.65% with "-20"
            // gives 4.65 − 0.2 = 4.45%. The sign check is a contains, and substring(1) drops the
            // first character. A lone "-" or "+" leaves the label unchanged.
            if (bps.contains("-")) {
                if (bps.length()>1) {
                    bps = bps.substring(1);
                    double v2 = Double.valueOf(bps);
                    double v = v2 / 100;
                    // BigDecimal values are built from Double.toString so the sum or difference
                    // uses the decimal digits as shown rather than the binary double values.
                    BigDecimal b1 = new BigDecimal(Double.toString(v));
                    String s = lpr.getText().toString().replace("%", "");
                    double v1 = Double.valueOf(s);
                    BigDecimal b2 = new BigDecimal(Double.toString(v1));
                    double v3 = b2.subtract(b1).doubleValue();
                    tvBusinessLoanInterestRates.setText(lpr.getText().toString() + etBasicPoint.getText().toString() + "‱ = " + PromptHelper.removeZero(String.valueOf(v3)) + "%");
                }
            } else if(bps.contains("+")) {
                // Example: LPR 4.65% with "+15" gives 4.65 + 0.15 = 4.8%; the label repeats the
                // input with its sign.
                if (bps.length()>1) {
                    bps = bps.substring(1);
                    double v2 = Double.valueOf(bps);
                    double v = v2 / 100;
                    BigDecimal b1 = new BigDecimal(Double.toString(v));
                    String s = lpr.getText().toString().replace("%", "");
                    double v1 = Double.valueOf(s);
                    BigDecimal b2 = new BigDecimal(Double.toString(v1));
                    double v3 = b1.add(b2).doubleValue();
                    tvBusinessLoanInterestRates.setText(lpr.getText().toString() + etBasicPoint.getText().toString() + "‱ = " + PromptHelper.removeZero(String.valueOf(v3)) + "%");
                }
            } else {
                // An unsigned value is added, and "+" is inserted into the label. Values that fail
                // isNumeric leave the label as it was.
                if (isNumeric(bps)){
                    double v2 = Double.valueOf(etBasicPoint.getText().toString());
                    double v = v2 / 100;
                    BigDecimal b1 = new BigDecimal(Double.toString(v));
                    String s = lpr.getText().toString().replace("%", "");
                    double v1 = Double.valueOf(s);
                    BigDecimal b2 = new BigDecimal(Double.toString(v1));
                    double v3 = b1.add(b2).doubleValue();
                    tvBusinessLoanInterestRates.setText(lpr.getText().toString() + "+" + etBasicPoint.getText().toString() + "‱ = " + PromptHelper.removeZero(String.valueOf(v3)) +"%");
                }
            }
        }
    }

}
