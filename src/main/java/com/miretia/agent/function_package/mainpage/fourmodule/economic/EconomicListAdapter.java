/*
 * Shows job-ad records, each a map of string fields, as rows of a RecyclerView and opens a detail
 * screen when a row is tapped. The caller hands in records through setItemList or addItemList, and
 * getItemCount and onBindViewHolder read the same list. Each bind fills the type and the salary
 * text or a fallback text. It also rebuilds the welfare labels as new TextViews, joins region and
 * plate behind a fixed city prefix, and loads the company logo. A tap checks the login state
 * first: a logged-in user goes to EconomicDetailActivity, and anyone else goes to the login screen
 * while the current activity finishes.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.zxing.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.List;
import java.util.Map;

/**
 * 描述：列表界面的Adapter
 */
public class EconomicListAdapter extends RecyclerView.Adapter<EconomicListAdapter.EconomicViewHolder> {
    /**
     * Used to inflate rows, read resources and start activities, and cast to Activity when the
     * user is logged out, so that path needs an Activity here.
     */
    private Context mContext;
    /**
     * Null until a list is set; getItemCount treats null as zero rows.
     */
    private List<Map<String, Object>> itemList;

    /**
     * Pixel sizes are read once in the constructor and reused for every label's padding, height
     * and right margin.
     */
    private int dip3;
    private int dip6;
    private int dip18;

    public EconomicListAdapter(Context context) {
        this.mContext = context;
        initAdapter();
    }

    /**
     * getDimension returns float pixels and the cast truncates, so 4.5 becomes 4.
     */
    private int getDimenById(int dimenId) {
        return (int) mContext.getResources().getDimension(dimenId);
    }

    private void initAdapter() {
        dip3 = getDimenById(R.dimen.dip_3);
        dip6 = getDimenById(R.dimen.dip_6);
        dip18 = getDimenById(R.dimen.dip_18);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here and clearData empties it too.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * If no list is held yet, the given one is adopted as-is, even null. Otherwise it is appended,
     * and null or empty input is skipped without a refresh. Appending needs the held list to be
     * mutable.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList == null) {
            setItemList(itemList);
        } else {
            if (itemList != null && itemList.size() > 0) {
                this.itemList.addAll(itemList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the shared list in place and does not call notifyDataSetChanged.
     */
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
        }
    }

    @Override
    public EconomicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row correct layout params and leaves
        // attaching to the RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.adapter_list_economic, parent, false);
        return new EconomicViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(EconomicViewHolder holder, int position) {
        // Every field is cast to String, so a value of any other type throws ClassCastException; a
        // missing key just gives null.
        Map<String, Object> itemInfo = itemList.get(position);
        String orderKey = (String) itemInfo.get("jobTitle");
        String regionName = (String) itemInfo.get("regionName");
        String plateName = (String) itemInfo.get("plateName");
        String jobSalaryRangeMin = (String) itemInfo.get("jobSalaryRangeMin");
        String jobSalaryRangeMax = (String) itemInfo.get("jobSalaryRangeMax");
        String typeName = (String) itemInfo.get("typeName");
        String jobNeedPersonNumber = (String) itemInfo.get("jobNeedPersonNumber");
        String companyAddress = (String) itemInfo.get("companyAddress");
        String jobWelfare = (String) itemInfo.get("_transJobWelfare");
        String jobAdId = (String) itemInfo.get("jobAdId");
        String jobDesc = (String) itemInfo.get("jobDesc");
        String companyName = (String) itemInfo.get("companyName");
        String companyLogo = (String) itemInfo.get("companyLogo");

        holder.postTypeText.setText(typeName);
        //如果价格不空则显示
        if (!TextUtils.isEmpty(jobSalaryRangeMin) && !"0".equals(jobSalaryRangeMin) && !TextUtils.isEmpty(jobSalaryRangeMax) && !"0".equals(jobSalaryRangeMax)) {
            holder.priceText.setText(jobSalaryRangeMin + "-" + jobSalaryRangeMax + "元/月");
        }else{
            holder.priceText.setText("面议");
        }

        // The welfare field is one comma-separated string, and each piece becomes a label.
        String labelString[] = null;
        if (!TextUtils.isEmpty(jobWelfare)) {
            labelString = jobWelfare.split(",");
        }

        // Holders are recycled, so labels from the row's previous item must be removed or they
        // would pile up.
        holder.labelLayout.removeAllViews();
        //如果有集体宿舍等标签，则显示
        if (labelString != null && labelString.length > 0) {
            holder.labelLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < labelString.length; i++) {
                // Input such as "a,,b" yields an empty middle piece, which is skipped, so the
                // layout can be visible with fewer labels than pieces.
                if (!TextUtils.isEmpty(labelString[i])) {
                    TextView labelText = new TextView(mContext);
                    labelText.setTextSize(10);
                    labelText.setTextColor(Color.parseColor("#ff6f28"));
                    labelText.setPadding(dip6, 0, dip6, 0);

                    labelText.setGravity(Gravity.CENTER);
                    labelText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidfff1e6);

                    // A fixed height of dip18 and a right margin of dip3 keep the labels in a
                    // uniform row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dip18);
                    params.rightMargin = dip3;
                    holder.labelLayout.addView(labelText, params);

                    labelText.setText(labelString[i]);
                }
            }
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }

        //区域和板块均为空时隐藏，板块只在区域不空时显示
        if (TextUtils.isEmpty(regionName) && TextUtils.isEmpty(plateName)) {
            holder.regionPlateText.setVisibility(View.GONE);
        } else {
            holder.regionPlateText.setVisibility(View.VISIBLE);
            // The plate is only appended after a non-empty region. Region "A" with plate "B" gives
            // the prefix plus " A B"; an empty region with plate "B" gives the prefix alone.
            String str = "沈阳 " + (TextUtils.isEmpty(regionName) ? "" : regionName + (TextUtils.isEmpty(plateName) ? "" : " " + plateName));
            holder.regionPlateText.setText(str);
        }

        holder.companyNameText.setText(companyName);
        DownloadPictureHelper.downPic(mContext, companyLogo, holder.companyPicImage);

        // The listener is set again on every bind and captures this row's jobAdId and jobDesc.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.isLoggedInBefore(mContext)) {
                    Intent jobDetail = new Intent(mContext, EconomicDetailActivity.class);
                    jobDetail.putExtra("jobAdId", jobAdId);
                    jobDetail.putExtra("jobDesc", jobDesc);
                    mContext.startActivity(jobDetail);
                } else {
                    // Passes EconomicActivity as the login target and then finishes the current
                    // screen, which relies on mContext being an Activity.
                    CodeLoginActivity.startLogin(mContext, EconomicActivity.class);
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Looks up the row's child views once so that binds do not repeat findViewById.
     */
    public class EconomicViewHolder extends RecyclerView.ViewHolder {
        private final TextView postTypeText, priceText, regionPlateText;
        private final LinearLayout labelLayout;
        private final CircleImageView companyPicImage;
        private final TextView companyNameText;

        public EconomicViewHolder(View itemView) {
            super(itemView);
            postTypeText = itemView.findViewById(com.miretia.agency_im.R.id.item_post_type);
            priceText = itemView.findViewById(com.miretia.agency_im.R.id.item_price_text);
            labelLayout = itemView.findViewById(com.miretia.agency_im.R.id.item_label_layout);
            regionPlateText = itemView.findViewById(com.miretia.agency_im.R.id.item_region_plate_text);
            companyPicImage = itemView.findViewById(com.miretia.agency_im.R.id.item_company_pic_image);
            companyNameText = itemView.findViewById(com.miretia.agency_im.R.id.item_company_name);
        }
    }
}
