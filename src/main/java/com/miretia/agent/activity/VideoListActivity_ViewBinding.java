/*
 * Looks up the activity's list, refresh layout and mute button from a root view and routes button
 * clicks to switchMute(). unbind clears those fields and the click listener, and calling it a
 * second time throws.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.LoadMoreRecyclerView;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same mute button.
   */
  private View view7f0a0863;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has another type.
    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list_recyclerview, "field 'videoList'", LoadMoreRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_list_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_mute_btn, "field 'muteButton' and method 'switchMute'");
    target.muteButton = Utils.castView(view, R.id.im_mute_btn, "field 'muteButton'", ImageView.class);
    view7f0a0863 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is done.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchMute();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
    target.swipeRefreshLayout = null;
    target.muteButton = null;

    view7f0a0863.setOnClickListener(null);
    view7f0a0863 = null;
  }
}
