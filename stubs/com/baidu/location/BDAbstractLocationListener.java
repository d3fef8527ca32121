// Stand-in for the Baidu location SDK's BDAbstractLocationListener (not served): gets each location fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
