/*
 * Binds a list of report records, each a string-keyed map, into cards that show the project, the
 * status, customer fields, action buttons and a timeline of log entries. The caller supplies
 * records through setItemList or addItemList. onBindViewHolder reads each map's string fields and
 * decides which actions are visible from the valid, state, isCanConsult, picConfirmState, appraise
 * and stateValue values. Taps open a rating popup, a materials screen, a requirements dialog or
 * the phone dialer. The upload tap is handed back to the caller through
 * ItemUploadVisitFormListenter, registered with setOnItemUploadClickListener.
 */
package com.miretia.agent.function_package.mainpage.mine.report.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.EvaluatePopupwindow;
import com.miretia.agent.function_package.mainpage.mine.report.activity.ViewMaterialsActivity;
import com.miretia.agent.function_package.mainpage.mine.report.dialog.ViewRequirementsDialog;

import java.util.List;
import java.util.Map;

/**
 * 我的报备
 */
public class MyReportAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so addItemList and clearData change the very list passed to
     * setItemList. It stays null until the first set, and the count is zero while it is null.
     */
    private List<Map<String, Object>> itemList;
    private Activity context;
    private View view;
    private final int dip2;
    private final int dip5;
    private ItemUploadVisitFormListenter itemUploadVisitFormListenter;


    /**
     * The Activity is used to inflate rows, start screens and show dialogs. It must also be a
     * BaseActivity, or the rating popup cannot open.
     */
    public MyReportAdapter(Activity context, View view) {
        this.context = context;
        this.view = view;
        dip2 = (int) context.getResources().getDimension(R.dimen.dip_2);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the held list. With no list yet, the argument becomes the list, null
     * included. An empty or null page added to an existing list changes nothing and sends no
     * refresh.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList == null) {
            setItemList(itemList);
        } else if (itemList != null && itemList.size() > 0) {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place, so the caller's list is emptied too. No refresh is sent when
     * the list is already null or empty.
     */
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's own root layout parameters are not applied to
        // the row.
        View view = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.item_myreport, null);
        return new MyReportHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyReportHolder holder = (MyReportHolder) viewHolder;
        // Every field is cast straight to String, and logList to a list of maps, so a value of any
        // other type in the map fails here with ClassCastException.
        Map<String, Object> map = itemList.get(position);
        String appraise = (String) map.get("appraise");
        String projectChannelName = (String) map.get("projectChannelName");
        String onsitePerson = (String) map.get("onsitePerson");
        String intermediaryChannelName = (String) map.get("intermediaryChannelName");
        String recommendRule = (String) map.get("recommendRule");
        String projectName = (String) map.get("projectName");
        String state = (String) map.get("state");
        String stateValue = (String) map.get("stateValue");
        String customerName = (String) map.get("customerName");
        String sex = (String) map.get("sex");
        String customerPhone = (String) map.get("customerPhone");
        String onsiteTel = (String) map.get("onsiteTel");
        String idNumber = (String) map.get("idNumber");
        String isCanConsult = (String) map.get("isCanConsult");
        String valid = (String) map.get("valid");
        List<Map<String, String>> logList = (List<Map<String, String>>) map.get("logList");
        holder.project_name.setText(projectName);
        holder.report_state.setText(stateValue);

        // TextUtils.isEmpty treats null as empty, so a missing value hides its line. The label
        // text is still set, for example "客户：null", but it is not shown.
        holder.tv_customer_name.setVisibility(TextUtils.isEmpty(customerName) ? View.GONE : View.VISIBLE);
        holder.tv_customer_name.setText("客户：" + customerName);
        holder.tv_sex.setVisibility(TextUtils.isEmpty(sex) ? View.GONE : View.VISIBLE);
        holder.tv_sex.setText("性别：" + sex);
        holder.tv_phone.setVisibility(TextUtils.isEmpty(customerPhone) ? View.GONE : View.VISIBLE);
        holder.tv_phone.setText("电话：" + customerPhone);
        holder.tv_id_card.setVisibility(TextUtils.isEmpty(idNumber) ? View.GONE : View.VISIBLE);
        holder.tv_id_card.setText("客户身份证：" + idNumber);

        // Only the exact string "1" marks a report valid. Null or any other value takes the grey
        // branch below.
        if ("1".equals(valid)) {
            holder.report_state.setTextColor(Color.parseColor("#ff5200"));
            if ("1".equals(isCanConsult)) {
                holder.tv_consulting_service.setVisibility(View.VISIBLE);
            } else {
                holder.tv_consulting_service.setVisibility(View.GONE);
            }
            // In state "4" the requirements button gives way, and the switch below then shows the
            // materials button for that state.
            if ("4".equals(state)) {
                holder.tv_view_requirements.setVisibility(View.GONE);
            } else {
                holder.tv_view_requirements.setVisibility(View.VISIBLE);
            }
        } else {
            // 无效报备：只保留咨询按钮（若允许）
            holder.report_state.setTextColor(Color.parseColor("#999999"));
            // Upload and materials are hidden here, but the switch below sets both again from
            // state alone, whatever the validity.
            holder.tv_upload_visit_form1.setVisibility(View.GONE);
            holder.tv_view_materials.setVisibility(View.GONE);
            if ("1".equals(isCanConsult)) {
                holder.tv_view_requirements.setVisibility(View.GONE);
                holder.tv_consulting_service.setVisibility(View.VISIBLE);
            } else {
                holder.tv_view_requirements.setVisibility(View.GONE);
                holder.tv_consulting_service.setVisibility(View.GONE);
            }

        }

        String picConfirmState = (String) map.get("picConfirmState");
        String picConfirmUploadState = (String) map.get("picConfirmUploadState");
        // Runs after the validity block, so it overrides the upload and materials visibility set
        // there. States other than 1, 3 and 4 hide both.
        switch (state) {
            case "1":
                holder.tv_upload_visit_form1.setVisibility(View.GONE);
                holder.tv_view_materials.setVisibility(View.GONE);
                break;
            case "3":
                holder.tv_upload_visit_form1.setVisibility(View.GONE);
                holder.tv_view_materials.setVisibility(View.GONE);
                break;
            case "4":
                // In state "4" the upload button shows only while picConfirmState is "0".
                // Materials stays visible whatever the picture state.
                if ("0".equals(picConfirmState)) {
                    holder.tv_upload_visit_form1.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_upload_visit_form1.setVisibility(View.GONE);
                }
                holder.tv_view_materials.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tv_upload_visit_form1.setVisibility(View.GONE);
                holder.tv_view_materials.setVisibility(View.GONE);
                break;
        }
        // 到访确认且未评价时显示评价
        if ("到访确认".equals(stateValue) && "0".equals(appraise)) {
            holder.tv_view_evaluate.setVisibility(View.VISIBLE);
        } else {
            holder.tv_view_evaluate.setVisibility(View.GONE);
        }


        // Listeners are reattached on every bind because holders are reused. Each lambda captures
        // this row's bound strings, while reportId is looked up again from the current adapter
        // position at tap time.
        holder.tv_view_evaluate.setOnClickListener(view -> {

            int position1 = holder.getAdapterPosition();
            String reportId = (String) itemList.get(position1).get("reportId");

            EvaluatePopupwindow popupwindow = new EvaluatePopupwindow(context);
            popupwindow.setData(1, reportId, projectName, customerName,
                    customerPhone, projectChannelName, onsitePerson, intermediaryChannelName);
            // The popup is anchored on the host's bottom line, which requires context to be a
            // BaseActivity.
            popupwindow.show(((BaseActivity) context).getBottomLine());
        });


        holder.tv_view_materials.setOnClickListener(view -> {
            int p = holder.getAdapterPosition();
            String id = (String) itemList.get(p).get("reportId");
            Intent intent = new Intent(context, ViewMaterialsActivity.class);
            // Any screen reading this extra must use the key exactly as spelled here.
            intent.putExtra("peportId", id);
            context.startActivity(intent);
        });

        holder.tv_view_requirements.setOnClickListener(view -> {
            ViewRequirementsDialog viewRequirementsDialog = new ViewRequirementsDialog(context);
            viewRequirementsDialog.setRecommendRule(recommendRule);
            viewRequirementsDialog.show();
        });

        holder.tv_consulting_service.setOnClickListener(view -> {
            // Nothing happens when the number is empty or the literal text "null". Each "转"
            // becomes ",,", which dialers read as pauses before an extension, so "4001234567转8"
            // dials "tel:4001234567,,8". ACTION_DIAL only fills in the dialer and does not place
            // the call.
            if (!TextUtils.isEmpty(onsiteTel) && !"null".equals(onsiteTel)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + onsiteTel.replace("转", ",,"));
                intent.setData(data);
                context.startActivity(intent);
            }
        });


        holder.tv_upload_visit_form1.setOnClickListener(view -> {
            int position1 = holder.getAdapterPosition();
            String reportId = (String) itemList.get(position1).get("reportId");
            // Passes the current position, the reportId and the state captured at bind.
            // setOnItemUploadClickListener must have been called before this button is tapped.
            itemUploadVisitFormListenter.onItemUploadVisitFormListenterClick(position1, reportId, state);
        });

        // Setting a listener makes this area clickable, so taps on it are consumed and do nothing.
        holder.itemOclick.setOnClickListener(view -> {
        });

        // Clearing first is needed because a recycled holder still carries the timeline rows of
        // the record it showed before. Without it, rows would pile up on each rebind.
        holder.ll.removeAllViews();
        // logList must be present in every record; each entry becomes one inflated timeline row.
        for (int i = 0; i < logList.size(); i++) {
            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.item_order_tracking, null);
            TextView tv_state = inflate.findViewById(com.miretia.agency_im.R.id.tv_state);
            TextView tv_time = inflate.findViewById(com.miretia.agency_im.R.id.tv_time);
            View round_ff6f28 = inflate.findViewById(com.miretia.agency_im.R.id.round_ff6f28);
            View vertical_line_ff6f28 = inflate.findViewById(com.miretia.agency_im.R.id.vertical_line_ff6f28);
            View vertical_line_13 = inflate.findViewById(com.miretia.agency_im.R.id.vertical_line_13);
            String light = logList.get(i).get("highlight");
            // Connector lines depend on the index. With three entries, row 0 hides
            // vertical_line_13 and shows vertical_line_ff6f28, row 1 shows both, and row 2 shows
            // only vertical_line_13. A single entry hides both lines.
            if (0 == i) {
                if (1 == logList.size()) {
                    vertical_line_13.setVisibility(View.GONE);
                    vertical_line_ff6f28.setVisibility(View.GONE);
                } else {
                    vertical_line_13.setVisibility(View.GONE);
                    vertical_line_ff6f28.setVisibility(View.VISIBLE);
                }
            } else if (i == logList.size() - 1) {
                vertical_line_13.setVisibility(View.VISIBLE);
                vertical_line_ff6f28.setVisibility(View.GONE);
            } else {
                vertical_line_13.setVisibility(View.VISIBLE);
                vertical_line_ff6f28.setVisibility(View.VISIBLE);
            }
            // Entries marked "1" get the orange dot, orange text and the "温馨提示：" prefix. Any other
            // value, null included, gets the grey style.
            if ("1".equals(light)) {
                round_ff6f28.setBackgroundResource(com.miretia.agency_im.R.drawable.shape_round_c_ff6f28);
                tv_state.setTextColor(Color.parseColor("#ff5200"));
                tv_state.setText("温馨提示：" + logList.get(i).get("desc"));
                tv_time.setText(logList.get(i).get("time"));
            } else {
                round_ff6f28.setBackgroundResource(com.miretia.agency_im.R.drawable.shape_round_c_eeeeee);
                tv_state.setTextColor(Color.parseColor("#666666"));
                tv_state.setText(logList.get(i).get("desc"));
                tv_time.setText(logList.get(i).get("time"));
            }
            holder.ll.addView(inflate);

        }


    }

    /**
     * Replaces any earlier listener; only the upload button calls it.
     */
    public void setOnItemUploadClickListener(ItemUploadVisitFormListenter itemUploadVisitFormListenter) {
        this.itemUploadVisitFormListenter = itemUploadVisitFormListenter;
    }


    /**
     * Holds the row's views, looked up once each time a row is inflated.
     */
    public class MyReportHolder extends RecyclerView.ViewHolder {
        TextView tv_view_evaluate;
        TextView tv_view_requirements;
        TextView tv_consulting_service;
        TextView tv_upload_visit_form1;
        TextView tv_view_materials;
        TextView project_name;
        TextView report_state;
        TextView tv_customer_name;
        TextView tv_sex;
        TextView tv_phone;
        TextView tv_id_card;
        View round_ff6f28;
        View round_eeeeee1;
        View round_eeeeee2;
        View vertical_line_ff6f28;
        View vertical_line_eeeeee;
        TextView tv1_state;
        TextView tv2_state;
        TextView tv3_state;
        TextView tv1_time;
        TextView tv2_time;
        TextView tv3_time;
        LinearLayout itemOclick;
        LinearLayout ll;

        public MyReportHolder(@NonNull View itemView) {
            super(itemView);
            tv_view_evaluate = itemView.findViewById(com.miretia.agency_im.R.id.tv_view_evaluate);
            tv_view_requirements = itemView.findViewById(com.miretia.agency_im.R.id.tv_view_requirements);
            tv_consulting_service = itemView.findViewById(com.miretia.agency_im.R.id.tv_consulting_service);
            tv_upload_visit_form1 = itemView.findViewById(com.miretia.agency_im.R.id.tv_upload_visit_form1);
            tv_view_materials = itemView.findViewById(com.miretia.agency_im.R.id.tv_view_materials);
            project_name = itemView.findViewById(com.miretia.agency_im.R.id.project_name);
            report_state = itemView.findViewById(com.miretia.agency_im.R.id.report_state);
            tv_customer_name = itemView.findViewById(com.miretia.agency_im.R.id.tv_customer_name);
            tv_sex = itemView.findViewById(com.miretia.agency_im.R.id.tv_sex);
            tv_phone = itemView.findViewById(com.miretia.agency_im.R.id.tv_phone);
            tv_id_card = itemView.findViewById(com.miretia.agency_im.R.id.tv_id_card);
            round_ff6f28 = itemView.findViewById(com.miretia.agency_im.R.id.round_ff6f28);
            round_eeeeee1 = itemView.findViewById(com.miretia.agency_im.R.id.round_eeeeee1);
            round_eeeeee2 = itemView.findViewById(com.miretia.agency_im.R.id.round_eeeeee2);
            vertical_line_ff6f28 = itemView.findViewById(com.miretia.agency_im.R.id.vertical_line_ff6f28);
            vertical_line_eeeeee = itemView.findViewById(com.miretia.agency_im.R.id.vertical_line_eeeeee);
            tv1_state = itemView.findViewById(com.miretia.agency_im.R.id.tv1_state);
            tv2_state = itemView.findViewById(com.miretia.agency_im.R.id.tv2_state);
            tv3_state = itemView.findViewById(com.miretia.agency_im.R.id.tv3_state);
            tv1_time = itemView.findViewById(com.miretia.agency_im.R.id.tv1_time);
            tv2_time = itemView.findViewById(com.miretia.agency_im.R.id.tv2_time);
            tv3_time = itemView.findViewById(com.miretia.agency_im.R.id.tv3_time);
            itemOclick = itemView.findViewById(com.miretia.agency_im.R.id.item_oclick);
            ll = itemView.findViewById(com.miretia.agency_im.R.id.ll);
        }
    }

    /**
     * Receives the upload tap; the second argument carries the record's reportId and the third its
     * state string.
     */
    public interface ItemUploadVisitFormListenter {
        void onItemUploadVisitFormListenterClick(int pos, String orderNo, String state);
    }
}
