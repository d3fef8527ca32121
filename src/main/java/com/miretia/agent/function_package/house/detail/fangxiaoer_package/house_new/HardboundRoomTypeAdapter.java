/*
 * Renders a project's room-type cards from maps holding a picture, decoration text, room count,
 * build area and sale state, with no header or footer rows. Each bound card loads its image and
 * uses the decoration as its title. A second line joins roomType, 居室, the area and ㎡. A corner
 * badge shows only when saleState is "3". Tapping a card opens HardboundRoomDetailActivity with
 * that card's projectId, layId and projectName. HardboundRoomInfoFragment supplies the list from
 * its "modelPicList" data.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class HardboundRoomTypeAdapter extends HeaderViewRecyclerAdapter {
    private List<Map<String, Object>> items;
    private Context context;


    public HardboundRoomTypeAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardbound_item, parent, false);
        return new HardVH(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HardVH vh = (HardVH) holder;
        final Map<String, Object> map = items.get(position);
        String pic = (String) map.get("pic");
        final String projectName = (String) map.get("projectName");
        final String projectId = (String) map.get("projectId");
        String decor = (String) map.get("decor");
        final String layId = (String) map.get("layId");
        // buildArea must be a non-null Double, because the unboxing cast throws on null and on
        // other boxed types. String.valueOf turns 89.0 into "89.0" before PromptHelperB.removeZero
        // receives it.
        String area = PromptHelperB.removeZero(String.valueOf((double) map.get(("buildArea"))));
        String roomType = (String) map.get("roomType");
        String saleState = (String) map.get("saleState");
        // The string comparison is null-safe, so a missing saleState hides the badge. The else
        // branch is needed because a recycled holder may still show the badge from an earlier
        // card.
        if ("3".equals(saleState)) {
            vh.ivGone.setVisibility(View.VISIBLE);
            vh.ivGone.setImageResource(R.drawable.page_xf_detail_img_sq);
        } else {
            vh.ivGone.setVisibility(View.GONE);
        }
        DownloadPictureHelper.downPic(context, pic, vh.ivPic);
        vh.tvTitle.setText(decor);
        // Example: roomType "3" and area "89" give "3居室 89㎡".
        vh.content.setText(roomType + "居室 " + area + "㎡");
        // The three extras are taken from this card's map at bind time, so a tap opens the detail
        // for the card as it was bound.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HardboundRoomDetailActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("layId", layId);
                intent.putExtra("projectName", projectName);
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
     * Looks up the card's views once by id from hardbound_item.
     */
    class HardVH extends RecyclerView.ViewHolder {
        ImageView ivGone;
        ImageView ivPic;
        TextView tvTitle;
        private final ImageView pics;
        TextView content;


        public HardVH(View view) {
            super(view);
            ivGone = view.findViewById(R.id.iv_angle);
            ivPic = view.findViewById(R.id.pic);
            tvTitle = view.findViewById(R.id.text);
            pics = view.findViewById(R.id.pics);
            content = view.findViewById(R.id.content);
        }
    }
}
