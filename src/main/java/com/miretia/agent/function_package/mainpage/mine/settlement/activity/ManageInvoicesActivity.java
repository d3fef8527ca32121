/*
 * Lists the invoices of one commission bill, loaded page by page. onCreate sets up the list and
 * the add button, then passes the refresh view, the empty view, the adapter, its clear step and
 * the refresh event name to initPaging in PagedListActivity. The base class calls getListData() to
 * load a page. This class adds billId and a page size of ten to the request and appends each page
 * to the adapter through pageBack.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.PagedListActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.InvoicesListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The invoices of one commission bill (the "billId" extra), ten a page, with pull-to-refresh and
 * load-more. "Add invoice" opens AddInvoiceActivity for the same bill; its
 * "add_invoice_list_refresh" event and a delete in InvoicesListAdapter reload from page 1.
 */
public class ManageInvoicesActivity extends PagedListActivity {

    private InvoicesListAdapter adapter;
    private String billId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_invoices);
        setTitleText("管理发票");
        billId = getIntent().getStringExtra("billId");
        RecyclerView rvInvoices = findViewById(R.id.rv_invoices);
        adapter = new InvoicesListAdapter(this);
        rvInvoices.setLayoutManager(new LinearLayoutManager(this));
        rvInvoices.setAdapter(adapter);
        findViewById(R.id.tv_add_invoice).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddInvoiceActivity.class);
            intent.putExtra("billId", billId);
            startActivity(intent);
        });
        // initPaging receives the refresh view, the empty view, the adapter, the adapter's clear
        // step for reloads, and the event name that starts a reload.
        initPaging(findViewById(R.id.base_refresh), findViewById(R.id.no_order_root), adapter, adapter::clearData, "add_invoice_list_refresh");
    }

    @Override
    protected void getListData() {
        // The base class's paging calls this with its current page counter and a fixed size of
        // ten.
        getListData(page, 10);
    }

    /**
     * Loads one page of the bill's invoices and appends it; the adapter calls this with page 1
     * after a delete, so the page counter starts over with it.
     */
    public void getListData(int page, int pageSize) {
        // The inherited page counter is overwritten first, so paging continues from whatever page
        // was just requested.
        this.page = page;
        Map<String, Object> param = new HashMap<>();
        param.put("billId", billId);
        param.put("page", page);
        param.put("pageSize", pageSize);
        // Each response is handed through the base class's pageBack to adapter.addItemList, which
        // appends the rows.
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V3_SHOWINVOICE_LIST, pageBack(adapter::addItemList), false);
    }
}
