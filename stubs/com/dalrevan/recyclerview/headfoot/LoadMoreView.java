/*
 * Stand-in for dalrevan's headfoot.LoadMoreView, written for this project: only the type adapter/pulltorefresh/*
 * names. The line that shows the load-more state.
 */
package com.dalrevan.recyclerview.headfoot;

import android.content.Context;
import android.widget.TextView;

public class LoadMoreView extends TextView {
    public LoadMoreView(Context context) {
        super(context);
    }
}
