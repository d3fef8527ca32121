/*
 * Binds a list of store records, each a map of string fields, into rows for CheckOutAuditActivity,
 * and turns taps on a row's buttons into screen launches or an enable/disable request.
 * onBindViewHolder reads a row's state to choose how the toggle button looks and which actions
 * show. It reads userState to choose whether the A or B pair of names and performance shares fills
 * the row, and whether the adjust button shows. Each toggle tap fills one shared confirmation
 * dialog and records in type which change it asks for; onSureClickListener reads that field to
 * build the request, and httpData on success clears the rows and asks the activity to reload them.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.DelPublicDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerManagementActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.BusinessSettingsActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.CheckOutAuditActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.ContractManagementActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.MaintainStoreMainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListAdapter extends RecyclerView.Adapter implements DelPublicDialog.OnDialogClickListener {
    /**
     * Serves both as the Context for inflation and intents and as the activity whose getListData
     * reloads the rows after a change, so the adapter only works inside that activity.
     */
    private CheckOutAuditActivity context;
    /**
     * Null until setItemList or addItemList supplies a list, and held by reference, so addItemList
     * and clearData change the very list the caller passed in.
     */
    private List<Map<String, Object>> itemList;
    private Dialog imgDialog;
    /**
     * One dialog shared by all rows, created on the first toggle tap and refilled with the tapped
     * row's text and id on every tap.
     */
    private DelPublicDialog delPublicDialog;
    /**
     * Set by a toggle tap to "1" when the tapped store is enabled (ask to disable) or "2"
     * otherwise (ask to enable); it is empty until the first tap and always reflects the last row
     * tapped.
     */
    private String type = "";

    public StoreListAdapter(CheckOutAuditActivity context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view can be attached before any data arrives.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Replaces the rows with the given list itself, not a copy, and redraws them all; passing null
     * gives zero rows.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void addItemList(List<Map<String, Object>> datas) {
        // With no list yet, the incoming page becomes the list itself, so a null page leaves the
        // adapter empty; otherwise a null or empty page changes nothing and triggers no redraw.
        if (itemList == null) {
            setItemList(datas);
        } else if (datas != null && datas.size() > 0) {
            this.itemList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // Empties the held list in place, redrawing only when there was something to remove.
        if (itemList != null && itemList.size() > 0) {
            this.itemList.clear();
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.store_jbs_list_item, null);
        StoreListAdapter.MainTenancePayMentHolder holder = new StoreListAdapter.MainTenancePayMentHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every value below is cast to String, so each key must map to a String or be absent, or
        // the cast throws ClassCastException. A missing key gives null; concatenation then prints
        // "null", e.g. an absent agentTotal shows "有效经纪人null".
        Map<String, Object> item = this.itemList.get(position);
        StoreListAdapter.MainTenancePayMentHolder viewHolder = (StoreListAdapter.MainTenancePayMentHolder) holder;
        String id = (String) item.get("id");
        String joinUserNameAid = (String) item.get("joinUserNameAid");
        String assistUserNameAid = (String) item.get("assistUserNameAid");
        String joinUserNameBid = (String) item.get("joinUserNameBid");
        String assistUserNameBid = (String) item.get("assistUserNameBid");
        String isUser = (String) item.get("isUser");
        String channel_name = (String) item.get("channel_name");
        String channel_region_name = (String) item.get("channel_region_name");
        String isMain = (String) item.get("isMain");
        String state = (String) item.get("state");
        String channel_name_alias = (String) item.get("channel_name_alias");
        String stateValue = (String) item.get("stateValue");
        String agentTotal = (String) item.get("agentTotal");
        String joinUserNameA = (String) item.get("joinUserNameA");
        String joinUserNameB = (String) item.get("joinUserNameB");
        String assistUserNameA = (String) item.get("assistUserNameA");
        String assistUserNameB = (String) item.get("assistUserNameB");
        String joinUserPerformanceA = (String) item.get("joinUserPerformanceA");
        String assistUserPerformanceA = (String) item.get("assistUserPerformanceA");
        String joinUserPerformanceB = (String) item.get("joinUserPerformanceB");
        String assistUserPerformanceB = (String) item.get("assistUserPerformanceB");
        String userState = (String) item.get("userState");
        viewHolder.tv_account.setText(channel_name);
        viewHolder.tv_store_area.setText(channel_region_name);
        viewHolder.tv_channel_name_alias.setText(channel_name_alias);
        viewHolder.tv_agentTotal.setText("有效经纪人" + agentTotal);

//        1启用 0禁用
        if ("1".equals(state)) {
            //显示有效状态
            viewHolder.tv_stateValue.setVisibility(View.INVISIBLE);
            // The label is filled even while hidden. A state other than "1" or "0" changes none of
            // these views, so a recycled holder keeps the look of the row it last showed.
            viewHolder.tv_stateValue.setText("有效状态");
            // An enabled store's button offers 禁用 (disable) on grey; the branch below offers 启用
            // (enable) in orange, matching the type the tap handler records.
            viewHolder.tv_forbidden.setText("禁用");
            viewHolder.tv_forbidden.setTextColor(Color.parseColor("#161616"));
            viewHolder.tv_forbidden.setBackgroundResource(R.drawable.back_shape_corner4_f5f5f5);
        } else if ("0".equals(state)) {
            //显示禁用状态
            viewHolder.tv_stateValue.setVisibility(View.VISIBLE);
            viewHolder.tv_stateValue.setText("禁用状态");
            viewHolder.tv_stateValue.setTextColor(Color.parseColor("#EB2F30"));
            viewHolder.tv_forbidden.setText("启用");
            viewHolder.tv_forbidden.setTextColor(Color.parseColor("#FF5200"));
            viewHolder.tv_forbidden.setBackgroundResource(R.drawable.back_shape_corner4_ffefe5);

        }
        // userState: 1、2 显示A的业绩，3、4 显示B的业绩；1、3 可调整
        viewHolder.tv_joinUserNameA.setText("");
        // Both name views are blanked first because holders are recycled. A userState outside 1–4,
        // or an empty name, then leaves them blank instead of showing another row's names.
        viewHolder.tv_assistUserNameA.setText("");
        if ("1".equals(userState)) {
            // belongingUser depends only on state and runs in each of the four branches. For a
            // userState outside 1–4 it is skipped, and the action buttons keep whatever visibility
            // the holder had.
            belongingUser(viewHolder, state);
            viewHolder.tv_A_partial_division.setVisibility(View.VISIBLE);
            viewHolder.tv_performanceA.setVisibility(View.VISIBLE);
            viewHolder.tv_adjust_A.setVisibility(View.VISIBLE);
            // The two shares are joined by a colon, e.g. "60" and "40" give "60:40"; a missing
            // share prints as "null".
            viewHolder.tv_performanceA.setText(joinUserPerformanceA + ":" + assistUserPerformanceA);
            //joinUserNameA
            if (!TextUtils.isEmpty(joinUserNameA)) {
                // Both "无" and any other non-empty name are shown exactly as given.
                if (joinUserNameA.equals("无")) {
                    viewHolder.tv_joinUserNameA.setText("无");
                } else {
                    viewHolder.tv_joinUserNameA.setText(joinUserNameA);
                }
            }
            // A non-empty assist name is wrapped in parentheses, and "无" becomes "(无)". When the
            // name is empty or null, the view keeps the text cleared above.
            if (!TextUtils.isEmpty(assistUserNameA)) {
                if (assistUserNameA.equals("无")) {
                    viewHolder.tv_assistUserNameA.setText("(无)");
                } else {
                    viewHolder.tv_assistUserNameA.setText("(" + assistUserNameA + ")");
                }
            }
        } else if ("2".equals(userState)) {
            belongingUser(viewHolder, state);
            viewHolder.tv_A_partial_division.setVisibility(View.VISIBLE);
            viewHolder.tv_performanceA.setVisibility(View.VISIBLE);
            // Same A fields as userState 1, but the adjust button is hidden.
            viewHolder.tv_adjust_A.setVisibility(View.INVISIBLE);
            viewHolder.tv_performanceA.setText(joinUserPerformanceA + ":" + assistUserPerformanceA);
            //joinUserNameA
            if (!TextUtils.isEmpty(joinUserNameA)) {
                if (joinUserNameA.equals("无")) {
                    viewHolder.tv_joinUserNameA.setText("无");
                } else {
                    viewHolder.tv_joinUserNameA.setText(joinUserNameA);
                }
            }
            if (!TextUtils.isEmpty(assistUserNameA)) {
                if (assistUserNameA.equals("无")) {
                    viewHolder.tv_assistUserNameA.setText("(无)");
                } else {
                    viewHolder.tv_assistUserNameA.setText("(" + assistUserNameA + ")");
                }
            }
        } else if ("3".equals(userState)) {
            belongingUser(viewHolder, state);
            viewHolder.tv_A_partial_division.setVisibility(View.VISIBLE);
            viewHolder.tv_performanceA.setVisibility(View.VISIBLE);
            viewHolder.tv_adjust_A.setVisibility(View.VISIBLE);
            // States 3 and 4 reuse the A views (tv_joinUserNameA, tv_performanceA and the rest)
            // but fill them from the B fields.
            viewHolder.tv_performanceA.setText(joinUserPerformanceB + ":" + assistUserPerformanceB);
            //joinUserNameB
            if (!TextUtils.isEmpty(joinUserNameB)) {
                if (joinUserNameB.equals("无")) {
                    viewHolder.tv_joinUserNameA.setText("无");
                } else {
                    viewHolder.tv_joinUserNameA.setText(joinUserNameB);
                }
            }
            if (!TextUtils.isEmpty(assistUserNameB)) {
                if (assistUserNameB.equals("无")) {
                    viewHolder.tv_assistUserNameA.setText("(无)");
                } else {
                    viewHolder.tv_assistUserNameA.setText("(" + assistUserNameB + ")");
                }
            }

        } else if ("4".equals(userState)) {
            belongingUser(viewHolder, state);
            viewHolder.tv_A_partial_division.setVisibility(View.VISIBLE);
            viewHolder.tv_performanceA.setVisibility(View.VISIBLE);
            // As userState 3 with the B fields, but without the adjust button.
            viewHolder.tv_adjust_A.setVisibility(View.INVISIBLE);
            viewHolder.tv_performanceA.setText(joinUserPerformanceB + ":" + assistUserPerformanceB);
            //joinUserNameB
            if (!TextUtils.isEmpty(joinUserNameB)) {
                if (joinUserNameB.equals("无")) {
                    viewHolder.tv_joinUserNameA.setText("无");
                } else {
                    viewHolder.tv_joinUserNameA.setText(joinUserNameB);
                }
            }
            if (!TextUtils.isEmpty(assistUserNameB)) {
                if (assistUserNameB.equals("无")) {
                    viewHolder.tv_assistUserNameA.setText("(无)");
                } else {
                    viewHolder.tv_assistUserNameA.setText("(" + assistUserNameB + ")");
                }
            }

        }

        /**
         * adjust A
         * */
        viewHolder.tv_adjust_A.setOnClickListener(v -> {
            // The values used here are captured by this bind. Rebinding a recycled holder replaces
            // the listener, so a tap always uses the row currently shown.
            Intent intent = new Intent(context, BusinessSettingsActivity.class);
            if ("1".equals(userState)) {
                // "adjust" tells BusinessSettingsActivity which pair is being edited. The extras
                // carry that pair's names, shares and ids under the same keys for A and B.
                intent.putExtra("adjust", "A");
                intent.putExtra("id", id);
                //joinUserName  assistUserName  joinUserPerformance  assistUserPerformance
                intent.putExtra("joinUserName", joinUserNameA);
                intent.putExtra("assistUserName", assistUserNameA);
                intent.putExtra("joinUserPerformance", joinUserPerformanceA);
                intent.putExtra("assistUserPerformance", assistUserPerformanceA);
                //joinUserNameId assistUserNameId
                intent.putExtra("joinUserNameId", joinUserNameAid);
                intent.putExtra("assistUserNameId", assistUserNameAid);

            } else {
                // For userState 3 the B fields go under the same keys as A. For any other state
                // the activity starts with no extras at all.
                if ("3".equals(userState)) {
                    intent.putExtra("adjust", "B");
                    intent.putExtra("id", id);
                    //joinUserName  assistUserName  joinUserPerformance  assistUserPerformance
                    intent.putExtra("joinUserName", joinUserNameB);
                    intent.putExtra("assistUserName", assistUserNameB);
                    intent.putExtra("joinUserPerformance", joinUserPerformanceB);
                    intent.putExtra("assistUserPerformance", assistUserPerformanceB);
                    //joinUserNameId assistUserNameId
                    intent.putExtra("joinUserNameId", joinUserNameBid);
                    intent.putExtra("assistUserNameId", assistUserNameBid);

                }

            }
            context.startActivity(intent);
        });
        /**
         * 修改
         * */
        viewHolder.tv_edit.setOnClickListener(v -> {
            Intent intent = new Intent(context, MaintainStoreMainActivity.class);
            // MaintainStoreMainActivity receives type "2" along with the store id.
            intent.putExtra("type", "2");
            intent.putExtra("id", id);
            context.startActivity(intent);
        });
        /**
         * 管理经纪人
         * */
        viewHolder.tv_management_broker.setOnClickListener(v -> {
            Intent intent = new Intent(context, BrokerManagementActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);

        });

        /**
         * 上传合同
         * */
        viewHolder.tv_upload_contract.setOnClickListener(v -> {
            Intent intent = new Intent(context, ContractManagementActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);

        });

        /**
         * 禁用
         * */
        viewHolder.tv_forbidden.setOnClickListener(v -> {
            // Created lazily and then kept, so repeated taps on any row reuse one dialog.
            if (delPublicDialog == null) {
                delPublicDialog = new DelPublicDialog(context);
            }
            if ("1".equals(state)) {
                // An enabled store ("1") records type "1", which onSureClickListener turns into a
                // request with state "0". Any other state records "2", which requests state "1".
                // The disable prompt warns that the store's brokers are disabled as well.
                type = "1";
                delPublicDialog.setTextTitle("禁用店铺，将会同时禁用店铺下的经纪人，是否继续操作", id);
            } else {
                type = "2";
                delPublicDialog.setTextTitle("是否启用店铺", id);
            }
            delPublicDialog.show();
            // This adapter is registered as the listener on every tap, so confirming always
            // reaches onSureClickListener, which reads the type just recorded.
            delPublicDialog.setOnDialogClickListener(this);

        });
    }

    /**
     * Shows the edit, broker and contract buttons only for an enabled store ("1"). For any other
     * state it hides them with INVISIBLE, which keeps their space in the row. The toggle stays
     * visible so a disabled store can be enabled again.
     */
    public void belongingUser(StoreListAdapter.MainTenancePayMentHolder holder, String state) {
        if ("1".equals(state)) {
            holder.tv_edit.setVisibility(View.VISIBLE);
            holder.tv_management_broker.setVisibility(View.VISIBLE);
            holder.tv_upload_contract.setVisibility(View.VISIBLE);
            holder.tv_forbidden.setVisibility(View.VISIBLE);
        } else {
            holder.tv_edit.setVisibility(View.INVISIBLE);
            holder.tv_management_broker.setVisibility(View.INVISIBLE);
            holder.tv_upload_contract.setVisibility(View.INVISIBLE);
            holder.tv_forbidden.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Runs when the dialog is confirmed, with the id the dialog reports back; the tap handler
     * passes the row id to setTextTitle. Type "1" sends state "0" and type "2" sends state "1". If
     * no toggle has been tapped, type is empty and the request carries only the id.
     */
    @Override
    public void onSureClickListener(String id) {
        Log.e("TAG", "TYPE" + type + id);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        if ("1".equals(type)) {
            params.put("state", "0");
        } else if ("2".equals(type)) {
            params.put("state", "1");
        }
        Log.e("TAG", "禁用启用" + JSON.toJSONString(params));

        // The request code passed here is what lets httpData's success handler recognise this call
        // and reload the list.
        httpData("http://agent-api.example/jsbapi/v3/agentIntermediaryIsDisable", params, UrlType.JSBAPI_V3_AGENT_INTERMEDIARY_ISDISABLE);


    }

    /**
     * Looks up each of the row's views once, when the holder is created, so binding only sets
     * text, colours, visibility and listeners.
     */
    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {
        TextView tv_account;
        TextView tv_store_area;
        TextView tv_channel_name_alias;
        TextView tv_stateValue;
        TextView tv_agentTotal;
        //  joinUserNameA 加入人A
        TextView tv_joinUserNameA;
        //  assistUserNameA 协助人A
        TextView tv_assistUserNameA;
        TextView tv_A_partial_division;
        TextView tv_performanceA;
        TextView tv_adjust_A;
        TextView tv_edit;
        TextView tv_management_broker;
        TextView tv_upload_contract;
        TextView tv_forbidden;

        public MainTenancePayMentHolder(@NonNull View itemView) {
            super(itemView);
            tv_account = itemView.findViewById(R.id.tv_account);
            tv_store_area = itemView.findViewById(R.id.tv_store_area);
            tv_channel_name_alias = itemView.findViewById(R.id.tv_channel_name_alias);
            tv_stateValue = itemView.findViewById(R.id.tv_stateValue);
            tv_agentTotal = itemView.findViewById(R.id.tv_agentTotal);
            tv_joinUserNameA = itemView.findViewById(R.id.tv_joinUserNameA);
            tv_assistUserNameA = itemView.findViewById(R.id.tv_assistUserNameA);
            tv_A_partial_division = itemView.findViewById(R.id.tv_A_partial_division);
            tv_performanceA = itemView.findViewById(R.id.tv_performanceA);
            tv_adjust_A = itemView.findViewById(R.id.tv_adjust_A);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_management_broker = itemView.findViewById(R.id.tv_management_broker);
            tv_upload_contract = itemView.findViewById(R.id.tv_upload_contract);
            tv_forbidden = itemView.findViewById(R.id.tv_forbidden);
        }

    }

    /**
     * 调用接口，requestCode 为 190 时成功后刷新列表
     */
    protected void httpData(String url, Map<String, Object> path, final int requestCode) {
        // Only success on the enable/disable request clears the rows and calls getListData(1) on
        // the activity to fetch them again. Any other request code, and any failure, leaves the
        // list as it is.
        RequestHelper.httpRequire(context, path, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (requestCode == UrlType.JSBAPI_V3_AGENT_INTERMEDIARY_ISDISABLE) {
                    clearData();
                    context.getListData(1);
                }
            }

            @Override
            public void doFail(int requestCode) {

            }
        }, false);
    }
}
