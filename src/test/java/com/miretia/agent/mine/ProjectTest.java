package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ItemListActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ProjectDetailsActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ProjectUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Project management: the project list, a project's details, updating its parameters. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest extends MineTestBase {

    private ItemListActivity projects() {
        click(features().findViewById(R.id.tv_project_management));
        ItemListActivity list = until(ItemListActivity.class);
        text(list, "锦绣华府");
        return list;
    }

    private View rowButton(ItemListActivity list, String project, int id) {
        RecyclerView rv = list.findViewById(R.id.maintenance_payment_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), project) != null) return rv.getChildAt(i).findViewById(id);
        }
        throw new AssertionError("no row " + project);
    }

    /** 项目管理 -> 详情: the project's cooperation terms as the server holds them. */
    @Test
    public void projectListAndDetails() {
        ItemListActivity list = projects();
        text(list, "滨河湾");
        click(rowButton(list, "锦绣华府", R.id.tv_detail));
        ProjectDetailsActivity details = until(ProjectDetailsActivity.class);
        waitFor("details", () -> "报备后3天内带看有效".contentEquals(((TextView) details.findViewById(R.id.tv_Reporting_requirements)).getText()));
        assertEquals("2024-01-01", ((TextView) details.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("是", ((TextView) details.findViewById(R.id.tv_main_push)).getText().toString());
        assertEquals("高", ((TextView) details.findViewById(R.id.tv_high_commission)).getText().toString());
    }

    /** 参数: the dates must be in order; the edited commission, rule and main-push flag are saved. */
    @Test
    public void projectUpdate() {
        ItemListActivity list = projects();
        click(rowButton(list, "滨河湾", R.id.tv_parameter));
        ProjectUpdateActivity update = until(ProjectUpdateActivity.class);
        EditText commission = update.findViewById(R.id.et_Commission_points);
        waitFor("project data", () -> "1.5%".contentEquals(commission.getText()));
        TextView start = update.findViewById(R.id.tv_start_time);
        start.setText("2025-01-01");
        click(update.findViewById(R.id.tv_sumit));
        toast("结束时间不能早于开始时间");
        start.setText("2024-02-01");
        commission.setText("2%");
        ((EditText) update.findViewById(R.id.et_Reporting_requirements)).setText("报备后5天内带看有效");
        ((RadioButton) update.findViewById(R.id.rb_main_push1)).setChecked(true);
        click(update.findViewById(R.id.tv_sumit));
        toast("修改成功");
        assertEquals("2%", record("projects", "id", "2").get("recommendCommission"));
        assertEquals("报备后5天内带看有效", record("projects", "id", "2").get("recommendRule"));
        assertEquals("1", record("projects", "id", "2").get("mainPush"));
    }
}
