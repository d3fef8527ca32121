/*
 * Fills OlDropdown's three view fields by id from a source view and clears them on unbind; each
 * lookup throws, naming the field, if the id is missing or the view has another type.
 */
package com.miretia.agent.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class OlDropdown_ViewBinding implements Unbinder {
  private OlDropdown target;

  public OlDropdown_ViewBinding(OlDropdown target) {
    // The one-argument form searches the dropdown's own view tree.
    this(target, target);
  }

  public OlDropdown_ViewBinding(OlDropdown target, View source) {
    this.target = target;

    target.selected = Utils.findRequiredViewAsType(source, R.id.ol_spinner_selected_tv, "field 'selected'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.ol_spinner_indicator, "field 'indicator'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.ol_spinner, "field 'spinner'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OlDropdown target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selected = null;
    target.indicator = null;
    target.spinner = null;
  }
}
