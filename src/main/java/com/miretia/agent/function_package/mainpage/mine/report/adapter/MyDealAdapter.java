/*
 * Binds a list of deal records, each a string-keyed map, into RecyclerView rows that show project,
 * customer, deal and commission details along with action buttons. Callers fill the list with
 * setItemList or addItemList and empty it with clearData, and each of these refreshes the whole
 * list through notifyDataSetChanged. onCreateViewHolder inflates a row, and MyDealHolder looks up
 * its views once. onBindViewHolder then reads the map's fields, hides each labeled detail line
 * whose value is empty, and picks the prompt title and the button visibility from salesState,
 * salesStateValue, showContractBtn and appraise. Button taps open MyReportTrackActivity or
 * ViewReportPictureActivity with the row's salesId, show an evaluation popup, or hand the row's
 * reportId to the listener set through setOnItemUploadClickListener.
 */
package com.miretia.agent.function_package.mainpage.mine.report.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.EvaluatePopupwindow;
import com.miretia.agent.function_package.mainpage.mine.report.activity.MyReportTrackActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.ViewReportPictureActivity;
import com.tencent.mm.opensdk.utils.Log;

import java.util.List;
import java.util.Map;

/**
 * 我的成交 适配器
 *
 */

public class MyDealAdapter extends RecyclerView.Adapter{

    private Activity context;
    private List<Map<String,Object>> itemList;
    private MyOrderTracking adapter;
    private final int dip2;
    private final int dip5;
    private View view;
    public MyDealAdapter(Activity context ,View view) {
        this.context = context;
        this.view = view;
        // Resource dimensions come back as pixel floats, and the int cast drops the fraction, so
        // 5.25px becomes 5.
        dip2 = (int) context.getResources().getDimension(R.dimen.dip_2);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Keeps the caller's list object rather than a copy, so later addItemList and clearData calls
     * change the caller's list too.
     */
    public void setItemList(List<Map<String,Object>> itemList){
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. With no list held yet, the incoming one becomes the list even if it
     * is null or empty; with a list held, a null or empty page is ignored and no refresh is
     * posted.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList == null) {
            setItemList(itemList);
        } else if (null == itemList || itemList.size() <= 0) {
            return;
        } else {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place; a null or already empty list is left alone and no refresh is
     * posted.
     */
    public void clearData() {
        if (itemList != null&&itemList.size()>0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.item_mydeal, null);
        MyDealAdapter.MyDealHolder holder = new MyDealAdapter.MyDealHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Map<String,Object> map= itemList.get(position);
        // Every holder comes from onCreateViewHolder, so the cast to MyDealHolder matches.
        final MyDealHolder holder = (MyDealHolder) viewHolder;
        //项目名称（项目区域）
        Map<String, Object> itemMap = itemList.get(position);

        //存值
        String appraise = (String) itemMap.get("appraise"); // 0没有评价标签
        // These three names, like the project and customer values below, are only used by the
        // evaluation popup opened from the evaluate button.
        String projectChannelName = (String) itemMap.get("projectChannelName"); // 项目驻场
        String onsitePerson = (String) itemMap.get("onsitePerson"); // 项目驻场
        String intermediaryChannelName = (String) itemMap.get("intermediaryChannelName"); // 经纪人
        //存值
        final String projectName = (String)itemMap.get("projectName");
        String salesStateValue = (String)itemMap.get("salesStateValue");
        final String customerName = (String)itemMap.get("customerName");
        String sex = (String)itemMap.get("sex");
        final String customerPhone = (String)itemMap.get("customerPhone");
        String idCardNum = (String)itemMap.get("idCardNum");
        String dealInfo = (String) itemMap.get("dealInfo");
        String dealStatusInfo = (String)itemMap.get("dealStatusInfo");
        String commissionInfo = (String)itemMap.get("commissionInfo");
        String prompt = (String)itemMap.get("prompt");
        String salesState = (String)itemMap.get("salesState");
        // Holds "0" or "1" to decide whether the contract upload button is shown.
        String showContractBtn = (String)itemMap.get("showContractBtn");

        holder.project_name.setText(projectName);
        holder.report_state.setText(salesStateValue);
        // Each detail line is shown only when its value is non-empty; TextUtils.isEmpty treats
        // null and "" alike, so a missing key also hides the line.
        holder.tv_customer_name.setVisibility(TextUtils.isEmpty(customerName) ? View.GONE : View.VISIBLE);
        holder.tv_customer_name.setText("客户："+customerName);
        holder.tv_sex.setVisibility(TextUtils.isEmpty(sex)?View.GONE : View.VISIBLE);
        holder.tv_sex.setText("性别："+sex);
        holder.tv_phone.setVisibility(TextUtils.isEmpty(customerPhone) ? View.GONE : View.VISIBLE);
        holder.tv_phone.setText("电话："+customerPhone);
        holder.tv_id_card.setVisibility(TextUtils.isEmpty(idCardNum) ? View.GONE : View.VISIBLE);
        holder.tv_id_card.setText("客户身份证："+idCardNum);
        holder.tv_deal_information.setVisibility(TextUtils.isEmpty(dealInfo) ? View.GONE : View.VISIBLE);
        holder.tv_deal_information.setText("成交信息："+dealInfo);
        holder.tv_deal_state.setVisibility(TextUtils.isEmpty(dealStatusInfo)?View.GONE:View.VISIBLE);
        holder.tv_deal_state.setText("成交状态："+dealStatusInfo);
        holder.tv_knot_commission_information.setVisibility(TextUtils.isEmpty(commissionInfo)?View.GONE:View.VISIBLE);
        holder.tv_knot_commission_information.setText("结佣信息："+commissionInfo);

        String hashAgentUploadContractPic  = (String) itemMap.get("hashAgentUploadContractPic"); // 是否上传合同照片


        String arriveVisitPic = (String) itemMap.get("arriveVisitPic");
        String pic3 = (String) itemMap.get("pic3");


        String pic4 = (String) itemMap.get("pic4");
        // The prompt box appears only for a non-empty prompt, and its title reads 退房提示 when
        // salesState is "8" and 温馨提示 otherwise.
        if (TextUtils.isEmpty(prompt)){
            holder.llPrompt.setVisibility(View.GONE);
        }else {
          if ("8".equals(salesState)){
              holder.title.setText("退房提示：");
          }else {
              holder.title.setText("温馨提示：");
          }
            holder.llPrompt.setVisibility(View.VISIBLE);
            holder.prompt.setText(prompt);
        }
        // salesState "8" also hides the requirements and spare-part buttons. Setting both back to
        // visible in the other case matters because a recycled holder keeps the previous row's
        // visibility.
        if ("8".equals(salesState)){
            holder.tv_view_requirements.setVisibility(View.GONE);
            holder.tv_view_spare_part.setVisibility(View.GONE);
        }else {
            holder.tv_view_requirements.setVisibility(View.VISIBLE);
            holder.tv_view_spare_part.setVisibility(View.VISIBLE);
        }
        Log.e("TAG", "------"+showContractBtn);
        // A showContractBtn other than "0" or "1", including null, leaves the upload button as the
        // layout or the previously bound row left it.
        if ("0".equals(showContractBtn)){
            holder.tv_upload_visit_form.setVisibility(View.GONE);
        }else if ("1".equals(showContractBtn)){
            holder.tv_upload_visit_form.setVisibility(View.VISIBLE);
            holder.tv_upload_visit_form.setText("上传备案合同"); //上传备案合同
        }
        // The evaluate button shows only for rows in the 已成交 or 已退房 state whose appraise is "0";
        // for example, 已成交 with appraise "1" hides it.
        if ("已成交".equals(salesStateValue) || "已退房".equals(salesStateValue)){
           if ("0".equals(appraise))
            holder.tv_view_evaluate.setVisibility(View.VISIBLE);
           else
               holder.tv_view_evaluate.setVisibility(View.GONE);
        }else {
            holder.tv_view_evaluate.setVisibility(View.GONE);
        }
        // 查看诉求单
        holder.tv_view_requirements.setOnClickListener(v -> {
            // Reads salesId at the position this row had when it was bound.
            String salesId = (String) itemList.get(position).get("salesId");
            Intent intent=new Intent(context, MyReportTrackActivity.class);
            intent.putExtra("salesId",salesId);
            context.startActivity(intent);
        });
        // 查看备件
        holder.tv_view_spare_part.setOnClickListener(v -> {
            String salesId = (String) itemList.get(position).get("salesId");
            Intent intent=new Intent(context, ViewReportPictureActivity.class);
            intent.putExtra("salesId",salesId);
            context.startActivity(intent);
        });
        // 上传备案合同
        holder.tv_upload_visit_form.setOnClickListener(v -> {
            // Looks up the holder's current adapter position at tap time and passes it with that
            // row's reportId to the listener. A listener must have been set through
            // setOnItemUploadClickListener before any tap.
            int position1 = holder.getAdapterPosition();
            String reportId = (String) itemList.get(position1).get("reportId");
            itemUploadVisitFormListenter.onItemUploadVisitFormListenterClick(position1, reportId);
        });

        // 查看评价
        holder.tv_view_evaluate.setOnClickListener(v -> {
            int position1 = holder.getAdapterPosition();
            String salesId = (String) itemList.get(position1).get("salesId");
            // The popup gets 2, the tapped row's salesId and the names captured at bind time. It
            // is anchored on getBottomLine, so the context has to be a BaseActivity.
            EvaluatePopupwindow evaluatePopupwindow = new EvaluatePopupwindow( context);
            evaluatePopupwindow.setData(2,salesId,projectName,customerName,customerPhone,projectChannelName,onsitePerson,intermediaryChannelName);
            evaluatePopupwindow.show(((BaseActivity)context).getBottomLine());
        });
    }

    /**
     * Receives upload taps; it stays null until setOnItemUploadClickListener is called.
     */
    private ItemUploadVisitFormListenter itemUploadVisitFormListenter;
    // 上传备案合同 监听
    public  interface ItemUploadVisitFormListenter {
        void onItemUploadVisitFormListenterClick(int position, String reportId);
    }
    public void setOnItemUploadClickListener(ItemUploadVisitFormListenter itemUploadVisitFormListenter) {
        this.itemUploadVisitFormListenter = itemUploadVisitFormListenter;
    }
    /**
     * Looks up each row view once per inflated row, so binding only sets text, visibility and
     * click handlers.
     */
    public class MyDealHolder extends RecyclerView.ViewHolder{
        LinearLayout ll;
        TextView tv_view_evaluate,tv_view_requirements,tv_upload_visit_form,tv_view_spare_part,project_name,report_state,tv_customer_name,tv_sex,tv_phone,tv_id_card,tv_deal_information,tv_deal_state,tv_knot_commission_information;
        LinearLayout itemOclick,llPrompt;
        TextView prompt,title;
        public MyDealHolder(View itemView) {
            super(itemView);
            tv_view_evaluate = itemView.findViewById(com.miretia.agency_im.R.id.tv_view_evaluate);
            tv_view_requirements = itemView.findViewById(com.miretia.agency_im.R.id.tv_view_requirements);
            tv_upload_visit_form = itemView.findViewById(com.miretia.agency_im.R.id.tv_upload_visit_form);
            tv_view_spare_part = itemView.findViewById(com.miretia.agency_im.R.id.tv_view_spare_part);
            project_name = itemView.findViewById(com.miretia.agency_im.R.id.project_name);
            report_state =itemView.findViewById(com.miretia.agency_im.R.id.report_state);
            tv_customer_name =itemView.findViewById(com.miretia.agency_im.R.id.tv_customer_name);
            tv_sex =itemView.findViewById(com.miretia.agency_im.R.id.tv_sex);
            tv_phone =itemView.findViewById(com.miretia.agency_im.R.id.tv_phone);
            tv_id_card =itemView.findViewById(com.miretia.agency_im.R.id.tv_id_card);
            tv_deal_information =itemView.findViewById(com.miretia.agency_im.R.id.tv_deal_information);
            tv_deal_state =itemView.findViewById(com.miretia.agency_im.R.id.tv_deal_state);
            tv_knot_commission_information =itemView.findViewById(com.miretia.agency_im.R.id.tv_knot_commission_information);
            llPrompt =itemView.findViewById(com.miretia.agency_im.R.id.ll_prompt);
            prompt = itemView.findViewById(com.miretia.agency_im.R.id.prompt);
            title = itemView.findViewById(com.netease.nim.demo.R.id.tv_title);
            itemOclick = itemView.findViewById(com.miretia.agency_im.R.id.item_oclick);
            ll = itemView.findViewById(com.miretia.agency_im.R.id.ll);
        }
    }
}
