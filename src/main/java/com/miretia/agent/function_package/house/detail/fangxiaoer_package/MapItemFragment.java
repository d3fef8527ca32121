/*
 * Shows a project's location block: a static map image, the project name, the address, and buttons
 * for nearby categories. onCreateView inflates the layout and routes every clickable view to one
 * listener. startView, called after the view exists, stores the coordinates and texts, loads the
 * static map image and requests nearby data into mRadar. A tap opens HouseBaiduMapActivity with a
 * map type chosen from the tapped view's id, plus all stored fields.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.thirdparty.map.baidu.HouseBaiduMapActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MapItemFragment extends Fragment {
    private ImageView mMap;
    private View mapLine;
    private String mLongitude;
    private String mLatitude;
    private String mProjectName;
    /**
     * mRadar holds the "content" of the nearby request. It is null until that request succeeds and
     * is passed on as a Serializable extra.
     */
    private Object mRadar;
    private TextView tv_project_name, fragment_map_address;
    private LinearLayout ll_location, map_item_ll;
    /**
     * isLastFragment is only stored; its effect on the divider is applied right away in
     * setLastFragment.
     */
    private boolean isLastFragment = false;
    private String mHouseType;
    private String mAddress;

    /**
     * This touches mapLine, so it only works after onCreateView has run. The last fragment hides
     * its divider.
     */
    public void setLastFragment(boolean isLastFragment) {
        this.isLastFragment = isLastFragment;
        if (this.isLastFragment) {
            mapLine.setVisibility(View.GONE);
        } else {
            mapLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_item_fragment, null);
        mMap = (ImageView) view.findViewById(R.id.baidu_map_item_iv);
        fragment_map_address = (TextView) view.findViewById(R.id.fragment_map_address);
        map_item_ll = (LinearLayout) view.findViewById(R.id.map_item_ll);
        ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
        tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
        mapLine = view.findViewById(R.id.map_item_line);
        // The map image, the location row and map_item_ll have no case in the switch, so they open
        // the map with the default type.
        map_item_ll.setOnClickListener(mapTypeClickListener);
        ll_location.setOnClickListener(mapTypeClickListener);
        mMap.setOnClickListener(mapTypeClickListener);
        view.findViewById(R.id.map_item_learn_layout).setOnClickListener(mapTypeClickListener);
        view.findViewById(R.id.map_item_traffic_layout).setOnClickListener(mapTypeClickListener);
        view.findViewById(R.id.map_item_hospital_layout).setOnClickListener(mapTypeClickListener);
        view.findViewById(R.id.map_item_bank_layout).setOnClickListener(mapTypeClickListener);
        view.findViewById(R.id.map_item_shop_layout).setOnClickListener(mapTypeClickListener);
        return view;
    }


    public void startView(String longitude, String latitude, String projectName, String except, String projectAddress, String houseType) {
        // Both coordinates are needed. Otherwise the whole fragment view is hidden, which needs
        // getView() to be non-null.
        if (longitude != null && latitude != null) {
            mLongitude = longitude;
            mLatitude = latitude;
            mProjectName = projectName;
            mAddress = projectAddress;

            // An empty address hides the address line; otherwise the line shows the address string
            // resource followed by the address.
            if(TextUtils.isEmpty(mAddress)){
                fragment_map_address.setVisibility(View.GONE);
            }else {
                fragment_map_address.setText(getString(R.string.address) + (mAddress));
            }

            mHouseType = houseType;
            // The centre, the label and the marker all use the same longitude,latitude pair, and
            // the image is requested at 700×300 and zoom 18.
            String url = "https://api.map.baidu.com/staticimage?center=" + mLongitude + "," + mLatitude + "&width=700&height=300&zoom=18&scale=1&" +
                    "labels=" + mLongitude + "," + mLatitude + "&labelStyles=,1,14,0x333333,0xffffff,1&" +
                    "markers=" + mLongitude + "," + mLatitude + "&markerStyles=-1,https://api.map.baidu.com/images/marker_red.png,-1,23,25";
            tv_project_name.setText(mProjectName);
            DownloadPictureHelper.downPic(MapItemFragment.this.getActivity(), url, mMap);
            // The nearby request starts after the map image download has been started; its result
            // only arrives later, in mRadar.
            getPeripherySub(except);
        } else {
            MapItemFragment.this.getView().setVisibility(View.GONE);
        }
    }

    /**
     * distanceId is always sent as 1; except and the stored coordinates are sent as given.
     */
    private void getPeripherySub(String except) {
        Map<String, Object> params = new HashMap<>();
        params.put("except", except);
        params.put("longitude", mLongitude);
        params.put("latitude", mLatitude);
        params.put("distanceId", 1);
        RequestHelper.httpRequire(MapItemFragment.this.getActivity(), params, "https://api.housing-portal.example/apiv1/house/viewDistrictList", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // The result is only stored and nothing is redrawn. Taps made before this point
                // pass a null radar.
                mRadar = map.get("content");
            }

            @Override
            public void doFail(int responseCode) {
            }
        }, true);
    }

    View.OnClickListener mapTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HouseBaiduMapActivity.MapType mapType;
            // The id decides the category; every other view falls to the default type.
            switch (v.getId()) {
                case R.id.map_item_hospital_layout:
                    mapType = HouseBaiduMapActivity.MapType.hospital;
                    break;
                case R.id.map_item_traffic_layout:
                    mapType = HouseBaiduMapActivity.MapType.bus;
                    break;
                case R.id.map_item_bank_layout:
                    mapType = HouseBaiduMapActivity.MapType.bank;
                    break;
                case R.id.map_item_learn_layout:
                    mapType = HouseBaiduMapActivity.MapType.school;
                    break;
                case R.id.map_item_shop_layout:
                    mapType = HouseBaiduMapActivity.MapType.shop;
                    break;
                default:
                    mapType = HouseBaiduMapActivity.MapType.defaults;
                    break;
            }
            buttonClick(v, mapType);
        }
    };

    /**
     * All extras come from fields set in startView, so a tap before startView sends null
     * coordinates and texts.
     */
    public void buttonClick(View v, HouseBaiduMapActivity.MapType mapType) {
        Intent intent = new Intent(MapItemFragment.this.getActivity(), HouseBaiduMapActivity.class);
        intent.putExtra("mapType", mapType);
        intent.putExtra("longitude", mLongitude);
        intent.putExtra("latitude", mLatitude);
        Bundle bundle = new Bundle();
        // The cast needs mRadar to be null or Serializable; any other object would throw a
        // ClassCastException here.
        bundle.putSerializable("radar", (Serializable) mRadar);
        intent.putExtras(bundle);
        intent.putExtra("projectName", mProjectName);
        intent.putExtra("houseType", mHouseType);
        intent.putExtra("address", mAddress);
        startActivity(intent);
    }
}
