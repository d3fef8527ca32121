/*
 * Provides a base layout for a floating button that the user can drag within its parent. A
 * subclass supplies its content, by layout id or by view, to renderView, and the layout places
 * that single child at its top-left corner. The touch methods share lastX, lastY and isDrag: a
 * press records its start point, movement past the touch slop moves and clamps the view, and a
 * drag suppresses the click. The last dragged position is kept in static fields so that any
 * instance can restore it through updateXY.
 */
package com.miretia.agent.media.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.utils.Utils;

/**
 * Function: 悬浮按钮，可拖动
 */

public abstract class AbastractDragFloatActionButton extends RelativeLayout {
    /**
     * The parent size is captured on each press, and drags are ignored while either value is 0.
     */
    private int parentHeight;
    private int parentWidth;

    private int lastX;
    private int lastY;
    /**
     * 判断是否位于拖动的状态[解决拖动过程中，错误抬起导致的点击事件]
     */
    private boolean isDrag;

    /**
     * 存储拖动之后，左上角的X
     */
    private static float moveAfterX = 0;
    /**
     * 存储拖动之后，左上角的y
     */
    private static float moveAfterY = 0;

    /**
     * 页面切换时悬浮按钮同步
     */
    private static boolean diffView = false;


    public AbastractDragFloatActionButton(Context context) {
        this(context, null, 0);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  上下文对象
     * @param attrs
     * @param defStyle
     */
    public AbastractDragFloatActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These overrides run inside this superclass constructor, before subclass fields are set,
        // so they must return values that need no instance state; when both are absent, renderView
        // receives null.
        if (getLayoutId() == -1 && getLayoutView() == null) {
            new RuntimeException("悬浮按钮的布局不能为空");
        }
        if (getLayoutId() != -1) {
            // Inflated against this layout for its LayoutParams but not attached, so renderView
            // must add it, since onLayout expects a first child.
            View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
            renderView(view);
        } else {
            renderView(getLayoutView());
        }
    }

    /**
     * Only seeds the shared position while it is still 0, so a position set by dragging is kept,
     * though a dragged position of exactly 0 can be replaced.
     */
    public static void setMoveAfterX(float x) {
        if (0 == moveAfterX) moveAfterX = x;
    }

    public static void setMoveAfterY(float y) {
        if (0 == moveAfterY) moveAfterY = y;
    }

    public static void setDiffView(boolean isDiff) {
        diffView = isDiff;
    }

    /**
     * Moves this instance to the shared stored position. When diffView is set, the view is lifted
     * by its child's height, measured unconstrained first if not yet measured; for example, a
     * stored y of 1500 and a 120 px child give a y of 1380.
     */
    public void updateXY() {
        int height = 0;
        if (diffView) {
            View view = getChildAt(0);
            if (view.getMeasuredHeight() == 0) view.measure(0, 0);
            height = view.getMeasuredHeight();
        }
        setX(moveAfterX);
        setY(moveAfterY - height);
    }

    /**
     * 渲染悬浮按钮的内容视图；在构造方法中调用
     *
     * @param view
     */
    public abstract void renderView(View view);

    /**
     * 悬浮按钮的布局id，返回-1时使用getLayoutView
     */
    public int getLayoutId() {
        return -1;
    }

    public View getLayoutView() {
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that onLayout and updateXY can use their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //这里只支持一个子View
        View view = getChildAt(0);
        // Only the first child is placed, at this view's origin; any others get no layout.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }


    /**
     * Lets a drag start even when the press lands on a clickable child. Once movement passes the
     * slop, returning true takes the gesture from the child, so its click does not fire, and later
     * events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        //移动事件时的位移偏移
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                lastX = rawX;
                lastY = rawY;
                //初始化父控件的高和宽
                if (getParent() != null) {
                    if (getParent() instanceof ViewGroup) {
                        ViewGroup view = (ViewGroup) getParent();
                        this.parentHeight = view.getHeight();
                        this.parentWidth = view.getWidth();
                    } else {
                        // A parent that is not a ViewGroup falls back to the screen size, which
                        // requires the context to be a BaseActivity.
                        this.parentHeight = Utils.getScreenHeight(((BaseActivity) getContext()));
                        this.parentWidth = Utils.getScreenWidth((BaseActivity) getContext());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement beyond the touch slop starts a drag; smaller finger jitter is still
                // treated as a tap.
                boolean wasDrag = isDrag;
                isDrag = parentWidth > 0 && parentHeight > 0;
                if (isDrag) {
                    // lastX and lastY advance only when the view actually moves, so jitter below
                    // the slop adds up from the press point. With a slop of 8, a move of (3,4)
                    // gives a distance of 5 and no drag; a later total of (6,8) gives 10, so the
                    // view jumps by 6 and 8.
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;

                    //移动的阈值，小于此像素点认为是点击click (一般由于手抖导致）
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    isDrag = wasDrag || distance > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (isDrag) {
                        float x = getX() + dx;
                        float y = getY() + dy;
                        //检测是否到达边缘
                        x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                        y = y < 0 ? 0 : y > parentHeight - getHeight() ? parentHeight - getHeight() : y;
                        setX(x);
                        setY(y);
                        lastX = rawX;
                        lastY = rawY;
                        // Saved to the shared static position for updateXY on other instances.
                        moveAfterX = getX();
                        moveAfterY = getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ending the gesture clears the flag so the next press starts as a possible click
                // again.
                isDrag = false;
                break;
            default:
                break;
        }
        return isDrag;
    }


    /**
     * Applies the same drag handling as onInterceptTouchEvent to presses that reach this view
     * directly. On ACTION_DOWN isDrag is false, so the view keeps the gesture only if super
     * handles it, for example when the view is clickable.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        //移动事件时的位移偏移
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                lastX = rawX;
                lastY = rawY;
                //初始化父控件的高和宽
                if (getParent() != null) {
                    if (getParent() instanceof ViewGroup) {
                        ViewGroup view = (ViewGroup) getParent();
                        this.parentHeight = view.getHeight();
                        this.parentWidth = view.getWidth();
                    } else {
                        // Here the fallback requires a FragmentActivity context.
                        this.parentHeight = Utils.getScreenHeight(((FragmentActivity) getContext()));
                        this.parentWidth = Utils.getScreenWidth((FragmentActivity) getContext());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean wasDrag = isDrag;
                isDrag = parentWidth > 0 && parentHeight > 0;
                if (isDrag) {
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;

                    //移动的阈值，小于此像素点认为是点击click (一般由于手抖导致）
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    isDrag = wasDrag || distance > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (isDrag) {
                        float x = getX() + dx;
                        float y = getY() + dy;
                        //检测是否到达边缘
                        x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                        y = y < 0 ? 0 : y > parentHeight - getHeight() ? parentHeight - getHeight() : y;
                        setX(x);
                        setY(y);
                        lastX = rawX;
                        lastY = rawY;
                        moveAfterX = getX();
                        moveAfterY = getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a drag the view shows as unpressed, and isDrag stays set until the next
                // press.
                setPressed(!isDrag);
                break;
            default:
                break;
        }
        // The release of a drag skips super, so no click is performed; without a drag, super
        // handles the event as usual.
        ret = isDrag || super.onTouchEvent(event);
        return ret;
    }


}
