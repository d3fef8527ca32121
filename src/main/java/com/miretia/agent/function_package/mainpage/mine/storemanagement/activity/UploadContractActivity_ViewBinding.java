/*
 * Looks up five views of the upload contract screen by id, stores them in fields of the activity,
 * and sets those fields back to null on unbind. The one-argument constructor searches the window's
 * decor view, so the activity's layout must already be set when it runs. unbind may be called only
 * once per binding, because the second call finds no target and throws IllegalStateException.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class UploadContractActivity_ViewBinding implements Unbinder {
   private UploadContractActivity target;

   public UploadContractActivity_ViewBinding(UploadContractActivity activity) {
      this(activity, activity.getWindow().getDecorView());
   }

   public UploadContractActivity_ViewBinding(UploadContractActivity target, View source) {
      this.target = target;
      // Each lookup throws IllegalStateException if the id is absent under source or the view is
      // not of the given class. The quoted text names the field in that message.
      target.tvContractTitle = Utils.findRequiredViewAsType(source, R.id.tv_contract_title, "field 'tvContractTitle'", TextView.class);
      target.submitToSave = Utils.findRequiredViewAsType(source, R.id.submit_to_save, "field 'submitToSave'", TextView.class);
      target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
      target.rvPictureDisplay = Utils.findRequiredViewAsType(source, R.id.rv_picture_display, "field 'rvPictureDisplay'", RecyclerView.class);
      target.imageShowLayout = Utils.findRequiredViewAsType(source, R.id.image_show_layout, "field 'imageShowLayout'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      UploadContractActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvContractTitle = null;
         target.submitToSave = null;
         target.bottomView = null;
         target.rvPictureDisplay = null;
         target.imageShowLayout = null;
      }
   }
}
