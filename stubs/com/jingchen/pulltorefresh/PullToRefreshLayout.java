/*
 * Small working replacement of jingchen's PullToRefreshLayout, written for this project: only the members the app
 * calls. A FrameLayout around the list, its child that implements Pullable. Dragging down while the child can be
 * pulled down moves it down; let go past the threshold, it stays open on "正在刷新…" and onRefresh is called.
 * Dragging up does the same for onLoadMore while pull-up is enabled. refreshFinish/loadmoreFinish close it again.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /** The way passed to OnPullProcessListener: pulled down to refresh, or up to load more. */
    private static final int WAY_REFRESH = 1;
    private static final int WAY_LOAD_MORE = 2;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** Follows a pull: pullView is the state line shown above (refresh) or below (load more) the list. */
    public interface OnPullProcessListener {
        /** A pull begins. */
        void onStart(View pullView, int way);

        /** Pulled past the threshold: letting go now starts the work. */
        void onPrepare(View pullView, int way);

        /** Let go past the threshold: refreshing or loading. */
        void onHandling(View pullView, int way);

        /** The work ended and the list is back in place. */
        void onFinish(View pullView, int way);

        /** The pulled distance changed (0 when back in place). */
        void onPull(View pullView, float pullDistance, int way);
    }

    private final TextView headView;
    private final TextView footView;
    private final float threshold;
    private OnPullListener onPullListener;
    private OnPullProcessListener processListener;
    private boolean pullUpEnable = true;
    private float lastY;
    /** How far the list is moved: above 0 pulled down, below 0 pulled up. */
    private float offset;
    private boolean ready;
    private boolean working;
    private boolean gestureTaken;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * getResources().getDisplayMetrics().density;
        headView = addStateView(context, Gravity.TOP);
        footView = addStateView(context, Gravity.BOTTOM);
    }

    private TextView addStateView(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) threshold, gravity));
        return view;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.onPullListener = listener;
    }

    public void setOnRefreshProcessListener(OnPullProcessListener listener) {
        this.processListener = listener;
    }

    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
    }

    /** The list: the child that implements Pullable. */
    public View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void refreshFinish(int refreshResult) {
        finish(WAY_REFRESH);
    }

    public void loadmoreFinish(int loadmoreResult) {
        finish(WAY_LOAD_MORE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                gestureTaken = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The list follows the finger at half its speed.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (!working) {
                    Pullable pullable = (Pullable) getPullableView();
                    if (offset > 0 || offset == 0 && dy > 0 && pullable.canPullDown()) {
                        pull(Math.max(0, offset + dy), WAY_REFRESH);
                    } else if (offset < 0 || offset == 0 && dy < 0 && pullUpEnable && pullable.canPullUp()) {
                        pull(Math.min(0, offset + dy), WAY_LOAD_MORE);
                    }
                }
                if (offset != 0 && !working && !gestureTaken) {
                    // From here on the gesture moves the layout, not the list.
                    gestureTaken = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (gestureTaken) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset != 0 && !working) {
                    release();
                }
                if (gestureTaken) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void pull(float to, int way) {
        TextView view = way == WAY_REFRESH ? headView : footView;
        if (offset == 0 && to != 0 && processListener != null) {
            processListener.onStart(view, way);
        }
        boolean wasReady = ready;
        offset = to;
        ready = Math.abs(offset) >= threshold;
        if (way == WAY_REFRESH) {
            view.setText(ready ? "松开刷新" : "下拉刷新");
        } else {
            view.setText(ready ? "松开加载更多" : "上拉加载更多");
        }
        place();
        if (processListener != null) {
            if (ready && !wasReady) {
                processListener.onPrepare(view, way);
            }
            processListener.onPull(view, Math.abs(offset), way);
        }
    }

    private void release() {
        int way = offset > 0 ? WAY_REFRESH : WAY_LOAD_MORE;
        if (!ready) {
            pull(0, way);
            return;
        }
        // Stays open on the state line until the screen calls refreshFinish/loadmoreFinish.
        working = true;
        offset = way == WAY_REFRESH ? threshold : -threshold;
        TextView view = way == WAY_REFRESH ? headView : footView;
        view.setText(way == WAY_REFRESH ? "正在刷新…" : "正在加载…");
        place();
        if (processListener != null) {
            processListener.onHandling(view, way);
        }
        if (onPullListener != null) {
            if (way == WAY_REFRESH) {
                onPullListener.onRefresh(this);
            } else {
                onPullListener.onLoadMore(this);
            }
        }
    }

    /** Closes at once; the result only chose the words the original flashed while closing. */
    private void finish(int way) {
        working = false;
        ready = false;
        offset = 0;
        place();
        if (processListener != null) {
            TextView view = way == WAY_REFRESH ? headView : footView;
            processListener.onFinish(view, way);
            processListener.onPull(view, 0, way);
        }
    }

    private void place() {
        View list = getPullableView();
        if (list != null) {
            list.setTranslationY(offset);
        }
        headView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
