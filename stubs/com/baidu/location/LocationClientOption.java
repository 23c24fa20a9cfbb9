/*
 * Stand-in for the Baidu location SDK's LocationClientOption, written for this project: only the members the app
 * calls.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The coordinate type is ignored here, so fixes keep the coordinates Android's LocationManager
     * reports; the SDK's client converts its fixes to the named type.
     */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 there is a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
