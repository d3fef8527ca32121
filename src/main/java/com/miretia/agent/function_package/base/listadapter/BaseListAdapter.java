/*
 * RecyclerView adapter that maps each view type to a BaseList subclass; addShow registers the
 * class, and every row uses the same base layout. onBindViewHolder picks the type from
 * getChildItemViewType and derives a key from getItemKey. It then reuses, or creates by
 * reflection, a BaseList cached under that type and key, and calls its convert. The BaseList
 * object is therefore tied to the data key rather than to the holder, and is rebound to whichever
 * holder shows that key.
 */
package com.miretia.agent.function_package.base.listadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {

    /**
     * 数据源
     */
    private List<Object> dataList;
    private Context mContext;
    /**
     * 需要显示类
     */
    private Map<Integer, Class<? extends BaseList>> showClassMap;
    /**
     * 已创建的显示类对象，按类型和key缓存
     */
    private Map<Integer, Map<String, BaseList>> showObjMap;


    public BaseListAdapter(Context context, List<Object> data) {
        mContext = context;
        dataList = data;
    }

    public void setList(List<Object> data) {
        dataList = data;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public Map<Integer, Map<String, BaseList>> getShowObjMap() {
        return showObjMap;
    }

    /**
     * 添加需要的类
     * @param type
     * @param classes
     */
    public void addShow(int type, Class<? extends BaseList> classes) {
        if (showClassMap == null) {
            showClassMap = new HashMap<>();
        }
        // A class may appear under only one type; registering it again, even under the same type,
        // throws.
        if (showClassMap.containsValue(classes)) {
            throw new RuntimeException("键值对出现了多对一");
        }
        showClassMap.put(type, classes);

        if (showObjMap == null) {
            showObjMap = new HashMap<>();
        }
        // Registering a type resets its object cache, so re-adding a type discards earlier
        // BaseList objects for it.
        showObjMap.put(type, new HashMap<String, BaseList>());
    }

    @Override
    public int getItemViewType(int position) {
        return getChildItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_list_base, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // addShow must be called before the first bind, and getChildItemViewType must return a
        // registered type, because showObjMap.get(type) is dereferenced below.
        if (showClassMap == null || showClassMap.size() == 0) {
            throw new RuntimeException("没有处理数据的类");
        }
        int type = getItemViewType(position);
        String key;
        if (dataList == null) {
            key = String.valueOf(position);
        } else {
            key = getItemKey(dataList.get(position));
        }
        if (TextUtils.isEmpty(key)) {
            throw new RuntimeException("列表item的key为null");
        }
        // Entries are kept per distinct key for the adapter's lifetime; a key seen again returns
        // the same object.
        BaseList baseList = showObjMap.get(type).get(key);
        if (baseList == null) {
            //说明是新添加的对象
            try {
                // Uses the first declared constructor with the adapter as its only argument, so a
                // subclass should declare a single constructor taking BaseListAdapter; private
                // ones work through setAccessible.
                Constructor<?> constructor = showClassMap.get(type).getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                baseList = (BaseList) constructor.newInstance(this);
                showObjMap.get(type).put(key, baseList);
            } catch (Exception e) {
                // On failure nothing is cached and baseList stays null, so the row is left
                // unbound.
                e.printStackTrace();
            }
        }
        if (baseList != null) {
            baseList.convert(holder, dataList == null ? null : dataList.get(position), position, dataList == null ? 0 : dataList.size());
        }
    }

    /**
     * 获取item的类型
     * @param position
     * @return
     */
    public abstract int getChildItemViewType(int position);

    /**
     * 对于每一个item都应该单独设置唯一key
     * @param data
     * @return
     */
    protected abstract String getItemKey(Object data);

    /**
     * 获取附加参数，默认为null
     * @return
     */
    public Object getParam() {return null;}

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

    }
}
