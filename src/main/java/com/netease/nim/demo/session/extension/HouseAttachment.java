/*
 * Carries a property listing as a custom message attachment, passing type code 8 to the base
 * class. packData writes the listing fields, and parseData reads them back through getObj, then
 * splits the raw price text into a description, a number and a unit. It replaces a missing or zero
 * price with the negotiable marker. The string constructor parses a JSON text and hands its "data"
 * object to the base class's fromJson. getHouseTypeName turns the numeric listing kind into a
 * display label.
 */
package com.netease.nim.demo.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseAttachment extends CustomAttachment {
    public static final String DATA = "data";

    public static final String TYPE = "type";
    /**
     * Same key as TYPE, so houseType travels under "type" in the payload.
     */
    public static final String HOUSE_TYPE = "type";
    public static final String HOUSE_ID = "houseId";
    public static final String LINK_URL = "linkUrl";
    public static final String HOUSE_PIC = "housePic";
    public static final String SUB_NAME = "subName";
    public static final String HALL_ROOM = "hallRoom";
    public static final String AREA = "area";
    public static final String UNIT = "unit";
    public static final String PRICE = "price";
    public static final String REGION_NAME = "regionName";
    public static final String PLATE_NAME = "plateName";
    public static final String PLATE_ID = "plateId";

    /**
     * Returned by getType; it starts at 0 and changes only through setType, apart from the code 8
     * given to the base class.
     */
    private int type;
    /**
     * Boxed so that getHouseTypeName can tell an unset kind from a real code.
     */
    private Integer houseType;
    private String houseId; //楼盘Id
    private String linkUrl; //房源链接地址
    private String housePic; //楼盘描述图片
    private String subName; //楼盘名称
    private String hallRoom; //户型
    private String area; //建面
    private String unit; //单位
    private String price; //价格
    private String priceType; //价格描述
    private String regionName; //区
    private String plateName; //板块
    private String plateId; //板块id


    public HouseAttachment() {
        super(8);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();

        try {

            data.put(HOUSE_TYPE, houseType);
            data.put(HOUSE_ID, houseId);
            data.put(LINK_URL, linkUrl);
            data.put(HOUSE_PIC, housePic);
            data.put(SUB_NAME, subName);
            data.put(HALL_ROOM, hallRoom);
            data.put(AREA, area);
            data.put(UNIT, unit);
            data.put(PRICE, price);
            data.put(REGION_NAME, regionName);
            data.put(PLATE_NAME, plateName);
            data.put(PLATE_ID, plateId);

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void parseData(JSONObject data) {
        try {
            // A missing key becomes "null" and parseInt throws; the catch then skips every field
            // below, so houseId and the rest stay unset.
            houseType = Integer.parseInt(String.valueOf(getObj(data, HOUSE_TYPE)));
            houseId = (String) getObj(data, HOUSE_ID);
            linkUrl = (String) getObj(data, LINK_URL);
            housePic = (String) getObj(data, HOUSE_PIC);
            subName = (String) getObj(data, SUB_NAME);
            hallRoom = (String) getObj(data, HALL_ROOM);
            area = (String) getObj(data, AREA);
            unit = (String) getObj(data, UNIT);
            price = (String) getObj(data, PRICE);
            // A null price throws here and the catch skips the region and plate fields.
            if (price.contains("面议")) {
                price = "面议";
                unit = "";
            } else {
                // The first alternative matches a decimal such as "3.5" or ".5"; the second
                // matches a plain integer when no dot follows the digits.
                Matcher matcher = Pattern.compile("(\\d*[.]\\d*)|\\d+").matcher(price); // 提取数字
                String num = matcher.find() ? matcher.group() : "";
                // No digits, or a value of zero such as "0元", also counts as negotiable, and the
                // unit is cleared.
                if (TextUtils.isEmpty(num) || Double.parseDouble(num) == 0) {
                    price = "面议";
                    unit = "";
                } else {
                    // Worked example: "约350万/套" gives num "350" at index 1, so priceType becomes
                    // "约", unit becomes "万/套" and price becomes "350". When the text is only the
                    // number, the unit read from UNIT and priceType are both left as they were.
                    if (num.length() != price.length()) {
                        //数字前为价格描述，数字后为单位
                        int index = price.indexOf(num);
                        if (-1 != index) {
                            priceType = price.substring(0, index);
                            unit = price.substring(index + num.length());
                        } else {
                            unit = price.substring(num.length());
                        }
                        price = num;
                    }
                }
            }
            regionName = (String) getObj(data, REGION_NAME);
            plateName = (String) getObj(data, PLATE_NAME);
            plateId = (String) getObj(data, PLATE_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value for key or null when it is absent; a null data object is caught and also
     * gives null.
     */
    public Object getObj(JSONObject data, String key) {
        try {
            return data.containsKey(key) ? data.get(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    /**
     * Unboxing throws NullPointerException while houseType is still null.
     */
    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHousePic() {
        return housePic;
    }

    public void setHousePic(String housePic) {
        this.housePic = housePic;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getHallRoom() {
        return hallRoom;
    }

    public void setHallRoom(String hallRoom) {
        this.hallRoom = hallRoom;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An unset kind gives an empty string, while an unlisted code falls through and returns null.
     */
    public String getHouseTypeName() {
        // 1：有户型为二手房，否则为新房；2：租房；3：商铺；4：写字楼
        if (houseType == null) {
            return "";
        }
        switch (houseType) {
            case 1:
                return TextUtils.isEmpty(hallRoom) ? "新房" : "二手房";
            case 2:
                return "租房";
            case 3:
                return "商铺";
            case 4:
                return "写字楼";
        }
        return null;
    }

    public String getPriceType() {
        return priceType;
    }


    /**
     * Only delegates to the base class; the string constructor reaches parsing through it.
     */
    @Override
    public void fromJson(JSONObject json) {
        super.fromJson(json);
    }

    /**
     * A value under "data" that is not a JSON object makes the cast throw out of this constructor.
     */
    public HouseAttachment(String data_extension) {
        super(8);
        fromJson((JSONObject) getObj(JSONObject.parseObject(data_extension), DATA));
    }
}
