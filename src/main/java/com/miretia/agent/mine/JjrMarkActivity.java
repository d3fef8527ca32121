/*
 * Places one MarkFragment, tagged "markFragment", in the shared fragment container under a fixed
 * title.
 */
package com.miretia.agent.mine;

import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.mine.fragment.MarkFragment;

public class JjrMarkActivity extends BaseActivity{
	private String currentDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment);
		setTitleText(R.string.my_mark);
		init();
	}
	private void init() {
		// Added unless a recreated activity already holds the restored one.
		if(getSupportFragmentManager().findFragmentByTag("markFragment") != null) return;
		MarkFragment markFragment = new MarkFragment();
		// The tag must match the lookup above, or each recreation would add a second fragment.
		getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,markFragment,"markFragment").commit();
	}
}
