/*
 * Requests the agent's projects once under request code 186 and hands the reply's "content" list
 * to the adapter. The only way back with a result is the item click listener set in onCreate.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.SpecialPriceRoomProjectListAdapter;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the agent's projects for a special-price room release. A tap returns the project's
 * "name" and "id" to the caller (request 39 of SpecialPriceRoomReleaseActivity) and closes.
 */
public class SpecialPriceRoomProjectListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView noOrderRoot;
    private SpecialPriceRoomProjectListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialpriceroom_project_list);
        setTitleText("选择项目");
        recyclerView = findViewById(R.id.project_list_rv);
        noOrderRoot = findViewById(R.id.no_order_root);
        adapter = new SpecialPriceRoomProjectListAdapter(this);
        // Registered before the list is loaded, so every row is clickable from its first display.
        adapter.onItemListenterClick(new SpecialPriceRoomProjectListAdapter.ItemOnClick() {
            @Override
            public void onItemListenterClick(int position, String name, String id) {
                Intent data = new Intent();
                data.putExtra("name", name);
                data.putExtra("id", id);
                // Leaving with the back button sets no result, so the caller sees RESULT_CANCELED
                // and no extras.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getListData();
    }

    private void getListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        // 186 tags this request, and httpBack matches the same number, so both must change
        // together.
        httpData(Urls.URL_GET_MY_PROJECT_LIST, map, 186);
    }

    @Override
    protected void httpBack(Map<String, Object> result, int typeHttp) {
        super.httpBack(result, typeHttp);
        if (typeHttp == 186) {
            // If "content" is not a List, this cast throws ClassCastException.
            List<Map<String, Object>> itemList = (List<Map<String, Object>>) result.get("content");
            adapter.setItemList(itemList);
            // The empty-list message is shown only when the adapter holds no rows after the reply.
            noOrderRoot.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
