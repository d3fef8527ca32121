// Stand-in for the Baidu map SDK's PoiDetailResult (not served): the older form of a place's details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
