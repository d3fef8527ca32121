/*
 * Follows one exclusive house from the agent's exclusive list, through its interim page, to its
 * own detail page, and checks that the detail shows the cooperation terms and the address. The
 * same title is tapped on both list pages to move forward.
 */
package com.miretia.agent.screens;

import android.content.Intent;

import com.miretia.agent.activity.ExclusiveHouseDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveInterimDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageListActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An exclusive house's own detail, opened from the agent's list of exclusives through its interim page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ExclusiveHouseDetailTest {

    private final AppFlow flow = new AppFlow(null);

    @Test
    public void exclusiveHouseShowsItsCooperationTerms() {
        Agent.start(flow);
        // The list is launched directly with houseType "1", the list the seeded exclusive house
        // belongs to.
        ExclusiveManageListActivity list = flow.launch(ExclusiveManageListActivity.class, new Intent().putExtra("houseType", "1"));
        Agent.tap(flow, list, "南京街 独家精装三居 满五唯一");
        ExclusiveInterimDetailActivity interim = flow.until(ExclusiveInterimDetailActivity.class);
        // The interim page lists the house again, and tapping it is what opens the full detail.
        Agent.tap(flow, interim, "南京街 独家精装三居 满五唯一");
        ExclusiveHouseDetailActivity detail = flow.until(ExclusiveHouseDetailActivity.class);
        flow.text(detail, "成交价2%");
        flow.text(detail, "网签后结佣");
        flow.text(detail, "南京南街18-2号");
    }
}
