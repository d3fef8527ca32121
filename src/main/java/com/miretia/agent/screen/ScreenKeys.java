/*
 * Defines integer ids for the filter screens and looks up each id's display title in a static map.
 * getTitle goes through titles(), which fills the map on its first call and returns the same map
 * on every later call. The map is keyed by literal numbers rather than by the constants, so an id
 * and its title entry have to be kept in step by hand. Two string keys, "id" and "name", are also
 * exposed.
 */
package com.miretia.agent.screen;

import java.util.HashMap;
import java.util.Map;

public class ScreenKeys {

	public static final String _ID = "id";
	public static final String _NAME = "name";

	/**------二手房列表筛选---id**/
	public static final int SECOND_HOUSE_LIST = 0;
	/**------新楼盘筛选---id**/
	public static final int NEW_HOUSE_TYPE = 1;
	public static final int NEW_HOUSE_REGION = 2;
	public static final int HOUSE_TYPE_ALL = 3;
	public static final int HOUSE_REGION_LIST = 4;

	/**
	 * Ids are not declared in numeric order: 36, 37 and 38 sit among the lower ids. The highest id
	 * in use is 38, and every id from 0 to 38 has a title.
	 */
	public static final int HOUSE_REGION_LIST_UNLIMIT = 36;

	public static final int HOUSE_REGION_PERSON = 37;
	public static final int HOUSE_STATUS = 38;
	public static final int RENT_REGION_TYPE = 5;
	public static final int SHOP_REGION_TYPE = 6;
	/**-------管理里面的，房源状态筛选---id**/
	public static final int MANAGE_HOUSE_STATUS = 7;
	/**--------发布里面，发布天数查询---id**/
	public static final int PUSH_HOUSE_DAYS = 8;
	public static final int CHECK_HOUSE_TYPE = 9;
	public static final int CHECK_HOUSE_STATUS = 10;
	public static final int MANAGE_FILTER_AREA = 11;
	public static final int MANAGE_FILTER_PRICE = 12;
	public static final int GET_REPORT_REGION = 13;
	public static final int NEW_HOUSE_PRICE = 14;
	public static final int NEW_HOUSE_ROOM_TYPE = 15;
	public static final int NEW_HOUSE_ALL_PRICE = 16;
	public static final int NEW_BAO_REGION = 17;
	public static final int BARGAIN_STATE = 18;
	public static final int BARGAIN_PRICE_STATE = 19;
	public static final int BIDDING_HOUSE_TYPE = 20;
	public static final int NEW_JS_REGION = 21;
	public static final int JS_HOUSE_ALL_PRICE = 22;
	/**-------写字楼筛选------**/
	public static final int OFFICE_SAD = 23;
	public static final int OFFICE_REGION = 24;
	public static final int OFFICE_AREA = 25;
	public static final int OFFICE_STATUS = 26;
	/**-------组件筛选------**/
	public static final int PASSENGER_TYPE = 27;
	public static final int PASSENGER_ROOM = 28;
	public static final int PASSENGER_PRICE_SECOND = 29;
	public static final int PASSENGER_PRICE_RENT = 30;

	public static final int NEW_LIST_SPECIAL = 31;
	public static final int SECOND_AREA = 32;
	public static final int CUSTOM_CLIENT_TYPE = 33;
	public static final int CUSTOM_SORT = 34;
	public static final int CUSTOM_STATUS = 35;
	/**
	 * 若改了id，此处记得修改
	 */
	private static Map<Integer, String> titleMap = new HashMap<Integer, String>();

	/**
	 * Returns null for an id with no entry in titles().
	 */
	public static String getTitle(int id){
		// The int is boxed to an Integer key. For example, getTitle(36) returns the same title as
		// getTitle(4).
		return titles().get(id);
	}
	
	/**
	 * Whether the map is already filled is judged only by its size. The first call puts all 39
	 * entries, and later calls skip straight to the return.
	 */
	private static Map<Integer,String> titles(){
		if(titleMap.size()>0){
			return titleMap;
		}
		//------二手房列表------
		titleMap.put(0, "二手房列表");
		//------新房列表------
		titleMap.put(1, "类型");
		titleMap.put(2, "区域");
		//------租房列表------
		titleMap.put(3, "类型");
		titleMap.put(4, "区域");
		// Id 36 is the unlimited variant of the region list and shares its title with id 4. Titles
		// repeat across many ids, so a title cannot be mapped back to a single id.
		titleMap.put(36, "区域");
		//-------商铺列表-------
		titleMap.put(5, "类型");
		titleMap.put(6, "供求");
		//-------管理房源列表-----
		titleMap.put(7,"状态");
		//-------查看发布-------
		titleMap.put(8,"天数");
		//------检查房源-------
		titleMap.put(9, "类型");
		titleMap.put(10, "状态");
		//------选一选面积
		titleMap.put(11, "面积");
		//------选一选总价
		titleMap.put(12, "总价");
		//------日志筛选
		titleMap.put(13, "区域");
		//------新楼盘筛单价
		titleMap.put(14, "单价");
		titleMap.put(15, "户型");
		titleMap.put(16, "总价");
		titleMap.put(17, "区域");
		//-------砍价砍状态
		titleMap.put(18, "状态");
		//-------砍价砍砍价
		titleMap.put(19, "总价");
		//-------拍卖拍卖
		titleMap.put(20, "类型");
		//-------竞价
		titleMap.put(21, "区域");
		titleMap.put(22, "总价");
		//-------写字楼-----
		titleMap.put(23, "供求");
		titleMap.put(24, "区域");
		titleMap.put(25, "面积");
		titleMap.put(26, "状态");
		//-------组件------
		titleMap.put(27, "类型");
		titleMap.put(28, "居室");
		// Insertion order has no effect in a HashMap, so putting 30 before 29 changes nothing.
		// Both ids get the same price title.
		titleMap.put(30, "价格");
		titleMap.put(29, "价格");
		titleMap.put(31, "特色");
		titleMap.put(32, "面积");
		titleMap.put(33, "客户类型");
		titleMap.put(34, "排序");
		titleMap.put(35, "状态");
		titleMap.put(37, "全部区域");
		titleMap.put(38, "房源状态");
		return titleMap;
	}
}
