/*
 * Holds shared constants and nothing else: mostly string keys for named fields or parameters, plus
 * a few integer codes and short string values such as the rent-type codes. There are no methods or
 * state, so nothing depends on call order. Several constants share one string, and two integer
 * codes share one number; those pairs are noted where they appear.
 */
package com.miretia.agent.utils;

/**
 * Every field is a static final compile-time constant, so Java inlines its value into each class
 * that uses it. Changing a value here only takes effect in callers after they are recompiled too.
 */
public class Keys {
    /**
     * The integer values match their names: 0, 1 and 2. KEYS_STRING_ZERO below is the String "0",
     * which never equals the int 0 or Integer 0 under equals.
     */
    public static final int KEYS_ZERO = 0;
    public static final int KEYS_ONE = 1;
    public static final int KEYS_TWO = 2;

    //主键ID
    public static final String ID = "id";

    //参数
    public static final String PARAM = "param";


    //字符串0
    public static final String KEYS_STRING_ZERO = "0";

    public static final String MQ_KEY = "YOUR_MQ_APP_KEY";


    //定位的主键
    public static final String LATITUDE = "latitude";
    /**
     * ZOOM_LEVEL sits with the latitude and longitude keys but is its own entry, so it must be put
     * separately from the two coordinates.
     */
    public static final String ZOOM_LEVEL = "zoomLevel";
    public static final String LONGITUDE = "longitude";
    public static final String POSITION = "position";
    public static final String CITY = "city";



    public static final String TYPE = "type";
    public static final String USERPHONE = "usrphone";
    public static final String TIME = "time";
    public static final String STATUS = "status";
    public static final String CONTENT = "content";
    /**
     * TYPEID and TYPE_ID hold the same string "typeId". Writing both into one map leaves only the
     * last value put.
     */
    public static final String TYPEID = "typeId";
    public static final String TYPE_ID = "typeId";
    public static final String PHOTOID = "photoId";

    //建筑时间
    public static final String BIRTH_YEAR = "birthYear";

    public static final String LAYOUT = "layout";

    //新房类型
    public static final String NEWHOUSETYPE = "newHouse";

    //二手房类型
    public static final String SECOND_HOUSE="secondhouse";

    //房源详情类型
    public static final String HOUSE_DETAIL = "housedetail";

    //主题背景的图片
    public static final String BACKGROUNDIMAGE = "backGroundImage";

    public static final String PAGE = "page";
    public static final String PIC = "pic";

    public static final String TITLE = "title";

    public static final String JTY = "jty";
    public static final String ADDRESS = "address";
    //竖直
    public static final String VERTICLA = "vertical";
    public static final String RADAR = "radar";
    public static final String COOPMODE = "coopmode";
    public static final String COOPERATION = "cooperation";

    //名称
    public static final String NAME = "name";
    /**
     * SECOND_SUB_NAME holds "name", the same string as NAME, so the two keys collide in any shared
     * map or bundle.
     */
    public static final String SECOND_SUB_NAME = "name";
    //url
    public static final String URL="url";

    //手机号码
    public static final String MOBILE = "mobile";

    //业主手机号
    public static final String OWNER_PHONE = "ownerPhone";
     public static final String XIAOER = "xiaoer";
    //电子邮箱
    public static final String EMAIL = "email";

    public static final String CODE = "code";

    public static final String REALNAME = "realname";
    public static final String SEX = "sex";
    public static final String SESSION_ID = "sessionId";
    public static final String UNAME = "uname";
    public static final String RTIME = "rtime";
    public static final String RSTATUS = "rstatus";
    public static final String ORDER_TYPE="orderType";

    public static final String JOBTYPE = "jobType";
    public static final String LAY_ID = "layId";
    public static final String USER_NAME = "username";
    public static final String LAY_PIC = "layPic";
    public static final String INFO_ID = "infoId";
    public static final String DEVELOPERSN = "developersN";
    public static final String TOILET = "toilet";
    public static final String AGENT_FOLLOWUP_STATE="agentFollowUpState";

    /**
     * The picture, name, phone and level keys in this group end in "2" in their values, while
     * KEEPERUUID does not. Code on both sides must use the exact string value, not a guess from
     * the constant name.
     */
    public static final String KEEPERPIC = "keeperPic2";
    public static final String HALL = "hall";
    public static final String KEEPERUUID = "keeperuuid";  //物业师UUid
    public static final String KEEPER_NAME = "keeperName2";//物业师名字
    public static final String KEEPER_TEL = "keeperTel2";  //物业师电话
    public static final String KEEPER_LEVEL = "keeperLevel2";

    public static final String FLOOR = "floor";


    //经纪人id
    public static final String AGENCYID = "agencyId";

    public static final String ROOM = "room";
    public static final String ROOMTYPE = "roomType";

    //楼盘编号
    public static final String HOUSE_ID = "houseId";

    public static final String SHOP_ID = "shopId";
    public static final String SHOP_TYPE = "shopType";
    public static final String SHOP_CATEGORIES_NAME = "shopCategoriesName";


    public static final String PROJECT_IDS = "projectIds";

    //项目的类型
    public static final String PROJECT_TYPE = "projectType";
    public static final String PROJECT_NAME = "projectName";
    public static final String PROJECTCOUNT = "projectCount";

    //楼盘名
    public static final String HOUSE_NAME = "houseName";
    //楼盘 的地址
    public static final String PROJECY_ADDRESS = "projectAdderss";
    public static final String SELECTION = "selection";
    public static final String PROJECT_ID = "projectId";

    public static final String PHONE = "phone";

    public static final String REGION = "region";
    /**
     * This value starts with a capital letter. String keys are case-sensitive, so "AudioPath" and
     * "audioPath" are different keys.
     */
    public static final String AUDIO_PATH = "AudioPath";

    //分享的标题
    public static final String SHARE_TITLE="shareTitle";

    public static final String FORWARD ="forward";

    /**
     * The value "stickOrder" does not match the constant name. IMMEDIATE_STICK holds "is_stick"
     * and ORDER_STICK holds "order_stick", so these three are three distinct keys.
     */
    public static final String IS_STICK = "stickOrder";
    /**
     * Together with the next three keys, this one gives two corner points, each as a latitude and
     * longitude pair. All four are needed to describe the area.
     */
    public static final String MAP_LEFTLAT = "leftLat";   //统一地图传参
    public static final String MAP_LEFTLNG = "leftLng";
    public static final String MAP_RIGHTLAT = "rightLat";
    public static final String MAP_RIGHTLNG = "rightLng";

    public static final String REGION_ID = "regionId";
    public static final String PLATE_ID = "plateId";
    public static final String TRAN_FEE = "tranFee";
    public static final String TRANTYPENAME = "tranTypeName";

    //社区
    public static final String COMMUNITY="community";
    //面积
    public static final String AREA="area";
    public static final String UNIT_PRICE = "unitPrice";
    public static final String DESCRIPTION = "description";

    public static final String PROJECT_TYPE_ID = "projectTypeId";

    public static final String SUBWAY_STATION_ID = "subWayStationId";

    /**
     * PAY_MENT and PAYMENT both hold "payment" and are interchangeable, so one overwrites the
     * other in the same map.
     */
    public static final String PAY_MENT = "payment";


    public static final String LOGO = "logo";
    public static final String LEVEL="level";
     public static final String REGOPMNAME="regionName";


    public static final String IN_TIME = "inTime";
    public static final String SUBWAYID = "subWayId";     //地铁站Id
    public static final String ISSUBWAY = "isSubWay";     //是地铁周边
    public static final String ISSCHOOLAREA = "isSchoolArea";//是学区房
    /**
     * The value "AreaID" does not contain "school". Like SCHOOL_NAME's "SchoolAreaName", it is
     * mixed-case and must be matched exactly.
     */
    public static final String SCHOOL_ID = "AreaID";         //学区房编号
    public static final String SCHOOL_NAME = "SchoolAreaName";  //学区房名称
    public static final String PIC_COUNT = "picCount";
    public static final String PIC_MAP = "picMap";
    public static final String VIDEO_ID = "videoId";

    public static final String PLATID="platId";
    public static final String PLATNAME="platName";
    public static final String VIEW_CODE="viewcode";


    /**
     * PAY_ORDER and BALANCE_PAY both equal 4. A value of 4 cannot tell them apart, and Java
     * rejects both as case labels in one switch because the constants are duplicates.
     */
    public static final int PAY_ORDER = 4;

    //微信的
   public static final int WX_PAY = 2;
   /**
    * ALIPAY is 1 and WX_PAY is 2, with BALANCE_PAY 4 and OTHER_PAY 99 below. These are numeric
    * codes, while PAY_TYPE is the string key they are likely stored under.
    */
   public static final int ALIPAY = 1;
     public static final int BALANCE_PAY = 4;

     public static final int OTHER_PAY = 99;
    public static final String PAY_MONEY="payMoney";

    public static final String ISXIQUE = "isXiQue";
    public static final String MONEY = "money";
    //支付类型
    public static final String PAY_TYPE = "payType";

    //金额
    public static final String PRICE = "price";
    public static final String PAYMENT="payment";

    public static final String EXCEPT = "except";

    //语音聊天参数
    public static final String AUDIO_TITLE = "Title";
    /**
     * AUDIO_ID is "ID", which differs from ID's "id" only in case. They are separate keys, so code
     * reading one will not find a value written under the other.
     */
    public static final String AUDIO_ID = "ID";

    public static final String MONEY_BALANCE = "moneyBalance";
   public static final String COUPON_BALANCE = "couponBalance";
    public static final String SOURCE_MONEY = "sourceMoney";
    public static final String SOURCE_BALANCE = "sourceBalance";
    public static final String PAYMENT_NAME = "paymentName";

    //发布职位
    public static final String JOB_DESC = "jobDesc";
    public static final String CURRENT_TIME = "currentTime";
    /**
     * PAGE_SIZE and PAGESIZE both hold "pageSize" and are interchangeable. PAGE_NUM is a separate
     * key from PAGE's "page".
     */
    public static final String PAGE_SIZE = "pageSize";
    public static final String PAGESIZE = "pageSize";
    public static final String PAGE_NUM = "pageNum";

    //回复的内容
    public static final String REPLY_CONTENT = "replyContent";
    public static final String WORKING_LIFE = "jobWorkingLife";

    public static final String COUNTPIC="countPic";
    public static final String ITALY="italy";
    public static final String RENT_HOUSE="rentHouse";
    public static final String SELL_HOUSE="sellHouse";
     public static final String SJOP_TYPE_NAME = "shopTypeName";
    public static final String IMMEDIATE_STICK="is_stick";
    public static final String STICK_TIME_LIST="stickTimeList";
    public static final String COMMENT_ID  = "commentId";
    public static final String ADD_TIME="addTime";
    public static final String MEMBER_TYPE  = "memberType";
    public static final String DISCOUNT = "discount";
    public static final String BUDGET = "budget";
    public static final String DECOR = "decor";
    public static final String DECOR_STANDARD = "decorStandard";
    public static final String DECPR_DESC = "decorDesc";
    public static final String CATEGORYID = "categoryId";
    public static final String BUG_GUIDE_ID = "buyGuideId";
    public static final String HOUSE_TRAIT= "houseTrait";
    public static final String MAXPRICE="maxPrice";
    public static final String MINPRICE="minPrice";
    public static final String DISTANCEID="distanceId";
    //跳转房源搜索的入口
    public static final String SEARCH_TITLE = "searchTitle";
    //跳转房源搜索的入口
    public static final String SEARCH_KEY = "searchKey";

    /**
     * This is a one-character value, not a field name like most constants here. Comparing it with
     * an int needs a conversion first.
     */
    public static final String SECOND_AND_RENT_HOUSE_DISCLAIMER = "2";

    public static final String ORDER_STICK     = "order_stick";
    public static final String PAGE_TYPE     = "pageType";

    public static final String PROPERTY_TYPE = "propertyType";

    public static final String IS_CUT_NAME = "isCutName";

    public static final String SUB_ID = "subId";

    public static final String SUB_NAME = "subName";


    public static final String ORDER_ACTIVITY="orderActivity";

    public static final String DEVICE_TYPE = "deviceType";

    /**
     * This is a value, not a key. It is a string, so it matches the string "5" and never the
     * number 5.
     */
    public static final String DEVICE_TYPE_CODE = "5";


    public static final String LIST = "list";
    public static final String LIST_KEY = "listKey";

    public static final String STICK_ID = "stickId";
    public static final String STICK_START_TIME = "stickStartTime";
    public static final String STICK_END_TIME = "stickEndTime";

    public static final String STICK_ORDER_ID = "stickOrderId";
    public static final String SOURCE = "source";
    public static final String TARGET_URL = "targetUrl";


    public static final String MURL = "murl";
    public static final String HOUSE_OWNER = "houseOwner";
    public static final String PAY_COUPON = "payCoupon";

    /**
     * USER_DATA's value is "dataTyoe". Whatever reads or writes this key must use that exact
     * spelling.
     */
    public static final String USER_DATA = "dataTyoe";

    public static final String ORDER_ID = "orderId";

    //展示
    public static final String SHOW_LIST = "showList";

    /**
     * ECONOMIC_SCREEN_KEY holds "economic" and ECONOMIC_SCREEN holds "ECONOMIC_SCREEN", so the two
     * are different keys and cannot replace each other.
     */
    public static final String ECONOMIC_SCREEN_KEY = "economic";
    public static final String ECONOMIC_SCREEN = "ECONOMIC_SCREEN";

    //房子的描述
    public static final String DESCRIBE = "describe";

    public static final String FILTER_BEAN_ARG = "filterBean";


    public static final String RAIDERS = "raiders";

    /**
     * MEMBERTYPE is the value "1", while MEMBER_TYPE above is the key "memberType". The names
     * differ only by an underscore, but one is a value and the other a key.
     */
    public static final String MEMBERTYPE = "1";

    public static final String RENT_TYPE_NAME = "rentTypeName";

    public static final String PLATE_NAME = "plateName";

    public static final String HOUSE_TYPE = "houseType";

    public static final String MSG = "msg";


    public static final String JOB_AD_ID = "jobAdId";

    public static final String EXISTINFO = "existinfo";

    //上传图片
    public static final String PHOTOTYPE = "photoType";

    public static final String SELECTID ="selectId";

    public  static   final  String VISITED_TIMES = "visitedTimes";

    /**
     * These two keys use underscores, while HARD_BOUND_ROOM_FLAG below uses camel case as
     * "hardboundRoomFlag". Each spelling has to match its own reader.
     */
    public  static   final  String HARDBOUND_ROOM_TYPE = "hardbound_room_type";
    public  static   final  String HARDBOUND_ROOM_ALBUM = "hardbound_room_album";

    //合租
    public static final String RENT_TYPE_ROOM = "2";
    //整租
    public static final String RENT_TYPE_ALL = "1";
    //床位
    public static final String RENT_TYPE_BED = "3";

    public static final String HARD_BOUND_ROOM_FLAG = "hardboundRoomFlag";

    public static final String DECLARATION_TYPE = "declarationType";


    /**
     * APPLY_CONTENT holds "content", the same string as CONTENT, so both address one entry.
     */
    public static final String APPLY_CONTENT = "content";


    /**
     * SPOSITION holds "position", the same string as POSITION, so the two keys are interchangeable
     * and collide in one map.
     */
    public static  final String SPOSITION = "position";


    /**
     * This is the key "rentTypeId". It is separate from the rent-type codes above and from
     * RENT_TYPE_NAME's "rentTypeName".
     */
    public static final String RENT_TYPE_ID = "rentTypeId";


}
