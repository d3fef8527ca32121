/*
 * Covers grabbing customers and houses and the standings screen against the test backend. The
 * tests sign in, open a grab list and find rows by their text; the button helper then picks out a
 * row's action by its label. Each grab is checked in three places: on screen (the label that
 * replaces the grab button, the phone number unmasked, the free-grab count), in the grabTokens
 * records, and in the detail or edit screens that follow. The customer helper shares the AppFlow
 * and expects the list to be open before any row is looked up.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobCustomerResourceActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingResourceActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.standings.StandingsActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShopHouseActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Robbing customers and houses (home page "more" -> 抢客源 / 抢房源), their details, and the standings. */
@RunWith(RobolectricTestRunner.class)
public class RobTest {

    /**
     * A new instance per test method gives each test its own AppFlow.
     */
    private final AppFlow flow = new AppFlow(null);

    @Before
    public void backend() {
        Backend.start();
        // Resetting restores the seed grab counts and tokens, so each test's remaining-grab
        // numbers and token checks start from the same data.
        Backend.reset();
    }

    private RobCustomerResourceActivity openCustomers(String phone, String pwd, String need) {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, phone, pwd);
        // After login the top activity is the more screen, and this entry opens the customer grab
        // list.
        flow.click(flow.top().findViewById(R.id.more_house_passenger));
        RobCustomerResourceActivity customers = flow.until(RobCustomerResourceActivity.class);
        // Waiting for a known need makes sure the server's rows are on screen before the test goes
        // on.
        assertNotNull(flow.waitForText(customers, need));
        return customers;
    }

    /** The 抢我 / 拨打电话 / 已被抢 button of the customer row with that need. */
    private static TextView button(View list, String need, String label) {
        // Returns the view in that row whose text is exactly the label, or nothing when the row
        // shows a different label. Polls use this to wait for a label change.
        return Ui.exact(AppFlow.row(AppFlow.findText(list, need)), label);
    }

    @Test
    public void grabbingACustomerShowsTheirPhoneAndUsesAFreeGrab() {
        RobCustomerResourceActivity customers = openCustomers("13800000001", "123456", "求购和平区学区三室");
        View list = customers.findViewById(R.id.customer_rl);
        TextView remaining = customers.findViewById(R.id.has_resource_num);
        // The count of free grabs comes from the server, and this agent starts with 2.
        Ui.waitUntil(flow, () -> "2".equals(remaining.getText().toString()));
        assertTrue("the number is hidden before the grab", Ui.shows(customers, "137****5678"));

        // A successful grab changes the row's button label and opens a dialog that offers a call
        // to the full number.
        flow.click(button(list, "求购和平区学区三室", "抢我"));
        Ui.waitUntil(flow, () -> button(list, "求购和平区学区三室", "拨打电话") != null);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertNotNull(AppFlow.findText(call.getWindow().getDecorView(), "拨打电话 : 13712345678"));
        call.dismiss();
        assertTrue(Ui.shows(customers, "13712345678"));
        // One grab uses one free grab, so the count drops from 2 to 1.
        assertEquals("1", remaining.getText().toString());
        // The token gt1 records which demand was grabbed.
        assertEquals("11", Ui.record("grabTokens", "id", "gt1").get("demandId"));
    }

    @Test
    public void grabbingAHouseOpensItsDetail() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        RobHousingResourceActivity.startHousingActivity(flow.top(), true, null); // as the home page does for an agent
        RobHousingResourceActivity houses = flow.until(RobHousingResourceActivity.class);
        assertNotNull(flow.waitForText(houses, "和平新苑"));
        View list = houses.getWindow().getDecorView();
        // A row grabbed by another agent shows this label rather than the grab button.
        assertNotNull("grabbed by another agent", button(list, "三好家园", "已被抢"));

        flow.click(button(list, "和平新苑", "抢我"));
        RobHousingDetailActivity detail = flow.until(RobHousingDetailActivity.class);
        assertNotNull(flow.waitForText(detail, "和平新苑"));
        // The grab is recorded in token gt1 against the house's originId.
        assertEquals("911", Ui.record("grabTokens", "id", "gt1").get("originId"));
        flow.back();
        // After returning, the row is shown again with the label for viewing the grabbed house.
        Ui.waitUntil(flow, () -> button(list, "和平新苑", "查看房源") != null);

        // grabbed but not yet managed by the agent: its page offers 补全, which opens the form on the server's cached house
        flow.click(button(list, "和平新苑", "查看房源"));
        TextView manage = flow.until(RobHousingDetailActivity.class).findViewById(R.id.detail_housing_rob_manage_text);
        assertEquals("补全/加入房源管理", manage.getText().toString());
        flow.click(manage);
        ReleaseSecondHouseActivity form = flow.until(ReleaseSecondHouseActivity.class);
        assertNotNull(flow.waitForText(form, "和平新苑"));
        // The form opens filled from the house data the server cached; both values must be shown.
        assertTrue(Ui.shows(form, "96") && Ui.shows(form, "72"));
    }

    @Test
    public void aGrabbedShopIsTheAgentsToComplete() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        RobHousingResourceActivity.startHousingActivity(flow.top(), true, null);
        RobHousingResourceActivity houses = flow.until(RobHousingResourceActivity.class);
        // Switches the list to shops; the shop row is named by its title text.
        flow.click(houses.findViewById(R.id.resource_tab_shop));
        String shop = "（商铺出租）和平区";
        assertNotNull(flow.waitForText(houses, shop));
        View list = houses.getWindow().getDecorView();
        flow.click(button(list, shop, "抢我"));
        flow.until(RobHousingDetailActivity.class);
        flow.back();
        // the row is fetched again by its shop id: grabbed by the agent, not by another
        Ui.waitUntil(flow, () -> button(list, shop, "查看房源") != null);
        flow.click(button(list, shop, "查看房源"));
        flow.click(flow.until(RobHousingDetailActivity.class).findViewById(R.id.detail_housing_rob_manage_text));
        // The shop form opens filled, and this value being shown confirms the grabbed shop's data
        // was loaded.
        assertNotNull(flow.waitForText(flow.until(ReleaseShopHouseActivity.class), "9000"));
    }

    /** The need shown by the first row of the customer list. */
    private static String firstNeed(RobCustomerResourceActivity customers) {
        // Takes the first attached child, which is null when the list has no rows yet; firstNeed
        // then returns null and polls keep waiting.
        View first = ((RecyclerView) customers.findViewById(R.id.customer_rl)).getChildAt(0);
        return first == null ? null : ((TextView) first.findViewById(R.id.customer_item_require)).getText().toString();
    }

    @Test
    public void allCustomersSortByTheChosenTime() {
        RobCustomerResourceActivity local = openCustomers("13800000001", "123456", "求购和平区学区三室");
        flow.click(local.findViewById(R.id.more_customer_text));
        // Both screens are RobCustomerResourceActivity, so the test first waits for the top to
        // change. Otherwise until could return the first screen again.
        Ui.waitUntil(flow, () -> flow.top() != local);
        RobCustomerResourceActivity all = flow.until(RobCustomerResourceActivity.class);
        // the newest need first
        assertNotNull(flow.waitForText(all, "求购和平区学区三室"));
        // The row text carries a need label prefix, so the full string is compared.
        assertEquals("需求 : 求购和平区学区三室", firstNeed(all));

        // the filter bar's third tab: 最早发布 lists the oldest need first
        flow.click(all.findViewById(R.id.screen_third_ll));
        Ui.tapText(flow, all.findViewById(R.id.screen_content_al), "最早发布");
        // The match is exact, including the need's trailing full stop, and is polled because
        // sorting reloads from the server.
        Ui.waitUntil(flow, () -> "需求 : 求租奥体附近一室。".equals(firstNeed(all)));
    }

    @Test
    public void noFreeGrabLeftIsRefused() {
        // 李娜 works in 沈河区: her list holds that district's customers
        RobCustomerResourceActivity customers = openCustomers("13800000002", "654321", "求租五里河一室");
        View list = customers.findViewById(R.id.customer_rl);
        TextView remaining = customers.findViewById(R.id.has_resource_num);
        // This agent starts with no free grabs.
        Ui.waitUntil(flow, () -> "0".equals(remaining.getText().toString()));
        // The other district's need is absent, so the list is filtered by the agent's district.
        assertTrue(!Ui.shows(customers, "求购和平区学区三室"));
        flow.click(button(list, "求租五里河一室", "抢我"));
        // The refusal toast comes back from the server, so it is polled.
        Ui.waitUntil(flow, () -> "今日免费抢客次数已用完".equals(Ui.lastToast()));
        assertNotNull(button(list, "求租五里河一室", "抢我"));
        assertTrue(Ui.shows(customers, "137****4321"));
        // A refused grab leaves the button, keeps the number masked and writes no token for the
        // demand.
        assertNull(Ui.record("grabTokens", "demandId", "12"));
    }

    @Test
    public void standingsShowTheAgentsLevelAndHowManyReachEachLevel() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        StandingsActivity standings = flow.launch(StandingsActivity.class, null);
        // Waiting for the reward-level count ensures the server data is bound before the single
        // fields are read.
        assertNotNull(flow.waitForText(standings, "达到奖励等级共1人"));
        assertEquals("3", ((TextView) standings.findViewById(R.id.standing_grade_num)).getText().toString());
        assertEquals("92", ((TextView) standings.findViewById(R.id.standing_week)).getText().toString());
        assertEquals("18", ((TextView) standings.findViewById(R.id.standing_month)).getText().toString());
        // the agent's own row closes the list
        androidx.recyclerview.widget.RecyclerView board = standings.findViewById(R.id.standing_list_rl);
        // Scrolls to the last position so the agent's own row at the end of the board is bound and
        // its name can be found.
        board.scrollToPosition(board.getAdapter().getItemCount() - 1);
        assertNotNull(flow.waitForText(standings, "张伟"));
    }
}
