/*
 * Binds the homepage layout's views to two variables, a title controller and a click listener, and
 * passes the controller on to an included title binding. Each setter stores its value, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the object's lock and pushes only the changed values to the views. Bit 0x1 marks a change
 * reported by the nested title binding, 0x2 the controller, 0x4 the listener and 0x8 a full
 * invalidation. Instances come from the static inflate and bind methods, which require the root
 * view to carry this layout's tag.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.LoadRecyclerView;

public class FragmentHomepageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view_title layout is included under the root and its binding goes to slot 2 of the
        // mapped array. The id-only views, swRefresh and rvTask, go to slots 3 and 4.
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{2},
                new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sw_refresh, 3);
        sViewsWithIds.put(R.id.rv_task, 4);
    }

    @NonNull
    public final ImageButton ibVoiceInput;
    @Nullable
    public final ViewTitleBinding vTitle;
    @NonNull
    public final LoadRecyclerView rvTask;
    @NonNull
    public final SwipeRefreshLayout swRefresh;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with the
     * single full-invalidation bit 0x8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private BaseTitleController mTitle;
    @Nullable
    private View.OnClickListener mClick;

    public FragmentHomepageBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // The 1 is the number of observed local fields. Field 0 is the included title binding,
        // which onFieldChange handles.
        super(bindingComponent, root, 1);
        // Fills a 5-slot array: 0 is the root, 1 the voice button, 2 the included title binding,
        // and 3 and 4 the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ibVoiceInput = (ImageButton) bindings[1];
        // Views reached through their binding tag have that tag cleared after lookup. The id-only
        // views in slots 3 and 4 are not touched.
        this.ibVoiceInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvTask = (LoadRecyclerView) bindings[4];
        this.swRefresh = (SwipeRefreshLayout) bindings[3];
        this.vTitle = (ViewTitleBinding) bindings[2];
        setContainedBinding(this.vTitle);
        setRootTag(root);
        // Schedules the first full pass so every bound view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, because 0x8 alone already matches every mask
            // tested in executeBindings.
            mDirtyFlags = 0x8L;
        }
        // Invalidates the included title as well, so its own views are refreshed in the same pass.
        vTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads its own flags under the lock, but queries the nested binding only after the
            // lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id this layout does not declare, so the caller can tell the value
        // was ignored. A value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (BR.titleController == variableId) {
            setTitleController((BaseTitleController) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleController(@Nullable BaseTitleController TitleController) {
        this.mTitle = TitleController;
        synchronized (this) {
            // Example: if this is the only change, flags are 0x2. Then 0x2 & 0xa is nonzero, so
            // the title controller is reassigned, and 0x2 & 0xc is zero, so the button listener is
            // left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleController);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getTitleController() {
        return mTitle;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // Example: if this is the only change, flags are 0x4. Then 0x4 & 0xc is nonzero, so
            // the listener is reapplied, and 0x4 & 0xa is zero, so the title controller is not
            // touched.
            mDirtyFlags |= 0x4L;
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
                // Local field 0 is the included title binding, the single field counted in the
                // super call.
                return onChangeVTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVTitle(ViewTitleBinding vTitle, int fieldId) {
        // Only field id 0 from the nested binding marks this binding dirty. Any other id returns
        // false and changes nothing.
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
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass adds its bit for the next pass, rather than having it cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BaseTitleController title = mTitle;
        final View.OnClickListener click = mClick;

        // 0xc combines the listener bit 0x4 with the full bit 0x8. A null listener is passed
        // through as it is.
        if ((dirtyFlags & 0xcL) != 0) {
             this.ibVoiceInput.setOnClickListener(click);
        }
        if ((dirtyFlags & 0xaL) != 0) {
             this.vTitle.setController(title);
        }
        // Runs the nested title binding after its controller was assigned above, so it shows the
        // new value in this same pass. When only bit 0x1 was set, this is the only step that does
        // anything.
        executeBindingsOn(vTitle);
    }

    public static FragmentHomepageBinding inflate(@NonNull
                                                  android.view.LayoutInflater inflater, @Nullable
                                                  android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomepageBinding inflate(@NonNull
                                                  android.view.LayoutInflater inflater, @Nullable
                                                  android.view.ViewGroup root, boolean attachToRoot, @Nullable
                                                  DataBindingComponent bindingComponent) {
        // The layout id is taken from the R class of another package. DataBindingUtil inflates the
        // layout into root, attaching it only when attachToRoot is true.
        return DataBindingUtil.<FragmentHomepageBinding>inflate(inflater, com.norvavel.develop.architecture.R.layout.fragment_homepage, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomepageBinding inflate(@NonNull
                                                  android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomepageBinding inflate(@NonNull
                                                  android.view.LayoutInflater inflater, @Nullable
                                                  DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the resulting root
        // through bind.
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.fragment_homepage, null, false), bindingComponent);
    }

    public static FragmentHomepageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomepageBinding bind(@NonNull android.view.View view, @Nullable
    DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. A view inflated from any other layout fails here
        // with a RuntimeException.
        if (!"layout/fragment_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomepageBinding(bindingComponent, view);
    }
}
