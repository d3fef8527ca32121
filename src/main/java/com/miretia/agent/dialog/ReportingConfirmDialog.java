/*
 * Shows a report's customer and project details for a final check and lets the user pick suggested
 * projects from a list before confirming. setData fills the labels and, when given a list,
 * attaches a SuggentProjectsAdapter. Each tap on a list item records that project's name, id and
 * on-site phone with its position. The confirm button reads the adapter's selection, passes it to
 * OnDialogClickListener and closes; the close button only dismisses. setData depends on views
 * bound in initView, so it must be called after the dialog is created.
 */
package com.miretia.agent.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.SuggentProjectsAdapter;

import java.util.List;
import java.util.Map;

/**
 * 报备确认报备项目
 */
public class ReportingConfirmDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView tvSure;
    private OnDialogClickListener onDialogClickListener;
    private TextView tv_report_project_name;
    private TextView tv_report_customer_name;
    private TextView tv_report_customer_phone;
    private TextView tv_report_customer_sex;
    private TextView tv_report_customerintention;
    private TextView tv_report_customer_id ;
    private TextView tv_report_customer_remarksInfo;
    private TextView tvClose;
    private ListView listView;
    private SuggentProjectsAdapter adapter;

    public ReportingConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window!=null){
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected View createContentView(ViewGroup dialogRootView) {
        return LayoutInflater.from(getContext()).inflate(R.layout.reporting_confirm_dialog, null, false);
    }

    @Override
    protected void initView() {
        tvClose = findViewById(R.id.tv_close);
        // Closing this way never calls the listener.
        tvClose.setOnClickListener(view -> {
            dismiss();
        });
        tvSure = findViewById(R.id.sure);
        listView = findViewById(R.id.listView);
        tv_report_project_name = findViewById(R.id.tv_report_project_name);
        tv_report_customer_name = findViewById(R.id.tv_report_customer_name);
        tv_report_customer_phone = findViewById(R.id.tv_report_customer_phone);
        tv_report_customer_sex = findViewById(R.id.tv_report_customer_sex);
        tv_report_customerintention = findViewById(R.id.tv_report_customerintention);
        tv_report_customer_id  = findViewById(R.id.tv_report_customer_id );
        tv_report_customer_remarksInfo = findViewById(R.id.tv_report_customer_remarksInfo);
        // Without a list from setData nothing is selected, as with an empty selection.
        // Without a listener the button does not close the dialog.
        tvSure.setOnClickListener(view -> {
            if (onDialogClickListener!=null){
                if (adapter==null){
                    onDialogClickListener.onReportingConfirmClick(null,"",null);
                }else{
                    // Passes the adapter's selected names, selected id and selected phones exactly
                    // as the adapter returns them. The null branch above sends null lists and an
                    // empty id instead.
                    onDialogClickListener.onReportingConfirmClick(adapter.getSelect(),adapter.getSelectId(),adapter.getSelectTel());
                }
                dismiss();
            }
        });
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    public void setData(String projectName, String customerName, String customerTel, int customerSex, String customerintention, String customerId, String customerRemarksInfo, List<Map<String, Object>> mapList){
        tv_report_project_name.setText("当前报备项目："+projectName);
        tv_report_customer_name.setText("客户姓名："+customerName);
        tv_report_customer_phone.setText("客户电话："+customerTel);
        // Only 1 is labelled male. Any other value, including 0, shows female.
        tv_report_customer_sex.setText(1==customerSex?"客户性别：男":"客户性别：女");
        tv_report_customerintention.setText("客户意向："+customerintention);
        tv_report_customer_id.setText("身份证号："+customerId);
        // Null or empty remarks show "无" (none). The two full-width spaces pad the label to the
        // same four-character width as the other labels.
        tv_report_customer_remarksInfo.setText(TextUtils.isEmpty(customerRemarksInfo)?"备注　　：无":"备注　　："+customerRemarksInfo);
        // A null list returns here, leaving the list view without an adapter and the adapter field
        // null. The confirm button then reports no selection.
        if (mapList==null){
            return;
        }
        // The adapter is built once, from the first non-null list. Later calls only reattach it
        // and replace the item click listener.
        if (adapter==null){
            adapter = new SuggentProjectsAdapter(getContext(), mapList);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Casts projectName, id and onsiteTel from the tapped map to String, so each value
                // must be a String or absent. They are handed to the adapter together with the
                // position, and notifyDataSetChanged then redraws the rows.
                String s = (String) mapList.get(position).get("projectName");
                String id1 = (String) mapList.get(position).get("id");
                String onsiteTel = (String) mapList.get(position).get("onsiteTel");
                adapter.setId(id1,position);
                adapter.setName(s,position);
                adapter.setTel(onsiteTel,position);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public interface OnDialogClickListener {
        void onReportingConfirmClick(List<String> name, String id, List<String> tel);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

}
