/*
 * Edit screen for one profile value, chosen by the int extra "dataTyoe": 1 is name, 2 is email and
 * 3 is city. It prefills the field from the matching string extra and offers email suffix
 * suggestions while an email is typed. On the complete button it validates the trimmed text. Valid
 * text is returned as the string extra "dataTyoe" with RESULT_OK, and the keyboard is hidden
 * before finishing; invalid text shows a message and, unless the text is empty, clears the field.
 */
package com.miretia.agent.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity{

    private int userData;
    private AutoCompleteTextView et_modify_data;
    private InputMethodManager imm;
    private ImageView btn_iv_delete;
    private static final int USER_NAME = 1;
    private static final int USER_EMAIL = 2;
    private static final int USER_CITY = 3;
    /**
     * Suffixes offered for completion; fillAutoAdapter and findMatcherToFillAdater both build
     * their suggestions from this list, in this order.
     */
    String [] data = new String[]{"@agency.example","@qq.com","@163.com","@126.com","@gmail.com","@sina.com",
            "@hotmail.com","@yahoo.cn","@sohu.com", "@foxmail.com", "@139.com", "@yeah.net", "@vip.qq.com", "@vip.sina.com"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_data);
        et_modify_data = (AutoCompleteTextView) findViewById(R.id.et_modify_data);
        btn_iv_delete = (ImageView) findViewById(R.id.btn_iv_delete);

        if(et_modify_data != null){
            btn_iv_delete.setVisibility(View.VISIBLE);
        }else{
            btn_iv_delete.setVisibility(View.INVISIBLE);
        }
        Intent intent = getIntent();
        // Without the extra, userData stays 0, so no branch below runs and the field is left blank
        // with no title set here.
        userData = intent.getIntExtra("dataTyoe", userData);
        if(userData == USER_NAME){
            setTitleText(getString(R.string.change_name));
            String name = intent.getStringExtra("name");
            et_modify_data.setText(name);
            // The prefill extra must be present, because its length moves the cursor to the end of
            // the text.
            et_modify_data.setSelection(name.length());
        }else if(userData == USER_EMAIL){
            setTitleText(getString(R.string.change_email));
            String email = intent.getStringExtra("email");
            et_modify_data.setText(email);
            et_modify_data.setSelection(email.length());
        }else if(userData == USER_CITY){
            setTitleText(getString(R.string.change_city));
            String city = intent.getStringExtra("city");
            et_modify_data.setText(city);
            et_modify_data.setSelection(city.length());
        }

        btn_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_modify_data.setText("");
            }
        });
        et_modify_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(et_modify_data != null){
                    btn_iv_delete.setVisibility(View.VISIBLE);
                }else{
                    btn_iv_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the suggestion adapter on each change in email mode; in the other modes
                // the delete icon is hidden while the text changes.
                if (userData == USER_EMAIL) {

                    String temp = s.toString();
                    String[] arrayData = null;
                    //自动加载邮箱后缀
                    if (temp.contains("@")) {
                        // split drops trailing empty pieces: "bob@q" gives [bob, q] and a filtered
                        // list, and "bob@" gives [bob] and all fourteen suffixes. A lone "@" gives
                        // an empty array, hence the length guard below, and "a@b@c" gives three
                        // pieces and falls back to the full list for "a".
                        String[] bodys = temp.split("@");
                        if (bodys.length == 2) {
                            //根据后缀关键字匹配
                            arrayData = findMatcherToFillAdater(bodys[0], bodys[1]);
                        } else {
                            //绑定后缀
                            arrayData = fillAutoAdapter(bodys.length > 0 ? bodys[0] : "");
                        }
                    } else {
                        //绑定后缀
                        arrayData = fillAutoAdapter(temp);
                    }
                    ArrayAdapter<String> adp = new ArrayAdapter<>(AddressActivity.this, R.layout.simple_list_item, arrayData);
                    et_modify_data.setAdapter(adp);
                    btn_iv_delete.setVisibility(View.VISIBLE);
                }else {
                    btn_iv_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(et_modify_data.length() == 0){
                    btn_iv_delete.setVisibility(View.INVISIBLE);
                }
            }
        });

        enableRightButton(getString(R.string.complete), new View.OnClickListener() {// 输入法处理
            @Override
            public void onClick(View v) {
                String cha = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
                String reg = "[\u4e00-\u9fa5a-zA-Z0-9\\.]*";
                String content = et_modify_data.getText().toString().trim();

                // Text class input, with the email address variation only for the email field.
                et_modify_data.setInputType(InputType.TYPE_CLASS_TEXT
                        | (userData == USER_EMAIL ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0));
                // Empty or invalid input reaches these checks; valid trimmed text is returned as
                // the result.
                if( TextUtils.isEmpty(content) || content.length()==0
                        || (userData==USER_EMAIL ? !content.matches(cha) : !content.matches(reg))){
                    // Only one message is shown, checked in this order: empty first, then the
                    // email pattern, then the allowed-character pattern. A pattern failure also
                    // clears the field.
                    if(content.length()==0 || TextUtils.isEmpty(content)){
                        PromptHelper.displayMessage(AddressActivity.this,getString(R.string.content_is_empty));
                    }else if(userData==USER_EMAIL){
                        if(!content.matches(cha)){
                            PromptHelper.displayMessage(AddressActivity.this,getString(R.string.email_not_china));
                            et_modify_data.setText("");
                        }
                    }else if(!content.matches(reg)){
                        PromptHelper.displayMessage(AddressActivity.this,getString(R.string.rewrite_forbidden_character));
                        et_modify_data.setText("");
                    }
                }else{
                    Intent intent = new Intent();
                    // The result reuses the key "dataTyoe" but now carries the trimmed text as a
                    // string.
                    intent.putExtra("dataTyoe", content);
                    setResult(RESULT_OK, intent);
                    imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_modify_data.getWindowToken(), 0);
                    finish();
                }
            }
        });
    }


    //为输入内容拼接所有邮箱后缀
    public String[] fillAutoAdapter(String header){

        String[] arrayData = new String[data.length];
        for(int n=0;n<data.length;n++){
            arrayData[n] =  header + data[n];
        }

        return arrayData;
    }

    //找到和输入的关键字匹配项，据此绑定
    public String[] findMatcherToFillAdater(String header, String matcher){

        List<String> arrayData = new ArrayList<>();
        for(int n=0;n<data.length;n++){
            // Compares without the @, so "q" keeps only qq.com, while "vip" keeps vip.qq.com and
            // vip.sina.com.
            if(data[n].replace("@","").startsWith(matcher)){
                arrayData.add(header + data[n]);
            }
        }

        return arrayData.toArray(new String[arrayData.size()]);
    }

}
