/*
 * Binds NoticeActivity's seven @BindView fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches from the activity's decor view, so setContentView
 * has to run before binding.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.widget.NoScrollViewPager;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has a
    // different type, so a layout mismatch shows up at bind time.
    target.llNoticeBack = Utils.findRequiredViewAsType(source, R.id.ll_notice_back, "field 'llNoticeBack'", LinearLayout.class);
    target.vpNotice = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'vpNotice'", NoScrollViewPager.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.ivNoticeLine = Utils.findRequiredViewAsType(source, R.id.iv_notice_line, "field 'ivNoticeLine'", ImageView.class);
    target.ivRemindLine = Utils.findRequiredViewAsType(source, R.id.iv_remind_line, "field 'ivRemindLine'", ImageView.class);
    target.ivNoticePoint = Utils.findRequiredViewAsType(source, R.id.iv_notice_point, "field 'ivNoticePoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // unbind works only once: target is cleared before the fields are nulled, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoticeBack = null;
    target.vpNotice = null;
    target.tvNotice = null;
    target.tvRemind = null;
    target.ivNoticeLine = null;
    target.ivRemindLine = null;
    target.ivNoticePoint = null;
  }
}
