/*
 * Stand-in for the Baidu map SDK's OverlayOptions, written for this project: the type of what BaiduMap.addOverlays
 * takes.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
