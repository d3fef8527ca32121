/*
 * Drives the app's sign-in screens under Robolectric and checks each result against what Backend
 * recorded: the session it handed out, the sms code it sent, the records it kept and the requests
 * it got. Each test starts from Steps.freshStart, so sessions, codes and records don't carry over
 * between tests. Password login is always reached from the code login screen through
 * openPasswordLogin and submitted through signInWithPassword. Every submit ticks the
 * login_known_checked box before pressing the button. The flow's await, until and waitFor calls
 * run the app until their condition holds, which lets server replies arrive between steps.
 */
package com.miretia.agent.backend;

import static com.miretia.agent.testsupport.AppFlow.PHONE;
import static com.miretia.agent.backend.Steps.hint;
import static com.miretia.agent.backend.Steps.text;
import static com.miretia.agent.backend.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.miretia.agency_im.R;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.FindPasswordActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.LoginActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.mine.SettingActivity;
import com.miretia.agent.function_package.mainpage.mine.account.CareerSelectActivity;
import com.miretia.agent.function_package.mainpage.mine.account.RegisterActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Signing in through the login screens against the backend stand-in: sms code, password, reset, register, sessions. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own AppFlow; app is
     * the context whose stored session UserHelper reads.
     */
    private final AppFlow flow = new AppFlow(null);
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshServer() {
        // Resets the backend's data before every test, so a session or sms code from an earlier
        // test can't satisfy this test's checks.
        Steps.freshStart();
    }

    @Test
    public void codeLoginTakesTheSmsCodeTheServerSent() {
        CodeLoginActivity login = flow.launch(CodeLoginActivity.class, null);
        type(login, R.id.username, PHONE);
        // Pressing tv_code_number makes the app ask the server to send a code to the typed phone,
        // so username must be filled in first.
        flow.click(login.findViewById(R.id.tv_code_number));
        // The code screen takes the sms code in its password field; await polls Backend until a
        // code exists for PHONE and returns it.
        type(login, R.id.password, flow.await(() -> Backend.smsCode(PHONE), "sms code"));
        ((CheckBox) login.findViewById(R.id.login_known_checked)).setChecked(true);
        flow.click(login.findViewById(R.id.login_btn));
        flow.until(HomeActivity.class);
        assertNotNull(Backend.session(PHONE));
        // Backend.session is read twice: once to prove the server made a session, and once to
        // prove the app stored that same id.
        assertEquals(Backend.session(PHONE), UserHelper.getSessionId(app));
    }

    @Test
    public void passwordLoginKeepsTheSessionTheServerGave() {
        // "123456" is the password this test expects the server to accept for PHONE;
        // wrongPasswordOrCodeIsRefused uses "654321" as the refused one.
        signInWithPassword(openPasswordLogin(), "123456");
        flow.until(HomeActivity.class);
        assertNotNull(Backend.session(PHONE));
        assertEquals(Backend.session(PHONE), UserHelper.getSessionId(app));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = openPasswordLogin();
        flow.click(login.findViewById(R.id.tv_forget_password));
        FindPasswordActivity find = flow.until(FindPasswordActivity.class);
        flow.click(find.findViewById(R.id.forget_password_getCode));
        type(find, R.id.forget_password_code, flow.await(() -> Backend.smsCode(PHONE), "sms code"));
        type(find, R.id.forget_password_new_password, "newpass1");
        ((CheckBox) find.findViewById(R.id.login_known_checked)).setChecked(true);
        flow.click(find.findViewById(R.id.forget_password_submit));
        flow.toast("修改成功！");
        // After the reset the app returns to the same LoginActivity instance, so the later sign-in
        // reuses the phone already filled in there.
        assertSame(login, flow.until(LoginActivity.class));
        // Signing in with the new password proves the server stored the reset, not just that it
        // showed the toast.
        signInWithPassword(login, "newpass1");
        flow.until(HomeActivity.class);
        assertEquals(Backend.session(PHONE), UserHelper.getSessionId(app));
    }

    @Test
    public void registrationIsSentWithTheSmsCode() {
        // A phone other than PHONE, so the registration creates a new applicant rather than
        // touching the seeded account.
        String phone = "13900000009";
        CodeLoginActivity login = flow.launch(CodeLoginActivity.class, null);
        flow.click(login.findViewById(R.id.tv_register));
        CareerSelectActivity career = flow.until(CareerSelectActivity.class);
        View page = (View) text(career.getWindow().getDecorView(), "请选择您的职业").getParent();
        flow.click(Steps.all(page, ImageView.class).get(1)); // the first card, "agent" (the first image is "back")
        flow.click(text(page, "下一步"));
        RegisterActivity register = flow.until(RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        hint(root, "请输入姓名").setText("王强");
        flow.click((View) hint(root, "请选择性别").getParent());
        // The gender choice opens a PopupWindow, not a dialog, so it is taken from the
        // application's shadow as the latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        flow.click(text(menu.getContentView(), "男"));
        hint(root, "请输入中介名称").setText("安居房产");
        hint(root, "请输入中介地址").setText("和平区南京街1号");
        hint(root, "请输入手机号码").setText(phone);
        flow.click(text(root, "获取验证码"));
        hint(root, "请输入验证码").setText(flow.await(() -> Backend.smsCode(phone), "sms code"));
        ((CheckBox) Steps.find(root, v -> v instanceof CheckBox)).setChecked(true);
        flow.click(text(root, "注册"));
        flow.toast("已提交注册申请，审核通过后即可登录，请耐心等待！");
        // records returns the stored rows as one string, so the check is a set of contains calls,
        // and the string itself is the failure message.
        String held = Backend.records("guides");
        assertTrue(held, held.contains(phone) && held.contains("王强") && held.contains("安居房产"));
        // until the application is approved, that phone cannot sign in
        flow.until(CareerSelectActivity.class);
        // Back from the career screen leads to the code login screen, where the new phone is
        // tried.
        flow.back();
        CodeLoginActivity again = flow.until(CodeLoginActivity.class);
        type(again, R.id.username, phone);
        flow.click(again.findViewById(R.id.tv_code_number));
        type(again, R.id.password, flow.await(() -> Backend.smsCode(phone), "sms code"));
        ((CheckBox) again.findViewById(R.id.login_known_checked)).setChecked(true);
        flow.click(again.findViewById(R.id.login_btn));
        flow.toast("账号审核中,请耐心等待");
        // The pending account gets a code and an "under review" toast but no stored session.
        assertFalse(UserHelper.isLoggedInBefore(app));
    }

    @Test
    public void wrongPasswordOrCodeIsRefused() {
        LoginActivity login = openPasswordLogin();
        // the server's "验证码错误" reads "密码错误" on the password screen
        signInWithPassword(login, "654321");
        flow.toast("密码错误");
        flow.click(login.findViewById(R.id.tv_code_login));
        CodeLoginActivity codeLogin = flow.until(CodeLoginActivity.class);
        flow.click(codeLogin.findViewById(R.id.tv_code_number));
        String sent = flow.await(() -> Backend.smsCode(PHONE), "sms code");
        // Picks a code that surely differs from the one sent: if the server sent "111111" it types
        // "222222", otherwise "111111".
        type(codeLogin, R.id.password, sent.equals("111111") ? "222222" : "111111");
        ((CheckBox) codeLogin.findViewById(R.id.login_known_checked)).setChecked(true);
        flow.click(codeLogin.findViewById(R.id.login_btn));
        flow.toast("验证码错误");
        assertFalse(UserHelper.isLoggedInBefore(app));
        // Both refused attempts leave no session on the server for PHONE.
        assertNull(Backend.session(PHONE));
    }

    @Test
    public void sessionEndedByAnotherLoginIsRefusedAndLeadsToTheLogin() throws IOException {
        // signIn returns the session id the app now holds, kept to compare after the second login.
        String mine = flow.signIn();
        // the same account signs in on another device: the older session ends
        BackendServerTest.post("https://api.agent-house.example/apiv1/base/login",
                "telNumber=" + PHONE + "&pwd=E10ADC3949BA59ABBE56E057F20F883E");
        assertNotEquals(mine, Backend.session(PHONE));
        // the "mine" page asks its data with the ended session: status -1, "请重新登录", then the login screen
        flow.launch(MineActivity.class, null);
        // Polls the latest dialog until one is showing and holds the "请重新登录" text; await returns
        // that dialog.
        Dialog d = flow.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && text(latest.getWindow().getDecorView(), "请重新登录") != null ? latest : null;
        }, "the 请重新登录 dialog");
        // Checked before the dialog's button is pressed, so the session was dropped on the refusal
        // itself, not by the button.
        assertFalse("the app dropped the ended session", UserHelper.isLoggedInBefore(app));
        flow.click(d.findViewById(R.id.prompt_b_sure));
        loginScreenOpens();
    }

    @Test
    public void logoutEndsTheSession() {
        flow.signIn();
        MineActivity mine = flow.launch(MineActivity.class, null);
        flow.click(mine.findViewById(R.id.fragment_mine_setting));
        SettingActivity settings = flow.until(SettingActivity.class);
        flow.click(settings.findViewById(R.id.btn_logout));
        loginScreenOpens();
        assertFalse(UserHelper.isLoggedInBefore(app));
        // the server heard it: the device's push id is unbound ("#") under the old session
        flow.await(() -> Backend.records("members").contains("\"cid\":\"#\""), "the logout's cid \"#\"");
    }

    /** A screen asking for the agent's data while the sign-in's own ask is on its way gets all of it, and no store is asked for. */
    @Test
    public void anAskForTheAgentsDataWhileTheSignInsIsOnItsWay() {
        // Length of the request log before this test's calls; every later substring(from) looks
        // only at requests made since.
        int from = Backend.requests().length();
        flow.signIn(); // the sign-in asks for the agent's data itself: member, permissions, then area
        // Waiting for the permissions request puts the sign-in's own fetch midway, before its area
        // step, when the second ask below starts.
        flow.waitFor(() -> Backend.requests().substring(from).contains("/apiv1/base/checkMemberAuth"), "the permissions asked");
        List<Map<String, Object>> replies = new ArrayList<>();
        // A bare Activity built here serves as the context, so no app screen is involved in the
        // ask.
        AgentInfo.getAgentInfo(Robolectric.buildActivity(Activity.class).setup().get()).getInfoMap(new AllReplyAbstract() {
            @Override
            @SuppressWarnings("unchecked")
            public void reply(Object back) {
                // Keeps a copy of each map reply as it was when it arrived; non-map replies are
                // ignored.
                if (back instanceof Map) replies.add(new HashMap<>((Map<String, Object>) back));
            }
        });
        // Done once the agent detail was requested and at least one reply came back.
        flow.waitFor(() -> Backend.requests().substring(from).contains("/apiv1/house/viewAgentDetail") && !replies.isEmpty(), "the agent's data");
        // Runs the app a further second so a late store request would show up before its absence
        // is checked.
        flow.settle(1000);
        assertFalse("a store request", Backend.requests().substring(from).contains("queryAgentCompanyId"));
        for (Map<String, Object> reply : replies) {
            // Every reply, not just the first, must carry both the house port and the area.
            assertTrue(reply.toString(), reply.containsKey(AgentInfo.HOUSE_PORT) && reply.containsKey(AgentInfo.KEY_AREA));
        }
    }

    /**
     * PromptHelper.logout starts HomeActivity, then CodeLoginActivity (new task, clearing the rest) on top of it. AppFlow
     * takes the intents of one step newest first, so it may leave HomeActivity on top: check the login screen opened.
     */
    private void loginScreenOpens() {
        // Checks the visited list rather than the top screen, because HomeActivity may end up on
        // top.
        flow.await(() -> flow.visited().contains(CodeLoginActivity.class.getName()), "the login screen");
    }

    private LoginActivity openPasswordLogin() {
        CodeLoginActivity codeLogin = flow.launch(CodeLoginActivity.class, null);
        type(codeLogin, R.id.username, PHONE);
        flow.click(codeLogin.findViewById(R.id.tv_login));
        LoginActivity login = flow.until(LoginActivity.class);
        // The phone typed on the code screen must carry over to the password screen.
        assertEquals(PHONE, ((android.widget.TextView) login.findViewById(R.id.username)).getText().toString());
        return login;
    }

    private void signInWithPassword(LoginActivity login, String password) {
        type(login, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.login_known_checked)).setChecked(true);
        flow.click(login.findViewById(R.id.login_btn));
    }
}
