/*
 * Wraps an inflated item_bluetooth_device row and holds two variables, a TransportBluetoothDevice
 * and a click listener. Each setter stores its value, sets its dirty bit, notifies observers and
 * schedules a rebind. executeBindings then writes the device name and uuid into the two texts when
 * the device bit or the full bit is set, and puts the listener on the whole row when the click bit
 * or the full bit is set. vSelect is only located and exposed, so its state is driven from
 * outside.
 */
package com.norvavel.develop.logic.databinding;

import android.bluetooth.BluetoothDevice;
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
import com.norvavel.develop.transport.data.pojo.TransportBluetoothDevice;

/**
 * Binds item_bluetooth_device: device.device.name in tvName, device.uuid in tvUuid, click on the
 * whole row; vSelect marks the chosen device and is set by the adapter.
 */
public class ItemBluetoothDeviceBinding extends ViewDataBinding {
    /**
     * Only vSelect is found by id, at slot 3. The root and the two texts carry expressions and are
     * found by tag at slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_select, 3);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvUuid;
    @NonNull
    public final View vSelect;
    @Nullable
    private TransportBluetoothDevice mDevice;
    @Nullable
    private View.OnClickListener mClick;

    public ItemBluetoothDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, 0 to 3. The count must stay one above vSelect's slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvUuid = (TextView) bindings[2];
        this.tvUuid.setTag(null);
        // vSelect is id-located and carries no binding tag, so it is not cleared like the three
        // views above it.
        this.vSelect = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. device owns 0x1 and click owns 0x2.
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
        // Returns true only for BR.device or BR.click. An object of the wrong type throws
        // ClassCastException on the cast.
        if (BR.device == variableId) {
            setDevice((TransportBluetoothDevice) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDevice(@Nullable TransportBluetoothDevice Device) {
        this.mDevice = Device;
        synchronized (this) {
            // The device bit is ORed in, which keeps any full or click bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Nullable
    public TransportBluetoothDevice getDevice() {
        return mDevice;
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
            // The flags are copied and cleared in one locked step, so a bit set by a setter after
            // this point survives for the next rebind.
            mDirtyFlags = 0;
        }
        TransportBluetoothDevice device = mDevice;
        View.OnClickListener click = mClick;
        // 0x5 is device 0x1 together with full 0x4. For example, a setClick-only pass has flags
        // 0x2, and 0x2 & 0x5 = 0, so both texts are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // The name comes from the wrapped BluetoothDevice, so a device wrapper whose
            // getDevice() returns null still yields null name text instead of failing. tvUuid
            // reads the wrapper itself.
            BluetoothDevice deviceDevice = device == null ? null : device.getDevice();
            TextViewBindingAdapter.setText(this.tvName, deviceDevice == null ? null : deviceDevice.getName());
            TextViewBindingAdapter.setText(this.tvUuid, device == null ? null : device.getUuid());
        }
        // 0x6 is click 0x2 together with full 0x4. A null listener applied here removes any click
        // handling from the row.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(click);
        }
    }

    @NonNull
    public static ItemBluetoothDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than this exact string, including null, throws a RuntimeException
        // that quotes the tag found.
        if (!"layout/item_bluetooth_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBluetoothDeviceBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
