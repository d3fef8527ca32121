/*
 * Shows one announcement and lets the user delete it. initData reads the "anId" extra and requests
 * the announcement with it. The first element of the returned "content" list fills the title, date
 * and body views. The title-bar right button opens a confirmation dialog; confirming sends the
 * delete request with the current anId, and the activity finishes once the server reports success.
 */
package com.miretia.agent.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.MyDialog;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView activity_notice_detail_title;
    private TextView activity_notice_detail_date;
    private TextView activity_notice_detail_describe;
    /**
     * Set from the launching Intent, then overwritten by the id the server returns, so
     * deleteNotice uses whichever value arrived last.
     */
    private String anId;
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            List<Map<String, Object>> mList = (List<Map<String, Object>>) jsonMap.get("content");
            // A missing or empty list leaves the views blank and shows no message.
            if (mList == null || mList.isEmpty()) return;
            Map<String, Object> map = mList.get(0);
            String s = (String) map.get("readstate");
            // Keys are case-sensitive: "Title" and "Content" are read capitalized but "startTime"
            // and "anId" in camel case, and a key that is not found gives null, which leaves the
            // view empty.
            String title = (String) map.get("Title");
            String content = (String) map.get("Content");
            String date = (String) map.get("startTime");
            anId = (String) map.get("anId");
            activity_notice_detail_title.setText(title);
            activity_notice_detail_date.setText(date);
            activity_notice_detail_describe.setText(content);
        }

        @Override
        public void doFail(int result) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setTitleText(R.string.notice_title);
        // Registers this activity as the right button's listener, so onClick below serves only
        // that button.
        enableRightButton(getString(R.string.delete),this);
        initView();
        initData();
    }

    private void initData() {
        anId = getIntent().getStringExtra("anId");
        Map<String, Object> mParam = new HashMap<>();
        String url = "http://api.agency.example/apiv1/news/viewAnnouncements";
        CommonUtil.addId(this, mParam);
        mParam.put("anId", anId);
        RequestHelper.httpRequire(this, mParam, url, callback, true);
    }

    private void initView() {
        activity_notice_detail_title = (TextView) findViewById(R.id.activity_notice_detail_title);
        activity_notice_detail_date = (TextView) findViewById(R.id.activity_notice_detail_date);
        activity_notice_detail_describe = (TextView) findViewById(R.id.activity_notice_detail_describe);
    }

    @Override
    public void onClick(View v) {
        // The view is not checked because the right button is the only view wired to this
        // listener.
        addDialog();
    }

    private void addDialog() {
        final MyDialog dialog = new MyDialog(this,R.style.MyDialogBackgroundBlack);
        dialog.setData(null,"确定要删除该公告吗？",null,null);
        // rightClick is the confirming action; leftClick only closes the dialog and sends nothing.
        dialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                // The delete request is sent before the dialog closes; its result arrives later in
                // the deleteNotice callback field.
                deleteNotice();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteNotice() {
        Map<String, Object> mParam = new HashMap<>();
        String url = "http://api.agency.example/apiv1/news/announceDel";
        CommonUtil.addId(this, mParam);
        mParam.put("anId", anId);
        // The field deleteNotice, not this method, receives the response, and its success path
        // closes the screen.
        RequestHelper.httpRequire(this, mParam, url, deleteNotice, true);
    }

    RequestHelper.RequestCallback deleteNotice = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            PromptHelper.displayMessage(NoticeDetailActivity.this,"删除成功");
            // Success shows a message and returns to the previous screen; a failure shows nothing
            // and leaves the screen open.
            finish();
        }

        @Override
        public void doFail(int result) {

        }
    };
}
