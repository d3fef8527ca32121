/*
 * Shows customer report records, each a string-keyed map, and lets the user open a phone dialog or
 * view an attached picture. The list starts empty and is set by setItemList, grown by addItemList
 * and emptied by clearData, each of which calls notifyDataSetChanged when it changes the list.
 * onBindViewHolder fills one row, hiding the remark, sex and picture parts when their values are
 * empty and greying the status text for two states. A long press on the phone opens TelDialog, and
 * either picture button calls showImgDialog, which reuses one full-picture dialog that a tap on
 * the picture closes.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.gestureimageview.GestureImageView;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.TelDialog;

import java.util.List;
import java.util.Map;

public class NewVReportAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<Map<String, Object>> itemList;
    /**
     * A single full-picture dialog created on first use and then reused; while it is showing,
     * further open requests are ignored.
     */
    private Dialog imgDialog;

    public NewVReportAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setItemList, counts as zero rows.
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        // The caller's list is kept by reference, so later addItemList and clearData calls change
        // that same list.
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(List<Map<String, Object>> itemList) {
        // With no list yet, the incoming list itself becomes the backing list; after that, batches
        // are appended, and a null or empty batch changes nothing and skips the redraw.
        if (this.itemList == null) {
            setItemList(itemList);
        } else if (itemList != null && itemList.size() > 0) {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // Clears in place and redraws only when there is something to remove.
        if (itemList != null && itemList.size() > 0) {
            this.itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.vr_report_adapter, null);
        ReportHolder reportHolder = new ReportHolder(v);
        return reportHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every field is cast to String; note that the status key is STATUS in upper case while
        // the others are not.
        final Map<String, Object> item = itemList.get(position);
        ReportHolder reportHolder = (ReportHolder) holder;
        final String customerName = (String) item.get("customername");
        final String projectName = (String) item.get("projectName");
        final String usrphone = (String) item.get("customerphone");
        String agentName = (String) item.get("agentName");
        String reportTime = (String) item.get("reporttime");
        String status = (String) item.get("STATUS");
        String sex = (String) item.get("sex");
        String remarkedTexts = (String) item.get("contents");
        String reportIdcard = (String) item.get("idNumber");

        reportHolder.tvProjectName.setText(projectName);
        reportHolder.tvAuditStatus.setText(status);
        reportHolder.tvCustomerName.setText(customerName);
        reportHolder.tvCustomerPhone.setText(usrphone);
        if (TextUtils.isEmpty(remarkedTexts)) {
            reportHolder.remarkedLayout.setVisibility(View.GONE);
        } else {
            reportHolder.remarkedLayout.setVisibility(View.VISIBLE);
            reportHolder.tvRemarkedText.setText(remarkedTexts);
        }
        if (TextUtils.isEmpty(reportIdcard)) {
            // An empty or missing ID number shows a dash placeholder instead of a blank field.
            reportHolder.reportIdcard.setText("——");
        } else{
            reportHolder.reportIdcard.setText(reportIdcard);
        }
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view can still run.
        reportHolder.tvCustomerPhone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TelDialog telDialog = new TelDialog(context, R.style.MyDialogBackgroundBlack);
                telDialog.setContent(usrphone, 0);
                telDialog.show();
                return false;
            }
        });
        if (TextUtils.isEmpty(sex)) {
            reportHolder.sexLayout.setVisibility(View.GONE);
        } else {
            reportHolder.sexLayout.setVisibility(View.VISIBLE);
            // Only "1" maps to 男; any other non-empty value shows 女.
            if ("1".equals(sex)) {
                reportHolder.tvReportSex.setText("男");
            } else {
                reportHolder.tvReportSex.setText("女");
            }
        }
        reportHolder.tvReportName.setText(agentName);
        reportHolder.tvReporttime.setText(reportTime);

        // These two states get grey text; every other status, including null, gets orange.
        if ("首访失败".equals(status) || "已退房".equals(status)) {
            reportHolder.tvAuditStatus.setTextColor(Color.rgb(179, 179, 179));
        } else {
            reportHolder.tvAuditStatus.setTextColor(Color.rgb(255, 97, 0));
        }

        final String picFirst = (String) item.get("picFirst");

        // Without a picture the bottom view turns INVISIBLE, keeping its space, while the check
        // layout is removed; with one, both buttons open the same picFirst address.
        if (TextUtils.isEmpty(picFirst)) {
            reportHolder.bottomView.setVisibility(View.INVISIBLE);
            reportHolder.checkLayout.setVisibility(View.GONE);
        } else {
            reportHolder.bottomView.setVisibility(View.VISIBLE);
            reportHolder.checkLayout.setVisibility(View.VISIBLE);
            reportHolder.checkPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImgDialog(context, picFirst);
                }
            });
            reportHolder.checkPicBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImgDialog(context, picFirst);
                }
            });
        }
    }

    /**
     * Holds every view looked up once in the row layout, so binding does not repeat findViewById.
     */
    public class ReportHolder extends RecyclerView.ViewHolder {
        TextView tvProjectName,
                tvAuditStatus,
                tvCustomerName,
                tvCustomerPhone,
                tvReportName,
                tvReporttime,
                tvReportSex;
        private final RelativeLayout checkLayout;
        private final TextView checkPic;
        private final TextView reportIdcard;
        private final TextView checkPicBack;
        private final LinearLayout sexLayout;
        private final TextView tvRemarkedText;
        private final LinearLayout remarkedLayout;
        private final View bottomView;

        public ReportHolder(@NonNull View itemView) {
            super(itemView);
            tvProjectName = itemView.findViewById(R.id.tv_project_name);
            tvAuditStatus = itemView.findViewById(R.id.tv_audit_status);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvCustomerPhone = itemView.findViewById(R.id.tv_customer_phone);
            tvReportName = itemView.findViewById(R.id.tv_report_name);
            tvReporttime = itemView.findViewById(R.id.tv_report_time);
            tvReportSex = itemView.findViewById(R.id.tv_customer_sex);
            checkLayout = itemView.findViewById(R.id.vr_report_check_layout);
            checkPic = itemView.findViewById(R.id.vr_report_check_pic);
            reportIdcard = itemView.findViewById(R.id.tv_report_idcard);
            checkPicBack = itemView.findViewById(R.id.vr_report_check_pic_back);
            sexLayout = itemView.findViewById(R.id.report_sex_layout);
            tvRemarkedText = itemView.findViewById(R.id.tv_remarked_text);
            remarkedLayout = itemView.findViewById(R.id.remarked_layout);
            bottomView = itemView.findViewById(R.id.bottom_view);
        }
    }

    /**
     * Ignores the call while the dialog is already showing; otherwise it inflates a fresh picture
     * view, starts loading picUrl into it and sets that view as the dialog content, so only the
     * Dialog object is reused.
     */
    private void showImgDialog(Activity context, String picUrl) {
        if (imgDialog != null && imgDialog.isShowing()) {
            return;
        }

        View v = LayoutInflater.from(context).inflate(com.example.zxing.R.layout.house_photo_item, null);
        GestureImageView gestureImageView = (GestureImageView) v.findViewById(com.example.zxing.R.id.pic);

        DownloadPictureHelper.downPic(context, picUrl, gestureImageView);
        if (imgDialog == null) {
            imgDialog = new Dialog(context, com.example.zxing.R.style.popwin_img_anim_style);
        }
        // Tapping the enlarged picture closes the dialog, clearing the isShowing guard for the
        // next open.
        gestureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
        imgDialog.setContentView(v);
        imgDialog.show();

    }
}
