/*
 * Binds a list of deal records, each a Map of strings, into RecyclerView rows for
 * HeaderViewRecyclerAdapter. onBindItemViewHolder reads the picture, state, title, deal time,
 * price, payment and remark from the map. It sets the status caption and colour, shows the closed
 * flag, trims the date and chooses a price unit from houseType, shopType and payment. A row tap
 * opens DetailActivity with the row's values, and a failed-review status tap can open
 * AuditingDialog with the remark. The adapter reports zero header and footer rows.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.AuditingDialog;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class BargainAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> dataTemp;
    /**
     * Defaults to "1"; it selects the price unit and is passed on to DetailActivity.
     */
    private String houseType = "1";

    public BargainAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }

    public void setType(String type){
         this.houseType = type;
    }

    @Override
    public int getItemViewCount() {
        // A null list yields zero rows.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bargain, null);
        BargainHolder holder = new BargainHolder(view);
        return holder;
    }

    /**
     * Holds the row views looked up once per inflated row so binding does not search again.
     */
    public class BargainHolder extends RecyclerView.ViewHolder {
        ImageView adapter_bargain_pic,adapter_bargain_flag;
        TextView adapter_bargain_projectName, adapter_bargain_date, adapter_bargain_money,adapter_bargain_status;
        View adapter_bargain_view;

        public BargainHolder(View itemView) {
            super(itemView);
            adapter_bargain_pic=itemView.findViewById(R.id.adapter_bargain_pic);
            adapter_bargain_flag=itemView.findViewById(R.id.adapter_bargain_flag);
            adapter_bargain_projectName=itemView.findViewById(R.id.adapter_bargain_projectName);
            adapter_bargain_date=itemView.findViewById(R.id.adapter_bargain_date);
            adapter_bargain_status=itemView.findViewById(R.id.adapter_bargain_status);
            adapter_bargain_money=itemView.findViewById(R.id.adapter_bargain_money);
            adapter_bargain_view=itemView.findViewById(R.id.adapter_bargain_view);

        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The map keys, including "titile", must match the data source exactly; values are cast
        // straight to String.
        Map<String, Object> map = dataTemp.get(position);
        BargainHolder billHolder = (BargainHolder) holder;
        final String pic=(String)map.get("pic");
        DownloadPictureHelper.downCirclePic(context, pic, billHolder.adapter_bargain_pic);
        final String stateId = (String) map.get("State");
        final String title = (String) map.get("titile");
        String dealTime = (String) map.get("dealTime");
        // String concatenation turns a missing dealPrice or remarkDeal into the text "null" rather
        // than null.
        String dealPrice = map.get("dealPrice") + "";
        final String houseId = (String) map.get("houseId");
        final String remarkDeal = map.get("remarkDeal") + "";
        String payment = (String) map.get("payment");

        // State "1" means the deal is under review, "3" means it is closed and "4" means the
        // review failed; only "4" sets an icon and a click listener on the status view.
        if ("1".equals(stateId)) {
            billHolder.adapter_bargain_status.setText("成交审核中");
            // setCompoundDrawables的参数顺序为left,top,right,bottom
            billHolder.adapter_bargain_status.setCompoundDrawables(null, null, null, null);
            billHolder.adapter_bargain_status.setTextColor(Color.parseColor("#bababa"));
        } else if ("3".equals(stateId)) {
            billHolder.adapter_bargain_status.setText("已成交");
            billHolder.adapter_bargain_status.setCompoundDrawables(null, null, null, null);
            billHolder.adapter_bargain_status.setTextColor(Color.parseColor("#ff5200"));
        } else if ("4".equals(stateId)) {
            // The caption ends with a space; the click handler trims the text before comparing, so
            // it still matches the unspaced caption.
            billHolder.adapter_bargain_status.setText("成交审核失败 ");
            billHolder.adapter_bargain_status.setTextColor(Color.parseColor("#bababa"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.page_tl_list_icon_yy);
            // setCompoundDrawables draws a drawable only within its bounds, so bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            billHolder.adapter_bargain_status.setCompoundDrawables(null, null, drawable, null);
            billHolder.adapter_bargain_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String txt = billHolder.adapter_bargain_status.getText().toString().trim();
                    // The dialog opens only while the row is still in state "4", has a remark and
                    // still shows the failed caption.
                    if ("4".equals(stateId)&&!CommonUtil.textIsNull(remarkDeal) && "成交审核失败".equals(txt)) {
                        new AuditingDialog(context, R.style.MyDialogBackgroundBlack, remarkDeal).show();
                    }
                }
            });
        }
        // The closed-deal flag is shown only for state "3".
        if (!TextUtils.isEmpty(stateId) && "3".equals(stateId)) {
            billHolder.adapter_bargain_flag.setVisibility(View.VISIBLE);
        } else {
            billHolder.adapter_bargain_flag.setVisibility(View.GONE);
        }

        billHolder.adapter_bargain_projectName.setText(title);
        String date = dealTime;
        // Drops everything after the first dot, e.g. "yyyy-MM-dd HH:mm:ss.S" becomes "yyyy-MM-dd
        // HH:mm:ss".
        if (!TextUtils.isEmpty(date) && date.contains(".")) {
            date = date.split("\\.")[0];
        }
        // Takes the first ten characters as the day, so dealTime must have at least ten
        // characters.
        String day = date.substring(0, 10);
        billHolder.adapter_bargain_date.setText("成交时间：" + day);
        String money = CommonUtil.modifyNum(dealPrice);
        billHolder.adapter_bargain_money.setText(money);
        // houseType "1" is priced in ten-thousand yuan and "2" in yuan per month. Any other type
        // uses shopType, where "1" means ten-thousand yuan and anything else is a rent.
        if ("1".equals(houseType)) {
            billHolder.adapter_bargain_money.append("万元");
        } else if ("2".equals(houseType)) {
            billHolder.adapter_bargain_money.append("元/月");
        } else {
            String shopType = (String) map.get("shopType");
            if ("1".equals(shopType)) {
                billHolder.adapter_bargain_money.append("万元");
            } else {
                // A fractional rent is rounded to a whole number, e.g. "1234.6" becomes "1235".
                if (money.contains(".")) {
                    money = "" + Math.round(CommonUtil.stringToFloat(money));
                }
                // Payment codes "50", "100" and "110" show a yearly rent; every other code shows a
                // monthly rent. setText replaces the earlier text instead of appending to it.
                if ("50".equals(payment) || "100".equals(payment) || "110".equals(payment)) {
                    billHolder.adapter_bargain_money.setText(money + "元/年");
                } else {
                    billHolder.adapter_bargain_money.setText(money + "元/月");
                }
            }
        }
        billHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("houseType", houseType);
                intent.putExtra("title", title);
                intent.putExtra("pic", pic);
                // The extra "stateId" is always "3"; the row's real state travels in "bargain".
                intent.putExtra("stateId", "3");
                intent.putExtra("bargain", stateId);
                intent.putExtra("isBargain", true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reports no header rows; the header create and bind methods return null and do nothing.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Reports no footer rows; the footer create and bind methods likewise return null and do
     * nothing.
     */
    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

}
