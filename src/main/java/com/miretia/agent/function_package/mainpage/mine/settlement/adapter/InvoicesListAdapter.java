/*
 * Shows invoice records in a RecyclerView for ManageInvoicesActivity and lets the user open an
 * invoice picture or delete an unused invoice. Each row is a Map read by key in onBindViewHolder,
 * and the activity feeds rows in through setItemList or addItemList. A delete runs in a fixed
 * order: the row's delete link opens a shared DelPublicDialog carrying the invoice id, and the
 * dialog calls back onSureClickListener. That callback posts the id through httpData, and a
 * successful reply clears the rows and asks the activity to load the list again.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.dialog.DelPublicDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.ManageInvoicesActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.ViewInvoicePictureActivity;
import com.miretia.agent.helper.PromptHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own dialog listener, so the confirmed id comes back to this adapter rather than to
 * the activity.
 */
public class InvoicesListAdapter extends RecyclerView.Adapter implements DelPublicDialog.OnDialogClickListener {

    private ManageInvoicesActivity context;
    /**
     * Holds the caller's list by reference, so clearData and addItemList also change the list
     * object the activity passed in.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Created lazily on the first delete tap and reused for every row afterwards; only the title
     * and id passed through setTextTitle change per tap.
     */
    private DelPublicDialog delPublicDialog;
    public InvoicesListAdapter(ManageInvoicesActivity mainfragment) {
        this.context = mainfragment;
    }

    @Override
    public int getItemCount() {
        return itemList ==null?0:itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the incoming list becomes the backing list even if it is null or empty;
     * once a list exists, null or empty pages are ignored and others are appended, e.g. 10 held
     * plus 10 added gives 20 items.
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
     * Empties the shared list in place and refreshes the view only when there was something to
     * remove.
     */
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the item root gets no layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.invoices_list_item, null);
        return new InvoicesListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Values are cast straight from the map, so taxRate and invoiceTotalPrice must arrive as
        // Double and the other keys as String, or the cast throws ClassCastException.
        Map<String, Object> map = itemList.get(position);
        InvoicesListHolder invoicesListHolder = (InvoicesListHolder) holder;
        String invoiceNum = (String) map.get("invoiceNum");
        String salesName = (String) map.get("salesName");
        String invoiceDate = (String) map.get("invoiceDate");
        Double taxRate = (Double) map.get("taxRate");
        String id = (String) map.get("id");
        Double invoiceTotalPrice = (Double) map.get("invoiceTotalPrice");
        String usedValue = (String) map.get("usedValue");
        String invoicePic = (String) map.get("invoicePic");
        String isUsed = (String) map.get("isUsed");
        // Each label is written only when its value is present; on a reused holder a missing value
        // leaves the text from the row bound there before.
        if (!TextUtils.isEmpty(invoiceNum)) {
            invoicesListHolder.tv_invoice_no.setText("发票号：" + invoiceNum);
        }
        if (!TextUtils.isEmpty(salesName)) {
            invoicesListHolder.tv_seller.setText("销售方名称："+salesName);
        }
        if (!TextUtils.isEmpty(invoiceDate)) {
            invoicesListHolder.tv_billing_date.setText("开票日期："+invoiceDate);
        }
        if (taxRate != null) {
            String tax = PromptHelper.removeZero(String.valueOf(taxRate));
            // The Double is unboxed and compared numerically, so 0.0 shows the tax-free label
            // while e.g. 13.0 shows the removeZero output followed by a percent sign.
            if(taxRate == 0){
                invoicesListHolder.tv_tax_rate.setText("税率：免税");
            }else {
                invoicesListHolder.tv_tax_rate.setText("税率："+tax +"%");
            }

        }
        if (invoiceTotalPrice != null) {
            String total = PromptHelper.removeZero(String.valueOf(invoiceTotalPrice));
            invoicesListHolder.tv_total_tax_price.setText("税价合计："+total+"元");
        }
        if (!TextUtils.isEmpty(usedValue)) {
            invoicesListHolder.tv_state.setText("使用状态："+usedValue);
        }
        // Only "0" shows the delete link; any other non-empty value hides it, and a null or empty
        // value leaves whatever visibility the holder already had.
        if (!TextUtils.isEmpty(isUsed)) {
            if("0".equals(isUsed)){
                invoicesListHolder.tv_del_invoices.setVisibility(View.VISIBLE);
            }else {
                invoicesListHolder.tv_del_invoices.setVisibility(View.GONE);
            }
        }
        // The id is captured at bind time, so the dialog always carries the id of the row whose
        // link was tapped.
        invoicesListHolder.tv_del_invoices.setOnClickListener(v -> {
            if (delPublicDialog == null) {
                delPublicDialog = new DelPublicDialog(context);
            }
            delPublicDialog.setTextTitle("确定删除发票吗",id);
            delPublicDialog.show();
            delPublicDialog.setOnDialogClickListener(this);
        });
        // Passes the picture value as it is, possibly null, to the viewer screen under the key
        // "invoicePic".
        invoicesListHolder.tv_view_details.setOnClickListener(v -> {
            Intent intent = new Intent(context, ViewInvoicePictureActivity.class);
            intent.putExtra("invoicePic",invoicePic);
            context.startActivity(intent);

        });
    }

    /**
     * Called by the dialog after the user confirms; the id is sent under the key "ivId", and the
     * request type is what routes the reply inside httpData.
     */
    @Override
    public void onSureClickListener(String id) {
        String ivId = id;
        int type = UrlType.JSBAPI_V3_DELINVOICEDATA;
        Map<String, Object> map = new HashMap<>();
        map.put("ivId", ivId);

        Log.e("TAG","删除发票"+ivId);
        httpData("https://api.example/jsbapi/v3/delInvoiceData", map, type);

    }

    public class InvoicesListHolder extends RecyclerView.ViewHolder {
        TextView tv_invoice_no,tv_seller,tv_billing_date,tv_tax_rate,tv_total_tax_price,tv_state,
                tv_view_details,tv_del_invoices;

        public InvoicesListHolder(View view) {
            super(view);
            tv_invoice_no = view.findViewById(R.id.tv_invoice_no);
            tv_seller = view.findViewById(R.id.tv_seller);
            tv_billing_date = view.findViewById(R.id.tv_billing_date);
            tv_tax_rate = view.findViewById(R.id.tv_tax_rate);
            tv_total_tax_price = view.findViewById(R.id.tv_total_tax_price);
            tv_state = view.findViewById(R.id.tv_state);
            tv_view_details = view.findViewById(R.id.tv_view_details);
            tv_del_invoices = view.findViewById(R.id.tv_del_invoices);

        }
    }

    /**
     * Sends the request through RequestHelper with the activity as context; only a success for the
     * delete type triggers a reload, and a failure is ignored without any message.
     */
    protected void httpData(String url, Map<String, Object> parama, final int type) {
        RequestHelper.httpRequire(this.context, parama, url,
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        if (type == UrlType.JSBAPI_V3_DELINVOICEDATA) {
                            // Clears the shown rows before asking the activity to fetch again with
                            // the arguments 1 and 10.
                            clearData();
                            context.getListData(1,10);
                        }
                    }
                    @Override
                    public void doFail(int code) {
                    }
                }, false);
    }

}
