/*
 * Shows announcement rows, one map per item, and lets the user publish, delete, edit or view each
 * one. onBindViewHolder reads each map's fields and picks the status label, colours and date line
 * from the "isPublishTitle" text, then sets up three click handlers per row. Publishing goes
 * through one PublicDialog, created on first use, whose confirm callback (onSureClickListener)
 * receives the item's anId; deleting calls httpData directly. After either request succeeds,
 * httpData empties the list and asks the owning activity to reload page 1 with 10 rows, so the
 * adapter relies on that activity's getListData.
 */
package com.miretia.agent.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.SpecialPriceRoomDetailActivity;
import com.miretia.agent.activity.SpecialPriceRoomReleaseActivity;
import com.miretia.agent.activity.SpecialPriceRoomReleaseListActivity;
import com.miretia.agent.dialog.PublicDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.PromptHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialPriceRoomAdapter extends RecyclerView.Adapter implements PublicDialog.OnDialogClickListener {
    /**
     * Kept as the concrete activity type because success handling calls its getListData reload; it
     * is also the Context used for inflation, the dialog and intents.
     */
    private SpecialPriceRoomReleaseListActivity mContext;
    /**
     * Null until setItemList or the first addItemList is called; getItemCount reports 0 while it
     * is null.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Created on the first publish click and reused afterwards, with this adapter registered as
     * its listener, so every row shares one dialog.
     */
    private PublicDialog publicDialog;

    public SpecialPriceRoomAdapter(SpecialPriceRoomReleaseListActivity context) {
        mContext = context ;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Stores the given reference rather than a copy and redraws everything; passing null makes the
     * list show no rows.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. When no list exists yet, the given list itself is adopted, so later
     * appends and clearData change the caller's list; a null or empty page added to an existing
     * list is ignored with no redraw.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if(null==this.itemList) {
            setItemList(itemList);
        }else {
            if(null!= itemList && itemList.size()>0) {
                this.itemList.addAll(itemList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the current list in place and redraws; does nothing when the list is null or already
     * empty.
     */
    public void clearData(){
        if(null!= itemList &&itemList.size()>0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_special_price, null);
        return new MyReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder  holder, int position) {
        MyReportHolder myHolder = (MyReportHolder) holder;
        Map<String, Object> itemData = itemList.get(position);
        String jsbaoProjectNameTitle = (String) itemData.get("jsbaoProjectNameTitle");
        String content = (String) itemData.get("content");
        String startTime = (String) itemData.get("startTime");
        String endTime = (String) itemData.get("endTime");
        String isPublishTitle = (String) itemData.get("isPublishTitle");
        // Ids and flags are turned into text with String.valueOf, so a missing key becomes the
        // string "null", and are then passed through PromptHelper.removeZero before comparison or
        // use.
        String anId = PromptHelper.removeZero(String.valueOf(itemData.get("anId")));
        String isPushValue = PromptHelper.removeZero(String.valueOf(itemData.get("isPushValue")));
        String isPublishValue = PromptHelper.removeZero(String.valueOf(itemData.get("isPublishValue")));
        String rownum = PromptHelper.removeZero(String.valueOf(itemData.get("rownum")));
        myHolder.tv_project.setText(jsbaoProjectNameTitle);
        myHolder.tv_content.setText(content);
        // The divider view is hidden on the first row only, so dividers appear only between rows.
        if(position==0){
            myHolder.view.setVisibility(View.GONE);
        }else {
            myHolder.view.setVisibility(View.VISIBLE);
        }
        // The state comes from the server's title text. "未发布" (unpublished) shows the publish
        // button and an edit label, while "展示中" (on display) and "已失效" (expired) hide the publish
        // button and show a view label. Any other title leaves the recycled holder showing
        // whatever an earlier row set.
        if ("未发布".equals(isPublishTitle)){
            myHolder.tv_state.setText(isPublishTitle);
            myHolder.tv_state.setTextColor(Color.parseColor("#767676"));
            myHolder.tv_state.setBackgroundResource(R.drawable.corner2_stroke_00000000);
            myHolder.tv_public .setVisibility(View.VISIBLE);
            myHolder.tv_edit_look_view.setText("编辑");
            myHolder.tv_show_date.setTextColor(Color.parseColor("#999999"));
            myHolder.tv_show_date.setText("展示期："+startTime+" - "+endTime);
        }else if("展示中".equals(isPublishTitle)){
            myHolder.tv_edit_look_view.setText("查看");
            myHolder.tv_public .setVisibility(View.GONE);
            // A displayed item is shown as live only when both isPushValue and isPublishValue are
            // "1". Otherwise it is labelled as queued, and the date line reports rownum instead,
            // e.g. rownum "3" gives a message that 3 pushes are ahead.
            if (isPushValue.equals("1") && isPublishValue.equals("1")){
                myHolder.tv_state.setText(isPublishTitle);
                myHolder.tv_state.setTextColor(Color.parseColor("#009944"));
                myHolder.tv_state.setBackgroundResource(R.drawable.corner2_stroke_d5ffea);
                myHolder.tv_show_date.setTextColor(Color.parseColor("#999999"));
                myHolder.tv_show_date.setText("展示期："+startTime+" - "+endTime);
            }else {
                myHolder.tv_state.setText("排队中");
                myHolder.tv_state.setTextColor(Color.parseColor("#D32E2E"));
                myHolder.tv_state.setBackgroundResource(R.drawable.corner2_stroke_00000000);
                myHolder.tv_show_date.setText("前方有"+rownum+"条推送，排队等待");
                myHolder.tv_show_date.setTextColor(Color.parseColor("#D32E2E"));
            }

        }else if("已失效".equals(isPublishTitle)){
            myHolder.tv_state.setText(isPublishTitle);
            myHolder.tv_state.setTextColor(Color.parseColor("#D32E2E"));
            myHolder.tv_show_date.setTextColor(Color.parseColor("#999999"));
            myHolder.tv_state.setBackgroundResource(R.drawable.corner2_stroke_00000000);
            myHolder.tv_public .setVisibility(View.GONE);
            myHolder.tv_edit_look_view.setText("查看");
            myHolder.tv_show_date.setText("展示期："+startTime+" - "+endTime);
        }
        //发布按钮点击
        myHolder.tv_public.setOnClickListener((v)->{
            if (publicDialog == null){
                publicDialog = new PublicDialog(mContext);
                publicDialog.setOnDialogClickListener(this);
            }
            publicDialog.setTextTitle("确认发布后，进入系统推送序列5分钟\n后开始推送","发布",anId);
            publicDialog.show();
        });

        // Delete is sent at once, with no confirmation, carrying only anId.
        myHolder.tv_delect.setOnClickListener((v)->{
            Log.e("TAG","确定删除"+anId);
            Map<String, Object> param = new HashMap<>();
            param.put("anId",anId);
            Log.e("TAG","param"+ JSON.toJSONString(param));
            httpData("http://api.example/jsbapi/v2/delAnnoucement",param, UrlType.DEL_ANNOUCEMENT);
        });
        myHolder.tv_edit_look_view.setOnClickListener((v)->{
            //未发布的进入编辑页，已失效和展示中的进入详情页
            if("未发布".equals(isPublishTitle)){
                Intent intent = new Intent(mContext, SpecialPriceRoomReleaseActivity.class);
                intent.putExtra("anId",anId);
                intent.putExtra("IsNewAdd","1");
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, SpecialPriceRoomDetailActivity.class);
                intent.putExtra("anId",anId);
                mContext.startActivity(intent);
            }

        });

    }

    public class MyReportHolder extends RecyclerView.ViewHolder {
        private TextView tv_project,tv_content,tv_show_date,tv_state,tv_public,tv_delect,tv_edit_look_view;
        private View view;

        public MyReportHolder(View itemView) {
            super(itemView);
            tv_project = itemView.findViewById(R.id.tv_project);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_show_date = itemView.findViewById(R.id.tv_show_date);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_public = itemView.findViewById(R.id.tv_public);
            tv_delect = itemView.findViewById(R.id.tv_delect);
            tv_edit_look_view = itemView.findViewById(R.id.tv_edit_look_view);
            view = itemView.findViewById(R.id.view);
        }
    }
/*
* 接口回调 发布的接口
* */
    @Override
    public void onSureClickListener(String value) {
        // Called by PublicDialog on confirm with the anId that was given to setTextTitle;
        // isPublish is sent as the integer 1.
        Map<String, Object> param = new HashMap<>();
        param.put("anId",value);
        param.put("isPublish",1);
        Log.e("TAG","上传参数" + JSON.toJSONString(param));
        httpData("http://api.example/jsbapi/v2/publishAnnoucement",param, UrlType.PUBLISH_ANNOUCEMENT);
    }

    /**
     * Sends param to url through RequestHelper and uses type to decide what to do on success. Both
     * handled types clear the rows first and then reload the first page of 10, so the list is
     * rebuilt from the server rather than patched locally; only publish also shows a success
     * message. Failures are ignored, and any other type does nothing on success.
     */
    protected void httpData(String url, Map<String, Object> param, int type) {
        RequestHelper.httpRequire(mContext, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                switch (type){
                    case UrlType.PUBLISH_ANNOUCEMENT:
                        PromptHelper.displayMessage(mContext,"发布成功");
                        clearData();
                        mContext.getListData(1,10);
                        break;
                    case UrlType.DEL_ANNOUCEMENT:
                        clearData();
                        mContext.getListData(1,10);
                        break;
                }
            }

            @Override
            public void doFail(int type) {

            }
        }, false);
    }

}
