/*
 * Shows subsidized customers as RecyclerView sections: each section is a customer map with a
 * header row and order rows taken from its "childList". A section starts collapsed to its first
 * order, and mBooleanMap records which sections the switch button has expanded. The action buttons
 * on an order row open SubsidyDefaultDialog. The dialog's confirm callback posts the chosen
 * follow-up state, and on success the adapter empties its list and asks the hosting activity to
 * load it again.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.CustomerInfoActivity;
import com.miretia.agent.dialog.SubsidyDefaultDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.SubsidizedCustomersListActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the listener of every dialog it opens, so confirm clicks from all rows arrive at
 * onSureClickListener with that dialog's type and order id.
 */
public class HotelEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> implements SubsidyDefaultDialog.OnDialogClickListener {

    /**
     * Used for inflating, building dialogs, starting activities and calling getListData after a
     * successful update.
     */
    private SubsidizedCustomersListActivity mContext;
    /**
     * One map per section, read through the keys customerName, customerPhone, addTime, childList,
     * childOrderCount and isCurrentAgent. The list passed to setItemList is kept by reference, so
     * addItemList and clearData change that same list.
     */
    private List<Map<String, Object>> itemList;
    private LayoutInflater mInflater;

    /**
     * Maps a section index to its expanded flag; an absent key reads false, so a section is
     * collapsed until toggled.
     */
    private SparseBooleanArray mBooleanMap;


    public HotelEntityAdapter(SubsidizedCustomersListActivity subsidizedCustomersListActivity) {
        this.mContext = subsidizedCustomersListActivity;
        mInflater = LayoutInflater.from(subsidizedCustomersListActivity);
        this.mBooleanMap = new SparseBooleanArray();

    }

    /**
     * Expansion flags are keyed by section index, so they are reset whenever the whole list is
     * replaced.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        mBooleanMap.clear();
        this.itemList = itemList;
        notifyDataSetChanged();

    }


    /**
     * The first call delegates to setItemList, which also accepts null. Later calls ignore a null
     * or empty list, keep expansion flags because appended sections get new indexes, and append in
     * place.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList == null) {
            setItemList(itemList);
        } else {
            if (itemList == null || itemList.size() <= 0) {
                return;
            }
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    //清空Adapter中的数据
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }


    @Override
    public int getSectionCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Example: a childList of 3 orders gives 1 row while collapsed and 3 rows once expanded; a
        // missing childList gives 0.
        List<Map<String, Object>> list = (List<Map<String, Object>>) itemList.get(section).get("childList");
        int childListSize = list == null ? 0 : list.size();
        //未展开时只显示一条
        if (childListSize >= 1 && !mBooleanMap.get(section)) {
            childListSize = 1;
        }
        return list == null ? 0 : childListSize;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, so the footer create and bind methods below return null or do
        // nothing.
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_desc_item, parent, false);
        return new DescHolder(view);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {

        Map<String, Object> elementMap = itemList.get(section);
        List<Map<String, Object>> list = (List<Map<String, Object>>) elementMap.get("childList");

        String sectionName = (String) elementMap.get("customerName");
        String customerPhone = (String) elementMap.get("customerPhone");
        String lastTime = (String) elementMap.get("addTime");

        holder.tvName.setText(sectionName);
        holder.tvPhone.setText(customerPhone);
        holder.tvLastTime.setText(lastTime);
        //显示重复
        if (list != null && list.size() > 1) {
            holder.tvRepeat.setVisibility(View.VISIBLE);
        } else {
            holder.tvRepeat.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onBindItemViewHolder(final DescHolder holder, final int section, final int position) {

        Map<String, Object> elementMapSection = itemList.get(section);
        // position indexes childList directly; while a section is collapsed only position 0 is
        // bound.
        Map<String, Object> elementMap = ((List<Map<String, Object>>) elementMapSection.get("childList")).get(position);
        String projectName = (String) elementMap.get("projectName");
        String subsidy = (String) elementMap.get("subsidy");
        final String orderId = (String) elementMap.get("orderId");
        String stateStr = (String) elementMap.get("stateStr");
        String agentFollowUpState = (String) elementMap.get("agentFollowUpState");
        String agentFollowUpStateStr = (String) elementMap.get("agentFollowUpStateStr");
        final String telPhone = (String) elementMap.get("telPhone");
        final String state = (String) elementMap.get("state");

        // state must be non-null. States 1 to 3 choose buttons by agentFollowUpState; 9 and 10
        // show the cancelled-by-user message; any other state shows the closed-deal message with
        // every button hidden.
        if (state.equals("1") || state.equals("2") || state.equals("3")) {
            if (agentFollowUpState.equals("0")) {
                holder.tvReporting.setText("已报备");
                holder.tvInvalidUser.setVisibility(View.VISIBLE);
                holder.tvReporting.setVisibility(View.VISIBLE);
                holder.tvTelephoneReturn.setVisibility(View.VISIBLE);
                holder.tvCancelSafe.setVisibility(View.GONE);
            } else if (agentFollowUpState.equals("1")) {
                holder.tvInvalidUser.setVisibility(View.GONE);
                holder.tvReporting.setVisibility(View.GONE);
                holder.tvTelephoneReturn.setVisibility(View.GONE);
                holder.tvCancelSafe.setVisibility(View.VISIBLE);
                holder.tvCancelSafe.setText("此用户已标记为无效");
            } else if (agentFollowUpState.equals("2")) {
                holder.tvReporting.setText("已到访");
                holder.tvInvalidUser.setVisibility(View.VISIBLE);
                holder.tvReporting.setVisibility(View.VISIBLE);
                holder.tvTelephoneReturn.setVisibility(View.VISIBLE);
                holder.tvCancelSafe.setVisibility(View.GONE);
            } else if (agentFollowUpState.equals("3")) {
                holder.tvReporting.setText("已成交");
                holder.tvInvalidUser.setVisibility(View.VISIBLE);
                holder.tvReporting.setVisibility(View.VISIBLE);
                holder.tvTelephoneReturn.setVisibility(View.VISIBLE);
                holder.tvCancelSafe.setVisibility(View.GONE);
            } else if (agentFollowUpState.equals("4")) {
                holder.tvInvalidUser.setVisibility(View.GONE);
                holder.tvReporting.setVisibility(View.GONE);
                holder.tvTelephoneReturn.setVisibility(View.VISIBLE);
                holder.tvCancelSafe.setVisibility(View.GONE);
            }
        } else if (state.equals("9") || state.equals("10")) {
            holder.tvInvalidUser.setVisibility(View.GONE);
            holder.tvReporting.setVisibility(View.GONE);
            holder.tvTelephoneReturn.setVisibility(View.GONE);
            holder.tvCancelSafe.setVisibility(View.VISIBLE);
            holder.tvCancelSafe.setText("用户要求停止服务，已取消委托");
        } else {
            holder.tvInvalidUser.setVisibility(View.GONE);
            holder.tvReporting.setVisibility(View.GONE);
            holder.tvTelephoneReturn.setVisibility(View.GONE);
            holder.tvCancelSafe.setVisibility(View.VISIBLE);
            holder.tvCancelSafe.setText("恭喜，此用户已成交");
        }

        holder.sourceItem.setText("来源项目：" + projectName);
        holder.favorablePrice.setText("优惠情况：" + subsidy);
        holder.orderNo.setText("订单编号：" + orderId);
        holder.delegateStatus.setText("委托状态：" + stateStr);
        holder.followUpStatus.setText("跟进情况：" + agentFollowUpStateStr);

        // This is the number of visible rows in the section, not a position, and it reflects the
        // current expansion flag.
        int currentzPosition = getItemCountForSection(section);
        // The count goes through a string into Double, so values such as 3, 2.0 or "3" all become
        // an int. A missing value becomes "null" and fails to parse.
        Integer childOrderCount = Double.valueOf("" + elementMapSection.get("childOrderCount")).intValue();
        //堆叠状态下只显示一条，提供展开按钮
        if (currentzPosition == 1 && childOrderCount > 0) {
            holder.llItemSwitch.setVisibility(View.VISIBLE);

            holder.tvItemSwitch.setText("展开堆叠的" + childOrderCount + "张订单");
            holder.ivItemSwitch.setImageResource(R.drawable.page_order_icon_down_default);
            holder.clItemOrder.setBackgroundColor(0xFFFFFFFF);
            holder.view.setVisibility(View.VISIBLE);

        } else {
            //展开状态下的最后一条，提供堆叠按钮
            if (currentzPosition - 1 == position&&childOrderCount>0){
                holder.llItemSwitch.setVisibility(View.VISIBLE);
                holder.tvItemSwitch.setVisibility(View.VISIBLE);
                holder.tvItemSwitch.setText("堆叠订单");
                holder.ivItemSwitch.setImageResource(R.drawable.page_order_icon_up_default);
                holder.clItemOrder.setBackgroundColor(0xFFFFFFFF);
                holder.view.setVisibility(View.VISIBLE);

            } else if (currentzPosition == 1&&childOrderCount==0) {
                holder.llItemSwitch.setVisibility(View.GONE);
                holder.clItemOrder.setBackgroundResource(R.drawable.bottom_round10_ffffff_shape);
                holder.view.setVisibility(View.INVISIBLE);

            } else {
                //其他位置隐藏切换控件
                holder.clItemOrder.setBackgroundColor(0xFFFFFFFF);
                holder.llItemSwitch.setVisibility(View.GONE);
                holder.view.setVisibility(View.VISIBLE);
            }
        }
        // Flips this section's flag. A full refresh is needed because getItemCountForSection
        // changes the section's row count.
        holder.tvItemSwitch.setOnClickListener(v -> {
            boolean expanded = mBooleanMap.get(section);
            mBooleanMap.put(section, !expanded);
            notifyDataSetChanged();
        });

        // Listeners are reassigned on every bind so that a recycled holder acts on its current
        // order. Nothing happens unless the section's isCurrentAgent is "1". Dialog type 1 later
        // becomes follow-up state 1, which means invalid.
        holder.tvInvalidUser.setOnClickListener(v -> {
            String isCurrentAgent = (String) elementMapSection.get("isCurrentAgent");
            if (!isCurrentAgent.equals("1")) {
                return;
            }
            SubsidyDefaultDialog dialog = new SubsidyDefaultDialog(mContext);
            dialog.setTextTitle("确定要标记当前用户订单为无效吗？", 1, orderId);
            dialog.show();
            dialog.setOnDialogClickListener(this);
        });

        holder.tvReporting.setOnClickListener(v -> {
            String isCurrentAgent = (String) elementMapSection.get("isCurrentAgent");
            if (!isCurrentAgent.equals("1")) {
                return;
            }
            SubsidyDefaultDialog dialog = new SubsidyDefaultDialog(mContext);
            // The button confirms the next stage after the one it shows: 0 sends type 2, 2 sends 3
            // and 3 sends 4.
            if (agentFollowUpState.equals("0")) {
                dialog.setTextTitle("确定当前用户已完成报备了吗？", 2, orderId);
            } else if (agentFollowUpState.equals("2")) {
                dialog.setTextTitle("确定当前用户已到访项目了吗", 3, orderId);
            } else if (agentFollowUpState.equals("3")) {
                dialog.setTextTitle("确定当前用户已成交了吗？", 4, orderId);
            }
            dialog.show();
            dialog.setOnDialogClickListener(this);
        });

        holder.tvTelephoneReturn.setOnClickListener(v -> {
            // 跳转拨号页
            if (!TextUtils.isEmpty(telPhone) && !"null".equals(telPhone)) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + telPhone.replace("转", ",,")));
                mContext.startActivity(phoneIntent);
            }
        });

        // Opens the customer detail screen and passes this order's orderId as the extra.
        holder.clItemOrder.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CustomerInfoActivity.class);
            intent.putExtra("orderId", orderId);
            mContext.startActivity(intent);
        });

    }

    /**
     * 组装跟进情况参数并打印
     */
    private void setAgentFollowUpState(String orderId, int agentFollowUpState) {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("sessionId", UserHelper.getSessionId(mContext));
        mMap.put("orderId", orderId);
        mMap.put("agentFollowUpState", agentFollowUpState);
        Log.e("TAG11", "param" + JSON.toJSONString(mMap));
        httpData("https://api.example/apiv1/house/setAgentFollowUpState", mMap, UrlType.AGENT_FOLLOWUP_STATE);
    }

    /**
     * Only AGENT_FOLLOWUP_STATE has a success branch: it empties the current rows and then has the
     * activity fetch the list again. Other types, and failures, change nothing here.
     */
    protected void httpData(String url, final Map<String, Object> mMap, final int type) {
        RequestHelper.httpRequire(
                mContext, mMap, url, new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> dataMap) {
                        switch (type) {
                            case UrlType.AGENT_FOLLOWUP_STATE:
                                clearData();
                                mContext.getListData();
                                break;
                        }
                    }
                    @Override
                    public void doFail(int dataState) {

                    }
                }, false);
    }

    @Override
    public void onCancelClickListener() {
    }

    /**
     * Confirming forwards the dialog's type unchanged as the follow-up state for that order.
     * Example: confirming an order shown as reported sends 2.
     */
    @Override
    public void onSureClickListener(int type, String orderId) {
        setAgentFollowUpState(orderId, type);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

}
