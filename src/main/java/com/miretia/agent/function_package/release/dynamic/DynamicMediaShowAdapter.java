/*
 * Shows local pictures and videos as a four-column grid of square thumbnails, with a numbered
 * selection badge on pictures and a duration bar on videos. Pictures and videos cannot be mixed:
 * selecting the first picture sets selectType to 1 and greys every visible video, and deselecting
 * the last one resets it to 0. Selection numbers live in each item's itemNO and stay contiguous
 * from 1 up to selectNum, at most 9. Tapping a thumbnail opens a picture preview or the video
 * editor for a result. The caller must pass a FragmentActivity as context and call setMediaRL
 * before any badge tap.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.release.dynamic.videoedit.VideoEditActivity;
import com.miretia.agent.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * 动态发布-媒体资源选择之显示适配器
 */
public class DynamicMediaShowAdapter extends RecyclerView.Adapter<DynamicMediaShowAdapter.MediaViewHolder> {
    /**
     * Also used as an Activity, both to measure the screen and to start activities for a result.
     */
    private Context mContext;
    /**
     * Shared with the caller; this adapter writes position and itemNO, and stores the bound badge
     * view, on its elements.
     */
    private List<DynamicMediaSelectActivity.MediaItem> itemList;

    /**
     * Dimension resources converted to pixels and truncated to int once, at construction.
     */
    private int dip3;
    private int dip4;
    private int dip5;
    private int dip6;
    private int dip16;
    private int dip20;
    /**
     * Side of each square thumbnail in pixels: screen width minus three dip5 gaps and 3 pixels,
     * split over four columns.
     */
    private int imageWidth;
    /**
     * Index of the first item in the last grid row; positions from here on get no bottom padding.
     */
    private int lastLineNum;

    /**
     * Given the new selected count after every badge tap that selects, deselects or hits the
     * limit.
     */
    private AllReplyClicklistener clicklistener;

    private int selectType = 0;//0=未选中,1=图片,2=视频

    private int selectNum = 0;//媒体资源已经选择的个数

    /**
     * Grid whose GridLayoutManager notifyData reads to reach the views on screen.
     */
    private RecyclerView mediaRL;

    /**
     * Layout sizes, the last-row index and item positions are computed once here; later changes to
     * the list's size do not update them.
     */
    public DynamicMediaShowAdapter(Context context, List<DynamicMediaSelectActivity.MediaItem> itemList) {
        this.mContext = context;
        this.itemList = itemList;
        initAdapter();
    }

    private void initAdapter() {
        // The size of the thumbnail grid is fixed at construction, so every holder shares the same
        // imageWidth.
        dip3 = (int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
        dip16 = (int) mContext.getResources().getDimension(R.dimen.dip_16);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
        // The cast throws ClassCastException if the context is not a FragmentActivity.
        imageWidth = (Utils.getScreenWidth((FragmentActivity) mContext) - 3 * dip5 - 3) / 4;
        if (itemList != null) {
            // When the count is a multiple of 4 the last row is full. With 8 items it starts at
            // 8/4*4-4 = 4; with 10 items it starts at 10/4*4 = 8, so only 8 and 9 lose their
            // bottom padding. An empty list gives -4.
            if (itemList.size() % 4 == 0) {
                lastLineNum = itemList.size() / 4 * 4 - 4;
            } else {
                lastLineNum = itemList.size() / 4 * 4;
            }

            // Each item records its own index in the list.
            for (int i = 0; i < itemList.size(); i++) {
                itemList.get(i).position = i;
            }
        }
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * Only stores the value; items already on screen keep their look until they are bound again.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Sets the count that the next selection increments; it should match the number of items with
     * itemNO above 0.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * Must be called before any badge tap that leads to notifyData.
     */
    public void setMediaRL(RecyclerView mediaRL) {
        this.mediaRL = mediaRL;
    }

    @NonNull
    @Override
    public DynamicMediaShowAdapter.MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row shares one view type, so each holder gets the same code-built layout.
        return new MediaViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicMediaShowAdapter.MediaViewHolder holder, int position) {
        // Binding takes every overlay and badge state from selectType and the item, so a recycled
        // holder never keeps its previous item's look.
        DynamicMediaSelectActivity.MediaItem itemData = itemList.get(position);
        if (1 == itemData.mediaType) {//图片
            // Pictures are loaded at exactly imageWidth square.
            DownloadPictureHelper.localPic(new File(itemData.imagePath), holder.angleImageView, imageWidth, imageWidth);

            holder.videoLayout.setVisibility(View.GONE);
            holder.selectLayout.setVisibility(View.VISIBLE);
            // With pictures being selected, unselected pictures stay clear and selected ones get
            // the dark overlay. With a video chosen (type 2), every picture gets the light
            // overlay.
            if (0 != selectType) {//有选中的媒体资源
                if (1 == selectType && itemData.itemNO <= 0) {//当前选取的是图片资源且本项未选中
                    holder.shadowImage.setVisibility(View.GONE);
                } else {//当前选取的是视频资源或者本项已选中
                    holder.shadowImage.setVisibility(View.VISIBLE);
                    // The light overlay marks an item that cannot be chosen in the current mode.
                    if (1 != selectType) {
                        holder.shadowImage.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solid80ffffff);
                    } else {
                        holder.shadowImage.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solid804a4f54);
                    }
                }
            } else {//当前没有选中的媒体资源
                holder.shadowImage.setVisibility(View.GONE);
            }
        } else {//视频
            // Videos have no badge, so they can never enter the numbered selection.
            holder.selectLayout.setVisibility(View.GONE);
            // With no image path the video falls back to a thumbnail bitmap held on the item.
            if (TextUtils.isEmpty(itemData.imagePath)) {
                holder.angleImageView.setImageBitmap(itemData.imageBitmap);
            } else {
                DownloadPictureHelper.downPic(mContext, new File(itemData.imagePath), holder.angleImageView);
            }

            holder.videoLayout.setVisibility(View.VISIBLE);
            // The duration is in milliseconds; see getVideoTime.
            holder.videoTime.setText(getVideoTime(itemData.videoTime));
            // Videos get the light overlay only while pictures are being selected.
            if (0 != selectType) {//有选中的媒体资源
                if (2 != selectType) {//当前选中的媒体资源为图片资源
                    holder.shadowImage.setVisibility(View.VISIBLE);
                    holder.shadowImage.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solid80ffffff);
                } else {//当前选取的是视频资源
                    holder.shadowImage.setVisibility(View.GONE);
                }
            } else {//当前没有选中的媒体资源
                holder.shadowImage.setVisibility(View.GONE);
            }
        }

        // Only pictures show the badge: a selected one shows its number, an unselected one an
        // empty circle.
        if (holder.selectLayout.getVisibility() == View.VISIBLE) {
            //动态资源选取序号图标处理
            if (itemData.itemNO > 0) {//当前媒体资源被选中
                holder.selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_select);
                holder.selectText.setText(String.valueOf(itemData.itemNO));
            } else {//当前媒体资源没有被选中
                holder.selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_unselect);
                holder.selectText.setText("");
            }
        }

        //处理最后一行媒体资源距离底部间隔
        int bottomPadding = 0;
        // Items in the last row drop their bottom gap, so the grid has no trailing space below it.
        if (lastLineNum <= position) {
            bottomPadding = 0;
        } else {
            bottomPadding = dip5;
        }
        // The right padding of dip5 is the column gap and matches the padding set in
        // createItemView.
        holder.itemRootLayout.setPadding(0, 0, dip5, bottomPadding);

        // The badge view is stored on the item. It belongs to a recycled holder, so it may show
        // another position later; resetSelectNum therefore renumbers through a rebind.
        itemData.view = holder.selectText;
        // Positions change as holders are recycled, so the click listener is given the current
        // position on every bind.
        holder.clickListener.setInfo(position);
    }

    /**
     * 获取视频播放时长
     */
    private String getVideoTime(long dutation) {
        // Milliseconds become whole seconds, then seconds within the minute and total minutes.
        long videoTime = dutation / 1000;
        int videoSecond = (int) (videoTime % 60);
        int videoMinute = (int) (videoTime / 60);
        int videoHour;
        // After these two steps videoHour holds minutes within the hour and videoMinute holds
        // whole hours, so the result reads hours:minutes:seconds. For 3725000 ms: 3725 s, 5 s, 62
        // min, giving "01:02:05".
        videoHour = videoMinute % 60;
        videoMinute = videoMinute / 60;

        // Each field is zero-padded to two digits, and hours above 99 print in full.
        StringBuffer videoTimeStr = new StringBuffer();
        if (10 > videoMinute) {
            videoTimeStr.append("0").append(videoMinute).append(":");
        } else {
            videoTimeStr.append(videoMinute).append(":");
        }

        if (10 > videoHour) {
            videoTimeStr.append("0").append(videoHour).append(":");
        } else {
            videoTimeStr.append(videoHour).append(":");
        }

        if (10 > videoSecond) {
            videoTimeStr.append("0").append(videoSecond);
        } else {
            videoTimeStr.append(videoSecond);
        }
        return videoTimeStr.toString();
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Holds the parts of a code-built item by child index and one click listener shared by the
     * whole item and its badge area.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemRootLayout;
        private final RoundAngleImageView angleImageView;
        private final LinearLayout videoLayout;
        private final RoundAngleImageView shadowImage;
        private final LinearLayout selectLayout;
        private final TextView selectText;
        private final TextView videoTime;
        /**
         * One instance per holder; it is given a new position on each bind.
         */
        private final MediaClickListener clickListener;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            // These indexes match the order in which createItemView adds the children: image,
            // video bar, overlay, badge area. The duration text is the second child of the video
            // bar.
            itemRootLayout = (RelativeLayout) itemView;
            angleImageView = (RoundAngleImageView) itemRootLayout.getChildAt(0);
            videoLayout = (LinearLayout) itemRootLayout.getChildAt(1);
            shadowImage = (RoundAngleImageView) itemRootLayout.getChildAt(2);
            selectLayout = (LinearLayout) itemRootLayout.getChildAt(3);
            selectText = (TextView) selectLayout.getChildAt(0);
            videoTime = (TextView) videoLayout.getChildAt(1);

            // The same listener serves both views and tells them apart in onClick by which view
            // was clicked.
            clickListener = new MediaClickListener();
            itemRootLayout.setOnClickListener(clickListener);
            selectLayout.setOnClickListener(clickListener);
        }

        /**
         * Handles taps on the item itself (open a preview or editor) and on its badge area (toggle
         * selection).
         */
        class MediaClickListener implements View.OnClickListener {
            /**
             * Index in itemList of the item this holder shows now.
             */
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Opening is blocked for the media kind that is greyed out in the current mode.
                if (v.equals(itemRootLayout)) {//点击整个Item框
                    DynamicMediaSelectActivity.MediaItem mediaItem = itemList.get(position);
                    Intent intent = new Intent();
                    if (mediaItem.mediaType == 1) {//图片
                        // Any mode other than video allows a picture to be previewed; the result
                        // comes back to the host activity with request code 135.
                        if (2 != selectType) {
                            intent.setClass(mContext, DynamicPreviewPictureActivity.class);
                            // The host activity gets back just the picture's index.
                            intent.putExtra("previewPosition", position);
                            ((Activity) mContext).startActivityForResult(intent, 135);
                        }
                    } else {//视频
                        // Videos open in the editor unless pictures are being selected; the result
                        // returns with request code 86.
                        if (1 != selectType) {
                            intent.setClass(mContext, VideoEditActivity.class);
                            intent.putExtra("videoPath", mediaItem.videoPath);
                            intent.putExtra("videoTime", mediaItem.videoTime);
                            ((Activity) mContext).startActivityForResult(intent, 86);
                        }
                    }
                } else if (v.equals(selectLayout)) {//点击媒体资源选择框
                    DynamicMediaSelectActivity.MediaItem mediaItem = itemList.get(position);
                    // Deselecting: every item numbered above this one moves down by one, so the
                    // numbers stay contiguous.
                    if (mediaItem.itemNO > 0) {//媒体资源为需要取消选择
                        // This runs before selectNum is decremented, because resetSelectNum uses
                        // the old count to know how many items to renumber.
                        resetSelectNum(mediaItem.itemNO);
                        mediaItem.itemNO = 0;
                        // Only this holder's views are updated directly; the renumbered items are
                        // redrawn through notifyItemChanged.
                        selectNum--;
                        selectText.setText("");
                        selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_unselect);
                        shadowImage.setVisibility(View.GONE);
                        // With nothing left selected, the grey overlays on visible videos are
                        // cleared.
                        if (selectNum == 0) {//没有媒体资源被选中
                            selectType = 0;
                            notifyData(selectType);
                        }
                    } else {
                        // Selecting: the new count becomes this item's number, so numbers are
                        // given out in tap order.
                        selectNum++;
                        // The limit is 9. A tenth tap sets the count back to 9, shows a message,
                        // and leaves the item unselected.
                        if (9 >= selectNum) {
                            mediaItem.itemNO = selectNum;
                            selectText.setText(String.valueOf(selectNum));
                            selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_select);
                            shadowImage.setVisibility(View.VISIBLE);
                            shadowImage.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solid804a4f54);
                        } else {
                            // Undoes the increment, so the count stays at the limit.
                            selectNum = 9;
                            PromptHelperB.displayMessage(mContext, "你最多只能选择9个图片");
                        }
                        // Only the first selection switches the mode on; later selections keep it.
                        if (1 == selectNum) {//当前之前没有媒体资源被选中,则视频资源全部灰显
                            selectType = 1;
                            // The argument is the media kind to grey out, videos (2), while
                            // selectType records pictures (1).
                            notifyData(2);
                        }
                    }
                    // Also called when the limit is hit, with the count unchanged at 9.
                    if (clicklistener != null) {
                        clicklistener.reply(selectNum);
                    }
                }
            }
        }
    }

    /**
     * 重置其他媒体资源选择序号
     */
    private void resetSelectNum(int currentNum) {
        // Number of selected items that carry a higher number than the one removed. For example,
        // with 1 to 4 selected, removing 2 gives 4 - 2 = 2, and items 3 and 4 become 2 and 3.
        int resetNum = selectNum - currentNum;
        int count = 0;
        for (int i = 0; i < itemList.size(); i++) {
            // The scan stops once every higher-numbered item has been found. When the removed item
            // was the highest, none match and nothing changes.
            if (currentNum < itemList.get(i).itemNO) {
                DynamicMediaSelectActivity.MediaItem mediaItem = itemList.get(i);
                count++;
                mediaItem.itemNO--;
                notifyItemChanged(i);
                // Each changed item is rebound, so its badge shows the new number whether it is on
                // screen or not.
                if (count >= resetNum) {
                    break;
                }
            }
        }
    }

    /**
     * 全部媒体资源置灰、恢复
     */
    private void notifyData(int type) {
        // Only rows on screen are changed directly; rows off screen pick up the same state from
        // selectType when they are bound.
        GridLayoutManager layoutManager = (GridLayoutManager) mediaRL.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Any negative index is clamped to 0. With no visible rows the last index is -1, so the
        // loop below does not run.
        if (firstVisibleItem < 0) {
            firstVisibleItem = 0;
        }
        // Keeps the scan inside the list.
        if (lastVisibleItem >= itemList.size()) {
            lastVisibleItem = itemList.size() - 1;
        }
        while (true) {
            // Walks the visible positions one by one.
            if (firstVisibleItem > lastVisibleItem || firstVisibleItem >= itemList.size()) {
                break;
            }
            // The overlay is reached by child index 2, the same order createItemView uses.
            RelativeLayout rootItem = (RelativeLayout) layoutManager.findViewByPosition(firstVisibleItem);
            RoundAngleImageView shadowImage = (RoundAngleImageView) rootItem.getChildAt(2);
            // Type 0, or items of the other kind, lose the overlay unless they are selected, which
            // keeps the dark overlay on chosen pictures. Items of the matching kind get the light
            // overlay.
            if (type == 0 || type != itemList.get(firstVisibleItem).mediaType) {
                if (itemList.get(firstVisibleItem).itemNO == 0) {
                    shadowImage.setVisibility(View.GONE);
                }
            } else {
                shadowImage.setVisibility(View.VISIBLE);
                shadowImage.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solid80ffffff);
            }

            firstVisibleItem++;
        }
    }

    /**
     * 构建媒体资源显示Item
     */
    private View createItemView() {
        // The item is built in code, and its child order is fixed because holders and notifyData
        // look children up by index.
        RelativeLayout itemLayout = new RelativeLayout(mContext);
        itemLayout.setPadding(0, 0, dip5, dip5);
        itemLayout.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RoundAngleImageView imageView = new RoundAngleImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setRoundWidth(dip4);
        imageView.setRoundHeight(dip4);
        // The thumbnail is first, so the later children are drawn on top of it.
        itemLayout.addView(imageView, new RelativeLayout.LayoutParams(imageWidth, imageWidth));

        LinearLayout videoLayout = new LinearLayout(mContext);
        videoLayout.setOrientation(LinearLayout.HORIZONTAL);
        videoLayout.setGravity(Gravity.CENTER_VERTICAL);
        videoLayout.setPadding(dip6, 0, 0, 0);
        videoLayout.setVisibility(View.GONE);
        videoLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solid802f3133);
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip20);
        videoLayoutParams.leftMargin = dip3;
        videoLayoutParams.rightMargin = dip3;
        // Places the dip20-high bar with its bottom edge dip3 above the bottom of the thumbnail.
        videoLayoutParams.topMargin = imageWidth - dip20 - dip3;
        itemLayout.addView(videoLayout, videoLayoutParams);

        ImageView videoImage = new ImageView(mContext);
        videoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        videoImage.setImageResource(com.miretia.agency_im.R.drawable.page_sytp_img_vedio);
        videoLayout.addView(videoImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView videoTime = new TextView(mContext);
        videoTime.setTextSize(11);
        videoTime.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams videoTimeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        videoTimeParams.leftMargin = dip5;
        videoLayout.addView(videoTime, videoTimeParams);

        // The overlay is the same size as the thumbnail and is added after it, so it covers both
        // the image and the video bar.
        RoundAngleImageView shadowImage = new RoundAngleImageView(mContext);
        shadowImage.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solid804a4f54);
        shadowImage.setRoundWidth(dip4);
        shadowImage.setRoundHeight(dip4);
        shadowImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        shadowImage.setVisibility(View.GONE);
        // Hidden until binding or a selection shows it.
        itemLayout.addView(shadowImage, new RelativeLayout.LayoutParams(imageWidth, imageWidth));

        LinearLayout selectLayout = new LinearLayout(mContext);
        selectLayout.setOrientation(LinearLayout.VERTICAL);
        selectLayout.setPadding(dip5, dip5, dip5, dip5);
        RelativeLayout.LayoutParams selectLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the badge area sits at the right edge of the item.
        selectLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        itemLayout.addView(selectLayout, selectLayoutParams);

        TextView selectText = new TextView(mContext);
        selectText.setTextSize(11);
        selectText.setTextColor(Color.WHITE);
        selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_unselect);
        selectText.setGravity(Gravity.CENTER);
        // The badge text is the only child of selectLayout, which the holder reads as child 0.
        selectLayout.addView(selectText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The root carries the same dip5 gaps that onBindViewHolder sets again on each bind.
        return itemLayout;
    }
}
