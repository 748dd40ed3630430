/*
 * Wraps an inflated item_homepage_head_view header and holds one variable, a click listener that a
 * rebind puts on two text views and their two arrow icons. setClick stores the listener, sets its
 * dirty bit, notifies observers and schedules a rebind. executeBindings applies the same listener
 * to all four views whenever that bit or the full bit is set. rvTaskType is only located and
 * exposed, so its adapter and layout are set from outside.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;

/**
 * Binds item_homepage_head_view, the creator's list header: the common task types in rvTaskType,
 * click on "other types" and "all tasks" (text and arrow of each).
 */
public class ItemHomepageHeadViewBinding extends ViewDataBinding {
    /**
     * rvTaskType is the only id-located view, at slot 5. Slots 1 to 4 hold the four clickable
     * views, which are found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_task_type, 5);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView tvTopOther;
    @NonNull
    public final ImageView topOtherRightArrow;
    @NonNull
    public final TextView tvAllTask;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final RecyclerView rvTaskType;
    @Nullable
    private View.OnClickListener mClick;

    public ItemHomepageHeadViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: root 0, the four clickable views 1 to 4, and rvTaskType 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTopOther = (TextView) bindings[1];
        this.tvTopOther.setTag(null);
        this.topOtherRightArrow = (ImageView) bindings[2];
        this.topOtherRightArrow.setTag(null);
        this.tvAllTask = (TextView) bindings[3];
        this.tvAllTask.setTag(null);
        this.rightArrow = (ImageView) bindings[4];
        // The root and the four clickable views have their binding tags cleared. rvTaskType is
        // id-located and keeps its tag.
        this.rightArrow.setTag(null);
        this.rvTaskType = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, and click owns 0x1.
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
        // Only BR.click is recognised. Other ids return false, and a non-listener value throws
        // ClassCastException on the cast.
        if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // ORing keeps a full rebind that may still be pending from the constructor.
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a setClick that arrives during this pass
            // leaves its bit set for the next one.
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // The mask is 0x3, that is click 0x1 together with full 0x2. A fresh binding has flags
        // 0x2, and 0x2 & 0x3 = 2, so the listener is applied even while it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // Text and arrow share one listener, so tapping either one of a pair gives the same
            // result. Telling the pairs apart is left to the listener, through the View it
            // receives.
            this.tvTopOther.setOnClickListener(click);
            this.topOtherRightArrow.setOnClickListener(click);
            this.tvAllTask.setOnClickListener(click);
            this.rightArrow.setOnClickListener(click);
        }
    }

    @NonNull
    public static ItemHomepageHeadViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tag other than this string throws before construction, and the message quotes the
        // tag that was found.
        if (!"layout/item_homepage_head_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomepageHeadViewBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
