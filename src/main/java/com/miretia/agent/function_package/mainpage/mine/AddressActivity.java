/*
 * Edits one user value, a name, email or city, picked by the int extra "dataTyoe" and prefilled
 * from the matching string extra. In email mode every text change rebuilds the autocomplete list
 * from a fixed set of domain suffixes. The "complete" button checks the trimmed text and returns
 * it as the result under "dataTyoe" with RESULT_OK, then hides the keyboard and finishes. The
 * delete icon clears the field.
 */
package com.miretia.agent.function_package.mainpage.mine;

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

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity{
	
	private InputMethodManager imm ;
	private final static int USER_NAME = 1;
	private final static int USER_EMAIL = 2;
	private final static int USER_CITY = 3;

	private AutoCompleteTextView et_modify_data;
	private int userData;
	private ImageView btn_iv_delete;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_data);
		et_modify_data= (AutoCompleteTextView) findViewById(R.id.et_modify_data);
		 btn_iv_delete = (ImageView) findViewById(R.id.btn_iv_delete);
		if(et_modify_data != null){
			btn_iv_delete.setVisibility(View.VISIBLE);
		}else{
			btn_iv_delete.setVisibility(View.INVISIBLE);
		}

		Intent intent=getIntent();
		// The default is userData's initial 0, which matches none of the three types, so no title
		// or prefill is set.
		userData=intent.getIntExtra("dataTyoe",userData);
		
		if(userData == USER_NAME){
            setTitleText(getString(R.string.change_name));
			String nickName=intent.getStringExtra("name");
			et_modify_data.setText(nickName);
			// Puts the cursor at the end; the string extra must be present, because length() is
			// called on it.
			et_modify_data.setSelection(nickName.length());
		}else if(userData == USER_EMAIL){
            setTitleText(getString(R.string.change_email));
			String email=intent.getStringExtra("email");
			et_modify_data.setText(email);
			et_modify_data.setSelection(email.length());
		}else if(userData == USER_CITY){
            setTitleText(getString(R.string.change_city));
			String city=intent.getStringExtra("city");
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only email mode builds suggestions; in the other modes each change hides the
				// delete icon.
				if(userData == USER_EMAIL){
					String input = s.toString();
					String[] emailArr;
					// "tom@gm" splits into two parts and suggests the matching domains, such as
					// gmail. "tom@" splits into one part, because Java drops the trailing empty
					// piece, so every domain is suggested.
					if(input.contains("@")){
						String[] strArr = input.split("@");	
						if(strArr.length == 2){
							emailArr = findMatcherToFillAdater(strArr[0],strArr[1]);	
						}else{
							emailArr = fillAutoAdapter(strArr[0]);
						}
					}else{
						emailArr = fillAutoAdapter(input);
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddressActivity.this,R.layout.simple_list_item, emailArr);
					et_modify_data.setAdapter(adapter);
					btn_iv_delete.setVisibility(View.VISIBLE);
				}else{
					btn_iv_delete.setVisibility(View.INVISIBLE);
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(et_modify_data != null){
					btn_iv_delete.setVisibility(View.VISIBLE);
				}else{
					btn_iv_delete.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Hides the delete icon once the field is empty.
				if(et_modify_data.length() == 0){
					btn_iv_delete.setVisibility(View.INVISIBLE);
				}
			}
		});
		enableRightButton(getString(R.string.complete), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = et_modify_data.getText().toString().trim();
				// Adds the email variation to the input type only in email mode.
				et_modify_data.setInputType(InputType.TYPE_CLASS_TEXT
						| (userData == USER_EMAIL ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0));
				// The result is sent only for non-empty, valid input. The inner checks run when the
				// trimmed text is empty or invalid.
				if(TextUtils.isEmpty(string) || string.length() == 0
						|| (userData != USER_EMAIL && !string.matches("[\u4e00-\u9fa5a-zA-Z0-9\\.]*"))
						|| (userData == USER_EMAIL && !string.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))){
					// Picks the message: for non-email, forbidden characters (anything but CJK
					// ideographs, ASCII letters, digits and dots) clear the field; empty text
					// shows the empty message, since the '*' pattern matches empty text; an
					// invalid email shows its message and clears the field.
					if(userData != USER_EMAIL && !string.matches("[\u4e00-\u9fa5a-zA-Z0-9\\.]*")){
						PromptHelperB.displayMessage(AddressActivity.this, getString(R.string.rewrite_forbidden_character));
						et_modify_data.setText("");
					}else if(string.length() == 0 || TextUtils.isEmpty(string)){
						PromptHelperB.displayMessage(AddressActivity.this, getString(R.string.content_is_empty));
					}else{
						if(userData != USER_EMAIL){
							PromptHelperB.displayMessage(AddressActivity.this, getString(R.string.content_is_empty));
						}else{
							if(!string.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")){
								PromptHelperB.displayMessage(AddressActivity.this, getString(R.string.email_not_china));
								et_modify_data.setText("");
							}
						}
					}
				}else{
					Intent intent = new Intent();
					// The trimmed text is returned as a String under the same key that carried the
					// int type on the way in.
					intent.putExtra("dataTyoe", string);
					setResult(RESULT_OK, intent);
					imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_modify_data.getWindowToken(), 0);       
					finish();
				}

			}
		});
	}
	/**
	 * Domain suffixes, each starting with "@", used for the email suggestions.
	 */
	String[] data = new String[]{"@agency.example","@qq.com","@163.com","@126.com","@gmail.com","@sina.com","@hotmail.com","@yahoo.cn","@sohu.com",
			"@foxmail.com","@139.com","@yeah.net","@vip.qq.com","@vip.sina.com"};

	/**
	 * Builds one suggestion per suffix, so 14 entries for any text.
	 */
	public String[] fillAutoAdapter(String text)
	{
		String[] arr = new String[data.length];
		for(int i=0; i<data.length; i++){
			arr[i] = text + data[i];
		}
		return  arr;
	}
	/**
	 * Strips "@" and keeps the domains that start with the typed fragment: "vip" keeps both "vip."
	 * domains. It returns an empty array when nothing matches.
	 */
	public String[] findMatcherToFillAdater(String nameStr,String endStr)
	{
		List<String> list = new ArrayList<>();
		for(int i=0; i<data.length; i++){
			String email = data[i].replace("@", "");
			if(email.startsWith(endStr)){
				list.add(nameStr+data[i]);
			}
		}
		String[] arr = new String[list.size()];
		arr = list.toArray(arr);
		return arr;
	}
}
