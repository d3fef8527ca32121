/*
 * Immutable holder that GLPhotoView reads: it draws the bitmap and levels it with each angle that
 * is not null.
 */
package com.galvitro.sample.v2sc.model;

import android.graphics.Bitmap;

/**
 * A panorama picture and the camera's attitude when it was taken (degrees; null where unknown).
 */
public class Photo {
    private final Bitmap photo;
    private final Double yaw;
    private final Double pitch;
    private final Double roll;

    /**
     * A photo with no attitude; GLPhotoView shows it without any levelling rotation.
     */
    public Photo(Bitmap photo) {
        this(photo, null, null, null);
    }

    public Photo(Bitmap photo, Double yaw, Double pitch, Double roll) {
        this.photo = photo;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public Bitmap getPhoto() {
        return photo;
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
