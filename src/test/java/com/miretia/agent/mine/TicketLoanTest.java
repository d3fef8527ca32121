/*
 * Drives two screens under Robolectric and checks them by what they show. The first is the ticket
 * list reached from the personal page. The second is the commercial-loan tab of the loan
 * calculator, filled in through its option lists and checked against an equal-instalment payment
 * that the test computes itself. Every step goes through helpers inherited from MineTestBase, and
 * pick always hands control back to the calculator so that the next step finds its page again.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.function_package.mainpage.mine.ticket.TicketListActivity;
import com.miretia.agent.mine.LoanCalulator.ComputedResultActivity;
import com.miretia.agent.mine.LoanCalulator.LoanCalculatorActivity;
import com.miretia.agent.mine.LoanCalulator.LoanCalculatorAdapter;
import com.miretia.agent.releasehouse.widget.CommonFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** Tickets, and the loan calculator with its result. */
@RunWith(RobolectricTestRunner.class)
public class TicketLoanTest extends MineTestBase {

    /** 房源券 from the personal page: the member's tickets with their state and validity. */
    @Test
    public void tickets() {
        MineActivity mine = mine();
        click(mine.findViewById(R.id.fragment_mine_ticket));
        TicketListActivity tickets = until(TicketListActivity.class);
        text(tickets, "置顶券 3天");
        text(tickets, "有效期 : 2024-12-31");
        text(tickets, "已使用");
        text(tickets, "兑奖电话");
    }

    /** Picks a row of the option list the calculator opens. */
    private void pick(String option) {
        CommonFilterActivity filter = until(CommonFilterActivity.class);
        View row = text(filter, option);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        click(row);
        // Waiting for the calculator to be on top again means the caller's next lookups on the
        // fragment's page see the chosen option.
        until(LoanCalculatorActivity.class);
    }

    /** 商业贷款: the required inputs, then the equal-instalment payments of 100万 less 7成 over 10 years at 4.90%, and the schedule. */
    @Test
    public void loanCalculator() {
        LoanCalculatorActivity calc = open(LoanCalculatorActivity.class, null);
        // The adapter is read reflectively from the private field "myAdapter"; item 0 is the page
        // these checks treat as 商业贷款.
        LoanCalculatorAdapter adapter = ReflectionHelpers.getField(calc, "myAdapter");
        Fragment commercial = adapter.getItem(0);
        View page = commercial.getView();
        View calculate = page.findViewById(R.id.fragment_calculate_btn);
        // Calculating with nothing filled in must first ask for the total price, before any other
        // check.
        click(calculate);
        toast(calc.getString(R.string.fill_total_price));
        ((EditText) page.findViewById(R.id.fragment_total_money)).setText("100");
        // With the down payment and years still unset, tapping the rate row gives only the
        // select_interest_rates_year_mortgage toast, so those two are picked before the rate.
        click(page.findViewById(R.id.fragment_interest_rate_rl));
        toast(calc.getString(R.string.select_interest_rates_year_mortgage));
        click(page.findViewById(R.id.fragment_down_payment_rl));
        pick("7成");
        click(page.findViewById(R.id.fragment_years_rl));
        pick("10年（120期）");
        click(page.findViewById(R.id.fragment_interest_rate_rl));
        pick("基准利率：4.90%");
        click(calculate);

        // A total of 100万 with 7成 paid down leaves a 30万 loan, that is 300000 yuan; the monthly
        // rate is 4.90% / 12 / 100 = 4.9 / 1200 ≈ 0.0040833.
        double loan = 300000, i = 4.9 / 1200;
        // Equal-instalment formula P·i·(1+i)^n / ((1+i)^n − 1) with n = 120: (1+i)^120 ≈ 1.6307,
        // so monthly ≈ 300000 × 0.0040833 × 1.6307 / 0.6307 ≈ 3167.3 yuan.
        double monthly = loan * i * Math.pow(1 + i, 120) / (Math.pow(1 + i, 120) - 1);
        TextView first = page.findViewById(R.id.fragment_first_month_price);
        // Locale.ROOT keeps a period as the decimal mark whatever the device locale, matching the
        // app's text.
        assertEquals(String.format(Locale.ROOT, "%.2f元/月", monthly), first.getText().toString());
        assertEquals("30万元", ((TextView) page.findViewById(R.id.fragment_total_price)).getText().toString());
        // Total interest is all 120 payments less the loan, shown in 万: about (3167.3 × 120 −
        // 300000) / 10000 ≈ 8.01.
        assertEquals(String.format(Locale.ROOT, "%.2f万元", (monthly * 120 - loan) / 10000),
                ((TextView) page.findViewById(R.id.fragment_interest_rata_price)).getText().toString());

        click(page.findViewById(R.id.fragment_see_detail));
        ComputedResultActivity result = until(ComputedResultActivity.class);
        // The detail screen is searched for the same two-decimal payment, but without the 元/月
        // unit.
        text(result, String.format(Locale.ROOT, "%.2f", monthly));
    }
}
