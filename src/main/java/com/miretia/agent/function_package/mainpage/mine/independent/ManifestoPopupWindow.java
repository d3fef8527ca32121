/*
 * Full-screen popup for editing a short service declaration of at most 30 characters and saving it
 * to the server. The constructor builds everything in order: sizes, the view tree, the
 * PopupWindow, then the initial text. popupShow(View) later shows the popup below an anchor view
 * and opens the keyboard. Back and save compare the field with the stored declaration. Unchanged
 * text just closes; changed text either asks through a dialog (back) or is sent (save). A
 * successful save stores the trimmed text locally, closes the popup, and reports the value to the
 * listener.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class ManifestoPopupWindow implements View.OnClickListener {
    /**
     * Created by createPopup during construction and reused for every later showing.
     */
    private PopupWindow window;
    private Context mContext;
    private EditText popupEdit;
    /**
     * Built on the first back press with unsaved changes and reused afterwards.
     */
    private SimpleDialog simpleDialog;
    /**
     * Last saved declaration. Both empty and "无" (none) mean no declaration is set, and the value
     * is replaced by the trimmed text after a successful save.
     */
    private String declaration;

    private int dip1;
    private int dip4;
    private int dip10;
    private int dip15;
    private int dip20;
    private int dip21;
    private int dip24;
    private int dip46;
    private int dip52;

    /**
     * Optional callback that receives declaration on every dismiss, whether or not anything was
     * saved.
     */
    private AllReplyClicklistener clicklistener;

    public ManifestoPopupWindow(Context mContext, String declaration) {
        this.mContext = mContext;
        this.declaration = declaration;

        // All building happens here, so callers only need popupShow(View) to display it.
        popupShow();
    }

    /**
     * The order matters. Sizes must be read before the views use them, and setData needs
     * popupEdit, which the view code creates.
     */
    private void popupShow() {
        initData();
        initView();
        createPopup();

        setData();
    }

    private void initData() {
        dip1 = (int) (mContext.getResources().getDimension(R.dimen.dip_1));
        dip4 = (int) (mContext.getResources().getDimension(R.dimen.dip_4));
        dip10 = (int) (mContext.getResources().getDimension(R.dimen.dip_10));
        dip15 = (int) (mContext.getResources().getDimension(R.dimen.dip_15));
        dip20 = (int) (mContext.getResources().getDimension(R.dimen.dip_20));
        dip21 = (int) (mContext.getResources().getDimension(R.dimen.dip_21));
        dip24 = (int) (mContext.getResources().getDimension(R.dimen.dip_24));
        dip46 = (int) (mContext.getResources().getDimension(R.dimen.dip_46));
        dip52 = (int) (mContext.getResources().getDimension(R.dimen.dip_52));
    }

    private View initView() {
        LinearLayout linear = new LinearLayout(mContext);
        linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundColor(0xffffffff);

        View[] views = new View[3];
        // views receives the header's children in the order they were added. With isTitle true
        // there is no middle title, so index 0 is the back image whose icon is replaced here,
        // index 1 is save, and index 2 stays null.
        createTitle(linear, true, R.id.person_popup_back, R.id.person_popup_save, views);
        ((ImageView) views[0]).setImageResource(com.miretia.agency_im.R.drawable.page_nav_btn_mfxy);

        popupTitle(linear);

        popupEdit = popupEdit(linear);

        return linear;
    }

    private void setData() {
        // Empty or "无" leaves the field untouched. Any other value is shown with the cursor placed
        // after its last character.
        if (!TextUtils.isEmpty(declaration) && !"无".equals(declaration)) {
            popupEdit.setText(declaration);
            popupEdit.setSelection(declaration.length());
        }
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    //用来显示标题和简单图文的部分
    private void createTitle(LinearLayout linear, boolean isTitle, int resultBack, int resultSave, View[] views) {
        {
            //标题部分
            RelativeLayout relative = new RelativeLayout(mContext);
            relative.setBackgroundColor(0xffffffff);
            // The header is a bar 46dip high that spans the full width.
            linear.addView(relative, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip46));

            //左
            ImageView back = new ImageView(mContext);
            back.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
            // The 24dip side padding widens the back button's touch area beyond its icon.
            back.setPadding(dip24, 0, dip24, 0);
            // These ids are what onClick switches on, so callers must pass R.id.person_popup_back
            // and R.id.person_popup_save.
            back.setId(resultBack);
            back.setOnClickListener(this);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            relative.addView(back, p);

            //中间
            if (!isTitle) {
                // The title is added only when isTitle is false. This class passes true, so the
                // bar holds only back and save.
                TextView title = new TextView(mContext);
                title.setTextColor(0xff666666);
                title.setTextSize(14);
                title.setText("编辑个人资料");
                p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relative.addView(title, p);
            }

            //右
            TextView save = new TextView(mContext);
            save.setTextColor(0xff333333);
            save.setTextSize(14);
            save.setText("保存");
            save.setPadding(dip24, 0, dip24, 0);
            save.setId(resultSave);
            save.setOnClickListener(this);
            save.setGravity(Gravity.CENTER_VERTICAL);
            p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.CENTER_VERTICAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relative.addView(save, p);

            // Copies the bar's children in insertion order. Three slots fit the case with a title
            // (back, title, save); without a title only two are filled.
            if (views != null && views.length >= 3) {
                for (int i = 0; i < relative.getChildCount(); i++)
                    views[i] = relative.getChildAt(i);
            }
        }
    }

    private void popupTitle(LinearLayout linear) {
        {
            TextView title = new TextView(mContext);
            title.setTextColor(0xff000000);
            title.setTextSize(27);
            title.getPaint().setFakeBoldText(true);
            title.setText("服务宣言");
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.topMargin = dip10;
            p.leftMargin = dip24;
            linear.addView(title, p);

            title = new TextView(mContext);
            title.setTextColor(0xff999999);
            title.setTextSize(14);
            title.setText("介绍一下自己对这份工作的态度，这样您将来的客户就可以更了解您");
            p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.leftMargin = dip24;
            p.rightMargin = dip52;
            p.topMargin = dip10;
            linear.addView(title, p);
        }
    }

    private EditText popupEdit(LinearLayout linear) {
        EditText edit = new EditText(mContext);
        edit.setTextColor(0xff666666);
        edit.setTextSize(17);
        edit.setBackgroundColor(0xffffffff);
        // TOP gravity keeps the text at the top of a box that fills the remaining height.
        edit.setGravity(Gravity.TOP);
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        // This places the cursor here; the keyboard itself is opened by the delayed call in
        // popupShow(View).
        edit.requestFocus();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        p.topMargin = dip10;
        p.leftMargin = dip24;
        p.rightMargin = dip24;
        // The watcher cuts input that goes over 30 characters.
        edit.addTextChangedListener(new MyWatcher(edit));
        linear.addView(edit, p);
        return edit;
    }


    @Override
    public void onClick(View v) {
        // Empty and "无" become null, so the comparison treats both as having no declaration.
        String appStateCode = null;
        if (!TextUtils.isEmpty(declaration) && !"无".equals(declaration))
            appStateCode = declaration;
        switch (v.getId()) {
            case R.id.person_popup_back:
                // On back, changed text asks whether to save, and unchanged text closes at once.
                if (checkDifferent(popupEdit.getText().toString(), appStateCode))
                    exitDialog();
                else
                    dismiss();
                break;
            case R.id.person_popup_save:
                // Save sends a request only when the text differs; otherwise it just closes.
                if (checkDifferent(popupEdit.getText().toString(), appStateCode))
                    setInfo();
                else
                    dismiss();
                break;
        }
    }

    private void createPopup() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size including system bar areas, so the popup
        // covers the whole screen, for example 1080x2340 pixels.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        float screenWidth = displayMetrics.widthPixels;
        float screenHeight = displayMetrics.heightPixels;

        // This runs initView a second time. popupEdit now refers to the field in this second tree,
        // which is the one the window shows.
        window = new PopupWindow(initView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth((int) screenWidth);
        window.setHeight((int) screenHeight);
        // 设置弹出窗体可点击
        window.setFocusable(true);
        // Focusable lets the EditText take keyboard input. The background drawable set next is
        // what lets outside touches dismiss the window.
        window.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.popwin_anim_bottom_up);
        // ADJUST_RESIZE shrinks the popup above the keyboard so the keyboard does not cover it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 显示弹窗，锚点视图尚未附加到窗口时等附加后再显示
     */
    public void popupShow(final View bottomLine) {
        // When declaration is set, the field is reset to it on every call and earlier unsaved
        // edits are lost. When declaration is empty or "无", earlier text stays.
        if (window != null) {

            setData();

            if (!window.isShowing()) {
                // With no window token the anchor is not yet attached, and showAsDropDown would
                // throw. The show therefore waits for onViewAttachedToWindow, which removes its
                // own listener after showing.
                if (bottomLine.getWindowToken() == null)
                    bottomLine.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            if (v.getWindowToken() != null) {
                                // Checked again because another call may have shown the popup
                                // while this one was waiting.
                                if (window != null && !window.isShowing())
                                    window.showAsDropDown(bottomLine);
                                v.removeOnAttachStateChangeListener(this);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                else {
                    if (window != null && !window.isShowing())
                        window.showAsDropDown(bottomLine);
                }

                //延迟打开输入法
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 250 ms after the show request. It is posted even when the show is
                        // still waiting for the anchor to attach.
                        InputMethodManager imm = (InputMethodManager) popupEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(popupEdit, 0);
                    }
                }, 250);
            }
        }
    }

    // 检查数据是否有改动
    private boolean checkDifferent(String newData, String oldData) {
        // Both empty means unchanged; new empty with old set means changed. An exact match means
        // unchanged, and old empty means changed. Otherwise only whitespace at the ends is
        // ignored, so " abc" against "abc" returns false.
        if (TextUtils.isEmpty(newData) && TextUtils.isEmpty(oldData))
            return false;
        else if (TextUtils.isEmpty(newData))
            return true;

        if (newData.equals(oldData))
            return false;

        if (TextUtils.isEmpty(oldData))
            return true;

        return !newData.trim().equals(oldData.trim());
    }

    private void exitDialog() {
        // The dialog is created once; its callbacks read popupEdit when pressed, so they always
        // act on the current text.
        if (simpleDialog != null)
            simpleDialog.show();
        else {
            SimpleDialog.Builder simpleBuilder = new SimpleDialog.Builder(mContext);
            simpleBuilder.setTitleText("您的资料已更改未保存").setTitleTopMargin(dip20);
            simpleBuilder.setTextText("是否将这些更改保存到您个人资料？").setTextSize(12).setTextTopMargin(dip4);
            simpleBuilder.setLineTopMargin(dip20);
            simpleBuilder.setCancelText("放弃").setCancelColor(mContext.getResources().getColor(R.color.popup_window_color)).setCancelSize(16);
            simpleBuilder.setEnterText("保存").setEnterSize(16);
            simpleBuilder.setDialogWidth((int) mContext.getResources().getDimension(R.dimen.dip_284)).setDialogHeight((int) mContext.getResources().getDimension(R.dimen.dip_134));
            simpleBuilder.setBackId(com.miretia.agency_im.R.drawable.back_corner10_solidffffff);

            simpleBuilder.setBack(new SimpleDialog.SimpleDialogBack() {
                @Override
                public void dialogEnsure() {
                    // Save in the dialog sends the same request as the save button. Discard closes
                    // without saving and reports the old declaration.
                    setInfo();
                }

                @Override
                public void dialogCancel() {
                    dismiss();
                }
            });

            simpleDialog = simpleBuilder.create();
            simpleDialog.show();
        }
    }

    private void setInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(mContext));
        // Blank or whitespace-only text is sent as "无", the same value setData and onClick treat
        // as no declaration.
        if (TextUtils.isEmpty(popupEdit.getText().toString().trim()))
            param.put("declaration", "无");
        else
            param.put("declaration", popupEdit.getText().toString().trim());
        // The type constant selects the success branch in httpData.
        httpData("https://api.agent.example/apiv1/base/updateMember", param, UrlType.SET_UPDATE_PERSON_INFO);
    }

    private void httpData(String url, Map<String, Object> param, final int type) {
        // doFail does nothing, so after a failed request the popup stays open with the edited
        // text.
        RequestHelper.httpRequire(mContext, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> object) {
                switch (type) {
                    case UrlType.SET_UPDATE_PERSON_INFO:
                        // Stores the trimmed text, so a blank entry is kept locally as an empty
                        // string even though "无" was sent.
                        declaration = popupEdit.getText().toString().trim();
                        // Local storage is updated before dismiss, so the listener receives the
                        // newly saved value.
                        updateDeclaration();
                        dismiss();
                        break;
                }
            }

            @Override
            public void doFail(int type) {

            }
        }, true);
    }

    private void dismiss() {
        // Hides the keyboard first. Then it reports declaration even when nothing was saved, so
        // the listener always gets the last saved value.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(popupEdit.getWindowToken(), 0);
        if (clicklistener != null)
            clicklistener.reply(declaration);
        // The guard keeps repeated dismiss calls from acting on a window that is already hidden.
        if (window != null && window.isShowing())
            window.dismiss();
    }

    /**
     * 更新客户经理信息
     */
    private void updateDeclaration() {
        // Writes only the declaration key into the agent info that AgentInfo stores locally.
        Map<String, Object> agentInfo = new HashMap<>();
        agentInfo.put("declaration", declaration);
        AgentInfo dbhelper = AgentInfo.getAgentInfo(mContext);
        dbhelper.setInfo(agentInfo);
    }

    /**
     * Caps the field at 30 characters: longer text, whether typed or pasted, is cut to its first
     * 30, the cursor moves to the end, and a message is shown.
     */
    private class MyWatcher extends MyTextWatcher {
        public MyWatcher(TextView mTextView) {
            super(mTextView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (s.length() > 30) {
                // setText triggers afterTextChanged again, but the length is then 30, so the cut
                // and the message happen only once.
                mTextView.setText(s.toString().substring(0, 30));
                ((EditText) mTextView).setSelection(30);
                PromptHelperB.displayMessage(mContext, "请输入30字以内的卖房宣言");
            }
        }
    }
}
