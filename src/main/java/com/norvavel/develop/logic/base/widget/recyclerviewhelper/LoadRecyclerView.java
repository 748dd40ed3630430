/*
 * Keeps a page counter and an end flag beside the list. nextPage pre-increments the counter,
 * loadFailed steps it back, and resetPage zeroes the counter and clears the flag. Example: after a
 * reset, nextPage gives 1 and then 2; a failure drops the counter back to 1, so the next call asks
 * for 2 again. Loads are forwarded only while the flag is clear.
 */
package com.norvavel.develop.logic.base.widget.recyclerviewhelper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that loads page by page: nextPage() gives the page to request (1 after resetPage()),
 * loadComplete(isEnd) tells whether more pages exist, and the load listener runs when the last
 * item scrolls into view while more exist.
 */
public class LoadRecyclerView extends RecyclerView {
    private int mPage;
    private boolean mEnd;

    public LoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(EndlessRecyclerOnScrollListener.OnLoadListener onLoadListener) {
        // Each call adds one more scroll listener and keeps the earlier ones, so calling it twice
        // makes every scroll trigger both.
        addOnScrollListener(new EndlessRecyclerOnScrollListener(() -> {
            // The flag is read at scroll time, so loadComplete(true) stops further loads until
            // resetPage.
            if (!mEnd) {
                onLoadListener.onLoad();
            }
        }));
    }

    public int nextPage() {
        return ++mPage;
    }

    public void resetPage() {
        mPage = 0;
        mEnd = false;
    }

    /**
     * Whether the page last requested is the first, whose records replace the list.
     */
    public boolean isFirst() {
        return mPage == 1;
    }

    /**
     * Whether resetPage() ran after the page last requested, whose answer is then out of date.
     */
    public boolean isReset() {
        return mPage == 0;
    }

    public void loadComplete(boolean isEnd) {
        mEnd = isEnd;
    }

    /**
     * The page last requested failed: the next nextPage() asks for it again.
     */
    public void loadFailed() {
        // Keeps the counter from going below 0 when a failure arrives after resetPage, so it stays
        // at 0 instead of becoming -1.
        if (mPage > 0) {
            mPage--;
        }
    }
}
