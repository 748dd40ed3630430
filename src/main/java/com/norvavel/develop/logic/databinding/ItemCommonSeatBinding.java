/*
 * Wraps an inflated item_common_seat chip and holds two variables, a ChooseSeat and a click
 * listener. Each setter stores its value, sets its dirty bit, notifies observers and schedules a
 * rebind. executeBindings writes the seat name into tvName when the seat bit or the full bit is
 * set, and puts the listener on the chip's root when the listener bit or the full bit is set.
 * ivMoreSite is only located and exposed.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;

/**
 * Binds item_common_seat: startSeatList.name in tvName, listener on the whole chip; ivMoreSite
 * marks the "more" entry and is set by the adapter.
 */
public class ItemCommonSeatBinding extends ViewDataBinding {
    /**
     * ivMoreSite is the only view found by id, at slot 2. The root and tvName hold expressions and
     * are found by tag at slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_more_site, 2);
    }
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivMoreSite;
    @Nullable
    private ChooseSeat mStartSeatList;
    @Nullable
    private View.OnClickListener mListener;

    public ItemCommonSeatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, 0 to 2, one per view in the row.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        // Being id-located, ivMoreSite has no binding tag to clear.
        this.ivMoreSite = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. startSeatList owns 0x1 and listener owns 0x2.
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
        // Only BR.startSeatList and BR.listener are accepted. Any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (BR.startSeatList == variableId) {
            setStartSeatList((ChooseSeat) variable);
        } else if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStartSeatList(@Nullable ChooseSeat StartSeatList) {
        this.mStartSeatList = StartSeatList;
        synchronized (this) {
            // The bit is ORed in, so any rebind already pending for the listener or for everything
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.startSeatList);
        super.requestRebind();
    }

    @Nullable
    public ChooseSeat getStartSeatList() {
        return mStartSeatList;
    }

    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Marks only the listener bit, so the next pass rebinds the click handler and leaves
            // tvName as it is unless the seat is also dirty.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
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
            // Snapshot and reset share the lock with the setters, so a value set after the reset
            // is picked up by the next scheduled pass.
            mDirtyFlags = 0;
        }
        ChooseSeat startSeatList = mStartSeatList;
        View.OnClickListener listener = mListener;
        // 0x5 is startSeatList 0x1 together with full 0x4. A null seat passes null text to tvName.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, startSeatList == null ? null : startSeatList.getName());
        }
        // 0x6 is listener 0x2 together with full 0x4. After setStartSeatList alone, 0x1 & 0x6 = 0,
        // so the chip's listener is kept.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(listener);
        }
    }

    @NonNull
    public static ItemCommonSeatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must be exactly this string. A null or other tag throws with the found tag
        // in the message.
        if (!"layout/item_common_seat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommonSeatBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): startSeatList
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
