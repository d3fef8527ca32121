/*
 * Fetches weekly price-trend replies, fills the price and change headers from them, and draws the
 * series on a hellocharts line chart. The chart's X values are day counts from the start of the
 * earliest year shown. A public loadData overload picks the mode, and the request callback then
 * runs prepareTitle for the headers. It then draws with prepareLine(bean), or with prepareLine
 * plus chartShow once the last chained reply is in, and finally posts a delayed message whose
 * handler animates and zooms. setInfo and setPoint serve both drawings and write into the shared
 * lines, axis and viewport fields, while views bound in onCreateView must exist before any loader
 * or view setter runs.
 */
package com.miretia.agent.function_package.thirdparty.chart;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Utils;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.bean.HousePriceBean;
import com.miretia.agent.function_package.connect.OKHttpHelper;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.joda.time.DateTime;

/**
 * Shows house price trends as a line chart plus price and change headers. Data comes either from
 * one request (single series) or from a chained city, region and community request (up to three
 * series). Series, axis values and the viewport live in fields that the chart-building steps add
 * to; each drawing starts them afresh.
 */
public class PriceTrendingFragment extends Fragment {
    @BindView(R.id.area_name)
    TextView tvAreaName;
    @BindView(R.id.area_name_price)
    TextView areaNamePrice;
    @BindView(R.id.city_name)
    TextView tvCityName;
    @BindView(R.id.city_name_price)
    TextView cityNamePrice;
    @BindView(R.id.plot_name)
    TextView tvPlotName;
    @BindView(R.id.plot_name_price)
    TextView plotNamePrice;
    @BindView(R.id.city_layout)
    LinearLayout cityLayout;
    @BindView(R.id.area_layout)
    LinearLayout areaLayout;
    @BindView(R.id.plot_layout)
    LinearLayout plotLayout;
    @BindView(R.id.act_house_price_sequential)
    TextView sequentialTv;
    @BindView(R.id.act_house_price_average)
    TextView averagePriceTv;
    @BindView(R.id.price_trending_price_Layout)
    LinearLayout priceLayout;
    @BindView(R.id.house_price_community)
    TextView communityTitle;
    @BindView(R.id.fragment_house_price_squential_ll)
    LinearLayout squential_ver;
    @BindView(R.id.price_trending_line)
    View line;
    @BindView(R.id.fragment_price_sequential_ll)
    LinearLayout squential_ll;
    @BindView(R.id.act_price_sequential)
    TextView tvSquential;
    @BindView(R.id.house_price_community_unit)
    TextView priceUnit;
    @BindView(R.id.bottom_type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.check_price_head_layout)
    LinearLayout checkHeadLayout;
    @BindView(R.id.check_price_region)
    TextView checkRegion;
    @BindView(R.id.check_price_price)
    TextView checkPrice;
    @BindView(R.id.scope_image)
    ImageView scopeImage;
    @BindView(R.id.scope_image_second)
    ImageView scopeImageSecond;
    @BindView(R.id.check_price_scope_text)
    TextView checkScopeText;
    @BindView(R.id.check_price_scope_percent_text)
    TextView scopePercent;
    @BindView(R.id.origin_head_layout)
    LinearLayout originLayout;
    @BindView(R.id.check_unit)
    TextView checkUnit;
    @BindView(R.id.origin_unit)
    TextView originUnit;

    /**
     * Set on ACTION_MOVE once the gesture detector reports a mostly horizontal scroll, and cleared
     * on ACTION_DOWN, so it lasts for one touch sequence.
     */
    private boolean scrollLock = false;
    /**
     * Reference point that the ACTION_UP check measures curP against.
     */
    private PointF downP = new PointF();
    /**
     * Latest touch position, updated at the start of every touch event on the chart.
     */
    private PointF curP = new PointF();
    /**
     * Counts empty responses in the city, region, community chain. A new chain starts it at 0, so
     * the chart hides once all three steps of one chain came back empty.
     */
    private int emptyNum = 0;

    @BindView(R.id.price_trend_ll)
    LinearLayout chatView;
    @BindView(R.id.chart_id)
    LineChartView chart;
    @BindView(R.id.chart_unit)
    TextView chartUnit;
    /**
     * Replies of the city, region and community steps of the chain. Each stays null when its step
     * returned no points, and prepareLine draws a series only for the non-null ones.
     */
    private HousePriceBean cityBean;
    private HousePriceBean areaBean;
    private HousePriceBean plotBean;
    GestureDetectorCompat gestureDetectorCompat;
    /**
     * Sent as the next chain step's parameter and used as the region and community series keys in
     * point labels.
     */
    private String region;
    private String community;
    /**
     * Header texts prepareTitle falls back to for a zero price or a non-positive rate. Each public
     * loader sets them just after sending its request.
     */
    private String defaultPrice;
    private String defaultPercent;
    /**
     * Layout mode stored by showView. The value "level" also replaces the title in loadData(Map).
     */
    private String isFlag;
    /**
     * Series key put into point labels when a single series is drawn.
     */
    private String singleName;
    private LineChartData data;
    /**
     * Built from the chart's maximum viewport in onCreateView and reshaped by each drawing: left
     * and right come from the point X values, bottom and top from the rounded price range.
     */
    private Viewport v;
    /**
     * True until the first point of a drawing is placed, so that point sets both viewport edges.
     * Later points only widen them.
     */
    boolean isFirst = true;
    /**
     * Series, X labels and Y labels of the chart; each drawing clears them before it adds its own.
     */
    List<Line> lines = new ArrayList<Line>();
    List<AxisValue> axisValues = new ArrayList<AxisValue>();
    List<AxisValue> axisYValues = new ArrayList<AxisValue>();
    /**
     * Community id from setSubId. While it is non-empty, header writers treat the level named by
     * type as owned by detail data.
     */
    private String subId = "";
    /**
     * Set by setBaseDate. Like a non-empty subId, it makes the chain skip the price of the level
     * named by type, and it makes prepareTitle skip rate and price unless type is 10.
     */
    private boolean isDate = false;
    /**
     * Level owned by detail data: 1 community, 2 region and 3 city, matching setBaseDate's switch.
     * 10 makes prepareTitle write the price but not the rate, and -1 matches no level.
     */
    private int type = -1;


    public void setDate(boolean date) {
        isDate = date;
    }

    /**
     * Read when each reply is handled, so a change applies only to replies that arrive afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Needs the views bound by onCreateView.
     */
    public void setLine(int visible) {
        line.setVisibility(visible);
    }

    public void setTitleTextSize(int size) {
        communityTitle.setTextSize(size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.price_trending_layout, container, false);
        ButterKnife.bind(this, view);
        gestureDetectorCompat = new GestureDetectorCompat(getActivity(), gestureListener);
        // The chart stays hidden until a callback finds points to draw.
        chart.setVisibility(View.INVISIBLE);
        chart.setOnValueTouchListener(new ValueTouchListener());
        // With automatic calculation off, the chart keeps the maximum viewport the drawing methods
        // set instead of fitting it to the data.
        chart.setViewportCalculationEnabled(false);
        // Keeps a parent scroll container from taking over touches on the chart, so the chart can
        // pan and zoom along the time axis. Returning false leaves the event to the chart's own
        // handling; only a tap-sized ACTION_UP is consumed.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                curP.x = event.getX();
                curP.y = event.getY();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollLock = false;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The detector sees only MOVE events here. It returns true for a step of more
                    // than 20 px sideways and under 20 px vertically.
                    if (gestureDetectorCompat.onTouchEvent(event)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        scrollLock = true;
                    }

                    // Until a horizontal scroll is seen, the parent is still kept out, and false
                    // lets the chart process the move.
                    if (!scrollLock) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }

                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A lift within 5 px of downP on both axes counts as a tap and is consumed.
                    if (Math.abs(downP.x - curP.x) < 5 && Math.abs(downP.y - curP.y) < 5) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                return false;
            }
        });
        // v is a separate object built from the chart's maximum viewport. Edits to it reach the
        // chart only through setMaximumViewport and setCurrentViewport.
        v = new Viewport(chart.getMaximumViewport());
        return view;
    }

    /**
     * Any value other than the two handled ones leaves both layouts unchanged, but it is still
     * stored and checked in loadData(Map).
     */
    public void showView(String isFlag) {
        this.isFlag = isFlag;
        if ("vertical".equals(isFlag)) {
            squential_ver.setVisibility(View.VISIBLE);
            squential_ll.setVisibility(View.GONE);
        } else if ("level".equals(isFlag)) {
            squential_ver.setVisibility(View.GONE);
            squential_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds up to three series from cityBean, areaBean and plotBean on one shared X scale and one
     * Y range. setInfo runs once per present reply, and the max and min are carried through the
     * array so the Y range covers all series. Every series is placed relative to minTime, the
     * earliest point of any reply. Replies must list points newest first, since index 0 is read as
     * the latest time and the last index as the earliest.
     */
    private void prepareLine() {
        lines.clear();
        axisValues.clear();
        axisYValues.clear();
        isFirst = true;
        List<Long> cityTimes = null;
        ArrayList<Integer> cityGaps = null;
        ArrayList<PointValue> cityPoints = null;
        ArrayList<Integer> cityMonths = null;
        ArrayList<Integer> cityX = null;
        int cityMax = 0;
        int cityAve = 0;
        int cityMin = Integer.MAX_VALUE;

        if (cityBean != null && cityBean.getContent() != null && cityBean.getContent().getResult() != null) {
            cityPoints = new ArrayList<PointValue>();
            cityTimes = new ArrayList<>();
            cityMonths = new ArrayList<>();
            cityGaps = new ArrayList<>();
            cityX = new ArrayList<>();
            // The array holds average, max and min. The first step starts max at 0 and min at
            // Integer.MAX_VALUE, so the first price replaces both.
            int array[] = {0, 0, Integer.MAX_VALUE};
            setInfo(cityBean, cityTimes, cityMonths, cityGaps, array);
            cityAve = array[0];
            cityMax = array[1];
            cityMin = array[2];
        }
        List<Long> areaTimes = null;
        ArrayList<PointValue> areaPoints = null;
        ArrayList<Integer> areaMonths = null;
        ArrayList<Integer> areaGaps = null;
        ArrayList<Integer> areaX = null;
        int areaAve = 0;
        if (areaBean != null && areaBean.getContent() != null && areaBean.getContent().getResult() != null) {
            areaPoints = new ArrayList<PointValue>();
            areaTimes = new ArrayList<>();
            areaMonths = new ArrayList<>();
            areaGaps = new ArrayList<>();
            areaX = new ArrayList<>();
            // Seeded with the running max and min, so the range widens across series instead of
            // restarting.
            int array[] = {0, cityMax, cityMin};
            setInfo(areaBean, areaTimes, areaMonths, areaGaps, array);
            areaAve = array[0];
            cityMax = array[1];
            cityMin = array[2];
        }
        List<Long> plotTimes = null;
        ArrayList<PointValue> plotPoints = null;
        ArrayList<Integer> plotMonths = null;
        ArrayList<Integer> plotGaps = null;
        ArrayList<Integer> plotX = null;
        int plotAve = 0;
        if (plotBean != null && plotBean.getContent() != null && plotBean.getContent().getResult() != null) {
            plotPoints = new ArrayList<PointValue>();
            plotTimes = new ArrayList<>();
            plotMonths = new ArrayList<>();
            plotGaps = new ArrayList<>();
            plotX = new ArrayList<>();
            int array[] = {0, cityMax, cityMin};
            setInfo(plotBean, plotTimes, plotMonths, plotGaps, array);
            plotAve = array[0];
            cityMax = array[1];
            cityMin = array[2];
        }
        // A missing series contributes Long.MAX_VALUE and so never becomes the minimum. At least
        // one reply is stored when this runs, because the callback stops first if all three are
        // null.
        long minTime = Math.min(cityTimes == null ? Long.MAX_VALUE : cityTimes.get(cityTimes.size() - 1), areaTimes == null ? Long.MAX_VALUE : areaTimes.get(areaTimes.size() - 1));
        minTime = Math.min(minTime, plotTimes == null ? Long.MAX_VALUE : plotTimes.get(plotTimes.size() - 1));
        DateTime dateTime = new DateTime(minTime);
        // Day of the year of minTime, which becomes the X value of the earliest point of all
        // series.
        int calYear = dateTime.getDayOfYear();
        // Example: minTime on 5 March of a non-leap year (day 64) and a series whose earliest
        // point is 12 days later. That series' first X is 64 + 12 = 76.
        if (cityBean != null) {
            setPoint(cityTimes, minTime, calYear, cityX, cityGaps, cityAve, cityMonths, cityPoints, "#a3b5ec", "沈阳");
        }
        if (areaBean != null) {
            setPoint(areaTimes, minTime, calYear, areaX, areaGaps, areaAve, areaMonths, areaPoints, "#88c75e", region);
        }
        if (plotBean != null) {
            setPoint(plotTimes, minTime, calYear, plotX, plotGaps, plotAve, plotMonths, plotPoints, "#ff9500", community);
        }

        int minYear = dateTime.getYear();
        int minMonth = dateTime.getMonthOfYear();
        // X labels start at the first day of minTime's month, which falls on or before the
        // earliest point.
        DateTime minDateTime = new DateTime(minYear, minMonth, 1, 0, 0);
        int dayofyear = minDateTime.getDayOfYear();
        AxisValue axis = new AxisValue(dayofyear);
        axis.setLabel(minYear + "-" + minMonth);
        axisValues.add(axis);
        // Missing series count as 0 here, so maxTime is the newest point among present replies.
        long maxTime = Math.max(cityTimes == null ? 0L : cityTimes.get(0), areaTimes == null ? 0L : areaTimes.get(0));
        maxTime = Math.max(maxTime, plotTimes == null ? 0L : plotTimes.get(0));
        DateTime dateTime1 = new DateTime(maxTime);
        int maxYear = dateTime1.getYear();
        int maxMonth = dateTime1.getMonthOfYear();
        // Adds one label per month up to the newest point's month. Each label's X is the day of
        // the year of that month's first day, raised by whole earlier years whenever it falls at
        // or below the previous label. Example from November 2019: Nov is 305 and Dec is 335. 1
        // January 2020 is day 1, and adding 365 for 2019 gives 366, matching point X values that
        // run past the year end.
        while (minYear < maxYear || minMonth < maxMonth) {
            minMonth++;
            // Rolls over to January, and the break keeps the month count from passing the last
            // year.
            if (minMonth > 12) {
                if (minYear >= maxYear) {
                    break;
                }
                ++minYear;
                minMonth = 1;
            }
            DateTime dateTime2 = new DateTime(minYear, minMonth, 1, 0, 0);
            int dayOfYear1 = dateTime2.getDayOfYear();
            int i = 1;
            while (dayOfYear1 <= dayofyear) {
                int year1 = minYear - i;
                // Adds the length of the year before minYear, then of the one before that if still
                // needed: 366 for Gregorian leap years, else 365.
                if ((year1 % 4 == 0 && year1 % 100 != 0) || (year1 % 400 == 0)) {
                    dayOfYear1 += 366;
                } else {
                    dayOfYear1 += 365;
                }
                i++;
            }
            dayofyear = dayOfYear1;
            AxisValue axis1 = new AxisValue(dayofyear);
            axis1.setLabel(minYear + "-" + minMonth);
            axisValues.add(axis1);
        }

        // Floors the minimum to a hundred and raises the maximum to the next hundred, even when it
        // is already a multiple of 100. Four labels at quarter steps are each rounded to the
        // nearest hundred, then y2 is added. Example: min 12345 and max 15678 give y1 12300, y2
        // 15700, step 850 and labels 12300, 13200, 14000, 14900, 15700.
        int y1 = cityMin - cityMin % 100;
        int y2 = cityMax + (100 - cityMax % 100);
        int step = (y2 - y1) / 4;
        for (int i = 0; i < 4; i++) {
            int price = step * i + y1;
            int remainder = price % 100;
            if (remainder != 0) {
                if (remainder >= 50) {
                    price = price + (100 - remainder);
                } else {
                    price = price - remainder;
                }
            }
            AxisValue axisY = new AxisValue(price);
            axisY.setLabel(price + "");
            axisYValues.add(axisY);
        }
        AxisValue axisY = new AxisValue(y2);
        axisY.setLabel(y2 + "");
        axisYValues.add(axisY);
        v.top = y2;
        v.bottom = y1;
        // A 0.5% margin keeps the highest points off the top edge, and the right edge gains seven
        // days of room.
        v.top *= 1.005;
        v.right += 7;
    }

    /**
     * Parses the reply's average price as an int, so it must be a plain integer string. Each
     * point's time and unit price are copied in reply order while array[1] and array[2] widen.
     * gaps gets the whole days between neighbours, truncated: points 7 days and 3 hours apart give
     * 7.
     */
    private void setInfo(HousePriceBean bean, List<Long> time, List<Integer> price, List<Integer> gaps, int array[]) {
        int ave = Integer.valueOf(bean.getContent().getAveragePrice());
        array[0] = ave;
        for (HousePriceBean.ContentBean.ResultBean bean1 : bean.getContent().getResult()) {
            time.add(bean1.getTrendingTime());
            price.add(bean1.getUnitPrice());
            if (bean1.getUnitPrice() > array[1]) {
                array[1] = bean1.getUnitPrice();
            }
            if (bean1.getUnitPrice() < array[2]) {
                array[2] = bean1.getUnitPrice();
            }
        }
        for (int i = 0; i < time.size() - 1; i++) {
            long l = time.get(i) - time.get(i + 1);
            int gap = (int) (l / 86400000);
            gaps.add(gap);
        }
    }

    /**
     * Turns one series into X positions and a Line. With minTime 0, the first X is the earliest
     * point's own day of year; otherwise it is offset from calYear by the days since minTime. Gaps
     * are walked oldest first, then X is reversed back to the newest-first order of cityTimes.
     * Reversing cityGaps changes the caller's list, so each gap list may go through here only
     * once.
     */
    private void setPoint(List<Long> cityTimes, long minTime, int calYear, List<Integer> cityX, List<Integer> cityGaps, int cityAve, List<Integer> cityMonths, List<PointValue> cityPoints, String color, String key) {
        int initDay;
        if (minTime == 0) {
            long value = cityTimes.get(cityTimes.size() - 1);
            DateTime dateTime2 = new DateTime(value);
            initDay = dateTime2.getDayOfYear();
        } else {
            initDay = calYear + (int) ((cityTimes.get(cityTimes.size() - 1) - minTime) / 86400000);
        }
        cityX.add(initDay);
        Collections.reverse(cityGaps);
        for (int i = 0; i < cityGaps.size(); i++) {
            initDay += cityGaps.get(i);
            cityX.add(initDay);
        }
        Collections.reverse(cityX);
        // Each point starts at the series average and targets its real price. The data animation
        // the handler starts moves the points from the average line to their values.
        for (int i = 0; i < cityTimes.size(); i++) {
            PointValue pointValue = new PointValue(cityX.get(i), cityAve);
            pointValue.setTarget(cityX.get(i), cityMonths.get(i));
            cityPoints.add(pointValue);
            if (isFirst || v.left > cityX.get(i)) {
                v.left = cityX.get(i);
            }

            if (isFirst || v.right < cityX.get(i)) {
                v.right = cityX.get(i);
            }
            isFirst = false;
            DateTime dateTime1 = new DateTime(cityTimes.get(i));
            // The month and day are cut from a formatted date and stripped of a leading zero, so
            // 07 March becomes 3月7日. The label then adds the series key and the price.
            String s = dateTime1.toString("MM月dd日");
            String month = s.substring(0, s.indexOf("月"));
            String day = s.substring(s.indexOf("月") + 1, s.indexOf("日"));
            if (month.length() == 2) {
                if (month.substring(0, 1).equals("0")) {
                    month = month.substring(1);
                }
            }
            if (day.length() == 2) {
                if (day.substring(0, 1).equals("0")) {
                    day = day.substring(1);
                }
            }
            String newDataString = month + "月" + day + "日";
            pointValue.setLabel(newDataString + key + "：" + cityMonths.get(i) + "元/㎡");
        }
        // Straight segments with circle points; labels are hidden except on the selected point.
        Line line = new Line(cityPoints);
        line.setColor(Color.parseColor(color));
        line.setShape(ValueShape.CIRCLE);
        line.setStrokeWidth(2);
        line.setPointRadius(4);
        line.setCubic(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(true);
        lines.add(line);
    }

    /**
     * Single-series drawing using the same point, X-label and Y-label steps as the chained
     * version. X starts at the earliest point's own day of year, the chart is set up here instead
     * of in chartShow, and the viewport is not widened to the month labels. The reply must hold at
     * least one point, which the callback checks before calling.
     */
    private void prepareLine(HousePriceBean bean) {
        lines.clear();
        axisValues.clear();
        axisYValues.clear();
        isFirst = true;
        int ave = Integer.valueOf(bean.getContent().getAveragePrice());
        ArrayList<PointValue> cityPoints = new ArrayList<PointValue>();
        List<Long> cityTimes = new ArrayList<>();
        ArrayList<Integer> cityMonths = new ArrayList<>();
        ArrayList<Integer> cityGaps = new ArrayList<>();
        ArrayList<Integer> cityX = new ArrayList<>();
        int array[] = {0, 0, Integer.MAX_VALUE};
        setInfo(bean, cityTimes, cityMonths, cityGaps, array);
        // minTime 0 selects the own-day-of-year start in setPoint, and the average becomes the
        // animation start value of every point.
        setPoint(cityTimes, 0, 0, cityX, cityGaps, ave, cityMonths, cityPoints, "#FF5200", singleName);
        int cityMax = array[1];
        int cityMin = array[2];
        // 设置 X 轴要展示的数据
        DateTime dateTime = new DateTime(cityTimes.get(cityTimes.size() - 1));
        int minYear = dateTime.getYear();
        int minMonth = dateTime.getMonthOfYear();
        DateTime minDateTime = new DateTime(minYear, minMonth, 1, 0, 0);
        int dayofyear = minDateTime.getDayOfYear();
        AxisValue axis = new AxisValue(dayofyear);
        axis.setLabel(minYear + "-" + minMonth);
        axisValues.add(axis);
        long maxTime = cityTimes.get(0);
        DateTime dateTime1 = new DateTime(maxTime);
        int maxYear = dateTime1.getYear();
        int maxMonth = dateTime1.getMonthOfYear();
        while (minYear < maxYear || minMonth < maxMonth) {
            minMonth++;
            if (minMonth > 12) {
                if (minYear >= maxYear) {
                    break;
                }
                ++minYear;
                minMonth = 1;
            }
            DateTime dateTime2 = new DateTime(minYear, minMonth, 1, 0, 0);
            Log.d("PriceTrendingFragment", "minYear:" + minYear + "\tminMonth:" + minMonth);
            Log.d("PriceTrendingFragment", dateTime2.getYear() + "-" + dateTime2.getMonthOfYear() + "-" + dateTime2.getDayOfMonth());
            int dayOfYear1 = dateTime2.getDayOfYear();
            int i = 1;
            while (dayOfYear1 <= dayofyear) {
                int year1 = minYear - i;
                if ((year1 % 4 == 0 && year1 % 100 != 0) || (year1 % 400 == 0)) {
                    dayOfYear1 += 366;
                } else {
                    dayOfYear1 += 365;
                }
                i++;
            }
            dayofyear = dayOfYear1;
            AxisValue axis1 = new AxisValue(dayofyear);
            axis1.setLabel(minYear + "-" + minMonth);
            axisValues.add(axis1);
        }

        int y1 = cityMin - cityMin % 100;
        int y2 = cityMax + (100 - cityMax % 100);
        int step = (y2 - y1) / 4;
        for (int i = 0; i < 4; i++) {
            int price = step * i + y1;
            int remainder = price % 100;
            if (remainder != 0) {
                if (remainder >= 50) {
                    price = price + (100 - remainder);
                } else {
                    price = price - remainder;
                }
            }
            AxisValue axisY = new AxisValue(price);
            axisY.setLabel(price + "");
            axisYValues.add(axisY);
        }
        AxisValue axisY = new AxisValue(y2);
        axisY.setLabel(y2 + "");
        axisYValues.add(axisY);
        v.top = y2;
        v.bottom = y1;
        v.top = (float) (v.top * 1.005);
        v.right += 7;
        data = new LineChartData(lines);
        Axis axisX = new Axis().setAutoGenerated(false).setMaxLabelChars(5).setHasLines(true).setValues(axisValues).setTextColor(Color.GRAY);
        Axis axisY1 = new Axis().setMaxLabelChars(5).setHasLines(true).setTextColor(Color.GRAY).setValues(axisYValues);
        data.setAxisXBottom(axisX);
        data.setAxisYRight(axisY1);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);
        // Maximum and current viewport are both v, so the chart opens on the whole range before
        // the handler zooms in.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        // Selection lets a tapped point show its label, and zoom is limited to the time axis.
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
    }

    /**
     * Hands the chained series to the chart with month labels on X and price labels on the right.
     */
    private void chartShow() {
        data = new LineChartData(lines);
        Axis axisX = new Axis().setAutoGenerated(false).setMaxLabelChars(1).setHasLines(true).setValues(axisValues).setTextColor(Color.GRAY);
        Axis axisY1 = new Axis().setMaxLabelChars(5).setHasLines(true).setTextColor(Color.GRAY).setValues(axisYValues);
        data.setAxisXBottom(axisX);
        data.setAxisYRight(axisY1);
        // Widens the viewport to the first and last month labels when they fall outside the
        // points, so the first label is not cut off.
        if (v.left > axisValues.get(0).getValue()) {
            v.left = axisValues.get(0).getValue();
        }
        if (v.right < axisValues.get(axisValues.size() - 1).getValue()) {
            v.right = axisValues.get(axisValues.size() - 1).getValue();
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
    }

    /**
     * A non-empty id starts a detail lookup whose reply reaches setBaseDate as the community
     * level. The stored id also changes the header rules while it is set.
     */
    public void setSubId(String subId) {
        this.subId = subId;
        if (!TextUtils.isEmpty(subId)) {
            getPlotDetail(subId);
        }
    }

    public void loadData(String region, String community) {
        loadData(region, community, false);
    }

    /**
     * Starts the chain with an empty parameter map, which later steps clear and refill. isTenement
     * only hides the price block.
     */
    public void loadData(String region, String community, boolean isTenement) {
        if (isTenement) {
            priceLayout.setVisibility(View.GONE);
        }
        typeLayout.setVisibility(View.VISIBLE);
        this.region = region;
        this.community = community;
        tvPlotName.setText(community);
        tvAreaName.setText(region);
        // A new chain keeps no series or empty count from an earlier one.
        cityBean = areaBean = plotBean = null;
        emptyNum = 0;
        Map<String, Object> map = new HashMap<>();
        loadData(map, "city");
        priceUnit.setVisibility(View.VISIBLE);
        communityTitle.setText("小区房价走势");
        // Read by prepareTitle when the replies are handled.
        defaultPrice = "暂无数据";
        defaultPercent = "----";
    }


    /**
     * Same chain as the two-name loader, with all three price texts shown and either the caller's
     * title or a fixed default.
     */
    public void loadData(String title, String region, String community) {
        typeLayout.setVisibility(View.VISIBLE);
        plotNamePrice.setVisibility(View.VISIBLE);
        areaNamePrice.setVisibility(View.VISIBLE);
        cityNamePrice.setVisibility(View.VISIBLE);
        this.region = region;
        this.community = community;
        tvPlotName.setText(community);
        tvAreaName.setText(region);
        cityBean = areaBean = plotBean = null;
        emptyNum = 0;
        Map<String, Object> map = new HashMap<>();
        loadData(map, "city");
        if (TextUtils.isEmpty(title)) {
            communityTitle.setText("沈阳市房价走势");
        } else {
            communityTitle.setText(title);
        }
        defaultPrice = "暂无数据";
        defaultPercent = "----";
    }

    /**
     * Single-series mode with the compact header. The region name becomes both the header text and
     * the point-label key, and the map is sent as the request parameters.
     */
    public void loadData(String region, Map<String, Object> data) {
        originLayout.setVisibility(View.GONE);
        checkHeadLayout.setVisibility(View.VISIBLE);

        this.singleName = region;
        checkRegion.setText(region);
        lines.clear();
        loadData(data, null);
        defaultPercent = "----";
        defaultPrice = "暂无数据";
    }

    /**
     * Single-series mode whose title comes from the first key present among innerRegion, region
     * and community. A null map still sends a request and gets the default title, and the "level"
     * layout replaces the title with a fixed, smaller grey one.
     */
    public void loadData(Map<String, Object> data) {
        priceUnit.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        if (data == null) {
            communityTitle.setText("沈阳市房价走势");
        } else {
            if (data.get("innerRegion") != null) {
                communityTitle.setText(data.get("innerRegion") + "版块房价走势");
            } else if (data.get("region") != null) {
                communityTitle.setText(data.get("region") + "区房价走势");
            } else if (data.get("community") != null) {
                communityTitle.setText(data.get("community") + " 房价走势");
            } else {
                communityTitle.setText("沈阳市房价走势");
            }
        }
        if ("level".equals(isFlag)) {
            communityTitle.setText("价格走势");
            communityTitle.setTextColor(Color.parseColor("#757575"));
            communityTitle.setTextSize(14);
        }
        loadData(data, null);
        defaultPercent = "----";
        // Both fallbacks are dashes here, unlike the other loaders.
        defaultPrice = "----";
    }

    /**
     * Posts the parameters and handles the reply by type. A null or empty type is the
     * single-series path. Any other type is a chain step that stores its reply and sends the next
     * step, and the community step draws. onFail does nothing, so a failed step ends the chain
     * before drawing.
     */
    public void loadData(Map<String, Object> data, final String type) {
        String url = "http://api-staging.housing.example/sy/salehouse/v1/trending/weekly2";
        OKHttpHelper.callConnect(getActivity(), url, data, null, "POST", new OKHttpHelper.OKCallback() {
            @Override
            public void onSuccess(Object o) {
                // A reply that lands after the fragment has left its page is dropped.
                if (!isAdded()) return;
                HousePriceBean bean = (HousePriceBean) o;
                if (TextUtils.isEmpty(type)) {
                    // With no points and the compact header shown, the header is still updated and
                    // only the chart and its unit are hidden; otherwise the whole block goes.
                    if (bean == null || bean.getContent() == null || bean.getContent().getResult() == null || bean.getContent().getResult().size() == 0) {
                        if (checkHeadLayout.getVisibility() == View.VISIBLE) {
                            prepareTitle(bean);
                            chart.setVisibility(View.GONE);
                            chartUnit.setVisibility(View.GONE);
                        } else {
                            chatView.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // prepareTitle returns the point count, or 0 when it has already hidden the
                    // chart.
                    int num = prepareTitle(bean);
                    if (num == 0) {
                        return;
                    }
                    chatView.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.VISIBLE);
                    chartUnit.setVisibility(View.VISIBLE);
                    prepareLine(bean);
                    // After 700 ms, the handler starts the point animation and zooms toward the
                    // newest end.
                    handler.sendEmptyMessageDelayed(0, 700);
                } else {
                    boolean isEmpty = false;
                    // A non-empty step shows the block again, so one series with points keeps it
                    // visible.
                    if (bean == null || bean.getContent() == null || bean.getContent().getResult() == null || bean.getContent().getResult().size() <= 0) {
                        isEmpty = true;
                        emptyNum++;
                        if (emptyNum >= 3) {
                            chatView.setVisibility(View.GONE);
                        }
                    } else {
                        chatView.setVisibility(View.VISIBLE);
                    }
                    switch (type) {
                        case "city":
                            if (isEmpty) {
                                cityLayout.setVisibility(View.GONE);
                            } else {
                                cityBean = bean;
                            }
                            // && binds tighter than ||. The price is written when neither detail
                            // data nor subId is present, or when this level is not the one type
                            // names (3 for city), so a price from setBaseDate is kept.
                            if ((!isDate && TextUtils.isEmpty(subId) || PriceTrendingFragment.this.type != 3) && cityBean != null && cityBean.getContent() != null && !TextUtils.isEmpty(cityBean.getContent().getAveragePrice())) {
                                cityNamePrice.setText(cityBean.getContent().getAveragePrice() + "元/㎡");
                            }
                            // The same map is cleared and refilled as the next step's parameters.
                            data.clear();
                            data.put("region", region);
                            loadData(data, "regionName");
                            return;
                        case "regionName":
                            if (isEmpty) {
                                areaLayout.setVisibility(View.GONE);
                            } else {
                                areaBean = bean;
                            }
                            if ((!isDate && TextUtils.isEmpty(subId) || PriceTrendingFragment.this.type != 2) && areaBean != null && areaBean.getContent() != null && !TextUtils.isEmpty(areaBean.getContent().getAveragePrice())) {
                                areaNamePrice.setText(areaBean.getContent().getAveragePrice() + "元/㎡");
                            }
                            data.clear();
                            data.put("community", community);
                            loadData(data, "community");
                            break;
                        case "community":
                        // default routes any unknown type here too, so it ends the chain like the
                        // community step.
                        default:
                            if (isEmpty) {
                                plotLayout.setVisibility(View.GONE);
                            } else {
                                plotBean = bean;
                            }
                            if ((!isDate && TextUtils.isEmpty(subId) || PriceTrendingFragment.this.type != 1) && plotBean != null && plotBean.getContent() != null && !TextUtils.isEmpty(plotBean.getContent().getAveragePrice())) {
                                plotNamePrice.setText(plotBean.getContent().getAveragePrice() + "元/㎡");
                            }
                            // Headers come from the community reply even when it is empty or null.
                            prepareTitle(bean);
                            if (cityBean == null && areaBean == null && plotBean == null) {
                                break;
                            }
                            prepareLine();
                            chartShow();
                            handler.sendEmptyMessageDelayed(0, 700);
                            // Each label is measured with no size limit. The community label is
                            // then capped at the screen width minus the other two labels and the
                            // dip_44 dimension. Example: a 1080 px screen, 300 and 320 px labels
                            // and a 132 px margin leave 328 px, so a 400 px community label is
                            // narrowed to 328.
                            cityLayout.measure(0, 0);
                            areaLayout.measure(0, 0);
                            plotLayout.measure(0, 0);
                            int cityWidth = cityLayout.getMeasuredWidth();
                            int areaLayoutWidth = areaLayout.getMeasuredWidth();
                            int plotLayoutWidth = plotLayout.getMeasuredWidth();
                            // 屏幕宽度
                            int screenWidth = Utils.getScreenWidth(getActivity());
                            // 小区标签可用的最大宽度
                            int maxWidth = (int) (screenWidth - areaLayoutWidth - cityWidth - getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_44));
                            if (plotLayoutWidth > maxWidth) {
                                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) plotLayout.getLayoutParams();
                                p.width = maxWidth;
                                plotLayout.setLayoutParams(p);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFail(String result) {
            }
        }, HousePriceBean.class, false);
    }

    /**
     * Fills the change and price headers from a reply, decides chart visibility and returns the
     * reply's point count, or 0. Rate and price are written only when neither subId nor
     * setBaseDate data is in play, or when type is 10. Type 10 writes the price but skips the
     * rate.
     */
    public int prepareTitle(final HousePriceBean bean) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        if ((!isDate && TextUtils.isEmpty(subId) || type == 10) && null != bean && null != bean.getContent() && null != bean.getContent().getRate()) {
            String rate = bean.getContent().getRate().trim();
            if (type != 10) {
                // The rate is a fraction string. "-0.0123" drops its sign and shows 1.23 in green
                // with a down arrow, "0.0456" shows 4.56 in red with an up arrow, and zero or less
                // shows defaultPercent. "#.##" keeps at most two decimals.
                if (rate.contains("-")) {
                    String sequential = rate.substring(1, rate.length());
                    double sequenti = Float.valueOf(sequential) * 100;
                    String myresult = "↓" + decimalFormat.format(sequenti) + "%";
                    sequentialTv.setText(myresult);
                    sequentialTv.setTextColor(Color.rgb(102, 153, 52));
                    tvSquential.setText(decimalFormat.format(sequenti) + "%");
                    tvSquential.setTextColor(Color.rgb(102, 153, 52));

                    scopeImage.setImageResource(R.drawable.page_fj_index_img_arrow_green_big);
                    scopeImageSecond.setImageResource(R.drawable.page_fj_index_img_arrow_green_big);
                    checkScopeText.setText(decimalFormat.format(sequenti));
                    scopeImage.setVisibility(View.VISIBLE);
                    scopeImageSecond.setVisibility(View.VISIBLE);
                    scopePercent.setVisibility(View.VISIBLE);
                    checkScopeText.setTextColor(getActivity().getResources().getColor(R.color.average_ranking_green));
                    scopePercent.setTextColor(getActivity().getResources().getColor(R.color.average_ranking_green));
                } else {
                    float sequential = Float.valueOf(rate) * 100;
                    String result = sequential <= 0 ? defaultPercent : "↑" + decimalFormat.format(sequential) + "%";
                    sequentialTv.setText(result);
                    sequentialTv.setTextColor(Color.rgb(223, 48, 49));
                    // The plain text drops the arrow, and checkScopeText drops the arrow and
                    // percent sign, so 4.56% shows as 4.56 beside a separate percent view.
                    tvSquential.setText(result.contains("↑") ? result.substring(1) : result);
                    tvSquential.setTextColor(Color.rgb(223, 48, 49));
                    // Matches when defaultPercent is the dash text, which each public loader sets.
                    // The flat state hides the arrows and uses a muted colour.
                    if ("----".equals(result)) {
                        sequentialTv.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
                        tvSquential.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
                        checkScopeText.setText("持平");
                        scopeImage.setVisibility(View.INVISIBLE);
                        scopeImageSecond.setVisibility(View.INVISIBLE);
                        scopePercent.setVisibility(View.GONE);
                        checkScopeText.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
                    } else {
                        scopeImage.setVisibility(View.VISIBLE);
                        scopeImageSecond.setVisibility(View.VISIBLE);
                        scopePercent.setVisibility(View.VISIBLE);
                        scopeImage.setImageResource(R.drawable.page_fj_index_img_arrow_red_big);
                        scopeImageSecond.setImageResource(R.drawable.page_fj_index_img_arrow_red_big);
                        checkScopeText.setText(result.contains("↑") ? result.substring(1, result.length() - 1) : result);
                        checkScopeText.setTextColor(getActivity().getResources().getColor(R.color.average_ranking_red));
                        scopePercent.setTextColor(getActivity().getResources().getColor(R.color.average_ranking_red));
                    }
                }
            }
            // An average price of "0" or "00" counts as no price: the fallback text shows in a
            // muted colour and the units are hidden.
            String price = bean.getContent().getAveragePrice().trim();
            if ("0".equals(price) || "00".equals(price)) {
                averagePriceTv.setText(defaultPrice);
                averagePriceTv.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
                checkPrice.setText(defaultPrice);
                checkPrice.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
                checkScopeText.setText(defaultPercent);
                checkScopeText.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
                checkUnit.setVisibility(View.GONE);
                originUnit.setVisibility(View.GONE);
            } else {
                averagePriceTv.setText(price);
                averagePriceTv.setTextColor(getActivity().getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                checkPrice.setText(price);
                checkPrice.setTextColor(getActivity().getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                checkUnit.setVisibility(View.VISIBLE);
                originUnit.setVisibility(View.VISIBLE);
            }
        }
        // When no chain reply is stored, visibility follows this reply alone; with any stored, the
        // chart stays visible.
        if (cityBean == null && areaBean == null && plotBean == null) {
            if (bean == null || bean.getContent() == null || bean.getContent().getResult() == null || bean.getContent().getResult().size() <= 0) {
                chart.setVisibility(View.GONE);
                return 0;
            } else {
                chart.setVisibility(View.VISIBLE);
            }
        } else {
            chart.setVisibility(View.VISIBLE);
        }
        return bean == null || bean.getContent() == null || bean.getContent().getResult() == null ? 0 : bean.getContent().getResult().size();
    }

    /**
     * Uses the looper of the thread that builds the fragment. Each message starts the animation
     * from average to real prices, then zooms 1.7 times toward the maximum viewport's bottom, one
     * unit left of its right edge, where the newest points sit.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            chart.startDataAnimation();
            Viewport viewport = chart.getMaximumViewport();
            chart.setZoomLevelWithAnimation(viewport.right - 1, viewport.bottom, 1.7f);
        }
    };


    /**
     * Both callbacks do nothing; the selected point's label comes from the line's
     * labels-for-selected setting.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }
        @Override
        public void onValueDeselected() {
        }
    }
    /**
     * Looks up one community by id and passes its unit price and increase rate to setBaseDate as
     * level 1. Both fields are cast to Double, so the reply map must hold them as numbers.
     */
    void getPlotDetail(String plotId) {
        Map<String, Object> params = new HashMap<>();
        params.put("subId", plotId);
        RequestHelper.httpRequire(getActivity(), params,"https://ltapi.housing.example/apiv1/house/viewDistrictDetail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                // Dropped once the fragment has left its page, as the trend replies are.
                if (!isAdded()) return;
                Map<String, Object> data = (Map<String, Object>) result.get("content");
                // An empty or missing content map leaves the headers as they are.
                if (null != data && data.size() != 0) {
                    String price = String.valueOf(((Double) data.get("unitPrice")).doubleValue());
                    price = PromptHelperB.removeDecimal(price);
                    String rise = String.valueOf(((Double) data.get("increaseRate")).doubleValue());
                    rise = PromptHelperB.removeZero(rise);
                    setBaseDate(price, rise, 1);
                }

            }

            @Override
            public void doFail(int code) {

            }
        }, true);
    }

    /**
     * Writes a known price and change into the headers and marks detail data as present. Later
     * trend replies then leave this level's price alone and skip their rate and price update
     * unless type is 10.
     */
    public void setBaseDate(String price, String rise, int type) {
        isDate = true;
        this.type = type;
        // A null or "0" price shows a fixed placeholder, which also becomes the level's price
        // text.
        if (price != null && !"0".equals(price)) {
            averagePriceTv.setText(price);
            checkPrice.setText(price);
            checkUnit.setVisibility(View.VISIBLE);
            originUnit.setVisibility(View.VISIBLE);
        } else {
            averagePriceTv.setText("暂无数据");
            checkPrice.setText("暂无数据");
            checkUnit.setVisibility(View.GONE);
            originUnit.setVisibility(View.GONE);
            price = "暂无数据";
        }
        // 1 is community, 2 is region and 3 is city; other values write no level price.
        switch (type) {
            case 1:
                plotNamePrice.setText(price + "元/㎡");
                break;
            case 2:
                areaNamePrice.setText(price + "元/㎡");
                break;
            case 3:
                cityNamePrice.setText(price + "元/㎡");
                break;
        }
        // rise is shown as is with a percent sign, without the ×100 that prepareTitle applies.
        // "-1.5" shows 1.5% in green with down arrows, a non-zero value without a minus shows red,
        // and zero shows dashes with the arrows hidden. rise must be non-null, and parseable when
        // it has no minus sign.
        if (rise.contains("-")) {
            scopeImage.setVisibility(View.VISIBLE);
            scopeImageSecond.setVisibility(View.VISIBLE);
            scopePercent.setVisibility(View.VISIBLE);
            tvSquential.setText(rise.replace("-", "") + "%");
            checkScopeText.setText(rise.replace("-", ""));
            tvSquential.setTextColor(Color.parseColor("#669934"));
            checkScopeText.setTextColor(Color.parseColor("#669934"));
            scopePercent.setTextColor(Color.parseColor("#669934"));
            scopeImage.setImageResource(R.drawable.page_fj_index_img_arrow_green_big);
            scopeImageSecond.setImageResource(R.drawable.page_fj_index_img_arrow_green_big);
        } else {
            if (0 != Double.parseDouble(rise)) {
                scopeImage.setVisibility(View.VISIBLE);
                scopeImageSecond.setVisibility(View.VISIBLE);
                scopePercent.setVisibility(View.VISIBLE);
                tvSquential.setTextColor(Color.parseColor("#f74448"));
                checkScopeText.setTextColor(Color.parseColor("#f74448"));
                scopePercent.setTextColor(Color.parseColor("#f74448"));
                tvSquential.setText(rise + "%");
                checkScopeText.setText(rise);
                scopeImage.setImageResource(R.drawable.page_fj_index_img_arrow_red_big);
                scopeImageSecond.setImageResource(R.drawable.page_fj_index_img_arrow_red_big);
            } else {
                scopeImage.setVisibility(View.INVISIBLE);
                scopeImageSecond.setVisibility(View.INVISIBLE);
                scopePercent.setVisibility(View.GONE);
                tvSquential.setText("----");
                checkScopeText.setText("----");
                checkScopeText.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
                tvSquential.setTextColor(getActivity().getResources().getColor(R.color.check_price_week));
            }
        }
    }

    /**
     * Only onScroll reports anything. The chart's touch listener uses it to lock horizontal
     * scrolling for the rest of the touch.
     */
    GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceX) > 20 && Math.abs(distanceY) < 20)
                return true;
            else
                return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };
}
