/*
 * Fetches an average house price, its change rate and a month-by-month trend, fills the header
 * texts and draws a filled line chart. loadData starts the request, and on success chartData
 * parses the response. It formats the update time, the average price and the change rate. It then
 * turns the trend entries into a list of monthly prices with gaps filled, which showChart plots
 * with computed axis labels and bounds. If the request fails, the fragment's view is hidden.
 */
package com.miretia.agent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class PriceOfHouseChartFragment extends Fragment {
    private TextView updateTimeText;                    // 最近更新时间文本
    private TextView averagePriceText;                  // 市均价文本
    private TextView averagePriceUnitText;              // 市均价单位文本
    private ImageView priceChainImage;                  // 涨跌幅图片
    private TextView priceChainText;                    // 涨跌幅文本
    private LineChartView chartView;                    // 图表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before onCreateView. The handlers expect the view fields to be
        // bound by the time the response arrives.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_house_price, null);
        updateTimeText = view.findViewById(R.id.update_time_text);
        averagePriceText = view.findViewById(R.id.average_price_text);
        averagePriceUnitText = view.findViewById(R.id.average_price_unit_text);
        priceChainImage = view.findViewById(R.id.price_chain_image);
        priceChainText = view.findViewById(R.id.price_chain_text);
        chartView = view.findViewById(R.id.price_chart_view);
        return view;
    }

    /**
     * 【加载数据】
     */
    private void loadData(){
        Map<String, Object> mapParam = new HashMap<>();
        RequestHelper.httpRequire(getContext(), mapParam, "https://api2.example/apiv1/other/fetchTrendingForPrice", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> info) {
                chartData(info);
            }

            @Override
            public void doFail(int errorCode) {
                // getView() is null before onCreateView, so the view is not hidden in that case.
                if (getView() != null) {
                    getView().setVisibility(View.GONE);
                }
            }
        }, false);
    }
    /**
     * 【展示图表】
     *
     * @param prices          对应横坐标的纵坐标房价
     * @param strX_StartMonth 横坐标的开始的月份
     */
    private void showChart(List<Integer> prices, int strX_StartMonth) {
        // An empty list draws nothing and leaves the chart unchanged.
        if (prices == null || prices.size() == 0) {
            return;
        }
        int maxValue;//记录曲线图的最高纵坐标
        int minValue;//记录曲线图的最低纵坐标
        List<PointValue> uploadPointValueList = new ArrayList<>();
        List<AxisValue> axisXValues = new ArrayList<>();
        List<AxisValue> axisYValues = new ArrayList<>();
        minValue = prices.get(0);
        // maxValue starts at 0 and minValue at the first price. Gap months that chartData adds as
        // 0 can pull the minimum down to 0.
        maxValue = 0;


        //确定X轴数值
        int stepX = prices.size() / 6;
        if (1 == prices.size() % 2) {
            stepX = stepX + 1;
        }
        int doX = 0 - stepX;


        for (int i = 0; i < prices.size(); i++) {


            if (i == doX + stepX) {
                int strX_Month = strX_StartMonth + (i * 2 / stepX);//确定x轴的月份
                AxisValue xValue = new AxisValue(i);

                // Months past 12 wrap into the next year, so 13 is labelled 1月.
                xValue.setLabel((12 < strX_Month ? strX_Month - 12 : strX_Month) + "月");
                axisXValues.add(xValue);
                doX = i;

            }

            int thisPrice = prices.get(i);

            uploadPointValueList.add(new PointValue(i, thisPrice));
            if (thisPrice > maxValue) {
                maxValue = thisPrice;
            }
            if (thisPrice < minValue) {
                minValue = thisPrice;
            }
        }
        Log.d("PriceOfHouseChartFragme", "maxValue: " + maxValue + "\tminValue: " + minValue);
        //确定y轴的上下限及间隔,与图表高度一同决定
        minValue = (minValue - 200);
        maxValue = (maxValue + 200);
        int innerMin = minValue - minValue % 100;
        int innerMax = maxValue - maxValue % 100;
        DecimalFormat df = new DecimalFormat("0.00");
        Log.d("PriceOfHouseChartFragme", "maxValue: " + innerMax + "\tminValue: " + innerMin);
        int stepY = (innerMax - innerMin) / 4;

        //赋值y轴数值
        for (int i = innerMin; i <= innerMax; i += stepY) {
            String text;
            if (10000 > i) {
                text = String.valueOf(i);
            } else {
                text = df.format(i / 10000f) + "万";
            }
            Log.d("PriceOfHouseChartFragme", "label:" + text + "price:  " + i);
            axisYValues.add(new AxisValue(i).setLabel(text));
        }
        List<Line> lines = new ArrayList<>();

        Line uploadLine = new Line(uploadPointValueList);//构造曲线
        uploadLine.setPointRadius(0);//图表的折线
        uploadLine.setCubic(false);//将立方线

        uploadLine.setFilled(true);//填充折线图形下面部分
        uploadLine.setHasLines(true); //折线存在时 显示折线
        uploadLine.setHasPoints(false); // 折点是否显示 折点是折线上的小圆点
        uploadLine.setColor(0xFFFE5200); //图表的折线的颜色
        uploadLine.setStrokeWidth(1);//图表的折线宽度
        lines.add(uploadLine);


        LineChartData lineData = new LineChartData();//界面数据


        lineData.setLines(lines);
        // The fill under the line reaches down to innerMin, which is the bottom of the viewport.
        lineData.setBaseValue(innerMin);


        Axis axisX = new Axis();  //X轴
        axisX.setTextSize(13);//设置字体大小
        axisX.setTextColor(0xFF666666);//颜色
        axisX.setValues(axisXValues);  //填充X轴的坐标名称
        axisX.setHasSeparationLine(false);
        lineData.setAxisXBottom(axisX); //x 轴分割线  显示在底部
        Axis axisY = new Axis();  //Y轴

        axisY.setTextSize(12);//设置字体大小
        axisY.setTextColor(0xFFB5B5B5);//颜色
        axisY.setHasLines(true);//动态绘制的虚线
        axisY.setHasSeparationLine(false);
        axisY.setValues(axisYValues);  //填充Y轴的坐标名称


        lineData.setAxisYLeft(axisY);

        // Touch and scrolling are turned off, so the chart does not move.
        chartView.setInteractive(false);
        chartView.setScrollEnabled(false);

        chartView.setLineChartData(lineData);
        // Top and bottom are pinned to the rounded bounds so they match the Y labels. The
        // horizontal range is taken from the maximum viewport computed from the data.
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.top = innerMax;
        v.bottom = innerMin;
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
    }

    /**
     * 【读取数据】
     *
     * @param info 网络请求获取得到的数据
     */
    private void chartData(Map<String, Object> info) {
        // Expects a "content" map with monthPrice, monthRate, updateTime and a "trending" list.
        // Each trending entry holds "month" as "year-month" and "price" as an integer string.
        Map<String, Object> content = (Map<String, Object>) info.get("content");

        //获取数据源中的数值
        String strAveragePrice = PromptHelperB.removeZero(String.valueOf(content.get("monthPrice")));
        String strPriceChain = (String) content.get("monthRate");
        String strUpdateTime = (String) content.get("updateTime");
        List<Map<String, Object>> trending = (List<Map<String, Object>>) content.get("trending");
        // The entries go into a new list, so reversing does not change the response's list. A
        // missing list leaves it empty.
        List<Map<String, Object>> trendList = new ArrayList<>();
        if (trending != null) {
            trendList.addAll(trending);
        }
        // Any failure below jumps to the catch and skips the rest, including the chart. Examples
        // are an updateTime with fewer than three dash-separated parts, an empty trend list or a
        // non-integer price.
        try {
            String[] datas = strUpdateTime.split("-");
            updateTimeText.setText("最近更新："  + datas[0] + "." + datas[1] + "."+datas[2]);
            double priceChain;
            // An empty or "0" average shows the placeholder text and hides the unit.
            if (TextUtils.isEmpty(strAveragePrice) || "0".equals(strAveragePrice)) {
                averagePriceText.setText("暂无数据");
                averagePriceUnitText.setVisibility(View.GONE);
            } else {
                averagePriceText.setText(strAveragePrice);
            }
            if (TextUtils.isEmpty(strPriceChain) || "0".equals(strPriceChain)) {
                priceChain = 0;
            } else {
                priceChain = Double.parseDouble(strPriceChain);
            }
            if (0 == priceChain) {
                priceChainImage.setImageResource(R.drawable.page_index_icon_ping);
                priceChainText.setText("0.00%");
            } else if (0 > priceChain) {
                DecimalFormat df = new DecimalFormat("0.00");
                String priceString = df.format(0 - priceChain);
                priceChainImage.setImageResource(R.drawable.page_index_icon_down);
                priceChainText.setText(priceString + "%");
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                String priceString = df.format(priceChain);
                priceChainImage.setImageResource(R.drawable.page_index_icon_up);
                priceChainText.setText(priceString + "%");
            }

            Collections.reverse(trendList);//反转，获取距离最近的数据月份
            // After reversing, the last entry is taken as the latest month. The loop below walks
            // the entries from the start of the list.
            String maxMonth = (String) trendList.get(trendList.size() - 1).get("month");//最大月份
            int maxMonthPosition = Integer.parseInt(maxMonth.substring(maxMonth.indexOf("-") + 1));
            // The window covers eleven months ending at the latest month. A latest month of Y-05
            // gives start month 7 of year Y−1. A latest month of Y-11 gives 13, which becomes
            // month 1 of year Y.
            int month = maxMonthPosition + 2;// 实际数据开始月
            int year = Integer.parseInt(maxMonth.substring(0, maxMonth.indexOf("-")));
            if (12 < month) {
                month = maxMonthPosition - 10;
            } else {
                year = year - 1;
            }
            int startMonth = month;
            List<Integer> prices = new ArrayList<>();
            month = (1 > month ? 12 : month);
            for (int i = 0; i < trendList.size(); i++) {
                // When the expected-month counter passes 12, it wraps to month 1 of the next year.
                year = (12 < month ? year + 1 : year);
                month = (12 < month ? 1 : month);

                String monthTime = (String) trendList.get(i).get("month");
                int monthPosition = Integer.parseInt(monthTime.substring(monthTime.indexOf("-") + 1));
                int yearPosition = Integer.parseInt(monthTime.substring(0, monthTime.indexOf("-")));
                // Only the month number is compared here, not the year.
                if (monthPosition == month) {
                    prices.add(Integer.parseInt((String) trendList.get(i).get("price")));
                } else if (yearPosition > year || (yearPosition == year && monthPosition > month)) {
                    for (; yearPosition > year || monthPosition > month; month++) {
                        prices.add(0);
                        if (12 == month) {
                            // The counter is set to 0, and the loop's month++ then makes it month
                            // 1 of the next year.
                            month = 0;
                            year++;
                        }
                    }
                    prices.add(Integer.parseInt((String) trendList.get(i).get("price")));
                } else {
                    // Entries earlier than the window are skipped without advancing the counter.
                    continue;
                }
                month++;
            }
            // startMonth is the first plotted month and sets the X labels.
            showChart(prices, startMonth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
