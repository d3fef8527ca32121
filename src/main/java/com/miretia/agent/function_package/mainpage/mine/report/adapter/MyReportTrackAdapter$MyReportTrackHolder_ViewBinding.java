/*
 * Fills the five view fields of a MyReportTrackHolder from its item view and clears them again on
 * unbind. The constructor looks each view up by id and checks that the two text views are
 * TextViews. A missing view or a wrong type throws, naming the quoted field in the message. unbind
 * may run only once: it drops the target first, so a second call throws IllegalStateException.
 */
package com.miretia.agent.function_package.mainpage.mine.report.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class MyReportTrackAdapter$MyReportTrackHolder_ViewBinding implements Unbinder {
  private MyReportTrackAdapter.MyReportTrackHolder target;

  @UiThread
  public MyReportTrackAdapter$MyReportTrackHolder_ViewBinding(
      MyReportTrackAdapter.MyReportTrackHolder target, View source) {
    this.target = target;

    target.myReportTrackItemIitle = Utils.findRequiredViewAsType(source, R.id.my_report_track_item_title, "field 'myReportTrackItemIitle'", TextView.class);
    target.myReportTrackItemTime = Utils.findRequiredViewAsType(source, R.id.my_report_track_item_time, "field 'myReportTrackItemTime'", TextView.class);
    target.myReportTrackItemTopLine = Utils.findRequiredView(source, R.id.my_report_track_item_top_line, "field 'myReportTrackItemTopLine'");
    target.myReportTrackItemCircleView = Utils.findRequiredView(source, R.id.my_report_track_item_circle_view, "field 'myReportTrackItemCircleView'");
    target.myReportTrackItemBottomLine = Utils.findRequiredView(source, R.id.my_report_track_item_bottom_line, "field 'myReportTrackItemBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReportTrackAdapter.MyReportTrackHolder target = this.target;
    // Checking and clearing target before the fields makes a repeat call fail here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myReportTrackItemIitle = null;
    target.myReportTrackItemTime = null;
    target.myReportTrackItemTopLine = null;
    target.myReportTrackItemCircleView = null;
    target.myReportTrackItemBottomLine = null;
  }
}
