/*
 * Lists payment accounts for MaintenancePaymentActivity, each with a nested list of companies, and
 * routes row actions to other screens or to delete requests. onBindViewHolder fills the account
 * fields, then rebuilds a LinearLayout with one inflated view per entry in the row's "children"
 * list. Deletes share one DelPublicDialog and the field type: an account delete tap sets it to
 * "1", a company delete tap sets it to "2", and onSureClickListener reads it to choose the
 * request. A successful delete clears the rows and has the activity reload the list.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.dialog.DelPublicDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.AddPaymentAccountMainActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.EditBasicInformationActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.MaintenancePaymentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主体列表
 */
public class MainTenancePayMentAdapter extends RecyclerView.Adapter implements DelPublicDialog.OnDialogClickListener {

    /**
     * The activity is used both to inflate views and start screens and to reload data after a
     * delete.
     */
    private MaintenancePaymentActivity context;
    /**
     * Held by reference, so clearData empties the same list object the activity passed in.
     */
    private List<Map<String, Object>> itemList;
    private DelPublicDialog delPublicDialog;
    private Dialog imgDialog;
    /**
     * Remembers which kind of delete link opened the dialog last, "1" for an account and "2" for a
     * company entry; it stays empty until the first tap.
     */
    private String type = "";
    /**
     * Forwarded unchanged to the account edit screen under the same key.
     */
    private String agentIntermediaryId;
    public MainTenancePayMentAdapter(MaintenancePaymentActivity maintenancePaymentActivity, String agentIntermediaryId) {
        this.context = maintenancePaymentActivity;
        this.agentIntermediaryId =agentIntermediaryId;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the incoming list is adopted as is, even null or empty; afterwards null or
     * empty pages are skipped and others appended, e.g. 5 held plus 3 added gives 8.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList == null) {
            this.setItemList(itemList);
        } else {
            if (itemList == null || itemList.size() <= 0) return;
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears in place and refreshes only when there were rows to remove.
     */
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_tenance_payment_item, null);
        return new MainTenancePayMentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every value is cast to String, so the server must send these keys as strings or the cast
        // throws ClassCastException.
        Map<String, Object> map = itemList.get(position);
        MainTenancePayMentHolder mainHolder = (MainTenancePayMentHolder) holder;
        String id = (String) map.get("id");//账户id
        String typeValue = (String) map.get("typeValue");//账户
        String channalName = (String) map.get("channalName");//中介公司
        String cardName = (String) map.get("cardName");//账户名
        String cardNum = (String) map.get("cardNum");//银行账号
        String bank = (String) map.get("bank");//开户行
        String startTime = (String) map.get("startTime");//开始时间
        String endTime = (String) map.get("endTime");//结束时间
        String forDel = (String) map.get("forDel");//为0时可删除
        String InvoiceType = (String) map.get("type");//发票业务维护类型
        mainHolder.tvAccount.setText(typeValue);
        mainHolder.tvIntermediaryCompany.setText("中介公司：" + channalName);
        mainHolder.tvAccountName.setText("账户名：" + cardName);
        mainHolder.tvBankAccount.setText("银行账号：" + cardNum);
        mainHolder.tvBankOfDeposit.setText("开户行：" + bank);
        // String concatenation turns a missing start or end time into the word null rather than an
        // empty gap.
        mainHolder.tvAuthorizationTime.setText("授权时间：" + startTime + "-" + endTime);
        // The account-level delete link appears only when forDel is "0"; any other value, null
        // included, hides it.
        if ("0".equals(forDel)) {
            mainHolder.tvDel.setVisibility(View.VISIBLE);
        } else {
            mainHolder.tvDel.setVisibility(View.GONE);
        }
        // Each bind removes the company views added earlier before inflating new ones, so a
        // recycled holder does not keep entries from the row shown there before.
        List<Map<String, Object>> children = (List<Map<String, Object>>) map.get("children");
        mainHolder.ll.removeAllViews();
        for (int i = 0; i < children.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company, null);
            TextView tv_enterprise = view.findViewById(R.id.tv_enterprise);
            TextView tv_audit_status = view.findViewById(R.id.tv_audit_status);
            TextView tv_look = view.findViewById(R.id.tv_look);
            TextView tv_maintain = view.findViewById(R.id.tv_maintain);
            TextView tv_del = view.findViewById(R.id.tv_del);
            String companyName = (String) children.get(i).get("companyName");//公司
            String examStateValue = (String) children.get(i).get("examStateValue");//审核状态
            String canDel = (String) children.get(i).get("canDel");//删除
            String canShow = (String) children.get(i).get("canShow");//查看
            String childId = (String) children.get(i).get("childId");//查看子id
            String mainState = (String) children.get(i).get("mainState");//维护状态,为1时隐藏维护
            tv_enterprise.setText(companyName);
            tv_audit_status.setText(examStateValue);

            // A canDel of "0" hides the company delete link and any other value, null included,
            // shows it, which is the opposite polarity to forDel.
            if ("0"
                    .equals(canDel)) {
                tv_del.setVisibility(View.GONE);
            } else {
                tv_del.setVisibility(View.VISIBLE);
            }

            // A canShow of "0" hides the view link and any other value, null included, shows it.
            if ("0".equals(canShow)) {
                tv_look.setVisibility(View.GONE);
            } else {
                tv_look.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the maintain link's space, so the other links in
            // the entry do not shift.
            if ("1".equals(mainState)) {
                tv_maintain.setVisibility(View.INVISIBLE);
            } else {
                tv_maintain.setVisibility(View.VISIBLE);
            }

            // The view and maintain links open the same screen and differ only in the "type"
            // extra; both pass the company childId and the parent account id.
            tv_look.setOnClickListener(v -> {
                Intent intent = new Intent(context, EditBasicInformationActivity.class);
                intent.putExtra("type", "look");
                intent.putExtra("childId", childId);
                intent.putExtra("agentIntermediaryBankId", id);
                context.startActivity(intent);
            });
            tv_maintain.setOnClickListener(v -> {
                Intent intent = new Intent(context, EditBasicInformationActivity.class);
                intent.putExtra("type", "maintain");
                intent.putExtra("childId", childId);
                intent.putExtra("agentIntermediaryBankId", id);
                context.startActivity(intent);
            });
            // Sets the shared type before showing the dialog; the dialog carries childId, so the
            // confirm callback receives a company id while type picks the request.
            tv_del.setOnClickListener(v -> {
                type = "2";
                // The listener is attached only when the dialog is first built; later taps from
                // either level reuse both.
                if (delPublicDialog == null) {
                    delPublicDialog = new DelPublicDialog(context);
                    delPublicDialog.setOnDialogClickListener(this);
                }
                delPublicDialog.setTextTitle("确定删除吗", childId);
                delPublicDialog.show();
            });

            mainHolder.ll.addView(view);
        }

        // Same dialog as the company delete, but with type "1" and the account id.
        mainHolder.tvDel.setOnClickListener(v -> {
            type = "1";
            if (delPublicDialog == null) {
                delPublicDialog = new DelPublicDialog(context);
                delPublicDialog.setOnDialogClickListener(this);
            }
            delPublicDialog.setTextTitle("确定删除吗", id);
            delPublicDialog.show();

        });

        // Opens the account form in its edit mode ("2") filled in from this row's values.
        mainHolder.tvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddPaymentAccountMainActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("id", id);
            intent.putExtra("agentIntermediaryId", agentIntermediaryId);
            intent.putExtra("invoiceType", InvoiceType);
            intent.putExtra("typeValue", typeValue);
            intent.putExtra("cardName", cardName);
            intent.putExtra("cardNum", cardNum);
            intent.putExtra("bank", bank);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            context.startActivity(intent);
        });

        // Opens the company form in "newadd" mode linked to this account through its id.
        mainHolder.tvAddActingCustomer.setOnClickListener(v -> {
            Intent intent = new Intent(context, EditBasicInformationActivity.class);
            intent.putExtra("type", "newadd");
            intent.putExtra("agentIntermediaryBankId", id);
            context.startActivity(intent);
        });


    }

    /**
     * Both branches send the received id under the key "id" and differ only in URL and request
     * type; a type other than "1" or "2" sends nothing.
     */
    @Override
    public void onSureClickListener(String agentBankId) {
        Log.e("TAG", "TYPE" + type + agentBankId);
        if ("1".equals(type)) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", agentBankId);
            httpData("https://api.example/jsbapi/v3/delMainBankInfo", map, UrlType.JSBAPI_V3_DELMAINBANKINFO);

        } else if ("2".equals(type)) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", agentBankId);
            httpData("https://api.example/jsbapi/v3/delBankChild", map, UrlType.JSBAPI_V3_DELBANKCHILD);

        }
    }

    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {
        TextView tvAccount, tvIntermediaryCompany, tvAccountName, tvBankAccount, tvBankOfDeposit, tvAuthorizationTime, tvAddActingCustomer, tvEdit, tvDel;
        /**
         * Container rebuilt on every bind with one child view per company entry.
         */
        LinearLayout ll;

        public MainTenancePayMentHolder(View view) {
            super(view);
            tvAccount = view.findViewById(R.id.tv_account);
            tvIntermediaryCompany = view.findViewById(R.id.tv_intermediary_company);
            tvAccountName = view.findViewById(R.id.tv_account_name);
            tvBankAccount = view.findViewById(R.id.tv_bank_account);
            tvBankOfDeposit = view.findViewById(R.id.tv_bank_of_deposit);
            tvAuthorizationTime = view.findViewById(R.id.tv_authorization_time);
            tvAddActingCustomer = view.findViewById(R.id.tv_add_acting_customer);
            tvEdit = view.findViewById(R.id.tv_edit);
            tvDel = view.findViewById(R.id.tv_del);
            ll = view.findViewById(R.id.ll);
        }
    }

    /**
     * Both delete types get the same handling on success, rows cleared and then getListData called
     * with no arguments; a failure does nothing.
     */
    protected void httpData(String url, Map<String, Object> parama, final int type) {
        RequestHelper.httpRequire(this.context, parama, url,
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        if (type == UrlType.JSBAPI_V3_DELMAINBANKINFO) {
                            clearData();
                            context.getListData();
                        } else if (type == UrlType.JSBAPI_V3_DELBANKCHILD) {
                            clearData();
                            context.getListData();
                        }
                    }

                    @Override
                    public void doFail(int code) {
                    }
                }, false);
    }
}
