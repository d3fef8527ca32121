// Stand-in for the Baidu map SDK's PoiDetailSearchOption (not served): asks for the details of one place.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String uid;

    public PoiDetailSearchOption poiUid(String uid) {
        this.uid = uid;
        return this;
    }
}
