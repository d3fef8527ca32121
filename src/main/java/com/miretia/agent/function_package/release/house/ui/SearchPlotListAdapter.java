/*
 * Builds list rows for community search results and returns them through getView. Each row shows
 * one label, chosen from the row map's title, then subName, then name. A row holder stored in the
 * view's tag keeps the lookups of the row's child views.
 */
package com.miretia.agent.function_package.release.house.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.CommonMapListAdapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SearchPlotListAdapter extends CommonMapListAdapter {

    /**
     * Holds whichever row was bound last and is overwritten on every getView call.
     */
    private SearchPlotHolder searchPlotHolder;
    private WeakHashMap<Integer, View> contentViewMap = new WeakHashMap<>();

    public SearchPlotListAdapter(Context context, List<Map<String, Object>> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = contentViewMap.get(position);
        Map map = (Map) getItems().get(position);
        // With no stored view, a row is inflated and its holder is attached as the tag; otherwise
        // the holder is read back from the tag.
        if (contentView == null) {
            contentView = getInflater().inflate(
                    R.layout.search_plot_list, null);
            searchPlotHolder = new SearchPlotHolder();
            searchPlotHolder.seaech_plot_location_img = (ImageView)
                    contentView.findViewById(R.id.seaech_plot_location_img);
            searchPlotHolder.seaech_plot_Name = (TextView)
                    contentView.findViewById(R.id.search_plot_list_name);
            searchPlotHolder.seaech_plot_arrows = (ImageView)
                    contentView.findViewById(R.id.seaech_plot_arrows);
            contentView.setTag(searchPlotHolder);
        } else {
            searchPlotHolder = (SearchPlotHolder) contentView.getTag();
        }
        // A non-empty title wins. Next comes a non-empty subName (which must be a String), and
        // last comes name, which must then be non-null or toString throws.
        if (map.get("title") != null && map.get("title").toString().length() > 0) {
            searchPlotHolder.seaech_plot_Name.setText(map.get("title").toString());
        } else {
            if (!TextUtils.isEmpty((String) map.get("subName"))) {
                searchPlotHolder.seaech_plot_Name.setText(map.get("subName").toString());
            } else {
                searchPlotHolder.seaech_plot_Name.setText(map.get("name").toString());
            }
        }

        return contentView;
    }

    /**
     * Holds the views of one row: the location icon, the name text and the arrow.
     */
    private class SearchPlotHolder {

        private ImageView seaech_plot_location_img;
        private TextView seaech_plot_Name;
        private ImageView seaech_plot_arrows;
    }

}
