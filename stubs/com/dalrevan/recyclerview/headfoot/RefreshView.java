/*
 * Small working replacement of dalrevan's headfoot.RefreshView, written for this project: only what
 * adapter/pulltorefresh/* uses. The line that shows the refresh state, starting on refresh_state_normal.
 */
package com.dalrevan.recyclerview.headfoot;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dalrevan.recyclerview.R;

public class RefreshView extends TextView {
    public RefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.refresh_state_normal);
    }
}
