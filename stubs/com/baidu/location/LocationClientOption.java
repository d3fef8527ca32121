// Stand-in for the Baidu location SDK's LocationClientOption (not served): how a LocationClient asks for fixes.
package com.baidu.location;

public class LocationClientOption {
    /**
     * Location mode and address settings are absent here.
     */
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 one fix is given per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
