/*
 * Gathers the app's fixed network addresses, plus a few short code strings, as public static final
 * String constants so that callers can refer to each endpoint by name. The addresses fall on
 * several hosts: a general API host held in URL_BASE, a report host held in JS_BASE, a mobile site
 * in M_FXE, a panorama host in SWQJ_BASE, a static-page host and an appraisal host. Some constants
 * are built by concatenating a base constant with a path. Many others spell the whole host out as
 * a literal, so editing a base moves only the constants actually built from it. There is no state
 * and no call order to respect: every value is a compile-time constant.
 */
package com.example.baselibrary.independent;

/**
 * Has no methods and no instance fields; every member is a static constant. Each initializer is a
 * constant expression, so javac copies the string into every class that reads it. A changed value
 * therefore reaches a caller only after that caller is recompiled.
 */
public class Urls {
    /**
     * Ends with a slash, unlike URL_BASE and JS_BASE, so a relative image path appended to it must
     * not start with one. Appending "a/b.jpg" yields the host followed by "/a/b.jpg", while
     * appending "/a/b.jpg" would leave two slashes in a row.
     */
    public static final String HTTP_JSBAO_IMG_FANGXIAOER = "https://jsbaoimg.estate-platform.example/";//巡报图片域名
    /**
     * A code value rather than an address, kept as a String. A String parsed from a response or
     * built at run time is a separate object, so compare it with equals rather than ==. It shares
     * the text "3" with RENT_TYPE_BED, but the two are unrelated constants.
     */
    public static final String REGISTER_REGWAY = "3";
    /**
     * Written as a full literal on the same host as URL_BASE instead of being built from it, so
     * changing URL_BASE does not move this address. The same is true of IM_PHONE_TOKEN and
     * URL_CHECK_BANKANDCARD next to it.
     */
    public static final String IM_TOKEN = "https://ltapi.estate-platform.example/apiv1/im/getImUserInfo";//获取accid 和 token
    /**
     * Differs from IM_TOKEN only in its last path segment, getAccid instead of getImUserInfo. The
     * two are separate endpoints, each with its own literal.
     */
    public static final String IM_PHONE_TOKEN = "https://ltapi.estate-platform.example/apiv1/im/getAccid";//获取phone、accid 和 token
    public static final String URL_CHECK_BANKANDCARD = "https://ltapi.estate-platform.example/apiv1/base/checkBankAndCard";//银行卡信息是否有效

    /**
     * 巡报相关地址 start
     */
    public static final String JS_BASE = "https://jsbao.estate-platform.example";
    /**
     * No constant in the class is built from JS_BASE. Each report-host address, this one included,
     * repeats the host in full, so moving that host means editing every such literal and not just
     * JS_BASE.
     */
    public static final String JS_HOUSE_REGION = "https://jsbao.estate-platform.example/jsbapi/v2/getRegionFilter";//项目地区及板块筛选

    /**
     * 巡报获取公告信息通过ID
     */
    public static final String URL_GET_ANNOUCEMENT_BYID = "https://jsbao.estate-platform.example/jsbapi/v2/getAnnoucementById";
    /**
     * 巡报发布公告
     */
    public static final String URL_PUBLISH_ANNOUCEMENT = "https://jsbao.estate-platform.example/jsbapi/v2/publishAnnoucement";
    /**
     * 巡报编辑公告
     */
    public static final String URL_UPDATE_ANNOUCEMENT = "https://jsbao.estate-platform.example/jsbapi/v2/updateAnnoucement";

    /**
     * 删除公告
     */
    public static final String URL_DEL_ANNOUCEMENT = "https://jsbao.estate-platform.example/jsbapi/v2/delAnnoucement";

    /**
     * 巡报获取公告列表
     */
    public static final String URL_GET_MYANNOUCEMENT_LIST = "https://jsbao.estate-platform.example/jsbapi/v2/getMyAnnoucementList";

    /**
     * 巡报我的交易单
     */
    public static final String URL_MYREPORT_LIST = "https://jsbao.estate-platform.example/jsbapi/v2/getReportListByAgent";
    /**
     * 巡报置业顾问-获取巡报项目
     */
    public static final String URL_GET_MY_PROJECT_LIST = "https://jsbao.estate-platform.example/jsbapi/v2/getMyProjectList";
    /**
     * 巡报-获取巡报买方代理时间筛选
     */
    public static final String URL_REPORT_DATE_HORIZON_FILTER = "https://jsbao.estate-platform.example/jsbapi/v2/getReportDateHorizonFilter";

    /**
     * 巡报首次到访确认
     */
    public static final String URL_FIRST_VISIT_SURE = "https://jsbao.estate-platform.example/jsbapi/v2/isFirstVisitSure";
    /**
     * 巡报预约到访撤销确认
     */
    public static final String URL_FIRST_VISIT_FAIL = "https://jsbao.estate-platform.example/jsbapi/v2/isFirstVisitFail";
    /**
     * 巡报到访确认
     */
    public static final String URL_VISIT_CONFIRM = "https://jsbao.estate-platform.example/jsbapi/v2/isVisitConfirm";
    /**
     * 查看我的交易凭证图片
     */
    public static final String URL_JSBAPI_V2_VIEWREPORTPIC = "https://jsbao.estate-platform.example/jsbapi/v2/viewReportPic";
    /**
     * 项目历史佣金
     */
    public static final String URL_JSBAPI_V2_HISTORY_COMMISSION = "https://jsbao.estate-platform.example/jsbapi/v2/viewHistoryCommission";
    /**
     * 上传我的交易凭证图片
     */
    public static final String URL_JSBAPI_V2_REPORTPICUPLOAD = "https://jsbao.estate-platform.example/jsbapi/v2/reportPicUpload";
    /**
     * 删除我的交易凭证图片
     */
    public static final String URL_JSBAPI_V2_DELREPORTPIC = "https://jsbao.estate-platform.example/jsbapi/v2/delReportPic";
    /**
     * 查看上传到访确认单
     */
    public static final String URL_JSBAPI_V2_REPORTPICCONFIRM = "https://jsbao.estate-platform.example/jsbapi/v2/reportPicConfirm";
    /**
     * 上传到访确认单图片
     */
    public static final String URL_UPLOAD_BILL_PIC = "https://jsbao.estate-platform.example/jsbapi/v2/arrictVisitPicUpload";
    /**
     * 我的交易-代销单
     */
    public static final String URL_MYDEAL_LIST = "https://jsbao.estate-platform.example/jsbapi/v2/getSalesListByAgent";
    /**
     * 我的代销凭证 -列表
     */
    public static final String URL_MY_SALES_PIN_INFO = "https://jsbao.estate-platform.example/jsbapi/v2/getMySalesPicInfo";
    /**
     * 查看代销详情 - 通过ID获取
     */
    public static final String URL_AGENT_GET_MY_SALESINFO_BYID = "https://jsbao.estate-platform.example/jsbapi/v2/getMySalesInfoById";
    /**
     * 上传交易及代销图片
     */
    public static final String URL_AGENT_UPLOAD_REPORTANDSALES_PIC = "https://jsbao.estate-platform.example/jsbapi/v2/agentUploadReportAndSalesPic";

    /**
     * Uses the v2 path segment, while neighbours such as URL_ADDBUIZ_REPORT use v3. The version is
     * written into each literal, so moving one endpoint to another version means editing that
     * constant alone.
     */
    public static final String URL_REPORT_ZC = "https://jsbao.estate-platform.example/jsbapi/v2/onsiteReportProjectList";
    /**
     * 巡报添加交易单
     */
    public static final String URL_ADDBUIZ_REPORT = "https://jsbao.estate-platform.example/jsbapi/v3/addBuizReport";
    /**
     * Another report-host literal on the v2 path. Nothing ties its host or version to the v3
     * report constants around it, so each must be kept in step by hand.
     */
    public static final String URL_GET_AGENCY = "https://jsbao.estate-platform.example/jsbapi/v2/getChannelName";
    /**
     * Holds the same address as URL_ATTESTATION_UPDATE_PIC, which is built from URL_BASE, whereas
     * this one is a literal. If URL_BASE changes, the two stop matching.
     */
    public static final String URL_UPLOAD_IMG = "https://ltapi.estate-platform.example/apiv1/base/upload";
    /**
     * The only address in the class outside the app's own hosts. Everything after the '#' is a
     * fragment, which browsers keep on the client and do not send to the server, so query
     * parameters appended to this string would end up inside the fragment.
     */
    public static final String URL_FILING="https://beian.miit.gov.cn/#/Integrated/recordQuery";
    /**
     * 查看收款信息
     */
    public static final String URL_JSBAPI_PAYMENT_COLLECTION = "https://jsbao.estate-platform.example/jsbapi/v3/showPaymentCollection";

    /**
     * 巡报提交报备
     */
    public static final String URL_REPORT_SUBMIT_PROJECT = "https://jsbao.estate-platform.example/jsbapi/v3/addReport";
    /**
     * 巡报判断签到条件是否符合
     */
    public static final String URL_JSBAPI_V1_CHECK_BUIZ_INFO = "https://jsbao.estate-platform.example/jsbapi/v1/checkBuizInfo";
    /**
     * 巡报获取当日签到列表
     */
    public static final String URL_JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST = "https://jsbao.estate-platform.example/jsbapi/v1/fetchSignActivityList";
    /**
     * 巡报签到
     */
    public static final String URL_JSBAPI_V1_SIGN_RECORD = "https://jsbao.estate-platform.example/jsbapi/v1/signRecord";
    /**
     * 巡报获取项目列表
     */
    public static final String URL_REPORT_PROJECT_LIST = "https://jsbao.estate-platform.example/jsbapi/v3/viewJsbaoProjectInfosList";
    /**
     * 项目标签筛选
     */
    public static final String URL_NEW_LIST_FEATURE = "https://jsbao.estate-platform.example/jsbapi/v2/getHallmarkFilter";

    /**
     * A different endpoint from URL_JSBAPI_LOGIN_AUTHORIZE further down: loginWithAuthCheck and
     * loginAuthorize are separate v3 paths on the report host, each spelled out in full.
     */
    public static final String URL_JSBAPI_LOGIN_WITH_AUTHORIZE = "https://jsbao.estate-platform.example/jsbapi/v3/loginWithAuthCheck";

    /**
     * Points at base/systemTime. URL_SYSTEM_TIME and J_CURRENT_TIME both resolve to
     * other/getCurrentTime instead, so the three time constants reach two different endpoints. The
     * trailing underscore is part of this constant's name, so callers must spell it exactly.
     */
    public static final String JS_GET_SERVER_TIME_ = "https://ltapi.estate-platform.example/apiv1/base/systemTime";//获取服务器时间

    /**
     * 分佣
     */
    public static final String JS_GET_JIEYONG_COUNT = "https://jsbao.estate-platform.example/jsbapi/v2/viewNewReportFenYongCount";
    /**
     * Shares the viewNewReportFenYong prefix with JS_GET_JIEYONG_COUNT above. One path ends in
     * List and the other in Count, so despite the near-identical paths they are distinct
     * endpoints.
     */
    public static final String JS_GET_FENYONG = "https://jsbao.estate-platform.example/jsbapi/v2/viewNewReportFenYongList";

    public static final String URL_JSBAPI_VIEW_PAY_RECEIPT = "https://jsbao.estate-platform.example/jsbapi/v3/viewPayReceipt";

    /**
     * Has no trailing slash, so any path appended to it must start with one. Its host is separate
     * from URL_BASE and JS_BASE.
     */
    public static final String J_BASE_FJ = "http://api-ppe-salehouse.estate-platform.example";
    /**
     * Repeats the J_BASE_FJ prefix as a literal rather than concatenating J_BASE_FJ. Editing
     * J_BASE_FJ would therefore leave this address on the old host.
     */
    public static final String URL_TRENDING_WEEKLY = "http://api-ppe-salehouse.estate-platform.example/sy/salehouse/v1/trending/weekly2";

    /**
     * 实时推荐
     */
    public static final String NEW_HOUSE_RECOMMEND = "https://ltapi.estate-platform.example/apiv1/house/pushProjectByPrice";
    /**
     * 租房整租/合租/床位筛选
     */
    public static final String RENT_TYPE = "https://ltapi.estate-platform.example/apiv1/house/getBedAndRentFilter";
    /**
     * RENT_TYPE_ALL, RENT_TYPE_ROOM and RENT_TYPE_BED are the distinct strings "1", "2" and "3",
     * not integers. A value read from JSON as a number will not match them until it is converted
     * to text, and strings built at run time should be compared with equals.
     */
    public static final String RENT_TYPE_ALL = "1";
    public static final String RENT_TYPE_ROOM = "2";
    public static final String RENT_TYPE_BED = "3";

    public static final String URL_JSBAPI_SEARCH_DEAL = "https://jsbao.estate-platform.example/jsbapi/v3/searchDeal";//根据交易单号获取详情
    public static final String URL_JSBAPI_LOGIN_AUTHORIZE = "https://jsbao.estate-platform.example/jsbapi/v3/loginAuthorize";//根据交易单获取授权URL
    public static final String URL_JSBAPI_CHECK_TOKEN_VALIDATE = "https://jsbao.estate-platform.example/jsbapi/v3/checkTokenValidate";//校验token
    public static final String URL_JSBAPI_V3_DELINVOICEDATA = "https://jsbao.estate-platform.example/jsbapi/v3/delInvoiceData";//删除发票数据
    public static final String URL_JSBAPI_V3_SHOWINVOICE_LIST = "https://jsbao.estate-platform.example/jsbapi/v3/showInvoiceList";//发票列表
    public static final String URL_JSBAPI_V3_SAVEINVOICEDATA = "https://jsbao.estate-platform.example/jsbapi/v3/saveInvoiceData";//添加发票信息
    public static final String URL_JSBAPI_V3_GET_MODIFY_PROJECT_INFO = "https://jsbao.estate-platform.example/jsbapi/v3/modifyProjectInfo";//修改项目信息
    public static final String URL_JSBAPI_V3_GET_PROJECT_LIST = "https://jsbao.estate-platform.example/jsbapi/v3/getProjectList";//获取项目列表
    public static final String URL_JSBAPI_V3_GET_PROJECT_DETAIL = "https://jsbao.estate-platform.example/jsbapi/v3/getProjectDetail";//获取项目详情
    public static final String URL_JSBAPI_V3_UPDATE_CHANNEL_PERFORMANCE = "https://jsbao.estate-platform.example/jsbapi/v3/updateChannelPerformance";//PC 更新渠道业绩
    public static final String URL_JSBAPI_V3_VERIFICATION_FORCOUPON = "https://jsbao.estate-platform.example/jsbapi/v3/verificationForCoupon";//检测渠道是否有待解锁优惠卷
    public static final String URL_JSBAPI_V3_CHECK_COUPON_DETAIL = "https://jsbao.estate-platform.example/jsbapi/v3/checkCouponDetail";//检测项目优惠卷详情
    public static final String URL_JSBAPI_V3_GET_AGENT_INFO = "https://jsbao.estate-platform.example/jsbapi/v3/getAgentInfo";//获取经纪人基本资料信息
    public static final String URL_JSBAPI_V3_DELMAINBANKINFO = "https://jsbao.estate-platform.example/jsbapi/v3/delMainBankInfo";//删除经纪人银行卡基本信息
    public static final String URL_JSBAPI_V3_UPDATE_AGENTINFO = "https://jsbao.estate-platform.example/jsbapi/v3/updateAgentInfo";// updateAgentInfo更新经纪人基本资料信息
    public static final String URL_JSBAPI_V3_SHOP_REGION = "https://jsbao.estate-platform.example/jsbapi/v3/getAgentIntermediaryRegionFilter";// 3.0商圈区域
    public static final String URL_JSBAPI_V3_AGENT_INTERMEDIARY_LIST = "https://jsbao.estate-platform.example/jsbapi/v3/agentIntermediaryList";//我提交的商铺列表
    public static final String URL_JSBAPI_V3_SAVE_AGENTINFO = "https://jsbao.estate-platform.example/jsbapi/v3/saveAgentInfo";// 保存经纪人基本信息
    public static final String URL_JSBAPI_V3_VIEW_AGENT_BUSINESSLIST = "https://jsbao.estate-platform.example/jsbapi/v3/viewAgentBusinessList";//提交的商圈信息
    public static final String URL_JSBAPI_V3_VIEW_AGENT_INTERMEDIARY_CONTRACTLIST = "https://jsbao.estate-platform.example/jsbapi/v3/viewAgentIntermediaryContractList";//获取经济人合同列表
    public static final String URL_JSBAPI_V3_CREATEBUIZREPORTURL = "https://jsbao.estate-platform.example/jsbapi/v3/createBuizReportUrl";//补录交易==扫码创建二维码
    public static final String URL_JSBAPI_V3_VIEWBANKS = "https://jsbao.estate-platform.example/jsbapi/v3/viewBanks";//银行信息仅用于获得行号
    public static final String URL_JSBAPI_V3_VIEWBANK_TYPEFILTER = "https://jsbao.estate-platform.example/jsbapi/v3/viewBankTypeFilter";//银行支行信息
    public static final String URL_JSBAPI_V3_UPDATE_AGENT_INTERMEDIARY = "https://jsbao.estate-platform.example/jsbapi/v3/updateAgentIntermediary";// 更新状态未提交
    public static final String URL_JSBAPI_V3_GET_AGENT_INTERMEDIARYBIID = "https://jsbao.estate-platform.example/jsbapi/v3/getAgentIntermediaryById";//根据ID查询经纪人交易物业信息
    public static final String URL_JSBAPI_V3_SAVE_OR_UPDATE_MAINBANKINFO = "https://jsbao.estate-platform.example/jsbapi/v3/saveOrUpdateMainBankInfo";//编辑更新银行信息仅用于获得行号
    public static final String URL_JSBAPI_V3_CHECK_AGENT_MOBILE = "https://jsbao.estate-platform.example/jsbapi/v3/checkAgentMobile";//校验经纪人手机号
    public static final String URL_JSBAPI_V3_UPDATE_BANK_CHILD = "https://jsbao.estate-platform.example/jsbapi/v3/updateBankChild";//跟新银行卡支行数据
    public static final String URL_JSBAPI_V3_DELBANKCHILD = "https://jsbao.estate-platform.example/jsbapi/v3/delBankChild";//删除银行卡
    public static final String URL_JSBAPI_V3_VIEW_BANK_CHILD = "https://jsbao.estate-platform.example/jsbapi/v3/viewBankChild";//获取默认银行卡账户
    public static final String URL_JSBAPI_V3_INVOICE_OCR_SERVICE = "https://jsbao.estate-platform.example/jsbapi/v3/invoiceOCRService";//识别发票信息
    public static final String URL_JSBAPI_V3_SAVE_AGENT_INTERMEDIARY_CONTRACT = "https://jsbao.estate-platform.example/jsbapi/v3/saveAgentIntermediaryContract";// saveAgentIntermediaryContract保存巡报合同信息 （签约）
    public static final String URL_JSBAPI_V3_SAVE_SETTLEMENT_PIC = "https://jsbao.estate-platform.example/jsbapi/v3/updateSettlementPic";//上传完结算
    public static final String URL_JSBAPI_V3_AGENT_INTERMEDIARY_ISDISABLE = "https://jsbao.estate-platform.example/jsbapi/v3/agentIntermediaryIsDisable";//判断经济人是否可以提交交易单
    public static final String URL_JSBAPI_V3_CHECKREPORTFORPROJECT = "https://jsbao.estate-platform.example/jsbapi/v3/checkReportForProject";//校验项目巡报续签流程
    public static final String URL_JSBAPI_V3_GET_AGENT_INTERMEDIARYLIMIT10 = "https://jsbao.estate-platform.example/jsbapi/v3/getAgentIntermediaryLimit10";//经纪人交易物业信息（前10条）
    public static final String URL_JSBAPI_V3_GET_AGENT_INTERMEDIARY_CONTRACTDETAILED = "https://jsbao.estate-platform.example/jsbapi/v3/getAgentIntermediaryContractDetailed";//经纪人合同详情
    public static final String URL_JSBAPI_V3_VIEW_PROJECTCOUPON_LIST = "https://jsbao.estate-platform.example/jsbapi/v3/viewProjectCouponList";//项目优惠券列表

    /**
     * Back on the general API host, again as a literal. URL_REGISTER and URL_LOGIN below are
     * literals as well, because URL_BASE is declared further down and only constants placed after
     * it can be built from it.
     */
    public static final String URL_GET_HOUSE_DETAIL_INFO = "https://ltapi.estate-platform.example/apiv1/house/viewHouseEntity";//根据houseId 获取 房源信息
    public static final String URL_REGISTER = "https://ltapi.estate-platform.example/apiv1/base/agentApply";
    public static final String URL_LOGIN = "https://ltapi.estate-platform.example/apiv1/base/login";
    /**
     * Holds the same address as J_CURRENT_TIME, which is built from URL_BASE; both point at
     * other/getCurrentTime. An edit to either path has to be repeated in the other to keep the
     * pair together.
     */
    public static final String URL_SYSTEM_TIME = "https://ltapi.estate-platform.example/apiv1/other/getCurrentTime";//获取服务器时间
    public static final String URL_GET_BROADCAT = "https://ltapi.estate-platform.example/apiv1/other/getDealBroadCast";//获取线上滚动验证码
    public static final String URL_FANGXIAOER_SESSION = "https://ltapi.estate-platform.example/apiv1/base/loginMemberByAgentSession";//巡报跳转后按会话登录
    public static final String URL_XRB_ACCOUNT_LIST = "https://ltapi.estate-platform.example/apiv1/bao/getAccountBySessionId";//获取巡报授权的微信和支付宝账号
    public static final String URL_BINGING_XRB = "https://ltapi.estate-platform.example/apiv1/bao/bingingMemberId";//绑定巡报授权的ID
    /**
     * Sits on the bao folder of the general host with the path viewRegionFilter. JS_HOUSE_REGION
     * instead asks the report host's v2 getRegionFilter, so the two region constants reach
     * different servers.
     */
    public static final String URL_BAO_REGION = "https://ltapi.estate-platform.example/apiv1/bao/viewRegionFilter";//获取巡报项目区域和板块信息
    /**
     * Lives on the report host, although it sits among general-host constants. Its v2
     * getFeaturesFilter path differs from the getHallmarkFilter path used by URL_NEW_LIST_FEATURE.
     */
    public static final String URL_NEW_LIST_SPECIAL = "https://jsbao.estate-platform.example/jsbapi/v2/getFeaturesFilter";// 项目特色
    public static final String URL_NEW_DETAIL_QDYW = "https://jsbao.estate-platform.example/jsbapi/v2/viewJsbaoProjectInfo";// 巡报项目信息
    /**
     * 新房项目地图
     */
    public static final String URL_NEW_ITEM_MAP = "https://ltapi.estate-platform.example/apiv1/house/viewNewProjectMap";
    /**
     * NEWHOUSEHTML, SECONDHOUSEHTML, RENTHOUSEHTML and SHOPHOUSEHTML all end with a slash and
     * differ only in the digit after "fang". Each is a literal on the same host as M_FXE, so none
     * of them follows a change to M_FXE.
     */
    public static final String NEWHOUSEHTML = "https://m.estate-platform.example/fang1/";
    /**
     * Declared above URL_BASE and used only by the panorama constants near the end of the class.
     * It has no trailing slash, which is why those paths, such as "/multipleupload", begin with
     * one.
     */
    public static final String SWQJ_BASE = "https://pano.estate-platform.example";
    public static final String URL_ASK_PROJECT_LIST = "https://ltapi.estate-platform.example/apiv1/other/viewAskDetail";
    public static final String SECONDHOUSEHTML = "https://m.estate-platform.example/fang2/";
    /**
     * Ends with a slash, like HTTP_JSBAO_IMG_FANGXIAOER, so image keys appended to it should be
     * relative paths without a leading slash.
     */
    public static final String PIC_BASE = "https://imageicloud.estate-platform.example/";
    public static final String RENTHOUSEHTML = "https://m.estate-platform.example/fang3/";
    public static final String URL_DEL_AX = "https://ltapi.estate-platform.example/apiv1/house/housePropertyCertificate/del";//删除房产证/不动产权证书
    public static final String UPLOADING_VIDEO = "https://ltapi.estate-platform.example/apiv1/house/videoupload";//上传视频
    /**
     * Base for every constant below that begins with URL_BASE +. Java rejects a reference by
     * simple name to a static field from an initializer placed before that field's declaration, so
     * any constant built from URL_BASE must stay below this line. There is no trailing slash, so
     * each appended path starts with one.
     */
    public static final String URL_BASE = "https://ltapi.estate-platform.example";
    /**
     * Base of the mobile site, without a trailing slash. Only URL_CALCULATOR and VIDEO_RULE are
     * built from it; the page bases around it, such as NEWHOUSEHTML and NEWS, spell the same host
     * out in full.
     */
    public static final String M_FXE = "https://m.estate-platform.example";
    /**
     * A concatenation of a constant and a literal, so it is itself a compile-time constant: M_FXE
     * followed by "/static/calc.htm", with exactly one slash between host and path.
     */
    public static final String URL_CALCULATOR = M_FXE + "/static/calc.htm";//计算器页面
    public static final String VIDEO_RULE = M_FXE + "/static/about_uploadRules.htm";//视频上传规则页面
    /**
     * Points at a separate static-page host rather than M_FXE. Moving the mobile site leaves this
     * constant and the two agreement pages after it unchanged.
     */
    public static final String URL_PRIVACY_AGREEMENT = "https://static.estate-platform.example/html/mftPrivacy.html";//隐私协议
    public static final String URL_SERVICE_AGREEMENT = "https://static.estate-platform.example/html/mftprotocol.html";//服务协议
    public static final String URL_ROB_CUSTOMER_INSTRUCTIONS = "https://static.estate-platform.example/html/robRule.html";//抢客源规则
    public static final String SHOPHOUSEHTML = "https://m.estate-platform.example/fang4/";
    public static final String NEWS = "https://m.estate-platform.example/news/";
    /**
     * Starts with a dot and contains no slash, so it completes a file name rather than a
     * directory. For example, NEWS + "7" + SUFFIX gives a path ending in "/news/7.htm", because
     * NEWS already ends with a slash.
     */
    public static final String SUFFIX = ".htm";
    /**
     * URL_BASE plus a path is a constant expression, evaluated once at compile time. Reading these
     * constants therefore does no string building at run time.
     */
    public static final String CANCEL_GUIDE = URL_BASE + "/apiv1/active/cancelGuide";//取消带看
    public static final String FIND_RENT = URL_BASE + "/apiv1/active/saveGuide";//带看
    /**
     * A literal on the URL_BASE host, while its neighbours CANCEL_GUIDE, FIND_RENT and
     * URL_ACTIVE_ORDERJOUSEGUIDE are concatenated. If URL_BASE changed, this one alone among them
     * would stay on the old host.
     */
    public static final String URL_ACTIVITY_OTHER_GUIDE = "https://ltapi.estate-platform.example/apiv1/active/otherGuide";//带看其他
    public static final String URL_ACTIVE_ORDERJOUSEGUIDE = URL_BASE + "/apiv1/active/orderHouseGuide";//预约带看
    /**
     * Another literal among concatenated neighbours. URL_CANCEL_PUSH on the next line is built
     * from URL_BASE, so the pair can drift apart if only the base is edited.
     */
    public static final String URL_ADD_PUSH = "https://ltapi.estate-platform.example/apiv1/house/newAddPush";//推送
    public static final String URL_CANCEL_PUSH = URL_BASE + "/apiv1/house/deletePush";//取消推送
    public static final String CHECK_PRICE_MAP = URL_BASE + "/apiv1/house/viewSubPriceMap";
    public static final String TYPE_HOUSE_INFO = URL_BASE + "/apiv1/house/viewLayoutInfo";
    public static final String TYPE_HOUSE_PIC = URL_BASE + "/apiv1/house/viewLayoutPicDetail";
    public static final String TYPE_HOUSE_PIC_NUM = URL_BASE + "/apiv1/house/viewLayoutTypeFilter";//户型图个数 角标
    public static final String J_CURRENT_TIME = URL_BASE + "/apiv1/other/getCurrentTime";//获取系统当前时间
    public static final String HEAD_POST = URL_BASE + "/apiv1/base/uploadPhoto";//提交新的头像图片
    public static final String URL_APP_NEWS_SHAREE = URL_BASE + "/apiv1/other/appNewsShare";// 房点通资讯分享
    public static final String URL_ADD_NUM = URL_BASE + "/apiv1/other/countNewOriginPush";// 房点通新房推送数
    public static final String URL_HOUSE_ADD_NUM = URL_BASE + "/apiv1/other/countHousesOriginPush";// 房点通物业推送
    public static final String URL_CUSTOMER_ADD_NUM = URL_BASE + "/apiv1/other/countCustOriginPush";// 房点通需求推送
    /**
     * Holds the same address as URL_GUIDE_PUBLICITY further down; both end in news/viewSecondNews.
     */
    public static final String URL_COMMERCIAL_LIST = URL_BASE + "/apiv1/news/viewSecondNews";// 房点通资讯列表
    public static final String URL_MORE_NEWS_INFORMATION = URL_BASE + "/apiv1/news/viewFlowNews";// 更多资讯
    /**
     * Holds the same address as URL_NOTICE below. The two are separate constants, so changing the
     * path of one leaves the other still pointing at viewAnnouncements.
     */
    public static final String URL_NOTICE_NEWS = URL_BASE + "/apiv1/news/viewAnnouncements";// 公告
    public static final String URL_COMMERCIAL_MY_ACTION_LIST = URL_BASE + "/apiv1/news/viewMyActivitys";// 房点通查看点赞  收藏  评论
    public static final String URL_ROB_GET_ROB_INFO = URL_BASE + "/apiv1/house/viewAgentDemandHouseCachedById";//客源抢单获取
    public static final String URL_CHECK_SESSION = URL_BASE + "/apiv1/base/checkLoginSession";//检查登录会话
    public static final String URL_OSS_GET_VIDEO_TOKEN = URL_BASE + "/apiv1/other/videoOssToken";//获取上传视频token
    public static final String URL_OSS_GET_TOKEN = URL_BASE + "/apiv1/other/getOssUploadToken";
    public static final String URL_OSS_GETID_BYURL = URL_BASE + "/apiv1/news/saveVideoFromApp";//根据视频地址保存视频
    public static final String URL_NEWS_VIDEO_DETIAL = URL_BASE + "/apiv1/news/viewNewsVideoDetails";
    public static final String URL_HOME_PAGE = URL_BASE + "/apiv1/news/viewHomeInfo";//首页数据
    public static final String URL_OTHER_LOAN = URL_BASE + "/apiv1/other/loan";//贷款计算器
    public static final String URL_OTHER_GRAYTHEME = URL_BASE + "/apiv1/other/grayTheme"; //从终端获得变灰主题日期
    public static final String URL_GETUI_CID = URL_BASE + "/apiv1/base/addMemberCid";//提交个推的cid
    public static final String URL_RAFFLE_SHARE = URL_BASE + "/apiv1/other/getOtherPrizeChange";//房点通分享提交抽奖
    public static final String URL_TAKE_WALLET = URL_BASE + "/apiv1/other/takeXiaoerWalletOrder";//小二钱包领取
    public static final String URL_RECHARGE_ENUM = URL_BASE + "/apiv1/other/getXiaoerWalletPayMoney";//小二钱包充值项
    public static final String URL_CONFIRM_TOKEN = URL_BASE + "/apiv1/base/confirmToken";//确认token
    public static final String URL_SHAKE_PRIZE = URL_BASE + "/apiv1/active/shakePrize";//领取摇奖的奖品
    public static final String URL_SHAKE_RESULT = URL_BASE + "/apiv1/active/shakeResult";//摇一摇获得的结果
    public static final String URL_CREDIT_HISTORY = URL_BASE + "/apiv1/other/viewCreditHistory";//积分记录
    public static final String URL_SCORE_EXCHANGE = URL_BASE + "/apiv1/house/exchangeMoney";//积分兑换
    public static final String URL_SUBMIT_BIDDING = URL_BASE + "/apiv1/other/applyAuction";//申请竞拍
    public static final String URL_HOUSE_OF_BIDDING = URL_BASE + "/apiv1/other/viewHouseForAuction";//可竞拍的楼盘
    public static final String URL_MEMBER_AUTH = URL_BASE + "/apiv1/news/fetchMemberAuths";//获取用户权限
    public static final String URL_JUDGE_NOTICE = URL_BASE + "/apiv1/news/viewAnnounceTab";//判断公告
    public static final String URL_NOTICE = URL_BASE + "/apiv1/news/viewAnnouncements";//根据类型获取公告
    public static final String URL_HOME_NOTICE = URL_BASE + "/apiv1/news/viewAnnouncementTitle";//首页公告标题列表
    public static final String URL_DELETE_NOTICE = URL_BASE + "/apiv1/news/announceDel";//删除公告
    public static final String URL_REMOVE_BIDDING = URL_BASE + "/apiv1/other/delAuction";//撤销竞拍
    public static final String URL_COMMENT_TOP = URL_BASE + "/apiv1/other/viewGradeByProject";//获取各个评价数
    public static final String URL_INTEGRATION_LIST = URL_BASE + "/apiv1/other/viewProcess";//获取积分流水
    public static final String URL_SIGN_IN = URL_BASE + "/apiv1/other/addProcessInfo";//签到
    public static final String URL_MODELPIC_LAYOUTPIC = URL_BASE + "/apiv1/house/viewDecorateAlbum";//模板房户型图
    public static final String URL_MODELPIC_LAYOUT = URL_BASE + "/apiv1/house/viewDecorateDetail";//模板房详情
    public static final String URL_HARDBOUND_ROOM = URL_BASE + "/apiv1/house/viewDecorateHouses";//精装房列表
    public static final String URL_PLOT_LIST = URL_BASE + "/apiv1/house/viewDistrictList";//小区列表--无地区
    public static final String URL_PLATE_LIST = URL_BASE + "/apiv1/house/viewPlates";//小区板块
    /**
     * Uses the same viewRegions path as URL_SHOP_REGION in the shop section. URL_REPORT_REGION and
     * URL_BAO_REGION use other paths under the bao folder.
     */
    public static final String URL_REGION = URL_BASE + "/apiv1/house/viewRegions";//小区地区
    public static final String URL_WCHAT_CODE = URL_BASE + "/apiv1/other/getWxacode";//获取微信小程序码
    public static final String URL_ONLINE_PROJECT_LIST = URL_BASE + "/apiv1/other/viewProjectFilter";//交易单获取楼盘
    public static final String URL_ONLINE_BUILD_TYPE = URL_BASE + "/apiv1/other/viewBuildTypeForPay";//获取交易单楼栋
    public static final String URL_ONLINE_ROOM_TYPE = URL_BASE + "/apiv1/other/viewLayoutByBuildType";//获取交易单户型数据
    public static final String URL_ONLINE_ROOM_NUM_SELECT = URL_BASE + "/apiv1/other/viewProjectRoomFilter";//获取交易单房号
    public static final String URL_ONLIE_ORDER_CODE = URL_BASE + "/apiv1/other/verifyAgentOrder";//校验订房码
    public static final String URL_ONLINE_ORDER_SUBMIT = URL_BASE + "/apiv1/other/createPayProjectOrder";//交易单订房
    public static final String URL_ONLINE_ORDER_LIST = URL_BASE + "/apiv1/other/viewOrderByAgent";//交易单订单列表
    public static final String URL_ONLINE_ORDER_LIST_ENUM = URL_BASE + "/apiv1/other/viewOrderFilter";//交易单订单列表筛选
    public static final String URL_ONLINE_ORDER_DETATI = URL_BASE + "/apiv1/other/viewEarnestOrderDetail";//交易单单详情
    public static final String URL_CALCULATE_PRICE = URL_BASE + "/apiv1/house/calculatePrice";//计算非摇号房源
    public static final String URL_RANKING_LIST = URL_BASE + "/apiv1/bao/viewRankingList";//排行榜
    public static final String URL_RANKING_MINE = URL_BASE + "/apiv1/bao/viewPersonalRanking";//排行榜 我的排行
    /**
     * Holds the same address as URL_RENT_HOUSE_EQUIPMENT; both resolve to house/getOtherEstablish.
     */
    public static final String URL_HOUSE_EQUIPMENT = URL_BASE + "/apiv1/house/getOtherEstablish";//获取二手房户型配置
    public static final String URL_SHOPS_OFFICE_SOURCE = URL_BASE + "/apiv1/house/getMemberTypeNew";// 物业来源
    /**
     * 猜你喜欢及房源筛选
     */
    public static final String GUESS_LIKE = URL_BASE + "/apiv1/house/viewHouseGuessMyLike";
    /**
     * The filter constants from here through J_GET_VIEW_HOUSEES_FILTER each name their own house/
     * path, and none of those paths is repeated by another constant in the class.
     */
    public static final String FILTER_TYPE_RENTPAYTYPE = URL_BASE + "/apiv1/house/getPaymentFilter";
    public static final String FILTER_TYPE_PROPERTYTYPE = URL_BASE + "/apiv1/house/getIsCutFilter";
    public static final String FILTER_TYPE_FORWARDTYPE = URL_BASE + "/apiv1/house/getForwardFilter";
    public static final String FILTER_TYPE_PROPERTY = URL_BASE + "/apiv1/house/getRightTypeFilter";
    public static final String FILTER_TYPE_RENT_SINGLE_SEX = URL_BASE + "/apiv1/house/getSexFilter";
    public static final String FILTER_TYPE_SINGLE_HOUSE_TYPE = URL_BASE + "/apiv1/house/getBedRoomFilter";
    public static final String NEW_LOOP_FILTER = URL_BASE + "/apiv1/house/getLoopLineFilter";
    public static final String J_GET_VIEW_HOUSEES_FILTER = URL_BASE + "/apiv1/house/viewHousesFilter";
    public static final String PASSENGER_LIST = URL_BASE + "/apiv1/house/viewDemandHouseList";//获取我的带看客源列表
    public static final String PASSENGER_TYPE = URL_BASE + "/apiv1/house/getDemandHouseSourcesFilter";//获取客户来源
    /**
     * Holds the same address as URL_NEW_ROOM_TYPE in the album section; both end in
     * house/getRoomTypeFilter.
     */
    public static final String PASSENGER_ROOM = URL_BASE + "/apiv1/house/getRoomTypeFilter";//获取户型
    public static final String PASSENGER_PRICE_RENT = URL_BASE + "/apiv1/active/getRentFilter";//租房价格范围
    public static final String URL_REQ_TIME = URL_BASE + "/apiv1/other/getMyAnswerAndAcceptCount";//获取我的回答及采纳数量
    public static final String ADD_FAVOURITE = URL_BASE + "/apiv1/active/newFavorite";
    public static final String NEW_READD_HOUSESTICK_ORDER = URL_BASE + "/apiv1/house/forNewHouseStickOrder";
    public static final String NEW_ADD_HOUSESTICK_ORDER = URL_BASE + "/apiv1/house/addHouseStickOrder";
    public static final String NEW_ADD_PROMOTE_ORDER = URL_BASE + "/apiv1/house/addPromotionOrder";
    /**
     * Holds the same address as J_NEW_HOUSE_TYPE further down; both end in
     * house/projectTypeFilter.
     */
    public static final String NEW_TYPE_FILTER = URL_BASE + "/apiv1/house/projectTypeFilter";
    /**
     * Holds the same address as URL_CUSTOMER_SECOND_PRICE; both end in
     * house/getDemandHouseBudgetFilter.
     */
    public static final String PASSENGER_PRICE_SECOND = URL_BASE + "/apiv1/house/getDemandHouseBudgetFilter";//二手房价格范围
    public static final String URL_PLOT_ADD_ASK = URL_BASE + "/apiv1/other/addAskSubdistrict";//需求新增
    public static final String URL_REQ_DETAIL = URL_BASE + "/apiv1/other/viewAskSubdistricDetail";//需求详情
    public static final String URL_REQ_HOT_LIST = URL_BASE + "/apiv1/other/queryHotAskList";//热门回答
    public static final String NEW_COMMENT_DETAIL = URL_BASE + "/apiv1/other/viewMyCommentDetail";//我的点评详情
    public static final String URL_REQ_ANS = URL_BASE + "/apiv1/other/addReplySubdistrict";//提交回答
    public static final String CANCEL_FAVOURITE = URL_BASE + "/apiv1/active/cancelFavorite";
    public static final String J_CONSUMPTION_FLOW = URL_BASE + "/apiv1/house/viewXiaoerWallet";//消费流水
    public static final String J_COUPON_EXCHANGE = URL_BASE + "/apiv1/house/updateAgentCoupon";//抵用券兑换
    public static final String J_INVENTORY_PUSH = URL_BASE + "/apiv1/house/viewHouseInfoList";//库存推送
    public static final String J_ORDER_LIST = URL_BASE + "/apiv1/house/viewRefreshStickMoneyType2";//获取华丽价和极速价
    public static final String J_CANCEL_STICK = URL_BASE + "/apiv1/house/updateIsStick";//取消置顶
    public static final String J_GET_RECHARGE_CODE = URL_BASE + "/apiv1/other/addXiaoerWalletOrder";//vip充值 点卡充值 二维码
    public static final String J_GET_STICK_ORDER_CODE = URL_BASE + "/apiv1/house/addStickOrder2";//置顶抵用券 置顶金额二维码
    public static final String J_HOUSE_STICK_ORDER = URL_BASE + "/apiv1/house/viewStickOrderHouses";//获取置顶信息
    public static final String J_STICK_LIST = URL_BASE + "/apiv1/house/viewStickOrderHousesUnionAll";//置顶单列表
    public static final String J_STICK_HOUSE_ORDER_REFRESH = URL_BASE + "/apiv1/house/addHouseRefresh";//房源刷新
    public static final String J_STICK_DETAIL = URL_BASE + "/apiv1/house/viewStickDetail";//置顶单详情
    public static final String J_STICK_MONEY_TIME = URL_BASE + "/apiv1/house/viewStickTimeMoneyDiscount";//置顶单 获取各时间对应抵用券抵用率
    public static final String J_GET_BALANCE = URL_BASE + "/apiv1/house/viewBalance";//获取帐户余额和抵用券余额
    public static final String J_JJR_LOG = URL_BASE + "/apiv1/other/viewAgentLog";//经纪人日志
    public static final String J_MINE = URL_BASE + "/apiv1/other/viewMyIndexMFT";//我的页面数据
    public static final String CHAECK_GUIDES_STATE = URL_BASE + "/apiv1/active/checkGuidesState";//带看前检查
    public static final String CHECK_FAVOURITE = URL_BASE + "/apiv1/active/checkFavorite";//房源收藏检测
    public static final String NEW_AREAS_FILTER = URL_BASE + "/apiv1/house/getProjectAreaFilter";//获取区域筛选
    public static final String NEW_FEATRUE_FILTER = URL_BASE + "/apiv1/house/getProjectFeatureFilter";//获取特色筛选
    public static final String NEW_DYNAMIC_FILTER = URL_BASE + "/apiv1/house/getProjectStatusFilter";//获取动态筛选
    public static final String NEW_SORT_FILTER = URL_BASE + "/apiv1/house/getOrderFilter";//获取排序筛选
    public static final String NEW_HOUSESTICK_ORDER = URL_BASE + "/apiv1/house/viewHouseStickPage";//新置顶单 支付前
    public static final String NEW_HOUSESTICK_ORDER_LIST = URL_BASE + "/apiv1/house/viewHouseStickOrderList";//置顶单列表
    public static final String NEW_CHECK_WHETHER_STICK = URL_BASE + "/apiv1/house/checkWhetherStick";//判断项目是否置顶
    public static final String NEW_CHECK_WHETHER_PROMOTE = URL_BASE + "/apiv1/house/checkPromote";//判断项目是否推广
    public static final String NEW_VIEW_PROMOTE_LIST = URL_BASE + "/apiv1/house/viewHousePromotionOrderList";//推广单列表
    public static final String J_NEW_HOUSE_TYPE = URL_BASE + "/apiv1/house/projectTypeFilter";//新盘类型筛选
    /**
     * Has the same getRegionFilter name as JS_HOUSE_REGION, but it sits in the general host's
     * house/ folder rather than on the report host's v2 path, so the two are different endpoints.
     */
    public static final String J_NEW_HOUSE_REGION = URL_BASE + "/apiv1/house/getRegionFilter";//新盘地区及板块筛选
    public static final String URL_NEW_HOUSE_PRICE = URL_BASE + "/apiv1/house/getNewPriceFilter";//新盘价格筛选
    public static final String PROJECT_SPECIALSERVICE_FILTER = URL_BASE + "/apiv1/house/projectVideosFilter";//项目特色服务筛选

    /**
     * 根据项目Id获取building信息
     */
    public static final String URL_BUILD_NUM_SELECT = URL_BASE + "/apiv1/other/viewByProjectAndBuildType";
    public static final String URL_REQ_NEW_LIST = URL_BASE + "/apiv1/other/getAskListByAddtime";//需求最新列表
    public static final String URL_REQ_List = URL_BASE + "/apiv1/other/viewAskSubdistrictList";//需求列表
    public static final String URL_ROB_HOUSE_SECOND = URL_BASE + "/apiv1/house/viewRushSaleHouseNewOriginList";// 抢单二手房 有钱房钥
    public static final String URL_ROB_HOUSE_RENT = URL_BASE + "/apiv1/house/viewRushRentHouseNewOriginList";// 抢单租房 有钱房钥
    public static final String URL_ROB_HOUSE_SHOP = URL_BASE + "/apiv1/house/viewRushShopsNewOriginList";// 抢单商铺 有钱房钥
    public static final String URL_ROB_HOUSE_ROB = URL_BASE + "/apiv1/house/rushHousePassengerNewOrigin";// 抢客源 有钱房钥
    public static final String URL_RUSH_HOUSE = URL_BASE + "/apiv1/house/rushHousePassengerOrigin";// 抢房源客源
    public static final String URL_ROB_SCREEN = URL_BASE + "/apiv1/house/viewDemandConditions";// 抢单筛选条件
    public static final String URL_NUM_NUM = URL_BASE + "/apiv1/house/getRushConfiginfo";// 抢单配置
    public static final String URL_FREE_TIME = URL_BASE + "/apiv1/house/getFreeChangeOfPassengerOrigin";// 免费抢单次数
    /**
     * Differs from URL_FREE_TIME above only by the New in its path. Both carry the same trailing
     * comment, yet they are separate endpoints.
     */
    public static final String URL_FREE_TIME_NEW = URL_BASE + "/apiv1/house/getNewFreeChangeOfPassengerOrigin";// 免费抢单次数
    public static final String URL_UNIT_OR_CARPORT = URL_BASE + "/apiv1/other/viewUnitByProjectIdAndBuild";//获取单元或车位编号
    /**
     * Holds the same address as URL_SECOND_HAND_LIST further down; both end in house/viewHouses.
     */
    public static final String URL_SECOND_HOUSE_LIST = URL_BASE + "/apiv1/house/viewHouses";

    public static final String URL_REMOVE_CONTACT = URL_BASE + "/apiv1/house/delete3DView";// 删除3DView接口

    public static final String VIEW_HOUSE_PRICE_DETAIL = URL_BASE + "/apiv1/house/viewSubPriceMobile";// 二手房 看房详情页
    public static final String URL_PLOT_SPECIALIST = URL_BASE + "/apiv1/house/querySubAgentByOneSerachName";  //小区专家列表
    public static final String HOUSE_ZJJD = URL_BASE + "/apiv1/other/viewExpertSubdistricts";  //专家解读小区

    public static final String VISIT = URL_BASE + "/apiv1/house/getHouseClickInfo";

    public static final String URL_LAYOUT_BY_HOUSE = URL_BASE + "/apiv1/house/viewLayoutPicsByHouse";  //根据查询物业户型

    /**
     * Differs from URL_ROB_HOUSE_SECOND only by the New in its path. URL_RENT_HOUSE_ORIGIN and
     * URL_SHOP_HOUSE_ORIGIN pair with URL_ROB_HOUSE_RENT and URL_ROB_HOUSE_SHOP in the same way,
     * so each pair reaches two endpoints.
     */
    public static final String URL_SALE_HOUSE_ORIGIN = URL_BASE + "/apiv1/house/viewRushSaleHouseOriginList";//抢二手房客源列表
    public static final String URL_RENT_HOUSE_ORIGIN = URL_BASE + "/apiv1/house/viewRushRentHouseOriginList";//抢租房客源列表
    public static final String URL_SHOP_HOUSE_ORIGIN = URL_BASE + "/apiv1/house/viewRushShopsOriginList";//抢商铺客源列表
    public static final String URL_ROB_ITEM_INFO = URL_BASE + "/apiv1/house/viewAgentRushHouseCachedById";//点击客源信息
    public static final String URL_SCORE_BOARD_LIST = URL_BASE + "/apiv1/other/getAgentScoreBoardList";//积分榜列表
    public static final String URL_SCORE_BOARD = URL_BASE + "/apiv1/other/getAgentScoreBoard";//积分榜
    public static final String URL_BARGAIN_LIST = URL_BASE + "/apiv1/house/viewMyDealHouses";//我的成交房源列表
    public static final String URL_BARGAIN_RANGE = URL_BASE + "/apiv1/house/viewFiveYearFilter";//成交房源时间范围筛选
    public static final String URL_BARGAIN_SELL_DETAIL = URL_BASE + "/apiv1/house/viewDealSaleHouseDetail";//我的成交房源二手房详情
    public static final String URL_BARGAIN_RENT_DETAIL = URL_BASE + "/apiv1/house/viewDealRentHouseDetail";//我的成交房源租房详情
    public static final String URL_BARGAIN_SHOP_DETAIL = URL_BASE + "/apiv1/house/viewDealShopDetail";//我的成交房源商铺详情

    public static final String URL_CUSTOMER_ORDER_LIST = URL_BASE + "/apiv1/other/queryCustomerOrderList";//抢客源列表
    public static final String URL_CUSTOMER_ORDER_COUNT = URL_BASE + "/apiv1/other/queryOrderMessagePushInfo";//抢客源消息数量
    public static final String URL_CUSTOMER_LIST = URL_BASE + "/apiv1/house/viewAgentDemandHouseNewList";//客源列表
    public static final String URL_CUSTOMER_SHOP_AREA = URL_BASE + "/apiv1/house/shopAreaFilter";//客源商铺面积筛选

    public static final String URL_MESSAGE_CENTER_LIST = URL_BASE + "/apiv1/other/queryCenterMessageList";//消息中心列表
    public static final String URL_MESSAGE_CENTER_COUNT = URL_BASE + "/apiv1/other/queryCenterMessagePushInfo";//消息中心数量
    public static final String URL_RENT_HOUSE_EQUIPMENT = URL_BASE + "/apiv1/house/getOtherEstablish";// 房源配置
    public static final String URL_MESSAGE_LOG = URL_BASE + "/apiv1/other/viewAgentMessOrder";//消息推送日志

    public static final String URL_SEE_FAVOURABLE = URL_BASE + "/apiv1/active/viewMyOrders";//看房单
    public static final String URL_SUBMIT_BARGAIN = URL_BASE + "/apiv1/house/addDealSaleHouse";//提交成交单
    public static final String URL_CANCEL_BARGAIN = URL_BASE + "/apiv1/house/cancelDeal";//取消成交单
    public static final String URL_BULLETIN_LIST = URL_BASE + "/apiv1/other/viewDealAnnouncements";//通报单
    public static final String URL_ORDER_LOOK = URL_BASE + "/apiv1/active/viewMyHouseGuides";//带看单
    public static final String URL_SECOND_HAND_LIST = URL_BASE + "/apiv1/house/viewHouses";       //二手房列表
    /**
     * Sits on the bao folder of the general host. The report host's v3 viewJsbaoProjectInfosList
     * path appears twice elsewhere, as URL_REPORT_PROJECT_LIST and URL_NEW_LIST, both written as
     * literals.
     */
    public static final String URL_NEW_HOUSE_LIST = URL_BASE + "/apiv1/bao/viewJsbaoProjectInfos";       //新房列表
    public static final String URL_NEW_HOUSE_DETAIL = URL_BASE + "/apiv1/bao/viewJsbaoProjectDetail";       //新房详情
    public static final String URL_RENT_HOUSE_LIST = URL_BASE + "/apiv1/house/viewRentHouseList";       //租房列表
    /**
     * Holds the same address as URL_LIST_OFFICE in the no-login section; both end in
     * house/viewOffices. URL_OFFICES_DETAIL and URL_OFFICE_DETAIL end in viewOffice, without the
     * s, and also match each other.
     */
    public static final String URL_OFFICE_LIST = URL_BASE + "/apiv1/house/viewOffices";       //写字楼列表
    public static final String URL_NEW_OFFICE_DETAIL = URL_BASE + "/apiv1/house/viewOfficeDetail";  //写字楼首页
    public static final String URL_SUB_LOUDONG_UNIT = URL_BASE + "/apiv1/house/viewUnitByArch";  //根据楼栋获取单元信息
    public static final String URL_SUB_LOUDONG = URL_BASE + "/apiv1/house/viewArchBySubId";  //根据小区获取楼栋信息
    public static final String URL_SUB_FLOOR_ROOM = URL_BASE + "/apiv1/house/viewRoomByArchAndUnit";  //根据单元获取地板和门牌号信息
    public static final String URL_STORE_INFO = URL_BASE + "/apiv1/house/queryAgentCompanyId";//获取店铺的CompanyId
    public static final String URL_AGENT_SHOPS_INFO = URL_BASE + "/apiv1/house/viewAgentMemberIndex";//获取商户信息
    public static final String URL_AGENT_SHOPS = URL_BASE + "/apiv1/house/viewAgentDetail";// NEW - 查看商户详情传递参数memberId
    /**
     * 客源跟进首页调用
     */
    public static final String URL_RUSH_PASSENGER = URL_BASE + "/apiv1/house/rushPassengerOrigin2";// 抢客源
    /**
     * Its path lacks the 2 that ends the path of URL_RUSH_PASSENGER, so the two constants sharing
     * the same trailing comment reach different endpoints.
     */
    public static final String URL_ROB_CUSTOMER_ROB_CLICK = URL_BASE + "/apiv1/house/rushPassengerOrigin";// 抢客源
    public static final String URL_LIMITS_INFO = URL_BASE + "/apiv1/base/checkMemberAuth";  //查看登录人权限点
    /**
     * Not an address but a plain word kept among the endpoints; code that reads it gets the text
     * "content" exactly as written.
     */
    public static final String URL_MAP_LIST_KEY = "content";

    /**
     * 平台（无需登录）
     */
    public static final String URL_LIST_OFFICE = URL_BASE + "/apiv1/house/viewOffices";//获取写字楼

    /**
     * 获取广告链接
     */
    public static final String URL_FETCHADVERTISE_URL = URL_BASE + "/apiv1/active/fetchAdvertiseUrl";
    /**
     * 房点通广告按id获取图片
     */
    public static final String URL_SEARCH_ADVERETISE = URL_BASE + "/apiv1/base/searchAdvertise";
    /**
     * m站新楼盘列表
     */
    public static final String URL_NEW_LIST = "https://jsbao.estate-platform.example/jsbapi/v3/viewJsbaoProjectInfosList";
    /**
     * 写字楼详情
     */
    public static final String URL_OFFICES_DETAIL = URL_BASE + "/apiv1/house/viewOffice";
    /**
     * 别墅
     */
    public static final String URL_VILLA_DETAIL = URL_BASE + "/apiv1/house/viewVillaDetail";
    /**
     * 住宅详情
     */
    public static final String URL_RESIDENCE_DETAIL = URL_BASE + "/apiv1/house/viewResidenceDetail";
    /**
     * 获取交易单信息
     */
    public static final String URL_FETCH_REPORT_INFO = "https://jsbao.estate-platform.example/jsbapi/v3/fetchReportInfo";

    /**
     * 房贷计算器
     */
    public static final String CALCULATION_FOR_LOAN = URL_BASE + "/apiv1/other/loanWithLPR";//LPR贷款计算器
    public static final String LPR_LPRHISTORY_INFO = URL_BASE + "/apiv1/other/viewLPRHistoryInfo";//最近5年
    public static final String LPR_LOAN_RATE = URL_BASE + "/apiv1/other/getLPRLoanRate";//贷款利率
    public static final String URL_ATTESTATION_GETINFO = URL_BASE + "/apiv1/other/viewAgentCard";
    /**
     * Built from URL_BASE, so it follows a change to the base, while URL_UPLOAD_IMG, which has the
     * same base/upload path, is a literal and does not.
     */
    public static final String URL_ATTESTATION_UPDATE_PIC = URL_BASE + "/apiv1/base/upload";
    public static final String URL_ATTESTATION_UPINFO = URL_BASE + "/apiv1/other/applyAgentCard";
    /**
     * 巡报优化补录交易预先获取规则
     */
    public static final String URL_PRE_FETCH_REPORT_INFO = "https://jsbao.estate-platform.example/jsbapi/v2/checkCustomerIntentionFilter";

    public static final String URL_CHECK_REPORT = URL_BASE + "/apiv1/base/checkOnsiteRole";
    /**
     * 获取缓存的房源信息
     */
    public static final String URL_PUBLIC_HOUSING_INFO = URL_BASE + "/apiv1/house/getHouseEntityForCache";
    /**
     * 保存发布模板
     */
    public static final String URL_ADD_TEMPLATE_FOR_RELEASE = URL_BASE + "/apiv1/other/dealMyTemplet";
    /**
     * 删除发布模板
     */
    public static final String URL_DEL_TEMPLATE_FOR_RELEASE = URL_BASE + "/apiv1/other/deleteTemplet";
    /**
     * 发布模板列表
     */
    public static final String TEMPLATE = URL_BASE + "/apiv1/other/queryMyTempletList";
    /**
     * 删除房屋
     */
    public static final String URL_DELETE_HOUSE = URL_BASE + "/apiv1/house/deleteHouse";
    /**
     * 房源上下架
     */
    public static final String URL_HOUSE_STAND = URL_BASE + "/apiv1/house/houseOnOrOff";
    /**
     * 获取推送次数
     */
    public static final String URL_PUSH_COUNT = URL_BASE + "/apiv1/house/viewAutoRefreshCountAll";
    /**
     * Holds the same address as URL_PUSH_COUNT just above; both resolve to
     * house/viewAutoRefreshCountAll.
     */
    public static final String URL_HOUSE_PUSH_NUM = URL_BASE + "/apiv1/house/viewAutoRefreshCountAll";
    /**
     * 自动刷新
     */
    public static final String URL_ORDER_REFRESH = URL_BASE + "/apiv1/house/addAutoRefresh";
    public static final String URL_ORDER_REFRESH_MODEL = URL_BASE + "/apiv1/house/viewTemplateList";
    public static final String URL_CANCEL_REFRESH = URL_BASE + "/apiv1/house/deleteAutoRefresh";
    public static final String URL_REFRESH_HOUSE = URL_BASE + "/apiv1/house/forthwithAutoRefresh";
    public static final String URL_IS_STICK_PUSH = URL_BASE + "/apiv1/house/getHouseState";
    public static final String URL_HOUSE_COUNT = URL_BASE + "/apiv1/house/viewHouseCount";
    public static final String URL_STATISTICAL_DATA = URL_BASE + "/apiv1/house/viewMFTIndexHouseCount";
    /**
     * 获取附近项目列表
     */
    public static final String URL_MAP = URL_BASE + "/apiv1/house/viewNearByProject";
    /**
     * 获取用户实名认证信息
     */
    public static final String URL_IDCARD_INFO = URL_BASE + "/apiv1/other/viewMemberIdCardAuthenticationInfo";
    //装修类型筛选
    public static final String FITMENTTYPE_FILTER = URL_BASE + "/apiv1/house/getFitmentFilter";

    /**
     * 实名认证
     */
    public static final String URL_MEMBER_IDCARD_AUTHENTICATION = URL_BASE + "/apiv1/other/memberIdCardAuthentication";

    /**
     * 检测当前版本可用性
     */
    public static final String URL_UPDATE = URL_BASE + "/apiv1/other/version";

    /**
     * 全文搜索
     */
    public static final String FULL_TEXT_STARTCH = URL_BASE + "/apiv1/base/search";
    /**
     * Shares the base/ folder with FULL_TEXT_STARTCH, but its path is new_searchIndex, underscore
     * included, so the two are separate endpoints.
     */
    public static final String FULL_TEXT_STARTCH_NEW = URL_BASE + "/apiv1/base/new_searchIndex";
    /**
     * Ends with a slash after services/appraise, so paths appended to it must not start with one.
     * URL_APPRAISE_URL and URL_COMPLAINTS_URL repeat this prefix as literals instead of being
     * built from it.
     */
    public static final String NEW_BASE_URL = "https://api.msa.estate-platform.example/services/appraise/";//评估服务地址
    /**
     * 检查用户信息
     */
    public static final String URL_ACCESS_PERSONAL_DATA = URL_BASE + "/apiv1/base/checkMemberInfo";
    public static final String URL_DEMAND_HOUSE = URL_BASE + "/apiv1/house/viewAgentDemandHouseList";//客源需求列表
    /**
     * 账号相关
     */
    public static final String URL_CHANGE_INFO = URL_BASE + "/apiv1/base/updateMember";
    public static final String URL_UPDATE_PASSWORD = URL_BASE + "/apiv1/base/changePassword";
    public static final String URL_RESET_PASSWORD = URL_BASE + "/apiv1/base/resetPassword";
    public static final String URL_PHONE_CODE = URL_BASE + "/apiv1/other/sendCode";
    public static final String URL_ACCOUNT_CLOSE = URL_BASE + "/apiv1/base/cancelagent";
    public static final String URL_HAS_SCAN = URL_BASE + "/apiv1/base/hasScan";
    public static final String URL_J_GET_NEWUP_LOAD_PIC = URL_BASE + "/apiv1/base/newuploadpic";
    public static final String URL_SAFE_AGENT_RIGHT = URL_BASE + "/apiv1/other/judgeSafeAgentRight";
    public static final String URL_BLACKLIST_VERIFY = URL_BASE + "/apiv1/other/judgeReportReasonBlack";
    public static final String URL_DISCLAIMER = URL_BASE + "/apiv1/other/getClaim";
    /**
     * 发布房源
     */
    public static final String URL_ADD_RENTHOUSEINFO = URL_BASE + "/apiv1/house/addRentHouse";
    public static final String URL_ADD_SALEHOUSEINFO = URL_BASE + "/apiv1/house/addSaleHouse";
    public static final String URL_DEL_PRECE = URL_BASE + "/apiv1/house/delMobilePrice";
    public static final String URL_PRICE_INDEX = URL_BASE + "/apiv1/house/mobilePriceIndex";
    public static final String URL_PRICE_INDEX_2 = URL_BASE + "/apiv1/other/analyzeMobilePriceIndex";
    public static final String URL_PRICE_DETAIL = URL_BASE + "/apiv1/house/mobilePriceDetail";
    public static final String URL_PRICE_CHART = URL_BASE + "/apiv1/other/fetchTrendingForPrice";
    /**
     * 评估
     */
    public static final String URL_APPRAISE_URL = "https://api.msa.estate-platform.example/services/appraise/api/v1/public/appraise";
    /**
     * Equals URL_APPRAISE_URL followed by "/complaints", but it is spelled out rather than
     * concatenated, so an edit to URL_APPRAISE_URL is not carried over here.
     */
    public static final String URL_COMPLAINTS_URL = "https://api.msa.estate-platform.example/services/appraise/api/v1/public/appraise/complaints";
    public static final String URL_TRANSFER_PHOTS = URL_BASE + "/apiv1/house/sendHousePicFromQRCode";//传递图片

    /**
     * URL_FEEDBACK and URL_COMPLAINT on the next line hold the same address,
     * other/sendUserFeedback, and differ only in name.
     */
    public static final String URL_FEEDBACK = URL_BASE + "/apiv1/other/sendUserFeedback";
    public static final String URL_COMPLAINT = URL_BASE + "/apiv1/other/sendUserFeedback";

    public static final String URL_CHECK_OCR_IDCARD = URL_BASE + "/apiv1/other/checkOCRIDCard";
    /**
     * The second constant on news/viewSecondNews, alongside URL_COMMERCIAL_LIST; changing one does
     * not change the other.
     */
    public static final String URL_GUIDE_PUBLICITY = URL_BASE + "/apiv1/news/viewSecondNews";

    /**
     * 资讯
     */
    public static final String URL_NEW_DETAIL = URL_BASE + "/apiv1/news/viewNewsDetail";
    public static final String URL_TYPE_CATEGORY = URL_BASE + "/apiv1/news/viewNewsInfoFilter";
    public static final String URL_VIDEO_LIST = URL_BASE + "/apiv1/news/viewVideos";
    public static final String PLAY_TOTAL = URL_BASE + "/apiv1/news/playAudio";
    public static final String AGENT_SUGGEST_LIST = URL_BASE + "/apiv1/news/viewAgentNews";
    public static final String AGENT_SUGGEST_DETAIL = URL_BASE + "/apiv1/news/viewAgentNewsDetail";

    /**
     * 项目动态
     */
    public static final String URL_PROJECTDYNAMIC = URL_BASE + "/apiv1/house/viewDyForProject";
    public static final String URL_DYNAMIC_LIST = URL_BASE + "/apiv1/news/viewDynamicInfoList";
    public static final String URL_DYNAMIC_DEL = URL_BASE + "/apiv1/news/deleteDynamicInformation";
    public static final String URL_DYNAMIC_EDIT_ENUM = URL_BASE + "/apiv1/news/normalLabelFilter";
    public static final String URL_DYNAMIC_RELEASE = URL_BASE + "/apiv1/news/newSaveDyInfo";
    public static final String URL_DYNAMIC_RELEASE_NUM = URL_BASE + "/apiv1/news/checkDyValidate";
    public static final String URL_DYNAMIC_RELEVANCE = URL_BASE + "/apiv1/news/viewSearchLabelDetail";
    public static final String URL_DYNAMIC_SEARCH_PROJECT = URL_BASE + "/apiv1/house/projectByName";
    public static final String URL_DYNAMIC_CHECK_VIDEO = URL_BASE + "/apiv1/news/checkVideo";
    public static final String URL_DYNAMIC_VIDEO_UPLOAD = URL_BASE + "/apiv1/news/uploadToOss";
    public static final String URL_DYNAMIC_PAY_TYPE = URL_BASE + "/apiv1/other/payDynamicFilter";
    public static final String URL_DYNAMIC_PAY_SUBMIT = URL_BASE + "/apiv1/other/projectDyPay";

    /**
     * 公司房源
     */
    public static final String URL_COMPANY_SECOND = URL_BASE + "/apiv1/house/viewAgentCompanyHouses";
    public static final String URL_PHONE_LOG_LIST = URL_BASE + "/apiv1/other/queryMemberPhoneListByAgentId";
    public static final String URL_PHONE_LOG_STATISTICS = URL_BASE + "/apiv1/other/queryStatisticsCountByAgentId";

    public static final String URL_CUSTOMER_SECOND_PRICE = URL_BASE + "/apiv1/house/getDemandHouseBudgetFilter";//客源需求价格筛选
    /**
     * 房点通 房可看筛选条件
     */
    public static final String URL_RELEASE_FEATURE = URL_BASE + "/apiv1/house/getRentTraits";//租房特色filter
    /**
     * Uses the viewHouseTrait path. URL_RELEASE_FEATURE just above and RENT_TRAIT_FILTER in the
     * rent section both end in house/getRentTraits instead.
     */
    public static final String URL_RELEASE_SECOND_SPECIAL = URL_BASE + "/apiv1/house/viewHouseTrait";//二手房特色filter

    /**
     * 首页数量统计
     */
    public static final String URL_HOME_COUNT_ANNOUNCEMENT = URL_BASE + "/apiv1/other/getAnnouncementCountNumber";
    public static final String URL_HOME_COUNT_ASKINFO = URL_BASE + "/apiv1/other/getAskInfoCountNumber";
    public static final String URL_HOME_COUNT_DEMAND = URL_BASE + "/apiv1/other/getDemandCountNumber";
    public static final String URL_HOME_COUNT_HOUSE = URL_BASE + "/apiv1/other/getPersonHouseCountNumber";
    public static final String URL_HOME_COUNT_JOB = URL_BASE + "/apiv1/other/getJobsCountNumber";
    public static final String URL_HOME_COUNT_MESSAGE_LOG = URL_BASE + "/apiv1/other/getOrderAndCustViewNumber";
    public static final String URL_HOME_GIF = URL_BASE + "/apiv1/other/getAgentActivePic";

    /**
     * Lives on the bao folder, like URL_BAO_REGION, but uses viewRegions rather than
     * viewRegionFilter. URL_BAO_REGION is a literal, while this one is built from URL_BASE.
     */
    public static final String URL_REPORT_REGION = URL_BASE + "/apiv1/bao/viewRegions";//获取区域板块筛选
    public static final String URL_CHECK_HOUSE = URL_BASE + "/apiv1/house/addTradeVerification";//提交项目&我的核查
    public static final String URL_CHECK_DETAIL = URL_BASE + "/apiv1/house/viewTradeVerificationList";//核查详情
    public static final String URL_COMPANY_INFO = URL_BASE + "/apiv1/other/getAgentCompany";//获取经纪公司信息

    /**
     * 全景图
     */
    public static final String URL_UPLOAD_SWQJ_IMAGE = SWQJ_BASE + "/multipleupload";//全景多图上传
    /**
     * The panorama constants span two hosts. Those built from SWQJ_BASE use short paths such as
     * /delscene, while URL_CHANGE_MODEL, URL_UPLOAD_PANORAMA_PICTURE and URL_SANWEIQUANJING use
     * URL_BASE, so a change to the panorama host reaches only the SWQJ_BASE ones.
     */
    public static final String URL_DEL_SINGLE_PANORAMA = SWQJ_BASE + "/delscene";//删除单个全景场景
    public static final String URL_CREATE_PANORAMA_IMAGE = SWQJ_BASE + "/createpano";//生成全景图
    public static final String URL_CHANGE_MODEL = URL_BASE + "/apiv1/house/updateTemplate";//修改模板
    public static final String URL_CHANGE_ROOM_TYPE_PANORAMA = SWQJ_BASE + "/roomtypeedit";//全景户型编辑
    public static final String URL_CHECK_PANORAMA_COMPLETE = SWQJ_BASE + "/panocomplete";//全景图完成检测
    public static final String URL_DEL_ALL_PANORAMA = SWQJ_BASE + "/delpano";//删除全部全景
    public static final String URL_UPLOAD_PANORAMA_PICTURE = URL_BASE + "/apiv1/house/add3DViewPictureForApp";//上传3D全景图片
    public static final String URL_SANWEIQUANJING = URL_BASE + "/apiv1/house/viewPanDetail";//三维全景详情
    /**
     * 广告接口
     */
    public static final String URL_ADVERTISING_PROMOTOPM = URL_BASE + "/apiv1/active/viewAdvertisement";//看房通提交广告位

    /**
     * 置业顾问改版
     */
    public static final String URL_BIDDING_HISTORY = URL_BASE + "/apiv1/other/viewRecordHistory";//置业顾问-楼盘竞拍记录
    public static final String URL_MINE_BIDDING = URL_BASE + "/apiv1/other/myAuctionRecord";//置业顾问-我的竞拍记录

    /**
     * 点评相关接口
     */
    public static final String URL_COMMENT = URL_BASE + "/apiv1/other/viewComments";//查看我的点评列表
    public static final String URL_COMMENT_DETAIL = URL_BASE + "/apiv1/other/viewCommentInfo";//查看我的点评详情

    /**
     * A report-host v3 literal placed among URL_BASE constants. Like every report-host address, it
     * does not follow a change to JS_BASE.
     */
    public static final String URL_SEARCH_AGENT_INTERMEDIARY = "https://jsbao.estate-platform.example/jsbapi/v3/searchAgentIntermediary";
    /**
     * 抽奖记录
     */
    public static final String URL_TICKET_LIST = URL_BASE + "/apiv1/other/queryAgentPrizeHistory";

    /**
     * 经纪人招聘模块
     */
    public static final String URL_SEARCH_RESUME = URL_BASE + "/apiv1/other/searchAgentJobResumes";
    public static final String URL_APPLY_RESUMES = URL_BASE + "/apiv1/other/postAgentJobResumes";
    public static final String URL_RECRUIT_LIST = URL_BASE + "/apiv1/other/searchCompanyJob";
    public static final String URL_POST_DETAIL = URL_BASE + "/apiv1/other/getAgentCompanyJobById";
    public static final String URL_POST_TYPE = URL_BASE + "/apiv1/other/jobTypeFilter";

    /**
     * URL_BENEFITS and URL_JOB_WEL hold the same address, other/jobWelfareFilter.
     */
    public static final String URL_BENEFITS = URL_BASE + "/apiv1/other/jobWelfareFilter";

    public static final String URL_SALARY_RANGE = URL_BASE + "/apiv1/other/jobsalaryRangeFilter";
    public static final String URL_JOB_WEL = URL_BASE + "/apiv1/other/jobWelfareFilter";
    /**
     * URL_WORK_EXPER and URL_WORK_LIFE on the next line both end in other/workingLifeFilter.
     */
    public static final String URL_WORK_EXPER = URL_BASE + "/apiv1/other/workingLifeFilter";
    public static final String URL_WORK_LIFE = URL_BASE + "/apiv1/other/workingLifeFilter";

    /**
     * 房源类型筛选-无需登录接口
     */
    public static final String URL_BINDDING_TYPE_SCREEN = URL_BASE + "/apiv1/other/houseTypeFilter";//分租整租
    /**
     * 房源类别筛选-无需登录接口
     */
    public static final String URL_SELL_LEIBIE = URL_BASE + "/apiv1/house/houseTypeFilter";
    /**
     * 获取租房相关类型
     */
    public static final String URL_SELL_RENT_TYPE = URL_BASE + "/apiv1/house/getResTypeFilter";
    /**
     * 获取租房特色
     */
    public static final String RENT_TRAIT_FILTER = URL_BASE + "/apiv1/house/getRentTraits";

    /**
     * 房源相册与详情
     */
    public static final String URL_PHOTO_PLOT = URL_BASE + "/apiv1/house/viewDistrictPics";
    public static final String URL_PHOTO_SECOND = URL_BASE + "/apiv1/house/viewHouseAlbum";
    public static final String URL_PHOTO_RENT = URL_BASE + "/apiv1/house/viewRentAlbum";
    public static final String URL_PHOTO_SHOP = URL_BASE + "/apiv1/house/viewShopAlbum";
    public static final String VIEWPROJECTALBUMS = URL_BASE + "/apiv1/house/viewProjectAlbums";
    public static final String VIEWDISTRICT_DETAIL = URL_BASE + "/apiv1/house/viewDistrictDetail";
    public static final String VIEWHOUSE_DETAIL = URL_BASE + "/apiv1/house/viewHouseDetail";
    public static final String VIEW_HOUSE_PROJECT_DETAIL = URL_BASE + "/apiv1/house/viewProjectDetail";
    public static final String VIEW_RENTHOUSE_DETAIL = URL_BASE + "/apiv1/house/viewRentHouseDetail";
    /**
     * Holds the same address as VIEW_RENTHOUSE_DETAIL on the line above.
     */
    public static final String URL_RENT_DETAIL = URL_BASE + "/apiv1/house/viewRentHouseDetail";
    public static final String URL_HOUSE_ALL_PRICE = URL_BASE + "/apiv1/house/viewPriceFilter";
    public static final String URL_NEW_ROOM_TYPE = URL_BASE + "/apiv1/house/getRoomTypeFilter";
    /**
     * Uses house/viewProjectInfos on the general host, which is a different endpoint from the
     * report host's viewJsbaoProjectInfosList.
     */
    public static final String URL_SEARCH_ALL_LIST = URL_BASE + "/apiv1/house/viewProjectInfos";
    public static final String URL_SEARCH_VILLAGE = URL_BASE + "/apiv1/house/subByName";
    public static final String URL_SEARCH_VILLAGE_AND_ADDRESS = URL_BASE + "/apiv1/house/searchSubdistrictByName";

    /**
     * 房源视频
     */
    public static final String VIDEO_INFO = URL_BASE + "/apiv1/house/getHouseVideoInfo";
    public static final String VIDEO_DELETE = URL_BASE + "/apiv1/house/deleteVideoInfo";
    public static final String URL_VIDEO_PATH = URL_BASE + "/apiv1/house/getVideoPath";

    /**
     * 合作房源
     */
    public static final String URL_EXCLUSIVE_LIST_HOUSE = URL_BASE + "/apiv1/house/viewDebtSaleHouseList";
    public static final String URL_EXCLUSIVE_DETAIL_HOUSE = URL_BASE + "/apiv1/house/viewDebtSaleHouse";
    public static final String URL_EXCLUSIVE_FILER_FLOOR = URL_BASE + "/apiv1/house/viewCooperationFloorFilter";
    public static final String URL_EXCLUSIVE_BROKERAGE_CONDITIONS = URL_BASE + "/apiv1/house/getCommissionConditionFilter";
    public static final String URL_EXCLUSIVE_RELEASE_SECOND = URL_BASE + "/apiv1/house/addCooperationSaleHouse";
    public static final String URL_EXCLUSIVE_RELEASE_SHOP = URL_BASE + "/apiv1/house/addCooperationShop";

    /*************************************** 商铺开始  *****************************************/
    /**
     * 获取商铺类型
     */
    public static final String URL_SHOPS_TYPE = URL_BASE + "/apiv1/house/getShopTypeFilter";
    /**
     * Holds the same address as URL_SHOPS_TYPE above; both end in house/getShopTypeFilter.
     */
    public static final String URL_FILTER_SHOP_TYPE = URL_BASE + "/apiv1/house/getShopTypeFilter";
    /**
     * 获取商铺 性质
     */
    public static final String URL_SHOP_INDUSTRY = URL_BASE + "/apiv1/house/getMIndustryFilter";
    /**
     * 管理行业
     */
    public static final String URL_MANAGEMENT_INDUSTRY = URL_BASE + "/apiv1/house/getMIndustryNewFilter";
    /**
     * 获取商铺特色
     */
    public static final String URL_SHOP_FEATURES = URL_BASE + "/apiv1/house/getShopTraits";
    /**
     * Holds the same address as URL_SHOP_FEATURES above; both end in house/getShopTraits.
     */
    public static final String SHOP_TRAIT_FILTER = URL_BASE + "/apiv1/house/getShopTraits";
    /**
     * 商铺其他筛选
     */
    public static final String URL_SY_HOUSE_MORE = URL_BASE + "/apiv1/house/shopOtherFilter";
    /**
     * 商圈列表获取
     */
    public static final String URL_SHOP_REGION = URL_BASE + "/apiv1/house/viewRegions";
    /**
     * 添加商铺
     */
    public static final String URL_SHOP_ADD = URL_BASE + "/apiv1/house/addShopsHouse";
    /**
     * 商铺详情
     */
    public static final String URL_SHOP_DETAIL = URL_BASE + "/apiv1/house/viewShopDetail";
    /**
     * Holds the same address as URL_SHOP_DETAIL above; both end in house/viewShopDetail.
     */
    public static final String URL_SHOPS_DETAIL = URL_BASE + "/apiv1/house/viewShopDetail";
    /**
     * 商铺列表
     */
    public static final String URL_SHOPS_LIST = URL_BASE + "/apiv1/house/viewShops";
    /*************************************** 商铺结束  *****************************************/
    /**
     * 写字楼配置
     */
    public static final String URL_OFFICE_CONFIGURATION = URL_BASE + "/apiv1/house/officeIndustryFilter";
    /**
     * Holds the same address as URL_OFFICE_CONFIGURATION above; both end in
     * house/officeIndustryFilter.
     */
    public static final String URL_OFFICE_INDUSTRY = URL_BASE + "/apiv1/house/officeIndustryFilter";
    /**
     * 写字楼排序
     */
    public static final String URL_OFFICE_SAD = URL_BASE + "/apiv1/house/officeFilter";
    /**
     * 写字楼类型
     */
    public static final String URL_OFFICE_TYPE = URL_BASE + "/apiv1/house/officeTypeFilter";
    /**
     * 写字楼装修
     */
    public static final String OFFICE_FITMENT = URL_BASE + "/apiv1/house/officeFitmentFilter";
    /**
     * 查询写字楼
     */
    public static final String URL_OFFICE_SEARCH = URL_BASE + "/apiv1/house/viewOfficeDictionaryByName";
    /**
     * Uses viewOfficeDictionaryList, while URL_OFFICE_SEARCH above uses
     * viewOfficeDictionaryByName. The two share a prefix but are different endpoints.
     */
    public static final String URL_SEARCH_OFFICE_NEAR = URL_BASE + "/apiv1/house/viewOfficeDictionaryList";
    /**
     * 写字楼特色
     */
    public static final String URL_OFFICE_SPECIAL = URL_BASE + "/apiv1/house/officeTraitFilter";
    /**
     * Holds the same address as URL_OFFICE_SPECIAL above; both end in house/officeTraitFilter.
     */
    public static final String OFFICE_TRAITS = URL_BASE + "/apiv1/house/officeTraitFilter";
    /**
     * 写字楼区域
     */
    public static final String URL_OFFICE_AREA = URL_BASE + "/apiv1/house/officeAreaAsArray";
    /**
     * 面积筛选
     */
    public static final String URL_FILTER_AREA = URL_BASE + "/apiv1/house/getAreaFilter";
    /**
     * Its path is getPriceFilter. URL_HOUSE_ALL_PRICE uses viewPriceFilter and URL_NEW_HOUSE_PRICE
     * uses getNewPriceFilter, so the three price constants reach separate endpoints.
     */
    public static final String URL_FILTER_PRICE = URL_BASE + "/apiv1/house/getPriceFilter";//二手房价格筛选
    /**
     * 写字楼详情
     */
    public static final String URL_OFFICE_DETAIL = URL_BASE + "/apiv1/house/viewOffice";

    /**
     * Built from URL_BASE, like the rest of the lower part of the class. Every concatenated
     * constant sits below the base it uses, as Java's rule against forward references by simple
     * name requires.
     */
    public static final String URL_ADD_LOGS = URL_BASE + "/apiv1/other/addLog";
}
