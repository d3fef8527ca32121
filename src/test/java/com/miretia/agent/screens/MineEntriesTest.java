package com.miretia.agent.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.ComplaintActivity;
import com.miretia.agent.activity.FeedbackActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's own entries of the "mine" page: feedback, complaint, ... */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {

    private final AppFlow flow = new AppFlow(null);

    @Before
    public void signIn() {
        Backend.start();
        Backend.reset();
        Agent.signIn(flow);
    }

    @Test
    public void feedbackIsSentToTheServer() {
        flow.launch(MineActivity.class, null);
        flow.click(flow.top().findViewById(R.id.fragment_mine_feedback));
        FeedbackActivity feedback = flow.until(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.activity_feedback_content)).setText("列表页加载太慢，希望优化一下");
        ((EditText) feedback.findViewById(R.id.activity_feedback_mobile)).setText("13800000001");
        flow.click(feedback.getRightButton());
        Agent.toast(flow, "提交成功！");
        assertTrue(feedback.isFinishing());
        String saved = Backend.records("feedbacks");
        assertTrue(saved, saved.contains("列表页加载太慢") && saved.contains("\"memberId\":\"1001\""));
    }

    @Test
    public void complaintIsSentToTheServer() {
        flow.launch(MineActivity.class, null);
        flow.click(flow.top().findViewById(R.id.fragment_mine_complaint));
        ComplaintActivity complaint = flow.until(ComplaintActivity.class);
        ((EditText) complaint.findViewById(R.id.activity_feedback_content)).setText("案场拒绝确认到访");
        flow.click(complaint.findViewById(R.id.submit));
        Agent.toast(flow, "投诉已成功提交，我们将尽快处理，感谢您的反馈！");
        String saved = Backend.records("complaints");
        assertTrue(saved, saved.contains("案场拒绝确认到访") && saved.contains("13800000001"));
    }
}
