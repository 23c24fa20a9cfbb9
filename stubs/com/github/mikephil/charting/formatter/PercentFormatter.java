/*
 * Stand-in for MPAndroidChart's PercentFormatter, written for this project: only the members the app calls (the
 * constructor). It marks the chart's values as shown in percent.
 */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
