/*
 * Robolectric tests drive the house-price screens through one AppFlow against the test Backend:
 * the evaluation form reached from the assistant page, the valuation result and its saved list,
 * and the price map with its district bubbles and trend chart. openForm, choose and fill build the
 * form-filling path that the evaluation tests share. tapMap and markers let the map tests tap a
 * place and count the bubbles the map holds. Each test runs after Backend.start and Backend.reset.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.AssistantActivity;
import com.miretia.agent.function_package.price.HousePriceMapInfoActivity;
import com.miretia.agent.function_package.price.ValuationResultsActivity;
import com.miretia.agent.function_package.price.WantEvaluateActivity;
import com.miretia.agent.function_package.release.house.ui.SearchPlotActivity;
import com.miretia.agent.function_package.thirdparty.chart.PriceTrendingFragment;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

/** House prices (assistant -> 房价评估): the evaluation form, the valuation the server works out, the saved list. */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own AppFlow.
     */
    private final AppFlow flow = new AppFlow(null);

    /**
     * Runs before every test, so each test starts from the backend's reset data.
     */
    @Before
    public void backend() {
        Backend.start();
        Backend.reset();
    }

    /** With nothing evaluated yet the list gives way to the form. */
    private WantEvaluateActivity openForm() {
        AssistantActivity assistant = flow.launch(AssistantActivity.class, null);
        flow.click(assistant.findViewById(R.id.assistant_reserved));
        WantEvaluateActivity evaluate = flow.until(WantEvaluateActivity.class);
        // The activity is on top before its form is usable, so the test goes on only once the
        // submit button exists.
        Ui.waitUntil(flow, () -> evaluate.findViewById(R.id.evaluate_submit) != null);
        return evaluate;
    }

    /**
     * Opens the picker behind a form field and picks a row of the AlertDialog it shows. item is a
     * zero-based list position, so 2 picks the third room choice. The 200 ms settle lets the
     * choice reach the form before the next step.
     */
    private void choose(int textId, int item) {
        flow.click(flow.top().findViewById(textId));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passes a null view, with the same number as both the position and the row id.
        d.getListView().performItemClick(null, item, item);
        flow.settle(200);
    }

    private void fill(WantEvaluateActivity evaluate, String area, String floor, String total) {
        flow.click(evaluate.findViewById(R.id.evaluate_plot_text));
        SearchPlotActivity plots = flow.until(SearchPlotActivity.class);
        ((EditText) plots.findViewById(R.id.act_search_such_edt)).setText("南京");
        Ui.waitUntil(flow, () -> Ui.exact(plots.findViewById(R.id.common_recycler), "南京街小区") != null);
        Ui.tapText(flow, plots.findViewById(R.id.common_recycler), "南京街小区");
        // choose clicks on flow.top(), so the form must be back on top before the room and
        // orientation pickers are used.
        flow.until(WantEvaluateActivity.class);
        choose(R.id.evaluate_room_text, 2);     // 3室
        ((EditText) evaluate.findViewById(R.id.evaluate_area_edit)).setText(area);
        choose(R.id.evaluate_forward_text, 0);  // 南北, from the server's orientations
        ((EditText) evaluate.findViewById(R.id.evaluate_current_floor_edit)).setText(floor);
        ((EditText) evaluate.findViewById(R.id.evaluate_total_floor_edit)).setText(total);
    }

    @Test
    public void aHouseIsValuedFromItsCommunityPriceAndKeptInTheList() {
        WantEvaluateActivity evaluate = openForm();
        fill(evaluate, "100", "5", "18");
        flow.click(evaluate.findViewById(R.id.evaluate_submit));

        // 100 ㎡ at the community's 11500 yuan/㎡
        ValuationResultsActivity result = flow.until(ValuationResultsActivity.class);
        // 100 ㎡ × 11500 yuan/㎡ = 1,150,000 yuan, shown as 115 in units of 万 (10,000).
        assertNotNull(flow.waitForText(result, "万(11500元/㎡)"));
        assertEquals("115", ((TextView) result.findViewById(R.id.tv_valuation_price)).getText().toString());
        assertEquals("南京街小区", ((TextView) result.findViewById(R.id.tv_valuation_title)).getText().toString());
        // The detail line joins room, area, orientation and floor over total floors with "  |  "
        // between them.
        assertNotNull(AppFlow.findText(result.getWindow().getDecorView(), "3室  |  100㎡  |  南北  |  5层/共18层"));
        // The test expects the evaluation stored under subId 501 to hold the same total of 115
        // that the screen shows.
        Map<String, Object> saved = Ui.record("evaluations", "subId", "501");
        assertEquals("115", saved.get("totalPrice"));

        // back on the list, the evaluation is there; deleting it removes it from the server
        flow.back();
        WantEvaluateActivity list = flow.until(WantEvaluateActivity.class);
        assertNotNull(flow.waitForText(list, "(11500元/㎡)"));
        // The window can hold more than one delete button, so only a shown one qualifies.
        flow.click(Ui.find(list.getWindow().getDecorView(), android.view.View.class, v -> v.getId() == R.id.assess_project_delete && v.isShown()));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Ui.tapText(flow, confirm.getWindow().getDecorView(), "确定");
        Ui.waitUntil(flow, () -> Ui.record("evaluations", "subId", "501") == null);
        // Only this user's evaluation may go: the record with evaId 1 must still be there after
        // the delete.
        assertNotNull("another user's evaluation stays", Ui.record("evaluations", "evaId", "1"));
    }

    @Test
    public void theFormNeedsACommunityAndSensibleFloors() {
        WantEvaluateActivity evaluate = openForm();
        // With nothing filled in, the missing community is reported first.
        flow.click(evaluate.findViewById(R.id.evaluate_submit));
        assertEquals("请选择小区", Ui.lastToast());
        // Floor 20 of 18 passes every other check, so only the floor rule can stop the submit.
        fill(evaluate, "100", "20", "18");
        flow.click(evaluate.findViewById(R.id.evaluate_submit));
        assertEquals("所在楼层不能大于总楼层", Ui.lastToast());
        // After the settle the form must still be on top, and no evaluation may have been saved.
        flow.settle(500);
        assertEquals(WantEvaluateActivity.class, flow.top().getClass());
        assertNull(Ui.record("evaluations", "subId", "501"));
    }

    /** Taps the bubble of the place at that point (a bubble stands above its point). */
    private void tapMap(MapView map, double lat, double lng) {
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        // Screen y grows downward, so subtracting 3 pixels moves the tap up onto the bubble.
        p.y -= 3;
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        // The up event comes 50 ms after the down event at the same point, so the map gets a short
        // tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        flow.settle(200);
    }

    @Test
    public void thePriceMapShowsDistrictPricesAndADistrictsPlates() {
        HousePriceMapInfoActivity prices = flow.launch(HousePriceMapInfoActivity.class,
                new android.content.Intent().putExtra("price", "12100").putExtra("rate", "0.8")); // the home page's price card
        MapView map = Ui.find(prices.getWindow().getDecorView(), MapView.class, v -> true);
        Ui.waitUntil(flow, () -> markers(map) == 3); // one bubble a district

        tapMap(map, 41.80, 123.45); // 沈河区
        TextView title = prices.findViewById(R.id.supper_title_tv_up);
        Ui.waitUntil(flow, () -> "沈河区".equals(title.getText().toString()));
        // 13100 is the tapped district's price, which differs from the city's 12100.
        assertNotNull(flow.waitForText(prices, "13100"));
        Ui.waitUntil(flow, () -> markers(map) == 1); // the district's one plate: 五里河
    }

    /** A district tapped on the price map: its trend is drawn on its own labels and edges, none kept from the city's. */
    @Test
    public void aDistrictsTrendTakesThePlaceOfTheCitys() {
        HousePriceMapInfoActivity prices = flow.launch(HousePriceMapInfoActivity.class,
                new android.content.Intent().putExtra("price", "12100").putExtra("rate", "0.8"));
        MapView map = Ui.find(prices.getWindow().getDecorView(), MapView.class, v -> true);
        Ui.waitUntil(flow, () -> markers(map) == 3);
        PriceTrendingFragment trend = (PriceTrendingFragment) prices.getSupportFragmentManager().findFragmentById(R.id.price_fragment);
        LineChartView chart = trend.getView().findViewById(R.id.chart_id);
        // At first the chart holds a single line, which is the city's trend.
        Ui.waitUntil(flow, () -> chart.getVisibility() == android.view.View.VISIBLE && chart.getLineChartData().getLines().size() == 1);
        // The right edge of the maximum viewport is kept so the district's chart can be compared
        // against it.
        float right = chart.getMaximumViewport().right;

        tapMap(map, 41.79, 123.40); // 和平区: its own three months
        // The first point's label naming the district shows that the city's line has been
        // replaced.
        Ui.waitUntil(flow, () -> String.valueOf(chart.getLineChartData().getLines().get(0).getValues().get(0).getLabelAsChars()).contains("和平区"));
        List<Line> lines = chart.getLineChartData().getLines();
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).getValues().size());
        assertEquals(3, chart.getLineChartData().getAxisXBottom().getValues().size()); // 2023-12, 2024-1, 2024-2
        // The right axis carries five values for the district's price range.
        assertEquals(5, chart.getLineChartData().getAxisYRight().getValues().size());
        // The right edge stays the same within 0.01 after the district's data is drawn.
        assertEquals(right, chart.getMaximumViewport().right, 0.01f);
    }

    /**
     * Counts bubbles by calling the map's markers method through reflection, so the count comes
     * from the map's own list and not from views.
     */
    private static int markers(MapView map) {
        java.util.List<?> list = org.robolectric.util.ReflectionHelpers.callInstanceMethod(map.getMap(), "markers");
        return list.size();
    }
}
