/*
 * Lists names from row maps, with a check image that marks at most one row, the one whose index is
 * stored in item. A tap does not change that mark. It reports the row's name and position through
 * backResult, and the caller decides what to select via setSelect.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.callback.BackResult;

import java.util.List;
import java.util.Map;

public class ReportDialogAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> dataTemp;
    /**
     * Receives each tap; it must be set before any row is tapped.
     */
    private BackResult backResult;
    /**
     * Index of the marked row; -1 matches no position, so nothing is marked until setSelect is
     * called.
     */
    private int item = -1;

    public ReportDialogAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.dataTemp = data;
    }

    public BackResult getBackResult() {
        return backResult;
    }

    public void setBackResult(BackResult backResult) {
        this.backResult = backResult;
    }

    /**
     * Stores the index only; the check images change on the next bind, so the caller must refresh
     * the list.
     */
    public void setSelect(int item) {
        this.item = item;
    }

    /*获取普通listitem的个数*/
    @Override
    public int getItemViewCount() {
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_report, null);
        return new ReportDialogHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> itemMap = dataTemp.get(position);
        ReportDialogHolder reportHolder = (ReportDialogHolder) holder;
        String name = (String) itemMap.get("loginN");
        reportHolder.adapter_dialog_report_name.setText(name);
        // The explicit else resets the image, because a recycled holder may still show the marked
        // state.
        if (item == position) {
            reportHolder.adapter_dialog_report_check.setImageResource(com.example.zxing.R.drawable.page_list_btn_select);
        } else {
            reportHolder.adapter_dialog_report_check.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
        }
        reportHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and is passed along with the name taken
                // from loginN.
                backResult.resultString(name,position);
            }
        });
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Caches the check image and name text of adapter_dialog_report.
     */
    public class ReportDialogHolder extends RecyclerView.ViewHolder {
        ImageView adapter_dialog_report_check;
        TextView adapter_dialog_report_name;

        public ReportDialogHolder(View view) {
            super(view);
            adapter_dialog_report_check = view.findViewById(R.id.adapter_dialog_report_check);
            adapter_dialog_report_name = view.findViewById(R.id.adapter_dialog_report_name);
        }
    }
}
