/*
 * Shows a list of videos from a fastjson JSONArray, one NiceVideoPlayer row per object. Each row
 * gets its own TxVideoPlayerController when it is created. Binding loads the cover image, title,
 * length and stream URL from the object and tags the player with its position. Items are added
 * through push, and one pair of fade animations is shared by every holder to show or hide the
 * row's marks overlay.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miretia.agency_im.R;
import com.miretia.agent.ad.DownloadPictureHelper;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private Context mContext;

    /**
     * Starts empty and grows only through push; it backs both the item count and getItem.
     */
    private JSONArray list = new JSONArray();

    /**
     * One pair of 300 ms animations, timed in the constructor, is shared by every holder.
     */
    private Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    private Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);

    public VideoAdapter(Context context) {
        mContext = context;
        fadeIn.setDuration(300L);
        fadeOut.setDuration(300L);
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.video_list_item, parent, false);
        VideoHolder holder = new VideoHolder(v);
        // The controller is made once per holder, not per bind, so it is reused whenever the
        // holder is recycled.
        holder.setController(new TxVideoPlayerController(mContext));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        holder.bindData(list.getJSONObject(position));
        // The player carries its adapter position as an Integer tag, refreshed on every bind.
        holder.mVideoPlayer.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void push(JSONArray array) {
        // Appends to the existing items rather than replacing them, then redraws the whole list.
        list.addAll(array);
        notifyDataSetChanged();
    }

    public void clean() {
        // Empties the list without notifying, so the rows on screen change only at the next
        // notify, such as a later push.
        list.clear();
    }

    public JSONObject getItem(int i) {
        // Out-of-range indexes, including negative ones, give null instead of throwing.
        if (i >= 0 && i < list.size()) {
            return list.getJSONObject(i);
        }
        return null;
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        public TxVideoPlayerController mController;

        @BindView(R.id.nice_video_player)
        public NiceVideoPlayer mVideoPlayer;

        @BindView(R.id.video_title)
        TextView mTitle;

        @BindView(R.id.center_marks)
        public View mMarks;

        public VideoHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The player is sized once per holder to the full screen width with a 16:9 height; a
            // 1080 px wide screen gives 9 × 1080 / 16 = 607.5, truncated to 607 px.
            ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();
            lp.width = v.getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (9f * lp.width / 16f);
            mVideoPlayer.setLayoutParams(lp);
        }

        public void setController(TxVideoPlayerController controller) {
            mController = controller;
            mVideoPlayer.setController(controller);
        }

        /**
         * Reads the keys bigPicUrl, title, newVideoTime and mobileUrl. The marks overlay is made
         * visible again on every bind, so a recycled row starts with it shown.
         */
        public void bindData(JSONObject json) {
            DownloadPictureHelper.getInstance().downZoomablePic(itemView.getContext(),
                    json.getString("bigPicUrl"), mController.imageView());
            mController.setTitle(json.getString("title"));
            mController.setLength(json.getString("newVideoTime"));
            mVideoPlayer.setUp(json.getString("mobileUrl"), null);
            mTitle.setText(json.getString("title"));
            mMarks.setVisibility(View.VISIBLE);
        }

        public void fadeInMarks() {
            mMarks.startAnimation(fadeIn);
            mMarks.setVisibility(View.VISIBLE);
        }

        /**
         * The final visibility is set right after the animation starts, without waiting for it to
         * end.
         */
        public void fadeOutMarks() {
            mMarks.startAnimation(fadeOut);
            mMarks.setVisibility(View.GONE);
        }
    }
}
