package com.miretia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.SplashActivity;
import com.miretia.agent.ad.LocationManager;
import com.miretia.agent.function_package.mainpage.homepage.HomeFragment;
import com.miretia.agent.function_package.secure_protocol.NewPermissionActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: SplashActivity's own flow reaches HomeActivity with the home fragment showing the server's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
        Backend.reset();
    }

    @Before
    public void position() {
        // The location stand-in's device position (Shenyang).
        System.setProperty("standin.location", "41.8,123.43");
    }

    @After
    public void noPosition() {
        System.clearProperty("standin.location");
    }

    @Test
    public void splashReachesHomeWithServerData() {
        AppFlow flow = new AppFlow(null);
        Activity splash = flow.launch(SplashActivity.class, null);

        // First launch: the agreement screen comes first; accepting it returns RESULT_OK to the splash.
        Activity permission = flow.until(NewPermissionActivity.class);
        flow.click(permission.findViewById(R.id.agree_to_app));

        // The version check against the backend, the advert with its countdown, then the home screen.
        Activity home = flow.until(HomeActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue("the splash showed the server's advert", flow.sawAdvert());

        Fragment fragment = ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof HomeFragment);
        assertTrue(fragment.isVisible());
        // The home page's new-house list shows the projects the server holds.
        assertNotNull("home shows the server's projects", flow.waitForText(home, "锦绣华府"));
        // each with its price
        TextView price = AppFlow.row(flow.waitForText(home, "锦绣华府")).findViewById(R.id.adapter_new_house_price);
        assertEquals("12000", price.getText().toString());
        assertNotNull(flow.waitForText(home, "滨河湾"));
        // Its second tab pages to the second-hand houses that the server holds.
        flow.click(home.findViewById(R.id.tab_select_second));
        assertNotNull(flow.waitForText(home, "铁西广场 精装一室 南北通透"));
        // HomeActivity set the location manager going: it got the device's position.
        assertEquals("41.8", LocationManager.sLatitude);
        assertEquals("123.43", LocationManager.sLongitude);
    }
}
