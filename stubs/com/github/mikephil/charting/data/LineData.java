/*
 * Stand-in for MPAndroidChart's LineData, written for this project: only the members the app calls.
 */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet dataSet) {
        super(dataSet);
    }
}
