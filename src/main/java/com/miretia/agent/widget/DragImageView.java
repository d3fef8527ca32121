/*
 * Makes a FrameLayout float over a RelativeLayout as a draggable button. attachView places it at
 * the lower right. onInterceptTouchEvent sends every touch to onTouchEvent, which records where
 * the finger and the view were at down and moves the view by the finger's travel once it passes
 * the touch slop. On up, the view either slides horizontally to the nearer parent edge or, if no
 * drag began, performClick runs. The fields hold the state of one gesture, from down until up or
 * cancel.
 */
package com.miretia.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A floating holder for a button image: attachView puts it at the lower right of a
 * RelativeLayout, the finger drags it around inside that layout, on release it moves to the nearer
 * side, and a tap without dragging is a click.
 */
public class DragImageView extends FrameLayout {

    /**
     * Pixels the finger must travel from the down point, on either axis, before the gesture counts
     * as a drag; read once from the system's scaled slop for this display.
     */
    private final int touchSlop;
    /**
     * Finger position in screen coordinates at down; raw coordinates are used because the view
     * itself moves during the drag, so view-relative coordinates would shift under the finger.
     */
    private float downRawX, downRawY;
    /**
     * The view's x and y in its parent at down; each move sets the view to these plus the finger's
     * raw delta.
     */
    private float startX, startY;
    /**
     * Becomes true once the slop is passed; on up it chooses between snapping to an edge and
     * clicking.
     */
    private boolean dragging;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /** Adds this view to the parent, at the lower right corner; a former parent lets go of it first. */
    public void attachView(RelativeLayout parent) {
        // Detaching first means a second attachView, or one with a new parent, never leaves the
        // view in two parents; addView throws for a child that already has one.
        dettachView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 16dp in pixels, e.g. 48 px at density 3, giving a 48 px right margin and a 288 px bottom
        // margin (six times as much).
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        params.rightMargin = margin;
        params.bottomMargin = margin * 6;
        parent.addView(this, params);
    }

    /** Removes this view from its parent. */
    public void dettachView() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The holder handles every touch itself, so the image inside never takes the click.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Null when the view isn't inside a ViewGroup; moves and the edge snap are then skipped,
        // but a tap still clicks.
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example with a 24 px slop: a finger drifting 10 px right and 5 px down stays a
                // tap; once either delta exceeds 24 the drag starts and the pressed look is
                // dropped, so a drag never shows as a press.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    // Keeps the view inside the parent: x runs from 0 to parent width minus view
                    // width, e.g. 0..900 for a 180 px view in a 1080 px parent.
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    if (parent != null) {
                        // Decides by the view's centre: in a 1080 px parent a 180 px view at x 400
                        // has its centre at 490, left of 540, so it slides to 0; at x 500 the
                        // centre 590 sends it to 900. Only x animates; y stays where the finger
                        // left it.
                        float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f
                                ? 0 : parent.getWidth() - getWidth();
                        animate().x(targetX).setDuration(200).start();
                    }
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither clicks nor snaps; the view stays where the last move
                // put it.
                setPressed(false);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * When the view is wider or taller than its parent, max falls below min and the view is pinned
     * at 0 on that axis.
     */
    private static float clamp(float value, float min, float max) {
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
