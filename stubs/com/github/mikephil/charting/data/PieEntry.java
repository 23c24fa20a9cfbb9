/*
 * Stand-in for MPAndroidChart's PieEntry, written for this project: only the members the app calls. A slice value
 * with its label.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }
}
