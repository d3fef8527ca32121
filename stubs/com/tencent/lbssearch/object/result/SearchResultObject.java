// Stand-in for the Tencent map SDK's place search answer (the SDK's native renderer can't load on the JVM).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SearchResultObject extends BaseObject {
    public static class SearchResultData {
        public String id;
        public String title;
        public String address;
        public String category;
        public LatLng latLng;
        public float distance;
    }

    public int count;
    public List<SearchResultData> data;
}
