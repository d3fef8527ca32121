// Stand-in for the Baidu search cloud (not served): the places it knows are read from the JSON file named by the system
// property "standin.map.pois" ([{"uid","name","address","city","phone","tags","latitude","longitude"}, ...]); none without it.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PoiCloud {
    public static final String POIS_PROPERTY = "standin.map.pois";

    private PoiCloud() {
    }

    public static final class Place {
        public final PoiInfo info;
        public final String tags;

        Place(PoiInfo info, String tags) {
            this.info = info;
            this.tags = tags;
        }
    }

    /** Every known place; an unreadable file counts as none. */
    public static List<Place> places() {
        List<Place> places = new ArrayList<>();
        String path = System.getProperty(POIS_PROPERTY);
        if (path == null) {
            return places;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return places;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            JSONArray array = new JSONArray(new String(data, 0, off, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                info.uid = o.optString("uid", String.valueOf(i));
                info.name = o.optString("name", "");
                info.address = o.optString("address", "");
                info.city = o.optString("city", "");
                info.phoneNum = o.optString("phone", "");
                info.location = new LatLng(o.getDouble("latitude"), o.getDouble("longitude"));
                places.add(new Place(info, o.optString("tags", "")));
            }
        } catch (Exception e) {
            places.clear();
        }
        return places;
    }

    /** Straight distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6378137;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
