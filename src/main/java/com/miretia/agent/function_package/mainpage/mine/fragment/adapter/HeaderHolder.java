/*
 * Holds one customer's section-header views from hotel_title_item, which the adapter fills with
 * name, phone and last time, and uses to show or hide a repeat marker.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.demo.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView tvName, tvPhone;

    public TextView tvLastTime;

    /**
     * Made visible only when the customer's childList holds more than one order.
     */
    public TextView tvRepeat;

    public TextView openView;


    public HeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * tvName resolves through the imported com.netease.nim.demo R, the rest through
     * com.miretia.agency_im R; each id must exist in hotel_title_item.
     */
    private void initView() {
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvPhone = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.tv_phone);
        tvRepeat = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.tv_repeat);
        tvLastTime = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.tv_lasttime);
    }

}
