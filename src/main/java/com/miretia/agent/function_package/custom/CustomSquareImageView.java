/*
 * Keeps an `ImageView` square by setting its height to its measured width, so the side follows the
 * layout width.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {
    public CustomSquareImageView(Context context) {
        super(context);
    }

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    //用于重写 OnMeasure方法解决测量尺寸规则
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first so that `getMeasuredWidth` reflects the width spec. For
        // example, a 300 px width gives a 300×300 view whatever the height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //得到View 解析xml布局后设置宽度
        int width = getMeasuredWidth();
        //指定View宽高,这里指定等宽高
        setMeasuredDimension(width, width);
    }
}
