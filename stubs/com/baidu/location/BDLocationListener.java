/*
 * Stand-in for the Baidu location SDK's BDLocationListener, written for this project: only the members the app
 * implements.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
