/*
 * Lists questions. Each row shows the community name in brackets before the question text, a
 * coarse time since asking, and the number of replies. A tap first checks the login state: a
 * logged-out user is sent to login and this activity finishes. A logged-in user triggers a
 * member-auth request, and its status decides whether to open RequestAndAnswerActivity with the
 * question id, show an ID-card guide dialog or show the OCR ID-card dialog. The adapter is also
 * that dialog's listener, so confirming it opens the identity screen.
 */
package com.miretia.agent.function_package.release.house.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.RequestAndAnswerActivity;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:问题中问题列表适配器
 */
public class AnsAndReqReqAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder>  implements HomeOcrIdCardDialog.OnDialogClickListener {
    /**
     * An Activity and not a plain Context, because the click handler calls finish() and starts
     * activities from it.
     */
    private Activity mContext;
    private List<Map<String, Object>> itemList;
    public AnsAndReqReqAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.mContext = context;
        this.itemList = itemList;
    }


    @Override
    public int getItemViewCount() {
        return  itemList == null ? 0 : itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ansreq_req,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
       MyViewHolder myViewHolder = (MyViewHolder)holder;
       Map<String,Object> map = itemList.get(position);
        // id, askTime and answerCount must be present as Double values; a missing one throws
        // NullPointerException on unboxing.
        double  askId = (double)map.get("id");
        String  subName = (String)map.get("subName");  //小区名称
        String askContent = (String) map.get("askContent"); //问题内容
        double askTime = (double)map.get("askTime"); //问题时间
        double answerCount = (double)map.get("answerCount");
       myViewHolder.itemText.setText("【"+subName+"】"+askContent);  //问题
        // Elapsed milliseconds since asking. Example: 12,000,000 ms is at least one hour and under
        // 24, so it gives 12,000,000 / 3,600,000 = 3 and shows "3小时前". A future askTime is
        // negative and shows "刚刚".
        long useTime = (long) (System.currentTimeMillis()-askTime);
        if(useTime < 60*60*1000){
            myViewHolder.askTime.setText("刚刚");
        }else if(useTime<24*60*60*1000){
            int intTime = (int) (useTime/(60*60*1000));
            myViewHolder.askTime.setText(intTime+"小时前");
        }else{
            myViewHolder.askTime.setText("一天前");
        }
       // The double count is truncated, so 4.0 is shown as "4回复".
       myViewHolder.returnTime.setText((int)answerCount+"回复");  //回复数
        //点击条目
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //判断当前登录状态
                if(!UserHelper.isLoggedInBefore(mContext)){
                    CodeLoginActivity.startLogin(mContext,RequestAndAnswerActivity.class);
                    mContext.finish();
                }else {
                    Log.e("TAG", "登录点击事件" );
                    getLimitsInfo(askId);
                }

            }
        });
    }
    //获取权限
    private void getLimitsInfo(double askId) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("sessionId", UserHelper.getSessionId(mContext));
        // The type constant is passed so that the callback handles only this auth response.
        httpLimitsInfo("https://api.housing.example/apiv1/base/checkMemberAuth", mapParams, UrlType.ACCOUNT_LIMITS_INFO,askId);
    }

    private void httpLimitsInfo(String url, Map<String, Object> mapParams, final int type,final double askId) {
        // With no activity the request is skipped and the tap does nothing.
        if (mContext == null) {
            return;
        }
        RequestHelper.httpRequire(mContext, mapParams, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    Map<String, Object> content = (Map<String, Object>) map.get("content");
                    // Per the status comment, 0 or 2 means not yet verified and 10 means verified.
                    String authenticationStatus = PromptHelperB.removeZero(String.valueOf(content.get("authenticationStatus"))); //状态码 0或2：未认证；10：已认证
                    // The guide counts as seen only when "isRead" equals "is_seen"; an absent
                    // value reads as "".
                    String situation = mContext.getSharedPreferences("idcard_guide", Context.MODE_PRIVATE).getString("isRead", "");  //身份证认证

                    // A verified user opens the question only after seeing the guide; otherwise
                    // the guide dialog shows and no question opens.
                    if (authenticationStatus != null && "10".equals(authenticationStatus)) {
                        if (situation.equals("is_seen")){
                            jumpLogic(askId);
                        }else {
                            idCardGuideDialog();
                        }
                    }else if (authenticationStatus != null && "0".equals(authenticationStatus)||"2".equals(authenticationStatus)) {
                        //未认证身份证动画
                        ocrIdCardDialog();
                    }else {
                        // Any other status, for example "1", opens the question directly.
                        jumpLogic(askId);
                    }
                }
            }

            @Override
            public void doFail(int type) {

            }
        }, false);
    }
    private void jumpLogic(double askId){
        Intent intent = new Intent(mContext, RequestAndAnswerActivity.class);
        // Sent as an integer string: 57.0 becomes "57".
        intent.putExtra("askId",""+(int)askId);
        mContext.startActivity(intent);
    }
    //未认证身份证动画
    private void ocrIdCardDialog() {
        HomeOcrIdCardDialog homeOcrIdCardDialog= new HomeOcrIdCardDialog(mContext);
                homeOcrIdCardDialog.show();
        // Registers this adapter, so the dialog's confirm reaches onSureClickListener below.
        homeOcrIdCardDialog.setOnDialogClickListener(this);
    }
    @Override
    public void onSureClickListener() {
        // Confirming the OCR dialog opens the identity verification screen.
        Intent intent = new Intent(mContext, GoIdentityActivity.class);
        mContext.startActivity(intent);
    }
    //身份证认证引导弹窗
    private void idCardGuideDialog() {
        IdCardGuideDialog guideDialog = new IdCardGuideDialog(mContext);
        // setData is called before show so the dialog is filled when it appears.
        guideDialog.setData();
        guideDialog.show();
    }

    @Override
    public int getHeaderViewCount() {
        // No header, which matches onCreateHeaderViewHolder returning null.
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
    public class  MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView itemText,askTime,returnTime;
        private final ImageView returnOfMe;
        public  MyViewHolder(View view){
            super(view);
            itemText = (TextView) view.findViewById(R.id.ans_req_req_item_text);
            askTime = (TextView) view.findViewById(R.id.ans_req_asktime);
            returnTime = (TextView) view.findViewById(R.id.ans_req_returntime);
            returnOfMe = (ImageView) view.findViewById(R.id.ans_req_return_ofme);
        }
    }
}
