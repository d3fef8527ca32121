/*
 * Supplies built-in option tables for the screening popups and rewrites chosen filter values into
 * request parameters. getLocalData maps a numeric id to a freshly built table, each wrapped in a
 * map under rootKey; most tables are a flat list of name/id maps, while id 8 yields a two-level
 * tree. backParamJudge takes the parameter map after a choice: for range screens it drops or
 * widens the chosen bounds, and for time screens it turns a day-count id into start and end
 * timestamps. The map passed in is changed in place and returned.
 */
package com.miretia.agent.function_package.screen.popup_screen;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class PopupScreenLocalData {

    /**
     * Key under which each table sits in the map getLocalData returns; PopupScreenListPopupwindow
     * reads the list back through it.
     */
    public static String rootKey = "root";

    /**
     * Ids without a table return null; getLocalData(4) gives the publish-time list,
     * getLocalData(6) gives null. New maps and lists are built on each call, so callers may insert
     * into them.
     */
    public static Map<String, Object> getLocalData (int id) {
        switch (id) {
            case 4:
                return getPublicTime();
            case 5:
                return getStatus();
            case 8:
                return getHouseShopOffice();
            case 9:
                return getRentRentType();
            case 13:
                return getCustomerShop();
        }
        return null;
    }

    /**
     * 房屋类型：商铺/写字楼
     */
    public static Map<String, Object> getHouseShopOffice() {
        // getKey must return at least two comma-separated keys: the first is the parameter for the
        // house type, the second the one for the sale/rent type used by both children.
        String[] ids = PopupScreenIndex.getKey(PopupScreenIndex.POPUP_SCREEN_SHOP_OFFICE_HOUSE_TYPE).split(",");
        Map<String, Object> root = new HashMap<>();
        List<Map<String, Object>> selection = new ArrayList<>();
        Map<String, Object> shop = new HashMap<>();
        shop.put("name", "商铺");
        shop.put("id", "1");
        Map<String, Object> shopChild = new HashMap<>();
        List<Map<String, Object>> shopChildSelection = new ArrayList<>();
        Map<String, Object> select = new HashMap<>();
        select.put("name", "出售");
        select.put("id", "1");
        shopChildSelection.add(select);
        select = new HashMap<>();
        select.put("name", "出租");
        select.put("id", "2");
        shopChildSelection.add(select);
        select = new HashMap<>();
        select.put("name", "出兑");
        select.put("id", "3");
        shopChildSelection.add(select);
        // Each child map has the same shape as root (level, selectName, selectId, selection), one
        // level down.
        shopChild.put("level", 1);
        shopChild.put("selectName", "租售类型");
        shopChild.put("selectId", ids[1]);
        shopChild.put("selection", shopChildSelection);
        shop.put("child", shopChild);
        shop.put("childLevel", 1);
        selection.add(shop);

        Map<String, Object> office = new HashMap<>();
        office.put("name", "写字楼");
        office.put("id", "2");
        Map<String, Object> officeChild = new HashMap<>();
        List<Map<String, Object>> officeChildSelection = new ArrayList<>();
        select = new HashMap<>();
        select.put("name", "出售");
        // Office sale and rent ids (5, 4) differ from the shop ones (1, 2, 3), so each child id is
        // unique across both parents.
        select.put("id", "5");
        officeChildSelection.add(select);
        select = new HashMap<>();
        select.put("name", "出租");
        select.put("id", "4");
        officeChildSelection.add(select);
        officeChild.put("level", 1);
        officeChild.put("selectName", "租售类型");
        officeChild.put("selectId", ids[1]);
        officeChild.put("selection", officeChildSelection);
        office.put("child", officeChild);
        office.put("childLevel", 1);
        selection.add(office);
        // Here the unlimited entry is appended last, whereas the popup puts its own one first in
        // flat lists.
        office = new HashMap<>();
        office.put("name", "不限");
        office.put("id", "");
        selection.add(office);
        root.put("level", 0);
        root.put("selectName", "房屋类型");
        root.put("selectId", ids[0]);
        root.put("selection", selection);
        Map<String, Object> data = new HashMap<>();
        data.put(rootKey, root);
        return data;
    }

    /**
     * 客户类型：求购/求租/求兑
     */
    public static Map<String, Object> getCustomerShop() {
        // Ids do not follow display order: 求购 is 2 and 求租 is 1.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("name", "求购");
        data.put("id", "2");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "求租");
        data.put("id", "1");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "求兑");
        data.put("id", "3");
        list.add(data);
        Map<String, Object> root = new HashMap<>();
        root.put(rootKey, list);
        return root;
    }

    /**
     * 时间范围选项
     */
    public static Map<String, Object> getPublicTime() {
        // Each id is the number of days that backParamPublicTime turns into a time window; "-1" on
        // the last entry falls to its open-ended branch.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("name", "一天以内");
        data.put("id", "1");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "三天以内");
        data.put("id", "3");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "五天以内");
        data.put("id", "5");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "七天以内");
        data.put("id", "7");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "十天以内");
        data.put("id", "10");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "十天以上");
        data.put("id", "-1");
        list.add(data);

        Map<String, Object> root = new HashMap<>();
        root.put(rootKey, list);
        return root;
    }

    /**
     * 状态
     */
    public static Map<String, Object> getStatus() {
        // This list already begins with "不限", so the popup adds no second unlimited entry; its id
        // is "3" rather than empty.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("name", "不限");
        data.put("id", "3");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "已查看");
        data.put("id", "2");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "未查看");
        data.put("id", "1");
        list.add(data);
        Map<String, Object> root = new HashMap<>();
        root.put(rootKey, list);
        return root;
    }

    /**
     * 租金-租约类型
     */
    public static Map<String, Object> getRentRentType() {
        // Entries carry an extra "describ" text; the list adapter in PopupScreenListPopupwindow
        // reads only name and id.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("name", "整租");
        data.put("id", "1");
        data.put("describ", "独享整个房源");
        list.add(data);
        data = new HashMap<>();
        data.put("name", "合租");
        data.put("id", "2");
        data.put("describ", "有自己的独立房间，共用一些公共空间");
        list.add(data);

        Map<String, Object> root = new HashMap<>();
        root.put(rootKey, list);
        return root;
    }

    /**
     * Dispatches on the screen type: the four range types go to backParamSeekBar, the two time
     * types to backParamPublicTime, and any other type returns fromMap unchanged.
     */
    public static Map<String, Object> backParamJudge(Map<String, Object> fromMap, String keys, int type) {
        Map<String, Object> param = fromMap;
        switch (type) {
            case PopupScreenIndex.POPUP_SCREEN_HOUSE_SECOND_AREA:
            case PopupScreenIndex.POPUP_SCREEN_HOUSE_SECOND_PRICE:
            case PopupScreenIndex.POPUP_SCREEN_HOUSE_RENT_PRICE:
            case PopupScreenIndex.POPUP_SCREEN_HOUSE_SHOP_AREA:
                param = backParamSeekBar(fromMap, keys, type);
                break;
            case PopupScreenIndex.POPUP_SCREEN_PUBLIC_TIME:
            case PopupScreenIndex.POPUP_SCREEN_HOUSE_SHOP_TIME:
                param = backParamPublicTime(fromMap, keys, type);
                break;
        }
        return param;
    }

    /**
     * keys may be one key or a comma-separated group; each part and the full string are removed
     * before paramMap's entries are copied in. For "a,b", entries "a", "b" and "a,b" are cleared
     * first, so stale bounds from an earlier choice do not survive.
     */
    public static Map<String, Object> putAllParam(Map<String, Object> fromMap, Map<String, Object> paramMap, String keys) {
        if (keys.contains(",")) {
            String[] split = keys.split(",");
            for (int i = 0; i < split.length; i++) {
                if (fromMap.containsKey(split[i])) {
                    fromMap.remove(split[i]);
                }
            }
        }
        if (fromMap.containsKey(keys)) {
            fromMap.remove(keys);
        }
        fromMap.putAll(paramMap);
        return fromMap;
    }

    /**
     * 时间区间参数处理
     */
    public static Map<String, Object> backParamPublicTime(Map<String, Object> fromMap, String keys, int type) {
        // Expects keys as "startKey,endKey" and reads the chosen day count stored under that whole
        // string. An empty choice removes the string, its Name entry and both bound keys, which
        // clears the filter. A non-numeric value makes parseInt throw.
        Map<String, Object> param = fromMap;
        if (param == null) {
            return param;
        } else {
            String[] split = keys.split(",");
            String time = (String) param.get(keys);
            int ntime = 0;
            if (TextUtils.isEmpty(time)) {
                if(param.containsKey(keys)) {
                    param.remove(keys);
                }
                if(param.containsKey(keys + "Name")) {
                    param.remove(keys + "Name");
                }
                for (int i = 0; i < split.length; i++) {
                    if (param.containsKey(split[i])) {
                        param.remove(split[i]);
                    }
                }
                return param;
            }
            ntime = Integer.parseInt(time);
            long current = System.currentTimeMillis();
            long stime = current;
            long ntimes = -1;
            // Each day count becomes a length in milliseconds subtracted from now; 3 gives
            // 259,200,000. Counts other than 1, 3, 5, 7 and 10, such as -1, leave ntimes at -1.
            switch (ntime) {
                case 1:
                    ntimes = 24 * 60 * 60 * 1000;
                    stime = stime - ntimes;
                    break;
                case 3:
                    ntimes = 3 * 24 * 60 * 60 * 1000;
                    stime = stime - ntimes;
                    break;
                case 5:
                    ntimes = 5 * 24 * 60 * 60 * 1000;
                    stime = stime - ntimes;
                    break;
                case 7:
                    ntimes = 7 * 24 * 60 * 60 * 1000;
                    stime = stime - ntimes;
                    break;
                case 10:
                    ntimes = 10 * 24l * 60 * 60 * 1000;
                    stime = stime - ntimes;
                    break;
            }
            String s1 = "";
            String s2 = "";
            // Open-ended case: the end bound is ten days before now, moved to 23:59:00 on that
            // day, so it meets the edge of the ten-day window; the start is a fixed string for the
            // shop time type and otherwise one year before now.
            if (ntimes == -1) {
                if (PopupScreenIndex.POPUP_SCREEN_HOUSE_SHOP_TIME == type) {
                    s1 = "2019-01-01 00:00:00";
                } else {//从当前时间往前一年
                    DateTime dt = new DateTime(current);
                    s1 = dt.minusYears(1).toString("yyyy-MM-dd HH:mm:ss");
                }
                DateTime dt = new DateTime(current - 10 * 24l * 60 * 60 * 1000);
                s2 = dt.toString("yyyy-MM-dd HH:mm:ss");
                s2 = s2.substring(0, s2.indexOf(" ") + 1) + "23:59:00";
            } else {
                // Bounded case: for counts above one the start is snapped to 00:00:00 of its day,
                // so choosing 3 at 14:20 starts three calendar days back at midnight, while a
                // count of 1 keeps the exact time 24 hours ago. The end is the current time.
                DateTime dt = new DateTime(stime);
                s1 = dt.toString("yyyy-MM-dd HH:mm:ss");
                int end = s1.indexOf(" ");
                if (ntime != 1) {
                    s1 = s1.substring(0, end + 1) + "00:00:00";
                }
                dt = new DateTime(current);
                s2 = dt.toString("yyyy-MM-dd HH:mm:ss");
            }
            // The stored day count and its Name entry stay in the map beside the two bounds; a
            // keys string without a comma throws ArrayIndexOutOfBoundsException here.
            param.put(split[0], s1);
            param.put(split[1], s2);
        }
        return param;
    }

    /**
     * 区间参数处理
     */
    private static Map<String, Object> backParamSeekBar(Map<String, Object> fromMap, String keys, int type) {
        // Reads the slider's full range from the second element of getDataOriginal(type), a JSON
        // array whose first row holds the low and high limits, after dropping any "local:" prefix.
        // Gson parses untyped numbers as Double, hence the casts. Nothing changes unless both
        // bound keys are present.
        Map<String, Object> param = fromMap;
        String s = PopupScreenIndex.getDataOriginal(type)[1];
        String[] split = keys.split(",");
        if (param.containsKey(split[0]) && param.containsKey(split[1])) {
            if (s.contains("local:")) {
                s = s.replace("local:", "");
            }
            Gson gson = new Gson();
            Object[][] limit = gson.fromJson(s, new TypeToken<Object[][]>() {}.getType());
            int lowLimit = (int) ((Double) limit[0][0]).doubleValue();
            int highLimit = (int) ((Double) limit[0][1]).doubleValue();
            // Concatenating with "" lets a bound stored as an Integer or as a String parse the
            // same way.
            int lowChoose = Integer.parseInt(param.get(split[0]) + "");
            int highChoose = Integer.parseInt(param.get(split[1]) + "");
            // Choosing the full range means no filter, so both bounds are removed.
            if (highLimit == highChoose && lowLimit == lowChoose) {
                param.remove(split[0]);
                param.remove(split[1]);
                return param;
            }
            // 上限选在最大值时，放宽上限
            if (lowLimit != lowChoose && highLimit == highChoose) {
                // For limits [[0,300]] and a choice of 50 to 300 the upper bound becomes 5300,
                // past the slider maximum; a low bound at its minimum with a high bound below the
                // maximum is left as is.
                param.put(split[1], highLimit + 5000);
            }
        }
        return param;
    }

}
