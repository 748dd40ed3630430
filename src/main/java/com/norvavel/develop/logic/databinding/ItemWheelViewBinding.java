/*
 * Fills one row of a picker wheel: the picker's name goes into tvName, and the click listener goes
 * on the row's root view rather than on the text. Setting either variable sets its own dirty bit
 * and schedules a rebind. executeBindings then clears the bits under the lock and updates only
 * what they cover. vSelect is looked up by id, and nothing here changes it.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;

/**
 * Binds item_wheel_view: picker.name in tvName, click on the whole row; vSelect marks the
 * selected row and is set by the adapters.
 */
public class ItemWheelViewBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only v_select needs an id entry, in slot 2. Slots 0 and 1 are filled by the root and
        // tvName through their layout tags, so the array holds 3 entries.
        sViewsWithIds.put(R.id.v_select, 2);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View vSelect;
    @Nullable
    private IPickerData mPicker;
    @Nullable
    private View.OnClickListener mClick;

    public ItemWheelViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        // vSelect is kept exactly as mapped; this binding never sets its visibility or listener.
        this.vSelect = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (BR.picker == variableId) {
            // The cast requires an IPickerData. Any other object throws ClassCastException here,
            // rather than later during the rebind.
            setPicker((IPickerData) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPicker(@Nullable IPickerData Picker) {
        this.mPicker = Picker;
        synchronized (this) {
            // Bit 0x1 is only in mask 0x5, so changing the picker rewrites tvName without
            // attaching the listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.picker);
        super.requestRebind();
    }

    @Nullable
    public IPickerData getPicker() {
        return mPicker;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        IPickerData picker = mPicker;
        View.OnClickListener click = mClick;
        // Example: right after construction dirtyFlags is 0x4. Both 0x4 & 0x5 and 0x4 & 0x6 are
        // non-zero, so the first pass sets both the name and the listener.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, picker == null ? null : picker.getName());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The listener sits on the whole row, mboundView0, so a tap anywhere on the row
            // reaches it and tvName has no listener of its own.
            this.mboundView0.setOnClickListener(click);
        }
    }

    @NonNull
    public static ItemWheelViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_wheel_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWheelViewBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picker
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
