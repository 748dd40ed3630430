/*
 * Binds the create-task screen's views to two variables, a title controller and a click listener,
 * and passes the controller on to an included title binding. The constructor finds 17 views
 * through the static include and id tables, then marks everything dirty. Each setter sets one bit
 * of mDirtyFlags and requests a rebind. executeBindings copies and clears the flags under the
 * lock, applies only the groups whose bits are set, and then runs the included title binding. The
 * bind factories check the root view's layout tag before constructing an instance.
 */
package com.norvavel.develop.logic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvavel.develop.logic.BR;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.BaseTitleController;

public class ActivityCreateTaskBinding extends ViewDataBinding {
    /**
     * Describes the layout's one include: view_title, placed under the root (index 0) and stored
     * in slot 3. It is filled in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 16 of the bindings array, so that mapBindings can find views
     * that have an id but no binding expression.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText edtRemark;
    /**
     * Bit set of pending work: 1 means the included title binding changed, 2 means title was set,
     * 4 means click was set, and 8 means everything must be rebound. It is read and written only
     * inside synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private BaseTitleController mTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final RadioButton rbDispatch;
    @NonNull
    public final RadioButton rbSetVie;
    @NonNull
    public final RadioGroup rgTaskDispatch;
    @NonNull
    public final RecyclerView rvEndLocation;
    @NonNull
    public final RecyclerView rvStartLocation;
    @NonNull
    public final TextView taskRemarkTip;
    @NonNull
    public final TextView tipDispatch;
    @NonNull
    public final TextView tipTaskType;
    @NonNull
    public final TextView tvDispatchPeople;
    @NonNull
    public final TextView tvEndLocation;
    @NonNull
    public final TextView tvPlayVoice;
    @NonNull
    public final TextView tvStartLocation;
    @NonNull
    public final TextView tvTaskType;
    @Nullable
    public final ViewTitleBinding vTitle;

    public ActivityCreateTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class there is one observed local field: the included title
        // binding, watched under id 0 (see onFieldChange).
        super(bindingComponent, root, 1);
        // Flags start as all ones, and the invalidateAll call at the end of the constructor
        // overwrites them with 8.
        this.mDirtyFlags = -1L;
        // Slot order is 0 root, 1 tipTaskType, 2 btnCommit, 3 the included title, then 4 to 16
        // from sViewsWithIds. The casts below depend on this order.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnCommit = (Button)bindings[2];
        // Views that carry expressions are tagged in the layout so mapBindings can find them, and
        // the tag is cleared once the view is captured.
        this.btnCommit.setTag((Object)null);
        this.edtRemark = (EditText)bindings[16];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.rbDispatch = (RadioButton)bindings[12];
        this.rbSetVie = (RadioButton)bindings[13];
        this.rgTaskDispatch = (RadioGroup)bindings[11];
        this.rvEndLocation = (RecyclerView)bindings[9];
        this.rvStartLocation = (RecyclerView)bindings[7];
        this.taskRemarkTip = (TextView)bindings[15];
        this.tipDispatch = (TextView)bindings[10];
        this.tipTaskType = (TextView)bindings[1];
        this.tipTaskType.setTag((Object)null);
        this.tvDispatchPeople = (TextView)bindings[14];
        this.tvEndLocation = (TextView)bindings[8];
        this.tvPlayVoice = (TextView)bindings[4];
        this.tvStartLocation = (TextView)bindings[6];
        this.tvTaskType = (TextView)bindings[5];
        this.vTitle = (ViewTitleBinding)bindings[3];
        // Registers the included binding as a child, so its changes reach onFieldChange under
        // local id 0.
        this.setContainedBinding(this.vTitle);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Assigns 8 instead of OR-ing, because bit 8 alone makes executeBindings run every group. It
     * also invalidates the included title binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 8L;
        }

        this.vTitle.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if this binding's own flags are non-zero, which includes bit 1 raised by the
     * title binding, or if the included title binding has work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.vTitle.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispatches a value by its BR id to the typed setter and returns false for an id this layout
     * does not declare. A value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.title == variableId) {
            this.setTitle(((BaseTitleController)variable));
        } else if(BR.click == variableId) {
            this.setClick(((View.OnClickListener)variable));
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Marks bit 2 and requests a rebind. The controller reaches the title binding only in the next
     * executeBindings, not here.
     */
    public void setTitle(@Nullable BaseTitleController Title) {
        this.mTitle = Title;
        synchronized(this){
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public BaseTitleController getTitle() {
        return this.mTitle;
    }

    /**
     * Marks bit 4. For example, after only this call the flags are 4, so executeBindings sets the
     * listeners (4 & 12 = 4) but leaves the title controller alone (4 & 10 = 0).
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this){
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return this.mClick;
    }

    /**
     * Local field 0 is the included title binding registered in the constructor, and any other id
     * is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeVTitle(((ViewTitleBinding)object), fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 from the title binding sets bit 1. Returning true tells the base class a
     * rebind is needed.
     */
    private boolean onChangeVTitle(ViewTitleBinding VTitle, int fieldId) {
        if(fieldId == 0) {
            synchronized(this){
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // marks new work instead of having it wiped.
        synchronized(this){
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        BaseTitleController mTitle = this.mTitle;
        View.OnClickListener mClick = this.mClick;
        // 12 is click (4) or full rebind (8). The commit button and tipTaskType share the one
        // listener.
        if((dirtyFlags & 12L) != 0) {
            this.btnCommit.setOnClickListener(mClick);
            this.tipTaskType.setOnClickListener(mClick);
        }

        // 10 is title (2) or full rebind (8).
        if((dirtyFlags & 10L) != 0) {
            this.vTitle.setController(mTitle);
        }

        // Runs the included binding's pending work after its controller has been set above.
        executeBindingsOn(this.vTitle);
    }

    /**
     * Overloads that take a parent go through DataBindingUtil.inflate. Those without one inflate
     * the layout detached from any parent and hand the view to bind.
     */
    @NonNull
    public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCreateTaskBinding)DataBindingUtil.inflate(inflater, com.norvavel.develop.architecture.R.layout.activity_create_task, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.norvavel.develop.architecture.R.layout.activity_create_task, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCreateTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateTaskBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. A view from any other layout, or one with no tag,
        // throws here.
        if(!"layout/activity_create_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityCreateTaskBinding(bindingComponent, view);
        }
    }

    static {
        // 17 slots, matching the count the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{3}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_play_voice, 4);
        sViewsWithIds.put(R.id.tv_task_type, 5);
        sViewsWithIds.put(R.id.tv_start_location, 6);
        sViewsWithIds.put(R.id.rv_start_location, 7);
        sViewsWithIds.put(R.id.tv_end_location, 8);
        sViewsWithIds.put(R.id.rv_end_location, 9);
        sViewsWithIds.put(R.id.tip_dispatch, 10);
        sViewsWithIds.put(R.id.rg_task_dispatch, 11);
        sViewsWithIds.put(com.norvavel.develop.architecture.R.id.rb_dispatch, 12);
        sViewsWithIds.put(com.norvavel.develop.architecture.R.id.rb_set_vie, 13);
        sViewsWithIds.put(R.id.tv_dispatch_people, 14);
        sViewsWithIds.put(R.id.task_remark_tip, 15);
        sViewsWithIds.put(R.id.edt_remark, 16);
    }
}
