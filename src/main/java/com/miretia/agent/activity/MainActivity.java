/*
 * Main tabbed screen with five bottom tabs (home, new houses, report, release, mine). Each tab
 * shows one fragment in a shared container and configures the inherited top bar for it. onCreate
 * and onResume both send the user to LoginActivity when CommonUtil.logout reports "logout".
 * onTabClicked sets index, swaps fragments in one transaction, calls fragmentTitle to rebuild the
 * bar, and then records currentTabIndex. The report tab also checks account registration: if the
 * account is not registered, a placeholder image is shown and a server request may open
 * ReportDialog, whose success result restores the fragment view and enables the right button.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.callback.LinkResult;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.dialog.ReportDialog;
import com.miretia.agent.fragment.NewHouseFragment;
import com.miretia.agent.fragment.ReleaseHouseFragment;
import com.miretia.agent.fragment.ReportFragment;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.homepage.HomeFragment;
import com.miretia.agent.mine.fragment.MineFragment;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener{

	// 底部栏目切换-栏目-视图-第一次调用-适用于栏目点击-栏目选择右侧标题图片
	private LinearLayout fragment_container_image_ll;
	private RelativeLayout fragment_container; // 栏目视图
	private ImageView fragment_container_image; // 右侧图片
	/**
	 * Time in ms of the last back press, used to require a second press within one second to exit.
	 */
	private long exitTime = 0; // 退出变量
	private HomeFragment homeFragment; // 一级页面
	private Fragment[] fragments; // 页面集合
	private ReportFragment reportFragment; // 报备页
	private ReleaseHouseFragment releaseHouseFragment; // 发盘页面
	private NewHouseFragment newHouseFragment; //新房页面
	private MineFragment minePage; // 我的页面

	/**
	 * Index of the tab currently shown, which is the one hidden at the next switch; index is the
	 * tab just chosen.
	 */
	private int currentTabIndex; // 栏目变量
	private int index; // 当前栏目标识

	// 底部栏目切换-栏目五个
	private TextView[] mTabs; // 栏目依次(views.size=fragments.size)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_main);
		String logout = CommonUtil.logout(2, this);
		if (!TextUtils.isEmpty(logout) && "logout".equals(logout)) {
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
		} else {
			fragment_container = (RelativeLayout) findViewById(R.id.fragment_container);
			fragment_container_image_ll = (LinearLayout)findViewById(R.id.fragment_container_image_ll);
			fragment_container_image = (ImageView)findViewById(R.id.fragment_container_image);
			// Hides the inherited back button, since this is the top-level screen.
			hideTopBackKey();
			initView();
			manageFragment();
		}
	}

	/**
	 * 添加主要页-创建实例
	 */
	private void manageFragment() {
		homeFragment = new HomeFragment(); // 一级
		newHouseFragment = new NewHouseFragment();//新房
		reportFragment = new ReportFragment();// 报备
		releaseHouseFragment = new ReleaseHouseFragment();// 发盘
		minePage = new MineFragment();// 我的
		// Array order must match the tab indices 0–4 used by mTabs and onTabClicked. Only the home
		// fragment is added now; the others are added the first time their tab is chosen.
		fragments = new Fragment[]{homeFragment,newHouseFragment, reportFragment, releaseHouseFragment, minePage}; // 切换页面
		// 添加页面
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, homeFragment).show(homeFragment)
				.commit();
	}

	/**
	 * 添加底部
	 */
	private void initView() {
		mTabs = new TextView[5];
		mTabs[0] = (TextView) findViewById(R.id.tv_home_page);
		mTabs[1] = (TextView) findViewById(R.id.tv_new_house);//新房
		mTabs[2] = (TextView) findViewById(R.id.tv_report);
		mTabs[3] = (TextView) findViewById(R.id.tv_release);
		mTabs[4] = (TextView) findViewById(R.id.tv_mine);
		mTabs[0].setSelected(true); // 当前一级
	}

	/**
	 * 当底部标题被点击
	 */
	public void onTabClicked(View view) {
		// An unknown view id leaves index at its previous value, so nothing switches.
		switch (view.getId()) {
		case R.id.tv_home_page: // 一级
			index = 0;
			break;
		case R.id.tv_new_house: // 新房
			index = 1;
			break;
		case R.id.tv_report: // 报备
			index = 2;
			break;
		case R.id.tv_release: // 发盘
			index = 3;
			break;
		case R.id.tv_mine: //我
			index = 4;
			break;
		}
		if (currentTabIndex != index) {
			// 多个碎片对象-视图展示-特殊-账户注册宝
			if (index == 2 && !CommonUtil.accountXrb(this, -1)) {
				fragment_container_image_ll.setVisibility(View.VISIBLE);
				fragment_container_image.setImageResource(R.drawable.page_bb_list_bg);
				fragment_container.setVisibility(View.GONE);
				fragment_container_image.setOnClickListener(this);
				accountXrbLink();// 初始化数据
				mTabs[currentTabIndex].setSelected(false);// 显示底部-设置状态
				mTabs[index].setSelected(true); // 显示底部-设置状态
				FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
				trx.hide(fragments[currentTabIndex]);
				if (!fragments[index].isAdded()) {
					trx.add(R.id.fragment_container, fragments[index]);
				}
				trx.show(fragments[index]).commit();
				currentTabIndex = index;
				fragmentTitle(); // 标题(当前碎片显示)
				return;
			}
			// 碎片对象栏目-隐藏视图
			fragment_container_image_ll.setVisibility(View.GONE);
			fragment_container.setVisibility(View.VISIBLE);
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			// A fragment is added only on its first selection; afterwards it is just hidden and
			// shown, which keeps its state between tab switches.
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
			fragmentTitle(); // 标题(当前碎片显示)
			// 注册判断
			if (CommonUtil.accountXrb(this, -1)) {
				getRightButton().setEnabled(true);
			} else {
				getRightButton().setEnabled(false);
			}
		}
		// Runs even when the tapped tab is already current, then just re-selects the same tab.
		mTabs[currentTabIndex].setSelected(false);
		// 显示底部-设置状态
		mTabs[index].setSelected(true); // 显示底部-设置状态
		currentTabIndex = index;
	}

	/**
	 * 标题
	 */
	private void fragmentTitle() {
		// Rebuilds the shared top bar for the newly chosen tab: home and mine hide it entirely,
		// new houses shows a search box, report shows a title with a submit button, and release
		// shows a title without a right button.
		switch (index) {
		case 0: // 一级
			hideSupperTitleView(); // 隐藏标题
			break;
		case 1: // 新房
			hideTitleView(true);
			// hideTopBackKey(0) keeps the back button's space (INVISIBLE), and
			// hideRightText(false) does the same for the right text.
			hideTopBackKey(0);
			hideRightText(false);
			newHouseSearch(R.string.page_title_house_price);//房源搜索
			editHintText(Color.parseColor("#ff5200"), Color.parseColor("#ff5200"), R.drawable.page_nh_nav_btn_search);
			break;
		case 2: // 报备
			hideTitleView(true);
			setTitleText(getString(R.string.info_report));
			reportTitle(); // 右侧按钮
			supper_search_box_ll();//隐藏搜索框
			break;
		case 3: // 发盘
			supper_search_box_ll();//隐藏搜索框
			hideTitleView(true);
			setTitleText(getString(R.string.title_choose_release_type));
			getRightButton().setVisibility(View.GONE);
			break;
		case 4: // 我的
			hideSupperTitleView();
			break;
		}
	}

	/**
	 * 报备-初始化标题右侧按钮及栏目切换监听
	 */
	private void reportTitle() {
		// 右侧按钮--提交
		enableRightButton(getString(R.string.report),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Submission happens only after the user confirms in the dialog; cancel
						// does nothing.
						PromptHelper.showReturnDialog(MainActivity.this,getString(R.string.sure_to_submit_report_info), 
								getString(R.string.cancel), getString(R.string.sure),
								new PromptHelper.OnDialogClick() {
									@Override
									public void dialogInnerSure() {
										reportFragment.submitReport();
									}

									@Override
									public void dialogInnerBack() {

									}
								});

					}
				});
		// 报备页面-控制右侧按钮是否显示(对栏目进行监听操作-状态)
		reportFragment.setTabLayoutClick(new LinkResult() {
			@Override
			public void result(int position) {
				// Report sub-tab 0 shows the submit button and sub-tab 1 removes it (GONE); other
				// positions leave it unchanged.
				if (position == 0) {
					getRightButton().setVisibility(View.VISIBLE);
				} else if (position == 1) {
					hideRightText(true);
				}
			}
		});

		// 报备-右侧按钮-按账户状态启用
		if (!CommonUtil.accountXrb(this, -1)) {
			getRightButton().setEnabled(false);
		} else {
			getRightButton().setEnabled(true);
		}
	}

	/**
	 * 返回栏目-获取碎片
	 */
	public ArrayList<Fragment> getFragment(){
		return reportFragment.getFragment();
	}
	
	/**
	 * 房源搜索
	 * @param content
	 */
	private void newHouseSearch(int content){
		enableSearchBox(content, new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				boolean isEdit = false;
				// Reacts to the keyboard's search action or to an Enter key event; event can be
				// null for editor actions, so it is checked first.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					String search = view.getText()
							.toString();
					// Text that MatcherHelper.isUserName accepts is not searched and the action is
					// not consumed (false). Any other text is passed to the fragment and the
					// action is consumed (true).
					if (!MatcherHelper.isUserName(search)) {
						isEdit = true;
						if (search == null || search.length() == 0.00) {
							search = "";
						}
						newHouseFragment.addSearch(search);
					} 
				}
				return isEdit; 
				}
			},0);
	}
	
	@Override
	public void onBackPressed() {
		// Double-press to exit. First press at t=5000 shows the prompt and stores 5000; a second
		// press at t=5600 is 600 ms later, not over 1000, so the activity exits. A press after
		// more than one second only shows the prompt again.
		if (System.currentTimeMillis() - exitTime > 1000) {
			PromptHelper.displayMessage(this, getString(R.string.finish_prompt),
					1000);
			exitTime = System.currentTimeMillis();
		} else {
			exitTime = System.currentTimeMillis();
			super.onBackPressed();
		}
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 检查退出登录
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Home is tab 0 and has no title bar, so the bar is hidden again when returning to this
		// screen.
		if (index == 0) { // 一级默认-隐藏标题
			hideTitleView(false);
		}

		// 退出登录
		String logout = CommonUtil.logout(2, this);
		if (!TextUtils.isEmpty(logout) && "logout".equals(logout)) {
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_container_image:
			accountXrbLink();
			break;
		}
	}
	
	// 报备-加载数据---账户注册宝链接
	RequestHelper.RequestCallback getAccountXrb = new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> jsonMap) {
			// The response's "content" list feeds the dialog; a missing or empty list shows
			// nothing.
			List<Map<String, Object>> mapTemp =
					(List<Map<String, Object>>) jsonMap.get("content");
			if (mapTemp != null && mapTemp.size() != 0) {
				// 注册宝开通
				ReportDialog reportDialog = new ReportDialog(MainActivity.this,
						 R.style.MyDialogBackgroundBlack,mapTemp);
				reportDialog.show();
				// 接口-返回宝改变状态
				reportDialog.setReportResult(new StatusBoolean() {
					@Override
					public void result(boolean statusBoolean) {
						// Only a true result restores the fragment view in place of the
						// placeholder image and enables the submit button.
						if (statusBoolean) {
							fragment_container_image_ll.setVisibility(View.GONE);
							fragment_container.setVisibility(View.VISIBLE);
							getRightButton().setEnabled(true);
						}
					}
				});
			}
		}
		@Override
		public void doFail(int result) {
		}
	};
	
	// 加载数据---账户注册宝链接
	private void accountXrbLink() {
		// 初始化请求参数
		Map<String, Object> map = new HashMap<String, Object>();
		// CommonUtil.addId fills the request parameters and returns the session id; without a
		// session no request is sent.
		String sessionId = CommonUtil.addId(this, map);
		if (!TextUtils.isEmpty(sessionId)) {
			// http 请求
			RequestHelper.httpRequire(this, map, "https://api.example/apiv1/bao/getAccountBySessionId",
					getAccountXrb, true);
		}
	}
}
