/*
 * Binds a list of marketing-update maps (keys dyTime, dyDesc, dyType, licenseId) to rows that show
 * a time, an optional type icon and a description that can be collapsed to 3 lines. showType sets
 * the behaviour: 2 shows the type icon; 1 (SIMPLE) hides the expand label and makes each row open
 * SalesDataActivity; 0 shows neither. While rows are bound, the adapter records in
 * hasDt/hasJf/hasKp/hasYsz which update types it has seen. Those flags go out as intent extras,
 * both from row clicks here and from SalesDataFragment's view-all button. The project name, id,
 * type and phone come in through setters and are read only when a row click builds that intent.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.utils.ViewAddTool;

import java.util.List;
import java.util.Map;

/**
 * 新盘详情 - 营销动态子页面
 */

public class SalesDataAdapter extends HeaderViewRecyclerAdapter {
    private Context context;
    /**
     * Bottom padding under the description when the expand label is visible; twentyFive is used
     * when it is hidden. Both are converted from dimension resources in every constructor.
     */
    private int eleven;//padding
    private int twentyFive;

    /**
     * Values for showType. Only TYPE_SALE shows the type icon, and only SIMPLE rows open
     * SalesDataActivity when tapped.
     */
    public static final int SIMPLE=1;
    public static final int TYPE_SALE=2;//动态类型
    public static final int ALLSale=0;//看全部动态按钮

    private String projectId;
    private String projectName;
    private String commosionTel;
    private String projectType;//项目类型

    /**
     * The two-argument constructor leaves this at 0 (ALLSale). setDate can change it later.
     */
    private int showType;// 是否是0:看全部 简略样式1:简略 2:带动态类型样式

    private List<Map<String, Object>> mItems;// 数据列表

    /**
     * Each flag starts at "0" and becomes "1" once a row with the matching dyType ("1" to "4") has
     * been bound. Nothing in this class sets a flag back to "0", so a flag reflects every row
     * bound since the adapter was created.
     */
    private String hasDt = "0";//jf 交房，kp 开盘，ysz 预售证
    private String hasJf = "0";
    private String hasKp = "0";
    private String hasYsz = "0";

    /**
     * Read by SalesDataFragment when it builds the view-all intent.
     */
    public String getHasDt() {
        return hasDt;
    }

    public String getHasJf() {
        return hasJf;
    }

    public String getHasKp() {
        return hasKp;
    }

    public String getHasYsz() {
        return hasYsz;
    }

    public void setProjectName(String setPos) {
        this.projectName = setPos;
    }

    /**
     * Stores the project name and id that row clicks pass on as the projectName and projectId
     * extras.
     */
    public void setParam(String projectName, String projectId) {
        this.projectName = projectName;
        this.projectId = projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
    public void setCommosionTel(String commosionTel){
        this.commosionTel=commosionTel;
    }

    public SalesDataAdapter(Context context) {
        this.context = context;
        eleven = (int) context.getResources().getDimension(R.dimen.dimen_eleven_dp);
        twentyFive = (int) context.getResources().getDimension(R.dimen.dimen_twenty_five_dp);
    }

    public SalesDataAdapter(Context context, int showType) {
        this.context = context;
        this.showType = showType;
        eleven = (int) context.getResources().getDimension(R.dimen.dimen_eleven_dp);
        twentyFive = (int) context.getResources().getDimension(R.dimen.dimen_twenty_five_dp);
    }

    public SalesDataAdapter(Context context, List<Map<String, Object>> mItems, int showType) {
        this.showType = showType;
        this.context = context;
        this.mItems = mItems;
        eleven = (int) context.getResources().getDimension(R.dimen.dimen_eleven_dp);
        twentyFive = (int) context.getResources().getDimension(R.dimen.dimen_twenty_five_dp);
    }


    /**
     * Replaces the list without changing showType, then redraws every row.
     */
    public void setmItems(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the display mode together and redraws. SalesDataFragment always passes
     * SIMPLE here.
     */
    public void setDate(List<Map<String, Object>> mItems, int showType) {
        this.mItems = mItems;
        this.showType = showType;
        notifyDataSetChanged();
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
    public int getItemViewCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is, and all display differences are
        // applied at bind time.
        View view = LayoutInflater.from(context).inflate(R.layout.sales_data_item,parent,false);
        SalesDataViewHolder viewHolder = new SalesDataViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position is used directly as an index into mItems, which relies on there being no
        // header rows.
        final Map<String, Object> map = mItems.get(position);
        final SalesDataViewHolder holder1 = (SalesDataViewHolder) holder;
        final String dyTime = (String) map.get("dyTime");
        final String dyDesc = (String) map.get("dyDesc");
        final String dyType = (String) map.get("dyType");

        // This prefix is non-empty only for dyType "4"; every other type passes an empty prefix to
        // showIntro.
        String licenseId = "";

        // showType 2 shows the type icon. The other modes hide it.
        if(showType!=TYPE_SALE){
            holder1.type.setVisibility(View.GONE);
        }else{
            holder1.type.setVisibility(View.VISIBLE);
        }

        holder1.time.setText(dyTime);
        // Besides choosing the icon, each case sets the matching has-flag. The icon is set even
        // when showType hides the image view.
        switch (dyType) {
            case "1":
                holder1.type.setImageResource(R.drawable.page_zxdt_img_dt);
                hasDt = "1";
                break;
            case "2":
                holder1.type.setImageResource(R.drawable.page_zxdt_img_jf);
                hasJf = "1";
                break;
            case "3":
                holder1.type.setImageResource(R.drawable.page_zxdt_img_kp);
                hasKp = "1";
                break;
            case "4":
                holder1.type.setImageResource(R.drawable.page_zxdt_img_ysz);
                hasYsz = "1";
                licenseId = (String) map.get("licenseId");
                // An empty licenseId, or the literal text "null", drops the prefix. Otherwise it
                // is wrapped in brackets with a trailing space, so "A12" becomes "【A12】 ".
                if (!TextUtils.isEmpty(licenseId) && !"null".equals(licenseId)) {
                    licenseId = "【" + licenseId + "】 ";
                }else{
                    licenseId = "";
                }
                break;
        }

        // The description is shown through ViewAddTool with the license prefix, the expand label
        // and a limit of 3. The callback below then sets the padding and toggle behaviour from the
        // state of the expand label.
        ViewAddTool.showIntro(context, holder1.desc, licenseId, dyDesc, null, holder1.expand, 3, new AllReplyClicklistener() {
            @Override
            public void reply(Object object) {
                // SIMPLE rows never show the expand label, so they always take the twentyFive
                // padding branch and their text cannot be expanded.
                if (showType == SIMPLE) {
                    holder1.expand.setVisibility(View.GONE);
                }
                if (holder1.expand.getVisibility() == View.VISIBLE) {
                    holder1.desc.setPadding(0, 0, 0, eleven);
                    holder1.expand.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The label text is the toggle state. "全文" removes the line limit and
                            // relabels to "收起"; any other text restores the 3-line limit.
                            if ("全文".equals(holder1.expand.getText().toString().trim())) {
                                holder1.desc.setMaxLines(Integer.MAX_VALUE);
                                holder1.expand.setText("收起");
                            } else {
                                holder1.desc.setMaxLines(3);
                                holder1.expand.setText("全文");
                            }
                        }
                    });
                } else {
                    holder1.desc.setPadding(0, 0, 0, twentyFive);
                }

            }
        });

        // A listener is attached on every bind, but only SIMPLE mode acts on it. Rows in other
        // modes ignore taps.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击item跳转到营销动态分页
                if (showType == SIMPLE) {
                    Intent intent = new Intent(context, SalesDataActivity.class);
                    // dyType is the tapped row's type. The four has-flags tell the next screen
                    // which types exist, as far as rows have been bound so far.
                    intent.putExtra("dyType", dyType);//当前点击的事哪种动态类型
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("projectName",projectName);
                    intent.putExtra("phone",commosionTel);
                    intent.putExtra("projectType",projectType);
                    intent.putExtra("hasDt", hasDt);
                    intent.putExtra("hasJf", hasJf);
                    intent.putExtra("hasKp", hasKp);
                    intent.putExtra("hasYsz", hasYsz);
                    // The cast requires the adapter's Context to be a NewHouseTypeActivity
                    // whenever a SIMPLE row is tapped.
                    intent.putExtra("title", ((NewHouseTypeActivity)context).getProjectTitle());
                    context.startActivity(intent);
                }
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

    /**
     * Inner class that caches the four child views of sales_data_item, so binding does not look
     * them up again.
     */
    class SalesDataViewHolder extends RecyclerView.ViewHolder {
        private final TextView time;
        private final ImageView type;
        private final TextView desc;
        private final TextView expand;


        SalesDataViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.sale_data_time);
            type = (ImageView) itemView.findViewById(R.id.sale_data_type);
            desc = (TextView) itemView.findViewById(R.id.sale_data_desc);
            expand = (TextView) itemView.findViewById(R.id.sale_data_expand);

        }
    }
}
