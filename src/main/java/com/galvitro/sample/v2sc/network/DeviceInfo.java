/*
 * Holds a camera's model and firmware version as read-only texts; the constructor turns a null
 * argument into an empty string, so both getters never return null.
 */
package com.galvitro.sample.v2sc.network;

/**
 * What the camera says about itself; empty texts when it could not be asked.
 */
public class DeviceInfo {
    private final String model;
    private final String deviceVersion;

    public DeviceInfo(String model, String deviceVersion) {
        this.model = model == null ? "" : model;
        this.deviceVersion = deviceVersion == null ? "" : deviceVersion;
    }

    public String getModel() {
        return model;
    }

    /** The firmware version. */
    public String getDeviceVersion() {
        return deviceVersion;
    }
}
