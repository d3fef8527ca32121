/*
 * Screen that shows the ranking fragment under a titled top bar.
 */
package com.miretia.agent.activity;

import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.fragment.RankingFragment;

/**
 * 排行
 */
public class RankingActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment);
		setTitleText(R.string.ranking);
		init();
	}
	
	private void init(){
		// After recreation the fragment manager restores the fragment under its tag, so this check
		// prevents adding a second copy.
		if (getSupportFragmentManager().findFragmentByTag("RankingFragment") != null) {
			return;
		}
		RankingFragment rankingfragment = new RankingFragment();
		// 开启事务，通过管理器加入到主页面
		getSupportFragmentManager()
		.beginTransaction()
		.add(R.id.common_fragment, rankingfragment,
				"RankingFragment").commit();
	}
}
