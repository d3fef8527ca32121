/*
 * Lists topped ("stick") house entries from a list of maps. It extends HeaderViewRecyclerAdapter
 * with zero header and footer rows, so only item rows are created. Each row shows the title, add
 * time, a formatted price and a circular picture, and a "查看置顶详情" link opens StickDetailActivity
 * with the stick order id and formatted price. Tapping elsewhere on the row opens DetailActivity.
 * Both intents send the house type given to the constructor, not the row's own houseType field.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.stick.StickDetailActivity;

import java.util.List;
import java.util.Map;

public class StickHouseAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private String manageHouseType;
    /**
     * Held by reference and never changed by the adapter, so a caller that changes the list has to
     * notify the adapter itself.
     */
    private List<Map<String, Object>> dataTemp;

    public StickHouseAdapter(Context activity, List<Map<String, Object>> activityQuestionsItems, String manageHouseType) {
        context=activity;

        this.dataTemp=activityQuestionsItems;
        this.manageHouseType=manageHouseType;
    }

    /**
     * Returns null; the header and footer counts below are both 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    /**
     * The item count equals the list size, or 0 when the list is null.
     */
    @Override
    public int getItemViewCount() {
        return null== dataTemp ?0:dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.comment_list_item,null);
        return new StickHouseHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> stringObjectMap = dataTemp.get(position);
        StickHouseHolder stickHouseHolder= (StickHouseHolder) holder;
        stickHouseHolder.oldStatus.setText("查看置顶详情》");
        stickHouseHolder.oldStatus.setTextColor(Color.parseColor("#428bcd"));
        String houseType= (String) stringObjectMap.get("houseType");
        String houseId= (String) stringObjectMap.get("houseId");
        String pic= (String) stringObjectMap.get("pic");
        String title= (String) stringObjectMap.get("title");
        String addTime= (String) stringObjectMap.get("addTime");
        String updateTime= (String) stringObjectMap.get("updateTime");
        String price= (String) stringObjectMap.get("price");
        final String stickStartTime= (String) stringObjectMap.get("stickStartTime");
        final String stickEndTime= (String) stringObjectMap.get("stickEndTime");
        final String stickOrderId= (String) stringObjectMap.get("stickOrderId");

        stickHouseHolder.comment_list_item_projectName.setText(title);
        stickHouseHolder.comment_list_item_date.setText(addTime);

        // A trailing "万元" is cut by dropping the last two characters, then a trailing "万" by
        // dropping the last one, each result going through PromptHelperB.removeZero. For example,
        // "120万元" becomes removeZero("120"), and the second check then finds no "万". Both steps
        // assume the unit is at the end of the text.
        if (price.contains("万元")) {
            price=PromptHelperB.removeZero(price.substring(0, price.length() - 2));
        }
        if (price.contains("万")) {
            price=PromptHelperB.removeZero(price.substring(0, price.length() - 1));
        }

        // Empty, "0" or "面议" (negotiable) are shown as "面议". A value that still contains "元" is
        // shown as it is. Anything else gets "万元" appended, so "120" is displayed as "120万元".
        if (!"".equals(price)&&!"0".equals(price)&&!"面议".equals(price)){

            if (price.contains("元")){
                stickHouseHolder.comment_list_item_money .setText(price);
            }else {
                stickHouseHolder.comment_list_item_money .setText(price+"万元");
            }

        }else {
            stickHouseHolder.comment_list_item_money .setText("面议");
        }

        DownloadPictureHelper.downCirclePic(context,pic,stickHouseHolder.comment_list_item_pic);
        stickHouseHolder.comment_list_item_check.setVisibility(View.GONE);

        // The detail page receives this formatted price, not the raw price field.
        final String finalPrice = price;
        stickHouseHolder.oldStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StickDetailActivity.class);
                intent.putExtra("houseType",manageHouseType);
                intent.putExtra("houseId",houseId);
                intent.putExtra("stickOrderId",stickOrderId);
                intent.putExtra("price",finalPrice);
                context.startActivity(intent);
            }
        });

        // Tapping anywhere else on the row opens the general house detail page for this row's
        // houseId, title and picture.
        stickHouseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("houseType",manageHouseType);
                intent.putExtra("houseId",houseId);
                intent.putExtra("stateId","3");
                intent.putExtra("title",title);
                intent.putExtra("pic",pic);
                context.startActivity(intent);
            }
        });


    }




    public class StickHouseHolder extends RecyclerView.ViewHolder {
        ImageView comment_list_item_check,comment_list_item_pic,comment_list_item_stick;
        TextView comment_list_item_projectName,comment_list_item_date,comment_list_item_status,comment_list_item_money;
        LinearLayout comment_list_item_ll;
        private final TextView oldStatus;

        public StickHouseHolder(View itemView) {
            super(itemView);
            comment_list_item_check = (ImageView) itemView.findViewById(R.id.comment_list_item_check);
            comment_list_item_pic = (ImageView) itemView.findViewById(R.id.comment_list_item_pic);
            comment_list_item_stick = (ImageView) itemView.findViewById(R.id.comment_list_item_stick);
            comment_list_item_projectName = (TextView) itemView.findViewById(R.id.comment_list_item_projectName);
            comment_list_item_date = (TextView) itemView.findViewById(R.id.comment_list_item_date);
            comment_list_item_status = itemView.findViewById(R.id.comment_list_item_status);
            // The shared row layout's status text is hidden and its old-status text view made
            // visible; the adapter uses that view as the link to the stick details.
            comment_list_item_status.setVisibility(View.GONE);
            comment_list_item_money = (TextView) itemView.findViewById(R.id.comment_list_item_money);
            comment_list_item_ll= (LinearLayout) itemView.findViewById(R.id.comment_list_item_ll);
            oldStatus = itemView.findViewById(R.id.comment_list_item_old_status);
            oldStatus.setVisibility(View.VISIBLE);
        }
    }
}
