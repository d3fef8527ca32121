// Stand-in for the Baidu map SDK's PoiSearch (not served): searches the places of the stand-in search cloud (PoiCloud)
// and answers on the main thread, as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiCloud;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null || option.keyword == null) {
            return false;
        }
        List<PoiCloud.Place> found = new ArrayList<>();
        for (PoiCloud.Place place : PoiCloud.places()) {
            boolean matches = place.info.name.contains(option.keyword) || place.tags.contains(option.keyword);
            if (matches && PoiCloud.distance(option.location, place.info.location) <= option.radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<PoiCloud.Place>() {
            @Override
            public int compare(PoiCloud.Place a, PoiCloud.Place b) {
                return Double.compare(PoiCloud.distance(option.location, a.info.location),
                        PoiCloud.distance(option.location, b.info.location));
            }
        });
        int capacity = Math.max(1, option.pageCapacity);
        int from = option.pageNum * capacity;
        final PoiResult result;
        if (from >= found.size()) {
            result = new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, found.size(), option.pageNum, 0);
        } else {
            List<PoiInfo> page = new ArrayList<>();
            for (int i = from; i < found.size() && i < from + capacity; i++) {
                page.add(found.get(i).info);
            }
            int pages = (found.size() + capacity - 1) / capacity;
            result = new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, found.size(), option.pageNum, pages);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Looks the uid up in the same in-memory PoiCloud places instead of asking Baidu's servers, so
     * only uids in that list are ever found.
     */
    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (destroyed || option == null || option.uid == null) {
            return false;
        }
        List<PoiInfo> details = new ArrayList<>();
        for (PoiCloud.Place place : PoiCloud.places()) {
            if (option.uid.equals(place.info.uid)) {
                details.add(place.info);
            }
        }
        final PoiDetailSearchResult result = new PoiDetailSearchResult(
                details.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, details);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
