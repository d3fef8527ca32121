/*
 * Lists commission texts, one row per map, read from its "recommendCommission" entry. Each row is
 * built in code as an icon, the text, a spacer and a divider. The view holder finds its views by
 * child index, so the add order in createItemView and the indexes in HistoryViewHolder must stay
 * in step. The first list handed over becomes the storage: setItems replaces it, addItems appends
 * into it and clearData empties it in place.
 */
package com.miretia.agent.function_package.house.detail.detail_agent;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.util.List;
import java.util.Map;

public class HistoryCommssionAdapter extends RecyclerView.Adapter<HistoryCommssionAdapter.HistoryViewHolder>{

    private Context mContext;
    private List<Map<String, Object>> items;
    /**
     * Pixel sizes are read once from dimension resources in the constructor and truncated to int.
     */
    private int dip5, dip7, dip15, dip14 , dip2, dip6;

    public HistoryCommssionAdapter(Context mContext) {
        this.mContext = mContext;
        initAdapter();
    }

    private void initAdapter() {
        dip2 = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
        dip7 = (int) mContext.getResources().getDimension(R.dimen.dip_7);
        dip14 = (int) mContext.getResources().getDimension(R.dimen.dip_14);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);

    }

    /**
     * The given list itself is kept, not a copy, and every row is redrawn.
     */
    public void setItems(List<Map<String, Object>> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The first list given, even a null one, becomes the storage. After that, rows are appended,
     * and a null or empty argument is ignored with no redraw.
     */
    public void addItems(List<Map<String, Object>> items){
        if (this.items == null) {
            setItems(items);
        } else {
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The same list object stays in place, so later addItems calls append to it. A null or already
     * empty list causes no redraw.
     */
    public void clearData(){
        if (items != null && items.size() > 0) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder{

        private TextView itemText;
        private View line ;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // Index 1 is the TextView and index 3 is the divider, matching the add order in
            // createItemView: icon, text, spacer, line.
            ViewGroup root = (ViewGroup) itemView;
            itemText = (TextView) root.getChildAt(1);
            line = root.getChildAt(3);
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView();
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // A non-string "recommendCommission" value fails here; the value is expected to be a
        // String, and a missing one shows the placeholder.
        String text = (String) items.get(position).get("recommendCommission");
        // Every "\r" is removed first, and the loop below then trims trailing "\n". For example,
        // "a\r\nb\r\n\n" becomes "a\nb\n\n" and then "a\nb".
        String textFinal = text == null ? "" : text.replaceAll("\r","");
        // strip trailing line breaks
        while (textFinal.length() > 0 && "\n".equals(textFinal.substring(textFinal.length() - 1))){
            textFinal = textFinal.substring(0, textFinal.length() - 1);
        }
        // Text that is missing, or empty after trimming, shows the placeholder string.
        if (TextUtils.isEmpty(textFinal)){
            holder.itemText.setText("后台数据为空");
        } else {
            holder.itemText.setText(textFinal);
        }
        // Only the last row hides its divider. The else branch is needed because recycled holders
        // may come from a last row.
        if (items.size() == position + 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private View createItemView() {
        RelativeLayout root = new RelativeLayout(mContext);
        root.setBackgroundColor(Color.WHITE);
        // There is no bottom padding; the spacer view below the text supplies the gap above the
        // divider.
        root.setPadding(dip15, dip15, dip15, 0);

        ImageView leftImg = new ImageView(mContext);
        leftImg.setImageResource(com.miretia.agency_im.R.drawable.page_news_fj);
        leftImg.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.topMargin = dip5;
        root.addView(leftImg, rlp);

        final TextView itemText = new TextView(mContext);
        itemText.setTextSize(14f);
        itemText.setTextColor(0xff333333);
        itemText.setId(ToolHelperB.generateViewId());
        // Adds dip2 pixels between lines, with a multiplier of 1.
        itemText.setLineSpacing((float)dip2, (float) 1);
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text sits right of the icon and, being MATCH_PARENT, takes the rest of the row
        // width.
        rlp2.addRule(RelativeLayout.RIGHT_OF, leftImg.getId());

        rlp2.leftMargin = dip7;

        root.addView(itemText, rlp2);

        View view = new View(mContext);
        // This colour has a zero alpha byte, so the view is fully transparent and only adds dip15
        // of height below the text.
        view.setBackgroundColor(0xffffff);
        view.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , dip15);
        llp2.addRule(RelativeLayout.BELOW, itemText.getId());
        root.addView(view, llp2);

        View line = new View(mContext);
        line.setBackgroundColor(0xffe0e0e0);
        // A 1-pixel grey divider is placed under the spacer.
        RelativeLayout.LayoutParams llp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        llp3.addRule(RelativeLayout.BELOW, view.getId());
        root.addView(line, llp3);

        return root;
    }


}
