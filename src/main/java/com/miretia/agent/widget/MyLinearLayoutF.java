/*
 * LinearLayout around a multi-line EditText inside a ScrollView that lets the EditText scroll its
 * own text once it holds more lines than fit. setEditeText turns the available height into
 * showLineMax. On each touch-down, onInterceptTouchEvent compares the line count with showLineMax
 * and may block the parent's interception until the finger lifts. Once a parent ScrollView is set,
 * setEditeText must also have been called, or touch-down dereferences a null editText.
 */
package com.miretia.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * EditText一页显示行数的LinearLayout.
 * 注意：必须执行setParentScrollview和setEditeText方法，具体请看setEditeText方法的说明
 */
public class MyLinearLayoutF extends LinearLayout {
    private static final String TAG = "ScrollviewEdit";
    /**EditText的父控件ScrollView*/
    private ScrollView parentScrollview;
    /**EditText*/
    private EditText editText;
    /**EditText一页最大行数*/
    private int showLineMax = 0 ;

    public MyLinearLayoutF(Context context) {
        super(context);
    }

    public MyLinearLayoutF( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置EditText父控件ScrollView
     */
    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    /**
     * 设置EditText，用于计算showLineMax(EditText一页最大行数，在onInterceptTouchEvent里面，通过当前行数和showLineMax值判断EditText是否已经超过EditText容器)
     * 注意判断为空位于-1或是-2(EditText设置高度为wrap_content时,LayoutParams.height =-2,EditText设置高度为match_parent时,LayoutParams.height =-1)
     * 若使用-1或-2，则showLineMax取EditText的高度(EditText容器一般指MyLinearLayout)
     */
    public void setEditeText(EditText editText) {
        this.editText = editText;
        LayoutParams params = (LayoutParams) editText.getLayoutParams();
        if(-1==params.height||-2==params.height) {
            // The measured height is 0 before the first measure pass, which would make showLineMax
            // 0.
            showLineMax = editText.getMeasuredHeight()/editText.getLineHeight();
        }else{
            // A fixed height of 300 px with a 50 px line height gives showLineMax 6.
            showLineMax = params.height/editText.getLineHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(null==parentScrollview) return super.onInterceptTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(editText.getLineCount()>showLineMax){
                setParentScrollAble(false);
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            setParentScrollAble(true);
        }
        // Defers to the superclass result, so the layout only adjusts the parent and does not
        // claim events itself.
        return super.onInterceptTouchEvent(event);
    }

    private void setParentScrollAble(boolean flag){
        parentScrollview.requestDisallowInterceptTouchEvent(!flag);//这里的parentScrollview就是父布局的ScrollView
    }
}
