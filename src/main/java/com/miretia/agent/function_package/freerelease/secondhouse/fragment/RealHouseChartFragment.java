/*
 * Shows a house's visit counts as a line chart with ten fixed slots, or an empty placeholder chart
 * when there is nothing to plot. The host calls initFragment after the view exists. Depending on
 * the status it either draws the placeholder at once or posts the house id to the visit-chart
 * endpoint. That reply leads to initChart with the returned list, or to initEmptyChart when
 * hasData is not "1". Both chart builders draw into the same lineChart view, fix the x range to
 * 0..9, and switch off zoom, scroll and touch.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.joda.time.DateTime;

public class RealHouseChartFragment extends Fragment {

    private LineChartView lineChart;
    private LinearLayout chartNoDatall;
    private TextView showTime;
    /**
     * Set by initFragment and read later by loadData as the houseId request parameter.
     */
    private String myHouseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_house_chart,container,false);
        showTime = view.findViewById(R.id.show_time_tv);
        lineChart = view.findViewById(R.id.line_chart);
        chartNoDatall = view.findViewById(R.id.chart_no_data);
        return view;
    }

    /**
     * Must run after onCreateView, because it writes to the showTime view found there. Status "1",
     * "2" or "4" hides the time label and draws the placeholder without any request. Any other
     * status, null included, shows the given time and loads data.
     */
    public void initFragment(String houseId, String showTime,String status){
        myHouseId = houseId;
        if("1".equals(status) || "2".equals(status) || "4".equals(status)){
            this.showTime.setVisibility(View.GONE);
            initEmptyChart();
        }else{
            this.showTime.setVisibility(View.VISIBLE);
            this.showTime.setText(showTime);
            loadData();
        }
    }

    private void initChart(List<Map<String,Object>> visitChartList){
        List<VisitBean> visitBeanList = new ArrayList<>();

        // minVisit is replaced by the first entry's visit, while maxVisit starts at 3, so the
        // scale never tops out below 3. With an empty list, min stays 0 and max stays 3, which
        // gives a step of 1 and ticks 0 to 3.
        int minVisit = 0;
        int maxVisit = 3;
        // Only the first ten entries are used, matching the ten x slots of the fixed viewport.
        for (int i = 0; i< visitChartList.size() && i<10; i++) {
            Map<String,Object> data = visitChartList.get(i);
            // The visit value must be a Double, since the cast unboxes it. Its fraction is
            // dropped, so 4.7 becomes 4.
            int visit = new BigDecimal((double) data.get("visit")).intValue();
            String dateStr = (String) data.get("date");
            // Keeps the third dash-separated part of a year-month-day string, the day of month; a
            // date with fewer than two dashes throws.
            String date = dateStr.split("-")[2];
            if(i == 0){
                minVisit = visit;
            }else{
                if(minVisit > visit){
                    minVisit = visit;
                }
            }
            if(maxVisit < visit){
                maxVisit = visit;
            }
            VisitBean visitBean = new VisitBean(visit,date);
            visitBeanList.add(visitBean);
        }

        // Splits the visit range into 3 equal integer steps, rounding up so the top tick is at
        // least the maximum. Example: min 2, max 10 gives a range of 8, a step of 3, and ticks 2,
        // 5, 8, 11. An empty range (every visit the same, such as a single entry of 10) takes a
        // step of 1.
        int y = 3;
        int a = maxVisit - minVisit;
        int term = a/y;
        int mod = a%y;
        if(mod != 0 || term == 0){
            term = term + 1;
        }

        List<PointValue> mPointValues = new ArrayList<>();
        List<AxisValue> mAxisXValues = new ArrayList<>();
        List<AxisValue> mAxisYValues = new ArrayList<>();
        // Four y ticks: the minimum and three steps above it. The last tick equals the value the
        // viewport uses as its top.
        for (int i =0 ; i<4;i++){
            int v = minVisit + term*i;
            mAxisYValues.add(new AxisValue(v));
        }
        int i =0;
        // Walks the list from its end, so the last kept entry sits at x 0 and the first at x
        // size-1. With fewer than ten entries, the right side of the 0..9 viewport stays empty.
        for(int j = visitBeanList.size()-1; j>=0; j--){
            VisitBean visitBean = visitBeanList.get(j);
            mAxisXValues.add(new AxisValue(i).setLabel(visitBean.getDate()+"日"));
            mPointValues.add(new PointValue(i,visitBean.getVisit()));
            i++;
        }
        LineChartData data = new LineChartData();
        Axis axisX = new Axis();
        axisX.setTextSize(11);
        axisX.setTextColor(0xff545454);
        axisX.setLineColor(0xffebebeb);
        axisX.setValues(mAxisXValues);
        axisX.setHasSeparationLine(false);
        data.setAxisXBottom(axisX);
        Axis axisY = new Axis();
        axisY.setTextSize(10);
        axisY.setTextColor(0xff545454);
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(false);
        axisY.setValues(mAxisYValues);
        data.setAxisYLeft(axisY);
        List<Line> lines = new ArrayList<>();
        Line line = new Line(mPointValues);
        line.setPointRadius(3);//设置折线上每个点的大小
        line.setShape(ValueShape.CIRCLE);//设置折线上每个点的形状
        line.setCubic(false);  //曲线是否平滑，true是曲线，false是折线
        line.setHasLines(true);//设置是否有折线
        line.setHasPoints(true);
        line.setPointColor(0xffff6f28);
        line.setColor(0xffff6f28);
        line.setStrokeWidth(1);
        lines.add(line);
        data.setLines(lines);

        lineChart.setZoomEnabled(false);//设置是否支持缩放
        lineChart.setInteractive(false);//设置图表是否可以与用户互动
        lineChart.setScrollEnabled(false);//设置图表是否支持当数据范围超出图表本身时可以滑动
        lineChart.setLineChartData(data);

        // Copies the chart's computed maximum viewport, then overrides all four edges, so the plot
        // spans exactly min to min+3*step and x 0 to 9 whatever the data. Setting both the maximum
        // and the current viewport keeps the shown window equal to this range.
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        int top = minVisit + term*y;
        int bot = minVisit;
        v.top = top;
        v.bottom = bot;
        v.left=0;
        v.right = 9;
        lineChart.setMaximumViewport(v);
        lineChart.setCurrentViewport(v);

    }

    /**
     * Draws axes only, with no line, and reveals the no-data layout. Y ticks are 0 to 3 under a
     * top of 4. X labels run from ten days ago at 0 to yesterday at 9; Joda's "d" pattern gives
     * the bare day of month plus 日, the same label shape initChart builds from server dates.
     */
    private void initEmptyChart(){
        chartNoDatall.setVisibility(View.VISIBLE);
        List<AxisValue> mAxisXValues = new ArrayList<>();
        List<AxisValue> mAxisYValues = new ArrayList<>();
        DateTime dateTime = new DateTime();
        DateTime nowDate = dateTime.now();
        for(int i =0; i<4; i++){
            mAxisYValues.add(new AxisValue(i));
        }
        for(int i=0; i<10; i++){
            String day = nowDate.minusDays(i+1).toString("d日");
            mAxisXValues.add(new AxisValue(9-i).setLabel(day));
        }

        LineChartData data = new LineChartData();
        Axis axisX = new Axis();
        axisX.setTextSize(11);
        axisX.setTextColor(0xff545454);
        axisX.setLineColor(0xffebebeb);
        axisX.setValues(mAxisXValues);
        axisX.setHasSeparationLine(false);
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis();
        axisY.setTextSize(10);
        axisY.setTextColor(0xff545454);
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(false);
        axisY.setValues(mAxisYValues);
        data.setAxisYLeft(axisY);

        lineChart.setZoomEnabled(false);//设置是否支持缩放
        lineChart.setInteractive(false);//设置图表是否可以与用户互动
        lineChart.setScrollEnabled(false);//设置图表是否支持当数据范围超出图表本身时可以滑动
        lineChart.setLineChartData(data);
        //设置初始加载时候，折线的大小范围
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        int top = 4;
        int bot = 0;
        v.top = top;
        v.bottom = bot;
        v.left=0;
        v.right = 9;
        lineChart.setMaximumViewport(v);
        lineChart.setCurrentViewport(v);
    }

    /**
     * On success, hasData "1" in content draws the chart from content.list, and any other value
     * draws the placeholder. The casts are unchecked, so a reply without content throws when
     * hasData is read.
     */
    private void loadData() {
        Map<String,Object> map = new HashMap<>();
        map.put("houseId",myHouseId);
        RequestHelper.httpRequire(getActivity(), map, "https://api.example/apiv1/house/findVisitChartByHouseId",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        Map<String,Object> contentMap = (Map<String, Object>) map.get("content");
                        String hasData = (String) contentMap.get("hasData");
                        if("1".equals(hasData)){
                            List<Map<String,Object>> visitList = (List<Map<String, Object>>) contentMap.get("list");
                            initChart(visitList);
                        }else{
                            initEmptyChart();
                        }
                    }

                    @Override
                    public void doFail(int index) {

                    }
                }, false);
    }



    /**
     * Holds one chart point: the whole-number visit count and the day label cut from the date
     * string.
     */
    private class VisitBean{
        private int visit;
        private String date;

        public int getVisit() {
            return visit;
        }

        public void setVisit(int visit) {
            this.visit = visit;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public VisitBean(int visit,String date){
            this.visit = visit;
            this.date = date;
        }
    }
}
