/*
 * Feeds a list view with one of two row kinds, picked by whichever setter ran last:
 * immediateContent switches to single-choice rows built from time/money/discount maps, and
 * orderContent switches to per-date rows with all-day and half-day flags. The type field drives
 * getCount, getItem and which layout getView inflates. In mode 0 a row tap records its position,
 * passes the row's map to the SelectPosition callback and redraws. The first row bound after
 * construction is ticked by default. In mode 1 a tap flips a flag on the bean in place and posts
 * message 291 to the given handler. Neither setter calls notifyDataSetChanged itself.
 */
package com.miretia.agent.stick.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.bean.OrderStickBean;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class StickTimeAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    /**
     * Mode-0 rows. Each map is read with the keys "time", "money" and "discount", and each value
     * is cast to String, so a value of another type throws ClassCastException in getView.
     */
    private List<Map<String, Object>> dataTemp;
    private List<OrderStickBean> orderList;
    /**
     * Only 0 or 1 is ever assigned; getCount returns 0 for any other value.
     */
    private int type = 0;
    //请求值
    private final int what = 291;
    private SelectPosition selectPosition;
    /**
     * One-shot flag that starts equal to what. getView sets it to -1 after the first bind, and
     * nothing sets it back, so the default tick happens once per adapter instance.
     */
    private int status = 291;
    private int oldCheck;

    public SelectPosition getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(SelectPosition selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Selected row index in mode 0. It starts at 0 and is compared against 291, the same number as
     * what.
     */
    private int isCheck;

    public StickTimeAdapter(Context context) {
        this.context = context;
    }

    public void immediateContent(List<Map<String, Object>> immediate) {
        type = 0;
        dataTemp = immediate;
    }

    public void orderContent(List<OrderStickBean> immediate, Handler handler) {
        type = 1;
        orderList = immediate;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (type == 0) {
            return dataTemp != null ? dataTemp.size() : 0;
        } else if (type == 1) {
            return orderList != null ? orderList.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (type == 0) {
            return dataTemp.get(position);
        } else {
            return orderList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (type) {
            case 0:
                // A fresh holder is made on every call, but it is replaced by the tagged one when
                // a view is recycled.
                StickTimeHolder holder = new StickTimeHolder();
                final Map<String, Object> map = dataTemp.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_stick_time, null);
                    holder.adapter_stick_time_money = (TextView) convertView.findViewById(R.id.adapter_stick_time_money);
                    holder.adapter_stick_time_discount = (TextView) convertView.findViewById(R.id.adapter_stick_time_discount);
                    holder.adapter_stick_time_favourable = (TextView) convertView.findViewById(R.id.adapter_stick_time_favourable);
                    holder.adapter_stick_time_check = (ImageView) convertView.findViewById(R.id.adapter_stick_time_check);
                    holder.adapter_stick_time_ll = (LinearLayout) convertView.findViewById(R.id.adapter_stick_time_ll);
                    convertView.setTag(holder);
                } else {
                    holder = (StickTimeHolder) convertView.getTag();
                }
                // The label is built from the map's time and money strings, the unit 元 and the
                // colour #ff5200; the styling is done by CommonUtil.
                SpannableStringBuilder builder = CommonUtil.changeTextColor(
                        (String) map.get("time"), (String) map.get("money"), "元", Color.parseColor("#ff5200"));
                holder.adapter_stick_time_money.setText(builder);
                String discount = (String) map.get("discount");
                // Only the exact string "0" hides both labels. Any other value is shown with the
                // discount string appended, e.g. "8" becomes "8" followed by R.string.discount.
                if ("0".equals(discount)) {
                    holder.adapter_stick_time_discount.setVisibility(View.GONE);
                    holder.adapter_stick_time_favourable.setVisibility(View.GONE);
                } else {
                    holder.adapter_stick_time_discount.setText(discount + context.getString(R.string.discount));
                    holder.adapter_stick_time_discount.setVisibility(View.VISIBLE);
                    holder.adapter_stick_time_favourable.setVisibility(View.VISIBLE);
                }
                // The last row in the data gets the overflow text in place of its offer label.
                if (position == dataTemp.size() - 1) {
                    holder.adapter_stick_time_favourable.setText(context.getString(R.string.overflow));
                }
                //已点击
                if (isCheck != 291 && isCheck == position) {
                    holder.adapter_stick_time_check.setImageResource(R.drawable.page_ljzd_img_dg);
                } else {
                    holder.adapter_stick_time_check.setImageResource(R.drawable.page_ljzd_img_notsel);
                }
                //未点击
                if (status == what) {
                    holder.adapter_stick_time_check.setImageResource(R.drawable.page_ljzd_img_dg);
                    //当前选中
                    isCheck = position;
                    status = -1;
                }
                // The listener is set on every bind so that the captured position and map match
                // the row now shown, not the one a recycled view last showed.
                holder.adapter_stick_time_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rebind triggered by notifyDataSetChanged ticks only the chosen row.
                        // A selectPosition listener must be set before any click.
                        oldCheck = isCheck;
                        isCheck = position;
                        // The callback receives the row's own map, not a copy.
                        selectPosition.select(map);
                        // This rebinds the visible rows; isCheck now equals the tapped position,
                        // so the tick moves there.
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                OrderHolder holder1 = new OrderHolder();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_stick_order, null);
                    holder1.adapter_stick_order_month_day = (TextView) convertView.findViewById(R.id.adapter_stick_order_month_day);
                    holder1.adapter_stick_order_week = (TextView) convertView.findViewById(R.id.adapter_stick_order_week);
                    holder1.adapter_stick_order_all = (ImageView) convertView.findViewById(R.id.adapter_stick_order_all);
                    holder1.adapter_stick_order_half = (ImageView) convertView.findViewById(R.id.adapter_stick_order_half);
                    holder1.adapter_stick_order_half_ll = (LinearLayout) convertView.findViewById(R.id.adapter_stick_order_half_ll);
                    holder1.adapter_stick_order_all_ll = (LinearLayout) convertView.findViewById(R.id.adapter_stick_order_all_ll);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (OrderHolder) convertView.getTag();
                }
                // Date and weekday text come straight from the bean.
                holder1.adapter_stick_order_month_day.setText(orderList.get(position).getDate());
                holder1.adapter_stick_order_week.setText(orderList.get(position).getWeek());
                //全天
                if (orderList.get(position).getAllDay() == 0) {
                    holder1.adapter_stick_order_all.setVisibility(View.INVISIBLE);
                } else {
                    holder1.adapter_stick_order_all.setVisibility(View.VISIBLE);
                }
                //半天
                if (orderList.get(position).getHalfDay() == 0) {
                    holder1.adapter_stick_order_half.setVisibility(View.INVISIBLE);
                } else {
                    holder1.adapter_stick_order_half.setVisibility(View.VISIBLE);
                }
                holder1.adapter_stick_order_all_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag toggles 0 → 1, and any non-zero value becomes 0. The bean is
                        // changed inside the list passed to orderContent, so the caller sees the
                        // change.
                        if (orderList.get(position).getAllDay() == 0) {
                            orderList.get(position).setAllDay(1);
                        } else {
                            orderList.get(position).setAllDay(0);
                        }
                        // The adapter does not redraw here; the icons change on the next rebind.
                        // handler is only set by orderContent, so it is non-null in this mode.
                        handler.sendEmptyMessage(what);
                    }
                });
                holder1.adapter_stick_order_half_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (orderList.get(position).getHalfDay() == 0) {
                            orderList.get(position).setHalfDay(1);
                        } else {
                            orderList.get(position).setHalfDay(0);
                        }
                        handler.sendEmptyMessage(what);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Caches a row's child views in the view's tag, so findViewById runs only when the row is
     * inflated.
     */
    class StickTimeHolder {
        TextView adapter_stick_time_money;
        //折扣
        TextView adapter_stick_time_discount;
        //优惠
        TextView adapter_stick_time_favourable;
        LinearLayout adapter_stick_time_ll;
        //是否选中
        ImageView adapter_stick_time_check;
    }

    class OrderHolder {
        TextView adapter_stick_order_month_day;
        TextView adapter_stick_order_week;
        ImageView adapter_stick_order_all;
        LinearLayout adapter_stick_order_all_ll;
        ImageView adapter_stick_order_half;
        LinearLayout adapter_stick_order_half_ll;
    }
}
