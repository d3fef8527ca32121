/*
 * Renders house types as a single-select row of rounded tabs, each with rooms, halls and bathrooms
 * on one line and the area in ㎡ below it. The selected tab gets a highlighted background with
 * white text, and the other tabs a plain background with black text. Clicks go to one external
 * listener that must be set before the holders are made. The adapter stores each tab's position in
 * its view tag so that the listener can tell which tab was tapped and then call setSelected.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;

import java.util.List;
import java.util.Map;

public class OnlineSubscriptionHouseTypeSelectAdapter extends RecyclerView.Adapter<OnlineSubscriptionHouseTypeSelectAdapter.SelectViewHolder> {
    private Context mContext;
    private View.OnClickListener clickListener;
    private List<Map<String, Object>> itemList;
    /**
     * Position of the highlighted tab; it starts at 0 and setItemList resets it to 0.
     */
    private int selected = 0;
    private int dip5, dip8, dip12, dip44;

    public OnlineSubscriptionHouseTypeSelectAdapter(Context context) {
        mContext = context;
        initAdapter();
    }

    private void initAdapter() {
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip8 = (int) mContext.getResources().getDimension(R.dimen.dip_8);
        dip12 = (int) mContext.getResources().getDimension(R.dimen.dip_12);
        dip44 = (int) mContext.getResources().getDimension(R.dimen.dip_44);
    }

    /**
     * Must be called before the RecyclerView creates holders, since each SelectViewHolder reads
     * the listener only in its constructor.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Resets the selection to 0 while rebinding everything, so a caller wanting a different
     * selection calls setSelected afterwards.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        selected = 0;
        notifyDataSetChanged();
    }

    /**
     * Passing the current value does nothing; otherwise only the previous and the new positions
     * are redrawn.
     */
    public void setSelected(int selected) {
        if (this.selected != selected) {
            int oldPos = this.selected;
            this.selected = selected;
            notifyItemChanged(oldPos);
            notifyItemChanged(this.selected);
        }
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        Map<String, Object> map = itemList.get(position);
        String roomType = (String) map.get("roomType");
        String hallType = (String) map.get("hallType");
        String guardType = (String) map.get("guardType");
        String unit = (String) map.get("buildArea") + "㎡";
        String typeContent = roomType + "室" + hallType + "厅" + guardType + "卫";
        holder.typeText.setText(typeContent);
        SpannableString text = new SpannableString(unit);
        // Shrinks only the last character, the ㎡ sign, to 80% size: for "89㎡" the span covers
        // index 2 to 3.
        text.setSpan(new RelativeSizeSpan(0.8f), unit.length() - 1, unit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.areaText.setText(text);

        if (selected == position) {//; selected
            holder.typeText.setTextColor(0xffffffff);
            holder.areaText.setTextColor(0xffffffff);
            holder.itemLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff6f28);
        } else {//; not selected
            holder.typeText.setTextColor(0xff000000);
            holder.areaText.setTextColor(0xff000000);
            holder.itemLayout.setBackgroundResource(R.drawable.back_corner3_solidf5f5f5);
        }
        // The tag carries the position for the shared click listener and is refreshed on every
        // bind because holders are recycled.
        holder.itemLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * An outer layout fixed at 44dp high wraps an inner tab, whose 12dp right margin spaces the
     * tabs along the strip. SelectViewHolder finds the tab and its two texts by child index, so
     * the order here must stay as it is.
     */
    private View createItemView() {
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setBackgroundColor(0xffffffff);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams mainLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip44);
        mainLayout.setLayoutParams(mainLP);

        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setBackgroundResource(R.drawable.back_corner3_solidf5f5f5);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setPadding(dip8, 0, dip8, 0);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams itemLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        itemLP.rightMargin = dip12;
        mainLayout.addView(itemLayout, itemLP);

        TextView typeText = new TextView(mContext);
        typeText.setTextSize(12);
        typeText.setTextColor(0xff000000);
        itemLayout.addView(typeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView areaText = new TextView(mContext);
        areaText.setTextSize(11);
        areaText.setTextColor(0xff000000);
        itemLayout.addView(areaText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        return mainLayout;
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private TextView typeText, areaText;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup mainLayout = (ViewGroup) itemView;
            itemLayout = (LinearLayout) mainLayout.getChildAt(0);
            typeText = (TextView) itemLayout.getChildAt(0);
            areaText = (TextView) itemLayout.getChildAt(1);
            // Holders created before setClickListener is called stay without a listener.
            if (clickListener != null) {//; set click listener
                itemLayout.setOnClickListener(clickListener);
            }
        }
    }
}
