/*
 * Shows the agent's paged list of house promotion orders, with pull-to-refresh and load-more.
 * refreshList resets to page 1, empties mList and requests a page of 10. Load-more raises page and
 * requests the next one, and the shared callback appends each page's content to mList, which
 * PinListAdapter reads to draw rows. The list reloads on every onResume, including the first. Each
 * row shows a start date, picture, title, a status label taken from the item's deletion, review
 * and sale states, the remaining or ended promotion time, and the cost.
 */
package com.miretia.agent.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

public class NewBetterListActivity extends BaseActivity {

    /**
     * These fields are package-private so the binding class can assign them; ButterKnife does not
     * allow private bound fields.
     */
    @BindView(R.id.pin_manage_refresh_list)
    BaseSwipeRefreshLayout refreshLayout;
    @BindView(R.id.pin_manage_house_list)
    RecyclerView listView;
    @BindView(R.id.pin_manage_house_empty_ll)
    LinearLayout emptyView;
    private PinListAdapter adapter;
    /**
     * Page last requested; it starts at 1 and is rolled back by doFail after a failed load-more.
     */
    private int page = 1;
    /**
     * Rows for all pages loaded since the last refresh; the adapter reads it by index.
     */
    private List<ResultBean.ContentBean> mList = new ArrayList<ResultBean.ContentBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("优选房源");
        setContentView(R.layout.activity_new_pin_list);
        // Must follow setContentView, because binding looks the views up in the content set there.
        ButterKnife.bind(this);

        listView.setFocusable(false);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The spinner is stopped right after the request is sent, not when the response
                // arrives.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is raised before the request and is rolled back in doFail when the
                // request fails.
                page++;
                getHouseList(page, 10);
            }
        });
    }

    /**
     * The session id from UserHelper goes with every page request, and the response arrives on
     * callback.
     */
    private void getHouseList(int page, int pageSize) {
        Map<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("sessionId", UserHelper.getSessionId(this));
        RequestHelper.httpRequire(this, params, "https://api.agent-app.example/apiv1/house/viewHousePromotionOrderList", callback, true);
    }

    /**
     * Shared by the first page and every later page, so it appends to mList rather than replacing
     * it.
     */
    private RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {

            // The result map is turned back into JSON text and parsed into ResultBean, so fastjson
            // matches response keys to the bean's properties.
            ResultBean resultBean = JSON.parseObject(JSON.toJSONString(result), ResultBean.class);
            List<ResultBean.ContentBean> content = resultBean.getContent();

            if (refreshLayout != null)
                refreshLayout.setLoadMore(false);
            if (NewBetterListActivity.this == null)
                return;
            // The adapter is created on the first successful response and reused after that.
            if (adapter == null) {
                adapter = new PinListAdapter();
                listView.setAdapter(adapter);
            }
            // An empty page on an empty list shows the empty view and the no-info message. An
            // empty page after earlier pages keeps the rows and shows the no-more message.
            if (content == null || content.size() == 0) {
                if (mList == null || mList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    PromptHelperB.displayMessage(NewBetterListActivity.this, getString(R.string.no_info));
                } else {
                    emptyView.setVisibility(View.GONE);
                    PromptHelperB.displayMessage(NewBetterListActivity.this, getString(R.string.no_more_messages));
                }
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.GONE);
                mList.addAll(content);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int status) {
            // Example: a load-more moves page from 2 to 3; if it fails, page goes back to 2, so
            // the next attempt asks for 3 again. Page 1 is never lowered.
            if (page > 1)
                page--;
            if (refreshLayout != null)
                refreshLayout.setLoadMore(false);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back into view, so returning from another
        // screen shows fresh data.
        refreshList();
    }

    /**
     * Rows are cleared and the adapter is notified before the request, so the list stays empty
     * until the first page arrives.
     */
    public void refreshList() {
        page = 1;
        mList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        getHouseList(page, 10);
    }

    /**
     * Keeps only the largest nonzero unit among days, hours and minutes. Example: 2 days 5 hours
     * gives "2天", 3 hours 40 minutes gives "3小时", and under one minute gives "".
     */
    private String covertHour(Period period) {
        // 将剩余时长格式化为天、小时或分钟
        String str = "";
        if (period.getDays() > 0) {
            str = period.getDays() + "天";
        } else if (period.getHours() > 0) {
            str = period.getHours() + "小时";
        } else if (period.getMinutes() > 0) {
            str = period.getMinutes() + "分钟";
        }
        return str;
    }

    class PinListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(NewBetterListActivity.this).inflate(R.layout.pin_house_history_list_item, viewGroup, false);
            return new PinListViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderA, int i) {
            PinListViewHolder holder = (PinListViewHolder) holderA;
            ResultBean.ContentBean item = mList.get(i);
            // Keeps only a leading year-month-day part of startTime, with one or two digits for
            // month and day; a value not starting that way is shown whole. startTime must be
            // non-null for the matcher.
            Pattern p = Pattern.compile("^(\\d{4}-\\d{1,2}-\\d{1,2}).*");
            Matcher m = p.matcher(item.startTime);
            if (m.find())
                holder.time.setText(m.group(1));
            else
                holder.time.setText(item.startTime);
            DownloadPictureHelper.downPic(NewBetterListActivity.this, item.pic, holder.pic);
            holder.title.setText(item.title);
            // Both views are made visible first because a recycled row may have hidden them in an
            // earlier bind.
            holder.imgStatus.setVisibility(View.VISIBLE);
            holder.history.setVisibility(View.VISIBLE);

            // Label priority: deleted comes first, then state 1, then saleState 4, then saleState
            // 1. When none of these holds, the label keeps whatever text it had before.
            if (item.isDel == 1) {
                holder.imgStatus.setText("已删除");
            } else {
                if (item.state == 1)
                    holder.imgStatus.setText("未审核");
                else if (item.saleState == 4)
                    holder.imgStatus.setText("已成交");
                else if (item.saleState == 1)
                    holder.imgStatus.setText("已下架");
            }

            // validateState splits running promotions from ended ones. A running one is shown as
            // live only when it is not deleted, has state 3 and has saleState 2; otherwise its
            // status is blanked and the history row is hidden.
            if (item.validateState) {
//                    已开始
                if (item.isDel == 0 && item.state == 3 && item.saleState == 2) {//未删除、已审核、上架中
//                            未结束
                    holder.status.setText("推广展示中");
                    holder.imgStatus.setVisibility(View.INVISIBLE);
                    holder.status.setTextColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));

                    // endTime must be in yyyy-MM-dd HH:mm:ss form, or parsing throws.
                    DateTime levalTime = DateTime.parse(item.endTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    if (levalTime.isAfterNow()) {
                        DateTime startTime = DateTime.now();//当前时间
                        DateTime endTime = levalTime;

                        Interval coast = new Interval(startTime, endTime);
                        // The dayTime period type keeps days as the largest unit, so a span of
                        // several weeks is reported as that many days; for example, 40 days gives
                        // "40天".
                        holder.lastTime.setText("剩余展示时间: " + covertHour(coast.toPeriod(PeriodType.dayTime())));
                    } else
                        holder.lastTime.setText("推广结束时间: " + item.endTime);
                } else {
                    holder.status.setText("");
                    holder.history.setVisibility(View.GONE);
                }
            } else {
//                    已过期
                holder.imgStatus.setVisibility(View.INVISIBLE);

                holder.status.setText("已结束");
                holder.status.setTextColor(Color.parseColor("#999999"));
                holder.lastTime.setText("推广结束时间: " + item.endTime);
            }
            // removeZero receives the pay value as text from String.valueOf; for example, a pay of
            // 50.0 arrives as "50.0".
            holder.cost.setText(PromptHelperB.removeZero(String.valueOf(mList.get(i).pay)));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class PinListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.pin_history_time)
            TextView time;
            @BindView(R.id.pin_history_img_status)
            TextView imgStatus;
            @BindView(R.id.pin_history_pic)
            ImageView pic;
            @BindView(R.id.pin_history_status)
            TextView status;
            @BindView(R.id.pin_history_lasttime)
            TextView lastTime;
            @BindView(R.id.pin_history_title)
            TextView title;
            @BindView(R.id.pin_history_desc)
            TextView desc;
            @BindView(R.id.pin_history_cost)
            TextView cost;
            @BindView(R.id.pin_history_button)
            TextView redo;
            @BindView(R.id.pin_history_ll)
            LinearLayout history;

            public PinListViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Response shape: a status, a message and the content list of promotion orders; only content
     * is read here.
     */
    private static class ResultBean {

        private String msg;
        private int status;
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
         * One promotion order. The adapter reads its fields directly, which nesting within the
         * same outer class permits, while the JSON parsing in doSuccess fills it through its
         * setters.
         */
        public static class ContentBean {
            private int houseId;
            private String endDate;
            private boolean validateState;
            private double pay;
            private String startTime;
            private String endTime;
            private String pic;
            private String title;
            private int stickOrderId;
            private String startDate;
            private int saleState;
            private int state;
            private int isDel;

            public int getHouseId() {
                return houseId;
            }

            public void setHouseId(int houseId) {
                this.houseId = houseId;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public boolean isValidateState() {
                return validateState;
            }

            public void setValidateState(boolean validateState) {
                this.validateState = validateState;
            }

            public double getPay() {
                return pay;
            }

            public void setPay(double pay) {
                this.pay = pay;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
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

            public int getStickOrderId() {
                return stickOrderId;
            }

            public void setStickOrderId(int stickOrderId) {
                this.stickOrderId = stickOrderId;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public int getSaleState() {
                return saleState;
            }

            public void setSaleState(int saleState) {
                this.saleState = saleState;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getIsDel() {
                return isDel;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }
        }
    }
}
