// Stand-in for the Tencent location SDK's TencentLocationListener (the SDK loads native code and fails bytecode checks on the JVM).
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
