/*
 * Holds endpoint addresses for the second-hand housing features: listing, sharing, publishing,
 * pricing, taking listings on or off, auctions and on-site inspection checks. It also holds the
 * keys "list" and "content" that are used to pick lists out of responses. Most constants join the
 * API host with a path under /apiv1/, while a few point to static pages on the mobile site, such
 * as the auction rules, protocol and privacy pages. Each value is a compile-time string constant.
 */
package com.example.baselibrary.independent;

/**
 * Declared final and holding only static constants, so it is never subclassed and needs no
 * instance.
 */
public final class ConstantsF {

	/** 二手房 */

	public static final String J_CANCEL_STICK = "https://api.estate-portal.example"
			+ "/apiv1/house/updateIsStick";// 取消置顶
	/** 二手房列表接口 */
	public static final String URL_SECOND_HAND_LIST = "https://api.estate-portal.example"
			+ "/apiv1/house/viewHouses";
	/** 二手房分享码接口 */
	public static final String URL_SHARE_CODE = "https://api.estate-portal.example"
			+ "/apiv1/other/getSecondWxCode";
	/** 二手房 map 模式目录接口，查询商圈，品牌等条件 */
	public static final String VIEWHOUSE_INFOLIST = "https://api.estate-portal.example"
			+ "/apiv1/house/viewHouseInfoList";
	/** 二手房 查看二手房特色 接口 */
	public static final String VIEWHOUSETRAIT = "https://api.estate-portal.example"
			+ "/apiv1/house/viewHouseTrait";
	/**
	 * Page extension for addresses built on SECONDHOUSEHTML.
	 */
	public static final String SUFFIX = ".htm";
	/**
	 * Ends with a slash, so a path segment followed by SUFFIX can be appended to form a page
	 * address.
	 */
	public static final String SECONDHOUSEHTML = "https://m.estate-portal.example"
			+ "/fang2/";// .htm

	/** 发布新房,房源详情接口 */
	public static final String URL_SHOPS_DETAILS = "https://api.estate-portal.example"
			+ "/apiv1/house/viewHouseEntity";
	/** 接口：房源入库接口 */
	public static final String URL_ADD_SALEHOUSEINFO = "https://api.estate-portal.example"
			+ "/apiv1/house/addSaleHouse";
	/** 楼栋/座 接口 */
	public static final String URL_RELEASE_SEARCH_BUILD = "https://api.estate-portal.example"
			+ "/apiv1/house/viewArchBySubId";
	/** 房号接口 */
	public static final String URL_RELEASE_SEARCH_ROOM = "https://api.estate-portal.example"
			+ "/apiv1/house/viewRoomByArchAndUnit";
	/** 户型图、位置图查询接口 */
	public static final String URL_RELEASE_PIC_PLATE = "https://api.estate-portal.example"
			+ "/apiv1/house/viewLayoutPicsByHouse";
	/** 单元查询楼栋/座接口 */
	public static final String URL_RELEASE_SEARCH_UNIT = "https://api.estate-portal.example"
			+ "/apiv1/house/viewUnitByArch";
	/** 搜索楼盘接口 */
	public static final String URL_RELEASE_SEARCH_NEAR = "https://api.estate-portal.example"
			+ "/apiv1/house/viewNewNearBySubdistricts";
	/** 搜索楼盘接口 */
	public static final String URL_RELEASE_SEARCH_SUB = "https://api.estate-portal.example"
			+ "/apiv1/house/searchSubdistrictByName";
	/** 接口：房源详情信息(二手房)、可编辑客户 */
	public static final String URL_SALE_HOUSE_DETAIL = "https://api.estate-portal.example"
			+ "/apiv1/house/viewSecHouseDetail";
	/** 接口：房源详情信息(二手房)、可分享房源 */
	public static final String URL_SHARE_HOUSE_DETAIL = "https://api.estate-portal.example"
			+ "/apiv1/house/viewHouseInfoForShare";
	/** 二手房客户查看图表 */
	public static final String URL_VISIT_HOUSE_CHART = "https://api.estate-portal.example"
			+ "/apiv1/house/findVisitChartByHouseId";
	/** 接口：刷新二手房 */
	public static final String URL_SECOND_REFRESH = "https://api.estate-portal.example"
			+ "/apiv1/house/refreshForHouse";
	/** 接口：蓝标转盘 */
	public static final String URL_BLUE_CHANGE = "https://api.estate-portal.example"
			+ "/apiv1/house/viewDetailBlueForChange";
	/** 接口：修改房源销售价 */
	public static final String URL_ADJUST_PRICE = "https://api.estate-portal.example"
			+ "/apiv1/house/updateSalePriceByType";
	/** 接口：点击上下架 */
	public static final String URL_HOUSE_STAND = "https://api.estate-portal.example"
			+ "/apiv1/house/houseOnOrOff";
	/** 二手房竞价 */
	/** 房源竞价说明 */
	public static final String URL_TITLE_BIDDING = "https://m.estate-portal.example"
			+ "/static/about_auct.htm";
	/** 接口:房源竞拍 */
	public static final String URL_APPLY_AUCTION = "https://api.estate-portal.example"
			+ "/apiv1/other/applyAuction";

	/** 接口：判断是否可以发布房源 */

	public static final String URL_WHETHER_CAN_PUBLISH = "https://api.estate-portal.example"
			+ "/apiv1/house/whetherCanPublishHouse";

	/** 接口：根据房源id查询可以竞拍房源的基本信息 */

	public static final String URL_HOUSE_FOR_AUCTION = "https://api.estate-portal.example"
			+ "/apiv1/other/viewHouseForAuction";

	/** 接口:删除房源竞拍 */
	public static final String URL_AUCTION_DELETE = "https://api.estate-portal.example"
			+ "/apiv1/other/delAuction";
	/** 接口：我的竞价的 房源竞拍 */
	public static final String URL_MY_AUCTION_RECORD = "https://api.estate-portal.example"
			+ "/apiv1/other/myAuctionRecord";
	/** 接口：房源竞拍历史记录 */
	public static final String URL_AUCTION_RECORD_HISTORY = "https://api.estate-portal.example"
			+ "/apiv1/other/viewRecordHistory";
	/** url_list */
	public static final String URL_LIST_KEY = "list";
	/** url_map_key */
	public static final String URL_MAP_LIST_KEY = "content";

	/** 协议 */
	public static final String URL_PROTOCOL = "https://m.estate-portal.example" + "/static/protocol.htm";
	
	/** 隐私策略 */
	public static final String URL_PRIVACY = "https://m.estate-portal.example" + "/static/newMPrivacy.htm";
	
	/** 接口：实勘之前校验状态 */
	public static final String URL_HAS_CHECK_STATE = "https://api.estate-portal.example"
			+ "/apiv1/house/hasCheckState";
	/** 接口：更新实勘信息 */
	public static final String URL_SAVE_OR_UPDATE_REALESTATE = "https://api.estate-portal.example"
			+ "/apiv1/house/saveOrUpdateRealEstate";
	/** 接口：获取实勘内容 */
	public static final String URL_CHECK_REALE_STATE = "https://api.estate-portal.example"
			+ "/apiv1/house/checkRealEstate";
	/** 接口：删除房源 */
	public static final String URL_DELETE_HOUSE = "https://api.estate-portal.example"
			+ "/apiv1/house/deleteHouse";

	/**
	 * Unlike the other API entries, this path is under /apiv1/base/ rather than house or other.
	 */
	public static final String HOUSE_COUNT = "https://api.estate-portal.example"
			+ "/apiv1/base/checkUserIndex";
}
