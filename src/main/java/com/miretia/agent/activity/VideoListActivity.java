/*
 * Shows a vertical list of videos for one video id, fetched ten at a time, and auto-plays
 * whichever item the user stops on. Scroll callbacks and playback-end events all go through
 * postSwitchFocusMSG. It posts a delayed message that makes switchFocus start the target item's
 * player. The shared player listener then updates activeItem and the item marks once playback
 * reports state 3. In fullscreen, finished videos chain by loading the next item into the same
 * player, tracked by savedItem and backPlayCount, while a volume receiver and the mute button keep
 * isMute in step with the music stream.
 */
package com.miretia.agent.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.VideoAdapter;
import com.miretia.agent.function_package.custom.LoadMoreRecyclerView;
import com.miretia.agent.function_package.custom.viewing.lib.DensityUtil;
import com.miretia.agent.helper.APIHelper;
import com.miretia.agent.helper.Params;
import com.miretia.agent.helper.PromptHelper;
import com.xiao.nicevideoplayer.IVideoPlayerListener;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class VideoListActivity extends BaseActivity {

    private static final String TAG = "VideoListActivity";
    @BindView(R.id.video_list_recyclerview)
    LoadMoreRecyclerView videoList;
    @BindView(R.id.video_list_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read from the intent and sent as newsVideoId with every page request; a null or empty value
     * calls finish().
     */
    private String videoId;
    private String orderId;
    private VideoAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page sent to the API; set to 1 on refresh and incremented before each load-more
     * request.
     */
    private int page = 1;
    private AudioManager mAudioManager;
    private MyVolumeReceiver mVolumeReceiver = new MyVolumeReceiver();
    private int maxTime;
    private int time;

    /**
     * item位置从0开始，如果要表示无位置可传activeItem = -1
     */
    // 当前正在播放的item位置
    private int activeItem = -1;
    // 选中的播放item位置
    private int savedItem = -1;
    // 记录回退播放
    private int backPlayCount = 0;


    // 最近一次滚动的纵向偏移
    private float scrollDirectY = 0;
    /**
     * Only idle and dragging states are stored, never settling, so a drag followed by a fling
     * still reads as dragging when the list finally goes idle.
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private boolean isMute = false;

    /**
     * One message code is used both to post and to cancel pending focus switches, so at most one
     * switch is queued.
     */
    private final int MSG_SWITCH_FOCUS = 1;
    /**
     * Replaced in onCreate by 46dp in pixels; used both as item spacing and as the offset when
     * smooth-scrolling to the next item.
     */
    private int topMargin = 150;
    private int integral = 0;
    private boolean taskIsFinish = true;
    private int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoId = getIntent().getStringExtra("videoId");
        orderId = getIntent().getStringExtra("orderId");
        if (videoId == null || videoId.isEmpty()) {
            finish();
        }
        setContentView(R.layout.activity_video_list);
        this.hideSupperTitleView();
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because a starting volume of 0 calls switchMute, which
        // sets the mute button's image.
        initAudioManager();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Unregistered in onDestroy, so the receiver lives for the whole activity lifetime.
        VideoListActivity.this.registerReceiver(mVolumeReceiver, filter);

        topMargin = DensityUtil.dip2px(this, 46);
        linearLayoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(linearLayoutManager);
        videoList.setHasFixedSize(true);
        videoList.setItemSpace(topMargin, 0, true, true);
        // When an item is recycled, its player is released through the manager if it is the
        // manager's current player, otherwise directly, so players of scrolled-away items are
        // freed.
        videoList.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder != null && holder instanceof VideoAdapter.VideoHolder) {
                    NiceVideoPlayer mVideoPlayer = ((VideoAdapter.VideoHolder) holder).mVideoPlayer;
                    if (mVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    } else {
                        mVideoPlayer.release();
                    }
                }
            }
        });
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the sign is used later: a positive dy at the end of a drag means the user
                // moved towards later items.
                scrollDirectY = dy;

                // activeItem 没有时
                if (activeItem == -1) {
                    // Until some item has reported playback, any scroll event, including the one
                    // RecyclerView reports after laying out the first page, queues item 0.
                    postSwitchFocusMSG(0);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A target is picked only on the change from dragging to idle. A programmatic
                    // smooth scroll never sets dragging, so it does not pick one here.
                    if (mScrollState == RecyclerView.SCROLL_STATE_DRAGGING && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 获取第一个item和最后一个item
                        int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                        // 是否是向下滑动
                        boolean isNextPage = scrollDirectY > 0;

                        // Defaults to the first fully visible item; e.g. with items 3 and 4 fully
                        // visible, a downward drag, and 4 as the last item, the target becomes 4.
                        int targetPosition = findFirstCompletelyVisibleItemPosition;
                        // 最后一项的位置
                        int itemCount = recyclerView.getAdapter().getItemCount() - 1;


                        // 偏移模式下，在最后一页滑动到中间状态将无法获取到最后item，因此强制赋值，让手动滑动到中间状态是最后一个显示标记
                        if (isNextPage && findLastCompletelyVisibleItemPosition == itemCount) {
                            // 滑动到底了
                            targetPosition = findLastCompletelyVisibleItemPosition;
                        }


                        // 如果是同一个页面，不进行处理
                        if (targetPosition == activeItem) {
                            // Returning here skips the mScrollState update; the next drag sets it
                            // again.
                            return;
                        }
                        postSwitchFocusMSG(targetPosition);
                    }
                    mScrollState = newState;
                }
            }
        });


        // Pull-to-refresh is turned off; the listener below restarts from page 1 and clears the
        // adapter only if a refresh is triggered.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                adapter.clean();
                loadData(page, 10);
            }
        });
        videoList.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request and onFail does not step it back, so the
                // next load-more asks for the page after it.
                page++;
                loadData(page, 10);
            }
        });
        // Initial load of page 1 with 10 items; the adapter is created only when this returns
        // data.
        loadData(page, 10);
    }

    /**
     * Debounce: any queued switch is dropped and the new target is delivered after 300 ms. A burst
     * of scroll events, or a smooth scroll followed by a switch, therefore starts only the last
     * target.
     */
    private void postSwitchFocusMSG(int target) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", target);
        Message msg = new Message();
        msg.what = MSG_SWITCH_FOCUS;
        msg.setData(bundle);
        mHandler.removeMessages(MSG_SWITCH_FOCUS);
        mHandler.sendMessageDelayed(msg, 300);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWITCH_FOCUS) {
                Bundle data = msg.getData();
                // Falls back to 0 if the bundle lacks a position.
                int target = data.getInt("position", 0);
                switchFocus(target);
            }
        }
    };

    /**
     * 转移焦点
     *
     * @param target
     */
    private void switchFocus(int target) {
        // 是不是一个有效区间
        if (target >= 0 && target < videoList.getAdapter().getItemCount()) {
            // 是否是一个activeItem
            if (activeItem != target) {
                // 获取holder
                VideoAdapter.VideoHolder holder = findHolderByPosition(target);
                // A null holder means the target is not laid out, and nothing starts. activeItem
                // is not set here; the player listener sets it when playback reports state 3.
                if (holder != null) {
                    // An idle player is started from scratch; any other state calls restart() on
                    // the player already set up.
                    if (holder.mVideoPlayer.isIdle()) {
                        holder.mVideoPlayer.start();
                    } else {
                        holder.mVideoPlayer.restart();
                    }
                }
            }
        }
    }

    /**
     * Returns null for any position without a laid-out VideoHolder, including -1 and positions
     * scrolled off screen.
     */
    public VideoAdapter.VideoHolder findHolderByPosition(int position) {
        RecyclerView.ViewHolder viewHolder = videoList.findViewHolderForLayoutPosition(position);
        if (viewHolder != null && viewHolder instanceof VideoAdapter.VideoHolder) {
            return (VideoAdapter.VideoHolder) viewHolder;
        }
        return null;
    }

    /**
     * Sends newsVideoId, page and pageSize; the order parameter is added only when orderId equals
     * "151".
     */
    void loadData(Integer page, Integer pageSize) {
        Params params = new Params()
                .add("newsVideoId", this.videoId)
                .add("page", page)
                .add("pageSize", pageSize);
        if ("151".equals(orderId)) {
            params.add("order", this.orderId);
        }
        APIHelper.callConnect(this, "https://api.portal.example/apiv1/news/viewNewsVideoDetails", params, new APIHelper.Callback() {
            @Override
            public void onSuccess(Object obj) {
                // A response that is not a JSON array is ignored.
                if (!(obj instanceof JSONArray)) {
                    return;
                }
                JSONArray all = (JSONArray) obj;
                if (all != null && all.size() != 0) {
                    // The adapter is created on the first non-empty page and reused; each later
                    // page is appended with push.
                    if (adapter == null) {
                        adapter = new VideoAdapter(VideoListActivity.this);
                        videoList.setAdapter(adapter);
                    }
                    adapter.push(all);
                } else {
                    // An empty page shows a notice; once a list exists, load-more is also switched
                    // off so no further pages are requested.
                    if (adapter == null) {
                        PromptHelper.displayMessage(VideoListActivity.this, "没有更多视频了");
                    } else {
                        PromptHelper.displayMessage(VideoListActivity.this, "没有更多视频了");
                        videoList.setHaveMoreData(false);
                    }
                }
                // Both the success path and onFail end the load-more and refresh indicators, so
                // another load can begin.
                videoList.notifyLoadMoreFinish();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String msg) {
               videoList.notifyLoadMoreFinish();
               swipeRefreshLayout.setRefreshing(false);
            }
        }, false);
    }

    /**
     * The current player's tag holds its adapter position; -1 is returned when no player is
     * current or the tag is past the end, e.g. tag 5 with 5 items.
     */
    public int getCurrentPosition() {
        NiceVideoPlayer curNiceVideoPlayer = NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer();
        if (curNiceVideoPlayer == null) {
            return -1;
        }

        // 获取当前播放器的位置
        int tag = (int) curNiceVideoPlayer.getTag();

        if (tag >= adapter.getItemCount()) {
            return -1;
        }
        return tag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suspends playback and detaches the listener, so state callbacks arrive only between
        // onResume and onPause.
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        NiceVideoPlayerManager.instance().setVideoPlayerListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NiceVideoPlayerManager.instance().setVideoPlayerListener(mVideoPlayerListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Fully releases the current player once the activity is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mVolumeReceiver);
    }

    /**
     * True while a video plays (state 3), false on pause or when the list has no next video.
     */
    private boolean playState = false;
    /**
     * The parameter named playState shadows the field, so the field is written as
     * VideoListActivity.this.playState.
     */
    IVideoPlayerListener mVideoPlayerListener = new IVideoPlayerListener() {
        @Override
        public void onPlayStateChanged(NiceVideoPlayer videoPlayer, int playState) {
            //state 3 开始播放  4 暂停  7 播放完毕
            if (playState == 3) {
                VideoListActivity.this.playState = true;
                int curPos = getCurrentPosition();
                // When a different item starts, fadeInMarks is called on the previous holder and
                // fadeOutMarks on the new one; either call is skipped if that holder is not laid
                // out.
                if (activeItem != curPos) {
                    //隐藏信息
                    VideoAdapter.VideoHolder oldHolder = findHolderByPosition(activeItem);
                    if (oldHolder != null) {
                        oldHolder.fadeInMarks();
                    }
                    //显示信息
                    activeItem = getCurrentPosition();
                    VideoAdapter.VideoHolder activeHolder = findHolderByPosition(activeItem);
                    if (activeHolder != null) {
                        activeHolder.fadeOutMarks();
                    }
                }
            }
            if (playState == 4) {
                VideoListActivity.this.playState = false;
                return;
            }
            //视频完成播放，进行全屏接着播放下一个
            if (playState == 7) {
                // Fullscreen keeps one player and loads the next item into it. E.g. savedItem 2, 5
                // items: items 3 and 4 play with backPlayCount 1 and 2, then 2+2+1=5 is not below
                // 5, so the end notice shows.
                if (videoPlayer.isFullScreen()) {
                    if (savedItem + backPlayCount + 1 < videoList.getAdapter().getItemCount()) {
                        backPlayCount++;
                        JSONObject item = adapter.getItem(savedItem + backPlayCount);
                        if (item != null) {
                            videoPlayer.currentController().setTitle(item.getString("title"));
                            videoPlayer.setUp(item.getString("mobileUrl"), null);
                            videoPlayer.restart();
                        }
                    } else {
                        Toast.makeText(VideoListActivity.this, "已经播放完了", Toast.LENGTH_LONG).show();
                        VideoListActivity.this.playState = false;
                    }
                } else {
                    // Outside fullscreen, the next item is scrolled into view with the topMargin
                    // offset and focused after the 300 ms debounce; the last item shows the end
                    // notice instead.
                    int position = (int) videoPlayer.getTag();
                    if (position < videoList.getAdapter().getItemCount() - 1) {
                        position = position + 1;
                        videoList.smoothMoveToPosition(videoList, position, topMargin);
                        postSwitchFocusMSG(position);
                    } else {
                        Toast.makeText(VideoListActivity.this, "已经播放完了", Toast.LENGTH_LONG).show();
                        VideoListActivity.this.playState = false;
                    }
                }
            }
        }

        @Override
        public void onPlayModeChanged(NiceVideoPlayer videoPlayer, int mode) {
            // For mode 10, the player is set back to savedItem's title and URL, and the list moves
            // to savedItem + backPlayCount, e.g. 2 + 2 = 4. Any other mode records this player's
            // position as savedItem and resets backPlayCount to 0.
            int position = (int) videoPlayer.getTag();
            if (mode == 10) {
                JSONObject item = adapter.getItem(savedItem);
                if (item != null) {
                    videoPlayer.currentController().setTitle(item.getString("title"));
                    videoPlayer.setUp(item.getString("mobileUrl"), null);
                }
                videoList.smoothMoveToPosition(videoList, savedItem + backPlayCount, topMargin);
                postSwitchFocusMSG(savedItem + backPlayCount);
            } else {
                savedItem = position;
                backPlayCount = 0;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // If the player manager consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * View-click variant, for example from a layout button; it finishes without consulting the
     * player manager.
     */
    public void onBackPressed(View v) {
        finish();
    }


    /**
     * Volume to restore on unmute; saved each time muting sets the stream to 0.
     */
    private int prevVolume = 0;

    /**
     * A volume of 0 mutes and anything else unmutes; switchMute ignores unchanged states, so
     * repeated broadcasts change nothing.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (getVolume() == 0) {
                    switchMute(true);
                } else {
                    switchMute(false);
                }
            }
        }
    }

    // 初始化音量管理
    private void initAudioManager() {
        // Runs once per activity; later calls keep the existing manager.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Requests gain of audio focus on the music stream with no focus-change listener.
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            prevVolume = getVolume();
            if (prevVolume == 0) {
                switchMute(true);
            }
        }
    }

    /**
     * Flag 0 changes the music stream volume without showing the system volume UI.
     */
    public void setVolume(int index) {
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        }
    }

    /**
     * Returns 0 when there is no AudioManager, which callers read as muted.
     */
    public int getVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public int getMaxVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }


    @BindView(R.id.im_mute_btn)
    ImageView muteButton;

    /**
     * Button click toggles the current mute state.
     */
    @OnClick(R.id.im_mute_btn)
    public void switchMute() {
        switchMute(!isMute);

    }

    public void switchMute(boolean mute) {
        // Returning on an unchanged state stops a second mute from overwriting prevVolume with 0.
        if (isMute == mute) {
            return;
        }
        // 转换静音状态
        isMute = mute;
        if (isMute) {
            muteButton.setImageResource(R.drawable.page_zxsp_nav_btn_sygb);
            // Saved before zeroing so unmuting can restore it.
            prevVolume = getVolume();
            setVolume(0);
        } else {
            muteButton.setImageResource(R.drawable.page_zxsp_nav_btn_sykq);
            // 全0重置为1
            if (prevVolume == 0) {
                // A saved volume of 0, e.g. from starting muted, restores 1 so unmuting is
                // audible.
                setVolume(1);
            } else {
                setVolume(prevVolume);
            }
        }
    }

}
