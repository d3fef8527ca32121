/*
 * Checks the signed-in agent's house log screens against seeded server data: customer orders, the
 * message centre with its read marking and its link to the house detail, and the phone log's
 * callers and call counts. A second test resets the backend after signing in, so the server no
 * longer knows the app's session. It then follows the relogin prompt to the login screen.
 */
package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.house.house_log.CustomerOrderActivity;
import com.miretia.agent.function_package.house.house_log.MessageCenterActivity;
import com.miretia.agent.function_package.house.house_log.PhoneLogActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The house log: customer orders, the message centre (to the house a message is about), the phone log. */
public class HouseLogTest extends HousesTestBase {

    @Test
    public void houseLogShowsOrdersMessagesAndCalls() {
        AppFlow flow = new AppFlow(null);
        Houses.signIn(flow);
        CustomerOrderActivity orders = flow.launch(CustomerOrderActivity.class, null);
        Houses.text(flow, orders, "锦绣华府 3号楼 2单元 1201");
        assertTrue(Houses.shows(orders, "滨河湾 1号楼 1单元 801"));

        // the message centre lists the agent's messages (not another agent's) and marks them read
        MessageCenterActivity messages = flow.launch(MessageCenterActivity.class, null);
        Houses.text(flow, messages, "预约看房：和平区南京街 精装两室 南北通透");
        assertTrue(Houses.shows(messages, "刘女士"));
        assertFalse(Houses.shows(messages, "王先生"));
        // (?s) lets . span lines. The pattern matches while any record with this agent's memberId
        // still has readstate "0" later in the same {…} object, so the wait ends once all of this
        // agent's messages are read on the server.
        Houses.waitFor(flow, () -> !Backend.records("centerMessages").matches("(?s).*\"memberId\":\"1001\"[^}]*\"readstate\":\"0\".*"), "read");
        flow.click(Houses.text(flow, messages, "查看房源详情"));
        DetailActivity detail = flow.until(DetailActivity.class);
        Houses.text(flow, detail, "和平区南京街 精装两室 南北通透");

        // the phone log: calls and answered callers, then each caller with their calls
        PhoneLogActivity calls = flow.launch(PhoneLogActivity.class, null);
        Houses.text(flow, calls, "13911112222");
        assertTrue(Houses.shows(calls, "共呼入2次 ，连线1人"));
        assertTrue(Houses.shows(calls, "13733334444"));
        // A seeded number that this list must not show.
        assertFalse(Houses.shows(calls, "13766667777"));
    }

    @Test
    public void messageCentreWithADeadSessionAsksToLogInAgain() {
        AppFlow flow = new AppFlow(null);
        Houses.signIn(flow);
        // a login on another device ends this one's session
        Backend.reset();
        MessageCenterActivity messages = flow.launch(MessageCenterActivity.class, null);
        Houses.waitFor(flow, () -> Houses.dialogShows("请重新登录"), "the login prompt");
        // The app drops its stored login once the server rejects the session.
        assertFalse(UserHelper.isLoggedInBefore(RuntimeEnvironment.getApplication()));
        assertFalse(Houses.shows(messages, "陈先生"));
        // 知道了 takes the agent to the login screen (and closes the prompt, which the app keeps in a static field)
        flow.click(AppFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了"));
        Houses.waitFor(flow, () -> flow.visited().contains(CodeLoginActivity.class.getName()), "the login screen");
        assertFalse(Houses.dialogShows("请重新登录"));
    }
}
