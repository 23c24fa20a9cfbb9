/*
 * Stand-in for MPAndroidChart's Entry, written for this project: only the members the app calls. One point (x, y).
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
