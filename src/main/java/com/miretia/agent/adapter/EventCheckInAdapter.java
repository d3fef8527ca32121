/*
 * Lists check-in events for EventCheckInActivity, using a plain RecyclerView.Adapter. setItemList,
 * addItemList and clearData change the backing list and refresh the view. Binding fills the text
 * fields that are present and styles the sign-in button from two status flags, canSign and
 * hasSign. Binding also wires three clicks: a help dialog, the sign-in button and the address. The
 * sign-in button needs fine-location permission, requesting it with code 110 if it is missing, and
 * calls the activity's visible method only while sign-in is open and the user has not signed. The
 * address opens VenueActivity with the stored coordinates.
 */
package com.miretia.agent.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.EventCheckInActivity;
import com.miretia.agent.activity.VenueActivity;
import com.miretia.agent.dialog.SureDialog;

import java.util.List;
import java.util.Map;

public class EventCheckInAdapter extends RecyclerView.Adapter {
    private EventCheckInActivity context;
    private List<Map<String, Object>> itemList;
    /**
     * Created on the first help tap and reused by every later tap, across all rows.
     */
    private SureDialog sureDialog;


    public EventCheckInAdapter(EventCheckInActivity context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * Keeps the caller's list itself, so later adds and clears change that same list.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * With no current list, addList is adopted as it is, even when it is null. Otherwise only a
     * non-empty addList is appended and the view refreshed, and a null or empty one changes
     * nothing.
     */
    public void addItemList(List<Map<String, Object>> addList) {
        if (itemList == null) {
            setItemList(addList);
        } else {
            if (addList != null && 0 < addList.size()) {
                this.itemList.addAll(addList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the list in place, so the list first passed to setItemList is emptied too. Nothing
     * happens when the list is already null or empty.
     */
    public void clearData() {
        if (itemList != null && 0 < itemList.size()) {
            this.itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_event_check_in, null);
        return new EventCheckInHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map<String, Object> map = itemList.get(position);
        EventCheckInHolder eventCheckInHolder = (EventCheckInHolder) holder;
        String id = (String) map.get("id");
        String title = (String) map.get("title");
        String address = (String) map.get("address");

        String latitude = (String) map.get("latitude");//地址纬度
        String longitude = (String) map.get("longitude");//地址经度
        String beginTime = (String) map.get("beginTime");//开始日期
        String endTime = (String) map.get("endTime");//结束日期
        String signBeginTime = (String) map.get("signBeginTime");//签到开始日期
        String signEndTime = (String) map.get("signEndTime");//签到结束日期

        // An empty field leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(title)){
            eventCheckInHolder.project_name.setText(title);
        }
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
            // Each "-" becomes ".", e.g. "A-B-C" becomes "A.B.C". This range is joined by " - "
            // with spaces, while the sign-in range below uses "-" without spaces.
            eventCheckInHolder.tv_activity_time.setText(beginTime.replaceAll("-",".") + " - " + endTime.replaceAll("-","."));
        }
        if (!TextUtils.isEmpty(address)){
            eventCheckInHolder.tv_address.setText(address);
        }
        if (!TextUtils.isEmpty(signBeginTime) && !TextUtils.isEmpty(signEndTime)){
            eventCheckInHolder.tv_sign_in_time.setText(signBeginTime.replaceAll("-",".") + "-" + signEndTime.replaceAll("-","."));
        }

        String canSign = (String) map.get("canSign");//是否可以签到(0未到时间段， 1 签到中， 2 签到结束)
        String hasSign = (String) map.get("hasSign");//是否已经签到(0未签到， 1已经签到)

        // canSign "0", "1" and "2" each set the hint and button style. Any other value leaves the
        // views as they were. Under "1", any hasSign other than "0", null included, shows the
        // completed style.
        if ("0".equals(canSign)){
            eventCheckInHolder.tv_canSign.setVisibility(View.VISIBLE);
            eventCheckInHolder.tv_canSign.setText("活动即将开启，敬请期待");
            eventCheckInHolder.tv_onclick_signin.setText("签到即将开启");
            eventCheckInHolder.tv_onclick_signin.setTextColor(Color.parseColor("#FF5200"));
            eventCheckInHolder.tv_onclick_signin.setBackgroundResource(R.drawable.shape_ffebe2_cor_18_solid);
        }else if ("1".equals(canSign)){
            eventCheckInHolder.tv_canSign.setVisibility(View.GONE);
            if ("0".equals(hasSign)){
                eventCheckInHolder.tv_onclick_signin.setText("签到");
                eventCheckInHolder.tv_onclick_signin.setTextColor(Color.parseColor("#FFFFFF"));
                eventCheckInHolder.tv_onclick_signin.setBackgroundResource(R.drawable.shape_ff5200_cor_18_solid);
            }else {
                eventCheckInHolder.tv_onclick_signin.setText("签到完成");
                eventCheckInHolder.tv_onclick_signin.setTextColor(Color.parseColor("#FF5200"));
                eventCheckInHolder.tv_onclick_signin.setBackgroundResource(R.drawable.back_corner18_solidffffff_strokeff5200);
            }
        }else if ("2".equals(canSign)){
            eventCheckInHolder.tv_canSign.setVisibility(View.GONE);
            eventCheckInHolder.tv_onclick_signin.setText("活动签到已结束");
            eventCheckInHolder.tv_onclick_signin.setTextColor(Color.parseColor("#666666"));
            eventCheckInHolder.tv_onclick_signin.setBackgroundResource(R.drawable.shape_efefef_cor_18_solid);
        }


        eventCheckInHolder.tv_icon_signin_question_mark.setOnClickListener(v -> {
            if (sureDialog == null) {
                sureDialog = new SureDialog(context);
            }
            sureDialog.setData("请在活动签到时间内完成签到，签到需要开启位置定位，并确保您所在地点在活动地点附近。感谢您的参与！");
            sureDialog.show();
        });

        // The lambda captures this row's canSign, hasSign, title and id at bind time.
        eventCheckInHolder.tv_onclick_signin.setOnClickListener((View v) -> {


            // The permission is checked on every tap. If it is missing, it is requested and the
            // tap ends, so the user has to tap again after granting it.
            if (PackageManager.PERMISSION_GRANTED!=ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)){
                context.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 110);
                return;
            }

            // The activity is called only in the open-and-not-signed state. In every other state
            // the tap does nothing after the permission check.
            if ("1".equals(canSign) && "0".equals(hasSign)) {
                context.visible(title + "签到", id);
            }
        });

        eventCheckInHolder.tv_address.setOnClickListener(v -> {
            Intent intent = new Intent(context, VenueActivity.class);
            // The address is read from the TextView, not from the map. The coordinates are passed
            // as the raw strings, which may be null.
            intent.putExtra("address", eventCheckInHolder.tv_address.getText().toString());
            intent.putExtra("Latitude", latitude);
            intent.putExtra("Longitude", longitude);
            context.startActivity(intent);
        });
    }

    /**
     * Holds the views of one event row.
     */
    public class EventCheckInHolder extends RecyclerView.ViewHolder {

        TextView project_name;
        TextView tv_canSign;
        TextView tv_activity_time;
        TextView tv_address;
        TextView tv_sign_in_time;
        TextView tv_onclick_signin;
        TextView tv_icon_signin_question_mark;


        public EventCheckInHolder(View itemView) {
            super(itemView);
            project_name = (TextView) itemView.findViewById(R.id.project_name);
            tv_canSign = (TextView) itemView.findViewById(R.id.tv_canSign);
            tv_activity_time = (TextView) itemView.findViewById(R.id.tv_activity_time);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_icon_signin_question_mark = (TextView) itemView.findViewById(R.id.tv_icon_signin_question_mark);
            tv_sign_in_time = (TextView) itemView.findViewById(R.id.tv_sign_in_time);
            tv_onclick_signin = (TextView) itemView.findViewById(R.id.tv_onclick_signin);

        }
    }
}
