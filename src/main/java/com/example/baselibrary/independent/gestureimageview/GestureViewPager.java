/*
 * A ViewPager that decides, on each touch event, whether a horizontal drag turns the page or goes
 * to the current page's GestureImageView. onInterceptTouchEvent stores the last x position and
 * computes the step of each move. When the base class wants to intercept, it does so only if the
 * image is already at the edge being dragged toward, or if no current child is found. Otherwise
 * pointStatus becomes 1 and resetItem pulls the pager back to its current page. getCurChildVp
 * finds the current page among the loaded children by sorting them by left edge and choosing an
 * index derived from the offscreen page limit.
 */
package com.example.baselibrary.independent.gestureimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GestureViewPager extends ViewPager {

    public GestureViewPager(Context context) {
        super(context);
    }
    public GestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 手指状态 (
     * 0代表 按下去或者 放开（默认状态）
     * 1代表 一个手指 且滑动 （拦截触摸事件 给GestureImageView处理）
     * ）
     */
    private int pointStatus = 0;
    /**
     * 存储 上次事件坐标
     */
    private int x;


    /**
     * 重写 返回事件拦截 避免 滑到边缘还继续滑动 依旧能切换到下一页
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The base class decides first whether it would take the drag; the steps below may
        // override that decision.
        boolean isIntercept = super.onInterceptTouchEvent(event);
        //滑动距离
        int index = 0;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //按下去 记录坐标
                x = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The step since the previous event is positive when the finger moves right; e.g.
                // x 200 then 230 gives 30. It stays 0 for every non-move action.
                int mX = (int) event.getX();
                //手指 向左滑动 为负数index
                index = mX - x;
                x = mX;
                break;
            case MotionEvent.ACTION_UP:
                //放开 状态设置为 0
                pointStatus = 0;
                break;
            case MotionEvent.ACTION_CANCEL:    //这个 不会 落到 放开
            case MotionEvent.ACTION_POINTER_UP:    //这个 不会 落其它点 进入
                pointStatus = 0;
                break;
        }
        //父类 拦截图片手势
        if (isIntercept) {
            this.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener());
            //往左滑动
            if (index > 0) {
                //获取 当前 vp
                GestureImageView curChildVp = (GestureImageView) getCurChildVp(this);
                // On a rightward step the pager takes the drag only when curChildVp.isLeft() is
                // true; otherwise the image keeps it.
                if (curChildVp != null) {
                    if (curChildVp.isLeft()) {
                        //如果展示的图片视图 到左边了 则父类拦截
                        return true;
                    } else {
                        //图片还没到最左边 不拦截 事件由图片处理
                        pointStatus = 1;
                        resetItem();
                        return false;
                    }
                } else {
                    // With no current child found, the pager intercepts as the base class wanted.
                    return true;
                }
            } else if (index < 0) {
                //往右滑动
                //获取 当前 vp
                GestureImageView curChildVp = (GestureImageView) getCurChildVp(this);
                if (curChildVp != null) {
                    // Mirror of the rightward case, gated on curChildVp.isRight().
                    if (curChildVp.isRight()) {
                        //如果展示的图片视图 到右边了 则父类拦截
                        return true;
                    } else {
                        //图片还没到最右边 不拦截 事件由图片处理
                        pointStatus = 1;
                        resetItem();
                        return false;
                    }
                } else {
                    return true;
                }
            } else if(pointStatus==0){
                // A zero step is intercepted only while pointStatus is 0. Once a gesture has set
                // it to 1, events stay with the image until up, cancel or pointer-up resets it.
                return true;
            }
        }
        // Every path that does not intercept ends here or in the branches above. Setting the
        // current item to itself scrolls the pager back to that page, so a partial page drag does
        // not stay visible.
        pointStatus = 1;
        resetItem();
        return false;
    }

    /**
     * 重新设置当前页
     */
    private void resetItem(){
        setCurrentItem(getCurrentItem());
    }

    private View getChildItemAt(ViewPager vp){
        int currentItem = vp.getCurrentItem();
        for (int i = 0; i < this.getChildCount(); i++) {
            // Children are matched by an Integer tag equal to the current item; a child without a
            // tag throws NullPointerException on unboxing.
            if ((Integer) this.getChildAt(i).getTag() == currentItem) {
                return this.getChildAt(i);
            }
        }
        return null;
    }
    /**
     * @description 获取当前显示item
     * @param vp viewpager
     */
    public View getCurChildVp(ViewPager vp) {
        // 该范围内的数量
        int childrenCount = vp.getChildCount();
        // 总共有多少页
        int count = vp.getAdapter().getCount();

        // 当前显示页
        int currentItem = vp.getCurrentItem();

        // Children are not kept in page order, so the current page is located by its position
        // among the children sorted by left edge.
        int indexChildView = currentItem;
        // Fewer children than 2*limit+1 means the loaded window is cut off at one end. With limit
        // 1, item 0 loads pages 0 and 1, giving index 0. At item 4 of 5, pages 3 and 4 are loaded
        // and 4-1 ≥ 0 gives index 1.
        if (childrenCount < (vp.getOffscreenPageLimit() * 2 + 1)) {// 不够一页，小于该视为两页,该数目为设置的数目
            if (childrenCount == count) {// 全部加载
                indexChildView = currentItem;
            } else {
                // 多余空间放在前面,（三页数量）
                if ((currentItem - vp.getOffscreenPageLimit()) >= 0) {
                    // 不足的
                    indexChildView = vp.getOffscreenPageLimit();
                } else {
                    indexChildView = currentItem;
                }
            }
        } else {// 已加载和最多创建个数
            // A full window holds limit pages on each side, so the current page sits at index
            // limit; e.g. limit 1 gives index 1 of 3.
            indexChildView = vp.getOffscreenPageLimit();
        }

        List<View> views = new ArrayList<>();
        for(int i = 0; i<childrenCount; i ++){
            views.add(vp.getChildAt(i));
        }
        // 按左边坐标排序
        Collections.sort(views, new Comparator<View>() {
            @Override
            public int compare(View o1, View o2) {
                if(o1.getLeft()>o2.getLeft()){
                    return 1;
                }else if(o1.getLeft()<o2.getLeft()){
                    return -1;
                }
                return 0;
            }
        });

        // If indexChildView is not below childrenCount, for example when no child is attached,
        // views.get throws IndexOutOfBoundsException.
        View cChildVp = views.get(indexChildView);

        return cChildVp;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
