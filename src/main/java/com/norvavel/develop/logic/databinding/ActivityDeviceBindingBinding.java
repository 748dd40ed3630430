/*
 * Binds the device-binding screen to three variables, a device bean, a title controller and a
 * click listener, with two-way text for the bind type, location and room fields. Each setter sets
 * one bit of mDirtyFlags and requests a rebind. executeBindings copies and clears the flags, reads
 * the bean's names and the Bluetooth device name, and sets texts, listeners and watchers for the
 * bits present. It then runs the included title binding. Text changes in the three fields flow
 * back through the InverseBindingListener fields into whichever bean is current, and the bind
 * factories check the root view's layout tag before constructing an instance.
 */
package com.norvavel.develop.logic.databinding;

import android.bluetooth.BluetoothDevice;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;
import com.norvavel.develop.transport.data.pojo.DeviceBindingBean;
import com.norvavel.develop.transport.data.pojo.TransportBluetoothDevice;

public class ActivityDeviceBindingBinding extends ViewDataBinding {
    /**
     * Describes the layout's one include: view_title under the root, stored in slot 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 8 to 18 to views that have ids but no binding expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView bindTypeTip;
    @NonNull
    public final Button btnBind;
    @NonNull
    public final Button btnScan;
    @NonNull
    public final TextView debugModelTip;
    @NonNull
    public final TextView deviceTip;
    @NonNull
    public final TextView edtLocation;
    @NonNull
    public final TextView edtRoom;
    /**
     * Fires on edtLocation text changes once executeBindings has attached its watcher, and copies
     * the text into the current bean's location name. With no bean set, the change stays only in
     * the view.
     */
    private InverseBindingListener edtLocationandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityDeviceBindingBinding.this.edtLocation);
            // The bean is read when the change fires, so after setDevice the next edit goes
            // straight to the new bean.
            DeviceBindingBean device = ActivityDeviceBindingBinding.this.mDevice;
            boolean deviceJavaLangObjectNull = false;
            if(null != device) {
                deviceJavaLangObjectNull = true;
            }

            if(deviceJavaLangObjectNull) {
                device.setLocationName(callbackArg_0);
            }

        }
    };
    /**
     * Follows the same path as the location listener, but reads edtRoom and writes the bean's room
     * name.
     */
    private InverseBindingListener edtRoomandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityDeviceBindingBinding.this.edtRoom);
            DeviceBindingBean device = ActivityDeviceBindingBinding.this.mDevice;
            boolean deviceJavaLangObjectNull = false;
            if(null != device) {
                deviceJavaLangObjectNull = true;
            }

            if(deviceJavaLangObjectNull) {
                device.setRoomName(callbackArg_0);
            }

        }
    };
    /**
     * Follows the same path, but reads tvBindType and writes the bean's type name.
     */
    private InverseBindingListener tvBindTypeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityDeviceBindingBinding.this.tvBindType);
            DeviceBindingBean device = ActivityDeviceBindingBinding.this.mDevice;
            boolean deviceJavaLangObjectNull = false;
            if(null != device) {
                deviceJavaLangObjectNull = true;
            }

            if(deviceJavaLangObjectNull) {
                device.setTypeName(callbackArg_0);
            }

        }
    };
    /**
     * Bit set of pending work: 1 means the included title changed, 2 device, 4 title, 8 click, and
     * 16 a full rebind. It is guarded by synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private DeviceBindingBean mDevice;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private BaseTitleController mTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView locationTip;
    @NonNull
    public final RecyclerView rvDevices;
    @NonNull
    public final TextView roomTip;
    @NonNull
    public final TextView tvBindType;
    @NonNull
    public final TextView tvDevice;
    @NonNull
    public final View vBindTypeLine;
    @NonNull
    public final View vDebugModelLine;
    @NonNull
    public final View vDeviceLine;
    @NonNull
    public final View vLocationLine;
    @NonNull
    public final View vRoomLine;
    @Nullable
    public final ViewTitleBinding vTitle;

    public ActivityDeviceBindingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field: the included title binding, under id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Slot order is 0 root, 1 tvBindType, 2 edtLocation, 3 edtRoom, 4 tvDevice, 5 btnScan, 6
        // btnBind, 7 the included title, then 8 to 18 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.bindTypeTip = (TextView)bindings[8];
        this.btnBind = (Button)bindings[6];
        // The layout tag used by mapBindings is cleared once the view is captured.
        this.btnBind.setTag((Object)null);
        this.btnScan = (Button)bindings[5];
        this.btnScan.setTag((Object)null);
        this.debugModelTip = (TextView)bindings[17];
        this.deviceTip = (TextView)bindings[14];
        this.edtLocation = (TextView)bindings[2];
        this.edtLocation.setTag((Object)null);
        this.edtRoom = (TextView)bindings[3];
        this.edtRoom.setTag((Object)null);
        this.locationTip = (TextView)bindings[10];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.rvDevices = (RecyclerView)bindings[16];
        this.roomTip = (TextView)bindings[12];
        this.tvBindType = (TextView)bindings[1];
        this.tvBindType.setTag((Object)null);
        this.tvDevice = (TextView)bindings[4];
        this.tvDevice.setTag((Object)null);
        this.vBindTypeLine = (View)bindings[9];
        this.vDebugModelLine = (View)bindings[18];
        this.vDeviceLine = (View)bindings[15];
        this.vLocationLine = (View)bindings[11];
        this.vRoomLine = (View)bindings[13];
        this.vTitle = (ViewTitleBinding)bindings[7];
        // Registers the included binding as a child, so its changes reach onFieldChange under
        // local id 0.
        this.setContainedBinding(this.vTitle);
        this.setRootTag(root);
        // Sets bit 16, which the first pass needs in order to attach the text watchers; no other
        // bit attaches them.
        this.invalidateAll();
    }

    /**
     * Assigns 16, which by itself selects every group in executeBindings, and also invalidates the
     * included title binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 16L;
        }

        this.vTitle.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if this binding's own flags are non-zero or if the included title binding has
     * work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.vTitle.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispatches a value by its BR id to the typed setter. Unknown ids return false, and a value
     * of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.device == variableId) {
            this.setDevice(((DeviceBindingBean)variable));
        } else if(BR.title == variableId) {
            this.setTitle(((BaseTitleController)variable));
        } else if(BR.click == variableId) {
            this.setClick(((View.OnClickListener)variable));
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Marks bit 2. The new bean's names reach the views only on the next pass, but the inverse
     * listeners read mDevice when they fire, so edits go into this bean at once.
     */
    public void setDevice(@Nullable DeviceBindingBean Device) {
        this.mDevice = Device;
        synchronized(this){
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Nullable
    public DeviceBindingBean getDevice() {
        return this.mDevice;
    }

    /**
     * Marks bit 4. With only this bit, executeBindings runs just the title group (4 & 20 = 4) and
     * skips the device and click groups.
     */
    public void setTitle(@Nullable BaseTitleController Title) {
        this.mTitle = Title;
        synchronized(this){
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getTitle() {
        return this.mTitle;
    }

    /**
     * Marks bit 8. For example, if setDevice was also called before the pass, the flags are 10: 10
     * & 18 = 2 sets the texts, 10 & 24 = 8 sets the listeners, and 10 & 16 and 10 & 20 are 0.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this){
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return this.mClick;
    }

    /**
     * Local field 0 is the included title binding, and any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeVTitle(((ViewTitleBinding)object), fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 from the title binding sets bit 1, and returning true asks the base class
     * for a rebind.
     */
    private boolean onChangeVTitle(ViewTitleBinding VTitle, int fieldId) {
        if(fieldId == 0) {
            synchronized(this){
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // marks new work instead of having it wiped.
        synchronized(this){
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        DeviceBindingBean mDevice = this.mDevice;
        // These locals stay null unless bit 2 or 16 is set, and they are only read inside the
        // matching 18 blocks below.
        TransportBluetoothDevice btBluetoothDevice = null;
        String deviceLocationName = null;
        String deviceRoomName = null;
        String deviceTypeName = null;
        BluetoothDevice bluetoothDeviceDevice = null;
        BaseTitleController mTitle = this.mTitle;
        View.OnClickListener mClick = this.mClick;
        String bluetoothDeviceDeviceName = null;
        // 18 is device (2) or full rebind (16). Each link from bean to TransportBluetoothDevice to
        // BluetoothDevice to name is null-checked, so a missing link leaves the later values null
        // and the views get null text.
        if((dirtyFlags & 18L) != 0) {
            if(mDevice != null) {
                btBluetoothDevice = mDevice.getBluetoothDevice();
                deviceLocationName = mDevice.getLocationName();
                deviceRoomName = mDevice.getRoomName();
                deviceTypeName = mDevice.getTypeName();
            }

            if(btBluetoothDevice != null) {
                bluetoothDeviceDevice = btBluetoothDevice.getDevice();
            }

            if(bluetoothDeviceDevice != null) {
                bluetoothDeviceDeviceName = bluetoothDeviceDevice.getName();
            }
        }

        // 24 is click (8) or full rebind (16). The three text fields take the same listener as the
        // two buttons.
        if((dirtyFlags & 24L) != 0) {
            this.btnBind.setOnClickListener(mClick);
            this.btnScan.setOnClickListener(mClick);
            this.edtLocation.setOnClickListener(mClick);
            this.edtRoom.setOnClickListener(mClick);
            this.tvBindType.setOnClickListener(mClick);
        }

        // Uses the same mask as the read above. The texts are set before the watchers below are
        // attached, so on the first pass the bean's own names are not written back into it.
        if((dirtyFlags & 18L) != 0) {
            TextViewBindingAdapter.setText(this.edtLocation, deviceLocationName);
            TextViewBindingAdapter.setText(this.edtRoom, deviceRoomName);
            TextViewBindingAdapter.setText(this.tvBindType, deviceTypeName);
            TextViewBindingAdapter.setText(this.tvDevice, bluetoothDeviceDeviceName);
        }

        // Only bit 16 installs the watchers, and the constructor's invalidateAll sets it, so they
        // are attached on the first pass. The null before, on and after callbacks leave only the
        // inverse listener.
        if((dirtyFlags & 16L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtLocation, ((TextViewBindingAdapter.BeforeTextChanged)null), ((TextViewBindingAdapter.OnTextChanged)null), ((TextViewBindingAdapter.AfterTextChanged)null), this.edtLocationandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtRoom, ((TextViewBindingAdapter.BeforeTextChanged)null), ((TextViewBindingAdapter.OnTextChanged)null), ((TextViewBindingAdapter.AfterTextChanged)null), this.edtRoomandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvBindType, ((TextViewBindingAdapter.BeforeTextChanged)null), ((TextViewBindingAdapter.OnTextChanged)null), ((TextViewBindingAdapter.AfterTextChanged)null), this.tvBindTypeandroidTextAttrChanged);
        }

        // 20 is title (4) or full rebind (16).
        if((dirtyFlags & 20L) != 0) {
            this.vTitle.setController(mTitle);
        }

        // Runs the included title binding last, after its controller may have been replaced above.
        executeBindingsOn(this.vTitle);
    }

    /**
     * Overloads with a parent go through DataBindingUtil.inflate. Those without one inflate the
     * layout detached from any parent and pass the view to bind.
     */
    @NonNull
    public static ActivityDeviceBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDeviceBindingBinding)DataBindingUtil.inflate(inflater, com.norvavel.develop.architecture.R.layout.activity_device_binding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDeviceBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.activity_device_binding, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDeviceBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. A view from another layout, or one with no tag,
        // throws here.
        if(!"layout/activity_device_binding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityDeviceBindingBinding(bindingComponent, view);
        }
    }

    static {
        // 19 slots, matching the count the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{7}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bind_type_tip, 8);
        sViewsWithIds.put(R.id.v_bind_type_line, 9);
        sViewsWithIds.put(R.id.location_tip, 10);
        sViewsWithIds.put(R.id.v_location_line, 11);
        sViewsWithIds.put(R.id.room_tip, 12);
        sViewsWithIds.put(R.id.v_room_line, 13);
        sViewsWithIds.put(R.id.device_tip, 14);
        sViewsWithIds.put(R.id.v_device_line, 15);
        sViewsWithIds.put(R.id.rv_devices, 16);
        sViewsWithIds.put(R.id.debug_model_tip, 17);
        sViewsWithIds.put(R.id.v_debug_model_line, 18);
    }
}
