/*
 * Turns each map in a list of report records into a row card showing customer and agent details,
 * plus action buttons chosen by the record's "state" string. Confirm buttons open one reused
 * confirmation dialog. Its ensure callback posts the chosen action with the session id through
 * RequestHelper, and a successful reply asks the registered refresh listener to reload the list.
 * Other row actions copy the card text to the clipboard, open a phone dialog for the agent's
 * mobile, start an IM chat, or launch the material view and upload screens with the report id. The
 * confirmation dialog, its callback and the phone dialog are built on first use and then shared by
 * all rows.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SelectImagePopupTool;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.dialog.TelDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.report.activity.UploadMaterialsActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.ViewMaterialsActivity;
import com.miretia.agent.function_package.tool.IMTool;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.DialogKeys;
import com.netease.nim.demo.session.SessionHelper;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of string-keyed report maps. Header and footer counts are zero,
 * so every visible row comes from the item view holder methods.
 */
public class ReportProcessAdapter extends HeaderViewRecyclerAdapter {

    /**
     * Used for inflating rows, reading resources, building dialogs and starting activities.
     * selectImage casts it to BaseActivity, so that path needs a BaseActivity.
     */
    private Activity context;
    private List<Map<String, Object>> items;
    /**
     * Pixel sizes read once in the constructor. getDimension returns a float in pixels, and the
     * int cast truncates it. These values are used only to size and space the confirmation dialog
     * in reportShow.
     */
    private int dip5;
    private int dip288;
    private int dip42;
    private int dip34;
    private int dip55;
    /**
     * Created together on the first reportShow call and reused afterwards. dialogBack holds the
     * action, report and row that the next press of the submit button will act on.
     */
    private DialogBack dialogBack;
    private SimpleDialog simpleDialog;
    private BaseSwipeRefreshLayout.OnFreshOrMoreListener freshOrMoreListener;
    /**
     * Row index recorded by selectImage and read back by getPosition and getItemData. It is
     * separate from the position parameters passed to the bind and request methods.
     */
    private int position;

    private TelDialog telDialog;

    /**
     * Stores the caller's list reference without copying it. Later changes to that list show up
     * here once the adapter is notified.
     */
    public ReportProcessAdapter(Activity activity, List<Map<String, Object>> items) {
        context = activity;
        this.items = items;
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
        dip34 = (int) context.getResources().getDimension(R.dimen.dip_34);
        dip42 = (int) context.getResources().getDimension(R.dimen.dip_42);
        dip55 = (int) context.getResources().getDimension(R.dimen.dip_55);
        dip288 = (int) context.getResources().getDimension(R.dimen.dip_288);
    }


    /**
     * File name for the next picked photo. selectImage sets it to "IMG_" plus the current epoch
     * milliseconds plus ".jpg", and the setter lets a caller replace it.
     */
    private String filePhotoPath;

    public String getFilePhotoPath() {
        return filePhotoPath;
    }

    public void setFilePhotoPath(String filePhotoPath) {
        this.filePhotoPath = filePhotoPath;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the item at the index last stored by selectImage. That index is 0 if selectImage has
     * never run, and the call throws if the list is empty or has shrunk below the stored index.
     */
    public Map<String, Object> getItemData() {
        Log.e("TAG", "getItemData" + position);
        return items.get(position);
    }

    /**
     * Called with OnFresh after any of the three status requests succeeds, so the list reloads
     * with the server's new state.
     */
    public void setFreshOrMoreListener(BaseSwipeRefreshLayout.OnFreshOrMoreListener freshOrMoreListener) {
        this.freshOrMoreListener = freshOrMoreListener;
    }

    @Override
    public int getItemViewCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // without adding it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.adapter_report_process, parent, false);
        RecyclerView.ViewHolder viewHolder = new ReportVH(view);
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ReportVH reportVH = (ReportVH) viewHolder;
        Map<String, Object> map = items.get(position);
        String reportTime = (String) map.get("reportTime");
        final String customerName = (String) map.get("customerName");
        String projectname = (String) map.get("projectname");
        final String id = (String) map.get("id");
        String customerPhoneStr = (String) map.get("customerPhoneStr");
        String sexValue = (String) map.get("sexValue");
        String state = (String) map.get("state");
        String idNumber = (String) map.get("idNumber");
        String joinName = (String) map.get("username");
        String channelName = (String) map.get("channelName");
        String reportUserMobile = (String) map.get("reportUserMobile");
        String contents = (String) map.get("contents");
        String arriveVisitPic = (String) map.get("arriveVisitPic");
        String join_user_name = (String) map.get("join_user_name");
        String choise = (String) map.get("choise");


        String picConfirmState = (String) map.get("picConfirmState");
        String picConfirmUploadState = (String) map.get("picConfirmUploadState");
        // A null value is concatenated as the text "null" after the label. The project name gets
        // no label here; the copy handler adds one.
        reportVH.tvReportTime.setText("报备时间：" + reportTime);
        reportVH.tvReportProjectName.setText(projectname);
        reportVH.tvReportCustomerName.setText("客户姓名：" + customerName);
        reportVH.tvReportCustomerPhone.setText("客户电话：" + customerPhoneStr);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the line.
        if (TextUtils.isEmpty(sexValue)) {
            reportVH.tvReportCustomerSex.setVisibility(View.GONE);
        } else {
            reportVH.tvReportCustomerSex.setVisibility(View.VISIBLE);
            reportVH.tvReportCustomerSex.setText("性别：" + sexValue);
        }

        if (TextUtils.isEmpty(contents)) {
            reportVH.tvRemarkedText.setVisibility(View.GONE);
        } else {
            reportVH.tvRemarkedText.setVisibility(View.VISIBLE);
            reportVH.tvRemarkedText.setText("备注信息：" + contents);
        }

        if (TextUtils.isEmpty(join_user_name)) {
            reportVH.tvJoinUserName.setVisibility(View.GONE);

        } else {
            reportVH.tvJoinUserName.setVisibility(View.VISIBLE);
            reportVH.tvJoinUserName.setText("渠道业务：" + join_user_name);
        }

        if (!TextUtils.isEmpty(idNumber)) {
            reportVH.tvReportCustomerId.setVisibility(View.VISIBLE);
            reportVH.tvReportCustomerId.setText("身份证号：" + idNumber);
        } else {
            reportVH.tvReportCustomerId.setVisibility(View.GONE);
        }

        // The chat button is hidden only when "choise" equals "2"; any other value, including
        // null, shows it.
        if (!TextUtils.isEmpty(choise) && "2".equals(choise)) {
            reportVH.tvLiaoBei.setVisibility(View.GONE);
        } else {
            reportVH.tvLiaoBei.setVisibility(View.VISIBLE);
        }

        String joinUserNameB = (String) map.get("joinUserNameB");
        String assistUserNameB = (String) map.get("assistUserNameB");
        // An empty field clears any text a recycled row kept from the previous item.
        if (!TextUtils.isEmpty(joinUserNameB)) {
            reportVH.tvJoinUserNameB.setText("中介主力业务：" + joinUserNameB);
        } else {
            reportVH.tvJoinUserNameB.setText("");
        }

        // As above, a missing value clears text left over from another item.
        if (!TextUtils.isEmpty(assistUserNameB)) {
            reportVH.tvAssistUserNameB.setText("中介辅助业务：" + assistUserNameB);
        } else {
            reportVH.tvAssistUserNameB.setText("");
        }

        // The action buttons follow the state. "1" shows the first-visit confirm and failure
        // buttons. "2" shows the visit-confirm button and the materials link. "3" and "4" show a
        // status label (grey and red text respectively) with the materials link. For example,
        // state "2" with picConfirmState "0" shows the visit-confirm button, the view link and the
        // upload link. A state outside "1" to "4", or null, leaves these views as the recycled row
        // last had them.
        if ("1".equals(state)) {
            reportVH.tvReportState.setVisibility(View.GONE);
            reportVH.btnFirstConfirm.setVisibility(View.VISIBLE);
            reportVH.btnFirstFailure.setVisibility(View.VISIBLE);
            reportVH.btnVisitConfirm.setVisibility(View.GONE);
            reportVH.tv_upload_visit_form1.setVisibility(View.GONE);
            reportVH.tv_view_materials.setVisibility(View.GONE);
        } else if ("2".equals(state)) {
            reportVH.tvReportState.setVisibility(View.GONE);
            reportVH.btnFirstConfirm.setVisibility(View.GONE);
            reportVH.btnFirstFailure.setVisibility(View.GONE);
            reportVH.btnVisitConfirm.setVisibility(View.VISIBLE);
            reportVH.tv_view_materials.setVisibility(View.VISIBLE);
            // The upload link appears only while picConfirmState is "0"; any other value,
            // including null, hides it.
            if ("0".equals(picConfirmState)) {
                reportVH.tv_upload_visit_form1.setVisibility(View.VISIBLE);
            } else {
                reportVH.tv_upload_visit_form1.setVisibility(View.GONE);
            }

        } else if ("3".equals(state)) {
            reportVH.tvReportState.setText("首访失败");
            reportVH.tvReportState.setTextColor(Color.parseColor("#999999"));
            reportVH.tvReportState.setVisibility(View.VISIBLE);
            reportVH.btnFirstConfirm.setVisibility(View.GONE);
            reportVH.btnFirstFailure.setVisibility(View.GONE);
            reportVH.btnVisitConfirm.setVisibility(View.GONE);
            reportVH.tv_view_materials.setVisibility(View.VISIBLE);
            if ("0".equals(picConfirmState)) {
                reportVH.tv_upload_visit_form1.setVisibility(View.VISIBLE);
            } else {
                reportVH.tv_upload_visit_form1.setVisibility(View.GONE);
            }
        } else if ("4".equals(state)) {
            reportVH.tvReportState.setText("到访确认");
            reportVH.tvReportState.setTextColor(Color.parseColor("#cc2128"));
            reportVH.tvReportState.setVisibility(View.VISIBLE);
            reportVH.btnFirstConfirm.setVisibility(View.GONE);
            reportVH.btnFirstFailure.setVisibility(View.GONE);
            reportVH.btnVisitConfirm.setVisibility(View.GONE);
            reportVH.tv_view_materials.setVisibility(View.VISIBLE);
            if ("0".equals(picConfirmState)) {
                reportVH.tv_upload_visit_form1.setVisibility(View.VISIBLE);
            } else {
                reportVH.tv_upload_visit_form1.setVisibility(View.GONE);
            }
        }


        // The agent mobile fills two lines: one is shown on the card, and the second supplies the
        // contact line for the copy text.
        reportVH.tvReportAgentZj.setText("中介公司：" + channelName);
        reportVH.tvReportAgentPhone.setText("经纪人联系电话：" + reportUserMobile);
        reportVH.tvReportAgentPhone2.setText("经纪人联系方式：" + reportUserMobile);
        reportVH.tvReportAgentName.setText("经纪人姓名：" + joinName);

        // The failure button posts straight away through visitFirstFail, with no confirmation
        // dialog. The position it passes was captured at bind time.
        reportVH.btnFirstFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitFirstFail(id, customerName, position);
            }
        });

        // Type "1" makes the dialog's ensure callback call visitFirstSure.
        reportVH.btnFirstConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportShow(id, customerName, "1", position);
            }
        });
        // Type "3" is neither "1" nor "2", so the dialog shows the visit title and ensure falls
        // through to visitConfirm.
        reportVH.btnVisitConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportShow(id, customerName, "3", position);
            }
        });

        reportVH.tvReportCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the views' current text with newlines, so each line keeps the label it was
                // given in bind. The project name is the one line prefixed here, because its view
                // holds the bare name.
                String copyStr = "项目名称：" + reportVH.tvReportProjectName.getText() + "\n"
                        + reportVH.tvReportCustomerName.getText() + "\n"
                        + reportVH.tvReportCustomerSex.getText() + "\n"
                        + reportVH.tvReportCustomerPhone.getText() + "\n"
                        + reportVH.tvReportAgentZj.getText() + "\n"
                        + reportVH.tvReportAgentName.getText() + "\n"
                        + reportVH.tvReportAgentPhone2.getText();
                // The clip label is empty; only the text is used when pasting.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", copyStr));
                PromptHelperB.displayMessage(context, "复制成功");
            }
        });

        reportVH.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agent's mobile goes to tel, which does nothing if it is null or empty.
                tel(reportUserMobile);
            }
        });

        reportVH.tvLiaoBei.setOnClickListener(view -> {
            // getAgentIM is given the agent's mobile. Its reply object is cast to String and used
            // as the account for a peer-to-peer chat session.
            IMTool.getAgentIM(context, reportUserMobile, new AllReplyClicklistener() {
                @Override
                public void reply(Object o) {
                    String cId = (String) o;
                    SessionHelper.startP2PSession(context, cId);
                }
            });
        });

        reportVH.tv_view_materials.setOnClickListener(view -> {
            // Reads the holder's position at click time rather than the bind-time index, so rows
            // moved since binding still open the right report. A holder with no current position
            // returns -1, and items.get(-1) throws.
            int adapterPosition = reportVH.getAdapterPosition();
            Map<String, Object> map1 = items.get(adapterPosition);
            String peportId = (String) map1.get("id");

            Intent intent = new Intent(context, ViewMaterialsActivity.class);
            intent.putExtra("peportId", peportId);
            context.startActivity(intent);
        });

        // The upload screen gets the report id, the fixed type "resident", and the item's state
        // read at click time.
        reportVH.tv_upload_visit_form1.setOnClickListener(view -> {
            int adapterPosition = reportVH.getAdapterPosition();
            Map<String, Object> map1 = items.get(adapterPosition);
            String peportId = (String) map1.get("id");
            String itemState = (String) map1.get("state");

            Intent intent = new Intent(context, UploadMaterialsActivity.class);
            intent.putExtra("peportId", peportId);
            intent.putExtra("type", "resident");
            intent.putExtra("state", itemState);
            context.startActivity(intent);
        });
    }

    // Remembers the target file and item, then opens the image picker popup.
    private void selectImage(int position) {
        // Milliseconds in the name keep two picks made at least a millisecond apart from sharing a
        // file name.
        filePhotoPath = "IMG_" + System.currentTimeMillis() + ".jpg";
        this.position = position;
        ImageItemKeeper.getInstance().switchWorkList(7);
        // The popup is anchored on the activity's bottom line view, which is why the context must
        // be a BaseActivity.
        SelectImagePopupTool.selectImagePopup(context, ((BaseActivity) context).getBottomLine(), filePhotoPath);
    }

    /**
     * Holds the row's views, looked up once per inflated row so each rebind reuses them without
     * new findViewById calls.
     */
    class ReportVH extends RecyclerView.ViewHolder {

        TextView tvReportProjectName;
        TextView tvReportTime;
        TextView tvReportCustomerName;
        TextView tvReportCustomerPhone;
        TextView tvReportCustomerId;
        TextView tvReportCustomerSex;
        TextView tvReportAgentName;
        TextView tvReportAgentPhone;
        TextView tvReportAgentPhone2;
        TextView tvReportAgentZj;
        TextView tvReportCopy;
        TextView btnFirstFailure;
        TextView btnFirstConfirm,btnVisitConfirm;
        TextView tvReportState;
        TextView tvRemarkedText, tvJoinUserName;
        private TextView tvLiaoBei;

        private TextView tvJoinUserNameB;
        private TextView tvAssistUserNameB;
        private TextView tvPhone;
        TextView tv_upload_visit_form1, tv_view_materials;


        public ReportVH(View itemView) {
            super(itemView);
            tvReportProjectName = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_project_name);
            tvReportTime = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_time);
            tvReportCustomerName = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_customer_name);
            tvReportCustomerPhone = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_customer_phone);
            tvReportCustomerId = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_customer_id);
            tvReportCustomerSex = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_customer_sex);
            tvReportAgentName = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_agent_name);
            tvReportAgentPhone = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_agent_phone);
            tvReportAgentPhone2 = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_agent_phone2);
            tvReportAgentZj = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_agent_zj);
            tvReportCopy = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_copy);
            btnVisitConfirm = itemView.findViewById(com.miretia.agency_im.R.id.btn_visit_confirm);
            btnFirstConfirm = itemView.findViewById(com.miretia.agency_im.R.id.btn_first_confirm);
            btnFirstFailure = itemView.findViewById(com.miretia.agency_im.R.id.btn_first_failure);
            tvReportState = itemView.findViewById(com.miretia.agency_im.R.id.tv_report_state);
            tvRemarkedText = itemView.findViewById(com.miretia.agency_im.R.id.tv_remarked_text);//备注
            tvJoinUserName = itemView.findViewById(com.miretia.agency_im.R.id.tv_join_user_name);
            tvLiaoBei = itemView.findViewById(com.miretia.agency_im.R.id.tv_liaobei);

            tvJoinUserNameB = itemView.findViewById(com.miretia.agency_im.R.id.joinUserNameB);
            tvAssistUserNameB = itemView.findViewById(com.miretia.agency_im.R.id.assistUserNameB);
            tvPhone = itemView.findViewById(com.miretia.agency_im.R.id.tv_phone);
            tv_upload_visit_form1 = itemView.findViewById(com.miretia.agency_im.R.id.tv_upload_visit_form1);
            tv_view_materials = itemView.findViewById(com.miretia.agency_im.R.id.tv_view_materials);
        }
    }


    /**
     * One instance is shared by every row. setInfo is called before each show, so ensure acts on
     * the row whose button was pressed last.
     */
    class DialogBack implements SimpleDialog.SimpleDialogBack {

        private String type, reportId, customerName;
        private int position;

        public void setInfo(String type, String reportId, String customerName, int position) {
            this.type = type;
            this.reportId = reportId;
            this.customerName = customerName;
            this.position = position;
        }

        @Override
        public void dialogEnsure() {
            // "1" runs the first-visit success request, "2" the failure request, and any other
            // type, including "3" and null, runs the visit confirmation.
            if ("1".equals(type)) {
                visitFirstSure(reportId, customerName, position);
            } else if ("2".equals(type)) {
                visitFirstFail(reportId, customerName, position);
            } else {
                visitConfirm(reportId, position);
            }
        }

        /**
         * Cancel does nothing; the stored info stays until the next setInfo overwrites it.
         */
        @Override
        public void dialogCancel() {
        }
    }

    /**
     * Posts the session id, report id, customer name and a fixed content text. On success the list
     * refreshes through the listener; a failure code is ignored, so the row keeps its old state.
     */
    void visitFirstSure(String reportId, String customerName, final int position) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("sessionId", UserHelper.getSessionId(context));
        postMap.put("reportId", reportId);
        postMap.put("customerName", customerName);
        postMap.put("content", "首访成功");
        RequestHelper.httpRequire(context, postMap, "https://agent-api.example/jsbapi/v2/isFirstVisitSure", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                if (freshOrMoreListener != null) {
                    freshOrMoreListener.OnFresh();
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, false);
    }

    /**
     * Same request shape as visitFirstSure but sent to the failure endpoint with a different fixed
     * content text. The success and failure handling are the same.
     */
    void visitFirstFail(String reportId, String customerName, final int position) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("sessionId", UserHelper.getSessionId(context));
        postMap.put("reportId", reportId);
        postMap.put("customerName", customerName);
        postMap.put("content", "操作成功");
        RequestHelper.httpRequire(context, postMap, "https://agent-api.example/jsbapi/v2/isFirstVisitFail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                if (freshOrMoreListener != null) {
                    freshOrMoreListener.OnFresh();
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, false);
    }

    /**
     * Unlike the two first-visit requests, this one sends no customer name. Only the session id,
     * report id and content go to the visit-confirm endpoint.
     */
    void visitConfirm(String reportId, final int position) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("sessionId", UserHelper.getSessionId(context));
        postMap.put("reportId", reportId);
        postMap.put("content", "到访确认操作成功");
        RequestHelper.httpRequire(context, postMap, "https://agent-api.example/jsbapi/v2/isVisitConfirm", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                if (freshOrMoreListener != null) {
                    freshOrMoreListener.OnFresh();
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, false);
    }

    /**
     * The phone dialog is built on first use and reused. If it is already showing, a second tap
     * neither changes its number nor shows it again.
     */
    private void tel(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        if (telDialog == null) {
            telDialog = new TelDialog(context, com.miretia.agency_im.R.style.MyDialogBackgroundBlack);
        }

        if (!telDialog.isShowing()) {
            telDialog.setContent(tel, DialogKeys.TEL_PHONE);
            telDialog.show();
        }
    }


    /**
     * Picks the title detail from type: "1" and "2" get their own texts, and any other value gets
     * the visit-confirmation text.
     */
    private void reportShow(String reportId, String customerName, String type, int position) {
        String textDetail = "";
        if ("1".equals(type)) {
            textDetail = "确认首访信息";
        } else if ("2".equals(type)) {
            textDetail = "确认首访失败";
        } else
            textDetail = "确认到访信息";
        // On later calls the existing dialog only has its title and pending info replaced before
        // showing, so the builder settings from the first call stay in effect.
        if (simpleDialog != null) {
            simpleDialog.setTitleText("提示\n" + textDetail);
            dialogBack.setInfo(type, reportId, customerName, position);
            simpleDialog.show();
            return;
        }
        // On the first call the callback is created before the builder so it can be passed to
        // setBack, and the dip sizes read in the constructor set the dialog's width, margins and
        // menu height.
        dialogBack = new DialogBack();
        dialogBack.setInfo(type, reportId, customerName, position);
        simpleDialog = new SimpleDialog.Builder(context)
                .setBackId(com.miretia.agency_im.R.drawable.back_corner18_solidffffff)
                .setTitleTopMargin(dip42)
                .setTitleSize(15)
                .setTitleColor(Color.BLACK)
                .setTitleText("提示\n" + textDetail)
                .setTitleLineSpace(dip5)
                .setLineTopMargin(dip34)
                .setMenuHeight(dip55)
                .setDialogWidth(dip288)
                .setCancelSize(15)
                .setCancelColor(Color.BLACK)
                .setCancelBoldText(true)
                .setCancelText("取消")
                .setEnterSize(15)
                .setEnterColor(0xffff6f28)
                .setEnterBoldText(true)
                .setEnterText("提交")
                .setBack(dialogBack)
                .create();
        simpleDialog.show();
    }


}
