/*
 * Holds int codes from 1 to 42, each naming one listing, map, search or activity page in its
 * trailing comment, so other code can tell pages apart by number.
 */
package com.miretia.agent.function_package.screen.xiaoer_filter;

/**
 * The class has only static constants. Values run from 1 to 42 with no gaps or repeats, and no
 * constant takes 0. Nothing in the class checks that values are unique, so a new page should take
 * the next free number, 43.
 */
public class PageType {
    /**
     * Codes 1 to 4 are the basic property listing kinds; later list codes such as 12, 19, 27 and
     * 28 cover similar kinds on other pages, so the code chosen must match the page, not just the
     * property kind.
     */
    public static final int CONTENT_SECOND_HOUSE_LIST        =         1;        //二手房列表
    public static final int CONTENT_NORMAL_HOUSE_LIST        =         2;        //新房列表
    public static final int CONTENT_WRITING_HOUSE_LIST       =         3;        //写字楼列表
    public static final int CONTENT_VILLA_HOUSE_LIST         =         4;        //别墅列表
    public static final int CONTENT_FEATURE_ID_SUBWAY        =         5;        //二手房地铁找房
    public static final int CONTENT_FEATURE_ID_SCHOOL        =         6;        //二手房学区找房
    public static final int CONTENT_FEATURE_ID_LOWPAYMENT    =         7;        //低首付
    public static final int CONTENT_FEATURE_ID_COMP_APARTMENT=         8;        //成套公寓
    public static final int CONTENT_FEATURE_ID_DECORATION    =         9;        //精装修
    public static final int CONTENT_INDEX_LAYOUT_LIST        =         10;        //户型列表
    public static final int CONTENT_SEARCH_ALL_LIST          =         11;        //栗子找房列表
    public static final int CONTENT_RENT_LIST                =         12;        //出租
    public static final int CONTENT_PLOT_LIST                =         13;        //楼盘
    public static final int CONTENT_MINE_COUPONE_LIST        =         14;       //　我的优惠劵
    public static final int CONTENT_HARDBOUND_ROOM_LIST      =         15;       //精装公寓房间列表
    /**
     * Map pages are 17, 18 and 23, not a single block, so a check for any map page must list each
     * code.
     */
    public static final int CONTENT_DISCOUNT_COUPON          =         16;       //获得优惠券
    public static final int CONTENT_SECOND_MAP               =         17;       //二手 地图

    public static final int CONTENT_RENT_MAP_LIST            =         18;       //租赁  地图
    public static final int CONTENT_SHOP_HOUSE_LIST          =         19;       //商铺列表
    /**
     * Agency management lists are 20, 21, 22 and 24; the global map code 23 sits between them.
     */
    public static final int CONTENT_MIDDLEMAN_HOUSE_RENT_LIST =        20;        //中介房源管理出租列表
    public static final int CONTENT_MIDDLEMAN_HOUSE_SECOND_LIST =      21;        //中介房源管理二手房列表
    public static final int CONTENT_MIDDLEMAN_HOUSE_SHOP_LIST =        22;        //中介房源管理 商铺租售列表
    public static final int CONTENT_MAP_RENT_ALL_LIST         =        23;       //全局  地图
    public static final int CONTENT_MIDDLEMAN_HOUSE_OFFICE_LIST =      24;        //中介房源管理写字楼列表
    public static final int CONTENT_PAGE_SECOND_HOUSE         =        25;        //首页  二手房
    public static final int CONTENT_PAGE_GRAB_GIFTS           =        26;        //抢礼券活动
    public static final int CONTENT_PAGE_NEWHOUSE_LIST        =        27;        //新房
    public static final int CONTENT_PAGE_OFFICE_LIST          =        28;        //写字楼
    public static final int CONTENT_PAGE_RENT_DEAL_LIST       =        29;        //租金
    public static final int CONTENT_SHOP_RENT_HOUSE_LIST      =        30;        //商铺租赁
    public static final int CONTENT_SHOP_OUT_HOUSE_LIST       =        31;        //商铺出售
    public static final int CONTENT_PAGE_OFFICE_RENT_LIST     =        32;        //写字楼租赁列表
    public static final int CONTENT_PAGE_CHECK_PRICE_LIST     =       33;        //免费估价
    /**
     * 34 and 35 are page-level subway and school searches, separate from the second-hand versions
     * 5 and 6; the two pairs must not be swapped.
     */
    public static final int CONTENT_PAGE_SUBWAY_HOUSE          =       34;        //地铁找房
    public static final int CONTENT_PAGE_SCHOOL_HOUSE          =       35;        //学区找房
    public static final int CONTENT_PAGE_AGENT_REGION          =       36;        //遇见专属顾问
    public static final int CONTENT_PAGE_RECRYUTNEBT          =        37;        //招聘
    public static final int CONTENT_PAGE_EXCLUSIVE_SECOND     =        38;        //专属二手房
    public static final int CONTENT_PAGE_EXCLUSIVE_SHOP       =        39;        //专属商铺
    public static final int CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND = 40;              //府管二手房
    public static final int CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP = 41;               //府管商铺
    public static final int CONTENT_PAGE_REPORT_PROCESS       =        42;        //报备进度
}
