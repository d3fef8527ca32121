/*
 * Base for detail screens that show a service result map in TextViews. startView stores the map,
 * lets the subclass register its TextViews by id in viewMap, then calls generateView. The bindText
 * helpers read keys from the map and write them into the registered views, showing the none_data
 * string for empty values.
 */
package com.miretia.agent.function_package.base;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miretia.agency_im.R;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 详情页面的基类
 *
 */

public abstract class BaseInfoFragment extends Fragment {

    protected Map<String, Object> mJsonMap;

    //如果布局中有textView时，映射到这里
    protected SparseArray<TextView> viewMap = new SparseArray<>();

    /**初始化方法，保存详情数据并生成界面
     *
     * @param mapJson 保存有service返回的信息map
     */
    public void startView(Map<String, Object> mapJson){
        this.mJsonMap = mapJson;

        //父类调用子类实现的方法，具体存入布局文件中有文本控件id的映射
        prepareViewMap(viewMap);

        generateView();
    }

    /**从map中取出单个key的文本并绑定，无数据时显示默认文本
     *@param viewId 布局中的textView的id
     * @param key  service返回信息的对应的key
     */
    protected void bindTextWithKey(int viewId, String key){
        // A call with exactly one key resolves to this overload rather than the varargs one, and
        // an empty value shows none_data.
        String value = getStringFromMap(key);
        if(value != null && value.length() != 0){
            bindTextWithContent(viewId, value);
        } else {
            bindTextWithContent(viewId, getString(R.string.none_data));
        }
    }

    /**先从map中取出数值，然后从string资源转化文本
     *@param viewId 布局中的textView的id
     * @param key  service返回信息的对应的key
     */
    protected void bindTextWithKey(int viewId, int res, String ...  key){
        // Each key's value fills one format argument of the string resource res, in order; a
        // missing key supplies an empty string.
        Object[] object = new Object[key.length];
        String tempString ;
        for(int i = 0 ; i < key.length ; i ++){
            object[i] = getStringFromMap(key[i]);
        }
        tempString = getResources().getString(res, object);

        bindTextWithContent(viewId, tempString);
    }

    /**
     * 把多个key对应的文本以空格拼接后绑定
     * @param viewId  布局中的textView的id
     * @param key 要绑定文本的详情key
     */
    protected void bindTextWithKey(int viewId, String ...  key){
        // Each value is followed by a space, even an empty one, so values "3" and "" give "3  ",
        // which is not empty and does not show none_data.
        StringBuilder valueBuilder = new StringBuilder();

        //把控件id对标的数据全部先拼起来
        for(String cc : key){
            valueBuilder.append(getStringFromMap(cc)).append(' ');
        }
        bindTextWithContent(viewId, valueBuilder.toString());
    }

    /**重新绑定数据并显示
     * @param viewId  布局中的textView的id
     * @param context 要绑定的文本
     */
    protected void bindTextWithContent(int viewId, CharSequence context){
        // viewId must have been registered in prepareViewMap, since viewMap.get returns null for
        // unknown ids.
        if(context == null || TextUtils.isEmpty(context)){
            viewMap.get(viewId).setText(getActivity().getString(R.string.none_data));
        } else {
            viewMap.get(viewId).setText(context);
        }
    }

    /**由控件id取出文本
     * @param viewId 布局中的textView的id
     */
    public String getTexts(int viewId){
        TextView view = viewMap.get(viewId);
        if(view ==null){
            return "";
        }else{
            return view.getText().toString().trim();
        }
    }

    /**从存储service返回结果的map中取出String型文本数据
     * @param key  service返回信息的对应的key
     */
    protected String getStringFromMap(String key){
        String temp ;
        // Values are cast straight to String, so they must be Strings; a missing key gives "" and
        // non-empty values are trimmed.
        if(mJsonMap.get(key) != null){
            temp = (String)mJsonMap.get(key);
            if(!TextUtils.isEmpty(temp)) {
                temp = temp.trim();
            }
        }else{
            temp = "";
        }
        return temp;
    }
    /**从存储service返回结果的map中取出Double型数据
     * @param key  service返回信息的对应的key
     */
    protected Double getDoubleFromMap(String key){
        // A missing key gives 0.0, and a present value must be a Double.
        return mJsonMap.get(key) != null? (Double)mJsonMap.get(key) : 0;
    }
    /**从存储service返回结果的map中取出long型日期数据
     * @param key  service返回信息的对应的key
     */
    protected long getLongDateFromMap(String key){
        // Turns a Double such as 1.5E12 into its plain digits "1500000000000" before parsing,
        // which avoids scientific notation; a value with a fractional part makes parseLong throw
        // NumberFormatException.
        return mJsonMap.get(key) != null? Long.parseLong(new
                BigDecimal((Double) mJsonMap.get(key)).toPlainString()) : 0;
    }

    /** 把存储详情的view以string的id存放
     */
    public abstract void prepareViewMap(SparseArray<TextView> mapView);
    /** 把存储详情的view内容生成
     */
    protected abstract void generateView();
}
