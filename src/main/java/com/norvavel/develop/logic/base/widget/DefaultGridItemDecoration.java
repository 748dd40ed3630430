/*
 * Gives each cell half the gap on every side, so two neighbouring cells add up to the full gap.
 * For example, 8 dp at density 2 is 16 px, which puts 8 px on each side. The grid's outer edge
 * also gets only the half gap.
 */
package com.norvavel.develop.logic.base.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Even spacing around the cells of a grid, the given dp between two cells.
 */
public class DefaultGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHalfSpace;

    public DefaultGridItemDecoration(int spaceDp) {
        // Integer division drops an odd pixel: 15 px becomes 7 per side, which leaves 14 px
        // between cells.
        mHalfSpace = SizeUtils.dp2px(spaceDp) / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(mHalfSpace, mHalfSpace, mHalfSpace, mHalfSpace);
    }
}
