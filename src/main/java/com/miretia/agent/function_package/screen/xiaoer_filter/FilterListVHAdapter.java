/*
 * Binds filter options, each stored as a map, to a RecyclerView in one of two modes. In
 * single-select mode a tap reports the row at once. In multi-select mode taps toggle entries in
 * the selectIds and selectNames lists, which getSelectData later joins and reports. For
 * multi-select, setItems and setmParam must be called before setSelectType, because initSelectId
 * reads both and the lists only exist after it runs. onBindViewHolder copies each row's id, name
 * and coordinates into its FilterViewHolder, and that holder's own MyClickListener reads them back
 * on tap.
 */
package com.miretia.agent.function_package.screen.xiaoer_filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.release.house.widget.CommonFilterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterListVHAdapter extends RecyclerView.Adapter<FilterListVHAdapter.FilterViewHolder> {

    private ItemClickListener mListener;
    private String mSelectedItem;
    private String[] mParam;

    private Context mContext;

    private int mAdapterId = 0;
    private boolean isBigFont = false;
    private int defaultColor = Color.BLACK;
    private List<Map<String, Object>> items;
    /**
     * Pixel size of R.dimen.dip_29, used as the separator's left margin when mustShowLine is 1.
     */
    private int dip29;
    private int mustShowLine = 0;//是否强制显示分割线，0 不用强制显示，1左侧留出间距，2全宽显示

    /**
     * Created by initSelectId, so they stay null unless setSelectType was called with 1; they are
     * edited by value, never by index.
     */
    private List<String> selectIds;
    private List<String> selectNames;

    /**
     * 记录所处位置
     */
    private int adapterNO = 0;
    /**
     * 显示的类型，0居中，非0靠左
     */
    private int showType = 0;
    /**
     * 是否为多选，0单选，1多选
     */
    private int showSelect = 0;


    public FilterListVHAdapter(Context context) {
        mContext = context;
        dip29 = (int) context.getResources().getDimension(R.dimen.dip_29);

        if (context instanceof CommonFilterActivity) {
            isBigFont = true;
            defaultColor = Color.BLACK;
        }
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    public void setmSelectedItem(String mSelectedItem) {
        this.mSelectedItem = mSelectedItem;
    }

    /**
     * 是否强制显示分割线（1左侧留出间距，2全宽显示）
     */
    public void setMustShowLine(int mustShowLine) {
        this.mustShowLine = mustShowLine;
    }

    /**
     * @param showSelect 是否多选
     * @param selectIds  默认选择的ID
     */
    public void setSelectType(int showSelect, String selectIds) {
        this.showSelect = showSelect;
        if (1 == showSelect) {
            // Throws NullPointerException for missing or empty items, so setItems must come first;
            // single-select mode skips this check.
            if (items == null || items.size() == 0) {
                throw new NullPointerException("筛选列表的数据不能为空");
            } else {
                initSelectId(selectIds);
            }
        }
    }

    /**
     * 点击多选时的产生点击事件
     */
    public void getSelectData() {
        // Works only after multi-select setup, since both lists are null otherwise. Example: ids
        // ["2","5"] and names ["A","B"] give "2,5" and "A,B"; an empty selection gives two empty
        // strings. Coordinates are passed as 0.
        StringBuffer builder = new StringBuffer();
        StringBuffer nameBuilder = new StringBuffer();

        for (int i = 0; i < selectIds.size(); i++) {
            builder.append(selectIds.get(i)).append(",");
        }
        for (int i = 0; i < selectNames.size(); i++) {
            nameBuilder.append(selectNames.get(i)).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        if (nameBuilder.length() > 0) {
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
        }
        String ids = builder.toString();
        String names = nameBuilder.toString();
        if (mListener != null)
            mListener.onItemClick(ids, names, mAdapterId, 0, 0);
    }

    public void setmParam(String[] mParam) {
        this.mParam = mParam;
    }

    public void setAdapterNO(int no) {
        this.adapterNO = no;
    }

    /**
     * @param showType 显示类型0，居中；非0靠左
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setItemClickListener(ItemClickListener listener, int adapterId) {
        mAdapterId = adapterId;
        mListener = listener;
    }

    private void initSelectId(String ids) {
        if (selectIds == null) {
            selectIds = new ArrayList<>();
            selectNames = new ArrayList<>();
        }
        // A null or empty input splits into one empty-string id, so selectIds is never empty after
        // this.
        if (ids == null) {
            ids = "";
        }
        selectIds.clear();
        selectNames.clear();

        if (null != ids) {
            String idArrays[] = ids.split(",");
            for (int i = 0; i < idArrays.length; i++) {
                if (idArrays[i] == null) {
                    continue;
                }
                // A repeated id keeps only its first position.
                if (selectIds.contains(idArrays[i])) {
                    //去掉重复的
                    continue;
                }
                selectIds.add(idArrays[i]);
            }
            // Scans items in list order, so names follow item order rather than id order. Example:
            // ids "5,2" give names for item 2 then item 5. The early return fires once every id
            // has a name; an id with no matching item keeps the scan going to the end.
            for (int i = 0; i < items.size(); i++) {
                if (selectIds.size() == selectNames.size()) {
                    return;
                }
                String tempId = String.valueOf(items.get(i).get(mParam[3]));
                // Item ids pass through PromptHelperB.removeZero before matching, as in
                // onBindViewHolder, so the ids given must already be in that form to be found.
                String clearId = PromptHelperB.removeZero(tempId);
                for (int j = 0; j < selectIds.size(); j++) {
                    if (selectIds.get(j).equals(clearId)) {
                        String tempName = (String) (items.get(i).get(mParam[4]));
                        selectNames.add(tempName);
                        break;
                    }
                }
            }
        }
    }


    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.filter_list_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        Map<String, Object> map = items.get(position);
        // String.valueOf turns a missing id into the text "null" before it is passed through
        // removeZero.
        String id = PromptHelperB.removeZero(String.valueOf(map.get(mParam[3])));
        String name = (String) map.get(mParam[4]);
        // Single-select matches mSelectedItem against the id or the name; multi-select also checks
        // selectIds. In multi-select the icon shows as checked or unchecked; otherwise it is
        // hidden.
        if ((id != null && id.equals(mSelectedItem))
                || (name != null && name.equals(mSelectedItem))
                || (1 == showSelect && selectIds.contains(id))) {

            holder.text.setTextColor(Color.rgb(255, 82, 0));
            holder.container.setBackgroundColor(Color.parseColor("#F9F9F9"));
            //多选
            if (1 == showSelect) {
                holder.selectImage.setImageResource(com.miretia.agency_im.R.drawable.page_fygl_btn_yd);
                holder.selectImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectImage.setVisibility(View.GONE);
            }
        } else {
            holder.text.setTextColor(defaultColor);
            holder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));
            //多选
            if (1 == showSelect) {
                holder.selectImage.setImageResource(com.miretia.agency_im.R.drawable.page_fygl_btn_yd_none);
                holder.selectImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectImage.setVisibility(View.GONE);
            }
        }

        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) holder.text.getLayoutParams();
        // Both branches set the rule, because a reused holder keeps whatever rule its previous
        // bind left.
        if (0 != showType) {
            //靠左
            textParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            //居中
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }

        holder.text.setLayoutParams(textParams);

        //分割线
        if (adapterNO > 0 || mustShowLine > 0) {
            // The line shows when adapterNO is above 0 or a mode is forced; only modes 1 and 2
            // rewrite the margin, and other values keep the layout's margin.
            if (1 == mustShowLine) {
                //左侧留出间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lineLayout.getLayoutParams();
                params.leftMargin = dip29;
                holder.lineLayout.setLayoutParams(params);
            } else if (2 == mustShowLine) {
                //全显示
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lineLayout.getLayoutParams();
                params.leftMargin = 0;
                holder.lineLayout.setLayoutParams(params);
            }
            holder.lineLayout.setVisibility(View.VISIBLE);
        } else {
            holder.lineLayout.setVisibility(View.GONE);
        }

        // Coordinates are read only when both keys hold non-null values, which must be Double for
        // the cast; otherwise 0.0 stands for none.
        if (map.containsKey("latitude") && map.get("latitude") != null && map.containsKey("longitude") && map.get("longitude") != null) {
            holder.latitude = (double) map.get("latitude");
            holder.longitude = (double) map.get("longitude");
        } else {
            holder.latitude = 0.0;
            holder.longitude = 0.0;
        }
        holder.id = id;
        holder.name = name;

        holder.text.setText(name);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface ItemClickListener {
        void onItemClick(String id, String name, int adapterId, double latitude, double longitude);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public String id;
        public String name;
        public TextView text;
        public MyClickListener listener;
        public double latitude;
        public double longitude;
        public LinearLayout container;
        public LinearLayout lineLayout;
        public ImageView selectImage;//选择图标

        /**
         * Each holder owns a listener bound to itself, so a tap reads the id, name and coordinates
         * from that row's latest bind.
         */
        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            text = itemView.findViewById(butterknife.R.id.text);
            lineLayout = itemView.findViewById(com.miretia.agency_im.R.id.filter_line_layout);
            selectImage = itemView.findViewById(com.miretia.agency_im.R.id.select_image);

            if (isBigFont) {
                text.setTextSize(20);
            }

            listener = new MyClickListener();
            listener.setCurrentHolder(this);

            itemView.setOnClickListener(listener);
        }
    }


    class MyClickListener implements View.OnClickListener {

        private FilterViewHolder currentHolder;

        public MyClickListener() {

        }

        public void setCurrentHolder(FilterViewHolder fvh) {
            currentHolder = fvh;
        }

        @Override
        public void onClick(View v) {
            String id = null, name = null;
            double lat, lon;

            lat = 0.0;
            lon = 0.0;
            if (currentHolder != null) {
                if (1 == showSelect) {
                    //一点击为全部的话意味着重置
                    if ("不限".equals(currentHolder.name) || "全部".equals(currentHolder.name)
                            || selectNames.contains("不限") || selectNames.contains("全部")) {
                        // Tapping a reset label, or tapping any row while a reset label is
                        // selected, clears the selection before the toggle. Example: with ["全部"]
                        // selected, tapping "A" leaves ["A"]; with ["A","B"], tapping "全部" leaves
                        // ["全部"].
                        selectIds.clear();
                        selectNames.clear();
                    }
                    //多选
                    if (selectIds.contains(currentHolder.id)) {
                        //已经被选择了，取消掉
                        selectIds.remove(currentHolder.id);
                        // Removal is by value, so it works even though the names list need not
                        // match the ids list by index.
                        selectNames.remove(currentHolder.name);
                    } else {
                        selectIds.add(currentHolder.id);
                        selectNames.add(currentHolder.name);
                    }
                } else {
                    //单选
                    id = currentHolder.id;
                    name = currentHolder.name;
                    lat = currentHolder.latitude;
                    lon = currentHolder.longitude;

                    // Stores the name, which onBindViewHolder also matches against.
                    mSelectedItem = name;
                }
                // Rebinds every row so the old highlight clears and the new one shows.
                notifyDataSetChanged();
            }

            // Multi-select taps never call the listener; their result is fetched through
            // getSelectData.
            if (mListener != null && showSelect == 0) {
                mListener.onItemClick(id, name, mAdapterId, lat, lon);
            }
        }
    }
}
