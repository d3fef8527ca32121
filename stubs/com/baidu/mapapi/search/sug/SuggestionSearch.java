// Stand-in for the Baidu map SDK's SuggestionSearch (not served): suggests, on the main thread, the places of the search
// cloud stand-in (PoiCloud) whose name or address holds the typed text, in the asked city when one is given.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiCloud;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Returns false when the search was not started (no keyword, or destroyed). */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        // Suggestions come from PoiCloud's in-memory places by substring of name or address, not
        // from Baidu's servers as in the SDK. The district field is filled with the place's
        // address, not a district name.
        if (destroyed || option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        for (PoiCloud.Place place : PoiCloud.places()) {
            PoiInfo info = place.info;
            boolean cityOk = option.city == null || option.city.isEmpty() || option.city.equals(info.city);
            boolean match = (info.name != null && info.name.contains(option.keyword))
                    || (info.address != null && info.address.contains(option.keyword));
            if (cityOk && match) {
                SuggestionResult.SuggestionInfo s = new SuggestionResult.SuggestionInfo();
                s.key = info.name;
                s.city = info.city;
                s.district = info.address;
                s.pt = info.location;
                result.getAllSuggestions().add(s);
            }
        }
        if (result.getAllSuggestions().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
