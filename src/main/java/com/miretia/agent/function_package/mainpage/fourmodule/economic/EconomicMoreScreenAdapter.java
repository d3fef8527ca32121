/*
 * Lists filter groups in a ListView, each with a title and a GridView of options, and keeps the
 * chosen option ids per group. Each group map carries selectName, selectId and a selection list of
 * maps with name and id. The outer and inner adapters share mSelectedList, which maps selectId to
 * a list of option ids. The constructor seeds that map from comma-separated strings, a grid click
 * replaces the group's entry, and getSelectedFeature turns it back into comma-joined strings.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxing.R;
import com.miretia.agent.function_package.base.CommonMapListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：服务界面的更多筛选，界面Adapter
 */
public class EconomicMoreScreenAdapter extends CommonMapListAdapter {

    private Context mContext;
    private List<Map<String, Object>> mItems;
    private int topMargin;
    private int bottomMargin;

    /**
     * The inner grid adapters read and write this map directly, so a click in any grid changes
     * what getSelectedFeature returns.
     */
    private Map<String, List<String>> mSelectedList = new HashMap<>();
    /**
     * Holds only the grid adapter created most recently, since getView replaces it for each row it
     * binds.
     */
    private ComprehensiveGridAdapter comprehensiveGridAdapter;

    public EconomicMoreScreenAdapter(Context mContext, List<Map<String, Object>> items, Map<String, Object> seletedMap) {
        super(mContext, items);
        mItems = items;
        this.mContext = mContext;

        topMargin = (int) mContext.getResources().getDimension(R.dimen.dip_23);
        bottomMargin = (int) this.mContext.getResources().getDimension(R.dimen.dip_18);

        // Each non-null value is split on commas, so "3,7" becomes ["3","7"] and "" becomes [""].
        // That last list matches an option whose id is empty. Keys with null values are left out
        // of the map.
        if (seletedMap != null) {
            Set<String> keyset = seletedMap.keySet();
            for (String key : keyset) {
                if (seletedMap.get(key) == null) {
                    continue;
                }
                String selectStr = seletedMap.get(key).toString();
                String[] selects = selectStr.split(",");
                List<String> optionIds = new ArrayList<>();
                for (String select : selects) {
                    optionIds.add(select);
                }
                mSelectedList.put(key, optionIds);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ComprehensiveHolder holder;

        final Map<String, Object> itemInfo = getItems().get(position);

        if (convertView == null) {
            holder = new ComprehensiveHolder();
            // Inflated with a null root, so the layout's root params are not applied.
            convertView = getInflater().inflate(com.miretia.agency_im.R.layout.adapter_screen_more_economic_list, null);
            holder.filter_fragment_title = convertView.findViewById(com.miretia.agency_im.R.id.filter_fragment_title);
            holder.filter_fragment_item = convertView.findViewById(com.miretia.agency_im.R.id.filter_fragment_item);

            convertView.findViewById(com.miretia.agency_im.R.id.item_line).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ComprehensiveHolder) convertView.getTag();
        }

        String selectName = (String) itemInfo.get("selectName");
        holder.filter_fragment_title.setText(selectName);

        String selectId = (String) itemInfo.get("selectId");

        boolean isMoreSelect = true;
        // isMoreSelect is false for this fixed set of group ids and is handed to the grid adapter,
        // which stores it as mIsMoreSelect.
        if ("fitmentType".equals(selectId) || "saleType".equals(selectId) || "bedAndRent".equals(selectId) || "roomType".equals(selectId) || "shopType".equals(selectId) || "memberType".equals(selectId) || "categoryId".equals(selectId) || "areaId".equals(selectId) || "sourceId".equals(selectId) || "orderKey".equals(selectId) || "fitment".equals(selectId) || "jobRegion".equals(selectId) || "jobSalaryRange".equals(selectId) || "jobWelfareType".equals(selectId) || "jobWorkingLifeType".equals(selectId)) {
            isMoreSelect = false;
        }
        // A new grid adapter is made each time the row binds, so its highlights always reflect the
        // current mSelectedList.
        comprehensiveGridAdapter = new ComprehensiveGridAdapter(mContext, (List<Map<String, Object>>) itemInfo.get("selection"), isMoreSelect, selectId);
        holder.filter_fragment_item.setAdapter(comprehensiveGridAdapter);

        return convertView;
    }

    class ComprehensiveHolder {
        GridView filter_fragment_item;
        TextView filter_fragment_title;
    }

    class ComprehensiveGridAdapter extends CommonMapListAdapter {

        /**
         * After a click this points at the clicked group's list inside mSelectedList.
         */
        private List<String> datalist = new ArrayList<>();
        private FeaturesHolder featuresHolder;
        private boolean mIsMoreSelect = true;
        private String mSelectedType;

        public ComprehensiveGridAdapter(Context context, List<Map<String, Object>> data, boolean isMoreSelect, String selectedType) {
            super(context, data);
            mIsMoreSelect = isMoreSelect;
            mSelectedType = selectedType;
        }

        /**
         * 更新拿到的数据
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Map<String, Object> itemInfo = getItems().get(position);

            if (convertView == null) {
                featuresHolder = new FeaturesHolder();

                convertView = getInflater().inflate(com.miretia.agency_im.R.layout.adapter_screen_more_economic, null);
                featuresHolder.features = convertView.findViewById(com.miretia.agency_im.R.id.features);
                featuresHolder.itemImage = convertView.findViewById(com.miretia.agency_im.R.id.screen_item_image);

                convertView.setTag(featuresHolder);
            } else {
                featuresHolder = (FeaturesHolder) convertView.getTag();
            }

            String optionValue = (String) itemInfo.get("name");
            String optionId = (String) itemInfo.get("id");

            // The background is set here and then again in both branches below, so the highlight
            // decides what is finally shown.
            featuresHolder.features.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solidf6f6f6);

            featuresHolder.features.setText(optionValue);

            // 选中项高亮显示
            if ( mSelectedList.get(mSelectedType) != null && mSelectedList.get(mSelectedType).contains(optionId) ) {
                featuresHolder.features.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solidfceffc);
                featuresHolder.features.setTextColor(Color.parseColor("#FF5200"));

                featuresHolder.itemImage.setVisibility(View.VISIBLE);
            } else {
                featuresHolder.features.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solidf6f6f6);
                featuresHolder.features.setTextColor(Color.parseColor("#000000"));
                featuresHolder.itemImage.setVisibility(View.GONE);
            }

            // The position is stored as the view id so that the one shared listener can find the
            // clicked item; this overwrites any id the layout root had.
            convertView.setId(position);
            convertView.setOnClickListener(listener);

            return convertView;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                Map<String, Object> itemInfo = getItems().get(id);
                String optionId = (String) itemInfo.get("id");

                // Creates the group's list on its first click; after clear and add the group holds
                // exactly the clicked id, and notifyDataSetChanged redraws the grid.
                if ( mSelectedList.get(mSelectedType) == null ) {
                    datalist = new ArrayList<>();
                    mSelectedList.put(mSelectedType, datalist);
                } else {
                    datalist = mSelectedList.get(mSelectedType);
                }

                // 单选：只保留当前点击的选项
                datalist.clear();

                datalist.add(optionId);

                notifyDataSetChanged();
            }
        };

        private class FeaturesHolder {
            public TextView features;
            public ImageView itemImage;
        }

    }


    /**
     * Returns the live map, so changes made by the caller affect this adapter's state.
     */
    public Map<String, List<String>> getmSelectedList() {
        return mSelectedList;
    }

    //获取筛选列表返回map
    public Map<String, Object> getSelectedFeature() {

        if ( mSelectedList.size() == 0 ) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        Map<String, Object> selectedList = new HashMap<>();

        Set<String> selectedListKeys = mSelectedList.keySet();

        for ( String key : selectedListKeys ) {
            // The builder is shared across keys, so it is emptied before each one.
            builder.delete(0, builder.length());

            List<String> list = mSelectedList.get(key);

            for ( String string : list ) {
                builder.append(string);
                builder.append(',');
            }

            if ( builder.length() == 0 ) {
                selectedList.put(key, null);
                continue;
            }

            String keyContent = builder.toString();

            // Every id is followed by a comma, so a non-empty builder always ends with one.
            if ( ",".equals(builder.substring(builder.length() - 1)) ) {
                keyContent = builder.substring(0, builder.length() - 1);
            }

            selectedList.put(key, keyContent);
        }


        return selectedList;
    }

    /**
     * Clears every group and refreshes both adapters. It relies on getView having run at least
     * once, because comprehensiveGridAdapter is only assigned there.
     */
    public void cleanSelection() {
        mSelectedList.clear();
        comprehensiveGridAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }
}
