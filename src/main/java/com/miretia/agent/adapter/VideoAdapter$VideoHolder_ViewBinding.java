/*
 * Connects a VideoAdapter.VideoHolder to its row views. The constructor finds the player, title
 * and marks views by id and stores them in the holder's fields, and unbind sets those fields back
 * to null. Each lookup fails when its required view is absent, and a second call to unbind throws.
 */
package com.miretia.agent.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class VideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.VideoHolder target;

  @UiThread
  public VideoAdapter$VideoHolder_ViewBinding(VideoAdapter.VideoHolder target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mVideoPlayer'", NiceVideoPlayer.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
    target.mMarks = Utils.findRequiredView(source, R.id.center_marks, "field 'mMarks'");
  }

  @Override
  public void unbind() {
    VideoAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mTitle = null;
    target.mMarks = null;
  }
}
