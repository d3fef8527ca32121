/*
 * Shared start for the tests that begin on the more page: before each test it signs in and opens
 * HomeMoreActivity, handing Agent.ports this object and the running test's name, and keeps that
 * activity in more for the subclasses.
 */
package com.miretia.agent.screens;

import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tests of the screens that the home page's "more" entry opens: each starts signed in on HomeMoreActivity, with the
 * ports that it names with @Agent.Ports opened first (the seeded agent has none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public abstract class MoreScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own fresh app start from
     * AppFlow.
     */
    protected final AppFlow flow = new AppFlow(null);
    protected HomeMoreActivity more;
    @Rule
    public final TestName test = new TestName();

    @Before
    public void openMore() {
        more = Agent.startOnMore(flow, Agent.ports(this, test));
    }
}
