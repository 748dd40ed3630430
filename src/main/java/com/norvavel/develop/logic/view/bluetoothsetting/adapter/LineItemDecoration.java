/*
 * Reserves one pixel below every row and paints a separator into it, inset from both sides by a dp
 * distance converted to pixels once.
 */
package com.norvavel.develop.logic.view.bluetoothsetting.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line under each row, inset by the given dp on both sides.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mInset;

    public LineItemDecoration(Context context, int insetDp) {
        // dp to px conversion: 16 dp at density 2.0 gives 32 px. The cast truncates, so 10 dp at
        // density 1.5 gives 15 px.
        mInset = (int) (insetDp * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#E0E0E0"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The 1 px bottom offset makes a gap, so the line drawn in onDraw falls between rows
        // instead of over a row's content.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children get a line. Its ends are set by the parent's padding plus the
        // inset, and it spans from the child's bottom to one pixel below.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + mInset, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - mInset, child.getBottom() + 1, mPaint);
        }
    }
}
