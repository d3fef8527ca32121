/*
 * Confirmation dialog with a message line and two buttons, whose confirm action depends on a
 * status code set through one of the setContent overloads before the dialog is shown. Status 0
 * opens the phone dialer with the message text as the number, status 1 reports true or false
 * through a StatusBoolean callback, and statuses 2, 3 and 4 post empty messages 0, 9 and 6 to a
 * supplied Handler. Views are bound only in onCreate, so text and labels stored earlier are
 * applied there. setNormal(false) swaps which button runs which action and also swaps their
 * labels.
 */
package com.miretia.agent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.utils.CommonUtil;

import java.util.Map;

public class TelDialog extends Dialog implements View.OnClickListener{
    /**
     * Kept as an Activity so phone() can read string resources and start the dialer from it.
     */
    private Activity context;
    //操作提示
    private TextView dialog_tel_content;
    //取消
    private TextView dialog_tel_cancel;
    //确定
    private TextView dialog_tel_sure;
    private Map<String, Object> map;
    /**
     * Custom label for the confirm button; when it is empty, initDate leaves both layout labels as
     * they are.
     */
    private String sure;
    /**
     * Starts empty rather than null so initDate and phone() can use it even if setContent never
     * ran.
     */
    private String content="";
    private String mSessionId;
    //操作状态
    private int status;
    /**
     * Receives true on confirm and false on cancel, and only when status is 1.
     */
    private StatusBoolean resultFlag;
    /**
     * Target for the status 2, 3 and 4 confirm messages; only the four-argument setContent sets
     * it.
     */
    private Handler handler;
    //false时确定与取消按钮互换
    private boolean normal=true;

    public TelDialog(Activity context, int themeResId) {
        super(context, themeResId);
        //生成sessionId
        mSessionId = CommonUtil.addId(context, null);
        this.context=context;
        // Touching outside is ignored, so a choice must come from the buttons; the back key closes
        // without calling sure or cancels.
        this.setCanceledOnTouchOutside(false);
    }

    public StatusBoolean getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(StatusBoolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, because initDate looks the views up in this layout.
        this.setContentView(R.layout.dialog_tel);
        initDate();
    }

    /**
     * 0 拨打电话
     * 1 通过resultFlag回调结果
     * @param content
     * @param status
     */
    public void setContent(String content,int status){
        // An empty or null content keeps the previous text instead of clearing it.
        if(!TextUtils.isEmpty(content)){
            this.content=content;
            // The TextView exists only after onCreate; before that, initDate applies the stored
            // text.
            if(null!=dialog_tel_content){
                dialog_tel_content.setText(content);
            }
        }
        this.status=status;
    }
    public void setContent(String content,String sure,int status){
        if(!TextUtils.isEmpty(content)){
            this.content=content;
            if(null!=dialog_tel_content){
                dialog_tel_content.setText(content);
            }
        }
        // Unlike content, sure is stored even when empty, and initDate then keeps the layout's own
        // labels.
        this.sure=sure;
        this.status=status;
    }

    /**
     * 2、3、4 确定时通过handler发送消息
     * @param sure
     * @param handler
     * @param status
     */
    public void setContent(String content,String sure,int status, Handler handler){
        // This overload never touches the TextView, so calling it after the dialog is shown
        // changes the state but not the visible text.
        if(!TextUtils.isEmpty(content)){
            this.content=content;
        }
        this.status=status;
        this.sure=sure;
        this.handler=handler;
    }
    private void initDate() {
        dialog_tel_sure=findViewById(R.id.dialog_tel_sure);
        dialog_tel_cancel=findViewById(R.id.dialog_tel_cancel);
        dialog_tel_content=findViewById(R.id.dialog_tel_content);
        dialog_tel_sure.setOnClickListener(this);
        dialog_tel_cancel.setOnClickListener(this);
        dialog_tel_content.setText(content);

        // Labels change only for statuses 0 to 4 with a non-empty sure. For example, status 2 with
        // sure set and normal false puts the cancel label on the confirm button and the sure text
        // on the cancel button.
        if((status==1||status==2||status==3||status==4||status==0)&&!TextUtils.isEmpty(sure)){
            if(normal==true){ dialog_tel_sure.setText(sure);
            dialog_tel_cancel.setText("取消");}else {
                dialog_tel_sure.setText("取消");
                dialog_tel_cancel.setText(sure);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // With normal false, the layout's confirm button cancels and its cancel button confirms,
        // which matches the swapped labels from initDate.
        switch (v.getId()){
            case R.id.dialog_tel_sure://确定
                if(normal==true)  sure();else { cancels();}
                break;
            case R.id.dialog_tel_cancel://取消
                if(normal==true)   cancels();else { sure();}


                break;
        }
    }

    private void sure() {
        // A status outside 0 to 4 only dismisses.
        if(status==0){
            //拨打电话
            phone();
        }else if(status==1){
            resultFlag.result(true);
        }else if(status==2){
            // Statuses 2, 3 and 4 send what codes 0, 9 and 6 to the given handler, each with no
            // payload.
            handler.sendEmptyMessage(0);
        }else if(status==3){
            handler.sendEmptyMessage(9);
        }else if(status==4){
            handler.sendEmptyMessage(6);
        }

        // Dismissal comes after the action, so the dialer or callback is started while the dialog
        // is still attached.
        dismiss();
    }
    private void cancels() {
        // Only status 1 reports a cancel; every other status just closes.
        if(status==1){
            resultFlag.result(false);
        }
        dismiss();
    }

    /**
     * 拨打电话
     */
    private void phone() {

        // The transfer string from resources is replaced by a comma before dialing, which dialers
        // treat as a pause. For example, a number followed by that word and an extension becomes
        // number,extension.
        if (content.contains(context.getString(R.string.transfer))) {
            content = content.replace(context.getString(R.string.transfer), ",");
    }

            // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri tel = Uri.parse("tel:" + content);
            intent.setData(tel);
            context.startActivity(intent);

    }
}
