/*
 * Hosts the commercial-listing forms as pager tabs, with one tab per listing type: sale,
 * rent-transfer and lease-out. A "rentType" extra of "1" to "3" limits the pager to that single
 * tab, and "houseId" is passed to the adapter for the forms. Both the title-bar back button and
 * the hardware back key ask for confirmation before closing. Activity results go to the fragment
 * on the current page, and the shared image store is cleared when the screen is destroyed.
 */
package com.miretia.agent.releasehouse.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.releasehouse.adapter.ShopsHouseAdapter;
import com.miretia.agent.widget.PagerSlidingTabStrip;

/**
 * <p>商业办公，出兑，租房</p>
 *
 */
public class ShopsHouseActivity extends BaseActivity {

	private ShopsHouseAdapter myAdapter;
	private PagerSlidingTabStrip tabs;

	public static final String[] TITLES = { "商业出售" , "出租转让", "出兑转让"};
	private ViewPager pager;
	
	private String shopType;
	
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_house);
		setTitleText(getString(R.string.shops_rent_sell));

		Intent intent = getIntent();
		// 1出售  2出租  3 出兑
		shopType = intent.getStringExtra("rentType");
		shopId = intent.getStringExtra("houseId");
		
		initView();
	}

	@Override
	protected void onDestroy() {
		// 销毁图片集合
		ImageItemKeeper.getInstance().clearAll();
		super.onDestroy();
	}
	
	protected void initView() {
		
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		String[] pagerTitle = null;
		// The type is 1-based: "2" gives TITLES[1], "出租转让", as the only tab. A value that is not a
		// number from 1 to 3 throws here.
		if(shopType != null && !TextUtils.isEmpty(shopType)){
			 pagerTitle = new String[]{ TITLES[Integer.valueOf(shopType) - 1]};
		}else{
		     pagerTitle = TITLES;
		}
		
		myAdapter = new ShopsHouseAdapter(getSupportFragmentManager(), pagerTitle, shopId);
		pager.setAdapter(myAdapter);
		tabs.setViewPager(pager);
		
		// 返回
		supper_back_button_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backListener();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Only the first back event is handled; repeats from a held key are consumed here without
		// opening another dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			backListener();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	public void backListener(){
		PromptHelper.showReturnDialog(this, getString(R.string.isgoing_send_no), new PromptHelper.OnDialogClick() {
			@Override
			public void dialogInnerSure() {
				finish();
			}
			@Override
			public void dialogInnerBack() {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment on the visible page gets the result before the activity does, so a form can
		// handle replies from screens it started.
		Fragment fragment = currentFragment();
		fragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** The form on the current page. */
	protected Fragment currentFragment() {
		// Asks the adapter for the item at the current pager index.
		return myAdapter.getItem(pager.getCurrentItem());
	}

}
