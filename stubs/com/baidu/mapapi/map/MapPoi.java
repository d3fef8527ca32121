// Stand-in for the Baidu map SDK's MapPoi (not served): a named place of the base map; this map has none to tap.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
