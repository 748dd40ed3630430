/*
 * Wraps an inflated fragment_dispath_homepage view tree and exposes a TabLayout, a
 * SwipeRefreshLayout and a LoadRecyclerView as typed fields. The constructor finds all three by id
 * through sViewsWithIds, clears the root's tag and schedules a first rebind. With no variables and
 * no observed fields, a rebind only resets the dirty flag. Callers must drive tabs, refresh and
 * list content through the exposed fields.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.LoadRecyclerView;

/**
 * Binds fragment_dispath_homepage: the status tabs and the pulled-to-refresh task list; no
 * variables.
 */
public class FragmentDispathHomepageBinding extends ViewDataBinding {
    /**
     * Ids map to slots 1 to 3 of the bindings array. Slot 0 is reserved for the root, so the count
     * passed to mapBindings must stay one above the highest slot.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.sw_refresh, 2);
        sViewsWithIds.put(R.id.rv_task, 3);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final SwipeRefreshLayout swRefresh;
    @NonNull
    public final LoadRecyclerView rvTask;

    public FragmentDispathHomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three id-located views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // The root is located by its layout tag, which is cleared here. The other views are found
        // by id and keep their own tags.
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.swRefresh = (SwipeRefreshLayout) bindings[2];
        this.rvTask = (LoadRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag, meaning full rebind. Any non-zero value makes
            // hasPendingBindings report true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
        // There are no views to update, so executeBindings just zeroes the flags under the lock
        // shared with invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDispathHomepageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be exactly this string. Any other value, including null, throws a
        // RuntimeException that quotes the tag found.
        if (!"layout/fragment_dispath_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDispathHomepageBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
