/*
 * Shows a list of photo entries, each map giving a caption under "discribe" and an image address
 * under "url", as recycler items. Each item inflates the v_item layout, loads its picture through
 * DownloadPictureHelper and hides the corner badge view. Tapping an item opens SinglePhotoActivity
 * with the whole list, the tapped index and the HARDBOUND_DETAIL_PHOTOS type code.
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
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.house.SinglePhotoActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HardboundRoomDetailAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    /**
     * Held by reference from the constructor; its size is the item count, and the whole list
     * travels in each tap's Intent.
     */
    private List<Map<String,Object>> items;
    public HardboundRoomDetailAdapter(List<Map<String,Object>> items,Context context){
        this.items=items;
        this.context=context;
    }
    /**
     * Value sent as the "type" extra with every photo tap from this adapter.
     */
    public final static int HARDBOUND_DETAIL_PHOTOS = 7;
    @Override
    public int getItemViewCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.v_item,parent,false);
        return new HardVH(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HardVH vh= (HardVH) holder;
        Map<String,Object> map=items.get(position);
        // The badge view from v_item is hidden on every bind, including on recycled holders.
        vh.ivGone.setVisibility(View.GONE);
        final String title=(String)map.get("discribe");
        String pic=(String)map.get("url");
        DownloadPictureHelper.downPic(context,pic,vh.ivPic);
        vh.tvTitle.setText(title);
        // The listener keeps the position from bind time. The list sent as an extra must be a
        // Serializable List such as ArrayList, or the cast throws ClassCastException when the item
        // is tapped.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SinglePhotoActivity.class);
                intent.putExtra("list",(Serializable) items);
                intent.putExtra("position",position);
                intent.putExtra("type",HARDBOUND_DETAIL_PHOTOS);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reports no header rows; the header methods below are empty to match, as are the footer ones.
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
     * Caches the three views the binder uses, looked up once by id from the inflated v_item
     * layout.
     */
    class HardVH extends RecyclerView.ViewHolder{
        ImageView ivGone;
        ImageView ivPic;
        TextView tvTitle;
        public HardVH(View view){
            super(view);
            ivGone=view.findViewById(R.id.iv_angle);
            ivPic=view.findViewById(R.id.pic);
            tvTitle=view.findViewById(R.id.text);
        }
    }
}
