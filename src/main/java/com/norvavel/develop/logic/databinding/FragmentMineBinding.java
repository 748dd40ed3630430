/*
 * Binds the "mine" page layout to three variables: a title controller, a click listener shared by
 * two rows, and a user whose nested name fills a text view. Each setter stores its value, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the
 * object's lock and updates only the views whose masks match. Bit 0x1 is a change reported by the
 * included title binding, 0x2 the title, 0x4 the listener, 0x8 the user and 0x10 a full
 * invalidation. The static inflate and bind methods create instances after checking the root
 * view's tag.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;
import com.norvavel.develop.transport.data.pojo.User;
import com.norvavel.develop.transport.data.pojo.UserPojo;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The included view_title binding goes to slot 4, and the id-only avatar view goes to slot
        // 5.
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{4},
                new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civ_avatar, 5);
    }

    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final LinearLayout llBluetoothSetting;
    @Nullable
    public final ViewTitleBinding vTitle;
    @NonNull
    public final LinearLayout llLogout;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows this to 0x10.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private BaseTitleController mTitle;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private User mUser;

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots 0 to 3 are the root, the name text view and the two rows, each found through its
        // binding tag. Slot 4 is the included title and slot 5 the avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The avatar is found by id, so unlike the tagged views its tag is not cleared.
        this.civAvatar = (CircleImageView) bindings[5];
        this.llBluetoothSetting = (LinearLayout) bindings[2];
        this.llBluetoothSetting.setTag(null);
        this.llLogout = (LinearLayout) bindings[3];
        this.llLogout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vTitle = (ViewTitleBinding) bindings[4];
        setContainedBinding(this.vTitle);
        setRootTag(root);
        // Schedules the first full pass, so the name, listeners and title are applied once even if
        // no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings (0x18, 0x14, 0x12), so this one bit
            // refreshes everything.
            mDirtyFlags = 0x10L;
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
        if (vTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // This layout declares its controller as BR.title, while the homepage and web view
        // bindings use BR.titleController. An id missing from this chain returns false.
        if (BR.title == variableId) {
            setTitle((BaseTitleController) variable);
        } else if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        } else if (BR.user == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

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

    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized (this) {
            // Example: a new user sets 0x8. Then 0x8 & 0x18 is nonzero, so the name text is
            // recomputed, while 0x8 & 0x14 and 0x8 & 0x12 are both zero, so the listeners and
            // title are left unchanged.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return mUser;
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
        // Only field id 0 of the nested binding marks this one dirty. Bit 0x1 is in none of the
        // masks below, so it reaches the views only through executeBindingsOn(vTitle).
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
            // Reading and zeroing the flags in one locked step keeps any bit a setter adds during
            // this pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BaseTitleController title = mTitle;
        final View.OnClickListener click = mClick;
        final User user = mUser;
        // These stay null unless the user mask matches. Each is used only inside a branch guarded
        // by that same mask.
        UserPojo userUser = null;
        java.lang.String userUserName = null;

        if ((dirtyFlags & 0x18L) != 0) {


            // A null user, or a user whose getUser() returns null, leaves userUserName null. The
            // text view is then set to null instead of throwing.
            if (user != null) {
                // read user.user
                userUser = user.getUser();
            }


            if (userUser != null) {
                // read user.user.name
                userUserName = userUser.getName();
            }
        }
        // Both rows get the same listener, so one handler must tell them apart, for example by
        // view id. A null listener is set on both rows.
        if ((dirtyFlags & 0x14L) != 0) {
            this.llBluetoothSetting.setOnClickListener(click);
            this.llLogout.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The text goes through the library's TextView adapter, not a direct setText call.
            TextViewBindingAdapter.setText(this.mboundView1, userUserName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.vTitle.setController(title);
        }
        // Runs the nested title binding's pending work after the controller was assigned above.
        executeBindingsOn(vTitle);
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        // The layout id is taken from the R class of another package. DataBindingUtil inflates the
        // layout into root, attaching it only when attachToRoot is true.
        return DataBindingUtil.<FragmentMineBinding>inflate(inflater, com.norvavel.develop.architecture.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes the root through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.fragment_mine, null, false), bindingComponent);
    }

    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding bind(@NonNull View view, @Nullable
    DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException unless the root's tag names this layout, which guards
        // against binding a view from another layout.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
