/*
 * Shows a loan repayment schedule in a RecyclerView: one header row of totals, one row per entry
 * of the map's "detail" list, and sometimes a footer row. setItemList must run before anything is
 * shown, because it stores the map, count method, loan type and addItem, and builds itemList.
 * getItemCount, getItemViewType and onBindViewHolder all read that shared state. The header binds
 * top-level string values from the map, while item rows read doubles from each detail map, picking
 * keys by whether loanType is 3.
 */
package com.miretia.agent.function_package.mainpage.housingloan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanDetailsListAdapter extends RecyclerView.Adapter<LoanDetailsListAdapter.RecommendViewHolder> {
    private Context mContext;

    /**
     * View-type codes; only their distinctness matters, since onCreateViewHolder and the holder
     * constructor both branch on them.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_ITEM = 2;
    private final int TYPE_FOOT = 1;
    private Map<String, Object> json;
    private final DecimalFormat df;
    /**
     * Value 1 picks the first description text and label in the header; any other value picks the
     * second text, which embeds increasePay.
     */
    private int countMethod = 1;
    private int loanType;
    /**
     * Number of non-detail rows added to the count: 1 gives a header only, 2 gives a header and a
     * footer.
     */
    private int addItem = 1;

    public LoanDetailsListAdapter(Context context) {
        mContext = context;
        df = new DecimalFormat("0.00");
    }

    public void setItemList(Map<String, Object> json, int countMethod, int addItem, int loanType) {
        this.loanType = loanType;
        this.addItem = addItem;
        this.countMethod = countMethod;
        this.json = json;
        // With addItem 1 the whole detail list is shown; otherwise subList keeps the first 12
        // entries, which needs at least 12 entries or it throws IndexOutOfBoundsException.
        if (addItem == 1) {
            itemList = (ArrayList<Map<String, Object>>) json.get("detail");
        } else {
            itemList = ((ArrayList<Map<String, Object>>) json.get("detail")).subList(0, 12);
        }
        notifyDataSetChanged();
    }

    /**
     * 决定元素的布局使用哪种类型
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("TAG", "position" + position);
        // The footer sits at position itemList.size()+1: with 12 detail rows, position 0 is the
        // header, 1 to 12 are items, and 13 is the footer. That position exists only when
        // getItemCount adds 2.
        if (position + 1 == itemList.size() + 2) {
            return TYPE_FOOT;
        } else if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_FOOT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_footer_recycle, parent, false);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_list_loan_details, parent, false);
        } else if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_loan_details_head_rv, parent, false);
        }
        // The holder receives viewType so it looks up only the views of that layout.
        return new RecommendViewHolder(view,viewType);
    }

    /**
     * 设置数据
     */
    @Override
    public void onBindViewHolder(LoanDetailsListAdapter.RecommendViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_ITEM) {
            // The header takes position 0, so detail entry i is at position i+1.
            Map<String, Object> dataMap = itemList.get(position - 1);

            if (dataMap != null) {
                double monthPay;
                // The values are cast straight to double, so each key must hold a Double in the
                // map.
                if (loanType == 3) {
                    //组合贷款
                    monthPay = (double) dataMap.get("everyMonthPay");
                    double monthLPRPay = (double) dataMap.get("everyLPRMonthPay");
                    double monthAccPay = (double) dataMap.get("everyACCMonthPay");

                    holder.tv2.setText(df.format(monthPay));
                    holder.tv3.setText(df.format(monthLPRPay));
                    holder.tv4.setText(df.format(monthAccPay));
                } else {
                    //商业贷款以及公积金贷款
                    monthPay = (double) dataMap.get("everyTotalPay");
                    double everyReallyPay = (double) dataMap.get("everyReallyPay");
                    double everyInteret = (double) dataMap.get("everyInteret");
                    holder.tv2.setText(df.format(monthPay));
                    holder.tv3.setText(df.format(everyReallyPay));
                    holder.tv4.setText(df.format(everyInteret));
                }
                double leftPay = (double) dataMap.get("leftPay");
                // The row number is the adapter position, which equals the 1-based index into the
                // detail list.
                holder.tv1.setText(String.valueOf(position));
                holder.tv5.setText(df.format(leftPay));

                // Rows alternate from white at position 1 to grey at position 2.
                if ((position - 1) % 2 == 0) {
                    holder.llBG.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.llBG.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }
            }

        } else if (viewType == TYPE_FOOT) {

        } else if (viewType == TYPE_HEAD) {
            // Each header value is cast to String, and loanPrice and totalInterest must parse as
            // numbers.
            String loanPrice = (String) json.get("loanPrice");
            String everyMonth = (String) json.get("everyMonth");
            String totalInterest = (String) json.get("totalInterest");
            String years = (String) json.get("years");
            String increasePay = (String) json.get("increasePay");
            // Truncates to whole ten-thousands: 1255000 becomes 125.5, then 125, shown as "125万".
            double m = Double.parseDouble(loanPrice);
            double n = m / 10000;
            int total = new Double(n).intValue();
            holder.tvMonthlyRepaymentPrice.setText(dataFormat(everyMonth));
            holder.tvTotalLoans.setText(total + "万");

            double t = Double.parseDouble(totalInterest);
            // Below 10000 it shows 1. Otherwise it adds 10000 to the truncated value and drops the
            // last four digits, which gives floor(t/10000)+1: 234567.8 becomes 244567 and then
            // "24".
            if (t < 10000) {
                holder.tvTotalInterest.setText("1万");
            } else {
                String str = String.valueOf(new Double(t).intValue() + 10000);
                if (!TextUtils.isEmpty(str) && str.length() >= 4) {
                    str = str.substring(0, str.length() - 4);
                    holder.tvTotalInterest.setText(str + "万");
                }

            }

            holder.tvTotalYears.setText(years + "年");
            if (countMethod == 1) {
                //显示等额本息的文字
                SpannableString spannableString = new SpannableString("每月还款金额不变，其中还款的本金逐月递增,利息逐月递减。计算结果仅供参考");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6f28"));
                // Colours the first nine characters of the text.
                spannableString.setSpan(foregroundColorSpan, 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tvDescriptionTitle.setText(spannableString);
                holder.tvMonthlyRepayment.setText("每月应还");
            } else {
                //显示等额本金的文字
                SpannableString spannableString2 = new SpannableString("每月还款金额递减" + increasePay + "元，其中每月还款的本金不变，利息逐月减少。计算结果仅供参考");
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff6f28"));
                // The prefix is 8 characters and two more follow the amount, so the end index is
                // increasePay.length()+10. For "12.34" the coloured range is 0 to 15.
                spannableString2.setSpan(foregroundColorSpan2, 0, increasePay.length() + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tvDescriptionTitle.setText(spannableString2);
                holder.tvMonthlyRepayment.setText("首月应还");
            }

            // Column titles follow the same loanType 3 split as the keys read in item rows.
            if (loanType == 3) {
                holder.tvTitle1.setText("总还款金额");
                holder.tvTitle2.setText("商贷还款");
                holder.tvTitle3.setText("公积金还款");
                holder.tvTitle4.setText("剩余贷款");
            } else {
                holder.tvTitle1.setText("月供总额");
                holder.tvTitle2.setText("月供本金");
                holder.tvTitle3.setText("月供利息");
                holder.tvTitle4.setText("剩余本金");
            }
            // Opens HtmlShowActivity with a fixed help page and title; the listener is reset on
            // every header bind.
            holder.tvMonthlyRepayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HtmlShowActivity.class);
                    intent.putExtra("url", "https://static.agency.example/html/hmChm.html");
                    intent.putExtra("title", "帮助");
                    intent.putExtra("share", "2");
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Stays null until setItemList runs, and getItemCount then reports 0.
     */
    private List<Map<String, Object>> itemList;

    /**
     * 元素数量
     */
    @Override
    public int getItemCount() {
        // The result is the detail rows plus addItem, which covers the header and, when addItem is
        // 2, the footer.
        return itemList == null ? 0 : itemList.size() + addItem;
    }

    /**
     * Only the fields for the holder's view type are looked up; the others stay null, so binding
     * code must touch only the matching fields.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlFooter;
        private TextView tvMonthlyRepaymentPrice,tvMonthlyRepayment, tvTotalLoans, tvTotalInterest, tvTotalYears, tvDescriptionTitle, tvTitle1, tvTitle2, tvTitle3, tvTitle4;
        private TextView tv1, tv2, tv3, tv4, tv5;
        private LinearLayout llBG;

        public RecommendViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_FOOT) {
                rlFooter = itemView.findViewById(R.id.rl_footer);
            } else if (viewType == TYPE_HEAD) {
                tvMonthlyRepaymentPrice = itemView.findViewById(R.id.tv_monthly_repayment_price);
                tvMonthlyRepayment = itemView.findViewById(R.id.tv_monthly_repayment);
                tvTotalLoans = itemView.findViewById(R.id.tv_total_loans);
                tvTotalInterest = itemView.findViewById(R.id.tv_total_interest);

                tvTotalYears = itemView.findViewById(R.id.tv_total_years);
                tvDescriptionTitle = itemView.findViewById(R.id.tv_description_title);

                tvTitle1 = itemView.findViewById(R.id.tv_title1);
                tvTitle2 = itemView.findViewById(R.id.tv_title2);
                tvTitle3 = itemView.findViewById(R.id.tv_title3);
                tvTitle4 = itemView.findViewById(R.id.tv_title4);
            } else if (viewType == TYPE_ITEM) {
                tv1 = itemView.findViewById(R.id.tv1);
                tv2 = itemView.findViewById(R.id.tv2);
                tv3 = itemView.findViewById(R.id.tv3);
                tv4 = itemView.findViewById(R.id.tv4);
                tv5 = itemView.findViewById(R.id.tv5);

                llBG = itemView.findViewById(R.id.ll_bg);

            }
        }
    }

    /**
     * Picks a pattern from the digits after the first dot: none uses "###,##0.", one keeps one
     * decimal, and two or more keep two. With no dot, or a dot at index 0, it uses the integer
     * pattern. "5312.456" gives "5,312.46" and "1234" gives "1,234". data must be non-null.
     */
    public String dataFormat(String data) {
        DecimalFormat df;

        if ((data.indexOf(".")) > 0) {
            if ((data.length() - (data.indexOf(".") + 1)) == 0) {
                df = new DecimalFormat("###,##0.");
            } else if ((data.length() - (data.indexOf(".") + 1)) == 1) {
                df = new DecimalFormat("###,##0.0");
            } else {
                df = new DecimalFormat("###,##0.00");
            }

        } else {
            df = new DecimalFormat("###,##0");
        }
        double number = 0.0;
        // Text that does not parse formats as 0.
        try {
            number = Double.parseDouble(data);
        } catch (Exception e) {
            number = 0.0;
        }
        return df.format(number);
    }
}
