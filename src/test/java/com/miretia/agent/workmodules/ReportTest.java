/*
 * Robolectric tests sign an agent in and drive the report (报备) screens. They cover the main tab's
 * form with its project search, the Hainan form opened from a push or from 我的, the dialog that
 * links an account for an unlinked agent, and the 结佣 picture upload. openReport, fill, pick and
 * hainanForm set up a form. After a submit, tests answer the dialogs that come up (the ID-card
 * guide, the confirm dialog). Then they check the backend records and the IM notice that the
 * project's consultant account receives. Every test runs after Backend.start and Backend.reset,
 * and each one calls Ui.login before the screen it tests.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HiNewHouseActivity;
import com.miretia.agent.activity.HiReportActivity;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.activity.SeeSamplePhotoActivity;
import com.miretia.agent.activity.SettleCommissionActivity;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.dialog.ReportDialog;
import com.miretia.agent.function_package.mainpage.mine.RewardActivity;
import com.miretia.agent.function_package.mainpage.mine.JsbFeatureListActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.miretia.agent.testsupport.Photos;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a customer to new-build projects (the 报备 tab: SubmitReportFragment; 海南报备: HiSubmitReportFragment). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * JUnit makes a new test instance for each test method, so no AppFlow state carries from one
     * test to the next.
     */
    private final AppFlow flow = new AppFlow(null);

    /**
     * Runs before every test, so each test starts from the backend's reset data.
     */
    @Before
    public void backend() {
        Backend.start();
        Backend.reset();
    }

    /**
     * Signs in on the more page, then launches the report screen directly rather than through the
     * bottom bar.
     */
    private Activity openReport(String phone, String pwd) {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, phone, pwd);
        Activity report = flow.launch(ReportActivity.class, null); // the bottom bar's 报备 tab
        flow.settle(2000); // the agent's store and the intention choices come from the server
        return report;
    }

    /**
     * Fills only the customer part of the form: name, phone, male and the 刚需 intention. The store
     * comes from the server, and the project is left to the caller.
     */
    private void fill(Activity report, String name, String phone) {
        ((EditText) report.findViewById(R.id.item_input_name_edit)).setText(name);
        ((TextView) report.findViewById(R.id.item_input_phone_edit)).setText(phone);
        ((RadioButton) report.findViewById(R.id.item_sex_radio_male)).setChecked(true);
        // The intention choices arrive from the server, which is why openReport settles for 2 s
        // before fill is used.
        Ui.tapText(flow, report.findViewById(R.id.recycler), "刚需");
    }

    /**
     * Reads the last toast right after the click without waiting, so it suits checks that the form
     * answers at once.
     */
    private String toastAfterSubmit(Activity report) {
        flow.click(report.findViewById(R.id.submit_btn_text));
        return Ui.lastToast();
    }

    /** Waits for the IM notice about the customer that the project's on-site consultant's account receives. */
    private void noticeReaches(String account, String customer) {
        // The message must contain "报备客户姓名 ：" (a space, then a full-width colon) followed directly
        // by the customer's name.
        Ui.waitUntil(flow, () -> NIMClient.getService(MsgService.class).queryMessageListBySync(account, SessionTypeEnum.P2P)
                .stream().anyMatch(m -> m.getContent().contains("报备客户姓名 ：" + customer)));
    }

    @Test
    public void aCustomerIsReportedToTheChosenProject() {
        Activity report = openReport("13800000001", "123456");
        // The agent's store name is filled in from the server, not typed by the test.
        assertEquals("安居房产", ((TextView) report.findViewById(R.id.item_intermediary_text)).getText().toString());
        fill(report, "周女士", "13700000009");
        ((EditText) report.findViewById(R.id.item_input_project_edit)).setText("锦绣"); // typed, as the field takes input
        flow.click(report.findViewById(R.id.btn_search_project));
        androidx.recyclerview.widget.RecyclerView page = report.findViewById(R.id.submit_multitypeview);
        Ui.waitUntil(flow, () -> page.getAdapter().getItemCount() > 1); // the form, then the projects found
        // Scrolling to position 1 lays out the first project row so its text can be found.
        page.scrollToPosition(1);
        assertNotNull(flow.waitForText(report, "锦绣华府"));
        // Climbs from the matched text through its parents until it reaches a view holding the
        // select control, which is the project's row.
        View row = AppFlow.findText(report.getWindow().getDecorView(), "锦绣华府");
        while (row.findViewById(R.id.adapter_submit_report_select) == null) row = (View) row.getParent();
        flow.click(row.findViewById(R.id.adapter_submit_report_select));
        // this project asks for the customer's ID number (its last four digits)
        flow.click(report.findViewById(R.id.submit_btn_text));
        // The project is chosen but the ID number is empty, so the submit stops here with this
        // toast.
        assertEquals("请输入身份证号", Ui.lastToast());
        // The ID field sits in the form at position 0, so the list scrolls back before the field
        // is filled.
        page.scrollToPosition(0);
        flow.settle(200);
        ((TextView) report.findViewById(R.id.item_input_idcard_edit)).setText("123x");

        // the agent's verification is checked first; a verified agent sees the ID-card guide once
        flow.click(report.findViewById(R.id.submit_btn_text));
        // The first dialog after a submit is either the ID-card guide or the confirm dialog.
        Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // If the guide was passed, submitting again brings up the confirm dialog.
        if (Ui.passIdCardGuide(flow)) {
            flow.click(report.findViewById(R.id.submit_btn_text));
            Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog().isShowing());
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(AppFlow.findText(confirm.getWindow().getDecorView(), report.getString(R.string.sure_to_submit_report_info)));
        Ui.tapText(flow, confirm.getWindow().getDecorView(), report.getString(R.string.sure));
        Ui.waitUntil(flow, () -> Ui.record("reports", "customerName", "周女士") != null);
        Map<String, Object> saved = Ui.record("reports", "customerName", "周女士");
        // Project 1 is 锦绣华府, and memberId 1001 belongs to the signed-in agent.
        assertEquals("1", saved.get("projectId"));
        assertEquals("锦绣华府", saved.get("projectName"));
        assertEquals("13700000009", saved.get("customerPhone"));
        assertEquals("1001", saved.get("memberId"));
        // The lowercase "123x" typed into the form is stored as "123X".
        assertEquals("123X", saved.get("idNumber"));
        // The success toast can come after the record is saved, so the test waits for it
        // separately.
        Ui.waitUntil(flow, () -> report.getString(R.string.submit_report_success).equals(Ui.lastToast()));
        noticeReaches("im1003", "周女士"); // 锦绣华府's consultant 王经理 (024-66660001)
    }

    /** Projects picked from two searches: the first search's project hears of the report too. */
    @Test
    public void projectsPickedFromTwoSearchesAreAllNotified() {
        Activity report = openReport("13800000001", "123456");
        fill(report, "孙女士", "13700000011");
        // Each pick runs a new search, so the first project must stay selected through the second
        // search for its consultant to be notified.
        pick(report, "滨河湾");
        pick(report, "奥体壹号");
        flow.click(report.findViewById(R.id.submit_btn_text));
        Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (Ui.passIdCardGuide(flow)) {
            flow.click(report.findViewById(R.id.submit_btn_text));
            Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog().isShowing());
        }
        Ui.tapText(flow, ShadowDialog.getLatestDialog().getWindow().getDecorView(), report.getString(R.string.sure));
        // im1004 belongs to the project from the first search, which shows that picks from earlier
        // searches are kept.
        noticeReaches("im1004", "孙女士"); // 滨河湾's consultant
    }

    /** Searches the project by its name and ticks its row. */
    private void pick(Activity report, String project) {
        // Returns to the top of the list so the project field and search button are laid out
        // before they are used.
        androidx.recyclerview.widget.RecyclerView page = report.findViewById(R.id.submit_multitypeview);
        page.scrollToPosition(0);
        flow.settle(200);
        ((EditText) report.findViewById(R.id.item_input_project_edit)).setText(project);
        flow.click(report.findViewById(R.id.btn_search_project));
        // A one-slot array carries the found row out of the lambda, which can only capture
        // effectively final locals.
        View[] row = new View[1];
        Ui.waitUntil(flow, () -> {
            // Each poll scrolls to the last item so rows that have just been found get laid out.
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            // Scans only the children currently laid out; if several rows hold the select control
            // and the name, the last one wins.
            for (int i = 0; i < page.getChildCount(); i++) {
                View v = page.getChildAt(i);
                if (v.findViewById(R.id.adapter_submit_report_select) != null && AppFlow.findText(v, project) != null) row[0] = v;
            }
            return row[0] != null;
        });
        flow.click(row[0].findViewById(R.id.adapter_submit_report_select));
    }

    /** The 报备 tab of an agent not yet linked to a 小二宝 account: the dialog links one of the member's accounts, then the form shows. */
    @Test
    public void anUnlinkedAgentLinksAReportAccountFirst() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000003", "135790");
        ReportActivity report = flow.launch(ReportActivity.class, null);
        // common_fragment holds the report form, which must stay hidden until an account is
        // linked.
        View form = report.findViewById(R.id.common_fragment);
        // The linking dialog shows on its own when the tab opens for this agent.
        Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog() instanceof ReportDialog);
        Dialog link = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, form.getVisibility());
        TextView button = link.findViewById(R.id.dialog_report_binging);
        // The first click with no account chosen is refused with a toast.
        flow.click(button);
        assertEquals("请选择要关联的小二宝账号", Ui.lastToast());
        Ui.tapText(flow, link.findViewById(R.id.dialog_report_recycler), "liuyang01");
        // Once an account is chosen, the click moves the dialog on to its password step and shows
        // the chosen account.
        flow.click(button);
        assertEquals("账号：liuyang01", ((TextView) link.findViewById(R.id.dialog_report_account)).getText().toString());
        flow.click(button); // now 关联
        // A click with an empty password is refused.
        assertEquals("请输入密码", Ui.lastToast());
        EditText password = link.findViewById(R.id.dialog_report_psw);
        password.setText("135790");
        flow.click(button);
        // 135790 is this agent's sign-in password, and it is refused for the linked account. The
        // dialog stays up and the form stays hidden.
        Ui.waitUntil(flow, () -> "密码错误".equals(Ui.lastToast()));
        assertTrue(link.isShowing());
        assertEquals(View.GONE, form.getVisibility());
        password.setText("246810");
        flow.click(button);
        // Only the account's own password links it, which closes the dialog and shows the form.
        Ui.waitUntil(flow, () -> "关联成功！".equals(Ui.lastToast()));
        assertFalse(link.isShowing());
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(Boolean.TRUE, Ui.record("members", "mobile", "13800000003").get("canLoginXerbao")); // the next sign-in's
    }

    /** 更多 → 海南报备 → a project's own 报备: the report is kept for that project and listed under 报备信息. */
    @Test
    public void aHainanProjectsOwnReportIsKeptAndListed() {
        Backend.openPorts("13800000001", 30, "reportPort");
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        HomeMoreActivity more = flow.launch(HomeMoreActivity.class, null);
        // Marks the ID-card guide as read in the idcard_guide preferences, so this submit is
        // expected to go straight to the confirm dialog with no guide branch.
        more.getSharedPreferences("idcard_guide", Activity.MODE_PRIVATE).edit().putString("isRead", "is_seen").commit();
        flow.click(more.findViewById(R.id.more_hainan_reporting));
        Activity projects = flow.until(HiNewHouseActivity.class);
        // Taps the report button in 滨河湾's own row of the Hainan project list.
        flow.click(AppFlow.row(flow.text(projects, "滨河湾")).findViewById(R.id.adapter_new_house_report));
        ReportActivity report = flow.until(ReportActivity.class);
        flow.settle(2000); // the agent's store and the intention choices come from the server
        fill(report, "韩女士", "13700000017");
        flow.click(report.findViewById(R.id.submit_btn_text));
        Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog() instanceof com.miretia.agent.dialog.ReportingConfirmDialog);
        flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure)); // the report with the offered projects
        Ui.waitUntil(flow, () -> Ui.record("reports", "customerName", "韩女士") != null);
        // The report is kept for 滨河湾, which is project 2.
        assertEquals("2", Ui.record("reports", "customerName", "韩女士").get("projectId"));
        noticeReaches("im1004", "韩女士"); // 滨河湾's consultant 赵经理 (024-66660002)
        HiReportActivity hi = hainanReports();
        flow.click(hi.findViewById(R.id.tab_report_info_layout));
        // Under 报备信息 the customer's row names the project the report was made for.
        assertNotNull(AppFlow.findText(AppFlow.row(flow.text(hi, "韩女士")), "滨河湾"));
    }

    @Test
    public void aReportNeedsNamePhoneStoreAndProject() {
        Activity report = openReport("13800000001", "123456");
        // The checks run in order: name first, then phone, then project.
        assertEquals(report.getString(R.string.input_customer_name), toastAfterSubmit(report));
        // A seven-digit phone fails the phone check.
        fill(report, "周女士", "1370000");
        assertEquals(report.getString(R.string.please_input_right_phone), toastAfterSubmit(report));
        ((TextView) report.findViewById(R.id.item_input_phone_edit)).setText("13700000009");
        assertEquals(report.getString(R.string.please_input_report_project), toastAfterSubmit(report));
        // None of the refused submits saved a report.
        assertNull(Ui.record("reports", "customerName", "周女士"));
    }

    @Test
    public void anAgentWithoutAStoreCannotReport() {
        Activity report = openReport("13800000002", "654321");
        fill(report, "周女士", "13700000009");
        // This agent's account has no store, so the submit is refused even though the customer
        // fields are filled.
        assertEquals("您的账号未查到所属店铺，请联系对接业务。", toastAfterSubmit(report));
    }

    /** The Hainan report form (HiReportActivity's first page), filled with a customer. */
    private View hainanForm(HiReportActivity hi) {
        // The form is the first fragment's view, which exists only once that fragment is created.
        Ui.waitUntil(flow, () -> hi.getFragment().get(0).getView() != null);
        View form = hi.getFragment().get(0).getView();
        flow.settle(2000); // the agent's store and the intention choices come from the server
        ((EditText) form.findViewById(R.id.item_input_name_edit1)).setText("吴先生");
        ((TextView) form.findViewById(R.id.item_input_phone_edit1)).setText("13700000008");
        return form;
    }

    /** 我的 → 佣金结算 → 海南报备: the Hainan report screen (its form, then 报备信息). */
    private HiReportActivity hainanReports() {
        MineActivity mine = flow.launch(MineActivity.class, null);
        View entry = mine.findViewById(R.id.tv_commission_settlement);
        // The click waits until the entry is VISIBLE.
        Ui.waitUntil(flow, () -> entry.getVisibility() == View.VISIBLE);
        flow.click(entry);
        flow.click(flow.until(JsbFeatureListActivity.class).findViewById(R.id.tv_hi_project));
        return flow.until(HiReportActivity.class);
    }

    @Test
    public void aHainanProjectsReportReachesTheServer() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        // a project's push opens the Hainan report for that one project
        HiReportActivity hi = flow.launch(HiReportActivity.class, new android.content.Intent().putExtra("startSource", "push")
                .putExtra("projectName", "锦绣华府").putExtra("baoProjectid", "1"));
        View form = hainanForm(hi);
        ((RadioButton) form.findViewById(R.id.item_sex_radio_male1)).setChecked(true);
        Ui.tapText(flow, form.findViewById(R.id.recycler1), "刚需");
        flow.click(form.findViewById(R.id.submit_btn_text));
        Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (Ui.passIdCardGuide(flow)) {
            flow.click(form.findViewById(R.id.submit_btn_text));
            Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog().isShowing());
        }
        Ui.tapText(flow, ShadowDialog.getLatestDialog().getWindow().getDecorView(), hi.getString(R.string.sure));
        Ui.waitUntil(flow, () -> Ui.record("reports", "customerName", "吴先生") != null);
        Map<String, Object> saved = Ui.record("reports", "customerName", "吴先生");
        assertEquals("1", saved.get("projectId"));
        assertEquals("13700000008", saved.get("customerPhone"));
        // The male radio button is stored as sex "1".
        assertEquals("1", saved.get("sex"));
        assertEquals("刚需", saved.get("customerIntention"));
    }

    @Test
    public void aHainanReportNeedsTheSexAndARegion() {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        HiReportActivity hi = hainanReports();
        View form = hainanForm(hi);
        View submit = form.findViewById(R.id.submit_btn_text);
        flow.click(submit);
        // With name and phone filled, sex is the first missing field reported.
        assertEquals(hi.getString(R.string.please_select_sex), Ui.lastToast());
        ((RadioButton) form.findViewById(R.id.item_sex_radio_female1)).setChecked(true);
        flow.click(submit);
        assertEquals("请选择客户意向", Ui.lastToast());
        Ui.tapText(flow, form.findViewById(R.id.recycler1), "刚需");
        flow.click(submit); // without a project's push the form has no region
        assertEquals(hi.getString(R.string.please_input_region), Ui.lastToast());
        // After the last refused submit, the settle gives any request time to land before checking
        // that nothing was saved.
        flow.settle(500);
        assertNull(Ui.record("reports", "customerName", "吴先生"));
    }

    /** 结佣 on the more page: the agent's dealt report 周先生 and its 结佣资料 form, with the camera and storage allowed. */
    private SettleCommissionActivity dealtReportsSettlement() {
        // Opens "housePort" for the test phone with the value 365 before signing in.
        Backend.openPorts(AppFlow.PHONE, 365, "housePort");
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        HomeMoreActivity more = flow.launch(HomeMoreActivity.class, null);
        // The 结佣 click waits until the page's private isAgent field reads true.
        Ui.waitUntil(flow, () -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(more, "isAgent"));
        // Marks the ID-card guide as read, as the Hainan report test does.
        more.getSharedPreferences("idcard_guide", Activity.MODE_PRIVATE).edit().putString("isRead", "is_seen").commit();
        flow.click(more.findViewById(R.id.more_house_suggest)); // 结佣: the agent's dealt reports
        RewardActivity rewards = flow.until(RewardActivity.class);
        Ui.waitUntil(flow, () -> Ui.shows(rewards, "周先生"));
        // The name's parent view is the row that holds that report's upload button.
        View row = (View) AppFlow.findText(rewards.getWindow().getDecorView(), "周先生").getParent();
        flow.click(row.findViewById(R.id.upload_reward_data));
        SettleCommissionActivity settle = flow.until(SettleCommissionActivity.class);
        // Grants storage and camera so the picture paths are not stopped at a permission request.
        org.robolectric.Shadows.shadowOf(settle.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        return settle;
    }

    @Test
    public void aDealtReportsFirstVisitPictureIsUploaded() {
        SettleCommissionActivity settle = dealtReportsSettlement();
        flow.click(settle.findViewById(R.id.iv_settle_first)); // 首访单
        // Picks the camera from the chooser dialog opened by the 首访单 slot.
        Ui.tapText(flow, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // the camera app answers with its picture
        org.robolectric.Shadows.shadowOf(settle).callOnActivityResult(5, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        Ui.waitUntil(flow, () -> "上传成功".equals(Ui.lastToast()));
        // The newest reportPics record is the one this upload made.
        Map<String, Object> pic = Ui.records("reportPics").get(Ui.records("reportPics").size() - 1);
        // fileType "1" belongs to the 首访单 slot, and the report id must match the one the screen
        // was opened with.
        assertEquals("1", pic.get("fileType"));
        assertEquals(settle.getIntent().getStringExtra("reportid"), pic.get("reportId"));
        // An upload record with the same url shows the file itself reached the server.
        assertNotNull(Ui.record("uploads", "url", String.valueOf(pic.get("url"))));
        // the slot now holds the picture: submitting asks for the next one
        flow.click(settle.findViewById(R.id.btn_settle_commission));
        assertEquals("请上传成交单", Ui.lastToast());
    }

    @Test
    public void aFirstVisitPictureChosenAgainFromTheAlbumIsUploadedOnce() {
        // Runs before the settlement screen opens. Its file name is later expected in the upload's
        // record.
        Photos.gallery("visit.jpg");
        SettleCommissionActivity settle = dealtReportsSettlement();
        // Counts the pictures already kept, so exactly one new record can be checked for later.
        int kept = Ui.records("reportPics").size();
        // the viewer as a filled 首访单 slot opens it, offering a new picture
        settle.startActivity(new Intent(settle, SeeSamplePhotoActivity.class).putExtra("pic", "https://img.example/sy/jsbao/newsf.jpg")
                .putExtra("modify", "1").putExtra("reportid", settle.getIntent().getStringExtra("reportid")).putExtra("filetype", "1"));
        SeeSamplePhotoActivity viewer = flow.until(SeeSamplePhotoActivity.class);
        // The update button is shown because the viewer was opened with modify "1".
        flow.click(viewer.findViewById(R.id.tv_update_pic));
        Photos.popup(flow, "相册");
        flow.until(ChoosePhotosActivity.class);
        // the album picks one picture with a single tap
        ((GridView) flow.top().findViewById(R.id.choose_photos_grid)).performItemClick(null, 0, 0);
        // Picking the photo returns to the viewer, which then uploads it.
        flow.until(SeeSamplePhotoActivity.class);
        Ui.waitUntil(flow, () -> "上传成功".equals(Ui.lastToast()));
        // The extra settle gives a second upload time to appear, if one were made.
        flow.settle(2000);
        List<Map<String, Object>> pics = Ui.records("reportPics");
        // Exactly one new record shows the picture was uploaded once.
        assertEquals(kept + 1, pics.size());
        assertEquals("1", pics.get(pics.size() - 1).get("fileType"));
        // The upload record for the newest picture must refer to the album's visit.jpg.
        assertTrue(String.valueOf(Ui.record("uploads", "url", String.valueOf(pics.get(pics.size() - 1).get("url")))).contains("visit.jpg"));
    }
}
