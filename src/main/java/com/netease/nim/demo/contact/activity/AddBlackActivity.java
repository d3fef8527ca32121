/*
 * Lets the user pick one of four blacklist reasons for an account, then opens SubmitBlackActivity
 * with that reason and the account. If the submit screen returns RESULT_OK, this screen also
 * reports RESULT_OK to its caller and closes.
 */
package com.netease.nim.demo.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.activity.UI;

public class AddBlackActivity extends UI implements View.OnClickListener{

    public static final int REQUEST_ADD_BLACK = 86;
    /**
     * Read from the "account" extra in onCreate and forwarded unchanged, so it is null if the
     * caller sent none.
     */
    private String account;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful submit closes this screen; a cancelled submit leaves the reason list
        // open for another choice.
        if (requestCode == SubmitBlackActivity.REQUEST_BLACK_ACCOUNT && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SubmitBlackActivity.class);
        int i = v.getId();
        // Each row maps to a type code: harassment "1", fraud "2", pornographic "3", other "4". An
        // unmatched id would send no type extra.
        if (i == R.id.rl_add_black_harassment) {
            intent.putExtra("type", "1");
        } else if (i == R.id.rl_add_black_fraud) {
            intent.putExtra("type", "2");
        } else if (i == R.id.rl_add_black_pornographic) {
            intent.putExtra("type", "3");
        } else if (i == R.id.rl_add_black_other) {
            intent.putExtra("type", "4");
        }
        intent.putExtra("account", account);
        startActivityForResult(intent, SubmitBlackActivity.REQUEST_BLACK_ACCOUNT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_black);
        account = getIntent().getStringExtra("account");
        findViewById(R.id.rl_add_black_fraud).setOnClickListener(this);
        findViewById(R.id.rl_add_black_harassment).setOnClickListener(this);
        findViewById(R.id.rl_add_black_pornographic).setOnClickListener(this);
        findViewById(R.id.rl_add_black_other).setOnClickListener(this);
        // Tapping the outer container closes without calling setResult, so the caller receives the
        // default RESULT_CANCELED.
        findViewById(R.id.ll_add_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
