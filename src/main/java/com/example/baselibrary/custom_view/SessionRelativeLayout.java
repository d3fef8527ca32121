/*
 * A RelativeLayout that hands every key event to an optional listener instead of normal dispatch,
 * whenever a listener is set.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 设置了监听时，按键事件交给监听处理
 */
public class SessionRelativeLayout extends RelativeLayout {

    public SessionRelativeLayout(Context context) {
        super(context);
    }

    public SessionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SessionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SessionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Once a listener is set, its return value is final and super is skipped, so child views
        // get keys only if the listener passes them on.
        if(mDispatchKeyEventListener !=  null){
            return mDispatchKeyEventListener.dispatchKeyEvent(event);
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    public DispatchKeyEventListener getDispatchKeyEventListener() {
        return mDispatchKeyEventListener;
    }

    public void setDispatchKeyEventListener(DispatchKeyEventListener dispatchKeyEventListener) {
        this.mDispatchKeyEventListener = dispatchKeyEventListener;
    }

    /**
     * Null until set, and setting it back to null restores normal key dispatch.
     */
    private DispatchKeyEventListener mDispatchKeyEventListener;

    /**
     * The return value follows the dispatchKeyEvent contract: true means the event was consumed.
     */
    public interface DispatchKeyEventListener{
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
