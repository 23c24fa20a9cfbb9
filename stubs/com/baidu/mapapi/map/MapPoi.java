/*
 * Stand-in for the Baidu map SDK's MapPoi, written for this project: the app only names the type.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
