/*
 * Supplies option lists for screening filters, where each entry is a map holding an id and a
 * display name. A caller sets a ScreenCallBack and then calls screenKeys with a ScreenKeys
 * constant. That call stores the key and then does one of two things: it builds a fixed list
 * locally and hands it straight to the callback, or it sends a request through RequestHelper. For
 * requests, a shared response handler cleans the returned list, prepends an unrestricted entry and
 * passes it on. The stored key is the only state that path reads back, so a response is shaped by
 * the key most recently passed to screenKeys. Four custom keys are answered by an optional
 * ScreenCustomCallBack instead.
 */
package com.miretia.agent.screen;

import android.content.Context;
import android.text.TextUtils;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenData {
    private Context context;
    /**
     * Key from the latest screenKeys call; addAllAndBack reads it when a response arrives to
     * choose the field names and the leading entry.
     */
    private int key;

    /**
     * The context is used only to pass to RequestHelper on each request.
     */
    public ScreenData(Context context) {
        this.context = context;
    }

    public ScreenCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ScreenCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives every result, whether built locally or taken from a response; it must be set before
     * screenKeys, because each answering branch calls it without a null check.
     */
    private ScreenCallBack callBack;

    public void setCustomCallBack(ScreenCustomCallBack customCallBack) {
        this.customCallBack = customCallBack;
    }

    /**
     * Optional; while unset, the custom keys are answered with a null list.
     */
    private ScreenCustomCallBack customCallBack;

    /** 接口回调 */
    public interface ScreenCallBack {
        void callBack(List<Map<String, Object>> mapList);
    }

    /**
     * Lets the caller supply lists for the custom keys; it is given the same key that screenKeys
     * received.
     */
    public interface ScreenCustomCallBack {
        List<Map<String, Object>> backCustomData(int key);
    }

    /**
     * Each branch works in one of three ways: it passes a local list to callBack at once, it
     * starts a request answered later through the shared callback, or it asks the custom callback.
     * A key matching no branch, like JS_HOUSE_ALL_PRICE, produces no callback at all.
     */
    public void screenKeys(int key) {
        // Stored before dispatch because the request branches return immediately, and their
        // response handler needs the key later.
        this.key = key;
        if (key == ScreenKeys.SECOND_HOUSE_LIST) {                     // 二手房：
            callBack.callBack(secondHouseList());
        } else if (key == ScreenKeys.NEW_HOUSE_TYPE) {              // 新房：
            newHouseType();
        } else if (key == ScreenKeys.NEW_HOUSE_REGION) {              // 新房区域：
            newHouseRegion();
        } else if (key == ScreenKeys.HOUSE_TYPE_ALL) {              // 房源类型：
            callBack.callBack(houseTypeList());
        } else if (key == ScreenKeys.HOUSE_REGION_LIST || key == ScreenKeys.HOUSE_REGION_LIST_UNLIMIT || key == ScreenKeys.HOUSE_REGION_PERSON || key == ScreenKeys.OFFICE_REGION) {           // 区域
            houseRegionList();
        } else if (key == ScreenKeys.SHOP_REGION_TYPE) {              // 商铺趋势：
            callBack.callBack(shopRegionList());
        } else if (key == ScreenKeys.RENT_REGION_TYPE) {              // 租房趋势：
            callBack.callBack(rentRegionList());
        } else if (key == ScreenKeys.MANAGE_HOUSE_STATUS) {              // 房源管理：
            callBack.callBack(manageHouseStatus());
        } else if (key == ScreenKeys.PUSH_HOUSE_DAYS) {              // 房源推送天数：
            callBack.callBack(pushHouseDays());
        } else if (key == ScreenKeys.CHECK_HOUSE_TYPE) {              // 房源核销-房源选择：
            callBack.callBack(checkHouseType());
        } else if (key == ScreenKeys.CHECK_HOUSE_STATUS) {             // 房源核销-核销状态：
            callBack.callBack(checkHouseStatus());
        } else if (key == ScreenKeys.MANAGE_FILTER_AREA) {             // 房源管理> 面积筛选：
            manageFilterArea();
        } else if (key == ScreenKeys.MANAGE_FILTER_PRICE) {             // 房源管理> 价格筛选：
            manageFilterPrice();
        } else if (key == ScreenKeys.GET_REPORT_REGION) {             // 报备区域：
            getReportRegion();
        } else if (key == ScreenKeys.NEW_HOUSE_PRICE) {             // 价格
            getNewHousePrice();
        } else if (key == ScreenKeys.NEW_HOUSE_ROOM_TYPE) {             // 房型
            getNewHouseRoomType();
        } else if (key == ScreenKeys.NEW_HOUSE_ALL_PRICE) {             // 售价
            newHouseAllPrice();
        } else if (key == ScreenKeys.NEW_BAO_REGION) {             // 报备-区域
            newBaoRegion();
        } else if (key == ScreenKeys.BARGAIN_STATE) {             // 成交状态
            callBack.callBack(bargainState());
        } else if (key == ScreenKeys.BARGAIN_PRICE_STATE) {             // 价格筛选
            // Uses the same endpoint as MANAGE_FILTER_PRICE, but addAllAndBack does not test for
            // this key, so its leading entry gets an empty-string id instead of -1.
            manageFilterPrice();
        } else if (key == ScreenKeys.BIDDING_HOUSE_TYPE) {             // 斩单房源类型
            biddingTypeList();
        } else if (key == ScreenKeys.NEW_JS_REGION) {             // 区域
            // Same endpoint as NEW_HOUSE_REGION, but only NEW_HOUSE_REGION switches to regionId
            // and regionName; this key is filtered on id and name.
            newJSRegion();
        } else if (key == ScreenKeys.JS_HOUSE_ALL_PRICE) {             // 无筛选数据
        } else if (key == ScreenKeys.OFFICE_STATUS) {             // 审核状态
            callBack.callBack(getOfficeStatus());
        } else if (key == ScreenKeys.OFFICE_SAD) {             // 写字楼出租/出售
            callBack.callBack(getSAD());
        } else if (key == ScreenKeys.OFFICE_AREA) {             // 面积
            callBack.callBack(getArea());
        } else if (key == ScreenKeys.PASSENGER_TYPE) {             // 需求种类
            passengerType();
        } else if (key == ScreenKeys.PASSENGER_ROOM) {             // 需求房型
            passengerRoom();
        } else if (key == ScreenKeys.PASSENGER_PRICE_RENT) {             // 租金需求
            passengerRentPrice();
        } else if (key == ScreenKeys.PASSENGER_PRICE_SECOND) {             // 售价需求
            passengerSecondPrice();
        } else if (key == ScreenKeys.NEW_LIST_SPECIAL) {             // 楼盘特色
            newListSpecial();
        } else if (key == ScreenKeys.SECOND_AREA) {             // 二手房区域
            secondArea();
        } else if (key == ScreenKeys.CUSTOM_CLIENT_TYPE || key == ScreenKeys.CUSTOM_SORT || key == ScreenKeys.CUSTOM_STATUS  || key == ScreenKeys.HOUSE_STATUS) { // 自定义key
            // The custom list is forwarded as returned, without the filtering or leading entry
            // that the request path adds.
            if (customCallBack == null) {
                callBack.callBack(null);
            } else
                callBack.callBack(customCallBack.backCustomData(key));
        }
    }

    private void secondArea() {
        // Like the other request methods, this returns at once; its result reaches callBack only
        // through the shared callback.
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/viewHousesFilter", callback, true);
    }

    private void passengerType() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/getDemandHouseSourcesFilter", callback, true);
    }

    private void passengerRoom() {
        // Same endpoint as getNewHouseRoomType; neither key changes the leading entry, so both
        // callers receive a list shaped the same way.
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/getRoomTypeFilter", callback, true);
    }

    private void passengerSecondPrice() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/getDemandHouseBudgetFilter", callback, true);
    }

    private void passengerRentPrice() {
        // Rent and sale price demands come from different endpoints but share the same response
        // handling.
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/active/getRentFilter", callback, true);
    }

    private void newListSpecial() {
        RequestHelper.httpRequire(context, null, "http://projects.estate-agent.example/jsbapi/v2/getFeaturesFilter", callback, true);
    }

    private List<Map<String, Object>> getOfficeStatus() {
        List<Map<String, Object>> list = new ArrayList<>();
        // Parallel arrays: entry i pairs idArr[i] with tvArr[i]. The loop runs over idArr, so
        // tvArr must be at least as long. Ids here are strings, while ids from responses stay as
        // parsed.
        String[] idArr = {"0", "1", "3", "4"};
        String[] tvArr = {"不限", "未审核", "审核通过", "审核未通过"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    private List<Map<String, Object>> getSAD() {
        List<Map<String, Object>> list = new ArrayList<>();
        // The unrestricted entry uses -1 here, while getOfficeStatus and manageHouseStatus use 0
        // and several other lists use an empty string; each value goes to the caller unchanged.
        String[] idArr = {"-1", "4", "5"};
        String[] tvArr = {"不限", "写字楼出租", "写字楼出售"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    private List<Map<String, Object>> getArea() {
        List<Map<String, Object>> list = new ArrayList<>();
        // Nine entries: the unrestricted -1, then ids 1 to 8 for the area bands in ascending
        // order.
        String[] idArr = {"-1", "1", "2", "3", "4", "5", "6", "7", "8"};
        String[] tvArr = {"不限", "100㎡以下", "100-200㎡", "200-300㎡", "300-500㎡", "500-800㎡", "800-1000㎡", "1000-2000㎡", "2000㎡以上"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    private void newJSRegion() {
        RequestHelper.httpRequire(context, null, "http://projects.estate-agent.example/jsbapi/v2/getRegionFilter", callback, true);
    }

    private void newBaoRegion() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/bao/viewRegionFilter", callback, true);
    }

    private void newHouseAllPrice() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/viewPriceFilter", callback, true);
    }

    private void getNewHouseRoomType() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/getRoomTypeFilter", callback, true);
    }

    private void getNewHousePrice() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/getNewPriceFilter", callback, true);
    }

    private void getReportRegion() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/bao/viewRegions", callback, true);
    }

    private void manageFilterPrice() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/getPriceFilter", callback, true);
    }

    private void manageFilterArea() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/getAreaFilter", callback, true);
    }

    private List<Map<String, Object>> bargainState() {
        List<Map<String, Object>> list = new ArrayList<>();

        // The first id is an empty string, the same as in checkHouseStatus, checkHouseType,
        // shopRegionList and rentRegionList.
        String[] idArr = {"", "3", "1", "4"};
        String[] tvArr = {"不限", "已成交", "成交审核中", "成交审核失败"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * @return 核销状态
     */
    private List<Map<String, Object>> checkHouseStatus() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] idArr = {"", "1", "2"};
        String[] tvArr = {"不限", "已核销", "未核销"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * @return 房源类型
     */
    private List<Map<String, Object>> checkHouseType() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] idArr = {"", "1", "2"};
        String[] tvArr = {"不限", "二手房", "租房"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * @return 房源推送天数
     */
    private List<Map<String, Object>> pushHouseDays() {
        List<Map<String, Object>> list = new ArrayList<>();
        // No unrestricted entry: every option is a concrete day count, and each id string matches
        // the number in its label.
        String[] idArr = {"1", "2", "3", "5", "7", "15"};
        String[] tvArr = {"1天", "2天", "3天", "5天", "7天", "15天"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * @return 房源状态列表
     */
    private List<Map<String, Object>> manageHouseStatus() {
        List<Map<String, Object>> list = new ArrayList<>();

        // Same ids and labels as getOfficeStatus.
        String[] idArr = {"0", "1", "3", "4"};
        String[] tvArr = {"不限", "未审核", "审核通过", "审核未通过"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * @return 商铺趋势-商铺类型列表
     */
    private List<Map<String, Object>> shopRegionList() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] idArr = {"", "1", "2", "3"};
        String[] tvArr = {"不限", "商铺出售", "出租转租", "出兑转让"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * @return 租房趋势-房源列表
     */
    private List<Map<String, Object>> rentRegionList() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] idArr = {"", "1", "2"};
        String[] tvArr = {"不限", "整租", "合租"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * @return 二手房列表
     */
    private List<Map<String, Object>> secondHouseList() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] idArr = {"1", "2", "3", "4", "5"};
        // Labels are the literal strings name1 through name5.
        String[] tvArr = {"name1", "name2", "name3", "name4", "name5"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    private List<Map<String, Object>> houseTypeList() {
        List<Map<String, Object>> list = new ArrayList<>();
        // No unrestricted entry; ids 1 to 4 map in order to the four property kinds.
        String[] idArr = {"1", "2", "3", "4"};
        String[] tvArr = {"二手房", "租房", "商铺", "写字楼"};

        for (int i = 0; i < idArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", idArr[i]);
            map.put("name", tvArr[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * 接口数据
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> dataList;
            try {
                // If content is a map rather than a list, this cast throws ClassCastException, and
                // the catch then reads the list from content's selection field.
                dataList = (List<Map<String, Object>>) map.get("content");
            } catch (Exception e) {
                // content may be an object holding the list under "selection"
                Map<String, Object> dataMap = (Map<String, Object>) map.get("content");
                dataList = (List<Map<String, Object>>) dataMap.get("selection");
            }
            addAllAndBack(dataList);
        }

        @Override
        public void doFail(int code) {
        }
    };

    /** 斩单房类型 **/
    private void biddingTypeList() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/other/houseTypeFilter", callback, true);
    }

    /** 新房类型列表 **/
    private void newHouseType() {
        RequestHelper.httpRequire(context, null, "http://projects.estate-agent.example/jsbapi/v2/getProjectTypeFilter", callback, true);
    }

    /** 区域列表 **/
    private void houseRegionList() {
        RequestHelper.httpRequire(context, null, "https://api.estate-agent.example/apiv1/house/viewRegions", callback, true);
    }

    /** 新房区域列表 **/
    private void newHouseRegion() {
        RequestHelper.httpRequire(context, null, "http://projects.estate-agent.example/jsbapi/v2/getRegionFilter", callback, true);
    }

    /**
     * Works on the response list in place and passes that same list object to callBack.
     */
    private void addAllAndBack(List<Map<String, Object>> dataList) {
        Map<String, Object> selectMap = new HashMap<>();
        String idKey = "id";
        String nameKey = "name";
        // NEW_HOUSE_REGION responses use regionId and regionName, so both the lookup keys and the
        // leading entry switch to those names; every other key uses id and name.
        if (key == ScreenKeys.NEW_HOUSE_REGION) {
            idKey = "regionId";
            nameKey = "regionName";
            selectMap.put("regionId", "");
            selectMap.put("regionName", "不限");
        } else if (key == ScreenKeys.HOUSE_REGION_LIST_UNLIMIT || key == ScreenKeys.HOUSE_REGION_PERSON) {
            selectMap.put("id", "");
            selectMap.put("name", "全部区域");
        } else if (key == ScreenKeys.OFFICE_REGION) {
            selectMap.put("id", "0");
            selectMap.put("name", "不限");
        } else if (key == ScreenKeys.MANAGE_FILTER_AREA || key == ScreenKeys.MANAGE_FILTER_PRICE) {
            selectMap.put("id", "-1");
            selectMap.put("name", "不限");
        } else {
            selectMap.put("id", "");
            selectMap.put("name", "不限");
        }
        // Walks backward so that removing index i does not shift entries still to be visited. For
        // example, with key OFFICE_REGION and data [{id 7, name A}, {id 8, name empty}], index 1
        // is dropped and index 0 kept. The leading entry {id 0, name 不限} is then prepended, giving
        // two entries.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            Map<String, Object> map = dataList.get(i);
            // A name value that is not a String makes this cast throw.
            String name = (String) map.get(nameKey);
            // String.valueOf turns a missing id into the text null, which is not empty, so the
            // removeZero result alone decides the id test. The map keeps its original id, because
            // the converted value is used only for this check.
            String id = String.valueOf(map.get(idKey));
            id = PromptHelperB.removeZero(id);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id))
                dataList.remove(i);
        }
        // Report regions and passenger types are returned after the same filtering, but without a
        // leading entry.
        if (key != ScreenKeys.GET_REPORT_REGION && key != ScreenKeys.PASSENGER_TYPE)
            dataList.add(0, selectMap);
        callBack.callBack(dataList);
    }
}
