package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.InvoicesListAdapter;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The invoices of one commission bill (the "billId" extra), ten a page, with pull-to-refresh and
 * load-more. "Add invoice" opens AddInvoiceActivity for the same bill; its
 * "add_invoice_list_refresh" event and a delete in InvoicesListAdapter reload from page 1.
 */
public class ManageInvoicesActivity extends BaseActivity {

    private TextView noOrderRoot;
    private BaseSwipeRefreshLayout baseRefresh;
    private InvoicesListAdapter adapter;
    private String billId;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_invoices);
        setTitleText("管理发票");
        EventBus.getDefault().register(this);
        billId = getIntent().getStringExtra("billId");
        noOrderRoot = findViewById(R.id.no_order_root);
        baseRefresh = findViewById(R.id.base_refresh);
        RecyclerView rvInvoices = findViewById(R.id.rv_invoices);
        adapter = new InvoicesListAdapter(this);
        rvInvoices.setLayoutManager(new LinearLayoutManager(this));
        rvInvoices.setAdapter(adapter);
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                adapter.clearData();
                page = 1;
                getListData(page, 10);
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getListData(page, 10);
                baseRefresh.setLoadMore(false);
            }
        });
        findViewById(R.id.tv_add_invoice).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddInvoiceActivity.class);
            intent.putExtra("billId", billId);
            startActivity(intent);
        });
        getListData(page, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        if ("add_invoice_list_refresh".equals(msg.getmMsg())) {
            adapter.clearData();
            page = 1;
            getListData(page, 10);
        }
    }

    /**
     * Loads one page of the bill's invoices and appends it; the adapter calls this with page 1
     * after a delete, so the page counter starts over with it.
     */
    public void getListData(int page, int pageSize) {
        this.page = page;
        Map<String, Object> param = new HashMap<>();
        param.put("billId", billId);
        param.put("page", page);
        param.put("pageSize", pageSize);
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V3_SHOWINVOICE_LIST, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                adapter.addItemList((List<Map<String, Object>>) map.get("content"));
                noOrderRoot.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void doFail(int code) {
                noOrderRoot.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, false);
    }
}
