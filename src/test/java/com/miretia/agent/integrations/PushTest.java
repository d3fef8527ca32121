/*
 * Checks the push chain in one test. Vendor push callbacks register the push client, and signing
 * in sends the client id to the server. A pass-through payload given to the app's IntentService
 * then becomes a notification, and tapping it opens HtmlShowActivity with the payload's url. The
 * backend is started and reset once. Later steps rely on the static token field and the
 * PushManager singleton keeping their state from the earlier ones.
 */
package com.miretia.agent.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.jpush.IntentService;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.netease.nim.demo.mixpush.MaiFangTongHWPushService;
import com.netease.nim.demo.mixpush.MaiFangTongVivoPushMessageReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The phone makers' push services reaching the app's handlers, and a pushed message reaching the user. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void vendorTokensRegisterThePushClientAndPushedMessagesBecomeNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        AppFlow flow = new AppFlow(null);

        // Huawei's service hands the app a new token, vivo's receiver a reg id: the app keeps the token and registers
        // the Getui client again, which gives this install its client id.
        Robolectric.setupService(MaiFangTongHWPushService.class).onNewToken("hw-token-1");
        new MaiFangTongVivoPushMessageReceiver().onReceive(app, new Intent().putExtra("regId", "vivo-reg-1"));
        assertEquals("hw-token-1", MaiFangTongHWPushService.token);
        // The client id is fetched after both registrations above, which is when it must exist.
        String cid = PushManager.getInstance().getClientid(app);
        assertNotNull(cid);

        // Signing in hands the client id to the server, so pushes can reach this agent.
        Steps.signIn(flow);
        // Matching the exact quoted JSON pair checks that the server stored this install's id, not
        // just any cid.
        Steps.waitFor(flow, () -> Backend.records("members").contains("\"cid\":\"" + cid + "\""), "the client id on the server");

        // A pass-through message from the push service: the app's handler shows it, tapping opens its page.
        Robolectric.buildService(IntentService.class, new Intent()
                .putExtra("payload", "{\"url\":\"https://m.estate-platform.example/news/8.htm\",\"title\":\"楼市快讯\","
                        + "\"notifyTitle\":\"新盘开售\",\"notifyDesc\":\"锦绣华府3号楼今日开盘\",\"share\":\"1\"}")
                .putExtra("taskid", "t-1").putExtra("messageid", "m-1")).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("新盘开售", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("锦绣华府3号楼今日开盘", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The content intent's saved Intent is the one a tap would start, so its component and url
        // show where the tap leads.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HtmlShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://m.estate-platform.example/news/8.htm", open.getStringExtra("url"));
        assertTrue(PushManager.getInstance().sendFeedbackMessage(app, "t-1", "m-1", 90030));
    }
}
