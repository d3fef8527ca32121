/*
 * Binds a list of gift records, each a map of string values keyed by field name, into card items
 * of a RecyclerView. The constructor reads two dimension resources once. The width and height
 * setters must be called before any view holder is created, because each holder sizes its card
 * from those fields when it is built. onBindViewHolder reads one record's fields, reformats the
 * end time and the rule text, loads two images through DownloadPictureHelper and shows or hides
 * the expired marker.
 */
package com.miretia.agent.shake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * desc   : 礼物
 * <p>
 */
public class ShakeGiftAdapter extends RecyclerView.Adapter<ShakeGiftAdapter.MzViewHolder> {


    /**
     * Gift records, which may be null; in that case the adapter reports zero items and binds
     * nothing.
     */
    private List<Map<String, Object>> urlList;
    //点击回调
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;
    private Context context;
    //宽高
    private int itemWidth;
    private int itemHeight;

    /**
     * Insets in pixels that are subtracted from the item size to get the card size; they are read
     * once in initAdapter.
     */
    private int dip26, dip60;


    public ShakeGiftAdapter(Context context, List<Map<String, Object>> urlList) {
        this.context = context;
        this.urlList = urlList;
        initAdapter();
    }

    private void initAdapter() {
        // getDimension returns pixels as a float, and the cast drops the fraction.
        dip26 = (int) context.getResources().getDimension(R.dimen.dip_26);
        dip60 = (int) context.getResources().getDimension(R.dimen.dip_60);
    }

    /**
     * Read only when a holder is created, so a later change does not resize cards that already
     * exist.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }


    /*-----------------------------------------------ViewHolder-----------------------------------------------*/
    class MzViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftBg, ivGiffLogo, pastDue;
        TextView tvGiftTime, tvGiftContent, tvGiftInTime;
        LinearLayout llGiftDissmiss;

        MzViewHolder(View view) {
            super(view);

            ivGiftBg = view.findViewById(com.miretia.agency_im.R.id.iv_gift_bg);
            ivGiffLogo = view.findViewById(com.miretia.agency_im.R.id.iv_gift_logo);
            tvGiftTime = view.findViewById(com.miretia.agency_im.R.id.tv_gift_time);
            tvGiftContent = view.findViewById(com.miretia.agency_im.R.id.tv_gift_content);
            tvGiftInTime = view.findViewById(com.miretia.agency_im.R.id.get_time_text);
            pastDue = view.findViewById(com.miretia.agency_im.R.id.past_due);

            CardView root = view.findViewById(com.miretia.agency_im.R.id.root);
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            // The card is the item size less the insets; for example, an itemWidth of 400 with
            // dip26 at 78 px gives a 322 px wide card. The params object is changed in place.
            layoutParams.width = itemWidth - dip26;
            layoutParams.height = itemHeight - dip60;
        }

    }

    /*-----------------------------------------------AdapterOverride------------------------------------------*/
    @Override
    public int getItemCount() {
        return urlList != null ? urlList.size() : 0;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.miretia.agency_im.R.layout.adapte_shake_gift, parent, false));
    }

    @Override
    @SuppressWarnings("all")
    public void onBindViewHolder(MzViewHolder holder, int position) {
        // Returning here on an empty list keeps the modulo below from dividing by zero.
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        // The modulo keeps the index inside the list, so a position past the end wraps to the
        // start; for example, position 5 in a 3-item list reads item 2.
        Map<String, Object> integerStringMap = urlList.get(position % urlList.size());

        // Each value is cast to String. Records must carry sendEndTime and giftRule, because both
        // are dereferenced below.
        String startTime = (String) integerStringMap.get("sendStartTime");
        String endTime = (String) integerStringMap.get("sendEndTime");
        String content = (String) integerStringMap.get("giftRule");
        String time = (String) integerStringMap.get("addTime");
        String pic = (String) integerStringMap.get("giftPic");
        String logo = (String) integerStringMap.get("logo");
        String overDue = (String) integerStringMap.get("overDue");

        // Keeps only the text after the first dot of the end time, so "a.b.c" becomes "b.c". With
        // no dot, or with the dot as the last character, the value is left unchanged.
        int index = endTime.indexOf(".");
        if (index != -1) {
            ++index;
            if (index < endTime.length()) {
                endTime = endTime.substring(index);
            }
        }
        holder.tvGiftTime.setText("领取时间:" + startTime + "~" + endTime);
        // Each slash in the rule text becomes a line break, so "a/b" shows on two lines.
        // replaceAll takes a regex, but a slash has no special meaning in one.
        String replace = content.replaceAll("/", "\n");
        holder.tvGiftContent.setText(replace);
        holder.tvGiftInTime.setText("获奖时间:" + time);

        DownloadPictureHelper.getInstance().downPic(context, pic, holder.ivGiftBg);
        DownloadPictureHelper.getInstance().downPic(context, logo, holder.ivGiffLogo);

        // 0 未过期  1 过期
        if ("0".equals(overDue)) {
            holder.pastDue.setVisibility(View.GONE);
        } else {
            holder.pastDue.setVisibility(View.VISIBLE);
        }
    }
}
