/*
 * Lists coupon verification records, each a string-keyed map, for a
 * PreferentialVerificationActivity. The backing list starts null and is set, extended or cleared
 * through setItemList, addItemList and clearData, and each of these notifies the RecyclerView when
 * it changes the data. Binding copies the record's strings into one row layout and clears any
 * field that is empty. The row's voucher link opens a popup with the verification picture,
 * anchored to the activity's bottom line view.
 */
package com.miretia.agent.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.PreferentialVerificationActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.PhotoViewShowPopupWindow;

import java.util.List;
import java.util.Map;

public class WriteOffListAdapter extends RecyclerView.Adapter {
    /**
     * Typed as the concrete activity because the voucher popup needs its getBottomLine view as an
     * anchor.
     */
    private PreferentialVerificationActivity context;
    /**
     * Null until the first setItemList or addItemList; getItemCount treats null as zero rows.
     */
    private List<Map<String, Object>> itemList;
    public WriteOffListAdapter(PreferentialVerificationActivity context){
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return itemList==null?0:itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        // Keeps the given list itself, so later addItemList and clearData calls change the
        // caller's list too; a null argument leaves zero rows.
        this.itemList=itemList;
        notifyDataSetChanged();
    }
    public void addItemList(List<Map<String, Object>> itemList) {
        // With no list yet, the incoming list becomes the backing list even when it is null or
        // empty; after that, null or empty additions change nothing and skip the redraw.
        if(this.itemList==null){
            setItemList(itemList);
        }else{
            if(itemList!=null&&itemList.size()>0){
                this.itemList.addAll(itemList);
                notifyDataSetChanged();
            }
        }
    }

    public void clearData(){
        // Clears in place, which also empties a list the caller passed in, and redraws only when
        // there was something to remove.
        if(itemList!=null&&itemList.size()>0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it keeps the row layout's own layout
        // parameters.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_write_off, parent, false);

        return new MainTenancePayMentHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        MainTenancePayMentHolder viewHolder = (MainTenancePayMentHolder) holder;
        // All values are cast to String, so any key used here must map to a String or be absent.
        String orderId = (String) item.get("orderId");
        String orderStateValue = (String) item.get("orderStateValue");
        String projectName = (String) item.get("projectName");
        String couponTitle = (String) item.get("couponTitle");
        String mobile = (String) item.get("mobile");
        String memberName = (String) item.get("memberName");
        String buildName = (String) item.get("buildName");
        String checkName = (String) item.get("checkName");
        String verificationTime = (String) item.get("verificationTime");


        // Each field is set when it is non-empty and cleared otherwise, so a recycled holder does
        // not keep a previous row's text when that field is missing.
        if(!TextUtils.isEmpty(orderId)){
            viewHolder.tv_order_no.setText(orderId);
        }else{
            viewHolder.tv_order_no.setText("");
        }

        if(!TextUtils.isEmpty(orderStateValue)){
            viewHolder.tv_tatus.setText(orderStateValue);
        }else{
            viewHolder.tv_tatus.setText("");
        }
        if(!TextUtils.isEmpty(projectName)){
            viewHolder.tv_project_name.setText(projectName);
        }else{
            viewHolder.tv_project_name.setText("");
        }
        if(!TextUtils.isEmpty(couponTitle)){
            viewHolder.tv_content.setText(couponTitle);
        }else{
            viewHolder.tv_content.setText("");
        }
        // The phone number is shown only when it is exactly 11 characters long. Otherwise the text
        // is cleared.
        if(!TextUtils.isEmpty(mobile)&&mobile.length()==11){
            viewHolder.tv_phone.setText(mobile);
        }else{
            viewHolder.tv_phone.setText("");
        }
        if(!TextUtils.isEmpty(memberName)){
            viewHolder.tv_name.setText(memberName);
        }else{
            viewHolder.tv_name.setText("");
        }
        if(!TextUtils.isEmpty(buildName)){
            viewHolder.tv_use_house_type.setText(buildName);
        }else{
            viewHolder.tv_use_house_type.setText("");
        }
        if(!TextUtils.isEmpty(checkName)){
            viewHolder.tv_personnel.setText(checkName);
        }else{
            viewHolder.tv_personnel.setText("");
        }
        if(!TextUtils.isEmpty(verificationTime)){
            viewHolder.tv_time.setText(verificationTime);
        }else{
            viewHolder.tv_time.setText("");
        }
        // The lambda keeps this bind's position and reads the picture key from itemList at tap
        // time, not at bind time; a record without a picture makes the tap do nothing.
        viewHolder.tv_view_voucher.setOnClickListener(view -> {
            String verificationPic = (String)itemList.get(position).get("verificationPic");
            if(!TextUtils.isEmpty(verificationPic)){
                PhotoViewShowPopupWindow showPopupWindow = new PhotoViewShowPopupWindow(context);
                showPopupWindow.setPic(verificationPic);
                showPopupWindow.showPopup(context.getBottomLine());
            }
        });

    }

    /**
     * Holds one row's text views, found once when the row is inflated.
     */
    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {
        TextView tv_order_no;
        TextView tv_tatus;
        TextView tv_project_name;
        TextView tv_content;
        TextView tv_phone;
        TextView tv_name;
        TextView tv_use_house_type;
        TextView tv_personnel;
        TextView tv_time;
        TextView tv_state;
        TextView tv_view_voucher;
        public MainTenancePayMentHolder(@NonNull View itemView) {
            super(itemView);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_tatus = itemView.findViewById(R.id.tv_tatus);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_name = itemView.findViewById(com.netease.nim.demo.R.id.tv_name);
            tv_use_house_type = itemView.findViewById(R.id.tv_use_house_type);
            tv_personnel = itemView.findViewById(R.id.tv_personnel);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_view_voucher = itemView.findViewById(R.id.tv_view_voucher);
        }
    }
}
