/*
 * Runs the information screens opened from the inherited "more" page: news with its web article
 * and video list, notices, pushed houses, questions and answers, and the calculator web page. One
 * more test covers a push message that becomes a notification. UI tests click through the shared
 * flow and then check the web view's last loaded URL, alert and custom dialogs, toasts, or the
 * backend's records. The push test skips the UI entirely and starts the push IntentService with
 * Robolectric, then inspects the notification it posts. The h1200dp qualifier gives every test a
 * tall screen.
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.activity.HtmlShowNewsActivity;
import com.miretia.agent.activity.NewsActivity;
import com.miretia.agent.activity.PushActivity;
import com.miretia.agent.activity.RequestAndAnswerActivity;
import com.miretia.agent.activity.VideoListActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeDetailActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** News, notices, pushes and questions and answers, each opened from the home "more" page. */
@Config(qualifiers = "h1200dp")
public class InfoScreensTest extends MoreScreensTest {

    @Test
    public void newsListOpensTheArticle() {
        flow.click(more.findViewById(R.id.more_house_news_list));
        NewsActivity news = flow.until(NewsActivity.class);
        Agent.text(flow, news, "视频课堂");
        Agent.clickRow(flow, news, "三月新房成交环比上涨");
        HtmlShowNewsActivity article = flow.until(HtmlShowNewsActivity.class);
        WebView web = article.findViewById(R.id.three_protect_webview);
        // The article URL is the news page with the session id appended as jty, so a different or
        // missing session changes the URL and fails here.
        assertEquals("https://m.estate-platform.example/news/101.htm?jty=" + UserHelper.getSessionId(article),
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoNewsPlaysInTheVideoList() {
        flow.click(more.findViewById(R.id.more_house_news_list));
        NewsActivity news = flow.until(NewsActivity.class);
        // Switching to the video tab first is needed, since the video row is listed there.
        flow.click(Agent.text(flow, news, "视频课堂"));
        Agent.clickRow(flow, news, "带看话术三分钟");
        // not on Wi-Fi: the app asks first
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        flow.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        VideoListActivity videos = flow.until(VideoListActivity.class);
        Agent.text(flow, videos, "带看话术三分钟");
        // Both seeded videos must appear in the video list.
        Agent.text(flow, videos, "签约流程全讲解");
    }

    @Test
    public void noticeIsListedAndMarkedReadWhenOpened() {
        flow.click(more.findViewById(R.id.more_house_info));
        NoticeActivity notices = flow.until(NoticeActivity.class);
        Agent.clickRow(flow, notices, "房源发布规范更新");
        // The detail screen shows the notice date in the full year-month-day format.
        Agent.text(flow, flow.until(NoticeDetailActivity.class), "2024年03月01日");
        // Marking as read can land after the detail screen appears, hence the wait; the regex
        // keeps readstate "1" in the same flat record as anId "2".
        Agent.waitFor(flow, () -> Backend.records("notices").matches("(?s).*\"anId\":\"2\"[^}]*\"readstate\":\"1\".*"), "notice read");
    }

    @Test
    @Agent.Ports("housePort")
    public void pushListShowsPushedHousesAndCancelsAPush() {
        flow.click(more.findViewById(R.id.more_house_push));
        PushActivity push = flow.until(PushActivity.class);
        Agent.text(flow, push, "沈河区五里河 三室两卫 临河");
        TextView title = Agent.text(flow, push, "和平区南京街 精装两室 南北通透");
        // The right button switches the list into edit mode, where rows show check boxes.
        flow.click(push.getRightButton()); // 编辑
        View row = AppFlow.row(title);
        // Only the row of house 1 is checked, so only that push may be cancelled.
        flow.click(row.findViewById(R.id.comment_list_item_check));
        flow.click(push.findViewById(R.id.fragment_push_cancelPush));
        Dialog confirm = Agent.dialog();
        TextView no = confirm.findViewById(R.id.dialog_me_left), yes = confirm.findViewById(R.id.dialog_me_right);
        // Joining both labels also checks their order: left cancels and right confirms, so
        // clicking yes confirms.
        assertEquals("取消|确定", no.getText() + "|" + yes.getText());
        flow.click(yes);
        Agent.toast(flow, "取消推送成功！");
        String pushes = Backend.records("pushes");
        // The records are passed as the message, so a failure prints what the backend holds; house
        // 1 must be gone while house 2 stays.
        assertFalse(pushes, pushes.contains("\"houseId\":\"1\""));
        assertTrue(pushes, pushes.contains("\"houseId\":\"2\""));
    }

    @Test
    public void questionIsAnswered() {
        // the agent has been through the id-card guide before
        more.getSharedPreferences("idcard_guide", Activity.MODE_PRIVATE).edit().putString("isRead", "is_seen").commit();
        flow.click(more.findViewById(R.id.more_house_request));
        RequestAndAnswerActivity list = flow.until(RequestAndAnswerActivity.class);
        Agent.text(flow, list, "【南京街小区】小区附近有哪些小学？");
        Agent.clickRow(flow, list, "【南京街小区】小区附近有哪些小学？");
        // The detail is another RequestAndAnswerActivity, so until could still return the list;
        // the identity check confirms a new instance was found.
        RequestAndAnswerActivity detail = flow.until(RequestAndAnswerActivity.class);
        assertTrue(detail != list);
        Agent.text(flow, detail, "对口和平一校，步行十分钟。");
        ((EditText) detail.findViewById(R.id.ans_req_request_edit)).setText("还有和平二校，也在学区内。");
        ((android.widget.CheckBox) detail.findViewById(R.id.my_check_box)).setChecked(true);
        flow.click(detail.findViewById(R.id.ans_req_request_text));
        Agent.toast(flow, "提交成功");
        String replies = Backend.records("askReplies");
        // The stored reply must hold the typed text, question id 301 and the agent's name.
        assertTrue(replies, replies.contains("还有和平二校") && replies.contains("\"askId\":\"301\"") && replies.contains("张伟"));
    }

    @Test
    public void calculatorPageOpensInTheWebPage() {
        flow.click(more.findViewById(R.id.more_calculator));
        HtmlShowActivity page = flow.until(HtmlShowActivity.class);
        WebView web = page.findViewById(R.id.three_protect_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://m.house-portal.example/static/calc.htm"));
        // Mixed content is refused in this web view, so http resources are not loaded inside an
        // https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // a link to another of the app's pages opens in the page; a link to another site opens in the browser
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client is called directly to check routing: a link on the news host loads in the web
        // view itself.
        client.shouldOverrideUrlLoading(web, "https://m.estate-platform.example/news/3.htm");
        assertEquals("https://m.estate-platform.example/news/3.htm", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "https://www.baidu.com/s?wd=房贷");
        // A link to an outside host leaves the last loaded URL unchanged, since the page does not
        // load it.
        assertEquals("https://m.estate-platform.example/news/3.htm", shadowOf(web).getLastLoadedUrl());
        // Instead, an ACTION_VIEW intent carrying that URL is started, which opens the browser.
        android.content.Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.baidu.com/s?wd=房贷", browser.getDataString());
    }

    @Test
    public void pushMessageBecomesANotificationOpeningItsPage() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.ComponentName bridge = new android.content.ComponentName(app, com.miretia.agent.jpush.IntentService.class);
        // getServiceInfo throws NameNotFoundException when the service is not declared in the
        // manifest, so the test fails here first.
        app.getPackageManager().getServiceInfo(bridge, 0); // declared, as the push SDK finds it
        android.content.Intent message = new android.content.Intent().setComponent(bridge)
                .putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", "{\"url\":\"https://m.estate-platform.example/act/3.htm\",\"title\":\"春季房展\","
                        + "\"notifyTitle\":\"春季房展开幕\",\"notifyDesc\":\"点击查看详情\"}");
        // startCommand with flags 0 and start id 1 delivers the message intent to the service's
        // onStartCommand.
        org.robolectric.Robolectric.buildService(com.miretia.agent.jpush.IntentService.class, message).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
        // Exactly one notification is posted, titled from the payload's notifyTitle.
        assertEquals(1, shown.size());
        assertEquals("春季房展开幕", shadowOf(shown.get(0)).getContentTitle().toString());
        // Its content intent is read back from the PendingIntent shadow: it opens
        // HtmlShowActivity, and the payload's url is passed as the url extra.
        android.content.Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(HtmlShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://m.estate-platform.example/act/3.htm", open.getStringExtra("url"));
    }
}
