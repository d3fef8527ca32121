/*
 * Feeds a RecyclerView a fixed list of 30 placeholder rows, each a centered TextView built in code
 * and labelled with its position. The row height comes from the dip_50 dimension, read once in the
 * constructor.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;

/**
 * 测试
 */

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder> {

    private Context mContext;
    /**
     * Row height in pixels: getDimension scales dip_50 for the screen density, and the int cast
     * drops any fraction.
     */
    private int dip50;

    public TestListAdapter(Context context) {
        mContext = context;
        dip50 = (int) context.getResources().getDimension(R.dimen.dip_50);
    }

    @NonNull
    @Override
    public TestListAdapter.TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TestViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull TestListAdapter.TestViewHolder holder, int position) {
        // Position is zero-based, so the first row reads 测试item第0个.
        holder.itemText.setText("测试item第"+position + "个");
    }

    @Override
    public int getItemCount() {
        // The row count is a constant, not taken from any data set.
        return 30;
    }

    private View createItemView() {
        TextView itemText = new TextView(mContext);
        itemText.setTextSize(15f);
        itemText.setTextColor(0xff333333);
        itemText.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip50);
        itemText.setLayoutParams(params);
        return itemText;
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemText;

        public TestViewHolder(View itemView) {
            super(itemView);
            // The cast holds because createItemView returns a bare TextView as the whole item
            // view.
            itemText = (TextView) itemView;
        }
    }
}
