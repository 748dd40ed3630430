/*
 * Wraps a layout whose root is itself the image view, so slot 0 is the only view collected and
 * becomes ivImage. Callers set the picture directly, since no variable is bound and a rebind does
 * nothing.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

/**
 * Binds item_task_image: one photo of a task (ivImage, the root); no variables.
 */
public class ItemTaskImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;

    public ItemTaskImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 1 with no id table collects only the root, which is why ivImage is read from
        // slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.ivImage = (ImageView) bindings[0];
        this.ivImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ItemTaskImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must still carry its layout tag. A view this class has already bound has had
        // that tag cleared by the constructor, so it is rejected here.
        if (!"layout/item_task_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaskImageBinding(bindingComponent, view);
    }
}
