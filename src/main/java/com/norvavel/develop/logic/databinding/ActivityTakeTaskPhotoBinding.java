/*
 * Binds the task-photo layout to a class name, a number, a title controller and one shared click
 * listener, and writes them into two text views, two buttons and an included title binding.
 * Setters record a dirty bit and request a rebind, and executeBindings applies only the views
 * matching the bits it takes and clears under the lock. The bit layout here differs from the
 * settings binding: 0x2 className, 0x4 no, 0x8 title, 0x10 click. The inflate and bind entry
 * points all reach the constructor, whose invalidateAll makes the first pass write everything.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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

public class ActivityTakeTaskPhotoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root in slot 0 includes view_title, whose binding is placed in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"view_title"},
                new int[]{5},
                new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id only (slot 6) and is never written by executeBindings.
        sViewsWithIds.put(R.id.rv_photo, 6);
    }

    /**
     * Bits: 0x1 included title changed, 0x2 className, 0x4 no, 0x8 title, 0x10 click, 0x20 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnSaveTemp;
    @NonNull
    public final Button btnUpload;
    @NonNull
    public final RecyclerView rvPhoto;
    @NonNull
    public final TextView tvNo;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    public final ViewTitleBinding vTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private String mClassName;
    @Nullable
    private String mNo;
    @Nullable
    private BaseTitleController mTitle;
    @Nullable
    private View.OnClickListener mClick;

    public ActivityTakeTaskPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, slot 0, which is vTitle, matching case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnSaveTemp = (Button) bindings[3];
        // Views located by layout tag have the tag cleared; rvPhoto, found by id, keeps its tag.
        this.btnSaveTemp.setTag(null);
        this.btnUpload = (Button) bindings[4];
        this.btnUpload.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPhoto = (RecyclerView) bindings[6];
        this.tvNo = (TextView) bindings[1];
        this.tvNo.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.vTitle = (ViewTitleBinding) bindings[5];
        // Links the included title binding to this one, so executeBindingsOn drives it from this
        // binding's passes.
        setContainedBinding(this.vTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 passes every mask below, so overwriting any earlier single bits loses nothing.
            mDirtyFlags = 0x20L;
        }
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
        // Work pending in the included title keeps this binding pending too.
        if (vTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false; a value of the wrong type for a known id throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.className == variableId) {
            setClassName((String) variable);
        } else if (BR.no == variableId) {
            setNo((String) variable);
        } else if (BR.title == variableId) {
            setTitle((BaseTitleController) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClassName(@Nullable String ClassName) {
        this.mClassName = ClassName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.className);
        super.requestRebind();
    }

    @Nullable
    public String getClassName() {
        return mClassName;
    }

    public void setNo(@Nullable String No) {
        this.mNo = No;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.no);
        super.requestRebind();
    }

    @Nullable
    public String getNo() {
        return mNo;
    }

    public void setTitle(@Nullable BaseTitleController Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getTitle() {
        return mTitle;
    }

    /**
     * The same listener is given to both buttons, so it has to tell them apart by the View it
     * receives.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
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
        switch (localFieldId) {
            case 0:
                return onChangeVTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVTitle(ViewTitleBinding VTitle, int fieldId) {
        // Only fieldId 0 marks 0x1. No mask below tests 0x1, so the bit only keeps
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
            // Taking and clearing the flags together means a setter that runs mid-pass sets a new
            // bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String className = mClassName;
        String no = mNo;
        BaseTitleController title = mTitle;
        View.OnClickListener click = mClick;

        // 0x30 is click (0x10) or full invalidation. For example, after only setClick, dirtyFlags
        // is 0x10, so both buttons get the listener and no text view changes.
        if ((dirtyFlags & 0x30L) != 0) {
            this.btnSaveTemp.setOnClickListener(click);
            this.btnUpload.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.tvNo, no);
        }
        // 0x22 is className or full invalidation. The class name goes into tvTitle, while the
        // title controller goes to vTitle under 0x28.
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, className);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.vTitle.setController(title);
        }
        // Runs on every pass so the included title applies its own pending state.
        executeBindingsOn(vTitle);
    }

    @NonNull
    public static ActivityTakeTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTakeTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTakeTaskPhotoBinding) DataBindingUtil.<ActivityTakeTaskPhotoBinding>inflate(inflater, com.norvavel.develop.architecture.R.layout.activity_take_task_photo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTakeTaskPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTakeTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, which checks the root tag.
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.activity_take_task_photo, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTakeTaskPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTakeTaskPhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_take_task_photo_0; any other tag, or none,
        // throws a RuntimeException before the slots are cast.
        if (!"layout/activity_take_task_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTakeTaskPhotoBinding(bindingComponent, view);
    }
}
