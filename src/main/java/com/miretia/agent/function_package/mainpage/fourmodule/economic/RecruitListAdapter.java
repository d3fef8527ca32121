/*
 * Binds a vertical list of job postings, each a map of string fields, into rows inflated from a
 * layout. An optional comma-separated welfare field is turned into a strip of tag views built in
 * code. The list can be replaced, appended to for paging, or cleared; each of these swaps or
 * mutates the held itemList and then notifies the RecyclerView. Tapping a row opens a detail
 * screen and tapping its apply button opens an application screen, both passing the posting's
 * jobAdId, but only when UserHelper reports a login; otherwise CodeLoginActivity.startLogin is
 * called instead.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.List;
import java.util.Map;

public class RecruitListAdapter extends RecyclerView.Adapter<RecruitListAdapter.RecruitViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> itemList;

    /**
     * Pixel sizes for the welfare tags, read from dimension resources in each constructor: the
     * horizontal padding inside a tag, the tag height, and the gap after each tag.
     */
    private int padding;
    private int height;
    private int margin;

    public RecruitListAdapter(Context context) {
        mContext = context;
        padding = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        height = (int) mContext.getResources().getDimension(R.dimen.dip_17);
        margin = (int) mContext.getResources().getDimension(R.dimen.dip_4);
    }

    public RecruitListAdapter(Context context, List<Map<String, Object>> itemList) {
        mContext = context;
        this.itemList = itemList;
        padding = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        height = (int) mContext.getResources().getDimension(R.dimen.dip_17);
        margin = (int) mContext.getResources().getDimension(R.dimen.dip_4);
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the list already held, so the list object passed earlier to setItemList
     * or the constructor grows as well. With no list yet, the new list itself becomes itemList,
     * and setItemList performs the notify.
     */
    public void addItemList(List<Map<String, Object>> newItemList) {
        if (itemList != null) {
            itemList.addAll(newItemList);
        } else {
            setItemList(newItemList);
            return;
        }
        notifyDataSetChanged();
    }

    public void clearItemList() {
        clearItemList(true);
    }

    /**
     * Empties the held list in place; refresh=false lets a caller clear and refill before a single
     * notify. When the list is null, nothing is cleared and nothing is notified.
     */
    public void clearItemList(boolean refresh) {
        if (itemList != null) {
            itemList.clear();
        } else {
            return;
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecruitViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.adapter_list_recruit, viewGroup, false);
        return new RecruitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitViewHolder holder, int position) {
        // Every field is cast to String, so each map value must be a String or null; any other
        // type throws ClassCastException here.
        Map<String, Object> map = itemList.get(position);
        String jobTitle = (String) map.get("jobTitle");
        String regionName = (String) map.get("regionName");
        String plateName = (String) map.get("plateName");
        String jobSalaryMin = (String) map.get("jobSalaryRangeMin");
        String jobSalaryMax = (String) map.get("jobSalaryRangeMax");
        String jobType = (String) map.get("typeName");
        String jobNeedPersonNumber = (String) map.get("jobNeedPersonNumber");
        String jobAdId = (String) map.get("jobAdId");
        String jobDesc = (String) map.get("jobDesc");
        String jobWelfare = (String) map.get("_transJobWelfare");
        String companyAddress = (String) map.get("companyAddress");
        String[] jobWelfares = null;
        // Example: "A,B,,C" splits into four entries, and the empty one is skipped in the tag loop
        // below, giving three tags.
        if (!TextUtils.isEmpty(jobWelfare)) {
            jobWelfares = jobWelfare.split(",");
        }
        holder.title.setText(jobTitle);

        // The region text is regionName or "regionName-plateName". When only plateName is set, the
        // view stays visible but shows an empty string, since plateName is appended only after a
        // regionName.
        if (TextUtils.isEmpty(regionName) && TextUtils.isEmpty(plateName)) {
            holder.region.setVisibility(View.GONE);
        } else {
            holder.region.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(regionName)) {
                stringBuilder.append(regionName);
                if (!TextUtils.isEmpty(plateName)) {
                    stringBuilder.append("-" + plateName);
                }
            }
            holder.region.setText(stringBuilder.toString());
        }
        // A range is shown only when both bounds are non-empty and not "0". Example: min "3000"
        // and max "5000" give "3000-5000" plus the unit suffix, while a min of "0" gives the fixed
        // placeholder text.
        if (TextUtils.isEmpty(jobSalaryMin) || "0".equals(jobSalaryMin) || TextUtils.isEmpty(jobSalaryMax) || "0".equals(jobSalaryMax)) {
            holder.compensation.setText("面议");
        } else {
            holder.compensation.setText(jobSalaryMin + "-" + jobSalaryMax + "元/月");
        }

        holder.postType.setText(jobType);
        holder.peopleNum.setText(jobNeedPersonNumber + "人");
        holder.address.setText(TextUtils.isEmpty(companyAddress) ? "" : companyAddress);
        // Removes tags left from a previous binding of this recycled holder before adding the new
        // ones.
        holder.welfareLayout.removeAllViews();
        if (jobWelfares != null && jobWelfares.length > 0) {
            holder.welfareLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < jobWelfares.length; i++) {
                if (!TextUtils.isEmpty(jobWelfares[i])) {
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(11);
                    textView.setTextColor(Color.parseColor("#5a73be"));
                    textView.setPadding(padding, 0, padding, 0);
                    textView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_shape_stroke805a73be);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    layoutParams.rightMargin = margin;
                    holder.welfareLayout.addView(textView, layoutParams);
                    textView.setText(jobWelfares[i]);
                }
            }
        } else {
            holder.welfareLayout.setVisibility(View.GONE);
        }

        // Both click handlers capture this row's jobAdId. Without a login, a tap calls startLogin
        // with EconomicActivity.class and returns before opening the next screen.
        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.isLoggedInBefore(mContext)) {
                    CodeLoginActivity.startLogin(mContext, EconomicActivity.class);
                    return;
                }
                Intent intent = new Intent(mContext, EconomicApplyActivity.class);
                intent.putExtra("jobAdId", jobAdId);
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the apply button, this path also finishes the host, which requires
                // mContext to be an Activity for the cast to succeed.
                if (!UserHelper.isLoggedInBefore(mContext)) {
                    CodeLoginActivity.startLogin(mContext, EconomicActivity.class);
                    ((Activity) mContext).finish();
                    return;
                }
                Intent intent = new Intent(mContext, EconomicDetailActivity.class);
                intent.putExtra("jobAdId", jobAdId);
                intent.putExtra("jobDesc", jobDesc);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Looks up the row's views once per inflation, so each bind reuses them instead of calling
     * findViewById again.
     */
    public class RecruitViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView region;
        private final TextView compensation;
        private final TextView postType;
        private final TextView peopleNum;
        private final TextView apply;
        private final LinearLayout welfareLayout;
        private final TextView address;

        public RecruitViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.recruit_title);
            region = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.recruit_region);
            compensation = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.recruit_compensation);
            postType = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.recruit_post_type);
            peopleNum = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.recruit_people_num);
            address = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.recruit_address);
            apply = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.recruit_apply);
            welfareLayout = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.recruit_welfare_layout);
        }
    }

}
