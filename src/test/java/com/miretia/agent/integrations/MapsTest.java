/*
 * Checks the map screens around one house against a places file that the map searches read. This
 * covers a Baidu map of schools, a Tencent map of nearby facilities, and the location the home
 * screen takes from the phone. Before any test runs, the class setup writes four places to a
 * temporary JSON file and names it in a system property. The class teardown clears that property
 * and the location one a test sets. tap sends a raw down and up to a map view at a screen point,
 * so markers are hit as a finger would hit them.
 */
package com.miretia.agent.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.ad.LocationManager;
import com.miretia.agent.function_package.thirdparty.map.baidu.HouseBaiduMapActivity;
import com.miretia.agent.function_package.thirdparty.tencent.NewSupportingMapActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Maps: the places around a house (Baidu and Tencent maps, searched from the places file), and the phone's location. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /** The house: 南京街小区, Shenyang. */
    private static final double LAT = 41.7960;
    /**
     * Both coordinates reach the map screens as strings built from these doubles.
     */
    private static final double LNG = 123.4330;

    @BeforeClass
    public static void places() throws IOException {
        Backend.start();
        Backend.reset();
        // Two schools lie within 1 km north of the house, one school lies about 7 km south, and
        // the bank is close but is no school, so the tests can tell the radius filter from the
        // category filter.
        File file = File.createTempFile("places", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("["
                + "{\"uid\":\"s1\",\"name\":\"和平一校\",\"address\":\"南京南街9号\",\"tags\":\"学校;小学\",\"latitude\":41.7985,\"longitude\":123.4330},"
                + "{\"uid\":\"s2\",\"name\":\"南京街第二小学\",\"address\":\"南京北街2号\",\"tags\":\"学校;小学\",\"latitude\":41.8040,\"longitude\":123.4330},"
                + "{\"uid\":\"s3\",\"name\":\"浑南实验中学\",\"address\":\"浑南中路1号\",\"tags\":\"学校;中学\",\"latitude\":41.7300,\"longitude\":123.4330},"
                + "{\"uid\":\"b1\",\"name\":\"工商银行南京街支行\",\"address\":\"南京南街20号\",\"tags\":\"银行\",\"latitude\":41.7965,\"longitude\":123.4340}"
                + "]").getBytes(StandardCharsets.UTF_8));
        // Set once for the class, so both map tests search the same places.
        System.setProperty("standin.map.pois", file.getPath());
    }

    @AfterClass
    public static void noPlaces() {
        System.clearProperty("standin.map.pois");
        // Cleared together with the places path, so later test classes see neither.
        System.clearProperty("standin.location");
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up follows 50 ms later, so the pair reads as
        // a short tap.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        // Events from obtain come from a pool, so they are recycled once dispatched.
        down.recycle();
        up.recycle();
    }

    @Test
    public void houseMapShowsTheSchoolsAroundTheHouse() {
        AppFlow flow = new AppFlow(null);
        // The extras the house detail's map block passes when its school row is tapped.
        Intent intent = new Intent().putExtra("mapType", HouseBaiduMapActivity.MapType.school)
                .putExtra("longitude", String.valueOf(LNG)).putExtra("latitude", String.valueOf(LAT))
                .putExtra("projectName", "南京街小区").putExtra("houseType", "querySecondHouse").putExtra("address", "和平区南京南街18号");
        HouseBaiduMapActivity map = flow.launch(HouseBaiduMapActivity.class, intent);
        // Waits for the map's search and markers before any coordinate is projected to a screen
        // point.
        flow.settle(2000);
        MapView mapView = map.findViewById(R.id.bmapView);

        // A school within the 2 km of the search: tapping its marker tells its name, address and distance.
        Point school = mapView.getMap().getProjection().toScreenLocation(new LatLng(41.7985, 123.4330));
        tap(mapView, school.x, school.y - 3);
        flow.settle(400);
        TextView info = Steps.text(flow, map, "和平一校");
        // The distance is a straight line: the school is 0.0025 degrees of latitude north on the
        // same longitude, about 0.0025 × 111.2 ≈ 0.278 km, shown as 0.28.
        assertTrue(info.getText().toString(), info.getText().toString().contains("南京南街9号\n距房源直线距离0.28公里"));
        // The school 7 km away is not on the map, the bank is no school.
        Point far = mapView.getMap().getProjection().toScreenLocation(new LatLng(41.7300, 123.4330));
        tap(mapView, far.x, far.y - 3);
        Point bank = mapView.getMap().getProjection().toScreenLocation(new LatLng(41.7965, 123.4340));
        tap(mapView, bank.x, bank.y - 3);
        flow.settle(400);
        // Neither tap opened an info window, because no marker stands at either point.
        assertNull(AppFlow.findText(map.getWindow().getDecorView(), "浑南实验中学"));
        assertNull(AppFlow.findText(map.getWindow().getDecorView(), "工商银行"));
    }

    @Test
    public void supportingFacilitiesSearchNearbyAndTheHouseOffersNavigation() {
        AppFlow flow = new AppFlow(null);
        Intent intent = new Intent().putExtra("longitude", String.valueOf(LNG)).putExtra("latitude", String.valueOf(LAT))
                .putExtra("projectName", "南京街小区").putExtra("address", "和平区南京南街18号");
        NewSupportingMapActivity map = flow.launch(NewSupportingMapActivity.class, intent);
        TextureMapView mapView = map.findViewById(R.id.texture_mapview);

        // The school button starts a nearby search for schools.
        flow.click(map.findViewById(R.id.school));
        flow.settle(1000);
        List<String> titles = new ArrayList<>();
        // Only markers tagged "2" are gathered.
        for (Marker m : mapView.getMap().getScreenMarkers()) {
            if ("2".equals(m.getTag())) titles.add(m.getTitle());
        }
        // Within the search's 1000 m only, nearest first.
        assertEquals(List.of("和平一校", "南京街第二小学"), titles);

        // Tapping the house's own marker (in the middle of the map) starts navigation: no map app is installed here,
        // so the web map (longitude first) opens with the route to the house.
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 3);
        Intent open = shadowOf(map).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The to parameter puts longitude before latitude and ends with the project name.
        assertTrue(open.getDataString(), open.getDataString().startsWith("https://uri.amap.com/navigation?from=")
                && open.getDataString().contains("&to=" + LNG + "," + LAT + ",南京街小区"));
    }

    @Test
    public void homeScreenTakesThePhonesLocation() {
        // Set before launch, so the location read at start-up gets this fix.
        System.setProperty("standin.location", "41.8057,123.4315");
        AppFlow flow = new AppFlow(null);
        flow.launch(HomeActivity.class, null);
        // LocationManager keeps the fix in static string fields that stay null until a fix
        // arrives, so this polls the latitude.
        Steps.waitFor(flow, () -> LocationManager.sLatitude != null, "a location fix");
        assertEquals(41.8057, Double.parseDouble(LocationManager.sLatitude), 1e-6);
        // Both values are parsed back and compared within 1e-6.
        assertEquals(123.4315, Double.parseDouble(LocationManager.sLongitude), 1e-6);
    }
}
