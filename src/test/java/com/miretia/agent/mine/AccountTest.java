/*
 * Runs the account flows of the "mine" section against the Backend through MineTestBase's
 * inherited helpers for opening screens, clicking, waiting, toasts, login and reading kept
 * records. Many controls are reached by private field name through ReflectionHelpers, so renaming
 * such a field in an activity breaks these tests. The registration tests submit the form again and
 * again and expect the toasts in a fixed order, then check what the server kept under "guides".
 * The attestation tests check screen states and the member record, and account closing checks the
 * member record and the stored session id.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.function_package.mainpage.mine.BalanceActivity;
import com.miretia.agent.function_package.mainpage.mine.SettingActivity;
import com.miretia.agent.function_package.mainpage.mine.account.AccountCloseActivity;
import com.miretia.agent.function_package.mainpage.mine.account.CareerSelectActivity;
import com.miretia.agent.function_package.mainpage.mine.account.RegisterActivity;
import com.miretia.agent.function_package.mainpage.mine.account.SearchProjectActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.AttestationActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.miretia.agent.testsupport.Photos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Register, career choice, attestation and identity, closing the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MineTestBase {

    /** From the login screen's "注册": career choice, then the agent's form with the sms code; the server keeps the application. */
    @Test
    public void careerChoiceAndRegisterSendTheApplication() {
        Activity login = open(CodeLoginActivity.class, null);
        click(AppFlow.findText(login.getWindow().getDecorView(), "注册"));
        CareerSelectActivity career = until(CareerSelectActivity.class);
        // Submitting before choosing a career is refused with a toast, and only after the agent
        // image is picked does submit open the form.
        click(ReflectionHelpers.getField(career, "submitBtn"));
        toast("请选择您的职业");
        click(ReflectionHelpers.getField(career, "agentImage"));
        click(ReflectionHelpers.getField(career, "submitBtn"));
        RegisterActivity reg = until(RegisterActivity.class);
        // Picking the agent career passes accountType 17 to the form.
        assertEquals(17, reg.getIntent().getIntExtra("accountType", 0));

        TextView submit = ReflectionHelpers.getField(reg, "submitBtn");
        // Each submit adds one more missing piece, so the toasts follow the form's check order:
        // the name first, the agreement last, after the code has been sent.
        click(submit);
        toast("请输入姓名");
        this.<TextView>field(reg, "nameText").setText("赵六");
        click(ReflectionHelpers.getField(reg, "sexLayout"));
        pickInPopup("男");
        this.<TextView>field(reg, "intermediaryNameText").setText("宜居置业");
        this.<TextView>field(reg, "intermediaryAddressText").setText("浑南区智慧二街9号");
        this.<EditText>field(reg, "phoneText").setText("13900000009");
        click(ReflectionHelpers.getField(reg, "codeGetText"));
        toast(reg.getString(R.string.net_success_code));
        // The code is read from the Backend for this phone, so it is exactly the code just sent.
        this.<EditText>field(reg, "phoneCodeText").setText(Backend.smsCode("13900000009"));
        click(submit);
        toast("请阅读并同意用户服务协议及隐私政策");
        this.<CheckBox>field(reg, "myCheck").setChecked(true);
        click(submit);
        toast("已提交注册申请");
        assertTrue(reg.isFinishing());
        // The form's fields are kept under other keys: the name as region, the sex as buyTime, the
        // agency as budget, and the type as 24.
        assertHolds(Backend.records("guides"), "\"region\":\"赵六\"", "\"buyTime\":\"男\"", "\"budget\":\"宜居置业\"",
                "\"phone\":\"13900000009\"", "\"type\":\"24\"");
    }

    @Test
    public void registerWithAWrongCodeIsRefused() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        this.<TextView>field(reg, "nameText").setText("赵六");
        this.<TextView>field(reg, "sexText").setText("女");
        this.<TextView>field(reg, "intermediaryNameText").setText("宜居置业");
        this.<TextView>field(reg, "intermediaryAddressText").setText("浑南区");
        // A ten-digit phone is refused before any code check.
        this.<EditText>field(reg, "phoneText").setText("1390000000");
        click(ReflectionHelpers.getField(reg, "submitBtn"));
        toast(reg.getString(R.string.phone_write_error_prompt));
        this.<EditText>field(reg, "phoneText").setText("13900000009");
        // 000000 serves as a code other than the one sent; nothing was sent, since the code button
        // is never clicked.
        this.<EditText>field(reg, "phoneCodeText").setText("000000");
        this.<CheckBox>field(reg, "myCheck").setChecked(true);
        click(ReflectionHelpers.getField(reg, "submitBtn"));
        toast("验证码错误");
        assertFalse(reg.isFinishing());
        // content() of the guides records is "[]", so the refused form kept nothing.
        assertEquals("[]", content(Backend.records("guides")));
    }

    /** A property consultant's 所属楼盘, typed quickly: only the last term's projects are listed, and the one tapped fills the form. */
    @Test
    public void projectSearchTypedQuicklyListsTheLastTermsProjects() {
        RegisterActivity reg = open(RegisterActivity.class, new Intent().putExtra(RegisterActivity.ACCOUNT_TYPE, RegisterActivity.ACCOUNT_TYPE_PROPERTY));
        click(ReflectionHelpers.getField(reg, "projectNameLayout"));
        SearchProjectActivity search = until(SearchProjectActivity.class);
        RecyclerView list = field(search, "searchProjectRL");
        // With no term, the list shows all three projects.
        waitFor("all projects", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        int from = Backend.requests().length();
        EditText input = field(search, "searchInput");
        input.setText("锦");
        // Both terms send a request, and the answer for 锦 may come after the one for 锦绣.
        input.setText("锦绣"); // typed before the answer for 锦 came
        // Splitting the new part of the log on the separator gives three parts when it occurs
        // twice, one for each term; settle(1000) then gives a late answer for 锦 time to land.
        waitFor("both answers", () -> Backend.requests().substring(from).split("viewProjectInfosList -> ").length == 3);
        flow.settle(1000);
        // One row means the last term's answer is what stays listed.
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, "锦绣华府"));
        until(RegisterActivity.class);
        assertEquals("锦绣华府", this.<TextView>field(reg, "projectNameText").getText().toString());
    }

    /** The attestation page shows the badge and identity states the server holds; the identity card opens the identity form. */
    @Test
    public void attestationShowsStatesAndLeadsToIdentity() {
        login("13800000002", "654321");
        AttestationActivity a = open(AttestationActivity.class, null);
        // The status text holds both the state and the server's reason, so the test waits for the
        // reason and then checks that the text starts with the state.
        waitFor("badge state", () -> ((TextView) a.findViewById(R.id.attestation_status_text)).getText().toString().contains("照片模糊"));
        assertTrue(((TextView) a.findViewById(R.id.attestation_status_text)).getText().toString().startsWith("未通过"));
        assertEquals("未认证", ((TextView) a.findViewById(R.id.identity_status_text)).getText().toString());
        click(a.findViewById(R.id.identity_info_layout));
        GoIdentityActivity identity = until(GoIdentityActivity.class);
        click(identity.findViewById(R.id.mine_house_subsidy_submit_tv));
        // Submitting the identity form without any picture is refused.
        toast("请上传身份证正面照片");
    }

    /** 余额 of an unattested member -> the ID card's two sides from the album, read by the server and confirmed; the member is attested and 余额 opens. */
    @Test
    public void identityAttestationFromTheCardsPictures() {
        // The album holds one picture, card.jpg, which is picked for both sides.
        Photos.gallery("card.jpg");
        login("13800000002", "654321");
        MineActivity mine = open(MineActivity.class, null);
        text(mine, "李娜");
        click(mine.findViewById(R.id.fragment_mine_balance));
        // For an unattested member, 余额 opens a dialog instead of the balance page, and its sure
        // button leads to the identity form.
        click(flow.await(() -> shown(R.id.sure), "the ID-card dialog").findViewById(R.id.sure));
        GoIdentityActivity identity = until(GoIdentityActivity.class);
        click(identity.findViewById(R.id.iv_property_card_positive));
        Photos.fromAlbum(flow, 1);
        android.app.Dialog front = flow.await(() -> shown(R.id.et_person_name), "the front side's reading");
        assertEquals("李娜", ((TextView) front.findViewById(R.id.et_person_name)).getText().toString());
        ((TextView) front.findViewById(R.id.et_person_id)).setText("21010319900101234X");
        click(front.findViewById(R.id.tv_confirm));
        click(identity.findViewById(R.id.iv_property_card_back));
        Photos.fromAlbum(flow, 1);
        // The back side's reading fills the form itself, not a dialog, so the test waits on the
        // form's organization field.
        waitFor("the back side's reading", () -> "沈阳市公安局沈河分局".contentEquals(((TextView) identity.findViewById(R.id.et_organization)).getText()));
        click(identity.findViewById(R.id.tv_confirm));
        click(identity.findViewById(R.id.mine_house_subsidy_submit_tv));
        waitFor("attested", () -> identity.isFinishing());
        java.util.Map<String, Object> member = record("members", "id", "1002");
        assertEquals("21010319900101234X", member.get("idCard"));
        // The end date is never typed, so it must come from the server's reading of the back side.
        assertEquals("2040-01-01", member.get("idCardEndDateStr"));
        assertEquals("1", member.get("authenticationStatus"));
        // The same 余额 entry now opens the balance page directly.
        click(mine.findViewById(R.id.fragment_mine_balance));
        until(BalanceActivity.class);
    }

    /** Settings -> 注销账号: the code sent to the member's phone closes the account; the app forgets the login. */
    @Test
    public void closingTheAccount() {
        login();
        click(open(MineActivity.class, null).findViewById(R.id.fragment_mine_setting));
        SettingActivity settings = until(SettingActivity.class);
        click(settings.findViewById(R.id.account_close_layout));
        AccountCloseActivity close = until(AccountCloseActivity.class);
        click(close.findViewById(com.example.zxing.R.id.account_close_btn));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(AppFlow.findText(dialog.getWindow().getDecorView(), "获取验证码"));
        toast(close.getString(R.string.net_success_code));
        EditText code = findEdit(dialog.getWindow().getDecorView());
        click(AppFlow.findText(dialog.getWindow().getDecorView(), "提交"));
        toast("请输入验证码");
        String sent = Backend.smsCode("13800000001");
        // The wrong code is picked to differ from the one sent: 111111 if 000000 was sent,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(AppFlow.findText(dialog.getWindow().getDecorView(), "提交"));
        toast("验证码错误");
        // After the wrong code the member's mobile is unchanged.
        assertEquals("13800000001", record("members", "id", "1001").get("mobile"));
        code.setText(sent);
        click(AppFlow.findText(dialog.getWindow().getDecorView(), "提交"));
        text(close, "注销已完成");
        // Closing also clears the stored session id, so the app no longer holds the login.
        assertEquals("", UserHelper.getSessionId(RuntimeEnvironment.getApplication()));
        assertHolds(Backend.records("members"), "\"_state\":\"closed\"");
    }

    /**
     * The cast is unchecked, so a wrong type argument fails with ClassCastException where the
     * value is used, not here.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(Object o, String name) {
        return (T) ReflectionHelpers.getField(o, name);
    }

    /**
     * Depth-first, in child order, it returns the first EditText found, or null if there is none;
     * on the close dialog this is the code field.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
