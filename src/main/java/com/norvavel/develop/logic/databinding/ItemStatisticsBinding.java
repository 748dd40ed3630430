/*
 * Gives callers direct references to the four text views of a statistics row, so they can fill the
 * views themselves. The constructor looks the views up once in the inflated layout. No variable is
 * bound, so a rebind never has anything to apply.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.norvavel.develop.logic.R;

/**
 * Binds item_statistics: one row of the task statistics (type, tasks, done, done rate); no
 * variables.
 */
public class ItemStatisticsBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so the ids take slots 1 to 4, and the constructor reads them back by those same
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_task_num, 2);
        sViewsWithIds.put(R.id.tv_done_num, 3);
        sViewsWithIds.put(R.id.tv_done_rate, 4);
    }
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTaskNum;
    @NonNull
    public final TextView tvDoneNum;
    @NonNull
    public final TextView tvDoneRate;

    public ItemStatisticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 5 must be one more than the highest slot in sViewsWithIds; with a smaller
        // count, reading bindings[4] below would fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvTaskNum = (TextView) bindings[2];
        this.tvDoneNum = (TextView) bindings[3];
        this.tvDoneRate = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no variables, so nothing is ever waiting to be pushed into the views.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ItemStatisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_statistics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStatisticsBinding(bindingComponent, view);
    }
}
