/*
 * Carries list filter criteria as a serializable bean and turns them into request parameters. The
 * setFilterParam overloads build small maps describing one filter event, with isAdd defaulting to
 * false and filterName to null. prepareParams copies each non-null field into a caller's parameter
 * map, then fills the remaining keys from keyData.
 */
package com.miretia.agent.function_package.screen.xiaoer_filter;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FilterBean implements Serializable {
	public static final String PARAM = "paramList";
	public static final String KEY = "FilterBean";
	public String menuId;//菜单ID
	public String projectType;
	public String projectName;
	public String subName;
	public String subId;
	public String plateId;// 小区id
	public String projectTypeId;// 小导航 对应id
	public String searchTitle;// 搜索标题
	public String regionId;// 地区id
	public String maxPrice;
	public String minPrice;
	public String isSubWay;
	public String isSchoolArea;
	public String payment;
	public String typeId;
	public String shopId;

	public String subWayId;
	public String subWayStationId;
	public String auction;
	public String businesscircle;
	private static final long serialVersionUID = -3910391264267704384L;
	/**
	 * Row i holds the chosen value for the key that FilterUtil.getParamKey(i) returns;
	 * prepareParams reads only column 0.
	 */
	public String[][] keyData = new String[227][2];          // 保存所有选中的条件数据
	
	public static Map<String,Object> setFilterParam(String key, int type, int position, int childPosition){
		return setFilterParam(key, type, position, childPosition, false);
	}
	public static Map<String,Object> setFilterParam(String key, int type, int position, int childPosition, boolean isAdd) {
		return setFilterParam(key, null, type, position, childPosition, isAdd);
	}
	public static Map<String,Object> setFilterParam(String key, String filterName, int type, int position, int childPosition, boolean isAdd) {
		Map<String,Object> map =  new HashMap<String, Object>();
		map.put("key", key);
		map.put("type", type);
		map.put("position", position);
		map.put("childPosition", childPosition);
		map.put("isAdd", isAdd);
		map.put("filterName", filterName);
		return map;
	}
	public void prepareParams(Map<String, Object> param) {
		
		// Menu "47" sets isSubWay to "1", though a non-null isSubWay field below overwrites it.
		if(!TextUtils.isEmpty(this.menuId) && "47".equals(this.menuId)) {
			param.put("isSubWay", "1");
		}
		if(this.projectName != null) {
			param.put("projectName", this.projectName);
		}
		if(this.subName != null) {
			param.put("subName", this.subName);
		}
		if(this.subId != null) {
			param.put("subId", this.subId);
		}
		if(this.plateId != null) {
			param.put("plateId", this.plateId);
		}
		if(this.projectTypeId != null) {
			param.put("projectTypeId", this.projectTypeId);
		}
		if(this.searchTitle != null) {
			param.put("searchTitle", this.searchTitle);
		}
		if(this.regionId != null) {
			param.put("regionId", this.regionId);
		}
		if(this.maxPrice != null) {
			param.put("maxPrice", this.maxPrice);
		}
		if(this.minPrice != null) {
			param.put("minPrice", this.minPrice);
		}
		if(this.isSubWay != null) {
			param.put("isSubWay", this.isSubWay);
		}
		if(this.isSchoolArea != null) {
			param.put("isSchoolArea", this.isSchoolArea);
		}
		if(this.payment != null) {
			param.put("payment", this.payment);
		}
		if(this.projectType != null) {
			param.put("projectType", this.projectType);
		}
		if(this.typeId != null) {
			param.put("typeId", this.typeId);
		}
		// shopId is sent under the name "except".
		if(this.shopId != null) {
			param.put("except", this.shopId);
		}
		if(this.subWayId != null) {
			param.put("subWayId", this.subWayId);
		}
		// Any non-null auction value is sent as "1", not as its own text.
		if(this.auction != null) {
			param.put("auction", "1");
		}
		if(this.subWayStationId != null) {
			param.put("subWayStationId", this.subWayStationId);
		}
		if(this.businesscircle != null) {
			param.put("businesscircle", this.businesscircle);
		}
		// keyData entries fill only keys that are still absent or null, so the named fields above
		// and any value the caller already put win over them; rows for which FilterUtil gives no
		// key are skipped.
		for (int i = 0; i < keyData.length; i++) {
			String key = FilterUtil.getParamKey(i);
			if (keyData[i][0] != null && !TextUtils.isEmpty(key)){
				// 前面如果放了的话，后面就不放了
				if (param.get(key) == null) {
					param.put(key, keyData[i][0]);
				}
			}
		}
	}
}
