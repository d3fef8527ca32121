/*
 * Lists filter groups in a RecyclerView, each row a title over a GridView of options, and tracks
 * which options are picked. The constructor drops options that lack an id or a name, and seeds the
 * selection map from the comma-joined values passed in. Each row's grid adapter reads and changes
 * that one shared map under the row's selectId, toggling options as multi-select or single-select.
 * getSelectedFeature turns the map back into comma-joined strings, and cleanSelection empties it
 * and redraws the rows.
 */
package com.miretia.agent.function_package.screen.xiaoer_filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.CommonMapListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComprehensiveAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Map<String, Object>> mItems;
    private ComprehensiveGridAdapter comprehensiveGridAdapter;
    /** 0 默认；1 调整标题和列表的边距 */
    private int heightType = 0 ;
    // 保存所有已选中的情况
    private Map<String, List<String>> mSelectedList = new HashMap<>();
    
    public ComprehensiveAdapter(Context context, List<Map<String, Object>> items, Map<String, Object> selectedFeature){
        // 过滤item中数据的完整性
        for (int j = items.size() - 1; j >= 0; j--) {
            List<Map<String, Object>> featureList = (List<Map<String, Object>>) items.get(j).get("selection");
            for (int i = featureList.size() - 1; i >= 0; i--) {

                Map<String, Object> stringObjectMap = featureList.get(i);

                String id = (String) stringObjectMap.get("id");
                String name = (String) stringObjectMap.get("name");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    featureList.remove(i);
                }
            }
        }
        this.mItems = items;
        this.mContext = context;
        // 初始化selectedList，把传过来的同步过来
        if (selectedFeature != null){
            Set<String> strings = selectedFeature.keySet();
            for (String key: strings) {
                if (selectedFeature.get(key) == null)continue;
                // Values are comma-joined ids, e.g. "3,5" becomes ["3","5"]; null values are
                // skipped, and an empty string yields a single empty id.
                String[] split = selectedFeature.get(key).toString().split(",");
                List<String> data = new ArrayList<>();
                for (String keyId : split) {
                    data.add(keyId);
                }
                mSelectedList.put(key, data);
            }
        }
        
        
    }
    /**
     * @param heightType  0或者 1
     */
    public void setHeightType(int heightType){
        this.heightType = heightType;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.filter_fragment_comprehensive_item, parent, false);
        return new ComprehensiveViewHolder(inflate);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        Map<String, Object> stringObjectMap = mItems.get(position);
        ComprehensiveViewHolder viewHolder = (ComprehensiveViewHolder) holder;
        //设置控件的值
        String selectName = (String) stringObjectMap.get("selectName"); 
        viewHolder.filter_fragment_title.setText(selectName);
        String selectId = (String) stringObjectMap.get("selectId");
        // 是否多选
        boolean isMoreSelect = !"fitmentType".equals(selectId) && !"saleType".equals(selectId) && !"bedAndRent".equals(selectId) && !"roomType".equals(selectId) && !"shopType".equals(selectId) && !"memberType".equals(selectId)
                && !"categoryId".equals(selectId) && !"areaId".equals(selectId) && !"sourceId".equals(selectId) && !"orderKey".equals(selectId) && !"fitment".equals(selectId) && !"rentalTypeId".equals(selectId)
                && !"jobWorkingLifeType".equals(selectId) && !"saleState".equals(selectId) && !"shopState".equals(selectId)&& !"coFloor".equals(selectId);
        // A new grid adapter is made on every bind; the field keeps only the latest one, so
        // cleanSelection can notify that row directly while the outer notify rebinds the rest.
        comprehensiveGridAdapter = new ComprehensiveGridAdapter(mContext, (List<Map<String, Object>>) stringObjectMap.get("selection"), isMoreSelect, selectId);
        viewHolder.filter_fragment_item.setAdapter(comprehensiveGridAdapter);
    }

    @Override
    public int getItemCount(){
        return (mItems == null) ? 0 : mItems.size();
    }
    class ComprehensiveViewHolder extends RecyclerView.ViewHolder{
        
        private final TextView filter_fragment_title;
        private final GridView filter_fragment_item;

        public ComprehensiveViewHolder(@NonNull View itemView){
            super(itemView);
            filter_fragment_title = itemView.findViewById(R.id.filter_fragment_title);
            filter_fragment_item = itemView.findViewById(R.id.filter_fragment_item);
            // Applied once per holder: the title gets a larger top margin and the grid loses its
            // bottom margin.
            if (1 == heightType){
                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) filter_fragment_title.getLayoutParams();
                LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) filter_fragment_item.getLayoutParams();
                titleParams.topMargin = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_15);
                gridParams.bottomMargin = 0;
            }
        }
    }

    class ComprehensiveGridAdapter extends CommonMapListAdapter{

        /** true 多选，false 单选 **/
        private boolean mIsMoreSelect = true;
        private List<String> datalist = new ArrayList<>();
        private String mSelectedType = "";
        private FeaturesHolder featuresHolder;
        /**
         * One click handler serves every cell of this grid; getView stores the cell position as
         * the view id so it can be read back here.
         */
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                int position = view.getId();
                Map<String, Object> stringObjectMap = getItems().get(position);
                String id = (String) stringObjectMap.get("id");
                // 已经选中，把元素删除，其他情况按照单选多选处理
                if (mSelectedList.get(mSelectedType) != null && mSelectedList.get(mSelectedType).contains(id)){
                    datalist = mSelectedList.get(mSelectedType);
                    datalist.remove(id);
                } else {
                    // 复制选中的元素
                    if (mSelectedList.get(mSelectedType) != null){
                        datalist = mSelectedList.get(mSelectedType);
                    } else {
                        datalist = new ArrayList<>();
                    }
                    if (mIsMoreSelect){
                        datalist.add(id);
                    } else {
                        datalist.clear();
                        datalist.add(id);
                    }
                }
                // Needed when a new list was created; for an existing list it stores the same
                // object again. notifyDataSetChanged redraws this grid only.
                mSelectedList.put(mSelectedType, datalist);
                notifyDataSetChanged();
            }
        };
        public ComprehensiveGridAdapter(Context context, List<Map<String, Object>> items, boolean isMoreSelect, String selectId){
            super(context, items);
            mIsMoreSelect = isMoreSelect;
            mSelectedType = selectId;
        }

        /**
         * 获取一个在数据集中指定索引的视图来显示数据
         *
         * @param position    item的下标
         * @param convertView 可复用的item视图（如果convertView != null，直接使用它，不需要重新去加载item布局）
         * @param parent      GridView
         * @return Item View
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            Map<String, Object> infoMap = getItems().get(position);
            // Reuses recycled cells through the tag holder and inflates only when none is given.
            if (convertView == null){
                featuresHolder = new FeaturesHolder();

                convertView = getInflater().inflate(R.layout.comprehensive_gridview_item, null);
                featuresHolder.features = convertView.findViewById(R.id.features);
                convertView.setTag(featuresHolder);
            }else {
                featuresHolder = (FeaturesHolder) convertView.getTag();
            }
            String name = (String) infoMap.get("name");
            String id = (String) infoMap.get("id");
            featuresHolder.features.setText(name);
            // Picked cells get the highlight background and text colors, the others the plain
            // pair; both branches set both colors, so a recycled cell never keeps stale ones.
            if(mSelectedList.get(mSelectedType) != null && mSelectedList.get(mSelectedType).contains(id)){
                featuresHolder.features.setBackgroundColor(0xFFFFF0E9);
                featuresHolder.features.setTextColor(0xFFFF6F28);
            }else {
                featuresHolder.features.setBackgroundColor(0xFFF7F7F7);
                featuresHolder.features.setTextColor(0xFF333333);
            }
            // Overwrites the layout id with the position so the listener can find the item; it is
            // set again on every bind, so recycled cells stay correct.
            convertView.setId(position);//标记视图
            convertView.setOnClickListener(listener);//布局和执行事件
            return convertView;
        }
        private class FeaturesHolder{ //存放了所有的状态控件
            public TextView features;
        }
    }
    
    /**
     * Returns the live map, so any change the caller makes alters this adapter's state.
     */
    public Map<String, List<String>> getmSelectedList() {
        return mSelectedList;
    }

    /**
     * Returns null when no group has been touched. Otherwise each list is joined with commas and
     * the trailing comma dropped, and an emptied list maps to null. Example: {a:["3","5"], b:[]}
     * gives {a:"3,5", b:null}.
     */
    public Map<String, Object> getSelectedFeature(){
        if (mSelectedList.size() == 0) return null;
        StringBuilder sb = new StringBuilder();
        Map<String, Object> selectedFeature = new HashMap<>();
        Set<String> strings = mSelectedList.keySet();
        for (String key: strings) {
            sb.delete(0, sb.length());
            List<String> stringList = mSelectedList.get(key);
            for (String value : stringList) {
                sb.append(value);
                sb.append(',');
            }
            if (sb.length() == 0){
                selectedFeature.put(key, null);
                continue;
            }
            String boolFeatures = sb.toString();
            String lastWord = sb.substring(sb.length() - 1);
            if (",".equals(lastWord)){
                boolFeatures = sb.substring(0, sb.length() - 1);
            }
            selectedFeature.put(key, boolFeatures);
        } 
        return selectedFeature;
    }
    
    /**
     * Clears the picks for every group; the outer notify rebinds the rows, which creates fresh
     * grid adapters that read the empty map.
     */
    public void cleanSelection(){
        mSelectedList.clear();
        if (comprehensiveGridAdapter != null) {
            comprehensiveGridAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    class ComprehensiveHolder{
        TextView filter_fragment_title;
        GridView filter_fragment_item;
    }
}
