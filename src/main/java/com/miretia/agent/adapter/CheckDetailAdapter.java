/*
 * Shows verification orders from a caller-owned list of maps and lets the user act on rows that
 * are not yet verified. Binding turns house type codes into labels and colors the status text.
 * When the status is exactly 未核销 it shows an action button, and tapping it hands the row's whole
 * map to the SelectPosition listener. That listener is called without a null check, so set it
 * before rows with a visible button can be tapped.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.callback.SelectPosition;

import java.util.List;
import java.util.Map;

public class CheckDetailAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder>{
    /**
     * Caller's list, read by position. A null list reports zero rows.
     */
    private List<Map<String,Object>> dataTemp;
    private Context context;
    /**
     * Receives the full data map of the row whose action button was tapped.
     */
    private SelectPosition onItemClick;

    public CheckDetailAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }

    public SelectPosition getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(SelectPosition onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewCount() {
        // Every row is an order item, since the header and footer counts are zero.
        return null == dataTemp?0:dataTemp.size();
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes in adapter_check_detail are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_check_detail,null);
        return new CheckDetailHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String,Object> map = dataTemp.get(position);
        CheckDetailHolder checkDetailHolder = (CheckDetailHolder) holder;
        // Every value read here is cast to String, so a non-String value for any of these keys
        // throws.
        String status = (String) map.get("Status");
        String memberTel = (String) map.get("MemberTel");
        String houseType = (String) map.get("HouseType");
        String title = (String) map.get("Title");
        String memberName = (String) map.get("MemberName");
        String orderId = (String) map.get("OrderId");
        String addTime = (String) map.get("AddTime");
        // Codes "1", "2" and "3" become 二手房, 租房 and 商铺. For example, "2" shows 租房.
        if ("1".equals(houseType)) {
            checkDetailHolder.adapter_check_detail_houseType.setText("二手房");
        } else if ("2".equals(houseType)) {
            checkDetailHolder.adapter_check_detail_houseType.setText("租房");
        } else if ("3".equals(houseType)) {
            checkDetailHolder.adapter_check_detail_houseType.setText("商铺");
        } else {
            // Unknown codes show as received. A null code leaves the view empty, because
            // setText(null) shows nothing.
            checkDetailHolder.adapter_check_detail_houseType.setText(houseType);
        }
        // The name and phone are joined by three spaces. A missing one shows as "null".
        checkDetailHolder.adapter_check_detail_user.setText(memberName+"   "+memberTel);
        checkDetailHolder.adapter_check_detail_orderId.setText(orderId);
        // Color and visibility are set in both branches because a recycled holder would otherwise
        // keep the previous row's button and color.
        if ("未核销".equals(status)){
            checkDetailHolder.adapter_check_detail_result.setTextColor(Color.parseColor("#999999"));
            checkDetailHolder.adapter_check_detail_checkHouse.setVisibility(View.VISIBLE);
        }else{
            checkDetailHolder.adapter_check_detail_result.setTextColor(Color.parseColor("#ff5200"));
            checkDetailHolder.adapter_check_detail_checkHouse.setVisibility(View.GONE);
        }
        // The status text itself is shown in every case. Only its color and the button's
        // visibility depend on it.
        checkDetailHolder.adapter_check_detail_result.setText(status);
        checkDetailHolder.adapter_check_detail_title.setText(title);
        checkDetailHolder.adapter_check_detail_date.setText(addTime);
        // The listener is replaced on every bind, so a recycled holder always passes its current
        // row's map.
        checkDetailHolder.adapter_check_detail_checkHouse.setOnClickListener(v -> onItemClick.select(map));
    }

    /**
     * Holds the seven TextViews found once per inflated row.
     */
    public class CheckDetailHolder extends RecyclerView.ViewHolder{
        TextView adapter_check_detail_orderId, adapter_check_detail_title, adapter_check_detail_result, adapter_check_detail_houseType, adapter_check_detail_checkHouse, adapter_check_detail_date, adapter_check_detail_user;
        public CheckDetailHolder(View itemView) {
            super(itemView);
            adapter_check_detail_orderId = itemView.findViewById(R.id.adapter_check_detail_orderId);
            adapter_check_detail_title = itemView.findViewById(R.id.adapter_check_detail_title);
            adapter_check_detail_result = itemView.findViewById(R.id.adapter_check_detail_result);
            adapter_check_detail_houseType = itemView.findViewById(R.id.adapter_check_detail_houseType);
            adapter_check_detail_checkHouse = itemView.findViewById(R.id.adapter_check_detail_checkHouse);
            adapter_check_detail_date = itemView.findViewById(R.id.adapter_check_detail_date);
            adapter_check_detail_user = itemView.findViewById(R.id.adapter_check_detail_user);
        }
    }
}
