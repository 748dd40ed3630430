/*
 * Draws a title bar from one BaseTitleController: its title, whether the left and right sides
 * show, their icons, and a caption for each icon. setController sets bit 0x1 and schedules a
 * rebind. executeBindings reads every property from the controller again whenever bit 0x1 or the
 * refresh bit 0x2 is set. The two click listeners are created once and read the current
 * mController when tapped, so replacing the controller needs no new wiring. The listeners are
 * attached only on the refresh bit.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;

/**
 * Binds view_title, the title bar included by the screens: controller.title in tvTitle, the left
 * and right icons shown, drawn, named and clicked as the controller says.
 */
public class ViewTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private BaseTitleController mController;
    /**
     * mController is looked up when the click happens, not at bind time, so the controller set
     * most recently is the one called. With no controller, a tap does nothing.
     */
    private final View.OnClickListener mLeftClick = v -> {
        BaseTitleController controller = mController;
        if (controller != null) {
            controller.onLeftClick(v);
        }
    };
    private final View.OnClickListener mRightClick = v -> {
        BaseTitleController controller = mController;
        if (controller != null) {
            controller.onRightClick(v);
        }
    };

    public ViewTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, all found by layout tags: root in 0, then the left icon, title, right icon
        // and the two captions in 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, null);
        ((View) bindings[0]).setTag(null);
        this.ivLeft = (ImageView) bindings[1];
        this.ivLeft.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.ivRight = (ImageView) bindings[3];
        this.ivRight.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit that attaches the click listeners again. It is also inside
            // mask 0x3, so a full refresh applies the controller's properties as well.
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
        if (BR.controller == variableId) {
            setController((BaseTitleController) variable);
            return true;
        }
        return false;
    }

    public void setController(@Nullable BaseTitleController Controller) {
        this.mController = Controller;
        synchronized (this) {
            // Bit 0x1 is inside mask 0x3 but does not include 0x2. A new controller therefore
            // redraws the bar and keeps the existing listeners, which need no change because they
            // read mController at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getController() {
        return mController;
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
            mDirtyFlags = 0;
        }
        BaseTitleController controller = mController;
        if ((dirtyFlags & 0x3L) != 0) {
            String title = controller == null ? null : controller.getTitle();
            // With no controller, both sides are hidden and the title is set to null.
            boolean showLeft = controller != null && controller.isShowLeft();
            boolean showRight = controller != null && controller.isShowRight();
            TextViewBindingAdapter.setText(this.tvTitle, title);
            // INVISIBLE rather than GONE, so a hidden side still keeps its space in the layout.
            this.ivLeft.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
            this.ivRight.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
            // Each caption follows the visibility of the icon on its own side.
            this.mboundView4.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
            this.mboundView5.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
            // controller cannot be null here, because showLeft is true only when it is not. An
            // icon of 0 leaves the image and caption from the previous pass unchanged.
            if (showLeft && controller.getLeftIcon() != 0) {
                this.ivLeft.setImageResource(controller.getLeftIcon());
                // Example: an icon of R.drawable.statistical gets the caption R.string.statistics.
                this.mboundView4.setText(iconWord(controller.getLeftIcon()));
            }
            if (showRight && controller.getRightIcon() != 0) {
                this.ivRight.setImageResource(controller.getRightIcon());
                this.mboundView5.setText(iconWord(controller.getRightIcon()));
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // After construction the flags are 0x2, so both listeners are attached on the first
            // pass and are not attached again until the next full refresh.
            this.ivLeft.setOnClickListener(mLeftClick);
            this.ivRight.setOnClickListener(mRightClick);
        }
    }

    /** The word shown over a title icon, whose art is a plain placeholder shape. */
    @StringRes
    private static int iconWord(@DrawableRes int icon) {
        // Only these two icons are matched; any other icon gets R.string.back.
        return icon == R.drawable.statistical ? R.string.statistics
                : icon == R.drawable.binding ? R.string.device_bind_confirm : R.string.back;
    }

    @NonNull
    public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id comes from the architecture module's R class, not this module's, and
        // inflation uses the default binding component.
        return DataBindingUtil.<ViewTitleBinding>inflate(inflater, com.norvavel.develop.architecture.R.layout.view_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without the layout tag is rejected, including a root this class has already
        // bound, because the constructor clears that tag.
        if (!"layout/view_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTitleBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
