/*
 * Shows a list of filter options, each stored as a map, in a ListView-style adapter. It highlights
 * the row whose id or name matches the current selection and reports taps through
 * ItemClickListener. getView fills a ListHolder kept as the row's tag, and one shared click
 * listener reads that tag back. A tap updates mSelectedItem, and notifyDataSetChanged then
 * repaints the list.
 */
package com.miretia.agent.function_package.screen.xiaoer_filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.CommonMapListAdapter;
import com.miretia.agent.function_package.release.house.widget.CommonFilterActivity;

import java.util.List;
import java.util.Map;

public class FilterListAdapter extends CommonMapListAdapter {

    private ItemClickListener mListener;
    private String mSelectedItem;
    /**
     * Key names for each row map; only indices 3 (id) and 4 (display name) are read, so the array
     * needs at least five entries.
     */
    private String[] mParam;

    private Context mContext;

    /**
     * Caller-chosen id passed back in onItemClick so one listener can tell adapters apart; the
     * value 40 also turns on coordinate reading in getView.
     */
    private int mAdapterId = 0;

    private boolean isBigFont = false;
    private int defaultColor = Color.BLACK;

    public FilterListAdapter(Context context, List<Map<String, Object>> items,
                             String selectedItem, String[] param) {
        super(context, items);

        mParam = param;
        mContext  = context;
        mSelectedItem = selectedItem;

        // Inside CommonFilterActivity, rows use 20sp text; defaultColor stays black either way.
        if(context instanceof CommonFilterActivity){
            isBigFont = true;
            defaultColor = Color.BLACK;
        }
    }

    public void setItemClickListener(ItemClickListener listener, int adapterId) {
        mAdapterId = adapterId;
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = getItems().get(position);
        // A new holder is built on every call but only kept when a row is inflated; a recycled row
        // swaps it for the one in its tag.
        ListHolder holder = new ListHolder();

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.filter_list_item,
                    null);

            holder.container = convertView.findViewById(
                    com.example.zxing.R.id.container);
            holder.text = convertView.findViewById(butterknife.R.id.text);

            if (isBigFont){
                holder.text.setTextSize(20);
            }

            convertView.setTag(holder);

            // The one shared listener is attached once per created row, so it depends on the tag
            // holder being refreshed below on every bind.
            convertView.setOnClickListener(listener);
        } else {
            holder = (ListHolder) convertView.getTag();
        }

        String id = (String) map.get(mParam[3]);
        String name = (String) map.get(mParam[4]);

        // Either field can match: selection "3" highlights a row with id "3", and selection
        // "North" highlights a row named "North".
        if ((id != null && id.equals(mSelectedItem))
                || (name != null && name.equals(mSelectedItem))) {

            holder.text.setTextColor(Color.rgb(255, 82, 0));
            holder.container.setBackgroundColor(Color.parseColor("#F9F9F9"));
        } else {
            holder.text.setTextColor(defaultColor);
            holder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Only adapter id 40 reads coordinates, and then both map entries must hold Double values
        // or the unboxing cast throws.
        if(mAdapterId == 40) {
            holder.latitude = (double) map.get("latitude");;
            holder.longitude = (double) map.get("longitude");
        }else{
            holder.latitude = 0.0;
            holder.longitude = 0.0;
        }
        // Refreshes the holder data so a recycled row reports its current item, not the one it was
        // built for.
        holder.id = id;
        holder.name = name;

        holder.text.setText(name);

        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String id = null, name = null;
            double lat, lon;

            lat = 0.0;
            lon = 0.0;

            if (v.getTag() != null) {
                ListHolder holder = (ListHolder) v.getTag();
                // Recolours the tapped row at once; the rebuild that notifyDataSetChanged triggers
                // then repaints every row against the new selection.
                holder.text.setTextColor(Color.rgb(255, 82, 0));
                holder.container.setBackgroundColor(Color.parseColor("#F9F9F9"));

                id = holder.id;
                name = holder.name;
                lat = holder.latitude;
                lon = holder.longitude;

                // The selection is kept by name, which getView also matches, so every item with
                // that name is highlighted.
                mSelectedItem = name;
                notifyDataSetChanged();
            }

            // Fires even when the view has no tag, and then passes a null id and name and zero
            // coordinates.
            if (mListener != null)
                mListener.onItemClick(id, name, mAdapterId, lat, lon);
        }
    };

    public interface ItemClickListener {
        void onItemClick(String id, String name, int adapterId, double latitude, double longitude);
    }

    public class ListHolder {
        public String id;
        public String name;
        public TextView text;
        public double latitude;
        public double longitude;
        public LinearLayout container;
    }
}
