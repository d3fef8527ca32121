// Stand-in for the Baidu map SDK's PoiIndoorResult (not served): places inside a building (never searched here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
