/*
 * Maps each filter index to the parameter keys it fills, the title shown for it, and where its
 * options come from together with how they are displayed. Keys and titles are comma-separated when
 * a filter covers more than one level or value, and both lists use the same order, as index 8
 * shows. getDataOriginal returns a remote address, a LOCAL-prefixed reference or config, or a JSON
 * array of LOCAL entries. The grid popup's listUrl show overload parses that last form.
 */
package com.miretia.agent.function_package.screen.popup_screen;

import com.google.gson.Gson;

public class PopupScreenIndex {

    /**
     * Prefix marking option data kept in the app rather than fetched. What follows it is either an
     * index for PopupScreenLocalData.getLocalData or an inline JSON config.
     */
    public static final String LOCAL = "local:";

    /**
     * Filter indexes passed to getKey, getTitle and getDataOriginal. The values are not in
     * declaration order (14 and 15 sit among the house filters), so the switches match by
     * constant, not by position.
     */
    public static final int POPUP_SCREEN_REGION = 0;//区域
    public static final int POPUP_SCREEN_ROOM = 1;//居室
    public static final int POPUP_SCREEN_HOUSE_SECOND_AREA = 2;//房源面积
    public static final int POPUP_SCREEN_HOUSE_SECOND_PRICE = 3;//房源总价
    public static final int POPUP_SCREEN_PUBLIC_TIME = 4;//发布时间
    public static final int POPUP_SCREEN_ROB_STATUS = 5;//查看接单状态
    public static final int POPUP_SCREEN_HOUSE_RENT_PRICE = 6;//租房总价
    public static final int POPUP_SCREEN_HOUSE_SHOP_AREA = 7;//商铺面积
    public static final int POPUP_SCREEN_SHOP_OFFICE_HOUSE_TYPE = 8;//商铺/写字楼/厂房/仓库类型
    public static final int POPUP_SCREEN_RENT_TYPE = 9;//租赁类型
    public static final int POPUP_SCREEN_HOUSE_SHOP_PRICE = 14;//商铺总价
    public static final int POPUP_SCREEN_HOUSE_SHOP_TIME = 15;//商铺发布时间,

    public static final int POPUP_SCREEN_CUSTOMER_SECOND_PRICE = 10;//求购预算
    public static final int POPUP_SCREEN_CUSTOMER_RENT_PRICE = 11;//租赁预算
    public static final int POPUP_SCREEN_CUSTOMER_SHOP_AREA = 12;//店铺建筑面积
    public static final int POPUP_SCREEN_CUSTOMER_SHOP_TYPE = 13;//求购/求租类型,

    /**
     * Returns the parameter names a filter sets, comma-separated when it sets more than one. The
     * grid popup splits this string into screenKey levels, so index 8 gives two levels, shopType2
     * then shopType. Several indexes share a key such as minPrice,maxPrice, and any index without
     * a case returns null.
     */
    public static String getKey(int screenIndex) {
        String key = null;
        switch (screenIndex) {
            case POPUP_SCREEN_REGION:
                key = "regionId";
                break;
            case POPUP_SCREEN_ROOM:
                key = "room";
                break;
            case POPUP_SCREEN_HOUSE_SECOND_AREA:
                key = "minArea,maxArea";
                break;
            case POPUP_SCREEN_HOUSE_SECOND_PRICE:
                key = "minPrice,maxPrice";
                break;
            case POPUP_SCREEN_PUBLIC_TIME:
                key = "beginTime,endTime";
                break;
            case POPUP_SCREEN_ROB_STATUS:
                key = "searchType";
                break;
            case POPUP_SCREEN_HOUSE_RENT_PRICE:
                key = "minPrice,maxPrice";
                break;
            case POPUP_SCREEN_HOUSE_SHOP_AREA:
                key = "minArea,maxArea";
                break;
            case POPUP_SCREEN_SHOP_OFFICE_HOUSE_TYPE:
                key = "shopType2,shopType";
                break;
            case POPUP_SCREEN_RENT_TYPE:
                key = "rentType";
                break;
            case POPUP_SCREEN_HOUSE_SHOP_TIME:
                key = "beginTime,endTime";
                break;
            case POPUP_SCREEN_CUSTOMER_SECOND_PRICE:
                key = "budget";
                break;
            case POPUP_SCREEN_CUSTOMER_RENT_PRICE:
                key = "budget";
                break;
            case POPUP_SCREEN_CUSTOMER_SHOP_AREA:
                key = "area";
                break;
            case POPUP_SCREEN_CUSTOMER_SHOP_TYPE:
                key = "shopType";
                break;
        }
        return key;
    }

    /**
     * Returns the display title for an index. For index 8 it holds two comma-separated titles, one
     * per key from getKey. Any index without a case returns null.
     */
    public static String getTitle(int screenIndex) {
        String key = null;
        switch (screenIndex) {
            case POPUP_SCREEN_REGION:
                key = "请选择区域";
                break;
            case POPUP_SCREEN_ROOM:
                key = "居室";
                break;
            case POPUP_SCREEN_HOUSE_SECOND_AREA:
                key = "面积范围";
                break;
            case POPUP_SCREEN_HOUSE_SECOND_PRICE:
                key = "价格范围";
                break;
            case POPUP_SCREEN_PUBLIC_TIME:
                key = "发布时间";
                break;
            case POPUP_SCREEN_ROB_STATUS:
                key = "查看状态";
                break;
            case POPUP_SCREEN_HOUSE_RENT_PRICE:
                key = "价格范围";
                break;
            case POPUP_SCREEN_HOUSE_SHOP_AREA:
                key = "面积范围";
                break;
            case POPUP_SCREEN_SHOP_OFFICE_HOUSE_TYPE:
                key = "房屋类型,租售类型";
                break;
            case POPUP_SCREEN_RENT_TYPE:
                key = "租赁类型";
                break;
            case POPUP_SCREEN_HOUSE_SHOP_PRICE:
                key = "价格范围";
                break;
            case POPUP_SCREEN_HOUSE_SHOP_TIME:
                key = "发布时间";
                break;
            case POPUP_SCREEN_CUSTOMER_SECOND_PRICE:
                key = "价格选择";
                break;
            case POPUP_SCREEN_CUSTOMER_RENT_PRICE:
                key = "价格选择";
                break;
            case POPUP_SCREEN_CUSTOMER_SHOP_AREA:
                key = "面积选择";
                break;
            case POPUP_SCREEN_CUSTOMER_SHOP_TYPE:
                key = "类型";
                break;
        }
        return key;
    }

    /**
     * Display-type tags returned as the first element of getDataOriginal; only index 8 uses the
     * grid type.
     */
    public static final String SCREEN_TYPE_LINEAR = "linear";
    public static final String SCREEN_TYPE_GRID = "grid";
    public static final String SCREEN_TYPE_RANGE_NUM = "rangeNum";
    public static final String SCREEN_TYPE_DESCIB = "describ";
    public static final String SCREEN_TYPE_DOUBLE_CHOICE = "doubleChoice";

    /**
     * Returns {type, url}, and both stay empty strings for an index with no case. The url takes
     * one of four forms: a remote address, LOCAL plus a number, LOCAL plus a JSON config, or a
     * JSON array of LOCAL entries.
     */
    public static String[] getDataOriginal(int screenIndex) {
        String url = "";
        String type = "";
        switch (screenIndex) {
            case POPUP_SCREEN_REGION:
                url = "https://api.listing.example/apiv1/house/viewRegions";
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_ROOM:
                url = "https://api.listing.example/apiv1/house/getRoomTypeFilter";
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_HOUSE_SECOND_AREA:
                // Gson writes the nested array as JSON, so this url becomes "local:" followed by
                // [[0,500,-1],["%d㎡-%d㎡"],[...]]. The first row holds numbers and the second a
                // format string with two placeholders.
                url = LOCAL + getJsonString(new Object[][]{
                        {0,500,-1},
                        {"%d㎡-%d㎡"},
                        {"显示房源"}});
                type = SCREEN_TYPE_DOUBLE_CHOICE;
                break;
            case POPUP_SCREEN_HOUSE_SECOND_PRICE:
                url = LOCAL + getJsonString(new Object[][]{
                        {0,1000,-1},
                        {"¥%d万-¥%d万"},
                        {"显示房源"}});
                type = SCREEN_TYPE_DOUBLE_CHOICE;
                break;
            case POPUP_SCREEN_PUBLIC_TIME:
                // Local entry 4 also serves index 15, further down.
                url = LOCAL+4;
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_ROB_STATUS:
                url = LOCAL+5;
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_HOUSE_RENT_PRICE:
                url = LOCAL + getJsonString(new Object[][]{
                        {0,5000,-1},
                        {"¥%d-¥%d"},
                        {"显示房源"}});
                type = SCREEN_TYPE_DOUBLE_CHOICE;
                break;
            case POPUP_SCREEN_HOUSE_SHOP_AREA:
                url = LOCAL + getJsonString(new Object[][]{
                        {0,2000,-1},
                        {"%d㎡-%d㎡"},
                        {"显示房源"}});
                type = SCREEN_TYPE_DOUBLE_CHOICE;
                break;
            case POPUP_SCREEN_SHOP_OFFICE_HOUSE_TYPE:
                // Unlike the other local forms this one is wrapped in a JSON array, giving
                // ["local:8"]. That is the form PopupScreenGridPopupwindow.show(view, listUrl,
                // ...) parses and resolves through getLocalData(8).
                url = getJsonString(new String[]{LOCAL + 8});
                type = SCREEN_TYPE_GRID;
                break;
            case POPUP_SCREEN_RENT_TYPE:
                url = LOCAL + 9;
                type = SCREEN_TYPE_DESCIB;
                break;
            case POPUP_SCREEN_HOUSE_SHOP_TIME:
                url = LOCAL+4;
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_CUSTOMER_SECOND_PRICE:
                url = "https://api.listing.example/apiv1/house/getDemandHouseBudgetFilter";
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_CUSTOMER_RENT_PRICE:
                url = "https://api.listing.example/apiv1/active/getRentFilter";
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_CUSTOMER_SHOP_AREA:
                url = "https://api.listing.example/apiv1/house/shopAreaFilter";
                type = SCREEN_TYPE_LINEAR;
                break;
            case POPUP_SCREEN_CUSTOMER_SHOP_TYPE:
                url = LOCAL + 13;
                type = SCREEN_TYPE_LINEAR;
                break;
            }
        return new String[]{type, url};
    }

    /**
     * Serializes with a new Gson on each call: arrays become JSON arrays and strings are quoted.
     */
    private static String getJsonString(Object any) {
        Gson gson = new Gson();
        return gson.toJson(any);
    }

}
