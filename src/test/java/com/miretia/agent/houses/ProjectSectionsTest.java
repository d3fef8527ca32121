/*
 * Opens one new-build project's page as a home advert's link does, then follows each section to
 * its own screen. Each test asserts that the project's seeded text shows there and that text
 * belonging elsewhere does not. projectPage waits for a sales headline, so every test starts on a
 * loaded page. The last test instead launches the all-photos screen directly, with groups built by
 * picGroup, to check which tab is drawn as chosen.
 */
package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miretia.agency_im.R;
import com.miretia.agent.detail.HousePhotoActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.AskActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.HardboundRoomDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.HouseAllPicActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.ProprietorReviewsActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.ProprietorReviewsDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.SalesDataActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.TypeOfHouseActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** From a new-build project's page: its house types, hard-bound rooms, photos, sales news (all, then one kind), asks, and an owner's review with its replies. */
public class ProjectSectionsTest extends HousesTestBase {

    /** The project page as the home advert's link opens it. */
    private static NewHouseTypeActivity projectPage(AppFlow flow) {
        // The project name is passed empty, so the page's text must come from the server; the wait
        // below proves it arrived by finding the sales headline.
        Intent link = new Intent().putExtra("projectId", "1").putExtra("projectType", "1").putExtra("projectName", "");
        NewHouseTypeActivity page = flow.launch(NewHouseTypeActivity.class, link);
        // Because of this wait, callers can click any section at once without racing the page's
        // loading.
        flow.text(page, "3号楼开盘，均价12000元/㎡");
        return page;
    }

    @Test
    public void salesNewsShowAllKindsThenTheChosenKind() {
        AppFlow flow = new AppFlow(null);
        // The sales data title opens the news list, which starts with every kind of news.
        flow.click(projectPage(flow).findViewById(R.id.fragment_sales_data_title_ll));
        SalesDataActivity news = flow.until(SalesDataActivity.class);
        flow.text(news, "3号楼取得预售许可证，即将开盘。");
        flow.text(news, "样板间开放。");

        // the news tab (dyType 1, the kind the project's page shows) asks the server for that kind only
        flow.click(news.findViewById(R.id.sales_data_tab_dt));
        // After the tab is chosen, the pre-sale headline of that kind stays and the showroom item
        // of the other kind is gone.
        flow.text(news, "3号楼取得预售许可证，即将开盘。");
        assertNull(AppFlow.findText(news.getWindow().getDecorView(), "样板间开放。"));
    }

    @Test
    public void houseTypesShowTheFirstTypeThenTheChosenRooms() {
        AppFlow flow = new AppFlow(null);
        flow.click(projectPage(flow).findViewById(R.id.type_house_title_layout));
        TypeOfHouseActivity types = flow.until(TypeOfHouseActivity.class);
        // Before any choice, the screen shows the first house type's description.
        flow.text(types, "南北通透，动静分区。");
        // Choosing 三居 replaces the rooms shown: its own description appears, and the first type's
        // layout 2室2厅1卫 must be gone.
        flow.click(flow.text(types, "三居"));
        flow.text(types, "三面采光，主卧带衣帽间。");
        assertNull(AppFlow.findText(types.getWindow().getDecorView(), "2室2厅1卫"));
    }

    @Test
    public void hardBoundRoomOpensItsDecoration() {
        AppFlow flow = new AppFlow(null);
        NewHouseTypeActivity page = projectPage(flow);
        // The hard-bound room is found by its layout and area text and opened through its
        // enclosing row.
        flow.clickRow(flow.text(page, "3居室 96㎡"));
        HardboundRoomDetailActivity room = flow.until(HardboundRoomDetailActivity.class);
        flow.text(room, "全屋定制，品牌家电。");
        // The title joins the project name and the layout with three spaces; the match is exact,
        // so changing the spacing fails here.
        flow.text(room, "锦绣华府   C户型");
    }

    @Test
    public void galleryTapOpensTheProjectsPhotosAtThatPhoto() {
        AppFlow flow = new AppFlow(null);
        ViewPager gallery = projectPage(flow).findViewById(R.id.big_picture_vp);
        gallery.setCurrentItem(1);   // the user swipes to the second photo, then taps it
        // tapPager taps the page now showing, the second photo, so the viewer opens at that photo.
        Houses.tapPager(gallery);
        HousePhotoActivity photos = flow.until(HousePhotoActivity.class);
        // The second photo is the only floor plan, so the caption reads 户型图 1/1: group name,
        // position within the group and group size.
        flow.text(photos, "户型图 1/1");
        // 共2张 counts the photos of both groups, and tapping it opens the all-photos screen, where
        // the renderings group shows.
        flow.click(flow.text(photos, "共2张"));
        HouseAllPicActivity all = flow.until(HouseAllPicActivity.class);
        flow.text(all, "效果图");
    }

    @Test
    public void asksShowTheProjectsQuestionsWithTheirAnswers() {
        AppFlow flow = new AppFlow(null);
        NewHouseTypeActivity page = projectPage(flow);
        // The page itself shows the project's first question before the asks section is opened.
        flow.text(page, "请问什么时候交房？");
        flow.click(page.findViewById(R.id.ll_new_house_consulting));
        AskActivity asks = flow.until(AskActivity.class);
        flow.text(asks, "3号楼预计2026年6月交房。");
        assertNull(AppFlow.findText(asks.getWindow().getDecorView(), "有地下车位吗？"));   // another project's
    }

    @Test
    public void ownersReviewOpensWithItsReplies() {
        AppFlow flow = new AppFlow(null);
        flow.click(projectPage(flow).findViewById(R.id.ll_new_house_evaluation));
        ProprietorReviewsActivity reviews = flow.until(ProprietorReviewsActivity.class);
        flow.clickRow(flow.text(reviews, "地段好，交通便利"));
        ProprietorReviewsDetailActivity detail = flow.until(ProprietorReviewsDetailActivity.class);
        // The reply count in the heading must match the single reply listed below it.
        flow.text(detail, "全部回复(1)");
        flow.text(detail, "感谢点评，欢迎来售楼处看房。");
        flow.text(detail, "赵女士");
    }

    /**
     * Builds one group in the shape read from HouseAllPicActivity's picData extra: a name, plus a
     * list holding one photo with its type, id and a url made from the type.
     */
    private static Map<String, Object> picGroup(String name, String type, double photoId) {
        Map<String, Object> pic = new HashMap<>();
        pic.put("photoType", type);
        pic.put("photoId", photoId);
        pic.put("url", "https://img.example/project/" + type + ".png");
        List<Map<String, Object>> pics = new ArrayList<>();
        pics.add(pic);
        Map<String, Object> group = new HashMap<>();
        group.put("name", name);
        group.put("pic", pics);
        return group;
    }

    @Test
    public void allPhotosOpenOnTheChosenGroup() {
        AppFlow flow = new AppFlow(null);
        // The renderings and floor plans groups become tabs 0 and 1, and selectTab 1 chooses the
        // second.
        ArrayList<Map<String, Object>> groups = new ArrayList<>();
        groups.add(picGroup("效果图", "xgt", 1));
        groups.add(picGroup("户型图", "hxt", 2));
        HouseAllPicActivity all = flow.launch(HouseAllPicActivity.class,
                new Intent().putExtra("picData", groups).putExtra("selectTab", 1));
        ViewGroup tabs = all.findViewById(R.id.all_pic_tab);
        // the chosen group's tab is the one drawn in black
        assertEquals(0xff545454, ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
        assertEquals(0xff000000, ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getCurrentTextColor());
    }
}
