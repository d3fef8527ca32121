/*
 * Hosts one IntegralBalanceFragment in the shared fragment container, titled and typed by the int
 * extra "className". A value of 1 gives the balance title, and 0 or a missing extra gives the
 * integral title. Any other value sets no title but is still passed to the fragment.
 */
package com.miretia.agent.mine;

import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.mine.fragment.IntegralBalanceFragment;

public class IntegralBalanceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment);
		init();
	}

	private void init() {
		IntegralBalanceFragment fragment = (IntegralBalanceFragment) getSupportFragmentManager().findFragmentByTag("IntegralBalanceFragment");
		boolean isNew = fragment == null;
		if(isNew) fragment = new IntegralBalanceFragment();
		int mType = getIntent().getIntExtra("className", 0);
		if(1 == mType) {
			setTitleText(R.string.mine_balance);
		} else if(mType == 0){
			setTitleText(R.string.mine_integral);
		}
		// Set on a new and on a restored fragment alike, so the type always follows the current
		// intent.
		fragment.setType(mType);
		// Adds the fragment unless a recreated activity already holds the restored one.
		if(isNew) getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, fragment, "IntegralBalanceFragment").commit();
	}
}
