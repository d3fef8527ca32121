/*
 * Shows a horizontal row of text labels built in code rather than inflated, from maps holding
 * "name" and "id", with at most one item highlighted at a time. The selection lives in selectId
 * and can be toggled from outside through setSelectId or by tapping a row. A tap also reports the
 * new selection to the optional AllReplyClicklistener, passing the id, or null when the tap
 * cleared it. Each change calls notifyDataSetChanged so every bound row recolours.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.zxing.R;

import java.util.List;
import java.util.Map;

public class RecruitHorizontalListAdapter extends RecyclerView.Adapter<RecruitHorizontalListAdapter.HorizontalListViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> itemList;

    private String selectId;

    /**
     * Row height and right padding in pixels, read from dimension resources in the constructor so
     * that createView does not look them up for each row.
     */
    private int height;
    private int right;

    private AllReplyClicklistener clicklistener;

    public RecruitHorizontalListAdapter(Context context) {
        mContext = context;
        height = (int) mContext.getResources().getDimension(R.dimen.dip_36);
        right = (int) mContext.getResources().getDimension(R.dimen.dip_29);
    }

    public RecruitHorizontalListAdapter(Context context, List<Map<String, Object>> itemList) {
        mContext = context;
        this.itemList = itemList;
        height = (int) mContext.getResources().getDimension(R.dimen.dip_36);
        right = (int) mContext.getResources().getDimension(R.dimen.dip_36);
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * Follows the same toggle rule as a tap: the current id clears the selection and returns
     * false, and anything else selects it and returns true. Unlike a tap, this method does not
     * call clicklistener.
     */
    public boolean setSelectId(String selectId) {
        boolean reselect = true;
        if (!TextUtils.isEmpty(this.selectId) && this.selectId.equals(selectId)) {
            this.selectId = null;
            reselect = false;
        } else {
            this.selectId = selectId;
        }
        notifyDataSetChanged();
        return reselect;
    }

    @NonNull
    @Override
    public HorizontalListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HorizontalListViewHolder(createView());
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalListViewHolder holder, int position) {
        String name = (String) itemList.get(position).get("name");
        String id = (String) itemList.get(position).get("id");
        ViewGroup viewGroup = (ViewGroup) holder.itemView;
        // Relies on createView having placed the TextView as the first and only child of the row
        // container.
        TextView textView = (TextView) viewGroup.getChildAt(0);
        textView.setText(name);
        // Non-matching rows are set back to the default colour because a recycled holder may have
        // last been bound to the selected item.
        if (!TextUtils.isEmpty(selectId)) {
            if (selectId.equals(id)) {
                textView.setTextColor(Color.parseColor("#ff6600"));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        // The listener captures this row's id, so it is recreated on every bind to stay in step
        // with the position. Example: with "2" selected, tapping row "2" sets selectId to null and
        // reports null; tapping row "4" then sets it to "4" and reports "4".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id.equals(selectId)) {
                    selectId = null;
                } else {
                    selectId = id;
                }
                if (clicklistener != null) {
                    if (TextUtils.isEmpty(selectId)) {
                        clicklistener.reply(null);
                    } else {
                        clicklistener.reply(id);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public class HorizontalListViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        public HorizontalListViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
        }
    }

    /**
     * Builds a row as a LinearLayout of fixed height whose right padding spaces it from the next
     * row. It wraps one vertically centred TextView that fills the row's height, and
     * onBindViewHolder later fills in the text and colour.
     */
    private View createView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(0, 0, right, 0);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText("");
        linearLayout.addView(textView, textParams);
        return linearLayout;
    }

}
