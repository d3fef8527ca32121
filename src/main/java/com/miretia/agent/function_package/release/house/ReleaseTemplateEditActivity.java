/*
 * Lets the user create or edit a text template made of a name of at most 30 characters and a
 * content of 20 to 300 characters, then sends it to the server. Creating and editing share one
 * screen. A serialized map in the intent fills the fields and supplies the id sent with the
 * request, while a missing or empty map means a new template. A watcher on each field enforces its
 * length cap and updates its counter. The submit button validates both fields before posting, and
 * the matching response returns RESULT_OK and closes the screen.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.independent.MyLinearLayout;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 模板的创建或者编辑
 */

public class ReleaseTemplateEditActivity extends BaseActivity implements View.OnClickListener {

    public static final int TEMPLATE_EDIT_REQUEST = 0x88;

    private EditText titleInputText;
    private TextView titleInputNum, contentInputNum, clearText, submit;
    private EditText contentInputText;
    /**
     * houseType is forwarded unchanged in the request. pageKey chooses infoType 1 for the
     * selling-point page and 2 for any other page.
     */
    private int houseType, pageKey;
    /**
     * Pixel sizes from dimension resources, filled by initData before createView uses them.
     */
    private int dip3, dip4, dip10, dip16, dip18, dip40, dip45, dip90, dip132; // 通用的尺寸
    /**
     * Template id, set only in edit mode. Its presence is what adds infoId to the request.
     */
    private String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The dimensions must exist before createView lays out the views, and
        // initData2 writes into the EditTexts that createView creates.
        initData();
        setContentView(createView());
        initData2();
    }

    private void initData() {
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip40 = (int) getResources().getDimension(R.dimen.dip_40);
        dip45 = (int) getResources().getDimension(R.dimen.dip_45);
        dip90 = (int) getResources().getDimension(R.dimen.dip_90);
        dip132 = (int) getResources().getDimension(com.miretia.agency_im.R.dimen.dip_132);
    }

    // 初始化数据(一个是编辑,一个是新增)
    @SuppressWarnings("unchecked")
    private void initData2() {
        Intent intent = getIntent();
        // The unchecked cast expects the caller to have put a HashMap under item. A missing or
        // empty map selects create mode.
        HashMap<String, Object> data = (HashMap<String, Object>) intent.getSerializableExtra("item");
        // houseType defaults to 1, and the page key defaults to the selling-point page when the
        // caller omits them.
        houseType = intent.getIntExtra("houseType",1);
        pageKey = intent.getIntExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_SELL_POINT);
        if (data == null || data.size() <= 0) {
            setTitleText("创建模板");
        } else {
            // In edit mode both TempletName and Content must be present as strings, because their
            // lengths are read to place the cursor at the end.
            String title = (String) data.get("TempletName");
            String content = (String) data.get("Content");
            // String.valueOf turns a missing InfoID into the text null rather than a null
            // reference before it is passed on.
            infoId = PromptHelperB.removeZero(String.valueOf(data.get("InfoID")));// InfoID
            // setText fires the watchers added in createView. The counters therefore show the
            // loaded lengths, and a loaded text longer than its cap is cut down to it.
            titleInputText.setText(title);
            titleInputText.setSelection(title.length());
            contentInputText.setText(content);
            contentInputText.setSelection(content.length());
            setTitleText("编辑模板");
        }
    }

    // 创建内容布局
    private View createView() {
        // 创建主布局
        ScrollView mainLayout = new ScrollView(this);
        mainLayout.setBackgroundColor(Color.WHITE);
        // fillViewport stretches the form to the screen height even when its content is shorter.
        mainLayout.setFillViewport(true);
        mainLayout.setVerticalScrollBarEnabled(false);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dip18, dip18, dip18, 0);
        mainLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 模板标题输入内容
        titleInputText = new EditText(this);
        titleInputText.setTextSize(14);
        titleInputText.setHintTextColor(0xFF999999);
        titleInputText.setTextColor(0xFF000000);
        titleInputText.setGravity(Gravity.TOP);
        titleInputText.setBackground(null);
        titleInputText.setHint("请输入模板名称");
        titleInputText.addTextChangedListener(new InputTitleWatcher(titleInputText));
        titleInputText.setLineSpacing(dip4, 1.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip90);
        layout.addView(titleInputText, params);

        RelativeLayout titleDescriptNum = new RelativeLayout(this);
        layout.addView(titleDescriptNum, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleInputNum = new TextView(this);
        titleInputNum.setTextSize(11);
        titleInputNum.setTextColor(0xFF999999);
        // Counters start at zero and are rewritten by InputTitleWatcher on every change.
        titleInputNum.setText("0/30");
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleDescriptNum.addView(titleInputNum, params1);

        // 输入框和字数统计的分隔线
        View titleDivid = new View(this);
        titleDivid.setBackgroundColor(0xFFE0E0E0);
        // A height of 1 means one pixel, not one dp.
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params11.topMargin = dip10;
        layout.addView(titleDivid, params11);

        MyLinearLayout myLayout = new MyLinearLayout(this);
        layout.addView(myLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 模板内容输入内容
        contentInputText = new EditText(this);
        contentInputText.setTextSize(14);
        contentInputText.setHintTextColor(0xFF999999);
        contentInputText.setTextColor(0xFF000000);
        contentInputText.setGravity(Gravity.TOP);
        contentInputText.setBackground(null);
        contentInputText.setHint("请输入模板内容，至少输入20字");
        contentInputText.addTextChangedListener(new InputTitleWatcher(contentInputText));
        contentInputText.setLineSpacing(dip4, 1.0f);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip132);
        myLayout.addView(contentInputText, params);
        myLayout.setParentScrollview(mainLayout);
        myLayout.setEditeText(contentInputText);

        RelativeLayout contentDescriptNum = new RelativeLayout(this);
        layout.addView(contentDescriptNum, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        clearText = new TextView(this);
        clearText.setText("清空");
        clearText.setTextSize(11);
        clearText.setTextColor(0xFF333333);
        clearText.setGravity(Gravity.CENTER);
        clearText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidf5f5f5);
        clearText.setPadding(0, dip3, 0, dip3);
        // The generated id lets the content counter be placed LEFT_OF the clear button.
        clearText.setId(ToolHelperB.generateViewId());
        clearText.setOnClickListener(this);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                dip40, LinearLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        contentDescriptNum.addView(clearText, params6);

        contentInputNum = new TextView(this);
        contentInputNum.setTextSize(11);
        contentInputNum.setTextColor(0xFF999999);
        contentInputNum.setText("0/300");
        params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.LEFT_OF, clearText.getId());
        params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params1.rightMargin = dip10;
        contentDescriptNum.addView(contentInputNum, params1);

        // 输入框和字数统计的分隔线
        View lineView = new View(this);
        lineView.setBackgroundColor(0xFFE0E0E0);
        params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params11.topMargin = dip10;
        layout.addView(lineView, params11);

        // 输入完成按钮
        submit = new TextView(this);
        submit.setTextSize(16);
        submit.setTextColor(0xFFFFFFFF);
        submit.setGravity(Gravity.CENTER);
        submit.setText("完成");
        submit.setOnClickListener(this);
        submit.setBackgroundResource(R.drawable.back_corner_solidff6f28);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip45);
        params.topMargin = dip16;
        layout.addView(submit, params);
        return mainLayout;
    }

    /**
     * 对输入的文字进行监听实时改变最右边的字数
     */
    class InputTitleWatcher extends MyTextWatcher {

        public InputTitleWatcher(TextView tv) {
            super(tv);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // One watcher class serves both fields. Comparing the watched view with titleInputText
            // picks a cap of 30 for the name and 300 for the content.
            int maxSize = mTextView.equals(titleInputText) ? 30 : 300;
            if (maxSize < s.length()) {
                // The cut point keeps only as much of the just-inserted text as fits. Example: a
                // 28-character name with 5 characters pasted at start 10 gives length 33, so index
                // = 10 + 5 - 3 = 12.
                int index = start + count - (s.length() - maxSize);
                // Joins the text before the cut point with everything after the inserted range. In
                // the example that is 12 + 18 = 30 characters, which drops only the overflowing
                // tail of what was typed or pasted.
                s = s.subSequence(0, index).toString() + s.subSequence(start + count, s.length());
                // setText runs this watcher again, now within the cap. The cursor is then placed
                // right after the kept part of the insertion.
                mTextView.setText(s);
                ((EditText)mTextView).setSelection(index);

                if (mTextView.equals(titleInputText)) {
                    // After a trim the counter shows the full cap.
                    titleInputNum.setText("30/30");
                } else {
                    contentInputNum.setText("300/300");
                }
            } else {
                if (mTextView.equals(titleInputText)) {
                    // Lengths count the raw characters, including spaces that are trimmed later on
                    // submit.
                    titleInputNum.setText(s.length() + "/30");
                } else {
                    contentInputNum.setText(s.length() + "/300");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(clearText)) {
            // Only the content is cleared, and the watcher resets its counter to 0/300.
            contentInputText.setText("");
        } else if (v.equals(submit)) {
            // Both fields are trimmed before checking. Whitespace alone counts as empty, and
            // leading or trailing spaces do not count toward the 20-character minimum.
            String title = titleInputText.getText().toString().trim();
            String content = contentInputText.getText().toString().trim();
            // Checks run in order (name, then content, then minimum length), and only the first
            // failure is shown.
            if (TextUtils.isEmpty(title)) {
                PromptHelperB.displayMessage(this, "请输入模板名称");
            } else if (TextUtils.isEmpty(content)) {
                PromptHelperB.displayMessage(this, "请输入模板内容");
            } else if (20 > content.length()) {
                PromptHelperB.displayMessage(this, "最少输入20个字");
            } else {
                addTemplate(title, content);
            }
        }
    }

    private void addTemplate(String title, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseType", houseType);
        // Any page key other than the selling-point page sends infoType 2.
        if (pageKey == ListingDetailsActivity.PAGE_TYPE_SELL_POINT) {
            map.put("infoType", 1);
        } else {
            map.put("infoType", 2);
        }
        // infoId is added only when editing, so a create request carries no id.
        if (!TextUtils.isEmpty(infoId)) {
            map.put("infoId", infoId);
        }
        map.put("templetName", title);
        map.put("content", content);
        // The request type passed here is the value httpBack checks for when the response arrives.
        httpData("https://api.example/apiv1/other/dealMyTemplet", map, UrlType.ADD_TEMPLATE_FOR_RELEASE);
    }

    @Override
    protected void httpBack(Map<String, Object> map, int whatItem) {
        super.httpBack(map, whatItem);
        // A callback with this request type is handled as a saved template: the screen reports
        // RESULT_OK to its caller and finishes. Other request types are left to the base class.
        if (whatItem == UrlType.ADD_TEMPLATE_FOR_RELEASE) {
            PromptHelperB.displayMessage(this, "已保存成功");
            setResult(RESULT_OK);
            finish();
        }
    }
}
