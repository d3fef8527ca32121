package com.miretia.agent.function_package.connect;

/**
 *  声明一些应该共通使用的标识规范
 */

public class UrlTypeF {


    /**
     * 视频模块
     */
    public static final int VIDEO_GUIDE_TAB = 1; //         视频指导界  -- 栏目列表
    /**
     * Values 1 and 2 belong to the video guide screen, and 9 is the video home list; each request
     * type needs its own int so responses can be routed by value.
     */
    public static final int VIDEO_GUIDE_LIST = 2;//         视频指导界  -- 视频列表
    public static final int VIDEO_HOME_LIST = 9;

    /**
     * Values 11, 14 and 16 cover list, like and play count on the video channel home page; the
     * codes are not contiguous because the groups are interleaved across modules.
     */
    public static final int AIR_VIDEO_FRAGMENT = 11;//       视频频道首页  -- 列表
    public static final int AIR_VIDEO_LIKE = 14;//          视频频道首页  -- 点赞
    public static final int AIR_VIDEO_PLAY_TOTAL = 16;//    视频频道首页  -- 播放统计


    /**
     * 空中旅游模块
     */
    public static final int VIDEO_TYPE_CHANGE = 3;//        视频列表需要刷新列表 type
    /**
     * Values 3 and 4 tell a video list which refresh it needs, by type or by the other list.
     */
    public static final int VIDEO_TYPE_OTHER_LIST = 4;//    视频列表需要刷新列表 other

    /**
     * Values 10, 12, 13 and 15 serve the aerial tourism home and its booking form; code 11 between
     * them belongs to the video module.
     */
    public static final int TOURISM_FRAGMENT = 10;//         空中旅游界首页 -- 线路列表

    public static final int TOURISM_ADV = 12;//              空中旅游界首页 -- 主题推荐
    public static final int TOURISM_LUNBO = 13;//            空中旅游界首页 -- 轮播
    public static final int TOURISM_APPOINTMENT = 15;//      空中旅游表单 -- 预约

    /**
     * 搜索视屏界面
     */
    public static final int SEARCH_VIDEO_INSTANT = 6;
    /**
     * Values 6, 7 and 8 belong to the video search screen: instant results, the enter action, and
     * recommendations.
     */
    public static final int SEARCH_VIDEO_ENTER = 7;//             搜索视屏界面 -- 相关地点
    public static final int SEARCH_VIDEO_RECOMMEND = 8;

    /**
     * 详情模块
     */
    public static final int VIDEO_DETAIL = 5;//             视频详情页 -- 详情进程


    /**
     * 问我
     */
    public static final int ASK_MINE_DETAIL = 17; //         问我首页 -- 详情


    /**
     * 附近
     */
    public static final int HOME_PERIMETER_ZONE = 18; //     首页附近 -- 小区

    /**
     * Values 18 and 19 are the nearby zone and new house lists on the home page.
     */
    public static final int HOME_PERIMETER_NEW = 19; //      首页附近 -- 新房

    /**
     * 视频广告模块
     */
    public static final int VIDEO_ADVERT_FRAGMENT = 21;//   视频广告模块 -- 列表

    /**
     * 新房模块
     */
    public static final int NEW_HOUSE_LIST_ANNOUNCE = 20;// 附近>>新房 -- 开盘公告

    /**
     * 频道
     */
    public static final int ON_DISK_LIST = 22;
    /**
     * Value 25 is declared before 24 here, so order in the file does not follow numeric order;
     * check every existing value before adding a new one.
     */
    public static final int BUY_WIKI_LIST = 23;//           买房百科主页 -- 搜索
    public static final int PLOT_DETAIL = 25;//             小区详情 -- 导航
    public static final int PLOT_SPECIALIST = 24;//          买房百科主页 -- 栏目


    /**
     * 经纪人模块
     */
    public static final int INTERMEDIARY_BASE_INFO = 26;//        部门经纪人的资料列表
    /**
     * Values 26 to 33 form the broker module: profile list, plate certification, counselor list,
     * vacancies, and house certification for second hand, rent, shop and office.
     */
    public static final int INTERMEDIARY_PLATE_LIST = 27;//       板块 申请认证
    public static final int INTERMEDIARY_COUNSELOR_LIST = 28;//   找顾问接口 申请列表
    public static final int INTERMEDIARY_JOB_VACANCY = 29;//      职位空缺 请求
    public static final int INTERMEDIARY_HOUSE_SECOND = 30;//     经纪人申请->房源认证 二手
    public static final int INTERMEDIARY_HOUSE_RENT = 31;//       经纪人申请->房源认证 出租
    public static final int INTERMEDIARY_HOUSE_SHOP = 32;//       经纪人申请->房源认证 商铺
    public static final int INTERMEDIARY_HOUSE_OFFICE = 33;//     经纪人申请->房源认证 写字楼


    /**
     * house模块
     */
    public static final int HOUSE_LIST_SECOND = 34; //       列表 -- 二手房
    /**
     * Values 34 to 37 mirror the four house kinds of 30 to 33, and 38 and 39 handle house reports
     * and report replies.
     */
    public static final int HOUSE_LIST_RENT = 35; //         列表 -- 出租
    public static final int HOUSE_LIST_SHOP = 36; //         列表 -- 商铺
    public static final int HOUSE_LIST_OFFICE = 37; //       列表 -- 写字楼
    public static final int HOUSE_REPORT = 38; //            举报房源
    public static final int HOUSE_REPORT_ENTER = 39; //      举报回复

    /**
     * 任务模块
     */
    public static final int TASK_SIGN_IN = 40;          //   任务模块 -- 签到列表


    /**
     * H5 页面
     */
    public static final int HTML_PINPAI = 41;
    /**
     * Values 41 to 45 identify H5 pages rather than list requests.
     */
    public static final int HTML_NEWS_SHARE = 42;
    public static final int HTML_XIAOER_GROUP = 43;
    public static final int HTML_KANFANG_GROUP = 44;
    public static final int HTML_READ_ARTICLE = 45;



    /*****************************************************************************************/
    /**
     *我的模块
     */
    public static final int MINE_HOUSE_COUNT = 47; //       板块
    /**
     * Value 46 is declared further down as the home top notice, so the mine module starts at 47.
     */
    public static final int MINE_PERSON_DATA = 48; //       数据统计
    public static final int MINE_PERSON_QD = 49; //         签到任务
    public static final int MINE_TASK_DATA = 50; //         积分任务




    /**
     * 首页
     */
    public static final int TASK_LIMIT_PROJECT = 51;// 限时推广


    /**
     * 绑定微信
     */
    public static final int BIND_WCHAT = 52;// 绑定微信

    /**
     * 首页置顶信息
     */
    public static final int TASK_HOME_NOTICE = 46;// 首页置顶信息

    /**
     * 需要绑定身份证的接口
     */
    public static final int BIND_IDCARD= 53;// 需要绑定身份证的接口

    /**
     * 版块下用户新闻列表筛选
     */
    public static final int NEWS_FILTERE= 54;// 版块下用户新闻列表筛选


    /**
     * 小区打折信息
     * 我关注的楼盘，此楼盘项目方优惠信息（只显示有优惠的）
     */
    public static final int PLOT_DISCOUNT= 55;

    /**
     * 首页全部动态接口
     *
     */
    public static final int DYNAMIC_LIST= 56;
    /**
     * 首页动态喜欢
     *
     */
    public static final int DYNAMIC_ITEM_LIKE= 57;
    /**
     * 首页动态关注
     *
     */
    public static final int DYNAMIC_ATTENTION= 58;
    /**
     * 首页取消关注动态
     *
     */
    public static final int DYNAMIC_CANCEL_ATTENTION= 59;
    /**
     * 首页动态详情
     *
     */
    public static final int DYNAMIC_DETAIL= 60;

    /**
     * 按需置业
     *安选收录小区领取人数上限
     */
    public static final int ANXUAN_CLAIM= 61;
    /**
     * 安選解鎖认领权
     */
    public static final int ANXUAN_CLAIM_SUBMIT= 62;
    //    发布房源中 查询附近楼栋
    public static final int RELEASE_SEARCH_NEAR_LIST= 63;
    /**
     * 有选房源板块复合筛选可用
     */
    public static final int SBUDISTRICT_SEARCH_LIST= 64;

    /**
     * Values 63 to 75 cover house release, filters and broker checks; 68 and 69 share the same
     * comment but must stay distinct values.
     */
    public static final int FILTER_FORWARD_LIST= 65;//户型展示
    public static final int FILTER_FITMENT_LIST= 66;//装修列表

    public static final int RELEASE_SECOND_SPECIAL= 67;// 二手房添加特色

    public static final int RELEASE_ADD_SALEHOUSEINFO= 68;// 二手房发布

    public static final int RELEASE_HOUSE_DETAIL= 69;// 二手房发布

    public static final int RELEASE_CHECK_ID_STATE= 70;// 检测用户认证状态
    public static final int AGENT_ATTENTION_CHECK= 71;//是否关注经纪人


    public static final int OUTSTANDING_AGENTS = 72; //       优质经纪人列表
    public static final int FILTER_REGION_LIST = 73; //      板块列表(区域)
    public static final int VIEW_HOUSE_PRICE_DETAIL= 74; // 房源报价详情
    public static final int ADVERTISING_PROMOTOPM = 75; //提示框


    /**
     * 优化学区
     */
    public static final int OPTIMIZATION_SCHOOL = 76; //       二手房
    public static final int QUALITY_SCHOOL = 77;
    /**
     * 均价走势模块
     */
    public static final int PRICE_CHART = 78; //双曲线走势图
//    一口价查询模块

    public static final int ALL_PRICE_DATA = 79; //数据
    /**
     * 成交数据求购、报价、认领点击时
     */
    public static final int TASK_STATUS= 80; // 检查用户是否可点击

    /**
     * 视频频道列表
     */
    public static final int VIDEO_CHANNEL_TAB= 81; //频道标签

    /**
     * Values 82 to 110 continue the sequence without gaps; the next new code should be 111 unless
     * a lower value is confirmed free.
     */
    public static final int RECRUITMENT_INDUCTION= 82; //员工入职
    public static final int RECRUITMENT_EDUCATION= 83; //员工教育
    public static final int WORK_LIFE= 84; //学习生活
    public static final int PLOT_EXPERT_DZ = 85; //行家砸锅
    public static final int PLOT_PRICE_TREND = 86;
    public static final int PLOT_HOUSE_LIST= 87; //小区在售房源房源

    public static final int PLOT_ALL_ALBUM = 88; //全景相册接
    public static final int PLOT_REQUEST_LIST = 89; //求购
    public static final int PLOT_REQUEST_DETAIL = 90; //求购列表
    public static final int PLOT_ADD_ASK = 91; //求购
    public static final int PLOT_DETAIL_RECOMMEND = 92; //楼盘推荐
    public static final int PLOT_LOCAL_MAP = 93; //地图配套
    public static final int DYNAMIC_VIDEO_STAT = 94; //视频播放 点赞 统计
    public static final int RELEASE_SEARCH_BUILD= 95; //发布房源搜索 楼盘栋座 关键词
    public static final int RELEASE_SEARCH_UNIT= 96; //发布房源搜索  单元号 关键词
    public static final int RELEASE_SEARCH_ROOM= 97; //发布房源搜索  户型 关键词

    public static final int RELEASE_PIC_PLATE= 98; //发布房源上传图片

    public static final int HOME_DYNAMIC_VIDEO= 99; //首页发现小区视屏
    public static final int DETAIL_BLUE_CHANGE= 100;// 房源详情 点击蓝色 让用户绑定手机号
    public static final int DEL_MY_NEW_SCOMMENT= 101;// 用户删除自己评论
    public static final int DEL_MYNEWS_REPLY = 102;// 用户删除回复

    /**
     * * 拉取期新房盘动态
     * type 1最新动态2公开认购3开盘活动 模块类型 1：文章2：视频
     */
    public static final int FETCH_NEW_PROJECT_DYNAMICLIST = 103;
    /**
     * Value 104 is used for ID card OCR checks, alongside the ID authentication codes 107 to 109.
     */
    public static final int CHECK_OCR_IDCARD = 104;
    public static final int CHECK_RESTYPE_FILTER= 105;// 判断某个楼盘是不是蓝库蓝客楼
    public static final int ACCOUNT_LIMITS_INFO= 106;// 账户权限信息
    public static final int VIEW_MEMBER_ID_CARD_AUTHENTICATIONINFO= 107;// 身份证认证
    public static final int ID_CARD_AUTHENTICATION= 108;// 身份证认证
    public static final int CONFIRM_AUTHENTICATION_INFO= 109;// 确认身份证认证信息
    public static final int WAITER_SELECTION_LIST= 110;


}
