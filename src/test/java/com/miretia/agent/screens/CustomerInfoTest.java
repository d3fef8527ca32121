/*
 * Checks a subsidised customer's order in both places its follow-up state can be changed. orderRow
 * starts a fresh backend with a signed-in agent, opens the list, and climbs from the order-number
 * text to the view directly under the RecyclerView, the item's row. One test opens the detail,
 * checks its fields, reports there and waits for the reload; the other reports from the row and
 * waits for the list to show the new state.
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.CustomerInfoActivity;
import com.miretia.agent.function_package.mainpage.mine.SubsidizedCustomersListActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A subsidised customer's order (补贴客户 list -> the order): the server's detail, then the report step marked, there or from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // a tall screen: the list lays out the order's row
public class CustomerInfoTest {

    private final AppFlow flow = new AppFlow(null);

    /** The agent's 补贴客户 list, and the row of 孙女士's order on it. */
    private View orderRow() {
        Agent.start(flow);
        SubsidizedCustomersListActivity list = flow.launch(SubsidizedCustomersListActivity.class, null);
        View v = flow.text(list, "订单编号：HS2024030501");
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void theOrderShowsAndItsReportIsMarked() {
        View v = orderRow();
        flow.click(v.findViewById(R.id.cl_item_order));
        CustomerInfoActivity info = flow.until(CustomerInfoActivity.class);
        flow.text(info, "客户姓名：孙女士");
        flow.text(info, "浑南区创新路100号");
        assertEquals("HS2024030501", ((TextView) info.findViewById(R.id.customer_info_order_number)).getText().toString());
        TextView report = info.findViewById(R.id.customer_info_report);
        assertEquals("已报备", report.getText().toString());

        flow.click(report);   // 我要报备
        // Reporting needs the dialog's sure button before anything is sent.
        flow.click(Agent.dialog().findViewById(R.id.tv_sure));
        // The button turns to 已到访 only after the detail reloads from the backend, which stored the
        // follow-up state 2.
        flow.waitFor(() -> "已到访".contentEquals(report.getText()), "the detail reloaded");
        String orders = Backend.records("subsidyOrders");
        assertTrue(orders, orders.contains("\"agentFollowUpState\":\"2\""));
    }

    @Test
    public void aReportMarkedFromTheListShowsOnceTheListReloads() {
        View v = orderRow();
        // The row starts out waiting for a report, so the later text proves the change.
        assertEquals("跟进情况：待报备", ((TextView) v.findViewById(R.id.follow_up_status)).getText().toString());
        flow.click(v.findViewById(R.id.tv_reporting));   // 已报备
        flow.click(Agent.dialog().findViewById(R.id.tv_sure));
        // Waits on the top screen for the reloaded row instead of reading the old row view.
        flow.text(flow.top(), "跟进情况：已报备");
    }
}
