/*
 * Shows a list of house entries, each a map, with an optional summary header, and in edit mode
 * lets the user tick entries. Selection state lives in selectId as houseId strings. A tick updates
 * that list and reports through statusBack whether every entry is now ticked. getSelectedItem
 * joins the ticked ids for the caller. setType supplies both the rows and the header map, so it
 * must run before the header is bound.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.callback.StatusBoolean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PushAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Row maps read by key in onBindItemViewHolder and selectAll; setType replaces this reference
     * rather than copying into it.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    /**
     * houseId values of the ticked rows, kept in tick order; cleared whenever edit mode changes.
     */
    private List<String> selectId = new ArrayList<>();
    private Context context;
    /**
     * Summary values for the header, read only in onBindHeaderViewHolder; it must be non-null
     * whenever dataTemp has rows, because the header exists only then.
     */
    private Map<String, Object> headMap;
    /**
     * Receives true from a tick click when the ticked count equals the row count; it must be set
     * before any check image is clicked.
     */
    private StatusBoolean statusBack;
    /**
     * When true, rows show the check image instead of comment_list_item_view.
     */
    private boolean isEdit;

    public PushAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the references only and does not refresh the list, so the caller must trigger the
     * redraw.
     */
    public void setType(List<Map<String, Object>> dataTemp, Map<String, Object> headMap) {
        this.dataTemp = dataTemp;
        this.headMap = headMap;
    }

    public StatusBoolean getStatusBack() {
        return statusBack;
    }

    public void setStatusBack(StatusBoolean statusBack) {
        this.statusBack = statusBack;
    }

    public void clearCheck() {
        selectId.clear();
    }

    /**
     * Joins the ticked ids with commas and drops the trailing one, e.g. ["12","15"] builds
     * "12,15," and returns "12,15"; with nothing ticked it returns null instead of an empty
     * string.
     */
    public String getSelectedItem() {
        if (selectId.size() == 0) return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : selectId) {
            stringBuilder.append(item);
            stringBuilder.append(',');
        }
        if (stringBuilder.length() == 0) return null;
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Switches edit mode and empties the selection, but does not redraw rows itself.
     */
    public void isPatch(boolean isEdit) {
        this.isEdit = isEdit;
        selectId.clear();
    }

    /**
     * With b true the selection is emptied first. Only type 1 then adds the houseId of every row,
     * so any other type with b true just clears. With b false and type 1, ids already ticked are
     * appended again, so the list can hold duplicates and its size can exceed the row count.
     */
    public void selectAll(int type, boolean b) {
        if(b) selectId.clear();
        if (type == 1) {
            for (int i = 0; i < dataTemp.size(); i++) {
                String houseId = (String) dataTemp.get(i).get("houseId");
                selectId.add(houseId);
            }
        }
    }

    @Override
    public int getHeaderViewCount() {
        // The header appears only when there is at least one row, so an empty list shows neither
        // header nor rows.
        return dataTemp == null||dataTemp.size()==0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.act_appointment_refresh_head_view, null);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // Every header value is cast to String, so the map must hold strings or null under these
        // keys.
        String refreshedCount = (String) headMap.get("refreshedCount");
        String refreshedAllCount = (String) headMap.get("refreshedAllCount");
        String onlinenumber = (String) headMap.get("onlinenumber");
        String canonlinenumber = (String) headMap.get("canonlinenumber");
        String autoRefreshCount = (String) headMap.get("autoRefreshCount");
        String surplusRefreshCount = (String) headMap.get("surplusRefreshCount");

        headerViewHolder.act_appointment_refresh_has_on.setText(onlinenumber);
        headerViewHolder.act_appointment_refresh_can_on.setText(canonlinenumber);
        headerViewHolder.act_appointment_refresh_has_refresh.setText(refreshedAllCount);
        // Shows done over allowed, e.g. refreshedCount "3" and autoRefreshCount "10" give "3/10";
        // a missing key prints as "null" in the concatenation.
        headerViewHolder.act_appointment_refresh_apm_in.setText(refreshedCount + "/" + autoRefreshCount);
        headerViewHolder.act_appointment_refresh_can_apm_in.setText(surplusRefreshCount);
    }


    @Override
    public int getItemViewCount() {
        // One item per row map; the header count from getHeaderViewCount is kept separate from
        // this.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
        return new PushHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position here counts rows only, so it indexes dataTemp directly.
        Map<String, Object> itemMap = dataTemp.get(position);
        PushHolder pushHolder = (PushHolder) holder;
        String pic = (String) itemMap.get("pic");
        DownloadPictureHelper.downCirclePic(context, pic, pushHolder.comment_list_item_pic);
        String title = (String) itemMap.get("title");
        String lRefresh = (String) itemMap.get("lRefresh");
        String yRefresh = (String) itemMap.get("yRefresh");
        String addTime = (String) itemMap.get("addTime");
        String anxuanState = (String) itemMap.get("anxuanState");
        String price = (String) itemMap.get("price");
        String houseId = (String) itemMap.get("houseId");
        String stickOrderId = (String) itemMap.get("stickOrderId");
        String rentType = (String) itemMap.get("rentType");
        String shopType = (String) itemMap.get("shopType");
        // The ax badge is shown only when anxuanState is exactly "3"; the explicit else resets
        // recycled holders.
        if (!TextUtils.isEmpty(anxuanState) && "3".equals(anxuanState)) {
            pushHolder.iv_house_ax.setVisibility(View.VISIBLE);
        } else {
            pushHolder.iv_house_ax.setVisibility(View.GONE);
        }
        // Both branches set visibility on both views, because a recycled holder may carry the
        // other mode's state.
        if (isEdit) {
            pushHolder.comment_list_item_view.setVisibility(View.GONE);
            pushHolder.comment_list_item_check.setVisibility(View.VISIBLE);
            // The check image reflects membership in selectId at bind time, so a redraw is needed
            // after selectAll or clearCheck for it to change.
            if (selectId.contains(houseId)) {
                pushHolder.comment_list_item_check.setImageResource(com.example.zxing.R.drawable.page_list_btn_select);
            } else {
                pushHolder.comment_list_item_check.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
            }
        } else {
            pushHolder.comment_list_item_view.setVisibility(View.VISIBLE);
            pushHolder.comment_list_item_check.setVisibility(View.GONE);
        }
        // The listener is attached in both modes, but it is reachable only while the check image
        // is visible, that is, in edit mode. houseId is captured from this bind.
        pushHolder.comment_list_item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this row's id: a second tap removes it.
                if (selectId.contains(houseId)) {
                    selectId.remove(houseId);
                } else {
                    selectId.add(houseId);
                }
                // Compares counts only, so with duplicate ids from selectAll this can report true
                // or false regardless of which rows are really ticked.
                boolean b = selectId.size() == dataTemp.size();
                statusBack.result(b);
            }
        });


        // The status text is hidden for every row in this list.
        pushHolder.comment_list_item_status.setVisibility(View.GONE);

        //title
        pushHolder.comment_list_item_projectName.setText(title);
        //日期
        pushHolder.comment_list_item_date.setText(addTime);
        String regEx = "[^0-9]";
        // Strips every non-digit to test whether the price is zero. For example "1,200元" becomes
        // "1200", while the text shown is still the original price. price must be non-null here or
        // the matcher throws.
        String replace = Pattern.compile(regEx).matcher(price).replaceAll("").trim();
        // When the helper turns the digit string into "0", the row shows the negotiable label
        // instead of the raw price.
        if ("0".equals(PromptHelperB.removeZero(replace))) {
            pushHolder.comment_list_item_money.setText("面议");
        } else {
            pushHolder.comment_list_item_money.setText(price);
        }
    }

    @Override
    public int getFooterViewCount() {
        // This list has no footer, so the footer create and bind methods are never reached for it.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holds the header's count fields, looked up once when the header view is inflated.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout act_appointment_refresh_detail;
        TextView act_appointment_refresh_has_on;
        TextView act_appointment_refresh_can_on;
        TextView act_appointment_refresh_has_refresh;
        TextView act_appointment_refresh_apm_in;
        TextView act_appointment_refresh_can_apm_in;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            act_appointment_refresh_detail = itemView.findViewById(R.id.act_appointment_refresh_detail);
            act_appointment_refresh_has_on = itemView.findViewById(R.id.act_appointment_refresh_has_on);
            act_appointment_refresh_can_on = itemView.findViewById(R.id.act_appointment_refresh_can_on);
            act_appointment_refresh_has_refresh = itemView.findViewById(R.id.act_appointment_refresh_has_refresh);
            act_appointment_refresh_apm_in = itemView.findViewById(R.id.act_appointment_refresh_apm_in);
            act_appointment_refresh_can_apm_in = itemView.findViewById(R.id.act_appointment_refresh_can_apm_in);
        }
    }

    /**
     * Caches the row views found in comment_list_item so binding does not search the layout again.
     */
    public class PushHolder extends RecyclerView.ViewHolder {
        public View comment_list_item_view;
        public ImageView comment_list_item_pic;
        public ImageView comment_list_item_stick;
        public TextView comment_list_item_projectName;
        public TextView comment_list_item_date;
        public TextView comment_list_item_status;
        public TextView comment_list_item_money;
        public LinearLayout comment_list_item_ll;
        public ImageView comment_list_item_check;
        public ImageView iv_house_ax;

        public PushHolder(View itemView) {
            super(itemView);
            comment_list_item_check = itemView.findViewById(R.id.comment_list_item_check);
            comment_list_item_pic = itemView.findViewById(R.id.comment_list_item_pic);
            comment_list_item_stick = itemView.findViewById(R.id.comment_list_item_stick);
            comment_list_item_projectName = itemView.findViewById(R.id.comment_list_item_projectName);
            comment_list_item_date = itemView.findViewById(R.id.comment_list_item_date);
            comment_list_item_status = itemView.findViewById(R.id.comment_list_item_status);
            comment_list_item_money = itemView.findViewById(R.id.comment_list_item_money);
            comment_list_item_ll = itemView.findViewById(R.id.comment_list_item_ll);
            comment_list_item_view = itemView.findViewById(R.id.comment_list_item_view);
            iv_house_ax = itemView.findViewById(R.id.iv_house_ax);
        }
    }


}
