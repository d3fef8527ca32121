/*
 * Lets the user edit one profile field (name, email or city), chosen by the int extra "dataTyoe",
 * and returns the edited text as the activity result. The box is pre-filled from the matching
 * string extra. The field kind is kept in userData, and the complete button's listener reads it
 * again to pick both the validation pattern and the refusal message. The clear icon, the text
 * watcher and the complete button all act on the same et_data box, so they are wired only after it
 * is found in onCreate.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

public class InformationActivity extends BaseActivity {

    private EditText et_data;
    /**
     * Field kind from the intent. A value other than the three constants below leaves the box
     * unfilled, the title unchanged and the non-email pattern in force.
     */
    private int userData;
    private InputMethodManager imm;
    private static final int USER_NAME = 1;
    private static final int USER_EMAIL = 2;
    private static final int USER_CITY = 3;
    private ImageView iv_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        et_data = findViewById(R.id.information_et_modify_data);
        iv_delete = findViewById(R.id.information_btn_iv_delete);
        Intent intent = getIntent();
        if (et_data != null) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.INVISIBLE);
        }
        // Falls back to userData itself, which is still 0 here, so a missing extra matches no
        // branch.
        userData = intent.getIntExtra("dataTyoe", userData);
        if (userData == USER_NAME) {
            //修改名字
            setTitleText(getString(R.string.change_name));
            String name = intent.getStringExtra("name");
            et_data.setText(name);
            // Limits later typing to five characters; because it is installed after setText, it
            // does not cut the starting text.
            et_data.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            et_data.setSelection(name.length());
        } else if (userData == USER_EMAIL) {
            //修改邮箱
            setTitleText(getString(R.string.change_email));
            String email = intent.getStringExtra("email");
            et_data.setText(email);
            et_data.setSelection(email.length());
        } else if (userData == USER_CITY) {
            //修改所在城市
            setTitleText(getString(R.string.change_city));
            String city = intent.getStringExtra("city");
            et_data.setText(city);
            et_data.setSelection(city.length());
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_data.setText("");
            }
        });
        et_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon on every edit; afterTextChanged below hides it again when
                // the edit left the box empty, so after each change the icon is visible only while
                // there is text.
                if (et_data != null) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_data.length() == 0) {
                    iv_delete.setVisibility(View.INVISIBLE);
                }
            }
        });
        enableRightButton(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the keyboard type at tap time, adding the email variation only for the
                // email field.
                et_data.setInputType(InputType.TYPE_CLASS_TEXT
                        | (userData == USER_EMAIL ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0));
                String string = et_data.getText().toString().trim();
                // Only non-blank text that passes the check for its field finishes here; the later
                // branches report why other input was refused.
                if (!TextUtils.isEmpty(string)
                        && string.length() != 0
                        && (userData == USER_EMAIL
                        ? et_data.getText().toString().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
                        : et_data.getText().toString().matches("[\u4e00-\u9fa5a-zA-Z0-9\\.]*"))) {
                    Intent intent = new Intent();
                    // Returns the untrimmed text under the same "dataTyoe" key that brought the
                    // field kind in.
                    intent.putExtra("dataTyoe", et_data.getText().toString());
                    setResult(RESULT_OK, intent);
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_data.getWindowToken(), 0);
                    finish();
                } else if (userData != USER_EMAIL
                        && !et_data.getText().toString().matches("[\u4e00-\u9fa5a-zA-Z0-9\\.]*")) {
                    PromptHelperB.displayMessage(InformationActivity.this,
                            getString(R.string.rewrite_forbidden_character));
                    et_data.setText("");
                } else if (userData == USER_EMAIL) {
                    if (!et_data.getText().toString().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                        PromptHelperB.displayMessage(InformationActivity.this,
                                getString(R.string.email_not_china));
                        et_data.setText("");
                    }
                } else {
                    PromptHelperB.displayMessage(InformationActivity.this,
                            getString(R.string.content_is_empty));
                }
            }
        });
    }
}
