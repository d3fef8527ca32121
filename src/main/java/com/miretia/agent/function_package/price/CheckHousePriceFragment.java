/*
 * A fragment that shows house prices: on its first resume it sends two HTTP requests through
 * RequestHelper, one for the price index with hot plots and one for per-district prices. Both
 * replies come back through one callback that picks a handler by request type. The handlers fill a
 * horizontal hot-plot list and five district labels, and keep price and rate in fields. Tapping
 * the map layout opens HousePriceMapInfoActivity with those kept values. Views must be looked up
 * and regionText built, in onViewCreated, before any reply is handled.
 */
package com.miretia.agent.function_package.price;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckHousePriceFragment extends Fragment implements View.OnClickListener{

    private Unbinder unbinder;
    private TextView[] regionText;
    /**
     * Order must match regionText as built in initData: the label at index i shows the price whose
     * "name" equals regions[i].
     */
    private String[] regions = {"于洪区", "铁西区", "和平区", "沈河区", "大东区"};
    private TextView yuhongText, tiexiText, hepingText, shenheText, dadongText;
    private TextView etCheckPlot;
    private RelativeLayout checkMapLayout;
    private LinearLayout plotRecommand, secondRecommand;
    private RecyclerView rvCheckHotPlot;
    private RecyclerView rvCheckSecondList;
    private RelativeLayout checkPriceRL;
    private HousePricePageAdapter housePricePageAdapter;
    /**
     * Makes onResume call getData only the first time this instance resumes; later resumes keep
     * the data already shown.
     */
    private boolean isEvaluate = true;
    /**
     * Set only by checkHouseInfo, so they stay null until the price-index reply arrives, and an
     * earlier tap on the map sends null extras.
     */
    private String price, rate;

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    private AllReplyClicklistener clicklistener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_house_price, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isEvaluate) {
            getData();
            isEvaluate = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }


    /**
     * Delegates to getView(), which is only non-null after onCreateView has returned a view; this
     * is why initView runs from onViewCreated.
     */
    private <T extends View> T findViewById(int resourceId) {
        return getView().findViewById(resourceId);
    }

    private void initView() {
        rvCheckSecondList = findViewById(R.id.rv_check_second_list);
        rvCheckHotPlot = findViewById(R.id.rv_check_hot_plot);
        checkMapLayout = findViewById(R.id.check_house_map_layout);
        etCheckPlot = findViewById(R.id.et_check_plot);
        yuhongText = findViewById(R.id.region_price_yuhong);
        tiexiText = findViewById(R.id.region_price_tiexi);
        hepingText = findViewById(R.id.region_price_heping);
        shenheText = findViewById(R.id.region_price_shenhe);
        dadongText = findViewById(R.id.region_price_dadong);
        checkPriceRL = findViewById(R.id.rl_check_price);
        plotRecommand = findViewById(R.id.check_house_plot_recommand);
        secondRecommand = findViewById(R.id.check_house_second_recommand);

        checkMapLayout.setOnClickListener(this);
    }

    private void initData() {
        // Hides these three sections; none of the handlers in this class make them visible again.
        checkPriceRL.setVisibility(View.GONE);
        plotRecommand.setVisibility(View.GONE);
        secondRecommand.setVisibility(View.GONE);
        rvCheckSecondList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built here rather than at declaration because the five label fields are null until
        // initView has run.
        regionText = new TextView[]{yuhongText, tiexiText, hepingText, shenheText, dadongText};
        rvCheckSecondList.setNestedScrollingEnabled(false);
        etCheckPlot.setFocusable(false);
    }

    private void getData(){
        String priceUrl="https://api.house-price.example/apiv1/house/mobilePriceIndex";
        String mapUrl="https://api.house-price.example/apiv1/house/viewSubPriceMap";
        httpData(priceUrl,null,UrlType.CHECK_PRICE_INFO);
        // Request parameters for the district map; the price-index request is sent with no
        // parameters.
        Map<String,Object>map=new HashMap<>();
        map.put("appTab","1");
        map.put("zoomLevel",14);
        httpData(mapUrl,map,UrlType.CHECK_PRICE_MAP);
    }

    private void checkHouseInfo(Map<String, Object> map) {
        Map<String, Object> content = (Map<String, Object>) map.get("content");

        List<Map<String, Object>> hotRecommand = (List<Map<String, Object>>) content.get("hotsubs");
        // The (double) cast unboxes the value, so a missing "price" or "rate" throws
        // NullPointerException and a non-Double value throws ClassCastException; for 12345.0 the
        // string "12345.0" is passed to removeZero.
        price=PromptHelperB.removeZero(String.valueOf((double) content.get("price")));
        rate=PromptHelperB.removeZero(String.valueOf((double) content.get("rate")));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCheckHotPlot.setLayoutManager(linearLayoutManager);
        HotPlotCheckAdapter hotReommandAdapter = new HotPlotCheckAdapter(getActivity(), hotRecommand);
        rvCheckHotPlot.setAdapter(hotReommandAdapter);
    }

    private void mapData(Map<String, Object> map) {
        List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("content");
        Map<String, Object> houseMap = new HashMap<>();
        // A null content list leaves houseMap empty; if two entries share a name, the later price
        // wins.
        for (int i = 0; data != null && i < data.size(); i++) {
            houseMap.put((String) data.get(i).get("name"), data.get(i).get("price"));
        }
        for (int i = 0; i < regions.length; i++) {
            // A region missing from the reply gives null, which String.valueOf turns into "null";
            // for content [{name:"铁西区", price:9800.0}], tiexiText gets removeZero("9800.0") and
            // the other four get removeZero("null").
            regionText[i].setText(PromptHelperB.removeZero(String.valueOf(houseMap.get(regions[i]))));
        }
    }

    private void history(Map<String, Object> map) {
        // Reads content.calresult; a missing "content" map throws NullPointerException here.
        List<Map<String, Object>> data = (List<Map<String, Object>>) ((Map<String, Object>) map.get("content")).get("calresult");
        // Only a non-empty result builds the adapter and tells the listener "checkPrice"; an empty
        // or missing list changes nothing.
        if (data != null && data.size() != 0) {
            housePricePageAdapter=new HousePricePageAdapter(getActivity(),data);
            if(clicklistener!=null) {
                clicklistener.reply("checkPrice");
            }
        }
    }

    // type 15: district price map, type 16: price index with hot plots
    private void httpData(String url, Map<String, Object> data, int type) {
        // Failures are ignored in doFail, so on error the labels and list keep whatever they
        // showed before.
        RequestHelper.httpRequire(getActivity(), data, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Any other type value matches no case and the reply is dropped.
                switch (type) {
                    case UrlType.CHECK_PRICE_MAP:mapData(map); break;
                    case UrlType.CHECK_PRICE_INFO:checkHouseInfo(map);break;
                }
            }

            @Override
            public void doFail(int res) {
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.check_house_map_layout){
            // Passes the price and rate kept from the price-index reply to the map screen.
            startActivity(new Intent(getActivity(),HousePriceMapInfoActivity.class)
                    .putExtra("price",price).putExtra("rate",rate));
        }
    }
}
