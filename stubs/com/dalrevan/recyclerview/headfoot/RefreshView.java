/*
 * Stand-in for dalrevan's headfoot.RefreshView, written for this project: only the type adapter/pulltorefresh/* names.
 * The line that shows the refresh state.
 */
package com.dalrevan.recyclerview.headfoot;

import android.content.Context;
import android.widget.TextView;

public class RefreshView extends TextView {
    public RefreshView(Context context) {
        super(context);
    }
}
