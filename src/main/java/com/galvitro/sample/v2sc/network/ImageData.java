/*
 * Immutable holder pairing a downloaded picture's bytes with its yaw, pitch and roll; the angles
 * are boxed Double so a missing value can be null, and the byte array is kept and returned as
 * given, not copied.
 */
package com.galvitro.sample.v2sc.network;

/**
 * A picture downloaded from the camera, with the camera's attitude when it was taken (null where
 * the file does not say).
 */
public class ImageData {
    private final byte[] rawData;
    private final Double yaw;
    private final Double pitch;
    private final Double roll;

    public ImageData(byte[] rawData, Double yaw, Double pitch, Double roll) {
        this.rawData = rawData;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public Double getYaw() {
        return yaw;
    }

    public Double getPitch() {
        return pitch;
    }

    public Double getRoll() {
        return roll;
    }
}
