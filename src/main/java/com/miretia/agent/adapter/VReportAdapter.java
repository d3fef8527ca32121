/*
 * Binds report records, each a string-keyed map, into a RecyclerView list with one row layout and
 * no header or footer rows. Item binding reads the map values, fills the row's text views, hides
 * optional sections whose value is empty, and colours the status text. Long-pressing the phone
 * number opens a TelDialog for that number. Tapping either picture button calls showImgDialog,
 * which shows the picture in one image dialog that the adapter keeps in imgDialog and reuses for
 * every row.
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

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.gestureimageview.GestureImageView;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.TelDialog;

import java.util.List;
import java.util.Map;

public class VReportAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Activity used both to inflate rows and as the owner of the dialogs opened from a row.
     */
    private Activity context;
    /**
     * Backing rows, held by reference; the item count is this list's current size, so changes made
     * by the caller appear only after the adapter is notified.
     */
    private List<Map<String, Object>> items;

    /**
     * Created on first use in showImgDialog and then kept, so every row shares one image dialog.
     */
    private Dialog imgDialog;

    public VReportAdapter(Activity context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // Returns no holder; getHeaderViewCount reports zero headers.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.vr_report_adapter, null);
        return new VReportViewHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headeItemPosition) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every value is cast to String, so each key used here must hold a String or be absent; an
        // absent key gives null.
        Map<String, Object> map = items.get(position);
        String customerName = (String) map.get("customername");
        String projectName = (String) map.get("projectname");
        String usrphone = (String) map.get("customerphone");
        String username = (String) map.get("username");
        String reporttime = (String) map.get("reporttime");
        // The status key is read in upper case, and the same text is compared further down to pick
        // the status colour.
        String status = (String) map.get("STATUS");
        String sex = (String) map.get("sex");
        String contents = (String) map.get("contents");
        String idNumber = (String) map.get("idNumber");


        VReportViewHolder reportViewHolder = (VReportViewHolder) holder;
        reportViewHolder.tvProjectName.setText(projectName);
        reportViewHolder.tvAuditStatus.setText(status);

        reportViewHolder.tvCustomerName.setText(customerName);
        reportViewHolder.tvCustomerPhone.setText(usrphone);
        // Each optional section is shown or hidden on every bind, so a recycled row never keeps
        // the visibility set for an earlier record.
        if (TextUtils.isEmpty(contents)) {
            reportViewHolder.remarkedLayout.setVisibility(View.GONE);
        } else {
            reportViewHolder.remarkedLayout.setVisibility(View.VISIBLE);
            reportViewHolder.tvRemarkedText.setText(contents);
        }
        if (TextUtils.isEmpty(idNumber)) {
            // A missing ID number shows a dash placeholder instead of leaving the field blank.
            reportViewHolder.reportIdcard.setText("——");
        } else {
            reportViewHolder.reportIdcard.setText(idNumber);
        }
        // Each bind replaces the previous listener with one that captures this row's phone;
        // returning false leaves the long press unconsumed.
        reportViewHolder.tvCustomerPhone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TelDialog dialog = new TelDialog(context, R.style.MyDialogBackgroundBlack);
                dialog.setContent(usrphone, 0);
                dialog.show();
                return false;
            }
        });
        // With a sex value, "1" selects the first label and any other non-empty value selects the
        // second; no value hides the whole sex row.
        if (TextUtils.isEmpty(sex)) {
            reportViewHolder.sexLayout.setVisibility(View.GONE);
        } else {
            reportViewHolder.sexLayout.setVisibility(View.VISIBLE);
            if ("1".equals(sex)) {
                reportViewHolder.tvReportSex.setText("男");
            } else {
                reportViewHolder.tvReportSex.setText("女");
            }
        }
        reportViewHolder.tvReportName.setText(username);
        reportViewHolder.tvReporttime.setText(reporttime);

        // The two listed status strings are drawn in grey (179, 179, 179); every other status,
        // including null, is drawn in orange (255, 97, 0).
        if ("首访失败".equals(status) || "已退房".equals(status)) {
            reportViewHolder.tvAuditStatus.setTextColor(Color.rgb(179, 179, 179));
        } else {
            reportViewHolder.tvAuditStatus.setTextColor(Color.rgb(255, 97, 0));
        }
        String picFirst = (String) map.get("picFirst");

        // Without a picture URL the bottom view becomes INVISIBLE, still taking its space, while
        // the check layout becomes GONE; the click listeners are attached only in the other
        // branch.
        if (TextUtils.isEmpty(picFirst)) {
            reportViewHolder.bottomView.setVisibility(View.INVISIBLE);
            reportViewHolder.checkLayout.setVisibility(View.GONE);
        } else {
            reportViewHolder.bottomView.setVisibility(View.VISIBLE);
            reportViewHolder.checkLayout.setVisibility(View.VISIBLE);
            // Both picture buttons open the same URL captured for this row.
            reportViewHolder.checkPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImgDialog(context, picFirst);
                }
            });

            reportViewHolder.checkPicBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImgDialog(context, picFirst);
                }
            });
        }
    }

    /**
     * Inflates a fresh view on every call and starts the download into its image before the dialog
     * appears.
     */
    private void showImgDialog(Activity context, String picFirst) {
        // While a dialog is on screen, further taps do nothing, so repeated taps cannot stack
        // dialogs or restart the download.
        if (imgDialog != null && imgDialog.isShowing()) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(com.example.zxing.R.layout.house_photo_item, null);
        GestureImageView gestureImageView = v.findViewById(com.example.zxing.R.id.pic);
        DownloadPictureHelper.downPic(context, picFirst, gestureImageView);

        // The dialog is built once with the first Activity passed in and then reused; only its
        // content view changes between calls.
        if (imgDialog == null) {
            imgDialog = new Dialog(context, com.example.zxing.R.style.popwin_img_anim_style);
        }
        // Tapping the image closes the dialog, but the dialog instance is kept for the next call.
        gestureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }

        });
        imgDialog.setContentView(v);
        imgDialog.show();
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerItemPosition) {

    }

    @Override
    public int getHeaderViewCount() {
        // Zero headers and zero footers leave the list made only of item rows.
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does no lookups.
     */
    public class VReportViewHolder extends RecyclerView.ViewHolder {

        TextView tvProjectName;
        TextView tvAuditStatus;
        TextView tvCustomerName;
        TextView tvCustomerPhone;

        TextView tvReportName;
        TextView tvReporttime;
        private final RelativeLayout checkLayout;
        private final TextView checkPic;

        TextView tvReportSex;
        private final TextView reportIdcard;
        private final TextView checkPicBack;
        private final LinearLayout sexLayout;
        private final TextView tvRemarkedText;
        private final LinearLayout remarkedLayout;
        private final View bottomView;

        public VReportViewHolder(View itemView) {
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

}
