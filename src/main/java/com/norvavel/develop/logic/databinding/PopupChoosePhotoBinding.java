/*
 * Attaches one click listener to both buttons of a photo source popup, so a listener that needs to
 * tell them apart must look at the view passed to onClick. setClick stores the listener, sets bit
 * 0x1 and schedules a rebind. executeBindings puts that same listener on both buttons whenever bit
 * 0x1 or the refresh bit 0x2 is set. Only the listener is bound; the buttons' text and look come
 * from the layout.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norvavel.develop.logic.BR;

/**
 * Binds popup_choose_photo: click on the camera and the gallery button.
 */
public class PopupChoosePhotoBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button btnAlbumSelect;
    @NonNull
    public final Button btnTakePhoto;
    @Nullable
    private View.OnClickListener mClick;

    public PopupChoosePhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The three slots are filled from layout tags: root in 0, the take-photo button in 1, the
        // album button in 2. The fields are declared in a different order, so the slot indexes,
        // not the declarations, decide which button is which.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnTakePhoto = (Button) bindings[1];
        this.btnTakePhoto.setTag(null);
        this.btnAlbumSelect = (Button) bindings[2];
        this.btnAlbumSelect.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the refresh bit; mask 0x3 contains it, so the next pass applies the listener
            // again.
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
        boolean variableSet = true;
        if (BR.click == variableId) {
            // An object that is not a View.OnClickListener throws ClassCastException here.
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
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
            // The flags are read and reset together under the lock, so a setClick arriving during
            // a pass sets a new bit instead of being wiped out.
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Both buttons always receive the same listener in one step, and a null click clears both.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnAlbumSelect.setOnClickListener(click);
            this.btnTakePhoto.setOnClickListener(click);
        }
    }

    @NonNull
    public static PopupChoosePhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/popup_choose_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupChoosePhotoBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
