/*
 * Lists notices held as maps in a RecyclerView with two row kinds, chosen by the map's "type"
 * string. "3" gives a special-price room row, and other non-null values give a plain notice row.
 * setItemList, addItemList and clearData manage the backing list and refresh the view. Tapping
 * either row kind first checks whether the user has logged in before. If not, it starts the code
 * login screen with NoticeActivity as the target, adding that activity's notice string when it is
 * the host, and finishes the current activity. Otherwise it opens the matching detail screen with
 * the row's "anId".
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.SpecialPriceRoomDetailActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeDetailActivity;
import com.miretia.agent.helper.UserHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;
import java.util.Map;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the values getItemViewType returns. onCreateViewHolder only tests HOUSE_VIEW, so
     * any other type, including the 0 from super, builds a notice row.
     */
    private final int NOTICE_VIEW = 0X01;
    private final int HOUSE_VIEW = 0X02;
    private Context context;
    private List<Map<String, Object>> dataTemp;
    public NoticeAdapter(Context context) {
        this.context = context;
    }
    public void setItemList(List<Map<String, Object>> itemList) {
        // The list is held as given, so addItemList and clearData later change this same list
        // object.
        this.dataTemp = itemList;
        notifyDataSetChanged();
    }
    public void addItemList(List<Map<String, Object>> itemList) {
        // Before any list is set, the incoming list becomes the list even if it is null or empty.
        // After that, null or empty batches are ignored and no refresh is sent.
        if (dataTemp == null) {
            setItemList(itemList);
        } else if (itemList != null && itemList.size() > 0) {
            dataTemp.addAll(itemList);
            notifyDataSetChanged();
        }
    }
    /**
     * 清除数据
     */
    public void clearData() {
        // A null or already empty list is left alone, with no refresh.
        if (dataTemp != null && dataTemp.size() > 0) {
            dataTemp.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG","onCreateViewHolder" + viewType);
        RecyclerView.ViewHolder holder;
        View view = null;
        if(viewType == HOUSE_VIEW){
            // Inflated against parent without attaching, so the root layout attributes from the
            // XML apply.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_special_price, parent, false);
            holder = new SpecialPrieceHolder(view) ;
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_notice, parent, false);
            holder = new NoticeHolder(view) ;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the value itself, so a row without "type" throws
        // NullPointerException.
        String type = (String)dataTemp.get(position).get("type");
        if(type.equals("1")){
            return NOTICE_VIEW;
        }else if(type.equals("3")){
            return HOUSE_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Map<String,Object> map = dataTemp.get(position);
        // The holder's class, not the view type, picks the branch. The two agree because
        // onCreateViewHolder builds SpecialPrieceHolder only for HOUSE_VIEW.
        if(viewHolder instanceof NoticeHolder){
            NoticeHolder holder = (NoticeHolder) viewHolder;

            String readstate = (String)map.get("readstate");
            String title = (String)map.get("Title");
            String content = (String)map.get("Content");
            String startTime = (String)map.get("startTime");
            final String anId = (String)map.get("anId");
            holder.adapter_notice_title.setText(title);
            holder.adapter_notice_describe.setText(content);
            // Shows the first ten characters of startTime. The string must be at least ten
            // characters long, or substring throws.
            holder.adapter_notice_date.setText(startTime.substring(0, 10));
            // A readstate of "0" shows the icin_yuan icon, and any other value shows
            // icon_zhengchang. Both cases set the icon, so recycled holders are overwritten.
            if("0".equals(readstate)){
                holder.adapter_notice_img.setImageResource(R.drawable.icin_yuan);
            }else{
                holder.adapter_notice_img.setImageResource(R.drawable.icon_zhengchang);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否登录
                if (!UserHelper.isLoggedInBefore(context)) {
                    // When the host is NoticeActivity, its getNotice() value is put under "notice"
                    // and passed to startLogin. Any other host passes a null bundle.
                    Bundle bundle = null;
                    if(context instanceof NoticeActivity){
                        bundle = new Bundle();
                        bundle.putString("notice",((NoticeActivity)context).getNotice());
                    }
                    // The context is then cast to Activity and finished, so this adapter must be
                    // built with an Activity context.
                    CodeLoginActivity.startLogin(context, NoticeActivity.class,bundle);
                    ((Activity)context).finish();
                } else {
                    Intent intent = new Intent(context,NoticeDetailActivity.class);
                    intent.putExtra("anId",anId);
                    context.startActivity(intent);
                }
                }
            });
        }else{
            SpecialPrieceHolder holder1 = (SpecialPrieceHolder) viewHolder;
            final String jsbaoProjectNameTitle = (String)map.get("jsbaoProjectNameTitle");
            String content = (String)map.get("Content");
            String isPushTime = (String)map.get("isPushTime");
            String endTime = (String)map.get("endTime");
            final String anId = (String)map.get("anId");

            final String houseStartTime = (String)map.get("houseStartTimeStr");
            final String houseEndTime = (String)map.get("houseEndTimeStr");
            holder1.adapter_notice_title.setText(jsbaoProjectNameTitle);
            holder1.adapter_notice_describe.setText(content);

            // An empty push time hides the date with INVISIBLE, which keeps its space in the
            // layout. Both branches set visibility because holders are recycled.
            if(TextUtils.isEmpty(isPushTime)){
                holder1.adapter_notice_date.setVisibility(View.INVISIBLE);
            }else{
                holder1.adapter_notice_date.setVisibility(View.VISIBLE);
                holder1.adapter_notice_date.setText(isPushTime);
            }

            // Each array is read at indices 0 to 3 and joined as "a.b.c d时". Index 1 is raised by
            // one before display, so {a, 4, c, d} shows "a.5.c d时".
            int[] startTime = TimeUtil.StringToCalendar(houseStartTime);
            int[] endTime2 = TimeUtil.StringToCalendar(houseEndTime);
            startTime[1]++;
            endTime2[1]++;
            holder1.tv_show_date.setText("有效期: "+ startTime[0]+"."+startTime[1]+"."+startTime[2]+" "+startTime[3]+"时-"+endTime2[0]+"."+endTime2[1]+"."+endTime2[2]+" "+endTime2[3] + "时");

            // Same login check and redirect as the notice row. Only the destination differs.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否登录
                    if (!UserHelper.isLoggedInBefore(context)) {
                        Bundle bundle = null;
                        if(context instanceof NoticeActivity){
                            bundle = new Bundle();
                            bundle.putString("notice",((NoticeActivity)context).getNotice());
                        }
                        CodeLoginActivity.startLogin(context, NoticeActivity.class,bundle);
                        ((Activity)context).finish();
                    } else {
                        // Special-price rows open SpecialPriceRoomDetailActivity with the same
                        // "anId" extra.
                        Intent intent = new Intent(context,SpecialPriceRoomDetailActivity.class);
                        intent.putExtra("anId",anId);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItemList is
        // called.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {
        TextView adapter_notice_title;
        TextView adapter_notice_describe;
        ImageView adapter_notice_img;
        TextView adapter_notice_date;
        public NoticeHolder(View view) {
            super(view);
            adapter_notice_title = (TextView) view.findViewById(R.id.adapter_notice_title);
            adapter_notice_describe = (TextView) view.findViewById(R.id.adapter_notice_describe);
            adapter_notice_img = (ImageView) view.findViewById(R.id.adapter_notice_img);
            adapter_notice_date = (TextView) view.findViewById(R.id.adapter_notice_date);
        }
    }

    /**
     * Looks up the same view ids as NoticeHolder, plus tv_show_date for the validity range text.
     */
    class SpecialPrieceHolder extends RecyclerView.ViewHolder {
        TextView adapter_notice_title;
        TextView adapter_notice_describe;
        ImageView adapter_notice_img;
        TextView adapter_notice_date;
        TextView tv_show_date;
        public SpecialPrieceHolder(View view) {
            super(view);

            adapter_notice_title = (TextView) view.findViewById(R.id.adapter_notice_title);
            adapter_notice_describe = (TextView) view.findViewById(R.id.adapter_notice_describe);
            adapter_notice_img = (ImageView) view.findViewById(R.id.adapter_notice_img);
            adapter_notice_date = (TextView) view.findViewById(R.id.adapter_notice_date);
            tv_show_date = (TextView) view.findViewById(R.id.tv_show_date);
        }
    }
}
