/*
 * Defines integer codes as plain public static final int fields rather than an enum, so any int is
 * accepted wherever a code is expected, and nothing checks that it matches one of these. Every
 * value from 1 to 217 is used exactly once. Declaration order mostly follows the values, but near
 * the end 217 sits between 147 and 148, and the 152 to 163 block is declared out of order. Because
 * the compiler inlines these constants into the classes that read them, a changed value takes
 * effect only in classes that are recompiled.
 */
package com.miretia.agent.function_package.connect;

/**
 * Holds only constants and has no logic, so adding a code means choosing a value that no field
 * below already uses; the next free value is 218, not 148.
 */
public class UrlType {

    /**
     * Codes start at 1 and 0 is unused here; GetNetData.GET_NET_DATE is 0, but it belongs to a
     * separate set of codes.
     */
    public static final int RECOMMEND = 1;

    public static final int RECRUIT_LIST = 2;

    /**
     * DETAIL (3) is distinct from PLOT_DETAIL (46), EXCLUSIVE_DETAIL (48) and the other detail
     * codes, so a switch treats each of them as a separate case.
     */
    public static final int DETAIL = 3;

    public static final int HIRING = 4;

    public static final int SHOP_MANAGER = 5;

    public static final int EXPER = 6;

    public static final int APPLY = 7;

    public static final int SCORE_BOARD = 8;

    public static final int SCORE_BOARD_LIST = 9;

    /**
     * ROB_CUSTOMER_NOTICE, ROB_CUSTOMER_LIST and ROB_CUSTOMER_FREE_TIME take the neighbouring
     * values 10, 11 and 12, but other ROB_ codes are spread much further along, up to 69.
     */
    public static final int ROB_CUSTOMER_NOTICE = 10;

    public static final int ROB_CUSTOMER_LIST = 11;

    public static final int ROB_CUSTOMER_FREE_TIME = 12;

    public static final int SPLASH_IMAGE = 13;

    /**
     * The three CHECK_PRICE_ codes run 14 to 16 with no gap.
     */
    public static final int CHECK_PRICE_HISTORY = 14;

    public static final int CHECK_PRICE_MAP = 15;

    public static final int CHECK_PRICE_INFO = 16;

    /**
     * HOME_COUNT_ codes 17 to 20 are contiguous, but HOME_COUNT_JOB (26) and
     * HOME_COUNT_MESSAGE_LOG (52) share the prefix and fall outside that range, so a range test
     * such as 17 to 20 would miss them.
     */
    public static final int HOME_COUNT_DEMAND = 17;

    public static final int HOME_COUNT_HOUSE = 18;

    public static final int HOME_COUNT_ASKINFO = 19;

    public static final int HOME_COUNT_ANNOUNCEMENT = 20;

    public static final int NEW_HOUSE_LIST = 21;

    public static final int NEW_HOUSE_LIST_HALLMARK = 22;

    public static final int BULLETIN_LIST = 23;

    /**
     * GET_NEW_TIME (24), SYSTEM_TIME (79) and SYSTEM_TIME_GET (134) are three separate values, and
     * a switch treats each as its own case.
     */
    public static final int GET_NEW_TIME = 24;

    public static final int ROB_CUSTOMER_NUM_NUM = 25;

    public static final int HOME_COUNT_JOB = 26;

    /**
     * REPORT_GET_AGENCY (27) and PRE_REPORT_GET_AGENCY (210) are separate codes despite their
     * similar names.
     */
    public static final int REPORT_GET_AGENCY = 27;

    public static final int ROB_ADD_CUSTOM = 28;

    //二手新增
    public static final int ROB_ADD_SECOND = 29;

    /**
     * GET_UPDATE_PERSON_INFO (30) and SET_UPDATE_PERSON_INFO (31) are adjacent values, but nothing
     * ties them together beyond that.
     */
    public static final int GET_UPDATE_PERSON_INFO = 30;

    public static final int SET_UPDATE_PERSON_INFO = 31;

    public static final int HOME_POPUP_AGENT_INFO = 32;

    /**
     * AGENT_ID is 33, and the JSBAPI_V3_ agent codes near the end have no numeric link to it.
     */
    public static final int AGENT_ID = 33;

    public static final int JUDGE_AGENT_INFO = 34;

    public static final int HOME_POPUP_WCHAT = 35;

    public static final int ROB_HOUSING_RESOURCE = 36;

    //经纪人报备，经纪人代客报备获取房源列表
    public static final int ROB_SCREEN_POPUP_LIST = 37;

    public static final int ROB_CUSTOM_ADD_NUM = 38;

    public static final int ROB_HOUSE_ADD_NUM = 39;

    public static final int SHARE_STORE_INFO = 40;

    public static final int ATTESTATION_UPDATE_INFO = 41;
    /**
     * Follows ATTESTATION_UPDATE_INFO (41), so the two ATTESTATION_ codes are adjacent, 41 and 42.
     */
    public static final int ATTESTATION_GET_INFO = 42;

    //购房指引 tab
    public static final int BUY_GUIDE_TAB = 43;
    /**
     * BUY_GUIDE_LIST (44) follows BUY_GUIDE_TAB (43).
     */
    public static final int BUY_GUIDE_LIST = 44;

    // 楼盘专家
    public static final int PLOT_SPECIALIST = 45;
    // 楼盘详情中根据楼盘id获取楼盘详情
    public static final int PLOT_DETAIL = 46;

    // 开发商楼盘列表
    public static final int EXCLUSIVE_LIST = 47;
    // 开发商楼盘详情
    public static final int EXCLUSIVE_DETAIL = 48;
    // 开发商门店列表
    public static final int EXCLUSIVE_SHOP_INDUSTRY = 49;
    // 开发商写字楼列表
    public static final int EXCLUSIVE_OFFICE_INDUSTRY = 50;

    // 消息中心 消息日志列表
    public static final int MESSAGE_LOG_LIST = 51;

    /**
     * At 52, this sits next to MESSAGE_LOG_LIST (51) rather than among the earlier HOME_COUNT_
     * codes.
     */
    public static final int HOME_COUNT_MESSAGE_LOG = 52;

    // session有效期检查
    public static final int CHECK_SESSION = 53;

    // 消息中心列表
    public static final int MESSAGE_CENTER_LIST = 54;

    // 未读消息数量
    public static final int MESSAGE_CENTER_COUNTS = 55;

    /**
     * PHONE_STATISTICS and PHONE_LIST take 56 and 57.
     */
    public static final int PHONE_STATISTICS = 56;
    public static final int PHONE_LIST = 57;

    // 首页客户数据
    public static final int ROB_CUSTOMER_ZONE = 58;

    //获取抢客源类型的消息数量
    public static final int  ROB_CUSTOMER_COUNT= 59;
    // 首页申请报备
    public static final int ROB_CUSTOMER_ROB_CLICK = 60;

    /**
     * ROB_GET_ROB_INFO is 61, between ROB_CUSTOMER_ROB_CLICK (60) and ROB_CUSTOMER_SCREEN (62).
     */
    public static final int ROB_GET_ROB_INFO = 61;
    //抢客中心提示弹框
    public static final int ROB_CUSTOMER_SCREEN = 62;


    //置业顾问广告
    public static final int HOME_ADVERT_PROMOTOPM = 63;

    //红点提示接口
    public static final int HOME_NOTICE_NUM = 64;

    //佣金历史
    public static final int HISTORY_COMMSSION_LIST = 65;

    /**
     * HOUSE_VISIT_COUNT is 66; it lies between the commission history and rob-house codes and does
     * not belong to either numerically.
     */
    public static final int HOUSE_VISIT_COUNT = 66;

    //抢房源
    public static final int ROB_HOUSE_ROB = 67;

    // 我的抢单列表
    public static final int ROB_ITEM_INFO = 68;

    // 房源详情,保密
    public static final int ROB_HOUSING_DETAIL = 69;

    //待定列表 item 问题
    public static final int INTERIM_LIST_ITEM = 70;

    //待定列表item，拜访 问题
    public static final int INTERIM_LIST_VISIT = 71;

    //待定信息 数据
    public static final int INTERIM_DETAIL_DATA = 72;

    //待定列表item，我议价 问题
    public static final int INTERIM_BARGAIN = 73;

    //web 交互 分享
    public static final int WEB_INTERACTION_SHARE = 74;

    //置业顾问票据
    public static final int TICKET_LIST = 75;

    //置业顾问广告点赞量
    public static final int HOME_ADVERT_DZP = 76;

    //置业顾问筛选的房源区域
    public static final int SCREEN_REGION = 77;

    /**
     * ACCOUNT_CLOSE_GETCODE (78) and ACCOUNT_CLOSE (80) have SYSTEM_TIME (79) between them, so the
     * two account-close codes are not contiguous.
     */
    public static final int ACCOUNT_CLOSE_GETCODE = 78;

    // 获取系统时间 与服务器校对
    public static final int SYSTEM_TIME = 79;

    public static final int ACCOUNT_CLOSE = 80;

    /**
     * HOME_GIF is 81, separate from the HOME_COUNT_ and HOME_POPUP_ codes.
     */
    public static final int HOME_GIF = 81;

    // 置业顾问业绩分享列表发送到  分享项目列表
    public static final int SHARE_PROJECT_LIST = 82;
    /**
     * SHARE_CARD_DIALOG (83) follows SHARE_PROJECT_LIST (82), and VIEW_PROJECT_ALBUMS takes 84.
     */
    public static final int SHARE_CARD_DIALOG = 83;
    // 过呗ice采集页面  查找的是图集显示，更多上

    public static final int VIEW_PROJECT_ALBUMS = 84;

    /**
     *线上选房
     */
    public static final int ONLINE_PROJECT_LIST = 85;
    //户型类型
    public static final int ONLINE_BUILD_TYPE = 86;
    //户型列表
    public static final int ONLINE_ROOM_TYPE = 87;
    //楼栋选择
    public static final int ONLINE_ROOM_NUM_SELECT = 88;
    //楼栋对应的户号信息
    public static final int BUILD_NUM_SELECT = 89;
    // 单元或车位信息
    public static final int UNIT_OR_CARPORT = 90;
    //线上订单生产
    public static final int ONLINE_ORDER_SUBMIT = 91;
    //校验订单号是否存在
    public static final int ONLIE_ORDER_CODE = 92;
    //选房下拉框值
    public static final int ONLINE_ORDER_ENUM = 93;
    //选房订单列表
    public static final int ONLINE_ORDER_LIST = 94;
    //选房订单列表详情
    public static final int ONLINE_ORDER_DETATI = 95;
    //车位列表
    public static final int ONLINE_CARPORT = 96;
    //验证码绑定
    public static final int VERIFICATION_CODE = 97;
    //开始创建全景图
    public static final int CREATE_PANORAMA_IMAGE= 98;
    //检查全景图是否还原
    public static final int CHECK_PANORAMA_COMPLETE= 99;
    /**
     * UPLOAD_PANORAMA_PICTURE (100) falls inside the panorama codes, which run 98 to 105.
     */
    public static final int UPLOAD_PANORAMA_PICTURE= 100;
    //删除全景图片
    public static final int DEL_ALL_PANORAMA= 101;
    //删除全景图片中图片的热点
    public static final int REMOVE_CONTACT_PANORAMA= 102;
    //删除全景图片中的单张图片
    public static final int DEL_SINGLE_PANORAMA= 103;
    /**
     * CHANGE_ROOM_TYPE_PANORAMA is 104 and has no relation to the ONLINE_ROOM_TYPE code (87).
     */
    public static final int CHANGE_ROOM_TYPE_PANORAMA= 104;

    /**
     * DEL_ALL_PANORAMA_PIC (105) is a different code from DEL_ALL_PANORAMA (101), so the two names
     * must not be swapped.
     */
    public static final int DEL_ALL_PANORAMA_PIC= 105;
    //授权登录二维码确认
    public static final int AUTHORIZATION_LOGIN_CONFIRM= 106;
    //全景图列表
    public static final int COMMERCIAL_LIST= 107;
    //查看模板管理列表
    public static final int COMMERCIAL_MY_ACTION_LIST = 108;
    //配置模板
    public static final int RELEASE_TEMPLATE = 109;
    //添加模板
    public static final int ADD_TEMPLATE_FOR_RELEASE = 110;
    //删除模板
    public static final int DEL_TEMPLATE_FOR_RELEASE = 111;
    /**
     * RELEASE_SECOND_SPECIAL (112) is among the template codes, which run 109 to 118.
     */
    public static final int RELEASE_SECOND_SPECIAL = 112;
    //模板特色
    public static final int URL_RELEASE_FEATURE = 113;
    //出租房的配置
    public static final int URL_RENT_HOUSE_EQUIPMENT = 114;

    //配置模板中 ----管理模板
    public static final int MANAGEMENT_INDUSTRY = 115;
    /**
     * SHOP_FEATURES is 116, between MANAGEMENT_INDUSTRY (115) and OFFICE_SPECIAL (117).
     */
    public static final int SHOP_FEATURES = 116;

    //写字楼特色
    public static final int OFFICE_SPECIAL = 117;

    //写字楼配置
    public static final int OFFICE_CONFIGURATION = 118;

    //根据房源编号获取详情
    public static final int  GET_HOUSE_DETAIL_INFO = 119;

    //添加销售房源信息
    public static final int  ADD_SALEHOUSEINFO = 120;

    //添加出租房源信息
    public static final int  ADD_RENTHOUSEINFO = 121;

    //转让提交接口
    public static final int  SHOP_ADD = 122;

    //转让图片提交上传接口
    public static final int  TRANSFER_PHOTS = 123;

    //信息枚举
    public static final int  DYNAMIC_EDIT_ENUM = 124;

    //查询信息项目列表
    public static final int  DYNAMIC_RELEVANCE= 125;

    //发布动态
    public static final int  DYNAMIC_RELEASE= 126;


    //动态列表
    public static final int  DYNAMIC_LIST= 127;

    //动态删除
    public static final int  DYNAMIC_DEL= 128;

    /**
     * EXCLUSIVE_DETAIL_SECOND (129) differs from EXCLUSIVE_DETAIL (48) and EXCLUSIVE_DETAIL_SHOP
     * (132), and each of the three is a separate case.
     */
    public static final int  EXCLUSIVE_DETAIL_SECOND= 129;

    //专享二手发布
    public static final int  EXCLUSIVE_RELEASE_SECOND= 130;

    //专享门店发布
    public static final int  EXCLUSIVE_RELEASE_SHOP= 131;

    //专享门店详情展示
    public static final int  EXCLUSIVE_DETAIL_SHOP= 132;

    //提交议价
    public static final int  SUBMIT_BARGAIN= 133;

    // 时间统计
    public static final int  SYSTEM_TIME_GET= 134;

    // 登录与注册提交
    public static final int  REGISTER_SUBMIT= 135;

    /**
     * ACCOUNT_LIMITS_INFO, REPORT_PROJECT_LIST and REPORT_SUBMIT_PROJECT take 136, 137 and 138 in
     * order.
     */
    public static final int  ACCOUNT_LIMITS_INFO= 136;
    public static final int  REPORT_PROJECT_LIST= 137;
    public static final int  REPORT_SUBMIT_PROJECT= 138;




    // 首页楼盘数据统计
    public static final int  HOUSE_PUSH_NUM= 139;

    /**
     * SEARCH_ADVERETISE is 140, after HOUSE_PUSH_NUM (139).
     */
    public static final int  SEARCH_ADVERETISE= 140;

    // 新样式文字 统计
    public static final int  TEXT_STARTCH_NEW= 141;

    // 项目搜索
    public static final int  DYNAMIC_SEARCH_PROJECT= 142;

    // 释放点数量与项目置顶数量
    public static final int  DYNAMIC_RELEASE_NUM= 143;

    /**
     * DYNAMIC_PAY_TYPE (144) sits between DYNAMIC_RELEASE_NUM (143) and DYNAMIC_PAY_SUBMIT (145),
     * and the DYNAMIC_ codes overall are split across 124 to 128 and 142 to 145.
     */
    public static final int  DYNAMIC_PAY_TYPE= 144;

    // 提交
    public static final int  DYNAMIC_PAY_SUBMIT= 145;

    /**
     * MEMBER_AUTH is 146, separate from MEMBER_IDCARD_AUTHENTICATION (159).
     */
    public static final int  MEMBER_AUTH= 146;

    // 分享
    public static final int  HTML_NEWS_SHARE= 147;
    // 通过url获取id
    public static final int  OSS_GETID_BYURL= 217;
    // 分幢查询
    public static final int  SUB_LOUDONG= 148;
    // 分幢对应的单元查询
    public static final int  SUB_LOUDONG_UNIT= 149;
    // 根据单元号 楼号查询层信息
    public static final int  SUB_FLOOR_ROOM= 150;

    // 楼号单元号查询房源信息
    public static final int  LAYOUT_BY_HOUSE= 151;
    /**
     * Declared before 153 and 152, so values here run backwards; they remain distinct, and order
     * of declaration has no effect on them.
     */
    public static final int  URL_CUSTOMER_ORDER_COUNT= 154;//待点房、待成交、已成交
    /**
     * CUSTOMER_ORDER_LIST is 153, between URL_CUSTOMER_ORDER_COUNT (154) and
     * EXCLUSIVE_BROKERAGE_CONDITIONS (152).
     */
    public static final int CUSTOMER_ORDER_LIST = 153;
    //我的佣金
    public static final int EXCLUSIVE_BROKERAGE_CONDITIONS = 152;
    //购房补贴列表
    public static final int HOUSE_SUBSIDY_LIST = 155;
    //经纪人跟进状态选择
    public static final int AGENT_FOLLOWUP_STATE = 156;
    //经纪人成交上传截屏
    public static final int AGENT_UPLOAD_REPORTANDSALES_PIC = 163;
    //查看经纪人信息
    public static final int VIEW_INTER_MEDIARY_LIST = 157;
    //验证ocr识别身份证信息是否匹配
    public static final int CHECK_OCR_IDCARD = 158;
    //身份证识别
    public static final int MEMBER_IDCARD_AUTHENTICATION = 159;
    //身份证信息
    public static final int IDCARD_INFO = 160;
    /**
     * MYREPORT_LIST is 161; 162 comes next, while 163 is declared further up with
     * AGENT_UPLOAD_REPORTANDSALES_PIC.
     */
    public static final int MYREPORT_LIST = 161;
    //时间日期选择
    public static final int REPORT_DATE_HORIZON_FILTER = 162;
    //经纪人成交个人信息
    public static final int MY_DEAL_LIST = 164;
    //经纪人成交个人删除信息
    public static final int MY_SALES_PIN_INFO = 165;
    //账号关联发票-显示发票列表
    public static final int JSBAPI_V3_SHOWINVOICE_LIST = 166;
    //账号关联发票-删除发票
    public static final int JSBAPI_V3_DELINVOICEDATA = 167;
    //银行类型
    public static final int JSBAPI_V3_VIEWBANK_TYPEFILTER= 168;
    //银行信息分区查询
    public static final int JSBAPI_V3_VIEWBANKS= 169;
    //删除主账户信息
    public static final int JSBAPI_V3_DELMAINBANKINFO= 170;
    //删除主账户信息子账户
    public static final int JSBAPI_V3_DELBANKCHILD= 171;
    //查询 子账户信息
    public static final int JSBAPI_V3_VIEW_BANK_CHILD= 172;
    //更新子账户信息
    public static final int JSBAPI_V3_UPDATE_BANK_CHILD= 173;
    //新增主账户信息 OR 修改主账户信息
    public static final int SBAPI_V3_SAVE_OR_UPDATE_MAINBANKINFO= 174;
    //发票ocr识别服务
    public static final int JSBAPI_V3_INVOICE_OCR_SERVICE= 175;
    //账号关联发票-保存发票
    public static final int JSBAPI_V3_SAVEINVOICEDATA= 176;
    //保存简介
    public static final int JSBAPI_V3_SAVE_INTRO= 177;
    //FANGXIAOER_SESSION 获取sessionId
    public static final int FANGXIAOER_SESSION= 178;
    //我的公告
    public static final int GET_MYANNOUCEMENT_LIST= 179;
    //获取我的项目列表 和联盟项目列表
    public static final int GET_MY_PROJECT_LIST= 180;
    //更新公告
    public static final int UPDATE_ANNOUCEMENT= 181;
    //发布公告
    public static final int PUBLISH_ANNOUCEMENT= 182;
   //根据公告id获取定义
    public static final int ANNOUCEMENT_BYID= 183;
    //根据公告id删除公告
    public static final int DEL_ANNOUCEMENT= 184;
    //搜索中介公司名称
    public static final int SEARCH_AGENT_INTERMEDIARY= 185;
    //商圈数据
    public static final int JS_SHOP_REGIONS= 186;
    //查询 中介公司
    public static final int JSBAPI_V3_GET_AGENT_INTERMEDIARYBIID= 187;
    //查看 业务类型
    public static final int JSBAPI_V3_VIEW_AGENT_BUSINESSLIST= 188;
    //查看 中介公司合同信息列表
    public static final int JSBAPI_V3_VIEW_AGENT_INTERMEDIARY_CONTRACTLIST= 189;
    //是否禁用 新增 修改删除  isDisabled
    public static final int JSBAPI_V3_AGENT_INTERMEDIARY_ISDISABLE= 190;
    //新增OR编辑 合同信息
    public static final int JSBAPI_V3_SAVE_AGENT_INTERMEDIARY_CONTRACT= 191;
    //查看 合同详情
    public static final int JSBAPI_V3_GET_AGENT_INTERMEDIARY_CONTRACTDETAILED= 192;
    //查看 中介公司业务类型
    public static final int JSBAPI_V3_AGENT_INTERMEDIARY_LIST= 193;
    //校验 当前经纪人和 中介下经纪人是否一致
    public static final int JSBAPI_V3_CHECK_AGENT_MOBILE= 194;
    //根据手机号获取 经纪人信息
    public static final int JSBAPI_V3_GET_AGENT_INFO= 195;
    //保存经纪人信息
    public static final int JSBAPI_V3_SAVE_AGENTINFO= 196;
    //更新经纪人注册信息
    public static final int JSBAPI_V3_UPDATE_AGENTINFO= 197;
    //更新中介业务信息
    public static final int JSBAPI_V3_UPDATE_AGENT_INTERMEDIARY= 198;
    //获取项目列表
    public static final int JSBAPI_V3_GET_PROJECT_LIST= 199;
    // 获取申请项目 或 正式项目详情
    public static final int JSBAPI_V3_GET_PROJECT_DETAIL= 200;
    // 获取申请项目 或 正式项目信息（申请项目编辑）
    public static final int JSBAPI_V3_GET_MODIFY_PROJECT_INFO= 201;
    //广告推广计划
    public static final int ADVERTISING_PROMOTOPM= 202;
    //获取签到活动列表
    public static final int JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST= 203;
    //校验经纪人是否有签到资格
    public static final int SBAPI_V1_CHECK_BUIZ_INFO= 204;
    //提交经纪人签到
    public static final int JSBAPI_V1_SIGN_RECORD= 205;
    //显示 经纪人当前项目的对应任务量
    public static final int JSBAPI_V3_VIEW_PROJECTCOUPON_LIST= 206;
    //校验项目是否进行重复收光券
    public static final int JSBAPI_V3_VERIFICATION_FORCOUPON= 207;
    //校验项目 光券有效性 （获取优惠券详情）
    public static final int JSBAPI_V3_CHECK_COUPON_DETAIL= 208;
    //获取新建的壁纸列表
    public static final int J_GET_NEWUP_LOAD_PIC= 209;
    //获取经纪人公司的机构列表
    public static final int PRE_REPORT_GET_AGENCY= 210;
    //开始提交
    public static final int ADDBUIZ_REPOR= 211;
    //图片上传到远程
    public static final int JSBAPI_V2_REPORTPICUPLOAD= 212;
    //删除图片
    public static final int JSBAPI_V2_DELREPORTPIC= 213;
    //确认照片
    public static final int JSBAPI_V2_REPORTPICCONFIRM= 214;
    //查看图片的详情
    public static final int JSBAPI_V2_VIEWREPORTPIC= 215;
    //先判留名项目是否重复，再提交
    public static final int JSBAPI_V3_CHECKREPORTFORPROJECT= 216;
}
