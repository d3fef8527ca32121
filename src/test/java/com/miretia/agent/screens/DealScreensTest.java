/*
 * Drives the deal screens reached from the inherited "more" page: the bargain list and its search,
 * bidding with its edit dialog and history, special-price rooms, and coupon verification. Each
 * test clicks through the shared flow, waits for the next activity and reads the texts it shows.
 * Where an action changes data, the test also checks Backend.records, which returns the server's
 * raw JSON for one kind, so those checks are substring or regex matches. Tests that open the
 * bargain and bidding screens carry Agent.Ports("housePort"), while the special-price tests start
 * from MineActivity through specialRooms.
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BargainActivity;
import com.miretia.agent.activity.BiddingActivity;
import com.miretia.agent.activity.BiddingHistory;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.activity.PreferentialVerificationActivity;
import com.miretia.agent.activity.SearchBargainActivity;
import com.miretia.agent.activity.SpecialPriceRoomReleaseActivity;
import com.miretia.agent.activity.SpecialPriceRoomReleaseListActivity;
import com.miretia.agent.dialog.BiddingDialog;
import com.miretia.agent.function_package.mainpage.mine.JsbFeatureListActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bargains (deals), bidding, special-price rooms and coupon verification. */
public class DealScreensTest extends MoreScreensTest {

    /**
     * The list first shows two seeded titles; after a search for one district, only the matching
     * row may remain.
     */
    @Test
    @Agent.Ports("housePort")
    public void dealListIsSearched() {
        flow.click(more.findViewById(R.id.more_house_deal));
        BargainActivity deals = flow.until(BargainActivity.class);
        Agent.text(flow, deals, "和平区南京街 精装两室 南北通透");
        Agent.text(flow, deals, "成交审核中");
        // The search icon opens a separate SearchBargainActivity, where the query is typed and
        // confirmed.
        flow.click(deals.findViewById(R.id.supper_image_button_iv));
        SearchBargainActivity search = flow.until(SearchBargainActivity.class);
        ((EditText) search.findViewById(R.id.search_bargain_edit)).setText("五里河");
        flow.click(search.findViewById(R.id.search_bargain_sure));
        // The result of until is not kept, and the test goes on reading from the deals instance it
        // already holds, so it relies on the search landing back on that same list.
        flow.until(BargainActivity.class);
        Agent.text(flow, deals, "沈河区五里河 三室两卫 临河");
        // findText returns null when no view in the window shows the text, and waiting for that
        // instead of asserting once gives the reloaded list time to replace the old rows.
        Agent.waitFor(flow, () -> AppFlow.findText(deals.getWindow().getDecorView(), "和平区南京街") == null, "search applied");
    }

    @Test
    @Agent.Ports("housePort")
    public void biddingIsStoppedAndItsHistoryShown() {
        flow.click(more.findViewById(R.id.more_house_bidding));
        BiddingActivity bidding = flow.until(BiddingActivity.class);
        // The title's parent is taken as the row, so the up, edit and history buttons must be
        // siblings of the title in the item layout.
        View row = (View) Agent.text(flow, bidding, "沈阳二手房-和平区").getParent();
        TextView up = row.findViewById(R.id.adapter_bidding_up);
        assertEquals("停止", up.getText().toString());
        flow.click(up);
        Agent.toast(flow, "已停止竞价");
        // records holds every bid as JSON, so this proves only that some bid now has auctionState
        // "0", not which one.
        assertTrue(Backend.records("bids").contains("\"auctionState\":\"0\""));
        // The row is looked up again inside the condition because the list may rebind after the
        // stop, which would leave the earlier up view stale.
        Agent.waitFor(flow, () -> "开始".contentEquals(((TextView) ((View) Agent.text(flow, bidding, "沈阳二手房-和平区").getParent())
                .findViewById(R.id.adapter_bidding_up)).getText()), "row shows stopped");
        // The history button is looked up afresh for the same reason.
        flow.click(((View) Agent.text(flow, bidding, "沈阳二手房-和平区").getParent()).findViewById(R.id.adapter_bidding_history));
        BiddingHistory history = flow.until(BiddingHistory.class);
        Agent.text(flow, history, "订单编号:P20240303001");
        Agent.text(flow, history, "推广日期:2024-03-02");
    }

    /**
     * The dialog's figures can arrive after it opens, so the wait checks both the dialog type and
     * the total of 18 before the region and rating are read; read earlier, they could be empty.
     */
    @Test
    @Agent.Ports("housePort")
    public void biddingEditShowsTheReferenceFigures() {
        flow.click(more.findViewById(R.id.more_house_bidding));
        BiddingActivity bidding = flow.until(BiddingActivity.class);
        flow.click(((View) Agent.text(flow, bidding, "沈阳二手房-和平区").getParent()).findViewById(R.id.adapter_bidding_edit));
        Agent.waitFor(flow, () -> Agent.dialog() instanceof BiddingDialog
                && "18".contentEquals(((TextView) Agent.dialog().findViewById(R.id.dialog_bidding_total)).getText()), "figures");
        assertEquals("12", ((TextView) Agent.dialog().findViewById(R.id.dialog_bidding_region)).getText().toString());
        // A delta of 0 demands exactly three stars.
        assertEquals(3f, ((RatingBar) Agent.dialog().findViewById(R.id.bidding_heat_rating)).getRating(), 0f);
    }

    @Test
    @Agent.Ports("housePort")
    public void biddingOpenedAgainAfterThePushLoginShowsTheBids() {
        // a push tapped while logged out comes back after the login with this source
        BiddingActivity bidding = flow.launch(BiddingActivity.class, new Intent().putExtra("startSource", "pushAndLogin"));
        // Starting from the push-after-login source must still load the bids and set the title to
        // the bidding list's name.
        Agent.text(flow, bidding, "沈阳二手房-和平区");
        assertEquals("我的竞价", ((TextView) bidding.findViewById(R.id.supper_title_tv)).getText().toString());
    }

    /**
     * Reaches the special-price list from MineActivity through the commission-settlement entry and
     * the feature list's tv_sendmessage button.
     */
    private SpecialPriceRoomReleaseListActivity specialRooms() {
        MineActivity mine = flow.launch(MineActivity.class, null);
        flow.click(mine.findViewById(R.id.tv_commission_settlement));
        flow.click(flow.until(JsbFeatureListActivity.class).findViewById(R.id.tv_sendmessage));
        return flow.until(SpecialPriceRoomReleaseListActivity.class);
    }

    @Test
    public void specialPriceDraftIsPublished() {
        SpecialPriceRoomReleaseListActivity list = specialRooms();
        Agent.text(flow, list, "特价房：3号楼1201，限时95折。");
        View row = (View) Agent.text(flow, list, "特价房：1号楼801，一口价。").getParent();
        // Only an unpublished row offers the publish action checked below.
        assertEquals("未发布", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        flow.click(row.findViewById(R.id.tv_public));
        flow.click(Agent.dialog().findViewById(R.id.tv_sure));
        Agent.toast(flow, "发布成功");
        // [^}]* cannot cross a closing brace, so anId "2" and isPublish "1" must sit in one flat
        // record; {"anId":"2","isPublish":"1"} matches, but anId 2 in one object and isPublish 1
        // in the next does not. (?s) lets the dots span line breaks.
        assertTrue(Backend.records("specials").matches("(?s).*\"anId\":\"2\"[^}]*\"isPublish\":\"1\".*"));
    }

    @Test
    public void specialPriceFormRefusesMissingProject() {
        SpecialPriceRoomReleaseListActivity list = specialRooms();
        flow.click(list.findViewById(R.id.tv_release));
        SpecialPriceRoomReleaseActivity form = flow.until(SpecialPriceRoomReleaseActivity.class);
        flow.click(form.findViewById(R.id.tv_sumit));
        // With every field empty, the first refusal the form gives is the missing project.
        assertEquals("请选择发布的项目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifiedCouponsAreListedAndSearched() {
        flow.click(more.findViewById(R.id.more_write_off));
        PreferentialVerificationActivity coupons = flow.until(PreferentialVerificationActivity.class);
        Agent.text(flow, coupons, "购房优惠券 1万元");
        Agent.text(flow, coupons, "已核销");
        ((EditText) coupons.findViewById(R.id.shop_statistics_search)).setText("不存在的客户");
        flow.click(coupons.findViewById(R.id.tv_search));
        // A customer name that matches nothing must empty the list, so the coupon title disappears
        // first and its state label is then gone as well.
        Agent.waitFor(flow, () -> AppFlow.findText(coupons.getWindow().getDecorView(), "购房优惠券 1万元") == null, "search applied");
        assertNull(AppFlow.findText(coupons.getWindow().getDecorView(), "已核销"));
    }

    @Test
    public void couponSearchByEnterListsEachCouponOnce() {
        flow.click(more.findViewById(R.id.more_write_off));
        PreferentialVerificationActivity coupons = flow.until(PreferentialVerificationActivity.class);
        Agent.text(flow, coupons, "购房优惠券 1万元");
        RecyclerView list = coupons.findViewById(R.id.rv_PreferentialVerification);
        // Row count is taken before the search, for comparison after it.
        int rows = list.getAdapter().getItemCount();
        EditText search = coupons.findViewById(R.id.shop_statistics_search);
        search.requestFocus();
        shadowOf(coupons).setCurrentFocus(search); // the field the user types in holds the focus
        // one press of Enter: the key goes down and comes up
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A listener that reacts to either action gets its event, and the unchanged count below
        // shows the list was filled once, not once per event.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Agent.text(flow, coupons, "购房优惠券 1万元");
        // settle runs the flow on after the rows reappear, so any later reload is counted before
        // the comparison.
        flow.settle(5000);
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
