/*
 * Rows is the smallest subclass of the adapter: getItemType answers 3 for every position, and rows
 * are plain TextViews whose text can be read back by adapter position. Each test changes the data,
 * header or empty view, lays the list out again with layOut, and then looks at the view holders.
 * The layout pass is needed because holders are only created and rebound during one.
 */
package com.norvavel.develop.logic.base.widget.recyclerviewhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rows a list shows after the adapter's header, empty view and data change while it is laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewAdapterTest {

    /** Rows of text; with a header, each data row is bound through onBindViewType. */
    private static class Rows extends BaseRecyclerViewAdapter<String, ViewDataBinding> {
        @Override
        protected int getItemType(int position) {
            return 3;
        }

        @Override
        protected RecyclerView.ViewHolder getItemTypeViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerHolder(new TextView(parent.getContext()));
        }

        @Override
        protected void onBindViewType(int itemViewType, RecyclerView.ViewHolder holder, String text, int pos) {
            ((TextView) holder.itemView).setText(text);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return 0;
        }

        @Override
        protected void onBindItem(ViewDataBinding binding, String text, int position) {
        }
    }

    /**
     * The list gets a layout manager and one layout pass before it is returned, so it already has
     * rows when a test starts checking.
     */
    private static RecyclerView list(Rows rows) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(rows);
        layOut(list);
        return list;
    }

    /**
     * An exact 480x800 measure and layout gives the list a size without any window, and a
     * RecyclerView creates rows only during such a pass.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String text(RecyclerView list, int position) {
        // A position with no laid-out holder throws NullPointerException here, which fails the
        // test.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void headerSetAgainOrClearedAndItemsChangedUnderIt() {
        Rows rows = new Rows();
        rows.setData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        RecyclerView list = list(rows);
        // The header is set twice, with a layout after each, so that replacing an existing header
        // is tested and not only adding one. Under a header, data item i sits at adapter position
        // i + 1: a at 1, c at 3.
        rows.setHeaderView(new View(list.getContext()));
        layOut(list);
        rows.setHeaderView(new View(list.getContext()));
        layOut(list);
        assertEquals("a", text(list, 1));
        assertEquals("c", text(list, 3));

        // setData(1, ...) replaces b, which then shows at position 2 under the header; d is
        // appended and shows at position 4.
        rows.setData(1, "B");
        rows.addData("d");
        layOut(list);
        assertEquals("B", text(list, 2));
        assertEquals("d", text(list, 4));

        // With the header removed, position 0 must be an ordinary data row (TYPE_NORMAL), and the
        // four items fill positions 0 to 3, so position 4 has no holder.
        rows.setHeaderView(null);
        layOut(list);
        assertEquals(BaseRecyclerViewAdapter.TYPE_NORMAL, list.findViewHolderForAdapterPosition(0).getItemViewType());
        assertNull(list.findViewHolderForAdapterPosition(4));
    }

    @Test
    public void firstItemTakesTheEmptyViewsRow() {
        Rows rows = new Rows();
        View empty = new View(RuntimeEnvironment.getApplication());
        // With no data at all, the empty view itself becomes the list's only child.
        rows.setEmptyView(empty);
        RecyclerView list = list(rows);
        assertEquals(empty, list.getChildAt(0));

        // After an item is added, position 0, which held the empty view, must report TYPE_NORMAL,
        // so that row was rebuilt as data.
        rows.addData("a");
        layOut(list);
        assertEquals(BaseRecyclerViewAdapter.TYPE_NORMAL, list.findViewHolderForAdapterPosition(0).getItemViewType());
    }
}
