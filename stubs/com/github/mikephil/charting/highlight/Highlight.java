/*
 * Stand-in for MPAndroidChart's Highlight, written for this project: the app only names the type.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
