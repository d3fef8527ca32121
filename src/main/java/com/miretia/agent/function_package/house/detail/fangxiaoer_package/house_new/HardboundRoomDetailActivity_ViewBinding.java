/*
 * Connects each view field of HardboundRoomDetailActivity to its view by resource id, and clears
 * those fields again in unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any root it is given. Each Utils.findRequiredViewAsType lookup
 * throws an exception naming the field if the view is absent or of another type, so the layout
 * must contain all twelve ids.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.MyScrollView;

public class HardboundRoomDetailActivity_ViewBinding implements Unbinder {
  private HardboundRoomDetailActivity target;

  public HardboundRoomDetailActivity_ViewBinding(HardboundRoomDetailActivity target) {
    // The decor view is the root of the whole window, so any view set through setContentView can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HardboundRoomDetailActivity_ViewBinding(HardboundRoomDetailActivity target,
      View source) {
    // The target is kept so unbind knows whose fields to clear.
    this.target = target;

    target.houseDetailHouseType = Utils.findRequiredViewAsType(source, R.id.house_detail_house_type, "field 'houseDetailHouseType'", RecyclerView.class);
    target.actHardboundRoomTitle = Utils.findRequiredViewAsType(source, R.id.act_hardbound_room_title, "field 'actHardboundRoomTitle'", TextView.class);
    target.actHardboundRoomStyle = Utils.findRequiredViewAsType(source, R.id.act_hardbound_room_style, "field 'actHardboundRoomStyle'", TextView.class);
    target.actHardboundRoomStandard = Utils.findRequiredViewAsType(source, R.id.act_hardbound_room_standard, "field 'actHardboundRoomStandard'", TextView.class);
    target.actHardboundRoomLayout = Utils.findRequiredViewAsType(source, R.id.act_hardbound_room_layout, "field 'actHardboundRoomLayout'", TextView.class);
    target.actHardboundRoomArea = Utils.findRequiredViewAsType(source, R.id.act_hardbound_room_area, "field 'actHardboundRoomArea'", TextView.class);
    target.actHardboundRoomDescribe = Utils.findRequiredViewAsType(source, R.id.act_hardbound_room_describe, "field 'actHardboundRoomDescribe'", TextView.class);
    target.hardboundDetailScrollview = Utils.findRequiredViewAsType(source, R.id.hardbound_detail_scrollview, "field 'hardboundDetailScrollview'", MyScrollView.class);
    target.ivHardboundHouseBack = Utils.findRequiredViewAsType(source, R.id.iv_hardbound_house_back, "field 'ivHardboundHouseBack'", ImageView.class);
    target.hardboundHouseTitleTv = Utils.findRequiredViewAsType(source, R.id.hardbound_house_title_tv, "field 'hardboundHouseTitleTv'", TextView.class);
    target.rlHardboundouseTitle = Utils.findRequiredViewAsType(source, R.id.rl_new_house_title, "field 'rlHardboundouseTitle'", RelativeLayout.class);
    target.tvHouseDetailHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_detail_house_type, "field 'tvHouseDetailHouseType'", TextView.class);
  }

  @Override
  public void unbind() {
    HardboundRoomDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.houseDetailHouseType = null;
    target.actHardboundRoomTitle = null;
    target.actHardboundRoomStyle = null;
    target.actHardboundRoomStandard = null;
    target.actHardboundRoomLayout = null;
    target.actHardboundRoomArea = null;
    target.actHardboundRoomDescribe = null;
    target.hardboundDetailScrollview = null;
    target.ivHardboundHouseBack = null;
    target.hardboundHouseTitleTv = null;
    target.rlHardboundouseTitle = null;
    target.tvHouseDetailHouseType = null;
  }
}
