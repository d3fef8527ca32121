package com.miretia.agent.function_package.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for map apps and browser map pages; the singleton keeps only the list of supported map
 * apps found installed on the last check.
 */
public class AmapUtil {
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String AUTONAVI_PACKAGENAME = "com.autonavi.minimap";
    public static final String QQMAP_PACKAGENAME = "com.tencent.map";

    private List<String> apkList;
    private static AmapUtil mAmapUtil;
    private AmapUtil(){

    }

    /**
     * Runs on every getInstance call, so the list tracks apps installed or removed since the
     * previous call.
     */
    private void check(Context context){
        List<String> stringList = Arrays.asList(BAIDUMAP_PACKAGENAME,AUTONAVI_PACKAGENAME,QQMAP_PACKAGENAME);
        apkList = CommonUtil.isInstallApk(context,stringList);
    }

    public List<String> getApkList(){
        return apkList;
    }

    /**是否在apk列表**/
    public List<Map<String,Object>> getDataList(){
        // Returns null, not an empty list, when no supported map app is installed, so callers must
        // test for null.
        if(apkList==null||apkList.size()==0){
            return null;
        }
        List<Map<String, Object>> dataList = new ArrayList<>();
        // One entry per installed app, in the same order as apkList, so a list position can be
        // mapped back to its package name.
        for(int i=0;i<apkList.size();i++){
            dataList.add(getData(apkList.get(i)));
        }
        return dataList;
    }

    /**获取数据**/
    private Map<String,Object> getData(String string){
        // Any package that is neither Baidu nor Amap gets the Tencent label, so adding a fourth
        // package here would be mislabelled unless a branch is added.
        String compareStr = string.toLowerCase();
        Map<String,Object> map = new HashMap<>();
        if(BAIDUMAP_PACKAGENAME.toLowerCase().equals(compareStr)){
            map.put("name","百度地图");
        }else if(AUTONAVI_PACKAGENAME.toLowerCase().equals(compareStr)){
            map.put("name","高德地图");
        }else{
            map.put("name","腾讯地图");
        }
        return map;
    }

    /**
     * Double-checked creation without volatile; check() then runs outside the lock, so concurrent
     * callers can overwrite apkList.
     */
    public static AmapUtil getInstance(Context context){
        if(mAmapUtil==null){
            synchronized (AmapUtil.class){
                if(mAmapUtil==null){
                    mAmapUtil = new AmapUtil();
                }
            }
        }
        // Refreshes the installed list on every call, not only when the instance is first created.
        mAmapUtil.check(context);
        return mAmapUtil;
    }

    /**打开百度导航**/
    public void openBaiduNavi(Context context, String lat, String lon, String address){
        //终点
        StringBuffer sb = new StringBuffer("baidumap://map/geocoder?location=").append(lat).append(",").append(lon);
        // The address is concatenated without URL encoding, so characters such as '&' or '#' in it
        // would cut off or split the query.
        sb.append("&src=andr.baidu.openAPIdemo&address="+address);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
        // Limits the intent to Baidu Map; if that app is absent, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(BAIDUMAP_PACKAGENAME);
        context.startActivity(intent);
    }

    /**打开高德地图（浏览器）
     * @param context 上下文
     * @param fromLo 起点的纬度
     * @param fromLa 起点的经度
     * @param endName 终点名称
     * @param endLa 终点的纬度
     * @param endLo 终点的经度
     */
    public void openBrowserMap(Context context, String fromLo, String fromLa, String endName, String endLa, String endLo){
        // The from and to values are written as longitude or latitude in the order they are
        // passed, followed by a display name, so callers must match the parameter order rather
        // than the javadoc labels.
        StringBuilder httpsURI= new StringBuilder("https://uri.amap.com/navigation?from=");
//起点(当前位置)
        httpsURI.append(fromLo+","+fromLa+",当前位置");
//终点
        httpsURI.append("&to=");
        //终点名字
        httpsURI.append(endLa+","+endLo+","+endName);
//mode=bus为公交
        httpsURI.append("&mode=bus");
        // Fixed source tag sent with every web navigation request.
        httpsURI.append("&src=CQRCB");
        Intent intent=new Intent();//创建Intent对象
        intent.setAction("android.intent.action.VIEW");//设置Action
        intent.setData(Uri.parse(httpsURI.toString()));//构造url并解析
        // No package is set, so the system chooses a browser or handler; with none available this
        // throws.
        context.startActivity(intent);//启动
    }

    /**打开浏览器实现跳转
     * @param context 上下文
     * @param fromLa 起点的纬度
     * @param fromLo 起点的经度
     * @param fromPlace 起点地点名称
     * @param endLa 终点的纬度
     * @param endLo 终点的经度
     * @param endPlace 终点地点名称
     */
    public void openBrosserNaviMap(Context context, String fromLa, String fromLo, String fromPlace, String endLa, String endLo, String endPlace){
        // Origin and destination are written as fromLa,fromLo and endLa,endLo, in the
        // parameter order. Place names are not encoded, so a '|' or '&' in a name would break the
        // query.
        Uri mUri= Uri.parse("https://api.map.baidu.com/direction" +
                "?origin=latlng:"+fromLa+","+fromLo+"|name:" +fromPlace+
                "&destination=latlng:"+endLa+","+endLo+"|name:" +endPlace+
                "&mode=driving&region=重庆&output=html&src=重庆农商行");

        // Starts from any Context; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // not set here.
        Intent i1=new Intent(Intent.ACTION_VIEW,mUri);
        context.startActivity(i1);
    }

    /**高德地图导航到指定位置
     * @param context 上下文对象
     * @param slat 起点纬度
     * @param slon 起点经度
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param title 终点名称
     */
    public void openGaodeMapToGuide(Activity context, String slat, String slon, String dlat, String dlon, String title){
        // No package is set, so any app handling the androidamap scheme may receive this intent;
        // if none exists, startActivity throws.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuilder sb = new StringBuilder();
        //sname：起点名称
        //dev	是否偏移：0 (GPS)

        sb.append("androidamap://route?sourceApplication=amap")
                .append("&slat=").append(slat)
                .append("&slon=").append(slon)
                .append("&sname=我的位置")


                .append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dname=").append(title)
                .append("&dev=0")
                .append("&t=1");

        // The title is appended unencoded, so '&' in the name would split the query.
        intent.setData(Uri.parse(sb.toString()));
        context.startActivity(intent);
    }

    /**唤起腾讯地图公交导航
     * @param context 上下文
     * @param fromLo  起点纬度
     * @param fromLa  起点经度
     * @param endLa 终点纬度
     * @param endLo 终点经度
     * @param endName 终点名称
     */

    public void openTencentMap(Context context, double fromLo, double fromLa, String endLa, String endLo, String endName) {
        // Parameters are used in the order fromLo,fromLa and endLa,endLo, whatever their names
        // suggest.
        StringBuilder sb = new StringBuilder();
        sb.append("qqmap://map/routeplan?")
                .append("type=").append("bus")    // 类型
                .append("&policy=0")    // 公交的策略
                .append("&referer=zhongshuo");  // 调起方

        // 有起点坐标时才传起点
        if (fromLo != 0) {
            // A zero fromLo is treated as no start point, so a start point on longitude or
            // latitude 0 is dropped.
            sb.append("&fromcoord=").append(fromLo)
                    .append(",").append(fromLa);
        }

        sb.append("&to=").append(endName)     // 终点名称
                .append("&tocoord=").append(endLa)// 终点坐标
                .append(",").append(endLo);
        String url = sb.toString();
        Intent intent = new Intent("android.intent.action.VIEW");
        // Throws ActivityNotFoundException if Tencent Map is not installed; callers should check
        // getApkList first.
        intent.setPackage(QQMAP_PACKAGENAME);   // 这里的包名保证有腾讯地图
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

}
