/*
 * Binds the settings screen layout to four variables (a title controller, a click listener, a time
 * string and a report flag) and pushes them into an included title binding, the commit button, the
 * time field and the switch. Each setter stores its value, sets its own bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose bit, or the invalidate-all bit 0x20, is set. The static inflate and bind
 * methods all end in the constructor, which maps the views and calls invalidateAll so that the
 * first pass writes every bound view.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;

public class ActivitySettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots match the count passed to mapBindings; the root in slot 0 includes
        // view_title, whose binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
                new String[]{"view_title"},
                new int[]{4},
                new int[]{R.layout.view_title});
        // Views reached only by id take slots 5 to 11; they are exposed as fields, but
        // executeBindings never writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tip_device_get, 5);
        sViewsWithIds.put(R.id.tip_device_distinct, 6);
        sViewsWithIds.put(R.id.rg_distinct, 7);
        sViewsWithIds.put(com.norvavel.develop.architecture.R.id.rb_lt2, 8);
        sViewsWithIds.put(com.norvavel.develop.architecture.R.id.rb_lt5, 9);
        sViewsWithIds.put(com.norvavel.develop.architecture.R.id.rb_lt10, 10);
        sViewsWithIds.put(R.id.tip_device_time, 11);
    }

    /**
     * Bit meanings: 0x1 included title changed, 0x2 title, 0x4 click, 0x8 time, 0x10 report, 0x20
     * full invalidation. The -1 start value sets every bit, but the constructor replaces it with
     * 0x20 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText edtTime;
    @NonNull
    public final RadioButton rbLt10;
    @NonNull
    public final RadioButton rbLt2;
    @NonNull
    public final RadioButton rbLt5;
    @NonNull
    public final RadioGroup rgDistinct;
    @NonNull
    public final TextView tipDeviceDistinct;
    @NonNull
    public final TextView tipDeviceGet;
    @NonNull
    public final TextView tipDeviceTime;
    @NonNull
    public final Switch vSwitch;
    @Nullable
    public final ViewTitleBinding vTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private BaseTitleController mTitle;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private String mTime;
    @Nullable
    private Boolean mReport;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 is the number of observed local fields; slot 0 of those is vTitle, which is
        // why onFieldChange handles only case 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[3];
        // Views found through layout tags have their tag cleared here; the id-only views in slots
        // 5 to 11 keep theirs.
        this.btnCommit.setTag(null);
        this.edtTime = (EditText) bindings[2];
        this.edtTime.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbLt10 = (RadioButton) bindings[10];
        this.rbLt2 = (RadioButton) bindings[8];
        this.rbLt5 = (RadioButton) bindings[9];
        this.rgDistinct = (RadioGroup) bindings[7];
        this.tipDeviceDistinct = (TextView) bindings[6];
        this.tipDeviceGet = (TextView) bindings[5];
        this.tipDeviceTime = (TextView) bindings[11];
        this.vSwitch = (Switch) bindings[1];
        this.vSwitch.setTag(null);
        this.vTitle = (ViewTitleBinding) bindings[4];
        // Links the included title binding to this one, so it is driven from this binding's
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.vTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x20 alone passes every mask in executeBindings,
            // so earlier single bits add nothing.
            mDirtyFlags = 0x20L;
        }
        // The included binding keeps separate flags, so it has to be invalidated on its own.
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
        // Pending work in the included title also counts, so a caller waiting on this binding
        // waits for the title as well.
        if (vTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than the four handled here. A value of the wrong type for
        // a known id fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((BaseTitleController) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else if (BR.time == variableId) {
            setTime((String) variable);
        } else if (BR.report == variableId) {
            setReport((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable BaseTitleController Title) {
        this.mTitle = Title;
        // The field is written before the bit is set under the lock, so a pass that sees 0x2 also
        // reads the new controller.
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

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    public void setTime(@Nullable String Time) {
        this.mTime = Time;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.time);
        super.requestRebind();
    }

    @Nullable
    public String getTime() {
        return mTime;
    }

    /**
     * A null Boolean is accepted and shows as an unchecked switch (see executeBindings).
     */
    public void setReport(@Nullable Boolean Report) {
        this.mReport = Report;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.report);
        super.requestRebind();
    }

    @Nullable
    public Boolean getReport() {
        return mReport;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVTitle(ViewTitleBinding VTitle, int fieldId) {
        // Only fieldId 0 sets 0x1. No mask in executeBindings tests 0x1, so this bit just keeps
        // hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseTitleController title = mTitle;
        View.OnClickListener click = mClick;
        String time = mTime;
        java.lang.Boolean report = mReport;
        boolean reportBoolean = false;

        // 0x30 is report (0x10) or full invalidation (0x20). For example, after only setReport,
        // dirtyFlags is 0x10, so only the unbox and the switch update run.
        if ((dirtyFlags & 0x30L) != 0) {
            // A null report unboxes to false.
            reportBoolean = DynamicUtil.safeUnbox(report);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.btnCommit.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.edtTime, time);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.vSwitch, reportBoolean);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.vTitle.setController(title);
        }
        // Runs on every pass so the included title applies its own pending changes, including a
        // controller set just above.
        executeBindingsOn(vTitle);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil so the binding is created for this layout and attached to root when
        // attachToRoot is true.
        return (ActivitySettingBinding) DataBindingUtil.<ActivitySettingBinding>inflate(inflater, com.norvavel.develop.architecture.R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.activity_setting, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_setting_0. A view from another layout, or
        // one with no tag, throws a RuntimeException before any slot is cast.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
