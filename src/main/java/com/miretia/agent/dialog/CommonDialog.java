/*
 * Base dialog that wraps a subclass's content view in a full-screen root layout, centres it and
 * animates it in and out. The constructor inflates the root, calls createContentView, adds and
 * centres the result, sizes the window and then calls initView. Both abstract hooks run during the
 * superclass constructor, before the subclass's own field initializers and constructor body, so
 * they cannot depend on those. show plays the open animation after super.show. dismiss plays the
 * close animation and closes the window only when it ends.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.miretia.agency_im.R;

public abstract class CommonDialog extends Dialog {

    protected abstract View createContentView(ViewGroup root);

    protected abstract void initView();

    private ViewGroup rootView;
    private View contentView;
    /**
     * Defaults to false, so taps on the backdrop do nothing until setCanceledOnTouchOutside(true)
     * is called.
     */
    private boolean isCanceledOnTouchOutside = false;

    public CommonDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 获取rootView
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_common, null);
        // 设置dialog的监听
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanceledOnTouchOutside) {
                    dismiss();
                }
            }
        });
        // 添加View
        contentView = createContentView(rootView);
        rootView.addView(contentView);
        // 获取ContentView的layoutParams属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentView.setLayoutParams(layoutParams);

        // 在显示之前，添加View
        setContentView(rootView);

        // 设置
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation_null);
            // 获取LayoutParam属性
            WindowManager.LayoutParams layoutParam = window.getAttributes();
            layoutParam.gravity = Gravity.CENTER;
            // MATCH_PARENT in both directions makes the root, and so the outside-tap area, cover
            // the whole window.
            layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setLayoutParams(layoutParam);
        }
        // 初始化控件，设置点击事件
        initView();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        isCanceledOnTouchOutside = cancel;
        // Back-key cancelling is tied to the same flag, so passing false also blocks the back key.
        setCancelable(isCanceledOnTouchOutside);
    }

    @Override
    public void show() {
        try {
            // Any exception from super.show or from starting the animation is swallowed, so a
            // failed show leaves no trace.
            super.show();
            // 播放打开动画
            if (getOpenAnim() != null) {
                // getOpenAnim loads a new instance on each call. The null check uses one instance
                // and the animation played is a second one.
                contentView.startAnimation(getOpenAnim());
            }
        } catch (Exception e) {
            // 忽略显示时的异常
        }
    }

    @Override
    public void dismiss() {
        // The listener is set on a freshly loaded instance so that super.dismiss runs when that
        // animation ends. Calling dismiss again while it runs restarts the close animation.
        if (getCloseAnim() != null) {
            Animation anim = getCloseAnim();
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    CommonDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(anim);
        } else {
            super.dismiss();
        }
    }

    /**
     * A subclass can override these to return null, which skips the open animation and makes
     * dismiss close at once.
     */
    protected Animation getOpenAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_enter_default);
    }

    protected Animation getCloseAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_exit_default);
    }

}
