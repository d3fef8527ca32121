/*
 * Searches residential compounds by name and returns the one the user picks to the calling screen.
 * Each text change and each tap on the cancel view calls searchVillage, which stores the trimmed
 * keyword in mParam and restarts paging through refreshList and getRefreshData. Pull-to-refresh
 * restarts with the stored keyword, and load-more asks for the next page of 25. Replies go through
 * the shared callback only if no newer search has begun since the request, and they are appended
 * to dataTemp, the list the adapter shows. Tapping a row puts the compound's id and name on the
 * result and finishes.
 */
package com.miretia.agent.releasehouse.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.function_package.release.house.adapter.SearchPlotListAdapter;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索小区列表
 *
 */
public class SearchPlotActivity extends HouseFragmentActivity implements View.OnClickListener{

	
	private EditText act_search_such_edt;
	private TextView act_search_plot_cancel;

	private SearchPlotListAdapter adapter;

	/**
	 * The adapter is built on this same list object, so clearing or appending here is what the
	 * RecyclerView shows after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> dataTemp = new ArrayList<Map<String, Object>>();
	
	// 参数
	private Map<String, Object> mParam = new HashMap<String, Object>();
	// 页码
	private int page = 0;
	// 当前搜索序号，旧搜索的返回结果不再加入列表
	private int searchGen = 0;

	// 布局
	private BaseSwipeRefreshLayout common_swipe_refresh;
	private RecyclerView common_recycler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_plot);

		// 隐藏顶部
		hideSupperTitleView();
		
		initView();
		
		initData();
	}

	private void initData() {
		act_search_such_edt.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every keystroke, so each edit starts a fresh search from page 1;
				// clearing the field shows the prompt and leaves the old rows in place.
				searchVillage();
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	private void initView() {
		act_search_such_edt = (EditText) findViewById(R.id.act_search_such_edt);
		act_search_plot_cancel = (TextView) findViewById(R.id.act_search_plot_cancel);
		act_search_plot_cancel.setOnClickListener(this);
		
		common_swipe_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
		
		common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
		// LinearLayoutManager 线性
		final LinearLayoutManager lay = new LinearLayoutManager(this);
		common_recycler.setLayoutManager(lay);
		
		common_swipe_refresh
				.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
					@Override
					public void OnFresh() {
						// Reloads page 1 with the keyword already stored in mParam, not with
						// whatever is in the field now.
						refreshList();
						common_swipe_refresh.setRefreshing(false);
					}

					@Override
					public void OnMore() {
						// The page is raised before the request so that the request asks for it;
						// if the request fails, doFail lowers it again.
						page++;
						getRefreshData(page, 25);
						common_swipe_refresh.setLoadMore(false);
					}
				});
		
	}

	public void refreshList() {
		// 清楚缓存数据
		page = 1;
		// Makes every reply to an earlier request stale: typing "ab" then "abc" sends requests
		// with gen 1 and gen 2, and when the gen 1 reply arrives it no longer matches and is
		// dropped.
		searchGen++;
		dataTemp.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getRefreshData(page, 25);
	}

	/**
	 *
	 * @param pageIndex 页码
	 * @param pageNum 每页条数
	 */
	public void getRefreshData(int pageIndex, int pageNum) {
		String url = "http://api.house.example/apiv1/house/subByName";
		mParam.put("page", pageIndex);
		mParam.put("pageSize", pageNum);
		// The field is read again because refresh and load-more reach here without going through
		// searchVillage, and the text may have been cleared since the last search.
		String content = act_search_such_edt.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			PromptHelper.displayMessage(this, "请输入小区名或关键字");
			return;
		}
		// Captured per request and compared in both callbacks, so late replies neither add rows
		// nor change the page count.
		final int gen = searchGen;
		RequestHelper.httpRequire(this, mParam, url, new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> jsonMap) {
				if (gen == searchGen) {
					callback.doSuccess(jsonMap);
				}
			}

			@Override
			public void doFail(int result) {
				if (gen == searchGen) {
					callback.doFail(result);
				}
			}
		}, false);
	}

	/**
	 * 请求回调方法
	 */
	RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

		@SuppressWarnings("unchecked")
		@Override
		public void doSuccess(Map<String, Object> jsonMap) {
			List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap
					.get("content");
			// An empty or missing "content" list shows no_info if nothing is listed yet and
			// no_more_messages if earlier pages are already shown.
			if (mapTemp == null || mapTemp.size() == 0) {
				// 如果没有更多
				if(adapter != null){
					if (dataTemp == null || dataTemp.size() == 0)
						PromptHelper.displayMessage(SearchPlotActivity.this,
								getString(R.string.no_info));
					else
						PromptHelper.displayMessage(SearchPlotActivity.this,
								getString(R.string.no_more_messages));
					adapter.notifyDataSetChanged();
				}else{
					PromptHelper.displayMessage(SearchPlotActivity.this, getString(R.string.no_info));
				}
				return;
			}

			// Adapter提交
			if (adapter == null) {
				// Built only on the first non-empty reply, so the click handler from adapterBack
				// is attached once and later pages only append.
				adapter = new SearchPlotListAdapter(SearchPlotActivity.this, dataTemp);
				common_recycler.setAdapter(adapter);
				adapterBack();
			}
			dataTemp.addAll(mapTemp);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void doFail(int result) {
			// Undoes the increment from OnMore: a failed request for page 2 sets page back to 1,
			// so the next load-more asks for page 2 again. Page 1 is never lowered.
			if (page > 1) page--;
		}
	};
	
	/**
	 * 列表项点击回调，返回所选小区
	 */
	private void adapterBack() {

		adapter.setOnItemClick(new SelectPosition() {
			@Override
			public void select(Map<String, Object> mMap) {
				// The result is put on the intent that started this screen, with "id" from subId
				// and "selected" from subName.
				Intent in = getIntent();
				in.putExtra("id", (String)mMap.get("subId"));
				in.putExtra("selected", (String)mMap.get("subName"));
				setResult(RESULT_OK, in);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_search_plot_cancel:
			// 搜索小区
			searchVillage();
			break;

		default:
			break;
		}
	}

	private void searchVillage() {
		String content = act_search_such_edt.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			PromptHelper.displayMessage(this, "请输入小区名或关键字");
			return;
		}
		// The keyword stays in mParam, so later refresh and load-more requests reuse it together
		// with the updated page values.
		mParam.put("subName", content);
		refreshList();
	}
}
