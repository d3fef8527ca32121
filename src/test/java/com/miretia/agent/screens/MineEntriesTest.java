/*
 * Tests the agent's own entries on the "mine" and "more" pages: feedback and complaint forms with
 * their checks, the credit history and its date range, bank card binding, rankings, the good-agent
 * page and agent news. Each test signs in past the id-card guide, drives the screens through
 * AppFlow and Agent, and checks toasts from ShadowToast and sent data from Backend's records.
 * pickDate and collectPickers work the app's date popup by finding its number pickers and setting
 * them in year, month, day order. Some screens have no reachable entry in the app, so those tests
 * launch them directly.
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BindCardActivity;
import com.miretia.agent.activity.CalendarActivity;
import com.miretia.agent.activity.CardBindingActivity;
import com.miretia.agent.activity.ComplaintActivity;
import com.miretia.agent.activity.CreditScoreActivity;
import com.miretia.agent.activity.FeedbackActivity;
import com.miretia.agent.activity.GoodAgentShowActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.activity.RankingActivity;
import com.miretia.agent.activity.SuggestActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The agent's own entries of the "mine" page and the home "more" page: feedback, complaint, credit, card, rankings... */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineEntriesTest {

    private final AppFlow flow = new AppFlow(null);

    @Before
    public void signIn() {
        // Starting past the id-card guide keeps that guide from covering the screens opened below.
        Agent.startPastIdCardGuide(flow);
    }

    @Test
    public void feedbackIsSentToTheServer() {
        flow.launch(MineActivity.class, null);
        // The feedback entry is taken from whatever activity is on top after the mine launch.
        flow.click(flow.top().findViewById(R.id.fragment_mine_feedback));
        FeedbackActivity feedback = flow.until(FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.activity_feedback_content);
        EditText mobile = feedback.findViewById(R.id.activity_feedback_mobile);
        content.setText("太慢了");
        flow.click(feedback.getRightButton());
        // "太慢了" is 3 characters, under the 10 the form needs, so nothing is sent.
        assertEquals("反馈内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        // This text is 14 characters, enough to pass the length check, so the next failure comes
        // from the 7-digit mobile number.
        content.setText("列表页加载太慢，希望优化一下");
        mobile.setText("1380000");
        flow.click(feedback.getRightButton());
        assertEquals(feedback.getString(R.string.mobile_number_invalid), ShadowToast.getTextOfLatestToast());
        mobile.setText("13800000001");
        flow.click(feedback.getRightButton());
        Agent.toast(flow, "提交成功！");
        // A successful send closes the form.
        assertTrue(feedback.isFinishing());
        String saved = Backend.records("feedbacks");
        assertTrue(saved, saved.contains("列表页加载太慢") && saved.contains("\"memberId\":\"1001\""));
    }

    @Test
    public void complaintIsSentToTheServer() {
        flow.launch(MineActivity.class, null);
        flow.click(flow.top().findViewById(R.id.fragment_mine_complaint));
        ComplaintActivity complaint = flow.until(ComplaintActivity.class);
        // Submitting empty first checks the empty-content toast.
        flow.click(complaint.findViewById(R.id.submit));
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) complaint.findViewById(R.id.activity_feedback_content)).setText("案场拒绝确认到访");
        flow.click(complaint.findViewById(R.id.submit));
        Agent.toast(flow, "投诉已成功提交，我们将尽快处理，感谢您的反馈！");
        String saved = Backend.records("complaints");
        assertTrue(saved, saved.contains("案场拒绝确认到访") && saved.contains("13800000001"));
    }

    /** Picks a date in the app's date popup (year, month, day pickers) and confirms it. */
    private void pickDate(View field, int year, int month, int day) {
        flow.click(field);
        // The popup is found as the latest one the application opened, so pickDate must be called
        // right after the field's tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(popup.getContentView(), pickers);
        // Pickers are used in the order collectPickers found them, year first; values are set as
        // passed, with no change to the month.
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(day);
        flow.click(AppFlow.findText(popup.getContentView(), "确定"));
    }

    private static void collectPickers(View v, List<NumberPicker> out) {
        // A NumberPicker is itself a ViewGroup, so it is added and not searched further, keeping
        // its inner views out of the list.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectPickers(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void creditHistoryIsShownAndLimitedToADateRange() {
        MineActivity mine = flow.launch(MineActivity.class, null);
        flow.click(mine.findViewById(R.id.mine_level_layout));
        CreditScoreActivity credit = flow.until(CreditScoreActivity.class);
        Agent.text(flow, credit, "房源真实性核验通过");
        Agent.text(flow, credit, "带看迟到");
        Agent.text(flow, credit, "LV3");
        flow.click(credit.findViewById(R.id.credit_stick_calendar));
        CalendarActivity calendar = flow.until(CalendarActivity.class);
        View start = calendar.findViewById(R.id.activity_calendar_start);
        View end = calendar.findViewById(R.id.activity_calendar_end);
        // A start date with no end date gives the end-date toast.
        pickDate(start, 2024, 3, 6);
        flow.click(calendar.getRightButton());
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // End before start gives the order toast; the picks that follow replace both dates.
        pickDate(end, 2024, 3, 1);
        flow.click(calendar.getRightButton());
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(start, 2024, 3, 1);
        pickDate(end, 2024, 3, 31);
        flow.click(calendar.getRightButton());
        flow.until(CreditScoreActivity.class);
        Agent.text(flow, credit, "2024-03-01~2024-03-31");
        // The entries outside March go once the filtered list has loaded, so it is polled.
        Agent.waitFor(flow, () -> AppFlow.findText(credit.getWindow().getDecorView(), "带看迟到") == null
                && AppFlow.findText(credit.getWindow().getDecorView(), "带看未按时反馈") == null, "only March");
        Agent.text(flow, credit, "成交报备及时"); // 2024-03-31 18:00: the end day counts whole
        Agent.text(flow, credit, "房源真实性核验通过");
    }

    @Test
    public void bankCardIsBound() {
        flow.settle(3000); // the first login's agent-info requests end before this login drops its session
        // Signs in as a member with no card, so the binding page starts with nothing bound.
        flow.signIn("13800000009", "123456");
        MineActivity mine = flow.launch(MineActivity.class, null);
        flow.click(mine.findViewById(R.id.fragment_mine_card_binding));
        CardBindingActivity cards = flow.until(CardBindingActivity.class);
        // The image is visible, not the card line, before binding.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.iv_card_binding).getVisibility());
        flow.click(cards.findViewById(R.id.ll_card_binding));
        BindCardActivity bind = flow.until(BindCardActivity.class);
        // Each empty field is reported in turn: bank name first, then card number.
        flow.click(bind.findViewById(R.id.tv_submit));
        assertEquals("请输入银行名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_bank_name)).setText("招商银行");
        flow.click(bind.findViewById(R.id.tv_submit));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_bank_num)).setText("6225880000000009");
        flow.click(bind.findViewById(R.id.tv_submit));
        flow.until(CardBindingActivity.class);
        // Back on the card page, the bound card shows bank name and number separated by a bar.
        Agent.text(flow, cards, "招商银行|6225880000000009");
        // [^{}]* keeps "id" 1009 and the card number inside the same member object.
        assertTrue(Backend.records("members").matches("(?s).*\"id\":\"1009\"[^{}]*\"bankNum\":\"6225880000000009\".*"));
    }

    @Test
    public void rankingsOfTheMonthAreShown() {
        // RankingActivity is reached only from the older mine page, which stays out of the build
        RankingActivity ranking = flow.launch(RankingActivity.class, null);
        // The monthly total shows in the list with one currency sign and on the agent's own line
        // with the other.
        Agent.text(flow, ranking, "¥2360000");
        Agent.text(flow, ranking, "￥2360000"); // the agent's own line
        // Switches to the other ranking tab.
        flow.click(ranking.findViewById(R.id.fragment_ranking_led));
        Agent.text(flow, ranking, "李娜");
        Agent.text(flow, ranking, "12");
    }

    @Test
    public void goodAgentPageTellsTheAgentsStanding() {
        // its entry (HousingResourceFragment's tip bar) is never shown by the app
        GoodAgentShowActivity good = flow.launch(GoodAgentShowActivity.class, new Intent().putExtra("agentId", "1001"));
        // The standing loads after launch, so the not-good block is polled until visible; the good
        // block must then stay hidden.
        Agent.waitFor(flow, () -> good.findViewById(R.id.ll_no_good).getVisibility() == View.VISIBLE, "standing");
        assertEquals(View.GONE, good.findViewById(R.id.ll_is_good).getVisibility());
    }

    @Test
    public void agentNewsAreListed() {
        // nothing in the app starts SuggestActivity
        SuggestActivity news = flow.launch(SuggestActivity.class, null);
        // The news list shows the same seeded article as the news screen.
        Agent.text(flow, news, "三月新房成交环比上涨");
    }
}
