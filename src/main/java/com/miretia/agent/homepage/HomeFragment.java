/*
 * Home screen fragment that shows a grid of shortcut entries and a block of listing counters
 * fetched from the server. When its view is created it builds the adapter, sends one log entry per
 * fragment instance, binds the views and wires the item clicks. Every resume and every tap on the
 * refresh label request the counters again, and the response fills the counter TextViews in the
 * fixed order of ids. Grid position 7 toggles an extra panel instead of navigating, and the
 * shortcut labels open their activities from onClick.
 */
package com.miretia.agent.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.PushActivity;
import com.miretia.agent.activity.StickHouseActivity;
import com.miretia.agent.function_package.mainpage.homepage.HomeAdapter;
import com.miretia.agent.mine.LoanCalulator.LoanCalculatorActivity;
import com.miretia.agent.network.GetNetData;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.SkipClass;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener {

	private HomeAdapter homeAdapter;
	private RecyclerView recyclerView;
	/**
	 * Gates grid navigation: positions other than 7 navigate only while it is true.
	 */
	private boolean flag = true;
	/**
	 * Order matters: index 0 is the refresh label and indices 1 to 7 receive the counters in
	 * statisticalData, so tvs must keep the same length.
	 */
	private int[] ids={R.id.fragment_home_refresh,R.id.fragment_home_house_count,
			R.id.fragment_home_refresh_day_ed,R.id.fragment_home_refresh_day,
			R.id.fragment_home_stick_house,R.id.fragment_home_push_house,
			R.id.fragment_home_release,R.id.fragment_home_report};
	private TextView[] tvs=new TextView[8];
	// 添加日志 -1,0，
	private int logs=0;
	private TextView fragment_home_stick;
	private View hide_view;
	private TextView fragment_home_push;
	private TextView fragment_home_calculator;
	private LinearLayout fragment_home_more;
	private boolean idHide;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The adapter must exist before initView hands it to the RecyclerView.
		initDate();
		View view = inflater.inflate(R.layout.fragment_home, null);
		initView(view);
		return view;
	}

	private void initDate() {
		homeAdapter = new HomeAdapter(getActivity());
		if( logs==0){
		logs=-1;
		addLog();
		}
	}

	private void addLog() {
		GetNetData netData = new GetNetData(getActivity());
		netData.addLogs(getString(R.string.count_login), getString(R.string.user_)+ CommonUtil.userNum(getActivity()));
	}

	private void initView(View view) {
		this.hide_view=view.findViewById(R.id.hide_view);
		this.fragment_home_stick=(TextView) view.findViewById(R.id.fragment_home_stick);
		this.fragment_home_push=(TextView) view.findViewById(R.id.fragment_home_push);
		this.fragment_home_calculator=(TextView) view.findViewById(R.id.fragment_home_calculator);
		this.fragment_home_stick.setOnClickListener(this);
		this.fragment_home_push.setOnClickListener(this);
		this.fragment_home_calculator.setOnClickListener(this);
		this.fragment_home_more=(LinearLayout) view.findViewById(R.id.fragment_home_more);
		refreshAll(view);
		recyclerView = (RecyclerView) view.findViewById(R.id.fragment_home_recycle);
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setAdapter(homeAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		controlAdapter();
	}

	private void refreshAll(View view) {
		for (int i = 0; i<ids.length;i++){
			tvs[i]=(TextView) view.findViewById(ids[i]);
		}
		// Only the refresh label is clickable; the other seven labels only display counts.
		tvs[0].setOnClickListener(this);
	}

	private void controlAdapter() {
		homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
			public void onItemClick(View view, int height, int position) {
				if(position==7){//更多
					// idHide records which view is showing: false shows hide_view and true shows
					// the more panel. Each tap swaps them and returns without navigating.
					if(!idHide){
						fragment_home_more.setVisibility(View.VISIBLE);
						hide_view.setVisibility(View.GONE);
						idHide=true;
					}else {
						hide_view.setVisibility(View.VISIBLE);
						fragment_home_more.setVisibility(View.GONE);
						idHide=false;
					}
					return;
				}
				if(flag){
					SkipClass.skip(position,getActivity());
				}
			}

			public void onItemLongClick(View view, int position) {

			}
		});
	}

	/**
	 * 获取信息
	 * @param iFlag
     */
	public void getInfo(boolean iFlag) {
		Map<String, Object> map = new HashMap<String, Object>();
		// addId fills the request map and returns the session; with no session no request is sent
		// and the counters keep their old text.
		String session = CommonUtil.addId(getActivity(), map);
		if (!TextUtils.isEmpty(session)) {
			RequestHelper.httpRequire(getActivity(), map,"http://ltapi.agency.example/apiv1/house/viewMFTIndexHouseCount", new RequestHelper.RequestCallback() {
				@Override
				public void doSuccess(Map<String, Object> jsonMap) {
					Map<String, Object> data = (Map<String, Object>) jsonMap.get("content");
					statisticalData(data);
				}
				// Failures are ignored, so the previous counts stay on screen.
				@Override
				public void doFail(int result) {

				}
			}, iFlag);
		}
	}

	/**
	 * 统计数据
	 * @param data
     */
	private void statisticalData(Map<String, Object> data) {
		// refreshCount is expected in the form used/total, e.g. "3/10" gives tvs[2] = "3" and
		// tvs[3] = "/10". A value without a slash throws on refreshCounts[1] inside the try, so no
		// counter is updated.
		String[] refreshCounts = ((String) data.get("refreshCount")).split("/");
		try {
			String[] datas={(String) data.get("houseCount"),refreshCounts[0],"/"+refreshCounts[1],(String) data.get("houseStickOrderCount")
					,(String) data.get("pushHouseCount"),(String) data.get("releasedTodayHouseCount"),(String) data.get("usrreportCount")};
			// datas[i-1] goes to tvs[i], starting at 1 to skip the refresh label; the used-refresh
			// count turns orange when it is not "0".
			for(int i=1;i<tvs.length;i++){
				if(i==2&&!"0".equals(datas[i-1])){
					tvs[i].setTextColor(Color.parseColor("#ff5200"));
				}
				tvs[i].setText(datas[i-1]);
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onResume() {
		// Runs on every resume, so the counts reload after returning from any launched screen;
		// false is passed here for automatic loads and true for the manual refresh.
		getInfo(false);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fragment_home_stick:
				startActivity(new Intent(getActivity(),StickHouseActivity.class));
				break;
			case R.id.fragment_home_push://推荐
				startActivity(new Intent(getActivity(),PushActivity.class));
				break;
			case R.id.fragment_home_calculator://计算器
				startActivity(new Intent(getActivity(),LoanCalculatorActivity.class));
				break;
			case R.id.fragment_home_refresh:	//刷新
				getInfo(true);
				break;
		}
	}
}
