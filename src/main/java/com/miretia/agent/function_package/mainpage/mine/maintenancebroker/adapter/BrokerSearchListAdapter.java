/*
 * Shows broker search results, one row per map, taking each field under a fixed key and casting it
 * to String. Rows carry a store alias, a red notice for a disabled shop, the region, agent and
 * user names, badges for real-name verification and expiry, and contact names picked by
 * department. The activity fills the list with setItemList or addItemList and empties it with
 * clearData. Each of these changes the list and then calls notifyDataSetChanged. A row's edit
 * button opens BrokerInfoMaintainMainActivity with type "2" and that row's userId.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerInfoMaintainMainActivity;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerSearchListActivity;
import com.tencent.mm.opensdk.utils.Log;

import java.util.List;
import java.util.Map;

public class BrokerSearchListAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to start the edit activity, so it must be the live activity
     * showing this list.
     */
    private BrokerSearchListActivity context;
    /**
     * The caller's list is kept as given, not copied, so addItemList and clearData change the
     * caller's list too; while it is null the item count is 0.
     */
    private List<Map<String, Object>> itemList;

    public BrokerSearchListAdapter(BrokerSearchListActivity context) {
        this.context = context;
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
     * If no list is held yet, the given list is adopted as given, even null or empty. Otherwise a
     * null or empty list is ignored without a refresh, and a non-empty one is appended, so 3 rows
     * plus 2 gives 5.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (null == this.itemList) {
            setItemList(itemList);
        } else if (null != itemList && 0 < itemList.size()) {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears in place rather than dropping the reference, so later addItemList calls append to the
     * same list object.
     */
    public void clearData() {
        if (null != itemList && 0 < itemList.size()) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with no parent, so the layout params on the item's root view in XML are not
        // applied; the other adapters inflate with the parent and attachToRoot false.
        View view = LayoutInflater.from(context).inflate(R.layout.broker_search_list_item, null);
        MainTenancePayMentHolder holder = new MainTenancePayMentHolder(view);
        return holder;
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each value is cast to String, so a non-String value under any key throws
        // ClassCastException, while a missing key just gives null.
        Map<String, Object> data = itemList.get(position);
        MainTenancePayMentHolder moneyHolder = (MainTenancePayMentHolder) holder;
        String userId = (String) data.get("userId");
        String channelNameAlias = (String) data.get("channelNameAlias");
        String intermediaryState = (String) data.get("intermediaryState");
        String channelRegionName = (String) data.get("channelRegionName");
        String agentName = (String) data.get("agentName");
        String username = (String) data.get("username");
        String cNameA = (String) data.get("cNameA");
        String assistNameA = (String) data.get("assistNameA");
        String cNameB = (String) data.get("cNameB");
        String assistNameB = (String) data.get("assistNameB");
        String authenticationStatus = (String) data.get("authenticationStatus");
        String expired = (String) data.get("expired");
        String cNameA33 = (String) data.get("cNameA");
        String cNameB44 = (String) data.get("cNameB");
        String assistNameA33 = (String) data.get("assistNameA");
        String assistNameB44 = (String) data.get("assistNameB");
        String isMyAgent = (String) data.get("isMyAgent");
        String deptId = (String) data.get("deptId");

        moneyHolder.tv_account.setText(channelNameAlias);
        // Only "1" hides the notice, and INVISIBLE keeps its space; any other value, null
        // included, shows the red notice. Both branches set visibility because holders are
        // recycled across rows.
        if ("1".equals(intermediaryState)) {
            moneyHolder.tv_shop_state.setVisibility(View.INVISIBLE);
        } else {
            moneyHolder.tv_shop_state.setText("当前店铺禁用");
            moneyHolder.tv_shop_state.setTextColor(Color.parseColor("#EB2F30"));
            moneyHolder.tv_shop_state.setVisibility(View.VISIBLE);
        }

        moneyHolder.tv_store_area.setText(channelRegionName);
        moneyHolder.tv_agentName.setText(agentName);
        moneyHolder.tv_channel_name_alias.setText(username);
        // "0" and "2" both show the unverified badge and "1" hides it; any other value or null
        // leaves the text and visibility from whatever row this holder last showed.
        if ("0".equals(authenticationStatus)) {
            moneyHolder.tv_adjust_A.setText("未实名");
            moneyHolder.tv_adjust_A.setVisibility(View.VISIBLE);
        } else if ("1".equals(authenticationStatus)) {
            moneyHolder.tv_adjust_A.setText("已实名");
            moneyHolder.tv_adjust_A.setVisibility(View.GONE);
        } else if ("2".equals(authenticationStatus)) {
            moneyHolder.tv_adjust_A.setText("未实名");
            moneyHolder.tv_adjust_A.setVisibility(View.VISIBLE);
        }

        // Expiry badge is shown only for "1" and hidden for "0"; other values leave the recycled
        // state as it was.
        if ("0".equals(expired)) {
            moneyHolder.tv_adjust_B.setText("未过期");
            moneyHolder.tv_adjust_B.setVisibility(View.GONE);
        } else if ("1".equals(expired)) {
            moneyHolder.tv_adjust_B.setText("已过期");
            moneyHolder.tv_adjust_B.setVisibility(View.VISIBLE);
        }

        // Department 33 shows the A contacts, department 44 the B contacts
        moneyHolder.tv_joinUserNameA.setText("");
        // Both contact views are reset before the department check, so a deptId other than "33" or
        // "44" shows them empty instead of a previous row's names.
        moneyHolder.tv_assistUserNameA.setText("");
        if ("33".equals(deptId)) {
            // An empty or null name skips setText, so the row keeps the cleared contact name.
            if (!TextUtils.isEmpty(cNameA33)) {
                if(cNameA33.equals("无")){
                    moneyHolder.tv_joinUserNameA.setText("无");
                }else {
                    moneyHolder.tv_joinUserNameA.setText(cNameA33);
                }
            }
            if (!TextUtils.isEmpty(assistNameA33)) {
                if (assistNameA33.equals("无")){
                    // The assistant name is wrapped in parentheses after the main contact, e.g.
                    // "Li" becomes "(Li)".
                    moneyHolder.tv_assistUserNameA.setText("(无)");
                }else{
                    moneyHolder.tv_assistUserNameA.setText("(" + assistNameA33 + ")");
                }

            }

        } else if ("44".equals(deptId)) {
            // Department 44 writes the B names into the same two views that department 33 fills
            // with the A names.
            if (!TextUtils.isEmpty(cNameB44)) {
                if (cNameB44.equals("无")){
                    moneyHolder.tv_joinUserNameA.setText("无");
                }else {
                    moneyHolder.tv_joinUserNameA.setText(cNameB44);
                }

            }
            if (!TextUtils.isEmpty(assistNameB44)) {
                if (assistNameB44.equals("无")){
                    moneyHolder.tv_assistUserNameA.setText("(无)");
                }else{
                    moneyHolder.tv_assistUserNameA.setText("(" + assistNameB44 + ")");
                }

            }
        }



        // "0" hides the edit button and bottom view and shows the no_myAgent_title view, and "1"
        // does the reverse; other values keep the recycled holder's visibility.
        if ("0".equals(isMyAgent)) {
            moneyHolder.bottom_view.setVisibility(View.GONE);
            moneyHolder.tv_others_store.setVisibility(View.GONE);
            moneyHolder.no_myAgent_title.setVisibility(View.VISIBLE);
        } else if ("1".equals(isMyAgent)) {
            moneyHolder.bottom_view.setVisibility(View.VISIBLE);
            moneyHolder.tv_others_store.setVisibility(View.VISIBLE);
            moneyHolder.no_myAgent_title.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, capturing this row's userId, so a recycled holder
        // always opens the user it now shows.
        moneyHolder.tv_others_store.setOnClickListener(view -> {
            Log.e("TAG", "编辑");
            Intent intent = new Intent(context, BrokerInfoMaintainMainActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        });
    }


    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so binding reuses the views without calling findViewById
         * again.
         */
        TextView tv_account, tv_shop_state, tv_store_area, tv_agentName, tv_channel_name_alias, tv_adjust_A,
                tv_adjust_B, tv_joinUserNameA, tv_assistUserNameA, tv_joinUserNameB, tv_assistUserNameB, no_myAgent_title;
        TextView tv_others_store;
        View bottom_view;

        public MainTenancePayMentHolder(@NonNull View itemView) {
            super(itemView);
            tv_account = itemView.findViewById(R.id.tv_account);
            tv_shop_state = itemView.findViewById(R.id.tv_shop_state);
            tv_store_area = itemView.findViewById(R.id.tv_store_area);
            tv_agentName = itemView.findViewById(R.id.tv_agentName);
            tv_channel_name_alias = itemView.findViewById(R.id.tv_channel_name_alias);
            tv_adjust_A = itemView.findViewById(R.id.tv_adjust_A);
            tv_adjust_B = itemView.findViewById(R.id.tv_adjust_B);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            tv_others_store = itemView.findViewById(R.id.tv_others_store);


            tv_joinUserNameA = itemView.findViewById(R.id.tv_joinUserNameA);
            tv_assistUserNameA = itemView.findViewById(R.id.tv_assistUserNameA);
            tv_joinUserNameB = itemView.findViewById(R.id.tv_joinUserNameB);
            tv_assistUserNameB = itemView.findViewById(R.id.tv_assistUserNameB);

            no_myAgent_title = itemView.findViewById(R.id.no_myAgent_title);
        }
    }
}
