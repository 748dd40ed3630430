/*
 * Gives direct access to the single text view of a log line, which is also the layout root. The
 * caller sets the text through tvLog, since no variable is bound and executeBindings has nothing
 * to apply.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * Binds item_task_log: one line of the task detail (tvLog, the root); no variables.
 */
public class ItemTaskLogBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLog;

    public ItemTaskLogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.tvLog = (TextView) bindings[0];
        // Clears the layout tag once the view is mapped; because bind checks that tag, the same
        // view cannot be bound a second time.
        this.tvLog.setTag(null);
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
        // Every variable id is refused, so code that calls setVariable generically learns from the
        // false result that this row takes no data.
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
    public static ItemTaskLogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_task_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaskLogBinding(bindingComponent, view);
    }
}
