/*
 * Builds a pull-to-refresh, load-more list whose first rows are fixed headers: a top advert, a row
 * of two image entrances and a bottom advert. Paged entries from a server request follow the
 * headers. The adapter shows data, and baseData keeps the header items so a refresh can restore
 * them before page 1 is requested again. Each response is handled in list(), which places up to
 * two entries between the entrance row and the bottom advert and appends the rest. An advert that
 * fails to load reports back through clicklistener and is removed, and later refreshes keep it
 * removed.
 */
package com.miretia.agent.function_package.mainpage.homepage.commercial_college;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.ad.AdvertisementFragment;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.utils.Utils;
import com.shizhefei.view.multitype.ItemBinderFactory;
import com.shizhefei.view.multitype.MultiTypeAdapter;
import com.shizhefei.view.multitype.MultiTypeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommercialCollegeActivity extends BaseActivity implements View.OnClickListener {
    private MultiTypeView multiTypeView;
    private MultiTypeAdapter multiTypeAdapter;
    private BaseSwipeRefreshLayout refreshLayout;

    /**
     * Page number sent with each list request. It is reset to 1 on refresh and incremented on load
     * more, with pageSize entries asked for per page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Reused for every request, and each call overwrites page, pageSize and categoryId.
     */
    private Map<String,Object> listParam = new HashMap<>();

    /**
     * Header items to restore on refresh: advert data and the entrance View. data is the list the
     * adapter shows, and the one that list() and the advert listener edit.
     */
    private List<Object> baseData = new ArrayList<>();
    private List<Object> data = new ArrayList<>();
    private int dip4,dip9,dip15,dip17;
    private int imageWidth,imageHeight;
    private LinearLayout entranceLayout;
    private RoundAngleImageView entranceLeft;
    private RoundAngleImageView entranceRight;

    /**
     * Counter that makes each advert's fragment tag unique, such as Commercial_Advert0 then
     * Commercial_Advert1. The local variable of the same name in list() is a separate value.
     */
    private int serial = 0;
    /**
     * Given to the top and bottom adverts as their locationId argument, and matched against when
     * an advert reports failure.
     */
    private String topId = "596";
    private String bottomId = "597";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("小二商学院");
        enableImageButton(R.drawable.page_sxyseach_nav_img_ss,this);
        // These steps depend on their order. createView makes the refresh layout and list,
        // initData computes the sizes createEntrance uses, and the entrance row must exist before
        // initData2 puts it into the header items.
        setContentView(createView());
        initData();
        createEntrance();
        initData2();
    }


    private void initData(){
        dip4 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_4);
        dip9 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip15 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip17 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_17);
        // Two equal images share the screen width minus the dip15 padding on both sides and the
        // dip9 gap, less one pixel. For example, a 1080 px screen with dip15 = 45 and dip9 = 27
        // gives (1080 - 90 - 27) / 2 - 1 = 480.
        imageWidth = (Utils.getScreenWidth(this) - dip15 * 2 - dip9)/ 2 - 1;
        // Height keeps a 336 to 106 ratio: 480 / 336 * 106 = 151.4, truncated to 151.
        imageHeight = (int)((imageWidth * 1.0 / 336) * 106);
    }

    private void initData2(){
        // The adapter is built only once. Advert items go to CommercialAdvertProvider along with
        // the FragmentManager that hosts their fragments, and Map items go to
        // CommercialListProvider.
        if(multiTypeAdapter == null){
            CommercialListProvider listProvider = new CommercialListProvider(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            CommercialAdvertProvider commercialAdvertProvider = new CommercialAdvertProvider(this,fragmentManager);
            commercialAdvertProvider.setClicklistener(clicklistener);
            ItemBinderFactory factory = new ItemBinderFactory();
            factory.registerProvider(FragmentChildData.class, commercialAdvertProvider);
            factory.registerProvider(Map.class, listProvider);
            multiTypeAdapter = new MultiTypeAdapter(data,factory);
            multiTypeView.setAdapter(multiTypeAdapter);
        }
        String tagString = "Commercial_Advert";
        // Header order is top advert, entrance row, bottom advert, and list() relies on this shape
        // when placing entries.
        FragmentChildData fragmentChildData = new FragmentChildData(AdvertisementFragment.class,tagString + serial++);
        fragmentChildData.putString("locationId",topId);
        fragmentChildData.putInt("advertWidth",690);
        fragmentChildData.putInt("advertHeight",190);
        // These margins become the advert frame's top and bottom margins when the row is bound.
        fragmentChildData.putInt("advertTopMargin",dip15);
        fragmentChildData.putInt("advertBottomMargin",0);
        baseData.add(fragmentChildData);
        baseData.add(entranceLayout);
        fragmentChildData = new FragmentChildData(AdvertisementFragment.class,tagString + serial++);
        fragmentChildData.putString("locationId",bottomId);
        fragmentChildData.putInt("advertWidth",690);
        fragmentChildData.putInt("advertHeight",130);
        fragmentChildData.putInt("advertTopMargin",dip17);
        fragmentChildData.putInt("advertBottomMargin",dip17);
        baseData.add(fragmentChildData);
        data.addAll(baseData);
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                saveBaseData();
                data.clear();
                data.addAll(baseData);
                page = 1;
                getData();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getData();
                refreshLayout.setLoadMore(false);
            }
        });
        getData();
    }

    private View createView(){
        RelativeLayout parent = new RelativeLayout(this);
        parent.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentParams);

        refreshLayout = new BaseSwipeRefreshLayout(this);
        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.addView(refreshLayout,refreshParams);

        multiTypeView = new MultiTypeView(this);
        RelativeLayout.LayoutParams multiTypeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(multiTypeView,multiTypeParams);
        return parent;
    }


    /**
     * Row of two rounded images, each imageWidth by imageHeight, padded by dip15 on the left, top
     * and right with dip9 between them. With the numbers above it spans 45 + 480 + 27 + 480 + 45 =
     * 1077 of 1080 px.
     */
    private void createEntrance(){
        entranceLayout = new LinearLayout(this);
        entranceLayout.setBackgroundColor(Color.WHITE);
        entranceLayout.setOrientation(LinearLayout.HORIZONTAL);
        entranceLayout.setPadding(dip15,dip15,dip15,0);
        ViewGroup.LayoutParams parentLayoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        entranceLayout.setLayoutParams(parentLayoutparams);

        entranceLeft = new RoundAngleImageView(this);
        entranceLeft.setRoundHeight(dip4);
        entranceLeft.setRoundWidth(dip4);
        entranceLeft.isAngle(true,true,true,true);
        entranceLeft.setScaleType(ImageView.ScaleType.CENTER_CROP);
        entranceLeft.setImageResource(R.drawable.page_xesxy_img_fczp);
        entranceLeft.setBackgroundColor(Color.RED);
        entranceLeft.setOnClickListener(this);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(imageWidth,imageHeight);
        entranceLayout.addView(entranceLeft,leftParams);

        entranceRight = new RoundAngleImageView(this);
        entranceRight.setRoundHeight(dip4);
        entranceRight.setRoundWidth(dip4);
        entranceRight.isAngle(true,true,true,true);
        entranceRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
        entranceRight.setImageResource(R.drawable.page_xesxy_img_hdbm);
        entranceRight.setBackgroundColor(Color.GREEN);
        entranceRight.setOnClickListener(this);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(imageWidth,imageHeight);
        rightParams.leftMargin = dip9;
        entranceLayout.addView(entranceRight,rightParams);
    }

    private void getData(){
        //列表
        listParam.put("page",page);
        // The reply arrives in httpBack with COMMERCIAL_LIST and goes to list().
        listParam.put("pageSize",pageSize);
        listParam.put("categoryId","164");
        httpData("https://api.agency.example/apiv1/news/viewSecondNews",listParam,UrlType.COMMERCIAL_LIST);
    }

    /**
     * Headers sit only in the first five positions (three header items plus at most two entries
     * placed between them), so only those are scanned. Map entries are skipped there, and a
     * removed advert is simply absent.
     */
    private void saveBaseData(){
        baseData.clear();
        for(int i = 0; i < 5 && i < data.size(); i++){
            if(data.get(i) instanceof FragmentChildData || data.get(i) instanceof View){
                baseData.add(data.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The switch handles the title-bar search button, and the checks after it handle the two
        // entrance images. Search opens with the same category id the list requests.
        switch (v.getId()){
            case R.id.supper_image_button_iv:
                Intent i = new Intent(this,CommercialSearchActivity.class);
                i.putExtra("categoryId","164");
                startActivity(i);
                break;
        }
        if(v.equals(entranceLeft)){
            startActivity(new Intent(this, EconomicActivity.class));
        }else if(v.equals(entranceRight)){
            Intent i = new Intent(this,ActionListActivity.class);
            i.putExtra("from","commercial");
            startActivity(i);
        }
    }

    private void list(Map<String,Object> map){
        // Entries are read from content. Nothing is added when it is missing or empty, but the
        // adapter is still notified.
        List<Map> listData = (List<Map>)map.get("content");
        if(listData != null && listData.size() != 0){
            //添加到广告之后依次展示
            if(data.get(data.size() - 1) instanceof FragmentChildData){
                boolean isUpToData = false;
                // counts list items already shown after the entrance, at most 2 are inserted there
                int serial = 0;
                // Trace for data [top advert, entrance, bottom advert] and ten entries: at 1 the
                // entrance sets isUpToData. At 2 the bottom advert triggers two inserts, giving
                // [top, entrance, e0, e1, bottom], and the other eight are appended after the
                // loop. If a page brought only one entry, the next page counts it as serial = 1
                // and inserts just one more.
                for(int i = 0; i < data.size(); i++){
                    if(i >= 5){
                        break;
                    }
                    if(data.get(i) instanceof FragmentChildData){
                        if(isUpToData){
                            for(; serial < 2 && listData.size() > 0; serial++){
                                Map listMap = listData.remove(0);
                                data.add(i,listMap);
                                // Moves i forward with each insert, since the advert shifts one
                                // place down each time.
                                i = i + 1;
                            }
                        }
                        isUpToData = false;
                    }else if(data.get(i) instanceof View){
                        isUpToData = true;
                    }
                    if(!isUpToData){
                        continue;
                    }
                    if(data.get(i) instanceof Map){
                        serial++;
                    }
                }

                // The first entry appended after the bottom advert gets lineShow = 1. That map is
                // the same object now in data, so the flag shows in the list.
                if(listData.size() > 0){
                    data.addAll(listData);
                    Map listItem = listData.get(0);
                    listItem.put("lineShow",1);
                }
            }else{
                data.addAll(listData);
            }
        }
        // Returns without notifying while there is no adapter or the list is in a layout pass. The
        // entries stay in data and appear at the next notify.
        if(multiTypeAdapter == null || multiTypeView.isComputingLayout()){
            return;
        }
        multiTypeAdapter.notifyDataChanged(data,true);
    }

    /**
     * Handles the provider's [locationId, -2] report. The first advert among the first five items
     * with that locationId is removed and the adapter is told. Other codes and payloads that are
     * not arrays are ignored.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object obj) {
            if(obj instanceof Object[]){
                Object[] objects = (Object[])obj;
                int Code = (int)objects[1];
                if(Code == -2){
                    String locationId = (String)objects[0];
                    for(int i = 0; i < 5 && i < data.size(); i++){
                        if(!(data.get(i) instanceof FragmentChildData)){
                            continue;
                        }
                        FragmentChildData fragmentData = (FragmentChildData)data.get(i);
                        // An advert without a locationId reads as an empty string here.
                        String mLocationId = fragmentData.getArguments().getString("locationId","");
                        if(mLocationId.equals(locationId)){
                            data.remove(fragmentData);
                            if(multiTypeAdapter == null){
                                return;
                            }
                            // A reply from the row's attach comes during the list's layout pass, so
                            // the list is told right after that pass.
                            if(multiTypeView.isComputingLayout()){
                                multiTypeView.post(() -> multiTypeAdapter.notifyDataChanged(data,true));
                                return;
                            }
                            multiTypeAdapter.notifyDataChanged(data,true);
                            return;
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void httpBack(Map<String, Object> map, int callbackId) {
        super.httpBack(map, callbackId);
        switch (callbackId){
            case UrlType.COMMERCIAL_LIST:
                list(map);
                break;
        }
    }
}
