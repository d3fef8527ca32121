/*
 * Changes the account password. updatePassword checks the three trimmed inputs in order and shows
 * only the first failing message. It then sends uppercase MD5 hashes of the old and new passwords
 * with the session id, and it closes the screen only on success.
 */
package com.miretia.agent.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.MD5;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity {
	private EditText input_original_password;//原密码
	private EditText input_new_password;//新密码
	private EditText second_input_new_password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		setTitleText(getString(R.string.change_password));
		input_original_password = (EditText) findViewById(R.id.input_original_password);
		input_new_password = (EditText) findViewById(R.id.input_new_password);
		second_input_new_password = (EditText) findViewById(R.id.second_input_new_password);

	}

	/**
	 * 点击事件处理
     */
	public void buttonClick(View v) {
		updatePassword();
	}

	public void updatePassword() {
		String originalPassword = input_original_password.getText().toString().trim();
		String newPassword = input_new_password.getText().toString().trim();
		String secondPassword = second_input_new_password.getText().toString().trim();

		// The old password is rejected when it is empty or when MatcherHelper.isPassword does not
		// accept it.
		if ((originalPassword.length() == 0) || ("").equals(originalPassword) || !MatcherHelper.isPassword(originalPassword)) {
			PromptHelper.displayMessage(getBaseContext(), getString(R.string.psw_null_error));

		} else if ((newPassword.length() == 0) || ("").equals(newPassword) || !MatcherHelper.isPassword(newPassword)) {
			PromptHelper.displayMessage(getBaseContext(), getString(R.string.new_psw_null_error));
			
		} else if((newPassword.length() == 0) || ("").equals(newPassword) || !(newPassword.length() >= 6) || !(newPassword.length() <= 15)){
			// This is reached only after isPassword accepted the new password; it enforces 6 to 15
			// characters, so a 5- or a 16-character password gets psw_length_rules.
			PromptHelper.displayMessage(getBaseContext(), getString(R.string.psw_length_rules));

		} else if (!newPassword.equals(secondPassword)) {
			// The confirmation is compared after trimming, so trailing spaces in either field do
			// not cause a mismatch.
			PromptHelper.displayMessage(getBaseContext(), getString(R.string.psw_inequality));

		} else {
			// Only these uppercase hex hashes go into the request, never the typed text.
			String originalPasswordMD5 = MD5.GetMD5Code(originalPassword).toUpperCase();
			String newPasswordMD5 = MD5.GetMD5Code(newPassword).toUpperCase();
			Map<String, Object> param = new HashMap<>();
			CommonUtil.addId(this, param);
			param.put("oldPassword", originalPasswordMD5);
			param.put("newPassword", newPasswordMD5);

			RequestHelper.httpRequire(this, param, "http://api.example/apiv1/base/changePassword", new RequestHelper.RequestCallback() {
				@Override
				public void doSuccess(Map<String, Object> jsonMap) {
					PromptHelper.displayMessage(UpdatePasswordActivity.this, R.string.net_success_change_pwd);
					finish();
				}

				// On failure the screen stays open with the inputs unchanged.
				@Override
				public void doFail(int result) {

				}
			}, true);


		}
	}

}
