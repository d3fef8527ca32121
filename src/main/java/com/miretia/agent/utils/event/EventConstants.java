/*
 * Holds the string keys that name app events, most of them list or page refreshes. The inline
 * notes name the page each one belongs to.
 */
package com.miretia.agent.utils.event;

public final class EventConstants {

    public static final String ID_CARD_REFRESH = "id_card_refresh";//身份证结果回调
    public static final String ADD_INVOICE_LIST_REFRESH = "add_invoice_list_refresh";//新增发票列表信息
    public static final String BINDCARDINFO_REFRESH = "bindCardInfo_refresh";//绑定银行卡信息
    public static final String STORELIST_REFRESH = "storeList_refresh";//包留使用门店
    public static final String REPORT_LIST_REFRESH = "report_list_refresh";//报备列表
    public static final String ITEMLIST_REFRESH = "itemList_refresh";//通讯册楼盘列表

    public static final String COMMISSION_PROJECT_LIST_REFRESH = "commission_project_list_refresh";//开始获取提成楼盘列表
    public static final String DEAL_LIST_REFRESH = "deal_list_refresh";//保存，刷新成交列表
    public static final String REPORTING_MANAGEMENT_LIST_REFRESH = "reporting_management_list_refresh";//报备管理列表刷新
    public static final String SUBSIDIZED_CUSTOMERS_LIST = "subsidized_customers_list";//扶植客户
    /**
     * The value does not follow the "_list_refresh" form that the constant name suggests; anything
     * matching on the value must use "reporting_processing" as written.
     */
    public static final String REPORTING_PROCESSING_LIST_REFRESH= "reporting_processing";
    public static final String SPECIALPRICEROON_LIST_REFRESH= "specialpriceroom_list_refresh";//特价房可预约列表
    public static final String WRITE_OFF_LIST_REFRESH= "write_off_list_refresh";//核销列表
    public static final String MAINTENANCE_PAYMENT_LIST_REFRESH= "maintenance_ayment_list_refresh";//我的维护上传回款
    /**
     * The value is in camel case, unlike the snake-case values around it, so it must be matched
     * exactly as written.
     */
    public static final String BROKER_SEARCH_LIST= "BrokerSearchList";//经纪人搜索列表
    public static final String UPLOAD_CONTRACT_REFRESH= "upload_contract_refresh";//上传合同刷新
    public static final String PERMISSIONEVENT= "permission_event";//权限刷新
}
