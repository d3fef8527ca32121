/*
 * Publishes and lists 拍客说 dynamics end to end with Robolectric. Before each test the Backend is
 * started and reset and the user is signed in through Ui; the test then launches the list or a
 * step screen with the extras the home page would pass. Publishing runs from the list to the media
 * picker, through the video editor for a video, to the edit page, the project search and the
 * project's items, and back to the edit page to publish. Results are checked both on the list that
 * returns and in the Backend's dynamics and videos records. Other tests cover the picker's
 * numbered badges on recycled tiles, a search typed fast, the publish rules, the membership offer
 * without permission, and the guide that forwards to the screen it was opened for.
 */
package com.miretia.agent.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.miretia.agent.function_package.release.dynamic.DynamicGuideActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicListActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicMediaSelectActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicRelevanceActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicReleaseEditActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicSearchProjectActivity;
import com.miretia.agent.function_package.release.dynamic.videoedit.VideoEditActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Photos;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 拍客说: the agent's dynamics, written with a picture and a linked project, and the guide before them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    /**
     * At least seven characters, so it passes the length rule that 样板间 fails.
     */
    private static final String TITLE = "锦绣华府现场样板区开放，欢迎预约看房";
    private static final String VIDEO_TITLE = "锦绣华府样板间实拍视频，三分钟看完全屋";
    /**
     * A single flow is shared by every helper here; until, top and settle all act on it.
     */
    private final AppFlow flow = new AppFlow(null);

    /**
     * The Backend is reset before signing in, so each test sees the same starting records.
     */
    @Before
    public void signIn() {
        Backend.start();
        Backend.reset();
        Ui.signIn(flow);
    }

    /** As the home page opens the list: the permission, the head picture and the agent's id. */
    private static Intent fromHome(String dynamicPdi) {
        Intent i = new Intent();
        i.putExtra("dynamicPdi", dynamicPdi);
        i.putExtra("headPic", "https://img.example/avatar/1001.png");
        i.putExtra("memberId", "1001");
        return i;
    }

    @Test
    public void aDynamicWithAPictureAndAProjectIsPublishedAndListed() {
        Photos.gallery("site.jpg");
        Activity list = flow.launch(DynamicListActivity.class, fromHome("1"));
        assertNotNull(flow.waitForText(list, "滨河湾小区花园实拍"));
        // A dynamic of another member must not be listed.
        assertNull("another agent's dynamic", AppFlow.findText(list.getWindow().getDecorView(), "奥体壹号工地进度"));

        RecyclerView media = openGallery();
        // Child 3 of a tile is its select badge; tapping it picks the picture, and the done button
        // then counts the picks as 完成(1).
        flow.click(((ViewGroup) media.getChildAt(0)).getChildAt(3));
        Ui.tap(flow, "完成(1)");
        flow.until(DynamicReleaseEditActivity.class);

        linkProject();

        Ui.first(flow, EditText.class).setText(TITLE);
        Ui.tap(flow, "发布");
        Ui.until(flow, DynamicListActivity.class);
        assertNotNull(flow.waitForText(flow.top(), TITLE));

        String saved = Backend.records("dynamics");
        // The saved record names the linked project, the label 现场动态 and member 1001, and the
        // picture is stored under oss_images/salehouse/.
        assertTrue(saved, saved.contains(TITLE) && saved.contains("\"linkTitle\":\"锦绣华府\"")
                && saved.contains("\"labelValue\":\"现场动态\"") && saved.contains("\"memberId\":\"1001\""));
        assertTrue(saved, saved.contains("oss_images/salehouse/"));
    }

    @Test
    public void aDynamicWithAVideoIsPublishedAndListed() {
        Photos.gallery("site.mp4");
        flow.launch(DynamicListActivity.class, fromHome("1"));
        RecyclerView media = openGallery();
        // Tapping the tile itself, not its badge, opens the video editor for a video.
        flow.click(media.getChildAt(0));
        flow.until(VideoEditActivity.class);
        Ui.tap(flow, "完成");
        flow.until(DynamicReleaseEditActivity.class);
        linkProject();
        Ui.first(flow, EditText.class).setText(VIDEO_TITLE);
        Ui.tap(flow, "发布");

        // The video goes up to the video bucket, the server keeps it, and the dynamic names it.
        Ui.until(flow, DynamicListActivity.class);
        assertNotNull(flow.waitForText(flow.top(), VIDEO_TITLE));
        String videos = Backend.records("videos");
        // Takes the first id in the videos records, quoted or not; the dynamic must carry it as
        // its videoId, which ties the dynamic to the video the server kept.
        Matcher id = Pattern.compile("\"id\":\"?(\\w+)").matcher(videos);
        assertTrue(videos, videos.contains("tourist_video/") && id.find());
        String saved = Backend.records("dynamics");
        assertTrue(saved, saved.contains(VIDEO_TITLE) && saved.contains("\"videoId\":\"" + id.group(1) + "\""));
    }

    @Test
    public void deselectingAPickRenumbersOnlyTheTilesOfThePicks() {
        // Sixty pictures fill more than a screen, so scrolling recycles tiles.
        String[] names = new String[60];
        for (int i = 0; i < names.length; i++) names[i] = "site" + i + ".jpg";
        Photos.gallery(names);
        flow.launch(DynamicListActivity.class, fromHome("1"));
        RecyclerView media = openGallery();
        // A picture two rows above the bottom is picked first, then the first picture.
        int earlier = media.getChildAdapterPosition(media.getChildAt(media.getChildCount() - 8));
        // Picked first, this picture gets badge 1; the first picture, picked next, gets 2.
        flow.click(badgeOf(media, earlier));
        ViewGroup laterTile = (ViewGroup) media.findViewHolderForAdapterPosition(0).itemView;
        flow.click(laterTile.getChildAt(3));
        Ui.text(flow, "完成(2)");
        // Down a row at a time: the first picture scrolls away and its tile comes back showing another one.
        for (int i = 0; i < 3 && media.getChildAdapterPosition(laterTile) <= 0; i++) {
            media.scrollBy(0, media.getChildAt(0).getHeight());
            flow.settle(400);
        }
        assertTrue("the tile shows another picture", media.getChildAdapterPosition(laterTile) > 0);
        // The recycled tile now shows an unpicked picture, so its badge must be empty and must not
        // carry the 2.
        assertEquals("", badgeText(laterTile));

        // Unpicking the earlier pick must not write a number onto the recycled tile; after
        // scrolling back, the first picture's badge moves from 2 to 1.
        flow.click(badgeOf(media, earlier));
        assertEquals("the badge of a picture not picked", "", badgeText(laterTile));
        media.scrollToPosition(0);
        flow.settle(400);
        assertEquals("the later pick is now the first", "1", badgeText((ViewGroup) media.findViewHolderForAdapterPosition(0).itemView));
    }

    /** The select badge of the tile at that place. */
    private static android.view.View badgeOf(RecyclerView media, int position) {
        // findViewHolderForAdapterPosition gives null when that position has no laid-out view, so
        // the caller must keep the position on screen.
        return ((ViewGroup) media.findViewHolderForAdapterPosition(position).itemView).getChildAt(3);
    }

    private static String badgeText(ViewGroup tile) {
        // Child 0 of the badge is the TextView holding the pick number, which is empty for an
        // unpicked picture.
        return ((android.widget.TextView) ((ViewGroup) tile.getChildAt(3)).getChildAt(0)).getText().toString();
    }

    /** 发布 on the list: the phone's pictures and videos. */
    private RecyclerView openGallery() {
        Ui.tap(flow, "发布");
        flow.until(DynamicMediaSelectActivity.class);
        RecyclerView media = Ui.first(flow, RecyclerView.class);
        // The gallery fills after the activity starts, so the list is awaited until it has a
        // child.
        Ui.waitFor(flow, () -> media.getChildCount() > 0, "the gallery");
        return media;
    }

    /** 关联项目: the project searched by name, then its item. */
    private void linkProject() {
        Ui.tap(flow, "关联项目");
        flow.until(DynamicSearchProjectActivity.class);
        Ui.edit(flow, "请输入要查找的楼盘名称").setText("锦绣");
        // results() can be null while a new screen is coming up, so each wait checks for null
        // before looking for the exact text.
        Ui.waitFor(flow, () -> results() != null && Ui.exact(results(), "锦绣华府") != null, "the search results");
        // The first tap picks the project among the search results; the same name is then tapped
        // again among the project's items on the relevance screen.
        Ui.tapIn(flow, results(), "锦绣华府");
        flow.until(DynamicRelevanceActivity.class);
        Ui.waitFor(flow, () -> results() != null && Ui.exact(results(), "锦绣华府") != null, "the project's items");
        Ui.tapIn(flow, results(), "锦绣华府");
        flow.until(DynamicReleaseEditActivity.class);
        Ui.text(flow, "锦绣华府");
    }

    /** 关联项目's search typed quickly: only the last term's projects are listed, each once. */
    @Test
    public void projectSearchTypedQuicklyListsTheLastTermsProjects() {
        DynamicSearchProjectActivity search = flow.launch(DynamicSearchProjectActivity.class, null);
        int from = Backend.requests().length();
        EditText box = Ui.edit(flow, "请输入要查找的楼盘名称");
        box.setText("锦");
        box.setText("锦绣"); // typed before the answer for 锦 came
        // Each answer is logged with "projectByName -> ", so three pieces mean both answers came
        // back; the settle then gives a late answer for 锦 time to land.
        Ui.waitFor(flow, () -> Backend.requests().substring(from).split("projectByName -> ").length == 3, "both answers");
        flow.settle(1000);
        RecyclerView list = ReflectionHelpers.getField(search, "searchRL");
        // Only the last term's result may remain: one row, 锦绣华府, with no stale or doubled rows.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(Ui.exact(list, "锦绣华府"));
    }

    private RecyclerView results() {
        // The first RecyclerView under the top activity's window, searched again on each call
        // because the top screen changes.
        return Ui.first(flow.top().getWindow().getDecorView(), RecyclerView.class);
    }

    @Test
    public void aDynamicNeedsPicturesTextAndALink() {
        Photos.gallery("site.jpg");
        flow.launch(DynamicListActivity.class, fromHome("1"));
        RecyclerView media = openGallery();
        flow.click(((ViewGroup) media.getChildAt(0)).getChildAt(3));
        Ui.tap(flow, "完成(1)");
        flow.until(DynamicReleaseEditActivity.class);

        // Publish is tried three times: with no text, then with the three-character 样板间 (both
        // refused by the seven-character rule), then with enough text but no linked project.
        Ui.tap(flow, "发布");
        Ui.toast(flow, "写点文字描述一下吧，不能少于7个字哦");
        Ui.first(flow, EditText.class).setText("样板间");
        Ui.tap(flow, "发布");
        Ui.toast(flow, "写点文字描述一下吧，不能少于7个字哦");
        Ui.first(flow, EditText.class).setText(TITLE);
        Ui.tap(flow, "发布");
        Ui.toast(flow, "请选择正确的关联项目或户型");
        // None of the refused attempts may leave a dynamic in the Backend.
        assertFalse(Backend.records("dynamics").contains(TITLE));
    }

    @Test
    public void withoutThePermissionPublishingOffersTheMembership() {
        // With permission "0", the tap keeps the list on top and shows a popup offering the 季度会员
        // plan.
        flow.launch(DynamicListActivity.class, fromHome("0"));
        Ui.tap(flow, "发布");
        flow.settle(1000);
        assertEquals(DynamicListActivity.class, flow.top().getClass());
        android.widget.PopupWindow offer = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(offer != null && offer.isShowing());
        assertNotNull(AppFlow.findText(offer.getContentView(), "季度会员"));
    }

    @Test
    public void theGuideLeadsToTheScreenItWasOpenedFor() {
        Bundle extras = new Bundle();
        extras.putString("dynamicPdi", "1");
        extras.putString("memberId", "1001");
        Intent guide = new Intent();
        // guideNextClass names the screen to open at the end of the guide, and guideNextBundle
        // carries the extras it is opened with.
        guide.putExtra("guideNextClass", DynamicListActivity.class.getName());
        guide.putExtra("guideNextBundle", extras);
        flow.launch(DynamicGuideActivity.class, guide);
        Ui.text(flow, "拍客说");
        Ui.tap(flow, "下一步");
        Ui.text(flow, "关联项目");
        Ui.tap(flow, "下一步");
        Ui.tap(flow, "开始体验");
        Activity list = flow.until(DynamicListActivity.class);
        // The list opened after 开始体验 receives the forwarded extras, so it carries memberId 1001
        // and loads that member's dynamics.
        assertEquals("1001", list.getIntent().getStringExtra("memberId"));
        assertNotNull(flow.waitForText(list, "滨河湾小区花园实拍"));
    }
}
