// Stand-in for the Baidu location SDK's LocationClient (not served): a device position service; the position comes from the
// system property "standin.location" ("latitude,longitude", bd09ll), else each fix reports that there is no location (type 62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "standin.location";

    private static volatile boolean agreePrivacy;
    private static int fixCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            for (BDAbstractLocationListener l : new ArrayList<>(abstractListeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    /** Whether the user agreed to the location privacy terms; without it no position is given. */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) {
            abstractListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        String id;
        synchronized (LocationClient.class) {
            id = String.valueOf(++fixCount);
        }
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (agreePrivacy && setting != null) {
            String[] parts = setting.split(",");
            if (parts.length == 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    // With GPS on, every fix here is reported as a satellite fix. The SDK can
                    // still give network fixes then, when no satellite fix is had.
                    int type = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                    // The property is read as bd09ll, but it is returned unconverted and labelled
                    // with whatever coordinate type the option asks for. The SDK converts the fix
                    // into the requested type.
                    return new BDLocation(type, lat, lng, option.coorType, id);
                } catch (NumberFormatException ignored) {
                    // an unreadable setting is no position
                }
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, BDLocation.NO_VALUE, BDLocation.NO_VALUE, option.coorType, id);
    }
}
