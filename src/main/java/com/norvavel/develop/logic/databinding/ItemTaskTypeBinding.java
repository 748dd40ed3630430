/*
 * Shows the name of a common task type in the only text view and attaches a click listener to that
 * view. setTaskType and setClick store their value, set their own dirty bit and schedule a rebind.
 * executeBindings later reads and clears the bits and updates only the view properties those bits
 * cover. The lock covers only mDirtyFlags; it makes the OR in the setters and the read-and-clear
 * in executeBindings atomic with respect to each other.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.transport.data.pojo.task.CommonTaskType;

/**
 * Binds item_task_type, one cell of the common task types: taskType.name, click on the cell.
 */
public class ItemTaskTypeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @Nullable
    private CommonTaskType mTaskType;
    @Nullable
    private View.OnClickListener mClick;

    public ItemTaskTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.tvName = (TextView) bindings[0];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is in both masks of executeBindings, so the next pass rewrites the text and
            // the listener even if neither variable changed.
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
        if (BR.taskType == variableId) {
            setTaskType((CommonTaskType) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTaskType(@Nullable CommonTaskType TaskType) {
        this.mTaskType = TaskType;
        synchronized (this) {
            // Bit 0x1 is only in mask 0x5, so a new task type refreshes the text and leaves the
            // listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskType);
        super.requestRebind();
    }

    @Nullable
    public CommonTaskType getTaskType() {
        return mTaskType;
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
            // Reading and zeroing the flags in one locked step means a setter that runs after this
            // point sets a fresh bit and gets its own later pass, rather than having its bit lost.
            mDirtyFlags = 0;
        }
        CommonTaskType taskType = mTaskType;
        View.OnClickListener click = mClick;
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: after only setTaskType, dirtyFlags is 0x1. Since 0x1 & 0x5 is 1, the name
            // is written; since 0x1 & 0x6 is 0, the listener step is skipped. A null task type
            // writes null text.
            TextViewBindingAdapter.setText(this.tvName, taskType == null ? null : taskType.getName());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The listener is passed through as it is, so setting click to null takes the listener
            // off the cell.
            this.tvName.setOnClickListener(click);
        }
    }

    @NonNull
    public static ItemTaskTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_task_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaskTypeBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskType
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
