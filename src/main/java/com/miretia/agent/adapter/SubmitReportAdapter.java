/*
 * Shows a list of projects, each row a map of string fields, and lets the user pick up to five of
 * them for a report. Selection state lives in three parallel lists kept by the adapter: ids,
 * project names and isIdCardNum values. A tap on a row's select icon toggles that row's entry in
 * all three and then passes the ids and names to the SubmitCallItem. addData seeds the selection
 * before binding, and setSubmitCallItem must be called before any tap, because the listener calls
 * it without a check. A second tap target on each row opens DetailActivity for that row's project.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.callback.SubmitCallItem;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubmitReportAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Row data is read by string keys with each value cast to String, so a non-String value under
     * any key read during binding throws ClassCastException.
     */
    private List<Map<String, Object>> items;
    private List<String> spreads = new ArrayList<>();
    /**
     * Ids of the selected projects; binding checks each row's id text against this list to choose
     * the icon.
     */
    private List<String> selectIds = new ArrayList<>();
    /**
     * Holds the isIdCardNum value for each selection and is added to and removed from alongside
     * selectIds. addData never replaces it, so it starts empty.
     */
    private List<String> idCard = new ArrayList<>();
    private List<String> projects = new ArrayList<>();
    private SubmitCallItem submitCallItem;

    public SubmitReportAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Adopts the caller's list by reference instead of copying it, so later taps change that same
     * list object. A null selectId empties the current selection instead of storing null, which
     * keeps the contains() calls during binding from failing. The project list is stored exactly
     * as given.
     */
    public void addData(List<String> selectId, List<String> project) {
        if (selectId == null) {
            if (selectIds != null) {
                selectIds.clear();
            } else {
                selectIds = new ArrayList<>();
            }
        } else {
            selectIds = selectId;
        }

        projects = project;
    }

    public void setSubmitCallItem(SubmitCallItem callItem) {
        submitCallItem = callItem;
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

    @Override
    public int getItemViewCount() {
        // A null item list yields zero rows. Header and footer counts below are both 0, so only
        // item rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout root's own layout params are not
        // applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_submit_report, null);
        SubmitReportHolder holder = new SubmitReportHolder(inflate);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Map<String, Object> map = items.get(position);
        final SubmitReportHolder submitHolder = (SubmitReportHolder) holder;
        final String id = (String) map.get("id");
        final String regionName = ((String) map.get("regionName"));
        final String projectName = ((String) map.get("projectName"));
        submitHolder.adapter_submit_report_name.setText(projectName);
        submitHolder.adapter_submit_report_release_start_time.setText(((String) map.get("coopStartTime")));
        submitHolder.adapter_submit_report_release_time.setText(((String) map.get("coopEndTime")));
        submitHolder.adapter_submit_report_address.setText(((String) map.get("projectAddress")));
        submitHolder.adapter_submit_report_developer.setText(CommonUtil.isNull(((String) map.get("developerName")), "暂无资料"));
        String ispz = ((String) map.get("ispz"));
        String isyf = ((String) map.get("isyf"));
        String issy = ((String) map.get("issy"));
        String isgy = ((String) map.get("isgy"));
        String isbs = ((String) map.get("isbs"));
        String isxzj = ((String) map.get("isxzj"));
        // Builds the cooperation label from six flags. Each flag exactly equal to "1" appends its
        // label and a space; any other value, including null, adds nothing. For example, ispz "1"
        // and isgy "1" with the rest "0" give "普宅 公寓 " with a trailing space, and no set flag
        // leaves the text empty.
        String check = "";
        if ("1".equals(ispz)) {
            check += "普宅 ";
        }
        if ("1".equals(isyf)) {
            check += "洋房 ";
        }
        if ("1".equals(issy)) {
            check += "商业 ";
        }
        if ("1".equals(isgy)) {
            check += "公寓 ";
        }
        if ("1".equals(isbs)) {
            check += "别墅 ";
        }
        if ("1".equals(isxzj)) {
            check += "写字间 ";
        }
        submitHolder.adapter_submit_report_cooperation.setText(check);
        // Concatenating with an empty string turns the id into text, and a missing key becomes the
        // text "null" rather than a null reference.
        final String projectid = "" + map.get("id");
        final String idcard = "" + map.get("isIdCardNum");
        // The icon is set from the selection on every bind, so a recycled row never keeps the
        // state of its previous item.
        if (selectIds.contains(projectid)) {
            submitHolder.adapter_submit_report_select.setImageResource(R.drawable.page_xeb_list_btn_select);
        } else {
            submitHolder.adapter_submit_report_select.setImageResource(R.mipmap.page_xeb_list_btn_nsel);
        }
        // A selected row is removed from all three lists. An unselected row is added only while
        // fewer than five are selected; otherwise a message is shown and the method returns before
        // the callback. For example, with five ids selected, tapping a sixth changes nothing. The
        // icon is not changed here, so the callback owner must refresh the list to redraw it.
        submitHolder.adapter_submit_report_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectIds.contains(projectid)) {
                    selectIds.remove(projectid);
                    // Names and id-card values are removed by value, taking the first equal entry
                    // in each list.
                    projects.remove(projectName);
                    idCard.remove(idcard);
                } else {
                    if (SubmitReportAdapter.this.selectIds.size() >= 5) {
                        PromptHelperB.displayMessage(context, context.getString(R.string.report_num_cant_large_than_5));
                        return;
                    } else {
                        projects.add(projectName);
                        selectIds.add(projectid);
                        idCard.add(idcard);
                    }
                }
                //设置选中项目的数据
                submitCallItem.itemClick(1, SubmitReportAdapter.this.selectIds,
                        SubmitReportAdapter.this.projects);

            }
        });
        // Opens the detail screen with the row's name, its id cast directly from the map, and
        // regionName, under the extras projectName, projectId and region.
        submitHolder.commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("projectName", projectName);
                intent.putExtra("projectId", id);
                intent.putExtra("region", regionName);
                context.startActivity(intent);
            }
        });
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
     * Caches the row's views once at creation so each bind avoids repeated findViewById lookups.
     * commission is the view with id item_commission_text.
     */
    public class SubmitReportHolder extends RecyclerView.ViewHolder {

        ImageView adapter_submit_report_select;
        TextView adapter_submit_report_name;
        TextView adapter_submit_report_release_start_time;
        TextView adapter_submit_report_release_time;
        TextView adapter_submit_report_address;
        TextView adapter_submit_report_developer;
        TextView adapter_submit_report_cooperation;
        TextView adapter_submit_report_surplus_house;
        LinearLayout report_surplus_house_ll;
        RelativeLayout adapter_submit_report_rl;
        private final TextView commission;

        public SubmitReportHolder(View itemView) {
            super(itemView);

            adapter_submit_report_select = (ImageView) itemView.findViewById(R.id.adapter_submit_report_select);
            adapter_submit_report_name = (TextView) itemView.findViewById(R.id.adapter_submit_report_name);
            adapter_submit_report_release_start_time = (TextView) itemView.findViewById(R.id.adapter_submit_report_release_start_time);
            adapter_submit_report_release_time = (TextView) itemView.findViewById(R.id.adapter_submit_report_release_time);
            adapter_submit_report_address = (TextView) itemView.findViewById(R.id.adapter_submit_report_address);
            adapter_submit_report_developer = (TextView) itemView.findViewById(R.id.adapter_submit_report_developer);
            adapter_submit_report_cooperation = (TextView) itemView.findViewById(R.id.adapter_submit_report_cooperation);
            adapter_submit_report_surplus_house = (TextView) itemView.findViewById(R.id.adapter_submit_report_surplus_house);
            adapter_submit_report_rl = (RelativeLayout) itemView.findViewById(R.id.adapter_submit_report_rl);
            report_surplus_house_ll = (LinearLayout) itemView.findViewById(R.id.report_surplus_house_ll);
            commission = (TextView) itemView.findViewById(R.id.item_commission_text);
        }

    }
}
