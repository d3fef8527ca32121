// Stand-in for the Tencent location SDK's TencentLocationManager (the SDK loads native code and fails bytecode checks on the
// JVM): a device position service; the position comes from the system property "standin.location" ("latitude,longitude")
// with the address in "standin.location.address", else each fix reports that there is no location (error 404); no fix
// before the user agreed to the location privacy terms (setUserAgreePrivacy).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final String LOCATION_PROPERTY = "standin.location";
    public static final String ADDRESS_PROPERTY = "standin.location.address";

    private static TencentLocationManager instance;
    private static volatile boolean agreePrivacy;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new LinkedHashMap<>();
    private int coordinateType;

    private TencentLocationManager() {
    }

    /** Whether the user agreed to the location privacy terms; without it no position is given. */
    public static void setUserAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * The context is ignored in this stub; the SDK uses it to reach the device's location
     * services.
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * Only stored in this stub, so fixes keep the property's numbers as given; the SDK returns its
     * fixes in the chosen coordinate system.
     */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** Starts fixes for the listener: one now, then one every interval; 0 when started. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (request == null || listener == null) {
            return 1;
        }
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                Fix location = Fix.current();
                listener.onLocationChanged(location, location == null ? TencentLocation.ERROR_UNKNOWN : TencentLocation.ERROR_OK,
                        location == null ? "no location" : "OK");
                if (updates.get(listener) == this) {
                    handler.postDelayed(this, Math.max(1000, request.interval));
                }
            }
        };
        updates.put(listener, fix);
        handler.post(fix);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable fix = updates.remove(listener);
        if (fix != null) {
            handler.removeCallbacks(fix);
        }
    }

    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String address;

        private Fix(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        static Fix current() {
            String value = System.getProperty(LOCATION_PROPERTY);
            if (value == null || !agreePrivacy) {
                return null;
            }
            String[] parts = value.split(",");
            try {
                return new Fix(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                        System.getProperty(ADDRESS_PROPERTY, ""));
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        public String getProvider() {
            return "network";
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getAddress() {
            return address;
        }
    }
}
