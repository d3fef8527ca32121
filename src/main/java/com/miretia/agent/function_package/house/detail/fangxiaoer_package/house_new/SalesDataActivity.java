/*
 * Builds the tabs, the call bar and the list from intent extras, then hands control to selectType.
 * selectType records the kind, recolours the tabs, resets the PagedList and loads page 1. The
 * PagedList reads dyType through params() on every request, so the kind chosen last is the one
 * sent. The adapter shares the PagedList's items list and is only told to refresh.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * All sales news of a new-build project, by kind: all, news (dyType 1), hand-over (2), opening (3)
 * and presale licences (4). The kinds the project has ("hasDt", "hasJf", "hasKp", "hasYsz" = "1")
 * get a tab; "dyType" picks the first one shown. The phone of the project's sales office is called
 * from the bottom bar.
 */
public class SalesDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i holds the dyType of tab i; "" at index 0 is the all-kinds tab.
     */
    private static final String[] TYPES = {"", "1", "2", "3", "4"};

    private final TextView[] tabs = new TextView[TYPES.length];
    private RecyclerView list;
    private TextView emptyText;
    private SalesDataAdapter adapter;
    private PagedList news;

    private String projectId;
    private String phone;
    private String dyType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_data);
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        phone = intent.getStringExtra("phone");
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("projectName");
        }
        setTitleText(TextUtils.isEmpty(title) ? "销售动态" : title);

        tabs[0] = findViewById(R.id.sales_data_tab_all);
        tabs[1] = findViewById(R.id.sales_data_tab_dt);
        tabs[2] = findViewById(R.id.sales_data_tab_jf);
        tabs[3] = findViewById(R.id.sales_data_tab_kp);
        tabs[4] = findViewById(R.id.sales_data_tab_ysz);
        // Lines up with TYPES and tabs. The all tab always has "1", so it is always shown, and a
        // missing extra (null) hides its tab.
        String[] has = {"1", intent.getStringExtra("hasDt"), intent.getStringExtra("hasJf"),
                intent.getStringExtra("hasKp"), intent.getStringExtra("hasYsz")};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility("1".equals(has[i]) ? View.VISIBLE : View.GONE);
            tabs[i].setOnClickListener(this);
        }
        LinearLayout callLayout = findViewById(R.id.sales_data_call_ll);
        // Without a phone the call bar is hidden, so its click never runs with a null phone.
        callLayout.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        callLayout.setOnClickListener(this);
        emptyText = findViewById(R.id.sales_data_empty);

        list = findViewById(R.id.sales_data_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        news = new PagedList(this, "https://api.housing.example/apiv1/house/viewProjectDynamic", list) {
            @Override
            Map<String, Object> params() {
                Map<String, Object> param = new HashMap<>();
                param.put("projectId", projectId);
                // dyType is read at request time, so a page asked for after a tab change carries
                // the new kind. "" asks for all kinds.
                param.put("dyType", dyType);
                return param;
            }

            @Override
            void shown() {
                // adapter is assigned right after this object is made and before the first load,
                // so it is set by the time an answer arrives.
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        };
        adapter = new SalesDataAdapter(this, news.items, SalesDataAdapter.ALLSale);
        adapter.setParam(intent.getStringExtra("projectName"), projectId);
        adapter.setProjectType(intent.getStringExtra("projectType"));
        adapter.setCommosionTel(phone);
        list.setAdapter(adapter);

        String type = intent.getStringExtra("dyType");
        // A missing dyType extra opens the all tab. A dyType that matches no tab highlights no tab
        // but is still sent and uses TYPE_SALE.
        selectType(type == null ? "" : type);
    }

    private void selectType(String type) {
        dyType = type;
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = TYPES[i].equals(type);
            // Exactly one tab is highlighted when type is one of TYPES.
            tabs[i].setTextColor(selected ? Color.parseColor("#FF5200") : Color.parseColor("#333333"));
        }
        // Clears the items before the adapter's data is set again, so rows of the old kind do not
        // show under the new one. Answers still out for the old kind are dropped by the PagedList.
        news.reset();
        // The all tab uses ALLSale and every other kind uses TYPE_SALE. Both pass the same shared
        // items list.
        adapter.setDate(news.items, TextUtils.isEmpty(type) ? SalesDataAdapter.ALLSale : SalesDataAdapter.TYPE_SALE);
        news.load(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sales_data_call_ll) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Dial strings treat a comma as a pause, so the "转" before an extension becomes two
            // pauses: "number转extension" dials the number, waits, then dials the extension.
            // ACTION_DIAL only opens the dialer with the number filled in.
            intent.setData(Uri.parse("tel:" + phone.replace("转", ",,")));
            startActivity(intent);
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            // Tapping the tab that is already selected does nothing, so the list is not reloaded.
            if (v == tabs[i] && !TYPES[i].equals(dyType)) {
                selectType(TYPES[i]);
            }
        }
    }
}
