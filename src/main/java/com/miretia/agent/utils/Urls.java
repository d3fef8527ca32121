/*
 * Collects the server endpoint addresses as string constants. All but URL_UPLOAD_IMG, which names
 * its own image host, are built by appending an /apiv1/ path to URL_BASE. The second path segment
 * groups them into base, house, bao, other, news and active. Each is a static final String built
 * only from literals and URL_BASE, so Java inlines it into every class that reads it, and changing
 * the base or a path means recompiling those classes too. URL_, J_ and FILTER_TYPE_ prefixes all
 * mark plain address strings, not the int filter types CommonFilterActivity passes around.
 */
package com.miretia.agent.utils;

public class Urls {
    /*
     放送房接口
     */
    public static final String URL_BASE = "http://ltapi.agent-house.example";
    //添加出售房源
    public static final String URL_ADD_SALEHOUSEINFO = URL_BASE + "/apiv1/house/addSaleHouse";
    //登陆
    public static final String URL_LOGIN = URL_BASE + "/apiv1/base/login";
    //获取手机验证码
    public static final String URL_PHONE_CODE = URL_BASE + "/apiv1/other/sendCode";
    //重置密码
    public static final String URL_RESET_PASSWORD = URL_BASE + "/apiv1/base/resetPassword";
    //修改个人信息
    public static final String URL_CHANGE_INFO = URL_BASE + "/apiv1/base/updateMember";
    //修改密码
    public static final String URL_UPDATE_PASSWORD = URL_BASE + "/apiv1/base/changePassword";
    //上传图片
    public static final String URL_UPLOAD_IMG = "http://imgapi.agent-house.example/API/Picuploadnew";

    //新盘搜索
    public static final String URL_NEW_HOUSE_LIST = URL_BASE + "/apiv1/bao/viewProjectByHouseIdIsNotNull";

    //新盘搜索添加字段
    public static final String URL_NEW_HOUSE_DETAIL_F = URL_BASE + "/apiv1/bao/viewProjectAddField";

    //按名称搜索小区
    public static final String URL_SEARCH_VILLAGE = URL_BASE + "/apiv1/house/subByName";

    //板块
    public static final String URL_PLATE_LIST = URL_BASE + "/apiv1/house/viewPlates";

    //查看报备看图排名
    public static final String URL_RANKING_LIST = URL_BASE + "/apiv1/bao/viewRankingList";

    //项目列表
    public static final String URL_GET_PROJECT_ITEMS = URL_BASE + "/apiv1/bao/viewProjects";

    //查看项目统计信息(数据统计)
    public static final String URL_LOOK_REPORT = URL_BASE + "/apiv1/bao/viewReports";

    //查看账户
    public static final String URL_XRB_ACCOUNT_LIST = URL_BASE + "/apiv1/bao/getAccountBySessionId";

    //绑定报备账号
    public static final String URL_BINGING_XRB = URL_BASE + "/apiv1/bao/bingingMemberId";

    //我的一周内排名
    public static final String URL_RANKING_MINE = URL_BASE + "/apiv1/bao/viewPersonalRanking";

    //添加上报看图记录
    public static final String URL_SUBMIT_REPORT = URL_BASE + "/apiv1/bao/addReport";

    //添加出租房源
    public static final String URL_ADD_RENTHOUSEINFO = URL_BASE + "/apiv1/house/addRentHouse";
    //价格列表
    public static final String URL_FILTER_PRICE = URL_BASE + "/apiv1/house/getPriceFilter";
    //面积列表
    public static final String URL_FILTER_AREA = URL_BASE + "/apiv1/house/getAreaFilter";


    /**
     * Points at updateAgentCoupon in the /apiv1/house group, with the base already joined, so
     * callers get a full address.
     */
    public static final String J_COUPON_EXCHANGE = URL_BASE + "/apiv1/house/updateAgentCoupon";
    /**
     * Targets updateIsStick, an update path in the same house group as the stick order and stick
     * detail endpoints below.
     */
    public static final String J_CANCEL_STICK = URL_BASE + "/apiv1/house/updateIsStick";
    //置顶订单确认页新接口
    public static final String J_GET_STICK_ORDER_CODE = URL_BASE + "/apiv1/house/addStickOrder2";
    //小区联动
    public static final String URL_PROJECTDYNAMIC_LIST = URL_BASE + "/apiv1/house/viewProjectDynamic";
    //挂牌房源/房源特色统计
    public static final String FILTER_TYPE_HOUSE_TRAIT = URL_BASE + "/apiv1/house/viewHouseTrait";
    //租售、租赁筛选列表
    public static final String FILTER_TYPE_FORWARDTYPE = URL_BASE + "/apiv1/house/getForwardFilter";
    //产权类型列表
    public static final String FILTER_TYPE_PROPERTY = URL_BASE + "/apiv1/house/getRightTypeFilter";
    //付款方式列表
    public static final String FILTER_TYPE_RENTPAYTYPE = URL_BASE + "/apiv1/house/getPaymentFilter";
    //装修程度列表
    public static final String FILTER_TYPE_FITMENTTYP = URL_BASE + "/apiv1/house/getFitmentFilter";
    //出租方式列表
    public static final String FILTER_TYPE_PROPERTYTYPE = URL_BASE + "/apiv1/house/getIsCutFilter";
    //合租性别列表
    public static final String FILTER_TYPE_RENT_SINGLE_SEX = URL_BASE + "/apiv1/house/getSexFilter";
    //几室1厅列表
    public static final String FILTER_TYPE_SINGLE_HOUSE_TYPE = URL_BASE + "/apiv1/house/getBedRoomFilter";

    //添加交易验证
    public static final String URL_CHECK_HOUSE = URL_BASE + "/apiv1/house/addTradeVerification";
    //查看交易验证列表
    public static final String URL_CHECK_DETAIL = URL_BASE + "/apiv1/house/viewTradeVerificationList";
    //查看出租房源详情
    public static final String URL_RENT_DETAIL = URL_BASE + "/apiv1/house/viewRentHouseDetail";
    //查看住宅详情
    public static final String URL_RESIDENCE_DETAIL = URL_BASE + "/apiv1/house/viewResidenceDetail";
    //查看别墅详情
    public static final String URL_VILLA_DETAIL = URL_BASE + "/apiv1/house/viewVillaDetail";
    //查看写字楼详情
    public static final String URL_OFFICE_DETAIL = URL_BASE + "/apiv1/house/viewOfficeDetail";
    //查看商铺房源详情
    public static final String URL_SHOP_DETAIL = URL_BASE + "/apiv1/house/viewShopDetail";
    //批量删除
    public static final String URL_DELETE_HOUSE = URL_BASE + "/apiv1/house/batchDeleteHouse";
    /**
     * Posts to addAutoRefresh; URL_CANCEL_REFRESH further down hits deleteAutoRefresh on the same
     * resource, so the two form an add and delete pair.
     */
    public static final String URL_ORDER_REFRESH = URL_BASE + "/apiv1/house/addAutoRefresh";

    //条件查询房源
    public static final String J_GET_VIEW_HOUSEES_FILTER = URL_BASE + "/apiv1/house/viewHousesFilter";
    //塞房表单加载
    public static final String J_INVENTORY_PUSH = URL_BASE + "/apiv1/house/viewHouseInfoList";
    /**
     * addPush path, paired with URL_CANCEL_PUSH, which uses deletePush on the same resource.
     */
    public static final String URL_ADD_PUSH = URL_BASE + "/apiv1/house/addPush";
    //快速编辑 服务器模板
    public static final String URL_ORDER_REFRESH_MODEL = URL_BASE + "/apiv1/house/viewTemplateList";
    //快速编辑 动态模板
    public static final String URL_CHANGE_MODEL = URL_BASE + "/apiv1/house/updateTemplate";

    //订单刷新
    public static final String URL_HOUSE_REFRESH_MODEL_ED = URL_BASE + "/apiv1/house/viewRefreshRule";
    /**
     * Delete counterpart of URL_ORDER_REFRESH; both hang off URL_BASE, so a host change moves them
     * together.
     */
    public static final String URL_CANCEL_REFRESH = URL_BASE + "/apiv1/house/deleteAutoRefresh";
    /**
     * Delete counterpart of URL_ADD_PUSH.
     */
    public static final String URL_CANCEL_PUSH = URL_BASE + "/apiv1/house/deletePush";

    //置顶和刷新时价格
    public static final String J_STICK_MONEY_TIME = URL_BASE + "/apiv1/house/viewStickTimeMoneyDiscount";
    //置顶订单
    public static final String J_STICK_LIST = URL_BASE + "/apiv1/house/viewStickOrderHousesUnionAll";
    /**
     * viewStickDetail in the house group; J_STICK_LIST above and J_HOUSE_STICK_ORDER below use
     * different stick order paths, so check the path rather than the name when picking one.
     */
    public static final String J_STICK_DETAIL = URL_BASE + "/apiv1/house/viewStickDetail";
    /**
     * Unlike the neighbouring stick endpoints, this one lives in the /apiv1/other group.
     */
    public static final String J_JJR_LOG = URL_BASE + "/apiv1/other/viewAgentLog";//日志查看

    /**
     * viewStickOrderHouses is a separate path from J_STICK_LIST's viewStickOrderHousesUnionAll,
     * even though the two share a prefix.
     */
    public static final String J_HOUSE_STICK_ORDER = URL_BASE + "/apiv1/house/viewStickOrderHouses";
    /**
     * addHouseRefresh is distinct from both addAutoRefresh and forthwithAutoRefresh, which the
     * other refresh constants here use.
     */
    public static final String J_STICK_HOUSE_ORDER_REFRESH = URL_BASE + "/apiv1/house/addHouseRefresh";
    /**
     * Another /apiv1/other path; its viewMyIndexMFT resource shares the MFT suffix with
     * URL_STATISTICAL_DATA's viewMFTIndexHouseCount, which sits in the house group.
     */
    public static final String J_MINE = URL_BASE + "/apiv1/other/viewMyIndexMFT";

    //公告
    public static final String URL_NOTICE = URL_BASE + "/apiv1/news/viewAnnouncements";

    //刷新房源
    public static final String URL_REFRESH_HOUSE = URL_BASE + "/apiv1/house/forthwithAutoRefresh";
    //带看房源筛选类型（售/租）
    public static final String URL_SELL_RENT_TYPE = URL_BASE + "/apiv1/house/getResTypeFilter";
    //出售房源类别（住宅。别墅，写字楼）
    public static final String URL_SELL_LEIBIE = URL_BASE + "/apiv1/house/houseTypeFilter";
    //出租房源设备
    public static final String URL_RENT_HOUSE_EQUIPMENT = URL_BASE + "/apiv1/house/getOtherEstablish";
    //经营业态
    public static final String URL_MANAGEMENT_INDUSTRY = URL_BASE + "/apiv1/house/getMIndustryFilter";
    //商铺区域
    public static final String URL_SHOP_REGION = URL_BASE + "/apiv1/house/viewRegions";
    //商铺类型
    public static final String URL_FILTER_SHOP_TYPE = URL_BASE + "/apiv1/house/getShopTypeFilter";
    //添加商铺
    public static final String URL_SHOP_ADD = URL_BASE + "/apiv1/house/addShopsHouse";

    //查看房源刷新订单
    public static final String J_ORDER_LIST = URL_BASE + "/apiv1/house/viewRefreshStickMoneyType2";
    /*************  新盘方法行情   ***************************/
    //区域筛选
    public static final String J_NEW_HOUSE_REGION = URL_BASE + "/apiv1/house/getRegionFilter";
    //新盘类型筛选
    public static final String J_NEW_HOUSE_TYPE = URL_BASE + "/apiv1/house/projectTypeFilter";


    /**
     * Reads viewAutoRefreshCountAll, on the same AutoRefresh resource used by URL_ORDER_REFRESH
     * and URL_CANCEL_REFRESH.
     */
    public static final String URL_PUSH_COUNT = URL_BASE + "/apiv1/house/viewAutoRefreshCountAll";
    /**
     * The path is getHouseState, while the name mentions stick and push, so search for the path
     * rather than the name when tracing it.
     */
    public static final String URL_IS_STICK_PUSH = URL_BASE + "/apiv1/house/getHouseState";

    /**
     * 获取当前时间
     */
    public static final String J_CURRENT_TIME = URL_BASE + "/apiv1/other/getCurrentTime";

    /**
     * 小金库余额
     */
    public static final String J_GET_BALANCE = URL_BASE + "/apiv1/house/viewBalance";
    /**
     * 获取充值二维码
     */
    public static final String J_GET_RECHARGE_CODE = URL_BASE + "/apiv1/other/addXiaoerWalletOrder";
    /**
     * 小金库消费流水记录
     */
    public static final String J_CONSUMPTION_FLOW = URL_BASE + "/apiv1/house/viewXiaoerWallet";

    /**
     * 检查个人信息
     */
    public static final String URL_ACCESS_PERSONAL_DATA = URL_BASE + "/apiv1/base/checkMemberInfo";

    //******************************************/
    public static final String URL_RECHARGE_ENUM = URL_BASE + "/apiv1/other/getXiaoerWalletPayMoney";
    //提现
    public static final String URL_TAKE_WALLET = URL_BASE + "/apiv1/other/takeXiaoerWalletOrder";

    //**************************************************/
    public static final String URL_ORDER_LOOK = URL_BASE + "/apiv1/active/viewMyHouseGuides";
    //检测更新
    public static final String URL_UPDATE = URL_BASE + "/apiv1/other/version";

    //签到
    public static final String URL_SIGN_IN = URL_BASE + "/apiv1/other/addProcessInfo";
    /**
     * viewProcess shares the Process resource with URL_SIGN_IN's addProcessInfo just above.
     */
    public static final String URL_INTEGRATION_LIST = URL_BASE + "/apiv1/other/viewProcess";
    /**
     * addLog is in the /apiv1/other group; J_JJR_LOG reads from viewAgentLog, which is a different
     * path.
     */
    public static final String URL_ADD_LOGS = URL_BASE + "/apiv1/other/addLog";
    /**
     * Sits in the house group, unlike J_MINE, whose path carries the same MFT suffix but lives
     * under other.
     */
    public static final String URL_STATISTICAL_DATA = URL_BASE + "/apiv1/house/viewMFTIndexHouseCount";
    //楼盘详情
    public static final String VIEWHOUSE_DETAIL = URL_BASE + "/apiv1/house/viewHouseDetail";
    /**
     * viewHouseEntity differs from VIEWHOUSE_DETAIL's viewHouseDetail on the line above; they are
     * separate endpoints despite the similar names.
     */
    public static final String URL_GET_HOUSE_DETAIL_INFO = URL_BASE + "/apiv1/house/viewHouseEntity";//房源详情

    /**
     * announceDel lives in the /apiv1/news group, alongside URL_NOTICE's viewAnnouncements.
     */
    public static final String URL_DELETE_NOTICE = URL_BASE + "/apiv1/news/announceDel";
}
