/*
 * Looks up each view by resource id inside a source view, stores it in the matching
 * package-visible field of an EditBasicInformationActivity, and clears those fields again on
 * unbind. The one-argument constructor searches the activity window's decor view, so the
 * activity's content view must already be set when it runs.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class EditBasicInformationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null is how a second unbind is
     * detected.
     */
    private EditBasicInformationActivity target;

    @UiThread
    public EditBasicInformationActivity_ViewBinding(EditBasicInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditBasicInformationActivity_ViewBinding(EditBasicInformationActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; otherwise binding fails at
        // once with an exception quoting the field description, so the field is never left null.
        target.etInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'etInvoiceName'", EditText.class);
        target.submitToSave = Utils.findRequiredViewAsType(source, R.id.submit_to_save, "field 'submitToSave'", TextView.class);
        target.tvCopy1 = Utils.findRequiredViewAsType(source, R.id.tv_copy_1, "field 'tvCopy1'", TextView.class);
        target.tvCopy2 = Utils.findRequiredViewAsType(source, R.id.tv_copy_2, "field 'tvCopy2'", TextView.class);
        target.tvCopy3 = Utils.findRequiredViewAsType(source, R.id.tv_copy_3, "field 'tvCopy3'", TextView.class);
        // bottomView only has to exist; it is stored as a plain View with no type check.
        target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
        target.rvPictureDisplay = Utils.findRequiredViewAsType(source, R.id.rv_picture_display, "field 'rvPictureDisplay'", RecyclerView.class);
        target.imageShowLayout = Utils.findRequiredViewAsType(source, R.id.image_show_layout, "field 'imageShowLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditBasicInformationActivity target = this.target;
        // Unbind may run once per binding; a repeat call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInvoiceName = null;
        target.submitToSave = null;
        target.tvCopy1 = null;
        target.tvCopy2 = null;
        target.tvCopy3 = null;
        target.bottomView = null;
        target.rvPictureDisplay = null;
        target.imageShowLayout = null;
    }
}
