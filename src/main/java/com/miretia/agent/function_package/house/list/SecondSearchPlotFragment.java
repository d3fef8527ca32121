/*
 * A fragment that starts hidden and shows one residential plot: a detail row with name, region,
 * average price and price change, plus a specialist carousel that scrolls itself. A caller passes
 * a title and subId to getData, which sends two HTTP requests. Each request's callback routes the
 * response by UrlType to plotSpecialist or plotDetail. The carousel list is padded with copies of
 * its end items so paging can wrap around; mHandler advances it every 5000 ms, and onPageSelected
 * quietly jumps from a padding copy to the real item. Views are looked up in onViewCreated and
 * fonts are loaded in onActivityCreated, so getData and the display methods depend on both having
 * run.
 */
package com.miretia.agent.function_package.house.list;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondSearchPlotFragment extends Fragment {

    private TextView plotName;                  //小区名称
    private TextView plotRegion;                //位置区域
    private TextView priceNum;                  //均价
    private TextView priceUnit;                 //单位价格
    private ImageView rateImage;                //涨跌符号
    private TextView rateText;                  //涨跌幅度
    private TextView ratePercent;               //涨跌幅百分号
    private ViewPager secondSearchViewPager;    //专家栏
    private RelativeLayout plotLayout;          //小区详情栏
    private LinearLayout specialistLayout;      //专家栏

    private String title;
    private String plotId;

    private List<Map<String, Object>> pagerList;
    /**
     * Holds the request parameters, which both requests share; its stored subId also records which
     * plot was last requested.
     */
    private Map<String, Object> specialistParam = new HashMap<>();

    private Typeface typeFace0504;

    /**
     * Runs only the delayed wrap-around jumps from onPageSelected, apart from mHandler's slide
     * timer; onDestroyView clears both.
     */
    private Handler handler = new Handler();
    /**
     * Index of the current carousel page, counted in the padded list; the slide timer and
     * onPageSelected both update it.
     */
    private int pagerPosition = 0;
    private static final int MSG_SLIDE = 0;
    private PlotSpecialistPagerAdapter specialistPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_plot_search_second,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment stays hidden at first; getData hides it again when subId is empty.
        getView().setVisibility(View.GONE);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        // Pending slide messages and wrap-around jumps are dropped here so no delayed call reaches
        // the pager after its view is gone.
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView() {
        specialistLayout = findViewById(R.id.specialist_layout);
        secondSearchViewPager = findViewById(R.id.second_list_specialist); //专家pageview

        plotLayout = findViewById(R.id.plot_layout);
        plotName = findViewById(R.id.plot_name);
        plotRegion = findViewById(R.id.plot_region);
        priceNum = findViewById(R.id.price_num);
        priceUnit = findViewById(R.id.price_unit);
        rateImage = findViewById(R.id.com_week_image);
        rateText = findViewById(R.id.com_week_num);
        ratePercent = findViewById(R.id.com_week_num_percent);

        specialistLayout.setVisibility(View.GONE);
    }

    private void initData() {
        // The font is set up here rather than in initView because it needs the activity's
        // resources.
        typeFace0504 = ResourcesCompat.getFont(getActivity(), R.font.tt0504m);
        priceNum.setTypeface(typeFace0504);
        rateText.setTypeface(typeFace0504);
    }

    public void getData(String title, String subId) {
        if (TextUtils.isEmpty(subId)) {
            getView().setVisibility(View.GONE);
            return;
        }
        this.title = title;
        this.plotId = subId;
        // New requests are sent only when no subId is stored yet or the subId has changed, so
        // calling again for the same plot does not reload anything.
        if(!specialistParam.containsKey("subId") || !subId.equals(specialistParam.get("subId"))) {
            specialistParam.put("title", title);
            specialistParam.put("subId", plotId);
            httpData("https://api.listing-service.example/apiv1/house/querySubAgentByOneSerachName", specialistParam, UrlType.PLOT_SPECIALIST);
            httpData("https://api.listing-service.example/apiv1/house/viewDistrictDetail", specialistParam, UrlType.PLOT_DETAIL);
        }
    }

    public String getTitle(){
        return title;
    }

    @SuppressWarnings("unchecked")
    private <T> T findViewById(int id) {
        // Searches the fragment's root view, so it only works after onCreateView has returned a
        // view.
        return (T) getView().findViewById(id);
    }

    /**
     * 设置轮播状态
     *
     * @param status 1:暂停轮播 ,
     *               其他:恢复轮播
     */
    public void setStatus(int status) {
        if (status == 1) {
            // Removing MSG_SLIDE cancels the pending auto-advance; resuming sends a new one that
            // fires after 5000 ms.
            mHandler.removeMessages(MSG_SLIDE);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
        }
    }

    /**
     * 唤醒轮播图事件
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null pagerList means no specialist data has arrived yet, so the tick does nothing.
            if (msg.what == MSG_SLIDE && pagerList != null) {
                pagerPosition++;
                // Wraps the index to 0 once it passes the end of the padded list; in practice
                // onPageSelected usually resets it first.
                if (pagerPosition == pagerList.size()) {
                    pagerPosition = 0;
                }
                secondSearchViewPager.setCurrentItem(pagerPosition);
                // Any pending slide is cleared before the next one is queued, so this loop keeps
                // no more than one of its own messages pending.
                mHandler.removeMessages(MSG_SLIDE);
                mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
            }
        }
    };
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object object) {
            // The adapter reports the value 1 to pause, as setStatus does; any other value
            // schedules the slide again after 5000 ms.
            int position = (Integer) object;// 1 暂停轮播
            if (position == 1) {
                mHandler.removeMessages(MSG_SLIDE);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
            }
        }
    };
    ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {
            super.onPageSelected(position);
            pagerPosition = position;
            // Fires when the page lands on index 0 or, for a list with more than one item, on the
            // last index; in the padded list these are the copies added by plotSpecialist.
            if (pagerList.size() > 1 && position == pagerList.size() - 1 || position == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For padded list [C,A,B,C,A] (size 5), landing on index 4 (copy of A)
                        // jumps to 1, and landing on 0 (copy of C) jumps to size-2 = 3. Passing
                        // false skips the animation, so the loop looks seamless.
                        if (position == pagerList.size() - 1) {
                            secondSearchViewPager.setCurrentItem(1, false);
                        } else if (position == 0) {
                            secondSearchViewPager.setCurrentItem(pagerList.size() - 2, false);
                        }
                    }
                }, 200);
            }
        }
    };

    /**
     * 显示小区专家
     */
    private void plotSpecialist(Map<String, Object> map) {
        // The adapter receives this same list, and the padding below changes it in place.
        pagerList = (List<Map<String, Object>>) map.get("content");
        if (pagerList == null || pagerList.size() == 0) {
            specialistLayout.setVisibility(View.GONE);
        } else {
            specialistLayout.setVisibility(View.VISIBLE);
            // The adapter and page listener are created only once; later responses just swap the
            // item list.
            if (specialistPagerAdapter == null) {
                specialistPagerAdapter = new PlotSpecialistPagerAdapter(getActivity());
                secondSearchViewPager.setAdapter(specialistPagerAdapter);
                secondSearchViewPager.addOnPageChangeListener(onPageChangeListener);
            }
            if (pagerList.size() > 1) {
                // With [A,B,C]: appending the first item gives [A,B,C,A], then inserting the item
                // at size-2 (C) at the front gives [C,A,B,C,A]. Index 1 is the real first item.
                pagerList.add(pagerList.get(0));
                pagerList.add(0, pagerList.get(pagerList.size() - 2));
                pagerPosition = 1;
            }
            specialistPagerAdapter.setItemList(pagerList);
            secondSearchViewPager.setCurrentItem(pagerPosition, false);
            // A single specialist has no padding, no auto-slide and no pause/resume listener.
            if (pagerList.size() > 1) {
                mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
                specialistPagerAdapter.setClicklistener(clicklistener);
            }
        }
    }

    private void plotDetail(Map<String, Object> map) {
        Map<String, Object> dataMap = (Map<String, Object>) map.get("content");
        // Reads content's title, regionName, plateName, unitPrice and increaseRate; the two
        // numbers go through PromptHelperB.removeZero before display.
        String name = (String) dataMap.get("title");
        String regionName = (String) dataMap.get("regionName");
        String plateName = (String) dataMap.get("plateName");
        String unitPrice = PromptHelperB.removeZero(String.valueOf(dataMap.get("unitPrice")));
        String increaseRate = PromptHelperB.removeZero(String.valueOf(dataMap.get("increaseRate")));

        plotName.setText(name);
        plotRegion.setText("(" + regionName + "-" + plateName + ")");
        // A price of "0" (after trimming) or "面议" shows the placeholder text and hides the unit
        // label, while keeping its space.
        if ("0".equals(unitPrice.trim()) || "面议".equals(unitPrice)) {
            priceNum.setText("暂无数据");
            priceUnit.setVisibility(View.INVISIBLE);
        } else {
            priceNum.setText(unitPrice);
            priceUnit.setVisibility(View.VISIBLE);
        }
        // A rate containing "-" is a fall: the sign is removed and the number, percent sign and
        // arrow use the fall styling.
        if (increaseRate.contains("-")) {
            rateImage.setVisibility(View.VISIBLE);
            ratePercent.setVisibility(View.VISIBLE);
            rateText.setText(increaseRate.replace("-", ""));
            rateText.setTextColor(Color.parseColor("#51891b"));
            ratePercent.setTextColor(Color.parseColor("#51891b"));
            rateImage.setImageResource(R.drawable.page_xq_list_img_arrow_green);
        } else {
            // A zero rate, as "0" or "00", shows dashes and hides the arrow and percent sign; any
            // other value shows the rise styling.
            if ("0".equals(increaseRate) || "00".equals(increaseRate)) {
                rateImage.setVisibility(View.GONE);
                ratePercent.setVisibility(View.GONE);
                rateText.setTextColor(getActivity().getResources().getColor(R.color.average_ranking_price));
                rateText.setText("----");
            } else {
                rateImage.setVisibility(View.VISIBLE);
                ratePercent.setVisibility(View.VISIBLE);
                rateText.setText(increaseRate);
                rateText.setTextColor(Color.parseColor("#e80a0a"));
                ratePercent.setTextColor(Color.parseColor("#e80a0a"));
                rateImage.setImageResource(R.drawable.page_xq_list_img_arrow_red);
            }
        }

    }


    /**
     * HTTP请求
     */
    private void httpData(String url, Map<String, Object> map, final int type) {
        RequestHelper.RequestCallback requestCallback = new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> resultMap) {
                // The type captured when the request was built decides which display method gets
                // the response map.
                switch (type){
                    case UrlType.PLOT_SPECIALIST:
                        plotSpecialist(resultMap);
                        break;
                    case UrlType.PLOT_DETAIL:
                        plotDetail(resultMap);
                        break;
                }
            }

            @Override
            public void doFail(int reason) {
                // When a request fails, only its own section is hidden; the other request's
                // section is left as it is.
                switch (type){
                    case UrlType.PLOT_SPECIALIST:
                        specialistLayout.setVisibility(View.GONE);
                        break;
                    case UrlType.PLOT_DETAIL:
                        plotLayout.setVisibility(View.GONE);
                        break;
                }
            }
        };
        RequestHelper.httpRequire(getActivity(), map, url, requestCallback, false);
    }
}
