/*
 * Keeps one shared, per-phone cache of the logged-in agent's profile, permissions, follow-up areas
 * and optional store record, filled by a chain of network calls and handed to every registered
 * AllReplyAbstract listener. getInfoMap starts the chain with the member-info request; personInfo
 * triggers the account-limits request, and accountLimitsInfo triggers the agent-detail request
 * and, when asked for, the store request. judegInfo then marks the phone as done in judgeMap, and
 * later calls are answered from agentInfoMap. judgeMap is false while a chain runs, true once it
 * finishes, and absent when it has never run or has failed.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * @Description 保存经纪人信息的实体类
 */
public class AgentInfo {
    /**
     * Single shared instance created lazily by getAgentInfo; every map below lives as long as it
     * does.
     */
    private static AgentInfo agentInfo;
    /**
     * Replaced on every getAgentInfo call, so requests and login lookups use the context of the
     * most recent caller.
     */
    private Context mContext;
    /**
     * Holds only the latest map passed to setInfo while the chain is running; a second call before
     * judegInfo runs replaces the first.
     */
    private Map<String, Object> updateMap;  //存放临时添加的项目点，并在内部接口获取完成后，一同添加进map

    //作为map的键的常量名
    public static final String PIC = "pic"; //头像地址
    public static final String AGES = "ages";
    public static final String SEX = "sex";
    public static final String HEAD_PIC = "headPic";
    public static final String EMAIL = "email";
    public static final String HOUSE_PORT = "housePort";
    public static final String DYNAMIC_PDI = "dynamicPdi"; //动态权限
    public static final String DYNAMIC_ZMT = "dynamicZmt"; //动态权限
    public static final String DYNAMIC_MSP = "dynamicMsp"; //动态权限
    public static final String REPORT_PORT = "reportPort"; //动态权限
    public static final String AGENT_TYPE_VALUE = "agentTypeValue";
    public static final String AUTHEN_TICATION_STATUS = "authenticationStatus";
    public static final String USER_NAME = "userName";
    public static final String SHOP_STATUS = "shopStatus";
    public static final String TYPE_NUM = "typeNum"; //1 出售，2 出租 3 商铺  4 写字楼
    public static final String AGENT_TYPE = "agentType";
    public static final String DECLARATION = "declaration";
    public static final String RELEASE_SALE_NUM = "releaseSaleNum";
    public static final String RELEASE_RENT_NUM = "releaseRentNum";
    public static final String RELEASE_SHOP_NUM = "releaseShopNum";
    public static final String RELEASE_OFFICE_NUM = "releaseOfficeNum";
    public static final String STORE_INFO = "storeInfo";  //map类型，从这里获取所有store的信息
    public static final String KEY_AREA = "keyArea";  //string 跟进片区
    public static final String AGENTID = "agentId";
    public static final String HOME_TOWN = "hometown";
    public static final String INTERMEDIARY = "intermediaryName";  //string 跟经纪人相关联的中介名
    public static final String REPORT_INTERMEDIARY = "ReportIntermediaryName";  //string 上报的中介名
    public static final String COMPANY_NAME = "companyName";  //门店名称。
    public static final String COMPANY_LOGO = "companyLogo";  //门店logo。
    public static final String COMPANY_ID = "companyId";  //门店id。
    public static final String REGION_NAME = "regionName";  //所属城市
    public static final String REGION_ID = "regionId";  //所属区域

    /**
     * Sent through reply to every listener when any request in the chain fails, in place of an
     * info map.
     */
    public static final int ERROR = -10;

    private AgentInfo() {
        this.startTime = 0;
    }

    //单例模式
    public static AgentInfo getAgentInfo(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from each creating one.
        if (agentInfo == null) {
            synchronized (AgentInfo.class) {
                if (agentInfo == null)
                    agentInfo = new AgentInfo();
            }
        }
        // Runs on every call, not only on creation, so an instance built with one context follows
        // the latest caller.
        agentInfo.setmContext(context);
        return agentInfo;
    }

    private void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private Map<String, Object> agentInfoMap = new HashMap<>(); //存放JSON信息
    private Map<String, Boolean> judgeMap = new HashMap<>();  //存放是否已更新信息
    private Map<String, Object> storeMap = new HashMap<>();
    private Map<String, Boolean> storeRequire = new HashMap<>();
    private String defaultString = "以诚感人者 人亦诚而应\n" +
            "愿以我全力以赴 换来您乐享生活";

    //存放点击的对象，这个方法出发多个接口，需要都调用才能结束，最后将结果存入map后回调
    private List<AllReplyAbstract> clicklisteners = new ArrayList<>();

    private long startTime = 0;  //当两个及以上请求同时发生点击事件的时候，我们只让第一个请求进入到执行里面去触发请求

    /**
     * Listeners stay registered and receive every later result until they are removed here.
     */
    public void removeClickListener(AllReplyAbstract def) {
        if (def != null && clicklisteners.contains(def)) clicklisteners.remove(def);
    }

    /**
     * Clears cached data and flags for all phones, so the next getInfoMap starts a fresh chain;
     * listeners and any pending updateMap are kept.
     */
    public void clearAll() {
        agentInfoMap.clear();
        judgeMap.clear();
        storeMap.clear();
        storeRequire.clear();
    }

    //获取经纪人信息Map
    public void getInfoMap(AllReplyAbstract def) {
        getInfoMap(def, false);
    }

    /**
     * A null def is allowed; it is not registered and gets no not-logged-in reply.
     */
    public void getInfoMap(AllReplyAbstract def, boolean getStoreInfo) {
        if (!clicklisteners.contains(def) && def != null)
            clicklisteners.add(def);
        if (!UserHelper.isLoggedInBefore(mContext)) {
            if (def != null) def.reply(null);
            return;
        }
        String phone = UserHelper.getPhoneNum(mContext);
        // Records whether this phone's current request wants the store, which judegInfo and
        // accountLimitsInfo read later to decide whether to wait for it.
        storeRequire.put(phone, getStoreInfo);

        // Fast path: the chain has finished for this phone, so the reply comes from the cache and
        // no member-info request is made.
        if (agentInfoMap.containsKey(phone) && agentInfoMap.get(phone) != null && judgeMap.containsKey(phone) && judgeMap.get(phone)) {
            if (getStoreInfo && storeMap.containsKey(phone)) {
                ((Map<String, Object>) agentInfoMap.get(phone)).put(STORE_INFO, storeMap.get(phone));
                setResultData((Map<String, Object>) agentInfoMap.get(phone));
            } else if (!getStoreInfo) {
                setResultData((Map<String, Object>) agentInfoMap.get(phone));
            } else { //map里面没有就去请求
                // Agent data is cached but the store is not, so only the store request is sent;
                // reStoreInfo sees judgeMap already set and skips the chain.
                reStoreInfo(null);
            }
            return;
        }
        // Chain still in flight. If this call asks for the store and the agent id is already known,
        // the store is requested directly rather than restarting the chain.
        if (judgeMap.containsKey(phone) && !judgeMap.get(phone)) {
            String agentId = "";//门店接口需要经纪人id，经纪人id通过第一个接口获取
            if (agentInfoMap.containsKey(phone)) {
                agentId = (String) ((Map<String, Object>) agentInfoMap.get(phone)).get(AGENTID);
            } else if (System.currentTimeMillis() - startTime > 5000 && judgeMap.containsKey(phone)) { //点击速度太快的话，直接重置。
                judgeMap.remove(phone);
            }
            if (getStoreInfo && !TextUtils.isEmpty(agentId)) {
                Map<String, Object> params = new HashMap<>();
                params.put("agencyId", agentId);
                params.put("memberId", agentId);
                // The store endpoint takes the agent id as both agencyId and memberId.
                httpData("https://ltapi.agent.example/apiv1/house/queryAgentCompanyId", params, UrlType.SHARE_STORE_INFO, phone);
            }
        }
        // Starts the chain only when no chain is recorded for this phone; a call made while one is
        // running (within 5000 ms) just waits for its reply.
        if (!judgeMap.containsKey(phone)) {
            judgeMap.put(phone, false); //当请求进入的时候就打开这个开关，防止重复请求
            startTime = System.currentTimeMillis();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("sessionId", UserHelper.getSessionId(mContext));
            httpData("https://ltapi.agent.example/apiv1/base/checkMemberInfo", paramsMap, UrlType.GET_UPDATE_PERSON_INFO, phone);
        }
    }

    //在页面外部调用，防止在成功访问之前调用setInfo
    public void setInfo(Map<String, Object> map) {
        // Updates made before any chain has started for this phone are dropped.
        if (!UserHelper.isLoggedInBefore(mContext)) return;
        String phone = UserHelper.getPhoneNum(mContext);
        if (!judgeMap.containsKey(phone)) return;
        if (!judgeMap.get(phone))
            updateMap = map;    //添加项目点的，防止添加时最开始的信息还没有获取
        else ((Map<String, Object>) agentInfoMap.get(phone)).putAll(map);
    }

    //个人信息展示
    private void personInfo(Map<String, Object> resultMap, String phone) {
        // Step one of the chain: parses the member-info reply, writes profile fields into this
        // phone's map and requests account limits.
        Log.e("TAG", "获取个人资料" + JSON.toJSONString(resultMap));
        Map<String, Object> contentMap = (Map<String, Object>) resultMap.get("content");
        Map<String, Object> agentMemberInfo = (Map<String, Object>) contentMap.get("agentMemberInfo");
        // String.valueOf turns a missing value into the text "null", which is why several fields
        // below are compared with "null".
        String agentId = PromptHelperB.removeZero(String.valueOf(agentMemberInfo.get("memberID")));  //agencyId
        String pic = (String) contentMap.get("avatar"); //头像
        String shopStatus = PromptHelperB.removeZero(String.valueOf(agentMemberInfo.get(SHOP_STATUS))); //门店状态
        String userName = (String) agentMemberInfo.get("regionName1");  //取自regionName1
        String regionId = PromptHelperB.removeZero(String.valueOf(contentMap.get("regionId")));  //所属区域
        String agentType = PromptHelperB.removeZero(String.valueOf(contentMap.get("agentType")));  //经纪人类型
        String declaration = (String) contentMap.get("declaration");  //宣言
        String saleMaxNum = PromptHelperB.removeZero(String.valueOf(contentMap.get("saleMaxNum")));  //出售数量
        String rentMaxNum = PromptHelperB.removeZero(String.valueOf(contentMap.get("rentMaxNum")));  //出租数量
        String shopMaxNum = PromptHelperB.removeZero(String.valueOf(contentMap.get("shopsMaxNum")));  //商铺数量
        String officeMaxNum = PromptHelperB.removeZero(String.valueOf(contentMap.get("officeMaxNum")));  //写字楼数量

        // An empty or "null" declaration is replaced by the fixed defaultString text.
        if (TextUtils.isEmpty(declaration) || "null".equals(declaration))
            declaration = defaultString;

        Map<String, Object> infoMap;
        // Reuses an existing map so fields written earlier, such as store info or setInfo updates,
        // survive a rerun of the chain.
        if (agentInfoMap.containsKey(phone) && agentInfoMap.get(phone) != null) {
            infoMap = (Map<String, Object>) agentInfoMap.get(phone);
        } else {
            infoMap = new HashMap<>();
            agentInfoMap.put(phone, infoMap);
        }
        infoMap.put(HEAD_PIC, pic);
        infoMap.put(AGENTID, agentId);

        infoMap.put(AGENT_TYPE, agentType);
        infoMap.put(DECLARATION, declaration);
        infoMap.put(SHOP_STATUS, shopStatus);

        infoMap.put(REGION_ID, "null".equals(regionId) ? "" : regionId);  //所属区域
        // The region name is the agent member's regionName1 field; the "null" check ignores case,
        // so "NULL" is also blanked.
        infoMap.put(REGION_NAME, (TextUtils.isEmpty(userName) || "null".equals(userName.toLowerCase())) ? "" : userName);  //所属区域

        infoMap.put(RELEASE_SALE_NUM, saleMaxNum);  //出售数量
        infoMap.put(RELEASE_RENT_NUM, rentMaxNum);  //出租数量
        infoMap.put(RELEASE_SHOP_NUM, shopMaxNum);  //商铺数量
        infoMap.put(RELEASE_OFFICE_NUM, officeMaxNum);  //写字楼数量

        Map<String, Object> paramsMap2 = new HashMap<>();
        paramsMap2.put("sessionId", UserHelper.getSessionId(mContext));
        // agencyId and shopStatus are also read back from this map in httpData's callback and
        // passed to accountLimitsInfo.
        paramsMap2.put("agencyId", agentId);
        paramsMap2.put("shopStatus", shopStatus);

        Log.e("TAG", "哈哈哈" + "agencyId=" + agentId + ", shopStatus=" + shopStatus);
        httpData("https://ltapi.agent.example/apiv1/base/checkMemberAuth", paramsMap2, UrlType.ACCOUNT_LIMITS_INFO, phone);
    }

    //个人账户信息
    private void accountLimitsInfo(Map<String, Object> resultMap, String agentId, String shopStatus, String phone) {
        Map<String, Object> contentMap = (Map<String, Object>) resultMap.get("content");
        Log.e("TAG", "msgMap" + JSON.toJSONString(contentMap));

        String dynamicZmt = PromptHelperB.removeZero(String.valueOf(contentMap.get("ZMT")));  //动态
        String dynamicPdi = PromptHelperB.removeZero(String.valueOf(contentMap.get("PDI")));
        String dynamicMsp = PromptHelperB.removeZero(String.valueOf(contentMap.get("MSP")));
        String reportPort = PromptHelperB.removeZero(String.valueOf(contentMap.get(REPORT_PORT)));
        String housePort = PromptHelperB.removeZero(String.valueOf(contentMap.get(HOUSE_PORT)));
        String agentTypeValue = ((String) contentMap.get(AGENT_TYPE_VALUE));
        String authenticationStatus = PromptHelperB.removeZero(String.valueOf(contentMap.get(AUTHEN_TICATION_STATUS)));
        // Assumes personInfo has already created this phone's map, which holds because this step
        // is only reached through it.
        Map<String, Object> infoMap = (Map<String, Object>) agentInfoMap.get(phone);

        infoMap.put(DYNAMIC_PDI, dynamicPdi);  //动态
        infoMap.put(DYNAMIC_ZMT, dynamicZmt);  //动态
        infoMap.put(DYNAMIC_MSP, dynamicMsp);  //动态
        infoMap.put(REPORT_PORT, reportPort);
        infoMap.put(HOUSE_PORT, housePort);
        infoMap.put(AGENT_TYPE_VALUE, agentTypeValue);
        infoMap.put(AUTHEN_TICATION_STATUS, authenticationStatus);

        //请求第三个接口
        Map<String, Object> paramsMap3 = new HashMap<>();
        paramsMap3.put("agencyId", agentId);
        paramsMap3.put("memberId", agentId);
        httpData("https://ltapi.agent.example/apiv1/house/viewAgentDetail", paramsMap3, UrlType.JUDGE_AGENT_INFO, phone);

        // Store is fetched only for shopStatus "1"; any other status stores a null store, so
        // judegInfo and getStoreInfo treat it as known and reply without a store request.
        if (storeRequire.get(phone) != null && storeRequire.get(phone)) {
            if ("1".equals(shopStatus)) {
                if (!storeMap.containsKey(phone) || storeMap.get(phone) == null)
                    httpData("https://ltapi.agent.example/apiv1/house/queryAgentCompanyId", paramsMap3, UrlType.SHARE_STORE_INFO, phone);
            } else
                storeMap.put(phone, null);
        }
    }

    //个人挂靠的中介，片区信息
    private void judegInfo(Map<String, Object> resultMap, String phone) {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, Object> contentMap = (Map<String, Object>) resultMap.get("content");

        String pic = (String) contentMap.get("pic");//头像
        String userName = (String) contentMap.get("username");  //用户名
        String intermediaryName = (String) contentMap.get(INTERMEDIARY); //关联的中介名

        String reportIntermediary = (String) contentMap.get(REPORT_INTERMEDIARY); //上报的中介名

        List<Map<String, Object>> saleMapList;
        String type = "1";
        String typeName = "name";
        // Only the first non-null list is used, in the order sale, rent, shops, office, giving
        // type 1 to 4; shops and office entries keep their name under "plateName" instead of
        // "name".
        if (contentMap.get("saleList") != null) {
            saleMapList = (List<Map<String, Object>>) contentMap.get("saleList");  //跟进片区
        } else if (contentMap.get("rentList") != null) {
            saleMapList = (List<Map<String, Object>>) contentMap.get("rentList");  //跟进片区
            type = "2";
        } else if (contentMap.get("shopsList") != null) {
            saleMapList = (List<Map<String, Object>>) contentMap.get("shopsList");  //跟进片区
            type = "3";
            typeName = "plateName";
        } else if (contentMap.get("officeList") != null) {
            saleMapList = (List<Map<String, Object>>) contentMap.get("officeList");  //跟进片区
            type = "4";
            typeName = "plateName";
        } else {
            saleMapList = null;
        }

        stringBuilder.delete(0, stringBuilder.length());
        buildString(stringBuilder, saleMapList, typeName);//组成需要展示的item项

        Map<String, Object> infoMap;
        if (agentInfoMap.containsKey(phone) && agentInfoMap.get(phone) != null) {
            infoMap = (Map<String, Object>) agentInfoMap.get(phone);
        } else {
            infoMap = new HashMap<>();
            agentInfoMap.put(phone, infoMap);
        }

        infoMap.put(PIC, pic);
        infoMap.put(USER_NAME, userName);
        infoMap.put(INTERMEDIARY, intermediaryName);  //所属中介
        infoMap.put(KEY_AREA, stringBuilder.toString());  //跟进片区
        infoMap.put(TYPE_NUM, type);  //1 出售 2 出租 3 商铺 4 写字楼
        infoMap.put(REPORT_INTERMEDIARY, reportIntermediary);  //上报的中介名

        // Pending setInfo updates are merged last, so they override fields from this reply, and
        // are then cleared.
        if (updateMap != null && updateMap.size() > 0) {
            infoMap.putAll(updateMap);
            updateMap = null;
        }
        // When the store was requested but has not arrived, no reply is sent here; storeInfo sends
        // it once the store reply comes in.
        if (storeRequire.containsKey(phone) && storeRequire.get(phone)) {
            if (storeMap.containsKey(phone))
                setResultData(infoMap);
        } else {
            setResultData(infoMap);
        }

        // Set after the reply, so a listener that calls getInfoMap from inside reply still sees
        // the chain as running.
        judgeMap.put(phone, true); //这个地方其实是防止重复请求。在第一个接口调完后，打开这个开关，后续的点击就不再请求，从map取出显示
    }

    //设置结果，回显对应结果
    private void setResultData(Map<String, Object> infoMap) {
        if (clicklisteners.size() > 0) {
            for (int i = clicklisteners.size() - 1; i >= 0; i--) {
                if (clicklisteners.get(i) != null)
                    clicklisteners.get(i).reply(infoMap);
            }
        }
    }

    //组成需要展示的item项
    private String buildString(StringBuilder stringBuilder, List<Map<String, Object>> saleMapList, String typeName) {
        String regionName1 = "";
        if (saleMapList == null || saleMapList.size() == 0) {
            stringBuilder.append("暂无资料");
            return null;
        } else {
            for (int i = 0; i < saleMapList.size(); i++) {
                String cityName = (String) saleMapList.get(i).get(typeName);
                if (!TextUtils.isEmpty(cityName) && !"null".equals(cityName))
                    stringBuilder.append(cityName + " ");
                if (TextUtils.isEmpty(regionName1)) {
                    regionName1 = (String) saleMapList.get(i).get("regionName");  //城市
                }
            }
            if (TextUtils.isEmpty(stringBuilder)) stringBuilder.append("暂无资料");
        }
        return regionName1;
    }

    //门店信息
    private void storeInfo(Map<String, Object> resultMap, String phone) {
        Map<String, Object> record = (Map<String, Object>) resultMap.get("content");
        storeMap.put(phone, record);
        ((Map<String, Object>) agentInfoMap.get(phone)).put(STORE_INFO, record);
        setResultData((Map<String, Object>) agentInfoMap.get(phone));
    }

    //不做停顿请求
    private void httpData(String url, Map<String, Object> paramsMap, final int requestWhte, final String phone) {
        if (mContext == null) return;
        RequestHelper.httpRequire(mContext, paramsMap, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> resultMap) {
                switch (requestWhte) {
                    case UrlType.GET_UPDATE_PERSON_INFO:
                        personInfo(resultMap, phone);
                        break;
                    case UrlType.JUDGE_AGENT_INFO:
                        judegInfo(resultMap, phone);
                        break;
                    case UrlType.SHARE_STORE_INFO:
                        storeInfo(resultMap, phone);
                        break;
                    case UrlType.ACCOUNT_LIMITS_INFO:
                        String agencyId = (String) paramsMap.get("agencyId");
                        String shopStatus = (String) paramsMap.get("shopStatus");
                        accountLimitsInfo(resultMap, agencyId, shopStatus, phone);
                        break;
                }
            }

            @Override
            public void doFail(int RequestWhte) {
                // Clearing the flag after a member-info or agent-detail failure lets the next
                // getInfoMap start the chain again; failed account-limits or store requests leave
                // it set.
                if ((requestWhte == UrlType.GET_UPDATE_PERSON_INFO || requestWhte == UrlType.JUDGE_AGENT_INFO) && judgeMap.containsKey(phone))
                    judgeMap.remove(phone);
                for (int i = 0; i < clicklisteners.size(); i++) {
                    clicklisteners.get(i).reply(ERROR);
                }
            }
        }, false);
    }

    //获取门店信息，获取到通过clicklisteners回调
    public void getStoreInfo(AllReplyAbstract def) {
        String phone = UserHelper.getPhoneNum(mContext);
        if (storeMap.containsKey(phone)) { //如果存在不走网络请求，直接回调了得了
            // Assumes agent data exists whenever storeMap has this phone, which holds when the
            // store was stored by storeInfo or accountLimitsInfo.
            Map<String, Object> map = (Map<String, Object>) agentInfoMap.get(phone);
            map.put(STORE_INFO, storeMap.get(phone));
            // With a def, only that listener gets this reply and is then registered for later
            // ones; without one, every registered listener gets it.
            if (def != null) {
                def.reply(map);
                if (!clicklisteners.contains(def))
                    clicklisteners.add(def);
            } else {
                for (int i = 0; i < clicklisteners.size(); i++) {
                    clicklisteners.get(i).reply(map);
                }
            }
        } else if (agentInfoMap.containsKey(phone)) {
            reStoreInfo(def);
        } else {
            getInfoMap(def, true);
        }
    }

    //获取门店信息，获取到通过clicklisteners回调
    public void reStoreInfo(AllReplyAbstract def) {
        if (def != null && !clicklisteners.contains(def))
            clicklisteners.add(def);

        String phone = UserHelper.getPhoneNum(mContext);
        if (!judgeMap.containsKey(phone)) {
            judgeMap.put(phone, false); //当请求进入的时候就打开这个开关，防止重复请求
            startTime = System.currentTimeMillis();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("sessionId", UserHelper.getSessionId(mContext));
            httpData("https://ltapi.agent.example/apiv1/base/checkMemberInfo", paramsMap, UrlType.GET_UPDATE_PERSON_INFO, phone);
            return;
        }
        Map<String, Object> infoMap = (Map<String, Object>) agentInfoMap.get(phone);
        Map<String, Object> paramsMap3 = new HashMap<>();
        // While a chain is running, agentInfoMap may have no entry for the phone yet; the
        // resulting exception, or an empty id, ends the call without a request.
        try {
            String agentId = (String) infoMap.get(AgentInfo.AGENTID);
            if (TextUtils.isEmpty(agentId)) return;
            paramsMap3.put("agencyId", agentId);
            paramsMap3.put("memberId", agentId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        httpData("https://ltapi.agent.example/apiv1/house/queryAgentCompanyId", paramsMap3, UrlType.SHARE_STORE_INFO, phone);
    }


}
