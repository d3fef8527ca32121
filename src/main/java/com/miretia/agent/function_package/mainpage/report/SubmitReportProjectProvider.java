/*
 * Binds one project row, given as a Map of string fields, into a RecyclerView item and keeps a
 * multi-selection across rows in four parallel lists: selected ids, project names, on-site phones
 * and isIdCardNum values. Tapping a row's select icon adds or removes one entry in all four lists
 * at the same index and then passes three of them to the SubmitCallItem. The getters return the
 * live lists, so the host reads the current selection directly. Tapping the commission text opens
 * DetailActivity for that project. setSubmitCallItem has to be called before any select tap, since
 * the click handler calls the callback without a check.
 */
package com.miretia.agent.function_package.mainpage.report;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.callback.SubmitCallItem;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.utils.CommonUtil;
import com.shizhefei.view.multitype.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报备项目provider
 */
public class SubmitReportProjectProvider extends ItemViewProvider<Map> {

    /**
     * Stays null until setSubmitCallItem is called.
     */
    private SubmitCallItem submitCallItem;
    /**
     * All four lists always have the same length, and entry i of each belongs to the same project.
     * selectIds holds no duplicates because an id is added only when it is not already present.
     */
    private List<String> selectIds = new ArrayList<>();
    private List<String> projects = new ArrayList<>();
    private List<String> telephoneList = new ArrayList<>();
    private Context mContext;
    private List<String> idCard=new ArrayList<>();


    public SubmitReportProjectProvider(Context mContext) {
        this.mContext = mContext;
    }

    public void setSubmitCallItem(SubmitCallItem submitCallItem) {
        this.submitCallItem = submitCallItem;
    }

    public List<String> getSelectId() {
        return selectIds;
    }

    public List<String> getProjects() {
        return projects;
    }

    public List<String> getIdCard() {
        return idCard;
    }

    public List<String> getTelephoneList() {
        return telephoneList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {

        View view = layoutInflater.inflate(R.layout.adapter_submit_report, viewGroup, false);
        SubmitProjectViewHolder holder = new SubmitProjectViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Map map) {

        SubmitProjectViewHolder holder = (SubmitProjectViewHolder) viewHolder;
        // Each value is cast to String, so a non-String value in the map throws ClassCastException
        // during binding.
        String id = (String) map.get("id");
        String regionName = (String) map.get("regionName");
        String projectName = (String) map.get("projectName");
        String onsiteTel = (String) map.get("onsiteTel");
        holder.adapter_submit_report_name.setText(projectName);
        holder.adapter_submit_report_release_start_time.setText((String) map.get("coopStartTime"));
        holder.adapter_submit_report_release_time.setText((String) map.get("coopEndTime"));
        holder.adapter_submit_report_address.setText((String) map.get("projectAddress"));
        holder.adapter_submit_report_developer.setText(CommonUtil.isNull((String) map.get("developerName"), "暂无资料"));
        // zz collects one label per flag that equals exactly "1"; a null or any other value adds
        // nothing. Example: ispz "1" and issy "1" with the rest absent give two labels, each
        // followed by a space, and no flags give empty text.
        String zz = "";

        String ispz = (String) map.get("ispz");
        String isyf = (String) map.get("isyf");
        String issy = (String) map.get("issy");
        String isgy = (String) map.get("isgy");
        String isbs = (String) map.get("isbs");
        String isxzj = (String) map.get("isxzj");//写字间

        if ("1".equals(ispz)) {
            zz = zz + "普宅 ";
        }
        if ("1".equals(isyf)) {
            zz = zz + "洋房 ";
        }
        if ("1".equals(issy)) {
            zz = zz + "商业 ";
        }
        if ("1".equals(isgy)) {
            zz = zz + "公寓 ";
        }
        if ("1".equals(isbs)) {
            zz = zz + "别墅 ";
        }
        if ("1".equals(isxzj)) {
            zz = zz + "写字间 ";
        }
        holder.adapter_submit_report_cooperation.setText(zz);

        // Concatenating with "" turns any value into text and a missing key into "null", so
        // projectid is never null, unlike id above. An absent isIdCardNum is likewise stored as
        // "null".
        String projectid = "" + map.get("id");
        String idcard = "" + map.get("isIdCardNum");
        // The icon is set on every bind because recycled holders would otherwise keep the previous
        // row's icon.
        if (selectIds.contains(projectid)) {
            holder.adapter_submit_report_select.setImageResource(R.drawable.page_xeb_list_btn_select);
        } else {
            holder.adapter_submit_report_select.setImageResource(R.mipmap.page_xeb_list_btn_nsel);
        }
        // The listener captures this row's values at bind time and replaces the listener left by
        // an earlier bind of the same holder.
        holder.adapter_submit_report_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting removes the entry at the project's index in every list, so the
                // lists stay in step even when projects share a name, phone or ID-card value.
                if (selectIds.contains(projectid)) {
                    // One index drives all four removals, which is what keeps the lists aligned.
                    int index = selectIds.indexOf(projectid);
                    selectIds.remove(index);
                    projects.remove(index);
                    telephoneList.remove(index);
                    idCard.remove(index);
                } else {
                    // at most 5 projects can be selected
                    if (selectIds.size()>= 5){
                        PromptHelperB.displayMessage(mContext,mContext.getString(R.string.report_num_cant_large_than_5));
                        return;
                    }
                    // Each list gets one append, so the new project takes the same last index in
                    // all of them.
                    projects.add(projectName);
                    selectIds.add(projectid);
                    idCard.add(idcard);
                    telephoneList.add(onsiteTel);
                }

                // Runs after both an add and a removal with the constant 1 as the first argument.
                // idCard is not passed here; the host reads it through getIdCard.
                submitCallItem.itemClick(1, selectIds, projects,telephoneList);
            }
        });
        holder.commission.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extras use the raw id and region cast from the map, so an absent key puts a
                // null extra.
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("projectName", projectName);
                intent.putExtra("projectId", id);
                intent.putExtra("region", regionName);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated item so binding does no further lookups.
     */
    class SubmitProjectViewHolder extends RecyclerView.ViewHolder {

        private final TextView commission;
        private final ImageView adapter_submit_report_select;
        private final TextView adapter_submit_report_name;
        private final TextView adapter_submit_report_release_start_time;
        private final TextView adapter_submit_report_release_time;
        private final TextView adapter_submit_report_address;
        private final TextView adapter_submit_report_developer;
        private final TextView adapter_submit_report_cooperation;


        public SubmitProjectViewHolder(View view) {

            super(view);
            adapter_submit_report_select = (ImageView) view.findViewById(R.id.adapter_submit_report_select);
            adapter_submit_report_name = (TextView) view.findViewById(R.id.adapter_submit_report_name);
            adapter_submit_report_release_start_time = (TextView) view.findViewById(R.id.adapter_submit_report_release_start_time);
            adapter_submit_report_release_time = (TextView) view.findViewById(R.id.adapter_submit_report_release_time);
            adapter_submit_report_address = (TextView) view.findViewById(R.id.adapter_submit_report_address);
            adapter_submit_report_developer = (TextView) view.findViewById(R.id.adapter_submit_report_developer);
            adapter_submit_report_cooperation = (TextView) view.findViewById(R.id.adapter_submit_report_cooperation);
            commission = (TextView) view.findViewById(R.id.item_commission_text);
        }
    }
}
