/*
 * Small working replacement of jingchen's pull-to-refresh Pullable, written for this project: only the members the
 * app calls. The child of a PullToRefreshLayout tells it whether it can be pulled down (at its top) or up (at its end).
 */
package com.jingchen.pulltorefresh;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
