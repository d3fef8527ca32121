/*
 * Lets the user pick an account from a list and link it by entering that account's password.
 * ReportDialogAdapter shows the list passed to the constructor and reports each pick through
 * resultString, which stores the name and highlights the row. The bottom button has two states,
 * keyed on its own text: the first confirms the pick and reveals the password field, the second
 * sends the linking request. On success the callback sets a flag in shared preferences, calls
 * reportResult and closes the dialog.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.ReportDialogAdapter;
import com.miretia.agent.callback.BackResult;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.SHA256;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDialog extends Dialog implements BackResult, View.OnClickListener {
    private Context context;
    private LinearLayout dialog_report_binding_ll;
    private TextView dialog_report_account;
    private RecyclerView dialog_report_recycler;
    private List<Map<String, Object>> mapList;
    private ReportDialogAdapter adapter;
    /**
     * Holds the picked account name. While it is empty, the first button step refuses to continue.
     */
    private String name = "";
    private LinearLayout dialog_report_psw_ll;
    private EditText dialog_report_psw;
    private TextView dialog_report_binging;
    private StatusBoolean reportResult;

    public ReportDialog(Context context, int themeResId, List<Map<String, Object>> mapList) {
        super(context, themeResId);
        this.context = context;
        this.mapList = mapList;
    }

    public StatusBoolean getReportResult() {
        return reportResult;
    }

    public void setReportResult(StatusBoolean reportResult) {
        this.reportResult = reportResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        // initView must run before initDate, because initDate attaches the adapter to the recycler
        // view that initView looks up.
        initView();
        initDate();
    }

    private void initDate() {
        if(adapter==null){
            adapter = new ReportDialogAdapter(context, mapList);
            adapter.setBackResult(this);
            dialog_report_recycler.setAdapter(adapter);
        }
    }

    private void initView() {
        dialog_report_binding_ll = findViewById(R.id.dialog_report_binding_ll);
        dialog_report_account = findViewById(R.id.dialog_report_account);
        dialog_report_recycler = findViewById(R.id.dialog_report_recycler);
        dialog_report_psw_ll = findViewById(R.id.dialog_report_psw_ll);
        dialog_report_psw = findViewById(R.id.dialog_report_psw);
        dialog_report_binging = findViewById(R.id.dialog_report_binging);
        dialog_report_binging.setOnClickListener(this);
        dialog_report_account.setVisibility(View.GONE);
        dialog_report_psw_ll.setVisibility(View.GONE);
        dialog_report_recycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void result(int position) {

    }

    @Override
    public void resultString(String result, int position) {
        // Marks the row at position as selected and redraws every row. The last pick wins: picking
        // row 2 and then row 0 leaves name holding row 0's result.
        adapter.setSelect(position);
        adapter.notifyDataSetChanged();
        name = result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_report_binging:
                // The button's text is the state. "确定" (confirm) moves to the password step and
                // relabels the button "关联" (link). "关联" runs binging. Any other text does nothing,
                // so these labels must match the strings compared here.
                String text = dialog_report_binging.getText().toString();
                if("确定".equals(text)){
                    if(TextUtils.isEmpty(name)){
                        PromptHelperB.displayMessage(context, "请选择要关联的小二宝账号");
                        return;
                    }
                    dialog_report_binding_ll.setVisibility(View.GONE);
                    dialog_report_psw_ll.setVisibility(View.VISIBLE);
                    dialog_report_account.setVisibility(View.VISIBLE);
                    dialog_report_account.setText("账号：" + name);
                    dialog_report_binging.setText("关联");
                } else if("关联".equals(text)){
                    binging();
                }
                break;
        }
    }

    private void binging() {
        // The password is trimmed, and an empty or all-space entry is rejected before any request.
        // It then goes through SHA256.Encrypt, and only that result is put in params.
        String psw = dialog_report_psw.getText().toString().trim();
        if(TextUtils.isEmpty(psw)){
            PromptHelperB.displayMessage(context, "请输入密码");
            return;
        }
        psw = SHA256.Encrypt(psw);
        Map<String, Object> params = new HashMap<>();
        CommonUtil.addId(context,params);
        params.put("password",psw);
        params.put("account", name);
        RequestHelper.httpRequire(context, params, "https://api.example/apiv1/bao/bingingMemberId", bingingCallBack,true);
    }

    RequestHelper.RequestCallback bingingCallBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            // The success message depends on CommonUtil.accountXrb(context, 1), but the flag
            // write, the reportResult call and the dismiss run either way. reportResult must
            // therefore be set before a request succeeds.
            if(CommonUtil.accountXrb(context, 1)){
                PromptHelperB.displayMessage(context, "关联成功！");
            }
            //缓存当前关联小二宝账号
            context.getSharedPreferences("TEL_NUM", context.MODE_PRIVATE).edit().putBoolean("canLoginXerbao", true).commit();
            reportResult.result(true);
            dismiss();
        }

        // On failure this callback neither closes the dialog nor calls reportResult, so the user
        // stays on the password step.
        @Override
        public void doFail(int state) {

        }
    };
}
