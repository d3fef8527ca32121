/*
 * Builds, in code, the housing-listing page: a white title bar, a frame below it that hosts a
 * HousingResourceFragment, and a back area at the top left. onCreate reads the intent into fields,
 * then builds the views that use them. The fragment reports scroll offsets through reply(), which
 * shifts the frame's top margin so the content moves against the fixed title. The title text and
 * the back icon depend on the "type" extra.
 */
package com.miretia.agent.function_package.house;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.housepage.HousingResourceFragment;

/**
 * Serves as the fragment's reply listener for scroll offsets and as the click listener for the
 * back area.
 */
public class HousesActivity extends BaseActivity implements AllReplyClicklistener, View.OnClickListener {
    private LinearLayout backLayout;
    private FrameLayout frameLayout;
    private int dip46, dip50;
    private int dip10, dip22;
    private View titleBottom;
    private int dip12, dip13;
    private String type;
    private String accountType = "second";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();/*隐藏顶部布局*/
        // The back key is hidden only when the caller passed any "basePageType" value; -1 is the
        // marker for an absent extra.
        if (getIntent().getIntExtra("basePageType", -1) != -1) {
            hideTopBackKey(1);/*隐藏顶部返回按钮*/
        }
        // Must run before createView, which reads the pixel sizes and the type filled in here.
        initData();
        setContentView(createView());
    }

    private void initData() {
        // getDimension returns pixels at the current density, so these sizes scale per device; the
        // cast truncates any fraction.
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip13 = (int) getResources().getDimension(R.dimen.dip_13);
        dip22 = (int) getResources().getDimension(R.dimen.dip_22);
        dip46 = (int) getResources().getDimension(R.dimen.dip_46);
        dip50 = (int) getResources().getDimension(R.dimen.dip_50);
        type = getIntent().getStringExtra("type");
        accountType = getIntent().getStringExtra("accountType");
        Log.e("TAG", "------" + type);
        Log.e("TAG", "++++++++" + accountType);

    }

    private View createView() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView textView = new TextView(this);
        // Any type other than "release", including null, gets the management title.
        if ("release".equals(type)) {
            textView.setText("房源发布");
        } else {
            textView.setText("房源管理");
        }
        textView.setTextSize(18);
        textView.setTextColor(0xff333333);
        textView.setBackgroundColor(Color.WHITE);
        textView.setId(ToolHelperB.generateViewId());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dip12;

        frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.house_frame_layout);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The frame is anchored below the title by id, which is why the title gets a generated id
        // before this rule is made.
        frameParams.addRule(RelativeLayout.BELOW, textView.getId());
        relativeLayout.addView(frameLayout, frameParams);
        // Added after the frame, the title draws on top of it, so a frame pushed up by reply()
        // slides under the title instead of over it.
        relativeLayout.addView(textView, titleParams);

        backLayout = new LinearLayout(this);
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The 50x46 back area is clickable for every type, but it shows an icon only for "release"
        // and "ManageHouse".
        backLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(dip50, dip46);
        relativeLayout.addView(backLayout, backLayoutParams);
        if ("release".equals(type) || "ManageHouse".equals(type)) {
            ImageView backImageView = new ImageView(this);
            backImageView.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
            backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip22);
            params.leftMargin = dip10;
            backLayout.addView(backImageView, params);
        }
        HousingResourceFragment fragment = new HousingResourceFragment();
        fragment.setAccountType("second");
        fragment.setDiffClicklistener(this);
        // commit() is asynchronous, so the fragment is attached after setContentView has put the
        // frame with this id into the window.
        getSupportFragmentManager().beginTransaction().add(R.id.house_frame_layout, fragment).show(fragment).commit();
        return relativeLayout;
    }

    @Override
    public void reply(Object arg) {//这里对外边界变化的标题做一个滑动位置的偏移
        // The argument must be an Integer, or the cast throws. The margin becomes dip13 minus the
        // offset: with dip13 at 26 px and an offset of 30, the margin is -4 and the frame moves up
        // under the title.
        int o = (int) arg;
        int p = dip13 - o;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.topMargin = p;
        frameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        }
    }
}
