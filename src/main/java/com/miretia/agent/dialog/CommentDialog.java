/*
 * Shows a list of options that ScreenData loads for screenKey and passes the chosen entry back to
 * the caller. onCreate binds the list and starts the load. ScreenData then calls callBack with the
 * values, and the adapter is created on the first such call. The adapter calls select, which
 * forwards the choice to selectValue and closes the dialog. key is handed to the adapter
 * unchanged.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.CommentDialogAdapter;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.screen.ScreenData;

import java.util.List;
import java.util.Map;

/**
 * 通用Dialog
 */
public class CommentDialog extends Dialog implements ScreenData.ScreenCallBack, SelectPosition {
    private Context context;
    private String key;
    private int screenKey;
    private ListView dialog_comment_lv;
    private CommentDialogAdapter adapter;
    private SelectPosition selectValue;

    public SelectPosition getSelectValue() {
        return selectValue;
    }

    public CommentDialog(Context context, String key, int theme, SelectPosition selectValue, int screenKey) {
        super(context, theme);
        this.context = context;
        this.key = key;
        this.selectValue = selectValue;
        this.screenKey = screenKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        init();
    }

    private void init() {
        dialog_comment_lv = (ListView) findViewById(R.id.dialog_comment_lv);
        ScreenData data = new ScreenData(context);
        data.setCallBack(this);
        data.screenKeys(screenKey);
    }

    @Override
    public void callBack(List<Map<String, Object>> values) {
        // The adapter is built only on the first callback and keeps that first list. Later
        // callbacks only refresh it, so new values show only if that same list object was changed.
        if (adapter == null) {
            adapter = new CommentDialogAdapter(values, context, key);
            dialog_comment_lv.setAdapter(adapter);
            adapter.setSelectItem(this);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void select(Map<String, Object> value) {
        // selectValue may be null; the dialog still closes after a tap.
        if (selectValue != null) {
            selectValue.select(value);
        }
        dismiss();
    }
}
