/*
 * Wraps an inflated fragment_get_task_homepage view tree and holds one variable, a click listener
 * that a rebind puts on ivSetting. setClick stores the listener, sets its dirty bit, notifies
 * observers and schedules a rebind. executeBindings then takes a snapshot of the flags and applies
 * the listener whenever that bit or the full-rebind bit is set. The tabs, refresh layout and task
 * list are only looked up by id and exposed. Callers configure those views directly.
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
import android.widget.ImageView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.LoadRecyclerView;

/**
 * Binds fragment_get_task_homepage: the status tabs, the pulled-to-refresh task list and click on
 * the settings icon ivSetting.
 */
public class FragmentGetTaskHomepageBinding extends ViewDataBinding {
    /**
     * The id-located views use slots 2 to 4 because slot 1 is taken by ivSetting. ivSetting
     * carries a binding expression, so it is found by tag instead of by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.sw_refresh, 3);
        sViewsWithIds.put(R.id.rv_task, 4);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final SwipeRefreshLayout swRefresh;
    @NonNull
    public final LoadRecyclerView rvTask;
    @Nullable
    private View.OnClickListener mClick;

    public FragmentGetTaskHomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, ivSetting 1, and the id-located views 2 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.ivSetting = (ImageView) bindings[1];
        // Tag-located views, here the root and ivSetting, have their binding tags cleared once
        // they are resolved.
        this.ivSetting.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.swRefresh = (SwipeRefreshLayout) bindings[3];
        this.rvTask = (LoadRecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. 0x1 is reserved for click, so a fresh binding applies
            // the listener too.
            mDirtyFlags = 0x2L;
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
        // Only BR.click is accepted. Any other id returns false, so the caller learns the layout
        // lacks that variable. A non-listener value throws ClassCastException on the cast.
        if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // The bit is ORed in rather than assigned, so a full rebind that is already pending is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen under one lock. A setter that runs after the clear
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // The mask is 0x3, that is click 0x1 together with full 0x2. After construction the flags
        // are 0x2, and 0x2 & 0x3 = 2, so the listener is applied even while it is still null,
        // which leaves no listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivSetting.setOnClickListener(click);
        }
    }

    @NonNull
    public static FragmentGetTaskHomepageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different root tag throws before any binding is built.
        if (!"layout/fragment_get_task_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGetTaskHomepageBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
