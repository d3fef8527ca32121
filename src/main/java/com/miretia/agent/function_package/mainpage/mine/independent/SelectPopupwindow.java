/*
 * A bottom popup that lists caller-supplied options in a RecyclerView above a Cancel row; tapping
 * an option hands its map to the registered AllReplyClicklistener and closes the popup. The
 * overridden hooks split the work: initData sizes the popup from the option count, initView builds
 * the view tree, and initData2 attaches the adapter. setDataList must be given a non-empty list
 * before those hooks run, or they throw. Each option's row text is read from its "name" entry.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.BasePopupwindow;
import com.example.zxing.R;

import java.util.List;
import java.util.Map;

public class SelectPopupwindow extends BasePopupwindow implements View.OnClickListener {

    /**
     * Shared by the sizing code, the adapter and the click handler. Each map must hold a String
     * under "name", and the whole map is what the listener receives.
     */
    private List<Map<String, Object>> dataList;
    private AllReplyClicklistener clicklistener;
    private RecyclerView selectRL;
    private TextView cancel;
    /**
     * Pixel sizes read from dimension resources in initData.
     */
    private int dip5,dip10,dip20,dip50;

    public SelectPopupwindow(Context mContext) {
        super(mContext);

    }

    public void setDataList(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    protected void initData() {
        super.initData();
        dip5 = (int) getmContext().getResources().getDimension(R.dimen.dip_5);
        dip10 = (int) getmContext().getResources().getDimension(R.dimen.dip_10);
        dip20 = (int) getmContext().getResources().getDimension(R.dimen.dip_20);
        dip50 = (int) getmContext().getResources().getDimension(R.dimen.dip_50);

        // A missing or empty list is rejected with a RuntimeException, because the popup would
        // have no options to show.
        if (dataList == null || dataList.size() == 0) {
            throw new RuntimeException("弹窗的选项不能为空");
        }

        // Each option takes a dip50 row plus its one-pixel divider, followed by the dip5 gap and
        // the dip50 Cancel row. For 3 options with dip50 = 150px and dip5 = 15px the height is 450
        // + 15 + 3 + 150 = 618px.
        setDefaultHeight(dataList.size() * dip50 +dip5 +dataList.size() + dip50);
    }

    @Override
    protected View initView() {

        LinearLayout rootview = new LinearLayout(getmContext());
        rootview.setBackgroundColor(0xFFebeef3);
        rootview.setOrientation(LinearLayout.VERTICAL);
        // This background resource replaces the solid colour set just above.
        rootview.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner20top_solidffffff);
        rootview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        selectRL = new RecyclerView(getmContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootview.addView(selectRL, layoutParams);

        View line = new View(getmContext());
        line.setBackgroundColor(0xFFf2f2f2);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip5);
        rootview.addView(line,layoutParams);

        cancel = new TextView(getmContext());
        cancel.setTextColor(0xFF333333);
        cancel.setTextSize(14);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(this);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip50);
        rootview.addView(cancel,layoutParams);

        return rootview;
    }

    @Override
    protected void initData2() {
        super.initData2();
        if (dataList == null || dataList.size() == 0) {
            throw new RuntimeException("弹窗的选项不能为空");
        }
        // The check is repeated here because the adapter reads dataList directly; the
        // LinearLayoutManager stacks the option rows vertically.
        selectRL.setLayoutManager(new LinearLayoutManager(getmContext()));
        selectRL.setAdapter(new SelectAdapter());
    }

    @Override
    public void onClick(View view) {
        // Only the Cancel row is registered with this listener, so any other view is ignored.
        if (view.equals(cancel)) {
            dismissPopup();
        }
    }

    class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectViewHolder> {

        @Override
        public SelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            SelectViewHolder selectViewHolder = new SelectViewHolder(createSelectView());
            return selectViewHolder;
        }

        @Override
        public void onBindViewHolder(SelectViewHolder selectViewHolder, int i) {

            // Holders are recycled, so the text, divider visibility and click position are all
            // reset on every bind.
            Map<String, Object> map = dataList.get(i);

            String name = (String) map.get("name");
            selectViewHolder.selectText.setText(name);

            // Only the last option hides its divider, because the dip5 gap follows it. Every other
            // row sets the divider visible again, since a recycled holder may come from the last
            // position.
            if (i == dataList.size() - 1) {
                selectViewHolder.line.setVisibility(View.GONE);
            } else {
                selectViewHolder.line.setVisibility(View.VISIBLE);
            }

            selectViewHolder.clickListener.setInfo(i);
        }

        @Override
        public int getItemCount() {

            // Returns 0 when no list is set, so the adapter tolerates being queried before
            // setDataList.
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * Builds a row as a vertical LinearLayout whose child 0 is the text and child 1 is the
         * divider; SelectViewHolder relies on that child order.
         */
        private View createSelectView() {

            LinearLayout rootview = new LinearLayout(getmContext());
            rootview.setOrientation(LinearLayout.VERTICAL);
            rootview.setGravity(Gravity.CENTER);
            rootview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView selectText = new TextView(getmContext());
            selectText.setTextColor(0xFF333333);
            selectText.setTextSize(14);
            selectText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip50);
            rootview.addView(selectText, layoutParams);

            View line = new View(getmContext());
            line.setBackgroundColor(0xFFe0e0e0);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            rootview.addView(line, layoutParams);

            return rootview;
        }

        public class SelectViewHolder extends RecyclerView.ViewHolder {

            private View line;
            private final TextView selectText;
            private final SelectClickListener clickListener;

            public SelectViewHolder(View itemView) {
                super(itemView);
                LinearLayout root = (LinearLayout) itemView;

                // These casts depend on the child order created in createSelectView.
                selectText = (TextView) root.getChildAt(0);

                line = root.getChildAt(1);

                // Each holder gets one listener, created once; onBindViewHolder updates its
                // position so a recycled view reports the option it currently shows.
                clickListener = new SelectClickListener();
                itemView.setOnClickListener(clickListener);
            }

            class SelectClickListener implements View.OnClickListener {

                private int position;

                public void setInfo(int position) {
                    this.position = position;
                }

                @Override
                public void onClick(View view) {
                    // The popup closes only when a listener is registered; without one, tapping an
                    // option does nothing.
                    if (view.equals(itemView)) {
                        if (clicklistener != null) {
                            clicklistener.reply(dataList.get(position));
                            dismissPopup();
                        }
                    }
                }
            }
        }
    }
}
