/*
 * Binds each project map from the server to a normal_house_list row: picture or placeholder, name,
 * first area range, price line, address and up to three feature tags. ShareProjectActivity
 * delivers the list in pages through addItemList and clearData, and each change that alters the
 * list triggers a full notifyDataSetChanged. Each row's share label opens ShareCardDialog with
 * values gathered during binding, including a numeric type code and the feature text, plus the
 * agent flag set by setAgent.
 */
package com.miretia.agent.function_package.mainpage.homepage.quickshare;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class ShareProjectListAdapter extends RecyclerView.Adapter<ShareProjectListAdapter.RimViewHolder> {

    private Context mContext;
    /**
     * Null until the first list arrives. setItems keeps the given list object itself, so later
     * addAll and clear modify that same list.
     */
    private List<Map<String, Object>> items;
    /**
     * Set once by the activity, then passed to showShareCard from every row's share click.
     */
    private boolean isAgent = false;

    public ShareProjectListAdapter(Context context) {
        this.mContext = context;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }

    /**
     * With no list yet, adopts the incoming list even if it is null or empty. After that, null or
     * empty batches are skipped without a refresh. If the first call passes null, items stays null
     * and the next call adopts again.
     */
    public void addItemList(List<Map<String, Object>> items) {
        if (this.items == null) {
            setItems(items);
        } else {
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing when there is nothing to clear, which avoids a needless refresh.
     */
    public void clearData() {
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public class RimViewHolder extends RecyclerView.ViewHolder {

        private final ImageView picture, typeImage;
        private final LinearLayout house_feature;
        private final TextView name, price, priceUnit, address, benefit, type, shareText;
        private final ImageView swqjImage;

        public RimViewHolder(View itemView) {
            super(itemView);

            picture = (ImageView) itemView.findViewById(R.id.house_big_picture);
            name = (TextView) itemView.findViewById(R.id.house_name);
            price = (TextView) itemView.findViewById(R.id.house_price);
            priceUnit = (TextView) itemView.findViewById(R.id.house_price_unit);
            address = (TextView) itemView.findViewById(R.id.house_address);
            benefit = (TextView) itemView.findViewById(R.id.house_new_area);
            type = (TextView) itemView.findViewById(R.id.house_price_type);
            house_feature = (LinearLayout) itemView.findViewById(R.id.house_feature);
            typeImage = (ImageView) itemView.findViewById(R.id.price_type_image);
            // Hidden when the holder is created; onBindViewHolder never shows it again.
            typeImage.setVisibility(View.GONE);  //  隐藏报价条的图标
            swqjImage = (ImageView) itemView.findViewById(R.id.swqj_image);
            shareText = (TextView) itemView.findViewById(R.id.share_text);
        }
    }

    @Override
    public RimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.normal_house_list, parent, false);
        return new RimViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RimViewHolder holder, int position) {
        final Map<String, Object> item = items.get(position);
        final String projectId = (String) item.get("projectId");
        String mProjectType = (String) item.get("projectType");
        final String projectType;  //  项目类型
        // Maps the server's type text to the code used for sharing: residence to "1", villa to
        // "2", office to "3". Any other value, null included, passes through unchanged.
        if ("residence".equals(mProjectType))
            projectType = "1";
        else if ("office".equals(mProjectType))
            projectType = "3";
        else if ("villa".equals(mProjectType))
            projectType = "2";
        else
            projectType = mProjectType;
        final String name = (String) item.get("projectName");  //  楼盘名
        String pan = (String) item.get("pan");
        final String address = (String) item.get("projectAddress");  //  项目地址
        final String projectValue = (String) item.get("projectValue");
        String ispz = (String) item.get("ispz");          //   是否是普宅(1代表是，其他代表不是)
        String isyf = (String) item.get("isyf");          //   是否是洋房(1代表是，其他代表不是)
        String issp = (String) item.get("issp");          //   是否是商铺(1代表是，其他代表不是)
        String isxzj = (String) item.get("isxzj");        //   是否是写字间(1代表是，其他代表不是)
        String isbs = (String) item.get("isbs");          //   是否是别墅(1代表是，其他代表不是)
        String isgy = (String) item.get("isgy");          //   是否是公寓(1代表是，其他代表不是)

        // Parallel arrays: featuresData[i] is the flag whose label is featureNames[i], so their
        // order must stay matched.
        String[] featuresData = new String[]{ispz, isyf, issp, isxzj, isbs, isgy};
        String[] featureNames = new String[]{
                mContext.getString(R.string.normal_house),
                mContext.getString(R.string.houses),
                mContext.getString(R.string.shops),
                mContext.getString(R.string.the_office),
                mContext.getString(R.string.villa),
                mContext.getString(R.string.apartment)
        };
        final String picUrl;
        // Prefers "pic", then "logo". When both are missing it uses an empty string, which selects
        // the placeholder drawable below.
        if (item.get("pic") != null) {
            picUrl = item.get("pic").toString();
        } else if (item.get("logo") != null) {
            picUrl = item.get("logo").toString();
        } else {
            picUrl = "";
        }

        if (!TextUtils.isEmpty(picUrl)) {
            DownloadPictureHelper.downPic(mContext, picUrl, holder.picture);
        } else {
            holder.picture.setImageResource(com.example.zxing.R.drawable.page_list_img_jzz);
        }

        // The swqj image shows for any pan value except null, empty or "0".
        if (TextUtils.isEmpty(pan) || "0".equals(pan))
            holder.swqjImage.setVisibility(View.GONE);
        else
            holder.swqjImage.setVisibility(View.VISIBLE);

        holder.name.setText(name);

        // Only the first area entry is shown, as min~max followed by ㎡. Both values are cast to
        // double and run through removeZero before joining.
        List<Map<String, Object>> area = (List<Map<String, Object>>) item.get("area");
        if (area == null || area.size() == 0) {
            holder.benefit.setVisibility(View.GONE);
        } else {
            holder.benefit.setVisibility(View.VISIBLE);
            holder.benefit.setText(PromptHelperB.removeZero(String.valueOf((double) area.get(0).get("minArea")))
                    + "~" + PromptHelperB.removeZero(String.valueOf((double) area.get(0).get("maxArea")))
                    + "㎡");
        }

        Map<String, Object> mPrice = (Map<String, Object>) item.get("mPrice");
        String priceStatus;  //  报价规则
        Double priceNumber;  //  价格
        // With a non-empty price map, shows "priceType：" and the integer part of priceMoney, e.g.
        // 12800.5 shows 12800 with 元/㎡. Otherwise shows 待定 and hides the unit and type views.
        if (mPrice != null && mPrice.size() > 0){
            priceStatus = (String) mPrice.get("priceType");
            priceNumber = (Double) mPrice.get("priceMoney");
            holder.priceUnit.setVisibility(View.VISIBLE);
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(priceStatus + "：");
            holder.price.setText(priceNumber.intValue() + "");
            holder.priceUnit.setText("元/㎡");
        } else {
            holder.price.setText("待定");
            holder.priceUnit.setVisibility(View.GONE);
            holder.type.setVisibility(View.GONE);
        }
        holder.address.setText(address);
        // Recycled holders still carry the previous row's tags, so the container is emptied before
        // it is rebuilt.
        holder.house_feature.removeAllViews();
        final StringBuffer featureText = new StringBuffer();
        int fMargin = 2;
        int fPadding = 3;
        int fSize = 10;
        // Adds a tag for each flag equal to "1", stopping once three tags exist. featureText
        // collects the same labels, each followed by a space. E.g. flags 1,1,0,1,1,0 give tags for
        // normal_house, houses and the_office only; the villa flag is dropped.
        for (int i = 0; i < featuresData.length; i++) {
            if (!TextUtils.isEmpty(featuresData[i])) {            // 判断数据是否为空
                if (holder.house_feature.getChildCount() < 3) {  // 判断父容器里标签是数量
                    if ("1".equals(featuresData[i])) {
                        featureText.append(featureNames[i] + " ");
                        TextView tv = new TextView(mContext);
                        tv.setText(featureNames[i]);
                        tv.setTextSize(fSize);
                        tv.setTextColor(Color.parseColor("#EF5200"));
                        tv.setBackgroundResource(R.drawable.back_corner2_solidffe8de);
                        tv.setGravity(Gravity.CENTER);
                        // Padding and margins here are plain pixel values, not scaled for density.
                        tv.setPadding(8, fPadding, 8, fPadding);
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lParams.setMargins(4, fMargin, 4, fMargin);
                        holder.house_feature.addView(tv, lParams);
                    }
                }
            }
        }

        // The click hands ShareCardDialog.showShareCard the values captured in this bind: id, type
        // code, picture URL, name, address, feature text, projectValue and isAgent.
        holder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareCardDialog.showShareCard(mContext, projectId, projectType, picUrl, name, address, featureText.toString(), projectValue, isAgent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until a list has been set.
        return items == null ? 0 : items.size();
    }
}
