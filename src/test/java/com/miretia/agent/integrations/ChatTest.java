/*
 * Drives the customer-chat screens end to end under Robolectric against a local Backend that is
 * started once for the class and reset before every test, so each test starts from the same data.
 * All but the video-call test sign in through Steps, and where the IM session matters they first
 * wait for the SDK to report im1001. A chat is opened either from a detail page's chat entry or
 * straight through SessionHelper, then worked through its "+" action panel. Results that another
 * activity would return are passed back by hand: the for-result request is read from the chat's
 * shadow, and the picker's result is fed to receiveResult.
 */
package com.miretia.agent.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicDetailActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.netease.nim.demo.contact.activity.AddBlackActivity;
import com.netease.nim.demo.contact.activity.SubmitBlackActivity;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.nertc.model.UserModel;
import com.netease.yunxin.nertc.ui.NERTCVideoFloatService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Chat with a customer: opened from a project's consultant, house cards from the agent's listings, the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Started once per class; the reset in reset() runs before each test, so records one test
     * keeps, such as blackReports, cannot reach another test's assertions.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void houseCardActionSendsCardIntoChat() {
        AppFlow flow = new AppFlow(null);
        Backend.openPorts(AppFlow.PHONE, 365, "reportPort"); // the project's consultant shows to a reporting agent
        Steps.signIn(flow);
        // The chat steps need a live IM session, so the test waits until the SDK's current account
        // is the agent's own im1001 before it opens any chat.
        Steps.waitFor(flow, () -> "im1001".equals(NimCloud.currentAccount()), "IM login");

        // The project's consultant (王经理) has an IM account: the chat entry of the project detail opens the chat.
        Activity detail = flow.launch(DetailActivity.class, new Intent().putExtra("projectId", "1"));
        Steps.text(flow, detail, "锦绣华府");
        flow.click(detail.findViewById(R.id.tv_liaobei_zc));
        P2PMessageActivity chat = flow.until(P2PMessageActivity.class);
        // The detail page passes the consultant's IM account, im1003, to the chat as
        // EXTRA_ACCOUNT.
        assertEquals("im1003", chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // "+" then the second-hand house action: the picker lists the agent's published listings.
        Steps.button(chat, "+").performClick();
        Steps.button(chat, chat.getString(com.netease.nim.uikit.R.string.second_house_action)).performClick();
        // Robolectric records the picker's for-result start instead of running it, so the request
        // is taken from the chat's shadow.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // Resolving through the package manager proves a declared activity answers the action's
        // intent; launching ManageHouseActivity by class below would pass even without one.
        ResolveInfo target = chat.getPackageManager().resolveActivity(request.intent, 0);
        assertNotNull("the house picker answers the action", target);
        // The picker gets a copy of the intent, which leaves request.intent unchanged as the key
        // that receiveResult matches further down.
        ManageHouseActivity picker = flow.launch(ManageHouseActivity.class, new Intent(request.intent));
        View row = Steps.row(Steps.text(flow, picker, "铁西广场 精装一室"));
        // The row for 和平区南京街 must not be in the list, so the picker leaves out some of the
        // listings the backend holds.
        assertNull(AppFlow.findText(picker.getWindow().getDecorView(), "和平区南京街"));
        // The row's push button picks that house, and the picker finishes itself with its result
        // set.
        row.findViewById(R.id.im_house_push).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent go to the chat against the same request intent the chat started.
        shadowOf(chat).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The card shows in the chat: the house's community, layout and price.
        Steps.text(flow, chat, "铁西万达小区");
        Steps.text(flow, chat, "1室1厅1卫");
        Steps.text(flow, chat, "72");
    }

    @Test
    public void backingOutOfTheHousePickerKeepsTheChat() {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        // startP2PSession starts the chat from the application context; the intent it recorded is
        // then launched, so the chat gets exactly the extras the app builds.
        SessionHelper.startP2PSession(org.robolectric.RuntimeEnvironment.getApplication(), "im1003");
        P2PMessageActivity chat = flow.launch(P2PMessageActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Steps.button(chat, "+").performClick();
        Steps.button(chat, chat.getString(com.netease.nim.uikit.R.string.second_house_action)).performClick();
        // A RESULT_CANCELED answer with a null intent is what backing out of the picker sends
        // back; the chat must stay open.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(chat.isFinishing());
    }

    @Test
    public void picturesGoToTheChatTheyArePickedIn() {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        Steps.waitFor(flow, () -> "im1001".equals(NimCloud.currentAccount()), "IM login");
        SessionHelper.startP2PSession(org.robolectric.RuntimeEnvironment.getApplication(), "im1003");
        // Two chats in turn, im1003 and then im1002, and each picks one picture whose path names
        // that chat's account, for example /sdcard/im1002.jpg in the second.
        for (String account : new String[]{"im1003", "im1002"}) {
            P2PMessageActivity chat = flow.launch(P2PMessageActivity.class, new Intent().putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account));
            Steps.button(chat, "+").performClick();
            flow.click(Steps.button(chat, chat.getString(com.netease.nim.uikit.R.string.input_panel_photo)));
            Activity picker = flow.until(PickImageActivity.class);
            // The picker is answered as if a picture had been chosen; settle(300) lets the chat
            // take that result before the next chat opens.
            picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PickImageActivity.RESULT_PATHS, new ArrayList<>(List.of("/sdcard/" + account + ".jpg"))));
            picker.finish();
            flow.settle(300);
        }
        // Exactly one message in the im1002 session shows the second picture went there and the
        // first one did not.
        Steps.waitFor(flow, () -> NIMClient.getService(MsgService.class).queryMessageListBySync("im1002", SessionTypeEnum.P2P).size() == 1, "the picture in the second chat");
    }

    @Test
    public void aContactWithoutAnImAccountCannotBeChattedWith() {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        // 宏达地产's contact for its 新房渠道专员 job (13900009999) has no IM account: the chat entry says so and opens nothing.
        Activity detail = flow.launch(EconomicDetailActivity.class, new Intent().putExtra("jobAdId", "4"));
        Steps.text(flow, detail, "新房渠道专员");
        flow.click(detail.findViewById(R.id.detail_bottom_liaobei));
        // The refusal is a toast, and the detail page is still on top, so no chat was started.
        Steps.toast(flow, "对方暂未开通在线咨询");
        assertEquals(detail, flow.top());
    }

    @Test
    public void blacklistReportIsKeptAndBlocksTheAccount() {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        Steps.waitFor(flow, () -> "im1001".equals(NimCloud.currentAccount()), "IM login");
        SessionHelper.startP2PSession(org.robolectric.RuntimeEnvironment.getApplication(), "im1003");
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        P2PMessageActivity chat = flow.launch(P2PMessageActivity.class, open);

        Steps.button(chat, "+").performClick();
        flow.click(Steps.button(chat, chat.getString(com.netease.nim.uikit.R.string.add_black_list)));
        AddBlackActivity reasons = flow.until(AddBlackActivity.class);
        flow.click(reasons.findViewById(com.netease.nim.demo.R.id.rl_add_black_fraud));
        SubmitBlackActivity submit = flow.until(SubmitBlackActivity.class);

        // No reason given: refused, nothing kept.
        flow.click(submit.findViewById(com.netease.nim.demo.R.id.btn_submit));
        Steps.toast(flow, "请填写相关拉黑原因和证据");
        // The raw record text holds no "reason" key at all, so nothing was stored for the empty
        // submit.
        assertFalse(Backend.records("blackReports").contains("reason"));

        ((EditText) submit.findViewById(com.netease.nim.demo.R.id.et_submit_black)).setText("冒充业主骗取定金");
        flow.click(submit.findViewById(com.netease.nim.demo.R.id.btn_submit));
        Steps.waitFor(flow, () -> Backend.records("blackReports").contains("冒充业主骗取定金"), "report kept");
        String kept = Backend.records("blackReports");
        // The fraud reason picked on AddBlackActivity is expected to be kept as type "2", with the
        // reporter as member 1001.
        assertTrue(kept, kept.contains("\"type\":\"2\"") && kept.contains("\"memberId\":\"1001\""));
        // Keeping the report is not enough: the account must also end up in the IM SDK's
        // blacklist.
        Steps.waitFor(flow, () -> NIMClient.getService(FriendService.class).isInBlackList("im1003"), "blocked");
        Steps.waitFor(flow, reasons::isFinishing, "back to the chat");
        // The reasons page, not the submit page, finishes with RESULT_OK back to the chat.
        assertEquals(Activity.RESULT_OK, shadowOf(reasons).getResultCode());
    }

    @Test
    public void videoCallStarterOpensTheCallWindowAndPlacesTheCall() {
        AppFlow flow = new AppFlow(null);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Camera, microphone and storage permissions are granted before the call is placed.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserModel callee = new UserModel();
        callee.imAccid = "im1003";
        callee.nickname = "王强";
        callee.avatar = "";
        NERTCVideoFloatService.startCallOther(app, callee);
        // startCallOther only starts the service and Robolectric records that start, so the test
        // builds the service from the recorded intent and runs create and startCommand itself,
        // with flags 0 and start id 1.
        NERTCVideoFloatService service = Robolectric.buildService(NERTCVideoFloatService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // the call window shows over the app while the callee is rung
        View window = null;
        // The call window is added through the window manager rather than an activity, so it is
        // searched for among every view the manager holds, by its connecting text.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (AppFlow.findText(v, "视频正在连接中...") != null) window = v;
        }
        assertNotNull("the call window", window);
        // nobody answers: the call placed rings for 30 s, then times out and the service ends
        flow.settle(29_000);
        // The timeout is checked from both sides: at 29 s the service is still running, and at 31
        // s it has stopped itself.
        assertFalse(shadowOf(service).isStoppedBySelf());
        flow.settle(2_000);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

}
