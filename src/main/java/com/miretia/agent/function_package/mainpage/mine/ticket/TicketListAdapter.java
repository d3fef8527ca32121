/*
 * Renders each ticket map as a card built in code: a top band holds the gift name and a status
 * badge, and a bottom line shows the validity period. Sizes come from dimension resources plus a
 * margin and heights that initAdapter scales to the screen width once. Data arrives through
 * setItemList, addItemList and clearData, each of which notifies the RecyclerView.
 * TicketViewHolder finds its views by child position in the tree that createItemView builds, and a
 * per-holder click listener keeps the bound item's state so that the badge opens the dialer only
 * for state "0".
 */
package com.miretia.agent.function_package.mainpage.mine.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.independent.Utils;
import com.example.zxing.R;
import com.miretia.agent.function_package.custom.GradualTextView;

import java.util.List;
import java.util.Map;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.TicketViewHolder> {

    /**
     * Must be a FragmentActivity: initAdapter casts it to one to read the screen width, and the
     * click listener also uses it to start the dial Intent.
     */
    private Activity mContext;

    private List<Map<String, Object>> itemList;

    private int dip4, dip5, dip7, dip10, dip14, dip15, dip25, dip65, dip75, dip80;//间距
    private int margin, heightTop, heightBottom;

    public TicketListAdapter(Activity mContext) {
        this.mContext = mContext;
        initAdapter();
    }

    private void initAdapter() {
        dip4 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_4));
        dip5 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_5));
        dip7 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_7));
        dip10 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_10));
        dip14 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_14));
        dip15 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_15));
        dip25 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_25));
        dip65 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_65));
        dip75 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_75));
        dip80 = (int) (mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_80));

        // Scales layout values to the screen width. For a 1080-pixel width, radio is 1080/853 ≈
        // 1.266, which gives margin 21, heightTop 208 and heightBottom 87 after truncation.
        int screenWidth = Utils.getScreenWidth((FragmentActivity) mContext);
        float radio = 1f * screenWidth / 853;
        margin = (int) (17 * radio);
        heightTop = (int) (165 * radio);
        heightBottom = (int) (69 * radio);
    }

    /**
     * Keeps the given list itself, not a copy, so later addItemList and clearData calls change
     * that same list.
     */
    public void setItemList(List<Map<String,Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * The first call adopts the list, even a null or empty one. Later calls append only non-empty
     * lists, so an empty page causes no redraw.
     */
    public void addItemList(List<Map<String,Object>> itemList) {
        if (this.itemList == null) {
            setItemList(itemList);
        } else {
            if (itemList != null && itemList.size() > 0) {
                this.itemList.addAll(itemList);
                notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        // Skips the notify when there is nothing to clear. A null list stays null, so the next
        // addItemList adopts its argument.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TicketViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        // Each value is cast to String, so the fields must be Strings or null. State "0" gets the
        // active background and a white name; "1" reads as used and any other value, null
        // included, as expired, both with the grey background and grey text.
        Map<String,Object> map = itemList.get(position);
        String state = (String) map.get("state");
        String giftName = (String) map.get("giftName");
        String vtime = (String) map.get("vtime");
        if ("0".equals(state)) {
            holder.statusText.setColorStatus(1);
            holder.statusText.setText("兑奖电话");
            holder.child.setBackgroundResource(com.miretia.agency_im.R.drawable.page_deta_wsy);
            holder.descText.setTextColor(Color.WHITE);
        } else {
            holder.statusText.setColorStatus(0);
            if ("1".equals(state)) {
                holder.statusText.setText("已使用");
            } else {
                holder.statusText.setText("已到期");
            }
            holder.child.setBackgroundResource(com.miretia.agency_im.R.drawable.page_deta_gq);
            holder.descText.setTextColor(0xFF999999);
        }
        holder.descText.setText(giftName);
        holder.timeText.setText("有效期 : " + vtime);
        // Holders are recycled, so the listener's state must be reset on every bind; otherwise a
        // reused badge would act on the previous item's state.
        holder.clickListener.setInfo(state);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty; the activity's listData relies on this count
        // to decide when to show the empty view.
        return itemList == null ? 0 : itemList.size();
    }

    private View createItemView() {
        LinearLayout totalRoot = new LinearLayout(mContext);
        totalRoot.setOrientation(LinearLayout.VERTICAL);
        totalRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout root = new LinearLayout(mContext);
        root.setBackgroundResource(com.miretia.agency_im.R.drawable.page_deta_wsy);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        totalRoot.addView(root, ll);

        // heightTop sets the band's height, and margin on the left, right and top insets it inside
        // the card background.
        RelativeLayout top = new RelativeLayout(mContext);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightTop);
        tp.leftMargin = margin;
        tp.rightMargin = margin;
        tp.topMargin = margin;
        root.addView(top, tp);

        GradualTextView statusText = new GradualTextView(mContext);
        statusText.setTextSize(11);
        statusText.setTextColor(0xFF999999);
        statusText.setText("已使用");
        statusText.setGravity(Gravity.CENTER);
        statusText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidffffff);
        // descText is placed LEFT_OF this id, so the id must exist before that rule is added. The
        // name then fills the space between its left margin and the badge and is ellipsized at the
        // end.
        statusText.setId(ToolHelperB.generateViewId());
        statusText.setStartColor(0xFFFE9E43);
        statusText.setEndColor(0xFFFF6601);
        RelativeLayout.LayoutParams st = new RelativeLayout.LayoutParams(dip75, dip25);
        st.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        st.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        st.rightMargin = dip15;
        top.addView(statusText, st);

        TextView descText = new TextView(mContext);
        descText.setTextSize(13);
        descText.setTextColor(Color.WHITE);
        descText.setSingleLine(true);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams dt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dt.addRule(RelativeLayout.LEFT_OF, statusText.getId());
        dt.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        dt.leftMargin = dip15;
        top.addView(descText, dt);

        TextView timeText = new TextView(mContext);
        timeText.setTextSize(11);
        timeText.setTextColor(0xFF999999);
        timeText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightBottom);
        // Adding dip15 to margin lines the validity text up with descText, which sits dip15 inside
        // the margin-inset top band.
        tt.leftMargin = margin + dip15;
        tt.rightMargin = margin + dip15;
        root.addView(timeText, tt);

        return totalRoot;
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout child;
        private final GradualTextView statusText;
        private final TextView descText;
        private final TextView timeText;
        private final TicketClickListener clickListener;

        public TicketViewHolder(View itemView) {
            super(itemView);
            // These indices follow the addView order in createItemView: root is child 0 of
            // totalRoot, top is child 0 of root with statusText at 0 and descText at 1, and
            // timeText is child 1 of root. Reordering those calls breaks these casts.
            child = (LinearLayout) ((ViewGroup) itemView).getChildAt(0);
            RelativeLayout rl = (RelativeLayout) child.getChildAt(0);
            statusText = (GradualTextView) rl.getChildAt(0);
            descText = (TextView) rl.getChildAt(1);
            timeText = (TextView) child.getChildAt(1);

            clickListener = new TicketClickListener();
            statusText.setOnClickListener(clickListener);
        }

        class TicketClickListener implements View.OnClickListener {

            private String state;

            public void setInfo(String state) {
                this.state = state;
            }

            @Override
            public void onClick(View v) {
                // Only unused tickets respond; for any other state the click does nothing.
                if ("0".equals(state)) {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    Uri uri = Uri.parse("tel:400-000-0000");
                    phoneIntent.setData(uri);
                    mContext.startActivity(phoneIntent);
                }
            }
        }
    }
}
