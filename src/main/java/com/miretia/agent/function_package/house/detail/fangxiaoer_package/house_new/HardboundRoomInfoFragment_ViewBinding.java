/*
 * Binds HardboundRoomInfoFragment's RecyclerView field to the house_hardbound_room_type view at
 * construction. findRequiredViewAsType fails if that view is missing or of another type. unbind
 * nulls the field, and a second unbind throws IllegalStateException.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class HardboundRoomInfoFragment_ViewBinding implements Unbinder {
  private HardboundRoomInfoFragment target;

  public HardboundRoomInfoFragment_ViewBinding(HardboundRoomInfoFragment target, View source) {
    this.target = target;

    target.houseHardboundRoomType = Utils.findRequiredViewAsType(source, R.id.house_hardbound_room_type, "field 'houseHardboundRoomType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HardboundRoomInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseHardboundRoomType = null;
  }
}
