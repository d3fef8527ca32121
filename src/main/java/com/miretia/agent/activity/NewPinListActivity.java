/*
 * Shows the session's pinned-listing orders in a paged RecyclerView and lets an order be
 * re-pinned. onResume and pull-to-refresh call refreshList, which resets page to 1, empties mList
 * and requests the first page; load-more increments page and requests the next one, always ten per
 * page. Every page arrives in the shared callback, which parses it into ResultBean, creates the
 * adapter on first use and appends to mList, the single list the adapter reads. The adapter
 * derives each row's date, labels, remaining time and placement text from the order fields. Its
 * re-pin button checks with the server before opening the payment screen.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.detail.NewPinPayActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 置顶房源订单列表
 */

public class NewPinListActivity extends BaseActivity {
    /**
     * One-based number of the last page requested. OnMore increments it before fetching, and
     * doFail steps it back (never below 1), so the next load-more asks for the same page again.
     */
    private int                 page  = 1;
    @BindView(R.id.pin_manage_house_list)
    RecyclerView                listView;
    @BindView(R.id.pin_manage_refresh_list)
    BaseSwipeRefreshLayout      refreshLayout;
    /**
     * Holds every loaded row across pages in request order. The adapter takes both rows and item
     * count from this list, so each change here is followed by notifyDataSetChanged.
     */
    private List<ResultBean.ContentBean>   mList = new ArrayList<>();
    /**
     * Created lazily on the first successful response, so before any data arrives listView has no
     * adapter and refreshList skips notification.
     */
    private PinListAdapter      adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("置顶房源");
        // The right-hand button opens StickHouseActivity without passing any extras.
        enableRightButton("查看历史置顶", Color.parseColor("#999999"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewPinListActivity.this, StickHouseActivity.class);
                startActivity(intent);
            }
        });
        setContentView(R.layout.activity_new_pin_list);
        // Binding must follow setContentView, since the generated binder searches the window's
        // views and throws if either id is not present yet.
        ButterKnife.bind(this);
        listView.setFocusable(false);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            // Pull-to-refresh restarts from page 1, and the spinner is stopped as soon as the
            // request is sent rather than when the response arrives.
            @Override
            public void OnFresh() {
                refreshList();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // For example, after page 2 has loaded, page becomes 3 and page 3 is requested
                // with size 10; if that fails, doFail puts page back to 2.
                page++;
                getHouseList(page, 10);
            }
        });
    }

    /**
     * Builds the paged request with the session id and sends it. Every page, first or later,
     * returns through the shared callback, which appends to mList, so callers empty the list first
     * when they want a fresh load.
     */
    private void getHouseList(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNo);
        map.put("pageSize", pageSize);
        map.put("sessionId", UserHelper.getSessionId(this));
        RequestHelper.httpRequire(this, map, "https://api.listings.example/apiv1/house/viewHouseStickOrderList", callback, true);
    }
    private RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            // The result map is serialized back to JSON and parsed into ResultBean, so the content
            // array arrives as typed ContentBean rows; only content is read.
            List<ResultBean.ContentBean> list = JSON.parseObject(JSON.toJSONString(result), ResultBean.class).getContent();

            // Ends any load-more indicator whether the page is empty or not.
            if (refreshLayout != null) refreshLayout.setLoadMore(false);
            if (NewPinListActivity.this == null) return;
            // The first response creates the adapter and attaches it; later responses reuse it.
            if (adapter == null) {
                adapter = new PinListAdapter();
                listView.setAdapter(adapter);
            }

            // A non-empty page is appended after the rows already shown. An empty page leaves
            // mList unchanged and only picks a message: no more items when rows exist, no
            // information when the list is still empty.
            if (list != null && list.size() != 0) {
                mList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                if (mList != null && mList.size() != 0) {
                    PromptHelperB.displayMessage(NewPinListActivity.this, getString(R.string.no_more_messages));
                } else {
                    PromptHelperB.displayMessage(NewPinListActivity.this, getString(R.string.no_info));
                }
                // Notifying on an empty page as well keeps the list view in step with mList in
                // this case.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int status) {
            // On failure only the load-more indicator is reset, and mList keeps its rows.
            if (refreshLayout != null) refreshLayout.setLoadMore(false);
            // The guard keeps a failed first page at 1, and a failed later page is asked for again
            // by the next OnMore.
            if (page > 1) page--;
        }
    };

    /**
     * Every return to the screen, including the first start, reloads from page 1, so the first
     * request is sent here rather than in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }


    /**
     * Order matters here. The list is emptied and the adapter told before the request goes out, so
     * the callback appends page 1 to an empty list instead of after stale rows.
     */
    public void refreshList() {
        page = 1;
        mList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getHouseList(page, 10);
    }

    /**
     * Target type for fastjson parsing of the order-list response. It also carries the response's
     * status and msg, but doSuccess reads only content.
     */
    private static class ResultBean {
        private int status;
        private String msg;
        private List<ContentBean> content;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One pin order row. All values are kept as strings, and the adapter compares them to
         * literal codes such as "1" rather than parsing them.
         */
        public static class ContentBean {
            private String houseId;
            private String addTime;
            private String pic;
            private String title;
            private String SaleState;
            private String whetherEnd;
            private String stickEndTime;
            private String needPayPrice;
            private String State;
            private String stickStartTime;
            private String betweenHours;
            private String IsDel;
            private String stickId;
            private String rePay;
            /**
             * Placements bought in this order; the adapter joins their chooseKeyName values into
             * the description line.
             */
            private List<OrderDetailBean> orderDetail;

            public String getRePay() {
                return rePay;
            }

            public void setRePay(String rePay) {
                this.rePay = rePay;
            }

            public String getNeedPayPrice() {
                return needPayPrice;
            }

            public void setNeedPayPrice(String needPayPrice) {
                this.needPayPrice = needPayPrice;
            }

            public String getHouseId() {
                return houseId;
            }

            public void setHouseId(String houseId) {
                this.houseId = houseId;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSaleState() {
                return SaleState;
            }

            public void setSaleState(String saleState) {
                SaleState = saleState;
            }

            public String getWhetherEnd() {
                return whetherEnd;
            }

            public void setWhetherEnd(String whetherEnd) {
                this.whetherEnd = whetherEnd;
            }

            public String getStickEndTime() {
                return stickEndTime;
            }

            public void setStickEndTime(String stickEndTime) {
                this.stickEndTime = stickEndTime;
            }

            public String getState() {
                return State;
            }

            public void setState(String state) {
                State = state;
            }

            public String getStickStartTime() {
                return stickStartTime;
            }

            public void setStickStartTime(String stickStartTime) {
                this.stickStartTime = stickStartTime;
            }

            public String getBetweenHours() {
                return betweenHours;
            }

            public void setBetweenHours(String betweenHours) {
                this.betweenHours = betweenHours;
            }

            public String getIsDel() {
                return IsDel;
            }

            public void setIsDel(String isDel) {
                IsDel = isDel;
            }

            public String getStickId() {
                return stickId;
            }

            public void setStickId(String stickId) {
                this.stickId = stickId;
            }

            public List<OrderDetailBean> getOrderDetail() {
                return orderDetail;
            }

            public void setOrderDetail(List<OrderDetailBean> orderDetail) {
                this.orderDetail = orderDetail;
            }

            /**
             * One chosen placement, of which the adapter reads only chooseKeyName.
             */
            public static class OrderDetailBean {
                private String hours;
                private String chooseKeyName;
                private String priceCorn;
                private String chooseId;

                public String getHours() {
                    return hours;
                }

                public void setHours(String hours) {
                    this.hours = hours;
                }

                public String getChooseKeyName() {
                    return chooseKeyName;
                }

                public void setChooseKeyName(String chooseKeyName) {
                    this.chooseKeyName = chooseKeyName;
                }

                public String getPriceCorn() {
                    return priceCorn;
                }

                public void setPriceCorn(String priceCorn) {
                    this.priceCorn = priceCorn;
                }

                public String getChooseId() {
                    return chooseId;
                }

                public void setChooseId(String chooseId) {
                    this.chooseId = chooseId;
                }
            }
        }
    }

    //将小时转化为天数
    private String covertHour(String hours) {
        // Turns an hour count into display text: under 24 stays in hours, otherwise it becomes
        // days rounded to the nearest. For example, "12" gives "12小时", while "36" gives 36 / 24 =
        // 1.5, rounded to 2, so "2天".
        try {
            if (Double.valueOf(hours) < 24) {
                return hours + "小时";
            } else {
                return Math.round(Double.valueOf(hours) / 24) + "天";
            }
        } catch (NumberFormatException e) {
            // Text that is not a number is shown unchanged with the hour suffix, so "abc" gives
            // "abc小时".
            return hours + "小时";
        }
    }
    /**
     * Untyped RecyclerView.Adapter over mList; each bind casts the holder to PinListViewHolder,
     * which onCreateViewHolder always creates.
     */
    class PinListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the item the parent's layout
            // params while leaving attachment to RecyclerView.
            View view = LayoutInflater.from(NewPinListActivity.this).inflate(R.layout.pin_house_history_list_item, parent, false);
            return new PinListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PinListViewHolder pinHolder = (PinListViewHolder) holder;
            ResultBean.ContentBean pinBean = mList.get(position);
            // Keeps only a leading year-month-day prefix of stickStartTime (four digits, dash, one
            // or two digits, dash, one or two digits) and drops any time after it. Values that do
            // not start this way are shown whole.
            Pattern p = Pattern.compile("^(\\d{4}-\\d{1,2}-\\d{1,2})");
            Matcher matcher = p.matcher(pinBean.getStickStartTime());
            if (matcher.find()) {
                pinHolder.time.setText(matcher.group());
            } else {
                pinHolder.time.setText(pinBean.getStickStartTime());
            }
            DownloadPictureHelper.downPic(NewPinListActivity.this, pinBean.getPic(), pinHolder.pic);
            pinHolder.title.setText(pinBean.getTitle());

            // Holders are recycled, so visibility left by a previous row is reset here before this
            // row decides what to hide.
            pinHolder.imgStatus.setVisibility(View.VISIBLE);
            pinHolder.history.setVisibility(View.VISIBLE);
            // Only the first matching check sets the image label, tried in this order: IsDel "1",
            // State "1", SaleState "4", SaleState "1".
            if ("1".equals(pinBean.getIsDel())) {
                pinHolder.imgStatus.setText("已删除");
            } else if ("1".equals(pinBean.getState())) {
                pinHolder.imgStatus.setText("未审核");
            } else if ("4".equals(pinBean.getSaleState())) {
                pinHolder.imgStatus.setText("已成交");
            } else if ("1".equals(pinBean.getSaleState())) {
                pinHolder.imgStatus.setText("已下架");
            }

            // An ended order hides the image label and shows its end time. Otherwise a row counts
            // as live only when IsDel is "0", State is "3" and SaleState is "2", and then it shows
            // its remaining time through covertHour.
            if ("1".equals(pinBean.getWhetherEnd())) {
                pinHolder.imgStatus.setVisibility(View.INVISIBLE);
                pinHolder.status.setText("已结束");
                pinHolder.status.setTextColor(Color.parseColor("#999999"));
                pinHolder.lastTime.setText("推广结束时间: " + pinBean.getStickEndTime());
            } else if ("0".equals(pinBean.getIsDel()) && "3".equals(pinBean.getState()) && "2".equals(pinBean.getSaleState())) {
                pinHolder.imgStatus.setVisibility(View.INVISIBLE);
                pinHolder.status.setText("推广展示中");
                pinHolder.status.setTextColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
                pinHolder.lastTime.setText("剩余展示时间: " + covertHour(pinBean.getBetweenHours()));
            } else {
                pinHolder.status.setText("");
                pinHolder.history.setVisibility(View.GONE);
            }
            // The re-pin button appears only when rePay is "1"; INVISIBLE still keeps its space in
            // the layout.
            if ("1".equals(pinBean.getRePay())) {
                pinHolder.redo.setVisibility(View.VISIBLE);
            } else {
                pinHolder.redo.setVisibility(View.INVISIBLE);
            }
            // Joins placement names with "、". Names A, B, C give "置顶位置: A、B、C", and an empty
            // orderDetail leaves just the prefix.
            String desc = "置顶位置: ";
            for (int i = 0; i < mList.get(position).getOrderDetail().size(); i ++) {
                desc += mList.get(position).getOrderDetail().get(i).getChooseKeyName();
                if (i != mList.get(position).getOrderDetail().size() - 1 ) {
                    desc += "、";
                }
            }
            pinHolder.desc.setText(desc);
            pinHolder.cost.setText(mList.get(position).getNeedPayPrice());
            // Each bind sets a new listener that replaces the previous one. A click first asks the
            // server whether this house is currently pinned, sending the row's houseId.
            pinHolder.redo.setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("sessionId", UserHelper.getSessionId(NewPinListActivity.this));
                map.put("houseId", mList.get(position).getHouseId());
                RequestHelper.httpRequire(NewPinListActivity.this, map, "https://api.listings.example/apiv1/house/checkWhetherStick", new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> result) {
                        // A content of "1" blocks re-pinning with a message. Any other value opens
                        // NewPinPayActivity with the row's houseId, and with its stickId as
                        // stickOrderId.
                        if ("1".equals(result.get("content"))) {
                            PromptHelperB.displayMessage(NewPinListActivity.this, "此房源正在推广展示中，不可重新置顶");
                        } else {
                            Intent intent = new Intent(NewPinListActivity.this, NewPinPayActivity.class);
                            intent.putExtra("houseId", mList.get(position).getHouseId());
                            intent.putExtra("stickOrderId", mList.get(position).getStickId());
                            startActivity(intent);
                        }
                    }

                    // A failed check does nothing here, so neither the message nor the payment
                    // screen appears.
                    @Override
                    public void doFail(int status) {

                    }
                }, true);
            });
        }

        /**
         * The item count is read straight from mList.size().
         */
        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Inner, non-static holder whose ten fields ButterKnife fills through the generated
         * PinListViewHolder_ViewBinding.
         */
        class PinListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.pin_history_time)
            TextView    time;
            @BindView(R.id.pin_history_pic)
            ImageView   pic;
            @BindView(R.id.pin_history_status)
            TextView    status;
            @BindView(R.id.pin_history_img_status)
            TextView    imgStatus;
            @BindView(R.id.pin_history_lasttime)
            TextView    lastTime;
            @BindView(R.id.pin_history_title)
            TextView    title;
            @BindView(R.id.pin_history_desc)
            TextView    desc;
            @BindView(R.id.pin_history_cost)
            TextView    cost;
            @BindView(R.id.pin_history_button)
            TextView    redo;
            @BindView(R.id.pin_history_ll)
            LinearLayout    history;

            public PinListViewHolder(View itemView) {
                super(itemView);
                // Binds against itemView, so all ten ids must exist in the item layout or
                // construction throws.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
