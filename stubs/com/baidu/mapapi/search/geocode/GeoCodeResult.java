// Stand-in for the Baidu map SDK's GeoCodeResult (not served): the point of an address (no address search is made here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
