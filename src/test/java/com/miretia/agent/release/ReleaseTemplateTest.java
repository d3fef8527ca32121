/*
 * Drives the listing-text screens under Robolectric against the test backend, then checks what the
 * backend stored. Each test gets a fresh backend and a signed-in agent from signIn, launches a
 * release screen with the extras it reads, taps through by visible text via Ui, and waits with
 * flow.until for each next screen before acting on it. The template test goes from the sell-point
 * page into template management, where it creates, renames, deletes and then applies a template.
 * The picture tests fill the indoor slot from a seeded gallery and check either the upload records
 * or the refusal toast.
 */
package com.miretia.agent.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agent.function_package.release.house.ListingDetailsActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseTemplateEditActivity;
import com.miretia.agent.function_package.release.house.ReleaseTemplateManagerActivity;
import com.miretia.agent.function_package.release.house.ReleaseUpdateImageActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Photos;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The texts of a listing: templates of the sell point (模板管理), and a listing's pictures sent for a scanned code. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTemplateTest {

    /**
     * Template body used both when creating and when comparing the sell-point field afterwards; it
     * must reach the 20 characters the edit screen demands, or the save would stop at the length
     * toast.
     */
    private static final String CONTENT = "距离地铁站步行三分钟，通勤方便，周边商超医院一应俱全。";
    /**
     * JUnit builds a new instance for every test, so each test drives its own flow.
     */
    private final AppFlow flow = new AppFlow(null);

    @Before
    public void signIn() {
        Backend.start();
        // Reset after start puts the records back to the seed, so Backend.records later holds only
        // this test's writes plus the seeded rows.
        Backend.reset();
        Ui.signIn(flow);
    }

    @Test
    public void templatesAreSavedEditedDeletedAndUsedForTheSellPoint() {
        Intent start = new Intent();
        start.putExtra("houseType", "1");
        flow.launch(ReleaseSecondHouseActivity.class, start);
        Ui.tap(flow, "核心卖点");
        flow.until(ListingDetailsActivity.class);
        Ui.tap(flow, "模板管理");
        flow.until(ReleaseTemplateManagerActivity.class);
        // The signed-in agent's seeded template must show while another agent's seeded one must
        // not, so the manager lists per agent.
        Ui.text(flow, "学区房卖点");
        assertNull("another agent's template", Ui.exact(flow.top().getWindow().getDecorView(), "别人的模板"));

        Ui.tap(flow, "新建");
        flow.until(ReleaseTemplateEditActivity.class);
        Ui.edit(flow, "请输入模板名称").setText("地铁房");
        Ui.edit(flow, "请输入模板内容，至少输入20字").setText(CONTENT);
        Ui.tap(flow, "完成");
        flow.until(ReleaseTemplateManagerActivity.class);

        // tapIn rather than tap: every row has its own 编辑 button, so the search is limited to the
        // row holding this name.
        Ui.tapIn(flow, row("地铁房"), "编辑");
        flow.until(ReleaseTemplateEditActivity.class);
        Ui.edit(flow, "请输入模板名称").setText("地铁房卖点");
        Ui.tap(flow, "完成");
        flow.until(ReleaseTemplateManagerActivity.class);
        Ui.tapIn(flow, row("学区房卖点"), "删除");
        // Deleting asks for confirmation first; the row is only removed after the dialog's button.
        Ui.dialog(flow, "删除");
        Ui.toast(flow, "已删除");
        // The toast can come before the list reloads, so the test polls until the deleted name is
        // gone instead of asserting at once.
        Ui.waitFor(flow, () -> Ui.exact(flow.top().getWindow().getDecorView(), "学区房卖点") == null, "the deleted template to go");
        Ui.text(flow, "地铁房卖点");

        // The manager's back button returns to the details page without a text to tap.
        flow.click(flow.top().findViewById(com.miretia.agency_im.R.id.supper_back_button_ll));
        flow.until(ListingDetailsActivity.class);
        Ui.tap(flow, "使用模板");
        // The wheel is confirmed where it stands; with the seeded template deleted, the one left
        // is the renamed one, so its body lands in the input.
        Ui.confirmPicker(flow);
        EditText input = Ui.first(flow, EditText.class);
        assertEquals(CONTENT, input.getText().toString());
        Ui.tap(flow, "完成");
        flow.until(ReleaseSecondHouseActivity.class);
        Ui.text(flow, CONTENT);

        String saved = Backend.records("templates");
        // The record holds the new name with the body, and neither the old name nor the deleted
        // template remains, so editing updated the row rather than adding one.
        assertTrue(saved, saved.contains("\"TempletName\":\"地铁房卖点\"") && saved.contains(CONTENT));
        assertFalse(saved, saved.contains("学区房卖点") || saved.contains("\"TempletName\":\"地铁房\""));
    }

    @Test
    public void aTemplateNeedsANameAndTwentyCharacters() {
        Intent start = new Intent();
        // The edit screen is opened directly with the service-introduction page type instead of
        // through the manager.
        start.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_SERVICE_INTRODUCE);
        flow.launch(ReleaseTemplateEditActivity.class, start);
        // Checks run in order: missing name, then missing content, then content under 20
        // characters (the 6-character text here).
        Ui.tap(flow, "完成");
        Ui.toast(flow, "请输入模板名称");
        Ui.edit(flow, "请输入模板名称").setText("服务");
        Ui.tap(flow, "完成");
        Ui.toast(flow, "请输入模板内容");
        Ui.edit(flow, "请输入模板内容，至少输入20字").setText("免费上门拍照");
        Ui.tap(flow, "完成");
        Ui.toast(flow, "最少输入20个字");
        // A refused save keeps the screen open and writes nothing to the backend.
        assertFalse(flow.top().isFinishing());
        assertFalse(Backend.records("templates").contains("免费上门拍照"));
    }

    @Test
    public void listingPicturesAreSentForTheScannedCode() {
        // Seeds one picture for the album picker that addIndoorPicture opens.
        Photos.gallery("living.jpg");
        ReleaseUpdateImageActivity screen = flow.launch(ReleaseUpdateImageActivity.class, scanned("tok-1"));
        Ui.tap(flow, "完成");
        // Finishing with no picture chosen is refused before any upload.
        Ui.toast(flow, "请选择图片");

        addIndoorPicture();
        Ui.tap(flow, "完成");
        Ui.toast(flow, "图片上传成功");
        assertTrue(screen.isFinishing());
        String tokens = Backend.records("picTokens");
        // The stored token record carries the upload path prefix and the signed-in agent's member
        // id.
        assertTrue(tokens, tokens.contains("oss_images/salehouse/") && tokens.contains("\"memberId\":\"1001\""));
    }

    @Test
    public void anUnknownCodeIsRefused() {
        Photos.gallery("living.jpg");
        // The backend does not know this token, so the upload is answered with the expired-code
        // toast and the screen stays.
        flow.launch(ReleaseUpdateImageActivity.class, scanned("tok-unknown"));
        addIndoorPicture();
        Ui.tap(flow, "完成");
        Ui.toast(flow, "二维码已失效，请重新扫码");
        assertFalse(flow.top().isFinishing());
    }

    /** What the scanner hands over: the house type and the code's address with its sendId. */
    private static Intent scanned(String token) {
        Intent i = new Intent();
        i.putExtra("houseType", "1");
        // The token travels as the sendId query parameter of the picToken extra.
        i.putExtra("picToken", "https://m.house-app.example/pic/upload.htm?sendId=" + token);
        return i;
    }

    private void addIndoorPicture() {
        TextView title = Ui.text(flow, "室内图 (限15张)");
        // The grid of picture cells is the sibling right after the title inside the title's
        // parent; the walk depends on that layout.
        ViewGroup page = (ViewGroup) title.getParent();
        ViewGroup cells = (ViewGroup) ((ViewGroup) page.getChildAt(page.indexOfChild(title) + 1)).getChildAt(0);
        // The third child of the first cell is tapped, which opens the album; picking one photo
        // then turns the counter from the limit text into 1/15.
        flow.click(((ViewGroup) cells.getChildAt(0)).getChildAt(2));
        Photos.fromAlbum(flow, 1);
        Ui.text(flow, "室内图 (1/15)");
    }

    private ViewGroup row(String name) {
        // The name's parent is used as the root for tapIn, so a tap never leaves that row.
        return (ViewGroup) Ui.text(flow, name).getParent();
    }
}
