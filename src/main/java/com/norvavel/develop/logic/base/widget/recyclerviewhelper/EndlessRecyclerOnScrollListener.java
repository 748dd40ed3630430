/*
 * Checks every scroll callback for a downward move that leaves the last adapter position visible,
 * and then calls onLoad. Nothing here limits repeats, so one fling can call the listener several
 * times; LoadRecyclerView decides whether each call goes through.
 */
package com.norvavel.develop.logic.base.widget.recyclerviewhelper;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls its listener when a downward scroll shows the last item.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final OnLoadListener mOnLoadListener;

    public EndlessRecyclerOnScrollListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // dy > 0 skips upward scrolls and callbacks with no movement. Only LinearLayoutManager and
        // its subclasses such as GridLayoutManager are checked. With 20 items, the listener fires
        // once position 19 is visible.
        if (dy > 0 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            mOnLoadListener.onLoad();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
