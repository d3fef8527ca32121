/*
 * Shows a call log as a RecyclerView list built from maps. An entry without a "houseId" key is
 * drawn as a summary header of incoming-call and client counts. Every other entry is drawn as a
 * row with a phone number, call counts, a short time label and two tap targets. All views are
 * built in code, and both view holders find their widgets by the child order or ids that
 * createHeadView and createItemView give them, so the builders and holders must change together.
 * Callers fill the list through setItems, addItems, addFirstItem and clearData, which redraw the
 * whole list when they change it.
 */
package com.miretia.agent.function_package.house.house_log;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.detail.DetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

// 带头的列表适配器
public class PhoneLogAdapter extends RecyclerView.Adapter {
    /**
     * The Activity is used to build every view, to read dimensions and to start DetailActivity and
     * the dialer.
     */
    private Activity mContext;
    /**
     * Holds the list given to setItems itself, not a copy, so later adds and clearData change the
     * caller's list; null means no rows.
     */
    private List<Map<String, Object>> itemList;

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int head = 0;
    private final int item = 1;

    /**
     * Pixel sizes read once from dimension resources; getDimension returns a float that the casts
     * truncate.
     */
    private int dip1;
    private int dip2;
    private int dip4;
    private int dip5;
    private int dip7;
    private int dip9;
    private int dip10;
    private int dip13;
    private int dip15;
    private int dip20;
    private int dip23;
    private int dip79;
    private int dip80;
    private int dip90;

    /**
     * Today's date as a yyyyMMdd number, fixed when the adapter is built, that getRealTime
     * compares each row's day against.
     */
    private long dateNum;

    //初始化一些需要使用到的变量
    public PhoneLogAdapter(Activity context) {
        this.mContext = context;
        initAdapter();
    }

    //加载一些需要使用到的特殊页面资源
    private void initAdapter() {
        dip1 = (int) mContext.getResources().getDimension(R.dimen.dip_1);
        dip2 = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        dip4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip7 = (int) mContext.getResources().getDimension(R.dimen.dip_7);
        dip9 = (int) mContext.getResources().getDimension(R.dimen.dip_9);
        dip10 = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        dip13 = (int) mContext.getResources().getDimension(R.dimen.dip_13);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
        dip23 = (int) mContext.getResources().getDimension(R.dimen.dip_23);
        dip79 = (int) mContext.getResources().getDimension(R.dimen.dip_79);
        dip80 = (int) mContext.getResources().getDimension(R.dimen.dip_80);
        dip90 = (int) mContext.getResources().getDimension(R.dimen.dip_90);

        long timeNum = System.currentTimeMillis();
        // Formats now as yyyy-MM-dd and drops the dashes, leaving an eight-digit number that
        // parses as a long.
        String dateStr = new DateTime(timeNum).toString("yyyy-MM-dd").replaceAll("-","");
        dateNum = Long.parseLong(dateStr);
    }

    //初始化日志item列表
    public void setItems(List<Map<String, Object>> entityList) {
        // A null list is stored as is, so getItemCount returns 0 and nothing is drawn.
        this.itemList = entityList;
        notifyDataSetChanged();
    }

    //添加日志item到列表尾部
    public void addItems(List<Map<String, Object>> entityList) {
        // A first load goes through setItems, which keeps the given list; later loads append to
        // the held list, and an empty or null batch changes nothing and skips the redraw.
        if (this.itemList == null) { //如果当前list还没被初始化过 重新初始化即可
            setItems(entityList);
        } else { //如果list存在，则添加到尾部
            if (entityList != null && entityList.size() > 0) {
                itemList.addAll(entityList);
                notifyDataSetChanged();
            }
        }
    }

    //在列表头部添加日志item
    public void addFirstItem(Map<String, Object> entity) {
        // A null entry is ignored and nothing is redrawn.
        if (entity == null) {
            return;
        }
        // With no list yet, a new ArrayList is made. Otherwise the entry goes to index 0, ahead of
        // any header, and getItemViewType still picks its type from its own keys.
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
            itemList.add(entity);
        } else {
            if (itemList.size() == 0) {
                itemList.add(entity);
            } else {
                itemList.add(0, entity);
            }
        }
        notifyDataSetChanged();
    }

    //清空数据
    public void clearData() {
        // Clears the held list in place, which is the caller's list if it came from setItems; an
        // already empty or null list skips the redraw.
        if (this.itemList != null && this.itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh view for each holder; any type other than head gets a row view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == head) {
            holder = new HeadViewHolder(createHeadView());
        } else {
            holder = new ItemViewHolder(createItemView());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the entry at the same position getItemViewType used; the casts expect String
        // values, so any other value type throws ClassCastException.
        Map<String, Object> entity = itemList.get(position);
        if (getItemViewType(position) == head) {
            HeadViewHolder vh = (HeadViewHolder)holder;
            // The header's callinCount fills the incoming-call figure and onlineCount fills the
            // client figure.
            String phoneNum = (String)entity.get("callinCount");
            String clientNum = (String)entity.get("onlineCount");

            vh.clientNumNum.setText(clientNum);
            vh.phoneNumNum.setText(phoneNum);

            // A size of 1 means the header is the only entry, so its grey bottom spacer is hidden.
            if(itemList.size() == 1) {
                vh.bottomLine.setVisibility(View.GONE);
            }else{
                vh.bottomLine.setVisibility(View.VISIBLE);
            }

        } else {
            ItemViewHolder vh = (ItemViewHolder)holder;
            String houseId = (String)entity.get("houseId");
            String houseType = (String)entity.get("houseType");
            String phone = (String)entity.get("phone");
            // The underscored keys hold the row's own counts, unlike the header's callinCount and
            // onlineCount.
            String callNum = (String)entity.get("_callincount");
            String person = (String)entity.get("_onlinecount");
            String time = (String)entity.get("viewTime");

            //对时间进行匹配
            time = getRealTime(time);

            vh.phoneText.setText(phone);
            vh.callNum.setText("共呼入"+callNum+"次 ，" + "连线"+person+"人");
            vh.itemTime.setText(time);

            // Rebinds the holder's single listener to this row's data, because holders are reused
            // for other rows as the list scrolls.
            vh.clickListener.setInfo(houseId, houseType, phone);

            // Only the last row hides its divider.
            if(position == itemList.size()-1) {
                vh.line.setVisibility(View.GONE);
            }else{
                vh.line.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getRealTime(String time) {
        // viewTime is taken as seconds since the epoch. It must parse as a long, or
        // NumberFormatException is thrown. It is scaled to milliseconds for DateTime, which
        // formats it in the device's default zone.
        time = Long.parseLong(time) * 1000 + "";
        DateTime date = new DateTime(Long.parseLong(time));
        time = date.toString("yyyy-MM-dd HH:mm");
        String realTime  = time;
        // The part before the space, with the dashes removed, gives the row's day as a yyyyMMdd
        // number for the comparison with dateNum.
        int splitN = time.indexOf(" ");
        if(splitN != -1) {
            int s = time.indexOf(" ");
            if(splitN != -1){
                String d = time.substring(0,s).replaceAll("-","");
                long dayNum = Long.parseLong(d);
                // The same day as dateNum shows only HH:mm, for example 09:05. A day number
                // exactly one below dateNum shows 昨天 followed by HH:mm, for example 昨天09:05. Any
                // other day shows the full yyyy-MM-dd HH:mm.
                if(dayNum == dateNum){
                    realTime = time.substring(splitN+1);
                }else{
                    long t = dateNum - dayNum;
                    if(t == 1){
                        realTime = "昨天" + time.substring(splitN+1);
                    }else{
                        realTime = time;
                    }
                }
            }else{
                realTime = time;
            }
        }
        return realTime;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows until items are set.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry is a row when it has a houseId key, even one mapped to null; any entry without
        // that key is drawn as a header wherever it sits.
        Map<String, Object> entity = itemList.get(position);
        if(entity.containsKey("houseId")) {
            return item;
        }else{
            return head;
        }
    }

    private View createHeadView() {
        // The header's dip90 height holds the dip80 title block plus the dip10 grey spacer added
        // at the end.
        LinearLayout headLayout = new LinearLayout(mContext);
        headLayout.setOrientation(LinearLayout.VERTICAL);
        headLayout.setBackgroundColor(0xffffffff);
        headLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip90));

        LinearLayout headTitle = new LinearLayout(mContext);
        headTitle.setOrientation(LinearLayout.VERTICAL);
        headTitle.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip80);
        headLayout.addView(headTitle, p0);

        //标题
        TextView titleText = new TextView(mContext);
        titleText.setTextSize(13);
        titleText.setTextColor(0xff333333);
        titleText.setText("前30天通话数据统计（截至目前）");
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.leftMargin = dip15;
        p.rightMargin = dip15;
        headTitle.addView(titleText, p);


        // One bottom-aligned line holds an icon, label and bold orange figure for calls, a thin
        // divider, then the same three for clients.
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.BOTTOM);
        ll.setPadding(dip15,dip7,dip15,0);
        headTitle.addView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //来电数
        ImageView phoneImg = new ImageView(mContext);
        phoneImg.setImageResource(com.miretia.agency_im.R.drawable.page_calllogs_ld);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p1.rightMargin = dip5;
        p1.bottomMargin = dip4;
        ll.addView(phoneImg, p1);

        TextView phoneText = new TextView(mContext);
        phoneText.setTextSize(12);
        phoneText.setTextColor(0xff999999);
        phoneText.setText("来电量");
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p2.rightMargin = dip15;
        ll.addView(phoneText, p2);

        TextView phoneNum = new TextView(mContext);
        phoneNum.setTextSize(18);
        phoneNum.setTextColor(0xFFFF5200);
        phoneNum.getPaint().setFakeBoldText(true);
        // HeadViewHolder finds the two figures by these ids; the other header views have none.
        phoneNum.setId(R.id.item_log_phone_phone_num);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p3.rightMargin = dip23;
        ll.addView(phoneNum, p3);

        //中间分割线
        View space = new View(mContext);
        space.setBackgroundColor(0xffe0e0e0);
        // The divider is 1 pixel wide and dip20 tall.
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(1, dip20);
        p4.rightMargin = dip23;
        ll.addView(space, p4);

        //客户量
        ImageView clientImg = new ImageView(mContext);
        clientImg.setImageResource(com.miretia.agency_im.R.drawable.page_calllogs_kh);
        LinearLayout.LayoutParams p7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p7.rightMargin = dip5;
        p7.bottomMargin = dip4;
        ll.addView(clientImg, p7);

        TextView clientText = new TextView(mContext);
        clientText.setTextSize(12);
        clientText.setTextColor(0xff999999);
        clientText.setText("客户量");
        LinearLayout.LayoutParams p8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p8.rightMargin = dip15;
        ll.addView(clientText, p8);

        TextView clientNum = new TextView(mContext);
        clientNum.setTextSize(18);
        clientNum.setTextColor(0xFFFF5200);
        clientNum.getPaint().setFakeBoldText(true);
        clientNum.setId(R.id.item_log_phone_client_num);
        LinearLayout.LayoutParams p9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addView(clientNum, p9);


        // This spacer must stay the second child of headLayout, because HeadViewHolder takes child
        // 1 as the view it hides when the header is alone.
        View bottomSpace = new View(mContext);
        bottomSpace.setBackgroundColor(0xfff0f0f0);
        LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip10);
        headLayout.addView(bottomSpace, p6);


        return headLayout;
    }

    private View createItemView() {
        // Each row has a fixed height of dip79 and only left padding; the content block is centred
        // vertically and the divider sits at the bottom.
        RelativeLayout itemLayout = new RelativeLayout(mContext);
        itemLayout.setBackgroundColor(0xffffffff);
        itemLayout.setPadding(dip15,0,0,0);
        itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip79));

        // ItemViewHolder's getChildAt indexes depend on the order of addView calls on content
        // (phone, count, link, time, call icon) and on itemLayout (content, then line).
        RelativeLayout content = new RelativeLayout(mContext);
        content.setBackgroundColor(0xffffffff);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        itemLayout.addView(content, cp);

        // 电话号码
        TextView phoneText = new TextView(mContext);
        phoneText.setTextSize(14);
        phoneText.setTextColor(0xff333333);
        // Generated ids let the RelativeLayout rules below place views relative to one another.
        phoneText.setId(ToolHelperB.generateViewId());
        content.addView(phoneText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 共呼入次数
        TextView callText = new TextView(mContext);
        callText.setTextSize(12);
        callText.setTextColor(0xff999999);
        callText.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams cp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cp2.topMargin = dip2;
        cp2.addRule(RelativeLayout.BELOW,phoneText.getId());
        content.addView(callText, cp2);

        // 查看房源详情
        TextView seeHouse = new TextView(mContext);
        seeHouse.setTextSize(12);
        seeHouse.setTextColor(0xFFFF5200);
        seeHouse.setText("查看房源详情");
        seeHouse.setPadding(0,dip2,0,0);
        seeHouse.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams cp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cp4.addRule(RelativeLayout.BELOW,callText.getId());
        content.addView(seeHouse, cp4);

        // 时间
        TextView timeText = new TextView(mContext);
        timeText.setTextSize(11);
        timeText.setTextColor(0xffb4b4b4);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        // The time sits at the right edge, bottom-aligned with the phone number.
        tp.addRule(RelativeLayout.ALIGN_BOTTOM,phoneText.getId());
        tp.rightMargin = dip15;
        content.addView(timeText, tp);

        // 电话
        ImageView callImg = new ImageView(mContext);
        callImg.setImageResource(com.miretia.agency_im.R.drawable.page_calllogs_dh);
        callImg.setScaleType(ImageView.ScaleType.CENTER);
        // The icon stretches from the top of the count text to the bottom of the link, and its
        // padding widens the area that takes taps.
        callImg.setPadding(dip15,0,dip20,0);
        RelativeLayout.LayoutParams cp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cp3.addRule(RelativeLayout.ALIGN_TOP,callText.getId());
        cp3.addRule(RelativeLayout.ALIGN_BOTTOM,seeHouse.getId());
        cp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        content.addView(callImg, cp3);

        View line = new View(mContext);
        line.setBackgroundColor(0xffe0e0e0);
        // The 1-pixel line starts after itemLayout's left padding and stops dip15 short of the
        // right edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        lp.rightMargin = dip15;
        itemLayout.addView(line, lp);

        return itemLayout;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView phoneText;
        private final TextView callNum;
        private final TextView houseDetail;
        private final TextView itemTime;
        private final ImageView callImage;
        private final View line;
        private final PhoneLogClickListener clickListener;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The casts and child indexes follow createItemView; a change in that view's structure
            // throws ClassCastException here or binds the wrong views.
            RelativeLayout hLayout = (RelativeLayout)itemView;
            RelativeLayout content = (RelativeLayout)hLayout.getChildAt(0);
            phoneText = (TextView)content.getChildAt(0); //电话号码
            callNum = (TextView)content.getChildAt(1);   //呼入次数
            houseDetail = (TextView)content.getChildAt(2);   //查看房源详情
            itemTime = (TextView)content.getChildAt(3);  //时间
            callImage = (ImageView)content.getChildAt(4); //拨打电话
            line = hLayout.getChildAt(1);

            // Each holder has one listener, shared by the link and the call icon, and onClick
            // tells them apart by the clicked view.
            clickListener = new PhoneLogClickListener();
            //监听查看房源详情
            houseDetail.setOnClickListener(clickListener);
            //监听拨打电话
            callImage.setOnClickListener(clickListener);
        }

        class PhoneLogClickListener implements View.OnClickListener {
            /**
             * These fields hold the data of the row most recently bound to this holder, set
             * through setInfo in onBindViewHolder.
             */
            private String houseId;
            private String houseType;
            private String phone;

            public void setInfo(String houseId, String houseType, String phone) {
                this.houseId = houseId;
                this.houseType = houseType;
                this.phone = phone;
            }

            @Override
            public void onClick(View v) {
                // The link opens DetailActivity with this row's houseId and houseType as extras.
                if (v.equals(houseDetail)) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", houseType);
                    mContext.startActivity(intent);
                } else if (v.equals(callImage)) {
                    // The call icon first shows a dialog with 取消 and 呼叫. Only the confirm callback
                    // acts, and only when the phone is non-empty. It opens the dialer with a tel:
                    // URI rather than placing the call.
                    PromptHelperB.phoneDialog(mContext, phone, "取消", "呼叫",
                            new PromptHelperB.OnDialogClick() {
                        @Override
                        public void dialogInnerBack() {

                        }

                        @Override
                        public void dialogInnerSure() {
                            if (!TextUtils.isEmpty(phone)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        private final TextView phoneNumNum;
        private final TextView clientNumNum;
        private final View bottomLine;

        public HeadViewHolder(View itemView) {
            super(itemView);
            LinearLayout hLayout = (LinearLayout)itemView;
            // The ids were set in createHeadView, and child 1 of the header is the grey spacer
            // that onBindViewHolder shows or hides.
            phoneNumNum = (TextView)hLayout.findViewById(R.id.item_log_phone_phone_num);
            clientNumNum = (TextView)hLayout.findViewById(R.id.item_log_phone_client_num);
            bottomLine = hLayout.getChildAt(1);
        }
    }
}
