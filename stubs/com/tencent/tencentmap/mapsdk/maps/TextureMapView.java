// Stand-in for the Tencent map SDK's TextureMapView (its native renderer can't load on the JVM): a plain view over the
// TencentMap it holds; draws nothing; a tap on a marker's point reaches the app's marker listener.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final TencentMap map = new TencentMap();
    private final int touchSlop;
    private float downX, downY;
    private boolean opaque = true;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the map's surface hides what is behind it; nothing is drawn either way. */
    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * Empty in this stub; in the SDK these lifecycle calls start, resume, pause and stop the map's
     * rendering.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    float density = getResources().getDisplayMetrics().density;
                    map.tap(map.markerAt(event.getX(), event.getY(), getWidth(), getHeight(), density, 24 * density));
                }
                return true;
            default:
                return true;
        }
    }
}
