/*
 * Sets up every houses test on a tall 400×2000dp screen. The backend starts once per class, then
 * each test resets its seed data and registers Picasso's provider.
 */
package com.miretia.agent.houses;

import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What every test of the houses part starts from: the backend with its seed data, and Picasso's provider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public abstract class HousesTestBase {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.reset();
        Houses.startPicasso();
    }
}
