/*
 * Shows a bottom bar for the shared "sayRoom" AudioPlayer with the current track's title, category
 * and length, a play/pause image, a close image and a seek bar. renderView binds the views and
 * runs judgePlayStatus, which reads the player's current playlist entry into setMediaData.
 * onResume registers audioOnClick and the prepared listener so that track changes and new
 * preparations refresh the bar, and onPause removes the callback and ends the progress thread. The
 * visibility flag, the state code, the last shown audio ID and its map are static, so every
 * instance shares them.
 */
package com.miretia.agent.media.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.tool.AudioPlayer;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class XiaoErBottomLayout  extends RelativeLayout implements View.OnClickListener {
    /**
     * Static, so this flag and the state codes that onClick and playPlay write (0 on close, 2 on
     * play, 3 on pause) are shared by all instances.
     */
    private static boolean isVisible;
    private static int state;

    private View view;
    private AllReplyClicklistener clicklistener;

    /**
     * Becomes 1 once the delayed recheck is posted, so judgePlayStatus schedules itself at most
     * once per instance.
     */
    private int isCreate = 0;
    private Handler handler;
    private AudioPlayer player;
    /**
     * ID and data map of the entry last shown; setMediaData keeps showing showMap while this ID is
     * still the active, unfinished track.
     */
    private static String audioId;
    private static Map<String, Object> showMap;

    private ImageView audioImage;
    private TextView audioTitle;
    private TextView audioTime;
    private TextView audioLabel;
    private ImageView closeLayout;
    private SeekBar mediaSeekbar;

    public XiaoErBottomLayout(Context context) {
        this(context, null);
    }

    public XiaoErBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XiaoErBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (getLayoutId() == -1) {
            new RuntimeException("悬浮按钮的布局不能为空");
        }

        // Inflated without attaching so that renderView adds it and keeps the reference that
        // onClick compares against.
        View resoult = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        renderView(resoult);
    }

    public static void setIsVisible(boolean isVisible) {
        XiaoErBottomLayout.isVisible = isVisible;
    }

    public static boolean isIsVisible() {
        return isVisible;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        XiaoErBottomLayout.state = state;
    }

    // 初始化
    public void renderView(View view) {
        // Must run before the other methods, since it sets player, handler and the view fields
        // they all use.
        addView(view);
        this.view = view;

        audioImage = (ImageView) view.findViewById(R.id.iv_audio_item);
        audioTitle = (TextView) view.findViewById(R.id.audio_item_title);
        audioTime = (TextView) view.findViewById(R.id.audio_item_time);
        audioLabel = (TextView) view.findViewById(R.id.audio_item_label);
        closeLayout = (ImageView) view.findViewById(R.id.close_layout);
        mediaSeekbar = view.findViewById(R.id.xiaoer_media_seekbar);

        if (handler == null) {
            handler = new Handler();
        }
        player = AudioPlayer.getInstance(getContext(), "sayRoom");

        judgePlayStatus();

        view.setOnClickListener(this);
        audioImage.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    /**
     * Guards showProgress so that only one polling thread runs; onPause clears it, which ends that
     * thread's outer loop.
     */
    private boolean showStart = false;
    /**
     * Attached to the MediaPlayer in onResume; when a track finishes preparing, the seek bar is
     * reset to 0 with the new duration as its maximum and polling starts.
     */
    MediaPlayer.OnPreparedListener listener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            audioImage.setImageResource(R.drawable.page_index_btn_bf);
            mediaSeekbar.setMax(mediaPlayer.getDuration());
            mediaSeekbar.setProgress(0);
            showProgress();
        }
    };

    /**
     * Polls on a background thread: while the player is playing, it copies the position into the
     * seek bar every 500 ms; otherwise it idles in 500 ms steps until showStart turns false. Any
     * exception, such as an IllegalStateException from the MediaPlayer, clears showStart and ends
     * the thread.
     */
    private void showProgress() {
        if (showStart)
            return;
        showStart = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (showStart) {
                    try {
                        while (player.getMediaPlayer() != null && player.isPlaying()) {
                            int currentPosition = player.getMediaPlayer().getCurrentPosition();
                            mediaSeekbar.setProgress(currentPosition);
                            Thread.sleep(500);
                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        showStart = false;
                        e.printStackTrace();
                    } catch (IllegalStateException ie) {
                        showStart = false;
                        ie.printStackTrace();
                    } catch (Exception e) {
                        showStart = false;
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // 判断播放状态
    public void judgePlayStatus() {
        // When the player already has media, the check runs again 10 ms later so the image and
        // text catch up with the player.
        if (player == null) {
            return;
        }

        Log.d("XiaoErBottomLayout", "判断播放器状态");
        if (!player.mediaIsEmpty()) {
            if (isCreate == 0) {
                isCreate = 1;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        judgePlayStatus();
                    }
                }, 10);
            }
        }

        if (player.isPlaying()) {
            audioImage.setImageResource(R.drawable.page_index_btn_bf);
        } else {
            audioImage.setImageResource(R.drawable.page_xesf_tc_btn_zt);
        }

        List<Map<String, Object>> audiosList = player.getAudiosList();
        player.getPosition();
        // The bounds check skips the text update when the list is empty or the position is
        // negative or past the end.
        if (audiosList != null && player.getPosition() >= 0 && audiosList.size() > player.getPosition()) {
            Map<String, Object> map = audiosList.get(player.getPosition());
            if (map != null) {
                setMediaData(map, 0);
            }
        }
    }

    // 点击播放暂停按钮以及关闭按钮
    @Override
    public void onClick(View view) {
        // Clicks on the bar itself only log; closing pauses the player rather than stopping it.
        if (view.equals(this.view)) {
            Log.e("TAG", "小二说房");
        } else if (view.getId() == R.id.close_layout) {
            isVisible = false;
            setVisibility(View.GONE);
            player.pause();
            state = 0;
        } else if (view.getId() == R.id.iv_audio_item) {
            if (player.isPlaying()) {
                playPause();
                state = 3;
            } else {
                playPlay();
            }
        }
    }

    /**
     * Acts only while playing, so a repeated call does not fire reply(10) again; playPlay mirrors
     * this with reply(20).
     */
    public void playPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            audioImage.setImageResource(R.drawable.page_xesf_tc_btn_zt);

            if (clicklistener != null) {
                clicklistener.reply(10);
            }
        }
    }

    public void playPlay() {
        if (player != null && !player.isPlaying()) {
            player.play();
            audioImage.setImageResource(R.drawable.page_index_btn_bf);

            if (clicklistener != null) {
                clicklistener.reply(20);
            }
            state = 2;
        }
    }

    // Activity onResume
    public void onResume() {
        onResume(0);
    }

    /**
     * Trigger 1 makes setMediaData take the given map; onResume() passes 0, so a same, unfinished
     * track keeps its cached display.
     */
    public void onResume(int trigger) {
        player.addAudioOnClick(audioOnClick);
        List<Map<String, Object>> audiosList = player.getAudiosList();
        if (audiosList != null && player.getPosition() >= 0 && audiosList.size() > player.getPosition()) {
            Log.d("XiaoErBottomLayout", "resume");
            Map<String, Object> map = audiosList.get(player.getPosition());
            if (map != null) {
                setMediaData(map, trigger);
            }
        }
        // When resuming mid-playback, the prepared listener will not fire for the current track,
        // so the maximum is set here and polling restarts.
        if (player.getMediaPlayer() != null) {
            player.getMediaPlayer().setOnPreparedListener(listener);

            if (player.isPlaying()) {
                mediaSeekbar.setMax(player.getMediaPlayer().getDuration());
                showProgress();
            }
        }
    }

    // Activity onPause
    public void onPause() {
        // Pairs with onResume so that audioOnClick does not stay registered on the shared player.
        player.removeAudioOnClick(audioOnClick);
        showStart = false;
    }

    /**
     * Picks the map to display. The cached showMap is reused when the incoming ID equals audioId,
     * trigger is not 1, and the track is not finished (no MediaPlayer, still playing, or position
     * differs from duration). Otherwise the incoming map becomes the cache. Example: with audioId
     * "A", an incoming "A", trigger 0 and playing, the cached map is shown; with trigger 1, or
     * paused with position equal to duration, the incoming map replaces it.
     */
    private void setMediaData(Map<String, Object> map0, int trigger) {
        Map<String, Object> mapValue = map0;
        String id = (String) mapValue.get("ID");
        if (!TextUtils.isEmpty(audioId) && audioId.equals(id) && 1 != trigger
                && (player.getMediaPlayer() == null
                    || player.isPlaying() || player.getMediaPlayer().getDuration() != player.getMediaPlayer().getCurrentPosition())) {
            mapValue = XiaoErBottomLayout.showMap;
        } else {
            audioId = id;
            XiaoErBottomLayout.showMap = mapValue;
        }

        String title = (String) mapValue.get("Title");
        String categoryName = (String) mapValue.get("CategoryName");
        String audioLength = (String) mapValue.get("AudioLength");
        int sec = CommonUtil.stringToInt(audioLength, 70);
        String s = CommonUtil.secondToMinutes(sec);

        Log.d("XiaoErBottomLayout", "title:" + title + "\tcategoryName:" + categoryName);
        audioTitle.setText(title);
        audioLabel.setText(categoryName);
        audioTime.setText(s);

        if (player.isPlaying()) {
            audioImage.setImageResource(R.drawable.page_index_btn_bf);
        } else {
            audioImage.setImageResource(R.drawable.page_xesf_tc_btn_zt);
        }
    }

    /**
     * Registered in onResume. Status 1, 3 or 4 redraws from the current playlist entry with
     * trigger 1, so the new entry always replaces the cached one.
     */
    AudioPlayer.AudioOnClick audioOnClick = new AudioPlayer.AudioOnClick() {
        @Override
        public void isStatus(int status) {
            if (status == 1
                    || status == 3
                    || status == 4) {
                List<Map<String, Object>> audiosList = player.getAudiosList();
                if (audiosList != null && player.getPosition() >= 0 && audiosList.size() > player.getPosition()) {
                    Log.d("XiaoErBottomLayout", "AudioOnClick");
                    Map<String, Object> map = audiosList.get(player.getPosition());
                    setMediaData(map, 1);
                }
            }
        }
    };

    public int getLayoutId() {
        return R.layout.layout_bottom_xiaoer;
    }
}
