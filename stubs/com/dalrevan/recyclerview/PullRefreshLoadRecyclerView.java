/*
 * Small working replacement of dalrevan's PullRefreshLoadRecyclerView, written for this project: only what
 * adapter/pulltorefresh/* extends and overrides. A RecyclerView whose LoadRefreshAdapter is told to refresh when the
 * list is pulled down at its top and to load more when it is scrolled to its end; the state views it passes along
 * show the library's refresh_state_* / loadmore_state_* strings.
 */
package com.dalrevan.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalrevan.recyclerview.headfoot.LoadMoreView;
import com.dalrevan.recyclerview.headfoot.RefreshView;

public class PullRefreshLoadRecyclerView extends RecyclerView {

    public abstract static class LoadRefreshAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public void onRefresh(PullRefreshLoadRecyclerView parent, RefreshView refreshView) {
        }

        public void onLoadMore(PullRefreshLoadRecyclerView parent, LoadMoreView loadMoreView) {
        }
    }

    private final RefreshView refreshView;
    private final LoadMoreView loadMoreView;
    private final float threshold;
    private float downY;
    private boolean atEnd;

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshView = new RefreshView(context);
        loadMoreView = new LoadMoreView(context);
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (getAdapter() instanceof LoadRefreshAdapter) {
            boolean pulled = !canScrollVertically(-1) && e.getY() - downY >= threshold;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    refreshView.setText(pulled ? R.string.refresh_state_ready : R.string.refresh_state_normal);
                    break;
                case MotionEvent.ACTION_UP:
                    if (pulled) {
                        refreshView.setText(R.string.refresh_state_loading);
                        ((LoadRefreshAdapter<?>) getAdapter()).onRefresh(this, refreshView);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        boolean end = !canScrollVertically(1);
        if (end && !atEnd && dy > 0 && getAdapter() instanceof LoadRefreshAdapter) {
            loadMoreView.setText(R.string.loadmore_state_loading);
            ((LoadRefreshAdapter<?>) getAdapter()).onLoadMore(this, loadMoreView);
        }
        atEnd = end;
    }
}
