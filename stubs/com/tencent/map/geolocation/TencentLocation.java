// Stand-in for the Tencent location SDK's TencentLocation (the SDK loads native code and fails bytecode checks on the JVM):
// one position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;
    int ERROR_UNKNOWN = 404;

    String getProvider();

    double getLatitude();

    double getLongitude();

    String getAddress();
}
