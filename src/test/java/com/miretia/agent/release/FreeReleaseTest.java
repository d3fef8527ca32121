/*
 * Robolectric tests that drive the agent's own-house screens through the real activities against
 * the Backend fixture: publishing a house, certifying it with deed pictures, keeping a draft,
 * changing the price, the visit chart, bidding and the share poster. Each test signs in first and
 * reaches the managed list through openList. From there, openDetailOfHouse701 goes on into that
 * house's detail. Results are checked on the screen the flow ends on and in the records the
 * Backend keeps for houses, real estates and auctions.
 */
package com.miretia.agent.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.freerelease.activity.FreeReleaseActivity;
import com.miretia.agent.function_package.freerelease.activity.RealHouseManageActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.AuctionHistoryActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.AuctionManageHouseActivity;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.function_package.freerelease.activity.ReleaseSecondActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ContinueCertificationActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.HouseDetailShareActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseDoorPlateActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseSearchPlotActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseSellPointActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseUpdateImageFActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.PublishedSuccessfullyActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.RoomCertificationActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.RealHouseDetailActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.fragment.RealHouseChartFragment;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Photos;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/** 房源管理 (free release): the agent's own houses, their detail, price, bidding and poster. */
@RunWith(RobolectricTestRunner.class)
public class FreeReleaseTest {

    /**
     * One flow per test instance; every step goes through it, so the current screen is whatever
     * flow.top() returns at that moment.
     */
    private final AppFlow flow = new AppFlow(null);

    @Before
    public void signIn() {
        // Start and reset come before sign-in. The houses, bids and visits the tests rely on, such
        // as house 701, are not created by any test here.
        Backend.start();
        Backend.reset();
        Ui.signIn(flow);
    }

    @Test
    public void theOwnersHouseIsPublishedAndListed() {
        Photos.gallery("room.jpg", "hall.jpg", "kitchen.jpg");
        openList();
        Ui.tap(flow, "发布房源");
        flow.until(ReleaseSecondActivity.class);
        Ui.tap(flow, "小区名称");
        flow.until(ReleaseSearchPlotActivityF.class);
        ((EditText) flow.top().findViewById(R.id.act_search_such_edt)).setText("和平");
        Ui.tap(flow, "和平新苑");
        flow.until(ReleaseSecondActivity.class);
        Ui.tap(flow, "门牌信息");
        flow.until(ReleaseDoorPlateActivityF.class);
        for (String step : new String[]{"1号楼", "2单元", "5层", "502"}) Ui.tap(flow, step);
        flow.until(ReleaseSecondActivity.class);
        Ui.tap(flow, "户型");
        // confirmPicker accepts whatever the wheel shows, so each picker row takes its default
        // value.
        Ui.confirmPicker(flow);
        Ui.type(flow, "面积", "88");
        for (String row : new String[]{"物业类型", "装修朝向"}) {
            Ui.tap(flow, row);
            Ui.confirmPicker(flow);
        }
        Ui.tap(flow, "核心卖点");
        flow.until(ReleaseSellPointActivityF.class);
        Ui.edit(flow, "请输入房源的亮点").setText("自住装修，拎包入住，楼层好采光足");
        Ui.tap(flow, "完成");
        flow.until(ReleaseSecondActivity.class);
        Ui.type(flow, "期望售价", "150");
        Ui.tap(flow, "上传照片");
        flow.until(ReleaseUpdateImageFActivity.class);
        // The indoor section is found by its counter text. Its picture grid is the view right
        // after that header in the same parent, so 添加图片 is looked for only there.
        View indoor = (View) Ui.text(flow, "至少上传4张（0/8）").getParent();
        ViewGroup section = (ViewGroup) indoor.getParent();
        Ui.tapIn(flow, section.getChildAt(section.indexOfChild(indoor) + 1), "添加图片");
        Photos.fromAlbum(flow, 1);
        // One indoor picture is below the minimum, so saving must be refused with a toast and the
        // screen stays open.
        Ui.tap(flow, "保存");
        Ui.toast(flow, "至少上传4张室内图片");
        Ui.tapIn(flow, section.getChildAt(section.indexOfChild(indoor) + 1), "添加图片");
        // Three more make four, the minimum, and this time saving returns to the form.
        Photos.fromAlbum(flow, 3);
        Ui.tap(flow, "保存");
        flow.until(ReleaseSecondActivity.class);
        Ui.edit(flow, "我们应该如何称呼您").setText("王");
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "确认发布");

        // The four pictures go up to OSS, the house to the server; the new house then stands in the managed list.
        Ui.until(flow, RoomCertificationActivity.class);
        // The record must carry the sell point, the freeRelease flag and an OSS path for
        // WU_FILE_3. The other file's records number from WU_FILE_0, so WU_FILE_3 is the fourth
        // picture.
        String houses = Backend.records("houses");
        assertTrue(houses, houses.contains("自住装修，拎包入住") && houses.contains("\"freeRelease\":\"1\"")
                && houses.contains("WU_FILE_3|oss_images/salehouse/"));
        // 二手房 again: the authorization given before is kept, so the list opens at once.
        flow.launch(FreeReleaseActivity.class, new Intent());
        // No dialog is confirmed here, unlike in openList; reaching RealHouseManageActivity
        // directly shows that the earlier authorization was kept.
        flow.click(flow.top().findViewById(R.id.rl_second_house));
        flow.until(RealHouseManageActivity.class);
        assertNotNull(flow.waitForText(flow.top(), "/88㎡/"));
        Ui.text(flow, "150");
    }

    @Test
    public void aHouseIsCertifiedWithItsDeedPictures() {
        Photos.gallery("deed.jpg");
        // ImageItemKeeper is reached through getInstance, so its lists 8, 10 and 11 are emptied
        // before any deed picture is picked.
        for (int list : new int[]{8, 10, 11}) ImageItemKeeper.getInstance().getWorkList(list).clear();
        openList();
        Ui.tap(flow, "认证真房源");
        flow.until(RoomCertificationActivity.class);
        // Submitting with nothing filled in is refused first, for the missing deed pictures.
        flow.click(flow.top().findViewById(R.id.ll_room_submit));
        Ui.toast(flow, "请补全房产证照片");
        for (int card : new int[]{R.id.iv_property_card_positive, R.id.iv_property_card_back}) {
            flow.click(flow.top().findViewById(card));
            Photos.fromAlbum(flow, 1);
        }
        // With both pictures present, the next refusal is the unticked privacy terms, so pictures
        // are checked before the agreement.
        flow.click(flow.top().findViewById(R.id.ll_room_submit));
        Ui.toast(flow, "请勾选同意《房本认证隐私条款》");
        ((EditText) flow.top().findViewById(R.id.et_room_card_num)).setText("辽(2020)沈阳市不动产权第0012345号");
        flow.click(flow.top().findViewById(R.id.iv_agree_room));
        flow.click(flow.top().findViewById(R.id.ll_room_submit));

        Ui.until(flow, PublishedSuccessfullyActivity.class);
        Ui.tap(flow, "管理房产");
        flow.until(RealHouseManageActivity.class);
        // The saved real estate must be house 701 with status 5, an OSS picture path and the typed
        // certificate number unchanged.
        String saved = Backend.records("realEstates");
        assertTrue(saved, saved.contains("\"id\":\"701\"") && saved.contains("\"status\":\"5\"") && saved.contains("oss_images/salehouse/")
                && saved.contains("\"houseCertificate\":\"辽(2020)沈阳市不动产权第0012345号\""));

        // 真房源审核中: continuing opens the certification again on what the server keeps.
        Ui.tap(flow, "真房源审核中");
        flow.until(ContinueCertificationActivity.class);
        flow.click(flow.top().findViewById(R.id.tv_continue_certification));
        RoomCertificationActivity again = flow.until(RoomCertificationActivity.class);
        // waitFor polls because the reopened form may fill the number in only after it has opened.
        Ui.waitFor(flow, () -> "辽(2020)沈阳市不动产权第0012345号".equals(((EditText) again.findViewById(R.id.et_room_card_num)).getText().toString()), "the kept certificate number");
    }

    @Test
    public void aDraftKeepsTheOwnersSexAndTheDoorPlate() {
        openList();
        Ui.tap(flow, "发布房源");
        flow.until(ReleaseSecondActivity.class);
        Ui.tap(flow, "小区名称");
        flow.until(ReleaseSearchPlotActivityF.class);
        ((EditText) flow.top().findViewById(R.id.act_search_such_edt)).setText("和平");
        Ui.tap(flow, "和平新苑");
        flow.until(ReleaseSecondActivity.class);
        Ui.tap(flow, "门牌信息");
        flow.until(ReleaseDoorPlateActivityF.class);
        for (String step : new String[]{"1号楼", "2单元", "5层", "502"}) Ui.tap(flow, step);
        flow.until(ReleaseSecondActivity.class);
        // Read once, right after picking, to compare with each reopened draft.
        String doorPlate = doorPlate();
        Ui.tap(flow, "户型");
        Ui.confirmPicker(flow);
        Ui.type(flow, "面积", "88");
        Ui.edit(flow, "我们应该如何称呼您").setText("王");
        Ui.tap(flow, "女士");

        // Saved as a draft twice (leaving, coming back, leaving again): the third opening still shows 女士 and the door plate.
        for (int round = 0; round < 2; round++) {
            // Back asks for confirmation; 确定 keeps the draft and returns to the list, where 发布房源
            // reopens it.
            flow.back();
            Ui.dialog(flow, "确定");
            flow.until(RealHouseManageActivity.class);
            Ui.tap(flow, "发布房源");
            flow.until(ReleaseSecondActivity.class);
            // The sex icon is the first child of the row holding the 女士 label. Its drawable must
            // come from btn_selected.
            ImageView women = (ImageView) ((ViewGroup) Ui.text(flow, "女士").getParent()).getChildAt(0);
            assertEquals(R.drawable.btn_selected, shadowOf(women.getDrawable()).getCreatedFromResId());
            assertEquals(doorPlate, doorPlate());
        }
    }

    /** The text that the shown 门牌信息 row holds. */
    private String doorPlate() {
        ViewGroup row = (ViewGroup) Ui.text(flow, "门牌信息").getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // The value is the sibling whose hint is 请选择门牌信息. String.valueOf turns a null hint
            // into text that never matches, so views without a hint are skipped.
            if (v instanceof TextView && "请选择门牌信息".equals(String.valueOf(((TextView) v).getHint()))) return ((TextView) v).getText().toString();
        }
        throw new AssertionError("no door plate in its row");
    }

    private void openList() {
        flow.launch(FreeReleaseActivity.class, new Intent());
        flow.click(flow.top().findViewById(R.id.rl_second_house));
        // The latest dialog is read right after the tile tap, so it is the authorization dialog
        // that tap opened.
        Dialog authorize = ShadowDialog.getLatestDialog();
        flow.click(authorize.findViewById(R.id.sure));
        flow.until(RealHouseManageActivity.class);
    }

    /** From the mine page's 房源管理 tile: 二手房, the authorization dialog, then the list of the agent's houses. */
    private void openDetailOfHouse701() {
        openList();
        Ui.tap(flow, "和平新苑");
        flow.until(RealHouseDetailActivity.class);
        // 95万 is house 701's starting price; the price test raises it from here.
        Ui.text(flow, "95万");
    }

    @Test
    public void aManagedHouseShowsItsDetailAndTakesANewPrice() {
        openDetailOfHouse701();
        Ui.text(flow, "36次浏览");
        Ui.tap(flow, "我要调价");
        Ui.dialog(flow, "加1万");
        Ui.dialog(flow, "确定");
        // 95万 plus the 加1万 step gives 96万.
        Ui.text(flow, "96万");
        String houses = Backend.records("houses");
        // The price may be recorded as 96 or 96.0, so the regex accepts both anywhere after house
        // 701's id.
        assertTrue(houses, houses.contains("\"houseId\":\"701\"") && houses.matches("(?s).*\"houseId\":\"701\".*?\"price\":\"96(\\.0)?\".*"));
    }

    /** The detail's visit chart reaches up to the busiest day, also when that day comes first. */
    @Test
    public void theVisitChartSpansTheBusiestDay() {
        openDetailOfHouse701();
        RealHouseDetailActivity detail = (RealHouseDetailActivity) flow.top();
        RealHouseChartFragment chart = (RealHouseChartFragment) detail.getSupportFragmentManager().findFragmentById(R.id.house_visit_trend_fragment);
        LineChartView line = detail.findViewById(R.id.line_chart);
        // With the server's visits of 5 and 8, the top of the viewport is exactly 8 once the
        // single line is drawn.
        Ui.waitFor(flow, () -> line.getLineChartData().getLines().size() == 1, "the server's visits"); // 5 and 8
        assertEquals(8f, line.getMaximumViewport().top, 0f);
        // Two cases: one day of 10 visits, and two days where the 10 comes first and the 2 second.
        for (double[] visits : new double[][]{{10}, {10, 2}}) {
            List<Map<String, Object>> days = new ArrayList<>();
            for (double visit : visits) {
                Map<String, Object> day = new HashMap<>();
                day.put("visit", visit);
                // Each date ends in the day's index, so the two days differ.
                day.put("date", "2024-03-1" + days.size());
                days.add(day);
            }
            // initChart is private, so it is called by reflection with the hand-made days; it
            // redraws the same LineChartView.
            ReflectionHelpers.callInstanceMethod(chart, "initChart", ReflectionHelpers.ClassParameter.from(List.class, days));
            Viewport v = line.getMaximumViewport();
            // In both cases the viewport must start at or below 10 and end strictly above it.
            assertTrue(java.util.Arrays.toString(visits) + ": " + v.bottom + ".." + v.top, v.bottom <= 10 && v.top > 10);
        }
    }

    @Test
    public void aBidIsPlacedAndItsHistoryShown() {
        openDetailOfHouse701();
        Ui.tap(flow, "竞价排名");
        Dialog bid = ShadowDialog.getLatestDialog();
        // The reference price arrives after the dialog opens, so the test waits for 50币 before
        // typing a bid.
        Ui.waitFor(flow, () -> "50币".contentEquals(((android.widget.TextView) bid.findViewById(R.id.tv_com_pop_price)).getText()), "the reference prices");
        ((EditText) bid.findViewById(R.id.et_price_pop)).setText("25");
        flow.click(bid.findViewById(R.id.btn_commit_pop));
        // A bid of 25 without the bidding notes ticked is refused with this toast.
        Ui.toast(flow, "请勾选阅读竞价说明");
        ((CheckBox) bid.findViewById(R.id.cb_ok_pop)).setChecked(true);
        flow.click(bid.findViewById(R.id.btn_commit_pop));

        flow.until(AuctionManageHouseActivity.class);
        Ui.text(flow, "和平新苑 3室2厅 南北通透");
        String auctions = Backend.records("auctions");
        assertTrue(auctions, auctions.contains("\"houseId\":\"701\"") && auctions.contains("\"auctionPrice\":\"25\""));

        // Scrolling to the second row makes the RecyclerView lay it out, so the older house's
        // title can be found.
        Ui.first(flow, androidx.recyclerview.widget.RecyclerView.class).scrollToPosition(1);
        ViewGroup older = (ViewGroup) Ui.text(flow, "和平区南京街 精装两室 南北通透").getParent();
        Ui.tapIn(flow, older, "竞价历史");
        flow.until(AuctionHistoryActivity.class);
        assertNotNull(flow.waitForText(flow.top(), "推广日期:2024.03.06"));
    }

    @Test
    public void theSharePosterShowsTheHouse() {
        openDetailOfHouse701();
        Ui.tap(flow, "分享");
        Photos.popup(flow, "分享海报");
        flow.until(HouseDetailShareActivity.class);
        Ui.text(flow, "和平新苑 3室2厅 南北通透");
        assertNotNull(flow.waitForText(flow.top(), "和平区"));
    }
}
