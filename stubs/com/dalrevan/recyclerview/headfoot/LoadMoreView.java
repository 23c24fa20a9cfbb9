/*
 * Small working replacement of dalrevan's headfoot.LoadMoreView, written for this project: only what
 * adapter/pulltorefresh/* uses. The line that shows the load-more state, starting on loadmore_state_normal.
 */
package com.dalrevan.recyclerview.headfoot;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dalrevan.recyclerview.R;

public class LoadMoreView extends TextView {
    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.loadmore_state_normal);
    }
}
