/*
 * Stand-in for dalrevan's PullRefreshLoadRecyclerView, written for this project: only what adapter/pulltorefresh/*
 * extends and overrides. Nothing in the app shows this view, so it never asks its adapter to refresh or load more.
 */
package com.dalrevan.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dalrevan.recyclerview.headfoot.LoadMoreView;
import com.dalrevan.recyclerview.headfoot.RefreshView;

public class PullRefreshLoadRecyclerView extends RecyclerView {

    public abstract static class LoadRefreshAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public void onRefresh(PullRefreshLoadRecyclerView parent, RefreshView refreshView) {
        }

        public void onLoadMore(PullRefreshLoadRecyclerView parent, LoadMoreView loadMoreView) {
        }
    }

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
