/*
 * Stand-in for the Baidu map SDK's InfoWindow, written for this project: only the members the app calls.
 * A view shown over a point of the map, moved yOffset pixels down (up when negative).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
