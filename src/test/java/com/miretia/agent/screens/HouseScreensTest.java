/*
 * Tests the agent's own house screens, all opened from the `more` page and `flow` inherited from
 * MoreScreensTest: the management list, the port dialog shown when no house port is bought,
 * scheduled refreshes and their templates, top placement history and promotion orders. Tests
 * marked @Agent.Ports("housePort") run with the port, the others without it. Results are read from
 * the screens and from Backend's stored records.
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.activity.NewBetterListActivity;
import com.miretia.agent.activity.NewPinListActivity;
import com.miretia.agent.activity.OrderRefreshActivity;
import com.miretia.agent.activity.PushActivity;
import com.miretia.agent.activity.SettingModelActivity;
import com.miretia.agent.activity.StickHouseActivity;
import com.miretia.agent.stick.StickDetailActivity;
import com.miretia.agent.stick.StickTimeActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;

/** The agent's own houses: management list, scheduled refreshes, top placement and promotions. */
public class HouseScreensTest extends MoreScreensTest {

    @Test
    @Agent.Ports("housePort")
    public void manageListShowsTheAgentsHousesWithTheirVisits() {
        // The row is found by its title first, and the visit count is then read from that same
        // row, so the count cannot come from another house.
        flow.click(more.findViewById(R.id.more_house_second));
        ManageHouseActivity manage = flow.until(ManageHouseActivity.class);
        View row = AppFlow.row(Agent.text(flow, manage, "和平区南京街 精装两室 南北通透"));
        Agent.text(flow, manage, "沈河区五里河 三室两卫 临河");
        // A house seeded for another agent must not appear in this agent's list.
        assertNull("another agent's house", AppFlow.findText(manage.getWindow().getDecorView(), "浑南奥体 一室 近地铁"));
        // The visit count fills in after the row shows, so it is polled rather than read at once.
        Agent.waitFor(flow, () -> "2次".contentEquals(((TextView) row.findViewById(R.id.all_visit)).getText()), "visit count");
    }

    /** No port bought (as seeded): the agent's houses answer with the port dialog, and nothing opens. */
    @Test
    public void withoutTheHousePortTheDialogOffersOneAndNothingOpens() {
        flow.click(more.findViewById(R.id.more_house_second));
        Dialog port = Agent.dialog();
        assertNotNull("the port dialog", port);
        // The dialog is found by its text, which proves it is the port dialog and not some other
        // one.
        assertNotNull(AppFlow.findText(port.getWindow().getDecorView(), "开通端口请拨打400-000-0000"));
        flow.settle(1000);
        // After a pause the more page is still on top, so the tap opened no other screen.
        assertEquals(more, flow.top());
    }

    /** The port dialog's 呼叫 opens the dialer once. */
    @Test
    public void thePortDialogsCallOpensTheDialerOnce() {
        flow.click(more.findViewById(R.id.more_house_second));
        Agent.dialog().findViewById(R.id.prompt_b_sure).performClick();
        int dials = 0;
        // Every started intent is drained and the dial ones are counted, so a second dial start
        // makes the count 2 and fails.
        for (Intent i; (i = shadowOf(more).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DIAL.equals(i.getAction())) dials++;
        }
        assertEquals(1, dials);
    }

    /**
     * The order matters: edit mode must be on before the row's check box can be ticked, and a
     * house must be ticked before order-refresh opens.
     */
    private OrderRefreshActivity orderRefreshOfPushedHouse() {
        flow.click(more.findViewById(R.id.more_house_push));
        PushActivity push = flow.until(PushActivity.class);
        View row = AppFlow.row(Agent.text(flow, push, "和平区南京街 精装两室 南北通透"));
        flow.click(push.getRightButton()); // 编辑
        flow.click(row.findViewById(R.id.comment_list_item_check));
        flow.click(push.findViewById(R.id.fragment_push_orderRefresh));
        return flow.until(OrderRefreshActivity.class);
    }

    @Test
    @Agent.Ports("housePort")
    public void pushedHouseGetsAScheduledRefresh() {
        OrderRefreshActivity order = orderRefreshOfPushedHouse();
        // The pushed house's refresh settings show its interval and booking count.
        Agent.text(flow, order, "间隔60分钟  预约2次");
        // Booking the 09:00 slot is what produces "sth" "9" in the stored refresh below.
        View row = AppFlow.row(Agent.text(flow, order, "09:00"));
        flow.click(row.findViewById(R.id.adapter_order_refresh));
        Agent.toast(flow, "预约刷新成功！");
        String refreshes = Backend.records("refreshes");
        assertTrue(refreshes, refreshes.contains("\"houseId\":\"1\"") && refreshes.contains("\"sth\":\"9\"") && refreshes.contains("\"auto\":\"1\""));
        // After booking, the slot's button flips to the cancel label.
        assertTrue(((TextView) row.findViewById(R.id.adapter_order_refresh)).getText().toString().equals("取消"));
    }

    @Test
    @Agent.Ports("housePort")
    public void refreshTemplateIsChanged() {
        OrderRefreshActivity order = orderRefreshOfPushedHouse();
        View row = AppFlow.row(Agent.text(flow, order, "14:30"));
        flow.click(row.findViewById(R.id.adapter_order_change));
        SettingModelActivity model = flow.until(SettingModelActivity.class);
        Agent.text(flow, model, "2次");
        // Opens the count chooser, where "5" is then tapped.
        flow.click(model.findViewById(R.id.activity_setting_model_count_ll));
        Agent.tap(flow, model, "5");
        Agent.text(flow, model, "5次");
        flow.click(model.getRightButton()); // 保存
        Agent.toast(flow, "保存成功！");
        String templates = Backend.records("refreshTemplates");
        // (?s) lets .* cross line breaks, and [^}]* keeps "id" and "number" inside one JSON
        // object, so it is template 2 that now holds 5.
        assertTrue(templates, templates.matches("(?s).*\"id\":\"2\"[^}]*\"number\":\"5\".*"));
    }

    @Test
    @Agent.Ports("housePort")
    public void topPlacedHouseIsRefreshedFromItsDetail() {
        flow.click(more.findViewById(R.id.more_house_stick));
        NewPinListActivity pins = flow.until(NewPinListActivity.class);
        Agent.text(flow, pins, "推广展示中");
        Agent.text(flow, pins, "剩余展示时间: 1天");
        // The pin list's right button opens the history of past top placements.
        flow.click(pins.getRightButton()); // 查看历史置顶
        StickHouseActivity history = flow.until(StickHouseActivity.class);
        Agent.tap(flow, history, "查看置顶详情》");
        StickDetailActivity detail = flow.until(StickDetailActivity.class);
        Agent.text(flow, detail, "开始时间：2024-03-05 08:00:00");
        Agent.text(flow, detail, "置顶时长：7天");
        flow.click(detail.findViewById(R.id.activity_stick_detail_refresh));
        Agent.toast(flow, "立即刷新成功");
        // The immediate refresh is stored against stick order 71, the order shown in this detail.
        assertTrue(Backend.records("refreshes").contains("\"stickOrderId\":\"71\""));
        flow.click(detail.findViewById(R.id.activity_stick_detail_plan));
        StickTimeActivity time = flow.until(StickTimeActivity.class);
        // The plan page shows the price in the app's coin unit.
        Agent.text(flow, time, "35.5币");
        Agent.text(flow, time, "10元（10小二币）");
    }

    @Test
    public void promotionOrdersAreListed() {
        flow.click(more.findViewById(R.id.better_house));
        NewBetterListActivity better = flow.until(NewBetterListActivity.class);
        Agent.text(flow, better, "沈河区五里河 三室两卫 临河");
        Agent.text(flow, better, "推广结束时间: 2024-02-08 09:00:00");
    }
}
