/*
 * Drives the project-management screens from the personal page's feature list through the shared
 * MineTestBase helpers. projects() opens the list and checks that its first project is shown, and
 * rowButton picks a button out of one project's row, so each test starts from a loaded list. The
 * tests check the details page against the backend's data. They check that the parameter form
 * refuses dates out of order and writes its edits back, and that a one-digit month and day still
 * reach the date picker.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ItemListActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ProjectDetailsActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ProjectUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Project management: the project list, a project's details, updating its parameters. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest extends MineTestBase {

    /**
     * Checks for 锦绣华府 before returning, so callers only look for rows once the list shows its
     * first project.
     */
    private ItemListActivity projects() {
        click(features().findViewById(R.id.tv_project_management));
        ItemListActivity list = until(ItemListActivity.class);
        text(list, "锦绣华府");
        return list;
    }

    /** The button of the project's row that reads the label. */
    private View rowButton(ItemListActivity list, String project, String label) {
        // Finds the row by the project's name inside maintenance_payment_rv and then the button by
        // its label, so one helper serves both 详情 and 参数.
        return find(row(list.findViewById(R.id.maintenance_payment_rv), project), label);
    }

    /** 项目管理 -> 详情: the project's cooperation terms as the server holds them. */
    @Test
    public void projectListAndDetails() {
        ItemListActivity list = projects();
        text(list, "滨河湾");
        click(rowButton(list, "锦绣华府", "详情"));
        ProjectDetailsActivity details = until(ProjectDetailsActivity.class);
        waitFor("details", () -> "报备后3天内带看有效".contentEquals(((TextView) details.findViewById(R.id.tv_Reporting_requirements)).getText()));
        assertEquals("2024-01-01", ((TextView) details.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("是", ((TextView) details.findViewById(R.id.tv_main_push)).getText().toString());
        assertEquals("高", ((TextView) details.findViewById(R.id.tv_high_commission)).getText().toString());
    }

    /** 参数: the dates must be in order; the edited commission, rule, main-push flag and policies are saved and shown when the form opens again. */
    @Test
    public void projectUpdate() {
        ItemListActivity list = projects();
        click(rowButton(list, "滨河湾", "参数"));
        ProjectUpdateActivity update = until(ProjectUpdateActivity.class);
        EditText commission = update.findViewById(R.id.et_Commission_points);
        // The form fills its fields after the activity starts; 1.5% is the commission held for
        // 滨河湾, so the edits below are made only on a loaded form.
        waitFor("project data", () -> "1.5%".contentEquals(commission.getText()));
        TextView start = update.findViewById(R.id.tv_start_time);
        // With the start on 2025-01-01 the submit is refused with the dates-out-of-order toast,
        // which shows that the form's end date lies before that day; 2024-02-01 then passes.
        start.setText("2025-01-01");
        click(update.findViewById(R.id.tv_sumit));
        toast("结束时间不能早于开始时间");
        start.setText("2024-02-01");
        commission.setText("2%");
        ((EditText) update.findViewById(R.id.et_Reporting_requirements)).setText("报备后5天内带看有效");
        ((RadioButton) update.findViewById(R.id.rb_main_push1)).setChecked(true);
        // The policy boxes are held in the private field policyBoxes, so the test reaches them by
        // reflection; index 0 is cleared and index 1 ticked.
        CheckBox[] policies = ReflectionHelpers.getField(update, "policyBoxes");
        policies[0].setChecked(false);
        policies[1].setChecked(true);
        click(update.findViewById(R.id.tv_sumit));
        toast("修改成功");
        // The saved values are read from the backend's record of project id 2; checking
        // rb_main_push1 is stored as mainPush "1".
        assertEquals("2%", record("projects", "id", "2").get("recommendCommission"));
        assertEquals("报备后5天内带看有效", record("projects", "id", "2").get("recommendRule"));
        assertEquals("1", record("projects", "id", "2").get("mainPush"));

        // The form is reopened from the same list, so the values checked next come from the server
        // rather than from the first form.
        click(rowButton(list, "滨河湾", "参数"));
        ProjectUpdateActivity again = until(ProjectUpdateActivity.class);
        waitFor("saved data", () -> "2%".contentEquals(((EditText) again.findViewById(R.id.et_Commission_points)).getText()));
        CheckBox[] saved = ReflectionHelpers.getField(again, "policyBoxes");
        // Index 1 carries the label 垫付首付, so the ticked state checked below belongs to that
        // policy.
        assertEquals("垫付首付", saved[1].getText().toString());
        assertFalse(saved[0].isChecked());
        assertTrue(saved[1].isChecked());
    }

    /** 参数: a cooperation date with a one-digit month and day opens the date picker at that day. */
    @Test
    public void projectUpdateDateOfOneDigitMonth() {
        click(rowButton(projects(), "滨河湾", "参数"));
        ProjectUpdateActivity update = until(ProjectUpdateActivity.class);
        waitFor("project data", () -> "1.5%".contentEquals(((EditText) update.findViewById(R.id.et_Commission_points)).getText()));
        TextView start = update.findViewById(R.id.tv_start_time);
        // The unpadded form 2024-3-5 is typed straight into the field, so the picker has to read a
        // date without leading zeros.
        start.setText("2024-3-5");
        click(start);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so March comes back as 2, while the day stays 5.
        assertEquals(2, picker.getDatePicker().getMonth());
        assertEquals(5, picker.getDatePicker().getDayOfMonth());
    }
}
