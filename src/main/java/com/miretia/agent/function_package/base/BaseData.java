/*
 * Keeps one shared instance per dataType string, built by reflection through a subclass's String
 * constructor and cached in a static map. Each instance holds a lazily created list of T arrays.
 * Callers fetch an instance with getClassByKey, add rows with setData or addDataList, and read
 * them with getDataList. clearClassData drops both the rows and the cache entry, so the next
 * lookup for that key builds a fresh instance.
 */
package com.miretia.agent.function_package.base;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseData<T> {
    private String dataType = "";
    private List<T[]> dataList;
    /**
     * Cache shared by all subclasses and keyed only by dataType, so a second lookup with the same
     * key but a different class returns the first instance.
     */
    private static Map<String, BaseData> dataClassMap = new HashMap<>();

    protected BaseData(String dataType){
        this.dataType = dataType;
    }


    /**
     * Checks the map, then checks again inside a lock on BaseData.class so only one instance is
     * built per key; if the constructor is missing or throws, the error is printed, nothing is
     * stored and null is returned.
     */
    public static BaseData getClassByKey(Class cls, String dataType){
        if (TextUtils.isEmpty(dataType)) {
            throw new RuntimeException("BaseData类的标志ClassKey不能为空");
        }
        if (!BaseData.class.isAssignableFrom(cls)) {
            throw new RuntimeException("数据类不是BaseData的子类");
        }

        if (!dataClassMap.containsKey(dataType)) {
            synchronized (BaseData.class) {
                if (!dataClassMap.containsKey(dataType)) {
                    try {
                        //通过带String参数的构造方法创建实例
                        Constructor constructor = cls.getDeclaredConstructor(String.class);
                        constructor.setAccessible(true);

                        BaseData data = (BaseData) constructor.newInstance(dataType);
                        dataClassMap.put(dataType, data);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dataClassMap.get(dataType);
    }

    /**
     * 返回当前数据的类型
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * 给当前数据类型添加一条数据
     */
    public void setData(T[] data){
        // The list is created on the first add even when data is null, so isEmpty then sees an
        // empty list rather than null.
        if(dataList==null) {
            dataList = new ArrayList<>();
        }
        if (data != null) {
            dataList.add(data);
        }
    }

    /**
     * 在原有的基础上再添加指定数量的数据列表，支持一对多
     */
    public void addDataList(List<T[]> list) {
        if(dataList==null) {
            dataList = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
    }

    /**
     * 清空本类别列表所有数据
     */
    public void clearData() {
        if (dataList != null)
            dataList.clear();
    }

    /**
     * 本类别当前无数据
     * @return true=无任何数据， false=本家list里有至少一条数据
     */
    public boolean isEmpty(){
        return dataList == null || dataList.size() == 0;
    }

    /**
     * 返回当前数据
     */
    public List<T[]> getDataList(){
        return dataList;
    }

    /**
     * 清空本类改变的所有数据及自己的引用
     */
    public void clearClassData(){
        dataList = null;
        if(dataClassMap.containsKey(dataType)){
            dataClassMap.remove(dataType);
        }
    }
}
