/*
 * Shows panorama sets as cards in a list. Each card gets a title, a layout line, an image count
 * and a horizontal strip of images filled by a nested PanoramaDraftItemAdapter. itemType decides
 * which of the edit button, delete button and audit text appear. Edit reopens
 * CreatePanoramaBaseInfoActivity through the hosting Activity's intent. Delete asks for
 * confirmation, then clears the stored and in-memory PanoramaData, sends two remote delete
 * requests for non-draft types, removes the card and reports "delete" to the listener.
 */
package com.miretia.agent.function_package.house.panorama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanoramaDraftAdapter extends RecyclerView.Adapter<PanoramaDraftAdapter.DraftViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> itemList;
    private int itemType = 0; // 0-草稿中;1-审核中;2-已通过;3-生成中
    /**
     * Pixel sizes read once in initAdapter and used only as margins in the delete dialog.
     */
    private int dip5,dip10,dip20;
    private AllReplyClicklistener clicklistener;
    private int showDel = 1; // 是否显示删除按钮
    /**
     * Key of the panorama set in the "panorama" SharedPreferences file and in the PanoramaData
     * lookup; delete clears both through it.
     */
    private String dataKey;
    /**
     * Sent as the id in the remote panorama delete; houseType and houseId below go into the second
     * delete request.
     */
    private String panoId;
    private String houseType;
    private String houseId;
    /**
     * Joined with houseType and houseId to find the PanoramaData that httpData resets once the
     * remote delete succeeds.
     */
    private String subName;
    public PanoramaDraftAdapter(Context mContext){
        this.mContext = mContext;
        initAdapter();
    }

    /**
     * getDimension returns pixels as a float, and the cast drops the fraction.
     */
    private void initAdapter(){
        dip5 = (int)mContext.getResources().getDimension(R.dimen.dip_5);
        dip10 = (int)mContext.getResources().getDimension(R.dimen.dip_10);
        dip20 = (int)mContext.getResources().getDimension(R.dimen.dip_20);
    }

    /**
     * The list reference itself is stored, so the removal in delPanorama also shrinks the caller's
     * list.
     */
    public void setItemList(List<Map<String,Object>> itemList){
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * Only 0 hides delete, and only while itemType is 0; any other value shows it.
     */
    public void setShowDel(int showDel) {
        this.showDel = showDel;
    }

    /**
     * Read when each holder is built, where it is passed to the nested image adapter, and again on
     * every bind, so it should be set before the list is shown.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setPanoId(String panoId) {
        this.panoId = panoId;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    @Override
    public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.adapter_draft_panorama,parent,false);
        return new DraftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
        // Each entry carries title, layout, optional audit fields, an optional Integer hasData and
        // a list of image rows under "data".
        Map<String,Object> obj = itemList.get(position);
        String title = (String)obj.get("title");
        String layout = (String)obj.get("layout");
        String panAuditInfo = (String)obj.get("panAuditInfo");
        String panStatus = (String)obj.get("panStatus");
        Object hasDataObj = obj.get("hasData");
        // A missing hasData counts as 1, so the images show; any other Integer empties the strip.
        int hasData = hasDataObj == null ? 1 : (Integer)hasDataObj;
        // data must be present for every entry. An empty list leaves the count blank; three images
        // show the count 3 in full-width brackets.
        List<String[]> data = (List<String[]>) obj.get("data");
        holder.itemTitle.setText(title);
        holder.itemCount.setText(data.size()==0 ? "" : "（"+data.size()+"张）");
        // Holders are reused, so edit is made visible again before the reviewing branch may hide
        // it.
        holder.itemEdit.setVisibility(View.VISIBLE);
        if (0 == itemType){
            if (0 == showDel){
                holder.itemDel.setVisibility(View.GONE);
            }else{
                holder.itemDel.setVisibility(View.VISIBLE);
            }
            holder.itemEdit.setText("上传");
            holder.auditResult.setVisibility(View.GONE);
        }else if (1 == itemType){
            holder.itemEdit.setText("编辑");
            holder.auditResult.setVisibility(View.VISIBLE);
            holder.itemDel.setVisibility(View.GONE);
            // Status "2" is a failed review: edit stays and the text adds the reason when one was
            // given. Any other status keeps the card read-only while it is under review.
            if ("2".equals(panStatus)){
                if (TextUtils.isEmpty(panAuditInfo)){
                    holder.auditResult.setText("审核失败");
                }else{
                    holder.auditResult.setText("审核失败 ："+panAuditInfo);
                }
            }else{
                holder.auditResult.setText("审核中");
                holder.itemEdit.setVisibility(View.GONE);
            }
        }else if (2 == itemType){
            holder.itemDel.setVisibility(View.VISIBLE);
            holder.itemEdit.setText("编辑");
            holder.auditResult.setVisibility(View.GONE);
        }else if (3 == itemType){
            holder.itemDel.setVisibility(View.GONE);
            holder.itemEdit.setVisibility(View.GONE);
            holder.auditResult.setVisibility(View.VISIBLE);
            holder.auditResult.setText("图片合成中");
        }
        holder.itemLayout.setText(layout);
        // The listener's position is refreshed on every bind because recycled holders keep their
        // old listener.
        holder.clickListener.setInfo(position);
        // This check runs last so that a missing image set overrides the delete visibility chosen
        // above.
        if (1 == hasData){
            holder.itemAdapter.setDraftPosition(position);
            holder.itemAdapter.setItemList((List) data);
        }else{
            holder.itemAdapter.setItemList(null);
            holder.itemDel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Each holder owns its nested image adapter, which receives itemType and clicklistener as they
     * stand when the holder is created.
     */
    public class DraftViewHolder extends RecyclerView.ViewHolder{
        private final TextView itemTitle;
        private final TextView itemLayout;
        private final TextView itemDel;
        private final TextView itemEdit;
        private final TextView itemCount;
        private final RecyclerView itemRL;
        private final DraftOnClickListener clickListener;
        private final PanoramaDraftItemAdapter itemAdapter;
        private final TextView auditResult;
        public DraftViewHolder(View draftView){
            super(draftView);
            itemTitle = draftView.findViewById(com.miretia.agency_im.R.id.draft_item_title);
            itemCount = draftView.findViewById(com.miretia.agency_im.R.id.draft_image_count);
            itemLayout = draftView.findViewById(com.miretia.agency_im.R.id.draft_layout_text);
            itemEdit = draftView.findViewById(com.miretia.agency_im.R.id.draft_edit_text);
            itemDel = draftView.findViewById(com.miretia.agency_im.R.id.draft_del_text);
            itemRL = draftView.findViewById(com.miretia.agency_im.R.id.draft_list_rl);
            auditResult = draftView.findViewById(com.miretia.agency_im.R.id.audit_result_text);
            // Images scroll sideways inside each card, while the cards themselves are laid out by
            // the fragment's list.
            itemRL.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
            itemAdapter = new PanoramaDraftItemAdapter(mContext);
            itemAdapter.setItemType(itemType);
            itemAdapter.setClicklistener(clicklistener);
            itemRL.setAdapter(itemAdapter);
            clickListener = new DraftOnClickListener();
            itemDel.setOnClickListener(clickListener);
            itemEdit.setOnClickListener(clickListener);
        }

        /**
         * position is filled by setInfo, which onBindViewHolder calls on every bind, so delete
         * gets the tapped card's position.
         */
        class DraftOnClickListener implements View.OnClickListener{
            private int position;
            public void setInfo(int position){
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // One listener serves both buttons and tells them apart by the clicked view.
                if (v.equals(itemDel)){
                    delPanorama(position);
                }else if (v.equals(itemEdit)){
                    // Edit reuses the hosting Activity's own intent, so the extras that screen was
                    // opened with go on to the next screen. mContext must be an Activity, and the
                    // result returns to it under TO_UPLOAD.
                    Intent intent = ((Activity)mContext).getIntent();
                    intent.removeExtra("from");
                    intent.putExtra("nextText","进入全景上传");
                    intent.setClass(mContext,CreatePanoramaBaseInfoActivity.class);
                    ((Activity)mContext).startActivityForResult(intent,PanoramaDraftActivity.TO_UPLOAD);
                }
            }
        }
    }

    /**
     * Nothing changes until the user confirms; the cancel callback is empty.
     */
    private void delPanorama(int position){
        new SimpleDialog.Builder(mContext)
                .setBackId(R.drawable.back_corner8_solidffffff)
                .setTitleColor(0xff000000)
                .setTitleSize(17)
                .setTitleBoldText(true)
                .setTitleText("删除提示")
                .setTitleTopMargin(dip20)
                .setTextColor(0xff666666)
                .setTextSize(15)
                .setTextText("是否确认删除此套全景图？")
                .setTextLeftRightMargin(dip10)
                .setTextGravity(Gravity.CENTER)
                .setTextTopMargin(dip5)
                .setLineTopMargin(dip20)
                .setCancelSize(17)
                .setCancelText("取消")
                .setCancelColor(0xff666666)
                .setEnterText("确定")
                .setEnterColor(0xffff5200)
                .setEnterSize(17)
                .setDialogWidth((int)mContext.getResources().getDimension(R.dimen.dip_280))
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogCancel() {

                    }

                    @Override
                    public void dialogEnsure() {
                        // Local removal runs first for every type. commit writes the removal of
                        // the dataKey entry synchronously, and the in-memory set is emptied and
                        // set to status 2 with no panoId.
                        SharedPreferences preference = mContext.getSharedPreferences("panorama",Context.MODE_PRIVATE);
                        preference.edit().remove(dataKey).commit();
                        PanoramaData data = (PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass, dataKey);
                        data.clearData();
                        data.setStatus(2);
                        data.setPanoId(null);
                        // 非草稿的，除本地外还需删除网络数据
                        if (0 != itemType){
                            Map<String,Object> panoDel = new HashMap<>();
                            panoDel.put("id",panoId);
                            panoDel.put("sessionId", UserHelper.getSessionId(mContext));
                            httpData("https://pano.panorama-service.example/delpano", panoDel,UrlType.DEL_ALL_PANORAMA);
                            Map<String,Object> del3D = new HashMap<>();
                            del3D.put("houseType",houseType);
                            del3D.put("houseId",houseId);
                            del3D.put("sessionId",UserHelper.getSessionId(mContext));
                            httpData("https://api.house-service.example/apiv1/house/delete3DView", del3D,UrlType.REMOVE_CONTACT_PANORAMA);
                        }
                        // position is the value captured when the dialog opened. The listener is
                        // told "delete" after the list has been refreshed.
                        itemList.remove(position);
                        PanoramaDraftAdapter.this.notifyDataSetChanged();
                        if (clicklistener != null){
                            clicklistener.reply("delete");
                        }
                    }
                }).create().show();
    }
    /**
     * Only a successful panorama delete acts on its reply. It resets the PanoramaData under
     * subName+houseType+houseId, the same key the fragment builds as dataKey, to status 2 with no
     * panoId; the unlink reply and every failure are ignored.
     */
    protected void httpData(String url, Map<String, Object> map, final int type) {
        RequestHelper.httpRequire(mContext, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if(type == UrlType.DEL_ALL_PANORAMA){
                    PanoramaData data = (PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass, subName+houseType+houseId);
                    data.setStatus(2);
                    data.setPanoId(null);
                }
            }
            @Override
            public void doFail(int code) {

            }
        },true);
    }
}
