/*
 * Turns a filter type, an int, into the list of choices a filter column shows and the keys used
 * with that list. generateFilterAdapter tries four sources in order: a root menu built from
 * ROOT_MENUS and TITLES, the fixed list of type 86, the page's CustomFilterData for types with no
 * PARAM row, and finally a server request whose list is cached in netDataCache. All tables are
 * static and are filled once by the static block. Every answer, including failures, reaches the
 * caller through OnFilterAdapterLoadedListener. getParamKey and getDetailsParamKey then tell the
 * caller which request key a chosen id is sent under.
 */
package com.miretia.agent.function_package.screen.xiaoer_filter;

import android.content.Context;
import android.util.SparseArray;

import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Filter data for FilterFragment: for each filter type the list it shows (fetched from the server
 * or built here), the request key its chosen id is sent under, and the key a parent choice passes
 * to its child list (a region to its plates, a subway line to its stations).
 */
public class FilterUtil {

    /**
     * Title, url, json key of the list, id key and name key of each item.
     */
    public final static String[] DEFAULT_PARAM_KEYS = {"", "", "content", "id", "name"};

    /**
     * These index both a PARAM row and DEFAULT_PARAM_KEYS, which share one layout, so a listener
     * reads an item's id and name through PARAM_FIRST_KEY and PARAM_SECOND_KEY whichever array it
     * gets.
     */
    public final static int PARAM_TITLE = 0;
    public final static int PARAM_URL = 1;
    public final static int PARAM_JSON_KEY = 2;
    public final static int PARAM_FIRST_KEY = 3;
    public final static int PARAM_SECOND_KEY = 4;

    /**
     * row() appends each type's path to this base, so type 30 requests HOST plus "viewRegions".
     */
    private static final String HOST = "https://api.housing.example/apiv1/house/";

    /** type -> {title, url, json key, id key, name key} for the lists that come from the server */
    private static final SparseArray<String[]> PARAM = new SparseArray<>();
    /** type -> key of the chosen id in a list request */
    private static final SparseArray<String> PARAM_KEYS = new SparseArray<>();
    /** parent type -> key that its chosen id is sent under when its child list is fetched */
    private static final SparseArray<String> DETAILS_KEYS = new SparseArray<>();
    /** root menus: each item's id is the filter type shown in the next column */
    private static final SparseArray<int[]> ROOT_MENUS = new SparseArray<>();
    /**
     * type -> title; a root menu uses it as the name of each child type it lists.
     */
    private static final SparseArray<String> TITLES = new SparseArray<>();

    /** lists fetched in this process, by type and request params */
    public static Map<String, List<Map<String, Object>>> netDataCache = new HashMap<>();
    /**
     * When false, the cache is neither read nor written, so every fetched list goes to the server
     * again.
     */
    public static boolean ENABLE_DATA_CACHE = true;

    /**
     * Set by a page that supplies its own lists and kept until it is replaced. It is consulted
     * only for types that have no root menu, are not 86 and have no PARAM row, such as 89 and 90.
     */
    private static CustomFilterData customFilterData;

    static {
        // Each row fills PARAM, PARAM_KEYS and TITLES for one type. Several types share an
        // endpoint and a key, e.g. 30, 36, 38 and 68 all fetch viewRegions and send regionId.
        row(0, "类型", "projectTypeFilter", "projectType");
        row(1, "学区", "getSchoolTypeFilter", "schoolTypeId");
        row(2, "地铁", "getSubWayFilter", "subWayId");
        row(3, "面积", "getProjectAreaFilter", "areaId");
        row(4, "户型", "getRoomTypeFilter", "roomType");
        row(5, "特色", "getProjectFeatureFilter", "featureId");
        row(6, "面积", "getHouseAreaFilter", "areaId");
        row(7, "售价", "getSalePriceFilter", "priceId");
        row(8, "环线", "getLoopLineFilter", "loopLineId");
        row(9, "地铁站", "getSubStationFilter", "stationId");
        row(10, "学校", "getSchoolFilter", "schoolId");
        row(15, "出租方式", "getRentTabFilter", "tab");
        row(18, "卧室类型", "getRoomKindFilter", "bedroomType");
        row(24, "租金", "getRentFilter", "rentId");
        row(26, "风格", "getRoomStyleFilter", "styleId");
        row(29, "卡券类型", "getCouponTypeFilter", "couponType");
        row(30, "区域", "viewRegions", "regionId");
        row(31, "类型", "getShopTypeFilter", "shopType");
        row(32, "供求", "getShopSupplyFilter", "typeId");
        row(35, "板块", "viewPlates", "plateId");
        row(36, "区域", "viewRegions", "regionId");
        row(37, "板块", "viewPlates", "plateId");
        row(38, "区域", "viewRegions", "regionId");
        row(40, "类型", "projectTypeFilter", "projectType");
        row(41, "价格", "getNewPriceFilter", "priceId");
        row(42, "附近", "getDistanceFilter", "distanceId");
        row(43, "学区", "getSchoolTypeFilter", "schoolTypeId");
        row(44, "区域", "getRegionFilter", "regionId");
        row(45, "学校", "getSchoolFilter", "schoolId");
        // This station list sends the chosen id as subWayStationId, while types 9 and 84 fetch the
        // same endpoint under stationId.
        row(46, "地铁站", "getSubStationFilter", "subWayStationId");
        row(47, "地铁", "getSubWayFilter", "subWayId");
        row(48, "户型", "getRoomTypeFilter", "roomType");
        row(51, "面积", "getHouseAreaFilter", "areaId");
        row(52, "来源", "memberTypeFilter", "sourceId");
        row(56, "面积", "getHouseAreaFilter", "areaId");
        row(59, "总价", "getShopSalePriceFilter", "priceId");
        row(60, "租金", "getShopRentPriceFilter", "priceId");
        row(61, "出租类型", "getRentalTypeFilter", "rentalTypeId");
        row(62, "户型", "getRoomTypeFilter", "roomType");
        row(63, "租金", "getOfficeRentPriceFilter", "priceId");
        row(64, "总价", "getOfficeSalePriceFilter", "priceId");
        row(66, "供求", "getOfficeSupplyFilter", "typeId");
        row(67, "面积", "getOfficeAreaFilter", "areaId");
        row(68, "区域", "viewRegions", "regionId");
        row(76, "房龄", "getHouseAgeFilter", "houseAge");
        row(77, "品牌物业", "getBrandPropertyFilter", "brandId");
        row(78, "面积", "shopAreaFilter", "area");
        row(79, "面积", "getOfficeAreaFilter", "areaId");
        row(80, "房型", "getBedAndRentFilter", "bedAndRent");
        row(82, "均价", "getPlotPriceFilter", "priceId");
        row(83, "地铁", "getSubWayFilter", "subWayId");
        row(84, "地铁站", "getSubStationFilter", "stationId");
        row(85, "薪资", "jobsalaryRangeFilter", "salaryId");
        row(87, "面积", "getHouseAreaFilter", "areaId");
        row(88, "总价", "getSalePriceFilter", "priceId");
        row(220, "类型", "getGiftHouseTypeFilter", "houseType");
        row(221, "类型", "getCouponTypeFilter", "couponType");
        row(222, "状态", "getCouponStateFilter", "couponState");
        // Built here, not fetched: the audit state of an exclusive listing, and the report
        // filters whose lists the page itself supplies (CustomFilterData).
        PARAM_KEYS.put(86, "state");
        // 86 needs no PARAM row because generateFilterAdapter answers it with a fixed list before
        // PARAM is read.
        TITLES.put(86, "状态");
        PARAM_KEYS.put(89, "projectId");
        PARAM_KEYS.put(90, "state");

        // For most of these the value equals the type's own PARAM_KEYS entry, so
        // getDetailsParamKey gives the same key either way. 81 has no row, so only this entry
        // gives it a key.
        DETAILS_KEYS.put(1, "schoolTypeId");
        DETAILS_KEYS.put(2, "subWayId");
        DETAILS_KEYS.put(36, "regionId");
        DETAILS_KEYS.put(38, "regionId");
        DETAILS_KEYS.put(43, "schoolTypeId");
        DETAILS_KEYS.put(47, "subWayId");
        DETAILS_KEYS.put(68, "regionId");
        DETAILS_KEYS.put(81, "subWayId");
        DETAILS_KEYS.put(83, "subWayId");

        // A root menu's children appear in array order. 203 yields items with ids "44", "8", "2"
        // and "1", named by TITLES as 区域, 环线, 地铁 and 学区; a child with no title gets a null name.
        ROOT_MENUS.put(203, new int[]{44, 8, 2, 1});
        ROOT_MENUS.put(205, new int[]{3, 5, 4});
        ROOT_MENUS.put(210, new int[]{36});
        ROOT_MENUS.put(223, new int[]{68, 42, 2});
        ROOT_MENUS.put(224, new int[]{38, 42, 47});
        ROOT_MENUS.put(225, new int[]{44, 42, 47, 43});
        ROOT_MENUS.put(228, new int[]{36, 83});
        ROOT_MENUS.put(229, new int[]{36, 83});
    }

    /**
     * Every fetched type uses the default json, id and name keys, so its list is read from
     * "content" and each item from "id" and "name"; only the title, the path and the request key
     * differ between types.
     */
    private static void row(int type, String title, String path, String paramKey) {
        PARAM.put(type, new String[]{title, HOST + path, DEFAULT_PARAM_KEYS[PARAM_JSON_KEY],
                DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]});
        PARAM_KEYS.put(type, paramKey);
        TITLES.put(type, title);
    }

    public static void setCustomFilterData(CustomFilterData data) {
        customFilterData = data;
    }

    /**
     * Loads the list of one filter type and hands it to the listener with the keys that name each
     * item's id and name. params go with the request (for a child list, the parent's choice).
     */
    public static void generateFilterAdapter(Context context, final int type, final String selectedId,
                                             Map<String, Object> params, final OnFilterAdapterLoadedListener listener) {
        // With no listener nothing is loaded or cached.
        if (listener == null) {
            return;
        }
        // Root menus come before every other source, so a type listed in ROOT_MENUS is never
        // fetched.
        int[] root = ROOT_MENUS.get(type);
        if (root != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int child : root) {
                list.add(item(String.valueOf(child), TITLES.get(child)));
            }
            listener.onLoad(list, DEFAULT_PARAM_KEYS, selectedId, type);
            return;
        }
        // Built lists are passed with DEFAULT_PARAM_KEYS, whose title and url slots are empty; the
        // first item here carries an empty id.
        if (type == 86) {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(item("", "不限"));
            list.add(item("1", "未审核"));
            list.add(item("3", "审核通过"));
            list.add(item("4", "审核未通过"));
            listener.onLoad(list, DEFAULT_PARAM_KEYS, selectedId, type);
            return;
        }
        final String[] row = PARAM.get(type);
        // A type with no row is handed to the page's CustomFilterData, with selectedId as its
        // third argument. With no CustomFilterData, the listener gets a null list at once.
        if (row == null) {
            if (customFilterData != null) {
                customFilterData.getCustomFilterData(type, listener, selectedId);
            } else {
                listener.onLoad(null, DEFAULT_PARAM_KEYS, selectedId, type);
            }
            return;
        }
        // The params are copied, so the caller's map is not the one sent, and the cache key
        // reflects the params as they were at call time.
        final Map<String, Object> request = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        // TreeMap sorts the keys, so type 35 with {regionId=12} gives "35{regionId=12}" however
        // the params were inserted, and equal requests share one entry.
        final String cacheKey = type + new TreeMap<>(request).toString();
        // A cache hit answers synchronously inside this call, while a miss answers later from the
        // request callback; listeners must handle both. The cached list is the same object every
        // hit receives.
        if (ENABLE_DATA_CACHE && netDataCache.containsKey(cacheKey)) {
            listener.onLoad(netDataCache.get(cacheKey), row, selectedId, type);
            return;
        }
        RequestHelper.httpRequire(context, request, row[PARAM_URL], new RequestHelper.RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void doSuccess(Map<String, Object> response) {
                // Only a List under the row's json key counts. Any other value, or none, gives
                // null, which is not cached, so the next call asks the server again.
                Object data = response.get(row[PARAM_JSON_KEY]);
                List<Map<String, Object>> list = data instanceof List ? (List<Map<String, Object>>) data : null;
                if (list != null && ENABLE_DATA_CACHE) {
                    netDataCache.put(cacheKey, list);
                }
                listener.onLoad(list, row, selectedId, type);
            }

            @Override
            public void doFail(int msg) {
                // A failure answers with a null list and leaves the cache untouched.
                listener.onLoad(null, row, selectedId, type);
            }
        }, false);
    }

    /**
     * Uses the same id and name keys as a fetched item, so built and fetched lists are read the
     * same way.
     */
    private static Map<String, Object> item(String id, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put(DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], id);
        map.put(DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY], name);
        return map;
    }

    /**
     * The key that a chosen item of this type is sent under in a list request; "" for a type
     * that sends nothing (the root menus).
     */
    public static String getParamKey(int filterType) {
        // Types without a key, such as the root menus 203 to 229, give "" rather than null.
        String key = PARAM_KEYS.get(filterType);
        return key == null ? "" : key;
    }

    /**
     * The key that a chosen item of this parent type is sent under when its child list is
     * fetched; its own list key for a type with no child.
     */
    public static String getDetailsParamKey(int filterType) {
        // getDetailsParamKey(2) gives "subWayId" from DETAILS_KEYS, and getDetailsParamKey(35)
        // falls back to "plateId".
        String key = DETAILS_KEYS.get(filterType);
        return key == null ? getParamKey(filterType) : key;
    }

    /**
     * Choices of the deal state of an exclusive listing (sale state 4 is sold).
     */
    public static List<Map<String, Object>> getExclusiveState() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(item("1", "未成交"));
        list.add(item("4", "已成交"));
        return list;
    }

    /**
     * Moves the value of srcKey to replacementKey in place; the map is returned unchanged when
     * srcKey holds nothing.
     */
    public static Map<String, Object> replaceParams(Map<String, Object> srcMap, String srcKey, String replacementKey) {
        // Changes and returns the same map. A key mapped to null is removed and not re-added, and
        // an existing replacementKey is overwritten, so {regionId=5} with regionId to areaId
        // becomes {areaId=5}.
        Object object = srcMap.remove(srcKey);
        if (null != object) {
            srcMap.put(replacementKey, object);
        }
        return srcMap;
    }

    /**
     * Called with the list, the keys naming each item's id and name, the selected id passed
     * through and the type; the list is null when it could not be had.
     */
    public interface OnFilterAdapterLoadedListener {
        /**
         * mParam is the PARAM row for fetched lists and DEFAULT_PARAM_KEYS for built ones; read
         * ids and names through PARAM_FIRST_KEY and PARAM_SECOND_KEY rather than fixed strings.
         */
        void onLoad(List<Map<String, Object>> originData, String[] mParam, String selectedId, int type);
    }

    /**
     * A page that supplies the lists of its own filter types itself.
     */
    public interface CustomFilterData {
        /**
         * The implementation must call listener.onLoad itself, because generateFilterAdapter
         * returns without answering once it has handed the type over.
         */
        void getCustomFilterData(int type, OnFilterAdapterLoadedListener listener, String areaId);
    }
}
