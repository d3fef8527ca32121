/*
 * Tests the event check-in screen reached from the home "more" page, driving it through AppFlow
 * with the Tencent location SDK fed from JVM system properties. Each test signs in first, with
 * location permissions granted; standAtTheVenue then sets a fake position and address, and the
 * @After method clears them. openCheckIn is the shared path: it taps the more page's sign-in
 * entry, waits for the check-in activity and checks that the activity's name is on screen. The
 * outcome of a sign-in is read back from Backend's stored "signRecords".
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.EventCheckInActivity;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.activity.VenueActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Event check-in and its venue, opened from the home "more" page's 活动签到. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EventCheckInTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own AppFlow.
     */
    private final AppFlow flow = new AppFlow(null);

    @Before
    public void signIn() {
        // Location permissions are granted before start so that the normal tests never see a
        // permission prompt; the permission test denies them again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Agent.start(flow);
    }

    @After
    public void noPosition() {
        // These properties belong to the whole JVM and outlive the test, so without clearing them
        // a later test would inherit a position fix and the "no position yet" case could not be
        // reached.
        System.clearProperty(TencentLocationManager.LOCATION_PROPERTY);
        System.clearProperty(TencentLocationManager.ADDRESS_PROPERTY);
    }

    /** The agent stands at the venue: the device's position and address. */
    private static void standAtTheVenue() {
        // The position string is latitude first, which is why the saved record is checked for
        // latitude "41.7969".
        System.setProperty(TencentLocationManager.LOCATION_PROPERTY, "41.7969,123.4327");
        System.setProperty(TencentLocationManager.ADDRESS_PROPERTY, "沈阳市和平区南京北街1号附近");
    }

    private EventCheckInActivity openCheckIn() {
        HomeMoreActivity more = Agent.more(flow);
        // Opening through the more page's button, not a direct launch, also covers the entry's own
        // checks before the check-in screen opens.
        flow.click(more.findViewById(R.id.more_sign_in));
        EventCheckInActivity checkIn = flow.until(EventCheckInActivity.class);
        flow.text(checkIn, "春季购房节");
        return checkIn;
    }

    @Test
    public void agentSignsInAtAnOpenActivity() {
        standAtTheVenue();
        EventCheckInActivity checkIn = openCheckIn();
        flow.click(checkIn.findViewById(R.id.tv_onclick_signin));
        // The sign-in title is the activity name with a suffix; its view id comes from
        // butterknife's R class, not the app's.
        assertEquals("春季购房节签到", String.valueOf(((TextView) checkIn.findViewById(butterknife.R.id.title)).getText()));
        assertEquals("沈阳市和平区南京北街1号附近", String.valueOf(((TextView) checkIn.findViewById(R.id.tv_sign_in_address)).getText()));
        flow.click(checkIn.findViewById(R.id.tv_sure));
        flow.text(checkIn, "签到完成");
        String saved = Backend.records("signRecords");
        // The whole records string is the failure message, so a failing run shows what was
        // actually saved.
        assertTrue(saved, saved.contains("\"activityId\":\"s1\"") && saved.contains("\"memberId\":\"1001\"")
                && saved.contains("\"latitude\":\"41.7969\"") && saved.contains("南京北街1号附近"));
    }

    /** First start without location: the app asks, the agent allows it, and the position comes for the sign-in. */
    @Test
    public void positionComesOnceTheAgentAllowsLocation() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denying before openCheckIn makes the activity start without location and ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        standAtTheVenue();
        EventCheckInActivity checkIn = openCheckIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // The permission dialog's answer is given by calling the callback directly, with both
        // permissions granted and request code 0.
        checkIn.onRequestPermissionsResult(0, location, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Gives the location request started by the grant time to deliver the address before the
        // sign-in button is tapped.
        flow.settle(1500);
        flow.click(checkIn.findViewById(R.id.tv_onclick_signin));
        assertEquals("沈阳市和平区南京北街1号附近", String.valueOf(((TextView) checkIn.findViewById(R.id.tv_sign_in_address)).getText()));
        flow.click(checkIn.findViewById(R.id.tv_sure));
        flow.text(checkIn, "签到完成");
    }

    @Test
    public void venueShowsTheActivitysPlaceOnTheMap() {
        // No position is set here, so the marker can only come from the activity's own venue data:
        // its 41.7968 differs from the device's 41.7969, and the 1e-9 tolerance makes that an
        // exact match.
        EventCheckInActivity checkIn = openCheckIn();
        flow.click(checkIn.findViewById(R.id.tv_address));
        VenueActivity venue = flow.until(VenueActivity.class);
        List<Marker> markers = ((TextureMapView) venue.findViewById(R.id.bmapView)).getMap().getScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(41.7968, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(123.4328, markers.get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void signInNeedsAnActivityAndAPosition() {
        // no position fix yet: the sign-in waits for the address
        EventCheckInActivity checkIn = openCheckIn();
        flow.click(checkIn.findViewById(R.id.tv_onclick_signin));
        flow.click(checkIn.findViewById(R.id.tv_sure));
        // With no address yet, confirming gives this toast and nothing is sent, which the next
        // line checks.
        flow.toast("正在获取地址...");
        assertFalse(Backend.records("signRecords").contains("s1"));
        // 李娜's region has no activity
        flow.signIn("13800000002", "654321");
        // The more page is launched directly because the new sign-in replaced the session used by
        // Agent.more.
        flow.click(flow.launch(HomeMoreActivity.class, null).findViewById(R.id.more_sign_in));
        flow.toast("暂无活动");
    }
}
