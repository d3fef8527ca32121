/*
 * Shows an agent's contracts in five vertical lists, one RecyclerView each, fetched with the id
 * passed in the launching intent. onCreate binds the views, subscribes to EventBus, sends the
 * request and builds the adapters. The reply comes back through httpBack, and setList hands the
 * i-th entry of the response's content list to the i-th adapter. An upload_contract_refresh event
 * empties all five adapters and repeats the request, and onDestroy unsubscribes.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ContractManagementAdapter1;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ContractManagementAdapter2;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ContractManagementAdapter3;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ContractManagementAdapter4;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ContractManagementAdapter5;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractManagementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.rv3)
    RecyclerView rv3;
    @BindView(R.id.rv4)
    RecyclerView rv4;
    @BindView(R.id.rv5)
    RecyclerView rv5;

    private ContractManagementAdapter1 adapter1;
    private ContractManagementAdapter2 adapter2;
    private ContractManagementAdapter3 adapter3;
    private ContractManagementAdapter4 adapter4;
    private ContractManagementAdapter5 adapter5;

    /**
     * Agent id read from the intent extra "id"; it is the request's only parameter and is reused
     * on every refresh.
     */
    private String id;
    /**
     * Most recent content list from the server, replaced on each reply.
     */
    private List<Map<String, Object>> itemList;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contract_management);
        ButterKnife.bind(this);
        setTitleText("合同管理");
        // This registration is paired with the unregister in onDestroy; without it the bus would
        // keep a reference to this activity after it is gone.
        EventBus.getDefault().register(this);

        id = getIntent().getStringExtra("id");
        // The request is sent before initData builds the adapters, and setList dereferences
        // adapter1 to adapter5, so the adapters must exist by the time httpBack delivers the
        // reply.
        agentIntermediaryContractList();
        initData();
    }

    private void agentIntermediaryContractList(){
        Map<String,Object> data = new HashMap<>();
        data.put("id", id);
        // httpBack compares against this request code to route the reply to setList.
        httpData("http://agent-api.example/jsbapi/v3/viewAgentIntermediaryContractList",data,UrlType.JSBAPI_V3_VIEW_AGENT_INTERMEDIARY_CONTRACTLIST);
    }

    private void initData() {

        tvFinish.setOnClickListener(this);

        adapter1 = new ContractManagementAdapter1(this);
        rv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv1.setAdapter(adapter1);

        adapter2 = new ContractManagementAdapter2(this);
        rv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv2.setAdapter(adapter2);

        adapter3 = new ContractManagementAdapter3(this);
        rv3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv3.setAdapter(adapter3);

        adapter4 = new ContractManagementAdapter4(this);
        rv4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv4.setAdapter(adapter4);

        adapter5 = new ContractManagementAdapter5(this);
        rv5.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv5.setAdapter(adapter5);

    }

    /**
     * Replies with any other request code are handled only by the base class.
     */
    @Override
    protected void httpBack(Map<String, Object> result, int requestCode) {
        super.httpBack(result, requestCode);
        if (requestCode == UrlType.JSBAPI_V3_VIEW_AGENT_INTERMEDIARY_CONTRACTLIST){
            setList(result);
        }
    }

    /**
     * Expects data.content to hold at least five maps, each with a String under id and a List
     * under value. Entry 0 feeds adapter1 and entry 4 feeds adapter5, and any further entries are
     * ignored. For example, content [{id:"a", value:[x, y]}, ...] makes adapter1 receive the list
     * [x, y] with id "a".
     */
    private void setList(Map<String, Object> data){
        itemList = (List<Map<String, Object>>) data.get("content");

        String id1 = (String) itemList.get(0).get("id");
        List list1 = (List) itemList.get(0).get("value");
        adapter1.addItemList(list1,id1);

        String id2 = (String) itemList.get(1).get("id");
        List list2 = (List) itemList.get(1).get("value");
        adapter2.addItemList(list2,id2);

        String id3 = (String) itemList.get(2).get("id");
        List list3 = (List) itemList.get(2).get("value");
        adapter3.addItemList(list3,id3);

        String id4 = (String) itemList.get(3).get("id");
        List list4 = (List) itemList.get(3).get("value");
        adapter4.addItemList(list4,id4);

        String id5 = (String) itemList.get(4).get("id");
        List list5 = (List) itemList.get(4).get("value");
        adapter5.addItemList(list5,id5);
    }

    @Override
    public void onClick(View v) {
        // tv_finish is the only view this activity registers itself on, so a click here closes the
        // screen.
        switch (v.getId()){
            case R.id.tv_finish:
                finish();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops refresh events from reaching an activity that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the adapters are changed on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        String message = msg.getmMsg();
        if (message.equals("upload_contract_refresh")){
            Log.e("TAG","刷新合同列表");
            // Each adapter is emptied before the list is requested again, so the new reply fills
            // empty lists. The null checks skip any adapter that has not been created yet.
            if (adapter1 != null){
                adapter1.clearData();
            }
            if (adapter2 != null){
                adapter2.clearData();
            }
            if (adapter3 != null){
                adapter3.clearData();
            }
            if (adapter4 != null){
                adapter4.clearData();
            }
            if (adapter5 != null){
                adapter5.clearData();
            }
            agentIntermediaryContractList();
        }
    }
}
