/*
 * Drives the mortgage calculator from the assistant page. Each test opens it, waits for the
 * server's LPR line, enters an amount in 万 and reads the schedule screen. The figures checked are
 * the rounded text the details screen shows. The backend is started once for the class, and each
 * test builds its own flow.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.AssistantActivity;
import com.miretia.agent.function_package.mainpage.housingloan.MortgageCalculatorActivity;
import com.miretia.agent.function_package.mainpage.housingloan.MortgageDetailsActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mortgage calculator (assistant -> 房贷计算器): the server computes the schedule from the amount, the
 * years, the rate (LPR 4.3% - 30 basis points = 4.0% commercial, 3.1% provident fund) and the method.
 */
@RunWith(RobolectricTestRunner.class)
public class MortgageCalculatorTest {

    /**
     * The backend starts and resets once for the whole class rather than per test, so all three
     * tests share its state and only read from it.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
        Backend.reset();
    }

    private static MortgageCalculatorActivity openCalculator(AppFlow flow) {
        AssistantActivity assistant = flow.launch(AssistantActivity.class, null);
        flow.click(assistant.findViewById(R.id.assistant_account));
        MortgageCalculatorActivity calc = flow.until(MortgageCalculatorActivity.class);
        // the LPR in force comes from the server's rate history
        assertNotNull(flow.waitForText(calc, "一年期3.65%，五年期以上4.3%"));
        return calc;
    }

    @Test
    public void commercialLoanScheduleByBothMethods() {
        AppFlow flow = new AppFlow(null);
        MortgageCalculatorActivity calc = openCalculator(flow);
        // The basis-point field defaults to -30, which turns the 4.3% LPR into the 4.0% rate
        // behind the figures below.
        assertEquals("-30", ((EditText) calc.findViewById(R.id.et_basic_point)).getText().toString());
        ((EditText) calc.findViewById(R.id.et_loan_amount)).setText("100");
        flow.click(calc.findViewById(R.id.tv_sumit));

        MortgageDetailsActivity details = flow.until(MortgageDetailsActivity.class);
        // 1,000,000 yuan over 360 months at 4.0%: 4774.15 a month, 718695.06 of interest
        assertNotNull(flow.waitForText(details, "4,774.15"));
        assertNotNull(AppFlow.findText(details.getWindow().getDecorView(), "100万"));
        assertNotNull(AppFlow.findText(details.getWindow().getDecorView(), "30年"));
        assertNotNull(AppFlow.findText(details.getWindow().getDecorView(), "72万"));
        assertEquals("贷款明细 — 等额本息", ((TextView) details.findViewById(R.id.icon_title)).getText().toString());

        // equal principal: 2777.78 + 3333.33 the first month, 9.26 less each month
        flow.click(details.findViewById(R.id.tv_loans_type2));
        // 2777.78 is 1,000,000/360 and 3333.33 is one month's interest on the whole amount; each
        // month's interest falls by 2777.78×0.04/12 ≈ 9.26.
        assertNotNull(flow.waitForText(details, "6,111.11"));
        assertNotNull(AppFlow.findText(details.getWindow().getDecorView(), "每月还款金额递减9.26元"));
        assertEquals("贷款明细 — 等额本金", ((TextView) details.findViewById(R.id.icon_title)).getText().toString());
    }

    @Test
    public void combinedLoanSplitsFortyToTheFundAndAddsBothParts() {
        AppFlow flow = new AppFlow(null);
        MortgageCalculatorActivity calc = openCalculator(flow);
        flow.click(calc.findViewById(R.id.tv_loans_type2)); // 组合贷款
        ((EditText) calc.findViewById(R.id.et_loan_amount)).setText("100");
        // An amount of 100 is split into 40 for the fund and 60 commercial before anything is
        // submitted.
        assertEquals("40", ((EditText) calc.findViewById(R.id.et_provident_fund_loan)).getText().toString());
        assertEquals("60", ((EditText) calc.findViewById(R.id.et_commercial_loan)).getText().toString());
        flow.click(calc.findViewById(R.id.tv_sumit));

        MortgageDetailsActivity details = flow.until(MortgageDetailsActivity.class);
        // 600,000 at 4.0% (2864.49) + 400,000 at 3.1% (1708.07) over 30 years
        assertNotNull(flow.waitForText(details, "4,572.56"));
        ((RecyclerView) details.findViewById(R.id.rv)).scrollToPosition(1); // the first month's row
        // The first month's row lists the commercial and fund parts separately.
        assertNotNull(flow.waitForText(details, "2864.49"));
        assertNotNull(AppFlow.findText(details.getWindow().getDecorView(), "1708.07"));
        assertEquals("组合贷款明细 — 等额本息", ((TextView) details.findViewById(R.id.icon_title)).getText().toString());
    }

    @Test
    public void emptyAmountAsksForItAndComputesNothing() {
        AppFlow flow = new AppFlow(null);
        MortgageCalculatorActivity calc = openCalculator(flow);
        // With no amount entered, the submit shows a dialog instead of the details; after a
        // settle, the calculator is still on top.
        flow.click(calc.findViewById(R.id.tv_sumit));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        flow.settle(1000);
        assertSame(calc, flow.top());
        prompt.dismiss();
    }
}
