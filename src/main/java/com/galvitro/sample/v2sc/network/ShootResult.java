/*
 * Success, or one of three failure causes a shot request reports.
 */
package com.galvitro.sample.v2sc.network;

/**
 * How asking the camera for a shot ended.
 */
public enum ShootResult {
    SUCCESS,
    FAIL_CAMERA_DISCONNECTED,
    FAIL_STORE_FULL,
    FAIL_DEVICE_BUSY
}
