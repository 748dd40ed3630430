/*
 * Wraps an inflated activity_main view tree and exposes its container, tab group, two tab buttons
 * and create button as typed, never-null fields. The constructor resolves those views once through
 * mapBindings and sViewsWithIds, then marks everything dirty so a first rebind is scheduled.
 * setVariable accepts no id, so each rebind only clears the dirty flag and never touches a view.
 * bind() is the checked way to wrap an existing tree. The dirty-flag lock is shared by
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvavel.develop.logic.R;

/**
 * Binds activity_main: the fragment container, the bottom tabs and the dispatcher's create-task
 * button; no variables.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots in the bindings array. The values 1 to 5 are the indices read in the
     * constructor, so adding an id-located view needs a new slot and a larger count passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.rg_tab, 2);
        sViewsWithIds.put(R.id.rb_homepage, 3);
        sViewsWithIds.put(R.id.rb_mine, 4);
        sViewsWithIds.put(R.id.btn_create_task, 5);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final RadioGroup rgTab;
    @NonNull
    public final RadioButton rbHomepage;
    @NonNull
    public final RadioButton rbMine;
    @NonNull
    public final Button btnCreateTask;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 holds the root, found by its layout tag, and 1 to 5 hold the views
        // found by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Only the tag-located root has its tag cleared. The id-located views carry no binding tag
        // and are left alone.
        this.mboundView0.setTag(null);
        this.flContainer = (FrameLayout) bindings[1];
        this.rgTab = (RadioGroup) bindings[2];
        this.rbHomepage = (RadioButton) bindings[3];
        this.rbMine = (RadioButton) bindings[4];
        this.btnCreateTask = (Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag and means rebind everything. It replaces the all-ones start
            // value with a single pending bit.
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
        // With nothing to apply, a rebind only clears the flags under the same lock, which makes
        // hasPendingBindings return false until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this exact string. A null or different tag fails the equals
        // test and throws, and the message quotes the tag that was found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
