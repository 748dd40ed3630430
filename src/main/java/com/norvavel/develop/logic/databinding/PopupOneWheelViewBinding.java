/*
 * Connects the cancel and confirm buttons of a one-column picker popup to a shared click listener.
 * The choice list rvArea is only looked up here, and other code fills it. setClick stores the
 * listener, sets bit 0x1 and schedules a rebind. executeBindings reads and clears the flags under
 * the lock, and when 0x1 or the refresh bit 0x2 is set it attaches the listener to both buttons
 * together.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.LoadRecyclerView;

/**
 * Binds popup_one_wheel_view: one click listener on the cancel and confirm buttons; rvArea holds
 * the choices.
 */
public class PopupOneWheelViewBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rvArea is found by id and placed in slot 3, after the root and the two buttons found by
        // tag in slots 0 to 2. The count of 4 passed to mapBindings must stay one above the
        // highest slot.
        sViewsWithIds.put(R.id.rv_area, 3);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final LoadRecyclerView rvArea;
    @Nullable
    private View.OnClickListener mClick;

    public PopupOneWheelViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.btnCancel = (Button) bindings[1];
        this.btnCancel.setTag(null);
        this.btnConfirm = (Button) bindings[2];
        this.btnConfirm.setTag(null);
        this.rvArea = (LoadRecyclerView) bindings[3];
        setRootTag(root);
        // This call comes last, once every field is assigned, because the pass it schedules
        // attaches the listener to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only the click variable is accepted; any other id returns false, which tells the caller
        // the value was ignored.
        if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // Example: with the flags at 0 after a pass, setClick makes them 0x1. Since 0x1 & 0x3
            // is 1, the next pass attaches the listener again.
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
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnCancel.setOnClickListener(click);
            // Cancel and confirm share one listener, which has to check which view was clicked.
            this.btnConfirm.setOnClickListener(click);
        }
    }

    @NonNull
    public static PopupOneWheelViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/popup_one_wheel_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupOneWheelViewBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
