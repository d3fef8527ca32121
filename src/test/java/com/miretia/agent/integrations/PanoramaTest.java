/*
 * Walks the panorama flow of a listing from the reminder screen, through the room setup, to the
 * shot list. It shoots every room with the Camera server and uploads the pictures to the Backend.
 * Both servers start once per class; before each test the backend is reset, the camera made
 * reachable, and storage and camera permissions granted. The activities' private fields
 * deviceStatus, panoramaImageRL, uploadText, shootImage and bitmap are read by reflection, so
 * renaming them breaks these tests. deviceStatus is polled as 1 while the camera answers and as 2
 * once it is out of reach.
 */
package com.miretia.agent.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galvitro.sample.v2sc.PreviewActivity;
import com.galvitro.sample.v2sc.ShootImageActivity;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.house.panorama.CreatePanoramaBaseInfoActivity;
import com.miretia.agent.function_package.house.panorama.CreatePanoramaImageActivity;
import com.miretia.agent.function_package.house.panorama.PanoramaReminderActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.miretia.agent.testsupport.Camera;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The panorama of a listing: every room shot with the 360° camera (its stand-in on this machine), then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

    @BeforeClass
    public static void servers() {
        Backend.start();
        Camera.start();
    }

    @Before
    public void reset() {
        Backend.reset();
        // Each test starts with the camera reachable; the second test switches it off itself.
        Camera.connected(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The listing's own extras, as its detail screen passes them to the panorama entry. */
    private static Intent listing() {
        return new Intent().putExtra("houseId", "9").putExtra("houseType", "1").putExtra("subName", "铁西万达小区")
                .putExtra("room", "1").putExtra("hall", "1").putExtra("toilet", "1");
    }

    /**
     * Goes from the reminder to the room setup, accepts it with next, and returns once the shot
     * list is the current activity.
     */
    private static CreatePanoramaImageActivity openShotList(AppFlow flow) {
        PanoramaReminderActivity reminder = flow.launch(PanoramaReminderActivity.class, listing());
        flow.click(Steps.button(reminder, "拍摄全景"));
        CreatePanoramaBaseInfoActivity rooms = flow.until(CreatePanoramaBaseInfoActivity.class);
        flow.click(rooms.findViewById(R.id.create_next_text));
        return flow.until(CreatePanoramaImageActivity.class);
    }

    /** The row of the shot list at that place, scrolled into view. */
    private static ViewGroup slot(AppFlow flow, RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list is scrolled first and given 400 ms to
        // lay out. A null holder fails with the row's position in the message.
        list.scrollToPosition(position);
        flow.settle(400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return (ViewGroup) holder.itemView;
    }

    @Test
    public void everyRoomShotWithTheCameraMakesThePanoramaOfTheListing() {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        CreatePanoramaImageActivity shots = openShotList(flow);
        // Shooting can start only after the activity reports that the camera answers.
        Steps.waitFor(flow, () -> (int) ReflectionHelpers.getField(shots, "deviceStatus") == 1, "the camera answers");
        // The field is read as a ViewGroup and then cast, so the test works whatever RecyclerView
        // subclass the activity declares.
        RecyclerView list = (RecyclerView) ((ViewGroup) ReflectionHelpers.getField(shots, "panoramaImageRL"));
        // Row 0 is not a room, which is why the loop starts at 1. With 8 adapter items, rooms is 7
        // and the loop covers positions 1 to 7.
        int rooms = list.getAdapter().getItemCount() - 1;
        assertEquals("1室1厅1卫 and kitchen, hall, balcony, corridor", 7, rooms);

        // Existing pictures in target/camera are counted first, so files left by earlier runs are
        // not counted. listFiles returns null if the folder does not exist yet, and that case is
        // handled below.
        File[] before = new File("target/camera").listFiles((d, n) -> n.endsWith(".JPG"));
        for (int i = 1; i <= rooms; i++) {
            // Child 2 of a row is its shoot button. Child 1 is the mark that must turn visible
            // once the shot is saved.
            flow.click(slot(flow, list, i).getChildAt(2));
            ShootImageActivity camera = flow.until(ShootImageActivity.class);
            flow.click((View) ReflectionHelpers.getField(camera, "shootImage"));
            PreviewActivity preview = flow.until(PreviewActivity.class);
            // Save is pressed only after the preview holds the downloaded bitmap.
            Steps.waitFor(flow, () -> ReflectionHelpers.getField(preview, "bitmap") != null, "the picture downloaded");
            flow.click(Steps.button(preview, "保存"));
            flow.until(CreatePanoramaImageActivity.class);
            assertEquals(View.VISIBLE, slot(flow, list, i).getChildAt(1).getVisibility());
        }
        File[] after = new File("target/camera").listFiles((d, n) -> n.endsWith(".JPG"));
        // For example, 3 files before and 10 after give 7, one per room.
        assertEquals("one picture a shot", rooms, after.length - (before == null ? 0 : before.length));

        // Still on the camera's Wi-Fi: the upload sends the user to the Wi-Fi settings instead.
        View upload = (View) ReflectionHelpers.getField(shots, "uploadText");
        flow.click(upload);
        flow.settle(1000);
        // While still on the camera's network nothing reaches the server, so the panoramas records
        // hold no entry for member 1001.
        assertFalse(Backend.records("panoramas").contains("1001"));
        // Back on the internet (the camera out of reach), the pictures go up and the panorama is made.
        Camera.connected(false);
        // Pause and resume are driven by hand so that the activity runs its resume handling again
        // and notices that the camera is gone.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shots);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shots);
        Steps.waitFor(flow, () -> (int) ReflectionHelpers.getField(shots, "deviceStatus") == 2, "the camera out of reach");
        flow.click(upload);
        Steps.text(flow, shots, "上传成功!");
        String panoramas = Backend.records("panoramas");
        assertTrue(panoramas, panoramas.contains("\"memberId\":\"1001\"") && panoramas.split("https://", -1).length - 1 == rooms);
        String houses = Backend.records("houses");
        // Spaces are removed so the check does not depend on how the record is formatted.
        assertTrue(houses, houses.replace(" ", "").contains("\"PanID\":\"1\""));
    }

    @Test
    public void withoutTheCameraNothingIsShotAndTheEmptyListIsNotUploaded() {
        Camera.connected(false);
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        CreatePanoramaImageActivity shots = openShotList(flow);
        // Here status 2 is reached with no camera from the start.
        Steps.waitFor(flow, () -> (int) ReflectionHelpers.getField(shots, "deviceStatus") == 2, "no camera");

        // Nothing shot: the upload names the first room missing and sends nothing.
        flow.click((View) ReflectionHelpers.getField(shots, "uploadText"));
        // The missing-shot message is searched for in the window of the latest dialog.
        assertNotNull(AppFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "主卧存在漏拍"));
        flow.settle(1000);
        // Settling for a second first gives any stray request time to land before the records are
        // checked.
        assertFalse(Backend.records("panoramas").contains("1001"));
    }
}
