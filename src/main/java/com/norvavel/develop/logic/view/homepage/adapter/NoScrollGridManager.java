/*
 * GridLayoutManager that never scrolls vertically, so an enclosing scrolling view gets the drag
 * gestures.
 */
package com.norvavel.develop.logic.view.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that does not scroll itself, for a grid inside a scrolling list.
 */
public class NoScrollGridManager extends GridLayoutManager {

    public NoScrollGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops this RecyclerView from taking vertical drags.
        return false;
    }
}
