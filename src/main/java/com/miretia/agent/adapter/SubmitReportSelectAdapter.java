/*
 * Lists the projects chosen for a report, one row per selected id, and lets the user remove each
 * one. addData supplies three parallel lists (ids, project names and telephone values), and a row
 * reads all three at its own position, so they must stay index-aligned. Removal edits those lists
 * in place and then reports them to the SubmitCallItem with action code 2. The callback must
 * therefore be set before any tap.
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
import com.miretia.agent.callback.SubmitCallItem;

import java.util.List;

public class SubmitReportSelectAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> selectIds;
    private List<String> projects;
    private List<String> telephoneList;
    private SubmitCallItem submitCallItem;

    public SubmitReportSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's lists by reference, so removals made here are visible to whoever passed
     * them in.
     */
    public void addData(List<String> selectIds, List<String> projects, List<String> telephoneList) {
        this.selectIds = selectIds;
        this.projects = projects;
        this.telephoneList = telephoneList;
    }

    public SubmitCallItem getSubmitCallItem() {
        return submitCallItem;
    }

    public void setSubmitCallItem(SubmitCallItem submitCallItem) {
        this.submitCallItem = submitCallItem;
    }

    public List<String> getSelectId() {
        return selectIds;
    }

    @Override
    public int getItemViewCount() {
        // The row count comes from the id list alone, and a null list before addData gives zero
        // rows.
        return selectIds == null ? 0 : selectIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_submit_report_select, null);
        SubmitReportSelectHolder holder = new SubmitReportSelectHolder(inflate);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each row reads the three lists at the same position, so projects and telephoneList must
        // hold at least as many entries as selectIds.
        final String projectName = projects.get(position);
        final String projectId = selectIds.get(position);
        final String phone = telephoneList.get(position);
        final SubmitReportSelectHolder selectHolder= (SubmitReportSelectHolder)holder;
        selectHolder.adapter_submit_report_select_content.setText(projectName);
        // The index is looked up from the id at click time instead of using the bound position.
        // Earlier removals shift later entries, so a row bound before them would otherwise remove
        // the wrong entry. The callback still fires when the id is no longer found.
        selectHolder.adapter_submit_report_select_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The entry at this row's id index is removed from all three lists, so they
                    // stay aligned. The callback receives the lists after the removal.
                    int index = selectIds.indexOf(projectId);
                    if (index >= 0) {
                        selectIds.remove(index);
                        projects.remove(index);
                        telephoneList.remove(index);
                    }

                submitCallItem.itemClick(2,selectIds,projects,telephoneList);
            }
        });
    }

    /**
     * Header and footer counts are zero, so only item rows are shown.
     */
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

    /**
     * Holds the remove icon and the project-name text for one selected entry.
     */
    public class SubmitReportSelectHolder extends RecyclerView.ViewHolder {

        ImageView adapter_submit_report_select_clear;
        TextView adapter_submit_report_select_content;


        public SubmitReportSelectHolder(View itemView) {
            super(itemView);

           adapter_submit_report_select_clear=itemView.findViewById(R.id.adapter_submit_report_select_clear);
           adapter_submit_report_select_content=itemView.findViewById(R.id.adapter_submit_report_select_content);


        }

    }
}
