/*
 * Renders each expert's interpretation of a residential plot as one card: avatar, name, agency, up
 * to six labelled text sections, a nested four-column picture grid and a call button. setTypeItem
 * fills the sections in fixed order while threading a count of non-empty ones. The first two stay
 * visible and later ones are hidden behind an expand arrow. Each section layout's tag records its
 * state, and the arrow's tag records collapsed or expanded. The click handler reads only these
 * tags, so bind must set them before any tap.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.expert_interpretation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.tool.PhoneUtil;

import java.util.List;
import java.util.Map;

public class PlotExperInterpretationAdapter extends HeaderViewRecyclerAdapter {
    private Activity mConetext;
    private List<Map<String, Object>> items;

    public PlotExperInterpretationAdapter(Activity mConetext, List<Map<String, Object>> items) {
        this.mConetext = mConetext;
        this.items = items;
    }

    @Override
    public int getItemViewCount() {
        // Unlike the picture adapter, this does not guard against a null list; the activity always
        // passes its non-null allData.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mConetext).inflate(R.layout.adapter_plot_exper, null);
        PlotExperViewHolder plotExperViewHolder = new PlotExperViewHolder(view);

        return plotExperViewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final PlotExperViewHolder holder = (PlotExperViewHolder) viewHolder;
        // Every value is read by key and cast directly, so a non-String entry here would throw
        // ClassCastException during binding.
        Map<String, Object> data = items.get(position);
        String realName = (String) data.get("realName");
        String intermediaryName = (String) data.get("intermediaryName");
        String avatar = (String) data.get("avatar");
        String traffic = (String) data.get("traffic");
        String school = (String) data.get("school");
        String facilities = (String) data.get("facilities");
        String matching = (String) data.get("matching");
        String layout = (String) data.get("layout");
        String other = (String) data.get("other");
        final String telNumber = (String) data.get("mobile");
        // The raw list is passed straight to ImageInterpretationAdapter, which expects each
        // element to be a map holding a "picUrl" string.
        final List pics = (List) data.get("pic");
        DownloadPictureHelper.downPic(mConetext, avatar, holder.ivExperPic);
        holder.tvExperName.setText(realName);
        holder.tvExperDepartment.setText(intermediaryName);

        //交通情况
        int i=0;
        // The running count i starts at 0 and each call returns it plus one if that section had
        // text. For example, with traffic empty and the next three filled: traffic gets tag -1,
        // school and facilities get tag 0 (i becomes 2), and matching gets tag 1 and is hidden (i
        // becomes 3).
        i=setTypeItem("交通情况",traffic,holder.tvExperTraffic,holder.experTrafficLayout,i);
        //周边学校
        i=setTypeItem("周边学校",school,holder.tvExperSchool,holder.experSchoolLayout,i);
        //小区配套
        i=setTypeItem("小区配套",facilities,holder.tvExperEstate,holder.experEstateLayout,i);
        //生活氛围
        i=setTypeItem("生活氛围",matching,holder.tvExperLive,holder.experLiveLayout,i);
        //户型特点
        i=setTypeItem("户型特点",layout,holder.tvExperHouseType,holder.experHouseTypeLayout,i);
        //其他
        i=setTypeItem("其他",other,holder.tvExperOther,holder.experOtherLayout,i);

        // The arrow appears only when more than two sections had text, which is exactly when at
        // least one layout was tagged 1 and hidden.
        if (i>2){
            holder.experShowAll.setVisibility(View.VISIBLE);
        }else {
            holder.experShowAll.setVisibility(View.GONE);
        }

        //收起或展开
        holder.experShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true tag means collapsed. The holder's constructor sets it to true, matching
                // the initial state in which sections past the second are hidden.
                boolean isClose= (boolean) holder.experShowAll.getTag();
                if (isClose){

                    for (int j = 0; j < holder.layouts.length; j++) {
                        // Only sections tagged 1 are toggled. Empty sections (-1) stay gone and
                        // the first two (0) stay visible in both states.
                        if ((int)holder.layouts[j].getTag()==1){
                            holder.layouts[j].setVisibility(View.VISIBLE);
                        }
                    }
                    holder.experShowAll.setTag(false);
                    holder.experShowAll.setImageResource(R.drawable.page_pj_btn_arrow_up);
                }else {

                    for (int j = 0; j < holder.layouts.length; j++) {
                        if ((int)holder.layouts[j].getTag()==1){
                            holder.layouts[j].setVisibility(View.GONE);
                        }
                    }
                    holder.experShowAll.setTag(true);
                    holder.experShowAll.setImageResource(R.drawable.page_pj_btn_arrow_down);
                }
            }
        });

        // Disabling scrolling in both directions keeps the picture grid from scrolling on its own
        // inside the card; it lays pictures out four per row.
        holder.experImageRL.setLayoutManager(new GridLayoutManager(mConetext,4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new picture adapter is built on every bind, so a recycled card never shows the
        // previous expert's pictures.
        holder.experImageRL.setAdapter(new ImageInterpretationAdapter(mConetext, pics));

        holder.ivExperCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is captured per bind; a missing "mobile" entry passes null to
                // PhoneUtil.
                PhoneUtil.getTel(mConetext,telNumber);
            }
        });

    }


    //设置选项的显示与隐藏
    public int setTypeItem(String title, String info, TextView textView,View layout,int i){
        // An empty or null text hides the section and returns i unchanged, so blank sections do
        // not use up one of the two visible slots.
        if (TextUtils.isEmpty(info)){
            layout.setTag(-1);
            layout.setVisibility(View.GONE);
        }else {
            textView.setText(title+"   "+info);
            // i counts only the non-empty sections before this one, so the third filled section
            // and every later one start hidden and tagged for the expand arrow.
            if (i>=2){
                layout.setTag(1);
                layout.setVisibility(View.GONE);
            }else {
                layout.setTag(0);
                layout.setVisibility(View.VISIBLE);
            }
            i+=1;
        }
        return i;
    }

    @Override
    public int getFooterViewCount() {
        // No headers or footers are used, so every position HeaderViewRecyclerAdapter passes to
        // the item methods indexes straight into items.
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Never called while the header and footer counts are zero.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerVH, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder footerVH, int position) {

    }




    class PlotExperViewHolder extends RecyclerView.ViewHolder {
        ImageView ivExperPic, ivExperCall;
        TextView tvExperName, tvExperDepartment, tvExperTraffic, tvExperSchool, tvExperEstate, tvExperLive, tvExperHouseType, tvExperOther;
        View experLine;
        RecyclerView experImageRL;
        RelativeLayout experTrafficLayout, experSchoolLayout, experEstateLayout, experLiveLayout, experHouseTypeLayout, experOtherLayout;
        /**
         * The order matches the order of the setTypeItem calls, though the toggle loop depends
         * only on each layout's tag.
         */
        RelativeLayout[] layouts;
        ImageView experShowAll;

        public PlotExperViewHolder(View itemView) {
            super(itemView);

            ivExperPic = (ImageView) itemView.findViewById(R.id.iv_item_plot_exper_pic);
            tvExperName = (TextView) itemView.findViewById(R.id.tv_item_plot_exper_name);
            tvExperDepartment = (TextView) itemView.findViewById(R.id.tv_item_plot_exper_department);
            ivExperCall = (ImageView) itemView.findViewById(R.id.iv_item_plot_exper_call);

            experTrafficLayout=itemView.findViewById(R.id.exper_traffic_layout);
            tvExperTraffic = (TextView) itemView.findViewById(R.id.exper_traffic);
            experSchoolLayout=itemView.findViewById(R.id.exper_school_layout);
            tvExperSchool = (TextView) itemView.findViewById(R.id.exper_school);
            experEstateLayout=itemView.findViewById(R.id.exper_estate_layout);
            tvExperEstate = (TextView) itemView.findViewById(R.id.exper_estate);
            experLiveLayout=itemView.findViewById(R.id.exper_live_layout);
            tvExperLive = (TextView) itemView.findViewById(R.id.exper_live);
            experHouseTypeLayout=itemView.findViewById(R.id.exper_house_type_layout);
            tvExperHouseType = (TextView) itemView.findViewById(R.id.exper_house_type);
            experOtherLayout=itemView.findViewById(R.id.exper_other_layout);
            tvExperOther = (TextView) itemView.findViewById(R.id.exper_other);
            experShowAll = (ImageView) itemView.findViewById(R.id.exper_show_all);
            // Starts collapsed; the arrow's click handler casts this tag to boolean, so it must be
            // set before the first tap.
            experShowAll.setTag(true);

            experLine = itemView.findViewById(R.id.exper_line);
            experImageRL = (RecyclerView) itemView.findViewById(R.id.exper_image_recycler);

            // Collected so the expand and collapse handler can loop over all six sections
            // uniformly.
            layouts =new RelativeLayout[]{experTrafficLayout,experSchoolLayout,experEstateLayout,experLiveLayout,experHouseTypeLayout,experOtherLayout};
        }
    }


}
