/*
 * Shows a list of picture URL strings as rows of rounded images, each loaded through
 * DownloadPictureHelper. Tapping an image opens an image pager over the whole list, starting at
 * that picture. Like the project adapter, it keeps the caller's list by reference and reads it on
 * every bind and count.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.independent.ShowImg;

import java.util.List;

public class CommissionReceiptAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<String> itemList;

    public CommissionReceiptAdapter(Activity context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 实例化展示的view
        View v = LayoutInflater.from(context).inflate(R.layout.item_commission_picture, null);
        // 实例化viewholder
        CommissionReceiptHolder consultRecordHolder = new CommissionReceiptHolder(v);
        return consultRecordHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        String url = itemList.get(i);
        CommissionReceiptHolder holder = (CommissionReceiptHolder) viewHolder;
        // Each row starts its own load into the holder's image view, and the load is repeated
        // whenever a recycled row is rebound.
        DownloadPictureHelper.downPic(context, url, holder.commissionReceiptImageView);
        holder.commissionReceiptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured from i, so it stays
                // correct after rows move. The pager gets the full URL list, so it can page to
                // every picture.
                ShowImg.showImgPagerDialog(context, itemList, holder.getAdapterPosition(), "");
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per URL. itemList must be non-null.
        return itemList.size();
    }


    public class CommissionReceiptHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commission_receipt_image)
        RoundAngleImageView commissionReceiptImageView;

        public CommissionReceiptHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
