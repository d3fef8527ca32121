/*
 * Shows a full-screen popup where an agent picks a satisfaction rating from 1 to 5, adds optional
 * text and submits it together with the record details passed to setData. The constructor inflates
 * the layout and builds the PopupWindow at once, so setData can set the title before show() is
 * called. show() anchors the popup to a view and dims the root shortly after it appears. Every
 * button click goes through onClick, which stores the rating or calls submitComplaint. After a
 * successful submit, an EventBus message asks a list to refresh and the popup is dismissed. Once
 * dismissed, the window reference is null, so an instance is displayed only once.
 */
package com.miretia.agent.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.api.request.LoginRequest;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.requestnet.callback.RequestCallback;
import com.miretia.agent.requestnet.exception.ApiException;
import com.miretia.agent.utils.MD5;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class EvaluatePopupwindow implements View.OnClickListener {
    private Activity mContext;
    private RelativeLayout root;
    private PopupWindow window;
    private final Handler mHandler;
    private EditText etContent;
    private LinearLayout btnEvaluate1;
    private LinearLayout btnEvaluate2;
    private LinearLayout btnEvaluate3;
    private LinearLayout btnEvaluate4;
    private LinearLayout btnEvaluate5;
    private TextView tvEvaluateTitle;

    /**
     * Chosen rating from 1 to 5; 0 means nothing has been picked yet, and submitting is refused in
     * that state.
     */
    private int satisfaction = 0;
    /**
     * 1 selects the report-service wording and refresh event; any other value selects the
     * deal-process wording and event. It is set through setData.
     */
    private int type = 1;
    private String id;
    private String businessName;
    private String projectName;
    private String customerName;
    private String customerPhone;
    private String projectChannelName;
    private String intermediaryChannelName;
    private String onsitePerson;

    /**
     * Builds the views and the popup right away, so the view fields are non-null before setData or
     * show can run.
     */
    public EvaluatePopupwindow(Activity context) {
        this.mContext = context;
        mHandler = new Handler();
        popupCreate();
    }

    private void popupCreate() {
        View contentView = initView();
        createPopup(contentView);
    }


    /**
     * Keeps the views needed later and routes every clickable view to this object's onClick. That
     * includes the dimming backdrop (dismiss_view), close, submit and the five rating buttons.
     */
    private View initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.evaluate_pop, null);
        root = (RelativeLayout) view.findViewById(R.id.root);
        btnEvaluate1 = (LinearLayout) view.findViewById(R.id.btn_evaluate1);
        btnEvaluate2 = (LinearLayout) view.findViewById(R.id.btn_evaluate2);
        btnEvaluate3 = (LinearLayout) view.findViewById(R.id.btn_evaluate3);
        btnEvaluate4 = (LinearLayout) view.findViewById(R.id.btn_evaluate4);
        btnEvaluate5 = (LinearLayout) view.findViewById(R.id.btn_evaluate5);
        etContent = (EditText) view.findViewById(R.id.complaint_content);
        tvEvaluateTitle = ((TextView) view.findViewById(R.id.tv_evaluate_title));

        view.findViewById(R.id.dismiss_view).setOnClickListener(this);
        view.findViewById(R.id.iv_colse).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        btnEvaluate1.setOnClickListener(this);
        btnEvaluate2.setOnClickListener(this);
        btnEvaluate3.setOnClickListener(this);
        btnEvaluate4.setOnClickListener(this);
        btnEvaluate5.setOnClickListener(this);
        return view;
    }

    /**
     * Sizes the popup to the full physical display minus the status bar. For example, a 1080x2340
     * screen with an 80 px status bar gives a 1080x2260 window.
     */
    private void createPopup(View view) {
        Point point = new Point();
        // getRealSize includes areas such as the navigation bar, unlike the usable display size.
        mContext.getWindowManager().getDefaultDisplay().getRealSize(point);
        int width = point.x;
        int height = point.y;
        int barHeight = getBarHeight();
        window = new PopupWindow(view, -1, -1);
        window.setWidth(width);
        window.setHeight(height - barHeight);
        window.setFocusable(true); // 点击空白处时，隐藏掉pop窗口
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(com.example.zxing.R.style.popwin_anim_bottom_up); // 动画播放
        // Lets the popup extend past the screen edges, so the full-size window is not pushed or
        // trimmed to fit.
        window.setClippingEnabled(false);
        // Nulling the reference on any dismissal, including an outside touch, makes later show()
        // and dismiss() calls do nothing.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window = null;
            }

        });
    }

    /**
     * @param view 依赖view的存在
     *             如果，view已经依附到了window上，那么直接显示；
     *             如果view还没有显示到window上，则为view添加依附到window监听器，
     *             等待依附之后，再显示PopWindow
     */
    public void show(final View view) {
        // Without a window token the popup cannot be attached, so the attached case shows it now.
        // Otherwise showing waits until the anchor is attached. In both cases the dim backdrop
        // (50% black) is applied after a delay, once the window is up.
        if (view.getWindowToken() != null) {
            if (window != null && !window.isShowing()) {
                window.showAsDropDown(view);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //背景变暗
                        root.setBackgroundColor(0x80000000);
                    }
                }, 100);
            }
        } else {
            // The listener removes itself after the first attach that has a token, so the popup is
            // not shown again on later re-attaches.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        if (window != null && !window.isShowing()) {
                            window.showAsDropDown(view);

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //背景变暗
                                    root.setBackgroundColor(0x80000000);
                                }
                            }, 300);
                        }
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
    }

    /**
     * Clears the dim first, then dismisses 10 ms later, so the backdrop is gone before the window
     * closes.
     */
    public void dismiss() {
        if (window != null && window.isShowing()) {
            root.setBackground(new ColorDrawable(Color.TRANSPARENT));//背景恢复
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    window.dismiss();
                }
            }, 10);
        }
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 if the resource does not
     * exist, leaving the popup at full screen height.
     */
    private int getBarHeight() {
        int barHeight = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            barHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return barHeight;
    }

    /**
     * Keeps the five rating buttons single-select: all of them are cleared, then only the tapped
     * one is marked.
     */
    private void selectTab(View view) {
        btnEvaluate1.setSelected(false);
        btnEvaluate2.setSelected(false);
        btnEvaluate3.setSelected(false);
        btnEvaluate4.setSelected(false);
        btnEvaluate5.setSelected(false);
        view.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss_view:
            case R.id.iv_colse:
                dismiss();
                break;
            case R.id.submit:
                // Only the rating is required; the free-text content may be empty.
                if (satisfaction == 0) {
                    PromptHelperB.displayMessage(mContext, "请填写评价内容");
                } else {
                    submitComplaint();
                }

                break;
            case R.id.btn_evaluate1:
                selectTab(btnEvaluate1);
                satisfaction = 1;
                break;
            case R.id.btn_evaluate2:
                satisfaction = 2;
                selectTab(btnEvaluate2);
                break;
            case R.id.btn_evaluate3:
                satisfaction = 3;
                selectTab(btnEvaluate3);
                break;
            case R.id.btn_evaluate4:
                satisfaction = 4;
                selectTab(btnEvaluate4);
                break;
            case R.id.btn_evaluate5:
                satisfaction = 5;
                selectTab(btnEvaluate5);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the rating with the agent's name and phone (from UserHelper) and the record fields
     * stored by setData. Fields that setData never received are sent as null.
     */
    private void submitComplaint() {
        Map<String, Object> params = new HashMap<>();
        long time = System.currentTimeMillis();
        params.put("appId", "YOUR_APP_ID");
        params.put("agentName", UserHelper.getRealName(mContext));
        params.put("agentPhone", UserHelper.getPhoneNum(mContext));
        params.put("satisfaction", satisfaction);
        params.put("content", etContent.getText().toString());
        params.put("type", type);
        params.put("project", projectName);
        params.put("onsiteName", onsitePerson);
        // The businessName key is filled from projectChannelName.
        params.put("businessName", projectChannelName);
        params.put("intermediaryName", intermediaryChannelName);
        params.put("customerName", customerName);
        params.put("customerPhone", customerPhone);
        params.put("relevancyId", id);
        params.put("serviceType", "1");
        params.put("timeMillis", String.valueOf(time));
        // timeMillis and code use the same timestamp: code is the lowercase MD5 of a fixed prefix
        // followed by that timestamp as text.
        params.put("code", MD5.GetMD5Code("YOUR_APP_SECRET" + time).toLowerCase());

        Log.e("TAG", "上传参数" + JSON.toJSONString(params));

        // The request runs asynchronously. On failure only a prompt is shown, and the popup stays
        // open so the user can retry.
        LoginRequest.getAppraise(params, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Response<Void> result) {
                PromptHelperB.displayMessage(mContext, "评价成功");
                // The refresh message matches the title chosen in setData: type 1 refreshes the
                // report list, any other type refreshes the deal list.
                if (1 == type){
                    EventBus.getDefault().post(new MessageMsg("report_list_refresh"));
                }else {
                    EventBus.getDefault().post(new MessageMsg("deal_list_refresh"));
                }
                dismiss();
            }

            @Override
            public void onError(ApiException e) {
                PromptHelperB.displayMessage(mContext, "验真失败,请稍后再试");
            }
        });
    }

    /**
     * Must be called after construction, because it writes to tvEvaluateTitle. It can be called
     * before show().
     */
    public void setData(int type, String id, String projectName, String customerName, String customerPhone,
                        String projectChannelName, String onsitePerson, String intermediaryChannelName) {
        this.type = type;
        this.id = id;
        this.projectName = projectName;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.projectChannelName = projectChannelName;
        this.onsitePerson = onsitePerson;
        this.intermediaryChannelName = intermediaryChannelName;
        if (1 == type) {
            tvEvaluateTitle.setText("请对报备服务进行评价");
        } else {
            tvEvaluateTitle.setText("请对成交过程进行评价");
        }
    }
}
