/*
 * Shows a list of images in a RecyclerView, taking each picture path from its map's "layoutPic"
 * value. Paths starting with "http" are loaded as URLs, and any other path is loaded as a local
 * file. setItemList stores the caller's list itself, so later additions change that same list.
 * Each view holder owns one click listener whose position is updated on every bind, and a tap
 * passes the map at that position to selectItem, which does nothing here.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**楼盘图
 *
 */
public class ExclusiveFloorImageAdapter extends RecyclerView.Adapter<ExclusiveFloorImageAdapter.FloorViewHolder> {
    /**
     * Null until set; getItemCount treats null as an empty list.
     */
    private List<Map<String, Object>> itemList;
    private Context mContext;

    public ExclusiveFloorImageAdapter(Context mContext) {
        this.mContext = mContext;
    }
    //首次获取数据
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();

    }
    public void additemList(List<Map<String, Object>> itemList) {
        // The first call adopts the given list itself, even if it is null or empty. Later calls
        // append only non-empty lists.
        if (this.itemList == null)
            setItemList(itemList);
        else if (itemList != null && itemList.size() > 0) {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }

    }
    //添加item方法
    public void addIndexItem(int position, Map<String, Object> itemInfo) {
        if (itemInfo == null) return;
        if (this.itemList == null)
            itemList = new ArrayList<Map<String, Object>>();
        // A position past the end appends the item; an in-range position inserts it and shifts
        // later items. A negative position makes add throw.
        if (position >= this.itemList.size())
            itemList.add(itemInfo);
        else
            itemList.add(position, itemInfo);
        notifyDataSetChanged();
    }
//清空全部item
    public void clearData() {
        if (this.itemList != null && this.itemList.size() > 0) {
            this.itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_image_floor, parent, false);
        return new FloorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        // The value must be a non-null String, or the cast or startsWith call fails.
        String path = (String) itemList.get(position).get("layoutPic");
        if (path.startsWith("http")) {
            DownloadPictureHelper.downPic(mContext, path, holder.floorImage);
        } else {
            DownloadPictureHelper.downPic(mContext, new File(path), holder.floorImage);
        }
        // Holders are reused, so the listener's position is reset on every bind to match the item
        // now shown.
        holder.clickListener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public class FloorViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemRootLayout;
        private final ImageView floorImage;
        private final FloorImageClickListener clickListener;

        public FloorViewHolder(View itemView) {
            super(itemView);
            itemRootLayout = (RelativeLayout) itemView.findViewById(R.id.item_root_layout);
            floorImage = (ImageView) itemView.findViewById(R.id.item_floor_image);
            clickListener = new FloorImageClickListener();
            itemRootLayout.setOnClickListener(clickListener);
        }

        class FloorImageClickListener implements View.OnClickListener {
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                selectItem( itemList.get(position));
            }
        }
    }

    /**
     * Empty hook that receives the tapped item's map; a subclass has to override it for taps to do
     * anything.
     */
    public void selectItem(Map<String,Object> map){
    }

}
