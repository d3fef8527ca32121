/*
 * Builds and runs an account registration form entirely in code, for one of three account types
 * chosen by an Intent extra. onCreate first reads dimensions and the type in initData, then
 * createView assembles a fixed header, a scrolling column of input rows that depends on the type,
 * and a bottom submit button. Text watchers and menu picks call checkData, which counts how many
 * validation steps pass in order and tints the submit button when all of them do. On submit, that
 * count indexes the prompt list built in initData. Requesting a code first fetches server time,
 * then httpBack sends a signed code request; submitting posts the form and closes the screen on
 * success.
 */
package com.miretia.agent.function_package.mainpage.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.MenuListTool;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.utils.MD5;
import com.miretia.agent.widget.TimeCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that gathers the applicant's details and a phone verification code and posts them as a
 * registration request. It is its own click listener for the back icon, the selectable rows, the
 * code button and the submit button.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Account type values read from the ACCOUNT_TYPE extra. Each one selects which extra rows are
     * built, which prompts join checkShow, which checks checkData runs and which payload branch
     * submitAllData takes.
     */
    public static final int ACCOUNT_TYPE_AGENT = 17;
    public static final int ACCOUNT_TYPE_PROPERTY = 18;
    public static final int ACCOUNT_TYPE_MEDIA = 19;

    /**
     * Intent extra key for the account type; when the extra is absent, initData falls back to
     * ACCOUNT_TYPE_AGENT.
     */
    public static final String ACCOUNT_TYPE = "accountType";

    private ImageView backImage;
    private TextView submitBtn;

    private TextView nameText;
    private RelativeLayout sexLayout;
    private TextView sexText;

    private RelativeLayout projectNameLayout;
    private TextView projectNameText;
    /**
     * Set from the project search result in onActivityResult; projectId is sent with a
     * property-type submission.
     */
    private String projectName;
    private String projectId;

    private RelativeLayout tradeLayout;
    private TextView tradeText;

    private TextView intermediaryNameText;
    private TextView intermediaryAddressText;

    private EditText phoneText;
    private EditText phoneCodeText;
    private TextView codeGetText;

    private CheckBox myCheck;

    /**
     * Pixel sizes read once in initData from dimension resources and truncated to int. They must
     * be set before createView uses them for padding and margins.
     */
    private int dip35;
    private int dip2;
    private int dip9;
    private int dip10;
    private int dip12;
    private int dip15;
    private int dip18;
    private int dip25;
    private int dip32;
    private int dip47;
    private int dip40;
    private int dip50;
    private int dip16;
    private int dip5;
    private int dip11;
    private int dip20;

    private int accountType = ACCOUNT_TYPE_AGENT;

    /**
     * Choices shown by the sex menu; the picked index is checked against this list's size before
     * it is used.
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * Filled only for the media type.
     */
    private List<String> tradeList = new ArrayList<>();
    /**
     * Prompts in exactly the order checkData tests its steps, so checkData's count of passed steps
     * is the index of the prompt for the first failed step. A count equal to the list size means
     * every step passed.
     */
    private List<String> checkShow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        // initData must run before createView, because the layout reads the dip sizes and
        // accountType that it sets.
        initData();
        setContentView(createView());
    }

    private void initData() {
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip9 = (int) getResources().getDimension(R.dimen.dip_9);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip11 = (int) getResources().getDimension(R.dimen.dip_11);
        dip12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip25 = (int) getResources().getDimension(R.dimen.dip_25);
        dip32 = (int) getResources().getDimension(R.dimen.dip_32);
        dip35 = (int) getResources().getDimension(R.dimen.dip_35);
        dip40 = (int) getResources().getDimension(R.dimen.dip_40);
        dip47 = (int) getResources().getDimension(R.dimen.dip_47);
        dip50 = (int) getResources().getDimension(R.dimen.dip_50);

        // Read before the lists are filled, because it decides which prompts and trade choices are
        // added.
        accountType = getIntent().getIntExtra(ACCOUNT_TYPE, ACCOUNT_TYPE_AGENT);

        sexList.add("男");
        sexList.add("女");

        // The first three prompts match checkData's fixed steps: empty name, name shorter than two
        // characters, and no sex chosen.
        checkShow.add("请输入姓名");
        checkShow.add("请输入正确的姓名");
        checkShow.add("请选择性别");
        // Type-specific prompts go in the middle, one per type-specific check: two for agent and
        // one each for property and media. The list therefore holds 7 or 6 entries.
        if (accountType == ACCOUNT_TYPE_AGENT) {
            checkShow.add("请输入中介名称");
            checkShow.add("请输入中介地址");
        } else if (accountType == ACCOUNT_TYPE_PROPERTY) {
            checkShow.add("请输入所属楼盘");
        } else if (accountType == ACCOUNT_TYPE_MEDIA) {
            tradeList.add("保险专家");
            tradeList.add("购房专家");
            tradeList.add("装修专家");
            tradeList.add("房产律师");
            checkShow.add("请输入你的行业");
        }

        // The last two prompts match the phone and code steps, which always come after the
        // type-specific ones.
        checkShow.add(getString(com.miretia.agency_im.R.string.phone_write_error_prompt));
        checkShow.add("请输入验证码");
    }

    private View createView() {
        // Root layout whose children are placed by id rules, so every view named in a rule gets a
        // generated id before the rule is added.
        RelativeLayout backLayout = new RelativeLayout(this);
        backLayout.setBackgroundColor(Color.WHITE);
        backLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backImage = new ImageView(this);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        backImage.setPadding(dip18, dip12, dip18, dip18);
        backImage.setId(ToolHelperB.generateViewId());
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLayout.addView(backImage, leftLayoutParams);

        TextView titleText = new TextView(this);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.BLACK);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setId(ToolHelperB.generateViewId());
        if (accountType == ACCOUNT_TYPE_AGENT) {
            titleText.setText("经纪人");
        } else if (accountType == ACCOUNT_TYPE_PROPERTY) {
            titleText.setText("置业顾问");
        } else if (accountType == ACCOUNT_TYPE_MEDIA) {
            titleText.setText("自媒体");
        }
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.BELOW, backImage.getId());
        titleLayoutParams.topMargin = dip2;
        titleLayoutParams.leftMargin = dip18;
        backLayout.addView(titleText, titleLayoutParams);

        submitBtn = new TextView(this);
        // Starts grey. checkData swaps in the gradient once every step passes, and the watchers
        // put grey back when a field becomes incomplete.
        submitBtn.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solid999999);
        submitBtn.setTextSize(16);
        submitBtn.setTextColor(Color.WHITE);
        submitBtn.setText("注册");
        submitBtn.setGravity(Gravity.CENTER);
        submitBtn.setOnClickListener(this);
        submitBtn.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip47);
        submitParams.leftMargin = dip18;
        submitParams.rightMargin = dip18;
        submitParams.bottomMargin = dip9;
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this pins the button to
        // the bottom edge.
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
        backLayout.addView(submitBtn, submitParams);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scroll area sits between the title and the submit button, so the button stays
        // visible while the form scrolls. fillViewport lets a short column stretch to fill the
        // space.
        scrollParams.addRule(RelativeLayout.ABOVE, submitBtn.getId());
        scrollParams.addRule(RelativeLayout.BELOW, titleText.getId());
        backLayout.addView(scrollView, scrollParams);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        scrollView.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Each row comes back as [row container, content view]; the name row is the only one with
        // a top margin.
        View[] views = createBaseView(linearLayout, "请输入姓名", dip20, 0, null);
        nameText = (TextView) views[1];
        nameText.addTextChangedListener(new TextChangeWatcher(nameText));

        // Mode 1 makes the sex row a plain TextView and makes the whole row clickable; onClick
        // matches it through sexLayout.
        View[] sexViews = createBaseView(linearLayout, "请选择性别", 0, 1, this);
        sexLayout = (RelativeLayout) sexViews[0];
        sexText = (TextView) sexViews[1];

        // Only the rows for the current type are built. Fields for the other types stay null, so
        // code that touches them must follow the same type branches.
        if (accountType == ACCOUNT_TYPE_AGENT) {
            View[] inAgentNameViews = createBaseView(linearLayout, "请输入中介名称", 0, 0, null);
            intermediaryNameText = (TextView) inAgentNameViews[1];
            intermediaryNameText.addTextChangedListener(new TextChangeWatcher(intermediaryNameText));
            View[] agentAddressViews = createBaseView(linearLayout, "请输入中介地址", 0, 0, null);
            intermediaryAddressText = (TextView) agentAddressViews[1];
            intermediaryAddressText.addTextChangedListener(new TextChangeWatcher(intermediaryAddressText));
        } else if (accountType == ACCOUNT_TYPE_PROPERTY) {
            // The property row is read-only text, filled from the project search screen.
            View[] projectViews = createBaseView(linearLayout, "请输入所属楼盘", 0, 1, this);
            projectNameLayout = (RelativeLayout) projectViews[0];
            projectNameText = (TextView) projectViews[1];
        } else if (accountType == ACCOUNT_TYPE_MEDIA) {
            // The trade row is built in mode 0, so it is an editable field. Its watcher caps it at
            // ten characters.
            View[] tradeViews = createBaseView(linearLayout, "请输入你的行业", 0,  0, null);
            tradeLayout = (RelativeLayout) tradeViews[0];
            tradeText = (TextView) tradeViews[1];
            tradeText.addTextChangedListener(new TextChangeWatcher(tradeText));
        }

        // The phone, code and agreement rows always come last, whatever the type.
        createPhoneView(linearLayout);

        return backLayout;
    }

    /**
     * mode 0：edit; 1：text
     */
    private View[] createBaseView(LinearLayout linearLayout, String hint, int marginTop, int mode, View.OnClickListener listener) {
        // Each row is a container of fixed height dip50 holding a full-size content view and a
        // one-pixel divider along its bottom.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setPadding(dip18, 0, dip18, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip50);
        layoutParams.topMargin = marginTop;
        linearLayout.addView(relativeLayout, layoutParams);

        TextView contentText;
        // Mode 1 gives a non-editable TextView with the listener on the whole row. Any other mode
        // gives a borderless EditText and ignores the listener.
        if (1 == mode) {
            relativeLayout.setOnClickListener(listener);
            contentText = new TextView(this);
            contentText.setPadding(dip5, 0, 0, 0);
        } else {
            contentText = new EditText(this);
            contentText.setBackground(null);
        }
        contentText.setTextSize(14);
        contentText.setTextColor(0xff333333);
        contentText.setHintTextColor(0xff999999);
        contentText.setHint(hint);
        contentText.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.addView(contentText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View bottomLineView = new View(this);
        bottomLineView.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(bottomLineView, lineParams);
        // Callers cast index 0 to RelativeLayout and index 1 to TextView, which is an EditText in
        // mode 0.
        return new View[]{relativeLayout, contentText};
    }

    /**
     * 创建底部手机信息
     */
    private void createPhoneView(LinearLayout linearLayout) {
        // A grey band dip10 tall separates the personal rows from the phone section.
        View bottomLineTopView = new View(this);
        bottomLineTopView.setBackgroundColor(0xffeeeeee);
        linearLayout.addView(bottomLineTopView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip10));

        phoneText = new EditText(this);
        phoneText.setTextSize(18);
        phoneText.setTextColor(0xff333333);
        phoneText.setHintTextColor(0xff999999);
        phoneText.getPaint().setFakeBoldText(true);
        phoneText.setPadding(dip18, dip32, dip18, dip16);
        phoneText.setHint("请输入手机号码");
        phoneText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter caps the phone at 11 characters, matching the 11-character checks in
        // checkData and the watcher.
        phoneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneText.setBackground(null);
        phoneText.addTextChangedListener(new TextChangeWatcher(phoneText));
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(phoneText, phoneParams);

        View bottomLineView = new View(this);
        bottomLineView.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = dip18;
        lineParams.rightMargin = dip18;
        linearLayout.addView(bottomLineView, lineParams);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(relativeLayout, relativeParams);

        codeGetText = new TextView(this);
        codeGetText.setTextSize(15);
        codeGetText.setTextColor(0xff999999);
        codeGetText.setText("获取验证码");
        codeGetText.setPadding(dip18, dip15, dip18, dip16);
        codeGetText.setId(ToolHelperB.generateViewId());
        codeGetText.setOnClickListener(this);
        // These params are created before phoneCodeText exists. The ALIGN_BOTTOM rule is added
        // further down, only after phoneCodeText has its id.
        RelativeLayout.LayoutParams codeGetTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        codeGetTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);

        phoneCodeText = new EditText(this);
        phoneCodeText.setTextSize(18);
        phoneCodeText.setTextColor(0xff333333);
        phoneCodeText.setHintTextColor(0xff999999);
        phoneCodeText.getPaint().setFakeBoldText(true);
        phoneCodeText.setPadding(dip18, dip18, 0, dip16);
        phoneCodeText.setHint("请输入验证码");
        phoneCodeText.setBackground(null);
        phoneCodeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneCodeText.addTextChangedListener(new TextChangeWatcher(phoneCodeText));
        // Caps the code at six characters, the exact length checkData and the watcher require.
        phoneCodeText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        phoneCodeText.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams phoneCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The code field fills the width to the left of the code button. LEFT_OF resolves because
        // codeGetText's id was generated above.
        phoneCodeParams.addRule(RelativeLayout.LEFT_OF, codeGetText.getId());
        relativeLayout.addView(phoneCodeText, phoneCodeParams);

        codeGetTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, phoneCodeText.getId());
        relativeLayout.addView(codeGetText, codeGetTextParams);

        View bottomLineBottomView = new View(this);
        bottomLineBottomView.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams bottomLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        bottomLineParams.leftMargin = dip18;
        bottomLineParams.rightMargin = dip18;
        linearLayout.addView(bottomLineBottomView, bottomLineParams);

        LinearLayout checkLinear = new LinearLayout(this);
        checkLinear.setOrientation(LinearLayout.HORIZONTAL);
        checkLinear.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cLayoutParams.leftMargin = dip18;
        cLayoutParams.rightMargin = dip18;
        linearLayout.addView(checkLinear, cLayoutParams);

        myCheck = new CheckBox(this);
        // Unchecked by default; checkAllSubmitData refuses to submit until it is checked.
        myCheck.setChecked(false);
        myCheck.setPadding(dip2, dip2, dip2, dip2);
        myCheck.setButtonDrawable(com.miretia.agency_im.R.drawable.selector_register);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkParams.gravity = Gravity.CENTER_VERTICAL;
        checkLinear.addView(myCheck, checkParams);

        TextView checkTextView = new TextView(this);
        checkTextView.setTextSize(11);
        checkTextView.setTextColor(0xff333333);
        checkTextView.setGravity(Gravity.CENTER_VERTICAL);
        checkTextView.setPadding(0, dip11, 0, dip10);
        checkLinear.addView(checkTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Span ends are exclusive. 0–7 covers the seven leading characters before the first
        // bracket, and 7–15 covers the eight characters of the bracketed service title, brackets
        // included. Index 15 is the joining character, and 16–22 covers the six characters of the
        // bracketed privacy title.
        SpannableString sp = new SpannableString(protocolContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF6F28);
        sp.setSpan(colorSpan, 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(0xFFFF6F28), 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the leading words toggles the checkbox, while the two titles open their pages.
        // The joining character at index 15 has no click span.
        sp.setSpan(new ProtocolCheckClick("default"), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ProtocolCheckClick(ProtocolCheckClick.SERVICE), 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ProtocolCheckClick(ProtocolCheckClick.PRIVACY), 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans. The white highlight hides
        // the tap background against the white page.
        checkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        checkTextView.setHighlightColor(Color.WHITE);
        checkTextView.setText(sp);
    }


    /**
     * The span offsets in createPhoneView are counted against this exact text, so changing it
     * means recounting them.
     */
    private static final String protocolContent = "注册即代表同意《用户服务协议》及《隐私政策》";
    /**
     * Click target for one part of the agreement line; type decides whether a tap toggles the
     * checkbox or opens a page.
     */
    class ProtocolCheckClick extends ClickableSpan {

        private String type;

        public static final String DEFAULT = "default";
        public static final String SERVICE = "用户服务协议";
        public static final String PRIVACY = "隐私政策";

        public ProtocolCheckClick(String type) {
            this.type = type;
        }

        /**
         * Overridden without calling super, so the span draws no underline and no link color; the
         * orange comes from the ForegroundColorSpans.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (type.equals(DEFAULT)) {
                myCheck.setChecked(!myCheck.isChecked());
            } else {
                // Opens the page viewer with url, title and fixed jty and share extras. The
                // service page gets an empty title, while the privacy page uses its type string as
                // the title.
                Intent mIntent = new Intent(RegisterActivity.this, HtmlShowActivity.class);
                mIntent.putExtra("jty","1");
                if (SERVICE.equals(type)) {
                    mIntent.putExtra("url", "https://static.house-portal.example/html/mftprotocol.html");
                    mIntent.putExtra("title", "");
                } else {
                    mIntent.putExtra("url", "https://static.house-portal.example/html/mftPrivacy.html");
                    mIntent.putExtra("title", type);
                }
                mIntent.putExtra("share", "2");
                startActivity(mIntent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view with the stored fields. Fields for rows not
        // built for the current type are null, and equals against null is false, so those branches
        // never match.
        if (v.equals(submitBtn)) {
            // Hides the keyboard, then runs the full check; only a complete form with the
            // agreement box checked is posted.
            hideInput();
            if (checkAllSubmitData()) {
                submitAllData();
            }
        } else if (v.equals(sexLayout)) {
            hideInput();
            // The menu reports the chosen index, which is bounds-checked against sexList.
            // checkData then runs so the button can turn active as soon as the last field is
            // filled.
            MenuListTool.menuShow(this, sexList, getBottomLine(), new AllReplyClicklistener() {
                @Override
                public void reply(Object reply) {
                    int wageIndex = (int) reply;
                    if (wageIndex < sexList.size()) {
                        sexText.setText(sexList.get(wageIndex));
                        checkData();
                    }
                }
            });
        } else if (v.equals(tradeLayout)) {
            MenuListTool.menuShow(this, tradeList, getBottomLine(), new AllReplyClicklistener() {
                @Override
                public void reply(Object reply) {
                    int wageIndex = (int) reply;
                    if (wageIndex < tradeList.size()) {
                        tradeText.setText(tradeList.get(wageIndex));
                        checkData();
                    }
                }
            });
            hideInput();
        } else if (v.equals(codeGetText)) {
            // The phone is checked here with MatcherHelper, which is a different check from the
            // 11-character, leading-1 test in checkData.
            String phone = phoneText.getText().toString();
            if (TextUtils.isEmpty(phone) || !MatcherHelper.isMobileNO(phone)) {
                PromptHelperB.displayMessage(getBaseContext(), getString(com.miretia.agency_im.R.string.phone_write_error_prompt));
                return;
            }
            // Counts down 60 seconds in one-second ticks on codeGetText, then shows the retry
            // text. The button stays disabled meanwhile, so the request can't be repeated.
            TimeCount mTimeCount = new TimeCount(60 * 1000, 1000, codeGetText);
            mTimeCount.setFinishContent("重新获取").setEndColor(0xff999999).start();
            codeGetText.setEnabled(false);
            codeGetText.setTextColor(0xffFF6F28);
            // Only fetches server time. httpBack sends the code request itself once the time
            // arrives, because the signature needs that time.
            httpData("https://api.house-portal.example/apiv1/other/getCurrentTime", null, UrlType.SYSTEM_TIME_GET, false);
        } else if (v.equals(backImage)) {
            hideInput();
            finish();
        } else if (v.equals(projectNameLayout)) {
            // Opens the project search, prefilled with the current text if there is any; the
            // choice comes back in onActivityResult.
            Intent myIntent = new Intent(RegisterActivity.this, SearchProjectActivity.class);
            String inputText = projectNameText.getText().toString().trim();
            if (!TextUtils.isEmpty(inputText)) {
                myIntent.putExtra("searchInput", inputText);
            }
            startActivityForResult(myIntent, SearchProjectActivity.REQUEST_PROJECT_SEARCH);
        }
    }

    /**
     * Runs the validation steps in a fixed order and returns how many passed before the first
     * failure, so each early return leaves check at that step's prompt index in checkShow. Example
     * for an agent: a two-character name and a chosen sex, but an empty agency name, returns 3,
     * which is the agency-name prompt.
     */
    private int checkData() {
        String name = nameText.getText().toString().trim();
        String sex = sexText.getText().toString().trim();
        String phone = phoneText.getText().toString().trim();
        String code = phoneCodeText.getText().toString().trim();
        int check = 0;
        if (TextUtils.isEmpty(name)) return check;
        check++;
        // The trimmed name needs at least two characters.
        if (name.length() < 2) return check;
        check++;
        if (TextUtils.isEmpty(sex)) return check;
        check++;
        // Type-specific steps add two counts for agents and one for the other types, which keeps
        // the count aligned with checkShow.
        if (accountType == ACCOUNT_TYPE_AGENT) {
            String intermediaryName = intermediaryNameText.getText().toString().trim();
            String intermediaryAddress = intermediaryAddressText.getText().toString().trim();
            if (TextUtils.isEmpty(intermediaryName)) return check;
            check++;
            if (TextUtils.isEmpty(intermediaryAddress)) return check;
            check++;
        } else if (accountType == ACCOUNT_TYPE_PROPERTY) {
            String projectName = projectNameText.getText().toString().trim();
            if (TextUtils.isEmpty(projectName)) return check;
            check++;
        } else if (accountType == ACCOUNT_TYPE_MEDIA) {
            String tradeName = tradeText.getText().toString().trim();
            if (TextUtils.isEmpty(tradeName)) return check;
            check++;
        }
        // The phone must be exactly 11 characters and start with 1; the number input type is what
        // keeps it to digits.
        if (TextUtils.isEmpty(phone) || 11 != phone.length() || !"1".equals(phone.substring(0, 1))) return check;
        check++;
        // The code must be exactly six characters.
        if (TextUtils.isEmpty(code) || 6 != code.length()) return check;
        check++;

        // Reached only when every step passes, and it turns the button to the gradient. Nothing
        // here sets it back to grey; the watchers do that.
        submitBtn.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_gradientff6f28_ff9925);
        return check;
    }

    /**
     * Returns true only when all steps pass and the agreement box is checked. Otherwise it shows
     * the prompt for the first failing step, or the agreement prompt.
     */
    private boolean checkAllSubmitData() {
        int check = checkData();
        // For an agent, checkShow has 7 entries, so a full pass returns 7 and 7 >= 7 takes this
        // branch. A return of 5 instead shows checkShow.get(5), the phone prompt.
        if (check >= checkShow.size()) {
            if (myCheck.isChecked()) {
                return true;
            }
            PromptHelperB.displayMessage(this, "请阅读并同意用户服务协议及隐私政策");
            return false;
        }
        PromptHelperB.displayMessage(this, checkShow.get(check));
        return false;
    }

    /**
     * One watcher per field, matched by comparing mTextView with the stored fields. Each branch
     * either rewrites the text or calls checkData, and resets the button to grey when the field is
     * not yet valid.
     */
    class TextChangeWatcher extends MyTextWatcher {
        public TextChangeWatcher(TextView mTextView) {
            super(mTextView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (mTextView.equals(nameText)) {
                // The just-inserted range runs from start to start+count, and if it contains a
                // digit the whole insertion is dropped. Example: after one character, typing "3"
                // gives start 1 and count 1; the rebuilt text is s[0,1) + s[2,2), the original
                // character alone, and the cursor goes back to 1.
                CharSequence subNameStr = s.subSequence(start, start + count);
                if (PromptHelperB.hasDigit(subNameStr)) {
                    String etNameStr = s.subSequence(0, start) + "" + s.subSequence(start + count, s.length());
                    // setText fires this watcher again with the cleaned text, whose inserted range
                    // then holds no digit.
                    nameText.setText(etNameStr);
                    ((EditText) mTextView).setSelection(start);
                } else if (s.toString().trim().length() > 1) {
                    checkData();
                } else {
                    submitBtn.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solid999999);
                }
            } else if (mTextView.equals(phoneText)) {
                // For the phone, only an 11-character value starting with 1 triggers a full check.
                if (s.length() == 11 && "1".equals(s.subSequence(0, 1).toString())) {
                    checkData();
                } else {
                    submitBtn.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solid999999);
                }
            } else if (mTextView.equals(phoneCodeText)) {
                if (s.length() == 6) {
                    checkData();
                } else {
                    submitBtn.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solid999999);
                }
            } else if (mTextView.equals(tradeText)) {
                // Caps the trade field at ten characters by cutting the excess from the end of the
                // inserted range. Example: pasting 3 characters at position 4 into 9 gives length
                // 12 and an excess of 2. The result keeps s[0,5) + s[7,12), which is ten
                // characters, with the cursor at 5.
                if (10 < s.length()) {
                    int exceedLength = s.length() - 10;
                    CharSequence nameStr = s.subSequence(0, start + count - exceedLength) + "" + s.subSequence(start + count, s.length());
                    mTextView.setText(nameStr);
                    ((EditText) mTextView).setSelection(start + count - exceedLength);
                } else if (s.length() > 0) {
                    checkData();
                } else {
                    submitBtn.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solid999999);
                }
            } else {
                if (s.length() > 0) {
                    checkData();
                } else {
                    submitBtn.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solid999999);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful project search result is taken. The id is kept for submission and the
        // name is shown in the row.
        if (requestCode == SearchProjectActivity.REQUEST_PROJECT_SEARCH && resultCode == RESULT_OK && null != data) {
            projectId = data.getStringExtra("id");
            projectName = data.getStringExtra("projectName");
            projectNameText.setText(projectName);
        }
    }

    @Override
    protected void httpBack(Map<String, Object> result, int urlCode) {
        super.httpBack(result, urlCode);
        switch (urlCode) {
            // 78 is the code attached to the send-code request below; its reply only shows a
            // success message.
            case 78:
                PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.net_success_code));
                break;
            // The server time reply builds the signed code request. The signature is the uppercase
            // MD5 of a fixed prefix, the phone and the returned time. The phone is read again
            // here, so it is the field's text when the reply arrives.
            case UrlType.SYSTEM_TIME_GET:
                final Map<String, Object> params = new HashMap<>();
                String phone = phoneText.getText().toString().trim();
                String timeMillis = (String) result.get("content");
                String md5 = MD5.GetMD5Code("houseportal#" + phone + timeMillis).toUpperCase();
                params.put("timeMillis", timeMillis);
                params.put("mobile", phone);
                params.put("client", "5");
                params.put("md5", md5);
                // The equipment value joins the brand, the model and a fixed version, separated by
                // "|".
                params.put("equipment", Build.BRAND + "|" + Build.MODEL + "|2.72.0");
                httpData("https://api.house-portal.example/apiv1/other/sendCode", params, 78, false);
                break;
            case UrlType.REGISTER_SUBMIT:
                // On success, tells the user the application awaits approval and closes the
                // screen.
                PromptHelperB.displayMessage(this, "已提交注册申请，审核通过后即可登录，请耐心等待！");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called only after checkAllSubmitData passes. It reads the fields again and posts them,
     * reading the type-specific fields without null checks.
     */
    private void submitAllData() {
        Map<String, Object> params = new HashMap<>();
        String name = nameText.getText().toString().trim();
        String sex = sexText.getText().toString().trim();
        String phone = phoneText.getText().toString().trim();
        String code = phoneCodeText.getText().toString().trim();
        // Keys are fixed by the request and don't match their contents: the name goes under
        // region, the sex under buyTime, and the type-specific values under budget and italy.
        params.put("area", "账号申请单");
        params.put("region", name);
        params.put("buyTime", sex);
        params.put("phone", phone);
        params.put("code", code);
        if (ACCOUNT_TYPE_AGENT == accountType) {
            String intermediaryName = intermediaryNameText.getText().toString().trim();
            String intermediaryAddress = intermediaryAddressText.getText().toString().trim();
            params.put("budget", intermediaryName);
            params.put("italy", intermediaryAddress);
            // type is 24, 25 or 26, depending on the account type.
            params.put("type", 24);
        } else if (ACCOUNT_TYPE_PROPERTY == accountType) {
            String projectName = projectNameText.getText().toString().trim();
            params.put("budget", projectName);
            params.put("italy", projectId);
            params.put("type", 25);
        } else {
            String tradeName = tradeText.getText().toString().trim();
            params.put("budget", tradeName);
            params.put("type", 26);
        }
        httpData("https://api.house-portal.example/apiv1/active/saveGuide", params, UrlType.REGISTER_SUBMIT);
    }
}
