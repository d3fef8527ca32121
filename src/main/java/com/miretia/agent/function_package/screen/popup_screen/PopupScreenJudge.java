/*
 * Builds a row of filter tabs inside the given LinearLayout, one TextView per entry in
 * screenTitleName, and opens a list, grid, range-slider or descriptive popup when a tab is
 * clicked. The constructor checks its arguments, looks up each tab's parameter key, popup title
 * and [type, data] pair from PopupScreenIndex by screenIndex, then creates the tabs and widens the
 * gaps between them to fill the screen. onClick stores the tab's position in clickIndex, which is
 * the shared state the reply callback later reads. Each popup kind is created once and reused, and
 * can be given a blurred snapshot of backView as its background. When a popup replies,
 * listClicklistener converts the result with PopupScreenLocalData, passes [params, key] to the
 * caller's listener, and rewrites the tab text according to the tab's type.
 */
package com.miretia.agent.function_package.screen.popup_screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.tool.blur.JavaBlurProcess;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 筛选的点击入口事件。
 */
public class PopupScreenJudge implements View.OnClickListener{

    public static final int GRID_LAYOUT = 21;// 网格布局
    public static final int LINEAR_LAYOUT = 20;// 线性布局（即平铺开）

    private Map<String,Object> paramMap = new HashMap<>();
    private Activity mContext;// 上下文
    private JavaBlurProcess blur;//高斯模糊处理类
    private View showLine,// 弹窗依附的控件
            backView;// 背景（用于生成模糊背景，可为空）

    private LinearLayout screenRoot; // 筛选的跟布局 (线性布局)
    private PopupScreenListPopupwindow popupwindow;// 内容为列表格式的筛选菜单
    private PopupScreenGridPopupwindow gridPopupwindow;// 内容为网格的筛选菜单
    private PopupScreenSeekBarPopupwindow seekBarPopupwindow;// 内容为引导条的筛选菜单
    private PopupScreenDescribPopupwindow describPopupwindow;// 描述性筛选弹窗

    /**
     * screenTexts, screenTitleName, screenKey, screenTitle, screenOriginal and screenIndex are
     * parallel: position x in each describes the same tab, and every lookup goes through
     * clickIndex.
     */
    private List<TextView> screenTexts;// 所有的筛选文本控件
    private String[] screenTitleName,// 筛选项标题名（未选中时显示）
            screenKey, // 筛选项参数key（与接口相关）
            screenTitle;// 筛选项弹窗标题

    /**
     * Each row is [type, data]; the type string drives both selectScreenType and showText, and the
     * data is handed to the popup or parsed as JSON by showDoubleChoiceText.
     */
    private String[][] screenOriginal;// 原始数据列表

    private int[] screenIndex;// 筛选项序号数组，在PopupScreenIndex中声明好
    /**
     * Written by onClick before a popup opens and read by listClicklistener when it replies, so a
     * reply is always attributed to the most recently clicked tab.
     */
    private int clickIndex = 0;// 选中的index
    private int dip3,// 3的dip值
                dip15,// 15的dip值
                dip20,
                dip30,
                dip32,
                dip59;

    private AllReplyClicklistener paramLisenter;// 获取返回的参数的监听器
    private ExecutorService singleThreadExecutor;// 单一线程池
    /**
     * The same array instance is passed on every reply, so a listener that keeps the reference
     * will see its contents overwritten by the next selection.
     */
    Object[] objs = new Object[2];// 回调时复用的参数数组：[0]为参数map，[1]为筛选项key
    /**
     * One instance is registered on all four popup kinds, so the tab to update is taken from
     * clickIndex rather than from the popup that replied.
     */
    private AllReplyClicklistener listClicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object o) {
            Map<String ,Object > map = (Map<String, Object>) o;

            // 根据筛选项参数名和筛选结果，返回对应的实体参数（此处为map类型）
            Map<String ,Object > params = PopupScreenLocalData.backParamJudge(map,screenKey[clickIndex],screenIndex[clickIndex]);

            // The tab text is refreshed even when no listener is set.
            if(paramLisenter!=null){
                objs[0] = params;
                objs[1] = screenKey[clickIndex];
                paramLisenter.reply(objs);// 返回给调用方
            }
                //刷新文字
                TextView textView = screenTexts.get(clickIndex);
                showText(textView,map,screenOriginal[clickIndex][0],screenTitleName[clickIndex]);
        }
    };

    /**
     * 构造函数。不带背景
     * @param activity  上下文
     * @param showLine  弹窗依附的控件
     * @param screenRoot 筛选的跟布局 (线性布局)
     * @param screenTitleName 筛选项的标题名数组
     * @param screenIndex  筛选项序号数组，在PopupScreenIndex中声明好
     * @param paramLisenter 获取返回的参数的监听器
     */
    public PopupScreenJudge(Activity activity, View showLine, LinearLayout screenRoot, String[] screenTitleName, int[] screenIndex, AllReplyClicklistener paramLisenter) {
        // A null backView makes every popup receive a null background bitmap.
        this(activity, showLine, screenRoot, null, screenTitleName, screenIndex, paramLisenter);
    }

    /**
     * 构造函数。弹窗带有由backView生成的模糊背景。
     * @param activity 上下文
     * @param showLine 弹窗依附的控件
     * @param screenRoot 筛选的跟布局 (线性布局)
     * @param backView   背景
     * @param screenTitleName 筛选项的标题名数组
     * @param screenIndex 筛选项序号数组，在PopupScreenIndex中声明好
     * @param paramLisenter 获取返回的参数的监听器
     */
    public PopupScreenJudge(Activity activity, View showLine, LinearLayout screenRoot, View backView ,String[] screenTitleName, int[] screenIndex, AllReplyClicklistener paramLisenter){
        this.mContext=activity;
        this.showLine=showLine;
        this.screenRoot = screenRoot;
        this.backView = backView;
        this.screenTitleName = screenTitleName;
        this.screenIndex = screenIndex;
        this.paramLisenter = paramLisenter;
        // Any null argument throws before initData runs, so no resources are read and no tabs are
        // built.
        if(activity==null||showLine==null||screenRoot==null||screenTitleName==null||screenIndex==null||paramLisenter==null){
            throw new RuntimeException("构造函数里面的参数不能为空");
        }
        // The lengths must match because all per-tab arrays are sized from screenIndex and indexed
        // by the tab position from screenTitleName.
        if(screenTitleName.length!=screenIndex.length){
            throw new RuntimeException("筛选项的数量screenTitleName和筛选索引的数量screenIndex不一致");
        }
        // initData must run first: createScreenText uses dip3, dip15 and dip32, and the click
        // handlers need screenKey, screenTitle and screenOriginal.
        initData();
        createScreenTab();
    }

    private void initData() {
        // getDimension returns pixels as a float for the current density; the cast truncates the
        // fraction.
        dip3=(int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip15=(int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip20=(int) mContext.getResources().getDimension(R.dimen.dip_20);
        dip30=(int) mContext.getResources().getDimension(R.dimen.dip_30);
        dip32=(int) mContext.getResources().getDimension(R.dimen.dip_32);
        dip59=(int) mContext.getResources().getDimension(R.dimen.dip_59);
        createScreenKey();
        createScreenTitle();
        createScreenOriginal();
    }

    /**
     * 创建筛选项的参数key
     */
    private void createScreenKey() {
        screenKey = new String[screenIndex.length];
        for(int x=0;x<screenIndex.length;x++){
            screenKey[x] = PopupScreenIndex.getKey(screenIndex[x]);
        }
    }

    /**
     * 创建筛选项的弹窗标题
     */
    private void createScreenTitle() {
        screenTitle = new String[screenIndex.length];
        for(int x=0;x<screenIndex.length;x++){
            screenTitle[x] = PopupScreenIndex.getTitle(screenIndex[x]);
        }
    }

    /**
     * 创建筛选项的原始数据
     */
    private void createScreenOriginal() {
        // The two-element rows allocated here are replaced by whatever array getDataOriginal
        // returns for each index.
        screenOriginal = new String[screenIndex.length][2];
        for(int x=0;x<screenIndex.length;x++){
            screenOriginal[x] = PopupScreenIndex.getDataOriginal(screenIndex[x]);
        }
    }

    /**
     * 添加筛选项的标题
     */
    private void createScreenTab() {

        // 相关控件重置
        screenRoot.removeAllViews();
        // Resetting the list together with removeAllViews keeps list positions equal to child
        // positions in screenRoot.
        if(screenTexts==null){
            screenTexts = new ArrayList<>();
        }else{
            screenTexts.clear();
        }

        for(int x=0;x<screenTitleName.length;x++){
            // Only the last tab is created without the dip3 right margin.
            if(x==screenTitleName.length-1){// 最后一个添加的控件特殊处理
                createScreenText(screenTitleName[x],true);
            }else{
                createScreenText(screenTitleName[x],false);
            }
        }

        // 动态计算tab之间的间距，填满屏幕宽度
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels is the target width for the whole tab row.
        int width = manager.getDefaultDisplay().getWidth();
        manager.getDefaultDisplay().getHeight();
        // A spec of 0 is UNSPECIFIED with size 0, so each tab measures to its wrap-content width
        // plus margins.
        screenRoot.measure(0,0);// 不限制大小，测量内容宽度
        // Worked example: width 1080, dip15 45, measured 600, 4 tabs gives (1080-45-600)/3 = 145
        // px, set as the right margin of the first three tabs in place of dip3; integer division
        // drops the remainder. With one tab or an overflowing row nothing changes.
        if (screenRoot.getChildCount() > 1 && screenRoot.getMeasuredWidth() < width - dip15) {
            int prodect = (width - dip15 - screenRoot.getMeasuredWidth()) / (screenRoot.getChildCount() - 1);

            // 填充控件之间的间隙
            TextView textView = null;
            for (int i = 0; i < screenRoot.getChildCount() - 1; i++) {
                // The cast holds because createScreenText only adds TextViews to screenRoot.
                textView = (TextView) screenRoot.getChildAt(i);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layout.rightMargin = prodect;
                textView.setLayoutParams(layout);
            }

        }
    }

    /**
     * 创建筛选项的标签控件(通过标题名动态生成)
     * @param str 标题名
     * @param isLast 是否是最后一个控件
     */
    private void createScreenText(String str,boolean isLast) {
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_tab_select);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dip15,0,dip15,0);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setText(str);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // A generated unique id lets onClick map the clicked view back to its position in
        // screenTexts.
        textView.setId(View.generateViewId());
        textView.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip32);
        if(!isLast){// 控件添加间隙
            layoutParam.rightMargin = dip3;
        }
        screenTexts.add(textView);
        screenRoot.addView(textView,layoutParam);
    }

    /**
     * 显示列表格式的筛选菜单
     * @param title  标题
     * @param puncages 原始数据
     * @param key      筛选标签（与接口相关）
     */
    private void showScreenPopup(String title,String puncages, String key){
        // The popup is created and wired to listClicklistener on first use; later opens call
        // popupCreate on the existing instance before show.
        if(popupwindow==null){
            popupwindow = new PopupScreenListPopupwindow(mContext);
            popupwindow.setAllReplyClicklistener(listClicklistener);
        }else{
            popupwindow.popupCreate();
        }
        // 第一次的时候，创建
        if(blur==null){
            blur = new JavaBlurProcess();
        }
        Bitmap bitmap = null;
        if(backView!=null){
            // The snapshot is taken and blurred with radius 20 on every open, so the background
            // reflects the current state of backView.
            bitmap = convertViewToBitmap(backView);
            bitmap = blur.blur(bitmap,20);
            popupwindow.show(showLine,title,puncages,bitmap,key);
        }else{
            popupwindow.show(showLine,title,puncages,bitmap,key);
        }

    }

    /**
     * 显示网格格式的筛选菜单
     * @param puncages 原始数据
     * @param key      筛选标签（与接口相关）
     */
    private void showScreenGridPopup(String puncages, String key){
        // Same create-once pattern as the list popup; the grid popup is shown without a title.
        if(gridPopupwindow==null){
            gridPopupwindow = new PopupScreenGridPopupwindow(mContext);
            gridPopupwindow.setAllReplyClicklistener(listClicklistener);
        }else{
            gridPopupwindow.popupCreate();
        }
        // 第一次的时候，创建
        if(blur==null){
            blur = new JavaBlurProcess();
        }
        Bitmap bitmap = null;
        if(backView!=null){
            bitmap = convertViewToBitmap(backView);
            bitmap = blur.blur(bitmap,20);
            gridPopupwindow.show(showLine,puncages,bitmap,key);
        }else{
            gridPopupwindow.show(showLine,puncages,bitmap,key);
        }

    }

    /**
     * 描述性筛选弹窗
     * @param title  标题
     * @param puncages 原始数据
     * @param key      筛选标签（与接口相关）
     */
    private void showScreenDescribPopup(String title,String puncages, String key){
        // Same create-once pattern as the list popup, used for the "describ" type.
        if(describPopupwindow==null){
            describPopupwindow = new PopupScreenDescribPopupwindow(mContext);
            describPopupwindow.setAllReplyClicklistener(listClicklistener);
        }else{
            describPopupwindow.popupCreate();
        }
        // 第一次的时候，创建
        if(blur==null){
            blur = new JavaBlurProcess();
        }
        Bitmap bitmap = null;
        if(backView!=null){
            bitmap = convertViewToBitmap(backView);
            bitmap = blur.blur(bitmap,20);
            describPopupwindow.show(showLine,title,puncages,bitmap,key);
        }else{
            describPopupwindow.show(showLine,title,puncages,bitmap,key);
        }

    }

    /**
     * 显示筛选的双向引导条筛选菜单
     * @param title    标题
     * @param puncages 原始数据
     * @param key      筛选标签（与接口相关）
     */
    private void showScreenDoubleChoicePopup(String title,String puncages, String key){
        // Same create-once pattern, used for the "doubleChoice" type whose reply is rendered by
        // showDoubleChoiceText.
        if(seekBarPopupwindow==null){
            seekBarPopupwindow = new PopupScreenSeekBarPopupwindow(mContext);
            seekBarPopupwindow.setAllReplyClicklistener(listClicklistener);
        }else{
            seekBarPopupwindow.popupCreate();
        }
        // 第一次的时候，创建
        if(blur==null){
            blur = new JavaBlurProcess();
        }
        Bitmap bitmap = null;
        if(backView!=null){
            bitmap = convertViewToBitmap(backView);
            bitmap = blur.blur(bitmap,20);
            seekBarPopupwindow.show(showLine,title,puncages,bitmap,key);
        }else{
            seekBarPopupwindow.show(showLine,title,puncages,bitmap,key);
        }
    }

    /**
     * View变成bitmap（通过绘制缓存）
     */
    public Bitmap convertViewToBitmap(View v) {
        v.setDrawingCacheEnabled(false);
        v.setDrawingCacheEnabled(true);
        // Both axes are measured UNSPECIFIED before the cache is built; the returned bitmap is the
        // view's own drawing cache, not a separate copy.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        v.buildDrawingCache();// 创建缓存

        Bitmap bmp = v.getDrawingCache();// 获取view的Bitmap
        return bmp;
    }

    /**
     * 新的筛选菜单展示后，对应的textView文本根据筛选结果更换
     * @param textView 待改变的textView控件
     * @param data 返回的map数据
     * @param linearGrid 筛选类型
     * @param title 标题
     */
    private void showText(TextView textView,Map<String ,Object > data,String linearGrid,String title){
        // The type string from screenOriginal selects how the reply map becomes tab text; a type
        // not listed leaves the text unchanged.
        switch (linearGrid){
            case "linear":
            case "describ":
                // List and descriptive replies carry the chosen label under the key name with
                // "Name" appended.
                showLinearText(textView,(String) data.get(screenKey[clickIndex]+"Name"),title);
                break;
            case "doubleChoice":
            case "rangeNum":
                showDoubleChoiceText(textView,data,title);
                break;
            case "grid":
                showGridText(textView,data,title);
                break;
        }
    }

    /**
     * 重置筛选后的文本(仅双向引导条)
     * @param textView 待改变的textView控件
     * @param data 返回的map数据
     * @param title 标题
     */
    private void showDoubleChoiceText(TextView textView,Map<String ,Object > data,String title) {
        // The key must contain two comma-separated names, the min and max parameters; the text is
        // updated only when the reply contains both.
        String[] keys = screenKey[clickIndex].split(",");
        if(data.containsKey(keys[0])&&data.containsKey(keys[1])){
            // The data string may start with "local:", which is stripped; the rest is a JSON 2D
            // array whose row 0 is [rangeMin, rangeMax] and whose row 1 starts with a format
            // string.
            String json = screenOriginal[clickIndex][1];
            if(json.contains("local:")){
                json = json.replace("local:","");
            }
            // Gson parses untyped JSON numbers as Double, hence the Double casts before narrowing
            // to int.
            Object[][] obj = new Gson().fromJson(json,new TypeToken<Object[][]>(){}.getType());
            int rangeMin = (int) ((Double) obj[0][0]).doubleValue();
            int rangeMax = (int) ((Double) obj[0][1]).doubleValue();
            // Values go through String.valueOf, so String or Integer both work, but text such as
            // "5.0" would throw NumberFormatException.
            int min = Integer.parseInt(String.valueOf(data.get(keys[0])));
            int max = Integer.parseInt(String.valueOf(data.get(keys[1])));
            // A max above the upper bound is clamped to it, which also makes the trailing "+"
            // appear.
            if(max>=rangeMax){
                max = rangeMax;
            }
            // A selection covering the full range shows the plain title and unselected style.
            if((rangeMin==min&&rangeMax==max)){//不限
                textView.setText(title);
                textView.setSelected(false);
                textView.setTextColor(Color.parseColor("#666666"));
            }else{
                // Example: format "%d-%d km" splits into ["", "-", " km"]; min 10, max 50 with
                // rangeMax 50 gives "10-50 km+". split drops trailing empty strings, so "%d-%d"
                // yields two parts and nothing is appended after max.
                String[] xml = ((String)obj[1][0]).split("%d");
                if(xml.length<2){
                    throw new RuntimeException("双向选择弹窗显示的数值不能小于2个");
                }
                String text = xml[0]+min+xml[1]+max+(xml.length==2?"":xml[2])+(max==rangeMax?"+":"");
                textView.setText(text);
                textView.setSelected(true);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * 重置筛选后的文本(仅线性)
     * @param textView 待改变的textView控件
     * @param tag 选中项的名称
     * @param title 标题
     */
    private void showLinearText(TextView textView, String tag,String title) {
        // A null, empty or "不限" label resets the tab to its title; anything else is shown with the
        // selected style.
        if("不限".equals(tag)||TextUtils.isEmpty(tag)){
            textView.setText(title);
            textView.setSelected(false);
            textView.setTextColor(Color.parseColor("#666666"));
        }else{
            textView.setText(tag);
            textView.setSelected(true);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * 重置筛选后的文本（仅网格）
     * @param textView 待改变的textView控件
     * @param data 返回的map数据
     * @param title 标题
     */
    private void showGridText(TextView textView,Map<String ,Object > data,String title) {
        // Each comma-separated key contributes its "Name" entry, joined with "-"; for example
        // names A and B give "A-B". Collection stops at the first empty name, and if the first one
        // is empty the tab is left unchanged.
        String[] names = screenKey[clickIndex].split(",");
        String tag = "";
        for(int x=0;x<names.length;x++){
            String name = (String) data.get(names[x] + "Name");
            if(TextUtils.isEmpty(name)){
                break;
            }
            // A "不限" entry at any level resets the tab to its title and returns at once.
            if("不限".equals(name)){
                textView.setText(title);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setSelected(false);
                return;
            }
            if(x==0){
                tag += name;
            }else {
                tag += ("-"+name);
            }
        }
        if(!TextUtils.isEmpty(tag)){
            textView.setText(tag);
            textView.setSelected(true);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If the view id matches no tab, the handler falls back to the first tab.
        clickIndex = 0;
        for(int x=0;x<screenTexts.size();x++){
            if(id==screenTexts.get(x).getId()){
                clickIndex = x;
                break;
            }
        }
        // Opening is skipped when checkException reports the click as blocked.
        if(!checkException(screenIndex[clickIndex])){
            selectScreenType(screenOriginal[clickIndex][0]);// 根据筛选类型（网格，列表...）分发方法
        }
    }

    /**
     * 根据筛选类型，选择对应的筛选弹窗
     * @param screenType 筛选类型
     */
    private void selectScreenType(String screenType) {
        // Only these four types open a popup; any other type string does nothing on click.
        switch (screenType) {
            case "linear":
                showScreenPopup(screenTitle[clickIndex],screenOriginal[clickIndex][1],screenKey[clickIndex]);
                break;
            case "grid":
                showScreenGridPopup(screenOriginal[clickIndex][1],screenKey[clickIndex]);
                break;
            case "doubleChoice":
                showScreenDoubleChoicePopup(screenTitle[clickIndex],screenOriginal[clickIndex][1],screenKey[clickIndex]);
                break;
            case "describ":
                showScreenDescribPopup(screenTitle[clickIndex],screenOriginal[clickIndex][1],screenKey[clickIndex]);
                break;
        }
    }

    /**
     * 异常的点击判断，true为异常，false为正常
     * 序号为5的筛选项需要登录，未登录时弹出登录提示
     * @param type 筛选项序号
     * @return 是否异常
     */
    private boolean checkException(int type) {
        // Only the POPUP_SCREEN_ROB_STATUS tab is gated: without a prior login it shows the login
        // dialog for the current activity class and returns true, so no popup opens.
        switch (type){
            case PopupScreenIndex.POPUP_SCREEN_ROB_STATUS:
                if(!UserHelper.isLoggedInBefore(mContext)){
                    PromptHelper.robLoginDialog(mContext, mContext.getClass(), null);
                    return true;
                }
                break;
        }
        return false;
    }

}
