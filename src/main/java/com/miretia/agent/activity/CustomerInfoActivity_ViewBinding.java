// Hand-kept ButterKnife binding (the build runs no annotation processor): binds CustomerInfoActivity's @BindView/@BindViews fields and @OnClick methods.
package com.miretia.agent.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Copies views from a root view into CustomerInfoActivity's fields, attaches four click listeners,
 * and lets unbind() undo both. One instance serves one binding, because unbind() throws on a
 * second call.
 */
public class CustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(). unbind() takes null here as the sign that
   * the bindings were already cleared.
   */
  private CustomerInfoActivity target;
  /**
   * The four views below hold this binding's click listeners and are kept only so unbind() can
   * detach them.
   */
  private View view_customer_info_call;
  private View view_customer_info_invalid;
  private View view_customer_info_project_info_check;
  private View view_customer_info_report;

  /**
   * Searches from the window's decor view, so it only works after the activity's content view is
   * set. Before that, every required lookup fails and the constructor throws.
   */
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws an IllegalStateException when the id is absent under
   * source or the view is not of the given class. One missing view therefore stops the whole
   * binding, and no field after it is set. The quoted string only names the field in that message.
   */
  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;
    target.tvCancelSafe = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.tv_cancel_safe, "field 'tvCancelSafe'", android.widget.TextView.class);
    target.cancelSageLL = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.cancel_safe_ll, "field 'cancelSageLL'", android.widget.LinearLayout.class);
    target.customerInfoInvalid = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_invalid, "field 'customerInfoInvalid'", android.widget.TextView.class);
    target.customerInfoReport = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_report, "field 'customerInfoReport'", android.widget.TextView.class);
    target.customerInfoCall = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_call, "field 'customerInfoCall'", android.widget.TextView.class);
    target.customerInfoPhoto = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_project_info_photo, "field 'customerInfoPhoto'", android.widget.ImageView.class);
    target.customerInfoProjectName = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_project_info_name, "field 'customerInfoProjectName'", android.widget.TextView.class);
    target.customerInfoAddress = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_project_info_address, "field 'customerInfoAddress'", android.widget.TextView.class);
    target.customerInfoCheck = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_project_info_check, "field 'customerInfoCheck'", android.widget.TextView.class);
    target.customerInfoName = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_name, "field 'customerInfoName'", android.widget.TextView.class);
    target.customerInfoRepeat = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_repeat, "field 'customerInfoRepeat'", android.widget.TextView.class);
    target.customerInfoPhone = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_phone, "field 'customerInfoPhone'", android.widget.TextView.class);
    target.customerInfoOrderName = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_name, "field 'customerInfoOrderName'", android.widget.TextView.class);
    target.customerInfoOrderPicture = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_picture, "field 'customerInfoOrderPicture'", android.widget.TextView.class);
    target.customerInfoOrderDate = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_date, "field 'customerInfoOrderDate'", android.widget.TextView.class);
    target.customerInfoOrderNumber = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_number, "field 'customerInfoOrderNumber'", android.widget.TextView.class);
    target.customerInfoOrderStatusLL = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_status_ll, "field 'customerInfoOrderStatusLL'", android.widget.LinearLayout.class);
    target.customerInfoOrderStatus = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_status, "field 'customerInfoOrderStatus'", android.widget.TextView.class);
    target.customerInfoOrderProgressLL = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_progress_ll, "field 'customerInfoOrderProgressLL'", android.widget.LinearLayout.class);
    target.customerInfoOrderProgress = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_order_progress, "field 'customerInfoOrderProgress'", android.widget.TextView.class);
    target.footerMenuLL = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.footer_menu_ll, "field 'footerMenuLL'", android.widget.LinearLayout.class);
    // listFilteringNull keeps argument order and drops nulls, but required lookups never return
    // null here. So tagTextViews always holds four views, index 0 for tag_one through index 3 for
    // tag_four.
    target.tagTextViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_tag_one, "field 'tagTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_tag_two, "field 'tagTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_tag_three, "field 'tagTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_tag_four, "field 'tagTextViews'", android.widget.TextView.class));
    // imageViews and timeTextViews line up by index, with four entries each from first to fourth.
    target.imageViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_first_image, "field 'imageViews'", android.widget.ImageView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_second_image, "field 'imageViews'", android.widget.ImageView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_third_image, "field 'imageViews'", android.widget.ImageView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_fourth_image, "field 'imageViews'", android.widget.ImageView.class));
    // There are only three groups, first to third. colseGroupList.get(3) throws
    // IndexOutOfBoundsException while imageViews.get(3) exists.
    target.colseGroupList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_first_group, "field 'colseGroupList'", androidx.constraintlayout.widget.Group.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_second_group, "field 'colseGroupList'", androidx.constraintlayout.widget.Group.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_third_group, "field 'colseGroupList'", androidx.constraintlayout.widget.Group.class));
    // Six lines in pairs: indices 0 and 1 are the first left and right lines, 2 and 3 the second,
    // 4 and 5 the third. For header position i the left line is 2*i and the right is 2*i+1, so i =
    // 2 gives 4 and 5.
    target.lineTextViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_first_left_line, "field 'lineTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_first_right_line, "field 'lineTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_second_left_line, "field 'lineTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_second_right_line, "field 'lineTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_third_left_line, "field 'lineTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_third_right_line, "field 'lineTextViews'", android.widget.TextView.class));
    target.timeTextViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_first_time, "field 'timeTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_second_time, "field 'timeTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_third_time, "field 'timeTextViews'", android.widget.TextView.class), Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.customer_info_header_fourth_time, "field 'timeTextViews'", android.widget.TextView.class));
    // The customer_info_call view already bound to customerInfoCall is fetched again for the click
    // binding. "method" only labels this lookup in the error message.
    view_customer_info_call = Utils.findRequiredView(source, com.miretia.agency_im.R.id.customer_info_call, "method");
    // ButterKnife's DebouncingOnClickListener ignores a click while an earlier click from any
    // debouncing listener is still being handled. It re-enables on the next main-thread message,
    // so a fast double tap calls checkProjectInfo once.
    view_customer_info_call.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkProjectInfo(clicked);
      }
    });
    // All four clicks go to checkProjectInfo with the tapped view. That method can tell invalid,
    // call, check and report apart only by the view passed in.
    view_customer_info_invalid = Utils.findRequiredView(source, com.miretia.agency_im.R.id.customer_info_invalid, "method");
    view_customer_info_invalid.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkProjectInfo(clicked);
      }
    });
    view_customer_info_project_info_check = Utils.findRequiredView(source, com.miretia.agency_im.R.id.customer_info_project_info_check, "method");
    view_customer_info_project_info_check.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkProjectInfo(clicked);
      }
    });
    view_customer_info_report = Utils.findRequiredView(source, com.miretia.agency_im.R.id.customer_info_report, "method");
    view_customer_info_report.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkProjectInfo(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so the remaining lines can still
    // reach the activity.
    CustomerInfoActivity target = this.target;
    // A second unbind() fails here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After this the activity's view fields read null, so activity code that uses them after
    // unbind() throws a NullPointerException.
    target.tvCancelSafe = null;
    target.cancelSageLL = null;
    target.customerInfoInvalid = null;
    target.customerInfoReport = null;
    target.customerInfoCall = null;
    target.customerInfoPhoto = null;
    target.customerInfoProjectName = null;
    target.customerInfoAddress = null;
    target.customerInfoCheck = null;
    target.customerInfoName = null;
    target.customerInfoRepeat = null;
    target.customerInfoPhone = null;
    target.customerInfoOrderName = null;
    target.customerInfoOrderPicture = null;
    target.customerInfoOrderDate = null;
    target.customerInfoOrderNumber = null;
    target.customerInfoOrderStatusLL = null;
    target.customerInfoOrderStatus = null;
    target.customerInfoOrderProgressLL = null;
    target.customerInfoOrderProgress = null;
    target.footerMenuLL = null;
    target.tagTextViews = null;
    target.imageViews = null;
    target.colseGroupList = null;
    target.lineTextViews = null;
    target.timeTextViews = null;
    // Listeners are detached before the view references are dropped. After that, the views no
    // longer keep the anonymous listeners, and through them the activity, reachable.
    view_customer_info_call.setOnClickListener(null);
    view_customer_info_call = null;
    view_customer_info_invalid.setOnClickListener(null);
    view_customer_info_invalid = null;
    view_customer_info_project_info_check.setOnClickListener(null);
    view_customer_info_project_info_check = null;
    view_customer_info_report.setOnClickListener(null);
    view_customer_info_report = null;
  }
}
