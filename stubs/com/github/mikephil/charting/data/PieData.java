/*
 * Stand-in for MPAndroidChart's PieData, written for this project: only the members the app calls.
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
