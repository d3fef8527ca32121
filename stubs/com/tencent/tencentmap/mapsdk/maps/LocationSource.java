// Stand-in for the Tencent map SDK's LocationSource (its native renderer can't load on the JVM): the app's source of the
// own position, which the map activates while its own-position layer is on.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
