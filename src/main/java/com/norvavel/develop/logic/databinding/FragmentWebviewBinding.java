/*
 * Binds the web view layout's only variable, a title controller, to an included title binding, and
 * exposes the WebView found by id. setTitleController stores the controller, ORs bit 0x2 into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the flags under the object's
 * lock, reassigns the controller when bit 0x2 or the full-invalidation bit 0x4 is set, then runs
 * the nested binding. Instances come from the static inflate and bind methods, which reject a root
 * whose tag does not name this layout.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;

public class FragmentWebviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The included view_title binding goes to slot 1, and the id-only web view goes to slot 2.
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{1},
                new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
    }

    @Nullable
    public final ViewTitleBinding vTitle;
    @NonNull
    public final WebView webView;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private BaseTitleController mTitle;

    public FragmentWebviewBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills a 3-slot array: 0 is the root, 1 the included title binding and 2 the WebView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vTitle = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.vTitle);
        // The WebView is found by id and is not bound to any variable here, so callers drive its
        // content directly.
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        // Schedules the first pass so the nested title receives the controller, even if that
        // controller is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit, and it is the only bit besides 0x2 in the 0x6
            // mask.
            mDirtyFlags = 0x4L;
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
        // Looks at the nested title binding only after releasing this object's lock, and reports
        // work pending if either binding has some.
        if (vTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.titleController is recognised here. Any other id returns false and stores
        // nothing.
        if (BR.titleController == variableId) {
            setTitleController((BaseTitleController) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleController(@Nullable BaseTitleController TitleController) {
        this.mTitle = TitleController;
        synchronized (this) {
            // Example: if this is the only change, flags are 0x2, and 0x2 & 0x6 is nonzero, so the
            // next pass reassigns the controller.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleController);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getTitleController() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVTitle(ViewTitleBinding vTitle, int fieldId) {
        // A nested change with field id 0 sets bit 0x1, which makes hasPendingBindings true but
        // does not match the 0x6 mask.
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
            // Reading and zeroing the flags in one locked step stops a concurrent setter's bit
            // from being wiped before it is seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BaseTitleController title = mTitle;

        if ((dirtyFlags & 0x6L) != 0) {
            this.vTitle.setController(title);
        }
        // Runs after the assignment above, so the nested binding renders the controller it has
        // just received.
        executeBindingsOn(vTitle);
    }

    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // The layout id is taken from the R class of another package. DataBindingUtil inflates the
        // layout into root, attaching it only when attachToRoot is true.
        return DataBindingUtil.<FragmentWebviewBinding>inflate(inflater, com.norvavel.develop.architecture.R.layout.fragment_webview, root, attachToRoot, bindingComponent);
    }

    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind for the tag check.
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.fragment_webview, null, false), bindingComponent);
    }

    public static FragmentWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebviewBinding bind(@NonNull View view, @Nullable
    DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException unless the root's tag names this layout.
        if (!"layout/fragment_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWebviewBinding(bindingComponent, view);
    }
}
