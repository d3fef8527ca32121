/*
 * Exercises the two search screens. The second-hand sub-district search returns the picked row as
 * an activity result and keeps it in a clearable history. The new-build project search shows
 * either matches or an empty-result hint offering to clear. Each search runs by setting the
 * input's text, then waiting for the rows the server returns.
 */
package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.house.search_house.SearchHouseActivity;
import com.miretia.agent.function_package.house.sr_search.SRSearchHouseActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;

/** Searching: sub-districts for the second-hand list (with the search history), new-build projects. */
public class HouseSearchTest extends HousesTestBase {

    /** The second-hand tab's search box, as the home page opens it. */
    private static Intent secondHandSearch() {
        return new Intent().putExtra("key", "5").putExtra("houseName", "二手房").putExtra("houseTypes", "2");
    }

    @Test
    public void pickedSubDistrictGoesBackAndStaysInTheHistory() {
        AppFlow flow = new AppFlow(null);
        SRSearchHouseActivity search = flow.launch(SRSearchHouseActivity.class, secondHandSearch());
        ((EditText) search.findViewById(R.id.act_input_house_name)).setText("南京");
        Houses.clickRow(flow, search.findViewById(R.id.rv_search_house), "南京街小区");
        assertTrue(search.isFinishing());
        Intent back = shadowOf(search).getResultIntent();
        // Result code 1 carries the picked row's title and id: sub-district 501 for the seeded
        // 南京街小区.
        assertEquals(1, shadowOf(search).getResultCode());
        assertEquals("南京街小区", back.getStringExtra("title"));
        assertEquals("501", back.getStringExtra("id"));

        // the next search shows it under the recent searches
        SRSearchHouseActivity again = flow.launch(SRSearchHouseActivity.class, secondHandSearch());
        assertEquals(View.VISIBLE, again.findViewById(R.id.act_recent_search_ll).getVisibility());
        Houses.text(flow, again, "南京街小区");
        flow.click(again.findViewById(R.id.act_empty_search_history));
        assertEquals(View.GONE, again.findViewById(R.id.act_recent_search_ll).getVisibility());
    }

    @Test
    public void newBuildSearchFindsProjectsOrOffersToClear() {
        AppFlow flow = new AppFlow(null);
        Intent home = new Intent().putExtra("key", "1")
                .putExtra("url", "http://search.housing.example/jsbapi/v3/viewJsbaoProjectInfosList").putExtra("title", "搜索楼盘");
        SearchHouseActivity search = flow.launch(SearchHouseActivity.class, home);
        EditText input = search.findViewById(R.id.act_input_house_name);
        input.setText("无此楼盘");
        Houses.text(flow, search, "暂无相关内容，可进行清空条件");
        input.setText("滨河");
        Houses.text(flow, search, "滨河湾");
        // Checked by a substring of the hint, so any form of the empty message would fail it.
        assertTrue(!Houses.shows(search, "暂无相关内容"));
    }
}
