/*
 * Builds option lists for filter menus and hands each one, with the row of key names that
 * describes its maps, to an OnFilterAdapterLoadedListener. generateFilterAdapter serves fixed
 * lists built in code for some type values and sends every other type to generateUrlData.
 * generateUrlData first looks in a JSON map stored in shared preferences under a key from
 * generateCacheKey, and on a miss calls getData, which requests the address in the type's PARAM
 * row. getData parses the reply, prepends an "all" option, trims the list with splitMapByBL,
 * records it in the static netDataCache and netData maps, writes netData back to preferences and
 * then calls the listener. getParamKey, getDetailsParamKey and replaceParams map a filter type to
 * a parameter key name and rename a key inside a parameter map.
 */
package com.miretia.agent.releasehouse.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.example.baselibrary.independent.Urls;
import com.miretia.agent.R;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能描述 筛选工具类
 */
public class FilterUtil {
    //过滤key
    public static final String FILTER_TYPE_KEY = "filterType";
    public static final String FILTER_SELECTED_PARAMETERS = "parameters";

    /**
     * Row with the same five-slot layout as a PARAM row. Its entries at PARAM_JSON_KEY,
     * PARAM_FIRST_KEY and PARAM_SECOND_KEY fill those columns for most PARAM rows.
     * generateFilterAdapter passes the whole array to the listener for lists built in code, whose
     * maps all use "id" and "name".
     */
    public final static String[] DEFAULT_PARAM_KEYS = {"", "", "list", "id", "name"};

    /**
     * Column indexes into each PARAM row and into DEFAULT_PARAM_KEYS: 0 is the display title, 1
     * the request address, 2 the name of the JSON field that holds the option array, and 3 and 4
     * the map keys for an option's id and label. getData reads columns 1 to 4. For example, the
     * region row at index 3 reads its array from "region" and each option's id from "regionId".
     */
    public final static int PARAM_TITLE = 0;
    public final static int PARAM_URL = 1;
    public final static int PARAM_JSON_KEY = 2;
    public final static int PARAM_FIRST_KEY = 3;
    public final static int PARAM_SECOND_KEY = 4;

    /*
    房贷计算器
     */
    //首付
    public final static int FILTER_TYPE_DOWN_PAYMENT_LIST = 88;
    //贷款年限
    public final static int FILTER_TYPE_LOAN_YEARS_LIST = 89;
    //利率
    public final static int FILTER_TYPE_INTEREST_RATA_LIST = 90;
    //公积金利率
    public final static int FILTER_TYPE_HOUSING_PROVIDENT_FUND_INTEREST_RATA_LIST = 91;
    //组合利率
    public final static int FILTER_TYPE_COMBINATION_INTEREST_RATA_LIST = 92;
    //商贷利率
    public final static int FILTER_TYPE_LONG_YEAR_INTEREST_RATA_LIST = 93;
    //公积金利率
    public final static int FILTER_TYPE_LONG_YEAR_HOUSING_PROVIDENT_FUND_LIST = 94;

    /**
     * These values index PARAM directly in the network path, so a type's value must equal the
     * position of its row. FILTER_TYPE_FEATURE_TYPE and FILTER_TYPE_PURPOSE_REGION share 2 and
     * therefore the same row and cache key. Values 57 and above have no PARAM row and must be
     * handled by a local list in generateFilterAdapter, or the lookup there throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static int FILTER_TYPE_PRICE = 0,//价格
            FILTER_TYPE_PROJECT_TYPE = 1,//项目类型
            FILTER_TYPE_FEATURE_TYPE = 2,//项目特色
            FILTER_TYPE_PURPOSE_REGION = 2,
            FILTER_TYPE_REGION = 3,//区域
            FILTER_TYPE_SCHOOL = 4,//学区
            FILTER_TYPE_SUBWAY = 5,//地铁
            FILTER_TYPE_BUYSIZE = 6,//面积
            FILTER_TYPE_LOOPLINE = 7,//环线
            FILTER_TYPE_LAYOUT = 8,//户型
            FILTER_TYPE_CHECKIN = 9,//入住时间
            FILTER_TYPE_SECHAND_REGION = 10,//区域
            FILTER_TYPE_SECHAND_AREASIZE = 11,//面积
            FILTER_TYPE_SECHAND_PRICE = 12,//价格
            FILTER_TYPE_DISTANCE = 13,//距离
            FILTER_TYPE_SUBWAY_STATION = 14,//地铁站
            FILTER_TYPE_SCHOOL_LIST = 15,//学校
            FILTER_TYPE_COUPONS_TYPE = 16,//卡券类型
            FILTER_TYPE_COUPONS_STATUS = 17,//卡券状态
            FILTER_TYPE_BUDGET = 18,   //总价
    FILTER_TYPE_SEECAR_POSITION = 19,    //上车地点
            FILTER_TYPE_RENT_TYPE = 20,      //出租类型
            FILTER_TYPE_RENT_SINGLE_SEX = 21,     //性别
            FILTER_TYPE_SINGLE_ROOM_TYPE = 22, //合租卧室类型
            FILTER_TYPE_SINGLE_HOUSE_TYPE = 23,   //整租卧室类型

    FILTER_TYPE_PROPERTY = 24, //产权

    FILTER_TYPE_PROPERTYTYPE = 25, //类别

    FILTER_TYPE_FITMENTTYP = 26, //装修类型

    FILTER_TYPE_RENTPAYTYPE = 27, //付款方式

    FILTER_TYPE_FORWARDTYPE = 28, //朝向

    FILTER_TYPE_RENT_PRICE = 29, //租金

    FILTER_TYPE_RENT_FROM = 30, //来源

    FILTER_TYPE_HARDBOUND_ROOM_STYLE = 31, //风格

    FILTER_TYPE_REVIEWS_COMMENT_PROPERTY_TYPE = 32, //物业类型

    FILTER_TYPE_REVIEWS_PURCHASECHANNEL = 33, //购买渠道

    FILTER_OTHER_COUPONTYPE = 34, //卡类型

    FILTER_TYPE_SHOP_REGION = 35, //区域

    FILTER_TYPE_SHOP_TYPE = 36, //类型
    //供求
    FILTER_TYPE_SHOP_SUPPLY_AND_DEMAND = 37,
    //交易模式
    FILTER_TYPE_POINTS_TYPE = 38,

    //物业类型
    FILTER_TYPE_PUBLISH_SHOP_TYPE = 39,
    //板块
    FILTER_TYPE_USEDPLATE_LIST = 40,
    //地图
    FILTER_TYPE_SH_MAP_REGION = 41,

    FILTER_TYPE_SH_PLATE = 42,
    FILTER_TYPE_SH_REGION = 43,
    FILTER_TYPE_SOLICTING = 44,//沟通预算

    //新房
    FILTER_TYPE_NEWHOUSE_TYPE = 45, //物业类型
    FILTER_TYPE_NEWHOUSE_PRICE = 46, //价格
    FILTER_TYPE_NEWHOUSE_DISTANCE = 47, //距离
    FILTER_TYPE_NEWHOUSE_SCHOOLTYPE = 48, //学校类型
    FILTER_TYPE_NEWHOUSE_REGION = 49, //区域
    FILTER_TYPE_NEWHOUSE_SCHOOL = 50, //学校
    FILTER_TYPE_NEWHOUSE_SUBSTATION = 51, //地铁站
    FILTER_TYPE_NEWHOUSE_SUBWAY = 52, //地铁线
    FILTER_TYPE_NEWHOUSE_ROOMTYPE = 53, //户型
    FILTER_TYPE_NEWHOUSE_EXISTING = 54, //  现房
    FILTER_TYPE_NEWHOUSE_LOWERPAYMENT = 55,

    FILTER_TYPE_MAP_REGION = 85, //地图区域 二手房
    FILTER_TYPE_MAP_RENT = 86, //地图租金 租房
    FILTER_TYPE_MAP_RENT_MORE = 87, //地图更多 租房

    //上午签到 地图
    FILTER_TYPE_NEW_MORE_LIST             = 80,//更多--共用的 低首付
    FILTER_TYPE_SH_MORE_LIST             = 81,//更多--二手房 户型
    //上午签到 列表
    FILTER_TYPE_SEX=82,//共用性别列表
    FILTER_TYPE_REGION_1ST_LIST=83,//区域共用 列表
    FILTER_TYPE_COUPON_TYPE_LIST = 84,    //卡券类型

    FILTER_TYPE_NEW_1ST_LIST = 78,//第一栏共用 新房列表
    FILTER_TYPE_SECHAND_1ST_LIST = 79,//第一栏共用 二手房房列表

    FILTER_TYPE_SECOND_1ST_LIST = 99,//复看第一栏共用列表 二手房 房列表
    FILTER_TYPE_RENT_1ST_LIST = 98,//第一栏共用 租房列表

    FILTER_TYPE_NEWHOUSE_1ST_LIST = 100,//第一栏共用 新房列表
    FILTER_TYPE_NEWHOUSE_MORE_LIST = 101,//更多 新房列表

    //上午签到
    FILTER_TYPE_HOUSE_TYPE = 76,//物业类型
    FILTER_TYPE_AGE = 75,//共用年龄列表
    FILTER_TYPE_CAREER = 77,//共用职业列表

    //领取券大礼包
    FILTER_TYPE_GRAB_FIFTS_HOUSE_TYPE = 95, //物业类型
    FILTER_TYPE_GRAB_FIFTS_ORDER_TYPE = 96, //礼包券类型
    FILTER_TYPE_GRAB_FIFTS_ORDER_STATUS = 97, //礼包券状态

    FILTER_TYPE_MAX_SIZE=102;

    /**
     * 筛选类的ID
     */
    public static final String FILTER_SELECTED_KEY_ID = "id";

    /**
     * 筛选类的NAME
     */

    public static final String FILTER_SELECTED_KEY_NAME = "selected";

    /**
     * 标题&请求地址&返回数据的key&筛选类型的一级key&筛选类型的二级key
     */
    public final static String[][] PARAM = {
            {"价格", "http://app.realty.example/Other/money", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"项目类型", "http://app.realty.example/Other/projecttype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"特色", "http://app.realty.example/Other/feature", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"区域", "http://app.realty.example/Region/", "region", "regionId", "regionName"},
            {"学区", "http://app.realty.example/Other/school", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"地铁", "http://app.realty.example/Subway", "subWay", "subWayId", "subWayName"},
            {"面积", "http://app.realty.example/Guide/buyarea", "buyArea", DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"环线", "http://app.realty.example/Other/loopline", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"户型", "http://app.realty.example/Other/layout", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"入住", "http://app.realty.example/Other/checkintime", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"区域", "http://app.realty.example/Region/esf", "region", "regionId", "regionName"},
            {"面积", "http://app.realty.example/Other/area", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"价格", "http://api.realty.example/apiv1/house/viewPriceFilter", "content", DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"距离", "http://app.realty.example/Other/distance", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"地铁站", "http://app.realty.example/Subway/detail", "subWayStation", "stationId", "stationName"},
            {"学校", "http://app.realty.example/School", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], "schoolId", "schoolName"},
            {"类型", "http://app.realty.example/Other/coupons", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"状态", "http://app.realty.example/Other/discount", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"总价", "http://app.realty.example/Guide/budget", "budget", DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},

            {"上车地点", "http://app.realty.example/Other/carwhere", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"出租类型", "http://app.realty.example/Other/rentaltype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"性别", "http://app.realty.example/Other/rentsingletype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"类型", "http://app.realty.example/Other/singleroomtype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"卧室", "http://app.realty.example/Other/rentsinglehousetype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"产权", "http://app.realty.example/Other/property", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"类别", "http://app.realty.example/Other/housetype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"装修", "http://app.realty.example/Other/fitmenttype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"付款方式", "http://app.realty.example/Other/rentpaytype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"朝向", "http://app.realty.example/Other/forwardtype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"租金", "http://app.realty.example/Other/rent", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"来源", "http://app.realty.example/Other/housesource", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"风格", "http://app.realty.example/Other/roomstyle", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"物业类型", "http://app.realty.example/Other/commentpropertytype", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"购买渠道", "http://app.realty.example/Other/purchasechannels", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"类型", "http://app.realty.example/Other/coupontype1_6_2", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"区域", "http://app.realty.example/Shopregion/list1_6_1", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], "regionId", "title"},
            {"类型", "http://app.realty.example/Other/shopcategories1_6_1", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"供求", "http://app.realty.example/Other/shoptype1_6_1", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"是否分割", "http://app.realty.example/Other/iscut1_6_1", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"类型", "http://app.realty.example/Other/shopcategories1_6_1", DEFAULT_PARAM_KEYS[PARAM_JSON_KEY], DEFAULT_PARAM_KEYS[PARAM_FIRST_KEY], DEFAULT_PARAM_KEYS[PARAM_SECOND_KEY]},
            {"板块", "http://api.realty.example/apiv1/house/viewPlates", "content", "id", "name"},
            {"区域", "http://api.realty.example/apiv1/house/viewRegions", "content", "id", "name"},
            {"板块", "http://api.realty.example/apiv1/house/viewPlates", "content", "id", "name"},
            {"区域", "http://api.realty.example/apiv1/house/viewRegions", "content", "id", "name"},
            {"租金", "http://api.realty.example/apiv1/active/getRentFilter", "content", "id", "name"},
            //新房
            {"类型", "http://api.realty.example/apiv1/house/projectTypeFilter", "content", "id", "name"},
            {"价格", "http://api.realty.example/apiv1/house/getNewPriceFilter", "content", "id", "name"},
            {"距离", "http://api.realty.example/apiv1/house/getDistanceFilter", "content", "id", "name"},
            {"学校类型", "http://api.realty.example/apiv1/house/getSchoolTypeFilter", "content", "id", "name"},
            {"区域", "http://api.realty.example/apiv1/house/getRegionFilter", "content", "regionId", "regionName"},
            {"学校", "http://api.realty.example/apiv1/house/getSchoolFilter", "content", "schoolId", "schoolName"},
            {"地铁站", "http://api.realty.example/apiv1/house/getSubStationFilter", "content", "stationId", "stationName"},
            {"地铁线", "http://api.realty.example/apiv1/house/getSubWayFilter", "content", "subWayId", "subWayName"},
            {"户型", "http://api.realty.example/apiv1/house/getRoomTypeFilter", "content", "id", "name"},
            {"现房入住", "http://api.realty.example/apiv1/house/getProjectsFilter", "content", "id", "name"},
            {"低首付", "http://api.realty.example/apiv1/house/getProjectsFilter", "content", "id", "name"},
            //成交房源时间范围 (SubmitBargainActivity)
            {"范围", Urls.URL_BARGAIN_RANGE, "content", "id", "name"}

    };

    /**
     * 存储数据的缓存
     */
    public static SparseArray<List<Map<String, Object>>> netDataCache = new SparseArray<List<Map<String, Object>>>();
    /**
     * Holds the lists fetched from the network in this process, keyed like netDataCache. getData
     * serialises this whole map with Gson and writes it to the "screeninglist" preference, so the
     * stored JSON holds the entries put here during the current process. netDataCache also
     * receives the entries read back from preferences in generateUrlData, and getData uses it only
     * to decide whether a key still has to be stored.
     */
    public static Map<Integer, List<Map<String, Object>>> netData = new HashMap<Integer, List<Map<String, Object>>>();
    /**
     * 是否启用数据缓存
     */
    public static boolean ENABLE_DATA_CACHE = true;
    /**
     * 是否是新开启的
     */
    public static boolean IS_FIRST_IN = false;
    public static List<List<Map<String, Object>>> dataList = new ArrayList<>();
    /**
     * Holds one row of two strings for each filter-type value from 0 to FILTER_TYPE_MAX_SIZE - 1,
     * which is 102 rows.
     */
    public static String[][] keyData = new String[FILTER_TYPE_MAX_SIZE][2];
    /**
     * 存储之前定位的时间
     */
    private static String oldTime = null;
    /**
     * 时间是新的记录
     */
    private static boolean isNewTime = false;

    /**
     * 创建数据源适配器
     *
     * @param context    当前环境变量
     * @param type       数据类型,对应{@link FilterUtil#FILTER_TYPE_KEY}
     * @param selectedId 数据已选择的id
     * @param params     筛选请求的参数
     * @param listener   数据加载完成的回调
     */
    @SuppressWarnings("unchecked")
    public static void generateFilterAdapter(Context context, int type, String selectedId, Map<String, Object> params, OnFilterAdapterLoadedListener listener) {
        // Starts empty, so for a type served by the network path the size check at the end is
        // false and the listener is not called a second time from here. Every local case replaces
        // it with a non-empty list.
        List<Map<String, Object>> localMap = new ArrayList<>();

        // The cases below handle the type values whose options are fixed in code. They never index
        // PARAM, so values with no PARAM row, such as FILTER_TYPE_AGE (75) or the unnamed 103 and
        // 104, can be served here.
        switch (type) {
            case FILTER_TYPE_RENT_1ST_LIST:
                // Rent list first column: a small menu whose ids are filter-type values. See
                // generateRentMenu.
                localMap = generateRentMenu();
                break;
            case FILTER_TYPE_AGE:
                localMap = generateAgeList();
                break;
            case FILTER_TYPE_CAREER:
                localMap = generateCareerList();
                break;
            case FILTER_TYPE_DOWN_PAYMENT_LIST:
                // The mortgage-calculator types 88 to 94 all come from fixed lists, with ids drawn
                // from one shared numbering (see the generators further down).
                localMap = gengrateDownPaymentList();
                break;
            case FILTER_TYPE_LOAN_YEARS_LIST:
                localMap = gengrateLoanYearsList();
                break;
            case FILTER_TYPE_INTEREST_RATA_LIST:
                localMap = gengrateInterestRateList();
                break;
            case FILTER_TYPE_LONG_YEAR_INTEREST_RATA_LIST:
                localMap = gengrateLongYearInterestRateList();
                break;
            case FILTER_TYPE_HOUSING_PROVIDENT_FUND_INTEREST_RATA_LIST:
                localMap = gengrateHousingProvidentFundInterestRateList();
                break;
            case FILTER_TYPE_LONG_YEAR_HOUSING_PROVIDENT_FUND_LIST:
                localMap = gengrateLongYearHousingProvidentFundInterestRateList();
                break;
            case FILTER_TYPE_COMBINATION_INTEREST_RATA_LIST:
                localMap = gengrateCombinationInterestRateList();
                break;
            case FILTER_TYPE_SEX:
                localMap = generateSex();
                break;
            case FILTER_TYPE_NEW_1ST_LIST:
                localMap = generateMenu();
                break;
            case FILTER_TYPE_NEWHOUSE_1ST_LIST:
                localMap = generateNewHouseMenu();
                break;
            case FILTER_TYPE_SECHAND_1ST_LIST:
                localMap = generateSHMenu();
                break;
            case FILTER_TYPE_SECOND_1ST_LIST:
                localMap = generateSecondListMenu();
                break;
            case FILTER_TYPE_REGION_1ST_LIST:
                localMap = generateRegionMenu();
                break;
            case FILTER_TYPE_NEW_MORE_LIST:
                localMap = generateMoreMenu();
                break;
            case FILTER_TYPE_NEWHOUSE_MORE_LIST:
                localMap = generateNewHouseMoreMenu();
                break;
            case FILTER_TYPE_SH_MORE_LIST:
                localMap = generateSHMoreMenu();
                break;
            case FILTER_TYPE_MAP_REGION:
                localMap = generateSHMapMenu();
                break;
            case FILTER_TYPE_MAP_RENT_MORE:
                localMap = generateRentMapMoreMenu();
                break;

            case FILTER_TYPE_HOUSE_TYPE:
                localMap = generateType();
                break;
            //领取大礼包
            case FILTER_TYPE_GRAB_FIFTS_ORDER_STATUS:
                //礼包券状态
                localMap = generateGrabGiftsOrderStatus();
                break;
            case FILTER_TYPE_GRAB_FIFTS_HOUSE_TYPE:
                //物业类型
                localMap = generateGrabGiftsType();
                break;
            case FILTER_TYPE_GRAB_FIFTS_ORDER_TYPE:
                //礼包券类型
                localMap = generateGrabGiftsOrderType();
                break;
            // 103 and 104 have no named constant and lie above FILTER_TYPE_MAX_SIZE, so this
            // switch is the only place that serves them. idNameList builds their maps with the
            // same "id" and "name" keys the other local lists use.
            case 103://租金单位 (SubmitBargainActivity)
                localMap = idNameList(new String[][]{{"1", "元/月"}, {"2", "元/年"}});
                break;
            case 104://全景图来源 (CreatePanoramaImageActivity)
                localMap = idNameList(new String[][]{{"1", "从相册选择"}, {"2", "连接相机拍摄"}});
                break;
            default:

                oldTime = (String) SPUtils.get(context, "POSITION", "time", "");
                // PARAM[type] assumes type is a valid row index, from 0 through 56.
                generateUrlData(context, type, selectedId, PARAM[type], params, listener);
                break;
        }
        if (localMap.size() > 0) {
            // Local lists are passed with DEFAULT_PARAM_KEYS, so the listener reads the id from
            // "id" and the label from "name". These lists get no "all" option from getData and are
            // neither cached nor stored in preferences.
            listener.onLoad(localMap, DEFAULT_PARAM_KEYS, selectedId, type);
        }
    }

    /**
     * 先读取本地缓存，缓存中没有时通过网络获取Data
     *
     * @param context        所在的上下文
     * @param type           获取数据的类型
     * @param selectedId     已选择的ID
     * @param param           本次数据的基本数据
     * @param params         本次数据请求的附带参数
     * @param actionReceiver 数据加载完成的回调
     */
    public static void generateUrlData(Context context, int type, String selectedId, String[] param,
                                       Map<String, Object> params, OnFilterAdapterLoadedListener actionReceiver) {
        // Combines the type and the request parameters into one integer. For example, type 14 with
        // a parameter value "3" gives 314, so the same filter loaded for different parent choices
        // is stored under different keys.
        int selectedIdInt = generateCacheKey(type, params);

        // The whole cache is one JSON string in the "POSITION" preferences under "screeninglist".
        // The empty default means nothing has been stored yet, and the request then goes straight
        // to getData.
        String dataSpString = (String) SPUtils.get(context, "POSITION", "screeninglist", "");
        if (!"".equals(dataSpString)) {
            Gson gson = new Gson();
            // Through the TypeToken, Gson turns the stored string keys back into Integer keys, so
            // lookups with the int cache key match the entries written from netData.
            Map<Integer, List<Map<String, Object>>> mapTmp = gson.fromJson(dataSpString, new TypeToken<Map<Integer, List<Map<String, Object>>>>() {
            }.getType());
            // A stored list for this key is handed over directly with this type's PARAM row as
            // keys, and no request or loading dialog happens. The list already has the "all"
            // option and the trimming that getData applied when it was first fetched.
            if (mapTmp.get(selectedIdInt) != null)
                actionReceiver.onLoad(mapTmp.get(selectedIdInt), PARAM[type], selectedId, type);
            else {
                // On a miss, every stored entry is copied into netDataCache before the current key
                // is fetched.
                for (int k : mapTmp.keySet()) {
                    netDataCache.put(k, mapTmp.get(k));
                }
                getData(context, type, selectedId, param, params, actionReceiver, selectedIdInt);
            }
        } else {
            getData(context, type, selectedId, param, params, actionReceiver, selectedIdInt);
        }
    }

    /**
     * 网络请求
     */
    private static void getData(final Context context, final int type, final String selectedId,
                                final String[] param, final Map<String, Object> map,
                                final OnFilterAdapterLoadedListener actionReceiver, final int selectedIdInt) {
        // The loading dialog is shown before the request starts, and each branch of doSuccess and
        // doFail dismisses it. Showing an Android Dialog needs a context that can host a window,
        // such as an Activity.
        final Dialog progress = PromptHelper.createLoadingDialog(context, context.getString(R.string.very_hard_to_load));
        progress.show();

        // The anonymous subclass receives the outcome through doSuccess and doFail. The address
        // comes from column 1 of the row passed in, and the caller's parameter map is handed over
        // with it.
        new RequestHelper(context, param[PARAM_URL], map) {
            @Override
            public void doSuccess(byte[] response) {
                super.doSuccess(response);
                // This String constructor decodes the response bytes with the platform default
                // charset.
                String jsonString = new String(response);
                Gson gson = new Gson();
                // When Gson parses into Map<String, Object>, every JSON number becomes a Double,
                // every array a List and every object a Map. That is why status is cast from
                // Double and the option array is cast to a list of maps.
                Map<String, Object> jsonMapTmp = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Example: a body with "status": 1 parses to 1.0, which floors to 1 and takes the
                // success branch. Status 0 and status -2 each show their own message, and any
                // other value only reaches the status != 1 block below.
                Integer status = (int) Math.floor((Double) jsonMapTmp.get("status"));
                if (status == 1) {
                    // Column 2 names the array field: "list" for rows that use the defaults, or
                    // names such as "content", "region" or "subWay" for others. If the field is
                    // absent or empty, the user sees the "nothing" message and the listener is not
                    // called at all.
                    List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMapTmp.get(param[PARAM_JSON_KEY]);
                    if (mapTemp != null && mapTemp.size() != 0) {
                        List<Map<String, Object>> tempList = mapTemp;

                        // For the existing-home type the server array is a set of groups. When the
                        // first group's selectId is "existinfo", its nested "selection" array
                        // becomes the option list instead of the groups themselves.
                        if (type == FILTER_TYPE_NEWHOUSE_EXISTING && "existinfo".equals(mapTemp.get(0).get("selectId"))) {
                            tempList = (List<Map<String, Object>>) mapTemp.get(0).get("selection");
                        } else if (type == FILTER_TYPE_NEWHOUSE_LOWERPAYMENT && "payment".equals(mapTemp.get(1).get("selectId"))) {
                            // The low-down-payment type reads the second group the same way and
                            // uses it only when that group's selectId is "payment". Otherwise the
                            // whole array is kept. Both types share one request address in PARAM.
                            tempList = (List<Map<String, Object>>) mapTemp.get(1).get("selection");
                        }
                        // Builds the "all" option: an empty id under the row's id key and the
                        // localized "all" text under its label key. This local map shadows the
                        // enclosing method's request-parameter map inside this block.
                        Map<String, Object> map = new HashMap<>();
                        map.put(param[PARAM_FIRST_KEY], "");
                        map.put(param[PARAM_SECOND_KEY], context.getString(R.string.text_all));
                        // Inserting at index 0 and then calling splitMapByBL decides whether the
                        // "all" option survives. Types listed in splitMapByBL keep it. The feature
                        // type keeps it but loses its last server item. Every other type has it
                        // removed again.
                        tempList.add(0, map);
                        splitMapByBL(tempList, type);
                        // The list is stored only when caching is enabled and the key is not
                        // already in netDataCache, so within one process a key is written at most
                        // once. The same list object goes into both maps and to the listener, so a
                        // change the listener makes to it is seen through the caches too.
                        if (ENABLE_DATA_CACHE && null == netDataCache.get(selectedIdInt)) {
                            netDataCache.put(selectedIdInt, tempList);
                            netData.put(selectedIdInt, tempList);
                            Gson gson1 = new Gson();
                            // Serialises the whole netData map and overwrites the stored
                            // preference string with it.
                            String json = gson1.toJson(netData);
                            SPUtils.put(context, "POSITION", "screeninglist", json);
                        }
                        // Called with the type's PARAM row, so the listener reads ids and labels
                        // through that row's columns 3 and 4, such as "stationId" and
                        // "stationName" for the subway-station row.
                        actionReceiver.onLoad(tempList, PARAM[type], selectedId, type);
                    } else {
                        PromptHelper.displayMessage(context, context.getString(R.string.nothing));
                    }

                    // The loading dialog is dismissed here on status 1. On any other status the
                    // listener receives a null list and the dialog is dismissed below.
                    progress.dismiss();
                    progress.cancel();
                } else if (status == 0) {
                    PromptHelper.displayMessage(context, context.getString(R.string.net_error_param));
                } else if (status == -2) {
                    PromptHelper.displayMessage(context, context.getString(R.string.net_error_get));
                }
                // Covers 0, -2 and every other status that is not 1. The listener gets a null
                // list, so listeners have to treat null as "no data", and nothing is cached.
                if (status != 1) {
                    actionReceiver.onLoad(null, PARAM[type], selectedId, type);
                    progress.dismiss();
                    progress.cancel();
                }

            }

            @Override
            public void doFail(byte[] response) {
                super.doFail(response);
                // On a transport failure the listener receives null before the no-connection
                // message is shown. Nothing is cached, so the next call for this key tries the
                // request again.
                actionReceiver.onLoad(null, PARAM[type], selectedId, type);

                PromptHelper.displayMessage(context, context.getString(R.string.net_error_no_connection));
                progress.dismiss();
                progress.cancel();
            }
        };
    }

    /**
     * 通过数据和类型生成数据的Key
     *
     * @param type   数据类型
     * @param params 数据的值
     * @return 数据的KEY
     */
    private static int generateCacheKey(int type, Map<String, Object> params) {
        // Only the value of the last entry iterated is used. With a single-entry map that is
        // simply its value. A numeric value n adds n * 100 to the type: type 49 with "12" gives
        // 1249. A null value, or a null or empty map, leaves the key equal to the type.
        int output;
        if (null != params && params.size() != 0) {
            String strIndex = null;
            for (Map.Entry<String, Object> s : params.entrySet()) {
                strIndex = (String) s.getValue();
            }
            output = type;
            if (null != strIndex) {
                try {
                    // Integer.valueOf throws NumberFormatException for text such as "abc". The
                    // empty catch then leaves the key as the type alone.
                    int index = Integer.valueOf(strIndex);
                    output += index * 100;
                } catch (NumberFormatException e) {
                }
            }
        } else {
            output = type;
        }
        return output;
    }

    /**
     * 按筛选类型去掉列表的首项（特色类型去掉末项），部分类型保持不变
     */
    private static void splitMapByBL(List<Map<String, Object>> originData, int type) {
        // Works in place on the list getData built, with the "all" option at index 0. Example: a
        // server array [A, B] becomes [all, A, B]. For FILTER_TYPE_REGION, which is listed, it
        // stays that way. For FILTER_TYPE_FEATURE_TYPE it becomes [all, A]. For an unlisted type
        // such as FILTER_TYPE_PROJECT_TYPE it becomes [A, B]. The list is never empty here,
        // because getData calls this only after adding the option.
        switch (type) {
            case FILTER_TYPE_LAYOUT:
            case FILTER_TYPE_REGION:
            case FILTER_TYPE_SECHAND_REGION:
            case FILTER_TYPE_SECHAND_PRICE:
            case FILTER_TYPE_SUBWAY_STATION:
            case FILTER_TYPE_PRICE:
            case FILTER_TYPE_SCHOOL_LIST:
            case FILTER_TYPE_COUPONS_STATUS:
            case FILTER_TYPE_SINGLE_HOUSE_TYPE:
            case FILTER_TYPE_NEWHOUSE_TYPE:
            case FILTER_TYPE_NEWHOUSE_REGION:
            case FILTER_TYPE_NEWHOUSE_PRICE:
            case FILTER_TYPE_NEWHOUSE_SUBSTATION:
            case FILTER_TYPE_NEWHOUSE_DISTANCE:
            case FILTER_TYPE_NEWHOUSE_SCHOOLTYPE:
            case FILTER_TYPE_NEWHOUSE_SCHOOL:
            case FILTER_TYPE_NEWHOUSE_SUBWAY:
            case FILTER_TYPE_NEWHOUSE_ROOMTYPE:

            case FILTER_OTHER_COUPONTYPE:
            case FILTER_TYPE_SHOP_REGION:
            case FILTER_TYPE_SHOP_TYPE:
            case FILTER_TYPE_SHOP_SUPPLY_AND_DEMAND:
            case FILTER_TYPE_SH_PLATE:
            case FILTER_TYPE_SH_REGION:

                break;
            case FILTER_TYPE_FEATURE_TYPE:
                // FILTER_TYPE_PURPOSE_REGION has the same value 2, so it also loses its last
                // server item here.
                originData.remove(originData.size() - 1);
                break;
            default:
                // Removes the "all" option that getData has just inserted, leaving exactly the
                // server's items.
                originData.remove(0);
                break;
        }
    }

    /**
     * 物业类型列表
     */
    private static List<Map<String, Object>> generateType() {
        // Fixed property-type options with ids "1" to "3". FILTER_TYPE_HOUSE_TYPE is served from
        // here without a request, and getParamKey pairs that type with "projectTypeId".
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "1");
        map1.put("name", "住宅");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "2");
        map2.put("name", "别墅");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "3");
        map3.put("name", "公寓");


        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        return mapTemp;
    }

    /**
     * 性别列表
     */
    /** A local list of the given {id, name} pairs. */
    private static List<Map<String, Object>> idNameList(String[][] items) {
        // Each item needs at least two strings: index 0 becomes "id" and index 1 becomes "name".
        // The list keeps the order of the items. The unnamed types 103 and 104 are built with it.
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] item : items) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", item[0]);
            map.put("name", item[1]);
            list.add(map);
        }
        return list;
    }

    private static List<Map<String, Object>> generateSex() {
        // The ids start at "0" here, while the age and property-type lists start at "1".
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "0");
        map1.put("name", "男");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "1");
        map2.put("name", "女");

        mapTemp.add(map1);
        mapTemp.add(map2);
        return mapTemp;
    }

    /**
     * 区域、地铁的一级筛选菜单
     */
    private static List<Map<String, Object>> generateRegionMenu() {
        // Each option's id is the decimal text of a filter-type value that has a PARAM row: 10 is
        // the second-hand region and 5 the subway. A chosen id can therefore be parsed and passed
        // back as the type that loads the next level.
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", String.valueOf(10));
        map2.put("name", "区域");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(5));
        map3.put("name", "地铁");

        mapTemp.add(map2);
        mapTemp.add(map3);
        return mapTemp;
    }


    /**
     * 区域、附近、地铁、学区的一级筛选菜单
     */
    private static List<Map<String, Object>> generateMenu() {
        // The ids are filter-type values: 3 region, 13 distance, 5 subway and 4 school. Of these,
        // only 3 is in splitMapByBL's keep list, so the fetched lists for 13, 5 and 4 lose the
        // "all" option.
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", String.valueOf(3));
        map2.put("name", "区域");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(13));
        map3.put("name", "附近");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", String.valueOf(5));
        map4.put("name", "地铁");

        Map<String, Object> map5 = new HashMap<>();
        map5.put("id", String.valueOf(4));
        map5.put("name", "学区");

        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        mapTemp.add(map5);
        return mapTemp;
    }


    /**
     * 新房的一级筛选菜单
     */
    private static List<Map<String, Object>> generateNewHouseMenu() {
        // The ids 49, 47, 52 and 48 are the new-home region, distance, subway-line and school-type
        // values. All four are kept whole by splitMapByBL, and getParamKey maps them to
        // "regionId", "distanceId", "subWayId" and "schoolTypeId".
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", String.valueOf(49));
        map2.put("name", "区域");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(47));
        map3.put("name", "附近");


        Map<String, Object> map6 = new HashMap<>();
        map6.put("id", String.valueOf(52));
        map6.put("name", "地铁");


        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", String.valueOf(48));
        map4.put("name", "学区");


        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map6);
        mapTemp.add(map4);
        return mapTemp;
    }

    /**
     * The ids are 41, 13 and 5. Type 41 is not in splitMapByBL's keep list, so its fetched region
     * list loses the "all" option, and getParamKey gives it "regionId".
     */
    private static List<Map<String, Object>> generateSHMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", String.valueOf(41));
        map2.put("name", "区域");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(13));
        map3.put("name", "附近");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", String.valueOf(5));
        map4.put("name", "地铁");


        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        return mapTemp;
    }

    /**
     * Same three columns as the second-hand menu, but region uses 10, whose row reads the "region"
     * array with "regionId" and "regionName" keys.
     */
    private static List<Map<String, Object>> generateRentMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", String.valueOf(10));
        map2.put("name", "区域");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(13));
        map3.put("name", "附近");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", String.valueOf(5));
        map4.put("name", "地铁");


        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        return mapTemp;
    }

    /**
     * Region here uses 43, which splitMapByBL keeps whole, so this region list keeps its "all"
     * option, unlike the one for 41.
     */
    private static List<Map<String, Object>> generateSecondListMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", String.valueOf(43));
        map2.put("name", "区域");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(13));
        map3.put("name", "附近");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", String.valueOf(5));
        map4.put("name", "地铁");


        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        return mapTemp;
    }

    /**
     * One option whose id 41 selects the region row that reads the "content" array with "id" and
     * "name" keys.
     */
    private static List<Map<String, Object>> generateSHMapMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", String.valueOf(41));
        map2.put("name", "区域");
        mapTemp.add(map2);
        return mapTemp;
    }

    /**
     * The ids 7, 9 and 8 index PARAM rows directly. Of these, only 8 is in splitMapByBL's keep
     * list, so the lists for 7 and 9 arrive without the "all" option.
     */
    private static List<Map<String, Object>> generateMoreMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id",  String.valueOf(7));
        map2.put("name", "低首付");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(9));
        map3.put("name", "现房入住");


        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", String.valueOf(8));
        map4.put("name", "户型");
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        return mapTemp;
    }

    /**
     * Ids 55 and 54 are the two types that getData unwraps from a nested "selection" array.
     * Neither is in splitMapByBL's keep list, so their "all" option is removed, while 53 keeps it.
     */
    private static List<Map<String, Object>> generateNewHouseMoreMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id",  String.valueOf(55));
        map2.put("name", "低首付");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", String.valueOf(54));
        map3.put("name", "现房入住");


        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", String.valueOf(53));
        map4.put("name", "户型");
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        return mapTemp;
    }

    /**
     * A single option whose id 8 is FILTER_TYPE_LAYOUT, which getParamKey maps to "room".
     */
    private static List<Map<String, Object>> generateSHMoreMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id",  String.valueOf(8));
        map4.put("name", "户型");
        mapTemp.add(map4);
        return mapTemp;
    }

    /**
     * A single option whose id 20 is FILTER_TYPE_RENT_TYPE, which getParamKey maps to
     * "rentalTypeId" and whose fetched list loses the "all" option in splitMapByBL.
     */
    private static List<Map<String, Object>> generateRentMapMoreMenu() {
        List<Map<String, Object>> mapTemp = new ArrayList<>();

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id",  String.valueOf(20));
        map4.put("name", "类别");
        mapTemp.add(map4);
        return mapTemp;
    }


    public static List<Map<String, Object>> generateAgeList() {
        // Ids "1" to "8". The age, career, down-payment, loan-year and rate lists together use the
        // ids 1 to 72 in consecutive blocks, so no id repeats across them.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "1");
        map1.put("name", "18岁以下");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "2");
        map2.put("name", "18-23岁");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "3");
        map3.put("name", "24-28岁");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "4");
        map4.put("name", "29-35岁");


        Map<String, Object> map5 = new HashMap<>();
        map5.put("id", "5");
        map5.put("name", "35-40岁");

        Map<String, Object> map6 = new HashMap<>();
        map6.put("id", "6");
        map6.put("name", "40-45岁");

        Map<String, Object> map7 = new HashMap<>();
        map7.put("id", "7");
        map7.put("name", "45-50岁");

        Map<String, Object> map8 = new HashMap<>();
        map8.put("id", "8");
        map8.put("name", "50岁以上");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        mapTemp.add(map5);
        mapTemp.add(map6);
        mapTemp.add(map7);
        mapTemp.add(map8);
        return mapTemp;
    }


    public static List<Map<String, Object>> generateCareerList() {
        // Ids "9" to "20" continue straight on from the age list, which ends at "8".
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "9");
        map1.put("name", "国家机关");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "10");
        map2.put("name", "事业单位");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "11");
        map3.put("name", "金融行业");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "12");
        map4.put("name", "互联网");


        Map<String, Object> map5 = new HashMap<>();
        map5.put("id", "13");
        map5.put("name", "建筑/装修行业");

        Map<String, Object> map6 = new HashMap<>();
        map6.put("id", "14");
        map6.put("name", "餐饮服务业");

        Map<String, Object> map7 = new HashMap<>();
        map7.put("id", "15");
        map7.put("name", "媒体/出版/发行");

        Map<String, Object> map8 = new HashMap<>();
        map8.put("id", "16");
        map8.put("name", "农业/林业/渔业");

        Map<String, Object> map9 = new HashMap<>();
        map9.put("id", "17");
        map9.put("name", "教育培训");

        Map<String, Object> map10 = new HashMap<>();
        map10.put("id", "18");
        map10.put("name", "演艺/文化");

        Map<String, Object> map11 = new HashMap<>();
        map11.put("id", "19");
        map11.put("name", "医疗");

        Map<String, Object> map12 = new HashMap<>();
        map12.put("id", "20");
        map12.put("name", "其他");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        mapTemp.add(map5);
        mapTemp.add(map6);
        mapTemp.add(map7);
        mapTemp.add(map8);
        mapTemp.add(map9);
        mapTemp.add(map10);
        mapTemp.add(map11);
        mapTemp.add(map12);
        return mapTemp;
    }


    private static List<Map<String, Object>> gengrateDownPaymentList() {
        // Ids "21" to "28" run from 9成 down to 2成 in steps of one tenth, so id 21 + k is the
        // option (9 - k)成.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "21");
        map1.put("name", "9成");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "22");
        map2.put("name", "8成");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "23");
        map3.put("name", "7成");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "24");
        map4.put("name", "6成");


        Map<String, Object> map5 = new HashMap<>();
        map5.put("id", "25");
        map5.put("name", "5成");

        Map<String, Object> map6 = new HashMap<>();
        map6.put("id", "26");
        map6.put("name", "4成");

        Map<String, Object> map7 = new HashMap<>();
        map7.put("id", "27");
        map7.put("name", "3成");

        Map<String, Object> map8 = new HashMap<>();
        map8.put("id", "28");
        map8.put("name", "2成");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        mapTemp.add(map5);
        mapTemp.add(map6);
        mapTemp.add(map7);
        mapTemp.add(map8);
        return mapTemp;
    }

    private static List<Map<String, Object>> gengrateLoanYearsList() {
        // The id is years + 28 and the number of periods is years × 12. For example, 15 years is
        // id "43" with 180 periods, and 30 years closes the range at id "58" with 360 periods.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "29");
        map1.put("name", "1年（12期）");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "30");
        map2.put("name", "2年（24期）");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "31");
        map3.put("name", "3年（36期）");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "32");
        map4.put("name", "4年（48期）");


        Map<String, Object> map5 = new HashMap<>();
        map5.put("id", "33");
        map5.put("name", "5年（60期）");

        Map<String, Object> map6 = new HashMap<>();
        map6.put("id", "34");
        map6.put("name", "6年（72期）");

        Map<String, Object> map7 = new HashMap<>();
        map7.put("id", "35");
        map7.put("name", "7年（84期）");

        Map<String, Object> map8 = new HashMap<>();
        map8.put("id", "36");
        map8.put("name", "8年（96期）");


        Map<String, Object> map9 = new HashMap<>();
        map9.put("id", "37");
        map9.put("name", "9年（108期）");

        Map<String, Object> map10 = new HashMap<>();
        map10.put("id", "38");
        map10.put("name", "10年（120期）");

        Map<String, Object> map11 = new HashMap<>();
        map11.put("id", "39");
        map11.put("name", "11年（132期）");

        Map<String, Object> map12 = new HashMap<>();
        map12.put("id", "40");
        map12.put("name", "12年（144期）");


        Map<String, Object> map13 = new HashMap<>();
        map13.put("id", "41");
        map13.put("name", "13年（156期）");

        Map<String, Object> map14 = new HashMap<>();
        map14.put("id", "42");
        map14.put("name", "14年（168期）");

        Map<String, Object> map15 = new HashMap<>();
        map15.put("id", "43");
        map15.put("name", "15年（180期）");

        Map<String, Object> map16 = new HashMap<>();
        map16.put("id", "44");
        map16.put("name", "16年（192期）");


        Map<String, Object> map17 = new HashMap<>();
        map17.put("id", "45");
        map17.put("name", "17年（204期）");

        Map<String, Object> map18 = new HashMap<>();
        map18.put("id", "46");
        map18.put("name", "18年（216期）");

        Map<String, Object> map19 = new HashMap<>();
        map19.put("id", "47");
        map19.put("name", "19年（228期）");

        Map<String, Object> map20 = new HashMap<>();
        map20.put("id", "48");
        map20.put("name", "20年（240期）");


        Map<String, Object> map21 = new HashMap<>();
        map21.put("id", "49");
        map21.put("name", "21年（252期）");

        Map<String, Object> map22 = new HashMap<>();
        map22.put("id", "50");
        map22.put("name", "22年（264期）");

        Map<String, Object> map23 = new HashMap<>();
        map23.put("id", "51");
        map23.put("name", "23年（276期）");

        Map<String, Object> map24 = new HashMap<>();
        map24.put("id", "52");
        map24.put("name", "24年（288期）");


        Map<String, Object> map25 = new HashMap<>();
        map25.put("id", "53");
        map25.put("name", "25年（300期）");

        Map<String, Object> map26 = new HashMap<>();
        map26.put("id", "54");
        map26.put("name", "26年（312期）");

        Map<String, Object> map27 = new HashMap<>();
        map27.put("id", "55");
        map27.put("name", "27年（324期）");

        Map<String, Object> map28 = new HashMap<>();
        map28.put("id", "56");
        map28.put("name", "28年（336期）");


        Map<String, Object> map29 = new HashMap<>();
        map29.put("id", "57");
        map29.put("name", "29年（348期）");

        Map<String, Object> map30 = new HashMap<>();
        map30.put("id", "58");
        map30.put("name", "30年（360期）");


        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        mapTemp.add(map5);
        mapTemp.add(map6);
        mapTemp.add(map7);
        mapTemp.add(map8);
        mapTemp.add(map9);
        mapTemp.add(map10);

        mapTemp.add(map11);
        mapTemp.add(map12);
        mapTemp.add(map13);
        mapTemp.add(map14);
        mapTemp.add(map15);
        mapTemp.add(map16);
        mapTemp.add(map17);
        mapTemp.add(map18);
        mapTemp.add(map19);
        mapTemp.add(map20);


        mapTemp.add(map21);
        mapTemp.add(map22);
        mapTemp.add(map23);
        mapTemp.add(map24);
        mapTemp.add(map25);
        mapTemp.add(map26);
        mapTemp.add(map27);
        mapTemp.add(map28);
        mapTemp.add(map29);
        mapTemp.add(map30);

        return mapTemp;
    }


    private static List<Map<String, Object>> gengrateInterestRateList() {
        // Ids "59" to "62". The rate exists only inside the label text, and the maps hold no
        // numeric field. The first label applies the factor 1.1 to the 4.75% base named in the
        // second.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "59");
        map1.put("name", "利率1.1倍：5.22%");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "60");
        map2.put("name", "基准利率：4.75%");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "61");
        map3.put("name", "利率9.5折：4.51%");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "62");
        map4.put("name", "利率9折：4.28%");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        return mapTemp;
    }

    private static List<Map<String, Object>> gengrateLongYearInterestRateList() {
        // Ids "67" to "70", built on a 4.90% base. For example, 1.1 × 4.90 = 5.39, which is the
        // first label.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "67");
        map1.put("name", "利率1.1倍：5.39%");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "68");
        map2.put("name", "基准利率：4.90%");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "69");
        map3.put("name", "利率9.5折：4.66%");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "70");
        map4.put("name", "利率9折：4.41%");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        mapTemp.add(map4);
        return mapTemp;
    }

    private static List<Map<String, Object>> gengrateHousingProvidentFundInterestRateList() {
        // Ids "63" and "64": the 2.75% base and the label that applies the factor 1.1 to it.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "63");
        map1.put("name", "利率1.1倍：3.03%");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "64");
        map2.put("name", "基准利率：2.75%");


        mapTemp.add(map1);
        mapTemp.add(map2);
        return mapTemp;
    }

    private static List<Map<String, Object>> gengrateLongYearHousingProvidentFundInterestRateList() {
        // Ids "71" and "72", built on a 3.25% base. The first label shows the same base with the
        // factor 1.1 applied.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "71");
        map1.put("name", "利率1.1倍：3.58%");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "72");
        map2.put("name", "基准利率：3.25%");


        mapTemp.add(map1);
        mapTemp.add(map2);
        return mapTemp;
    }

    private static List<Map<String, Object>> gengrateCombinationInterestRateList() {
        // Ids "65" and "66". Each label carries both the fund rate and the commercial rate, the
        // same pairs shown in the short-term fund list (3.03%, 2.75%) and commercial list (5.22%,
        // 4.75%).
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "65");
        map1.put("name", "利率1.1倍：公积金3.03%商贷5.22%");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "66");
        map2.put("name", "基准利率：公积金2.75%商贷4.75%");


        mapTemp.add(map1);
        mapTemp.add(map2);
        return mapTemp;
    }

    //领取大礼包
    private static List<Map<String, Object>> generateGrabGiftsType() {
        // Uses the same ids as generateType but lists them in the order "1", "3", "2". getParamKey
        // maps type 95 to "projectType".
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "1");
        map1.put("name", "普宅");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "3");
        map2.put("name", "公寓");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "2");
        map3.put("name", "别墅");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        return mapTemp;
    }

    private static List<Map<String, Object>> generateGrabGiftsOrderType() {
        // The "all" option with an empty id is written here by hand, because local lists never
        // pass through getData, which is where fetched lists get that option.
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "");
        map1.put("name", "全部");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "13");
        map2.put("name", "礼包");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "11");
        map3.put("name", "优惠券");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        return mapTemp;
    }

    private static List<Map<String, Object>> generateGrabGiftsOrderStatus() {
        // Same layout as the order-type list: "all" with an empty id first, then the two status
        // ids "2" and "3".
        List<Map<String, Object>> mapTemp = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "");
        map1.put("name", "全部");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "2");
        map2.put("name", "已使用");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "3");
        map3.put("name", "已过期");

        mapTemp.add(map1);
        mapTemp.add(map2);
        mapTemp.add(map3);
        return mapTemp;
    }
    /**
     * 获取请求下一界面时的KEY值
     *
     * @param filterType 筛选类型
     */
    public static String getDetailsParamKey(int filterType) {
        // Only the school type differs from getParamKey: it returns "schoolId" here and
        // "schoolTypeId" there. Every other type delegates.
        String KeyString;
        switch (filterType) {
            case FilterUtil.FILTER_TYPE_SCHOOL:
                KeyString = "schoolId";
                break;
            default:
                KeyString = FilterUtil.getParamKey(filterType);
                break;
        }
        return KeyString;
    }

    /**
     * 获取筛选类的KEY
     *
     * @param filterType 筛选类型
     */
    public static String getParamKey(int filterType) {
        // Returns "" for types without a case, such as 2, 6 or 19. Several types share one name:
        // "regionId" for 3, 10, 35, 41, 43 and 49, "typeId" for 16, 34 and 37, and "categoryId"
        // for 36 and 39.
        String KeyString = "";
        switch (filterType) {
            case FilterUtil.FILTER_TYPE_PRICE:
                KeyString = "moneyId";
                break;
            case FilterUtil.FILTER_TYPE_PROJECT_TYPE:
                KeyString = "projectTypeId";
                break;
            case FilterUtil.FILTER_TYPE_REGION:
                KeyString = "regionId";
                break;
            case FilterUtil.FILTER_TYPE_SCHOOL:
                KeyString = "schoolTypeId";
                break;
            case FilterUtil.FILTER_TYPE_SUBWAY:
                KeyString = "subWayId";
                break;
            case FilterUtil.FILTER_TYPE_LOOPLINE:
                KeyString = "looplineId";
                break;
            case FilterUtil.FILTER_TYPE_CHECKIN:
                KeyString = "stayinId";
                break;
            case FilterUtil.FILTER_TYPE_LAYOUT:
                KeyString = "room";
                break;
            case FilterUtil.FILTER_TYPE_SECHAND_REGION:
                KeyString = "regionId";
                break;
            case FilterUtil.FILTER_TYPE_SECHAND_AREASIZE:
                KeyString = "areaId";
                break;
            case FilterUtil.FILTER_TYPE_SECHAND_PRICE:
                KeyString = "priceId";
                break;
            case FilterUtil.FILTER_TYPE_DISTANCE:
                KeyString = "distanceId";
                break;
            case FilterUtil.FILTER_TYPE_SUBWAY_STATION:
                KeyString = "stationId";
                break;
            case FilterUtil.FILTER_TYPE_SCHOOL_LIST:
                KeyString = "schoolId";
                break;
            case FilterUtil.FILTER_TYPE_COUPONS_TYPE:
                KeyString = "typeId";
                break;
            case FilterUtil.FILTER_TYPE_COUPONS_STATUS:
                KeyString = "stateId";
                break;
            case FilterUtil.FILTER_TYPE_BUDGET:
                KeyString = "budgetId";
                break;
            case FilterUtil.FILTER_TYPE_RENT_TYPE:
                KeyString = "rentalTypeId";
                break;
            case FilterUtil.FILTER_TYPE_RENT_SINGLE_SEX:
                KeyString = "rentSexId";
                break;
            case FilterUtil.FILTER_TYPE_SINGLE_ROOM_TYPE:
                KeyString = "singleRoomTypeId";
                break;
            case FilterUtil.FILTER_TYPE_SINGLE_HOUSE_TYPE:
                KeyString = "bedRoom";
                break;
            case FilterUtil.FILTER_TYPE_PROPERTY:
                KeyString = "propertyId";
                break;
            case FilterUtil.FILTER_TYPE_PROPERTYTYPE:
                KeyString = "propertytypeId";
                break;
            case FilterUtil.FILTER_TYPE_FITMENTTYP:
                KeyString = "fitmenttypId";
                break;
            case FilterUtil.FILTER_TYPE_RENTPAYTYPE:
                KeyString = "rentpaytypeId";
                break;
            case FilterUtil.FILTER_TYPE_FORWARDTYPE:
                KeyString = "forwardtypeId";
                break;
            case FilterUtil.FILTER_TYPE_RENT_PRICE:
                KeyString = "rentId";
                break;
            case FilterUtil.FILTER_TYPE_RENT_FROM:
                KeyString = "sourceId";
                break;
            case FilterUtil.FILTER_TYPE_HOUSE_TYPE:
                KeyString = "projectTypeId";
                break;
            case FilterUtil.FILTER_TYPE_HARDBOUND_ROOM_STYLE:
                KeyString = "styleId";
                break;
            case FilterUtil.FILTER_TYPE_REVIEWS_COMMENT_PROPERTY_TYPE:
                KeyString = "commentPropertyTypeId";
                break;
            case FilterUtil.FILTER_TYPE_REVIEWS_PURCHASECHANNEL:
                KeyString = "purchasechannelsId";
                break;

            case FilterUtil.FILTER_OTHER_COUPONTYPE:
                KeyString = "typeId";
                break;

            case FilterUtil.FILTER_TYPE_SHOP_REGION:
                KeyString = "regionId";
                break;
            case FilterUtil.FILTER_TYPE_SHOP_TYPE:
                KeyString = "categoryId";
                break;
            case FilterUtil.FILTER_TYPE_SHOP_SUPPLY_AND_DEMAND:
                KeyString = "typeId";
                break;
            case FilterUtil.FILTER_TYPE_POINTS_TYPE:
                KeyString = "pointsId";
                break;
            case FilterUtil.FILTER_TYPE_PUBLISH_SHOP_TYPE:
                KeyString = "categoryId";
                break;
            case FilterUtil.FILTER_TYPE_USEDPLATE_LIST:
                KeyString = "plateId";
                break;

            case FilterUtil.FILTER_TYPE_SH_MAP_REGION:
                KeyString = "regionId";
                break;
            case FilterUtil.FILTER_TYPE_SH_PLATE:
                KeyString = "plateId";
                break;
            case FilterUtil.FILTER_TYPE_SH_REGION:
                KeyString = "regionId";
                break;
            case FilterUtil.FILTER_TYPE_SOLICTING:
                KeyString = "budget";
                break;
            //新房
            case FilterUtil.FILTER_TYPE_NEWHOUSE_TYPE:
                KeyString = "projectType";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_PRICE:
                KeyString = "moneyId";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_DISTANCE:
                KeyString = "distanceId";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_SCHOOLTYPE:
                KeyString = "schoolTypeId";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_REGION:
                KeyString = "regionId";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_SCHOOL:
                KeyString = "schoolId";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_SUBSTATION:
                KeyString = "subWayStationId";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_SUBWAY:
                KeyString = "subWayId";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_ROOMTYPE:
                KeyString = "roomType";
                break;

            case FilterUtil.FILTER_TYPE_NEWHOUSE_EXISTING:
                KeyString = "existinfo";
                break;
            case FilterUtil.FILTER_TYPE_NEWHOUSE_LOWERPAYMENT:
                KeyString = "payment";
                break;
            case FilterUtil.FILTER_TYPE_MAP_RENT:
                KeyString = "rentMapId";
                break;
            //礼包
            case FilterUtil.FILTER_TYPE_GRAB_FIFTS_HOUSE_TYPE:
                KeyString = "projectType";
                break;
            default:
                break;
        }
        return KeyString;
    }

    /**
     * 替换Map中参数的键
     *
     * @param srcMap         原本的Map
     * @param srcKey         原本的Key
     * @param replacementKey 替换的key
     * @return 替换过的Map
     */
    public static Map<String, Object> replaceParams(Map<String, Object> srcMap, String srcKey, String replacementKey) {
        // Changes srcMap in place and returns that same map in both branches. Example:
        // {"regionId": "5"} with srcKey "regionId" and replacementKey "plateId" becomes
        // {"plateId": "5"}. An existing value under replacementKey is overwritten. A key that is
        // absent, or mapped to null, leaves nothing under either key.
        Map<String, Object> struct = null;
        Object object = srcMap.remove(srcKey);
        if (null != object) {
            srcMap.put(replacementKey, object);
            struct = srcMap;
        } else {
            struct = srcMap;
        }
        return struct;
    }

    public interface OnFilterAdapterLoadedListener {
        /**
         * originData is null after a failed request or a status other than 1, and otherwise holds
         * the options to show. mParam is a PARAM row or DEFAULT_PARAM_KEYS, whose indexes 3 and 4
         * name the id and label keys in each map. selectedId and type are handed back exactly as
         * the caller passed them.
         */
        void onLoad(List<Map<String, Object>> originData, String[] mParam, String selectedId, int type);
    }
}
