/*
 * Fills the community info panel from the response map held by BaseInfoFragment. prepareViewMap
 * registers each TextView listed in textViewId under its own id, so the bind helpers can find
 * them. generateView then writes the title, address, area line, building type and property fee,
 * and other fields by key. It also starts the price trend chart for the community's region and
 * name.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.thirdparty.chart.PriceTrendingFragment;

import java.util.HashMap;
import java.util.Map;

public class PlotInfoFragment extends BaseInfoFragment {

    private View mView;

    /**
     * Every id that prepareViewMap looks up in mView; a view the bind helpers write to must appear
     * here.
     */
    private int[] textViewId = {R.id.detail_title_tv, R.id.detail_sec_title_tv,
            R.id.detail_build_type_tv,R.id.detail_contain_size_tv, R.id.detail_wuye_tv, R.id.detail_green_cover_tv,
            R.id.detail_wuye_price_tv,R.id.detail_community_tv, R.id.detail_build_year_tv,R.id.detail_sec_address};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.plot_info_fragment_layout, null);
        return mView;
    }

    @Override
    protected void generateView() {
        bindTextWithKey(R.id.detail_title_tv, "title");
        String plateName = getStringFromMap("plateName");
        String address = getStringFromMap("address");
        String regionName = getStringFromMap("regionName");

        // A missing address leaves the line empty instead of showing the bare address label.
        if(address != null) {
            bindTextWithContent(R.id.detail_sec_address, getString(R.string.address) + address);
        } else {
            bindTextWithContent(R.id.detail_sec_address, "");
        }
        bindTextWithContent(R.id.detail_sec_title_tv, plateName + "-" + regionName);

        bindTextWithContent(R.id.detail_build_type_tv, getStringFromMap("buildType"));
        // The fee is read as a double and shown with "元/m²" appended, so 1.5 shows as "1.5元/m²"
        // and 2 shows as "2.0元/m²".
        double propertyFree = getDoubleFromMap("PropertyFee");
        String propertyFeeStr = "元/m²";
        bindTextWithContent(R.id.detail_wuye_price_tv, String.valueOf(propertyFree) + propertyFeeStr);

        // The chart is keyed by the community title, falling back to name when title is null or
        // empty.
        String community = (String) mJsonMap.get("title");
        if(community ==null ||community.length() == 0) {
            community = (String)mJsonMap.get("name");
        }
        String zone = (String) mJsonMap.get("regionName");

        Map<String, Object> params = new HashMap<>();
        params.put("community", community);
        // The trend chart is a child fragment of this layout; it is switched to "level" mode
        // before loading data for the region and community.
        PriceTrendingFragment trendingFragment = (PriceTrendingFragment) (getChildFragmentManager().findFragmentById(R.id.house_price_trend_fragment));
        trendingFragment.showView("level");
        trendingFragment.loadData(zone, community, true);

        bindTextWithKey(R.id.detail_contain_size_tv, "plot");
        bindTextWithKey(R.id.detail_wuye_tv, "propertyCom");
        bindTextWithKey(R.id.detail_green_cover_tv, "landscaping");
        bindTextWithKey(R.id.detail_community_tv, "heating");
        bindTextWithKey(R.id.detail_build_year_tv, "buildDate");
    }

    @Override
    public void prepareViewMap(SparseArray<TextView> viewMap) {
        // Keys each TextView by its layout id in the array passed in.
        for (int i = 0; i < textViewId.length; i++) {
            TextView textView = (TextView) mView.findViewById(textViewId[i]);
            viewMap.append(textViewId[i], textView);
        }
    }
}
