/*
 * Shows a top-N house-price list in a RecyclerView that does not scroll by itself, in one of two
 * modes: a single hot list, or a ranking with three tabs (average price, increase, drop). The host
 * calls one of the startView overloads after the view exists. These overloads set the mode in
 * type, store the lists and build the one shared HousePriceHotRankingAdapter, which later tab taps
 * fill with other lists. Whether each tab's underline view is visible records which tab is active,
 * and the text of expandMore records whether the list is expanded. Lists start at 5 rows, and the
 * expand control is offered only when a list has more than 5 entries.
 */
package com.miretia.agent.function_package.price;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class HousePriceRankingFragment extends Fragment implements View.OnClickListener{

    private TextView increase,drop,averagePrice;
    /**
     * One list per ranking tab. Each stays null until startView hands it over with the matching
     * business code, and a tab tap swaps its list into the adapter.
     */
    private List<Map<String,Object>> increaseListDate,averageListDate;
    private List<Map<String,Object>> dropListDate,hotListDate;
    /**
     * Created only by the hot overload of startView or by its AVERAGE case. Tab taps call it
     * without a null check, so one of those calls must run before a tab is tapped.
     */
    private HousePriceHotRankingAdapter hotRankingAdapter;
    /**
     * HOT and RANKING are values of type; AVERAGE, INCREASE and DROP are the business codes
     * accepted by the three-argument startView.
     */
    public static final int HOT = 1;
    public static final int RANKING = 2;
    public static final int AVERAGE = 3;
    public static final int INCREASE = 4;
    public static final int DROP = 5;
    private String title;
    private TextView rankingTitle;
    private RecyclerView rankingRL;
    private RelativeLayout rankingRightLayout;
    /**
     * Chooses the collapsed label of the expand control: HOT restores "查看更多", and any other value
     * restores "展开更多".
     */
    private int type = RANKING;
    /**
     * Header titles; REGION contains "区域", which the expand handler checks to decide how many rows
     * to reveal.
     */
    public static final String PLATE = "板块均价排名";
    public static final String PLOT = "小区均价排名";
    public static final String REGION = "区域均价排名";
    public static final String KEY_CITY = null;
    public static final String KEY_REGION = "regionId";
    public static final String KEY_PLATE = "plateId";

    /**
     * Tab labels and their underline views, filled in onViewCreated. An underline that is VISIBLE
     * marks its tab as the active one.
     */
    private TextView[] titleText;
    private View[] titleView;
    private View averagePriceView,increaseView,bottomView,dropView;
    private LinearLayout expandMoreLayout;
    private TextView expandMore;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_ranking_price_house,container,false);
    }


    /**
     * Looks up every widget and routes the three tabs and the expand control to onClick. startView
     * and selectTab use these references, so neither may run before this method.
     */
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);

        rankingTitle = (TextView) view.findViewById(R.id.ranking_title);
        rankingRightLayout = (RelativeLayout) view.findViewById(R.id.ranking_right_layout);
        drop = (TextView) view.findViewById(R.id.drop);
        dropView = view.findViewById(R.id.drop_view);
        drop.setOnClickListener(this);
        increase = (TextView) view.findViewById(R.id.increase);
        increaseView = view.findViewById(R.id.increase_view);
        increase.setOnClickListener(this);
        averagePrice = (TextView) view.findViewById(R.id.average_price);
        averagePriceView = view.findViewById(R.id.average_price_view);
        averagePrice.setOnClickListener(this);
        rankingRL = (RecyclerView) view.findViewById(R.id.ranking_recycler);
        expandMore = (TextView) view.findViewById(R.id.expand_more);
        expandMore.setOnClickListener(this);
        bottomView = view.findViewById(R.id.bottom_view);
        expandMoreLayout = (LinearLayout) view.findViewById(R.id.expand_more_layout);

        // This order fixes the tab index used by selectTab: 0 is average price, 1 is increase, 2
        // is drop.
        titleView = new View[]{averagePriceView,increaseView,dropView};
        titleText = new TextView[]{averagePrice,increase,drop};

    }

    /**
     * Runs after onViewCreated, so rankingRL has already been found; the adapter is attached later
     * by startView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //设置RecyclerView不可滑动
        rankingRL.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * @param topTenList
     * @param title
     * 启动的view
     */
    public void startView(String title,List<Map<String, Object>> topTenList) {
        // Hot mode has a single list and no tabs, so the right-hand tab layout and the bottom view
        // are hidden.
        this.hotListDate = topTenList;
        this.title = title;
        type = HOT;
        rankingRightLayout.setVisibility(View.GONE);
        rankingTitle.setText(title);
        // A new adapter replaces any earlier one and starts collapsed at 5 rows.
        hotRankingAdapter = new HousePriceHotRankingAdapter(topTenList,getActivity(),type);
        hotRankingAdapter.setMoreItem(5);
        rankingRL.setAdapter(hotRankingAdapter);
        bottomView.setVisibility(View.GONE);
        // Example: a list of 8 entries shows the expand control, while 5 or fewer entries, or a
        // null list, hide it.
        if (topTenList != null && topTenList.size() > 5){
            expandMoreLayout.setVisibility(View.VISIBLE);
        } else {
            expandMoreLayout.setVisibility(View.GONE);
        }
        expandMore.setText("查看更多");
    }

    /**
     * @param business 业务
     * @param title
     * 启动的view
     */
    public void startView(int business,String title,List<Map<String, Object>> topTenList) {

        type = RANKING;
        this.title = title;
        rankingRightLayout.setVisibility(View.VISIBLE);
        rankingTitle.setText(title);
        // Each call stores one tab's list. Only the AVERAGE call builds the adapter and selects
        // tab 0, so INCREASE and DROP lists appear only when their tab is tapped later.
        switch (business){
            case INCREASE:
                // Stored only; it is shown when the increase tab is tapped.
                increaseListDate = topTenList;
                break;
            case AVERAGE:
                averageListDate = topTenList;
                selectTab(0);
                hotRankingAdapter = new HousePriceHotRankingAdapter(topTenList,getActivity(),type);
                hotRankingAdapter.setMoreItem(5);
                rankingRL.setAdapter(hotRankingAdapter);
                if (topTenList != null && topTenList.size() > 5){
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandMore.setText("展开更多");
                } else {
                    expandMoreLayout.setVisibility(View.GONE);
                }
                break;
            case DROP:
                // Stored only; it is shown when the drop tab is tapped.
                dropListDate = topTenList;

                break;


        }
    }

    /**
     * Tab taps swap the adapter's list and reset expansion; the expand control toggles between a
     * larger row count and 5.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.average_price:
                // Tapping the tab that is already active returns at once, so the current list and
                // its expansion stay as they are.
                if (averagePriceView.getVisibility() == View.VISIBLE){
                    return;
                }
                selectTab(0);
                // Passes the stored list with 5, the collapsed row count used throughout this
                // class, and the label is reset to "展开更多" to match.
                hotRankingAdapter.setListDate(averageListDate,5);

                if (averageListDate != null && averageListDate.size() > 5){
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandMore.setText("展开更多");
                } else {
                    expandMoreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.increase:
                if (increaseView.getVisibility() == View.VISIBLE){
                    return;
                }
                selectTab(1);
                hotRankingAdapter.setListDate(increaseListDate,5);
                if (increaseListDate != null && increaseListDate.size() > 5){
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandMore.setText("展开更多");
                } else {
                    expandMoreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.drop:
                if (dropView.getVisibility() == View.VISIBLE){
                    return;
                }
                selectTab(2);
                hotRankingAdapter.setListDate(dropListDate,5);
                if (dropListDate != null && dropListDate.size() > 5){
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandMore.setText("展开更多");
                } else {
                    expandMoreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.expand_more:
                // The label doubles as the expansion state: any text other than "收起" means the
                // list is collapsed.
                String expandMore = this.expandMore.getText().toString();
                if (!"收起".equals(expandMore)){


                    if (hotRankingAdapter != null){

                        // Sets the rows to reveal: 10 when the title is non-empty and lacks "区域",
                        // otherwise -1. For example, PLATE gives 10, while REGION or an empty
                        // title gives -1.
                        if (!TextUtils.isEmpty(title) && !title.contains("区域")){
                            hotRankingAdapter.setMoreItem(10);
                        }else {
                            hotRankingAdapter.setMoreItem(-1);
                        }
                    }
                    this.expandMore.setText("收起");

                }else {
                    // Collapsing always goes back to 5 rows and restores the label that matches
                    // the current mode.
                    if (hotRankingAdapter != null){
                        hotRankingAdapter.setMoreItem(5);
                    }
                    if (type == HOT){
                        this.expandMore.setText("查看更多");
                    }else {
                        this.expandMore.setText("展开更多");
                    }
                }

                break;
        }
    }

    /**
     * Highlights the tab at index and shows only its underline, greying and hiding the others. An
     * index at or past the array length changes nothing, while a negative index greys and hides
     * all three. getActivity() must not be null, so call this only while the fragment is attached.
     */
    public void selectTab(int index){
        if (titleText.length <= index){

        } else {
            for (int i = 0; i < titleText.length; i++) {
                if (index == i){
                    titleText[i].setTextColor(getActivity().getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                    titleView[i].setVisibility(View.VISIBLE);
                } else {
                    titleText[i].setTextColor(getActivity().getResources().getColor(R.color.house_ranking_text));
                    titleView[i].setVisibility(View.GONE);
                }
            }
        }
    }

}
