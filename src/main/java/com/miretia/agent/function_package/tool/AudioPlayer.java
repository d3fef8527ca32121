/*
 * Keeps named MediaPlayer wrappers in a process-wide map, so each use gets back the same player
 * and its state. A track is loaded by resetting the player and preparing it asynchronously; play
 * before preparation only sets playWhenPrepared, and onPrepared then starts it. When single is
 * false, completion moves position through audiosList and loads the next entry's "AudioPath" with
 * autostart. Every state change goes through notifyStatus, first to the single AudioOnClick slot
 * and then to the added listeners.
 */
package com.miretia.agent.function_package.tool;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One named audio player per use ("sayRoom", "shake", "typeHouse" ...), each around its own
 * MediaPlayer. It plays a single track or, when not single, goes on through its list of tracks.
 * Listeners hear the state: 0 prepared (duration known), 1 playing, 2 paused, 3 moved on to the
 * next track of the list, 4 stopped, 5 finished.
 */
public class AudioPlayer {

    public static final int STATUS_PREPARED = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_NEXT = 3;
    public static final int STATUS_STOPPED = 4;
    public static final int STATUS_COMPLETED = 5;

    /**
     * Keyed by use name. Entries are created on first request and are only ever added, so a player
     * and its MediaPlayer live as long as the process.
     */
    private static final Map<String, AudioPlayer> PLAYERS = new HashMap<>();

    /** Receives the player's state codes. */
    public interface AudioOnClick {
        void isStatus(int status);
    }

    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next load, stop or error; start and status reporting
     * depend on it.
     */
    private boolean prepared;
    /**
     * Records a start that was asked for before preparation finished; onPrepared consumes it.
     */
    private boolean playWhenPrepared;
    private boolean single = true;
    private String path;
    private String trackId;
    private String audioId;
    private final List<Map<String, Object>> audiosList = new ArrayList<>();
    /**
     * -1 when the loaded track is not in audiosList, which also stops list playback after that
     * track.
     */
    private int position = -1;
    private AudioOnClick audioOnClick;
    private final List<AudioOnClick> listeners = new ArrayList<>();

    private AudioPlayer() {
        init();
    }

    public static synchronized AudioPlayer getInstance(Context context, String key) {
        AudioPlayer player = PLAYERS.get(key);
        if (player == null) {
            player = new AudioPlayer();
            PLAYERS.put(key, player);
        }
        return player;
    }

    /** Pauses every player, so that only the one about to play is heard. */
    public static synchronized void pauseAll() {
        for (AudioPlayer player : PLAYERS.values()) {
            player.pause();
        }
    }

    /** Makes sure a usable MediaPlayer is there. */
    public void init() {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                notifyStatus(STATUS_PREPARED);
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    mp.start();
                    notifyStatus(STATUS_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyStatus(STATUS_COMPLETED);
                // Advances only in list mode, only when the finished track was found in the list
                // and another follows; with three tracks at position 0 this loads index 1.
                // STATUS_COMPLETED is sent before STATUS_NEXT. A next entry without "AudioPath"
                // leaves position advanced and loads nothing.
                if (!single && position >= 0 && position + 1 < audiosList.size()) {
                    position++;
                    Object next = audiosList.get(position).get("AudioPath");
                    if (next != null) {
                        load(String.valueOf(next), true);
                        notifyStatus(STATUS_NEXT);
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("AudioPlayer", "error " + what + "/" + extra + " on " + path);
                prepared = false;
                playWhenPrepared = false;
                path = null;
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener. The cleared path makes mediaIsEmpty true and play a no-op
                // until a new load.
                return true;
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** true plays one track only; false goes on through the list. */
    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setAudioOnClick(AudioOnClick audioOnClick) {
        this.audioOnClick = audioOnClick;
    }

    public void addAudioOnClick(AudioOnClick listener) {
        // A listener added twice is kept once and hears each status once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAudioOnClick(AudioOnClick listener) {
        listeners.remove(listener);
    }

    /** Id of the track now loaded (kept with the track for the screens that report it). */
    public void setAudioID(String audioId) {
        this.audioId = audioId;
    }

    public List<Map<String, Object>> getAudiosList() {
        return audiosList;
    }

    /** Index in the list of the track now loaded, -1 when none. */
    public int getPosition() {
        return position;
    }

    /** True while no track is loaded. */
    public boolean mediaIsEmpty() {
        return TextUtils.isEmpty(path);
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer can throw here in its error state, which is read as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Loads the track unless it is the one already loaded; does not start it. */
    public void comparePlay(String url) {
        // Compares by URL only; the same URL leaves the current track and its position as they
        // are.
        if (!TextUtils.equals(url, path)) {
            load(url, false);
        }
    }

    /** Starts (or resumes) the loaded track; a track still preparing starts once it is ready. */
    public void play() {
        if (mediaPlayer == null || mediaIsEmpty()) {
            return;
        }
        // Asked during preparation: the start is remembered, and onPrepared starts playback and
        // reports STATUS_PLAYING.
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            notifyStatus(STATUS_PLAYING);
        }
    }

    /** Plays the track of id: resumes it when it is the one loaded, else loads and starts it. */
    public void playClick(String id, String url) {
        // Both id and URL must match to resume; the same URL under another id reloads from the
        // beginning.
        if (TextUtils.equals(id, trackId) && TextUtils.equals(url, path)) {
            play();
        } else {
            trackId = id;
            position = indexOf(url);
            load(url, true);
        }
    }

    /** Plays the track of id from its start, whatever was playing. */
    public void forePlayClick(String id, String url) {
        trackId = id;
        position = indexOf(url);
        load(url, true);
    }

    private int indexOf(String url) {
        for (int i = 0; i < audiosList.size(); i++) {
            // Entries are compared through String.valueOf of their "AudioPath", so an entry
            // without one compares as "null".
            if (TextUtils.equals(url, String.valueOf(audiosList.get(i).get("AudioPath")))) {
                return i;
            }
        }
        return -1;
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            notifyStatus(STATUS_PAUSED);
        }
        // Cleared even when nothing is playing, so a pause during preparation cancels the pending
        // start.
        playWhenPrepared = false;
    }

    /** Stops and unloads the track. */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws when the player never started. reset afterwards returns it to the
                // idle state either way, and position is kept.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // was not started
            }
            mediaPlayer.reset();
        }
        prepared = false;
        playWhenPrepared = false;
        path = null;
        trackId = null;
        notifyStatus(STATUS_STOPPED);
    }

    private void load(String url, boolean start) {
        init();
        prepared = false;
        playWhenPrepared = start;
        path = url;
        // reset has to come first because setDataSource works only on an idle player.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e("AudioPlayer", "cannot load " + url, e);
            // After a failure the player reads as empty, and no status is sent.
            path = null;
            playWhenPrepared = false;
        }
    }

    private void notifyStatus(int status) {
        if (audioOnClick != null) {
            audioOnClick.isStatus(status);
        }
        // Iterates over a copy, so a listener may add or remove listeners from inside its own
        // callback.
        for (AudioOnClick listener : new ArrayList<>(listeners)) {
            listener.isStatus(status);
        }
    }
}
