/*
 * Backs a grid of feature tags, each row a map with "name" and "id", and keeps the chosen ids in
 * mSelectedList. A row with an empty id acts as a toggle: one click selects every other id and
 * renames the row "取消", and the next click clears the selection and renames it "全部"; mSelectAll
 * tracks which comes next. Other rows switch on and off, limited to mMax ids unless mMax is -1.
 * getSelectedFeature returns the result as one comma-separated string. The constructor drops
 * preselected ids that match no row.
 */
package com.miretia.agent.function_package.release.house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.CommonMapListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeaturesGridViewAdapter extends CommonMapListAdapter {
    /**
     * -1 means there is no limit on how many ids may be chosen.
     */
    private int mMax = -1;
    private List<String> mSelectedList = new ArrayList<>();
    private FeaturesHolder featuresHolder;
    /**
     * True when the next click on the toggle row should select all.
     */
    private boolean mSelectAll = true;
    private List<Map<String, Object>> datalist = new ArrayList<>();

    public FeaturesGridViewAdapter(Context context, List<Map<String, Object>> datalist, int max, List<String> selectedFeatures) {
        super(context, datalist);
        mMax = max;
        this.datalist = datalist;
        if (null != selectedFeatures && 0 < selectedFeatures.size()) { // 默认选中某个特色
            mSelectedList.addAll(selectedFeatures);
        }
//        选中的特色标签是否无效,去除无效数据
        removeInvalidId(mSelectedList, datalist);

    }

    /**
     * Removes every id that equals no row's "id"; i-- keeps the index on the element that slid
     * into the removed slot. E.g. ids ["3","9"] with rows "3" and "5" leaves ["3"]. An empty or
     * null row list clears all ids.
     */
    private void removeInvalidId(List<String> ids, List<Map<String, Object>> datalist) {
        //没有可选数据时清空所有选中项
        if (null == datalist || 0 == datalist.size()){
            ids.clear();
            return;
        }else if (null == ids){
            return;
        }
        for (int i=0; i<ids.size();i++) {
            boolean found = false;
            for (int j=0; j<datalist.size(); j++) {
                if (ids.get(i).equals(datalist.get(j).get("id"))){
                    found = true;
                    break;
                }
            }
            if (!found) {
                ids.remove(i--);
            }
        }
    }

    private class FeaturesHolder {
        public TextView sell_features;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = getItems().get(position);
        if (null == convertView) {
            // featuresHolder is a single field reassigned on each call and used only within that
            // call.
            featuresHolder = new FeaturesHolder();
            convertView = getInflater().inflate(R.layout.sell_feature_gridview_list, null);
            featuresHolder.sell_features = (TextView) convertView.findViewById(R.id.sell_features);
            convertView.setTag(featuresHolder);
        } else {
            featuresHolder = (FeaturesHolder) convertView.getTag();
        }
        String name = (String) map.get("name");
        String id = (String) map.get("id");

        featuresHolder.sell_features.setText(name);
        // The toggle row is always grey, selected rows are orange with white text, and all other
        // rows are grey.
        if (TextUtils.isEmpty(id)){
            featuresHolder.sell_features.setBackgroundResource(R.drawable.back_corner4_solidf5f5f5);
            featuresHolder.sell_features.setTextColor(0xff545454);
        } else if (mSelectedList.contains(id)) {
            featuresHolder.sell_features.setBackgroundResource(com.netease.nim.demo.R.drawable.back_corner4_solidff6f28);
            featuresHolder.sell_features.setTextColor(Color.WHITE);
        } else {
            featuresHolder.sell_features.setBackgroundResource(R.drawable.back_corner4_solidf5f5f5);
            featuresHolder.sell_features.setTextColor(0xff545454);
        }

        // The row position is stored as the view id so that the shared listener can read it back
        // with getId.
        convertView.setId(position);
        convertView.setOnClickListener(listener);
        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int positionTemp = v.getId();
            Map<String, Object> map = getItems().get(positionTemp);
            String id = (String) map.get("id");
            if (TextUtils.isEmpty(id)) {
                if (mSelectAll) {
                    mSelectedList.clear();
                    for (Map<String, Object> temp : getItems()) {
                        if (!TextUtils.isEmpty((String) temp.get("id"))) {
                            mSelectedList.add((String) temp.get("id"));
                        }
                    }
                    Map<String, Object> temp = getItems().get(positionTemp);
                    // Renames the toggle row in the backing map itself, so the new label survives
                    // rebinding.
                    temp.put("name", "取消");
                    notifyDataSetChanged();
                } else {
                    mSelectedList.clear();
                    Map<String, Object> temp = getItems().get(positionTemp);
                    temp.put("name", "全部");
                    notifyDataSetChanged();
                }
                mSelectAll = !mSelectAll;
                return;
            }
            if (mSelectedList.contains(id)) {
                mSelectedList.remove(id);
            } else if (mMax != -1 && mSelectedList.size() >= mMax) {
                PromptHelperB.displayMessage(getContext(), "只允许选择" + mMax + "个");
            } else {
                if (mMax != -1 && mMax == datalist.size() && id != getItems().get(datalist.size() - 1).get("id")) {
                    mSelectedList.remove(getItems().get(datalist.size() - 1).get("id"));
                }
                mSelectedList.add(id);
            }
            // When the limit equals the number of rows, clicking the last row leaves it as the
            // only selection, even if that click had just deselected it. E.g. with three rows,
            // mMax 3 and selection ["a"], clicking the last row "c" ends with ["c"].
            if (mMax != -1 && mMax == datalist.size() && positionTemp == datalist.size() - 1) {
                mSelectedList.clear();
                mSelectedList.add((String) getItems().get(datalist.size() - 1).get("id"));
            }
            notifyDataSetChanged();
        }
    };

    /**
     * 返回多个选择的特色字符串
     */
    public String getSelectedFeature() {
        // Joins the ids in selection order with commas and drops the trailing one, e.g. ["2","7"]
        // gives "2,7"; an empty selection gives "".
        if (0 == mSelectedList.size()){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : mSelectedList) {
            builder.append(item);
            builder.append(',');
        }
        if (0 == builder.length()){
            return null;
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }


}
