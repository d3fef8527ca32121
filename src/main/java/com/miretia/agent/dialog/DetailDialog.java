/*
 * Shows a fixed list from DetailDialogAdapter and reports the tapped row position through a
 * LinkResult. setResult must be called before the user taps, because onItemClick calls result
 * without a null check.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miretia.agency_im.R;
import com.miretia.agent.callback.LinkResult;
import com.miretia.agent.detail.DetailDialogAdapter;

/**
 * 通用Dialog
 */
public class DetailDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context context;
    private ListView dialog_detail_lv;

    public LinkResult getResult() {
        return result;
    }

    public void setResult(LinkResult result) {
        this.result = result;
    }

    /**
     * Null until setResult is called.
     */
    private LinkResult result;

    public DetailDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detail);
        initView();
    }

    private void initView() {
        DetailDialogAdapter adapter = new DetailDialogAdapter(context);
        dialog_detail_lv = (ListView) findViewById(R.id.dialog_detail_lv);
        dialog_detail_lv.setAdapter(adapter);
        dialog_detail_lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the zero-based row position, then closes the dialog.
        result.result(position);
        dismiss();
    }
}
