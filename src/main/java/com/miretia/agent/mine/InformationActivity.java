/*
 * Edit screen for a name, email or city value, chosen by the int extra "dataTyoe" (1, 2 or 3) and
 * prefilled from the matching string extra; typed names are capped at five characters. The delete
 * icon follows the field's content. The complete button checks the trimmed text against an email
 * pattern or an allowed-character pattern, then returns the field's text as the string extra
 * "dataTyoe" with RESULT_OK.
 */
package com.miretia.agent.mine;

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

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.helper.PromptHelper;

/**
 * 修改, 输入法处理
 *
 */
public class InformationActivity extends BaseActivity {

	private int userData;
	private EditText et_data;
	private InputMethodManager imm;
	private ImageView iv_delete;

	private static final int USER_NAME = 1;
	private static final int USER_EMAIL = 2;
	private static final int USER_CITY = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		et_data = (EditText) findViewById(R.id.information_et_modify_data);
		iv_delete = (ImageView) findViewById(R.id.information_btn_iv_delete);
		Intent intent = getIntent();
		if(et_data != null){
			iv_delete.setVisibility(View.VISIBLE);
		}else{
			iv_delete.setVisibility(View.INVISIBLE);
		}
		// A missing extra leaves userData at 0, which means no title, no prefill, and validation
		// with the character pattern.
		userData = intent.getIntExtra("dataTyoe", userData);
		if (userData == USER_NAME) {
			setTitleText(getString(R.string.change_name));
			String name = intent.getStringExtra("name");
			et_data.setText(name);
			// Caps typed input at five characters, for the name only.
			et_data.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(5)
			});
			// Requires the prefill extra to be non-null; places the cursor at the end of the text.
			et_data.setSelection(name.length());
		} else if (userData == USER_EMAIL) {
			setTitleText(getString(R.string.change_email));
			String email = intent.getStringExtra("email");
			et_data.setText(email);
			et_data.setSelection(email.length());
		} else if (userData == USER_CITY) {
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

		// 文本改变
		et_data.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(et_data != null){
				iv_delete.setVisibility(View.VISIBLE);
			}else{
				iv_delete.setVisibility(View.INVISIBLE);
			}

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the delete icon once the field is emptied, e.g. after the delete tap or
				// after a failed check clears it.
				if(et_data.length() == 0){
					iv_delete.setVisibility(View.INVISIBLE);
				}
			}
		});

		enableRightButton(getString(R.string.complete), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cha = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
				String reg = "[\u4e00-\u9fa5a-zA-Z0-9\\.]*";
				// The input type is set only when complete is pressed, not when the screen opens.
				et_data.setInputType(InputType.TYPE_CLASS_TEXT
						| (userData == USER_EMAIL ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0));
				String name=et_data.getText().toString().trim();
				// Empty or invalid input reaches these checks; valid text is returned as
				// entered, without trimming.
				if( TextUtils.isEmpty(name) || (userData==USER_EMAIL ? !name.matches(cha) : !name.matches(reg))){
					// Branch order decides the message. Empty text matches reg because it allows
					// zero characters, so an empty name or city skips this branch and reaches the
					// empty message, while an empty email fails cha and gets the email message
					// instead.
					if(userData!=USER_EMAIL && !name.matches(reg)){
						PromptHelper.displayMessage(InformationActivity.this,getString(R.string.rewrite_forbidden_character));
						et_data.setText("");
					}else if(userData==USER_EMAIL){
						if(!et_data.getText().toString().matches(cha)){
							PromptHelper.displayMessage(InformationActivity.this,getString(R.string.email_not_china));
							et_data.setText("");
						}
					}else{
						PromptHelper.displayMessage(InformationActivity.this,getString(R.string.content_is_empty));
					}
				}else{
					Intent intent = new Intent();
					intent.putExtra("dataTyoe", et_data.getText().toString());
					setResult(RESULT_OK, intent);
					imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_data.getWindowToken(), 0);
					finish();
				}
			}
		});
	}
}
