// Stand-in for the Baidu map SDK's PoiDetailSearchResult (not served): the details of the places asked for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    private final List<PoiInfo> details;

    PoiDetailSearchResult(ERRORNO error, List<PoiInfo> details) {
        this.error = error;
        this.details = details;
    }
}
