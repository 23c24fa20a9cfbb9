/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory, written for this project: only the members the app calls.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    /**
     * The resource id is ignored, whereas the SDK loads that image for the marker.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
