/*
 * Robolectric tests for the listing forms behind ManageHouseActivity's 发布 button. They cover
 * second-hand, rent, shop and office houses published from scratch, listings edited from their
 * detail page, forms whose picker list lacks one filter, validation before upload, an older rent
 * form's request and a cached pool house. The private helpers drive the shared rows: estate and
 * door plate, picker rows, text rows on an input screen, and one album photo. assertUploadedInto
 * then ties the OSS path the Backend recorded to the listing record it received.
 */
package com.miretia.agent.release;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;


import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.detail.vedio.InterimDetailActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseDoorPlateActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseSearchPlotActivityF;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingDetailActivity;
import com.miretia.agent.function_package.release.house.ListingDetailsActivity;
import com.miretia.agent.function_package.release.house.ReleaseInputActivity;
import com.miretia.agent.function_package.release.house.ReleaseOfficeHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseRentHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShopHouseActivity;
import com.miretia.agent.function_package.release.house.ui.office.OfficeSearchActivity;
import com.miretia.agent.releasehouse.ui.ShopsRegionActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Photos;
import com.miretia.agent.testsupport.Backend;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Publishing a listing: the forms of ManageHouseActivity's 发布 button, filled in and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseHouseTest {

    /**
     * One flow per test; every helper reads the current screen from flow.top().
     */
    private final AppFlow flow = new AppFlow(null);

    @Before
    public void signIn() {
        Backend.start();
        Backend.reset();
        Ui.signIn(flow);
        // A single gallery picture is enough: each test adds at most one photo from the album.
        Photos.gallery("living.jpg");
    }

    @Test
    public void secondHandHouseIsPublishedWithItsPhotos() {
        Intent start = new Intent();
        start.putExtra("houseType", "1");
        flow.launch(ReleaseSecondHouseActivity.class, start);
        pickEstateAndDoorPlate();
        Ui.type(flow, "面积", "89");
        Ui.type(flow, "总价", "120");
        pick("户型", "类型", "朝向", "装修");
        write("标题", ReleaseInputActivity.class, "和平新苑南北通透三居室急售");
        Ui.tap(flow, "核心卖点");
        flow.until(ListingDetailsActivity.class);
        Ui.first(flow, EditText.class).setText("业主诚心出售，满五唯一，南北通透采光好，随时可以看房。");
        Ui.tap(flow, "满五唯一");
        Ui.tap(flow, "完成");
        flow.until(ReleaseSecondHouseActivity.class);
        addPhoto();
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "发布");

        Activity list = Ui.until(flow, ManageHouseActivity.class);
        String houses = Backend.records("houses");
        // The new house's id is read from the list screen's own intent. The record may hold it
        // quoted or as a bare number, so either form is accepted.
        String houseId = list.getIntent().getStringExtra("houseId");
        assertTrue(houses, houses.contains("\"houseId\":\"" + houseId + "\"") || houses.contains("\"houseId\":" + houseId + ","));
        // detailid r501 follows the door plate ending in 501, and houseTrait 1 is expected from
        // the 满五唯一 tag tapped on the detail screen.
        assertTrue(houses, houses.contains("和平新苑南北通透三居室急售") && houses.contains("\"detailid\":\"r501\"")
                && houses.contains("\"houseTrait\":\"1\""));
        assertUploadedInto(houses);
    }

    @Test
    public void aCommunityPictureIsAdded() {
        flow.launch(ReleaseSecondHouseActivity.class, new Intent().putExtra("houseType", "1"));
        // The counter goes from 0/4 to 1/4 once the picture is in.
        Photos.addPhoto(flow, "0/4"); // 上传小区图's first cell
        Ui.text(flow, "1/4");
    }

    @Test
    public void rentHouseIsPublished() {
        Intent start = new Intent();
        start.putExtra("houseType", "2");
        flow.launch(ReleaseRentHouseActivity.class, start);
        pick("出租方式");
        pickEstateAndDoorPlate();
        Ui.type(flow, "租金", "3500");
        Ui.type(flow, "面积", "76");
        pick("付款方式", "户型", "类型", "朝向", "装修");
        write("标题", ReleaseInputActivity.class, "和平新苑精装两居整租拎包入住");
        Ui.tap(flow, "房源详情");
        flow.until(ListingDetailsActivity.class);
        Ui.first(flow, EditText.class).setText("家电齐全，拎包入住，近地铁站，周边生活配套成熟便利。");
        Ui.tap(flow, "空调");
        Ui.tap(flow, "完成");
        flow.until(ReleaseRentHouseActivity.class);
        addPhoto();
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "发布");

        Ui.until(flow, ManageHouseActivity.class);
        String rents = Backend.records("rents");
        // The price is the rent typed above; otherEstablish 1 follows the 空调 tap, and paymentId 1
        // the payment picker's confirmed default.
        assertTrue(rents, rents.contains("和平新苑精装两居整租拎包入住") && rents.contains("\"price\":\"3500\"")
                && rents.contains("\"otherEstablish\":\"1\"") && rents.contains("\"paymentId\":\"1\""));
        assertUploadedInto(rents);
    }

    @Test
    public void theRentFormsPickersWorkWithoutAFilterThatFailed() {
        ReleaseRentHouseActivity form = flow.launch(ReleaseRentHouseActivity.class, new Intent().putExtra("houseType", "2"));
        // pickerDataList is private, so it is read by reflection; waiting for all eight entries
        // makes sure none is still loading when one is removed.
        List<Map<String, Object>> pickers = ReflectionHelpers.getField(form, "pickerDataList");
        Ui.waitFor(flow, () -> pickers.size() == 8, "the form's eight pickers");
        // as when the payment filter's request fails: its picker never joins the list
        pickers.removeIf(p -> "请选择付款方式".equals(p.get("title")));
        pick("出租方式", "户型", "类型", "朝向");
        Ui.text(flow, "整租");
        // Each row shows its own wheel's default, so entries did not shift onto the wrong row
        // after the removal.
        Ui.text(flow, "1室0厅0卫");
        Ui.text(flow, "普宅");
        Ui.text(flow, "南北");
    }

    @Test
    public void theSecondHandFormsPickersWorkWithoutAFilterThatFailed() {
        ReleaseSecondHouseActivity form = flow.launch(ReleaseSecondHouseActivity.class, new Intent().putExtra("houseType", "1"));
        List<Map<String, Object>> pickers = ReflectionHelpers.getField(form, "pickerDataList");
        // Same check on the second-hand form, which loads six pickers instead of eight.
        Ui.waitFor(flow, () -> pickers.size() == 6, "the form's six pickers");
        // as when the house-type filter's request fails: its picker never joins the list
        pickers.removeIf(p -> "请选择类型".equals(p.get("title")));
        pick("户型", "朝向", "装修");
        Ui.text(flow, "1室0厅0卫");
        Ui.text(flow, "南北");
        Ui.text(flow, "精装修");
    }

    @Test
    public void shopIsPublishedInTheChosenPlate() {
        flow.launch(ReleaseShopHouseActivity.class, new Intent());
        pick("供求方式");
        Ui.type(flow, "售价", "260");
        Ui.tap(flow, "区域板块");
        flow.until(ShopsRegionActivity.class);
        Ui.tap(flow, "和平区");
        // Region, then plate; the record must then hold regionId 1 and plateId 11.
        Ui.tap(flow, "南京街");
        flow.until(ReleaseShopHouseActivity.class);
        write("地址", ReleaseInputActivity.class, "和平区南京北街100号");
        pick("类型");
        Ui.type(flow, "面积", "120");
        write("标题", ReleaseInputActivity.class, "南京街临街旺铺出售人流密集");
        Ui.tap(flow, "房源详情");
        flow.until(ListingDetailsActivity.class);
        Ui.first(flow, EditText.class).setText("临街一层，门脸宽，适合餐饮零售，周边写字楼和住宅密集。");
        Ui.tap(flow, "完成");
        flow.until(ReleaseShopHouseActivity.class);
        addPhoto();
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "发布");

        Ui.until(flow, ManageHouseActivity.class);
        String shops = Backend.records("shops");
        assertTrue(shops, shops.contains("南京街临街旺铺出售人流密集") && shops.contains("\"regionId\":\"1\"")
                && shops.contains("\"plateId\":\"11\"") && shops.contains("和平区南京北街100号"));
        assertUploadedInto(shops);
    }

    @Test
    public void officeIsPublishedWithTheChosenBuilding() {
        flow.launch(ReleaseOfficeHouseActivity.class, new Intent());
        Ui.tap(flow, "写字楼名称");
        flow.until(OfficeSearchActivity.class);
        ((EditText) flow.top().findViewById(com.miretia.agency_im.R.id.act_search_such_edt)).setText("华润");
        Ui.tap(flow, "华润大厦");
        flow.until(ReleaseOfficeHouseActivity.class);
        pick("供求方式");
        Ui.type(flow, "售价", "580");
        pick("售价单位", "类型");
        Ui.type(flow, "面积", "210");
        pick("楼层", "装修");
        Ui.type(flow, "物业费", "5");
        write("标题", ReleaseInputActivity.class, "华润大厦高区精装写字楼出售");
        Ui.tap(flow, "房源详情");
        flow.until(ListingDetailsActivity.class);
        Ui.first(flow, EditText.class).setText("高区视野开阔，精装交付，可直接办公，楼下地铁直达交通方便。");
        Ui.tap(flow, "完成");
        flow.until(ReleaseOfficeHouseActivity.class);
        addPhoto();
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "发布");

        Ui.until(flow, ManageHouseActivity.class);
        String offices = Backend.records("offices");
        assertTrue(offices, offices.contains("华润大厦高区精装写字楼出售") && offices.contains("\"officeName\":\"华润大厦\""));
        assertUploadedInto(offices);
    }

    @Test
    public void aListingsPicturesAreChangedFromItsDetail() {
        // The house's row in ManageHouseActivity opens its page.
        editFromItsPage("1", "铁西广场 精装一室 南北通透", ReleaseSecondHouseActivity.class);
        Ui.text(flow, "铁西万达小区");
        // The listing already has one picture from the server, so the next free grid cell is
        // labelled 1/30.
        Photos.addPhoto(flow, "1/30");
        pick("类型", "朝向", "装修");
        Ui.tap(flow, "核心卖点");
        flow.until(ListingDetailsActivity.class);
        Ui.first(flow, EditText.class).setText("一居室精装修，南北通透，近地铁和万达广场，出行购物方便。");
        Ui.tap(flow, "完成");
        flow.until(ReleaseSecondHouseActivity.class);
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "发布");

        // The listing keeps its pictures from the server and takes the new one after them.
        Ui.until(flow, ManageHouseActivity.class);
        String houses = Backend.records("houses");
        // The server's picture keeps WU_FILE_0 and the new OSS upload follows as WU_FILE_1, so old
        // pictures stay first.
        assertTrue(houses, houses.contains("WU_FILE_0|https://img.example/house/9.png;0,WU_FILE_1|oss_images/salehouse/")
                && houses.contains("|https://img.example/house/9-2.png;255"));
    }

    @Test
    public void aRentListingIsEditedFromItsDetail() {
        // The number of houseId keys before the edit. The same count afterwards shows the edit
        // changed a record and added none.
        int before = Backend.records("rents").split("\"houseId\"").length;
        editFromItsPage("2", "和平新苑 整租三室 南北通透", ReleaseRentHouseActivity.class);
        Ui.text(flow, "和平新苑");
        Ui.type(flow, "租金", "3200");
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "发布");

        // The same record now holds the new rent, with its picture from the server; no listing was added.
        Ui.until(flow, ManageHouseActivity.class);
        String rents = Backend.records("rents");
        // [^}]* keeps the match inside one record, so the 3200 rent must belong to house 13
        // itself.
        assertTrue(rents, rents.matches("(?s).*\"houseId\":\"13\",[^}]*\"price\":\"3200\".*")
                && rents.contains("https://img.example/rent/13.png;0") && rents.split("\"houseId\"").length == before);
    }

    @Test
    public void theOlderRentFormAsksForTheListingOverHttps() {
        // the older release form (RentOutHouseActivity's), opened on a listing to edit: its data is asked for with the session id
        int logged = Backend.requests().length();
        flow.launch(com.miretia.agent.releasehouse.ui.RentOutHouseActivity.class,
                new Intent().putExtra("houseType", "2").putExtra("rentType", "1").putExtra("houseId", "13"));
        // The trailing space in the searched text pins the path's end, so longer paths do not
        // count.
        Ui.waitFor(flow, () -> Backend.requests().substring(logged).contains("/apiv1/house/viewHouseEntity "), "the listing asked for");
        String sent = Backend.requests().substring(logged);
        assertTrue(sent, sent.contains("POST https://api.housing.example/apiv1/house/viewHouseEntity "));
        // Both schemes are checked: the request must go over https and never over plain http.
        assertFalse(sent, sent.contains("POST http://api.housing.example/apiv1/house/viewHouseEntity "));
    }

    @Test
    public void aCachedPoolHouseReopensInItsForm() {
        // A pool house not yet under the agent's management: its page's 补全/加入房源管理 opens the form on the cached house.
        flow.launch(RobHousingDetailActivity.class, new Intent().putExtra("houseId", "911").putExtra("houseType", "1"));
        // The manage text on the pool house's page opens the second-hand form. The values shown,
        // the estate, 96 and 72, come from the cached house 911.
        flow.click(flow.top().findViewById(com.miretia.agency_im.R.id.detail_housing_rob_manage_text));
        flow.until(ReleaseSecondHouseActivity.class);
        Ui.text(flow, "和平新苑");
        Ui.text(flow, "96");
        Ui.text(flow, "72");
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsUploaded() {
        Intent start = new Intent();
        start.putExtra("houseType", "1");
        flow.launch(ReleaseSecondHouseActivity.class, start);
        Ui.tap(flow, "发布");
        // Ticking the rules comes first: nothing else is checked until the checkbox is on.
        Ui.toast(flow, "请仔细阅读并同意房源发布规则");
        Ui.first(flow, CheckBox.class).setChecked(true);
        Ui.tap(flow, "发布");
        Ui.toast(flow, "请输入小区名称");

        // A door plate that is not in the estate's list: the form asks for the floor and building instead.
        Ui.tap(flow, "小区");
        flow.until(ReleaseSearchPlotActivityF.class);
        ((EditText) flow.top().findViewById(com.miretia.agency_im.R.id.act_search_such_edt)).setText("和平");
        Ui.tap(flow, "和平新苑");
        flow.until(ReleaseSecondHouseActivity.class);
        Ui.tap(flow, "门牌信息");
        flow.until(ReleaseDoorPlateActivityF.class);
        // 点此继续发布 returns without a door plate, so the form swaps the 门牌信息 row for a 楼层 row.
        Ui.tap(flow, "点此继续发布");
        flow.until(ReleaseSecondHouseActivity.class);
        Ui.text(flow, "楼层");
        assertNull(Ui.exact(flow.top().getWindow().getDecorView(), "门牌信息"));

        Ui.type(flow, "面积", "0.5");
        Ui.type(flow, "总价", "120");
        Ui.tap(flow, "发布");
        // An area of 0.5 breaks the form's area range rule, so the toast shows that string
        // resource.
        Ui.toast(flow, flow.top().getString(com.miretia.agency_im.R.string.area_range_rule));
        Ui.type(flow, "面积", "89");
        Ui.tap(flow, "发布");
        // With a valid area, the next missing field is the layout; validation stops at the first
        // missing field.
        Ui.toast(flow, "请选择户型");
        // No OSS path in the uploads shows that every refusal came before any picture was sent.
        assertFalse(Backend.records("uploads").contains("oss_images"));
    }

    /** ManageHouseActivity of that kind: the listing's row opens its page (InterimDetailActivity), whose 编辑 opens the form. */
    private void editFromItsPage(String houseType, String title, Class<? extends Activity> form) {
        flow.launch(ManageHouseActivity.class, new Intent().putExtra("houseType", houseType));
        View row = flow.waitForText(flow.top(), title);
        // AppFlow.row gives the list row around the title text, so the click lands on that
        // listing's own item.
        flow.click(AppFlow.row(row).findViewById(com.miretia.agency_im.R.id.comment_list_item_ll));
        flow.until(InterimDetailActivity.class);
        flow.click(flow.top().findViewById(com.miretia.agency_im.R.id.interim_edit_text));
        flow.until(form);
    }

    /** 小区: search the estate and pick it, then its door plate, as the user does on the two screens. */
    private void pickEstateAndDoorPlate() {
        // The calling form's class is kept so the flow can wait for the return to it, whichever
        // kind of listing it is.
        Class<? extends Activity> form = flow.top().getClass();
        Ui.tap(flow, "小区");
        flow.until(ReleaseSearchPlotActivityF.class);
        ((EditText) flow.top().findViewById(com.miretia.agency_im.R.id.act_search_such_edt)).setText("和平");
        Ui.tap(flow, "和平新苑");
        flow.until(form);
        Ui.tap(flow, "门牌信息");
        flow.until(ReleaseDoorPlateActivityF.class);
        Ui.tap(flow, "1号楼");
        Ui.tap(flow, "2单元");
        Ui.tap(flow, "5层");
        Ui.tap(flow, "501");
        flow.until(form);
        // Building, unit and room are joined without the floor; 5层 is tapped but does not appear
        // in the row text.
        Ui.text(flow, "1号楼2单元501");
    }

    /** Opens each picker row and confirms what the wheels show. */
    private void pick(String... rows) {
        for (String row : rows) {
            Ui.tap(flow, row);
            Ui.confirmPicker(flow);
        }
    }

    /** A text row filled in on its input screen. */
    private void write(String row, Class<? extends Activity> screen, String text) {
        // The form's class is taken before the tap, while it is still on top, so the return to it
        // can be awaited after 完成.
        Class<? extends Activity> form = flow.top().getClass();
        Ui.tap(flow, row);
        flow.until(screen);
        Ui.first(flow, EditText.class).setText(text);
        Ui.tap(flow, "完成");
        flow.until(form);
    }

    /** One photo from the album into the first picture grid (its "0/30" cell). */
    private void addPhoto() {
        // The grid must still be empty; on a listing that has pictures, the counter text differs
        // and this helper does not apply.
        Photos.addPhoto(flow, "0/30");
    }

    /** The photo went through the app's OSS upload to the server, which keeps it, and the listing names it. */
    private static void assertUploadedInto(String listing) {
        String uploads = Backend.records("uploads");
        // Only the first recorded OSS path under oss_images/salehouse/ is taken; the listing must
        // name that same path.
        Matcher m = Pattern.compile("\"path\":\"(oss_images/salehouse/[^\"]+)\"").matcher(uploads);
        assertTrue(uploads, m.find());
        assertTrue(listing, listing.contains(m.group(1)));
    }
}
