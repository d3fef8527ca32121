/*
 * Opens the deal list from the more page with the house port open, opens the fourth filter of its
 * bar and picks a state. The test waits for a deal of another state to leave the list, then
 * expects a deal in the chosen state to remain.
 */
package com.miretia.agent.screens;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BargainActivity;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The filter bar (screen.ScreenFragment) of the deal list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DealFilterTest {

    private final AppFlow flow = new AppFlow(null);

    @Test
    public void dealListIsFilteredByItsState() {
        HomeMoreActivity more = Agent.startOnMore(flow, "housePort");
        flow.click(more.findViewById(R.id.more_house_deal));
        BargainActivity deals = flow.until(BargainActivity.class);
        flow.text(deals, "和平区南京街 精装两室 南北通透");
        flow.click(deals.findViewById(R.id.screen_fourth_ll));
        Agent.tap(flow, deals, "成交审核中");
        // The filtered list loads asynchronously, so the test polls before checking what remains.
        flow.waitFor(() -> !AppFlow.shows(deals, "和平区南京街"), "state filter applied");
        flow.text(deals, "沈河区五里河 三室两卫 临河");
    }
}
