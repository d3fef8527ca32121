/*
 * Changes the user's password from a three-field form. updatePassword trims the inputs and checks
 * them in a fixed order, stopping with a prompt at the first failure. It then hashes the old and
 * new passwords and posts them along with whatever CommonUtil.addId puts into the map. On success
 * it shows a confirmation and closes the activity.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.MD5;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity {
    private EditText input_original_password;
    private EditText input_new_password;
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
     * Ignores v; any click routed here just runs updatePassword.
     */
    public void buttonClick(View v) {
        updatePassword();
    }

    public void updatePassword() {
        String oldPassword = input_original_password.getText().toString().trim();
        String newPassword = input_new_password.getText().toString().trim();
        String secondPassword = second_input_new_password.getText().toString().trim();
        // The checks run in this order, so an empty old password is reported even when the
        // new-password fields are also wrong.
        if (oldPassword.length() == 0 || "".equals(oldPassword)) {
            PromptHelperB.displayMessage(getBaseContext(), getString(R.string.psw_null_error));
            return;
        }
        if (newPassword.length() == 0 || "".equals(newPassword)) {
            PromptHelperB.displayMessage(getBaseContext(), getString(R.string.new_psw_null_error));
            return;
        }
        // After trimming, the new password must be 6 to 15 characters long, so 5 or 16 characters
        // are rejected here; only then is it compared with the confirmation field.
        if (newPassword.length() == 0 || "".equals(newPassword) || newPassword.length() < 6 ||newPassword.length() > 15) {
            PromptHelperB.displayMessage(getBaseContext(), "密码长度6-20位，必须由数字或字母组成");
            return;
        } else if (!newPassword.equals(secondPassword)) {
            PromptHelperB.displayMessage(getBaseContext(), getString(R.string.psw_inequality));
            return;
        }

        // Only the uppercased results of MD5.GetMD5Code go into the request, never the typed text,
        // and the confirmation value is not sent at all.
        oldPassword = MD5.GetMD5Code(oldPassword).toUpperCase();
        newPassword = MD5.GetMD5Code(newPassword).toUpperCase();

        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(this, map);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);

        // On success the prompt is shown and the activity finishes; doFail is empty, so this
        // callback gives no feedback of its own on failure.
        RequestHelper.httpRequire(this, map, "https://ltapi.estate.example/apiv1/base/changePassword", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                PromptHelperB.displayMessage(UpdatePasswordActivity.this, R.string.net_success_change_pwd);
                finish();
            }

            @Override
            public void doFail(int errorData) {

            }
        }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
