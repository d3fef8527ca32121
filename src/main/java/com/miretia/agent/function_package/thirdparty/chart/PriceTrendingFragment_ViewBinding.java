/*
 * Connects a PriceTrendingFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id under the given root view and stores it in the matching fragment field,
 * so those fields are usable only after construction. unbind() then sets the same fields back to
 * null. The binder holds the fragment until unbind() runs, and a second unbind() call throws.
 */
package com.miretia.agent.function_package.thirdparty.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

import lecho.lib.hellocharts.view.LineChartView;

public class PriceTrendingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value here means the bindings were
   * already released.
   */
  private PriceTrendingFragment target;

  /**
   * source is the root view whose children are searched by id; every lookup below is required, so
   * the first id that is absent or bound to a view of the wrong class stops construction with an
   * exception and leaves the later fields unassigned.
   */
  public PriceTrendingFragment_ViewBinding(PriceTrendingFragment target, View source) {
    this.target = target;

    // The quoted third argument only names the field in the error message that ButterKnife raises
    // when this view cannot be found or cast.
    target.averagePriceTv = Utils.findRequiredViewAsType(source, R.id.act_house_price_average, "field 'averagePriceTv'", TextView.class);
    target.sequentialTv = Utils.findRequiredViewAsType(source, R.id.act_house_price_sequential, "field 'sequentialTv'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart_id, "field 'chart'", LineChartView.class);
    target.communityTitle = Utils.findRequiredViewAsType(source, R.id.house_price_community, "field 'communityTitle'", TextView.class);
    target.chatView = Utils.findRequiredViewAsType(source, R.id.price_trend_ll, "field 'chatView'", LinearLayout.class);
    target.squential_ll = Utils.findRequiredViewAsType(source, R.id.fragment_price_sequential_ll, "field 'squential_ll'", LinearLayout.class);
    target.squential_ver = Utils.findRequiredViewAsType(source, R.id.fragment_house_price_squential_ll, "field 'squential_ver'", LinearLayout.class);
    target.tvSquential = Utils.findRequiredViewAsType(source, R.id.act_price_sequential, "field 'tvSquential'", TextView.class);
    target.tvPlotName = Utils.findRequiredViewAsType(source, R.id.plot_name, "field 'tvPlotName'", TextView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'tvAreaName'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'tvCityName'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.bottom_type_layout, "field 'typeLayout'", LinearLayout.class);
    target.plotLayout = Utils.findRequiredViewAsType(source, R.id.plot_layout, "field 'plotLayout'", LinearLayout.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", LinearLayout.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", LinearLayout.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.house_price_community_unit, "field 'priceUnit'", TextView.class);
    target.originLayout = Utils.findRequiredViewAsType(source, R.id.origin_head_layout, "field 'originLayout'", LinearLayout.class);
    target.checkHeadLayout = Utils.findRequiredViewAsType(source, R.id.check_price_head_layout, "field 'checkHeadLayout'", LinearLayout.class);
    target.checkRegion = Utils.findRequiredViewAsType(source, R.id.check_price_region, "field 'checkRegion'", TextView.class);
    target.checkPrice = Utils.findRequiredViewAsType(source, R.id.check_price_price, "field 'checkPrice'", TextView.class);
    target.checkScopeText = Utils.findRequiredViewAsType(source, R.id.check_price_scope_text, "field 'checkScopeText'", TextView.class);
    target.chartUnit = Utils.findRequiredViewAsType(source, R.id.chart_unit, "field 'chartUnit'", TextView.class);
    target.checkUnit = Utils.findRequiredViewAsType(source, R.id.check_unit, "field 'checkUnit'", TextView.class);
    target.originUnit = Utils.findRequiredViewAsType(source, R.id.origin_unit, "field 'originUnit'", TextView.class);
    // Looked up without a class check, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.price_trending_line, "field 'line'");
    target.scopeImage = Utils.findRequiredViewAsType(source, R.id.scope_image, "field 'scopeImage'", ImageView.class);
    target.scopePercent = Utils.findRequiredViewAsType(source, R.id.check_price_scope_percent_text, "field 'scopePercent'", TextView.class);
    target.plotNamePrice = Utils.findRequiredViewAsType(source, R.id.plot_name_price, "field 'plotNamePrice'", TextView.class);
    target.areaNamePrice = Utils.findRequiredViewAsType(source, R.id.area_name_price, "field 'areaNamePrice'", TextView.class);
    target.cityNamePrice = Utils.findRequiredViewAsType(source, R.id.city_name_price, "field 'cityNamePrice'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_trending_price_Layout, "field 'priceLayout'", LinearLayout.class);
    target.scopeImageSecond = Utils.findRequiredViewAsType(source, R.id.scope_image_second, "field 'scopeImageSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    PriceTrendingFragment target = this.target;
    // A second call arrives with the field already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even for code that runs
    // afterwards.
    this.target = null;

    // Every field set in the constructor is nulled again here, so a field added there also needs a
    // line in this list.
    target.averagePriceTv = null;
    target.sequentialTv = null;
    target.chart = null;
    target.communityTitle = null;
    target.chatView = null;
    target.squential_ll = null;
    target.squential_ver = null;
    target.tvSquential = null;
    target.tvPlotName = null;
    target.tvAreaName = null;
    target.tvCityName = null;
    target.typeLayout = null;
    target.plotLayout = null;
    target.areaLayout = null;
    target.cityLayout = null;
    target.priceUnit = null;
    target.originLayout = null;
    target.checkHeadLayout = null;
    target.checkRegion = null;
    target.checkPrice = null;
    target.checkScopeText = null;
    target.chartUnit = null;
    target.checkUnit = null;
    target.originUnit = null;
    target.line = null;
    target.scopeImage = null;
    target.scopePercent = null;
    target.plotNamePrice = null;
    target.areaNamePrice = null;
    target.cityNamePrice = null;
    target.priceLayout = null;
    target.scopeImageSecond = null;
  }
}
