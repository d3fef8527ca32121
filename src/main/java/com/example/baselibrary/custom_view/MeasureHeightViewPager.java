/*
 * A ViewPager whose height is fixed to the tallest child measured so far, so pages of different
 * heights do not get clipped. Each time a taller child is found, the new height is passed to the
 * listener's reply method.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.AllReplyClicklistener;

public class MeasureHeightViewPager extends ViewPager {
    /**
     * Only ever grows and is kept across measure passes, so the pager never shrinks back when tall
     * pages go away.
     */
    private int maxHeight=0;
    private AllReplyClicklistener clicklistener;
    public MeasureHeightViewPager(Context context) {
        super(context);
    }
    public MeasureHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int realHeight;
                // An unspecified height spec lets each child report its natural height without
                // limit.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                realHeight = child.getMeasuredHeight();
            // Reports only on growth: child heights 200, 350 and 300 call reply(200), then
            // reply(350).
            if (maxHeight < realHeight) {
                maxHeight = realHeight;
                if(clicklistener!=null){clicklistener.reply(maxHeight);};

            }
        }
        // EXACTLY forces the pager to maxHeight; with no children this stays 0.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
