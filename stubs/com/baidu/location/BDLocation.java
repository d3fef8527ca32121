// Stand-in for the Baidu location SDK's BDLocation (not served): one location fix, or the report that there is none.
package com.baidu.location;

public class BDLocation {
    /** A fix from satellites. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be had (no position source, or not permitted). */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** What the SDK reports for a coordinate it does not have. */
    public static final double NO_VALUE = 4.9E-324;

    private final int locType;
    private final double latitude;
    private final double longitude;
    /**
     * The coordinate type is stored, but this stub has no getter for it, unlike the SDK's
     * BDLocation, which has getCoorType.
     */
    private final String coorType;
    private final String locationId;

    BDLocation(int locType, double latitude, double longitude, String coorType, String locationId) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
        this.locationId = locationId;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocationID() {
        return locationId;
    }
}
