/*
 * Shows a title and a block of text, both taken from the "title" and "content" intent extras, on a
 * plain detail screen.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.miretia.agency_im.R;

/**
 * 查看详细信息
 */
public class SeeDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_detail);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        setTitleText(title);
        ((TextView)findViewById(R.id.activity_see_detail)).setText(content);
    }
}
