/*
 * Binds a list of specialist maps to RecyclerView rows that show avatar, name and agency. Tapping
 * a row's phone icon opens the dialer after a confirmation dialog. The adapter keeps the list it
 * is given by reference: addItemList appends into it and clearData empties it, and each change
 * calls notifyDataSetChanged. Each view holder creates one click listener, and onBindViewHolder
 * refreshes its phone and memberId, so a recycled row acts on the item it currently shows.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class PlotSpecialistAdapter extends RecyclerView.Adapter<PlotSpecialistAdapter.SpecialistViewHolder> {

    private List<Map<String, Object>> itemList;
    private Activity mContext;

    public PlotSpecialistAdapter(Activity context) {
        super();
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later appends and clears also change that list.
     */
    public PlotSpecialistAdapter(Activity context, List<Map<String, Object>> itemList) {
        super();
        this.mContext = context;
        this.itemList = itemList;
    }

    public void setItemList(List<Map<String, Object>> list) {
        itemList = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted as is; otherwise a null or empty list is ignored
     * and nothing is redrawn.
     */
    public void addItemList(List<Map<String, Object>> list) {
        if (itemList == null) {
            setItemList(list);
        } else {
            if (list != null && list.size() > 0) {
                itemList.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the shared list in place, which the caller who passed it in will also see.
     */
    public void clearData() {
        if (itemList != null) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public SpecialistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_specialist_plot, parent, false);
        return new SpecialistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialistViewHolder holder, int position) {
        // Each row reads avatar, realName, intermediaryName and mobile from its map. memberId goes
        // through String.valueOf, so a missing id reaches PromptHelperB.removeZero as "null".
        String head = (String) itemList.get(position).get("avatar");
        String name = (String) itemList.get(position).get("realName");
        String intermediary = (String)itemList.get(position).get("intermediaryName");
        String phone = (String) itemList.get(position).get("mobile");
        String memberId = PromptHelperB.removeZero(String.valueOf(itemList.get(position).get("memberId")));
        DownloadPictureHelper.downPic(mContext, head, holder.headImage);
        holder.name.setText(name);
        holder.intermediary.setText(intermediary);
        // Rebinding overwrites the holder's listener state, so clicks always use the current row's
        // phone and member id.
        holder.clickListener.setInfo(phone, memberId);
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return itemList == null? 0 : itemList.size();
    }


    public class SpecialistViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout root;
        private final MyClickListener clickListener;
        private final ImageView headImage;
        private final TextView name;
        private final TextView intermediary;
        private final ImageView phone;
        private final ImageView liaobei;

        public SpecialistViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.specialist_root);
            headImage = itemView.findViewById(R.id.special_head_image);
            name = itemView.findViewById(R.id.specialist_name);
            intermediary = itemView.findViewById(R.id.specialist_intermediary);
            phone = itemView.findViewById(R.id.specialist_phone);
            liaobei = itemView.findViewById(R.id.specialist_liaobei);

            // One listener per holder serves the row, the phone icon and the specialist_liaobei
            // icon.
            clickListener = new MyClickListener();
            root.setOnClickListener(clickListener);
            phone.setOnClickListener(clickListener);
            liaobei.setOnClickListener(clickListener);
        }

        class MyClickListener implements View.OnClickListener{
            private String accid;
            private String memberId;
            private String phone;

            /**
             * Clears accid on each bind so no value carries over from a previously bound row.
             */
            public void setInfo(String phone, String memberId) {
                this.phone = phone;
                this.memberId = memberId;
                this.accid = null;
            }

            @Override
            public void onClick(View v) {
                // Only a tap on the phone icon opens the confirmation dialog; taps on the other
                // registered views reach this method but do nothing.
                if(v.getId() == R.id.specialist_phone) {
                    PromptHelperB.showReturnDialog(mContext, "是否呼叫电话？", "确定", "",
                            new PromptHelperB.OnDialogClick() {
                        @Override
                        public void dialogInnerSure() {
                            // An empty phone number does nothing. Otherwise 转 becomes two commas,
                            // which dialers read as pauses, so 0241234转567 dials as 0241234,,567.
                            if (!TextUtils.isEmpty(phone)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri uri = Uri.parse("tel:" + phone.replace("转", ",,"));
                                intent.setData(uri);
                                mContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void dialogInnerBack() {
                        }
                    });
                }
            }
        }
    }
}
