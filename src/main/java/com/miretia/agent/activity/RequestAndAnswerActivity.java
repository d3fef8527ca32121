/*
 * Shows a question-and-answer screen in one of two modes, chosen by whether the launching intent
 * carries an "askId" extra. Without it, the screen shows the user's answer and accepted-answer
 * counts from the server and two tabs, each backed by its own ReqAndAnsFragment, switched by
 * showing one fragment and hiding the other. With it, the screen shows one fragment for that
 * question plus an input box whose send button becomes clickable only once text is entered.
 * Sending needs a logged-in user and a ticked agreement checkbox, whose state persists in the
 * "permission" preferences under "ProtocolCheck".
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.fragment.ReqAndAnsFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *  问答界面
 */
public class RequestAndAnswerActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout top;
    private TextView ansNum;
    private TextView adoptNum;
    private LinearLayout tabLinear;
    private RelativeLayout newTabRela;
    private TextView newTabText;
    private View newTabView;
    private RelativeLayout hotTabRela;
    private TextView hotTabText;
    private View hotTabView;
    private View bottomView;
    private TextView checkText;
    private TextView protocolText;
    private CheckBox myCheck;

    private LinearLayout returnLayout;
    private EditText requestEdit;
    private TextView requestText;
    /**
     * Preferences file "TEL_NUM", read only for the "sessionId" value sent with both server
     * requests; a missing id is sent as "".
     */
    private SharedPreferences userSp;
    /**
     * Question id from the intent: null selects list mode, any other value selects detail mode and
     * is sent with the reply.
     */
    private String askId;

    /**
     * Index 0 backs the first tab (started with mode 1) and index 1 the second (mode 2); onCreate
     * may replace these fresh instances with fragments the fragment manager restored under the
     * tags "tab0" and "tab1".
     */
    private ReqAndAnsFragment[] fragments = {new ReqAndAnsFragment(), new ReqAndAnsFragment()};
    /**
     * Detail-mode fragment; it stays null in list mode.
     */
    private ReqAndAnsFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_request);
        userSp = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        top = findViewById(R.id.ans_req_top);
        ansNum = findViewById(R.id.ans_req_ansnum_text);
        adoptNum = findViewById(R.id.ans_req_adoptnum_text);
        tabLinear = findViewById(R.id.ans_req_tab);
        newTabRela = findViewById(R.id.ans_req_newtab_rela);
        newTabRela.setOnClickListener(this);
        newTabText = findViewById(R.id.ans_req_newtab_text);
        newTabView = findViewById(R.id.ans_req_newtab_view);
        hotTabRela = findViewById(R.id.ans_req_hottab_rela);
        hotTabRela.setOnClickListener(this);
        hotTabText = findViewById(R.id.ans_req_hottab_text);
        hotTabView = findViewById(R.id.ans_req_hottab_view);
        bottomView = findViewById(R.id.ans_req_bottom_view);
        myCheck = findViewById(R.id.my_check_box);
        checkText = findViewById(R.id.my_check_click_text);
        protocolText = findViewById(R.id.tv_third_login_agreement_one);
        returnLayout = findViewById(R.id.ans_req_edit_linear);
        requestEdit = findViewById(R.id.ans_req_request_edit);
        requestText = findViewById(R.id.ans_req_request_text);
        requestText.setOnClickListener(this);

        // The send button starts unclickable, and only the detail-mode text watcher below makes it
        // clickable again.
        requestText.setClickable(false);
        checkText.setOnClickListener(this);
        protocolText.setOnClickListener(this);

        // The box is restored as ticked when "ProtocolCheck" holds any non-empty value; an absent
        // key reads as "" and leaves it unticked.
        final SharedPreferences sp = getSharedPreferences("permission", MODE_PRIVATE);
        if(TextUtils.isEmpty(sp.getString("ProtocolCheck",""))){
            myCheck.setChecked(false);
        }else{
            myCheck.setChecked(true);
        }
        myCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking writes the flag and unticking clears it, so the next visit shows the
                // box as the user left it.
                if(b){
                    sp.edit().putString("ProtocolCheck","200119").commit();
                }else{
                    sp.edit().remove("ProtocolCheck").commit();
                }
            }
        });


        // Only a missing extra gives null here, so even an empty string selects detail mode.
        askId = getIntent().getStringExtra("askId");
        if(askId == null){
            setTitleText("问答");
            top.setVisibility(View.VISIBLE);
            tabLinear.setVisibility(View.VISIBLE);
            returnLayout.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);

            // The counts are fetched only for a logged-in user; otherwise the count views keep
            // their layout text.
            addTopdate();


            // The first tab is highlighted on entry to match the fragment shown below.
            newTabText.setTextColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
            newTabView.setBackgroundColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
            hotTabText.setTextColor(getResources().getColor(com.example.zxing.R.color.black));
            hotTabView.setBackgroundColor(getResources().getColor(R.color.gray));
            // After recreation the fragment manager may already hold the tab fragments under
            // "tab0" and "tab1". Reusing them keeps a second copy from being added to the frame,
            // and starView is re-issued with mode i + 1 (1 for tab0, 2 for tab1).
            for(int i = 0; i < fragments.length; i++){
                ReqAndAnsFragment restored = (ReqAndAnsFragment) getSupportFragmentManager().findFragmentByTag("tab" + i);
                if(restored != null){
                    fragments[i] = restored;
                    restored.starView(i + 1, null);
                }
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The added check stops a restored tab0 from being added twice.
            if(!fragments[0].isAdded()){
                transaction.add(R.id.ans_req_frame,fragments[0],"tab0");
            }
            fragments[0].starView(1,null);
            transaction.show(fragments[0])
                    .hide(fragments[1])
                    .commit();

        }else{
            setTitleText("问答详情");
            top.setVisibility(View.GONE);
            tabLinear.setVisibility(View.GONE);
            returnLayout.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);



            // Any non-empty content gives the send button its active background and makes it
            // clickable, and clearing the box to length 0 restores the idle background and
            // disables it. The isClickable check skips resetting the background on every
            // keystroke.
            requestEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if(charSequence.length() > 0){
                        if(!requestText.isClickable()){
                            requestText.setBackgroundResource(R.drawable.shape_ans_req_corner_text);
                            requestText.setClickable(true);
                        }
                    }else{
                        requestText.setBackgroundResource(R.drawable.shape_ans_req_text);
                        requestText.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            requestEdit.clearFocus();

            // Detail mode uses a single untagged fragment started with mode 3 and the question id.
            fragment = new ReqAndAnsFragment();
            fragment.starView(3, askId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ans_req_frame,fragment)
                    .show(fragment)
                    .commit();
        }
    }

    /**
     * Posts the stored session id for a logged-in user. On success it reads answerCount and
     * acceptCount from the "content" map as Doubles and shows them truncated to int. On failure
     * nothing happens and the counts keep their previous text.
     */
    public void addTopdate(){
        if(UserHelper.isLoggedInBefore(RequestAndAnswerActivity.this)) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", userSp.getString("sessionId", ""));
            RequestHelper.httpRequire(RequestAndAnswerActivity.this, map, "https://api.housing.example/apiv1/other/getMyAnswerAndAcceptCount", new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String, Object> map) {
                    Map<String, Object> content = (Map<String, Object>) map.get("content");
                    double answerCount = (Double) content.get("answerCount");
                    double acceptCount = (Double) content.get("acceptCount");

                    // The int cast drops the fraction a Double would print, so 12.0 is shown as
                    // "12" rather than "12.0".
                    ansNum.setText((int) answerCount + "");
                    adoptNum.setText((int) acceptCount + "");
                }

                @Override
                public void doFail(int errorCode) {


                }
            }, true);
        }


    }

    @Override
    public void onClick(View view) {
        // A transaction is begun for every click, but only the two tab cases add to it and commit
        // it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()){
            // First tab: highlight it and dim the other tab, add fragments[0] under "tab0" if it
            // is not yet added, re-run starView with mode 1, then show it and hide the second tab.
            case R.id.ans_req_newtab_rela:
                newTabText.setTextColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                newTabView.setBackgroundColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                hotTabText.setTextColor(getResources().getColor(com.example.zxing.R.color.black));
                hotTabView.setBackgroundColor(getResources().getColor(R.color.gray));
                if(!fragments[0].isAdded()){
                    transaction.add(R.id.ans_req_frame,fragments[0],"tab0");
                }
                fragments[0].starView(1,null);
                transaction.show(fragments[0])
                        .hide(fragments[1])
                        .commit();
                break;
            // Second tab, mirroring the first: mode 2, tag "tab1", and fragments[0] is hidden.
            case R.id.ans_req_hottab_rela:
                newTabText.setTextColor(getResources().getColor(com.example.zxing.R.color.black));
                newTabView.setBackgroundColor(getResources().getColor(R.color.gray));
                hotTabText.setTextColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                hotTabView.setBackgroundColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                if(!fragments[1].isAdded()){
                    transaction.add(R.id.ans_req_frame,fragments[1],"tab1");
                }
                fragments[1].starView(2,null);
                transaction.show(fragments[1])
                        .hide(fragments[0])
                        .commit();
                break;
                // A user who is not logged in is sent to CodeLoginActivity with this class passed
                // along, and this screen closes. A logged-in user's reply is submitted only with
                // the agreement ticked; otherwise a prompt asks them to read and accept the user
                // service agreement.
                case R.id.ans_req_request_text:
                    if(!UserHelper.isLoggedInBefore(RequestAndAnswerActivity.this)){
                        CodeLoginActivity.startLogin(RequestAndAnswerActivity.this,RequestAndAnswerActivity.class);
                        finish();
                    }else{
                        if(myCheck.isChecked()){
                            ansTheQuest();
                        }else{
                            PromptHelperB.displayMessage(RequestAndAnswerActivity.this,"请仔细阅读并同意卖房通用户服务协议");
                        }

                    }

                    break;
            case R.id.my_check_click_text:
                // Tapping the label toggles the box, which fires the change listener and so also
                // persists the new state.
                myCheck.setChecked(!myCheck.isChecked());
                break;
            case R.id.tv_third_login_agreement_one:
                // Opens the service agreement page in HtmlShowActivity with an empty title.
                Intent intent_protocol = new Intent(RequestAndAnswerActivity.this, HtmlShowActivity.class);
                intent_protocol.putExtra("title", "");
                intent_protocol.putExtra("jty", "1");
                intent_protocol.putExtra("url", "https://static.housing.example/html/mftprotocol.html");
                intent_protocol.putExtra("share", "2");
                startActivity(intent_protocol);

                break;
        }
    }

    /**
     * Posts the session id, askId and the trimmed reply text. On success it shows a confirmation
     * and empties the box, which through the text watcher disables the send button again. On
     * failure nothing changes, so the typed text stays for another try.
     */
    public void ansTheQuest(){
        Map<String,Object> map = new HashMap<>();
        map.put("sessionId",userSp.getString("sessionId",""));
        map.put("askId",askId);
        map.put("content",requestEdit.getText().toString().trim());
        RequestHelper.httpRequire(RequestAndAnswerActivity.this, map, "https://api.housing.example/apiv1/other/addReplySubdistrict", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                PromptHelperB.displayMessage(RequestAndAnswerActivity.this,"提交成功");
                requestEdit.setText("");
            }

            @Override
            public void doFail(int errorCode) {

            }
        }, false);
    }
}
