/*
 * Each test starts the shared backend, reseeds it, opens HomeMoreActivity and signs in, then moves
 * through screens by tapping ids and waits for text the server supplies. The first test walks the
 * college's course list, its search and the activity list. The second opens quick share from a
 * popup menu, searches projects and opens a project's share card. The third checks that a search
 * with no result doesn't stop a later search from showing results.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.function_package.mainpage.homepage.commercial_college.ActionListActivity;
import com.miretia.agent.function_package.mainpage.homepage.commercial_college.CommercialCollegeActivity;
import com.miretia.agent.function_package.mainpage.homepage.commercial_college.CommercialSearchActivity;
import com.miretia.agent.function_package.mainpage.homepage.quickshare.ShareProjectActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The business school (home page "more" -> 小二商学院: courses, search, activities) and quick share of projects. */
@RunWith(RobolectricTestRunner.class)
public class CollegeAndShareTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own AppFlow.
     */
    private final AppFlow flow = new AppFlow(null);

    @Before
    public void backend() {
        Backend.start();
        // Reseeding before launch gives every test the seed data, since one server serves the
        // whole JVM.
        Backend.reset();
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
    }

    @Test
    public void collegeListsCoursesSearchesThemAndShowsActivities() {
        flow.click(flow.top().findViewById(R.id.more_house_xiaoer_business));
        CommercialCollegeActivity college = flow.until(CommercialCollegeActivity.class);
        assertNotNull(flow.waitForText(college, "新人经纪人带看七步法"));
        assertTrue(Ui.shows(college, "二手房税费一次讲清"));
        // A title of another category must be absent, so the list is filtered by category.
        assertTrue("only the school's category", !Ui.shows(college, "首套房贷款利率下调"));
        // "null人" would appear if the learner count came back missing.
        assertTrue("each course its learners", Ui.shows(college, "320人加入学习") && !Ui.shows(college, "null人加入学习"));

        flow.click(college.findViewById(R.id.supper_image_button_iv));
        CommercialSearchActivity search = flow.until(CommercialSearchActivity.class);
        EditText box = Ui.find(search.getWindow().getDecorView(), EditText.class, e -> e.isShown());
        // No submit action: the screen reacts to the text change.
        box.setText("税费"); // searched as it is typed
        assertNotNull(flow.waitForText(search, "二手房税费一次讲清"));
        assertTrue(!Ui.shows(search, "新人经纪人带看七步法"));
        flow.back();

        // the second entrance picture (the first is 招聘)
        View recruiting = Ui.find(college.getWindow().getDecorView(), RoundAngleImageView.class, View::hasOnClickListeners);
        flow.click(Ui.find(college.getWindow().getDecorView(), RoundAngleImageView.class, v -> v.hasOnClickListeners() && v != recruiting));
        ActionListActivity actions = flow.until(ActionListActivity.class);
        assertNotNull(flow.waitForText(actions, "春季经纪人带看技巧沙龙"));
        assertTrue(Ui.shows(actions, "新房分销合作说明会"));
    }

    @Test
    public void quickShareFindsAProjectAndShowsItsCard() {
        flow.click(flow.top().findViewById(R.id.more_share));
        // Latest popup turns non-null once the share menu shows.
        Ui.waitUntil(flow, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        flow.click(menu.getContentView().findViewById(R.id.share_project_layout));
        ShareProjectActivity projects = flow.until(ShareProjectActivity.class);
        assertNotNull(flow.waitForText(projects, "锦绣华府"));
        assertTrue(Ui.shows(projects, "12000"));

        EditText box = Ui.find(projects.getWindow().getDecorView(), EditText.class, e -> e.isShown());
        box.setText("滨河");
        // Unlike the college search, this one starts only on the editor's search action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitUntil(flow, () -> !Ui.shows(projects, "锦绣华府") && Ui.shows(projects, "滨河湾"));

        flow.click(Ui.find(projects.getWindow().getDecorView(), View.class, v -> v.getId() == R.id.share_text && v.isShown()));
        // Waits for a showing popup other than the menu, which is the share card.
        Ui.waitUntil(flow, () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != menu && p != null && p.isShowing();
        });
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(Ui.exact(card, "滨河湾"));
        // The card shows the signed-in account's mobile.
        assertNotNull(Ui.exact(card, "13800000001"));
    }

    @Test
    public void collegeSearchShowsResultsAfterOneWithNone() {
        flow.click(flow.top().findViewById(R.id.more_house_xiaoer_business));
        flow.click(flow.until(CommercialCollegeActivity.class).findViewById(R.id.supper_image_button_iv));
        CommercialSearchActivity search = flow.until(CommercialSearchActivity.class);
        EditText box = Ui.find(search.getWindow().getDecorView(), EditText.class, e -> e.isShown());
        box.setText("没有这门课");
        // The empty-result text must show before the second search, so both states are passed
        // through in order.
        assertNotNull(flow.waitForText(search, "暂无相关内容"));
        box.setText("税费");
        assertNotNull(flow.waitForText(search, "二手房税费一次讲清"));
    }
}
