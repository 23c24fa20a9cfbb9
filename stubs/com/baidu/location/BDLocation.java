/*
 * Stand-in for the Baidu location SDK's BDLocation, written for this project: only the members the app calls. A fix
 * made by LocationClient.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy, in metres. */
    public float getRadius() {
        return radius;
    }
}
