package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a customer to new-build projects (the 报备 tab: SubmitReportFragment). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private final AppFlow flow = new AppFlow(null);

    @Before
    public void backend() {
        Backend.start();
        Backend.reset();
    }

    private Activity openReport(String phone, String pwd) {
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, phone, pwd);
        Activity report = flow.launch(ReportActivity.class, null); // the bottom bar's 报备 tab
        flow.settle(2000); // the agent's store and the intention choices come from the server
        return report;
    }

    private void fill(Activity report, String name, String phone) {
        ((EditText) report.findViewById(R.id.item_input_name_edit)).setText(name);
        ((TextView) report.findViewById(R.id.item_input_phone_edit)).setText(phone);
        ((RadioButton) report.findViewById(R.id.item_sex_radio_male)).setChecked(true);
        Ui.tapText(flow, report.findViewById(R.id.recycler), "刚需");
    }

    private String toastAfterSubmit(Activity report) {
        flow.click(report.findViewById(R.id.submit_btn_text));
        return Ui.lastToast();
    }

    @Test
    public void aCustomerIsReportedToTheChosenProject() {
        Activity report = openReport("13800000001", "123456");
        assertEquals("安居房产", ((TextView) report.findViewById(R.id.item_intermediary_text)).getText().toString());
        fill(report, "周女士", "13700000009");
        ((TextView) report.findViewById(R.id.item_input_project_edit)).setText("锦绣");
        flow.click(report.findViewById(R.id.btn_search_project));
        androidx.recyclerview.widget.RecyclerView page = report.findViewById(R.id.submit_multitypeview);
        Ui.waitUntil(flow, () -> page.getAdapter().getItemCount() > 1); // the form, then the projects found
        page.scrollToPosition(1);
        assertNotNull(flow.waitForText(report, "锦绣华府"));
        View row = AppFlow.findText(report.getWindow().getDecorView(), "锦绣华府");
        while (row.findViewById(R.id.adapter_submit_report_select) == null) row = (View) row.getParent();
        flow.click(row.findViewById(R.id.adapter_submit_report_select));
        // this project asks for the customer's ID number (its last four digits)
        flow.click(report.findViewById(R.id.submit_btn_text));
        assertEquals("请输入身份证号", Ui.lastToast());
        page.scrollToPosition(0);
        flow.settle(200);
        ((TextView) report.findViewById(R.id.item_input_idcard_edit)).setText("123x");

        // the agent's verification is checked first; a verified agent sees the ID-card guide once
        flow.click(report.findViewById(R.id.submit_btn_text));
        Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (Ui.passIdCardGuide(flow)) {
            flow.click(report.findViewById(R.id.submit_btn_text));
            Ui.waitUntil(flow, () -> ShadowDialog.getLatestDialog().isShowing());
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(AppFlow.findText(confirm.getWindow().getDecorView(), report.getString(R.string.sure_to_submit_report_info)));
        Ui.tapText(flow, confirm.getWindow().getDecorView(), report.getString(R.string.sure));
        Ui.waitUntil(flow, () -> Ui.record("reports", "customerName", "周女士") != null);
        Map<String, Object> saved = Ui.record("reports", "customerName", "周女士");
        assertEquals("1", saved.get("projectId"));
        assertEquals("锦绣华府", saved.get("projectName"));
        assertEquals("13700000009", saved.get("customerPhone"));
        assertEquals("1001", saved.get("memberId"));
        assertEquals("123X", saved.get("idNumber"));
        Ui.waitUntil(flow, () -> report.getString(R.string.submit_report_success).equals(Ui.lastToast()));
    }

    @Test
    public void aReportNeedsNamePhoneStoreAndProject() {
        Activity report = openReport("13800000001", "123456");
        assertEquals(report.getString(R.string.input_customer_name), toastAfterSubmit(report));
        fill(report, "周女士", "1370000");
        assertEquals(report.getString(R.string.please_input_right_phone), toastAfterSubmit(report));
        ((TextView) report.findViewById(R.id.item_input_phone_edit)).setText("13700000009");
        assertEquals(report.getString(R.string.please_input_report_project), toastAfterSubmit(report));
        assertNull(Ui.record("reports", "customerName", "周女士"));
    }

    @Test
    public void anAgentWithoutAStoreCannotReport() {
        Activity report = openReport("13800000002", "654321");
        fill(report, "周女士", "13700000009");
        assertEquals("您的账号未查到所属店铺，请联系对接业务。", toastAfterSubmit(report));
    }
}
