/*
 * Wraps an inflated item_bind_device row and holds two variables, a BindLocation record and a
 * click listener. Each setter stores its value, sets its own dirty bit, notifies observers and
 * schedules a rebind. executeBindings copies the three texts from the record when its bit or the
 * full bit is set, and puts the listener on both the row and btnUnbind when the click bit or the
 * full bit is set. Every view is found by tag, so no id map is needed.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.transport.data.pojo.http.result.DeviceBindLocationResult;

/**
 * Binds item_bind_device: bindLocation's device name, type name and position title, one click
 * listener on the row and on btnUnbind.
 */
public class ItemBindDeviceBinding extends ViewDataBinding {
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final Button btnUnbind;
    @Nullable
    private DeviceBindLocationResult.BindLocation mBindLocation;
    @Nullable
    private View.OnClickListener mClick;

    public ItemBindDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // No id map is passed because all five views carry binding expressions. Each one is found
        // by its tag, and the five slots run from root 0 to btnUnbind 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceName = (TextView) bindings[1];
        this.tvDeviceName.setTag(null);
        this.tvType = (TextView) bindings[2];
        this.tvType.setTag(null);
        this.tvLocation = (TextView) bindings[3];
        this.tvLocation.setTag(null);
        this.btnUnbind = (Button) bindings[4];
        // Clearing each tag after lookup leaves these views free of binding tags.
        this.btnUnbind.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full rebind is 0x4. bindLocation owns 0x1 and click owns 0x2, so the full bit covers
            // both groups of updates.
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
        // Starts true and is dropped only when the id matches neither variable, so an unknown id
        // returns false. A value of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (BR.bindLocation == variableId) {
            setBindLocation((DeviceBindLocationResult.BindLocation) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBindLocation(@Nullable DeviceBindLocationResult.BindLocation BindLocation) {
        this.mBindLocation = BindLocation;
        synchronized (this) {
            // Only the bindLocation bit is ORed in, so a later rebind refreshes the texts without
            // touching the listeners unless something else is also pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bindLocation);
        super.requestRebind();
    }

    @Nullable
    public DeviceBindLocationResult.BindLocation getBindLocation() {
        return mBindLocation;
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
            // The snapshot is taken and the flags are cleared under one lock. A setter that runs
            // after the clear schedules its own pass.
            mDirtyFlags = 0;
        }
        DeviceBindLocationResult.BindLocation bindLocation = mBindLocation;
        View.OnClickListener click = mClick;
        // 0x5 is bindLocation 0x1 together with full 0x4. If only setClick ran, the flags are 0x2,
        // and 0x2 & 0x5 = 0, so the three texts are left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null bindLocation passes null text to all three views. The getters are called only
            // on a non-null record.
            TextViewBindingAdapter.setText(this.tvDeviceName, bindLocation == null ? null : bindLocation.getDeviceName());
            TextViewBindingAdapter.setText(this.tvType, bindLocation == null ? null : bindLocation.getTypeName());
            TextViewBindingAdapter.setText(this.tvLocation, bindLocation == null ? null : bindLocation.getTitle());
        }
        // 0x6 is click 0x2 together with full 0x4. After setBindLocation alone, 0x1 & 0x6 = 0, so
        // the listeners stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // The row and the unbind button share one listener. Telling the two apart is left to
            // the listener, through the View it receives.
            this.mboundView0.setOnClickListener(click);
            this.btnUnbind.setOnClickListener(click);
        }
    }

    @NonNull
    public static ItemBindDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The row's tag must match this string exactly, otherwise a RuntimeException quotes the
        // tag found.
        if (!"layout/item_bind_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBindDeviceBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindLocation
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
