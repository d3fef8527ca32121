/*
 * List adapter that shows each map as one line made of its dyDesc followed by dyTime in
 * parentheses, for example "desc (time)". It takes the list and the inflater from
 * FakeNewHouseStayinHideAdapter and reuses rows through a holder stored in each view's tag.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class StayinTimeAdapter extends FakeNewHouseStayinHideAdapter {
    private Context mContext;

    public StayinTimeAdapter(Context context, List<Map<String, Object>> mapList) {
        super(context, mapList);
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Map<String, Object> dataMap = getItems().get(position);
        StayinTimeViewHolder stayinTimeViewHolder;
        if (view == null) {
            stayinTimeViewHolder = new StayinTimeViewHolder();
            // The row is inflated only when there is no recycled view to reuse; a recycled view
            // gets its holder back from its tag.
            view = getInflater().inflate(R.layout.new_house_stayin_time_item, null);
            stayinTimeViewHolder.stayin_address = (TextView) view
                    .findViewById(R.id.stayin_address);
            view.setTag(stayinTimeViewHolder);
        } else {
            stayinTimeViewHolder = (StayinTimeViewHolder) view.getTag();
        }

        // Both values are joined by string concatenation, so a missing key shows up as the text
        // "null".
        SpannableString ss = new SpannableString(dataMap.get("dyDesc") + " (" + dataMap.get("dyTime") + ")");

        stayinTimeViewHolder.stayin_address.setText(ss);
        return view;
    }

    public class StayinTimeViewHolder {
        public TextView stayin_address;
    }

}
