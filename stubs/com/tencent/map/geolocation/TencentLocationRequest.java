// Stand-in for the Tencent location SDK's TencentLocationRequest (the SDK loads native code and fails bytecode checks on the JVM):
// how often fixes are wanted.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 10_000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
