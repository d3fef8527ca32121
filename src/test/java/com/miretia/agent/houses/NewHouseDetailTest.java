/*
 * Checks a new-build project's page against the data the server sends, along with the pages it
 * leads to. The first test launches NewHouseTypeActivity with the extras the home advert's link
 * carries, then follows it into basic info and the owners' reviews. Two tests reach a project the
 * other way, through the home page's list and its DetailActivity, using openFromProjectDetail. The
 * last test binds HistoryCommssionAdapter straight from a row map, with no server involved.
 */
package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.house.detail.detail_agent.HistoryCommssionActivity;
import com.miretia.agent.function_package.house.detail.detail_agent.HistoryCommssionAdapter;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseBasicInfoActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.ProprietorReviewsActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.ProprietorReviewsDetailActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A new-build project's page (as the home advert's "fang1/ID-TYPE" link opens it), its basic info and reviews. */
public class NewHouseDetailTest extends HousesTestBase {

    @Test
    public void projectPageShowsItsDataAndOpensBasicInfoAndReviews() {
        AppFlow flow = new AppFlow(null);
        // projectName is empty, so the title checked below can only have come from the server's
        // reply for project 1.
        Intent link = new Intent().putExtra("projectId", "1").putExtra("projectType", "1").putExtra("projectName", "");
        NewHouseTypeActivity page = flow.launch(NewHouseTypeActivity.class, link);
        // Houses.text waits until the text shows, so it is used as the wait for the server's data
        // before reading fields directly.
        Houses.text(flow, page, "锦绣置业有限公司");
        assertEquals("锦绣华府", ((TextView) page.findViewById(R.id.house_detail_protect_name)).getText().toString());
        assertEquals("86~128㎡", ((TextView) page.findViewById(R.id.tv_info_area)).getText().toString());
        assertEquals("2/3居", ((TextView) page.findViewById(R.id.tv_info_room)).getText().toString());
        Houses.text(flow, page, "3号楼开盘，均价12000元/㎡");   // sales dynamics
        Houses.text(flow, page, "98.5㎡");                       // the house type
        Houses.text(flow, page, "请问什么时候交房？");             // asks
        Houses.text(flow, page, "地段好，交通便利");               // an owner's review
        // the map's nearby projects (markers drawn from project_maker_second)
        Houses.text(flow, page, "附近楼盘(2)");

        flow.click(page.findViewById(R.id.new_house_info_stayin_all));
        NewHouseBasicInfoActivity info = flow.until(NewHouseBasicInfoActivity.class);
        Houses.text(flow, info, "浑南核心区品质住宅。");
        assertTrue(Houses.shows(info, "地铁沿线,品牌开发商"));
        // Going back returns to the project page, whose views are clicked next.
        flow.back();

        flow.click(page.findViewById(R.id.ll_new_house_evaluation));
        ProprietorReviewsActivity reviews = flow.until(ProprietorReviewsActivity.class);
        Houses.text(flow, reviews, "赵女士");
        // The score field is read once the reviews' text has shown, so it is already filled in.
        assertEquals("4.5", ((TextView) reviews.findViewById(R.id.tv_proprietor_score)).getText().toString());
        Houses.text(flow, reviews, "感谢点评，欢迎来售楼处看房。");  // the reply under it
        // a tap on the review's picture opens the review, as a tap beside it does
        flow.settle(300);
        Houses.tapPager(reviews.findViewById(R.id.proprietor_reviews_picture));
        flow.until(ProprietorReviewsDetailActivity.class);
    }

    /** Taps a project of the home page's list, then the entry of its detail with that id. */
    private static void openFromProjectDetail(AppFlow flow, String project, int entry) {
        // Launches a fresh HomeActivity each time and taps the project's row, waiting for it to
        // show.
        Houses.clickRow(flow, flow.launch(HomeActivity.class, null), project);
        flow.click(flow.until(DetailActivity.class).findViewById(entry));
    }

    @Test
    public void projectWithoutHouseTypesOpensItsOwnPageFromItsDetail() {
        AppFlow flow = new AppFlow(null);
        // A project with no house types opens its own page from the detail's image, not a
        // house-type list.
        openFromProjectDetail(flow, "滨河湾", R.id.house_detail_image);
        NewHouseTypeActivity page = flow.until(NewHouseTypeActivity.class);
        Houses.text(flow, page, "滨河置业有限公司");
        assertEquals("滨河湾", ((TextView) page.findViewById(R.id.house_detail_protect_name)).getText().toString());
    }

    @Test
    public void projectFromTheHomeListShowsItsCommissionHistory() {
        AppFlow flow = new AppFlow(null);
        // The commission history entry of the same detail screen.
        openFromProjectDetail(flow, "锦绣华府", R.id.history_commission);
        HistoryCommssionActivity history = flow.until(HistoryCommssionActivity.class);
        Houses.text(flow, history, "2024年1月-3月：成交总价的2%，另奖励3000元/套");
        Houses.text(flow, history, "2023年10月-12月：成交总价的1.5%");
        // An entry belonging to another project must not appear: the history lists only this
        // project's entries.
        assertFalse(Houses.shows(history, "2024年2月起"));   // another project's
        assertFalse(Houses.shows(history, "暂无历史佣金"));
    }

    @Test
    public void commissionHistoryRowWithoutTextShowsThePlaceholder() {
        HistoryCommssionAdapter adapter = new HistoryCommssionAdapter(RuntimeEnvironment.getApplication());
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> row = new HashMap<>();
        // The row has a time but no recommendCommission, so the adapter must fill in the text.
        row.put("time", "2024-04-01");   // the server left out recommendCommission
        rows.add(row);
        adapter.setItems(rows);
        // A plain FrameLayout serves as parent and 0 as view type; the holder is bound directly,
        // without a RecyclerView.
        HistoryCommssionAdapter.HistoryViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // The item's second child is the commission text, which shows the placeholder when the
        // field is missing.
        assertEquals("后台数据为空", ((TextView) ((ViewGroup) holder.itemView).getChildAt(1)).getText().toString());
    }
}
