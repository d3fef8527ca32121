/*
 * Exercises the exclusive-house screens against the backend: the public list and its shop tab,
 * community search, the agent's manage list with review states and deletion, deal-form checks, and
 * releases of houses and shops. Each test starts from a reset backend with the agent's house ports
 * opened, then walks the screens through one shared flow. Release tests first write a draft as
 * JSON into shared preferences, so the form resumes it. The release helper then carries it through
 * the certificate and brokerage steps and reads back what the server stored.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDealDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseListActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseSearchActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseSearchResultListActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveInterimDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageListActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveSecondActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Exclusive houses (home page "more" -> 独家房源; mine -> 独家房源管理): lists, search, details, managing. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveTest {

    private final AppFlow flow = new AppFlow(null);

    @Before
    public void backend() {
        Backend.start();
        Backend.reset();
        Backend.openPorts("13800000001", 30, "housePort"); // the release's "+" is an agent's (a bought house port)
    }

    /**
     * Opens the exclusive list from the "more" page after the login call, and returns it only once
     * rows are present.
     */
    private ExclusiveHouseListActivity openList() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        flow.click(flow.top().findViewById(R.id.more_house_exclusive));
        ExclusiveHouseListActivity list = flow.until(ExclusiveHouseListActivity.class);
        // Waiting for a known approved title ensures the server's rows have arrived before callers
        // inspect or tap them.
        assertNotNull(flow.waitForText(list, "南京街 独家精装三居 满五唯一"));
        return list;
    }

    /** Taps a list row; the first time a verified agent opens one, the ID-card guide shows and is tapped away. */
    private void openRow(Activity a, String title) {
        // The top activity is captured before the tap, so the wait below can tell a newly opened
        // screen from the list itself.
        Activity before = flow.top();
        Ui.tapText(flow, a.getWindow().getDecorView(), title);
        // Either outcome ends the wait: a new screen means the row opened directly, and a showing
        // guide means the tap went to the guide instead.
        Ui.waitUntil(flow, () -> flow.top() != before || guide() != null);
        // Once the guide is passed, the row is tapped again because the first tap did not open it.
        if (Ui.passIdCardGuide(flow)) Ui.tapText(flow, a.getWindow().getDecorView(), title);
    }

    /**
     * Only a showing IdCardGuideDialog counts; a dismissed one or a dialog of another type yields
     * null, so the waits do not stop on a stale dialog.
     */
    private static Dialog guide() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof IdCardGuideDialog && d.isShowing() ? d : null;
    }

    @Test
    public void listShowsTheApprovedExclusivesAndTheDetailTheirTerms() {
        ExclusiveHouseListActivity list = openList();
        // The dealt 滨河 house is listed with its 查成交 label, while the house still under review
        // stays out of the public list.
        assertTrue(Ui.shows(list, "滨河 独家两居 已成交"));
        assertTrue(Ui.shows(list, "查成交"));
        assertTrue("a house under review is not listed", !Ui.shows(list, "滨河 独家一居 待审核"));

        // The row goes through openRow because this may be the first row the agent opens, and the
        // ID-card guide can take that tap.
        openRow(list, "南京街 独家精装三居 满五唯一");
        ExclusiveHouseDetailActivity detail = flow.until(ExclusiveHouseDetailActivity.class);
        // The detail's text arrives after the screen opens, so one wait on the commission covers
        // the checks on address and community that follow.
        assertNotNull(flow.waitForText(detail, "成交价2%"));
        assertTrue(Ui.shows(detail, "网签后结佣"));
        assertTrue(Ui.shows(detail, "南京南街18-2号"));
        assertTrue(Ui.shows(detail, "南京街小区"));
        flow.back();

        // The shop tab reuses the same activity; its rows write 出售 in full-width parentheses,
        // unlike the ASCII ones on the manage list further down.
        flow.click(list.findViewById(R.id.exclusive_tab_shop_layout));
        assertNotNull(flow.waitForText(list, "（出售）太原街 独家临街旺铺"));
    }

    @Test
    public void searchByCommunityListsItsExclusives() {
        ExclusiveHouseListActivity list = openList();
        flow.click(list.findViewById(R.id.supper_search_box_ll));
        ExclusiveHouseSearchActivity search = flow.until(ExclusiveHouseSearchActivity.class);
        ((EditText) search.findViewById(R.id.exclusive_search_edit_text)).setText("滨河");
        View suggestions = search.findViewById(R.id.exclusive_search_rl);
        Ui.waitUntil(flow, () -> Ui.exact(suggestions, "滨河小区") != null);
        Ui.tapText(flow, suggestions, "滨河小区");

        ExclusiveHouseSearchResultListActivity results = flow.until(ExclusiveHouseSearchResultListActivity.class);
        // The results are limited to the chosen community and to approved houses: the 南京街 house is
        // elsewhere, and the 待审核 one is not approved.
        assertNotNull(flow.waitForText(results, "滨河 独家两居 已成交"));
        assertTrue(!Ui.shows(results, "南京街 独家精装三居 满五唯一"));
        assertTrue(!Ui.shows(results, "滨河 独家一居 待审核"));
    }

    /** The row (item view) of the manage list that shows that title. */
    private static RelativeLayout row(Activity a, String title) {
        // The cast holds only while the item root is a RelativeLayout; the child-index lookups in
        // the tests depend on that same layout.
        return (RelativeLayout) AppFlow.row(Ui.exact(a.getWindow().getDecorView(), title));
    }

    @Test
    public void manageListShowsReviewStatesAndDeletesAHouse() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        ExclusiveManageActivity manage = flow.launch(ExclusiveManageActivity.class, null);
        // The second-hand entry is found by the same image predicate as in the deal test, since it
        // has no id to go by.
        flow.click(Ui.find(manage.getWindow().getDecorView(), ImageView.class,
                v -> v.hasOnClickListeners() && v.getScaleType() == ImageView.ScaleType.CENTER_CROP)); // 二手房
        ExclusiveManageListActivity list = flow.until(ExclusiveManageListActivity.class);
        // The pending title signals that the list has loaded; the three state labels must then all
        // appear on that same list.
        assertNotNull(flow.waitForText(list, "滨河 独家一居 待审核"));
        assertTrue(Ui.shows(list, "未审核"));
        assertTrue(Ui.shows(list, "审核通过"));
        assertTrue(Ui.shows(list, "已成交"));

        // the row opens its interim detail
        Ui.tapText(flow, list.getWindow().getDecorView(), "南京街 独家精装三居 满五唯一");
        ExclusiveInterimDetailActivity interim = flow.until(ExclusiveInterimDetailActivity.class);
        assertTrue(Ui.shows(interim, "审核通过"));
        assertTrue(Ui.shows(interim, "3室2厅1卫"));
        flow.back();

        // 更多 -> 删除 -> confirm: the server drops the house
        Ui.waitUntil(flow, () -> Ui.shows(list, "滨河 独家一居 待审核"));
        RelativeLayout pending = row(list, "滨河 独家一居 待审核");
        // Child 4 of the row holds the 更多 button at its child 2, and child 6 holds 删除 at its child
        // 1; moving views in the item layout shifts these indexes and taps the wrong view.
        flow.click(((RelativeLayout) pending.getChildAt(4)).getChildAt(2));
        flow.click(((LinearLayout) pending.getChildAt(6)).getChildAt(1));
        // The confirmation is the newest dialog, and enter_dialog is the button that confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        flow.click(confirm.findViewById(R.id.enter_dialog));
        Ui.waitUntil(flow, () -> "房源删除成功！".equals(Ui.lastToast()));
        // The pending house is 903: only it disappears after the delete, and 901 stays.
        assertNull(Ui.record("houses", "houseId", "903"));
        assertNotNull(Ui.record("houses", "houseId", "901"));
    }

    @Test
    public void aDealNeedsItsPicturesPriceAndTime() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        // The list is launched directly with houseType "1", which shows the 南京街 second-hand house,
        // and skips the manage page.
        ExclusiveManageListActivity list = flow.launch(ExclusiveManageListActivity.class,
                new android.content.Intent().putExtra("houseType", "1"));
        assertNotNull(flow.waitForText(list, "南京街 独家精装三居 满五唯一"));
        flow.click(Ui.exact(row(list, "南京街 独家精装三居 满五唯一"), "录入成交"));
        ExclusiveHouseDealDetailActivity deal = flow.until(ExclusiveHouseDealDetailActivity.class);
        View submit = deal.findViewById(R.id.exclusive_submit_text);
        // Each submit adds one more field, and the toasts show the checks run in order: agreement
        // first, then price, then time.
        flow.click(submit);
        assertEquals("请仔细阅读并同意禾木家园房源成交说明", Ui.lastToast());
        ((android.widget.CheckBox) deal.findViewById(R.id.my_check_box)).setChecked(true);
        flow.click(submit);
        assertEquals("请输入成交金额", Ui.lastToast());
        ((EditText) deal.findViewById(R.id.deal_price)).setText("140");
        flow.click(submit);
        assertEquals("请选择成交时间", Ui.lastToast());
        // The settle leaves time for any stray request to land before house 901's saleState is
        // read.
        flow.settle(1000);
        assertEquals("nothing reached the server", "1", Ui.record("houses", "houseId", "901").get("saleState"));
    }

    /** 更多 (once it knows the agent's house port) -> 独家房源 -> "+" -> 二手房 or 商铺 (past the ID-card guide the first time). */
    private <T extends Activity> T openReleaseForm(String kind, Class<T> form) {
        HomeMoreActivity more = flow.launch(HomeMoreActivity.class, null);
        // The wait reads the page's private isAgent flag by reflection, so renaming that field or
        // changing its type breaks it.
        Ui.waitUntil(flow, () -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(more, "isAgent"));
        flow.click(more.findViewById(R.id.more_house_exclusive));
        ExclusiveHouseListActivity list = flow.until(ExclusiveHouseListActivity.class);
        flow.click(list.findViewById(R.id.supper_image_more_iv));
        // The menu is a PopupWindow rather than a view of the list, so it is taken as the latest
        // popup from the application's shadow.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        flow.click(Ui.exact(menu.getContentView(), kind));
        // As in openRow, either a new screen on top or a showing ID-card guide ends the wait.
        Ui.waitUntil(flow, () -> flow.top() != list || guide() != null);
        if (Ui.passIdCardGuide(flow)) {
            flow.click(list.findViewById(R.id.supper_image_more_iv));
            // The popup is fetched again because the one shown before the guide is no longer the
            // latest.
            menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            flow.click(Ui.exact(menu.getContentView(), kind));
        }
        return flow.until(form);
    }

    @Test
    public void releasingAnExclusiveHouseStartsFromACompleteForm() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        ExclusiveSecondActivity form = openReleaseForm("二手房", ExclusiveSecondActivity.class);
        flow.click(Ui.exact(form.getWindow().getDecorView(), "下一步"));
        // With nothing chosen, the community is the first field checked.
        assertEquals("请选择小区", Ui.lastToast());
        flow.settle(500);
        // The form still being on top after half a second shows the refused step did not move on.
        assertEquals(ExclusiveSecondActivity.class, flow.top().getClass());
    }

    /** A picture file on the phone (what the album or the camera gave the form earlier). */
    private static java.util.Map<String, Object> picture(String name) throws java.io.IOException {
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return java.util.Collections.singletonMap("url", f.getPath());
    }

    /**
     * Formats the day fromToday days away as year.month.day with two-digit month and day.
     * Calendar.add rolls over month and year ends, and MONTH counts from zero, so a MONTH of 2
     * prints as 03. The ROOT locale keeps the digits ASCII.
     */
    private static String day(int fromToday) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, fromToday);
        return String.format(java.util.Locale.ROOT, "%d.%02d.%02d", c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DATE));
    }

    /** The terms of a release left unfinished earlier, as the steps keep them in its draft (certificate, commission). */
    private static java.util.Map<String, Object> draftTerms() throws java.io.IOException {
        java.util.Map<String, Object> terms = new java.util.HashMap<>();
        terms.put("buildYear", "2010");
        terms.put("blueLabel", "南京南街20号");
        terms.put("showContact", "赵女士");
        terms.put("showMobile", "13700000007");
        terms.put("whetherFiveYears", "1");
        terms.put("certificateType", "0");
        // This certificate picture is the sixth upload counted later, after the four room pictures
        // and the floor plan.
        terms.put("pics", java.util.Collections.singletonList(picture("cert.jpg")));
        // The commission runs from tomorrow to 30 days ahead, and the detail must later show
        // exactly day(1)-day(30).
        terms.put("commissionBeginTime", day(1));
        terms.put("commissionEndTime", day(30));
        // commissionType "1" named "2%" is what the detail shows as 佣金点位结算 2%; the cc1 condition
        // is expected back unchanged on the stored house.
        terms.put("commissionType", "1");
        terms.put("commissionTypeName", "2%");
        terms.put("commissionCondition", "cc1");
        terms.put("contactType", "1");
        return terms;
    }

    /** From the certificate step through the terms to the release; the server keeps the house with this title. */
    private java.util.Map<String, Object> release(String kind, String title) {
        Activity certificate = flow.until(com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.HouseCertificateActivity.class);
        assertTrue(Ui.shows(certificate, "房产证"));
        flow.click(Ui.exact(certificate.getWindow().getDecorView(), "下一步"));
        Activity brokerage = flow.until(com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.SettingBrokerageActivity.class);
        // The brokerage step is waited on until its condition text shows, so the draft's terms are
        // loaded before the next tap.
        Ui.waitUntil(flow, () -> Ui.shows(brokerage, "网签后结佣"));
        flow.click(brokerage.findViewById(R.id.setting_next_btn));
        // The release reaches the server asynchronously, so the wait is for a record with this
        // title, which is then read again to return it.
        Ui.waitUntil(flow, () -> Ui.record(kind, "title", title) != null);
        return Ui.record(kind, "title", title);
    }

    @Test
    public void aSavedReleaseIsFinishedWithItsPicturesAndTermsAndReachesTheServer() throws java.io.IOException {
        com.miretia.agent.testsupport.Photos.gallery("in1.jpg", "in2.jpg", "in3.jpg", "in4.jpg");
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        // the agent left this release unfinished earlier: the steps keep it as a draft (form, certificate, terms);
        // the pictures are added now, each group through its own add cell
        java.util.Map<String, Object> terms = draftTerms();
        java.util.Map<String, Object> draft = new java.util.HashMap<>();
        draft.put("subId", "501");
        draft.put("subName", "南京街小区");
        draft.put("unit", "2");
        draft.put("floor", "5");
        draft.put("floorNumber", "502");
        draft.put("room", "2");
        draft.put("hall", "1");
        draft.put("toilet", "1");
        draft.put("area", "105");
        draft.put("forwardId", "1");
        draft.put("fitmentType", "1");
        draft.put("price", "168");
        draft.put("title", "南京街 独家两居 新上");
        draft.put("cooperation", terms);
        // commit() writes synchronously, so the draft is stored under exclusiveDraft1 before the
        // form opens; the shop tests use exclusiveDraft3 instead.
        flow.top().getSharedPreferences("TEL_NUM", Activity.MODE_PRIVATE).edit()
                .putString("exclusiveDraft1", new com.google.gson.Gson().toJson(draft)).commit();

        ExclusiveSecondActivity form = openReleaseForm("二手房", ExclusiveSecondActivity.class);
        Ui.waitUntil(flow, () -> Ui.shows(form, "南北") && Ui.shows(form, "精装修")); // the server's choices, the draft's picks
        // Four indoor pictures are taken from the four-picture album set up at the start.
        addPictures(form, "室内图*", 4);
        // The album is replaced with one picture so the floor-plan group takes plan.jpg and not a
        // room picture.
        com.miretia.agent.testsupport.Photos.gallery("plan.jpg");
        addPictures(form, "户型图*", 1);
        // The counters show each group kept its own count: four of fifteen indoor pictures, and
        // one of four floor plans.
        assertTrue(Ui.shows(form, "（4/15）"));
        assertTrue(Ui.shows(form, "（1/4）"));
        flow.click(Ui.exact(form.getWindow().getDecorView(), "下一步"));
        java.util.Map<String, Object> house = release("houses", "南京街 独家两居 新上");
        // 1001 is the member id the house page test also counts as the agent's.
        assertEquals("1001", house.get("memberId"));
        assertEquals("501", house.get("subId"));
        assertEquals("1", house.get("commissionType"));
        assertEquals("cc1", house.get("commissionCondition"));
        assertEquals("1", house.get("state")); // under review
        // the four rooms (kind 0) and the floor plan (255) went to the object store, which holds them; the
        // certificate went along as the other pictures
        String pictures = house.get("imgvalue") + "," + house.get("picList");
        assertEquals(4, pictures.split(";0").length - 1);
        assertTrue(pictures, pictures.contains(";255"));
        // Six uploads are expected: four rooms, one floor plan and the draft's certificate, each
        // matched by its path appearing in the stored picture strings.
        assertEquals(6, Ui.records("uploads").stream().filter(u -> pictures.contains(String.valueOf(u.get("path")))).count());
        ExclusiveManageListActivity list = flow.until(ExclusiveManageListActivity.class);
        assertNotNull(flow.waitForText(list, "南京街 独家两居 新上"));
        // the manage list shows what was entered: the layout, 105㎡ and 168万
        RelativeLayout listed = row(list, "南京街 独家两居 新上");
        assertNotNull(Ui.exact(listed, "2室1厅1卫"));
        assertNotNull(Ui.exact(listed, "105㎡"));
        // The manage row shows the price bare as 168, without 万.
        assertNotNull(Ui.exact(listed, "168"));
        // its picture is the first room picture, fetched from the object store (Picasso's drawable; the placeholder and the
        // error picture are resources)
        ImageView picture = (ImageView) listed.getChildAt(0);
        Ui.waitUntil(flow, () -> picture.getDrawable() != null && "PicassoDrawable".equals(picture.getDrawable().getClass().getSimpleName()));

        // the row opens its interim detail, and the house there the detail with what was entered, terms included
        Ui.tapText(flow, list.getWindow().getDecorView(), "南京街 独家两居 新上");
        ExclusiveInterimDetailActivity interim = flow.until(ExclusiveInterimDetailActivity.class);
        flow.click((View) Ui.exact(interim.getWindow().getDecorView(), "南京街 独家两居 新上").getParent());
        // This detail is com.miretia.agent.activity.ExclusiveHouseDetailActivity, a different
        // class from the list's detail imported above, hence the full name.
        Activity detail = flow.until(com.miretia.agent.activity.ExclusiveHouseDetailActivity.class);
        assertNotNull(flow.waitForText(detail, "佣金点位结算 2%"));
        assertTrue(Ui.shows(detail, day(1) + "-" + day(30)));
        assertTrue(Ui.shows(detail, "网签后结佣"));
        assertTrue(Ui.shows(detail, "房产证"));
        // Every value comes from the draft: 2单元5层502 joins unit, floor and floorNumber, 2室1厅 joins
        // room and hall, 105平米 is the area and 168万 the price.
        for (String entered : new String[]{"南京街小区", "2010", "南京南街20号", "2单元5层502", "2室1厅", "105平米", "南北", "精装修", "168万"}) {
            assertTrue(entered, Ui.shows(detail, entered));
        }
        // The picture lists match what was sent: four indoor pictures, one floor plan and one
        // certificate card.
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_indoor)).getAdapter().getItemCount());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_layout)).getAdapter().getItemCount());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_card)).getAdapter().getItemCount());
    }

    /** 商铺: its own form sends the area as truearea; the shop is kept and listed (houseType 3) with its area and price. */
    @Test
    public void aSavedShopReleaseIsListedWithItsAreaAndPrice() throws java.io.IOException {
        com.miretia.agent.testsupport.Photos.gallery("in1.jpg", "in2.jpg", "in3.jpg", "in4.jpg");
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        java.util.Map<String, Object> draft = new java.util.HashMap<>();
        draft.put("address", "和平区太原街20号");
        draft.put("area", "105");
        draft.put("price", "168");
        draft.put("title", "太原街 独家旺铺 新上");
        // Besides the shared terms, the shop draft holds only address, area, price and title, and
        // it is stored under exclusiveDraft3.
        draft.put("cooperation", draftTerms());
        flow.top().getSharedPreferences("TEL_NUM", Activity.MODE_PRIVATE).edit()
                .putString("exclusiveDraft3", new com.google.gson.Gson().toJson(draft)).commit();

        Activity form = openReleaseForm("商铺", com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity.class);
        // The draft's address showing is the sign that the form has applied the draft.
        Ui.waitUntil(flow, () -> Ui.shows(form, "和平区太原街20号"));
        addPictures(form, "室内图*", 4);
        // street.jpg replaces the album so the street-view group takes it.
        com.miretia.agent.testsupport.Photos.gallery("street.jpg");
        addPictures(form, "街景图*", 1);
        flow.click(Ui.exact(form.getWindow().getDecorView(), "下一步"));
        java.util.Map<String, Object> shop = release("shops", "太原街 独家旺铺 新上");
        // The shop is stored with state "1", the under-review state, as a house is.
        assertEquals("1", shop.get("state"));
        ExclusiveManageListActivity list = flow.until(ExclusiveManageListActivity.class);
        // The manage title is built from (出售) in ASCII parentheses, the title, 商铺出售 and the area.
        assertNotNull(flow.waitForText(list, "(出售)太原街 独家旺铺 新上 商铺出售 105㎡"));
        assertNotNull(Ui.exact(row(list, "(出售)太原街 独家旺铺 新上 商铺出售 105㎡"), "168"));
    }

    /** 商铺: a draft kept before a build year was chosen holds none; the form opens on it again. */
    @Test
    public void aShopDraftWithoutABuildYearOpensAgain() throws java.io.IOException {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        java.util.Map<String, Object> terms = draftTerms();
        // Removing buildYear gives a draft saved before a year was picked; the form must still
        // open and fill in the rest.
        terms.remove("buildYear");
        java.util.Map<String, Object> draft = new java.util.HashMap<>();
        draft.put("address", "和平区太原街20号");
        draft.put("area", "105");
        draft.put("price", "168");
        draft.put("title", "太原街 独家旺铺 新上");
        draft.put("cooperation", terms);
        flow.top().getSharedPreferences("TEL_NUM", Activity.MODE_PRIVATE).edit()
                .putString("exclusiveDraft3", new com.google.gson.Gson().toJson(draft)).commit();

        Activity form = openReleaseForm("商铺", com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity.class);
        Ui.waitUntil(flow, () -> Ui.shows(form, "和平区太原街20号"));
        assertTrue(Ui.shows(form, "太原街 独家旺铺 新上"));
    }

    /** Taps the add cell of the picture group with that title and picks the album's first n pictures. */
    private void addPictures(Activity form, String group, int n) {
        // The group root is the grandparent of its title, so the title must stay two levels deep.
        // The add cell is then searched only inside that group, because every group has its own
        // 添加图片.
        View groupRoot = (View) Ui.exact(form.getWindow().getDecorView(), group).getParent().getParent();
        com.miretia.agent.testsupport.Photos.tap(flow, Ui.exact(groupRoot, "添加图片"));
        com.miretia.agent.testsupport.Photos.fromAlbum(flow, n);
    }
}
