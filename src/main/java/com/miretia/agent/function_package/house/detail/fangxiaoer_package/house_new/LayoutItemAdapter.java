/*
 * Lists the floor plans of one project in a RecyclerView and opens TypeOfHouseActivity for the
 * tapped plan. Each row map supplies layout name, area, unit price, state, photo and voice data.
 * bindView turns these into badges, an area label and a total price, then installs a click
 * listener that copies the row's values and the adapter's project id, name and region into an
 * Intent. Call setHouseParam before rows are tapped, because name and region are read from the
 * adapter at click time. The Context must be a NewHouseTypeActivity, since the listener casts it
 * to fetch the phone and project value.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * 户型列表 Adapter
 */
public class LayoutItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Must not be null, because getItemCount calls size() on it directly and rows are read by
     * position.
     */
    private List<Map<String, Object>> mList;
    private String mProjectId;
    private String projectName;
    private String regionName;

    public LayoutItemAdapter(Context context, List<Map<String, Object>> list,
                             String projectId) {
        this.mContext = context;
        this.mList = list;
        this.mProjectId = projectId;
    }

    /**
     * These values are read when a row is tapped, not when it is bound, so a later call also
     * affects rows already on screen.
     */
    public void setHouseParam(String projectName, String regionName) {
        this.projectName = projectName;
        this.regionName = regionName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeBtnViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_layout_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeBtnViewHolder viewHolder = (HomeBtnViewHolder) holder;
        viewHolder.bindView(mList.get(position), position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HomeBtnViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.example.zxing.R.id.pic)
        ImageView item_img;
        @BindView(butterknife.R.id.text)
        TextView item_tv;
        @BindView(butterknife.R.id.text2)
        TextView item_tv2;
        @BindView(R.id.text2Unit)
        TextView text2Unit;
        @BindView(R.id.text2Start)
        TextView text2Start;
        @BindView(R.id.textEnd)
        TextView textEnd;
        @BindView(com.example.zxing.R.id.container)
        LinearLayout home_btn_ll;
        @BindView(R.id.pics)
        ImageView item_pics;
        @BindView(R.id.iv_is_voice)
        ImageView ivIsVoice;
        @BindView(R.id.type_house_price_layout)
        LinearLayout priceLayout;
        @BindView(R.id.swqj_image)
        ImageView swqjImage;
        @BindView(R.id.type_image_status_image)
        ImageView statusImage;

        public HomeBtnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(Map<String, Object> map, int position) {
            String layout = (String) map.get("layout");
            String projectPrice = (String) map.get("projectPrice");
            String projectType = (String) map.get("projectType");
            String title = (String) map.get("title");
            String voice_url = (String) map.get("voice");
            String room = (String) map.get("room");
            // The map value must be a boxed Double; any other type fails this cast.
            double buildArea = (double) map.get("buildArea");
            String panId = (String) map.get("panId");
            String stateValue = (String) map.get("stateValue");
            String state = (String) map.get("state");

            //判断语音条是否存在
            if (!TextUtils.isEmpty(voice_url)) {
                ivIsVoice.setVisibility(View.VISIBLE);
            } else {
                ivIsVoice.setVisibility(View.GONE);
            }

            //panId 有效时显示标识
            if (TextUtils.isEmpty(panId) || "0".equals(panId)) {
                swqjImage.setVisibility(View.GONE);
            } else {
                swqjImage.setVisibility(View.VISIBLE);
            }

            String area = PromptHelperB.removeZero(String.valueOf(buildArea));


            // Unit price times area, divided by 10000. For example, projectPrice "12000" and
            // buildArea 89.5 give 1,074,000 / 10000 = 107.4. projectPrice must parse as a number,
            // or parseDouble throws.
            double price = (Double.parseDouble(projectPrice)) * buildArea / 10000e0;

            DownloadPictureHelper.downPic(mContext,
                    (String) map.get("pic"), item_img);

            // States other than "1", "2" and "3" show no badge and keep the pics view visible.
            if ("1".equals(state)) {
                statusImage.setImageResource(R.drawable.page_xf_detail_img_zs);
                item_pics.setVisibility(View.GONE);
            } else if ("2".equals(state)) {
                statusImage.setImageResource(R.drawable.page_xf_detail_img_ds);
                item_pics.setVisibility(View.GONE);
            } else if ("3".equals(state)) {
                statusImage.setImageResource(R.drawable.page_xf_detail_img_sq);
                item_pics.setVisibility(View.VISIBLE);
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous row's
                // badge.
                statusImage.setImageDrawable(null);
                item_pics.setVisibility(View.VISIBLE);
            }

            textEnd.setVisibility(View.VISIBLE);
            item_tv.setText(layout);
            textEnd.setText(area + "㎡");


            priceLayout.setVisibility(View.VISIBLE);

            String temp = PromptHelperB.removeZero(String.valueOf(price));
            // When the removeZero form of the price is "0", the row shows "待定" and hides the unit
            // and prefix views. Otherwise both views are shown again, since a recycled holder may
            // have hidden them.
            if ("0".equals(temp)) {
                item_tv2.setText("待定");
                text2Unit.setVisibility(View.GONE);
                text2Start.setVisibility(View.GONE);
            } else {
                text2Unit.setVisibility(View.VISIBLE);
                text2Start.setVisibility(View.VISIBLE);
                // The int cast truncates, so 107.4 is shown as 107.
                projectPrice = String.valueOf((int) price);
                item_tv2.setText(projectPrice);
            }

            // Passed on unchanged as a String extra.
            String photoIds = (String) map.get("photoId");

            // A new listener is set on each bind so that it captures this row's local values,
            // while projectName and regionName are still read from the adapter when the row is
            // tapped.
            home_btn_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TypeOfHouseActivity.class);

                    intent.putExtra("projectId", mProjectId);
                    intent.putExtra("projectType", projectType);
                    //手机号
                    intent.putExtra("phone", ((NewHouseTypeActivity) mContext).getCommosionTel());

                    intent.putExtra("projectName", projectName);

                    intent.putExtra("regionName", regionName);

                    intent.putExtra("room", room);

                    intent.putExtra("voice", voice_url);

                    intent.putExtra("photoId", photoIds);

                    // Like the phone lookup above, this cast fails unless the adapter was created
                    // with a NewHouseTypeActivity.
                    String projectValue = ((NewHouseTypeActivity) mContext).getProjectValue();
                    intent.putExtra("projectValue", projectValue);

                    mContext.startActivity(intent);
                }
            });

        }
    }
}
