/*
 * Fills a RecyclerView with hot-plot rows, each a map holding title, unitPrice and increaseRate.
 * onCreateViewHolder inflates item_hot_plot into a HomeBtnViewHolder whose fields ButterKnife
 * binds once at creation, and onBindViewHolder hands each map and its position to bindView.
 * Because the holder is an inner class, bindView reads the adapter's mList to spot the last row.
 * The list is held by reference, so changes made elsewhere appear only after the caller notifies
 * the adapter.
 */
package com.miretia.agent.function_package.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class HotPlotCheckAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held as passed in; getItemCount and bindView both read it.
     */
    private List<Map<String, Object>> mList;

    public HotPlotCheckAdapter(Context mContext, List<Map<String, Object>> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotPlotCheckAdapter.HomeBtnViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.item_hot_plot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotPlotCheckAdapter.HomeBtnViewHolder) holder).bindView(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class HomeBtnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hot_plot_title)
        TextView tv_hot_plot_title;
        @BindView(R.id.tv_hot_plot_price)
        TextView tv_hot_plot_price;
        @BindView(R.id.increase_drop_image)
        ImageView increaseDropImage;
        @BindView(R.id.tv_hot_plot_sequential)
        TextView tv_hot_plot_sequential;
        @BindView(R.id.last_view)
        View lastView;

        public HomeBtnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(Map<String, Object> map, int position) {
            // The trailing view shows only on the final row, e.g. position 4 of 5 items, and is
            // hidden on all others because holders are recycled.
            if (position == mList.size() - 1) {
                lastView.setVisibility(View.VISIBLE);
            } else {
                lastView.setVisibility(View.GONE);
            }

            final String subId = (String) map.get("subId");
            //去掉尾部无用的0
            final String unitPrice = PromptHelperB.removeZero(String.valueOf((double)map.get("unitPrice")));
            String title = (String) map.get("title");
            double increaseRate = (double) map.get("increaseRate");

            // Two fixed decimals, e.g. 1.5 gives "1.50%"; a negative rate is negated first, so
            // -0.25 gives "0.25%" in green.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // A zero rate counts as a rise and gets the red arrow.
            if (increaseRate >= 0) {
                String format = decimalFormat.format(increaseRate);
                tv_hot_plot_sequential.setText(format + "%");
                increaseDropImage.setImageResource(R.drawable.page_fj_index_img_arrow_red_little);
                tv_hot_plot_sequential.setTextColor(mContext.getResources().getColor(R.color
                        .average_ranking_red));
            }else {
                String format = decimalFormat.format(0 - increaseRate);
                tv_hot_plot_sequential.setText(format + "%");
                increaseDropImage.setImageResource(R.drawable.page_fj_index_img_arrow_green_little);
                tv_hot_plot_sequential.setTextColor(mContext.getResources().getColor(R.color
                        .average_ranking_green));
            }

            tv_hot_plot_price.setText(unitPrice);
            tv_hot_plot_title.setText(title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }
}
