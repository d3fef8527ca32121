/*
 * Builds a static map URL by joining text, with no encoding of the coordinates.
 */
package com.miretia.agent.utils;

/** Map helpers. */
public class MapUtil {

    /** Key of the Tencent map web service (set for the release build). */
    private static final String TENCENT_MAP_KEY = "YOUR_TENCENT_MAP_KEY";

    /** URL of a Tencent static map picture centred on the point, with a marker on it. */
    public static String getTenMapUrl(String longitude, String latitude) {
        // center puts latitude before longitude, the reverse of the parameter order, and the
        // marker reuses the same point.
        String center = latitude + "," + longitude;
        return "https://apis.map.qq.com/ws/staticmap/v2/?center=" + center
                + "&zoom=16&size=750*400&scale=2&markers=size:large|color:0xFF5200|" + center
                + "&key=" + TENCENT_MAP_KEY;
    }
}
