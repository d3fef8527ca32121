/*
 * Shows a picture whose position and zoom are kept in four numbers: fitScale, which fits the
 * picture's natural size to the view, scale, the user's zoom on top of it, and transX/transY, the
 * picture's top-left corner in view pixels. Touches go to a ScaleGestureDetector and a
 * GestureDetector; pinch, double tap, drag and fling all end in zoomBy or moveBy, which clamp the
 * values and rebuild the matrix through applyMatrix. resetToFit sets the starting values whenever
 * the picture, the size or the fit type changes. A helper Animator runs while the view is attached
 * and can wait on onDraw through the drawLock handshake.
 */
package com.example.baselibrary.independent.gestureimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers or a double tap, moved with one finger
 * and flung. The picture starts fitted in the view (scale 1); the scale stays within the min and
 * max scale (not below 1 while strict). A single tap is a click. A parent pager may take the
 * gesture once the picture's edge is reached (isLeft / isRight, canScrollHorizontally).
 */
public class GestureImageView extends ImageView {

    /**
     * One matrix is reused for every frame and rebuilt from scratch in applyMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final Object drawLock = new Object();
    /**
     * Set by onDraw and cleared by waitForDraw, always under drawLock, so each draw is taken by at
     * most one wait.
     */
    private boolean drawn;

    private float minScale = 1f;
    private float maxScale = 5f;
    private boolean strict = true;
    /** CENTER_CROP fills the view with the fitted picture; any other type fits it inside. */
    private boolean cropFit;

    /** Scale relative to the fitted picture. */
    private float scale = 1f;
    /**
     * Factor from the drawable's natural size to its fitted size; the picture is drawn at fitScale
     * * scale.
     */
    private float fitScale = 1f;
    private float transX;
    private float transY;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private Animator animator;
    private FlingAnimation flingAnimation;
    private float lastX;
    private float lastY;
    /**
     * Stays false while the ImageView constructor runs, because that constructor can call the
     * overridden setters before this class's field initializers have run, when drawMatrix is still
     * null.
     */
    private boolean ready;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so repeated events multiply;
                // zoomBy clamps the result.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin treats a scale that has only drifted slightly above 1 as fitted.
                // Example: at scale 1 the target is 2, or maxScale if that is lower; any zoom
                // above 1.01 returns to 1.
                float target = scale > 1.01f ? 1f : Math.min(2f, maxScale);
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fitted picture doesn't fling, and returning false leaves the gesture
                // unhandled.
                if (scale > 1f) {
                    startFling(velocityX, velocityY);
                    return true;
                }
                return false;
            }
        });
        flingAnimation = new FlingAnimation();
        flingAnimation.setListener(new FlingAnimationListener() {
            @Override
            public void onMove(final float dx, final float dy) {
                // Each step is posted to the view's thread, because moveBy changes fields and the
                // image matrix, which the view's thread uses.
                post(new Runnable() {
                    @Override
                    public void run() {
                        moveBy(dx, dy);
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
        ready = true;
    }

    // ------------------------------------------------------------------ settings

    /** While strict the picture can't be made smaller than fitted. */
    public void setStrict(boolean strict) {
        this.strict = strict;
        // Applying the bounds at once pulls the current zoom into the new range around the view's
        // centre.
        applyScaleBounds();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        applyScaleBounds();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        applyScaleBounds();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view places its picture itself; the type only chooses how the picture is fitted.
        super.setScaleType(ScaleType.MATRIX);
        cropFit = scaleType == ScaleType.CENTER_CROP;
        if (ready) {
            resetToFit();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (ready) {
            resetToFit();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (ready) {
            resetToFit();
        }
    }

    // ------------------------------------------------------------------ position

    /** The picture's left edge is in view: there is nothing more to see on the left. */
    public boolean isLeft() {
        // The 1 px margin absorbs float rounding after clamping.
        return transX >= -1f;
    }

    /** The picture's right edge is in view: there is nothing more to see on the right. */
    public boolean isRight() {
        return transX + scaledWidth() <= getWidth() + 1f;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A picture no wider than the view can't scroll either way, so a parent pager gets the
        // swipe. A positive direction means showing more on the right.
        if (scaledWidth() <= getWidth() + 1f) {
            return false;
        }
        return direction > 0 ? !isRight() : !isLeft();
    }

    // ------------------------------------------------------------------ drawing, for the Animator

    /** Asks for a new frame. */
    public void redraw() {
        // postInvalidate can be called from any thread, which redraw needs as a call from the
        // Animator.
        postInvalidate();
    }

    /** Waits until the view has drawn or the time (ms) is up; tells whether it drew. */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        synchronized (drawLock) {
            // If a draw already happened since the last call, this returns at once without
            // waiting.
            if (!drawn) {
                drawLock.wait(timeout);
            }
            boolean result = drawn;
            drawn = false;
            return result;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (drawLock) {
            drawn = true;
            drawLock.notifyAll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The Animator is created and started once per attachment and finished on detach, so a
        // view that is attached again gets a new one.
        if (animator == null) {
            animator = new Animator(this, "GestureImageViewAnimator");
            animator.setDaemon(true);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.finish();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change throws away the zoom and fits the picture again.
        resetToFit();
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture the view behaves like a plain ImageView.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event before the switch, so pinches, taps and flings are found
        // even when the switch ignores the event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    // A new touch stops a running animation, such as a fling.
                    animator.cancel();
                }
                lastX = event.getX();
                lastY = event.getY();
                if (parent != null && scale > 1f) {
                    // While zoomed in, the parent is first kept from taking the gesture, so a drag
                    // pans the picture; the move branch may release it later.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (parent != null) {
                    // A second finger means a pinch, which the parent must not take.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays is used as the new reference point, so the next move
                // doesn't jump by the distance between the two fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves pan, and never during a pinch; lastX and lastY are updated
                // anyway, so panning resumes from the current point.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (parent != null && event.getPointerCount() == 1) {
                        // At the edge in the drag's direction the parent may take the gesture.
                        boolean atEdge = dx > 0 ? isLeft() : dx < 0 && isRight();
                        // Example: dragging right (dx > 0) would show more on the left; if the
                        // left edge is already in view and the move is mostly horizontal, the
                        // parent may intercept and turn the page.
                        if (atEdge && Math.abs(dx) > Math.abs(dy)) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    moveBy(dx, dy);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (scale < 1f && strict) {
                    zoomBy(1f / scale, getWidth() / 2f, getHeight() / 2f);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ------------------------------------------------------------------ matrix work

    private void startFling(float velocityX, float velocityY) {
        // Without an attached Animator there is nothing to run the fling on, so it is dropped.
        if (animator == null) {
            return;
        }
        flingAnimation.setVelocityX(velocityX);
        flingAnimation.setVelocityY(velocityY);
        animator.play(flingAnimation);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The factor actually applied is taken from the clamped target. Example: at scale 4 with
        // maxScale 5, a factor of 2 becomes 1.25.
        float target = clampScale(scale * factor);
        float applied = target / scale;
        // At a limit nothing changes, so the matrix isn't rebuilt.
        if (applied == 1f) {
            return;
        }
        // Keeps the picture point under the focus fixed. Example: transX 0, focusX 100 and a
        // factor of 2 give transX -100, so the point that was at 100 is still drawn at -100 + 200
        // = 100.
        transX = focusX - (focusX - transX) * applied;
        transY = focusY - (focusY - transY) * applied;
        scale = target;
        clampTranslation();
        applyMatrix();
    }

    private void moveBy(float dx, float dy) {
        transX += dx;
        transY += dy;
        clampTranslation();
        applyMatrix();
    }

    private void resetToFit() {
        Drawable drawable = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no picture, no usable size or no natural size, the identity matrix is used and all
        // zoom values are reset.
        if (drawable == null || vw <= 0 || vh <= 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            fitScale = 1f;
            scale = 1f;
            transX = 0;
            transY = 0;
            drawMatrix.reset();
            setImageMatrix(drawMatrix);
            return;
        }
        float sx = vw / (float) drawable.getIntrinsicWidth();
        float sy = vh / (float) drawable.getIntrinsicHeight();
        // Example: a 1080x1920 view and a 540x540 picture give sx 2 and sy about 3.56. Fitting
        // inside uses 2 (1080x1080, transY 420); CENTER_CROP uses 3.56 (1920 wide, transX -420).
        fitScale = cropFit ? Math.max(sx, sy) : Math.min(sx, sy);
        scale = 1f;
        transX = (getWidth() - scaledWidth()) / 2f;
        transY = (getHeight() - scaledHeight()) / 2f;
        applyMatrix();
    }

    private void applyScaleBounds() {
        float clamped = clampScale(scale);
        if (clamped != scale) {
            zoomBy(clamped / scale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    private float clampScale(float value) {
        // While strict, the lower bound is at least 1, and the upper bound is never below the
        // lower. Example: strict with maxScale 0.8 pins the scale at 1.
        float min = strict ? Math.max(1f, minScale) : minScale;
        float max = Math.max(min, maxScale);
        return Math.max(min, Math.min(max, value));
    }

    private void clampTranslation() {
        float w = scaledWidth();
        float h = scaledHeight();
        // A side shorter than the view is centred; a longer side may move only until its edge
        // meets the view's edge. Example: a picture 2160 wide in a 1080 view keeps transX between
        // -1080 and 0.
        if (w <= getWidth()) {
            transX = (getWidth() - w) / 2f;
        } else {
            transX = Math.max(getWidth() - w, Math.min(0, transX));
        }
        if (h <= getHeight()) {
            transY = (getHeight() - h) / 2f;
        } else {
            transY = Math.max(getHeight() - h, Math.min(0, transY));
        }
    }

    private float scaledWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicWidth() * fitScale * scale;
    }

    private float scaledHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicHeight() * fitScale * scale;
    }

    private void applyMatrix() {
        drawMatrix.reset();
        // Scaling comes before translating, so transX and transY stay in view pixels rather than
        // being scaled too.
        drawMatrix.postScale(fitScale * scale, fitScale * scale);
        drawMatrix.postTranslate(transX, transY);
        setImageMatrix(drawMatrix);
        invalidate();
    }
}
