/*
 * Binds activity_device_list's views to three variables: the title controller, the hospital and
 * the click listener. Each setter stores its value, sets its flag and requests a rebind.
 * executeBindings later takes and clears all flags under the lock and updates only the views whose
 * flags are set. The included title bar is the child binding vTitle; it is invalidated along with
 * this binding and executed in the same pass. bind() checks the root tag before construction.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.LoadRecyclerView;
import com.norvavel.develop.transport.data.pojo.task.Hospital;

/**
 * Binds activity_device_list: the title include, hospital.name in tvHospital, click on btnAdd;
 * rvDevice holds the bound devices.
 */
public class ActivityDeviceListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five views are bound. Slot 3 is the view_title include under root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{3}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        // rv_device has no expression, so it is found by its id and placed in slot 4.
        sViewsWithIds.put(R.id.rv_device, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvHospital;
    @NonNull
    public final Button btnAdd;
    @Nullable
    public final ViewTitleBinding vTitle;
    @NonNull
    public final LoadRecyclerView rvDevice;
    @Nullable
    private BaseTitleController mTitle;
    @Nullable
    private Hospital mHospital;
    @Nullable
    private View.OnClickListener mClick;

    public ActivityDeviceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is one observed field slot, listed as flag 0 (vTitle) in the map below.
        super(bindingComponent, root, 1);
        // Walks the view tree once and fills the slots by tag or id: 0 is the root, 1 tvHospital,
        // 2 btnAdd, 3 vTitle and 4 rvDevice.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The binding tags used to find these views are cleared once found.
        this.mboundView0.setTag(null);
        this.tvHospital = (TextView) bindings[1];
        this.tvHospital.setTag(null);
        this.btnAdd = (Button) bindings[2];
        this.btnAdd.setTag(null);
        this.vTitle = (ViewTitleBinding) bindings[3];
        // Registers vTitle as a child of this binding.
        setContainedBinding(this.vTitle);
        this.rvDevice = (LoadRecyclerView) bindings[4];
        // Stores this binding on the root view, so it can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty from the constructor, so the first pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is flag 4, which appears in every mask that executeBindings tests (0x14, 0x18
            // and 0x12). A full invalidation therefore refreshes all three views even though flags
            // 1 to 3 stay clear. Assigning rather than OR-ing also replaces the all-ones start
            // value.
            mDirtyFlags = 0x10L;
        }
        // The included title bar is invalidated too, so its views refresh in the same pass.
        vTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending when this binding's flags are set or when the included title binding has
        // work of its own.
        return vTitle.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((BaseTitleController) variable);
        } else if (BR.hospital == variableId) {
            setHospital((Hospital) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets flag 1 (0x2), tells property observers about the change, and schedules executeBindings
     * rather than running it at once. The hospital and click setters follow the same pattern with
     * 0x4 and 0x8.
     */
    public void setTitle(@Nullable BaseTitleController Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getTitle() {
        return mTitle;
    }

    public void setHospital(@Nullable Hospital Hospital) {
        this.mHospital = Hospital;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hospital);
        super.requestRebind();
    }

    @Nullable
    public Hospital getHospital() {
        return mHospital;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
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
        // Only a whole-object change in local field 0 sets flag 0. Changes to single properties (a
        // nonzero fieldId) return false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets a fresh flag and causes another rebind, so its change is not lost.
            mDirtyFlags = 0;
        }
        BaseTitleController title = mTitle;
        Hospital hospital = mHospital;
        View.OnClickListener click = mClick;
        // Example: after only setHospital, the flags are 0x4. 0x4 & 0x14 is nonzero, so the text
        // updates, while 0x18 and 0x12 both give 0, so the listener and title are left alone. A
        // null hospital sets null text.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.tvHospital, hospital == null ? null : hospital.getName());
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.btnAdd.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.vTitle.setController(title);
        }
        // Runs the title binding's pending work in the same pass, after setController may have
        // marked it dirty.
        executeBindingsOn(vTitle);
    }

    @NonNull
    public static ActivityDeviceListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal exactly the form that DataBinderMapper.getLayoutId parses. A null or
        // different tag throws, with the tag included in the message.
        if (!"layout/activity_device_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeviceListBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vTitle
        flag 1 (0x2L): title
        flag 2 (0x4L): hospital
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
