// Stand-in for the NetEase NERTC call kit's group call screen (not served): lists the members invited and offers hang-up;
// no other party is ever in the stand-in call cloud.
package com.netease.yunxin.nertc.ui.team;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

import java.util.ArrayList;

public class TeamG2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF222222);
        TextView members = new TextView(this);
        members.setTextColor(0xFFFFFFFF);
        ArrayList<String> ids = getIntent().getStringArrayListExtra("invent_userIds");
        members.setText(ids == null ? "" : TextUtils.join("\n", ids));
        root.addView(members);
        Button hangup = new Button(this);
        hangup.setText("挂断");
        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NERTCVideoCall.sharedInstance().leave(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        finish();
                    }
                });
            }
        });
        root.addView(hangup);
        setContentView(root);
    }
}
