/*
 * Exercises the personal page and the screens reached from it, with Robolectric against the test
 * Backend and the MineTestBase helpers. It covers the figures and sign-in, the login history,
 * settings (personal info, password, cache), the name and e-mail editors, notices, rewards, member
 * service and the commission feature list. Each test checks what the screen shows, then what the
 * Backend records or the app's shared preferences hold afterwards. Some steps read private
 * activity fields by name through ReflectionHelpers, or rebuild a fragment's view by its
 * "markFragment" tag, so renaming those fields or that tag breaks these tests.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.function_package.mainpage.mine.JjrMarkActivity;
import com.miretia.agent.function_package.mainpage.mine.JsbFeatureListActivity;
import com.miretia.agent.function_package.mainpage.mine.MemberServiceActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeDetailActivity;
import com.miretia.agent.function_package.mainpage.mine.RewardActivity;
import com.miretia.agent.function_package.mainpage.mine.SettingActivity;
import com.miretia.agent.function_package.mainpage.mine.UpdatePasswordActivity;
import com.miretia.agent.function_package.mainpage.mine.UpdatePersonInfoActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ItemListActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.mine.AddressActivity;
import com.miretia.agent.mine.InformationActivity;
import com.miretia.agent.mine.UpdateInfoActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The personal page and its settings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends MineTestBase {

    /** The personal page shows the member's figures and no entry that does nothing; signing in is kept once a day and shows in the login history. */
    @Test
    public void personalPageSignInAndLoginHistory() {
        MineActivity mine = mine();
        // The page repeats the balance of 35.5 shown on the balance page.
        assertEquals("35.5", ((TextView) mine.findViewById(R.id.fragment_mine_balance_text)).getText().toString());
        // Each label must be absent from the whole window; find returning null for a label means
        // no view shows it.
        for (String dead : new String[]{"交易明细", "经纪人排名", "经记人", "贷款计算器"}) assertNull(dead, find(mine.getWindow().getDecorView(), dead));
        // The first sign-in of the day succeeds and is kept as a log whose operation is 签到; a
        // second tap the same day is refused with 今日已签到.
        click(mine.findViewById(R.id.fragment_mine_signIn_btn));
        toast("签到成功");
        waitFor("a log", () -> Backend.records("logs").contains("\"operation\":\"签到\""));
        click(mine.findViewById(R.id.fragment_mine_signIn_btn));
        toast("今日已签到");
        click(mine.findViewById(R.id.fragment_mine_setting));
        SettingActivity settings = until(SettingActivity.class);
        click(settings.findViewById(R.id.mine_login_history_layout));
        JjrMarkActivity marks = until(JjrMarkActivity.class);
        text(marks, "签到");
        // the history's view made again while the page stays (as on coming back from the back stack): both lists show again
        FragmentManager fm = marks.getSupportFragmentManager();
        Fragment history = fm.findFragmentByTag("markFragment");
        // Detach and then attach keep the fragment instance but destroy and recreate its view;
        // commitNow runs each change at once, so the checks below see the rebuilt view.
        fm.beginTransaction().detach(history).commitNow();
        fm.beginTransaction().attach(history).commitNow();
        text(marks, "签到");
        RecyclerView days = marks.findViewById(R.id.fragment_mark_title);
        assertNotNull(days.getAdapter());
        // After the rebuild the day strip has an adapter again and holds seven days.
        assertEquals(7, days.getAdapter().getItemCount());
        // a day with no sign-ins picked, then the history goes before that day's answer lands: the answer is dropped
        int logged = Backend.requests().length();
        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_mark_title_date).performClick();
        // The fragment is removed right after the tap, before the day's answer is handled. The
        // test waits for the request and then settles 1000 ms so the late answer arrives with no
        // fragment left, and it passes only if handling that answer raises nothing.
        fm.beginTransaction().remove(history).commitNow();
        waitFor("the day asked for", () -> Backend.requests().substring(logged).contains("/apiv1/other/viewAgentLog "));
        flow.settle(1000);
    }

    /** Settings -> 个人资料: the sex picked is saved on the member. */
    @Test
    public void editPersonalInfo() {
        login();
        click(open(MineActivity.class, null).findViewById(R.id.fragment_mine_setting));
        SettingActivity settings = until(SettingActivity.class);
        click(settings.findViewById(R.id.act_mine_personal_date));
        UpdatePersonInfoActivity info = until(UpdatePersonInfoActivity.class);
        text(info, "13800000001");
        // sexText, sexLayout and saveText are private fields reached by name; the member's sex
        // shows 女 before the edit.
        assertEquals("女", ((TextView) ReflectionHelpers.getField(info, "sexText")).getText().toString());
        click(ReflectionHelpers.getField(info, "sexLayout"));
        // Picking 男 and saving stores "0" as the member's sex once the activity finishes.
        pickInPopup("男");
        click(ReflectionHelpers.getField(info, "saveText"));
        waitFor("saved", info::isFinishing);
        assertEquals("0", record("members", "id", "1001").get("sex"));
    }

    /** Settings -> 修改密码: the rules, a wrong old password, then the new password logs in. */
    @Test
    public void changePassword() {
        login();
        click(open(MineActivity.class, null).findViewById(R.id.fragment_mine_setting));
        SettingActivity settings = until(SettingActivity.class);
        click(settings.findViewById(R.id.act_mine_housing));
        UpdatePasswordActivity pwd = until(UpdatePasswordActivity.class);
        EditText old = pwd.findViewById(R.id.input_original_password);
        EditText neu = pwd.findViewById(R.id.input_new_password);
        EditText again = pwd.findViewById(R.id.second_input_new_password);
        View submit = pwd.findViewById(R.id.update_password_submit);
        // With every box empty, the first rule met is the empty-password message.
        click(submit);
        toast(pwd.getString(R.string.psw_null_error));
        old.setText("123456");
        // A five-character new password fails the 6-20 length rule.
        neu.setText("12345");
        click(submit);
        toast("密码长度6-20位");
        neu.setText("abc12345");
        // The new and repeated passwords differ in their last digit, so the mismatch message comes
        // next.
        again.setText("abc12346");
        click(submit);
        toast(pwd.getString(R.string.psw_inequality));
        // The new passwords now match, but the old one is 111111 instead of 123456, so it is
        // refused.
        old.setText("111111");
        again.setText("abc12345");
        click(submit);
        toast("原密码错误");
        // With the correct 123456 the change goes through and the page finishes.
        old.setText("123456");
        click(submit);
        waitFor("changed", pwd::isFinishing);
        // The TEL_NUM preferences are cleared before signing in again; signing in with abc12345
        // then shows that the new password was kept.
        RuntimeEnvironment.getApplication().getSharedPreferences("TEL_NUM", 0).edit().clear().commit();
        login("13800000001", "abc12345");
    }

    /** Settings -> 清除缓存, its row found by the label shown: once confirmed, the cached and stored files and the version notes are gone, the accepted agreement stays. */
    @Test
    public void cleanCacheByItsLabel() throws Exception {
        login();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // One file in the cache dir and one in the files dir, created here so that their removal
        // can be checked.
        java.io.File cached = new java.io.File(app.getCacheDir(), "house.jpg");
        java.io.File stored = new java.io.File(app.getFilesDir(), "draft.txt");
        assertTrue(cached.createNewFile() && stored.createNewFile());
        // versionUrl must be emptied by the clean, while the agreement's permission value must
        // survive it.
        app.getSharedPreferences("version", 0).edit().putString("versionUrl", "https://app.example/agent.apk").commit();
        app.getSharedPreferences("agreement", 0).edit().putString("permission", "200116").commit();
        click(open(MineActivity.class, null).findViewById(R.id.fragment_mine_setting));
        SettingActivity settings = until(SettingActivity.class);
        // The row is reached through its label's parent, so this keeps working if the row's id
        // changes, but not if the label leaves its clickable row.
        click((View) text(settings, "清除缓存").getParent());
        // The confirm dialog's window is searched by text, and only its 确定 button starts the
        // clean.
        View confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(confirm, "确定清除缓存吗？"));
        click(find(confirm, "确定"));
        toast("清除成功");
        assertTrue(!cached.exists() && !stored.exists());
        // Getting the default "" back means versionUrl is no longer stored with a value.
        assertEquals("", app.getSharedPreferences("version", 0).getString("versionUrl", ""));
        assertEquals("200116", app.getSharedPreferences("agreement", 0).getString("permission", ""));
    }

    /** The personal data page: name and e-mail edited on their editors are saved on the member, over https. */
    @Test
    public void informationAndAddressEditors() {
        login();
        int logged = Backend.requests().length();
        UpdateInfoActivity info = open(UpdateInfoActivity.class, null);
        text(info, "13800000001");
        click(info.findViewById(R.id.btn_personal_name));
        InformationActivity name = until(InformationActivity.class);
        EditText et = name.findViewById(R.id.information_et_modify_data);
        // An emptied name is refused with content_is_empty before the real name is saved.
        et.setText("");
        click(((BaseActivity) name).getRightButton());
        toast(name.getString(R.string.content_is_empty));
        et.setText("张伟伟");
        click(((BaseActivity) name).getRightButton());
        // Saves are checked as JSON fragments in the Backend's members records.
        waitFor("name saved", () -> Backend.records("members").contains("\"username\":\"张伟伟\""));
        // After the name is saved, the info page is on top again, and its e-mail button leads to
        // AddressActivity.
        click(flow.top().findViewById(R.id.btn_personal_email));
        AddressActivity mail = until(AddressActivity.class);
        ((EditText) mail.findViewById(R.id.et_modify_data)).setText("zw@qq.com");
        click(((BaseActivity) mail).getRightButton());
        waitFor("e-mail saved", () -> Backend.records("members").contains("\"email\":\"zw@qq.com\""));
        // The new address must then show on the info page.
        text(flow.top(), "zw@qq.com");
        // Splitting on the updateMember path gives one more piece than there are occurrences, so
        // two calls give three pieces; more than two pieces means both the name and the e-mail
        // saves were sent.
        waitFor("the saves logged", () -> Backend.requests().substring(logged).split("/apiv1/base/updateMember ").length > 2);
        String sent = Backend.requests().substring(logged);
        assertTrue(sent, sent.contains("POST https://api.example/apiv1/base/checkMemberInfo "));
        // No base API request may go over plain http.
        assertFalse(sent, sent.contains("POST http://api.example/apiv1/base/"));
    }

    /** The notice icon opens the notices; a notice opens its details, which the server marks read. */
    @Test
    public void noticesAndDetails() {
        MineActivity mine = mine();
        click(mine.findViewById(R.id.fragment_mine_notice));
        NoticeActivity notices = until(NoticeActivity.class);
        TextView row = text(notices, "房源发布规范更新");
        // The title text is not clickable itself, so its parent row is tapped.
        click((View) row.getParent());
        NoticeDetailActivity detail = until(NoticeDetailActivity.class);
        waitFor("details", () -> "房源发布规范更新".contentEquals(((TextView) detail.findViewById(R.id.activity_notice_detail_title)).getText()));
        // Opening the details sets readstate to "1" on notice anId 2 in the Backend.
        assertEquals("1", record("notices", "anId", "2").get("readstate"));
    }

    /** 奖励: after the identity guide has been read, the rewards list shows the member's commissions. */
    @Test
    public void rewards() {
        MineActivity mine = mine();
        click(mine.findViewById(R.id.fragment_mine_reward));
        // This uses the same two-tap pattern as the balance entry, with the identity guide read
        // between the taps.
        readIdentityGuide();
        click(mine.findViewById(R.id.fragment_mine_reward));
        RewardActivity reward = until(RewardActivity.class);
        text(reward, "周先生");
        text(reward, "锦绣华府");
        // The commission status 已结佣 must appear among the rows.
        assertNotNull(AppFlow.findText(reward.getWindow().getDecorView(), "已结佣"));
    }

    /** The older reward page lists what the server answers for the member (its one stick order). */
    @Test
    public void olderRewardPageLoadsItsList() {
        login();
        Activity reward = open(com.miretia.agent.mine.RewardActivity.class, null);
        androidx.recyclerview.widget.RecyclerView list = reward.findViewById(R.id.common_recycler);
        // The adapter stays null until the answer is bound, so the wait checks it before counting
        // the single row.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** 会员服务: the member's service days and the plans; paying a plan through WeChat answers unpaid and changes nothing. */
    @Test
    public void memberServicePaymentStaysUnpaid() {
        // Set up on the Backend before the personal page opens; its 365 matches the 365天 the
        // service page must show.
        Backend.openPorts(AppFlow.PHONE, 365, "housePort");
        MineActivity mine = mine();
        click(mine.findViewById(R.id.fragment_mine_hyfw));
        MemberServiceActivity service = until(MemberServiceActivity.class);
        text(service, "365天");
        text(service, "年度会员");
        // A snapshot of memberAuths as text; after the unpaid answer, the records must be exactly
        // the same text.
        String before = Backend.records("memberAuths");
        click(text(service, "立即支付"));
        pickInPopupRow("微信支付");
        toast("支付未完成");
        assertEquals(before, Backend.records("memberAuths"));
    }

    /** 佣金结算 (shown to internal members) authorises the jsb token and opens the feature list, whose rows open the screens. */
    @Test
    public void featureList() {
        MineActivity mine = mine();
        View entry = mine.findViewById(R.id.tv_commission_settlement);
        // The tap waits until the entry is VISIBLE, so a hidden entry fails the wait rather than
        // the click.
        waitFor("entry shown", () -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        JsbFeatureListActivity list = until(JsbFeatureListActivity.class);
        // Opening the list leaves a non-empty session id for it.
        assertTrue(!UserHelper.getSessionId(list).isEmpty());
        click(list.findViewById(R.id.tv_project_management));
        until(ItemListActivity.class);
        // Back from the project list returns to a feature list, which is awaited again.
        flow.back();
        JsbFeatureListActivity again = until(JsbFeatureListActivity.class);
        // Exit finishes the list and removes the jwtoken from the token preferences, which then
        // read back as the default "".
        click(again.findViewById(R.id.tv_exit));
        assertTrue(again.isFinishing());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("jwtoken", ""));
    }
}
