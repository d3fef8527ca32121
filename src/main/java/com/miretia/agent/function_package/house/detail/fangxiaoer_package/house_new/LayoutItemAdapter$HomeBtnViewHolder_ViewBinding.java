/*
 * Connects the fields of LayoutItemAdapter.HomeBtnViewHolder to the views of one floor-plan row
 * and later releases them. The constructor looks up each view by id inside the row and assigns it
 * to the matching holder field, and unbind nulls those same fields. ButterKnife.bind in the holder
 * creates this object, and unbind may run only once.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxing.R;

public class LayoutItemAdapter$HomeBtnViewHolder_ViewBinding implements Unbinder {
  private LayoutItemAdapter.HomeBtnViewHolder target;

  public LayoutItemAdapter$HomeBtnViewHolder_ViewBinding(LayoutItemAdapter.HomeBtnViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type, and the quoted field name appears in that error. The ids come from three different R
    // classes, so each must exist in the inflated row layout.
    target.item_img = Utils.findRequiredViewAsType(source, R.id.pic, "field 'item_img'", ImageView.class);
    target.item_tv = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'item_tv'", TextView.class);
    target.item_tv2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'item_tv2'", TextView.class);
    target.text2Unit = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.text2Unit, "field 'text2Unit'", TextView.class);
    target.text2Start = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.text2Start, "field 'text2Start'", TextView.class);
    target.textEnd = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.textEnd, "field 'textEnd'", TextView.class);
    target.home_btn_ll = Utils.findRequiredViewAsType(source, R.id.container, "field 'home_btn_ll'", LinearLayout.class);
    target.item_pics = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.pics, "field 'item_pics'", ImageView.class);
    target.ivIsVoice = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.iv_is_voice, "field 'ivIsVoice'", ImageView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.type_house_price_layout, "field 'priceLayout'", LinearLayout.class);
    target.swqjImage = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.swqj_image, "field 'swqjImage'", ImageView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.type_image_status_image, "field 'statusImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LayoutItemAdapter.HomeBtnViewHolder target = this.target;
    // A second call throws instead of doing nothing. target is cleared before the fields are, so
    // any later call sees the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released along with the holder.
    target.item_img = null;
    target.item_tv = null;
    target.item_tv2 = null;
    target.text2Unit = null;
    target.text2Start = null;
    target.textEnd = null;
    target.home_btn_ll = null;
    target.item_pics = null;
    target.ivIsVoice = null;
    target.priceLayout = null;
    target.swqjImage = null;
    target.statusImage = null;
  }
}
