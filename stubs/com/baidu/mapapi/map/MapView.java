// Stand-in for the Baidu map SDK's MapView (not served): no map tiles; draws the markers the app adds at their points,
// shows the info window, and turns drags into map moves and taps into marker or map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEAE2);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, like onPause below, while the Baidu MapView resumes and pauses its map
     * rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only calls clear on the map here, while the Baidu MapView destroys the whole map.
     */
    public void onDestroy() {
        map.clear();
    }

    /**
     * Only records the flag, which nothing in this class reads and no zoom buttons are drawn,
     * unlike the Baidu MapView, which shows or hides its zoom controls.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Ignores the point in this stub; the Baidu MapView moves its zoom controls there.
     */
    public void setZoomControlsPosition(Point point) {
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void onMapChanged() {
        InfoWindow window = map.getInfoWindow();
        if (window != null) {
            placeInfoWindow(window);
        }
        invalidate();
    }

    Rect markerBounds(Marker marker) {
        Point p = map.toScreen(marker.getPosition());
        Bitmap bitmap = marker.getIcon().getBitmap(getContext());
        int w = bitmap != null ? bitmap.getWidth() : 0;
        int h = bitmap != null ? bitmap.getHeight() : 0;
        int left = p.x - Math.round(w * marker.anchorX);
        int top = p.y - Math.round(h * marker.anchorY);
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onMapChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers()) {
            Bitmap bitmap = marker.getIcon().getBitmap(getContext());
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            Rect r = markerBounds(marker);
            paint.setAlpha(Math.round(marker.alpha * 255));
            canvas.drawBitmap(bitmap, r.left, r.top, paint);
        }
    }

    void showInfoWindow(InfoWindow window) {
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeInfoWindow(window);
    }

    void hideInfoWindow(InfoWindow window) {
        removeView(window.view);
    }

    private void placeInfoWindow(InfoWindow window) {
        View v = window.view;
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        Point p = map.toScreen(window.position);
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.leftMargin = p.x - v.getMeasuredWidth() / 2;
        lp.topMargin = p.y + window.yOffset - v.getMeasuredHeight();
        v.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.notifyStatusChanged(BaiduMap.REASON_GESTURE);
                } else {
                    map.tap(event.getX(), event.getY());
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.notifyStatusChanged(BaiduMap.REASON_GESTURE);
                }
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
}
