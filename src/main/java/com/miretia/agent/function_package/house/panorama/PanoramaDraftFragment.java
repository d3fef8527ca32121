/*
 * Fills one tab of the panorama screen with a single card for a house's panorama set. The tab
 * index chooses the source. The draft tab reads locally stored images. The in-review and approved
 * tabs first ask the server whether the panorama is complete, then build the card from the
 * returned scenes, or fall back to local images marked as being generated. Data goes through a
 * PanoramaData object looked up by dataKey, which this fragment and PanoramaDraftAdapter both
 * modify. getData must supply the intent and tab index before anything is loaded.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanoramaDraftFragment extends BasePackFragment {

    /**
     * Full-size list, shown in turn with noMsgView, the empty-state view; judegData and the
     * loaders switch which one is visible.
     */
    private RecyclerView draftRL;
    /**
     * Handed to the adapter by reference, so deleting a card there also removes it here and from
     * what getPicData returns.
     */
    private List<Map<String,Object>> draftDataList = new ArrayList<>();
    private Intent intent;
    /**
     * Tab index: 0 drafts, 1 in review, any other value approved.
     */
    private int position;
    private String hall;
    private String room;
    private String subName;
    private PanoramaDraftAdapter draftAdapter;
    private View noMsgView;
    private String houseType;
    private String houseId;
    private String toilet;
    private String panoId;
    private String panStatus;
    private String panAuditInfo;
    private String dataKey;
    private PanoramaData data;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return createView();
    }

    @Override
    protected void initView() {

    }

    /**
     * Receives the screen's Intent and the tab index. The load runs at once only if the view
     * already exists; otherwise the no-argument getData runs it when an intent is stored.
     */
    @Override
    public void getData(Object... objects) {
        intent = (Intent)objects[0];
        position = (int)objects[1];
        if (getActivity() != null){
            if (draftRL != null){
                judegData();
            }
        }
    }

    @Override
    protected void getData() {
        super.getData();
        if (intent != null){
            judegData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Extras are read on every call, so a changed intent is picked up. dataKey joins subName,
     * houseType and houseId with no separator.
     */
    private void judegData(){
        panoId = intent.getStringExtra("panoId");
        panStatus = intent.getStringExtra("panStatus"); // 审核结果 1-通过,2-未通过
        subName = intent.getStringExtra("subName");
        houseType = intent.getStringExtra("houseType");
        houseId = intent.getStringExtra("houseId");
        room = intent.getStringExtra("room");
        hall = intent.getStringExtra("hall");
        toilet = intent.getStringExtra("toilet");
        panAuditInfo = intent.getStringExtra("panAuditInfo");
        dataKey = subName+houseType+houseId;
        data = (PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass, dataKey);
        // The shared PanoramaData gets the current Activity as its context before any loader uses
        // it.
        data.setmContext(getActivity());
        // Drafts are shown only while no server panoId exists; once it has one, the draft tab
        // shows the empty state.
        if (0 == position){ // 草稿
            if (TextUtils.isEmpty(panoId)){
                loadLocalData(false);
            }else{
                draftRL.setVisibility(View.GONE);
                noMsgView.setVisibility(View.VISIBLE);
            }
        }else if (1 == position){
            // This tab asks the server only for a set that has a panoId and a status other than
            // "1"; the reply is handled in httpDataBack.
            if (!TextUtils.isEmpty(panoId) && !"1".equals(panStatus)){
                Map<String,Object> waitPara = new HashMap<>();
                waitPara.put("id",panoId);
                waitPara.put("sessionId", UserHelper.getSessionId(getActivity()));
                httpData("https://pano.panorama-service.example/panocomplete",waitPara,UrlType.CHECK_PANORAMA_COMPLETE);
            }else{
                draftRL.setVisibility(View.GONE);
                noMsgView.setVisibility(View.VISIBLE);
            }
        }else{ // 已通过
            // The approved tab sends the same check, but only for status "1".
            if (!TextUtils.isEmpty(panoId) && "1".equals(panStatus)){
                Map<String,Object> waitPara = new HashMap<>();
                waitPara.put("id",panoId);
                waitPara.put("sessionId", UserHelper.getSessionId(getActivity()));
                httpData("https://pano.panorama-service.example/panocomplete",waitPara,UrlType.CHECK_PANORAMA_COMPLETE);
            }else{
                draftRL.setVisibility(View.GONE);
                noMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showHttpData(Map<String,Object> map){
        // The reply must hold a content map. scenes may be missing, which is treated like an empty
        // list below.
        Map<String,Object> cont = (Map<String,Object>) map.get("content");
        List<Map<String,Object>> scenes = (List<Map<String, Object>>) cont.get("scenes");
        String preview = (String)cont.get("panopreview");
        // The panorama counts as ready only when panopreview and every scene's preview are
        // non-empty. Otherwise the in-review tab marks the intent "wait" and shows local images as
        // being generated, while the approved tab leaves the view as it was.
        if (TextUtils.isEmpty(preview)){
            if (1 == position){
                intent.putExtra("wait",true);
                loadLocalData(true);
            }
            return;
        }else if (scenes == null || scenes.size()==0){
            if (1 == position){
                intent.putExtra("wait",true);
                loadLocalData(true);
            }
            return;
        }else{
            for (int i=0;i<scenes.size();i++){
                preview = (String)scenes.get(i).get("preview");
                if (TextUtils.isEmpty(preview)){
                    if (1 == position){
                        intent.putExtra("wait",true);
                        loadLocalData(true);
                    }
                    return;
                }
            }
        }
        // A ready reply replaces the list with one card built from the server scenes.
        draftDataList.clear();
        String panoUrl = (String)cont.get("panoUrl");
        data.setPanoLookUrl(panoUrl);
        createPanoramaData(scenes);
        Map<String,Object> draftMap = new HashMap<>();
        draftMap.put("title",subName);
        draftMap.put("layout",room+"室"+hall+"厅"+toilet+"卫");
        // The card shows the list that createPanoramaData just rebuilt inside the shared
        // PanoramaData.
        draftMap.put("data",data.getDataList());
        draftMap.put("panAuditInfo",panAuditInfo); // 审核信息
        draftMap.put("panStatus",panStatus); // 审核结果 1-通过,2-未通过
        draftMap.put("hasData",1);
        draftDataList.add(draftMap);
        draftAdapter = new PanoramaDraftAdapter(getActivity());
        // Type 1 shows audit text without delete; type 2 shows delete without audit text.
        if (1 == position){
            draftAdapter.setItemType(1);
        }else{
            draftAdapter.setItemType(2);
        }
        draftAdapter.setPanoId(panoId);
        draftAdapter.setHouseId(houseId);
        draftAdapter.setHouseType(houseType);
        draftAdapter.setSubName(subName);
        draftAdapter.setItemList(draftDataList);
        draftAdapter.setDataKey(dataKey);
        draftAdapter.setClicklistener((AllReplyClicklistener)getActivity());
        draftRL.setLayoutManager(new LinearLayoutManager(getActivity()));
        draftRL.setAdapter(draftAdapter);
        draftRL.setVisibility(View.VISIBLE);
        noMsgView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the PanoramaData image rows from server scenes. Each row is {type, room_type,
     * preview, packed position}.
     */
    private void createPanoramaData(List<Map<String,Object>> scenes){
        if (scenes == null || scenes.size()==0) return;
        List<Map<String,Object>> serviceDataList = new ArrayList<>();
        serviceDataList.addAll(scenes);
        Collections.sort(serviceDataList, comparator);
        // Sorting a copy by ascending id makes baseId the smallest id. Ids are read as Double, so
        // any other number type fails the cast.
        double baseId = (Double)serviceDataList.get(0).get("id");
        data.setBaseId((int)baseId);
        data.setServiceDataList(serviceDataList);
        // Existing rows are cleared before the rebuilt ones are added at the end.
        data.clearData();

        List<String[]> tmpData = new ArrayList<>();
        double id;
        int orderNum;
        int position;
        String preview;
        String roomType;
        String type;
        for (int i=0;i<serviceDataList.size();i++){
            id = (Double)serviceDataList.get(i).get("id");
            preview = (String)serviceDataList.get(i).get("preview");
            roomType = (String)serviceDataList.get(i).get("room_type");
            type = PanoramaData.getType(roomType);
            // orderNum counts from 1 at baseId. For example, ids 101 and 103 give baseId 101; for
            // i=1 and id 103, orderNum is 3 and position is 65536|0x400|3 = 66563.
            orderNum = (int)(id - baseId)+1;
            // 高位为序号，0x400 为来源标记，低位为排序号
            position = i<<16;
            position |= 0x400;
            position |= orderNum;
            // Scenes whose room_type maps to an empty type are skipped, yet they still advance i
            // and can set baseId.
            if (!TextUtils.isEmpty(type)){
                tmpData.add(new String[]{type,roomType,preview,String.valueOf(position)});
            }
        }
        data.sortData(tmpData,1);
        data.addDataList(tmpData);
    }
    /**
     * Orders scene maps by ascending numeric id; equal ids compare as 0.
     */
    Comparator<Map<String,Object>> comparator = new Comparator<Map<String, Object>>() {
        @Override
        public int compare(Map<String, Object> map1, Map<String, Object> map2) {
            double id1 = (Double)map1.get("id");
            double id2 = (Double)map2.get("id");

            if (id1 > id2){
                return 1;
            }else if (id1 == id2){
                return 0;
            }else{
                return -1;
            }
        }
    };
    /**
     * Only replies to the completeness check are handled here; they lead to showHttpData.
     */
    @Override
    protected void httpDataBack(Map<String, Object> map, int type) {
        super.httpDataBack(map, type);
        if (type == UrlType.CHECK_PANORAMA_COMPLETE){
            showHttpData(map);
        }
    }

    /**
     * Builds the card from locally stored rows. isWait marks it as being generated (type 3)
     * instead of a draft (type 0).
     */
    private void loadLocalData(boolean isWait){
        draftDataList.clear();
        List<String[]> tmpData = data.getDataList();
        tmpData = data.sortData(tmpData,1);
        // Clearing the server scene list marks the set as using local data.
        data.setServiceDataList(null);
        boolean hasData = false;
        List<String[]> prevData = new ArrayList<>();
        String preview;
        if (tmpData != null){
            for (int i=0;i<tmpData.size();i++){
                preview = tmpData.get(i)[2];
                // A non-empty preview not starting with "http" is a file path. It is kept only if
                // the file exists; otherwise that row's preview is set to null in place and the
                // row is left out.
                if (!TextUtils.isEmpty(preview) && !preview.toLowerCase().startsWith("http")){
                    File prev = new File(preview);
                    if (prev.exists()){
                        prevData.add(tmpData.get(i));
                        hasData = true;
                    }else{
                        tmpData.get(i)[2] = null;
                    }
                }else{
                    // Remote and empty previews are kept, but only non-empty ones count toward
                    // hasData. For example, rows with an existing file, a missing file, "" and an
                    // http URL give three kept rows and hasData true.
                    if (!TextUtils.isEmpty(preview)){
                        hasData = true;
                    }
                    prevData.add(tmpData.get(i));
                }
            }
        }
        // Delete is hidden when no row is left, which the adapter obeys only for the draft type.
        int showDel = 1;
        if (prevData.size() == 0){
            showDel = 0;
        }
        Map<String,Object> draftMap = new HashMap<>();
        draftMap.put("title",subName);
        draftMap.put("layout",room+"室"+hall+"厅"+toilet+"卫");
        draftMap.put("data",prevData);
        draftMap.put("hasData",hasData ? 1 : 0);
        draftDataList.add(draftMap);
        draftAdapter = new PanoramaDraftAdapter(getActivity());
        if (isWait){
            draftAdapter.setItemType(3);
        }else{
            draftAdapter.setItemType(0);
        }
        draftAdapter.setShowDel(showDel);
        draftAdapter.setPanoId(panoId);
        draftAdapter.setHouseId(houseId);
        draftAdapter.setHouseType(houseType);
        draftAdapter.setSubName(subName);
        draftAdapter.setItemList(draftDataList);
        draftAdapter.setDataKey(dataKey);
        draftAdapter.setClicklistener((AllReplyClicklistener)getActivity());
        draftRL.setLayoutManager(new LinearLayoutManager(getActivity()));
        draftRL.setAdapter(draftAdapter);
        draftRL.setVisibility(View.VISIBLE);
        noMsgView.setVisibility(View.GONE);
    }
    /**
     * Returns the image rows of the card at position, or null when there is no such card.
     */
    public List<String[]> getPicData(int position){
        if (draftDataList == null || position >= draftDataList.size()) return null;
        Map<String,Object> map = draftDataList.get(position);
        return (List<String[]>)map.get("data");
    }
    /**
     * Both children fill a white RelativeLayout. noMsgView is added last, so it is drawn over the
     * list while visible.
     */
    private View createView() {
        RelativeLayout contentRL = new RelativeLayout(getActivity());
        contentRL.setBackgroundColor(Color.WHITE);
        contentRL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        draftRL = new RecyclerView(getActivity());
        RelativeLayout.LayoutParams rlRLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        contentRL.addView(draftRL,rlRLp);

        noMsgView = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_msg_layout,null);
        RelativeLayout.LayoutParams rlRLp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        contentRL.addView(noMsgView,rlRLp2);
        ImageView noHouseImg = noMsgView.findViewById(R.id.list_no_house_image);
        noHouseImg.setImageResource(R.drawable.img_qjsh_img_zwbg);
        TextView noHouseText = noMsgView.findViewById(R.id.list_no_house_msg);
        noHouseText.setText("暂无全景");
        return contentRL;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the shared PanoramaData when the fragment is destroyed.
        data = null;
    }
}
