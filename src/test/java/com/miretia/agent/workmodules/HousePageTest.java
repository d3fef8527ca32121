/*
 * Checks that the house page shows, for second-hand, rental and office listings, the number of
 * records the backend holds for member 1001, beside fixed view figures.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.function_package.house.HousesActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The house page (mine -> 房源: HousingResourceFragment): the agent's listings counted by the server. */
@RunWith(RobolectricTestRunner.class)
public class HousePageTest {

    private final AppFlow flow = new AppFlow(null);

    @Before
    public void backend() {
        Backend.start();
        Backend.reset();
    }

    /**
     * Counts records whose memberId as text is "1001", so numeric and string ids both match and a
     * missing id ("null") is skipped. The expected count thus follows the backend's data rather
     * than a fixed number.
     */
    private static long mine(String kind) {
        long n = 0;
        for (Map<String, Object> r : Ui.records(kind)) if ("1001".equals(String.valueOf(r.get("memberId")))) n++;
        return n;
    }

    @Test
    public void theHousePageCountsTheAgentsListings() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        HousesActivity page = flow.launch(HousesActivity.class, new Intent().putExtra("accountType", "second"));
        assertNotNull(flow.waitForText(page, "房源数量" + mine("houses") + " | 昨日浏览量12 | 7日浏览量85"));
        assertNotNull(flow.waitForText(page, "房源数量" + mine("rents") + " | 昨日浏览量3 | 7日浏览量20"));
        assertNotNull(flow.waitForText(page, "房源数量" + mine("offices") + " | 昨日浏览量0 | 7日浏览量2"));
    }
}
