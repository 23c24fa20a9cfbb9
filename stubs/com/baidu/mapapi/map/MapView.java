/*
 * Stand-in for the Baidu map SDK's MapView, written for this project: only the members the app calls. A frame that
 * owns one BaiduMap, which keeps overlays, listeners and status; it draws no map tiles. A shown InfoWindow's view is
 * placed in this frame.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here because nothing is drawn, whereas the SDK's view resumes and pauses its map
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
