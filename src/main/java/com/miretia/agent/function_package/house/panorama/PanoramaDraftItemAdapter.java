/*
 * Shows panorama draft items as a horizontal-card list whose rows are built in code rather than
 * inflated, each a rounded 100×75 image with a translucent strip and a white caption laid over its
 * bottom edge. Each row is bound from a String array, where index 2 is the image source and index
 * 1 is the caption. Tapping a row sends the pair {draftPosition, row position} to the registered
 * AllReplyClicklistener. The draft position is read at click time, so setDraftPosition takes
 * effect without a rebind, while setItemList redraws the whole list.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PanoramaDraftItemAdapter extends RecyclerView.Adapter<PanoramaDraftItemAdapter.DraftItemViewHolder> {

    private Context mContext;
    private List<Object> itemList;
    /**
     * Pixel sizes read once in the constructor; getDimension returns a float that the cast
     * truncates to whole pixels.
     */
    private int dip3;
    private int dip5;
    private int dip10;
    private int dip17;
    private int dip20;
    private int dip75;
    private int dip100;

    private int itemType=0;
    private AllReplyClicklistener clicklistener;
    /**
     * Shared by every row and sent as the first element of each click payload, so all rows in one
     * adapter report the same draft.
     */
    private int draftPosition=0;
    /**
     * One array reused for every click and handed to the listener as is, so a receiver that keeps
     * the reference sees it overwritten by the next click.
     */
    private int[] previewData=new int[2];

    public PanoramaDraftItemAdapter(Context context) {
        this.mContext=context;
        initAdapter();
    }
    private void initAdapter() {
        dip3=(int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip5=(int)mContext.getResources().getDimension(R.dimen.dip_5);
        dip10=(int)mContext.getResources().getDimension(R.dimen.dip_10);
        dip17=(int)mContext.getResources().getDimension(R.dimen.dip_17);
        dip20=(int)mContext.getResources().getDimension(R.dimen.dip_20);
        dip75=(int)mContext.getResources().getDimension(R.dimen.dip_75);
        dip100=(int)mContext.getResources().getDimension(R.dimen.dip_100);
    }


    /**
     * Stores the caller's list reference and rebinds everything; a null list is allowed and yields
     * zero rows through getItemCount.
     */
    public void setItemList(List<Object> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public void setDraftPosition(int draftPosition) {
        this.draftPosition = draftPosition;
    }


    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public DraftItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = createDraftItemView();
        return new DraftItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DraftItemViewHolder holder, int position) {
        onBindLocal( holder, position);
    }
    //显示本地图片
    private void onBindLocal(DraftItemViewHolder holder, int position) {
        // Each element must be a String[] with at least three entries, or this cast or the index
        // reads below throw.
        String[] strings=(String[])itemList.get(position);
        if (TextUtils.isEmpty(strings[2])) {
            holder.itemImage.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            // The prefix test also accepts https URLs, and any other non-empty value is treated as
            // a local file path.
            if (strings[2].startsWith("http")) {
                DownloadPictureHelper.downPic(mContext,strings[2],holder.itemImage);
            } else {
                DownloadPictureHelper.downPic(mContext,new File(strings[2]),holder.itemImage);
            }
        }
        holder.nameText.setText(strings[1]);
        // Holders are recycled, so the row's listener must get the current position on every bind
        // or clicks would report a stale row.
        holder.clickListener.setInfo(position);
    }
    //显示后台
    private void onBindHttp(DraftItemViewHolder holder, int position) {
        // Binds a map row instead, taking the image from key "preview" and the caption from key
        // "room_type"; both values are cast to String.
        Map map=(Map)itemList.get(position);
        String preview=(String) map.get("preview");
        String room_type=(String) map.get("room_type");

        DownloadPictureHelper.downPic(mContext,preview,holder.itemImage);
        holder.nameText.setText(room_type);

    }
    @Override
    public int getItemCount() {
        // A null list means no rows, which lets the adapter be attached before any data arrives.
        return itemList==null ? 0:itemList.size();
    }

    //创建Item的布局
    private View createDraftItemView() {
        //父布局
        RelativeLayout draftLayout=new RelativeLayout(mContext);
        draftLayout.setBackgroundColor(Color.WHITE);
        draftLayout.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //itemImage ，约束比例
        RoundAngleImageView itemImage=new RoundAngleImageView(mContext);
        itemImage.setRoundWidth(dip3);
        itemImage.setRoundHeight(dip3);
        itemImage.setId(ToolHelperB.generateViewId());
        itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is fixed at 100×75 with a 10 right margin, and both overlays below use the
        // same 100 width so they line up with it.
        RelativeLayout.LayoutParams imageParams=new RelativeLayout.LayoutParams(dip100,dip75);
        imageParams.rightMargin=dip10;
        draftLayout.addView(itemImage,imageParams);
        //描述文字的背景
        RoundAngleImageView nameText1 = new RoundAngleImageView(mContext);
        nameText1.setRoundHeight(dip3);
        nameText1.setRoundWidth(dip3);
        nameText1.isAngle(false,true,false,true);
        // 0x80 alpha gives a half-transparent black band that keeps the white caption readable
        // over any picture.
        nameText1.setBackgroundColor(0x80000000);
        RelativeLayout.LayoutParams nameParams1 = new RelativeLayout.LayoutParams(dip100, dip17);
        // The band is 17 tall and aligned to the image's bottom edge, so it covers only the lowest
        // strip of the picture.
        nameParams1.addRule(RelativeLayout.ALIGN_BOTTOM, itemImage.getId());
        draftLayout.addView(nameText1,nameParams1);
        //描述文字，约束
        TextView nameText=new TextView(mContext);
        nameText.setTextSize(10);
        nameText.setTextColor(Color.WHITE);
        nameText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams nameParams=new RelativeLayout.LayoutParams(dip100,dip17);
        nameParams.addRule(RelativeLayout.ALIGN_BOTTOM,itemImage.getId());
        // The caption is added after the band so it draws on top; the ViewHolder relies on this
        // add order.
        draftLayout.addView(nameText,nameParams);

        return draftLayout;
    }

    //Item的attr
    public class DraftItemViewHolder extends RecyclerView.ViewHolder {
        private final RoundAngleImageView itemImage;
        private final TextView nameText;
        private final DraftItemClickListener clickListener;

        public DraftItemViewHolder(View itemView) {
            super(itemView);
            RelativeLayout draftLayout = (RelativeLayout) itemView;
            // The child indices follow the add order in createDraftItemView (0 image, 1 band, 2
            // caption), so reordering those views breaks these casts.
            itemImage = (RoundAngleImageView) draftLayout.getChildAt(0);
            nameText = (TextView) draftLayout.getChildAt(2);

            clickListener = new DraftItemClickListener();
            // One listener per holder, attached to the whole card so any tap inside it counts.
            draftLayout.setOnClickListener(clickListener);
        }

        //点击时回传草稿位置和条目位置
        class DraftItemClickListener implements View.OnClickListener {

            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
              // With no listener registered the tap is ignored; otherwise the shared array is
              // filled with draft and row positions before the reply.
              if (clicklistener!=null) {
                  previewData[0]=draftPosition;
                  previewData[1]=position;
                  clicklistener.reply(previewData);
              }
            }

        }


    }
}
