/*
 * Displays one location on a map. onCreate reads the "address", "Latitude" and "Longitude" string
 * extras from the launching intent, and when both coordinates are non-empty it parses them and
 * calls createMarker. createMarker centres the camera on that point at zoom 17 and adds a marker
 * whose icon is a view inflated from a layout, labelled with the address.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class VenueActivity extends BaseActivity {

    private TencentMap tencentMap = null;
    private TextureMapView mMapView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);
        setTitleText("活动地点");
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        tencentMap = mMapView.getMap();
        Intent intent = getIntent();
        String address = intent.getStringExtra("address");
        String Latitude = intent.getStringExtra("Latitude");
        String Longitude = intent.getStringExtra("Longitude");
        // If either coordinate is missing or empty, the map is shown with no marker; a non-numeric
        // value makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(Latitude) && !TextUtils.isEmpty(Longitude)) {
            createMarker(Double.parseDouble(Latitude), Double.parseDouble(Longitude), address);
        }
    }

    /**
     * "纬度",
     * "经度",
     */
    private void createMarker(double latitude, double longitude, String address) {
        // 标记指定位置
        LatLng center = new LatLng(latitude, longitude);
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 17f));
        // Inflated with a null parent because the view only supplies the marker icon and is never
        // attached to the activity's hierarchy.
        View userView = getLayoutInflater().inflate(R.layout.project_new_maker, null);
        TextView addTv = (TextView) userView.findViewById(R.id.project_name);
        if (!TextUtils.isEmpty(address)) {
            addTv.setText(address);
        } else {
            // An empty address sets the label to an empty string, so the marker shows no text
            // instead of whatever the layout defines.
            addTv.setText("");
        }    // 地图指定地点的标记
        BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(userView);
        BitmapDescriptorFactory.fromResource(R.drawable.icon_adress_yellow);
        // The anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate, so the label
        // sits above the point, and zIndex 100 draws it over overlays with lower zIndex values.
        MarkerOptions markerOptions = new MarkerOptions().position(center).icon(fromView).anchor(0.5f, 1.0f).zIndex(100);
        tencentMap.addMarker(markerOptions);
    }
}
