/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor, written for this project: a marker icon.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
