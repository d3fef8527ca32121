/*
 * Each test starts the shared backend and reseeds it, then opens the job list through
 * HomeMoreActivity, signing in with the account it needs. openApply goes from a job's salary text
 * through its detail to the apply form, and pick() confirms a picker wheel. The tests check list
 * filtering by job type and region, the detail page, an application as stored by the server, the
 * hiring list for a company manager, and the form's validation and no-privilege screen for an
 * account that manages no company.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.contrarywind.view.WheelView;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicApplyActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicHiringActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Agent recruiting (home page "more" -> 招聘): the job list and its filters, a job's detail, applying, hiring. */
@RunWith(RobolectricTestRunner.class)
public class EconomicTest {

    private final AppFlow flow = new AppFlow(null);

    @Before
    public void backend() {
        // Sign-in is left to each test, since the tests use different accounts.
        Backend.start();
        Backend.reset();
    }

    private EconomicActivity openJobs(String phone, String pwd) {
        flow.launch(HomeMoreActivity.class, null);
        // A null phone skips sign-in.
        if (phone != null) Ui.login(flow, phone, pwd);
        flow.click(flow.top().findViewById(R.id.more_house_job));
        EconomicActivity jobs = flow.until(EconomicActivity.class);
        // The list is ready once a seeded company's name appears.
        assertNotNull(flow.waitForText(jobs, "宏达地产"));
        return jobs;
    }

    private EconomicApplyActivity openApply(EconomicActivity jobs, String salary) {
        // The job is chosen by its salary text, which must appear exactly once in the list for the
        // right job to open.
        Ui.tapText(flow, jobs.findViewById(R.id.recruit_list_rl), salary);
        EconomicDetailActivity detail = flow.until(EconomicDetailActivity.class);
        assertNotNull(flow.waitForText(detail, "和平区南京南街1号"));
        flow.click(detail.findViewById(R.id.detail_bottom_apply_post));
        EconomicApplyActivity apply = flow.until(EconomicApplyActivity.class);
        // A fixed wait, since no visible text marks when the choices have arrived.
        flow.settle(1000); // the working-life choices come from the server
        return apply;
    }

    /** Picks the item at index on the picker wheel that shows now, then its 确定. */
    private void pick(EconomicApplyActivity apply, int index) {
        View decor = apply.getWindow().getDecorView();
        ((WheelView) decor.findViewById(R.id.options1)).setCurrentItem(index);
        flow.click(decor.findViewById(R.id.btnSubmit));
    }

    @Test
    public void jobListFiltersByTypeAndRegionThenShowsTheJob() {
        EconomicActivity jobs = openJobs("13800000001", "123456");
        View list = jobs.findViewById(R.id.recruit_list_rl);
        assertTrue(Ui.shows(jobs, "5000-12000元/月"));

        // the recommended job type 新房销售 (second of the server's job types): its two jobs, by salary
        GridView types = jobs.findViewById(R.id.recommend_grid);
        // Clicks position 1, id 1, with the cell as the view.
        types.performItemClick(types.getChildAt(1), 1, 1);
        // The filter has applied once the first job's salary is gone and a salary of the chosen
        // type shows.
        Ui.waitUntil(flow, () -> Ui.exact(list, "5000-12000元/月") == null && Ui.exact(list, "6000-15000元/月") != null);
        assertTrue(Ui.exact(list, "面议") != null);
        assertTrue(Ui.exact(list, "10000-20000元/月") == null);

        // more filters: 就职区域 沈河区 -> only the Shenhe job of that type
        flow.click(jobs.findViewById(R.id.economic_screen_layout));
        View screen = jobs.findViewById(R.id.more_screen_fragment);
        Ui.waitUntil(flow, () -> Ui.exact(screen, "沈河区") != null);
        Ui.tapText(flow, screen, "沈河区");
        flow.click(screen.findViewById(R.id.more_screen_enter));
        // After the region filter, only the negotiable-salary job remains.
        Ui.waitUntil(flow, () -> Ui.exact(list, "6000-15000元/月") == null && Ui.exact(list, "面议") != null);
        assertTrue(Ui.exact(list, "沈阳 沈河区 五里河") != null);

        Ui.tapText(flow, list, "面议");
        EconomicDetailActivity detail = flow.until(EconomicDetailActivity.class);
        assertNotNull(flow.waitForText(detail, "沈河区青年大街2号"));
        assertTrue(Ui.shows(detail, "新房渠道专员"));
        assertTrue(Ui.shows(detail, "面议"));
        assertTrue(Ui.shows(detail, "员工宿舍"));
        assertTrue("the company's other job", Ui.shows(detail, "门店店长"));
    }

    @Test
    public void applyingWithTheAgeAndExperiencePickersReachesTheServer() {
        EconomicApplyActivity apply = openApply(openJobs("13800000002", "654321"), "5000-12000元/月");
        assertEquals("13800000002", ((android.widget.TextView) apply.findViewById(R.id.apply_phone_edit)).getText().toString());
        flow.click(apply.findViewById(R.id.apply_sex_girl));
        ((EditText) apply.findViewById(R.id.apply_name_edit)).setText("孙悦");
        flow.click(apply.findViewById(R.id.apply_birth_year_layout));
        // Index 7 gives 25岁, as asserted below; confirming it opens the experience picker, so the
        // two picks must come in this order.
        pick(apply, 7);  // 25岁; the experience picker follows
        pick(apply, 1);  // 1-3年
        assertEquals("25岁", ((android.widget.TextView) apply.findViewById(R.id.apply_birth_year)).getText().toString());
        assertEquals("1-3年", ((android.widget.TextView) apply.findViewById(R.id.apply_job_life_time)).getText().toString());
        ((android.widget.CheckBox) apply.findViewById(R.id.my_check_box)).setChecked(true);
        flow.click(apply.findViewById(R.id.apply_bottom_apply));

        // The form closing is the success signal; the toast confirms it.
        Ui.waitUntil(flow, apply::isFinishing);
        assertEquals("恭喜您，投递成功！", Ui.lastToast());
        // Fetches the stored resume from the server's records by name, checking what the app sent
        // rather than what it showed.
        Map<String, Object> resume = Ui.record("resumes", "realName", "孙悦");
        assertNotNull(resume);
        // Values are compared as strings, as Ui.record returns them.
        assertEquals("1", resume.get("jobAdId"));
        assertEquals("25", resume.get("birthYear"));
        assertEquals("女", resume.get("sex"));
        assertEquals("1-3年", resume.get("jobWorkingLife"));
        assertEquals("13800000002", resume.get("mobile"));
        assertEquals("the manager of the job's company", "1001", resume.get("managerId"));
    }

    @Test
    public void hiringListsTheResumesSentToTheManagersCompany() {
        EconomicActivity jobs = openJobs("13800000001", "123456");
        flow.click(jobs.findViewById(R.id.economic_recruit));
        EconomicHiringActivity hiring = flow.until(EconomicHiringActivity.class);
        assertNotNull(flow.waitForText(hiring, "赵敏"));
        assertTrue(Ui.shows(hiring, "女 | 26岁 | 1-3年"));
        assertTrue(Ui.shows(hiring, "新房销售"));
    }

    @Test
    public void applyRulesAndHiringNeedsAManager() {
        // 李娜 manages no company: no resumes for her, the no-privilege notice instead
        EconomicActivity jobs = openJobs("13800000002", "654321");
        // This account manages no company, so the hiring screen must show its no-privilege layout
        // instead of resumes.
        flow.click(jobs.findViewById(R.id.economic_recruit));
        EconomicHiringActivity hiring = flow.until(EconomicHiringActivity.class);
        Ui.waitUntil(flow, () -> hiring.findViewById(R.id.no_privilege_layout).getVisibility() == View.VISIBLE);
        assertFalse(Ui.shows(hiring, "赵敏"));
        flow.back();

        EconomicApplyActivity apply = openApply(flow.until(EconomicActivity.class), "5000-12000元/月");
        ((EditText) apply.findViewById(R.id.apply_name_edit)).setText("孙悦");
        flow.click(apply.findViewById(R.id.apply_bottom_apply));
        // Validation runs in order: sex first, then age, each stopping the submit with its toast.
        assertEquals("请选择您的性别", Ui.lastToast());
        flow.click(apply.findViewById(R.id.apply_sex_boy));
        flow.click(apply.findViewById(R.id.apply_bottom_apply));
        assertEquals("请选择年龄", Ui.lastToast());
        // After a wait the form is still open and no resume was stored, so nothing reached the
        // server.
        flow.settle(1000);
        assertFalse(apply.isFinishing());
        assertNull(Ui.record("resumes", "realName", "孙悦"));
    }
}
