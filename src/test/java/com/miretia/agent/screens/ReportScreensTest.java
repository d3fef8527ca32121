/*
 * Follows the report work of the signed-in agent without the "more" base class. Each test gets its
 * own AppFlow, and signIn runs before it with the ports that Agent.ports works out from the test
 * instance and the running method's name. Tests then launch MineActivity or HomeMoreActivity
 * themselves and walk to their screen: the report form, the new-build and Hainan project lists,
 * report records with shop statistics, trade verification, or the commission form. Form tests fill
 * fields through type and read the latest toast after each submit, and data changes are checked in
 * the backend's reports and tradeChecks records. The h2400dp qualifier gives every test a very
 * tall screen.
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.CheckDetailActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.activity.NewHouseActivity;
import com.miretia.agent.activity.PreReportingActivity;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.activity.SeeSamplePhotoActivity;
import com.miretia.agent.activity.SettleCommissionActivity;
import com.miretia.agent.activity.ShopStatisticsActivity;
import com.miretia.agent.function_package.mainpage.mine.JsbFeatureListActivity;
import com.miretia.agent.function_package.mainpage.mine.RewardActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reporting customers to new-build projects and following the reports, from the agent's own entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ReportScreensTest {

    /**
     * JUnit makes a new instance for each test method, so no flow state carries over between
     * tests.
     */
    private final AppFlow flow = new AppFlow(null);
    /**
     * TestName exposes the running method's name, which signIn passes on because annotations such
     * as Agent.Ports sit on the test method.
     */
    @Rule
    public final TestName test = new TestName();

    /**
     * Runs before every test, so each one starts signed in and past the id-card guide.
     */
    @Before
    public void signIn() {
        Agent.startPastIdCardGuide(flow, Agent.ports(this, test));
    }

    /**
     * Sets text directly, with no key events; the cast accepts any TextView subclass, but a
     * missing id gives NullPointerException and a view that is not a TextView gives
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Fills every required field, picks the intention and district by tapping their labels, finds
     * the project by keyword and selects it, then submits and confirms.
     */
    @Test
    public void customerIsReportedToAProject() {
        flow.launch(MineActivity.class, null);
        flow.click(flow.top().findViewById(R.id.tv_commission_settlement));
        JsbFeatureListActivity features = flow.until(JsbFeatureListActivity.class);
        flow.click(features.findViewById(R.id.tv_pre_reporting));
        PreReportingActivity form = flow.until(PreReportingActivity.class);
        type(form, R.id.item_input_abbreviation_edit, "安居房产");
        type(form, R.id.item_input_agent_name_edit, "张伟");
        type(form, R.id.item_input_agent_phone_edit, "13800000001");
        type(form, R.id.item_input_name_edit, "孙先生");
        type(form, R.id.item_input_phone_edit, "13700000009");
        type(form, R.id.item_input_idcard_edit, "1234"); // 锦绣华府 asks for the id card's last four
        flow.click(form.findViewById(R.id.item_sex_radio_male));
        Agent.tap(flow, form, "改善");
        flow.click(form.findViewById(R.id.item_region_select_layout));
        Agent.tap(flow, form, "浑南区");
        type(form, R.id.item_input_project_edit, "锦绣");
        flow.click(form.findViewById(R.id.btn_search_project));
        // The title's parent is taken as the row, so the select control must be its sibling.
        View row = (View) Agent.text(flow, form, "锦绣华府").getParent();
        flow.click(row.findViewById(R.id.adapter_submit_report_select));
        flow.click(form.findViewById(R.id.submit_btn_text));
        // Submitting opens a confirmation, and the report is sent only after it is accepted.
        Agent.confirm(flow);
        Agent.toast(flow, form.getString(R.string.submit_report_success));
        String reports = Backend.records("reports");
        // The alternation accepts either field order within one flat record, since [^}]* cannot
        // pass a closing brace: customerName before projectId, or projectId before customerName.
        assertTrue(reports, reports.matches("(?s).*\"customerName\":\"孙先生\"[^}]*\"projectId\":\"1\".*|(?s).*\"projectId\":\"1\"[^}]*\"customerName\":\"孙先生\".*"));
        // These two fields are only checked somewhere in the records, not tied to the same record.
        assertTrue(reports, reports.contains("\"customerIntention\":\"改善\"") && reports.contains("\"agentMobile\":\"13800000001\""));
    }

    /**
     * Pins the order of the form's checks: agency name, agent phone format, customer name, sex,
     * then intention. Each submit fixes only the field just refused, so a change in that order
     * fails the matching assertion.
     */
    @Test
    public void reportFormRefusesMissingCustomer() {
        flow.launch(MineActivity.class, null);
        flow.click(flow.top().findViewById(R.id.tv_commission_settlement));
        flow.click(flow.until(JsbFeatureListActivity.class).findViewById(R.id.tv_pre_reporting));
        PreReportingActivity form = flow.until(PreReportingActivity.class);
        flow.click(form.findViewById(R.id.submit_btn_text));
        assertEquals(form.getString(R.string.input_agency_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.item_input_abbreviation_edit, "安居房产");
        type(form, R.id.item_input_agent_name_edit, "张伟");
        // A seven-digit number is refused as an invalid phone, while the eleven-digit one below
        // passes.
        type(form, R.id.item_input_agent_phone_edit, "1380000");
        flow.click(form.findViewById(R.id.submit_btn_text));
        assertEquals(form.getString(R.string.please_input_right_phone), ShadowToast.getTextOfLatestToast());
        type(form, R.id.item_input_agent_phone_edit, "13800000001");
        flow.click(form.findViewById(R.id.submit_btn_text));
        assertEquals(form.getString(R.string.input_customer_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.item_input_name_edit, "孙先生");
        type(form, R.id.item_input_phone_edit, "13700000009");
        flow.click(form.findViewById(R.id.submit_btn_text));
        assertEquals(form.getString(R.string.please_select_sex), ShadowToast.getTextOfLatestToast());
        flow.click(form.findViewById(R.id.item_sex_radio_male));
        flow.click(form.findViewById(R.id.submit_btn_text));
        assertEquals("请选择客户意向", ShadowToast.getTextOfLatestToast());
        // After five refused submits, no report for this customer reached the backend.
        assertFalse(Backend.records("reports").contains("孙先生"));
    }

    @Test
    public void newHouseListSearchesAndOpensTheReportRecords() {
        flow.launch(com.miretia.agent.activity.HomeMoreActivity.class, null);
        flow.click(flow.top().findViewById(R.id.more_house_new));
        NewHouseActivity list = flow.until(NewHouseActivity.class);
        // each project row shows its price
        TextView price = AppFlow.row(Agent.text(flow, list, "锦绣华府")).findViewById(R.id.adapter_new_house_price);
        assertEquals("12000", price.getText().toString());
        EditText search = list.findViewById(R.id.supper_search_box_et);
        search.setText("滨河");
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView project = Agent.text(flow, list, "滨河湾");
        // Once the search applies, the project that does not match must leave the list.
        Agent.waitFor(flow, () -> AppFlow.findText(list.getWindow().getDecorView(), "锦绣华府") == null, "search applied");
        flow.click(((View) project.getParent()).findViewById(R.id.adapter_new_house_report));
        ReportActivity report = flow.until(ReportActivity.class);
        // Reports are read on the report info tab, so it is selected first.
        flow.click(report.findViewById(R.id.tab_report_info_layout));
        Agent.text(flow, report, "周先生");
        Agent.text(flow, report, "吴女士");
        // the shop statistics of the agent's store
        Agent.waitFor(flow, () -> report.getRightButton().isShown(), "店铺统计 button");
        flow.click(report.getRightButton());
        ShopStatisticsActivity stats = flow.until(ShopStatisticsActivity.class);
        // The shop statistics show a total of 3, with 1 visit and 1 deal.
        Agent.text(flow, stats, "店铺统计：3");
        Agent.text(flow, stats, "到访数量：1");
        Agent.text(flow, stats, "成交数量：1");
        Agent.text(flow, stats, "郑女士");
    }

    @Test
    public void tradeIsVerifiedWithItsAmount() {
        flow.launch(MineActivity.class, null);
        flow.click(flow.top().findViewById(R.id.fragment_mine_checkOrder));
        CheckDetailActivity checks = flow.until(CheckDetailActivity.class);
        // The row is the parent of the trade number's text, and its verify button opens the amount
        // dialog.
        View row = (View) Agent.text(flow, checks, "T202403010001").getParent();
        Agent.text(flow, checks, "T202402200002");
        flow.click(row.findViewById(R.id.adapter_check_detail_checkHouse));
        Dialog dialog = Agent.dialog();
        View sure = dialog.findViewById(R.id.dialog_check_house_sure);
        EditText money = dialog.findViewById(R.id.dialog_check_house_money);
        flow.click(sure);
        // An empty amount is refused before anything else is checked.
        assertEquals("请输入核销金额", ShadowToast.getTextOfLatestToast());
        money.setText("0");
        flow.click(sure);
        // An amount of 0 is refused separately from an empty one.
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        // After both refusals, the record is still unverified, so neither one sent a change.
        assertTrue(Backend.records("tradeChecks").contains("\"Status\":\"未核销\""));
        money.setText("3000");
        flow.click(sure);
        // The wait ends once no trade record is unverified, and the stored Price must then be
        // exactly "3000".
        Agent.waitFor(flow, () -> !Backend.records("tradeChecks").contains("未核销"), "verification");
        assertTrue(Backend.records("tradeChecks").contains("\"Price\":\"3000\""));
    }

    @Test
    @Agent.Ports("housePort")
    public void dealtReportLeadsToTheCommissionForm() {
        flow.launch(com.miretia.agent.activity.HomeMoreActivity.class, null);
        // The private isAgent field of the top activity is read by reflection, and the wait ends
        // when it is true before the entry is tapped.
        Agent.waitFor(flow, () -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(flow.top(), "isAgent"), "house port");
        flow.click(flow.top().findViewById(R.id.more_house_suggest));
        RewardActivity rewards = flow.until(RewardActivity.class);
        // the agent's own dealt reports (another agent's 孙女士 is not listed)
        View row = (View) Agent.text(flow, rewards, "周先生").getParent();
        // A dealt report of another agent must not be listed.
        assertNull(AppFlow.findText(rewards.getWindow().getDecorView(), "孙女士"));
        flow.click(row.findViewById(R.id.upload_reward_data));
        SettleCommissionActivity settle = flow.until(SettleCommissionActivity.class);
        // Grants storage and camera permissions on the application shadow, so permission checks
        // made by the form see them granted.
        org.robolectric.Shadows.shadowOf(settle.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        flow.click(settle.findViewById(R.id.btn_settle_commission));
        // Submitting without the first-visit form is refused.
        assertEquals("请上传首访单", ShadowToast.getTextOfLatestToast());
        flow.click(settle.findViewById(R.id.iv_settle_first_sample));
        SeeSamplePhotoActivity sample = flow.until(SeeSamplePhotoActivity.class);
        // Tapping the sample image opens the sample viewer, with the image URL passed in the pic
        // extra.
        assertEquals("https://img.example/sy/jsbao/newsf.jpg", sample.getIntent().getStringExtra("pic"));
    }

    @Test
    public void hainanProjectsAndReportsAreListed() {
        flow.launch(com.miretia.agent.activity.HomeMoreActivity.class, null);
        flow.click(flow.top().findViewById(R.id.more_hainan_reporting));
        com.miretia.agent.activity.HiNewHouseActivity hainan = flow.until(com.miretia.agent.activity.HiNewHouseActivity.class);
        View row = (View) Agent.text(flow, hainan, "锦绣华府").getParent();
        // AppFlow.row is given the row view itself here, and the price is read from the row it
        // returns.
        assertEquals("12000", ((TextView) AppFlow.row(row).findViewById(R.id.adapter_new_house_price)).getText().toString());
        flow.click(row.findViewById(R.id.adapter_new_house_report));
        ReportActivity report = flow.until(ReportActivity.class);
        // The project id reaches ReportActivity as the string extra "1".
        assertEquals("1", report.getIntent().getStringExtra("baoProjectid"));
        flow.back();
        // Two backs leave the report screen and the Hainan list before MineActivity is launched.
        flow.back();
        MineActivity mine = flow.launch(MineActivity.class, null);
        flow.click(mine.findViewById(R.id.tv_commission_settlement));
        // The Hainan project entry of the feature list opens HiReportActivity, whose report tab
        // lists the dealt customer.
        flow.click(flow.until(JsbFeatureListActivity.class).findViewById(R.id.tv_hi_project));
        com.miretia.agent.activity.HiReportActivity hiReport = flow.until(com.miretia.agent.activity.HiReportActivity.class);
        flow.click(hiReport.findViewById(R.id.tab_report_info_layout));
        Agent.text(flow, hiReport, "周先生");
    }

    /**
     * Uses the same pattern as the coupon search: rows are counted, one Enter press is sent as key
     * down and key up, and after settling the count must be unchanged, so each report is listed
     * once.
     */
    @Test
    public void storeStatisticsSearchByEnterListsEachReportOnce() {
        flow.launch(com.miretia.agent.activity.HomeMoreActivity.class, null);
        flow.click(flow.top().findViewById(R.id.more_house_new));
        NewHouseActivity projects = flow.until(NewHouseActivity.class);
        flow.click(((View) Agent.text(flow, projects, "滨河湾").getParent()).findViewById(R.id.adapter_new_house_report));
        ReportActivity report = flow.until(ReportActivity.class);
        flow.click(report.findViewById(R.id.tab_report_info_layout));
        Agent.text(flow, report, "周先生");
        Agent.waitFor(flow, () -> report.getRightButton().isShown(), "店铺统计 button");
        flow.click(report.getRightButton());
        ShopStatisticsActivity stats = flow.until(ShopStatisticsActivity.class);
        Agent.text(flow, stats, "郑女士");
        RecyclerView list = stats.findViewById(R.id.shop_statistics_rv);
        // Row count is taken before the search, for comparison after it.
        int rows = list.getAdapter().getItemCount();
        EditText search = stats.findViewById(R.id.shop_statistics_search);
        search.requestFocus();
        shadowOf(stats).setCurrentFocus(search); // the field the user types in holds the focus
        // one press of Enter: the key goes down and comes up
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Agent.text(flow, stats, "郑女士");
        // settle runs the flow on after the rows reappear, so a later reload is counted before the
        // comparison.
        flow.settle(5000);
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
