/*
 * Screen that lists every photo group of a house, with a horizontal tab strip above a vertical
 * list holding one row per group. The Intent supplies "picData", a list of maps each with a "name"
 * for its tab plus content for HouseAllPicAdapter, and "selectTab", the group to open on. Tabs and
 * list stay in step both ways: tapping a tab highlights it and scrolls the list to that group, and
 * user scrolling highlights the tab of the first visible group. clickSelect mutes the scroll
 * listener during a tap-driven scroll until the list is idle. isDataShow holds back list scrolling
 * until the first layout is done.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HouseAllPicActivity extends BaseActivity implements View.OnClickListener {
    private HorizontalScrollView scrollView;
    private LinearLayout picTabLayout;
    private RecyclerView picRL;

    private ArrayList<Map<String, Object>> picData;
    /**
     * Pixel sizes from dimension resources: dip23 is the gap after each tab except the last and
     * the left offset kept when the strip scrolls; dip4 is the indicator's bottom margin.
     */
    private int dip23, dip4;
    /**
     * Index of the highlighted tab, first taken from the "selectTab" extra.
     */
    private int selectTab = 0;
    /**
     * Set once the list has been laid out; until then, tab taps only change the highlight and
     * scroll events are ignored.
     */
    private boolean isDataShow = false;
    /**
     * True while a tap-driven list scroll runs, so onScrolled does not retarget the tab; cleared
     * when the list becomes idle.
     */
    private boolean clickSelect = false;
    /**
     * Tabs in picData order, so an index here is also a group index in the adapter.
     */
    private List<RelativeLayout> tabLayoutList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("全部图片");
        setContentView(R.layout.activity_pic_all_house);

        initView();
        initData();
        // initData must run before getData, which reads the dimensions, picData and selectTab it
        // sets.
        getData();
    }

    private void initView() {
        scrollView = (HorizontalScrollView) findViewById(R.id.pic_tab_scroll);
        picTabLayout = (LinearLayout) findViewById(R.id.all_pic_tab);
        picRL = (RecyclerView) findViewById(R.id.all_pic_rl);
    }

    private void initData() {
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip23 = (int) getResources().getDimension(R.dimen.dip_23);
        Intent intent = getIntent();
        selectTab = intent.getIntExtra("selectTab", 0);
        picData = (ArrayList) intent.getSerializableExtra("picData");
    }

    private void getData() {
        // With no groups, no tab, adapter or listener is set up.
        if (picData == null || picData.size() == 0)
            return;
        for (int i = 0; i < picData.size(); i++) {
            // Each group map needs a non-null "name", or toString throws.
            String name = picData.get(i).get("name").toString();
            if (i == picData.size() - 1)
                addTab(name, true);
            else
                addTab(name, false);
        }

        picRL.setLayoutManager(new LinearLayoutManager(this));
        // The view cache holds as many rows as there are groups, so rows scrolled back into view
        // need not be rebound.
        picRL.setItemViewCacheSize(picData.size());
        picRL.addOnScrollListener(scrollListener);
        HouseAllPicAdapter adapter = new HouseAllPicAdapter(this, picData);
        // The Intent is handed over before setAdapter because each row holder reads it when it is
        // created.
        adapter.setmIntent(getIntent());
        picRL.setAdapter(adapter);

        // The listener removes itself on the first layout and then scrolls to the initial group.
        picRL.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // reset is true so the initial tab is highlighted even though selectTab already equals the
        // requested index.
        tabSelect(selectTab, true, true);
    }

    /**
     * Builds one tab: a RelativeLayout with a generated id, holding a TextView at child 0 and an
     * indicator image at child 1, the order setTabStatus relies on.
     */
    private void addTab(String text, boolean last) {
        RelativeLayout builderTabLayout = new RelativeLayout(this);
        builderTabLayout.setId(ToolHelperB.generateViewId());
        builderTabLayout.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (!last)
            layoutParams.rightMargin = dip23;
        picTabLayout.addView(builderTabLayout, layoutParams);
        tabLayoutList.add(builderTabLayout);

        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(0xff545454);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        builderTabLayout.addView(textView, relativeLayoutParams);

        ImageView point = new ImageView(this);
        point.setImageResource(R.drawable.page_detail_img_qh);
        relativeLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayoutParams.bottomMargin = dip4;
        builderTabLayout.addView(point, relativeLayoutParams);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        tabClick(id);
    }

    /**
     * Finds the tapped tab's index by view id; if none matches it stays -1, which tabSelect maps
     * to 0.
     */
    private void tabClick(int id) {
        int selectPosition = -1;
        for (int i = 0; i < tabLayoutList.size(); i++) {
            if (tabLayoutList.get(i).getId() == id)
                selectPosition = i;
            if (selectTab != selectPosition)
                setTabStatus(tabLayoutList.get(i), false);
        }
        // noSelect false sets clickSelect, so the list scroll that follows does not feed back into
        // the tab highlight.
        tabSelect(selectPosition, false);
        // Before the first layout only the highlight changes; the layout listener later scrolls
        // the list using selectTab.
        if (isDataShow)
            smoothMoveToPosition(picRL, selectPosition);
    }

    private void tabSelect(int selectPosition, boolean noSelect) {
        tabSelect(selectPosition, noSelect, false);
    }

    /**
     * Highlights the tab at selectPosition and scrolls the strip so the tab sits dip23 from the
     * window's left. With noSelect, every tab is cleared first; otherwise the call counts as
     * tap-driven and sets clickSelect. Repeating the current tab returns early unless reset is
     * true.
     */
    private void tabSelect(int selectPosition, boolean noSelect, boolean reset) {

        if (selectPosition == -1)
            selectPosition = 0;
        if (selectTab == selectPosition && !reset)
            return;
        if (noSelect) {
            for (int i = 0; i < tabLayoutList.size(); i++) {
                setTabStatus(tabLayoutList.get(i), false);
            }
        } else
            clickSelect = true;
        setTabStatus(tabLayoutList.get(selectPosition), true);
        selectTab = selectPosition;
        final int finalSelect = selectPosition;

        // Posted so the tab's window position is read after pending layout. Example: a tab whose
        // left edge is at window x 400, with dip23 at 60 px, scrolls the strip by 340 px.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                tabLayoutList.get(finalSelect).getLocationInWindow(location);
                scrollView.smoothScrollBy(location[0] - dip23, 0);
            }
        });
    }

    private void setTabStatus(RelativeLayout parentLayout, boolean select) {
        // Skips views that lack the text and indicator children built by addTab.
        if (parentLayout == null || parentLayout.getChildCount() < 2)
            return;
        TextView textView = (TextView) parentLayout.getChildAt(0);
        ImageView point = (ImageView) parentLayout.getChildAt(1);

        if (select) {
            textView.setTextSize(15);
            textView.setTextColor(0xff000000);
            textView.getPaint().setFakeBoldText(true);

            point.setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(14);
            textView.setTextColor(0xff545454);
            textView.getPaint().setFakeBoldText(false);

            point.setVisibility(View.GONE);
        }
    }

    /**
     * Fires only once, because it removes itself, so later layouts do not pull the list back to
     * selectTab.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            picRL.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            isDataShow = true;
            smoothMoveToPosition(picRL, selectTab);
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When a scroll ends, the tap guard is lifted and any pending second step from
            // smoothMoveToPosition runs.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                clickSelect = false;
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(picRL, mToPosition);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = ((LinearLayoutManager) (recyclerView.getLayoutManager()));
            // Only scrolls after the first layout that are not tap-driven move the highlight to
            // the first visible group; noSelect true leaves clickSelect unset.
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            if (clickSelect || !isDataShow)
                return;
            else
                tabSelect(firstItem, true);
        }
    };

    /**
     * Target and flag for the two-step scroll used when the target row lies below the visible
     * rows.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * Scrolls so the row at position ends up at the top of the list; a negative position becomes
     * 0.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        if (position < 0) {
            smoothMoveToPosition(picRL, 0);
            return;
        }
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // A row above the visible range is reached by smoothScrollToPosition in one step.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Scrolling by the visible row's top offset lines it up with the list's top. Example:
            // first visible 2 and target 4 use the top of child index 2.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
            // If the row is already at the top, no scroll starts and no idle callback would clear
            // clickSelect, so it is cleared here.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                clickSelect = false;
        } else {
            // Scrolling down only brings the row into view, so the target is saved. Example: with
            // rows 2 to 4 visible and target 7, the idle callback runs this method again, and the
            // visible-row branch aligns row 7 at the top.
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
