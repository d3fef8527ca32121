/*
 * Shows a monthly performance ranking list and, for qualifying accounts, the user's own rank. The
 * chosen month (year/month) moves between January 2017 and the current month that getDate
 * captures. The chosen metric type ("3", "1" or "2") comes from a radio group. Each change of
 * month or type, and each onResume, calls refreshList and isHidePersonalRanking. refreshList
 * requests the list through callback. isHidePersonalRanking requests the user's rank through
 * mineRankingBack, but only when CommonUtil.accountXrb allows it.
 */
package com.miretia.agent.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.adapter.RankingAdapter;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩排名
 */

public class RankingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    private TextView fragment_ranking_type;
    private ImageView fragment_ranking_left;
    private TextView fragment_ranking_month;
    private ImageView fragment_ranking_right;
    private TextView fragment_ranking_mine_ranking;
    private TextView fragment_ranking_mine_name;
    private TextView fragment_ranking_mine_money;
    private RadioGroup fragment_ranking_group;
    private RadioButton fragment_ranking_turnover;
    private RadioButton fragment_ranking_report;
    private RadioButton fragment_ranking_led;
    /**
     * Row showing the user's own rank, name and value; it is hidden when the account does not
     * qualify or when rank data is missing.
     */
    private LinearLayout fragment_ranking_mine_ll;// 1报备数   2带看数 3成交金额
    private RecyclerView fragment_ranking_recycler;
    private RankingAdapter adapter;
    /**
     * Reused for every list request; each call overwrites all four keys, so values from an earlier
     * request do not carry over.
     */
    private Map<String, Object> mParam = new HashMap<>();
    /**
     * year/month is the month on screen, nowYear/nowMonth is the upper limit set once by getDate,
     * and page is always reset to 1 because this class never loads further pages.
     */
    private int year,month,nowYear,nowMonth, page = 1;
    /**
     * Starts as the deal-amount type, the same value the turnover radio sets.
     */
    private String type = "3";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ranking, null);
        initView(view);
        // getDate must follow initView because it writes the month label.
        getDate();
        return view;
    }
    private void initView(View view) {
        fragment_ranking_mine_ll = (LinearLayout) view.findViewById(R.id.fragment_ranking_mine_ll);
        fragment_ranking_type = (TextView) view.findViewById(R.id.fragment_ranking_type);
        fragment_ranking_left = (ImageView) view.findViewById(R.id.fragment_ranking_left);
        fragment_ranking_month = (TextView) view.findViewById(R.id.fragment_ranking_month);
        fragment_ranking_right = (ImageView) view.findViewById(R.id.fragment_ranking_right);
        fragment_ranking_mine_ranking = (TextView) view.findViewById(R.id.fragment_ranking_mine_ranking);
        fragment_ranking_mine_name = (TextView) view.findViewById(R.id.fragment_ranking_mine_name);
        fragment_ranking_mine_money = (TextView) view.findViewById(R.id.fragment_ranking_mine_money);
        fragment_ranking_group = (RadioGroup) view.findViewById(R.id.fragment_ranking_group);
        fragment_ranking_turnover = (RadioButton) view.findViewById(R.id.fragment_ranking_turnover);
        fragment_ranking_report = (RadioButton) view.findViewById(R.id.fragment_ranking_report);
        fragment_ranking_led = (RadioButton) view.findViewById(R.id.fragment_ranking_led);
        fragment_ranking_left.setOnClickListener(this);
        fragment_ranking_right.setOnClickListener(this);
        fragment_ranking_group.setOnCheckedChangeListener(this);
        fragment_ranking_recycler = (RecyclerView) view.findViewById(R.id.fragment_ranking_recycler);
        fragment_ranking_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list and the personal rank each time the fragment resumes.
        refreshList();
        isHidePersonalRanking();
    }

    public void refreshList() {
        page = 1;
        // Always asks for the first 20 rows.
        getRefreshData(page, 20);
    }

    public void getRefreshData(int pageIndex, int pageNum) {
        String url = "http://api.example/apiv1/bao/viewRankingList";
        // Zero-pads the month, so year 2017 and month 3 give "2017-03", and month 11 gives
        // "2017-11".
        if (month < 10) {
            mParam.put("time", year + "-0" + month);
        } else {
            mParam.put("time", year + "-" + month);
        }
        mParam.put("type", type);
        mParam.put("page", pageIndex);
        mParam.put("pageNum", pageNum);
        RequestHelper.httpRequire(getActivity(), mParam, url, callback ,true);
    }

    /**
     * Handles list responses: it creates the adapter lazily, shows a prompt on an empty result,
     * and still passes the result and the current type to addData.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            List<Map<String, Object>> mapM = (List<Map<String, Object>>) jsonMap.get("content");
            if (adapter == null) {
                adapter = new RankingAdapter(getActivity());
                fragment_ranking_recycler.setAdapter(adapter);
            }
            if(mapM == null || mapM.size() ==0){
                PromptHelper.displayMessage(getActivity(), getString(R.string.no_info));
            }
            // The type goes with the rows so the adapter can format them by metric.
            adapter.addData(mapM,type);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void doFail(int result) {

        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch sets the type code sent to the server and the matching header label.
        switch (checkedId) {
            case R.id.fragment_ranking_turnover:
                type = "3";
                fragment_ranking_type.setText("成交金额");
                break;
            case R.id.fragment_ranking_report:
                type = "1";
                fragment_ranking_type.setText("报备数");
                break;
            case R.id.fragment_ranking_led:
                type = "2";
                fragment_ranking_type.setText("带看数");
                break;
        }
        refreshList();
        isHidePersonalRanking();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_ranking_left:
                // The left arrow wraps January to December of the previous year, with a floor:
                // from 2017-01 the year drops to 2016, then is clamped back to 2017-01.
                if(month == 1){
                    year = year - 1;
                    month = 12;
                    if(year < 2017){
                        year = 2017;
                        month = 1;
                    }
                }else {
                    month = month -1;
                }
                break;
            case R.id.fragment_ranking_right:
                // The right arrow rolls December into January of the next year, then clamps to the
                // current month: if now is 2017-06, moving right from 2017-06 gives 2017-07, which
                // is reset to 2017-06.
                if(month == 12){
                    year = year +1;
                    month = 1;
                }else {
                    month = month +1;
                }
                if(year == nowYear && month>=nowMonth){
                    year = nowYear;
                    month = nowMonth;
                }
                // This catches a December rollover that would pass nowYear.
                if (year > nowYear){
                    year = nowYear;
                    month = nowMonth;
                }
                break;
        }
        // Writes the label in the same zero-padded format the requests use.
        if(month < 10){
            fragment_ranking_month.setText(year+"-0"+month);
        }else {
            fragment_ranking_month.setText(year+"-"+month);
        }
        // The reload runs even when clamping left the month unchanged.
        refreshList();
        isHidePersonalRanking();
    }

    /**
     * Hides the personal row when content is missing or empty, when a field is empty, or when the
     * request fails; the value gets a "￥" prefix only for type "3".
     */
    RequestHelper.RequestCallback mineRankingBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            Map<String, Object> map = (Map<String, Object>) jsonMap.get("content");
            if(map == null || map.size() == 0){
                fragment_ranking_mine_ll.setVisibility(View.GONE);
                return;
            }
            fragment_ranking_mine_ll.setVisibility(View.VISIBLE);
            // classCast trims a trailing ".0" or ".00" from the string form, so 12.0 shows as
            // "12".
            String num = classCast(""+map.get("num"));
            String ranking = classCast(""+map.get("ranking"));
            String realname = (String)map.get("realname");
            if(TextUtils.isEmpty(""+num) || TextUtils.isEmpty(realname) ||TextUtils.isEmpty(""+ ranking)){
                fragment_ranking_mine_ll.setVisibility(View.GONE);
            }else {
                fragment_ranking_mine_ranking.setText(ranking);
                fragment_ranking_mine_name.setText(realname);
                if (("3").equals(type)) {
                    fragment_ranking_mine_money.setText("￥"+num);
                } else {
                    fragment_ranking_mine_money.setText(num);
                }
            }

        }

        @Override
        public void doFail(int result) {
            fragment_ranking_mine_ll.setVisibility(View.GONE);
        }
    };
    /**
     * Builds its own parameters with the account id added by CommonUtil.addId, plus the same time
     * and type, and no paging.
     */
    private void myRanking(){
        Map<String, Object> mineRanking = new HashMap<>();
        CommonUtil.addId(getActivity(),mineRanking);
        if (month < 10) {
            mineRanking.put("time", year + "-0" + month);
        } else {
            mineRanking.put("time", year + "-" + month);
        }
        mineRanking.put("type", type);
        RequestHelper.httpRequire(getActivity(), mineRanking , "http://api.example/apiv1/bao/viewPersonalRanking", mineRankingBack, false);
    }

    // 去掉末尾多余的 ".0" / ".00"
    private String classCast(String num){
        // "1500.00" becomes "1500" and "3.0" becomes "3", while "3.5" is unchanged.
        if (num.endsWith(".00")) {
            num = num.substring(0, num.length() - 3);
        } else if (num.endsWith(".0")) {
            num = num.substring(0, num.length() - 2);
        }
        return num;
    }

    /**
     * Reads the time from CommonUtil.systemDate, formats it as "yyyy-MM" and splits it on "-", so
     * both the month shown and the upper limit for the right arrow start at the current month.
     */
    public void getDate() {
        long longDate = CommonUtil.systemDate(getActivity());
        String date = CommonUtil.backDateByLongTime(longDate , "yyyy-MM");
        String[] mDate = date.split("-");
        fragment_ranking_month.setText(date);
        String mYear = mDate[0];
        String mMonth = mDate[1];
        year = Integer.parseInt(mYear);
        month = Integer.parseInt(mMonth);
        nowYear = year;
        nowMonth = month;
    }
    /**
     * When the account qualifies, this requests the personal rank and shows the row;
     * mineRankingBack can still hide the row if the data comes back missing.
     */
    private void isHidePersonalRanking(){
        if(CommonUtil.accountXrb(getActivity(), -1)){
            myRanking();
            fragment_ranking_mine_ll.setVisibility(View.VISIBLE);
        }else {
            fragment_ranking_mine_ll.setVisibility(View.GONE);
        }
    }
}
