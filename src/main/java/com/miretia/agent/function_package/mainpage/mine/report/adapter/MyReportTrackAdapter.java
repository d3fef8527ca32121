/*
 * Draws a vertical timeline of report log entries, each a map with "time", "desc" and "highlight".
 * Each row shows the description and time, an orange or grey dot, and connector lines above and
 * below chosen from its position. The first row has no line above and the last none below. Holder
 * views are filled by ButterKnife.bind through
 * MyReportTrackAdapter$MyReportTrackHolder_ViewBinding.
 */
package com.miretia.agent.function_package.mainpage.mine.report.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * 报备跟踪 item  adapter
 */
public class MyReportTrackAdapter extends RecyclerView.Adapter {

    private Activity context;

    /**
     * Held by reference and must not be null, because getItemCount reads its size directly.
     */
    private List<Map<String, Object>> itemList;

    public MyReportTrackAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_my_report_track, null);
        return new MyReportTrackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Map<String, Object> itemMap = itemList.get(position);
        MyReportTrackHolder myReportTrackHolder = (MyReportTrackHolder) viewHolder;

        String time = (String) itemMap.get("time");
        String desc = (String) itemMap.get("desc");
        String highlight = (String) itemMap.get("highlight");
        // A null "highlight" is treated as not highlighted, here and on the line below.
        boolean isHighLight = "1".equals(highlight);
        // Highlighted entries get the "温馨提示：" prefix; a null desc would show as "null".
        String title = "1".equals(highlight) ? "温馨提示：" + desc : desc;
        myReportTrackHolder.myReportTrackItemIitle.setText(title);
        myReportTrackHolder.myReportTrackItemTime.setText(time);


        // INVISIBLE rather than GONE keeps the line's space in the layout. With three entries, row
        // 0 hides the top line, row 2 hides the bottom line and row 1 shows both. A single entry
        // hides both lines.
        boolean isShow = position == 0;
        boolean isEnd = position == (itemList.size() - 1);
        myReportTrackHolder.myReportTrackItemTopLine.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        myReportTrackHolder.myReportTrackItemBottomLine.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);
        // Highlighted rows take color_ff6f28 and the others color_black_333333, each read from a
        // different module's R class.
        myReportTrackHolder.myReportTrackItemIitle.setTextColor(context.getResources().getColor(isHighLight ? com.example.zxing.R.color.color_ff6f28 : com.netease.nim.demo.R.color.color_black_333333));
        myReportTrackHolder.myReportTrackItemCircleView.setBackgroundResource(isHighLight ? R.drawable.shape_round_c_ff6f28 : R.drawable.shape_round_c_eeeeee);

    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public class MyReportTrackHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_report_track_item_title)
        TextView myReportTrackItemIitle;
        @BindView(R.id.my_report_track_item_time)
        TextView myReportTrackItemTime;
        @BindView(R.id.my_report_track_item_top_line)
        View myReportTrackItemTopLine;
        @BindView(R.id.my_report_track_item_circle_view)
        View myReportTrackItemCircleView;
        @BindView(R.id.my_report_track_item_bottom_line)
        View myReportTrackItemBottomLine;

        public MyReportTrackHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class; a view missing from the layout
            // throws here.
            ButterKnife.bind(this, itemView);
        }
    }

}
