/*
 * Drives the wallet screens of the personal area through Robolectric against the test Backend. It
 * covers the balance page and its coupon dialog, the older balance page, the score page, recharge,
 * withdrawals, payment orders and viewing orders. Each test reaches its screen from the personal
 * page through the MineTestBase helpers, or opens the activity directly after login, then checks
 * what the UI shows and what the Backend records hold afterwards. The expected figures rest on
 * member 1001, whose balance starts at 35.5, and the coupon, withdrawal and unpaid-payment checks
 * compare against that value. Request-log checks read only the part of Backend.requests() appended
 * after the test's own starting offset.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.function_package.mainpage.mine.BalanceActivity;
import com.miretia.agent.function_package.mainpage.mine.IntegralBalanceActivity;
import com.miretia.agent.function_package.mainpage.mine.OrderLookActivity;
import com.miretia.agent.function_package.mainpage.mine.PaymentOrderActivity;
import com.miretia.agent.function_package.mainpage.mine.RechargeActivity;
import com.miretia.agent.function_package.mainpage.mine.WithdrawalsActivity;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Balance, integral, recharge, withdrawals, payment orders, order look. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest extends MineTestBase {

    /**
     * The entry is tapped, the identity guide is read, and only then is the entry tapped again and
     * the page awaited, so this helper expects the page to open after the second tap.
     */
    private BalanceActivity balance() {
        MineActivity mine = mine();
        click(mine.findViewById(R.id.fragment_mine_balance));
        readIdentityGuide();
        click(mine.findViewById(R.id.fragment_mine_balance));
        BalanceActivity balance = until(BalanceActivity.class);
        // Returns only once the count shows 35.5, so the balance answer has been bound and the
        // layout is not merely inflated; the null check covers the view not being found yet.
        waitFor("balance", () -> {
            TextView t = balance.findViewById(R.id.fragment_balance_count);
            return t != null && "35.5".contentEquals(t.getText());
        });
        return balance;
    }

    /** 余额: the total of the wallet and its entries; a coupon code is redeemed once (its money joins the balance), an unknown one is refused. */
    @Test
    public void balanceAndCoupon() {
        BalanceActivity balance = balance();
        // Two wallet entries must be listed before the coupon is tried.
        text(balance, "充值100元");
        text(balance, "房源置顶3天");
        click(balance.findViewById(R.id.fragment_balance_coupon));
        Dialog d = ShadowDialog.getLatestDialog();
        EditText code = d.findViewById(R.id.dialog_coupon_code);
        ((CheckBox) d.findViewById(R.id.my_check_box)).setChecked(true);
        // The unknown code goes first, while nothing has been redeemed, and the valid code must
        // then be accepted in the same dialog.
        submit(code, "NOPE", d.findViewById(R.id.dialog_coupon_submit), "兑换码无效");
        submit(code, "XE2024", d.findViewById(R.id.dialog_coupon_submit), "兑换成功");
        // Redemption marks the coupon used and ties it to member 1001; the balance moving from
        // 35.5 to 55.5 means this coupon adds 20.
        assertEquals("1", record("agentCoupons", "code", "XE2024").get("used"));
        assertEquals("1001", record("agentCoupons", "code", "XE2024").get("memberId"));
        assertEquals("55.5", record("members", "id", "1001").get("balance"));
    }

    /** The older balance page: the total and the wallet, and a coupon redeemed there; every request of it goes over https. */
    @Test
    public void olderBalancePageOverHttps() {
        login();
        // The length of the request log before the page opens; substring(logged) below keeps only
        // the requests made from here on.
        int logged = Backend.requests().length();
        // Named in full because an IntegralBalanceActivity from another package is imported above.
        // The className extra 1 makes this page show money ("¥ 35.5"), whereas the score page
        // opened from the personal page shows 92.
        Activity page = open(com.miretia.agent.mine.IntegralBalanceActivity.class, new Intent().putExtra("className", 1));
        waitFor("balance", () -> "¥ 35.5".contentEquals(((TextView) page.findViewById(R.id.fragment_integral_balance_count)).getText()));
        text(page, "充值100元");
        submit(page.findViewById(R.id.fragment_integral_balance_coupon), "XE2024", page.findViewById(R.id.fragment_integral_balance_submit), "兑换成功");
        assertEquals("1001", record("agentCoupons", "code", "XE2024").get("memberId"));
        // Only the coupon request is awaited; the balance and wallet requests made on opening are
        // then expected in the same slice of the log.
        waitFor("the requests logged", () -> Backend.requests().substring(logged).contains("/apiv1/house/updateAgentCoupon "));
        String sent = Backend.requests().substring(logged);
        assertTrue(sent, sent.contains("POST https://api.example/apiv1/house/viewBalance ")
                && sent.contains("POST https://api.example/apiv1/house/viewXiaoerWallet ")
                && sent.contains("POST https://api.example/apiv1/house/updateAgentCoupon "));
        // Fails on any request to the same host made over plain http.
        assertFalse(sent, sent.contains("POST http://api.example/"));
    }

    /** The agreement unticked again in the coupon dialog is not shown as accepted the next time. */
    @Test
    public void untickedAgreementIsNotKept() {
        BalanceActivity balance = balance();
        click(balance.findViewById(R.id.fragment_balance_coupon));
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.my_check_box)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.my_check_box)).setChecked(false);
        d.dismiss();
        click(balance.findViewById(R.id.fragment_balance_coupon));
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.my_check_box)).isChecked());
    }

    /** 积分: the member's score and its entries. */
    @Test
    public void integral() {
        MineActivity mine = mine();
        click(mine.findViewById(R.id.fragment_mine_integral));
        IntegralBalanceActivity integral = until(IntegralBalanceActivity.class);
        waitFor("score", () -> "92".contentEquals(((TextView) integral.findViewById(R.id.fragment_integral_balance_count)).getText()));
        text(integral, "每日签到");
    }

    /** 充值 from the balance page: an amount must be picked and the agreement accepted; paying answers unpaid. */
    @Test
    public void rechargeStaysUnpaid() {
        BalanceActivity balance = balance();
        click(balance.findViewById(R.id.fragment_balance_recharge));
        RechargeActivity recharge = until(RechargeActivity.class);
        View confirm = recharge.findViewById(R.id.activity_recharge_confirm);
        // Confirm is tapped three times, and each tap meets the next rule in turn: no amount
        // picked, then the agreement not accepted, then a payment that does not complete.
        click(confirm);
        toast("请选择充值金额");
        text(recharge, "200个小二币");
        // The amount's text has no click listener itself, so the loop below climbs its parents to
        // the first view that has one, which is the amount's row.
        TextView price = find(recharge.getWindow().getDecorView(), "200");
        // A payment option is chosen before the amount.
        click(recharge.findViewById(R.id.recharge_alipay_ll));
        View row = price;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        click(row);
        // Picking the 200 row puts ￥200 in the price field.
        assertEquals("￥200", ((TextView) recharge.findViewById(R.id.activity_recharge_price)).getText().toString());
        click(confirm);
        toast("请仔细阅读并同意");
        ((CheckBox) recharge.findViewById(R.id.my_check_box)).setChecked(true);
        // The balance is read before paying; after the unpaid answer it must be unchanged, and
        // walletLogs must still hold exactly two records.
        Object money = record("members", "id", "1001").get("balance");
        click(confirm);
        toast("支付未完成");
        assertEquals(money, record("members", "id", "1001").get("balance"));
        assertEquals(2, records("walletLogs").size());
    }

    /** 提现 from the balance page: the amount rules, then the request the server keeps; the balance drops by it. */
    @Test
    public void withdrawals() {
        login();
        // Here the imported IntegralBalanceActivity is opened with className 1 to reach its
        // withdrawals button.
        IntegralBalanceActivity page = open(IntegralBalanceActivity.class, new Intent().putExtra("className", 1));
        click(page.findViewById(R.id.fragment_integral_balance_withdrawals));
        WithdrawalsActivity w = until(WithdrawalsActivity.class);
        // The available amount shown is the balance of 35.5.
        text(w, "35.5");
        View submit = w.findViewById(R.id.activity_withdrawals_submit);
        EditText money = w.findViewById(R.id.activity_withdrawals_money);
        click(submit);
        toast("请输入提现金额");
        // 100 is above 35.5, so it is refused with the over-limit message.
        submit(money, "100", submit, "提现金额不能超过可提现金额");
        // 20 fits: the record is awaited by its takeMoney value, and the balance drops to 35.5 −
        // 20 = 15.5.
        money.setText("20");
        click(submit);
        waitFor("withdrawal kept", () -> record("withdrawals", "takeMoney", "20") != null);
        assertEquals("1001", record("withdrawals", "takeMoney", "20").get("memberId"));
        assertEquals("15.5", record("members", "id", "1001").get("balance"));
    }

    /** 支付订单: the member's stick orders. */
    @Test
    public void paymentOrders() {
        login();
        // Opened after login with no intent; the house title of the member's stick order must be
        // listed.
        Activity orders = open(PaymentOrderActivity.class, null);
        text(orders, "和平区南京街 精装两室 南北通透");
        assertTrue(orders.getWindow().getDecorView().isShown());
    }

    /** 带看单 from the personal page: the member's viewing orders. */
    @Test
    public void orderLook() {
        MineActivity mine = mine();
        click(mine.findViewById(R.id.fragment_mine_orderLook));
        OrderLookActivity look = until(OrderLookActivity.class);
        // Both the viewing order's house title and its contact name have to appear.
        text(look, "沈河区五里河 三室两卫 临河");
        assertNotNull(text(look, "陈先生"));
    }
}
